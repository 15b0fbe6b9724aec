/*
 * Chains two handlers to subscribe to a public account. A detail result delivered to
 * mGetPublicDetailHandler carries a PublicDetail, which is passed to
 * PublicAccountUtil.addSubscribe with mSubscribeHandler as the reply target. Both handlers use the
 * no-argument Handler constructor, so they bind to the looper of the thread that creates this
 * object, and that thread must have one.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.os.Handler;
import android.os.Message;

import com.galvenor.rcspublicaccountapi.PublicAccountUtil;
import com.galvenor.rcspublicaccountapi.bean.PublicDetail;
import com.ixvono.common.utils.Log;

public class PublicAccountDefaultUtil
{
    public static final String DEFAULT_PUBLIC_ACCOUNT_PAUUID_1 = "125200024021003451@pa.rcs.example";
    public static final String DEFAULT_PUBLIC_ACCOUNT_PAUUID_2 = "125200024021003390@pa.rcs.example";
    private static final String DEFAULT_PUBLIC_ACCOUNT_1 = "4021003451";
    private static final String DEFAULT_PUBLIC_ACCOUNT_2 = "4021003390";
    private static final String TAG = "PublicAccountDefaultUtil";

    private Handler mGetPublicDetailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // detail request succeeded: subscribe to the account
                case 10011:
                    PublicDetail publicDetail = (PublicDetail) msg.obj;
                    String pa_uuid = publicDetail.getPa_uuid();
                    Log.d(TAG, "GET_DETAIL_SUCCESS pa_uuid=" + pa_uuid);
                    // The subscription reply goes to mSubscribeHandler, not back to this handler.
                    // msg.obj must be a PublicDetail, or the cast throws.
                    PublicAccountUtil.getInstance().addSubscribe(publicDetail, publicDetail.getPa_uuid(), mSubscribeHandler);
                    break;
                case 10012:
                    Log.d(TAG, "GET_DETAIL_FAIL");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * This handler only logs the reply code and changes no state for any value.
     */
    private Handler mSubscribeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    Log.d(TAG, "SUBSCRIBE_SUCCESS");
                    break;
                case 10001:
                    Log.d(TAG, "SUBSCRIBE_FAIL");
                    break;
                case 304001:
                    Log.d(TAG, "PERMISSION_DEFIND");
                    break;
                default:
                    break;
            }
        }
    };

    public void subscribe() {
    }

}
