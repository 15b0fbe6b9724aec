/*
 * Shows a floating caller-information card for incoming calls and decides which card layout to
 * use. A call starts with one of the show methods: it first shows the cached row for the caller
 * from the local database, then asks the server for fresh data and shows that result too. Either
 * path is skipped when the caller is already a local contact, when CallShowUtils marks the data as
 * general, or when overlay permission is missing. A bound CheckScreenService reports whether the
 * screen is on and whether a full-screen app is in front. An app-list file is compared across
 * installed apps so that only one host app shows the card. The expected call order is init (or
 * getInstance), then a show method when the phone rings, then dismissCallView when the call ends;
 * SHOW_STATE and isSucess carry state between these calls.
 */
package com.chinamobile.precall;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.precall.common.BuriedPointListener;
import com.chinamobile.precall.common.Constant;
import com.chinamobile.precall.common.OnCallShowListener;
import com.chinamobile.precall.common.OnCheckCacheListener;
import com.chinamobile.precall.common.OnFloatWinPermissionListener;
import com.chinamobile.precall.common.OnInComingCallShowListener;
import com.chinamobile.precall.common.OnInitCallShowListener;
import com.chinamobile.precall.common.SameEnterpriseListener;
import com.chinamobile.precall.common.db.DbUtils;
import com.chinamobile.precall.common.db.exception.DbException;
import com.chinamobile.precall.common.db.sqlite.Selector;
import com.chinamobile.precall.entity.InComingCallInfoEntity;
import com.chinamobile.precall.entity.TemplateEntity;
import com.chinamobile.precall.netReq.CheckCacheHttp;
import com.chinamobile.precall.netReq.GetSameEnterPriseHttp;
import com.chinamobile.precall.netReq.InComingCallInfoHttp;
import com.chinamobile.precall.netReq.PhoneCacheHttp;
import com.chinamobile.precall.netReq.ReminderHttp;
import com.chinamobile.precall.netReq.TemplateHttp;
import com.chinamobile.precall.permission.PermissionManage;
import com.chinamobile.precall.service.CheckScreenService;
import com.chinamobile.precall.service.ICheckScreenService;
import com.chinamobile.precall.utils.CallShowUtils;
import com.chinamobile.precall.utils.ContactManager;
import com.chinamobile.precall.utils.DisplayUtils;
import com.chinamobile.precall.utils.FileUtils;
import com.chinamobile.precall.utils.FloatWindowManager;
import com.chinamobile.precall.utils.LogUtils;
import com.chinamobile.precall.utils.PhoneUtils;
import com.chinamobile.precall.utils.SPUtils;
import com.chinamobile.precall.utils.ThreadUtil;
import com.chinamobile.precall.view.PermissionDialogAc;
import com.chinamobile.precall.view.RingingCallView;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Process-wide singleton; the location and type fields are static, so the latest init call sets
 * them for every later server request.
 */
public class RCallInfoShowManager {

    /**
     * Location, city and type passed to init, then sent with the cache-check and phone-cache
     * requests; they keep their defaults (0, 0, "", -1) until init runs.
     */
    private static double mLongitude;
    private static double mLatitude;
    private static String mCityId = "";
    private static int mType = -1;

    private static RCallInfoShowManager mManager;
    /**
     * Starts true; when false, each show method hands the call to the app in packageName and
     * reports failure, and dismissCallView sends that app a dismiss intent.
     */
    boolean isDisplayMutipleSdk = true;
    /**
     * Package whose embedded SDK has the highest version in the app list, set by
     * isDisplayWithMutipleSDK; sendService and dismissCallView send intents to it.
     */
    String packageName = "";
    BuriedPointListener buriedPointListener;

    /**
     * Filled by conn once CheckScreenService binds; until then the screen-on and full-screen
     * queries use fallbacks.
     */
    ICheckScreenService remoteService;
    /**
     * True when the last bindService call was accepted; dismissCallView unbinds only in that case
     * and then clears it.
     */
    private boolean isConnected = false;

    private Handler handler;

    private Context mContext;
    private String mCallingPhoneNumer;
    private String mLocalPhoneNumber;
    /**
     * Row from the local database for the current caller, read at the start of each show method;
     * the network callbacks use their own parameter of the same name instead.
     */
    private InComingCallInfoEntity callInfoEntity;

    /**
     * Keys in the incomingType column of the template table, chosen by getTemplateEntityByDb: "1"
     * to "3" and "7" apply when the screen is on, "4" to "6" and "8" when it is off.
     */
    private final String SCREEN_ON_CONTACT_STRANGE_ICON_NONE_TYPE = "1";

    private final String SCREEN_ON_CONTACT_FAMILIAR_ICON_NONE_TYPE = "2";

    private final String SCREEN_ON_CONTACT_FAMILIAR_ICON_HAVE_TYPE = "3";

    private final String SCREEN_ON_CONTACT_FAMILIAR_ICON_HAVE_SMALL_TYPE = "7";

    private final String SCREEN_OFF_CONTACT_STRANGE_ICON_NONE_TYPE = "4";

    private final String SCREEN_OFF_CONTACT_FAMILIAR_ICON_NONE_TYPE = "5";

    private final String SCREEN_OFF_CONTACT_FAMILIAR_ICON_HAVE_TYPE = "6";

    private final String SCREEN_OFF_CONTACT_FAMILIAR_ICON_HAVE_SMALL_TYPE = "8";

    private Handler mHandler;
    private Vibrator mVibrator;

    /**
     * Permissions that checkRunningPermission asks PermissionManage to check.
     */
    String[] permissions = new String[]{
            "android.permission.READ_CONTACTS", "android.permission.READ_PHONE_STATE"};

    // 0: 正在展示, 1: 已隐藏
    private int SHOW_STATE = 1;

    private static final String TAG = "RCallInfoShowManager";

    /**
     * Set true once a network lookup for the current call has passed the checks; dismissCallView
     * requests the data again while it is still false.
     */
    private boolean isSucess = false;
    private TextView mShowNetInfo = null;

    /**
     * 1 if the caller was found in local contacts, 0 otherwise; set during show calls only on
     * lower EMUI versions, and read by hasLocalContact.
     */
    private int mExisted = 0;

    private RCallInfoShowManager() {
    }

    /**
     * Both handlers run on the context's main looper, so posted work can touch views; the listener
     * argument is not stored.
     */
    private RCallInfoShowManager(Context context, OnInitCallShowListener onInitCallShowListener) {
        mContext = context;
        handler = new Handler(mContext.getMainLooper());
        mHandler = new Handler(mContext.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what==3) {
                }
            }
        };
    }

    /**
     * Creates the singleton on first use, stores the location data, then starts the phone-cache
     * check and the template download. On later calls the first context is kept and only the
     * static fields and requests are refreshed.
     */
    public static synchronized void init(final Context context, final double longitude,
            final double latitude,String cityId, int type,
            final OnInitCallShowListener onInitCallShowListener) {
        if (mManager == null) {
            mManager = new RCallInfoShowManager(context, onInitCallShowListener);
        }
        if (mManager != null) {
            mLongitude = longitude;
            mLatitude = latitude;
            mCityId = cityId;
            mType = type;
            mManager.initPhoneCache();
            if (onInitCallShowListener != null) {
                mManager.initTemplate(onInitCallShowListener);
            } else {
                mManager.initTemplate(null);
            }
        }
    }

    /**
     * Same as the other init, but also stores the listener; a null listener leaves any earlier one
     * in place. It relies on the first init having created mManager.
     */
    public static synchronized void init(final Context context, final double longitude,
            final double latitude,String cityId, int type,
            final OnInitCallShowListener onInitCallShowListener,
            BuriedPointListener buriedPointListener) {
        RCallInfoShowManager.init(context, longitude, latitude,
                cityId, type, onInitCallShowListener);
        if (buriedPointListener != null) {
            mManager.buriedPointListener = buriedPointListener;
        }
    }

    public String getPakageName() {
        return packageName;
    }

    public BuriedPointListener getBuriedPointListener() {
        return buriedPointListener;
    }

    /**
     * May create the manager without running init, so no templates are fetched and location fields
     * keep their defaults.
     */
    public static synchronized RCallInfoShowManager getInstance(Context context) {
        if (mManager == null) {
            mManager = new RCallInfoShowManager(context, null);
        }
        return mManager;
    }

    /**
     * 根据phone获取来电信息
     *
     * @param phone
     * @param showListener
     */
    public void getCallInfoByPhoneNumber(final String phone,
            final OnInComingCallShowListener showListener) {
        // The request runs on its own thread via runThread, so results reach showListener
        // asynchronously.
        InComingCallInfoHttp http = new InComingCallInfoHttp(mContext, phone, showListener);
        http.runThread();
    }

    /**
     * 根据phone获取来电信息
     * @param phone 主叫号码
     * @param localPhone 被叫号码
     * @param showListener 回调接口
     */
    public void getCallInfoByPhoneNumber(final String phone, final String localPhone,
        final OnInComingCallShowListener showListener) {
        InComingCallInfoHttp http = new InComingCallInfoHttp(mContext, phone, localPhone, showListener);
        http.runThread();
    }

    /**
     * 判断主叫号码与被叫号码是否为同一企业下的号码
     *
     * @SameEnterpriseListener
     */
    public void getSameEnterprise(final String callingNumber, final String calledNumber, final SameEnterpriseListener showListener) {
        // GetSameEnterPriseHttp receives the called number first and the calling number second,
        // the reverse of this method's parameter order.
        GetSameEnterPriseHttp http = new GetSameEnterPriseHttp(mContext, calledNumber, callingNumber, showListener);
        http.runThread();
    }

    /**
     * 询问服务器本地登录号码的缓存状态
     *
     */
    public void getCheckCacheByPhone(OnCheckCacheListener showListener) {
        // Uses the SIM line number plus the static location fields set by init.
        String phone = getLocalPhone();
        CheckCacheHttp http = new CheckCacheHttp(mContext, phone, mLongitude, mLatitude, mCityId, mType, showListener);
        http.runThread();
    }

    /**
     * getLine1Number can return null or empty, which is returned as is; otherwise every "+86" in
     * the string is removed, so "+86" followed by eleven digits becomes just the eleven digits.
     */
    private String getLocalPhone() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String phone = telephonyManager.getLine1Number();
        if (!TextUtils.isEmpty(phone) && phone.contains("+86")) {
            phone = phone.replace("+86", "");
        }
        return phone;
    }

    /**
     * Voice-call variant: it shows through RingingCallView.showVoiceIncome and does not check
     * orientation or full-screen state.
     */
    public void showVoiceIncomeCallViewOld(final String phone, final String localPhone, final OnCallShowListener showListener) {
        Log.d("Precall1.4", "showVoiceIncomeCallViewOld");
        try {
            // Binding failures are ignored; without the service, the later checks fall back to
            // default answers.
            initCheckScreenService(mContext);
        } catch (Exception e){

        }
        try {
            Log.d("Precall1.4", "showVoiceIncome isDisplayMutipleSdk = "+isDisplayMutipleSdk);
            // When another app's SDK should handle the call, the call is logged, forwarded to that
            // app, and reported as failed.
            if (!isDisplayMutipleSdk) {
                String logStr = LogUtils.getIncomingShow(phone,"","SDK版本过低","");
                LogUtils.savePreCallData(mContext,logStr);
                sendService(packageName,phone, localPhone);
                if (showListener != null) {
                    showListener.onFail("版本过低");
                }
                return;
            }
            // Marks the card as wanted; dismissCallView sets it back to 1 so callbacks that arrive
            // late do not show anything.
            SHOW_STATE = 0;
            callInfoEntity = getCallInfoEntityByDb(phone);
            Log.d("Precall1.4", "showVoiceIncome callInfoEntity = "+callInfoEntity);
            Log.d("Precall1.4", "showVoiceIncome SHOW_STATE = "+SHOW_STATE);
            isSucess = false;
            // The number is saved so dismissCallView can request the data again if the network
            // lookup does not succeed.
            SPUtils.put(mContext, "key_sp_coming_phone", phone);
            mLocalPhoneNumber = localPhone;
            mCallingPhoneNumer = phone;
            // Shows the cached row first on the main thread so a card can appear before the
            // network answers.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callInfoEntity != null && SHOW_STATE == 0) {
                        boolean canFindByPhone = canFindByPhone(callInfoEntity);
                        if (canFindByPhone) {
                            Log.d("Precall1.4", "本地有此联系人号码!");
                            return;
                        }
                        boolean isGeneralData = CallShowUtils.isGeneralData(callInfoEntity);
                        if (isGeneralData) {
                            Log.d("Precall1.4", "非通讯录企业联系人拨打过来的通话，不显示陌电弹屏 !");
                            return;
                        }
                        if (!FloatWindowManager.checkPermission(mContext)) {
                            Log.d("Precall1.4", "没开悬浮窗权限!");
                            return;
                        }
                        Log.d("Precall1.4", "showVoiceIncome mHandler show");
                        RingingCallView.getInstance(mContext).showVoiceIncome(callInfoEntity);
                    }
                }
            });
            // Contact presence is recorded only on lower EMUI versions, for hasLocalContact to
            // read later.
            if(ContactManager.isHuaweiEMUI_LowerVersion()){
                if(!ContactManager.isExistoLocalTelPhone(mContext, phone)){
                    mExisted = 0;
                }else{
                    mExisted = 1;
                }
            }
            getCallInfoByPhoneNumber(phone,localPhone, new OnInComingCallShowListener() {
                @Override
                public void onSuccess(InComingCallInfoEntity callInfoEntity) {
                    // The fresh result goes through the same checks; an early return leaves
                    // isSucess false, so dismissCallView will request the data again.
                    boolean canFindByPhone = canFindByPhone(callInfoEntity);
                    if (canFindByPhone) {
                        Log.d("Precall1.4", "本地有此联系人号码!");
                        return;
                    }
                    boolean isGeneralData = CallShowUtils.isGeneralData(callInfoEntity);
                    if (isGeneralData) {
                        Log.d("Precall1.4", "非通讯录企业联系人拨打过来的通话，不显示陌电弹屏 !");
                        return;
                    }
                    if (!FloatWindowManager.checkPermission(mContext)) {
                        Log.d("Precall1.4", "没开悬浮窗权限!");
                        return;
                    }
                    Log.d("Precall1.4", "mHandler show");
                    // The card is shown only if the call has not been dismissed, but isSucess is
                    // still set to record that the lookup passed.
                    if (SHOW_STATE == 0) {
                        RingingCallView.getInstance(mContext).showVoiceIncome(callInfoEntity);
                    }
                    isSucess = true;
                    Log.d("Precall1.4", "InComingCallInfoEntity = "+callInfoEntity);
                }

                @Override
                public void onFail(String errorMsg) {
                    if (showListener != null) {
                        showListener.onFail("无网络，首次获取陌电信息失败！");
                    }
                    Log.d("Precall1.4", "无网络，首次获取陌电信息失败！");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (showListener != null) {
                showListener.onFail(e.getMessage());
            }
        }
    }

    /**
     * Older non-template variant: both the cached and network paths also need portrait orientation
     * and no full-screen app, and the cached path also needs the stored phone to match this
     * caller.
     */
    public void showCallViewOld(final String phone, final String localPhone, final OnCallShowListener showListener) {
        Log.d("Precall1.4", "showCallView old");
        try {
            initCheckScreenService(mContext);
        } catch (Exception e){

        }
        try {
            Log.d("Precall1.4", "isDisplayMutipleSdk = "+isDisplayMutipleSdk);
            if (!isDisplayMutipleSdk) {
                String logStr = LogUtils.getIncomingShow(phone,"","SDK版本过低","");
                LogUtils.savePreCallData(mContext,logStr);
                sendService(packageName,phone, localPhone);
                if (showListener != null) {
                    showListener.onFail("版本过低");
                }
                return;
            }
            SHOW_STATE = 0;
            callInfoEntity = getCallInfoEntityByDb(phone);
            Log.d("Precall1.4", "callInfoEntity = "+callInfoEntity);
            Log.d("Precall1.4", "SHOW_STATE = "+SHOW_STATE);
            isSucess = false;
            SPUtils.put(mContext, "key_sp_coming_phone", phone);
            mLocalPhoneNumber = localPhone;
            mCallingPhoneNumer = phone;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The phone match prevents showing a cached row that belongs to another
                    // number.
                    if (isVisibleCallView(mContext) && callInfoEntity != null && SHOW_STATE == 0
                            && mCallingPhoneNumer.equals(callInfoEntity.getPhone())) {
                        if (!FloatWindowManager.checkPermission(mContext)) {
                            Log.d("Precall1.4", "没开悬浮窗权限!");
                            return;
                        }
                        boolean canFindByPhone = canFindByPhone(callInfoEntity);
                        if (canFindByPhone) {
                            Log.d("Precall1.4", "本地有此联系人号码!");
                            return;
                        }
                        boolean isGeneralData = CallShowUtils.isGeneralData(callInfoEntity);
                        if (isGeneralData) {
                            Log.d("Precall1.4", "非通讯录企业联系人拨打过来的通话，不显示陌电弹屏 !");
                            return;
                        }
                        Log.d("Precall1.4", "mHandler show");
                        RingingCallView.getInstance(mContext).show(callInfoEntity);
                    }
                }
            });
            if(ContactManager.isHuaweiEMUI_LowerVersion()){
                if(!ContactManager.isExistoLocalTelPhone(mContext, phone)){
                    mExisted = 0;
                }else{
                    mExisted = 1;
                }
            }
            getCallInfoByPhoneNumber(phone,localPhone, new OnInComingCallShowListener() {
                @Override
                public void onSuccess(InComingCallInfoEntity callInfoEntity) {

                    // isSucess is set even when the card is not visible, but not when a check
                    // below returns early.
                    if (isVisibleCallView(mContext) && SHOW_STATE == 0) {
                        boolean canFindByPhone = canFindByPhone(callInfoEntity);
                        if (canFindByPhone) {
                            Log.d("Precall1.4", "本地有此联系人号码!");
                            return;
                        }
                        boolean isGeneralData = CallShowUtils.isGeneralData(callInfoEntity);
                        if (isGeneralData) {
                            Log.d("Precall1.4", "非通讯录企业联系人拨打过来的通话，不显示陌电弹屏 !");
                            return;
                        }
                        if (!FloatWindowManager.checkPermission(mContext)) {
                            Log.d("Precall1.4", "没开悬浮窗权限!");
                            return;
                        }
                        RingingCallView.getInstance(mContext).show(callInfoEntity);
                    }
                    isSucess = true;
                    Log.d("Precall1.4", "InComingCallInfoEntity = "+callInfoEntity);
                }

                @Override
                public void onFail(String errorMsg) {
                    if (showListener != null) {
                        showListener.onFail("无网络，首次获取陌电信息失败！");
                    }
                    Log.d("Precall1.4", "无网络，首次获取陌电信息失败！");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (showListener != null) {
                showListener.onFail(e.getMessage());
            }
        }
    }

    /**
     * Template-based variant: each path needs both a template for the current display state and
     * non-empty template JSON in the caller info before displayFloatView runs.
     */
    public void showCallView(final String phone, final String localPhone, final OnCallShowListener showListener) {
        Log.d("Precall1.4", "showCallView 1");
        try {
            initCheckScreenService(mContext);
        } catch (Exception e){

        }
        try {
            if (!isDisplayMutipleSdk) {
                String logStr = LogUtils.getIncomingShow(phone,"","SDK版本过低","");
                LogUtils.savePreCallData(mContext,logStr);
                sendService(packageName,phone, localPhone);
                if (showListener != null) {
                    showListener.onFail("版本过低");
                }
                return;
            }
            Log.e("template", "showCallView 2");
            SHOW_STATE = 0;
            callInfoEntity = getCallInfoEntityByDb(phone);
            isSucess = false;
            SPUtils.put(mContext, "key_sp_coming_phone", phone);
            mLocalPhoneNumber = localPhone;
            mCallingPhoneNumer = phone;
            // Runs on a worker thread because the template lookup hits the database, contacts and
            // possibly the bound service.
            ThreadUtil.queueWork(new Runnable() {
                @Override
                public void run() {
                    Log.e("template", "getTemplateEntityByDb 1");
                    // The template is chosen again on each path, so a change in screen state
                    // between the two lookups can select a different template.
                    TemplateEntity templateBean = getTemplateEntityByDb(phone);
                    if (templateBean != null && callInfoEntity != null && !TextUtils.isEmpty(callInfoEntity.getTempleJSON()) && !TextUtils.isEmpty(templateBean.getTempleJSON())
                            && SHOW_STATE == 0) {
                        boolean canFindByPhone = canFindByPhone(callInfoEntity);
                        if (canFindByPhone) {
                            Log.d("Precall1.4", "本地有此联系人号码!");
                            return;
                        }
                        boolean isGeneralData = CallShowUtils.isGeneralData(callInfoEntity);
                        if (isGeneralData) {
                            Log.d("Precall1.4", "非通讯录企业联系人拨打过来的通话，不显示陌电弹屏 !");
                            return;
                        }
                        if (!FloatWindowManager.checkPermission(mContext)) {
                            Log.d("Precall1.4", "没开悬浮窗权限!");
                            return;
                        }
                        displayFloatView(templateBean, callInfoEntity);
                    }
                }
            });
            if(ContactManager.isHuaweiEMUI_LowerVersion()){
                if(!ContactManager.isExistoLocalTelPhone(mContext, phone)){
                    mExisted = 0;
                }else{
                    mExisted = 1;
                }
            }
            getCallInfoByPhoneNumber(phone,localPhone, new OnInComingCallShowListener() {
                @Override
                public void onSuccess(InComingCallInfoEntity callInfoEntity) {
                    Log.e("template", "getTemplateEntityByDb 2");
                    // This callback repeats the whole template choice for the fresh caller data.
                    TemplateEntity templateBean = getTemplateEntityByDb(phone);
                    if (templateBean != null && callInfoEntity != null && !TextUtils.isEmpty(callInfoEntity.getTempleJSON()) && !TextUtils.isEmpty(templateBean.getTempleJSON())
                            && SHOW_STATE == 0) {
                        boolean canFindByPhone = canFindByPhone(callInfoEntity);
                        if (canFindByPhone) {
                            Log.d("Precall1.4", "本地有此联系人号码!");
                            return;
                        }
                        boolean isGeneralData = CallShowUtils.isGeneralData(callInfoEntity);
                        if (isGeneralData) {
                            Log.d("Precall1.4", "非通讯录企业联系人拨打过来的通话，不显示陌电弹屏 !");
                            return;
                        }
                        if (!FloatWindowManager.checkPermission(mContext)) {
                            Log.d("Precall1.4", "没开悬浮窗权限!");
                            return;
                        }
                        displayFloatView(templateBean, callInfoEntity);
                    }
                    isSucess = true;
                }

                @Override
                public void onFail(String errorMsg) {
                    if (showListener != null) {
                        showListener.onFail("无网络，首次获取陌电信息失败！");
                    }
                }
            });
            Log.e("template", "showCallView 3");
        } catch (Exception e) {
            e.printStackTrace();
            if (showListener != null) {
                showListener.onFail(e.getMessage());
            }
        }
        Log.e("template", "showCallView 4");
    }

    /**
     * Variant without the service binding or the multi-SDK check; it starts the network lookup and
     * then shows the cached row at once on the caller's thread.
     */
    public void showCallViewDif(final String phone, final String localPhone, final OnInComingCallShowListener showListener) {
        try {

            SHOW_STATE = 0;
            callInfoEntity = getCallInfoEntityByDb(phone);
            isSucess = false;
            SPUtils.put(mContext, "key_sp_coming_phone", phone);
            mLocalPhoneNumber = localPhone;
            mCallingPhoneNumer = phone;
            getCallInfoByPhoneNumber(phone, localPhone, new OnInComingCallShowListener() {
                @Override
                public void onSuccess(InComingCallInfoEntity callInfoEntity) {
                    TemplateEntity templateBean = getTemplateEntityByDb(phone);
                    if (templateBean != null && callInfoEntity != null && !TextUtils.isEmpty(callInfoEntity.getTempleJSON()) && !TextUtils.isEmpty(templateBean.getTempleJSON())
                            && SHOW_STATE == 0) {
                        boolean canFindByPhone = canFindByPhone(callInfoEntity);
                        if (canFindByPhone) {
                            Log.d("Precall1.4", "本地有此联系人号码!");
                            return;
                        }
                        boolean isGeneralData = CallShowUtils.isGeneralData(callInfoEntity);
                        if (isGeneralData) {
                            Log.d("Precall1.4", "非通讯录企业联系人拨打过来的通话，不显示陌电弹屏 !");
                            return;
                        }
                        if (!FloatWindowManager.checkPermission(mContext)) {
                            Log.d("Precall1.4", "没开悬浮窗权限!");
                            return;
                        }
                        displayFloatView(templateBean, callInfoEntity);
                    }
                    isSucess = true;
                }

                @Override
                public void onFail(String errorMsg) {
                    if (showListener != null) {
                        showListener.onFail("无网络，首次获取陌电信息失败！");
                    }
                }
            });
            // The cached path shows without the contact, general-data and overlay-permission
            // checks that the network path applies.
            TemplateEntity templateBean = getTemplateEntityByDb(phone);
            if (templateBean != null && callInfoEntity != null) {
                if (!TextUtils.isEmpty(callInfoEntity.getTempleJSON()) && !TextUtils.isEmpty(templateBean.getTempleJSON())) {
                    displayFloatView(templateBean, callInfoEntity);
                }

            } else {
                // Failure is reported only when the template is missing; a missing cached row with
                // a template present reports nothing.
                if (showListener != null && templateBean == null) {
                    showListener.onFail("没有模板，请重新初始化！");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (showListener != null) {
                showListener.onFail(e.getMessage());
            }
        }
    }

    /**
     * 启动指定包名下的来电展示服务
     *
     * @param packageName
     * @param phone
     * @param localPhone
     */
    private void sendService(String packageName, String phone, String localPhone) {
        // Scans up to 100 running services; the intent is skipped only when some service process
        // name contains ":test" and this app is itself the target package. Otherwise the target
        // package's service gets the action "com.precall.callview" with both numbers.
        boolean isContain = false;
        ActivityManager mActivityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        Intent serviceIntent = new Intent();
        for (ActivityManager.RunningServiceInfo runningServiceInfo : mActivityManager
                .getRunningServices(100)) {
            if (runningServiceInfo.process.contains(":test")) {
                if (mContext.getPackageName().equals(packageName)) {
                    isContain = true;
                }
            }

        }
        if (!isContain) {
            serviceIntent.setPackage(packageName);
            serviceIntent.setAction("com.precall.callview");
            serviceIntent.putExtra("phone", phone);
            serviceIntent.putExtra("localPhone", localPhone);
            mContext.startService(serviceIntent);
        }
    }

    public void showCallView(String phone,
            OnCallShowListener showListener) {
        showCallView(phone, "", showListener);
    }

    /**
     * On versions other than lower EMUI, the given number is checked in contacts right away. On
     * lower EMUI versions it returns the mExisted value from the last show call, which reflects
     * that call's number, not localPhone.
     */
    public boolean hasLocalContact(String localPhone){

        boolean isExisted = false;
        if(!ContactManager.isHuaweiEMUI_LowerVersion()){
            if(!ContactManager.isExistoLocalTelPhone(mContext, localPhone)){
                mExisted = 0;
            }else{
                mExisted = 1;
            }
        }
        // mExisted starts at 0, so with no earlier lookup this returns false.
        if(mExisted != 0){
            isExisted = true;
        }
        return isExisted;
    }

    /**
     * Must run when the call ends: it hides the card, tells the service, unbinds it, and may
     * request the missed data again.
     */
    public void dismissCallView() {
        // Set before removing views so a pending post or network callback that checks SHOW_STATE
        // does not show the card again.
        SHOW_STATE = 1;
        RingingCallView.getInstance(mContext).removeAllView();

        try {
            if(remoteService != null){
                remoteService.setdismissView();
                if (isConnected) {
                    mContext.getApplicationContext().unbindService(conn);
                    isConnected = false;
                }
            } else {
                Log.e(TAG, "remoteService is null");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isDisplayMutipleSdk) {
            Intent serviceIntent = new Intent();
            serviceIntent.setPackage(packageName);
            serviceIntent.setAction("com.precall.callview");
            serviceIntent.putExtra("dismiss", true);
            mContext.startService(serviceIntent);
        }
        // If the network lookup never passed its checks (failure, contact, general data or no
        // permission), it is requested again for the saved number with no listener.
        if(!isSucess && isDisplayMutipleSdk) {
            ThreadUtil.queueWork(new Runnable() {
                @Override
                public void run() {
                    String phone = (String) SPUtils.get(mContext, "key_sp_coming_phone", "");
                    getCallInfoByPhoneNumber(phone, mLocalPhoneNumber, null);
                }
            });

        }
    }


    /**
     * 初始化的时候获取模板信息
     */
    private void initTemplate(final OnInitCallShowListener onInitCallShowListener) {
        TemplateHttp http = new TemplateHttp(mContext, onInitCallShowListener);
        http.runThread();

    }

    /**
     * Shows only when isVisibleCallView allows it, that is, in portrait with no full-screen app
     * reported.
     */
    private void displayFloatView(TemplateEntity temEntity, InComingCallInfoEntity callInfoEntity) {
        if (isVisibleCallView(mContext)) {
            RingingCallView.getInstance(mContext).show(temEntity, callInfoEntity);
        }
    }

    /**
     * Binds again each time a show method runs; isConnected keeps only the result of the latest
     * bind.
     */
    private void initCheckScreenService(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), CheckScreenService.class);
        isConnected = context.getApplicationContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);

    }

    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
            try {
                remoteService = ICheckScreenService.Stub.asInterface(arg1);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };

    /**
     * Returns true only in portrait with no full-screen app reported. If the service is unbound or
     * the call throws, isTop stays false and orientation alone decides: portrait gives true,
     * landscape gives false.
     */
    private boolean isVisibleCallView(Context context) {
        boolean isTop = false;
        try {
            if(remoteService != null){
                isTop = remoteService.isFullScreen();
            } else {
                Log.e(TAG, "remoteService is null");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        boolean isPortrait = false;
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        }
        Log.e(TAG, "不是横屏：" + isPortrait + "  是否在顶部 isTop:  " + isTop);
        if (isPortrait && !isTop) {
            return true;
        }
        return false;
    }

    /**
     * 检查程序运行时所需的权限
     */
    private void checkRunningPermission(Context context, final OnInitCallShowListener listener) {
        try {
            PermissionManage.getInstance().checkSelfPermissionWithResult(context, new PermissionManage.ICheckPermission() {
                @Override
                public void result(String[] denistr) {
                    if (listener != null) {
                        if (denistr != null && denistr.length > 0) {
                            StringBuffer str = new StringBuffer();
                            for (String deniStr : denistr) {
                                str.append(deniStr + "   ");
                            }
                            listener.onFail(0, str.toString() + " 无权限,请申请权限");
                        } else {
                            listener.onSuccess();
                        }
                    }
                }
            }, permissions);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 按亮屏/息屏、是否本地联系人及头像大小选择来电模板
    private TemplateEntity getTemplateEntityByDb(String phone) {
        // templateindex stays "-1" in the log if an exception occurs before a template type is
        // chosen; the result is then null.
        TemplateEntity templateBean = null;
        String templateindex = "-1";
        boolean isExistLocalTelNumber = false;
        boolean isHavePhoto = false;
        boolean isHaveBigPhoto = false;
        try {
            DbUtils db = DbUtils.createWithDbNameVersion(mContext);
            // Templates are stored per screen size, as "width*height", for example "1080*1920".
            String resolution = DisplayUtils.getScreenWidth(mContext) + "*" + DisplayUtils.getScreenHeight(mContext);

            isExistLocalTelNumber = ContactManager.isEqualNumberCompareWithLocal(mContext, phone);
            //头像
            isHavePhoto = ContactManager.isExistPhotoLocalTelPhone(mContext, phone);
            //大头像
            isHaveBigPhoto = ContactManager.isExistBigPhotoLocalByPhone(mContext, phone);
            boolean isScreenOn;
            // Without the bound service, an unlocked keyguard is treated as screen on and a locked
            // one as screen off.
            if(remoteService != null){
                isScreenOn = remoteService.isScreenOn();
                Log.e("template", "remoteService isScreenOn: " + isScreenOn);
            } else {
                Log.e("template", "remoteService is null");
                KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
                isScreenOn = !keyguardManager.inKeyguardRestrictedInputMode();
            }
            //亮屏
            if (isScreenOn) {
                //存在本地联系人记录
                if (isExistLocalTelNumber) {
                    // A large photo takes precedence over a small one and returns early, after its
                    // own log and debug toast.
                    if (isHaveBigPhoto) {
                        // Screen-on lookups sort by templateId before taking the first row;
                        // screen-off lookups take the first row without that ordering.
                        templateBean = db.findFirst(Selector.from(TemplateEntity.class)
                                .where("incomingType", "=", SCREEN_ON_CONTACT_FAMILIAR_ICON_HAVE_TYPE)
                                .and("resolution", "=", resolution)
                                .orderBy("templateId", true));
                        templateindex = SCREEN_ON_CONTACT_FAMILIAR_ICON_HAVE_TYPE;
                        printTemplateLog(templateindex,templateBean,isHavePhoto,isHaveBigPhoto);
                        if (Constant.IS_DEBUG) {
                            final String _templateindex = templateindex;
                            ThreadUtil.runOnUIThread(mContext, new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, "获取模板" + _templateindex, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        return templateBean;
                    }

                    // Contact with only a small photo uses type "7"; a contact with no photo uses
                    // "2"; a caller not in contacts uses "1".
                    if(isHavePhoto){

                        templateBean = db.findFirst(Selector.from(TemplateEntity.class)
                                .where("incomingType", "=", SCREEN_ON_CONTACT_FAMILIAR_ICON_HAVE_SMALL_TYPE)
                                .and("resolution", "=", resolution)
                                .orderBy("templateId", true));
                        templateindex = SCREEN_ON_CONTACT_FAMILIAR_ICON_HAVE_SMALL_TYPE;

                    } else {
                        templateBean = db.findFirst(Selector.from(TemplateEntity.class)
                                .where("incomingType", "=", SCREEN_ON_CONTACT_FAMILIAR_ICON_NONE_TYPE)
                                .and("resolution", "=", resolution)
                                .orderBy("templateId", true));
                        templateindex = SCREEN_ON_CONTACT_FAMILIAR_ICON_NONE_TYPE;
                    }
                } else {
                    templateBean = db.findFirst(Selector.from(TemplateEntity.class)
                            .where("incomingType", "=", SCREEN_ON_CONTACT_STRANGE_ICON_NONE_TYPE)
                            .and("resolution", "=", resolution)
                            .orderBy("templateId", true));
                    templateindex = SCREEN_ON_CONTACT_STRANGE_ICON_NONE_TYPE;
                }

                //息屏
            } else {

                //存在本地联系人记录
                if (isExistLocalTelNumber) {
                    if (isHaveBigPhoto) {
                        templateBean = db.findFirst(Selector.from(TemplateEntity.class)
                                .where("incomingType", "=", SCREEN_OFF_CONTACT_FAMILIAR_ICON_HAVE_TYPE)
                                .and("resolution", "=", resolution));
                        templateindex = SCREEN_OFF_CONTACT_FAMILIAR_ICON_HAVE_TYPE;
                        printTemplateLog(templateindex,templateBean,isHavePhoto,isHaveBigPhoto);
                        if (Constant.IS_DEBUG) {
                            final String _templateindex = templateindex;
                            ThreadUtil.runOnUIThread(mContext, new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, "获取模板" + _templateindex, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        return templateBean;
                    }

                    // Screen-off cases match the screen-on ones: small photo "8", no photo "5",
                    // stranger "4".
                    if(isHavePhoto) {

                        templateBean = db.findFirst(Selector.from(TemplateEntity.class)
                                .where("incomingType", "=", SCREEN_OFF_CONTACT_FAMILIAR_ICON_HAVE_SMALL_TYPE)
                                .and("resolution", "=", resolution));
                        templateindex = SCREEN_OFF_CONTACT_FAMILIAR_ICON_HAVE_SMALL_TYPE;
                    } else {

                        templateBean = db.findFirst(Selector.from(TemplateEntity.class)
                                .where("incomingType", "=", SCREEN_OFF_CONTACT_FAMILIAR_ICON_NONE_TYPE)
                                .and("resolution", "=", resolution));
                        templateindex = SCREEN_OFF_CONTACT_FAMILIAR_ICON_NONE_TYPE;
                    }

                } else {
                    templateBean = db.findFirst(Selector.from(TemplateEntity.class)
                            .where("incomingType", "=", SCREEN_OFF_CONTACT_STRANGE_ICON_NONE_TYPE)
                            .and("resolution", "=", resolution));
                    templateindex = SCREEN_OFF_CONTACT_STRANGE_ICON_NONE_TYPE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Log and debug toast shared by every path except the two large-photo returns; the value
        // is null when no row matches or the lookup failed.
        printTemplateLog(templateindex,templateBean,isHavePhoto,isHaveBigPhoto);
        if (Constant.IS_DEBUG) {
            final String _templateindex = templateindex;
            ThreadUtil.runOnUIThread(mContext, new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "获取模板" + _templateindex, Toast.LENGTH_SHORT).show();
                }
            });
        }

        return templateBean;
    }

    /**
     * small and big hold the small-photo and large-photo flags.
     */
    private void printTemplateLog(String templateindex,TemplateEntity templateBean,boolean small ,boolean big){
        Log.e("template","small:"+small+" big:"+big);

        if (templateBean != null) {
            Log.e("template","templateindex:"+templateindex+" templateBean:"+templateBean.getTempleJSON());

        } else {
            Log.e("template","templateindex:"+templateindex+" templateBean:null");
        }
    }

    /**
     * Returns the first row whose phone column equals the number exactly, or null when there is no
     * row or a DbException occurs.
     */
    public InComingCallInfoEntity getCallInfoEntityByDb(String phone) {
        InComingCallInfoEntity callInfoEntity = null;
        try {
            DbUtils db = DbUtils.createWithDbNameVersion(mContext);
            callInfoEntity = db.findFirst(Selector.from(InComingCallInfoEntity.class)
                    .where("phone", "=", phone));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return callInfoEntity;
    }

    /**
     * Decides whether this app should show the card itself, using the app list in the file. The
     * first loop finds the highest _sdkversion above this SDK's version and records its package.
     * The second loop finds the earliest time among entries with that highest version.
     */
    private boolean isDisplayWithMutipleSDK(Context context) {
        try {
            String version = Constant.VERSION;
            long minTime = -1;
            List<JSONObject> newJsonObjs = FileUtils.readFileByLines();

            filter(newJsonObjs);

            for (JSONObject jsonObj:newJsonObjs){
                String tempVer = jsonObj.optString("_sdkversion");
                int result = PhoneUtils.compare(tempVer,version);
                // Only strictly greater versions replace it, so among several apps with the same
                // newest version the first in the list sets packageName.
                if (result == 1) {
                    version = tempVer;
                    packageName = jsonObj.optString("_package");
                }
            }

            for (JSONObject jsonObj:newJsonObjs){
                String tempVer = jsonObj.optString("_sdkversion");
                int result = PhoneUtils.compare(tempVer,version);
                if (result ==0) {
                    long timeNew = jsonObj.optLong("time",0);
                    if (minTime == -1){
                        minTime = timeNew;
                        continue;
                    }
                    if (minTime>timeNew) {
                        minTime = timeNew;
                    }
                }
            }

            // A newer SDK elsewhere gives a compare result of 1 and returns false. With equal
            // versions, this app shows only if no same-version entry is older: for example, own
            // time 5000 and another at 3000 gives minTime 3000 < 5000, so false.
            int compare = PhoneUtils.compare(version,Constant.VERSION);
            if (compare == -1) {
                return true;
            }else if (compare == 0) {
                // filter has just stored this app's registration time under "currentTime"; default
                // 1 applies only if that failed.
                long initTime = (long) SPUtils.get(mContext, "currentTime", 1l);
                if (minTime<0 || minTime >=initTime){
                    return true;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 获取权限指导信息
     * flag 为true时不论是否已展示过都重新获取
     */
    public void floatWindowGuide(final Context context, boolean flag) {
        // "floatflag" starts true and becomes false once the server returns guide data, so later
        // calls need flag true to fetch again.
        boolean float_flag = (boolean) SPUtils.get(context, "floatflag", true);
        if (flag || float_flag) {
            new ReminderHttp(context, new OnFloatWinPermissionListener() {
                @Override
                public void onSuccess(JSONObject jsonObj) {
                    if (jsonObj != null) {
                        SPUtils.put(context, "floatflag", false);
                        String imageurl = jsonObj.optString("image");
                        String textDesc = jsonObj.optString("text");
                        jsonObj.optString("link");
                        String packageName = jsonObj.optString("package");
                        String className = jsonObj.optString("className");
                        String action = jsonObj.optString("action");
                        // The image URL is handed over through a static field of the dialog
                        // activity; the other values travel as intent extras.
                        PermissionDialogAc.imageUrl = imageurl;

                        Intent intent = new Intent(context, PermissionDialogAc.class);
                        intent.putExtra("text", textDesc);
                        intent.putExtra("package", packageName);
                        intent.putExtra("className", className);
                        intent.putExtra("action", action);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onFail(String errorMsg) {

                }
            }).runThread();
        }

    }

    /**
     * Does nothing until setShowLogTextView supplies a view; text is set on the main thread.
     */
    public void showLogTextView(final String log) {
        if (mShowNetInfo != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mShowNetInfo.setText(log);
                }
            });

        }

    }

    public void setShowLogTextView(TextView txtView) {
        mShowNetInfo = txtView;
    }

    public boolean checkPackage(String packageName) {
        if (packageName==null || "".equals(packageName))
            return false;
        try {
            // A missing package throws NameNotFoundException and yields false;
            // GET_UNINSTALLED_PACKAGES also counts apps removed with their data kept.
            mContext.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Rewrites the app list in place: it clears the file, removes this app's old entry (keeping
     * its time) and entries for apps no longer installed, then appends a fresh entry for this app
     * and writes every line back.
     */
    private void filter(List<JSONObject> newJsonObjs){
        try {
            FileUtils.delFile();
            long fileTime = 0;
            Iterator<JSONObject> iter = newJsonObjs.iterator();
            while (iter.hasNext()) {
                JSONObject jsonObj = iter.next();
                String packageInfo = jsonObj.optString("_package");

                if (TextUtils.equals(packageInfo, PhoneUtils.getPackageName(mContext))){
                    fileTime = jsonObj.optLong("time",0);
                    // Keeping the old time preserves this app's original registration order
                    // against other apps with the same SDK version.
                    iter.remove();
                }

                // Separate from the check above, so an entry could be removed twice if both
                // conditions held.
                if (!checkPackage(packageInfo)) {
                    iter.remove();
                }
            }
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("_package", PhoneUtils.getPackageName(mContext));
            jsonObj.put("_sdkversion",Constant.VERSION);
            // First registration: the current time becomes this app's time and is also saved to
            // preferences for isDisplayWithMutipleSDK.
            if (fileTime == 0) {
                fileTime = System.currentTimeMillis();
            }
            SPUtils.put(mContext, "currentTime", fileTime);
            jsonObj.put("time",fileTime);
            newJsonObjs.add(jsonObj);
            for (JSONObject jsonObject:newJsonObjs){
                FileUtils.writeToFile(jsonObject.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Asks the server whether this line's cache should update. If yes, the phone-cache request
     * runs at once; if no, it still runs, after 1000 * 10 * 6 = 60000 ms (one minute). On failure
     * nothing is cached.
     */
    private void initPhoneCache() {
        //请求缓存服务器
        getCheckCacheByPhone(new OnCheckCacheListener() {

            @Override
            public void onSuccess(boolean needT5Update) {
                //服务器告知可缓存，执行缓存接口
                if (needT5Update) {
                    String phone = getLocalPhone();
                    PhoneCacheHttp http = new PhoneCacheHttp(mContext, phone, mLongitude, mLatitude, mCityId, mType, null);
                    http.runThread();
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String phone = getLocalPhone();
                            PhoneCacheHttp http = new PhoneCacheHttp(mContext, phone, mLongitude, mLatitude, mCityId, mType, null);
                            http.runThread();
                        }
                    }, 1000 * 10 * 6);
                }
            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
    }

    /**
     * False for a null entity or null phone; otherwise true when that number exists in local
     * contacts.
     */
    public boolean canFindByPhone(InComingCallInfoEntity entity) {
        boolean existoLocalTelPhone = false;
        if (entity != null && entity.getPhone() != null) {
            String phone = entity.getPhone();
            Log.d("Precall1.4", "canFindByPhone()--->phone = " + phone);
            existoLocalTelPhone = ContactManager.isExistoLocalTelPhone(mContext, phone);
        }
        return existoLocalTelPhone;
    }
}
