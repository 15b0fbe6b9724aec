/*
 * Keeps process-wide watermark settings in public static fields. The singleton INSTANCE exposes
 * them through instance getters, while static setters write them, so every caller shares one set
 * of values. The three setCustomWatermark overloads differ: a null text always keeps the previous
 * text, the one-argument form also restores the default colour and size, and only the
 * four-argument form and setLineSpace touch line spacing. The Keep and KeepName annotations stop
 * ProGuard from removing or renaming these members.
 */
package com.lanrobex.office;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;

@Keep
@KeepName
public final class CustomWatermarkHelper {
    /**
     * Starts empty and becomes non-empty only through a setCustomWatermark call with non-null
     * text.
     */
    public static String customWaterMarkText = "";
    /**
     * 0xffff0000 is opaque red as an Android ARGB colour int.
     */
    public static int customWaterMarkColor = 0xffff0000;
    public static float customWaterMarkTextSize = 36f;
    /**
     * Changed only by setLineSpace and the four-argument setter; the other overloads leave it as
     * it is.
     */
    public static int customWaterMarkLineSpace = 80;

    public static final CustomWatermarkHelper INSTANCE = new CustomWatermarkHelper();

    /**
     * A private constructor makes INSTANCE the only object, although all state is static anyway.
     */
    @Keep
    @KeepName
    private CustomWatermarkHelper(){

    }

    @Keep
    @KeepName
    public String getWatermarkText(){
        return customWaterMarkText;
    }

    @Keep
    @KeepName
    public int getTextColor(){
        return customWaterMarkColor;
    }

    @Keep
    @KeepName
    public float getTextSize(){
        return customWaterMarkTextSize;
    }

    @Keep
    @KeepName
    public int getLineSpace(){
        return customWaterMarkLineSpace;
    }

    @Keep
    @KeepName
    public void setLineSpace(int lineSpace){
        customWaterMarkLineSpace = lineSpace;
    }

    @Keep
    @KeepName
    public static void setCustomWatermark(String watermarkText, int textColor, float textSize){
        // A null text keeps the previous text, yet colour and size are still overwritten.
        if (watermarkText != null){
            customWaterMarkText = watermarkText;
        }
        customWaterMarkColor = textColor;
        customWaterMarkTextSize = textSize;
    }

    @Keep
    @KeepName
    public static void setCustomWatermark(String watermarkText, int textColor, float textSize, int lineSpace){
        if (watermarkText != null){
            customWaterMarkText = watermarkText;
        }
        customWaterMarkColor = textColor;
        customWaterMarkTextSize = textSize;
        // This is the only overload that also sets line spacing.
        customWaterMarkLineSpace = lineSpace;
    }

    @Keep
    @KeepName
    public static void setCustomWatermark(String watermarkText){
        if (watermarkText != null){
            customWaterMarkText = watermarkText;
        }
        // Unlike the other overloads, this one resets colour and text size to their initial
        // defaults, but it leaves line spacing alone.
        customWaterMarkColor = 0xffff0000;
        customWaterMarkTextSize = 36f;
    }
}
