/*
 * Lists the file messages, or the image and video messages, of one conversation under date
 * headers, and lets one message be added to favorites. The constructor reads address, box type and
 * the image/video flag from a Bundle, and start and getData run the shared loader. onCreateLoader
 * picks the table and type codes from those values. onLoadFinished turns each row into a Message,
 * adds a header entry whenever the formatted date changes, and hands the rebuilt list to the view.
 */
package com.galratec.module_message.ui.presenter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.adapter.headerrecyclerview.PinnedHeaderEntity;
import com.cmcc.cmrcs.android.ui.utils.FavoriteUtil;
import com.cmcc.cmrcs.android.ui.utils.YunFileXmlParser;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.YunFile;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChatFilePresenter implements ChatFileContract.IPresenter,LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "ChatFilePresenter";

    private Context mContext;
    private ChatFileContract.IView mView;
    private boolean mIsImgVideo;//是否是图片视频界面，默认为文件界面
    private String mAddress;//地址
    private List<PinnedHeaderEntity<Message>> mFileList = new ArrayList<>();
    /**
     * Stays -1 until onCreateLoader runs; it then becomes 0, 4 or 1 by box type, and collect
     * passes it to the favorites helper.
     */
    public int mChatType = -1;
    private LoaderManager mLoaderManager;
    private int mBoxType;
    public ChatFilePresenter(Context context, ChatFileContract.IView view, LoaderManager loaderManager, Bundle bundle) {
        this.mContext = context;
        this.mView = view;
        this.mAddress = bundle.getString("address");
        this.mBoxType = bundle.getInt("boxtype");
        this.mIsImgVideo = bundle.getBoolean("is_img_video");
        this.mLoaderManager = loaderManager;
    }

    @Override
    public void start() {
        // initLoader reuses an existing loader with this id, while getData forces a fresh query.
        mLoaderManager.initLoader(ChatFilePresenter.LOADER_ID,null,this);
    }

    /**
     * Static and drawn at random from a clock-seeded generator, so all presenters of this class
     * share one loader id.
     */
    public static final int LOADER_ID = new Random(TimeManager.currentTimeMillis()).nextInt();

    @Override
    public void getData() {
        mLoaderManager.restartLoader(LOADER_ID,null,this);
    }

    @Override
    public boolean collect(Message message) {
        // The message's box type is replaced with this conversation's before it is stored as a
        // favorite.
        message.setBoxType(mBoxType);

        boolean result = FavoriteUtil.getInstance().addToFavorite(mContext, message, mChatType);

        return result;
    }

    /**
     * 创建数据连接
     * @param id
     * @param args
     * @return
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String address = mAddress;
        Uri contentUri = Conversations.Message.CONTENT_URI;
        // Box type 1 queries the message table with the address normalized by
        // NumberUtils.getPhone; 256 queries the message table with the raw address; any other
        // value queries the group table.
        if (mBoxType == 1) {
            address = NumberUtils.getPhone(mAddress);
            contentUri = Conversations.Message.CONTENT_URI;
            mChatType = 0;
        } else if (mBoxType == 256) {
            contentUri = Conversations.Message.CONTENT_URI;
            mChatType = 4;
        } else {
            contentUri = Conversations.Group.CONTENT_URI;
            mChatType = 1;
        }
        String selection = Conversations.buildWhereAddress(address);
        String newSelection = "";
        String[] selectionArgs = null;
        // The type codes go in as selection arguments and are joined with AND to the address
        // clause: nine types for the image and video view, five for the file view.
        if (mIsImgVideo) {
            newSelection = " AND (type=? OR type=? OR type=? OR type=? OR type=? OR type=? OR type=? OR type=? OR type=? ) ";
            selectionArgs = new String[]{
                    "17",
                    "18",
                    "22",
                    "97",
                    "98",
                    "102",
                    "49",
                    "50",
                    "54",};
        } else {
            newSelection = " AND (type=? OR type=? OR type=? OR type=? OR type=? ) ";
            selectionArgs = new String[]{
                    "70",
                    "66",
                    "72",
                    "69",
                    "65"
            };
        }
        CursorLoader loader = new CursorLoader(mContext,
                contentUri,
                new String[]{"ext_size_descript",
                        "person",
                        "_id",
                        "ext_file_name",
                        "ext_file_path",
                        "ext_thumb_path",
                        "thread_id",
                        "date",
                        "type",
                        "ext_down_size",
                        "ext_file_size",
                        "ext_short_url",
                        "status",
                        "box_type",
                        "send_address",
                        "msg_id",
                        "ext_size_descript",
                        "body",
                        "address_id",
                },
                selection
                        + newSelection,
                selectionArgs,
                "date DESC");
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The same list object is cleared and refilled on every load, so the view is handed one
        // instance each time.
        mFileList.clear();
        String msgItemTimeStr = "";
        // On an empty cursor the loop is skipped, and the view still receives the now empty list.
        boolean isSuccess = data.moveToFirst();
        if (isSuccess) {
            do {
                Message msg = new Message();
                msg.setId(data.getLong(data.getColumnIndex("_id")));

                msg.setStatus(data.getInt(data.getColumnIndex("status")));
                msg.setExtThumbPath(data.getString(data.getColumnIndex("ext_thumb_path")));
                msg.setExtDownSize(data.getLong(data.getColumnIndex("ext_down_size")));
                msg.setExtFilePath(data.getString(data.getColumnIndex("ext_file_path")));
                msg.setExtFileName(data.getString(data.getColumnIndex("ext_file_name")));
                msg.setExtFileSize(data.getLong(data.getColumnIndex("ext_file_size")));
                msg.setThreadId(data.getString(data.getColumnIndex("thread_id")));
                msg.setType(data.getInt(data.getColumnIndex("type")));
                msg.setExtShortUrl(data.getString(data.getColumnIndex("ext_short_url")));
                msg.setSendAddress(data.getString(data.getColumnIndex("send_address")));
                msg.setBoxType(data.getInt(data.getColumnIndex("box_type")));
                msg.setDate(data.getLong(data.getColumnIndex("date")));
                msg.setExtSizeDescript(data.getString(data.getColumnIndex("ext_size_descript")));
                msg.setMsgId(data.getString(data.getColumnIndex("msg_id")));
                msg.setPerson(data.getString(data.getColumnIndex("person")));
                msg.setAddressId(data.getInt(data.getColumnIndex("address_id")));
                msg.setBody(data.getString(data.getColumnIndex("body")));
                msg.setAddress(mAddress);
                // Inside a do-while, continue jumps to the moveToNext check, so the row is dropped
                // and the loop goes on.
                if (msg.getStatus() == -100) {//状态为-100的消息不显示
                    continue;
                }
                // Types 69 and 70 keep their file data as XML in body. When it does not parse, the
                // row is skipped; otherwise the parsed size replaces the column value and the
                // parsed name fills in only a blank file name. The case then falls through to
                // default.
                switch (msg.getType()) {
                    case 69:
                    case 70: {
                        String attrXml = msg.getBody();
                        String attr = attrXml;
                        YunFile yf = YunFileXmlParser.parserYunFileXml(attr);
                        if (yf == null) {
                            continue;
                        }
                        if (TextUtils.isEmpty(msg.getExtFileName()))
                            msg.setExtFileName(yf.getFileName());
                        msg.setExtFileSize(yf.getFileSize());
                    }
                    default:
                        break;
                }
                // Rows come newest first, so each new formatted time starts a group: if three rows
                // format to A, A, B, the list becomes header A, row, row, header B, row. Headers
                // use type 100 and carry no message.
                String time = TimeUtil.formatChatFileTime(msg.getDate());
                if (!msgItemTimeStr.equals(time)) {
                    PinnedHeaderEntity headerchat = new PinnedHeaderEntity(null, 100, time);
                    mFileList.add(headerchat);
                    msgItemTimeStr = time;
                }

                // Each row entry uses its message type as the entry type and carries its group's
                // time string.
                PinnedHeaderEntity entity = new PinnedHeaderEntity(msg, msg.getType(), time);
                mFileList.add(entity);
            } while (data.moveToNext());
        } else {
            LogF.e(TAG, "moveToFirst failed");
        }
        mView.updateRecyclerView(mFileList);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
