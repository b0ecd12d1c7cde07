package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * Small-amount payment without password: payStatus "1" is on, money is the limit.
 */
public class MemberSetting implements Serializable {
    private static final long serialVersionUID = 1L;

    private String payStatus;
    private long money;

    public long getMoney() {
        return money;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
