/*
 * Builds the Android Bundles of extras that open the message screens, routes a conversation to its
 * screen, and renders a one-line summary of a conversation's last message. Each bundle builder
 * returns an empty Bundle when its context (or address) is missing. Otherwise it writes "clzName"
 * from the message service's getClassName with a fixed index, plus "address" and a "box_type"
 * code, then copies optional map entries, each in its own try block so that a bad entry drops only
 * that key. getBundleFromConv and openMessageDetailActivity test the box-type bits in the same
 * order. The same conversation therefore lands in matching branches of both, and branches that
 * call goMessageDetailActivity receive the extras the first method filled. getShowContent picks a
 * label per message type code and keeps or appends the body.
 */
package com.galratec.module_message.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.SmsRightsUtils;
import com.cmcc.cmrcs.android.ui.utils.YunFileXmlParser;
import com.cmic.module_base.R;
import com.galratec.module_message.ui.activity.GroupMassMsgListActivity;
import com.galratec.module_message.ui.activity.GroupMassWelcomeActivity;
import com.galratec.module_message.ui.activity.MailMsgListActivity;
import com.galratec.module_message.ui.activity.MailOAMsgListActivity;
import com.galratec.module_message.ui.activity.MailOASummaryActivity;
import com.galratec.module_message.ui.activity.SysMsgActivity;
import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.PduPersister;
import com.galvenor.mms.utils.MmsUtils;
import com.ixvono.business.callmsgbuble.CallBubleMsgUtil;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.YunFile;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.PlatformUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class MessageActivityHelper {
    /**
     * Log tag shared by the LogF calls below.
     */
    private static final String TAG = MessageActivityHelper.class.getSimpleName();


    /**
     * Bundle for the conversation kind opened with class index 4. Its box_type 256 is the 0x100
     * bit that getBundleFromConv and openMessageDetailActivity handle as their own branch. A null
     * context or address yields an empty Bundle with no "clzName", so the receiver must cope with
     * missing keys.
     */
    public static Bundle getPCBundle(Context context, @NonNull String address, String person, @Nullable HashMap<String, Object> map) {
        Bundle bundle;
        if (null == context || null == address) {
            bundle = new Bundle();
        } else {
            bundle = new Bundle();
            bundle.putString("clzName", MessageProxy.instance.getServiceInterface().getClassName(4));
            bundle.putString("address", address);
            bundle.putString("person", person);
            bundle.putInt("box_type", 256);
            if (null != map) {
                try {
                    // Unboxing a missing "loadtime" into putLong throws NullPointerException, and
                    // a value of another type throws ClassCastException. Both are caught below, so
                    // the key is simply left out and the receiver sees no "loadtime" rather than a
                    // default.
                    Long loadtime = (Long) map.get("loadtime");
                    bundle.putLong("loadtime", loadtime);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Unlike the primitive keys, a missing "search_keywords" casts to null and
                    // putString accepts it, so the key is still written with a null value. Only a
                    // non-String value is skipped.
                    String search_keywords = (String) map.get("search_keywords");
                    bundle.putString("search_keywords", search_keywords);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return bundle;
    }


    /**
     * Bundle for a label group chat: class index 3 and box_type 131072, which is the 0x20000 bit
     * tested in getBundleFromConv and openMessageDetailActivity. Only a null context gives the
     * empty Bundle. The group name travels under "person", and "contactNumbers" is added only when
     * the list is non-null.
     */
    public static Bundle getLabelGroupBundle(Context context, int groupId, String groupName, ArrayList<String> numbers, @Nullable HashMap<String, Object> map) {
        Bundle bundle;
        if (null == context) {
            bundle = new Bundle();
        } else {
            bundle = new Bundle();
            bundle.putString("clzName", MessageProxy.instance.getServiceInterface().getClassName(3));
            bundle.putInt("message_label_group_id", groupId);
            bundle.putString("person", groupName);
            bundle.putInt("box_type", 131072);
            if (null != numbers) {
                bundle.putStringArrayList("contactNumbers", numbers);
            }
        }
        return bundle;
    }

    /**
     * Bundle for the conversation kind with class index 5 and box_type 1024, which is the 0x400
     * bit. "person" is written only inside the map branch, so with a null map the bundle carries
     * no "person" even when the argument has one.
     */
    public static Bundle getSMSBundle(Context context, @NonNull String address, String person, @Nullable HashMap<String, Object> map) {
        Bundle bundle;
        if (null == context || null == address) {
            bundle = new Bundle();
        } else {
            bundle = new Bundle();
            bundle.putString("clzName", MessageProxy.instance.getServiceInterface().getClassName(5));
            bundle.putString("address", address);
            bundle.putInt("box_type", 1024);
            if (null != map) {
                try {
                    // An empty person argument falls back to the map's "person". If that entry is
                    // not a String, the cast throws and no "person" key is written.
                    bundle.putString("person", TextUtils.isEmpty(person) ? (String) map.get("person") : person);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Long loadtime = (Long) map.get("loadtime");
                    bundle.putLong("loadtime", loadtime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String search_keywords = (String) map.get("search_keywords");
                    bundle.putString("search_keywords", search_keywords);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bundle;
    }

    /**
     * Public-account bundle: class index 1 and box_type 32, which is the 0x20 bit. "name" and
     * "iconpath" are written as given, including null.
     */
    public static Bundle getPublicAccountBundle(Context context, @NonNull String address, String name, String iconPath, @Nullable HashMap<String, Object> map) {
        Bundle bundle;
        if (context == null || address == null) {
            bundle = new Bundle();
        } else {
            bundle = new Bundle();
            bundle.putString("clzName", MessageProxy.instance.getServiceInterface().getClassName(1));
            bundle.putString("address", address);
            bundle.putString("name", name);
            bundle.putInt("box_type", 32);
            bundle.putString("iconpath", iconPath);
            if (null != map) {
                try {
                    // A missing "accounttype" or "preConversation" fails on unboxing and is
                    // skipped, so the receiver finds neither key rather than 0 or false.
                    Integer account_type = (Integer) map.get("accounttype");
                    bundle.putInt("accounttype", account_type);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Boolean preConversation = (Boolean) map.get("preConversation");
                    bundle.putBoolean("preConversation", preConversation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bundle;
    }

    /**
     * Same class index 5 as getSMSBundle but box_type 1, the bit the conversation router tests
     * first. A non-empty person argument is stored at once and is never overwritten by the map.
     * For example, person "Ann" with map person "Bob" keeps "Ann", while person "" with map person
     * "Bob" stores "Bob".
     */
    public static Bundle getMessageEditBundle(Context context, @NonNull String address, String person, @Nullable HashMap<String, Object> map) {
        Bundle bundle;
        if (null == context || null == address) {
            LogF.e(TAG, "context or map is null:" + context + ", map:" + map);
            bundle = new Bundle();
        } else {
            bundle = new Bundle();
            bundle.putString("clzName", MessageProxy.instance.getServiceInterface().getClassName(5));
            bundle.putString("address", address);
            bundle.putInt("box_type", 1);
            if (!TextUtils.isEmpty(person)) {
                bundle.putString("person", person);
            }
            if (null != map) {
                try {
                    if (TextUtils.isEmpty(person)) {
                        bundle.putString("person", (String) map.get("person"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // This and the following Integer, Long and Boolean entries follow one rule: a
                    // missing entry throws on unboxing and the key is omitted. So "slient",
                    // "loadtime", "unread", "rawId", "source" and "isFromSms" may each be absent
                    // independently.
                    Boolean isSlient = (Boolean) map.get("slient");
                    bundle.putBoolean("slient", isSlient);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Long loadtime = (Long) map.get("loadtime");
                    bundle.putLong("loadtime", loadtime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String draftMsg = (String) map.get("draft");
                    bundle.putString("draft", draftMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Integer unRead = (Integer) map.get("unread");
                    bundle.putInt("unread", unRead);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Integer rawId = (Integer) map.get("rawId");
                    bundle.putInt("rawId", rawId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Integer source = (Integer) map.get("source");
                    bundle.putInt("source", source);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    // "thread_id" is read and stored as a String. A numeric value under this key
                    // throws ClassCastException and is dropped.
                    String threadId = (String) map.get("thread_id");
                    bundle.putString("thread_id", threadId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Boolean isFromSms = (Boolean) map.get("isFromSms");
                    bundle.putBoolean("isFromSms", isFromSms);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String messageContent = (String) map.get("messageContent");
                    bundle.putString("messageContent", messageContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String search_keywords = (String) map.get("search_keywords");
                    bundle.putString("search_keywords", search_keywords);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return bundle;
    }

    /**
     * Group chat bundle: class index 0 and box_type 8. The map handling mirrors
     * getMessageEditBundle, adding group-specific keys.
     */
    public static Bundle getGroupBundle(Context context, @NonNull String address, String person, @Nullable HashMap<String, Object> map) {
        Bundle bundle;
        if (null == context || null == address) {
            LogF.e(TAG, "context or map is null:" + context + ", map:" + map);
            bundle = new Bundle();
        } else {
            bundle = new Bundle();
            bundle.putString("clzName", MessageProxy.instance.getServiceInterface().getClassName(0));
            bundle.putString("address", address);
            bundle.putInt("box_type", 8);
            if (null != map) {
                try {
                    // The map's "person" is used only when the argument is empty. A missing map
                    // entry casts to null without throwing, so null is stored and the
                    // GroupInfoUtils fallback below does not run.
                    if (TextUtils.isEmpty(person)) {
                        person = (String) map.get("person");
                    }
                    bundle.putString("person", person);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached only when the map's "person" has a non-String type. The name is then
                    // looked up from group info by address and written only if non-empty.
                    person = GroupInfoUtils.getInstance().getGroupPerson(address);
                    if (!TextUtils.isEmpty(person)) {
                        bundle.putString("person", person);
                    }
                }

                try {
                    Boolean isSlient = (Boolean) map.get("slient");
                    bundle.putBoolean("slient", isSlient);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Long loadtime = (Long) map.get("loadtime");
                    bundle.putLong("loadtime", loadtime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String draftMsg = (String) map.get("draft");
                    bundle.putString("draft", draftMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Integer unRead = (Integer) map.get("unread");
                    bundle.putInt("unread", unRead);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // group type: 2 marks an enterprise group, 3 a party group
                    Integer groupType = (Integer) map.get("grouptype");
                    bundle.putInt("grouptype", groupType);
                    if (groupType == 2) {
                        bundle.putBoolean("isEPgroup", true);
                    } else if (groupType == 3) {
                        bundle.putBoolean("isPartyGroup", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The cast to primitive boolean unboxes at once, so a missing "sweepcode"
                    // throws NullPointerException here and the key is skipped.
                    boolean isSweepCode = (boolean) map.get("sweepcode");
                    bundle.putBoolean("sweepcode", isSweepCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String search_keywords = (String) map.get("search_keywords");
                    bundle.putString("search_keywords", search_keywords);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return bundle;
    }

    /**
     * Builds a group bundle from cached state instead of caller-supplied values. An empty address,
     * not only a null one, gives an empty Bundle.
     */
    public static Bundle getGroupBundleFromAddress(Context context, String address) {
        LogF.i(TAG, "context is :" + context + " ,address is :" + address);
        Bundle bundle;
        if (null == context || TextUtils.isEmpty(address)) {
            bundle = new Bundle();
        } else {
            bundle = new Bundle();
            bundle.putString("clzName", MessageProxy.instance.getServiceInterface().getClassName(0));
            bundle.putInt("box_type", 8);
            // The group-info name takes priority. The cached conversation's person is used only
            // when this lookup returns empty.
            String person = GroupInfoUtils.getInstance().getGroupPerson(address);
            Conversation con = ConvCache.getInstance().getConversationByAddress(address);
            if (con != null) {
                // With a cached conversation, the stored "address" is the one the conversation
                // holds, not the argument. Its silent flag, zero loadtime, draft (only when
                // flagged) and unread count are copied as getBundleFromConv does for groups.
                address = con.getAddress();
                bundle.putString("address", address);
                bundle.putBoolean("slient", (con.getSlientDate() > 0 ? true : false));
                bundle.putLong("loadtime", 0);
                if (con.getHasDraft()) {
                    bundle.putString("draft", con.getDraftMsg());
                }
                bundle.putInt("unread", con.getUnReadCount());
                if (TextUtils.isEmpty(person)) {
                    person = con.getPerson();
                }
            } else {
                bundle.putString("address", address);
            }
            if (!TextUtils.isEmpty(person)) {
                bundle.putString("person", person);
            }
            // 库中没有此群，说明群不存在
            if (con == null) {
                // Without a cached conversation, "group_is_remove" is set true only when group
                // info is missing or has an empty address. Otherwise the key is absent.
                GroupInfo gi = GroupInfoUtils.getInstance().getGroupInfoByID(address);
                if (gi == null || TextUtils.isEmpty(gi.getAddress())) {
                    bundle.putBoolean("group_is_remove", true);
                }
            }
        }
        return bundle;
    }

    /**
     * Turns a stored conversation into the extras for its screen by testing box-type bits from the
     * lowest-priority check down, and the first match wins. For example, box type 9 (bits 1 and 8)
     * takes the one-to-one branch, not the group branch. Branches with nothing to add still get
     * "address" and "box_type" at the end.
     */
    public static Bundle getBundleFromConv(Context context, Conversation conversation, boolean isFromNotification) {
        LogF.i(TAG, "context is :" + context + " ,conversation is :" + conversation);
        Bundle bundle;
        if (context == null || conversation == null) {
            bundle = new Bundle();
        } else {

            int boxType = conversation.getBoxType();
            bundle = new Bundle();
            // 2048 is folded into 1024 before any test, so it takes the 0x400 branch, and the
            // stored "box_type" becomes 1024, not 2048.
            if (boxType == 2048) {
                boxType = 1024;
            }
            // "clzName" is put only by branches that set it. System-message,
            // platform-announcement, no-extra and 0x10000 conversations end with no "clzName" key
            // at all.
            String clzName = "";
            // 1-1
            if ((boxType & 1) > 0) {
                clzName = MessageProxy.instance.getServiceInterface().getClassName(5);
                bundle.putString("person", conversation.getPerson());
                // Only the one-to-one branch carries the stranger-enterprise value, under its own
                // key.
                bundle.putString("intent_key_for_stranager_enterprise", conversation.getStrangerEnterprise());
                bundle.putBoolean("slient", (conversation.getSlientDate() > 0 ? true : false));
                bundle.putLong("loadtime", 0);
                bundle.putString("clzName", clzName);
                if (conversation.getHasDraft()) {
                    bundle.putString("draft", conversation.getDraftMsg());
                }
                bundle.putInt("unread", conversation.getUnReadCount());
            } else if ((boxType & 0x100) > 0) {
                clzName = MessageProxy.instance.getServiceInterface().getClassName(4);
                bundle.putString("person", conversation.getPerson());
                bundle.putBoolean("slient", (conversation.getSlientDate() > 0 ? true : false));
                bundle.putLong("loadtime", 0);
                bundle.putString("clzName", clzName);
                if (conversation.getHasDraft()) {
                    bundle.putString("draft", conversation.getDraftMsg());
                }
                bundle.putInt("unread", conversation.getUnReadCount());
            }
            // group message
            else if ((boxType & 8) > 0) {
                clzName = MessageProxy.instance.getServiceInterface().getClassName(0);
                bundle.putString("person", conversation.getPerson());
                bundle.putBoolean("slient", (conversation.getSlientDate() > 0 ? true : false));
                bundle.putLong("loadtime", 0);
                bundle.putString("clzName", clzName);
                if (conversation.getHasDraft()) {
                    bundle.putString("draft", conversation.getDraftMsg());
                }
                bundle.putInt("unread", conversation.getUnReadCount());
                // A positive notify date marks the group as holding a mention, via "has_at_msg". A
                // zero or negative date leaves the key out.
                if (conversation.getNotifyDate() > 0) {
                    bundle.putBoolean("has_at_msg", true);
                }
                if (conversation.getGroupType() == 2) {
                    bundle.putBoolean("isEPgroup", true);
                } else if (conversation.getGroupType() == 3) {
                    bundle.putBoolean("isPartyGroup", true);
                }
                // "grouptype" is always written for groups, while isEPgroup or isPartyGroup is set
                // only for types 2 or 3.
                bundle.putInt("grouptype", conversation.getGroupType());
            }
            // system message
            else if ((boxType & 0x10) > 0) {

            }
            // s2oaSmsSender message ,yellow page
            else if ((boxType & 0x400) > 0 || (boxType & 0x200) > 0) {
                clzName = MessageProxy.instance.getServiceInterface().getClassName(5);
                // The 0x400 and 0x200 kinds share class index 5 with one-to-one chats but also
                // pass the thread id.
                bundle.putString("thread_id", conversation.getThreadId());
                bundle.putString("person", conversation.getPerson());
                bundle.putBoolean("slient", (conversation.getSlientDate() > 0 ? true : false));
                bundle.putLong("loadtime", 0);
                bundle.putString("clzName", clzName);
                if (conversation.getHasDraft()) {
                    bundle.putString("draft", conversation.getDraftMsg());
                }
                bundle.putInt("unread", conversation.getUnReadCount());

            }
            // public account
            else if ((boxType & 0x20) > 0 || (boxType & 0x2000) > 0) {
                // 系统公告
                if ((boxType & 0x20) > 0 && "platform".equals(conversation.getAddress())) {
                    // no extra data for the platform announcement
                }
                // 公共账号
                else {
                    clzName = MessageProxy.instance.getServiceInterface().getClassName(1);
                    bundle.putString("name", conversation.getPerson());
                    bundle.putString("clzName", clzName);
                    // The public-account icon path is looked up by address instead of being taken
                    // from the conversation.
                    bundle.putString("iconpath", PlatformUtils.getPlatformIcon(context, conversation.getAddress()));
                }
            }
            // these box types need no extra data
            else if ((boxType & 4) > 0 || (boxType & 0x1000) > 0 || (boxType & 0x4000) > 0
                    || (boxType & 0x8000) > 0) {

            }
            // label group chat
            else if ((boxType & 0x20000) > 0) {
                clzName = MessageProxy.instance.getServiceInterface().getClassName(3);
                bundle.putString("person", conversation.getPerson());
                bundle.putBoolean("slient", (conversation.getSlientDate() > 0 ? true : false));
                bundle.putLong("loadtime", 0);
                bundle.putString("clzName", clzName);
                if (conversation.getHasDraft()) {
                    bundle.putString("draft", conversation.getDraftMsg());
                }
                bundle.putInt("unread", conversation.getUnReadCount());
            } else if ((boxType & 0x10000) > 0) {
                // 0x10000 conversations only add the sender address, which the router does not
                // read from the bundle; it passes the conversation itself.
                bundle.putString("send_address", conversation.getSendAddress());
            }
            // Written for every non-null conversation, including those that matched no branch, so
            // the receiver always gets these two keys.
            bundle.putString("address", conversation.getAddress());
            bundle.putInt("box_type", boxType);

        }
        return bundle;
    }

    /**
     * Opens the screen for a conversation, normally with a bundle from getBundleFromConv. Any null
     * argument makes it return without opening anything. Branches that call
     * goMessageDetailActivity pass the bundle on, while the system, mail, OA and 0x40000 branches
     * start their own screens from the context or conversation and ignore the bundle.
     */
    public static void openMessageDetailActivity(Context context, Bundle bundle, Conversation conversation) {
        if (context == null || bundle == null || conversation == null) {
            return;
        }
        int boxType = conversation.getBoxType();
        // Same fold as in getBundleFromConv, so both methods pick the same branch for 2048.
        if (boxType == 2048) {
            boxType = 1024;
        }

        // 1-1
        if ((boxType & 1) > 0) {
            LogF.i(TAG, "address :" + bundle.getString("address", ""));
            LogF.i(TAG, "PERSON :" + bundle.getString("person", ""));
            MessageProxy.instance.getUiInterface().goMessageDetailActivity(context, bundle);
            LogF.i(TAG, "open MessageDetailActivity one to one");
        } else if ((boxType & 0x100) > 0) {
            MessageProxy.instance.getUiInterface().goMessageDetailActivity(context, bundle);

        }
        // group message
        else if ((boxType & 8) > 0) {
            LogF.i("t-f-mp", "-------open group item-------");
            MessageProxy.instance.getUiInterface().goMessageDetailActivity(context, bundle);
            LogF.i(TAG, "open MessageDetailActivity Group");
        }
        // system message
        else if ((boxType & 0x10) > 0) {
            // System messages open their own screen and ignore the bundle.
            SysMsgActivity.show(context, 100);
        }
        // s2oaSmsSender message ,yellow page
        else if ((boxType & 0x400) > 0 || (boxType & 0x200) > 0) {
            LogF.i("xyz", "短信消息boxType");
            MessageProxy.instance.getUiInterface().goMessageDetailActivity(context, bundle);
        }
        // public account
        else if ((boxType & 0x20) > 0 || (boxType & 0x2000) > 0) {
            // 系统公告
            if ((boxType & 0x20) > 0 && "platform".equals(conversation.getAddress())) {
                // the platform announcement opens nothing here
            }
            // 公共账号
            else {
                MessageProxy.instance.getUiInterface().goMessageDetailActivity(context, bundle);
            }
        } else if ((boxType & 4) > 0) {
            // nothing to open for this box type
        }
        // mail messages
        else if ((boxType & 0x1000) > 0) {
            LogF.i(TAG, "conversation.getBoxType() = " + conversation.getBoxType());
            LogF.i(TAG, "conversation.getType() = " + conversation.getType());
            LogF.i(TAG, "conversation.getAddress() = " + conversation.getAddress());

            // Mail conversations open the mail list with no per-conversation data; the logs above
            // only record the conversation's fields.
            MailMsgListActivity.startMailMsgListActivity(context);
        } else if ((boxType & 0x4000) > 0 || (boxType & 0x8000) > 0) {
            // Passes the unfolded box type. For 0x4000 and 0x8000 this equals the local value,
            // since the fold changes only 2048.
            MailOAMsgListActivity.startActivity(context, conversation.getAddress(), conversation.getBoxType(), 0);
        } else if ((boxType & 0x20000) > 0) {//tag group
            MessageProxy.instance.getUiInterface().goMessageDetailActivity(context, bundle);
        } else if ((boxType & 0x10000) > 0) {
            MailOASummaryActivity.startMailOASummaryActivity(context, conversation);
        } else if ((boxType & 0x40000) > 0) {
            // Only this router handles 0x40000; getBundleFromConv has no branch for it. The
            // context must be an Activity here, or the cast throws ClassCastException. The screens
            // below open only when checkAndShowDialog returns false.
            if (!SmsRightsUtils.checkAndShowDialog((Activity) context)) { //SMS Permissions
                if (isNotGroupMass()) {
                    // Accounts for which isNotGroupMass returns true go to the label group list
                    // with mode 1 instead of the mass-message screens.
                    ContactProxy.instance.getUiInterface().startLabelGroupListActivity(context, 1);
                } else {
                    // The flag defaults to true when unset, so with nothing stored the welcome
                    // page opens; once it is stored false, the message list opens directly.
                    boolean isFirst = (boolean) SharePreferenceUtils.getDBParam(context, "group_mass_show_welcome_page", true);
                    if (isFirst) {
                        context.startActivity(GroupMassWelcomeActivity.createIntent(context));
                    } else {
                        GroupMassMsgListActivity.start(context, "", 1, 1);
                    }
                    // Runs after either screen starts, and writes a key different from the one
                    // read above.
                    SharePreferenceUtils.setDBParam(context, "group_mass_first_show", false);
                }
            }
        }
    }

    /**
     * Returns true if any one of three checks holds: the login account fails
     * PhoneUtils.isNotChinaNum's test, the local number fails localNumIsCMCC, or the main service
     * reports a limited user. Only when all three pass does it return false. The log line calls
     * isLimitUser a second time.
     */
    private static boolean isNotGroupMass() {
        String account = MainProxy.instance.getServiceInterface().getLoginUserName();
        LogF.i(TAG, "isLimitUser: " + MainProxy.instance.getServiceInterface().isLimitUser());
        if (PhoneUtils.isNotChinaNum(account) || !PhoneUtils.localNumIsCMCC() || MainProxy.instance.getServiceInterface().isLimitUser()) {
            return true;
        }
        return false;
    }


    /**
     * 会话摘要显示
     */
    public static String getShowContent(Context context, Conversation conv) {
        // Null context or conversation gives "". Otherwise the result starts as the body, and the
        // listed pass-through types keep it. Any type not named in a case falls to the default and
        // shows the unknown-type label, so a new type code needs its own case to show its body.
        String strcon = "";
        if (context == null) {
            return strcon;
        }
        if (conv == null) {
            return strcon;
        }

        strcon = conv.getBody();
        switch (conv.getType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 181:
            case 182:
            case 193:
            case 197:
            case 267:
            case 147456:
                break;
            case 17:
            case 18:
            case 22:
                // Picture-type codes show the emoticon label for GIFs and the picture label
                // otherwise.
                if (conv.isGif()) {
                    strcon = context.getString(R.string.emoticon_);
                } else {
                    strcon = context.getString(R.string.picture_);
                }
                break;
            case 33:
            case 34:
            case 38:
                // For voice, an empty body gives just the label, while a non-empty body is
                // appended straight after it with no separator.
                if (TextUtils.isEmpty(conv.getBody())) {
                    strcon = context.getString(R.string.voice_);
                } else {
                    strcon = context.getString(R.string.voice_) + conv.getBody();
                }
                break;
            case 49:
            case 50:
            case 54:
                strcon = context.getString(R.string.video_);
                break;
            case 65:
            case 66:
            case 69:
            case 70:
            case 72:
                String extFileName = conv.getExtFileName();
                if (TextUtils.isEmpty(extFileName)) {
                    strcon = context.getString(R.string.file_);
                } else {
                    // File summaries put one space between the label and the extension file name.
                    // An empty name gives the label alone.
                    strcon = context.getString(R.string.file_) + " " + extFileName;
                }
                break;
            case 97:
            case 98:
            case 102:
                strcon = context.getString(R.string.emoticon_);
                break;
            case 113:
            case 114:
            case 118:
                strcon = context.getString(R.string.business_card_);
                break;
            case 161:
            case 162:
                // Label-plus-body cases concatenate directly, so a null body appears as the text
                // "null" after the label.
                strcon = context.getString(R.string.prinofen_red_message) + conv.getBody();
                break;
            case 177:
            case 178:
            case 305:
            case 306:
            case 2998272:
                strcon = context.getString(R.string.enterprise_share_message) + conv.getBody();
                break;
            //S2OA message
            case 189:
            case 190:
                strcon = context.getString(R.string.oa_message);
                break;
            case 201:
            case 225:
            case 226:
                strcon = context.getString(R.string.prinofen_red_cash_message) + conv.getBody();
                break;
            case 210:
            case 321:
            case 322:
                strcon = context.getString(R.string.news) + conv.getBody();
                break;
            case 256:
            case 418:
            case 481:
            case 482:
                // Reassigns the body explicitly, giving the same result as the pass-through cases.
                strcon = conv.getBody();
                break;
            case 257:
            case 258:
            case 262:
                strcon = context.getString(R.string.location_type);
                break;
            case 273:
            case 274:
                strcon = context.getString(R.string.date_activity_message);
                break;
            case 289:
            case 290:
                try {
                    if (!TextUtils.isEmpty(strcon)) {
                        // Turns each character back into one byte through ISO-8859-1, then decodes
                        // those bytes as UTF-8. For example, three Latin-1 characters holding the
                        // three bytes of one UTF-8 character become that single character.
                        byte[] bt = strcon.getBytes("iso-8859-1");
                        strcon = new String(bt, "UTF-8");
                        // 106 is the UTF-8 charset id
                        EncodedStringValue v = new EncodedStringValue(106, PduPersister.getBytes(strcon));
                        // The re-encoded string is checked with MmsUtils.isGarbled. Garbled text
                        // goes through getStringOfGarbled; otherwise the EncodedStringValue text
                        // is used. Either result gets the super-news and title labels in front.
                        if (MmsUtils.isGarbled(v.getString())) {
                            strcon = MmsUtils.getStringOfGarbled(strcon, 6);
                        } else {
                            strcon = v.getString();
                        }
                        strcon = context.getString(R.string.super_news) + context.getString(R.string.title) + strcon;
                    } else {
                        strcon = context.getString(R.string.super_news) + context.getString(R.string.no_subject);
                    }
                } catch (Exception e) {
                    // If any step throws, the summary keeps whatever strcon held at that moment,
                    // which may be the raw or partly decoded body, with no label prefix.
                    e.printStackTrace();
                }
                break;
            case 369:
            case 370:
            case 374:
                strcon = context.getString(R.string.file_online_x) + conv.getBody();
                break;
            case 385:
            case 386:
                strcon = context.getString(R.string.card_voucher_message) + conv.getBody();
                break;
            case 433:
            case 434: {
                // The call type in the body picks the label: "1" voice, "2" video, "3" normal
                // call, "4" prinofen call. Any other value leaves the raw body.
                Map<String, String> callMsgMap = CallBubleMsgUtil.getCallBodyMap(conv.getBody());
                // Voice and video use their resource text as is, while types "3" and "4" are
                // wrapped in square brackets.
                String callType = callMsgMap.get("calltype");
                if ("2".equals(callType)) {
                    strcon = context.getResources().getString(R.string.call_buble_msg_voideo_call_txt);
                } else if ("1".equals(callType)) {
                    strcon = context.getResources().getString(R.string.call_buble_msg_voice_call_txt);
                } else if ("4".equals(callType)) {
                    strcon = "[" + context.getResources().getString(R.string.prinofen_call) + "]";
                } else if ("3".equals(callType)) {
                    strcon = "[" + context.getResources().getString(R.string.normal_call) + "]";
                }
                break;
            }
            case 448:
                strcon = context.getString(R.string.you_withdraw_a_message);
                break;
            case 464:
            case 480:
                // These two types always show an empty summary, whatever the body holds.
                strcon = "";
                break;
            default:
                strcon = context.getString(R.string.unkwown_type_);
                break;
        }

        return strcon;
    }


    /**
     * Finds a file name for a file-type conversation. Types 69 and 70 parse the body as cloud-file
     * XML. Other types query the content provider by box type, and box types outside the tested
     * bits return "" without a query.
     */
    private static String loadFileMsgName(Context context, Conversation conversation) {
        String fileName = "";
        if (conversation == null || context == null) {
            return fileName;
        }
        if (conversation.getType() == 70 || conversation.getType() == 69) {
            YunFile yunFile = YunFileXmlParser.parserYunFileXml(conversation.getBody());
            if (yunFile != null) {
                fileName = yunFile.getFileName();
            }
        } else {
            int boxType = conversation.getBoxType();
            try {
                Cursor cursor = null;
                String selection = null;
                if ((boxType & 8) > 0) {
                    // The type code is joined into the selection as a number, while the address is
                    // bound as a query argument. The group query has no row limit, but only the
                    // first row, the newest by date, is read.
                    selection = "address==? AND type == " + conversation.getType();
                    cursor = context.getContentResolver().query(Conversations.Group.CONTENT_URI, new String[]{"ext_file_name"}, selection,
                            new String[]{conversation.getAddress()}, "date desc");
                } else if ((boxType & 1) > 0 || (boxType & 0x20000) > 0 || (boxType & 0x100) > 0) {
                    // One-to-one (bit 1), label-group (0x20000) and 0x100 conversations read the
                    // message table instead of the group table.
                    selection = "address==? AND type == " + conversation.getType();
                    cursor = context.getContentResolver().query(Conversations.Message.CONTENT_URI, new String[]{"ext_file_name"}, selection,
                            new String[]{conversation.getAddress()}, "date desc limit 1");
                }
                if (cursor != null) {
                    try {
                        // An empty cursor leaves the name as "". The finally block closes the
                        // cursor whether or not reading fails.
                        if (cursor.moveToNext()) {
                            fileName = cursor.getString(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

            } catch (Exception e) {
                // A failed query is logged and the method still returns the "" set at the start.
                e.printStackTrace();
                LogF.i(TAG, "load file name fail! :" + e.getMessage());
            }
        }
        return fileName;
    }
}
