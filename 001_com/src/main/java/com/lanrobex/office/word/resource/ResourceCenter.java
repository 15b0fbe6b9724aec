/*
 * Declares integer ids for the drawables and strings the word editor requests. Its static helpers
 * forward each request to the resource center returned by ResourceCenterFactory.INSTANCE, looking
 * that center up again on every call. Callers use getText, getDrawable and getDefaultBitmap, while
 * a concrete center supplies the three abstract methods.
 */
package com.lanrobex.office.word.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public abstract class ResourceCenter {

	/**
	 * Drawable ids are passed as resourceId to getDrawable, and 0 is the undefined placeholder.
	 * Which ids are served depends on the concrete center.
	 */
	public static final int DRAWABLE_UNDEFINE = 0;
	public static final int DRAWABLE_CURSOR_INDICATOR = 1;
	public static final int DRAWABLE_CURSOR_SELECTION_INDICATOR_START = 2;
	public static final int DRAWABLE_CURSOR_SELECTION_INDICATOR_END = 3;
	public static final int DRAWABLE_PARAGRAPH_END_MARK = 4;
	public static final int DRAWABLE_FORMAT_REVISION_MARK = 5;
	public static final int DRAWABLE_DEFAULT_IMAGE = 6;
	public static final int DRAWABLE_BOTTOM_TOOLBAR_SWITCH = 7;
	public static final int DRAWABLE_WORD_EXPAND_POINT = 8;
	public static final int DRAWABLE_WORD_HIT_POINT_CIRCLE = 9;
	public static final int DRAWABLE_WORD_COPYPASTE_ARROWUP = 10;
	public static final int DRAWABLE_WORD_PROGRESSBAR_CIRCLE = 11;

	/**
	 * String ids are passed to getText and also start from 0. Their values overlap with the
	 * drawable ids, so an id only has meaning together with the method it is given to.
	 */
	public static final int STRING_UNDEFINE = 0;
	public static final int STRING_YES = 1;
	public static final int STRING_NO = 2;
	public static final int STRING_CONFIRM = 3;
	public static final int STRING_CANCEL = 4;
	public static final int STRING_OK = 5;
	public static final int STRING_BAD_IMAGE_FORMAT = 6;
	public static final int STRING_BOOKMARK_INSERTED = 7;
	public static final int STRING_BOOKMARK_DELETED = 8;
	public static final int STRING_ROTATION = 9;
	public static final int STRING_ROTATION_WAIT = 10;
	public static final int STRING_ZOOM = 11;
	public static final int STRING_ZOOM_WAIT = 12;

	public static final int STRING_PLEASE_SAVE_RECOVERED_DOCUMENT = 13;
	public static final int STRING_OPERATION_ACROSS_CELLS_UNSUPPORTED = 14;
	public static final int STRING_WORD_MENU_COPY = 15;
	public static final int STRING_WORD_MENU_CUT = 16;
	public static final int STRING_WORD_MENU_PASTE = 17;
	public static final int STRING_WORD_MENU_KEYBOARD = 18;
	public static final int STRING_WORD_MENU_INPUTMETHOD = 19;
	public static final int STRING_WORD_MENU_CHOOSEWORD = 20;
	public static final int STRING_WORD_MENU_EDIT_SHAPETEXT = 21;
	public static final int STRING_WORD_MENU_DELETE_SHAPE = 22;
	public static final int STRING_WORD_MENU_ROTATE_CLOCKWISE = 23;
	public static final int STRING_WORD_MENU_ROTATE_COUNTER = 24;

	public static String getText(Context context, int resourceId) {
		return ResourceCenterFactory.INSTANCE.getResourceCenter().getTextResource(context, resourceId);
	}

	public static Drawable getDrawable(Context context, int resourceId) {
		return ResourceCenterFactory.INSTANCE.getResourceCenter().getDrawableResource(context, resourceId);
	}

	public static Bitmap getDefaultBitmap(Context context) {
		return ResourceCenterFactory.INSTANCE.getResourceCenter().getDefaultBitmapResource(context);
	}

	/**
	 * The context given to getText is passed through here unchanged.
	 */
	public abstract String getTextResource(Context context, int resourceId);

	/**
	 * The context given to getDrawable is passed through here unchanged.
	 */
	public abstract Drawable getDrawableResource(Context context, int resourceId);

	public abstract Bitmap getDefaultBitmapResource(Context context);

}
