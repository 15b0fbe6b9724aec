/*
 * Watches the SMS provider through MessagesObserver and, on each change, reads the newest inbox
 * message on MainActivity's executor. A message whose id is newer than the last seen inbox id is
 * sent as an in-package broadcast to MainProcessReceiver and passed to every registered listener.
 * mLastInboxSmsId is the shared state that keeps one message from being handled twice.
 * updateLastSmsId seeds it from the store, and it resets to 0 when the inbox is empty.
 */
package com.chinamobile.rcs.contacts.donotdistrube.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.chinamobile.rcs.contacts.MainActivity;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.donotdistrube.Message;
import com.chinamobile.rcs.contacts.donotdistrube.SmsMessage;
import com.chinamobile.rcs.contacts.donotdistrube.service.ServiceObserable;
import com.chinamobile.rcs.contacts.donotdistrube.utils.DonotDisturbeSetting;
import com.chinamobile.rcs.contacts.observer.BaseContentObserver;
import com.chinamobile.rcs.contacts.observer.MessagesObserver;
import com.chinamobile.rcs.contacts.utils.LogUtils;

import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageReceiver implements BaseContentObserver.OnContentChangeListener {

	private static final String TAG = MessageReceiver.class.getSimpleName();

	private static MessageReceiver mMessageReceiver;
	private ContactAccessor mAccessor;

	private Context mContext;

	/**
	 * Id of the newest inbox message already seen. A value of 0 means none has been seen, so the
	 * next message with a positive id counts as new.
	 */
	private int mLastInboxSmsId = 0;
	private int SMS_UNREAD = 0;

	private Object lock = new Object();

	/**
	 * Guarded by synchronizing on the set itself in add, remove and callBack.
	 */
	private final HashSet<OnMessageReceiverListener> mListeners;

	public interface OnMessageReceiverListener {
		void onProcessMessage(Message message);
	}

	private MessageReceiver(Context context) {
		mContext = context;
		mListeners = new HashSet<OnMessageReceiverListener>();
		mAccessor = ContactAccessor.getInstance();
	}

	public void addOnMessageReceiverListener(OnMessageReceiverListener listener) {
		synchronized (mListeners) {
			mListeners.add(listener);
		}
	}

	public void removeOnMessageIncomingListener(OnMessageReceiverListener listener) {
		synchronized (mListeners) {
			mListeners.remove(listener);
		}
	}

	/**
	 * Listeners are called on a copy taken under the lock, so a listener may add or remove
	 * listeners during its callback without disturbing the iteration.
	 */
	private void callBack(Message message) {
		HashSet<OnMessageReceiverListener> listeners = null;
		synchronized (mListeners) {
			listeners = (HashSet<OnMessageReceiverListener>) mListeners.clone();
		}
		for (OnMessageReceiverListener listener : listeners) {
			listener.onProcessMessage(message);
		}
	}

	/**
	 * Must be called to start receiving changes, because init alone does not register with
	 * MessagesObserver.
	 */
	public void addOnContentChange() {
		MessagesObserver.getObserver().addOnContentChangeListener(this);
	}

	/**
	 * Not synchronized itself; getInstance calls it while holding the class lock.
	 */
	public static void init(Context context) {
		if (mMessageReceiver == null) {
			mMessageReceiver = new MessageReceiver(context);
		}
	}

	/**
	 * Falls back to the context held by ServiceObserable when init was never called.
	 */
	public static synchronized MessageReceiver getInstance() {
		if (mMessageReceiver == null) {
			init(ServiceObserable.getInstance().getContext());
		}
		return mMessageReceiver;
	}

	@Override
	public void onContentChange(int type) {
		LogUtils.i("king", "MessageReceiver onContentChange");
		LogUtils.e("LOGIN", "sms onContentChange");
		// The database work runs on the shared executor instead of the thread that reported the
		// change.
		MainActivity.mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				dealMmsSmsDbChange();
			}
		});
	}

	private static long time = 0;

	/**
	 * time records only when the first change was seen, and here it is used only for logging.
	 */
	private void dealMmsSmsDbChange() {
		LogUtils.e("LOGIN", "time:" + time);
		if (time == 0) {
			time = System.currentTimeMillis();
		}
		LogUtils.e("LOGIN", "sms dealMmsSmsDbChange");
		// Serializes dealSms across executor threads so that two changes cannot both treat the
		// same message as new.
		synchronized (MessageReceiver.this) {
			dealSms();
		}
	}

	private void dealSms() {
		SmsMessage message = mAccessor.getLastSmsInboxMessage();
		LogUtils.e("LOGIN", "sms dealSms");
		if (message != null) {
			LogUtils.e("LOGIN", "sms dealSms2");
			int smsId = message.getId();
			LogUtils.e("LOGIN", "sms dealSms3");
			LogUtils.e("LOGIN", "sms smsId=" + smsId + ";mLastInboxSmsId=" + mLastInboxSmsId + " m2 note:"
					+ "m2 note".equals(Build.MODEL.toLowerCase()));
			// A message counts as new when its id exceeds the last seen id. On one device model an
			// equal id also counts, so with a last id of 40 a message with id 40 is handled again
			// there.
			if ((smsId > mLastInboxSmsId) || ("m2 note".equals((Build.MODEL).toLowerCase())
					&& (smsId >= mLastInboxSmsId))) {
				LogUtils.e("LOGIN", "sms dealSms4");
				LogUtils.e("LOGIN", "sms message.getRead() = " + message.getRead());
				DonotDisturbeSetting.DisturbeSP.clearSPCache();
				LogUtils.e("LOGIN", "sms dealSms5");
				String address = message.getFrom();
				LogUtils.e("LOGIN", "sms dealSms6");
				// Strips a leading +86 or 12520, so "+8612345" becomes "12345" in the local
				// address.
				Pattern p = Pattern.compile("^((\\+86)|(12520))");
				LogUtils.e("LOGIN", "sms dealSms7");
				Matcher m = p.matcher(address);
				address = m.replaceAll("");
				LogUtils.e("LOGIN", "sms dealSms8");
				sendNewMessage(message, 1);
				LogUtils.e("LOGIN", "sms dealSms9");

				callBack(message);
			}
			// The last id is updated even when the message was not new, so a lower id, as after
			// deletions, becomes the new baseline.
			mLastInboxSmsId = smsId;
		} else {
			mLastInboxSmsId = 0;
		}
	}

	/**
	 * setPackage keeps the broadcast inside this app. dealSms passes type 1, and the receiving
	 * side processes any non-zero type.
	 */
	private void sendNewMessage(Message message, int type) {
		LogUtils.e("LOGIN", "sms sendNewMessage1");
		Intent intent = new Intent(MainProcessReceiver.MAIN_PROCESS_ACTION);
		intent.setPackage(mContext.getPackageName());
		intent.putExtra(MainProcessReceiver.EXTRA_ACTION, MainProcessReceiver.ACTION_NEW_MESSAGE_NOTIFY);
		intent.putExtra("message", message);
		intent.putExtra("type", type);
		mContext.sendBroadcast(intent);
		LogUtils.e("LOGIN", "sms sendNewMessage2");
	}

	/**
	 * Seeds the baseline from the store so that messages already present are not treated as new on
	 * the next change.
	 */
	public void updateLastSmsId() {
		mLastInboxSmsId = mAccessor.getLastInboxSmsId();
		LogUtils.i("king", "updateLastSmsId");
	}
}
