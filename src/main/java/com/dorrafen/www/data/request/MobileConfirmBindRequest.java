/*
 * Builds the "mobileConfirmBind" request from four string values and decodes the reply as a
 * BaseResponseModel. The factory first calls the JSON builder, then constructs the request, then
 * attaches a before-process-result listener created from that request's secret key.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;

import org.json.JSONObject;

public class MobileConfirmBindRequest extends BaseOpenApiRequest<BaseResponseModel> {

    /**
     * The object holds "service" and up to four keys. For example, userId null gives
     * {"service":"mobileConfirmBind","pactNo":...,"verifyCode":...,"mPayPwd":...}, since org.json
     * removes keys put with null.
     */
    public static JSONObject create(String pactNo, String verifyCode, String mPayPwd, String userId) throws RequestNetworkException {
        try {
            JSONObject requestParams = new JSONObject();

            requestParams.put("service", "mobileConfirmBind");
            requestParams.put("pactNo", pactNo);
            requestParams.put("verifyCode", verifyCode);
            requestParams.put("mPayPwd", mPayPwd);
            requestParams.put("userId", userId);

            return requestParams;
        } catch (Exception e) {
            throw new RequestNetworkException(e);
        }
    }

    public static MobileConfirmBindRequest create(String pactNo, String verifyCode, String mPayPwd, String userId, Response.Listener<BaseResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
        try {
            JSONObject requestParams = MobileConfirmBindRequest.create(pactNo, verifyCode, mPayPwd, userId);

            // The listener below reads getSecretKey from this instance, so construction must come
            // first.
            MobileConfirmBindRequest request = new MobileConfirmBindRequest(requestParams, listener, errorListener);

            request.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(request.getSecretKey()));

            return request;
        } catch (Exception e) {
            // This also wraps a RequestNetworkException from the builder inside another one.
            throw new RequestNetworkException(e);
        }
    }


    public MobileConfirmBindRequest(JSONObject params, Response.Listener<BaseResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
        super(params, listener, errorListener);
    }

    @Override
    protected BaseResponseModel processResult(String result) {
        return gson.fromJson(result, BaseResponseModel.class);
    }
}
