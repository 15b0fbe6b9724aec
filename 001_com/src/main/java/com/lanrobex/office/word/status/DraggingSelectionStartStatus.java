/*
 * Drags the selection start handle, mirroring the end-handle status. The handle follows the
 * finger, and the position sampled 2 pixels below its bottom becomes the new start while the
 * current end is kept. On tap up, a non-empty selection opens the context menu.
 */
package com.lanrobex.office.word.status;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.lanrobex.office.word.view.WordViewImplBase;

/**
 * 拖动选区起点。
 */
public class DraggingSelectionStartStatus extends BaseWordViewStatus {
  public DraggingSelectionStartStatus(WordViewImplBase wordView) {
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
    int yy = originalBounds.bottom + 2;
    // Clamped to 2 pixels above the end handle's top, so the start is not sampled below it.
    yy = Math.min(mView.selectionEndIndicator.getBounds().top - 2, yy);
    int cp2 = mView.mainLayout.getCPForLocation(xx, yy, mView.document, mView.imageLoader), cp4 = mView.getSelectionEnd();
    // A start that would fall after the end leaves the selection unchanged, skips the base scroll
    // handling and only redraws.
    if (cp4 < cp2) {
      mView.invalidate();
    } else {
      mView.select(cp2, cp4);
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
