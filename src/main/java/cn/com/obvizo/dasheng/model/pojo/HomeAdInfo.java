package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * One home banner: image URL, name and link id.
 */
public class HomeAdInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String adName;
    private String linkId;

    public String getAdName() {
        return adName;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getUrl() {
        return url;
    }
}
