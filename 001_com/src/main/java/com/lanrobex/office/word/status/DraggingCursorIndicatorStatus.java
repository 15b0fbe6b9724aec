/*
 * Moves the caret handle with the finger. Each scroll step re-centres the handle's bounds on the
 * touch point and collapses the selection to the character position 2 pixels above the handle's
 * top.
 */
package com.lanrobex.office.word.status;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.lanrobex.office.word.view.WordViewImplBase;

/**
 * 当前正在拖拽光标。
 */
public class DraggingCursorIndicatorStatus extends BaseWordViewStatus {
  public DraggingCursorIndicatorStatus(WordViewImplBase wordView) {
    super(wordView);
  }
  
  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    int currentX = (int) (e2.getX() + mView.getScrollX());
    int currentY = (int) (e2.getY() + mView.getScrollY());
    // Returns false without moving anything when the dragged indicator is not the caret handle.
    if (mView.mDraggingIndicator != mView.cursorIndicator)
      return false;
    Rect originalBounds = mView.mDraggingIndicator.copyBounds();
    // Offsetting by the negated gap centres the rect on the finger; e.g. centre (50, 80) and
    // finger (70, 90) give delta (-20, -10), a shift of (20, 10).
    int deltaX = originalBounds.centerX() - currentX;
    int deltaY = originalBounds.centerY() - currentY;
    originalBounds.offset(-deltaX, -deltaY);
    mView.mDraggingIndicator.setBounds(originalBounds);
    
    // 重新设置选区
    int xx = originalBounds.centerX();
    int yy = originalBounds.top - 2;
    int cp = mView.mainLayout.getCPForLocation(xx, yy, mView.document, mView.imageLoader);
    mView.select(cp, cp);
    
    return super.onScroll(e1, e2, distanceX, distanceY);
  }
}
