/*
 * Builds a signed POST request to an open-platform gateway and turns its JSON reply into a
 * response model. The constructor adds any missing common fields to the caller's JSONObject, signs
 * it with a secret key and keeps it, and getParams later hands it to Volley as form fields. When a
 * reply arrives, parseResult runs the registered before-listeners on the raw text, then the
 * subclass's processResult, then the after-listeners on the parsed model. A listener takes part
 * only if it is added before the reply is parsed.
 */
package com.dorrafen.www.data.framework.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.dorrafen.appsecretkey.AppSecretTool2;
import com.dorrafen.www.data.framework.config.Variables;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.request.chains.OnAfterProcessResultListener;
import com.dorrafen.www.data.framework.request.chains.OnBeforeProcessResultListener;
import com.dorrafen.www.data.framework.util.MapUtil;
import com.dorrafen.www.data.framework.util.OrderNoUtil;
import com.yj.www.frameworks.model.IResponseModel;
import com.yj.www.frameworks.network.BaseRequest;
import com.yj.www.frameworks.tools.LogUtil;
import com.yj.www.frameworks.tools.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseOpenApiRequest<T extends IResponseModel> extends BaseRequest<IResponseModel> {
    private LogUtil log = new LogUtil(getClass());
    private AppSecretTool2 keyTool = new AppSecretTool2();
    private List<OnBeforeProcessResultListener> onBeforeProcessResultListeners = new ArrayList<>();
    private List<OnAfterProcessResultListener> onAfterProcessResultListeners = new ArrayList<>();
    /**
     * Starts as the constructor argument, but is replaced when the parameters carry their own
     * secretKey entry.
     */
    private String secretKey;
    private JSONObject requestParams;

    public BaseOpenApiRequest(String gatewayUrl,
                              String partnerId,
                              String version,
                              String imageVersion,
                              String protocol,
                              String signType,
                              String notifyUrl,
                              String secretKey,
                              JSONObject requestParams,
                              Response.Listener listener,
                              Response.ErrorListener errorListener) throws RequestNetworkException {
        super(
                Request.Method.POST,
                gatewayUrl,
                listener,
                errorListener
        );
        this.secretKey = secretKey;
        // The caller's object is kept and changed in place, so the caller also sees the added
        // fields and sign; it must not be null.
        this.requestParams = requestParams;

        // Only warns with a toast; the request is still built and signed with whatever values were
        // given.
        if (partnerId == null || secretKey == null) {
            ToastUtil.showShort("请设置YIJI_PARTNER_ID和YIIJ_SECRET_KEY");
        }

        // Caller-supplied fields win: each default is added only when its key is absent, and an
        // order number is generated only if none was given. With Android's org.json, putting a
        // null value removes the key, so a null default leaves that field out.
        try {
            if (!requestParams.has("partnerId")) {
                requestParams.put("partnerId", partnerId);
            }
            if (!requestParams.has("orderNo")) {
                String orderNo = OrderNoUtil.generateOne();
                requestParams.put("orderNo", orderNo);
            }
            if (!requestParams.has("version")) {
                requestParams.put("version", version);
            }
            if (!requestParams.has("imageVersion")) {
                requestParams.put("imageVersion", imageVersion);
            }
            if (!requestParams.has("protocol")) {
                requestParams.put("protocol", protocol);
            }
            if (!requestParams.has("signType")) {
                requestParams.put("signType", signType);
            }
            if (!requestParams.has("notifyUrl")) {
                requestParams.put("notifyUrl", notifyUrl);
            }
            // A preset sign is sent unchanged and nothing is re-signed. Otherwise a secretKey
            // inside the parameters overrides the constructor key and is removed first, so it is
            // neither signed nor sent.
            if (!requestParams.has("sign")) {
                if(requestParams.has("secretKey")) {
                    secretKey = requestParams.getString("secretKey");
                    this.secretKey = secretKey;
                    requestParams.remove("secretKey");
                }

                // The signature covers the JSON text after all defaults are filled in and before
                // sign itself is added.
                String sign = AppSecretTool2.signWithKey(requestParams.toString(), null, secretKey);
                requestParams.put("sign", sign);
            }

            // Covers the case where sign was preset, so a secretKey entry is still stripped before
            // sending.
            if(requestParams.has("secretKey")) {
                requestParams.remove("secretKey");
            }
        } catch (JSONException e) {
            // JSON failures surface as the checked RequestNetworkException, so callers handle them
            // where the request is created.
            throw new RequestNetworkException(e);
        }
    }

    public BaseOpenApiRequest(JSONObject requestParams,
                              Response.Listener listener,
                              Response.ErrorListener errorListener) throws RequestNetworkException {
        this(
            Variables.OPENAPI_GATEWAY_URL,
            Variables.OPENAPI_PARTNER_ID,
            Variables.OPENAPI_VERSION,
            Variables.OPENAPI_IMAGE_VERSION,
            Variables.OPENAPI_PROTOCOL,
            Variables.OPENAPI_SIGN_TYPE,
            Variables.OPENAPI_NOTIFY_URL,
            Variables.OPENAPI_SECURITY_KEY,
            requestParams,
            listener,
            errorListener
        );
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void addOnBeforeProcessResultListener(OnBeforeProcessResultListener onBeforeProcessResultListener) {
        onBeforeProcessResultListeners.add(onBeforeProcessResultListener);
    }

    public void addOnAfterProcessResultListener(OnAfterProcessResultListener onAfterProcessResultListener) {
        onAfterProcessResultListeners.add(onAfterProcessResultListener);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // This map supplies the POST form fields; every field, sign included, is written to the
        // debug log.
        Map<String, String> params = MapUtil.transfer(requestParams);

        Iterator<String> keyIterator = params.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            log.d(key + "=" + params.get(key));
        }
        return params;
    }

    @Override
    protected IResponseModel parseResult(String jsonStr) {
        log.d("response:" + jsonStr);

        for (OnBeforeProcessResultListener onBeforeProcessResultListener : onBeforeProcessResultListeners) {
            if (onBeforeProcessResultListener != null) {
                if (!onBeforeProcessResultListener.onBefore(jsonStr)) {
                    // Listeners run in the order they were added and null entries are skipped; a
                    // false from any before-listener aborts with an unchecked exception before
                    // processResult runs.
                    throw new IllegalArgumentException();
                }
            }
        }

        T resultBean = processResult(jsonStr);

        for (OnAfterProcessResultListener onAfterProcessResultListener : onAfterProcessResultListeners) {
            if (onAfterProcessResultListener != null) {
                if (!onAfterProcessResultListener.onAfter(resultBean)) {
                    throw new IllegalArgumentException();
                }
            }
        }

        return resultBean;
    }

    /**
     * Subclasses map the raw reply text to their model; the result is what the after-listeners
     * receive and what parseResult returns.
     */
    protected abstract T processResult(String jsonStr);
}
