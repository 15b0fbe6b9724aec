/*
 * A word view with no padding that never scrolls or zooms: scale is fixed at 1, scroll limits are
 * 0, and most editing, saving and gesture operations do nothing. It can keep a parent view, set at
 * most once, and forwards invalidation and selection-change context menus to that parent, so
 * redraws here also redraw the enclosing view. Cursor blink and indicator-hide tasks are posted to
 * and removed from one handler on the main looper.
 */
package com.lanrobex.office.word.rendering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.word.compat.ScaleGestureDetectorCompat;
import com.lanrobex.office.word.util.DUtils;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.view.WordView;
import com.lanrobex.office.word.view.WordViewImplBase;

import java.io.File;

public class WordShapeViewImpl extends WordViewImplBase {


    private Handler handler = null;

    public WordShapeViewImpl(Context context, WordImageLoader imgLoader) {
        super(context, imgLoader);
        setPadding(0, 0, 0, 0);
        // The handler is bound to the main looper, so cursor tasks posted through it run on the UI
        // thread whichever thread builds the view.
        handler = new Handler(Looper.getMainLooper());

        // The image loader is started here only when imageLoaderCreated is set.
        if (imageLoaderCreated) {
            imageLoader.start();
        }
    }

    /*
     * Override methods
     */

    @Override
    protected float currentScale() {
        // A fixed scale of 1 means content is drawn at its laid-out size.
        return 1;
    }

    @Override
    public int getMaxScrollX() {
        // Both scroll limits are 0, so scrolling has no range.
        return 0;
    }

    @Override
    public int getMaxScrollY() {
        return 0;
    }

    @Override
    public ScaleGestureDetectorCompat scaleGestureDetector() {
        return null;
    }

    @Override
    public boolean canZoomIn() {
        return false;
    }

    @Override
    public boolean canZoomOut() {
        return false;
    }

    @Override
    public void setRevisingStyle(WordView.RevisingStyle revisingStyle) {

    }



    @Override
    public void setParentWordView(WordViewImplBase parentView) {
        // The first non-null parent is kept; later calls and null arguments leave it unchanged.
        if (mParentView == null && parentView != null) {
            mParentView = parentView;
        }
    }

    @Override
    public boolean isDocLoaderFinished() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Empty when there is no main layout or the main layout is itself empty.
        return (mainLayout == null || mainLayout.isEmpty());
    }

    @Override
    public boolean isEditable() {
        // Editing is refused while mRendering is set as well as when the view is empty.
        return !isEmpty() && !mRendering;
    }

    @Override
    public void requestSelectionOnScreen() {
    }

    /**
     * Schedules invalidation for this view and its parent view, if any.
     */
    @Override
    public void postInvalidate() {
        // Forwarding to the parent makes a redraw of this view also redraw the view that contains
        // it.
        super.postInvalidate();
        DUtils.m(this, "postInvalidate", "mParentView [%s]", mParentView);
        if (mParentView != null) {
            mParentView.postInvalidate();
        }
    }

    /**
     * Invalidates this view and its parent view, if any.
     */
    @Override
    public void invalidate() {
        // Same forwarding as postInvalidate, but it invalidates immediately instead of posting.
        super.invalidate();
        DUtils.m(this, "invalidate", "mParentView [%s]", mParentView);
        if (mParentView != null) {
            mParentView.invalidate();
        }
    }

    @Override
    protected void childOnDraw(Canvas canvas, DrawedObject drawObj) {
    }

    @Override
    public void showContextMenuOnLongPressed(int x, int y) {
    }

    @Override
    public void showContextMenuOnSelectShape(int x, int y) {
    }

    @Override
    public void showContextMenuOnSelectionChange() {
        // Selection menus are shown by the parent; without one, nothing appears.
        if (mParentView != null) {
            mParentView.showContextMenuOnSelectionChange();
        }
    }

    public void showContextMenuOnSelectionChange(final int y, final int height) {
    }

    @Override
    public void cancelCursorIndicatorHideTask() {
        // Removal works only on posts made to this same handler, which the start methods below
        // use.
        handler.removeCallbacks(mCursorIndicatorHideTask);
    }

    @Override
    public void cancelCursorBlinkTask() {
        handler.removeCallbacks(mCursorBlinkTask);
    }

    @Override
    public void startCursorIndicatorHideTask(int delayMillis) {
        // Each call posts again without removing earlier posts, so cancelCursorIndicatorHideTask
        // is needed to drop pending runs.
        handler.postDelayed(mCursorIndicatorHideTask, delayMillis);
    }

    @Override
    public void startCursorBlinkTask(int delayMillis) {
        handler.postDelayed(mCursorBlinkTask, delayMillis);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {

    }

    @Override
    public void printPage(Canvas canvas, int pageNum, int pageWidth, int pageHeight) {

    }

    @Override
    public void toggleSoftInput() {

    }

    @Override
    public void zoomIn() {
    }

    @Override
    public void zoomOut() {

    }

    @Override
    public void captureSnapshot(Bitmap snapshotBitmap) {
    }

    @Override
    public void save(WordView.SaveListener saveListener) {
    }

    @Override
    public void saveAs(File saveFile, Recognizer.Format saveFormat, WordView.SaveListener saveListener) {
    }

    @Override
    public void scrollBy(int deltaX, int deltaY, boolean snap) {
    }

    @Override
    public void scrollTo(int x, int y, boolean forceFinished) {
    }
}
