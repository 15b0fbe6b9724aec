/*
 * Converts a profile between the app's MyProfileModel and the SDK ProfileModel, caches the app
 * model per logged-in user, keeps a cropped head portrait image at one fixed path, and turns the
 * profile into a RawContact. PersonProfileLoader converts a downloaded ProfileModel with
 * toMyProfileModel and then calls saveToLocal. readDataFromLocal reads the profile back from the
 * file name built by getProfileCachePath, so a read only finds data written while the same user
 * was logged in. writeHeadPortraitToDisk, getLocalHeadPortrait and deleteLocalHeadPortrait all
 * work on headPortraitFileName. The cache write, cache read and head-portrait write catch every
 * exception and only log it, so callers see a failure as a null result or a skipped write.
 */
package com.galratec.module_aboutme.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.galratec.module_aboutme.model.MyBaseKind;
import com.galratec.module_aboutme.model.MyProfileModel;
import com.ixvono.common.profilejar.model.ProfileModel;
import com.ixvono.common.utils.ApplicationUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.db.LoginDaoImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MyProfileUtils {
    /**
     * Fixed path under the profile directory: each head-portrait write replaces this one file, and
     * reads and deletes use the same file.
     */
    private static String headPortraitFileName = FileUtil.DIR_PROFILE_PATH + "/headPortrait.crop";

    /**
     * Copies only non-null fields, so a null in the SDK model leaves the matching MyProfileModel
     * field at its default; the SDK title becomes job.
     */
    public static MyProfileModel toMyProfileModel(Context context, ProfileModel profileModel) {
        MyProfileModel myProfileModel = new MyProfileModel();

        if (profileModel.getBirthday() != null) {
            myProfileModel.setBirthday(profileModel.getBirthday());
        }
        if (profileModel.getCompany() != null) {
            myProfileModel.setCompany(profileModel.getCompany());
        }
        if (profileModel.getEmail() != null) {
            myProfileModel.setEmail(profileModel.getEmail());
        }
        if (profileModel.getSex() != null) {
            myProfileModel.setSex(profileModel.getSex());
        }
        if (profileModel.geteTag() != null) {
            myProfileModel.seteTag(profileModel.geteTag());
        }
        if (profileModel.getFamilyName() != null) {
            myProfileModel.setFamilyName(profileModel.getFamilyName());
        }
        if (profileModel.getGivenName() != null) {
            myProfileModel.setGivenName(profileModel.getGivenName());
        }
        if (profileModel.getHomeAddresses() != null) {
            myProfileModel.setHomeAddresses(profileModel.getHomeAddresses());
        }
        if (profileModel.getTitle() != null) {
            myProfileModel.setJob(profileModel.getTitle());
        }
        if (profileModel.getWorkAddresses() != null) {
            myProfileModel.setWorkAddresses(profileModel.getWorkAddresses());
        }

        return myProfileModel;
    }

    /**
     * Copies every field without null checks, so nulls pass straight through to the SDK model; job
     * maps back to title and the single email string goes to setEmails.
     */
    public static ProfileModel toSDKProfileModel(MyProfileModel myPofileModel) {
        ProfileModel profileModel = new ProfileModel();

        profileModel.setBirthday(myPofileModel.getBirthday());
        profileModel.setCompany(myPofileModel.getCompany());
        profileModel.setEmails(myPofileModel.getEmail());
        profileModel.setEmails(myPofileModel.getEmail());
        profileModel.setSex(myPofileModel.getSex());
        profileModel.seteTag(myPofileModel.geteTag());
        profileModel.setFamilyName(myPofileModel.getFamilyName());
        profileModel.setGivenName(myPofileModel.getGivenName());
        profileModel.setHomeAddresses(myPofileModel.getHomeAddresses());
        profileModel.setTitle(myPofileModel.getJob());
        profileModel.setWorkAddresses(myPofileModel.getWorkAddresses());

        return profileModel;
    }

    /**
     * openFileOutput takes a bare file name in app-private storage, and MODE_PRIVATE replaces any
     * earlier cache for the same user. MyProfileModel must be Serializable or writeObject throws;
     * that exception, like any I/O error, is only logged.
     */
    public static void saveToLocal(Context context, MyProfileModel myPofileModel) {
        try (FileOutputStream outStream = context.openFileOutput(getProfileCachePath(context), Context.MODE_PRIVATE);
             ObjectOutputStream ooS = new ObjectOutputStream(outStream)) {
            ooS.writeObject(myPofileModel);
            ooS.flush();
        } catch (Exception e) {
            LogF.e("LP", e.getMessage());
        }
    }

    /**
     * Names the cache after the logged-in user, e.g. user u1 gives u1.dat; if the query returns
     * null, string concatenation yields null.dat.
     */
    public static String getProfileCachePath(Context mContext) {
        return LoginDaoImpl.getInstance().queryLoginUser(mContext) + ".dat";
    }

    /**
     * Removes any old image first, then writes the bytes as they are; if the profile directory is
     * missing or the write fails, the error is only logged and no image file may remain.
     */
    public static void writeHeadPortraitToDisk(Context context, byte[] img) {
        File file;
        file = new File(headPortraitFileName);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream outStream = new FileOutputStream(file)) {
            outStream.write(img);
            outStream.flush();
        } catch (Exception e) {
            LogF.e("LP", e.getMessage());
        }
    }

    /**
     * 通过文件路径解码图片，按maxLen计算采样率；maxLen不大于0时按原图解码
     * @param maxLen   用于计算采样率的边长
     */
    public static Bitmap getBitmapFromSdcard(String filePath, int maxLen) {
        Bitmap bm = null;

        // A null or empty path returns null, and so does a path with no file behind it.
        if(TextUtils.isEmpty(filePath)){
            return bm;
        }
        File file = new File(filePath);

        if (file.exists()) {
            if(maxLen > 0){
                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass decodes bounds only: no pixels are allocated, and only outWidth and
                // outHeight are filled in.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                int beH = 0;
                int beW = 0;
                options.inJustDecodeBounds = false;
                // Ratios are truncated, e.g. a 4000x3000 image with maxLen 1024 gives beW 3 and
                // beH 2, and the larger value, 3, becomes the sample size.
                beH = (int) ((float)options.outHeight / maxLen);
                beW = (int) ((float)options.outWidth / maxLen);
                int be = beH >= beW ? beH : beW;  //scaleSize必须大于0
                // An image whose sides are both shorter than maxLen gives 0, so it falls back to 1
                // and decodes at full size.
                if (be <= 0) {
                    options.inSampleSize = 1;
                } else {
                    options.inSampleSize = be;
                }
                // Second pass decodes the pixels; BitmapFactory returns null if the file can't be
                // decoded.
                bm = BitmapFactory.decodeFile(filePath, options);
            }else{
                bm = BitmapFactory.decodeFile(filePath);
            }

        }
        return bm;
    }

    public static Bitmap getLocalHeadPortrait() {
        // The 1024 bound only picks the sample size, so the result can still exceed 1024 on a
        // side, e.g. 4000 wide with sample size 3 decodes to about 1333 pixels.
        return getBitmapFromSdcard(headPortraitFileName,1024);
    }

    /**
     * Returns true when no file exists, so true means no head portrait is left; false comes only
     * from an existing file that could not be deleted.
     */
    public static boolean deleteLocalHeadPortrait() {
        File file = new File(headPortraitFileName);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    /**
     * Returns null when no cache exists for the current user, when the stored object can't be
     * read, or when it isn't a MyProfileModel; the cause is only logged.
     */
    public static MyProfileModel readDataFromLocal(Context context) {
        try (FileInputStream inStream = context.openFileInput(getProfileCachePath(context));
             ObjectInputStream oiStream = new ObjectInputStream(inStream)) {
            MyProfileModel profileModel = (MyProfileModel)oiStream.readObject();
            return profileModel;
        } catch (Exception e) {
            LogF.e("LP", e.getMessage());
        }
        return null;
    }

    /**
     * Scales both axes by the smaller of maxLen/width and maxLen/height, so the aspect ratio holds
     * and the longer side ends at maxLen, e.g. 2000x1000 with maxLen 500 uses 0.25 and gives
     * 500x250.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, float maxLen , boolean bEnlarge) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        float scaleWidht = maxLen*1.0f / width;
        float scaleHeight = maxLen*1.0f / height;
        if(scaleHeight < scaleWidht){
            scaleWidht = scaleHeight;
        }else{
            scaleHeight = scaleWidht;
        }
        // Without bEnlarge, an image already within maxLen keeps scale 1.0 and is not enlarged,
        // e.g. 300x200 with maxLen 500 stays 300x200.
        if(bEnlarge == false && scaleHeight > 1.0f){
            scaleWidht = 1.0f;
            scaleHeight = 1.0f;
        }
        matrix.postScale(scaleWidht, scaleHeight);
        // With filtering on, the scaled pixels are smoothed rather than picked by nearest
        // neighbour.
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbmp;
    }


    /**
     * Builds the contact record one section at a time and sets each list on the RawContact only
     * when its source field has data, so empty sections keep the RawContact defaults. Phones
     * differ: their list is set whenever getPhones is non-null, even if every entry was blank and
     * the list ends up empty.
     */
    public static RawContact mprofileModelToRawContact(MyProfileModel myProfileModel) {
        RawContact rawContact = new RawContact();
        List<PhoneKind> phoneKinds = new ArrayList<>();
        List<EmailKind> emailKinds = new ArrayList<>();
        List<EventKind> eventKinds = new ArrayList<>();
        List<StructuredPostalKind> postalKinds = new ArrayList<>();
        List<OrganizationKind> organizationKinds = new ArrayList<>();
        //生日
        if (!TextUtils.isEmpty(myProfileModel.getBirthday())) {
            EventKind kind = new EventKind();
            // Birthday is parsed and then reformatted by ApplicationUtils, so the stored value
            // follows that helper's date format rather than the profile's raw string.
            kind.setValue(ApplicationUtils.parseDate2String(ApplicationUtils.parseStringToDate(myProfileModel.getBirthday())));
            eventKinds.add(kind);
            rawContact.setEvents(eventKinds);
        }
        //公司 职称
        if (!TextUtils.isEmpty(myProfileModel.getCompany()) || !TextUtils.isEmpty(myProfileModel.getJob())) {
            OrganizationKind kind = new OrganizationKind();
            if (!TextUtils.isEmpty(myProfileModel.getCompany())) {
                kind.setCompany(myProfileModel.getCompany());
            }
            if (!TextUtils.isEmpty(myProfileModel.getJob())) {
                kind.setTitle(myProfileModel.getJob());
            }
            organizationKinds.add(kind);
            rawContact.setOrganizations(organizationKinds);

        }
        //电话
        if (myProfileModel.getPhones() != null) {
            for (MyBaseKind baseKind : myProfileModel.getPhones()) {
                if (!TextUtils.isEmpty(baseKind.getValue())) {
                    Log.e("LOGIN", "电话=" + baseKind.getValue());
                    Log.e("jjw","电话=" + baseKind.getValue());
                    PhoneKind phoneKind = new PhoneKind();
                    phoneKind.setNumber(baseKind.getValue());
                    Log.d("my profile phone type:",String.valueOf(baseKind.getType()));
                    // The profile's type name is mapped to the integer type PhoneKind expects,
                    // through getPhoneKindType.
                    phoneKind.setType(getPhoneKindType(baseKind.getType()));
                    phoneKinds.add(phoneKind);
                }
            }
            rawContact.setPhones(phoneKinds);
        }
        //邮箱
        if (!TextUtils.isEmpty(myProfileModel.getEmail())) {
            EmailKind emailKind = new EmailKind();
            emailKind.setValue(myProfileModel.getEmail());
            emailKinds.add(emailKind);
            rawContact.setEmails(emailKinds);
        }
        //姓名
        if (!TextUtils.isEmpty(myProfileModel.getFamilyName()) || !TextUtils.isEmpty(myProfileModel.getGivenName())) {
            // The display name joins family and given name with no separator, e.g. family Li and
            // given Ming give LiMing; when only one part is present, that part alone is the
            // display name.
            if (!TextUtils.isEmpty(myProfileModel.getFamilyName()) && !TextUtils.isEmpty(myProfileModel.getGivenName())) {
                rawContact.getStructuredName().setFamilyName(myProfileModel.getFamilyName());
                rawContact.getStructuredName().setGivenName(myProfileModel.getGivenName());
                rawContact.getStructuredName().setDisplayName(myProfileModel.getFamilyName() + myProfileModel.getGivenName());
            } else if (!TextUtils.isEmpty(myProfileModel.getFamilyName())) {
                rawContact.getStructuredName().setFamilyName(myProfileModel.getFamilyName());
                rawContact.getStructuredName().setDisplayName(myProfileModel.getFamilyName());
            } else if (!TextUtils.isEmpty(myProfileModel.getGivenName())) {
                rawContact.getStructuredName().setGivenName(myProfileModel.getGivenName());
                rawContact.getStructuredName().setDisplayName(myProfileModel.getGivenName());
            }
        }
        //地址
        if (!TextUtils.isEmpty(myProfileModel.getHomeAddresses()) || !TextUtils.isEmpty(myProfileModel.getWorkAddresses())) {
            // Home and work addresses become separate postal entries, and each street field holds
            // the whole address string.
            if (!TextUtils.isEmpty(myProfileModel.getHomeAddresses())) {
                StructuredPostalKind postalKind = new StructuredPostalKind();
                postalKind.setStreet(myProfileModel.getHomeAddresses());
                postalKind.setType(0);  //家庭地址
                postalKinds.add(postalKind);
            }
            if (!TextUtils.isEmpty(myProfileModel.getWorkAddresses())) {
                StructuredPostalKind postalKind = new StructuredPostalKind();
                postalKind.setStreet(myProfileModel.getWorkAddresses());
                postalKind.setType(1); //工作地址
                postalKinds.add(postalKind);
            }
            if (postalKinds.size() > 0) {
                rawContact.setStructuredPostals(postalKinds);
            }
        }
        rawContact.setContactId(-1L);
        return rawContact;
    }

    /**
     * Compares against literals, so a null or unrecognised type falls through to 7 without
     * throwing; Local and Mobile both map to 2.
     */
    private static int getPhoneKindType(String type) {
        if ("Local".equals(type)||"Mobile".equals(type)) {
            return 2;
        } else if ("Work".equals(type)) {
            return 1;
        } else if ("Fax".equals(type)) {
            return 4;
        }else {
            return 7;
        }

    }
}
