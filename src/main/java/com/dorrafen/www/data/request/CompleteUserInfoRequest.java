/*
 * Builds the mpayPFCompleteUserInfo call. The six-argument create turns the user fields into a
 * JSONObject of parameters. The overload with listeners passes that object to the constructor,
 * which hands it to BaseOpenApiRequest, and then registers a signature-checking listener made with
 * the request's own secret key. processResult maps the response text to a plain BaseResponseModel
 * with the inherited gson.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;

import org.json.JSONObject;

/**
 * 完善用户信息(修改、变更)
 */
public class CompleteUserInfoRequest extends BaseOpenApiRequest<BaseResponseModel> {

	/**
	 * 生成请求参数
	 */
	public static JSONObject create(
			String partnerUserId,
			String gender,
			String certNoValidDate,
			String phone,
			String address,
			String profession
			) throws RequestNetworkException
	{
		try {
			// JSONObject.put with a null value removes the key, so any null argument simply leaves
			// that field out.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("service", "mpayPFCompleteUserInfo");		// 完善用户信息(修改、变更)
			jsonObject.put("partnerUserId", partnerUserId);				// 合作伙伴用户ID
			jsonObject.put("gender", gender);				// 性别
			jsonObject.put("certNoValidDate", certNoValidDate);				// 证件有效期
			jsonObject.put("phone", phone);		// 电话号码
			jsonObject.put("address", address);		// 所在地址
			jsonObject.put("profession", profession);		// 所属行业
			return jsonObject;
		} catch (Exception e) {
			// JSONException from put is wrapped, so callers handle only RequestNetworkException.
			throw new RequestNetworkException(e);
		}
	}

	/**
	 * 创建完善用户信息请求
	 */
	public static CompleteUserInfoRequest create(
			String partnerUserId,
			String gender,
			String certNoValidDate,
			String phone,
			String address,
			String profession,
			Response.Listener<BaseResponseModel> listener,
			Response.ErrorListener errorListener
	) throws RequestNetworkException
	{
		try {
			JSONObject params = create(
					partnerUserId,
					gender,
					certNoValidDate,
					phone,
					address,
					profession
			);
			CompleteUserInfoRequest request = new CompleteUserInfoRequest(params, listener, errorListener);
			// The listener is built after construction because the secret key is read from the new
			// request. Its onBefore throws ValidKeyException when the check fails.
			request.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(request.getSecretKey()));
			return request;
		} catch (Exception e) {
			// Failures from the parameter builder or the constructor are already
			// RequestNetworkException and get wrapped once more here.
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
	public CompleteUserInfoRequest(JSONObject requestParams, Response.Listener<BaseResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
		super(requestParams, listener, errorListener);
	}

	@Override
	protected BaseResponseModel processResult(String jsonStr) {
		return gson.fromJson(jsonStr, BaseResponseModel.class);
	}


}
