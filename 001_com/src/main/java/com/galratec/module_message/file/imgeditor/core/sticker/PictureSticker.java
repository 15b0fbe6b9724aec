/*
 * A sticker combines the sticker contract with the transformable-view contract and can switch
 * whether it intercepts touch events.
 */
package com.galratec.module_message.file.imgeditor.core.sticker;

import com.galratec.module_message.file.imgeditor.core.PictureViewPortrait;

/**
 * Depict a sticker
 */

public interface PictureSticker extends
        PictureStickerPortrait,
        PictureViewPortrait {

    void enableInterceptTouch(boolean enable);


}
