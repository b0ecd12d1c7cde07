package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;

/**
 * A page of coin changes.
 */
public class GoldCoinConsumCharge extends ResponseRet implements Serializable {
    private static final long serialVersionUID = 1L;

    private int totalCount;
    private GoldCoinCoinConsumChargeItem[] list;

    public GoldCoinCoinConsumChargeItem[] getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
