/*
 * Shows recent device pictures in a grid and lets the user pick one. The pick either goes straight
 * back to the caller or on to DealImageActivity. onCreate reads the intent flags, builds the
 * action bar and binds an empty list to the adapter, then asks PhotoSelectorDomain for recent
 * pictures; its listener fills the grid. Tapping an item stores its position and enables the
 * confirm button when the shared cache marks that picture checked. A camera path checks the camera
 * permission, writes a timestamped file and feeds it into the same result flow.
 */
package com.chinamobile.rcs.contacts.photoselector;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.DealImageActivity;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.ixvono.business.contact.photoselector.AlbumModel;
import com.ixvono.business.contact.photoselector.AlbumPicture;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.LogF;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 添加图片相册
 *
 */

public class SelectAlbumPicture extends ICloudActivity implements PhotoItem.onItemClickListener {

    public static final String TAG = SelectAlbumPicture.class.getSimpleName();

    private Context mContext;

    private GridView mGridView;
    private SelectAlbumPictureAdapter mAdapter = null;

    private IcloudActionBar actionBar;
    private PhotoSelectorDomain photoSelectorDomain;
    private List<AlbumPicture> mlList;
    private ColorStateList csl;
    private ColorStateList cslwhite;
    /**
     * The file the camera writes to; it is set just before the capture intent is sent and read
     * back when CAMERA_WITH_DATA returns.
     */
    private File mCurrentPhotoFile;

    /**
     * Camera output folder under the external storage root, resolved once when the class loads.
     */
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

    private byte[] mData = null;
    private int PHOTO_CACHE_INDEX_DEFAULT = -1;

    private boolean notCropPhoto = false;  //是否跳过裁剪 默认为false
    private int fromFlag = 0;      //从哪个版块跳入

    /**
     * Key of the intent extra read into fromFlag; -1 is stored when the extra is absent.
     */
    public static final String FROM_FLAG = "FROM_FLAG";
    public static final int FROM_CAPTRUEACTIVITY = 1;

    public static final int PHOTO_CROPED=3021;
    /**
     * Request codes that tell onActivityResult which launched activity is answering.
     */
    private static final int CAMERA_WITH_DATA = 3024;
    private static final int PHOTO_PICK_UP_WITH_DATA = 3034;

    /**
     * Position last tapped in the grid. After the adapter's update, mlList and the shared cache
     * hold the same pictures in the same order, so this indexes both.
     */
    private int selectPhotoIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            setContentView(R.layout.asp_select_album_picture_activity);

        mContext = this;

        Intent intent = getIntent();
        if (intent != null) {
            // The animation type defaults to -1 and NotCropPhoto to false when the intent lacks
            // them.
            this.mAnimationType = getIntent().getIntExtra(ACTIVITY_ANIMATION_TYPE_TAG, -1);

            //如果需要进行直接进行详情
            if(getIntent().getBooleanExtra("NotCropPhoto",false)){
                notCropPhoto = true;
            }
            fromFlag = getIntent().getIntExtra(FROM_FLAG,-1);
        }
        // initView must create the adapter and grid before initData, because the recent-pictures
        // listener writes to both when it fires.
        initActionBar();
        initView();
        initData();
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        // 获取相册最近的图片
         photoSelectorDomain = new PhotoSelectorDomain(mContext);
        // Results arrive through reccentListener, which replaces the grid contents.
        photoSelectorDomain.getReccent(reccentListener);
    }

    private void initView() {
        mGridView = (GridView) findViewById(R.id.select_gridView);
        // The adapter keeps this very list object and later clears and refills it in update rather
        // than swapping it.
        mlList = new ArrayList<>();
        if (mAdapter == null) {
            mAdapter = new SelectAlbumPictureAdapter(mContext, this);
        }
        mAdapter.changeDataSet(mlList);
        mGridView.setAdapter(mAdapter);
    }

    private void initActionBar() {
        if (actionBar == null) {
            actionBar  = this.getIcloudActionBar();
        }
        // csl is the inactive confirm colour; cslwhite is the active one that updataState applies.
        Resources resource = getBaseContext().getResources();
        csl = resource.getColorStateList(R.color.tab_bar_text_white1);
        cslwhite = resource.getColorStateList(R.drawable.asp_selector_txt_color);
        actionBar .setNavigationMode(2);// actionBar样式
        actionBar.setDisplayAsUpTitle("选择图片");

        actionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light,new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        // The confirm button starts in the inactive colour and gets no click listener until a
        // checked item is tapped.
        actionBar.setDisplayAsUpTitleBtnTextColor("确定", csl);
    }

    private void updataState() {
        // The checked state comes from the PhotoUntils cache the adapter stored, not from mlList;
        // tapping an unchecked item only resets the colour.
        if(PhotoUntils.getIntence().getCachePhotoList().get(selectPhotoIndex).isChecked()) {
            actionBar.setDisplayAsUpTitleBtnTextColor("确定", cslwhite);
            actionBar.setDisplayAsUpTitleBtn("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDealImageActivityForPicture();
                }
            });
        }else{
            actionBar.setDisplayAsUpTitleBtnTextColor("确定", csl);
        }

    }





    /**
     * 编辑选择相片后优化图片
     */
    private void startDealImageActivityForPicture(){
        // The selected picture's original path goes out as the path extra.
        Intent intent = new Intent(mContext, DealImageActivity.class);
        Log.e(DealImageActivity.TAG,"选择的图片path:" + mlList.get(selectPhotoIndex).getOriginalPath());
        intent.putExtra("path", mlList.get(selectPhotoIndex).getOriginalPath());
        intent.putExtra("return-data", true);
        // With notCropPhoto set, the intent holding the path becomes this activity's result and
        // the screen closes. Otherwise DealImageActivity runs and its answer comes back as
        // PHOTO_PICK_UP_WITH_DATA.
        if(notCropPhoto){
            notCropPhoto= false;
            setResult(RESULT_OK, intent);
            finish();
        }else{
            startActivityForResult(intent, PHOTO_PICK_UP_WITH_DATA);
        }
    }

    @Override
    public void onItemClick(int position) {

        selectPhotoIndex = position;

        updataState();
    }

    protected void doTakePhoto() {
        // 拍照
        if (!ApplicationUtils.isExternalStorageAvailable()) {
            BaseToast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Launch camera to take photo
                String[] permission = {Manifest.permission.CAMERA};
                String[] permissionName = {getString(R.string.permission_camera)};
                int[] permissionCode = {1025};
                // Both callbacks do the same work. The file name is built only once permission is
                // settled, so each attempt gets its own timestamp.
                checkPermissionStatus(permission, permissionName, permissionCode, new PermissionCallback2() {
                    @Override
                    public void onPermissionGranted() {
                        mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
                        final Intent intent = getTakePickIntent(mCurrentPhotoFile);
                        startActivityForResult(intent, CAMERA_WITH_DATA);
                    }

                    @Override
                    public void onPermissionGrantedByUser() {
                        mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
                        final Intent intent = getTakePickIntent(mCurrentPhotoFile);
                        startActivityForResult(intent, CAMERA_WITH_DATA);
                    }
                });
            } catch (ActivityNotFoundException e) {
                BaseToast.makeText(this, R.string.photoPickerNotFoundText,  Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds a capture intent whose EXTRA_OUTPUT tells the camera to write into f; the path, size
     * and aspect keys ride along as plain extras.
     */
    public static Intent getTakePickIntent(File f) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        intent.putExtra("path", Uri.fromFile(f));
        intent.putExtra("outputX",  1024);
        intent.putExtra("outputY",  1024);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        return intent;
    }

    /**
     * The quoted IMG is literal text, so a name comes out as IMG_, eight date digits, an
     * underscore, six time digits and .jpg. Two shots in the same second get the same name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());// 文件名
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Cancelled or failed results fall through untouched, which leaves the picker open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_WITH_DATA:// 照相机程序返回的,再次开启图片剪辑功能
                    // The camera file's absolute path goes on just as a grid pick does, so both
                    // sources share the same notCropPhoto branch and reset it the same way.
                    Intent intentOkpick= new Intent(this,DealImageActivity.class);
                    intentOkpick.putExtra("path",mCurrentPhotoFile.getAbsolutePath());
                    if(notCropPhoto){
                        notCropPhoto = false;
                        setResult(RESULT_OK, intentOkpick);
                        finish();
                    }else{
                        startActivityForResult(intentOkpick, PHOTO_PICK_UP_WITH_DATA);
                    }

                    break;


                case PHOTO_PICK_UP_WITH_DATA:
                    // DealImageActivity finished successfully, so this screen reports RESULT_OK
                    // with no data and closes.
                    setResult(RESULT_OK);

                    finish();
                    break;
            }
        }
    }


    /**
     * Replaces mlList with the loaded list, copies its elements into the adapter, and scrolls back
     * to the top. The size log expects a non-null list.
     */
    private OnLocalReccentListener reccentListener = new OnLocalReccentListener() {

        @SuppressLint("NewApi")
        @Override
        public void onPhotoLoaded(List<AlbumPicture> photos) {
            mlList = photos;
            mAdapter.update(mlList);
            mGridView.smoothScrollToPosition(0);
            LogF.d(TAG, " OnLocalReccentListener photos size:" + photos.size());
        }
    };


    /**
     * Callback through which PhotoSelectorDomain.getReccent hands over the loaded pictures.
     */
    public interface OnLocalReccentListener {
        public void onPhotoLoaded(List<AlbumPicture> photos);

    }

    public interface OnLocalAlbumListener {
        public void onAlbumLoaded(List<AlbumModel> albums);
    }


    /**
     * Every close of this screen, including both result paths above, plays the slide-down exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.asp_activity_finish_down_in, R.anim.asp_activity_finish_down_out);
    }
}
