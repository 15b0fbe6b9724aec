/*
 * Contact sync setting contract: the presenter reads and saves a boolean for syncing phone
 * contacts, and the view sets its switch to match.
 */
package com.galratec.module_aboutme.contract;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;

public interface SettingManageContactContract {

    public interface IView{
        void setSyncPhoneContactsSwitch(boolean isSwitchOn);
    }

    public interface IPresenter extends BasePresenter {
        boolean readSyncPhoneContactsSetting();

        void saveSyncPhoneContactsSetting(boolean isContactSyncEnabled);
    }

}
