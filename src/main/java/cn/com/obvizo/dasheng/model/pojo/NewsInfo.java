package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * One news item.
 */
public class NewsInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String showTitle;
    private int showTop;
    private String beginTime;
    private String imgUrl;
    private String thumbnailsUrl;
    private String url;

    public String getBeginTime() {
        return beginTime;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public int getShowTop() {
        return showTop;
    }

    public String getThumbnailsUrl() {
        return thumbnailsUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
