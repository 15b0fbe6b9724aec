package com.prinofen.calllib.blink;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prinofen.calllib.manager.VideoViewManager;

/**
 * The big video area: shows one participant's render container at full width.
 */
public class ContainerLayout extends RelativeLayout {

    public ContainerLayout(Context context) {
        super(context);
    }

    public ContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves the holder's container into this layout, screenWidth wide and as high as this layout.
     */
    public void addView(VideoViewManager.RenderHolder holder, int screenWidth) {
        RelativeLayout view = holder.containerLayout;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(screenWidth, LayoutParams.MATCH_PARENT));
    }
}
