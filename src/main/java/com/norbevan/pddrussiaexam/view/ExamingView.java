/*
 * Builds an exam ticket of 20 questions, each drawn at random from any ticket in
 * LaunchFragmentActivity.data, and runs it through the inherited ticket screen. On recreation the
 * random ticket and the attempt are read back from the Bundle rather than drawn again. Labels show
 * 1-based numbers, and each answer is stored and followed at once by next().
 */
package com.norbevan.pddrussiaexam.view;

import android.os.Bundle;

import com.norbevan.pddrussiaexam.model.ExamingViewStateData;
import com.norbevan.pddrussiaexam.model.QuestionData;
import com.norbevan.pddrussiaexam.model.TicketData;
import com.norbevan.pddrussiaexam.model.UserAnswerData;

import java.util.List;
import java.util.Random;

public class ExamingView extends TicketEducationView 
{
	@Override
	protected void createTicketData(Bundle savedInstanceState) 
	{
		if (savedInstanceState != null)
		{
			stateData = (ExamingViewStateData) savedInstanceState.getSerializable("stateData");
			// Both keys are read here. "ticketData" is written by onSaveInstanceState below,
			// because a mixed ticket cannot be looked up again in data.
			ticketData = (TicketData) savedInstanceState.getSerializable("ticketData");
		}
		else
		{
			ticketData = createRandomTicket(LaunchFragmentActivity.data);
			// -1 is passed where a ticket number goes because the questions come from many
			// tickets.
			stateData = new ExamingViewStateData(-1);
		}
	}
	
	private TicketData createRandomTicket(List<TicketData> data) 
	{
		TicketData ticketData = new TicketData(-1);
		// The draw repeats until addQuestion returns true, so each of the 20 slots holds a
		// question it accepted; if it never accepts any, the loop does not end.
		for (int i = 0; i < 20; i++)
		{
			QuestionData newQuestion;
			do 
			{
				newQuestion = getRandomQuestion(data);
			}
			while (!ticketData.addQuestion(newQuestion));
		}
		return ticketData;
	}
	
	private QuestionData getRandomQuestion(List<TicketData> data)
	{
		Random random = new Random();
		// Random.nextInt throws IllegalArgumentException when data is empty. The question index is
		// taken from 0..19, so every ticket must answer getQuestion for those indices.
		int ticketNumber = random.nextInt(data.size());
		int questionNumber = random.nextInt(20);
		return data.get(ticketNumber).getQuestion(questionNumber);
	}

	@Override
	protected void updateTicketNumberTextView() 
	{
		QuestionData question = getQuestionData();
		// Stored numbers are 0-based. For example, ticket 4 and question 0 are shown as ticket 5,
		// question 1.
		int ticketNumber = question.getTicketNumber()+1;
		int questionNumber = question.getQuestionNumber()+1;
		ticketNumberTextView.setText("Билет №"+ticketNumber+" Вопрос №"+questionNumber);
	}

	@Override
	protected void userMakeAnswer(String option, QuestionData question) 
	{
		UserAnswerData answer = new UserAnswerData(option, question);
		stateData.setUserAnswer(answer, stateData.getCurrentQuestion());
		next();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		outState.putSerializable("ticketData", ticketData);
	}
}
