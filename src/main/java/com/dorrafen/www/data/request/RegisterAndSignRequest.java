/*
 * Sends the mpayPFAnySign service request carrying a user's bank card, identity and device
 * details, and reads the reply as a RegisterAndSignResponseModel. The sixteen-string builder
 * copies each argument under a key of the same name. The factory passes that object to the
 * constructor and then registers a listener built from the request's secret key. processResult
 * deserialises the reply with the inherited gson.
 */
package com.dorrafen.www.data.request;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;
import com.dorrafen.www.data.model.RegisterAndSignResponseModel;

import org.json.JSONObject;

public class RegisterAndSignRequest extends BaseOpenApiRequest<RegisterAndSignResponseModel> {

  /**
   * Every parameter is a String and they are bound by position. Swapping two arguments, say
   * mobileNo and phone, still compiles and simply sends each value under the other key. A null
   * argument drops its key from the object.
   */
  public static JSONObject create(String partnerUserId, String bankAccountNo, String realName, String certNo, String certNoValidDate, String mobileNo, String gender, String country, String certType, String phone, String address, String profession, String deviceId, String sim, String cvv2, String validDate) throws RequestNetworkException {
    try {
      JSONObject o = new JSONObject();
      o.put("service", "mpayPFAnySign");
      o.put("partnerUserId", partnerUserId);
      o.put("bankAccountNo", bankAccountNo);
      o.put("realName", realName);
      o.put("certNo", certNo);
      o.put("certNoValidDate", certNoValidDate);
      o.put("mobileNo", mobileNo);
      o.put("gender", gender);
      o.put("country", country);
      o.put("certType", certType);
      o.put("phone", phone);
      o.put("address", address);
      o.put("profession", profession);
      o.put("deviceId", deviceId);
      o.put("sim", sim);
      o.put("cvv2", cvv2);
      o.put("validDate", validDate);
      return o;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public static RegisterAndSignRequest create(String partnerUserId, String bankAccountNo, String realName, String certNo, String certNoValidDate, String mobileNo, String gender, String country, String certType, String phone, String address, String profession, String deviceId, String sim, String cvv2, String validDate, Response.Listener<RegisterAndSignResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    try {
      JSONObject params = RegisterAndSignRequest.create(partnerUserId, bankAccountNo, realName, certNo, certNoValidDate, mobileNo, gender, country, certType, phone, address, profession, deviceId, sim, cvv2, validDate);
      RegisterAndSignRequest req = new RegisterAndSignRequest(params, successListener, errorListener);
      // Must run after the constructor because the key comes from the built instance. If this step
      // or the builder fails, the catch below wraps the exception, so a builder failure arrives as
      // a RequestNetworkException whose cause is another RequestNetworkException.
      req.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(req.getSecretKey()));
      return req;
    } catch (Exception e) {
      throw new RequestNetworkException(e);
    }
  }

  public RegisterAndSignRequest(JSONObject requestParams, Response.Listener<RegisterAndSignResponseModel> successListener, Response.ErrorListener errorListener) throws RequestNetworkException {
    super(requestParams, successListener, errorListener);
  }

  @Override
  protected RegisterAndSignResponseModel processResult(String resultString) {
    return gson.fromJson(resultString, RegisterAndSignResponseModel.class);
  }
}
