/*
 * Syncs the user's personal settings between a server response and the local conversation store:
 * the mail-service switch, do-not-disturb flags for group and one-to-one chats, and which
 * conversations are pinned to the top. Downloaded JSON is parsed with Gson into a PersonConfig and
 * applied through ConversationUtils and SharePreferenceUtils. getPersonConfigFormLocal and the
 * getLocal...Dnds methods build the reverse view from the GroupInfo and ConvFlag tables. Group
 * flags can only be matched to local groups by identify, so when no groups exist yet they are kept
 * in a static list and applied later by an observer that reacts to action 13.
 */
package com.ixvono.business.model;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserver;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserverManager;
import com.cmcc.cmrcs.android.ui.utils.YYUtils;
import com.google.gson.Gson;
import com.ixvono.business.http.XCAPResponse;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.welravio.rcs.util.RcsNumberUtils;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * All members are static. The downloaded lists are kept in static fields so that later reads and
 * the deferred group update can see them.
 */
public class PersonConfigUtils {

    private static final String TAG = "PersonalCfgUtils";

    /**
     * Creating this instance is what registers the observer. That happens during class
     * initialization, which is on the first use of any member of this class.
     */
    private static PersonConfigReceiver sReceiver = new PersonConfigReceiver();

    /**
     * Holds the last group do-not-disturb list from the server and is null until the first
     * download. The deferred update in the observer reads it, and getLocalGroupMessageDnds returns
     * it as it is whenever it is non-empty.
     */
    private static ArrayList<GroupMessageDnd> sGroupMessageDnds = null;
    /**
     * Holds the last one-to-one list from the server. getLocal1V1MessageDnds returns it directly
     * when it is non-empty instead of rebuilding the list from the database.
     */
    private static ArrayList<Message1V1Dnd> sMessage_1v1_dnds = null;

    /**
     * Set when a download brings group flags but the local group list is still empty. The observer
     * thread clears it and applies sGroupMessageDnds once. A later download made while groups are
     * present clears it before the thread checks, and that stops the deferred write.
     */
    public static boolean isFirstPull = false;

    public static class PersonConfigReceiver {
        public PersonConfigReceiver() {
            ArrayList<Integer> actions = new ArrayList<Integer>();
            actions.add(13);
            // Instance field initializers run before this constructor body, so mUIObserver is
            // already set when it is registered. The action list holds only 13, so that is the
            // only action this observer registers for.
            UIObserverManager.getInstance().registerObserver(mUIObserver, actions);
        }

        private UIObserver mUIObserver = new UIObserver() {
            @Override
            protected void onReceiveAction(int action, Intent intent) {
                switch (action) {
                    case 13:
                        Log.e(TAG, "群列表更新完成");
                        // Runs only when a download has stored a group list. The work moves to a
                        // new thread because it sleeps and queries the database, which keeps the
                        // callback itself from waiting.
                        if (sGroupMessageDnds != null) {//用于第一次安装时，接受群列表，拉取通知后写入群数据
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Waits ten seconds before checking the flag. If the
                                        // thread is interrupted, the stack trace is printed and
                                        // the check runs at once.
                                        Thread.sleep(10000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // The flag is read and cleared here, so a later action 13 does
                                    // nothing unless a new download sets it again.
                                    if (isFirstPull) {//先判断是否是第一次拉取个人配置
                                        isFirstPull = false;
                                        List<GroupInfo> infos = GroupInfoUtils.getInstance().getGroupList(2);
                                        LogF.i(TAG, "首次安装时接受群数据拉取通知写入群数据：infos.size = " + infos.size());
                                        // Uses the static list, which holds whatever the most
                                        // recent download stored, not necessarily the list from
                                        // the download that set the flag.
                                        updateGroupDnds(MyApplication.getAppContext(), sGroupMessageDnds);
                                    }
                                }
                            }).start();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Escapes '&' first so the '&' inside the entities added after it is not escaped again. For
     * example, "a<b" becomes "a&lt;b", not "a&amp;lt;b".
     */
    public static String toXmlForm(String bodyTmp) {
        bodyTmp = bodyTmp.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;")
                .replaceAll("\"", "&quot;").replaceAll("'", "&apos;").replaceAll("©", "&copy;").replaceAll("®", "&reg;");
        return bodyTmp;
    }

    /**
     * Quotes a value for use in a SQL list: single quotes are doubled and the result is wrapped in
     * quotes, so O'b becomes 'O''b'. A null value becomes the bare keyword NULL.
     */
    private static String toSqlStringLiteral(String value) {
        if (value == null) {
            return "NULL";
        }
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * Reverses toXmlForm by replacing the same seven entities with their characters, for example
     * turning "a&lt;b" back into "a<b".
     */
    public static String toOriginStringFromXmlForm(String str) {
        str = str.replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">")
                .replaceAll("&quot;", "\"").replaceAll("&apos;", "'").replaceAll("&copy;", "©").replaceAll("&reg;", "®");
        return str;
    }

    /**
     * 下载个人设置数据根据 Config 节点更新本地配置信息
     * @param response
     */
    public static void updateLocalPersonalCfg(XCAPResponse response, Context context) {
        // Any failure in reading, parsing or applying, such as malformed JSON, is caught and
        // printed. Nothing is rethrown to the caller.
        try {
            String responseStr = response.getBodyString();
            Log.e(TAG, "putPersonalCfg json = " + YYUtils.formatJson(responseStr));
            Gson gson = new Gson();
            // Gson maps the body onto PersonConfigBean, and the loop below only logs each item id.
            // The bean is then wrapped in a PersonConfig, whose getters the private overload
            // reads.
            PersonConfigBean personConfigBean = gson.fromJson(responseStr, PersonConfigBean.class);
            List<PersonConfigBean.Item> items = personConfigBean.getItems();
            for (PersonConfigBean.Item item : items) {
                LogF.d(TAG, " --  item.getId() = " + item.getId());
            }
            PersonConfig personConfig = new PersonConfig(personConfigBean);
            updateLocalPersonalCfg(personConfig, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载个人设置数据根据 Config 节点更新本地配置信息
     * @param personConfig
     */
    private static void updateLocalPersonalCfg(PersonConfig personConfig, Context context) {
        // A null config changes nothing.
        if (personConfig != null) {
            // Only the exact values on and off change the stored mail status. An empty or other
            // value leaves it untouched.
            String mailFlag = personConfig.getService_139_flag();
            if (!TextUtils.isEmpty(mailFlag)) {
                switch (mailFlag) {
                    case "on":
                        SharePreferenceUtils.setParam("OPEN_EMAIL_STATUS", true);
                        break;
                    case "off":
                        SharePreferenceUtils.setParam("OPEN_EMAIL_STATUS", false);
                        break;
                }
            }
            ArrayList<GroupMessageDnd> group_message_dnd = personConfig.getGroup_message_dnd();
            // Stored even when null or empty, so the field reflects the latest download for
            // getLocalGroupMessageDnds and the observer.
            sGroupMessageDnds = group_message_dnd;
            // getGroupList(2) is used here to tell whether any groups exist locally yet.
            List<GroupInfo> groupList = GroupInfoUtils.getInstance().getGroupList(2);
            LogF.i(TAG, "info size = " + groupList.size());
            if ((group_message_dnd != null && group_message_dnd.size() > 0)) {
                LogF.i(TAG, "group_message_dnd.size() : " + group_message_dnd.size());
                // With no local groups, identifiers cannot be resolved to addresses, so the write
                // waits for the observer to see action 13. Otherwise the list is applied now, and
                // any pending deferred write is cancelled by clearing the flag.
                if (groupList != null && groupList.size() == 0) {
                    isFirstPull = true;
                } else {
                    isFirstPull = false;
                    updateGroupDnds(context, group_message_dnd);
                }
            }

            ArrayList<Message1V1Dnd> message_1v1_dnd = personConfig.getMessage_1v1_dnd();
            // Cached like the group list, for use by getLocal1V1MessageDnds.
            sMessage_1v1_dnds = message_1v1_dnd;
            LogF.i(TAG, "message_1v1_dnd : " + message_1v1_dnd);
            if (message_1v1_dnd != null && message_1v1_dnd.size() > 0) {
                LogF.i(TAG, "message_1v1_dnd.size() : " + message_1v1_dnd.size());
                for (Message1V1Dnd item : message_1v1_dnd) {
                    String contact_id = item.getContact_id();
                    if (contact_id != null) {
                        // Contact ids arrive as tel URIs. The +86 form is stripped first and then
                        // a bare tel: prefix, so "tel:+86123" becomes "123" and "tel:456" becomes
                        // "456".
                        if (contact_id.startsWith("tel:+86")) {
                            contact_id = contact_id.replace("tel:+86", "");
                        }
                        if (contact_id.startsWith("tel:")) {
                            contact_id = contact_id.replace("tel:", "");
                        }
                    }
                    // Only the flag value on mutes the conversation. Any other value unmutes it.
                    Boolean isSlient = false;
                    if (item.getFlag().equals("on")) {
                        isSlient = true;
                    }
                    ConversationUtils.setSlient(context, contact_id, isSlient);
                }
            }
        }
    }

    /**
     * Looks up each server group entry's local address through the identify column and sets that
     * conversation's silent state from the entry's flag. Entries with no local row or an empty
     * address are skipped. A failure on one entry is printed and the loop goes on with the next,
     * and each cursor is closed in finally.
     */
    private static void updateGroupDnds(Context context, ArrayList<GroupMessageDnd> group_message_dnd) {
        if (group_message_dnd != null) {
            for (GroupMessageDnd item : group_message_dnd) {
                String group_id = item.getGroup_id();
                Cursor gAddressCursor = null;
                try {
                    gAddressCursor = context.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                            new String[]{"address"},
                            "identify=?", new String[]{group_id}, null);

                    //根据服务端获取的identify,查询本地数据库获取群address,后续更新免打扰
                    LogF.i(TAG, "group_id : " + group_id);
                    // If several rows share an identify, only the first one is used.
                    if (gAddressCursor != null && gAddressCursor.moveToFirst()) {
                        String address = gAddressCursor.getString(gAddressCursor.getColumnIndex("address"));
                        LogF.i(TAG, "group_id : " + group_id + "  ==  address : " + address);
                        if (!TextUtils.isEmpty(address)) {
                            LogF.i(TAG, "address : " + address + "  不为空");
                            Boolean isSlient = false;
                            if (item.getFlag().equals("on")) {
                                isSlient = true;
                            }
                            LogF.i(TAG, "更新免打扰");
                            ConversationUtils.setSlient(context, address, isSlient);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (gAddressCursor != null) {
                        gAddressCursor.close();
                    }
                }
            }
        }
    }

    /**
     * Builds the local view of the settings: group and one-to-one flags come from the database,
     * and the mail switch comes from preferences.
     */
    public static PersonConfig getPersonConfigFormLocal(Context context) {
        PersonConfig personConfig = new PersonConfig();
        //获取群组和1v1免打扰配置信息
        setGroupAnd1V1MessageDnd(personConfig, context);
        //获取邮箱配置
        boolean openEmailStatus_bol = (Boolean) SharePreferenceUtils.getParam("OPEN_EMAIL_STATUS", true);
        if (openEmailStatus_bol) {
            personConfig.setService_139_flag("on");
        }else{
            personConfig.setService_139_flag("off");
        }
        return personConfig;
    }

    /**
     * 获取群组和1v1免打扰配置信息
     * @param personConfig  当前的个人配置类对象
     * @param context
     */
    private static void setGroupAnd1V1MessageDnd(PersonConfig personConfig, Context context) {
        //key 会话地址; value 免打扰时间（-1 或 0 为关闭）
        HashMap<String, Integer> slientAddressMap = getSlientAddressMap(context);
        LogF.e(TAG, "slientAddressList.size()" + slientAddressMap.size());
        Cursor cursor = null;
        try {
            // Walks every group row. An address found in the silence map becomes a group entry and
            // is removed from the map, so after the loop the map holds only non-group
            // conversations.
            String[] projection = new String[]{"identify", "person", "address"};
            cursor = context.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI, projection,
                    null, null, null);
            // If the query returns null, this method sets neither list on personConfig.
            if (cursor != null) {
                ArrayList<GroupMessageDnd> message_group_dnds = new ArrayList<>();
                ArrayList<Message1V1Dnd> message_1v1_dnds = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String address = cursor.getString(cursor.getColumnIndex("address"));
                    LogF.e(TAG, "address" + address);
                    // Groups without a ConvFlag row are left out, so only groups that have a
                    // stored silence value are reported.
                    if (!slientAddressMap.containsKey(address)) {
                        continue;
                    }
                    GroupMessageDnd groupMessageDnd = new GroupMessageDnd();
                    groupMessageDnd.setGroup_id(cursor.getString(cursor.getColumnIndex("identify")));
                    groupMessageDnd.setGroup_name(cursor.getString(cursor.getColumnIndex("person")));
                    int slient_date = slientAddressMap.get(address);
                    // As the map comment says, -1 and 0 mean off. Any other value, such as a
                    // positive time, means on.
                    if (slient_date == -1 || slient_date == 0) {
                        groupMessageDnd.setFlag("off");
                    } else {
                        groupMessageDnd.setFlag("on");
                    }
                    // Removing the key marks this address as a group, so it is not reported a
                    // second time as one-to-one below.
                    slientAddressMap.remove(cursor.getString(cursor.getColumnIndex("address")));
                    message_group_dnds.add(groupMessageDnd);
                }
                personConfig.setGroup_message_dnd(message_group_dnds);
                //余下的一定是1v1的
                if (slientAddressMap.size() > 0) {
                    Set<String> keys = slientAddressMap.keySet();
                    for (String key : keys) {
                        // Keys longer than 30 characters are skipped here. getLocal1V1MessageDnds
                        // has no such limit.
                        if(key.length() > 30){
                            continue;
                        }
                        Message1V1Dnd message1V1Dnd = new Message1V1Dnd();

                        // Empty keys are skipped. A null key, which HashMap allows, also counts as
                        // empty for TextUtils.isEmpty.
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        // Phone numbers are written back as tel:+86 plus the number returned by
                        // clearMoblieNumberPrefix, and anything else just gets tel: in front. This
                        // is the reverse of the prefix stripping in updateLocalPersonalCfg.
                        if (RcsNumberUtils.isPhoneNum(key)) {
                            String localNum = AndroidUtil.clearMoblieNumberPrefix(key);
                            message1V1Dnd.setContact_id("tel:+86" + localNum);
                        } else {
                            message1V1Dnd.setContact_id("tel:" + key);
                        }

                        // The value unboxes without trouble here, because every key came from
                        // getSlientAddressMap, which stores an int for each row.
                        int slient_date = slientAddressMap.get(key);
                        if (slient_date == -1 || slient_date == 0) {
                            message1V1Dnd.setFlag("off");
                        } else {
                            message1V1Dnd.setFlag("on");
                        }
                        message_1v1_dnds.add(message1V1Dnd);
                    }
                }
                // Set even when empty, so an empty list means there are no one-to-one entries.
                personConfig.setMessage_1v1_dnd(message_1v1_dnds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the list cached by the last download when it has items, and the caller then holds
     * the same list object as sMessage_1v1_dnds. Otherwise it rebuilds the one-to-one entries from
     * the database with the same steps as setGroupAnd1V1MessageDnd, except for the 30-character
     * limit.
     */
    public static ArrayList<Message1V1Dnd> getLocal1V1MessageDnds(Context context) {
        ArrayList<Message1V1Dnd> message_1v1;
        if (sMessage_1v1_dnds != null && sMessage_1v1_dnds.size() > 0) {
            message_1v1 = sMessage_1v1_dnds;
        } else {
            HashMap<String, Integer> slientAddressMap = getSlientAddressMap(context);
            LogF.e(TAG, "slientAddressList.size()" + slientAddressMap.size());
            LogF.e(TAG, "slientAddressMap" + slientAddressMap);

            ArrayList<GroupMessageDnd> group_messages = new ArrayList<>();
            message_1v1 = new ArrayList<>();
            Cursor cursor = null;
            try {
                String[] projection = new String[]{"identify", "person", "address"};
                cursor = context.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI, projection,
                        null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String address = cursor.getString(cursor.getColumnIndex("address"));
                        LogF.e(TAG, "address " + address);
                        // Group rows are matched here so that their addresses drop out of the map
                        // before the one-to-one pass below.
                        if (!slientAddressMap.containsKey(address)) {
                            continue;
                        }
                        GroupMessageDnd groupMessageDnd = new GroupMessageDnd();
                        groupMessageDnd.setGroup_id(cursor.getString(cursor.getColumnIndex("identify")));
                        groupMessageDnd.setGroup_name(cursor.getString(cursor.getColumnIndex("person")));

                        int slient_date = slientAddressMap.get(address);
                        if (slient_date == -1 || slient_date == 0) {
                            groupMessageDnd.setFlag("off");
                        } else {
                            groupMessageDnd.setFlag("on");
                        }
                        slientAddressMap.remove(cursor.getString(cursor.getColumnIndex("address")));
                        group_messages.add(groupMessageDnd);
                    }

                    LogF.e(TAG, "slientAddressList.size() = " + slientAddressMap.size());
                    LogF.e(TAG, "slientAddressMap = " + slientAddressMap);

                    if (slientAddressMap.size() > 0) {
                        Set<String> keys = slientAddressMap.keySet();
                        for (String key : keys) {
                            Message1V1Dnd message1V1Dnd = new Message1V1Dnd();

                            if ( TextUtils.isEmpty(key)) {
                                continue;
                            }

                            if (RcsNumberUtils.isPhoneNum(key)) {
                                String localNum = AndroidUtil.clearMoblieNumberPrefix(key);
                                message1V1Dnd.setContact_id("tel:+86" + localNum);
                            } else {
                                message1V1Dnd.setContact_id("tel:" + key);
                            }

                            int slient_date = slientAddressMap.get(key);
                            if (slient_date == -1 || slient_date == 0) {
                                message1V1Dnd.setFlag("off");
                            } else {
                                message1V1Dnd.setFlag("on");
                            }

                            message_1v1.add(message1V1Dnd);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // The result is empty when nothing is cached and the query fails or leaves no addresses.
        return message_1v1;
    }

    /**
     * Follows the same caching rule as getLocal1V1MessageDnds. It returns the stored server list
     * when that list is non-empty, and otherwise builds entries from the GroupInfo rows whose
     * address has a silence value.
     */
    public static ArrayList<GroupMessageDnd> getLocalGroupMessageDnds(Context context) {
        ArrayList<GroupMessageDnd> group_messages;
        if (sGroupMessageDnds != null && sGroupMessageDnds.size() > 0) {
            group_messages = sGroupMessageDnds;
        } else {
            HashMap<String, Integer> slientAddressMap = getSlientAddressMap(context);
            LogF.e(TAG, "slientAddressList.size()" + slientAddressMap.size());
            group_messages = new ArrayList<>();
            Cursor cursor = null;
            try {
                String[] projection = new String[]{"identify", "person", "address"};
                cursor = context.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI, projection,
                        null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String address = cursor.getString(cursor.getColumnIndex("address"));
                        LogF.e(TAG, "address" + address);
                        if (!slientAddressMap.containsKey(address)) {
                            continue;
                        }
                        GroupMessageDnd groupMessageDnd = new GroupMessageDnd();
                        groupMessageDnd.setGroup_id(cursor.getString(cursor.getColumnIndex("identify")));
                        groupMessageDnd.setGroup_name(cursor.getString(cursor.getColumnIndex("person")));
                        int slient_date = slientAddressMap.get(address);
                        if (slient_date == -1 || slient_date == 0) {
                            groupMessageDnd.setFlag("off");
                        } else {
                            groupMessageDnd.setFlag("on");
                        }
                        slientAddressMap.remove(cursor.getString(cursor.getColumnIndex("address")));
                        group_messages.add(groupMessageDnd);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return group_messages;
    }

    //获取所有会话 address 及其免打扰时间
    private static HashMap<String, Integer> getSlientAddressMap(Context context) {
        // The key is the conversation address and the value is the slient_date column read as an
        // int. A later row with the same address replaces the earlier one. Query failures are
        // printed, and the method then returns an empty or partial map, never null.
        HashMap<String, Integer> slientAddressMap = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Conversations.ConvFlag.CONTENT_URI, new String[]{"slient_date", "address"},
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int slient_date = cursor.getInt(cursor.getColumnIndex("slient_date"));
                    String address = cursor.getString(cursor.getColumnIndex("address"));
                    LogF.d(TAG, "slient_date : " + slient_date);
                    LogF.d(TAG, "address : " + address);
                    slientAddressMap.put(address, slient_date);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return slientAddressMap;
    }


    /**
     * 从数据库中获取置顶的会话（包括系统会话）
     * @param context
     * @return
     */
    public static ArrayList<ConvFlag> getAllTopConvs(Context context) {
        // Collects every conversation with top_date above zero, including system conversations, as
        // ConvFlag objects holding the address, top time and box type.
        ArrayList<ConvFlag> convFlags = new ArrayList<>();
        String andTopWhere = "top_date > 0"; //查询出topDate>0的会话,即所有置顶的会话
        Cursor cursor = context.getContentResolver().query(Conversations.ConvFlag.CONTENT_URI,
                new String[]{"address", "top_date", "box_type"}, andTopWhere, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            try {
                do {
                    String address = cursor.getString(cursor.getColumnIndex("address"));
                    long topDate = cursor.getLong(cursor.getColumnIndex("top_date"));
                    int boxtype = cursor.getInt(cursor.getColumnIndex("box_type"));
                    ConvFlag convFlag = new ConvFlag();
                    convFlag.setAddress(address);
                    convFlag.setTopDate(topDate);
                    convFlag.setBoxType(boxtype);
                    convFlags.add(convFlag);
                } while (cursor.moveToNext());
            } finally {
                // The cursor is closed as soon as the rows are read. From here on the method works
                // only on the list.
                cursor.close();
            }

            StringBuilder inAddress = new StringBuilder(); //用于拼接置顶会话的address String
            if (convFlags.size() > 0) {
                for (ConvFlag convFlag : convFlags) {
                    LogF.d("PersonalCfgUtilsLongTest", "getAllTopConvs convFlagList.size = " + convFlags.size() + " address = " + convFlag.getAddress() + " topDate = " + convFlag.getTopDate());
                    inAddress.append("'").append(convFlag.getAddress()).append("'").append(",");
                }
                String address = inAddress.toString().substring(0, inAddress.length() - 1 > 0 ? inAddress.length() - 1 : 0);
                String where = "address in (" + address + ")";
                LogF.d("PersonalCfgUtilsLongTest", "getAllTopConvs where = " + where);
            }
        }
        return convFlags;
    }

    /**
     * Uses the same parse-and-delegate pattern as updateLocalPersonalCfg, but with
     * ConvFlagBeanList. Errors are printed and are not rethrown.
     */
    public static void updateLocalMessageTop(XCAPResponse response, Context context) {
        try {
            String responseStr = response.getBodyString();
            Log.i(TAG + "LongTest", "updateLocalMessageTop json = " + YYUtils.formatJson(responseStr));
            Gson gson = new Gson();
            ConvFlagBeanList convFlagBeanList = gson.fromJson(responseStr, ConvFlagBeanList.class);
            List<ConvFlagBeanList.Item> items = convFlagBeanList.getItems();
            for (ConvFlagBeanList.Item item : items) {
                LogF.d(TAG + "LongTest", "updateLocalMessageTop --  item.getId() = " + item.getId());
            }
            PersonConfig personConfig = new PersonConfig(convFlagBeanList);
            updateLocalMessageTop(personConfig, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将服务器下载置顶会话保存到本地
     * @param personConfig
     */
    public static void updateLocalMessageTop(PersonConfig personConfig, Context context) {
        //将置顶的会话地址与类型存到list中，最后通过list确定需要取消置顶的会话
        if (personConfig != null) {
            // Holds every pinned conversation from the server, with the address and box type used
            // when writing it locally.
            ArrayList<ConvFlag> convFlagList = new ArrayList<>();
            ConvFlagBean singleChatBean = personConfig.getSingleChatBean();
            if (singleChatBean != null && singleChatBean.getItems().size() > 0) {
                List<ConvFlagBean.Item> singlechat = singleChatBean.getItems();
                for (ConvFlagBean.Item item : singlechat) {
                    ConvFlag convFlag = new ConvFlag();
                    // Single-chat ids are converted with NumberUtils.getNumForStore before use.
                    // The other categories keep the id as it is.
                    convFlag.setAddress(NumberUtils.getNumForStore(item.getId()));
                    convFlag.setBoxType(1);
                    convFlagList.add(convFlag);
                }
            }
            ConvFlagBean groupChatBean = personConfig.getGroupChatBean();
            if (groupChatBean != null && groupChatBean.getItems().size() > 0) {
                List<ConvFlagBean.Item> groupchat = groupChatBean.getItems();
                for (ConvFlagBean.Item item : groupchat) {
                    ConvFlag convFlag = new ConvFlag();
                    convFlag.setAddress(item.getId());
                    convFlag.setBoxType(8);
                    convFlagList.add(convFlag);
                }
            }
            ConvFlagBean publicChatBean = personConfig.getPublicChatBean();
            if (publicChatBean != null && publicChatBean.getItems().size() > 0) {
                List<ConvFlagBean.Item> publicChat = publicChatBean.getItems();
                for (ConvFlagBean.Item item : publicChat) {
                    ConvFlag convFlag = new ConvFlag();
                    convFlag.setAddress(item.getId());
                    convFlag.setBoxType(32);
                    convFlagList.add(convFlag);
                }
            }
            ConvFlagBean oaChatBean = personConfig.getOaChatBean();
            if (oaChatBean != null && oaChatBean.getItems().size() > 0) {
                List<ConvFlagBean.Item> oaChat = oaChatBean.getItems();
                for (ConvFlagBean.Item item : oaChat) {
                    ConvFlag convFlag = new ConvFlag();
                    convFlag.setAddress(item.getId());
                    convFlag.setBoxType(32768);
                    convFlagList.add(convFlag);
                }
            }
            //其他类型的置顶会话根据服务器返回的 id 区分地址和会话类型
            ConvFlagBean othersChatBean = personConfig.getOthersChatBean();
            if (othersChatBean != null && othersChatBean.getItems().size() > 0) {
                List<ConvFlagBean.Item> othersChat = othersChatBean.getItems();
                for (ConvFlagBean.Item item : othersChat) {
                    ConvFlag convFlag = new ConvFlag();
                    String id = item.getId(); // 根据 id 名称判断，赋值不同的地址和会话类型
                    // The contains checks run in this order and the first match wins. Both
                    // broadcast ids map to the same address and box type, and an id that matches
                    // none of them is logged.
                    if (id.contains("139-message-top")) {
                        convFlag.setAddress("MailAssistant");
                        convFlag.setBoxType(4096);
                    } else if (id.contains("transfer-message-top")) {
                        convFlag.setAddress("@pc");
                        convFlag.setBoxType(256);
                    } else if (id.contains("broadcast-message-top")) {
                        convFlag.setAddress("@GroupMass");
                        convFlag.setBoxType(262144);
                    } else if (id.contains("broadcast2-message-top")) {
                        convFlag.setAddress("@GroupMass");
                        convFlag.setBoxType(262144);
                    } else if (id.contains("call-message-top")) {
                        convFlag.setAddress("@andFectionCallGuide");
                        convFlag.setBoxType(4194304);
                    } else if (id.contains("sms-message-top")) {
                        convFlag.setAddress("@106");
                        convFlag.setBoxType(4);
                    } else if (id.contains("wps-message-top")) {
                        convFlag.setAddress("@FileOnlineGuide");
                        convFlag.setBoxType(8388608);
                    } else if (id.contains("system-message-top")) {
                        convFlag.setAddress("SysMsg");
                        convFlag.setBoxType(16);
                    } else if (id.contains("subscription-message-top")) {
                        convFlag.setAddress("platform");
                        convFlag.setBoxType(32);
                    } else if (id.contains("file-cloud-message-top")) {
                        convFlag.setAddress("@FileCloudDiskGuide");
                        convFlag.setBoxType(16777216);
                    } else {
                        LogF.i(TAG + "LongTest", "没有处理的类型 = " + id);
                    }
                    convFlagList.add(convFlag);
                }
            }
            //处理完上述类型,最终结果为存在于convFlagList的会话属于存在于置顶状态的会话,即存在于服务器的置顶会话
            //获取后进行判断的目的在于:
            // 1.将需要置顶的会话存到数据库，
            // 2.判断数据库中置顶的会话是否存在于服务端下载的置顶信息中
            // 3.如果不存在于服务端数据，即为当前所有置顶会话中 需要取消置顶的会话
            if (convFlagList.size() > 0) {
                // Builds a comma-separated list of quoted addresses for setNotTop. For example, a
                // and O'b give 'a','O''b'.
                StringBuilder notInAddress = new StringBuilder();
                for (ConvFlag convFlag : convFlagList) {
                    LogF.d(TAG + "LongTest", "updateLocalMessageTop address = " + convFlag.getAddress() + " boxType = " + convFlag.getBoxType());
                    notInAddress.append(toSqlStringLiteral(convFlag.getAddress())).append(",");
                    // A stored top time is reused, and the current time is used only when
                    // getTopTime returns -1.
                    long topTime = ConversationUtils.getTopTime(context, convFlag.getAddress());
                    if (topTime == -1) {
                        topTime = TimeManager.currentTimeMillis();
                    }
                    ConversationUtils.setTop(context, convFlag.getAddress(), convFlag.getBoxType(), topTime);
                }
                // notInAddress always ends with a comma here, so cutting at the last comma removes
                // just that trailing one.
                if (!TextUtils.isEmpty(notInAddress)) {
                    String notInAddressStr = notInAddress.toString().substring(0, notInAddress.lastIndexOf(","));
                    LogF.d(TAG + "LongTest", "updateLocalMessageTop inAddress = " + notInAddressStr);
                    ConversationUtils.setNotTop(context, notInAddressStr);
                }
            } else {
                // With nothing pinned on the server, setNotTop is still called, with a single
                // quoted item, the text null, in place of an address list.
                ConversationUtils.setNotTop(context, "'null'");
            }
        }
    }
}
