package com.dorrafen.www.data.model;

import com.dorrafen.www.data.framework.model.BaseResponseModel;

/**
 * 查询绑卡的返回; 只读基础字段.
 */
public class QueryBindCardResponseModel extends BaseResponseModel {
}
