/*
 * Read-only reply model whose fields are set only by parsing. A missing cardList stays null rather
 * than becoming empty, so callers must test it for null before iterating.
 */
package com.dorrafen.www.data.model;

import com.dorrafen.www.data.framework.model.BaseResponseModel;

import java.util.List;

/**
 * 绑定卡列表, 默认卡协议号和实名资料 (无实名且无卡即新用户).
 */
public class QueryBindCardsResponseModel extends BaseResponseModel {

	private List<BindCard> cardList;

	private String defaultPactNo;

	private String realName;

	private String mobileNo;

	private String certNo;

	public List<BindCard> getCardList() {
		return cardList;
	}

	public String getDefaultPactNo() {
		return defaultPactNo;
	}

	public String getRealName() {
		return realName;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getCertNo() {
		return certNo;
	}
}
