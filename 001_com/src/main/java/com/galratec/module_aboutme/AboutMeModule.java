package com.galratec.module_aboutme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.chinamobile.icloud.im.sync.model.RawContact;
import com.cmcc.cmrcs.android.ui.callback.MultiCallQueryListener;
import com.cmcc.cmrcs.android.ui.utils.EnvUtils;
import com.galratec.module_aboutme.http.httputil.MulticallRechargeUtil;
import com.galratec.module_aboutme.model.MyProfileModel;
import com.galratec.module_aboutme.ui.activity.ContactBackActivity;
import com.galratec.module_aboutme.ui.activity.MultiCallRechargeManageActivity;
import com.galratec.module_aboutme.ui.activity.QRCodeActivity;
import com.galratec.module_aboutme.ui.activity.SelectPictureActivity;
import com.galratec.module_aboutme.ui.activity.ShareApplicationActivity;
import com.galratec.module_aboutme.ui.activity.UserProfileEditActivity;
import com.galratec.module_aboutme.ui.activity.UserProfileShowActivity;
import com.galratec.module_aboutme.ui.fragment.MeFragment;
import com.galratec.module_aboutme.ui.fragment.QRCodeFragment;
import com.galratec.module_aboutme.utils.MyProfileUtils;
import com.galratec.module_aboutme.utils.StorageSpaceUtil;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.constvalue.MeModuleConst;
import com.fendarel.module.base.Module;
import com.fendarel.module.proxys.moduleaboutme.IAboutMeServer;
import com.fendarel.module.proxys.moduleaboutme.IAboutMeUI;

/**
 * Router module for the "me" tab, loaded by AboutMeProxy through its class name. Screens that this
 * tree does not hold (language, head photo viewer, call settings, call account) are not opened.
 */
public class AboutMeModule extends Module<IAboutMeUI, IAboutMeServer> {

    /**
     * Set by getMeFragment; null until then, which is why the server calls check it first.
     */
    private MeFragment mMeFragment;

    private static void start(Context context, Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(context, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A context that is not an activity needs a new task, otherwise startActivity refuses the
        // start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static MyProfileModel profile(Context context) {
        return MyProfileUtils.readDataFromLocal(context);
    }

    private IAboutMeUI mAboutMeUI = new IAboutMeUI() {
        @Override
        public Fragment getMeFragment() {
            // Each call makes a new fragment, and the calls below reach only the latest one.
            mMeFragment = new MeFragment();
            return mMeFragment;
        }

        @Override
        public void goToUserProfileActivity(Context context) {
            start(context, UserProfileShowActivity.class, null);
        }

        @Override
        public void goToUserProfileActivity(Context context, Bundle bundle) {
            start(context, UserProfileShowActivity.class, bundle);
        }

        @Override
        public void goToChangeLanguageActivity(Context context, Bundle bundle) {
        }

        @Override
        public void goToHeadPhotoActivity(Context context, Intent intent) {
        }

        @Override
        public void goToCallSettingActivity(Context context) {
        }

        @Override
        public void goToContactBackActivity(Context context) {
            start(context, ContactBackActivity.class, null);
        }

        @Override
        public void updateSmsCheckout(boolean isCheck) {
        }

        @Override
        public void goToSelectActivityForResult(Activity activity, int requestCode, Bundle data) {
            // Started from the activity itself, so the result returns to it under requestCode.
            Intent intent = new Intent(activity, SelectPictureActivity.class);
            if (data != null) {
                intent.putExtras(data);
            }
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public void updateUploadLogHint(Context context, Intent intent) {
        }

        @Override
        public String getFragmentClassName(int enterType) {
            // Only the stranger QR code fragment is known; any other type gives null.
            if (enterType == MeModuleConst.FragmentType.QrCodeStranger_Fragment) {
                return QRCodeFragment.class.getName();
            }
            return null;
        }

        @Override
        public void goToEditUserProfileActivity(Context context) {
            start(context, UserProfileEditActivity.class, null);
        }

        @Override
        public void goToShareAppActivity(Context context) {
            start(context, ShareApplicationActivity.class, null);
        }

        @Override
        public void goToCallAccountActivity(Context context) {
        }
    };

    private IAboutMeServer mAboutMeServer = new IAboutMeServer() {
        @Override
        public void showHasNewTag(boolean isShow) {
            // Ignored until getMeFragment has made the fragment.
            if (mMeFragment != null) {
                mMeFragment.showHasNewTag(isShow);
            }
        }

        @Override
        public String getMyProfileGiveName(Context context) {
            MyProfileModel model = profile(context);
            // Empty string when no profile is cached or the name is unset.
            return model == null || model.getGivenName() == null ? "" : model.getGivenName();
        }

        @Override
        public String getMyProfileFamilyName(Context context) {
            MyProfileModel model = profile(context);
            return model == null || model.getFamilyName() == null ? "" : model.getFamilyName();
        }

        @Override
        public RawContact getPersonalRawContact(Context context) {
            MyProfileModel model = profile(context);
            // Null when no profile is cached.
            return model == null ? null : MyProfileUtils.mprofileModelToRawContact(model);
        }

        @Override
        public String getProfileStrPath() {
            return FileUtil.DIR_PROFILE_PATH;
        }

        @Override
        public void writeHeadPortraitToDisk(Context context, byte[] data) {
            MyProfileUtils.writeHeadPortraitToDisk(context, data);
        }

        @Override
        public String getMeCompany(Context context) {
            MyProfileModel model = profile(context);
            // Unlike the name getters, this can return null.
            return model == null ? null : model.getCompany();
        }

        @Override
        public void showUpdateMark(boolean isNeedShow) {
            if (mMeFragment != null) {
                mMeFragment.showUpdateMark(isNeedShow);
            }
        }

        @Override
        public void showCopyWriting(Context context) {
            if (mMeFragment != null) {
                mMeFragment.showCopywriting(context);
            }
        }

        @Override
        public void requestMultiCallDuration(Context context, MultiCallQueryListener durationQueryListener) {
            MulticallRechargeUtil.queryMultiCallDuration(context, LoginDaoImpl.getInstance().queryLoginUser(context),
                    durationQueryListener);
        }

        @Override
        public void requestDuration(Context context, MultiCallQueryListener durationQueryListener) {
            // Runs the same query as requestMultiCallDuration.
            requestMultiCallDuration(context, durationQueryListener);
        }

        @Override
        public void requestEntDuration(Context context, String entid, MultiCallQueryListener durationQueryListener) {
            MulticallRechargeUtil.queryEnterpriseDuration(context, entid, durationQueryListener);
        }

        @Override
        public void requestEntDurationForSuperMeeting(Context context, String entid, MultiCallQueryListener durationQueryListener) {
            MulticallRechargeUtil.queryEntDurationForSuperMeeting(context, entid, durationQueryListener);
        }

        @Override
        public void queryPayHistory(Context context) {
            MulticallRechargeUtil.queryPayHistory(context, LoginDaoImpl.getInstance().queryLoginUser(context));
        }

        @Override
        public Intent getIntentToActivity(Context context, int which) {
            switch (which) {
                case MeModuleConst.ActivityType.QRCodeCommon_Activity:
                // Both QR code types open the same screen; unknown types give null.
                case MeModuleConst.ActivityType.QRCode_Activity:
                    return new Intent(context, QRCodeActivity.class);
                case MeModuleConst.ActivityType.MultiCallRechargeManage_Activity:
                    return new Intent(context, MultiCallRechargeManageActivity.class);
                default:
                    return null;
            }
        }

        @Override
        public boolean isTestEnvirmonent() {
            // Only type 0 counts as the test environment.
            return EnvUtils.getLoginTestEnvironmentType() == 0;
        }

        @Override
        public void clearAllCache(Context context) {
            StorageSpaceUtil.getCacheSize(context.getCacheDir());
            StorageSpaceUtil.wipeCache();
        }
    };

    @Override
    public String getName() {
        return "AboutMeModule";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public IAboutMeUI getUiInterface() {
        return mAboutMeUI;
    }

    @Override
    public IAboutMeServer getServiceInterface() {
        return mAboutMeServer;
    }
}
