/*
 * Pairs an oil string with an oilMoney string. The price is text, so callers parse it and must
 * handle null or non-numeric values.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

public class GasStationOilDetails implements Serializable {

    private static final long serialVersionUID = 203189541526485814L;

    private String oil;

    public String getOilMoney() {
        return oilMoney;
    }

    public void setOilMoney(String oilMoney) {
        this.oilMoney = oilMoney;
    }

    private String oilMoney;

    public String getOil() {
        return oil;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

}
