package cn.com.obvizo.dasheng.model;

import java.io.Serializable;

/**
 * The envelope of every reply of the web service: msgcode (100 = success) and msg (message text,
 * a value, or the JSON text of the payload). Every parsed reply extends it.
 */
public class ResponseRet implements Serializable {
    private static final long serialVersionUID = 1L;

    private int msgcode;
    private String msg;

    public int getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(int msgcode) {
        this.msgcode = msgcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
