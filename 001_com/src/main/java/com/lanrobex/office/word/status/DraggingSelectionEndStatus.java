/*
 * Drags the selection end handle. The handle is re-centred on the finger each scroll step, and the
 * character position sampled just above its top becomes the new selection end while the start
 * stays fixed. On tap up, a non-empty selection opens the top word view's context menu before the
 * base handling runs.
 */
package com.lanrobex.office.word.status;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.lanrobex.office.word.view.WordViewImplBase;

/**
 * 拖动选区终点。
 */
public class DraggingSelectionEndStatus extends BaseWordViewStatus {
  public DraggingSelectionEndStatus(WordViewImplBase wordView) {
    super(wordView);
  }
  
  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    int currentX = (int) (e2.getX() + mView.getScrollX());
    int currentY = (int) (e2.getY() + mView.getScrollY());
    if (mView.mDraggingIndicator == null)
      return false;
    Rect originalBounds = mView.mDraggingIndicator.copyBounds();
    int deltaX = originalBounds.centerX() - currentX;
    int deltaY = originalBounds.centerY() - currentY;
    originalBounds.offset(-deltaX, -deltaY);
    mView.mDraggingIndicator.setBounds(originalBounds);
    
    int xx = originalBounds.centerX();
    int yy = originalBounds.top - 2;
    // Keeps the sample point at least 2 pixels below the bottom of the start handle, so the end is
    // not sampled above the start.
    yy = Math.max(mView.selectionStartIndicator.getBounds().bottom + 2, yy);
    int cp2 , cp1 = mView.getSelectionStart();
    // Below the layout's height the end snaps to the layout's end position instead of querying a
    // location.
    if (yy > mView.mainLayout.height())
      cp2 = mView.mainLayout.end();
    else
      cp2 = mView.mainLayout.getCPForLocation(xx, yy, mView.document, mView.imageLoader);
    
    // An end before the start leaves the selection as it was and skips the base scroll handling;
    // only a redraw happens.
    if (cp2 < cp1) {
      mView.invalidate();
    } else {
      mView.select(cp1, cp2);
      return super.onScroll(e1, e2, distanceX, distanceY);
    }
    return true;
  }
  
  @Override
  public void onTapUp(MotionEvent e) {
    
    /*
     *  拖动选区时需要显示上下文菜单项
     */
    if(!mView.mSelection.isEmpty()){
      WordViewImplBase wordView = topWordView();
      if (wordView != null) {
        wordView.showContextMenuOnSelectionChange();
      }
    }
    super.onTapUp(e);
  }
}
