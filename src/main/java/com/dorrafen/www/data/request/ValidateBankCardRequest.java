/*
 * Builds the validateBankCard request from card, identity and contact details, and reads the reply
 * as BaseResponseModel. The eight-string builder fills the parameter object. The factory turns it
 * into a request and adds a listener built from the request's secret key, and processResult parses
 * the raw reply text.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;

import org.json.JSONObject;

public class ValidateBankCardRequest extends BaseOpenApiRequest<BaseResponseModel> {

  /**
   * All eight values are Strings placed under keys named like the parameters. Because binding is
   * positional, passing certNo where bankAccountNo belongs would compile and send the two swapped.
   * Null arguments drop their keys.
   */
  public static JSONObject create(String bankAccountNo, String certNo, String realName, String cardType, String mobileNo, String validDate, String cvv2, String bankCode) throws RequestNetworkException {
    try {
      JSONObject o = new JSONObject();
      o.put("service", "validateBankCard");
      o.put("bankAccountNo", bankAccountNo);
      o.put("certNo", certNo);
      o.put("realName", realName);
      o.put("cardType", cardType);
      o.put("mobileNo", mobileNo);
      o.put("validDate", validDate);
      o.put("cvv2", cvv2);
      o.put("bankCode", bankCode);
      return o;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public static ValidateBankCardRequest create(String bankAccountNo, String certNo, String realName, String cardType, String mobileNo, String validDate, String cvv2, String bankCode, Response.Listener<BaseResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    try {
      JSONObject params = ValidateBankCardRequest.create(bankAccountNo, certNo, realName, cardType, mobileNo, validDate, cvv2, bankCode);
      ValidateBankCardRequest req = new ValidateBankCardRequest(params, successListener, errorListener);
      req.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(req.getSecretKey()));
      return req;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  /**
   * Direct construction leaves out the listener that the factory registers.
   */
  public ValidateBankCardRequest(JSONObject requestParams, Response.Listener<BaseResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    super(requestParams, successListener, errorListener);
  }

  @Override
  protected BaseResponseModel processResult(String resultString) {
    // Malformed reply text makes Gson throw instead of returning a model.
    return gson.fromJson(resultString, BaseResponseModel.class);
  }
}
