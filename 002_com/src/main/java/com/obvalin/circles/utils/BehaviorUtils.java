/*
 * Forwards analytics calls to the MobileAgent SDK: startup init, event reports, and Activity pause
 * and resume. Each method checks the context, logs an error and does nothing when it is null, and
 * otherwise makes the SDK call on a newly started thread so the caller is not blocked. Because
 * each call gets its own thread, calls made in order, such as onPause then onResume, may reach the
 * SDK in either order.
 */
package com.obvalin.circles.utils;

import static com.obvalin.circles.utils.log.LogF.DEBUG;

import android.content.Context;

import com.chinaMobile.MobileAgent;
import com.obvalin.circles.utils.log.LogF;

public class BehaviorUtils {
    private static final String TAG = BehaviorUtils.class.getSimpleName();

    /** 分配的AppId，标识应用 */
    public static final String APP_ID = "YOUR_APP_ID";

    /** 渠道号 默认使用0000000000渠道号 */
    public static final String CHANNEL_ID = "0000000000";

    /**
     * 初始化，应在程序启动时调用sdk初始化函数
     */
    public static void init(final Context ctxt) {
        // The SDK init itself runs asynchronously, so a report issued right after this returns may
        // start before initialization has completed.
        if (ctxt == null) {
            LogF.e(TAG, "init context null");
        } else {

            if (DEBUG) {
                LogF.d(TAG, "init ok");
            }
            new Thread() {
                @Override
                public void run() {
                    MobileAgent.init(ctxt, APP_ID, CHANNEL_ID);
                }
            }.start();
        }
    }

    /**
     * 上报，供调用者进行上报，记录客户端发生的事件
     * @param id 事件的唯一标识
     */
    public static void reportWrapper(final Context ctxt, final String id) {
        // The id goes to the SDK unchecked; a null id is not filtered here.
        if (ctxt == null) {
            LogF.e(TAG, "reportWrapper context null");
        } else {
            if (DEBUG) {
                LogF.d(TAG, " report id = " + id);
                LogF.d(TAG, " reportWrapper context = " + ctxt.toString());
            }
            new Thread() {
                @Override
                public void run() {
                    MobileAgent.onEvent(ctxt, id);
                }
            }.start();
        }
    }

    /**
     * 暂停，在activity中的 onPause 中调用
     */
    public static void onPause(final Context ctxt) {
        if (ctxt == null) {
            LogF.e(TAG, "onPause context null");
        } else {
            if (DEBUG) {
                LogF.d(TAG, " onPause context = " + ctxt.toString());
            }
            new Thread() {
                @Override
                public void run() {
                    MobileAgent.onPause(ctxt);
                }
            }.start();
        }
    }

    /**
     * 继续，在activity中的onResume中调用
     */
    public static void onResume(final Context ctxt) {
        if (ctxt == null) {
            LogF.e(TAG, "onResume context null");
        } else {
            if (DEBUG) {
                LogF.d(TAG, " onResume context = " + ctxt.toString());
            }
            new Thread() {
                @Override
                public void run() {
                    MobileAgent.onResume(ctxt);
                }
            }.start();
        }
    }

}
