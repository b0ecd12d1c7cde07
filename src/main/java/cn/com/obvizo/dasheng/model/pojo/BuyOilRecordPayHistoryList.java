package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * A page of fuel orders.
 */
public class BuyOilRecordPayHistoryList implements Serializable {
    private static final long serialVersionUID = 1L;

    private int totalCount;
    private BuyOilRecordPayHistoryListItem[] list;

    public BuyOilRecordPayHistoryListItem[] getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
