/*
 * Turns phone numbers, group ids and conversation addresses into the names the UI shows. Most
 * methods try several sources in a fixed order and fall back to the number, usually formatted: the
 * group member cache or database, the signed-in user's own profile, the contacts cache, the
 * conversation cache and fixed string resources. getPerson(Context, int, String) chooses its
 * source from bit flags in the conversation type, and getPersonForForward calls it once per
 * number. The getNickName overloads that take a Context share the class lock and all end in the
 * five-argument version, which normalizes both numbers before comparing them with the login user.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmic.module_base.R;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.GroupMemberInfoUtils;
import com.ixvono.business.util.PlatformUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import net.sqlcipher.database.SQLiteDatabase;

public class NickNameUtils
{
    private static final String TAG = NickNameUtils.class.getSimpleName();

    /**
     * Obtain the display name of a conversation.
     *
     * @param context  Context.
     * @param type     The Type of Conv.
     * @param address  The address of Conv.
     * @return         The person of Conv.
     */
    public static final String getPerson(Context context, int type, String address)
    {
        // The flags are tested in this order and the first set bit decides the name. For example,
        // type 0x108 takes the group branch because of bit 0x8 and never reaches the 0x100 tests
        // further down.
        if ((type & 4) > 0) { // Sms Type
            address = context.getString(R.string.notify_sms);
        } else if ((type & 8) > 0) {// Group Type
            // The group name comes from GroupInfoUtils. When it is empty, a generic group-chat
            // label is used instead and the address is logged.
            String groupPerson = GroupInfoUtils.getInstance().getGroupPerson(address);
            if (TextUtils.isEmpty(groupPerson)) {
                groupPerson = context.getString(R.string.recent_selector_group_chat);
                LogF.i(TAG, "getPerson no GroupName address : " + address);
            }
            address = groupPerson;
        } else if (((type & 1) > 0)
                || ((type & 0x400) > 0)
                || ((type & 0x200) > 0)
                || ((type & 0x100) > 0)
                || ((type & 0x800) > 0)) {
            // Only the exact address "@pc" gets the computer label; any other address goes on to
            // the name lookup.
            if ("@pc".equals(address)) {
                address = context.getString(R.string.my_computer);
            } else {
                // The name is looked up in three places in turn: the contact's name, then the
                // person stored on the cached conversation for this address, then the raw address
                // itself.
                SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(address);
                String person = null;
                if (contact != null) {
                    person = contact.getName();
                } else {
                    // This one fixed number is checked only when no contact matches. It returns
                    // its resource label at once and skips the conversation cache.
                    if (address.equals("10658156037")) {
                        address = context.getString(R.string.oa_main_nofity);
                        return address;
                    }
                }
                if (StringUtil.isEmpty(person)) {
                    // This step is reached both when no contact matches and when the contact's
                    // name is empty.
                    Conversation conv = ConvCache.getInstance().getConvByAddress(address);
                    person = conv == null || TextUtils.isEmpty(conv.getPerson()) ?
                            address : conv.getPerson();
                }
                address = person;
            }
        } else if ((type & 2) > 0) {//Email Conv
            address = context.getString(R.string.email_control_notify);
        } else if ((type & 0x10) > 0) {//System notifications
            address = context.getString(R.string.system_news);
        } else if ((type & 0x80) > 0) {
            address = context.getString(R.string.faction_helper);
        } else if (((type & 0x100) > 0)
                || "@pc".equals(address)) {
            address = context.getString(R.string.my_computer);
        } else if ((type & 0x20) > 0) {//Public Account
            // Bits 0x20 and 0x2000 both resolve the address through PlatformUtils.
            address = PlatformUtils.getPlatformName(context, address);
        } else if ((type & 0x2000) > 0) {
            address = PlatformUtils.getPlatformName(context, address);
        } else {
            String person = null;
            if ((type & 0x1000) > 0) {
                //Only the contacts are searched; without a match the address is shown.
                SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(address);
                if (contact == null) {
                    return address;
                }
                person = contact.getName();
            } else if ((type & 0x40) > 0) {
                // Bit 0x40 ignores the address and returns the broadcast label straight away.
                address = context.getString(R.string.brocast_news);
                return address;
            }
            // When neither 0x1000 nor 0x40 is set, person is still null here, so the address is
            // returned unchanged.
            if (StringUtil.isEmpty(person)) {
                person = address;
            }
            address = person;
        }

        return address;
    }

    /**
     * Ignores address and returns the same fixed string on every call.
     */
    public static String getStrangerName(String address) {
        String stranger = "互联网小哥";
        return stranger;
    }

    /**
     * Ignores address and returns the same fixed string on every call.
     */
    public static String getSameCompanyName(String address) {
        String noStranger = "示例科技";
        return noStranger;
    }

    /**
     * Obtain the person who Convs in Nick for forward.
     *
     * @param context  Context.
     * @param address  The address of Conv.
     * @param type     The Type of Conv.
     * @return         The person of Conv.
     */
    public static String getPersonForForward(Context context, String address, int type) {
        String person = null;
        if (StringUtil.isEmpty(address)) {
            // An empty or null address gives the text "null", not a null reference.
            person = "null".intern();
        } else {
            // Types with none of bits 0x1, 0x400 or 0x200 go straight to getPerson. Only those
            // three bits get the prefix and multi-number handling below.
            if (((type & 1) <= 0)
                    && ((type & 0x400) <= 0)
                    && ((type & 0x200) <= 0)) {
                person = getPerson(context, type, address);
            } else {
                if (!NumberUtils.isGroup(address)) {
                    // Single numbers that start with this prefix get a localized tip text placed
                    // before the resolved name.
                    if (address.startsWith("12520".intern())) {
                        person = context.getResources().getString(
                                R.string.prinofen_tip_text)
                                + getPerson(context, type, address);
                    } else {
                        person = getPerson(context, type, address);
                    }

                } else {
                    // A group address holds numbers separated by ';'. Each number is resolved on
                    // its own and the names are joined with ',', so "a;b" becomes "NameA,NameB"
                    // once the trailing comma is cut.
                    String[] numbers = address.split(";".intern());
                    // The capacity reserves 16 characters per number; it only sizes the buffer and
                    // does not limit the length.
                    StringBuilder sb = new StringBuilder(numbers.length << 4);
                    if (address.startsWith("12520".intern())) {
                        sb.append(context.getResources().getString(
                                R.string.prinofen_tip_text).intern());
                    }
                    for (String temp : numbers) {
                        sb.append(getPerson(context, type, temp));
                        sb.append(",".intern());
                    }
                    // Drops the trailing comma; an empty builder gives an empty string.
                    person = 0 < sb.length() ? sb.substring(0, sb.length() - 1)
                            : "".intern();
                }
            }
        }
        return person;
    }

    /**
     * get the contacts person name. It can be null
     *
     * @param number the phone number
     * @return the trimmed contact name, or null
     */
    public static String getNickName(String number){
        String nickName = null;
        SimpleContact matchContact = ContactsCache.getInstance().searchContactByNumber(number);
        if (matchContact != null) {
            nickName = matchContact.getName().trim();
        }
        return nickName;
    }

    /**
     * Resolves each ';'-separated number to its trimmed contact name, or to
     * NumberUtils.formatPerson of the number when there is no contact or the name is blank, then
     * rejoins them with ';'. For example, "111;222" with only 111 in contacts gives "Bob;"
     * followed by the formatted 222.
     */
    public static String getPerson(String number) {
        String numbers[] = number.split(";");
        String person = "";
        for (String item : numbers) {
            SimpleContact matchContact = ContactsCache.getInstance().searchContactByNumber(item);
            if (matchContact != null) {
                String name = matchContact.getName().trim();
                if (TextUtils.isEmpty(name)) {
                    name = NumberUtils.formatPerson(item);
                }
                person += (name + ";");
            } else {
                person += (NumberUtils.formatPerson(item) + ";");
            }
        }
        // Removes the last ';' appended by the loop.
        if (person.length() != 0)
            person = person.substring(0, person.length() - 1);
        return person;
    }

    /**
     * Reads only the group member cache for convId, with no fallback; context is not used.
     */
    public static String getNickNameFromCache(  Context context,
                                                String memberPhone,
                                                String convId) {

        String nickName = GroupMemberInfoUtils.getInstance().getMemberPersonFromCache(convId,memberPhone);

        return nickName;
    }

    /**
     * Same as the four-argument form with db set to null.
     */
    public synchronized static String getNickName(  Context context,
                                                    String memberPhone,
                                                    String groupName) {
        return getNickName(context, memberPhone, groupName, null);
    }

    /**
     * Takes the login number from MainProxy's logged-in user name. The nested call takes the same
     * class lock again, which Java allows for the thread that already holds it.
     */
    public synchronized static String getNickName(  Context context, 
                                                    String memberPhone,
                                                    String groupName,
                                                    SQLiteDatabase db) {
        return getNickName(context, memberPhone, groupName,
                MainProxy.instance.getServiceInterface().getLoginUserName(), db);
    }

    /**
     * Looks up a member's name in this order: the name inside the group (cache or db, keyed by
     * gOrSLoginphone), the user's own given name when the member is the login user, the contact's
     * name, then the formatted number. The whole lookup runs under the class lock.
     */
    public synchronized static String getNickName(  Context context,
                                                    String memberPhone,
                                                    String gOrSLoginphone,
                                                    String loginPhone,
                                                    SQLiteDatabase db) {


        String nickName = "";

        // An empty member number returns an empty string without any lookup.
        if (TextUtils.isEmpty(memberPhone)) {
            LogF.i(TAG, "getNickName 非法参数 phone is " + memberPhone);
            return nickName;
        }

        // Both numbers are turned into dialable form with a country code, so the group lookup and
        // the equality test below use one format.
        memberPhone = NumberUtils.getDialablePhoneWithCountryCode(memberPhone);

        loginPhone = NumberUtils.getDialablePhoneWithCountryCode(loginPhone);

        // 群成员优先使用群内的名字
        nickName = GroupMemberInfoUtils.getInstance().getMemberPersonFromCacheOrDb(gOrSLoginphone, memberPhone, db);

        // A non-empty name inside the group wins, and both the self-profile and the contact lookup
        // are skipped.
        if (!TextUtils.isEmpty(nickName)) {
            LogF.i(TAG, "getNickName from cache or db " + nickName
                    + " groupId:" + gOrSLoginphone
                    + " phone:" + memberPhone);

            return nickName;
        }

        LogF.i(TAG, "getNickName phone:" + memberPhone
                + " loginUser:" + loginPhone);

        if ((memberPhone).equals(loginPhone)) {
            nickName = AboutMeProxy.instance.getServiceInterface()
                    .getMyProfileGiveName(context);
        } else {

            SimpleContact matchContact = ContactsCache.getInstance().searchContactByNumber(memberPhone);
            if (matchContact != null) {
                nickName = matchContact.getName();
            }

        }

        // When there is no profile or contact name, formatPersonStart of the normalized number is
        // shown.
        if(TextUtils.isEmpty(nickName)){
            nickName = NumberUtils.formatPersonStart(memberPhone);
        }

        LogF.i(TAG, "getNickName name:" + nickName
                + " groupId:" + gOrSLoginphone
                + " phone:" + memberPhone);


        return nickName;
    }

    /**
     * 获取昵称
     * 优先级为：本人的giveName、联系人名，都没有则显示号码
     *
     * @param context
     * @param convNum 联系人号码
     * @return 显示名称
     */


    public static String getProOrContactName(final Context context, String convNum) {
        // Compares against the logged-in user name taken from MainProxy.
        return getProOrContactName(context, convNum, MainProxy.instance.getServiceInterface().getLoginUserName());
    }

    /**
     * Same order as getNickName but without the group step: the own given name when convNum is the
     * login number, else the contact's name, else formatPersonStart of the normalized number. An
     * empty convNum returns an empty string.
     */
    public static String getProOrContactName(final Context context, String convNum, String loginNumber) {
        String convDisplayName = null;
        LogF.i(TAG, "getMeProOrContactName phone = " + convNum + " loginPhone = " + loginNumber);
        if (TextUtils.isEmpty(convNum)) {
            convDisplayName = "";
        } else {
            // Normalizing both sides first lets the equality test match the login number in
            // whatever form convNum was passed.
            convNum = NumberUtils.getDialablePhoneWithCountryCode(convNum);
            loginNumber = NumberUtils.getDialablePhoneWithCountryCode(loginNumber);
            LogF.i(TAG, "getMeProOrContactName phone = " + convNum + " loginPhone = " + loginNumber);
            if ((convNum).equals(loginNumber)) {
                convDisplayName = AboutMeProxy.instance.getServiceInterface()
                        .getMyProfileGiveName(context);
            } else {
                SimpleContact matchContact = ContactsCache.getInstance().searchContactByNumber(convNum);
                if (matchContact != null) {
                    convDisplayName = matchContact.getName();
                }
            }
            //两者都没有，显示手机号
            if (TextUtils.isEmpty(convDisplayName)) {
                convDisplayName = NumberUtils.formatPersonStart(convNum);
            }
            LogF.i(TAG, "getMeProOrContactName name：" + convDisplayName);
        }
        return convDisplayName;
    }

    /**
     * 获取联系人名字
     *
     * @param context
     * @param phone 联系人号码
     * @return 联系人名字，没有则为号码
     */
    public static String getContactsName(final Context context, String phone) {
        LogF.i(TAG, "getNickNameByContacts phone = " + phone);
        String convDisplayName = null;
        if (TextUtils.isEmpty(phone)) {
            convDisplayName = "";
        } else {
            // Unlike getProOrContactName, phone is not normalized before the contact search, and
            // the fallback formats the number exactly as it was passed.
            SimpleContact matchContact = ContactsCache.getInstance().searchContactByNumber(phone);
            if (matchContact != null) {
                convDisplayName = matchContact.getName();
            }

            //没有联系人名，显示手机号
            if (TextUtils.isEmpty(convDisplayName)) {
                convDisplayName = NumberUtils.formatPersonStart(phone);
            }
            LogF.i(TAG, "getContactsName name = " + convDisplayName);
        }
        return convDisplayName;
    }

}
