package com.chinamobile.rcs.contacts.view;

import android.support.v4.app.Fragment;

/** Base of the contact screens' fragments; the screen hands the back key to the one it shows. */
public class ICloudFragment extends Fragment {

    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
