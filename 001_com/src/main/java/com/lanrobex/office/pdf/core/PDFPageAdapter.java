package com.lanrobex.office.pdf.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The pages of a PDFCore as views for the reader, each fitted to the reader's size.
 */
public class PDFPageAdapter extends BaseAdapter {
	private final Context mContext;
	private final PDFCore mCore;

	/** filePickerSupport: what picks files for form fields; none is used here (null). */
	public PDFPageAdapter(Context c, Object filePickerSupport, PDFCore core) {
		mContext = c;
		mCore = core;
	}

	@Override
	public int getCount() {
		return mCore.countPages();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A parent not yet laid out has a size of 0. At least 1 keeps createBitmap from throwing.
		int width = Math.max(1, parent.getWidth());
		int height = Math.max(1, parent.getHeight());
		// Each call makes a new view with a full-size bitmap and never reuses convertView. The
		// page is drawn inside setPage.
		PDFPageView pageView = new PDFPageView(mContext, mCore, new Point(width, height),
				Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		pageView.setPage(position, mCore.getPageSize(position));
		return pageView;
	}
}
