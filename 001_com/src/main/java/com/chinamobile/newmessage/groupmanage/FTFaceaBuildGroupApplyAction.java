/*
 * Asks the server to start a face-to-face group application from the command and coordinates in an
 * incoming message, then reports the outcome with a broadcast on the business action. On success
 * the response entries become two parallel lists, dialable numbers and display names, with the
 * logged-in user moved to the front of both. A null response or a failed request is reported as
 * action 292 with the original command and a reason, and a parsed response as action 293. Names
 * come from the response first, then from the contacts cache, and otherwise from a masked form of
 * the number.
 */
package com.chinamobile.newmessage.groupmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.groupmanage.entity.FTFaceaBuildGroupApplyBean;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.service.RcsService;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;

/**
 * Each consumeAction call starts its own request; the only field is the log tag, so nothing
 * carries over between messages.
 */
public class FTFaceaBuildGroupApplyAction implements BaseAction {

    private String TAG = "FTFaceaBuildGroupApplyAction";

    @Override
    public void consumeAction(SendServiceMsg msg) {
        // Bundle.getFloat returns 0.0 for a missing key, so an absent location is sent as "0.0"
        // rather than failing here; LOCATION is read as the longitude.
        final String command = msg.bundle.getString("COMMAND_KEY");
        float longitude = msg.bundle.getFloat("LOCATION");
        float latitude  = msg.bundle.getFloat("LATITUDE");
        // The command captured here is echoed in the failure broadcasts, while the success
        // broadcast uses the command returned in the response.
        GroupManagerNetControl.getInstance().faceToFaceaApplication(String.valueOf(longitude), String.valueOf(latitude), command, new GroupManagerNetControl.RequestCallback<FTFaceaBuildGroupApplyBean>() {
            @Override
            public void onSuccess(FTFaceaBuildGroupApplyBean rset, String etag) {
                // A null result is reported like a failed request, with reason -1 in place of a
                // server code, so listeners get the same action 292 shape as from onFailure.
                if (rset == null) {
                    LogF.d(TAG, "rset is null");
                    Bundle bundle = new Bundle();
                    bundle.putInt("action", 292);
                    bundle.putInt("reason", -1);
                    bundle.putString("COMMAND_KEY", command);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setAction("com.welravio.rcs.action.business");
                    RcsService.getService().sendBroadcast(intent);
                } else {
                    FTFaceaBuildGroupApplyBean.Member member = rset.getMembers();
                    ArrayList<FTFaceaBuildGroupApplyBean.Entry> entries = member.getList();
                    // members and memberNames are kept index-aligned: every entry adds exactly one
                    // number and one name, both at the head for the logged-in user or both at the
                    // tail otherwise.
                    ArrayList<String> members = new ArrayList<>();
                    ArrayList<String> memberNames = new ArrayList<>();
                    // A null entry list still produces an action 293 broadcast, with both lists
                    // empty.
                    if (entries != null) {
                        for (int i = 0; i < entries.size(); i++) {
                            FTFaceaBuildGroupApplyBean.Entry entry = entries.get(i);
                            String phon = entry.getUri();
                            // A "tel:" URI is detected by its start and the scheme text is
                            // removed, then the number is normalized so it can be compared with
                            // the normalized login name.
                            if (!TextUtils.isEmpty(phon) && phon.startsWith("tel:")) {
                                phon = phon.replace("tel:", "");
                            }
                            phon = NumberUtils.getDialablePhoneWithCountryCode(phon);
                            // The logged-in user is kept at the head of both lists
                            if (phon.equals(NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName()))) {
                                // If more than one entry matches the login user, each later match
                                // is placed in front of the earlier ones.
                                members.add(0, phon);
                                // Name choice: the server display name first, then the cached
                                // contact's name, and only when both are empty a masked form of
                                // the number.
                                if (!TextUtils.isEmpty(entry.getDisplayName())) {
                                    memberNames.add(0, entry.getDisplayName());
                                } else {
                                    SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(phon);
                                    String name;
                                    if (simpleContact != null) {
                                        name = simpleContact.getName();
                                        if (TextUtils.isEmpty(name)) {
                                            LogF.d(TAG, "simpleContact name is null");
                                            // Country codes are tried in a fixed order, "+86",
                                            // "86", "+852", "852", and the first match is removed
                                            // with replace before masking; for example
                                            // "+8613800000000" matches "+86" and becomes
                                            // "13800000000" before toHideAsStar.
                                            if (phon.startsWith("+86")) {
                                                // phon was already added to members above, so
                                                // members keeps the full dialable number and only
                                                // the masked name uses the shortened one.
                                                phon = phon.replace("+86", "");
                                            } else if (phon.startsWith("86")) {
                                                phon = phon.replace("86", "");
                                            } else if (phon.startsWith("+852")) {
                                                phon = phon.replace("+852", "");
                                            } else if (phon.startsWith("852")) {
                                                phon = phon.replace("852", "");
                                            }
                                            name = NumberUtils.toHideAsStar(phon);
                                        }
                                    } else {
                                        // Same code removal and masking when the contact cache has
                                        // no entry for the number at all.
                                        if (phon.startsWith("+86")) {
                                            phon = phon.replace("+86", "");
                                        } else if (phon.startsWith("86")) {
                                            phon = phon.replace("86", "");
                                        } else if (phon.startsWith("+852")) {
                                            phon = phon.replace("+852", "");
                                        } else if (phon.startsWith("852")) {
                                            phon = phon.replace("852", "");
                                        }
                                        name = NumberUtils.toHideAsStar(phon);
                                    }
                                    memberNames.add(0, name);
                                }
                            } else {
                                // Other participants keep the server's order behind the login
                                // user.
                                members.add(phon);
                                if (!TextUtils.isEmpty(entry.getDisplayName())) {
                                    memberNames.add(entry.getDisplayName());
                                } else {
                                    // Mirrors the naming steps of the login-user branch, but
                                    // appends, so the name lands at the same index as its number.
                                    SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(phon);
                                    String name;
                                    if (simpleContact != null) {
                                        name = simpleContact.getName();
                                        if (TextUtils.isEmpty(name)) {
                                            LogF.d(TAG, "simpleContact name is null");
                                            if (phon.startsWith("+86")) {
                                                phon = phon.replace("+86", "");
                                            } else if (phon.startsWith("86")) {
                                                phon = phon.replace("86", "");
                                            } else if (phon.startsWith("+852")) {
                                                phon = phon.replace("+852", "");
                                            } else if (phon.startsWith("852")) {
                                                phon = phon.replace("852", "");
                                            }
                                            name = NumberUtils.toHideAsStar(phon);
                                        }
                                    } else {
                                        if (phon.startsWith("+86")) {
                                            phon = phon.replace("+86", "");
                                        } else if (phon.startsWith("86")) {
                                            phon = phon.replace("86", "");
                                        } else if (phon.startsWith("+852")) {
                                            phon = phon.replace("+852", "");
                                        } else if (phon.startsWith("852")) {
                                            phon = phon.replace("852", "");
                                        }
                                        name = NumberUtils.toHideAsStar(phon);
                                    }
                                    memberNames.add(name);
                                }
                            }
                        }
                    }
                    // Action 293 carries the command and command id from the response together
                    // with the two parallel lists.
                    Bundle bundle = new Bundle();
                    bundle.putInt("action", 293);
                    bundle.putString("COMMAND_KEY", rset.getCommand());
                    bundle.putString("COMMAND_ID", rset.getCommandId());
                    bundle.putStringArrayList("MEMBERS_PHON", members);
                    bundle.putStringArrayList("MEMBERS_NAME", memberNames);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setAction("com.welravio.rcs.action.business");
                    RcsService.getService().sendBroadcast(intent);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // A failed request gives action 292 with the server's code as reason and the
                // original command; this matches the null-response broadcast except for the
                // reason.
                Bundle bundle = new Bundle();
                bundle.putInt("action", 292);
                bundle.putInt("reason", code);
                bundle.putString("COMMAND_KEY", command);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setAction("com.welravio.rcs.action.business");
                RcsService.getService().sendBroadcast(intent);
            }
        });
    }
}
