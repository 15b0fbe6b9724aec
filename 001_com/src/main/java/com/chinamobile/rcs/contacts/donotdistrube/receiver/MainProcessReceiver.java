/*
 * Receives the in-package broadcast sent for a new inbox SMS and decides on a background thread
 * whether to intercept it. A message is intercepted when the intercept switch is on and either the
 * settings mark it as interceptable, or stranger interception is on and the sender is not in the
 * contacts cache. An intercepted message is deleted from the SMS store. Only if a delete succeeds
 * is it saved to the intercept records and a notify_user broadcast sent.
 */
package com.chinamobile.rcs.contacts.donotdistrube.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.Message;
import com.chinamobile.rcs.contacts.donotdistrube.SmsMessage;
import com.chinamobile.rcs.contacts.donotdistrube.utils.DonotDisturbeSetting;
import com.chinamobile.rcs.contacts.donotdistrube.utils.MessageTools;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;

public class MainProcessReceiver extends BaseReceiver {
	/**
	 * Only broadcasts with this action are handled; the sub-action is carried in EXTRA_ACTION.
	 */
	public static final String MAIN_PROCESS_ACTION = "com.chinamobile.rcs.contacts.donotdistrube.MainProcessAction";

	public static final String EXTRA_ACTION = "extra_action";
	/**
	 * Of these sub-actions only ACTION_NEW_MESSAGE_NOTIFY is handled here, and the others reach
	 * the default branch.
	 */
	public static final int ACTION_AUTO_SYNC = 1;
	public static final int ACTION_CONTACT_CHANGED_NOTICE = 2;
	public static final int ACTION_NEW_MESSAGE_NOTIFY = 5;
	public static final int ACTION_UMTJ = 4;
	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.e("autoSync", "MainProcessReceiver onReceive");
		LogUtils.e("LOGIN", "sms onReceive");
		mContext = context;
		if (MAIN_PROCESS_ACTION.equals(intent.getAction())) {
			// A missing extra reads as 0, which matches no case.
			int action = intent.getIntExtra(EXTRA_ACTION, 0);
			LogUtils.e("LOGIN", "sms onReceive   MAIN_PROCESS_ACTION");
			switch (action) {
			case ACTION_NEW_MESSAGE_NOTIFY:
				final int type = intent.getIntExtra("type", 0);
				LogUtils.e("LOGIN", "sms onReceive   MAIN_PROCESS_ACTION type= " + type);
				// A type of 0, which is also the default for a missing extra, is ignored.
				if (type != 0) {
					LogUtils.e("LOGIN", "sms onReceive   MAIN_PROCESS_ACTION3 ");
					Message message = null;
					LogUtils.i("king", "MainProcessReceiver ACTION_NEW_MESSAGE_NOTIFY");
					// The message extra must be present and must be an SmsMessage, because getFrom
					// is called on it here and mmsSms casts it.
					message = (Message) intent.getSerializableExtra("message");
					final Message msg = message;
					final String num = message.getFrom();
					mmsSms(mContext, num, msg, type);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Runs the intercept decision on a new thread so the database lookups and deletes stay off the
	 * broadcast callback.
	 */
	public void mmsSms(final Context context, final String num, final Message msg, final int type) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				LogUtils.e("LOGIN", "sms     mmsSms1111 ");
				SmsMessage sms = (SmsMessage) msg;
				LogUtils.e("LOGIN", "sms     mmsSms222 ");
				LogUtils.e("LOGIN", "sms     mmsSms223:" + execute(mContext, num, sms));
			}
		}).start();
	}

	/**
	 * Returns 2 when the message matched the intercept rules, whether or not deletion succeeded,
	 * and 0 otherwise; the caller here only logs the value.
	 */
	private int execute(Context context, String num, SmsMessage sms) {
		LogUtils.i("messagegg", "privacy");
		LogUtils.i("king", "execute message");
		LogUtils.e("LOGIN", "sms     execute111 ");
		boolean isOpen = DonotDisturbeSetting.DisturbeSP.getInterceptSwitchState(context);
		LogUtils.e("LOGIN", "主开关" + isOpen);
		LogUtils
				.e("LOGIN",
						"是黑名单或者非联系人"
								+ (DonotDisturbeSetting.getInstance(context).isInterceptSms(sms.getId(), sms.getFrom(),
										sms.getBody()) || (DonotDisturbeSetting.DisturbeSP
										.isInterceptStranger(context) && ContactsCache.getInstance().searchContactByNumber(
										sms.getFrom()) == null)));
		if (isOpen) {
			if (DonotDisturbeSetting.getInstance(context).isInterceptSms(sms.getId(), sms.getFrom(), sms.getBody())
					|| (DonotDisturbeSetting.DisturbeSP.isInterceptStranger(context) && ContactsCache.getInstance()
							.searchContactByNumber(sms.getFrom()) == null)) {
				LogUtils.e("LOGIN", "sms     execute222 ");
				// On one device model, matched by a substring of the model string, the thread
				// waits 800 ms before deleting.
				if (ApplicationUtils.getMobileModel().toLowerCase().contains("r819t")) {
					LogUtils.e("LOGIN", "sms     execute333 ");
					try {
						Thread.sleep(800);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				LogUtils.e("LOGIN", "sms     execute444 ");
				// Two deletes are tried, one with the thread id and one without, and either one
				// succeeding counts as deleted.
				boolean isDelete = MessageTools.getInstance().deleteSmsById(context, sms.getId(), sms.getThreadId());
				boolean isDelete2 = MessageTools.getInstance().deleteSmsById(context, sms.getId());
				LogUtils.e("LOGIN", "sms     execute555   isDelete=" + isDelete);

				LogUtils.i("king", "isDelete " + isDelete);
				if (isDelete || isDelete2) {
					LogUtils.e("LOGIN", "sms     execute6666");
					// The record and the notify_user broadcast are produced only after a
					// successful delete, so a message left in the inbox is not also listed as
					// intercepted.
					DonotDisturbeSetting.getInstance(context).insertDataAndNotify(sms);
					LogUtils.e("LOGIN", "sms     execute7777");
					Intent intent1 = new Intent("notify_user");
					LogUtils.e("LOGIN", "sms     execute88888");
					context.sendBroadcast(intent1);
				} else {
					LogUtils.e("LOGIN", " all not deleted");
				}
				return 2;
			} else {
				// When no rule matches, the result of each rule is logged separately.
				Log.e("LONG", "isInterceptSms:"
						+ DonotDisturbeSetting.getInstance(context).isInterceptSms(sms.getId(), sms.getFrom(),
								sms.getBody())
						+ " isInterceptStranger:" + DonotDisturbeSetting.DisturbeSP.isInterceptStranger(context)
						+ " searchContactByNumber:"
						+ (ContactsCache.getInstance().searchContactByNumber(sms.getFrom()) == null));
			}
		} else {
			LogUtils.e("LOGIN", "getInterceptSwitchState");
		}
		return 0;
	}

}
