/*
 * Reads and writes the app's platform (public account) records through content-provider tables:
 * messages in Conversations.Platform, conversation rows in PlatFormConversation, account rows in
 * PlatformInfo, service rows in PlatformServiceInfo and detail rows in PlatformDetailInfo. Most
 * lookups match an address with a LIKE '%address%' pattern and read only the first row, so results
 * depend on which row the provider returns first. The accounttype column of PlatformInfo drives
 * several choices: the box_type written on insert, which messages survive a bulk delete, and which
 * conversations are hidden. Incoming media messages pass through platformDownload, which fetches
 * the file, stores the message and may ask PublicAccountUtil for account details.
 */
package com.ixvono.business.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.chinamobile.app.utils.FileDownLoadTask;
import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.galvenor.rcspublicaccountapi.PublicAccountUtil;
import com.ixvono.business.contact.model.PinYin;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.MsgContent;
import com.ixvono.business.model.Platform;
import com.ixvono.business.model.PlatformServiceInfo;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class PlatformUtils {
    private static final String TAG = PlatformUtils.class.getSimpleName();

    /**
     * Builds one message row and inserts it into the Platform table, returning the new row's Uri.
     * The stored address is normalized through NumberUtils.getPhone, but the account-type lookup
     * uses the raw address. read and seen are always written with the same value. box_type is 8192
     * when isPlatformSysAccount finds an accounttype of 1, 2 or 5, and 32 otherwise.
     */
    private static Uri insertDb(Context context, String address, String body, int type, boolean isRead) {
        assert context != null;

        ContentValues values = new ContentValues();
        values.put("address", NumberUtils.getPhone(address));
        values.put("body", body);
        values.put("date", TimeManager.currentTimeMillis());
        values.put("type", type);
        values.put("read", isRead ? 1 : 0);
        values.put("seen", isRead ? 1 : 0);
        if (isPlatformSysAccount(context, address)) {
            values.put("box_type", 8192);
        } else {
            values.put("box_type", 32);
        }

        LogF.d("TAG", values.toString());
        return context.getContentResolver().insert(Conversations.Platform.CONTENT_URI, values);
    }

    /**
     * Maps the direction flag to a type: received gives 1 and is stored unread; sent gives 2 and
     * is stored as read. For example, insert(ctx, false, addr, body) writes type 2 with read=1 and
     * seen=1.
     */
    public static Uri insert(Context context, boolean isRecv, String address, String body) {
        return insertDb(context, address, body, isRecv ? 1 : 2,
                !isRecv);
    }

    /**
     * Stores the given type as is and always marks the row read and seen.
     */
    public static Uri insert(Context context, int type, String address, String body) {
        return insertDb(context, address, body, type, true);
    }

    /**
     * Inserts a prebuilt Platform bean and changes the caller's object on the way: it may set seen
     * and read, replaces the address and sets the box type. Bit 2 of the type decides read state,
     * so type 2 (2&2=2) is marked seen and read, while type 1 (1&2=0) keeps its own flags. The
     * address loses its "sip:" prefix before the account-type lookup, so the stored address and
     * the lookup key are the same string.
     */
    public static Uri insert(Context context, Platform msg) {
        assert context != null && msg != null;
        if ((msg.getType() & 2) > 0) {
            msg.setSeen(true);
            msg.setRead(true);
        }
        String formatPA_UUID = formatPA_UUID(msg.getAddress());
        msg.setAddress(formatPA_UUID);
        if (isPlatformSysAccount(context, formatPA_UUID)) {
            msg.setBoxType(8192);
        } else {
            msg.setBoxType(32);
        }
        return context.getContentResolver().insert(Conversations.Platform.CONTENT_URI,
                BeanUtils.fillContentValuesForInsert(msg));
    }

    /**
     * Drops the first four characters whenever the text contains "sip:" anywhere, so "sip:12345"
     * becomes "12345". A value without "sip:" is returned unchanged.
     */
    private static String formatPA_UUID(String mPaUUID) {
        String mResult = mPaUUID;
        if (mPaUUID.contains("sip:")) {
            mResult = mPaUUID.substring(4);
        }
        return mResult;
    }

    /**
     * Reads the numeric last path segment of an inserted-row Uri and narrows the long to int.
     */
    public static int getIdFromUri(Uri uri) {
        assert uri != null;
        return (int) ContentUris.parseId(uri);
    }

    /**
     * Writes every field of the bean to the row whose _id equals msg.getId(). It returns true only
     * if at least one row changed, and false right away for a null context or message.
     */
    public static boolean update(Context context, Platform msg) {
        if (msg == null || context == null) {
            return false;
        }
        int id = context.getContentResolver().update(Conversations.Platform.CONTENT_URI,
                BeanUtils.fillContentValues(msg), String.format("_id='%s'", msg.getId()), null);
        return id > 0;
    }

    /**
     * Applies the given column values to every message row whose address equals the argument
     * exactly, not as a LIKE match. An empty address or null values makes it do nothing.
     */
    public static void update(Context context, String address, ContentValues values) {
        if (StringUtil.isEmpty(address) || values == null) {
            return;
        }

        context.getContentResolver().update(Conversations.Platform.CONTENT_URI, values,
                "address = ?", new String[] { address });
    }

    /**
     * Serializes an outgoing message into an XML document. The document holds msg_id, a sender SIP
     * URI built from phoneNum, a receiver uriinfo carrying the pa_uuid, fixed receivetype and
     * msg_is_report flags, a msg_content block, and a msg_length that is a fixed value rather than
     * computed from the content. Any exception is printed and swallowed, and whatever was written
     * up to that point is still returned, so the result can be partial or empty.
     */
    public static String msgToXml(MsgContent msg, String phoneNum) {
        StringWriter stringWriter = new StringWriter();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlSerializer xmlSerializer = factory.newSerializer();
            xmlSerializer.setOutput(stringWriter);
            xmlSerializer.startDocument("utf-8", true);
            xmlSerializer.startTag(null, "body");
            xmlSerializer.startTag(null, "msg_id");
            xmlSerializer.text(msg.getMsg_uuid());
            xmlSerializer.endTag(null, "msg_id");
            xmlSerializer.startTag(null, "sender");
            // The sender is the phone number wrapped with a fixed "+86" country prefix and a fixed
            // SIP domain. The number is inserted as given, with no normalization.
            xmlSerializer.text("sip:+86" + phoneNum + "@gd.ims.mnc007.mcc460.3gppnetwork" + ".org");
            xmlSerializer.endTag(null, "sender");

            xmlSerializer.startTag(null, "receiver");
            xmlSerializer.startTag(null, "uriinfo");
            xmlSerializer.startTag(null, "type");
            xmlSerializer.text("0");
            xmlSerializer.endTag(null, "type");
            xmlSerializer.startTag(null, "uri");
            xmlSerializer.text(msg.getPa_uuid());
            xmlSerializer.endTag(null, "uri");
            xmlSerializer.endTag(null, "uriinfo");
            xmlSerializer.endTag(null, "receiver");

            xmlSerializer.startTag(null, "receivetype");
            xmlSerializer.text("1");
            xmlSerializer.endTag(null, "receivetype");

            xmlSerializer.startTag(null, "msg_is_report");
            xmlSerializer.text("0");
            xmlSerializer.endTag(null, "msg_is_report");

            // Parsed before any msg_content tag is opened. A non-numeric media_type throws
            // NumberFormatException, which the outer catch absorbs, so the output then stops after
            // msg_is_report.
            int media_type = Integer.parseInt(msg.getMedia_type());
            Date date = new Date();
            // The same timestamp fills create_time and each media block's createtime. The
            // pattern's Z writes the zone as an offset such as +0800, using the device's default
            // time zone.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            String now = df.format(date);
            xmlSerializer.startTag(null, "msg_content");
            xmlSerializer.startTag(null, "media_type");
            xmlSerializer.text(msg.getMedia_type());
            xmlSerializer.endTag(null, "media_type");
            xmlSerializer.startTag(null, "create_time");
            xmlSerializer.text(now);
            xmlSerializer.endTag(null, "create_time");
            // Only 10 (text), 20 (pic), 30 (video) and 40 (audio) add a child element. Any other
            // value leaves msg_content with only media_type and create_time. The media blocks read
            // getPic, getVideo or getAudio, so the matching sub-object must be present for that
            // type.
            switch (media_type) {
                case 10:
                    xmlSerializer.startTag(null, "text");
                    xmlSerializer.text(msg.getText());
                    xmlSerializer.endTag(null, "text");
                    break;
                case 20:
                    xmlSerializer.startTag(null, "pic");
                    xmlSerializer.startTag(null, "thumb_link");
                    xmlSerializer.text(msg.getPic().getThumb_link());
                    xmlSerializer.endTag(null, "thumb_link");
                    xmlSerializer.startTag(null, "original_link");
                    xmlSerializer.text(msg.getPic().getOriginal_link());
                    xmlSerializer.endTag(null, "original_link");
                    xmlSerializer.startTag(null, "title");
                    xmlSerializer.text(msg.getPic().getTitle());
                    xmlSerializer.endTag(null, "title");
                    xmlSerializer.startTag(null, "filesize");
                    xmlSerializer.text(msg.getPic().getFilesize());
                    xmlSerializer.endTag(null, "filesize");
                    xmlSerializer.startTag(null, "filetype");
                    xmlSerializer.text(msg.getPic().getFiletype());
                    xmlSerializer.endTag(null, "filetype");
                    xmlSerializer.startTag(null, "createtime");
                    xmlSerializer.text(now);
                    xmlSerializer.endTag(null, "createtime");
                    xmlSerializer.endTag(null, "pic");
                    break;
                case 30:
                    xmlSerializer.startTag(null, "video");
                    xmlSerializer.startTag(null, "thumb_link");
                    xmlSerializer.text(msg.getVideo().getThumb_link());
                    xmlSerializer.endTag(null, "thumb_link");
                    xmlSerializer.startTag(null, "original_link");
                    xmlSerializer.text(msg.getVideo().getOriginal_link());
                    xmlSerializer.endTag(null, "original_link");
                    xmlSerializer.startTag(null, "title");
                    xmlSerializer.text(msg.getVideo().getTitle());
                    xmlSerializer.endTag(null, "title");
                    xmlSerializer.startTag(null, "filesize");
                    xmlSerializer.text(msg.getVideo().getFilesize());
                    xmlSerializer.endTag(null, "filesize");
                    xmlSerializer.startTag(null, "duration");
                    xmlSerializer.text(msg.getVideo().getDuration());
                    xmlSerializer.endTag(null, "duration");
                    xmlSerializer.startTag(null, "filetype");
                    xmlSerializer.text(msg.getVideo().getFiletype());
                    xmlSerializer.endTag(null, "filetype");
                    xmlSerializer.startTag(null, "createtime");
                    xmlSerializer.text(now);
                    xmlSerializer.endTag(null, "createtime");
                    xmlSerializer.endTag(null, "video");
                    break;
                case 40:
                    xmlSerializer.startTag(null, "audio");
                    xmlSerializer.startTag(null, "thumb_link");
                    xmlSerializer.text(msg.getAudio().getThumb_link());
                    xmlSerializer.endTag(null, "thumb_link");
                    xmlSerializer.startTag(null, "original_link");
                    xmlSerializer.text(msg.getAudio().getOriginal_link());
                    xmlSerializer.endTag(null, "original_link");
                    xmlSerializer.startTag(null, "title");
                    xmlSerializer.text(msg.getAudio().getTitle());
                    xmlSerializer.endTag(null, "title");
                    xmlSerializer.startTag(null, "filesize");
                    xmlSerializer.text(msg.getAudio().getFilesize());
                    xmlSerializer.endTag(null, "filesize");
                    xmlSerializer.startTag(null, "duration");
                    xmlSerializer.text(msg.getAudio().getDuration());
                    xmlSerializer.endTag(null, "duration");
                    xmlSerializer.startTag(null, "filetype");
                    xmlSerializer.text(msg.getAudio().getFiletype());
                    xmlSerializer.endTag(null, "filetype");
                    xmlSerializer.startTag(null, "createtime");
                    xmlSerializer.text(now);
                    xmlSerializer.endTag(null, "createtime");
                    xmlSerializer.endTag(null, "audio");
                    break;
            }

            xmlSerializer.endTag(null, "msg_content");

            xmlSerializer.startTag(null, "msg_length");
            xmlSerializer.text("2256");
            xmlSerializer.endTag(null, "msg_length");

            xmlSerializer.endTag(null, "body");
            xmlSerializer.endDocument();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringWriter.toString();
    }

    /**
     * Resets unread_count to 0 on conversation rows whose address contains the given address,
     * after removing a leading "sip:". The match is a substring match, so every conversation
     * address that contains the string is reset. A null address throws at contains.
     */
    public static void updateSeen(Context context, String address) {
        if (address.contains("sip:")) {
            address = address.substring(4);
        }

        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("unread_count", 0);
        cr.update(Conversations.PlatFormConversation.CONTENT_URI, values, "address like ?",
                new String[] { "%" + address + "%" });
    }

    /**
     * Fetches one message row by _id and copies only the id and the ext_url, ext_file_name and
     * ext_file_path columns. When no row matches, an empty Platform is returned, never null, so
     * callers cannot tell "missing" from "blank" by a null check.
     */
    public static Platform getPlatformById(Context context, int id) {
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();
        cursor = cr.query(Conversations.Platform.CONTENT_URI, null, "_id = " + "'" + id + "'", null, null);

        Platform mPlatform = new Platform();
        try {
            if (cursor.moveToFirst()) {
                mPlatform.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                mPlatform.setExtUrl(cursor.getString(cursor.getColumnIndex("ext_url")));
                mPlatform.setExtFileName(cursor.getString(cursor.getColumnIndex("ext_file_name")));
                mPlatform.setExtFilePath(cursor.getString(cursor.getColumnIndex("ext_file_path")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mPlatform;
    }

    /**
     * Returns name, logo and phones from the first service row whose phones column contains the
     * given number. When nothing matches, an empty PlatformServiceInfo is returned, never null.
     */
    public static PlatformServiceInfo getPlatformServiceByPhone(Context context, String phone) {
        Cursor cursor = null;
        String where = "phones like ? ";
        ContentResolver cr = context.getContentResolver();
        cursor = cr.query(Conversations.PlatformServiceInfo.CONTENT_URI, null, where,
                new String[] { "%" + phone + "%" }, null);

        PlatformServiceInfo mPlatform = new PlatformServiceInfo();
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String logo = cursor.getString(cursor.getColumnIndex("logo"));
                    String phones = cursor.getString(cursor.getColumnIndex("phones"));
                    mPlatform.setName(name);
                    mPlatform.setLogo(logo);
                    mPlatform.setPhones(phones);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mPlatform;
    }

    /**
     * Turns every service row into contacts, one per number: the phones column is split on ";", so
     * "a;b" yields two SimpleContacts. All contacts from one row share the row's name, its pinyin,
     * its pa_uuid as contact id and its logo, and each is flagged as a platform contact. An empty
     * table gives an empty list.
     */
    public static List<SimpleContact> getPlatformService(Context context) {
        List<SimpleContact> contacts = new ArrayList<>();
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();
        cursor = cr.query(Conversations.PlatformServiceInfo.CONTENT_URI, null, null, null, null);
        PlatformServiceInfo mPlatform = new PlatformServiceInfo();
        try {
            while (cursor != null && cursor.moveToNext()) {
                String mName = cursor.getString(cursor.getColumnIndex("name"));
                String logo = cursor.getString(cursor.getColumnIndex("logo"));
                String phone = cursor.getString(cursor.getColumnIndex("phones"));
                String uuId = cursor.getString(cursor.getColumnIndex("pa_uuid"));
                String[] phones = phone.split(";");
                for (String str : phones) {
                    SimpleContact contact = new SimpleContact();
                    contact.setNumber(str);
                    contact.setName(mName);
                    PinYin pinYin = PinYin.buildPinYin(mName);
                    contact.setPinyin(pinYin);
                    contact.setContactId(uuId);
                    contact.setPlatformIcon(logo);
                    contact.setPlatForm(true);
                    contacts.add(contact);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }

    /**
     * Returns the name of the first PlatformInfo row whose address contains the argument, or null
     * when none matches.
     */
    public static String getPlatformName(Context context, String address) {
        String name = null;
        Cursor cursor = null;
        cursor = context.getContentResolver().query(
                Conversations.PlatformInfo.CONTENT_URI,
                new String[] { "name" }, "address like ?",
                new String[] { "%" + address + "%" }, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    name =
                            cursor.getString(cursor.getColumnIndex("name"));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return name;
    }

    /**
     * Like getPlatformName, but also requires accounttype 2, so it returns the company id only for
     * accounts of that type and null otherwise.
     */
    public static String getPlatformCompanyId(Context context, String address) {
        String companyId = null;
        Cursor cursor = null;
        cursor = context.getContentResolver().query(
                Conversations.PlatformInfo.CONTENT_URI,
                new String[] { "companyId" }, "address like ? and accounttype = 2",
                new String[] { "%" + address + "%" }, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    companyId =
                            cursor.getString(cursor.getColumnIndex("companyId"));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return companyId;
    }

    /**
     * Returns the logo of the first address match, or null when none matches.
     */
    public static String getPlatformIcon(Context context, String address) {
        String icon = null;
        Cursor cursor = null;
        cursor = context.getContentResolver().query(
            Conversations.PlatformInfo.CONTENT_URI,
                new String[] { "logo" }, "address like ?",
                new String[] { "%" + address + "%" }, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    icon =
                            cursor.getString(cursor.getColumnIndex("logo"));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return icon;
    }

    /**
     * True when the first PlatformInfo row matching the address has accounttype 1, 2 or 5. Both
     * insert paths use this to choose box_type 8192 over 32. It returns false when no row matches
     * or the cursor is null.
     */
    public static boolean isPlatformSysAccount(Context context, String address) {
        Cursor cursor = null;
        cursor = context.getContentResolver().query(
                Conversations.PlatformInfo.CONTENT_URI,
                new String[] { "accounttype" }, "address like ?",
                new String[] { "%" + address + "%" }, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    if (cursor.getInt(cursor.getColumnIndex("accounttype")) == 1
                            || cursor.getInt(cursor.getColumnIndex("accounttype")) == 2
                            || cursor.getInt(cursor.getColumnIndex("accounttype")) == 5) {
                        return true;
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Same lookup as isPlatformSysAccount, but true only for accounttype 1.
     */
    public static boolean isPlatformServiceAccount(Context context, String address) {
        Cursor cursor = null;
        cursor = context.getContentResolver().query(
                Conversations.PlatformInfo.CONTENT_URI,
                new String[] { "accounttype" }, "address like ?",
                new String[] { "%" + address + "%" }, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    if (cursor.getInt(cursor.getColumnIndex("accounttype")) == 1) {
                        return true;
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Same lookup, but true only for accounttype 5. getPlatformSysAccountPauuId and
     * deletePlatformMessage treat that type as a single special account.
     */
    public static boolean isPlatformDefaultSysAccount(Context context, String address) {
        Cursor cursor = null;
        cursor = context.getContentResolver().query(
                Conversations.PlatformInfo.CONTENT_URI,
                new String[] { "accounttype" }, "address like ?",
                new String[] { "%" + address + "%" }, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    if (cursor.getInt(cursor.getColumnIndex("accounttype")) == 5) {
                        return true;
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Same lookup, but true only for accounttype 2, the type getPlatformCompanyId also filters on.
     */
    public static boolean isPlatformCompanyAccount(Context context, String address) {
        Cursor cursor = null;
        cursor = context.getContentResolver().query(
                Conversations.PlatformInfo.CONTENT_URI,
                new String[] { "accounttype" }, "address like ?",
                new String[] { "%" + address + "%" }, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    if (cursor.getInt(cursor.getColumnIndex("accounttype")) == 2) {
                        return true;
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Returns the address of the first PlatformInfo row with accounttype 5, or "" when there is
     * none. deletePlatformMessage relies on that empty value to mean "no such account".
     */
    public static String getPlatformSysAccountPauuId(Context context) {
        Cursor cursor = null;
        String address = "";
        cursor = context.getContentResolver().query(
                Conversations.PlatformInfo.CONTENT_URI,
                new String[] { "address" },
                String.format("%s='%s'", "accounttype", 5), null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    address = cursor.getString(cursor.getColumnIndex("address"));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return address;
    }

    /**
     * Returns the stored updateTime for one account from PlatformDetailInfo, matched exactly on
     * address. It returns "0" when no row exists. String.valueOf turns a null pa_uuid into the
     * text "null" rather than failing.
     */
    public static String getPlatformInfoUpdateTime(Context context, String pa_uuid) {
        Cursor cursor = null;
        String time = "0";
        cursor = context.getContentResolver().query(Conversations.PlatformDetailInfo.CONTENT_URI,
                new String[] { "updateTime" },
                "address=?", new String[] { String.valueOf(pa_uuid) }, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    time = cursor.getString(cursor.getColumnIndex("updateTime"));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return time;
    }

    /**
     * Returns the newest updatetimestamp across all PlatformInfo rows. "limit 1" is appended to
     * the sort order so the query yields only the top row after sorting descending. It returns "0"
     * when the table is empty or the newest value is empty.
     */
    public static String getPlatformListUpdateTime(Context context) {
        Cursor cursor = null;
        String time = "0";
        cursor =
                context.getContentResolver().query(Conversations.PlatformInfo.CONTENT_URI, new String[] {
                        "updatetimestamp" }, null, null,
                        " updatetimestamp desc limit 1");
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String updateTime =
                            cursor.getString(cursor.getColumnIndex("updatetimestamp"));
                    if (!TextUtils.isEmpty(updateTime)) {
                        time = updateTime;
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return time;
    }

    /**
     * Deletes platform messages and returns the number removed. When an accounttype-5 account
     * exists, its messages are kept and all others are deleted. When none exists, the whole
     * message table is cleared.
     */
    public static int deletePlatformMessage(Context context) {
        int count;
        String accountPauuId = getPlatformSysAccountPauuId(context);
        if (!TextUtils.isEmpty(accountPauuId)) {
            count =
                    context.getContentResolver().delete(Conversations.Platform.CONTENT_URI,
                            "address<>?", new String[] { accountPauuId });
        } else {
            count =
                    context.getContentResolver().delete(Conversations.Platform.CONTENT_URI, null, null);
        }

        return count;
    }

    /**
     * Clears the whole service table and returns how many rows were removed.
     */
    public static int deletePlatformServices(Context context) {
        int count =
                context.getContentResolver().delete(Conversations.PlatformServiceInfo.CONTENT_URI, null, null);
        return count;
    }

    /**
     * Sets unread_count to 0 on every platform conversation row at once, unlike updateSeen, which
     * targets one address. A null context does nothing.
     */
    public static void updatePlatformConversation(Context context) {
        if (context != null) {
            ContentValues values = new ContentValues();
            values.put("unread_count", 0);
            context.getContentResolver().update(Conversations.PlatFormConversation.CONTENT_URI, values, null,
                    null);
        }
    }

    /**
     * Writes subscribeStatus 0 on every PlatformInfo row, with no filter. A null context does
     * nothing.
     */
    public static void updatePlatformStatus(Context context) {
        if (context != null) {
            ContentValues values = new ContentValues();
            values.put("subscribeStatus", 0);
            context.getContentResolver().update(Conversations.PlatformInfo.CONTENT_URI, values, null, null);
        }
    }

    /**
     * Removes every PlatformInfo row, which also makes every isPlatform* check return false
     * afterwards.
     */
    public static void deletePlatformList(Context context) {
        if (context != null) {
            context.getContentResolver().delete(Conversations.PlatformInfo.CONTENT_URI, null, null);
        }
    }

    /**
     * Deletes one message row by _id and returns the provider's deleted-row count. It returns -1
     * without touching the provider when the context is null or the id is negative, so -1 means
     * "not attempted" while 0 means "no row found".
     */
    public static int delete(Context context, long id) {
        int ret = -1;
        if (context != null && id >= 0) {
            ContentResolver cr = context.getContentResolver();
            String sql = String.format("_id='%s'", id);
            ret = cr.delete(Conversations.Platform.CONTENT_URI, sql, null);
            LogF.d("PlatformUtils", "delete(Context context, long id)  sql: " + sql + " ret: " + ret);
        } else {
            LogF.e("PlatformUtils", "delete err! id=" + id);
        }
        return ret;
    }

    /**
     * Returns a JOIN plus WHERE fragment for a caller to append to a query over
     * PublcformConversation, leaving out conversations whose account has accounttype 6. Because of
     * the LEFT OUTER JOIN, a conversation with no PlatformInfo row has a NULL accounttype, and in
     * SQL NULL<>6 is not true, so such conversations are left out too.
     */
    public static String getPlatformUnreadSql() {
        StringBuilder WhereSql = new StringBuilder();

        WhereSql.append(" LEFT OUTER JOIN PlatformInfo ON PlatformInfo.address = PublcformConversation.address");
        WhereSql.append(" WHERE accounttype<>6\n");

        return WhereSql.toString();
    }

    /**
     * Does not delete rows. It marks conversations by writing status -100 on every conversation
     * whose PlatformInfo row has accounttype 6. A correlated subquery selects them, so
     * conversations without a PlatformInfo row are not touched.
     */
    public static void deleteInnerConv(Context context) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", -100);

        StringBuilder WhereSql = new StringBuilder();
        WhereSql.append(" ((SELECT PlatformInfo.accounttype FROM PlatformInfo")
                .append(" WHERE PlatformInfo.address = PublcformConversation.address) = 6)\n");

        context.getContentResolver().update(Conversations.PlatFormConversation.CONTENT_URI, contentValues,
                WhereSql.toString(), null);
    }

    /**
     * Returns the address and date of the newest unseen message for an exact address, or null when
     * none exists or the input is empty. Columns are read by position 0 and 1, so they must stay
     * in the same order as the projection. The address gets a "sip:" prefix back, because insert
     * strips it before storing.
     */
    public static Message getLastMessage(Context context, String address) {
        Message msg = null;
        if (context == null || StringUtil.isEmpty(address)) {
            return msg;
        }

        ContentResolver cr = context.getContentResolver();
        String where = "address=?";
        String[] projection = { "address", "date" };
        Cursor cursor =
                cr.query(Conversations.Platform.CONTENT_URI, projection, where + " AND seen=0",
                        new String[] { address }, "date desc limit 1");

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String addr = cursor.getString(0);
                    long date = cursor.getLong(1);

                    msg = new Message();
                    if (!TextUtils.isEmpty(addr) && !addr.contains("sip:")) {
                        addr = "sip:" + addr;
                    }
                    msg.setAddress(addr);
                    msg.setDate(date);
                }
            } finally {
                cursor.close();
            }
        }
        return msg;
    }

    /**
     * Downloads the media of an incoming platform message and then stores the message. Type "40"
     * fetches the audio's original file into the message file area; type "20" fetches only the
     * picture's thumbnail into the thumbnail directory and keeps the original link in extFilePath.
     * Any other type does nothing. The row is written only when the callback reports id 0. When
     * name is empty, the stored message gets pre_message -10 and checkPlatformStatus requests the
     * account's details.
     */
    public static void platformDownload(final Context context, final MsgContent mMsgContent, int id,
                                        final String imdnMsgId, final String pa_uuid, final String name, final Handler handler) {
        LogF.i(TAG, "paltformDownload: " + pa_uuid);
        String media_type = mMsgContent.getMedia_type();
        // The audio file name comes straight from the message title and is passed to
        // FileUtil.createMessageFilePath.
        if (media_type.equals("40")) {
            final File file =
                    new File(FileUtil.createMessageFilePath(mMsgContent.getAudio().getTitle(),
                            FileUtil.LocalPath.TYPE_AUDIO));
            FileDownLoadTask task = new FileDownLoadTask(mMsgContent.getAudio().getOriginal_link(), file, id,
                    new FileDownLoadTask.fileDownLoadCallback() {
                        @Override
                        public void downloadUpadte(int id, int downSize, long total) {

                        }

                        @Override
                        public void downloadSuccess(int id, int downSize) {
                            // Status 2 and the downloaded size are set here. extFilePath is not
                            // set on this path.
                            LogF.i(TAG, "paltformDownload: downloadSuccess = " + pa_uuid + "name=" + name);
                            if (id == 0) {
                                Platform msgToPlatform = mMsgContent.msgToPlatform();
                                msgToPlatform.setMsgId(imdnMsgId);
                                msgToPlatform.setTimestamp(System.currentTimeMillis());
                                msgToPlatform.setExtDownSize(downSize);
                                msgToPlatform.setStatus(2);
                                if (!TextUtils.isEmpty(name)) {
                                    MessageUtils.insertPlatForm(context, msgToPlatform);
                                } else {
                                    msgToPlatform.setPre_message(-10);
                                    MessageUtils.insertPlatForm(context, msgToPlatform);
                                    checkPlatformStatus(context, pa_uuid, handler);
                                }
                            }
                        }

                        // An audio download failure is only logged, so no message row is stored
                        // for it.
                        @Override
                        public void downloadFailed(int id) {
                            LogF.i(TAG, "paltformDownload---downloadFailed  id:" + id);
                        }
                    });
            task.execute("");
        } else if (media_type.equals("20")) {
            final String thumbDir = FileUtil.getThumbnailDir() + "/";
            final File file =
                    new File(thumbDir + mMsgContent.getPic().getTitle());
            // The picture title comes from the message and is appended to the directory path
            // directly. A title such as "../x" would resolve outside thumbDir, so the download is
            // abandoned and logged before anything is written.
            if (!isInsideDir(new File(thumbDir), file)) {
                LogF.e(TAG, "paltformDownload: invalid pic title");
                return;
            }
            FileDownLoadTask task = new FileDownLoadTask(mMsgContent.getPic().getThumb_link(), file, id,
                    new FileDownLoadTask.fileDownLoadCallback() {
                        @Override
                        public void downloadUpadte(int id, int downSize, long total) {

                        }

                        @Override
                        public void downloadSuccess(int id, int downSize) {
                            if (id == 0) {
                                Platform msgToPlatform = mMsgContent.msgToPlatform();
                                msgToPlatform.setMsgId(imdnMsgId);
                                msgToPlatform.setExtThumbPath(file.getPath());
                                msgToPlatform.setExtFilePath(mMsgContent.getPic().getOriginal_link());
                                msgToPlatform.setTimestamp(System.currentTimeMillis());
                                msgToPlatform.setExtDownSize(downSize);
                                msgToPlatform.setStatus(2);
                                if (!TextUtils.isEmpty(name)) {
                                    MessageUtils.insertPlatForm(context, msgToPlatform);
                                } else {
                                    msgToPlatform.setPre_message(-10);
                                    MessageUtils.insertPlatForm(context, msgToPlatform);
                                    checkPlatformStatus(context, pa_uuid, handler);
                                }
                            }
                        }

                        // Unlike the audio branch, a failed picture download still stores the
                        // message, with status 3 and extFilePath pointing at the local file that
                        // was meant to hold the thumbnail.
                        @Override
                        public void downloadFailed(int id) {
                            if (id == 0) {
                                Platform msgToPlatform = mMsgContent.msgToPlatform();
                                msgToPlatform.setMsgId(imdnMsgId);
                                msgToPlatform.setExtFilePath(file.getPath());
                                msgToPlatform.setTimestamp(System.currentTimeMillis());
                                msgToPlatform.setStatus(3);
                                if (!TextUtils.isEmpty(name)) {
                                    MessageUtils.insertPlatForm(context, msgToPlatform);
                                } else {
                                    msgToPlatform.setPre_message(-10);
                                    MessageUtils.insertPlatForm(context, msgToPlatform);
                                    checkPlatformStatus(context, pa_uuid, handler);
                                }
                            }
                        }
                    });
            task.execute("");

        }
    }

    /**
     * Compares canonical paths, which resolves ".." and symlinks, and requires the file path to
     * start with the directory path plus a separator. With base "/d/thumb", "/d/thumb/a.jpg"
     * passes, but "/d/thumbX/a.jpg" fails because the trailing separator is required. An
     * IOException during resolution counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Initializes the PublicAccountUtil factory for this pa_uuid. Once init finishes, it requests
     * the public account's details for the pa_uuid handed back by the callback, passing "0", the
     * caller's handler and true to getPublicDetail. An init failure is only logged, and no detail
     * request is made.
     */
    public static void checkPlatformStatus(Context context, String pa_uuid, final Handler platformHandle) {
        LogF.i(TAG, "checkPlatformStatus: " + pa_uuid);
        PublicAccountUtil.getInstance().initObleNixFactory(context, new PublicAccountUtil.DetailCallBack() {
            @Override
            public void onFinishInit(String pa_uuid) {
                LogF.i(TAG, "onFinishInit: " + pa_uuid);
                PublicAccountUtil.getInstance().getPublicDetail(pa_uuid, "0", platformHandle, true);
            }

            @Override
            public void onFailInit() {
                LogF.i(TAG, "checkPlatformStatus onFailInit: ");
            }
        }, pa_uuid);
    }
}
