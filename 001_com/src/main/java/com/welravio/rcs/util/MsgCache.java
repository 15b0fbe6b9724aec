/*
 * Preloads the newest messages of one conversation through a LoaderManager and hands the Cursor to
 * a ConvListCallback; whichever arrives first waits for the other. initLoader stores address, box
 * type and time bound, then starts loader ID. onCreateLoader builds either one CursorLoader over
 * ExtInbox (box type 8) or a MessageCursorLoader with SMS, MMS and RCS queries, after resolving a
 * thread id. onLoadFinished and setFragmentCallback lock the singleton: the one that finds the
 * other's part present delivers the cursor and calls release. While ENABLE is false, initLoader
 * and setFragmentCallback return at once.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.ui.adapter.message.MessageCursorLoader;
import com.welravio.rcs.ui.fragment.callback.ConvListCallback;

import java.util.Random;

public class MsgCache implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG="MsgCache";

    /**
     * Row limit per source when no time bound is used; the non-ExtInbox branch always applies it.
     */
    private static final int mMessageLoadCount=10;
    /**
     * Loader id drawn once per process from a clock-seeded Random, so it rarely matches another
     * loader id in the same LoaderManager.
     */
    public static final int ID=new Random(System.currentTimeMillis()).nextInt();
    /**
     * Created lazily by get() with double-checked locking; its monitor is also the lock for
     * handing the cursor over.
     */
    private static MsgCache instance;
    
    private LoaderManager lManager;
    private ConvListCallback callback;
    /**
     * 8 selects the ExtInbox query in onCreateLoader; any other value selects the combined message
     * query.
     */
    private int boxType;
    private String address;
    /**
     * Filled step by step in onCreateLoader and cleared only by release; a value still set is
     * reused by the next load.
     */
    private String threadId;
    /**
     * Lower date bound for the ExtInbox query; 0 or less keeps the bound but switches to the row
     * limit.
     */
    private long loadTime;
    /**
     * Holds the cursor when loading finishes before any callback has been registered.
     */
    private Cursor tmpCursor;
    private long debugTime;

    public static MsgCache get(){
        if(instance==null){
            synchronized (MsgCache.class){
                if(instance==null){
                    instance=new MsgCache();
                }
            }
        }
        return instance;
    }

    /**
     * Gate checked at the start of initLoader and setFragmentCallback.
     */
    public static final boolean ENABLE=false;
    public void initLoader(LoaderManager lManager, int boxType, String address,
                           long loadTime) {
        if(!ENABLE)return;
        // An empty address starts no load and leaves the earlier fields unchanged.
        if(TextUtils.isEmpty(address))return;

        MsgCache.this.lManager=lManager;
        MsgCache.this.boxType=boxType;
        MsgCache.this.address=address;
        MsgCache.this.loadTime=loadTime;
        // The fields are stored first because onCreateLoader reads them when the LoaderManager
        // creates the loader.
        lManager.initLoader(ID, null, MsgCache.this);
        LogF.d("MsgCache","initLoader ["+address+"] type="+boxType+",loadTime="+loadTime);
    }

    public void setFragmentCallback(ConvListCallback callback) {
        if(!ENABLE)return;

        // Locks on instance, so get() must have created the singleton first; sharing this lock
        // with onLoadFinished means only one of the two delivers a given cursor.
        synchronized (instance){
            LogF.d("MsgCache","onLoadFinished");
            this.callback =callback;
            if(tmpCursor!=null){
                LogF.d("MsgCache","setCallback.send.callback");
                // release also clears callback, so the callback set here serves this one cursor
                // only.
                callback.onLoadFinished(tmpCursor);
                MsgCache.this.release();
            }else{
                LogF.d("MsgCache","setCallback.wait.callback");
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        Context context=RcsApplication.getApplication();
        String sortOrder;
        Loader<Cursor> loader;
        if (boxType == 8) {
            // loadTime is formatted into the SQL. With loadTime 0 the clause is date>=0, and the
            // LIMIT 10 order below caps the rows; a positive loadTime returns every row from that
            // time on, newest first.
            String selection = String.format("address=? AND type<>3 AND date>=%s", loadTime);
            if(loadTime>0){
                sortOrder = "date DESC";
            }else{
                sortOrder = String.format("date DESC LIMIT %s", mMessageLoadCount);
            }
            // Each row is tagged with the constant box_type 8, the same value that selected this
            // branch.
            String[] projection = new String[]{"_id", "8 AS box_type",
                    "msg_id", "address", "send_address", "person",
                    "body", "date", "type", "status",
                    "locked", "error_code", "ext_url",
                    "ext_title", "ext_file_name", "ext_file_path",
                    "ext_size_descript", "ext_file_size", "ext_down_size",
                    "ext_thumb_path", "thread_id", "read",
                    "ext_file_size", "ext_down_size", "ext_short_url",
                    "seen", "notify_date"};
            loader= new CursorLoader(context, Conversations.ExtInbox.CONTENT_URI,projection, selection, new String[]{String.valueOf(address)}, sortOrder);
        } else {
            // Group addresses are matched literally; other addresses go through
            // buildAddressSelection on the NumberUtils phone form. Rows with type 3 are excluded,
            // and an empty address gives 0=1, which matches nothing.
            String selection = !StringUtil.isEmpty(address) ? (NumberUtils.isGroup(address) ? String.format("address='%s'", address) : Conversations.buildAddressSelection(NumberUtils.getPhone(address))) + " AND type<>3" : "0=1";

            // The thread id is looked up in order: ConvCache's id map, the cached Conversation,
            // the conversation provider, then the SMS table. Each later step runs only while
            // threadId is still empty.
            if(TextUtils.isEmpty(threadId)){
               threadId=ConvCache.get().getThreadId(address);
            }

            if(StringUtil.isEmpty(threadId)){
                Conversation conv=ConvCache.get().get(address);
                if(conv!=null){
                    threadId=conv.getThreadId();
                }
            }

            MessageCursorLoader smsAndInboxAndRichmessageLoader = new MessageCursorLoader(context);

            sortOrder = String.format("date DESC LIMIT %s", mMessageLoadCount);

            // The provider lookup runs only with ConvCache.dbCacheEnable on and only for non-group
            // addresses; an id it finds is stored back into ConvCache.
            if (ConvCache.dbCacheEnable && StringUtil.isEmpty(threadId)) {
                LogF.w(TAG,address + " without threadId,try load again from Conv");
                if (!NumberUtils.isGroup(address)) {
                    Cursor convcursor=context.getContentResolver().query(Conversations.ConversationList.CONTENT_URI, new String[]{"thread_id"},Conversations.buildAddressSelection(NumberUtils.getPhone(address)), null, null);
                    if (convcursor != null) {
                        try {
                            if (convcursor.moveToFirst()) {
                                threadId = convcursor.getString(0);
                                ConvCache.get().addThreadId(address,threadId);
                            }
                        } finally {
                            convcursor.close();
                        }
                    }
                }
            }

            // The SMS fallback needs an address that NumberUtils.isMobileNO accepts.
            if (StringUtil.isEmpty(threadId) && address != null && NumberUtils.isMobileNO(address)) {
                LogF.w(TAG,address + " without threadId,try load again from sms");
                if (!NumberUtils.isGroup(address)) {
                    // Takes thread_id from the first SMS row with exactly this address, in the
                    // provider's order.
                    Cursor oldconv=context.getContentResolver().query(Conversations.Sms.CONTENT_URI, new String[]{"thread_id"}, "address=?", new String[]{address}, null);
                    if (oldconv != null) {
                        try {
                            if (oldconv.moveToFirst()) {
                                threadId = oldconv.getString(0);
                            }
                        }finally {
                            oldconv.close();
                        }
                    }
                    // Confirms the id against the thread's own address; a thread with no rows
                    // keeps the id, while a mismatch leaves only the RCS query below.
                    if(!TextUtils.isEmpty(threadId)) {
                        Cursor addressConv=context.getContentResolver()
                                .query(Conversations.Sms.THREAD_ADDRESS_URI, new String[]{"address"}, "_id=" + threadId, null, null);
                        if(addressConv!=null){
                            try {
                                if(addressConv.moveToFirst()){
                                    String destAddress = NumberUtils.getPhone(addressConv.getString(0));//address might be null
                                    // 线程号对应的号码与当前号码不一致时不使用该线程号
                                    if(!address.equals(destAddress)){
                                        threadId=null;
                                    }
                                }
                            } finally{
                                addressConv.close();
                            }
                        }
                    }
                }
            }

            // With a thread id, SMS and MMS queries are added before the RCS one, each limited to
            // 10 rows by sortOrder.
            if(!StringUtil.isEmpty(threadId)){
                LogF.w(TAG,"load sms:"+address+" threadId="+threadId);

                String smsInboxSelection = String.format("thread_id=%s AND type<>3 ", threadId);
                String mmsInboxSelection = String.format("thread_id=%s AND type<>3 ", threadId);
                // Missing RCS columns are aliased to NULL or -1, and rows are tagged box_type
                // 1025, so every source exposes the same column names.
                smsAndInboxAndRichmessageLoader.addQuery(new MessageCursorLoader.QueryParams(Conversations.Sms.CONTENT_URI, new String[]{
                        "_id", "1025 AS box_type", "-1 AS msg_id", "thread_id",
                        "address", "person", "body", "date", "type", "status",
                        "read", "locked", "error_code", "NULL AS ext_url", "NULL AS ext_short_url", "NULL AS ext_title", "NULL AS ext_file_name",
                        "NULL AS ext_file_path", "NULL AS ext_thumb_path", "NULL AS ext_size_descript", "-1 AS ext_file_size", "-1 AS ext_down_size", "read AS seen",
                        "NULL AS send_address"
                }, smsInboxSelection, null, sortOrder));
                // MMS dates are multiplied by 1000 to match the millisecond dates of the other
                // sources. The address column is filled with the conversation address, and
                // error_code comes from a subquery on pending_msgs joined to pdu for this thread.
                smsAndInboxAndRichmessageLoader.addQuery(new MessageCursorLoader.QueryParams(Uri.parse("content://mms"), new String[]{
                        "_id", "513 AS box_type", "-1 AS msg_id", "thread_id",
                        String.format("'%s' AS address", address), "NULL AS person", "sub AS body", "date * 1000 AS date", "msg_box AS type", "msg_box AS status",
                        "read", "locked", "(select a.err_type from pending_msgs a,pdu b where (a.msg_id=b._id AND b.thread_id=" + threadId + ")) AS error_code",
                        "NULL AS ext_url", "NULL AS ext_short_url", "m_type AS ext_title", "st AS ext_file_name", "NULL AS ext_file_path",
                        "NULL AS ext_thumb_path", "NULL AS ext_size_descript", "m_size AS ext_file_size", "exp AS ext_down_size", "read AS seen",
                        "NULL AS send_address"
                }, mmsInboxSelection, null, sortOrder));
            }else{
                LogF.w(TAG,address + " only rcs");
            }

            // The RCS query is always added and filters by address rather than by thread id.
            smsAndInboxAndRichmessageLoader.addQuery(new MessageCursorLoader.QueryParams(Conversations.Messages.CONTENT_URI, new String[]{
                    "_id", "1 AS box_type", "msg_id", "thread_id", "address",
                    "person", "body", "date", "type", "status", "read",
                    "locked", "error_code", "ext_url", "ext_short_url", "ext_title", "ext_file_name",
                    "ext_file_path", "ext_thumb_path", "ext_size_descript", "ext_file_size", "ext_down_size",
                    "seen", "send_address"
            }, selection, null, sortOrder));
            loader=smsAndInboxAndRichmessageLoader;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // With a callback present the cursor is delivered and everything is released; otherwise
        // the cursor waits in tmpCursor for setFragmentCallback.
        synchronized (instance){
            LogF.d("PTIME","MsgCache.onLoadFinished endTime="+ SystemClock.uptimeMillis());
            LogF.d("MsgCache","onLoadFinished");
            if(callback!=null){
                LogF.d("MsgCache","onLoadFinished.send.callback");
                callback.onLoadFinished(cursor);
                this.release();
            }else{
                LogF.d("MsgCache","onLoadFinished.wait.callback");
                this.tmpCursor=cursor;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {


    }

    /**
     * Destroys loader ID so that a later initLoader creates a fresh loader from the new fields,
     * then clears the per-conversation state; boxType is the one field left unchanged.
     */
    private void release() {
        LogF.d(TAG,"release All");
        if(lManager!=null){
            lManager.destroyLoader(ID);
        }
        callback =null;
        tmpCursor=null;
        lManager=null;
        address=null;
        threadId=null;
        loadTime=0;
    }
}
