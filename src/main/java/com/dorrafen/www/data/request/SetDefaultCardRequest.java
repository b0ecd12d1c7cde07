/*
 * Sends the mpayPFSetDefaultCard service call with a pact number and a partner user id, and maps
 * the reply to BaseResponseModel. The factory runs the builder, constructs the request and then
 * registers a listener built from the request's secret key.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;

import org.json.JSONObject;

public class SetDefaultCardRequest extends BaseOpenApiRequest<BaseResponseModel> {

  /**
   * pactNo comes first here, the reverse of UnSignRequest's builder, which takes partnerUserId
   * first. Both are Strings, so a swapped call compiles.
   */
  public static JSONObject create(String pactNo, String partnerUserId) throws RequestNetworkException {
    try {
      JSONObject o = new JSONObject();
      o.put("service", "mpayPFSetDefaultCard");
      o.put("pactNo", pactNo);
      o.put("partnerUserId", partnerUserId);
      return o;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public static SetDefaultCardRequest create(String pactNo, String partnerUserId, Response.Listener<BaseResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    try {
      JSONObject params = SetDefaultCardRequest.create(pactNo, partnerUserId);
      SetDefaultCardRequest req = new SetDefaultCardRequest(params, successListener, errorListener);
      // Runs after construction because getSecretKey is read from this instance.
      req.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(req.getSecretKey()));
      return req;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public SetDefaultCardRequest(JSONObject requestParams, Response.Listener<BaseResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    super(requestParams, successListener, errorListener);
  }

  @Override
  protected BaseResponseModel processResult(String resultString) {
    return gson.fromJson(resultString, BaseResponseModel.class);
  }
}
