/*
 * Connects contact screens to the messaging service for capability queries and for group messages.
 * getRcsCap sends a query over IPC as action 3. The observer, registered in the constructor for
 * actions 3, 4 and 5, handles only action 3 replies and turns each one into a notifyOk or
 * notifyFaild call on every registered CapQueryCallback. sendMsgByGroup turns a contact list into
 * numbers and names, then opens either a one-to-one chat or the group-send screen through
 * MessageProxy. The callback list belongs to the instance and starts empty.
 */
package com.galratec.module_contact.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.cmcc.cmrcs.android.cap.ChinasoftInterface;
import com.cmcc.cmrcs.android.cap.RcsCapQueryUtil;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserver;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserverManager;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmcc.cmrcs.android.ui.utils.SensorsUtils;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.util.GroupMemberInfoUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactRcsImpl extends ChinasoftInterface implements BasePresenter {
    private static final String TAG = ContactRcsImpl.class.getSimpleName();

    /**
     * Receivers of capability results; addRcsCapCallback skips null but not duplicates, so a
     * callback added twice is notified twice.
     */
    List<CapQueryCallback> callbackList_contact = new ArrayList<CapQueryCallback>();


    /**
     * Registering here makes the observer active as soon as the object exists, before any query is
     * sent.
     */
    public ContactRcsImpl() {
        registerActions();
    }

    public void registerActions() {
        ArrayList<Integer> actions = new ArrayList<>();
        actions.add(3);
        actions.add(4);
        actions.add(5);
        UIObserverManager.getInstance().registerObserver(mUIObserver, actions);
    }


    @Override
    public void addRcsCapCallback(CapQueryCallback arg0) {
        if (arg0 != null)
            callbackList_contact.add(arg0);
    }

    @Override
    public List<String> getMemberListTwenty(Context mContext, String groupId) {
        List<String> members = GroupMemberInfoUtils.getInstance().getMemberAddressListSpecifySize(groupId, 20);
        return members;
    }

    @Override
    public void getRcsCap(String num, int cap) {
        Log.e(TAG, "getRcsCap------------phone:" + num);
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 3;
        msg.bundle.putString("usernum", num);
        msg.bundle.putInt("capability", cap);
        IPCUtils.getInstance().send(msg);
    }

    public void removeRcsCapCallback(CapQueryCallback arg0) {
        if (callbackList_contact.contains(arg0)) {
            callbackList_contact.remove(arg0);
        }
    }

    /**
     * Reduces the address to a number with getUserNum and passes it to each callback, with no
     * extra data.
     */
    public void notifyOk(String uri, int type) {
        LogF.v("William", "notifyOk(), uri=" + uri + ",type=" + type + "callbackList_contact.size" + callbackList_contact.size());
        String num = getUserNum(uri);

        for (ChinasoftInterface.CapQueryCallback callback : callbackList_contact) {
            callback.mtcCapCbCapQOk(num, null, type);
        }
    }

    public void notifyFaild(String uri, int errorCode) {
        LogF.v("William", "notifyFaild(), uri=" + uri + ",errorCode=" + errorCode + "callbackList_contact.size" + callbackList_contact.size());
        String num = getUserNum(uri);
        for (ChinasoftInterface.CapQueryCallback callback : callbackList_contact) {
            callback.mtcCapCbQFailed(uri, null, errorCode);
        }

    }

    /**
     * A uri without '@' is returned unchanged. With '@', the first 7 characters of the part before
     * it are dropped, so "abcdefg12345@host" gives "12345". A part of 7 or fewer characters gives
     * null, and so does a null uri.
     */
    public String getUserNum(String uri) {
        String num = null;
        if (uri != null) {
            if (uri.contains("@")) {
                String tempArray[] = uri.split("@");
                if (tempArray[0].length() > 7) {
                    num = tempArray[0].substring(7);
                }
            } else {
                num = uri;
            }
        }
        return num;
    }

    @Override
    public void start() {
    }

    @Override
    public void sendMsgByGroup(Context arg0, int groupId, String groupName, ContactList arg1, final int from) {
        ArrayList<String> numbers = new ArrayList<String>();
        ArrayList<String> names = new ArrayList<String>();
        // A contact with no address list adds its single number; otherwise it adds one entry per
        // non-empty phone value. Names are added in step so numbers and names share indexes.
        for (SimpleContact contact : arg1) {
            if (contact != null) {
                List<PhoneKind> phones = contact.getAddressList();

                if (phones == null||phones.size() == 0) {
                    numbers.add(contact.getNumber());
                    names.add(contact.getName());
                } else {
                    for (PhoneKind phone : phones) {
                        String number = phone.getValue();
                        String name = contact.getName();

                        if (!TextUtils.isEmpty(number)) {
                            numbers.add(number);
                            names.add(name);
                        }
                    }
                }
            }
        }
        Intent intent;

        // Exactly one number opens a one-to-one chat, while zero or several numbers take the
        // group-send path. For example, two contacts with one phone each give two numbers. The
        // from value 0 or 1 only selects which analytics event is recorded.
        if (numbers.size() == 1) {
            //编组发送为0
            if (from == 0) {
                SensorsUtils.buryEnterMessagePoint("单聊", "消息页", "右上角加号-分组群发一个人的分组");
            }
            //标签分组群发消息为1
            else if (from == 1) {
                SensorsUtils.buryEnterMessagePoint("单聊", "通讯录页", "标签分组群发信息-选择单人分组");
            }
            // The raw id always comes from the first contact in the list.
            toSingleChat(arg0, numbers.get(0),names.get(0), (int) arg1.get(0).getRawId());
        } else {
            intent = MessageProxy.instance.getServiceInterface().getIntentToActivity(arg0, 1);
            Bundle bundle = MessageProxy.instance.getServiceInterface().getLabelGroupBundle(arg0, groupId, groupName, numbers, null);
            intent.putExtras(bundle);
            intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            arg0.startActivity(intent);
        }
    }

    /*
        跳转到单聊界面
     */
    private void toSingleChat(Context context, String number, String name, int rawId) {
        Bundle bundle;
        // The number is normalized with getNumForStore both for the cache lookup and for the
        // new-message bundle, so both branches use the same stored form.
        Conversation conversation = ConvCache.getInstance().getConversationByAddress(NumberUtils.getNumForStore(number));
        if (conversation != null) {
            bundle = MessageProxy.instance.getServiceInterface().getBundleFromConv(context, conversation, false);
            MessageProxy.instance.getUiInterface().goMessageDetailActivity(context, bundle);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            // With no cached conversation, the contact's raw id travels in the extra map under
            // "rawId".
            map.put("rawId", rawId);
            bundle = MessageProxy.instance.getServiceInterface().getMessageEditBundle(context, NumberUtils.getNumForStore(number),name, map);
            MessageProxy.instance.getUiInterface().goMessageDetailActivity(context, bundle);
        }
    }

    private UIObserver mUIObserver = new UIObserver() {

        @Override
        protected void onReceiveAction(int action, Intent intent) {

            // Actions 4 and 5 are delivered here but ignored; only action 3, the reply to
            // getRcsCap, is processed.
            if (action != 4) {
                if (action == 3) {
                    String num = intent.getStringExtra("usernum");
                    int cap = intent.getIntExtra("capability", -1);
                    // Missing extras default to -1, so a reply without an errorcode is reported
                    // through notifyFaild.
                    int errorCode = intent.getIntExtra("errorcode", -1);
                    LogF.v("William", "In -> onReceiverNotify(), result.errorCode=" + errorCode);
                    // Registering the RcsCapQueryUtil singleton when the list is empty makes sure
                    // the reply has at least one receiver.
                    if (callbackList_contact.size() == 0) {
                        addRcsCapCallback(RcsCapQueryUtil.getInstance());
                    }
                    if (errorCode == 0) {
                        notifyOk(num, cap);
                    } else {
                        notifyFaild(num, errorCode);
                    }
                }
            }
        }
    };
}
