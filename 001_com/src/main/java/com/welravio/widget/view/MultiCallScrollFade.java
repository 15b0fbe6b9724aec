/*
 * Lets a ScrollView holding a ListView take over vertical drags at the list's ends, and gives its
 * first child a rubber-band pull. onInterceptTouchEvent claims a mostly vertical drag when the
 * list set with setListView is at its top or bottom, or whenever the view is marked as a detail
 * view. onTouchEvent then feeds commOnTouchEvent, which works while this view sits at either
 * scroll end: it records the child's bounds in normal, shifts the child by a quarter of the
 * finger's travel, and slides it back on release. The x and y fields are shared by both paths, so
 * the down point recorded during interception is where the drag starts. Scroll changes go to the
 * context when it implements ScrollListener.
 */
package com.welravio.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.ScrollView;

@SuppressLint({"DrawAllocation"})
public class MultiCallScrollFade extends ScrollView
  implements GestureDetector.OnGestureListener
{
  // Divisor that damps the child's movement: 4 px of finger travel shift it 1 px.
  private static final int size = 4;
  private static String TAG = "AspSscrollFade";
  public static boolean mIsScroll = false;
  private View inner;
  private ScrollListener listener;
  private Context mContext;
  // Receives every touch from onTouchEvent, but every listener callback here returns false and
  // does nothing.
  private GestureDetector mGestureDetector;
  private ListView mListView;
  // The child's bounds before a drag. Empty means no drag offset has been applied, which is what
  // isNeedAnimation checks.
  private Rect normal = new Rect();
  private float x;
  private float y;
  private boolean isDetailView = false;

  // Direction of the last claimed drag: push when the finger moved up, pull when it moved down.
  public boolean mIsPull = false;
  public boolean mIsPush = false;
   

  public MultiCallScrollFade(Context context)
  {
    super(context);
    init(context);
    Log.d(TAG, "AspScrollFade 3");
  }
  
  public MultiCallScrollFade(Context context,
      AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  public MultiCallScrollFade(Context context, AttributeSet attrs,
      int defStyle)
  {
    super(context, attrs, defStyle);
    init(context);
  }

  public void setIsDetailView(boolean isDetail){
      isDetailView = isDetail;
  } 
  

  public void setListView(ListView listView){
        mListView = listView;
  }
  
  // A list with no children is not treated as at its top; mListView must be set before touch
  // handling.
  private boolean isAbleToPull(){
       View child = mListView.getChildAt(0);
       if(child == null){
           return false;
       }
       int pos = mListView.getFirstVisiblePosition();
       Log.d(TAG, "firstChild.getTop=" + child.getTop());
       if(pos == 0 && child.getTop() == 0){
           return true;
       }
       return false;
  }
  
  private boolean isAbleToPush(){
       boolean isBottom = false;
       //最后一项可见且其底部不超出ListView底部时，视为到达底部
       int lastVisibleItem = mListView.getLastVisiblePosition(); 
       if(lastVisibleItem == mListView.getCount() - 1){
    	   int firstVisibleItem = mListView.getFirstVisiblePosition();
           // remainNum is the last item's child index: with 10 items and the first visible item at
           // 6, it is 3.
           int remainNum = mListView.getCount() - 1 - firstVisibleItem;
           View lastChild = mListView.getChildAt(remainNum);
           if(lastChild != null){
       		      int bottom = mListView.getBottom();
       		      if(lastChild.getBottom() <= bottom ) {
       		    	  //listView达到最底部
       		    	  isBottom = true;
       		      }
           }
       }
       return isBottom;
  }
 
  public boolean onDown(MotionEvent e)
  {
    return false;
  }

  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    return false;
  }

  public void onLongPress(MotionEvent e)
  {
  }

  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    return false;
  }

  public void onShowPress(MotionEvent e)
  {
  }

  public boolean onSingleTapUp(MotionEvent e)
  {
    return false;
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
  }

  protected void onFinishInflate()
  {
    Log.d(TAG, "inner's = " + inner);
    if (inner != null)
      Log.d(TAG, "inner's id = " + inner.getId());
    // The first child becomes the dragged content. With no child, inner stays null and
    // onTouchEvent falls back to plain scrolling.
    if (getChildCount() > 0)
    {
      View child = getChildAt(0);
      inner = child;
    }
  }

  public boolean onInterceptTouchEvent(MotionEvent ev){
    Log.d(TAG, "onInterceptTouchEvent()|Father");
    boolean result = false; 
    int action = ev.getAction();
    switch (action)
    {
        case MotionEvent.ACTION_DOWN:
            Log.d(TAG, "DispatchTouchEvent()|Father -> " + ev.getAction() + ", y = "
                    + y);
            y = ev.getY();
            x = ev.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            Log.d(TAG, "onInterceptTouchEvent|Father, MotionEvent.ACTION_MOVE, mIsPush=" + this.mIsPush + ", mIsPull=" + this.mIsPull);
            float preY = y;
            float preX = x;
            float nowX = ev.getX();
            float nowY = ev.getY();
            int moveStepY = (int) (preY - nowY);
            int moveStepX = (int) (preX - nowX);
            Log.d(TAG, "onInterceptTouchEvent|Father, MotionEvent.ACTION_MOVE, preY = " + preY + ", nowY = " + nowY + ", deltaY=" + moveStepY + ",(Math.abs(deltaY) > 10 = " + (Math.abs(moveStepY) > 10));
            Log.d(TAG, "onInterceptTouchEvent|Father,deltaX=" + moveStepX);
            //竖直方向移动超过10像素且水平方向移动小于20像素时才处理截获
            if ((Math.abs(moveStepY) > 10) && (Math.abs(moveStepX) < 20))
            {
                // With the down at y 500, a move to 485 with less than 20 px sideways gives
                // moveStepY 15, a push. Returning true sends the rest of the gesture to
                // onTouchEvent.
                if(moveStepY > 0) {
                	//向上推
                	mIsPush = true;
                	mIsPull = false;
                	// A detail view claims the drag at once. Otherwise the list keeps it unless it
                	// is at that end, and the ScrollView's own interception decides.
                	if(!isDetailView && !isAbleToPush()){
                      return super.onInterceptTouchEvent(ev);
                	}
                	Log.d(TAG, "onInterceptTouchEvent|Father, MotionEvent.ACTION_MOVE, mIsBottom");
                	return true;
                }else if (moveStepY < 0){
                	//向下拉
                	mIsPush = false;
                	mIsPull = true;
                	if(!isDetailView && !isAbleToPull()){
                      return super.onInterceptTouchEvent(ev);
                	}
                	return true;
                }
               
            }
            // y is not updated on moves, so each delta counts from the down point.
            break;
        default:
            break;
    }
    // Exceptions from ScrollView interception are swallowed, leaving result false so the event
    // goes on to the children.
    try
    {
        result = super.onInterceptTouchEvent(ev);
    }
    catch (Exception e)
    {
        // ignored
    }
    return result;
 }

  public boolean onTouchEvent(MotionEvent ev)
  {
    mGestureDetector.onTouchEvent(ev);
    Log.d(TAG, "OnTouchEvent()|Father -> " + ev.getAction() + ", inner = "  + inner);
    boolean result = false;
    if (inner == null)
      result = super.onTouchEvent(ev);
    else
    {
      // The child offset is applied first, then the ScrollView scrolls normally on the same event.
      commOnTouchEvent(ev);
      try
      {
          result = super.onTouchEvent(ev);
      }
      catch (Exception e)
      {
          // ignored
      }
    }
    return result;
  }

  public void commOnTouchEvent(MotionEvent ev)
  {
    int action = ev.getAction();
    switch (action)
    {
    case MotionEvent.ACTION_DOWN:
        y = ev.getY();
        break;
    case MotionEvent.ACTION_MOVE:
        Log.d(TAG, "mIsScroll = " + mIsScroll);
        float preY = y;
        float nowY = ev.getY();
        // The cast applies before the division, so the difference is truncated toward zero. A move
        // from 500 to 530 gives -30 / 4 = -7, and the child moves down 7 px.
        int deltaY = (int) (preY - nowY) / size;
        y = nowY;
        Log.d(TAG, "commOnTouchEvent|Father， y= " + y + ", nowY = " + nowY + ", deltaY = " + deltaY + ", isNeedMove = " + isNeedMove());
        Log.d(TAG, "...................... normal.isEmpty()= " + normal.isEmpty());
        if (!isNeedMove()){
        	break;
        }
        // The first move at a scroll end only records the resting bounds; offsets start on the
        // next move.
        if (normal.isEmpty())
        {
          normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
          break;
        }
       
        int orgTop = inner.getTop();
        int newTop = orgTop - deltaY;
        // Top and bottom shift together, so the child keeps its height.
        inner.layout(inner.getLeft(), newTop, inner.getRight(), inner.getBottom() - deltaY);
        break;
    case MotionEvent.ACTION_UP:
        // On release the child is restored only if a drag has recorded bounds.
        if(isNeedAnimation()){
        	animation();
        }
        break;
    default:
        break;
    }
   
  }

  public void animation()
  {
    // The layout snaps back at once, while the animation draws the slide from the dragged top to
    // the resting top over 200 ms. Clearing normal makes the next drag record fresh bounds.
    TranslateAnimation slideBack = new TranslateAnimation(0.0F, 0.0F, inner.getTop(), normal.top);
    slideBack.setDuration(200L);
    inner.startAnimation(slideBack);
    inner.layout(normal.left, normal.top, normal.right, normal.bottom);
    normal.setEmpty();
  }

  public boolean isNeedAnimation()
  {
    return !normal.isEmpty();
  }

  public boolean isNeedMove()
  {
    // At the bottom, getScrollY equals the child's height minus the view's height inside its
    // padding, which is offset plus both paddings. A 1500 px child in a 1000 px view with no
    // padding is at the bottom at 500.
    int offset = inner.getHeight() - getHeight();
    int scrollY = getScrollY();
    if ( ( scrollY == 0 ) || ( scrollY == (offset + getPaddingBottom() + getPaddingTop()) ) )
       return true;
    return false;
  }

  private void init(Context context)
  {
    // If the context does not implement ScrollListener, listener stays null and onScrollChanged
    // forwards nothing.
    if ((context instanceof ScrollListener))
      listener = ((ScrollListener)context);
    mContext = context;
    mGestureDetector = new GestureDetector(context, this);
  }
  
  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt){
      if (listener != null)
          listener.onContentScrolled(l, t, oldl, oldt);
  }

  public static abstract interface ScrollListener
  {
    public abstract void onContentScrolled(int l, int t, int oldl, int oldt);
  }
}
