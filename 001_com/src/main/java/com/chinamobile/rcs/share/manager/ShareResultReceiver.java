/*
 * Receives the share-result broadcast and decrypts its status-code extra with the AesecbDecode
 * singleton. It then maps the number onto the listener given to the constructor. ShareResultUtils
 * builds that broadcast with the matching action and an extra encrypted the same way.
 */
package com.chinamobile.rcs.share.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.chinamobile.rcs.share.parameter.StatusCode;
import com.chinamobile.rcs.share.util.AesecbDecode;
import com.chinamobile.rcs.share.util.FormatUtil;
import com.chinamobile.rcs.share.util.IShareActionListener;

/**
 * BroadcastReceiver用于接受动态注册的广播
 */
public class ShareResultReceiver extends BroadcastReceiver {

    private IShareActionListener listener;


    private AesecbDecode aesecbDecode;


    public static final String ACTION_RECEIVE = "intent.action.RECEIVE.third_party.share";

    public ShareResultReceiver(IShareActionListener listener) {
        this.listener = listener;
        aesecbDecode = AesecbDecode.getInstance();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the result action is handled, and a broadcast with any other action is ignored.
        if (intent.getAction().equals(ACTION_RECEIVE)) {
            String statusCode = intent.getStringExtra(StatusCode.SHARE_STATUS_CODE);
            String resultCode = aesecbDecode.decrypt(statusCode);
            // A decrypted value that is not numeric is only logged, and no listener method runs,
            // so the caller gets no callback.
            if (FormatUtil.isNumber(resultCode)) {
                int result_code = Integer.parseInt(resultCode);
                if (result_code == StatusCode.SHARE_SUCCESS) {
                    listener.onComplete();
                } else if (result_code == StatusCode.SHARE_CANCEL) {
                    listener.onCancel();
                } else {
                    // Every numeric code other than success or cancel is reported as SHARE_SUBMIT
                    // rather than passed through. For example, a broadcast carrying 40002 reaches
                    // onError as 44011.
                    listener.onError(StatusCode.SHARE_SUBMIT);
                }

            } else {
                Log.e(ShareResultReceiver.class.getName(), resultCode);
            }

        }

    }
}
