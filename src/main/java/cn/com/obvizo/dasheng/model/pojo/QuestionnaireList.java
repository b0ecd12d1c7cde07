/*
 * Extends ResponseRet with a list of QuestionnaireInfo entries, stored by reference and null until
 * set, for the questionnaire page.
 */
package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;
import java.util.List;

/**
 * 调查问卷集合实体层-结果集
 */
public class QuestionnaireList extends ResponseRet implements Serializable {

	private static final long serialVersionUID = -3134233280431964107L;
	private List<QuestionnaireInfo> questionList;

	public List<QuestionnaireInfo> getQuestionList() {
		return questionList;
	}
	public void setQuestionList(List<QuestionnaireInfo> questionList) {
		this.questionList = questionList;
	}

}
