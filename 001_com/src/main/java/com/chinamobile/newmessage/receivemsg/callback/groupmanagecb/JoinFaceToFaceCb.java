/*
 * Handles a member joining a face-to-face group. It reads the command id, phone number and display
 * name from the JSON 'body', works out a name to show, and sends the app a bundle with action 299
 * carrying single-entry phone and name lists. The name is the decoded display name when present,
 * otherwise the cached contact's name, otherwise the number with its country prefix removed and
 * masked with stars. It always returns null, and failures are only logged.
 */
package com.chinamobile.newmessage.receivemsg.callback.groupmanagecb;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.chinamobile.newmessage.sendMessage.action.ActionManager;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.service.RcsService;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinFaceToFaceCb implements BaseCallback {

    private static final String TAG = "mqttsdk-JoinFaceToFaceCb";

    private Context mContext;

    public JoinFaceToFaceCb() {
        mContext = RcsService.getService();
    }

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        String body = (String) messageBean.content.get("body");
        LogF.d(TAG, "consumeCallback body:" + body);
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                String groupUri = jsonObject.getString("commandId");
                // A missing 'conversationId' throws JSONException like any other required key, and
                // then nothing is sent.
                String groupChatId = jsonObject.getString("conversationId");
                String memberPhone = jsonObject.getString("mobileNo");
                String memberName = jsonObject.getString("displayName");
                if (!TextUtils.isEmpty(memberName)) {
                    memberName = new String(Base64.decode(memberName.getBytes(), Base64.DEFAULT));
                } else {
                    // With no display name, the cached contact for the raw number is tried first,
                    // before any prefix is stripped.
                    SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(memberPhone);
                    if (simpleContact != null) {
                        memberName = simpleContact.getName();
                        if (TextUtils.isEmpty(memberName)) {
                            LogF.d(TAG, "simpleContact name is null");
                            // Prefixes are tested in the order +86, 86, +852, 852. For example,
                            // '+85291234567' matches neither '+86' nor '86', loses '+852' to
                            // become '91234567', and is then masked.
                            if(memberPhone.startsWith("+86")){
                                memberPhone = memberPhone.replace("+86","");
                            }else if(memberPhone.startsWith("86")){
                                memberPhone = memberPhone.substring(2);
                            }else if(memberPhone.startsWith("+852")){
                                memberPhone = memberPhone.replace("+852","");
                            }else if(memberPhone.startsWith("852")){
                                memberPhone = memberPhone.substring(3);
                            }
                            memberName = NumberUtils.toHideAsStar(memberPhone);

                        }
                    } else {
                        // A number with no cached contact at all gets the same stripping and
                        // masking as a contact that has no name.
                        if(memberPhone.startsWith("+86")){
                            memberPhone = memberPhone.replace("+86","");
                        }else if(memberPhone.startsWith("86")){
                            memberPhone = memberPhone.substring(2);
                        }else if(memberPhone.startsWith("+852")){
                            memberPhone = memberPhone.replace("+852","");
                        }else if(memberPhone.startsWith("852")){
                            memberPhone = memberPhone.substring(3);
                        }
                        memberName = NumberUtils.toHideAsStar(memberPhone);
                    }
                }


                // The phone is sent without its +86, 86, +852 or 852 prefix, named or not, so leave
                // (which always strips) reports the same form.
                memberPhone = memberPhone.replaceFirst("^\\+?(86|852)", "");
                // Each list holds exactly one entry, and the two are paired by position: the phone
                // at index 0 matches the name at index 0.
                ArrayList<String> joinPhyAccounts = new ArrayList<>();
                joinPhyAccounts.add(memberPhone);

                ArrayList<String> joinNicknames = new ArrayList<>();
                joinNicknames.add(memberName);

                {
                    Bundle bundle = new Bundle();
                    bundle.putInt("action", 299);
                    bundle.putString("COMMAND_ID", groupUri);
                    bundle.putStringArrayList("MEMBERS_PHON", joinPhyAccounts);
                    bundle.putStringArrayList("MEMBERS_NAME", joinNicknames);
                    // This result goes through ActionManager, not the BusinessGlobalLogic channel
                    // used for group creation results.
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
