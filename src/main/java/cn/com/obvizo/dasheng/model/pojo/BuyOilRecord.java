/*
 * ResponseRet subtype holding three long totals and one BuyOilRecordPayHistoryList. Accessors read
 * and write the fields directly with no arithmetic, so the totals are never recomputed from the
 * history here.
 */
package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;

public class BuyOilRecord extends ResponseRet implements Serializable {

    private static final long serialVersionUID = -8292510176131752170L;

    /**
     * Primitive longs default to 0 when unset.
     */
    private long amountsaved; //节省金额
    private long sunmoney; //消费金额
    private long ugold; //u币数量
    /**
     * Null until set. The getter returns the stored object itself.
     */
    private BuyOilRecordPayHistoryList payhistorylist;

    public long getUgold() {
        return ugold;
    }

    public void setUgold(long ugold) {
        this.ugold = ugold;
    }

    public long getAmountsaved() {
        return amountsaved;
    }

    public void setAmountsaved(long amountsaved) {
        this.amountsaved = amountsaved;
    }

    public long getSunmoney() {
        return sunmoney;
    }

    public void setSunmoney(long sunmoney) {
        this.sunmoney = sunmoney;
    }

    public BuyOilRecordPayHistoryList getPayhistorylist() {
        return payhistorylist;
    }

    public void setPayhistorylist(BuyOilRecordPayHistoryList payhistorylist) {
        this.payhistorylist = payhistorylist;
    }

}
