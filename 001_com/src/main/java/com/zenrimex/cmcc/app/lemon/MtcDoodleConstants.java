/*
 * Shared constants for doodle data. Each string key's text equals its constant's name. Action-type
 * codes run from 0 to 11 with no gaps. Image-format codes run from 1 to 3. Any class that
 * implements this interface can use all of them without qualification.
 */
package com.zenrimex.cmcc.app.lemon;

public interface MtcDoodleConstants {

	/*  Doodle关键字  */
	public final static String MtcDoodleColorKey = "MtcDoodleColorKey";
	public final static String MtcDoodleBrushKey = "MtcDoodleBrushKey";
	public final static String MtcDoodleActionTypeKey = "MtcDoodleActionTypeKey";
	
	public final static String MtcDoodleContentKey = "MtcDoodleContentKey";
	public final static String MtcDoodlePositionKey = "MtcDoodlePositionKey";
	
	public final static String MtcDoodleUserUriKey = "MtcDoodleUserUriKey";
	public final static String MtcDoodleSeqNoKey = "MtcDoodleSeqNoKey";
     

	/**
	 * The key text is the same as the field name, for example MtcDoodlePageIdKey holds
	 * "MtcDoodlePageIdKey". Renaming the field in code does not change the string that is stored
	 * or compared.
	 */
	public final static String MtcDoodleResolutionKey = "MtcDoodleResolutionKey";
	public final static String MtcDoodlePageIdKey = "MtcDoodlePageIdKey";
	public final static String MtcDoodlePageCountKey = "MtcDoodlePageCountKey";
	public final static String MtcDoodleWidthKey = "MtcDoodleWidthKey";
	
	public final static String MtcDoodleImageTypeKey = "MtcDoodleImageTypeKey";
	public final static String MtcDoodleImageUriKey = "MtcDoodleImageUriKey";
	public final static String MtcDoodleImageNameKey = "MtcDoodleImageNameKey";
	
	/*  Doodle操作类型  */
	public final static int EN_MTC_DOODLE_ACTION_DRAW = 0;
	
	/**
	 * Action codes go up by one from DRAW = 0 to TEXT = 11, so any value outside 0..11 matches
	 * none of them.
	 */
	public final static int EN_MTC_DOODLE_ACTION_ERASE = 1;
	
	public final static int EN_MTC_DOODLE_ACTION_CLEAN = 2;
	
	public final static int EN_MTC_DOODLE_ACTION_UNDO= 3;
	
	public final static int EN_MTC_DOODLE_ACTION_SELECT_PAGE = 4;
	
	public final static int EN_MTC_DOODLE_ACTION_START= 5;
	
	public final static int EN_MTC_DOODLE_ACTION_STOP = 6;
	
	public final static int EN_MTC_DOODLE_ACTION_LASER_POINT = 7;
	
	public final static int EN_MTC_DOODLE_ACTION_ARROW = 8;
	
	public final static int EN_MTC_DOODLE_ACTION_DRAW_RECTANGLE = 9;
	
	public final static int EN_MTC_DOODLE_ACTION_DRAW_ELLIPSE = 10;
	
	public final static int EN_MTC_DOODLE_ACTION_TEXT = 11;

	/*  图片类型  */
	public final static int EN_MTC_DOODLE_IMAGE_PNG = 1;
	
	/**
	 * Image codes start at 1, not 0, so an image type of zero matches none of PNG, JPEG or BMP.
	 */
	public final static int EN_MTC_DOODLE_IMAGE_JPEG = 2;

	public final static int EN_MTC_DOODLE_IMAGE_BMP = 3;

}
