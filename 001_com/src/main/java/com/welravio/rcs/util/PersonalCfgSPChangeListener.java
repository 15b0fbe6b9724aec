/*
 * Mirrors three stored settings into personal configuration: each SharedPreferences change is
 * matched by key, and the new value is turned into one or two string entries pushed through
 * ManagePersonalCfg.updatePersonalCfg. Keys other than the backup frequency, Wi-Fi-only backup and
 * speaker keys are ignored.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;
import com.obvalin.redpaper.utils.LogF;

/**
 * 个人配置开关状态存储值有变化监听
 */
public class PersonalCfgSPChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = "SharedPreferenceChangeListener";
    private Context mContext;

    /**
     * The context is kept for the ManagePersonalCfg lookup and the Wi-Fi-only read on each change.
     */
    public PersonalCfgSPChangeListener(Context context) {

        this.mContext = context;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        LogF.d(TAG, "个人配置有更新  ==> 存在SharedPreferencez中的开关状态有变化");
        // The manager is fetched before the key is checked, so even an unrelated key triggers this
        // lookup.
        ManagePersonalCfg manager = ManagePersonalCfg.getInstance(mContext);
        if ("current_sync_status_ext".equals(key)) {
            // 自动备份频率
            int current_sync_status = sharedPreferences.getInt(key, 0);
            LogF.d(TAG, "个人配置-联系人设置 ： 自动备份频率" + current_sync_status);
            // Maps the stored index to a flag/frequency pair, e.g. 4 gives flag "on" and freq
            // "month"; a missing key reads as 0 (real-time), and any value outside 0 to 4 pushes
            // nothing.
            switch (current_sync_status) {
                case 0:
                    // 实时自动备份
                    manager.updatePersonalCfg("auto-backup-flag", "on");
                    manager.updatePersonalCfg("auto-backup-freq", "on");
                    break;
                case 1:
                    // 1天自动备份
                    manager.updatePersonalCfg("auto-backup-flag", "on");
                    manager.updatePersonalCfg("auto-backup-freq", "day");
                    break;
                case 2:
                    // 1周自动备份
                    manager.updatePersonalCfg("auto-backup-flag", "on");
                    manager.updatePersonalCfg("auto-backup-freq", "week");
                    break;
                case 3:
                    // 不自动备份
                    manager.updatePersonalCfg("auto-backup-flag", "off");
                    manager.updatePersonalCfg("auto-backup-freq", "off");
                    break;
                case 4:
                    // 1月自动备份
                    manager.updatePersonalCfg("auto-backup-flag", "on");
                    manager.updatePersonalCfg("auto-backup-freq", "month");
                    break;

            }
        }
        else if ("wifi_autobackup_status".equals(key)) {
            // 仅在 wifi环境下自动备份
            boolean wifiOnly = ContactSyncManager.getOnlySyncEnableViaWifi(mContext);
            LogF.d(TAG, "个人配置-联系人设置 ： 仅在Wifi下自动备份" + wifiOnly);
            // The value comes from ContactSyncManager, not from the sharedPreferences argument, so
            // the pushed state is whatever that call returns.
            if (wifiOnly) {
                manager.updatePersonalCfg("auto-backup-only-wifi", "on");
            }
            else {
                manager.updatePersonalCfg("auto-backup-only-wifi", "off");
            }
        }
        else if ("isSpeaker".equals(key)) {
            // 扬声器播放开关，与听筒播放相反
            boolean isSpeaker = sharedPreferences.getBoolean(key, true);
            LogF.d(TAG, "个人配置  ： 听筒播放" + isSpeaker);
            // The flag is inverted: speaker on (the default when the key is missing) sends "off"
            // for tele-receiver.
            if (isSpeaker) {
                manager.updatePersonalCfg("tele-receiver", "off");
            }
            else {
                manager.updatePersonalCfg("tele-receiver", "on");
            }
        }
        
    }

}
