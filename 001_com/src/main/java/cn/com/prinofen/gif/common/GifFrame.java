/*
 * Holds one GIF frame's bitmap and delay; nextFrame links frames into a singly linked list.
 */
package cn.com.prinofen.gif.common;

import android.graphics.Bitmap;

public class GifFrame {

    public int                delay;
    public Bitmap             image;
    public GifFrame         nextFrame = null;


    public GifFrame(Bitmap im, int del) {
        image = im;
        delay = del;
    }
}
