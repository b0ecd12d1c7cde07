/*
 * count and banks are parsed separately. If absent, count is 0 and banks is null, and nothing here
 * keeps count equal to the size of banks.
 */
package com.dorrafen.www.data.model;

import com.dorrafen.www.data.framework.model.BaseResponseModel;

import java.util.List;

/**
 * 支持的银行; 带卡号查询时 banks[0] 为该卡的银行和卡类型.
 */
public class QuerySupportBankResponseModel extends BaseResponseModel {

	private int count;

	private List<SupportedBank> banks;

	public int getCount() {
		return count;
	}

	public List<SupportedBank> getBanks() {
		return banks;
	}
}
