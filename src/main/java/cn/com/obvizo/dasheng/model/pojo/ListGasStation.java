package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * A station of the recharge screen. Its id comes under the key "id" (the order screen's stations
 * use "stationId"); it extends GasStation so the station picker can list and return both kinds.
 */
public class ListGasStation extends GasStation implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }
}
