package com.dorrafen.www.data.model;

import com.dorrafen.www.data.framework.model.BaseResponseModel;

/**
 * 查询交易列表的返回; 只读基础字段.
 */
public class QueryTradeInfoListResponseModel extends BaseResponseModel {
}
