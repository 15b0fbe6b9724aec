/*
 * Graphics context tied to a presentation view; it holds one Font built from this context and
 * resolves typeface names through the view's content view provider, or the platform's normal-style
 * typeface when there is no content view.
 */
package com.lanrobex.office.powerpoint.view.context;

import android.graphics.Typeface;

import com.lanrobex.office.powerpoint.view.PresentationView;

import javax.annotation.Nonnull;

public class ViewGraphicsContext extends AbstractGraphicsContext {

	private PresentationView graphicsView;
	private Font font;

	public ViewGraphicsContext(@Nonnull PresentationView graphicsView) {
		super(graphicsView.getContext());
		this.graphicsView = graphicsView;
		this.font = new Font(this);
	}

	@Override
	public Typeface loadTypeface(String typeface) {

		// Checked on every call, so the fallback applies whenever the content view is null at that
		// moment.
		if (graphicsView.getContentView() != null) {
			return graphicsView.getContentView().getContext().getInternalTypefaceProvider().getTypeface(typeface);
		} else
			return Typeface.create(typeface, Typeface.NORMAL);
	}

	@Override
	public Font getFont() {
		return this.font;
	}

}
