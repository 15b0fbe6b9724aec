/*
 * Follows up on a stored message by looking up its row, its receipt value and its peer address,
 * and then updating the row or adding an invite message depending on CheckOpeningIxvoNoUtil's
 * result code. One lazily created instance owns a daemon Timer, so all delayed follow-ups run one
 * after another on that single timer thread. When MtcImDb's delivery-success request flag is on,
 * the work is scheduled for three seconds later; otherwise it runs at once on the caller's thread.
 * In both paths the row is found by its numeric cookie when offline is true, and by msgId
 * otherwise.
 */
package com.ixvono.business.manager;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.cap.CheckOpeningIxvoNoUtil;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownTimerUtil {

    private static final String TAG = " -- CountDownTimerUtil";
    private static CountDownTimerUtil countDownTimerUtil;
    private Timer mTimer;

    /**
     * A Timer built with true uses a daemon thread, so pending follow-ups do not keep the process
     * alive.
     */
    private CountDownTimerUtil() {
        mTimer = new Timer(true);
    }

    /**
     * Creates the instance on first call, and every later call returns that same instance and its
     * single Timer.
     */
    public static CountDownTimerUtil getInstance() {
        if (countDownTimerUtil == null) {
            countDownTimerUtil = new CountDownTimerUtil();
        }
        return countDownTimerUtil;
    }

    /**
     * textSize is cut to at most its first two characters before it is stored. For example, "14px"
     * becomes "14" and "9" stays "9". cookie is only used when offline is true.
     */
    public void startCountDown(final Context mContext, final String msgId, final int cookie, final
    boolean offline, final String textSize, final String tag) {
        boolean showStatus = MtcImDb.Mtc_ImDbGetSendDeliSuccReqEnable();
        LogF.i(tag + TAG, "CountDownTimer startCountDown showStatus = " + showStatus);
        if (showStatus) {
            // Runs once, 3 * 1000 = 3000 ms after scheduling, on the timer thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    LogF.i(tag + TAG, "CountDownTimer onFinish msgId = " +
                            msgId);
                    Cursor cursor = null;
                    if (offline) {
                        LogF.e(tag + TAG, "CountDownTimer cookie = " + cookie);
                        cursor = MessageUtils.queryMessageReceiptById(mContext, cookie);
                    } else {
                        cursor = MessageUtils.queryMessageReceiptByMsgId(mContext, msgId);
                    }
                    // If no row is found, newReceipt stays 0 and address stays "". The receipt-0
                    // update below therefore still runs, and the address check is made with "".
                    int newReceipt = 0;
                    String address = "";
                    if (cursor != null && cursor.moveToNext()) {
                        newReceipt = cursor.getInt(cursor.getColumnIndex("message_receipt"));
                        address = cursor.getString(cursor.getColumnIndex("address"));
                        cursor.getString(cursor.getColumnIndex("send_address"));
                        LogF.i(tag + TAG, "CountDownTimer newReceipt = " + newReceipt);
                    } else {
                        LogF.e(tag + TAG, "CountDownTimer cursor = null");
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    String mSendAddress = MainProxy.instance.getServiceInterface().getLoginUserName();
                    String mAddress = address;
                    // The row is updated only when its message_receipt is still 0. A local number
                    // that passes localNumIsCMCC gets receipt 4 at once; any other number waits
                    // for the callback, which sets status 3 on result code 2 and receipt 5
                    // otherwise.
                    if (newReceipt == 0) {
                        if (PhoneUtils.localNumIsCMCC()) {
                            Message message = new Message();
                            message.setMessage_receipt(4);
                            if (!TextUtils.isEmpty(textSize)) {
                                message.setTextSize(textSize.substring(0, Math.min(2, textSize.length())));
                            }
                            if (offline) {
                                message.setId(cookie);
                                MessageUtils.updateMessage(mContext, message);
                            } else {
                                message.setMsgId(msgId);
                                MessageUtils.updateMessageByMsgId(mContext, message);
                            }
                        } else {

                            CheckOpeningIxvoNoUtil.getInstance().
                                    checkOpeningIxvoNo(mAddress, resultCode -> {
                                        LogF.i(tag + TAG, "CheckOpeningIxvoNoUtil resultCode = " + resultCode +
                                                " address = " + mAddress);
                                        if (resultCode == 2) {
                                            Message message = new Message();
                                            message.setStatus(3);
                                            if (!TextUtils.isEmpty(textSize)) {
                                                message.setTextSize(textSize.substring(0, Math.min(2, textSize.length())));
                                            }
                                            if (offline) {
                                                message.setId(cookie);
                                                MessageUtils.updateMessage(mContext, message);
                                            } else {
                                                message.setMsgId(msgId);
                                                MessageUtils.updateMessageByMsgId(mContext, message);
                                            }
                                        } else {
                                            Message message = new Message();
                                            if (!TextUtils.isEmpty(textSize)) {
                                                message.setTextSize(textSize.substring(0, Math.min(2, textSize.length())));
                                            }
                                            message.setMessage_receipt(5);
                                            if (offline) {
                                                message.setId(cookie);
                                                MessageUtils.updateMessage(mContext, message);
                                            } else {
                                                message.setMsgId(msgId);
                                                MessageUtils.updateMessageByMsgId(mContext, message);
                                            }
                                        }
                                    });
                        }
                    }

                    // This check runs whatever newReceipt was. In the receipt-0, non-CMCC case,
                    // checkOpeningIxvoNo is therefore called twice for the same address: once for
                    // the update and once here for the invite.
                    CheckOpeningIxvoNoUtil.getInstance().
                            checkOpeningIxvoNo(mAddress, resultCode -> {
                                LogF.i(tag + TAG, "CheckOpeningIxvoNoUtil resultCode" +
                                        " = " + resultCode +
                                        " address = " + mAddress);
                                if (resultCode == 2) {
                                    MessageUtils.insertInviteMessage(mContext, mAddress,
                                            mSendAddress);
                                }
                            });
                    // Cancels this TimerTask itself. Since it was scheduled once, this only
                    // ensures it cannot run again.
                    super.cancel();
                }
            }, 3 * 1000);
        } else {
            // Immediate path, with no delay and no receipt check. Only the peer address is taken
            // from the row, and the sender's address is only logged.
            Cursor cursor = null;
            if (offline) {
                LogF.e(tag + TAG, "CountDownTimer cookie = " + cookie);
                cursor = MessageUtils.queryMessageReceiptById(mContext, cookie);
            } else {
                cursor = MessageUtils.queryMessageReceiptByMsgId(mContext, msgId);
            }
            String address = "";
            if (cursor != null && cursor.moveToNext()) {
                address = cursor.getString(cursor.getColumnIndex("address"));
                String sendAddress = cursor.getString(cursor.getColumnIndex("send_address"));
                LogF.i(tag + TAG, "queryMessageReceiptByMsgId addr = " + address + " sendAddress = " +
                        sendAddress);
            } else {
                LogF.i(tag + TAG, "queryMessageReceiptByMsgId cursor = null");
            }
            if (cursor != null) {
                cursor.close();
            }

            final String mSendAddress = MainProxy.instance.getServiceInterface().getLoginUserName();
            final String mAddress = address;

            CheckOpeningIxvoNoUtil.getInstance().
                    checkOpeningIxvoNo(mAddress, resultCode -> {
                        LogF.i(tag + TAG, "CheckOpeningIxvoNoUtil resultCode = " + resultCode +
                                " address = " + mAddress);
                        // Acts only on result code 2, and only when the login user name does not
                        // fail isNotChinaNum. Status 3 is written just for a local number that is
                        // not CMCC, while the invite message is inserted in both cases.
                        if (resultCode == 2 && !PhoneUtils.isNotChinaNum(mSendAddress)) {
                            if (!PhoneUtils.localNumIsCMCC()) {
                                Message message = new Message();
                                message.setStatus(3);
                                if (!TextUtils.isEmpty(textSize)) {
                                    message.setTextSize(textSize.substring(0, Math.min(2, textSize.length())));
                                }
                                if (offline) {
                                    message.setId(cookie);
                                    MessageUtils.updateMessage(mContext, message);
                                } else {
                                    message.setMsgId(msgId);
                                    MessageUtils.updateMessageByMsgId(mContext, message);
                                }
                            }
                            MessageUtils.insertInviteMessage(mContext, mAddress, mSendAddress);
                        }
                    });
        }
    }
}
