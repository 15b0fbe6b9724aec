/*
 * Turns the current row of a database Cursor into a Message, copying a different set of columns
 * depending on the box type passed in, and also holds shared load-type codes and a small result
 * holder. getValueFromCursor only reads: it never moves or closes the cursor, so the caller
 * positions it and owns it. Each branch looks up every column by name on every call. Fields that a
 * branch does not read stay as a freshly constructed Message leaves them.
 */
package com.galratec.module_message.ui.model;

import android.database.Cursor;

import com.ixvono.business.model.Message;

/**
 * Abstract and with only static members, so callers use it through the class name or through
 * subclasses; it cannot be instantiated directly.
 */
public abstract class BaseMsgModel {
    private static final String TAG = "BaseMsgModel";
    /**
     * Fixed at 20 and declared as a compile-time constant, so javac copies the value into callers
     * in other classes; changing it means recompiling those callers.
     */
    public static final int NUM_LOAD_ONE_TIME = 20 ;
    /**
     * Five distinct codes, 0 through 4. The load-finish callbacks in this package report a load
     * type as an int next to start positions and totals for added, updated and deleted rows, so
     * the values must stay unique.
     */
    public static final int LOAD_TYPE_FIRST = 0;
    public static final int LOAD_TYPE_ADD = 1;
    public static final int LOAD_TYPE_DELETE = 2;
    public static final int LOAD_TYPE_UPDATE = 3;
    public static final int LOAD_TYPE_MORE = 4;

    /**
     * Reads one row. The cursor must already sit on a valid row and must carry every column the
     * chosen branch names, because getColumnIndex returns -1 for an absent column and -1 is not a
     * readable index. boxType only picks which columns are read; the box type stored on the
     * Message comes from the row's own box_type column. For example, passing 8 for a row whose
     * box_type holds another value still uses the 8 column set but stores the row's value.
     */
    public static Message getValueFromCursor(Cursor sCursor, int boxType) {

        // A new Message is made on each call; nothing is cached or reused between rows.
        Message msg = new Message();
        // Widest branch: besides the common fields it reads notify_date, identify, address_id,
        // at_list, exd_send_status and exact_read, which no other branch reads. It also reads the
        // ext_file_url and thumbnail columns it shares with the fallback branch.
        if (boxType == 8) {


            msg.setId(sCursor.getLong(sCursor.getColumnIndex("_id")));
            msg.setBoxType(sCursor.getInt(sCursor.getColumnIndex("box_type")));

            msg.setMsgId(sCursor.getString(sCursor.getColumnIndex("msg_id")));
            msg.setAddress(sCursor.getString(sCursor.getColumnIndex("address")));
            msg.setPerson(sCursor.getString(sCursor.getColumnIndex("person")));
            msg.setSendAddress(sCursor.getString(sCursor.getColumnIndex("send_address")));
            msg.setBody(sCursor.getString(sCursor.getColumnIndex("body")));
            // update_time is read here and in the fallback branch but not in the 32 branch.
            msg.setUpdateTime(sCursor.getLong(sCursor.getColumnIndex("update_time")));
            msg.setDate(sCursor.getLong(sCursor.getColumnIndex("date")));
            // type and status are copied as raw ints; no value is checked or mapped here.
            msg.setType(sCursor.getInt(sCursor.getColumnIndex("type")));
            msg.setStatus(sCursor.getInt(sCursor.getColumnIndex("status")));

            //extension
            msg.setExtUrl(sCursor.getString(sCursor.getColumnIndex("ext_url")));
            msg.setExtTitle(sCursor.getString(sCursor.getColumnIndex("ext_title")));
            msg.setExtFileName(sCursor.getString(sCursor.getColumnIndex("ext_file_name")));
            msg.setExtFilePath(sCursor.getString(sCursor.getColumnIndex("ext_file_path")));
            msg.setExtSizeDescript(sCursor.getString(sCursor.getColumnIndex("ext_size_descript")));
            // File and downloaded sizes are read as longs, so sizes above the int range stay
            // whole.
            msg.setExtFileSize(sCursor.getLong(sCursor.getColumnIndex("ext_file_size")));
            msg.setExtDownSize(sCursor.getLong(sCursor.getColumnIndex("ext_down_size")));
            msg.setExtThumbPath(sCursor.getString(sCursor.getColumnIndex("ext_thumb_path")));

            // thread_id and read come after the extension columns here; the order of columns in
            // the Cursor does not matter because each read is by name.
            msg.setThreadId(sCursor.getString(sCursor.getColumnIndex("thread_id")));
            msg.setRead(sCursor.getInt(sCursor.getColumnIndex("read")));

            msg.setExtDownSize(sCursor.getLong(sCursor.getColumnIndex("ext_down_size")));
            msg.setExtShortUrl(sCursor.getString(sCursor.getColumnIndex("ext_short_url")));
            msg.setSeen(sCursor.getInt(sCursor.getColumnIndex("seen")));

            // title is read here and in the fallback branch but not in the 32 branch; pa_uuid, two
            // lines down, is read here and in the 32 branch but not in the fallback.
            msg.setNotifyDate(sCursor.getLong(sCursor.getColumnIndex("notify_date")));
            msg.setTitle(sCursor.getString(sCursor.getColumnIndex("title")));
            msg.setIdentify(sCursor.getString(sCursor.getColumnIndex("identify")));
            msg.setPa_uuid(sCursor.getString(sCursor.getColumnIndex("pa_uuid")));
            msg.setXml_content(sCursor.getString(sCursor.getColumnIndex("xml_content")));

            // anim_id is read only in this branch and the 32 branch.
            msg.setAnimId(sCursor.getInt(sCursor.getColumnIndex("anim_id")));
            msg.setAuthor(sCursor.getString(sCursor.getColumnIndex("author")));
            msg.setSubImgPath(sCursor.getString(sCursor.getColumnIndex("sub_img_path")));
            // Column and setter names differ here (sub_original_link goes to setSubOriginUrl,
            // sub_source_link to setSubSourceUrl), so a rename must change both sides.
            msg.setSubOriginUrl(sCursor.getString(sCursor.getColumnIndex("sub_original_link")));
            msg.setSubSourceUrl(sCursor.getString(sCursor.getColumnIndex("sub_source_link")));
            msg.setSubTitle(sCursor.getString(sCursor.getColumnIndex("sub_title")));
            msg.setSubBody(sCursor.getString(sCursor.getColumnIndex("sub_body")));
            msg.setAddressId(sCursor.getInt(sCursor.getColumnIndex("address_id")));
            msg.setTextSize(sCursor.getString(sCursor.getColumnIndex("text_size")));
            msg.setAtList(sCursor.getString(sCursor.getColumnIndex("at_list")));
            msg.setExtStatus(sCursor.getInt(sCursor.getColumnIndex("ext_status")));
            // The column string must match the table column exactly and the setter must match the
            // Message API, so the two names are kept as they stand even though they differ.
            msg.setExdSendStuaus(sCursor.getInt(sCursor.getColumnIndex("exd_send_status")));
            msg.setExactRead(sCursor.getInt(sCursor.getColumnIndex("exact_read")));
            // call_message through url_parse_state are read here and in the fallback branch, not
            // in the 32 branch.
            msg.setCallMsgExtra(sCursor.getString(sCursor.getColumnIndex("call_message")));
            msg.setMMsgUUid(sCursor.getString(sCursor.getColumnIndex("new_message_uuid")));
            msg.setMTid(sCursor.getString(sCursor.getColumnIndex("new_message_file_tid")));
            msg.setUrlParseState(sCursor.getString(sCursor.getColumnIndex("url_parse_state")));

            // ext_file_url and the five thumbnail fields close both this branch and the fallback
            // branch in the same order; the 32 branch reads none of them.
            msg.setExtFileUrl(sCursor.getString(sCursor.getColumnIndex("ext_file_url")));
            msg.setExtThumbUrl(sCursor.getString(sCursor.getColumnIndex("ext_thumb_url")));
            // The column read for the thumb type is ext_thum_type; the string must match the table
            // column, so it is not to be aligned with the other ext_thumb_ names.
            msg.setExtThumbType(sCursor.getString(sCursor.getColumnIndex("ext_thum_type")));
            msg.setExtThumbStatus(sCursor.getInt(sCursor.getColumnIndex("ext_thumb_status")));
            msg.setExtThumbHeight(sCursor.getInt(sCursor.getColumnIndex("ext_thumb_height")));
            msg.setExtThumbWidth(sCursor.getInt(sCursor.getColumnIndex("ext_thumb_width")));
        } else if (boxType == 32) {
            // Narrower set: no update_time, title, text_size, call_message or thumbnail columns,
            // so those fields keep their fresh-Message values, and a cursor that lacks them still
            // works for this branch.
            msg.setId(sCursor.getLong(sCursor.getColumnIndex("_id")));
            msg.setMsgId(sCursor.getString(sCursor.getColumnIndex("msg_id")));
            msg.setBoxType(sCursor.getInt(sCursor.getColumnIndex("box_type")));
            msg.setAddress(sCursor.getString(sCursor.getColumnIndex("address")));
            msg.setPerson(sCursor.getString(sCursor.getColumnIndex("person")));
            msg.setSendAddress(sCursor.getString(sCursor.getColumnIndex("send_address")));
            msg.setBody(sCursor.getString(sCursor.getColumnIndex("body")));
            // This branch reads date but never update_time.
            msg.setDate(sCursor.getLong(sCursor.getColumnIndex("date")));
            msg.setType(sCursor.getInt(sCursor.getColumnIndex("type")));
            msg.setStatus(sCursor.getInt(sCursor.getColumnIndex("status")));

            //extension
            msg.setExtUrl(sCursor.getString(sCursor.getColumnIndex("ext_url")));
            msg.setExtTitle(sCursor.getString(sCursor.getColumnIndex("ext_title")));
            msg.setExtFileName(sCursor.getString(sCursor.getColumnIndex("ext_file_name")));
            msg.setExtFilePath(sCursor.getString(sCursor.getColumnIndex("ext_file_path")));
            msg.setExtSizeDescript(sCursor.getString(sCursor.getColumnIndex("ext_size_descript")));
            msg.setExtFileSize(sCursor.getLong(sCursor.getColumnIndex("ext_file_size")));
            msg.setExtDownSize(sCursor.getLong(sCursor.getColumnIndex("ext_down_size")));
            msg.setExtThumbPath(sCursor.getString(sCursor.getColumnIndex("ext_thumb_path")));

            msg.setThreadId(sCursor.getString(sCursor.getColumnIndex("thread_id")));
            msg.setRead(sCursor.getInt(sCursor.getColumnIndex("read")));

            msg.setExtDownSize(sCursor.getLong(sCursor.getColumnIndex("ext_down_size")));
            msg.setExtShortUrl(sCursor.getString(sCursor.getColumnIndex("ext_short_url")));
            msg.setSeen(sCursor.getInt(sCursor.getColumnIndex("seen")));
            msg.setPa_uuid(sCursor.getString(sCursor.getColumnIndex("pa_uuid")));
            msg.setXml_content(sCursor.getString(sCursor.getColumnIndex("xml_content")));

            msg.setAnimId(sCursor.getInt(sCursor.getColumnIndex("anim_id")));
            msg.setAuthor(sCursor.getString(sCursor.getColumnIndex("author")));
            msg.setSubImgPath(sCursor.getString(sCursor.getColumnIndex("sub_img_path")));
            msg.setSubOriginUrl(sCursor.getString(sCursor.getColumnIndex("sub_original_link")));
            msg.setSubSourceUrl(sCursor.getString(sCursor.getColumnIndex("sub_source_link")));
            // sub_url is read only in this branch.
            msg.setSubUrl(sCursor.getString(sCursor.getColumnIndex("sub_url")));
            msg.setSubTitle(sCursor.getString(sCursor.getColumnIndex("sub_title")));
            msg.setSubBody(sCursor.getString(sCursor.getColumnIndex("sub_body")));
        } else {
            // Any boxType other than 8 or 32 lands here, including 0 or negative values, so an
            // unexpected code uses this column set rather than failing. This branch skips anim_id,
            // pa_uuid, identify and notify_date.
            msg.setId(sCursor.getLong(sCursor.getColumnIndex("_id")));
            msg.setBoxType(sCursor.getInt(sCursor.getColumnIndex("box_type")));
            msg.setMsgId(sCursor.getString(sCursor.getColumnIndex("msg_id")));
            msg.setThreadId(sCursor.getString(sCursor.getColumnIndex("thread_id")));
            msg.setAddress(sCursor.getString(sCursor.getColumnIndex("address")));
            msg.setPerson(sCursor.getString(sCursor.getColumnIndex("person")));
            msg.setBody(sCursor.getString(sCursor.getColumnIndex("body")));

            // update_time and date are both read as longs next to each other here.
            msg.setUpdateTime(sCursor.getLong(sCursor.getColumnIndex("update_time")));
            msg.setDate(sCursor.getLong(sCursor.getColumnIndex("date")));
            msg.setType(sCursor.getInt(sCursor.getColumnIndex("type")));
            msg.setStatus(sCursor.getInt(sCursor.getColumnIndex("status")));
            msg.setRead(sCursor.getInt(sCursor.getColumnIndex("read")));
            msg.setExtUrl(sCursor.getString(sCursor.getColumnIndex("ext_url")));
            msg.setExtShortUrl(sCursor.getString(sCursor.getColumnIndex("ext_short_url")));
            msg.setExtTitle(sCursor.getString(sCursor.getColumnIndex("ext_title")));
            msg.setExtFileName(sCursor.getString(sCursor.getColumnIndex("ext_file_name")));
            msg.setExtFilePath(sCursor.getString(sCursor.getColumnIndex("ext_file_path")));
            msg.setExtThumbPath(sCursor.getString(sCursor.getColumnIndex("ext_thumb_path")));
            msg.setExtSizeDescript(sCursor.getString(sCursor.getColumnIndex("ext_size_descript")));
            msg.setExtFileSize(sCursor.getLong(sCursor.getColumnIndex("ext_file_size")));
            msg.setExtDownSize(sCursor.getLong(sCursor.getColumnIndex("ext_down_size")));

            msg.setSeen(sCursor.getInt(sCursor.getColumnIndex("seen")));
            msg.setSendAddress(sCursor.getString(sCursor.getColumnIndex("send_address")));
            msg.setTextSize(sCursor.getString(sCursor.getColumnIndex("text_size")));
            // Only the source and original links of the sub fields are read here; sub_url is not.
            msg.setSubOriginUrl(sCursor.getString(sCursor.getColumnIndex("sub_original_link")));
            msg.setSubSourceUrl(sCursor.getString(sCursor.getColumnIndex("sub_source_link")));
            msg.setTitle(sCursor.getString(sCursor.getColumnIndex("title")));
            msg.setXml_content(sCursor.getString(sCursor.getColumnIndex("xml_content")));
            msg.setExtStatus(sCursor.getInt(sCursor.getColumnIndex("ext_status")));

            msg.setSubTitle(sCursor.getString(sCursor.getColumnIndex("sub_title")));
            msg.setSubBody(sCursor.getString(sCursor.getColumnIndex("sub_body")));
            msg.setAuthor(sCursor.getString(sCursor.getColumnIndex("author")));
            msg.setSubImgPath(sCursor.getString(sCursor.getColumnIndex("sub_img_path")));

            // show_send and message_receipt are read only in this branch.
            msg.setShow_send(sCursor.getInt(sCursor.getColumnIndex("show_send")));
            msg.setMessage_receipt(sCursor.getInt(sCursor.getColumnIndex("message_receipt")));
            msg.setCallMsgExtra(sCursor.getString(sCursor.getColumnIndex("call_message")));
            msg.setMMsgUUid(sCursor.getString(sCursor.getColumnIndex("new_message_uuid")));
            msg.setMTid(sCursor.getString(sCursor.getColumnIndex("new_message_file_tid")));
            msg.setUrlParseState(sCursor.getString(sCursor.getColumnIndex("url_parse_state")));

            msg.setExtFileUrl(sCursor.getString(sCursor.getColumnIndex("ext_file_url")));
            msg.setExtThumbUrl(sCursor.getString(sCursor.getColumnIndex("ext_thumb_url")));
            // The same ext_thum_type column string as in the 8 branch; both must follow the table
            // schema.
            msg.setExtThumbType(sCursor.getString(sCursor.getColumnIndex("ext_thum_type")));
            msg.setExtThumbStatus(sCursor.getInt(sCursor.getColumnIndex("ext_thumb_status")));
            msg.setExtThumbHeight(sCursor.getInt(sCursor.getColumnIndex("ext_thumb_height")));
            msg.setExtThumbWidth(sCursor.getInt(sCursor.getColumnIndex("ext_thumb_width")));
        }

        // The Message holds every column that the chosen branch reads; the cursor is left on the
        // same row for the caller to advance.
        return msg;
    }


    /**
     * Plain mutable holder with public fields and no behaviour; until assigned, sLoadStartTime is
     * 0 and both flags are false, following Java field defaults.
     */
    public static class PreLoadFindResult {//标志第一次查询延迟加载结果
        public long sLoadStartTime;//标志第一次查询延迟的起始查询时间
        public boolean sCanLoadFromNet;//是否可以到后台查询
        public boolean sCanLoadMore;//是否可以查询更多（聊天界面是否继续延迟查询）
    }
}
