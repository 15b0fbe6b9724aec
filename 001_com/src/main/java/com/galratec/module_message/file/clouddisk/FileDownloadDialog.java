/*
 * A dialog that puts one chat message's content onto the cloud disk and shows progress while it
 * does so. A text message is written to a timestamped .txt file and uploaded at once. A file
 * message is uploaded directly if its local copy is complete. Otherwise a background thread
 * reloads the record, registers the observer and resumes the transfer, and the observer starts the
 * upload once the transfer finishes. setData must run before show(), because onCreate reads the
 * message. cancel() is where the observer is unregistered.
 */
package com.galratec.module_message.file.clouddisk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserver;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserverManager;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmcc.cmrcs.android.widget.FileOnlineUploadProgressBar;
import com.galratec.module_message.R;
import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;

public class FileDownloadDialog extends Dialog implements ProgressChangedListener {

    private static final String TAG = "FileDownloadDialog";
    private FileOnlineUploadProgressBar mProgressBar;
    private Context mContext;
    private Activity mActivity;
    /**
     * A value of 1 selects the group provider URI in getMessage and the nickname prefix in the
     * text export.
     */
    private int mChatType = 0;
    private Message mMessage;
    /**
     * Kept so that interrupt() can reach the running upload.
     */
    private Thread mUploadThread;
    /**
     * The same list is used to register the observer in getMessage and to unregister it in cancel,
     * so the two calls stay matched.
     */
    private ArrayList<Integer> mActions = new ArrayList<>();
    /**
     * Set when a transfer must finish before the upload, which splits the bar into two halves (see
     * onUploadProgressChanged).
     */
    private boolean needDownload = false;
    /**
     * Set only by interrupt(), so onUploadError can skip the failure toast after the user backs
     * out.
     */
    private boolean isUserCanceled = false;

    private UIObserver mUIObserver = new UIObserver() {
        @Override
        protected void onReceiveAction(int action, Intent intent) {
            // A zero size from the record gives 0 percent and leaves the bar as it is.
            int totalSize =(int) mMessage.getExtFileSize();
            int transferredSize = intent.getIntExtra("FILE_RECV_SIZE", 0);
            String shortUrl = intent.getStringExtra("FILE_TRANSFER_ID");
            String path = intent.getStringExtra("FILE_TRANSFER_FILE_PATH");
            // A missing MSG_STATUS extra defaults to 4, the same status the failure branches set.
            int status = intent.getIntExtra("MSG_STATUS", 4);

            // Events for other messages update this throwaway object, so only the dialog's own
            // record is ever changed, and the later msg == mMessage checks pick out this dialog's
            // events.
            Message msg = new Message();
            if (mMessage.getExtShortUrl().equals(shortUrl)) {
                msg = mMessage;
            }

            int percent = totalSize == 0 ? 0 : (int) (((long) transferredSize) * 100 / totalSize);

            switch (action) {
                case 178: {
                    if (!TextUtils.isEmpty(path)) {
                        msg.setExtFilePath(path);
                    }
                    if (transferredSize >= 0) {
                        msg.setExtDownSize(transferredSize);
                    }
                    msg.setStatus(1);
                    break;
                }
                case 181: {
                    msg.setExtDownSize(totalSize);
                    msg.setStatus(2);
                    if (msg == mMessage) {
                        onRecvDone();
                    }
                    break;
                }
                case 174:
                case 175: {
                    msg.setStatus(4);
                    if (msg == mMessage) {
                        BaseToast.show(R.string.download_fail);
                        cancel();
                    }
                    break;
                }
                case 173: {
                    if (msg != mMessage) {
                        break;
                    }
                    // A status of 255 is stored on the message and gets the expired-file toast.
                    // Any other status is recorded as 4 with the generic failure toast.
                    if (status == 255) {
                        msg.setStatus(status);
                        BaseToast.show(R.string.file_overdue_lost);
                    } else {
                        msg.setStatus(4);
                        BaseToast.show(R.string.download_fail);
                    }
                    cancel();
                    break;
                }
                case 172: {
                    if (!TextUtils.isEmpty(path)) {
                        msg.setExtFilePath(path);
                        msg.setStatus(status);
                    }
                    // 路径变化不更新进度
                    return;
                }
                default:
                    break;
            }
            // Progress is only pushed while the host activity is alive, and a negative received
            // size is drawn as 0.
            if (!mActivity.isDestroyed()) {
                if (transferredSize < 0) {
                    onDownloadProgressChanged(0, totalSize);
                } else {
                    onDownloadProgressChanged(transferredSize, totalSize);
                }
            }
        }
    };

    public FileDownloadDialog(@NonNull Context context) {
        super(context);
    }

    public FileDownloadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FileDownloadDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        // Only the Cancel button, back, or the end of the upload closes the dialog.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_file_online_waiting);

        TextView mCancelView = (TextView) findViewById(R.id.cancel);
        TextView mSummaryView = (TextView) findViewById(R.id.summary);
        mCancelView.setText(R.string.cancel);
        mSummaryView.setText("正在处理");
        mProgressBar = (FileOnlineUploadProgressBar) findViewById(R.id.progressbar);
        findViewById(R.id.cancel).setOnClickListener(v -> interrupt());
        setOnCancelListener(dialog -> {
        });

        mActions.add(172);
        mActions.add(181);
        mActions.add(178);
        mActions.add(174);
        mActions.add(175);
        mActions.add(173);
        // A non-empty body takes the text path. Anything else is treated as a file message.
        if (!TextUtils.isEmpty(mMessage.getBody())) {
            //文本内容先写入本地txt文件，再上传
            needDownload=false;
            // The name has one-second resolution, and FileOutputStream truncates, so two exports
            // within the same second write to the same file.
            String fileName = DateFormat.format("yyyy-MM-dd-HH-mm-ss", new Date(TimeManager.currentTimeMillis())).toString();
            String fileUrl = FileUtil.RCS_MESSAGE_CLOUDDISK_DIR + "/" +fileName + ".txt";
            File file = new File(fileUrl);
            // Try-with-resources closes the writer. Any exception is swallowed, and the path is
            // still set and uploaded below.
            try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                String name = NumberUtils.getformatPhone(MainProxy.instance.getServiceInterface().getLoginUserName());
                String sendnumber = NumberUtils.getformatPhone(mMessage.getSendAddress());
                String person = "";
                // person starts empty and is looked up from the contacts only when the message
                // carries no person of its own.
                if (StringUtil.isEmpty(mMessage.getPerson())) {
                    //优先显示用户通信录中的备注
                    person = NickNameUtils.getPerson(getContext(), mMessage.getBoxType(), mMessage.getAddress());
                }
                // In group chats the sender's nickname is prefixed, giving "nick-person".
                if (mChatType == 1) {
                    String nick = NickNameUtils.getNickName(getContext(), mMessage.getSendAddress(), mMessage.getAddress());
                    person = nick + "-" + person;
                } else if (TextUtils.equals(name, sendnumber)) {
                    //如果是自己发的消息，就用自己的名字，没有则用自己的号码
                    String myProfileName = AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(getContext()) + AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(mContext);
                    if (TextUtils.isEmpty(myProfileName)) {
                        person = name;
                    } else {
                        person = myProfileName;
                    }
                } else {
                    if (!TextUtils.isEmpty(NickNameUtils.getNickName(sendnumber))) {
                        person = NickNameUtils.getNickName(sendnumber);
                    }
                }
                // Writes a header of the display name plus the message date, then the body, then a
                // blank line.
                writer.write(person + "-" + DateFormat.format("yyyy-MM-dd-HH--mm-ss", mMessage.getDate()) + "\n");
                writer.write(mMessage.getBody());
                writer.write("\n\n");
            }catch (Exception e){

            }
            mMessage.setExtFilePath(fileUrl);
            onRecvDone();
        } else {
            String path = mMessage.getExtFilePath();
            File file = new File(path);
            // A download is needed when the local file is missing or shorter than the recorded
            // size, for example 800 of 1000 bytes.
            if (file == null || !file.exists() || file.length() < mMessage.getExtFileSize()) {
                needDownload = true;
                // getMessage queries a ContentResolver, so it is run off the UI thread.
                new Thread("--") {
                    public void run() {
                        //在后台线程查询消息并继续下载
                        getMessage(getContext());
                    }
                }.start();
            } else {
                needDownload=false;
                onRecvDone();
            }
        }
    }

    /**
     * Calls setData before show() so that onCreate finds the activity, chat type and message in
     * place.
     */
    public static final void start(Activity activity, int chatType, Message msg) {
        FileDownloadDialog dialog = new FileDownloadDialog(activity);
        dialog.setData(activity, chatType, msg);
        dialog.show();
    }

    public void setData(Activity activity, int chatType, Message msg) {
        mActivity = activity;
        mChatType = chatType;
        mMessage = msg;
    }

    /**
     * Posting to the bar's handler lets callers on non-UI threads update it. Before onCreate the
     * bar is null and updates are dropped.
     */
    public void setProgress(final int progress) {
        if (mProgressBar != null) {
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setProgress(progress);
                    LogF.i(TAG, "setProgress:" + progress);
                }
            });
        }
    }

    /**
     * Sets the flag before cancel(), so an upload error caused by the interrupt shows no toast.
     */
    private void interrupt() {
        isUserCanceled = true;
        if (mUploadThread != null) {
            try {
                mUploadThread.interrupt();
            } catch (Exception e) {
            }
        }
        cancel();
    }

    /**
     * Returns 1 when the record was found and the transfer resumed. It returns 0 for a null or
     * empty cursor, in which case nothing is registered. The caller ignores the result.
     */
    private int getMessage(Context context) {
        Uri messagesUri;
        if (mChatType == 1) {
            messagesUri = Conversations.Group.CONTENT_URI;
        } else {
            messagesUri = Conversations.Message.CONTENT_URI;
        }
        // Matches the single row whose _id equals the current message's id.
        String selection = "(_id='" + mMessage.getId() + "')";
        String[] ASK_FILE_MESSAGE = {
                "_id",
                "ext_file_name",
                "ext_file_path",
                "ext_file_type",
                "ext_thumb_path",
                "ext_down_size",
                "ext_file_size",
                "ext_short_url",
                "thread_id",
                "type",
                "status",
                "address",
                "msg_id",
                "ext_size_descript",
                "box_type",
                "send_address"
        };
        Cursor cs = context.getContentResolver().query(messagesUri,
                ASK_FILE_MESSAGE, selection, null, null);
        int res = 0;
        if (cs == null) {
            LogF.e(TAG, "loader getNull cursor");
            res = 0;
        } else {
            boolean bSuc = cs.moveToFirst();
            if (!bSuc) {
                LogF.e(TAG, "cursor can't move to first:" + cs.getCount());
                cs.close();
                res = 0;
            } else {
                // A fresh Message is filled from the projected columns only. Fields outside the
                // projection, such as the body and date, are not carried over to the new mMessage.
                Message msg = new Message();
                msg.setId(cs.getLong(cs.getColumnIndex("_id")));
                msg.setStatus(cs.getInt(cs.getColumnIndex("status")));
                msg.setExtFilePath(cs.getString(cs.getColumnIndex("ext_file_path")));
                msg.setExtFileName(cs.getString(cs.getColumnIndex("ext_file_name")));
                msg.setExtFileType(cs.getString(cs.getColumnIndex("ext_file_type")));
                msg.setExtThumbPath(cs.getString(cs.getColumnIndex("ext_thumb_path")));
                msg.setExtDownSize(cs.getLong(cs.getColumnIndex("ext_down_size")));
                msg.setExtFileSize(cs.getLong(cs.getColumnIndex("ext_file_size")));
                msg.setThreadId(cs.getString(cs.getColumnIndex("thread_id")));
                msg.setType(cs.getInt(cs.getColumnIndex("type")));
                msg.setExtShortUrl(cs.getString(cs.getColumnIndex("ext_short_url")));
                msg.setAddress(cs.getString(cs.getColumnIndex("address")));
                msg.setMsgId(cs.getString(cs.getColumnIndex("msg_id")));
                msg.setExtSizeDescript(cs.getString(cs.getColumnIndex("ext_size_descript")));
                msg.setBoxType(cs.getInt(cs.getColumnIndex("box_type")));
                msg.setSendAddress(cs.getString(cs.getColumnIndex("send_address")));
                mMessage = msg;
                // The observer is registered before resuming, so events from the resumed transfer
                // find it in place.
                UIObserverManager.getInstance().registerObserver(mUIObserver, mActions);
                ComposeMessageActivityControl.resumeFileTransmission(mMessage, mChatType);
                cs.close();
                res = 1;
            }
        }

        return res;
    }


    @Override
    public void cancel() {
        // Every way the dialog closes passes through here, so the observer cannot outlive the
        // dialog.
        UIObserverManager.getInstance().unRegisterObserver(mUIObserver, mActions);
        LogF.d(TAG, "cancel");
        super.cancel();
    }

    /**
     * Download fills the first half of the bar. For example, 300 of 600 bytes gives 300*50/600 =
     * 25. A total of 0 leaves the bar unchanged.
     */
    private void onDownloadProgressChanged(long current, long total) {
        if (total > 0) {
            setProgress((int) (current * 50 / total));
        }
    }

    @Override
    public void onUploadProgressChanged(int progress) {
        // After a download, upload progress fills the second half: 40 becomes 40/2+50 = 70.
        // Without a download it uses the whole 0–100 range.
        if (needDownload) {
            setProgress(progress / 2 + 50);
            LogF.d(TAG, "onUploadProgressChanged:" + progress);
        } else {
            setProgress(progress);
        }
    }

    /**
     * Called either directly from onCreate or from the observer once the transfer is done. It
     * registers this dialog on the shared CloudDiskManager before uploading on a new thread.
     */
    private void onRecvDone() {
        CloudDiskManager.getInstance(mActivity).setProgressChangedListener(this);
        mUploadThread = new Thread() {
            @Override
            public void run() {
                int result = CloudDiskManager.getInstance(mActivity).uploadFile(mMessage.getExtFilePath(), "0");
                // uploadFile returning 0 counts as success. Any other value goes to onUploadError.
                if (result != 0) {
                    onUploadError();
                } else {
                    // 成功 返回
                    onUploadSuccess();
                }
            }
        };
        mUploadThread.start();
    }

    @Override
    public void onUploadError() {
        // The toast is suppressed when the failure follows the user's own cancel.
        if (!isUserCanceled) {
            BaseToast.show(R.string.upload_defail);
        }
        cancel();
    }

    @Override
    public void onUploadSuccess() {
        cancel();
    }

    @Override
    public void onBackPressed() {
        // The base class may already cancel here. interrupt() still marks the cancel as the user's
        // and stops the upload thread.
        super.onBackPressed();
        interrupt();
    }

}
