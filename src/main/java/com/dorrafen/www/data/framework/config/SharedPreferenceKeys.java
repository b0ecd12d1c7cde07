package com.dorrafen.www.data.framework.config;

/** 本地数据键
 * 	存储在本地，如果不删除，永久保留 ,请谨慎访问
 */

public interface SharedPreferenceKeys
{
	/**存储启动页的图片地址*/
	public static final String WELCOME_IMAGE="s_welcome_image";
	
	/**存储欢迎导引页面*/
	public static final String WELCOME_GUIDES="s_welcome_guides";
	
	/**新手注册认证时，选择证件类型*/
	public static final String CERTIFY_CARD_TYPE="certify_card_type";
	/**新手注册认证时，证件号*/
	public static final String CERTIFY_CARD_ID="certify_card_id";
	/**新手注册认证时，真实姓名*/
	public static final String CERTIFY_REAL_NAME="certify_real_name";
	/**新手注册认证时，选择地址*/
	public static final String CERTIFY_ADDRESS="certify_address";
	/**新手注册认证时，证件有效期*/
	public static final String CERTIFY_VALIDITY="certify_validity";
	/**新手注册认证时，证件正面图片*/
	public static final String CERTIFY_FRONT_CARD_PATH="certify_front_card_path";
	/**新手注册认证时，证件反面图片*/
	public static final String CERTIFY_BACK_CARD_PATH="certify_back_card_path";
	/**新手注册认证时，证件正面图片url*/
	public static final String CERTIFY_FRONT_CARD_URL="certify_front_card_url";
	/**新手注册认证时，证件反面图片url*/
	public static final String CERTIFY_BACK_CARD_URL="certify_back_card_url";
}
