package com.galratec.module_aboutme.ui.view.imagewatcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The full-screen picture viewer that a favourite's picture page keeps a reference to. Absent from this
 * tree, and no code shows a picture in it (the page opens the message module's preview instead): only
 * the view type its holder names.
 */
public class ImageWatcher extends FrameLayout {

    /**
     * Only the two-argument constructor, the one layout inflation uses; the view can't be created
     * from code with a Context alone.
     */
    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
