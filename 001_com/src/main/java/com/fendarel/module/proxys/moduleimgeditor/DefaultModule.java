/*
 * Fallback image editor module that builds its UI and server objects once for each module instance
 * and hands them back through the two getters. The UI methods do nothing, and the server returns
 * fixed values.
 */
package com.fendarel.module.proxys.moduleimgeditor;

import android.app.Activity;
import android.net.Uri;

import com.fendarel.module.base.Module;

public class DefaultModule extends Module<ImgEditorUI, ImgEditorServer> {

    /**
     * Both UI methods have empty bodies, so edit requests that reach this module start no screen
     * and write no file.
     */
    private ImgEditorUI mDefaultImgEditorUI = new ImgEditorUI() {

        public void goPictureEditActivity(Activity startActivity, Uri pictureEditUri,String outputPath, String requestPath) {

        }

        @Override
        public void copyAndEditImageActivity(Activity startActivity, Uri pictureEditUri, String pictureSavePath) {

        }
    };

    private ImgEditorServer mDefaultImgEditorServer = new ImgEditorServer() {

        // Returns a fixed 100, while getFinalSendImageStatus returns 0 and the three String
        // getters return null.
        public int getFinalRequestEditPictureStatus() {
            return 100;
        }

        public String getFinalImageStatus() {
            return null;
        }
        public String getFinalExtraImageSavePath(){
            return null;
        }

        public int getFinalSendImageStatus() {
            return 0;
        }

        public String getFinalFileNameExtensionMessageImage() {
            return null;
        }

        // Only delegates to Object's hashCode, so this override changes nothing.
        @Override
        public int hashCode() {
            return super.hashCode();
        }
    };

    @Override
    public String getName() {
        return "ImageEditorMoudle";
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public ImgEditorUI getUiInterface() {
        return mDefaultImgEditorUI;
    }

    @Override
    public ImgEditorServer getServiceInterface() {
        return mDefaultImgEditorServer;
    }

}
