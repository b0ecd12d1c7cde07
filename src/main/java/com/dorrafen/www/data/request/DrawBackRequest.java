/*
 * Builds the drawBack refund call from a trade number, an external order number, an amount and a
 * notify URL. The four-argument create assembles the parameter JSONObject. The overload with
 * listeners constructs the request and attaches an AllKeysValidOnBeforeProcessResultListener that
 * uses the request's own secret key. processResult maps the response text to a
 * DrawBackResponseModel with the inherited gson.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;
import com.dorrafen.www.data.model.DrawBackResponseModel;

import org.json.JSONObject;

/**
 * 交易退款
 */
public class DrawBackRequest extends BaseOpenApiRequest<DrawBackResponseModel> {

	/**
	 * 生成请求参数
	 */
	public static JSONObject create(
			String tradeNo,
			String outOrderNo,
			String amount,
			String notifyUrl
			) throws RequestNetworkException
	{
		try {
			// The amount goes out exactly as the caller's string, and any null argument is dropped
			// from the object by put.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("service", "drawBack");				// 交易退款
			jsonObject.put("tradeNo", tradeNo);				// 订单号
			jsonObject.put("outOrderNo", outOrderNo);				// 外部订单号
			jsonObject.put("amount", amount);		// 退款金额
			jsonObject.put("notifyUrl", notifyUrl);		// 回调url
			return jsonObject;
		} catch (Exception e) {
			throw new RequestNetworkException(e);
		}
	}

	/**
	 * 创建请求
	 */
	public static DrawBackRequest create(
			String tradeNo,
			String outOrderNo,
			String amount,
			String notifyUrl,
			Response.Listener<DrawBackResponseModel> listener,
			Response.ErrorListener errorListener
	) throws RequestNetworkException
	{
		try {
			JSONObject params = create(
					tradeNo,
					outOrderNo,
					amount,
					notifyUrl
			);
			DrawBackRequest request = new DrawBackRequest(params, listener, errorListener);
			// The listener needs the secret key of the constructed request, so it is attached
			// last. It throws ValidKeyException when the check fails.
			request.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(request.getSecretKey()));
			return request;
		} catch (Exception e) {
			// A RequestNetworkException raised by create or the constructor is wrapped again here.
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
	public DrawBackRequest(JSONObject requestParams, Response.Listener<DrawBackResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
		super(requestParams, listener, errorListener);
	}

	@Override
	protected DrawBackResponseModel processResult(String jsonStr) {
		return gson.fromJson(jsonStr, DrawBackResponseModel.class);
	}
}
