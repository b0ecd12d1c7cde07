package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * A pay way: key "1" balance, "3" Alipay, "4" WeChat, "8" Yiji; value is its label.
 */
public class KeyValueConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
