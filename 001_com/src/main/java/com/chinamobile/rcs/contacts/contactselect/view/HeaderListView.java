/*
 * Measures a horizontal header list whose width grows with its items and is capped by the screen
 * width. The item widths and the cap are computed once at construction from display metrics.
 * onMeasure sums image and text item widths from the adapter given to setmAdapter and ignores the
 * width the parent offers.
 */
package com.chinamobile.rcs.contacts.contactselect.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;

import com.chinamobile.rcs.contacts.contactselect.adapter.HeaderListAdapter;
import com.obvalin.circles.video.edit.HorizontalListView;

/**
 * 横向滚动的组头View
 *
 */
public class HeaderListView extends HorizontalListView {
	private final String TAG = "HeaderListView";
	private final int IMAGE_ITEM_WIDTH = 40;
	private final int TEXT_ITEM_WIDTH = 95;
	private final int LEFT_MARGIN = 2;
	private final float TEXT_SIZE = 12;
	private int itemImageWidth = 0;
	private int itemTextWidth = 0;
	private int maxWidth;
	private HeaderListAdapter mAdapter;
	private Context mContext;
	public HeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}
	
	public HeaderListView(Context context) {
		this(context,null);
	}
	
	private void initData(Context context) {
		mContext = context;
		int measureWidth = getDisplayWidth();
		itemImageWidth = dip2px(mContext, IMAGE_ITEM_WIDTH) + dip2px(mContext, LEFT_MARGIN);
		itemTextWidth = dip2px(mContext, TEXT_ITEM_WIDTH) + dip2px(mContext, LEFT_MARGIN);
		// The cap is whole image slots minus two: at density 2 on a 1080-pixel screen, an image
		// slot is 80+4=84, 1080/84=12, and 10 slots give 840.
		maxWidth = (measureWidth/itemImageWidth-2)*itemImageWidth;
	}
	
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 40dp at density 1.5 gives 60.5, so 60.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
	
	/**
	 * 获取手机屏幕默认宽度
	 * 
	 * @return
	 */
	private int getDisplayWidth() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int mWidth = 0;

        if (mAdapter != null) {
        	int imageCount = mAdapter.getImageCount();
        	Log.e(TAG, "imageCount:"+imageCount);
//        	宽度按头像条目和文字条目分别计算
        	mWidth = itemImageWidth*imageCount + itemTextWidth*(mAdapter.getCount()-imageCount);
        	Log.e(TAG, "mWidth============" + mWidth + "a:"+itemImageWidth*imageCount+",b:"+itemTextWidth*(mAdapter.getCount()-imageCount));
        }

        // Height comes straight from the spec size whatever its mode; width never exceeds
        // maxWidth.
        if (mWidth < maxWidth) {
            setMeasuredDimension(mWidth, heightSize);
        }
        else {
            setMeasuredDimension(maxWidth, heightSize);
        }
     }
    
    private float getTextWidth(){
    	TextPaint textPaint = new TextPaint();
    	textPaint.setTextSize(sp2px(mContext, TEXT_SIZE));
    	float textWidth = textPaint.measureText("13500000000");
    	return textWidth;
    }
    
    /**
     * Only stores the adapter; the new width applies on the next measure pass.
     */
    public void setmAdapter(HeaderListAdapter adapter) {
		mAdapter = adapter;
	}
    
}
