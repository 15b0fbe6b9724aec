/*
 * A TextView that always reports itself focused, so a marquee set on it keeps scrolling without
 * real focus; focus-loss events are swallowed and only focus gains reach TextView.
 */
package com.chinamobile.callview.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {  
	  
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
  
    public MarqueeTextView(Context context, AttributeSet attrs) {  
        this(context, attrs, 0);  
    }  
  
    public MarqueeTextView(Context context) {  
        this(context, null, 0);  
    }  
  
    @Override   
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)   
    {   
        // Focus loss is not forwarded, so TextView never treats the view as unfocused and does not
        // stop the marquee.
        if (focused)   
        {   
            super.onFocusChanged(focused, direction, previouslyFocusedRect);   
        }   
    }   
    @Override   
    public void onWindowFocusChanged(boolean focused)   
    {   
        if (focused)   
        {   
            super.onWindowFocusChanged(focused);   
        }   
    }   
    @Override   
    public boolean isFocused()   
    {   
        return true;   
    } 
}
