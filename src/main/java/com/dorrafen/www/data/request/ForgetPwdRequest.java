/*
 * Builds the mpayPFForgetPwd call from a trade number, contract number, real name, certificate
 * number and mobile number. The five-argument create assembles the parameter JSONObject. The
 * overload with listeners forwards the same values in the same order, constructs the request and
 * registers an AllKeysValidOnBeforeProcessResultListener keyed with its secret key. processResult
 * parses the response into a plain BaseResponseModel.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;

import org.json.JSONObject;

/**
 * 忘记支付密码
 */
public class ForgetPwdRequest extends BaseOpenApiRequest<BaseResponseModel> {

	/**
	 * 生成请求参数
	 */
	public static JSONObject create(
			String tradeNo,
			String pactNo,
			String realName,
			String certNo,
			String mobileNo
			) throws RequestNetworkException
	{
		try {
			// All five fields are put unconditionally, so a null argument removes that key rather
			// than sending a JSON null.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("service", "mpayPFForgetPwd");			// 忘记支付密码
			jsonObject.put("pactNo", pactNo);		// 合同号
			jsonObject.put("tradeNo", tradeNo);		// 交易订单号
			jsonObject.put("realName", realName);		// 真实姓名
			jsonObject.put("certNo", certNo);		// 证件号
			jsonObject.put("mobileNo", mobileNo);		// 手机号
			return jsonObject;
		} catch (Exception e) {
			throw new RequestNetworkException(e);
		}
	}

	/**
	 * 创建请求
	 */
	public static ForgetPwdRequest create(
			String tradeNo,
			String pactNo,
			String realName,
			String certNo,
			String mobileNo,
			Response.Listener<BaseResponseModel> listener,
			Response.ErrorListener errorListener
	) throws RequestNetworkException
	{
		try {
			JSONObject params = create(
					tradeNo,
					pactNo,
					realName,
					certNo,
					mobileNo
			);
			ForgetPwdRequest request = new ForgetPwdRequest(params, listener, errorListener);
			// The listener is created from the finished request's secret key. Its onBefore throws
			// ValidKeyException on a failed check.
			request.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(request.getSecretKey()));
			return request;
		} catch (Exception e) {
			// A RequestNetworkException from create or the constructor reaches the caller wrapped
			// in a second one.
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
	public ForgetPwdRequest(JSONObject requestParams, Response.Listener<BaseResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
		super(requestParams, listener, errorListener);
	}

	@Override
	protected BaseResponseModel processResult(String jsonStr) {
		return gson.fromJson(jsonStr, BaseResponseModel.class);
	}
}
