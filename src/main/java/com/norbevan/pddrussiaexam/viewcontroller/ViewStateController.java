/*
 * Runs screen navigation for the single LaunchFragmentActivity. Each screen state replaces the
 * fragment in content_frame, while EXIT and PDD_RUSSIA launch outside activities instead. Back
 * presses follow a fixed child-to-parent table keyed on the last stored state. The activity and
 * the current fragment are transient, so after deserialization only the state survives, and
 * setView must be called before any setState or onBackPressed.
 */
package com.norbevan.pddrussiaexam.viewcontroller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.norbevan.pddrussiaexam.R;
import com.norbevan.pddrussiaexam.view.ExamingView;
import com.norbevan.pddrussiaexam.view.LaunchFragmentActivity;
import com.norbevan.pddrussiaexam.view.MainMenuView;
import com.norbevan.pddrussiaexam.view.RandomTicketEducationView;
import com.norbevan.pddrussiaexam.view.ResultView;
import com.norbevan.pddrussiaexam.view.SplashView;
import com.norbevan.pddrussiaexam.view.TicketEducationView;
import com.norbevan.pddrussiaexam.view.TicketsView;

import java.io.Serializable;

public class ViewStateController implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public static enum VIEW_STATE {
		MAIN_MENU,
		TICKETS,
		TICKET_EDUCATION,
		RESULT,
		EXIT,
		EXAMING,
		RANDOM_TICKET,
		PDD_RUSSIA,
		SPLASH,
		REMOVE_ADS
	}
	
	/**
	 * This field is null after deserialization until setView is called, and every branch of
	 * setState dereferences it.
	 */
	private transient LaunchFragmentActivity view;
	/**
	 * The default is MAIN_MENU, so a back press before any setState maps to EXIT.
	 */
	private VIEW_STATE state = VIEW_STATE.MAIN_MENU;
	private transient Fragment currentFragment;
	
	public ViewStateController(LaunchFragmentActivity view) {
		this.view = view;
	}
	
	public void setState(VIEW_STATE newState) {
		setState(newState, null);
	}
	
	/**
	 * Only TICKET_EDUCATION and RESULT read the bundle; all other states ignore it, and the
	 * one-argument overload passes null.
	 */
	public void setState(VIEW_STATE newState, Bundle bundle) {
		switch(newState) {
		case MAIN_MENU: {
				FragmentTransaction fragmentTransaction = view.getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.in_back, R.anim.out_back);
				currentFragment = new MainMenuView();
				fragmentTransaction.replace(R.id.content_frame, currentFragment);
				// Commit is asynchronous, so the new fragment is attached later on the main
				// thread, not before this method returns.
				fragmentTransaction.commit();
				break;
			}
			case TICKETS: {
				FragmentTransaction fragmentTransaction = view.getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.in_back, R.anim.out_back);
				currentFragment = new TicketsView();
				fragmentTransaction.replace(R.id.content_frame, currentFragment);
				fragmentTransaction.commit();
				break;
			}
			case TICKET_EDUCATION: {
				FragmentTransaction fragmentTransaction = view.getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.in_back, R.anim.out_back);
				currentFragment = new TicketEducationView();
				currentFragment.setArguments(bundle);
				fragmentTransaction.replace(R.id.content_frame, currentFragment);
				fragmentTransaction.commit();
				break;
			}
			case RESULT: {
				FragmentTransaction fragmentTransaction = view.getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.in_back, R.anim.out_back);
				currentFragment = new ResultView();
				currentFragment.setArguments(bundle);
				fragmentTransaction.replace(R.id.content_frame, currentFragment);
				fragmentTransaction.commit();
				break;
			}
			case EXIT: {
				// Send the user to the home screen
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				// Launching the home screen only backgrounds the task; the activity is not
				// finished and the stored state stays as it was.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				view.startActivity(intent);
				break;
			}
			case EXAMING: {
				FragmentTransaction fragmentTransaction = view.getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.in_back, R.anim.out_back);
				currentFragment = new ExamingView();
				fragmentTransaction.replace(R.id.content_frame, currentFragment);
				fragmentTransaction.commit();
				break;
			}
			case RANDOM_TICKET: {
				FragmentTransaction fragmentTransaction = view.getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.in_back, R.anim.out_back);
				currentFragment = new RandomTicketEducationView();
				fragmentTransaction.replace(R.id.content_frame, currentFragment);
				fragmentTransaction.commit();
				break;
			}
			case SPLASH: {
				// Unlike the other fragment screens, the splash screen is swapped in with no
				// custom animations.
				FragmentTransaction fragmentTransaction = view.getSupportFragmentManager().beginTransaction();
				currentFragment = new SplashView();
				fragmentTransaction.replace(R.id.content_frame, currentFragment);
				fragmentTransaction.commit();
				break;
			}
			case PDD_RUSSIA: {
				// The method opens the companion app if it is installed. Otherwise it opens its
				// store page through the market scheme, and falls back to the web store URL when
				// no activity handles that scheme.
				Intent LaunchIntent = view.getPackageManager().getLaunchIntentForPackage("com.norbevan.pddrussia");
				if(LaunchIntent != null) {
					view.startActivity(LaunchIntent);
				} else {
					try {
						view.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.norbevan.pddrussia")));
					} catch (ActivityNotFoundException anfe) {
						view.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.norbevan.pddrussia")));
					}
				}
				break;
			}
		}
		// EXIT and PDD_RUSSIA leave the stored state unchanged, so returning to the app and pressing
		// back again still resolves from the screen that was showing.
		if(newState != VIEW_STATE.EXIT && newState != VIEW_STATE.PDD_RUSSIA)
			state = newState;
	}
	
	public void onBackPressed() {
		// Back is resolved from the stored state, not from currentFragment, so it depends on
		// setState having recorded the last screen.
		VIEW_STATE newState = getBackState(state); 
		System.out.println(state + " " + newState);
		// A null result, as for SPLASH or REMOVE_ADS, leaves the back press with no effect here.
		if(newState != null)
			setState(newState);
	}

	/**
	 * The table maps each screen to its parent: TICKET_EDUCATION and RESULT go to TICKETS, then
	 * MAIN_MENU, then EXIT. States without a case keep the initial null.
	 */
	private VIEW_STATE getBackState(VIEW_STATE currentState) {
		VIEW_STATE state = null;
		switch(currentState) {
			case MAIN_MENU: state = VIEW_STATE.EXIT; break;
			case TICKETS: state = VIEW_STATE.MAIN_MENU; break;
			case TICKET_EDUCATION: state = VIEW_STATE.TICKETS; break;
			case RESULT: state = VIEW_STATE.TICKETS; break;
			case EXAMING: state = VIEW_STATE.MAIN_MENU; break;
			case RANDOM_TICKET: state = VIEW_STATE.MAIN_MENU; break;
		}
		return state;
	}
	
	public FragmentActivity getView() {
		return view;
	}
	
	/**
	 * Re-attaches the activity after the controller is deserialized or the activity is recreated;
	 * the stored state is kept.
	 */
	public void setView(LaunchFragmentActivity view) {
		this.view = view;
	}
	
	/**
	 * This is null until the first fragment screen is shown in this instance, and EXIT and
	 * PDD_RUSSIA do not change it.
	 */
	public Fragment getCurrentFragment() {
		return currentFragment;
	}
	
}
