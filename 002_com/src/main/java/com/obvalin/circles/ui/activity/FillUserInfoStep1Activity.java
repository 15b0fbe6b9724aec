/*
 * Lets the user set a nickname and an avatar, taken with the camera or picked from local images,
 * before saving both. A chosen image is first written to a new file in the external cache and sent
 * to CropImageActivity for a square crop. Only a successful crop result promotes that file from
 * mPortraitPath to mChosenPortraitPath and shows it as a rounded preview. Tapping next checks that
 * a nickname and a portrait are both present, stores the name locally, starts the server save
 * through PersonVestManager and closes the screen at once; the save callback later broadcasts the
 * updated profile.
 */
package com.obvalin.circles.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.PersonVestManager;
import com.obvalin.circles.manager.PersonalBroadcastManager;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.FileUtils;
import com.obvalin.circles.utils.ImageTools;
import com.obvalin.circles.utils.cache.ImageCache;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * @Modify: the first step to fill user information such as upload a avatar and
 *          setting nickname
 */
public class FillUserInfoStep1Activity extends BaseChooseImageActivity implements View.OnClickListener {
    private TextView mBtnTakePic;
    private TextView mBtnTakeAlbum;
    private TextView mTvNext;
    private ImageView mIvAvatar;
    private EditText mInputNickname;
    private PersonVestManager manager;
    private PersonalBroadcastManager mPersonalBroadcastManager;
    /**
     * One instance is reused by every submit; each tap on next overwrites its userid, nickname and
     * portraituri before it is sent.
     */
    private Friend personInfo = new Friend();
    private ImageFetcher mImageFetcher;
    private DisplayImageOptions mOptions;
    private Uri captureUri;
    private static final int TAKE_PICTURE = 2;
    private static final int CHOOSE_PICTURE = 3;
    private static final int RESULT_PICTURE = 4;
    private TextView tvIndicator;
    public static final int FACE_POST_SIZE = 320;
    public static final int FACE_SIZE = 350;
    protected Bitmap mPostFaceBitmap;

    /**
     * Target file of the most recent crop request; it is set before the crop starts, so it may
     * point at a file the crop never filled.
     */
    private String mPortraitPath = "";
    /**
     * The portrait that is submitted. It starts as the account's current portrait URL, so a user
     * who already has one can go on without picking a new image.
     */
    private String mChosenPortraitPath = "";
    private LinearLayout llNextArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_user_info_layout_1);
        mImageFetcher = ImageFetcher.getFetcherInstance(this);
        // Shows the default contact photo while loading, on failure and for an empty URI, caches
        // in memory and on disk, and draws the avatar with corners of radius 100; RGB_565 uses two
        // bytes per pixel instead of four.
        mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.circle_contact_default_photo)
                .showImageOnFail(R.drawable.circle_contact_default_photo)
                .showImageOnLoading(R.drawable.circle_contact_default_photo).cacheInMemory(true).cacheOnDisk(true)
                .resetViewBeforeLoading(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).displayer((new RoundedBitmapDisplayer(100))).build();

        // Keeps a touch outside the window from closing the step.
        setFinishOnTouchOutside(false);
        manager = mCircleContext.getManager(PersonVestManager.class);
        mPersonalBroadcastManager = mCircleContext.getManager(PersonalBroadcastManager.class);
        findViewById();
        setListener();
    }

    private void findViewById() {
        mInputNickname = (EditText) findViewById(R.id.step1_et_nickname);
        // Prefills the field with the account's current name, so next can pass the empty-name
        // check without any typing.
        mInputNickname.setText(Account.getUsername());
        mIvAvatar = (ImageView) findViewById(R.id.step1_iv_avatar);
        mChosenPortraitPath = Account.getProtraiturl();
        mImageFetcher.loadImage(Account.getProtraiturl(), mIvAvatar, mOptions, null);
        mBtnTakePic = (TextView) findViewById(R.id.step1_btn_take_pic);
        mBtnTakeAlbum = (TextView) findViewById(R.id.step1_btn_take_album);
        mTvNext = (TextView) findViewById(R.id.step_tv_next);
        tvIndicator = (TextView) findViewById(R.id.step1_iv_indicater);
        llNextArea = (LinearLayout) findViewById(R.id.ll_nextarea);
        // The whole next area is wired to the same onClick as mTvNext, so either one submits.
        llNextArea.setOnClickListener(this);

    }

    private void setListener() {
        mBtnTakePic.setOnClickListener(this);
        mBtnTakeAlbum.setOnClickListener(this);
        mTvNext.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.step1_btn_take_pic == viewId) {
            gotoCaptureImage();
        } else if (R.id.step1_btn_take_album == viewId) {
            // Passes 1 as the selectType, which is forwarded as the selected_num extra.
            gotoSelectImageActivity(1);
        } else if (R.id.step_tv_next == viewId || R.id.ll_nextarea == viewId) {
            // The nickname is checked before the avatar, so only one tip is shown per tap.
            if (TextUtils.isEmpty(mInputNickname.getText())) {
                showToast(R.string.fill_user_info_acitivity_empty_name_tip);
            } else if (mChosenPortraitPath == null || mChosenPortraitPath.equals("")) {

                showToast(R.string.fill_user_info_acitivity_empty_avatar_tip);
            } else {
                // store personal info
                personInfo.userid = Account.getUserId();
                personInfo.nickname = mInputNickname.getText().toString();
                personInfo.portraituri = mChosenPortraitPath;
                // The name is written both to Account and to the user_name preference before the
                // server call, so the local copy is set even if the save fails.
                Account.setUsername(personInfo.nickname);

                SharedPreferences userInfoSp = Account.getUserInfoSharedPreferences(FillUserInfoStep1Activity.this);
                SharedPreferences.Editor editor = userInfoSp.edit();
                editor.putString("user_name", personInfo.nickname);
                // commit writes synchronously, so the preference is on disk before finish runs.
                editor.commit();

                Intent intent = new Intent();
                manager.savePersonInfo2Server(personInfo, new BaseManager.LoadDataListener<String>() {

                    @Override
                    public void onFinish(List<String> result, BaseManager.LoadFrom loadFrom) {
                        // the personinfo will be cached when persist it to
                        // server
                        // so read save infos from sharedpreferrence to update
                        // title
                        SharedPreferences userInfoSp = Account
                                .getUserInfoSharedPreferences(FillUserInfoStep1Activity.this);
                        // Replaces the local file path in personInfo with the stored value, or
                        // with an empty string if the key is absent.
                        personInfo.portraituri = userInfoSp.getString("user_portrait", "");
                        // update title
                        mPersonalBroadcastManager.modifySelfInfoList(personInfo);
                    }

                    @Override
                    public void onFailed(String error) {

                    }
                });

                // Runs right after the save is started, without waiting for its callback; the
                // callback still uses this activity's fields when it fires.
                finish();
            }

        }

    }

    /**
     * 选择照片
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 1001;
    /**
     * Only REQUEST_CODE_SELECT_IMAGE and REQUEST_CODE_PROCESS_IMAGE are passed to
     * startActivityForResult here.
     */
    public static final int REQUEST_CODE_CAPTURE_IMAGE = 1002;
    public static final int REQUEST_CODE_PROCESS_IMAGE = 1003;

    @Override
    public void gotoSelectImageActivity(int selectType) {
        Intent intent = new Intent(this, SelectLocalImageActivity.class);
        intent.putExtra("selected_num", selectType);
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so a cancelled crop leaves
        // mChosenPortraitPath at its earlier value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PROCESS_IMAGE:
                    // The crop wrote its output to mPortraitPath, so the preview is decoded from
                    // that file with a 70 px corner radius. Only now does it become the portrait.
                    mChosenPortraitPath = mPortraitPath;
                    mIvAvatar.setImageBitmap(ImageTools.getRoundedCornerBitmap(
                            BitmapFactory.decodeFile(mPortraitPath), 70.0f));
                    break;
                default:
                    break;
            }
        }

    }


    @Override
    public void handleCaptureImage(String[] imagePaths) {
        // Returns without cropping for a null or empty array or an empty first entry; the crop
        // source is taken from imagePaths[1].
        if (imagePaths == null || imagePaths.length <= 0 || TextUtils.isEmpty(imagePaths[0])) {
            return;
        }
        // The output path is stored in the field before the crop starts, so onActivityResult knows
        // which file to decode.
        mPortraitPath = FileUtils.createCompressImageFile(
                ImageCache.getExternalCacheDir(FillUserInfoStep1Activity.this), 6, false);
        gotoCropImage(imagePaths[1], mPortraitPath);
    }

    @Override
    public void handleLocalImage(ArrayList<String> thumbnailsName, ArrayList<String> mediaUrls, ArrayList<String> originImages) {
        // Only the first original image is cropped; a null list does nothing, and an empty first
        // entry returns.
        if (originImages != null) {
            if (TextUtils.isEmpty(originImages.get(0))) {
                return;
            }

            mPortraitPath = FileUtils.createCompressImageFile(
                    ImageCache.getExternalCacheDir(FillUserInfoStep1Activity.this), 6, false);
            gotoCropImage(originImages.get(0), mPortraitPath);
        }
    }

    /**
     * Asks for a 1:1 crop scaled to 150 by 150 and saved to imageSavePath; the result returns with
     * REQUEST_CODE_PROCESS_IMAGE.
     */
    private void gotoCropImage(String imagePath, String imageSavePath) {
        Intent intent = new Intent(FillUserInfoStep1Activity.this, CropImageActivity.class);
        intent.putExtra("image-path", imagePath);
        intent.putExtra("image_save_path", imageSavePath);
        intent.putExtra("scale", true);
        intent.putExtra("image-zoom", false);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        startActivityForResult(intent, REQUEST_CODE_PROCESS_IMAGE);
    }

}
