/*
 * ResponseRet subtype holding one list of GasStationOilDetails. The field is declared after its
 * accessors, which Java permits. It is null until set, and the getter returns the same list.
 */
package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;
import java.util.List;

public class GasStationDetails extends ResponseRet implements Serializable {

    public List<GasStationOilDetails> getOilDetail() {
        return oilDetail;
    }

    public void setOilDetail(List<GasStationOilDetails> oilDetail) {
        this.oilDetail = oilDetail;
    }

    private List<GasStationOilDetails> oilDetail;

    private static final long serialVersionUID = -4330575591386501103L;

}
