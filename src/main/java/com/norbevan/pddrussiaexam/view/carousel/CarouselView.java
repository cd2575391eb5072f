package com.norbevan.pddrussiaexam.view.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The main menu's carousel, a Gallery declared in its layout.
 */
public class CarouselView extends Gallery {
	
	/**
	 * This two-argument constructor is the one used when the view is inflated from a layout.
	 */
	public CarouselView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
