package com.dorrafen.www.data.framework.config;

/**和请求接口相关的一些名称常量 */

public interface RequestServiceKeys
{
	/**注册并签约*/
	public static final String REGISTER_AND_SIGN="mpayPFAnySign";
	
	/**移动端签约*/
	public static final String MOBILE_PAY="mobilePay";
	
	/**移动端绑卡支付*/
	public static final String MOBILE_BIND_PAY="mobileBindPay";
	
	/**移动端绑卡*/
	public static final String MOBILE_ADD_BANK_CARD="mobileAddBankCard";
	/**
	 * 移动端确认绑卡
	 */
	public static final String MOBILE_CONFIRM_BIND="mobileConfirmBind";
	
	/**确认签约*/
	public static final String CONFIRM_SIGN="mpayPFConfirmSign";
	/**查询支持的银行*/
	public static final String QUERY_SUPPORT_BANK="querySupportBank";
	/**获取验证码*/
	public static final String GET_VERIFY_CODE="getVerifyCode";
	/**
	 * 验证并设置密码验证
	 */
	public static final String VERIFY_AND_SET_PWD="mpayPFVerifyAndSetPwd";
	/**
	 * 数字币支付
	 */
	public static final String PAY="mpayPFPay";
	/**验证用户输入手机交易密码*/
	public static final String VERIFY_PWD="mpayPFVerifyPwd";
	/**
	 * 忘记密码
	 */
	public static final String FORGET_PWD="mpayPFForgetPwd";
	/**
	 * 完善用户信息
	 */
	public static final String COMPLETE_USER_INFO="mpayPFCompleteUserInfo";
	/**
	 * 移动验证码手机重发接口
	 */
	public static final String MOBILE_RE_SEND_VERIFY_CODE="mobileReSendVerifyCode";
	/**
	 * 实名认证(初级，标准)
	 */
	public static final String MPAY_REAL_NAME_CERTIFY="mpayRealNameCertify";
	/**
	 * 交易流水列表查询
	 */
	public static final String QUERY_TRADE_INFO_LIST="queryTradeInfoList";
	/**退款*/
	public static final String DRAW_BACK="drawBack";
	/**保存绑定银行卡*/
	public static final String SAVE_BANK_CARD="saveBankCard";
	/**
	 * 创建交易单
	 */
	public static final String CREATE_TRADE_ORDER="createTradeOrder";
	/**校验绑卡手机验证码*/
	public static final String VALIDATE_VERIFY_CODE="validateVerifyCode";
	/**验证银行卡*/
	public static final String VALIDATE_BANK_CARD="validateBankCard";
	
	/**查询绑定卡*/
	public static final String QUERY_BIND_CARD="queryBindCard";
	/**
	 * 查询合作方配置列表
	 */
	public static final String QUERY_PARTNER_CONFIG="mpayPFQueryPartnerConfirg";
	/**查询单笔交易订单*/
	public static final String QUERY_TRADE_INFO="queryTradeInfo";
	/**
	 * 设置默认卡
	 */
	public static final String SET_DEFAULT_CARD="mpayPFSetDefaultCard";
	
	/**
	 * 解绑定卡
	 */
	public static final String UN_SIGN="mpayPFUnSign";
	
	/**
	 * 获取用户信息
	 */
	public static final String QUERY_USER_INFO="mpayPFQueryUserInfo";
	
	/**查询绑定卡接口的service标识*/
	public static final String QUERY_BIND_CARDS="mpayPFQueryBindCards";
	
}
