/*
 * Turns a scanned group QR code into group details. The scan result string from the message bundle
 * goes to GroupManagerNetControl.scanGroupQRcodeGetGroupInfo, and the reply is passed on to the
 * app through ActionManager. The request's uuid is copied into every reply so the app can match it
 * to its request. A parsed ScanGroupQRCodeResBean yields action 324 with the bean attached, while
 * a null bean or a failure yields action 325 with a Result_Code.
 */
package com.chinamobile.newmessage.groupmanage;

import android.os.Bundle;

import com.chinamobile.newmessage.groupmanage.entity.ScanGroupQRCodeResBean;
import com.chinamobile.newmessage.sendMessage.action.ActionManager;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.common.utils.LogF;

public class ScanGroupQRcodeAction implements BaseAction {
    private String TAG = "ScanGroupQRcodeAction";
    @Override
    public void consumeAction(SendServiceMsg msg) {
        final String uuid = msg.bundle.getString("uuid");
        String scanRelute = msg.bundle.getString("RESULT");

        GroupManagerNetControl.getInstance().scanGroupQRcodeGetGroupInfo(scanRelute, new GroupManagerNetControl.RequestCallback<ScanGroupQRCodeResBean>() {
            @Override
            public void onSuccess(ScanGroupQRCodeResBean bean, String etag) {
                // A successful call can still carry no bean. That case is reported as action 325
                // with Result_Code -1, while a real failure passes the server's code through.
                if (bean != null) {
                    LogF.i(TAG,"bean :" + bean.toString());
                    Bundle bundle = new Bundle();
                    bundle.putInt("action",324);
                    bundle.putString("uuid", uuid);
                    // The bean can go into the Bundle because ScanGroupQRCodeResBean implements
                    // Serializable.
                    bundle.putSerializable("GROUP_CHAT_ACCPTED",bean);
                    ActionManager.getInstance().sendMsgToApp(bundle);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putInt("action",325);
                    bundle.putString("uuid", uuid);
                    bundle.putInt("Result_Code",-1);
                    ActionManager.getInstance().sendMsgToApp(bundle);
                }
            }

            @Override
            public void onFailure(int code, String description) {
                Bundle bundle = new Bundle();
                bundle.putInt("action",325);
                bundle.putString("uuid", uuid);
                bundle.putInt("Result_Code",code);
                ActionManager.getInstance().sendMsgToApp(bundle);
            }
        });
    }
}
