/*
 * Builds the getVerifyCode call from a trade number, a mobile number and an optional isBind flag.
 * The three-argument create assembles the parameter JSONObject. The overload with listeners
 * constructs the request and registers an AllKeysValidOnBeforeProcessResultListener keyed with the
 * request's secret key. processResult parses the response into a plain BaseResponseModel with the
 * inherited gson.
 */
package com.dorrafen.www.data.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;

import org.json.JSONObject;

/**
 * 获取验证码
 */
public class GetVerifyCodeRequest extends BaseOpenApiRequest<BaseResponseModel> {

	/**
	 * 生成请求参数
	 */
	public static JSONObject create(
			String tradeNo,
			String mobileNo,
			String isBind
	) throws RequestNetworkException {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("service", "getVerifyCode");		// 获取验证码
			jsonObject.put("tradeNo", tradeNo);				// 订单号
			jsonObject.put("mobileNo", mobileNo);			// 手机号
			// isBind is sent only when it is neither null nor "", while tradeNo and mobileNo are
			// always put.
			if(!TextUtils.isEmpty(isBind)) {
				jsonObject.put("isBind", isBind);			// 是否验证绑定
			}
			return jsonObject;
		} catch (Exception e) {
			throw new RequestNetworkException(e);
		}
	}

	/**
	 * 创建请求
	 */
	public static GetVerifyCodeRequest create(
			String tradeNo,
			String mobileNo,
			String isBind,
			Response.Listener<BaseResponseModel> listener,
			Response.ErrorListener errorListener
	) throws RequestNetworkException
	{
		try {
			JSONObject params = create(
					tradeNo,
					mobileNo,
					isBind
			);
			GetVerifyCodeRequest request = new GetVerifyCodeRequest(params, listener, errorListener);
			// The secret key comes from the constructed request, so the signature listener is
			// attached after construction.
			request.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(request.getSecretKey()));
			return request;
		} catch (Exception e) {
			// A RequestNetworkException from create or the constructor is wrapped once more here.
			throw new RequestNetworkException(e);
		}
	}

	/**
	 * 创建实例
	 *
	 * @param requestParams
	 * @param listener
	 * @param errorListener
	 */
	public GetVerifyCodeRequest(JSONObject requestParams, Response.Listener<BaseResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
		super(requestParams, listener, errorListener);
	}

	@Override
	protected BaseResponseModel processResult(String jsonStr) {
		return gson.fromJson(jsonStr, BaseResponseModel.class);
	}
}
