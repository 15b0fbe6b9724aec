/*
 * Contract for the "me" page: the presenter loads the profile, updates it when needed and
 * re-queries the multi time. The view redraws from a MyProfileCard, a photo string, a time value
 * and an auth status with a name.
 */
package com.galratec.module_aboutme.contract;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.galratec.module_aboutme.model.MyProfileCard;

public interface MeContract {
    public interface IView{
        void refreshProfileUI(MyProfileCard newData);
        void refreshProfilePhoto(String data);
        void updateMultiTime(long newData);
        void loadNumSaleInfo();
        void refreshAuthStatus(int status, String name);
        void refreshAuthComplete(int status);
    }

    public interface IPresenter extends BasePresenter {
        void loadProfile();
        void updateDataIfNeed();
        String getName();
        void requeryMutilTime();
    }
}
