/*
 * Builds the "mobilePay" request, the widest in this set, from eighteen string values, and decodes
 * the reply as a BaseResponseModel. The JSON builder and the request factory have the same leading
 * parameter list, and the factory passes each value through by position. After construction, the
 * factory attaches a before-process-result listener built from the request's secret key.
 * processResult then maps the raw reply with the inherited gson.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;

import org.json.JSONObject;

public class MobilePayRequest extends BaseOpenApiRequest<BaseResponseModel> {


    /**
     * Each argument is stored under its own name next to "service", giving at most nineteen keys.
     * Any null argument is left out of the object. isBind is a String here, so it is sent as
     * whatever text the caller passes, not as a JSON boolean.
     */
    public static JSONObject create(String tradeNo,
                                          String bankCode,
                                          String bankAccountNo,
                                          String realName,
                                          String certNo,
                                          String cardType,
                                          String mobileNo,
                                          String validDate,
                                          String cvv2,
                                          String deviceId,
                                          String smi,
                                          String isBind,
                                          String payPassword,
                                          String verifyCode,
                                          String pactNo,
                                          String certNoValidDate,
                                          String profession,
                                          String address ) throws RequestNetworkException {
        try {
            JSONObject requestParams = new JSONObject();

            // The key names must match what the service expects. Renaming a parameter does not
            // rename its key, because the keys are literals.
            requestParams.put("service", "mobilePay");
            requestParams.put("tradeNo", tradeNo);
            requestParams.put("bankCode", bankCode);
            requestParams.put("bankAccountNo", bankAccountNo);
            requestParams.put("realName", realName);
            requestParams.put("certNo", certNo);
            requestParams.put("cardType", cardType);
            requestParams.put("mobileNo", mobileNo);
            requestParams.put("validDate", validDate);
            requestParams.put("cvv2", cvv2);

            requestParams.put("deviceId", deviceId);
            requestParams.put("smi", smi);
            requestParams.put("isBind", isBind);
            requestParams.put("payPassword", payPassword);
            requestParams.put("verifyCode", verifyCode);
            requestParams.put("pactNo", pactNo);


            requestParams.put("certNoValidDate", certNoValidDate);
            requestParams.put("profession", profession);
            requestParams.put("address", address);

            return requestParams;
        } catch (Exception e) {
            throw new RequestNetworkException(e);
        }
    }

    /**
     * The order is bankCode then bankAccountNo, the reverse of the bind-pay request. All eighteen
     * values are Strings, so a misplaced argument is not caught by the compiler.
     */
    public static MobilePayRequest create(String tradeNo,
                                          String bankCode,
                                          String bankAccountNo,
                                          String realName,
                                          String certNo,
                                          String cardType,
                                          String mobileNo,
                                          String validDate,
                                          String cvv2,
                                          String deviceId,
                                          String smi,
                                          String isBind,
                                          String payPassword,
                                          String verifyCode,
                                          String pactNo,
                                          String certNoValidDate,
                                          String profession,
                                          String address,
                                          Response.Listener<BaseResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
        try {
            // The arguments must stay in exactly the builder's order. For instance, trading
            // deviceId and smi would silently send each value under the other's key.
            JSONObject requestParams = MobilePayRequest.create(tradeNo, bankCode, bankAccountNo, realName,
                     certNo,  cardType,  mobileNo,validDate, cvv2, deviceId,  smi, isBind,
                     payPassword, verifyCode, pactNo, certNoValidDate, profession, address);

            MobilePayRequest request = new MobilePayRequest(requestParams, listener, errorListener);

            // The listener needs this instance's secret key, so it is added only once the request
            // exists.
            request.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(request.getSecretKey()));

            return request;
        } catch (Exception e) {
            // A builder RequestNetworkException is wrapped again here, so the original cause sits
            // one level deeper.
            throw new RequestNetworkException(e);
        }
    }


    public MobilePayRequest(JSONObject params, Response.Listener<BaseResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
        super(params, listener, errorListener);
    }

    @Override
    protected BaseResponseModel processResult(String result) {
        // Malformed JSON makes Gson throw rather than return a partial model.
        return gson.fromJson(result, BaseResponseModel.class);
    }
}
