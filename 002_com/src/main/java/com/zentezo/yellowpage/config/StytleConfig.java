/*
 * Holds app-wide title-bar and tab-bar style values as mutable static fields that other code reads
 * directly. initStytle picks a preset by comparing CommonConstants.HY_SDK_CHANNEL against two
 * channel strings, falling back to the default preset. The setters for title, bar color, text size
 * and title position also raise isCustomStytl, and once it is raised, initStytle leaves every
 * field alone. Custom values therefore survive whether they are set before or after initStytle
 * runs.
 */
package com.zentezo.yellowpage.config;

import android.graphics.Color;

import com.zentezo.yellowpage.main.R;
import com.zentezo.yellowpage.utils.CommonConstants;

/**
 * 样式配置
 */
public class StytleConfig {
    /**
     * 标题居中
     */
    public final static int TITLE_CENTER = 0;
    /**
     * 标题居左
     */
    public final static int TITLE_LEFT = 1;

    /**
     * Expected to hold TITLE_CENTER or TITLE_LEFT; only the SEX preset switches it to center.
     */
    public static int titleLoc = TITLE_LEFT;//标题居左
    public static String barTitle =  "生活助手";
    public static int barColor = Color.parseColor("#45b49e");
    public static int barTextSize = 18;
    public static int barTextColor = Color.parseColor("#ffffff");
    /**
     * Raised by setBarTextSize, setBarTitle, setBarColor and setTitleLoc; setBarTextColor and
     * setMainHasBack leave it unchanged.
     */
    private static boolean isCustomStytl = false;//是否自定义过样式
    public static boolean isMainHasBack = true;//主界面是否有返回按钮

    public static int phoneIcon = R.drawable.asp_yp_dial_icon;

    public static int svcbarColor = Color.parseColor("#18ac8e");
    /**
     * Holds a color resource id, not a parsed color value like the neighbouring fields.
     */
    public static int svcbarlineColor = R.color.asp_yp_svc_tab_line;
    public static int unclicktextColor = Color.parseColor("#929292");

    public static void setMainHasBack(boolean mainHasBack)
    {
        isMainHasBack = mainHasBack;
    }

    public static boolean isMainHasBack()
    {
        return isMainHasBack;
    }
    public static void setBarTextSize(int barTextSize) {
    	isCustomStytl = true;
        StytleConfig.barTextSize = barTextSize;
    }

    public static void setBarTitle(String barTitle) {
    	isCustomStytl = true;
        StytleConfig.barTitle = barTitle;
    }

    public static void setBarTextColor(int barTextColor) {
        StytleConfig.barTextColor = barTextColor;
    }

    public static void setBarColor(int barColor) {
    	isCustomStytl = true;
        StytleConfig.barColor = barColor;
    }
    
    public static void setTitleLoc(int titleLoc) {
    	isCustomStytl = true;
        StytleConfig.titleLoc = titleLoc;
    }
    
    /**
     * 初始化默认样式
     */
    private static void initDefaultStytle() {
        barTitle = "生活助手";
        barColor = Color.parseColor("#45b49e");
        barTextSize = 18;
    }
    
    /**
     * Besides the bar it also sets both tab-bar fields, and no other preset ever restores those.
     */
    public static void initRCSStytle	() {
        barTitle = "黄页";
        barColor = Color.parseColor("#32425f");
        barTextSize = 18;
        
        svcbarColor = Color.parseColor("#6093d2");
        svcbarlineColor = R.color.asp_yp_svc_tab_line_rcs;
        
    }
    /**
     * Uses text size 20 instead of 18 and centers the title; the tab-bar fields keep whatever they
     * held.
     */
    private static void initSEXStytle() {
        barTitle = "生活助手";
        barColor = Color.parseColor("#fc750e");
        barTextSize = 20;
        titleLoc = TITLE_CENTER;
    }
    /**
     * 初始化样式
     */
    public static void initStytle(){
    	// For example, after setBarTitle("x") this method does nothing, so no channel preset can
    	// overwrite the custom title.
    	if(!isCustomStytl){
    		if("mcontact_hy_rcs_sdk_android".equals(CommonConstants.HY_SDK_CHANNEL)){
    			initRCSStytle();
        	}else if("mcontact_hy_sex_sdk_andriod".equals(CommonConstants.HY_SDK_CHANNEL)){
        		initSEXStytle();
        	}else{
        		initDefaultStytle();
        	}
    	}
    }
}
