package cn.com.obvizo.dasheng.command;

import cn.com.obvizo.dasheng.model.ImageType;
import cn.com.obvizo.dasheng.task.TaskManager;

/**
 * 图片请求: the image URL and the caller's tag, which comes back with the image to
 * GetImageResponse.
 */
public class GetImageRequest {

    private Object tag;
    private String url;
    private boolean gzip;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isGzip() {
        return gzip;
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    /**
     * 本地缓存路径 of the image, the same path TaskManager caches it under.
     */
    public String getFilePath() {
        return TaskManager.getImageFilePath(ImageType.SMALL_IMAGE, url);
    }
}
