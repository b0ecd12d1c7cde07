package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Keywords searched before, newest first.
 */
public class HistoryKeyword implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<String> keywordList;

    public List<String> getKeywordList() {
        return keywordList;
    }

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }
}
