/*
 * Copies a visitor id, a last-event time and a session start time from a map into the collector's
 * current session. Times below 10^12 are taken as seconds and scaled to milliseconds. The three
 * values are written together only when the id is non-empty and both times are non-negative;
 * otherwise the session is left unchanged.
 */
package com.calnenix.mobile.analytics;

import java.util.Map;

class WTTaskSetSessionInfo extends WTTask<Void> {

	private final WTDataCollector wtdc;
    private final Map<String, Object> sessionInfo;

    /**
     * task used to set session info.
     * @param wtdc active collector.
     * @param sessionInfo session data to set
     */
	protected WTTaskSetSessionInfo(WTDataCollector wtdc, Map<String, Object> sessionInfo) {
        this.wtdc = wtdc;
        this.sessionInfo = sessionInfo;
	}

	@Override
	protected Void runTask() throws Exception {
        final WTCoreSession session = wtdc.getSession();
        // Only the key literal is trimmed, not the value; if any of the three keys is absent, get
        // returns null and toString throws, so runTask fails before touching the session.
        String visitorId = sessionInfo.get("wt_vtid".trim()).toString();
        long lastEvent = Long.valueOf(sessionInfo.get("wt_vt_f_tlh").toString());
        long sessionStart = Long.valueOf(sessionInfo.get("wt_vtvs").toString());

        // values below this threshold are in seconds, convert them to milliseconds
        if (lastEvent < 1000000000000L) {
            // For example, 1500000000 becomes 1500000000000, while a value already in
            // milliseconds, such as 1500000000000, is left as is.
            lastEvent *= 1000;
        }

        if (sessionStart < 1000000000000L) {
            sessionStart *= 1000;
        }

        // The non-short-circuit & evaluates all three checks every time; the result matches &&
        // because none of them has side effects.
        boolean canUse = lastEvent >= 0 & visitorId.length() > 0 & sessionStart >= 0;
        if (canUse) {
            session.setLastEvent(lastEvent);
            session.setVisitorId(visitorId);
            session.setSessionStart(sessionStart);
        }
        return null;
	}

	@Override
	protected WTDebugHook.WTDebugEventType getTaskType() {
		return WTDebugHook.WTDebugEventType.SET_SESSION_INFO;
	}
}
