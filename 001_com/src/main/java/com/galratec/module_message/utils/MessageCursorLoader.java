/*
 * Loads messages in the background by running one content-provider query for each registered
 * MessageQueryData, merging the cursors and wrapping them in a SortCursor. Each query uses its own
 * selection, arguments and order unless it carries a valid NoFirstQueryCondition, whose formatted
 * selection and order replace them. When a CursorToDataHelper is attached, loadInBackground passes
 * it the finished cursor. The helper turns every row into a model object through
 * getValueFromCursor, which maps columns onto Message fields and adjusts PC message types. Query
 * data and the helper are read during the load, so callers register them before it runs.
 */
package com.galratec.module_message.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;

import com.cmcc.cmrcs.android.ui.utils.MulitCursorLoader;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.BeanUtils;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;

/**
 * Holds the query list and the optional helper as instance state, and loadInBackground reads both
 * on the loader's background thread.
 */
public class MessageCursorLoader extends MulitCursorLoader {
    private static final String TAG = "MessageCursorLoader";
    private static final boolean DEBUG = true;
    public static final String MY_MESSAGE_TAG = "t-f-mp";
    /**
     * Queries run in insertion order and their cursors are merged in that order, so the first data
     * added supplies the first rows of the MergeCursor handed to SortCursor.
     */
    private ArrayList<MessageQueryData> mMessageDataList = new ArrayList<>();
    /**
     * Optional. When it is null, loadInBackground always fills the cursor window and skips row
     * conversion.
     */
    CursorToDataHelper mDataHelper;

    /**
     * Supplies a replacement selection and order for one query. loadInBackground uses it only when
     * isValid returns true, and then drops that query's selection arguments.
     */
    public static interface NoFirstQueryCondition {

        String getSelection();

        String getOrder();

        boolean isValid() ;

    }

    /**
     * The prefix is a String.format pattern whose first two placeholders receive the message time
     * and the update time, in that order.
     */
    public static class MessageQueryCondition implements NoFirstQueryCondition{

        private String mPrefixSelection = null;
        /**
         * Both defaults fail isValid, so the condition stays inactive until setTime supplies
         * values of 0 or more. Both -1 and -100 count as unset.
         */
        private long mMsgTime = -1;
        private long mCurrentUpdateTime = -100;
        private String mOrder = null;

        public void setOrder(String order) {
            mOrder = order;
        }

        public void setPrefix(String prefix) {
            mPrefixSelection = prefix;
        }

        /**
         * Example: setTime(5000, 0) makes the condition valid, because 0 passes the > -1 check,
         * while setTime(5000, -1) leaves it invalid.
         */
        public void setTime(long time, long currentUpdateTime) {
            mMsgTime = time;
            mCurrentUpdateTime = currentUpdateTime;
        }

        @Override
        public String getSelection() {
            // Example: prefix "date < %d and update_time > %d" with times 5000 and 1200 yields
            // "date < 5000 and update_time > 1200". The values are written into the selection text
            // rather than bound, which is why loadInBackground clears the selection arguments.
            return String.format(mPrefixSelection, mMsgTime, mCurrentUpdateTime);
        }

        @Override
        public String getOrder() {
            return mOrder;
        }

        @Override
        public boolean isValid() {
            // Needs a prefix and two non-negative times. A null order does not make it invalid, so
            // a valid condition can also clear the query's sort order.
            return mPrefixSelection != null && mMsgTime > -1
                    && mCurrentUpdateTime > -1 ;
        }
    }

    /**
     * Null entries are dropped, so the list never holds null and loadInBackground can dereference
     * every element.
     */
    public void addMessageData(MessageQueryData data) {
        if (data != null) {
            mMessageDataList.add(data);
        }
    }

    /**
     * Returns the live list rather than a copy, so adding to it directly bypasses the null check
     * in addMessageData.
     */
    public ArrayList<MessageQueryData> getMessageData() {
        return mMessageDataList;
    }

    public MessageCursorLoader(Context context) {
        super(context);
    }

    public MessageCursorLoader(Context context, boolean isFirst) {
        super(context, isFirst);
    }

    public CursorToDataHelper getDataHelper() {
        return mDataHelper;
    }

    /**
     * When the helper's load-more flag is set, loadInBackground skips filling the window and
     * registering the observer.
     */
    public void setDataHelper(CursorToDataHelper dataHelper) {
        mDataHelper = dataHelper;
    }

    @Override
    public Cursor loadInBackground() {
        LogF.d("MessageCursorLoaderksbk", "loadInBackground: start");
        long startTime = TimeManager.currentTimeMillis();
        // Sets the thread running the load to the highest Java thread priority before any query
        // starts.
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        ContentResolver cr = getContext().getContentResolver();
        // One slot per query data, filled in order. A slot stays null if the provider returns null
        // or the query throws.
        Cursor[] cursors = new Cursor[mMessageDataList.size()];
        int i = 0;
        String selection = null;
        String order = null;
        String[] selectionArgs = null;
        for (MessageQueryData element : mMessageDataList) {
            NoFirstQueryCondition condition = element.getCondition();
            selection = element.selection;
            order = element.sortOrder;
            selectionArgs = element.selectionArgs;
            // An absent or invalid condition leaves the element's own selection, arguments and
            // order in place.
            if (condition != null && condition.isValid()) {
                selection = condition.getSelection();
                order = condition.getOrder();
                // Arguments are cleared because the condition's selection already has its values
                // formatted into the text.
                selectionArgs = null;
            }
            Log.d(TAG, "loadInBackground uri " + element.uri
                    + ", selection " + selection + ", order " + order);
            try {
                // The index is incremented before query runs, so a throwing query leaves its slot
                // null and the next query still gets its own slot. MergeCursor skips null entries.
                cursors[i++] = cr.query(element.uri,
                        element.projection, selection, selectionArgs, order);
            } catch (Exception e) {
                Log.d(TAG, "loadInBackground Exception " + e);
            }
        }

        SortCursor result = null;
        // With an empty data list the merged cursor has no rows.
        MergeCursor rearrangeCursor = new MergeCursor(cursors);
        // isFirst, and below isMonitor and mObserver, are inherited from MulitCursorLoader.
        result = new SortCursor(rearrangeCursor, this.isFirst);
        if (result != null && (mDataHelper == null || !mDataHelper.mIsFromLoadMore)) {
            // Ensure the cursor window is filled.
            result.getCount();
            // Registration happens only for loads that are not load-more, so only those cursors
            // notify mObserver of content changes.
            if (isMonitor) {
                result.registerContentObserver(mObserver);
            }
        }

        Log.d(TAG, "end loadInBackground, use " + (TimeManager.currentTimeMillis() - startTime) + "ms");

        // Conversion runs here on the background thread after the window is filled. For a
        // non-empty cursor the helper rewinds to the first row afterwards, so the returned cursor
        // starts there.
        if (mDataHelper != null) {
            mDataHelper.changeCursorToData(result);
        }
        LogF.d("MessageCursorLoaderksbk", "loadInBackground: end");
        return result;
    }

    /**
     * Reads the row at the cursor's current position without moving it. For Message, isGroup picks
     * one of two fixed column sets and the result then passes through transferPcMsgType. Any other
     * class is filled generically by BeanUtils.fillBean from the same row. The unchecked casts
     * assume clazz matches T.
     */
    public static <T extends BaseModel> T getValueFromCursor(Cursor cursor, Class<T> clazz, boolean isGroup) {
        cursor.getColumnNames();
        if (clazz == Message.class) {
            Message message = new Message();
            // The group set alone reads notify_date, identify, pa_uuid, anim_id, address_id,
            // at_list, exd_send_status and exact_read. Neither set is wrapped in try, so an
            // exception from any of these reads goes to the caller.
            if (isGroup) {
                message.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                message.setBoxType(cursor.getInt(cursor.getColumnIndex("box_type")));
                message.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
                message.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                message.setPerson(cursor.getString(cursor.getColumnIndex("person")));
                message.setSendAddress(cursor.getString(cursor.getColumnIndex("send_address")));
                message.setBody(cursor.getString(cursor.getColumnIndex("body")));


                message.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
                message.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                message.setType(cursor.getInt(cursor.getColumnIndex("type")));
                message.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                message.setExtUrl(cursor.getString(cursor.getColumnIndex("ext_url")));
                message.setExtTitle(cursor.getString(cursor.getColumnIndex("ext_title")));
                message.setExtFileName(cursor.getString(cursor.getColumnIndex("ext_file_name")));
                message.setExtFilePath(cursor.getString(cursor.getColumnIndex("ext_file_path")));
                message.setExtSizeDescript(cursor.getString(cursor.getColumnIndex("ext_size_descript")));
                message.setExtFileSize(cursor.getLong(cursor.getColumnIndex("ext_file_size")));
                message.setExtDownSize(cursor.getLong(cursor.getColumnIndex("ext_down_size")));
                message.setExtThumbPath(cursor.getString(cursor.getColumnIndex("ext_thumb_path")));
                message.setThreadId(cursor.getString(cursor.getColumnIndex("thread_id")));
                message.setRead(cursor.getInt(cursor.getColumnIndex("read")));
                message.setExtDownSize(cursor.getLong(cursor.getColumnIndex("ext_down_size")));

                message.setExtShortUrl(cursor.getString(cursor.getColumnIndex("ext_short_url")));
                message.setSeen(cursor.getInt(cursor.getColumnIndex("seen")));
                message.setNotifyDate(cursor.getLong(cursor.getColumnIndex("notify_date")));
                message.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                message.setIdentify(cursor.getString(cursor.getColumnIndex("identify")));
                message.setPa_uuid(cursor.getString(cursor.getColumnIndex("pa_uuid")));

                message.setXml_content(cursor.getString(cursor.getColumnIndex("xml_content")));
                message.setAnimId(cursor.getInt(cursor.getColumnIndex("anim_id")));

                message.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
                message.setSubImgPath(cursor.getString(cursor.getColumnIndex("sub_img_path")));
                message.setSubOriginUrl(cursor.getString(cursor.getColumnIndex("sub_original_link")));
                message.setSubSourceUrl(cursor.getString(cursor.getColumnIndex("sub_source_link")));
                message.setSubTitle(cursor.getString(cursor.getColumnIndex("sub_title")));
                message.setSubBody(cursor.getString(cursor.getColumnIndex("sub_body")));

                message.setAddressId(cursor.getInt(cursor.getColumnIndex("address_id")));

                // 文本的size
                message.setTextSize(cursor.getString(cursor.getColumnIndex("text_size")));
                // 群聊
                message.setAtList(cursor.getString(cursor.getColumnIndex("at_list")));

                message.setExtStatus(cursor.getInt(cursor.getColumnIndex("ext_status")));

                // 通道短信
                message.setExdSendStuaus(cursor.getInt(cursor.getColumnIndex("exd_send_status")));
                message.setExactRead(cursor.getInt(cursor.getColumnIndex("exact_read")));

            } else {
                // Only non-group rows read show_send and message_receipt, and the group branch
                // never sets them.
                message.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                message.setBoxType(cursor.getInt(cursor.getColumnIndex("box_type")));
                message.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
                message.setThreadId(cursor.getString(cursor.getColumnIndex("thread_id")));
                message.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                message.setPerson(cursor.getString(cursor.getColumnIndex("person")));
                message.setBody(cursor.getString(cursor.getColumnIndex("body")));
                message.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
                message.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                message.setType(cursor.getInt(cursor.getColumnIndex("type")));
                message.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                message.setRead(cursor.getInt(cursor.getColumnIndex("read")));

                message.setExtUrl(cursor.getString(cursor.getColumnIndex("ext_url")));
                message.setExtShortUrl(cursor.getString(cursor.getColumnIndex("ext_short_url")));
                message.setExtTitle(cursor.getString(cursor.getColumnIndex("ext_title")));
                message.setExtFileName(cursor.getString(cursor.getColumnIndex("ext_file_name")));
                message.setExtFilePath(cursor.getString(cursor.getColumnIndex("ext_file_path")));
                message.setExtThumbPath(cursor.getString(cursor.getColumnIndex("ext_thumb_path")));

                message.setExtSizeDescript(cursor.getString(cursor.getColumnIndex("ext_size_descript")));
                message.setExtFileSize(cursor.getLong(cursor.getColumnIndex("ext_file_size")));
                message.setExtDownSize(cursor.getLong(cursor.getColumnIndex("ext_down_size")));
                message.setSeen(cursor.getInt(cursor.getColumnIndex("seen")));
                message.setSendAddress(cursor.getString(cursor.getColumnIndex("send_address")));

                message.setTextSize(cursor.getString(cursor.getColumnIndex("text_size")));

                message.setSubOriginUrl(cursor.getString(cursor.getColumnIndex("sub_original_link")));
                message.setSubSourceUrl(cursor.getString(cursor.getColumnIndex("sub_source_link")));
                message.setTitle(cursor.getString(cursor.getColumnIndex("title")));

                message.setXml_content(cursor.getString(cursor.getColumnIndex("xml_content")));

                message.setExtStatus(cursor.getInt(cursor.getColumnIndex("ext_status")));

                message.setSubTitle(cursor.getString(cursor.getColumnIndex("sub_title")));
                message.setSubBody(cursor.getString(cursor.getColumnIndex("sub_body")));
                message.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
                message.setSubImgPath(cursor.getString(cursor.getColumnIndex("sub_img_path")));
                message.setShow_send(cursor.getInt(cursor.getColumnIndex("show_send")));
                message.setMessage_receipt(cursor.getInt(cursor.getColumnIndex("message_receipt")));

            }

            // These three reads share one try, so a failure on call_message also skips the two
            // uuid fields. The message is still returned with those fields unset.
            try {
                message.setCallMsgExtra(cursor.getString(cursor.getColumnIndex("call_message")));
                message.setMMsgUUid(cursor.getString(cursor.getColumnIndex("new_message_uuid")));
                message.setMTid(cursor.getString(cursor.getColumnIndex("new_message_file_tid")));
            } catch (Exception e) {
                LogF.i(TAG, "e = " + e);

            }

            // Kept in its own try so a failure here does not undo or skip the fields already read.
            try {
                String state = cursor.getString(cursor.getColumnIndex("url_parse_state"));

                message.setUrlParseState(state);
            } catch (Exception e) {
                LogF.e(TAG, "e = ", e);
            }

            Message msg = transferPcMsgType(message);

            return (T) msg;
        } else {
            return (T) BeanUtils.fillBean(new BeanUtils.ColumnIndex(cursor), cursor, clazz);
        }
    }

    // Maps received message types in the PC box (256) to their PC-specific types.
    private static Message transferPcMsgType(Message message) {
        // Only an exact box type of 256 qualifies, so a box type with extra bits such as 768 is
        // returned unchanged. For a match, each listed type becomes the next integer, for example
        // 33 becomes 34, and any other type such as 2 stays as it is. The same instance is
        // modified and returned.
        if (message.getBoxType() != 256) {
            return message;
        }

        int type = message.getType();
        switch (type) {
            case 1:
                type = 2;
                break;
            case 17:
                type = 18;
                break;
            case 33:
                type = 34;
                break;
            case 49:
                type = 50;
                break;
            case 65:
                type = 66;
                break;
            case 97:
                type = 98;
                break;
            case 113:
                type = 114;
                break;
            case 177:
                type = 178;
                break;
            case 257:
                type = 258;
                break;
            default:
                break;
        }
        message.setType(type);
        return message;
    }

    /**
     * Converts a loaded cursor into a list of models of the class given at construction. Only
     * TYPE_GROUP_CHAT changes behaviour here by selecting the group column set, and every other
     * MsgDataType reads the non-group set.
     */
    public static class CursorToDataHelper<T extends BaseModel> {
        public enum MsgDataType {
            TYPE_MESSAGE_EDIT,
            TYPE_GROUP_CHAT,
            TYPE_PC,
            TYPE_SMS,
            TYPE_PUBLIC_ACCOUNT
        }

        MsgDataType msgType;
        private Class<T> mDataClass = null;
        private boolean mIsGroup = false;
        private boolean mIsFromLoadMore = false;
        /**
         * Replaced by a new list for each non-null cursor. A null cursor leaves it at its previous
         * value, which is null before the first load.
         */
        private ArrayList<T> mLoadDataList;

        public CursorToDataHelper(Class<T> cls, MsgDataType msgType) {
            mDataClass = cls;
            this.msgType = msgType;
        }

        public void setIsFromLoadMore(boolean enable) {
            this.mIsFromLoadMore = enable;
        }

        public ArrayList<T> getLoadDataArrayList() {
            return mLoadDataList;
        }


        /**
         * Called by loadInBackground once the result cursor is built. Walks every row from the
         * first, converting each, then rewinds to the first row so the cursor can be read again
         * from the start.
         */
        private void changeCursorToData(Cursor mCursor) {
            if (mCursor != null) {
                mLoadDataList = new ArrayList<T>();
                if (mCursor.moveToFirst()) {
                    do {
                        boolean isGroupType = (msgType == MsgDataType.TYPE_GROUP_CHAT ? true : false);
                        T value = MessageCursorLoader.getValueFromCursor(mCursor, mDataClass, isGroupType);
                        if (value instanceof Message) {
                            int boxType = ((Message) value).getBoxType();
                            // This bit test is applied on top of transferPcMsgType's adjustment. A
                            // box type of 512 with type 1 becomes 289, while a box type of 256
                            // lacks the bit and keeps the type transferPcMsgType set. Non-Message
                            // models skip the check entirely.
                            if ((boxType & 0x200) > 0) {
                                value.setType(value.getType() + 288);
                            }
                        }
                        mLoadDataList.add(value);
                    } while (mCursor.moveToNext());
                    mCursor.moveToFirst();
                } else {
                    // An empty cursor still leaves an empty, non-null list, which the size log
                    // reports as 0.
                    LogF.e(TAG, "changeCursorToData mCursor is empty ..");
                }
                LogF.d(TAG, "changeCursorToData: mLoadDataList size = " + mLoadDataList.size());
            }

        }

    }

    /**
     * Adds an optional condition to the base query fields, which loadInBackground reads directly
     * as uri, projection, selection, selectionArgs and sortOrder.
     */
    public static class MessageQueryData extends MulitCursorLoader.Data {
        private NoFirstQueryCondition mCondition;

        public MessageQueryData(Uri uri, String[] projection,
                                String selection, String[] selectionArgs, String sortOrder) {
            super(uri, projection, selection, selectionArgs, sortOrder);
        }

        public NoFirstQueryCondition getCondition() {
            return mCondition;
        }

        /**
         * Takes effect on the next loadInBackground and only while the condition reports valid.
         * Setting null restores the plain query.
         */
        public void setCondition(NoFirstQueryCondition condition) {
            mCondition = condition;
        }



    }
}
