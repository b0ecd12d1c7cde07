/*
 * Gathers station, member account, car and invoice lists, an InitConfig and two long totals into
 * one serializable ResponseRet subtype. Every setter stores the reference it is given, and every
 * getter hands that same object back without copying it.
 */
package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;
import java.util.List;

public class ApplyInit extends ResponseRet implements Serializable {

    /**
     * Fixed version id. Changing it, or renaming fields, breaks deserializing copies written
     * earlier.
     */
    private static final long serialVersionUID = -745292804466837743L;
    /**
     * Reference fields start as null, so callers must check for null. The same list object is
     * shared with whoever set it, so later edits made through either reference show up in both.
     */
    private List<GasStation> station;
    private List<MyMemberAccount> memberAccountList;
    /**
     * These long totals default to 0 when never set, which cannot be told apart from a real zero.
     */
    private long uGoldNum;
    private long buyOilSumMoney;
    private InitConfig initConfig;
    private List<MemberCar> memberCarList;
    private List<InvoiceInit> invoiceList;

    public List<GasStation> getStation() {
        return station;
    }

    public List<MyMemberAccount> getMemberAccountList() {
        return memberAccountList;
    }

    public void setMemberAccountList(List<MyMemberAccount> memberAccountList) {
        this.memberAccountList = memberAccountList;
    }

    public void setStation(List<GasStation> station) {
        this.station = station;
    }

    /**
     * The lowercase u after get and set keeps the accessor names in line with the field uGoldNum.
     */
    public long getuGoldNum() {
        return uGoldNum;
    }

    public void setuGoldNum(long uGoldNum) {
        this.uGoldNum = uGoldNum;
    }

    public long getBuyOilSumMoney() {
        return buyOilSumMoney;
    }

    public void setBuyOilSumMoney(long buyOilSumMoney) {
        this.buyOilSumMoney = buyOilSumMoney;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }

    public List<MemberCar> getMemberCarList() {
        return memberCarList;
    }

    public void setMemberCarList(List<MemberCar> memberCarList) {
        this.memberCarList = memberCarList;
    }

    public List<InvoiceInit> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(List<InvoiceInit> invoiceList) {
        this.invoiceList = invoiceList;
    }
}
