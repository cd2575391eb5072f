/*
 * Holds the state of one exam attempt over a ticket of 20 questions: which question is shown, the
 * answer given for each one, and whether the screen shows a question or information. Answers are
 * stored by question index and feed both the per-question badge drawable and the right and error
 * totals that TicketStatistic.update reads.
 */
package com.norbevan.pddrussiaexam.model;

import com.norbevan.pddrussiaexam.R;

import java.io.Serializable;

public class ExamingViewStateData implements Serializable  {
	
	private static final long serialVersionUID = 1L;
	
	public static enum State {
		QUESTION,
		INFORMATION
	}

	private int currentQuestion = 0;
	/**
	 * One slot per question, where null means not yet answered; its length of 20 is the bound that
	 * hasNext checks.
	 */
	private UserAnswerData[] answers = new UserAnswerData[20];
	private State state = State.QUESTION;
	
	private int ticketNumber;
	
	public ExamingViewStateData(int ticketNumber) {
		this.ticketNumber = ticketNumber;
	}
	
	public int getCurrentQuestion() {
		return currentQuestion;
	}
	
	public void setCurrentQuestion(int currentQuestion) {
		this.currentQuestion = currentQuestion;
	}
	
	/**
	 * Advances first and then checks the new index, so after the last question the index is 20 and
	 * the call returns false.
	 */
	public boolean nextQuestion() {
		currentQuestion++;
		return hasNext();
	}
	
	public void setUserAnswer(UserAnswerData answer, int questionNumber) {
		this.answers[questionNumber] = answer;
	}
	
	/**
	 * An unanswered slot shows the current or default badge, while an answered slot shows right or
	 * error even when it is the current question.
	 */
	public int getQuestionState(int questionNumber) {
		if (answers[questionNumber] == null)
			return (questionNumber == currentQuestion)?
					R.drawable.question_number_current:
					R.drawable.question_number_default; 
		return answers[questionNumber].isRight()?
				R.drawable.question_number_right:
				R.drawable.question_number_error;
	}
	
	public boolean hasNext() {
		return currentQuestion < answers.length;
	}
	
	public State getState() {
		return state;
	}
	
	public void setState(State state) {
		this.state = state;
	}
	
	public int getAmountRightAnswers() {
		int amount = 0;
		for (int i = 0;i<answers.length;i++) {
			if (answers[i] != null && answers[i].isRight()) {
				amount++;
			}
		}
		return amount;
	}
	
	public int getAmountErrors() {
		int amount = 0;
		for (int i = 0;i<answers.length;i++) {
			if (answers[i] != null && ! answers[i].isRight()) {
				amount++;
			}
		}
		return amount;
	}

	public int getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(int ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

}
