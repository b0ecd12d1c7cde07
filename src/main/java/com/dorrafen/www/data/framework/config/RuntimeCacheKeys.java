package com.dorrafen.www.data.framework.config;

/** 运行时缓存常量定义
 * 	存储在运行期间，可以满足当前生命周期内使用
 */

public interface RuntimeCacheKeys
{
	/**openapi的gateway接口*/
	public static final String OPENAPI_GATEWAY_URL="r_openapi_gateway_url";
	
	/**openapi的version接口*/
	public static final String OPENAPI_VERSION="r_openapi_version";
	
	/**openapi的protocol接口*/
	public static final String OPENAPI_PROTOCOL="r_openapi_protocol";
	
	/**openapi的partnerId接口*/
	public static final String OPENAPI_PARTNER_ID="r_openapi_partner_id";
	
	/**openapi的notifyUrl接口*/
	public static final String OPENAPI_NOTIFY_URL="r_openapi_notify_url";
	
	/**openapi的imageVersion接口*/
	public static final String OPENAPI_IMAGE_VERSION="r_openapi_image_version";
	
	/**openapi的signType接口*/
	public static final String OPENAPI_SIGN_TYPE="r_openapi_sign_type";
	
	/**openapi的secretKey接口*/
	public static final String OPENAPI_SECRETY_KEY="r_openapi_secret_key";
}
