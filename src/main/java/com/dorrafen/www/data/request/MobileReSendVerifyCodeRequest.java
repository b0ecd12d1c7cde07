/*
 * Builds the "mobileReSendVerifyCode" request, which carries only a pactNo, and decodes the reply
 * as a BaseResponseModel. The factory runs the JSON builder, constructs the request, then attaches
 * a before-process-result listener made from that request's secret key.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;

import org.json.JSONObject;

public class MobileReSendVerifyCodeRequest extends BaseOpenApiRequest<BaseResponseModel> {

    /**
     * With a null pactNo, org.json drops the key, and the object holds only
     * {"service":"mobileReSendVerifyCode"}.
     */
    public static JSONObject create(String pactNo) throws RequestNetworkException {
        try {
            JSONObject requestParams = new JSONObject();

            requestParams.put("service", "mobileReSendVerifyCode");
            requestParams.put("pactNo", pactNo);

            return requestParams;
        } catch (Exception e) {
            throw new RequestNetworkException(e);
        }
    }

    public static MobileReSendVerifyCodeRequest create(String pactNo, Response.Listener<BaseResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
        try {
            JSONObject requestParams = MobileReSendVerifyCodeRequest.create(pactNo);

            MobileReSendVerifyCodeRequest request = new MobileReSendVerifyCodeRequest(requestParams, listener, errorListener);

            // The secret key is read from the new instance, so this step must follow construction.
            // The plain constructor never adds this listener.
            request.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(request.getSecretKey()));

            return request;
        } catch (Exception e) {
            throw new RequestNetworkException(e);
        }
    }


    public MobileReSendVerifyCodeRequest(JSONObject params, Response.Listener<BaseResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
        super(params, listener, errorListener);
    }

    @Override
    protected BaseResponseModel processResult(String result) {
        // Malformed JSON makes Gson throw here.
        return gson.fromJson(result, BaseResponseModel.class);
    }
}
