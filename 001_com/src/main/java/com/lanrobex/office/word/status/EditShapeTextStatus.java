/*
 * Routes touch and key input into a shape's text while that text is being edited. A touch is
 * mapped to the text view of the shape under it, a RenderShapeText. The shape's document position
 * and the centring of its drawn size within its bounds are subtracted, so the event lands in that
 * view's own coordinates, and gestures are then forwarded to the view's gesture listener. Each
 * geometry selection resets the remembered view and span: tapping the same span again places the
 * caret, while tapping elsewhere ends text editing and falls back to the base selection.
 * activeView exposes the remembered view.
 */
package com.lanrobex.office.word.status;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lanrobex.office.word.WordConfig;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.entity.HitTargetCtlDrawable;
import com.lanrobex.office.word.rendering.RenderShapeText;
import com.lanrobex.office.word.rendering.SingleGeometryDrawable;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.DUtils;
import com.lanrobex.office.word.util.HitTargetCtlUtils;
import com.lanrobex.office.word.view.DoubleTapStrategy;
import com.lanrobex.office.word.view.WordViewImplBase;

public class EditShapeTextStatus extends BaseWordViewStatus {
  /**
   * 当前的双击事件处理方法
   */
  protected DoubleTapStrategy mDoubleTapStrategy = DoubleTapStrategy.defaultImpl;
  
  public EditShapeTextStatus(WordViewImplBase wordView) {
    super(wordView);
  }

  // 记录最近一次选中的shape
  private RenderShapeText mCurrentHitShapeView = null;
  private Span mCurrentHitSpan = null;
  /**
   * Translation from content space into the text view, computed as minus the shape's word position
   * minus half the gap between bound size and drawn size; e.g. WordX 100, bound width 60, width 40
   * give -110.
   */
  private int eventOffsetX = 0;
  private int eventOffsetY = 0;

  /**
   * The remembered view and span are cleared first, so a tap that resolves no geometry with a
   * layout leaves no shape text active.
   */
  @Override
  protected void selectGeometry(float x, float y, int where, Span span) {
    // TODO: 还需要区分选中相同对象时/选中不同对象时/点击了背景
    // TODO: shape编辑之后再单击对象需要刷新, 方法还需研究
    this.mCurrentHitShapeView = null;
    this.mCurrentHitSpan = null;

    // A repeat tap on the previously selected span edits its text; any other span ends the
    // editing.
    boolean isLastSelectSpan = checkHitTheSameSpanAgain(span);
    if (isLastSelectSpan) 
    {
      SingleGeometryDrawable g = currentGeometryDrawable((int) x, (int) y, span);
      if(g == null || g.getLayout() == null){
        return;
      }
      WordLayout layout = g.getLayout();
      Shape shape = g.getShape();
      // 点击位置换算为shape内部坐标
      int sx = (int) (shape.WordX() + (shape.ShapeBounds().width - shape.Width()) / 2);
      int sy = (int) (shape.WordY() + (shape.ShapeBounds().height - shape.Height()) / 2);
      // Moves the tap into the shape's inner coordinates; e.g. WordX 100, bound width 60 and width
      // 40 give sx 110, so a tap at x 130 becomes 20.
      x -= sx;
      y -= sy;

      int cp = layout.getCPForLocation((int) x, (int) y, g.getWordDoc(), mView.imageLoader);
      
      WordViewImplBase view = g.renderShapeText();
      // The earlier selection is kept to decide afterwards whether the soft keyboard should be
      // shown.
      int origialStart = view.getSelectionStart();
      int origialEnd = view.getSelectionEnd();
      view.select(cp, cp);
      // The keyboard is requested only when the text view has no hit target, had no range
      // selected, and the caret landed on the same position it already held.
      if(view.gestureListener.mHitTarget==view.gestureListener.NoneTarget
		  &&origialStart==origialEnd){	// only show the soft keyboard when nothing was selected before
			int nowStart = view.getSelectionStart();
			int nowEnd = view.getSelectionEnd();
			if(nowStart==nowEnd&&origialStart==nowStart){
				wordViewImplTouchListener.showSoftInput();
			}
    }

      // The view is remembered only on this branch, so later scroll, fling, tap-up and key events
      // reach it.
      this.mCurrentHitShapeView = g.renderShapeText();
      this.mCurrentHitSpan = span;
    } else
    {
      // TODO: 设置当前选择对象为WordView的成员
      WordViewStatus nextViewStatus = WordViewStatus.WordViewStatusFactory.instance()
          .getWordViewStatus(this.mView, WordViewStatus.WordViewStatusFactory.WhichStatus.SelectShape);
      
      // The view tracked by the select-shape status is told its geometry's editing has ended if it
      // is a shape text view. The outer view is then redrawn and the tap handed to the base
      // selection.
      WordViewImplBase activeShapeView = nextViewStatus.activeView();
      if (activeShapeView instanceof RenderShapeText) {
		((RenderShapeText) activeShapeView).getGeometryDrawable().editEnd();
      }
      this.mView.postInvalidate();
      
      super.selectGeometry(x, y, where, span);
    }
  }
  
  // 显示选中的geometry.
  @Override
  public void drawHitTargetCtlDrawable(Canvas canvas,
	      HitTargetCtlDrawable hitTargetCtlDrawable) 
  {
	    
	// The base drawing runs first, and then the green one-pixel outline through the control points
	// is stroked over it.
	super.drawHitTargetCtlDrawable(canvas, hitTargetCtlDrawable);
	  
    Point[] pt = hitTargetCtlDrawable.hitTarget.ctlPoints();
    
    // Half a control-point marker's size, used to build the rect around each control point.
    int anchorRadioW = hitTargetCtlDrawable.mExpandPointWidth / 2;
    int anchorRadioH = hitTargetCtlDrawable.mExpandPointHeight / 2;
    
    // 画边框
    Path path = new Path();
    // The control-point rects are filled into mExpandRect and the outline is stroked only when a
    // path could be built. The shared paint is left green with a stroke style afterwards.
    boolean success = HitTargetCtlUtils.buildPath(path, pt, false);
    
    if(success){
      HitTargetCtlUtils.buildCtlPointRect(hitTargetCtlDrawable.mExpandRect, pt, anchorRadioW, anchorRadioH);
     
      hitTargetCtlDrawable.mHitImagePaint.setColor(Color.GREEN);
      hitTargetCtlDrawable.mHitImagePaint.setStyle(Paint.Style.STROKE);
      hitTargetCtlDrawable.mHitImagePaint.setStrokeWidth(1.0f);
      canvas.drawPath(path, hitTargetCtlDrawable.mHitImagePaint);
    }
  }
  
  
  /**
   * Consumed even with no shape text active. offsetLocation shifts the caller's MotionEvent
   * objects in place, so e1 and e2 remain shifted after forwarding.
   */
  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
      float distanceY) {
    if(this.mCurrentHitShapeView != null){
      e1.offsetLocation(eventOffsetX, eventOffsetY);
      e2.offsetLocation(eventOffsetX, eventOffsetY);
      this.mCurrentHitShapeView.gestureListener.onScroll(e1, e2, distanceX, distanceY);
    }
    
    return true;
  }
  
  /**
   * Uses the same forwarding as onScroll, then requests a redraw of the text view so the fling
   * result is shown.
   */
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
      float velocityY) {
    if(this.mCurrentHitShapeView != null){
      e1.offsetLocation(eventOffsetX, eventOffsetY);
      e2.offsetLocation(eventOffsetX, eventOffsetY);
      this.mCurrentHitShapeView.gestureListener.onFling(e1, e2, velocityX, velocityY);
      // 这里通知刷新
      this.mCurrentHitShapeView.postInvalidate();
    }
    return true;
  }
  
  /**
   * With a shape text active, every press goes to it, even one outside the shape. Otherwise the
   * press finds the span and geometry under it and, when the geometry has a text view, computes
   * the offsets, forwards the press and returns that listener's result.
   */
  @Override
  public boolean onDown(MotionEvent event) {
    int currentX = (int) (event.getX() + mView.getScrollX());
    int currentY = (int) (event.getY() + mView.getScrollY());
    if(this.mCurrentHitShapeView != null){
      event.offsetLocation(eventOffsetX, eventOffsetY);
      this.mCurrentHitShapeView.gestureListener.onDown(event);
      return true;
    }
    
    // TODO: 当第一次进入编辑shape时，应该心中有数，否则在这里找
    // FIXME：具体选中一个shape之后需要拼装事件， 根据编辑的整个流程。
    // FIXME: 临时保存一个body，存了那几个选中的shape。用于onLongPress的插入操作。 还是其他方法 。
    Span span = currentHitSpan(currentX,currentY);
    SingleGeometryDrawable g = currentGeometryDrawable(currentX,currentY,span);
    if(g != null){
      
      this.mCurrentHitShapeView = g.renderShapeText();
      this.mCurrentHitSpan = span;

      if(this.mCurrentHitShapeView != null){
        // 记录偏移量
        this.eventOffsetX = -(int)g.getShape().WordX();
        this.eventOffsetY = -(int)g.getShape().WordY();
        // The offsets are computed only here, so scroll and fling reuse the values from the press
        // that first activated the view.
        this.eventOffsetX -= (int) (g.getShape().ShapeBounds().width - g.getShape().Width()) / 2;
        this.eventOffsetY -= (int) (g.getShape().ShapeBounds().height - g.getShape().Height()) / 2;
        
        event.offsetLocation(eventOffsetX, eventOffsetY);
        return this.mCurrentHitShapeView.gestureListener.onDown(event);
      }
    }
    
    return true;
  }
  /**
   * Resolves the geometry under the double tap afresh instead of using the remembered view, and
   * does nothing when no geometry is hit.
   */
  @Override
  public void onDoubleTapEvent(MotionEvent e) {
    int hitX = (int) (e.getX() + mView.getScrollX());
    int hitY = (int) (e.getY() + mView.getScrollY());
    
    Span sp = currentHitSpan(hitX, hitY);
    SingleGeometryDrawable g = currentGeometryDrawable(hitX, hitY, sp);
    
    if (g != null) {
      RenderShapeText view = g.renderShapeText();
      // This offset includes the centering term used in onDown, so it matches that mapping.
      e.offsetLocation(-(int) g.getShape().WordX() - (int) (g.getShape().ShapeBounds().width - g.getShape().Width()) / 2,
          -(int) g.getShape().WordY() - (int) (g.getShape().ShapeBounds().height - g.getShape().Height()) / 2);
      
      // The double-tap strategy acts on the freshly resolved text view, which is then redrawn.
      mDoubleTapStrategy.doAction(e, g.renderShapeText());
      view.postInvalidate();
    }
  }
 
  /**
   * After the base handling, ends a handle drag inside the shape text: the dragging indicator is
   * dropped, and the selection is reapplied when the hit pointer fails validation. A non-empty
   * selection then opens that view's context menu.
   */
  @Override
  public void onTapUp(MotionEvent e) {
    super.onTapUp(e);
    
    if(this.mCurrentHitShapeView != null){
      this.mView.mTouching = false;
      if(this.mCurrentHitShapeView.mDraggingIndicator != null){
        this.mCurrentHitShapeView.mDraggingIndicator = null;
        
        int selectionStart = this.mCurrentHitShapeView.getSelectionStart();
        int selectionEnd = this.mCurrentHitShapeView.getSelectionEnd();
        if(!this.mCurrentHitShapeView.hitPointerValidate()){
          this.mCurrentHitShapeView.select(selectionStart, selectionEnd);
        }
        
        if(!this.mCurrentHitShapeView.mSelection.isEmpty()){
          this.mCurrentHitShapeView.showContextMenuOnSelectionChange();
        }
      }
      
    }
    
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent ev) {
    // Keys go to the shape text's key listener while one is active, and to the base status
    // otherwise.
    return this.mCurrentHitShapeView != null ? this.mCurrentHitShapeView.keyEventListener.onKeyDown(keyCode, ev) : super.onKeyDown(keyCode, ev);
  }

  // FIXME: 在编辑shape中的onLongPress处理需要重新编辑
  // 1.画shape边界框,2.选中有效的shape显示控制点,3.选中结束之后显示上下文菜单
  // 4.选中文字之后显示两个控制点+操作菜单
  @Override
  public void onLongPress(MotionEvent e) 
  {
	// In read-only mode long presses are ignored entirely.
	if(WordConfig.isReadOnly()){
		return;
	}  
    // long pressed on shape view, pop up the context menu
    if(this.mCurrentHitShapeView != null){
      // The shape's document y position is used as the menu's top, with the text view's selection
      // start as the position.
      int top = (int) this.mCurrentHitShapeView.getGeometryDrawable().getShape().WordY();;
      WordViewImplBase wordView = topWordView();
      DUtils.m(this, "postInvalidate", "topWordView [%s]", wordView);
      if (wordView != null) {
        wordView.showContextMenuOnLongPressed(this.mCurrentHitShapeView.getSelectionStart(), top);
      }
    }
    
  }

  @Override
  public WordViewImplBase activeView() {
    return this.mCurrentHitShapeView;
  }
}
