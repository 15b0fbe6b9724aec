/*
 * Receives payment broadcasts and routes them by action. A result-URL broadcast is passed to
 * native code. An activity-state broadcast restarts payment with the order data kept in
 * PayManager.
 */
package com.melvalor.cmpayplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

public class PayResultReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Actions that match neither string are ignored.
        if ("com.melvalor.cmpayplugin.resultURL".equals(action))
        {
            String resultURL = intent.getStringExtra("ResultURL");
            Log.v("browserplugin", "UPPayResultUrlReceiver::onReceive() " + resultURL);
            native_UCPayResultNotify(resultURL);
        }
        else if ("com.melvalor.cmpayplugin.ActivityState".equals(action))
        {
            //用保存的支付数据重新发起支付
            try {
                // Reads the static payData field, so this replays whatever order was stored last.
                // A RemoteException from pay is only printed.
                String tn = PayManager.payData;
                PayManager.getInstance().pay(context, tn);
            } catch (RemoteException e) {
                e.printStackTrace();
                
            }
            
        }
    }
    
    private static native void native_UCPayResultNotify(String paramString);

}
