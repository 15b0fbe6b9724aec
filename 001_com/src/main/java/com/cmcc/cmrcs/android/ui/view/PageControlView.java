/*
 * Draws a row of page-indicator dots as ImageView children of a LinearLayout, showing at most 30
 * at a time. Callers set the page count with setCount. Unless hideTipView(true) was called, they
 * also supply normal and focused drawable ids through initImageSourceId. They then call
 * snapCurrentIndex on every page change. Each snap discards all children and rebuilds the row from
 * the current count, gap, size and index. Past 30 pages the dots are paged in groups of 30, and
 * only the group holding the index is shown.
 */
package com.cmcc.cmrcs.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cmic.module_base.R;

public class PageControlView extends LinearLayout {

    private Context mContext;
    /**
     * Horizontal margin put on both sides of each dot, in pixels, so neighbouring dots end up
     * twice this far apart; 0 means no margins are set at all.
     */
    private int     mGap        = 0;
    /**
     * Width and height of every dot in pixels; only the attribute constructor fills it, so the
     * other constructors leave it 0.
     */
    private int     mSize       = 0;
    private int mCount;
    private int         mNormlImage = -1;
    private int         mFocusImage = -1;
    /**
     * When true, dots are added without images, and snapCurrentIndex no longer demands image ids.
     */
    private boolean     mHideView   = false;
    /**
     * Most dots shown at once; larger counts are split into groups of this size.
     */
    private static final int DEAULT_MAX_PAGESIZE=30;

	public PageControlView(Context context) {
		super(context);
		init(context);
	}

    public PageControlView(Context context, AttributeSet attrs) {

        super(context, attrs);

        // getDimension returns pixels as a float, and the casts below truncate toward zero.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageControlView);
        mGap = (int) typedArray.getDimension(R.styleable.PageControlView_marginLeft, 0);
        mSize = (int) typedArray.getDimension(R.styleable.PageControlView_dotsize, 0);

        typedArray.recycle();

        init(context);
    }

    /**
     * Skips the attributes entirely, so the dot size stays 0 and only the gap is set.
     */
    public PageControlView(Context context, AttributeSet attrs, int gap) {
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
     * Rebuilds the row with the dot for index focused; index counts across all pages, not a
     * position inside its group.
     */
    public void snapCurrentIndex(int index) {

        // An id of -1 means initImageSourceId was never called; hidden dots carry no images, so
        // the check is skipped for them.
        if (!mHideView && (mNormlImage == -1 || mFocusImage == -1))
            throw new ExpressionPageControlException("plase init  image source id ..");

        generatePageControl(index);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * Subclasses NullPointerException, so it is unchecked and callers are not forced to catch it.
     */
    private class ExpressionPageControlException extends NullPointerException {

        private static final long serialVersionUID = 1L;

        public ExpressionPageControlException(String mExceptionMessage) {
        }
    }

    private void generatePageControl(int currentIndex) {
        this.removeAllViews();
        if (mCount > DEAULT_MAX_PAGESIZE ) {
        	// Pages from the start of currentIndex's group to the end; fewer than 30 means the
        	// index sits in the final, partial group.
        	int lastcount=mCount-currentIndex/DEAULT_MAX_PAGESIZE*DEAULT_MAX_PAGESIZE;
        	// Example: 45 pages at index 37 give 45 - 30 = 15, so 15 dots are drawn and the index
        	// becomes 7.
        	if(lastcount<DEAULT_MAX_PAGESIZE){
        		//最后一组数据
        		int lastHasPoint = mCount %DEAULT_MAX_PAGESIZE;
                for (int i = 0; i < lastHasPoint; i++) {
                    ImageView imageView = new ImageView(mContext);
                    LayoutParams params = new LayoutParams(mSize, mSize, 1);
                    if (mGap != 0)
                        params.setMargins(mGap, 0, mGap, 0);
                    imageView.setLayoutParams(params);
                    
                    // Runs on the first pass only and does nothing after that, so each comparison
                    // with i uses the position inside the group.
                    if(currentIndex>=DEAULT_MAX_PAGESIZE){
                    	//相对位置
						currentIndex=currentIndex % (DEAULT_MAX_PAGESIZE);
                    	
                        }
                        // In this final group the focused dot keeps the normal size, and only its
                        // image differs.
                        if (!mHideView) {
                            if (currentIndex == i)
                                imageView.setImageResource(mFocusImage);
                            else
                                imageView.setImageResource(mNormlImage);
                        }
                  
                    this.addView(imageView);
                }
        		
        	}else{
        		 // A full group of 30 dots; for 75 pages at index 40 the group starts at 30,
        		 // lastcount is 45, and dot 10 is focused.
        		 for (int i = 0; i < DEAULT_MAX_PAGESIZE ; i++) {
                     ImageView imageView = new ImageView(mContext);
                     LayoutParams params = new LayoutParams(mSize, mSize, 1);
                     if (mGap != 0)
                         params.setMargins(mGap, 0, mGap, 0);
                     imageView.setLayoutParams(params);
                     
                     if(currentIndex>=DEAULT_MAX_PAGESIZE){
                    	//相对位置
						currentIndex=currentIndex % (DEAULT_MAX_PAGESIZE);
                     	 
                     }
                         if (!mHideView) {
                             if (currentIndex == i){
                            	 // The focused dot is drawn 3 pixels larger in each direction,
                            	 // with the same margins as the others.
                            	 LayoutParams param_1 = new LayoutParams( mSize+3,mSize+3, 1);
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
       	  // Up to 30 pages all fit, so index is used as is; an index outside 0 to mCount - 1
       	  // leaves no dot focused.
       	  for (int i = 0; i < mCount ; i++) {
                ImageView imageView = new ImageView(mContext);
                LayoutParams params = new LayoutParams(mSize, mSize, 1);
                if (mGap != 0)
                    params.setMargins(mGap, 0, mGap, 0);
                imageView.setLayoutParams(params);
                if (!mHideView) {
                    if (currentIndex == i){
                   	 LayoutParams param_11 = new LayoutParams( mSize+3,mSize+3, 1);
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
