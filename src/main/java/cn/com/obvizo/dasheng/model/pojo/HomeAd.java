package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;
import java.util.List;

/**
 * Home banners; a higher version replaces the stored ones.
 */
public class HomeAd extends ResponseRet implements Serializable {
    private static final long serialVersionUID = 1L;

    private int version;
    private List<HomeAdInfo> ads;

    public List<HomeAdInfo> getAds() {
        return ads;
    }

    public int getVersion() {
        return version;
    }
}
