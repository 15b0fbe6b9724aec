// Stand-in for the Blink engine's video surface (see BlinkEngine): a plain SurfaceView that nothing renders into.
package com.bridgeminds.blink.engine.view;

import android.content.Context;
import android.view.SurfaceView;

public class BlinkVideoView extends SurfaceView {

    public BlinkVideoView(Context context) {
        super(context);
    }
}
