/*
 * Builds the saveBankCard request from card details and a trade number, and reads the reply as the
 * shared BaseResponseModel. The static builder assembles the parameters. The factory places them
 * in a request and then adds a listener keyed on the request's secret key, and processResult
 * parses the reply.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;

import org.json.JSONObject;

public class SaveBankCardRequest extends BaseOpenApiRequest<BaseResponseModel> {

  /**
   * Seven String values are stored under their parameter names, in argument order. Because they
   * share one type, a misordered call such as swapping bankCode and bankType is not caught by the
   * compiler.
   */
  public static JSONObject create(String bankAccountNo, String tradeNo, String mobileNo, String validDate, String cvv2, String bankCode, String bankType) throws RequestNetworkException {
    try {
      JSONObject o = new JSONObject();
      o.put("service", "saveBankCard");
      o.put("bankAccountNo", bankAccountNo);
      o.put("tradeNo", tradeNo);
      o.put("mobileNo", mobileNo);
      o.put("validDate", validDate);
      o.put("cvv2", cvv2);
      o.put("bankCode", bankCode);
      o.put("bankType", bankType);
      return o;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public static SaveBankCardRequest create(String bankAccountNo, String tradeNo, String mobileNo, String validDate, String cvv2, String bankCode, String bankType, Response.Listener<BaseResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    try {
      JSONObject params = SaveBankCardRequest.create(bankAccountNo, tradeNo, mobileNo, validDate, cvv2, bankCode, bankType);
      SaveBankCardRequest req = new SaveBankCardRequest(params, successListener, errorListener);
      req.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(req.getSecretKey()));
      return req;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public SaveBankCardRequest(JSONObject requestParams, Response.Listener<BaseResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    super(requestParams, successListener, errorListener);
  }

  @Override
  protected BaseResponseModel processResult(String resultString) {
    // Uses the generic BaseResponseModel, so only fields that class declares are read from the
    // reply; Gson ignores any other keys in the JSON.
    return gson.fromJson(resultString, BaseResponseModel.class);
  }
}
