/*
 * Sends a share result back as a broadcast. The int code becomes its decimal string, which is
 * encrypted and put under the status_code extra so that ShareResultReceiver can decrypt and parse
 * it.
 */
package com.chinamobile.rcs.share.manager;

import android.content.Context;
import android.content.Intent;

import com.chinamobile.rcs.share.parameter.StatusCode;
import com.chinamobile.rcs.share.util.AesecbDecode;

/**
 *【第三方】
 * 分享完成之后返回运营商分享结果
 */

public final class ShareResultUtils {

    /**
     * 分享完毕之后,运营商调用的方法
     *
     * @param context
     * @param shareStatusCode
     */
    public static void sendShareResult(Context context, int shareStatusCode) {
        AesecbDecode aesecbDecode = AesecbDecode.getInstance();
        // Both sides use AesecbDecode.getInstance(). If the two sides do not agree on the cipher,
        // the receiver's number check fails and the result is only logged.
        String status_code = aesecbDecode.encrypt(String.valueOf(shareStatusCode));
        Intent intent = new Intent();
        intent.setAction(ShareResultReceiver.ACTION_RECEIVE);
        intent.putExtra(StatusCode.SHARE_STATUS_CODE, status_code);
        context.sendBroadcast(intent);
    }
}
