/*
 * Walks a view tree depth first and attaches one shared click listener to every view, containers
 * included, whose tag equals the string "click".
 */
package com.chinamobile.cmic.json2view;

import android.view.View;
import android.view.ViewGroup;

/** 用于设置view事件 */
public class ClickableViewHelper {


	/** 遍历打上Tag = click的view并且加上点击事件 *
	 * 设置布局总体点击事件*/
	public static void traversalTagToSetClickEvent(View view, View.OnClickListener listener) {
		if (view instanceof ViewGroup) {
			setClickEvent(view, listener);
			ViewGroup parent = (ViewGroup) view;
			int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				traversalTagToSetClickEvent(parent.getChildAt(i), listener);
			}
		} else {
			setClickEvent(view, listener);
		}
	}

	/** 为Tag为click的view设置点击事件 */
	private static void setClickEvent(View view, View.OnClickListener listener) {
		Object tag = view.getTag();
		// Views with no tag, or with any other tag value, keep their existing listener.
		if (tag != null && tag.equals("click")) {
			view.setOnClickListener(listener);
		}
	}

}
