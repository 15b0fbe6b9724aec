/*
 * Plays an audio or video attachment inside a square VideoView area, downloading remote media
 * first, and shows its status, elapsed time and a progress bar. setMediaAttachment picks the media
 * path and cover image, then the public startPlay either asks AttachmentDetailManager for the file
 * or starts local media at once. Download callbacks and the progress loop both run through
 * mHandler, and every status change goes through setCurrentStatus so the info label follows
 * mCurrentStatus. Pausing saves the position, which onPrepared seeks back to the next time the
 * player is prepared.
 */
package com.obvalin.circles.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.AttachmentDetailManager;
import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.ui.activity.AttachmentDetailActivity;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.obvalin.circles.utils.log.LogF;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

public class MediaPlayerView extends RelativeLayout implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, Handler.Callback {

    /**
     * Tag for the debug log lines written in setMediaAttachment.
     */
    private final static String  TAG           = MediaPlayerView.class.getSimpleName();

    private Context              mContext;

    private RoundProgressBar     mDownloadingProgressBar;

    private ProgressBar          mPlayProgressBar;

    private CustomRadioButton    mButton;

    private TextView             mTimeTextView;

    private TextView             mInfoTextView;

    private ImageView            mCoverImageView;

    private VideoView            mVideoView;

    private DisplayImageOptions  mOptions;

    private Attachment           mAttachment;

    /**
     * True when the attachment type is 3. It changes which URI is preferred, whether completion
     * stops or restarts playback, and whether the play button stays visible.
     */
    private boolean              mIsAudio;

    /**
     * Set only for remote media and passed to the download call as the expected size.
     */
    private long                 mMediaSize;

    /**
     * Either a local path or a remote URL; whether it starts with "http" decides which path
     * startPlay takes.
     */
    private String               mMediaUri;

    /**
     * Stays -1 until setMediaAttachment runs. Only 0, 1 and 2 lead to click events being reported.
     */
    private int                  mFromType     = -1;

    /**
     * Status codes and where they are set: 0 in setMediaAttachment, 1 when a download starts, 2 in
     * startPlay, 3 on pause, 4 at the end of audio, 5 when a download fails, 6 on a player error.
     */
    private int                  mCurrentStatus;

    /**
     * Length in milliseconds taken from the player in onPrepared. It is 0 before that, so the time
     * label reads 00:00/00:00 until then.
     */
    private int                  mDuration;

    /**
     * Written by pausePlay and used by onPrepared to seek; only onPrepared clears it back to 0.
     */
    private int                  mCurrentPlayPositon;

    /**
     * Set by onPrepared and never cleared here. Taps start playback only when it is true.
     */
    private boolean              mIsPrepared;

    private boolean              mIsLocalMedia;

    /**
     * Built with this view as its callback, so empty messages reach handleMessage. Runnables
     * posted to it run on the thread that built the view.
     */
    private Handler              mHandler;

    /**
     * May be null. Only onAttachmentLoaded is guarded by a null check before the call.
     */
    private OnAttachmentLoadedListener mListener;

    public interface OnAttachmentLoadedListener {
        void onAttachmentLoaded(Attachment attachment);

        void onLongClickListener();
    }

    public MediaPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public MediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MediaPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Builds the child views, sizes them and wires the player and touch listeners; all three
     * constructors call it.
     */
    private void initView(Context context) {
        mContext = context;
        // Inflating with a null root drops the layout params of the XML root, so explicit centred
        // MATCH_PARENT/WRAP_CONTENT params are added below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.attachment_detail_media_player_view, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(view, params);

        mVideoView = (VideoView) view.findViewById(R.id.attachment_detail_video_view);
        mPlayProgressBar = (ProgressBar) view.findViewById(R.id.attachment_detail_play_progressbar);
        mDownloadingProgressBar = (RoundProgressBar) view.findViewById(R.id.attachment_detail_loading_progressbar);
        mCoverImageView = (ImageView) view.findViewById(R.id.attachment_detail_image_cover_imageview);
        RelativeLayout.LayoutParams coverParams = (LayoutParams) mCoverImageView.getLayoutParams();
        // Cover and video both get a height equal to UIUtils.SCREENWIDTH, so they take up the same
        // area.
        coverParams.height = UIUtils.SCREENWIDTH;
        mCoverImageView.setLayoutParams(coverParams);
        RelativeLayout.LayoutParams videoParams = (LayoutParams) mVideoView.getLayoutParams();
        videoParams.height = UIUtils.SCREENWIDTH;
        mVideoView.setLayoutParams(videoParams);
        mButton = (CustomRadioButton) view.findViewById(R.id.attachment_detail_play_button);
        mTimeTextView = (TextView) view.findViewById(R.id.attachment_detail_play_time_textview);
        mInfoTextView = (TextView) view.findViewById(R.id.attachment_detail_play_info_textview);

        mHandler = new Handler(this);

        // The same placeholder drawable is used while loading, for an empty URI and on failure.
        // Loaded covers are cached on disk and fade in over 300 ms.
        mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.circle_audiopreview_bg)
                .showImageOnFail(R.drawable.circle_audiopreview_bg).showImageOnLoading(R.drawable.circle_audiopreview_bg)
                .resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
                .build();

        // 设置播放准备监听器
        mVideoView.setOnPreparedListener(this);
        // 设置播放完成监听器
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        // The root view and the play button use the same tap handling.
        view.setOnClickListener(new ViewOnclickListener());
        mButton.setOnClickListener(new ViewOnclickListener());

        // mDuration is still 0 here, so this shows zero for both times.
        updateTime(0);
        
        view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // There is no null check here, so a listener must be set before a long press
                // happens.
                mListener.onLongClickListener();
                return true;
            }
        });
    }

    /**
     * Runs once the path given to setVideoPath has been prepared. The bar's maximum becomes the
     * duration, and a saved pause position is restored and cleared.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // 视频播放准备完毕方法
        // 获取准备的文件的最大的播放时间
        mDuration = mp.getDuration();
        // 准备完成，说明本地文件已下载完毕
        mIsPrepared = true;
        mPlayProgressBar.setProgress(0);
        // 设置播放进度条的最大刻度,即视频文件的总时间
        mPlayProgressBar.setMax(mDuration);
        mPlayProgressBar.setVisibility(View.VISIBLE);
        if (mCurrentPlayPositon != 0) {
            mPlayProgressBar.setProgress(mCurrentPlayPositon);
            // 跳到之前记录的位置，然后清零
            mVideoView.seekTo(mCurrentPlayPositon);
            mCurrentPlayPositon = 0;
        }
    }

    /**
     * For audio, playback stops at the end with a full bar and the play button shown (status 4).
     * Video is started again instead, so it loops.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // 播放完成监听器
        if (mIsAudio) {
            setCurrentStatus(4);
            mPlayProgressBar.setProgress(mDuration);
            updateTime(mDuration);
            mButton.setChecked(true);
            mButton.setVisibility(View.VISIBLE);
        } else {
            startPlay();
        }
    }

    /**
     * Only records status 6. handleMessage checks for that status so it will not fill the bar
     * after an error.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // 播放过程中出现错误的监听器
        setCurrentStatus(6);
        // Returning true marks the error as handled, so VideoView shows no dialog and does not
        // report completion afterwards.
        return true;
    }

    /**
     * A null attachment is ignored and leaves the earlier state as it was.
     */
    public void setMediaAttachment(Attachment attachment, int fromType) {
        if (attachment == null) {
            return;
        }
        mFromType = fromType;
        mAttachment = attachment;
        mIsAudio = mAttachment.type == 3;
        // Audio prefers datauri and falls back to localAttachmentUri. Video prefers
        // localAttachmentUri and falls back to datauri.
        mMediaUri = mIsAudio ? (TextUtils.isEmpty(mAttachment.datauri) ? mAttachment.localAttachmentUri
                : mAttachment.datauri) : (TextUtils.isEmpty(mAttachment.localAttachmentUri) ? mAttachment.datauri
                : mAttachment.localAttachmentUri);
        // Audio judged local is always played from localAttachmentUri, with "local_" added to its
        // last path segment. For example, "/a/rec.amr" becomes "/a/local_rec.amr", and a name that
        // already starts with "local_" is left unchanged.
        if (mIsAudio) {
            if (isLocalMedia(mMediaUri)) {
                mMediaUri = mAttachment.localAttachmentUri;
                String[] uriArray = mMediaUri.split("/");
                if (!uriArray[uriArray.length - 1].startsWith("local_")) {
                    mMediaUri = mMediaUri.replace(uriArray[uriArray.length - 1], "local_"
                            + uriArray[uriArray.length - 1]);
                }
            } else {
                mMediaUri = mAttachment.datauri;
            }
        }
        mIsLocalMedia = isLocalMedia(mMediaUri);
        // A local thumbnail is wrapped as a file-scheme URI for the image loader; otherwise the
        // remote thumburi_m is used.
        String mCoverUri = TextUtils.isEmpty(mAttachment.localThumbUri) ? mAttachment.thumburi_m : ImageDownloader.Scheme.FILE
                .wrap(mAttachment.localThumbUri);
        // Local media is handed to the player now, so preparation starts before any tap. Remote
        // media only keeps its size until the download runs.
        if (mIsLocalMedia) {
            mVideoView.setVideoPath(mMediaUri);
            if (!mIsAudio) {
                // 视频的封面
                mCoverImageView.setVisibility(View.GONE);
            }
        } else {
            mMediaSize = mAttachment.size;
        }
        setCurrentStatus(0);
        ImageFetcher.getFetcherInstance(mContext).loadImage(mCoverUri, mCoverImageView, mOptions, null);
        if (LogF.DEBUG) {
            LogF.d(TAG, "mMediaUri = " + mMediaUri);
            LogF.d(TAG, "mCoverUri = " + mCoverUri);
        }
    }

    /**
     * Maps mCurrentStatus to its label string; any code outside 0–6 gives an empty label.
     */
    private String getCurrentText() {
        String infoText = "";
        switch (mCurrentStatus) {
        case 0:
            infoText = mContext.getString(R.string.recording_prepare);
            break;
        case 1:
            infoText = mContext.getString(R.string.recording_downloading);
            break;
        case 2:
            infoText = mIsAudio ? mContext.getString(R.string.recording_playing_audio) : mContext
                    .getString(R.string.recording_playing_video);
            break;
        case 3:
            infoText = mContext.getString(R.string.recording_pause);
            break;
        case 4:
            infoText = mContext.getString(R.string.recording_play_end);
            break;
        case 5:
            infoText = mContext.getString(R.string.recording_download_failed);
            break;
        case 6:
            infoText = mContext.getString(R.string.recording_play_error);
            break;
        default:
            break;
        }
        return infoText;
    }

    /**
     * Stores the code and refreshes the info label. The code is stored first because
     * getCurrentText reads the field.
     */
    private void setCurrentStatus(int currentStatus) {
        mCurrentStatus = currentStatus;
        mInfoTextView.setText(getCurrentText());
    }

    /**
     * Remote media is downloaded with type 2 and the caller's downloadType. Local media plays
     * directly. Each callback posts its view changes to mHandler.
     */
    public void startPlay(AttachmentDetailManager mDetailManager, int downloadType) {
        if (!mIsLocalMedia) {
            mDetailManager.downloadFile(2, mMediaUri, mMediaSize,
                    new AttachmentDetailManager.DownloadListener() {

                        @Override
                        public void onLoading(String imageUri, final long current, final long total) {
                            mHandler.post(new Runnable() {

                                public void run() {
                                    mDownloadingProgressBar.setProgress(total, current);
                                }
                            });
                        }

                        @Override
                        public void onLoadSuccess(String imageUri, final File cacheFile) {
                            mHandler.post(new Runnable() {

                                public void run() {
                                    // 下载完成
                                    mDownloadingProgressBar.setVisibility(View.GONE);
                                    if (!mIsAudio) {
                                        mCoverImageView.setVisibility(View.GONE);
                                    }
                                    mVideoView.requestFocus();
                                    mVideoView.setVideoPath(cacheFile.getAbsolutePath());
                                    startPlay();
                                    if (mListener != null) {
                                        mListener.onAttachmentLoaded(mAttachment);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onLoadStart(String imageUri) {
                            mHandler.post(new Runnable() {

                                public void run() {
                                    // 开始下载
                                    setCurrentStatus(1);
                                    mDownloadingProgressBar.setVisibility(View.VISIBLE);
                                    mCoverImageView.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        @Override
                        public void onLoadFail(String imageUri) {
                            mHandler.post(new Runnable() {

                                public void run() {
                                    // 下载失败
                                    setCurrentStatus(5);
                                    mDownloadingProgressBar.setVisibility(View.GONE);
                                }
                            });
                        }

                    }, downloadType);
        } else {
            startPlay();
        }
    }

    /**
     * Marks status 2, starts the player and schedules the first progress update 500 ms later. The
     * button stays visible only for audio, so taps on video fall through to the root view.
     */
    private void startPlay() {
        // 播放视频
        setCurrentStatus(2);
        mVideoView.start();
        // 开始循环更新进度
        mHandler.sendEmptyMessageDelayed(0, 500);
        // After a resume this shows the position saved at the last pause, until the next progress
        // update replaces it.
        updateTime(mCurrentPlayPositon);
        mButton.setChecked(false);
        mButton.setVisibility(mIsAudio ? View.VISIBLE : View.GONE);
    }

    /**
     * Public entry for pausing; it does nothing unless the player is playing.
     */
    public void pause() {
        pausePlay();
    }

    private void pausePlay() {
        // 暂停视频
        if (mVideoView.isPlaying()) {
            setCurrentStatus(3);
            // The position is read before pausing so the next onPrepared can seek back to it.
            mCurrentPlayPositon = mVideoView.getCurrentPosition();
            mVideoView.pause();
            mButton.setChecked(true);
            mButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * stopPlayback is called only while the player is playing; otherwise nothing happens.
     */
    public void stop() {
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }
    }

    /**
     * While the player is playing, updates the bar and label and schedules itself again in 200 ms.
     * Once playback stops, the loop ends. Unless the view is paused (3) or in error (6), the bar
     * and time are set to the full duration. Returning false lets the Handler carry on with its
     * default message handling.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (mVideoView.isPlaying()) {
            int position = mVideoView.getCurrentPosition();
            mPlayProgressBar.setProgress(position);
            updateTime(position);
            // 每过200毫秒更新一次进度
            mHandler.sendEmptyMessageDelayed(0, 200);
        } else {
            if (mCurrentStatus != 3 && mCurrentStatus != 6) {
                mPlayProgressBar.setProgress(mDuration);
                updateTime(mDuration);
            }
        }
        return false;
    }

    /**
     * The position and duration are both treated as milliseconds and formatted with their minute
     * and second fields as "mm:ss".
     */
    private void updateTime(int position) {
        mTimeTextView.setText(DateFormat.format("mm:ss", position) + "/" + DateFormat.format("mm:ss", mDuration));
    }

    /**
     * A tap while playing reports a pause event and pauses. A tap while stopped reports a play
     * event and starts, but only after the player has been prepared. For video with mFromType 0–2,
     * the context is cast to AttachmentDetailActivity and finished before the report is sent, so
     * the context has to be that activity.
     */
    private class ViewOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mVideoView.isPlaying()) {
                if (mFromType == 0 || mFromType == 1) {
                    if (mIsAudio) {
                        BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_AUDIO_PAUSE");
                    } else {
                        ((AttachmentDetailActivity)mContext).finish();
                        BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_VIDEO_PAUSE");
                    }
                } else if (mFromType == 2) {
                    if (mIsAudio) {
                        BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_AUDIO_PAUSE");
                    } else {
                        ((AttachmentDetailActivity)mContext).finish();
                        BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_VIDEO_PAUSE");
                    }
                }
                pausePlay();
            } else {
                if (mIsPrepared) {
                    if (mFromType == 0 || mFromType == 1) {
                        if (mIsAudio) {
                            BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_AUDIO_PLAY");
                        } else {
                            ((AttachmentDetailActivity)mContext).finish();
                            BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_VIDEO_PLAY");
                        }
                    } else if (mFromType == 2) {
                        if (mIsAudio) {
                            BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_AUDIO_PLAY");
                        } else {
                            ((AttachmentDetailActivity)mContext).finish();
                            BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_VIDEO_PLAY");
                        }
                    }
                    startPlay();
                }
                
            }
        }

    }

    /**
     * Replaces any listener set earlier; passing null removes it.
     */
    public void setOnAttachmentLoadedListener(OnAttachmentLoadedListener listener) {
        mListener = listener;
    }

    /**
     * Any string that does not start with "http" counts as local. Because "https" also starts with
     * "http", https URLs count as remote.
     */
    private boolean isLocalMedia(String url) {
        return !url.startsWith("http");
    }
}
