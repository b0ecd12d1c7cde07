package com.dorrafen.www.data.model;

import com.dorrafen.www.data.framework.model.BaseResponseModel;

/**
 * 退款的返回; 只读基础字段.
 */
public class DrawBackResponseModel extends BaseResponseModel {
}
