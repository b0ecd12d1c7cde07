/*
 * Holds connection, signing and download settings as public static, non-final strings that any
 * class can read or overwrite at run time. None has an initializer, so each reads as null until
 * some code assigns it.
 */
package com.dorrafen.www.data.framework.config;

/**  设置一些重要的可变化接口地址的标识常量 */

public class Variables
{
	public static String OPENFIRE_HOST;

	public static String OPENFIRE_RESOURCE;

	public static String OPENFIRE_SERVER;

	public static String OPENFIRE_PORT;

	public static String OPENFIRE_API_URL;

	public static String OPENFIRE_API_URL_PLUGIN;

	public static String JPUSH_ALIAS;

	/**
	 * The OPENAPI_ fields share their suffixes with the keys in RuntimeCacheKeys, but nothing here
	 * ties the two sets together.
	 */
	public static String OPENAPI_GATEWAY_URL;

	public static String OPENAPI_VERSION;

	public static String OPENAPI_PROTOCOL;

	public static String OPENAPI_PARTNER_ID;

	public static String OPENAPI_NOTIFY_URL;

	public static String OPENAPI_IMAGE_VERSION;
	
	public static String OPENAPI_SIGN_TYPE;
	
	public static String OPENAPI_SECURITY_KEY;


	/**
	 * The IMAGE_ group mirrors the OPENAPI_ fields one for one, except that it has no notify URL.
	 */
	public static String IMAGE_GATEWAY_URL;

	public static String IMAGE_VERSION;

	public static String IMAGE_PROTOCOL;

	public static String IMAGE_PARTNER_ID;

	public static String IMAGE_IMAGE_VERSION;
	
	public static String IMAGE_SIGN_TYPE;
	
	public static String IMAGE_SECURITY_KEY;


	public static String TRIANGLE_APPLICATION_ID;

	public static String TRIANGLE_ACCESS_KEY;

	public static String TRIANGLE_SECRITY_KEY;

	public static String TRIANGLE_RSA_MODULUS;

	public static String TRIANGLE_RSA_D;

	public static String TRIANGLE_VERIFY_STRING;


	public static String UMENG_CHANNEL;

	public static String DOWNLOAD_URL;

	public static String APP_URL;


	// ////////kaka///////

	public static String KAKA_MD5_SIGN_KEY;

	/**
	 * This field is a String, not a boolean, so any check on it compares text.
	 */
	public static String KAKA_RELEASE_MODE;

	public static String KAKA_MD5_MERCHANT_CODE;

	public static String KAKA_RSA_SIGN_PRIVATE_KEY;

	public static String KAKA_RSA_MERCHANT_CODE;

	public static String KAKA_ENCRYPT;

	public static String KAKA_NOTIFY_URL;
}
