/*
 * Holds feature switches as static final boolean constants. The compiler inlines such constants
 * into the classes that read them, so changing one needs those readers rebuilt.
 */
package com.welravio.rcs.util;

/*
 * 插件版本功能开关设置
 */
public class RcsPluginConfig {

    public static final boolean boolRedPaperOpt = true; // 红包功能开关，true为开启

    public static final boolean boolRCSEmShop = true; // RCS表情商城开关，true为开启

    public static final boolean boolPlatformOpt = true; // 平台一体化能力开关，true为开启

    public static final boolean boolOnlineOpt = true; // 在线状态开关，true为开启

    public static final boolean boolVoiceMailOpt = false; // 语音留言开关，true为开启

    public static final boolean boolContactsSyncOpt = true; // 联系人同步，true为开启

    public static final boolean boolMapLocationOpt = true; // 地图定位开关，true为开启

}
