/*
 * A row of page-indicator dots, rebuilt from scratch on each snapCurrentIndex call, with the dot
 * at the current index given the focus image and the rest the normal image. Size and gap come from
 * XML attributes or setters, and image ids must be set through initImageSourceId first unless dots
 * are hidden. Up to 30 pages get one dot each; longer runs are shown in blocks of 30.
 */
package com.obvalin.circles.ui.view.expression;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvalin.circles.R;

public class PrinofenExpressionPageControlView extends LinearLayout {

    /** 最大图片的张数 */
    private static final int DEAULT_MAX_PAGESIZE = 30;

    private Context mContext;

    /** 表情页数 */
    private int mCount;
    /** 表情点数的间距 */
    private int mGap = 0;
    /** 表情点数的大小 */
    private int mSize = 0;

    /** 表情PageControl的图片 */
    private int mNormlImage = -1;
    private int mFocusImage = -1;

    /** PageControl是否显示 */
    private boolean mHideView = false;

    /**
     * Thrown from snapCurrentIndex when image ids are missing; it logs its message when built, and
     * as a NullPointerException it needs no throws clause.
     */
    private class PrinofenExpressionPageControlException extends NullPointerException {
        private static final long serialVersionUID = 1L;

        public PrinofenExpressionPageControlException(String name) {
            Log.e("exception", "class name:" + getClass().getName() +"  method is  snapCurrentIndex()"
                    + "...\n exception message is :" + name);
        };
    }

    public PrinofenExpressionPageControlView(Context context) {
        super(context);
        init(context);
    }

    /**
     * <p>
     * before init method must invoke the
     * <a>initImageSourceId(int, int)</a> method
     * </p>
     * */
    public PrinofenExpressionPageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpressionPageControlView);
        //get attri value
        mGap = (int) array.getDimension(R.styleable.ExpressionPageControlView_expressionMarginLeft, 0);
        mSize = (int) array.getDimension(R.styleable.ExpressionPageControlView_expressionDotsize, 0);
        
        array.recycle();
        //init data
        init(context);
    }

    /**
     * Takes the gap directly and reads no size from attrs, so mSize stays 0.
     */
    public PrinofenExpressionPageControlView(Context context, AttributeSet attrs, int gap) {
        super(context, attrs);
        init(context);
        this.mGap = gap;
    }

    private void init(Context context) {
        mContext = context;
    }

    /** 是否显示 表情Tip */
    public void hideTipView(boolean hide) {
        this.mHideView = hide;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    /**
     * init
     * 
     * @param normlImage
     *            default image
     * 
     * @param focusImage
     *            select image
     */
    public void initImageSourceId(int normlImage, int focusImage) {
        mNormlImage = normlImage;
        mFocusImage = focusImage;
    }

    public void setCount(int count, int gap) {
        this.mCount = count;
    }

    public void setGap(int gap) {
        this.mGap = gap;
    }

    public void snapCurrentIndex(int index) {

        // Hidden dots need no images, so the check is skipped when mHideView is set.
        if (!mHideView && (mNormlImage == -1 || mFocusImage == -1)) {
            throw new PrinofenExpressionPageControlException("plase init  image source id ..");
        }

        generatePageControl(index);
    }

    private void generatePageControl(int index) {
        // All dots are removed first so each call reflects the current count and index.
        removeAllViews();
        if (mCount > DEAULT_MAX_PAGESIZE) {

            // Example with 65 pages: at index 10, 65 - 10 = 55 is not below 30, so 30 dots show
            // with dot 10 focused; at index 62, 65 - 62 = 3, so 65 % 30 = 5 dots show and 62 % 30
            // = 2 marks the third.
            if (mCount - index < DEAULT_MAX_PAGESIZE) {

                for (int i = 0; i < mCount % DEAULT_MAX_PAGESIZE; i++) {
                    ImageView iv = new ImageView(mContext);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mSize, mSize, 1);

                    if (mGap != 0) {
                        lp.setMargins(mGap, 0, mGap, 0);
                    }

                    iv.setLayoutParams(lp);

                    if (index >= DEAULT_MAX_PAGESIZE) {
                        index %= DEAULT_MAX_PAGESIZE;
                    }
                    
                    // When hidden, the dots are still added and sized but get no image.
                    if (!mHideView) {
                        if (index == i) {
                            iv.setImageResource(mFocusImage);
                        } else {
                            iv.setImageResource(mNormlImage);
                        }
                    }

                    addView(iv);
                }
            } else {
                for (int i = 0; i < DEAULT_MAX_PAGESIZE; i++) {
                    ImageView iv = new ImageView(mContext);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mSize, mSize, 1);

                    if (mGap != 0) {
                        lp.setMargins(mGap, 0, mGap, 0);
                    }

                    iv.setLayoutParams(lp);

                    if (index >= DEAULT_MAX_PAGESIZE) {
                        index %= DEAULT_MAX_PAGESIZE;
                    }

                    if (!mHideView) {
                        if (index == i) {
                            iv.setImageResource(mFocusImage);
                        } else {
                            iv.setImageResource(mNormlImage);
                        }
                    }

                    addView(iv);
                }
            }

        } else {
            // One dot per page; an index outside 0 to mCount - 1 leaves every dot normal.
            for (int i = 0; i < mCount; i++) {

                ImageView iv = new ImageView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mSize, mSize, 1);

                if (mGap != 0) {
                    lp.setMargins(mGap, 0, mGap, 0);
                }

                iv.setLayoutParams(lp);

                if (!mHideView) {
                    if (index == i) {
                        iv.setImageResource(mFocusImage);
                    } else {
                        iv.setImageResource(mNormlImage);
                    }
                }

                addView(iv);
            }
        }
    }

}
