/*
 * Extends ResponseRet with an InitConfig, the invoice choices and the station list needed to set
 * up the recharge page. Each part is independent and null until set.
 */
package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;
import java.util.List;

/**
 * 充值页面初始化实体层
 *
 */
public class RechargeInit extends ResponseRet implements Serializable {

    private static final long serialVersionUID = -5346949821830841033L;

    private InitConfig initConfig;
    private List<InvoiceInit> invoiceList;
    /**
     * The accessors say gasStationList but the field is station, so Java serialization and any
     * field-based mapper see the name station.
     */
    private List<ListGasStation> station;

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }

    public List<InvoiceInit> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(List<InvoiceInit> invoiceList) {
        this.invoiceList = invoiceList;
    }

    public List<ListGasStation> getGasStationList() {
        return station;
    }

    public void setGasStationList(List<ListGasStation> gasStationList) {
        station = gasStationList;
    }

}
