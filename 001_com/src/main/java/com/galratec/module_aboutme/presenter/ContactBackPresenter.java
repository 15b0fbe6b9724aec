/*
 * Presenter that backs up and restores contacts between the device and a cloud account for a
 * contact-backup screen. Callers take the shared instance from getInstance, call init with an
 * Activity (which sets up SyncManager and registers this object as its listener) and attach a view
 * with updateIView. uploadOrDownload and startGetNetCount either reuse a stored session or obtain
 * a token through AuthWrapper, then pass it to ContactSyncManager.loginByOtherToken with one of
 * two AbAsyncTask callbacks. Both callbacks parse the JSON login result and store the session,
 * user id and a computed expiry string in preferences; one then refreshes the cloud contact count,
 * the other applies the sync schedule or starts a manual sync. mActivity and mView are shared by
 * every callback, so init must run before any method that reaches mActivity.
 */
package com.galratec.module_aboutme.presenter;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.chinamobile.icloud.im.sync.interval.util.IntervalSP;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.AbAsyncTask;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;
import com.cmcc.cmrcs.android.animal.permission.PermissionManager;
import com.cmcc.cmrcs.android.animal.permission.PermissionTask;
import com.cmcc.cmrcs.android.animal.permission.PermissionsCallback;
import com.cmcc.cmrcs.android.ui.AppConfig;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.config.SyncSP;
import com.galratec.module_aboutme.contract.ContactBackContract;
import com.ixvono.common.utils.ApplicationUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.permission.PermissionUtils;
import com.ixvono.core.cmccauth.AuthWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * One instance is kept in the static mPresenter field, so every screen that calls getInstance
 * shares the same activity, view and expiry state.
 */
public class ContactBackPresenter implements ContactBackContract.IPresenter, SyncManager.Listener {
    public static final String TAG = "ContactBackPresenter";
    /**
     * Request codes read by chooseUploadAndDownloadAction to pick upload or download;
     * MyAsyncTaskImpl treats any positive code as a manual request, and rcsLoginGetToken treats -1
     * as a request to refresh the cloud count.
     */
    public static final int ContactUploadRequestCode = 17;
    public static final int ContactDownloadRequestCode = 18;

    private ContactBackContract.IView mView;
    private Activity mActivity;
    private static ContactBackPresenter mPresenter;
    /**
     * Application id sent with every loginByOtherToken call.
     */
    private String APP_ID_CONTACTS_SERVER = "001011";
    /**
     * Formats the computed session expiry that is stored under contact_back_tokenexpiretime and
     * later read back by uploadOrDownload and passed to ApplicationUtils.isexpiretime.
     */
    private SimpleDateFormat loginformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Last known expiry string, reloaded from preferences in uploadOrDownload and from
     * ApplicationUtils.getTokenExpireTime after a sync login.
     */
    private String expiretime;

    /**
     * Must be called before the other methods, because they use mActivity for UI-thread posts,
     * strings and network checks; calling it again replaces the activity and re-registers this
     * object for SyncManager callbacks.
     */
    public void init(Activity c) {
        mActivity = c;
        SyncManager.init(MyApplication.getAppContext());
        SyncManager.getInstance().setListener(this);
    }

    /**
     * The view may be null; every view update checks mView first, so passing null only drops the
     * updates.
     */
    public void updateIView(ContactBackContract.IView view) {
        mView = view;
    }

    /**
     * Created lazily on first call and reused afterwards.
     */
    public static ContactBackPresenter getInstance() {
        if (mPresenter == null) {
            mPresenter = new ContactBackPresenter();
        }
        return mPresenter;
    }

    @Override
    public void uploadOrDownload(final int requestCode) {
        expiretime = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "contact_back_tokenexpiretime", null);
        if (ApplicationUtils.isContactBackLogin(MyApplication.getAppContext()) && ApplicationUtils
                .isexpiretime(expiretime)) {
            LogF.e("通讯录同步", "上传或者下载时复用session");
            chooseUploadAndDownloadAction(requestCode);
        } else {
            LogF.e("通讯录同步", "上传或者下载时token过期");
            rcsLoginGetToken(requestCode);
        }
    }

    @Override
    public void startGetNetCount() {
        LogF.d(TAG, "通讯录同步:初始获取云端联系人个数");
        SyncManager.init(MyApplication.getAppContext());
        final int contactCounts = SyncManager.getInstance().getContactCounts();
        if (contactCounts > 0) {// 获取云端联系人个数成功
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        mView.updateNetCount(contactCounts);
                    }
                }
            });
        } else {// 获取不到云端联系人个数，调用统一认证获取token
            rcsLoginGetToken(-1);
        }
    }

    /**
     * Checks the network first, then asks AuthWrapper for a token; the code decides which
     * AbAsyncTask receives the login result (-1 for the count refresh, anything else for the sync
     * flow).
     */
    private void rcsLoginGetToken(final int code) {
        LogF.d(TAG, "通讯录同步:开始同步");
        SyncManager.init(MyApplication.getAppContext());
        boolean isNetWorkAvailable = ApplicationUtils.isNetworkAvailable(mActivity);
        if (isNetWorkAvailable) {
            try {
                AuthWrapper.getInstance(mActivity).getRcsAuth(new AuthWrapper.RequestTokenListener() {
                    @Override
                    public void onFail(int statusCode) {
                        // Two status codes map to their own string resources, one produces no
                        // message, and every other code shows a generic login-failure toast.
                        if (statusCode == 102101) {
                            showToast(mActivity.getString(R.string.auth_code_network_102101));
                        } else if (statusCode == 102102) {
                            showToast(mActivity.getString(R.string.auth_code_network_102102));
                        }else if(statusCode==102201){

                        }else{
                            showToast("该账户无法登录");
                        }

                    }

                    @Override
                    public void onSuccess(String access_token, String expire_time) {

                    }

                    @Override
                    public void onSuccess(String token) {
                        // A null or empty token shows an error instead of attempting the login.
                        if (token != null && token.length() > 0) {
                            LogF.d(TAG, "通讯录同步:开始同步-统一认证成功");
                            // The Auth object carries a fixed app version, channel id and this
                            // device's id, all passed to loginByOtherToken.
                            Auth auth = new Auth();
                            auth.setApkVersion("3.1.5");
                            auth.setChannelId("mcontact_sdk_hefeixinzyblxrbfandroid"); // 配置推广渠道的ID
                            auth.setDeviceId(ContactSyncManager.getDeviceId(mActivity));
                            // An exception thrown while starting the login is logged and reported
                            // as a server error on the UI thread.
                            try {
                                if(code==-1){
                                    LogF.e("通讯录同步","获取云端联系人更新token");
                                    ContactSyncManager.getInstance().loginByOtherToken(auth, token, "RCS", APP_ID_CONTACTS_SERVER, null, new GetCloudCountAsyncTaskImpl(ContactUploadRequestCode).setAction("RCS"));
                                }else {
                                    LogF.e("通讯录同步","开始同步更新token");
                                    ContactSyncManager.getInstance().loginByOtherToken(auth, token, "RCS", APP_ID_CONTACTS_SERVER, null, new MyAsyncTaskImpl(code).setAction("RCS"));
                                }
                            } catch (Exception e) {
                                LogF.e(TAG, e.getMessage());
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseToast.makeText(mActivity, "服务器异常", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            showToast("自动登录异常");
                        }
                    }
                });
            } catch (Exception e) {
                LogF.e(TAG, e.getMessage());
                showToast("统一认证异常");
            }
        } else {
            showToast(mActivity.getString(R.string.current_net_unuseful_pleaase_check));
        }

    }

    /**
     * Posts to the UI thread so it can be called from callbacks that run on any thread.
     */
    private void showToast(final String str) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseToast.show(str);
            }
        });
    }

    /**
     * Handles the login result when the goal is only to refresh the cloud contact count.
     */
    public class GetCloudCountAsyncTaskImpl extends AbAsyncTask {
        private int code;

        public GetCloudCountAsyncTaskImpl(int code) {
            this.code = code;
        }

        @Override
        public void onAsyncTaskResult(String action, String result) {
            try {
                // The response must contain a "result" object; its absence counts as a failed
                // login, and any parse error, including a non-numeric expire_time, shows the same
                // network message.
                JSONObject json = new JSONObject(result);
                JSONObject res = json.optJSONObject("result");
                if (res != null) {
                    LogF.d(TAG, "通讯录同步:初始获取云端联系人个数-登陆成功");
                    String session = res.optString("session");
                    String userId = res.optString("user_id");
                    // expire_time is taken as seconds and truncated to whole minutes, e.g. "7259"
                    // gives 120, so a login at 10:00:30 stores the expiry "… 12:00:30". A missing
                    // value gives an empty string from optString, which Long.valueOf rejects,
                    // landing in the catch block.
                    long expi = Long.valueOf(res.optString("expire_time"));
                    int expireMin = (int) (expi / 60L);// 过期分钟数

                    Date date = new Date();
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    cal.add(Calendar.MINUTE, expireMin);//根据过期分钟数推算出过期的时间
                    date = cal.getTime();
                    String tokenexpiretime = loginformat.format(date);

                    // The three values are written even when empty; the check below only affects
                    // logging.
                    SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "contact_back_session", session);
                    SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "contact_back_userid", userId);
                    SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "contact_back_tokenexpiretime", tokenexpiretime);
                    if (!TextUtils.isEmpty(session) && !TextUtils.isEmpty(tokenexpiretime)) {
                        LogF.e("通讯录同步", "获取云端联系人记录session，过期时间：" + tokenexpiretime);
                    }
                    // The count is saved to AppConfig because chooseUploadAndDownloadAction
                    // refuses a download while AppConfig's net count is zero.
                    final int netCount = SyncManager.getInstance().getContactCounts();
                    AppConfig.getInstance().setNetCount(netCount);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.updateNetCount(netCount);
                            }
                        }
                    });
                } else {// 登录失败
                    showToast(mActivity.getString(R.string.current_net_unuseful_pleaase_check));
                }
            } catch (Exception e) {
                LogF.e(TAG, e.getMessage());
                showToast(mActivity.getString(R.string.current_net_unuseful_pleaase_check));
            }
        }

        @Override
        public void onPreAsyncTask(String action) {
            Log.e("rcs", "action:" + action);
        }

    }

    /**
     * Handles the login result for a sync request; it stores the session like
     * GetCloudCountAsyncTaskImpl, then either applies the saved schedule or opens the manual
     * upload or download.
     */
    public class MyAsyncTaskImpl extends AbAsyncTask {
        private int code;

        public MyAsyncTaskImpl(int code) {
            this.code = code;
        }

        @Override
        public void onAsyncTaskResult(String action, String result) {
            try {
                JSONObject json = new JSONObject(result);
                JSONObject res = json.optJSONObject("result");
                if (res != null) {
                    LogF.d(TAG, "通讯录同步:开始同步-登陆成功");
                    String session = res.optString("session");
                    String userId = res.optString("user_id");
                    long expi = Long.valueOf(res.optString("expire_time"));
                    int expireMin = (int) (expi / 60L);// 过期分钟数

                    Date date = new Date();
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    cal.add(Calendar.MINUTE, expireMin);
                    date = cal.getTime();
                    String tokenexpiretime = loginformat.format(date);

                    SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "contact_back_session", session);
                    SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "contact_back_userid", userId);
                    SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "contact_back_tokenexpiretime", tokenexpiretime);
                    if (!TextUtils.isEmpty(session) && !TextUtils.isEmpty(tokenexpiretime)) {
                        LogF.e("通讯录同步", "开始同步记录session，过期时间：" + tokenexpiretime);
                    }
                    // Only a non-positive code can reach setSyncInterval, and only when the
                    // interval flag is set or the saved status is not 3; e.g. code 17 always takes
                    // the manual branch, whatever the settings.
                    if ((ApplicationUtils.getSyncInterval(mActivity) || SyncSP.getContactSyncStatus(mActivity) != 3) && code <= 0) {// setting页面没有选择手动同步
                        int syncmode = SyncSP.getContactSyncStatus(mActivity);
                        setSyncInterval(syncmode);
                        // The Wi-Fi-only setting is read here only for logging.
                        boolean iswifi = ContactSyncManager.getOnlySyncEnableViaWifi(mActivity);
                        Log.d("RCSLoginActivity", "iswifi" + iswifi + ";syncmode=" + syncmode);
                    } else {// 有选择手动同步，直接弹框上传或者下载
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                chooseUploadAndDownloadAction(code);
                            }
                        });
                    }
                    // The current IMSI is saved when none is stored or when it differs from the
                    // stored one; an empty current IMSI leaves the stored value unchanged.
                    String current_imsi = ApplicationUtils.getCurrentIMSI(mActivity);// 获取当前imsi
                    String imsi = ApplicationUtils.getIMSI(mActivity);
                    if (!TextUtils.isEmpty(current_imsi) && TextUtils.isEmpty(imsi)) {
                        ApplicationUtils.SaveIMSI(mActivity, current_imsi);
                    } else if (!TextUtils.isEmpty(current_imsi) && !imsi.equals(current_imsi)) {
                        ApplicationUtils.SaveIMSI(mActivity, current_imsi);// 更新imsi
                    }
                    ApplicationUtils.SaveLogin(mActivity, true);
                    Log.d("bug12106", "syncActivity save login status:true");
                    // The refreshed expiry and both counts are only logged here; the view is not
                    // updated.
                    expiretime = ApplicationUtils.getTokenExpireTime(mActivity);
                    int netCount = SyncManager.getInstance().getContactCounts();
                    int localCount = SyncManager.getInstance().getLocalContactCOunts();
                    Log.i("onAsyncTaskResult", "expiretime:" + expiretime + "; remote contact count:" + netCount + "; local contact count:" + localCount);
                } else {// 登录失败
                    showToast(mActivity.getString(R.string.current_net_unuseful_pleaase_check));
                }
            } catch (Exception e) {
                LogF.e(TAG, e.getMessage());
                showToast(mActivity.getString(R.string.current_net_unuseful_pleaase_check));
            }
        }

        @Override
        public void onPreAsyncTask(String action) {
            Log.e("rcs", "action:" + action);
        }

    }

    @Override
    public int getLocalCount() {
        return SyncManager.getInstance().getLocalContactCOunts();
    }

    @Override
    public boolean isRunning() {
        return SyncManager.getInstance().isRunning();
    }

    @Override
    public void start() {

    }

    /**
     * SyncManager listener callback; it may arrive off the UI thread, so the view update is posted
     * and dropped when no view is attached.
     */
    @Override
    public void updateProgress(final int updatecount, final int netCount, final int localCount) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.updateProcess(updatecount, netCount, localCount);
                }
            }
        });
    }

    @Override
    public void finish() {

    }

    /**
     * Does nothing but show a toast while a sync is running. Upload needs a non-zero local count
     * in AppConfig. Download needs a non-zero net count and WRITE_CONTACTS, which is requested
     * with code 0x402 if missing; both grant callbacks open the download. Codes other than 17 and
     * 18 are ignored. The upload path runs on the caller's thread, while the download path posts
     * to the UI thread.
     */
    public void chooseUploadAndDownloadAction(int requestCode) {
        if (SyncManager.getInstance().isRunning()) {
            BaseToast.makeText(mActivity, R.string.backing_or_restoring_plase_try_later, 1000)
                     .show();
        } else {
            switch (requestCode) {
                case ContactUploadRequestCode://上传
                    if (AppConfig.getInstance().getLocalCount() == 0) {
                        BaseToast.makeText(mActivity, mActivity.getString(R.string.local_contacts_null),
                                1000)
                                 .show();
                    }
                    else {
                        showSyncDialog(true);
                    }
                    break;
                case ContactDownloadRequestCode://下载
                    if (AppConfig.getInstance().getNetCount() == 0) {
                        BaseToast.makeText(mActivity, mActivity.getString(R.string.Please_back_contacts_first)
                                , 1000)
                                 .show();
                    }
                    else {
                        if (PermissionUtils
                                .checkPermissionStatus(mActivity, Manifest.permission.WRITE_CONTACTS)) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showSyncDialog(false);
                                }
                            });
                        }
                        else {
                            PermissionTask permissionTask = new PermissionTask(new String[]{Manifest.permission
                                    .WRITE_CONTACTS},
                                    new String[]{mActivity.getResources().getString(R.string
                                            .permission_add_update_contacts)}, 0x402, new
                                    PermissionsCallback() {
                                        @Override
                                        public void onPermissionGranted() {

                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showSyncDialog(false);
                                                }
                                            });

                                        }

                                        @Override
                                        public void onPermissionGrantedByUser() {

                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showSyncDialog(false);
                                                }
                                            });

                                        }
                                    });
                            PermissionManager.getInstance().requestPermission(permissionTask);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps a saved mode to a schedule: 0 cancels any interval sync and turns on auto sync; 1, 2
     * and 4 turn off auto sync if it is enabled, then schedule an upload daily, weekly or monthly;
     * 3 turns both off. Each case cancels the current interval before starting a new one, so only
     * one schedule remains.
     */
    private void setSyncInterval(int syncmode) {
        // 设置自动同步
        try {
            switch (syncmode) {
                case 0:// 开启自动同步
                    SyncManager.getInstance().cancelIntervalSync();
                    SyncManager.getInstance().setEnableAutoSync(true);
                    break;
                case 1:// 每天
                    if (SyncManager.getInstance().getEnableAuthStatus()) {
                        SyncManager.getInstance().setEnableAutoSync(false);
                    }
                    SyncManager.getInstance().cancelIntervalSync();
                    SyncManager.getInstance().startIntervalSync(ContactSyncManager.SyncAction.CONTACT_UPLOAD,
                            ContactSyncManager.IntervalAction.INTERVAL_SYNC_ONE_DAY, 0);
                    break;
                case 2:// 每周
                    if (SyncManager.getInstance().getEnableAuthStatus()) {
                        SyncManager.getInstance().setEnableAutoSync(false);
                    }
                    SyncManager.getInstance().cancelIntervalSync();
                    SyncManager.getInstance().startIntervalSync(ContactSyncManager.SyncAction.CONTACT_UPLOAD,
                            ContactSyncManager.IntervalAction.INTERVAL_SYNC_ONE_WEEK, 0);
                    break;
                case 3:// 手动同步
                    SyncManager.getInstance().cancelIntervalSync();
                    SyncManager.getInstance().setEnableAutoSync(false);
                    break;
                case 4:// 每月
                    if (SyncManager.getInstance().getEnableAuthStatus()) {
                        SyncManager.getInstance().setEnableAutoSync(false);
                    }
                    SyncManager.getInstance().cancelIntervalSync();
                    SyncManager.getInstance().startIntervalSync(ContactSyncManager.SyncAction.CONTACT_UPLOAD,
                            ContactSyncManager.IntervalAction.INTERVAL_SYNC_ONE_MONTH, 0);
                    break;

                default:
                    break;
            }

            // The mode is saved even when it matched no case, but not when a case above throws.
            IntervalSP.saveSyncMode(MyApplication.getAppContext(), syncmode);
            Log.e("ContactBackPresenter", "setSyncInterval saveSyncMode:" + syncmode);
        } catch (Exception e) {
            Log.e("ContactBackPresenter", "setSyncInterval exception:" + e);
        }
    }

    /**
     * Starts the sync directly without showing anything: it marks the sync as manual, saves mode 0
     * with action 23 for upload or mode 1 with action 24 for download, then resets the matching
     * status to 0. Without a network it only shows a toast.
     */
    private void showSyncDialog(boolean syncupload) {

        boolean isNetWorkAvailable = ApplicationUtils.isNetworkAvailable(mActivity);
        if (isNetWorkAvailable) {
            SyncSP.saveCurrentSyncIsManual(mActivity, true);// 该标志用于判断当前同步是否为要弹框提示的手动同步
            if (syncupload) {
                SyncSP.SaveSyncMode(mActivity, 0);
                onSyncAction(23);
                SyncSP.saveContactSyncUploadStatus(mActivity,0);
            } else {
                SyncSP.SaveSyncMode(mActivity, 1);
                onSyncAction(24);
                SyncSP.saveContactSyncDownloadStatus(mActivity,0);
            }
        } else {
            BaseToast.makeText(mActivity, mActivity.getString(R.string.current_net_unuseful_pleaase_check), Toast
                    .LENGTH_SHORT)
                     .show();
        }

    }

    /**
     * Runs startSyncTask on a new thread so the call does not block the caller; 23 and 24 select
     * the append variants of upload and download, 4 and 5 the plain ones, and any other value
     * starts a thread that does nothing.
     */
    private void onSyncAction(final int action) {
        boolean isNetWorkAvailable = ApplicationUtils.isNetworkAvailable(mActivity);
        if (isNetWorkAvailable) {
            new Thread() {
                public void run() {
                    switch (action) {
                        case 23: // 手动上传
                            SyncManager.getInstance()
                                    .startSyncTask(mActivity, ContactSyncManager.SyncAction.CONTACT_UPLOAD_APPEND);
                            break;
                        case 24: // 手动下载
                            SyncManager.getInstance().startSyncTask(mActivity, ContactSyncManager.SyncAction
                                    .CONTACT_DOWNLOAD_APPEND);
                            break;
                        case 4:
                            SyncManager.getInstance().startSyncTask(mActivity, ContactSyncManager.SyncAction
                                    .CONTACT_UPLOAD);
                            break;
                        case 5:
                            SyncManager.getInstance().startSyncTask(mActivity, ContactSyncManager.SyncAction
                                    .CONTACT_DOWNLOAD);
                            break;
                        default:
                            break;
                    }
                }

            }.start();
        } else {

            BaseToast.makeText(mActivity, mActivity.getString(R.string.current_net_unuseful_pleaase_check), Toast
                    .LENGTH_SHORT)
                     .show();
        }

    }
}
