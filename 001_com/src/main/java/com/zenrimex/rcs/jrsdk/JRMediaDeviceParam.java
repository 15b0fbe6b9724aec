/*
 * Groups three plain holders, SetAudio, SetCamera and DealRender, made only of public mutable
 * fields with no constructors or logic, so every field keeps its Java default (false, 0 or null)
 * until a caller sets it.
 */
package com.zenrimex.rcs.jrsdk;

import android.view.SurfaceView;

class JRMediaDeviceParam {
    public static class SetAudio {
        public boolean start;
    }

    public static class SetCamera {
        public int type;
        public String camera;
        public int width;
        public int height;
        public int framerate;
    }

    public static class DealRender {
        public int type;
        public int renderType;
        public SurfaceView view;
        public String oldVideoSource;
        public String videoSource;
        public boolean autoRotate;
        public int rotateAngleToScreen;
    }
}
