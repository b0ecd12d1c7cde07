package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * Texts and draw type (1 fuel order, 2, 3 recharge) handed to the lucky-draw screen.
 */
public class LotteryViewInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String successTips;
    private String thanksTips;
    private String lotteryTips;
    private int type;

    public String getLotteryTips() {
        return lotteryTips;
    }

    public String getSuccessTips() {
        return successTips;
    }

    public String getThanksTips() {
        return thanksTips;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setLotteryTips(String lotteryTips) {
        this.lotteryTips = lotteryTips;
    }

    public void setSuccessTips(String successTips) {
        this.successTips = successTips;
    }

    public void setThanksTips(String thanksTips) {
        this.thanksTips = thanksTips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
