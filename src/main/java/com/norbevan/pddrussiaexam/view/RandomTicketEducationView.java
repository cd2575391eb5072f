/*
 * Opens one whole ticket chosen by a random index into the shared data and statistics lists, and
 * starts a new attempt tagged with that ticket's number.
 */
package com.norbevan.pddrussiaexam.view;

import android.os.Bundle;

import com.norbevan.pddrussiaexam.model.ExamingViewStateData;

import java.util.Random;

public class RandomTicketEducationView extends TicketEducationView 
{
	@Override
	protected void createTicketData(Bundle savedInstanceState)
	{
		Random random = new Random();
		// A number is drawn even on recreation and then replaced by the saved one.
		int randomTicketNumber = random.nextInt(LaunchFragmentActivity.data.size());
		// After recreation the saved attempt names its ticket, which is kept.
		if (savedInstanceState != null)
			randomTicketNumber = ((ExamingViewStateData)savedInstanceState.getSerializable("stateData")).getTicketNumber();
		
		// Statistics and tickets are read at the same index, so the two lists must line up.
		ticketStatistic = LaunchFragmentActivity.statistic.get(randomTicketNumber);
		ticketData = LaunchFragmentActivity.data.get(randomTicketNumber);
		if (savedInstanceState != null)
			stateData = (ExamingViewStateData)savedInstanceState.getSerializable("stateData");
		else
			stateData = new ExamingViewStateData(ticketStatistic.getNumber()); 
	}
}
