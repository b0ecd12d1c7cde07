package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * An invoice title offered when ordering or recharging.
 */
public class InvoiceInit implements Serializable {
    private static final long serialVersionUID = 1L;

    private String invoiceName;

    public String getInvoiceName() {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }
}
