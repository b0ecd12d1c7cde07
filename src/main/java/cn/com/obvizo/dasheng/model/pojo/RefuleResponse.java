/*
 * Extends ResponseRet with a total balance and a per-station account list for the member. The
 * total is a separate field, not computed from the list, so the two may disagree.
 */
package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;
import java.util.ArrayList;

public class RefuleResponse extends ResponseRet implements Serializable {

    private static final long serialVersionUID = -5500400644343973152L;

    private long totalBalance;
    /**
     * Typed as ArrayList, so the setter takes only an ArrayList, and it stays null until set.
     */
    private ArrayList<RefuleRecordList> memberStationAccount;

    public long getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(long totalBalance) {
        this.totalBalance = totalBalance;
    }

    public ArrayList<RefuleRecordList> getMemberStationAccount() {
        return memberStationAccount;
    }

    public void setMemberStationAccount(ArrayList<RefuleRecordList> memberStationAccount) {
        this.memberStationAccount = memberStationAccount;
    }

}
