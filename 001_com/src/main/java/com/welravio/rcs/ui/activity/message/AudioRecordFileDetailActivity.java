/*
 * Shows the details of one recorded audio file message and lets the user download it, pause or
 * resume that download, and play or pause the audio. initData reads the intent extras and fills
 * fileInfo from one provider row. initView then seeds the progress widgets and calls
 * checkDownload, which picks the visible controls from the message type and status; both rely on
 * initData having run first. After registerObserver subscribes, download success, progress and
 * failure events arrive in onReceiverNotify, which shares status, downSize and the view state with
 * the click handler. Playback routes sound to the speaker or the earpiece according to a shared
 * preference and keeps the earlier audio settings so onDestroy can put them back.
 */
package com.welravio.rcs.ui.activity.message;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.ixvono.business.model.AudioFIleInfo;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.TimeUtil;
import com.welravio.rcs.util.mesage.RcsAudioPlayer;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 录音文件详情显示页面
 */
public class AudioRecordFileDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "AudioRecordFileDetailActivity";
    private View actionBarView;
    /**
     * 标题栏
     **/
    private ImageButton mBack;
    private TextView mTitle;

    /**
     * Replaced with a fresh empty object in initData, so it is non-null afterwards even when the
     * query finds no row or fails.
     */
    private AudioFIleInfo fileInfo = null;

    private ImageView ivFileIcon;
    private TextView tvFileName;
    private TextView tvFileRecordTime;
    private TextView tvFileExpireTime;
    private TextView tvBtnPlayStop;

    private View btnDownloadFile;
    private View btnPlayStop;
    private View loadingLayout;
    private ImageView ivBtnStopDown;
    private TextView loadingPercent;
    private ProgressBar pgressLoading;

    /**
     * isPlaying and isPause drive the single play/stop button. onClick flips isPlaying after every
     * play/stop click, and the completion listener clears it.
     */
    private boolean isPlaying = false;
    private boolean isPause = false;
    /**
     * Row _id used both in the provider query and in every download call. initData sets it to 0
     * when the extra is missing.
     */
    private int mMessageId = -1;
    private String mAddress = null;

    /**
     * Download state codes as this class uses them: 1 shows the loading panel with a pause icon, 4
     * shows it with a continue icon, and 2 means finished. 3 and 255 bring back the download
     * button.
     */
    private int status = -1;
    /**
     * Bytes received so far. It is loaded from the provider row and updated by progress events,
     * and a resumed download starts at downSize + 1.
     */
    private long downSize = 0;
    /**
     * mSavedMode, mSavedVoiceVolume and mSavedForceUse use -1 to mean nothing saved.
     * setAudioManager fills them once, and restoreAudioManager writes back only the ones that are
     * not -1.
     */
    private int mSavedMode = -1;
    private int mSavedVoiceVolume = -1;
    private int mSavedForceUse = -1;
    /**
     * Seeds the progress bar and text in initView, and also chooses the default status in
     * initData.
     */
    private int mPercent;//下载百分比
    /**
     * 51 selects the group provider URI and the group download calls; any other value uses the
     * one-to-one ones. The default is 50.
     */
    private int type = -1;

    /**
     * Reads the address, message id, percent and status from the intent, then loads the file row
     * from the provider chosen by type.
     */
    @Override
    public void initData(final Bundle savedInstanceState) {
        //接收传过来的值
        fileInfo = new AudioFIleInfo();
        type = getIntent().getIntExtra("key_type", 50);
        mAddress = getIntent().getStringExtra("key_address");
        mMessageId = getIntent().getIntExtra("key_message_id", 0);
        mPercent = getIntent().getIntExtra("key_down_percent", 0);
        LogF.e(TAG, "mPercent = " + mPercent);
        // When key_status is absent, the status follows the percent: for example, 100 gives 2
        // (finished) and 40 gives 1 (downloading).
        status = getIntent().getIntExtra("key_status",
                mPercent >= 100 ? 2
                        : 1);
        Uri mUri;
        // Only 51 switches to the group table; 50 and every other value fall back to the
        // one-to-one table.
        switch (type){
            case 50:
                mUri = Conversations.AudioFiles.CONTENT_URI;
             break;
            case 51:
                mUri = Conversations.GroupAudioFiles.CONTENT_URI;
                break;
            default:
                mUri = Conversations.AudioFiles.CONTENT_URI;
                break;
        }
        //获取录音文件详情
        getMediaList(mUri, mAddress);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_audio_record_file_detail;
    }

    /**
     * Queries nUri for the row whose _id equals mMessageId. nWhere is not used as a filter; it is
     * stored as the file's address. Each matching row overwrites fileInfo, so the last row wins.
     * An empty cursor leaves fileInfo at its defaults, and any exception is logged and swallowed,
     * with the cursor closed in finally.
     */
    private void getMediaList(Uri nUri, String nWhere) {

        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(nUri, new String[]{
                            "title", "ext_file_path", "date",
                            "ext_short_url", "type", "ext_down_size",
                            "ext_file_size", "expiration_date",
                            "timestamp", "status"},
                    "_id=" + mMessageId, null, null);

            while (cursor.moveToNext()) {
                fileInfo.setDownSize(cursor.getLong(cursor.getColumnIndex("ext_down_size")));
                fileInfo.setFileSize(cursor.getString(cursor.getColumnIndex("ext_file_size")));
                fileInfo.setFileName(cursor.getString(cursor.getColumnIndex("title")));
                fileInfo.setMessageType(cursor.getInt(cursor.getColumnIndex("type")));
                fileInfo.setFileTransferId(cursor.getString(cursor
                        .getColumnIndex("ext_short_url")));
                fileInfo.setExpireDate(cursor.getString(cursor
                        .getColumnIndex("expiration_date")));
                fileInfo.setRecordTime(cursor.getString(cursor.getColumnIndex("timestamp")));
                fileInfo.setRecordDate(cursor.getString(cursor.getColumnIndex("date")));
                String localPath = cursor.getString(cursor.getColumnIndex("ext_file_path"));
                // With no stored path, the path is built from transfer id + record date + file
                // name. downLoadFile and checkDownload use the same formula, so all three resolve
                // to the same local file.
                localPath = TextUtils.isEmpty(localPath) ? FileUtil
                        .createDownloadFilePath(fileInfo.getFileTransferId() + fileInfo.getRecordDate()
                                + fileInfo.getFileName()) : localPath;
                fileInfo.setLocalPath(localPath);
                fileInfo.setAddress(nWhere);
                fileInfo.setmID(mMessageId);
                fileInfo.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            }
        } catch (Exception e) {
            LogF.d(TAG, "error:" + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Binds the views and wires their clicks, shows mPercent on the progress bar and text, then
     * lets checkDownload decide which panel is visible.
     */
    @Override
    public void initView() {

        ivFileIcon = (ImageView) this.findViewById(R.id.iv_file_icon);
        tvFileName = (TextView) this.findViewById(R.id.tv_file_name);
        tvFileRecordTime = (TextView) this.findViewById(R.id.tv_file_record_time);
        tvFileExpireTime = (TextView) this.findViewById(R.id.tv_file_expire_time);
        tvBtnPlayStop = (TextView) this.findViewById(R.id.tv_btn_play_stop);

        btnDownloadFile = this.findViewById(R.id.btn_download);
        btnDownloadFile.setOnClickListener(this);

        btnPlayStop = this.findViewById(R.id.btn_play_stop);
        btnPlayStop.setOnClickListener(this);

        loadingLayout = this.findViewById(R.id.layout_loading);
        loadingLayout.setOnClickListener(this);

        pgressLoading = (ProgressBar) this.findViewById(R.id.progress_send_small);

        ivBtnStopDown = (ImageView) this.findViewById(R.id.iv_stop_down);
        ivBtnStopDown.setOnClickListener(this);
        loadingPercent = (TextView) this.findViewById(R.id.tv_load_precent);

        loadingPercent.setText(mPercent + "%");
        pgressLoading.setProgress(mPercent);
        checkDownload();
    }

    /**
     * Subscribes this activity to the download success, progress and failure events, which are
     * then delivered to onReceiverNotify.
     */
    @Override
    public void registerObserver() {
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.DOWNLOAD_FILE_SUCCESS, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.RECEIVE_FILE_PROGRESS, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.DOWNLOAD_FILE_FAIL, this);

    }

    /**
     * data is cast to an Intent. Its FILE_TRANSFER_ID extra is compared with fileInfo's transfer
     * id, so events for other files do not change this screen.
     */
    @Override
    public void onReceiverNotify(int event, Object data, int arg1) {
        Intent intent = (Intent) data;
        Bundle bd = intent.getExtras();
        String transferId = bd.getString("FILE_TRANSFER_ID");

        //文件下载成功回调
        if (event == LogicEventCodes.DOWNLOAD_FILE_SUCCESS) {
            // On success the loading panel and download button are hidden and the play button is
            // shown. Setting status to 2 makes later iv_stop_down clicks do nothing.
            if (!TextUtils.isEmpty(transferId) && transferId.equals(fileInfo.getFileTransferId())) {
                LogF.d(TAG, "下载成功回调  ");
                pgressLoading.setProgress(100);
                loadingPercent.setText("100%");
                loadingLayout.setVisibility(View.GONE);
                btnDownloadFile.setVisibility(View.GONE);
                btnPlayStop.setVisibility(View.VISIBLE);
                tvBtnPlayStop.setText(R.string.file_play);
                status = 2;
            }

            //接收文件进度回调
        } else if (event == LogicEventCodes.RECEIVE_FILE_PROGRESS) {
            if (bd != null) {
                downSize = bd.getInt("FILE_RECV_SIZE");
                int fileSize = bd.getInt("FILE_TOTAL_SIZE");
                LogF.d(TAG, "下载接收回调  downSize= " + downSize + " ,fileSize= " + fileSize);
                if (TextUtils.isEmpty(transferId)
                        || !transferId.equals(fileInfo.getFileTransferId())
                        || fileSize == 0) {
                    return;
                }

                // Computed in long before the cast. For example, 512000 of 2048000 bytes gives 25.
                // A total size of 0 has already returned above, so the division never runs with
                // zero.
                long percent = downSize * 100 / fileSize;

                pgressLoading.setProgress((int) percent);
                loadingPercent.setText((int) percent + "%");
            }

            //下载失败回调
        } else if (event == LogicEventCodes.DOWNLOAD_FILE_FAIL) {

            // Only error codes 255 and 3 change the screen. Both hide the loading panel and bring
            // back the download button: 255 with an expired-file toast, 3 with a try-again toast.
            // Other codes leave the view unchanged.
            if (bd == null || TextUtils.isEmpty(transferId)
                    || !transferId.equals(fileInfo.getFileTransferId())) {
                return;
            }

            int error = bd.getInt(LogicEventCodes.DOWNLOAD_FILE_FAIL + "");
            if (error == 255) {
                loadingLayout.setVisibility(View.GONE);
                btnDownloadFile.setVisibility(View.VISIBLE);
                btnPlayStop.setVisibility(View.GONE);
                ToastHelper.show(this, "文件已失效");
            } else if (error == 3) {
                loadingLayout.setVisibility(View.GONE);
                btnDownloadFile.setVisibility(View.VISIBLE);
                btnPlayStop.setVisibility(View.GONE);
                ToastHelper.show(this, "文件下载失败，请稍后重试");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onTitleBackPressed();
                break;
            case R.id.btn_download: {
                downLoadFile();
                break;
            }
            // Three-way toggle. While playing it pauses and remembers isPause. While paused it
            // resumes the shared player. Otherwise it starts the local file, with a listener that
            // resets the button when playback completes.
            case R.id.btn_play_stop: {
                if (isPlaying) {
                    RcsAudioPlayer.getInstence().pause();
                    isPause = true;
                    tvBtnPlayStop.setText(R.string.file_play);
                    btnPlayStop.setBackgroundResource(R.drawable.btn_file_load_drawble);
                } else if (isPause) {
                    // 继续播放
                    RcsAudioPlayer.getInstence().start();
                    isPause = false;
                    tvBtnPlayStop.setText(R.string.file_stop);
                    btnPlayStop.setBackgroundResource(R.drawable.btn_file_stop_drawble);
                } else {
                    String audioPath = fileInfo.getLocalPath();
                    if (!TextUtils.isEmpty(audioPath)) {
                        playAudio(audioPath, new RcsAudioPlayer.AudioListener() {
                            @Override
                            public void AudioComplete() {
                                isPlaying = false;
                                tvBtnPlayStop.setText(R.string.file_play);
                                btnPlayStop.setBackgroundResource(R.drawable.btn_file_load_drawble);
                            }
                        });
                        tvBtnPlayStop.setText(R.string.file_stop);
                        btnPlayStop.setBackgroundResource(R.drawable.btn_file_stop_drawble);
                    }
                }
                // Runs after whichever branch was taken: a pause clears isPlaying, and a resume or
                // fresh start sets it.
                isPlaying = isPlaying ? false : true;

                break;
            }
            // Needs a network connection. Status 1 pauses the transfer and moves to 4. Status 4
            // resumes it and moves back to 1. Any other status does nothing.
            case R.id.iv_stop_down: {
                if (!AndroidUtil.isNetworkConnected(this)) {
                    ToastHelper.show(this, getString(R.string.network_error_toast));
                    return;
                }

                String transferId = fileInfo.getFileTransferId();
                if (status == 1) {
                    LogF.d(TAG, "暂停下载 downSize= " + downSize);
                    MessageSender.pauseDownload(fileInfo.getFileTransferId());
                    status = 4;
                    ivBtnStopDown.setImageResource(R.drawable.load_continue);
                } else if (status == 4) {
                    //继续下载
                    String fileSize = fileInfo.getFileSize();
                    // Resume offsets run from one past the bytes already received to the total
                    // size. For example, downSize 1023 and size "4096" give start 1024 and
                    // 1024*100/4096 = 25%.
                    int iStartOffset = (int) downSize + 1;
                    int iStopOffset = Integer.valueOf(fileSize);

                    int percent = iStartOffset * 100 / iStopOffset;

                    LogF.d(TAG, "继续下载 iStartOffset = " + iStartOffset + "，iStopOffset= " + iStopOffset);
                    // Group messages resume with the group call; all others use the one-to-one
                    // call. Both use mAddress.
                    if (type == 51) {
                        MessageSender.resumeGroupDownload(mMessageId, mAddress, transferId, fileInfo.getLocalPath(), iStartOffset, iStopOffset);
                    }else{
                        MessageSender.resumeDownload(mMessageId, mAddress, transferId, fileInfo.getLocalPath(), iStartOffset, iStopOffset);
                    }
                    status = 1;
                    ivBtnStopDown.setImageResource(R.drawable.load_pause);
                    loadingPercent.setText(percent + "%");
                    pgressLoading.setProgress(percent);
                }
                break;
            }
        }
    }

    /**
     * 模拟按下返回键，返回上一页
     */
    protected void onTitleBackPressed() {
        // Sends a back key down and then up, so the normal back handling runs as it would for a
        // hardware press.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    //下载文件
    private void downLoadFile() {
        // Stops early with a toast when there is no network, or when the stored row status is 255.
        if (!AndroidUtil.isNetworkConnected(this)) {
            ToastHelper.show(this, getString(R.string.network_error_toast));
            return;
        }

        if (fileInfo.getStatus() == 255) {
            ToastHelper.show(this, "文件已失效");
            return;
        }

        String fileSize = fileInfo.getFileSize();//接受文件的大小
        downSize = fileInfo.getDownSize();//当前接受文件的大小
        int messageId = fileInfo.getmID();
        String fileName = fileInfo.getFileName();
        String transferId = fileInfo.getFileTransferId(); //获取文件传输ID
        String localPath = fileInfo.getLocalPath();
        // Resolves the same local path that getMediaList would have derived when none was stored.
        localPath = TextUtils.isEmpty(localPath) ? FileUtil.createDownloadFilePath(transferId + fileInfo.getRecordDate() + fileName) : localPath;
        File f = new File(localPath);
        // An existing partial file is resumed from downSize + 1 to the total size; for example,
        // 2047 of 8192 gives start 2048 and 25%. A missing file is downloaded from the beginning
        // and shown at 0%. Group messages use mAddress, others fileInfo's address.
        if (type == 51) {
            if (f.exists()) {
                int iStartOffset = (int) downSize + 1;
                int iStopOffset = Integer.valueOf(fileSize);
                int percent = iStartOffset * 100 / iStopOffset;
                MessageSender.resumeGroupDownload(messageId, mAddress, transferId, f.getAbsolutePath(), iStartOffset, iStopOffset);
                loadingPercent.setText(percent + "%");
                pgressLoading.setProgress(percent);
            }else {
                MessageSender.startGroupDownload(messageId, mAddress, transferId, f.getAbsolutePath());
                loadingPercent.setText("0%");
                pgressLoading.setProgress(0);
            }
        } else {
            if (f != null && f.exists()) {
                //续传接收文件
                int iStartOffset = (int) downSize + 1;
                int iStopOffset = Integer.valueOf(fileSize);
                int percent = iStartOffset * 100 / iStopOffset;
                MessageSender.resumeDownload(messageId, fileInfo.getAddress(), transferId, f.getAbsolutePath(), iStartOffset, iStopOffset);
                loadingPercent.setText(percent + "%");
                pgressLoading.setProgress(percent);
            } else {
                MessageSender.startDownload(messageId, fileInfo.getAddress(), transferId, f.getAbsolutePath());
                loadingPercent.setText("0%");
                pgressLoading.setProgress(0);
            }
        }

        // Whichever call was made, status becomes 1 and the loading panel shows a pause icon, so
        // the next iv_stop_down click pauses this transfer.
        status = 1;
        btnDownloadFile.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        ivBtnStopDown.setImageResource(R.drawable.load_pause);
    }

    /**
     * 根据文件信息和下载状态更新界面
     */
    private void checkDownload() {
        if (fileInfo != null) {
            int type = fileInfo.getMessageType();
            String transferId = fileInfo.getFileTransferId();
            String fileName = fileInfo.getFileName();
            String fileSize = fileInfo.getFileSize();
            // Appends the size in brackets; for example, "3145728" becomes "name(3.0MB)".
            if (!TextUtils.isEmpty(fileSize)) {
                fileSize = getFileSizeName(fileSize);
                tvFileName.setText(fileName + "(" + fileSize + ")");
            } else {
                tvFileName.setText(fileName);
            }

            //设置录制时间
            String recordTime = fileInfo.getRecordTime();
            if (!TextUtils.isEmpty(recordTime)) {
                // The stored value is parsed as a long and formatted with the pattern. It fills
                // the first placeholder of the string resource, and the second receives an empty
                // string.
                recordTime = TimeUtil.formatTime(Long.valueOf(recordTime), "yyyy-MM-dd HH:mm:ss");
                recordTime = String.format(getResources().getString(R.string.file_record_time), recordTime, "");
                tvFileRecordTime.setText(recordTime);
            }

            //设置到期时间
            tvFileExpireTime.setVisibility(View.INVISIBLE);
            String expireTime = fileInfo.getExpireDate();
            if (!TextUtils.isEmpty(expireTime)) {
                expireTime = TimeUtil.formatTime(Long.valueOf(expireTime), "yyyy-MM-dd HH:mm:ss");
                expireTime = String.format(getResources().getString(R.string.file_expire_time), expireTime, "");
                tvFileExpireTime.setText(expireTime);
            }

            //根据消息类型更新按钮
            if (type == 242) {
                //直接显示播放按钮，不需下载
                btnDownloadFile.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                btnPlayStop.setVisibility(View.VISIBLE);
                tvBtnPlayStop.setText(R.string.file_play);
            } else if (type == 241) {
                downSize = fileInfo.getDownSize();
                String localPath = fileInfo.getLocalPath();
                localPath = TextUtils.isEmpty(localPath) ? FileUtil.createDownloadFilePath(transferId + fileInfo.getRecordDate() + fileName) : localPath;
                File f = new File(localPath);
                // 3 and 255 offer the download button. 4 and 1 show the loading panel with the
                // continue and pause icons respectively. 2 depends on whether the local file
                // exists. Any other status changes nothing.
                switch (status) {
                    case 3: {

                        tvFileExpireTime.setVisibility(View.VISIBLE);
                        btnDownloadFile.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    }
                    case 255:
                        tvFileExpireTime.setVisibility(View.VISIBLE);
                        btnDownloadFile.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 4:
                        tvFileExpireTime.setVisibility(View.VISIBLE);
                        btnDownloadFile.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.VISIBLE);
                        ivBtnStopDown.setImageResource(R.drawable.load_continue);
                        break;
                    case 1: {
                        tvFileExpireTime.setVisibility(View.VISIBLE);
                        btnDownloadFile.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.VISIBLE);
                        ivBtnStopDown.setImageResource(R.drawable.load_pause);

                        break;
                    }
                    case 2: {
                        // A finished row whose file is gone from disk offers the download button
                        // again instead of playback.
                        if (f == null || (f != null && !f.exists())) {
                            btnDownloadFile.setVisibility(View.VISIBLE);
                            loadingLayout.setVisibility(View.GONE);
                            tvFileExpireTime.setVisibility(View.VISIBLE);
                            break;
                        }

                        if (f != null && f.exists()) {
                            btnDownloadFile.setVisibility(View.GONE);
                            tvFileExpireTime.setVisibility(View.INVISIBLE);
                            btnPlayStop.setVisibility(View.VISIBLE);
                            tvBtnPlayStop.setText(R.string.file_play);
                            break;
                        }

                        break;
                    }
                }
            }
        }
    }


    /**
     * 将字节数格式化为KB或MB显示
     */
    private String getFileSizeName(String fileSizeStr) {
        long fileSize = Long.parseLong(fileSizeStr);
        if (fileSize / 1024 > 0) {
            long fileKBSize = fileSize / 1024;
            if (fileKBSize / 1024 > 0) {
                float fMBSize = fileKBSize / 1024f;
                LogF.d(TAG, "begin:" + fMBSize);
                BigDecimal bd = new BigDecimal(fMBSize);
                fMBSize = bd.setScale(1, RoundingMode.HALF_UP).floatValue();
                fileSizeStr = fMBSize + "MB";
            } else {
                Long KB = fileKBSize % 1024;
                fileSizeStr = KB + "KB";
            }
        } else {
            fileSizeStr = 1 + "KB";
        }
        return fileSizeStr;
    }


    /**
     * Sets the output route first so playback starts on the chosen device. Any exception from
     * either step is printed and ignored.
     */
    public void playAudio(String audioPath, RcsAudioPlayer.AudioListener audioListener) {
        try {
            setAudioManager();
            RcsAudioPlayer.getInstence().play(audioPath, audioListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据外放设置切换音频输出
     */
    private void setAudioManager() {
        try {
            SharedPreferences sp = getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
            boolean isSpeaker = sp.getBoolean("isSpeaker", true);
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            boolean isSpeakerphoneOn = am.isSpeakerphoneOn();
            // 外放
            if (isSpeaker) {
                if (!isSpeakerphoneOn) {
                    am.setSpeakerphoneOn(true);
                    am.setMode(AudioManager.MODE_NORMAL);
                }
            } else {
                // 内放
                if (mSavedMode == -1) {
                    mSavedMode = am.getMode();
                    mSavedVoiceVolume = am.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                }
                if (isSpeakerphoneOn) {
                    am.setSpeakerphoneOn(false);
                    am.setMode(AudioManager.MODE_IN_CALL);
                }
                if (Build.VERSION.SDK_INT > 19) {
                    am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    am.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                            am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
                    // AudioSystem is reached through reflection. Its static setForceUse and
                    // getForceUse are invoked with the class object as the receiver, which static
                    // invocation ignores.
                    Class<?> audioSystemClass = Class.forName("android.media.AudioSystem");
                    Method setForceUse = audioSystemClass.getDeclaredMethod(
                            "setForceUse", int.class, int.class);
                    int FOR_COMMUNICATION = audioSystemClass.getField(
                            "FOR_COMMUNICATION").getInt(audioSystemClass);
                    int FORCE_NONE = audioSystemClass.getField("FORCE_NONE").getInt(
                            audioSystemClass);
                    // The earlier force-use is captured only the first time, so repeated plays do
                    // not overwrite the value restoreAudioManager puts back.
                    if (mSavedForceUse == -1) {
                        Method getForceUse = audioSystemClass.getDeclaredMethod("getForceUse", int.class);
                        mSavedForceUse = (Integer) getForceUse.invoke(audioSystemClass, FOR_COMMUNICATION);
                    }
                    setForceUse.invoke(audioSystemClass, FOR_COMMUNICATION,
                            FORCE_NONE);
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Stops the shared RcsAudioPlayer instance.
     */
    public void stopAudio() {
        RcsAudioPlayer.getInstence().stop();
    }

    /**
     * Writes back the voice-call volume, then the mode, then the force-use, skipping any value
     * still at -1 (never saved). A failure is logged and stops the remaining steps.
     */
    private void restoreAudioManager() {
        try {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (mSavedVoiceVolume != -1) {
                am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, mSavedVoiceVolume, 0);
            }
            if (mSavedMode != -1) {
                am.setMode(mSavedMode);
            }
            if (mSavedForceUse != -1) {
                Class<?> audioSystemClass = Class.forName("android.media.AudioSystem");
                Method setForceUse = audioSystemClass.getDeclaredMethod(
                        "setForceUse", int.class, int.class);
                int FOR_COMMUNICATION = audioSystemClass.getField(
                        "FOR_COMMUNICATION").getInt(audioSystemClass);
                setForceUse.invoke(audioSystemClass, FOR_COMMUNICATION, mSavedForceUse);
            }
        } catch (Exception e) {
            LogF.d(TAG, "error:" + e.getMessage());
        }
    }

    /**
     * Installs a custom action bar view whose back button is routed to onClick's btn_back case.
     */
    @Override
    public void initTitle() {
        mActionBar = this.getActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBarView = getLayoutInflater().inflate(R.layout.action_bar_custom, null);
        mBack = (ImageButton) this.actionBarView.findViewById(R.id.btn_back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) this.actionBarView.findViewById(R.id.textview_action_bar_title);
        mTitle.setText(R.string.file_record_title);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        params.gravity = 8388631;
        mActionBar.setCustomView(actionBarView, params);
    }

    /**
     * Stops playback before restoring the saved audio mode, volume and routing, and only then lets
     * the base class finish.
     */
    @Override
    protected void onDestroy() {
        stopAudio();
        restoreAudioManager();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
