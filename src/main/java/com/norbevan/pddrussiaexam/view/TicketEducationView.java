/*
 * Runs one ticket as a study session: it steps through the ticket's questions, builds answer
 * buttons for the current one, and colours a row of twenty numbered markers by each question's
 * state. On a wrong answer it shows the right answer and a help text before moving on. Session
 * progress lives in an ExamingViewStateData, which createTicketData restores from saved state or
 * creates fresh, and which onSaveInstanceState writes back under "stateData". Each answer or next
 * tap changes that state and calls updateComponents to redraw from it. When nextQuestion reports
 * no more questions, the state is handed to the result screen through the shared
 * viewStateController.
 */
package com.norbevan.pddrussiaexam.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norbevan.pddrussiaexam.R;
import com.norbevan.pddrussiaexam.model.ExamingViewStateData;
import com.norbevan.pddrussiaexam.model.QuestionData;
import com.norbevan.pddrussiaexam.model.TicketData;
import com.norbevan.pddrussiaexam.model.TicketStatistic;
import com.norbevan.pddrussiaexam.model.UserAnswerData;
import com.norbevan.pddrussiaexam.view.carousel.Singleton;
import com.norbevan.pddrussiaexam.viewcontroller.ViewStateController;

@SuppressLint("ValidFragment")
public class TicketEducationView extends TrackedFragment {
	
	/**
	 * Holds the current position, the recorded answers and the QUESTION or INFORMATION mode;
	 * updateComponents redraws from it.
	 */
	protected ExamingViewStateData stateData;
	protected TextView ticketNumberTextView;
	protected TicketData ticketData;
	@SuppressLint("ValidFragment")
	protected TicketStatistic ticketStatistic;
	
	private TextView questionTextView;
	private ImageView imageView;
	private LinearLayout answerOptions;	
	/**
	 * Twenty marker views indexed by question position 0 to 19; stateData.getQuestionState(i)
	 * supplies each one's background resource.
	 */
	private View[] questionNumbers;
	private LinearLayout questionNumbersLayout;
	private HorizontalScrollView questionNumersScrollView;
	private LinearLayout informationPanel;
	private TextView rightAnswerTextView;
	private TextView helpTextView;
	private Button nextButton;
	private AdView adView;
	
	private RelativeLayout fullScreenLayout;
	private ImageView fullScreenImage;
	private ImageButton closeFullScreenImageButton;
	private View educationViewScrollView;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		return inflater.inflate(R.layout.examing_view, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		createTicketData(savedInstanceState);
		
		questionNumbersLayout = (LinearLayout)getView().findViewById(R.id.examinViewQuestionNumbers);
		
		// -----Create question numbers------
		questionNumbers = new View[20];
		// 50dp converted to pixels for square markers, for example 100px at a density of 2.0; the
		// 5px side margins below are raw pixels, not dp.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		for (int i = 0; i < questionNumbers.length; i++) {
			TextView view = new TextView(getActivity());
			view.setGravity(Gravity.CENTER);
			view.setBackgroundResource(R.drawable.question_number_default);
			view.setText("" + (i+1));
			view.setTextColor(Color.WHITE);
			view.setTextSize(20);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
			params.setMargins(5, 0, 5, 0);	
			questionNumbersLayout.addView(view, params);
			
			questionNumbers[i] = view;
		}
		ticketNumberTextView = (TextView)getView().findViewById(R.id.examingViewTicketNumberTextView);
		questionTextView = (TextView)getView().findViewById(R.id.examingViewQuestionTextView);
		imageView  = (ImageView)getView().findViewById(R.id.examingViewImageView);
		answerOptions = (LinearLayout)getView().findViewById(R.id.examingViewAnswerOptions);
		questionNumersScrollView = (HorizontalScrollView)getView().findViewById(R.id.examingViewQuestionNumersScrollView);
		informationPanel = (LinearLayout)getView().findViewById(R.id.examingViewInformationPanel);
		rightAnswerTextView = (TextView)getView().findViewById(R.id.examingViewRightAnswerTextView);
		helpTextView = (TextView)getView().findViewById(R.id.examingViewHelpTextView);
		nextButton = (Button)getView().findViewById(R.id.examingViewNextButton);
		fullScreenLayout = (RelativeLayout)getView().findViewById(R.id.educationViewFullScreenLayout);
		fullScreenImage = (ImageView)getView().findViewById(R.id.educationViewFullScreenImage);
		closeFullScreenImageButton = (ImageButton)getView().findViewById(R.id.closeFullScreenImageButton);
		educationViewScrollView = getView().findViewById(R.id.educationViewScrollView);
		
		// Runs only after every findViewById above, since it touches all of those views.
		updateComponents();
		addListeners();
		
		// The banner is created only when ads are not removed, so adView otherwise stays null,
		// which is why the lifecycle methods below check it.
		if (!LaunchFragmentActivity.isADSRemoved) 
			addAdmob();
	}
	
	private void addAdmob() {
		adView = new AdView(getActivity());
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);			
		LinearLayout layout = (LinearLayout)getView().findViewById(R.id.examinViewAdmobLayout);			
		// Index 0 places the banner before any existing children of that layout.
		layout.addView(adView, 0);			
		adView.loadAd(new AdRequest.Builder().build());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) adView.resume();
	}
	
	@Override
	public void onPause() {		
		// The banner is paused and destroyed before the fragment's own teardown, and resumed after
		// super.onResume.
		if (adView != null) adView.pause();
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		if (adView != null) adView.destroy();
		super.onDestroy();
	}
	
	protected void createTicketData(Bundle savedInstanceState) {	
		// The same number indexes both statistic and data in LaunchFragmentActivity, so both
		// collections must hold an entry at it.
		int ticketNumber = getArguments().getInt("ticketNumber");				
		ticketStatistic = LaunchFragmentActivity.statistic.get(ticketNumber);
		ticketData = LaunchFragmentActivity.data.get(ticketNumber);		
		// A saved bundle restores progress after the fragment is recreated, for example on
		// rotation; otherwise a new state starts from the statistic's ticket number, which
		// ResultView later compares with -1.
		if (savedInstanceState != null) {
			stateData = (ExamingViewStateData)savedInstanceState.getSerializable("stateData");
		} else {
			stateData = new ExamingViewStateData(ticketStatistic.getNumber());
		}
	}
	
	protected void updateComponents() {
		// Once hasNext is false nothing is redrawn, because next() navigates away at that point.
		if (stateData.hasNext()) {
			// In QUESTION mode only the answer buttons show; in INFORMATION mode they are hidden
			// and the panel with the right answer and help appears.
			if (stateData.getState() == ExamingViewStateData.State.QUESTION) {
				answerOptions.setVisibility(View.VISIBLE);
				informationPanel.setVisibility(View.GONE);
			} else {
				answerOptions.setVisibility(View.GONE);
				informationPanel.setVisibility(View.VISIBLE);
			}
			
			final QuestionData questionData = getQuestionData();
			
			updateTicketNumberTextView();
			questionTextView.setText(questionData.getContent());
			// Buttons are rebuilt on every call, so the old ones must be removed first or each
			// redraw would append another set.
			answerOptions.removeAllViews();
			for (final String answerOption: questionData.getAnswerOptions()) {				
				Button button = new Button(getActivity());
				LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				buttonParams.setMargins(5, 0, 5, 10);
				button.setBackgroundResource(R.drawable.button_background_selector);
				button.setText(answerOption);
				button.setTextColor(Color.WHITE);
				button.setTextSize(20);
				// The listener captures this question's data, so a tap answers the question that
				// was shown when the button was built.
				button.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {						
						userMakeAnswer(answerOption, questionData);						
					}
				});
				
				answerOptions.addView(button, buttonParams);
			}
			for (int i = 0; i < questionNumbers.length; i++) {
				questionNumbers[i].setBackgroundResource(stateData.getQuestionState(i));
			}
			
			// Questions without an image hide the view; tapping an image swaps the scroll view for
			// a full-screen copy, and the close button swaps back.
			if (questionData.getImage(getActivity()) == null) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);				
				final Bitmap bitmap = questionData.getImage(getActivity());
				imageView.setImageBitmap(bitmap);	
				imageView.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						educationViewScrollView.setVisibility(View.GONE);
						fullScreenLayout.setVisibility(View.VISIBLE);
						fullScreenImage.setImageBitmap(bitmap);
					}
				});								
				closeFullScreenImageButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						educationViewScrollView.setVisibility(View.VISIBLE);
						fullScreenLayout.setVisibility(View.GONE);
					}
				});
			}
			View currentQuestionNumberView = questionNumbers[stateData.getCurrentQuestion()];
			int viewLeft = currentQuestionNumberView.getLeft();
			int viewWidth = currentQuestionNumberView.getWidth();
			// Scrolls just far enough to bring the current marker's right edge into view. With
			// left 600, width 100 and m_nTotalW 480 it scrolls to 220, and a negative result is
			// clamped to 0. Left and width are 0 before the first layout pass.
			int needToScroll = (viewLeft + viewWidth) - Singleton.getInstance().m_nTotalW;						
			questionNumersScrollView.scrollTo((needToScroll > 0 ? needToScroll : 0), 0);
			rightAnswerTextView.setText(questionData.getContentRightAnswer());
			helpTextView.setText(questionData.getHelp());
			
			// Next is rewired on each redraw; in INFORMATION mode it is the only way forward after
			// a wrong answer.
			nextButton.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					next();					
				}
			});
		}
	}

	private void addListeners() {				
		
	}

	protected void updateTicketNumberTextView() {
		ticketNumberTextView.setText("\u0411\u0438\u043b\u0435\u0442 \u2116" + ticketData.getNumber());		
	}
	
	protected void userMakeAnswer(String answerOption, QuestionData questionData) {
		// The answer is recorded under the question's own number before branching, so the markers
		// show it on the next redraw.
		UserAnswerData answer = new UserAnswerData(answerOption, questionData); 
		stateData.setUserAnswer(answer, questionData.getQuestionNumber());
		// A right answer skips the explanation and advances at once; a wrong one stays on the
		// question in INFORMATION mode.
		if (answer.isRight()) {
			next();
		} else {
			stateData.setState(ExamingViewStateData.State.INFORMATION);
			updateComponents();
		}
	}
	
	protected void next() {
		// nextQuestion both advances and reports whether a question remains; the mode is reset to
		// QUESTION so the new question shows its buttons.
		if (stateData.nextQuestion()) {
			stateData.setState(ExamingViewStateData.State.QUESTION);
			updateComponents();
		} else {
			showResultView();
		}
	}
	
	protected void showResultView() {
		// Navigation is posted to the UI thread; the state goes into the bundle under "stateData",
		// the key ResultView reads.
		getActivity().runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				bundle.putSerializable("stateData", stateData);
				LaunchFragmentActivity.viewStateController.setState(ViewStateController.VIEW_STATE.RESULT, bundle);
			}
		});
	}
	
	public QuestionData getQuestionData() {
		return ticketData.getQuestion(stateData.getCurrentQuestion());
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState){
		super.onSaveInstanceState(savedInstanceState);
		// Stored after super so that createTicketData can read the state back when the fragment is
		// recreated.
		savedInstanceState.putSerializable("stateData", stateData);
	}

}
