/*
 * Minimal contract: the presenter loads a photo into a given ImageView, and the view adds nothing
 * to BaseView.
 */
package com.galratec.module_aboutme.contract;

import android.widget.ImageView;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;

public interface QrCodeCommonContract {
    interface Presenter extends BasePresenter {
        void loadPhoto(ImageView imageView);
    }

    interface View extends BaseView<Presenter> {
    }
}
