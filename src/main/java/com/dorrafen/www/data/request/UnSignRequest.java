/*
 * Sends the mpayPFUnSign service call for a partner user id and a pact number, and parses the
 * reply into BaseResponseModel. The builder, the factory and processResult run in sequence:
 * parameters, then the request plus a secret-key listener, then deserialisation with the inherited
 * gson.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;

import org.json.JSONObject;

public class UnSignRequest extends BaseOpenApiRequest<BaseResponseModel> {

  /**
   * Takes partnerUserId before pactNo, the opposite of SetDefaultCardRequest's builder. A null
   * argument leaves its key out of the object.
   */
  public static JSONObject create(String partnerUserId, String pactNo) throws RequestNetworkException {
    try {
      JSONObject o = new JSONObject();
      o.put("service", "mpayPFUnSign");
      o.put("partnerUserId", partnerUserId);
      o.put("pactNo", pactNo);
      return o;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public static UnSignRequest create(String partnerUserId, String pactNo, Response.Listener<BaseResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    try {
      JSONObject params = UnSignRequest.create(partnerUserId, pactNo);
      UnSignRequest req = new UnSignRequest(params, successListener, errorListener);
      // Attached after the constructor, since the key is read from the new instance.
      req.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(req.getSecretKey()));
      return req;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public UnSignRequest(JSONObject requestParams, Response.Listener<BaseResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    super(requestParams, successListener, errorListener);
  }

  @Override
  protected BaseResponseModel processResult(String resultString) {
    return gson.fromJson(resultString, BaseResponseModel.class);
  }
}
