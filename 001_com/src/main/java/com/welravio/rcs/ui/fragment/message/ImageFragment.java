/*
 * Shows recently added device images and videos in a horizontally scrolling grid and keeps their
 * selection state in step with the conversation screen. initData starts a background thread that
 * queries the media store and posts the results to mHandler as SCAN_OK. On the main thread the
 * handler copies them into the static mAllMediaItems list and builds a new ImageGridViewAdapter.
 * The adapter is given the same handler, which also handles the camera, album and preview
 * requests. The static ImageGridViewAdapter.isVideo flag is recomputed from the selected items: 0
 * when none is selected, 1 for a video and 2 for an image.
 */
package com.welravio.rcs.ui.fragment.message;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.core.widget.view.horizontalScrollGridview.TwoWayGridView;
import com.welravio.rcs.ui.activity.gallery.GalleryActivityChanged;
import com.welravio.rcs.ui.activity.gallery.ImageGalleryGridUI;
import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.ui.adapter.message.ImageGridViewAdapter;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.obvalin.redpaper.utils.LogF;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFragment extends BaseFragment implements View.OnClickListener {
    public static final int WHAT_NOTIFY_UI_UPDATE = 3;
    public static final int WHAT_NOTIFY_GO_CAMERA = 4;
    public static final int WHAT_NOTIFY_GO_ALBUM = 5;
    public static final int WHAT_NOTIFY_PREVIEW_IMG = 6;

    private final static String TAG = "ImageFragment";

    private View mRootView;
    /**
     * Set to false in onStart and true in onStop, so it is false only while this fragment is
     * started.
     */
    public static boolean isHide = true;

    /**
     * Static output file for the camera capture, also written to the saved state so the path
     * survives fragment recreation while the camera app runs.
     */
    public static File mCameraPicture;

    private TwoWayGridView mGridView;

    public static final int SCAN_OK = 1;
    public static final int SCAN_FIAL = 2;

    /**
     * Set to 9 in initData and passed on to the adapter constructor.
     */
    private int allNum;

    private ArrayList<MediaItem> mSelectedItems;

    /**
     * Grid data source shared by all instances; filled from the scan on the main thread and
     * replaced as a whole object on state restore.
     */
    public static ArrayList<MediaItem> mAllMediaItems = new ArrayList<MediaItem>();
    /**
     * Subset of mAllMediaItems with the tapped item's media type, rebuilt by previewImg before the
     * preview screen starts.
     */
    public static ArrayList<MediaItem> mCurMediaItems = new ArrayList<MediaItem>();

    private ImageGridViewAdapter mImgListAdapter;

    /**
     * Caps the number of media store rows read by the scan and is passed to the preview screen as
     * its display limit.
     */
    public static final int LIMITNUM = 50;

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the fragment, the
     * main thread, where touching the list and views is allowed.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case SCAN_OK:
                if (msg.obj != null) {
                    mAllMediaItems.clear();
                    // When obj is null the list keeps its previous contents, but setAlbum still
                    // rebuilds the adapter from it.
                    mAllMediaItems.addAll((ArrayList<MediaItem>) msg.obj);
                }
                setAlbum();
                break;
            case SCAN_FIAL:
                Toast.makeText(baseActivity,
                        getString(R.string.gallery_preview_no_image),
                        Toast.LENGTH_SHORT).show();
                break;
            case WHAT_NOTIFY_GO_CAMERA:
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000126");

                // Refuses to open the camera while a call is active; the toast text says a call is
                // in progress and asks the user to try again after it ends.
                if (CallStateManager.getInstance().hasCall()
                    && CallStateManager.getInstance().isInCall()) {
                    Toast.makeText(baseActivity, "正在通话中，请结束通话后再试", Toast.LENGTH_SHORT).show();
                    return ;
                }
                // Requests CAMERA with request code 1025; both the already-granted and the
                // newly-granted callbacks lead to startCamera.
                baseActivity.checkPermissionStatus(new String[] {
                                Manifest.permission.CAMERA
                        },
                        new String[] {
                            getResources().getString(R.string.permission_camera)
                        },
                        new int[] {
                            1025
                        },
                        new PermissionCallback2() {

                            @Override
                            public void onPermissionGranted() {
                                startCamera();
                            }

                            @Override
                            public void onPermissionGrantedByUser() {
                                startCamera();
                            }
                        });
                break;

            case WHAT_NOTIFY_GO_ALBUM:
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000130");

                // Explicit class plus ACTION_GET_CONTENT opens the in-app gallery grid; its result
                // goes to the activity under request code 2, which previewImg also uses.
                Intent intent0 = new Intent(Intent.ACTION_GET_CONTENT);
                intent0.setClass(baseActivity, ImageGalleryGridUI.class);
                intent0.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
                baseActivity.startActivityForResult(intent0, 2);

                break;
            case WHAT_NOTIFY_PREVIEW_IMG:
                // The adapter must send an Integer index into mAllMediaItems, or the cast or the
                // lookup in previewImg throws.
                int position = (Integer) msg.obj;
                previewImg(position);
                break;
            }

        }
    };

    @Override
    public void initData() {
        allNum = 9;
        getMediaList();
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated root is cached, so later calls return the same view and initView runs only
        // once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.layout_bottom_image_list,
                    container,false);
            initView();
            ViewGroup group = (ViewGroup) mRootView.getParent();
            if (group != null) {
                group.removeView(mRootView);
            }
        }
        return mRootView;
    }

    private void initView() {
        mGridView = (TwoWayGridView) mRootView.findViewById(R.id.gv_img_list);
    }

    private void getMediaList() {
        new Thread(new Runnable() { // 获取图片

            @Override
            public void run() {
                // The list is static and shared by every instance and the adapter may hold it, so
                // results are gathered here on the background thread and copied into it only
                // after SCAN_OK reaches the main thread.
                final ArrayList<MediaItem> scannedItems = new ArrayList<MediaItem>();
                // Two entries with empty paths and types 2 and 4 always head the list, so real
                // media start at index 2 and the grid shows them even when the scan finds nothing.
                MediaItem itemT = new MediaItem("", 2);
                scannedItems.add(itemT);
                MediaItem itemL = new MediaItem("", 4);
                scannedItems.add(itemL);
                // The Files table holds both images and videos, so one query with a media-type
                // filter covers both.
                Uri mImageUri = MediaStore.Files.getContentUri("external");
                ContentResolver mContentResolver = baseActivity
                        .getContentResolver();

                // images and videos whose mime type is one of the supported ones
                String selection = "";
                // Builds a selection of the form "(media_type=1 OR media_type=3) AND (mime_type =
                // 'img1' OR ... mime_type = 'vid1' OR mime_type = 'vid2' )". Each image term ends
                // with " OR ", so DEFAULT_VIDEO_MIME must have at least one entry for the SQL to
                // be valid.
                StringBuffer sb = new StringBuffer();
                sb.append("(")
                        .append(MediaStore.Files.FileColumns.MEDIA_TYPE)
                        .append("=")
                        .append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                        .append(" OR ")
                        .append(MediaStore.Files.FileColumns.MEDIA_TYPE)
                        .append("=")
                        .append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO).append(") AND (");
                for (int i = 0; i < ImageGalleryGridUI.DEFAULT_IMAGE_MIME.length; i++) {
                    sb.append(MediaStore.Files.FileColumns.MIME_TYPE)
                            .append(" = '")
                            .append(ImageGalleryGridUI.DEFAULT_IMAGE_MIME[i])
                            .append("' OR ");
                }
                for (int i = 0; i < ImageGalleryGridUI.DEFAULT_VIDEO_MIME.length; i++) {
                    sb.append(MediaStore.Files.FileColumns.MIME_TYPE)
                            .append(" = '")
                            .append(ImageGalleryGridUI.DEFAULT_VIDEO_MIME[i])
                            .append("'");
                    // Only video terms between entries get " OR ", so the last one closes cleanly
                    // before the bracket.
                    if (i < (ImageGalleryGridUI.DEFAULT_VIDEO_MIME.length - 1)) {
                        sb.append(" OR ");
                    }
                }
                sb.append(" )");
                selection = sb.toString();
                LogF.d(TAG, "sql:" + selection);
                Cursor mCursor = null;
                try {
                    // The LIMIT clause is appended to the sort order, giving the newest LIMITNUM
                    // rows by DATE_ADDED. Rows skipped below can leave fewer than LIMITNUM items.
                    mCursor = mContentResolver.query(mImageUri,
                            new String[] {
                                    MediaStore.MediaColumns.DATA,
                                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                                    MediaStore.MediaColumns.SIZE,
                                    MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                                    MediaStore.Video.VideoColumns.DURATION
                            },
                            selection, null, MediaStore.Video.Media.DATE_ADDED
                                    + " DESC limit " + LIMITNUM);
                    if (mCursor != null) {
                        while (mCursor.moveToNext()) {
                            String imagePath = mCursor.getString(mCursor
                                    .getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                            // Files under the app's temp directory are left out of the grid.
                            String path = FileUtil.getTempDir();
                            if (imagePath != null
                                    && (path != null && imagePath.contains(path))) {
                                continue;
                            }
                            // Missing or empty files are skipped; a null path makes the File
                            // constructor throw, which the catch turns into a skip as well.
                            try {
                                File file = new File(imagePath);
                                if (!file.exists()) {
                                    continue;
                                }

                                if (file.length() <= 0) {
                                    continue;
                                }
                            } catch (Exception e) {

                                continue;
                            }
                            MediaItem pItem = null;

                            int type = mCursor
                                    .getInt(mCursor
                                            .getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
                            // The selection admits only image and video rows, so one of the two
                            // branches sets pItem before it is used.
                            if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                                pItem = new MediaItem(imagePath, 0);
                            } else if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                                pItem = new MediaItem(imagePath, 1);
                            }

                            pItem.setSize(mCursor.getLong(mCursor
                                    .getColumnIndex(MediaStore.MediaColumns.SIZE)));

                            pItem.setBucketName(mCursor
                                    .getString(mCursor
                                            .getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME)));

                            // Only videos read the DURATION column; image items keep the MediaItem
                            // default.
                            if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                                pItem.setDuration(mCursor
                                        .getLong(mCursor
                                                .getColumnIndex(MediaStore.Video.VideoColumns.DURATION)));
                            }

                            scannedItems.add(pItem);
                        }
                        // SCAN_OK is sent only for a non-null cursor; a null cursor or a query
                        // exception sends nothing, and the grid gets no adapter.
                        Message msg = mHandler.obtainMessage();
                        msg.what = SCAN_OK;
                        msg.obj = scannedItems;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {

                    LogF.e(TAG, "exception= " + e.toString());
                } finally {
                    // Closed in finally so the cursor is released even when reading a row throws.
                    if (mCursor != null) {
                        mCursor.close();
                    }
                }
            }

        }).start();

    }

    /**
     * Checks that external storage is mounted, then that it has space, and shows a different toast
     * for each failure before launching the camera.
     */
    private void startCamera() {
        if (AndroidUtil.isSdcardReady()) {
            if (AndroidUtil.isSdcardAvailable()) {
                try {
                    System.gc();
                    Intent intentTakePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // File name is the current millisecond time plus the message image extension,
                    // so two captures in the same millisecond would share a name.
                    final String pictureFileName = String.valueOf(System.currentTimeMillis()) + ImageGalleryGridUI.FILE_NAME_EXTENSION_MESSAGE_IMAGE;
                    mCameraPicture = new File(FileUtil.createPhotoPath(pictureFileName));
                    FileUtil.createParentDir(mCameraPicture);
                    intentTakePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraPicture));
                    // Started from the activity with request code 101, so the activity, not this
                    // fragment, receives the capture result.
                    baseActivity.startActivityForResult(intentTakePicture, 101);
                    baseActivity.overridePendingTransition(R.anim.asp_activity_start_up_in,R.anim.asp_activity_start_down_out);
                } catch (ActivityNotFoundException e) {
                    LogF.e(getClass().getCanonicalName(), "ActivityNotFoundException", e);
                    Toast.makeText(baseActivity, R.string.gallery_toast_conversation_setting_open_camera_fail, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(baseActivity, R.string.gallery_toast_space_not_enough, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(baseActivity, R.string.gallery_toast_nosdcard_alert, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Selection flags are synced before the adapter is built, so the first draw shows the
     * conversation's picks; each scan creates a fresh adapter that also serves as the scroll
     * listener.
     */
    private void setAlbum() {
        synItemStatus();
        mImgListAdapter = new ImageGridViewAdapter(this.baseActivity,
                mAllMediaItems, mGridView, allNum, mHandler);
        mGridView.setAdapter(mImgListAdapter);
        mGridView.setOnScrollListener(mImgListAdapter);
    }

    /**
     * <P>
     * 返回选中的图片<BR>
     * </P>
     */
    private ArrayList<MediaItem> getSelectItems() {
        // Returns one reused list that is cleared on each call, so a caller's earlier result
        // changes when this runs again.
        if (mSelectedItems == null) {
            mSelectedItems = new ArrayList<MediaItem>();
        }
        mSelectedItems.clear();
        for (MediaItem media : mAllMediaItems) {
            if (media.isSelected()) {
                mSelectedItems.add(media);
            }
        }
        return mSelectedItems;
    }

    /**
     * <P>
     * 同步会话界面中选择的图片，设置该图片为选中状态<BR>
     * </P>
     */
    private void synItemStatus() {
        // Marks grid items whose path matches an entry in the conversation's preview list; each
        // preview entry stops at its first match. isVideo ends up with the type of the last
        // matched item.
        List<MediaItem> allPhotoItems = BaseConversationFragment.mPreveiwList;
        if (allPhotoItems != null && allPhotoItems.size() > 0) {
            for (MediaItem item : allPhotoItems) {
                for (MediaItem photo : mAllMediaItems) {
                    if (item.getPath().equals(photo.getPath())) {
                        photo.setSelected(true);
                        if (photo.getMediaType() == 1) {
                            ImageGridViewAdapter.isVideo = 1;
                        } else if (photo.getMediaType() == 0) {
                            ImageGridViewAdapter.isVideo = 2;
                        }
                        break;
                    }
                }
            }
        } else {// 无选择项
            // Reset only when the preview list is null or empty; if it has entries but none
            // matches, isVideo keeps its previous value.
            ImageGridViewAdapter.isVideo = 0;
        }
    }

    /**
     * Clears every selected flag; the static flag is reset and the grid redrawn only once an
     * adapter exists.
     */
    public void clearSelectItems() {
        for (MediaItem media : mAllMediaItems) {
            if (media.isSelected()) {
                media.setSelected(false);
            }
        }
        if (mImgListAdapter!=null) {
            ImageGridViewAdapter.isVideo = 0;
            mImgListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps only items with the tapped item's type and finds its index in that subset. For
     * example, with [T, L, img, vid, img] and position 4 (type 0), mCurMediaItems becomes [img,
     * img] and sp is 1.
     */
    public void previewImg(int position) {
        // 拿到item type
        int type = mAllMediaItems.get(position).getMediaType();
        Intent intent = new Intent(baseActivity, GalleryActivityChanged.class);
        final int mediaType = mAllMediaItems.get(position).getMediaType();

        mCurMediaItems.clear();
        int curType = mediaType;
        int sp = 0;
        for (int index = 0; index < mAllMediaItems.size(); ++index) {
            MediaItem imageInfo = mAllMediaItems.get(index);
            int t = imageInfo.getMediaType();

            if (t == curType) {
                mCurMediaItems.add(imageInfo);
                // Identity comparison, so only the tapped object itself sets sp, even if another
                // entry is equal to it.
                if (imageInfo == mAllMediaItems.get(position)) {
                    sp = mCurMediaItems.size() - 1;
                }
            }
        }

        intent.putExtra("key_media_type", type);
        intent.putExtra("key_start_position", sp);
        intent.putExtra("key_show_media_limit", LIMITNUM);
        intent.putExtra("key_is_send",true);
        // Uses request code 2, the same as the album picker, so the activity handles both results
        // under one code.
        baseActivity.startActivityForResult(intent, 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mImgListAdapter != null) {
            // Recomputes the selection flag after returning from another screen; when several
            // items are selected, the type of the last one in list order wins.
            if (getSelectItems().size() > 0) {
                for (MediaItem item : mSelectedItems) {
                    if (item.isSelected()) {
                        if (item.getMediaType() == 1) {
                            ImageGridViewAdapter.isVideo = 1;
                        } else if (item.getMediaType() == 0) {
                            ImageGridViewAdapter.isVideo = 2;
                        }
                    }
                }
            }else{
                ImageGridViewAdapter.isVideo = 0;
            }  
            mImgListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isAddActivityCallback() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mCameraPicture != null) {
            outState.putCharSequence("mCameraPicture",
                    mCameraPicture.getAbsolutePath());
        }

        // Saves the whole media list so it can be restored after the process is recreated.
        outState.putSerializable("mAllMediaItems", mAllMediaItems);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            String reference = savedInstanceState.getString("mCameraPicture");
            if (reference != null) {
                mCameraPicture = new File(reference);
            }
            // Assigns a new object to the static field, not new contents to the existing list, so
            // other holders of the old list keep the old one.
            mAllMediaItems = (ArrayList<MediaItem>) savedInstanceState.getSerializable("mAllMediaItems");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds nothing to the base handling; camera and gallery results go to the activity, which
        // started them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        isHide = false;
    }

    @Override
    public void onStop() {
        isHide = true;

        super.onStop();
    }
    
    /**
     * Same recomputation of isVideo and redraw as in onResume, for callers that change the
     * selection while this fragment stays resumed.
     */
    public void updateImageGridViewAdapter(){
        if (mImgListAdapter != null) {
            if (getSelectItems().size() > 0) {
                for (MediaItem item : mSelectedItems) {
                    if (item.isSelected()) {
                        if (item.getMediaType() == 1) {
                            ImageGridViewAdapter.isVideo = 1;
                        } else if (item.getMediaType() == 0) {
                            ImageGridViewAdapter.isVideo = 2;
                        }
                    }
                }
            }else{
                ImageGridViewAdapter.isVideo = 0;
            }  
            mImgListAdapter.notifyDataSetChanged();
        }
    }
}
