/*
 * Creates the app's manager singletons, holds them in one map keyed by class, and gives them the
 * shared Context. init builds the map only on its first call, or while the map is empty, and then
 * hands it to CircleContext. After a login, executeLoginSuccessCallBack and its SDK variant
 * register every mapped manager as a token listener with a LoginAssist. They then fire
 * onLoginSuccess on each listener in that LoginAssist's list. reLogin4getToken starts a login that
 * ends in that call.
 */
package com.obvalin.circles.manager;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.log.LogF;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class InitManager {
    
    private static final String TAG =   InitManager.class.getSimpleName();
    
    private static InitManager INSTANCE;
    
    private CircleContext circleContext;
    
    /**
     * Null until initManager runs. Both login callbacks return early while the map is null or
     * empty.
     */
    private Map<Class<? extends BaseManager>, BaseManager> managerMap;
    
    private Context mContext;
    
    private InitManager()
    {
        
    }
    
    public final static InitManager getInitManager()
    {
        synchronized (InitManager.class)
        {
            if (INSTANCE == null)
            {
                INSTANCE = new InitManager();
            }
        }
        return INSTANCE;
    }
    
    /**
     * synchronized, so concurrent calls build the map once. Later calls ignore their context and
     * isSDK arguments, so the first caller decides whether CircleStartManager is included.
     */
    public synchronized void init(Context context, boolean isSDK) {
        boolean firstInit = managerMap == null || managerMap.isEmpty();
        LogF.d(TAG, "InitManager init ...,firstInit = " + firstInit);
        if (firstInit) {
            this.mContext = context;
            initManager(isSDK);
        }
    }
    
    /**
     * Returns the field itself, which is null before init has run.
     */
    public Map<Class<? extends BaseManager>, BaseManager> getManagerMap() {
        return managerMap;
    }
    
    private void initManager(boolean isSDK) {
        circleContext = CircleContext.getCircleContext();
        managerMap = new HashMap<Class<? extends BaseManager>, BaseManager>();
        managerMap.put(AllBroadcastListManager.class, AllBroadcastListManager.getAllListManager());
        managerMap.put(PersonalBroadcastManager.class, PersonalBroadcastManager.getPersonalManager());
        managerMap.put(NoticeManager.class, NoticeManager.getNoticeManager());
        managerMap.put(CircleManager.class, CircleManager.getCircleManager());
        managerMap.put(FriendManager.class, FriendManager.getConnectionManager());
        managerMap.put(SendBroadcastManager.class, SendBroadcastManager.getSendManager());
        managerMap.put(AttachmentDetailManager.class, AttachmentDetailManager.getAttachmentDetailManager());
        managerMap.put(CommentAutoResendManager.class, CommentAutoResendManager.getResendManager());
        managerMap.put(BroadcastDetailManager.class, BroadcastDetailManager.getDetailManager());
        managerMap.put(ReportBroadcastManager.class, ReportBroadcastManager.getReportBroadcastManager());
        managerMap.put(PraiseListManager.class, PraiseListManager.getPraiseListManager());
        managerMap.put(NewLocationManager.class, NewLocationManager.getNewLocationManager());
        managerMap.put(SettingRelationManager.class, SettingRelationManager.getSettingRelationManager());
        managerMap.put(PersonVestManager.class, PersonVestManager.getVestManager());
        managerMap.put(PersonRecommendManager.class, PersonRecommendManager.getPerRecommentManager());
        managerMap.put(TraceManager.class, TraceManager.getTraceManager());
        managerMap.put(VerifyFriendManager.class, VerifyFriendManager.getInstance());
        managerMap.put(FeedBackManager.class, FeedBackManager.getInstance());
        managerMap.put(UploadLogsManager.class, UploadLogsManager.getInstance());
        
        managerMap.put(WaterFallManager.class, WaterFallManager.getWaterFallManager());
        managerMap.put(ThemeManager.class, ThemeManager.getThemeManager());
        managerMap.put(MyFlowManager.class, MyFlowManager.getMyFlowManager());
        managerMap.put(OperationsManager.class, OperationsManager.getOperationsManager());
        
        // CircleStartManager is created and mapped only for SDK use.
        if (isSDK) {
            LogF.d(TAG, "initManager  isSDK ");
            managerMap.put(CircleStartManager.class, CircleStartManager.getCircleStartManager());
        }
        
        // HashMap iteration order is unspecified, so setContext may reach the managers in any
        // order.
        Iterator<Entry<Class<? extends BaseManager>, BaseManager>> iterator = managerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Class<? extends BaseManager>, BaseManager> entry = iterator.next();
            
            BaseManager manager = entry.getValue();
            manager.setContext(mContext);
            if (LogF.DEBUG) {
                LogF.d(TAG, "init manager "  + manager);
                
            }
        }
        	
        // The map is handed to CircleContext only after every manager has its Context.
        circleContext.setManagers(managerMap,mContext);
        LogF.d(TAG, "init manager finish..");
        
    }
    /**
     * 重新登录以获取 token
     */
    public void reLogin4getToken(Activity activity) {
        LogF.d("reLogin4getToken----", "start......");
        final Activity mActivity = activity;
        BaseLoginManager mLoginManager = BaseLoginManager.getLoginManager(mActivity);
        final LoginAssist mLoginAssist = LoginAssist.getInstance(mActivity);
        mLoginManager.login(new BaseLoginManager.TokenResponseHandler() {
            @Override
            public void onSuccess(boolean isAutologin) {
                LogF.d("reLogin4getToken---- onSuccess()", "executeLoginSuccessCallBack......");
                getInitManager().executeLoginSuccessCallBack(mLoginAssist,mActivity);
            }
            @Override
            public void onFail(int errorCode, String msg) {
                // A failed login only shows a toast with the tip for its error code; the managers
                // are not notified.
                LogF.d("reLogin4getToken---- onSuccess()", "onFail...... errorCode :" + errorCode);
                String tip = Constant.getLoginCallBackTips(mActivity, errorCode);
                Toast.makeText(mActivity, tip, Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    public void executeLoginSuccessCallBack(LoginAssist mLogginTokenCallBack,Activity mActivity) {
        if (managerMap == null || managerMap.size() <= 0) {
            return;
        }
        
        Iterator<Entry<Class<? extends BaseManager>, BaseManager>> iterator = managerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Class<? extends BaseManager>, BaseManager> entry = iterator.next();
            
            BaseManager manager = entry.getValue();
            // A null LoginAssist skips registration, but the listeners already held by the
            // activity's LoginAssist are still notified below.
            if (mLogginTokenCallBack != null) {
                mLogginTokenCallBack.addObtainTokenListener(manager);
            }
            if (LogF.DEBUG) {
                LogF.d(TAG, "init manager "  + manager);
                
            }
        }
        
        LogF.d(TAG, "InitManager 执行 executeLoginSuccessCallBack all~~");
        // Notifies every listener in the list of LoginAssist.getInstance(mActivity). That list can
        // hold listeners registered before this call as well as the managers just added.
        for (LoginAssist.ObtainTokenListener listener : LoginAssist.getInstance(mActivity).mTokenListenerList) {
            //执行成功回调
            listener.onLoginSuccess();
        }
    }
    
    
    public void executeLoginSuccessCallBack4SDK(LoginAssist mLogginTokenCallBack,Context mContext) {
        if (managerMap == null || managerMap.size() <= 0) {
            return;
        }
        
        Iterator<Entry<Class<? extends BaseManager>, BaseManager>> iterator = managerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Class<? extends BaseManager>, BaseManager> entry = iterator.next();
            
            BaseManager manager = entry.getValue();
            // Unlike the Activity variant, mLogginTokenCallBack is used without a null check, so
            // callers must pass a non-null instance.
            mLogginTokenCallBack.addObtainTokenListener(manager);
            if (LogF.DEBUG) {
                LogF.d(TAG, "init manager "  + manager);
                
            }
        }
        
        LogF.d(TAG, "InitManager 执行 executeLoginSuccessCallBack all~~");
        // Listeners come from the SDK instance of LoginAssist, which need not be the instance
        // passed in.
        for(LoginAssist.ObtainTokenListener listener : LoginAssist.getInstance4SDK().mTokenListenerList){
            //执行成功回调
            listener.onLoginSuccess();
        }
    }
    
}
