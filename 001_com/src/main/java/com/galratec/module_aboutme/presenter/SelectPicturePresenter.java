/*
 * Lets the user take a photo with the camera or pick a recent one from the album, then hands the
 * chosen image path to the view, either directly or through ImageProcessActivity. The camera flow
 * stores its target file in mCurrentPhotoFile, launches the capture app with CAMERA_WITH_DATA and
 * finishes in onActivityResult. That file survives Activity recreation through the save and
 * restore methods. mContext must be an Activity, because results and new screens are started by
 * casting it.
 */
package com.galratec.module_aboutme.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.contract.SelectPictureContract;
import com.galratec.module_aboutme.ui.activity.ImageProcessActivity;
import com.ixvono.business.contact.photoselector.AlbumListener;
import com.ixvono.business.contact.photoselector.AlbumPicture;
import com.ixvono.business.contact.photoselector.PhotoSelector;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.system.MetYouActivityManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class SelectPicturePresenter implements SelectPictureContract.Presenter{
    private static final String TAG = "SelectPicture";

    /**
     * Built from external storage once, when the class loads; cameraCapture creates the folder if
     * it is missing.
     */
    private static final String PHOTO_TEMP_PATH_NAME = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
    /**
     * Request codes are passed to startActivityForResult and matched in onActivityResult: 1 for
     * the camera, 2 for a return from ImageProcessActivity.
     */
    private static final int CAMERA_WITH_DATA = 1;
    private static final int PHOTO_PICK_UP_WITH_DATA = 2;
    private final Context mContext;

    private File mCurrentPhotoFile;

    private PhotoSelector mPhotoSelector;
    /**
     * When true, a chosen or captured picture goes straight to view.updateUISuccess; when false,
     * it goes through ImageProcessActivity first.
     */
    private boolean mNotToCropPhoto = true;

    SelectPictureContract.View view;

    /**
     * A value of 1 makes dealPictureIfNeed return its intent as this Activity's result and finish
     * it, instead of opening ImageProcessActivity.
     */
    public int mSelectFrom = 0;
    public void setFrom(int from) {
        mSelectFrom = from;
    }

    public SelectPicturePresenter(Context context, SelectPictureContract.View view){
        this.view = view;
        mContext = context;
    }


    @Override
    public void cameraCapture() {
        Date date = new Date(TimeManager.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        // The name follows IMG_yyyyMMdd_HHmmss.jpg, taken from the managed clock, so captures
        // within the same second get the same name.
        String filename = dateFormat.format(date) + ".jpg";
        if (!FileUtil.fileIsExists(PHOTO_TEMP_PATH_NAME)) {
            FileUtil.createDir(PHOTO_TEMP_PATH_NAME);
        }
        mCurrentPhotoFile = new File(new File(PHOTO_TEMP_PATH_NAME), filename);
        // Meizu PRO 6 on API 23: store the photo directly under DCIM
        if (Build.VERSION.SDK_INT == 23 && Build.MODEL.equals("PRO 6") && Build.MANUFACTURER.equals("Meizu")) {
            mCurrentPhotoFile = new File(new File(Environment.getExternalStorageDirectory() + "/DCIM"), filename);
        }
        Intent intent;
        if (Build.FINGERPRINT.contains("Flyme")
                || Pattern.compile("Flyme", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find()) {
            intent = new Intent(
                    "android.media.action.IMAGE_CAPTURE");
        } else {
            intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE, null);
        }
        Uri uri = null;
        // From API 24 the platform rejects file URIs handed to other apps, so a FileProvider
        // content URI with a read grant is used; older versions pass the file URI directly.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(mContext, "com.welravio.rcs.fileprovider", mCurrentPhotoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(mCurrentPhotoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("path", uri);
        // Asks the capture app for a square 1:1 image of 1024 by 1024 pixels.
        intent.putExtra("outputX", 1024);
        intent.putExtra("outputY", 1024);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        try {
            // Set before launching and cleared at the top of onActivityResult, whatever the
            // result.
            MetYouActivityManager.getInstance().setForceZomProcess(true);
            ((Activity)mContext).startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            BaseToast.show(R.string.photoPickerNotFound);
        } catch (Exception e) {
            BaseToast.show(R.string.lack_authority);
        }
    }

    @Override
    public void setCropPhotoEnable(boolean enable) {
        // The flag is stored as passed, so enable=true means the picture is not sent to
        // ImageProcessActivity.
        mNotToCropPhoto = enable;
    }

    @Override
    public void dealPictureIfNeed(AlbumPicture albumPicture) {
        Intent intent = new Intent(mContext, ImageProcessActivity.class);
        LogF.e("SelectPicture","选择的图片path:"+albumPicture.getOriginalPath());
        intent.putExtra("path",albumPicture.getOriginalPath());
        // The path and return-data extras are read by whichever receives this intent: the view,
        // the calling Activity's caller, or ImageProcessActivity.
        intent.putExtra("return-data",true);
        if (mNotToCropPhoto){
            view.updateUISuccess(intent);
        }else {

            if (mSelectFrom == 1){
                ((Activity)mContext).setResult(Activity.RESULT_OK,intent);
                ((Activity)mContext).finish();
            }else{
                ((Activity)mContext).startActivityForResult(intent, PHOTO_PICK_UP_WITH_DATA);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MetYouActivityManager.getInstance().setForceZomProcess(false);
        // Only RESULT_OK is handled; a cancelled capture or edit does nothing beyond clearing the
        // flag above.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case PHOTO_PICK_UP_WITH_DATA:
                        // ImageProcessActivity has already handled the image, so the view gets no
                        // intent.
                        view.updateUISuccess(null);
                        break;
                    case CAMERA_WITH_DATA:
                        // 照相返回数据
                        Intent cropintent = new Intent(mContext, ImageProcessActivity.class);
                        // If no capture file was recorded, the intent goes out without a path
                        // extra.
                        if (mCurrentPhotoFile != null) {
                            cropintent.putExtra("path",
                                    mCurrentPhotoFile.getAbsolutePath());
                        }
                        // This camera branch applies only the crop flag and does not consult
                        // mSelectFrom.
                        if(mNotToCropPhoto){
                            view.updateUISuccess(cropintent);
                        }else{
                            ((Activity)mContext).startActivityForResult(cropintent, PHOTO_PICK_UP_WITH_DATA);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (bundle != null && mCurrentPhotoFile != null) {
            // Keeps the pending capture file so onRestoreInstanceState can point mCurrentPhotoFile
            // at it again after the Activity is recreated.
            bundle.putString("path", mCurrentPhotoFile.getAbsolutePath());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("path");
            if (!TextUtils.isEmpty(path)) {
                mCurrentPhotoFile = new File(path);
            }
        }
    }

    @Override
    public void start() {
        mPhotoSelector = new PhotoSelector(mContext);
        // The loaded list reaches the view through reccentListener.
        mPhotoSelector.getReccent(reccentListener);
    }

    /**
     * Initialised along with the instance, so it is ready before start can pass it to the
     * selector.
     */
    private AlbumListener.OnLocalPhotoListener reccentListener = new AlbumListener.OnLocalPhotoListener (){
        @Override
        public void onPhotoLoaded(List<AlbumPicture> photoInfos) {
            view.updateUIWhenDataLoaded(photoInfos);
        }
    };

}
