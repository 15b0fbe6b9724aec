/*
 * Picture picker contract: the presenter handles activity results, camera capture, crop on or off
 * and a picked AlbumPicture, and it saves and restores its state through a Bundle. The view shows
 * the loaded album list and receives the result Intent.
 */
package com.galratec.module_aboutme.contract;

import android.content.Intent;
import android.os.Bundle;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;
import com.ixvono.business.contact.photoselector.AlbumPicture;

import java.util.List;

public class SelectPictureContract {
    public interface View extends BaseView<Presenter>{
        void updateUIWhenDataLoaded(List<AlbumPicture> files);
        void updateUISuccess(Intent data);
    }

    public interface Presenter extends BasePresenter{
        void onActivityResult(int requestCode, int resultCode, Intent data);
        void setCropPhotoEnable(boolean isEnableCropPhoto);
        void dealPictureIfNeed(AlbumPicture albumpicture);
        void cameraCapture();
        /**
         * Paired with onRestoreInstanceState, which reads back the Bundle written here.
         */
        void onSaveInstanceState(Bundle outState);
        void onRestoreInstanceState(Bundle savedInstanceState);

    }
}
