/*
 * Keeps lifetime statistics for one ticket: attempts, total and right answers, best percentage and
 * the time of the last attempt. update folds a finished exam into these counters.
 * getLastAttempInText turns the stored time into a relative phrase, using getTimeText to pick the
 * grammatical form that matches the count.
 */
package com.norbevan.pddrussiaexam.model;

import java.io.Serializable;

public class TicketStatistic implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Число билета
	 */
	private int number;
	
	/**
	 * Лучший результат
	 */
	private int bestResult;
	
	/**
	 * Все попытки
	 */
	private int allAttemps;
	
	/**
	 * Все ответы
	 */
	private int allAnswers;
	
	/**
	 * Правильные ответы
	 */
	private int rightAnswers;
	
	/**
	 * Последний раз
	 */
	private long lastAttemp;

	public TicketStatistic(int number) {
		this.number = number;
		this.bestResult = 0;
		this.allAttemps = 0;
		this.allAnswers = 0;
		this.rightAnswers = 0;
		this.lastAttemp = 0;
	}
	
	/**
	 * Sets only the number and best result; the other counters keep Java's default of zero.
	 */
	public TicketStatistic(int number, int bestResult) {
		this.number = number;
		this.bestResult = bestResult;
	}

	public int getBestResult() {
		return bestResult;
	}

	public void setBestResult(int bestResult) {
		this.bestResult = bestResult;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getAllAttemps() {
		return allAttemps;
	}

	public void setAllAttemps(int allAttemps) {
		this.allAttemps = allAttemps;
	}

	public int getAllAnswers() {
		return allAnswers;
	}

	public void setAllAnswers(int allAnswers) {
		this.allAnswers = allAnswers;
	}

	public int getRightAnswers() {
		return rightAnswers;
	}

	public void setRightAnswers(int rightAnswers) {
		this.rightAnswers = rightAnswers;
	}

	public long getLastAttemp() {
		return lastAttemp;
	}

	public void setLastAttemp(long lastAttemp) {
		this.lastAttemp = lastAttemp;
	}
	
	/**
	 * Обновление статистики на основе моддели экзамена
	 */
	public void update(ExamingViewStateData model) {
		allAttemps++;
		lastAttemp = System.currentTimeMillis();
		// Each attempt counts as 20 answers. The result is a whole percentage: 15 right gives
		// 15/20.0 = 0.75, times 100, which is 75, and bestResult keeps the larger of this and the
		// old best.
		allAnswers += 20;
		int rightAnswersAmount = model.getAmountRightAnswers();
		rightAnswers += rightAnswersAmount;
		int result = (int)((rightAnswersAmount/20.0f) * 100);
		bestResult = Math.max(result, bestResult);
	}

	public String getLastAttempInText() {
		String last;
		
		// Zero is the value set by the first constructor and means no attempt has been recorded
		// yet.
		if (lastAttemp == 0) {
			last = "Никогда";
		} else {
			// Picks the largest unit that is at least 1. For example, 25 hours ago gives 90000
			// seconds, hours = 25 and days = 1, so the day phrase is used. Anything under 60
			// seconds gives the "just now" text.
			int seconds = (int)((System.currentTimeMillis() - lastAttemp)/1000);
			int minutes = seconds/60;
			int hours = seconds/3600;
			int days = hours/24;
			int weeks = days/7;
			
			if (weeks > 0) {
				last = weeks + " " + getTimeText(weeks, "неделю","недели","недель") + " назад";
			} else if (days > 0) {
				last = days + " " + getTimeText(days, "день","дня","дней") + " назад";
			} else if (hours > 0) {
				last = hours + " " + getTimeText(hours, "час", "часа", "часов") + " назад";
			} else if (minutes > 0) {
				last = minutes + " " + getTimeText(minutes, "минуту", "минуты", "минут") + " назад";
			} else {
				last = "Только что";
			}
		
		}
		
		return last;
	}

	/**
	 * Chooses among three word forms by the last digit and the last two digits. For example, 21
	 * ends in 1 and takes titleOne, 23 ends in 3 and takes titleTwoFour, 12 falls in the 11–14
	 * range and takes titleMoreFour, and 25 keeps the default.
	 */
	private String getTimeText(int timePeriodAmount, String titleOne, String titleTwoFour, String titleMoreFour) {
		
		String s = titleMoreFour;
		
		int value = timePeriodAmount % 10;
		// 11..14 take the plural form
		int tens = timePeriodAmount % 100;
		
		if (tens >= 11 && tens <= 14)
			s = titleMoreFour;
		else if (value == 1)
			s = titleOne;
		else if (value<=4 && value>=2)
			s = titleTwoFour;
		
		return s;
	}

}
