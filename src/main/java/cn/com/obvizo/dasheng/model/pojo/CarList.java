/*
 * ResponseRet subtype wrapping a Car array. The field is public, and the getter returns that same
 * array rather than a copy.
 */
package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;

public class CarList extends ResponseRet implements Serializable {

	public Car[] carArray;

	public Car[] getCarArray() {
		return carArray;
	}

	public void setCarArray(Car[] carArray) {
		this.carArray = carArray;
	}

}
