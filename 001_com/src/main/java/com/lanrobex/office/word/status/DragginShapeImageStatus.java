/*
 * Handles a drag on a selected shape or image. Each scroll step turns the finger position into
 * content coordinates. Depending on which control point was grabbed, it then moves the target,
 * rotates it, flips it across the opposite edge or resizes its bound. The hit target, the grabbed
 * control point (expand position) and the position-at value are read from the shared touch
 * listener, so they must be set before a scroll reaches this status. On tap up the pending move,
 * rotation or bound edit is committed and the view's hit target is cleared.
 */
package com.lanrobex.office.word.status;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.lanrobex.office.word.entity.ExpandPosition;
import com.lanrobex.office.word.entity.HitTarget;
import com.lanrobex.office.word.util.Utils;
import com.lanrobex.office.word.view.WordViewImplBase;
import com.lanrobex.office.word.view.WordViewImplTouchListener.PositionAt;

public class DragginShapeImageStatus extends BaseWordViewStatus {
  public DragginShapeImageStatus(WordViewImplBase wordView) {
    super(wordView);
  }
   
  @Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
  {
	  // Every scroll is reported as consumed, because handleScrollHitTarget returns true on all
	  // paths, including when nothing changes.
	  return handleScrollHitTarget(e1, e2, distanceX, distanceY);
  }
  
  boolean handleScrollHitTarget(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Adds the view's scroll offset so the position is in content space, the same space as the
		// bound and control points; e.g. getX 30.7 with scrollX 200 truncates to 230.
		int currentX = (int) (e2.getX() + mView.getScrollX());
		int currentY = (int) (e2.getY() + mView.getScrollY());

		// These values are owned by the touch listener and describe the control point grabbed at
		// touch down; this method reads them but never reassigns them.
		final HitTarget mHitTarget = wordViewImplTouchListener.mHitTarget;
		final ExpandPosition mExpandPosition = wordViewImplTouchListener.mExpandPosition;
		final PositionAt mPositionAt = wordViewImplTouchListener.mPositionAt;
		
		Rect bound = mHitTarget.getBound();
		Point[] target_ctlPoints = mHitTarget.ctlPoints();

		// When the grabbed point is not expandable or the bound has no area, nothing moves or
		// redraws, though the scroll still counts as handled.
		if (mExpandPosition.isExpandable() && !bound.isEmpty()) 
		{
			Point symmetricPoint_x;
			// A non-negative symmetric index picks the opposite control point on that axis; a
			// negative one uses the finger itself as the reference, so that axis's distance comes
			// out as zero.
			if (mExpandPosition.getSymmetricX() >= 0) {
				symmetricPoint_x = target_ctlPoints[mExpandPosition.getSymmetricX()];
			} else {
				symmetricPoint_x = new Point(currentX, currentY); 
			}
			
			Point symmetricPoint_y;
			if (mExpandPosition.getSymmetricY() >= 0) {
				symmetricPoint_y = target_ctlPoints[mExpandPosition.getSymmetricY()];
			} else {
				symmetricPoint_y = new Point(currentX, currentY); 
			}

			float dynamicDistance_x = Utils.getDistance(currentX, currentY,
					symmetricPoint_x.x, symmetricPoint_x.y);
			float dynamicDistance_y = Utils.getDistance(currentX, currentY,
					symmetricPoint_y.x, symmetricPoint_y.y);

			// The finger position is stored on the view's hit pointer on every handled step,
			// before any branch runs.
			mView.mHitPointer.set(currentX, currentY);

			if (mExpandPosition == ExpandPosition.Center) {
				// The gesture detector reports distance as previous minus current position, so
				// negating it moves the target along with the finger.
				mHitTarget.move(-(int) distanceX, -(int) distanceY);
				mView.invalidate();

				//insert point.
				int xx = currentX;
				// The caret is placed 2 pixels above the top of the copy-paste up arrow at the
				// finger's x, so the text insertion point follows the dragged object.
				int yy = mView.mCopyPasteArrowUp.getBounds().top - 2;
				int cp = mView.getCPForLocation(xx, yy);
				mView.select(cp, cp);
				
			} else if (mExpandPosition == ExpandPosition.Rotate) {
				// Rotation is the finger's angle around the center control point minus the rotate
				// handle's angle around it; only this delta is stored, and commitRotate on tap up
				// applies it.
				Point centerPoint = target_ctlPoints[ExpandPosition.Center.getIndex()];
				Point rotatePoint = target_ctlPoints[mExpandPosition.getIndex()];
				float deltaRotate = Utils.getDegree(new Point(currentX, currentY), centerPoint)
						- Utils.getDegree(rotatePoint, centerPoint);
				mHitTarget.setDeltaRotate(deltaRotate);
				mView.invalidate();
			} else {
				// 边中点：拖过对称点时翻转，否则调整边界
				if (mExpandPosition == ExpandPosition.TopMid) {
					// Crossing the opposite edge's point flips instead of resizing: with the
					// position at the top, moving below the symmetric point's y flips vertically,
					// and with the position at the bottom the test is reversed.
					if (mPositionAt == PositionAt.AT_TOP) {
						if (currentY > symmetricPoint_y.y) {
							mHitTarget.verticalFlip(mExpandPosition, (int) dynamicDistance_y);
						} else {
							mHitTarget.editBound(mExpandPosition, (int) dynamicDistance_x, (int) dynamicDistance_y);
						}
					} else if (mPositionAt == PositionAt.AT_BOTTOM) {
						if (currentY < symmetricPoint_y.y) {
							mHitTarget.verticalFlip(mExpandPosition, (int) dynamicDistance_y);
						} else {
							mHitTarget.editBound(mExpandPosition, (int) dynamicDistance_x, (int) dynamicDistance_y);
						}
					}
				} else if (mExpandPosition == ExpandPosition.BottomMid) {
					// The bottom midpoint uses the same tests, keyed on the position-at value
					// rather than on which edge was grabbed.
					if (mPositionAt == PositionAt.AT_TOP) {
						if (currentY > symmetricPoint_y.y) {
							mHitTarget.verticalFlip(mExpandPosition, (int) dynamicDistance_y);
						} else {
							mHitTarget.editBound(mExpandPosition, (int) dynamicDistance_x, (int) dynamicDistance_y);
						}
					} else if (mPositionAt == PositionAt.AT_BOTTOM) {
						if (currentY < symmetricPoint_y.y) {
							mHitTarget.verticalFlip(mExpandPosition, (int) dynamicDistance_y);
						} else {
							mHitTarget.editBound(mExpandPosition, (int) dynamicDistance_x, (int) dynamicDistance_y);
						}
					}
				} else if (mExpandPosition == ExpandPosition.LeftMid) {
					// Left and right midpoints mirror the vertical case on the x axis, comparing
					// the finger with the symmetric point's x and calling horizontalFlip when it
					// is crossed.
					if (mPositionAt == PositionAt.AT_LEFT) {
						if (currentX > symmetricPoint_x.x) {
							mHitTarget.horizontalFlip(mExpandPosition, (int) dynamicDistance_x);
						} else {
							mHitTarget.editBound(mExpandPosition, (int) dynamicDistance_x, (int) dynamicDistance_y);
						}
					} else if (mPositionAt == PositionAt.AT_RIGHT) {
						if (currentX < symmetricPoint_x.x) {
							mHitTarget.horizontalFlip(mExpandPosition, (int) dynamicDistance_x);
						} else {
							mHitTarget.editBound(mExpandPosition, (int) dynamicDistance_x, (int) dynamicDistance_y);
						}
					}
				} else if (mExpandPosition == ExpandPosition.RightMid) {
					if (mPositionAt == PositionAt.AT_LEFT) {
						if (currentX > symmetricPoint_x.x) {
							mHitTarget.horizontalFlip(mExpandPosition, (int) dynamicDistance_x);
						} else {
							mHitTarget.editBound(mExpandPosition, (int) dynamicDistance_x, (int) dynamicDistance_y);
						}
					} else if (mPositionAt == PositionAt.AT_RIGHT) {
						if (currentX < symmetricPoint_x.x) {
							mHitTarget.horizontalFlip(mExpandPosition, (int) dynamicDistance_x);
						} else {
							mHitTarget.editBound(mExpandPosition, (int) dynamicDistance_x, (int) dynamicDistance_y);
						}
					}
				} else { 
					// Corners and other expandable points only resize, passing both axis distances
					// truncated to int.
					mHitTarget.editBound(mExpandPosition, (int) dynamicDistance_x, (int) dynamicDistance_y);
				}

				// A single redraw covers every resize and flip branch above.
				mView.invalidate();
			}
		
		}
		
		return true;
	}

  /**
   * Finishes the drag. A Center drag commits the move, Rotate commits the rotation and any other
   * expandable point commits the bound. In every case, including a non-expandable point, the
   * view's hit target is cleared afterwards.
   */
  @Override
  public void onTapUp(MotionEvent e) {
	  final HitTarget mHitTarget = wordViewImplTouchListener.mHitTarget;
	  ExpandPosition mExpandPosition = wordViewImplTouchListener.mExpandPosition;
	  
	  if (mExpandPosition == ExpandPosition.Center) {
	      mHitTarget.commitMove();
	  } else if (mExpandPosition == ExpandPosition.Rotate) {
	      mHitTarget.commitRotate();
	  } else if (mExpandPosition.isExpandable())	{
		  mHitTarget.commitBound();
	  }	
	  mExpandPosition = ExpandPosition.None;
	  mView.clearHitTarget(false);
  }
  
}
