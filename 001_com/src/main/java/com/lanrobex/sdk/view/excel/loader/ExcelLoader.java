/*
 * Presents a spreadsheet as a paged document by driving a TableView. checkEncrypted must run
 * first: it stores the file and sets the format flag that loadFile and stopLoading read. loadFile
 * then starts either the binary or the OOXML loader, and the success callback installs the
 * workbook and shows a sheet on the main looper. Navigation pages are sheets, numbered from 1.
 * Printing instead cuts the current sheet into blocks of rows and columns, each sized to the type
 * area, and scales a chosen block onto the paper canvas; the remaining view calls mostly pass
 * straight to the TableView.
 */
package com.lanrobex.sdk.view.excel.loader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.PageClickListener;
import com.lanrobex.office.compound.olivefs.filesystem.OliveFSFileSystem;
import com.lanrobex.office.crypto.ooxml.OOXMLSimpleDecrypter;
import com.lanrobex.office.view.ViewScrollListener;
import com.lanrobex.olereader.OleReader;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.InternalCopyListener;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.PageViewController;
import com.lanrobex.sdk.WorkBookViewController;
import com.lanrobex.sdk.beta.AbstractDocumentViewController;
import com.lanrobex.sdk.beta.PrintListener;
import com.lanrobex.sdk.view.excel.document.ExcelDocumentLoader;
import com.lanrobex.sdk.view.excel.document.XlsxDocumentLoader;
import com.lanrobex.sdk.view.excel.util.TempFilesPackage;
import com.lanrobex.sdk.view.excel.view.TableView;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ExcelLoader extends AbstractDocumentViewController implements
		WorkBookViewController {

	public ExcelLoader(Context context, TableView tableview) {
		this.tableview = tableview;
		// Temporary files go under the context's cache directory and are handed to every workbook
		// parse and loader this class creates.
		tempFiles = new TempFilesPackage(context.getCacheDir());
		isExcel2007 = false;
	}

	private HSSFWorkbook workbook = null;
	private TableView tableview = null;
	private File excelFile = null;
	private int lastActiveSheetNum = 0;
	/**
	 * Stays A4 until setPrintCut replaces it, so page counts and drawing use A4 geometry by
	 * default.
	 */
	private CutParams mCutParams = CutParams.A4;
	private TempFilesPackage tempFiles;
	/**
	 * True means the file is handled as an OOXML package. It is set only by checkEncrypted and
	 * read by loadFile and stopLoading, so a new file needs a new checkEncrypted call.
	 */
	private boolean isExcel2007;

	@Override
	public boolean checkEncrypted(File excelFile) throws IOException {
		// Keeping the file here is what lets loadFile work later, since loadFile has no file
		// parameter of its own.
		this.excelFile = excelFile;
		final String excelFilePath = this.excelFile.getAbsolutePath();

		
		isExcel2007 = false;
		try {
			OleReader test = OleReader.open(excelFilePath);
			// The file counts as binary only if OleReader opens it and lists a "Workbook" stream.
			// Any IOException from opening or listing sends it down the OOXML path instead.
			isExcel2007 = !test.listFiles().containsKey("Workbook");
			test.close();
		} catch (IOException e) {
			// no workbook file
			isExcel2007 = true;
		}

		if (excelFilePath != null) {
			if (!isExcel2007) {
				try {
					InputStream in = new FileInputStream(excelFile);
					OliveFSFileSystem ofs = new OliveFSFileSystem(in);
					HSSFWorkbook workbook = new HSSFWorkbook(ofs.getRoot(),
							true, tempFiles, true);
					// The binary workbook is parsed here only to ask whether it is encrypted. If
					// parsing throws anything, the error is logged and control falls through to
					// return false.
					return workbook.checkEncrypted();
				} catch (Throwable e) {
					// Not Office 2007 under, details check on load
					DebugConfig.w(e);
					System.gc();
				}
			} else {
				// Office 2007
				return OOXMLSimpleDecrypter.isEncrypted(excelFile);
			}
		}

		// Reached only when the binary parse failed, so a broken binary file reports "not
		// encrypted" and its real error appears during loading.
		return false;
	}

	/**
	 * Called only from the posted runnable in loadFile, so the field is written on the main
	 * thread.
	 */
	private void setWorkbook(HSSFWorkbook workbook) {
		this.workbook = workbook;
	}

	/**
	 * load webook and show the first sheet
	 */
	@Override
	public void loadFile(String password,
			final LoadListener listener) {
		// The loaders are started with start() and stopped with interrupt(), so this callback can
		// arrive on another thread. That is why success is re-posted to the main looper.
		IOnLoadSuccessListener onLoadSuccessListener = new IOnLoadSuccessListener() {

			@Override
			public void onLoadSuccess(final HSSFWorkbook workbook) {
				
				Handler h = new Handler(Looper.getMainLooper());
				h.post(new Runnable() {

					@Override
					public void run() {
						setWorkbook(workbook);
						// lastActiveSheetNum is only ever 0 here, so a fresh load always shows the
						// first sheet.
						changeSheet(lastActiveSheetNum);
						if (listener != null && workbook != null) {
							listener.onDocumentLoaded();
						}
					}
				});
			}

			@Override
			public void onLoadFail() {
				if (listener != null) {
					// Failure is reported as "load cancel" with no throwable, on whatever thread
					// called onLoadFail.
					listener.onError("load cancel", null);
				}
			}
		};
		// excelFile is set only by checkEncrypted; if that never ran, this dereference throws.
		final String excelFilePath = this.excelFile.getAbsolutePath();

		
		if (excelFilePath != null) {
			if (!isExcel2007) {
				// The password goes to the loader unchanged. The loader gets both the client
				// listener and the success callback defined above.
				xlsLoader = new ExcelDocumentLoader(excelFilePath, password,
						listener, onLoadSuccessListener, tempFiles);
				xlsLoader.start();
			} else {
				xlsxLoader = new XlsxDocumentLoader(excelFilePath, password,
						listener, onLoadSuccessListener, tempFiles);
				xlsxLoader.start();
			}

		}
	}

	/**
	 * Kept so stopLoading can interrupt the running loader; only the one matching the current
	 * format flag is used.
	 */
	ExcelDocumentLoader xlsLoader;
	
	XlsxDocumentLoader xlsxLoader;
	
	@Override
	public void stopLoading() {
		if (!isExcel2007) {
			if (xlsLoader != null) {
				xlsLoader.interrupt();
			}
		} else {
			if (xlsxLoader != null) {
				xlsxLoader.interrupt();
			}
		}
		
	}

	/**
	 * change the active sheet of webookView
	 */
	@Override
	public void changeSheet(int sheetnum) {
		// Throws until a load has delivered a workbook, so navigation calls made before
		// onDocumentLoaded fail here.
		if (workbook == null) {
			throw new ExcelIlegalStateException(
					"Method \"openExcelFile\" not called before or failed");
		}
		tableview.setSheet(sheetnum, workbook);
		// Selection mode is switched off on every sheet change, including the first display after
		// loading.
		tableview.setSelectionMode(false);
	}

	@Override
	public boolean isSheetHidden(int sheetIndex) {
		// Unlike changeSheet, this returns false instead of throwing when nothing is loaded. Both
		// hidden and very-hidden sheets count as hidden.
		if (workbook != null) {
			return (workbook.isSheetHidden(sheetIndex) || workbook
					.isSheetVeryHidden(sheetIndex));
		}
		return false;
	}

	/**
	 * get names of sheets
	 */
	@Override
	public ArrayList<String> getSheetsName() {
		if (workbook == null) {
			throw new ExcelIlegalStateException(
					"Method \"loadExcelFile\" not called before or failed");
		}

		return workbook.getSheetsName();
	}

	/**
	 * Page geometry in the same units as TableView column and row positions, since the cutting
	 * code compares type-area sizes directly with getColumnX and getRowY differences.
	 */
	private static class CutParams {

		CutParams(int typeAreaWidth, int typeAreaHeight, Rect margins) {
			this.typeAreaWidth = typeAreaWidth;
			this.typeAreaHeight = typeAreaHeight;
			this.margins = margins == null ? new Rect() : margins;
			this.width = this.margins.left + typeAreaWidth + this.margins.right;
			this.height = this.margins.top + typeAreaHeight + this.margins.bottom;
			// For A4: width 75+721+75 = 871, height 80+1073+80 = 1233, so aspectRatio is about
			// 0.706. Margins are included in this ratio.
			this.aspectRatio = 1.0f * width / height;
		}

		final int typeAreaWidth;
		final int typeAreaHeight;
		final int width;
		final int height;
		final Rect margins;
		final float aspectRatio;

		private static final CutParams A4 = new CutParams(721, 1073, new Rect(75, 80, 75, 80));
	}

	@Override
	protected String getSuffix(boolean isXFormat) {
		return isXFormat ? ".xlsx" : ".xls";
	}

	@Override
	public void setPrintCut(int typeAreaWidth, int typeAreaHeight, Rect margins) {
		// Non-positive sizes are rejected; a null margin becomes an empty Rect, so the page then
		// equals the type area.
		if (typeAreaWidth <= 0 || typeAreaHeight <= 0) {
			throw new IllegalArgumentException("type area size must > 0");
		}

		if (margins == null) {
			margins = new Rect();
		}

		mCutParams = new CutParams(typeAreaWidth,typeAreaHeight, margins);
	}

	/**
	 * One screen page
	 */
	private static class PrintPageInfo {
		
		/**
		 * All four indexes are zero-based and inclusive.
		 */
		final int firstRowIndex;

		final int firstColIndex;

		final int lastRowIndex;

		final int lastColIndex;

		PrintPageInfo(int firstRowIndex, int firstColIndex, int lastRowIndex, int lastColIndex) {
			this.firstRowIndex = firstRowIndex;
			this.firstColIndex = firstColIndex;
			this.lastRowIndex = lastRowIndex;
			this.lastColIndex = lastColIndex;
		}
	}

	/**
	 * In fact, current sheet will be cut into multiple pages. This function gives detail of each page
	 * 
	 * @return the non-blank pages of the current sheet
	 */
	private List<PrintPageInfo> cutSheetIntoPrintPages() {
		
		// Tiles are produced column band by column band; within each band, rows run top to bottom.
		// Pages are therefore numbered down first, then across.
		int[] maxRowCol = tableview.getMaxNonBlankRowColIndexes(true);
		final int maxRowIndex = maxRowCol[0];
		final int maxColIndex = maxRowCol[1];
		
		final int cwArr[] = tableview.computeDefaultCWArr();
		final int rhArr[] = tableview.computeDefaultRHArr();

		final int typeAreaWidth = mCutParams.typeAreaWidth;
		final int typeAreaHeight = mCutParams.typeAreaHeight;

		final List<PrintPageInfo> pages = new ArrayList<PrintPageInfo>();

		for (int firstColIndex = 0; firstColIndex <= maxColIndex;) {
			int startX = tableview.getColumnX(firstColIndex, cwArr);

			// 超出一页的最大列宽度

			int lastColIndex = firstColIndex;
			// The loop stops at the last used column, or when columns first..last+1 would be wider
			// than the type area. Example: columns 300 wide against 721 gives 600 for two columns,
			// which fits, then 900 for three, which does not, so the band holds two. A band always
			// has at least one column, even one wider than the type area.
			for (; ; lastColIndex++) {
				// 2 the acutual end col index of current printPage
				if (lastColIndex >= maxColIndex)
					break;

				// 3 out of the max width of tp
				int endX = tableview.getColumnX(lastColIndex + 2, cwArr);
				int w = endX - startX;
				if (w > typeAreaWidth)
					break;
			}

			for (int firstRowIndex = 0; firstRowIndex <= maxRowIndex;) {
				int startY = tableview.getRowY(firstRowIndex, rhArr);

				int lastRowIndex = firstRowIndex;
				// Row bands grow by the same rule, measuring row heights against the type-area
				// height.
				for (; ; lastRowIndex++) {
					if (lastRowIndex >= maxRowIndex)
						break;

					int h = tableview.getRowY(lastRowIndex + 2, rhArr) - startY;
					if (h > typeAreaHeight)
						break;
				}

				// check all blank
				boolean allBlank = true;

				// A block becomes a page only if at least one of its cells is not blank, so empty
				// regions of the sheet are skipped without using up page numbers.
				for (int row = firstRowIndex; row <= lastRowIndex; row++) {
					for (int col = firstColIndex; col <= lastColIndex; col++) {
						if (!tableview.isCellBlank(row, col)) {
							allBlank = false;
							break;
						}
					}
				}

				if (!allBlank) {
					pages.add(new PrintPageInfo(firstRowIndex, firstColIndex, lastRowIndex, lastColIndex));
				}

				// Bands never overlap: each new one starts right after the last index of the
				// previous one.
				firstRowIndex = lastRowIndex + 1;
			}

			firstColIndex = lastColIndex + 1;
		}

		return pages;
	}

	@Override
	public int getPrintPageCount() {
		// The sheet is re-cut on every call, so the count follows the current sheet and current
		// cut parameters.
		List<PrintPageInfo> t = cutSheetIntoPrintPages();
		return t.size();
	}

	@Override
	public float getPrintPageAspectRatio(int pageNum1Based) {
		// Every page shares one ratio, taken from the cut parameters rather than from the page's
		// own content.
		return mCutParams.aspectRatio;
	}

	@Override
	public void printPage(Canvas canvas, int pageNum1Based, int widthPx, int heightPx) {
		List<PrintPageInfo> pages = cutSheetIntoPrintPages();
		// pageNum1Based is 1-based; a value outside 1..count makes List.get throw.
		PrintPageInfo ppi = pages.get(pageNum1Based - 1);

		float tx = 0;
		float ty = 0;

		float paperAspectRatio = 1.0f * widthPx / heightPx;

		float tvAspectRatio = 1.0f * mCutParams.width / mCutParams.height;

		float scale;

		// When the paper is relatively wider, the page is fitted to its height and centred
		// horizontally; otherwise it is fitted to its width and centred vertically. Example:
		// 1000x1000 paper against A4 (0.706) gives scale 1000/1233 ≈ 0.811, drawn width ≈ 706, tx
		// ≈ 147.
		if (paperAspectRatio > tvAspectRatio) {
			scale = (float) heightPx / mCutParams.height;
			tx = (widthPx - mCutParams.width * scale) / 2.0f;
		} else {
			scale = (float) widthPx / mCutParams.width;
			ty = (heightPx - mCutParams.height * scale) / 2.0f;
		}

		// Order matters. Centering is in paper pixels and comes before scaling. The margin offset
		// comes after scaling, so margins shrink or grow with the page.
		canvas.translate(tx, ty);
		canvas.scale(scale, scale);
		canvas.translate(mCutParams.margins.left, mCutParams.margins.top);
		// The clip reaches one unit past the type area on each side, so strokes lying on its edges
		// are not cut off.
		canvas.clipRect(-1, -1, mCutParams.typeAreaWidth + 1, mCutParams.typeAreaHeight + 1);
		tableview.drawCellsAtOrigin(canvas, ppi.firstRowIndex, ppi.firstColIndex, ppi.lastRowIndex, ppi.lastColIndex);
	}

	@Override
	public void scrollBy(int x, int y) {
		tableview.scrollBy(x, y);
	}

	@Override
	public int getCurrentPage() {
		// The TableView's sheet index is zero-based; pages here are one-based.
		return tableview.getSheetIndex() + 1;
	}

	@Override
	public int getPageCount() {
		// Counts sheets from the loaded workbook, so it is only usable after a load has succeeded.
		return workbook.get_sheets().size();
	}


	@Override
	public void zoomIn() {
		tableview.zoomIn();

	}

	@Override
	public void zoomOut() {
		tableview.zoomOut();
	}

	/**
	 * All four scroll queries report 0, and the goTo and scrollTo methods below do nothing.
	 * Scrolling happens only through scrollBy into the TableView.
	 */
	@Override
	public int getScrollX() {
		return 0;
	}

	@Override
	public int getScrollY() {
		return 0;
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
	public void goToTop() {

	}

	@Override
	public void goToBottom() {

	}

	@Override
	public void scrollTo(int x, int y, boolean animate) {
	}

	@Override
	public void setPinchZoomEnabled(boolean enable) {

	}

	@Override
	public boolean prevPage() {
		int sheetIndex = tableview.getSheetIndex();

		// On the first sheet this returns false and leaves the view unchanged.
		if (sheetIndex > 0) {
			--sheetIndex;
			changeSheet(sheetIndex);
			return true;
		}
		return false;
	}

	@Override
	public boolean nextPage() {
		int sheetIndex = tableview.getSheetIndex();

		int sheetCount = workbook.get_sheets().size();

		// On the last sheet this returns false; the sheet count comes from the workbook, so a
		// workbook must be loaded.
		if (sheetIndex < sheetCount - 1) {
			++sheetIndex;
			changeSheet(sheetIndex);
			return true;
		}

		return false;
	}

	@Override
	public boolean gotoPage(int pageNum) {
		int sheetIndex = pageNum - 1;
		int sheetCount = workbook.get_sheets().size();
		// Converts the 1-based page to a sheet index; values outside the sheet range return false
		// without changing sheets.
		if (sheetIndex >= 0 && sheetIndex < sheetCount) {
			changeSheet(sheetIndex);
			return true;
		}

		return false;
	}

	/**
	 * Inner PageChangedListener object cache
	 */
	private PageViewController.PageChangedListener listener;

	@Override
	public PageViewController.PageChangedListener setPageChangedListener(PageViewController.PageChangedListener listener) {

		// Returns the previous listener so the caller can restore or chain it.
		PageViewController.PageChangedListener old = this.listener;

		this.listener = listener;

		// reset listener, make sheetChanged didn't call anymore.
		if (this.listener == null) {
			tableview.setTableViewListener(null);
		} else {
			// retouch listener sheetChanged
			tableview.setTableViewListener(new TableView.TableViewListener() {

				@Override
				public void onModified() {

				}

				@Override
				public void sheetChanged(int newSheetIndex) { // 0-index
					// The field is read at callback time, so replacing the listener takes effect
					// without re-registering. Exceptions from client code are swallowed and do not
					// reach the TableView.
					if (ExcelLoader.this.listener != null) {
						try {
							ExcelLoader.this.listener.onPageChanged(newSheetIndex + 1); // 1-index
						} catch (Exception e) {
						}
					}
				}

				@Override
				public void sheetRenamed(String sheetName) {

				}

				@Override
				public void sheetDeleted(int deletedSheetIndex) {

				}

				@Override
				public void activeChartDeleted() {

				}

				@Override
				public void chartInserted(int newChartIndex) {

				}

				@Override
				public void handleError(Throwable e) {

				}
			});
		}

		return old;
	}

	@Override
	public void setPageScrollListener(final DocumentViewController.PageScrollListener scrollListener) {

		if (scrollListener == null) {
			tableview.setScrollListener(null);
		} else {
			tableview.setScrollListener(new ViewScrollListener() {

				@Override
				public void postViewScrolled(final boolean isFinished) {
					// Posting through the view delivers the scroll notification on its UI thread,
					// with isFinished captured from the scroll event.
					tableview.post(new Runnable() {

						@Override
						public void run() {
							scrollListener.onPageScolled(isFinished);

						}
					});

				}
			});
		}
	}

	@Override
	public void setPageScaleListener(DocumentViewController.PageScaleListener scaleListener) {
		this.tableview.setPageScaleListener(scaleListener);
	}

	@Override
	public void setBackgroundColor(int color) {
		tableview.setBackgroundColor(color);
	}

	@Override
	public String getSelectionText() {
		return tableview.getCopyText().toString();
	}

	@Override
	public InternalCopyListener setInternalCopyListener(InternalCopyListener listener) {
		return tableview.setInternalCopyListener(listener);
	}

	@Override
	public void setPageClickListener(PageClickListener clickListener) {
		tableview.setPageClickListener(clickListener);
	}

	/**
	 * Contract between the document loaders and this class: success hands over the parsed
	 * workbook, and failure carries no detail.
	 */
	public interface IOnLoadSuccessListener {
		public void onLoadSuccess(HSSFWorkbook workbook);

		void onLoadFail();
	}

	/**
	 * override printPageAsImages
	 */
	@Override
	public void printPageAsImages(List<Integer> pageNumbers, int paperWidth,
			int paperHeight, int multiPages, boolean verticalFirst,
			int rotateDegrees, File imageOutputDir, String format,
			PrintListener pl) throws IOException {
		// Passes every argument to the inherited implementation unchanged; that implementation can
		// use the page count, aspect ratio and printPage defined above.
		super.printPageAsImages(pageNumbers, paperWidth,
				paperHeight, multiPages, verticalFirst,
				rotateDegrees, imageOutputDir, format,
				pl);
	}

}
