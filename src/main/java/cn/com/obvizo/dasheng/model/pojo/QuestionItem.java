package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * A question of a questionnaire; answer holds the options separated by ";".
 */
public class QuestionItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String question;
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }
}
