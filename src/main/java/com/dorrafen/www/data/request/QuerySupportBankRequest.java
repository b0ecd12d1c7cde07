/*
 * Builds the "querySupportBank" request from an optional card number and image version, and
 * decodes the reply into a QuerySupportBankResponseModel. The factory runs the JSON builder,
 * constructs the request, and then attaches a before-process-result listener built from that
 * request's secret key. processResult parses the raw reply with the inherited gson.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;
import com.dorrafen.www.data.model.QuerySupportBankResponseModel;

import org.json.JSONObject;

public class QuerySupportBankRequest extends BaseOpenApiRequest<QuerySupportBankResponseModel> {

    /**
     * A null bankAccountNo or imageVersion leaves its key out.
     */
    public static JSONObject create(String bankAccountNo, String imageVersion) throws RequestNetworkException {
        try {
            // With both arguments null, the object sent is just {"service":"querySupportBank"}.
            JSONObject requestParams = new JSONObject();

            requestParams.put("service", "querySupportBank");
            requestParams.put("bankAccountNo", bankAccountNo);
            requestParams.put("imageVersion", imageVersion);

            return requestParams;
        } catch (Exception e) {
            throw new RequestNetworkException(e);
        }
    }

    public static QuerySupportBankRequest create(String bankAccountNo,
                                                 String imageVersion,
                                                 Response.Listener<QuerySupportBankResponseModel> listener,
                                                 Response.ErrorListener errorListener) throws RequestNetworkException {
        try {
            // Both values are Strings passed by position, so swapping bankAccountNo and
            // imageVersion compiles but sends each under the other's key.
            JSONObject requestParams = QuerySupportBankRequest.create(bankAccountNo, imageVersion);

            QuerySupportBankRequest request = new QuerySupportBankRequest(requestParams, listener, errorListener);

            // The listener takes its key from this instance, so it is added only after
            // construction. Building through the public constructor skips it.
            request.addOnBeforeProcessResultListener(
                    new AllKeysValidOnBeforeProcessResultListener(request.getSecretKey()));

            return request;
        } catch (Exception e) {
            // A RequestNetworkException from the builder ends up nested inside a new one.
            throw new RequestNetworkException(e);
        }
    }

    public QuerySupportBankRequest(JSONObject params, Response.Listener<QuerySupportBankResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
        super(params, listener, errorListener);
    }

    @Override
    protected QuerySupportBankResponseModel processResult(String result) {

        // Malformed JSON makes Gson throw.
        return gson.fromJson(result, QuerySupportBankResponseModel.class);

    }
}
