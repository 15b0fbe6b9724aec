/*
 * Lets the user pick photos and videos from device storage in an album-grouped grid, and returns
 * the choice to the calling screen as an activity result. Once storage permission is granted, a
 * background thread queries MediaStore and appends rows to the shared list
 * ImageFragment.mAllMediaItems. The same thread copies those rows into the static mAllMediaItems,
 * groups them into MediaSet albums and posts the albums to mHandler, which shows album 0. A second
 * handler, given to the grid adapter, reacts to UI-update and start-camera messages and keeps the
 * send and preview buttons in step with the selection count. Preview, camera and video-recorder
 * screens report back through onActivityResult, where chosen images get cached micro thumbnails
 * and, above 500000 bytes, a downscaled JPEG copy before the result is passed on.
 */
package com.welravio.rcs.ui.activity.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.ui.activity.VideoRecordActivity;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.adapter.gallery.AlbumCoverAdapter;
import com.welravio.rcs.ui.adapter.gallery.GalleryGridViewAdapter;
import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.ui.adapter.gallery.MediaSet;
import com.welravio.rcs.ui.dialog.AlertDialog;
import com.welravio.rcs.ui.fragment.message.ImageFragment;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MD5Util;
import com.welravio.rcs.util.ThumbUtils;
import com.cmcc.cmrcs.android.ui.utils.ThumbnailUtils;
import com.welravio.rcs.util.YoushuUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Per-screen state lives in instance fields, but item lists are shared through static fields of
 * this class and of ImageFragment, so they outlive any one instance and other screens read and
 * write them.
 */
public class ImageGalleryGridUI extends BaseActivity implements View.OnClickListener {

    /**
     * Longest album name shown in the selector label; formatString cuts anything longer and adds
     * an ellipsis.
     */
    private static final int STR_MAX_CHAR_COUNT = 8;
    /**
     * Request code for the system camera; handled in onActivityResult, which then opens
     * GalleryActivityChanged with the new photo.
     */
    public static final int OPEN_CAMERA_REQUEST = 101;
    /**
     * Request code for VideoRecordActivity; its result carries a MediaSet under "key_image_list".
     */
    public static final int OPEN_VIDEO_REQUEST = 102;
    /**
     * Cap used when the intent carries no KEY_MAX_MEDIA_SIZE; it feeds both mMaxNum and allNum.
     */
    public static final int DEFAULT_MAX_PIC_SIZE = 9;
    /**
     * Image MIME types, used as the default mMime for type 0 and written literally into the scan
     * selection in getMediaList.
     */
    public static final String[] DEFAULT_IMAGE_MIME = new String[]{
            "image/jpeg", "image/jpg", "image/png", "image/bmp", "image/gif"
    };
    /**
     * Video MIME types, used as the default mMime for type 1 and also written literally into the
     * scan selection.
     */
    public static final String[] DEFAULT_VIDEO_MIME = new String[]{
            "video/mp4", "video/3gpp"
    };
    /**
     * Request code for every GalleryActivityChanged launch (preview button, item preview, camera
     * follow-up). It has the same value as WHAT_NOTIFY_START_CAMERA and SCAN_FIAL, but they do not
     * clash because each is matched in a different callback.
     */
    public static final int DESTORYACTIVITY = 2;
    /**
     * Extension given to camera file names built from the current time in milliseconds.
     */
    public static String FILE_NAME_EXTENSION_MESSAGE_IMAGE = ".jpg";
    /**
     * 拍照启动
     */
    public static final int WHAT_NOTIFY_START_CAMERA = 2;
    /**
     * 更新UI
     */
    public static final int WHAT_NOTIFY_UI_UPDATE = 1;
    /**
     * Static list of every scanned item, in the order of the combined album; cleared at the start
     * of each scan and read by getSelectNum and by the preview-return branch of onActivityResult.
     */
    public  static  ArrayList<MediaItem> mAllMediaItems = new ArrayList<>();
    public static final int SCAN_OK = 1;
    public static final int SCAN_FIAL = 2;
    public static final int CHECK_SDCARD = 3;
    private static final String TAG = ImageGalleryGridUI.class.getSimpleName();
    /**
     * Static list that initData empties on each launch, since a static field keeps its contents
     * from earlier instances.
     */
    public static ArrayList<MediaItem> mSelectMediaItems = new ArrayList<>();
    public static final String KEY_MAX_MEDIA_SIZE = "key_max_pic_size";
    public static final String KEY_MEDIA_TYPE = "key_media_type";
    public static final String KEY_CANCEL = "key_cancel";
    /**
     * 媒体类型
     */
    public static final String KEY_MIME = "key_mime";
    /**
     * 发送按钮
     */
    private TextView mSend;
    private GridView mGridView;

    private GalleryGridViewAdapter mAdapter;

    private AlbumCoverAdapter mAlbumAdapter;

    /**
     * 拍照图片暂存文件
     */
    public File mCameraPicture;

    /**
     * 预览按钮
     */
    private View mPreview;
    /**
     * Maximum shown as the second number in the send label, such as "3/9" style text built from
     * the format resource.
     */
    private int mMaxNum = 0;
    //相册名
    private TextView mAlbumName;
    /**
     * 按相册名分组的图片集合
     */
    private HashMap<String, MediaSet> mGroupMap = new HashMap<>();
    /**
     * 图片分组集合
     */
    private List<MediaSet> mMediaSetList = new ArrayList<>();
    //当前选择的相册的位置
    private int selectAlbumPosition;
    /**
     * Read from the same intent extra as mMaxNum; passed to every grid adapter as its selection
     * limit.
     */
    private int allNum = -1;
    /**
     * Selection flags of ImageFragment.mAllMediaItems captured at the end of a scan, by index;
     * back and cancel paths write them back so changes made here are undone.
     */
    private List<Boolean> selectionStates = new ArrayList<Boolean>();


    /**
     * Time of the last preview launch, shared by the preview button and preview() to ignore a
     * second tap within 1000 ms.
     */
    private long lastClick;


    /**
     * 204800 bytes, that is 200 * 1024; images larger than this are downsampled toward 720 x 1280
     * before being written.
     */
    private static final long SIZE_200K = 204800;
    private TextView mTakeMediaTip;

    private View loadingPanel;

    /**
     * 0:表示是图片
     * 1：表示是视频
     */
    private int mMediaType;

    /**
     * MIME list from the intent or, when absent, the default for mMediaType; only getSearchString
     * reads it.
     */
    private String[] mMime;


    private ImageView animatedImageView;

    /**
     * Handler built in initView and handed to each GalleryGridViewAdapter; it is distinct from
     * mHandler, which only receives scan results.
     */
    private Handler handler;


    /**
     * Set true when a scan starts and false on back, cancel and send; the scan loop checks it per
     * row, so clearing it stops further rows from being read or added.
     */
    private boolean startQuery = false;

    /**
     * 媒体扫描完成后刷新界面
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCAN_OK) {
                // Replaces the album list with the scan result. Index 0 always holds the combined
                // set, so setAlbum(0) below has an entry to show even when no media was found.
                mMediaSetList = (List<MediaSet>) msg.obj;
                loadingPanel.setVisibility(View.INVISIBLE);
                // Both branches show album 0; only the empty-state tip differs.
                if (mAllMediaItems.size() <= 0) {
                    mTakeMediaTip.setVisibility(View.VISIBLE);
                    setAlbum(0);
                } else {
                    mTakeMediaTip.setVisibility(View.INVISIBLE);
                    setAlbum(0);
                }
                // Selections made before this scan are kept in the item objects, so the label is
                // rebuilt here. For images with 3 selected and a cap of 9, the format resource
                // receives 3 and 9; videos get a fixed label.
                if (getSelectNum() > 0) {
                    mSend.setEnabled(true);
                    if (mMediaType == 0) {
                        String textSend = String.format(getString(
                                R.string.gallery_public_platform_send_number), getSelectNum(),
                                mMaxNum);
                        mSend.setText(textSend);
                    } else if (mMediaType == 1) {
                        mSend.setText(R.string.gallery_send);
                    }
                    mPreview.setEnabled(true);
                    mSend.setEnabled(true);
                } else {
                    mSend.setText(R.string.gallery_confirm_send);
                    mPreview.setEnabled(false);
                }
            } else if (msg.what == SCAN_FIAL) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.gallery_preview_no_image), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Byte threshold above which a non-GIF image gets a compressed "big" copy before sending.
     */
    private int POST_PIC_SIZE = 500000;


    @Override
    public void initTitle() {
        super.initTitle();
        mActionBar = getActionBar();
        if(mActionBar!=null){
            mActionBar.setCustomView(R.layout.action_bar_base);
            ((TextView)mActionBar.getCustomView().findViewById(R.id.textview_action_bar_title)).
                    setText(getString(R.string.gallery_choose_photo));
            mSend =  findViewById(R.id.gallery_image_grid_send_tv);
            mSend.setOnClickListener(this);
            mSend.setText(R.string.gallery_confirm_send);
            mActionBar.getCustomView().findViewById(R.id.btn_action_bar_base_back).setOnClickListener(this);
        }else {
        ((TextView)findViewById(R.id.textview_action_bar_title)).
                    setText(getString(R.string.gallery_choose_photo));
            mSend =  findViewById(R.id.gallery_image_grid_send_tv);
            mSend.setOnClickListener(this);
            mSend.setText(R.string.gallery_confirm_send);
            findViewById(R.id.btn_action_bar_base_back).setOnClickListener(this);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both limits come from one extra; mMediaType 0 means images and 1 means videos,
        // defaulting to images.
        mMaxNum = getIntent().getIntExtra(KEY_MAX_MEDIA_SIZE, DEFAULT_MAX_PIC_SIZE);
        mMediaType = getIntent().getIntExtra(KEY_MEDIA_TYPE, 0);

        mMime = getIntent().getStringArrayExtra(KEY_MIME);

        // Defaults apply only when the caller passed no MIME list; a type other than 0 or 1 leaves
        // mMime null.
        if (mMime == null) {
            if (mMediaType == 0) {
                mMime = DEFAULT_IMAGE_MIME;
            } else if (mMediaType == 1) {
                mMime = DEFAULT_VIDEO_MIME;
            }
        }

        allNum = getIntent().getIntExtra(KEY_MAX_MEDIA_SIZE, DEFAULT_MAX_PIC_SIZE);

        // Static list from a previous launch would otherwise still hold its entries.
        mSelectMediaItems.clear();

    }

    /**
     * Maps type 0 to the external images URI and 1 to the external videos URI; any other type
     * gives null.
     */
    private Uri getMediaUri(int mediaType) {
        Uri uri = null;

        switch (mediaType) {
            case 0:
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case 1:
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
        }

        return uri;
    }

    /**
     * Builds a selection from the fields mMime and mMediaType, with one "=?" placeholder per mMime
     * entry joined by "or". For two video types the result is "(mime_type=? or mime_type=?) and
     * duration>0 and resolution is not NULL"; the caller must bind one argument per placeholder.
     */
    private String getSearchString(String[] strings, int mediaType) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("(" + MediaStore.Images.Media.MIME_TYPE);
        // The first column name is appended before the loop, so each pass closes the previous term
        // with "=?" and opens the next; the final "=?)" is added below.
        for (int i = 1; i < mMime.length; i++) {
            stringBuffer.append("=? or " + MediaStore.Images.Media.MIME_TYPE);
        }

        if (mMediaType == 0) {
            // For this one Build.BRAND value, images are filtered on size only, without the width
            // and height tests used elsewhere.
            if ("Coolpad".equals(Build.BRAND)) {
                stringBuffer.append("=?)")
                        .append(" and " + MediaStore.Images.Media.SIZE + ">0");
            } else {
                stringBuffer.append("=?)")
                        .append(" and " + MediaStore.Images.Media.WIDTH + ">0")
                        .append(" and " + MediaStore.Images.Media.HEIGHT + ">0")
                        .append(" and " + MediaStore.Images.Media.SIZE + ">0");
            }

        } else if (mMediaType == 1) {
            // Videos must have a positive duration and a resolution value to match.
            stringBuffer.append("=?)").append(" and " + MediaStore.Video.Media.DURATION + ">0")
                    .append(" and " + MediaStore.Video.Media.RESOLUTION + " is not NULL");
        }

        return stringBuffer.toString();
    }

    /**
     * Starts the loading animation on the calling thread, then scans on a new thread and reports
     * through mHandler with SCAN_OK. Must run on the UI thread, since it touches views before
     * starting the thread.
     */
    private void getMediaList() {

        loadingPanel.setVisibility(View.VISIBLE);
        // The progress view's drawable must be an AnimationDrawable or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) animatedImageView.getDrawable();
        animationDrawable.start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set inside the worker so a back or send that clears the flag stops this loop.
                startQuery = true;
                mAllMediaItems.clear();
                final List<MediaSet> albums = new ArrayList<>();
                Cursor cursor = null;
                Uri files = MediaStore.Files.getContentUri("external");
                ContentResolver contentResolver = getContentResolver();

                StringBuffer stringBuffer = new StringBuffer();
                String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC ";

                // Produces "(media_type=1 OR media_type=3) AND (mime_type = 'image/jpeg' OR ... OR
                // mime_type = 'video/3gpp' )", using the platform values for the image and video
                // media types.
                stringBuffer.append("(").append(MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                        + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                        + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                        + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                stringBuffer.append(") AND (");
                // Every image term ends in " OR " because the video terms always follow; the video
                // loop omits the separator only after its last term.
                for (int i = 0; i < DEFAULT_IMAGE_MIME.length; i++) {
                    stringBuffer.append(MediaStore.Files.FileColumns.MIME_TYPE).
                            append(" = '").append(DEFAULT_IMAGE_MIME[i]).append("' OR ");
                }
                for (int i = 0; i < DEFAULT_VIDEO_MIME.length; i++) {
                    stringBuffer.append(MediaStore.Files.FileColumns.MIME_TYPE).
                            append(" = '").append(DEFAULT_VIDEO_MIME[i]).append("'");
                    if (i < DEFAULT_VIDEO_MIME.length - 1) {
                        stringBuffer.append(" OR ");
                    }
                }
                stringBuffer.append(" )");
                LogF.d(TAG, "sql:" + stringBuffer.toString());
                try {
                    // The sort string carries a "LIMIT -1 OFFSET n" clause, so no row cap applies
                    // and the provider skips the first n newest rows, where n is the current size
                    // of ImageFragment.mAllMediaItems minus two; the loop appends the remaining
                    // rows to that shared list.
                    cursor = contentResolver.query(
                            files, null, stringBuffer.toString(), null, sortOrder + " " + "LIMIT -1 OFFSET " + (ImageFragment.mAllMediaItems.size() - 2));
                    if (cursor != null) {
                        // Rows are read newest first, as DATE_ADDED descending, and the loop ends
                        // early once startQuery is cleared.
                        while (cursor.moveToNext() && startQuery) {
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            String template = FileUtil.getTempDir();
                            // Files under the app's temp directory are left out of the gallery.
                            if (path != null && template != null && path.contains(template)) {
                                continue;
                            }
                            // Rows whose file is gone or empty are skipped; a null path makes the
                            // File constructor throw, and that row is skipped too.
                            try {
                                File file = new File(path);
                                if (!file.exists()) {
                                    continue;
                                }
                                if (file.length() <= 0) {
                                    continue;
                                }
                            } catch (Exception e) {
                                continue;
                            }
                            MediaItem mediaItem = null;
                            // The selection admits only image and video media types, so one of the
                            // two branches below always sets mediaItem.
                            int mediaType = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
                            if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                                mediaItem = new MediaItem(path, 0);
                            } else if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                                mediaItem = new MediaItem(path, 1);
                            }
                            mediaItem.setSize(
                                    cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)));
                            // Bucket name is the folder-based album name used for grouping below.
                            mediaItem.setBucketName(cursor
                                    .getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                            // Only video rows carry a duration.
                            if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                                mediaItem.setDuration(cursor
                                        .getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)));
                            }
                            // Checked again so a row read just before cancellation is not added.
                            if(startQuery) {
                                ImageFragment.mAllMediaItems.add(mediaItem);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogF.e(TAG, "exception= " + e.toString());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // Holds every video in one album, regardless of bucket.
                MediaSet videoSet = new MediaSet();
                videoSet.setName("视频");
                // Copies items of type 0 or 1 into mAllMediaItems in scan order; videos go to the
                // video album and images into a set per bucket name, created the first time that
                // name is seen.
                for (MediaItem mediaItem:ImageFragment.mAllMediaItems) {
                    if(mediaItem.getType() == 1 || mediaItem.getType() == 0) {
                        mAllMediaItems.add(mediaItem);
                        if(mediaItem.getType() == 1){
                            videoSet.addItem(mediaItem);
                        }else {
                            // mGroupMap keys sets by bucket name so later images join the set
                            // created for the first one; albums keeps the order in which buckets
                            // first appear, which is newest first.
                            if (!mGroupMap.containsKey(mediaItem.getBucketName())) {
                                MediaSet mediaSet = new MediaSet();
                                mediaSet.setName(mediaItem.getBucketName());
                                mediaSet.addItem(mediaItem);
                                albums.add(mediaSet);
                                mGroupMap.put(mediaItem.getBucketName(), mediaSet);
                            } else {
                                mGroupMap.get(mediaItem.getBucketName()).addItem(mediaItem);
                            }
                        }
                    }

                }
                // Combined album over mAllMediaItems, named from a resource.
                MediaSet allMediaSet = new MediaSet(mAllMediaItems);
                allMediaSet.setName(getResources().getString(R.string.gallery_pic_and_video));
                if(videoSet.getItemCount()>0) {
                    albums.add(0, videoSet);
                }
                // Final order is combined album, then the video album if it has items, then bucket
                // albums.
                albums.add(0, allMediaSet);
                // Cover is the first item, which is the newest because of the sort order; empty
                // sets get no cover, and every set's count is set from its items.
                for (MediaSet mediaSet : albums) {
                    if (mediaSet.getItems().size() > 0) {
                        mediaSet.setCoverPath(mediaSet.getItems().get(0).getPath());//相册封面
                    }
                    mediaSet.setCount(mediaSet.getItems().size());
                }
                // Snapshot taken after the scan, so back and cancel can restore flags changed on
                // this screen.
                for (MediaItem mediaItem:ImageFragment.mAllMediaItems){
                    selectionStates.add(mediaItem.isSelected());
                }
                // Posts the albums to the UI thread; mHandler swaps them into mMediaSetList.
                mHandler.obtainMessage(SCAN_OK, albums).sendToTarget();
            }
        }).start();
    }

    @Override
    public int getContentViewId() {
        return R.layout.gallery_activity_image_grid;
    }

    /**
     * Example: "Screenshots" has 11 characters, above the limit of 8, and becomes "Screensh...";
     * names of 8 or fewer characters pass unchanged.
     */
    private String formatString(String input) {
        return input.length() > STR_MAX_CHAR_COUNT ?
                input.substring(0, STR_MAX_CHAR_COUNT) + "..." : input;
    }
    /**
     * Shows the album at the given index of mMediaSetList; the index must be in range. Exactly one
     * set is flagged selected for the album list dialog.
     */
    protected void setAlbum(int position) {
        selectAlbumPosition = position;

        for (int i = 0; i < mMediaSetList.size(); i++) {
            if (i == selectAlbumPosition) {
                mMediaSetList.get(i).setSelected(true);
            } else {
                mMediaSetList.get(i).setSelected(false);
            }
        }

        // A new adapter is built on every album change over that album's items, with
        // mAllMediaItems, the button handler and allNum; the last argument is true for the video
        // type. It is also the grid's scroll listener.
        mAdapter = new GalleryGridViewAdapter(this, mGridView, mMediaSetList.get(selectAlbumPosition).getItems(), mAllMediaItems,
                handler, allNum, mMediaType == 0 ? false : true);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnScrollListener(mAdapter);

        mAlbumName.setText(formatString(mMediaSetList.get(selectAlbumPosition).getName()));


    }

    @Override
    public void initView() {
        mGridView = (GridView) findViewById(R.id.child_grid);

        mAlbumName = (TextView) findViewById(R.id.album_selector_tv);
        findViewById(R.id.album_selector_ll).setOnClickListener(this);

        mTakeMediaTip = (TextView) findViewById(R.id.take_media_tip_tv);
        if (mMediaType == 0) {
            mTakeMediaTip.setText("当前照片为空");
        } else if (mMediaType == 1) {
            mTakeMediaTip.setText("当前视频为空");
        }


        mPreview = findViewById(R.id.album_preview_tv);
        mPreview.setOnClickListener(this);

        loadingPanel = findViewById(R.id.loading_panel);
        animatedImageView = (ImageView) findViewById(R.id.progressbar);

        // Messages here come through the handler given to the grid adapter; unknown codes are
        // ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LogF.d(TAG, "msg:" + msg.what);
                switch (msg.what) {
                    case WHAT_NOTIFY_UI_UPDATE:
                        // Same label rules as the scan handler: for images the send label shows
                        // the count and mMaxNum, for videos a fixed label, and with nothing
                        // selected the confirm label and a disabled preview.
                        if (getSelectNum() > 0) {
                            mSend.setEnabled(true);
                            if (mMediaType == 0) {
                                String textSend = String.format(getString(
                                        R.string.gallery_public_platform_send_number), getSelectNum(),
                                        mMaxNum);
                                mSend.setText(textSend);
                            }else if(mMediaType == 1){
                                mSend.setText(R.string.gallery_send);
                            }
                            mPreview.setEnabled(true);
                        }else {
                            mSend.setText(R.string.gallery_confirm_send);
                            mPreview.setEnabled(false);
                        }

                        break;

                    // Photos need only the camera permission; videos need camera and audio. The
                    // camera or recorder opens only from a grant callback.
                    case WHAT_NOTIFY_START_CAMERA:
                        if (mMediaType == 0) {
                            checkPermissionStatus(new String[]{Manifest.permission.CAMERA},
                                    new String[]{getResources().getString(R.string.permission_camera)},
                                    new int[]{1025}, new PermissionCallback2() {
                                        @Override
                                        public void onPermissionGranted() {
                                            startCamera();
                                        }

                                        @Override
                                        public void onPermissionGrantedByUser() {
                                            startCamera();
                                        }
                                    });
                        } else if (mMediaType == 1) {
                            checkPermissionStatus(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                                    new String[]{getResources().getString(R.string.permission_camera),
                                            getResources().getString(R.string.permission_record_audio)}, new int[]{1025, 1025}
                                    , new PermissionCallback2() {
                                        @Override
                                        public void onPermissionGranted() {
                                            startVideoRecord();
                                        }

                                        @Override
                                        public void onPermissionGrantedByUser() {
                                            startVideoRecord();
                                        }
                                    });
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Both grant callbacks start the scan, whether the permission was already held or just
        // granted.
        checkPermissionStatus(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getResources().getString(R.string.permission_read_write_external_storage),
                1024, new PermissionCallback2() {
                    @Override
                    public void onPermissionGranted() {
                        getMediaList();
                    }

                    @Override
                    public void onPermissionGrantedByUser() {
                        getMediaList();
                    }
                });
    }

    /**
     * Counts selected items in mAllMediaItems by walking the whole list on each call; 0 for an
     * empty list.
     */
    public int getSelectNum() {
        int selectNum = 0;
        for (MediaItem item : mAllMediaItems) {
            if (item.isSelected()) {
                selectNum++;
            }
        }
        return selectNum;
    }

    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int type, Object object, int error) {

    }

    /**
     * Opens the system camera writing to a new file in the photo path. The file is kept in
     * mCameraPicture and saved across recreation, because the result handler needs it and the
     * camera returns no data of its own.
     */
    private void startCamera() {
        if (AndroidUtil.isSdcardReady()) {
            try {
                if (AndroidUtil.isSdcardAvailable()) {
                    System.gc();
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Name is the current time in milliseconds plus ".jpg", for example
                    // "1000.jpg".
                    String fileName = System.currentTimeMillis() +
                            FILE_NAME_EXTENSION_MESSAGE_IMAGE;
                    mCameraPicture = new File(FileUtil.createPhotoPath(fileName));
                    FileUtil.createParentDir(mCameraPicture);
                    // EXTRA_OUTPUT makes the camera write the full image to this file.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraPicture));
                    startActivityForResult(cameraIntent, OPEN_CAMERA_REQUEST);
                    overridePendingTransition(R.anim.asp_activity_start_up_in,
                            R.anim.asp_activity_start_down_out);
                } else {
                    Toast.makeText(this, R.string.gallery_toast_space_not_enough,
                            Toast.LENGTH_LONG).show();
                }

            } catch (ActivityNotFoundException e) {
                LogF.e(getClass().getCanonicalName(), "ActivityNotFoundException", e);
                Toast.makeText(this, R.string.gallery_toast_conversation_setting_open_camera_fail,
                        Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, R.string.gallery_toast_nosdcard_alert,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Adapter exists only after the first scan result, hence the null check.
        if (mAdapter != null) mAdapter.destroy();
        super.onDestroy();
    }

    /**
     * Returns true for extensions jpg, jpeg and jpe in any case, and also for a name with no dot;
     * null or empty gives false. "a.JPEG" and "photo" give true, "a.png" gives false.
     */
    private static boolean isJPG(String src) {
        if (!TextUtils.isEmpty(src)) {
            int xForm = src.lastIndexOf('.');
            if (xForm >= 0) {
                String xs = src.substring(xForm + 1);
                if ("jpg".equalsIgnoreCase(xs) || "jpeg".equalsIgnoreCase(xs)
                        || "jpe".equalsIgnoreCase(xs)) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the larger integer ratio of source to target size, never below 1. A 3000 x 4000 source
     * against 720 x 1280 gives ratios 4 and 3, so 4, decoding to 750 x 1000; an 800 x 600 source
     * gives ratios 1 and 0, so 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                             int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {
            final int widthRatio = width / reqWidth;
            final int heightRatio = height / reqHeight;
            inSampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;

            if (inSampleSize < 1) {
                inSampleSize = 1;
            }
        }

        return inSampleSize;
    }

    /**
     * Creates missing parent folders and the file, then compresses into it. Returns the result of
     * Bitmap.compress, or false for a null file, a null or recycled bitmap, or an IOException.
     */
    public static boolean writeBitmapToFile(Bitmap bitmap, Bitmap.CompressFormat type, int quality,
                                            File file) {
        boolean result = false;
        if (file != null && bitmap != null && !bitmap.isRecycled()) {
            OutputStream outputStream = null;
            try {
                if (!file.exists()) {
                    String basePath = file.getCanonicalPath();
                    if (basePath.lastIndexOf(File.separator) >= 0) {
                        String dir = basePath.substring(0, basePath.lastIndexOf(File.separator));
                        File parentDir = new File(dir);
                        if (!parentDir.exists()) {
                            parentDir.mkdirs();
                        }
                    }
                    file.createNewFile();
                }
                if (file.exists()) {
                    outputStream = new FileOutputStream(file);
                    result = bitmap.compress(type, quality, outputStream);
                    outputStream.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Re-encodes srcFile into destFile as JPEG at quality 40, downsampling only when the source
     * exceeds 200 KB and applying the EXIF rotation. Returns false if either file is null, the
     * source is missing, decoding fails, or memory runs out.
     */
    public static boolean compressImageTo200KB(File srcFile, File destFile) {
        if (srcFile != null && srcFile.exists() && destFile != null) {
            boolean isSuccess = false;
            BitmapFactory.Options options;
            FileInputStream inputStream = null;
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            if (isJPG(srcFile.getName())) {
                format = Bitmap.CompressFormat.JPEG;
            }
            try {
                options = new BitmapFactory.Options();
                // First pass reads only the dimensions into options, which calculateInSampleSize
                // needs.
                options.inJustDecodeBounds = true;
                inputStream = new FileInputStream(srcFile.getAbsolutePath());
                FileDescriptor fd = inputStream.getFD();
                BitmapFactory.decodeFileDescriptor(fd, null, options);
                //第二次解析将实际参数inJustDecodeBounds设置为false,这时的options就有之前的宽高了
                options.inJustDecodeBounds = false;
                // 每个像素占用2byte内存
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // Small files keep full resolution; only their quality drops to 40.
                if (srcFile.length() > SIZE_200K) {
                    //压缩到720 x 1280 图片大小
                    //考虑竖向模式
                    int W = 720;
                    int H = 1280;
                    options.inSampleSize = calculateInSampleSize(options, W, H);
                } else {
                    options.inSampleSize = 1;
                }
                // Second pass decodes the pixels with the chosen sample size and RGB_565.
                Bitmap bmp = BitmapFactory.decodeFileDescriptor(fd, null, options);
                if (bmp != null) {
                    try {
                        ExifInterface exifInterface = new ExifInterface((srcFile.getAbsolutePath()));
                        // EXIF orientation 6, 3 and 8 mean the stored image must be turned 90, 180
                        // and 270 degrees; any other value leaves the matrix as identity.
                        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        Matrix matrix = new Matrix();
                        if (orientation == 6) {
                            matrix.postRotate(90);
                        } else if (orientation == 3) {
                            matrix.postRotate(180);
                        } else if (orientation == 8) {
                            matrix.postRotate(270);
                        }

                        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    isSuccess = writeBitmapToFile(bmp, format, 40, destFile);
                    recycleBitmap(bmp);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError error) {
                System.gc();
                error.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return isSuccess;
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraPicture != null) {
            outState.putCharSequence("mCameraPicture", mCameraPicture.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with data is handled; anything else leaves this screen open unchanged.
        if (requestCode == DESTORYACTIVITY) {//发送选择图片、二次编辑点击取消
            if (data != null && resultCode == RESULT_OK) {
                boolean isCancel = data.getBooleanExtra(KEY_CANCEL, false);
                boolean isTakePhoto = data.getBooleanExtra("key_take_photo", false);
                //二次编辑发送
                MediaSet mediaSet = (MediaSet) data.getSerializableExtra("key_image_list");
                // The preview screen sent back its own set, used when the user sends from the edit
                // screen; its selected items are prepared in place inside data.
                if (mediaSet != null) {
                    if (!isCancel) {
                        for (MediaItem item : mediaSet.getSelectedItems()) {
                            File thumbFolder = new File(FileUtil.getThumbnailDir());
                            if (!thumbFolder.exists()) {
                                thumbFolder.mkdirs();
                            }
                            // Micro thumbnails are named by the MD5 of the source path plus
                            // "micro" and are made only when missing, so an item picked again
                            // reuses the file.
                            String fileName = MD5Util.getMD5(item.getPath()) + "micro";
                            File microFile = new File(thumbFolder, fileName);
                            if (!microFile.exists()) {
                                if (item.getType() == 0) {
                                    ThumbnailUtils.createMicroImageThumbnail(item.getPath(), microFile, true);
                                } else {
                                    ThumbnailUtils.createMicroVideoThumbnail(item.getPath(), microFile);
                                }
                            }
                            item.setThumbPath(microFile.getAbsolutePath());
                            // Only images get a big copy; videos keep just the thumbnail.
                            if (item.getType() == 0) {
                                File originFile = new File(item.getPath());
                                //当原图大于500K时,生成big图
                                String suffix = "";
                                // Suffix is the text after the last dot, upper-cased; a name whose
                                // only dot is its first character gets an empty suffix. "a.gif"
                                // gives "GIF", which is excluded below.
                                int lastIndex = originFile.getName().lastIndexOf('.');
                                if (lastIndex > 0) {
                                    suffix = originFile.getName().substring(lastIndex + 1).toUpperCase();
                                }
                                // Big copy is made only for an existing non-GIF file above
                                // POST_PIC_SIZE; smaller images and GIFs are sent without one.
                                if (originFile.exists() && originFile.length() > POST_PIC_SIZE && !suffix.equals("GIF")) {
                                    String thumbPath = FileUtil.getThumbnailDir();
                                    //文件重名
                                    String fpName = MD5Util.getMD5(item.getPath()) + originFile.getName();
                                    // The "big" name is prefixed with the source path's MD5 and puts
                                    // the marker before the last dot. Example: "IMG_1.jpg" becomes
                                    // "<md5>IMG_1big.jpg", and "photo" with no dot becomes
                                    // "<md5>photobig". All of these copies live in the thumbnail
                                    // dir, and two files with the same name in different folders
                                    // get different copies.
                                    StringBuffer stringBuffer = new StringBuffer(fpName);
                                    int lastPointIndex = fpName.lastIndexOf(".");
                                    if (lastPointIndex > 0) {
                                        stringBuffer.insert(lastPointIndex, "big");
                                    } else {
                                        stringBuffer.append("big");
                                    }
                                    File bigFile = new File(thumbPath, stringBuffer.toString());
                                    // An existing big file is reused. The big path is set even if
                                    // compression fails and writes nothing.
                                    if (!bigFile.exists()) {
                                        compressImageTo200KB(originFile, bigFile);
                                    }
                                    item.setBigPath(bigFile.getAbsolutePath());
                                }
                            }
                        }
                    }
                } else {
                    // Works on a copy of the static list in GalleryActivityChanged, so iterating
                    // here is not affected by that list changing.
                    List<MediaItem> temp = new ArrayList<>(GalleryActivityChanged.mAllMediaItems);
                    // Camera path: every returned item counts as chosen, so each is selected and
                    // indexed, prepared like the block above, and the set is cut down to its
                    // selected items.
                    if (isTakePhoto) {
                        if (!isCancel) {
                            MediaSet set = new MediaSet(temp);
                            for (int i = 0; i < temp.size(); i++) {
                                MediaItem item = temp.get(i);
                                item.setSelected(true);
                                set.addSelectedIndex(i);
                                //生成缩略图
                                File thumbFolder = new File(FileUtil.getThumbnailDir());
                                if (!thumbFolder.exists()) {
                                    thumbFolder.mkdirs();
                                }
                                String fileName = MD5Util.getMD5(item.getPath()) + "micro";
                                File microFile = new File(thumbFolder, fileName);
                                if (!microFile.exists()) {
                                    if (item.getType() == 0) {
                                        // Same thumbnail and big-copy rules as above, with the
                                        // image thumbnail created through the two-argument call.
                                        ThumbnailUtils.createMicroImageThumbnail(item.getPath(), microFile);
                                    } else {
                                        ThumbnailUtils.createMicroVideoThumbnail(item.getPath(), microFile);
                                    }
                                }
                                item.setThumbPath(microFile.getAbsolutePath());
                                if (item.getType() == 0) {
                                    File originFile = new File(item.getPath());
                                    //当原图大于500K时,生成big图
                                    String suffix = "";
                                    int lastIndex = originFile.getName().lastIndexOf('.');
                                    if (lastIndex > 0) {
                                        suffix = originFile.getName().substring(lastIndex + 1).toUpperCase();
                                    }
                                    if (originFile.exists() && originFile.length() > POST_PIC_SIZE && !suffix.equals("GIF")) {
                                        String thumbPath = FileUtil.getThumbnailDir();
                                        //文件重名
                                        String fpName = MD5Util.getMD5(item.getPath()) + originFile.getName();
                                        // Big file name follows the same MD5-prefix and "big"
                                        // insertion rule described above.
                                        StringBuffer stringBuffer = new StringBuffer(fpName);
                                        int lastPointIndex = fpName.lastIndexOf(".");
                                        if (lastPointIndex > 0) {
                                            stringBuffer.insert(lastPointIndex, "big");
                                        } else {
                                            stringBuffer.append("big");
                                        }
                                        File bigFile = new File(thumbPath, stringBuffer.toString());
                                        if (!bigFile.exists()) {
                                            compressImageTo200KB(originFile, bigFile);
                                        }
                                        item.setBigPath(bigFile.getAbsolutePath());
                                    }
                                }
                            }
                            // Set now holds only the selected items and replaces any list in data
                            // for the caller.
                            set.setItems(set.getSelectedItems());
                            data.putExtra("key_image_list", set);
                        }
                    } else {
                        // Copies selection flags from the preview's list into mAllMediaItems by
                        // index, starting at 1 so item 0 keeps its own flag; mAllMediaItems must
                        // be at least as long as temp.
                        for (int i = 1; i < temp.size(); i++) {
                            mAllMediaItems.get(i).setSelected(temp.get(i).isSelected());
                        }
                        // Cancel returns to the grid: the adapter redraws the flags and the
                        // buttons are recomputed with the same label rules as the handlers.
                        if (isCancel) {
                            mAdapter.notifyDataSetChanged();
                            if (getSelectNum() > 0) {
                                mSend.setEnabled(true);
                                if (mMediaType == 0) {
                                    String textSend = String.format(getString(
                                            R.string.gallery_public_platform_send_number), getSelectNum(),
                                            mMaxNum);
                                    mSend.setText(textSend);
                                } else if (mMediaType == 1) {
                                    mSend.setText(R.string.gallery_send);
                                }
                                mPreview.setEnabled(true);
                            } else {
                                mSend.setText(R.string.gallery_confirm_send);
                                mPreview.setEnabled(false);
                            }
                        } else {
                            // Marks each selected position of mAllMediaItems in the combined album
                            // at index 0; the prepared set is then cut to those items and sent.
                            for (int i = 0; i < mAllMediaItems.size(); i++) {
                                if (mAllMediaItems.get(i).isSelected()) {
                                    mMediaSetList.get(0).addSelectedIndex(i);
                                }
                            }
                            if (!isCancel) {
                                for (MediaItem item : mMediaSetList.get(0).getSelectedItems()) {
                                    File thumbFolder = new File(FileUtil.getThumbnailDir());
                                    if (!thumbFolder.exists()) {
                                        thumbFolder.mkdirs();
                                    }
                                    String fileName = MD5Util.getMD5(item.getPath()) + "micro";
                                    File microFile = new File(thumbFolder, fileName);
                                    if (!microFile.exists()) {
                                        if (item.getType() == 0) {
                                            ThumbnailUtils.createMicroImageThumbnail(item.getPath(), microFile, true);
                                        } else {
                                            ThumbnailUtils.createMicroVideoThumbnail(item.getPath(), microFile);
                                        }
                                    }
                                    item.setThumbPath(microFile.getAbsolutePath());
                                    if (item.getType() == 0) {
                                        File originFile = new File(item.getPath());
                                        //当原图大于500K时,生成big图
                                        String suffix = "";
                                        int lastIndex = originFile.getName().lastIndexOf('.');
                                        if (lastIndex > 0) {
                                            suffix = originFile.getName().substring(lastIndex + 1).toUpperCase();
                                        }
                                        if (originFile.exists() && originFile.length() > POST_PIC_SIZE && !suffix.equals("GIF")) {
                                            String thumbPath = FileUtil.getThumbnailDir();
                                            //文件重名
                                            String fpName = MD5Util.getMD5(item.getPath()) + originFile.getName();
                                            // Same big-name rule as the first copy of this block.
                                            StringBuffer stringBuffer = new StringBuffer(fpName);
                                            int lastPointIndex = fpName.lastIndexOf(".");
                                            if (lastPointIndex > 0) {
                                                stringBuffer.insert(lastPointIndex, "big");
                                            } else {
                                                stringBuffer.append("big");
                                            }
                                            File bigFile = new File(thumbPath, stringBuffer.toString());
                                            if (!bigFile.exists()) {
                                                compressImageTo200KB(originFile, bigFile);
                                            }
                                            item.setBigPath(bigFile.getAbsolutePath());
                                        }
                                    }

                                }
                                MediaSet set = mMediaSetList.get(0);
                                set.setItems(set.getSelectedItems());
                                data.putExtra("key_image_list", set);
                            }
                        }
                    }
                }
                // On any non-cancel outcome, data goes back with RESULT_OK and this screen closes;
                // a cancel keeps the grid open.
                if (!isCancel) {
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        } else if (requestCode == OPEN_CAMERA_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // Needs the file saved in startCamera, restored in onCreate if the activity was
                // recreated.
                if (this.mCameraPicture != null && this.mCameraPicture.exists()) {
                    Intent intent = new Intent(this, GalleryActivityChanged.class);
                    MediaItem mediaItem = new MediaItem(mCameraPicture.getAbsolutePath(), 0);
                    mediaItem.setSelected(true);
                    // Big copy name inserts "big" before the last dot, so "1000.jpg" becomes
                    // "1000big.jpg"; a name without a dot gets "big" appended. It goes to the
                    // thumbnail path through ThumbUtils, which handles rotation.
                    StringBuffer stringBuffer = new StringBuffer(this.mCameraPicture.getName());
                    int lastPointIndex = this.mCameraPicture.getName().lastIndexOf(".");
                    if (lastPointIndex > 0) {
                        stringBuffer.insert(lastPointIndex, "big");
                    } else {
                        stringBuffer.append("big");
                    }
                    String rotateImg = FileUtil.createThumbnailPath(stringBuffer.toString());
                    ThumbUtils.compressImageRotateImg(this.mCameraPicture, new File(rotateImg));
                    mediaItem.setBigPath(rotateImg);
                    ArrayList<MediaItem> mediaItems = new ArrayList<>();
                    if (mCameraPicture.exists()) {
                        mediaItem.setSize(mCameraPicture.length());
                        //通知系统更新
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // Media scan broadcast makes the new file visible to MediaStore and later
                        // scans.
                        scanIntent.setData(Uri.fromFile(mCameraPicture));
                        sendBroadcast(scanIntent);
                    }
                    mediaItems.add(mediaItem);
                    // The preview opens with only the new photo, already selected; its result
                    // returns under DESTORYACTIVITY with key_take_photo set and takes the camera
                    // path above.
                    intent.putExtra("key_take_photo", true);
                    intent.putExtra("key_use_all_media_item_list", true);
                    intent.putExtra("key_selectable", true);
                    intent.putExtra(KEY_MEDIA_TYPE, mMediaType);
                    intent.putExtra("key_all_media_items", mediaItems);
                    startActivityForResult(intent, DESTORYACTIVITY);
                    overridePendingTransition(R.anim.asp_activity_start_in,
                            R.anim.asp_activity_start_out);
                }
            } else {
                // A cancelled camera only plays the closing animation and leaves the grid as it
                // was.
                overridePendingTransition(R.anim.asp_activity_finish_down_in, R.anim.asp_activity_finish_down_out);
            }
        } else if (requestCode == OPEN_VIDEO_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // An OK result must carry data with a MediaSet under "key_image_list".
                MediaSet mediaSet = (MediaSet) data.getSerializableExtra("key_image_list");
                for (MediaItem item : mediaSet.getMediaList()) {
                    File thumbFolder = new File(FileUtil.getThumbnailDir());
                    if (!thumbFolder.exists()) {
                        thumbFolder.mkdirs();
                    }
                    String fileName = MD5Util.getMD5(item.getPath()) + "micro";
                    File microFile = new File(thumbFolder, fileName);
                    if (!microFile.exists()) {
                        ThumbnailUtils.createMicroVideoThumbnail(item.getPath(), microFile);
                        // Thumbnail path is set only when the file is newly created; an item whose
                        // thumbnail already exists keeps whatever path it had.
                        item.setThumbPath(microFile.getAbsolutePath());
                    }
                    File file = new File(item.getPath());
                    if (file.exists()) {
                        item.setSize(file.length());
                        //通知系统更新
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanIntent.setData(Uri.fromFile(file));
                        sendBroadcast(scanIntent);
                    }
                }
                // The recorder's data is passed on unchanged apart from item sizes and thumbnails;
                // the screen stays open when KEY_CANCEL is true.
                setResult(Activity.RESULT_OK, data);
                if (!data.getBooleanExtra(KEY_CANCEL, false)) {
                    finish();
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar transparency is set before super.onCreate builds the content.
        RcsApplication.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String filePath = savedInstanceState.getString("mCameraPicture");
            // A path exists only if a camera launch happened before the activity was recreated.
            if (filePath != null) {
                this.mCameraPicture = new File(filePath);
            }
        }

    }

    /**
     * 录制视频
     */
    private void startVideoRecord() {

        // Result comes back under OPEN_VIDEO_REQUEST.
        Intent intent = new Intent(this, VideoRecordActivity.class);
        startActivityForResult(intent, OPEN_VIDEO_REQUEST);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startQuery = false;
        setResult(RESULT_CANCELED);
        for (int i = 0; i < selectionStates.size(); i++) {
            if (i < ImageFragment.mAllMediaItems.size()) {
                ImageFragment.mAllMediaItems.get(i).setSelected(selectionStates.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.album_selector_ll) {
            showAlbumSelectDialog();
        } else if (v.getId() == R.id.btn_action_bar_base_back) {
            if (mMediaType == 1) {
            }
            YoushuUtil.onEventVersionNew(this, "msg", "000133");
            startQuery = false;
            setResult(RESULT_CANCELED);
            // Same restore as onBackPressed, bounded by the shared list's current size.
            for (int i = 0; i < selectionStates.size(); i++) {
                if (i < ImageFragment.mAllMediaItems.size()) {
                    ImageFragment.mAllMediaItems.get(i).setSelected(selectionStates.get(i));
                }
            }
            finish();
        } else if (v.getId() == R.id.album_preview_tv) {

            YoushuUtil.onEventVersionNew(this, "msg", "000136");

            // Ignores a tap within 1000 ms of the last preview launch; the preview screen opens on
            // the selected list and returns under DESTORYACTIVITY.
            if (System.currentTimeMillis() - lastClick > 1000) {
                lastClick = System.currentTimeMillis();
                Intent intent = new Intent(this, GalleryActivityChanged.class);
                intent.putExtra(KEY_MEDIA_TYPE, mMediaType);
                intent.putExtra("key_single_select", false);
                intent.putExtra("key_selectable", true);
                intent.putExtra("key_selected_list", true);
                startActivityForResult(intent, DESTORYACTIVITY);
            }
        } else if (v.getId() == R.id.gallery_image_grid_send_tv) {
            // Send closes with RESULT_CANCELED plus key_is_send and key_is_sc extras, so the
            // caller tells it apart from back, which sends no data, by the extras rather than the
            // result code. Selection is left in the shared item objects.
            startQuery = false;
            YoushuUtil.onEventVersionNew(this, "msg", "000132");
            Intent data = new Intent();
            data.putExtra("key_is_send", true);
            data.putExtra("key_is_sc", true);
            setResult(RESULT_CANCELED, data);
            finish();
        }

    }

    /**
     * Full-width dialog listing mMediaSetList; tapping a row shows that album through setAlbum and
     * closes the dialog.
     */
    private void showAlbumSelectDialog() {

        final AlertDialog dialog = new AlertDialog(this);
        Window window = dialog.getWindow();
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = size.x;
        params.x = 0;
        int select_album_num = 4;
        int listSize = mMediaSetList.size();
        // List height allows at most 4 rows before scrolling.
        select_album_num = listSize > 4 ? 4 : listSize;
        //根据每个条目的高度计算列表高度
        params.height = select_album_num * AndroidUtil.dip2px(this, 81) + AndroidUtil.dip2px(this, 6);
        dialog.setContentView(R.layout.album_select_list);
        ListView listView = (ListView) dialog.findViewById(R.id.album_select_lv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions match mMediaSetList indexes because the adapter is built on that
                // same list.
                setAlbum(position);
                dialog.dismiss();
            }
        });
        mAlbumAdapter = new AlbumCoverAdapter(this, mMediaSetList, listView, mMediaType);
        listView.setAdapter(mAlbumAdapter);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Opens the preview on the tapped item of the current album, limited to items of the same
     * type, and shares the 1000 ms debounce with the preview button.
     */
    public void preview(int position) {
        if (System.currentTimeMillis() - lastClick > 1000) {
            lastClick = System.currentTimeMillis();
            Intent intent = new Intent(this, GalleryActivityChanged.class);

            if (mMediaType == 1) {
                intent.putExtra("key_single_select", true);
            } else {
                intent.putExtra("key_single_select", false);
            }
            intent.putExtra("key_selectable", true);
            intent.putExtra("key_album_name", mMediaSetList.get(selectAlbumPosition).getName());
            List<MediaItem> mediaItems = mMediaSetList.get(selectAlbumPosition).getItems();

            // The static list is refilled for the preview screen, which reads it; earlier contents
            // are dropped.
            ImageFragment.mCurMediaItems.clear();
            int startPosition = 0;
            int type = mediaItems.get(position).getType();
            int activityPosition = 0;
            // Item type decides single selection, overriding the value set from mMediaType above:
            // videos are chosen one at a time, images several.
            if (type ==  1 ) {
                intent.putExtra("key_single_select", true);
            } else if (type == 0 ) {
                intent.putExtra("key_single_select", false);
            }
            // Collects same-type items and finds the tapped one's index among them. For an album
            // [image A, video B, image C] with C tapped, the list is [A, C] and startPosition is
            // 1.
            for(int i = 0; i < mediaItems.size(); i++) {
                MediaItem mediaItem = mediaItems.get(i);
                if(mediaItem.getType() == type) {
                    ImageFragment.mCurMediaItems.add(mediaItem);
                    if(mediaItem == mediaItems.get(position)){
                        startPosition = activityPosition;
                    }
                    activityPosition ++;
                }

            }

            intent.putExtra(KEY_MEDIA_TYPE, mMediaType);
            intent.putExtra("key_start_position", startPosition);
            // The preview result comes back under DESTORYACTIVITY and is handled in
            // onActivityResult.
            intent.putExtra("key_is_sc", true);
            startActivityForResult(intent, DESTORYACTIVITY);
        }
    }
}
