package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * A province, city or area as the area picker lists it.
 */
public class GenaralPCA implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
