/*
 * Adapts PDFViewController to the DocumentView interface: the constructor creates the controller,
 * getController hands it out, and asView exposes its reader view for layouts. The attribute set
 * and services map are not read, and destroy does nothing.
 */
package com.lanrobex.office.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;

import java.util.Map;

import proguard.annotation.Keep;

@Keep
public class PDFDocumentView implements DocumentView {
	private PDFViewController controller;

	@Keep
	public PDFDocumentView(Context context, AttributeSet attr,
			Map<String, String> services) {
		controller = new PDFViewController(context);
	}

	@Override
	public DocumentViewController getController() {
		return controller;
	}

	@Override
	public View asView() {
		return controller.getReaderView();
	}

	@Override
	public void destroy() {

	}
}
