/*
 * Defines a response model's success flag, result code and result message, each read and written
 * through a getter and setter pair.
 */
package com.yj.www.frameworks.model;

public interface IResponseModel {
    public Boolean getSuccess();

    public String getResultCode();

    public String getResultMessage();

    public void setSuccess(Boolean success);

    public void setResultCode(String resultCode);

    public void setResultMessage(String resultMessage);
}
