/*
 * Shows a conversation's picture messages in a full-screen pager that can be swiped between
 * pictures. initData reads the launching intent and, by type, fills a MediaSet in one of two ways:
 * it queries the group or one-to-one message provider in date order, or, for read-burn, builds one
 * item from intent extras. It also records the page whose row id matches the requested message.
 * initView, which needs that MediaSet and start index, binds a GalleryAdapter to the
 * ControlViewPager. setCurPage starts a download for an incomplete picture, locking paging and
 * showing a progress ring, and onReceiverNotify unlocks it from download events. A long-press
 * dialog and a popup menu lead to save, repost, storeUp, storeCancle, report or QR handling, most
 * of them gated by isDownLoad.
 */
package com.welravio.rcs.ui.activity.gallery;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.prinofen.zxing.qrcode.activity.QRCodeUtil;

import com.welravio.rcs.R;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.business.model.Favorite;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.dialog.MessageDetailOprationDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.adapter.gallery.GalleryAdapter;
import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.ui.adapter.gallery.MediaSet;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.BitmapUtils;
import com.welravio.rcs.util.FavoriteUtils;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.LoginUtil;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MessageForwardUtil;
import com.welravio.widget.CircleProgressBar;
import com.welravio.widget.ControlViewPager;
import com.welravio.widget.photoview.PhotoViewAttacher;
import com.bellarix.oblenix.PublicAccountReportActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pictures of a conversation
 */

public class MessageGalleryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra for the title text; onResume falls back to the gallery_title_browse_media
     * string when it is empty or absent.
     */
    public final static String KEY_TITLE = "key_title";

    /**
     * Local path of the single picture, read only when the type is TYPE_READBURN.
     */
    public final static String KEY_FILE_PATH = "key_file_path";

    public final static String KEY_TBUMB_PATH = "key_thumb_path";

    /**
     * Conversation address. Group queries use it unchanged, and single-chat queries pass it
     * through NumberUtils.getPhone first.
     */
    public final static String KEY_ADDRESS = "key_address";

    /**
     * Selects how the media list is built; it defaults to TYPE_NORMAL when absent.
     */
    public final static String KEY_TYPE = "key_type";

    /**
     * Message type of the read-burn item, later compared with TYPE_READBURN in setCurPage to pick
     * the burn download call.
     */
    public final static String KEY_MESSAGE_TYPE = "key_message_type";

    public final static String KEY_FILE_NAME = "key_file_name";

    /**
     * Row _id of the message that was tapped. It selects the starting page and is the id marked as
     * read.
     */
    public final static String KEY_MESSAGE_ID = "key_message_id";

    /**
     * Total size in bytes of the read-burn file, stored on the item as its file size.
     */
    public final static String KEY_FILE_LENGTH = "key_file_length";

    /**
     * Bytes of the read-burn file already received, used to resume the download from the next
     * byte.
     */
    public final static String KEY_DOWNLOAD_SIZE = "key_down_size";

    /**
     * Short URL stored on the read-burn item.
     */
    public final static String KEY_SHORT_URL = "key_short_url";

    /**
     * Status of the read-burn item; setCurPage starts no download when it equals 1.
     */
    public final static String KEY_STATUS = "key_status";

    /**
     * Message id string copied onto the read-burn item and later used to find its favorite row
     * when deleting.
     */
    public final static String KEY_MSG_ID = "key_msg_id";

    /**
     * Passed to repost to forward through MessageForwardUtil.doStart.
     */
    public static final int FORWARD_TO_PERSON = 0;

    /**
     * Passed to repost to forward through MessageForwardUtil.doStartX.
     */
    public static final int FORWARD_TO_GROUP = 1;

    /**
     * Single-chat gallery: every picture message to the address, read from the normal or blacklist
     * table.
     */
    public final static int TYPE_NORMAL = 20;

    /**
     * One-item gallery built from intent extras instead of a provider query; the action bar and
     * setting button are hidden.
     */
    public final static int TYPE_READBURN = 21;

    /**
     * Group gallery: picture messages of the group address, and downloads go through
     * downloadGroupFile.
     */
    public final static int TYPE_GROUP = 22;

    /**
     * Pager whose scrolling is turned off while a download is shown and turned back on when it
     * ends or fails.
     */
    protected ControlViewPager mViewPager;

    /**
     * Adapter showing mMediaSet; notifyDataSetChanged is called after a download completes so the
     * page reloads the file.
     */
    protected GalleryAdapter mGalleryAdapter;

    /**
     * Settings popup, created on the first showPopupWidow call and reused afterwards; onStop,
     * onKeyDown and each menu action dismiss it.
     */
    protected PopupWindow mPopupWindowSetting;

    protected View mButtonSetting;

    // save the picture list that all picture message in singe chat or group chat
    protected MediaSet mMediaSet;

    /**
     * Index of the page being shown. Loaders set it to the matching message, and setCurPage keeps
     * it clamped to the list bounds.
     */
    protected int mCurPosition = 0;

    /**
     * Address from the intent. It is copied into each item's data and used as the group address
     * for group downloads.
     */
    protected String mAddress;

    /**
     * Short URL from the intent, used only for the read-burn item.
     */
    protected String mShortUrl;

    /**
     * Message id string from the intent, used only for the read-burn item.
     */
    protected String mMsgId;

    protected Activity mActivity;

    protected Context mContext;

    protected View mBack;

    /**
     * Message _id from the intent. It is compared with each loaded row to pick the start page and
     * passed to the read-marking calls.
     */
    protected int mMessageId;

    protected int mTotalPageNum;

    /**
     * Title text view, filled in onResume.
     */
    private TextView mTitle;

    /**
     * Title taken from the intent; it may be null, in which case onResume uses a resource string.
     */
    private String mTitleName;

    /**
     * Custom action bar view. It consumes every touch and initView finally hides it.
     */
    private View customActionBarView;

    /**
     * Progress ring updated from downSize/totalSize in setCurPage and from download-progress
     * events, then reset after success.
     */
    protected CircleProgressBar mProgressBar;

    /**
     * Overlay shown while the current picture is downloading; it is hidden on completion, failure
     * or when not logged in.
     */
    protected View loading_layout;

    /**
     * Transfer id of the current page's item; download-failure events are handled only when their
     * transfer id equals it.
     */
    private String transId;

    /**
     * Row id of the current page's item; reconnect-failure events compare their USER_ID with it.
     */
    private int id;

    /**
     * Set from the FROMBLACKLIST extra. It switches the single-chat query table, the read-marking
     * call and the favorite box type.
     */
    private boolean fromBlackList = false;

    /**
     * Forwarding helper created by each repost call and used again in onActivityResult to finish
     * the forward.
     */
    private MessageForwardUtil mMessageForwardUtil;

    /**
     * TYPE_NORMAL, TYPE_READBURN or TYPE_GROUP
     */
    protected int type = -1;

    /**
     * Read-burn file path from the intent.
     */
    protected String mFilePath;

    protected long mFileLength;

    protected long mDownloadSize;

    protected int mMessageType;

    protected String mFileName;

    protected String mThumbPath;
    /**
     * Read-burn status from the intent, copied onto the single item.
     */
    private int mSatus;

    /**
     * Most recent save task, cancelled in onDestroy.
     */
    private AsyncTask<?, ?, ?> mAsyncTask;
    /**
     * Read-burn extra; when it equals 10000 no long-press menu is installed.
     */
    private int burned;

    /**
     * True only for TYPE_GROUP; setCurPage uses it to choose group downloads.
     */
    boolean isGroup = false;
    /**
     * QR text decoded from the long-pressed picture, reset to null on each long press; a non-empty
     * value adds a QR entry to the menu.
     */
    String qrUrl = null;

    /**
     * Builds all list state from the intent before initView runs, since initView reads mMediaSet,
     * mCurPosition and burned.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        mContext = this;

        mTitleName = getIntent().getStringExtra(KEY_TITLE);

        type = getIntent().getIntExtra(KEY_TYPE, TYPE_NORMAL);

        mAddress = getIntent().getStringExtra(KEY_ADDRESS);

        mMessageId = getIntent().getIntExtra(KEY_MESSAGE_ID, 0);

        fromBlackList = getIntent().getBooleanExtra("FROMBLACKLIST", false);

        mMediaSet = new MediaSet();

        mMsgId = getIntent().getStringExtra(KEY_MSG_ID);

        // Group and single chats share a case and differ only in the query used. Any unknown type
        // leaves the set empty, which makes setCurPage return at once.
        switch (type) {
            case TYPE_GROUP:
            case TYPE_NORMAL:
                if (type == TYPE_GROUP) {

                    getGroupMediaList(mAddress);
                    isGroup = true;
                } else {
                    getMediaList(mAddress);
                }

                break;
            case TYPE_READBURN:

                mFilePath = getIntent().getStringExtra(KEY_FILE_PATH);

                mFileLength = getIntent().getLongExtra(KEY_FILE_LENGTH, 0);

                mDownloadSize = getIntent().getLongExtra(KEY_DOWNLOAD_SIZE, 0);

                mMessageType = getIntent().getIntExtra(KEY_MESSAGE_TYPE, 0);

                mFileName = getIntent().getStringExtra(KEY_FILE_NAME);

                mShortUrl = getIntent().getStringExtra(KEY_SHORT_URL);

                mSatus = getIntent().getIntExtra(KEY_STATUS, 0);

                burned = getIntent().getIntExtra("burned", 0);

                getReadBurnMediaList();

                // The read-burn set holds exactly one item, so the pager always starts on page 0.
                mCurPosition = 0;

                break;

            default:
                break;
        }
        mActivity = this;
        initTitle();
    }

    /**
     * get media list for single chat
     */
    protected void getMediaList(String address) {
        // Single-chat pictures are found by the address after NumberUtils.getPhone conversion,
        // inserted into the selection by Conversations.buildAddressSelection.
        String snumber = NumberUtils.getPhone(address);
        String selection = Conversations.buildAddressSelection(snumber);
        // Reads the blacklist table or the normal messages table, limited to types 17, 18 and 22
        // and ordered by date, so page order follows message order. The literal "1 as box_type"
        // column gives every single-chat item box type 1.
        Cursor cursor = getContentResolver().query(fromBlackList ? Conversations.MessageTable.CONTENT_URI
                : Conversations.NormalMessages.CONTENT_URI, new String[]{
                "_id", "ext_file_name", "ext_file_path",
                "ext_thumb_path", "thread_id", "type",
                "ext_down_size", "ext_file_size",
                "ext_short_url", "status", "locked", "1 as box_type",
                "send_address", "msg_id"
        }, selection
                + " AND (type=? OR type=? OR type=? )", new String[]{
                "17", "18", "22"
        }, "date");
        int index = 0;
        // Each row becomes one MediaItem in cursor order, so a row's index in the cursor is its
        // page number.
        while (cursor.moveToNext()) {
            MediaItem item = new MediaItem(
                    cursor.getString(cursor.getColumnIndex("ext_file_path")),
                    0);
            item.setThumbPath(cursor.getString(cursor.getColumnIndex("ext_thumb_path")));
            item.setThreadId(cursor.getString(cursor.getColumnIndex("thread_id")));
            item.setDownSize(cursor.getLong(cursor.getColumnIndex("ext_down_size")));
            item.setFileSize(cursor.getLong(cursor.getColumnIndex("ext_file_size")));
            item.setFileName(cursor.getString(cursor.getColumnIndex("ext_file_name")));
            item.setType(cursor.getInt(cursor.getColumnIndex("type")));
            item.setPersisted(true);
            item.setShortUrl(cursor.getString(cursor.getColumnIndex("ext_short_url")));
            item.setData(mAddress);
            // The send_address column is stored as the transfer id, which setCurPage passes to the
            // download calls and compares in failure events.
            item.setTransId(cursor.getString(cursor.getColumnIndex("send_address")));
            item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            item.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            item.setFavorite(cursor.getInt(cursor.getColumnIndex("locked")));
            int box_type = cursor.getInt(cursor.getColumnIndex("box_type"));
            item.setBoxType(box_type);
            item.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
            mMediaSet.add(item);
            // When the row's _id equals the requested message id, its index becomes the start
            // page. If no row matches, mCurPosition stays 0.
            if (item.getId() == mMessageId) {
                mCurPosition = index;
            }
            index++;
        }
        // The cursor is closed only after the whole list has been copied into mMediaSet.
        cursor.close();
    }

    /**
     * get media list for group
     */
    private void getGroupMediaList(String address) {
        // Group pictures are queried by the raw address with the same three types and date order.
        // The constant "8 as box_type" column gives every group item box type 8, which keeps it
        // out of the box_type < 8 branch of the report path.
        Cursor cursor = getContentResolver().query(Conversations.GroupMessages.CONTENT_URI, new String[]{
                "_id", "ext_file_name", "ext_file_path",
                "ext_thumb_path", "thread_id", "8 as box_type",
                "type", "ext_down_size", "ext_file_size",
                "ext_short_url", "status", "locked", "send_address", "msg_id"
        }, "address=? and (type=? or type=? or type=? )", new String[]{
                address, "17", "18", "22"
        }, "date");
        int index = 0;
        while (cursor.moveToNext()) {
            MediaItem item = new MediaItem(
                    cursor.getString(cursor.getColumnIndex("ext_file_path")),
                    0);
            item.setThumbPath(cursor.getString(cursor.getColumnIndex("ext_thumb_path")));
            item.setThreadId(cursor.getString(cursor.getColumnIndex("thread_id")));
            item.setDownSize(cursor.getLong(cursor.getColumnIndex("ext_down_size")));
            item.setFileSize(cursor.getLong(cursor.getColumnIndex("ext_file_size")));
            item.setFileName(cursor.getString(cursor.getColumnIndex("ext_file_name")));
            item.setType(cursor.getInt(cursor.getColumnIndex("type")));
            item.setPersisted(true);
            item.setShortUrl(cursor.getString(cursor.getColumnIndex("ext_short_url")));
            item.setData(mAddress);
            item.setTransId(cursor.getString(cursor.getColumnIndex("send_address")));
            item.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            item.setFavorite(cursor.getInt(cursor.getColumnIndex("locked")));
            // The row id is read into a local that shadows the field id; the field is set only in
            // setCurPage.
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            int box_type = cursor.getInt(cursor.getColumnIndex("box_type"));
            item.setBoxType(box_type);
            item.setId(id);
            item.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
            mMediaSet.add(item);
            // Same start-page rule as the single-chat list: the matching row's index becomes the
            // start page, otherwise it stays 0.
            if (item.getId() == mMessageId) {
                mCurPosition = index;
            }
            index++;
        }
        cursor.close();
    }

    private void getReadBurnMediaList() {
        // Builds the only item from intent fields. It gets no thumbnail and is not marked
        // persisted, so save can fall back only to the file path or its cached bitmap.
        MediaItem item = new MediaItem(this.mFilePath, 0);
        item.setData(mAddress);
        item.setDownSize(this.mDownloadSize);
        item.setFileSize(this.mFileLength);
        item.setFileName(this.mFileName);
        item.setId(this.mMessageId);
        item.setType(this.mMessageType);
        item.setThumbPath(null);
        item.setShortUrl(this.mShortUrl);
        item.setStatus(this.mSatus);
        item.setMsgId(this.mMsgId);
        mMediaSet.add(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set on every resume, and the string resource is used when the intent gave
        // none.
        if (!TextUtils.isEmpty(mTitleName)) {
            mTitle.setText(mTitleName);
        } else {
            mTitle.setText(this.getString(R.string.gallery_title_browse_media));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling with interruption lets a pending save finish without its onPostExecute
        // touching the destroyed activity, since AsyncTask runs onCancelled instead.
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getContentViewId() {
        return R.layout.gallery_activity_image_multi;
    }

    @Override
    public void initView() {

        // The platform action bar is hidden; only the layout's own bar view is used.
        getActionBar().hide();

        mViewPager = (ControlViewPager) findViewById(R.id.vp_image);
        customActionBarView = findViewById(R.id.action_bar_message_gallery);
        mButtonSetting = findViewById(R.id.imagebutton_message_gallery_actionbar_setting);
        mTitle = (TextView) findViewById(R.id.textview_action_bar_title);
        mBack = findViewById(R.id.btn_back);
        mBack.setOnClickListener(this);
        loading_layout = findViewById(R.id.layout_loading);
        // Returning true consumes every touch on the custom bar, so touches there never reach the
        // pager beneath.
        customActionBarView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Group and single galleries show the setting button and send its clicks to onClick;
        // read-burn hides the bar and the button.
        switch (type) {
            case TYPE_GROUP:
            case TYPE_NORMAL:
                mButtonSetting.setVisibility(View.VISIBLE);
                mButtonSetting.setOnClickListener(this);
                break;
            case TYPE_READBURN:
                customActionBarView.setVisibility(View.GONE);
                mButtonSetting.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        // Whatever the type, the custom bar ends up hidden here, after the visibility chosen in
        // the switch above.
        customActionBarView.setVisibility(View.GONE);

        mGalleryAdapter = new GalleryAdapter(this, mMediaSet);
        // Long-press actions are installed only when burned is not 10000; otherwise pressing a
        // picture opens nothing.
        if (burned != 10000) {
            mGalleryAdapter.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // The pressed item is taken from the pager's current item, and position is
                    // captured final for use in the dialog callback.
                    final int position = mViewPager.getCurrentItem();
                    final MediaItem item = mMediaSet.getItems().get(position);
                    int flags = item.getType();

                    qrUrl = null;
                    // QR decoding runs only when the SIM is ready, the user is logged in and
                    // LoginUtil reports the network as usable; otherwise qrUrl stays null and no
                    // QR entry is added.
                    if (AndroidUtil.isSIMReady(MessageGalleryActivity.this)
                            && UILoginLogic.isLogined() && LoginUtil.networkStatusOK(MessageGalleryActivity.this)) {

                        String filePath = item.getFilePath();
                        // For a remote path, the cached bitmap file is copied into the save
                        // directory and decoded from there. A cached name ending in ".0" is
                        // renamed, e.g. "a1b2.0" becomes "a1b2.jpg". An existing copy is decoded
                        // without being rewritten.
                        if (!TextUtils.isEmpty(filePath) && filePath.contains("http:")) {
                            File bitmap = BitmapUtils.getInstance().getBitmapFileFromDiskCache(
                                    filePath);

                            if (bitmap.exists()) {
                                String fileName = bitmap.getName();
                                if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".0")) {
                                    int suffixNameIndex = fileName.lastIndexOf(".");
                                    fileName = fileName.substring(0, suffixNameIndex);
                                    fileName += ".jpg";
                                }
                                File saveFile = new File(FileUtil.getSaveDir(), fileName);
                                if (!saveFile.exists()) {
                                    byte[] imageBuffer = FileUtil.readFileToBytes(bitmap);
                                    FileUtil.writeBytesToFile(saveFile.getAbsolutePath(),
                                            imageBuffer);
                                    qrUrl = QRCodeUtil.decodeQRCode(saveFile.getPath());
                                } else {
                                    qrUrl = QRCodeUtil.decodeQRCode(saveFile.getPath());
                                }
                            }
                        } else {
                            // Local paths are decoded directly when a path is set.
                            if (item.getFilePath() != null) {
                                qrUrl = QRCodeUtil.decodeQRCode(item.getFilePath());
                                LogF.d("MessageGalleryActivity", "qrUrl:" + qrUrl);
                            }

                        }

                    }

                    // Only the lowest bit of the item type is tested. For type 17 (binary 10001)
                    // the four-entry menu with a report item is built; types 18 and 22 have that
                    // bit clear and get three entries.
                    final boolean reportEnabled = (flags & 1) > 0;
                    if (reportEnabled) {
                        items = new String[4];
                        items[0] = getResources().getString(
                                R.string.message_forward_friend);
                        items[1] = getResources().getString(R.string.gallery_save);
                        MediaItem bitmapItem = mMediaSet.getItems().get(
                                mViewPager.getCurrentItem());
                        items[2] = getResources().getString(R.string.gallery_store_up);
                        items[3] = getResources().getString(R.string.gallery_report);
                    } else {
                        items = new String[3];
                        items[0] = getResources().getString(
                                R.string.message_forward_friend);
                        items[1] = getResources().getString(R.string.gallery_save);
                        MediaItem bitmapItem = mMediaSet.getItems().get(
                                mViewPager.getCurrentItem());
                        items[2] = getResources().getString(R.string.gallery_store_up);

                    }

                    // A QR entry is appended last. It lands at index 3 after three entries or
                    // index 4 after four, which is why the click switch handles index 3 both ways.
                    if (!TextUtils.isEmpty(qrUrl)) {
                        List<String> list = new ArrayList<String>();
                        for (int i = 0; i < items.length; i++) {
                            list.add(items[i]);
                        }
                        list.add(getResources().getString(R.string.gallery_qr));
                        items = list.toArray(new String[1]);
                    }

                    // Any dialog still open from an earlier press is dismissed before a new one
                    // replaces the field.
                    if (messageDetailOprationDialog != null &&
                            messageDetailOprationDialog.isShowing()) {
                        messageDetailOprationDialog.dismiss();
                    }
                    messageDetailOprationDialog = new MessageDetailOprationDialog(mContext, items);
                    messageDetailOprationDialog.show();

                    // Box type 32 items log one event code through YoushuUtil, and all others log
                    // a different code.
                    if (item.getBoxType() == 32) {
                        YoushuUtil.onEventVersionNew(MessageGalleryActivity.this, "pub",
                                "000029");
                    } else {
                        YoushuUtil.onEventVersionNew(MessageGalleryActivity.this, "msg",
                                "000198");
                    }

                    // The flags are copied into a final local so the dialog's listener can test
                    // bit 2 when reporting.
                    final int typeFlags = flags;
                    messageDetailOprationDialog.setOnMessageItemClickListener(new MessageDetailOprationDialog.MessageDetailOprationClickListener() {
                        @Override
                        public void onClick(String text, int which) {
                            // The index matches the order of the items array: forward, save,
                            // favorite, then report or QR, and finally QR.
                            switch (which) {
                                case 0:

                                    // Box type 32 items are forwarded without the isDownLoad
                                    // check; other items need it and otherwise get a toast.
                                    if (item.getBoxType() == 32) {
                                        repost(position, FORWARD_TO_PERSON);
                                        YoushuUtil.onEventVersionNew(mContext, "pub", "000030");
                                    } else {
                                        YoushuUtil.onEventVersionNew(mContext, "msg",
                                                "000200");
                                        if (isDownLoad()) {
                                            repost(position, FORWARD_TO_PERSON);
                                        } else {
                                            ToastHelper.show(MessageGalleryActivity.this, "未完成,请稍后");
                                        }
                                    }

                                    break;

                                case 1:
                                    // Box type 32 saves go through the storage permission check
                                    // with request code 1024. Other items are saved directly once
                                    // isDownLoad passes.
                                    if (item.getBoxType() == 32) {
                                        checkPermissionStatus(
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                "应用必须获得sd卡读写权限才能正常使用,点击确定进入设置界面",
                                                1024,
                                                new PermissionCallback2() {
                                                    @Override
                                                    public void onPermissionGranted() {
                                                        save(position);
                                                    }

                                                    @Override
                                                    public void onPermissionGrantedByUser() {
                                                        save(position);
                                                    }
                                                });
                                        YoushuUtil.onEventVersionNew(MessageGalleryActivity.this, "pub", "000032");
                                    } else {
                                        YoushuUtil.onEventVersionNew(mContext, "msg",
                                                "000199");
                                        if (isDownLoad()) {
                                            save(position);
                                        } else {
                                            ToastHelper.show(MessageGalleryActivity.this, "未完成,请稍后");
                                        }
                                    }
                                    break;

                                case 2:
                                    // Favoriting follows the same rule: box type 32 skips the
                                    // download check and all other items require it.
                                    if (item.getBoxType() == 32) {
                                        storeUp(position);
                                        YoushuUtil.onEventVersionNew(MessageGalleryActivity.this, "pub", "000033");
                                    } else {
                                        YoushuUtil.onEventVersionNew(mContext, "msg", "000201");
                                        if (isDownLoad()) {
                                            storeUp(position);
                                        } else {
                                            ToastHelper.show(MessageGalleryActivity.this, "未完成,请稍后");
                                        }
                                    }
                                    break;

                                case 3:
                                    // Index 3 means report when the four-entry menu was built, or
                                    // when no QR text exists. Otherwise it is the QR entry
                                    // appended to the three-entry menu.
                                    if (reportEnabled || TextUtils.isEmpty(qrUrl)) {// 不是二维码消息,就是举报
                                        YoushuUtil.onEventVersionNew(mContext, "msg", "000202");
                                        // Reporting needs a connected network; otherwise a toast
                                        // is shown and the listener returns.
                                        if (!AndroidUtil.isNetworkConnected(mContext)) {
                                            String toast_error = mContext
                                                    .getString(R.string.network_status_error_toast);
                                            ToastHelper.show(mContext, toast_error);
                                            return;
                                        }

                                        // Box type 32 reports send the item's address and data to
                                        // PublicAccountReportActivity with isFromWhere 1.
                                        if (item.getBoxType() == 32) {
                                            Intent progressInten = new Intent(mContext,
                                                    PublicAccountReportActivity.class);
                                            progressInten.putExtra("pa_uuid", item.getAddress());
                                            progressInten.putExtra("isMessage", true);
                                            progressInten.putExtra("data", item.getData());
                                            progressInten.putExtra("isFromWhere", 1);
                                            mContext.startActivity(progressInten);
                                        } else {
                                            String fromAddr = item
                                                    .getSendAddress();
                                            String address = item
                                                    .getAddress();
                                            // The sender falls back to the item's address when no
                                            // send address is stored.
                                            if (TextUtils.isEmpty(fromAddr)) {
                                                fromAddr = item
                                                        .getAddress();
                                            }

                                            int box_type = item
                                                    .getBoxType();

                                            // For box types below 8, such as the 1 given by the
                                            // single-chat query, bit 2 of the type decides the
                                            // sender. Types 18 (10010) and 22 (10110) have it set,
                                            // so fromAddr becomes the SIM's own number, while 17
                                            // does not.
                                            if (box_type < 8) {
                                                String myNumber = NumberUtils.getPhone(SimInfoManager
                                                        .getSimNumber());
                                                if ((typeFlags & 2) > 0) {
                                                    fromAddr = myNumber;
                                                }
                                            }
                                            String picAddress = item
                                                    .getFilePath();
                                            long downSize = item
                                                    .getDownSize();
                                            long fileSize = item
                                                    .getFileSize();
                                            // The full file is reported only when fully downloaded
                                            // and present on disk. Otherwise the thumbnail path is
                                            // sent, for example when downSize 3000 is below
                                            // fileSize 5000.
                                            if (downSize >= fileSize) {
                                                File file = new File(
                                                        picAddress);
                                                if (!file.exists()) {
                                                    picAddress = item
                                                            .getThumbPath();
                                                }
                                            } else {
                                                picAddress = item
                                                        .getThumbPath();
                                            }
                                            // Other reports carry the chosen picture path, date
                                            // and sender, with isFromWhere 2.
                                            Intent progressInten = new Intent(
                                                    mContext,
                                                    PublicAccountReportActivity.class);

                                            progressInten.putExtra(
                                                    "pa_uuid",
                                                    item.getAddress());
                                            progressInten.putExtra(
                                                    "isMessage",
                                                    true);
                                            progressInten.putExtra(
                                                    "data",
                                                    picAddress);
                                            progressInten.putExtra(
                                                    "date",
                                                    item.getDate());
                                            progressInten.putExtra(
                                                    "person", "");
                                            progressInten
                                                    .putExtra(
                                                            "fromAddr",
                                                            fromAddr);
                                            progressInten.putExtra(
                                                    "isFromWhere", 2);
                                            mContext.startActivity(progressInten);
                                        }
                                    } else {
                                        //处理二维码
                                        QRCodeUtil.handleQRCodeResult(mContext, qrUrl, "");
                                        YoushuUtil.onEventVersionNew(mContext, "msg", "000436");
                                    }

                                    break;

                                // Reached only in the four-entry menu with a QR entry appended,
                                // where the QR entry sits at index 4.
                                case 4:
                                    //处理二维码
                                    QRCodeUtil.handleQRCodeResult(mContext, qrUrl, "");
                                    YoushuUtil.onEventVersionNew(mContext, "msg", "000436");
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // Returning true consumes the long press so it is not also handled as a click.
                    return true;
                }
            });
        }
        // A single tap on a picture closes the gallery.
        mGalleryAdapter.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
        ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0).setBackgroundColor(
                Color.BLACK);
        // Only the neighbouring page on each side is kept alive by the pager.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mGalleryAdapter);
        // The start page is set before the listener is attached, so onPageSelected does not fire
        // for it. The explicit setCurPage call at the end covers that page.
        mViewPager.setCurrentItem(mCurPosition);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change runs setCurPage, which may start a download and lock paging.
                setCurPage(position);
            }
        });
        mProgressBar = (CircleProgressBar) findViewById(R.id.progress_send_small);

        // Runs the download and read logic for the first page, which setCurrentItem above did not
        // report.
        this.setCurPage(this.mCurPosition);
    }


    /**
     * Makes position the current page, records its transfer id and row id for event matching, and
     * either marks it read or starts or resumes its download while showing progress.
     */
    protected void setCurPage(int position) {

        // An empty list returns before any index is used.
        if (mMediaSet.getItems() != null && mMediaSet.getItems().size() == 0) {
            return;
        }
        // The position is clamped into range: with 5 items, 7 becomes 4 and -1 becomes 0.
        if (position > mMediaSet.getItems().size() - 1) {
            position = mMediaSet.getItems().size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        mCurPosition = position;
        final MediaItem item = mMediaSet.getItems().get(position);
        String address = item.getAddress();
        String transId = item.getTransId();
        int id = item.getId();
        this.transId = transId;
        this.id = id;
        long totalSize = item.getFileSize();
        // A total size of zero or less is raised to 1 so the progress division below cannot divide
        // by zero.
        if (totalSize <= 0) {
            totalSize = 1L;
        }
        long downSize = item.getDownSize();
        int mType = item.getType();
        String path = item.getFilePath();
        // The path is normalised to an absolute path and written back to the item, so later
        // lookups use the same string.
        File imageFile = new File(path);
        path = imageFile.getAbsolutePath();
        item.setFilePath(path);
        // The picture counts as complete only when the file exists and its length equals the
        // recorded total. Paging is then unlocked and the intent's message id, not this item's id,
        // is marked read.
        if (imageFile.exists() && totalSize != 0 && totalSize == imageFile.length()) {
            loading_layout.setVisibility(View.INVISIBLE);
            mViewPager.setScrollable(true);
            if (fromBlackList) {
                MessageUtils.updateInterceptionMsgReadById(mContext, mMessageId);
            } else {
                MessageUtils.updateReadById(this, mMessageId);
            }
        } else {
            // Without login nothing is downloaded; the overlay is hidden and paging stays free.
            if (!UILoginLogic.isLogined()) {
                loading_layout.setVisibility(View.INVISIBLE);
                mViewPager.setScrollable(true);
                return;
            }
            // From here the page shows the loading overlay and the pager cannot be swiped until a
            // download event unlocks it.
            loading_layout.setVisibility(View.VISIBLE);
            mViewPager.setScrollable(false);
            // No download is started when the status is 1, though the overlay and progress are
            // still shown.
            if (item.getStatus() != 1) {
                if (isGroup) {
                    // A partial download resumes from the byte after the received count: downSize
                    // 4096 with a total of 10000 requests 4097 to 10000. Both values are narrowed
                    // to int.
                    if (downSize > 0) {

                        MessageSender.downloadGroupFile(id, mAddress, transId, imageFile.getAbsolutePath(),
                                (int) downSize + 1, (int) totalSize);

                    } else {
                        MessageSender.downloadGroupFile(id, mAddress, transId, imageFile.getAbsolutePath());
                    }
                } else {
                    if (downSize > 0) {
                        // mType is the item's message type; only a value equal to TYPE_READBURN
                        // uses the burn download call.
                        if (mType == TYPE_READBURN) {

                            MessageSender.downloadBurnFile(id, address, transId, imageFile.getAbsolutePath(), (int) downSize + 1,
                                    (int) totalSize);

                        } else {

                            MessageSender.downloadFile(id, address, transId, imageFile.getAbsolutePath(), (int) downSize + 1, (int) totalSize);

                        }


                    } else {
                        MessageSender.downloadFile(id, address, transId, imageFile.getAbsolutePath());
                    }
                }

            }
            // Progress percent is computed from stored sizes, e.g. 4096 * 100 / 10000 = 40.
            int progress = (int) (downSize * 100 / totalSize);
            mProgressBar.setProgress(progress);
        }
    }

    @Override
    public void initTitle() {
        // The fetched action bar is stored in the base field and hidden, as initView also does.
        mActionBar = getActionBar();
        mActionBar.hide();
    }

    @Override
    public void registerObserver() {
        // Subscribes to the four download events that onReceiverNotify handles.
        ObserverRegistry.getInstance().register(LogicEventCodes.FILE_DOWNLOAD_SUCCESS, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.FILE_DOWNLOAD_PROGRESS, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.FILE_DOWNLOAD_FAILED, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.FILE_RECONNECT_FAILED, this);
    }

    @Override
    public void onReceiverNotify(int eventCode, Object data, int errMsg) {
        // On success the ring is filled at once and the update is delayed 10 ms per missing
        // percent. For example, progress 70 gives (100 - 70) * 10 = 300 ms, so the full ring is
        // visible before the overlay hides.
        if (eventCode == LogicEventCodes.FILE_DOWNLOAD_SUCCESS) {
            int i = 0;
            if (mProgressBar.getProgress() < 100) {
                i = (100 - mProgressBar.getProgress()) * 10;
                mProgressBar.setProgress(100);
            }
            mProgressBar.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The item is looked up by mCurPosition when the runnable runs, marked status
                    // 2, and the adapter is refreshed to show the finished file.
                    MediaItem mediaItem = mMediaSet.getItems().get(mCurPosition);
                    mediaItem.setFilePath(mediaItem.getFilePath());
                    mediaItem.setStatus(2);

                    mGalleryAdapter.notifyDataSetChanged();
                    loading_layout.setVisibility(View.INVISIBLE);
                    mProgressBar.reset();
                    mViewPager.setScrollable(true);
                    // Only read-burn messages are marked read here; other types are marked in
                    // setCurPage when their file is already complete.
                    switch (type) {
                        case TYPE_READBURN:
                            if (fromBlackList) {
                                MessageUtils.updateInterceptionMsgReadById(MessageGalleryActivity.this,
                                        mMessageId);
                            } else {
                                MessageUtils.updateReadById(MessageGalleryActivity.this, mMessageId);
                            }

                            break;
                        default:
                            break;
                    }
                }
            }, i);

        } else if (eventCode == LogicEventCodes.FILE_DOWNLOAD_PROGRESS) {
            // Progress arrives as an Intent whose extras hold received and total sizes, e.g. 512
            // of 2048 gives 25; a zero total is ignored.
            Bundle bundle = ((Intent) data).getExtras();
            if (bundle == null) {
                return;
            }
            int recvSize = bundle.getInt("FILE_RECV_SIZE");
            int totalSize = bundle.getInt("FILE_TOTAL_SIZE");
            if (totalSize != 0) {
                int progress = recvSize * 100 / totalSize;
                mProgressBar.setProgress(progress);
            }
        } else if (eventCode == LogicEventCodes.FILE_DOWNLOAD_FAILED) {
            // A failure unlocks the pager only when its transfer id matches the current page's
            // recorded transfer id.
            Bundle bundle = ((Intent) data).getExtras();
            String transId = bundle.getString("FILE_TRANSFER_ID");
            if (transId != null && transId.equals(this.transId)) {
                loading_layout.setVisibility(View.INVISIBLE);
                mViewPager.setScrollable(true);
                ToastHelper.show(this, "下载失败");
            }
        } else if (eventCode == LogicEventCodes.FILE_RECONNECT_FAILED) {
            // Reconnect failures are matched by USER_ID against the current row id, and the action
            // must fit the gallery type: download actions for read-burn or single chats, group
            // actions for groups.
            Bundle bundle = ((Intent) data).getExtras();
            int userId = bundle.getInt("USER_ID");
            int action = bundle.getInt("FILE_RECONNECT_ACTION");
            if (userId == id) {
                if (action == LogicEventCodes.RECONNECT_ACTION_DOWNLOAD
                        && (this.type == TYPE_READBURN || this.type == TYPE_NORMAL)) {
                    loading_layout.setVisibility(View.INVISIBLE);
                    mViewPager.setScrollable(true);
                    ToastHelper.show(this, "下载失败");
                } else if (action == LogicEventCodes.RECONNECT_ACTION_GROUP
                        && this.type == TYPE_GROUP) {
                    loading_layout.setVisibility(View.INVISIBLE);
                    mViewPager.setScrollable(true);
                    ToastHelper.show(this, "下载失败");
                }
            }
            mViewPager.setScrollable(true);
            ToastHelper.show(this, "下载失败");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Each popup action dismisses the popup after running, even when it
        // refused because the picture is not downloaded.
        int viewId = v.getId();
        if (viewId == R.id.imagebutton_message_gallery_actionbar_setting) {
            showPopupWidow(v);
        } else if (viewId == R.id.textview_message_gallery_setting_save) {

            // Saving from the popup needs a complete download first and then write storage
            // permission, and saves the pager's current item.
            if (isDownLoad()) {
                checkPermissionStatus(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        "应用必须获得sd卡读写权限才能正常使用,点击确定进入设置界面",
                        1024,
                        new PermissionCallback2() {
                            @Override
                            public void onPermissionGranted() {
                                save(mViewPager.getCurrentItem());
                            }

                            @Override
                            public void onPermissionGrantedByUser() {
                                save(mViewPager.getCurrentItem());
                            }
                        });
            } else {
                ToastHelper.show(this, "未完成,请稍后");
            }
            if (mPopupWindowSetting != null) {
                mPopupWindowSetting.dismiss();
            }
        } else if (viewId == R.id.textview_message_gallery_setting_repost) {
            if (isDownLoad()) {
                repost(mViewPager.getCurrentItem(), FORWARD_TO_PERSON);
            } else {
                ToastHelper.show(this, "未完成,请稍后");
            }
            if (mPopupWindowSetting != null) {
                mPopupWindowSetting.dismiss();
            }
        } else if (viewId == R.id.textview_message_gallery_setting_repost_group) {
            if (isDownLoad()) {
                repost(mViewPager.getCurrentItem(), FORWARD_TO_GROUP);
            } else {
                ToastHelper.show(this, "未完成,请稍后");
            }

            if (mPopupWindowSetting != null) {
                mPopupWindowSetting.dismiss();
            }
        } else if (viewId == R.id.textview_message_gallery_setting_store_up) {
            if (isDownLoad()) {
                storeUp(mViewPager.getCurrentItem());
            } else {
                ToastHelper.show(this, "未完成,请稍后");
            }
            if (mPopupWindowSetting != null) {
                mPopupWindowSetting.dismiss();
            }
        } else if (viewId == R.id.btn_back) {
            // The title back button delegates to AndroidUtil.onTitleBackPressed.
            AndroidUtil.onTitleBackPressed(mActivity);
        } else if (viewId == R.id.textview_message_gallery_setting_store_cancle) {
            // Removing a favorite runs without the download check.
            storeCancle(mViewPager.getCurrentItem());
            if (mPopupWindowSetting != null) {
                mPopupWindowSetting.dismiss();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back first closes an open popup and returns false; otherwise the base handling decides.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mPopupWindowSetting != null && mPopupWindowSetting.isShowing()) {
                mPopupWindowSetting.dismiss();
                result = false;
            } else {
                result = super.onKeyDown(keyCode, event);
            }
            return result;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        // The popup is closed whenever the activity stops, so it does not remain attached.
        if (mPopupWindowSetting != null) {
            mPopupWindowSetting.dismiss();
        }
        super.onStop();
    }

    /**
     * Popup entries for adding and removing a favorite; showPopupWidow shows exactly one of them.
     */
    View storeUp, storeCancle;

    @SuppressLint("InflateParams")
    private void showPopupWidow(View view) {
        // The popup view is inflated and its click handlers set only once; later calls only update
        // visibility and position.
        if (mPopupWindowSetting == null) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.popup_message_gallery_setting,
                    null, false);
            v.findViewById(R.id.textview_message_gallery_setting_save).setOnClickListener(this);
            v.findViewById(R.id.textview_message_gallery_setting_repost).setOnClickListener(this);
            v.findViewById(R.id.textview_message_gallery_setting_repost_group)
                    .setOnClickListener(this);
            storeUp = v.findViewById(R.id.textview_message_gallery_setting_store_up);
            storeCancle = v.findViewById(R.id.textview_message_gallery_setting_store_cancle);
            storeUp.setOnClickListener(this);
            storeCancle.setOnClickListener(this);
            mPopupWindowSetting = new PopupWindow(v,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindowSetting.setAnimationStyle(R.style.asp_popupAnimation);
            // A background drawable together with outside-touchable lets a touch outside close the
            // popup.
            mPopupWindowSetting.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindowSetting.setOutsideTouchable(true);
        }
        MediaItem item = mMediaSet.getItems().get(
                mViewPager.getCurrentItem());
        // A favorite value above 0 shows the cancel entry; 0 shows the add entry.
        if (item.getFavorite() > 0) {
            storeUp.setVisibility(View.GONE);
            storeCancle.setVisibility(View.VISIBLE);
        } else {
            storeUp.setVisibility(View.VISIBLE);
            storeCancle.setVisibility(View.GONE);
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // The popup is placed at the top-right, with y set to the bottom of the anchor minus
        // pop_margin_top.
        mPopupWindowSetting.showAtLocation(
                view,
                Gravity.TOP | Gravity.RIGHT,
                0,
                location[1] + view.getHeight()
                        - getResources().getDimensionPixelOffset(R.dimen.pop_margin_top));
        mPopupWindowSetting.update();
    }

    /**
     * Copies the item into a Favorite, inserts it through FavoriteUtils and marks the item
     * locally, so the next popup offers removal instead.
     */
    protected void storeUp(int position) {
        MediaItem item = mMediaSet.getItems().get(position);
        Favorite favorite = new Favorite();
        favorite.setAddress(item.getAddress());
        favorite.setSendAddress(item.getSendAddress());
        favorite.setDate(item.getDate());
        favorite.setExtFilePath(item.getFilePath());
        favorite.setExtFileName(item.getFileName());
        favorite.setExtThumbPath(item.getThumbPath());
        favorite.setExtFileSize(item.getFileSize());
        favorite.setType(item.getType());
        favorite.setMsgId(item.getMsgId());
        int boxType = item.getBoxType();
        // Items opened from the blacklist are stored with box type 2048 instead of their own.
        if (fromBlackList) {
            boxType = 2048;
        }
        favorite.setBoxType(boxType);

        favorite.setId(item.getId());
        FavoriteUtils.insert(mContext, favorite);
        item.setFavorite(1);
        ToastHelper.show(this, getString(R.string.favorite_success));
    }

    /**
     * Deletes the favorite found by message id, box type (2048 for blacklist) and type; a result
     * of 0 or more clears the local flag and shows a toast.
     */
    public void storeCancle(int position) {
        MediaItem item = mMediaSet.getItems().get(position);
        int boxType = item.getBoxType();
        if (fromBlackList) {
            boxType = 2048;
        }
        if (FavoriteUtils.deleteByMsgId(mContext, item.getMsgId(),
                boxType, item.getType()) >= 0) {
            item.setFavorite(0);
            ToastHelper.show(this, getString(R.string.un_favorite_success));
        }
        mViewPager.setScrollable(!mViewPager.getScrollable());

    }

    /**
     * Builds a Message from the item at position and starts forwarding; FORWARD_TO_PERSON uses
     * doStart and any other value uses doStartX.
     */
    protected void repost(int position, int type) {
        // A new helper is created for each forward and kept in the field, because onActivityResult
        // finishes the forward through it.
        mMessageForwardUtil = new MessageForwardUtil(null, this);
        if (mMediaSet != null) {
            ArrayList<MediaItem> list = mMediaSet.getItems();
            // Nothing is forwarded when the list is null or empty.
            if (list != null && list.size() != 0) {
                MediaItem item = list.get(position);

                Message message = new Message();
                message.setAddress(item.getAddress());
                message.setDate(item.getDate());
                message.setExtFilePath(item.getFilePath());
                message.setExtFileName(item.getFileName());
                message.setExtThumbPath(item.getThumbPath());
                message.setExtFileSize(item.getFileSize());
                message.setType(item.getType());

                if (type == FORWARD_TO_PERSON) {
                    mMessageForwardUtil.doStart(item.getType(), message);

                    if (item.getBoxType() == 32) {
                    }

                } else {
                    mMessageForwardUtil.doStartX(item.getType(), message);
                    if (item.getBoxType() == 32) {
                    }
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode , Intent data) {
        // Only the forward request code is handled: the chosen targets in data are passed to
        // doExcute and the gallery then closes.
        if (requestCode == MessageForwardUtil.REQUEST_CODE_FOR_ADD_CONTACT_FORWARD) {
            mMessageForwardUtil.doExcute(data);
            finish();
        }
    }


    /**
     * Copies the picture at position to FileUtil.getSaveDir() on a background task and reports the
     * result with a toast. Nothing happens when storage is unavailable, and a toast is shown when
     * it is available but not ready.
     */
    protected void save(final int position) {
        if (AndroidUtil.isSdcardAvailable()) {
            if (AndroidUtil.isSdcardReady()) {
                final MediaItem item = mMediaSet.getItems().get(position);

                mAsyncTask = new AsyncTask<Void, Void, Boolean>() {

                    @Override
                    protected void onPostExecute(Boolean result) {
                        // On success the target name is worked out again, from the local file or
                        // the renamed cached bitmap, and rescanned. A thumbnail-only save is not
                        // rescanned here.
                        if (result) {
                            File file = new File(item.getFilePath());
                            File cacheFile = BitmapUtils.getInstance()
                                    .getBitmapFileFromDiskCache(item.getFilePath());
                            File saveFile = null;
                            if (file.exists()) {
                                saveFile = new File(FileUtil.getSaveDir(), file.getName());
                            } else {
                                if (cacheFile.exists()) {
                                    String fileName = cacheFile.getName();
                                    if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".0")) {
                                        int suffixNameIndex = fileName.lastIndexOf(".");
                                        fileName = fileName.substring(0, suffixNameIndex);
                                        fileName += ".jpg";
                                    }
                                    saveFile = new File(FileUtil.getSaveDir(), fileName);
                                }
                            }
                            if (saveFile != null) {
                                Intent mediaScanIntent = new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri contentUri = Uri.fromFile(saveFile);
                                mediaScanIntent.setData(contentUri);
                                sendBroadcast(mediaScanIntent);
                            }

                            ToastHelper
                                    .show(mContext,
                                            getString(R.string.picture_save_success));
                        } else {
                            ToastHelper.show(mContext,
                                    getString(R.string.save_fail));

                        }
                    }

                    @Override
                    protected Boolean doInBackground(Void... params) {
                        // Sources are tried in order: the local file, then the disk-cached bitmap
                        // for the file path, then the cached thumbnail. An empty path or no
                        // existing source returns false.
                        if (!TextUtils.isEmpty(item.getFilePath())) {
                            File file = new File(item.getFilePath());
                            if (file.exists()) {
                                File saveFile = new File(FileUtil.getSaveDir(), file.getName());
                                // An existing copy in the save directory counts as success without
                                // writing; otherwise the bytes are copied and the media scanner is
                                // told about the new file.
                                if (!saveFile.exists()) {
                                    byte[] imageBuffer = FileUtil.readFileToBytes(file);
                                    boolean result = FileUtil.writeBytesToFile(
                                            saveFile.getAbsolutePath(), imageBuffer);
                                    Intent mediaScanIntent = new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(saveFile);
                                    mediaScanIntent.setData(contentUri);
                                    sendBroadcast(mediaScanIntent);
                                    return result;
                                } else {
                                    return true;
                                }
                            } else {
                                File bitmap = BitmapUtils.getInstance()
                                        .getBitmapFileFromDiskCache(item.getFilePath());
                                if (bitmap.exists()) {
                                    String fileName = bitmap.getName();
                                    // Cached names ending in ".0" are saved with ".jpg" instead,
                                    // e.g. "f9.0" becomes "f9.jpg".
                                    if (!TextUtils.isEmpty(fileName)
                                            && fileName.endsWith(".0")) {
                                        int suffixNameIndex = fileName.lastIndexOf(".");
                                        fileName = fileName.substring(0, suffixNameIndex);
                                        fileName += ".jpg";
                                    }
                                    File saveFile = new File(FileUtil.getSaveDir(), fileName);
                                    if (!saveFile.exists()) {
                                        byte[] imageBuffer = FileUtil.readFileToBytes(bitmap);
                                        boolean result = FileUtil.writeBytesToFile(
                                                saveFile.getAbsolutePath(), imageBuffer);
                                        Intent mediaScanIntent = new Intent(
                                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri contentUri = Uri.fromFile(saveFile);
                                        mediaScanIntent.setData(contentUri);
                                        sendBroadcast(mediaScanIntent);
                                        return result;
                                    } else {
                                        return true;
                                    }

                                } else {
                                    String thumbPath = item.getThumbPath();
                                    // As a last resort, the cached thumbnail is copied under its
                                    // own file name.
                                    if (!TextUtils.isEmpty(thumbPath)) {
                                        File thumbFile = BitmapUtils.getInstance()
                                                .getBitmapFileFromDiskCache(thumbPath);
                                        if (thumbFile.exists()) {
                                            File saveFile = new File(FileUtil.getSaveDir(),
                                                    thumbFile.getName());
                                            if (!saveFile.exists()) {
                                                byte[] imageBuffer = FileUtil
                                                        .readFileToBytes(thumbFile);
                                                boolean result = FileUtil.writeBytesToFile(
                                                        saveFile.getAbsolutePath(), imageBuffer);
                                                Intent mediaScanIntent = new Intent(
                                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                Uri contentUri = Uri.fromFile(saveFile);
                                                mediaScanIntent.setData(contentUri);
                                                sendBroadcast(mediaScanIntent);
                                                return result;
                                            } else {
                                                return true;
                                            }
                                        }
                                    }
                                }

                            }
                        }
                        return false;
                    }
                }.execute();

            } else {
                ToastHelper.show(mContext, getString(R.string.space_no_enough));
            }


        }
    }

    /**
     * Decides completeness for mCurPosition, not for a passed position.
     */
    private boolean isDownLoad() {

        MediaItem item = mMediaSet.getItems().get(mCurPosition);
        File file = new File(item.getFilePath());


        long downLoadSize = item.getDownSize();
        long totalFileSize = item.getFileSize();
        // Complete when a positive received count reaches the total, or when the file's length is
        // at least the total. With down 0, total 5000 and a 5000-byte file, the second test
        // returns true.
        if (totalFileSize <= downLoadSize && downLoadSize > 0) {
            return true;
        } else if (file.length() >= totalFileSize) {
            return true;
        }

        return false;

    }

    /**
     * Labels of the current long-press menu, rebuilt on each press; the dialog's click indices
     * refer to this array.
     */
    private String[] items;

    /**
     * Kept so a dialog from an earlier long press can be dismissed before a new one is shown.
     */
    MessageDetailOprationDialog messageDetailOprationDialog = null;
}
