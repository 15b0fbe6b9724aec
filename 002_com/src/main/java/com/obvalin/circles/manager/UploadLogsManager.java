/*
 * Uploads a log file from a dedicated background HandlerThread. upload queues a message to a
 * MyHandler bound to that thread, and handleMessage takes the file from b.a(...).a(). It sends the
 * file with a JSON record of device model and app version in a POST. After a successful response
 * it calls b.a(mContext).b() and logs the outcome; failures are only logged.
 */
package com.obvalin.circles.manager;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.b.a.a.a.b;
import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.http.RequestParams;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.log.LogF;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

public class UploadLogsManager extends BaseManager{
    private static UploadLogsManager INSTANCE;
    private static final String TAG = "UploadLogsManager";
    private HandlerThread mHandlerThread;
    
    private UploadLogsManager() {
        // The thread starts here so that getLooper in upload has a running looper to return,
        // blocking until it is ready.
        mHandlerThread = new HandlerThread("UploadLogsManager:HandlerThread");
        mHandlerThread.start();
    }
    
    public static final UploadLogsManager getInstance() {
        synchronized (UploadLogsManager.class) {
            if(INSTANCE == null) {
                INSTANCE = new UploadLogsManager();
            }
        }
        return INSTANCE;
    }
    
    public void upload() {
        Looper looper = mHandlerThread.getLooper();
        // A new MyHandler is built on each call, all bound to the same thread's looper.
        MyHandler handler = new MyHandler(looper);
        if(mHandlerThread != null) {
            // Although the message is obtained from mHandler, sendMessage retargets it to handler,
            // so handleMessage runs on the HandlerThread.
            handler.sendMessage(mHandler.obtainMessage());
        }
    }
    
    private final class MyHandler extends Handler {

        public MyHandler(Looper looper) {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg) {
            File logFile = b.a(mContext.getApplicationContext()).a();
            // Without a log file the method returns before building any request.
            if(logFile == null) {
                LogF.d(TAG, "logFile is null");
                return ;
            }
            LogF.d(TAG, "logFile = " +logFile.getAbsolutePath());
            RequestParams params = new RequestParams();
            UploadLogEntity entity = new UploadLogEntity();
            // For example, a manufacturer of "Acme" and a model "X1" give "Acme:X1".
            entity.phoneName = Build.MANUFACTURER + ":" + Build.MODEL;
            entity.appVerName = Constant.VERSION_NAME;
            String entityJson = new Gson().toJson(entity);
            try {
                // If the file put throws, "data" is never added, but the POST below still goes out
                // with whatever params were set.
                params.put("file", logFile);
                params.put("data", entityJson);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            httpClient.post("http://203.0.113.2:80/circles/app/logging", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String content) {
                    LogF.d(TAG, "statusCode = " + statusCode);
                    LogF.d(TAG, "content = " + content);
                    // This call is made only after a successful response, and its boolean result
                    // is logged.
                    boolean result = b.a(mContext).b();
                    LogF.d(TAG, "b = " + result);
                    
                }
                
                @Override
                public void onFailure(Throwable error, String content) {
                    LogF.d(TAG, "error = " + error);
                    LogF.d(TAG, "content = " + content);
                }
            });
            
        }
    }
    
    /**
     * Gson serializes the two public fields of this inner class into the "data" part of the
     * upload.
     */
    class UploadLogEntity {
        /**
         * 手机型号
         */
        public String phoneName;

        /**
         * app版本
         */
        public String appVerName;
        
    }

    @Override
    public void onDestory() {
        // The database helper is closed only if it was created.
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

}
