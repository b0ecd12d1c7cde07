package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * Date part of a coin record.
 */
public class UgoldDate implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tradeDate;
}
