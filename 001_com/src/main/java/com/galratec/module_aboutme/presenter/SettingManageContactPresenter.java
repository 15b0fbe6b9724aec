/*
 * Reads and writes the phone-contact sync switch kept in the shared Setting singleton.
 */
package com.galratec.module_aboutme.presenter;

import com.galratec.module_aboutme.contract.SettingManageContactContract;
import com.ixvono.common.utils.Setting;

public class SettingManageContactPresenter implements SettingManageContactContract.IPresenter {

    private SettingManageContactContract.IView mView;

    public SettingManageContactPresenter(SettingManageContactContract.IView view) {
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void saveSyncPhoneContactsSetting(boolean isOpen) {
        // Persists the choice at once; the view is not updated here.
        Setting.getInstance().setSyncPhoneContact(isOpen);
    }

    @Override
    public boolean readSyncPhoneContactsSetting() {
        // Besides returning the stored value, the method sets the view's switch to match it.
        boolean isOpen = Setting.getInstance().getSyncPhoneContact();
        mView.setSyncPhoneContactsSwitch(isOpen);
        return isOpen;
    }
}
