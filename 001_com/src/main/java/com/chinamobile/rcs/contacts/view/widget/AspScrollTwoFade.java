/*
 * Lets a ScrollView's first child be dragged past the top or bottom edge and moves it back when
 * the finger lifts. onInterceptTouchEvent decides whether this view takes a vertical drag, using
 * an optional ListView's position or a detail-view flag. onTouchEvent then passes events to
 * commOnTouchEvent, which shifts the child by a quarter of the finger travel while isNeedMove
 * holds and records its resting bounds in normal. On ACTION_UP, animation puts the child back at
 * those bounds and clears them. The fields y and normal are shared across these calls, so a DOWN
 * must come before the MOVEs that measure from it.
 */
package com.chinamobile.rcs.contacts.view.widget;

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

public class AspScrollTwoFade extends ScrollView implements GestureDetector.OnGestureListener {

    /**
     * Divisor applied to finger travel in commOnTouchEvent, so the child moves one pixel for every
     * four the finger moves.
     */
    private static final int size=4;
    
    private static String TAG="AspScrollTwoFade";
    
    /**
     * First child, taken in onFinishInflate; while it is null, onTouchEvent passes events straight
     * to ScrollView.
     */
    private View inner;

    /**
     * Last touch Y, written by both onInterceptTouchEvent and commOnTouchEvent; each MOVE measures
     * its delta from it.
     */
    private float y;
    private float x;

    /**
     * Resting bounds of inner before a drag; an empty rect means no drag is in progress, which
     * isNeedAnimation relies on.
     */
    private Rect normal = new Rect();
    private  GestureDetector mGestureDetector;
    private Context mContext;
    private OnScrollChangeListener listener;
    /**
     * When true, vertical drags past the threshold are intercepted in either direction without
     * checking the ListView.
     */
    private boolean isDetailView=false;
    
    /**
     * Set by each move that passes the intercept threshold: pull means the finger moved down, push
     * means it moved up.
     */
    public boolean mIsPull=false;
    public boolean mIsPush=false;
    
    /**
     * Static, so shared by every instance; here it is only logged.
     */
    public static boolean mIsScroll=false;
    
    /**
     * Optional nested list whose position gates interception; with none set, only isDetailView can
     * force it.
     */
    private ListView mListView;

    public AspScrollTwoFade(Context context)
    {
        super(context);
        init(context);
        
        Log.d(TAG, "AspScrollFade 3");
    }

    public AspScrollTwoFade(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public AspScrollTwoFade(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }
       
    public void setIsDetailView(boolean isDetailView){
        this.isDetailView = isDetailView;
    }
    
    public void setListView (ListView listView){
        mListView=listView;
    }
    
    /**
     * True only when the first adapter item is the list's first child and its top sits exactly at
     * the list's top edge, so the list cannot scroll further up.
     */
    private boolean isAbleToPull(){
        boolean isFirstVisible=false;
        
        if(mListView!=null){
            View childView=mListView.getChildAt(0);
            int firstVisiblePos=mListView.getFirstVisiblePosition();
            
            if( childView!=null && firstVisiblePos==0 && 
                    childView.getTop()==0 ){
                isFirstVisible=true;
            }
        }
        
        return isFirstVisible;
    }
    
    /**
     * getChildAt takes an index among visible children, so the last item's view is found by
     * subtracting the first visible position: with 20 items and position 15 first visible, child 4
     * is checked. Its bottom must fit within the list height, so a clipped last row gives false.
     */
    private boolean isAbleToPush(){
        boolean isLastVisible=false;
        
        if(mListView!=null && mListView.getLastVisiblePosition()== mListView.getCount()-1){
            
            int firstVisiblePos=mListView.getFirstVisiblePosition();
            View childView=mListView.getChildAt(mListView.getCount()-1-firstVisiblePos);
            
            if( childView!=null && childView.getBottom()<=mListView.getHeight()){
                isLastVisible=true;
            }
        }
        
        return isLastVisible;
    }

    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every detector callback here does nothing and returns false, so feeding it does not
        // change the result.
        mGestureDetector.onTouchEvent(ev);
        
        Log.d(TAG, "OnTouchEvent()|Father -> " + ev.getAction() + ", inner = " + inner);

        boolean flag = false;
        
        // Without an inner child no drag is possible, so the event goes only to ScrollView.
        if (inner == null) {
            return super.onTouchEvent(ev);
        } else {
            commOnTouchEvent(ev);
        }
        
        // Exceptions from ScrollView's handling are swallowed, and the event is then reported as
        // not handled.
        try{
            flag=super.onTouchEvent(ev);
        }catch (Exception e) {
        }
        
        return flag;
        
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {

        Log.d(TAG, "onInterceptTouchEvent()|Father");
        
        boolean isIntercept=false;
        int action = ev.getAction();
        
        float preY;
        float preX;
        float nowY;
        float nowX;
        
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "DispatchTouchEvent()|Father -> " + action + ", y = " + y);
                // Record the down point so the first MOVE has a baseline.
                y = ev.getY();
                x = ev.getX();
                
                break;
                
            case MotionEvent.ACTION_MOVE:
            {
                Log.d(TAG, "onInterceptTouchEvent|Father, MotionEvent.ACTION_MOVE, mIsPush=" + mIsPush
                        + ", mIsPull=" + mIsPull);
                preY = y;
                preX = x;
                nowX = ev.getX();
                nowY = ev.getY();
                // Positive deltaY means the finger moved up since the recorded point; the
                // difference is truncated to int.
                int deltaY= (int) (preY - nowY);
                int deltaX= (int) (preX - nowX);
                Log.d(TAG, "onInterceptTouchEvent|Father, MotionEvent.ACTION_MOVE, preY = " + preY
                        + ", nowY = " + nowY+ ", deltaY=" +deltaY
                        +",(Math.abs(deltaY) > 10 = "+(Math.abs(deltaY) > 10));
                Log.d(TAG, "onInterceptTouchEvent|Father,deltaX=" +deltaX);
                
                // Only clearly vertical moves decide interception: more than 10 px vertically and
                // under 20 px sideways. A move of 15 px up and 5 px across qualifies; one of 8 px
                // up does not.
                if (Math.abs(deltaY) > 10&&Math.abs(deltaX) < 20) { 
                    if (deltaY > 0) // 手指向上滑动
                    {
                       mIsPush = true;
                       mIsPull = false;
                       if(isDetailView||isAbleToPush()){
                           isIntercept = true;
                           Log.d(TAG, "onInterceptTouchEvent|Father, MotionEvent.ACTION_MOVE, mIsBottom");
                       }else{
                           // Finger moving up but the list is not at its end, so ScrollView's own
                           // logic decides.
                           return super.onInterceptTouchEvent(ev);
                       }
                    } else if (deltaY < 0) {
                        mIsPush = false;
                        mIsPull = true;
                        
                        if(isDetailView||isAbleToPull()){
                            isIntercept=true;
                        }else                        
                        {
                            isIntercept = super.onInterceptTouchEvent(ev);
                        }
                    }
                    // y is not updated before this return, so later moves keep measuring from the
                    // same baseline.
                    return isIntercept;
                }
                // Only small moves advance the baseline, so a slow drag is measured step by step
                // and may never pass 10 px.
                y = nowY;
            } 
            break;
                
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                break;
        }
        
        try{
            // Reached for DOWN, UP, OUTSIDE and small moves; ScrollView's decision is returned, or
            // false if it throws.
            isIntercept= super.onInterceptTouchEvent(ev);
        }catch (Exception e) {
            
        }
        
        return isIntercept;
        
    }

    @Override
    protected void onFinishInflate() {
        
        Log.d(TAG, "inner's = " + inner);
        if (inner != null) {
            Log.d(TAG, "inner's id = " + inner.getId());
        }
        // Only the first child is treated as the draggable content.
        if (getChildCount() > 0) {
            inner = getChildAt(0);
        }

    }
    public void commOnTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                
                y = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            {
                Log.d(TAG, "mIsScroll = " + mIsScroll);
                    float preY = y;
                    float nowY = ev.getY();
                    int deltaY = (int) (preY - nowY);
                    // Example: finger moving from 100 to 140 gives -40, divided to -10, so the
                    // child shifts 10 px down. Integer division drops remainders, so steps under 4
                    // px shift nothing.
                    deltaY = deltaY / size;
                    y = nowY;
                    Log.d(TAG, "commOnTouchEvent|Father， y= " + y+ ", nowY = " + nowY
                            +", deltaY = "+deltaY+", isNeedMove = "+isNeedMove());
                    Log.d(TAG, "...................... normal.isEmpty()= "+normal.isEmpty());
                    if (isNeedMove()) {
                        // The first qualifying move only records the resting bounds; shifting
                        // starts with the next move.
                        if (normal.isEmpty()) {

                            normal.set(inner.getLeft(), inner.getTop(), inner
                                    .getRight(), inner.getBottom());
                            return;
                        }
                        int yy = inner.getTop() - deltaY;
                        // Top and bottom shift by the same amount, so the child keeps its height
                        // while dragged.
                        inner.layout(inner.getLeft(), yy, inner.getRight(), inner
                                .getBottom()
                                - deltaY);
                                
                        
                    }
            }
            break;
            case MotionEvent.ACTION_UP:
            {
                // Returns the child only if a drag recorded normal; a release without an edge drag
                // does nothing here.
                if(isNeedAnimation()){
                    animation();
                    }
            }
                break;
        }
    }

    public void animation() {

        // Translation from the child's current top to its resting top over 200 ms, while the
        // layout call below sets the real bounds back immediately.
        TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(), 
                normal.top);
        ta.setDuration(200);
        inner.startAnimation(ta);
        // 设置回到正常的布局位置
        inner.layout(normal.left, normal.top, normal.right, normal.bottom);

        // Clearing normal lets the next edge drag record fresh bounds.
        normal.setEmpty();

        
    }
    public boolean isNeedAnimation() {
        return !normal.isEmpty();
    }
    
    public boolean isNeedMove() {

        // Example: inner 1500 px tall in a 1000 px view with 20 px top and bottom padding gives
        // offset 500, so movement is allowed at scrollY 0 or 540, the two ends of the scroll
        // range.
        int offset = inner.getHeight() - this.getHeight();
        int scrollY = getScrollY();
        if (scrollY == 0
                || scrollY == offset + this.getPaddingBottom()
                        + this.getPaddingTop()
                ) {
            return true;
        }
        return false;
    }
    
    private void init(Context context) {
        // The listener is found only if the Context implements the interface; otherwise scroll
        // changes are not reported.
        if(context instanceof OnScrollChangeListener){
           listener=(OnScrollChangeListener) context;
        }
        mContext=context;
        
        mGestureDetector=new GestureDetector(context,this);
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if(listener!=null){
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @SuppressLint("DrawAllocation") @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    
    public interface OnScrollChangeListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
