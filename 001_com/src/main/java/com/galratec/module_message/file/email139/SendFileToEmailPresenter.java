/*
 * Sends a chat message's file by email through Email139Manager, while a SendToEmailDialog shows
 * progress. The file is downloaded first when it is missing or shorter than its recorded size.
 * sendFileToEmail139 checks the network, the path and the extension, then stores the activity,
 * message and chat type in shared instance fields. It then either starts a download thread or
 * starts the upload right after the dialog is shown. The download thread reloads the message row,
 * registers mUIObserver and resumes the transfer; the observer then starts the upload thread on
 * completion or closes the dialog on failure. The cancel button interrupts both threads, and any
 * cancel of the dialog detaches the progress listener and the observer.
 */
package com.galratec.module_message.file.email139;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserver;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserverManager;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_message.R;
import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;

import java.io.File;
import java.util.ArrayList;

public class SendFileToEmailPresenter {
    private static final String TAG = "SendFileToEmailPresenter";
    /**
     * Pipe-separated extensions tested with String.matches against the postfix with its dots
     * removed; matches needs the whole string to equal one alternative, so "apk" is rejected while
     * "apks" is not, and matching is case-sensitive, so each spelling counts only as written.
     */
    public static final String UNSUPPORT_TYPE = "exe|com|apk|AAC|AC3|ASF|AU|AVS|DAT|DIVX|DTS|MKA|MP2|MPA|MPG|Ogg|PCM|RM|TTA|WMA" +
            "|WV|XVID|aif|aiff|ape|cda|chm|cmf|csv|dif|docm|dot|dotm|dotx|htm|html|ilbm|mht|mhtml" +
            "|midi|mpc|mv|nAVI|nsv|odf|odp|ods|odt|ogm|pac|pot|potm|potx|ppa|ppam|pps|ppsm|ppsx|pptm" +
            "|prn|ra|rtf|shtml|slk|swf|sxc|tp|ts|vob|webp|wps|wtf|xhtml|xla|xlam|xlsb|xlsm|xlt|xltm|xml";
    /**
     * Lazily filled by getInstance; the constructor is public, so callers can also create separate
     * instances.
     */
    private static SendFileToEmailPresenter INSTANCE = null;

    /**
     * A value of 1 makes getMessage read the group table; any other value reads the message table.
     */
    private int mChatType = 0;
    private Email139Manager mManager;
    /**
     * Starts as the caller's message and is replaced by the freshly queried row in getMessage; the
     * observer matches transfer events against its short URL.
     */
    private Message mMessage;
    private Activity mActivity;

    private SendToEmailDialog mDialog;
    /**
     * Action codes filled by init, used both to register mUIObserver in getMessage and to
     * unregister it when the dialog is cancelled.
     */
    private ArrayList<Integer> mActions = new ArrayList<>();
    /**
     * Set on every send; when true the shown progress is the average of the download and upload
     * shares.
     */
    private boolean needDownload = false;

    public static SendFileToEmailPresenter getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SendFileToEmailPresenter();
        }
        return INSTANCE;
    }

    public SendFileToEmailPresenter() {
        init();
    }

    public void sendFileToEmail139(final Activity activity, final Message msg, final int chatType) {
        if (!AndroidUtil.isNetworkAvailable(activity)) {
            BaseToast.show(R.string.narmal_no_network_tip);
            return;
        }
        String filePath = msg.getExtFilePath();
        if (TextUtils.isEmpty(filePath)) {
            BaseToast.show("此文件格式不支持发邮件");
            return;
        }
        String pox = FileUtil.getFilePostfix(filePath);
        // An empty postfix skips the type check and lets the send continue.
        if(!TextUtils.isEmpty(pox) && pox.replace(".","").matches(UNSUPPORT_TYPE)){
            BaseToast.show("此文件格式不支持发邮件");
            return;
        }
        mManager = Email139Manager.getInstance(activity);
        // Routes the manager's upload progress into updateRealProgress; the dialog's cancel
        // listener clears it again.
        mManager.setOnProgressChangedListener(mUploadProgressChangedListener);
        mMessage = msg;
        mChatType = chatType;
        mActivity = activity;
        File file = new File(filePath);
        // A missing file, or one shorter than the stored size, takes the download path.
        if (file == null || !file.exists() || file.length() < msg.getExtFileSize()) {
            needDownload = true;
            // The dialog below is created only after this thread starts, so handlers the thread
            // triggers may find mDialog still null or holding an earlier dialog.
            mDownloadThread = new Thread(mDownloadRunnable);
            mDownloadThread.start();
        } else {
            needDownload = false;
            // Upload begins once the dialog below has been created and shown.
        }
        mDialog = new SendToEmailDialog(activity);
        // The cancel button interrupts the worker threads and then cancels the dialog, which also
        // runs the cancel listener below.
        mDialog.setOnCancelBtnClickListener(v -> {
            onCancelClicked();
            mDialog.cancel();
        });
        // Runs on every cancel, including the one at the end of an upload, detaching the progress
        // listener and the transfer observer.
        mDialog.setOnCancelListener(dialog -> {
            mManager.setOnProgressChangedListener(null);
            UIObserverManager.getInstance().unRegisterObserver(mUIObserver, mActions);
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        if (!needDownload) {
            onRecvDone();
        }
    }

    /**
     * Registers the six action codes handled in mUIObserver's switch; the constructor calls this
     * once per presenter.
     */
    private void init() {
        mActions.add(Integer.valueOf(172));
        mActions.add(Integer.valueOf(181));
        mActions.add(Integer.valueOf(178));
        mActions.add(Integer.valueOf(174));
        mActions.add(Integer.valueOf(175));
        mActions.add(Integer.valueOf(173));
    }

    /**
     * Initial value only; onRecvDone replaces it with a new thread running mUploadRunnable, and
     * onCancelClicked interrupts whichever thread it holds.
     */
    private Thread mUploadThread = new Thread("uploadThread") {
        @Override
        public void run() {
            int updateResult = mManager.work(mMessage.getExtFilePath());
            if (updateResult != 0) {
                BaseToast.show("上传失败");
            }
            mDialog.cancel();
        }
    };

    /**
     * Blocks in mManager.work until the upload returns; a non-zero result shows a failure toast,
     * and the dialog is cancelled either way, which detaches the listeners.
     */
    private Runnable mUploadRunnable = new Runnable() {
        @Override
        public void run() {
            int updateResult = mManager.work(mMessage.getExtFilePath());
            if (updateResult != 0) {
                BaseToast.show("上传失败");
            }
            mDialog.cancel();
        }
    };

	/**
	 * Initial value only; sendFileToEmail139 replaces it with a thread running mDownloadRunnable
	 * when a download is needed.
	 */
	private  Thread mDownloadThread = new Thread("downloadThread") {
        @Override
        public void run() {
            getMessage(mActivity);
        }
    };

    private Runnable mDownloadRunnable = new Runnable() {
        @Override
        public void run() {
            getMessage(mActivity);
        }
    };

    /**
     * Events for other transfers also arrive: one counts as ours only when its transfer id equals
     * mMessage's short URL, otherwise updates go to a throwaway Message and never start the upload
     * or close the dialog.
     */
    private UIObserver mUIObserver = new UIObserver() {
        @Override
        protected void onReceiveAction(int action, Intent intent) {
            // ExtFileSize is cast to int; a size of zero gives 0 percent and moves no progress.
            int fileSize = (int) mMessage.getExtFileSize();
            int recvSize = intent.getIntExtra("FILE_RECV_SIZE", 0);
            String transId = intent.getStringExtra("FILE_TRANSFER_ID");
            String path = intent.getStringExtra("FILE_TRANSFER_FILE_PATH");
            // Defaults to 4, the same status the failure cases store.
            int status = intent.getIntExtra("MSG_STATUS", 4);
            Message targetMsg;
            targetMsg = new Message();
            if (mMessage.getExtShortUrl().equals(transId)) {
                targetMsg = mMessage;
            }
            int percent = fileSize == 0 ? 0 : (int) (recvSize * 100L / fileSize);
            switch (action) {
                case 178:
                    // A negative received size is not stored; the progress step at the end reports
                    // it as 0.
                    if (recvSize >= 0) {
                        targetMsg.setExtDownSize(recvSize);
                    }
                    if (!TextUtils.isEmpty(path)) {
                        targetMsg.setExtFilePath(path);
                    }
                    targetMsg.setStatus(1);
                    break;
                // Marks the message fully received and, for our own transfer, starts the upload.
                case 181:
                    targetMsg.setExtDownSize(fileSize);
                    targetMsg.setStatus(2);
                    if (targetMsg == mMessage) {
                        onRecvDone();
                    }
                    break;
                case 174:
                case 175:
                    targetMsg.setStatus(4);
                    BaseToast.show(R.string.download_fail);
                    if (targetMsg == mMessage) {
                        onRecvFail();
                    }
                    break;
                // Only updates path and status, then returns before the progress update at the
                // end.
                case 172:
                    if (!TextUtils.isEmpty(path)) {
                        targetMsg.setExtFilePath(path);
                        targetMsg.setStatus(status);
                    }
                    return;
                case 173:
                    // Status 255 gets its own toast; any other status here is stored as 4.
                    if (status == 255) {
                        targetMsg.setStatus(255);
                        BaseToast.show(R.string.file_overdue_lost);
                    } else {
                        targetMsg.setStatus(4);
                        BaseToast.show(R.string.download_fail);
                    }
                    if (targetMsg == mMessage) {
                        onRecvFail();
                    }
                    break;
            }
            if (!mActivity.isDestroyed()){
                if (recvSize < 0) {
                    onDownloadProgressChanged(0, fileSize);
                } else {
                    onDownloadProgressChanged(recvSize, fileSize);
                }
            }
        }
    };

    /**
     * Upload progress is paired with a download share of 100, since the upload starts only once
     * the file is present; with needDownload, 40 percent upload shows as (100 + 40) / 2 = 70.
     */
    private UploadProgressChangedListener mUploadProgressChangedListener = (progress -> {
        updateRealProgress(100, progress);
    });

    /**
     * Runs on the download thread: reads the row by id from the table chosen by mChatType and
     * replaces mMessage with a Message built from it. It then registers the observer and resumes
     * the transfer. Returns 1 on success and 0 when the cursor is null or empty, in which case
     * nothing is registered or resumed.
     */
    private int getMessage(final Context context) {
        Uri uri;
        if (mChatType == 1) {
            uri = Conversations.Group.CONTENT_URI;
        } else {
            uri = Conversations.Message.CONTENT_URI;
        }
        String selection = "(_id='" + mMessage.getId() + "')";
        String[] projection = {"_id",
                "ext_file_name",
                "ext_file_path",
                "ext_file_type",
                "ext_thumb_path",
                "ext_down_size",
                "ext_file_size",
                "ext_short_url",
                "thread_id", "type",
                "status", "address",
                "msg_id", "ext_size_descript", "box_type", "send_address"};
        Cursor cursor = context.getContentResolver().query(uri, projection,
                selection, null, null);
        if (cursor == null) {
            LogF.e(TAG, "loader getNull cursor");
            return 0;
        } else {
            boolean moveSuccess = cursor.moveToFirst();
            if (!moveSuccess) {
                LogF.e(TAG, "cursor can't move to first:" + cursor.getCount());
                cursor.close();
                return 0;
            } else {
                Message msg = new Message();
                msg.setId(cursor.getLong(cursor
                        .getColumnIndex("_id")));
                msg.setStatus(cursor.getInt(cursor
                        .getColumnIndex("status")));
                msg.setExtFilePath(cursor.getString(cursor
                        .getColumnIndex("ext_file_path")));
                msg.setExtFileName(cursor.getString(cursor
                        .getColumnIndex("ext_file_name")));
                msg.setExtFileType(cursor.getString(cursor
                        .getColumnIndex("ext_file_type")));
                msg.setExtThumbPath(cursor.getString(cursor
                        .getColumnIndex("ext_thumb_path")));
                msg.setExtDownSize(cursor.getLong(cursor
                        .getColumnIndex("ext_down_size")));
                msg.setExtFileSize(cursor.getLong(cursor
                        .getColumnIndex("ext_file_size")));
                msg.setThreadId(cursor.getString(cursor
                        .getColumnIndex("thread_id")));
                msg.setType(cursor.getInt(cursor
                        .getColumnIndex("type")));
                msg.setExtShortUrl(cursor.getString(cursor
                        .getColumnIndex("ext_short_url")));
                msg.setAddress(cursor.getString(cursor
                        .getColumnIndex("address")));
                msg.setMsgId(cursor.getString(cursor
                        .getColumnIndex("msg_id")));
                msg.setExtSizeDescript(cursor
                        .getString(cursor
                                .getColumnIndex("ext_size_descript")));
                msg.setBoxType(cursor.getInt(cursor
                        .getColumnIndex("box_type")));
                msg.setSendAddress(cursor.getString(cursor
                        .getColumnIndex("send_address")));
                // Replacing mMessage before registering makes the observer compare events against
                // the reloaded short URL and file size.
                mMessage = msg;
                UIObserverManager.getInstance().registerObserver(mUIObserver,
                        mActions);
                // Resumed only after the observer is registered, so the transfer's actions reach
                // mUIObserver.
                ComposeMessageActivityControl.resumeFileTransmission(mMessage, mChatType);
                cursor.close();
                return 1;
            }
        }
    }

    /**
     * Starts a fresh thread each time, since a Thread can be started only once; a start failure is
     * logged, not thrown.
     */
    private void onRecvDone() {
        mUploadThread = new Thread(mUploadRunnable);
        try {
            mUploadThread.start();
        } catch (Exception e) {
            LogF.d(TAG,"thread start exception");
        }
    }

    /**
     * The cancel here also runs the dialog's cancel listener, detaching the progress listener and
     * the observer.
     */
    private void onRecvFail() {
        BaseToast.show("传输失败");
        if (mDialog != null) {
           mDialog.cancel();
        }
    }

    /**
     * Uses long math so byte counts above about 21 MB don't overflow int; a fileSize of 0 or less
     * leaves the dialog unchanged. Example: 512 of 2048 bytes gives 25.
     */
    private void onDownloadProgressChanged(int downloadProgress, int fileSize) {
        if (fileSize > 0) {
            updateRealProgress((int) (downloadProgress * 100L / fileSize), 0);
        }
    }

    /**
     * With needDownload, download 60 and upload 0 shows 30; without it the download value is
     * ignored and only upload progress is shown.
     */
    private void updateRealProgress(int downloadProgress, int uploadProgress) {
        int realProgress;
        if (needDownload) {
            realProgress = (downloadProgress + uploadProgress) / 2;
        } else {
            realProgress = uploadProgress;
        }
        if (mDialog != null) {
            mDialog.onProgressChanged(realProgress);
        }
    }

    /**
     * Interrupting a thread that was never started or has finished has no effect, and any
     * exception here is swallowed.
     */
    private void onCancelClicked() {
        try {
            mDownloadThread.interrupt();
            mUploadThread.interrupt();
        } catch (Exception e) {

        }
    }

}
