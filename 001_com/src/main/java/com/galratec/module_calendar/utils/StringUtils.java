/*
 * Finds a text size that fits a string into a given width.
 */
package com.galratec.module_calendar.utils;

import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;

public class StringUtils {

   public static float getTextSize(String strContent, TextPaint paint, int measureWidth) {
		 float size = 0.0f;
		 if (!TextUtils.isEmpty(strContent) && paint != null && measureWidth > 0) {
			 float defaultTextSize = paint.getTextSize();
			 Rect rect = new Rect();
			 while (true) {
				 paint.setTextSize(defaultTextSize);
				 float textWidth = paint.measureText(strContent); // 测量宽度
				 // Steps down 1 from the paint's size until the width plus 10 fits, and returns
				 // the last size tried, leaving the paint set to it: start 20 and first fit at 18
				 // returns 18. Empty text, a null paint or a width of 0 or less returns 0.
				 defaultTextSize = defaultTextSize - 1.0f;
				 if (defaultTextSize < 0f || (textWidth + 10f) <= measureWidth) {
					 size = defaultTextSize + 1.0f;
					 break;
				 }
			 }
		 }
		 return size;
	 }
}
