package com.lanrobex.office.powerpoint.extension.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanrobex.office.powerpoint.view.PresentationView;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.PresentationController;

import java.util.Map;

import proguard.annotation.Keep;

/**
 * Default implementation of PPTDocumentView. It contains a PresentationView
 * and a corresponding PPT PresentationController implementation.
 */
@Keep
public class PPTDocumentView implements DocumentView {
	private PresentationView view;
	private PresentationControllerImpl controller;

	@Keep
	public PPTDocumentView(Context context) {
		this(context, null, null);
	}

	/**
	 * attributeSet and options may be null; the single-argument constructor passes null for both.
	 */
	@Keep
	public PPTDocumentView(Context context, AttributeSet attributeSet, Map<String, String> options) {
		// The controller wraps the view, so the view has to be built first.
		view = new PresentationView(context, attributeSet, options);
		controller = new PresentationControllerImpl(view);
	}

	/**
	 * Obtain the PresentationController associated with this DocumentView.
	 */
	@Override
	public PresentationController getController() {
		return controller;
	}

	/**
	 * Obtain the android.view.View associated with this DocumentView
	 */
	@Override
	public View asView() {
		return view;
	}
	
	/**
	 * Destroy the DocumentView.
	 */
	@Override
	public void destroy() {
		// Ends any loaded session and drops it; the view itself is left as it is.
		controller.destroy();
	}
}
