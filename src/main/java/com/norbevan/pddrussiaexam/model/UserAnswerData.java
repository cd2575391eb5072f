/*
 * Records the option text a user chose for one question, together with that question, so the
 * answer can be judged right or wrong later.
 */
package com.norbevan.pddrussiaexam.model;

import java.io.Serializable;

public class UserAnswerData implements Serializable {
	
	private String answerOption;
	private QuestionData questionData;
	
	public UserAnswerData(String answerOption, QuestionData questionData) {
		this.setAnswerOption(answerOption);
		this.setQuestionData(questionData);
	}
	
	/**
	 * Compares by option text, not by index, against the option at the question's right-answer
	 * index.
	 */
	public boolean isRight() {
		return this.answerOption.equals(this.questionData.getContentRightAnswer());
	}

	public String getAnswerOption() {
		return answerOption;
	}

	public void setAnswerOption(String answerOption) {
		this.answerOption = answerOption;
	}

	public QuestionData getQuestionData() {
		return questionData;
	}

	public void setQuestionData(QuestionData questionData) {
		this.questionData = questionData;
	}

}
