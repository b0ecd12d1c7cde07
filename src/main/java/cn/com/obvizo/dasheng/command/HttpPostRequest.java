package cn.com.obvizo.dasheng.command;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POST请求; with sort "POST_MUTIPLE" its file parameters (form field → local file path) go with
 * the other parameters as a multipart upload.
 */
public class HttpPostRequest extends HttpDataRequest {

    private Map<String, String> fileParams = new LinkedHashMap<String, String>();

    public Map<String, String> getFileParams() {
        return fileParams;
    }

    public void setFileParams(Map<String, String> fileParams) {
        this.fileParams = fileParams;
    }
}
