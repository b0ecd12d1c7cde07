/*
 * Sends a signed image-upload request as a multipart POST instead of form fields. The parent
 * constructor fills and signs the parameters with the image gateway settings. Files are then added
 * with addFile, and when Volley asks for the body, getBody turns every parameter and file into one
 * multipart entity held in memory. The reply is parsed with gson into
 * BaseUploadImageResponseModel, and the parent's listener chain still runs around it.
 */
package com.dorrafen.www.data.framework.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.dorrafen.appsecretkey.AppSecretTool2;
import com.dorrafen.www.data.framework.config.Variables;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseUploadImageResponseModel;
import com.yj.www.frameworks.network.MultipartRequestParams;
import com.yj.www.frameworks.tools.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseUploadImageRequest<T extends BaseUploadImageResponseModel> extends BaseOpenApiRequest<BaseUploadImageResponseModel> {
    private LogUtil log = new LogUtil(getClass());
    private AppSecretTool2 keyTool = new AppSecretTool2();
    /**
     * Keyed by form field name, so adding a second file under the same key replaces the first;
     * files must be added before the body is built.
     */
    private Map<String, File> files = new HashMap<>();
    /**
     * Set only by getBody; until then getBodyContentType falls back to the parent's content type.
     */
    private HttpEntity httpEntity;
    private JSONObject requestParams;

    public BaseUploadImageRequest(JSONObject requestParams,
                                  Response.Listener listener,
                                  Response.ErrorListener errorListener) throws RequestNetworkException {
        super(
                Variables.IMAGE_GATEWAY_URL,
                Variables.IMAGE_PARTNER_ID,
                Variables.IMAGE_VERSION,
                Variables.IMAGE_IMAGE_VERSION,
                Variables.IMAGE_PROTOCOL,
                Variables.IMAGE_SIGN_TYPE,
                null,
                Variables.IMAGE_SECURITY_KEY,
                requestParams,
                listener,
                errorListener
        );
        // 父类已在同一对象上补全并签名参数
        this.requestParams = requestParams;
    }

    @Override
    protected BaseUploadImageResponseModel processResult(String jsonStr) {
        return gson.fromJson(jsonStr, BaseUploadImageResponseModel.class);
    }

    public void addFile(String key, File file) {
        files.put(key, file);
    }

    @Override
    public String getBodyContentType() {
        return httpEntity != null ? httpEntity.getContentType().getValue() : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {

        MultipartRequestParams params = new MultipartRequestParams();

        Iterator<String> keyIterator = requestParams.keys();
        while (keyIterator.hasNext()) {
            try {
                String key = keyIterator.next();
                // Every value is sent as its string form, the sign included; a key whose value
                // cannot be read is logged and left out.
                params.put(key, requestParams.get(key).toString());
                log.d(String.format("===>:%s=%s", new Object[]{key, requestParams.get(key).toString()}));
            } catch (JSONException e) {
                log.w(e);
            }
        }

        keyIterator = files.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            params.put(key, files.get(key));
            log.d(String.format("===>:%s=%s", new Object[]{key, files.get(key).getAbsoluteFile()}));
        }

        // The whole multipart body, file bytes included, is buffered in this array before it is
        // returned.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // If writing fails, the request fails instead of sending a partial body.
        try {
            httpEntity = params.getEntity();
            httpEntity.writeTo(bos);
        } catch (IOException e) {
            log.w(e);
            throw new AuthFailureError("Failed to write multipart body", e);
        }
        return bos.toByteArray();
    }
}
