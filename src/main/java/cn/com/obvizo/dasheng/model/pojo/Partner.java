package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * A partner company of the nearby search; stations carry its id as companyId.
 */
public class Partner implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String companyName;

    public String getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }
}
