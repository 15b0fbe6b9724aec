/*
 * Abstract base for the per-mode input handlers of the word view: each mode supplies gesture, key
 * and drawing callbacks and can reach the view and its touch and key listeners. The nested
 * singleton factory creates no statuses; it returns the instance stored in the view's
 * getViewStatus array at the enum's index, so modes are switched by picking a different index, and
 * all modes of a view share its listeners.
 */
package com.lanrobex.office.word.status;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lanrobex.office.word.entity.HitTargetCtlDrawable;
import com.lanrobex.office.word.view.WordViewImplBase;
import com.lanrobex.office.word.view.WordViewImplKeyListener;
import com.lanrobex.office.word.view.WordViewImplTouchListener;

public abstract class WordViewStatus {
	
	public static class WordViewStatusFactory {
		private static WordViewStatusFactory instance = new WordViewStatusFactory();
		
		public static WordViewStatusFactory instance() {
			return instance;
		}
		
		public WordViewStatus getWordViewStatus( WordViewImplBase view, WhichStatus whichStatus ) {
			WordViewStatus[] statusArray = view.getViewStatus();
			// Each WhichStatus index must match the position of its status in the view's array; an
			// array too short for the index throws ArrayIndexOutOfBoundsException.
			return statusArray[ whichStatus.index ];
		}
		
		public static enum WhichStatus {
			Normal(0),
			ScaleBegin(1),
			Scale(2),
			ScaleEndRendPendding(3),
			SelectDocText(4),
			SelectShape(5),
			EditShapeText( 6 ),
			DraggingCursorIndicator( 7 ),
			DraggingSelectionStart( 8 ),
			DraggingSelectionEnd( 9 ),
			DragginShapeImage( 10 );
			
			WhichStatus( int i ) {
				this.index = i;
			}
			
			int index = 0;
		}
	}
	
	public WordViewStatus( WordViewImplBase view ) {
		mView = view;
		// The view's gestureListener and keyEventListener must already be set when a status is
		// constructed, because their references are cached here.
		wordViewImplTouchListener = mView.gestureListener;
		wordViewImplKeyListener = mView.keyEventListener;
	}
	
	public abstract void drawCursorIndicator(Canvas canvas, int i);
    public abstract void drawStartEndIndicator(Canvas canvas, int i);
    public abstract void drawHighlight(Canvas canvas, int i);
    public abstract void drawHitTargetCtlDrawable(Canvas canvas, HitTargetCtlDrawable hitTargetCtlDrawable);
    public abstract void hitLocation(float x, float y);
    public abstract void updatedHighlightPath();
    
    protected WordViewImplBase mView = null;
    protected WordViewImplTouchListener wordViewImplTouchListener = null;
    protected WordViewImplKeyListener wordViewImplKeyListener = null;
    
    public abstract boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY );
    
    public abstract void onDoubleTapEvent(MotionEvent e);
    
    public abstract boolean onKeyDown(int keyCode, KeyEvent event);
    
    public abstract void onLongPress(MotionEvent e);
    
    public abstract boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
    
    public abstract boolean onSingleTapConfirmed(MotionEvent e);

    public abstract void onTapUp(MotionEvent e);
    
    public abstract boolean onDown(MotionEvent e);
    
    public abstract boolean onTouchEvent(MotionEvent event);
    
    /**
     * Subclasses may return another view, such as a selected shape's text, to redirect work away
     * from the main view.
     */
    public WordViewImplBase activeView(){
    	return mView;
    }
}
