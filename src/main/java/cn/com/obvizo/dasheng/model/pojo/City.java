/*
 * Serializable holder of four string fields with plain getters and setters. There is no
 * validation, and each field stays null until it is set.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

public class City implements Serializable {

	/**
	 * Fixed version id. Renaming these fields breaks reading copies serialized earlier.
	 */
	private static final long serialVersionUID = -1174283401759592588L;
	private String ci;
	private String cn;
	private String pci;
	private String pcn;

	public String getCi() {
		return ci;
	}

	public void setCi(String ci) {
		this.ci = ci;
	}

	public String getCn() {
		return cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public String getPci() {
		return pci;
	}

	public void setPci(String pci) {
		this.pci = pci;
	}

	public String getPcn() {
		return pcn;
	}

	public void setPcn(String pcn) {
		this.pcn = pcn;
	}

}
