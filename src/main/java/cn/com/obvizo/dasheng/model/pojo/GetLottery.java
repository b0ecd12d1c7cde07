/*
 * ResponseRet subtype carrying two strings, content and drawId, through plain accessors with no
 * checks. Both remain null until they are set.
 */
package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;

public class GetLottery extends ResponseRet implements Serializable {

	/**
	 * Fixed version id. Changing it breaks reading older serialized copies.
	 */
	private static final long serialVersionUID = 8556218101139133586L;
	private String content;
	private String drawId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDrawId() {
		return drawId;
	}

	public void setDrawId(String drawId) {
		this.drawId = drawId;
	}

}
