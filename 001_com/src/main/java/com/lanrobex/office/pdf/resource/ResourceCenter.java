/*
 * Declares numeric IDs for text and layout resources and an abstract lookup contract for strings,
 * drawables and layouts. The static getText, getLayout and getDrawable helpers send each request
 * to the object returned by ResourceCenterFactory.INSTANCE.getResourceCenter(), so callers never
 * hold an implementation themselves. String and layout IDs are separate numbering spaces that both
 * start at 0. Which table an ID refers to depends only on the method it is passed to.
 */
package com.lanrobex.office.pdf.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class ResourceCenter {

	public static final int STRING_UNDEFINE = 0;
	public static final int STRING_CANNOT_OPEN_FILE_PATH = 1;
	public static final int STRING_CANNOT_OPEN_BUFFER = 2;
	public static final int STRING_FILL_OUT_TEXT_FIELD = 3;
	public static final int STRING_NOT_SUPPORTED = 4;
	public static final int STRING_CANCEL = 5;
	public static final int STRING_OKAY = 6;
	public static final int STRING_CHOOSE_VALUE = 7;
	public static final int STRING_ENTRY_PASSWORD = 8;

	public static final int LAYOUT_TEXTENTRY = 0;
	

	public abstract String getTextResource(Context context, int resID);

	public abstract Drawable getDrawableResource(Context context,int resID);

	public abstract View getLayoutResource(Context context,int resID);

	public static String getText(Context context, int resID) {
		return ResourceCenterFactory.INSTANCE.getResourceCenter().getTextResource(context, resID);
	}

	public static View getLayout(Context context, int resID) {
		return ResourceCenterFactory.INSTANCE.getResourceCenter().getLayoutResource(context, resID);
	}

	public static Drawable getDrawable(Context context, int resID) {
		return ResourceCenterFactory.INSTANCE.getResourceCenter().getDrawableResource(context, resID);
	}

}
