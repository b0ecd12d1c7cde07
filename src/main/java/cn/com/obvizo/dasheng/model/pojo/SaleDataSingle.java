package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * One sale.
 */
public class SaleDataSingle implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String showTitle;
    private String showTime;
    private String imgUrl;
    private String url;
    private int num;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getNum() {
        return num;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
