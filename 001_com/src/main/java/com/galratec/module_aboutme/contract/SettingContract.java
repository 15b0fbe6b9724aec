/*
 * Settings contract: the presenter only exposes a main team string, and the view declares no
 * methods.
 */
package com.galratec.module_aboutme.contract;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;

public interface SettingContract {

    interface IView{

    }

    interface IPresenter extends BasePresenter{
        String getMainTeam();
    }

}
