package com.brinofen.ipos2.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.brinofen.ipos2.util.Resource;

/**
 * 带有删除功能的EditText
 */
public class ClearEditText extends EditText implements TextWatcher,
		View.OnFocusChangeListener {

	private Context context;
	/** 清除按钮的图标 */
	private Drawable mClearDrawable;
	private EditText text;
	/** 控件是否有焦点 */
	private boolean hasFoucs;
	/** 清除图标与文字的间距 */
	private int pading;
	public ClearEditText(Context context) {
		// The two-argument constructor passes editTextStyle so the default EditText look still
		// applies. init needs context, which is assigned in the three-argument constructor before
		// init runs.
		this(context, null);
		this.context = context;
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		// 这里构造方法也很重要，不加这个很多属性不能再XML里面定义
		this(context, attrs, android.R.attr.editTextStyle);
		this.context = context;
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.text = this;
		init();
	}

	private void init() {
		// mClearDrawable is always null at this point, because init runs only from the
		// constructor.
		if (mClearDrawable == null) {
			int id = Resource.getDrawableByName(context, "clear_icon");
			mClearDrawable = getResources().getDrawable(id);
		}
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		//清除图标与文字的间距
		pading = 15;
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {

			// Index 2 is the right compound drawable, which is set only while the icon is visible.
			if (getCompoundDrawables()[2] != null) {

				// A tap counts as a clear only if released horizontally over the icon, between the
				// total right padding edge and the plain right padding. The event is still passed
				// on to the superclass.
				boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
						&& (event.getX() < ((getWidth() - getPaddingRight())));

				if (touchable) {
					this.setText("");

				}
			}
		}

		return super.onTouchEvent(event);
	}

	public void onFocusChange(View v, boolean hasFoucs) {
		this.hasFoucs = hasFoucs;
		// The icon shows only when focused, enabled and non-empty.
		if (hasFoucs && text.isEnabled()) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;

		// 设置删除图标的偏移量
		setCompoundDrawablePadding(pading);
		int paddBot = this.getPaddingBottom();
		// This forces right padding to pading on every visibility change and overrides any right
		// padding set in XML. setPad takes effect on the next call.
		setPadding(this.getPaddingLeft(), this.getPaddingTop(), pading, paddBot);
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	/**
	 * The parameters are start, before, count in TextWatcher order, whatever their names here.
	 * Only s.length() is used.
	 */
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		if (hasFoucs && text.isEnabled()) {
			setClearIconVisible(s.length() > 0);
		}

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void afterTextChanged(Editable s) {

	}

	/**
	 * 设置晃动动画
	 */
	public void setShakeAnimation() {
		this.setAnimation(shakeAnimation(5));
	}

	/**
	 * 晃动动画
	 *
	 * @param counts
	 *            1秒钟晃动多少下
	 */
	public static Animation shakeAnimation(int counts) {
		// The view moves 10px right and back, and CycleInterpolator repeats this counts times
		// within the one second.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

	/**
	 * 设置偏移量
	 */
	public void setPad(int pad) {
		this.pading = pad;
	}
}
