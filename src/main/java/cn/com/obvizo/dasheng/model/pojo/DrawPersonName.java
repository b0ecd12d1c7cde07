/*
 * Serializable entry holding three strings: name, created time and phone. Each is kept as raw text
 * without parsing.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

public class DrawPersonName implements Serializable {

    /**
     * Fixed version id. Renaming fields breaks deserializing earlier copies.
     */
    private static final long serialVersionUID = 6619782927337458761L;

    private String DrawName;
    private String CreatedTime;
    private String Phone; //抽奖电话号码

    public String getPhone() {
        return Phone;
    }

    /**
     * The parameter name differs from the field only in case, so no this is needed.
     */
    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public String getDrawName() {
        return DrawName;
    }

    public void setDrawName(String drawName) {
        DrawName = drawName;
    }

}
