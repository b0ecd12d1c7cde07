/*
 * Sends the mpayPFVerifyPwd service call with a partner user id and a pay password, and reads the
 * reply as BaseResponseModel. The builder produces the two-key parameter object. The factory wraps
 * it in a request and adds a listener built from its secret key, and processResult parses the
 * reply with the inherited gson.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;

import org.json.JSONObject;

public class VerifyPwdRequest extends BaseOpenApiRequest<BaseResponseModel> {

  /**
   * The password is stored as the given String, and a null value drops the payPassword key. Any
   * exception while filling the object surfaces as RequestNetworkException.
   */
  public static JSONObject create(String partnerUserId, String payPassword) throws RequestNetworkException {
    try {
      JSONObject o = new JSONObject();
      o.put("service", "mpayPFVerifyPwd");
      o.put("partnerUserId", partnerUserId);
      o.put("payPassword", payPassword);
      return o;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public static VerifyPwdRequest create(String partnerUserId, String payPassword, Response.Listener<BaseResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    try {
      JSONObject params = VerifyPwdRequest.create(partnerUserId, payPassword);
      VerifyPwdRequest req = new VerifyPwdRequest(params, successListener, errorListener);
      req.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(req.getSecretKey()));
      return req;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  /**
   * A request built this way lacks the listener that the factory adds.
   */
  public VerifyPwdRequest(JSONObject requestParams, Response.Listener<BaseResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    super(requestParams, successListener, errorListener);
  }

  @Override
  protected BaseResponseModel processResult(String resultString) {
    return gson.fromJson(resultString, BaseResponseModel.class);
  }
}
