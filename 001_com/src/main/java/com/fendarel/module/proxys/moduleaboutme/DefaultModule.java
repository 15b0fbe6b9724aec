/*
 * Supplies a do-nothing about-me module made of one anonymous UI object and one anonymous service
 * object. Both are created when a DefaultModule is constructed, and its two getters hand them
 * back. Every void method returns at once, and every object-returning method gives null.
 * isTestEnvirmonent gives false. Callers must therefore cope with a null fragment, null names,
 * contact, path and intent. getName and getVersion let a caller tell this fallback apart from
 * another module.
 */
package com.fendarel.module.proxys.moduleaboutme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.chinamobile.icloud.im.sync.model.RawContact;
import com.cmcc.cmrcs.android.ui.callback.MultiCallQueryListener;
import com.fendarel.module.base.Module;

public class DefaultModule extends Module<IAboutMeUI, IAboutMeServer>
{
    /**
     * The same UI object serves every getUiInterface call on this instance, and none of its
     * navigation methods starts a screen.
     */
    private IAboutMeUI mDefaultAboutMeUI = new IAboutMeUI()
    {

        @Override
        public Fragment getMeFragment()
        {
            // Null rather than a Fragment, so a caller must check the result before adding it to a
            // layout.
            return null;
        }

        @Override
        public void goToUserProfileActivity(Context context)
        {
            
        }

        @Override
        public void goToUserProfileActivity(Context context, Bundle bundle)
        {
            
        }

        @Override
        public void goToChangeLanguageActivity(Context context, Bundle bundle)
        {
            
        }

        @Override
        public void goToHeadPhotoActivity(Context context, Intent intent)
        {
            
        }

        @Override
        public void goToCallSettingActivity(Context context)
        {
            
        }

        @Override
        public void goToContactBackActivity(Context context)
        {
            
        }

        @Override
        public void updateSmsCheckout(boolean isCheck)
        {
            
        }

        @Override
        public void goToSelectActivityForResult(Activity activity, int request, Bundle bundle)
        {
            
        }

        @Override
        public void updateUploadLogHint(Context context, Intent intent)
        {
            
        }

        @Override
        public String getFragmentClassName(int tag)
        {
           // Null for every tag value, so no fragment class name is ever offered.
           return null;
        }

        @Override
        public void goToEditUserProfileActivity(Context context)
        {
            
        }

        @Override
        public void goToShareAppActivity(Context context)
        {
            
        }

        @Override
        public void goToCallAccountActivity(Context context)
        {
            
        }
        
    };
    
    /**
     * Service stub; the four duration methods never call back their MultiCallQueryListener, so a
     * caller waiting for a duration gets no result.
     */
    private IAboutMeServer mDefaultAboutMeServer = new IAboutMeServer()
    {

        @Override
        public void showHasNewTag(boolean b)
        {
            
        }

        @Override
        public String getMyProfileGiveName(Context context)
        {
            return null;
        }

        @Override
        public String getMyProfileFamilyName(Context context)
        {
            return null;
        }

        @Override
        public RawContact getPersonalRawContact(Context applicationContext)
        {
            // No contact is read; the result is null whatever the context.
            return null;
        }

        @Override
        public String getProfileStrPath()
        {
            return null;
        }

        // The bytes are dropped and nothing is written.
        @Override
        public void writeHeadPortraitToDisk(Context applicationContext, byte[] bytes)
        {
            
        }

        @Override
        public String getMeCompany(Context applicationContext)
        {
            return null;
        }

        @Override
        public void showUpdateMark(boolean isNeedShowUpdate)
        {
            
        }

        @Override
        public void showCopyWriting(Context activity)
        {
            
        }

        @Override
        public void requestMultiCallDuration(Context context, MultiCallQueryListener durationQueryListener)
        {
            
        }

        @Override
        public void requestDuration(Context context, MultiCallQueryListener durationQueryListener)
        {
            
        }

        @Override
        public void requestEntDuration(Context context, String entid, MultiCallQueryListener durationQueryListener)
        {
            
        }

        @Override
        public void requestEntDurationForSuperMeeting(Context context, String entid, MultiCallQueryListener durationQueryListener)
        {
            
        }

        @Override
        public void queryPayHistory(Context context)
        {
            
        }

        @Override
        public Intent getIntentToActivity(Context context, int which)
        {
          // Null for every value of which, so there is no Intent to start.
          return null;
        }

        @Override
        public boolean isTestEnvirmonent()
        {
            // Reports false for every call.
            return false;
        }

        @Override
        public void clearAllCache(Context context)
        {
            
        }
        
    };

    /**
     * The private field is never reassigned, so each call returns the same UI object.
     */
    @Override
    public IAboutMeUI getUiInterface()
    {
        return mDefaultAboutMeUI;
    }

    @Override
    public IAboutMeServer getServiceInterface()
    {
        return mDefaultAboutMeServer;
    }

    @Override
    public String getName()
    {
        // Fixed name that marks this module as the about-me fallback.
        return "AboutMeDefaultModule";
    }

    @Override
    public int getVersion()
    {
        return 0;
    }
    
}
