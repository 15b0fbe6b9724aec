/*
 * A ScrollView that stops intercepting touches once a gesture has moved more horizontally than
 * vertically, so horizontally scrolling children keep those drags. It adds up absolute x and y
 * travel from ACTION_DOWN over each ACTION_MOVE and compares the two totals.
 */
package com.zentezo.yellowpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView{

	private float lastX;    
    private float lastY;  
    private float xDistance;    
    private float yDistance;  

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		switch (ev.getAction()) {  
		       case MotionEvent.ACTION_DOWN:  
		           // The totals reset at the start of each gesture.
		           xDistance = yDistance = 0f;  
		           lastX = ev.getX();  
		           lastY = ev.getY();  
		            break;  
		       case MotionEvent.ACTION_MOVE:  
		           
		           final float curX = ev.getX();  
		           final float curY = ev.getY();  
		               
		           xDistance += Math.abs(curX - lastX);  
		           yDistance += Math.abs(curY - lastY);  
		           lastX = curX;  
		           lastY = curY;  
		  
		           // Leave mostly horizontal drags to the children
		           if(xDistance > yDistance){  
		                return false;  
		            }	        
		     }
		
		// Every other case falls back to normal ScrollView interception, which claims vertical
		// drags.
		return super.onInterceptTouchEvent(ev);
	}

}
