/*
 * Reuses the parent's fill-and-sign steps unchanged; only the source of the gateway settings
 * differs. The cache is read once, in the constructor, so a change to those entries affects only
 * requests created afterwards.
 */
package com.dorrafen.www.data.framework.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.yj.www.frameworks.app.BaseAppContext;
import com.yj.www.frameworks.model.IResponseModel;

import org.json.JSONObject;

/**
 * 需要秘钥支持的开放平台接口基类
 * 网关配置与秘钥从运行时缓存中读取
 * */
public abstract class BaseSecretOpenApiRequest<T extends IResponseModel> extends BaseOpenApiRequest<T>{

	public BaseSecretOpenApiRequest(JSONObject requestParams, 
			Response.Listener listener,
			Response.ErrorListener errorListener) throws RequestNetworkException {
		// Each cached value is cast to String, so an entry holding another type fails here with a
		// ClassCastException.
		super(
			(String)BaseAppContext.getFromRuntimeCache("r_openapi_gateway_url"),
			(String)BaseAppContext.getFromRuntimeCache("r_openapi_partner_id"),
			(String)BaseAppContext.getFromRuntimeCache("r_openapi_version"),
			(String)BaseAppContext.getFromRuntimeCache("r_openapi_image_version"),
			(String)BaseAppContext.getFromRuntimeCache("r_openapi_protocol"),
			(String)BaseAppContext.getFromRuntimeCache("r_openapi_sign_type"),
			(String)BaseAppContext.getFromRuntimeCache("r_openapi_notify_url"),
			(String)BaseAppContext.getFromRuntimeCache("r_openapi_secret_key"),
			requestParams,
			listener,
			errorListener
		);
	}

}
