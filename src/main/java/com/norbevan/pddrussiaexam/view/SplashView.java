package com.norbevan.pddrussiaexam.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevan.pddrussiaexam.R;

/**
 * Shown while the tickets data and the statistics are loaded at start.
 */
public class SplashView extends TrackedFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing no parent returns the layout's own root view, which the fragment's container
		// then takes.
		return inflater.inflate(R.layout.splash_view, null);
	}
}
