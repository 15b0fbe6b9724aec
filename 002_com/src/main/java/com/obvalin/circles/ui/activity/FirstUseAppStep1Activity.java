/*
 * First-use screen where the user may pick a new avatar and then enter the app. The avatar starts
 * as the stored portrait URL. A captured or picked image gets a fresh output file and goes to the
 * crop activity. When cropping returns OK, that output becomes mPortraitPath and is shown.
 * Pressing enter sets RESULT_OK and finishes. If a portrait was cropped, it first starts an upload
 * whose success stores the portrait URL in preferences and passes the updated info to the
 * broadcast manager.
 */
package com.obvalin.circles.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.PersonVestManager;
import com.obvalin.circles.manager.PersonalBroadcastManager;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.FileUtils;
import com.obvalin.circles.utils.cache.ImageCache;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class FirstUseAppStep1Activity extends BaseChooseImageActivity implements View.OnClickListener {
    
    public static final int FACE_POST_SIZE = 320;
    public static final int FACE_SIZE = 350;
    public static final int REQUEST_CODE_CAPTURE_IMAGE = 1002;
    public static final int REQUEST_CODE_PROCESS_IMAGE = 1003;
    public static final int REQUEST_CODE_SELECT_IMAGE = 1001;
    
    private View view4SetAvatar;
    private Button btn4Enter;
    private ImageView mIvAvatar;
    /**
     * Only portraituri is filled in before the upload.
     */
    private Friend personInfo = new Friend();
    /**
     * Stays empty until a crop succeeds; while empty, enter finishes without uploading.
     */
    private String mPortraitPath = "";
    /**
     * File the crop activity is told to write to; it is replaced on every capture or pick.
     */
    private String mCropOutputPath = "";
    private PersonalBroadcastManager mPersonalBroadcastManager;

    private DisplayImageOptions mOptions;
    private ImageFetcher mImageFetcher;
    
    private PersonVestManager personVestManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_first_in_layout);
        // The fetcher must exist before findViewById, which uses it to load the current portrait.
        mImageFetcher = ImageFetcher.getFetcherInstance(this);
        getActionBar().setTitle(R.string.circles_name);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setFinishOnTouchOutside(false);
        personVestManager = mCircleContext.getManager(PersonVestManager.class);
        mPersonalBroadcastManager = mCircleContext.getManager(PersonalBroadcastManager.class);
        findViewById();
        setListener();
    }
    
    
    private void findViewById(){
        view4SetAvatar = findViewById(R.id.ll_set_avatar);
        btn4Enter = (Button) findViewById(R.id.btn_enter_circles);
        mIvAvatar = (ImageView) findViewById(R.id.iv_user_avatar);
        mOptions = mImageFetcher.getRoundedOptions(R.drawable.circle_contact_default_photo);
        // Shows the stored portrait URL in a rounded style, with the default contact photo as
        // placeholder.
        mImageFetcher.loadImage(Account.getProtraiturl(), mIvAvatar, mOptions, null);
    }
    
    
    private void setListener(){
        mIvAvatar.setOnClickListener(this);
        btn4Enter.setOnClickListener(this);;
    }
    
    
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(R.id.iv_user_avatar == viewId){
            showChooseDilaog(1);
        }else if(R.id.btn_enter_circles == viewId){
            // The result is OK in both branches, so the caller sees success whether or not a new
            // avatar was chosen.
            setResult(Activity.RESULT_OK);
            if(TextUtils.isEmpty(mPortraitPath)){
                finish();
            }else {
                //上传服务器
                personInfo.portraituri = mPortraitPath;
                personVestManager.savePersonInfo2Server(personInfo, new BaseManager.LoadDataListener<String>() {
                    
                    @Override
                    public void onFinish(List<String> list, BaseManager.LoadFrom loadFrom) {
                        // After upload, the info carries the account's portrait URL rather than
                        // the local file path, and that same URL is saved under "user_portrait".
                        personInfo.portraituri = Account.getProtraiturl();
                        SharedPreferences spf = Account.getUserInfoSharedPreferences(FirstUseAppStep1Activity.this);
                        // 将头像地址写入文件
                        SharedPreferences.Editor edit = spf.edit();
                        edit.putString("user_portrait", Account.getProtraiturl());
                        // commit writes the preference synchronously on this callback's thread.
                        edit.commit();//提交修改
                        mPersonalBroadcastManager.modifySelfInfoList(personInfo);
                        
                    }
                    
                    // A failed upload is silent, and by then the activity has already finished.
                    @Override
                    public void onFailed(String errorStr) {
                        
                    }
                });
                // Finishes right after starting the upload, without waiting for its result.
                finish();
            }
        }
    }


    

    @Override
    public void gotoSelectImageActivity(int no) {
        Intent intent = new Intent(this,
                SelectLocalImageActivity.class);
        intent.putExtra("selected_num", no);
        // onActivityResult here acts only on REQUEST_CODE_PROCESS_IMAGE, so this request's result
        // reaches only the superclass call.
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
        return;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and mPortraitPath keeps its earlier value.
        if(Activity.RESULT_OK == resultCode){
            switch (requestCode) {
            case REQUEST_CODE_PROCESS_IMAGE:
                //加载指定路径图片
                mOptions = mImageFetcher.getRoundedOptions(R.drawable.circle_contact_default_photo);
                mPortraitPath = mCropOutputPath;
                String url = ImageDownloader.Scheme.FILE.wrap(mPortraitPath);
                mImageFetcher.loadImage(url, mIvAvatar, mOptions, null);
                break;

            default:
                break;
            }
        }
    }

    @Override
    public void handleCaptureImage(String[] path) {
        if(path != null && path.length > 0 && !TextUtils.isEmpty(path[0])){
            // A new output file is made for every pick; mPortraitPath only takes it once cropping
            // succeeds.
            mCropOutputPath = FileUtils.createCompressImageFile(ImageCache.getExternalCacheDir(this),6 ,false);
            gotoCropImage(path[1], mCropOutputPath);
        }
    }

    @Override
    public void handleLocalImage(ArrayList<String> arg0,
            ArrayList<String> arg1, ArrayList<String> selectPicture) {
        // Only the first selected picture is cropped; the other two lists are not used.
        if(selectPicture != null && !selectPicture.isEmpty() && !TextUtils.isEmpty(selectPicture.get(0))){
            mCropOutputPath = FileUtils.createCompressImageFile(ImageCache.getExternalCacheDir(this),6 ,false);
            gotoCropImage(selectPicture.get(0), mCropOutputPath);
        }
    }
    /**
     * 跳转到图片截图 
     * @param imagePath
     * @param outputPath
     */
    private void gotoCropImage(String imagePath, String outputPath) {
        // Passes the source image and output path with a 1:1 aspect and 150 by 150 output extras.
        // The result returns under REQUEST_CODE_PROCESS_IMAGE.
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("image-path", imagePath);
        intent.putExtra("image_save_path", outputPath);
        intent.putExtra("scale", true);
        intent.putExtra("image-zoom", false);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        startActivityForResult(intent, REQUEST_CODE_PROCESS_IMAGE);
    }
}
