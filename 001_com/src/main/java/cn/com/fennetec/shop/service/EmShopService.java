/*
 * Started-service form of EmShopMsgReceiver. For the same action and extra, it broadcasts the
 * external-files path plus /EmShop/ and then stops itself. It cannot be bound, since onBind
 * returns null.
 */
package cn.com.fennetec.shop.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

public class EmShopService extends Service {
    public EmShopService() {
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }
    @Override
    public void onCreate(){
        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        if (intent != null) {
            if (intent.getAction().equals("em_shop_msg_action")
                    && "getEmshopPath".equals(intent.getStringExtra("getEmshopPath"))) {
                Intent msgIntent = new Intent("sdk_receiver_shop_msg_action");
                File file = this.getExternalFilesDir(null);
                if (file == null) {
                    // When external storage is unavailable the method returns 0 at once, before
                    // the stopSelf call below.
                    return 0;
                }
                msgIntent.putExtra("EmshopPath", file.getAbsolutePath() + "/EmShop/");
                this.sendBroadcast(msgIntent);
            }
        }
         // Each start request ends the service after handling, so it stays running only for the
         // duration of one request.
         this.stopSelf();
        return super.onStartCommand(intent,flags,startId);
    }
}
