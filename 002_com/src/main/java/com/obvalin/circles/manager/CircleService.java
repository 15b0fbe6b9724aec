/*
 * Runs InitManager initialisation on a new background thread for each start command, with this
 * service as the context, then broadcasts INIT_FINISH_ACITON so receivers know setup has ended. It
 * offers no binding.
 */
package com.obvalin.circles.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.log.LogF;

public class CircleService extends Service {
    private static final String TAG = CircleService.class.getSimpleName();
    public static final String INIT_FINISH_ACITON = "init_finish_action";
    private InitManager initManager;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogF.d(TAG, "circle is create..............");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogF.d(TAG, "circle is destory..............");
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogF.d(TAG, "circleservice,onStartCommand");

        // Each start spawns its own thread, so repeated starts run init again, possibly in
        // parallel; onStartCommand returns at once without waiting.
        new Thread() {
            @Override
            public void run() {
                System.out.println("##chi  onStartCommand before "
                        + System.currentTimeMillis());
                initManager = InitManager.getInitManager();
                initManager.init(CircleService.this, Constant.isSDK);
                Intent i = new Intent(INIT_FINISH_ACITON);
                System.out.println("##chi  onStartCommand int finish "
                        + System.currentTimeMillis());
                // Sent only after init returns; an exception thrown by init ends the thread before
                // this line.
                sendBroadcast(i);
            }
        }.start();

        return super.onStartCommand(intent, flags,
                startId);
    }


}
