/*
 * Builds the parameterless "mpayPFQueryPartnerConfirg" request and decodes the reply into a
 * QueryPartnerConfigResponseModel. Unlike its neighbours, the factory registers a
 * SepecifyValidOnBeforeProcessResultListener, which is given both the request's secret key and the
 * response model class.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.SepecifyValidOnBeforeProcessResultListener;
import com.dorrafen.www.data.model.QueryPartnerConfigResponseModel;

import org.json.JSONObject;

public class QueryPartnerConfigRequest extends BaseOpenApiRequest<QueryPartnerConfigResponseModel> {

    /**
     * The object always holds exactly one key, "service", with the literal spelled as shown.
     * Changing that spelling changes the service name that is sent.
     */
    public static JSONObject create() throws RequestNetworkException {
        try {
            JSONObject requestParams = new JSONObject();

            requestParams.put("service", "mpayPFQueryPartnerConfirg");

            return requestParams;
        } catch (Exception e) {
            throw new RequestNetworkException(e);
        }
    }

    public static QueryPartnerConfigRequest create(Response.Listener<QueryPartnerConfigResponseModel> listener,
                                                   Response.ErrorListener errorListener) throws RequestNetworkException {
        try {
            JSONObject requestParams = QueryPartnerConfigRequest.create();

            QueryPartnerConfigRequest request = new QueryPartnerConfigRequest(requestParams, listener, errorListener);

            // The model class is passed alongside the secret key, so if processResult is changed
            // to parse a different model, this argument needs the same change. The key is read
            // from the new instance, so this must follow construction.
            request.addOnBeforeProcessResultListener(new SepecifyValidOnBeforeProcessResultListener(request.getSecretKey(),QueryPartnerConfigResponseModel.class));

            return request;
        } catch (Exception e) {
            // A builder RequestNetworkException is wrapped again here.
            throw new RequestNetworkException(e);
        }
    }

    public QueryPartnerConfigRequest(JSONObject params,
                                     Response.Listener<QueryPartnerConfigResponseModel> listener,
                                     Response.ErrorListener errorListener) throws RequestNetworkException {
        super(params, listener, errorListener);
    }

    @Override
    protected QueryPartnerConfigResponseModel processResult(String result) {

        // Malformed JSON makes Gson throw.
        return gson.fromJson(result, QueryPartnerConfigResponseModel.class);

    }
}
