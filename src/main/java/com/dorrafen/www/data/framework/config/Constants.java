package com.dorrafen.www.data.framework.config;

/** 提供一些通用的常量信息 */

public interface Constants
{
	/**分页查询limit默认值*/
	public static final int DEFAULT_LIMIT=20;
	/**分页查询start默认值*/
	public static final int DEFAULT_START=1;
	/**验证信息审核失败*/
	public static final int CERTIFY_FAIL=3;
	/**借记卡*/
	public static final String DEBIT_CARD="DEBIT_CARD";
	/**信用卡*/
	public static final String CREDIT_CARD="CREDIT_CARD";
	/**启用nfc支付*/
	public static final String CONFIG_NFC_ON="1";
	/**关闭nfc支付*/
	public static final String CONFIG_NFC_OFF="0";
	/**外部交易订单*/
	public static final String ORDER_TYPE_WAIBU="1";
	/**内部转账交易订单*/
	public static final String ORDER_TYPE_NEIBU="2";
}
