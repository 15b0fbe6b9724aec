/*
 * Holds the view and context for the one-key login screen, but start() has an empty body, so this
 * presenter does no work of its own.
 */
package com.cmic.module_main.ui.presenter;

import android.content.Context;

import com.cmic.module_main.ui.constract.OneKeyLoginContract;

public class OneKeyLoginPresenterImpl implements OneKeyLoginContract.Presenter {
    private static final String TAG = OneKeyLoginPresenterImpl.class.getSimpleName();
    private OneKeyLoginContract.View mView;
    private Context mContext;

    public OneKeyLoginPresenterImpl(Context mContext, OneKeyLoginContract.View mView) {
        this.mView = mView;
        this.mContext = mContext;
    }

    @Override
    public void start() {

    }
}
