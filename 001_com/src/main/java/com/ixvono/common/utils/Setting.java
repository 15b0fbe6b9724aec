/*
 * Keeps the app's on/off settings and one-time guide flags as booleans in the store named
 * sp_setting, going through SharePreferenceUtils, which saves them as rows through the app
 * context's ContentResolver and not in an Android SharedPreferences file. One lazily created
 * instance is shared by all callers. Each getter reads one key and falls back to its own default
 * when nothing is stored, and each setter writes one key. Most accessors are synchronized on that
 * instance, so calls to them run one at a time; the guide accessors at the end do not take that
 * lock.
 */
package com.ixvono.common.utils;

import android.content.Intent;

import com.cmcc.cmrcs.android.ui.App;

public class Setting {
    /**
     * File name passed with every read and write here, which keeps these keys apart from the ones
     * SharePreferenceUtils puts in its default file when no file name is given.
     */
    private static final String SETTING_SP_NAME = "sp_setting";

    /**
     * A getter and a setter share a value only when they pass the same constant from here.
     * Changing one of these strings leaves values already stored under the old name unread, so the
     * getter falls back to its default.
     */
    private static class SettingName {
        private static final String NOTIFICATION_TIP_SHOWED = "notification_tip_showed";

        private static final String NEW_MESSAGE_SMSNotify = "new_message_smsnotify";

        private static final String NOTIFICATION_QUIETLY = "notification_quietly";

        private static final String IS_MEETYOU_CIRCLE = "is_meetyou_circle";

        private static final String SYNC_PHONE_CONTACTS = "sync_phone_contacts";

        private static final String NEW_MESSAGE_RING = "new_message_ring";

        private static final String NEW_MESSAGE_SHOCK = "new_message_shock";

        private static final String START_TIMES = "start_times";

        private static final String FIRST_GLIDE_INITIALIZE = "first_glide_init";

        private static final String MESSAGE_DETAIL_VISIBLE = "message_detail_visible";

        private static final String SYNC_FIRST_VISIBLE = "sync_first_visible";

        private static final String SHOW_SIM_CONTACT_FIRST_VISIBLE = "show_sim_contact_first_visible";

        private static final String MSG_GROUP_MASS_AND_CALL_GUIDE_SHOWED = "msg_group_mass_and_call_guide_showed";

        private static final String MSG_FILE_ONLINE_GUIDE_SHOWED = "msg_file_online_guide_showed";

        private static final String AND_FECTION_CALL_GUIDE_SHOWED = "and_fection_call_guide_showed";

        private static final String MSG_FILE_CLOUD_DISK_GUIDE_SHOWED = "msg_file_cloud_disk_guide_showed";

        private static final String ME_TAB_GUIDE_SHOWED = "me_tab_guide_showed";

        private static final String INTEGRAL_GUIDE_SHOWED = "integral_guide_showed";

        private static final String FULI_TIP = "and_fection_fuli_tip";
    }

    /**
     * The single shared instance, left null until getInstance is first called.
     */
    private static Setting sSetting;
    private Setting() {

    }

    /**
     * The null check is repeated inside the class lock so that two threads passing the first check
     * together still create only one object.
     */
    public static Setting getInstance() {
        if (sSetting == null) {
            synchronized (Setting.class) {
                if (sSetting == null) {
                    sSetting = new Setting();
                }
            }
        }
        return sSetting;
    }

    /**
     * Reads false until setAppNotificationTipShowed has run; this class has no call that writes
     * false back.
     */
    public synchronized boolean getAppNotificationTipShowed() {
        return (boolean) SharePreferenceUtils.getDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.NOTIFICATION_TIP_SHOWED, false);
    }

    public synchronized void setAppNotificationTipShowed() {
        SharePreferenceUtils.setDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.NOTIFICATION_TIP_SHOWED, true);
    }

    /**
     * Passing a Boolean default makes SharePreferenceUtils parse the stored text as a Boolean,
     * which is why the Object result can be cast to boolean here.
     */
    public synchronized boolean getNotificationQuietly() {
        return (boolean) SharePreferenceUtils.getDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.NOTIFICATION_QUIETLY, false);
    }

    /**
     * Returns the SharePreferenceUtils result, which is true whenever the app context is non-null,
     * not a check that the row was stored.
     */
    public synchronized boolean setNotificationQuietly(boolean quietly) {
        return SharePreferenceUtils.setDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.NOTIFICATION_QUIETLY, quietly);
    }

    public synchronized boolean getSyncPhoneContact() {
        return (boolean) SharePreferenceUtils.getDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.SYNC_PHONE_CONTACTS, false);
    }

    /**
     * The contact-sync permission change broadcast goes out only when the write reports true.
     * Because setDBParam reports true for any non-null app context, calling
     * setSyncPhoneContact(false) twice sends the broadcast twice, even though the stored value did
     * not change.
     */
    public synchronized boolean setSyncPhoneContact(boolean sync) {
        boolean result = SharePreferenceUtils.setDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.SYNC_PHONE_CONTACTS, sync);
        if (result) {
            App.getAppContext().sendBroadcast(new Intent("com.welravio.rcs.action.CONTACT_SYNC_PERMISSION_CHANGE"));
        }
        return result;
    }

    /**
     * Defaults to true, so this reads as on until false has been written.
     */
    public synchronized boolean getNewMessageRing() {
        return (boolean) SharePreferenceUtils.getDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.NEW_MESSAGE_RING, true);
    }

    public synchronized boolean setNewMessageRing(boolean ring) {
        boolean result =  SharePreferenceUtils.setDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.NEW_MESSAGE_RING, ring);
        return result;
    }

    /**
     * Returns a stored boolean flag, or false when nothing has been stored.
     */
    public synchronized boolean getMeetyouCircleURL() {
        return (boolean) SharePreferenceUtils.getDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.IS_MEETYOU_CIRCLE, false);
    }

    public synchronized boolean setMeetyouCircleURL(boolean key) {
        boolean result =  SharePreferenceUtils.setDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.IS_MEETYOU_CIRCLE, key);
        return result;
    }

    /**
     * Defaults to true, like getNewMessageRing.
     */
    public synchronized boolean getNewMessageShock() {
        return (boolean) SharePreferenceUtils.getDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.NEW_MESSAGE_SHOCK, true);
    }

    public synchronized boolean setNewMessageShock(boolean shock) {
        boolean result = SharePreferenceUtils.setDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.NEW_MESSAGE_SHOCK, shock);
        return result;
    }
    /**
     * The boolean is autoboxed to Boolean, so SharePreferenceUtils stores it with the type name
     * Boolean under new_message_smsnotify.
     */
    public synchronized boolean setNewMessageSMSNotify(boolean ring) {
        boolean result = SharePreferenceUtils.setDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.NEW_MESSAGE_SMSNotify, ring);
        return result;
    }


    /**
     * Defaults to true until setMessageDetailVisible(false) is stored.
     */
    public synchronized boolean getMessageDetailVisible() {
        return (boolean) SharePreferenceUtils.getDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.MESSAGE_DETAIL_VISIBLE, true);
    }

    public synchronized boolean setMessageDetailVisible(boolean visible) {
        boolean result = SharePreferenceUtils.setDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.MESSAGE_DETAIL_VISIBLE, visible);
        return result;
    }

    /**
     * Unlike the other setters here, this one drops the write result and returns nothing.
     */
    public synchronized void setSyncVisible(boolean visible) {
        SharePreferenceUtils.setDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.SYNC_FIRST_VISIBLE, visible);
    }

    public synchronized boolean setShowSimContactVisible(boolean visible) {
        boolean result = SharePreferenceUtils.setDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.SHOW_SIM_CONTACT_FIRST_VISIBLE, visible);
        return result;
    }

    /**
     * Reads true until false has been written through setSyncVisible.
     */
    public synchronized boolean getSyncVisible() {
        return (boolean) SharePreferenceUtils.getDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.SYNC_FIRST_VISIBLE, true);
    }

    /**
     * Defaults to true, paired with setShowSimContactVisible.
     */
    public synchronized boolean getShowSimContactVisible() {
        return (boolean) SharePreferenceUtils.getDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.SHOW_SIM_CONTACT_FIRST_VISIBLE, true);
    }

    /**
     * Reads false until setFirstlyGlideInitialized stores true.
     */
    public synchronized boolean isFirstlyGlideInitialize() {
        return (boolean) SharePreferenceUtils.getDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.FIRST_GLIDE_INITIALIZE, false);
    }

    public synchronized void setFirstlyGlideInitialized(boolean initial) {
        SharePreferenceUtils.setDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.FIRST_GLIDE_INITIALIZE, initial);
    }

    /**
     * 群发/群聊和群电话的引导
     */
    public void setMsgGroupMassAndCallGuideShowed(boolean isShowed) {
        // Not synchronized, unlike the accessors above, so this call does not wait for the
        // instance lock.
        SharePreferenceUtils.setDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.MSG_GROUP_MASS_AND_CALL_GUIDE_SHOWED, isShowed);
    }
    /**
     * 文件在线预览的引导
     */
    public void setMsgFileOnlineGuideShowed(boolean isShowed) {
        SharePreferenceUtils.setDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.MSG_FILE_ONLINE_GUIDE_SHOWED, isShowed);
    }

    /**
     * 文件云盘的引导
     */
    public void setMsgFileCloudDiskGuideShowed(boolean isShowed) {
        SharePreferenceUtils.setDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.MSG_FILE_CLOUD_DISK_GUIDE_SHOWED, isShowed);
    }

    /**
     * Defaults to true: before any write the guide counts as already shown. A caller that shows
     * the guide only when this returns false will therefore not show it until false has been
     * stored.
     */
    public boolean isMsgGroupMassAndCallGuideShowed() {
        return (boolean) SharePreferenceUtils.getDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.MSG_GROUP_MASS_AND_CALL_GUIDE_SHOWED, true);
    }
    /**
     * Same default of true as above, read under the online-preview guide key.
     */
    public boolean isFileOnlieGuideShowed() {
        return (boolean) SharePreferenceUtils.getDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.MSG_FILE_ONLINE_GUIDE_SHOWED, true);
    }
    /**
     * Same default of true, read under the cloud-disk guide key.
     */
    public boolean isFileCloudDiskGuideShowed() {
        return (boolean) SharePreferenceUtils.getDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.MSG_FILE_CLOUD_DISK_GUIDE_SHOWED, true);
    }
    /**
     * Defaults to true until setMeTabGuideShowed(false) is stored.
     */
    public boolean isMeTabGuideShowed() {
        return (boolean) SharePreferenceUtils.getDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.ME_TAB_GUIDE_SHOWED, true);
    }
    /**
     * Writes whatever value is passed, so callers can also set the flag back to true.
     */
    public void setMeTabGuideShowed(boolean shoewd) {
         SharePreferenceUtils.setDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.ME_TAB_GUIDE_SHOWED, shoewd);
    }
    /**
     * Defaults to true, like the other guide flags.
     */
    public boolean isIntegralGuideShowed() {
        return (boolean) SharePreferenceUtils.getDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.INTEGRAL_GUIDE_SHOWED, true);
    }
    public void setIntegralGuideShowed(boolean shoewd) {
         SharePreferenceUtils.setDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.INTEGRAL_GUIDE_SHOWED, shoewd);
    }
    /**
     * Defaults to true; stored under the key and_fection_fuli_tip.
     */
    public boolean isFuliTipShowed() {
        return (boolean) SharePreferenceUtils.getDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.FULI_TIP, true);
    }
    public void setFuliTipShowed(boolean shoewd) {
         SharePreferenceUtils.setDBParam(SETTING_SP_NAME,
                App.getAppContext(), SettingName.FULI_TIP, shoewd);
    }
}
