/*
 * Static helpers that read and write conversation data through the app's conversation content
 * provider. They cover main conversation rows, per-address flag rows (pin date, silent state,
 * reminder dates, draft), message tables and their seen and unread markers. A boxType bit mask
 * chooses which tables a delete or seen-update touches. An address is matched either exactly with
 * a bind argument or through Conversations.buildWhereAddress. Many methods come in pairs: a null
 * SQLCipher SQLiteDatabase sends the write through the ContentResolver, and a non-null one routes
 * the same write through Conversations.getInstance() on that database. Flag writes try an update
 * first and insert a new ConvFlag row when the update matched nothing, while batch variants gather
 * ContentProviderOperations or chunked OR clauses so many addresses go through few statements.
 */
package com.ixvono.business.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.utils.MailAssistantUtils;
import com.cmcc.cmrcs.android.ui.utils.MailOAUtils;
import com.ixvono.business.model.ConvFlag;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class ConversationUtils {
    private static final String TAG = "ConversationUtils";

    public static final String addressSysMsg = "SysMsg";

    public static final String addressOA = "10658156037";
    public static final String addressNotify = "@106";
    public static final String addressMail = "MailAssistant";//邮件小助手的address
    public static final String addressMailAssistant = "@106581390";
    public static final String addressHeDuoHao = "@12583";
    public static final String addressGroupMass = "@GroupMass";
    public static final String addressPc = "@pc";
    public static final String addressPrinofen = "@12520";
    public static final String addressPlatform = "platform";
    public static final String address106 = "106";

    public static final String address10086 = "10086";
    public static final String address10000 = "10000";
    public static final String address10010 = "10010";
    public static final String address139 = "10658139";//139邮箱会话
    public static final String address_zy = ""+125200400001L;
    public static final String address_zw = ""+125200400002L;

    public static final String address12520=""+12520;//飞信
    public static final String address12583=""+12583;//和多号
    public static final String address9 = "9";
    /**
     * Selection for conversation rows whose first eight address characters equal address139 and
     * whose addr_ext_flag is below 1 or null; SQLite substr is 1-based, so substr(address,1,8) is
     * the leading eight characters.
     */
    public final static String whereMail = "substr(address,1,8)='" + ConversationUtils.address139 +
            "' AND (addr_ext_flag<1 OR addr_ext_flag is null)";
    /**
     * Selection for rows whose address starts with address106 but whose first eight characters are
     * not address139, so rows matched by whereMail are excluded here; the same addr_ext_flag rule
     * applies.
     */
    public final static String whereNotify = "substr(address,1,3)='" + ConversationUtils.address106 +
            "' AND substr(address,1,8)<>'" + ConversationUtils.address139 +
            "' AND (addr_ext_flag<1 OR addr_ext_flag is null)";

    public static final String ADDRESS_FILE_ONLINE_GUIDE = "@FileOnlineGuide";
    public static final String ADDRESS_FILE_CLOUD_DISK_GUIDE = "@FileCloudDiskGuide";
    public static final String ADDRESS_ANDFECTION_CALL_GUIDE = "@andFectionCallGuide";
    public static final String ADDRESS_GROUP_MASS_GUIDE = "@groupMassGuide";
    /**
     * Map keys read by deleteBatch and updateBatch: each map must hold a String under ADDRESS_KEY,
     * and for updateBatch a ContentValues under CONTENTVALUES_KEY, or the casts there throw
     * ClassCastException.
     */
    public static final String ADDRESS_KEY = "address";
    public static final String CONTENTVALUES_KEY = "contentvalues";
    /**
     * Inserts one main conversation row built from the bean by BeanUtils; a null context makes the
     * call do nothing, while a null conv is read without a check.
     */
    public static void insert(Context context, Conversation conv) {
        if (context != null) {

            ContentValues values = BeanUtils.fillContentValuesForInsert(conv);
            // The pair unReadCountExt == 1 and unReadCount == -1 forces unread_count to -1 in the
            // values, overriding whatever the bean fill put there.
            if(conv.unReadCountExt ==1 && conv.unReadCount == -1){
                values.put("unread_count",-1);
            }
            context.getContentResolver().insert(Conversations.Conversation.CONTENT_URI, values);
        }
    }

    /**
     * Asks the provider for just the address column of rows matching the exact address and reports
     * whether at least one came back; a null context or a null cursor gives false, and the cursor
     * is closed before returning.
     */
    public static boolean hasConversation(Context mContext, String address) {
        boolean hasInfo = false;
        if (mContext == null) {
            return false;
        } else {
            String sql = "address=?";
            Cursor cur = mContext.getContentResolver().query(Conversations.Conversation.CONTENT_URI,
                new String[] { "address" }, sql, new String[] { address }, null);
            if (cur != null) {
                if (cur.getCount() > 0) {
                    hasInfo = true;
                }
                cur.close();
            }
        }
        return hasInfo;
    }

    /**
     * Same existence check as hasConversation but against the ConvFlag table; setTop and setSlient
     * use it so they insert a flag row only when none exists for the address.
     */
    public static boolean hasConvFlag(Context mContext, String address) {
        boolean hasInfo = false;
        if (mContext == null) {
            return false;
        } else {
            String sql = "address=?";
            Cursor cur = mContext.getContentResolver().query(Conversations.ConvFlag.CONTENT_URI,
                    new String[] { "address" }, sql, new String[] { address }, null);
            if (cur != null) {
                if (cur.getCount() > 0) {
                    hasInfo = true;
                }
                cur.close();
            }
        }
        return hasInfo;
    }

    /**
     * 删除会话
     * @param address 如果是私聊会话可以传号码
     */
    public static int delete(Context context, int boxType,String address,String threadId,boolean emptyOnly) {
        // Removes one conversation's data from every table whose boxType bit is set, then deletes
        // or empties the main conversation row. The returned int combines row counts with bitwise
        // OR, so it is not a total: 2 Message rows and 1 conversation row give 2 | 1 = 3, and 3
        // rows and 1 row also give 3. Treat it as zero versus nonzero. A null context returns 0 at
        // once.
        int result = 0;
        if (context == null) {
            return result;
        }

        String whereAddr = null;
        String[] whereArgs = null;
        ContentResolver cr = context.getContentResolver();
        // An empty address leaves whereAddr and whereArgs null, so every filtered delete below
        // matches all rows of its table. A group address, or bit 8, uses an exact bind match; any
        // other address is reduced to a phone number and turned into a clause with no bind
        // arguments.
        boolean empty = StringUtil.isEmpty(address);
        if (!empty) {
            if (NumberUtils.isGroup(address) || (boxType & 8) > 0) {//可能是群组
                whereAddr = "address=?";
                whereArgs = new String[]{address};
            } else {//按照号码处理
                whereAddr = Conversations.buildWhereAddress(NumberUtils.getPhone(address));
            }
        }

        // 对短信的处理
        if (!StringUtil.isEmpty(threadId) && !("-1".equalsIgnoreCase(threadId)&& AndroidUtil.isDefaultSms(context))) {

            // 删除短信
            Uri deleteSmsUri = Uri.withAppendedPath(Conversations.SMS.CONTENT_URI_CONV,threadId);
            // Reached when threadId is non-empty, except when it is "-1" while this app is the
            // default SMS app; the thread id is appended as a path segment to the per-conversation
            // SMS URI.
            result |= cr.delete(deleteSmsUri, null, null);
            // The thread id is concatenated into the clause without a bind argument, so it must be
            // a plain numeric id; the read-status delete count is not folded into result.
            String whereCaluse = "thread_id" + "=" + threadId;
            cr.delete(Conversations.SmsMmsReadStatus.CONTENT_URI, whereCaluse, null);
        }

        // 对短信和聊天窗口表做批量删除处理
        if ((boxType & 1) > 0 || boxType == 1024
                || boxType == 512) {
            // With no address every SMS is cleared as well; the two listed device models use the
            // plain SMS URI and all other devices use the conversation URI.
            if (empty) {
                String deviceModel = Build.MODEL;
                if (!TextUtils.isEmpty(deviceModel) && ("LG-E985T".equalsIgnoreCase(deviceModel) || "LG-D858".equalsIgnoreCase(deviceModel))) {
                    result |= cr.delete(Conversations.SMS.CONTENT_URI, null, null);
                } else {
                    result |= cr.delete(Conversations.SMS.CONTENT_URI_CONV, null, null);
                }
            }
            // Message rows for the address; with a null filter this empties the whole Message
            // table.
            result |= cr.delete(Conversations.Message.CONTENT_URI, whereAddr, whereArgs);
        }

        // 群组会话
        if ((boxType & 8) > 0) {
            // The group-table count is assigned rather than OR'd, so it replaces whatever earlier
            // steps gathered in result.
            result = cr.delete(Conversations.Group.CONTENT_URI, whereAddr, whereArgs);
        }

        // 系统消息
        if ((boxType & 0x10) > 0) {
            // The system-message table is cleared whole whatever the address, and the count again
            // replaces result.
            result = cr.delete(Conversations.SysMsg.CONTENT_URI, null, null);
        }

        // Bits 4, 2 and 0x20000 each repeat the Message delete with the same filter; when several
        // are set, the later ones find the rows already gone and add 0, and OR keeps the earlier
        // count.
        if ((boxType & 4) > 0) {
            result |= cr.delete(Conversations.Message.CONTENT_URI, whereAddr, whereArgs);
        }

        if ((boxType & 2) > 0) {
            result |= cr.delete(Conversations.Message.CONTENT_URI, whereAddr, whereArgs);
        }

        if ((boxType & 0x20000) > 0) {
            result |= cr.delete(Conversations.Message.CONTENT_URI, whereAddr, whereArgs);
        }

        // 平台消息
        if ((boxType & 0x2000) > 0 || (boxType & 0x20) > 0) {
            // Platform tables are matched on the raw address with a bind argument, skipping the
            // group or phone-number choice made above.
            result |= cr.delete(Conversations.PlatFormConversation.CONTENT_URI, "address=?", new String[]{address});

            result |= cr.delete(Conversations.Platform.CONTENT_URI, "address=?", new String[]{address});

        }

        if ((boxType & 0x100) > 0) {
            result |= cr.delete(Conversations.Message.CONTENT_URI, whereAddr, whereArgs);
        }

        //邮件小助手会话录
        if ((boxType & 0x1000) > 0) {
            // The mail assistant tables are cleared whole; the address plays no part.
            result |= cr.delete(Conversations.MailAssistantConversation.CONTENT_URI, null, null);
            result |= cr.delete(Conversations.MailAssistant.CONTENT_URI, null, null);
        }

        //OA会话
        String whereOA = "access_no=?";
        String whereOAConv = "send_address=?";
        if ((boxType & 0x10000) > 0) {
            // Bit 0x10000 removes MailOA rows whose access_no equals the address, and the count
            // replaces result.
            result = cr.delete(Conversations.MailOA.CONTENT_URI, whereOA, new String[]{address});
        }

        // Bits 0x8000 and 0x4000 remove the MailOA rows and the MailOAConversation rows for the
        // address; only the conversation-table count is kept, by assignment.
        if ((boxType & 0x8000) > 0 || (boxType & 0x4000) > 0) {
            cr.delete(Conversations.MailOA.CONTENT_URI, whereOA, new String[]{address});
            result =cr.delete(Conversations.MailOAConversation.CONTENT_URI, whereOAConv, new String[]{address});
        }

        //主会话
        if (emptyOnly) {
            // With emptyOnly the main row survives and is overwritten with
            // Conversation.emptyValues; otherwise it is deleted. An empty address applies either
            // action to every main conversation row.
            result |= cr.update(Conversations.Conversation.CONTENT_URI, Conversations.Conversation.emptyValues, empty ? null : whereAddr, empty ? null : whereArgs);
        } else {
            result |= cr.delete(Conversations.Conversation.CONTENT_URI, empty ? null : whereAddr, empty ? null : whereArgs);
        }

        LogF.d(TAG, "delete: result=" + result + ",addr=" + address + ",boxType=" + boxType+"， "+whereAddr);
        return result;

    }

    /**
     * Deletes many conversations in a single provider batch, built from maps carrying an address
     * under ADDRESS_KEY. A null list fails at size(), an empty list returns before anything else,
     * and no context check is made. When no handled bit is set, an empty operation list is still
     * applied. Batch failures are logged and swallowed, so callers get no signal.
     */
    public static void deleteBatch(Context context, int boxType,ArrayList<Map> iList) {
        LogF.i("deldetesmstest", "deleteBatch "+iList.size());
        if (iList.size() == 0) {
            return;
        }

        ContentResolver contentResolver = context.getContentResolver();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        //会话表、短信表的Uri

        Uri updateUri = Conversations.Message.CONTENT_URI;

        //短信和聊天窗口表需要做批量删除处理
        if ((boxType & 1) > 0 || boxType == 1024
                || boxType == 512) {

            // Two deletes per address, Message rows then main conversation rows; withYieldAllowed
            // lets the provider yield its transaction between operations in a long batch.
            for (Map temp : iList) {

                ContentProviderOperation operation1 = ContentProviderOperation.newDelete(Conversations.Message.CONTENT_URI)
                        .withSelection("address=?", new String[]{(String)temp.get(ADDRESS_KEY)})
                        .withYieldAllowed(true)
                        .build();

                ContentProviderOperation operation2 = ContentProviderOperation.newDelete(Conversations.Conversation.CONTENT_URI)
                        .withSelection("address=?", new String[]{(String)temp.get(ADDRESS_KEY)})
                        .withYieldAllowed(true)
                        .build();

                operations.add(operation1);
                operations.add(operation2);
            }
        }

        /*
         * 平台消息 删除操作
         * 同样做批量处理
         */
        if ((boxType & 0x2000) > 0 || (boxType & 0x20) > 0) {

            // Platform detail rows and platform conversation rows are removed per address in the
            // same batch, after any Message and Conversation operations queued above.
            for (Map temp :iList) {
                //删除平台表中的address字段和明细信息
                ContentProviderOperation operation1 = ContentProviderOperation.newDelete(Conversations.Platform.CONTENT_URI)
                        .withSelection("address=?", new String[]{(String)temp.get(ADDRESS_KEY)} )
                        .withYieldAllowed(true)
                        .build();
                //删除平台会话表中address字段和消息
                ContentProviderOperation operation2 = ContentProviderOperation.newDelete(Conversations.PlatFormConversation.CONTENT_URI)
                        .withSelection("address=?", new String[]{(String)temp.get(ADDRESS_KEY)} )
                        .withYieldAllowed(true)
                        .build();
                operations.add(operation1);
                operations.add(operation2);
            }

        }

        try {
            // The authority string must name the provider that serves the Conversations URIs, or
            // applyBatch fails with an exception that is caught here.
            contentResolver.applyBatch("com.bellarix.conversation", operations);
        } catch (RemoteException e){
            e.printStackTrace();
            LogF.e(TAG,e.toString());
        } catch (OperationApplicationException e){
            e.printStackTrace();
            LogF.e(TAG,e.toString());
        }

    }

    /**
     * <p>删除多条会话</p>
     */
    public static int deleteMulit(Context context, int boxType, List<String> listAddr, List<String> listThread, boolean emptyOnly) {
        // Deletes many conversations by building OR clauses in chunks of at most max alternatives
        // per statement. It returns the same OR-combined count as delete, and a null context gives
        // 0. A null listAddr fails when the builder is sized, and a null listThread fails when
        // this app is the default SMS app.
        int result = 0;
        if (context == null) {
            return result;
        }
        //一次delete语句，其中OR的最大数
        final int max = 100;
        // cutStart is 4, the length of " OR ". Every clause is appended with a leading " OR ", and
        // deleting the first four characters strips the one at the front: " OR address=? OR
        // address=?" becomes "address=? OR address=?".
        final int cutStart = " OR ".length();
        // The builder is sized at roughly 18 characters per address. It and count are shared by
        // the thread pass and the address pass, so each flush must reset both before the next
        // clause is added.
        StringBuilder sb = new StringBuilder(listAddr.size()*18);
        int count = 0;
        ContentResolver cr = context.getContentResolver();

        //系统消息
        if ((boxType & 0x10) > 0) {
            // System messages, platform tables and mail assistant tables are cleared whole when
            // their bits are set; listAddr is not consulted for them.
            result = cr.delete(Conversations.SysMsg.CONTENT_URI, null, null);
        }

        //平台消息
        if ((boxType & 0x20) > 0) {
            result |= cr.delete(Conversations.PlatFormConversation.CONTENT_URI, null, null);
            result |= cr.delete(Conversations.Platform.CONTENT_URI, null, null);
        }

        //邮箱消息
        if ((boxType & 0x1000) > 0) {
            result |= cr.delete(Conversations.MailAssistantConversation.CONTENT_URI, null, null);
            result |= cr.delete(Conversations.MailAssistant.CONTENT_URI, null, null);
        }

        //批量删短信
        if (AndroidUtil.isDefaultSms(context)) {
            // Threads are handled only when this app is the default SMS app, and empty ids are
            // skipped without counting. Each thread is deleted through its conversation URI right
            // away, and is also added to an OR clause that deletes SMS, MMS and read-status rows
            // for the chunk.
            for (String threadId : listThread) {
                if (!StringUtil.isEmpty(threadId)) {
                    Uri deleteSmsUri = Uri.withAppendedPath(Conversations.SMS.CONTENT_URI_CONV, threadId);
                    result |= cr.delete(deleteSmsUri, null, null);
                    String whereCaluse = "thread_id" + "=" + threadId;
                    cr.delete(Conversations.SmsMmsReadStatus.CONTENT_URI, whereCaluse, null);
                    sb.append(" OR ").append("thread_id").append("=").append(threadId);
                    // Flush at 100 clauses: 250 thread ids give statements after the 100th and
                    // 200th, and the remaining 50 are flushed after the loop.
                    if (++count == max) {
                        count = 0;
                        String whereThreadId = sb.delete(0, cutStart).toString();
                        sb.setLength(0);
                        result |= cr.delete(Conversations.SMS.CONTENT_URI, whereThreadId, null);
                        cr.delete(Conversations.SMS.CONTENT_URI_MMS, whereThreadId, null);
                        cr.delete(Conversations.SmsMmsReadStatus.CONTENT_URI, whereThreadId, null);
                    }
                }
            }
            // Remainder flush; resetting count here means the address pass starts its own chunking
            // from zero.
            if (count > 0) {
                count = 0;
                String whereThreadId = sb.delete(0, cutStart).toString();
                sb.setLength(0);
                result |= cr.delete(Conversations.SMS.CONTENT_URI, whereThreadId, null);
                cr.delete(Conversations.SMS.CONTENT_URI_MMS, whereThreadId, null);
                cr.delete(Conversations.SmsMmsReadStatus.CONTENT_URI, whereThreadId, null);
            }
        }

        //批量删会话
        String whereAddr = null;
        // addrArgs runs in step with the "address=?" placeholders; both are cleared at every
        // flush, so each statement binds exactly as many arguments as it has placeholders.
        List<String> addrArgs = new ArrayList<>();
        for (String address : listAddr) {
            sb.append(" OR ").append("address").append("=?");
            addrArgs.add(address);
            if (++count == max) {
                count = 0;
                whereAddr = sb.delete(0, cutStart).toString();
                sb.setLength(0);
                String[] whereArgs = addrArgs.toArray(new String[0]);
                addrArgs.clear();

                //短信和聊天窗口会话
                result |= cr.delete(Conversations.Message.CONTENT_URI, whereAddr, whereArgs);

                //群组会话
                if ((boxType & 8) > 0) {
                    result = cr.delete(Conversations.Group.CONTENT_URI, whereAddr, whereArgs);
                }

                //主会话
                if (emptyOnly) {
                    result |= cr.update(Conversations.Conversation.CONTENT_URI, Conversations.Conversation.emptyValues, whereAddr, whereArgs);
                } else {
                    result |= cr.delete(Conversations.Conversation.CONTENT_URI, whereAddr, whereArgs);
                }
            }
        }
        // Final partial chunk. An empty listAddr leaves count at 0, so no Message, group or main
        // conversation row is touched; the builder is not reset because nothing follows.
        if (count > 0) {
            whereAddr = sb.delete(0, cutStart).toString();
            String[] whereArgs = addrArgs.toArray(new String[0]);

            //短信和聊天窗口会话
            result |= cr.delete(Conversations.Message.CONTENT_URI, whereAddr, whereArgs);

            //群组会话
            if ((boxType & 8) > 0) {
                result = cr.delete(Conversations.Group.CONTENT_URI, whereAddr, whereArgs);
            }

            //主会话
            if (emptyOnly) {
                result |= cr.update(Conversations.Conversation.CONTENT_URI, Conversations.Conversation.emptyValues, whereAddr, whereArgs);
            } else {
                result |= cr.delete(Conversations.Conversation.CONTENT_URI, whereAddr, whereArgs);
            }
        }

        LogF.w(TAG, String.format("deleteMulit result=%s,boxType=%s,whereAddr:%s,whereTID:%s", result, boxType, listAddr, listThread));
        return result;
    }

    /**
     * Stores a reminder date in the address's ConvFlag row, starting from values that BeanUtils
     * fills from a fresh ConvFlag with notify_date put on top. The update matches only a row whose
     * notify_date differs from date, so it reports false both when no row exists and when the
     * stored date already equals date. An empty address logs and returns false.
     */
    public static boolean setNotify(Context context, String address, long date,SQLiteDatabase db) {
        boolean result = false;
        if (TextUtils.isEmpty(address)) {
            LogF.e("TAG", "!!NullPoint:address when setNotify");
            return false;
        }

        ContentResolver cr = context.getContentResolver();
        ConvFlag mFlag = new ConvFlag();
        ContentValues cv = BeanUtils.fillContentValues(mFlag);
        cv.put("notify_date", date);
        // A non-null database routes the update and insert through the Conversations singleton on
        // that database; otherwise the ContentResolver is used, with the same clauses in both
        // branches.
        if(db != null ) {
            result = Conversations.getInstance().update(db,context, Conversations.ConvFlag.CONTENT_URI, cv, "address" + "=? AND " + "notify_date" + "<>?", new String[]{address, ""+date}) > 0;
            // The insert runs only for a positive date, so clearing with -1 never creates a row:
            // on a missing row or an already cleared one it returns false.
            if (!result && date > 0) {//如果修改失败，说明表中没有这个地址对应的数据，这时需要插入
                cv = BeanUtils.fillContentValuesForInsert(mFlag);
                cv.put("notify_date", date);
                cv.put("address", address);
                Uri insertUri = Conversations.getInstance().insert(db,context, Conversations.ConvFlag.CONTENT_URI, cv);
                if (insertUri != null) {
                    result = true;
                }
            }
        }else {
            result = cr.update(Conversations.ConvFlag.CONTENT_URI, cv, "address" + "=? AND " + "notify_date" + "<>?", new String[]{address, "" + date}) > 0;
            if (!result && date > 0) {//如果修改失败，说明表中没有这个地址对应的数据，这时需要插入
                cv = BeanUtils.fillContentValuesForInsert(mFlag);
                cv.put("notify_date", date);
                cv.put("address", address);
                Uri insertUri = cr.insert(Conversations.ConvFlag.CONTENT_URI, cv);
                if (insertUri != null) {
                    result = true;
                }
            }
        }
        LogF.i(TAG, "setNotify result=" + result + ",addr=" + address + ",time=" + date);
        return result;
    }

    public static boolean setNotify(Context context, String address, long date){

        return setNotify(context,address,date,null);
    }

    /**
     * Rewrites the bean-filled flag values for the address without touching notify_date; any
     * existing row counts as success because the match is on address alone, and a row is inserted
     * when none matched.
     */
    public static boolean setNotify(Context context, String address) {
        boolean result = false;
        if (TextUtils.isEmpty(address)) {
            LogF.e("TAG", "!!NullPoint:address when setNotify");
            return false;
        }
        ContentResolver cr = context.getContentResolver();
        ConvFlag mFlag = new ConvFlag();
        ContentValues cv = BeanUtils.fillContentValues(mFlag);

        result = cr.update(Conversations.ConvFlag.CONTENT_URI, cv, "address" + "=?", new String[]{address}) > 0;
        if (!result ) {//如果修改失败，说明表中没有这个地址对应的数据，这时需要插入
            cv = BeanUtils.fillContentValuesForInsert(mFlag);
            cv.put("address", address);
            Uri insertUri = cr.insert(Conversations.ConvFlag.CONTENT_URI, cv);
            if (insertUri != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Same update-then-insert flow for the missed-call reminder date; the match ignores the stored
     * date, and an insert happens whenever no row matched, whatever date is.
     */
    public static boolean setCallNotify(Context context, String address, long date) {
        boolean result = false;
        if (TextUtils.isEmpty(address)) {
            LogF.e("TAG", "!!NullPoint:address when setNotify");
            return false;
        }

        ContentResolver cr = context.getContentResolver();
        ConvFlag mFlag = new ConvFlag();
        ContentValues cv = BeanUtils.fillContentValues(mFlag);
        cv.put("no_answer_call_notify_date", date);

        result = cr.update(Conversations.ConvFlag.CONTENT_URI, cv, "address" + "=?", new String[]{address}) > 0;
        if (!result ) {//如果修改失败，说明表中没有这个地址对应的数据，这时需要插入
            cv = BeanUtils.fillContentValuesForInsert(mFlag);
            cv.put("no_answer_call_notify_date", date);
            cv.put("address", address);
            Uri insertUri = cr.insert(Conversations.ConvFlag.CONTENT_URI, cv);
            if (insertUri != null) {
                result = true;
            }
        }
        LogF.i(TAG, "setCallNotify result=" + result + ",addr=" + address + ",time=" + date);
        return result;
    }

    /**
     * addresss is concatenated after " in " without bind arguments, so it must already be a
     * parenthesised SQL list; updateAllSeenRead wraps its comma-separated list in parentheses
     * before passing it. Matching rows get -1 as their missed-call reminder date.
     */
    public static void cleanCallNotify(Context context, String addresss) {
        ContentResolver cr = context.getContentResolver();
        ConvFlag mFlag = new ConvFlag();
        ContentValues cv = BeanUtils.fillContentValues(mFlag);
        cv.put("no_answer_call_notify_date", -1);
        cr.update(Conversations.ConvFlag.CONTENT_URI, cv, "address" + " in " + addresss, null);
    }

    /**
     * Pins or unpins a conversation by top_date. A positive date updates only a row that is not
     * pinned (top_date <= 0), so pinning an already pinned row keeps the old date and returns
     * false; a date of 0 or less unpins only a pinned row. An empty address throws rather than
     * returning false.
     */
    public static boolean setTop(Context context, String address, int boxType, long date) {

        boolean result = false;
        if (TextUtils.isEmpty(address)) {
            throw new RuntimeException("!!NullPoint:address when setTop");
        }
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();

        cv.put("top_date", date);
        cv.put("box_type", boxType);

        if (date > 0) {
            result = cr.update(Conversations.ConvFlag.CONTENT_URI, cv, "address" + "=?" + " and " + "top_date" + "<=0",
                    new String[]{address}) > 0;

        } else {
            result = cr.update(Conversations.ConvFlag.CONTENT_URI, cv, "address" + "=?" + " and " + "top_date" + ">0", new String[]{address}) > 0;
        }


        // An insert happens only when pinning and no flag row exists at all, which keeps an
        // already pinned address from gaining a second row.
        if (!result && date > 0 && !hasConvFlag(context, address)) {//如果修改失败，说明表中没有这个地址对应的数据，这时需要插入
            ConvFlag mFlag = new ConvFlag();
            mFlag.setAddress(address);
            mFlag.setTopDate(date);
            mFlag.setBoxType(boxType);
            cv = BeanUtils.fillContentValuesForInsert(mFlag);
            Uri insertUri = cr.insert(Conversations.ConvFlag.CONTENT_URI, cv);
            if (insertUri != null) {
                result = true;
            }
        }
        LogF.w(TAG, "setTop result=" + result + ",addr=" + address + ",boxType=" + boxType + ",time=" + date);
        return result;
    }


    /**
     * Unpins every pinned row whose address is outside the given list. address is concatenated
     * inside "not in (...)" without bind arguments, so the caller passes comma-separated SQL
     * literals without the outer parentheses, which are added here. An empty address throws.
     */
    public static boolean setNotTop(Context context, String address) {
        boolean result = false;
        if (TextUtils.isEmpty(address)) {
            throw new RuntimeException("!!NullPoint:address when setTop");
        }
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();

        cv.put("top_date", -1);
        String where = "address" + " not in (" + address + ")" + " and " + "top_date" + ">0";
        result = cr.update(Conversations.ConvFlag.CONTENT_URI, cv, where, null) > 0;

        LogF.w(TAG, "setNotTop result = " + result + ",where = " + where);
        return result;
    }

    /**
     * Reads top_date from the first flag row matched by buildWhereAddress and reports it pinned
     * when the value is positive; no row or a null cursor gives false, and the cursor is closed in
     * every path.
     */
    public static boolean isTop(Context context, String address) {
        Cursor cur = context.getContentResolver().query(Conversations.ConvFlag.CONTENT_URI,
            new String[]{"top_date"}, Conversations.buildWhereAddress(address), null, null);
        if (cur != null) {
            try {
                if (cur.moveToFirst()) {
                    long time = cur.getLong(0);
                    return time > 0;
                }
            } finally {
                cur.close();
            }
        }
        return false;
    }

    /**
     * Returns the stored top_date when positive and -1 otherwise, so a missing row and an unpinned
     * row look the same to callers.
     */
    public static long getTopTime(Context context, String address) {
        Cursor cur = context.getContentResolver().query(Conversations.ConvFlag.CONTENT_URI,
                new String[]{"top_date"}, Conversations.buildWhereAddress(address), null, null);
        if (cur != null) {
            try {
                if (cur.moveToFirst()) {
                    long time = cur.getLong(0);
                    if (time > 0) {
                        return time;
                    }
                }
            } finally {
                cur.close();
            }
        }
        return -1;
    }

    public static boolean setSlient(Context context, String address, boolean slient) {
       return setSlient(context,address,slient,null);
    }

    /**
     * Turns silent mode on or off. slient_date gets the current time for on and -1 for off, and
     * slient_status gets 1 or 0. An empty address returns false before any query.
     */
    public static boolean setSlient(Context context, String address, boolean slient,SQLiteDatabase db) {
        LogF.i(TAG, "setSlient : address=" + address + ",slient=" + slient);

        if (TextUtils.isEmpty(address)) {
            return false;
        }
        boolean result;
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("slient_date", slient ? TimeManager.currentTimeMillis() : -1L);
        cv.put("slient_status", slient ? 1 : 0);
        if(db == null) {
            // On the provider path, turning on updates only a row not already silent, and turning
            // off only a row that is silent, so repeating the same call returns false.
            if (slient) {
                result = cr.update(Conversations.ConvFlag.CONTENT_URI, cv, "address" + "=? and " + "slient_date" + "<=0",
                        new String[]{address}) > 0;
            } else {
                result = cr.update(Conversations.ConvFlag.CONTENT_URI, cv, "address" + "=? and " + "slient_date" + ">0", new String[]{address}) > 0;

            }


            // An insert happens only when turning on and no flag row exists; slient_status is
            // added only when the ConvFlag table has that column, which hasSlientStatusColumn
            // checks with a query.
            if (!result && slient && !hasConvFlag(context, address)) {//如果修改失败，说明表中没有这个地址对应的数据，这时需要插入
                ConvFlag mFlag = new ConvFlag();
                mFlag.setAddress(address);
                cv = BeanUtils.fillContentValuesForInsert(mFlag);
                cv.put("slient_date", slient ? TimeManager.currentTimeMillis() : -1L);
                if (ConversationUtils.hasSlientStatusColumn(context)) {
                    cv.put("slient_status", slient ? 1 : 0);
                }
                Uri insertUri = cr.insert(Conversations.ConvFlag.CONTENT_URI, cv);
                if (insertUri != null) {
                    result = true;
                }
            }
        }else {
            // The database path matches on address alone, whatever the current state, and inserts
            // whenever nothing matched, for both on and off; this differs from the provider path
            // above.
            result = Conversations.getInstance().update(db, context, Conversations.ConvFlag.CONTENT_URI, cv, "address" + "=?",
                    new String[]{address}) > 0;

            if (!result) {//如果修改失败，说明表中没有这个地址对应的数据，这时需要插入
                ConvFlag mFlag = new ConvFlag();
                mFlag.setAddress(address);
                cv = BeanUtils.fillContentValuesForInsert(mFlag);
                cv.put("slient_date", slient ? TimeManager.currentTimeMillis() : -1L);
                if (ConversationUtils.hasSlientStatusColumn(context,db)) {
                    cv.put("slient_status", slient ? 1 : 0);
                }
                Uri insertUri = Conversations.getInstance().insert(db, context, Conversations.ConvFlag.CONTENT_URI, cv);
                if (insertUri != null) {
                    result = true;
                }
            }

        }
        LogF.i(TAG, "setSlient result=" + result + ",addr=" + address + ",slient=" + slient);
        return result;
    }

    /**
     * Reports silent when the stored slient_date is positive. When slient_status exists but is not
     * 1 for a silent row, it is corrected to 1 through the ContentResolver, so this check can
     * write. Any exception, including a missing slient_date column, is logged and yields false.
     */
    public static boolean isSlient(Context context, String address) {
        try {
            Cursor cur = context.getContentResolver().query(Conversations.ConvFlag.CONTENT_URI,
                    null, Conversations.buildWhereAddress(address), null, null);
            if (cur != null) {
                try {
                    if (cur.moveToFirst()) {
                        long time = cur.getLong(cur.getColumnIndex("slient_date"));
                        int slient_status_column_index = cur.getColumnIndex("slient_status");
                        LogF.d(TAG, "isSlient slient_Status 所在的列:" + slient_status_column_index + ", slent_date : " + time);
                        if (slient_status_column_index != -1) {//该字段可能不存在
                            int slient_status = cur.getInt(slient_status_column_index);
                            LogF.d(TAG, "isSlient slient_Status 所在的列:" + slient_status_column_index + ", slient_status:" + slient_status + ", slent_date:" + time);
                            if (time > 0) {
                                if (slient_status != 1) {//静默状态开关为开的状态 ，数据库中记录的为关闭状态 ， 更新数据库
                                    ContentValues cv = new ContentValues();
                                    cv.put("slient_status", 1);
                                    int update_row_num = context.getContentResolver().update(Conversations.ConvFlag.CONTENT_URI, cv, Conversations.buildWhereAddress(address), null);
                                    LogF.d(TAG, "isSlient 静默状态开关为开的状态 ，数据库中记录的为关闭状态 ， 更新数据库。 更新行数为：  " + update_row_num);
                                }
                            }
                        }
                        return time > 0;
                    }
                } finally {
                    cur.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG,"msg:"+e.getMessage());
        }
        return false;
    }

    public static boolean hasSlientStatusColumn(Context context) {
        return hasSlientStatusColumn(context,null);
    }

    /**
     * Runs a full query of the ConvFlag table just to inspect the cursor's column names, so the
     * answer is correct even when the table has no rows. Exceptions are logged and give false, and
     * the cursor is closed in finally.
     */
    public static boolean hasSlientStatusColumn(Context context,SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            if (db == null) {
                cursor = context.getContentResolver().query(Conversations.ConvFlag.CONTENT_URI, null, null, null, null);
            }else {
                cursor = Conversations.getInstance().query(db, context, Conversations.ConvFlag.CONTENT_URI, null, null, null, null);
            }
            if (cursor != null) {
                int slient_status_column_index = cursor.getColumnIndex("slient_status");
                LogF.d(TAG, "静默开关 状态  slient_status 所在的列 ：  " + slient_status_column_index);
                return slient_status_column_index != -1;
            }
        } catch (Exception e) {
            LogF.e(TAG,e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Clears conversation content but keeps the main rows, using the same address rule as delete:
     * a group address or bit 8 uses an exact bind match, otherwise a phone-number clause. An empty
     * address empties every main row, and a null context does nothing.
     */
    public static void emptyContent(Context context, int boxType,String address) {
        if (context != null) {

            String whereAddr = null;
            String[] whereArgs = null;
            boolean empty = StringUtil.isEmpty(address);
            if (!empty) {
                if (NumberUtils.isGroup(address) || (boxType & 8) > 0) {//可能是群组
                    whereAddr = "address=?";
                    whereArgs = new String[]{address};
                } else {//按照号码处理
                    whereAddr = Conversations.buildWhereAddress(NumberUtils.getPhone(address));
                }
            }

            LogF.w(TAG, "emptyContent:addr=" + address + ",boxType=" + boxType);
            ContentResolver cr = context.getContentResolver();
            if ((boxType & 0x200) > 0) {
                // The copy keeps the put of box_type 1 out of the shared Conversation.emptyValues
                // instance that other callers reuse.
                ContentValues cv = new ContentValues(Conversations.Conversation.emptyValues);
                cv.put("box_type", 1);
                cr.update(Conversations.Conversation.CONTENT_URI, cv, whereAddr,
                        whereArgs);
            } else {
                cr.update(Conversations.Conversation.CONTENT_URI, Conversations.Conversation.emptyValues, whereAddr,
                    whereArgs);
            }
        }
    }

    /**
     * Exact-address version that ignores boxType and never sets box_type; a null context does
     * nothing.
     */
    public static void emptyContent(Context context, String address) {
        if (context != null) {
            String where = "address=?";
            ContentResolver resolver = context.getContentResolver();
            resolver.update(Conversations.Conversation.CONTENT_URI, Conversations.Conversation.emptyValues, where,
                new String[]{address});
        }
    }

    /**
     * Lazily created holder of unread_count 0, reused by every call after the first and never
     * changed after it is filled.
     */
    private static ContentValues emptyUnreadCount;

    public static void updateUnreadCount(Context context,String address) {
        updateUnreadCount(context,address,null);
    }
    /**
     * Zeroes unread_count for one address, matching only rows that are not already 0 so unchanged
     * rows are not rewritten. An empty address drops the filter and writes 0 into every main
     * conversation row.
     */
    public static void updateUnreadCount(Context context,String address,SQLiteDatabase db) {
        boolean empty = StringUtil.isEmpty(address);

        ContentResolver cr = context.getContentResolver();
        if (emptyUnreadCount == null) {
            emptyUnreadCount = new ContentValues();
            emptyUnreadCount.put("unread_count", 0);
        }
        if(db== null) {
            cr.update(
                    Conversations.Conversation.CONTENT_URI,
                    emptyUnreadCount,
                    empty ? null : String.format("%s=? AND %s<>0", "address", "unread_count"),
                    empty ? null : new String[]{address});
        }else {
            Conversations.getInstance().update(db, context, Conversations.Conversation.CONTENT_URI, emptyUnreadCount,
                    empty ? null : String.format("%s=? AND %s<>0", "address", "unread_count"),
                    empty ? null : new String[]{address});
        }
    }

    /**
     * Builds one placeholder per address, so three addresses give "(address IN (?,?,?)) AND
     * unread_count<>0" with the list as arguments. An empty list only logs an error, and there is
     * no chunking for very long lists.
     */
    public static void updateUnreadCount(Context context, ArrayList<String> adds) {
        StringBuilder sb = new StringBuilder();
        if (adds.size() <= 0) {
            LogF.e(TAG, "---------error adds size = " + adds.size() + "---------");
        } else {
            sb.append("?");
            if (adds.size() > 1) {
                for (int i = 1; i < adds.size(); i++) {
                    sb.append(",");
                    sb.append("?");
                }
            }

            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("unread_count", 0);
            String where = "(" + "address" + " IN " + "(" + sb.toString() + "))" + String.format(" AND %s<>0", "unread_count");
            cr.update(Conversations.Conversation.CONTENT_URI, values, where, adds.toArray(new String[0]));
        }
    }

    /**
     * Writes the given values into the main conversation row with that exact address; an empty
     * address or null values skip the write.
     */
    public static void update(Context context, String address, ContentValues values) {
        if (!StringUtil.isEmpty(address) && values != null) {
            int result = context.getContentResolver().update(Conversations.Conversation.CONTENT_URI, values,
                    "address=?", new String[]{address});
            LogF.d(TAG, "update ret = " + result + " address = " + address);
        }
    }

    /**
     * Same write as the two-argument form, routed through the Conversations singleton when a
     * database is given.
     */
    public static void update(Context context, String address, ContentValues values,SQLiteDatabase db) {
        if (!StringUtil.isEmpty(address) && values != null) {
            int result ;
            if(db ==null) {
                result = context.getContentResolver().update(Conversations.Conversation.CONTENT_URI, values,
                        "address=?", new String[]{address});
            }else {
                result = Conversations.getInstance().update(db,context,Conversations.Conversation.CONTENT_URI, values,
                        "address=?", new String[]{address});
            }
            LogF.d(TAG, "update ret = " + result + " address = " + address);
        }
    }

    /**
     * boxType is compared for equality, not tested as a bit: only exactly 32 or 8192 goes to the
     * platform conversation table, and a mask such as 32 | 1 updates the main table instead.
     */
    public static void update(Context context, String address, ContentValues values, int boxType) {
        if (!StringUtil.isEmpty(address) && values != null) {
            int result = 0;
            /*
             * 平台消息更新使用平台会话表
             */
            if (boxType == 32 || boxType == 8192) {
                result = context.getContentResolver().update(Conversations.PlatFormConversation.CONTENT_URI, values,
                        "address=?", new String[]{address});
            } else {
                result = context.getContentResolver().update(Conversations.Conversation.CONTENT_URI, values,
                        "address=?", new String[]{address});
            }
            LogF.d(TAG, "update ret = " + result + " address = " + address +"  boxType = " + boxType);
        }
    }

    /**
     * Same table choice as the boxType overload, with each branch going through the Conversations
     * singleton when a database is given.
     */
    public static void update(Context context, String address, ContentValues values, int boxType,SQLiteDatabase db) {
        if (!StringUtil.isEmpty(address) && values != null) {
            int result = 0;
            /*
             * 平台消息更新使用平台会话表
             */
            if(db == null) {
                if (boxType == 32 || boxType == 8192) {
                    result = context.getContentResolver().update(Conversations.PlatFormConversation.CONTENT_URI, values,
                            "address=?", new String[]{address});
                } else {
                    result = context.getContentResolver().update(Conversations.Conversation.CONTENT_URI, values,
                            "address=?", new String[]{address});
                }
            }else {
                if (boxType == 32 || boxType == 8192) {
                    result = Conversations.getInstance().update(db,context,Conversations.PlatFormConversation.CONTENT_URI, values,
                            "address=?", new String[]{address});
                } else {
                    result = Conversations.getInstance().update(db,context,Conversations.Conversation.CONTENT_URI, values,
                            "address=?", new String[]{address});
                }


            }
            LogF.d(TAG, "update ret = " + result + " address = " + address +"  boxType = " + boxType);
        }
    }
    /**
     * Applies one update per map to the given uri in a single batch, matching each map's address
     * and writing its ContentValues. An empty list returns early, and batch exceptions are logged
     * and not rethrown.
     */
    public static void updateBatch(Context context, Uri uri,ArrayList<Map> iList) {
        LogF.i("deldetesmstest", "updateBatch "+iList.size());
        if (iList.size() == 0) {
            return;
        }

        ContentResolver contentResolver = context.getContentResolver();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        for (Map temp : iList) {

            ContentProviderOperation operation = ContentProviderOperation.newUpdate(uri)
                    .withSelection("address=?", new String[]{(String)temp.get(ADDRESS_KEY)} )
                    .withValues((ContentValues)temp.get(CONTENTVALUES_KEY))
                    .withYieldAllowed(true)
                    .build();

            operations.add(operation);
        }


        try {
            contentResolver.applyBatch("com.bellarix.conversation", operations);
        } catch (RemoteException e){
            e.printStackTrace();
            LogF.e(TAG,e.toString());
        } catch (OperationApplicationException e){
            e.printStackTrace();
            LogF.e(TAG,e.toString());
        }

    }

    /**
     * Marks Message rows of the listed addresses seen, with "update" false, then zeroes their
     * unread counts in the main table. Both statements reuse the same placeholder list and
     * argument array, and an empty list only logs.
     */
    public static void updateSeenSpecify(Context context, ArrayList<String> adds) {
        StringBuilder sb = new StringBuilder();
        if (adds.size() <= 0) {
            LogF.e(TAG, "---------error adds size = " + adds.size() + "---------");
        } else {
            sb.append("?");
            if (adds.size() > 1) {
                for (int i = 1; i < adds.size(); i++) {
                    sb.append(",");
                    sb.append("?");
                }
            }
            String[] addArgs = adds.toArray(new String[0]);
            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("seen", 1);
            values.put("update", false);
            String where = "(" + "address" + " IN " + "(" + sb.toString() + "))" + String.format(" AND %s<>1", "seen");
            cr.update(Conversations.Message.CONTENT_URI, values, where, addArgs);
            
            ContentValues cv = new ContentValues();
            cv.put("unread_count", 0);
            String clazz = "(" + "address" + " IN " + "(" + sb.toString() + "))" + String.format(" AND %s<>0", "unread_count");
            cr.update(Conversations.Conversation.CONTENT_URI, cv, clazz, addArgs);
            
        }
    }

    public static void updateSyncSeen(Context context,int boxType,String address,long maxDate) {
        updateSyncSeen(context,boxType,address,maxDate,null);
    }

    /**
     * Forwards to updateSeen with no thread id, so maxDate limits the seen marking to rows dated
     * at or before it.
     */
    public static void updateSyncSeen(Context context,int boxType,String address,long maxDate,SQLiteDatabase db) {
        updateSeen(context,boxType,address,null,maxDate,db);
    }

    /** Clears the reminder date of every chat that has one. */
    public static void updateNotify(Context context) {
        // Only rows with a positive notify_date are touched; -1 is the cleared value that
        // setNotify also writes.
        ContentValues cv = new ContentValues();
        cv.put("notify_date", -1);
        context.getContentResolver().update(Conversations.ConvFlag.CONTENT_URI, cv, "notify_date>0", null);
    }

    public static boolean updateNotify(Context context,String address,long date){
        return updateNotify(context,address,date,null);
    }


    /**
     * Clears the address's reminder when its stored notify_date is at or before date, returning
     * setNotify's result; otherwise, or when no row exists, it returns true. Stored 1000 with date
     * 1500 clears it; stored 2000 keeps it. Stored -1 with date 1500 calls setNotify with -1,
     * whose "<>" guard matches nothing, so the result is false.
     */
    public static boolean updateNotify(Context context,String address,long date,SQLiteDatabase db){
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        Cursor cur ;
        if(db == null) {
            cur = context.getContentResolver().query(Conversations.ConvFlag.CONTENT_URI,
                    new String[]{"notify_date"}, Conversations.buildWhereAddress(address), null, null);
        }else {
            cur = Conversations.getInstance().query(db,context,Conversations.ConvFlag.CONTENT_URI,
                    new String[]{"notify_date"}, Conversations.buildWhereAddress(address), null, null);
        }
        if (cur != null) {
            try {
                if (cur.moveToFirst()) {
                    long l = cur.getLong(0);
                    LogF.d(TAG, "updateNotify,addr=" + address + ",l=" + l + " time=" + date);
                    if (l <= date) {
                        return setNotify(context, address, -1,db);
                    }
                }
            } finally {
                cur.close();
            }
        }
        return true;
    }


    public static void updateSeen(Context context, int boxType,String address) {
        // The overload chain fills the defaults: no thread id, a maxDate of 0 meaning no date
        // limit, and a null database meaning the ContentResolver.
        updateSeen(context,boxType,address,null);
    }

    public static void updateSeen(Context context, int boxType,String address,String threadId) {
        updateSeen(context,boxType,address,threadId,0);
    }

    public static void updateSeen(Context context, int boxType,String address,String threadId,long maxDate) {
        updateSeen(context,boxType,address,threadId,maxDate,null);
    }

    /**
     * Marks messages of one conversation seen in the tables chosen by boxType. where
     * (buildWhereAddress plus seen<>1, with no arguments) serves the Message table, and where2
     * (exact bind match plus seen 0 or null) serves the group and system tables. An empty address
     * drops the filters and marks every row; a null context does nothing.
     */
    public static void updateSeen(Context context, int boxType,String address,String threadId,long maxDate,SQLiteDatabase db) {
        if (context != null) {
            LogF.d(TAG, "updateSeen, boxType=" + boxType + ",addr=" + address + ",time:" + maxDate);
            boolean empty = StringUtil.isEmpty(address);
            String where = Conversations.buildWhereAddress(address) + String.format( " AND %s<>1", "seen");
            String where2 = String.format("%s=? AND (%s=0 OR %s is null) ", "address", "seen", "seen");
            String[] where2Args = empty ? null : new String[]{address};

            // A positive maxDate appends a date limit to both clauses: maxDate 1700 adds " AND
            // date<=1700". The platform branch below uses neither clause, so it ignores this
            // limit.
            if (maxDate > 0) {
                String whereDate = String.format("%s<=%s", "date", maxDate);
                where2 += " AND " + whereDate;
                where += " AND " + whereDate;
                LogF.i(TAG, "updateSyncSeen,where2=" + where2);
                LogF.i(TAG, "updateSyncSeen,where=" + where);
            }


            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("seen", 1);

            if ((boxType & 8) > 0) {
                if(db != null){
                    Conversations.getInstance().update(db,context,Conversations.Group.CONTENT_URI, values, empty ? null : where2,
                            where2Args);
                }else {
                    cr.update(Conversations.Group.CONTENT_URI, values, empty ? null : where2,
                            where2Args);
                }
                LogF.i(TAG, "updateSeen completed for table<GroupChat>,values:" + values + ",where2:" + where2);
            }

            // 系统消息
            if ((boxType & 0x10) > 0) {
                if(db != null){
                        Conversations.getInstance().update(db,context,Conversations.SysMsg.CONTENT_URI, values, empty ? null : where2,
                                where2Args);
                }else {
                    cr.update(Conversations.SysMsg.CONTENT_URI, values, empty ? null : where2,
                            where2Args);
                }
                LogF.i(TAG, "updateSeen completed for table<SysMsg>,values:" + values + ",where2:" + where2);
            }

            // 平台消息
            if ((boxType & 0x20) > 0 || (boxType & 0x2000) > 0) {
                // The address entry added here stays in the shared values, so when a Message bit
                // is also set the Message update further down writes this address too.
                if (!empty) {
                    values.put("address", address);
                }
                // Platform rows are matched by LIKE with the address between wildcards, so "123"
                // also matches any address that merely contains 123.
                if(db != null){
                    Conversations.getInstance().update(db,context,Conversations.Platform.CONTENT_URI, values,
                            empty ? null : "address" + " like ?", empty ? null : new String[]{"%" + address + "%"});
                }else {
                    cr.update(Conversations.Platform.CONTENT_URI, values,
                            empty ? null : "address" + " like ?", empty ? null : new String[]{"%" + address + "%"});
                }
                LogF.i(TAG, "updateSeen completed for table<Platform>,values:" + values);
            }

            // 邮箱小助手
            if ((boxType & 0x1000) > 0) {
                MailAssistantUtils.updateSeen(context, db);
                LogF.i(TAG, "updateSeen completed for table<MailAssistant>");
            }

            //OA邮件
            if (boxType == 16384 || boxType == 32768) {
                MailOAUtils.updateConvSeen(context,address,db);
                updateUnreadCount(context,address,db);
                LogF.i(TAG, "updateSeen completed for OA");
            }

            if (boxType == 65536) {
                MailOAUtils.updateSeenRead(context, address, address, boxType,db);
            }



            // Message rows are updated for bit 1 or for boxType exactly 256, 1024 or 512, using
            // where, which binds no arguments.
            if ((boxType & 1) > 0 || boxType == 256
                    || boxType == 1024 || boxType == 512) {

                if(db != null){
                    Conversations.getInstance().update(db,context,Conversations.Message.CONTENT_URI, values, empty ? null : where,
                            null);
                }else {
                    cr.update(Conversations.Message.CONTENT_URI, values, empty ? null : where,
                            null);
                }
                LogF.i(TAG, "updateSeen completed for table<Message>,values:" + values + ",where:" + where);
            }
        }
    }

    /**
     * Marks everything seen in one pass. Group and system tables are updated for all unseen rows.
     * cleanMap values keyed 32, 1, 65536 and -1 are comma-separated SQL literal lists for
     * platform, Message, MailOA and main conversation rows, concatenated after "in" without bind
     * arguments. A missing or empty entry skips its step, and a null map throws at the first get.
     */
    public static void updateAllSeenRead(Context context, HashMap<Integer, String> cleanMap) {
        if (context != null) {
            String where2 = String.format( "(%s<>1 OR %s<>1)", "seen", "read");

            String where = String.format( "%s<>1", "seen");

            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("seen", 1);

            ContentValues values2 = new ContentValues();
            values2.put("seen", 1);
            values2.put("read", 1);

            ContentValues cvUnread = new ContentValues();
            cvUnread.put("unread_count", 0);

            // "update" is set to false before the first write; the later puts of the same key
            // leave values unchanged.
            values.put("update", false);
            cr.update(Conversations.Group.CONTENT_URI, values, where, null);

            values.put("update", false);
            cr.update(Conversations.SysMsg.CONTENT_URI, values, where, null);

            String addreses = cleanMap.get(32);
            if (!TextUtils.isEmpty(addreses)) {
                values.put("update", false);
                addreses = "(" + addreses + ")";
                // Platform detail rows become seen, and their conversations get unread_count 0,
                // for the listed addresses only.
                int result = cr.update(Conversations.Platform.CONTENT_URI, values, where + " and " + "address" + " in " + addreses, null);
                int result1 = cr.update(Conversations.PlatFormConversation.CONTENT_URI, cvUnread, "address" + " in " + addreses, null);
                LogF.d(TAG,"----ret :"+result+" ret1 : " + result1 + "----");
            }

            String imReadClean = cleanMap.get(1);
            if (!TextUtils.isEmpty(imReadClean)) {
                values.put("update", false);
                imReadClean = "(" + imReadClean + ")";
                int result = cr.update(Conversations.Message.CONTENT_URI, values, where + " and " + "address" + " in " + imReadClean, null);
                LogF.d(TAG, "----ret :" + result + "----");
            }

            String mailOaClean = cleanMap.get(65536);
            if (!TextUtils.isEmpty(mailOaClean)) {
                values.put("update", false);
                mailOaClean = "(" + mailOaClean + ")";

                // MailOA rows use values2, setting both seen and read, and match rows where either
                // flag is not yet 1.
                int result = cr.update(Conversations.MailOA.CONTENT_URI, values2, where2 + " and " + "address" + " in " + mailOaClean, null);
                LogF.d(TAG, "----ret :" + result + "----");
            }


            String mainConversCleanRead = cleanMap.get(-1);
            if (!TextUtils.isEmpty(mainConversCleanRead)) {
                mainConversCleanRead = "(" + mainConversCleanRead + ")";

                // Main rows get unread_count 0, and the already parenthesised list goes to
                // cleanCallNotify to clear missed-call reminders.
                int result = cr.update(Conversations.Conversation.CONTENT_URI, cvUnread, "address" + " in " + mainConversCleanRead, null);
                cleanCallNotify(context, mainConversCleanRead);
                LogF.d(TAG, "----ret :" + result + "----");
            }
            
            //清除协同办公已读。
            MailOAUtils.updateAllSeen(context);
        }
    }

    /**
     * Zeroes unread counts in the four conversation tables, writing only rows whose count is
     * nonzero.
     */
    public static void updateAllUnreadCount(Context context) {
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("unread_count", 0);
        cr.update(Conversations.Conversation.CONTENT_URI, cv, "unread_count<>0 ", null);
        cr.update(Conversations.PlatFormConversation.CONTENT_URI, cv, "unread_count<>0 ", null);
        cr.update(Conversations.MailOAConversation.CONTENT_URI, cv, "unread_count<>0 ", null);
        cr.update(Conversations.MailAssistantConversation.CONTENT_URI, cv, "unread_count<>0 ", null);
    }

    /**
     * Returns the timestamp of the first main conversation row whose address equals sendName, or
     * -1 when there is no row, no context or an empty name.
     */
    public static long getPrinofenConvInfo(Context context, String sendName) {
        long result = -1;

        if(context!=null && !TextUtils.isEmpty(sendName)) {
            //添加查询条件
            String where = "address=?";
            //飞信
            //添加查询的列名
            String[] col = new String[]{"timestamp"};
            //　调用contentProvider查询方法
            Cursor cursor = context.getContentResolver().query(Conversations.Conversation.CONTENT_URI, col, where, new String[]{sendName}, null);
            if(cursor!=null) {
                try {
                    if (cursor.moveToFirst()) {
                        result = cursor.getLong(0);
                    }

                } finally {
                    cursor.close();
                }
            }
        }

        return result;
    }
    /**
     * Saves or clears the draft in the address's ConvFlag row. Empty content stores the draft with
     * date -1, and non-empty content stores it with the current time. A missing context or address
     * only logs.
     */
    public static void updateDraft(Context mContext, String address, String content) {

        if(mContext == null || TextUtils.isEmpty(address) ){
            LogF.d(TAG,"updateDraft error parm context : " + mContext + " address : " + address);
            return;
        }
        ContentResolver cr = mContext.getContentResolver();
        ContentValues cv = new ContentValues();
        long dateInCv;
        if (TextUtils.isEmpty(content)) {
           //如果草稿为空的话，将date设为-1
            dateInCv = -1;
        } else {
            dateInCv = TimeManager.currentTimeMillis();
        }
        cv.put("draft", content);
        cv.put("date", dateInCv);
        boolean ret = cr.update(Conversations.ConvFlag.CONTENT_URI, cv, "address" + "=?", new String[]{address}) > 0;
        // An insert is made only for non-empty content, so clearing a draft for an address without
        // a flag row creates nothing and leaves ret false.
        if (!ret && !TextUtils.isEmpty(content)) {//如果修改失败，说明表中没有这个地址对应的数据，这时需要插入
            ConvFlag mFlag = new ConvFlag();
            mFlag.setAddress(address);
            mFlag.setDraft(content);
            mFlag.setDate(dateInCv);
            cv = BeanUtils.fillContentValuesForInsert(mFlag);
            Uri insertUri = cr.insert(Conversations.ConvFlag.CONTENT_URI, cv);
            if (insertUri != null) {
                ret = true;
            }
        }
        LogF.d(TAG,"updateDraft ret : " + ret );

    }
}
