// Stand-in for Google Analytics v3 (Fields): the names of the hit fields the app sets.
package com.google.analytics.tracking.android;

public final class Fields {

	public static final String HIT_TYPE = "hitType";
	public static final String SCREEN_NAME = "screenName";

	private Fields() {
	}
}
