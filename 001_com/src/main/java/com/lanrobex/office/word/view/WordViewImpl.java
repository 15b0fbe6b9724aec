/*
 * Shows an editable word-processing document in an Android view. Loading starts a WordDocLoader
 * and an image loader, and lays out each top-level paragraph or table as the loader reports it.
 * After loading, the view either replays recorded edit commands or opens fresh command writers.
 * Saving runs a WordDocSaver, pausing the image loader and starting a new one however the save
 * ends. Zoom, width and revising-style changes go through render, which remembers the character at
 * the screen centre, relays out on a background task under a spinner dialog, and scrolls that
 * character back to the centre.
 */
package com.lanrobex.office.word.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanrobex.office.exceptions.UnsupportedFileFormatException;
import com.lanrobex.office.exceptions.word.BadImageFormatException;
import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.wio.docmodel.impl.ImageFile;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.compat.ScaleGestureDetectorCompat;
import com.lanrobex.office.word.content.LicenseDrawable;
import com.lanrobex.office.word.entity.HitTarget;
import com.lanrobex.office.word.entity.WordContext;
import com.lanrobex.office.word.resource.ResourceCenter;
import com.lanrobex.office.word.util.FUtils;
import com.lanrobex.office.word.util.Utils;
import com.lanrobex.office.word.view.command.CommandReader;
import com.lanrobex.office.word.view.command.EditCommand;
import com.lanrobex.office.word.widget.SimpleAsyncTask;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Document view for a Word document.
 */
public class WordViewImpl extends WordViewImplBase implements WordView {
	/**
	 * Document loader for this document. Created by
	 * {@link #loadFile(File, TempFilesPackage, Recognizer.Format, String, LoadListener)}.
	 */
	private WordDocLoader documentLoader;

	/**
	 * Document saver for this document. Created on every save.
	 */
	private WordDocSaver documentSaver;

	/**
	 * Cancelled and replaced by a new instance on every render call.
	 */
	protected RenderTask mRenderTask = new RenderTask();
	/**
	 * execute sets mRendering and shows the spinner dialog; cancel clears the flag and dismisses
	 * both dialogs.
	 */
	protected final ShowRenderingDialogTask mShowRenderingDialogTask = new ShowRenderingDialogTask();
	/**
	 * Volatile because loader callbacks such as appendBlock read it while the UI thread may set
	 * it.
	 */
	protected volatile VerticalScrollChangeListener mVerticalScrollChangeListener;
	/**
	 * Taken from the OP_ENCODING option and handed to each WordDocLoader; null when the option is
	 * absent.
	 */
	private String defaultTxtEncoding;
	/**
	 * Tracks the pinch gesture's current scale, which currentScale returns and childOnDraw resets.
	 */
	private final WordViewImplScaleListener scaleListener;
	private final ScaleGestureDetectorCompat scaleDetector;

	ShowRenderingProgersssDialog mShowRenderingProgersssDialog;

	/**
	 * Drawn over the content at the end of every childOnDraw call.
	 */
	private LicenseDrawable license = null;

	public WordViewImpl(Context context, Map<String, String> options) {
		super(context, null);
		license = new LicenseDrawable(context, this);
		if (options != null) {
			try {
				this.defaultTxtEncoding = options.get("OP_ENCODING");
				// OP_SCALE multiplies the base scale and the result is clamped to [0.5, 2]; e.g.
				// base 1.0 and "3" gives 3.0, cut to 2. A non-numeric value leaves the scale
				// unchanged, while an OP_ENCODING already read is kept.
				String stringScale = options.get("OP_SCALE");
				if (stringScale != null) {
					this.scale *= Float.parseFloat(stringScale);
					if (this.scale > 2f) {
						this.scale = 2f;
					} else if (this.scale < 0.5f) {
						this.scale = 0.5f;
					}
				}
			} catch (NumberFormatException e) {
				// ignore
			}
		}
		// UnitUtils receives the final clamped scale before any layout can run at it.
		WordContext.getInstance().setApplicationContext(context);
		UnitUtils.setScale(this.scale, context.getResources().getDisplayMetrics());
		this.scaleListener = new WordViewImplScaleListener(this);
		this.scaleDetector = new ScaleGestureDetectorCompat(context, this.scaleListener);
	}

	@Override
	public void loadFile(File file, TempFilesPackage workDir, Recognizer.Format format,
						 String password, LoadListener listener) {
		// A null or UNKNOWN format is rejected before any state is touched; otherwise destroy
		// cancels the previous loader, saver and writers, so the view can be reused for a new
		// file.
		if (format == null || format == Recognizer.Format.UNKNOWN) {
			throw new UnsupportedFileFormatException("bad file format");
		}
		destroy();

		documentLoader = new WordDocLoader(getContext(), file, workDir, format, password, this.defaultTxtEncoding);
		// The model is taken before the loader starts, so block callbacks can lay it out while
		// loading continues.
		document = documentLoader.wordDoc();
		if (mSaveMemory) {
			mainLayout.saveMemory();
		}
		// The listeners are set before either thread starts, so no early callback is lost.
		documentLoader.setLoadListener(mInternalLoadListener);
		mLoadListener = listener;
		imageLoader.start();
		documentLoader.start();
	}

	@Override
	public void setVerticalScrollChangeListener(VerticalScrollChangeListener listener) {
		mVerticalScrollChangeListener = listener;
	}

	/**
	 * Bridges loader callbacks to the layout and to the client LoadListener; each client call is
	 * skipped when no listener is set.
	 */
	final WordDocLoader.InternalLoadListener mInternalLoadListener = new WordDocLoader.InternalLoadListener() {
		@Override
		public void onTopLevelTableEnd(int start, int end) {
			appendBlock(start);
		}

		@Override
		public void onTopLevelParagraphEnd(int start, int end) {
			appendBlock(start);
		}

		// Lays out one finished top-level block starting at character position start, so content
		// appears before loading ends; the end position is not used. An interrupt is rethrown as a
		// RuntimeException. After each block the scroll range is reported again and the thread
		// yields.
		protected void appendBlock(int start) {
			try {
				mainLayout.appendBlock(start, document, imageLoader);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			postInvalidate(); // XXX 在WorkThread，UI Thread都调用Invalidate
			if (mVerticalScrollChangeListener != null) {
				mVerticalScrollChangeListener.onVerticalScrollRangeChanged(getMaxScrollY());
			}
			Thread.yield();
		}

		@Override
		public void onProgressChanged(int newProgress) {
			if (mLoadListener != null) {
				mLoadListener.onLoadProgressChanged(newProgress);
			}
		}

		@Override
		public void onFinished() {
			try {
				// Finishes any pending layout, then places a collapsed selection at the character
				// under the current scroll position.
				mainLayout.layoutIfNeeded(document, imageLoader);
			} catch (InterruptedException e) {
				// Ignore
			}
			// Ignore the case when layout is interrupted.
			int cp = mainLayout.getCPForLocation(getScrollX(), getScrollY(), document, imageLoader);
			select(cp, cp);

			if (mLoadListener != null) {
				mLoadListener.onLoadFinished();
				// Posted so the recovery check or writer setup runs on the UI thread after
				// onLoadFinished returns. With no LoadListener, neither recovery nor writer setup
				// happens here.
				Runnable task =  new Runnable() {
					@Override
					public void run() {
						if (mLoadListener.needsRecovery()) {
							tryRecover();
						} else {
							initCommandWriters();
						}
					}
				};
				post(task);
			}
		}

		@Override
		public void onCancelled() {
			if (mLoadListener != null) {
				mLoadListener.onLoadCancelled();
			}
		}

		@Override
		public void onWrongPassword() {
			if (mLoadListener != null) {
				mLoadListener.onWrongPassword();
			}
		}

		@Override
		public void onError(String message, Throwable throwable) {
			if (mLoadListener != null) {
				mLoadListener.onLoadError(message, throwable);
			}
			// Forcing the loader finished lets isDocLoaderFinished and isEditable report true, so
			// whatever was loaded can still be shown and edited; writers open without any
			// recovery.
			documentLoader.forceFinish();

			try {
				mainLayout.layoutIfNeeded(document, imageLoader);
			} catch (InterruptedException e) {
				// Ignore
			}
			int cp = mainLayout.getCPForLocation(getScrollX(), getScrollY(), document, imageLoader);
			select(cp, cp);

			post(new Runnable() {
				@Override
				public void run() {
					initCommandWriters();
				}
			});
		}
	};


	/**
	 * Replays edit commands logged in cmds.dat by an earlier session, first copying the log to
	 * rcmds.dat. Commands run in order until the first one that fails recoveryValidate; that one
	 * and all later ones are dropped. When cmds.dat is absent, nothing happens, including writer
	 * setup. A read error stops reading and keeps the commands read so far.
	 */
	private void tryRecover() {
		TempFilesPackage tempFilesPackage = documentLoader.tempFilesPackage();
		File cmdsFile = tempFilesPackage.getFile("cmds.dat");
		if (cmdsFile.exists()) {
			List<EditCommand> cmds = new ArrayList<>();
			try {
				File backupFile = tempFilesPackage.getFile("rcmds.dat");
				FUtils.copy(cmdsFile, backupFile);
				CommandReader cmdReader = new CommandReader(cmdsFile);
				while (cmdReader.hasNext()) {
					EditCommand cmd = cmdReader.readNext();
					cmds.add(cmd);
				}
				cmdReader.close();
			} catch (Exception e) {
				// Ignore
			}
			List<EditCommand> successCmds = new ArrayList<>();
			for (EditCommand cmd : cmds) {
				boolean canExecute = cmd.recoveryValidate(document, mainLayout);
				if (!canExecute) {
					break;
				}
				recoveryExecuteEditCommand(cmd);
				successCmds.add(cmd);
			}
			if (!successCmds.isEmpty()) {
				// The last replayed command is left out of the rewritten log; e.g. five valid
				// commands are all replayed but only four are written back.
				successCmds.remove(successCmds.size() - 1);
			}
			try {
				mCommandWriter.init(cmdsFile);
				mCommandWriter.writeAll(successCmds);
				File userTextFile = tempFilesPackage.getFile("olive-user.txt");
				mUserTextWriter.init(userTextFile);
			} catch (Exception e) {
				// Ignore
			}
			// Moves the version away from mCleanDocumentVersion, which only the saver's onFinished
			// resets, and notifies the motion listener.
			mCurrentDocumentVersion++;
			if (mMotionListener != null) {
				mMotionListener.onEditCommandExecuted(0, 0);
			}
			toast(13);
		}
	}

	/**
	 * Opens the command log and the user text file in the temp package; failures are swallowed and
	 * leave the writers as they were.
	 */
	private void initCommandWriters() {
		try {
			TempFilesPackage tempFilesPackage = documentLoader.tempFilesPackage();
			File cmdsFile = tempFilesPackage.getFile("cmds.dat");
			mCommandWriter.init(cmdsFile);
			File userTextFile = tempFilesPackage.getFile("olive-user.txt");
			mUserTextWriter.init(userTextFile);
		} catch (Exception e) {
			// Ignore
		}
	}

	private void save(File savePath, Recognizer.Format format, SaveListener listener) {
		// A new saver is built for each save and reads from the current documentLoader, so a file
		// must have been loaded first.
		documentSaver = new WordDocSaver(getContext(), savePath, format, documentLoader);
		mSaveListener = listener;
		documentSaver.setSaveListener(mInternalSaveListener);
		if (imageLoader != null) {
			// The image loader is interrupted during the save; reloadImages replaces it once the
			// save ends.
			imageLoader.interrupt();
		}
		documentSaver.start();
	}

	@Override
	public void save(SaveListener listener) {
		// Writes back to the path and format the document was loaded from.
		File savePath = documentLoader.loadPath();
		Recognizer.Format loadFormat = documentLoader.loadFormat();
		save(savePath, loadFormat, listener);
	}

	@Override
	public void saveAs(File savePath, Recognizer.Format format, SaveListener listener) {
		save(savePath, format, listener);
	}

	/**
	 * Each outcome ends with reloadImages, because save interrupted the previous image loader.
	 */
	final WordDocSaver.InternalSaveListener mInternalSaveListener = new WordDocSaver.InternalSaveListener() {
		@Override
		public void onProgressChanged(int newProgress) {
			if (mSaveListener != null) {
				mSaveListener.onSaveProgressChanged(newProgress);
			}
		}

		@Override
		public void onFinished() {
			// Records the current edit version as the saved one.
			mCleanDocumentVersion = mCurrentDocumentVersion;
			if (mSaveListener != null) {
				mSaveListener.onSaveFinished();
			}
			reloadImages();
		}

		@Override
		public void onCancelled() {
			if (mSaveListener != null) {
				mSaveListener.onSaveCancelled();
			}
			reloadImages();
		}

		@Override
		public void onError(String message, Throwable throwable) {
			if (mSaveListener != null) {
				mSaveListener.onSaveError(message, throwable);
			}
			reloadImages();
		}
	};

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only a real width change triggers a relayout. Layout width excludes horizontal padding;
		// e.g. a 1080-wide view with 16 padding on each side lays out at 1048.
		if (w > 0 && w != oldw) {
			// Uses the same lock render holds while reading the centre position.
			synchronized (mainLayout) {
				layoutW = w - getPaddingLeft() - getPaddingRight();
				mainLayout.setWidth(layoutW);
				mainLayout.setNeedsLayout(true);
			}
			if (documentLoader != null && documentLoader.isFinished()) {
				render(9, 10);
			}
		}
		if (mVerticalScrollChangeListener != null) {
			mVerticalScrollChangeListener.onVerticalScrollRangeChanged(getMaxScrollY());
		}
        // After the soft keyboard was shown, the selection is brought back on screen once and the
        // flag is cleared.
        if (gestureListener.mInputMethodShown) {
            requestSelectionOnScreen();
            gestureListener.mInputMethodShown = false;
        }
    }

	/**
	 * Cancels any running render, then records the character at the vertical screen centre so
	 * RenderTask can restore it. For example, scrollY 2000 and height 800 give centre y 2400. It
	 * then loads the dialog texts by resource id and starts a new background layout.
	 */
	private void render(int titleResId, int messageResId) {
		mShowRenderingDialogTask.cancel();
		mRenderTask.cancel(true);
		synchronized (mainLayout) {
			if (!mainLayout.isEmpty()) {
				int h = getHeight();
				int centerY = getScrollY() + h / 2;
				mLastCenterCP = mainLayout.getCPForLocation(0, centerY, document, imageLoader);
			}
		}
		Context context = getContext();
		mRenderingTitle = ResourceCenter.getText(context, titleResId);
		mRenderingMessage = ResourceCenter.getText(context, messageResId);
		mainLayout.setNeedsLayout(true);
		mShowRenderingDialogTask.execute();
		mRenderTask = new RenderTask();
		mRenderTask.execute();
		postInvalidate();
	}

	/**
	 * Runs the same steps as render.
	 */
	private void renderProgressBar(int titleResId, int messageResId) {
		mShowRenderingDialogTask.cancel();
		mRenderTask.cancel(true);
		synchronized (mainLayout) {
			if (!mainLayout.isEmpty()) {
				int h = getHeight();
				int centerY = getScrollY() + h / 2;
				mLastCenterCP = mainLayout.getCPForLocation(0, centerY, document, imageLoader);
			}
		}
		Context context = getContext();
		mRenderingTitle = ResourceCenter.getText(context, titleResId);
		mRenderingMessage = ResourceCenter.getText(context, messageResId);
		mainLayout.setNeedsLayout(true);
		mShowRenderingDialogTask.execute();
		mRenderTask = new RenderTask();
		mRenderTask.execute();
		postInvalidate();
	}


	/**
	 * Starts a fresh image loader bound to this view and redraws.
	 */
	private void reloadImages() {
		imageLoader = new WordImageLoader(getContext(), this);
		imageLoader.start();
		postInvalidate();
	}

	/**
	 * An empty view only redraws. Before loading ends, or with 150 or more images, a toast is
	 * shown and nothing changes. The requested scale is clamped to [0.5, 2]; e.g. 2.4 becomes 2.
	 * An unchanged scale, or a render already running, only redraws. Otherwise the scale goes to
	 * UnitUtils, the image loader and hit target are reset, and a full render starts.
	 */
	@Override
	protected void zoom(float scale) {
		if (isEmpty()) {
			postInvalidate();
		} else if (!isDocLoaderFinished()) {
			Toast.makeText(getContext(), "文档未加载完毕", Toast.LENGTH_SHORT).show();
		} else {
			if (imageLoader != null && document != null) {
				int size = document.getImageCount();
				if(size >= 150){
					String s = "缩放取消：文档图片超过150张（共"+size+"张）";
					Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
					return;
				}
			}
			float max = Math.max(Math.min(scale, 2.0f), 0.5f);
			if (this.scale == max) {
				postInvalidate();
			} else if (mRendering) {
				postInvalidate();
			} else {
				this.scale = max;
				UnitUtils.setScale(this.scale, getContext().getResources().getDisplayMetrics());
				imageLoader.reset();
				clearHitTarget(false);
				render(11, 12);
			}
		}
	}

	@Override
	public void internalScrollBy(final int dx, final int dy, boolean immediate) {
		final int scrollX = getScrollX();
		final int scrollY = getScrollY();
		internalScrollTo(scrollX + dx, scrollY + dy, immediate);
	}

	/**
	 * Any running animation stops first, so the new target is measured from the current position.
	 * X is clamped to [0, max] and Y to [getMinScrollY, getMaxScrollY]. Immediate moves notify the
	 * vertical listener at once; animated moves take 500 ms and are reported from computeScroll.
	 */
	private void internalScrollTo(final int x, final int y, boolean immediate) {
		if (!viewScroller.isFinished()) {
			viewScroller.abortAnimation();
		}

		final int clampedX = Math.max(Math.min(x, getMaxScrollX()), 0);
		final int clampedY = Math.max(Math.min(y, getMaxScrollY()), getMinScrollY());
		if (immediate) {
			super.scrollTo(clampedX, clampedY);
			if (mVerticalScrollChangeListener != null) {
				mVerticalScrollChangeListener.onVerticalScrollChanged(clampedY);
			}
		} else {
			final int startX = getScrollX();
			final int startY = getScrollY();
			final int dx = clampedX - startX;
			final int dy = clampedY - startY;
			viewScroller.startScroll(startX, startY, dx, dy, 500);
			postInvalidate();
		}
	}

	/**
	 * Returns zero, or minus the start handle's height when a range is selected, so the top handle
	 * can appear above the first line.
	 */
	@Override
	public int getMinScrollY() {
		int min = 0;
		if (getSelectionStart() < getSelectionEnd()) {
			int overScrollTop = -selectionStartIndicator.getIntrinsicHeight();
			min += overScrollTop;
		}
		return min;
	}

	/**
	 * Applies a replayed command to the model, reflows only the range it reports when it asks for
	 * a reflow, and then reports the new scroll range.
	 */
	private void recoveryExecuteEditCommand(EditCommand cmd) {
		cmd.recoveryExecute(document);
		EditCommand.ReflowParams reflowParams = cmd.reflowParams();
		if (reflowParams != null) {
			if (cmd.needsReflow()) {
				mainLayout.reflow(reflowParams.where, reflowParams.before, reflowParams.after, document, imageLoader);
			}
			if (mVerticalScrollChangeListener != null) {
				mVerticalScrollChangeListener.onVerticalScrollRangeChanged(getMaxScrollY());
			}
		}
	}

	/**
	 * While the scroller runs, the view moves by the difference to the scroller's position and
	 * reports the change. scrollState is 1 while moving and 2 on the final step; it is then reset
	 * to 0 and reported once as finished. When idle and not touched, an X outside [0, max] springs
	 * back, and any leftover state is reported as finished.
	 */
	@Override
	public void computeScroll() {
		if (viewScroller.computeScrollOffset()) {
			final int oldX = getScrollX();
			final int oldY = getScrollY();
			final int x = viewScroller.getCurrX();
			final int y = viewScroller.getCurrY();

			scrollState = viewScroller.isFinished() ? 2 : 1;

			if (oldX != x
					|| oldY != y) {
				scrollBy(x - oldX, y - oldY);
				onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
				if (oldY != y && mVerticalScrollChangeListener != null) {
					mVerticalScrollChangeListener.onVerticalScrollChanged(y);
				}
			}

			if (scrollState == 2) {
				scrollState = 0;
				mClientNotifier.postViewScrolled(true);
			}

			postInvalidate();
		} else if (!mTouching) {
			final int currX = getScrollX();
			final int minX = 0;

			final int maxX = getMaxScrollX();
			if (currX < minX || currX > maxX) {
				viewScroller.springBack(getScrollX(), getScrollY(), 0, getMaxScrollX(),
						getMinScrollY(), getMaxScrollY());
				postInvalidate();
			}
			if (scrollState != 0) {
				scrollState = 0;
				mClientNotifier.postViewScrolled(true);
			}
		}
	}

	@Override
	protected int computeHorizontalScrollRange() {
		// Range equals maximum scroll plus the viewport, so the scrollbar thumb is sized by
		// viewport over range.
		final int range = getMaxScrollX() + getWidth();
		return range;
	}

	@Override
	protected int computeVerticalScrollRange() {
		final int range = getMaxScrollY() + getHeight();
		return range;
	}

	/**
	 * Uses the dragged handle's bounds, or else the highlight bounds widened by the cursor height
	 * (collapsed selection) or by both handle heights (range). Returns when the span is visible,
	 * or when only the side opposite the last dragged handle is off screen. Otherwise it scrolls
	 * down to show the bottom unless the start handle was last dragged, or up to show the top;
	 * e.g. bottom 1900 against visible bottom 1800 scrolls by 100.
	 */
	@Override
	public void requestSelectionOnScreen() {
		if (!isEmpty()) {
			int wantTop;
			int wantBottom;
			if (mDraggingIndicator != null) {
				Rect bounds = mDraggingIndicator.getBounds();
				wantTop = bounds.top;
				wantBottom = bounds.bottom;
			} else {
				RectF selBounds = new RectF();
				mHighlightPath.computeBounds(selBounds, false);
				wantTop = (int) selBounds.top;
				wantBottom = (int) selBounds.bottom;
				if (mSelection.isEmpty()) {
					wantBottom += cursorIndicator.getIntrinsicHeight();
				} else {
					wantTop -= selectionStartIndicator.getIntrinsicHeight();
					wantBottom += selectionEndIndicator.getIntrinsicHeight();
				}
			}
			Rect drawingRect = new Rect();
			getDrawingRect(drawingRect);
			int drawingTop = drawingRect.top;
			int drawingBottom = drawingRect.bottom;
			if (!((wantTop < drawingTop || wantBottom > drawingBottom)
					&& (mLastDraggingIndicator != selectionStartIndicator || wantTop < drawingTop)
					&& (mLastDraggingIndicator != selectionEndIndicator || wantBottom > drawingBottom))) {
				return;
			}
			int dy = 0;
			if (wantBottom >= drawingBottom && mLastDraggingIndicator != selectionStartIndicator) {
				dy = wantBottom - drawingBottom;
			} else if (wantTop <= drawingTop) {
				dy = wantTop - drawingTop;
			}
			internalScrollBy(0, dy, false);
		}
	}

	@Override
	public void captureSnapshot(Bitmap bitmap) {
		// Paints the visible area onto the bitmap over white; shifting by the scroll puts the
		// viewport at the bitmap origin, and the clip limits drawing to the bitmap's size.
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Canvas canvas = new Canvas(bitmap);

		bitmap.eraseColor(0xffffffff);

		int scrollX = getScrollX();
		int scrollY = getScrollY();
		canvas.translate(-scrollX, -scrollY);
		canvas.clipRect(scrollX, scrollY, scrollX + w, scrollY + h, Region.Op.REPLACE);
		draw(canvas, 0);
	}

	@Override
	public void toggleSoftInput() {
		gestureListener.toggleSoftInput();
	}

	public HitTarget hitTarget() {
		return gestureListener.mHitTarget;
	}

	@Override
	public void scrollBy(int dx, int dy, boolean immediate) {
		internalScrollBy(dx, dy, immediate);
	}

	@Override
	public void scrollTo(int x, int y, boolean immediate) {
		internalScrollTo(x, y, immediate);
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY) {
		// The fling is animated by viewScroller and advanced step by step in computeScroll.
		viewScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
		postInvalidate();
	}

	@Override
	public int getMaxScrollX() {
		// Layout width for the visible vertical span plus padding, minus the view width, never
		// below zero; e.g. 1200 + 32 - 1080 gives 152.
		if (isEmpty()) {
			return 0;
		}
		Rect drawingRect = new Rect();
		getDrawingRect(drawingRect);
		int max = getLayoutWidthForVertical(drawingRect.top, drawingRect.bottom)
				+ getPaddingLeft() + getPaddingRight() - getWidth();
		return Math.max(0, max);
	}

	@Override
	public int getMaxScrollY() {
		// Layout height plus bottom overscroll minus the view height, plus the larger of the
		// end-handle and cursor heights when a range is selected. The result is never negative, so
		// a document shorter than the view gets 0.
		int max = getLayoutHeight() + mOverscrollBottom - getHeight();
		if (getSelectionStart() < getSelectionEnd()) {
			int overScrollBottom = Math.max(selectionEndIndicator.getIntrinsicHeight(),
					cursorIndicator.getIntrinsicHeight());
			max += overScrollBottom;
		}
		return Math.max(0, max);
	}

	/**
	 * The background step waits 100 ms, raises the thread to foreground priority and runs a full
	 * layout; an interrupt simply ends the layout early.
	 */
	private class RenderTask extends SimpleAsyncTask {
		@Override
		protected Void doInBackground(Void... params) {
			Utils.sleep(100);
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
			try {
				mainLayout.layout(document, imageLoader);
			} catch (InterruptedException e) {
				// Ignore.
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			updatedHighlightPath();
			if (mVerticalScrollChangeListener != null) {
				mVerticalScrollChangeListener.onVerticalScrollRangeChanged(getMaxScrollY());
			}
			Rect centerCPLine = new Rect();
			mainLayout.getCursorLine(mLastCenterCP, centerCPLine, document, imageLoader);
			int h = getHeight();
			int destScrollY = centerCPLine.centerY() - h / 2;
			WordViewImpl.this.internalScrollTo(getScrollX(), destScrollY, true);

			postInvalidate();

			destroyDrawingCache();
			mShowRenderingDialogTask.cancel();
		}
	}

	protected class ShowRenderingDialogTask implements Runnable {
		/**
		 * Calls run directly on the caller's thread instead of posting it.
		 */
		void execute() {
			mRendering = true;
			run();
		}

		void cancel() {
			mRendering = false;
			if(mRenderingDialog != null){
				mRenderingDialog.dismiss();
			}
			if(mShowRenderingProgersssDialog != null){
				mShowRenderingProgersssDialog.dismiss();
			}
		}

		@Override
		public void run() {
			// Building the dialog is enough to display it, since its constructor calls show.
			mShowRenderingProgersssDialog  = new ShowRenderingProgersssDialog(getContext());
		}
	}

	/**
	 * Uses a 300 by 200 window with no dimming behind it, holding an image that turns about its
	 * own centre once every 500 ms.
	 */
	public class ShowRenderingProgersssDialog extends Dialog {

		@SuppressLint("NewApi")
		public ShowRenderingProgersssDialog(Context context) {
			super(context);

			Drawable progressDrawable = ResourceCenter.getDrawable(context, 11);

			ImageView view = new ImageView(getContext());
			view.setImageDrawable(progressDrawable);

			RotateAnimation ra = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF,0.5F,Animation.RELATIVE_TO_SELF,0.5F);
			ra.setDuration(500);
			ra.setRepeatCount(-1);    //永远都旋转
			view.setAnimation(ra);

			getWindow().setLayout(300, 200);
			getWindow().setDimAmount(0);
			getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置弹出层背景颜色为完全透明
			setContentView(view);
			show();
		}
	}

	@Override
	public boolean canZoomIn() {
		// True while one 1.2x step stays within 2; e.g. 1.7 gives 2.04, so false.
		return this.scale * 1.2f <= 2.0f;
	}

	@Override
	public boolean canZoomOut() {
		// True while one 1.2x step down stays at or above 0.5; e.g. 0.59 gives about 0.49, so
		// false.
		return this.scale / 1.2f >= 0.5f;
	}

	@Override
	public void zoomIn() {
		// Same load and 150-image checks as zoom; buildDrawingCache keeps the current picture
		// until RenderTask destroys it after relayout.
		if (!isDocLoaderFinished()) {
			Toast.makeText(getContext(), "文档未加载完毕", Toast.LENGTH_SHORT).show();
		} else {
			if (imageLoader != null && document != null) {
				int size = document.getImageCount();
				if(size >= 150){
					String s = "缩放取消：文档图片超过150张（共"+size+"张）";
					Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if (canZoomIn()) {
				buildDrawingCache();
				zoom(this.scale * 1.2f);
			}
		}
	}

	@Override
	public void zoomOut() {
		if (!isDocLoaderFinished()) {
			Toast.makeText(getContext(), "文档未加载完毕", Toast.LENGTH_SHORT).show();
		} else {
			if (imageLoader != null && document != null) {
				int size = document.getImageCount();
				if(size >= 150){
					String s = "缩放取消：文档图片超过150张（共"+size+"张）";
					Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if (canZoomOut()) {
				buildDrawingCache();
				zoom(this.scale / 1.2f);
			}
		}
	}

	@Override
	public void setRevisingStyle(RevisingStyle revisingStyle) {
		mRevisingStyle = revisingStyle;
		// Also stored in the shared WordContext singleton before the relayout.
		WordContext.getInstance().mRevisingStyle = mRevisingStyle;
		reRender();
	}

	public void reRender() {
		// Skipped while the view is empty or a render is running.
		if (!isEmpty() && !mRendering) {
			imageLoader.reset();
			clearHitTarget(false);
			render(9, 10);
		}
	}

	@Override
	public void destroy() {
		// Stops the cursor tasks and spinner, cancels the loader and saver threads, and closes
		// both writers before the base class's destroy runs; loadFile calls this before each new
		// load.
		mCursorBlinkTask.cancel();
		mCursorIndicatorHideTask.cancel();
		mShowRenderingDialogTask.cancel();
		if (documentLoader != null) {
			documentLoader.cancel();
		}
		if (documentSaver != null) {
			documentSaver.cancel();
		}
		if (mCommandWriter != null) {
			mCommandWriter.close();
		}
		if (mUserTextWriter != null) {
			mUserTextWriter.close();
		}
		super.destroy();
	}

	@Override
	public void insertImage(int where, Uri imageUri) {
		// Does nothing unless the view is editable. A bounds-only decode learns the MIME type, and
		// a null type means the data is not a decodable image. The stream is reopened and copied
		// in 8 KB chunks into a temp file named after the image count, e.g. image3 when three
		// images exist. The image loader must then report a non-empty size. Failed validation
		// toasts the command's own message; any exception toasts a fixed one.
		if (isEditable()) {
			try {
				Context context = getContext();
				ContentResolver contentResolver = context.getContentResolver();
				InputStream in = contentResolver.openInputStream(imageUri);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(in, null, opts);
				String mimeType = opts.outMimeType;
				in.close();
				if (mimeType == null) {
					throw new BadImageFormatException();
				}

				InputStream is = contentResolver.openInputStream(imageUri);
				int imageCount = document.getImageCount();
				String tempFileName = "image" + imageCount;
				TempFilesPackage tempFilesPackage = documentLoader.tempFilesPackage();
				RandomAccessFile raf = tempFilesPackage.createTempFile(tempFileName);
				byte[] buffer = new byte[8 << 10];
				for (;;) {
					int count = is.read(buffer);
					if (count == -1) {
						break;
					}
					raf.write(buffer, 0, count);
				}
				raf.close();
				is.close();

				File tmpFile = tempFilesPackage.getFile(tempFileName);
				ImageFile imagefile = new ImageFile(tmpFile, mimeType);
				Rect imageSize = new Rect();
				imageLoader.getImageSize(imagefile, imageSize);
				if (imageSize.isEmpty()) {
					throw new BadImageFormatException();
				}

				EditCommand cmd = EditCommand.insertImage(where, tmpFile, mimeType);
				if (cmd.validate(document, mainLayout)) {
					executeEditCommand(cmd);
				} else {
					toast(cmd.errorMessageResId());
				}
			} catch (Exception e) {
				toast(6);
			}
		}
	}

	@Override
	public boolean isEmpty() {
		return documentLoader == null || mainLayout == null || mainLayout.isEmpty();
	}


	@Override
	public boolean isEditable() {
		// Editing needs content, a finished load, no running render and no save in progress.
		return !isEmpty() && documentLoader.isFinished() && !mRendering
				&& (documentSaver == null || documentSaver.isFinished());
	}

	@Override
	protected float currentScale() {
		return scaleListener.getCurrScale();
	}


	@Override
	public ScaleGestureDetectorCompat scaleGestureDetector() {
		return scaleDetector;
	}

	@Override
	public boolean isDocLoaderFinished() {
		return documentLoader.isFinished();
	}


	@Override
	public void setParentWordView(WordViewImplBase parentWordView) {

	}

	@Override
	protected void childOnDraw(Canvas canvas, DrawedObject drawObj) {
		// When a scale gesture ended with a render pending, the document draw pass resets the
		// scale listener, waits 100 ms and posts the final scale to the client.
		if (mWordOperationStatus == WordOperationStatus.ScaleEndRendPendding) {
			if (drawObj == DrawedObject.DrawDocument) {
				scaleListener.resetScaleStatus();
				Utils.sleep(100);
				mClientNotifier.postViewScaleEnd(scale);
			}
		}
		drawLicense(canvas);
	}

	private void drawLicense(Canvas canvas) {
		license.draw(canvas);
	}

	@Override
	public void cancelCursorIndicatorHideTask() {
		// Cursor tasks run on the view's handler; the cancel methods remove pending runs, and the
		// start methods schedule one after delayms.
		removeCallbacks(mCursorIndicatorHideTask);
	}

	@Override
	public void cancelCursorBlinkTask() {
		removeCallbacks(mCursorBlinkTask);
	}

	@Override
	public void startCursorIndicatorHideTask(int delayms) {
		postDelayed(mCursorIndicatorHideTask,delayms);
	}

	@Override
	public void startCursorBlinkTask(int delayms) {
		postDelayed(mCursorBlinkTask, delayms);
	}


	@Override
	public void printPage(Canvas canvas, int pageNumber,
			int pageWidth, int pageHeight) {
		// Treats each page as one view-height band of the layout; e.g. height 1000 and page 3 give
		// top 2000 and bottom 3000. Clip width is the layout's desired width for that band plus
		// 10, and pageWidth and pageHeight are not used. save and restore keep the clip from
		// affecting later drawing.
		int left = 0;
		int viewHeight = this.getMeasuredHeight();
		int top = viewHeight * (pageNumber - 1);
		int bottom = top + viewHeight;
		int paddingRight = 10;
		int right = mainLayout.getDesiredWidthForVertical(top, bottom) + paddingRight;
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		this.draw(canvas);
		canvas.restore();
	}

}
