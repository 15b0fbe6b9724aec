/*
 * Receives the result of a WeChat share. onCreate passes its launching intent to the WeChat SDK,
 * which calls onResp with an error code. onResp maps that code to a state string and shows a
 * matching toast, then finishes the activity. It reports the state twice: as a WebPageEventResult
 * on the app bus and as a broadcast. A successful share also triggers the share bonus task.
 */
package com.welravio.rcs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.WebPageEventResult;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Action and extra key of the result broadcast. Receivers read "success", "fail", "cancel" or
     * "" under KEY_WECHAT_SHARE_STATE.
     */
    public static final String ACTION_WECHAT_SHARE_STATE = "wechat_share_state";
    public static final String KEY_WECHAT_SHARE_STATE = "wechat_share_state_key";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handleIntent dispatches the SDK's request or response to onReq or onResp on this
        // activity.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    /**
     * Requests coming from WeChat are ignored, and the activity stays open in that case.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Any code other than the three handled leaves the state empty and the event response
        // unset, yet both notifications are still sent.
        String state = "";
        WebPageEventResult webPageEventResult = new WebPageEventResult();
        webPageEventResult.setRequest("share_web_page");
        switch (baseResp.errCode) {
            // A denied authorisation is reported as "fail", with the share-failed toast.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                state = "fail";
                webPageEventResult.setResponse(state);
                BaseToast.makeText(WXEntryActivity.this, R.string.share_fail, Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                state = "cancel";
                webPageEventResult.setResponse(state);
                BaseToast.makeText(WXEntryActivity.this, R.string.share_cancel, Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_OK:
                state = "success";
                webPageEventResult.setResponse(state);
                BaseToast.makeText(WXEntryActivity.this, R.string.share_success, Toast.LENGTH_SHORT).show();
                Bundle bundle = new Bundle();
                if (bundle != null && bundle.getString(":me_share_WeChat_success") != null) {
                    UmengUtil.buryPoint(WXEntryActivity.this, "me_share_WeChat_success",
                            "我tab-分享客户端-微信-分享成功", 0);
                }
                // A successful share triggers this bonus task through the proxy's service
                // interface.
                String taskId = "task_id_share_app";
                BonusPointsProxy.instance.getServiceInterface().triggerTask(taskId);
                break;
            default:
                break;
        }
        // finish() only schedules closing, so the bus post and broadcast below still run.
        finish();
        MyApplication.getBus().post(webPageEventResult);

        Intent intent = new Intent();
        intent.putExtra(KEY_WECHAT_SHARE_STATE, state);
        intent.setAction(ACTION_WECHAT_SHARE_STATE);
        sendBroadcast(intent);
    }
}
