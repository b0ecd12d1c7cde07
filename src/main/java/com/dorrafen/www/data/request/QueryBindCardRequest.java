/*
 * Builds the "queryBindCard" request from five string filters and decodes the reply into a
 * QueryBindCardResponseModel, not the generic base model. The factory creates the JSON, constructs
 * the request, and then attaches a before-process-result listener built from that request's secret
 * key. processResult parses the reply with the inherited gson.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;
import com.dorrafen.www.data.model.QueryBindCardResponseModel;

import org.json.JSONObject;

public class QueryBindCardRequest extends BaseOpenApiRequest<QueryBindCardResponseModel> {

    /**
     * Each filter is stored under its own name. Null ones are removed by org.json, so a call with
     * only partnerUserId and deviceId set sends just those two keys plus "service". status is a
     * String and is sent as the caller gives it.
     */
    public static JSONObject create(String partnerUserId, String deviceId, String buyerUserId, String tradeNo, String status) throws RequestNetworkException {
        try {
            JSONObject requestParams = new JSONObject();

            requestParams.put("service", "queryBindCard");
            requestParams.put("partnerUserId", partnerUserId);
            requestParams.put("deviceId", deviceId);
            requestParams.put("buyerUserId", buyerUserId);
            requestParams.put("tradeNo", tradeNo);
            requestParams.put("status", status);

            return requestParams;
        } catch (Exception e) {
            throw new RequestNetworkException(e);
        }
    }

    public static QueryBindCardRequest create(String partnerUserId,
                                              String deviceId,
                                              String buyerUserId,
                                              String tradeNo,
                                              String status,
                                              Response.Listener<QueryBindCardResponseModel> listener,
                                              Response.ErrorListener errorListener) throws RequestNetworkException {

        try {
            // All five values are Strings passed by position, so partnerUserId and buyerUserId in
            // particular can be swapped without a compile error.
            JSONObject requestParams = QueryBindCardRequest.create(partnerUserId, deviceId, buyerUserId, tradeNo,
                    status);

            QueryBindCardRequest request = new QueryBindCardRequest(requestParams, listener, errorListener);

            // The listener's key comes from this instance, so it can only be attached after
            // construction. The public constructor alone never attaches it.
            request.addOnBeforeProcessResultListener(
                    new AllKeysValidOnBeforeProcessResultListener(request.getSecretKey()));

            return request;
        } catch (Exception e) {
            // This may wrap a RequestNetworkException already raised by the builder.
            throw new RequestNetworkException(e);
        }
    }

    public QueryBindCardRequest(JSONObject params,
                                Response.Listener<QueryBindCardResponseModel> listener,
                                Response.ErrorListener errorListener) throws RequestNetworkException {
        super(params, listener, errorListener);
    }

    @Override
    protected QueryBindCardResponseModel processResult(String result) {

        // Malformed JSON makes Gson throw.
        return gson.fromJson(result, QueryBindCardResponseModel.class);

    }
}
