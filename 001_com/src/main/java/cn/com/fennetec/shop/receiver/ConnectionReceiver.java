/*
 * Resumes or pauses every download task held by the BreakPointDownLoad singleton whenever
 * connectivity changes. When AndroidUtil reports a connection, each task not in state 2 is told to
 * continue and is submitted again to the singleton's thread pool. Otherwise each task not in state
 * 1 is paused and marked with state 1. The receiver keeps no state of its own, so the task map and
 * its state values all belong to the download singleton.
 */
package cn.com.fennetec.shop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.fennetec.shop.utils.download.BreakPointDownLoad;
import cn.com.fennetec.shop.utils.em.AndroidUtil;

import java.util.Map;

public class ConnectionReceiver extends BroadcastReceiver {

    /**
     * Only intents carrying this platform connectivity action are handled; any other action falls
     * through without effect.
     */
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals(CONNECTIVITY_CHANGE_ACTION)){
            BreakPointDownLoad mBreakPointDownLoad = BreakPointDownLoad.getInstence();
            Map<Object, BreakPointDownLoad.DownLoadThread> tasks = mBreakPointDownLoad.getTasks();
            if(AndroidUtil.isNetworkConnected(context)){
                // 网络恢复：继续未删除的下载任务
                if (tasks != null && tasks.size() > 0) {
                    for (Map.Entry<Object, BreakPointDownLoad.DownLoadThread> entry : tasks.entrySet()) {
                        entry.getKey();
                        BreakPointDownLoad.DownLoadThread value = entry.getValue();
                        if (value.getState() != 2) {
                            value.continueDownload();
                            // The same DownLoadThread object is handed back to the singleton's
                            // pool after continueDownload, so the existing task runs again rather
                            // than a new one.
                            mBreakPointDownLoad.getThreadPool().execute(value);
                        }
                    }
                }
            }else{
                // 网络断开：暂停所有未暂停的下载任务
                if (tasks != null && tasks.size() > 0) {
                    for (Map.Entry<Object, BreakPointDownLoad.DownLoadThread> entry : tasks.entrySet()) {
                        entry.getKey();
                        BreakPointDownLoad.DownLoadThread value = entry.getValue();
                        if (value.getState() != 1) {
                            value.pause();
                            // The state is set right after pause, so a later disconnect broadcast
                            // skips this task through the check above.
                            value.setState(1);
                        }
                    }
                }
            }
        }
    }
}
