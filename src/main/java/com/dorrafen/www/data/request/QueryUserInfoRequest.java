/*
 * Requests user information for one partner user id through the mpayPFQueryUserInfo service. The
 * JSON builder produces a two-key parameter object. The factory wraps it in a request and
 * registers a listener keyed on the request's secret key, and processResult maps the reply onto
 * QueryUserInfoResponseModel.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;
import com.dorrafen.www.data.model.QueryUserInfoResponseModel;

import org.json.JSONObject;

public class QueryUserInfoRequest extends BaseOpenApiRequest<QueryUserInfoResponseModel> {

  /**
   * Any exception while filling the object is rethrown as RequestNetworkException, so callers
   * handle a single checked type. A null id leaves the partnerUserId key absent.
   */
  public static JSONObject create(String partnerUserId) throws RequestNetworkException {
    try {
      JSONObject o = new JSONObject();
      o.put("service", "mpayPFQueryUserInfo");
      o.put("partnerUserId", partnerUserId);
      return o;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public static QueryUserInfoRequest create(String partnerUserId, Response.Listener<QueryUserInfoResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    try {
      JSONObject params = QueryUserInfoRequest.create(partnerUserId);
      QueryUserInfoRequest req = new QueryUserInfoRequest(params, successListener, errorListener);
      req.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(req.getSecretKey()));
      return req;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  /**
   * Calling the constructor directly skips the listener that the factory adds, so requests built
   * this way carry no such listener.
   */
  public QueryUserInfoRequest(JSONObject requestParams, Response.Listener<QueryUserInfoResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    super(requestParams, successListener, errorListener);
  }

  @Override
  protected QueryUserInfoResponseModel processResult(String resultString) {
    return gson.fromJson(resultString, QueryUserInfoResponseModel.class);
  }
}
