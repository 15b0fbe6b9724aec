/*
 * Fallback accessor that init instantiates by name. It reports no dual-mode phone, SIM_CARD_NONE
 * status, both cards unavailable and checkNetWorker true, while SIM contact reading comes from the
 * base class.
 */
package com.chinamobile.rcs.contacts.data.simcard;

import android.content.Context;

public class MultiSimCardAccessorDefault extends MultiSimCardAccessor{

	public MultiSimCardAccessorDefault(Context context) {
		super(context);
	}

	@Override
	public boolean isDualModePhone() {
		return false;
	}

	@Override
	public int getCurrentSimStatus() {
		return SIM_CARD_NONE;
	}
	

	@Override
	public boolean getSimCardOneStatus() {
		return false;
	}

	@Override
	public boolean getSimCardTwoStatus() {
		return false;
	}

	@Override
	public boolean checkNetWorker(Object extraData) {
		return true;
	}

	@Override
	public void destroy() {
	}

}
