/*
 * Builds a payment request whose service key is "mpayPFPay" and decodes the reply as a
 * BaseResponseModel. The factory builds the JSON, constructs the request, and then registers a
 * before-process-result listener made from the request's secret key.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;

import org.json.JSONObject;

public class PayRequest extends BaseOpenApiRequest<BaseResponseModel> {

    /**
     * Seven string keys drop out when null, but nfcPay goes through the boolean put, so it is
     * always present as a JSON boolean. For example, nfcPay false with cvv2 null gives
     * "nfcPay":false and no "cvv2" key.
     */
    public static JSONObject create(String pactNo, String tradeNo, String bankAccountNo, String payPassword, String verifyCode, String cvv2, String validDate, boolean nfcPay) throws RequestNetworkException {
        try {
            JSONObject requestParams = new JSONObject();

            requestParams.put("service", "mpayPFPay");
            requestParams.put("pactNo", pactNo);
            requestParams.put("tradeNo", tradeNo);
            requestParams.put("bankAccountNo", bankAccountNo);
            requestParams.put("payPassword", payPassword);
            requestParams.put("verifyCode", verifyCode);
            requestParams.put("cvv2", cvv2);
            requestParams.put("validDate", validDate);
            requestParams.put("nfcPay",nfcPay);

            return requestParams;
        } catch (Exception e) {
            throw new RequestNetworkException(e);
        }
    }

    public static PayRequest create(String pactNo, String tradeNo, String bankAccountNo, String payPassword, String verifyCode, String cvv2, String validDate, boolean nfcPay, Response.Listener<BaseResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
        try {
            // Parameters are forwarded in builder order. Among the six Strings, a swap compiles
            // unnoticed.
            JSONObject requestParams = PayRequest.create(pactNo,tradeNo,bankAccountNo,payPassword,verifyCode,cvv2,validDate,nfcPay);

            PayRequest request = new PayRequest(requestParams, listener, errorListener);

            // The listener needs the secret key that only the constructed request can give, so it
            // is added after construction.
            request.addOnBeforeProcessResultListener(
                    new AllKeysValidOnBeforeProcessResultListener(request.getSecretKey()));

            return request;
        } catch (Exception e) {
            // A RequestNetworkException from the builder is wrapped once more here.
            throw new RequestNetworkException(e);
        }
    }


    public PayRequest(JSONObject params, Response.Listener<BaseResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
        super(params, listener, errorListener);
    }

    @Override
    protected BaseResponseModel processResult(String result) {

        // Malformed JSON makes Gson throw rather than return a value.
        return gson.fromJson(result, BaseResponseModel.class);

    }
}
