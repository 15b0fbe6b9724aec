/*
 * Supplies the settings screen with the name of the user's main team and picks its data source
 * through the contact and enterprise module proxies.
 */
package com.galratec.module_aboutme.presenter;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.galratec.module_aboutme.contract.SettingContract;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

public class SettingPresenter implements SettingContract.IPresenter {
    private static final String TAG = "SettingPresenter";
    private SettingContract.IView mView;

    public SettingPresenter(SettingContract.IView view) {
        mView = view;
    }

    @Override
    public void start() {

    }

    /**
     * Sichuan users get the cloud enterprise's main name, others the default team's name.
     */
    @Override
    public String getMainTeam() {
        String team;
        // Both the region check and the cloud-enterprise lookup take the application context, so
        // no Activity is needed to build the name.
        if (ContactProxy.instance.getUiInterface().isSiChuanUser(MyApplication.getAppContext())) {
            team = ContactProxy.instance.getServiceInterface().getCloudEnterpriseMainEnterpriseName(MyApplication.getAppContext());
        } else {
            team = EnterPriseProxy.instance.getUiInterface().getDefaultTeamEnterpriseName();
        }
        return team;
    }
}
