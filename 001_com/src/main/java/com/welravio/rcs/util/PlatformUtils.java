/*
 * Stores platform-account messages and reads platform account data through the app's content
 * provider, and builds the XML body of an outgoing platform message. Both message insert paths
 * call isPlatformSysAccount before writing, so every insert also runs a query on the account info
 * table to choose box_type 8192 or 32; deletePlatformMessage later removes only the rows marked
 * 32. Account lookups by address use a "like" match with the address wrapped in %, and read only
 * the first row the provider returns. insert(Context, Platform) and updateSeen drop a "sip:"
 * prefix from addresses, while getLastMessage adds one to the address it returns. Every method is
 * static, and the class keeps no state besides the TAG constant.
 */
package com.welravio.rcs.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.business.model.MsgContent;
import com.welravio.rcs.business.model.Platform;
import com.ixvono.business.model.PlatformServiceInfo;
import com.welravio.rcs.business.provider.Conversations;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class PlatformUtils {
    /**
     * Log tag used when getPlatformIcon fails to close its cursor.
     */
    private static final String TAG = "PlatformUtils";

    /**
     * Builds one Platform table row stamped with the current time and returns the provider's URI
     * for it; getIdFromUri can turn that URI into the row id. The single seen flag sets both the
     * read and the seen columns to 1 or 0. The account lookup gets the address exactly as passed,
     * while the stored address goes through NumberUtils.getPhone first.
     */
    private static Uri insertDb(Context context, String address, String body, int msgType,
            boolean seen) {
        // Java checks assert statements only when assertions are enabled, so with them off a null
        // context fails at its first use instead.
        assert context != null;

        ContentValues values = new ContentValues();
        values.put("address", NumberUtils.getPhone(address));
        values.put("body", body);
        values.put("date", System.currentTimeMillis());
        values.put("type", msgType);
        values.put("read", seen ? 1 : 0);
        values.put("seen", seen ? 1 : 0);

        // An accounttype of 1, 2 or 5 on the first matching info row gives 8192; any other type,
        // or no matching row, gives 32.
        if (PlatformUtils.isPlatformSysAccount(context, address)) {// 系统消息
            values.put("box_type", 8192);
        } else {
            values.put("box_type", 32);
        }
        LogF.d("TAG", values.toString());
        return context.getContentResolver().insert(Conversations.Platform.CONTENT_URI, values);
    }

    // Received messages are stored with type 1 and unread, others with type 2 and read.
    public static Uri insert(Context context, boolean isReceived, String address, String body) {
        return insertDb(context, address, body, isReceived ? 1 : 2, !isReceived);
    }

    /**
     * Unlike the boolean overload, this one always stores the row as read and seen, whatever
     * msgType is; for example insert(ctx, 1, addr, body) stores a received-type row that is
     * already read.
     */
    public static Uri insert(Context context, int msgType, String address, String body) {
        return insertDb(context, address, body, msgType, true);
    }

    /**
     * Changes the Platform object it is given: the seen, read, address and box type fields set
     * here stay on the caller's object after the call. BeanUtils.fillContentValues then turns the
     * updated object into the row values.
     */
    public static Uri insert(Context context, Platform msg) {
        assert context != null && msg != null;

        // Tests bit 2 of the type, so type 2 is marked seen and read, type 1 is left as it is, and
        // a type such as 3 would also pass.
        if ((msg.getType() & 2) > 0) {// 发出
            msg.setSeen(true);
            msg.setRead(true);
        }
        // The stripped address is both stored on the message and used for the account lookup
        // below, so the row and the box type are based on the same form.
        String address = formatPA_UUID(msg.getAddress());
        msg.setAddress(address);

        if (PlatformUtils.isPlatformSysAccount(context, address)) {// 系统消息
            msg.setBoxType(8192);
        } else {
            msg.setBoxType(32);
        }

        return context.getContentResolver().insert(Conversations.Platform.CONTENT_URI,
                BeanUtils.fillContentValues(msg));
    }

    /**
     * If "sip:" appears anywhere, the first four characters are dropped, so this works only when
     * it is a prefix: "sip:12345" becomes "12345". A null argument throws NullPointerException.
     */
    private static String formatPA_UUID (String pa_uuid) {
        if (pa_uuid.contains("sip:")) {
            return pa_uuid.substring(4);
        }
        return pa_uuid;
    }

    /**
     * Reads the numeric last path segment of a URI such as one returned by insert and narrows the
     * long to int.
     */
    public static int getIdFromUri(Uri uri) {
        assert uri != null;
        return (int) ContentUris.parseId(uri);
    }

    /**
     * Returns false for a null platform or context without touching the provider, and true only
     * when at least one row changed. Every field that BeanUtils puts in the values is written to
     * the row with the platform's id.
     */
    public static boolean update (Context context, Platform platform) {
        if (platform == null) {
            return false;
        }

        if (context == null) {
            return false;
        }

        ContentValues values = BeanUtils.fillContentValues(platform);

        // The id is quoted in the selection, so id 7 gives _id='7'.
        int result = context.getContentResolver().update(Conversations.Platform.CONTENT_URI, values,
                String.format("_id='%s'", platform.getId()), null);

        return result > 0;
    }

    /**
     * Writes a "body" document with the message id, sender, receiver uri, fixed receivetype and
     * msg_is_report flags, a msg_content part chosen by media type, and msg_length. Any exception
     * is caught and printed, and whatever the writer holds at that point is returned. A failure
     * therefore gives a partial or empty string to the caller rather than an exception. A
     * non-numeric media type, for example, stops the output before msg_content.
     */
    public static String msgToXml(MsgContent msgContent, String phone) {
        StringWriter writer = new StringWriter();
        try {
            XmlPullParserFactory factory;
            factory = XmlPullParserFactory.newInstance();
            // 创建 XmlSerializer
            XmlSerializer serializer = factory.newSerializer();
            serializer.setOutput(writer);
            // 开始编写XML文档
            serializer.startDocument("utf-8", true);
            // 写根标签
            serializer.startTag(null, "body");
            serializer.startTag(null, "msg_id");
            serializer.text(msgContent.getMsg_uuid());
            serializer.endTag(null, "msg_id");
            serializer.startTag(null, "sender");
            // The sender URI is "sip:+86" plus the phone plus a fixed domain, so phone "12345"
            // gives "sip:+8612345@" followed by that domain.
            serializer.text("sip:+86" + phone
                    + "@gd.ims.mnc007.mcc460.3gppnetwork.org");
            serializer.endTag(null, "sender");
            serializer.startTag(null, "receiver");

            // uri info
            serializer.startTag(null, "uriinfo");
            serializer.startTag(null, "type");
            serializer.text("0");
            serializer.endTag(null, "type");
            serializer.startTag(null, "uri");
            serializer.text(msgContent.getPa_uuid());
            serializer.endTag(null, "uri");
            serializer.endTag(null, "uriinfo");
            // uri info end

            serializer.endTag(null, "receiver");
            serializer.startTag(null, "receivetype");
            serializer.text("1");
            serializer.endTag(null, "receivetype");

            serializer.startTag(null, "msg_is_report");
            serializer.text("0");
            serializer.endTag(null, "msg_is_report");

            // msg content begin
            int type = Integer.parseInt(msgContent.getMedia_type());
            // 为Date对象设置时间/日期
            Date Date_msg = new Date();// 定义时间类型
            // The pattern's Z writes the zone offset without a colon, for example +0800. The same
            // string fills create_time and, for attachments, their createtime, so both carry one
            // moment.
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ssZ");// 定义日期格式
            String date = sdf.format(Date_msg);

            // media_type is written as the raw string, while the switch below uses the int parsed
            // from that same string earlier.
            serializer.startTag(null, "msg_content");
            serializer.startTag(null, "media_type");
            serializer.text(msgContent.getMedia_type());
            serializer.endTag(null, "media_type");

            serializer.startTag(null, "create_time");
            serializer.text(date);
            serializer.endTag(null, "create_time");
            // 10 writes text, 20 pic, 30 video and 40 audio. Any other number leaves msg_content
            // with only media_type and create_time. The attachment branches read the matching
            // getPic, getVideo or getAudio object, which has to be present for its type.
            switch (type) {
                case 10:
                    serializer.startTag(null, "text");
                    serializer.text(msgContent.getText());
                    serializer.endTag(null, "text");
                    break;
                case 20:
                    // The picture block has the same fields as video and audio except duration.
                    serializer.startTag(null, "pic");
                    serializer.startTag(null, "thumb_link");
                    serializer.text(msgContent.getPic().getThumb_link());
                    serializer.endTag(null, "thumb_link");
                    serializer.startTag(null, "original_link");
                    serializer.text(msgContent.getPic().getOriginal_link());
                    serializer.endTag(null, "original_link");
                    serializer.startTag(null, "title");
                    serializer.text(msgContent.getPic().getTitle());
                    serializer.endTag(null, "title");
                    serializer.startTag(null, "filesize");
                    serializer.text(msgContent.getPic().getFilesize());
                    serializer.endTag(null, "filesize");
                    serializer.startTag(null, "filetype");
                    serializer.text(msgContent.getPic().getFiletype());
                    serializer.endTag(null, "filetype");

                    serializer.startTag(null, "createtime");
                    serializer.text(date);
                    serializer.endTag(null, "createtime");
                    serializer.endTag(null, "pic");
                    break;
                case 30:
                    serializer.startTag(null, "video");
                    serializer.startTag(null, "thumb_link");
                    serializer.text(msgContent.getVideo().getThumb_link());
                    serializer.endTag(null, "thumb_link");
                    serializer.startTag(null, "original_link");
                    serializer.text(msgContent.getVideo().getOriginal_link());
                    serializer.endTag(null, "original_link");
                    serializer.startTag(null, "title");
                    serializer.text(msgContent.getVideo().getTitle());
                    serializer.endTag(null, "title");
                    serializer.startTag(null, "filesize");
                    serializer.text(msgContent.getVideo().getFilesize());
                    serializer.endTag(null, "filesize");
                    serializer.startTag(null, "duration");
                    serializer.text(msgContent.getVideo().getDuration());
                    serializer.endTag(null, "duration");
                    serializer.startTag(null, "filetype");
                    serializer.text(msgContent.getVideo().getFiletype());
                    serializer.endTag(null, "filetype");
                    serializer.startTag(null, "createtime");
                    serializer.text(date);
                    serializer.endTag(null, "createtime");
                    serializer.endTag(null, "video");
                    break;
                case 40:
                    serializer.startTag(null, "audio");
                    serializer.startTag(null, "thumb_link");
                    serializer.text(msgContent.getAudio().getThumb_link());
                    serializer.endTag(null, "thumb_link");
                    serializer.startTag(null, "original_link");
                    serializer.text(msgContent.getAudio().getOriginal_link());
                    serializer.endTag(null, "original_link");
                    serializer.startTag(null, "title");
                    serializer.text(msgContent.getAudio().getTitle());
                    serializer.endTag(null, "title");
                    serializer.startTag(null, "filesize");
                    serializer.text(msgContent.getAudio().getFilesize());
                    serializer.endTag(null, "filesize");
                    serializer.startTag(null, "duration");
                    serializer.text(msgContent.getAudio().getDuration());
                    serializer.endTag(null, "duration");
                    serializer.startTag(null, "filetype");
                    serializer.text(msgContent.getAudio().getFiletype());
                    serializer.endTag(null, "filetype");
                    serializer.startTag(null, "createtime");
                    serializer.text(date);
                    serializer.endTag(null, "createtime");
                    serializer.endTag(null, "audio");
                    break;

                default:
                    break;
            }

            serializer.endTag(null, "msg_content");
            // msg content end

            serializer.startTag(null, "msg_length");
            // msg_length is a fixed string and does not depend on the content written above.
            serializer.text("2256");
            serializer.endTag(null, "msg_length");
            serializer.endTag(null, "body");

            // 写XML文档结束
            serializer.endDocument();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the writer's contents whether or not serialization finished.
        return writer.toString();
    }

    /**
     * Sets unread_count to 0 on the conversation row whose address matches exactly, after the same
     * "sip:" stripping that formatPA_UUID does. Rows already at 0 are left out by the selection. A
     * null address throws before any query.
     */
    public static void updateSeen (Context context, String address) {
    	if (address.contains("sip:")) {
    		address = address.substring(4);
    	}
        ContentResolver resolver = context.getContentResolver();

        ContentValues values = new ContentValues(1);
        values.put("unread_count", 0);

        String where = "address=? AND unread_count<>0";

        resolver.update(Conversations.PlatFormConversation.CONTENT_URI, values, where, new String[] {
            address
        });
    }

    /**
     * Always returns a Platform. Only the id and the three ext fields are filled, and only when a
     * row with that _id exists; otherwise the object keeps its defaults. The cursor is closed in
     * the finally block.
     */
    public static Platform getPlatformById(Context context, int id) {
        Cursor c = context.getContentResolver().query(Conversations.Platform.CONTENT_URI,
                null, "_id = '" + id + "'", null, null);
        Platform m = new Platform();
        try {
            if (c.moveToFirst()) {
                int _id = c.getInt(c
                        .getColumnIndex("_id"));
                String extUrl = c.getString(c
                        .getColumnIndex("ext_url"));
                String extFileName = c.getString(c
                        .getColumnIndex("ext_file_name"));
                String extFilePath = c.getString(c
                        .getColumnIndex("ext_file_path"));
                m.setId(_id);
                m.setExtUrl(extUrl);
                m.setExtFileName(extFileName);
                m.setExtFilePath(extFilePath);
            }
        } finally {
            if (c != null)
                c.close();
        }
        return m;
    }
    /**
     * Matches the phone as a substring of the semicolon-joined phones column. With phones
     * "111;222", the phone "22" matches. Only name, logo and phones of the first row are copied.
     * An empty PlatformServiceInfo is returned when nothing matches or the cursor is null, so the
     * result is never null.
     */
    public static PlatformServiceInfo getPlatformServiceByPhone (Context context, String phone) {
        String SELECTION = "phones like ? ";

        Cursor c = context.getContentResolver().query(
                Conversations.PlatformServiceInfo.CONTENT_URI, null, SELECTION,
                new String[] {
                    "%" + phone + "%"
                }, null);
        try {
        	PlatformServiceInfo s = new PlatformServiceInfo();
        	if (c != null) {
            if (c.moveToFirst()) {
                String name = c.getString(c
                        .getColumnIndex("name"));
                String logo = c.getString(c
                        .getColumnIndex("logo"));
                String phones = c.getString(c
                        .getColumnIndex("phones"));
                s.setName(name);
                s.setLogo(logo);
                s.setPhones(phones);
                return s;
            }
        	}
        } finally {
            if (c != null)
                c.close();
        }
        return new PlatformServiceInfo();
    }
    
    /**
     * Turns every service row into one SimpleContact per phone number, each marked as a platform
     * contact with the service logo. All entries of one service share its pa_uuid as contact id. A
     * null cursor gives an empty list.
     */
    public static List<SimpleContact> getPlatformService (Context context) {

        List<SimpleContact> platformService = new ArrayList<SimpleContact>();
        Cursor c = context.getContentResolver().query(
                Conversations.PlatformServiceInfo.CONTENT_URI, null, null,
                null, null);
        PlatformServiceInfo s = new PlatformServiceInfo();
        try {

            while (c != null && c.moveToNext()) {
                String name = c.getString(c
                        .getColumnIndex("name"));
                String logo = c.getString(c
                        .getColumnIndex("logo"));
                String phones = c.getString(c
                        .getColumnIndex("phones"));
                String paUuid = c.getString(c
                        .getColumnIndex("pa_uuid"));
                // One contact entry per number of the service
                String[] phoneses = phones.split(";");
                for (String phone : phoneses) {
                    SimpleContact simpleContact = new SimpleContact();
                    simpleContact.setNumber(phone);
                    simpleContact.setName(name);
                    // The pinyin is built once per number from the same name, so every entry of a
                    // service sorts under the same key.
                    simpleContact.setPinyin(PinYin.buildPinYin(name));
                    simpleContact.setContactId(paUuid);
                    simpleContact.setPlatformIcon(logo);
                    simpleContact.setPlatForm(true);
                    platformService.add(simpleContact);
                }


            }
        } finally {
            if (c != null)
                c.close();
        }
        return platformService;
    
    }
    
    /**
     * Returns the name of the first account row whose address contains the given address, or null
     * when there is none or the cursor is null.
     */
    public static String getPlatformName (Context context, String address) {
        Cursor c = context.getContentResolver().query(
                Conversations.PlatformInfo.CONTENT_URI,
                new String[] {
                    "name"
                },
                "address like ?",
                new String[] {
                    "%" + address + "%"
                }, null);
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    return c.getString(c
                            .getColumnIndex("name"));
                }
            }
        } finally {
            if (c != null)
                c.close();
        }
        return null;
    }

    /**
     * Like getPlatformName, but reads companyId and counts only rows with accounttype 2, the type
     * isPlatformCompanyAccount checks for. Returns null when none match.
     */
    public static String getPlatformCompanyId (Context context, String address) {
        Cursor c = context.getContentResolver().query(
                Conversations.PlatformInfo.CONTENT_URI,
                new String[] {
                    "companyId"
                },
                "address like ? and accounttype = 2",
                new String[] {
                    "%" + address + "%"
                }, null);
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    return c.getString(c
                            .getColumnIndex("companyId"));
                }
            }
        } finally {
            if (c != null)
                c.close();
        }
        return null;
    }

    /**
     * Same lookup as getPlatformName but reads logo, and an exception thrown while closing the
     * cursor is logged rather than passed on.
     */
    public static String getPlatformIcon (Context context, String address) {
        Cursor c = context.getContentResolver().query(
                Conversations.PlatformInfo.CONTENT_URI,
                new String[] {
                    "logo"
                },
                "address like ?",
                new String[] {
                    "%" + address + "%"
                }, null);
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    return c.getString(c
                            .getColumnIndex("logo"));
                }
            }
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                    LogF.d(TAG, "游标关闭失败");
                }
            }
        }
        return null;
    }

    /**
     * True when the first matching row has accounttype 5, 2 or 1. Each of the three checks below
     * tests one of these values, so any of them being true implies this one is. No row or a null
     * cursor gives false. Both insert paths use this result to choose box_type.
     */
    public static boolean isPlatformSysAccount (Context context, String address) {
        Cursor c = context.getContentResolver().query(
                Conversations.PlatformInfo.CONTENT_URI,
                new String[]{
                    "accounttype"
                },
                "address like ?",
                new String[] {
                    "%" + address + "%"
                }, null);
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    int type = c.getInt(c
                            .getColumnIndex("accounttype"));
                    if (type == 5
                            || type == 2
                            || type == 1) {
                        return true;
                    }
                }
            }
        } finally {
            if (c != null)
                c.close();
        }
        return false;
    }

    /**
     * True only for accounttype 1 on the first row whose address contains the given one.
     */
    public static boolean isPlatformServiceAccount (Context context, String address) {
        Cursor c = context.getContentResolver().query(
                Conversations.PlatformInfo.CONTENT_URI,
                new String[] {
                    "accounttype"
                },
                "address like ?",
                new String[] {
                    "%" + address + "%"
                }, null);
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    int type = c.getInt(c
                            .getColumnIndex("accounttype"));
                    if (type == 1) {
                        return true;
                    }
                }
            }
        } finally {
            if (c != null)
                c.close();
        }
        return false;
    }

    /**
     * True only for accounttype 5 on the first matching row. That is the same type
     * getPlatformSysAccountPauuId selects on.
     */
    public static boolean isPlatformDefaultSysAccount (Context context, String address) {
        Cursor c = context.getContentResolver().query(
                Conversations.PlatformInfo.CONTENT_URI,
                new String[] {
                    "accounttype"
                },
                "address like ?",
                new String[] {
                    "%" + address + "%"
                }, null);
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    int type = c.getInt(c
                            .getColumnIndex("accounttype"));
                    if (type == 5) {
                        return true;
                    }
                }
            }
        } finally {
            if (c != null)
                c.close();
        }
        return false;
    }

    /**
     * True only for accounttype 2 on the first matching row. That is the same type
     * getPlatformCompanyId filters on.
     */
    public static boolean isPlatformCompanyAccount (Context context, String address) {
        Cursor c = context.getContentResolver().query(
                Conversations.PlatformInfo.CONTENT_URI,
                new String[] {
                    "accounttype"
                },
                "address like ?",
                new String[] {
                    "%" + address + "%"
                }, null);
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    int type = c.getInt(c
                            .getColumnIndex("accounttype"));
                    if (type == 2) {
                        return true;
                    }
                }
            }
        } finally {
            if (c != null)
                c.close();
        }
        return false;
    }

    /**
     * Returns the address of the first row with accounttype 5, or an empty string (not null) when
     * there is none. The format call builds the selection accounttype='5'.
     */
    public static String getPlatformSysAccountPauuId (Context context) {
        Cursor c = context.getContentResolver().query(
                Conversations.PlatformInfo.CONTENT_URI,
                new String[] {
                    "address"
                },
                String.format("%s='%s'",
                        "accounttype",
                        5), null, null);
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    return c.getString(c
                            .getColumnIndex("address"));
                }
            }
        } finally {
            if (c != null)
                c.close();
        }
        return "";
    }

    /**
     * Exact address match on the detail table, unlike the "like" lookups above. No row gives "0",
     * but a row whose updateTime is null returns null, because only getPlatformListUpdateTime maps
     * an empty value to "0".
     */
    public static String getPlatformInfoUpdateTime (Context context, String pa_uuid) {
        Cursor c = context.getContentResolver().query(
                Conversations.PlatformDetailInfo.CONTENT_URI,
                new String[] {
                    "updateTime"
                },
                "address=?",
                new String[] {
                    pa_uuid
                }, null);
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    return c.getString(c
                            .getColumnIndex("updateTime"));
                }
            }
        } finally {
            if (c != null)
                c.close();
        }
        return "0";
    }

    /**
     * The "limit 1" is part of the sort-order argument, so the first row is the one with the
     * highest updatetimestamp. Returns "0" for no rows, a null cursor, or an empty or null value.
     */
    public static String getPlatformListUpdateTime (Context context) {
        Cursor c = context.getContentResolver().query(
                Conversations.PlatformInfo.CONTENT_URI,
                new String[] {
                    "updatetimestamp"
                },
                null, null, " updatetimestamp desc limit 1");
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    String time = c.getString(c
                            .getColumnIndex("updatetimestamp"));
                    if (TextUtils.isEmpty(time)) {
                        return "0";
                    }
                    return time;
                }
            }
        } finally {
            if (c != null)
                c.close();
        }
        return "0";
    }

    /**
     * Deletes only box_type 32 rows, the ones inserted for addresses that isPlatformSysAccount did
     * not class as system accounts. Rows marked 8192 remain. Returns the number of rows the
     * provider deleted.
     */
    public static int deletePlatformMessage(Context context) {
        getPlatformSysAccountPauuId(context);
        String where = String.format("%s='%s'",
                "box_type",
                32);
        return context.getContentResolver().delete(Conversations.Platform.CONTENT_URI, where, null);
    }

    /**
     * Deletes every row of the service table and returns the count; getPlatformService returns an
     * empty list afterwards.
     */
    public static int deletePlatformServices(Context context) {
        return context.getContentResolver().delete(Conversations.PlatformServiceInfo.CONTENT_URI, null, null);
    }

    /**
     * Clears unread_count on every platform conversation row, not just one address as updateSeen
     * does. A null context makes it do nothing.
     */
    public static void updatePlatformConversation(Context context) {
        if (context == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("unread_count", 0);
        context
                .getContentResolver()
                .update(Conversations.PlatFormConversation.CONTENT_URI, values, null, null);

    }

    /**
     * Sets subscribeStatus to 0 on every account info row; a null context makes it do nothing.
     */
    public static void updatePlatformStatus(Context context) {
        if (context == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("subscribeStatus", 0);
        context
                .getContentResolver()
                .update(Conversations.PlatformInfo.CONTENT_URI, values, null, null);
    }

    /**
     * Removes every account info row. After that, isPlatformSysAccount finds no match, so later
     * inserts get box_type 32, and the name, logo and company lookups return null.
     */
    public static void deletePlatformList(Context context) {
        if (context == null) {
            return;
        }
        context.getContentResolver().delete(Conversations.PlatformInfo.CONTENT_URI, null, null);

    }
   
    /**
     * Returns the newest unseen message for an exact address match, carrying only its address and
     * date, or null for a null context, an empty address or no match. The returned address always
     * has a "sip:" prefix when it isn't empty: a stored "12345" comes back as "sip:12345".
     */
    public static Message getLastMessage(Context context, String address) {
        if (context == null || StringUtil.isEmpty(address)) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();

        String where = "address=?";

        Cursor cursor = resolver.query(Conversations.Platform.CONTENT_URI,
                new String[] {
                        "address",
                        "date"
                }, where + " AND seen=0", new String[] {
                        address
                }, "date desc limit 1");

        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Columns are read by position, so index 0 is address and index 1 is date, in
                    // the order of the projection above.
                    String addr = cursor.getString(0);
                    long date = cursor.getLong(1);
                    Message msg = new Message();
                    if (!TextUtils.isEmpty(addr) && !addr.contains("sip:")) {
                        addr = "sip:" + addr;
                    }
                    msg.setAddress(addr);
                    msg.setTimestamp(date);

                    return msg;
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return null;
    }

}
