package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * The extra of a push: k 1 news, 2 sale; v the page URL.
 */
public class PushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private int k;
    private String v;

    public int getK() {
        return k;
    }

    public String getV() {
        return v;
    }
}
