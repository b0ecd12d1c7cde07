package com.dorrafen.www.data.framework.config;

/** 管理所有请求的参数，防止键写错 */

public final class RequestParamKeys
{
	/**注册并签约接口的参数*/
	public final static class RegisterAndSign
	{
		/**商户用户ID*/
		public static final String PARTNER_USER_ID="partnerUserId";
		/**真实姓名*/
		public static final String REAL_NAME="realName";
		/**证件类型*/
		public static final String CERT_TYPE="certType";
		/**证件号*/
		public static final String CERT_NO="certNo";
		/**手机号码*/
		public static final String MOBILE_NO="mobileNo";
		/**国家*/
		public static final String COUNTRY="country";
		/**地址*/
		public static final String ADDRESS="address";
		/**性别*/
		public static final String GENDER="gender";
		/**职业*/
		public static final String PROFESSION="profession";
		/**电话*/
		public static final String PHONE="phone";
		/**银行账号*/
		public static final String BANK_ACCOUNT_NO="bankAccountNo";
		/**卡的安全码*/
		public static final String CVV2="cvv2";
		/**信用卡有效期*/
		public static final String VALID_DATE="validDate";
		/**证件有效期*/
		public static final String CERT_NO_VALID_DATE="certNoValidDate";
		/**设备号*/
		public static final String DEVICE_ID="deviceId";
		/**SIM卡序列号*/
		public static final String SIM="sim";
	}
	
	/*
	 * 确认绑定卡接口的参数
	 */
	public final static class ConfirmSign
	{
		/**商户用户ID*/
		public static final String PARTNER_USER_ID="partnerUserId";
		/**短信验证码*/
		public static final String VERIFY_CODE="verifyCode";
		/**签约协议号*/
		public static final String PACT_NO="pactNo";
		/**手机交易密码*/
		public static final String PAY_PASSWORD="payPassword";
	}
	
	/**退款的请求参数*/
	public final static class DrawBack
	{
		/**交易编号*/
		public static final String TRADE_NO="tradeNo";
		/**退款外部订单号*/
		public static final String OUT_ORDER_NO="outOrderNo";
		/**退款金额*/
		public static final String AMOUNT="amount";
		/**退款结果异步通知地址*/
		public static final String NOTIFY_URL="notifyUrl";
	}
	
	/**
	 * 通用请求参数
	 */
	public final static class Commons
	{
		/**接口名称*/
		public static final String SERVICE="service";
		/**版本信息*/
		public static final String VERSION="version";
		/**客户端类型*/
		public static final String DEVICE_TYPE="deviceType";
		/**合作方Id*/
		public static final String PARTNER_ID="partnerId";
		/**商户订单号*/
		public static final String ORDER_NO="orderNo";
		/**请求参数的签名串*/
		public static final String SIGN="sign";
		/**签名类型*/
		public static final String SIGN_TYPE="signType";
		/**异步通知地址*/
		public static final String NOTIFY_URL="notifyUrl";
		/**页面返回页面*/
		public static final String RETURN_URL="returnUrl";
		/**验证码*/
		public static final String CAPTCHA="captcha";
		/**页码*/
		public static final String START="start";
		/**每页显示条数*/
		public static final String LIMIT="limit";
		/**设备号*/
		public static final String DEVICE_ID="deviceId";
		/**商户用户ID*/
		public static final String PARTNER_USER_ID="partnerUserId";
		/**协议*/
		public static final String PROTOCOL="protocol";
		/**支付密码*/
		public static final String PAY_PASSWORD="payPassword";
		/**签约协议号*/
		public static final String PACT_NO="pactNo";
		/**图片资源版本号*/
		public static final String IMAGE_VERSION="imageVersion";
	}
	
	/**
	 * 公共接口中用到的一些key
	 */
	public final static class Others
	{
		/**密钥*/
		public static final String SECRET_KEY="secretKey";
	}
	
	/**查询支持的银行接口的参数*/
	public final static class QuerySupportBank
	{
		/**银行账号*/
		public static final String BANK_ACCOUNT_NO="bankAccountNo";
		/**安装版本号，用来区分是否需要更新支行银行卡图标等资源文件*/
		public static final String IMAGE_VERSION="imageVersion";
	}
	
	/**获取验证码接口的参数*/
	public final static class GetVerifyCode
	{
		/**交易编号*/
		public static final String TRADE_NO="tradeNo";
		/**验证手机号*/
		public static final String MOBILE_NO="mobileNo";
		/**是否绑定验证码*/
		public static final String IS_BIND="isBind";
	}
	
	/**移动端签约接口的参数*/
	public final static class MobilePay
	{
		/**真实姓名*/
		public static final String REAL_NAME="realName";
		/**证件号*/
		public static final String CERT_NO="certNo";
		/**银行代码*/
		public static final String BANK_CODE="bankCode";
		/**银行账号*/
		public static final String BANK_ACCOUNT_NO="bankAccountNo";
		/**银行卡类型*/
		public static final String CARD_TYPE="cardType";
		/**安全码*/
		public static final String CVV2="cvv2";
		/**地址*/
		public static final String ADDRESS="address";
		/**职业*/
		public static final String PROFESSION="profession";
		/**证件有效期*/
		public static final String CERT_NO_VALID_DATE="certNoValidDate";
		/**手机号*/
		public static final String MOBILE_NO="mobileNo";
		/**信用卡有效期*/
		public static final String VALID_DATE="validDate";
		/**短信验证码*/
		public static final String VERIFY_CODE="verifyCode";
		/**签约协议号*/
		public static final String PACT_NO="pactNo";
		/**手机交易密码*/
		public static final String PAY_PASSWORD="payPassword";
		/**手机设备申请的唯一标识*/
		public static final String DEVICE_ID="deviceId";
		/**设备的SIM卡序列号*/
		public static final String SMI="smi";
		/**交易编号*/
		public static final String TRADE_NO="tradeNo";
		/**是否为绑定银行卡*/
		public static final String IS_BIND="isBind";
	}
	
	/** 手机端绑卡支付接口的参数*/
	public final static class MobileBindPay
	{
		/**手机号码*/
		public static final String MOBILE_NO="mobileNo";
		/**银行代码*/
		public static final String BANK_CODE="bankCode";
		/**银行卡类型*/
		public static final String CARD_TYPE="cardType";
		/**银行卡号*/
		public static final String BANK_ACCOUNT_NO="bankAccountNo";
		/**安全码*/
		public static final String CVV2="cvv2";
		/**交易密码*/
		public static final String PAY_PASSWORD="payPassword";
		/**信用卡有效期*/
		public static final String VALID_DATE="validDate";
		/**验证码*/
		public static final String VERIFY_CODE="verifyCode";
		/**交易编号*/
		public static final String TRADE_NO="tradeNo";
	}
	
	/**
	 * 查询绑定银行卡接口的参数
	 */
	public final static class QueryBindCard
	{
		/**交易编号*/
		public static final String TRADE_NO="tradeNo";
		/**
		 *设备号
		 */
		public static final String DEVICE_ID="deviceId";
		/**商户用户ID*/
		public static final String PARTNER_USER_ID="partnerUserId";
		/**状态*/
		public static final String STATUS="status";
		/**买方用户ID*/
		public static final String BUYER_USER_ID="buyerUserId";
	}
	
	/**
	 * 移动端绑卡接口的参数
	 */
	public final static class MobileAddBankCard
	{
		/**银行账号*/
		public static final String BANK_ACCOUNT_NO="bankAccountNo";
		/**安全码*/
		public static final String CVV2="cvv2";
		/**手机号码*/
		public static final String MOBILE_NO="mobileNo";
		/**信用卡有效期*/
		public static final String VALID_DATE="validDate";
		/**用户ID*/
		public static final String USER_ID="userId";
	}
	
	/**移动端确认绑卡接口的参数*/
	public final static class MobileConfirmBind
	{
		/**用户ID*/
		public static final String USER_ID="userId";
		/**支付密码*/
		public static final String M_PAY_PWD="mPayPwd";
		/**验证码*/
		public static final String VERIFY_CODE="verifyCode";
	}
	/**
	 * 验证手机交易密码接口的参数
	 */
	public final static class VerifyPwd
	{
		
	}
	
	/**
	 * 实名认证(初级，标准)接口的请求参数
	 */
	public final static class MpayRealNameCertify
	{
		/**支付系统返回的用户ID*/
		public static final String USER_ID="userId";
		/**真实姓名*/
		public static final String REAL_NAME="realName";
		/**证件号*/
		public static final String CERT_NO="certNo";
		/**认证级别*/
		public static final String CERTIFY_RANK="certifyRank";
		/**证件照片正面*/
		public static final String CERT_FRONT_PATH="certFrontPath";
		/**证件照片反面*/
		public static final String CERT_BACK_PATH="certBackPath";
		/**手持证件照片*/
		public static final String HOLD_CERT_PIC="holdCertPic";
	}
	/**
	 * 查询交易记录流水的接口参数
	 */
	public static final class QueryTradeInfoList
	{
		/**
		 * 外部商户id
		 */
		public static final String PARTNER_ID="partnerId";
		/**
		 * 起始时间
		 */
		public static final String BEGIN_TIME="beginTime";
		/**
		 * 结束时间
		 */
		public static final String END_TIME="endTime";
		/**
		 * 分页显示开始值
		 */
		public static final String START="start";
		/**
		 * 分页显示limit
		 */
		public static final String LIMIT="limit";
		/**
		 * 买方用户id
		 */
		public static final String BUYER_USER_ID="buyerUserId";
	}
	/**
	 * 保存绑定银行卡接口的参数
	 */
	public static final class SaveBankCard
	{
		/**
		 * 交易编号
		 */
		public static final String TRADE_NO="tradeNo";
		/**
		 * 手机号码
		 */
		public static final String MOBILE_NO="mobileNo";
		/**
		 * 银行代码
		 */
		public static final String BANK_CODE="bankCode";
		/**
		 * 银行账号
		 */
		public static final String BANK_ACCOUNT_NO="bankAccountNo";
		/**
		 * 安全码
		 */
		public static final String CVV2="cvv2";
		/**
		 * 信用卡有效期
		 */
		public static final String VALID_DATE="validDate";
		/**
		 * 银行卡类型
		 */
		public static final String BANK_TYPE="bankType";
	}
	
	/**
	 * 校验绑卡手机验证码
	 */
	public static final class ValidateVerifyCode
	{
		/**
		 * 交易编号
		 */
		public static final String TRADE_NO="tradeNo";
		/**
		 * 验证码
		 */
		public static final String VERIFY_CODE="verifyCode";
	}
	/**
	 * 验证银行卡接口的参数
	 */
	public static final class ValidateBankCard
	{
		/**
		 * 真实姓名
		 */
		public static final String REAL_NAME="realName";
		/**
		 * 证件号码
		 */
		public static final String CERT_NO="certNo";
		/**
		 * 银行代码
		 */
		public static final String BANK_CODE="bankCode";
		/**
		 * 卡号
		 */
		public static final String BANK_ACCOUNT_NO="bankAccountNo";
		/**
		 * 银行卡类型
		 */
		public static final String CARD_TYPE="cardType";
		/**
		 * 手机号
		 */
		public static final String MOBILE_NO="mobileNo";
		/**
		 *信用卡安全码
		 */
		public static final String CVV2="cvv2";
		/**
		 * 信用卡有效期
		 */
		public static final String VALID_DATE="validDate";
	}
	
	/**创建交易单接口的参数*/
	public static final class CreateTradeOrder
	{
		/**外部平台用户ID*/
		public static final String PARTNER_USER_ID="partnerUserId";
		/**买方用户ID*/
		public static final String BUYER_USER_ID="buyerUserId";
		/**卖方用户ID*/
		public static final String SELLER_USER_ID="sellerUserId";
		/**数字币种*/
		public static final String CURRENCY="currency";
		/**交易金额*/
		public static final String TRADE_AMOUNT="tradeAmount";
		/**交易名称*/
		public static final String TRADE_NAME="tradeName";
		/**交易备注*/
		public static final String TRADE_MEMO="tradeMemo";
		/**其他费用*/
		public static final String INCIDENTAL_FEE="incidentalFee";
		/**交易类型*/
		public static final String ORDER_TYPE="orderType";
		/**交易单来源*/
		public static final String REQUEST_TYPE="requestType";
		/**保证分账结果完整对账的意义，信息可从分账表中信息查看*/
		public static final String KJ_TRADE="kjTrade";
		/**分账信息*/
		public static final String SUB_TRADE="subTrade";
		/**商品信息*/
		public static final String GOODS="goods";
		
		
		/**分账信息的参数*/
		public static final class SubTrade
		{
			/**收益方*/
			public static final String PAYEE_USER_ID="payeeUserId";
			/**付款方*/
			public static final String PAYER_USER_ID="payerUserId";
			/**分账金额*/
			public static final String PROFIT_AMOUNT="profitAmount";
			/**分账备注*/
			public static final String PROFIT_MEMO="profitMemo";
		}
		
		
		/**商品信息的参数*/
		public static final class Goods{
		 	/**商品Id*/
			public static final String OUT_ID="outId";
			/**商品名称*/
			public static final String NAME="name";
			/**商品类别*/
			public static final String CATEGORY="category";
			/**商品详情URL*/
			public static final String DETAIL_URL="detailUrl";
			/**商品参考URL*/
			public static final String REFER_URL="referUrl";
			/**商品数量*/
			public static final String QUANTITY="quantity";
			/**商品单价*/
			public static final String PRICE="price";
			/**其他费用*/
			public static final String OTHER_FEE="otherFee";
			/**商品单位*/
			public static final String UNIT="unit";
			/**商品备注*/
			public static final String MEMO="memo";
		}
	}
	
	/**查询单笔交易订单接口的参数*/
	public final static class QueryTradeInfo{
		/**交易编号*/
		public static final String TRADE_NO="tradeNo";
	}
	
	/**移动端支付接口的参数*/
	public final static class Pay{
		/**交易编号*/
		public static final String TRADE_NO="tradeNo";
		/**银行账号*/
		public static final String BANK_ACCOUNT_NO="bankAccountNo";
		/**信用卡有效期*/
		public static final String VALID_DATE="validDate";
		/**CVV2*/
		public static final String CVV2="cvv2";
		/**签约协议号*/
		public static final String PACT_NO="pactNo";
		/**支付密码*/
		public static final String PAY_PASSWORD="payPassword";
		/**验证码*/
		public static final String VERIFY_CODE="verifyCode";
		/**NFC支付*/
		public static final String NFC_PAY="nfcPay";
		
	}
	/**完善用户信息接口的参数*/
	public final static class CompleteUserInfo{
		/**地址*/
		public static final String ADDRESS="address";
		/**手机号码*/
		public static final String PHONE="phone";
		/**职业*/
		public static final String PROFESSION="profession";
		/**证件有效期*/
		public static final String CERT_NO_VALID_DATE="certNoValidDate";
		/**性别*/
		public static final String GENDER="gender";
		
	}
	
	/**
	 * 忘记密码接口的参数
	 */
	public final static class ForgetPwd{
		/**
		 * 交易编号
		 */
		public static final String TRADE_NO="tradeNo";
		/**
		 * 手机号码
		 */
		public static final String MOBILE_NO="mobileNo";
		/**
		 * 真实姓名
		 */
		public static final String REAL_NAME="realName";
		/**
		 * 证件号
		 */
		public static final String CERT_NO="certNo";
	}
	
	/**
	 * 校验并设置密码接口的参数
	 */
	public static final class VerifyAndSetPwd{
		/**
		 * 交易编号
		 */
		public static final String TRADE_NO="tradeNo";
		/**
		 * 密码
		 */
		public static final String PAY_PASSWORD="payPassword";
		/**
		 * 验证码
		 */
		public static final String VERIFY_CODE="verifyCode";
	}
}
