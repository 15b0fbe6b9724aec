/*
 * Keeps a process-wide static reference to the Application so that static helpers can reach a
 * Context, and owns one cached thread pool that the activities use for background work. onCreate
 * stores the instance, and changeApp can replace it. initAppData reads a channel name from an
 * asset file, loads the native library and then initializes it with the app context. Any Throwable
 * from these steps is logged and does not stop the app.
 */
package com.zentezo.yellowpage.main;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.zentezo.yellowpage.jni.Jni;
import com.zentezo.yellowpage.utils.CommonConstants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @ClassName: App
 * @Description: Application
 */
public class App extends Application {

    /**
     * Set by onCreate or changeApp; getAppContext dereferences it, so calling that method before
     * either has run throws a NullPointerException.
     */
    private static Application sApp;

    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

    public static void changeApp(Application application) {
        sApp = application;
    }

    public synchronized static Context getAppContext() {
        return sApp.getApplicationContext();
    }

    /**
     * @Title: getApplication
     * @Description: Application对象
     * @return Application
     */
    public synchronized static Application getApplication() {
        return sApp;
    }

    /** 应用进程的线程池 */
    public static ExecutorService mExecutor = Executors.newCachedThreadPool();

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
    }

	/*
     * 初始化应用程序数据，lib及配置文件等等
     */
    public static void initAppData() {
        try {
        	// A missing or unreadable asset gives an empty string, so the default channel in
        	// CommonConstants is kept.
        	String channel = getChannel();
        	if( !TextUtils.isEmpty(channel) ){
        		CommonConstants.HY_SDK_CHANNEL = channel;
        	}
        	
            // The library has to be loaded before init can call into it.
            Jni.loadLibrary();
            Context context = App.getAppContext();
            Jni.init(context);

        } catch (Throwable e) {
            Log.i("aspire", "initAppData " + e.toString());
        }
    }

    public WindowManager.LayoutParams getWmParams() {
        return wmParams;
    }

    /** 从assets读取渠道号，读取失败时返回空串 */
    private static String getChannel(){
    	String channelStr = "";
    	InputStreamReader inputReader = null;
    	try{
    		inputReader = new InputStreamReader( getAppContext().getResources().getAssets().open("asp_yp_channel.txt") );
    		BufferedReader br = new BufferedReader(inputReader);
    		// Only the first line is used; an empty file makes readLine return null, which
    		// TextUtils.isEmpty also treats as empty.
    		channelStr = br.readLine();
    	}catch(Exception e){
    		
    	}
		return channelStr;
    }
    
    public static void initMapKey(String key) {
    }
    
	public static void initYellowPageApp() {
		initAppData();
	}

}
