package com.chinamobile.rcs.contacts.view;

import android.support.v4.app.Fragment;

/** Base of the contact screens' fragments; the screen hands the back key to the one it shows. */
public class ICloudFragment extends Fragment {

    /**
     * Same values as ICloudActivity's, so fragments can use them without naming the activity.
     */
    public static final String ACTIVITY_ANIMATION_TYPE_TAG = com.chinamobile.rcs.contacts.ICloudActivity.ACTIVITY_ANIMATION_TYPE_TAG;
    public static final int ACTIVITY_ANIMATION_LEFT_RIGHT = com.chinamobile.rcs.contacts.ICloudActivity.ACTIVITY_ANIMATION_LEFT_RIGHT;

    /** The menu key: whether the fragment took it. */
    public boolean onMenuPressed() {
        // False leaves the menu key to the screen.
        return false;
    }

    /** Told when the screen's tab switches away from or to this fragment. */
    public void onTabChange() {
    }

    /**
     * By default back closes the whole screen; a fragment overrides this to handle back itself.
     */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
