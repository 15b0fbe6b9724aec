/*
 * Base broadcast receiver with an empty onReceive; subclasses override it and may use the
 * protected ReceiverBack callback field.
 */
package com.chinamobile.rcs.contacts.donotdistrube.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BaseReceiver extends BroadcastReceiver
{
	protected ReceiverBack mCallback;

	@Override
	public void onReceive(Context context, Intent intent) {

	}

}
