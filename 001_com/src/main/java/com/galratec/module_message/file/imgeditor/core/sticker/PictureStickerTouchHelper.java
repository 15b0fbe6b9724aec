/*
 * Holds the callback interface that reports the stages of a sticker drag and the start of a
 * reshape.
 */
package com.galratec.module_message.file.imgeditor.core.sticker;

/**
 * Describe a sticker touch helper.
 */

public class PictureStickerTouchHelper {

    public interface Listener {

        void onDragStart();
        void onDraging();
        void onDragDone();

        void onReshapeStart();

    }

}
