// Stand-in for the Baidu location SDK's options (com.baidu.location.LocationClientOption): holds
// the settings a client is started with.
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String coorType;
    int priority;
    boolean poiExtraInfo;
    String prodName;
    int scanSpan;
    int timeOut;
    String addrType;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPoiExtraInfo(boolean poiExtraInfo) {
        this.poiExtraInfo = poiExtraInfo;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    /** Interval between two reports in ms; below 1000 the client reports once per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
