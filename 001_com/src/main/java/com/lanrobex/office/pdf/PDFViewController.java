/*
 * Controls a PDF reader view. Callers must run checkEncrypted first: it opens the file into core,
 * which loadFile (guarded by checkNotNull) and the page-count methods use. loadFile either reports
 * a wrong password or replaces the one-page placeholder adapter with a page adapter backed by
 * core, then notifies the listener. Page numbers given to callers are 1-based while the reader
 * view counts from 0.
 */
package com.lanrobex.office.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanrobex.office.PageClickListener;
import com.lanrobex.office.pdf.core.PDFCore;
import com.lanrobex.office.pdf.core.PDFEmptyPageView;
import com.lanrobex.office.pdf.core.PDFPageAdapter;
import com.lanrobex.office.pdf.core.PDFReaderView;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.PDFController;
import com.lanrobex.sdk.PageViewController;
import com.lanrobex.sdk.beta.AbstractDocumentViewController;

import java.io.File;
import java.io.IOException;

import com.google.common.base.Preconditions;

public class PDFViewController extends AbstractDocumentViewController implements PDFController {
	public PDFReaderView readerView;
	public PDFCore core;
	private Context context;
	private PageViewController.PageChangedListener pageChangedListener;

	public PDFViewController(Context context) {
		this.context = context;
		// Forwards page moves to the listener as 1-based numbers, e.g. child index 0 is reported
		// as page 1; listener exceptions are printed so they do not break navigation.
		readerView = new PDFReaderView(context) {
			@Override
			protected void onMoveToChild(int i) {
				super.onMoveToChild(i);
				if (pageChangedListener != null) {

					try {
						pageChangedListener.onPageChanged(i + 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		// Placeholder adapter showing one blank page sized to the parent, used until loadFile
		// installs the real adapter.
		readerView.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				PDFEmptyPageView pv = (PDFEmptyPageView) convertView;

				// Only a new view gets its page set; a recycled convertView is returned unchanged,
				// which works because position 0 is the only one.
				if (convertView == null) {
					// Bitmap.createBitmap throws IllegalArgumentException if the parent still has
					// zero width or height.
					pv = new PDFEmptyPageView(
							parent.getContext(),
							new Point(parent.getWidth(), parent.getHeight()),
							Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888));

					pv.setPage(position,
							new PointF(parent.getWidth(), parent.getHeight()));
				}

				return pv;
			}
			
			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return 1;
			}
		});

	}

	public PDFReaderView getReaderView() {
		return readerView;
	}

	@Override
	protected String getSuffix(boolean formatX) {
		return ".pdf";
	}

	@Override
	public boolean checkEncrypted(File file) throws IOException {
		try {
			// Assigns core for the later calls; any failure, opening included, reaches the caller
			// as an IOException with the cause attached.
			core = new PDFCore(context, file.getAbsolutePath());
			// Trying the empty password first makes a document protected only by an empty password
			// report that it needs none.
			core.authenticatePassword("");
			return core.needsPassword();
		} catch (Exception e) {
			IOException ioe = new IOException();
			ioe.initCause(e);
			throw ioe;
		}
	}

	@Override
	public void loadFile(String password, final LoadListener listener) {
		Preconditions.checkNotNull(core);

		if (core.needsPassword()) {
			// A missing password and a rejected one both lead to onWrongPassword; listener
			// callbacks run on the calling thread.
			if (password == null || !core.authenticatePassword(password)) {
				listener.onWrongPassword();
			} else {
				ready();
				listener.onDocumentLoaded();
			}
		} else {
			ready();
			listener.onDocumentLoaded();
		}
	}

	private void ready() {
		readerView.setAdapter(new PDFPageAdapter(context, null, core));
	}

	@Override
	public void stopLoading() {
		// Lets stopLoading run even when checkEncrypted never opened a document.
		if (core != null) {
			core.onDestroy();
		}
	}

	@Override
	public void setPinchZoomEnabled(boolean enabled) {

	}

	@Override
	public void zoomIn() {
		// Steps the scale by 0.5, e.g. 1.0 becomes 1.5; zoomOut subtracts the same step.
		readerView.setScale(readerView.getScale() + 0.5f);
	}

	@Override
	public void zoomOut() {
		readerView.setScale(readerView.getScale() - 0.5f);
	}

	@Override
	public void goToBottom() {
	}

	@Override
	public void goToTop() {
		// Scrolling by minus the current offset puts the vertical position at 0, e.g. scrollY 300
		// gives scrollBy(0, -300); horizontal scroll is unchanged.
		readerView.scrollBy(0, -readerView.getScrollY());
	}

	@Override
	public void scrollTo(int x, int y, boolean smooth) {

	}

	@Override
	public int getMaxScrollX() {
		return 0;
	}

	@Override
	public int getMaxScrollY() {
		return 0;
	}

	@Override
	public int getScrollX() {
		return readerView.getScrollX();
	}

	@Override
	public int getScrollY() {
		return readerView.getScrollY();
	}

	@Override
	public int getPageCount() {

		// Needs core, so calling this before checkEncrypted throws NullPointerException.
		return core.countPages();
	}

	@Override
	public int getPrintPageCount() {
		return core.countPages();
	}

	@Override
	public float getPrintPageAspectRatio(int i) {
		PointF size = core.getPageSize(i);

		// Width over height, e.g. a 612 by 792 page gives about 0.77.
		return size.x / size.y;
	}

	@Override
	public void printPage(Canvas canvas, int page, int pageWidth, int pageHeight) {

	}

	@Override
	public int getCurrentPage() {
		return readerView.getDisplayedViewIndex() + 1;
	}

	@Override
	public boolean prevPage() {
		return readerView.moveToPrevious();
	}

	@Override
	public boolean nextPage() {
		return readerView.moveToNext();
	}

	@Override
	public boolean gotoPage(int page) {
		// Converts the 1-based page to the view's index, so gotoPage(1) moves to index 0.
		return readerView.moveTo(page - 1);
	}

	@Override
	public PageViewController.PageChangedListener setPageChangedListener(
			PageViewController.PageChangedListener listener) {
		PageViewController.PageChangedListener old = pageChangedListener;
		pageChangedListener = listener;
		// Returns the replaced listener so the caller can restore it later.
		return old;
	}

	@Override
	public void setBackgroundColor(int color) {
		readerView.setBackgroundColor(color);
	}

	@Override
	public void enableTouchEvent(boolean enable) {
		readerView.enableTouchEvent(enable);
	}

	@Override
	public void setPageScrollListener(DocumentViewController.PageScrollListener scrollListener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setPageScaleListener(DocumentViewController.PageScaleListener scaleListener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setPageClickListener(PageClickListener l) {
		if(readerView!=null){
			readerView.setPageClickListener(l);
		}
	}
}
