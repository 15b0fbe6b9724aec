/*
 * Appends the current session's visitor id, last event time and session start to a URL as query
 * parameters, and reports it as an append-session-info debug event.
 */
package com.calnenix.mobile.analytics;

class WTTaskAppendSessionInfoToUrl extends WTTask<String> {


	private final WTDataCollector wtdc;
	private String urlString;

	protected WTTaskAppendSessionInfoToUrl(WTDataCollector wtdc, String url) {

		this.wtdc = wtdc;
		urlString = url;
	}

	@Override
	protected String runTask() throws Exception {

		WTCoreSession session = wtdc.getSession();

		WTCoreKeyValuePairs vtvs = new WTCoreKeyValuePairs();

		vtvs.put("wt_vtid", session.getVisitorId());
		vtvs.put("wt_vt_f_tlh", String.valueOf(session.getLastEvent()));
		vtvs.put("wt_vtvs", String.valueOf(session.getSessionStart()));

		return appendQueryString(urlString, vtvs);
	}

	@Override
	protected WTDebugHook.WTDebugEventType getTaskType() {
		return WTDebugHook.WTDebugEventType.APPEND_SESSION_INFO;
	}

	protected static String appendQueryString(String urlString, WTCoreKeyValuePairs queryParams) {

		urlString = urlString.trim();
		String[] pieces = urlString.split("\\?", 2);

		if (pieces.length == 1) {
			urlString += "?";
		}
		else if (pieces.length == 2 && pieces[1].length() > 0 && !pieces[1].endsWith("&")) {
			urlString += "&";
		}

		urlString += queryParams.asQueryString();

		return urlString;
	}

}
