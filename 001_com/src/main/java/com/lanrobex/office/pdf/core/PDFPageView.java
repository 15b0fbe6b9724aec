package com.lanrobex.office.pdf.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

/**
 * A page of an open PDF, drawn by its PDFCore. Links, text selection and markup are not read from
 * the file, so taps hit nothing.
 */
public class PDFPageView extends PageView implements PDFView {
	private final PDFCore mCore;

	public PDFPageView(Context c, PDFCore core, Point parentSize, Bitmap sharedHqBm) {
		super(c, parentSize, sharedHqBm);
		mCore = core;
	}

	@Override
	protected CancellableTaskDefinition<Void, Void> getDrawPageTask(final Bitmap bm, int sizeX, int sizeY,
			int patchX, int patchY, int patchWidth, int patchHeight) {
		final int page = mPageNumber;
		// The page is drawn into a bitmap of the patch size, then copied onto bm at the origin;
		// patchX and patchY are not used.
		final Bitmap target = Bitmap.createBitmap(Math.max(1, patchWidth), Math.max(1, patchHeight),
				Bitmap.Config.ARGB_8888);
		return new PDFCancellableTaskDefinition<Void, Void>(mCore) {
			@Override
			public Void doInBackground(PDFCore.Cookie cookie, Void... params) {
				mCore.drawPage(target, page, cookie);
				android.graphics.Canvas canvas = new android.graphics.Canvas(bm);
				canvas.drawBitmap(target, 0, 0, null);
				// target is recycled after the copy, so each task can run only once.
				target.recycle();
				return null;
			}
		};
	}

	@Override
	protected CancellableTaskDefinition<Void, Void> getUpdatePageTask(Bitmap bm, int sizeX, int sizeY, int patchX,
			int patchY, int patchWidth, int patchHeight) {
		// An update redraws the whole patch, just as a first draw does.
		return getDrawPageTask(bm, sizeX, sizeY, patchX, patchY, patchWidth, patchHeight);
	}

	@Override
	protected LinkInfo[] getLinkInfo() {
		// No links or text are read, so the arrays are empty rather than null.
		return new LinkInfo[0];
	}

	@Override
	protected TextWord[][] getText() {
		return new TextWord[0][];
	}

	@Override
	protected void addMarkup(PointF[] quadPoints, Annotation.Type type) {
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
