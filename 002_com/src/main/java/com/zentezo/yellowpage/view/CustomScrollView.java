/*
 * ScrollView that takes over a touch stream only for drags that are mainly vertical, so horizontal
 * drags reach its children.
 */
package com.zentezo.yellowpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** 
 *  
 * 滑动手势监听 
 *  
 */  
public class CustomScrollView extends ScrollView {

    OnTouchListener mGestureListener;  
    private GestureDetector mGestureDetector;  
    
    public CustomScrollView( Context context,  AttributeSet attrs) {
        super(context, attrs);  
        mGestureDetector = new GestureDetector(context, new YScrollDetector());  
        setFadingEdgeLength(0);  
    }
    
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
        // Both tests must pass. Because of short-circuit evaluation, the gesture detector only
        // sees events the ScrollView itself would intercept. A drag with distanceX 10 and
        // distanceY 4 is left to the child.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);  
    }  
      
    // Return false if we're scrolling in the x direction   
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {  
        
    	@Override  
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {  
            if (Math.abs(distanceY) > Math.abs(distanceX)) {  
                return true;  
            }  
            return false;  
        }  
          
    }  
}
