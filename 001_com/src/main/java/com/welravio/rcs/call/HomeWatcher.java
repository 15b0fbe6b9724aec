/*
 * Watches the system's close-system-dialogs broadcast and turns its "reason" extra into home-key
 * and recent-apps callbacks on one listener. setListener must run before register, because it
 * creates the inner receiver and register does nothing without one. unregister drops both receiver
 * and listener, so a new setListener is needed before listening again. The four short methods at
 * the end are other names for the same set, register and unregister steps.
 */
package com.welravio.rcs.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welravio.rcs.util.LogF;

/**
 * 监听系统事件广播,主要用来监听Home键
 */
public class HomeWatcher {
    private Context context;
    private IntentFilter filter;
    private HomeKeyListener listener;
    private InnerRecevier receiver;

    /**
     * Only onHomePressed must be implemented; a recent-apps event reaches onHomeLongPressed unless
     * onRecentAppsPressed is overridden, and onHomeLongPressed does nothing by default.
     */
    public interface HomeKeyListener{
        void onHomePressed();
        /** The recent-apps key (a long press of home on older phones): the older screens name it so. */
        default void onRecentAppsPressed() {
            onHomeLongPressed();
        }
        default void onHomeLongPressed() {
        }
    }

    /*
     * 初始化事件监听广播
     * */
    public HomeWatcher(Context context){
        this.context = context;
        // The filter matches only Intent.ACTION_CLOSE_SYSTEM_DIALOGS, the same action onReceive
        // checks for.
        filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    }

    /*
    * 为系统事件监听设置监听回调
    * */
    public void setListener(HomeKeyListener listener){
        this.listener = listener;
        // A new receiver is made on each call, replacing any earlier one without unregistering it.
        receiver = new InnerRecevier();
    }

    /*
    * 注册系统事件监听
    * */
    public void register(){
        if(receiver!=null){
            // The priority is set on the shared filter each time just before registering.
            filter.setPriority(1000);
            context.registerReceiver(receiver,filter);
        }
    }

    /*
    * 反注册系统事件监听
    * */
    public void unregister(){
        if(receiver!=null){
            context.unregisterReceiver(receiver);
            // Clearing the receiver makes a second unregister a no-op, and makes register a no-op
            // until setListener is called again.
            receiver = null;
            listener = null;
        }
    }

    /**
     * Reads the outer listener field when each broadcast arrives, so events after unregister find
     * it null and are ignored.
     */
    private class InnerRecevier extends BroadcastReceiver{
        final String reasonKey = "reason";
        final String globalActionsKey = "globalactions";
        final String recentAppsKey = "recentapps";
        final String homeKey = "homekey";

        private InnerRecevier(){
        }

        @Override
        public void onReceive(Context context,Intent intent){
            String action = intent.getAction();
            LogF.d("xxx", "action is : " + action);
            if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                String reason = intent.getStringExtra(reasonKey);
                // A broadcast with no reason, or with a reason other than "homekey" or
                // "recentapps", gives no callback.
                if(reason!=null){
                    LogF.e("HomeWatcher","action:"+action+",reason:"+reason);
                    if(listener!=null){
                        if(reason.equals(homeKey)){
                            listener.onHomePressed();
                        }else if(reason.equals(recentAppsKey)){
                            listener.onRecentAppsPressed();
                        }
                    }
                }
            }

        }
    }

    /** The older call screens' names of these: set the listener, then start or stop listening. */
    public void setHomeKeyListener(HomeKeyListener listener) {
        setListener(listener);
    }

    public void start() {
        register();
    }

    public void startWatch() {
        register();
    }

    public void stop() {
        unregister();
    }

    public void stopWatch() {
        unregister();
    }
}
