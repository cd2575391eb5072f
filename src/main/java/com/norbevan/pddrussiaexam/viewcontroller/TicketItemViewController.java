/*
 * Builds the list row for one ticket's statistics and wires the row's tap to open that ticket's
 * study screen. The row is filled once, when it is inflated, from the TicketStatistic given to the
 * constructor. A tap goes through the static viewStateController held by LaunchFragmentActivity,
 * so that controller must exist before any row is tapped.
 */
package com.norbevan.pddrussiaexam.viewcontroller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbevan.pddrussiaexam.R;
import com.norbevan.pddrussiaexam.model.TicketStatistic;
import com.norbevan.pddrussiaexam.view.LaunchFragmentActivity;

public class TicketItemViewController {

	private TicketStatistic ticket;
	
	public TicketItemViewController(TicketStatistic ticket) {
		this.ticket = ticket;
	}
	
	public View createView(Activity context) {
		// Inflating with a null parent means the layout_ attributes on the layout's root element
		// are not applied until the list attaches the view.
		View view = context.getLayoutInflater().inflate(R.layout.tickets_item_view, null);
		TextView numberTextView = (TextView)view.findViewById(R.id.ticketItemNumberTextView);
		TextView allAttempsTextView = (TextView)view.findViewById(R.id.ticketItemAllAttempsTextView);
		TextView answersStatisticTextView = (TextView)view.findViewById(R.id.ticketItemAnswersStatisticTextView);
		TextView lastAttempTextView = (TextView)view.findViewById(R.id.ticketItemLastAttempTextView);
		TextView bestResultTextView = (TextView)view.findViewById(R.id.ticketItemBestResultTextView);
		ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.ticketItemBestResultProgressBar);
		
		// Ticket numbers are stored zero-based and shown one-based, so number 0 displays as "Билет
		// №1".
		numberTextView.setText("Билет №" + (ticket.getNumber() + 1));
		allAttempsTextView.setText("Всего попыток: " + ticket.getAllAttemps());
		lastAttempTextView.setText("Последняя попытка: " + ticket.getLastAttempInText());
		answersStatisticTextView.setText("Ответов/Правильных: " + ticket.getAllAnswers() + "/" + ticket.getRightAnswers());
		int bestResult = ticket.getBestResult();
		bestResultTextView.setText("Лучший результат: " + bestResult + "%");
		// The same integer shown as a percent becomes the bar's progress, so the bar is read on a
		// 0–100 scale: a best result of 75 shows "75%" and a three-quarter bar only if its max is
		// 100.
		progressBar.setProgress(bestResult);
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The zero-based number is passed unshifted, and setState hands this bundle to the
				// new TicketEducationView as its arguments.
				bundle.putInt("ticketNumber", ticket.getNumber());
				LaunchFragmentActivity.viewStateController.setState(ViewStateController.VIEW_STATE.TICKET_EDUCATION, bundle);
			}
		});
		
		return view;
	}
	
}
