/*
 * A page view with no content: it takes PageView's size and shared bitmap, but its hit, link, text
 * and drawing-task methods return Hit.Nothing, null or false, and its editing methods do nothing.
 * PDFViewController shows it as the single placeholder page before a document is loaded.
 */
package com.lanrobex.office.pdf.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

public class PDFEmptyPageView extends PageView implements PDFView {
	public PDFEmptyPageView(final Context c, final Point parentSize,
			final Bitmap sharedHqBm) {
		super(c, parentSize, sharedHqBm);
	}

	/**
	 * Ignores scale changes, so zooming leaves this page as it is.
	 */
	public void setScale(float scale) {
	}

	@Override
	public Hit passClickEvent(float x, float y) {
		return Hit.Nothing;
	}

	@Override
	public LinkInfo hitLink(float x, float y) {
		return null;
	}

	@Override
	public boolean copySelection() {
		return false;
	}

	@Override
	public boolean markupSelection(Annotation.Type type) {
		return false;
	}

	@Override
	protected CancellableTaskDefinition<Void, Void> getDrawPageTask(
			Bitmap bm, int sizeX, int sizeY, int patchX, int patchY,
			int patchWidth, int patchHeight) {
		return null;
	}

	@Override
	protected CancellableTaskDefinition<Void, Void> getUpdatePageTask(
			Bitmap bm, int sizeX, int sizeY, int patchX, int patchY,
			int patchWidth, int patchHeight) {
		return null;
	}

	@Override
	protected LinkInfo[] getLinkInfo() {
		// Returns null, not an empty array, for both links and text.
		return null;
	}

	@Override
	protected TextWord[][] getText() {
		return null;
	}

	@Override
	protected void addMarkup(PointF[] quadPoints, Annotation.Type type) {
	}

	@Override
	public void deleteSelectedAnnotation() {
	}

	@Override
	public void deselectAnnotation() {
	}

	@Override
	public boolean saveDraw() {
		return false;
	}

	@Override
	public void setChangeReporter(Runnable reporter) {
	}
}
