/*
 * A square video tile for a broadcast attachment that plays a muted clip on a TextureView, with a
 * cover thumbnail, a play button and a round download progress bar stacked over it.
 * setMediaAttachment binds an attachment and chooses a path. If the file is already on disk, a
 * background thread prepares it. Otherwise AttachmentDetailManager downloads it, its callbacks are
 * posted back through mHandler, and the player is prepared asynchronously. Once prepared,
 * onPrepared starts playback and onCompletion loops it while the texture is shown. A single
 * MediaPlayer is shared by these threads, and both PlayerVideo and onDetachedFromWindow lock on
 * the view while they reset or replace it.
 */
package com.obvalin.circles.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.AttachmentDetailManager;
import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.obvalin.circles.utils.log.LogF;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

public class BroadcastMediaPlayerView extends RelativeLayout implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, Handler.Callback,
        TextureView.SurfaceTextureListener {
    private static final String TAG = BroadcastMediaPlayerView.class.getSimpleName();

    private Context mContext;

    private TextureView mTextureView;

    private MediaPlayer mMediaPlayer;

    /**
     * Local file of the bound video, or null while none exists yet. setMediaAttachment compares it
     * with the newly looked-up file to detect a rebind to the same clip.
     */
    private File mMediaFile;

    private CustomRadioButton mButton;

    private AttachmentDetailManager mAttachmentDetailManager;

    /**
     * True once the current source has reported prepared, or when a rebind finds the clip already
     * playing. It is cleared on a new bind, on error and on detach. It decides whether a tap
     * resumes playback or starts a download, and whether a new surface triggers replay.
     */
    private boolean mIsPrepared;
    /**
     * Built with Handler(Callback), so posted work runs on the looper of the thread that created
     * the view. Download callbacks use it to touch views.
     */
    private Handler mHandler;

    /**
     * The local URI if one is set, otherwise the remote datauri. Its hashCode is the request id
     * used both for downloading and for removing the download listener.
     */
    private String mMediaUri;
    private String mThumbUri;

    private boolean mIsLocalMedia;
    /**
     * Passed to downloadFile along with the URI.
     */
    private long mMediaSize;

    private ImageView mCoverImageView;
    private RoundProgressBar mDownloadingProgressBar;
    private OnBroadcastAttachmentLoadedListener mListener;
    private DisplayImageOptions mOptions;
    private FullScreenOnClick mFullScreenClick;
    private Attachment mAttachment;

    public BroadcastMediaPlayerView(final Context context) {
        super(context);
        this.initView(context);
    }

    public BroadcastMediaPlayerView(final Context context, AttributeSet attr) {
        super(context, attr);
        this.initView(context);
    }

    public BroadcastMediaPlayerView(final Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.initView(context);
    }

    /**
     * The cover image and the TextureView are both given a height of UIUtils.SCREENWIDTH. The
     * player is created muted, and the three listeners are attached here and again in
     * onDetachedFromWindow.
     */
    private void initView(final Context context) {
        mContext = context;
        final View view = LayoutInflater.from(mContext).inflate(
                R.layout.broadcast_list_media_player_view, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(view, params);
        mTextureView = (TextureView) view.findViewById(R.id.attachment_detail_video_view);
        mMediaPlayer = new MediaPlayer();
        // 禁止音频播放
        mMediaPlayer.setVolume(0, 0);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaFile = null;

        mDownloadingProgressBar = (RoundProgressBar) view
                .findViewById(R.id.attachment_detail_loading_progressbar);
        mCoverImageView = (ImageView) view.findViewById(R.id.attachment_detail_image_cover_imageview);
        LayoutParams layoutParamsCoverImageView = (LayoutParams) mCoverImageView.getLayoutParams();
        layoutParamsCoverImageView.height = UIUtils.SCREENWIDTH;
        mCoverImageView.setLayoutParams(layoutParamsCoverImageView);

        LayoutParams layoutParamsTextureView = (LayoutParams) mTextureView.getLayoutParams();
        layoutParamsTextureView.height = UIUtils.SCREENWIDTH;
        mTextureView.setLayoutParams(layoutParamsTextureView);

        mButton = (CustomRadioButton) view.findViewById(R.id.attachment_detail_play_button);

        mHandler = new Handler(BroadcastMediaPlayerView.this);
        // The same placeholder drawable is used for an empty URI, a failure and while loading.
        // resetViewBeforeLoading clears the cover before each load, so a rebound view does not
        // briefly show the previous thumbnail.
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.beside_send_image_default_icon)
                .showImageOnFail(R.drawable.beside_send_image_default_icon)
                .showImageOnLoading(R.drawable.beside_send_image_default_icon)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true).build();

        // Nothing can render until the surface exists; onSurfaceTextureAvailable hands it to the
        // player.
        mTextureView.setSurfaceTextureListener(this);

        // Three separate listener instances share one logic, so a tap on the tile, the button or
        // the video behaves the same.
        view.setOnClickListener(new ViewOnclickListener());
        mButton.setOnClickListener(new ViewOnclickListener());
        mTextureView.setOnClickListener(new ViewOnclickListener());

        // The initial state is the ready look: a checked play button shown over the cover.
        mButton.setChecked(true);
        mButton.setVisibility(VISIBLE);
        Log.d(TAG, "init thread id = " + Thread.currentThread().getId());
    }

    /**
     * A tap chooses one of three paths. While playing, it reports a pause event and calls
     * mFullScreenClick, which must have been supplied by setMediaAttachment. When prepared but
     * idle, it shows the video and calls start(). Otherwise it starts a download keyed by
     * mMediaUri.hashCode(), so mMediaUri must already be bound.
     */
    class ViewOnclickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (mMediaPlayer.isPlaying()) {
                Log.d(TAG, "View.OnClickListener 1");
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_VIDEO_PAUSE");
                mFullScreenClick.onClick();
            } else if (mIsPrepared) {
                Log.d(TAG, "View.OnClickListener 2");
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_VIDEO_PLAY");
                mTextureView.setVisibility(VISIBLE);
                mDownloadingProgressBar.setVisibility(GONE);
                mCoverImageView.setVisibility(GONE);
                mButton.setChecked(false);
                mButton.setVisibility(GONE);
                mMediaPlayer.start();
            } else {
                Log.d(TAG, "View.OnClickListener 3");
                startPlay(mAttachmentDetailManager, mMediaUri.hashCode());
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable width=" + width + " height" + height);
        // Wraps the new SurfaceTexture so the player renders its frames into this TextureView.
        Surface surf = new Surface(surface);
        try {
            mMediaPlayer.setSurface(surf);
            // When the texture is recreated for a clip that was already prepared, replay
            // re-prepares it so the new surface gets frames again.
            if (mIsPrepared) {
                replay();
            }
        } catch (Exception e) {
            LogF.e(TAG, "onSurfaceTextureAvailable error");
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d(TAG, "onSurfaceTextureDestroyed");
        // Returning true lets TextureView release the SurfaceTexture itself once playback has
        // stopped.
        stop();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureSizeChanged");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public interface FullScreenOnClick {
        void onClick();
    }

    /**
     * 开启线程设置可播放文件
     */
    private class PlayerVideo extends Thread {
        @Override
        public void run() {
            // Holding the view's lock keeps this synchronous prepare from overlapping
            // onDetachedFromWindow, which releases and replaces mMediaPlayer under the same lock.
            // An exception is only logged and mIsPrepared stays false, so the next tap takes the
            // download path.
            synchronized (BroadcastMediaPlayerView.this) {
            try {
                // reset returns the player to the Idle state, which setDataSource requires even
                // when it still holds a previous clip.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(mMediaFile.getAbsolutePath());
                mMediaPlayer.prepare();
                Log.d(TAG, "PlayerVideo thread id = " + Thread.currentThread().getId());
            } catch (Exception e) {
                e.printStackTrace();
                LogF.e(TAG, "PlayerVideo error");
            }
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(TAG, "onPrepared thread id = " + Thread.currentThread().getId());
        Log.d(TAG, "mediaplayer onPrepared");
        // Playback is automatic: the player starts as soon as it reports it is prepared.
        mIsPrepared = true;
        mMediaPlayer.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "mediaplayer complete");
        // A start() after completion replays from the beginning, so the clip loops while it is on
        // screen. Off screen, the tile falls back to the cover and play button.
        if (mTextureView.isShown()) {
            mMediaPlayer.start();
        } else {
            setReadyMode();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogF.e(TAG, "mediaplayer onError error");
        // Clears the flag, stops and resets the player to Idle, then shows the ready look.
        // Returning false leaves the error unhandled, so the player also calls onCompletion. With
        // the texture now hidden, that call keeps the ready mode.
        mIsPrepared = false;
        stop();
        mMediaPlayer.reset();
        setReadyMode();
        return false;
    }

    public void setMediaAttachment(Attachment attachment, int position, AttachmentDetailManager attachmentDetailManager, FullScreenOnClick fullScreenClick) {
        // A null attachment changes nothing.
        if (attachment != null) {
            mAttachmentDetailManager = attachmentDetailManager;
            // Detaches the listener for the previously bound URI, so its progress and success
            // callbacks stop driving this view after it is rebound.
            if (mMediaUri != null) {
                mAttachmentDetailManager.removeDownloadListener(mMediaUri.hashCode());
            }
            mFullScreenClick = fullScreenClick;
            mAttachment = attachment;
            mIsPrepared = false;
            mMediaUri = TextUtils.isEmpty(mAttachment.localAttachmentUri) ? mAttachment.datauri : mAttachment.localAttachmentUri;
            // A local thumbnail is wrapped with the file scheme so the image loader can read it.
            // Without one, the medium remote thumbnail is used.
            mThumbUri = TextUtils.isEmpty(mAttachment.localThumbUri) ? mAttachment.thumburi_m : ImageDownloader.Scheme.FILE.wrap(mAttachment.localThumbUri);
            // A non-null result is treated as the file existing on disk for this URI.
            File file = mAttachmentDetailManager.FileEixsts(mMediaUri, attachment.type);
            LogF.d(TAG, "mThumbUri = " + mThumbUri);

            // Same clip as before. If it is still downloading, the view switches to download mode.
            // If the player is idle, it is re-prepared in the background. If the clip is already
            // playing, it is left running and marked prepared, so a recreated surface replays it.
            if (file != null && file.equals(mMediaFile)) {
                LogF.d(TAG, "setMediaAttachment 1 ");
                LogF.d(TAG, "mMediaFile same ,path=" + mMediaFile.getAbsolutePath());
                if (mAttachmentDetailManager.isDownloading(mMediaUri)) {
                    LogF.d(TAG, "setMediaAttachment 2 ");
                    this.stop();
                    this.setDownloadMode();
                    ImageFetcher.getFetcherInstance(mContext).loadImage(
                            mThumbUri, mCoverImageView, mOptions, null);
                } else {
                    LogF.d(TAG, "setMediaAttachment 3 ");
                    if (!mMediaPlayer.isPlaying()) {
                        LogF.d(TAG, "setMediaAttachment 6 ");
                        this.startPlayOtherThread();
                        ImageFetcher.getFetcherInstance(mContext).loadImage(
                                mThumbUri, mCoverImageView, mOptions, null);
                    } else {
                        LogF.d(TAG, "setMediaAttachment 7");
                        mIsPrepared = true;
                    }
                }
            } else {
                LogF.d(TAG, "setMediaAttachment 4 ");
                mMediaFile = file;
                // A different clip, or no file yet. Any current playback is stopped first. A
                // finished file is prepared in the background; otherwise download mode decides
                // between showing progress and showing the play button.
                if (mMediaFile != null && !mAttachmentDetailManager.isDownloading(mMediaUri)) {
                    LogF.d(TAG, "文件存在,无需下载 ,path=" + mMediaFile.getAbsolutePath());
                    this.stop();
                    this.startPlayOtherThread();
                    ImageFetcher.getFetcherInstance(mContext).loadImage(
                            mThumbUri, mCoverImageView, mOptions, null);
                } else {
                    LogF.d(TAG, "setMediaAttachment 5 ");
                    this.stop();
                    this.setDownloadMode();
                    ImageFetcher.getFetcherInstance(mContext).loadImage(
                            mThumbUri, mCoverImageView, mOptions, null);
                }
            }
        }
    }

    /**
     * When mIsLocalMedia is false, it hides the button and asks the manager to download mMediaUri
     * under requestId. Each callback posts its work to mHandler so view changes run on the
     * handler's looper. When mIsLocalMedia is true, it prepares whatever source is already set.
     */
    public void startPlay(final AttachmentDetailManager attachmentDetailManager, int requestId) {
        if (!mIsLocalMedia) {
            mButton.setChecked(false);
            mButton.setVisibility(GONE);
            attachmentDetailManager.downloadFile(2,
                    mMediaUri, mMediaSize, new AttachmentDetailManager.DownloadListener() {
                        @Override
                        public void onLoading(String imageUri, final long current, final long total) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDownloadingProgressBar.setProgress(total, current);
                                }
                            });
                        }

                        @Override
                        public void onLoadSuccess(String imageUri, final File cacheFile) {
                            LogF.d(TAG, "onLoadSuccess 1 ");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LogF.d(TAG, "onLoadSuccess 2 ");
                                    try {
                                        // Records the downloaded file and loads it into a freshly
                                        // reset player. startPlay() then prepares it
                                        // asynchronously and onPrepared starts it, after which the
                                        // loaded listener is told which attachment finished. A
                                        // failing setDataSource is only logged.
                                        mMediaFile = cacheFile;
                                        mMediaPlayer.reset();
                                        mMediaPlayer.setDataSource(cacheFile.getAbsolutePath());
                                    } catch (Exception e) {
                                        LogF.e(TAG, "mediaplayer setDataSource error");
                                    }
                                    startPlay();
                                    if (mListener != null) {
                                        mListener.onAttachmentLoaded(mAttachment);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onLoadStart(String imageUri) {
                            LogF.d(TAG, "onLoadStart 1 ");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LogF.d(TAG, "onLoadStart 2 ");
                                    mDownloadingProgressBar.setVisibility(VISIBLE);
                                    mCoverImageView.setVisibility(VISIBLE);
                                }
                            });
                        }

                        @Override
                        public void onLoadFail(String imageUri) {
                            LogF.d(TAG, "onLoadFail 1 ");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // After a failure, setDownloadMode shows the play button
                                    // unless the manager still reports the URI as downloading.
                                    setDownloadMode();
                                }
                            });
                        }
                    }, requestId);
        } else {
            this.startPlay();
        }
    }

    /**
     * It has two states. If a download is running, it shows the cover with progress and calls
     * startPlay, which registers a listener for this view's request id so progress shows up here.
     * Otherwise it shows the ready look.
     */
    private void setDownloadMode() {
        if (mAttachmentDetailManager.isDownloading(mMediaUri)) {
            LogF.d(TAG, "setDownloadMode 1 ");
            mButton.setChecked(false);
            mButton.setVisibility(GONE);
            mCoverImageView.setVisibility(VISIBLE);
            mTextureView.setVisibility(GONE);
            mDownloadingProgressBar.setVisibility(VISIBLE);
            startPlay(mAttachmentDetailManager, mMediaUri.hashCode());
        } else {
            LogF.d(TAG, "setDownloadMode 2 ");
            mButton.setChecked(true);
            mButton.setVisibility(VISIBLE);
            mCoverImageView.setVisibility(VISIBLE);
            mTextureView.setVisibility(GONE);
            mDownloadingProgressBar.setVisibility(GONE);
        }
    }

    /**
     * The idle look: cover and a checked play button, with both the video and the progress bar
     * hidden.
     */
    private void setReadyMode() {
        mButton.setChecked(true);
        mButton.setVisibility(VISIBLE);
        mCoverImageView.setVisibility(VISIBLE);
        mTextureView.setVisibility(GONE);
        mDownloadingProgressBar.setVisibility(GONE);
    }

    /**
     * Shows the video and re-prepares mMediaFile synchronously on the calling thread; onPrepared
     * then starts it. Errors are only logged, leaving the video visible without playback.
     */
    private void replay() {
        Log.d(TAG, "mediaplayer replay");
        mTextureView.setVisibility(VISIBLE);
        mTextureView.requestFocus();
        mTextureView.invalidate();
        mDownloadingProgressBar.setVisibility(GONE);
        mCoverImageView.setVisibility(GONE);
        mButton.setChecked(false);
        mButton.setVisibility(GONE);
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mMediaFile.getAbsolutePath());
            mMediaPlayer.prepare();
        } catch (Exception e) {
            LogF.e(TAG, "mediaplayer prepare error");
        }
    }

    /**
     * Switches to the playing look first, then prepares on a PlayerVideo thread. Playback itself
     * begins in onPrepared.
     */
    private void startPlayOtherThread() {
        Log.d(TAG, "startPlayOtherThread thread id = " + Thread.currentThread().getId());
        mTextureView.setVisibility(VISIBLE);
        mDownloadingProgressBar.setVisibility(GONE);
        mCoverImageView.setVisibility(GONE);
        mButton.setChecked(false);
        mButton.setVisibility(GONE);
        new PlayerVideo().start();
    }

    private void startPlay() {
        mTextureView.setVisibility(VISIBLE);
        mDownloadingProgressBar.setVisibility(GONE);
        mCoverImageView.setVisibility(GONE);
        mButton.setChecked(false);
        mButton.setVisibility(GONE);
        try {
            // Returns at once. A call in a state where preparing is not allowed throws, and that
            // is logged and ignored.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogF.e(TAG, "mediaplayer prepare error");
        }
    }

    public void pause() {
        this.pausePlay();
    }

    /**
     * Acts only while playing. The cover replaces the paused frame, and mIsPrepared stays true, so
     * the next tap resumes with start().
     */
    private void pausePlay() {
        if (mMediaPlayer.isPlaying()) {
            mCoverImageView.setVisibility(VISIBLE);
            mTextureView.setVisibility(GONE);
            mButton.setChecked(true);
            mButton.setVisibility(VISIBLE);
            mMediaPlayer.pause();
        }
    }

    /**
     * A stopped player has to be reset and prepared again. PlayerVideo, replay and the
     * download-success path each begin with reset.
     */
    public void stop() {
        if (mMediaPlayer.isPlaying()) {
            Log.d(TAG, "mediaplayer stop");
            mMediaPlayer.stop();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // release frees the old player for good, so a fresh one is built with the same mute
        // setting and listeners. The lock keeps a PlayerVideo thread from preparing on the player
        // while it is being swapped.
        synchronized (this) {
            mMediaPlayer.release();
            mIsPrepared = false;
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setVolume(0, 0);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
        }
        // The new player holds nothing yet, so the view shows cover and play button again; a tap
        // or the next bind prepares it.
        setReadyMode();
    }

    /**
     * Called once a downloaded file has been loaded, with the attachment bound at that moment.
     */
    public interface OnBroadcastAttachmentLoadedListener {
        void onAttachmentLoaded(Attachment attachment);
    }

    public void setOnAttachmentLoadedListener(OnBroadcastAttachmentLoadedListener listener) {
        mListener = listener;
    }

    public boolean isLocalMedia(String uri) {
        if (uri.startsWith("http")) {
            return false;
        } else {
            return true;
        }
    }
}
