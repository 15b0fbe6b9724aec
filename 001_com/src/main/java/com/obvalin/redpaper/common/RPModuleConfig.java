/*
 * Holds the prefix that the module's log tags start with.
 */
package com.obvalin.redpaper.common;

public class RPModuleConfig {
    /** log统一前缀 **/
    public static final String RPLogDefault = "RP_SDK_";
}
