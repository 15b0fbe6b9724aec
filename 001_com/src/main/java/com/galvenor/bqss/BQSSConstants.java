/*
 * Holds shared constants: a preferences file name, two load sizes and two tag strings.
 */
package com.galvenor.bqss;

public class BQSSConstants {

    public final static String PREFERENCES_FILE_NAME = "data";

    public final static int LOADSIZE = 20;

    public final static int fullSearchLoadSize = 18;

    public static final String TRENDING_STICKER_TAG = "TrendingStickerTag";
    public static final String BQSS_TEXT_TAG = "bqss_text_tag";

}
