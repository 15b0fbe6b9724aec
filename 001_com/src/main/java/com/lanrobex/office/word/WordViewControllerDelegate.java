/*
 * Implements the word-document controller API by wrapping a WordViewImpl built in the constructor
 * and forwarding most calls to it. The constructor installs callbacks on the view that relay copy,
 * edit, selection, scale and scroll events to whichever client listener fields are set when the
 * event fires, so listeners can be replaced at any time. Loading takes two steps: checkEncrypted
 * detects the format and stores the file and format in fields, and loadFile then reads those
 * fields, so checkEncrypted must run first. Saving, span styling, dirty checks, change listening
 * and undo/redo first check WordConfig.isReadOnly() and throw UnsupportedOperationException in
 * read-only mode.
 */
package com.lanrobex.office.word;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanrobex.office.PageClickListener;
import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.util.FUtils;
import com.lanrobex.office.word.util.OliveFSCache;
import com.lanrobex.office.word.view.FontFormatSet;
import com.lanrobex.office.word.view.WordView;
import com.lanrobex.office.word.view.WordViewImpl;
import com.lanrobex.sdk.DocumentChangeListener;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.InternalCopyListener;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.SelectionListener;
import com.lanrobex.sdk.WordViewController;
import com.lanrobex.sdk.beta.AbstractDocumentViewController;
import com.lanrobex.sdk.beta.WordCommentListener;
import com.lanrobex.sdk.beta.WordDocumentStatistics;
import com.lanrobex.sdk.beta.WordHyperlinkListener;
import com.lanrobex.sdk.beta.WordNoteListener;
import com.lanrobex.sdk.beta.WordViewBetaController;
import com.lanrobex.tempFiles.TempFilesManager;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.io.IOException;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import com.google.common.base.Preconditions;

import proguard.annotation.Keep;

public class WordViewControllerDelegate extends AbstractDocumentViewController implements WordViewController,
		WordViewBetaController {

	/**
	 * Format detected by checkEncrypted and handed to the view in loadFile; it is null until
	 * checkEncrypted has run.
	 */
	private Recognizer.Format format;
	/**
	 * File recorded by checkEncrypted and loaded later by loadFile.
	 */
	private File file;

	/**
	 * The one view every call forwards to; it is assigned only in the constructor.
	 */
	private WordViewImpl wordView;
	/**
	 * Client listeners are read by the view callbacks at event time; a null field means that event
	 * is dropped.
	 */
	private InternalCopyListener copyListener;
	private SelectionListener selectionListener;
	private PageClickListener clickListener;
	private DocumentViewController.PageScrollListener scrollListener;
	private DocumentViewController.PageScaleListener scaleListener;
	private DocumentChangeListener documentChangeListener;

	@Keep
	public WordViewControllerDelegate(Context context, AttributeSet attrs, Map<String, String> data) {
		wordView = new WordViewImpl(context, data);

		// Copied text is passed on unchanged, but only while a copy listener is set.
		wordView.setCopyListener(new WordView.CopyListener() {
			@Override
			public void onCopy(String text) {
				if (copyListener != null) {
					copyListener.onCopy(text);
				}
			}
		});

		// Undo and redo stack sizes are not forwarded; the client only learns that a change
		// happened. Clicks on interactive content, touch-down and voice input are ignored.
		wordView.setMotionListener(new WordView.MotionListener() {

			@Override
			public void onEditCommandExecuted(int undoStackSize, int redoStackSize) {
				if (documentChangeListener != null) {
					documentChangeListener.onDocumentChanged();
				}
			}

			@Override
			public void onInteractiveContentsClicked(int where, EnumSet<WordView.InteractiveContent> contents) {
			}

			@Override
			public void onSelectionChanged(int start, int end) {
				if (selectionListener != null) {
					selectionListener.onSelectionChanged();
				}
			}

			@Override
			public void onTouchDown(MotionEvent e) {
			}

			@Override
			public void onVoiceInputResult(String text) {
			}

		});

		// Scale-begin is ignored; scale-end and scroll events are delivered to the client through
		// the view's message queue.
		wordView.setClientNotifier(new WordView.ClientNotifier() {

			@Override
			public void postViewScaleBegin() {

			}

			@Override
			public void postViewScaleEnd(float scaleFactor) {
				// The listener is copied into a final local, so the posted Runnable calls the
				// listener that was set when scaling ended, even if setPageScaleListener replaces
				// the field before the Runnable runs.
				final DocumentViewController.PageScaleListener listener = scaleListener;
				if (listener != null) {
					wordView.post(new Runnable() {

						@Override
						public void run() {
							listener.onPageScaleChanged();
						}
					});
				}

			}

			@Override
			public void postViewScrolled(boolean viewMayNeedNewImages) {
				// The viewMayNeedNewImages flag is not forwarded; the client receives true on
				// every scroll.
				final DocumentViewController.PageScrollListener listener = scrollListener;
				if (listener != null) {
					wordView.post(new Runnable() {

						@Override
						public void run() {
							listener.onPageScolled(true);
						}
					});
				}
			}
		});
	}

	public View asView() {
		return wordView;
	}

	@Override
	public boolean checkEncrypted(File file) throws IOException {
		OliveFSCache.getInstance().clear();
		// The detected format is kept for loadFile, and the encryption check itself is done by
		// FUtils using that format.
		format = Recognizer.recognizeFormat(file);
		this.file = file;
		return FUtils.checkEncrypted(this.file, format);
	}

	@Override
	public void loadFile(String password, final LoadListener listener) {
		// A new temp-file package under the app's cache directory is created for each load and
		// handed to the view.
		TempFilesPackage temp = TempFilesManager.createTempFilesPackage(wordView.getContext().getCacheDir()
				.getAbsolutePath());

		// Adapts the view's load callbacks to the client LoadListener, which must be non-null.
		// needsRecovery answers false, and cancellation is not reported to the client.
		wordView.loadFile(file, temp, format, password, new WordView.LoadListener() {

			@Override
			public boolean needsRecovery() {
				return false;
			}

			@Override
			public void onLoadProgressChanged(int progress) {
				listener.onProgressChanged(progress);
			}

			@Override
			public void onLoadFinished() {
				listener.onDocumentLoaded();
			}

			@Override
			public void onLoadCancelled() {
			}

			@Override
			public void onWrongPassword() {
				listener.onWrongPassword();
			}

			@Override
			public void onLoadError(String message, Throwable e) {
				listener.onError(message, e);
			}
		});
	}

	@Override
	public void stopLoading() {
		// Stopping a load calls the same wordView.destroy() that destory uses.
		wordView.destroy();
	}

	@Override
	public int getPrintPageCount() {
		// Printing is not offered by this controller; each of the three print methods throws
		// UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

	@Override
	public float getPrintPageAspectRatio(int pageIndex) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void printPage(Canvas canvas, int pageIndex, int contentWidth, int contentHeight) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setPinchZoomEnabled(boolean enabled) {
		// do nothing.
	}

	@Override
	public void zoomIn() {
		// Guarded by canZoomIn, so a call at the zoom limit does nothing; zoomOut is guarded the
		// same way.
		if (wordView.canZoomIn()) {
			wordView.zoomIn();
		}
	}

	@Override
	public void zoomOut() {
		if (wordView.canZoomOut()) {
			wordView.zoomOut();
		}

	}

	@Override
	public void goToBottom() {
		// Moves to the end by placing a collapsed selection at the document's end offset. For
		// example, end=1200 gives select(1200, 1200). Nothing happens while getWordDoc() returns
		// null.
		WordDoc wordDoc = wordView.getWordDoc();
		if (wordDoc != null) {
			int end = wordDoc.end();
			wordView.select(end, end);
		}
	}

	@Override
	public void goToTop() {
		// Moves to the top by collapsing the selection at offset 0.
		wordView.select(0, 0);
	}

	@Override
	public int getScrollX() {
		return wordView.getScrollX();
	}

	@Override
	public int getScrollY() {
		return wordView.getScrollY();
	}

	@Override
	public int getMaxScrollX() {
		return wordView.getMaxScrollX();
	}

	@Override
	public int getMaxScrollY() {
		return wordView.getMaxScrollY();
	}

	@Override
	public void scrollTo(int x, int y, boolean instant) {
		// The flag is inverted before it reaches the view: instant=true passes false, and
		// instant=false passes true.
		wordView.scrollTo(x, y, !instant);
	}

	@Override
	public WordDocumentStatistics getDocumentStatistics() {
		return null;
	}

	@Override
	public void search(String patten, boolean matchCase) {
	}

	@Override
	public boolean findNext() {
		return false;
	}

	@Override
	public boolean findPrev() {
		return false;
	}

	@Override
	public void finishSearch() {
	}

	@Override
	public List<String> listBookmarks() {
		// Unlike goToBottom, this does not check getWordDoc() for null, so it needs a loaded
		// document.
		return wordView.getWordDoc().getBookmarkNames();
	}

	@Override
	public void goToBookmark(String bookmarkName) {
		// A null bookmark name is ignored.
		if (bookmarkName != null)
			wordView.goToBookmark(bookmarkName);
	}

	@Override
	public void setHyperlinkListener(WordHyperlinkListener hyperlinkListener) {
	}

	@Override
	public void setNoteListener(WordNoteListener listener) {
	}

	@Override
	public void setCommentListener(WordCommentListener listener) {
	}

	/**
	 * Teardown entry point used by DocumentViewDelegate.destroy().
	 */
	public void destory() {
		wordView.destroy();
	}

	@Override
	public int getSelectionStart() {
		return wordView.getSelectionStart();
	}

	@Override
	public int getSelectionEnd() {
		return wordView.getSelectionEnd();
	}

	@Override
	public String getPlainText(int startIndex, int endIndex) {
		return wordView.getPlainText(startIndex, endIndex);
	}

	@Override
	public void setBackgroundColor(int color) {
		wordView.setBackgroundColor(color);
	}

	@Override
	public InternalCopyListener setInternalCopyListener(InternalCopyListener wordInternalCopyListener) {
		// Returns the listener being replaced so the caller can restore it; passing null stops
		// copy events from being relayed.
		InternalCopyListener old = this.copyListener;
		this.copyListener = wordInternalCopyListener;
		return old;
	}

	@Override
	public SelectionListener setSelectionListener(SelectionListener selectionListener) {
		// Same swap-and-return-old pattern as the copy listener.
		SelectionListener old = this.selectionListener;
		this.selectionListener = selectionListener;
		return old;
	}

	@Override
	public boolean setSelection(int selStartPos, int selEndPos) {
		// Returns true whatever the view does with the offsets.
		wordView.select(selStartPos, selEndPos);
		return true;
	}

	@Override
	public void setPageScrollListener(DocumentViewController.PageScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	public void setPageClickListener(PageClickListener pageClickListener) {
		this.clickListener = pageClickListener;
		if (wordView != null) {
			wordView.setPageClickListener(pageClickListener);
		}
	}

	@Override
	public void setPageScaleListener(DocumentViewController.PageScaleListener listener) {
		this.scaleListener = listener;
	}

	@Override
	public void setRevisingStyle(WordViewController.RevisingStyle revisingStyle) {
		// Maps each SDK revising style to the view's constant of the same name; any other value
		// leaves the style unchanged. A null argument throws NullPointerException at the switch.
		switch (revisingStyle) {
		case FinalStat:
			wordView.setRevisingStyle(com.lanrobex.office.word.view.WordView.RevisingStyle.FinalStat);
			break;
		case OriginalStat:
			wordView.setRevisingStyle(com.lanrobex.office.word.view.WordView.RevisingStyle.OriginalStat);
			break;
		case OriginalShowReviStat:
			wordView
					.setRevisingStyle(com.lanrobex.office.word.view.WordView.RevisingStyle.OriginalShowReviStat);
			break;
		default:
			break;
		}
	}

	@Override
	public void save(final WordViewController.SaveListener listener) {
		// The listener check runs before the read-only check, so a null listener fails with
		// NullPointerException even in read-only mode.
		Preconditions.checkNotNull(listener);
		if (WordConfig.isReadOnly())
			throw new UnsupportedOperationException();
		// Each view save callback is forwarded one-to-one to the client listener.
		wordView.save(new com.lanrobex.office.word.view.WordView.SaveListener() {
			
			@Override
			public void onSaveProgressChanged(int progress) {
				listener.onSaveProgressChanged(progress);
			}
			
			@Override
			public void onSaveFinished() {
				listener.onSaveFinished();
			}
			
			@Override
			public void onSaveError(String message, Throwable e) {
				listener.onSaveError(message, e);
			}
			
			@Override
			public void onSaveCancelled() {
				listener.onSaveCancelled();
			}
		});
	}


	@Override
	public void setSpanStyle(int start, int end, WordViewController.SpanStyle spanStyle) {
		// Only non-null SpanStyle fields are put into the FontFormatSet, so formatFontStyle
		// receives only the attributes the caller set.
		Preconditions.checkNotNull(spanStyle);
		if (WordConfig.isReadOnly())
			throw new UnsupportedOperationException();
		FontFormatSet formatSet = new FontFormatSet();
		if (spanStyle.fontSize != null) {
			formatSet.putInt(FontFormatSet.FormatName.FONT_SIZE, spanStyle.fontSize);
		}
		if (spanStyle.textColor != null) {
			formatSet.putInt(FontFormatSet.FormatName.TEXT_COLOR, spanStyle.textColor);
		}
		if (spanStyle.bold != null) {
			formatSet.putBool(FontFormatSet.FormatName.BOLD, spanStyle.bold);
		}
		if (spanStyle.italic != null) {
			formatSet.putBool(FontFormatSet.FormatName.ITALIC, spanStyle.italic);
		}
		// The underline boolean becomes an underline type: true gives 1 and false gives 0.
		if (spanStyle.underline != null) {
			if (spanStyle.underline) {
				formatSet.putInt(FontFormatSet.FormatName.UNDERLINE_TYPE, 1);
			} else {
				formatSet.putInt(FontFormatSet.FormatName.UNDERLINE_TYPE, 0);
			}
		}
		if (spanStyle.strikethrough != null) {
			formatSet.putBool(FontFormatSet.FormatName.STRIKETHROUGH, spanStyle.strikethrough);
		}

		wordView.formatFontStyle(start, end, formatSet);
	}
	 
	@Override
	public WordViewController.SpanStyle getSpanStyle(int start, int end) {
		// A field stays null when its attribute is missing from the set, and every field stays
		// null when the view returns no set.
		WordViewController.SpanStyle spanStyle = new WordViewController.SpanStyle();
		FontFormatSet set = wordView.getFontFormats(start, end);
		if (set != null) {
			if (set.contains(FontFormatSet.FormatName.FONT_SIZE)) {
				spanStyle.fontSize = set.getInt(FontFormatSet.FormatName.FONT_SIZE);
			}
			if (set.contains(FontFormatSet.FormatName.TEXT_COLOR)) {
				spanStyle.textColor = set.getInt(FontFormatSet.FormatName.TEXT_COLOR);
			}
			if (set.contains(FontFormatSet.FormatName.BOLD)) {
				spanStyle.bold = set.getBool(FontFormatSet.FormatName.BOLD);
			}
			if (set.contains(FontFormatSet.FormatName.ITALIC)) {
				spanStyle.italic = set.getBool(FontFormatSet.FormatName.ITALIC);
			}
			if (set.contains(FontFormatSet.FormatName.UNDERLINE_TYPE)) {
				// Any underline type above 0 reads as true. For example, type 3 gives true and
				// type 0 gives false, so only 0 and 1 survive a round trip through setSpanStyle
				// unchanged.
				spanStyle.underline = set.getInt(FontFormatSet.FormatName.UNDERLINE_TYPE) > 0;
			}
			if (set.contains(FontFormatSet.FormatName.STRIKETHROUGH)) {
				spanStyle.strikethrough = set.getBool(FontFormatSet.FormatName.STRIKETHROUGH);
			}
		}
		return spanStyle;
	}

	@Override
	public boolean isDocumentDirty() {
		if (WordConfig.isReadOnly())
			throw new UnsupportedOperationException();
		return wordView.isDocumentDirty();
	}

	@Override
	public DocumentChangeListener setDocumentChangeListener(DocumentChangeListener listener) {
		if (WordConfig.isReadOnly())
			throw new UnsupportedOperationException();
		// Swaps in the listener that the edit-command callback notifies, and returns the previous
		// one.
		DocumentChangeListener old = this.documentChangeListener;
		this.documentChangeListener = listener;
		return old;
	}

	@Override
	public boolean canUndo() {
		if (WordConfig.isReadOnly())
			throw new UnsupportedOperationException();
		return wordView.canUndo();
	}

	@Override
	public boolean canRedo() {
		if (WordConfig.isReadOnly())
			throw new UnsupportedOperationException();
		return wordView.canRedo();
	}

	@Override
	public boolean undo() {
		// Returns true whether or not there was anything to undo; call canUndo first to find out.
		// redo behaves the same way.
		if (WordConfig.isReadOnly())
			throw new UnsupportedOperationException();
		wordView.undo();
		return true;
	}

	@Override
	public boolean redo() {
		if (WordConfig.isReadOnly())
			throw new UnsupportedOperationException();
		wordView.redo();
		return true;
	}

	@Override
	protected String getSuffix(boolean bXFormat) {
		// Returns ".docx" when bXFormat is true and ".doc" otherwise.
		return bXFormat ? ".docx" : ".doc";
	}
}
