package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;
import java.util.List;

/**
 * Prizes of the lucky draw; JsonParse fills drawList from the array in msg.
 */
public class DrawList extends ResponseRet implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<DrawInfo> drawList;

    public List<DrawInfo> getDrawList() {
        return drawList;
    }

    public void setDrawList(List<DrawInfo> drawList) {
        this.drawList = drawList;
    }
}
