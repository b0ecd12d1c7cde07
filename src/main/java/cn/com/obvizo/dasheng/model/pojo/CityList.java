package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Provinces, cities and areas of the area picker.
 */
public class CityList implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<City> cityList;

    public List<City> getCityList() {
        return cityList;
    }
}
