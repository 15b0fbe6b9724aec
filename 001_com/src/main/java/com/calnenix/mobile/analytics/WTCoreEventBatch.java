package com.calnenix.mobile.analytics;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

@SuppressWarnings("serial")
class WTCoreEventBatch {
	/**
	 * Events are keyed by id in ascending order. extractBatch and the payload builders depend on
	 * this ordering.
	 */
	private final SortedMap<Long, WTCoreKeyValuePairs> _events = new TreeMap<Long, WTCoreKeyValuePairs>();

	protected WTCoreEventBatch() {
	}

	protected void addEvent(long eventId, WTCoreKeyValuePairs event) {
		_events.put(eventId, event);
	}

	protected int size() {
		return _events.size();
	}

	protected void addAdditionalData(Map<String, String> data) {
		for (Map.Entry<Long, WTCoreKeyValuePairs> event : _events.entrySet()) {
			event.getValue().putAll(data);
		}
	}

	protected WTCoreKeyValuePairs get(int n) {
		// Copies all values on each call, so fetching every event by index costs quadratic time.
		// An index out of range throws.
		return new LinkedList<WTCoreKeyValuePairs>(_events.values()).get(n);
	}

	protected SortedSet<Long> getEventIds() {
		return new TreeSet<Long>(_events.keySet());
	}

	/**
	 * Moves events out of this batch rather than copying them. What is extracted is removed from
	 * here.
	 */
	protected WTCoreEventBatch extractBatch(int size) {
		// check that the size is not greater than events in batch.
		int numToExtract = Math.min(size, _events.size());

		WTCoreEventBatch newBatch = new WTCoreEventBatch();
		if (numToExtract > 0) {
			SortedSet<Long> eventIds = getEventIds();
			// The cut-off is the first id plus size, not a count of events. This only takes
			// exactly size events when ids are consecutive. For example, ids 5, 6 and 9 with size
			// 2 give a cut-off of 7, so only 5 and 6 are taken. With gaps, fewer than size events
			// move.
			long lastEventId = (long) eventIds.first() + size;
			// extract events from the SortedMap based on the size variable passed in, remove each key-value pair as it gets extracted so that when we run this function again we can
			// extract the events following the first extraction and place them in a new map.
			for (long eventId : eventIds.headSet(lastEventId)) {
				newBatch.addEvent(eventId, _events.get(eventId));
				_events.remove((Long) eventId);
			}
		}
		return newBatch;
	}

	/**
	 * returns a byte array for the DC API v1 payload
	 */
	protected byte[] getPayloadV1() {
		byte[] bArray;

		// v1 carries exactly one event as a query string. Callers must extract single-event
		// batches first. An empty batch gives an empty array.
		if (_events.size() > 1)
			throw new RuntimeException("Only a single event can be represented in the DC API v1 payload");
		else if (_events.size() == 0)
			bArray = new byte[0];
		else {
			WTCoreKeyValuePairs event = _events.get(_events.firstKey());
			bArray = (event != null) ? event.asQueryString().getBytes(Charset.forName("UTF-8")) : null;
		}
		return bArray;
	}

	/** Returns a byte array for the DC API v2 payload. */
	protected byte[] getPayloadV2() {
		// Values shared by every event go into "static" once and are stripped from each event.
		// With a single event, every key is static and each event object is empty.
		WTCoreKeyValuePairs baseDataValues = getStaticParams();
		List<WTCoreKeyValuePairs> dynamicEventValues = getTrimmedEvents(baseDataValues);
		org.json.JSONObject jsonObj = new org.json.JSONObject();
		try {
			// Add base data values.  These are our "static" params
			org.json.JSONObject jsonStaticvalues = new org.json.JSONObject();
			for (Map.Entry<String, Object> entry : baseDataValues.entrySet()) {
				jsonStaticvalues.put(entry.getKey(), entry.getValue());
			}
			jsonObj.put("static", jsonStaticvalues);

			// Add each of the dynamic data values to the post body. Each dynamic value entry represents an individual event
			org.json.JSONArray jsonEvents = new org.json.JSONArray();
			for (Map<String, Object> event : dynamicEventValues) {
				jsonEvents.put(kvpToJson(event));
			}
			jsonObj.put("events", jsonEvents);
		} catch (Exception e) {
			WTCoreLog.e("getPayloadV2:Unable to convert events to JSON", e);
		}
		// If JSON building fails partway, whatever was already added is still returned, not an
		// error.
		return jsonObj.toString().getBytes(Charset.forName("UTF-8"));
	}

	// helper method to convert key values to 1 jsonobject entity
	private static org.json.JSONObject kvpToJson(Map<String, Object> dynamicDataValues) {
		org.json.JSONObject jsonEvent = new org.json.JSONObject();
		try {
			// Add each of the dynamic data values to the post body
			for (Map.Entry<String, Object> entry : dynamicDataValues.entrySet()) {
				jsonEvent.put(entry.getKey(), entry.getValue());
			}
		} catch (Exception e) {
			WTCoreLog.e("kvpToJson: Unable to convert events to JSON", e);
		}
		return jsonEvent;
	}

	/* across all events, figure out which params have the same value in every event
	 * and return a map of those static values.
	 */
	protected WTCoreKeyValuePairs getStaticParams() {
		final Map<String, Set<String>> keysToValues = new HashMap<String, Set<String>>();
		final Map<String, Integer> keyCount = new HashMap<String, Integer>();
		final WTCoreKeyValuePairs staticKVs = new WTCoreKeyValuePairs();
		// Generate a Map where the key is the param name and the value is a collection of all of the
		// values found for a given key across all of the events.
		for (@SuppressWarnings("rawtypes") Map.Entry eventEntry : _events.entrySet()) {
			final WTCoreKeyValuePairs kv = (WTCoreKeyValuePairs) eventEntry.getValue();
			for (Map.Entry<String, Object> entry : kv.entrySet()) {
				String key = (String) entry.getKey();
				// Values are compared by their string form, so 1 and "1" count as the same value.
				// A null value throws here.
				final String aValue = entry.getValue().toString();

				if (keysToValues.containsKey(key)) {
					keysToValues.get(key).add(aValue);
					keyCount.put(key, keyCount.get(key) + 1);
				} else {
					keysToValues.put(key, new HashSet<String>() {
						{
							add(aValue);
						}
					});
					keyCount.put(key, 1);
				}
			}
		}
		// evaluate the collection of values for each entry to determine if the values are static.
		for (@SuppressWarnings("rawtypes") Map.Entry entry : keysToValues.entrySet()) {
			final Set<String> keyValues = keysToValues.get(entry.getKey());
			String key = (String) entry.getKey();
			final String aDefaultKey = key;
			// A key is static only if every event has it, which the count checks, and every event
			// has the same value. For example, a key in 2 of 3 events with one value stays
			// dynamic.
			if (keyValues.size() == 1 && (keyCount.get(key) == _events.size())) {
				String keyString = (String) keyValues.toArray()[0];
				staticKVs.put(aDefaultKey, keyString);
			}
		}
		return staticKVs;
	}

	/* return copies of the events with the keys of the given params removed */
	protected List<WTCoreKeyValuePairs> getTrimmedEvents(WTCoreKeyValuePairs paramsToRemove) {
		List<WTCoreKeyValuePairs> newEventsList = new ArrayList<WTCoreKeyValuePairs>();
		WTCoreKeyValuePairs trimmedEvent;

		for (Map.Entry<Long, WTCoreKeyValuePairs> entry : _events.entrySet()) {
			// Events are cloned so that trimming the static keys leaves the stored events
			// unchanged.
			trimmedEvent = (WTCoreKeyValuePairs) entry.getValue().clone();

			for (Map.Entry<String, Object> rmValue : paramsToRemove.entrySet()) {
				String key = (String) rmValue.getKey();
				trimmedEvent.remove(key);
			}
			newEventsList.add(trimmedEvent);
		}
		return newEventsList;
	}

	/** Returns each event as a JSON object. */
	protected List<org.json.JSONObject> getPayloadV3() {
		List<org.json.JSONObject> eventsList = new ArrayList<org.json.JSONObject>();

		try {
			// Add each event with its keys and values in JSON form
			for (Map.Entry<Long, WTCoreKeyValuePairs> entry : _events.entrySet()) {
				org.json.JSONObject jsonObject = new org.json.JSONObject();
				for (Map.Entry<String, Object> keyValuesInEvent : entry.getValue().entrySet()) {
					jsonObject.put(keyValuesInEvent.getKey(), keyValuesInEvent.getValue());
				}
				eventsList.add(jsonObject);
			}
		} catch (org.json.JSONException e) {
			WTCoreLog.e("getPayloadV3: Unable to convert events to JSON", e);
		}
		return (eventsList);
	}
}
