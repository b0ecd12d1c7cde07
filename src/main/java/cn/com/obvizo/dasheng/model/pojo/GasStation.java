package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A station the member can order fuel at, with its oil machines.
 */
public class GasStation implements Serializable {
    private static final long serialVersionUID = 1L;

    private String stationId;
    private String stationName;
    private String gasStationAddress;
    private List<OilMachine> oilMachine;

    public String getGasStationAddress() {
        return gasStationAddress;
    }

    public List<OilMachine> getOilMachine() {
        return oilMachine;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }
}
