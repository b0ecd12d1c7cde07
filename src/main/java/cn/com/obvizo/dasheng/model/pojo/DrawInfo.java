package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * A prize of the lucky draw.
 */
public class DrawInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String drawName;

    public String getDrawName() {
        return drawName;
    }

    public String getId() {
        return id;
    }
}
