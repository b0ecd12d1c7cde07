/*
 * ResponseRet subtype exposing an Invoice array through a public field that shares the class name.
 * Its accessors return and replace that same array.
 */
package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;

public class InvoiceList extends ResponseRet implements Serializable {
    private static final long serialVersionUID = 1186356654793970581L;

    public Invoice[] InvoiceList;

    public Invoice[] getInvoiceList() {
        return InvoiceList;
    }

    public void setInvoiceList(Invoice[] invoiceList) {
        InvoiceList = invoiceList;
    }

}
