package com.welravio.rcs.ui.activity.contact;

import com.chinamobile.rcs.contacts.utils.ChinasoftInterface.CapQueryCallback;
import com.cmcc.cmrcs.android.cap.ChinasoftInterface;

/**
 * Asks whether a number has RCS (and which capabilities) through the running program's capability
 * query (module_contact's ChinasoftInterface), and tells the older client's callbacks its answers.
 */
public class ContactCapabilityQuery {

	public void addRcsCapCallback(final CapQueryCallback callback) {
		// A null callback registers nothing.
		if (callback == null) {
			return;
		}
		// Every call wraps the callback in a new adapter object, so this class keeps no handle
		// with which to remove it later.
		ChinasoftInterface.getInstance().addRcsCapCallback(new ChinasoftInterface.CapQueryCallback() {
			@Override
			public void mtcCapCbCapQOk(String sip, Object ctx, int retCode) {
				callback.mtcCapCbCapQOk(sip, ctx, retCode);
			}

			@Override
			public void mtcCapCbQUpdate(String sip, int retCode) {
				callback.mtcCapCbQUpdate(sip, retCode);
			}

			@Override
			public void mtcCapCbQFailed(String sip, Object ctx, int retCode) {
				callback.mtcCapCbQFailed(sip, ctx, retCode);
			}
		});
	}

	/**
	 * The answer does not come back from this call; it arrives later through the callbacks added
	 * with addRcsCapCallback.
	 */
	public void getRcsCap(String number, int capability) {
		ChinasoftInterface.getInstance().getRcsCap(number, capability);
	}
}
