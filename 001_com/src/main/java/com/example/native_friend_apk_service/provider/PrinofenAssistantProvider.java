/*
 * Exposes a SQLite database of contact, group, conversation, message and preference tables through
 * Android's ContentProvider interface. A static UriMatcher turns each incoming URI into an integer
 * code: for codes 1 to 38 an odd code means a whole table and the next even code means one row
 * addressed by a trailing path segment. insert, bulkInsert, update, delete and query all switch on
 * that code to pick a table, and getType looks the same code up in a MIME table. Writes go through
 * the nested SQLiteOpenHelper's writable database, mostly via SelectionBuilder, and then notify
 * observers of the URI and, for contact and message tables, of the dependent view URIs. query
 * registers its cursor on the requested URI so those notifications reach it, and most directory
 * URIs insist that the caller's selection filters on owner_user_mobile before any update, delete
 * or query runs.
 */
package com.example.native_friend_apk_service.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.welravio.rcs.util.LogF;

import java.util.ArrayList;

public class PrinofenAssistantProvider extends ContentProvider
{
    /**
     * Tag passed to LogF for every message this provider logs; it is taken from the class name.
     */
    public final static String logTag = PrinofenAssistantProvider.class.getSimpleName();
    /**
     * URIs that match no registered pattern yield NO_MATCH (-1), which every switch below sends to
     * its default branch and which getType rejects.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * MIME type per match code, read only by getType; a code with no entry here makes getType
     * throw.
     */
    private static final SparseArray<String> mimeTypes = new SparseArray<String>();
    /**
     * Codes are assigned in pairs: the bare path gets an odd number n and the same path with one
     * extra segment gets n+1, so contacts is 15 and contacts/42 is 16. The '*' wildcard accepts
     * any single segment, which the item cases later read as the row _id.
     */
    static
    {
        /*添加uri*/
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "app_preferences", 1);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "app_preferences/*", 2);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "user_infos", 3);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "user_infos/*", 4);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "user_data_versions", 5);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "user_data_versions/*", 6);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "user_preferences", 7);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "user_preferences/*", 8);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "navigation_groups", 9);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "navigation_groups/*", 10);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "navigation_items", 11);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "navigation_items/*", 12);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "contact_groups", 13);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "contact_groups/*", 14);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "contacts", 15);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "contacts/*", 16);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "contact_group_relations", 17);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "contact_group_relations/*", 18);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "discussion_groups", 19);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "discussion_groups/*", 20);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "discussion_group_members", 21);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "discussion_group_members/*", 22);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "participant_groups", 23);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "participant_groups/*", 24);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "participant_group_members", 25);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "participant_group_members/*", 26);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "conversation_messages", 27);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "conversation_messages/*", 28);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "rich_text_messages", 29);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "rich_text_messages/*", 30);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "conversations", 31);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "conversations/*", 32);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "contact_group_views", 33);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "contact_group_views/*", 34);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "contact_views", 35);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "contact_views/*", 36);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "conversation_message_views", 37);
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "conversation_message_views/*", 38);
        // This wildcard path has no bare directory partner, so code 39 stands alone; query treats
        // it as a scan of user_icon_version and ignores the segment.
        uriMatcher.addURI("com.welravio.rcs.assistant.provider", "user_icon_version/*", 39);
        /*存储返回的数据格式MIME类型*/
        mimeTypes.put(1, "vnd.android.cursor.dir/vnd.fetionassistant.apppreferences");
        mimeTypes.put(2, "vnd.android.cursor.item/vnd.fetionassistant.apppreference");
        mimeTypes.put(3, "vnd.android.cursor.dir/vnd.fetionassistant.userinfos");
        mimeTypes.put(4, "vnd.android.cursor.item/vnd.fetionassistant.userinfo");
        mimeTypes.put(5, "vnd.android.cursor.dir/vnd.fetionassistant.userdataversions");
        mimeTypes.put(6, "vnd.android.cursor.item/vnd.fetionassistant.userdataversion");
        mimeTypes.put(7, "vnd.android.cursor.dir/vnd.fetionassistant.userpreferences");
        mimeTypes.put(8, "vnd.android.cursor.item/vnd.fetionassistant.userpreference");
        mimeTypes.put(9, "vnd.android.cursor.dir/vnd.fetionassistant.navigationgroups");
        mimeTypes.put(10, "vnd.android.cursor.item/vnd.fetionassistant.navigationgroup");
        mimeTypes.put(13, "vnd.android.cursor.dir/vnd.fetionassistant.navigationitems");
        mimeTypes.put(14, "vnd.android.cursor.item/vnd.fetionassistant.navigationitem");
        mimeTypes.put(15, "vnd.android.cursor.dir/vnd.fetionassistant.contacts");
        mimeTypes.put(16, "vnd.android.cursor.item/vnd.fetionassistant.contact");
        mimeTypes.put(17, "vnd.android.cursor.dir/vnd.fetionassistant.contactgrouprelations");
        mimeTypes.put(18, "vnd.android.cursor.item/vnd.fetionassistant.contactgrouprelation");
        mimeTypes.put(19, "vnd.android.cursor.dir/vnd.fetionassistant.discussiongroups");
        mimeTypes.put(20, "vnd.android.cursor.item/vnd.fetionassistant.discussiongroup");
        mimeTypes.put(21, "vnd.android.cursor.dir/vnd.fetionassistant.discussiongroupmembers");
        mimeTypes.put(22, "vnd.android.cursor.item/vnd.fetionassistant.discussiongroupmember");
        mimeTypes.put(23, "vnd.android.cursor.dir/vnd.fetionassistant.participantgroups");
        mimeTypes.put(24, "vnd.android.cursor.item/vnd.fetionassistant.participantgroup");
        mimeTypes.put(25, "vnd.android.cursor.dir/vnd.fetionassistant.participantgroupmembers");
        mimeTypes.put(26, "vnd.android.cursor.item/vnd.fetionassistant.participantgroupmember");
        mimeTypes.put(27, "vnd.android.cursor.dir/vnd.fetionassistant.conversationmessages");
        mimeTypes.put(28, "vnd.android.cursor.item/vnd.fetionassistant.conversationmessage");
        mimeTypes.put(29, "vnd.android.cursor.dir/vnd.fetionassistant.richtextmessages");
        mimeTypes.put(30, "vnd.android.cursor.item/vnd.fetionassistant.richtextmessage");
        mimeTypes.put(31, "vnd.android.cursor.dir/vnd.fetionassistant.conversations");
        mimeTypes.put(32, "vnd.android.cursor.item/vnd.fetionassistant.conversation");
        mimeTypes.put(33, "vnd.android.cursor.dir/vnd.fetionassistant.contactgroupviews");
        mimeTypes.put(34, "vnd.android.cursor.item/vnd.fetionassistant.contactgroupview");
        mimeTypes.put(35, "vnd.android.cursor.dir/vnd.fetionassistant.contactviews");
        mimeTypes.put(36, "vnd.android.cursor.item/vnd.fetionassistant.contactview");
        mimeTypes.put(37, "vnd.android.cursor.dir/vnd.fetionassistant.conversationmessageviews");
        mimeTypes.put(38, "vnd.android.cursor.item/vnd.fetionassistant.conversationmessageview");
        mimeTypes.put(39, "vnd.android.cursor.dir/vnd.fetionassistant.usericonversions");
        mimeTypes.put(40, "vnd.android.cursor.item/vnd.fetionassistant.usericonversion");
    }

    /**
     * Created once in onCreate and shared by every call; SQLiteOpenHelper keeps the opened
     * database, so repeated getWritableDatabase calls reuse one connection.
     */
    private DatabaseHelper2 dbHelper;

    /**
     * Only constructs the helper; the database file is opened, and created if absent, by the first
     * getWritableDatabase or getReadableDatabase call. Returning true tells the system the
     * provider loaded.
     */
    @Override
    public boolean onCreate()
    {
        dbHelper = new DatabaseHelper2(getContext());
        return true;
    }

    /**
     * Runs all operations inside one SQLite transaction so a batch normally commits or rolls back
     * as a whole. Each operation's apply calls back into this provider's insert, update or delete.
     * Any exception, including the limit check below, is caught and logged, the transaction ends
     * without being marked successful, and the method returns null instead of throwing.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException
    {
        // One result slot per operation; slot i is filled only after operation i has succeeded.
        int size = operations.size();
        ContentProviderResult[] retResult = new ContentProviderResult[size];

        // numOperation counts operations since the start or since the last yield point; yield
        // counts yields that actually happened and is passed to OperationApplicationException as
        // its number of successful yield points.
        int numOperation = 0;
        int yield = 0;

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        try
        {
            // Every operation's writes fall inside this transaction; without it each insert,
            // update and delete would commit on its own.
            db.beginTransaction();

            for(int i = 0; i < size; i++)
            {
                // Pre-increment makes the check include the current operation. With no yield
                // points, operations i = 0 to 498 pass and i = 499 raises the count to 500 and
                // throws, which the catch below turns into a null result and a rollback.
                if(++numOperation >= 500)
                {
                    throw new OperationApplicationException("Too many content provider operations between yield points. " + "The maximum number of operations per yield point is 500", yield);
                }

                ContentProviderOperation operation = operations.get(i);

                // A yield point on the first operation is ignored. At a later one the transaction
                // is yielded only if another thread is waiting for the database; a yield commits
                // the work done so far and begins a new transaction, pausing for up to 5000 ms
                // first, so a failure after it rolls back only the operations from the last yield
                // onward. The counter resets whether or not a yield happened.
                if((i > 0) && operation.isYieldAllowed())
                {
                    if(db.yieldIfContendedSafely(5000L))
                    {
                        yield++;
                    }
                    numOperation = 0;
                }
                // apply receives the results array and index i, so back-references in an operation
                // can only resolve values from earlier slots.
                retResult[i] = operation.apply(this, retResult, i);
            }
            // Reached only when every operation succeeded; endTransaction in finally then commits,
            // while any earlier exit leaves the transaction unmarked and endTransaction rolls it
            // back.
            db.setTransactionSuccessful();
        }catch (Exception e)
        {
            LogF.e(logTag, e.getMessage(), e);
            return null;
        }
        finally
        {
            db.endTransaction();
        }
        return retResult;
    }

    /**
     * Inserts one row into the table chosen by a directory URI and returns that table's contract
     * CONTENT_URI with the new row id appended. insertOrThrow lets a constraint failure propagate
     * as an SQLException instead of returning -1, so a failed insert sends no notification.
     * Example: inserting into contacts (code 15) where SQLite assigns row id 7 returns
     * Contact2.CONTENT_URI followed by /7.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        assert(db != null);
        final int match = uriMatcher.match(uri);
        Uri result;
        LogF.d(logTag, "insert(), Uri(" + uri + ")\t\n" + " ContentValues[" + values + "]");
        switch (match)
        {
            // Each directory code inserts into its table and the item code right after it throws,
            // so callers must insert through the directory URI and read the new id from the
            // returned URI.
            case 1:
            {
                long id = db.insertOrThrow("app_preference", null, values);
                result = Uri.parse(DatabaseContract.AppPreferences.CONTENT_URI + "/" + id);
                break;
            }
            case 2:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            case 3:
            {
                long id = db.insertOrThrow("user_info", null, values);
                result = Uri.parse(DatabaseContract.UserInfo.CONTENT_URI + "/" + id);
                break;
            }
            case 4:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            case 5:
            {
                long id = db.insertOrThrow("user_data_version", null, values);
                result = Uri.parse(DatabaseContract.ContactListVersionTable.CONTENT_URI + "/" + id);
                break;
            }
            case 6:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            case 7:
            {
                long id = db.insertOrThrow("user_preference", null, values);
                result = Uri.parse(DatabaseContract.UserPreference.CONTENT_URI + "/" + id);
                break;
            }
            case 8:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            case 9:
            {
                long id = db.insertOrThrow("navigation_group", null, values);
                result = Uri.parse(DatabaseContract.NavigationGroup.CONTENT_URI + "/" + id);
                break;
            }
            case 10:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            case 11:
            {
                long id = db.insertOrThrow("navigation_item", null, values);
                result = Uri.parse(DatabaseContract.NavigationItem.CONTENT_URI + "/" + id);
                break;
            }
            case 12:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            case 13:
            {
                long id = db.insertOrThrow("contact_group", null , values);
                result = Uri.parse(DatabaseContract.ContactGroup.CONTENT_URI + "/" + id);
                break;
            }
            case 14:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            case 15:
            {
                long id = db.insertOrThrow("contact", null, values);
                result = Uri.parse(DatabaseContract.Contact2.CONTENT_URI + "/" + id);
                break;
            }
            case 16:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            case 17:
            {
                long id = db.insertOrThrow("contact_group_relation", null, values);
                result = Uri.parse(DatabaseContract.ContactGroupRelation.CONTENT_URI + "/" + id);
                break;
            }
            case 18:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            case 19:
            {
                long id = db.insertOrThrow("discussion_group", null, values);
                result = Uri.parse(DatabaseContract.DiscussionGroup.CONTENT_URI + "/" + id);
                break;
            }
            case 20:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            case 21:
            {
                long id = db.insertOrThrow("discussion_group_member", null, values);
                result = Uri.parse(DatabaseContract.DiscussionGroupMember.CONTENT_URI + "/" + id);
                break;
            }
            case 22:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            case 23:
            {
                long id = db.insertOrThrow("participant_group", null, values);
                result = Uri.parse(DatabaseContract.ParticipantGroup.CONTENT_URI + "/" + id);
                break;
            }
            case 24:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            case 25:
            {
                long id = db.insertOrThrow("participant_group_member", null, values);
                result = Uri.parse(DatabaseContract.ParticipantGroupMember.CONTENT_URI + "/" + id);
                break;
            }
            case 26:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            case 27:
            {
                long id = db.insertOrThrow("conversation_message" ,null, values);
                result = Uri.parse(DatabaseContract.ConversationMessage.CONTENT_URI + "/" + id);
                break;
            }
            case 28:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            case 29:
            {
                long id = db.insertOrThrow("rich_text_message", null, values);
                result = Uri.parse(DatabaseContract.RichTextMessage.CONTENT_URI + "/" + id);
                break;
            }
            case 30:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            case 31:
            {
                long id = db.insertOrThrow("conversation", null, values);
                result = Uri.parse(DatabaseContract.Conversation2.CONTENT_URI + "/" + id);
                break;
            }
            case 32:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            // The view codes 33 to 38, code 39 and unmatched URIs all end here.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        final Context context = getContext();
        assert(context != null);
        // The inserted URI is notified with syncToNetwork false, so the change does not request a
        // sync-adapter push.
        context.getContentResolver().notifyChange(uri ,null, false);
        
        // Changes to the contact tables also notify the two contact view URIs so cursors
        // registered on them re-query. Only 13, 15 and 17 can reach this test from insert, because
        // their item codes already threw above.
        if(13 == match || 14 == match || 15 == match || 16 == match || 17 == match || 18 == match)
        {
            context.getContentResolver().notifyChange(DatabaseContract.ContactGroupView.CONTENT_URI, null, false);
            context.getContentResolver().notifyChange(DatabaseContract.ContactView.CONTENT_URI, null, false);
        }
        // Likewise a conversation or rich-text message insert wakes cursors on the message view;
        // only 27 and 29 arrive here from insert.
        if(27 == match || 28 == match || 29 == match || 30 == match)
        {
            context.getContentResolver().notifyChange(DatabaseContract.ConversationMessageView.CONTENT_URI, null, false);
        }
        return result;
    }

    /**
     * Inserts many rows in one transaction for navigation groups, navigation items and
     * conversation messages only. Any failure, including a constraint violation from insertOrThrow
     * or a null array, is logged, rolls every row back and returns 0, so the result is either the
     * full array length or 0. Other URIs, including these tables' item URIs, throw before the
     * database is opened.
     */
    @Override
    public int bulkInsert(Uri uri , ContentValues[] values)
    {
        int numInserted;
        final int match = uriMatcher.match(uri);
        String tableName;
        switch (match)
        {
            case 9:
                tableName = "navigation_group";
                break;
            case 11:
                tableName = "navigation_item";
                break;
            case 27:
                tableName = "conversation_message";
                break;
            default:
                throw new UnsupportedOperationException("Bulk insert not supported on URI: " + uri);
        }
        // The database is opened only after the URI has been accepted, so a rejected URI never
        // touches the file.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try
        {
            // Recorded before the loop, but returned only if every row went in, since a failed
            // insert jumps to the catch. An empty array commits nothing, still notifies, and
            // returns 0.
            numInserted = values.length;
            for(ContentValues cv:values)
            {
                db.insertOrThrow(tableName, null, cv);
            }
            db.setTransactionSuccessful();
            // Only the bulk URI is notified; the two-argument notifyChange requests a network
            // sync, unlike the other writers. The call runs before endTransaction in finally
            // commits the rows.
            getContext().getContentResolver().notifyChange(uri, null);
        }catch (Exception e)
        {
            LogF.e(logTag, e.getMessage(), e);
            return 0;
        }finally {
            db.endTransaction();
        }
        return numInserted;
    }

    /**
     * Updates rows in the table chosen by the URI, restricting item URIs to their _id as well as
     * the caller's selection, and returns the number of rows changed, which it keeps in
     * rowsDeleted. View URIs (33 to 38), code 39 and unknown URIs throw.
     */
    @Override
    public int update(Uri uri, ContentValues values ,String selection , String[] selectionArgs)
    {
        // A fresh builder per call keeps table and where clauses from leaking between calls.
        final SelectionBuilder builder = new SelectionBuilder();
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final int match = uriMatcher.match(uri);
        int rowsDeleted;

        // Appending a space and stripping all whitespace normalises the selection for the owner
        // check: null becomes the text null, which fails, and an empty string stays empty, which
        // also fails. Example: 'owner_user_mobile = ? AND group_id = ?' becomes
        // 'owner_user_mobile=?ANDgroup_id=?', which contains owner_user_mobile= and passes.
        StringBuilder selectionBuilder = new StringBuilder();
        selectionBuilder.append((selection + " "));
        String tempS = selectionBuilder.toString().replaceAll("\\s","");

        // The check runs before the switch, so a selection without an owner filter is rejected
        // before any row is changed.
        if(requiresOwnerSelection(match))
        {
            if (TextUtils.isEmpty(tempS) || !tempS.contains("owner_user_mobile="))
            {
                throw new UnsupportedOperationException("update(),selection must assign owner_user_mobile=?,Uri--->" + uri);
            }
        }

        switch (match)
        {
            case 1:
            {
                rowsDeleted = builder.table("app_preference").where(selection , selectionArgs).update(db ,values);
                break;
            }
            // The row id is the last path segment and is bound as an argument, not spliced into
            // the SQL text; SelectionBuilder receives it together with the caller's selection and
            // selectionArgs.
            case 2:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("app_preference")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .update(db,values);
                break;
            }
            case 3:
            {
                rowsDeleted = builder.table("user_info").where(selection , selectionArgs).update(db ,values);
                break;
            }
            case 4:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("user_info")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .update(db,values);
                break;
            }
            case 5:
            {
                rowsDeleted = builder.table("user_data_version").where(selection , selectionArgs).update(db ,values);
                break;
            }
            case 6:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("user_data_version")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .update(db,values);
                break;
            }
            case 7:
            {
                rowsDeleted = builder.table("user_preference").where(selection , selectionArgs).update(db ,values);
                break;
            }
            case 8:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("user_preference")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .update(db,values);
                break;
            }
            case 9:
            {
                rowsDeleted = builder.table("navigation_group").where(selection , selectionArgs).update(db ,values);
                break;
            }
            case 10:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("navigation_group")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .update(db,values);
                break;
            }
            case 11:
            {
                rowsDeleted = builder.table("navigation_item").where(selection , selectionArgs).update(db ,values);
                break;
            }
            case 12:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("navigation_item")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .update(db,values);
                break;
            }
            case 13:
            {
                rowsDeleted = builder.table("contact_group").where(selection , selectionArgs).update(db ,values);
                break;
            }
            case 14:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("contact_group")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .update(db,values);
                break;
            }
            case 15:
            {
                rowsDeleted = builder.table("contact").where(selection , selectionArgs).update(db ,values);
                break;
            }
            case 16:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("contact")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .update(db,values);
                break;
            }
            case 17:
            {
                rowsDeleted = builder.table("contact_group_relation").where(selection , selectionArgs).update(db ,values);
                break;
            }
            case 18:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("contact_group_relation")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .update(db,values);
                break;
            }
            case 19:
            {
                rowsDeleted = builder.table("discussion_group").where(selection , selectionArgs).update(db ,values);
                break;
            }
            case 20:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("discussion_group")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .update(db,values);
                break;
            }
            case 21:
            {
                rowsDeleted = builder.table("discussion_group_member").where(selection , selectionArgs).update(db ,values);
                break;
            }
            case 22:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("discussion_group_member")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .update(db,values);
                break;
            }
            case 23:
            {
                rowsDeleted = builder.table("participant_group").where(selection , selectionArgs).update(db ,values);
                break;
            }
            case 24:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("participant_group")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .update(db,values);
                break;
            }
            case 25:
            {
                rowsDeleted = builder.table("participant_group_member").where(selection , selectionArgs).update(db ,values);
                break;
            }
            case 26:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("participant_group_member")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .update(db,values);
                break;
            }
            case 27:
            {
                rowsDeleted = builder.table("conversation_message").where(selection , selectionArgs).update(db ,values);
                break;
            }
            case 28:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("conversation_message")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .update(db,values);
                break;
            }
            case 29:
            {
                rowsDeleted = builder.table("rich_text_message").where(selection , selectionArgs).update(db ,values);
                break;
            }
            case 30:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("rich_text_message")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .update(db,values);
                break;
            }
            case 31:
            {
                rowsDeleted = builder.table("conversation").where(selection , selectionArgs).update(db ,values);
                break;
            }
            case 32:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("conversation")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .update(db,values);
                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // A zero-row update wakes no observers. Otherwise notifications mirror insert: the URI
        // itself, plus the contact views for codes 13 to 18 and the message view for 27 to 30.
        if(rowsDeleted > 0)
        {
            final Context context = getContext();
            assert(context != null);
            context.getContentResolver().notifyChange(uri,null,false);
            if(13 == match || 14 == match || 15 == match || 16 == match || 17 == match || 18 == match)
            {
                context.getContentResolver().notifyChange(DatabaseContract.ContactGroupView.CONTENT_URI, null , false);
                context.getContentResolver().notifyChange(DatabaseContract.ContactView.CONTENT_URI, null , false);
            }
            if(27 == match || 28 == match|| 29 == match || 30 == match)
            {
                context.getContentResolver().notifyChange(DatabaseContract.ConversationMessageView.CONTENT_URI, null , false);
            }
        }
        return rowsDeleted;
    }

    /**
     * Deletes rows from the table chosen by the URI, case for case like update, and returns the
     * deleted count; directory URIs follow the same owner_user_mobile rule, and view or unknown
     * URIs throw.
     */
    @Override
    public int delete(Uri uri, String selection , String[] selectionArgs)
    {
        final SelectionBuilder builder = new SelectionBuilder();
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final int match = uriMatcher.match(uri);
        // Starts at -1, but every case assigns it or throws, so the caller never receives -1.
        int rowsDeleted = -1;

        // The owner test is literal and case-sensitive: after whitespace removal the lower-case
        // column name must be followed directly by =, so owner_user_mobile IN (?) or
        // ?=owner_user_mobile is rejected.
        StringBuilder selectionBuilder = new StringBuilder();
        selectionBuilder.append((selection + " "));
        String tempS = selectionBuilder.toString().replaceAll("\\s","");

        if(requiresOwnerSelection(match))
        {
            if (TextUtils.isEmpty(tempS) == true || tempS.contains("owner_user_mobile=") == false)
            {
                throw new UnsupportedOperationException("delete(),selection must assign owner_user_id=?,Uri--->" + uri);
            }
        }

        switch (match)
        {
            case 1:
            {
                rowsDeleted = builder.table("app_preference").where(selection,selectionArgs).delete(db);
                break;
            }
            // An item delete targets the row whose _id equals the last path segment, for example
            // conversations/9 targets row 9, and item codes are never subject to the owner rule.
            case 2:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("app_preference")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .delete(db);
                break;
            }
            case 3:
            {
                rowsDeleted = builder.table("user_info").where(selection,selectionArgs).delete(db);
                break;
            }
            case 4:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("user_info")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .delete(db);
                break;
            }
            case 5:
            {
                rowsDeleted = builder.table("user_data_version").where(selection,selectionArgs).delete(db);
                break;
            }
            case 6:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("user_data_version")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .delete(db);
                break;
            }
            case 7:
            {
                rowsDeleted = builder.table("user_preference").where(selection,selectionArgs).delete(db);
                break;
            }
            case 8:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("user_preference")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .delete(db);
                break;
            }
            case 9:
            {
                rowsDeleted = builder.table("navigation_group").where(selection,selectionArgs).delete(db);
                break;
            }
            case 10:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("navigation_group")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .delete(db);
                break;
            }
            case 11:
            {
                rowsDeleted = builder.table("navigation_item").where(selection,selectionArgs).delete(db);
                break;
            }
            case 12:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("navigation_item")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .delete(db);
                break;
            }
            case 13:
            {
                rowsDeleted = builder.table("contact_group").where(selection,selectionArgs).delete(db);
                break;
            }
            case 14:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("contact_group")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .delete(db);
                break;
            }
            case 15:
            {
                rowsDeleted = builder.table("contact").where(selection,selectionArgs).delete(db);
                break;
            }
            case 16:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("contact")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .delete(db);
                break;
            }
            case 17:
            {
                rowsDeleted = builder.table("contact_group_relation").where(selection,selectionArgs).delete(db);
                break;
            }
            case 18:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("contact_group_relation")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .delete(db);
                break;
            }
            case 19:
            {
                rowsDeleted = builder.table("discussion_group").where(selection,selectionArgs).delete(db);
                break;
            }
            case 20:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("discussion_group")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .delete(db);
                break;
            }
            case 21:
            {
                rowsDeleted = builder.table("discussion_group_member").where(selection,selectionArgs).delete(db);
                break;
            }
            case 22:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("discussion_group_member")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .delete(db);
                break;
            }
            case 23:
            {
                rowsDeleted = builder.table("participant_group").where(selection,selectionArgs).delete(db);
                break;
            }
            case 24:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("participant_group")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .delete(db);
                break;
            }
            case 25:
            {
                rowsDeleted = builder.table("participant_group_member").where(selection,selectionArgs).delete(db);
                break;
            }
            case 26:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("participant_group_member")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .delete(db);
                break;
            }
            case 27:
            {
                rowsDeleted = builder.table("conversation_message").where(selection,selectionArgs).delete(db);
                break;
            }
            case 28:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("conversation_message")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .delete(db);
                break;
            }
            case 29:
            {
                rowsDeleted = builder.table("rich_text_message").where(selection,selectionArgs).delete(db);
                break;
            }
            case 30:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("rich_text_message")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .delete(db);
                break;
            }
            case 31:
            {
                rowsDeleted = builder.table("conversation").where(selection,selectionArgs).delete(db);
                break;
            }
            case 32:
            {
                final String id = uri.getLastPathSegment();
                rowsDeleted = builder.table("conversation")
                        .where("_id=?",id)
                        .where(selection,selectionArgs)
                        .delete(db);
                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Deleting from a contact or message table also invalidates cursors on the views built
        // over them; nothing is sent when no row matched.
        if(rowsDeleted > 0)
        {
            final Context context = getContext();
            assert(context != null);
            context.getContentResolver().notifyChange(uri,null,false);
            if(13 == match || 14 == match || 15 == match || 16 == match || 17 == match || 18 == match)
            {
                context.getContentResolver().notifyChange(DatabaseContract.ContactGroupView.CONTENT_URI, null, false);
                context.getContentResolver().notifyChange(DatabaseContract.ContactView.CONTENT_URI, null, false);
            }
            if(27 == match || 28 == match|| 29 == match || 30 == match)
            {
                context.getContentResolver().notifyChange(DatabaseContract.ConversationMessageView.CONTENT_URI, null , false);
            }
        }
        return rowsDeleted;
    }

    /**
     * Sets the table and where clauses on SelectionBuilder from the matched code, runs the query
     * on the readable database with the caller's projection and sort order, and registers the
     * cursor for change notifications on the requested URI. Unlike the writers, it also serves the
     * view tables and user_icon_version.
     */
    @Override
    public Cursor query(Uri uri , String[] projection , String selection , String[] selectionArgs , String sortOrder)
    {
        // getReadableDatabase returns the helper's shared connection, which is normally writable;
        // it falls back to a read-only open only when the file cannot be opened for writing.
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        final SelectionBuilder builder = new SelectionBuilder();
        final int match = uriMatcher.match(uri);
        // A directory query with no owner filter throws rather than returning an empty cursor, so
        // callers must either pass owner_user_mobile=? or handle UnsupportedOperationException.
        StringBuilder selectionBuilder = new StringBuilder();
        selectionBuilder.append((selection + " "));
        String tempS = selectionBuilder.toString().replaceAll("\\s","");

        if(requiresOwnerSelection(match))
        {
            if (TextUtils.isEmpty(tempS) == true || tempS.contains("owner_user_mobile=") == false)
            {
                throw new UnsupportedOperationException("query(),selection must assign owner_user_id=?,Uri--->" + uri);
            }
        }

        // Item URIs add the _id clause and fall through to their table's case.
        switch(match)
        {
            case 2:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?",id);
            }
            case 1:
            {
                builder.table("app_preference").where(selection,selectionArgs);
                break;
            }
            case 4:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?",id);
            }
            case 3:
            {
                builder.table("user_info").where(selection,selectionArgs);
                break;
            }
            case 6:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?",id);
            }
            case 5:
            {
                builder.table("user_data_version").where(selection,selectionArgs);
                break;
            }
            case 8:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?",id);
            }
            case 7:
            {
                builder.table("user_preference").where(selection,selectionArgs);
                break;
            }
            case 10:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?",id);
            }
            case 9:
            {
                builder.table("navigation_group").where(selection,selectionArgs);
                break;
            }
            case 12:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?",id);
            }
            case 11:
            {
                builder.table("navigation_item").where(selection ,selectionArgs);
                break;
            }
            case 14:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?",id);
            }
            case 13:
            {
                builder.table("contact_group").where(selection,selectionArgs);
                break;
            }
            // Example: contacts/42 yields code 16, binds 42 to _id=?, then continues into case 15,
            // which sets table contact and adds the caller's selection.
            case 16:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?",id);
            }
            case 15:
            {
                builder.table("contact").where(selection , selectionArgs);
                break;
            }
            case 18:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?",id);
            }
            case 17:
            {
                builder.table("contact_group_relation").where(selection , selectionArgs);
                break;
            }
            case 20:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?",id);
            }
            case 19:
            {
                builder.table("discussion_group").where(selection,selectionArgs);
                break;
            }
            case 22:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?",id);
            }
            case 21:
            {
                builder.table("discussion_group_member").where(selection,selectionArgs);
                break;
            }
            case 24:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?",id);
            }
            case 23:
            {
                builder.table("participant_group").where(selection,selectionArgs);
                break;
            }
            case 26:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?",id);
            }
            case 25:
            {
                builder.table("participant_group_member").where(selection,selectionArgs);
                break;
            }
            case 28:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?",id);
            }
            case 27:
            {
                builder.table("conversation_message").where(selection,selectionArgs);
                break;
            }
            case 30:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?",id);
            }
            case 29:
            {
                builder.table("rich_text_message").where(selection,selectionArgs);
                break;
            }
            case 32:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?",id);
            }
            case 31:
            {
                builder.table("conversation").where(selection,selectionArgs);
                break;
            }
            case 34:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?",id);
            }
            // The three view codes are served only by query; the writers send them to their
            // default branches.
            case 33:
            {
                builder.table("contact_group_view").where(selection,selectionArgs);
                break;
            }
            case 36:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?",id);
            }
            case 35:
            {
                builder.table("contact_view").where(selection,selectionArgs);
                break;
            }
            case 38:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?", id);
            }
            case 37:
            {
                builder.table("conversation_message_view").where(selection,selectionArgs);
                break;
            }
            // Code 39 matches user_icon_version/ plus one segment but only sets the table and the
            // caller's selection, and because the owner check does not list 39 the selection may
            // be anything.
            case 39:
            {
                builder.table("user_icon_version").where(selection,selectionArgs);
                break;
            }
            case 40:
            {
                final String id = uri.getLastPathSegment();
                builder.where("_id=?", id);
                break;
            }

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // The cursor is returned open, and the caller owns it and must close it.
        final Cursor result = builder.query(db , projection ,sortOrder);
        final Context context = getContext();
        assert(context != null);
        // Binding the cursor to the request URI lets the notifyChange calls made by insert, update
        // and delete on that URI, or on the view URIs for view cursors, tell it to reload.
        result.setNotificationUri(context.getContentResolver(),uri);
        return result;
    }

    /**
     * Returns the MIME type for the matched code straight from mimeTypes; an unmatched URI gives
     * code -1, which has no entry, and any code without an entry throws.
     */
    @Override
    public String getType(Uri uri)
    {
        String type = mimeTypes.get(uriMatcher.match(uri), null);
        if(type == null)
        {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        return type;
    }

    // Directory URIs whose selection must name owner_user_mobile.
    private boolean requiresOwnerSelection(int match)
    {
        // Codes 1, 3, 5, 13, 15, 39 and every item code return false, so those URIs accept any
        // selection, including null.
        return 7 == match || 9 == match || 11 == match
                || 17 == match || 19 == match || 21 == match
                || 23 == match || 25 == match || 31 == match
                || 27 == match || 29 == match || 33 == match
                || 35 == match || 37 == match;
    }


    /**
     * Opens or creates PrinofenAssistant.db at schema version 2. onCreate builds the schema only
     * when the file does not yet exist, and onUpgrade only logs, so an existing file keeps the
     * tables it already had when the version number rises; a file with a higher version makes the
     * default onDowngrade throw.
     */
    private static class DatabaseHelper2 extends SQLiteOpenHelper
    {
        private static final String logTag = DatabaseHelper2.class.getSimpleName();
        public DatabaseHelper2(Context context)
        {
            // A null factory selects the default cursor factory; version 2 is stored in the file
            // and compared on each open to decide between onCreate and onUpgrade.
            super(context, "PrinofenAssistant.db", null, 2);
        }
        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // AUTOINCREMENT means SQLite never reuses a deleted row's _id, so ids returned by
            // insert stay unique for the life of the table. The version columns default to 0 when
            // an insert leaves them out.
            db.execSQL("CREATE TABLE user_data_version (_id INTEGER PRIMARY KEY AUTOINCREMENT,profile_info_version INTEGER DEFAULT 0,contact_group_version INTEGER DEFAULT 0,contact_list_version INTEGER DEFAULT 0,dgroup_version INTEGER DEFAULT 0,pgroup_version INTEGER DEFAULT 0,mobile TEXT,public_platform_list_version INTEGER DEFAULT 0,blacklist_version INTEGER DEFAULT 0)");
            // Inserts missing group_id, group_name, sort_key or owner_user_mobile fail here, and
            // insertOrThrow in insert turns that failure into an SQLException for the caller.
            db.execSQL("CREATE TABLE contact_group (_id INTEGER PRIMARY KEY AUTOINCREMENT,group_id INTEGER NOT NULL,group_name TEXT NOT NULL,sort_key TEXT NOT NULL,owner_user_mobile TEXT NOT NULL) ");
            // Every column except _id is nullable; contact_list_id defaults to 0 and is the column
            // contact_view joins against contact_group.group_id.
            db.execSQL("CREATE TABLE contact (_id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,mobile_no INTEGER,nickname TEXT,local_name TEXT,contact_list_id INTEGER DEFAULT 0,open_mobile INTEGER,owner_user_mobile TEXT)");
            db.execSQL("CREATE TABLE user_icon_version (_id INTEGER PRIMARY KEY AUTOINCREMENT,owner_user_mobile INTEGER,version TEXT,size TEXT)");
            // Each row pairs a contact with the contact_group of the same owner whose group_id
            // equals the contact's contact_list_id; contacts with no such group are dropped by the
            // inner join. The left join matches icon versions on owner only, so an owner with two
            // user_icon_version rows yields two view rows per contact, and an owner with none gets
            // null version and size.
            db.execSQL("CREATE VIEW contact_view AS SELECT a.group_id,a.group_name,a.owner_user_mobile,b.user_id,b.mobile_no,b.nickname,b.local_name,b.open_mobile,c.version,c.size FROM (contact_group AS a INNER JOIN contact AS b ON a.owner_user_mobile=b.owner_user_mobile AND a.group_id=b.contact_list_id) LEFT JOIN user_icon_version AS c ON b.owner_user_mobile=c.owner_user_mobile");
        }

        @Override
        public void onOpen(SQLiteDatabase db)
        {
            if(db.isReadOnly() == false)
            {
                /*打开外键约束*/
                db.execSQL("PRAGMA foreign_keys=ON;");
                // cache_size is counted in pages and applies to the current connection only, which
                // is why it is set on every open rather than once in onCreate.
                db.execSQL("PRAGMA cache_size=8000;");
                db.execSQL("PRAGMA default_cache_size=9000;");
                db.execSQL("PRAGMA synchronous=OFF;(0)");
            }

        }
        @Override
        public void onUpgrade(SQLiteDatabase db , int oldVersion , int newVersion)
        {

            // No schema change happens here; after this returns, SQLiteOpenHelper records
            // newVersion, so the upgrade is not retried on the next open.
            LogF.d(logTag, "old = " + oldVersion + "  new = " + newVersion);
        }
    }
}
