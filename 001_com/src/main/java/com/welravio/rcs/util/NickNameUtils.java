/*
 * Resolves display names for message senders and phone numbers. Lookups go through the contacts
 * cache, with fixed labels for system message types and platform or group-chat helpers for their
 * types. Formatted numbers or the raw address serve as fallbacks, and the group variant also
 * checks group membership and the logged-in user's own profile name.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.MyProfileSP;
import com.welravio.rcs.ui.logic.UILoginLogic;

public class NickNameUtils {

    /**
     * 获取联系人
     *
     * @param context Context
     * @param type    int
     * @param address String
     * @return String
     */
    public static final String getPerson(Context context, int type,
                                         String address) {
        String person = null;
        // Bits are tested in this fixed order and the first set bit wins, so type 6 (bits 4 and 2)
        // gets the label for 4. Types with none of the listed bits fall through and return
        // address.
        if ((type & 4) > 0) {
            person = "通知类消息";
        } else if ((type & 2) > 0) {
            person = "139邮件提醒";
        } else if ((type & 0x10) > 0) {
            person = "系统消息";
        } else if ((type & 0x80) > 0) {
            person = "飞信助手";
        } else if ((type & 0x100) > 0) {
            person = "我的电脑";
        } else if ((type & 0x20) > 0) {
            return PlatformUtils.getPlatformName(context, address);
        } else if ((type & 0x2000) > 0) {
            return PlatformUtils.getPlatformName(context, address);
        } else if ((type & 0x1000) > 0) {
            // For 0x1000, address is returned when no contact exists; a contact with an empty name
            // also falls back to address at the end.
            SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(address);
            if (contact == null){
                return address;
            }
            person = contact.getName();
        } else if ((type & 0x40) > 0) {
            person = "广播消息";
        } else if ((type & 8) > 0) {
            person = GroupChatUtils.getPerson(context, address);
        } else if (((type & 1) > 0)
                || ((type & 0x400) > 0)
                || ((type & 0x200) > 0)
                || ((type & 0x800) > 0)
                || ((type & 0x4000) > 0)) {
            SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(address);
            if (contact != null) {
                person = contact.getName();
            }

            return StringUtil.isEmpty(person) ? address : person;
        }

        return StringUtil.isEmpty(person) ? address : person;
    }


    /**
     * Returns null when no contact matches, otherwise the trimmed contact name.
     */
    public static String getNickName(String phone) {
        String nickname = null;
        SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(phone);
        if (contact != null) {
            nickname = contact.getName().trim();
        }
        return nickname;
    }

    /**
     * Each ';'-separated number resolves on its own and the names are rejoined with ';'; for
     * example, "a;b" with only a in contacts gives a's name, then ';', then b formatted. The
     * trailing separator is cut after the loop.
     */
    public static String getPerson(String address) {
        String person = "";
        String[] addArray = address.split(";");
        for (String numberStr : addArray) {
            String name;
            SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(numberStr);
            if (contact != null) {
                name = contact.getName().trim();
                if (TextUtils.isEmpty(name)) {
                    name = NumberUtils.formatPerson(numberStr);
                }
            } else {
                name = NumberUtils.formatPerson(numberStr);
            }
            person += name + ";";
        }
        if (person.length() != 0) {
            person = person.substring(0, person.length() - 1);
        }
        return person;
    }

    public static String getNickName(Context context, String phone, String group_name) {
        String nickname = "";
        cn.com.prinofen.zxing.util.LogF.d("NickName", "phone:" + phone);
        if (TextUtils.isEmpty(phone)) return nickname;
        // Both numbers get a "+86" prefix when it is missing, so "123" and "+86123" compare equal
        // below.
        if (!phone.startsWith("+86")) {
            phone = "+86" + phone;
        }
        // A name from the group's member data wins; the login user's profile name and then the
        // contacts are consulted only when it is empty.
        String tempStr = GroupChatUtils.getMemberNumber(context, group_name, phone);
        if (!TextUtils.isEmpty(tempStr)) {
            nickname = tempStr;
        } else {
            String userName = UILoginLogic.getLoginUserName();
            if (!TextUtils.isEmpty(userName) && !userName.startsWith("+86")) {
                userName = "+86" + userName;
            }
            cn.com.prinofen.zxing.util.LogF.d("NickName", "userName:" +userName);
            if (phone.equals(userName)) {
                nickname = MyProfileSP.getCurrentUesr(context);
                if (nickname == null) nickname = "";
            } else {
                SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(phone);
                if (contact != null) {
                    nickname = contact.getName();
                    if (nickname != null){
                        nickname = nickname.trim();
                    }
                }
                if (TextUtils.isEmpty(nickname)) {
                    nickname = NumberUtils.formatPersonStart(phone);
                }
            }
        }
        return nickname;
    }
}
