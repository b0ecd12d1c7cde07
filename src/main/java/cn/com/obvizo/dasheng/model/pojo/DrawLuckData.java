/*
 * ResponseRet subtype carrying two arrays and an int count. Getters return the stored arrays
 * themselves, so changes a caller makes to an element are visible through this object.
 */
package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;

public class DrawLuckData extends ResponseRet implements Serializable {

    private static final long serialVersionUID = 5792597715508063278L;

    /**
     * Null until set, so check before iterating.
     */
    private DrawInfo[] drawData;
    /**
     * An int that reads as 0 when never set.
     */
    private int num;
    private DrawPersonName[] drawList;

    public DrawInfo[] getDrawData() {
        return drawData;
    }

    public void setDrawData(DrawInfo[] drawData) {
        this.drawData = drawData;
    }

    /**
     * Static accessor that only returns the constant version id.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public DrawPersonName[] getDrawList() {
        return drawList;
    }

    public void setDrawList(DrawPersonName[] drawList) {
        this.drawList = drawList;
    }
}
