/*
 * Searches chat text for a keyword and returns one row per conversation with its number of
 * matches. Results come either from the search database through FtsSearchHelper, or directly from
 * the main Message and GroupChat tables merged into one cursor. A separate method searches the
 * system SMS provider the same way. Every path binds the keyword as a %...% LIKE pattern escaped
 * with '/'.
 */
package com.galratec.module_message.fts;

import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.provider.Telephony;
import android.text.TextUtils;

import com.ixvono.business.util.DbOperateUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

public class MessageSearchImpl {
    public static final String TAG = "MessageSearchImpl";

    /**
     * The provider wraps the selection in parentheses. This string closes that group, adds GROUP
     * BY address, and reopens a group for the provider's closing parenthesis.
     */
    private static final String QUERY_MMSSMS_WHERE = "body LIKE ? escape '/') group by (address";
    
    /**
     * Counts matching Message rows per address and joins each count to its Conversation row,
     * newest conversation first. The type filter is the same set the search triggers mirror.
     */
    private static final String QUERY_SINGLEMSG = "SELECT c.address,c.person,g.date,g.body,c.box_type,g.count,-1 as thread_id FROM Conversation as c INNER JOIN\n" +
            "(SELECT body,date,address,count(*) as count FROM Message  WHERE Message.body LIKE ? escape '/'  AND ( ( type<>3 AND type>0 AND type<10 ) OR type = 210 OR type = 321 OR type = 147456)  GROUP BY address) as g\n" +
            " WHERE c.address = g.address ORDER BY c.date desc";

    /**
     * The same query, run over GroupChat.
     */
    private static final String QUERY_GROUPMSG = "SELECT c.address,c.person,g.date,g.body,c.box_type,g.count,-1 as thread_id FROM Conversation as c INNER JOIN\n" +
            "(SELECT body,date,address,count(*) as count FROM GroupChat  WHERE GroupChat.body LIKE ? escape '/'  AND ( ( type<>3 AND type>0 AND type<10 ) OR type = 210 OR type = 321 OR type = 147456)  GROUP BY address) as g\n" +
            " WHERE c.address = g.address ORDER BY c.date desc";

    public static Cursor searchConv(Context context, String keyword) {
        Cursor cursor;
        FtsSearchHelper.isInit = false;
        if (FtsSearchHelper.isInit) {
            long srart = TimeManager.currentTimeMillis();
            cursor = FtsSearchHelper.queryMsgConv(context, keyword);
            int coutn = cursor.getCount();
            long end = TimeManager.currentTimeMillis();
            LogF.d("MessageSearchImplksbk performance", "searchConv fts: " + keyword + " ,count: " + coutn + " : " + (end - srart));
        } else {
            // Single-chat rows come first in the merged cursor, then group rows. getCount runs
            // both queries, so the logged time includes them.
            long srart = TimeManager.currentTimeMillis();
            Cursor single = searchSingleMessageConv(context, keyword);
            Cursor group = searchGroupMessageConv(context, keyword);
            final Cursor[] cursors = new Cursor[]{single, group};
            Cursor normalCur = new MergeCursor(cursors);
            cursor = normalCur;
            int coutn = cursor.getCount();
            long end = TimeManager.currentTimeMillis();
            LogF.d("MessageSearchImplksbk performance", "searchConv normal: " + keyword + " ,count: " + coutn + " : " + (end - srart));
        }
        return cursor;
    }

    /**
     * Returns the same per-conversation cursor shape as searchConv, read from the search database
     * when FtsSearchHelper.isInit is true, and logs no timings.
     */
    public static Cursor searchMsg(Context context, String address, String keyword) {
        Cursor cursor;
        if (FtsSearchHelper.isInit) {
            LogF.d(TAG, "search fts : " + keyword);
            cursor = FtsSearchHelper.queryMsgConv(context, keyword);
        } else {
            LogF.d(TAG, "search normal: " + keyword);
            Cursor single = searchSingleMessageConv(context, keyword);
            Cursor group = searchGroupMessageConv(context, keyword);
            final Cursor[] cursors = new Cursor[]{single, group};
            Cursor normalCur = new MergeCursor(cursors);
            cursor = normalCur;
        }
        return cursor;
    }
    

    public void close() {
    }


    // 群聊搜索
    public static Cursor searchGroupMessageConv(Context context, String keyword) {
        // Runs on the main database through DbOperateUtil; the caller closes the cursor.
        String[] args = new String[]{"%" + escapeLike(keyword) + "%"};
        Cursor msgCursor = DbOperateUtil.query(context, QUERY_GROUPMSG, args);
        return msgCursor;
    }
    
    // 单聊搜索
    public static Cursor searchSingleMessageConv(Context context, String keyword) {
        String[] args = new String[]{"%" + escapeLike(keyword) + "%"};
        Cursor msgCursor = DbOperateUtil.query(context, QUERY_SINGLEMSG, args);
        return msgCursor;
    }

    private static String escapeLike(String keyword) {
        return keyword.replace("/", "//").replace("%", "/%").replace("_", "/_");
    }

    /**
     * Returns null, not an empty cursor, for a null or empty keyword, so callers must check for
     * it. Otherwise box_type is fixed at 1024 and person is empty so rows line up with the chat
     * searches, sorted newest first.
     */
    public static Cursor searchMmsSmsConv(Context context, String keyword) {
        Cursor cursor = null;
        if (!TextUtils.isEmpty(keyword)) {
            String[] projection = new String[]{"date", "thread_id", "address", "body", "count(*) as count", "1024 as box_type", " '' as person"};
            String[] args = new String[]{"%" + escapeLike(keyword) + "%"};
            cursor = context.getContentResolver().query(Telephony.Sms.CONTENT_URI, projection, QUERY_MMSSMS_WHERE, args, "date DESC");
        }
        return cursor;

    }
}
