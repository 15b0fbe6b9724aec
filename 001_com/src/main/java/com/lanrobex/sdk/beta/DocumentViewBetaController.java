package com.lanrobex.sdk.beta;

import android.graphics.Canvas;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Printing of a document's pages, drawn onto a canvas or saved as image files.
 */
public interface DocumentViewBetaController {
	int getPrintPageCount();

	float getPrintPageAspectRatio(int page);

	/**
	 * Draws page onto canvas at pageWidth by pageHeight.
	 */
	void printPage(Canvas canvas, int page, int pageWidth, int pageHeight);

	/**
	 * Image files are written into pagesDir in imageFormat, and progress goes to listener.
	 */
	void printPageAsImages(List<Integer> pages, int paperWidth, int paperHeight, int multiPages,
			boolean verticalFirst, int rotateDegree, File pagesDir, String imageFormat, PrintListener listener)
			throws IOException;
}
