/*
 * Handles a member leaving a face-to-face group. It reads the command id and phone number from the
 * JSON 'body', strips the country prefix, and sends the app a bundle with action 300 holding that
 * single number. It always returns null; an empty body or a missing key only logs.
 */
package com.chinamobile.newmessage.receivemsg.callback.groupmanagecb;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.chinamobile.newmessage.sendMessage.action.ActionManager;
import com.ixvono.business.service.RcsService;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveFaceToFaceCb implements BaseCallback {

    private static final String TAG = "mqttsdk-LeaveFaceToFaceCb";

    private Context mContext;

    public LeaveFaceToFaceCb() {
        mContext = RcsService.getService();
    }

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        String body = (String) messageBean.content.get("body");
        LogF.d(TAG, "consumeCallback body:"+body);
        if(!TextUtils.isEmpty(body)) {
            try {
                // A missing 'commandId' or 'mobileNo' throws JSONException, and no bundle is sent.
                JSONObject jsonObject = new JSONObject(body);
                String groupUri = jsonObject.getString("commandId");
                String memberPhone = jsonObject.getString("mobileNo");

                // The same prefix stripping as on join, so the number matches the form sent when
                // the member joined; a "+8613..." number becomes "13...".
                if(memberPhone.startsWith("+86")){
                    // String.replace removes every occurrence of the prefix text, while the
                    // substring branches drop exactly two or three leading characters. For
                    // example, '8613812345678' becomes '13812345678'.
                    memberPhone = memberPhone.replace("+86","");
                }else if(memberPhone.startsWith("86")){
                    memberPhone = memberPhone.substring(2);
                }else if(memberPhone.startsWith("+852")){
                    memberPhone = memberPhone.replace("+852","");
                }else if(memberPhone.startsWith("852")){
                    memberPhone = memberPhone.substring(3);
                }



                // This is a one-entry list under MEMBERS_PHON. Unlike the join bundle there is no
                // MEMBERS_NAME list, so the receiver gets numbers only.
                ArrayList<String> joinPhyAccounts = new ArrayList<>();
                joinPhyAccounts.add(memberPhone);

                {
                    Bundle bundle = new Bundle();
                    bundle.putInt("action", 300);
                    bundle.putString("COMMAND_ID", groupUri);
                    bundle.putStringArrayList("MEMBERS_PHON", joinPhyAccounts);
                    ActionManager.getInstance().sendMsgToApp(bundle);
                }

            } catch (JSONException e) {
                LogF.e(TAG, "JSONException e:" + e.toString());
            }

        } else {
            LogF.i(TAG, "body is null");
        }
        return null;
    }
}
