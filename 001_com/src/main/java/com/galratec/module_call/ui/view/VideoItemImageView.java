/*
 * An ImageView whose onDraw catches any Exception from the normal draw and logs it, instead of
 * letting it propagate out of the drawing pass.
 */
package com.galratec.module_call.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixvono.common.utils.LogF;

public class VideoItemImageView extends ImageView {
    private final String TAG = "VideoItemImageView";
    public VideoItemImageView(Context context) {
        super(context);
    }

    public VideoItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try{
            super.onDraw(canvas);
        }catch (Exception e){
            LogF.e(TAG,"exception :"+e);
        }
    }
}
