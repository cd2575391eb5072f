/*
 * Builds the ticket list screen. After the activity exists, it walks the statistics list held
 * statically by LaunchFragmentActivity. For each entry it appends a row, made by a
 * TicketItemViewController, to the inflated layout's list.
 */
package com.norbevan.pddrussiaexam.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norbevan.pddrussiaexam.R;
import com.norbevan.pddrussiaexam.model.TicketStatistic;
import com.norbevan.pddrussiaexam.viewcontroller.TicketItemViewController;

/**
 * The list of tickets, one row with its statistic for each.
 */
public class TicketsView extends TrackedFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tickets_view, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() is not null here because onCreateView has already returned the inflated
		// layout.
		LinearLayout list = (LinearLayout) getView().findViewById(R.id.ticketsViewList);
		for (TicketStatistic ticketStatistic : LaunchFragmentActivity.statistic)
			list.addView(new TicketItemViewController(ticketStatistic).createView(getActivity()));
	}
}
