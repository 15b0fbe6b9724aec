/*
 * Integer render-type codes for auto, full screen and full content, plus a source-retention
 * RenderType annotation.
 */
package com.zenrimex.rcs.jrsdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class JRMediaDeviceConstants {

    public static final int RENDER_TYPE_AUTO = -1;

    public static final int RENDER_TYPE_FULL_SCREEN = 0;

    public static final int RENDER_TYPE_FULL_CONTENT = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RenderType {

    }
}
