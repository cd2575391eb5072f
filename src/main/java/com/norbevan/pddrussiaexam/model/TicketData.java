package com.norbevan.pddrussiaexam.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Ticket information class.
 *
 */
public class TicketData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private int number;
	/**
	 * Questions are kept in the order they were added, which is the order they appear in the data
	 * file, not sorted by question number.
	 */
	private List<QuestionData> questions;
	
	/**
	 * Creator of ticket
	 * @param number - ticket's number
	 */
	public TicketData(int number) {
		this.number = number;
		this.questions = new ArrayList<QuestionData>();
	}
	
	/**
	 * Getting ticket's number
	 * @return ticket number
	 */
	public int getNumber() {
		return number;
	}
	
	/**
	 * Setting number of ticket
	 * @param number new number
	 */
	public void setNumber(int number) {
		this.number = number;
	}
	
	/**
	 * Getting the questions store list
	 * @return list of questions
	 */
	public List<QuestionData> getQuestions() {
		return questions;
	}
	
	/**
	 * Setting the questions store list
	 * @param questions new list
	 */
	public void setQuestions(List<QuestionData> questions) {
		this.questions = questions;
	}
	
	/**
	 * Adding question to ticket
	 * @param questionData data for the creator of question
	 * @return {@code true} - if question adding to ticket sucessfully.
	 *         {@code false} - if question already exists in the ticket
	 *         
	 */
	public boolean addQuestion(QuestionData questionData) {
		// contains uses QuestionData.equals, so duplicates are judged by ticket and question
		// number alone.
		if (!this.questions.contains(questionData)) {
			this.questions.add(questionData);
			return true;
		}
		return false;
	}
	
	@Override
	public String toString() {
		String text = "";
		for (QuestionData questionData : this.questions)
			text += questionData.toString() + "\n";
		return text;
	}


	/**
	 * The index is a list position, not the question number stored in QuestionData.
	 */
	public QuestionData getQuestion(int currentQuestion) {
		return questions.get(currentQuestion);
	}
}
