/*
 * Builds the user's do-not-disturb settings from the local conversation tables, writes them as an
 * s-cab-upp XML document, and applies a received configuration back to local conversations.
 * getPersonalCfgByte runs initPersonalCfg, which fills a PersonalCfg through
 * setGroupAnd1V1MessageDnd using the address-to-date map from getSlientAddressMap, and then hands
 * the result to personalCfgSerialize. updateLocalPersonalCfg works in the other direction: it
 * reads group and one-to-one entries from a PersonalCfg and calls ConversationUtils.setSlient only
 * where the local state differs. All methods are static and share no state, and every cursor they
 * open is closed in a finally block.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Xml;

import com.chinamobile.app.utils.AndroidUtil;
import com.ixvono.business.model.GroupMessageDnd;
import com.ixvono.business.model.Message1V1Dnd;
import com.ixvono.business.model.PersonalCfg;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.ConversationUtils;
import com.welravio.rcs.util.RcsNumberUtils;
import com.ixvono.common.utils.LogF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.xmlpull.v1.XmlSerializer;

/**
 * 个人全局配置工具类
 */

public class PersonalCfgUtils {

    private static final String TAG = "PersonalCfgUtils";

    public static final String SP_NOTIFICATION_WITH_IMPORT_NOTICE_TAG = "cb_notification_with_import_notice_tag";

    /**
     * These tag names are shared by the serializer. MY_MESSAGE_DND_FLAG,
     * GROUP_MESSAGE_DND_GROUP_FLAG and V1_MESSAGE_DND_CONTACT_FLAG all hold "flag", so the on/off
     * element has the same name in all three sections.
     */
    public static final String MY_MESSAGE_DND = "my-message-dnd";
    public static final String MY_MESSAGE_DND_FLAG = "flag";
    public static final String GROUP_MESSAGE_DND_GROUP_FLAG = "flag";
    public static final String GROUP_MESSAGE_DND_GROUP = "group";
    public static final String GROUP_MESSAGE_DND_GROUP_NAME = "group-name";
    public static final String V1_MESSAGE_DND_CONTACT = "contact";
    public static final String V1_MESSAGE_DND_CONTACT_FLAG = "flag";



    /**
     * 获取个人全局配置数据
     *
     * @return 返回 byte[]
     */
    public static byte[] getPersonalCfgByte(Context mContext) {
        // The configuration is rebuilt from the database on every call and nothing is cached, so
        // the bytes reflect the conversation flags at this moment. A null return means
        // serialization failed.
        PersonalCfg personalCfg = initPersonalCfg(mContext);
        return personalCfgSerialize(personalCfg);
    }

    /**
     * Writes a fixed s-cab-upp tree in which every element is empty except the group-message-dnd
     * and v1-message-dnd sections. personalCfg must not be null, because its toString runs before
     * the try block. retBuffer is set only after endDocument, so any exception inside the try
     * gives a null result rather than a partial document.
     */
    public static byte[] personalCfgSerialize(PersonalCfg personalCfg) {
        LogF.d(TAG, personalCfg.toString());
        XmlSerializer xmlSerializer = Xml.newSerializer();
        byte[] retBuffer = null;
        // 准备一个输出流
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            // The stream encoding and the encoding declared in startDocument are both UTF-8, so
            // the bytes match the XML declaration. The false argument writes standalone="no".
            xmlSerializer.setOutput(outputStream, "UTF-8");
            xmlSerializer.startDocument("utf-8", false);
            xmlSerializer.startTag(null, "s-cab-upp");
            // The namespace declarations are written as ordinary attributes with a null namespace.
            // They must directly follow startTag, because XmlSerializer accepts attributes only
            // before any text or child of the open tag.
            xmlSerializer.attribute(null, "xmlns", "urn:oma:xml:s-cab:user-prefs");
            xmlSerializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            xmlSerializer.attribute(null, "xmlns:sf", "urn:ietf:params:xml:ns:simple-filter");
            xmlSerializer.startTag(null, "person-settings");
            xmlSerializer.startTag(null, "app");

            xmlSerializer.startTag(null, "calling");
            xmlSerializer.startTag(null, "dial-keypad-tone");
            xmlSerializer.endTag(null, "dial-keypad-tone");
            xmlSerializer.startTag(null, "dial-keypad-vibration");
            xmlSerializer.endTag(null, "dial-keypad-vibration");
            xmlSerializer.endTag(null, "calling");

            xmlSerializer.startTag(null, "contacts");
            xmlSerializer.startTag(null, "backup");
            xmlSerializer.startTag(null, "auto-backup-flag");
            xmlSerializer.endTag(null, "auto-backup-flag");
            xmlSerializer.startTag(null, "auto-backup-freq");
            xmlSerializer.endTag(null, "auto-backup-freq");
            xmlSerializer.startTag(null, "auto-backup-only-wifi");
            xmlSerializer.endTag(null, "auto-backup-only-wifi");
            xmlSerializer.endTag(null, "backup");
            xmlSerializer.endTag(null, "contacts");

            xmlSerializer.startTag(null, "messages");
            // my-message-dnd is written on every call, with empty flag and time children, whatever
            // the PersonalCfg holds.
            xmlSerializer.startTag(null, MY_MESSAGE_DND);
            xmlSerializer.startTag(null, MY_MESSAGE_DND_FLAG);
            xmlSerializer.endTag(null, MY_MESSAGE_DND_FLAG);
            xmlSerializer.startTag(null, "time");
            xmlSerializer.endTag(null, "time");
            xmlSerializer.endTag(null, MY_MESSAGE_DND);

            ArrayList<GroupMessageDnd> group_message_dnds = personalCfg.getGroup_message_dnd();
            // The group-message-dnd wrapper is skipped when the list is null or empty, so a
            // configuration with no group entries produces no element at all rather than an empty
            // one.
            if(group_message_dnds != null && group_message_dnds.size() > 0) {
                xmlSerializer.startTag(null, "group-message-dnd");
                for(GroupMessageDnd group_message_dnd : group_message_dnds) {
                    xmlSerializer.startTag(null, GROUP_MESSAGE_DND_GROUP);
                    // group-id must be written before the child tags, because an attribute after
                    // text or a child tag throws IllegalStateException. Example: id g1, name Team
                    // and flag on give <group
                    // group-id="g1"><group-name>Team</group-name><flag>on</flag></group>.
                    xmlSerializer.attribute(null, "group-id", group_message_dnd.getGroup_id());
                    xmlSerializer.startTag(null, GROUP_MESSAGE_DND_GROUP_NAME);
                    xmlSerializer.text(group_message_dnd.getGroup_name());
                    xmlSerializer.endTag(null, GROUP_MESSAGE_DND_GROUP_NAME);
                    xmlSerializer.startTag(null, GROUP_MESSAGE_DND_GROUP_FLAG);
                    xmlSerializer.text(group_message_dnd.getFlag());
                    xmlSerializer.endTag(null, GROUP_MESSAGE_DND_GROUP_FLAG);
                    xmlSerializer.endTag(null, GROUP_MESSAGE_DND_GROUP);
                }
                xmlSerializer.endTag(null, "group-message-dnd");
            }

            ArrayList<Message1V1Dnd> message_1v1_dnds = personalCfg.getMessage_1v1_dnd();
            // The rule matches the group section: there is no v1-message-dnd element for a null or
            // empty list, and each contact carries only a contact-id attribute and a flag child.
            if(message_1v1_dnds != null && message_1v1_dnds.size() > 0) {
                xmlSerializer.startTag(null, "v1-message-dnd");
                for(Message1V1Dnd message_1v1_dnd : message_1v1_dnds) {
                    xmlSerializer.startTag(null, V1_MESSAGE_DND_CONTACT);
                    xmlSerializer.attribute(null, "contact-id", message_1v1_dnd.getContact_id());
                    xmlSerializer.startTag(null, V1_MESSAGE_DND_CONTACT_FLAG);
                    xmlSerializer.text(message_1v1_dnd.getFlag());
                    xmlSerializer.endTag(null, V1_MESSAGE_DND_CONTACT_FLAG);
                    xmlSerializer.endTag(null, V1_MESSAGE_DND_CONTACT);
                }
                xmlSerializer.endTag(null, "v1-message-dnd");
            }

            xmlSerializer.startTag(null, "notification");
            xmlSerializer.startTag(null, "archive");
            xmlSerializer.endTag(null, "archive");
            xmlSerializer.endTag(null, "notification");
            xmlSerializer.startTag(null, "playing-mode");
            xmlSerializer.startTag(null, "tele-receiver");
            xmlSerializer.endTag(null, "tele-receiver");
            xmlSerializer.endTag(null, "playing-mode");
            xmlSerializer.startTag(null, "reminder");
            xmlSerializer.startTag(null, "via-voice");
            xmlSerializer.endTag(null, "via-voice");
            xmlSerializer.startTag(null, "via-vibration");
            xmlSerializer.endTag(null, "via-vibration");
            xmlSerializer.endTag(null, "reminder");

            // Closing tags must mirror the opening order exactly, so messages closes only after
            // notification, playing-mode and reminder, which sit inside it.
            xmlSerializer.endTag(null, "messages");

            xmlSerializer.startTag(null, "ios");
            xmlSerializer.startTag(null, "notification-bar");
            xmlSerializer.startTag(null, "displaymsg-indetailed");
            xmlSerializer.endTag(null, "displaymsg-indetailed");
            xmlSerializer.endTag(null, "notification-bar");
            xmlSerializer.endTag(null, "ios");

            xmlSerializer.endTag(null, "app");
            xmlSerializer.endTag(null, "person-settings");
            xmlSerializer.endTag(null, "s-cab-upp");

            xmlSerializer.endDocument();
            // The bytes are taken after endDocument, which closes any open tags and flushes the
            // serializer, so the buffer holds the complete document.
            retBuffer = outputStream.toByteArray();
            outputStream.close();
        } catch (IllegalArgumentException e) {
            // Every failure is only printed, and callers see it only as a null return.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retBuffer;
    }

    /**
     * 初始化个人全局配置
     * @return 返回 PersonalCfg 对象
     */
    public static PersonalCfg initPersonalCfg(Context mContext) {
        // The method starts from an empty PersonalCfg. If the GroupInfo query fails or returns no
        // cursor, the group and one-to-one lists are left unset.
        PersonalCfg personalCfg = new PersonalCfg();
        setGroupAnd1V1MessageDnd(personalCfg, mContext);

        LogF.e(TAG, "~~~~~~~~ PersonalCfg : " + personalCfg.toString());

        return personalCfg;
    }

    /**
     * Splits the silent-address map into groups and one-to-one contacts. Each GroupInfo row whose
     * address is a key becomes a group entry and its key is removed, so whatever remains
     * afterwards is treated as a contact. Exceptions are printed; if one occurs before
     * setGroup_message_dnd, personalCfg gets neither list.
     */
    public static void setGroupAnd1V1MessageDnd(PersonalCfg personalCfg, Context mContext) {
        HashMap<String, Integer> slientAddressList = getSlientAddressMap(mContext);
        LogF.e(TAG, "slientAddressList.size()" + slientAddressList.size());
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                    new String[]{"identify",
                            "person", "address"}
                    , null, null, null);

            // Both lists are set only inside this branch, so a null cursor leaves personalCfg
            // untouched.
            if (cursor != null) {
                ArrayList<GroupMessageDnd> group_message_dnds = new ArrayList();
                ArrayList<Message1V1Dnd> message_1v1_dnds = new ArrayList();
                while (cursor.moveToNext()) {
                    String address = cursor.getString(cursor.getColumnIndex("address"));
                    LogF.e(TAG, "address" + address);
                    // Only groups that have a ConvFlag row are reported. A group without one is
                    // skipped entirely rather than sent as "off".
                    if (slientAddressList.containsKey(address)) {
                        GroupMessageDnd group_message_dnd = new GroupMessageDnd();
                        group_message_dnd.setGroup_id(cursor.getString(cursor.getColumnIndex("identify")));
                        group_message_dnd.setGroup_name(cursor.getString(cursor.getColumnIndex("person")));
                        int date = slientAddressList.get(address);
                        // The stored date decides the flag. -1 or 0 gives "off", and any other
                        // value, such as 5, gives "on".
                        if (date == -1 || date == 0) {
                            group_message_dnd.setFlag("off");
                        } else {
                            group_message_dnd.setFlag("on");
                        }
                        // Removing the key keeps a group address out of the one-to-one list built
                        // below. It also means a second GroupInfo row with the same address no
                        // longer matches, so the group is not added twice.
                        slientAddressList.remove(cursor.getString(cursor.getColumnIndex("address")));
                        group_message_dnds.add(group_message_dnd);
                    }
                }
                personalCfg.setGroup_message_dnd(group_message_dnds);

                // Every key left here had no matching group row, including keys whose date maps to
                // "off".
                if (slientAddressList.size() > 0) {
                    Set<String> set = slientAddressList.keySet();
                    for (String address : set) {
                        Message1V1Dnd message_1v1_dnd = new Message1V1Dnd();

                        // A null or empty address produces no contact entry.
                        if (!TextUtils.isEmpty(address)) {
                            // A phone number has its prefix cleared by clearMoblieNumberPrefix and
                            // gets tel:+86 prepended, while any other address gets only tel:.
                            // updateLocalPersonalCfg strips these same prefixes when it reads a
                            // configuration back.
                            if (RcsNumberUtils.isPhoneNum(address)) {
                                String phoneNumber = AndroidUtil.clearMoblieNumberPrefix(address);
                                message_1v1_dnd.setContact_id("tel:+86" + phoneNumber);
                            } else {
                                message_1v1_dnd.setContact_id("tel:" + address);
                            }

                            // Contacts use the same flag rule as groups: -1 or 0 gives "off", and
                            // anything else gives "on".
                            int date = slientAddressList.get(address);
                            if (date == -1 || date == 0) {
                                message_1v1_dnd.setFlag("off");
                            } else {
                                message_1v1_dnd.setFlag("on");
                            }

                            message_1v1_dnds.add(message_1v1_dnd);
                        }
                    }
                }

                personalCfg.setMessage_1v1_dnd(message_1v1_dnds);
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
     * 以HashMap形式返回数据库中免打扰号码
     * @param mContext
     * @return 返回 HashMap 对象
     */
    private static HashMap<String, Integer> getSlientAddressMap(Context mContext) {
        // Holds one entry per ConvFlag address with its slient_date. Rows of every date are kept,
        // including -1 and 0, which is why the caller can emit "off" entries.
        HashMap<String, Integer> slientAddressList = new HashMap<>();
        Cursor flagCursor = null;
        try {
            flagCursor = mContext.getContentResolver().query(Conversations.ConvFlag.CONTENT_URI,
                    new String[]{"slient_date", "address"}
                    , null, null, null);
            if (flagCursor != null) {
                while (flagCursor.moveToNext()) {
                    int slient_date = flagCursor.getInt(flagCursor.getColumnIndex("slient_date"));
                    String address = flagCursor.getString(flagCursor.getColumnIndex("address"));
                    LogF.d(TAG, "slient_date : " + slient_date);
                    LogF.d(TAG, "address : " + address);

                    // A repeated address overwrites the earlier value, so the last row read wins.
                    // A null address is stored under the HashMap's null key.
                    slientAddressList.put(address, slient_date);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (flagCursor != null) {
                flagCursor.close();
            }
        }

        // On a null cursor or an exception, the map comes back empty or partly filled, but never
        // null.
        return slientAddressList;
    }


    /**
     * 根据返回的免打扰配置结果进行相应修改数据库中的信息
     * @param mContext
     */
    public static void updateLocalPersonalCfg(PersonalCfg personalCfg, Context mContext) {
        // Applies a received configuration to local conversations, and does nothing for a null
        // personalCfg. Each flag is compared case-sensitively with "on": only that exact string
        // silences, and any other value unsilences. setSlient is called only when
        // ConversationUtils.isSlient disagrees, so entries that already match cause no writes.
        if (personalCfg != null) {
            ArrayList<GroupMessageDnd> group_message_dnds = personalCfg.getGroup_message_dnd();
            if (group_message_dnds != null && group_message_dnds.size() > 0) {
                LogF.i(TAG, "group_message_dnd.size() : " + group_message_dnds.size());
                for (GroupMessageDnd group_message_dnd : group_message_dnds) {
                    String group_id = group_message_dnd.getGroup_id();
                    Cursor cursor1 = null;
                    try {
                        // The group id is matched against the identify column to find the
                        // conversation address. Only the first matching row is used, and an
                        // unknown id is skipped without notice.
                        cursor1 = mContext.getContentResolver().query(Conversations.GroupInfo.CONTENT_URI,
                                new String[]{"address"}
                                , "identify=?", new String[]{group_id}, null);

                        LogF.i(TAG, "group_id : " + group_id);
                        if (cursor1 != null && cursor1.moveToFirst()) {
                            String address = cursor1.getString(cursor1.getColumnIndex("address"));
                            LogF.i(TAG, "group_id : " + group_id + "  ==  address : " + address);

                            // An empty address has no conversation to update, so the entry is
                            // ignored.
                            if (!TextUtils.isEmpty(address)) {
                                LogF.i(TAG, "address : " + address + "  " +
                                        "不为空");
                                Boolean isSlient = false;
                                if(group_message_dnd.getFlag().equals("on")) {
                                    isSlient = true;
                                }
                                boolean isConversationSlient = ConversationUtils.isSlient(mContext, address);
                                if(isConversationSlient != isSlient) {
                                    LogF.i(TAG, "更新免打扰");
                                    ConversationUtils.setSlient(mContext, address, isSlient);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Each group has its own try block, so a failing entry, for example one
                        // with a null flag, skips only that group and the loop continues.
                        e.printStackTrace();
                    } finally {
                        if (cursor1 != null) {
                            cursor1.close();
                        }
                    }
                }
            }
            ArrayList<Message1V1Dnd> message_1v1_dnds = personalCfg.getMessage_1v1_dnd();
            LogF.i(TAG, "message_1v1_dnd : " + message_1v1_dnds);
            if (message_1v1_dnds != null && message_1v1_dnds.size() > 0) {
                LogF.i(TAG, "message_1v1_dnd.size() : " + message_1v1_dnds.size());
                for (Message1V1Dnd message_1v1_dnd : message_1v1_dnds) {
                    String contact_id = message_1v1_dnd.getContact_id();
                    // Strips the prefixes added during serialization. Example: tel:+86 followed by
                    // eleven digits becomes the bare digits, and tel:abc becomes abc. After the
                    // first strip the rest no longer starts with tel:, so the second check does
                    // not fire. A null contact_id is passed on unchanged.
                    if(contact_id != null) {
                        if(contact_id.startsWith("tel:+86")) {
                            contact_id = contact_id.replace("tel:+86", "");
                        }
                        if(contact_id.startsWith("tel:")) {
                            contact_id = contact_id.replace("tel:", "");
                        }
                    }
                    // Unlike the group loop, these steps run without a try block. An exception
                    // here, such as one from a null flag, reaches the caller and stops the
                    // remaining entries.
                    Boolean isSlient = false;
                    if(message_1v1_dnd.getFlag().equals("on")) {
                        isSlient = true;
                    }
                    boolean isConversationSlient = ConversationUtils.isSlient(mContext, contact_id);
                    if(isConversationSlient != isSlient) {
                        LogF.i(TAG, "更新免打扰");
                        ConversationUtils.setSlient(mContext, contact_id, isSlient);
                    }

                }
            }
        }
    }
}
