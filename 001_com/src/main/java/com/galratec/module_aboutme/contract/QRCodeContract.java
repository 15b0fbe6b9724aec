/*
 * QR code contract: the presenter sets the code bitmap, and the view updates before the query,
 * shows the Bitmap after it, or finishes with a message.
 */
package com.galratec.module_aboutme.contract;

import android.graphics.Bitmap;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;

public interface QRCodeContract {
    interface View extends BaseView<Presenter>{
        void updateUIAfterQueryQR(Bitmap bitmap);
        void finishUI(String msg);
        void updateUIBefereQueryQR();
    }
    interface Presenter extends BasePresenter{
        void setTwoDimensionCodeBitmap();
    }

}
