/*
 * The abstract base for an Android view that shows and edits a word-processing document, kept in
 * `document` and laid out by `mainLayout`. Touch events go to a status object picked by
 * `mWordOperationStatus`, and key events go to `keyEventListener`. Each edit method builds an
 * `EditCommand`, validates it against the document and layout, and on success runs it through
 * `internalExecuteEditCommand`. That method changes the document, reflows the affected layout
 * ranges, moves the selection, and updates the undo/redo stacks, the document version counter and
 * the command log. Drawing shows a cached bitmap while pinch-zooming or rendering and the laid-out
 * document otherwise, then passes what was drawn to the subclass through `childOnDraw`.
 */
package com.lanrobex.office.word.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.lanrobex.office.PageClickListener;
import com.lanrobex.office.widget.OverScroller;
import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.word.WordConfig;
import com.lanrobex.office.word.clipboard.Clipboard;
import com.lanrobex.office.word.clipboard.export.TextExporter;
import com.lanrobex.office.word.compat.ScaleGestureDetectorCompat;
import com.lanrobex.office.word.compat.SoftLayerView;
import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.ShapeFloatable;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.entity.ExpandPosition;
import com.lanrobex.office.word.entity.FlipInfo;
import com.lanrobex.office.word.entity.HitFloatable;
import com.lanrobex.office.word.entity.HitGeometry;
import com.lanrobex.office.word.entity.HitImage;
import com.lanrobex.office.word.entity.HitTargetCtlDrawable;
import com.lanrobex.office.word.entity.MovingDrawable;
import com.lanrobex.office.word.entity.MovingFloatable;
import com.lanrobex.office.word.entity.MovingGeometryDrawable;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.paragraph.MeasuredText;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.resource.ResourceCenter;
import com.lanrobex.office.word.status.DragginShapeImageStatus;
import com.lanrobex.office.word.status.DraggingCursorIndicatorStatus;
import com.lanrobex.office.word.status.DraggingSelectionEndStatus;
import com.lanrobex.office.word.status.DraggingSelectionStartStatus;
import com.lanrobex.office.word.status.EditShapeTextStatus;
import com.lanrobex.office.word.status.NormalStatus;
import com.lanrobex.office.word.status.ScaleBeginStatus;
import com.lanrobex.office.word.status.ScaleEndRendPenddingStatus;
import com.lanrobex.office.word.status.ScaleStatus;
import com.lanrobex.office.word.status.SelectDocTextStatus;
import com.lanrobex.office.word.status.SelectShapeStatus;
import com.lanrobex.office.word.status.WordViewStatus;
import com.lanrobex.office.word.ui.contextmenu.WordContextMenu;
import com.lanrobex.office.word.ui.contextmenu.WordContextMenuBuilder;
import com.lanrobex.office.word.util.DUtils;
import com.lanrobex.office.word.util.SUtils;
import com.lanrobex.office.word.util.UIUtils;
import com.lanrobex.office.word.view.command.CommandWriter;
import com.lanrobex.office.word.view.command.EditCommand;
import com.lanrobex.office.word.view.command.UserTextWriter;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.common.base.Preconditions;

/**
 * Subclasses supply the scale gesture detector, the current zoom factor, the extra drawing step
 * and the parent-view link. As an image listener, the view refreshes the affected shape and
 * redraws when the image loader reports a changed image.
 */
public abstract class WordViewImplBase extends SoftLayerView implements WordView, WordImageLoader.ImageListener{
	/**
	 * The context given to the constructor, returned unchanged by `getMyContext`.
	 */
	private Context contetx;

    /**
     * Minimum zoom level
     */
    protected static final float MIN_SCALE = 0.50f;
    /**
     * Maximum zoom level
     */
    protected static final float MAX_SCALE = 2.0f;
    /**
     * Default zoom level
     */
	protected static float DEFAULT_SCALE = 1.00f;

    protected volatile int mLastCenterCP = 0;

    /**
     * Set on the first `saveMemory` call and never cleared in this class, so later calls do
     * nothing.
     */
    protected volatile boolean mSaveMemory = false;
    
    /**
     * Set by `setCopyListener`. When it is null, no one is told about copied text.
     */
    protected volatile CopyListener mCopyListener;

    protected volatile WordView.LoadListener mLoadListener;

    protected volatile WordView.SaveListener mSaveListener;
    
    /**
     * @category settings
     */
    protected static final boolean DEBUG = false;

	/**
	 * Every edit command is validated against and applied to this model, and drawing reads it
	 * through `mainLayout`.
	 */
	public volatile WordDoc document;

	public final Path mHighlightPath = new Path();

	public final Paint mHighlightPaint = new Paint();

	/**
	 * Opaque black in ARGB form.
	 */
	public final int mCursorColor = 0xff000000;

	/**
	 * @category toggles
	 */
	protected WordView.DisplayMode mDisplayMode = DisplayMode.NORMAL;

	/**
	 * @category toggles
	 */
	public boolean mCursorIndicatorVisible = false;

	public Drawable mDraggingIndicator = null;

	public Drawable mLastDraggingIndicator = null;
    
    public boolean mPinchZooming = false;

    public boolean mTouching = false;
    
	protected final TextPaint mDrawPaint = new TextPaint();
	
	/**
	 * Drawing modes passed to `draw`. `onDraw` picks `DRAW_MODE_SELECTION` when the configuration
	 * is read-only and `DRAW_MODE_CORSOR_SELECTION` otherwise.
	 */
	protected static final int DRAW_MODE_NONE = 0;

	protected static final int DRAW_MODE_SELECTION = 1;

	public static final int DRAW_MODE_CORSOR_SELECTION = 2;
    
    /**
     * While true, `draw` paints the view's drawing cache unscaled instead of laying out the
     * document.
     */
    public boolean mRendering = false;
    
    protected String mRenderingTitle = "";
    
    protected String mRenderingMessage = "";
    
    protected ProgressDialog mRenderingDialog = null;

	/**
	 * Font formats chosen while the selection was collapsed. The next `insertPlainText` applies
	 * them to the inserted text and then clears them, and a successful internal paste also clears
	 * them.
	 */
	protected FontFormatSet mCursorFormats = null;

	/**
	 * Goes up by one for each executed or redone command and down by one for each undo. The
	 * document counts as dirty whenever it differs from `mCleanDocumentVersion`.
	 */
	protected int mCurrentDocumentVersion = 0;

	protected int mCleanDocumentVersion = 0;

	/**
	 * Receives one entry per executed or redone command. After an undo it is cleared and rewritten
	 * from the remaining undo stack, so it mirrors the commands still in effect.
	 */
	protected final CommandWriter mCommandWriter = new CommandWriter();

	/**
	 * Receives the text of every successful plain-text insertion.
	 */
	protected final UserTextWriter mUserTextWriter = new UserTextWriter();

	/**
	 * The point (-1000, -1000) means there is no hit point. `clearHitPoint` restores it, and
	 * `hitPointerValidate` tests it.
	 */
	public final Point mHitPointer = new Point(-1000, -1000);
	
	protected RevisingStyle mRevisingStyle = RevisingStyle.OriginalShowReviStat;
	
    public MovingDrawable mMovingHitDrawable;
	
	/**
	 * Never null once `setClientNotifier` has run, because a null argument falls back to the
	 * default notifier.
	 */
	protected ClientNotifier mClientNotifier = defaultClientNotifier;
	
	/**
	 * Chooses which `WordViewStatus` handles touch events, highlight updates and the active-view
	 * lookup.
	 */
	protected WordOperationStatus mWordOperationStatus = WordOperationStatus.Normal;
	
	protected WordViewImplBase mParentView = null;
	
	/**
	 * Width of the laid-out content without padding, as returned by `getLayoutWidth(false)`.
	 */
	protected int layoutW = 0;

	/**
	 * Holds one of the `SCROLL_STATE_*` values below, and starts as `SCROLL_STATE_NORMAL`.
	 */
	protected int scrollState;
	 /** No scroll in progress. */ 
    protected static final int SCROLL_STATE_NORMAL = 0; 
    /** Scroll progress has an completion animation. */ 
    protected static final int SCROLL_STATE_ANIMATE = 1; 
    /** Scroll progress has finished.  */ 
    protected static final int SCROLL_STATE_FINISHED = 2; 
	public volatile WordImageLoader imageLoader;
	/**
	 * True only when this view built its own image loader, so `destroy` interrupts that loader but
	 * leaves a loader supplied by the caller alone.
	 */
	protected boolean imageLoaderCreated;

	protected final CursorBlinkTask mCursorBlinkTask = new CursorBlinkTask();
	public final CursorIndicatorHideTask mCursorIndicatorHideTask = new CursorIndicatorHideTask();
	public final WordLayout mainLayout;
    /**
     * Undo and redo stacks, with the most recent command as the last element.
     */
    private final List<EditCommand> mUndoCommands = new ArrayList<EditCommand>();
    private final List<EditCommand> mRedoCommands = new ArrayList<EditCommand>();
	public final Selection mSelection = new Selection();
	public final InputMethodManager inputMethodManager;
	/**
	 * Set from the intrinsic height of a resource drawable in the constructor.
	 */
	protected int mOverscrollBottom;
	public final Drawable cursorIndicator;
	public final Drawable selectionStartIndicator;
	public final Drawable selectionEndIndicator;
    protected final OverScroller viewScroller;

	 public final WordViewImplKeyListener keyEventListener;
	    public final WordViewImplTouchListener gestureListener;
		public final GestureDetector gestureDetector;
		protected float scale;
	    /**
	     * Toggled by `CursorBlinkTask`, and forced off when an image, geometry or floatable is
	     * hit-selected.
	     */
	    public boolean cursorVisible;
	    
	    
	    final Drawable mExpandPoint;
	    
    	public final Drawable mHitPointCircle;	
    	public final Drawable mCopyPasteArrowUp;
    	
    	/**
    	 * Cached intrinsic size of `mHitPointCircle`, used to centre it on `mHitPointer`.
    	 */
    	protected final int mHitPointWidth;
    	protected final int mHitPointHeight;
    	/**
    	 * Wraps the expand-point drawable and is redrawn around the current hit target by
    	 * `drawHitTargetExpandRect`.
    	 */
    	protected final HitTargetCtlDrawable mHitTargetCtlDrawable;
    	protected final WordContextMenu mWordContextMenu;
	
	/**
	 * Delegates with no options.
	 */
	public WordViewImplBase(Context context, WordImageLoader imgLoader) {
		this(context, imgLoader, null);
		
	}

	/**
	 * Order matters here: the padding needs the indicator drawables, and the layout is linked back
	 * to this view only after the image loader exists.
	 */
	public WordViewImplBase(Context context, WordImageLoader imgLoader, Map<String, String> options) {
		super(context);
		contetx = context;
		 setWillNotDraw(false);
		    setScrollContainer(false);
		    setDrawingCacheEnabled(false);
		    setFocusable(true);
		    setFocusableInTouchMode(true);
		    setBackgroundColor(Color.WHITE);
		mainLayout = WordLayout.newWebLayout(0, 0, 0);
		inputMethodManager =
			(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A missing input method service makes construction fail with a NullPointerException
		// rather than later on the first use.
		Preconditions.checkNotNull(inputMethodManager);
		final Drawable bottomToolbarSwitch = ResourceCenter.getDrawable(context, 7);
		mOverscrollBottom = bottomToolbarSwitch.getIntrinsicHeight();

		cursorIndicator = ResourceCenter.getDrawable(context, 1);
		WordConfig.isReadOnly();
		selectionStartIndicator = ResourceCenter.getDrawable(context, 2);

		selectionEndIndicator = ResourceCenter.getDrawable(context, 3);
		final int cursorIndicatorHalfWidth = cursorIndicator.getIntrinsicWidth() / 2;
		final int selectionStartIndicatorHalfWidth = selectionStartIndicator.getIntrinsicWidth() / 2;
		final int selectionEndIndicatorHalfWidth = selectionEndIndicator.getIntrinsicWidth() / 2;
		// The horizontal padding is the largest half-width of the three indicator drawables, so a
		// handle centred on a character at the edge still fits. For example, widths of 40, 48 and
		// 48 give halves of 20, 24 and 24, which is 24 pixels on each side.
		final int padding = Math.max(Math.max(cursorIndicatorHalfWidth, selectionStartIndicatorHalfWidth), selectionEndIndicatorHalfWidth);
		setPadding(padding, 0, padding, 0);
		 viewScroller =  new OverScroller(context);
		    scrollState = SCROLL_STATE_NORMAL;
	     
	        keyEventListener =  new WordViewImplKeyListener(this);
	        gestureListener =  new WordViewImplTouchListener(this);
			// Gesture callbacks are posted to a handler on the main looper, so they arrive on the
			// UI thread.
			gestureDetector = new GestureDetector(context, gestureListener, new Handler(Looper.getMainLooper()));
			gestureDetector.setIsLongpressEnabled(true);
			// The same touch listener also receives single-tap-confirmed and double-tap callbacks.
			gestureDetector.setOnDoubleTapListener(gestureListener);
	        scale = DEFAULT_SCALE;
	        cursorVisible = true;
	    
	        mExpandPoint = ResourceCenter.getDrawable(context, 8);
	        
	        mHitPointCircle = ResourceCenter.getDrawable(context, 9);
	        mCopyPasteArrowUp = ResourceCenter.getDrawable(context, 10);
	        mHitPointWidth = mHitPointCircle.getIntrinsicWidth();
	        mHitPointHeight = mHitPointCircle.getIntrinsicHeight();
	        mHitTargetCtlDrawable = new HitTargetCtlDrawable(mExpandPoint);
	        mWordContextMenu = new WordContextMenu(getContext(), this);
		/** for inline images **/
	    if (imgLoader == null) {
	    	imageLoader = new WordImageLoader(getContext(), this);
	    	imageLoaderCreated = true;
	    } else {
	    	imageLoader = imgLoader;
	    	imageLoaderCreated = false;
	    }
		mainLayout.setWordView(this);
	}
	
	public Context getMyContext(){
	    	return contetx;
	    }
	    
	    

	    /**
	     * Stored and returned unchanged. Nothing in this class calls it.
	     */
	    private PageClickListener clickListener;
	    public void setPageClickListener( PageClickListener clickListener ){
	    	this.clickListener = clickListener;
	    }
	    
	    public PageClickListener getPageClickListener(){
	    	return this.clickListener;
	    }
	
	 /**
	  * Supplied by subclasses to detect pinch zooming.
	  */
	 public abstract  ScaleGestureDetectorCompat scaleGestureDetector();

	protected WordViewStatus[] wordViewStatus;

	/**
	 * The eleven status objects are built on the first call, each bound to this view, and the same
	 * array is returned afterwards.
	 */
	public WordViewStatus[] getViewStatus(){
		if(wordViewStatus == null){
			wordViewStatus = new WordViewStatus[] { new NormalStatus(this),
					new ScaleBeginStatus(this), new ScaleStatus(this),
					new ScaleEndRendPenddingStatus(this), new SelectDocTextStatus(this),
					new SelectShapeStatus(this),
					new EditShapeTextStatus(this),
					new DraggingCursorIndicatorStatus(this),
					new DraggingSelectionStartStatus(this),
					new DraggingSelectionEndStatus(this),
					new DragginShapeImageStatus(this) };
		}

		return wordViewStatus;
	}


	/**
	 * The view acts as a text editor only when the configuration is not read-only.
	 */
	@Override
	public boolean onCheckIsTextEditor() {
		return !WordConfig.isReadOnly();
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// In read-only mode no input connection is created, so the soft keyboard cannot send text
		// to this view.
		if (!onCheckIsTextEditor()) {
			return null;
		} else {
			return new WordViewInputConnection(this, outAttrs);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent ev) {
		return keyEventListener.onKeyDown(keyCode, ev);
	}

	/**
	 * Touch handling belongs entirely to the status object for the current `mWordOperationStatus`,
	 * so calling `enterStatus` changes how later touches are treated.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev){
		return wordViewStatus().onTouchEvent(ev);
	}
	
	
	 /**
	  * For example, a `layoutW` of 600 with padding of 24 on each side gives 648 when padding is
	  * included and 600 when it is not.
	  */
	 @Override
	 public int getLayoutWidth(boolean includePadding) {
	    	int retVal=layoutW;
	    	final int add = getPaddingLeft() + getPaddingRight();
	    	if(includePadding==true) {
	    		retVal+=add;
	    	}
			return retVal;
		}
	    
	    @Override
	    public View asView(){
	    	return this;
	    }
		
		@Override
		public WordDoc getWordDoc() {
			return document;
		}

		@Override
		public void loadFile(File file, TempFilesPackage workDir, Recognizer.Format format, String password, LoadListener listener) {
			
			
		}
		
		/**
		 * Asks the layout to release memory and requests garbage collection, only on the first
		 * call.
		 */
		@Override
		public void saveMemory() {
			if(!mSaveMemory){
				mSaveMemory = true;
				mainLayout.saveMemory();
				System.gc();
			}
		}

		/**
		 * Only a loader built by this view is interrupted.
		 */
		@Override
		public void destroy() {
			if (imageLoaderCreated) {
				imageLoader.interrupt();
			}
		}


		@Override
		public void setVerticalScrollChangeListener(VerticalScrollChangeListener listener) {
			
			
		}
		
		/**
		 * Returns null here, so `internalExecuteEditCommand` sends no scroll-range notice unless a
		 * subclass overrides this.
		 */
		protected VerticalScrollChangeListener getVerticalScrollChangeListener(){
			return null;
		}


		public MotionListener mMotionListener;
		@Override
		public void setMotionListener(MotionListener listener) {
			mMotionListener = listener;
		}

		@Override
		public int getSelectionStart() {
			return mSelection.start();
		}

		@Override
		public int getSelectionEnd() {
			return mSelection.end();
		}
		
		 
		/**
		 * Does nothing for an empty document. Otherwise it stores the range, normalizes it against
		 * the document and layout, rebuilds the highlight through the current status, brings the
		 * selection on screen, and posts a redraw that may be requested from any thread.
		 */
		@Override
		public void select(int selStart, int selEnd) {
			if (!isEmpty()) {
				getSelectionStart();
				getSelectionEnd();
				mSelection.set(selStart, selEnd);
				
				mSelection.normalize(document, mainLayout);
				updatedHighlightPath();

				requestSelectionOnScreen();
				postInvalidate();
			}
		}

		/**
		 * Selects the word around `where`, within the render paragraph that contains it, by
		 * scanning the paragraph's measured characters. Indexes into `chs` are made relative to
		 * the paragraph by subtracting `paraStart`.
		 */
		@Override
		public void selectSurroundingText(int where) {
			if (!isEmpty()) {
				RenderParagraph renderPara = mainLayout.getRenderParagraphForCP(where);
				if (renderPara != null) {
					final int paraStart = renderPara.start(), paraEnd = renderPara.end();
					final MeasuredText measured = new MeasuredText();
					measured.setPara(document, imageLoader, paraStart, paraEnd);
					final char[] chs  = measured.chars();
					int start;
					{
						int c = 0;
						if (!measured.isSupplementaryWordSeperator(where) || Character.isLetterOrDigit(chs[where - paraStart])) {
							for (int i = where - 1; i >= paraStart; --i) {
								if (measured.isSupplementaryWordSeperator(i))
									break;
								++c;
							}
						}
						start = where - c;
					}
					int end;
					{
						int c = 1;
						if (!measured.isSupplementaryWordSeperator(where)) {
							for (int i = where + 1; i < paraEnd; ++i) {
								if (measured.isSupplementaryWordSeperator(i)) {
									if (Character.isLetterOrDigit(chs[i - paraStart]))
										++c;
									break;
								}
								++c;
							}
						}
						end = where + c;
					}
					select(start, end);
				}
			}
		}
	
	@Override
	public String getPlainText(int start, int end) {
		String text = null;
		if (document.containsAll(start, end)) {
			CharSequence original = document.getText(start, end);
			CharSequence cleaned = SUtils.clean(original.toString());
			if (cleaned != null) {
				text = cleaned.toString();
			}
		}
		return text;
	}
	
	/**
	 * The zoom factor used to scale the cached bitmap while pinch-zooming.
	 */
	protected abstract float currentScale();

	
	/**
	 * Pops the newest command. Undoing it pushes it onto the redo stack and lowers the document
	 * version.
	 */
	@Override
	public void undo() {
		if (canUndo()) {
			final int last = mUndoCommands.size() - 1;
			final EditCommand cmd = mUndoCommands.remove(last);
			undoEditCommand(cmd);
		}
	}
	
	@Override
	public void redo() {
		if (canRedo()) {
			final int last = mRedoCommands.size() - 1;
			final EditCommand cmd = mRedoCommands.remove(last);
			redoEditCommand(cmd);
		}
	}

	@Override
	public boolean isDocumentDirty() {
		return mCurrentDocumentVersion != mCleanDocumentVersion;
	}
	
	@Override
	public void insertPlainText(String text) {
		if (deleteSelectionIfNotEmpty()) {
			int where = getSelectionStart();
			insertPlainText(where, text);
		}
	}

	@Override
	public void insertPlainText(int where, String text) {
		if (isEditable()) {
			final EditCommand cmd = EditCommand.insertPlainText(where, text, mCursorFormats);
			if (!cmd.validate(document, mainLayout)) {
				toast(cmd.errorMessageResId());
			} else {
				executeEditCommand(cmd);
				mCursorFormats = null;
				mUserTextWriter.write(text);
			}
		}
	}

	@Override
	public void delete(int start, int end) {
		internalDelete(start, end);
	}

	/**
	 * Uses the same validate-then-execute pattern as the other edit methods: an invalid command
	 * only shows its error message and leaves the document, stacks and version unchanged.
	 */
	@Override
	public void increaseIndent(int start, int end) {
		if (isEditable()) {
			final EditCommand cmd = EditCommand.increaseIndent(start, end);
			if (!cmd.validate(document, mainLayout)) {
				toast(cmd.errorMessageResId());
			} else {
				executeEditCommand(cmd);
			}
		}
	}

	@Override
	public void toggleListItem(int start, int end, boolean numbered) {
		if (isEditable()) {
			final EditCommand cmd = EditCommand.toggleListItem(start, end, numbered);
			if (!cmd.validate(document, mainLayout)) {
				toast(cmd.errorMessageResId());
			} else {
				executeEditCommand(cmd);
			}
		}
	}
	
	/**
	 * Returns the formats shared by every span in the normalized range. The first span sets the
	 * result, and each later span narrows it by intersection. Returns null for an empty document.
	 */
	@Override
	public FontFormatSet getFontFormats(int start, int end) {
		FontFormatSet formats = null;
		if (!isEmpty()) {
			final Selection sel = new Selection(start, end);
			mainLayout.normalizeSelection(sel);
			start = sel.start();
			end = sel.end();
			formats = new FontFormatSet();
			boolean first = true;
			// A collapsed selection reports the character before the caret. For example, a caret
			// at 10 reads the span covering 9 to 10. A caret at 0 runs no loop and returns an
			// empty set.
			if (start == end && start > 0) { // one character
				start -= 1;
			}
			while (start < end) {
				Span span = document.getSpan(start);
				int spanEnd = span.end();
				if (first) {
					formats.set(span);
					first = false;
				} else {
					formats.intersect(span);
				}
				// Moves span by span, so the loop count is the number of spans in the range, not
				// the number of characters.
				start = spanEnd;
			}
		}
		return formats;
	}

	@Override
	public void formatFontStyle(int start, int end, FontFormatSet formats) {
		if (isEditable()) {
			final Selection sel = new Selection(start, end);
			mainLayout.normalizeSelection(sel);
			start = sel.start();
			end = sel.end();
			if (start == end) {
				mCursorFormats = formats;
			} else {
				final EditCommand cmd = EditCommand.formatFontStyle(start, end, formats);
				if (!cmd.validate(document, mainLayout)) {
					toast(cmd.errorMessageResId());
				} else {
					executeEditCommand(cmd);
				}
			}
		}
	}

	@Override
	public ParagraphFormatSet getParagraphFormats(int start, int end) {
		return isEmpty() ? null : ParagraphFormatSet.load(start, end, document);
	}

	@Override
	public void formatParagraphStyle(int start, int end, ParagraphFormatSet formats) {
		if (isEditable()) {
			final Selection sel = new Selection(start, end);
			mainLayout.normalizeSelection(sel);
			start = sel.start();
			end = sel.end();
			final EditCommand cmd = EditCommand.formatParagraphStyle(start, end, formats);
			if (!cmd.validate(document, mainLayout)) {
				toast(cmd.errorMessageResId());
			} else {
				executeEditCommand(cmd);
			}
		}
	}

	/**
	 * The selection is normalized before the bookmark command is built, and a fixed toast follows
	 * a successful insert.
	 */
	@Override
	public void insertBookmark(int start, int end, String name) {
		if (isEditable()) {
			final Selection sel = new Selection(start, end);
			mainLayout.normalizeSelection(sel);
			start = sel.start();
			end = sel.end();
			final EditCommand cmd = EditCommand.insertBookmark(start, end, name);
			if (!cmd.validate(document, mainLayout)) {
				toast(cmd.errorMessageResId());
			} else {
				executeEditCommand(cmd);
				toast(7);
			}
		}
	}

	@Override
	public void deleteBookmark(String name) {
		if (isEditable()) {
			final EditCommand cmd = EditCommand.deleteBookmark(name);
			if (!cmd.validate(document, mainLayout)) {
				toast(cmd.errorMessageResId());
			} else {
				executeEditCommand(cmd);
				toast(8);
			}
		}
	}

	@Override
	public void insertImage(Uri imageUri) {
		if (deleteSelectionIfNotEmpty()) {
			int where = getSelectionStart();
			insertImage(where, imageUri);
		}
	}

	@Override
	public void insertImage(int where, Uri imageUri) {
	}

	@Override
	public void insertHyperlink(String label, String link) {
		if (deleteSelectionIfNotEmpty()) {
			int where = getSelectionStart();
			final EditCommand cmd = EditCommand.insertHyperlink(where, label, link);
			if (!cmd.validate(document, mainLayout)) {
				toast(cmd.errorMessageResId());
			} else {
				executeEditCommand(cmd);
			}
		}
	}

	@Override
	public void editHyperlink(int where, String newLink) {
		final EditCommand cmd = EditCommand.editHyperlink(where, newLink);
		if (!cmd.validate(document, mainLayout)) {
			toast(cmd.errorMessageResId());
		} else {
			executeEditCommand(cmd);
		}
	}
	
	
	@Override
	public void copy(int start, int end) {
		boolean fobiddenCopy = true;
		if(fobiddenCopy){
			return;
		}else if (!isEmpty() && start < end) {
			boolean readOnly = WordConfig.isReadOnly();
			String txtCopyed;
			try {
				Clipboard clipboard = new Clipboard(getContext());
				clipboard.open();
				clipboard.clearInternalClipboard();
				final WordDocument clipDoc = clipboard.getInternalClipboard();
				document.mainTextDocument().copy(start, end, clipDoc, false);
				txtCopyed = TextExporter.exportText(document.mainTextDocument(),start,end).toString();
				if (!readOnly) {
					clipboard.setSystemText(txtCopyed);
				}
				clipDoc.close(1);
				clipboard.close();
			} catch (Exception e) {
				txtCopyed = getPlainText(start, end);
				if (!readOnly) {
					final ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(txtCopyed);
				}
			}
			if(mCopyListener != null){
				mCopyListener.onCopy(txtCopyed);
			}
		}
	}

	@Override
	public void paste() {
		if (isEditable()) {
			final Clipboard clipboard = new Clipboard(getContext());
			try {
				clipboard.open();
				if (clipboard.hasText()) {
					if (clipboard.isSystemText()) {
						CharSequence system = clipboard.getSystemText();
						insertPlainText(system.toString());
					} else {
						final WordDocument clipDoc = clipboard.getInternalClipboard();
						final int where = getSelectionStart();
						final EditCommand cmd = EditCommand.paste(clipDoc, where);
						if (!cmd.validate(document, mainLayout)) {
							toast(cmd.errorMessageResId());
						} else {
							executeEditCommand(cmd);
							mCursorFormats = null;
						}
					}
				}
			} catch (Exception e) {
				
			} finally {
				clipboard.close();
			}
		}
	}

	@Override
	public void goToBookmark(String bookmark) {
		final CPRange range = document.getBookmarkRange(bookmark);
		if (range != null) {
			select(range.start(), range.end());
		}
	}

	@Override
	public void setDisplayMode(WordView.DisplayMode mode) {
		mDisplayMode = mode == null ? WordView.DisplayMode.NORMAL : mode;
		postInvalidate();
	}

	@Override
	public void onImageChanged(final int shapeId, int imageId, int w, int h) {
		 wordDoc().getShape(shapeId).refresh();
		 postInvalidate();
	}

	 /**
	  * Each run flips the caret's visibility, redraws, and schedules itself again 500 ms later, so
	  * it keeps blinking until it is cancelled.
	  */
	 public class CursorBlinkTask implements Runnable {
	        CursorBlinkTask() {
	        }

	        public void cancel() {
	        	cancelCursorBlinkTask();
	        }

	        @Override
			public void run() {
	            cursorVisible = !cursorVisible;
	            postInvalidate();
	            startCursorBlinkTask(500);
	        }
	    }

	    /**
	     * When it runs, it hides the cursor indicator and redraws.
	     */
	    public  class CursorIndicatorHideTask implements Runnable {
	        
			protected CursorIndicatorHideTask() {
			}

			void cancel() {
	        	cancelCursorIndicatorHideTask();
	        }

	        @Override
			public void run() {
	            mCursorIndicatorVisible = false;
	            invalidate();
	        }
	    }
	    
	    private void hideCursorIndicator() {
	        cancelCursorIndicatorHideTask();
	        mCursorIndicatorVisible = false;
	    }

		public void cancelCursorIndicatorHideTask(){
			
		}
		
		public void cancelCursorBlinkTask(){
			
		}
		
		public void startCursorIndicatorHideTask(int delayms){
			
		}
		
		public void startCursorBlinkTask(int delayms){
			
		}
		
		public void internalScrollBy(int dx, int dy,boolean worldUnit){
			
		}
		
		 /**
		  * Both layout queries return 0 for an empty document instead of asking the layout.
		  */
		 protected int getLayoutWidthForVertical(int starty, int endy) {
		        return isEmpty() ? 0 : mainLayout.getDesiredWidthForVertical(starty, endy);
		    }

		    protected int getLayoutHeight() {
		        return isEmpty() ? 0 : mainLayout.height();
		    }
		    /**
		     * The highlight is built by the status object for the current operation, so its shape
		     * depends on that status.
		     */
		    protected void updatedHighlightPath() {
		    	wordStatus().wordViewStatus(WordViewImplBase.this).updatedHighlightPath();
			}
		    protected void zoom(float scale){
		    	
		    }
		    
		    /**
		     * Called after `draw` with what it actually painted, so a subclass can add overlays.
		     */
		    protected abstract void childOnDraw(Canvas canvas, DrawedObject drawObj);
		    
		    public boolean isDocLoaderFinished(){
		    	return false;
		    }
		    
		    /**
		     * The active view is decided by the current status object.
		     */
		    public WordViewImplBase activeWordView(){
				return wordViewStatus().activeView();
			}
	        public WordViewImplBase parentView(){
				return mParentView;
			}
	      
	        /**
	         * Returns true when there was nothing to delete or the delete succeeded. It returns
	         * false only when a non-empty selection could not be deleted, and callers treat that
	         * as a signal to stop.
	         */
	        public boolean deleteSelectionIfNotEmpty() {
				int selStart = getSelectionStart();
				int selEnd = getSelectionEnd();
				if (selStart != selEnd) {
					if (!internalDelete(selStart, selEnd)) {
						return false;
					}
					mLastDraggingIndicator = null;
				}
				return true;
			}

		/**
		 * An invalid delete shows the error and collapses the selection to `start`. Any failure
		 * returns false, including when the view is not editable.
		 */
		private boolean internalDelete(int start, int end) {
			if (isEditable()) {
				final EditCommand cmd = EditCommand.delete(start, end);
				if (!cmd.validate(document, mainLayout)) {
					toast(cmd.errorMessageResId());
					select(start, start);
				} else {
					executeEditCommand(cmd);
					return true;
				}
			}
			return false;
		}

		/**
		 * `internalExecuteEditCommand` always pushes the command onto the undo stack. A command
		 * that does not support undo is popped straight off again so `undo` can never reach it,
		 * but its version bump and command-log entry stay. Listeners are notified again after the
		 * pop so they see the corrected counts.
		 */
		protected void executeEditCommand(EditCommand cmd) {
			internalExecuteEditCommand(cmd, false, false);
			if (!cmd.supportUndoRedo()) {
				mUndoCommands.remove(mUndoCommands.size() - 1);
			}
			checkIfCanUndoRedo();
		}
		
		private void undoEditCommand(EditCommand cmd) {
			internalExecuteEditCommand(cmd, true, false);
		}
		
		private void redoEditCommand(EditCommand cmd) {
			internalExecuteEditCommand(cmd, false, true);
		}
		
		/**
		 * Applies or reverses the command, reflows the layout, places the selection, and then
		 * updates the stacks, version and command log. The reflow and reselect must come before
		 * `select`, which normalizes against the updated layout.
		 */
		private void internalExecuteEditCommand(EditCommand cmd, boolean undo, boolean redo) {
			if (undo) {
				cmd.undo(document);
			} else {
				cmd.execute(document);
			}
			int after;
			int where;
			{ // reflow
				EditCommand.ReflowParams reflowParams = cmd.reflowParams();
				where = reflowParams.where;
				after = reflowParams.after;
				if (cmd.needsReflow()) {
					if (reflowParams != null) {
						// Reflow parameters form a chain, and each link reflows its own range. The
						// link marked final supplies the `where` and `after` values used to place
						// the caret.
						do {
							if (reflowParams.isFinalIndicator()) {
								where = reflowParams.where;
								after = reflowParams.after;
							}
							mainLayout.reflow(reflowParams.where, reflowParams.before, reflowParams.after, document, imageLoader);
							reflowParams = reflowParams.getNextReflowParams();
						} while (reflowParams != null);
					}
				}
			}
			int selectStart = getSelectionStart();
			int selectEnd = getSelectionEnd();
			if (cmd.needsReselect()) {
				mLastDraggingIndicator = null;
				// The caret goes to the end of the changed text. For example, `where` 10 with
				// `after` 5 puts it at 15.
				selectEnd = selectStart = where + after;
			}
			select(selectStart, selectEnd);
			final VerticalScrollChangeListener verticalScrollChangeListener = getVerticalScrollChangeListener();
			if (verticalScrollChangeListener != null) {
				verticalScrollChangeListener.onVerticalScrollRangeChanged(getMaxScrollY());
			}
			// An undo moves the command to the redo stack, lowers the version, and rewrites the
			// command log from what remains. For example, if clean is 2 and current is 2, one
			// execute makes it 3 (dirty), and undoing it returns it to 2 (clean).
			if (undo) {
				mRedoCommands.add(cmd);
				mCurrentDocumentVersion--;
				mCommandWriter.clearAll();
				mCommandWriter.writeAll(mUndoCommands);
			} else {
				// A fresh command clears the redo history, while a redo keeps the rest of it.
				if (!redo) {
					mRedoCommands.clear();
				}
				mUndoCommands.add(cmd);
				mCurrentDocumentVersion++;
				mCommandWriter.write(cmd);
			}
			checkIfCanUndoRedo();
			
			// Any hit-selected image or shape is released after an edit.
			clearHitTarget(true);
		}

		public boolean canUndo() {
			return !mUndoCommands.isEmpty();
		}

		public boolean canRedo() {
			return !mRedoCommands.isEmpty();
		}

		/**
		 * Reports the current undo and redo stack sizes to the motion listener, if there is one.
		 */
		private void checkIfCanUndoRedo() {
			final WordView.MotionListener motionListener = getWordEditorMotionListener();
			if (motionListener != null) {
				motionListener.onEditCommandExecuted(mUndoCommands.size(), mRedoCommands.size());
			}
		}
		
		/**
		 * Gets the caps mode from the text of the paragraph that holds the selection start, using
		 * an offset relative to the paragraph. For example, a caret at 25 in a paragraph starting
		 * at 20 gives offset 5. Returns 0 when there is no paragraph or the document is empty.
		 */
		int getCursorCapsMode(int reqModes) {
			DUtils.e("getCursorCapsMode");
			int mode = 0;
			if (!isEmpty()) {
				int cp = getSelectionStart();
				RenderParagraph renderPara = mainLayout.getRenderParagraphForCP(cp);
				if (renderPara != null) {
					int paraStart = renderPara.start(), paraEnd = renderPara.end();
					CharSequence paraText = document.getText(paraStart, paraEnd);
					mode = TextUtils.getCapsMode(paraText, cp - paraStart, reqModes);
				}
			}
			return mode;
		}

	    public boolean isEmpty() {
			return true;
		}

	    public boolean isEditable(){
	    	return false;
	    }
	    
		protected void toast(int resId) {
			toast(resId, true);
		}

		/**
		 * A resource id of 0 shows nothing.
		 */
		private void toast(int resId, boolean shortLen) {
			if (resId != 0) {
				UIUtils.toast(getContext(), ResourceCenter.getText(getContext(), resId), 0, shortLen);
			}
		}

		@Override
		public void insertGeometry(String geometryName, Geometry geometry){
			if (isEditable()) {
				final int where = getSelectionStart();
				final EditCommand cmd = EditCommand.insertPresetGeometry(where, geometryName, geometry);
				executeEditCommand(cmd);
			}
		}

		private void drawLicense(Canvas canvas) {
			}

		    /**
		     * Resets the hit point to its sentinel and drops the moving drawable. It invalidates
		     * only when asked.
		     */
		    public void clearHitPoint(boolean postDraw) {
		        mHitPointer.set(-1000, -1000);
		        mMovingHitDrawable = null;
		        if (postDraw != false) {
		        	invalidate();
		        }
		    }

		    /**
		     * Only the x value is tested, because `clearHitPoint` sets both coordinates together.
		     */
		    public boolean hitPointerValidate() {
		        return mHitPointer.x != -1000;
		    }

			public void editImageBound(Span hitSpan, int width, int height) {
				if (isEditable()) {
					final EditCommand cmd = EditCommand.editImageBound(hitSpan, width, height);
					if (!cmd.validate(document, mainLayout)) {
						toast(cmd.errorMessageResId());
					} else {
						executeEditCommand(cmd);
					}
				}
			}

			public void editGeometryBound(Span hitSpan, int width, int height) {
				if (isEditable()) {
					final EditCommand cmd = EditCommand.editGeometryBound(hitSpan, width, height);
					if (!cmd.validate(document, mainLayout)) {
						toast(cmd.errorMessageResId());
					} else {
						executeEditCommand(cmd);
					}
				}
			}

			public void editFloatableBound(Span hitSpan, int width, int height) {
				if (isEditable()) {
					final EditCommand cmd = EditCommand.editFloatableBound(hitSpan, width, height);
					if (!cmd.validate(document, mainLayout)) {
						toast(cmd.errorMessageResId());
					} else {
						executeEditCommand(cmd);
					}
				}
			}

			/**
			 * The image's current start position is passed as the source, so the command can move
			 * it to `toWhere` and reverse the move later.
			 */
			public void moveImage(Span imageSpan, int toWhere) {
				if (isEditable()) {
					final EditCommand cmd = EditCommand.moveImage(imageSpan, imageSpan.start(), toWhere);
					if (!cmd.validate(document, mainLayout)) {
						toast(cmd.errorMessageResId());
					} else {
						executeEditCommand(cmd);
					}
				}
			}

			public void moveGeometry(Span span, int toWhere) {
				if (isEditable()) {
					final EditCommand cmd = EditCommand.moveGeometry(span, span.start(), toWhere);
					if (!cmd.validate(document, mainLayout)) {
						toast(cmd.errorMessageResId());
					} else {
						executeEditCommand(cmd);
					}
				}
			}

			public void flipGeometry(Span span, FlipInfo flipInfo, long newWidth, long newHeight) {
				if (isEditable()) {
					final EditCommand cmd = EditCommand.flipGeometry(span, flipInfo, newWidth, newHeight);
					if (!cmd.validate(document, mainLayout)) {
						toast(cmd.errorMessageResId());
					} else {
						executeEditCommand(cmd);
					}
				}
			}
		    
		    public int getCPForLocation(int x, int y) {
				int cp = mainLayout.getCPForLocation(x, y, document, imageLoader);
				return cp;
			}
		    
			public Span getSpan(int start) {
				return document.getSpan(start);
			}
			 public final WordDoc wordDoc() {
					return document;
			    }

			public WordView.MotionListener getWordEditorMotionListener() {
				return mMotionListener;
			}
			
			
			@Override
			public void setCopyListener(WordView.CopyListener listener) {
				mCopyListener = listener;
			}

		    public WordContextMenu getWordContextMenu() {
				return mWordContextMenu;
			}
		    
		    public void hideContextMenu() {
		    	WordContextMenu wordContextMenu = getWordContextMenu();
				if (wordContextMenu != null) {
					wordContextMenu.setVisibility(View.GONE);
					invalidate();
				}
		    }
		    
			@Override
			protected void onDraw(Canvas canvas) {
				DrawedObject drawObj = DrawedObject.None;
				if (WordConfig.isReadOnly()) {
					 drawObj = draw(canvas, DRAW_MODE_SELECTION);
				} else {
					drawObj = draw(canvas, DRAW_MODE_CORSOR_SELECTION);
				}
				childOnDraw(canvas, drawObj);
			}
		    /**
		     * The outer save is restored in `finally`, and then the canvas is translated by the
		     * scroll offset. That happens even on the early returns, so every path leaves the
		     * canvas in viewport coordinates.
		     */
		    protected DrawedObject draw(Canvas canvas, int drawMode) {
		    	canvas.save();
		    	try {
					if (mPinchZooming) {
						final Bitmap drawingCache = getDrawingCache();
						if (drawingCache == null) {
							return DrawedObject.None;
						}
						 // Translating by the scroll offset lines the cache up with the visible
						 // area. The scaled bitmap is then centred. For example, with a width of
						 // 1000 and a scale of 0.5, the scaled width is 500 and the shift is 250.
						 float currScale = currentScale();
						 canvas.translate(getScrollX(), getScrollY());
						 int w = drawingCache.getWidth();
						 int h = drawingCache.getHeight();
						 float sw = w * currScale;
						 float sh = h * currScale;
						 canvas.translate((w - sw) / 2, (h - sh) / 2);
						 canvas.scale(currScale, currScale);
						 canvas.drawBitmap(drawingCache, 0, 0, null);
						return DrawedObject.DrawCache;
					} else if (mRendering) {
						final Bitmap drawingCache = getDrawingCache();
						if (drawingCache == null) {
							return DrawedObject.None;
						}
						canvas.translate(getScrollX(), getScrollY());
						canvas.drawBitmap(drawingCache, 0, 0, null);
						return DrawedObject.DrawCache;
					} else if (isEmpty()) {
						return DrawedObject.None;
					} else {
						final int paddingLeft = getPaddingLeft();
						canvas.translate(paddingLeft, 0);
						// Any display mode other than `NORMAL` paints one global text colour over
						// a background chosen for that mode.
						mDrawPaint.useGlobalColor = mDisplayMode != WordView.DisplayMode.NORMAL;
						if (mDrawPaint.useGlobalColor) {
							DisplayModeColors colors = DisplayModeColors.forMode(mDisplayMode);
							mDrawPaint.globalTextColor = colors.textColor();
							canvas.drawColor(colors.bgColor());
						} else {
							mDrawPaint.bgColor = Color.WHITE;
						}
						// The inner save keeps transforms made by the layout while drawing from
						// leaking into the `finally` step.
						final int saveCount = canvas.save();
						mainLayout.draw(canvas, mDrawPaint, document, imageLoader);
						canvas.restoreToCount(saveCount);
					}
				} finally {
					canvas.restore();
					canvas.translate(getScrollX(), getScrollY());
					drawLicense(canvas);
				}
		    	return DrawedObject.DrawDocument;
		    }
		    
		    public enum DrawedObject{
		    	DrawCache,DrawDocument,None
		    }
		    
		    /**
		     * Synchronizes the control drawable with the current hit target before drawing it.
		     */
		    protected void drawHitTargetExpandRect(Canvas canvas) {
		        mHitTargetCtlDrawable.set(gestureListener.mHitTarget);
		        mHitTargetCtlDrawable.draw(canvas);
		    }
		    
			private void drawHitPointer(Canvas canvas) {

				if (hitPointerValidate()) {
					mHitPointCircle.setBounds(mHitPointer.x - mHitPointWidth / 2, mHitPointer.y - mHitPointHeight / 2,
							mHitPointer.x + mHitPointWidth / 2, mHitPointer.y + mHitPointHeight / 2);
					mHitPointCircle.draw(canvas);

					if (gestureListener.mHitTarget != null && !gestureListener.mHitTarget.getBound().isEmpty()) {
						/** draw floating drawable **/
						if (gestureListener.mExpandPosition == ExpandPosition.Center) {
							final Rect bound = mHitPointCircle.copyBounds();
							bound.left = bound.centerX() - mCopyPasteArrowUp.getIntrinsicWidth() / 2;
							bound.top -= mCopyPasteArrowUp.getIntrinsicHeight() + 2;
							bound.right = bound.left + mCopyPasteArrowUp.getIntrinsicWidth();
							bound.bottom = bound.top + mCopyPasteArrowUp.getIntrinsicHeight();
							mCopyPasteArrowUp.setBounds(bound);
							mCopyPasteArrowUp.draw(canvas);
						}
						Rect hitBound = gestureListener.mHitTarget.getBound();
						if (mMovingHitDrawable != null && mMovingHitDrawable.isMoving()) {
							mMovingHitDrawable.setBounds(hitBound);
							mMovingHitDrawable.setRotate(gestureListener.mHitTarget.getDeltaRotate());
							mMovingHitDrawable.setFlip(gestureListener.mHitTarget.getFlipInfo());
							mMovingHitDrawable.commit();
							mMovingHitDrawable.draw(canvas);
						} 
					}
				}
			}
			
		    /**
		     * `NoneTarget` is checked by identity. For a real target, the floatable at the target
		     * span's start goes back to normal drawing, the bounds are emptied, the target is
		     * reset, and any moving drawable is stopped before the hit point is cleared.
		     */
		    public void clearHitTarget(boolean postDraw) {
		        if (gestureListener.mHitTarget == gestureListener.NoneTarget) {
		            clearHitPoint(postDraw);
		        } else {
					Span span = gestureListener.mHitTarget.getSpan();
					ShapeFloatable lastHitFloatable = (ShapeFloatable) document.findFloatableByCp(mainLayout,span.start());
					if (lastHitFloatable != null) {
						lastHitFloatable.getGeometryDrawable().normalDraw();
					}
					
					gestureListener.mHitTarget.getBound().setEmpty();
					gestureListener.mHitTarget = gestureListener.NoneTarget;
					if(mMovingHitDrawable != null){
						mMovingHitDrawable.moving(false);
					}
					
					clearHitPoint(postDraw);
				}
		    }

			/**
			 * Collapses the selection onto the image and hides the caret and its indicator, so
			 * only the hit target is shown.
			 */
			public void selectHitImage(final int where,final Span span, Rect hitRect) {
				gestureListener.mHitTarget = new HitImage(this, where,span);
				gestureListener.mHitTarget.setBound(hitRect);

				select(where, where);
				final Span hitSpan = gestureListener.mHitTarget.getSpan();
				hitSpan.image();
				cancelCursorIndicatorHideTask();
				cancelCursorBlinkTask();
				cursorVisible=false;
		        mCursorIndicatorVisible = false;
				postInvalidate();
			}
			
			/**
			 * The shape's origin is moved to the hit rectangle's top-left, and then the target's
			 * bounds are reset to start at (0, 0) with the shape's size. A moving drawable is
			 * created in its idle state, ready for a drag.
			 */
			public void selectHitGeometry(final int where,final Span span, Rect hitRect) {
				gestureListener.mHitTarget = new HitGeometry(this, where,span);
				gestureListener.mHitTarget.setBound(hitRect);

				select(where, where);
				final Span hitSpan = gestureListener.mHitTarget.getSpan();
				if(hitSpan.isShape()){
					int shapeId = hitSpan.getShapeId();
					Shape shape = document.getShape(shapeId);
					shape.updateLeftTop(hitRect.left, hitRect.top);
					if (gestureListener.mHitTarget instanceof HitGeometry) {
						HitGeometry hitGeometry = (HitGeometry) gestureListener.mHitTarget;
						hitGeometry.setShape(shape);
					}
					float[] points = shape.ShapePoints();
					/**
					 * since scalex = scaley as scale, The bottom-right point of
					 * bound equals to width/height
					 */
					hitRect.set(0, 0, (int) shape.Width(), (int) shape.Height());
					gestureListener.mHitTarget.setBound(hitRect);
					gestureListener.mHitTarget.ctlPoints(points);
					if (shape != null) {
						mMovingHitDrawable = new MovingGeometryDrawable(getContext(), shape, document.wordDocument(), imageLoader);
						mMovingHitDrawable.moving(false);
					}
				}
				
				cancelCursorIndicatorHideTask();
				cancelCursorBlinkTask();
				cursorVisible=false;
		        mCursorIndicatorVisible = false;
				postInvalidate();
			}
			
			
			public void selectHitFloatble(Floatable floatable,final int where,final Span span) {
				gestureListener.mHitTarget = new HitFloatable(this, where,span,floatable);
				final Rect bounds = floatable.internalBounds();
				gestureListener.mHitTarget.setBound(floatable.internalBounds());
				// Control points are x,y pairs in the order top-left, top-right, bottom-left,
				// bottom-right.
				float[] points = new float[]{
					bounds.left,bounds.top,
					bounds.right,bounds.top,
					bounds.left,bounds.bottom,
					bounds.right,bounds.bottom,
				};
				gestureListener.mHitTarget.ctlPoints(points);
				
				select(where, where);
				mMovingHitDrawable = new MovingFloatable(getContext(), floatable);
				mMovingHitDrawable.moving(false);
				
				cancelCursorIndicatorHideTask();
				cancelCursorBlinkTask();
				cursorVisible=false;
		        mCursorIndicatorVisible = false;
				postInvalidate();
			}
			
			/**
			 * Places the menu above the first selection rectangle by the start-indicator height
			 * plus 5 pixels, pulled down to 0 if it would go above the view. For example, a top of
			 * 30 with an indicator height of 40 gives -15, which becomes 0. The menu is rebuilt
			 * only when there are selection rectangles, but it is always made visible.
			 */
			public void showContextMenuOnSelectionChange() {
				WordContextMenu wordContextMenu = getWordContextMenu();
				if (wordContextMenu != null) {
					Rect rect = new Rect();
					List<Rect> selRects = new ArrayList<Rect>();
					mainLayout.getSelectionRects(mSelection, selRects, document, imageLoader);
					if (!selRects.isEmpty()) {
						Rect hitBound = selRects.get(0);
						rect.set(hitBound);
						rect.offset(0, -selectionStartIndicator.getBounds().height() - 5);
						WordContextMenuBuilder.buildOnSelectionChange(getContext(), wordContextMenu, this);
						if (rect.top < 0) {
							rect.offset(0, 0 - rect.top);
						}
						wordContextMenu.offset(rect.top);
					}
					wordContextMenu.setVisibility(View.VISIBLE);
					invalidate();
				}
			}
			
			
			/**
			 * Attaches the character position to the menu as its tag before building the
			 * long-press items and placing the menu at `y`.
			 */
			public void showContextMenuOnLongPressed(int where, int y) {
				WordContextMenu wordContextMenu = getWordContextMenu();
				if (wordContextMenu != null) {
					wordContextMenu.setTag(Integer.valueOf(where));
					WordContextMenuBuilder.buildOnLongPressed(getContext(), wordContextMenu, this);
					wordContextMenu.offset(y);
					wordContextMenu.setVisibility(View.VISIBLE);
					invalidate();
				}
			}
			
			public void showContextMenuOnSelectShape(int where, int y) {
				WordContextMenu wordContextMenu = getWordContextMenu();
				if (wordContextMenu != null) {
					wordContextMenu.setTag(Integer.valueOf(where));
					WordContextMenuBuilder.buildOnSelectShape(getContext(), wordContextMenu, this);
					wordContextMenu.offset(y);
					wordContextMenu.setVisibility(View.VISIBLE);
					invalidate();
				}
			}
			
			

			public void drawWordContextMenu(Canvas canvas){
				WordContextMenu wordContextMenu = getWordContextMenu();
				if (wordContextMenu != null && wordContextMenu.getVisibility() == View.VISIBLE) {
					wordContextMenu.draw(canvas);
				}
			}
			
			@Override
			public void cutSelectionIfNotEmpty(){
				if (!mSelection.isEmpty()) {
					copy(mSelection.start(), mSelection.end());
					deleteSelectionIfNotEmpty();
				}
			}

			public void rotateGeometry(Span geometrySpan, float deltaRotate) {
				if (isEditable()) {
					final EditCommand cmd = EditCommand.rotateGeometry(geometrySpan, deltaRotate);
					if (!cmd.validate(document, mainLayout)) {
						toast(cmd.errorMessageResId());
					} else {
						executeEditCommand(cmd);
					}
				}
			}

			
			public RevisingStyle getRevisingStyle() {
				return mRevisingStyle;
			}
			
			/**
			 * A null notifier falls back to the default one.
			 */
			public void setClientNotifier(ClientNotifier clientNotifier) {
				this.mClientNotifier = clientNotifier;
				if (mClientNotifier == null) {
					mClientNotifier = WordView.defaultClientNotifier;
				}
			}
			
			/**
			 * Changes which status object handles later touch events and highlight updates.
			 */
			public void enterStatus(WordOperationStatus wordOperationStatus) {
				this.mWordOperationStatus = wordOperationStatus;
			}

			public WordOperationStatus wordStatus() {
				return mWordOperationStatus;
			}
			
			public WordViewStatus wordViewStatus(){
				return mWordOperationStatus.wordViewStatus(this);
			}
			
			public void resetWordStatus() {
				this.mWordOperationStatus = WordOperationStatus.Normal;
			}

			public abstract void setParentWordView(WordViewImplBase view);
			
			
			/**
			 * Scrolling never goes above the document top.
			 */
			public int getMinScrollY(){
				return 0;
			}
	
}
