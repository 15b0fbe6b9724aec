package com.welravio.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welravio.rcs.R;

/**
 *  滚动页面控制器 <br>
 */
public class PageControlView extends LinearLayout {
    /** 默认的最大页面数 */
    private static final int DEAULT_MAX_PAGESIZE = 30;
    /** 页面总数 */
    private int mCount;
    /** 滚动点间隙 */
    private int mGap = 0;
    /** 滚动点大小 */
    private int mSize = 0;
    /** 普通点图片资源ID */
    private int mNormlImage = -1;
    /** 被选中点图片资源ID */
    private int mFocusImage = -1;
    /** 隐藏点View */
    private boolean mHideView = false;
    
    /** 全局上下文 */
    private Context mContext;

    
    /**
     * PageControlView
     * @param context : context
     */
    public PageControlView(Context context) {
        super(context);
        init(context);
    }

    /**
     * PageControlView
     * @param context : context
     * @param attrs : AttributeSet
     */
    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Index 0 is read as the gap and index 1 as the dot size, both defaulting to 0 and
        // truncated to int pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageControlView);
        mGap = (int) a.getDimension(0, 0);
        mSize = (int) a.getDimension(1, 0);
        a.recycle();
        
        init(context);
    }

    /**
     * PageControlView
     * @param context : context
     * @param attrs : AttributeSet
     * @param defStyle : int
     */
    public PageControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context);
        // Here defStyle is stored as the gap, and attrs and defStyle are not passed to the super
        // constructor.
        mGap = defStyle;
    }
    
    /**
     * 隐藏点图片 <br>
     */
    public void hideTipView(boolean bln) {
        mHideView = bln;
    }

    /**
     * 返回总数 <br>
     * 
     * @return 总数
     */
    public int getCount() {
        return mCount;
    }

    /**
     * 设置总数 <br>
     * 
     * @param count 总数
     */
    public void setCount(int count) {
        mCount = count;
    }
    /**
     * 初始化页面图片 <br>
     * @param normal normal
     * @param focus focus
     */
    public void initImageSourceId(int normal, int focus) {
        mNormlImage = normal;
        mFocusImage = focus;
    }
    /**
     * 设置总数 <br>
     * 
     * @param count 总数
     * @param currentPosition 当前位置
     */
    public void setCount(int count, int currentPosition) {
        // currentPosition is ignored; only the count is stored.
        mCount = count;
    }

    /**
     * 滚动点间隙 <br>
     * 
     * @param gap 间隙
     */
    public void setGap(int gap) {
        mGap = gap;
    }

    /**
     * 页面滚动 <br>
     * 
     * @param position 滚动位置
     */
    public void snapCurrentIndex(int position) {
        // Unless dots are hidden, both image ids must be set through initImageSourceId before this
        // runs, otherwise an unchecked exception is thrown.
        if (!mHideView && (mNormlImage == -1 || mFocusImage == -1)) {
            throw new UninitializedImageSourceException("plase init  image source id ..");
        }
        generatePageControl(position);
    }

    /**
     * 初始化 <br>
     * 
     * @param context context
     */
    private void init(Context context) {
        mContext = context;
    }
    
    /**
     * generate Page Control <br>
     * 
     * @param currentPosition 当前位置
     */
    private void generatePageControl(int currentPosition) {
        // Dots are rebuilt from scratch on every call.
        this.removeAllViews();

        // Above 30 pages, dots are shown in windows of 30. A short last window has mCount % 30
        // dots, so 65 pages at position 50 gives 30 dots with dot 20 focused and at position 62
        // gives 5 dots; an exact multiple such as 60 always gives full windows.
        if (mCount > DEAULT_MAX_PAGESIZE) {
            if (mCount - currentPosition / DEAULT_MAX_PAGESIZE * DEAULT_MAX_PAGESIZE < DEAULT_MAX_PAGESIZE) {
                for (int i = 0; i < mCount % DEAULT_MAX_PAGESIZE; i++) {
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(mSize
                            , mSize, 1.0f);
                    if (mGap != 0) {
                        vp.setMargins(mGap, 0, mGap, 0);
                    }
                    imageView.setLayoutParams(vp);
                    // The position is folded into the 0..29 window, so 45 focuses dot 15.
                    if (currentPosition >= DEAULT_MAX_PAGESIZE) {
                        currentPosition = currentPosition % DEAULT_MAX_PAGESIZE;
                    }
                    // With dots hidden, the views are still added for spacing but get no image.
                    if (!mHideView) {
                        if (currentPosition == i) {
                            imageView.setImageResource(mFocusImage);
                        } else {
                            imageView.setImageResource(mNormlImage);
                        }
                    }
                    this.addView(imageView);
                }
            } else {
                for (int i = 0; i < DEAULT_MAX_PAGESIZE; i++) {
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(mSize
                            , mSize, 1.0f);
                    if (mGap != 0) {
                        vp.setMargins(mGap, 0, mGap, 0);
                    }
                    imageView.setLayoutParams(vp);
                    if (currentPosition >= DEAULT_MAX_PAGESIZE) {
                        currentPosition = currentPosition % DEAULT_MAX_PAGESIZE;
                    }
                    if (!mHideView) {
                        if (currentPosition == i) {
                            imageView.setImageResource(mFocusImage);
                        } else {
                            imageView.setImageResource(mNormlImage);
                        }
                    }
                    this.addView(imageView);
                }
            }
        } else {
            // Up to 30 pages, one dot per page; a position outside 0..mCount-1 leaves every dot
            // unfocused.
            for (int i = 0; i < mCount; i++) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(mSize
                        , mSize, 1.0f);
                if (mGap != 0) {
                    vp.setMargins(mGap, 0, mGap, 0);
                }
                imageView.setLayoutParams(vp);
                if (!mHideView) {
                    if (currentPosition == i) {
                        imageView.setImageResource(mFocusImage);
                    } else {
                        imageView.setImageResource(mNormlImage);
                    }
                }
                this.addView(imageView);
            }
        }
    }
    
    /**
     * 未初始化图片资源异常 <br>
     */

    private class UninitializedImageSourceException extends NullPointerException {

        private static final long serialVersionUID = 1L;
        /**
         * 
         * @param msg : msg
         */
        public UninitializedImageSourceException(String msg) {
            // The message is not passed on to the super class.
            super();
        }
    }
}
