/*
 * Handles touches, taps and highlight drawing for a word view in its default state. Raw touches
 * pass through pinch zoom, the context menu and the gesture detector. A confirmed tap is turned
 * into a character position that selects an inline shape or an image, or else places the caret.
 * onDown decides which handle the finger grabbed and switches the view's operation status, and
 * prepareScroll records which side of a hit target a drag works on. updatedHighlightPath rebuilds
 * the view's shared highlight path and handle bounds, which the draw methods then paint. All state
 * lives on mView and wordViewImplTouchListener.
 */
package com.lanrobex.office.word.status;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.word.compat.ScaleGestureDetectorCompat;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.ShapeFloatable;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.entity.ExpandPosition;
import com.lanrobex.office.word.entity.HitTarget;
import com.lanrobex.office.word.entity.HitTargetCtlDrawable;
import com.lanrobex.office.word.rendering.RenderShapeText;
import com.lanrobex.office.word.rendering.SingleGeometryDrawable;
import com.lanrobex.office.word.ui.contextmenu.WordContextMenu;
import com.lanrobex.office.word.util.AUtils;
import com.lanrobex.office.word.util.AnalyticsUtil;
import com.lanrobex.office.word.util.DUtils;
import com.lanrobex.office.word.view.Selection;
import com.lanrobex.office.word.view.WordView;
import com.lanrobex.office.word.view.WordViewImplBase;
import com.lanrobex.office.word.view.WordViewImplTouchListener;

import java.util.ArrayList;
import java.util.List;

public class BaseWordViewStatus extends WordViewStatus {

	/**
	 * When true, dragging the hit target's control points in onDown is disabled.
	 */
	protected boolean buildSdk = true;
	
	/**
	 * Fill colour for a non-empty selection. It is paired with DARKEN, which keeps the darker of
	 * source and destination per channel, so text under the highlight stays readable.
	 */
	private final int mSelectionColor = 0x889ACDFF;
	private final Xfermode mSelectionXfermode = new PorterDuffXfermode(
			PorterDuff.Mode.DARKEN);
	
	public BaseWordViewStatus(WordViewImplBase wv) {
		super(wv);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		
		// Adds the scroll offset to turn view coordinates into document coordinates, the space
		// used by the layout lookups.
		float x = e.getX() + mView.getScrollX();
		float y = e.getY() + mView.getScrollY();

		// taps inside the visible context menu are left to the menu
		WordContextMenu contextMenu = mView.getWordContextMenu();
		if (contextMenu.visible()
				&& contextMenu.getDrawRect().contains((int) x, (int) y)) {
			return false;
		}
		
		mView.hideContextMenu();
		
		// Captured before hitLocation so the code below can tell whether the tap moved the caret.
		int selStartBefore = mView.getSelectionStart();
		int selEndBefore = mView.getSelectionEnd();
		
		hitLocation(x, y);
		
		// The soft keyboard is shown only when nothing is hit, the selection was collapsed before
		// and after the tap, and the caret stayed put. For example, a caret at 10 with a tap that
		// resolves to 10 shows it, while a tap that resolves to 12 does not.
		if (wordViewImplTouchListener.mHitTarget == wordViewImplTouchListener.NoneTarget
				&& selStartBefore == selEndBefore) {
			int selStartAfter = mView.getSelectionStart();
			int selEndAfter = mView.getSelectionEnd();
			if (selStartAfter == selEndAfter && selStartBefore == selStartAfter) {
				wordViewImplTouchListener.showSoftInput();
			}
		}
		
		return true;
	}

	/* 
	-单击文档->点击在图形对象上
		-显示图形对象的边界、领点
	
       -点击在其它region上
		-隐藏图形对象的边界、领点
	 */
	@Override
	public void hitLocation(float x,float y) {
		// The character position under the tap picks the path: a shape span, an image span, or
		// plain text.
		int cp = mView.mainLayout.getCPForLocation((int)x, (int)y, mView.document, mView.imageLoader);

		WordDoc doc = mView.document;
		Span span = doc.getSpan(cp);
		
		if (span.isShape()) {
			int shapeId = span.getShapeId();
			
			Shape shape = doc.getShape(shapeId);
			// Only inline shapes are selected here; a shape with any other wrap type leaves the
			// state unchanged.
			if (shape.AroundType() == ShapeAroundType.Inline) {
				selectGeometry(x, y, cp, span);
			}
		}else if (span.image()) {
			selectImage(x, y, cp, span);
		}else {
			// Ends text editing in any shape text active under the SelectShape status before the
			// hit target is dropped.
			WordViewImplBase wv =  WordViewStatus.WordViewStatusFactory.instance()
			.getWordViewStatus(mView, WordViewStatus.WordViewStatusFactory.WhichStatus.SelectShape).activeView();
			
			if(wv instanceof RenderShapeText){ 
				((RenderShapeText)wv).getGeometryDrawable().editEnd();
			}
			
			//set the hit target none
			mView.resetWordStatus();
			mView.clearHitTarget(false);
			mView.select(cp, cp);         
		}
		
	}

	/**
	 * Takes the rectangles of the one-character range [cp, cp+1), the shape's own character, and
	 * uses the first as its bounds. If there are no rectangles, nothing changes. A tap that maps
	 * to the shape's cp but lies outside that rectangle collapses the caret at cp instead.
	 */
	protected void selectGeometry(float x, float y, int cp, Span span) {
		List<Rect> selRects = new ArrayList<Rect>();
		Selection selection = new Selection(cp, cp + 1);
		mView.mainLayout.getSelectionRects(selection, selRects, mView.document, mView.imageLoader);
		if (!selRects.isEmpty()) {
			Rect hitBound = selRects.get(0);// shape shoud be one Rect
			if (hitBound.contains((int) x, (int) y)) {// hit the frame
				mView.selectHitGeometry(cp, span, hitBound);
				mView.enterStatus(WordView.WordOperationStatus.SelectShape);
			}else {// not hit the frame
				mView.clearHitTarget(false);
				mView.select(cp, cp);
				mView.resetWordStatus();
			}
		}
	}
	
	/**
	 * Same test as selectGeometry, but a hit selects the image without switching the operation
	 * status.
	 */
	protected void selectImage(float x, float y, int cp, Span span) {
		List<Rect> selRects = new ArrayList<Rect>();
		Selection selection = new Selection(cp, cp + 1);
		mView.mainLayout.getSelectionRects(selection, selRects, mView.document, mView.imageLoader);
		if (!selRects.isEmpty()) {
			Rect hitBound = selRects.get(0);// shape shoud be one Rect
			if (hitBound.contains((int) x, (int) y)) {// hit the frame
				mView.selectHitImage(cp, span, hitBound);
			}else {// not hit the frame
				mView.clearHitTarget(false);
				mView.select(cp, cp);
				mView.resetWordStatus();
			}
		}
	}

	

	/**
	 * Consumes scroll and fling events without moving the view while in this state.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public void onDoubleTapEvent(MotionEvent e) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev_in) {
		
		//禁止用户的手势操作
		if(mView.mRendering)return false;
		
		// An empty view reports the event as unhandled.
		if (mView.isEmpty())
			return false;

		// Scale detection runs only after the document has loaded. While a pinch zoom is in
		// progress, every other handler is skipped.
		if (mView.isDocLoaderFinished()) {// if doc loading finished

			ScaleGestureDetectorCompat scaleGestureDetector = mView.scaleGestureDetector();
			if (null != scaleGestureDetector) {
				scaleGestureDetector.onTouchEvent(ev_in);
			}

			if (mView.mPinchZooming) {
				return true;
			}

		}

		// The key listener sees every event, including those later consumed by the menu.
		mView.keyEventListener.onTouchEvent(ev_in);

		int action = ev_in.getAction();

		if (action == MotionEvent.ACTION_DOWN) {
			mView.mTouching = true;

			if (mView.isEditable() && mView.mMotionListener != null) {
				mView.mMotionListener.onTouchDown(ev_in);
			}
		}

		// Works on a copy so the padding offset does not alter ev_in, which tap-up still receives
		// raw. Each path recycles the copy.
		MotionEvent ev = MotionEvent.obtain(ev_in);
		ev.offsetLocation(-mView.getPaddingLeft(), 0);

		boolean handled = mView.getWordContextMenu().onTouchEvent(ev);
		if (handled) {
			ev.recycle();
			return true;
		}

		handled = mView.gestureDetector.onTouchEvent(ev);
		ev.recycle();

		// An up event always reports handled and clears the touching flag, whatever the detector
		// returned.
		if (action == MotionEvent.ACTION_UP) {
			mView.gestureListener.onTapUp(ev_in);
			mView.mTouching = false;

			// Ending an indicator drag clears it. If the hit pointer fails validation, the current
			// range is applied again.
			if (mView.mDraggingIndicator != null) {
				mView.mDraggingIndicator = null;

				int start = mView.getSelectionStart();
				int end = mView.getSelectionEnd();
				if (!mView.hitPointerValidate()) {
					mView.select(start, end);
				}
			}

			return true;
		}
		return handled;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		
		// Cleared first so that a down which grabs no handle leaves no stale last indicator.
		mView.mLastDraggingIndicator = null;

		int x = (int) (e.getX() + mView.getScrollX());
		int y = (int) (e.getY() + mView.getScrollY());
		
		DUtils.m(this, "onDown", "(%d,%d),mView.selectionStartIndicator.getBounds(%s)",x,y,mView.selectionStartIndicator.getBounds());
		DUtils.m(this, "onDown", "(%d,%d),mView.selectionEndIndicator.getBounds(%s)",x,y,mView.selectionEndIndicator.getBounds());
		
		/*根据当前状态设置不同的dragging状态 */
		if (mView.mCursorIndicatorVisible&&mView.cursorIndicator.getBounds().contains(x,y)) {
			AnalyticsUtil.recordUserOperation("view-drag-cursor");
			mView.cancelCursorIndicatorHideTask();

			mView.mDraggingIndicator = mView.cursorIndicator;
			mView.mLastDraggingIndicator = mView.mDraggingIndicator;
			mView.enterStatus(WordView.WordOperationStatus.DraggingCursorIndicatorStatus);
		} else if (mView.getSelectionStart() != mView.getSelectionEnd()) {
			if (mView.selectionStartIndicator.getBounds().contains(x, y)) {
				AnalyticsUtil.recordUserOperation("view-drag-sel-start");
				mView.mDraggingIndicator = mView.selectionStartIndicator;
				mView.mLastDraggingIndicator = mView.mDraggingIndicator;
				mView.enterStatus(WordView.WordOperationStatus.DraggingSelectionStartStatus);
			} else if (mView.selectionEndIndicator.getBounds().contains(x, y)) {
				AnalyticsUtil.recordUserOperation("view-drag-sel-end");
				mView.mDraggingIndicator = mView.selectionEndIndicator;
				mView.mLastDraggingIndicator = mView.mDraggingIndicator;
				mView.enterStatus(WordView.WordOperationStatus.DraggingSelectionEndStatus);
			}

		}else if(!buildSdk && wordViewImplTouchListener.NoneTarget != wordViewImplTouchListener.mHitTarget && !wordViewImplTouchListener.mHitTarget.getBound().isEmpty()){ 
			
			Rect hitTargetBound = wordViewImplTouchListener.mHitTarget.getBound();
			Point[] points = wordViewImplTouchListener.mHitTarget.ctlPoints();
			AnalyticsUtil.recordUserOperation("view-drag-hitimage");
			// The touch tolerance is one sixth of the target width. For example, a 120 px wide
			// target gives 20 px.
			wordViewImplTouchListener.mExpandPosition = ExpandPosition.computeFromXY(points, x, y, hitTargetBound.width()/6);
			if(wordViewImplTouchListener.mExpandPosition != ExpandPosition.None){
				mView.mDraggingIndicator =  mView.mHitPointCircle;
				mView.mLastDraggingIndicator  =  mView.mDraggingIndicator;
				prepareScroll(x,y);
				mView.enterStatus(WordView.WordOperationStatus.DragginShapeImageStatus);
			}
			
		}

		// Always returns true so the gesture detector keeps delivering the rest of the gesture.
		return true;
	}
	
		/**
		 * For a mid-edge handle, records whether the finger lies before or after the opposite
		 * control point on that axis. Corner positions leave UNKOWN.
		 */
		public void prepareScroll(int x,int y){
		   HitTarget mHitTarget = wordViewImplTouchListener.mHitTarget;
		   ExpandPosition mExpandPosition = wordViewImplTouchListener.mExpandPosition;
		   WordViewImplTouchListener.PositionAt mPositionAt =  WordViewImplTouchListener.PositionAt.UNKOWN;
			
			Point[] ctlPoints = mHitTarget.ctlPoints();
			if(mExpandPosition != ExpandPosition.None){
				
				 
				// A negative symmetric index falls back to the touch point itself. A TopMid grab
				// then compares y < y, which is false, and yields AT_BOTTOM.
				Point midHorzPoint = mExpandPosition.getSymmetricX() >= 0 ?  ctlPoints[mExpandPosition.getSymmetricX()] : new Point(x, y);
				Point midVertPoint = mExpandPosition.getSymmetricY() >= 0 ?  ctlPoints[mExpandPosition.getSymmetricY()] : new Point(x, y);
				
				// Example: a TopMid grab at y=120 with the opposite point at y=300 gives AT_TOP.
				if(mExpandPosition == ExpandPosition.TopMid){
					if(y < midVertPoint.y){
						mPositionAt = WordViewImplTouchListener.PositionAt.AT_TOP;
					}else{
						mPositionAt = WordViewImplTouchListener.PositionAt.AT_BOTTOM;
					}
					
				}else if(mExpandPosition == ExpandPosition.BottomMid){
					if(y > midVertPoint.y){
						mPositionAt = WordViewImplTouchListener.PositionAt.AT_BOTTOM;
					}else{
						mPositionAt = WordViewImplTouchListener.PositionAt.AT_TOP;
					}
					
				}else if(mExpandPosition == ExpandPosition.LeftMid){
					if(x < midHorzPoint.x){
						mPositionAt = WordViewImplTouchListener.PositionAt.AT_LEFT;
					}else{
						mPositionAt = WordViewImplTouchListener.PositionAt.AT_RIGHT;
					}
					
				}else if(mExpandPosition == ExpandPosition.RightMid){
					if(x > midHorzPoint.x){
						mPositionAt = WordViewImplTouchListener.PositionAt.AT_RIGHT;
					}else{
						mPositionAt = WordViewImplTouchListener.PositionAt.AT_LEFT;
					}
				}
				
				// Written only when a position was found, so a None grab keeps the listener's
				// previous value.
				wordViewImplTouchListener.mPositionAt = mPositionAt;
				
			}
			
	}

	/**
	 * 更新hightlight path
	 */
	@Override
	public void updatedHighlightPath() {
		// A non-empty selection is filled rect by rect. A collapsed one is drawn as a caret line.
		if (!mView.mSelection.isEmpty()) {
			mView.mHighlightPaint.setColor(mSelectionColor);
			mView.mHighlightPaint.setStyle(Paint.Style.FILL);
			mView.mHighlightPaint.setXfermode(mSelectionXfermode);

			List<Rect> selRects = new ArrayList<Rect>();
			mView.mainLayout.getSelectionRects(mView.mSelection, selRects, mView.document, mView.imageLoader);

			mView.mHighlightPath.reset();

			for (Rect r : selRects) {
				mView.mHighlightPath.addRect(r.left, r.top, r.right, r.bottom, Path.Direction.CW);
			}

			// The handle being dragged is not repositioned, so it keeps following the finger.
			if (mView.mDraggingIndicator != mView.selectionStartIndicator) {
				Rect startRect = AUtils.first(selRects);
				int width = mView.selectionStartIndicator.getIntrinsicWidth();
				int height = mView.selectionStartIndicator.getIntrinsicHeight();
				// The start handle is centred on the left edge of the first rect and sits above
				// its top. For width 40, height 60 and a rect at left 100, top 50, the bounds are
				// (80, -10, 120, 50).
				int left = startRect.left - width / 2;
				int top = startRect.top - height;
				int right = left + width;
				int bottom = startRect.top;
				mView.selectionStartIndicator.setBounds(left, top,
						right, bottom);
			}

			if (mView.mDraggingIndicator != mView.selectionEndIndicator) {
				Rect endRect = AUtils.last(selRects);
				int width = mView.selectionEndIndicator.getIntrinsicWidth();
				int height = mView.selectionEndIndicator.getIntrinsicHeight();
				// The end handle is centred on the last rect's right edge and hangs below its
				// bottom.
				int left = endRect.right - width / 2;
				int top = endRect.bottom;
				int right = left + width;
				int bottom = top + height;
				mView.selectionEndIndicator.setBounds(left, top, right, bottom);
			}
		} else {
			// The caret is a black stroke line with no transfer mode, replacing the selection
			// settings made above.
			mView.mHighlightPaint.setStyle(Paint.Style.STROKE);
			mView.mHighlightPaint.setColor(0xFF000000);
			mView.mHighlightPaint.setXfermode(null);

			int cp = mView.getSelectionStart();
			Rect cursorLine = new Rect();
			mView.mainLayout.getCursorLine(cp, cursorLine, mView.document, mView.imageLoader);

			mView.mHighlightPath.reset();

			mView.mHighlightPath.moveTo(cursorLine.left, cursorLine.top);
			mView.mHighlightPath.lineTo(cursorLine.left, cursorLine.bottom);

			if (mView.mDraggingIndicator != mView.cursorIndicator) {
				int width = mView.cursorIndicator.getIntrinsicWidth();
				int height = mView.cursorIndicator.getIntrinsicHeight();
				// The cursor handle is centred under the bottom of the caret line.
				int left = cursorLine.left - width / 2;
				int top = cursorLine.bottom;
				int right = left + width;
				int bottom = top + height;
				mView.cursorIndicator.setBounds(left, top, right, bottom);
			}
		}
	}

	@Override
	public void drawHighlight(Canvas canvas, int layerID) {
		boolean haveSelection = !mView.mSelection.isEmpty();
		// && binds tighter than ||, so a selection is drawn on every layer while the caret appears
		// only on layer 2.
		if (haveSelection || mView.cursorVisible && layerID == 2) {
			canvas.drawPath(mView.mHighlightPath, mView.mHighlightPaint);
		}
	}

	@Override
	public void drawCursorIndicator(Canvas canvas, int layerID) {
		boolean draggingSelection = mView.mDraggingIndicator == mView.selectionStartIndicator
				|| mView.mDraggingIndicator == mView.selectionEndIndicator;
		// The cursor handle is hidden while either selection handle is dragged.
		if (layerID == 2 && mView.mCursorIndicatorVisible && !draggingSelection) {
			mView.cursorIndicator.draw(canvas);
		}
	}

	@Override
	public void drawStartEndIndicator(Canvas canvas, int layerID) {
		boolean haveSelection = !mView.mSelection.isEmpty();
		boolean draggingSelection = mView.mDraggingIndicator == mView.selectionStartIndicator
				|| mView.mDraggingIndicator == mView.selectionEndIndicator;
		// Both handles are drawn on any layer, and also during a drag even if the range has
		// collapsed.
		if (haveSelection || draggingSelection) {
			mView.selectionStartIndicator.draw(canvas);
			mView.selectionEndIndicator.draw(canvas);
		}
	}

	protected boolean checkHitTheSameSpanAgain(Span span) {
		// NoneTarget is excluded first, so its span is never read. Otherwise two spans match when
		// their shape ids are equal.
		return wordViewImplTouchListener.mHitTarget != wordViewImplTouchListener.NoneTarget && 
		wordViewImplTouchListener.mHitTarget.getSpan().getShapeId() ==  span.getShapeId();
	}
	
	/**
	 * Maps a document point to the span containing its character position.
	 */
	protected Span currentHitSpan(int x, int y) {
		int cp = mView.mainLayout.getCPForLocation(x, y, mView.document, mView.imageLoader);
		return mView.document.getSpan(cp);
	}

	protected SingleGeometryDrawable currentGeometryDrawable(int x, int y, Span span) {
		// Finds the floatable at the span's start. The point is shifted by the shape's WordX and
		// WordY into shape-local coordinates before the lookup. The result is null when no
		// floatable is found.
		ShapeFloatable hitFloatable = (ShapeFloatable) mView.document
				.findFloatableByCp(mView.mainLayout, span.start());
		SingleGeometryDrawable hitGeomeryDrawal = hitFloatable == null ? null
				: hitFloatable.getGeometryDrawable().getSingleGeometryDrawableForLocation(
						x - (int) hitFloatable.getGeometryDrawable().getShape().WordX(),
						y - (int) hitFloatable.getGeometryDrawable().getShape().WordY());
		return hitGeomeryDrawal;
	}
	
	@Override
	public void drawHitTargetCtlDrawable(Canvas canvas,HitTargetCtlDrawable hitTargetCtlDrawable){
		
	}

	/**
	 * Returns false so key presses are left to other handlers.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onTapUp(MotionEvent  e) {
	}
	
	/**
	 * Walks the parentView chain to its root; returns mView itself when it has no parent.
	 */
	public WordViewImplBase topWordView(){
		WordViewImplBase parent = null;
		WordViewImplBase curry = mView;
		while((parent = curry.parentView()) != null){
			curry = parent;
		}
		return curry;
	}
}
