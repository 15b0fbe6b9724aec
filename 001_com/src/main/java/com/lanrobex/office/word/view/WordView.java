/*
 * Declares the contract for a document view: loading and saving files with progress listeners,
 * scrolling, fling and zoom, selection and editing over position ranges, bookmarks, undo/redo,
 * shapes and printing. Each WordOperationStatus constant is bound to a WhichStatus, and it turns
 * that binding into a WordViewStatus object for a given view through the shared status factory.
 * Listener interfaces carry results back to the host: motion and selection changes, vertical
 * scroll changes, copies, and load and save outcomes. A default ClientNotifier ignores scroll
 * notices and prints scale begin and end to standard output.
 */
package com.lanrobex.office.word.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.status.WordViewStatus;
import com.lanrobex.office.word.status.WordViewStatus.WordViewStatusFactory;
import com.lanrobex.office.word.status.WordViewStatus.WordViewStatusFactory.WhichStatus;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.util.EnumSet;

public interface WordView {
	/**
	 * Each constant carries exactly one WhichStatus. Callers switch the view's mode with a
	 * constant rather than building status objects themselves.
	 */
	enum WordOperationStatus {
		Normal(WhichStatus.Normal),
		ScaleBegin(WhichStatus.ScaleBegin),
		Scale(WhichStatus.Scale),
		ScaleEndRendPendding(WhichStatus.ScaleEndRendPendding),
		SelectDocText(WhichStatus.SelectDocText),
		SelectShape(WhichStatus.SelectShape),
		EditShapeText(WhichStatus.EditShapeText),
		DraggingCursorIndicatorStatus(WhichStatus.DraggingCursorIndicator),
		DraggingSelectionStartStatus(WhichStatus.DraggingSelectionStart),
		DraggingSelectionEndStatus(WhichStatus.DraggingSelectionEnd), 
		DragginShapeImageStatus(WhichStatus.DragginShapeImage);
		private WhichStatus which;
		WordOperationStatus(WhichStatus whichStatusForBind) {
			this.which = whichStatusForBind;
		}
		
		/**
		 * The handler depends on both the bound WhichStatus and the view passed in, because the
		 * factory receives the view along with the constant.
		 */
		public WordViewStatus wordViewStatus(WordViewImplBase v) {
			WordViewStatusFactory factory = WordViewStatusFactory.instance();
			return factory.getWordViewStatus(v, which);
		}
	}
	enum WordLayoutPhase {
		Normal, LayoutPlainText, LayoutFloatable, ReLayoutAll
	}

	void insertImage(int pos, Uri uri);

	void insertImage(Uri uri);

	void zoomIn();

	void zoomOut();

	boolean canZoomIn();

	boolean canZoomOut();

	int getScrollX();

	int getScrollY();

	int getMaxScrollX();

	int getMaxScrollY();

	void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY);

	void scrollTo(int x, int y, boolean isVertical);

	void scrollBy(int dx, int dy, boolean isVertical);

	int getLayoutWidth(boolean toScreen);

	void invalidate();

	int getSelectionStart();

	int getSelectionEnd();

	boolean isDocumentDirty();

	WordDoc getWordDoc();

	void loadFile(File file, TempFilesPackage tmpPkg, Recognizer.Format format, String password, LoadListener listener);

	void saveMemory();

	void save(SaveListener saveListener);

	void saveAs(File file, Recognizer.Format toFormat, SaveListener saveListener);

	void captureSnapshot(Bitmap target);

	void destroy();

	View asView();

	Context getContext();

	void toggleSoftInput();

	void setMotionListener(MotionListener listener);

	void setVerticalScrollChangeListener(VerticalScrollChangeListener listener);

	void goToBookmark(String bookmarkName);

	void printPage(Canvas canvas, int index, int pageWidth, int pageHeight);

	public interface MotionListener {
		void onTouchDown(MotionEvent e);

		void onSelectionChanged(int start, int end);

		/**
		 * cp is a document position. The set can name several kinds of content found at that
		 * position at once, for example a hyperlink that also has comments.
		 */
		void onInteractiveContentsClicked(int cp, EnumSet<InteractiveContent> contents);

		void onEditCommandExecuted(int editorType, int commandId);

		void onVoiceInputResult(String voiceInputResult);
	}

	public interface VerticalScrollChangeListener {
		void onVerticalScrollChanged(int scrollY);

		void onVerticalScrollRangeChanged(int scrollRange);
	}

	enum InteractiveContent {
		HYPERLINK, COMMENTS, FOOT_NOTE, END_NOTE, FORMAT_REVISION
	}

	/**
	 * begin and end are character positions in the same space as getSelectionStart and
	 * getSelectionEnd. The input connection relies on this when it deletes the range from pos
	 * minus a length up to pos.
	 */
	void copy(int begin, int end);

	void delete(int begin, int end);

	FontFormatSet getFontFormats(int begin, int end);

	ParagraphFormatSet getParagraphFormats(int begin, int end);

	void formatFontStyle(int begin, int end, FontFormatSet fontFormat);

	void formatParagraphStyle(int begin, int end, ParagraphFormatSet paraFormat);

	public void increaseIndent(int begin, int end);

	public void toggleListItem(int begin, int end, boolean isOrderedList);

	String getPlainText(int begin, int end);

	void insertPlainText(int pos, String plainText);

	void insertPlainText(String plainText);

	void insertHyperlink(String hyperlink, String text);

	void editHyperlink(int begin, String hyperlink);

	void setRevisingStyle(RevisingStyle revisingStyle);

	void cutSelectionIfNotEmpty();

	void paste();

	void requestSelectionOnScreen();

	void select(int selStart, int selEnd);

	/**
	 * Picks the range around the given position, rather than taking an explicit range the way
	 * select does.
	 */
	void selectSurroundingText(int cp);

	// ////////////////////// Bookmarks ////////////////////////////
	void insertBookmark(int begin, int end, String bookmarkName);

	void deleteBookmark(String bookmarkName);

	// ////////////////////// Undo/Redo ////////////////////////////
	void undo();

	void redo();

	// ////////////////////// Geometry ////////////////////////////
	void insertGeometry(String shapeType, Geometry geo);

	// ////////////////////// copy ////////////////////////////
	public interface CopyListener {
		void onCopy(String pasteText);
	}

	void setCopyListener(CopyListener copyListener);

	enum RevisingStyle {
		FinalStat, OriginalStat, OriginalShowReviStat, FinalShowReviStat
	}

	public void setDisplayMode(DisplayMode mode);

	public enum DisplayMode {
		NORMAL, GREEN, NIGHT;
	}

	public interface LoadListener {
		void onLoadProgressChanged(int progress);

		void onLoadFinished();

		void onLoadError(String description, Throwable t);

		/**
		 * The loader asks this during loading, so the listener decides whether recovery is
		 * attempted.
		 */
		boolean needsRecovery();

		void onWrongPassword();

		void onLoadCancelled();
	}

	public interface SaveListener {
		void onSaveProgressChanged(int progress);

		void onSaveFinished();

		void onSaveCancelled();

		void onSaveError(String description, Throwable t);
	}

	/**
	 * As an interface field this is implicitly public, static and final, so every implementation
	 * shares one instance. Scale begin and the final factor are printed, while scroll notices are
	 * dropped.
	 */
	ClientNotifier defaultClientNotifier = new ClientNotifier() {

		@Override
		public void postViewScrolled(boolean isVertical) {}

		@Override
		public void postViewScaleBegin() {
			System.out.println("postViewScaleBegin");
		}

		@Override
		public void postViewScaleEnd(float scaleFactor) {
			System.out.println("postViewScaleEnd:" + scaleFactor);
		}
	};

	public interface ClientNotifier {
		public void postViewScrolled(boolean isVertical);

		public void postViewScaleBegin();

		public void postViewScaleEnd(float scaleFactor);
	}

}
