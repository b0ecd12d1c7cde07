/*
 * Builds the "mpayPFQueryBindCards" request for a single partnerUserId and decodes the reply into
 * a QueryBindCardsResponseModel. The factory fills the JSON, constructs the request, and then
 * registers a before-process-result listener built from that request's secret key.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;
import com.dorrafen.www.data.model.QueryBindCardsResponseModel;

import org.json.JSONObject;

public class QueryBindCardsRequest extends BaseOpenApiRequest<QueryBindCardsResponseModel> {

    /**
     * A null partnerUserId is dropped by org.json, leaving only the "service" key in the object.
     */
    public static JSONObject create(String partnerUserId) throws RequestNetworkException {
        try {
            JSONObject requestParams = new JSONObject();

            requestParams.put("service", "mpayPFQueryBindCards");
            requestParams.put("partnerUserId", partnerUserId);

            return requestParams;
        } catch (Exception e) {
            throw new RequestNetworkException(e);
        }
    }

    public static QueryBindCardsRequest create(String partnerUserId,
                                               Response.Listener<QueryBindCardsResponseModel> listener,
                                               Response.ErrorListener errorListener) throws RequestNetworkException {
        try {
            JSONObject requestParams = QueryBindCardsRequest.create(partnerUserId);

            QueryBindCardsRequest request = new QueryBindCardsRequest(requestParams, listener, errorListener);

            // getSecretKey is read from the just-built request, so this cannot come before the
            // constructor call. Direct construction skips the registration.
            request.addOnBeforeProcessResultListener(
                    new AllKeysValidOnBeforeProcessResultListener(request.getSecretKey()));

            return request;
        } catch (Exception e) {
            // A builder RequestNetworkException gets wrapped a second time here.
            throw new RequestNetworkException(e);
        }
    }

    public QueryBindCardsRequest(JSONObject params,
                                 Response.Listener<QueryBindCardsResponseModel> listener,
                                 Response.ErrorListener errorListener) throws RequestNetworkException {
        super(params, listener, errorListener);
    }

    @Override
    protected QueryBindCardsResponseModel processResult(String result) {

        // Malformed JSON makes Gson throw.
        return gson.fromJson(result, QueryBindCardsResponseModel.class);

    }
}
