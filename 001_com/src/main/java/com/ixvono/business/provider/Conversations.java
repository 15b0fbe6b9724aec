package com.ixvono.business.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.ixvono.business.util.BeanUtils;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The message store's tables under authority {@value #AUTHORITY}: each nested class names its table and
 * its content uri ("content://…/&lt;path&gt;", "…/&lt;path&gt;/&lt;id&gt;" for one row). {@link #getInstance()}
 * runs the provider's operations on an open database and keeps the Conversation table in step with the
 * tables that feed it.
 */
public class Conversations {

    public static final String AUTHORITY = "com.bellarix.conversation";

    /**
     * The one instance the provider uses; mContext is shared by all its operations.
     */
    private static final Conversations INSTANCE = new Conversations();

    private Context mContext;

    static Uri uri(String path) {
        // The path is the first path segment, which getTable matches; row uris add the id as a
        // second segment.
        return Uri.parse("content://" + AUTHORITY + "/" + path);
    }

    /** One row a chat (address and box type), kept in step with its messages by {@link #onTrigger}. */
    public static final class Conversation {
        public static final String TABLE = "Conversation";
        public static final Uri CONTENT_URI = uri("conversation");
        /** What an emptied chat holds: no last message, nothing unread. */
        public static final ContentValues emptyValues = new ContentValues();

        static {
            emptyValues.put("body", "");
            emptyValues.put("msg_id", "");
            emptyValues.put("ext_file_name", "");
            emptyValues.put("unread_count", 0);
        }
    }
    /** The phone's own SMS and MMS store. */
    public static final class SMS {
        /**
         * Not this authority, so getTable returns null for these uris and they are not in TABLES.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://sms");
        public static final Uri CONTENT_URI_MMS = Uri.parse("content://mms");
        public static final Uri CONTENT_URI_CONV = Uri.parse("content://sms/conversations");
        public static final Uri CONTENT_URI_CONVERSATION = Uri.parse("content://mms-sms/conversations?simple=true");
    }
    public static final class BlackListMessage {
        public static final String TABLE = "BlackListMessage";
        public static final Uri CONTENT_URI = uri("blacklistmessage");
    }

    public static final class CalendarAppEvents {
        public static final String TABLE = "CalendarAppEvents";
        public static final Uri CONTENT_URI = uri("calendarappevents");
    }

    public static final class CalendarEvents {
        public static final String TABLE = "CalendarEvents";
        public static final Uri CONTENT_URI = uri("calendarevents");
    }

    public static final class CalendarInstances {
        public static final String TABLE = "CalendarInstances";
        public static final Uri CONTENT_URI = uri("calendarinstances");
    }

    /** The marks of strange numbers (address, mark_content). */
    public static final class CallMark {
        public static final String TABLE = "CallMark";
        public static final Uri CONTENT_URI = uri("callmark");
    }

    public static final class CallLogConversation {
        public static final String TABLE = "SystemCallLog";
        public static final Uri CONTENT_URI = uri("calllog");
    }

    public static final class CallLogEnterpriseContact {
        public static final String TABLE = "CallLogEnterpriseContact";
        public static final Uri CONTENT_URI = uri("calllogenterprisecontact");
    }

    public static final class Conv {
        public static final String TABLE = "Conv";
        public static final Uri CONTENT_URI = uri("conv");
    }

    public static final class ConvFlag {
        public static final String TABLE = "ConvFlag";
        public static final Uri CONTENT_URI = uri("convflag");
    }

    public static final class Department {
        public static final String TABLE = "Department";
        public static final Uri CONTENT_URI = uri("department");
    }

    public static final class DisplayContent {
        public static final String TABLE = "DISPLAY_CONTENT";
        public static final Uri CONTENT_URI = uri("displaycontent");
    }

    public static final class DisplayContentInfo {
        public static final String TABLE = "DISPLAY_CONTENT_INFO";
        public static final Uri CONTENT_URI = uri("displaycontentinfo");
    }

    public static final class Employee {
        public static final String TABLE = "Employee";
        public static final Uri CONTENT_URI = uri("employee");
    }

    public static final class EnrichCall {
        public static final String TABLE = "EnrichCallNumberLibrary";
        public static final Uri CONTENT_URI = uri("enrichcall");
    }

    /** The enriched call's downloaded post-call pages: address, kind, where the page is kept. */
    public static final class PostCallMould {
        public static final String TABLE = "PostCallMouldList";
        public static final Uri CONTENT_URI = uri("postcallmould");
    }

    public static final class Enterprise {
        public static final String TABLE = "Enterprise";
        public static final Uri CONTENT_URI = uri("enterprise");
    }

    public static final class EnterpriseCacheModel {
        public static final String TABLE = "EnterpriseCache";
        public static final Uri CONTENT_URI = uri("enterprisecache");
    }

    public static final class Favorite {
        public static final String TABLE = "Favorite";
        public static final Uri CONTENT_URI = uri("favorite");
    }

    public static final class Group {
        public static final String TABLE = "GroupChat";
        public static final Uri CONTENT_URI = uri("group");
    }

    public static final class GroupInfo {
        public static final String TABLE = "GroupInfo";
        public static final Uri CONTENT_URI = uri("groupinfo");
    }

    public static final class GroupInvite {
        public static final String TABLE = "GroupInvite";
        public static final Uri CONTENT_URI = uri("groupinvite");
    }

    public static final class GroupMember {
        public static final String TABLE = "GroupMember";
        public static final Uri CONTENT_URI = uri("groupmember");
    }

    public static final class GroupNotify {
        public static final String TABLE = "GroupNotify";
        public static final Uri CONTENT_URI = uri("groupnotify");
    }

    public static final class MailAssistant {
        public static final String TABLE = "MailAssistant";
        public static final Uri CONTENT_URI = uri("mailassistant");
    }

    public static final class MailAssistantConversation {
        public static final String TABLE = "MailAssistantConversation";
        public static final Uri CONTENT_URI = uri("mailassistantconversation");
    }

    public static final class MailOA {
        public static final String TABLE = "MailOA";
        public static final Uri CONTENT_URI = uri("mailoa");
    }

    public static final class MailOAConversation {
        public static final String TABLE = "MailOAConversation";
        public static final Uri CONTENT_URI = uri("mailoaconversation");
    }

    public static final class Message {
        public static final String TABLE = "Message";
        public static final Uri CONTENT_URI = uri("message");
    }

    /** A chat's file messages as the older file screens read them, with their expiry date (the store keeps none). */
    public static final class AudioFiles {
        /**
         * TABLE is a subquery, not a table name, so this uri only makes sense for reads.
         */
        public static final String TABLE = "(SELECT *, NULL AS expiration_date FROM Message)";
        public static final Uri CONTENT_URI = uri("audiofiles");
    }

    /** A group chat's file messages, as {@link AudioFiles}. */
    public static final class GroupAudioFiles {
        public static final String TABLE = "(SELECT *, NULL AS expiration_date FROM GroupChat)";
        public static final Uri CONTENT_URI = uri("groupaudiofiles");
    }

    /** The multi-party (conference) call log. */
    public static final class MultiCallLog {
        public static final String TABLE = "MultiCallLog";
        public static final Uri CONTENT_URI = uri("multicalllog");
    }

    public static final class OAList {
        public static final String TABLE = "oaList";
        public static final Uri CONTENT_URI = uri("oalist");
    }

    public static final class PlatFormConversation {
        public static final String TABLE = "PublcformConversation";
        public static final Uri CONTENT_URI = uri("platformconversation");
    }

    public static final class Platform {
        public static final String TABLE = "Platform";
        public static final Uri CONTENT_URI = uri("platform");
    }

    public static final class PlatformDetailInfo {
        public static final String TABLE = "PlatformDetailInfo";
        public static final Uri CONTENT_URI = uri("platformdetailinfo");
    }

    public static final class PlatformInfo {
        public static final String TABLE = "PlatformInfo";
        public static final Uri CONTENT_URI = uri("platforminfo");
    }

    public static final class PlatformMenu {
        public static final String TABLE = "PlatformMenu";
        public static final Uri CONTENT_URI = uri("platformmenu");
    }

    public static final class PlatformServiceInfo {
        public static final String TABLE = "PlatformServiceInfo";
        public static final Uri CONTENT_URI = uri("platformserviceinfo");
    }

    public static final class SmsMmsReadStatus {
        public static final String TABLE = "SmsMmsReadStatus";
        public static final Uri CONTENT_URI = uri("smsmmsreadstatus");
    }

    public static final class SyncMailOA {
        /**
         * Shares the table "TempMessage" with TempMessage under a different path; both uris read
         * and write the same rows.
         */
        public static final String TABLE = "TempMessage";
        public static final Uri CONTENT_URI = uri("syncmailoa");
    }

    public static final class SysMsg {
        public static final String TABLE = "SysMsg";
        public static final Uri CONTENT_URI = uri("sysmsg");
    }

    public static final class TempMessage {
        public static final String TABLE = "TempMessage";
        public static final Uri CONTENT_URI = uri("tempmessage");
    }

    public static final class VNetEmplpyee {
        public static final String TABLE = "VNetEmplpyee";
        public static final Uri CONTENT_URI = uri("vnetemplpyee");
    }

    public static final class VoiceCallLogConversation {
        public static final String TABLE = "VoiceCallLog";
        public static final Uri CONTENT_URI = uri("voicecalllog");
    }

    /**
     * getTable looks only here. A nested class left out makes its uri unknown, and table then
     * throws IllegalArgumentException. Each class listed needs public static CONTENT_URI and TABLE
     * fields, or getTable throws IllegalStateException. The paths must stay distinct, because the
     * first match wins.
     */
    private static final Class<?>[] TABLES = {AudioFiles.class, GroupAudioFiles.class, BlackListMessage.class, CalendarAppEvents.class, CalendarEvents.class, CalendarInstances.class, CallMark.class, CallLogConversation.class, CallLogEnterpriseContact.class, Conv.class, ConvFlag.class, Department.class, DisplayContent.class, DisplayContentInfo.class, Employee.class, EnrichCall.class, PostCallMould.class, Enterprise.class, EnterpriseCacheModel.class, Favorite.class, Group.class, GroupInfo.class, GroupInvite.class, GroupMember.class, GroupNotify.class, MailAssistant.class, MailAssistantConversation.class, MailOA.class, MailOAConversation.class, Message.class, MultiCallLog.class, OAList.class, PlatFormConversation.class, Platform.class, PlatformDetailInfo.class, PlatformInfo.class, PlatformMenu.class, PlatformServiceInfo.class, SmsMmsReadStatus.class, SyncMailOA.class, SysMsg.class, TempMessage.class, VNetEmplpyee.class, VoiceCallLogConversation.class, Conversation.class};

    /** The tables whose rows make chats, and the box type of their chats. */
    private static final String[] CHAT_TABLES = {Message.TABLE, Group.TABLE, SysMsg.TABLE, Platform.TABLE};
    /**
     * Parallel to CHAT_TABLES by index: Message 1, GroupChat 8, SysMsg 16, Platform 32. Change
     * both arrays together. insert relies on the first two being Message and GroupChat.
     */
    private static final int[] CHAT_BOXES = {1, 8, 16, 32};

    public static Conversations getInstance() {
        return INSTANCE;
    }

    /** The selection of rows whose address is this one. */
    public static String buildWhereAddress(String address) {
        // The address is quoted and escaped, so O'Brien gives address='O''Brien'. A null address
        // becomes the text 'null' and never matches SQL NULL.
        return "address=" + DatabaseUtils.sqlEscapeString(String.valueOf(address));
    }

    /** The table behind a uri of this authority, or null. */
    public static String getTable(Uri uri) {
        // Uris of other authorities, and the bare authority with no path, map to no table.
        if (uri == null || !AUTHORITY.equals(uri.getAuthority()) || uri.getPathSegments().isEmpty()) {
            return null;
        }
        String path = uri.getPathSegments().get(0);
        for (Class<?> c : TABLES) {
            try {
                // Reads the fields by reflection on every call and walks TABLES in order, so the
                // lookup is linear.
                Uri u = (Uri) c.getField("CONTENT_URI").get(null);
                if (u.getPathSegments().get(0).equals(path)) {
                    return (String) c.getField("TABLE").get(null);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    private static String table(Uri uri) {
        String table = getTable(uri);
        if (table == null) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return table;
    }

    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        // A second segment must be a number; anything else throws NumberFormatException. Parsing
        // it keeps everything but digits out of the SQL. For example, …/message/42 with selection
        // "read=0" gives "_id=42 AND (read=0)". Segments after the id are ignored.
        String byId = "_id=" + Long.parseLong(uri.getPathSegments().get(1));
        return selection == null || selection.isEmpty() ? byId : byId + " AND (" + selection + ")";
    }

    /** The context the provider runs in, once it has run an operation. */
    public Context getContext() {
        return mContext;
    }

    private void notify(Context context, Uri uri) {
        // Records the context for bulkInsert and onTrigger, which have none of their own. Until an
        // operation has run, they send no notification.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        context.getContentResolver().notifyChange(uri, null);
    }

    public Cursor query(SQLiteDatabase db, Context context, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // query records the context as given, not its application context.
        mContext = context;
        String table = table(uri);
        if (Conversation.TABLE.equals(table)) {
            // a chat's pinned and muted times are kept in its ConvFlag row (-1 where it has none)
            table = "(SELECT Conversation.*, IFNULL(ConvFlag.top_date, -1) AS top_date,"
                    + " IFNULL(ConvFlag.slient_date, -1) AS slient_date FROM Conversation"
                    + " LEFT JOIN ConvFlag ON ConvFlag.address = Conversation.address)";
        }
        // The selection runs against the joined subquery, so its column names resolve against the
        // subquery's columns.
        return db.query(table, projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    public Uri insert(SQLiteDatabase db, Context context, Uri uri, ContentValues values) {
        String table = table(uri);
        if (BlackListMessage.TABLE.equals(table)) {
            // a held message takes its model's defaults for the columns that its sender doesn't give
            ContentValues row = BeanUtils.fillContentValuesForInsert(new com.ixvono.business.model.BlackListMessage());
            // Put after the defaults, so the caller's values win.
            row.putAll(values);
            values = row;
        } else if (MultiCallLog.TABLE.equals(table)) {
            // so does a call log row (the older call screens and pages give only the call's own columns)
            ContentValues row = BeanUtils.fillContentValuesForInsert(new com.ixvono.business.model.MultiCallLog());
            row.putAll(values);
            values = row;
        }
        long id = db.insert(table, null, values);
        // A failed insert returns null with no notification and no chat update.
        if (id < 0) {
            return null;
        }
        Uri row = Uri.withAppendedPath(uri, String.valueOf(id));
        // The table uri is notified, not the new row's uri.
        notify(context, uri);
        // a stored message brings its chat up to date, as the offline receive does after its inserts
        int chat = Arrays.asList(CHAT_TABLES).indexOf(table);
        if (chat >= 0) {
            // Only Message and GroupChat limit the update to the inserted row's address; SysMsg
            // and Platform rebuild all their chats. Values without an address give address='null',
            // so no chat is matched.
            onTrigger(db, table, CHAT_BOXES[chat], chat < 2 ? buildWhereAddress(values.getAsString("address")) : null);
        }
        return row;
    }

    /** Inserts the rows in one transaction; the change goes to the context the provider last ran in. */
    public int bulkInsert(Uri uri, ContentValues[] values, SQLiteDatabase db) {
        String table = table(uri);
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues v : values) {
                if (db.insert(table, null, v) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0 && mContext != null) {
            notify(mContext, uri);
        }
        return count;
    }

    public int update(SQLiteDatabase db, Context context, Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // update and delete do not run onTrigger, so the chats are left as they were.
        int count = db.update(table(uri), values, where(uri, selection), selectionArgs);
        if (count > 0) {
            notify(context, uri);
        }
        return count;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs, Context context, SQLiteDatabase db) {
        int count = db.delete(table(uri), where(uri, selection), selectionArgs);
        if (count > 0) {
            notify(context, uri);
        }
        return count;
    }

    /**
     * Brings the chats of the rows of table that match where (one chat an address) up to date: the chat
     * takes the newest row's message and the count of its unread rows under boxType, and is removed when
     * the address has no rows left. where is a selection on the address column.
     */
    public void onTrigger(SQLiteDatabase db, String table, int boxType, String where) {
        List<String> addresses = new ArrayList<>();
        // The addresses are the table's rows matching where together with the existing chats of
        // this box type, so a chat whose rows are all gone is found and removed.
        collectAddresses(db.query(true, table, new String[]{"address"}, where, null, null, null, null, null), addresses);
        // where runs against both the source table and Conversation, so it may name only columns
        // both tables have.
        String convWhere = "box_type=" + boxType + (where == null || where.isEmpty() ? "" : " AND (" + where + ")");
        collectAddresses(db.query(true, Conversation.TABLE, new String[]{"address"}, convWhere, null, null, null, null,
                null), addresses);
        for (String address : addresses) {
            String byAddress = buildWhereAddress(address);
            String conv = byAddress + " AND box_type=" + boxType;
            // The newest row by date. Rows that tie on date leave the choice to SQLite.
            Cursor last = db.query(table, null, byAddress, null, null, null, "date DESC", "1");
            try {
                if (!last.moveToFirst()) {
                    db.delete(Conversation.TABLE, conv, null);
                    continue;
                }
                ContentValues v = new ContentValues();
                v.put("address", address);
                v.put("box_type", boxType);
                // Only columns the source table has are copied; the others keep the chat's current
                // value.
                for (String col : new String[]{"body", "msg_id", "person", "send_address", "ext_file_name",
                        "identify"}) {
                    copyString(last, col, v);
                }
                for (String col : new String[]{"date", "timestamp", "type", "status", "read"}) {
                    int i = last.getColumnIndex(col);
                    if (i >= 0) {
                        // Every one of these columns is read as a long, text or not.
                        v.put(col, last.getLong(i));
                    }
                }
                v.put("unread_count", unread(db, table, byAddress));
                // Updated first, inserted only when no chat matched. A new chat starts from the
                // model's defaults, with v on top.
                if (db.update(Conversation.TABLE, v, conv, null) == 0) {
                    com.ixvono.business.model.Conversation chat = new com.ixvono.business.model.Conversation();
                    chat.setAddress(address);
                    ContentValues row = BeanUtils.fillContentValuesForInsert(chat);
                    row.putAll(v);
                    db.insert(Conversation.TABLE, null, row);
                }
            } finally {
                last.close();
            }
        }
        // Notified once after all addresses, even when nothing changed.
        if (mContext != null) {
            mContext.getContentResolver().notifyChange(Conversation.CONTENT_URI, null);
        }
    }

    private static void collectAddresses(Cursor c, List<String> addresses) {
        try {
            while (c.moveToNext()) {
                // Removes duplicates across the two queries with a linear search each time. A null
                // address is kept once.
                if (!addresses.contains(c.getString(0))) {
                    addresses.add(c.getString(0));
                }
            }
        } finally {
            c.close();
        }
    }

    private static void copyString(Cursor c, String col, ContentValues v) {
        int i = c.getColumnIndex(col);
        if (i >= 0) {
            v.put(col, c.getString(i));
        }
    }

    private static long unread(SQLiteDatabase db, String table, String byAddress) {
        // LIMIT 0 returns no rows, only the column names. A table without a read column counts
        // nothing as unread.
        Cursor c = db.rawQuery("SELECT * FROM " + table + " WHERE " + byAddress + " LIMIT 0", null);
        boolean hasRead;
        try {
            hasRead = c.getColumnIndex("read") >= 0;
        } finally {
            c.close();
        }
        if (!hasRead) {
            return 0;
        }
        // Only rows with read=0 count as unread; any other value counts as read.
        Cursor n = db.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + byAddress + " AND read=0", null);
        try {
            return n.moveToFirst() ? n.getLong(0) : 0;
        } finally {
            n.close();
        }
    }
}
