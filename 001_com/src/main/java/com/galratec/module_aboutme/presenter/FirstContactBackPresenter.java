/*
 * Implements the contract's presenter for the first-contact-back fragment, keeping that fragment
 * and the context it had when this presenter was built.
 */
package com.galratec.module_aboutme.presenter;

import android.content.Context;

import com.galratec.module_aboutme.contract.FirstContactBackContract;
import com.galratec.module_aboutme.ui.fragment.FirstContactBackFragment;

public class FirstContactBackPresenter implements FirstContactBackContract.IPresenter {
    public static final String TAG = "ContactBackPresenter";
    private final Context mContext;
    private   final FirstContactBackFragment mView;

    public FirstContactBackPresenter(FirstContactBackFragment view) {
        mView = view;
        // Read only once, so build the presenter after the fragment is attached, since
        // Fragment.getContext returns null before that.
        mContext = mView.getContext();
    }

    @Override
    public void start() {


    }

}
