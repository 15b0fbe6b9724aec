/*
 * Profile display contract: the presenter checks the data, reports whether an update was needed
 * and supplies the phone number, phone address, name and a String array of user data. The view
 * refreshes the photo and layout and shows toasts.
 */
package com.galratec.module_aboutme.contract;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;

public class UserProfileShowContract {
    public interface View extends BaseView<Presenter>{
        void updateHeadPhoto();
        void updateView();
        void toast(String msg);
    }

    public interface Presenter extends BasePresenter{
        void checkData();
        boolean updateDataIfNeed();
        String getPhoneNum();
        String getPhoneAddress();
        String getName();
        String[] getUserData();


    }


}
