/*
 * Plays one video message full screen on a SurfaceView through a MediaPlayer, and fetches the file
 * first when it is not complete on disk. initData turns the intent extras into MediaItems, either
 * queried from a message content provider or built straight from extras, and later steps use the
 * item at mCurPage, which is set to 0 and never changed. Once the surface exists, surfaceCreated
 * either rebuilds the player from a saved playback state or calls checkDownload, which plays at
 * once or requests a download and waits for FILE_DOWNLOAD_COMPLETE in onReceiverNotify. The fields
 * currentPosition and currentState carry playback across pause, surface loss and saved instance
 * state, and a background thread polls the player to move the seek bar. Menus and click handlers
 * forward, save, add or remove favorites, or open a report screen; save, forward and
 * add-to-favorites first require isDownLoad to report a complete file.
 */
package com.welravio.rcs.ui.activity.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.business.model.Favorite;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.business.model.Platform;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.MessageDetailOprationDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.ui.adapter.gallery.MediaSet;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.dialog.CustomDialog;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.FavoriteUtils;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MessageForwardUtil;
import com.bellarix.oblenix.PublicAccountReportActivity;

import java.io.File;
import java.io.IOException;

/**
 * 消息视频播放
 * 
 */
public class MessageVideoActivity extends BaseActivity implements MediaPlayer.OnVideoSizeChangedListener, 
        SurfaceHolder.Callback, View.OnClickListener {

    /** 收藏的消息 */
    public static final int TYPE_FAVOURITE = 32;
    /**
     * Default when KEY_TYPE is absent; initData then reads the message from the conversation
     * table, or from the message table when FROMBLACKLIST is set, and falls back to the platform
     * table when that finds no row.
     */
    public static final int TYPE_NORMAL = 30;
    /** 阅后即毁 */
    public static final int TYPE_READBURN = 31;
    /** 群聊视频 */
    public static final int TYPE_GROUP = 33;
    /** 公众账号 消息界面的视频播放 */
    public static final int TYPE_PLATFORM = 34;
    /**
     * Labels for the long-press menu, rebuilt on each long press; each array index is the position
     * the dialog's click listener switches on, so label order and case numbers must change
     * together.
     */
    private String[] items;
    /** Intent extra message_type */
    private int mMessageType;
    /**
     * Box type taken from extras only for read-burn and favourite types, and copied onto the
     * single item built by getReadBurnMediaList.
     */
    private int mMessageBoxType;
    /** extra msg_id */
    protected String mMsgId;
    /** extra key_address */
    public static final String KEY_ADDRESS = "key_address";
    /** extra key_icon */
    public static final String KEY_ICON = "key_icon";
    /** extra key_name */
    public static final String KEY_NAME = "key_name";
    /** extra key_message_id */
    public static final String KEY_MESSAGE_ID = "key_message_id";
    /** extra key_file_name */
    public static final String KEY_FILE_NAME = "key_file_name";
    /** extra key_status */
    public static final String KEY_STATUS = "key_status";
    /** extra key_type */
    public static final String KEY_TYPE = "key_type";
    /** extra key_file_path */
    public static final String KEY_FILE_PATH = "key_file_path";
    /** extra key_thumb_path */
    public static final String KEY_TBUMB_PATH = "key_thumb_path";
    /** extra key_file_length */
    public static final String KEY_FILE_LENGTH = "key_file_length";
    /** extra key_short_url */
    public static final String KEY_SHORT_URL = "key_short_url";
    /** extra key_down_size */
    public static final String KEY_DOWNLOAD_SIZE = "key_down_size";
    /** extra key_down_percent */
    public static final String KEY_DOWN_PERCENT = "key_down_percent";
    /** extra key_message_box_type */
    public static final String KEY_MESSAGE_BOX_TYPE = "key_message_box_type";
    /** extra key_message_type */
    public static final String KEY_MESSAGE_TYPE = "key_message_type";
    /** extra key_msg_id */
    public static final String KEY_MSG_ID = "key_msg_id";
    /** 转发给单人 */
    private static final int FORWARD_TO_PERSON = 0;
    /** 移动距离的平方超过该值时取消触摸事件 */
    private int MAGICNUM = 400;
    private Context mContext;
    private CustomDialog mDeleteOneDialog;

    /** 群聊视频 */
    private boolean isGroup = false;
    /**
     * Playback bar holding the play button, seek bar and time labels; checkDownload hides it
     * during a download, and initPlayer and updateComplete show it again.
     */
    private View layoutControl;
    /** 下载百分比view */
    private ProgressBar mProgressBar;
    /** Message type */
    private int type = -1;
    /** Address */
    private String mAddress;
    /** 联系人图标 */
    private String mIconPath;
    /** 联系人名字 */
    private String mName;
    /**
     * Custom title bar, made visible only for TYPE_FAVOURITE; hideTitleBar and showTitleBar
     * animate it, and its height sets the vertical offset of the settings popup.
     */
    private View customActionBarView;
    /** Show Setting Menu */
    private View mButtonSetting;
    /** Title */
    private TextView mTitle;
    /** back */
    private View mBack;
    /** Media message items */
    private MediaSet mMediaSet;
    /** Index of the current item */
    private int mCurPage;
    /** Media message forwarding service layer encapsulation class */
    private MessageForwardUtil mMessageForwardUtil;
    /** Settings menu pop-up window */
    private PopupWindow mPopupWindowSetting;
    /** 是否来自黑名单 */
    private boolean fromBlackList = false;
    /** 是否是公众账号的视频 */
    private boolean isPlatform = false;
    /**
     * Elapsed time label in HH:MM:SS, written by setCurrentTextView, by the seek listener and by
     * the completion listener.
     */
    private TextView mCurrentTextView;
    private TextView mEndTextView;
    private SeekBar mSeekBar;
    private ImageView mPlayView;
    /**
     * Loading overlay shown while the file downloads; tapping it finishes the activity, and a drag
     * past the MAGICNUM threshold cancels that tap.
     */
    private View mDownloadView;
    /** 播放器 */
    private MediaPlayer player;
    /**
     * Holder of the video surface; surfaceCreated replaces it with the holder it receives, and
     * initPlayer binds each new player to whatever holder is stored here.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Set when checkDownload requests a download or a progress event arrives, and cleared by any
     * download-complete event, even one for another transfer; while true, checkDownload shows the
     * loading view but sends no new request.
     */
    private boolean isDownloading = false;

    /**
     * Screen-bright wake lock held only while video plays; acquireWakeLock and releaseWakeLock
     * keep at most one instance by nulling the field on release.
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Last touch coordinates, shared by the loading-view and surface touch listeners, used to
     * measure movement between events; -1 until the first event.
     */
    private float mLastY = -1;
    private float mLastX = -1;
    /**
     * Interpolator shared by the title bar hide and show animations; tension 0.6 gives a small
     * overshoot at the end.
     */
    private OvershootInterpolator shootInter = new OvershootInterpolator(0.6f);

    
    /**
     * Runs on the UI thread, posted by refreshSeekBar, because the polling thread cannot touch the
     * TextView; a player error leaves the position at 0.
     */
    private Runnable setCurrentTextView = new Runnable() {
        @Override
        public void run() {
            int currentPosition = 0;
            if(player != null){
                try {
                    currentPosition = player.getCurrentPosition();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Whole seconds, truncated; for example 3 725 400 ms gives 3725 s, shown as 01:02:05
            // (3725/3600=1, 125/60=2, 5).
            int seconds = currentPosition / 1000;
            mCurrentTextView.setText(String.format("%02d:%02d:%02d", seconds / 3600,
                    (seconds % 3600) / 60, (seconds % 60)));
    }};
    
    /**
     * Body of the polling thread that startPlayer starts on each call; it advances the seek bar
     * while playback is active and stops itself once the player is released or the state leaves
     * PLAYING.
     */
    private Runnable refreshSeekBar = new Runnable() {

        @Override
        public void run() {
            // Both fields are read without locking; surfaceDestroyed nulling the player or
            // pausePlayer setting STATE_PAUSE ends the loop on its next check.
            while (player != null && currentState == PlaybackState.STATE_PLAYING) {
                try {
                    // Polls twice a second, so the seek bar and time label move in 500 ms steps.
                    Thread.sleep(500);
                    if(player != null){
                        // A player paused while the state is still PLAYING (onPause, or dragging
                        // the seek bar) makes the loop keep running without moving the bar.
                        if(player.isPlaying()){
                            int currentPosition = player.getCurrentPosition();
                            mSeekBar.setProgress(currentPosition);
                            // The time label goes through the view's UI-thread queue, while the
                            // seek bar progress is set directly from this thread.
                            mPlayView.post(setCurrentTextView);
                        }
                    }
                } catch (InterruptedException e) {
                    // Any interruption or player error, such as IllegalStateException from a
                    // released player, ends the thread instead of retrying.
                    break;
                } catch (Exception e) {
                    break;
                }

            }

        }
    };
    /** 标题栏是否显示 */
    private boolean isShowTitle = true;

    /**
     * Enum of playback state
     */
    public enum PlaybackState {

        /**
         * IDLE playback state
         */
        STATE_IDLE(0),
        /**
         * PLAYING playback state
         */
        STATE_PLAYING(1),
        /**
         * PAUSE playback state
         */
        STATE_PAUSE(2),
        /**
         * STOP playback state
         */
        STATE_STOP(3);

        /**
         * Integer form written to the saved instance state by onSaveInstanceState and mapped back
         * to a constant in onCreate; the values 0 to 3 must stay in step with that switch.
         */
        private int code;

        private PlaybackState(int code) {
            this.code = code;
        }

        /**
         * Get Integer code of the playback state
         * 
         * @return Integer code of the playback state.
         */
        public int getCode() {
            return code;
        }

    }
    
    /**
     * Does nothing if a lock is already held, so repeated startPlayer calls do not stack
     * acquisitions; releaseWakeLock then needs only one release.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    "PostLocationService");
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }
    
    /**
     * Nulls the field after releasing so a second call does nothing, and acquireWakeLock can
     * create a fresh lock next time.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        } 
    }

    /**
     * Reads the intent extras and fills mMediaSet according to KEY_TYPE; initView, checkDownload
     * and the menus all rely on type and the item at index 0 being set here.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mContext = this;
        type = getIntent().getIntExtra(KEY_TYPE, TYPE_NORMAL);
        // 获取地址，联系人图标，名字，ID等
        mAddress = getIntent().getStringExtra(KEY_ADDRESS);
        mIconPath = getIntent().getStringExtra(KEY_ICON);
        mName = getIntent().getStringExtra(KEY_NAME);
        // Row _id used as the selection argument by all three provider queries and by updateRead;
        // 0 when the extra is absent.
        mMessageId = getIntent().getIntExtra(KEY_MESSAGE_ID, 0);
        mDownPercent = getIntent().getIntExtra(KEY_DOWN_PERCENT, 0);
        // 获取是否来自于黑名单
        fromBlackList = getIntent().getBooleanExtra("FROMBLACKLIST", false);
        mMediaSet = new MediaSet();
        mCurPage = 0;
        // TYPE_NORMAL, TYPE_GROUP and TYPE_PLATFORM query a content provider by _id; read-burn and
        // favourite types build the item from extras alone; any other type leaves mMediaSet empty.
        switch (type) {
            case TYPE_NORMAL:
                getMediaList(mAddress);
                break;
            case TYPE_READBURN:
            // Both types carry every file attribute in the extras, so no provider query is made;
            // getReadBurnMediaList copies the fields set here into one MediaItem.
            case TYPE_FAVOURITE:
                // 获取传入的视频参数
                mFilePath = getIntent().getStringExtra(KEY_FILE_PATH);
                mThumbPath = getIntent().getStringExtra(KEY_TBUMB_PATH);
                mFileLength = getIntent().getLongExtra(KEY_FILE_LENGTH, 0);
                mDownloadSize = getIntent().getLongExtra(KEY_DOWNLOAD_SIZE, 0);
                mMessageType = getIntent().getIntExtra(KEY_MESSAGE_TYPE, 0);

                mMessageBoxType = getIntent().getIntExtra(KEY_MESSAGE_BOX_TYPE, 0);
                mFileName = getIntent().getStringExtra(KEY_FILE_NAME);
                mShortUrl = getIntent().getStringExtra(KEY_SHORT_URL);
                mSatus = getIntent().getIntExtra(KEY_STATUS, 0);
                mMsgId = getIntent().getStringExtra(KEY_MSG_ID);
                // Must run after the extra fields above are read, because it copies them into the
                // item.
                getReadBurnMediaList();
                break;
            case TYPE_GROUP:
                // 群聊
                getGroupMediaList(mAddress);
                // Marks group mode so that checkDownload calls downloadGroupFile rather than the
                // one-to-one download methods.
                isGroup = true;
                break;
            case TYPE_PLATFORM:
                // 公众账号
                getPlatformMediaList(mAddress);

                break;
            default:
                break;
        }
        // Created for every type; repost and onActivityResult use it for forwarding.
        mMessageForwardUtil = new MessageForwardUtil(null, this);
    }

    /**
     * 获取公众账号视频参数. 
     */
    private void getPlatformMediaList(String address) {
        // Set before the query so that every row built below gets box type TYPE_FAVOURITE, which
        // the report menu later matches with its getBoxType() == 32 test.
        isPlatform = true;
        // Matches the row by _id and by an address LIKE pattern, ordered by date; the address is
        // passed as the pattern with no wildcards added.
        Cursor cursor = getContentResolver()
                .query(Conversations.PlatformTable.CONTENT_URI,
                        new String[] {
                                "_id",
                                "date",
                                "ext_file_name",
                                "ext_file_path",
                                "ext_thumb_path",
                                "thread_id",
                                "type",
                                "ext_down_size",
                                "ext_file_size",
                                "ext_short_url",
                                "status",
                                "locked",
                                "send_address", 
                                "msg_id"
                                }, "_id=? and address like ?",
                        new String[] {
                                "" + mMessageId,
                                address
                                }, "date");
        MediaItem temp;
        // Each row becomes a MediaItem marked available and holding the path, thumbnail, sizes,
        // status, favorite flag and ids; an empty cursor leaves mMediaSet empty.
        while (cursor.moveToNext()) {
            temp = new MediaItem(cursor.getString(cursor
                    .getColumnIndex("ext_file_path")), 0);
            temp.setThumbPath(cursor.getString(cursor
                    .getColumnIndex("ext_thumb_path")));
            temp.setThreadId(cursor.getString(cursor
                    .getColumnIndex("thread_id")));

            temp.setDownSize(cursor.getLong(cursor
                    .getColumnIndex("ext_down_size")));
            temp.setFileSize(cursor.getLong(cursor
                    .getColumnIndex("ext_file_size")));
            temp.setFileName(cursor.getString(cursor
                    .getColumnIndex("ext_file_name")));
            temp.setType(cursor.getInt(cursor.getColumnIndex("type")));
            temp.setShortUrl(cursor.getString(cursor
                    .getColumnIndex("ext_short_url")));
            temp.setAvailable(true);
            temp.setDate(cursor.getLong(cursor.getColumnIndex("date")));
            temp.setAddress(address);
            temp.setTransferId(cursor.getString(cursor
                    .getColumnIndex("send_address")));
            temp.setFavorite(cursor.getInt(cursor.getColumnIndex("locked")));
            // isPlatform is always true in this method, so the ternary always yields
            // TYPE_FAVOURITE (32).
            temp.setBoxType(isPlatform ? TYPE_FAVOURITE: 1);
            temp.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            temp.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            temp.setMsgId(cursor.getString(cursor
                    .getColumnIndex("msg_id")));
            // Rows are appended in date order, but only the item at index 0 is read later.
            mMediaSet.add(temp);
        }
        cursor.close();
    }
    
    /**
     * 判断要下载文件是否已经下载完成
     * @return  true 下载完成
     */
    private boolean isDownLoad(){
        // Judges completeness for the item at mCurPage from the stored download counters, and
        // falls back to the real file length when the counters lag behind.
        MediaItem item = mMediaSet.getItems().get(mCurPage);
        File file = new File(item.getFilePath());
        long downSize = item.getDownSize();
        // Examples: fileSize 1000 and downSize 1000 returns true from the first test; fileSize
        // 1000, downSize 400 with a 1000-byte file on disk returns true from the second; a missing
        // file has length 0, so fileSize 0 also passes the second test.
        long extSize = item.getFileSize();
        
        //已下载完成
        if (extSize > 0 && extSize <= downSize  && downSize > 0) {
            return true;
        }
        //实际下载完成，但消息未更新为完成
        else if(file.length() >= extSize){
            return true;
        }else{
            return false;
        }
       
        
    }
    
    /**
     * Pauses playback but records STATE_PLAYING with the current position, so that surfaceCreated
     * on return rebuilds the player and resumes from there.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Only a player that is actually playing is touched; a paused player keeps the position
        // pausePlayer already stored.
        if (player != null && player.isPlaying()) {
            currentState = PlaybackState.STATE_PLAYING;
            releaseWakeLock();
            player.pause();
            currentPosition = player.getCurrentPosition();
        }
    }
    
    /**
     * Called from surfaceCreated when no playback state is saved; it plays the current item at
     * once, or starts a download and shows the loading view with the thumbnail until
     * onReceiverNotify reports completion.
     */
    private void checkDownload(){
        MediaItem item = mMediaSet.getItems().get(mCurPage);
        //消息 ID
        int id = item.getId();
        int msgType = item.getType();
        // Type codes 50 and 58 are played straight away with no file check; codes 49 and 57 go
        // through the download check below, and any other code does nothing.
        if(msgType == 50 || msgType == 58){
            //初始化播放器
            try {
                this.initPlayer();
                updateRead(item);
                startPlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(msgType == 49 || msgType == 57){
            //未下载完成下载，并播放
            //加载文件大小
            long extSize = item.getFileSize();
            String path = item.getFilePath();
            long downsize = item.getDownSize();
            // Needs a download when the file is missing, the expected size is 0, or the file is
            // shorter than expected; otherwise the else branch plays it.
            File file = new File(path);
            if (!file.exists()  || extSize == 0 || extSize > file.length()) {
                //显示Loading界面
                mDownloadView.setVisibility(View.VISIBLE);
                // 正在后台下载中则不再发起下载
                if(isDownloading == false){
                   // A download state of 1 skips starting a new transfer, except for platform
                   // messages, which always request the file again.
                   if(item.getDownloadState() != 1){
                       if(isGroup){
                           // An existing partial file resumes from the byte after downSize; for
                           // example downSize 4096 and fileSize 10000 asks for the range starting
                           // at 4097 up to 10000.
                           if(file.exists() && downsize > 0){
                               //群文件下载，暂停后恢复下载
                               MessageSender.downloadGroupFile(id, mAddress, 
                                       item.getTransferId(), file.getAbsolutePath(),(int)downsize + 1, (int)extSize);
                           }else{
                               MessageSender.downloadGroupFile(id, mAddress, 
                                       item.getTransferId(), file.getAbsolutePath());
                           }
                       }else if(type == TYPE_PLATFORM){
                           //公众账号消息文件下载
                           MessageSender.downloadPlatformFile(id);
                       }else {
                           // Same resume-or-start choice as the group branch, but through the
                           // one-to-one download calls keyed by the item's pa uuid and transfer
                           // id.
                           if(file.exists() && downsize > 0){
                               //消息文件下载，暂停后恢复下载
                               MessageSender.resumeDownload(id, item.getPaUuid(), 
                                       item.getTransferId(), file.getAbsolutePath(), (int)downsize + 1, (int)extSize);
                           }else{
                               MessageSender.startDownload(id, item.getPaUuid(), 
                                       item.getTransferId(), file.getAbsolutePath());
                           }
                       }
                   }else{
                       if(type == TYPE_PLATFORM){
                           //公众账号消息文件下载
                           MessageSender.downloadPlatformFile(id);
                       }
                   }
                   
                    // Set even when no request was sent above, so later checkDownload calls in
                    // this activity send no request until a completion event clears it.
                    isDownloading = true;
                }
                //隐藏播放按钮
                mPlayView.setVisibility(View.INVISIBLE);
                //隐藏播放栏
                layoutControl.setVisibility(View.INVISIBLE);
                // 加载缓存图片
                Bitmap bitmap = BitmapFactory.decodeFile(item.getThumbPath());
                // A thumbnail that cannot be decoded leaves the preview empty and the surface size
                // unchanged.
                if (bitmap != null) {
                    mPreView.setImageBitmap(bitmap);
                    if(surface != null){
                        int bmpWidth = bitmap.getWidth();
                        int bmpHeight = bitmap.getHeight();
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)surface.getLayoutParams();
                        int parentHeight = ((View) surface.getParent()).getHeight();
                        int parentWidth = ((View) surface.getParent()).getWidth();
                        // Fits the surface inside its parent at the thumbnail's aspect ratio; for
                        // a 640x360 bitmap in a 1080x1920 parent, 1.78 > 0.5625, so width becomes
                        // 1080 and height 1080*360/640 = 607.
                        if(((float)bmpWidth/(float)bmpHeight) > ((float)parentWidth/(float)parentHeight)){
                            lp.width = parentWidth;
                            lp.height = parentWidth *
                                    bmpHeight / bmpWidth;
                        }else{
                            lp.height = parentHeight;
                            lp.width = parentHeight *
                                    bmpWidth / bmpHeight;
                        }
                    }
                }
            } else {
                //文件已完整下载
                //初始化播放器
                try {
                    this.initPlayer();
                    // Platform messages also write their download state to the provider, because a
                    // file found complete here may still show as not downloaded in its stored row.
                    if(type == TYPE_PLATFORM){
                        updateDownloadP(item);
                    }
                    updateRead(item);
                    startPlayer();
                } catch (Exception e) {
                    e.printStackTrace();
                } 
            }
        }
    }
    
    /**
     * Loads the TYPE_NORMAL message by _id; the cursor is reassigned to the platform table when
     * the first query returns no rows.
     */
    private void getMediaList(String address) {
        // 查询该视频消息放到mMediaSet中
        Cursor cursor = getContentResolver().query(
                fromBlackList ? Conversations.MessageTable.CONTENT_URI : Conversations.ConversationMessageTable.CONTENT_URI, new String[] {
                        "_id", "date",
                        "ext_file_name",
                        "ext_file_path",
                        "ext_thumb_path",
                        "thread_id", "type",
                        "ext_down_size",
                        "ext_file_size",
                        "ext_short_url", 
                        "status",
                        "locked", 
                        "send_address", 
                        "msg_id" }, "_id=?",
                new String[] { "" + mMessageId },
                "date");
        // The first cursor is replaced without being closed, and isPlatform then gives platform
        // box type 32 to the fallback rows.
        if(cursor.getCount() == 0){
            isPlatform = true;
            cursor = getContentResolver().query(
                    Conversations.PlatformTable.CONTENT_URI, new String[] {
                        "_id", "date",
                        "ext_file_name",
                        "ext_file_path",
                        "ext_thumb_path",
                        "thread_id", "type",
                        "ext_down_size",
                        "ext_file_size",
                        "ext_short_url", 
                        "status",
                        "locked", 
                        "send_address", 
                        "msg_id" }, "_id=?",
                    new String[] { "" + mMessageId },
                    "date");
        }
        MediaItem temp;
        while (cursor.moveToNext()) {
            temp = new MediaItem(cursor.getString(cursor
                    .getColumnIndex("ext_file_path")), 0);
            temp.setThumbPath(cursor.getString(cursor
                    .getColumnIndex("ext_thumb_path")));
            temp.setThreadId(cursor.getString(cursor
                    .getColumnIndex("thread_id")));

            temp.setDownSize(cursor.getLong(cursor
                    .getColumnIndex("ext_down_size")));
            temp.setFileSize(cursor.getLong(cursor
                    .getColumnIndex("ext_file_size")));
            temp.setFileName(cursor.getString(cursor
                    .getColumnIndex("ext_file_name")));
            temp.setType(cursor.getInt(cursor.getColumnIndex("type")));
            temp.setShortUrl(cursor.getString(cursor
                    .getColumnIndex("ext_short_url")));
            temp.setAvailable(true);
            temp.setDate(cursor.getLong(cursor.getColumnIndex("date")));
            temp.setAddress(mAddress);
            temp.setTransferId(cursor.getString(cursor.getColumnIndex("send_address")));
            // Box type 32 for platform rows, otherwise 1; storeUp saves this value and the report
            // menu tests it.
            temp.setBoxType(isPlatform ? TYPE_FAVOURITE: 1);
            temp.setFavorite(cursor.getInt(cursor.getColumnIndex("locked")));
            temp.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            temp.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            temp.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
            mMediaSet.add(temp);
        }
        
        cursor.close();
    }
    
   
   
    /** group Video */
    private void getGroupMediaList(String address) {
        // 查询该群视频消息放到mMediaSet中
        Cursor cursor = getContentResolver().query(
                Conversations.GroupMessageTables.CONTENT_URI, new String[] {
                        "_id", "date",
                        "ext_file_name",
                        "ext_file_path",
                        "ext_thumb_path",
                        "thread_id", "type",
                        "ext_down_size",
                        "ext_file_size",
                        "ext_short_url", 
                        "status",
                        "locked", 
                        "send_address", 
                        "msg_id" }, "_id=?",
                new String[] { "" + mMessageId },
                "date");
        // Same column-to-MediaItem mapping as getMediaList, but rows come from the group message
        // table and always get box type 8, which makes the report branch skip its box-type-below-8
        // check.
        MediaItem temp;
        while (cursor.moveToNext()) {
            temp = new MediaItem(cursor.getString(cursor
                    .getColumnIndex("ext_file_path")), 0);
            temp.setThumbPath(cursor.getString(cursor
                    .getColumnIndex("ext_thumb_path")));
            temp.setThreadId(cursor.getString(cursor
                    .getColumnIndex("thread_id")));

            temp.setDownSize(cursor.getLong(cursor
                    .getColumnIndex("ext_down_size")));
            temp.setFileSize(cursor.getLong(cursor
                    .getColumnIndex("ext_file_size")));
            temp.setFileName(cursor.getString(cursor
                    .getColumnIndex("ext_file_name")));
            temp.setType(cursor.getInt(cursor.getColumnIndex("type")));
            temp.setShortUrl(cursor.getString(cursor
                    .getColumnIndex("ext_short_url")));
            temp.setAvailable(true);
            temp.setAddress(mAddress);
            temp.setTransferId(cursor.getString(cursor
                    .getColumnIndex("send_address")));
            temp.setBoxType(8);
            temp.setDate(cursor
                    .getLong(cursor.getColumnIndex("date")));
            temp.setFavorite(cursor.getInt(cursor
                    .getColumnIndex("locked")));
            temp.setStatus(cursor.getInt(cursor
                    .getColumnIndex("status")));
            temp.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            temp.setMsgId(cursor.getString(cursor
                    .getColumnIndex("msg_id")));
            mMediaSet.add(temp);
        }
        cursor.close();
    }

   
    /**
     * Builds one MediaItem from the extras read in initData; no date, thread id, transfer id or
     * favorite flag is set, so those keep the MediaItem defaults.
     */
    private void getReadBurnMediaList() {
        MediaItem temp;
        // 获取阅后即毁视频
        temp = new MediaItem(mFilePath, 0);
        temp.setAddress(mAddress);
        temp.setDownSize(mDownloadSize);
        temp.setFileSize(mFileLength);
        temp.setFileName(mFileName);
        temp.setId(mMessageId);
        temp.setType(mMessageType);
        // 设置缩略图路径
        temp.setThumbPath(mThumbPath);
        temp.setShortUrl(mShortUrl);
        temp.setStatus(mSatus);
        temp.setMsgId(mMsgId);
        temp.setBoxType(mMessageBoxType);
        mMediaSet.add(temp);
    }

    /**
     * Layout inflated by the base activity; every findViewById in initView looks for an id in it.
     */
    @Override
    public int getContentViewId() {
        return R.layout.gallery_activity_message_video;
    }

    /**
     * Finds the views and wires behaviour by type: favourites get a visible title bar, a two-item
     * long-press menu and tap-to-toggle title; read-burn gets no long-press menu; other types get
     * the fuller menu and tap-to-close.
     */
    @Override
    public void initView() {
        layoutControl = findViewById(R.id.layout_control);
        mDownloadView = findViewById(R.id.layout_loading);
        mSeekBar = (SeekBar) findViewById(R.id.control_seekBar);
        mCurrentTextView = (TextView) findViewById(R.id.currentPosition_textView);
        mEndTextView = (TextView) findViewById(R.id.endPosition_textView);

        customActionBarView = findViewById(R.id.action_bar_message_gallery);
        mButtonSetting = findViewById(R.id.imagebutton_message_gallery_actionbar_setting);

        mTitle = (TextView) findViewById(R.id.textview_action_bar_title);
        mBack = findViewById(R.id.btn_back);
        // Relies on type already being set by initData; only favourites show the custom title bar,
        // the others keep it GONE.
        if (type == TYPE_FAVOURITE) {
            customActionBarView.setVisibility(View.VISIBLE);
            mTitle.setText(R.string.gallery_title_browse_media);
        } else {
            customActionBarView.setVisibility(View.GONE);
            mTitle.setText(R.string.conversation_file_title_vedio);
        }
        mBack.setOnClickListener(this);
        mButtonSetting.setOnClickListener(this);
        mDownloadView.setVisibility(View.INVISIBLE);
        // 点击下载界面返回上层
        mDownloadView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Rewrites a long drag into ACTION_CANCEL before the view handles it, so moving a finger
        // across the loading overlay does not count as the tap that finishes the activity.
        mDownloadView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Compares squared distance with MAGICNUM to avoid a square root; 400 means 20
                    // pixels. A move of (12, 16) gives 400 and stays a move, while (15, 16) gives
                    // 481 and is cancelled.
                    if (Math.pow(event.getY() - mLastY, 2)
                            + Math.pow(event.getX() - mLastX, 2) > MAGICNUM)
                        event.setAction(MotionEvent.ACTION_CANCEL);
                }
                mLastY = event.getY();
                mLastX = event.getX();
                // Returning false lets the view's own click and long-click handling see the event,
                // including the rewritten cancel.
                return false;
            }
        });
        // Surface for video output; its touch, click and long-click listeners below depend on
        // type.
        surface = (SurfaceView) findViewById(R.id.surface);
        // Same drag-to-cancel rule as the loading overlay, so a long drag on the video triggers
        // neither the tap action nor the long-press menu.
        surface.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (Math.pow(event.getY() - mLastY, 2)
                            + Math.pow(event.getX() - mLastX, 2) > MAGICNUM)
                        event.setAction(MotionEvent.ACTION_CANCEL);
                }
                mLastY = event.getY();
                mLastX = event.getX();
                return false;
            }
        });
        // Favourites get only forward (position 0) and save (position 1); there is no favorite or
        // report entry, because the item already comes from the favorites list.
        if (type == TYPE_FAVOURITE){
            surface.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Index FORWARD_TO_PERSON (0) must stay the forward label, since the dialog
                    // reports the tapped position and the switch below maps 0 to forward.
                    items = new String[2];
                    items[FORWARD_TO_PERSON] = getResources().getString(
                            R.string.message_forward_friend);
                    
                    items[1] = getResources().getString(
                            R.string.gallery_save);
                    
                    MessageDetailOprationDialog dialog = new MessageDetailOprationDialog(
                            mContext, items);
                    dialog.show();
                    dialog.setOnMessageItemClickListener(new MessageDetailOprationDialog.MessageDetailOprationClickListener() {
                        @Override
                        public void onClick(String item, int position) {
                            switch (position) {
                                case FORWARD_TO_PERSON:
                                    YoushuUtil.onEventVersionNew(mContext, "msg", "000215");
                                    forwardMsg(FORWARD_TO_PERSON);
                                    break;
                                case 1:
                                    YoushuUtil.onEventVersionNew(mContext, "msg", "000214");
                                    saveMsg();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    return true;
                }
            });
            
        }else if(type != TYPE_READBURN){//阅后即毁阅不支持转发
            // Read-burn videos get no long-press menu, so they cannot be forwarded, saved or added
            // to favorites this way.
            surface.setOnLongClickListener(
                    new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            int paIndex = 0;
                            // Reads the item when the menu opens, so the report branch later acts
                            // on this captured item.
                            final MediaItem item = mMediaSet.getItems().get(mCurPage);
                            final int msgType = item.getType();
                            // A set lowest bit of the type code adds a fourth "report" entry at
                            // index 3; without it the array has three entries and position 3
                            // cannot be chosen.
                            boolean isPAMsg = ((msgType & 1) > 0 ? true : false);
                            if (isPAMsg) {
                                items = new String[4];
                                items[paIndex + 3] = getResources().getString(R.string.gallery_report);
                                
                            } else {
                                items = new String[3];
                            }
                            items[FORWARD_TO_PERSON] = getResources().getString(R.string.message_forward_friend);
                            items[1] = getResources().getString(R.string.gallery_save);
                            items[2] = getResources().getString(R.string.gallery_store_up);
                            
                            final MediaItem item0 = mMediaSet.getItems().get(0);
                            MessageDetailOprationDialog dialog = new MessageDetailOprationDialog(
                                    mContext, items);
                            dialog.show();
                            // Platform videos log an extra analytics event when the menu opens,
                            // and each choice below logs either a platform or a message event id.
                            if(type == TYPE_PLATFORM){
                                YoushuUtil.onEventVersionNew(MessageVideoActivity.this, "pub", "000045");
                            }
                            dialog.setOnMessageItemClickListener(new MessageDetailOprationDialog.MessageDetailOprationClickListener() {

                                @Override
                                public void onClick(String itemText, int position) {
                                    switch (position) {
                                        case FORWARD_TO_PERSON:
                                            forwardMsg(FORWARD_TO_PERSON);
                                            if(type == TYPE_PLATFORM){
                                                YoushuUtil.onEventVersionNew(MessageVideoActivity.this, "pub", "000046");
                                            }else{
                                                YoushuUtil.onEventVersionNew(mContext, "msg", "000215");
                                            }
                                            break;
                                        case 1:
                                            saveMsg();
                                            if(type == TYPE_PLATFORM){
                                                YoushuUtil.onEventVersionNew(MessageVideoActivity.this, "pub", "000048");
                                            }else{
                                                YoushuUtil.onEventVersionNew(mContext, "msg", "000214");
                                            }
                                            break;
                                        case 2:
                                            storeUpMsg();
                                            if(type == TYPE_PLATFORM){
                                                YoushuUtil.onEventVersionNew(MessageVideoActivity.this, "pub", "000049");
                                            }else{
                                                YoushuUtil.onEventVersionNew(mContext, "msg", "000216");
                                            }
                                            break;
                                        // Report needs a network; with none, a toast is shown and
                                        // no report screen opens.
                                        case 3:
                                            YoushuUtil.onEventVersionNew(mContext, "msg", "000217");
                                            if(!AndroidUtil.isNetworkConnected(mContext)){
                                                ToastHelper.showToast(mContext, mContext.getString(R.string.network_status_error_toast));
                                            }else{
                                                // Platform items (box type 32, set by
                                                // getPlatformMediaList or the getMediaList fallback)
                                                // open the report screen with the item's address as
                                                // data and isFromWhere 1, and skip the path logic
                                                // below.
                                                if (item.getBoxType() == 32) {
                                                    Intent intent = new Intent(mContext,
                                                            PublicAccountReportActivity.class);
                                                    intent.putExtra("pa_uuid", (mMediaSet.getItems()
                                                            .get(mCurPage)).getPaUuid());
                                                    intent.putExtra("isMessage", true);
                                                    intent.putExtra("data", (mMediaSet.getItems()
                                                            .get(mCurPage)).getAddress());
                                                    intent.putExtra("isFromWhere", 1);
                                                    mContext.startActivity(intent);
                                                    return;
                                                }
                                                // Reports from the send address, or from the pa uuid
                                                // when the send address is empty.
                                                String fromAddr = item.getSendAddress();
                                                item.getPaUuid();
                                                if(TextUtils.isEmpty(fromAddr)){
                                                    fromAddr = item.getPaUuid();
                                                }
                                                    
                                                
                                                // For box types below 8 with bit 1 of the type code
                                                // set, the sender becomes this device's own number
                                                // for the default SIM.
                                                if (item.getBoxType() < 8) {
                                                    if ((msgType & 2) > 0) {
                                                        fromAddr = NumberUtils.getPhone(SimInfoManager.getDefaultSimId());
                                                    } else {
                                                        NumberUtils.getPhone(SimInfoManager.getDefaultSimId());
                                                    }
                                                }
                                                // Sends the video path only when the file looks
                                                // complete and exists; otherwise the thumbnail path
                                                // is sent instead.
                                                String path = item.getFilePath();
                                                if(item.getDownSize() < item.getFileSize()){
                                                    path = item.getThumbPath();
                                                }else{
                                                    File file = new File(path);
                                                    if(!file.exists()){
                                                        path = item.getThumbPath();
                                                    }
                                                }
                                                Intent intent = new Intent(mContext,
                                                        PublicAccountReportActivity.class);
                                                intent.putExtra("pa_uuid", item.getPaUuid());
                                                intent.putExtra("isMessage", true);
                                                intent.putExtra("data", path);
                                                intent.putExtra("date", item.getDate());
                                                intent.putExtra("person", "");
                                                intent.putExtra("fromAddr", fromAddr);
                                                intent.putExtra("isFromWhere", 2);
                                                mContext.startActivity(intent);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                            return true;
                        }
                    });
        }
        // Favourites toggle the title bar on tap; isShowTitle flips each time, even when hide or
        // show returns early.
        if (type == TYPE_FAVOURITE) {
            surface.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isShowTitle) {
                        hideTitleBar();
                    } else {
                        showTitleBar();
                    }
                    isShowTitle = !isShowTitle;
                }
            });
        }else{
            // Non-favourite types close the player on a single tap of the video.
            surface.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    if(type == TYPE_PLATFORM){
                        YoushuUtil.onEventVersionNew(MessageVideoActivity.this, "pub", "000044");
                    }
                }
            });
        }

        mPlayView = (ImageView) findViewById(R.id.control_imageView);
        mPlayView.setImageResource(R.drawable.message_icon_video_play);
        mPlayView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles between pause and start; startPlayer resumes from currentPosition, which
                // pausePlayer stored.
                if (player.isPlaying()) {
                    pausePlayer();
                } else {
                    startPlayer();
                }
                if(type == TYPE_PLATFORM){
                    YoushuUtil.onEventVersionNew(MessageVideoActivity.this, "pub", "000043");
                }
            }
            
        });
        // Registers this activity for surface callbacks; surfaceCreated is where playback or the
        // download check begins.
        surfaceHolder = surface.getHolder();
        surfaceHolder.addCallback(this);
        // Fixes the surface buffer at 320x220; the on-screen size is set separately through the
        // layout params in onVideoSizeChanged and checkDownload.
        surfaceHolder.setFixedSize(320, 220);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // 获取预览图
        mPreView = (ImageView) findViewById(R.id.preview_imageView);
        // Starts the small progress bar at the percentage passed in KEY_DOWN_PERCENT;
        // updatePercent moves it from there.
        mProgressBar = (ProgressBar) findViewById(R.id.progress_send_small);
        mProgressBar.setProgress(mDownPercent);
    }

    private SurfaceView surface;
    private ImageView mPreView;

    /**
     * Hides the platform action bar; the layout's own title bar is used instead.
     */
    @Override
    public void initTitle() {
        mActionBar = getActionBar();
        mActionBar.hide();
    }
    
    /**
     * Slides the title bar up by its own height over 300 ms and sets it GONE when the animation
     * ends; does nothing unless it is currently VISIBLE.
     */
    private void hideTitleBar() {
        if (customActionBarView == null || customActionBarView.getVisibility() != View.VISIBLE) {
            return;
        }

        Animation animation = new TranslateAnimation(customActionBarView.getLeft(),
                customActionBarView.getLeft(), 0, -customActionBarView.getHeight());

        animation.setDuration(300);
        animation.setInterpolator(shootInter);
        customActionBarView.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                customActionBarView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reverse of hideTitleBar: acts only when the bar is GONE, and makes it VISIBLE before
     * animating so the slide-in can be seen.
     */
    private void showTitleBar() {
        if (customActionBarView == null || customActionBarView.getVisibility() != View.GONE) {
            return;
        }
        customActionBarView.setVisibility(View.VISIBLE);
        // Slides from one bar height above its place down to an offset of -2.
        Animation animation = new TranslateAnimation(customActionBarView.getLeft(),
                customActionBarView.getLeft(), -customActionBarView.getHeight(), -2);

        animation.setDuration(300);
        animation.setInterpolator(shootInter);
        customActionBarView.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                customActionBarView.setVisibility(View.VISIBLE);
            }
        });
    }
    
    /**
     * Only read-burn videos are marked read, using mMessageId from the extras, in the interception
     * table when opened from the blacklist and in the normal message table otherwise.
     */
    private void updateRead(MediaItem item){
        if (type == TYPE_READBURN) {
            // 阅后即毁的点击后要立刻标识为已读状态，标识该视频已经看过
            if (fromBlackList) {
                // 更新信息为已读
                MessageUtils.updateInterceptionMsgReadById(MessageVideoActivity.this,
                        mMessageId);
            } else {
                // 更新信息为已读
                MessageUtils.updateReadById(MessageVideoActivity.this, mMessageId);
            }
        }
    }
    
    /**
     * 方法描述：更新公众账号下载状态
     */
    private void updateDownloadP(MediaItem item){
        // Writes the platform row's download state: the item's download size, the current time,
        // and status 2.
        Platform logo = new Platform();
        logo.setId(item.getId());
        logo.setTimestamp(System.currentTimeMillis());
        logo.setExtDownSize(item.getDownSize());
        logo.setStatus(2);
        MessageUtils.updatePlatform(mContext,logo);
    }
    
    /**
     * Subscribes to download completion, progress and transfer notices and to pause requests, all
     * delivered to onReceiverNotify.
     */
    @Override
    public void registerObserver() {
        ObserverRegistry.getInstance().register(LogicEventCodes.FILE_DOWNLOAD_COMPLETE, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.FILE_DOWNLOAD_PROGRESS, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.FILE_TRANSFER_NOTIFY, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.PAUSE_PLAYBACK, this);
    }

    /**
     * Handles the registered events on the current item: a pause request pauses a playing video,
     * and download events are matched to the item before updating progress or starting playback.
     */
    @Override
    public void onReceiverNotify(int eventCode, Object object, int ret) {
        if(eventCode == LogicEventCodes.PAUSE_PLAYBACK){
            if (player != null && player.isPlaying()) {
                pausePlayer();
            }
        }else{
            String msgId = null;
            // Download events are expected to carry an Intent whose extras hold FILE_TRANSFER_ID;
            // FILE_TRANSFER_NOTIFY events also pass through here but match neither branch below.
            Bundle bundle = ((Intent) object).getExtras();
            msgId = bundle.getString("FILE_TRANSFER_ID");
            // Platform downloads are matched by the message _id as a string, other downloads by
            // the item's transfer id; events for other transfers are ignored.
            if (eventCode == LogicEventCodes.FILE_DOWNLOAD_COMPLETE) {
                if(TYPE_PLATFORM == type){
                    if (!TextUtils.isEmpty(msgId) &&
                            msgId.equals("" + mMediaSet.getItems().get(mCurPage).getId())) {
                        updateComplete(bundle);
                    } 
                }else{
                    if (!TextUtils.isEmpty(msgId) &&
                            msgId.equals(mMediaSet.getItems().get(mCurPage).getTransferId())) {
                        updateComplete(bundle);
                    }  
                }
                
                // Cleared for every completion event, matched or not, so a later checkDownload may
                // request the file again.
                isDownloading = false;
            } else if (eventCode == LogicEventCodes.FILE_DOWNLOAD_PROGRESS) {
                if(TYPE_PLATFORM == type){
                    if (bundle != null && !TextUtils.isEmpty(msgId)
                            && msgId.equals("" + mMediaSet.getItems().get(mCurPage).getId())) {
                        updatePercent(bundle);
                    }
                }else{
                    if (bundle != null && !TextUtils.isEmpty(msgId)
                            && msgId.equals(mMediaSet.getItems().get(mCurPage).getTransferId())) {
                        updatePercent(bundle);
                    }
                }

                // Set for every progress event, so any transfer in progress stops checkDownload
                // from sending a new request.
                isDownloading = true;
            } 
        }
    }

    /**
     * Converts the received and total byte counts into a percentage for the loading bar; a total
     * of 0 leaves the bar unchanged.
     */
    private void updatePercent(Bundle bundle) {
        int recv = bundle.getInt("FILE_RECV_SIZE");
        int total = bundle.getInt("FILE_TOTAL_SIZE");
        if (total != 0) {
            // Integer percentage rounded down; for example 512 of 2048 bytes gives 25.
            int percent = recv * 100 / total;
            mProgressBar.setProgress(percent);
        }
    }
    
    /**
     * Takes the downloaded path from the event when one is given, swaps the loading view for the
     * playback bar, then plays at once if the surface exists.
     */
    private void updateComplete(Bundle bundle) {
        String path = bundle.getString("FILE_TRANSFER_FILE_PATH");
        MediaItem item = mMediaSet.getItems().get(mCurPage);
        if (path != null && path.length() > 0) {
            item.setFilePath(path);
        } else {
            item.setFilePath(item.getFilePath());
        }
        // Looks up the loading layout by id again; it is the same view as mDownloadView.
        this.findViewById(R.id.layout_loading).setVisibility(View.INVISIBLE);
        mPreView.setVisibility(View.INVISIBLE);
        layoutControl.setVisibility(View.VISIBLE);
        // Without a surface the player cannot get a display, so any old player is released; the
        // next surfaceCreated finds currentState still IDLE, calls checkDownload, sees a complete
        // file and plays.
        if (!surfaceReady) {
            if (player != null) {
                player.release();
                player = null;
            }
        } else {
            //初始化播放器
            try {
                this.initPlayer();
                updateRead(item);
                startPlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 方法描述：开始播放
     */
    private void startPlayer() {
        // Resumes from currentPosition in milliseconds (1 on first play, saved otherwise), then
        // sets up the seek bar and the time labels from the player's duration.
        YoushuUtil.onEventVersionNew(mContext, "msg", "000219");
        acquireWakeLock();
        // Seeks before start so resumed playback continues from the saved point rather than from
        // 0.
        player.seekTo(currentPosition);
        player.start();
        // Set before the polling thread starts, because the thread's loop ends at once unless the
        // state is already PLAYING.
        currentState = PlaybackState.STATE_PLAYING;

        mPlayView.setImageResource(R.drawable.message_icon_video_pause);

        // Starts a new polling thread on every call; a thread from an earlier call keeps running
        // while the state is still PLAYING.
        new Thread(refreshSeekBar).start();

        mSeekBar.setProgress(currentPosition);
        // The listener is replaced on every start; it reads player and currentPosition from the
        // activity fields, so it always works on the current player.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("MessageVideoActivity", "currentState:" + currentState.getCode());
                // After a drag, resumes from the last position onProgressChanged stored, but only
                // if playback was active; a paused video stays paused at the new position.
                if (currentState == PlaybackState.STATE_PLAYING) {
                    player.seekTo(currentPosition);
                    player.start();

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pauses during the drag without changing currentState, so onStopTrackingTouch
                // knows to resume.
                if (player.isPlaying()) {
                    player.pause();
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser && player != null) {

                    // Seeks only on a jump of more than a tenth of the bar or on reaching its end;
                    // with max 60000, moving from 10000 to 14000 does nothing, while 17000 seeks.
                    if (Math.abs(progress - player.getCurrentPosition()) > seekBar.getMax() / 10
                            || progress >= seekBar.getMax()) {
                        player.seekTo(progress);
                        currentPosition = progress;
                        int seconds = currentPosition / 1000;
                        mCurrentTextView.setText(String.format("%02d:%02d:%02d", seconds / 3600,
                                (seconds % 3600) / 60, (seconds % 60)));
                    }

                }

            }
        });

        // Duration in milliseconds becomes the seek bar's max, so progress values equal player
        // positions.
        int i = player.getDuration();
        mSeekBar.setMax(i);
        // Rounds the total to the nearest second; 59 600 ms becomes (59600+500)/1000 = 60 s, shown
        // as 00:01:00.
        i = (i + 500) / 1000;
        mEndTextView.setText(String.format("%02d:%02d:%02d", i / 3600, (i % 3600) / 60, (i % 60)));
        int j = currentPosition / 1000;
        mCurrentTextView.setText(String.format("%02d:%02d:%02d", j / 3600, (j % 3600) / 60,
                (j % 60)));
        mSeekBar.setProgress(currentPosition);
    }

    /**
     * 方法描述：暂停播放
     */
    private void pausePlayer() {
      // Stores the exact paused position so the next startPlayer, or surfaceCreated after a
      // surface loss, resumes from it.
      YoushuUtil.onEventVersionNew(mContext, "msg", "000218");
        releaseWakeLock();
        player.pause();
        currentState = PlaybackState.STATE_PAUSE;
        // Read after pause so the stored value is where playback stopped.
        currentPosition = player.getCurrentPosition();
        mPlayView.setImageResource(R.drawable.message_icon_video_play);
    }
    
    /**
     * 方法描述：暂停播放，播放位置不更新
     */
    private void pausePlayerNoUpdateCP() {
        // Used after surfaceCreated restarts a paused video: it pauses again without reading the
        // position, so currentPosition keeps the value saved before the surface was lost.
        releaseWakeLock();
        player.pause();
        currentState = PlaybackState.STATE_PAUSE;
        mPlayView.setImageResource(R.drawable.message_icon_video_play);
    }

    /**
     * Size and format changes need no action; scaling is handled in onVideoSizeChanged.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Marks the surface ready and either rebuilds playback from a saved state (after onPause,
     * surfaceDestroyed or a restored instance) or, for a first start in IDLE, runs checkDownload.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        surfaceReady = true;
        this.surfaceHolder = surfaceholder;
        // IDLE is the only state that goes to checkDownload; every other state means a player
        // existed before and can be rebuilt from currentPosition.
        if (currentState == PlaybackState.STATE_PLAYING
                || currentState == PlaybackState.STATE_PAUSE
                || currentState == PlaybackState.STATE_STOP) {
            try {
                if(player != null){
                    player.release();
                }
                this.initPlayer();
                if (currentState == PlaybackState.STATE_PLAYING) {
                    this.startPlayer();
                } else {
                    // Paused and stopped videos start, then are paused 200 ms later; a stopped
                    // video restarts from position 1, set by the completion listener.
                    this.startPlayer();
                    mPlayView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pausePlayerNoUpdateCP();
                        }
                    }, 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // First creation: plays a complete file or begins the download; playback for a
            // downloaded file then starts in updateComplete.
            checkDownload();
        }

       
    }
    
    /**
     * Creates a new player on the stored surface holder for the current item's file and prepares
     * it synchronously, so an unreadable path throws here and callers catch it.
     */
    private void initPlayer() throws IOException{
        player = new MediaPlayer();
        player.setOnVideoSizeChangedListener(this);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The holder must be valid; callers run this only from surfaceCreated, from updateComplete
        // when surfaceReady is set, or from checkDownload, which surfaceCreated calls.
        player.setDisplay(surfaceHolder);
        player.setDataSource(mMediaSet.getItems().get(mCurPage).getFilePath());
        // Blocking prepare; getDuration in startPlayer relies on the player being prepared when
        // this returns.
        player.prepare();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the state becomes STOP and the position resets to 1 ms, so the
                // next start plays from the beginning and a surface rebuild restarts then pauses.
                currentState = PlaybackState.STATE_STOP;
                currentPosition = 1;
                mPlayView.setImageResource(R.drawable.message_icon_video_play);
                mSeekBar.setProgress(mSeekBar.getMax());
                // Shows the full length in whole seconds, truncated, which can be one second less
                // than the rounded end label.
                int i1 = mSeekBar.getMax() / 1000;
                mCurrentTextView.setText(String.format("%02d:%02d:%02d", i1 / 3600,
                        (i1 % 3600) / 60, (i1 % 60)));
                releaseWakeLock();
            }
        });
        // Shows the controls hidden by checkDownload while loading.
        mPlayView.setVisibility(View.VISIBLE);
        layoutControl.setVisibility(View.VISIBLE);
    }

    /**
     * Releases the player whenever the surface goes away; a video playing at that moment keeps
     * STATE_PLAYING and its position so surfaceCreated can resume it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    releaseWakeLock();
                    currentPosition = player.getCurrentPosition();
                    // Keeps the state PLAYING so surfaceCreated restarts playback rather than
                    // calling checkDownload.
                    currentState = PlaybackState.STATE_PLAYING;
                    player.stop();
                    mPlayView.setImageResource(R.drawable.message_icon_video_play);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // The player is always released and nulled, which also ends the polling thread's loop.
            player.release();
            player = null;
        }
    }

    /** 播放进度 */
    private int currentPosition = 1;
    /** 当前播放状态 */
    private PlaybackState currentState = PlaybackState.STATE_IDLE;
    /** 标识surface是否已创建成功 */
    private boolean surfaceReady = false;

    /**
     * Stops and releases any remaining player and drops the wake lock, covering exits where
     * surfaceDestroyed did not release them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(player != null){
            if (player.isPlaying()) {
                player.stop();
            } 
            player.release();
        }
        releaseWakeLock();
    }

    /**
     * Dialog显示设置按钮弹出菜单
     * 
     * @param arg0 被点击的设置按钮
     */
    private void showPopupWidow(View arg0) {
        // 布局填充器
        LayoutInflater inflater = LayoutInflater.from(this);
        // Favourites inflate a popup with forward and remove-favorite entries; other types inflate
        // the setting popup with save, forward, forward-to-group and favorite entries, all routed
        // to onClick.
        View popupWindow;
        // In the favourite layout the save entry and the copy separator are hidden, leaving
        // forward, the favorite entry and cancel.
        if (type == TYPE_FAVOURITE) {
            popupWindow = inflater.inflate(R.layout.conversation_pop_save, null);
            TextView save = (TextView) popupWindow.findViewById(R.id.tv_copy);
            TextView froward = (TextView) popupWindow.findViewById(R.id.tv_forwarding);
            TextView cancel = (TextView) popupWindow.findViewById(R.id.tv_cancel);
            TextView stroreUp = (TextView) popupWindow.findViewById(R.id.tv_save);
            View saveLine = popupWindow.findViewById(R.id.tv_save_bottom_line);
            View sendLine = popupWindow.findViewById(R.id.tv_copy_bottom_line);
            sendLine.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
            stroreUp.setVisibility(View.VISIBLE);
            saveLine.setVisibility(View.VISIBLE);
            froward.setVisibility(View.VISIBLE);
            save.setVisibility(View.GONE);
            froward.setOnClickListener(this);
            cancel.setOnClickListener(this);
            stroreUp.setOnClickListener(this);
            popupWindow.setOnClickListener(this);
        } else {
            popupWindow = inflater.inflate(R.layout.popup_message_gallery_setting, null, false);
            popupWindow.findViewById(R.id.textview_message_gallery_setting_save).setOnClickListener(
                    this);
            popupWindow.findViewById(R.id.textview_message_gallery_setting_repost)
                    .setOnClickListener(this);
            popupWindow.findViewById(R.id.textview_message_gallery_setting_repost_group)
                    .setOnClickListener(this);
            View storeUp = popupWindow.findViewById(R.id.textview_message_gallery_setting_store_up);
            View storeCancle = popupWindow
                    .findViewById(R.id.textview_message_gallery_setting_store_cancle);
            storeUp.setOnClickListener(this);
            storeCancle.setOnClickListener(this);
            // Shows "remove favorite" when the item is already a favorite and "add" otherwise;
            // storeUp and storeCancle update the flag this reads.
            if (mMediaSet.getItems().get(mCurPage).getFavorite() > 0) {
                storeUp.setVisibility(View.GONE);
                storeCancle.setVisibility(View.VISIBLE);
            } else {
                storeUp.setVisibility(View.VISIBLE);
                storeCancle.setVisibility(View.GONE);
            }
        }

        final int w = ViewGroup.LayoutParams.WRAP_CONTENT;
        final int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 1.contentView，2.宽，3.高
        mPopupWindowSetting = new PopupWindow(popupWindow, w, h, true);
        mPopupWindowSetting.setAnimationStyle(R.style.asp_popupAnimation);
        // A background drawable is set so that, with outside touch enabled, tapping outside the
        // popup closes it.
        mPopupWindowSetting.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindowSetting.setOutsideTouchable(true);
        // Anchored top-right, below the title bar by its height plus dip_8.
        mPopupWindowSetting.showAtLocation(mButtonSetting, Gravity.RIGHT | Gravity.TOP, 0,
                customActionBarView.getHeight() + this.getResources().getDimensionPixelOffset(
                        R.dimen.dip_8));

    }

    /**
     * 方法描述：确认后取消收藏并关闭界面
     */
    private void deleteOneDialog() {
        // Asks for confirmation, then deletes the favorite matching item 0's msg id, box type and
        // type, and closes the activity, since the shown favorite no longer exists.
        final MediaItem item = mMediaSet.getItems().get(0);
        DeleteOprationDialog dialog = new DeleteOprationDialog(MessageVideoActivity.this, getString(R.string.conversation_cancel_save),
                getString(R.string.conversation_cancel_save_text));
        dialog.show();
        dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {
                FavoriteUtils.deleteByMsgId(MessageVideoActivity.this, 
                        item.getMsgId(), item.getBoxType(), item.getType());
                finish();
            }
        });
    }
    
    /**
     * Dispatches clicks from the title bar and both popup layouts by view id; ids with no branch
     * are ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imagebutton_message_gallery_actionbar_setting) {
            showPopupWidow(view);
        } else if (id == R.id.textview_message_gallery_setting_save
                || id == R.id.tv_save || id == R.id.tv_dialog_save) {
            // 保存
            saveMsg();
        } else if (id == R.id.textview_message_gallery_setting_repost
                || id == R.id.tv_forwarding
                || id == R.id.tv_dialog_forwarding) {
            // 转信给单人
            forwardMsg(FORWARD_TO_PERSON);
           
        } else if (id == R.id.textview_message_gallery_setting_store_up) {
            // 收藏

            storeUpMsg();
        } else if (id == R.id.textview_message_gallery_setting_store_cancle) {
            // 取消收藏
            storeCancle(0);
            if (mPopupWindowSetting != null) {
                mPopupWindowSetting.dismiss();
            }
        } else if (id == R.id.tv_cancel) {
            // Remove-favorite in the favourite popup goes through a confirmation dialog, unlike
            // storeCancle, which acts at once.
            deleteOneDialog();
            if (mPopupWindowSetting != null) {
                mPopupWindowSetting.dismiss();
            }
        } else if (id == R.id.btn_back) {
            // 返回
            AndroidUtil.onTitleBackPressed(this);
        }
    }
    
    
    /**
     * 方法描述：收藏当前视频
     */
    private void storeUpMsg(){
      //判断文件是否下载完成
        if(isDownLoad()){
            // Adds a favorite only when the file is complete; otherwise a downloading toast is
            // shown.
            storeUp(0);
        }else{
            ToastHelper.showToast(mContext, getString(R.string.downloading));
        }
        if (mPopupWindowSetting != null) {
            mPopupWindowSetting.dismiss();
        }
    }

    /**
     * Saves position and state across recreation; a position of 0 or less is not written, and
     * onCreate then reads 0.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // currentPosition is at least 1 after completion, so a finished video still saves its
        // position.
        if (currentPosition > 0) {
            outState.putInt("currentPosition", currentPosition);
        }
        outState.putInt("currentState", currentState.getCode());

    }
    
    /**
     * Restores position and state from a saved instance so that surfaceCreated can rebuild
     * playback instead of calling checkDownload.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            currentPosition = savedInstanceState.getInt("currentPosition", 0);
            // A missing state defaults to STOP's code (3); code 0 matches no case, so the field
            // stays IDLE.
            int currentStateCode = savedInstanceState.getInt("currentState", PlaybackState.STATE_STOP.getCode());
            switch (currentStateCode) {
                case 1:
                    currentState = PlaybackState.STATE_PLAYING;
                    break;
                case 2:
                    currentState = PlaybackState.STATE_PAUSE;
                    break;
                case 3:
                    currentState = PlaybackState.STATE_STOP;
                    break;

                default:
                    break;
            }
        }
    }
   
    /**
     * 方法描述：保存
     */
    private void saveMsg(){
        // Copies the file to the save folder only when it is complete; otherwise a toast asks the
        // user to wait. Open popups and dialogs are dismissed either way.
        if(isDownLoad()){
            save(0);
        }else{
            Toast.makeText(this, "下载中,请稍后", Toast.LENGTH_LONG).show();
        }
        if (mPopupWindowSetting != null) {
            mPopupWindowSetting.dismiss();
        }
        if(mDeleteOneDialog != null){
            mDeleteOneDialog.dismiss();
        }
    }
    
    /**
     * 方法描述：转发
     */
    private void forwardMsg(int type){
        // The type parameter hides the activity's type field here; it picks the forward target and
        // is passed on to repost.
        if(isDownLoad()){
            repost(0, type);
        }else{
            Toast.makeText(this, "下载中,请稍后", Toast.LENGTH_LONG).show();
        }
        if (mPopupWindowSetting != null) {
            mPopupWindowSetting.dismiss();
        }
        if(mDeleteOneDialog != null){
            mDeleteOneDialog.dismiss();
        }
    }

    /**
     * 方法描述：转发消息
     * 
     * @param index
     * @param type 0：转发给单人，1：转发给群组
     */
    private void repost(int index, int type) {
        // Builds a Message from the item at index plus mAddress and hands it to the forwarding
        // helper; type 0 calls doStart, any other value calls doStartX.
        MediaItem item = mMediaSet.getItems().get(index);
        Message message = new Message();
        message.setAddress(mAddress);
        message.setDate(item.getDate());
        message.setType(item.getType());
        message.setExtFileName(item.getFileName());
        message.setExtFilePath(item.getFilePath());
        message.setExtThumbPath(item.getThumbPath());
        message.setExtFileSize(item.getFileSize());

        if (type == 0) {
            mMessageForwardUtil.doStart(item.getType(), message);
        }else{
           mMessageForwardUtil.doStartX(item.getType(), message);
        }

    }

    /**
     * 方法描述：收藏
     */
    private void storeUp(int index) {
        // Copies the item's ids, file attributes, the contact's address, icon and name, and the
        // time of adding into a Favorite; on a successful insert the item's flag becomes 1, so the
        // popup then offers removal.
        MediaItem item = mMediaSet.getItems().get(index);
        Favorite favorite = new Favorite();
        // 设置消息主键
        favorite.setId(item.getId());
        // 设置消息Id或者消息角标

        favorite.setMsgId(item.getMsgId());
        // 设置电话号码
        favorite.setAddress(mAddress);
        favorite.setSendAddress(item.getSendAddress());
        // 设置收藏者图标
        favorite.setIconPath(mIconPath);
        // 设置收藏者名称
        favorite.setPerson(mName);
        // 设置该条消息从数据库获得的时间
        favorite.setDate(item.getDate());
        // 设置该条消息收藏的时间
        favorite.setTimestamp(System.currentTimeMillis());
        // 设置该条消息的消息类型
        favorite.setType(item.getType());
        // 设置文件名

        favorite.setExtFileName(item.getFileName());
        // 设置文件路径
        favorite.setExtFilePath(item.getFilePath());
        // 设置缩略图路径
        favorite.setExtThumbPath(item.getThumbPath());
        favorite.setExtFileSize(item.getFileSize());

        // 收藏添加来自黑名单
        int boxType = item.getBoxType();
        // Favorites added from the blacklist are stored with box type 2048 instead of the item's
        // own; storeCancle applies the same rule so deletion finds the row.
        boxType = fromBlackList ? 2048 : boxType;
        favorite.setBoxType(boxType);

        // Failure shows nothing; only success updates the flag and shows a toast.
        if (FavoriteUtils.insert(this, favorite)) {
            item.setFavorite(1);
            Toast.makeText(this, R.string.favorite_success, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 方法描述：取消收藏
     */
    private void storeCancle(int index) {
        // Removes the favorite by msg id, using the same box type rule as storeUp; any result of 0
        // or more counts as success and clears the item's flag.
        MediaItem tempItem = mMediaSet.getItems().get(index);
        int boxType = tempItem.getBoxType();
        boxType = fromBlackList ? 2048 : boxType;
        if (FavoriteUtils.deleteByMsgId(this, tempItem.getMsgId(), boxType ,tempItem.getType()) >= 0) {
            tempItem.setFavorite(0);
            Toast.makeText(this, R.string.un_favorite_success, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 复制文件到保存目录里面。
     * 
     * @param index
     */
    private void save(int index) {
        // No storage means a silent return; storage that is not ready shows the no-space toast.
        if (AndroidUtil.isSdcardAvailable() == false) {
            return;
        }
        if (AndroidUtil.isSdcardReady() == false) {
            ToastHelper.showToast(mContext, getString(R.string.space_no_enough));
            return;
        }
        final MediaItem item = mMediaSet.getItems().get(index);

        // Copies the file on a background thread and shows the result toast on the UI thread in
        // onPostExecute.
        mAsyncTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return saveFile(params);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                showSaveResult(result);
            }

            protected Boolean saveFile(Void... params) {
                if (!TextUtils.isEmpty(item.getFilePath())) {
                    File file = new File(item.getFilePath());
                    if (file.exists()) {
                        // The saved copy keeps the source file's name inside the save folder.
                        File saveFile = new File(FileUtil.getSaveDir(), file.getName());
                        // An existing copy with the same name counts as success and is not
                        // overwritten.
                        if (saveFile.exists()) {
                            return true;
                        }
                        // Reads the whole file into memory, then writes it out in one call; the
                        // result of that write decides the toast.
                        boolean result = FileUtil.writeBytesToFile(saveFile.getAbsolutePath(),
                                FileUtil.readFileToBytes(file));
                        // 更新图库
                        Intent intent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // Asks the media scanner to index the new file so it appears in the
                        // gallery.
                        intent.setData(Uri.fromFile(saveFile));
                        sendBroadcast(intent);
                        return result;
                    }
                }
                return false;
            }

            protected void showSaveResult(Boolean result) {
                if (result) {
                    ToastHelper.showToast(mContext, getString(R.string.picture_save_success));
                } else {
                    ToastHelper.showToast(mContext, getString(R.string.save_fail));
                }
            }
        }.execute();
    }

    /**
     * Only an OK result from the contact picker for forwarding is handled: the helper sends to the
     * chosen contacts, and this screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MessageForwardUtil.REQUEST_CODE_FOR_ADD_CONTACT_FORWARD) {
                mMessageForwardUtil.doExcute(data);
                this.finish();
            }

        }
    }

    /**
     * Initial download percentage from KEY_DOWN_PERCENT, applied to the progress bar in initView.
     */
    private int mDownPercent;

    /**
     * Downloaded and total byte counts from the extras; only read-burn and favourite types read
     * them, into the single built item.
     */
    private long mDownloadSize;

    /**
     * Row _id from KEY_MESSAGE_ID, used in the provider queries, read marking and the read-burn
     * item.
     */
    private int mMessageId;

    private long mFileLength;

    /**
     * File path, thumbnail, name, short URL and status from the extras, read only for read-burn
     * and favourite types.
     */
    private String mFilePath;

    private String mThumbPath;

    private String mFileName;

    private String mShortUrl;

    private int mSatus;

    /** 异步保存任务 */
    private AsyncTask<?, ?, ?> mAsyncTask;

    /**
     * Called by the player once the video size is known; it sizes the surface to fit its parent at
     * the video's aspect ratio, and a zero dimension is ignored.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if(width == 0 || height == 0){
            return;
        }
        if(surface != null){
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)surface.getLayoutParams();
            int parentHeight = ((View) surface.getParent()).getHeight();
            int parentWidth = ((View) surface.getParent()).getWidth();
            // Wider-than-parent videos fill the width, others fill the height; a 480x640 video in
            // a 1080x1920 parent has 0.75 > 0.5625, so width 1080 and height 1080*640/480 = 1440.
            if(((float)width/(float)height) > ((float)parentWidth/(float)parentHeight)){
                lp.width = parentWidth;
                lp.height = parentWidth *
                        height / width;
            }else{
                lp.height = parentHeight;
                lp.width = parentHeight *
                        width / height;
            }
        }
    }
}
