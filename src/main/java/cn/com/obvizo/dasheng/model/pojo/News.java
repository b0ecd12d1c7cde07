package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;
import java.util.List;

/**
 * News reply; JsonParse fills newsList from the array in msg.
 */
public class News extends ResponseRet implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<NewsData> newsList;

    public List<NewsData> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsData> newsList) {
        this.newsList = newsList;
    }
}
