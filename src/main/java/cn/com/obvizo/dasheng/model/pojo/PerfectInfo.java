/*
 * Extends ResponseRet with a single PerfectReturnGold, which stays null until set, so callers
 * check it before reading the returned gold.
 */
package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;

/**
 * 完善信息后 会得送积分
 */
public class PerfectInfo extends ResponseRet implements Serializable {

    private static final long serialVersionUID = -7547829178046995510L;

    private PerfectReturnGold gold;

    public PerfectReturnGold getGold() {
        return gold;
    }

    public void setGold(PerfectReturnGold gold) {
        this.gold = gold;
    }

}
