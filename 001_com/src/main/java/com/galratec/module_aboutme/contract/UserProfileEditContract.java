/*
 * Profile editing contract: the presenter keeps user fields as a String array set by position,
 * reports whether the data changed, saves it and handles activity results. The view shows the head
 * photo and the UI states before and after saving or on an exception.
 */
package com.galratec.module_aboutme.contract;

import android.content.Intent;
import android.graphics.Bitmap;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;

public class UserProfileEditContract {
    public interface View extends BaseView<Presenter> {
        void updateHeadPhoto(Bitmap bitmap);
        void updateUIBeforeSave();
        void updateUIAfterSave(boolean b);
        void updateUIIfException();
    }

    public interface Presenter extends BasePresenter {
        boolean checkDataIsChange();
        void saveProfileData();
        void setUserData(int pos, String data);
        String[] getUserData();
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
