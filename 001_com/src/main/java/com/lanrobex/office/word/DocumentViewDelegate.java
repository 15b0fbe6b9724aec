/*
 * Adapts a WordViewControllerDelegate to the DocumentView interface. The constructor builds that
 * controller from the context, attributes and data map, and the controller, view and teardown
 * calls all forward to that single instance.
 */
package com.lanrobex.office.word;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;

import java.util.Map;

import proguard.annotation.Keep;

@Keep
public class DocumentViewDelegate implements DocumentView {

	private WordViewControllerDelegate wordView;

	@Keep
	public DocumentViewDelegate(Context context, AttributeSet attrs, Map<String, String> data) {
		wordView = new WordViewControllerDelegate(context, attrs, data);
	}

	@Override
	public DocumentViewController getController() {
		return wordView;
	}

	@Override
	public View asView() {
		return wordView.asView();
	}

	@Override
	public void destroy() {
		wordView.destory();
	}
}
