/*
 * Sizes the horizontal list that shows selected contacts so it grows with its items but never
 * exceeds the screen width minus 160 dp. initData turns fixed dp sizes into pixel widths for photo
 * items and text items once, at construction. onMeasure multiplies those widths by the adapter's
 * item counts. The adapter must be passed in through setmAdapter; without it the measured width is
 * 0.
 */
package com.cmcc.cmrcs.android.ui.view.contactlist;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.obvalin.circles.video.edit.HorizontalListView;

/**
 * 头像控件
 *
 */
public class HeaderListView extends HorizontalListView
{

	private final String TAG = "HeaderListView";
	
	public HeaderListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initData(context);
	}

	public HeaderListView(Context context)
	{
		this(context, null);
	}

	private final int IMAGE_ITEM_WIDTH = 90;

	private final int TEXT_ITEM_WIDTH = 110;

	private final int LEFT_MARGIN = 8;

	private final float TEXT_SIZE = 12.67f;

	private Context mContext;
	
	/**
	 * Set once in initData from the screen density.
	 */
	private int itemImageWidth;  //图标的背景ImageView 宽度+左边距
	
	private int itemTextWidth;   //文本的背景TextView宽度+左边距
	
	private int maxWidth;    //控件的最大宽度
	  
	private void initData(Context mContext)
	{
		this.mContext = mContext;

		int width= getDisplayWidth();

		// At density 2.0, image items take 180 + 16 = 196 px and text items 220 + 16 = 236 px.
		itemImageWidth = dip2px(mContext, IMAGE_ITEM_WIDTH) + dip2px(mContext, LEFT_MARGIN);

		itemTextWidth = dip2px(mContext, TEXT_ITEM_WIDTH) + dip2px(mContext, LEFT_MARGIN);
		
		// On a 1080 px wide display at density 2.0, maxWidth is 1080 - 320 = 760 px.
		maxWidth = width - dip2px(mContext, 80 + 80);
	}

	public static int dip2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel; for example, 12.67 at 2.0
		// gives 25.34 + 0.5, which becomes 25.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int sp2px(Context context, float spValue)
	{
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	private int getDisplayWidth()
	{
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		return width;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int mWidth = 0;
		int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		if (mAdapter != null) {

			int imageCount = mAdapter.getImageCount();
			int textCount = mAdapter.getCount() - imageCount;

			// For example, 3 photos and 1 number at density 2.0 give 3 × 196 + 236 = 824 px, which
			// the next check caps at 760.
			mWidth = mWidth + imageCount * itemImageWidth + textCount * itemTextWidth;
		}
		// The width from the parent's spec is not used; only the item total and maxWidth decide
		// the width, while the height follows the spec size.
		if (mWidth < maxWidth)
		{
			setMeasuredDimension(mWidth, hSpecSize);
		}
		else
		{
			setMeasuredDimension(maxWidth, hSpecSize);
		}
	}

	private float getTextWidth()
	{

		TextPaint paint = new TextPaint();
		// TEXT_SIZE is given in sp, so it is scaled with scaledDensity before the sample string is
		// measured in pixels.
		paint.setTextSize(sp2px(mContext, TEXT_SIZE));

		return paint.measureText("13500000000");
	}

	private HeaderListAdapter mAdapter;

	public void setmAdapter(HeaderListAdapter mAdapter)
	{
		this.mAdapter = mAdapter;
	}

}
