package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;

/**
 * Choices for the add-car form: colours, vehicle makes, model codes and oil grades.
 */
public class CarInfo extends ResponseRet implements Serializable {
    private static final long serialVersionUID = 1L;

    private String[] colorList;
    private String[] vehicleList;
    private String[] modeCodeList;
    private CardInfoOilNo oilList;

    public String[] getColorList() {
        return colorList;
    }

    public String[] getModeCodeList() {
        return modeCodeList;
    }

    public CardInfoOilNo getOilList() {
        return oilList;
    }

    public String[] getVehicleList() {
        return vehicleList;
    }
}
