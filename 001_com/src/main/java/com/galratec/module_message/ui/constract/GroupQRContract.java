package com.galratec.module_message.ui.constract;

import android.app.Activity;

import com.ixvono.business.model.GroupQrImage;

/**
 * Group QR code screen: the presenter fetches the group's QR image and saves the card as a
 * picture; the view shows the image (null when it could not be had).
 */
public interface GroupQRContract {

    interface View {
        void updateUIAfterQueryQR(GroupQrImage groupQrImage);

        Activity getActivity();
    }

    interface Presenter {
        void loadGroupQRcode();

        /**
         * The view v is drawn into a picture saved as fileName under path.
         */
        void saveBitmap(android.view.View v, String path, String fileName);

        /**
         * Called when the screen goes away.
         */
        void unRegisterObserver();
    }
}
