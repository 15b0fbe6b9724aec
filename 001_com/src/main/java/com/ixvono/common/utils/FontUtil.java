/*
 * Keeps a text size scale both in shared preferences and in a static field that is loaded when the
 * class initializes, defaulting to 1.0 if nothing is stored. setFontScale ignores zero or negative
 * values and otherwise writes preferences and then the field; getFontScale reads only the field.
 */
package com.ixvono.common.utils;

/**
 * 文字大小设置，shared持久化
 */

public class FontUtil {
    /**
     * Reading FONT_SIZE_SCALE_SP here, before its declaration, works because a static final String
     * literal is a compile-time constant and is inlined.
     */
    private static float mFontScale = getSpFontScale();
    private static final String FONT_SIZE_SCALE_SP = "FontSizeScaleSp";

    /**
     * 设置字体大小比例
     * @param scale 值为1 正常
     */
    public static void setFontScale(float scale){
        if (scale <= 0){
            return;
        }
        SharePreferenceUtils.setParam(FONT_SIZE_SCALE_SP,scale);
        mFontScale = scale;
    }

    private static float getSpFontScale(){
        float result = (float) SharePreferenceUtils.getParam(FONT_SIZE_SCALE_SP,1.0f);
        return result;
    }

    public static float getFontScale(){
        return mFontScale;
    }
}
