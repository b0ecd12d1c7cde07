package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * A member's car as the car list, the car forms and the add-car screen show it.
 */
public class Car implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String models;
    private String brand;
    private String octaneRating;
    private String colorMode;
    private String licensePlate;
    private int isDefault;

    public String getBrand() {
        return brand;
    }

    public String getColorMode() {
        return colorMode;
    }

    public String getId() {
        return id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getModels() {
        return models;
    }

    public String getOctaneRating() {
        return octaneRating;
    }
}
