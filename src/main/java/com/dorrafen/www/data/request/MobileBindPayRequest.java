/*
 * Builds the "mobileBindPay" request and parses its reply into the generic BaseResponseModel. A
 * static builder fills the parameter JSON. A factory wraps that JSON in a request and attaches a
 * before-process-result listener seeded with the request's secret key. processResult then decodes
 * the reply with the inherited gson.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;

import org.json.JSONObject;

public class MobileBindPayRequest extends BaseOpenApiRequest<BaseResponseModel> {

    /**
     * Nine keys plus "service" at most. A null argument drops its key, so a call with verifyCode
     * null sends no "verifyCode" entry at all rather than an empty one.
     */
    public static JSONObject create(String tradeNo, String bankAccountNo, String bankCode, String cardType, String payPassword,String verifyCode, String validDate, String cvv2, String mobileNo) throws RequestNetworkException {
        try {
            JSONObject requestParams = new JSONObject();

            requestParams.put("service", "mobileBindPay");
            requestParams.put("tradeNo", tradeNo);
            requestParams.put("bankAccountNo", bankAccountNo);
            requestParams.put("bankCode", bankCode);
            requestParams.put("cardType", cardType);
            requestParams.put("payPassword", payPassword);
            requestParams.put("verifyCode", verifyCode);
            requestParams.put("validDate", validDate);
            requestParams.put("cvv2", cvv2);
            requestParams.put("mobileNo", mobileNo);

            return requestParams;
        } catch (Exception e) {
            throw new RequestNetworkException(e);
        }
    }

    public static MobileBindPayRequest create(String tradeNo, String bankAccountNo, String bankCode, String cardType, String payPassword,String verifyCode, String validDate, String cvv2, String mobileNo, Response.Listener<BaseResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
        try {
            // All nine values are Strings and are forwarded by position. Here bankAccountNo comes
            // before bankCode, so swapping two arguments still compiles but sends the wrong
            // values.
            JSONObject requestParams = MobileBindPayRequest.create(tradeNo, bankAccountNo, bankCode, cardType, payPassword,verifyCode, validDate, cvv2, mobileNo);

            MobileBindPayRequest request = new MobileBindPayRequest(requestParams, listener, errorListener);

            // Registration needs the request's secret key, so it has to follow construction.
            request.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(request.getSecretKey()));

            return request;
        } catch (Exception e) {
            throw new RequestNetworkException(e);
        }
    }


    public MobileBindPayRequest(JSONObject params, Response.Listener<BaseResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
        super(params, listener, errorListener);
    }

    @Override
    protected BaseResponseModel processResult(String result) {
        // Only the common BaseResponseModel fields are read from the reply.
        return gson.fromJson(result, BaseResponseModel.class);
    }
}
