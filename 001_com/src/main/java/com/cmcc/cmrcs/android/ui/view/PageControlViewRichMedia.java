/*
 * Draws a row of short horizontal bars marking pages, as ImageView children of a LinearLayout,
 * with at most 30 shown at once. The caller sets the page count and, unless hideTipView(true) was
 * called, gives normal and focused drawable ids through initImageSourceId. It then calls
 * snapCurrentIndex whenever the page changes. Each snap removes every child and rebuilds the row
 * from the count, gap, bar size and index. Counts above 30 are paged in groups of 30, and only the
 * group containing the index is drawn. All bars share one size, and the focused bar differs only
 * by its image.
 */
package com.cmcc.cmrcs.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmic.module_base.R;

public class PageControlViewRichMedia extends LinearLayout {

    private Context mContext;
    /**
     * Margin in pixels put on both the left and right of each bar, so neighbours sit twice this
     * far apart; at 0 no margins are set.
     */
    private int     mGap        = 0;
    private int     mSize       = 0;
    private int mCount;
    private int         mNormlImage = -1;
    private int         mFocusImage = -1;
    /**
     * When true, bars are added without images, and snapCurrentIndex skips its image-id check.
     */
    private boolean     mHideView   = false;
    /**
     * Most bars shown at once; larger counts are split into groups of this size.
     */
    private static final int DEAULT_MAX_PAGESIZE=30;
    /**
     * Bar height and width in pixels, produced by AndroidUtil.dip2px from 2 and 10; only the
     * attribute constructor fills them, so the other constructors leave bars 0 by 0.
     */
    int sizeHeight;
    int sizeWidth;

	public PageControlViewRichMedia(Context context) {
		super(context);
		init(context);
	}

    public PageControlViewRichMedia(Context context, AttributeSet attrs) {

        super(context, attrs);

        // Uses the PageControlView attribute set, so both views are styled through the same
        // attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageControlView);
        mGap = (int) typedArray.getDimension(R.styleable.PageControlView_marginLeft, 0);
        mSize = (int) typedArray.getDimension(R.styleable.PageControlView_dotsize, 0);
        sizeHeight = AndroidUtil.dip2px(context,2);
        sizeWidth = AndroidUtil.dip2px(context,10);
        typedArray.recycle();

        init(context);
    }

    /**
     * Skips the attributes, so the bar size fields stay 0 and only the gap is set.
     */
    public PageControlViewRichMedia(Context context, AttributeSet attrs, int gap) {
        super(context, attrs);
        init(context);
        mGap = gap;
    }

    public void hideTipView(boolean isHide) {
        mHideView = isHide;

    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void initImageSourceId(int normalsource, int focusSource) {
        mNormlImage = normalsource;
        mFocusImage = focusSource;
    }

    public void setCount(int count, int maxCount) {
        mCount = count;
    }

    public void setGap(int gap) {
        mGap = gap;
    }

    /**
     * Rebuilds the whole row with the bar for index focused; index counts across all pages, not
     * within a group.
     */
    public void snapCurrentIndex(int index) {

        // Ids of -1 mean initImageSourceId was never called; hidden bars need no images, so the
        // check does not apply to them.
        if (!mHideView && (mNormlImage == -1 || mFocusImage == -1))
            throw new ExpressionPageControlException("plase init  image source id ..");

        generatePageControl(index);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * As a NullPointerException subtype it is unchecked, so callers need not catch it.
     */
    private class ExpressionPageControlException extends NullPointerException {

        private static final long serialVersionUID = 1L;

        public ExpressionPageControlException(String mExceptionMessage) {
        }
    }

    private void generatePageControl(int currentIndex) {
        this.removeAllViews();
        if (mCount > DEAULT_MAX_PAGESIZE ) {
        	// A remainder under 30 marks the final group; for 75 pages and index 62 it is 15.
        	int lastcount=mCount-currentIndex/DEAULT_MAX_PAGESIZE*DEAULT_MAX_PAGESIZE;
        	// With 60 pages and index 35, lastcount is 30, so the full-group branch draws 30 bars
        	// instead of this one.
        	if(lastcount<DEAULT_MAX_PAGESIZE){
        		//最后一组数据
        		int lastHasPoint = mCount %DEAULT_MAX_PAGESIZE;
                for (int i = 0; i < lastHasPoint; i++) {
                    ImageView imageView = new ImageView(mContext);
                    LayoutParams params = new LayoutParams(sizeWidth, sizeHeight, 1);
                    if (mGap != 0)
                        params.setMargins(mGap, 0, mGap, 0);
                    imageView.setLayoutParams(params);
                    
                    // Only the first pass changes the index, so every later comparison with i uses
                    // the position inside the group.
                    if(currentIndex>=DEAULT_MAX_PAGESIZE){
                    	//相对位置
						currentIndex=currentIndex % (DEAULT_MAX_PAGESIZE);
                    	
                        }
                        if (!mHideView) {
                            if (currentIndex == i)
                                imageView.setImageResource(mFocusImage);
                            else
                                imageView.setImageResource(mNormlImage);
                        }
                  
                    this.addView(imageView);
                }
        		
        	}else{
        		 // A full group; for 75 pages at index 40 the group starts at 30, lastcount is 45,
        		 // and bar 10 gets the focused image.
        		 for (int i = 0; i < DEAULT_MAX_PAGESIZE ; i++) {
                     ImageView imageView = new ImageView(mContext);
                     LayoutParams params = new LayoutParams(sizeWidth, sizeHeight, 1);
                     if (mGap != 0)
                         params.setMargins(mGap, 0, mGap, 0);
                     imageView.setLayoutParams(params);
                     
                     if(currentIndex>=DEAULT_MAX_PAGESIZE){
                    	//相对位置
						currentIndex=currentIndex % (DEAULT_MAX_PAGESIZE);
                     	 
                     }
                         if (!mHideView) {
                             if (currentIndex == i){
                            	 // The focused bar gets fresh params of the same size, so unlike
                            	 // PageControlView's dots it is not enlarged.
                            	 LayoutParams param_1 = new LayoutParams( sizeWidth,sizeHeight, 1);
                                 if (mGap != 0)
                                 	param_1.setMargins(mGap, 0, mGap, 0);
                                 imageView.setLayoutParams(param_1);
                                 imageView.setImageResource(mFocusImage);
                             }
                             else
                                 imageView.setImageResource(mNormlImage);
                         }
                 
                     this.addView(imageView);
                 }
        	}
        }else{
       	  // Up to 30 pages all fit, so index is compared directly; an index outside 0 to mCount -
       	  // 1 leaves every bar normal.
       	  for (int i = 0; i < mCount ; i++) {
                ImageView imageView = new ImageView(mContext);
                LayoutParams params = new LayoutParams(sizeWidth, sizeHeight, 1);
                if (mGap != 0)
                    params.setMargins(mGap, 0, mGap, 0);
                imageView.setLayoutParams(params);
                if (!mHideView) {
                    if (currentIndex == i){
                   	 LayoutParams param_11 = new LayoutParams( sizeWidth,sizeHeight, 1);
                        if (mGap != 0)
                        	param_11.setMargins(mGap, 0, mGap, 0);
                        imageView.setLayoutParams(param_11);
                        imageView.setImageResource(mFocusImage);
                    }else{
                    	imageView.setImageResource(mNormlImage);	
                    }
                    
                }
        
                this.addView(imageView);
            }
        }

    }
}
