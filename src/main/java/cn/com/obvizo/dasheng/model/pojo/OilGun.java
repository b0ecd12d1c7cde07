/*
 * Holds one gun entry as an Id string and an OilGunName string; the capitalized field names are
 * the names Java serialization records.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

public class OilGun implements Serializable{

	private static final long serialVersionUID = -9154624487605640347L;
	
	private String Id;
	private String OilGunName;
	
		public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getOilGunName() {
		return OilGunName;
	}
	public void setOilGunName(String oilGunName) {
		OilGunName = oilGunName;
	}

	

	
	
	

}
