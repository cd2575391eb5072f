// Stand-in for Google Analytics v3 (MapBuilder): builds a hit as a map of field names to values.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> map = new HashMap<String, String>();

	public static MapBuilder createAppView() {
		return new MapBuilder().set(Fields.HIT_TYPE, "appview");
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder().set(Fields.HIT_TYPE, "event")
				.set("eventCategory", category)
				.set("eventAction", action)
				.set("eventLabel", label)
				.set("eventValue", value == null ? null : value.toString());
	}

	private MapBuilder set(String field, String value) {
		if (value != null)
			map.put(field, value);
		return this;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
