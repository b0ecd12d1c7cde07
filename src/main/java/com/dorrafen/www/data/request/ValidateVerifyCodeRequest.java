/*
 * Submits a verification code for a trade number through the validateVerifyCode service and reads
 * the reply as BaseResponseModel. The builder produces the parameters. The factory builds the
 * request and then registers a listener from its secret key, and processResult hands the reply
 * text to the inherited gson.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;

import org.json.JSONObject;

public class ValidateVerifyCodeRequest extends BaseOpenApiRequest<BaseResponseModel> {

  /**
   * Any failure while filling the object is rethrown as RequestNetworkException. The code is sent
   * as the String given, so leading zeros such as "0042" are kept.
   */
  public static JSONObject create(String tradeNo, String verifyCode) throws RequestNetworkException {
    try {
      JSONObject o = new JSONObject();
      o.put("service", "validateVerifyCode");
      o.put("tradeNo", tradeNo);
      o.put("verifyCode", verifyCode);
      return o;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public static ValidateVerifyCodeRequest create(String tradeNo, String verifyCode, Response.Listener<BaseResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    try {
      JSONObject params = ValidateVerifyCodeRequest.create(tradeNo, verifyCode);
      ValidateVerifyCodeRequest req = new ValidateVerifyCodeRequest(params, successListener, errorListener);
      // Comes after the constructor because the key is read from the new request.
      req.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(req.getSecretKey()));
      return req;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public ValidateVerifyCodeRequest(JSONObject requestParams, Response.Listener<BaseResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    super(requestParams, successListener, errorListener);
  }

  @Override
  protected BaseResponseModel processResult(String resultString) {
    return gson.fromJson(resultString, BaseResponseModel.class);
  }
}
