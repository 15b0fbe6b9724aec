/*
 * Shows one video message inside the media preview pager: the thumbnail is loaded with Glide,
 * overlay views reflect the message status, type and file on disk, and playback runs through the
 * presenter's media player onto this item's TextureView surface. Playback is started from the
 * middle play button or startPlay(). If the surface does not exist yet, the request is stored in
 * shouldPlayWhenSurfaceValid and carried out later by the surface-available callback. The lock
 * guards that flag and mSurface on both paths. updateSupernatant() recomputes the overlays on
 * bind, init, long click and playback errors, while release() and init() toggle isReleased, which
 * onRenderStart() checks.
 */
package com.galratec.module_message.file.media.preview;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.glide.GlideApp;
import com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu.CommonFloatMenuUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.activity.PreviewMediaActivity;
import com.ixvono.business.model.Message;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class VideoViewHolder extends MediaViewHolder {

    private static final String TAG = "VideoViewHolder";
    private ImageView mThumbView;
    private View mFailedView;
    private ImageView mMidPlayBtn;
    private TextureView mTextureView;
    private VampireMediaPlayer mMediaPlayer;
    private View mOverDueView;
    private View mNotSupportView;

    /**
     * Records a play request made while no valid surface existed; onSurfaceTextureAvailable reads
     * it under lock and then runs the full reset-to-start sequence.
     */
    private boolean shouldPlayWhenSurfaceValid = false;

    /**
     * Wraps the TextureView's SurfaceTexture; it is set in onSurfaceTextureAvailable and nulled in
     * onSurfaceTextureDestroyed, so a null value means playback must wait.
     */
    private Surface mSurface;

    /**
     * The player comes from the presenter rather than being created here; the one-argument
     * constructor alone leaves mActivity, mPresenter and mMediaPlayer unset.
     */
    public VideoViewHolder(PreviewMediaActivity activity, PreviewMediaPresenter presenter, View itemView) {
        this(itemView);
        mActivity = activity;
        mPresenter = presenter;
        mMediaPlayer = presenter.getMediaPlayer();
    }

    /**
     * Looks up the overlay views and wires the listeners; taps on the thumbnail, texture and
     * failed layer all toggle the presenter's video controller with -1.
     */
    public VideoViewHolder(View itemView) {
        super(itemView);
        mThumbView = (ImageView) itemView.findViewById(R.id.thumb);
        mTextureView = (TextureView) itemView.findViewById(R.id.textureview);
        mFailedView = itemView.findViewById(R.id.fail_layer);
        mMidPlayBtn = (ImageView) itemView.findViewById(R.id.mid_play_btn);
        mOverDueView = itemView.findViewById(R.id.overdue);
        mNotSupportView = itemView.findViewById(R.id.not_support);

        mThumbView.setOnClickListener(v -> mPresenter.switchVideoControllerVisible(-1));

        mMidPlayBtn.setOnClickListener(v -> {
            if (mMessage != null) {
                String filePath = mMessage.getExtFilePath();
                if (filePath != null) {
                    File file = new File(filePath);
                    // Playback is attempted only once the file on disk is at least the expected
                    // size; a partly downloaded file makes the tap do nothing.
                    if (file.length() >= mMessage.getExtFileSize()) {
                        // A player prepared with this item's file is resumed where it stopped
                        // rather than reset, which keeps the current position.
                        if (mMediaPlayer.isPrepared() && filePath.equals(mMediaPlayer.getDataSource())) {
                            mMediaPlayer.start();
                            mMidPlayBtn.setVisibility(View.GONE);
                        } else {
                            startPlayInside();
                        }
                    }
                }
            }
        });

        mTextureView.setSurfaceTextureListener(mTextureViewListener);

        mTextureView.setOnClickListener(v -> mPresenter.switchVideoControllerVisible(-1));

        mTextureView.setOnLongClickListener(v -> {
            longCLicked();
            return true;
        });

        mThumbView.setOnLongClickListener(v -> {
            longCLicked();
            return true;
        });

        mFailedView.setOnClickListener(v -> mPresenter.switchVideoControllerVisible(-1));

        mFailedView.setOnLongClickListener(v -> {
            // The menu opens here only for status 10 with the file present, since status 10
            // already rules out 255; for example, status 10 with a missing file does nothing.
            File f = new File(mMessage.getExtFilePath());
            if (mMessage.getStatus() != 255
                    && f.exists()
                    && mMessage.getStatus() == 10)
                longCLicked();
            return true;
        });
    }

    @Override
    public void bindView(Message msg, int position) {
        this.position = position;

        // The "msg_" plus id transition name pairs this thumbnail with the matching view in a
        // shared-element transition, available from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mThumbView.setTransitionName("msg_" + msg.getId());

        mMessage = msg;

        // The message is stored before this check, so later callbacks can still read it even when
        // the activity is gone; only the overlays and thumbnail are skipped.
        if (mActivity == null || mActivity.isDestroyed())
            return;

        updateSupernatant();


        GlideApp.with(itemView)
                .load(msg.getExtThumbPath())
                .into(mThumbView)
        ;
    }

    @Override
    public void release() {
        // Clearing the pending flag stops a later surface callback from starting this item, and
        // showing the thumbnail and play button again resets the page's look; the player itself is
        // not stopped here.
        isReleased = true;
        shouldPlayWhenSurfaceValid = false;
        mThumbView.setVisibility(View.VISIBLE);
        mMidPlayBtn.setVisibility(View.VISIBLE);
        LogF.d(TAG,"release: " + mMessage.getId());
    }

    @Override
    public void init() {
        // Marks the holder active again and refreshes overlays, since status or file state may
        // have changed while it was released.
        isReleased = false;
        updateSupernatant();
    }

    @Override
    public View getTransitionView() {
        return mThumbView;
    }

    private Object lock = new Object();
    private TextureView.SurfaceTextureListener mTextureViewListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Each available texture gets a fresh Surface; if a play request was pending, the
            // player is reset, attached, prepared synchronously and started here.
            mSurface = new Surface(surface);
            if (mSurface == null || !mSurface.isValid()) {
                BaseToast.show(R.string.ipos_flashactivity_initfail);
                return;
            }

            synchronized (lock) {
                if (shouldPlayWhenSurfaceValid) {
                    try {
                        mMediaPlayer.reset();
                        mMediaPlayer.setSurface(mSurface);
                        mMediaPlayer.setDataSource(mMessage.getExtFilePath());
                        LogF.i(TAG, "surfaceTextureAvailable: paepare");
                        mMediaPlayer.prepare();
                        mMediaPlayer.start();
                        mMidPlayBtn.setVisibility(View.GONE);
                    } catch (IOException e) {
                        // An unreadable file sets status 10, so updateSupernatant shows the failed
                        // and not-supported layers and hides the play button.
                        LogF.e(TAG, "MediaPlayer, IOException!" + e.getMessage());
                        mMessage.setStatus(10);
                        updateSupernatant();
                        mPresenter.switchVideoControllerVisible(-1);
                    } catch (IllegalStateException e) {
                        LogF.e(TAG, "MediaPlayer, State Error!");
                    }
                }
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning false tells TextureView not to release the SurfaceTexture itself; only the
            // Surface wrapper is released here.
            mSurface.release();
            mSurface = null;
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    private boolean isReleased = false;

    /**
     * Hides the button and resets the player before checking the surface. Without a valid surface
     * it only sets the pending flag, and playback then starts from the surface callback. With one,
     * it attaches the surface under lock, then sets the data source and prepares synchronously on
     * the calling thread before starting.
     */
    private void startPlayInside() {
        mMidPlayBtn.setVisibility(View.GONE);
        mMediaPlayer.reset();
        try {
            synchronized (lock) {
                if (mSurface == null || !mSurface.isValid()) {
                    LogF.i(TAG, "startPlayVideo failed: surface is not valid");
                    shouldPlayWhenSurfaceValid = true;
                    return;
                } else {
                    shouldPlayWhenSurfaceValid = false;
                }
                mMediaPlayer.setSurface(mSurface);
            }
            LogF.d(TAG, "startPlayInside: " + mMessage.getId() + "," + mMessage.getExtFilePath());
            mMediaPlayer.setDataSource(mMessage.getExtFilePath());
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mMidPlayBtn.setVisibility(View.GONE);
        } catch (IOException e) {
            e.printStackTrace();
            mMessage.setStatus(10);
            updateSupernatant();
            mPresenter.switchVideoControllerVisible(-1);
        } catch (IllegalStateException e) {

        }
    }

    @Override
    public void startPlay() {
        startPlayInside();
    }

    /**
     * Fits the texture inside its parent while keeping the video's aspect ratio. For example, with
     * a 1080x1920 parent and a 1920x1080 video, 1.78 > 0.56 picks the width branch, so the size
     * becomes 1080 x (1080*1080/1920) = 1080x607 after integer division.
     */
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        TextureView v = mTextureView;
        ViewGroup parent = (ViewGroup) v.getParent();
        int screenWidth = parent.getWidth();
        int screenHeight = parent.getHeight();

        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (videoWidth * 1.0f / screenWidth > videoHeight * 1.0f / screenHeight) {
            lp.width = screenWidth;
            lp.height = screenWidth * videoHeight / videoWidth;
        } else {
            lp.height = screenHeight;
            lp.width = screenHeight * videoWidth / videoHeight;
        }
        v.setLayoutParams(lp);
    }

    /**
     * Builds a throwaway EGL ES 2.0 context on the given surface, clears it once to opaque black
     * and presents that frame, then destroys the surface and context and terminates the display.
     */
    private void clearSurface(Surface surface) {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, null);

        // Asks for an 8-bit RGBA config usable with OpenGL ES 2; only the first matching config is
        // used.
        int[] attribList = {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE, 0,
                EGL10.EGL_NONE
        };

        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        egl.eglChooseConfig(display, attribList, configs, configs.length,
                numConfigs);
        EGLConfig config = configs[0];
        EGLContext context = egl.eglCreateContext(display, config,
                EGL10.EGL_NO_CONTEXT, new int[]{
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                        EGL10.EGL_NONE
                });
        EGLSurface eglSurface = egl.eglCreateWindowSurface(display, config,
                surface, new int[]{
                        EGL10.EGL_NONE
                });

        egl.eglMakeCurrent(display, eglSurface, eglSurface, context);

        GLES20.glClearColor(0, 0, 0, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        egl.eglSwapBuffers(display, eglSurface);
        egl.eglDestroySurface(display, eglSurface);
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);
    }

    /**
     * Hides the thumbnail as soon as the first frame renders, then repeats the hide after 100 ms
     * unless release() has run in between.
     */
    public void onRenderStart() {
        mThumbView.setVisibility(View.GONE);
        LogF.d(TAG, "onRenderStart!" + mMessage.getId());
        mThumbView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isReleased)
                    mThumbView.setVisibility(View.GONE);
            }
        }, 100);

    }

    /**
     * Pauses playback and refreshes the overlays so the play button can reappear, then shows a
     * bottom menu. The cloud-disk and mail entries are added only when NumberUtils.isHKLoginNum
     * returns false.
     */
    private void longCLicked() {
        try {
            // Pausing is wrapped in a broad catch because the shared player may be in a state
            // where pause throws.
            mMediaPlayer.pause();
        } catch (Exception e1) {
            Log.e(TAG, "longClick pause Error!");
        }

        updateSupernatant();
        List<String> items = new ArrayList<>();
        items.add(mActivity.getString(R.string.forwarld));
        items.add(mActivity.getString(R.string.save_video));
        if(!NumberUtils.isHKLoginNum(mActivity)){
            items.add(mActivity.getString(R.string.save_file_to_cloud_disk));
            items.add(mActivity.getString(R.string.send_to_139mail));
        }
        items.add(mActivity.getString(R.string.open_file_via_other));
        if (mActivity != null && !mActivity.isFinishing()) {
            // The chosen item is matched by comparing its text with the same string resources used
            // to build the list.
            CommonFloatMenuUtil.showBottomTxtMenuDef(mActivity, (view, menuItem, position) -> {
                if (mMessage != null) {
                    if (menuItem.getItemText().equals(mActivity.getString(R.string.forwarld))) {
                        mPresenter.sendMedia(mMessage);
                    } else if (menuItem.getItemText().equals(mActivity.getString(R.string.collect))) {
                        mPresenter.addToFavorite(mMessage);
                    } else if (menuItem.getItemText().equals(mActivity.getString(R.string.save_video))) {
                        mPresenter.saveVideo(mMessage);
                    } else if (menuItem.getItemText().equals(mActivity.getString(R.string.open_file_via_other))) {
                        FileUtil.openFileViaOs(mActivity, mMessage.getExtFilePath());
                    } else if (menuItem.getItemText().equals(mActivity.getString(R.string.save_file_to_cloud_disk))) {
                        mPresenter.saveFileToCloudDisk(mMessage);
                    } else if (menuItem.getItemText().equals(mActivity.getString(R.string.send_to_139mail))) {
                        mPresenter.sendFileTo139Mail(mMessage);
                    }
                }
            }, items);
        }

    }

    /**
     * When playback completes, the play button is shown again so the user can replay.
     */
    public void onMediaPlayerComplete() {
        mMidPlayBtn.setVisibility(View.VISIBLE);
    }

    /**
     * The overlays are set in four ordered passes, and later passes override earlier ones. The
     * first pass sets the play button, the second the failed and overdue layers by status 255, the
     * third checks the file's existence, and the last applies status 10 only if the failed layer
     * is still hidden. Example: status 10, type not 50, download complete and file present. The
     * first pass hides the button, the second hides the failed layer, the third changes nothing,
     * and the last shows the failed and not-supported layers and hides the overdue one.
     */
    public void updateSupernatant() {
        Message msg = mMessage;
        File file = new File(msg.getExtFilePath());

        LogF.i(TAG, "updateSupernatant: " + msg.getStatus() + "," +
                msg.getExtFilePath() + ",size=" + msg.getExtDownSize()
                + "/" + msg.getExtFileSize() + "/" + file.length());

        if (msg.getStatus() != 2 && msg.getType() != 50) {
            mMidPlayBtn.setVisibility(View.GONE);
        } else if (mMediaPlayer != null) {
            boolean isCurrentPlaying = false;

            // The button is hidden only while the player is playing this message's own file;
            // another item's playback leaves it visible.
            if (mMessage.getExtFilePath().equals(mMediaPlayer.getDataSource()) && mMediaPlayer.isPlaying())
                isCurrentPlaying = true;

            int visibility = isCurrentPlaying ? View.GONE : View.VISIBLE;

            mMidPlayBtn.setVisibility(visibility);

        } else {
            mMidPlayBtn.setVisibility(View.VISIBLE);
        }

        if (msg.getStatus() == 255) {
            mFailedView.setVisibility(View.VISIBLE);
            mOverDueView.setVisibility(View.VISIBLE);
            mNotSupportView.setVisibility(View.GONE);
        } else {
            mOverDueView.setVisibility(View.VISIBLE);
            mNotSupportView.setVisibility(View.GONE);
            mFailedView.setVisibility(View.GONE);
        }


        // Type 50 needs only the file to exist; other types are checked for a missing file only
        // after the recorded download size reaches the file size.
        if (msg.getType() == 50) {
            if (!file.exists()) {
                mFailedView.setVisibility(View.VISIBLE);
                mMidPlayBtn.setVisibility(View.GONE);
            }
        } else {
            if (msg.getExtDownSize() >= msg.getExtFileSize()) {
                if (!file.exists()) {
                    mFailedView.setVisibility(View.VISIBLE);
                    mMidPlayBtn.setVisibility(View.GONE);
                }
            }
        }

        if (mFailedView.getVisibility() == View.GONE) {
            if (msg.getStatus() == 10) {
                mFailedView.setVisibility(View.VISIBLE);
                mOverDueView.setVisibility(View.GONE);
                mNotSupportView.setVisibility(View.VISIBLE);
                mMidPlayBtn.setVisibility(View.GONE);
            }
        }
    }
}
