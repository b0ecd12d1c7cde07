package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;

/**
 * 更新发票信息返回
 */
public class UpdateInvoiceInfo extends ResponseRet implements Serializable {

}
