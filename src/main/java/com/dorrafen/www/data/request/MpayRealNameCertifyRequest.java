/*
 * Builds the "mpayRealNameCertify" request from seven string values and decodes the reply as a
 * BaseResponseModel. The static builder only places the values into a JSONObject. The factory
 * turns that object into a request and registers a before-process-result listener created from the
 * request's secret key. processResult runs the raw reply through the inherited gson.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;

import org.json.JSONObject;

public class MpayRealNameCertifyRequest extends BaseOpenApiRequest<BaseResponseModel> {

    /**
     * The three picture arguments are plain strings placed in the JSON as given. No file is read
     * or uploaded here, so the caller must already hold whatever string the service wants for
     * each. A null argument removes its key, so omitting holdCertPic yields six data keys plus
     * "service".
     */
    public static JSONObject create(String userId,
                                    String certifyRank,
                                    String realName,
                                    String certNo,
                                    String certFrontPath,
                                    String certBackPath,
                                    String holdCertPic) throws RequestNetworkException {
        try {
            JSONObject requestParams = new JSONObject();

            requestParams.put("service", "mpayRealNameCertify");
            requestParams.put("userId", userId);
            requestParams.put("certifyRank", certifyRank);
            requestParams.put("realName", realName);
            requestParams.put("certNo", certNo);
            requestParams.put("certFrontPath", certFrontPath);
            requestParams.put("certBackPath", certBackPath);
            requestParams.put("holdCertPic", holdCertPic);

            return requestParams;
        } catch (Exception e) {
            throw new RequestNetworkException(e);
        }
    }

    public static MpayRealNameCertifyRequest create(String userId,
                                                    String certifyRank,
                                                    String realName,
                                                    String certNo,
                                                    String certFrontPath,
                                                    String certBackPath,
                                                    String holdCertPic,
                                                    Response.Listener<BaseResponseModel> listener,
                                                    Response.ErrorListener errorListener) throws RequestNetworkException {
        try {
            // Seven String values are forwarded by position. certFrontPath and certBackPath in
            // particular can be swapped without a compile error.
            JSONObject requestParams = MpayRealNameCertifyRequest.create(userId, certifyRank, realName, certNo,
                    certFrontPath, certBackPath, holdCertPic);

            MpayRealNameCertifyRequest request = new MpayRealNameCertifyRequest(requestParams, listener, errorListener);

            // Registration uses getSecretKey on this very instance, so it cannot move above the
            // constructor call.
            request.addOnBeforeProcessResultListener(
                    new AllKeysValidOnBeforeProcessResultListener(request.getSecretKey()));

            return request;
        } catch (Exception e) {
            // Failures from the builder or the constructor end up wrapped in a new
            // RequestNetworkException.
            throw new RequestNetworkException(e);
        }
    }


    public MpayRealNameCertifyRequest(JSONObject params, Response.Listener<BaseResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
        super(params, listener, errorListener);
    }

    @Override
    protected BaseResponseModel processResult(String result) {

        // Malformed JSON makes Gson throw.
        return gson.fromJson(result, BaseResponseModel.class);

    }
}
