/*
 * Extends ResponseRet with a list of ListPurchaseCardRecord entries. The field is typed ArrayList,
 * so only an ArrayList can be passed to the setter, which is named setStation.
 */
package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会员名下加油卡信息
 */
public class PurchaseCardRecord extends ResponseRet implements Serializable {

    private static final long serialVersionUID = -2467491394062183623L;

    private ArrayList<ListPurchaseCardRecord> list;

    public ArrayList<ListPurchaseCardRecord> getList() {
        return list;
    }

    public void setStation(ArrayList<ListPurchaseCardRecord> list) {
        this.list = list;
    }

}
