/*
 * Sends the mpayPFVerifyAndSetPwd service call, combining a trade number, partner user id,
 * verification code and new pay password, and parses the reply as BaseResponseModel. The factory
 * runs the builder, the constructor and registration of a listener built from the request's secret
 * key, in that order.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;

import org.json.JSONObject;

public class VerifyAndSetPwdRequest extends BaseOpenApiRequest<BaseResponseModel> {

  /**
   * The keys are written in a different order from the parameters, with partnerUserId before
   * tradeNo. This does not change which value lands under which key.
   */
  public static JSONObject create(String tradeNo, String partnerUserId, String verifyCode, String payPassword) throws RequestNetworkException {
    try {
      JSONObject o = new JSONObject();
      o.put("service", "mpayPFVerifyAndSetPwd");
      o.put("partnerUserId", partnerUserId);
      o.put("tradeNo", tradeNo);
      o.put("verifyCode", verifyCode);
      o.put("payPassword", payPassword);
      return o;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public static VerifyAndSetPwdRequest create(String tradeNo, String partnerUserId, String verifyCode, String payPassword, Response.Listener<BaseResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    try {
      JSONObject params = VerifyAndSetPwdRequest.create(tradeNo, partnerUserId, verifyCode, payPassword);
      VerifyAndSetPwdRequest req = new VerifyAndSetPwdRequest(params, successListener, errorListener);
      req.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(req.getSecretKey()));
      // Needs the constructed instance for getSecretKey, so it cannot move above the constructor.
      return req;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public VerifyAndSetPwdRequest(JSONObject requestParams, Response.Listener<BaseResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    super(requestParams, successListener, errorListener);
  }

  @Override
  protected BaseResponseModel processResult(String resultString) {
    return gson.fromJson(resultString, BaseResponseModel.class);
  }
}
