/*
 * Holds one member car entry, a licensePlate and an octaneRating kept as free strings with no
 * checks, serializable under a fixed serialVersionUID.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * 我的爱车信息
 */
public class MemberCar implements Serializable {

	private static final long serialVersionUID = 777173496063226250L;

	private String licensePlate;
	private String octaneRating;

	public String getLicensePlate() {
		return licensePlate;
	}

	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}

	public String getOctaneRating() {
		return octaneRating;
	}

	public void setOctaneRating(String octaneRating) {
		this.octaneRating = octaneRating;
	}

}
