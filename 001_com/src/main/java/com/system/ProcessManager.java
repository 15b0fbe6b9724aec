/*
 * Polls process state every PROCESS_CHECK_INTERVAL (10 s) on one shared background handler thread
 * to decide when the app's secondary processes should end or be restarted. startListenProcess,
 * reached through the image and browser wrappers, runs only inside the named process and kills it
 * through MetYouActivityManager.killSelfProcess once its timestamp is more than 30 s old.
 * startListenProcessV2 restarts the browser process while the screen is on and an app process is
 * in the foreground. After more than 30 s in the background it broadcasts a stop action instead.
 * Static timestamps are shared by every loop running in the same process.
 */
package com.system;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.service.ImageService;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

/**
 * 跟进程相关的解决方案,保活方案
 */
public class ProcessManager {

    private static ProcessManager mInstance;

    //主进程
    public static final String mMainProcessName = "com.welravio.rcs";
    public static final String mServiceProcessName = "com.welravio.rcs:service";
    public static final String mOfficeProcessName = "com.welravio.rcs:office";
    public static final String mImageProcessName = "com.welravio.rcs:picture";
    public static final String mBrowserProcessName = "com.welravio.rcs:browser";
    /**
     * Last non-empty foreground process name seen by the startListenProcess loop; an empty lookup
     * keeps the previous value.
     */
    private static String mLastProcessForegroundName;
    /**
     * Zero means unset, so the first check only records the time instead of comparing against it.
     */
    public static long mLastProcessForegroundTime = 0;
    /**
     * Start of the current background period for startListenProcessV2; zero means no period is
     * being timed.
     */
    public static long mToBackGroundTime = 0;
    public static final int PROCESS_BACKGROUND_KEEP_TIME = 30000;
    public static final int PROCESS_CHECK_INTERVAL = 10000;
    public static final String TAG = "ProcessManager";
    /**
     * Written by MetYouActivityManager when the last started activity of a process stops, and read
     * by startListenProcessV2.
     */
    public static String KEY_LAST_FOREGROUND_PROCESS_NAME = "key_last_foreground_process_name";
    public static synchronized ProcessManager getInstance(){
        if(mInstance == null){
            mInstance = new ProcessManager();
        }
        return  mInstance;
    }

    //监听进程
    private void  startListenProcess(final Context context, String processName){
        String currentProcessName = SystemUtil.getProcessName(context);
        // The loop starts only inside the process whose name was passed; in any other process, or
        // with an empty name, nothing is scheduled.
        if(!TextUtils.isEmpty(processName) && processName.equals(currentProcessName) ){
            // All loops share this named thread, so their checks run one after another, never at
            // the same time.
            Handler handler =  HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread").getHandler();
            // 延迟10秒开始
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    //当前的前台运行的进程名称
                    String forgroundProcessName = SystemUtil.getForgroundProcessName(context);
                    if(!TextUtils.isEmpty(forgroundProcessName)){
                        mLastProcessForegroundName = forgroundProcessName;
                    }
                    //判断是否亮屏
                    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    boolean screenOn = pm.isScreenOn();
                    //判断是否在前台
                    boolean appForground = isAppForground(forgroundProcessName);
                    Log.d(TAG, "run: " + forgroundProcessName);
                    //满足在前台运行
                    if(screenOn && appForground){
                        // While the image or browser process itself is in the foreground, the
                        // timestamp keeps being refreshed. Example: the main process stays in the
                        // foreground from a refresh at t=0, so the check at about t=40 s sees
                        // 40000 > 30000 and kills this process.
                        if(mImageProcessName.equals(forgroundProcessName)
                        || mBrowserProcessName.equals(forgroundProcessName)
                        || mLastProcessForegroundTime == 0){
                            mLastProcessForegroundTime = TimeManager.currentTimeMillis();
                        }else{
                            //超过 30s 则结束本进程
                            long curTime = TimeManager.currentTimeMillis();
                            if(curTime - mLastProcessForegroundTime > PROCESS_BACKGROUND_KEEP_TIME){
                                LogF.i("lghTest","listener process kill self ");
                                MetYouActivityManager.getInstance().killSelfProcess();
                                LogF.i("lghTest","listener process kill self ");
                            }
                        }
                    }
                    //后台运行
                    else{
                        //不满足前台运行的条件,判断是否已经达到退出的阈值条件
                        Log.d(TAG, "run: screenOn"+screenOn +",isAppInForground"+appForground);

                        // In the background, the timestamp keeps refreshing as long as the last
                        // foreground process seen was the browser, so that case never reaches the
                        // kill threshold.
                        if(mBrowserProcessName.equals(mLastProcessForegroundName)
                        || mLastProcessForegroundTime == 0){
                            mLastProcessForegroundTime = TimeManager.currentTimeMillis();
                        }else{
                            long curTime = TimeManager.currentTimeMillis();
                            if( curTime - mLastProcessForegroundTime > PROCESS_BACKGROUND_KEEP_TIME){
                                Log.d(TAG, "run: kill not restart");
                                MetYouActivityManager.getInstance().killSelfProcess();
                            }
                        }
                    }

                    // Each run reschedules itself, so one call starts a loop that lasts until the
                    // process dies; a second call starts a second loop.
                    HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread").getHandler().postDelayed(this,PROCESS_CHECK_INTERVAL);
                }
            },PROCESS_CHECK_INTERVAL);
        }
    }

    public void startListenProcessV2(final Context context){
        // Unlike startListenProcess, there is no process-name check, so the loop runs in whichever
        // process calls this.
        String currentProcessName = SystemUtil.getProcessName(context);
        LogF.d(TAG, "startListenProcessV2:currentProcessName: " + currentProcessName);
        Handler handler =  HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread").getHandler();
        // 延迟10秒开始
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //当前的前台运行的进程名称
                String forgroundProcessName = SystemUtil.getForgroundProcessName(context);
                //判断是否亮屏
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                boolean screenOn = pm.isScreenOn();
                //判断是否在前台
                boolean appForground = isAppForground(forgroundProcessName);
                //满足在前台运行
                if(screenOn && appForground){
                    //判断browser进程是否挂了
                    mToBackGroundTime =0;
                    // The browser start is requested whenever SystemUtil.isProcessExit returns
                    // false for the browser name, and this is checked again on every foreground
                    // tick.
                    if(!SystemUtil.isProcessExit(context,mBrowserProcessName)){
                        LogF.d(TAG, "browser process restart ");
                        EnterPriseProxy.instance.getServiceInterface().startBrowserProcess(context);
                    }
                }else{
                    //不满足前台运行的条件,判断是否已经达到退出的阈值条件
                    Log.d(TAG, "run: screenOn"+screenOn +",isAppInForground"+appForground);
                    //最后的前台进程
                    boolean foregroundSubProcess
                            = isForgroundSubProcess((String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(),
                                                                 ProcessManager.KEY_LAST_FOREGROUND_PROCESS_NAME,""));
                    // If the stored last foreground process is the browser, no timer runs and
                    // nothing is stopped.
                    if(!foregroundSubProcess){
                        // The first background tick only stamps the time. Later ticks compare
                        // against it, so the stop happens at roughly the fourth tick (more than
                        // 30000 ms), and the timer is reset to zero afterwards.
                        if(mToBackGroundTime == 0){
                            mToBackGroundTime = TimeManager.currentTimeMillis();
                        }
                        else if( TimeManager.currentTimeMillis() - mToBackGroundTime > PROCESS_BACKGROUND_KEEP_TIME ){
                            mToBackGroundTime = 0;
                            boolean processExit = SystemUtil.isProcessExit(context, mBrowserProcessName);
                            if(processExit){
                                LogF.d(TAG, " kill browser process ,not restart");
                                Intent intent = new Intent();
                                // Sent as a broadcast that sets only an action, with no target
                                // component or extras.
                                intent.setAction("com.welravio.rcs.stop_browser_process");
                                context.sendBroadcast(intent);
                            }
                        }
                    }
                }

                HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread").getHandler().postDelayed(this,PROCESS_CHECK_INTERVAL);
            }
        },PROCESS_CHECK_INTERVAL);
    }

    //监听图片进程
    public void startListenImageProcess(final Context context){
        startListenProcess(context,mImageProcessName);
    }

    //监听浏览器进程
    public void startListenBrowserProcess(final Context context){
        startListenProcess(context,mBrowserProcessName);
    }


    public boolean isAppForground(String forgroundProcessName){
        // Only these four fixed names count; null or any other name gives false.
        return mMainProcessName.equals(forgroundProcessName)
                || mImageProcessName.equals(forgroundProcessName)
                || mBrowserProcessName.equals(forgroundProcessName)
                || mOfficeProcessName.equals(forgroundProcessName);
    }

    public boolean isAppForground(Context context){
        String forgroundProcessName = SystemUtil.getForgroundProcessName(context);
        return isAppForground(forgroundProcessName);


    }

    public boolean isForgroundSubProcess(String foregroundProccessName){

        // Only the browser process counts here; the image and office processes do not.
        return mBrowserProcessName.equals(foregroundProccessName);
    }

    public void startImageProcess(){
        //HMD Global 设备在 Android O 及以上不启动
        if (!(Build.MANUFACTURER.equals("HMD Global") && Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O)) {
            // A failed start or stop is only logged, and the caller gets no result either way.
            try {
                Intent intentImage = new Intent(MyApplication.getAppContext(), ImageService.class);
                MyApplication.getAppContext().getApplicationContext().startService(intentImage);
            } catch (Exception e) {
                LogF.d(TAG, "startImageProcess: fail  " + e.getMessage());
            }

        }
    }

    public  void stopImageProcess(){

        //HMD Global 设备在 Android O 及以上不处理
        if (!(Build.MANUFACTURER.equals("HMD Global") && Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O)) {
            try {
                Intent intentImage = new Intent(MyApplication.getAppContext(), ImageService.class);
                MyApplication.getAppContext().getApplicationContext().stopService(intentImage);
            } catch (Exception e) {
                LogF.d(TAG, "stopImageProcess: fail  " + e.getMessage());
            }
        }



    }




}
