/*
 * Answers a nearby lookup: on top of the ResponseRet fields it carries two independent lists,
 * partner companies and nearby gas stations, each stored by reference and null until set.
 */
package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;
import java.util.List;

public class NearData extends ResponseRet implements Serializable {
	
	private static final long serialVersionUID = 1283487016565932711L;
	/**
	 * Either list may be null rather than empty when the response did not include it, so callers
	 * check before iterating.
	 */
	private List<Partner> companyList;
	private List<NearGasStation> gasStationList;
	public List<Partner> getCompanyList() {
		return companyList;
	}
	public void setCompanyList(List<Partner> companyList) {
		this.companyList = companyList;
	}
	public List<NearGasStation> getGasStationList() {
		return gasStationList;
	}
	public void setGasStationList(List<NearGasStation> gasStationList) {
		this.gasStationList = gasStationList;
	}

}
