/*
 * Static packed color ints, made with Color.rgb and so fully opaque, shared across the package.
 */
package com.chinamobile.email.emailtext;

import android.graphics.Color;

public class ThemeColors {
    public static final int lightPink = Color.rgb(0xff, 0xd5, 0xd3);
    public static final int salmon = Color.rgb(0xf3, 0x6b, 0x74);
    public static final int lightBlue = Color.rgb(0xd3, 0xe8, 0xfd);
    public static final int blue = Color.rgb(0x4a, 0xa2, 0xe5);
}
