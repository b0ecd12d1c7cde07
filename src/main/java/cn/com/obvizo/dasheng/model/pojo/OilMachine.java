/*
 * Describes one machine by Id and oilMachineName and holds its guns as a list of OilGun entries.
 * The list is kept by reference and is null until set, so code walking a machine's guns must allow
 * for that.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;
import java.util.List;

public class OilMachine implements Serializable {

	private static final long serialVersionUID = 5650073566063202676L;

	private String Id;
	private List<OilGun> oilGun;
	private String oilMachineName;

	public String getOilMachineName() {
		return oilMachineName;
	}

	public void setOilMachineName(String oilMachineName) {
		this.oilMachineName = oilMachineName;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public List<OilGun> getOilGun() {
		return oilGun;
	}

	public void setOilGun(List<OilGun> oilGun) {
		this.oilGun = oilGun;
	}

}
