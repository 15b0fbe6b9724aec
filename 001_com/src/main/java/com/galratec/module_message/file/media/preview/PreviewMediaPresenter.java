/*
 * Runs a full-screen pager that previews the image and video messages of one conversation. The
 * constructor shows the launching message at once and starts a background thread that reads every
 * media row for the same address from the conversations provider. That thread registers for
 * file-transfer broadcasts and, once the entry animation has ended (or after 2000 ms), hands the
 * full list to PreviewMediaAdapter on the UI thread. One shared VampireMediaPlayer serves
 * whichever page is current, and its listeners drive the controller bar and the time text through
 * IPreviewMediaView. Broadcasts are matched to messages by ext short URL, update their download
 * state and refresh the view. Page actions (forward, save, edit, favorite, cloud disk, mail) and
 * QR-code decoding and dispatch also go through here, and onDestory must be the last call because
 * it releases the player and sets it to null.
 */
package com.galratec.module_message.file.media.preview;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.vcard.ReadVCardAndAddContacts;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserver;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserverManager;
import com.cmcc.cmrcs.android.ui.utils.FavoriteUtil;
import com.cmcc.cmrcs.android.ui.utils.ThumbnailUtils;
import com.cmcc.cmrcs.android.ui.utils.VcardContactUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_message.R;
import com.galratec.module_message.file.clouddisk.CloudDiskManager;
import com.galratec.module_message.file.email139.SendFileToEmailPresenter;
import com.galratec.module_message.ui.presenter.PreviewImagePresenter;
import com.galvenor.prinofen.zixing.activity.QRCodeManager;
import com.galvenor.prinofen.zixing.activity.QRCodeScanResultActivity;
import com.galvenor.prinofen.zixing.activity.QueryQRCodeUtil;
import com.galvenor.google.rcszxing.QRCodeUtil;
import com.google.common.io.Files;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.permission.PermissionUtils;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Func1;

/**
 * Presenter of the media preview pager; every view change goes through IPreviewMediaView or
 * PreviewMediaAdapter.
 */
public class PreviewMediaPresenter {

    private static final String TAG = "PreviewMediaPresenter";

    private IPreviewMediaView mView;
    private Activity   mActivity;
    private Context mContext;
    /**
     * Message on the current page; replaced by the loader with the freshly read row of the same id
     * and by onPageChanged on every page switch.
     */
    private Message mMessage;
    private PreviewMediaAdapter mAdapter;
    /**
     * One player shared by all pages; it is reset on every page change and set to null by
     * onDestory.
     */
    private VampireMediaPlayer mMediaPlayer = new VampireMediaPlayer();
    /**
     * Passing STATUS_SWITCH (or any value not handled below) to switchVideoControllerVisible
     * toggles the bar instead of forcing a state.
     */
    public static final int STATUS_SWITCH = -1;
    public static final int STATUS_SHOW_CLOSE_HIDE_BAR = 2;
    private static final int STATUE_SHOW_BAR = 0;
    private static final int STATUE_HIDE_BAR = 1;
    /**
     * Starts with only the launching message so that onPageChanged and the observer have data
     * before the loader replaces the whole list.
     */
    private List<Message> mData = new ArrayList<>();
    private int mVideoDuration = 0;
    private int mChatType = 0;
    /**
     * Observer actions handled in mUIObserver's switch; the same list is used to register and to
     * unregister.
     */
    private ArrayList<Integer> mActions = new ArrayList<>();
    /**
     * Remembered bar state that the toggle branch of switchVideoControllerVisible flips.
     */
    private int mVideoControllerShowStatus = STATUE_HIDE_BAR;
    /**
     * Released by onAnimatorInComplete; the loader thread waits on it for at most 2000 ms before
     * publishing the full list.
     */
    private CountDownLatch mLatch = new CountDownLatch(1);
    private boolean isFromMediaMessageRecordingActivity = false;
    /**
     * Created lazily by handleTwoDimensionScan and reused; it stays open while isFetching is true.
     */
    private ProgressDialog waittingDialog;
    /**
     * vCard bundle kept by showVcardUI while a contact search broadcast is pending;
     * searchContactResult reads it when the searched number matches.
     */
    private Bundle bundleForSearchContact;

    /**
     * Wires the player listeners, starts the loader thread and gives the adapter a one-item list
     * so the launching page renders before the query finishes.
     */
    public PreviewMediaPresenter(IPreviewMediaView view, Activity activity, int chatType, Message database,
																 PreviewMediaAdapter adpter) {
        mView = view;
        mActivity = activity;
        mContext = mActivity;
        mChatType = chatType;
        mMessage = database;
        mAdapter = adpter;
        mData.add(mMessage);

        // Transfer actions 172, 181, 178, 174, 175 and 173; each one is interpreted in
        // mUIObserver.onReceiveAction.
        mActions.add(172);
        mActions.add(181);
        mActions.add(178);
        mActions.add(174);
        mActions.add(175);
        mActions.add(173);

        // Returning true marks errors as handled, so MediaPlayer does not call the completion
        // listener after an error.
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> true);
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            Log.i(TAG, "OnVideoSizeChanged: " + mView.getCurrentPageIndex());
            mAdapter.onVideoSizeChanged(width, height, mView.getCurrentPageIndex());
        });
        // On completion the bar is shown and the time text reports duration of duration, so it
        // reads as fully played.
        mMediaPlayer.setOnCompletionListener(mp -> {
            mView.updatePlayBtnStatus(false);
            switchVideoControllerVisible(STATUE_SHOW_BAR);
            mView.updateVideoPlayText(mVideoDuration, mVideoDuration);
            mAdapter.onMediaPlayerComplete();
        });
        // Caches the duration for the completion text and sets the prepared flag that
        // onPlayButtonClicked and getVideoProgress check.
        mMediaPlayer.setOnPreparedListener(mp -> {
            mVideoDuration = mMediaPlayer.getDuration();
            switchVideoControllerVisible(STATUE_HIDE_BAR);
            mView.updateVideoPlayText(0, mVideoDuration);
            mMediaPlayer.setPrepared(true);
            Log.i(TAG, "onPrepared!!");
        });
        // Only the first rendered frame is forwarded, and always to the page index current at that
        // moment.
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_RENDERING_START) {
                mAdapter.onRenderStart(mView.getCurrentPageIndex());
            }
            return true;
        });
        mMediaPlayer.setScreenOnWhilePlaying(true);

        // Provider query runs off the UI thread; its result reaches the adapter later through
        // runOnUiThread in getMediaList.
        new Thread("UpdateMessage") {
            @Override
            public void run() {
                getMediaList(mActivity, mChatType, mMessage.getAddress(), mMessage.getId());
            }
        }.start();

        Intent intent = activity.getIntent();
        // True only when the "from" extra equals "MediaMessageRecordingActivity"; a null intent
        // counts as false.
        isFromMediaMessageRecordingActivity = intent != null && "MediaMessageRecordingActivity".equals(intent.getStringExtra("from"));

        // Here the constructor starts the first message's download; onPageChanged skips that on
        // its first call unless this flag is set.
        if (!isFromMediaMessageRecordingActivity) {
            updateFileTransf(mMessage, mChatType);
            mAdapter.updateVideoSupernatant();

            if (!TextUtils.isEmpty(mMessage.getExtThumbPath())) {
                final File thumbFile = new File(mMessage.getExtThumbPath());
                // Thumbnail is fetched again when ext thumb status is 4, when the file is missing,
                // or when it has zero length.
                if (mMessage.getExtThumbStatus() == 4 || !thumbFile.exists()
								|| thumbFile.length() < 1) {
                    ComposeMessageActivityControl.downloadThumb(mChatType, (int) mMessage.getId(), mMessage.getExtThumbUrl(), mMessage.getExtThumbPath());
                }
                // For types 18 and 50 a thumbnail is built from the local file on a worker thread,
                // only if the thumb file still does not exist.
                if (mMessage.getType() == 18 || mMessage.getType() == 50) {
                    new Thread() {
                        @Override
                        public void run() {
                            if (!thumbFile.exists()) {
                                try {
                                    // An empty file is created first, and ThumbnailUtils then
                                    // writes the image or video thumbnail into it.
                                    thumbFile.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (mMessage.getType() == 18) {
                                    ThumbnailUtils.createMicroImageThumbnail(mMessage.getExtFilePath(), thumbFile, true);
                                } else {
                                    ThumbnailUtils.createMicroVideoThumbnail(mMessage.getExtFilePath(), thumbFile);
                                }
                            }
                        }
                    }.start();
                }
            }
        }
        // Fresh one-item list for the adapter; getMediaList later replaces it with the full list
        // and position.
        List<Message> list = new ArrayList<>();
        list.add(mMessage);
        mAdapter.setData(list);
    }

    /**
     * updateAllView after pausing lets every page redraw its play button in the paused state.
     */
    public void onPause() {
        mMediaPlayer.pause();
        mAdapter.updateAllView();
    }

    public void onResume() {

    }

    public void onCreate(){

    }

    /**
     * Lets the loader thread publish the list without waiting for the 2000 ms timeout.
     */
    public void onAnimatorInComplete() {
        mLatch.countDown();
    }

    /**
     * reset stops playback but keeps the player, unlike onDestory.
     */
    public void onBackPressed() {
        if (mMediaPlayer != null) {

            mMediaPlayer.reset();
        }
    }

    /**
     * Unregisters with the same action list used in getMediaList, then releases the player and
     * sets it to null; nothing that uses the player may be called after this.
     */
    public void onDestory() {
        UIObserverManager.getInstance().unRegisterObserver(mUIObserver, mActions);
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    private int mPageChangedTimes = 0;

    private boolean isLoadFinish = false;

    /**
     * Order per switch: stop the old video, pick the message, start its transfer, refresh
     * progress, start QR decoding, and on the first call only, autoplay.
     */
    public void onPageChanged(int currentPageIndex) {
        LogF.i(TAG, "onPageChanged:" + currentPageIndex + "," + mPageChangedTimes);
        if (!mActivity.isDestroyed()) {
            // View type 1 in the adapter gets its controller hidden before the page is rebound.
            if (mAdapter.getItemViewType(currentPageIndex) == 1) {
                mView.updateVideoPlayStatus(false, false);
            }
            mAdapter.onPageChanged(currentPageIndex, false);

            // Resetting here keeps the previous page's video from playing while the new page
            // shows.
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
            }

            if (mData == null) {
                LogF.e(TAG, "FatalError: *******************************************************************************************" + currentPageIndex);
                return;
            }
            // Index is into whatever mData holds now: the one-item seed list before loading ends,
            // the provider list after.
            Message msg = mData.get(currentPageIndex);

            if (msg == null) {
                LogF.e(TAG, "onPageChanged: null->" + currentPageIndex);
                return;
            }
            mMessage = msg;
            if (isFromMediaMessageRecordingActivity) {
                updateFileTransf(msg, mChatType);
            }

            // the first page was already handled in the constructor
            if (mPageChangedTimes != 0) {
                updateFileTransf(msg, mChatType);
            }
            updateFileTransfView();
            mAdapter.updateVideoSupernatant();
            // Every page is decoded for a QR code in the background; the result fills
            // mNeedShowTowDimension for isQRCode.
            checkImageForTowDimension(msg);
            // Autoplay only on the first page change: type 50 always, types 54 and 49 only when
            // fully downloaded. Example: 5,000,000 of 5,000,000 bytes plays now; 4,999,999 waits
            // for action 181 in the observer.
            if (mPageChangedTimes == 0 && (msg.getType() == 50
                    || ((msg.getType() == 54
                    || msg.getType() == 49)
                    && msg.getExtDownSize() >= msg.getExtFileSize())
            )) {
                mAdapter.playVideo(currentPageIndex);
            }
            // Counter read by the constructor logic above and by the observer, which autoplays on
            // completion only while it is at most 1.
            mPageChangedTimes++;
        }
    }

    /**
     * Starts or resumes the download of msg depending on its status and sizes; before each request
     * it sets status 1, which this method then skips, so a repeated call does not start a second
     * request.
     */
    private void updateFileTransf(Message msg, int chatType) {
        // Types 50 and 18 are never downloaded here.
        if (msg != null && msg.getType() != 50
                && msg.getType() != 18) {
            LogF.d(TAG, "updateFileTransf:" + msg.getStatus() + "," + msg.getExtDownSize() + "/" + msg.getExtFileSize() +
                    "," + msg.getExtFilePath() + "," + msg.getExtShortUrl());
            // For status 2 nothing happens when the download is complete and the file exists; a
            // missing file or a short download starts a full download.
            if (msg.getStatus() == 2) {

                if (msg.getExtFileSize() <= msg.getExtDownSize()) {
                    if (!new File(msg.getExtFilePath()).exists()) {
                        // fully downloaded but the file was deleted: download it again
                        msg.setStatus(1);
                        ComposeMessageActivityControl.downloadFile(chatType, msg.getAddress(),
                                msg.getExtFileName(), msg.getExtFilePath(),
                                msg.getType(), msg.getExtShortUrl(), (int) msg.getId());
                    }
                } else {
                    msg.setStatus(1);
                    ComposeMessageActivityControl.downloadFile(chatType, msg.getAddress(),
                            msg.getExtFileName(), msg.getExtFilePath(),
                            msg.getType(), msg.getExtShortUrl(), (int) msg.getId());
                }


            } else if (msg.getStatus() != 1
                    && msg.getStatus() != 255) {
                // Statuses 1 and 255 are left alone; status 3 gets a full downloadFile request.
                if (msg.getStatus() == 3) {
                    msg.setStatus(1);
                    ComposeMessageActivityControl.downloadFile(chatType, msg.getAddress(),
                            msg.getExtFileName(), msg.getExtFilePath(),
                            msg.getType(), msg.getExtShortUrl(), (int) msg.getId());

                } else if (msg.getStatus() != 10) {
                    // Every other status except 10 resumes the transfer instead of starting it
                    // over.
                    msg.setStatus(1);
                    ComposeMessageActivityControl.resumeFileTransmission(msg, chatType);
                }
            }

        }
    }

    /**
     * Pushes duration text, progress bar and retry state of mMessage to the view.
     */
    private void updateFileTransfView() {
        final Message msg = mMessage;
        int duration = 0;
        try {
            // ext size descript is taken as seconds; "15" shows as 15000 ms, and an unparsable
            // value leaves 0.
            duration = Integer.parseInt(msg.getExtSizeDescript());
        } catch (Exception e) {

        }
        mView.updateVideoPlayText(0, duration * 1000);
        mView.setRetryEnable(false);
        // Types 18 and 50 never show a progress bar or an enabled retry.
        if (msg.getType() == 18
                || msg.getType() == 50) {
            mView.updateMessageProgressStatus(false,0);
        } else {
            long totalSize = msg.getExtFileSize();

            int progress = 0;
            // Long arithmetic avoids overflow; 2,500,000 of 10,000,000 bytes gives 25, and a total
            // of 0 gives 0.
            if (totalSize > 0L) {
                progress = (int) (msg.getExtDownSize() * 100L / totalSize);
            }
            // Progress bar is visible only for an incomplete download with status 4 or 1.
            if (msg.getExtFileSize() <= msg.getExtDownSize()) {
                mView.updateMessageProgressStatus(false,progress);
            } else if (msg.getStatus() == 4) {
                mView.updateMessageProgressStatus(true,progress);
            } else if (msg.getStatus() == 1) {
                mView.updateMessageProgressStatus(true,progress);
            } else if (msg.getStatus() == 255) {
                mView.updateMessageProgressStatus(false,progress);
            } else {
                mView.updateMessageProgressStatus(false,progress);
            }

            LogF.d(TAG, "updateFileTransfView:" + mMessage.getId() + "," + mMessage.getStatus());
            // Retry is enabled only for status 4, which onRetryClicked then sends to
            // resumeFileTransmission.
            if (mMessage.getStatus() == 4) {
                mView.setRetryEnable(true);
            }
        }
    }

    /**
     * Receives transfer broadcasts, updates the matching message in mData and refreshes the UI on
     * the UI thread.
     */
    private UIObserver mUIObserver = new UIObserver() {

        @Override
        protected void onReceiveAction(int what, Intent intent) {

            // Missing extras default to total 1, received 0 and status 4.
            int total = intent.getIntExtra("FILE_TOTAL_SIZE", 1);
            int size = intent.getIntExtra("FILE_RECV_SIZE", 0);
            String messageId = intent.getStringExtra("FILE_TRANSFER_ID");
            final String path = intent.getStringExtra("FILE_TRANSFER_FILE_PATH");
            int status = intent.getIntExtra("MSG_STATUS", 4);

            Message message = null;
            // Broadcasts are matched by ext short URL; those for messages outside mData are
            // ignored.
            for (Message msg : mData) {
                if (messageId.equals(msg.getExtShortUrl())) {
                    message = msg;
                    break;
                }
            }

            if (message != null) {
                // Computed before the switch so the UI step below refreshes only when the
                // broadcast concerns the page on screen.
                final boolean isCurrentPage = mMessage.getExtShortUrl().equals(messageId);
                switch (what) {

                    // Action 172 only stores path and status, when a path is given, and returns
                    // without any UI refresh.
                    case 172:
                        if (!TextUtils.isEmpty(path)) {
                            message.setExtFilePath(path);
                            message.setStatus(status);
                        }
                        return;
                    // Action 178 records a non-negative received size and sets status 1, which
                    // updateFileTransfView shows as progress.
                    case 178:
                        if (!TextUtils.isEmpty(path)) {
                            message.setExtFilePath(path);
                        }
                        if (size >= 0) {
                            message.setExtDownSize(size);
                        } else {
                            LogF.e(TAG, "Error size!");
                        }

                        message.setStatus(1);
                        break;
                    // Action 181 marks the download complete: down size becomes total, so the size
                    // checks elsewhere pass.
                    case 181:
                        message.setExtDownSize(total);
                        message.setExtFilePath(path);
                        message.setStatus(2);
                        break;
                    // Actions 174 and 175 set status 4, which enables retry and triggers the
                    // failure toast below.
                    case 174:
                    case 175:
                        message.setStatus(4);
                        break;
                    // Action 173 keeps status 255 when reported and otherwise sets 4.
                    case 173:
                        if (status == 255) {
                            message.setStatus(255);
                        } else {
                            message.setStatus(4);
                        }
                        break;
                    default:
                        break;
                }


                // UI work is posted to the UI thread; the list refresh below runs even when the
                // broadcast is for another page.
                if (!mActivity.isDestroyed()) {
                    mActivity.runOnUiThread(() -> {
                        if (isCurrentPage) {
                            updateFileTransfView();
                            // On completion, video types 49 and 54 autoplay only during the first
                            // page shown, and image types 17 and 22 are checked for a QR code.
                            if (what == 181) {
                                if (mMessage.getType() == 49
                                        || mMessage.getType() == 54) {
                                    if (mPageChangedTimes <= 1) {
                                        mAdapter.playVideo(mView.getCurrentPageIndex());
                                    }
                                } else if (mMessage.getType() == 17
                                        || mMessage.getType() == 22) {
                                    checkImageForTowDimension(mMessage);
                                }
                            }

                            // A failed download of the current page shows a toast for the video or
                            // image types.
                            if (mMessage.getStatus() == 4) {
                                if (mMessage.getType() == 49
                                        || mMessage.getType() == 54) {
                                    BaseToast.show(R.string.downloading_fail_video);
                                } else if (mMessage.getType() == 17
                                        || mMessage.getType() == 22) {
                                    BaseToast.show(R.string.downloading_fail_image);
                                }
                            }

                        }

                        mAdapter.updateAllView();
                    });
                }
            }
        }
    };

    /**
     * Toggles playback of the current page, or asks the adapter to start it when the player is not
     * prepared.
     */
    public void onPlayButtonClicked() {
        // Incomplete videos of types 54 and 49 and missing files are ignored.
        if ((mMessage.getType() == 54
                || mMessage.getType() == 49)
                && mMessage.getExtDownSize() < mMessage.getExtFileSize()) {
            return;
        }

        if (!new File(mMessage.getExtFilePath()).exists()) {
            return;
        }

        // A prepared player is only paused or resumed; updateAllView then redraws the play buttons
        // on all pages.
        if (mMediaPlayer.isPrepared()) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mView.updatePlayBtnStatus(false);
            } else {
                mMediaPlayer.start();
                mView.updatePlayBtnStatus(true);
            }
            mAdapter.updateAllView();
        } else {
            // Unprepared player: playVideo on the adapter for the current page.
            mAdapter.playVideo(mView.getCurrentPageIndex());
        }
    }

    public void onSeekbarChanged(int progress) {
        mMediaPlayer.seekTo(progress);
    }

    /**
     * Returns 0 before preparation and after onDestory.
     */
    public int getVideoProgress() {
        if (mMediaPlayer != null && mMediaPlayer.isPrepared()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public VampireMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public boolean isPlaying() {
        return mMediaPlayer == null ? false : mMediaPlayer.isPlaying();
    }

    /**
     * Applies a controller bar state; statuses 255 and 10 of the current message override the
     * request.
     */
    public void switchVideoControllerVisible(int status) {
        // A type 50 message whose file has vanished is switched to status 255 here, which forces
        // the state below.
        if (mMessage.getType() == 50) {
            if (!new File(mMessage.getExtFilePath()).exists()) {
                mMessage.setStatus(255);
            }
        }

        if (mMessage.getStatus() == 255
                || mMessage.getStatus() == 10) {
            status = STATUS_SHOW_CLOSE_HIDE_BAR;

        }
        // Forced state shows the close element with the play controls hidden.
        if (status == STATUS_SHOW_CLOSE_HIDE_BAR) {
            mView.updateVideoPlayStatus(false, true);
            mVideoControllerShowStatus = STATUS_SHOW_CLOSE_HIDE_BAR;
        } else if(status == STATUE_HIDE_BAR){
            mView.updateVideoPlayStatus(false, false);
            mVideoControllerShowStatus = STATUE_HIDE_BAR;
        } else if(status == STATUE_SHOW_BAR) {
            mView.updateVideoPlayStatus(true, true);
            mVideoControllerShowStatus = STATUE_SHOW_BAR;
        } else {
            // Toggle case: from hidden it shows; from shown or from STATUS_SHOW_CLOSE_HIDE_BAR it
            // hides.
            if(mVideoControllerShowStatus == STATUE_HIDE_BAR){
                mView.updateVideoPlayStatus(true, true);
                mVideoControllerShowStatus = STATUE_SHOW_BAR;
            } else {
                mView.updateVideoPlayStatus(false, false);
                mVideoControllerShowStatus = STATUE_HIDE_BAR;
            }
        }
    }

    public boolean isLoadFinish() {
        return isLoadFinish;
    }

    /**
     * Offline taps only show a toast; online, status 4 leads updateFileTransf to
     * resumeFileTransmission.
     */
    public void onRetryClicked() {
        if(AndroidUtil.isNetworkConnected(mActivity)){
            updateFileTransf(mMessage, mChatType);
            mView.setRetryEnable(false);
        } else {
            BaseToast.show(R.string.current_no_network_tip);
        }
    }

    /**
     * Runs on the "UpdateMessage" thread; reads all media rows for the address, builds mData,
     * registers the observer and publishes the list and start position to the adapter.
     */
    private int getMediaList(Context c, int convType, String address, long databaseId) {
        TimeManager.currentTimeMillis();

        Uri uri;
        // convType 1 reads the group table, 3 the platform table, any other value the message
        // table.
        if (convType == 1) {
            uri = Conversations.Group.CONTENT_URI;
        } else if (convType == 3) {
            uri = Conversations.Platform.CONTENT_URI;
        } else {
            uri = Conversations.Message.CONTENT_URI;
        }
        final String[] projection = {
                "_id",//0
                "ext_file_name",
                "ext_file_path",
                "ext_file_type",
                "ext_thumb_path",//4
                "ext_down_size", //5
                "ext_file_size", //6
                "ext_short_url",
                "thread_id", //8

                "type",
                "status",//10
                "address",//11
                "msg_id",
                "ext_size_descript",
                "box_type", //14
                "send_address",
                "ext_file_url",
                "ext_thumb_url",
                "ext_thumb_status"
        };

        // Six type placeholders take the types 17, 18, 22, 49, 50 and 54 from selectionArgs.
        String selection = "(address=? ) AND (type=? OR type=? OR type=? OR type=? OR type=? OR type=? )";

        String[] selectionArgs = {address, "17",
                "18",
                "22",
                "49",
                "50",
                "54"
        };
        // Rows are sorted by date ascending, so the pager order is chronological.
        Cursor cursor = c.getContentResolver().query(uri, projection, selection, selectionArgs,
                "date ASC");
        int index = 0;
        int position = 0;
        List<Message> list = new ArrayList<>(64);
        // Columns are read by name, so the projection order does not matter.
        while (cursor.moveToNext()) {
            Message msg = new Message();
            msg.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            msg.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            msg.setExtFilePath(cursor.getString(cursor.getColumnIndex("ext_file_path")));
            msg.setExtFileName(cursor.getString(cursor.getColumnIndex("ext_file_name")));
            msg.setExtFileType(cursor.getString(cursor.getColumnIndex("ext_file_type")));
            msg.setExtThumbPath(cursor.getString(cursor.getColumnIndex("ext_thumb_path")));
            msg.setExtDownSize(cursor.getLong(cursor.getColumnIndex("ext_down_size")));
            msg.setExtFileSize(cursor.getLong(cursor.getColumnIndex("ext_file_size")));
            msg.setThreadId(cursor.getString(cursor.getColumnIndex("thread_id")));
            msg.setType(cursor.getInt(cursor.getColumnIndex("type")));
            msg.setExtShortUrl(cursor.getString(cursor.getColumnIndex("ext_short_url")));
            msg.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            msg.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
            msg.setExtSizeDescript(cursor.getString(cursor.getColumnIndex("ext_size_descript")));
            msg.setBoxType(cursor.getInt(cursor.getColumnIndex("box_type")));
            msg.setSendAddress(cursor.getString(cursor.getColumnIndex("send_address")));
            msg.setExtThumbStatus(cursor.getInt(cursor.getColumnIndex("ext_thumb_status")));
            msg.setExtThumbUrl(cursor.getString(cursor.getColumnIndex("ext_thumb_url")));
            msg.setExtFileUrl(cursor.getString(cursor.getColumnIndex("ext_file_url")));

            // Rows with status -100 are skipped without advancing index, so position counts only
            // kept rows: rows A (-100), B, C where C has databaseId give position 1.
            if (msg.getStatus() != -100) {
                list.add(msg);
                if (msg.getId() == databaseId) {
                    position = index;
                    mMessage = msg;
                }
                index++;
            }
        }

        // mData is replaced in one assignment from this background thread.
        mData = list;

        // Registration happens only after the list exists, so broadcasts are matched against the
        // full list.
        UIObserverManager.getInstance().registerObserver(mUIObserver, mActions);

        cursor.close();
        try {
            // Waits for the entry animation at most 2000 ms; an interrupt only logs.
            mLatch.await(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        final int result;
        // A destroyed activity or an empty result publishes nothing and returns 0.
        if (mActivity == null || mActivity.isDestroyed() || mData.size() == 0) {
            result = 0;
        } else {
            result = position;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isLoadFinish = true;
                    mAdapter.setData(mData, result);
                    // Only for position 0 is onPageChanged called directly here.
                    if (result == 0) {
                        onPageChanged(0);
                    }
                }
            });
        }

        return result;
    }

    /**
     * Type 22 is editable whenever its file exists; other types need a complete download, and
     * files over 20971520 bytes (20 MiB) also need their preview image from PreviewImagePresenter.
     */
    public boolean isEditable(Message msg) {
        boolean isEditable = false;
        File file = new File(msg.getExtFilePath());
        if (file.exists()) {
            if (msg.getType() == 22) {
                isEditable = true;
            } else if (msg.getExtFileSize() <= msg.getExtDownSize()) {
                if (file.length() > 20971520L) {
                    File midFile = new File(PreviewImagePresenter.getPreviewImagePath(file.getPath()));
                    if (midFile != null && midFile.exists()) {
                        isEditable = true;
                    }
                } else {
                    isEditable = true;
                }
            }

        }

        return isEditable;
    }

    /**
     * Checks that the media is present and complete, toasting a reason otherwise, then opens the
     * contact picker with the file details.
     */
    public void sendMedia(Message message) {
        String filePath = message.getExtFilePath();
        int type = message.getType();
        int status = message.getStatus();
        File file = new File(filePath);
        // Types 18 and 50 only need the file to exist; types 22 and 17, and 54 and 49, also need a
        // complete, non-empty download.
        if (type == 18) {
            if (!file.exists()) {
                BaseToast.show(R.string.image_lost);
                return;
            }
        } else if (type == 50) {
            if (!file.exists()) {
                BaseToast.show(R.string.video_lost);
                return;
            }
        } else if (type == 22 || type == 17) {
            if (!file.exists()) {
                BaseToast.show(R.string.toast_download_img);
                return;
            }
            if (message.getExtDownSize() < message.getExtFileSize()) {
                if (status == 1) {
                    BaseToast.show(R.string.downloading_img);
                } else {
                    BaseToast.show(R.string.forward_image_before_download);
                }
                return;
            }

            if (file.length() == 0) {
                BaseToast.show(R.string.forward_image_before_download);
                return;
            }

        } else if (type == 54
                || type == 49) {
            if (!file.exists()) {
                BaseToast.show(R.string.toast_download_video);
                return;
            }

            if (message.getExtDownSize() < message.getExtFileSize()) {
                if (status == 1) {
                    BaseToast.show(R.string.downloading_video);
                } else {
                    BaseToast.show(R.string.forward_video_before_download);
                }
                return;
            }

            if (file.length() == 0) {
                BaseToast.show(R.string.forward_video_before_download);
                return;
            }

        }
        // Contact picker intent built by ContactProxy with arguments 2 and 1.
        Intent i = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mActivity,
                2, 1);
        Bundle bundle = new Bundle();
        bundle.putString("MESSAGE_FILE_THUMB_PATH", message.getExtThumbPath());

        // All three video types are forwarded as MESSAGE_TYPE 50 with a duration that defaults to
        // 1 when ext size descript does not parse.
        if (message.getType() == 50
                || message.getType() == 49
                || message.getType() == 54) {
            String durationString = message.getExtSizeDescript();
            int duration = 1;
            try {
                duration = Integer.parseInt(durationString);
            } catch (Exception e) {

            }
            bundle.putInt("MESSAGE_FILE_DURATION", duration);
            bundle.putInt("MESSAGE_TYPE", 50);
            bundle.putString("MESSAGE_FILE_PATH", filePath);
        } else {
            bundle.putInt("MESSAGE_TYPE", 18);
            // Images above 20 MiB by ext file size are forwarded as their preview image; when it
            // does not exist yet the forward is aborted with a toast.
            if (message.getExtFileSize() > 20971520L) {
                File midFile = new File(PreviewImagePresenter.getPreviewImagePath(filePath));
                if (midFile == null || !midFile.exists()) {
                    BaseToast.show(mActivity, "正在压缩");
                    return;
                } else {
                    bundle.putString("MESSAGE_FILE_PATH", midFile.getPath());
                }

            } else {
                bundle.putString("MESSAGE_FILE_PATH", filePath);
            }
        }
        i.putExtras(bundle);
        mActivity.startActivity(i);

    }


    /**
     * After the storage permission is granted, copies the image into the save dir on a worker
     * thread and announces it to the media scanner.
     */
    public void saveImage(final Message message) {
        PermissionUtils.requestPermissions((BaseActivity) mActivity, permissions -> {
            BaseToast.show(R.string.is_saving);
            new Thread("SaveImageThread") {
                @Override
                public void run() {
                    String filePath = message.getExtFilePath();
                    if (!TextUtils.isEmpty(filePath)) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            File savefile = new File(FileUtil.getSaveDir(), file.getName());
                            // An existing file of the same name is not overwritten; it is still
                            // scanned and reported as saved.
                            if (!savefile.exists()) {
                                try {
                                    Files.copy(file, savefile);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    BaseToast.show(R.string.toast_save_failed);
                                    return;
                                }
                            }

                            // Scanner broadcast makes the copy visible to gallery apps.
                            Intent intent_scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(savefile);
                            intent_scan.setData(uri);
                            mActivity.sendBroadcast(intent_scan);
                            BaseToast.show(R.string.save_success);
                        }
                    }
                }
            }.start();
        }, R.array.storage_2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void addToFavorite(Message msg) {
        boolean collectSucc = FavoriteUtil.getInstance().addToFavorite(mContext, msg, mChatType);
        if (collectSucc) {
            BaseToast.show(R.string.collect_succ);
        }
    }

    /**
     * Checks run inside the permission callback; the copy runs on a worker thread and is announced
     * to the media scanner.
     */
    public void saveVideo(Message message) {
        PermissionUtils.requestPermissions((BaseActivity) mActivity, permissions -> {

            if (!(new File(message.getExtFilePath())).exists()) {
                BaseToast.show(R.string.video_overdue_lost);
                return;
            }

            // Videos of types 54 and 49 must be fully downloaded before saving.
            if ((message.getType() == 54
                    || message.getType() == 49)
                    && message.getExtDownSize() < message.getExtFileSize()) {
                BaseToast.show("下载完成后才能保存");
                return;
            }

            BaseToast.show(R.string.is_saving);
            new Thread("SaveFileThread") {
                @Override
                public void run() {
                    // Copy source is the file of mMessage, the current page's message.
                    File file = new File(mMessage.getExtFilePath());
                    File videoFile;
                    String cameraPath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/DCIM/Camera";
                    // Saves into DCIM/Camera when that directory exists, else into the save dir;
                    // both names carry the current time in milliseconds, so earlier saves are not
                    // overwritten.
                    if (FileUtil.fileIsExists(cameraPath)) {

                        videoFile = new File(cameraPath, "V"
                                + TimeManager.currentTimeMillis()
                                + FileUtil.getFilePostfix(mMessage.getExtFilePath()));

                        try {
                            Files.copy(file, videoFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            BaseToast.show(R.string.save_fail);
                            return;
                        }
                        BaseToast.show(R.string.save_success);
                    } else {
                        videoFile = new File(FileUtil.getSaveDir(),
                                "SaveVideo_" + TimeManager.currentTimeMillis() + FileUtil.getFilePostfix(mMessage.getExtFilePath()));

                        try {
                            Files.copy(file, videoFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            BaseToast.show(R.string.save_fail);
                            return;
                        }

                        BaseToast.show(R.string.save_success);
                    }

                    Intent intent_scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(videoFile);
                    intent_scan.setData(uri);
                    mActivity.sendBroadcast(intent_scan);
                }
            }.start();
        }, R.array.storage_2, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    public void saveFileToCloudDisk(Message msg) {
        CloudDiskManager.getInstance(mContext).downloadAndUploadFileAnsyc(mActivity, msg, mChatType);
    }

    public void sendFileTo139Mail(Message msg) {
        SendFileToEmailPresenter.getInstance().sendFileToEmail139(mActivity, msg, mChatType);
    }

    /**
     * Opens the picture editor on the image, or on its preview image when ext file size exceeds 20
     * MiB; output goes to a time-named file in the save dir.
     */
    public void editImage(Message message) {
        final File file;
        File tmpFile = new File(message.getExtFilePath());
        if (message.getExtFileSize() > 20971520L) {
            File midFile = new File(PreviewImagePresenter.getPreviewImagePath(message.getExtFilePath()));
            if (midFile == null || !midFile.exists()) {
                BaseToast.show(mActivity, "正在压缩");
                return;
            } else {
                file = midFile;
            }
        } else {
            file = tmpFile;
        }

        Uri uri = Uri.fromFile(file);
        String fileName = TimeManager.currentTimeMillis() + MessageProxy.instance.getServiceInterface().getFinalFileNameExtensionMessageImage();
        File mCameraPicture = new File(FileUtil.getSaveDir(), fileName);
        FileUtil.createParentDir(mCameraPicture);
        String mOutputFilePath = mCameraPicture.getAbsolutePath();
        // "from" extra of the hosting activity is passed on to the editor, or "" when there is no
        // intent.
        Intent intent = mActivity.getIntent();
        String from = "";
        if (intent != null) {
            from = intent.getStringExtra("from");
        }
        MessageProxy.instance.getUiInterface().goPictureEditActivity(mActivity, uri, mOutputFilePath, from, false);
    }

    public boolean isQRCode(Message message) {
        String path = message.getExtFilePath();
        // True only after checkImageForTowDimension has stored a decoded result for this path;
        // right after a page change the decode may still be running.
        return !TextUtils.isEmpty(path) ? (!TextUtils.isEmpty(mNeedShowTowDimension.get(path))) : false;
    }

    private boolean scan_fail;

    /**
     * Acts on the stored QR text for the message's path: some prefixes are handled in place,
     * everything else goes through resultControl on a worker thread behind a wait dialog.
     */
    public void handleTwoDimensionScan(Message message) {
        final String result = mNeedShowTowDimension.get(message.getExtFilePath());

        // Text containing "sessionid" closes the preview; a "circle" prefix is ignored; a group
        // path goes to QRCodeManager with the cached token.
        if (result.contains("sessionid")) {
            mActivity.finish();
            return;
        } else if (result.startsWith("circle")) {
            return;
        } else if (result.startsWith("/public-group/global/")) { // group chat QR code
            QRCodeManager.getInstance().checkGroupQrResult(mActivity, result, tdCodeToken);
            return;
        }
        // Vibrates for 200 ms before the general handling.
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);// 设置振动时间，单位毫秒

        RxAsyncHelper helper = new RxAsyncHelper("");
        // Shows the wait dialog on the main thread; show errors are swallowed.
        helper.runOnMainThread(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                if (waittingDialog == null) {
                    waittingDialog = new ProgressDialog(mActivity);
                    waittingDialog.setMessage(mActivity.getString(R.string.wait_please));
                    waittingDialog.setCancelable(false);
                }
                try {
                    if (!waittingDialog.isShowing()) {
                        waittingDialog.show();
                    }
                } catch (Exception e) {

                }
                return null;
            }
        }).runInThread(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                resultControl(result);
                return null;
            }
        }).runOnMainThread(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                // Dialog stays open while getToken is still running; scan_fail is reset after its
                // toast.
                if (!isFetching && waittingDialog != null) {
                    waittingDialog.setCancelable(true);
                    waittingDialog.dismiss();
                }
                if (scan_fail) {
                    scan_fail = false;
                    BaseToast.makeText(mContext, mContext.getString(R.string.can_not_distinguish_QR_code), 1000).show();
                    return null;
                }
                return null;
            }
        }).subscribe();
    }

    /**
     * Decoded QR text per image path; entries are only added, on the main thread.
     */
    private HashMap<String, String> mNeedShowTowDimension = new HashMap<>();

    public void checkImageForTowDimension(Message message) {
        // Decodes on a worker thread and stores the result on the main thread; a decode exception
        // leaves qrUrl null, and nothing is stored unless both path and result are non-empty.
        new com.chinamobile.app.utils.RxAsyncHelper(message)
                .runInThread(new Func1<Message, TwoDimensionPackage>() {
                    @Override
                    public TwoDimensionPackage call(Message o) {
                        String imagePath = o.getExtFilePath();
                        String qrUrl = null;
                        try {
                            qrUrl = QRCodeUtil.decodeQRCode(imagePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return new TwoDimensionPackage(imagePath, qrUrl);
                    }
                })
                .runOnMainThread(new Func1<TwoDimensionPackage, Object>() {
                    @Override
                    public Object call(TwoDimensionPackage twoDimensionPackage) {
                        if (!TextUtils.isEmpty(twoDimensionPackage.qrUrl) && !TextUtils.isEmpty(twoDimensionPackage.imagePath)) {
                            mNeedShowTowDimension.put(twoDimensionPackage.imagePath, twoDimensionPackage.qrUrl);
                        }
                        return null;
                    }
                })
                .subscribe();

    }

    /**
     * Carries the path with its decode result across the thread switch.
     */
    private static class TwoDimensionPackage {
        private String imagePath;
        private String qrUrl;

        public TwoDimensionPackage(String imagePath, String qrUrl) {
            this.imagePath = imagePath;
            this.qrUrl = qrUrl;
        }
    }

   /**
    * Token cached after the first successful request; reused by resultControl and by group QR
    * handling.
    */
   String tdCodeToken;
    /**
     * Requests a token; on success it caches it, fetches the URL on a worker thread and reruns
     * handleTwoDimensionScan for mMessage, which now finds the token and takes the direct fetch
     * branch in resultControl.
     */
    private void getToken(final String url, final String reString) {
        AuthWrapper.getInstance(mActivity).getRcsAuth(new AuthWrapper.RequestTokenListener() {

            @Override
            public void onSuccess(String arg0) {
                com.ixvono.common.utils.Log.d(TAG, "getRcsAuth onSuccess arg0:" + arg0);
                // Empty token: returns at once, leaving isFetching unchanged.
                if (arg0 == null || arg0.length() <= 0) {
                    return;
                } else {
                    tdCodeToken = arg0;
                }
                if (!TextUtils.isEmpty(url)) {
                    com.chinamobile.app.utils.RxAsyncHelper helper = new com.chinamobile.app.utils.RxAsyncHelper("");
                    helper.runInThread(new Func1<Object, Object>() {

                        @Override
                        public Object call(Object o) {
                            String result = QueryQRCodeUtil.getRemoteData(mContext, url, arg0);
                            if (TextUtils.isEmpty(result)) {
                                reString.substring(reString.indexOf("BEGIN:VCARD"),
                                        reString.indexOf("END:VCARD") + 9);
                            }
                           // Clears isFetching before the rerun so the second pass dismisses the
                           // dialog.
                           if(mActivity != null)
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isFetching = false;
                                    handleTwoDimensionScan(mMessage);
                                }
                            });
                            return null;
                        }
                    }).subscribe();
                }
            }

            @Override
            public void onSuccess(String arg0, String arg1) {
                com.ixvono.common.utils.Log.d(TAG, "getRcsAuth onSuccess arg0:" + arg0 + ";arg1" + arg1);
            }

            @Override
            public void onFail(int arg0) {
                com.ixvono.common.utils.Log.d(TAG, "getRcsAuth onFail arg0:" + arg0);
                // On failure the dialog is dismissed and isFetching cleared, but only when a URL
                // was given.
                if (!TextUtils.isEmpty(url)) {
                    reString.substring(reString.indexOf("BEGIN:VCARD"),
                            reString.indexOf("END:VCARD") + 9);
                    isFetching = false;
                    if (waittingDialog != null) {
                        waittingDialog.setCancelable(true);
                        waittingDialog.dismiss();
                    }
                }
            }
        });

    }

    /**
     * True while getToken is running; keeps the wait dialog open across the first scan pass.
     */
    boolean isFetching = false;

    /**
     * Handles the result of the search started in showVcardUI: a found contact opens its detail
     * page, otherwise the stored vCard page opens when the destination matches the searched
     * number.
     */
    public void searchContactResult(SimpleContact simpleContact, String destination) {
        if (simpleContact != null) {
            ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForSimpleContact(mActivity, simpleContact, 0);
        } else {
            if (!TextUtils.isEmpty(destination) && bundleForSearchContact != null && destination.equals(bundleForSearchContact.getString("num"))) {
                Intent intent = AboutMeProxy.instance.getServiceInterface().getIntentToActivity(mActivity, 4001);
                intent.putExtras(bundleForSearchContact);
                mActivity.startActivity(intent);
            }
        }
    }


    /**
     * Runs on a worker thread; sends vCard text to showVcardUI (fetching remote data when a URL
     * precedes it), http(s) text to the browser, and anything else to QRCodeScanResultActivity.
     */
    private void resultControl(final String reString) {
        // Pattern matching a URL scheme and dotted host at the start of the text.
        Pattern pattern = Pattern.compile("^(http|https|ftp)\\://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*");
        Date date = new Date();
        com.ixvono.common.utils.Log.e(TAG, "开始时间：=" + date.getTime());
        Bundle bundle = new Bundle();
        bundle.putString("result", reString);
        Matcher matcher = pattern.matcher(reString);
        com.ixvono.common.utils.Log.e(TAG, "resultControl-result:" + reString);
        if (reString.contains("BEGIN:VCARD") && reString.contains("END:VCARD")) {
            // Flag records whether the vCard text starts with such a URL.
            VcardContactUtils.isChinaSoftQRCode = matcher.find();

            // an optional URL precedes the vCard data
            int substring_end = Math.max(reString.indexOf("BEGIN:VCARD") - 1, 0);
            String result = "";
            if (substring_end < 0) {
                scan_fail = true;
            } else {
                final String url = reString.substring(0, substring_end);

                com.ixvono.common.utils.Log.e(TAG, "====url======>>>" + url);
                if (AndroidUtil.isNetworkConnected(mContext)) {
                    // Without a cached token the work moves to the main thread and this method
                    // returns; a URL starts getToken, no URL shows the embedded vCard.
                    if (TextUtils.isEmpty(tdCodeToken)) {
                        new com.chinamobile.app.utils.RxAsyncHelper("").runOnMainThread(new Func1<Object, Object>() {
                            @Override
                            public Object call(Object o) {
                                if (!TextUtils.isEmpty(url)) {
                                    isFetching = true;
                                    getToken(url, reString);
                                } else {
                                    String vcardString = reString.substring(reString.indexOf("BEGIN:VCARD"),
                                            reString.indexOf("END:VCARD") + 9);
                                    showVcardUI(mContext, vcardString);
                                }

                                return null;
                            }
                        }).subscribe();
                        return;
                    } else {
                        // With a token the remote data is fetched; empty data falls back to the
                        // embedded vCard, cut from "BEGIN:VCARD" through the 9 characters of
                        // "END:VCARD".
                        if (!TextUtils.isEmpty(url)) {
                            result = QueryQRCodeUtil.getRemoteData(mContext, url, tdCodeToken);
                            com.ixvono.common.utils.Log.e(TAG, "capture:===url--result:" + result);
                            if (TextUtils.isEmpty(result)) {
                                result = reString.substring(reString.indexOf("BEGIN:VCARD"),
                                        reString.indexOf("END:VCARD") + 9);
                            }
                        } else {
                            result = reString.substring(reString.indexOf("BEGIN:VCARD"),
                                    reString.indexOf("END:VCARD") + 9);
                        }

                    }
                } else {
                    // Offline the embedded vCard text is used as is.
                    result = reString.substring(reString.indexOf("BEGIN:VCARD"),
                            reString.indexOf("END:VCARD") + 9);
                }
                showVcardUI(mContext, result);
            }

        } else {
            // http and https text opens in the browser, so in the branch below the pattern can
            // only match ftp URLs.
            if (reString.startsWith("http://") || reString.startsWith("https://")) {
                // 如果结果是HTTP形式的URL，要打开浏览器
                EnterPriseProxy.instance.getUiInterface().jumpToBrowserWithShare(mContext, reString);
            } else {
                Intent intent;
                // Matching text is labeled "website", all other text "text"; both open the same
                // result activity.
                if (matcher.find()) {
                    bundle.putString("type", "website");
                    intent = new Intent(mContext, QRCodeScanResultActivity.class);
                } else {
                    bundle.putString("type", "text");
                    intent = new Intent(mContext, QRCodeScanResultActivity.class);
                }
                Date date2 = new Date();
                com.ixvono.common.utils.Log.e(TAG, "结束时间：=" + date2.getTime());
                intent.putExtras(bundle);
                // Request code 2 for the scan result activity.
                mActivity.startActivityForResult(intent, 2);
            }
        }
    }

    /**
     * Builds the vCard bundle for AboutMe page 4001; when the card has a number, this method
     * either opens the user's own profile or starts a contact search, and only a card without a
     * number opens the page directly.
     */
    private void showVcardUI(Context context, String vcardString) {
        Intent intent = AboutMeProxy.instance.getServiceInterface().getIntentToActivity(mContext, 4001);
        Bundle bundle = new Bundle();
        bundle.putString("type", "vcard_contact");
        bundle.putString("vcard", vcardString);
        bundle.putString("title", context.getResources().getString(R.string.staranger_people_detail));
        bundle.putString("fragment", AboutMeProxy.instance.getUiInterface().getFragmentClassName(5001));
        String phoneNum = null;
        // vCard text is parsed into a RawContact; when parsing gives null no number is found and
        // the page opens directly.
        RawContact rawContact = ReadVCardAndAddContacts.createdVcardStringToContact(context,
                vcardString);
        if (rawContact != null) {
            List<PhoneKind> phones = rawContact.getPhones();

            // Phones of type 2 lose a leading "+86" ("+86123" becomes "123") and the last one
            // becomes phoneNum; type 5 phones are retyped to 4 inside the bundle's contact copy
            // only.
            for (int i = 0, n = phones.size(); i < n; i++) {
                // 取出来二维码名片的手机号码，
                if (phones.get(i).getType() == 2) {
                    String mNum = phones.get(i).getNumber();
                    if (mNum.startsWith("+86")) {
                        mNum = mNum.substring(3);
                    }
                    phones.get(i).setNumber(mNum);
                    phoneNum = mNum;
                    bundle.putString("num", mNum);
                } else if (phones.get(i).getType() == 5) {
                    phones.get(i).setType(4);
                }
            }
        }
        // 自己不能加自己为好友
        if (!TextUtils.isEmpty(phoneNum)) {
            // Logged-in account number from the "login_info" preferences, "" when absent.
            String myNumber = (String) SharePreferenceUtils.getDBParam("login_info",
                    context, "login_account", "");
            // A scanned card with the user's own number opens the own profile instead.
            if (phoneNum.equals(myNumber)) {
                AboutMeProxy.instance.getUiInterface().goToUserProfileActivity(context);
            } else {
                // 发送广播搜索联系人
                Intent intentForBroad = new Intent("com.welravio.rcs.search_contact");
                // Broadcast asks for a contact search by number; the answer comes back through
                // searchContactResult.
                intentForBroad.putExtra("number", phoneNum);
                mContext.sendBroadcast(intentForBroad);
                // Kept for searchContactResult, which starts the 4001 page with it when the
                // searched number matches.
                bundleForSearchContact = bundle;
            }
        } else {
            // No usable number: the vCard page opens at once with the bundle.
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

}
