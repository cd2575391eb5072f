// Stand-in for Google Analytics v3 (Tracker). There is no analytics server: a sent hit, with the
// fields set on the tracker, is written to the log under the tag "Analytics".
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Tracker {

	static final String TAG = "Analytics";

	private final Map<String, String> fields = new HashMap<String, String>();

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void send(Map<String, String> hit) {
		Map<String, String> sent = new TreeMap<String, String>(fields);
		sent.putAll(hit);
		Log.i(TAG, "send " + sent);
	}
}
