/*
 * Turns input into files for subclasses. Each checkEncrypted stream overload copies the stream
 * into a temporary file, then hands it to the File overload. printPageAsImages checks its
 * arguments and empties the output folder. It then draws the listed pages through printPage onto
 * one reused bitmap, placing one, two or four pages on each sheet with PaperDivider. Each full
 * sheet is written to a numbered image file, with progress reported after every page.
 */
package com.lanrobex.sdk.beta;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.lanrobex.sdk.DocumentViewController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

@Keep
@KeepPublicClassMemberNames
@KeepPublicClassMembers
public abstract class AbstractDocumentViewController implements DocumentViewController, DocumentViewBetaController {
	/**
	 * Supplies the temporary file's suffix; the flag given to checkEncrypted is passed through
	 * unchanged.
	 */
	protected abstract String getSuffix(boolean returnXOption);

	@Override
	public boolean checkEncrypted(InputStream inputStream, boolean returnXOption) throws IOException {
		String suffix = this.getSuffix(returnXOption);
		// The copy goes to the default temporary directory; the stream is read to its end in
		// 1024-byte chunks and is not closed here.
		File outFile = File.createTempFile("docq", suffix);
		byte[] buf = new byte[1024];
		int len = 0;

		FileOutputStream output = new FileOutputStream(outFile);
		while ((len = inputStream.read(buf)) != -1) {
			output.write(buf, 0, len);
		}
		output.close();

		return checkEncrypted(outFile);
	}

	@Override
	public boolean checkEncrypted(InputStream inputStream, boolean returnXOption, Context context) throws IOException {
		String suffix = this.getSuffix(returnXOption);

		// The copy lives in a "cxoffice" folder under the app cache directory, made with a single
		// mkdir if it is missing.
		File cacheBaseDir = context.getCacheDir();
		File cacheDir = new File(cacheBaseDir, "cxoffice");
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}
		// write data to temp file
		File outFile = File.createTempFile("docq", suffix, cacheDir);

		byte[] buf = new byte[1024];
		int len = 0;

		FileOutputStream output = new FileOutputStream(outFile);
		while ((len = inputStream.read(buf)) != -1) {
			output.write(buf, 0, len);
		}
		output.close();

		return checkEncrypted(outFile);
	}

	@Override
	public void printPageAsImages(final List<Integer> infoRanderList,
			final int paperWidth, final int paperHeight,
			final int multiPages, final boolean verticalFirst,
			final int rotateDegree, final File pages_dir,
			String imageFormat, final PrintListener hnd) throws IOException {

		// All arguments are checked before the output folder is created or emptied, so a bad call
		// leaves the disk untouched.
		if (paperWidth <= 0 || paperHeight <= 0) {
			throw new IllegalArgumentException("invalid paper width/height: "
					+ paperWidth + "/" + paperHeight);
		}

		if (multiPages != 1 && multiPages != 2 && multiPages != 4) {
			throw new IllegalArgumentException(
					"multiPages must be one of: 1, 2, 4");
		}

		if (rotateDegree != 0 && rotateDegree != 90 && rotateDegree != 180
				&& rotateDegree != 270) {
			throw new IllegalArgumentException(
					"rotateDegree must be one of: 0, 90, 180, 270");
		}

		// Lowercasing lets "PNG" pass, and the lowercased value also becomes the file extension.
		imageFormat = imageFormat.toLowerCase();
		if (!imageFormat.equals("jpg") && !imageFormat.equals("png")
				&& !imageFormat.equals("bmp")) {
			throw new IllegalArgumentException(
					"image format must be one of: jpg, png, bmp");
		}

		if (!pages_dir.exists()) {
			pages_dir.mkdirs();
		}

		// Delete previous files.
		File[] filesToDelete = pages_dir.listFiles();
		// listFiles returns null when the folder cannot be listed; only its direct entries are
		// deleted.
		if (filesToDelete != null) {
			for (File file : filesToDelete) {
				file.delete();
			}
		}

		int jobDone = 0;

		if (hnd != null) {
			// Progress starts at 0 and rises by one per page, ending at the list size.
			hnd.onProgressChanged(jobDone);
		}

		int pageWidth = paperWidth;
		int pageHeight = paperHeight;
		// Odd quarter turns swap the sides: 90 gives 1 (odd), so a 600x800 sheet needs an 800x600
		// bitmap, while 180 gives 2 and keeps 600x800.
		boolean transpose = (rotateDegree / 90) % 2 == 1;
		if (transpose) {
			pageWidth = paperHeight;
			pageHeight = paperWidth;
		}

		// Create bitmap and canvas.
		Bitmap.Config colorConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = Bitmap.createBitmap(pageWidth, pageHeight, colorConfig);
		Canvas canvas = new Canvas(bitmap);

		// The rotation is set once; the save/restore around each page keeps it and undoes only
		// that page's translation.
		rotateCanvas(canvas, paperWidth, paperHeight, rotateDegree);

		PaperDivider pd = new PaperDivider(multiPages, verticalFirst,
				paperWidth, paperHeight);

		int paperCount = 0;
		// One bitmap serves every sheet, so it is cleared to white before the first sheet and
		// after each save.
		bitmap.eraseColor(Color.WHITE);

		for (int i = 0, N = infoRanderList.size(); i < N; i++) {
			int page = infoRanderList.get(i);

			// Prepare canvas.
			canvas.save();
			pd.moveToNextPage(canvas);

			int realPageWidth = pd.pageWidth();
			int realPageHeight = pd.pageHeight();

			// Draw page here.
			printPage(canvas, page, realPageWidth, realPageHeight);
			canvas.restore();

			// Save this paper image to file.
			boolean noMoreInfoTextRanders = (i == infoRanderList.size() - 1);
			// A sheet is saved when its last cell is used or the list ends; with multiPages 4 and
			// six pages, sheet 0 holds pages one to four and sheet 1 holds five and six, with two
			// white cells.
			if (pd.noMorePageDivision() || noMoreInfoTextRanders) {
				try {
					// Compress this paper image.
					File file = new File(pages_dir, "" + (paperCount++) + "."
							+ imageFormat);
					OutputStream os = new FileOutputStream(file);
					Bitmap.CompressFormat compressFormat = imageFormat.equals("png")
							? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
					boolean ok = bitmap.compress(compressFormat, 100, os);
					os.close();

					if (!ok) {
						throw new IOException("failed to compress image");
					}
				} catch (Throwable e) {
					// An IOException thrown directly has no cause, so it is wrapped too, e.g.
					// "Error saving image file: java.io.IOException: failed to compress image".
					Throwable inner = e.getCause();
					
					if (inner instanceof IOException) {
						throw (IOException) inner;
					} else {
						throw new IOException("Error saving image file: " + e);
					}
				}

				// The next page must start again in cell 0 of a fresh sheet.
				pd.newPaper();
				bitmap.eraseColor(Color.WHITE);
			}

			jobDone++;
			if (hnd != null) {
				hnd.onProgressChanged(jobDone);
			}
		}

		bitmap.recycle();
		System.gc();
	}

	/**
	 * Tracks which cell of the current sheet is in use; mCurrPage of -1 means no cell has been
	 * used yet.
	 */
	private static class PaperDivider {
		int mCurrPage = -1;
		int mMultiPlages;
		int mPaperWidth, mPaperHeight;
		boolean mVerticalFirst;

		PaperDivider(int multiPages, boolean verticalFirst, int paperWidth,
				int paperHeight) {
			this.mMultiPlages = multiPages;
			this.mVerticalFirst = verticalFirst;
			this.mPaperWidth = paperWidth;
			this.mPaperHeight = paperHeight;
		}

		boolean noMorePageDivision() {
			return mCurrPage == mMultiPlages - 1;
		}

		void newPaper() {
			mCurrPage = -1;
		}

		/**
		 * For a 600x800 sheet: one page gives 600, two stacked give 600, two side by side give
		 * 300, four give 300.
		 */
		int pageWidth() {
			return mMultiPlages == 1 ? mPaperWidth
					: mMultiPlages == 2 && mVerticalFirst ? mPaperWidth
							: mPaperWidth / 2;
		}

		/**
		 * For a 600x800 sheet: four pages give 400, two stacked give 400, otherwise 800.
		 */
		int pageHeight() {
			return mMultiPlages == 4 ? mPaperHeight / 2
					: mMultiPlages == 2 && mVerticalFirst ? mPaperHeight / 2
							: mPaperHeight;
		}

		void moveToNextPage(Canvas canvas) {
			mCurrPage++;

			if (mMultiPlages == 1) {
				// The canvas is already at the top left corner
				// of correct region.
				return;
			}

			if (mMultiPlages == 2) {
				if (mVerticalFirst) {
					canvas.translate(0, mCurrPage == 1 ? (mPaperHeight / 2)
							: 0);
				} else {
					canvas.translate((mCurrPage == 1 ? (mPaperWidth / 2) : 0),
							0);
				}
			} else if (mMultiPlages == 4) {
				int[] pageTranslateX;
				int[] pageTranslateY;

				// Vertical-first fills top-left, bottom-left, top-right, bottom-right; otherwise
				// rows fill first: top-left, top-right, bottom-left, bottom-right.
				if (mVerticalFirst) {
					pageTranslateX = new int[] { 0, 0, mPaperWidth / 2,
							mPaperWidth / 2 };
					pageTranslateY = new int[] { 0, mPaperHeight / 2, 0,
							mPaperHeight / 2 };
				} else {
					pageTranslateX = new int[] { 0, mPaperWidth / 2, 0,
							mPaperWidth / 2 };
					pageTranslateY = new int[] { 0, 0, mPaperHeight / 2,
							mPaperHeight / 2 };
				}

				canvas.translate(pageTranslateX[mCurrPage],
						pageTranslateY[mCurrPage]);
			}
		}
	}

	/**
	 * Moves the origin so the rotated sheet lands inside the bitmap; for 90 on 600x800,
	 * translate(800,0) then rotate maps (x,y) to (800-y,x), within 800x600. At 0 degrees the
	 * canvas is left unchanged.
	 */
	private void rotateCanvas(Canvas canvas, int printWidth, int printHeight,
			int rotateDegree) {
		switch (rotateDegree) {
		case 180:
			canvas.translate(printWidth, printHeight);
			canvas.rotate(180);
			break;
		case 90:
			canvas.translate(printHeight, 0);
			canvas.rotate(90);
			break;
		case 270:
			canvas.translate(0, printWidth);
			canvas.rotate(-90);
			break;
		}
	}
}
