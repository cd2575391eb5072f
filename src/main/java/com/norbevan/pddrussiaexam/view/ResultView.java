/*
 * Shows the outcome of a finished ticket run. It reads the ExamingViewStateData passed in its
 * arguments and fills the verdict, right-answer, error and percent labels from it. For a numbered
 * ticket it also updates and saves that ticket's statistics. onActivityCreated must do its view
 * lookups before updateComponents and addListeners, since both use the fields it sets. The three
 * buttons route back through the shared viewStateController in LaunchFragmentActivity, and the
 * replay button picks its target from the same ticket number.
 */
package com.norbevan.pddrussiaexam.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norbevan.pddrussiaexam.R;
import com.norbevan.pddrussiaexam.model.ExamingViewStateData;
import com.norbevan.pddrussiaexam.model.FileManager;
import com.norbevan.pddrussiaexam.model.TicketStatistic;
import com.norbevan.pddrussiaexam.viewcontroller.ViewStateController;

public class ResultView extends TrackedFragment{
	
	private ExamingViewStateData stateData;
	
	private Button menuButton;
	private Button ticketsButton;
	private Button replyButton;
	private TextView verdictTextView;
	private TextView rightAnswersTextView;
	private TextView percentTextView;
	private TextView errorsTextView;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The interstitial is tried on every attach unless ads are removed; if it has not finished
		// loading, nothing is shown and no retry is made.
		if (!LaunchFragmentActivity.isADSRemoved && LaunchFragmentActivity.interstitial.isLoaded()) {
			LaunchFragmentActivity.interstitial.show();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		return inflater.inflate(R.layout.result_view, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		// The arguments must carry the key "stateData"; TicketEducationView.showResultView puts it
		// there.
		stateData = (ExamingViewStateData)getArguments().getSerializable("stateData");
		
		verdictTextView = (TextView)getView().findViewById(R.id.resultViewVerdictTextView);
		rightAnswersTextView = (TextView)getView().findViewById(R.id.resultViewRightAnswers);
		errorsTextView = (TextView)getView().findViewById(R.id.resultViewErrors);
		percentTextView = (TextView)getView().findViewById(R.id.resultViewPercentTextView);
		menuButton = (Button)getView().findViewById(R.id.resultViewMenuButton);
		replyButton = (Button)getView().findViewById(R.id.resultViewReplyButton);
		ticketsButton = (Button)getView().findViewById(R.id.resultViewTicketsButton);
		
		updateComponents();
		
		addListeners();
	}
	
	private void addListeners() {
		menuButton.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				LaunchFragmentActivity.viewStateController.setState(ViewStateController.VIEW_STATE.MAIN_MENU);				
			}
		});
		
		ticketsButton.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				LaunchFragmentActivity.viewStateController.setState(ViewStateController.VIEW_STATE.TICKETS);				
			}
		});
		
		replyButton.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				// A ticket number other than -1 replays that ticket in education mode, passing the
				// number under "ticketNumber", which TicketEducationView.createTicketData reads;
				// -1 opens the exam view instead, with no arguments.
				if (stateData.getTicketNumber() != -1) {
					Bundle bundle = new Bundle();
					bundle.putInt("ticketNumber", stateData.getTicketNumber());
					LaunchFragmentActivity.viewStateController.setState(ViewStateController.VIEW_STATE.TICKET_EDUCATION, bundle);
				} else {
					LaunchFragmentActivity.viewStateController.setState(ViewStateController.VIEW_STATE.EXAMING);
				}												
			}
		});
	}
	
	private void updateComponents() {
		int rightAnswers = stateData.getAmountRightAnswers();
		int errors = stateData.getAmountErrors();
		// Pass rule is at most two errors: 18 right with 2 errors passes, 17 right with 3 errors
		// fails. The first string is shown on a pass, the second otherwise.
		boolean passed = errors <= 2;
		verdictTextView.setBackgroundResource(passed ? R.drawable.question_number_right : R.drawable.question_number_error);
		verdictTextView.setText(passed ? "\u0417\u0410\u0427\u0415\u0422" : "\u041d\u0415\u0417\u0410\u0427\u0415\u0422");
		rightAnswersTextView.setText("\u041f\u0440\u0430\u0432\u0438\u043b\u044c\u043d\u044b\u0445 \u043e\u0442\u0432\u0435\u0442\u043e\u0432: " + rightAnswers);
		errorsTextView.setText("\u041e\u0448\u0438\u0431\u043e\u043a: " + errors);
		// Percent assumes twenty questions and truncates toward zero: 17 right gives 17/20 = 0.85,
		// times 100 = 85; 13 right gives 65.
		percentTextView.setText("\u041f\u0440\u043e\u0446\u0435\u043d\u0442: " + (int)((rightAnswers/20.0f)*100.0f));
		
		// Statistics are updated and written on each onActivityCreated, but only when a ticket
		// number is set; the whole statistic collection is saved, not just this ticket's entry.
		if (stateData.getTicketNumber() != -1) {
			TicketStatistic ticketStatistic = LaunchFragmentActivity.statistic.get(stateData.getTicketNumber());
			ticketStatistic.update(stateData);
			FileManager.saveObject(getActivity(), FileManager.STATISTIC_DATA_SAVE_PATH, LaunchFragmentActivity.statistic);
		}
	}

}
