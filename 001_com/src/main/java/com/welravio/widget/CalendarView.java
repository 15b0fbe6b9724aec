/*
 * A vertical container that slides its content_layout upward when the inner list is swiped up, and
 * back down when it is swiped down while the first item is visible. The map layout and location
 * button move with it at half the distance. onFinishInflate finds these children by id, so the
 * inflated layout must contain all four. onSizeChanged sets the slide distances from the map
 * height before any animation can use them. The list's touch listener returns false, so the list
 * still scrolls normally.
 */
package com.welravio.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welravio.rcs.R;

public class CalendarView extends LinearLayout implements View.OnTouchListener {

    private Context mContext;

    /**
     * mLastY is the Y position of the previous touch event; dy is the change in Y for each move
     * event.
     */
    private float mLastY;
    private float dy;

    private RelativeLayout mMapView;// 顶部地图布局
    private LinearLayout contentView;// 上部内容
    private ListView mListView;// 下面的listview
    private ImageButton button;// 定位按钮

    /**
     * swipHeight is set to half the map height and is how far content slides up. translatDirection
     * is half of swipHeight. For example, a map 400px tall gives content -200 and map and button
     * -100.
     */
    private int swipHeight;// 上滑高度
    private int translatDirection = 0;
    private int mCurrentfirstVisibleItem = 0;
    
    private boolean isOpen = false;
    
    /**
     * animateShow sets this to true. The first frame of the next animateHide clears it and calls
     * smoothScrollBy(0, 0) on the list once.
     */
    private boolean isHide = true;

    public CalendarView(Context context) {
        super(context);
        this.mContext = context;
        setOrientation(VERTICAL);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setOrientation(VERTICAL);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        setOrientation(VERTICAL);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMapView = (RelativeLayout) findViewById(R.id.mMapView);// 顶部地图布局
        contentView = (LinearLayout) findViewById(R.id.content_layout);// 上部内容
        mListView = (ListView) findViewById(R.id.listview_add_public_platform);// 下面的listview
        button = (ImageButton) findViewById(R.id.btn_location);// 定位按钮
        mListView.setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 必须设置
        contentView.measure(widthMeasureSpec, heightMeasureSpec - Math.abs(swipHeight));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This reads mMapView's measured height, so it relies on the measure pass that happens
        // before the size change.
        swipHeight = mMapView.getMeasuredHeight() / 2;// 上滑高度
        translatDirection = swipHeight / 2;// 地图和按钮移动的距离
    }

    /**
     * 打开动画
     */
    private void animateShow() {
    	isHide = true;
        // The content goes from its current offset back to 0 over 150ms. Each frame computes f as
        // the offset divided by swipHeight and moves the map and button by f times
        // translatDirection. For example, an offset of -100 with swipHeight 200 gives f=-0.5, so
        // with translatDirection 100 the map sits at -50.
        ObjectAnimator anim = ObjectAnimator.ofFloat(contentView,
                "translationY", contentView.getTranslationY(), 0);
        anim.setDuration(150);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // 地图和按钮移动的距离是上划距离的一半
                float f = (float) animation.getAnimatedValue() * 1.0f
                        / swipHeight;// 百分比
                mMapView.setTranslationY(translatDirection * f);
                button.setTranslationY(translatDirection * f);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        anim.start();
    }
    
    /**
     * The public way to slide the content back down.
     */
    public void cloaseAnima(){
    	animateShow();
    }

    /**
     * 关闭动画
     */
    private void animateHide() {
        // The mirror of animateShow: it animates from the current offset to -swipHeight.
        ObjectAnimator anim = ObjectAnimator.ofFloat(contentView,
                "translationY", contentView.getTranslationY(), -swipHeight);// contentView向上移动的距离
        anim.setDuration(150);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // 地图和按钮移动的距离是上划距离的一半
                float f = (float) animation.getAnimatedValue() * 1.0f
                        / swipHeight;// 百分比
                mMapView.setTranslationY(translatDirection * f);
                button.setTranslationY(translatDirection * f);
                if(isHide){
                	isHide = false;
                	mListView.smoothScrollBy(0, 0);
                }
                // 图和list自然拼接
                contentView.layout(contentView.getLeft(), contentView.getTop(),
                        contentView.getLeft() + contentView.getWidth(),
                        contentView.getTop() + contentView.getHeight());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        anim.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        
    	// getAction() is not masked, so multi-touch pointer events fall to the default branch.
    	switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = event.getY();
            break;

        case MotionEvent.ACTION_MOVE:
            final float y = event.getY();
            dy = y - mLastY;
            mLastY = y;
            
            // A 2px threshold in each direction ignores small jitter. Swiping up hides the content
            // at any list position, but swiping down shows it only when item 0 is first visible.
            // Each move past the threshold starts a new animator from the current offset.
            if (dy < -2) {
            	Log.i("SSSSSSSSSSSSSSSS", "我是上滑");
                  animateHide();
                  
            }else if((mListView.getFirstVisiblePosition() == 0) && (dy > 2)){
            	Log.i("SSSSSSSSSSSSSSSS", "我是下滑");
            		animateShow();
            }
            break;
        default:
            break;
    }
        // Returning false leaves the event to the ListView, so its own scrolling still runs.
        return false;
    }

}
