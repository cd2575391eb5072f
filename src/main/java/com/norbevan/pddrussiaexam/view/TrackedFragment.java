/*
 * Base fragment that reports a screen view to analytics each time a subclass resumes, naming it by
 * the subclass's simple class name, for example "ResultView". Subclasses can also send custom
 * events through the same tracker.
 */
package com.norbevan.pddrussiaexam.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

//xml views extends this class
public abstract class TrackedFragment extends Fragment {
	private Tracker tracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tracker is set only here, so onResume and sendEvent depend on onCreate having run
		// first.
		tracker = EasyTracker.getInstance(getActivity());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		tracker.set(Fields.SCREEN_NAME, this.getClass().getSimpleName());
		tracker.send(MapBuilder.createAppView().build());
	}
	
	public void sendEvent(String category, String action, String label){
		tracker.send(MapBuilder.createEvent(category, action, label, null).build());		
	}
}
