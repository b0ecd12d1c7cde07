/*
 * Extends ResponseRet with a content text, a phone string and two long counters, ugoldNum and
 * memberCount, each reading 0 when never set.
 */
package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;

/**
 * 我的推荐实体类
 */
public class RecommendData extends ResponseRet implements Serializable {

    /**
     * Fixed at 1L; it only has to stay the same between writing and reading a serialized
     * RecommendData.
     */
    private static final long serialVersionUID = 1L;

    private String content;
    private long ugoldNum;
    private String phone;
    private long memberCount;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUgoldNum() {
        return ugoldNum;
    }

    public void setUgoldNum(long ugoldNum) {
        this.ugoldNum = ugoldNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

}
