/*
 * Groups a list of NewsInfo under one newsGroup label; the list is stored by reference, and the
 * setter is named setNewsInfos while the getter is getNewsInfo.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;
import java.util.List;

public class NewsData implements Serializable{

	private static final long serialVersionUID = 5745748400253900325L;
	
	private String newsGroup;
	private List<NewsInfo> newsInfo;
	public String getNewsGroup() {
		return newsGroup;
	}
	public void setNewsGroup(String newsGroup) {
		this.newsGroup = newsGroup;
	}
	public List<NewsInfo> getNewsInfo() {
		return newsInfo;
	}
	public void setNewsInfos(List<NewsInfo> newsInfo) {
		this.newsInfo = newsInfo;
	}
	

}
