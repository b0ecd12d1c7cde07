package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * Balance of the member at one station; reserve1 is the station name.
 */
public class RefuleRecordList implements Serializable {
    private static final long serialVersionUID = 1L;

    private long balance;
    private String reserve1;

    public long getBalance() {
        return balance;
    }

    public String getReserve1() {
        return reserve1;
    }
}
