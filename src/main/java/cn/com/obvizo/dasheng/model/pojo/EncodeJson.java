/*
 * Wraps a single encodemsg string in a serializable object. The setter stores the text exactly as
 * given; nothing is encoded or decoded in this class.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

public class EncodeJson implements Serializable {

    private static final long serialVersionUID = -4628041913373663764L;

    private String encodemsg;

    public String getEncodemsg() {
        return encodemsg;
    }

    public void setEncodemsg(String encodemsg) {
        this.encodemsg = encodemsg;
    }


}
