package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * Date part of a coin change.
 */
public class GoldCoinCoinConsumChargeItemSwap implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tradeDate;

    public String getTradeDate() {
        return tradeDate;
    }
}
