/*
 * Describes an available version by name and size; versionSize is a long that reads as 0 when
 * never set, with no unit fixed by this class.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

public class NewVersionInfo implements Serializable {

	private static final long serialVersionUID = 6801265861466391916L;

	private String versionName;
	private long versionSize;
	
	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public long getVersionSize() {
		return versionSize;
	}

	public void setVersionSize(long versionSize) {
		this.versionSize = versionSize;
	}

}
