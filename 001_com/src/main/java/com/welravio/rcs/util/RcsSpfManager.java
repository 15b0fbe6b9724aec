/*
 * Lazily creates one process-wide manager that keeps the application context and a single typed
 * preferences wrapper named "conversation", whose keys are the EnumConversation constants.
 */
package com.welravio.rcs.util;

import android.content.Context;

public class RcsSpfManager {
    /**
     * Empty array used only as the monitor that guards creation of the instance.
     */
    private static byte[] lock = new byte[0];
    private static RcsSpfManager mInstance = null;

    public static final String SPF_CONVERSATION = "conversation";

    private Context mContext;
    
    /**
     * Later calls ignore their context and return the first instance.
     */
    public static RcsSpfManager getInstance(Context context) {
        synchronized (lock) {
            if (mInstance == null) {
                mInstance = new RcsSpfManager(context.getApplicationContext());
            }
        }
        return mInstance;
    }
    
    private RcsSpfManager(Context context) {
    	mContext = context;
    	mConversationSpf = new RcsSharedPreferences<EnumConversation>(mContext, SPF_CONVERSATION);
    }
    
    public enum EnumConversation{
    	notification_switch, //推送消息通知提醒开关
    	notification_class_mag_switch, //推送消息设置开关
    	auto_backup_switch, //自动备份开关
    	wifi_backup_switch, //无线备份开关
    	backup_cycle, //备份周期
    	backup_cycle_choose_state,//备份周期选择状态
    	app_first_start, //首次启动
    	prinofen_assistan_switch
    }
	public final RcsSharedPreferences<EnumConversation> mConversationSpf;
    public RcsSharedPreferences<EnumConversation> getConversationSpf() {
    	return mConversationSpf;
    }
}
