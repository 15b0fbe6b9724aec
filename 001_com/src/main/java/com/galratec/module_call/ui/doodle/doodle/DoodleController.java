/*
 * RelativeLayout subclass with only the context constructor; it adds no layout, state or behavior
 * of its own.
 */
package com.galratec.module_call.ui.doodle.doodle;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * desc: 视频涂鸦
 */
public class DoodleController extends RelativeLayout {

    public DoodleController(Context context) {
        super(context);
    }
}
