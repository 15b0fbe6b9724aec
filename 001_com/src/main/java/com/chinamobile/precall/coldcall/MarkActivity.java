/*
 * Base for both marking pages, giving them the upload step and the step that reports the blacklist
 * choice.
 */
package com.chinamobile.precall.coldcall;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.chinamobile.precall.common.OnCallShowListener;
import com.chinamobile.precall.netReq.MarkHttp;

public class MarkActivity  extends FragmentActivity {
    /**
     * 标记号码
     */
    protected void uploadMark(String phoneNum, String content, OnCallShowListener onResponseListener) {
        // The listener is handed to MarkHttp unchanged; both shown callers pass one that finishes
        // the page on success.
        MarkHttp markHttp = new MarkHttp(this, phoneNum, content, onResponseListener);
        markHttp.runThread();
    }

    /**
     * The broadcast stays within the process and reaches ColdCallMarkManager's receiver only while
     * a show call has it registered.
     */
    protected void checkBlackList(boolean isCheck) {
        Intent intentBlackList = new Intent();
        intentBlackList.setAction(ColdCallConstant.FILTER_BLACK_LIST);
        intentBlackList.putExtra(ColdCallConstant.ITEM_BLACK_LIST, isCheck);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentBlackList);
    }
}
