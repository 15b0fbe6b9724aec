/*
 * Applies a server-pushed configuration: integer settings come from the model's first map,
 * booleans from the second and strings from the third. Only configuration types 1 and 3 are acted
 * on. LogEnable is the only setting with an effect: it flushes logs and, one second later on the
 * main thread, starts a log upload for the logged-in user. Every other key is only written to the
 * log.
 */
package com.ixvono.business.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.ixvono.business.model.ConfigModel;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.XLogHelper;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConfigUtils {
    private static final String TAG = ConfigUtils.class.getSimpleName();

    /**
     * A null model does nothing. ConfigType is read from the integer map, so a ConfigType of 2, or
     * no ConfigType entry, returns before any key is visited.
     */
    public static void handleConfig(final Context context, ConfigModel configModel) {
        if (configModel != null) {
            HashMap<String, Integer> map1 = configModel.getConfigMap1();
            HashMap<String, Boolean> map2 = configModel.getConfigMap2();
            HashMap<String, String> map3 = configModel.getConfigMap3();
            Integer configType = map1.get("ConfigType");
            if (configType == null || configType != 1 && configType != 3) { // 只处理配置类型1和3
                return;
            }
            Iterator iterator = map1.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                Integer value = (Integer) entry.getValue();
                LogF.i(TAG, " handle " + key + " ,value:" + value);
                // The key is matched ignoring case, so logenable also counts. An upload starts
                // only when the value is exactly 1 and LogAddress is empty or absent; a non-empty
                // address is only logged.
                if ("LogEnable".equalsIgnoreCase(key)) {
                    String logAddress = map3.get("LogAddress"); // 日志上传服务器地址
                    final Integer logDays = map1.get("LogDays");
                    if (value != null && value.intValue() == 1) {
                        if (TextUtils.isEmpty(logAddress)) {
                            IPCUtils.getInstance().flushLog();
                            XLogHelper.flush();
                            // The upload is posted to the main looper 1000 ms after both flushes
                            // are requested. The Runnable captures context and logDays, which is
                            // why both are final.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (logDays == null) { // 默认两天
                                        UploadLogUtil.startUploadLoginLogService
                                                (context, MainProxy.instance.getServiceInterface().getLoginUserName(), 2, true, 1, "");
                                    } else {
                                        // LogDays is passed through as given, so LogDays 7
                                        // requests seven days; the user name comes from the main
                                        // service at run time, and the remaining arguments are
                                        // fixed.
                                        UploadLogUtil.startUploadLoginLogService
                                                (context, MainProxy.instance.getServiceInterface().getLoginUserName(), logDays, true, 1, "");
                                    }
                                }
                            }, 1000);
                        } else {
                            LogF.i(TAG, "logAddress :" + logAddress);
                        }
                    }
                    // Skips the ConfigType and Language checks below, since a LogEnable key can
                    // match neither.
                    continue;
                }
                if ("ConfigType".equalsIgnoreCase(key)) {
                    // ignore
                } else if ("Language".equalsIgnoreCase(key)) {
                }
            }
            Iterator iterator2 = map2.entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator2.next();
                String key = (String) entry.getKey();
                Boolean value = (Boolean) entry.getValue();
                LogF.d(TAG, " handle " + key);
                if ("SmsEnable".equalsIgnoreCase(key)) {

                } else if ("BarEnable".equalsIgnoreCase(key)) {

                } else if ("SoundEnable".equalsIgnoreCase(key)) {

                } else if ("ShakeEnable".equalsIgnoreCase(key)) {

                } else if ("OaEnable".equalsIgnoreCase(key)) {

                } else if ("EmailEnable".equalsIgnoreCase(key)) {

                } else if ("WifiEnable".equalsIgnoreCase(key)) {

                }
            }
        }
    }

}
