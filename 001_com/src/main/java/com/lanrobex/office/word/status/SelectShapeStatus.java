/*
 * Handles input while a shape is selected. A second tap on the already selected shape picks the
 * geometry under the touch point, makes its shape text the active view and opens the shape context
 * menu; a tap anywhere else clears that and falls back to the base selection. Scroll and fling go
 * to the Normal status taken from the view's status array. The hit target's control points are
 * drawn as a green outline with numbered handles.
 */
package com.lanrobex.office.word.status;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;

import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.entity.HitTargetCtlDrawable;
import com.lanrobex.office.word.rendering.RenderShapeText;
import com.lanrobex.office.word.rendering.SingleGeometryDrawable;
import com.lanrobex.office.word.util.HitTargetCtlUtils;
import com.lanrobex.office.word.view.WordViewImplBase;

public class SelectShapeStatus extends BaseWordViewStatus {	
	private RenderShapeText mCurrentHitShapeView = null;

	public SelectShapeStatus( WordViewImplBase view ) {
		super( view );
	}

	@Override
	protected void selectGeometry(float x, float y, int where, Span span) {
		// A repeat selection is recognized when the current hit target and the tapped span share
		// the same shape id.
		boolean isHitNone = (wordViewImplTouchListener.mHitTarget == wordViewImplTouchListener.NoneTarget);
		boolean isSelectSpanSecondTime = false;
		if( !isHitNone ) {
			isSelectSpanSecondTime = ( wordViewImplTouchListener.mHitTarget.getSpan().getShapeId() == span.getShapeId() );
		}
		if( isSelectSpanSecondTime ) {
			SingleGeometryDrawable singleGeometryDrawable = currentGeometryDrawable((int) x, (int) y, span);
			// If no geometry lies under the point, the previously stored shape text view is kept.
			if( singleGeometryDrawable != null ) {
				mCurrentHitShapeView = singleGeometryDrawable.renderShapeText();
			}
			mView.showContextMenuOnSelectShape( where, (int)y );
		}else {
			mCurrentHitShapeView = null;
			super.selectGeometry(x, y, where, span);
		}
	}

	@Override
	public void drawHitTargetCtlDrawable(Canvas canvas,
			HitTargetCtlDrawable hitTargetCtlDrawable) {
		super.drawHitTargetCtlDrawable(canvas, hitTargetCtlDrawable);
		
		Point[] ctls = hitTargetCtlDrawable.hitTarget.ctlPoints();

		// Handle rectangles are built around each control point, using half the expand-point width
		// and height as their half extents.
		int anchorRadioW = hitTargetCtlDrawable.mExpandPointWidth / 2;
		int anchorRadioH = hitTargetCtlDrawable.mExpandPointHeight / 2;

		Path path = new Path();
		// When no path can be built from the control points, only the base drawing appears.
		boolean success = HitTargetCtlUtils.buildPath(path, ctls, true);
		if (success) {
			HitTargetCtlUtils.buildCtlPointRect(hitTargetCtlDrawable.mExpandRect, ctls, anchorRadioW, anchorRadioH);

			// These settings stay on the drawable's shared paint after this call returns.
			hitTargetCtlDrawable.mHitImagePaint.setColor(Color.GREEN);
			hitTargetCtlDrawable.mHitImagePaint.setStyle(Paint.Style.STROKE);
			hitTargetCtlDrawable.mHitImagePaint.setStrokeWidth(1);
			hitTargetCtlDrawable.mHitImagePaint.setTextSize(30);
			canvas.drawPath(path, hitTargetCtlDrawable.mHitImagePaint);
			for (int i = 0; i < hitTargetCtlDrawable.mExpandRect.length; ++i) {
				// Only handles flagged in drawExpandPoint are drawn, each labelled with its index
				// at the rectangle's top-left corner.
				if (hitTargetCtlDrawable.drawExpandPoint[i]) {
					hitTargetCtlDrawable.mExpandPoint.setBounds(hitTargetCtlDrawable.mExpandRect[i]);
					hitTargetCtlDrawable.mExpandPoint.draw(canvas);
					canvas.drawText(String.format("%d", i), hitTargetCtlDrawable.mExpandRect[i].left, hitTargetCtlDrawable.mExpandRect[i].top,
							hitTargetCtlDrawable.mHitImagePaint);
				}
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// The Normal status does the scrolling, so a selected shape scrolls the page exactly as
		// normal mode does.
		WordViewStatus status = WordViewStatusFactory.instance().getWordViewStatus(mView, WordViewStatusFactory.WhichStatus.Normal );
		status.onScroll(e1, e2, distanceX, distanceY);
		return true;
	}
	



	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		WordViewStatus status = WordViewStatusFactory.instance().getWordViewStatus(mView, WordViewStatusFactory.WhichStatus.Normal );
		status.onFling(e1, e2, velocityX, velocityY);
        mView.invalidate();
        return true;
	}

	@Override
	public WordViewImplBase activeView(){
		// While a shape's text is active, it replaces the main view as the view callers work on.
		return mCurrentHitShapeView == null ? mView : mCurrentHitShapeView;
	}
}
