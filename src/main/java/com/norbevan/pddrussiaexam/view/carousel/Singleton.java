package com.norbevan.pddrussiaexam.view.carousel;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's width, measured when the activity is created, and the scaling of sizes given for a
 * reference screen.
 */
public class Singleton {
	
	/** Width in pixels of the screen the menu's sizes are given for. */
	private static final int REFERENCE_WIDTH = 800;
	
	private static Singleton instance;
	
	/** The screen's width in pixels. */
	public int m_nTotalW;
	
	public static synchronized Singleton getInstance() {
		if (instance == null)
			instance = new Singleton();
		return instance;
	}
	
	/**
	 * Must run before Scale, because until then the width is 0 and every size scales to 0.
	 */
	public void InitGUIFrame(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		m_nTotalW = metrics.widthPixels;
	}
	
	/**
	 * For example, 400 on an 800 pixels wide reference screen gives 200 on a 400 pixels wide one.
	 */
	public int Scale(int size) {
		// Multiplying before dividing keeps precision under integer division: 100 on a 1080 pixels
		// wide screen gives 108000 / 800 = 135.
		return size * m_nTotalW / REFERENCE_WIDTH;
	}
}
