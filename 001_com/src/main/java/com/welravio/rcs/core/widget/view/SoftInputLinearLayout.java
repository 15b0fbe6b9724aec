/*
 * Drops the top system window inset and passes the bottom one on, letting a fitsSystemWindows
 * linear layout sit under the status bar while still being padded at the bottom, such as when the
 * soft keyboard is open.
 */
package com.welravio.rcs.core.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public class SoftInputLinearLayout extends LinearLayout {
    
    public SoftInputLinearLayout(Context context) {
        super(context);
    }
    
    public SoftInputLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SoftInputLinearLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
    
    protected boolean fitSystemWindows(Rect rect) {
        // The top is set to 0 before the base class applies the rect as padding; the other three
        // edges stay.
        rect.top = 0;
        return super.fitSystemWindows(rect);
    }
    
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // On API 20 and above, the left, top and right insets are all replaced with 0 and only the
        // bottom is kept. Older releases skip super and return the insets unchanged.
        if (Build.VERSION.SDK_INT > 19) {
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0,
                    insets.getSystemWindowInsetBottom()));
        }
        
        return insets;
    }
    
}
