/*
 * Declares five getters for image editing values, three returning String and two returning int.
 */
package com.fendarel.module.proxys.moduleimgeditor;

public interface ImgEditorServer {

    String getFinalImageStatus();

    String getFinalExtraImageSavePath();

    String getFinalFileNameExtensionMessageImage();

    int getFinalSendImageStatus();

    int getFinalRequestEditPictureStatus();

}
