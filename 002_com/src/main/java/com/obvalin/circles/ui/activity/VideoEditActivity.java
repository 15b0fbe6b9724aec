/*
 * Previews one video with a theme or filter effect and returns the chosen effect settings to the
 * calling screen. onCreate resolves the video path from the intent or the shared VideoCommonInfo,
 * sizes the preview, reads the clip's duration and size, and builds two horizontal selector lists
 * parsed from videoeffectsconfig.xml. Picking a list item checks that its materials exist on
 * storage, then passes the XML template and material directory to the VideoSurfaceView and starts
 * playback. Player status, encoding progress and encoding completion arrive through listener
 * callbacks and are forwarded as messages to mHandler, which updates the UI. The action bar's
 * complete button pauses playback, saves a 512x512 PNG snapshot of the preview and, when
 * mIsPublish is set, finishes with an intent holding the paths, template, duration and size.
 */
package com.obvalin.circles.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.utils.log.LogF;
import com.obvalin.circles.video.edit.FileUtil;
import com.obvalin.circles.video.edit.HorizontalListView;
import com.obvalin.circles.video.edit.InitCategoryUtil;
import com.obvalin.circles.video.edit.TemplateSelectorModel;
import com.obvalin.circles.video.edit.TemplateUtil;
import com.obvalin.circles.video.edit.VideoCommonInfo;
import com.obvalin.circles.video.edit.VideoEditInit;
import com.obvalin.circles.video.edit.VideoThemeSelectorAdapter;
import com.obvalin.circles.video.record.VideoRecordUtil;
import com.obvalin.circles.video.record.VideoUtil;
import com.renrelor.video.jniinterface.VideoConvert;
import com.renrelor.video.utils.PlayAudioUtils;
import com.renrelor.video.utils.VideoUtils;
import com.renrelor.video.view.VideoSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Video Effect Editor activity
 * 
 * Mainly responsible for processing button operations, video movie playback
 * effect display operation, the UI display as well as in the end the generated
 * video Saved to the local and so on some logical.
 */
public class VideoEditActivity extends BaseActivity implements OnClickListener, VideoConvert.VideoGenerateListener,
        VideoConvert.VideoStatusListener {

    // Finish activity labels
    public static final String CANNEL = "CANNELACTIVIT";
    /**
     * Intent key for a boolean that initAction copies into mIsPublish. When it is absent,
     * mIsPublish stays true.
     */
    public static final String KEYVALUE = "KEYVALUE";
    /**
     * Values carried by the CANNEL extra. ALBUM hides the silencer button, and LOCALVIDEO_DRAFT
     * makes initAction read the draft description, time and edit item.
     */
    public static final int SHOOTING = 1;
    public static final int ALBUM = 2;
    public static final int LOCALVIDEO = 3;
    public static final int LOCALVIDEO_DRAFT = 4;
    public static final String EDITITEM = "EDITITEM";
    /**
     * Static, so the values are shared by every instance and keep the last draft's data.
     * initAction sets them only when CannelActivity is LOCALVIDEO_DRAFT.
     */
    public static String RecordDes;
    public static long RecordTime;
    /**
     * Assigned from the EDITITEM extra only for drafts, and only when that extra is non-null.
     */
    public String Status;
    public static final String VIDEO_TIME = "DRAFT_VIDEOTIME";
    public static final String VIDEO_DES = "DRAFT_VIDEODES";

    /**
     * MSG_VIDEO_LOAD_SHOW Set the video source and the audio file of the
     * preview, then send MSG_VIDEO_LOAD_SUCC
     * MSG_VIDEO_LOAD_SUCC Select the current item of the visible theme or
     * filter list
     * MSG_RESET_VIDEO Delete the previously generated movie file
     * MSG_VIDEO_PROGRESS_CHANGED Listen to the processing of the video by the
     * jni layer function
     * MSG_VIDEO_GENERATE_OVER when the generated video is complete, finish this
     * activity
     * MSG_VIDEO_PLAY_CHANGED Video playback status changes
     */
    private static final int MSG_VIDEO_LOAD_SHOW = 1;
    private static final int MSG_VIDEO_LOAD_SUCC = 2;
    private static final int MSG_RESET_VIDEO = 3;
    private static final int MSG_VIDEO_PROGRESS_CHANGED = 4;
    private static final int MSG_VIDEO_GENERATE_OVER = 5;
    private static final int MSG_VIDEO_PLAY_CHANGED = 6;
    /**
     * Preview surface that renders the video with the current XML template and material directory.
     * Its getters supply those values to beginMovie and goSendBroadcastActivity.
     */
    private VideoSurfaceView mVideoView;

    /**
     * True after onPause or a ringing call, false after onResume or an idle call state. While it
     * is true, progress and generation-over messages are ignored.
     */
    private boolean bInBackgroud;

    /**
     * Both are loaded once in initAction and reused by showView. The exit animation is loaded
     * fresh on each list switch instead.
     */
    private Animation animationEnter;
    private Animation animationReEnter;
    public static final String EXTRA_RESULT_CURRENT_PATH = "extra_result_current_path";// VideoEffect
                                                                                      // The
                                                                                      // output
                                                                                      // video
                                                                                      // path
                                                                                      // of
                                                                                      // the
                                                                                      // operation
    public static final String EXTRA_RESULT_FILE_NAME = "extra_result_file_name";// The
                                                                                  // path
                                                                                  // of
                                                                                  // the
                                                                                  // preview
                                                                                  // screenshot
    public static final String EXTRA_RESULT_VIDEO_EFFECT_MATERIAL_DIR = "extra_result_video_effect_material_dir";// Material
                                                                                                                 // path
    public static final String EXTRA_RESULT_VIDEO_EFFECT_XML_TEMPLATE = "extra_result_video_effect_xml_template";// XML
                                                                                                                 // configuration
                                                                                                                 // template
                                                                                                                 // path
    public static final String EXTRA_RESULT_VIDEO_VIDEOS = "extra_result_video_videos";// Add
                                                                                       // video
                                                                                       // path
                                                                                       // video
                                                                                       // array
    public static final String EXTRA_RESULT_VIDEO_DURATION = "extra_result_video_duration";// The
                                                                                            // length
                                                                                            // of
                                                                                            // new
                                                                                            // generated
                                                                                            // video
    public static final String EXTRA_RESULT_VIDEO_WIDTH = "extra_result_video_width";// The
                                                                                      // width
                                                                                      // of
                                                                                      // new
                                                                                      // generated
                                                                                      // video
    public static final String EXTRA_RESULT_VIDEO_HEIGHT = "extra_result_video_height";// The
                                                                                        // height
                                                                                        // of
                                                                                        // new
                                                                                        // generated
                                                                                        // video

    public static final String INTENT_DECORATOR_IMAGENAME = "decorator_imagename";
    /**
     * Keys read from the decorator and soundtrack pick results in onActivityResult.
     */
    public static final String INTENT_DECORATOR_INDEX = "decorator_index";
    public static final String INTENT_DECORATOR_TYPE = "decorator_type";
    public static final String INTENT_SOUNDTRACK_URL = "soundtrack_url";

    /**
     * Selects the active list: 1 is themes, 2 is filters. It starts at 2, so initList shows the
     * filter list first. setMaterials, MSG_VIDEO_LOAD_SUCC, restoreSoundTrack and the soundtrack
     * result all branch on it.
     */
    private int mark = 2;
    /**
     * Last clicked positions, starting at 0 so each adapter highlights its first item when
     * initList runs.
     */
    private int themeclickpostion = 0;
    private int filterclickpostion = 0;
    private HorizontalListView mThemeSelectView;
    private HorizontalListView mFilterSelectView;

    private Button mThemeBtn;
    private Button mFilterBtn;
    private ImageButton vPlayBtn;
    private Button vSilencerBtn;
    private FrameLayout layout_2;

    /**
     * Fallback size of 480x480, kept when reading the metadata in iniVideoView fails.
     */
    private int mVideoWidth = 480;
    private int mVideoHeight = 480;
    /**
     * Clip length in whole seconds. iniVideoView sets it to 10 before reading the metadata, so 10
     * remains if extraction fails.
     */
    private int mVideo_duration;
    public volatile boolean mIsPublish = true;

    /**
     * Set in changeTheme and applied by SetBottomMenuBg. The selected drawable marks the active
     * tab and the plain color resets the other one.
     */
    private Drawable mBtnBackgroundSelect;
    private int mBtnBackground;

    /**
     * Last soundtrack URL returned by the soundtrack picker. It is copied into
     * mFilterSoundTrackPath only while mark is 2.
     */
    private String musicUrl;
    private String themename;
    private String filename;
    private String jsonString;
    private static String oriPicUrl;
    private static String oriMusicUrl;
    /**
     * Decorator type, name and index stored from a REQUEST_CODE_DECORATOR result.
     */
    private String dName;
    private int dType;
    private String dIndex;

    private static String decorateDir;
    private static String curMusicUrl;
    private static String curPicUrl;
    private static String musicDir;

    private String orignDecorateUrl;

    /**
     * Key for both the input video path read in onCreate and the generated path returned on
     * MSG_VIDEO_GENERATE_OVER.
     */
    public static final String PATH = "path";
    private static final String TAG = "VideoEditActivity";
    public static final String ORIGINAL_PATH = "orignpath";

    private VideoThemeSelectorAdapter mThemeSelectAdapter;
    private VideoThemeSelectorAdapter mFilterSelectAdapter;

    /**
     * Soundtrack handed to PlayAudioUtils.addSoundTrack when a filter item plays. It stays null
     * until a soundtrack result arrives while the filter list is active.
     */
    private String mFilterSoundTrackPath = null;
    /**
     * Shared by theme and filter selections, so the most recent pick of either kind wins.
     * setMaterials treats an empty value as "no valid selection".
     */
    private String mCurrentChooseXMLPath = null;
    private String mCurrentAudioSDPath;

    /**
     * Defaults under each category's "1/materials/" folder. setMaterials falls back to them when
     * the current list has no usable template or material directory.
     */
    private String mDefaultThemeXmlPath = InitCategoryUtil.getThemePath() + "1/materials/" + "DEFAULT.XML";
    private String mDefaultFilterXmlPath = InitCategoryUtil.getFilterPath() + "1/materials/" + "DEFAULT.XML";
    private String mDefaultThemeMaterialsPath = InitCategoryUtil.getThemePath() + "1/materials/";
    private String mDefaultFilterMaterialsPath = InitCategoryUtil.getFilterPath() + "1/materials/";

    // Dynamic effects and special effects corresponding to the material
    private String themeMaterialDir = null;
    private String filterMaterialDir = null;

    /**
     * Output file path chosen when complete is pressed. It is returned as PATH or
     * EXTRA_RESULT_CURRENT_PATH, used by beginMovie, and deleted by MSG_RESET_VIDEO.
     */
    private String mCurrentGeneratePath;
    /**
     * Source clip, taken from the PATH extra or from VideoCommonInfo when the extra is empty.
     */
    private String videoPath;

    public static final int REQUEST_CODE_SOUNDTRACK = 10;
    public static final int REQUEST_CODE_DECORATOR = 11;
    public static final int REQUEST_CODE_PUBLISH = 22;

    /**
     * Counts play-button presses and is reset to 0 each time the play button is shown again.
     */
    private int mCountOfClickPlayButton = 0;

    /**
     * Origin code from the CANNEL extra, or the value saved in VideoCommonInfo when the extra is 0
     * or absent.
     */
    public int CannelActivity = 0;

    /**
     * Flipped by the silencer button. It is reapplied to PlayAudioUtils on every
     * MSG_VIDEO_LOAD_SHOW, because the audio instance is destroyed in onPause.
     */
    private boolean mMute = false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VIDEO_LOAD_SHOW:
                    // The view takes an array of sources, so the single clip is wrapped. The audio
                    // file and mute state are set again because onPause and a ringing call destroy
                    // the audio instance. Then MSG_VIDEO_LOAD_SUCC restores the list selection.
                    String[] videoDataSource = new String[] {videoPath};
                    mVideoView.setVideoEffectVideoSource(videoDataSource);
                    PlayAudioUtils.setAudioFile(VideoEditActivity.this, videoPath);
                    PlayAudioUtils.setMute(VideoEditActivity.this, mMute);
                    mHandler.sendEmptyMessage(MSG_VIDEO_LOAD_SUCC);
                    break;
                case MSG_VIDEO_LOAD_SUCC:
                    // Re-selects the highlighted item in whichever list mark says is showing, so
                    // the list scrolls back to it after reloading.
                    switch (mark) {
                        case 1:
                            mThemeSelectView.setSelection(mThemeSelectAdapter.getSelectIndex());
                            break;
                        case 2:
                            mFilterSelectView.setSelection(mFilterSelectAdapter.getSelectIndex());
                            break;
                    }
                    break;
                case MSG_RESET_VIDEO:
                    // The delete runs only for a non-empty path whose file exists, and it runs on
                    // a new thread to keep file I/O off the handler's thread.
                    if (!TextUtils.isEmpty(mCurrentGeneratePath)) {
                        final File file = new File(mCurrentGeneratePath);
                        if (file.exists()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    VideoRecordUtil.deleteVideoFile(mCurrentGeneratePath);
                                }
                            }).start();
                        }
                    }
                    break;
                case MSG_VIDEO_PROGRESS_CHANGED:
                    // Progress is only logged, and only while in the foreground.
                    if (!bInBackgroud) {
                        int percent = msg.arg1;
                        LogF.e(TAG, "percent==" + percent);
                    }
                    break;
                case MSG_VIDEO_GENERATE_OVER:
                    // Dismisses the loading dialog and returns the generated path under PATH with
                    // RESULT_OK. It is skipped while in the background.
                    if (!bInBackgroud) {
                        dismissLoadingDialog();
                        Intent i = new Intent();
                        i.putExtra(PATH, mCurrentGeneratePath);
                        setResult(RESULT_OK, i);
                        VideoEditActivity.this.finish();
                    }
                    break;
                case MSG_VIDEO_PLAY_CHANGED:
                    // The player status arrives in arg1. Status 1 dismisses the loading dialog
                    // shown on selection and hides the play button, 3 shows the play button, 4
                    // shows a failure toast, and any other value is ignored.
                    int state = msg.arg1;
                    switch (state) {
                        case 1:
                            LoadingDialogDiss();
                            hidePlayBtn();
                            break;
                        case 3:
                            showPlayBtn();
                            break;
                        case 4:
                            Toast.makeText(VideoEditActivity.this, R.string.videoeffect_video_fail, Toast.LENGTH_SHORT)
                                    .show();
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or missing path falls back to the path saved earlier. A non-empty path is saved
        // so a later launch without the extra can reuse it.
        String tempPath = getIntent().getExtras().getString(PATH);
        if (TextUtils.isEmpty(tempPath)) {
            videoPath = VideoCommonInfo.getInstance().getVideoPath();
        } else {
            videoPath = tempPath;
            VideoCommonInfo.getInstance().setVideoPath(videoPath);
        }
        // Order matters: initView reads videoPath, which must already be resolved, and changeTheme
        // styles mThemeBtn and mFilterBtn, which initView looks up.
        setContentView(R.layout.activity_videoedit);
        initActionBar();
        initView();
        initPhoneCallListener();
        changeTheme();
    }

    private void changeTheme() {
        // With a custom theme, the drawables, colors and text color list come from the theme's
        // context and are also applied to the action bar, button bar and selector frame. The
        // default branch uses this app's own resources.
        if (!mThemeManager.isDefault) {

            Context remoteContext = mThemeManager.getThemeContext();
            Drawable drawable = mThemeManager
                    .getResourcesDrawable(R.drawable.video_record_actionbar_background_color);
            getActionBar().setBackgroundDrawable(drawable);
            LinearLayout linearLayoutBtn = (LinearLayout) findViewById(R.id.video_button_LL);
            linearLayoutBtn.setBackground(drawable);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.video_selector);
            frameLayout.setBackground(drawable);
            mBtnBackground = mThemeManager.getThemeColor(this, R.color.video_record_actionbar_bg);
            mBtnBackgroundSelect = mThemeManager.getResourcesDrawable(R.drawable.video_beautify_bottom_btn_bg_sel);
            int resID = mThemeManager.getResourcesID(remoteContext, R.drawable.video_edit_btn_text_color_sel);
            ColorStateList csl = remoteContext.getResources().getColorStateList(resID);
            mThemeBtn.setTextColor(csl);
            mFilterBtn.setTextColor(csl);
        } else {
            mBtnBackground = getResources().getColor(R.color.titlebar_bg);
            mBtnBackgroundSelect = getResources().getDrawable(R.drawable.video_beautify_bottom_btn_bg_sel);
        }
        // showView already ran inside initView, before these values were set, so the filter
        // button, which is active because mark starts at 2, gets its selected background here.
        mFilterBtn.setBackground(mBtnBackgroundSelect);

    }

    /**
     * Initialize ActionBar
     */
    private void initActionBar() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // The custom title-bar view is placed at the right and centered vertically.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        getActionBar().setTitle(getString(R.string.edit_video_title));
        // Custom ActionBar Layout
        getActionBar().setDisplayShowCustomEnabled(true);
        View v = getLayoutInflater().inflate(R.layout.cirlces_send_broadcast_titlebar_layout, null);
        getActionBar().setCustomView(v, lp);

        TextView textview = (TextView) v.findViewById(R.id.textview_send_broadcast_id);
        textview.setText(getString(R.string.circles_select_local_image_complete));
        // Pausing first shows the play button. getImage then hides the buttons only while
        // capturing, so they don't appear in the snapshot. A fresh output path is chosen on every
        // press, and the result is returned only when mIsPublish is true.
        textview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMovieState(false);
                mCurrentGeneratePath = getPhotoMovieGeneratePath();
                getImage();

                if (mIsPublish) {
                    // Return the result to the caller
                    goSendBroadcastActivity();
                }

            }
        });
    };

    /**
     * Initialize the UI elements
     */
    protected void initView() {
        // iniVideoView must follow the lookups because it resizes mVideoView. initAction comes
        // last because setLayoutScale and initList need layout_2 and the lists.
        mThemeSelectView = (HorizontalListView) findViewById(R.id.themelistview);
        mFilterSelectView = (HorizontalListView) findViewById(R.id.filterlistview);
        mVideoView = (VideoSurfaceView) findViewById(R.id.video_edit_preview_videoview);
        vPlayBtn = (ImageButton) findViewById(R.id.video_edit_preview_play);
        vSilencerBtn = (Button) findViewById(R.id.video_edit_silencer);
        mThemeBtn = (Button) findViewById(R.id.video_theme_btn);
        mFilterBtn = (Button) findViewById(R.id.video_filter_btn);
        layout_2 = (FrameLayout) findViewById(R.id.video_edit_play_area);
        iniVideoView();
        addListeners();
        initAction();
    }

    /**
     * Initialization data
     */
    private void initAction() {
        // A CANNEL extra of 0 or absent means "keep the saved origin". A non-zero extra replaces
        // it and is saved to VideoCommonInfo.
        if (getIntent().getIntExtra(CANNEL, 0) == 0) {
            CannelActivity = VideoCommonInfo.getInstance().getCannelActivity();
        } else {
            CannelActivity = getIntent().getIntExtra(CANNEL, SHOOTING);
            VideoCommonInfo.getInstance().setCannelActivity(CannelActivity);
        }
        if (CannelActivity == LOCALVIDEO_DRAFT) {
            RecordDes = getIntent().getStringExtra(VIDEO_DES);
            RecordTime = getIntent().getLongExtra(VIDEO_TIME, 0);

            if (getIntent().getStringExtra(EDITITEM) != null) {
                Status = getIntent().getStringExtra(EDITITEM);
            }
        }

        mIsPublish = getIntent().getBooleanExtra(KEYVALUE, mIsPublish);
        // Album items hide the silencer button, and every other origin shows it.
        if (CannelActivity == ALBUM) {
            vSilencerBtn.setVisibility(View.GONE);
        } else {
            vSilencerBtn.setVisibility(View.VISIBLE);
        }

        animationEnter = AnimationUtils.loadAnimation(this, R.anim.voide_beautify_button_enter);
        animationReEnter = AnimationUtils.loadAnimation(this, R.anim.video_beautify_button_reenter);
        // Sizing happens before initList, whose showView starts the enter animations.
        setLayoutScale();
        initList();
    }

    /**
     * Register a button click event
     */
    private void addListeners() {
        vPlayBtn.setOnClickListener(this);
        mThemeBtn.setOnClickListener(this);
        mFilterBtn.setOnClickListener(this);
        vSilencerBtn.setOnClickListener(this);
    }

    private void setLayoutScale() {
        // The play area's height becomes the shorter screen side. For example, a 1080x1920 screen
        // gives 1080. The screen width is stored in VideoCommonInfo for other users of it.
        int[] screenPxWH = VideoRecordUtil.getScreenWH(this);
        android.view.ViewGroup.LayoutParams layoutParams_2 = layout_2.getLayoutParams();
        layoutParams_2.height = screenPxWH[0] > screenPxWH[1] ? screenPxWH[1] : screenPxWH[0];
        layout_2.setLayoutParams(layoutParams_2);
        VideoCommonInfo.getInstance().setScreenWidth(screenPxWH[0]);
    }

    /**
     * Initialize SurfaceView
     */
    private void iniVideoView() {
        // The surface uses the same shorter-side height as the play area, e.g. 1080 on a 1080x1920
        // screen.
        int[] screenPxWH = VideoRecordUtil.getScreenWH(this);
        android.view.ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
        layoutParams.height = screenPxWH[0] > screenPxWH[1] ? screenPxWH[1] : screenPxWH[0];
        mVideoView.setLayoutParams(layoutParams);

        // Duration metadata is in milliseconds and integer division truncates it, e.g. 15600 gives
        // 15. A missing key makes Integer.valueOf throw NumberFormatException, an
        // IllegalArgumentException, which skips the remaining reads and keeps the fallbacks.
        mVideo_duration = 10;
        if (Build.VERSION.SDK_INT >= 10) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                LogF.d(TAG, "videoPath = " + videoPath);
                retriever.setDataSource(videoPath);
                mVideo_duration = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)).intValue() / 1000;
                mVideoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                mVideoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            } finally {
                try {
                    // Release runs in finally so the retriever is freed even when reading fails.
                    // Its own exceptions are only printed.
                    retriever.release();
                } catch (RuntimeException | java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }
        LogF.d(TAG, "mVideo_duration = " + mVideo_duration);
        LogF.d(TAG, "mVideoWidth = " + mVideoWidth);
        LogF.d(TAG, "mVideoHeight = " + mVideoHeight);
        // The activity is passed as the status listener, so player state changes come back through
        // onStatusChanged.
        mVideoView.initData(false, mVideo_duration, mVideoWidth, mVideoHeight, this);
    }

    @Override
    public void onStatusChanged(int status) {
        LogF.d(TAG, "status=============" + status);
        Message msg = mHandler.obtainMessage(MSG_VIDEO_PLAY_CHANGED, status, 0);
        mHandler.sendMessage(msg);
    }

    /**
     * Initialize theme effects, and special effects data, and set a listener
     */
    private void initList() {
        // A null parse result becomes an empty list, so the adapter and the later getSelectIndex
        // calls always have a list to work with.
        List<TemplateSelectorModel> themeDownItems = VideoEditInit.getInstance().parse(this,
                "videoeffectsconfig.xml", "theme");
        if (themeDownItems == null) {
            themeDownItems = new ArrayList<TemplateSelectorModel>();
        }
        mThemeSelectAdapter = new VideoThemeSelectorAdapter(this, themeDownItems);
        mThemeSelectView.setAdapter(mThemeSelectAdapter);
        restoreSoundTrack();
        // Highlights the stored position and refreshes the list before the selection listener is
        // attached.
        mThemeSelectAdapter.setSelectIndex(themeclickpostion);
        mThemeSelectAdapter.notifyDataSetChanged();
        mThemeSelectView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                // Each selection goes to SetThemeSelectItem with the model at that position.
                TemplateSelectorModel item = (TemplateSelectorModel) parent.getItemAtPosition(position);
                SetThemeSelectItem(position, item);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Filters are parsed from the same config file as themes, under the "filter" section.
        List<TemplateSelectorModel> filterDownItems = VideoEditInit.getInstance().parse(this,
                "videoeffectsconfig.xml", "filter");
        if (filterDownItems == null) {
            filterDownItems = new ArrayList<TemplateSelectorModel>();
        }
        mFilterSelectAdapter = new VideoThemeSelectorAdapter(this, filterDownItems);
        mFilterSelectView.setAdapter(mFilterSelectAdapter);
        restoreSoundTrack();
        mFilterSelectAdapter.setSelectIndex(filterclickpostion);
        mFilterSelectAdapter.notifyDataSetChanged();
        mFilterSelectView.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                TemplateSelectorModel item = (TemplateSelectorModel) parent.getItemAtPosition(position);
                SetFilterSelectItem(position, item);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Shows the list for the initial mark (the filter list) with its enter animation, and
        // scrolls to its highlighted item.
        showView(mark);

    }

    private void getImage() {
        // After clicking the next button, hide the preview pictures playback
        // and sound control buttons
        boolean issoundVisible = false;
        // Remembers which buttons were visible so only those are restored after the capture.
        if (vSilencerBtn.getVisibility() == View.VISIBLE) {
            vSilencerBtn.setVisibility(View.GONE);
            issoundVisible = true;
        }

        boolean isplayBtnVisible = false;
        if (vPlayBtn.getVisibility() == View.VISIBLE) {
            vPlayBtn.setVisibility(View.GONE);
            isplayBtnVisible = true;
        }

        // the screenshot of the special effects in center of the rectangle area
        // of the preview
        layout_2.setDrawingCacheEnabled(true);
        Bitmap drawingCache = layout_2.getDrawingCache();
        int bWidth = drawingCache.getWidth();
        int bHight = drawingCache.getHeight();
        Matrix m = new Matrix();
        float sx = (float)512 / bWidth;
        float sy = (float)512 / bHight;
        m.postScale(sx, sy);
        Bitmap bitmap = Bitmap.createBitmap(drawingCache, 0, 0, bWidth, bHight, m, true);
        // The scaled copy is separate from the cache, so the cache is recycled and caching is
        // turned off straight away.
        drawingCache.recycle();
        layout_2.setDrawingCacheEnabled(false);
        FileOutputStream fos = null;

        // After get image , show playBtn and soundBtn
        if (issoundVisible) {
            vSilencerBtn.setVisibility(View.VISIBLE);
        }
        if (isplayBtnVisible) {
            vPlayBtn.setVisibility(View.VISIBLE);
        }
        try {
            long mSystemTime = System.currentTimeMillis();

            // Each capture gets its own timestamped folder under VideoBeautifyCache. filename is
            // overwritten with the PNG path, which beginMovie and the result intent later pass on.
            // A newly created folder gets a no-media marker.
            SavePath = VideoUtil.getVideoBeautifyPath() + "/" + "VideoBeautifyCache" + "/" + mSystemTime + "/";
            LogF.d(TAG, "SavePah===--------------" + SavePath);
            filename = SavePath + "beautify" + ".png";
            File dir = new File(SavePath);
            File files = new File(filename);
            if (!dir.exists()) {
                dir.mkdirs();
                LogF.d(TAG, "path=========" + dir);
                TemplateUtil.insertNoMediaFile(dir);
            }
            if (!files.exists()) {
                files.createNewFile();
            }
            // PNG is lossless, so the quality value 100 has no effect. The stream is closed only
            // on the success path.
            fos = new FileOutputStream(files);
            if (null != fos) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The scaled bitmap is recycled whether or not the save succeeded.
            bitmap.recycle();
        }
    }

    /**
     * Folder of the last snapshot, removed by deletePicFiles when the publish request returns.
     */
    private String SavePath;

    private void setCartoonPosition() {
    }

    /**
     * From filtrate select list to CLICK after accession
     */
    protected void SetFilterSelectItem(int postion, TemplateSelectorModel mItem) {
        // Highlights the item and records its position and name, even when its materials later
        // fail the checks.
        mFilterSelectAdapter.setSelectIndex(postion);
        mFilterSelectAdapter.notifyDataSetChanged();
        filterclickpostion = postion;
        filename = mItem.getName();
        // Only items with status 0 or 3 are checked and played. Filter items with any other status
        // get no further handling.
        if (mItem.getStatus() == 0
                || mItem.getStatus() == 3) {
            // Check the theme material package in the sd card has complete
            TemplateUtil.TemplateMaterialsModel mMaterialsModel = new TemplateUtil.TemplateMaterialsModel();
            // TemplateUtil fills mMaterialsModel with the paths it finds under the item's material
            // directory. The checks below compare those paths against what the item declares.
            filterMaterialDir = getFilterMaterialDir(filterclickpostion);
            TemplateUtil.getTemplateMaterialsSDPath(filterMaterialDir, mMaterialsModel,
                    mItem.getConfigXMLName(), mItem.getAudioName(), null, mItem.getMaterialImages(),
                    mItem.getMaterialVideos());
            ArrayList<String> themeImages = mMaterialsModel.getImagesPath();
            ArrayList<String> themeVideos = mMaterialsModel.getVideosPath();
            mCurrentAudioSDPath = mMaterialsModel.getAudioPath();
            mCurrentChooseXMLPath = mMaterialsModel.getXmlPath();
            // If the configuration file is empty, audio file is empty, the
            // media library is empty, the play will fail
            if ((!TextUtils.isEmpty(mItem.getConfigXMLName()) // The subject XML file is empty
                    && TextUtils.isEmpty(mCurrentChooseXMLPath))
                    || (!TextUtils.isEmpty(mItem.getAudioName()) // The theme audio file is empty
                    && TextUtils.isEmpty(mCurrentAudioSDPath))
                    || (mItem.getMaterialImages() != null // Pictures array elements are not equal
                    && mItem.getMaterialImages().size() > 0
                    && (themeImages == null || mItem.getMaterialImages().size() != themeImages
                            .size()))
                    || (mItem.getMaterialVideos() != null // Video array element elements are not equal
                    && mItem.getMaterialVideos().size() > 0
                    && (themeVideos == null || mItem.getMaterialVideos().size() != themeVideos
                            .size()))) {
                // For status 0 items the local template reference is also reset through
                // VideoEditInit.
                if (mItem.getStatus() == 0) {
                    VideoEditInit.getInstance().saveLocalTemplateRef(this,
                            0, null);
                }
                Toast.makeText(this, R.string.template_file_loss, Toast.LENGTH_SHORT).show();
            } else {
            	// The loading dialog stays up until the player reports status 1. Filters play
            	// mFilterSoundTrackPath rather than the material audio found above.
            	LoadingDialogShow();
                PlayAudioUtils.addSoundTrack(this, mFilterSoundTrackPath);
                mVideoView.setVideoEffectXMLTemplate(mCurrentChooseXMLPath);
                mVideoView.setVideoEffectMaterialDir(filterMaterialDir);
                changeMovieState(true);
            }
        }
    }

    /**
     * From themes list select to click after accession
     */
    protected void SetThemeSelectItem(int postion, TemplateSelectorModel mItem) {
        // Like the filter path, but the audio comes from the item's soundtrack name when that file
        // exists.
        mThemeSelectAdapter.setSelectIndex(postion);
        mThemeSelectAdapter.notifyDataSetChanged();
        themeclickpostion = postion;
        themename = mItem.getName();
        if (mItem.getStatus() == 0
                || mItem.getStatus() == 3) {
            // Check the theme material package in the sd card has complete
            TemplateUtil.TemplateMaterialsModel mMaterialsModel = new TemplateUtil.TemplateMaterialsModel();
            themeMaterialDir = getThemeMaterialDir(themeclickpostion);
            TemplateUtil.getTemplateMaterialsSDPath(themeMaterialDir, mMaterialsModel,
                    mItem.getConfigXMLName(), mItem.getAudioName(), null, mItem.getMaterialImages(),
                    mItem.getMaterialVideos());
            ArrayList<String> themeImages = mMaterialsModel.getImagesPath();
            ArrayList<String> themeVideos = mMaterialsModel.getVideosPath();
            mCurrentAudioSDPath = mMaterialsModel.getAudioPath();
            mCurrentChooseXMLPath = mMaterialsModel.getXmlPath();
            // The item's soundtrack replaces the material audio. If that name is empty or the file
            // doesn't exist, the material audio found by TemplateUtil is used again.
            mCurrentAudioSDPath = mItem.getSoundTrackName();
            File soundTrackFile = null;
            boolean deleteSoundTrack = TextUtils.isEmpty(mCurrentAudioSDPath)
                    || (soundTrackFile = new File(mCurrentAudioSDPath)) == null
                    || !soundTrackFile.exists();
            if (deleteSoundTrack) {
                mCurrentAudioSDPath = mMaterialsModel.getAudioPath();
            }
            // If the configuration file is empty, audio file is empty, the
            // media library is empty, the play will fail
            if ((!TextUtils.isEmpty(mItem.getConfigXMLName()) // The subject XML file is empty
                    && TextUtils.isEmpty(mCurrentChooseXMLPath))
                    || (!TextUtils.isEmpty(mItem.getAudioName()) // The theme audio file is empty
                    && TextUtils.isEmpty(mCurrentAudioSDPath))
                    || (mItem.getMaterialImages() != null // Pictures array elements are not equal
                    && mItem.getMaterialImages().size() > 0
                    && (themeImages == null || mItem.getMaterialImages().size() != themeImages
                            .size()))
                    || (mItem.getMaterialVideos() != null // Video array element elements are not equal
                    && mItem.getMaterialVideos().size() > 0
                    && (themeVideos == null || mItem.getMaterialVideos().size() != themeVideos
                            .size()))) {
                if (mItem.getStatus() == 0) {
                    VideoEditInit.getInstance().saveLocalTemplateRef(this,
                            0, null);
                }
                Toast.makeText(this, R.string.template_file_loss, Toast.LENGTH_SHORT).show();
            } else {
            	LoadingDialogShow();
                PlayAudioUtils.addSoundTrack(this, mCurrentAudioSDPath);
                mVideoView.setVideoEffectXMLTemplate(mCurrentChooseXMLPath);
                mVideoView.setVideoEffectMaterialDir(themeMaterialDir);
                changeMovieState(true);
            }
        } else {
            // Theme items that aren't status 0 or 3 are set to status 2 and the list is redrawn,
            // without playing.
            mItem.setStatus(2);
            mThemeSelectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Status 0 items use <theme path><index>/materials/. Other items use the download name without
     * a trailing ".zip", e.g. index 5 with "pack.zip" gives <theme path>5/pack/. A name of exactly
     * ".zip" is kept whole because the length must exceed 4.
     */
    private String getThemeMaterialDir(int themeclickpostion2) {
        String path = "";
        if (mThemeSelectAdapter != null && themeclickpostion2 >= 0
                && mThemeSelectAdapter.getCount() > themeclickpostion2) {
            TemplateSelectorModel model = mThemeSelectAdapter
                    .getItem(themeclickpostion2);
            if (model.getStatus() == 0) {
                path = InitCategoryUtil.getThemePath() + model.getIndex() + "/"
                        + "materials" + "/";
            } else {
                String zipFileName = model.getResDownloadName();
                if (zipFileName.endsWith(".zip")
                        && zipFileName.length() > 4) {
                    zipFileName = zipFileName.substring(0,
                            zipFileName.length() - 4);
                }
                path = InitCategoryUtil.getThemePath() + model.getIndex() + "/" + zipFileName + "/";
            }
        }
        return path;
    }

    /**
     * Same rules as getThemeMaterialDir but rooted at the filter path. An out-of-range position
     * yields an empty string, which setMaterials then replaces with the filter defaults.
     */
    private String getFilterMaterialDir(int filterclickpostion2) {
        String path = "";
        if (mFilterSelectAdapter != null && filterclickpostion2 >= 0
                && mFilterSelectAdapter.getCount() > filterclickpostion2) {
            TemplateSelectorModel model = mFilterSelectAdapter
                    .getItem(filterclickpostion2);
            if (model.getStatus() == 0) {
                path = InitCategoryUtil.getFilterPath() + model.getIndex() + "/"
                        + "materials" + "/";
            } else {
                String zipFileName = model.getResDownloadName();
                if (zipFileName.endsWith(".zip")
                        && zipFileName.length() > 4) {
                    zipFileName = zipFileName.substring(0,
                            zipFileName.length() - 4);
                }
                path = InitCategoryUtil.getFilterPath() + model.getIndex() + "/" + zipFileName + "/";
            }
        }
        return path;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_edit_preview_play) { // Play the
                                                         // video(视频编辑状态:点击后播放视频)
            if (mCountOfClickPlayButton == 0) {
            }
            // Play applies default materials if needed, starts playback and hides the button.
            changeMovieState(true);
            mCountOfClickPlayButton++;
        } else if (v.getId() == R.id.video_theme_btn) { // "Theme" button
            // The theme and filter tabs only switch lists and don't change what is playing.
            this.showView(1);
        } else if (v.getId() == R.id.video_filter_btn) { // "Filter" button(滤镜开关)
            this.showView(2);
        } else if (v.getId() == R.id.video_edit_silencer) { // "Delete original
                                                            // audio " button
                                                            // (删除原声开关)
            mMute = !mMute;
            PlayAudioUtils.setMute(this, mMute);
            if (mMute) {
                vSilencerBtn.setBackgroundResource(R.drawable.sns_publish_video_edit_clearvoice_off);
                Toast.makeText(this, R.string.close_ori_voice, Toast.LENGTH_SHORT).show();
            } else {
                vSilencerBtn.setBackgroundResource(R.drawable.sns_publish_video_edit_clearvoice_on);
                Toast.makeText(this, R.string.open_ori_voice, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Movie control state changes
     * 
     * @param isPlay true to play, false to pause
     */
    private void changeMovieState(boolean isPlay) {
        // Play goes through setMaterials first so the view never starts without a template. Pause
        // shows the play button, which also resets the click count.
        if (isPlay) {
            setMaterials();
            mVideoView.playVideo();
            hidePlayBtn();
        } else {
            showPlayBtn();
            mVideoView.pauseVideo();
        }
    }

    /**
     * Set the corresponding video special effects or theme material
     */
    private void setMaterials() {
        // Defaults are applied only for the active list when no XML path is chosen or that list's
        // material directory is empty. Otherwise the template and directory already set on the
        // view are kept.
        switch (mark) {
            case 1:
                if (TextUtils.isEmpty(mCurrentChooseXMLPath) || TextUtils.isEmpty(themeMaterialDir)) {
                    mVideoView.setVideoEffectXMLTemplate(mDefaultThemeXmlPath);
                    mVideoView.setVideoEffectMaterialDir(mDefaultThemeMaterialsPath);
                    break;
                }
                break;
            case 2:
                if (TextUtils.isEmpty(mCurrentChooseXMLPath) || TextUtils.isEmpty(filterMaterialDir)) {
                    mVideoView.setVideoEffectXMLTemplate(mDefaultFilterXmlPath);
                    mVideoView.setVideoEffectMaterialDir(mDefaultFilterMaterialsPath);
                    break;
                }
                break;
        }
    }

    /**
     * Hide the play button
     */
    private void hidePlayBtn() {
        LogF.d(TAG, "hidePlayBtn: ");
        vPlayBtn.setVisibility(View.GONE);
    }

    private void showPlayBtn() {
        LogF.d(TAG, "showPlayBtn: ");
        vPlayBtn.setVisibility(View.VISIBLE);
        mCountOfClickPlayButton = 0;
    }

    /**
     * Show the theme (1) or filter (2) selector list
     * 
     * @param index the list to show
     */
    private void showView(int index) {
        // mark changes before anything else, so later loads, material checks and soundtrack
        // results follow the tab just chosen.
        mark = index;
        View outGoingView = null;
        View inComingView = null;
        SetBottomMenuBg(mark); // Set the background color of the corresponding index
        // The theme list is checked first, so if both were visible it would be treated as the
        // outgoing one.
        if (mThemeSelectView.getVisibility() == View.VISIBLE)
            outGoingView = mThemeSelectView;
        else if (mFilterSelectView.getVisibility() == View.VISIBLE)
            outGoingView = mFilterSelectView;
        switch (index) {
            case 1:
                inComingView = mThemeSelectView;
                break;
            case 2:
                inComingView = mFilterSelectView;
                break;
        }
        // Choosing the tab already shown only replays the re-enter animation and keeps the
        // visibility unchanged.
        if (inComingView == outGoingView) { // Refresh
            inComingView.startAnimation(animationReEnter);
        } else {
            if (null != outGoingView) {
                outGoingView.setAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.video_beautify_button_exit));
                outGoingView.setVisibility(View.GONE);
            }
            inComingView.startAnimation(animationEnter);
            inComingView.setVisibility(View.VISIBLE);
        }

        // After switching, each list scrolls back to its highlighted item.
        switch (index) {
            case 1:
                mThemeSelectView.setSelection(mThemeSelectAdapter.getSelectIndex());
                break;
            case 2:
                mFilterSelectView.setSelection(mFilterSelectAdapter.getSelectIndex());
                break;
        }
    }
    
    private void SetBottomMenuBg(int index) {
        // Both tabs are reset to the plain color and unselected before the active one gets the
        // selected drawable, so exactly one tab is highlighted for index 1 or 2.
        mThemeBtn.setBackgroundColor(mBtnBackground);
        mFilterBtn.setBackgroundColor(mBtnBackground);
        mThemeBtn.setSelected(false);
        mFilterBtn.setSelected(false);
        switch (index) {
            case 1:
                mThemeBtn.setBackground(mBtnBackgroundSelect);
                mThemeBtn.setSelected(true);
                break;
            case 2:
                mFilterBtn.setBackground(mBtnBackgroundSelect);
                mFilterBtn.setSelected(true);
                break;
        }
    }

    @Override
    public void onVideoPercentChanged(int currentPercent) {
        // Encoding progress is forwarded as arg1 to be handled on the handler's thread.
        Message msg = mHandler.obtainMessage(MSG_VIDEO_PROGRESS_CHANGED, currentPercent, 0);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onVideoGeneratingOver() {
        // Completion is forwarded so the result is set and the activity finishes through the
        // handler.
        Message msg = mHandler.obtainMessage(MSG_VIDEO_GENERATE_OVER, 0, 0);
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 with RESULT_OK deletes the generated movie file through
            // MSG_RESET_VIDEO.
            case 1:
                if (resultCode == RESULT_OK) {
                    mHandler.sendEmptyMessage(MSG_RESET_VIDEO);
                }
                break;

            case REQUEST_CODE_SOUNDTRACK:
                // A soundtrack result is kept in musicUrl and applies to playback only while the
                // filter list is active.
                if (resultCode != RESULT_CANCELED && data != null) {
                    musicUrl = data.getStringExtra(INTENT_SOUNDTRACK_URL);
                    switch (mark) {
                        case 2:
                            mFilterSoundTrackPath = musicUrl;
                            break;
                    }
                }
                break;
            case REQUEST_CODE_DECORATOR:
                if (resultCode != RESULT_CANCELED && data != null) {
                    int type = data.getIntExtra(INTENT_DECORATOR_TYPE, 1);
                    String index = data.getStringExtra(INTENT_DECORATOR_INDEX);
                    String imageName = data.getStringExtra(INTENT_DECORATOR_IMAGENAME);
                    dType = type;
                    dName = imageName;
                    dIndex = index;
                }
                break;

            // The snapshot folder is deleted whatever the publish result code is.
            case REQUEST_CODE_PUBLISH:
                deletePicFiles();
                break;
        }
    }

    /**
     * Removes the whole timestamped snapshot folder, not just the PNG. Nothing happens before the
     * first capture.
     */
    private void deletePicFiles() {
        if (!TextUtils.isEmpty(SavePath)) {
            File file = new File(SavePath);
            FileUtil.deleteFileDir(file);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other audio playback is paused, then the source is reloaded after 10 ms, giving the view
        // time to be ready.
        VideoUtil.pauseAudioPlayback(this);
        bInBackgroud = false; // load resource
        mHandler.sendEmptyMessageDelayed(MSG_VIDEO_LOAD_SHOW, 10);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The audio instance is destroyed and playback paused. MSG_VIDEO_LOAD_SHOW in onResume
        // sets the audio file up again.
        PlayAudioUtils.destroyAudioInstance(this);
        bInBackgroud = true; // Release resources
        changeMovieState(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops call-state updates with LISTEN_NONE and drops pending load messages. Other message
        // types already queued are left in place.
        LoadingDialogDiss();
        if (mPhoneStateListener != null) {
            TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            telManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mHandler != null) {
            mHandler.removeMessages(MSG_VIDEO_LOAD_SHOW);
            mHandler.removeMessages(MSG_VIDEO_LOAD_SUCC);
        }
    }

    /**
     * Needs mCurrentGeneratePath and filename to be set first, which the complete button's
     * getImage flow does. The encoder receives the view's current template and directory, the
     * clip's duration and its size.
     */
    public void beginMovie(VideoConvert.VideoGenerateListener videoGenerateListener) {
        String[] filenames = new String[] {videoPath};
        VideoUtils.beginMovieEncoding(VideoEditActivity.this, mCurrentGeneratePath, null, filename,
                mVideoView.getVideoEffectMaterialDir(),
                mVideoView.getVideoEffectXMLTemplate(), filenames, null, mVideo_duration, mVideoWidth, mVideoHeight,
                videoGenerateListener);
    }

    public void stopMovie() {
        VideoUtils.pauseMovieEncoding(VideoEditActivity.this);
    }

    /**
     * Returns everything needed to encode later: output path, snapshot path, material dir,
     * template, the source clip array, duration in seconds, width and height.
     */
    private void goSendBroadcastActivity() {
        String[] videos = new String[] {videoPath};
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_CURRENT_PATH, mCurrentGeneratePath);
        intent.putExtra(EXTRA_RESULT_FILE_NAME, filename);
        intent.putExtra(EXTRA_RESULT_VIDEO_EFFECT_MATERIAL_DIR, mVideoView.getVideoEffectMaterialDir());
        intent.putExtra(EXTRA_RESULT_VIDEO_EFFECT_XML_TEMPLATE, mVideoView.getVideoEffectXMLTemplate());
        intent.putExtra(EXTRA_RESULT_VIDEO_VIDEOS, videos);
        intent.putExtra(EXTRA_RESULT_VIDEO_DURATION, mVideo_duration);
        intent.putExtra(EXTRA_RESULT_VIDEO_WIDTH, mVideoWidth);
        intent.putExtra(EXTRA_RESULT_VIDEO_HEIGHT, mVideoHeight);
        setResult(RESULT_OK, intent);
        finish();
    }

    private boolean mIsRestore = false;

    /**
     * While mark is 2, copies the last soundtrack URL into the filter soundtrack. mIsRestore is
     * set and cleared within the same call.
     */
    private void restoreSoundTrack() {
        boolean isNull = TextUtils.isEmpty(musicUrl);
        mIsRestore = true;
        if (mIsRestore) {
            switch (mark) {
                case 2:
                    mFilterSoundTrackPath = musicUrl;
                    break;
                default:
                    break;
            }
            mIsRestore = false;
        }
    }

    /**
     * Builds <resource dir>/<name from the timestamp>.mp4. mkdir creates only the last folder
     * level, and the file itself isn't created here.
     */
    private String getPhotoMovieGeneratePath() {
        long mSystemTime = System.currentTimeMillis();
        StringBuilder mName = new StringBuilder();
        mName.append(VideoUtil.getVideoResourcePath());
        mName.append("/");
        File file = new File(mName.toString());
        if (!file.exists()) {
            file.mkdir();
        }
        mName.append(VideoRecordUtil.createName(mSystemTime));
        mName.append(".mp4");
        return mName.toString();
    }

    /**
     * Shown when a valid item starts playing and dismissed on player status 1 or in onDestroy.
     */
    private void LoadingDialogShow() {
        showLoadingDialog(R.string.loading_datas);
    }

    private void LoadingDialogDiss() {
        dismissLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Does for calls what onPause and onResume do for the lifecycle. Ringing releases audio and
     * pauses, idle reloads the source after 10 ms, and off-hook changes nothing.
     */
    class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    VideoUtil.pauseAudioPlayback(VideoEditActivity.this);
                    bInBackgroud = false; // load resource
                    mHandler.sendEmptyMessageDelayed(MSG_VIDEO_LOAD_SHOW, 10);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    PlayAudioUtils.destroyAudioInstance(VideoEditActivity.this);
                    bInBackgroud = true; // Release resources
                    changeMovieState(false);
                    break;
                default:
                    break;
            }
        }

    }

    private PhoneStateListener mPhoneStateListener;

    /**
     * Registered once from onCreate and kept in mPhoneStateListener so onDestroy can unregister
     * the same instance.
     */
    private void initPhoneCallListener() {
        PhoneStateListener listener = new MyPhoneStateListener();
        mPhoneStateListener = listener;
        TelephonyManager telManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        telManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
