/*
 * Shows a floating caller-info view for incoming calls through one shared manager, created by init
 * or getInstance. Background HTTP helpers cache templates and phone data. For each call, a
 * template is chosen from the local database by screen state and the caller's contact and photo
 * status, then paired with cached or freshly fetched call info. On construction the manager reads
 * a shared file of SDK records and decides whether this package displays the view itself or starts
 * another package's "com.callview" service. Screen and full-screen state come from a bound
 * CheckScreenService, which may still be unbound on early queries. SHOW_STATE and isSucess track
 * one call from showCallView until dismissCallView.
 */
package com.chinamobile.callview;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.callview.common.Constant;
import com.chinamobile.callview.common.ContactManager;
import com.chinamobile.callview.common.OnCallShowListener;
import com.chinamobile.callview.common.OnCheckCacheListener;
import com.chinamobile.callview.common.OnFloatWinPermissionListener;
import com.chinamobile.precall.common.OnInitCallShowListener;
import com.chinamobile.precall.common.SameEnterpriseListener;
import com.chinamobile.precall.common.db.DbUtils;
import com.chinamobile.precall.common.db.exception.DbException;
import com.chinamobile.precall.common.db.sqlite.Selector;
import com.chinamobile.precall.entity.CallInfoEntity;
import com.chinamobile.callview.entity.TemplateEntity;
import com.chinamobile.callview.netReq.CallInfoHttp;
import com.chinamobile.callview.netReq.CheckCacheHttp;
import com.chinamobile.callview.netReq.GetSampeEnterPriseHttp;
import com.chinamobile.callview.netReq.PhoneCacheHttp;
import com.chinamobile.callview.netReq.ReminderHttp;
import com.chinamobile.callview.netReq.TemplateHttp;
import com.chinamobile.precall.permission.PermissionManage;
import com.chinamobile.precall.service.CheckScreenService;
import com.chinamobile.precall.service.ICheckScreenService;
import com.chinamobile.callview.util.FileUtils;
import com.chinamobile.precall.utils.JsonUtils;
import com.chinamobile.precall.utils.PhoneUtils;
import com.chinamobile.precall.utils.SPUtils;
import com.chinamobile.callview.view.CardDialogAc;
import com.chinamobile.callview.view.PermissionDialogAc;
import com.chinamobile.callview.view.RingingCallView;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * A single instance holds per-call state (the current numbers, the cached call info, SHOW_STATE,
 * isSucess) and the remote screen-service proxy. Calls for a new number overwrite all of this, so
 * only one call is tracked at a time.
 */
public class RCallInfoShowManager {

    private Context mContext;
    /**
     * The shared instance; init and getInstance are both static synchronized, so at most one
     * instance is ever created.
     */
    private static RCallInfoShowManager mManager;
    private String mCallingPhoneNumer;
    private CallInfoEntity callInfoEntity;
    private String mLocalPhoneNumber;
    private Vibrator mVibrator;
    private static final String TAG = "RCallInfoShowManager";
    ICheckScreenService remoteService;
    boolean isDisplayMutipleSdk = true;
    String packageName = "";
    /**
     * Location, city and type are stored statically by init and later read by getCheckCacheByPhone
     * and the delayed PhoneCacheHttp in initPhoneCache; until init runs they stay "", -1 and 0.0.
     */
    private static String mCityId="";
    private static int mType=-1;
    private static double mLongitude ;
    private static double mLatitude;

    /**
     * incomingType values for screen-on templates; getTemplateEntityByDb matches one of them
     * against the incomingType column.
     */
    private final String SCREEN_ON_CONTACT_STRANGE_ICON_NONE_TYPE = "1";              //亮屏陌生人显示
    private final String SCREEN_ON_CONTACT_FAMILIAR_ICON_NONE_TYPE = "2";             //亮屏联系人显示
    private final String SCREEN_ON_CONTACT_FAMILIAR_ICON_HAVE_TYPE = "3";             //亮屏联系人大头照显示
    private final String SCREEN_ON_CONTACT_FAMILIAR_ICON_HAVE_SMALL_TYPE = "7";       //亮屏联系人小头像显示


    /**
     * incomingType values for screen-off templates, chosen by the same contact and photo checks as
     * the screen-on set.
     */
    private final String SCREEN_OFF_CONTACT_STRANGE_ICON_NONE_TYPE = "4";                //暗屏陌生人显示
    private final String SCREEN_OFF_CONTACT_FAMILIAR_ICON_NONE_TYPE = "5";               //暗屏联系人显示
    private final String SCREEN_OFF_CONTACT_FAMILIAR_ICON_HAVE_TYPE = "6";               //暗屏联系人大头像显示
    private final String SCREEN_OFF_CONTACT_FAMILIAR_ICON_HAVE_SMALL_TYPE = "8";         //暗屏联系人小头像显示
      /*
    动态权限
     */

    String[] permissions = new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * showCallView and showCallViewDif set this to 0 and dismissCallView sets it back to 1.
     * Network replies display the view only while it is 0, so a reply that arrives after dismissal
     * shows nothing.
     */
    private int SHOW_STATE = 1;//为0时才显示悬浮框


    private RCallInfoShowManager() {
    }

    /**
     * True once the network reply for the current call has arrived; if it is still false at
     * dismissal, dismissCallView schedules one more fetch.
     */
    private boolean isSucess = false;
    /**
     * new Handler() binds to the Looper of the thread that builds the manager, so the first init
     * or getInstance must run on a thread that has one.
     */
    private Handler handler = new Handler();

    /**
     * The SDK-record check runs once here, and it also sets packageName as a side effect. Both
     * results stay fixed for the life of the single instance.
     */
    private RCallInfoShowManager(Context context, OnInitCallShowListener listener1) {
        mContext = context;
        isDisplayMutipleSdk = isDisplayWithMutipleSDK(mContext);
    }

    /**
     * 缓存模板
     * @param context
     * @param longitude
     * @param latitude
     * @param citeId
     * @param type
     * @param listener1
     */
    public synchronized static void init(Context context,double longitude,double latitude,
                                         String citeId,int type,final OnInitCallShowListener listener1) {
        // Later calls keep the first instance and its context, but they still overwrite the static
        // location fields and re-run the cache and template fetches.
        if (mManager == null) {
            mManager = new RCallInfoShowManager(context, listener1);
        }
        if (mManager != null) {
            // The statics are set before initPhoneCache because the cache check it starts reads
            // them.
            mLongitude = longitude;
            mLatitude = latitude;
            mCityId = citeId;
            mType = type;
            mManager.initPhoneCache();
            if(listener1!=null){
                mManager.initTemplate(listener1);
            } else {
                mManager.initTemplate(null);
            }
        }

    }
    public String getPakageName(){
        return packageName;
    }

    /**
     * The context argument is used only when no instance exists yet; otherwise it is ignored.
     */
    public synchronized static RCallInfoShowManager getInstance(Context context) {
        if (mManager == null) {
            mManager = new RCallInfoShowManager(context, null);
        }
        return mManager;
    }

    /**
     * 获取来电信息
     */
    public void getCallInfoByPhoneNumber(String targetPhone, OnCallShowListener listener) {
        // CallInfoHttp does the request on its own thread, so the listener is called from there,
        // not from the caller's thread.
        CallInfoHttp callInfoHttp = new CallInfoHttp(mContext, targetPhone, listener);
        callInfoHttp.runThread();
    }

    /**
     *
     * @param targetPhone    目标号码 电话号码
     * @param localPhone     本地号码 电话号码
     * @param listener
     */
    public void getCallInfoByPhoneNumber(String targetPhone,String localPhone, OnCallShowListener listener) {
        CallInfoHttp callInfoHttp = new CallInfoHttp(mContext, targetPhone, localPhone, listener);
        callInfoHttp.runThread();
    }
    /**
     *  同行
     * @param targetPhone
     * @param loaclPhone
     * @param listener
     */
    public void getSameEnterprise(String targetPhone,String loaclPhone,SameEnterpriseListener listener){
            GetSampeEnterPriseHttp http = new GetSampeEnterPriseHttp(mContext,loaclPhone,targetPhone,listener);
            http.runThread();
    }


    /**
     * 检测缓存
     * @param onCheckCacheListener
     */
    public void getCheckCacheByPhone(OnCheckCacheListener onCheckCacheListener){
        // Uses the device's own line number together with the statics set by init; before init
        // these are still defaults.
        String phone =getLocalPhone();
        CheckCacheHttp http = new CheckCacheHttp(mContext,phone,mLongitude,mLatitude,mCityId,mType,onCheckCacheListener);
        http.runThread();
    }

    /**
     * Any "+86" inside the number is removed, so "+86" followed by digits becomes just the digits.
     * A null or empty result from getLine1Number is returned as is.
     */
    private String getLocalPhone(){
        TelephonyManager tm =(TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String phone =tm.getLine1Number();
        if(!TextUtils.isEmpty(phone)&&phone.contains("+86")){
            phone =phone.replace("+86","");
        }
        return phone;
    }

    /**
     * 显示悬浮框
     */
    public void showCallView(final String targetPhone,String localPhone,final OnCallShowListener showListener) {
        // Binds on every call. Binding completes later, so remoteService may still be null during
        // this call, and template choice then assumes the screen is on.
        initCheckScreenService(mContext);
        try {
            // When another package was chosen at construction, the display is handed to that
            // package's service, and the listener is told this package will not show.
            if(!isDisplayMutipleSdk){
                sendService(packageName, targetPhone, localPhone);
                if (showListener != null) {
                    showListener.onFail("版本过低");
                }
            }else {
                // Per-call state is reset before any callback can run, so replies from this call
                // are compared against the new values.
                SHOW_STATE = 0;
                callInfoEntity = getCallInfoEntityByDb(targetPhone);
                isSucess = false;
                // The number is stored in preferences so the delayed retry in dismissCallView can
                // read it back.
                SPUtils.put(mContext, "key_sp_coming_phone", targetPhone);
                mLocalPhoneNumber = localPhone;
                mCallingPhoneNumer = targetPhone;
                // The cached display is posted to mHandler, so it runs on that handler's thread
                // after this method returns. It reads callInfoEntity at run time, and unlike
                // displayFloatView it skips the orientation and full-screen check.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TemplateEntity templateEntity = getTemplateEntityByDb(targetPhone);
                        // The view is shown only when both the cached call info and the chosen
                        // template exist and have non-empty template JSON.
                        if (templateEntity != null && callInfoEntity != null
                                && !TextUtils.isEmpty(callInfoEntity.getTempleJSON())
                                && !TextUtils.isEmpty(templateEntity.getTempleJSON())) {
                            RingingCallView.getInstance(mContext).show(templateEntity, callInfoEntity);
                        }
                    }
                });

                getCallInfoByPhoneNumber(targetPhone,localPhone, new OnCallShowListener() {
                    @Override
                    public void onSuccess(CallInfoEntity msg) {
                        // The template is looked up again when the reply arrives, so the screen
                        // state at that moment decides which template is used.
                        TemplateEntity templateEntity = getTemplateEntityByDb(targetPhone);
                        if (templateEntity != null && msg != null
                                && !TextUtils.isEmpty(msg.getTempleJSON())
                                && !TextUtils.isEmpty(templateEntity.getTempleJSON())) {
                            // Skips the display when dismissCallView ran before this reply came
                            // in.
                            if (SHOW_STATE == 0) {
                                displayFloatView(templateEntity, msg);//显示悬浮框
                            }
                        }
                        // Set even when nothing was displayed, so dismissCallView does not
                        // schedule a retry.
                        isSucess = true;
                    }

                    @Override
                    public void onFail(String msg) {
                        // Any failure is reported with one fixed message, and the cached view, if
                        // posted, stays as it is.
                        if (showListener != null) {
                            showListener.onFail("无网络，首次获取陌电信息失败！");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            showListener.onFail(e.getMessage());
        }

    }

    /**
     * 先用本地缓存显示悬浮框，同时请求最新来电信息
     */
    public void showCallViewDif(final String targetPhone,String localPhone,final OnCallShowListener showListener) {
        // Unlike showCallView, this does not bind the screen service or check the chosen package.
        // It shows the cached view on the calling thread through displayFloatView, so the
        // visibility check applies, and it reports a missing template.
        try {
            SHOW_STATE = 0;
            callInfoEntity = getCallInfoEntityByDb(targetPhone);
            isSucess = false;
            SPUtils.put(mContext, "key_sp_coming_phone", targetPhone);
            mLocalPhoneNumber = localPhone;
            mCallingPhoneNumer = targetPhone;
            getCallInfoByPhoneNumber(targetPhone,localPhone, new OnCallShowListener() {
                @Override
                public void onSuccess(CallInfoEntity msg) {
                    TemplateEntity templateEntity = getTemplateEntityByDb(targetPhone);
                    if (templateEntity != null && msg != null
                            && !TextUtils.isEmpty(msg.getTempleJSON())
                            && !TextUtils.isEmpty(templateEntity.getTempleJSON())) {
                        if (SHOW_STATE == 0) {
                            displayFloatView(templateEntity, msg);//显示悬浮框
                        }
                    }
                    isSucess = true;
                }

                @Override
                public void onFail(String msg) {
                    if (showListener != null) {
                        showListener.onFail("无网络，首次获取陌电信息失败！");
                    }
                }
            });
            // The network request is started before the cached lookup, so its reply may also call
            // displayFloatView later. That is gated by SHOW_STATE in the same way.
            TemplateEntity templateEntity = getTemplateEntityByDb(targetPhone);
            if (templateEntity != null && callInfoEntity != null) {
                if (!TextUtils.isEmpty(callInfoEntity.getTempleJSON())
                        && !TextUtils.isEmpty(templateEntity.getTempleJSON())) {
                    displayFloatView(templateEntity, callInfoEntity);
                }
            } else if (showListener != null && templateEntity == null) {
                showListener.onFail("没有模板，请重新初始化！");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showListener.onFail(e.getMessage());
        }
    }

    /**
     * 调用业务sdk 弹框
     * @param targetNumber
     * @param localPhoneNumber
     */
    private void sendService(String packageName, String targetNumber, String localPhoneNumber) {
        // Checks up to 100 running services. The target counts as already running only if some
        // service process name contains ":test" and the target package equals this app's own
        // package.
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        Intent intent = new Intent();
        boolean isStart = false;
        for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(100)) {
            if (info.process.contains(":test") && mContext.getPackageName().equals(packageName)) {
                isStart = true;
                break;
            }
        }
        // Otherwise the target package's "com.callview" service is started with both numbers, and
        // a toast reports whether a start was needed.
        if (!isStart) {
            intent.setPackage(packageName);
            intent.setAction("com.callview");
            intent.putExtra("phone", targetNumber);
            intent.putExtra("localPhone", localPhoneNumber);
            mContext.startService(intent);
            Toast.makeText(mContext, "开始唤醒 PreCallSdk", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "PreCallSdk 不用唤醒", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 显示悬浮框
     */
    public void showCallView(String targetNumber,final OnCallShowListener showListener) {
        // Same as the three-argument form, with an empty local number.
        showCallView(targetNumber, "",showListener);
    }

    /**
     * 是否存在本地通讯录
     *
     * @param targetNumber
     * @return true:存在 , false:不存在
     */
    public boolean hasLocalContact(String targetNumber) {
        return ContactManager.isExistoLocalTelPhone(mContext, targetNumber);
    }

    /**
     * 新信息弹框 且不存在本地通讯录
     *
     * @param targetNumber
     */
    public void isHasContact(String targetNumber) {
        // Known contacts return at once. For others, the card activity opens only when the call
        // info cached from the last showCallView database lookup has nameCardFlag 1; the network
        // reply is never stored in that field.
        if (hasLocalContact(targetNumber)) {
            return;
        }
        Intent mIntent = new Intent(mContext, CardDialogAc.class);
        if (callInfoEntity != null) {
            mIntent.putExtra("callinfo", JsonUtils.toJSON(callInfoEntity).toString());
        }
        if (callInfoEntity != null &&
                callInfoEntity.getNameCardFlag() == 1) {
            // FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity context.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(mIntent);
            Toast.makeText(mContext, "本地通讯录没有", Toast.LENGTH_SHORT).show();
        }
    }


    public void dismissCallView() {
        // Local views are removed first, then the remote service is told to dismiss and is
        // unbound. If it never connected, only an error is logged.
        RingingCallView.getInstance(mContext).removeAllView();
        try {
            if (remoteService != null) {
                remoteService.setdismissView();
                mContext.unbindService(conn);
            } else {
                Log.e(TAG, "remoteService is null");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // When display was delegated, the other package's service gets the same action with a
        // "dismiss" extra.
        if (!isDisplayMutipleSdk) {
            Intent intent = new Intent();
            intent.setPackage(packageName);
            intent.setAction("com.callview");
            intent.putExtra("dismiss", true);
            mContext.startService(intent);
        }
        if (!isSucess&&isDisplayMutipleSdk) {
            // If no reply arrived for this call, the info is requested once more after 3 seconds
            // for the number stored by showCallView. The null listener means nothing is shown from
            // it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String localPhone =(String)SPUtils.get(mContext, "key_sp_coming_phone","");
                    getCallInfoByPhoneNumber(localPhone,mLocalPhoneNumber,null);
                }
            },3000);

        }
        // Reset last, so any later reply for this call sees 1 and does not display.
        SHOW_STATE = 1;
    }


    /**
     * 初始化模板化
     */
    private void initTemplate(final OnInitCallShowListener listener) {
        TemplateHttp http = new TemplateHttp(mContext, listener);
        http.runThread();
    }

    /***
     *显示悬浮窗 分为曲亮屏显示
     */
    private void displayFloatView(TemplateEntity template, CallInfoEntity callInfoEntity) {
        // Shows only when isVisibleCallView allows it: portrait orientation and the remote service
        // not reporting full screen.
        if (isVisibleCallView(mContext)) {
            RingingCallView.getInstance(mContext).show(template, callInfoEntity);
        }
    }

    private void initCheckScreenService(Context context) {
        Intent service = new Intent(context, CheckScreenService.class);
        // BIND_AUTO_CREATE creates CheckScreenService if needed. Every call binds again with the
        // same conn, which overwrites remoteService on connect.
        context.bindService(service, conn, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                // Wraps the binder as the ICheckScreenService proxy used for isScreenOn,
                // isFullScreen and setdismissView.
                remoteService = ICheckScreenService.Stub.asInterface(binder);
            } catch (Exception e) {
                e.getMessage();
            }

        }
    };

    /**
     * With no remote service, isTop stays false and orientation alone decides: portrait returns
     * true and landscape returns false. A RemoteException is treated the same as not full screen.
     */
    private boolean isVisibleCallView(Context context) {
        boolean isTop = false;
        try {
            if (remoteService != null) {
                isTop = remoteService.isFullScreen();
            } else {
                Log.e(TAG, "remoteService is null");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        boolean isVertical = true; // 现在只允许竖屏
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isVertical = true;
        } else {
            isVertical = false;
        }
        Log.e(TAG, "不是横屏：" + isVertical + "  是否在顶部 isTop:  " + isTop);
        if (isVertical && !isTop) {
            return true;
        }
        return false;
    }

    /**
     * 检测是否有无权限
     */
    private void checkRunningPermission(Context context, final OnInitCallShowListener listener) {

        try {
            PermissionManage.getInstance().checkSelfPermissionWithResult(context, new PermissionManage.ICheckPermission() {
                @Override
                public void result(String[] permission) {
                    if (listener != null) {
                        if (permission != null && permission.length > 0) {
                            StringBuffer permissionName = new StringBuffer();
                            for (String per : permission) {
                                permissionName.append(per + "   ");
                            }
                            listener.onFail(0, permissionName.toString() + " 无权限,请申请权限");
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

    /**
     * Picks a template row from three contact checks and the screen state. Example: screen on, a
     * contact, no big photo but a small one gives type "7". Screen-on queries are ordered by
     * templateId and take the first row. Any exception returns null.
     */
    private TemplateEntity getTemplateEntityByDb(String phone) {
        TemplateEntity templateEntity = null;
        try {
            DbUtils db = DbUtils.createWithDbNameVersion(mContext);
            boolean isLocalContact = ContactManager.isEqualNumberCompareWithLocal(mContext, phone);
            boolean isHavePhoto = ContactManager.isExistPhotoLocalTelPhone(mContext, phone);
            boolean isHaveBigPhoto = ContactManager.isExistBigPhotoLocalByPhone(mContext, phone);
            if (Constant.IS_DEBUG) {
                Log.e("isHaveBigPhoto", isHaveBigPhoto+"");
                Log.e("isHavePhoto", isHavePhoto+"");
            }
            // Defaults to the screen-on branch when the service is not bound yet.
            boolean isScreenOn = true;
            if (remoteService != null) {
                isScreenOn = remoteService.isScreenOn();
                Log.e(TAG, "remoteService isScreenOn: " + isScreenOn);
            } else {
                Log.e(TAG, "remoteService is null");
            }

            if (isScreenOn) { // 亮屏
                if (isLocalContact) {  // 有联系人
                    // With the screen on, a big photo wins whether or not a small one exists.
                    if (isHaveBigPhoto) {
                        templateEntity = db.findFirst(Selector.from(TemplateEntity.class).where("incomingType", "=", SCREEN_ON_CONTACT_FAMILIAR_ICON_HAVE_TYPE)
                                .orderBy("templateId", true));
                    } else { // 没大头照
                        if (isHavePhoto) { // 有头像
                            templateEntity = db.findFirst(Selector.from(TemplateEntity.class).where("incomingType", "=", SCREEN_ON_CONTACT_FAMILIAR_ICON_HAVE_SMALL_TYPE)
                                    .orderBy("templateId", true));
                        } else {
                            templateEntity = db.findFirst(Selector.from(TemplateEntity.class).where("incomingType", "=", SCREEN_ON_CONTACT_FAMILIAR_ICON_NONE_TYPE)
                                    .orderBy("templateId", true));
                        }
                    }
                } else {
                    templateEntity = db.findFirst(Selector.from(TemplateEntity.class).where("incomingType", "=", SCREEN_ON_CONTACT_STRANGE_ICON_NONE_TYPE)
                            .orderBy("templateId", true));
                }
            } else {//暗屏
                if (isLocalContact) {//有联系人
                    // With the screen off, type "6" is used only for a big photo without a small
                    // one. Any small photo gives "8", and no photo gives "5".
                    if (isHaveBigPhoto && !isHavePhoto) {
                        templateEntity = db.findFirst(Selector.from(TemplateEntity.class).where("incomingType", "=", SCREEN_OFF_CONTACT_FAMILIAR_ICON_HAVE_TYPE));
                        return templateEntity;
                    }
                    if (isHavePhoto) {
                        templateEntity = db.findFirst(Selector.from(TemplateEntity.class).where("incomingType", "=", SCREEN_OFF_CONTACT_FAMILIAR_ICON_HAVE_SMALL_TYPE));
                        return templateEntity;
                    }
                    templateEntity = db.findFirst(Selector.from(TemplateEntity.class).where("incomingType", "=", SCREEN_OFF_CONTACT_FAMILIAR_ICON_NONE_TYPE));
                    return templateEntity;

                } else {
                    templateEntity = db.findFirst(Selector.from(TemplateEntity.class).where("incomingType", "=", SCREEN_OFF_CONTACT_STRANGE_ICON_NONE_TYPE));
                    return templateEntity;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return templateEntity;
    }


    /**
     * Returns the first cached row whose phone equals the number exactly, or null if none matches
     * or the database fails.
     */
    private CallInfoEntity getCallInfoEntityByDb(String phone) {
        CallInfoEntity callInfoEntity = null;
        try {
            DbUtils db = DbUtils.createWithDbNameVersion(mContext);
            callInfoEntity = db.findFirst(Selector.from(CallInfoEntity.class).where("phone", "=", phone));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return callInfoEntity;
    }

    /**
     * Decides whether this package displays the view itself. Returning false leaves packageName
     * naming the package to delegate to. The compare helper returning 1 is treated as the first
     * version being higher.
     */
    private boolean isDisplayWithMutipleSDK(Context context) {
        try {
            String version = Constant.VERSION;
            List<JSONObject> jsonObjects = FileUtils.readFileByLines();
            // filter rewrites the shared file and appends this package's own record, so the loops
            // below always see this package too.
            filter(jsonObjects);
            // Finds the highest version above this package's own and remembers that record's
            // package.
            for (JSONObject temp : jsonObjects) {
                String sdkversion = temp.optString("_sdkversion");
                if (PhoneUtils.compare(sdkversion, version) == 1) {
                    packageName = temp.optString("_package");
                    version = sdkversion;
                }
            }
            long timeNew = -1;
            // Among records at that highest version, keeps the one with the smallest time.
            // Example: this package is at "2.0" with time 100 and another is at "2.0" with time
            // 50; timeNew becomes 50 and packageName the other package.
            for (JSONObject temp : jsonObjects) {
                String sdkversion = temp.optString("_sdkversion");
                if (PhoneUtils.compare(sdkversion, version) == 0) {
                    long time = temp.optLong("time", 0);
                    if (timeNew == -1 || time < timeNew) {
                        timeNew = time;
                        packageName = temp.optString("_package");
                    }
                }
            }
            int mResult = PhoneUtils.compare(version, Constant.VERSION);//条件判断结果
            if (mResult == -1) {
                return true;
            } else if (mResult == 0) {
                // currentTime is this package's own record time, saved by filter, with 1 as the
                // default. When versions are equal, this package displays itself only if no record
                // has an earlier time.
                long currentTime = (Long) SPUtils.get(mContext, "currentTime", (long) 1);
                if (timeNew < 0 || timeNew >= currentTime) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public void floatWindowGuide(final Context context, boolean isTrigger) {
        // The reminder is requested when forced, or while "floatflag" is still at its default of
        // true. A successful reply clears the flag, so later calls need isTrigger.
        boolean flag = (boolean)SPUtils.get(context, "floatflag", true);
        if (isTrigger || flag ) {
            ReminderHttp http = new ReminderHttp(context, new OnFloatWinPermissionListener() {
                @Override
                public void onSuccess(JSONObject msg) {
                    if(msg != null){
                        SPUtils.put(context, "floatflag", false);
                        String imageUrl = msg.optString("image");
                        String toast = msg.optString("text");
                        JSONObject jsonObject = msg.optJSONObject("link");
                        String packageName = jsonObject.optString("package");
                        String cls = jsonObject.optString("className");
                        String action = jsonObject.optString("action");

                        // The image URL goes through a static field on PermissionDialogAc; the
                        // text and link parts go as extras.
                        PermissionDialogAc.imageUrl = imageUrl;
                        Intent mIntent = new Intent(context, PermissionDialogAc.class);
                        mIntent.putExtra("text", toast);
                        mIntent.putExtra("package", packageName);
                        mIntent.putExtra("className", cls);
                        mIntent.putExtra("action", action);
                        context.startActivity(mIntent);
                    }
                }

                @Override
                public void onFail(String msg) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
            http.runThread();
        }
    }

    /**
     * Optional debug text view. showLogTextView does nothing until setShowLogTextView supplies
     * one.
     */
    private TextView mShowNetInfo = null;

    public void showLogTextView(final String log) {
        if (mShowNetInfo != null) {
            // setText is posted to handler, so it runs on that handler's thread rather than the
            // caller's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mShowNetInfo.setText(log);
                }
            });
        }
    }

    public void setShowLogTextView(TextView tvShowNet) {
        mShowNetInfo = tvShowNet;
    }


    /**
     * Used by showCallView to post the cached display. Like handler, it binds to the constructing
     * thread's Looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
            }
        }
    };

    /**
     * Null or empty returns false. Otherwise true if the package manager knows the package,
     * including packages flagged GET_UNINSTALLED_PACKAGES.
     */
    public boolean checkPackage(String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            mContext.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Rebuilds the shared SDK record file. It drops this package's old record but keeps its time,
     * drops packages that are no longer installed, and appends a fresh record for this package
     * with the current version.
     */
    private void filter(List<JSONObject> jsonObjects) {
        try {
            // The file is deleted first so the per-record writeToFile calls at the end rebuild it
            // from the filtered list.
            FileUtils.delFile();
            long time = 0;
            Iterator<JSONObject> ite = jsonObjects.iterator();
            while (ite.hasNext()) {
                JSONObject temp = ite.next();
                String packageName = temp.optString("_package");
                if (TextUtils.equals(packageName, PhoneUtils.getPackageName(mContext))) {
                    time = temp.optLong("time", 0);
                    ite.remove();
                }
                if (!checkPackage(packageName)) {
                    ite.remove();
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("_package", PhoneUtils.getPackageName(mContext));
            jsonObject.put("_sdkversion", Constant.VERSION);
            // A first run has no earlier record, so it takes the current time. Later runs keep the
            // first time, so this package's place in the earliest-time comparison stays stable.
            if (time == 0) {
                time = System.currentTimeMillis();
            }
            SPUtils.put(mContext, "currentTime", time);
            jsonObject.put("time", time);
            jsonObjects.add(jsonObject);
            for (JSONObject temp : jsonObjects) {
                FileUtils.writeToFile(temp.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPhoneCache() {
        // If the server reports a cache, phone data is fetched at once. Otherwise the fetch waits
        // 60 seconds. Failure of the check is ignored.
        getCheckCacheByPhone(new OnCheckCacheListener() {
            @Override
            public void onSuccess(boolean msg) {
                if (msg) {
                    //有缓存
                    String localPhone =getLocalPhone();
                    PhoneCacheHttp http =new PhoneCacheHttp(mContext, localPhone, mLongitude, mLatitude, mCityId, mType,null);
                    http.runThread();
                } else {
                    //没有缓存
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The local number and the static location are read when the delayed
                            // task runs, so a later init in the meantime changes what is sent.
                            String localPhone =getLocalPhone();
                            PhoneCacheHttp http =new PhoneCacheHttp(mContext, localPhone, mLongitude, mLatitude, mCityId, mType,null);
                            http.runThread();
                        }
                    }, 60 * 1000);

                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

}
