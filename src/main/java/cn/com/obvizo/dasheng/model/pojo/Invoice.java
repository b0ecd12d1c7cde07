package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * An invoice title of the member, with the address the invoice is sent to.
 */
public class Invoice implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String invoiceName;
    private int isDefault;
    private String consigneeName;
    private String consigneePhone;
    private String consigneeProvince;
    private String consigneeCity;
    private String consigneeArea;
    private String consigneeAddress;
    private String consigneePostCode;

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getConsigneeArea() {
        return consigneeArea;
    }

    public String getConsigneeCity() {
        return consigneeCity;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public String getConsigneePostCode() {
        return consigneePostCode;
    }

    public String getConsigneeProvince() {
        return consigneeProvince;
    }

    public String getId() {
        return id;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
