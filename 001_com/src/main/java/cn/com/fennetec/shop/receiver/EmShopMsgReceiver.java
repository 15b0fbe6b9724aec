/*
 * Answers a request broadcast with this app's EmShop folder path. An em_shop_msg_action intent
 * whose getEmshopPath extra equals that same text triggers a sdk_receiver_shop_msg_action
 * broadcast carrying the external-files path plus /EmShop/.
 */
package cn.com.fennetec.shop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public class EmShopMsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals("em_shop_msg_action")
                    && "getEmshopPath".equals(intent.getStringExtra("getEmshopPath"))) {
                Intent msgIntent = new Intent("sdk_receiver_shop_msg_action");
                // This is null when shared storage is unavailable, and then no reply is broadcast
                // at all.
                File file = context.getExternalFilesDir(null);
                if(file != null){
                    msgIntent.putExtra("EmshopPath", file.getAbsolutePath() + "/EmShop/");
                    context.sendBroadcast(msgIntent);
                }
            }
        }
    }
}
