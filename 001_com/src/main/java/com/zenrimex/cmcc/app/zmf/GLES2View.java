package com.zenrimex.cmcc.app.zmf;

import android.content.Context;

/**
 * Stand-in for the engine's OpenGL ES 2 video renderer (a renderer is not rebuilt here): it draws as the
 * OpenGL ES 1 view does.
 */
class GLES2View extends GLES1View {

    /**
     * All drawing comes from GLES1View; this constructor only passes the context on.
     */
    GLES2View(Context context) {
        super(context);
    }
}
