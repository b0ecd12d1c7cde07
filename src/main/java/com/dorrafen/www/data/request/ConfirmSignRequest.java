/*
 * Builds the mpayPFConfirmSign call from a contract number, user id, payment password and
 * verification code. The four-argument create assembles the parameter JSONObject. The overload
 * with listeners builds the request from it and attaches an
 * AllKeysValidOnBeforeProcessResultListener keyed with that request's secret key. processResult
 * maps the response text to a ConfirmSignResponseModel with the inherited gson.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;
import com.dorrafen.www.data.model.ConfirmSignResponseModel;

import org.json.JSONObject;

/**
 * 确认签约(修改、变更)
 */
public class ConfirmSignRequest extends BaseOpenApiRequest<ConfirmSignResponseModel> {

	/**
	 * 生成请求参数
	 */
	public static JSONObject create(
			String pactNo,
			String partnerUserId,
			String payPassword,
			String verifyCode
			) throws RequestNetworkException
	{
		try {
			// Every key is put unconditionally, but a null argument makes put drop that key.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("service", "mpayPFConfirmSign");		// 确认签约(修改、变更)
			jsonObject.put("pactNo", pactNo);				// 合同号
			jsonObject.put("partnerUserId", partnerUserId);		// 用户id
			jsonObject.put("payPassword", payPassword);		// 支付密码
			jsonObject.put("verifyCode", verifyCode);		// 签约验证码
			return jsonObject;
		} catch (Exception e) {
			throw new RequestNetworkException(e);
		}
	}

	/**
	 * 创建协议签约请求
	 */
	public static ConfirmSignRequest create(
			String pactNo,
			String partnerUserId,
			String payPassword,
			String verifyCode,
			Response.Listener<ConfirmSignResponseModel> listener,
			Response.ErrorListener errorListener
	) throws RequestNetworkException
	{
		try {
			JSONObject params = create(
					pactNo,
					partnerUserId,
					payPassword,
					verifyCode
			);
			ConfirmSignRequest request = new ConfirmSignRequest(params, listener, errorListener);
			// getSecretKey needs the constructed request, so the listener is added only after
			// construction. A failed check throws ValidKeyException.
			request.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(request.getSecretKey()));
			return request;
		} catch (Exception e) {
			// An inner RequestNetworkException from create or the constructor ends up wrapped
			// inside another one.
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
	public ConfirmSignRequest(JSONObject requestParams, Response.Listener<ConfirmSignResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
		super(requestParams, listener, errorListener);
	}

	@Override
	protected ConfirmSignResponseModel processResult(String jsonStr) {
		return gson.fromJson(jsonStr, ConfirmSignResponseModel.class);
	}
}
