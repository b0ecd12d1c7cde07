package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * A station of the nearby search, with its place, distance in metres and the figures the list shows.
 */
public class NearGasStation implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String stationName;
    private String gasStationAddress;
    private double distance;
    private double latitude;
    private double longitude;
    private String logo;
    private String oilMoney;
    private int lowest;
    private String commentNum;
    private int orderNum;
    private int starLevel;
    private String otherServices;
    private int consociation;
    private String companyId;

    public String getCommentNum() {
        return commentNum;
    }

    public String getCompanyId() {
        return companyId;
    }

    public int getConsociation() {
        return consociation;
    }

    public double getDistance() {
        return distance;
    }

    public String getGasStationAddress() {
        return gasStationAddress;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLogo() {
        return logo;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLowest() {
        return lowest;
    }

    public String getOilMoney() {
        return oilMoney;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getOtherServices() {
        return otherServices;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public String getStationName() {
        return stationName;
    }
}
