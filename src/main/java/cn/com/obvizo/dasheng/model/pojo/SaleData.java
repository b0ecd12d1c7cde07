package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;
import java.util.List;

/**
 * A page of sales.
 */
public class SaleData extends ResponseRet implements Serializable {
    private static final long serialVersionUID = 1L;

    private int totalCount;
    private List<SaleDataSingle> list;

    public List<SaleDataSingle> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setList(List<SaleDataSingle> list) {
        this.list = list;
    }
}
