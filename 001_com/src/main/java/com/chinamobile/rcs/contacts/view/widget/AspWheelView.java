/*
 * A vertical picker built on AspTosGallery that keeps the selected slot centred. It draws a
 * selector drawable across the centre row and gradient shadows at the top and bottom edges. It
 * then paints a coloured band and redraws the selected item's text in white at 18sp. onLayout
 * computes mSelectorBound, and both dispatchDraw and draw rely on it, so those drawings match the
 * latest layout.
 */
package com.chinamobile.rcs.contacts.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.TextView;

import com.welravio.rcs.business.R;

public class AspWheelView extends AspTosGallery {

	private TextView mTopView;

	// 选中的区域
	private Drawable mSelectorDrawable = null;

	/**
	 * Centre row area, recomputed on every layout.
	 */
	private Rect mSelectorBound = new Rect();

	private GradientDrawable mTopShadow = null;

	private GradientDrawable mBottomShadow = null;

	private static final int[] SHADOWS_COLORS = new int[] { 0xFFF8F8F8,
			0x00F8F8F8, 0x00F8F8F8 };

	public AspWheelView(Context context) {
		super(context);
		initialize(context);
	}

	public AspWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public AspWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(Context context) {
		setVerticalScrollBarEnabled(false);
		setSlotInCenter(true);
		// setOrientation below rejects the value 1; this path passes 2.
		setOrientation(2);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setUnselectedAlpha(1.0f);// 设置字体透明度

		// Without this the view group would skip draw, and the overlay in draw would never be
		// painted.
		setWillNotDraw(false);

		mSelectorDrawable = getContext().getResources().getDrawable(
				R.drawable.asp_wheel_val);

		mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				SHADOWS_COLORS);
		mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
				SHADOWS_COLORS);
		setBackgroundResource(R.drawable.asp_wheel_bg);

		setSoundEffectsEnabled(false);

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		drawCenterRect(canvas);
		drawShadows(canvas);
	}

	public void setOrientation(int orientation) {
		if (1 == orientation) {
			throw new IllegalArgumentException(
					"The orientation must be VERTICAL");
		}
		super.setOrientation(orientation);
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int centert = getCenterOfGallery();

		View view = getChildAt(0);
		// Uses the first child's height, or 50 when there is no child. For example, a centre of
		// 300 and height 60 gives rows 270 to 330; with no child the rows are 275 to 325.
		final int childHeight = (view != null ? view.getMeasuredHeight() : 50);
		int top = centert - childHeight / 2;
		int left = getPaddingLeft();
		int right = getWidth() - getPaddingRight();
		int bottom = top + childHeight;
		mSelectorBound.set(left, top, right, bottom); // 中间选中的区域

	}

	@Override
	protected void selectionChanged() {
		super.selectionChanged();
		// Asks for a click sound; playSoundEffect honours the sound-effects setting made in
		// initialize.
		playSoundEffect(SoundEffectConstants.CLICK);
	}

	private void drawCenterRect(Canvas canvas) {

		if (mSelectorDrawable != null) {
			mSelectorDrawable.setBounds(mSelectorBound);

			mSelectorDrawable.draw(canvas);

		}

	}

	private void drawShadows(Canvas canvas) {
		// Each shadow spans twice the selector height. For example, a 60px selector gives a top
		// shadow of 0 to 120 and a bottom shadow over the last 120 pixels.
		int top_height = (int) (2 * mSelectorBound.height());
		mTopShadow.setBounds(0, 0, getWidth(), top_height);
		mTopShadow.draw(canvas);
		mBottomShadow.setBounds(0, (getHeight() - top_height), getWidth(),
				getHeight());
		mBottomShadow.draw(canvas);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		canvas.drawColor(9421600);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int width = canvas.getWidth();

		paint.setColor(0xFF8FC320);

		if (getSelectedView() != null) {

			mTopView = (TextView) getSelectedView();

		} else {
			// Falls back to the child at the selected position, and returns without the overlay
			// when neither exists.
			mTopView = (TextView) getChildAt(getSelectedItemPosition());
		}
		if (mTopView == null) {
			return;
		}
		Rect bounds = this.mSelectorBound;
		// This changes the selected child's own text size and paint colour, not a copy.
		mTopView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		TextPaint textPaint = mTopView.getPaint();
		textPaint.setColor(0xFFFFFFFF);
		canvas.drawRect(bounds, paint);

		// draw text
		Rect textBound = new Rect();
		if (getAdapter() != null && getAdapter().getItem(getSelectedItemPosition()) != null) {

			String content = getAdapter().getItem(getSelectedItemPosition())
					.toString();

			textPaint.getTextBounds(content, 0,
					content.length(), textBound);

			// Centres the text horizontally with integer division. For example, width 720 and text
			// width 100 gives x=310; a measured width of exactly 30 is treated as 36.
			float left = (width - (textBound.width() == 30 ? 36 : textBound.width()))
					/ 2;

			int height = bounds.centerY();
			// The baseline sits half the text height below the band's centre, so centreY 300 and
			// text height 40 draw at y=320.
			canvas.drawText(content, left, height + textBound.height() / 2,
					textPaint);
		}
		canvas.save();
	}

}
