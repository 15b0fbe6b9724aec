/*
 * Declares the about-me UI side: one method supplies the main fragment, one maps an int to a
 * fragment class name, one passes an SMS checkbox state, and the rest open screens from a Context
 * or Activity.
 */
package com.fendarel.module.proxys.moduleaboutme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface IAboutMeUI
{
    public Fragment getMeFragment();

    public void goToUserProfileActivity(Context context);

    public void goToUserProfileActivity(Context context, Bundle bundle);

    public void goToChangeLanguageActivity(Context context, Bundle bundle);

    public void goToHeadPhotoActivity(Context context, Intent intent);

    public void goToCallSettingActivity(Context context);

    public void goToContactBackActivity(Context context);

    public void updateSmsCheckout(boolean isCheck);

    /**
     * Takes an Activity rather than a Context because a start-for-result needs one; requestCode
     * ties the reply to this request.
     */
    public void goToSelectActivityForResult(Activity mactivity, int requestCode, Bundle data) ;

    public void updateUploadLogHint(Context context, Intent intent) ;

    public String getFragmentClassName(int enterType);

    public void goToEditUserProfileActivity(Context context);

    public void goToShareAppActivity(Context context);
    
    public void goToCallAccountActivity(Context context);
}
