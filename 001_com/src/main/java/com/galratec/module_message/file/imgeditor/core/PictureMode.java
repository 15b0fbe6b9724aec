/*
 * The four editing modes an image editor can be in, including none.
 */
package com.galratec.module_message.file.imgeditor.core;

public enum PictureMode {

    NONE, DOODLE, MOSAIC, CLIP

}
