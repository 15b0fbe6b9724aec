/*
 * Binds a sent video message into one chat list row. The constructor looks up the row's views and
 * wires click, long-click and resend listeners. The bind methods read the current message
 * (mMessage) and chat flags from the base class. bindThumb picks the thumbnail size, the progress
 * overlay, the play button and the failed icon from the message status, the thumbnail status and
 * the local video file. bindSendStatus sets the receipt text and icon, bindMultiSelectStatus
 * toggles the selection checkbox, and bindDuration formats the clip length.
 */
package com.galratec.module_message.ui.adapter.message;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.glide.GlideApp;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmcc.cmrcs.android.widget.MediaTransfProgressBar;
import com.cmcc.cmrcs.android.widget.RecycleViewConstraintLayout;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.adapter.MessageChatListAdapter;
import com.galratec.module_message.ui.constract.BaseChatContract;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeUtil;

import java.io.File;

/**
 * Row holder for outgoing video messages; all per-message state comes from mMessage, so every bind
 * method must reset any view it changes, because rows are recycled.
 */
public class VideoMsgSendHolder extends BaseViewHolder{
    private static final String TAG = VideoMsgSendHolder.class.getName();
    private TextView mVideoSize;
    private TextView mVideoDuration;
    public ImageView sendStatus;
    public CheckBox multiCheckBox;
    public TextView sTvHasRead;
    private MediaTransfProgressBar mProgressBar;
    private ImageView mThumbView;
    private TextView mProgressText;
    private ImageView mVideoPlayBtn;
    private ImageView mImageviewMsgSendFailed;
    /**
     * Hidden together with the duration only while the download has not started; bindThumb makes
     * it visible again at the start of each pass.
     */
    private View mVideoInfoContainer;

    public VideoMsgSendHolder(View itemView, Activity activity, MessageChatListAdapter adapter, BaseChatContract.Presenter presenter) {
        super(itemView, activity, adapter, presenter);
        this.multiCheckBox = (CheckBox) itemView.findViewById(R.id.multi_check);
        this.sTvHasRead = (TextView) itemView.findViewById(R.id.tv_has_read);
        this.sendStatus = (ImageView) itemView.findViewById(R.id.iv_send_status);
        mImageviewMsgSendFailed = (ImageView) itemView.findViewById(R.id
                .imageview_msg_send_failed);
        mThumbView = (ImageView) itemView.findViewById(R.id.video_thumb);
        mVideoPlayBtn = (ImageView) itemView.findViewById(R.id.video_play);
        mVideoSize = (TextView) itemView.findViewById(R.id.textview_video_size);
        mVideoDuration = (TextView) itemView.findViewById(R.id.textview_video_time);
        mProgressBar = (MediaTransfProgressBar) itemView.findViewById(R.id.progress_bar);
        mProgressText = (TextView) itemView.findViewById(R.id.progress_text);
        mVideoInfoContainer = itemView.findViewById(R.id.video_info_container);
        // One listener instance of each kind is shared by the play button, progress bar and
        // thumbnail, so all three react the same way to taps and long presses.
        View.OnClickListener l = new ViewHolder.NoDoubleClickListener();
        View.OnLongClickListener ll = new ViewHolder.OnMsgContentLongClickListener();

        // The read indicator gets its own click listener type, separate from the one shared by the
        // media views.
        sTvHasRead.setOnClickListener(new ViewHolder.NoDoubleClickListenerX());
        mVideoPlayBtn.setOnClickListener(l);
        mProgressBar.setOnClickListener(l);
        mThumbView.setOnClickListener(l);


        mProgressBar.setOnLongClickListener(ll);
        mVideoPlayBtn.setOnLongClickListener(ll);
        mThumbView.setOnLongClickListener(ll);

        // mFailedClickListener is a field initializer, and those run after super() and before this
        // body, so it is already non-null here.
        mImageviewMsgSendFailed.setOnClickListener(mFailedClickListener);
    }

    @Override
    public void bindMultiSelectStatus(final boolean isMultiSelectMode, boolean isSelectable) {
        ((RecycleViewConstraintLayout)
                itemView).setMode(isMultiSelectMode);
        if (isMultiSelectMode) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                    multiCheckBox.getLayoutParams();
            // Anchors the checkbox's top and bottom to the bubble layout so it sits vertically
            // centred on it.
            layoutParams.topToTop = R.id.layout;
            layoutParams.bottomToBottom = R.id.layout;
            multiCheckBox.setLayoutParams(layoutParams);
            multiCheckBox.setVisibility(View.VISIBLE);
            multiCheckBox.setChecked(isSelectable);
        } else {
            multiCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the longer side to image_message_max_size and scales the other by aspect ratio, never
     * below a third; with max 300, 1200x200 gives 300x100 (clamped) and 400x300 gives 300x225; a
     * zero height with zero width would divide by zero, so callers pass positive sizes.
     */
    private void calculate(ViewGroup.LayoutParams layoutParams, int width, int height) {
        if (width > height) {
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen
                    .image_message_max_size);
            if (height * 3 < width) {
                layoutParams.height = layoutParams.width / 3;
            } else {
                layoutParams.height = layoutParams.width * height / width;
            }
        } else {
            layoutParams.height = (int) mContext.getResources().getDimension(R.dimen
                    .image_message_max_size);
            if (width * 3 < height) {
                layoutParams.width = layoutParams.height / 3;
            } else {
                layoutParams.width = layoutParams.height * width / height;
            }
        }
    }

    public void bindDuration() {
        int duration;
        // parseInt throws NumberFormatException if the stored descriptor is not an integer string;
        // a zero duration is raised to 1 so very short clips do not display as zero.
        duration = Integer.parseInt(mMessage.getExtSizeDescript());
        if (duration == 0) {
            duration = 1;
        }
        mVideoDuration.setVisibility(View.VISIBLE);
        mVideoDuration.setText(TimeUtil.getHHMMSSTimeString(duration));
    }

    public void bindDownloadStatus() {

    }

    @Override
    public void bindSendStatus() {
        // Status 2 is treated as a successful send, per the comment below.
        int status = mMessage.getStatus();
        mMessage.getType();
        int receipt = mMessage.getMessage_receipt();

        // Group chats only adjust the read indicator's padding and visibility; its text and the
        // status icon are not set on this path.
        if (isEPGroup || isPartyGroup) {
            // Small padding drops the bottom inset, keeping only the 7 dp top inset.
            if (mMessage.getSmallPadding()) {
                sTvHasRead.setPadding(0, AndroidUtil.dip2px(mContext, 7), 0, 0);
            } else {
                sTvHasRead.setPadding(0, AndroidUtil.dip2px(mContext, 7), 0, AndroidUtil.dip2px(mContext, 7));
            }
            if (status == 2) {
                sTvHasRead.setVisibility(View.VISIBLE);
            } else {
                sTvHasRead.setVisibility(View.INVISIBLE);
            }
        } else if (mChatType == 0 && receipt != -1) {
            if (status == 2) {  //发送成功时显示回执状态
                sTvHasRead.setVisibility(View.VISIBLE);
                sendStatus.setVisibility(View.VISIBLE);
                // Only receipt values 0 to 5 are mapped; any other value keeps the text and icon
                // left from the row's previous bind.
                if (receipt == 0) {
                    //等处理
                    sTvHasRead.setText("");
                    sendStatus.setImageResource(R.drawable.my_chat_waiting);
                } else if (receipt == 1) { //已送达
                    sTvHasRead.setText(mContext.getString(R.string.already_delivered));
                    sendStatus.setImageResource(R.drawable.my_chat_delivered);
                } else if (receipt == 2) { // 短信送达
                    sTvHasRead.setText(mContext.getString(R.string
                            .already_delivered_by_sms));
                    sendStatus.setImageResource(R.drawable.my_chat_delivered);
                } else if (receipt == 3) { //短信通知送达
                    sTvHasRead.setText(mContext.getString(R.string
                            .already_notified_by_sms));
                    sendStatus.setImageResource(R.drawable.my_chat_shortmessage);
                } else if (receipt == 4) { //离线消息通知已送达
                    sTvHasRead.setText(mContext.getString(R.string
                            .others_offline_already_notified));
                    sendStatus.setImageResource(R.drawable.my_chat_shortmessage);
                } else if (receipt == 5) { //未送达
                    sTvHasRead.setText(mContext.getString(R.string.message_not_deliver));
                    sendStatus.setImageResource(R.drawable.cc_call_groupcall_ic_failure);
                }
                // The grey colour is applied whatever the receipt value was.
                sTvHasRead.setTextColor(mContext.getResources().getColor(R.color.color_A6ACB3));
            } else {
                // INVISIBLE keeps the space reserved so the bubble does not shift when the send
                // later completes.
                sTvHasRead.setVisibility(View.INVISIBLE);
                sendStatus.setVisibility(View.INVISIBLE);
            }
        } else {
            sTvHasRead.setVisibility(View.GONE);
            sendStatus.setVisibility(View.GONE);
        }
    }

    public void bindThumb() {
        // Returns without touching any view, so a recycled row keeps what its previous message
        // showed.
        if (mMessage == null || TextUtils.isEmpty(mMessage.getExtFilePath())) {
            return;
        }
        long fileSize = mMessage.getExtFileSize();
        long downSize = mMessage.getExtDownSize();
        String thumbPath = mMessage.getExtThumbPath();
        int thumbStatus = mMessage.getExtThumbStatus();
        ViewGroup.LayoutParams imageParams = mThumbView.getLayoutParams();

        File videoFile = new File(mMessage.getExtFilePath());//本地视频文件
        // Counts as done only if the file exists, its length reaches the declared size and the
        // recorded downloaded size also reaches it.
        boolean isVideoRecvDone = videoFile.exists() && videoFile.length() >= mMessage.getExtFileSize()&& mMessage.getExtDownSize() >= mMessage.getExtFileSize();//下载完成
        //下载中
        boolean isVideoDownloading = (mMessage.getStatus() == 1);
        //准备开始下载
        boolean isVideoDownloadNotStart = (mMessage.getStatus() == 2 && mMessage.getExtDownSize() <= 0);


        // Missing or non-positive thumbnail dimensions fall back to 140x93 dp, which keeps
        // calculate away from a division by zero.
        int thumbWidth = mMessage.getExtThumbWidth();
        int thumbHeight = mMessage.getExtThumbHeight();

        if (thumbWidth <= 0) {
            thumbWidth = AndroidUtil.dip2px(mContext, 140);
        }
        if (thumbHeight <= 0) {
            thumbHeight = AndroidUtil.dip2px(mContext, 93);
        }
        // Multiplies before dividing in long arithmetic so small ratios do not truncate to zero;
        // downSize 250 of fileSize 1000 gives 25, and any downSize at or above fileSize caps at
        // 100.
        int progress = 0;
        if (downSize > 0 && fileSize > 0) {
            if (downSize >= fileSize) {
                progress = 100;
            } else {
                progress = (int) (downSize * 100 / fileSize);
            }
        }
        // Reset to visible on each pass because the not-started branch below hides them.
        mVideoDuration.setVisibility(View.VISIBLE);
        mVideoInfoContainer.setVisibility(View.VISIBLE);
        // Type 50 messages always take the decoded-thumbnail path regardless of the stored
        // thumbnail status.
        if(mMessage.getType() == 50){
            thumbStatus = 2;
        }
        // Thumbnail status 1 sizes the view from the stored thumbnail dimensions and mostly shows
        // only the bubble background, with no image.
        if (thumbStatus == 1) {
            calculate(imageParams, thumbWidth, thumbHeight);
            // Completion is checked before status 1, so a fully present file shows the play button
            // even while the status still says downloading.
            if (isVideoRecvDone) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.pause();
                mProgressText.setVisibility(View.GONE);
                mVideoPlayBtn.setVisibility(View.VISIBLE);
                mThumbView.setBackgroundResource(R.drawable
                        .msgbg_send_image_common);
                mThumbView.setImageDrawable(null);
            } else if (isVideoDownloading) {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.start();
                mProgressText.setText(progress + "%");
                mProgressText.setVisibility(View.VISIBLE);
                mVideoPlayBtn.setVisibility(View.GONE);
                mThumbView.setBackgroundResource(R.drawable
                        .msgbg_send_image_common);
                mThumbView.setImageDrawable(null);
            } else if (isVideoDownloadNotStart) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.pause();
                mProgressText.setVisibility(View.GONE);
                mVideoPlayBtn.setVisibility(View.GONE);
                mVideoDuration.setVisibility(View.GONE);
                mVideoInfoContainer.setVisibility(View.GONE);
                // Not started: a white box with a loading image, and the duration and info strip
                // are hidden.
                mThumbView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mThumbView.setBackgroundColor(Color.WHITE);
                GlideApp.with(mContext).load(R.drawable.media_chat_thumb_loading).into(mThumbView);
            }else if(mMessage.getStatus() == 255) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.pause();
                mProgressText.setVisibility(View.GONE);
                mVideoPlayBtn.setVisibility(View.GONE);
                mThumbView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mThumbView.setBackgroundResource(R.drawable.msgbg_send_image_common);
                GlideApp.with(App.getAppContext()).load(R.drawable.loadfail_video).into(mThumbView);
            } else {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.pause();
                mProgressText.setVisibility(View.GONE);
                mVideoPlayBtn.setVisibility(View.VISIBLE);
                mThumbView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mThumbView.setBackgroundResource(R.drawable
                        .msgbg_send_image_common);
                mThumbView.setImageDrawable(null);
            }
        } else if (thumbStatus == 2) {
            boolean downloadDone = false;//缩略图文件可解码
            // inJustDecodeBounds reads only the image header, so no bitmap is allocated; positive
            // outWidth and outHeight are taken to mean the file is decodable.
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (!TextUtils.isEmpty(thumbPath)) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(thumbPath, options);
                if (options.outWidth > 0 && options.outHeight > 0) {
                    downloadDone = true;
                }
            }
            if (downloadDone) {//显示缩略图
                mThumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Sized from the real decoded bounds instead of the stored thumbnail dimensions.
                calculate(imageParams, options.outWidth, options.outHeight);
                GlideApp.with(App.getAppContext()).load(thumbPath).into(mThumbView);
            } else {//显示加载失败图
                mThumbView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Fallback box with a 3:2 ratio; with a max size of 300 px it is 300x200.
                imageParams.width = (int) mContext.getResources().getDimension(R.dimen
                        .image_message_max_size);
                imageParams.height = imageParams.width * 2 / 3;
                GlideApp.with(App.getAppContext()).load(R.drawable.loadfail_video).into(mThumbView);
            }
            // The progress overlay appears only over a decoded thumbnail; without a thumbnail all
            // controls are hidden.
            if (isVideoDownloading && downloadDone) {//视频下载中
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.start();
                mProgressText.setText(progress + "%");
                mProgressText.setVisibility(View.VISIBLE);
                mVideoPlayBtn.setVisibility(View.GONE);
            } else if (!downloadDone) {//无缩略图
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.pause();
                mProgressText.setVisibility(View.GONE);
                mVideoPlayBtn.setVisibility(View.GONE);
            } else {//显示播放按钮
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.pause();
                mProgressText.setVisibility(View.GONE);
                mVideoPlayBtn.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other thumbnail status uses the fixed 3:2 box and never shows progress.
            mThumbView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageParams.width = (int) mContext.getResources().getDimension(R.dimen
                    .image_message_max_size);
            imageParams.height = imageParams.width * 2 / 3;
            mProgressBar.setVisibility(View.GONE);
            mProgressBar.pause();
            mProgressText.setVisibility(View.GONE);
            if (mMessage.getStatus() == 255) {
                mVideoPlayBtn.setVisibility(View.GONE);
                mThumbView.setBackgroundResource(R.drawable.msgbg_send_image_common);
                GlideApp.with(App.getAppContext()).load(R.drawable.loadfail_video).into(mThumbView);
            } else {
                mVideoPlayBtn.setVisibility(View.VISIBLE);
                mThumbView.setBackgroundResource(R.drawable.msgbg_send_image_common);
                mThumbView.setImageDrawable(null);
            }
        }
        // The failed icon is hidden only for status 1 or 2; every other status, 255 included,
        // shows it.
        if (mMessage.getStatus() == 1 || mMessage.getStatus() == 2) {
            mImageviewMsgSendFailed.setVisibility(View.GONE);
        } else {
            mImageviewMsgSendFailed.setVisibility(View.VISIBLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A per-message transition name lets the thumbnail act as a shared element; the API
            // exists only from Lollipop.
            mThumbView.setTransitionName("msg_" + mMessage.getId());
        }
    }

    /**
     * Confirming the dialog restarts the transfer of mMessage as it is when the button is pressed,
     * not when the row was bound.
     */
    private View.OnClickListener mFailedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            adapter.showDialog(activity.getString(R.string
                            .resent_message_hint),
                    activity.getString(R.string.btn_cancel), activity
                            .getString(R.string.btn_sure), new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel just closes the dialog and leaves the message as it is.
                            adapter.getDialog().dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is closed before the resend so it is not left open if the
                            // transfer call or toast takes over.
                            adapter.getDialog().cancel();
                            LogF.i(TAG,
                                    "resend," + mMessage.getId() + "," + mMessage.getStatus());
                            File file = new File(mMessage.getExtFilePath());
                            // Type 50 messages whose local file is gone show a video-lost toast
                            // instead; other types resume even when the file is missing.
                            if (mMessage.getType() == 50 && !file.exists()) {
                                BaseToast.show(R.string.video_lost);
                            } else {
                                ComposeMessageActivityControl.resumeFileTransmission(mMessage,
                                        mChatType);
                            }
                        }
                    });

        }
    };

}
