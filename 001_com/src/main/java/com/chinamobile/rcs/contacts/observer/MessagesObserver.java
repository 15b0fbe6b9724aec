/*
 * Keeps one observer on the combined SMS and MMS URI with no debounce delay, reporting
 * MESSAGE_DB_OBSERVER. Its context comes from ServiceObserable, and it is created only when the
 * calling thread has a Looper.
 */
package com.chinamobile.rcs.contacts.observer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.provider.Telephony;

import com.chinamobile.rcs.contacts.donotdistrube.service.ServiceObserable;
import com.chinamobile.rcs.contacts.utils.LogUtils;

@SuppressLint("NewApi")
public class MessagesObserver extends BaseContentObserver {

	private static MessagesObserver observer;
	private static String TAG = "MessagesObserver";
    public boolean isRecover = false;
    public boolean isReceive = false;

	public MessagesObserver(Context context) {
		super(context);
	}

	@Override
	public void registerContentObserver() {
		if (observer != null) {
			mContext.getContentResolver().registerContentObserver(
					Telephony.MmsSms.CONTENT_URI, true, observer);
		}
	}

	public synchronized static MessagesObserver getObserver() {
		Looper looper = Looper.myLooper();
		// When this thread has no Looper and no instance exists yet, null is returned.
		if (observer == null && null != looper) {
			init(ServiceObserable.getInstance().getContext());
		}
		return observer;
	}

	public static void init(Context context) {
		if (observer == null) {
			synchronized (MessagesObserver.class) {
				if (observer == null) {
					observer = new MessagesObserver(context);
					// A zero delay lets listeners run as soon as the main handler reaches the
					// message.
					observer.setObserverDelayed(0);
					try {
						observer.registerContentObserver();
					} catch (Exception e) {
						LogUtils.d(TAG, e.getMessage() + "    register is ok");
					}
				}
			}
		}
	}

	@Override
	protected void onEveryChange() {
		super.onEveryChange();
	}

	@Override
	protected int getDbObserver() {
		return MESSAGE_DB_OBSERVER;
	}
}
