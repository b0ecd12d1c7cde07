package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;

/**
 * A page of balance changes.
 */
public class ChargeConsumDetail extends ResponseRet implements Serializable {
    private static final long serialVersionUID = 1L;

    private int totalCount;
    private ChargeConsumDetailItem[] list;

    public ChargeConsumDetailItem[] getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
