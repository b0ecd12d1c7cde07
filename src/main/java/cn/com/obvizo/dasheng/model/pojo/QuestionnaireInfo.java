package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 调查问卷实体层-插入方法名称
 */
public class QuestionnaireInfo implements Serializable {

    private static final long serialVersionUID = 3200769403734277947L;

    /**
     * Capitalized field names such as PSQID and QA are the names Java serialization records, so
     * renaming them breaks reading earlier streams.
     */
    private String PSQID; // 调查问卷ID
    private String PSQ; // 问题
    /**
     * An int flag that reads as 0 when never set.
     */
    private int isAnswer; // 是否有回答
    /**
     * The item list is stored by reference and is null until setQA is called.
     */
    private List<QuestionItem> QA;

    public String getPSQID() {
        return PSQID;
    }

    public void setPSQID(String pSQID) {
        PSQID = pSQID;
    }

    public String getPSQ() {
        return PSQ;
    }

    public void setPSQ(String pSQ) {
        PSQ = pSQ;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    public List<QuestionItem> getQA() {
        return QA;
    }

    public void setQA(List<QuestionItem> qA) {
        QA = qA;
    }

}
