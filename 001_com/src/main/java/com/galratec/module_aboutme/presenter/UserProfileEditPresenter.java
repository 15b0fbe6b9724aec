/*
 * Backs a profile edit screen. start loads the signed-in number and the locally cached profile.
 * getUserData splits that profile into an eleven-slot array for display, and setUserData writes
 * edited slots back into the same model, rejoining school and college into company and profession,
 * grade and article into job with single spaces. saveProfileData checks for changes, valid input,
 * network and an access token, then calls updateProfileData through RxAsyncHelper. That method
 * sends the profile and then, if a new picture was picked, the avatar, before processResult caches
 * the model and reports the outcome to the view.
 */
package com.galratec.module_aboutme.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.TextCheckUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.contract.UserProfileEditContract;
import com.galratec.module_aboutme.model.MyProfileModel;
import com.galratec.module_aboutme.utils.MyProfileUtils;
import com.ixvono.business.logic.BusinessPersonalProfileLogic;
import com.ixvono.common.profilejar.model.AvatarModel;
import com.ixvono.common.profilejar.model.ProfileModel;
import com.ixvono.common.profilejar.model.QueryAvatarResult;
import com.ixvono.common.profilejar.model.QueryProfileResult;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.oauth.OAuth2Helper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Func1;

public class UserProfileEditPresenter implements UserProfileEditContract.Presenter {


    private static final String TAG = "UserProfile";

    /**
     * Request code handled by onActivityResult; results with any other request code are ignored.
     */
    public final static int PHOTO_SELECT = 1;

    private Context mContext;
    private UserProfileEditContract.View view;
    private String mToken;
    private Bitmap mSelectBitmap;
    private String mLoginPhoneNum; // 登录时的号码
    /**
     * JPEG bytes of the newly chosen head photo at quality 100; while null, both avatar helpers
     * fall back to the bundled default drawable.
     */
    private byte[] mHeadPhotoDataBytes;
    /**
     * Set when a photo is picked and cleared only after a successful save, so a failed upload
     * leaves the avatar pending for the next save.
     */
    private boolean mPhotoChanged = false;
    /**
     * Set only in compare, when the email differs from the cached copy.
     */
    private boolean mEmailChange = false;

    /**
     * Sub-fields split out of company (school, college) and job (profession, grade, article);
     * getUserData fills them and setData rebuilds the joined fields from them, so they must stay
     * in step with myProfileModel.
     */
    String school = null;
    String profession = null;
    String article = null;
    String grade = null;
    String college = null;

    /**
     * Working copy being edited; the local cache is overwritten with it only in processResult
     * after a successful save.
     */
    private MyProfileModel myProfileModel;

    public UserProfileEditPresenter(UserProfileEditContract.View view, Context context) {
        this.mContext = context;
        this.view = view;
    }

    @Override
    public void start() {
        // The token arrives through a callback, so mToken may still be empty when saveProfileData
        // runs; that method then falls back to the value stored under profile_token.
        getToken();
        mLoginPhoneNum = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        initMyProfile();
    }

    /**
     * 准备展示的数据
     */
    @Override
    public String[] getUserData() {
        // Company is split on single spaces: the first word becomes school, the second college,
        // and later words are ignored, e.g. "A B C" gives school A and college B. An empty company
        // leaves both fields at their earlier values.
        String company = myProfileModel.getCompany();
        if(!TextUtils.isEmpty(company)) {
            String[] companyArray = company.split(" ");
            if (companyArray != null) {
                for(int i = 0; i < companyArray.length; i++) {
                    switch (i) {
                        case 0:
                            school = companyArray[i];
                            break;
                        case 1:
                            college = companyArray[i];
                            break;
                    }
                }
            }
        }
        // Job splits the same way into profession, grade and article; for "X Y" the article field
        // keeps whatever it held before.
        String job = myProfileModel.getJob();
        if(!TextUtils.isEmpty(job)) {
            String[] jobArray = job.split(" ");
            if (jobArray != null) {
                for (int i = 0; i < jobArray.length; i++) {
                    switch (i) {
                        case 0:
                            profession = jobArray[i];
                            break;
                        case 1:
                            grade = jobArray[i];
                            break;
                        case 2:
                            article = jobArray[i];
                            break;
                    }
                }
            }
        }
        // This order is the position contract for setUserData: 0 name, 1 phone, 2 company, 3 job,
        // 4 email, 5 school, 6 college, 7 profession, 8 grade, 9 article, 10 sex. The name slot
        // concatenates family and given name with no separator.
        String userData[] = {myProfileModel.getFamilyName() + myProfileModel.getGivenName(), mLoginPhoneNum, myProfileModel.getCompany(), myProfileModel.getJob(), myProfileModel.getEmail(), school, college, profession, grade, article, myProfileModel.getSex()};
        return userData;
    }

    /**
     * 将空字段置为空字符串，避免拼接时出现null
     */
    private void nullToEmpty() {
        if (TextUtils.isEmpty(school)) {
            school = "";
        }
        if (TextUtils.isEmpty(college)) {
            college = "";
        }
        if (TextUtils.isEmpty(profession)) {
            profession = "";
        }
        if (TextUtils.isEmpty(grade)) {
            grade = "";
        }
        if (TextUtils.isEmpty(article)) {
            article = "";
        }
    }

    @Override
    public void setUserData(int pos, String data) {
        setData(pos, data);
    }

    public void setData(int pos, String data) {
        // Runs on every call so the joins below never contain the text "null"; editing school to A
        // while college is empty stores company "A " with a trailing space.
        nullToEmpty();
        // Position 1, the phone number, has no case, so edits to it are dropped; position 0 writes
        // only the given name and leaves the family name as loaded.
        switch (pos) {
            case 0:
                myProfileModel.setGivenName(data);
                break;
            case 2:
                myProfileModel.setCompany(data);
                break;
            case 3:
                myProfileModel.setJob(data);
                break;
            case 4:
                myProfileModel.setEmail(data);
                break;
            case 5:
                school = data;
                myProfileModel.setCompany(school + " " + college);
                break;
            case 6:
                college = data;
                myProfileModel.setCompany(school + " " + college);
                break;
            case 7:
                profession = data;
                // Job is rebuilt from all three parts, so profession P with empty grade and
                // article becomes "P  " with two trailing spaces.
                myProfileModel.setJob(profession + " " + grade + " " + article);
                break;
            case 8:
                grade = data;
                myProfileModel.setJob(profession + " " + grade + " " + article);
                break;
            case 9:
                article = data;
                myProfileModel.setJob(profession + " " + grade + " " + article);
                break;
            case 10:
                myProfileModel.setSex(data);
                break;
        }
    }


    /**
     * 初始化个人资料
     */
    private void initMyProfile() {
        // Falls back to an empty model when nothing is cached, so later code can use the model
        // without checking it for null.
        myProfileModel = MyProfileUtils.readDataFromLocal(mContext);
        if (myProfileModel == null) {
            myProfileModel = new MyProfileModel();
        }
        LogF.d(TAG," initMyProfile " + myProfileModel);
    }


    private int compare(MyProfileModel myProfileModelNew,MyProfileModel myProfileModelOrigin) {
        int changeItem = 0;  //修改的item个数
        if (null == myProfileModelOrigin) {
            return -1;
        }

        // Each block compares with the new value's equals when that value is non-empty; otherwise
        // it counts a change only if the old value is non-empty.
        if (!TextUtils.isEmpty(myProfileModelNew.getFamilyName())) {
            if (!myProfileModelNew.getFamilyName().equals(myProfileModelOrigin.getFamilyName())) {
                changeItem++;
            }
        } else if(!TextUtils.isEmpty(myProfileModelOrigin.getFamilyName())){
            changeItem++;
        }
        if (!TextUtils.isEmpty(myProfileModelNew.getGivenName())) {
            if (!myProfileModelNew.getGivenName().equals(myProfileModelOrigin.getGivenName())) {
                changeItem++;
            }
        }else if(!TextUtils.isEmpty(myProfileModelOrigin.getGivenName())){
            changeItem++;
        }
        if (!TextUtils.isEmpty(myProfileModelNew.getCompany())) {
            if (!myProfileModelNew.getCompany().equals(myProfileModelOrigin.getCompany())) {
                changeItem++;
            }
        }else if(!TextUtils.isEmpty(myProfileModelOrigin.getCompany())){
            changeItem++;
        }
        if (!TextUtils.isEmpty(myProfileModelNew.getJob())) {
            if (!myProfileModelNew.getJob().equals(myProfileModelOrigin.getJob())) {
                changeItem++;
            }
        }else if(!TextUtils.isEmpty(myProfileModelOrigin.getJob())){
            changeItem++;
        }
        if (!TextUtils.isEmpty(myProfileModelNew.getSex())) {
            if (!myProfileModelNew.getSex().equals(myProfileModelOrigin.getSex())) {
                changeItem++;
            }
        }else if(!TextUtils.isEmpty(myProfileModelOrigin.getSex())){
            changeItem++;
        }
        if (!TextUtils.isEmpty(myProfileModelNew.getEmail())) {
            if (!myProfileModelNew.getEmail().equals(myProfileModelOrigin.getEmail())) {
                mEmailChange = true;
                changeItem++;
            }
        }else if (!TextUtils.isEmpty(myProfileModelOrigin.getEmail())){
            mEmailChange = true;
            changeItem++;
        }
        return changeItem;
    }

    private void getToken() {
        // On success the token is kept in mToken and also stored under profile_token, which
        // saveProfileData reads when mToken is empty.
        OAuth2Helper.getAccessTokenCacheFirst(new OAuth2Helper.GetTokenCallBack() {
            @Override
            public void onSuccess(String token) {
                mToken = token;
                SharePreferenceUtils.setParam(MyApplication.getAppContext(), "profile_token", mToken);
            }

            @Override
            public void onFail(int error) {
                LogF.e(TAG, "EditMyProfile-token：fail");
            }
        });
    }

    /**
     * 获取头像数据byte[]
     */
    private byte[] getHeadPhotoBytesData()
    {
        Bitmap bmp;
        byte[] returnBytes = null;
        try {
            // Same source choice as getHeadPhoto: the picked bytes, or the default drawable when
            // nothing was picked.
            if (mHeadPhotoDataBytes == null) {
                bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.profile_head_icon_pic);
            } else {
                bmp = BitmapFactory.decodeByteArray(mHeadPhotoDataBytes, 0, mHeadPhotoDataBytes.length);
            }
            // Images over 700 pixels on either side are scaled down first; the bytes returned are
            // JPEG at quality 75, not the quality-100 bytes held in mHeadPhotoDataBytes.
            if (bmp.getWidth() > 700 || bmp.getHeight() > 700)
            {
                bmp = MyProfileUtils.zoomBitmap(bmp, 700, false);
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            returnBytes = baos.toByteArray();
            baos.flush();
            baos.close();
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }

        return returnBytes;
    }

    /**
     * 获取头像数据Bitmap
     */
    private Bitmap getHeadPhoto()
    {
        // Any exception during decoding or scaling is logged and turns into a null return instead
        // of propagating.
        Bitmap returnBmp;
        try {
            if (mHeadPhotoDataBytes == null) {
                returnBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.profile_head_icon_pic);
            } else {
                returnBmp = BitmapFactory.decodeByteArray(mHeadPhotoDataBytes, 0, mHeadPhotoDataBytes.length);
            }

            if (returnBmp.getWidth() > 700 || returnBmp.getHeight() > 700)
            {
                returnBmp = MyProfileUtils.zoomBitmap(returnBmp, 700, false);
            }
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
            returnBmp = null;
        }

        return returnBmp;
    }

    /**
     * 邮件格式验证
     */
    public static boolean isEmail(String str) {
        String each = "^[0-9a-z]+[\\w.-]*";
        String domain = "([0-9a-z-]+\\.)+[0-9a-z]+$";
        String regex = each+"@"+domain;
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * Compares against the cache again, so the profile request is sent only when a field really
     * changed; a photo-only change goes straight to the avatar request.
     */
    private void updateProfileData() {
        // 更新数据前，将之前的个人资料读出来
        MyProfileModel myProfileModel_old = MyProfileUtils.readDataFromLocal(mContext);
        // count is -1 when no cache exists, which still takes the non-zero branch and uploads the
        // whole profile.
        int count = compare(myProfileModel, myProfileModel_old);
        LogF.d(TAG,"count " + count + ", mPhotoChanged " + mPhotoChanged);
        // 转换登录号码
        final String loginNum = NumberUtils.getDialablePhoneWithCountryCode(mLoginPhoneNum);
        if (count!=0){
            //对比后，有修改，则设置修改后的数据
            ProfileModel profileModel = MyProfileUtils.toSDKProfileModel(myProfileModel);
            LogF.d(TAG,"save profileModel " + profileModel);
            profileModel.printInfo();
            // The family name is sent empty because checkText has already merged the full name
            // into the given name.
            profileModel.setFamilyName("");
            BusinessPersonalProfileLogic.getInstance(mContext).setProfileAll(loginNum, profileModel, mToken,
                    new BusinessPersonalProfileLogic.ProfileCallBack() {
                        @Override
                        public void onProfileResponse(QueryProfileResult result) {
                            if (result == null || !result.isSuccess()) {
                                processResult(false);
                            } else {
                                // The avatar is uploaded only after the profile request succeeds,
                                // so processResult runs once, at the end of the chain.
                                if(mPhotoChanged) {
                                    updateAvatarData(loginNum);
                                } else {
                                    processResult(true);
                                }
                            }
                        }
                    });
        } else {
            //对比后，没有修改，则只更新头像
            if(mPhotoChanged){
                updateAvatarData(loginNum);
            } else if(count == 0) {
                processResult(true);
            }
        }
    }

    /**
     * 更新头像
     */
    private void updateAvatarData(String loginNum) {
        // Sends the scaled JPEG bytes; a null or unsuccessful result counts as failure, the same
        // rule the profile callback uses.
        AvatarModel avatarModel = new AvatarModel();
        avatarModel.setData(getHeadPhotoBytesData());
        BusinessPersonalProfileLogic.getInstance(mContext).setAvatarPart(loginNum, avatarModel, mToken,
                new BusinessPersonalProfileLogic.AvatarCallBack() {
                    @Override
                    public void onAvatarResponse(QueryAvatarResult result) {
                        if (result == null || !result.isSuccess()) {
                            processResult(false);
                        } else {
                            processResult(true);
                        }
                    }
                });
    }

    /**
     *  显示刷新后的信息，保存当前状态到本地已保存缓存
     */
    private void processResult(boolean flag) {
        // When the photo changed, the photo loader is run for the dialable login number into a new
        // ImageView that is not added to any layout; this happens on failure as well as on
        // success.
        if(mPhotoChanged) {
            String tmpPhone = NumberUtils.getDialablePhoneWithCountryCode(mLoginPhoneNum);
            GlidePhotoLoader.getInstance(mContext.getApplicationContext()).loadBigPhoto(mContext, new ImageView(mContext), tmpPhone, null);
        }
        // Only success writes the model to the local cache and clears mPhotoChanged; after a
        // failure both stay as they were, so the next save sends them again.
        if (flag) {
            MyProfileUtils.saveToLocal(mContext,myProfileModel);
            mPhotoChanged = false;
        }
        view.updateUIAfterSave(flag);
    }


    /**
     * Keeps the photo as quality-100 JPEG bytes for the later upload and shows it at once; a null
     * photo changes nothing.
     */
    public void updateHeadPhoto(Bitmap photo) {
        if(photo != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                mHeadPhotoDataBytes = baos.toByteArray();

                baos.flush();
                baos.close();

                view.updateHeadPhoto(photo);

            } catch (IOException e) {
                LogF.d(TAG, "updateHeadPhoto error. "+ e);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHOTO_SELECT:
                    // The flag is set before the bitmap is read, so it stays true even when no
                    // portrait is returned and updateHeadPhoto does nothing; the upload then uses
                    // the default drawable.
                    mPhotoChanged = true;
                    Bitmap photo =  MyProfileUtils.getLocalHeadPortrait();
                    updateHeadPhoto(photo);
                    // Called only after the portrait bitmap has been read and turned into bytes.
                    MyProfileUtils.deleteLocalHeadPortrait();
                    break;
            }
        }
    }
    /**
     * Validates and normalizes the model in place. A non-empty email must pass isEmail and the
     * joined name must be non-empty; on success the full name moves into the given name, the
     * family name is emptied and the text fields are trimmed. Each rejection shows a toast and
     * returns false.
     */
    private boolean checkText(MyProfileModel data) {
        boolean result =false;
        String mail = data.getEmail();
        String name = data.getFamilyName() + data.getGivenName();
        String company = data.getCompany();
        String jop = data.getJob();
        StringBuffer buffer = new StringBuffer();
        if (buffer.length() > 0) {
            BaseToast.show(mContext, buffer.toString());
        }else{
            if (!TextUtils.isEmpty(mail)){
                mail = mail.trim();
                if (mail != null && !"".equals(mail)){
                    if (!isEmail(mail)){
                        BaseToast.show(mContext,"邮箱格式不符合规范");
                        return result;
                    }
                }
            }
            if (TextUtils.isEmpty(name)){
                BaseToast.show(mContext, mContext.getString(R.string.name_invalid));
            }else {
                if (!TextUtils.isEmpty(mail))
                    data.setEmail(mail.trim());
                if (!TextUtils.isEmpty(name)) {
                    data.setFamilyName("");
                    data.setGivenName(name.trim());
                }
                if (!TextUtils.isEmpty(company))
                    data.setCompany(company.trim());
                if (!TextUtils.isEmpty(jop))
                    data.setJob(jop.trim());
                result = true;
            }

        }
        return result;
    }


    /**
     * Returns the checker's error text plus a trailing space for invalid non-empty text; empty or
     * null text always yields "".
     */
    private String checkText(int type, String text) {
        if (!TextUtils.isEmpty(text)) {
            TextCheckUtil.CheckEntity entity = TextCheckUtil.checkInvalid(type, text);
            if (!entity.isValid()) {
                return entity.errorText + " ";
            }
        }
        return "";
    }

    /**
     * profile与本地对比 是否有更改
     */
    @Override
    public boolean checkDataIsChange() {
        // Reports a change only when the given name has no space and the model differs from the
        // cache or a photo is pending; a given name containing a space always reports no change.
        boolean isChange = false;
        if (null == myProfileModel) {
            myProfileModel = new MyProfileModel();
        }
        if (!myProfileModel.getGivenName().contains(" ")) {
            if (!myProfileModel.equals(MyProfileUtils.readDataFromLocal(mContext)) || mPhotoChanged) {
                isChange = true;
            }
        }
        return isChange;
    }
    /**
     * 保存修改的profile数据
     */
    @Override
    public void saveProfileData() {
        // The guards run in order: unchanged data returns with only a log line, then input
        // validation, network and token are checked, and the upload starts only when all of them
        // pass.
        if (myProfileModel == null) {
            myProfileModel = new MyProfileModel();
        }
        if (myProfileModel.equals(MyProfileUtils.readDataFromLocal(mContext)) && !mPhotoChanged) {//判断信息是否没有改变
            LogF.d(TAG,"信息未改变");
        } else if (!checkText(myProfileModel)){//判断该存储的信息是否合理
            LogF.d(TAG,"输入不合法");
        } else if (!AndroidUtil.isNetworkConnected(mContext)) {//判断网络不可用
            LogF.d(TAG,"网络连接失败");
            BaseToast.show(R.string.network_invalid);
        } else if (TextUtils.isEmpty(mToken)) {//获取的token为空
            LogF.d(TAG,"Token为空，查找缓存");
            // Falls back to the token stored by getToken. If one is found, the method calls itself
            // with mToken set, which reaches the upload branch unless an earlier guard now fails,
            // and getToken is then started to refresh the value.
            mToken = (String) SharePreferenceUtils.getParam(MyApplication.getAppContext(), "profile_token", "");
            if  (TextUtils.isEmpty(mToken)) {
                LogF.d(TAG,"Token为空，查找缓存");
                // With no token anywhere, the user sees a toast and a fetch is started; the save
                // has to be triggered again after the token arrives.
                BaseToast.show(R.string.profile_token_null);
                getToken();
            } else {
                saveProfileData();
                getToken();
            }
        } else{
            // The view enters its saving state before the upload starts; processResult later
            // reports the outcome through updateUIAfterSave.
            view.updateUIBeforeSave();
            // updateProfileData runs inside the helper's function. Exceptions it throws directly
            // are caught and reported through updateUIIfException, while failures returned to the
            // request callbacks go through processResult instead.
            new RxAsyncHelper<String>("").runInThread(new Func1<String, Boolean>() {
                @Override
                public Boolean call(String str) {
                    try {
                        updateProfileData();
                    } catch (Exception e) {
                        LogF.e(TAG,"save profile data error " + e);
                        view.updateUIIfException();
                    }
                    return true;
                }
            }).subscribe();
        }
    }
}
