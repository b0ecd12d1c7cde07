package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * Coins given for completing the member data.
 */
public class PerfectReturnGold implements Serializable {
    private static final long serialVersionUID = 1L;

    private long money;

    public long getMoney() {
        return money;
    }
}
