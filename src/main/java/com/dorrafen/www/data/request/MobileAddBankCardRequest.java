/*
 * Builds a Volley request for the "mobileAddBankCard" service and parses its reply into a
 * MobileAddBankCardResponseModel. The params-only create fills a JSONObject. The listener-taking
 * create wraps that object in a request and registers a before-process-result listener built from
 * the request's own secret key. When a response arrives, processResult turns the raw string into
 * the model with the inherited gson.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;
import com.dorrafen.www.data.model.MobileAddBankCardResponseModel;

import org.json.JSONObject;

public class MobileAddBankCardRequest extends BaseOpenApiRequest<MobileAddBankCardResponseModel> {

    /**
     * Each argument goes under a key of the same name, beside a fixed "service" key. Because
     * org.json removes a key whose put value is null, passing cvv2 as null yields an object with
     * "service" plus the other five keys only.
     */
    public static JSONObject create(String userId, String bankAccountNo, String mobileNo, String cvv2, String validDate, String partnerUserId) throws RequestNetworkException {
        try {
            JSONObject requestParams = new JSONObject();

            requestParams.put("service", "mobileAddBankCard");
            requestParams.put("userId", userId);
            requestParams.put("bankAccountNo", bankAccountNo);
            requestParams.put("mobileNo", mobileNo);
            requestParams.put("cvv2", cvv2);
            requestParams.put("validDate", validDate);
            requestParams.put("partnerUserId", partnerUserId);

            return requestParams;
        } catch (Exception e) {
            // The JSONObject failure is wrapped so callers only have to handle
            // RequestNetworkException.
            throw new RequestNetworkException(e);
        }
    }

    public static MobileAddBankCardRequest create(String userId,
                                                  String bankAccountNo,
                                                  String mobileNo,
                                                  String cvv2,
                                                  String validDate,
                                                  String partnerUserId,
                                                  Response.Listener<MobileAddBankCardResponseModel> listener,
                                                  Response.ErrorListener errorListener) throws RequestNetworkException {
        try {
            JSONObject requestParams = create(userId,
                    bankAccountNo,
                    mobileNo,
                    cvv2,
                    validDate,
                    partnerUserId);

            // The secret key comes from the constructed request, so the listener can only be
            // registered after this line. Calling the public constructor directly skips that
            // registration.
            MobileAddBankCardRequest request = new MobileAddBankCardRequest(requestParams, listener, errorListener);

            request.addOnBeforeProcessResultListener(
                    new AllKeysValidOnBeforeProcessResultListener(request.getSecretKey()));

            return request;
        } catch (Exception e) {
            // Any failure is wrapped in a new RequestNetworkException, including one already
            // thrown by the params builder, so the cause chain can be two levels deep.
            throw new RequestNetworkException(e);
        }
    }

    public MobileAddBankCardRequest(JSONObject params, Response.Listener<MobileAddBankCardResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
        super(params, listener, errorListener);
    }

    @Override
    protected MobileAddBankCardResponseModel processResult(String result) {

        // Malformed JSON makes Gson throw instead of returning a partly filled model.
        return gson.fromJson(result, MobileAddBankCardResponseModel.class);

    }
}
