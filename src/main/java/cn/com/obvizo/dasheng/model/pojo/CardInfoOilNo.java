/*
 * Serializable holder of three strings, one per oil grade per the field comments. Each value is
 * null until set and is text, not a number.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

public class CardInfoOilNo implements Serializable {

	/**
	 * Version id 1L. Changing it breaks deserializing copies written earlier.
	 */
	private static final long serialVersionUID = 1L;

    private String Oild0; // 柴油
    private String Oil93; // 93号汽油
    private String Oil97; // 97号汽油

    public String getOild0() {
        return Oild0;
    }

    public void setOild0(String oild0) {
        this.Oild0 = oild0;
    }

    public String getOil93() {
		return Oil93;
	}

	public void setOil93(String oil93) {
		Oil93 = oil93;
	}

	public String getOil97() {
		return Oil97;
	}

	public void setOil97(String oil97) {
		Oil97 = oil97;
	}

}
