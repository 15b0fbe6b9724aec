package com.cmcc.sso.dualsim;

/**
 * Dial intent extras that the dual-SIM phone makers read to pick the SIM slot.
 */
public class Constants {
	/**
	 * Keys only; the slot value to put under them is chosen by the caller.
	 */
	public static final String[] DUALSIMTYPES = {"subscription", "Subscription", "com.android.phone.extra.slot",
			"phone", "com.android.phone.DialingMode", "simId", "simnum", "phone_type", "simSlot", "slot",
			"simslot", "sim_slot", "slot_id", "slotId", "slotIdx"};
}
