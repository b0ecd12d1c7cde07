/*
 * Builds the queryTradeInfo request from a single trade number and turns the reply into a
 * TradeInfoResponseModel. The factory runs the JSON builder, the constructor and listener
 * registration, in that order. Unlike most sibling requests, the listener it attaches is given the
 * expected model class as well as the secret key.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.SepecifyValidOnBeforeProcessResultListener;
import com.dorrafen.www.data.model.TradeInfoResponseModel;

import org.json.JSONObject;

public class QueryTradeInfoRequest extends BaseOpenApiRequest<TradeInfoResponseModel> {

  public static JSONObject create(String tradeNo) throws RequestNetworkException {
    try {
      JSONObject o = new JSONObject();
      o.put("service", "queryTradeInfo");
      o.put("tradeNo", tradeNo);
      return o;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public static QueryTradeInfoRequest create(String tradeNo, Response.Listener<TradeInfoResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    try {
      JSONObject params = QueryTradeInfoRequest.create(tradeNo);
      QueryTradeInfoRequest req = new QueryTradeInfoRequest(params, successListener, errorListener);
      // The listener is built from the instance's secret key, so it can only be added once the
      // constructor has returned.
      req.addOnBeforeProcessResultListener(new SepecifyValidOnBeforeProcessResultListener(req.getSecretKey(), TradeInfoResponseModel.class));
      return req;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public QueryTradeInfoRequest(JSONObject requestParams, Response.Listener<TradeInfoResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    super(requestParams, successListener, errorListener);
  }

  @Override
  protected TradeInfoResponseModel processResult(String resultString) {
    // Parses the whole response text with the inherited gson; malformed JSON makes Gson throw
    // rather than return a partial model.
    return gson.fromJson(resultString, TradeInfoResponseModel.class);
  }
}
