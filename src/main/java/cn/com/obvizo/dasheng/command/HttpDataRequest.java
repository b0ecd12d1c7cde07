package cn.com.obvizo.dasheng.command;

import cn.com.obvizo.dasheng.command.HttpTagDispatch.HttpTag;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络请求: the URL, its parameters and how to send them, built by DaShengGas and sent by
 * TaskManager through HttpEngine. Sort "POST" sends the parameters as a form; "POST_MUTIPLE"
 * (HttpPostRequest with file parameters) as a multipart upload.
 */
public class HttpDataRequest {

    private HttpTag tag;
    private String url;
    private String sort = "POST";
    private boolean gzip;
    private boolean retry;
    private boolean needAuth;
    /** 回复是否经过Des3加密 ({"encodemsg":...}); only the upload sets it. */
    private boolean needEncode = false;
    private Map<String, String> urlParams = new LinkedHashMap<String, String>();

    public HttpTag getTag() {
        return tag;
    }

    public void setTag(HttpTag tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public boolean isGzip() {
        return gzip;
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public void setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
    }

    public boolean isNeedEncode() {
        return needEncode;
    }

    public void setNeedEncode(boolean needEncode) {
        this.needEncode = needEncode;
    }

    public void addUrlParams(String key, String value) {
        urlParams.put(key, value);
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    /**
     * 请求体: the parameters form-encoded in UTF-8 ("method=login&body=%7B...").
     */
    public String getString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : urlParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
