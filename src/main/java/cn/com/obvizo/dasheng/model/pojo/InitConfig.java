/*
 * Serializable configuration holding a list of KeyValueConfig entries and two string arrays.
 * Getters return the stored objects, not copies, so a caller's edits change this instance.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;
import java.util.List;

public class InitConfig implements Serializable {
    /**
     * Fixed version id. Changing it makes older serialized copies unreadable.
     */
    private static final long serialVersionUID = -6481789505124866859L;

    private List<KeyValueConfig> payConfig;
    /**
     * Amounts are kept as strings, so callers parse each entry and must handle null arrays and
     * null or non-numeric elements.
     */
    private String[] moneyConfig;
    private String[] chargeMoney;

    public String[] getChargeMoney() {
        return chargeMoney;
    }

    public void setChargeMoney(String[] chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    public String[] getMoneyConfig() {
        return moneyConfig;
    }

    public void setMoneyConfig(String[] moneyConfig) {
        this.moneyConfig = moneyConfig;
    }

    public List<KeyValueConfig> getPayConfig() {
        return payConfig;
    }

    public void setPayConfig(List<KeyValueConfig> payConfig) {
        this.payConfig = payConfig;
    }

}
