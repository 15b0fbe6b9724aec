/*
 * An ImageView that grows taller while the user drags down over it, shrinks when dragging up, and
 * returns to its first measured height when the finger lifts. A GestureDetector is fed from
 * onTouchEvent and dispatchTouchEvent, and its onScroll changes the layout height in fixed steps.
 * The height stays between the first measured height and the screen width. setImageBitmap and
 * setImageResource decide whether onDraw paints a translucent dark layer over the image.
 */
package com.chinamobile.rcs.contacts.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

public class AspImageView extends ImageView implements GestureDetector.OnGestureListener {
    private GestureDetector mGestureDetector;
    private Context ctx;
    /**
     * Screen metrics; widthPixels caps how tall the view can grow.
     */
    private DisplayMetrics dm;
    private Handler mHandler = new Handler();
    private Paint paint = new Paint();
    private boolean isDrawMask = false;
    /**
     * Height captured after measuring. getHeight reflects the last layout, so it stays 0 until a
     * pass after the first layout, and is then never replaced.
     */
    private int mDefaultHeight = 0;
    private int mMaxHeight = 0;
    private int isScrollDown = 0;
    /**
     * Pixel step, derived from 10 dp, added or removed on each qualifying scroll step.
     */
    private int mUpdatViewDistance = 0;

    public AspImageView(Context context) {
        super(context);
        init(context);
    }

    public AspImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AspImageView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        ctx = context;
        mGestureDetector = new GestureDetector(context, this);
        dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        mUpdatViewDistance = AspSubScrollView.dip2px(ctx, 10);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mDefaultHeight == 0) {
            mDefaultHeight = getHeight();
        }
    }

    public void setLayoutParamsWithSmooth(ViewGroup.LayoutParams params, boolean smooth) {
        setLayoutParams(params);
    }

    @Override
    public void setLayoutParams(final ViewGroup.LayoutParams params) {
        // Every height change made by this class goes through here, which relays out and redraws
        // the view.
        mMaxHeight = params.height;
        super.setLayoutParams(params);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Only a non-null bitmap is masked; images set from a resource are never masked.
        if (bm !=null) {
            isDrawMask = true;
        } else {
            isDrawMask = false;
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        isDrawMask = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDrawMask) {
            // Black with alpha 0x1e, about 12% opacity, laid over the whole view.
            paint.setColor(Color.parseColor("#1e000000"));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            canvas.save();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Exceptions from the parent handler or layout params are dropped, and true is returned,
        // so this view keeps getting the rest of the gesture.
        try {
            super.onTouchEvent(event);
            switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                ViewGroup.LayoutParams params = getLayoutParams();
                // Lifting the finger restores the default height, ending any stretch.
                params.height = mDefaultHeight;
                setLayoutParams(params);
                break;
            }
        } catch (Exception e) {
        }
        return true;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Always reports the event as handled, whatever the parent returns.
        super.dispatchTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only mostly vertical steps resize; a negative distanceY means the finger moved down.
        if (Math.abs(distanceY) > Math.abs(distanceX)) {
            if (distanceY < 0) {
                // Steps of 1 px or less are ignored, so jitter does not resize.
                if (Math.abs(distanceY) > 1) {
                       isScrollDown = -1;
                        ViewGroup.LayoutParams parm = getLayoutParams();
                        // Example: default 600, step 30, width 1080: heights go 630, 660 and on up
                        // to 1080, then stop. If the heights do not land exactly on the width, the
                        // last step can pass it by part of a step.
                        if (parm.height<dm.widthPixels) {
                            parm.height=parm.height+mUpdatViewDistance;
                            setLayoutParams(parm);
                        }
                }
            }else{
                if (Math.abs(distanceY) > 1) {
                        isScrollDown =1;
                        ViewGroup.LayoutParams parm = getLayoutParams();
                        // Shrinking stops once the height is at or below the default; like growth,
                        // the last step can go below it by part of a step.
                        if (parm.height>mDefaultHeight) {
                            parm.height=parm.height-mUpdatViewDistance;
                            setLayoutParams(parm);
                        }
                }
            }
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {        

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
    
    /**
     * Shrinks params.height from max to min in 10 px steps, each run posting a new runnable 5 ms
     * later. Example: max 50 and min 20 give 40, then 30, then 20 set directly.
     */
    class SmoothRunnable implements Runnable{
        
        private int max = 0;
        private int min = 0;

        ViewGroup.LayoutParams params;
        
        public SmoothRunnable(int max, int min, ViewGroup.LayoutParams params) {
            this.max = max;
            this.min = min;
            this.params = params;
        }

        @Override
        public void run() {
            this.max = max-10;
            if (this.max > min) {
                params.height = max;
                setLayoutParams(params);
                mHandler.postDelayed(new SmoothRunnable(max,min,params),5);
            }else{
                params.height = min;
                setLayoutParams(params);
            }
        }
    }
}
