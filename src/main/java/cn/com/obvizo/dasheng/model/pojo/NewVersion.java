package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;

/**
 * The newest app version: forcedupdate 0 ask, 1 force, 2 none, 3 force on wifi.
 */
public class NewVersion extends ResponseRet implements Serializable {
    private static final long serialVersionUID = 1L;

    private String versionno;
    private String versionname;
    private String content;
    private String link;
    private int forcedupdate;

    public String getContent() {
        return content;
    }

    public int getForcedupdate() {
        return forcedupdate;
    }

    public String getLink() {
        return link;
    }

    public String getVersionname() {
        return versionname;
    }

    public String getVersionno() {
        return versionno;
    }
}
