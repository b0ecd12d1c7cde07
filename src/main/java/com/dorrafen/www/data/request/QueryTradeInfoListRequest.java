/*
 * Builds the queryTradeInfoList request from a partner id, a buyer user id, two paging integers
 * and a begin/end time pair, and reads the reply as a QueryTradeInfoListResponseModel. The static
 * builder fills the parameter object. The factory passes it to the constructor and then registers
 * a listener built from the request's secret key. processResult deserialises the reply text with
 * the inherited gson.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;
import com.dorrafen.www.data.model.QueryTradeInfoListResponseModel;

import org.json.JSONObject;

public class QueryTradeInfoListRequest extends BaseOpenApiRequest<QueryTradeInfoListResponseModel> {

  /**
   * start and limit are stored as JSON numbers, not strings, so start 20 and limit 10 give
   * "start":20,"limit":10. A null String argument leaves its key out, because org.json drops keys
   * mapped to null.
   */
  public static JSONObject create(String partnerId, String buyerUserId, int start, int limit, String beginTime, String endTime) throws RequestNetworkException {
    try {
      JSONObject o = new JSONObject();
      o.put("service", "queryTradeInfoList");
      o.put("partnerId", partnerId);
      o.put("buyerUserId", buyerUserId);
      o.put("start", start);
      o.put("limit", limit);
      o.put("beginTime", beginTime);
      o.put("endTime", endTime);
      return o;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public static QueryTradeInfoListRequest create(String partnerId, String buyerUserId, int start, int limit, String beginTime, String endTime, Response.Listener<QueryTradeInfoListResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    try {
      JSONObject params = QueryTradeInfoListRequest.create(partnerId, buyerUserId, start, limit, beginTime, endTime);
      QueryTradeInfoListRequest req = new QueryTradeInfoListRequest(params, successListener, errorListener);
      // The key is read from the constructed instance, so this step must follow the constructor.
      // An exception from the inner builder is caught again below and becomes the cause of a new
      // RequestNetworkException.
      req.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(req.getSecretKey()));
      return req;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public QueryTradeInfoListRequest(JSONObject requestParams, Response.Listener<QueryTradeInfoListResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    super(requestParams, successListener, errorListener);
  }

  @Override
  protected QueryTradeInfoListResponseModel processResult(String resultString) {
    return gson.fromJson(resultString, QueryTradeInfoListResponseModel.class);
  }
}
