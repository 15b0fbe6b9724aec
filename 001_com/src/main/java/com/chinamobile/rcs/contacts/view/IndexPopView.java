/*
 * Popup that shows the current index letter. Each updateShowText fades it in unless it is already
 * showing, sets the text, and reschedules one hide runnable mDelay ms ahead, so it stays up while
 * letters keep coming. HideView starts the fade-out, whose end listener sets the view GONE;
 * hidePopView hides at once and cancels the pending hide. mShowing is the flag these paths share.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravio.rcs.business.R;

public class IndexPopView extends LinearLayout {
	private Animation mFadeInAnimation;
	private Handler mHandler = new Handler();
	private HideView mHide = new HideView();
	private Animation mFadeOutAnimation;
	private boolean mShowing = false;
	/**
	 * updateShowText acts only while this is true; updateScrollState sets it true for states 0 to
	 * 2.
	 */
	private boolean mReady = true;
	private long mDelay = 800;
	private TextView mTextNameKey;
	private String mPrevLetter;

	public IndexPopView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.asp_index_popbox,
				this);
	}

	public IndexPopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.asp_index_popbox,
				this);
	}

	/**
	 * 初始化淡入淡出动画
	 */
	private void initAnimation() {
		// 初始化淡入动画
		mFadeInAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.asp_fade_in);
		mFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		// 初始化淡出动画
		mFadeOutAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.asp_fade_out);
		mFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
		// updateShowText relies on both mTextNameKey and the animations set up here.
		initAnimation();
	}

	private void initView() {
		mTextNameKey = (TextView) findViewById(R.id.index_key_box);
	}

	public void updateShowText(String letter) {
		if (mReady == true) {
			// The fade-in starts whenever the popup is hidden or fading out, whichever letter
			// arrives.
			if (mShowing == false) {
				mShowing = true;
				startAnimation(mFadeInAnimation);
				if (this.getVisibility() != View.VISIBLE) {
					this.setVisibility(View.VISIBLE);
				}
			}
			if (!mTextNameKey.getText().equals(letter)) {
				mTextNameKey.setText(letter);
			}

			mPrevLetter = letter;

			// Removing before posting keeps one hide queued and restarts the delay: letters at 0
			// and 500 ms hide at 1300 ms with the default 800.
			mHandler.removeCallbacks(mHide);
			mHandler.postDelayed(mHide, mDelay);
		}
	}

	public void updateScrollState(int scrollState) {
		switch (scrollState) {
		case 0:// OnScrollListener.SCROLL_STATE_IDLE:
			mReady = true;
			break;
		case 1:// OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			mReady = true;
			break;
		case 2:// OnScrollListener.SCROLL_STATE_FLING:
			mReady = true;
			break;
		}
	}

	public void hidePopView() {
		if (this.getVisibility() == View.VISIBLE) {
			this.setVisibility(View.GONE);
			mHandler.removeCallbacks(mHide);
			mReady = true;
			mShowing = false;
		}
	}

	public long getDelay() {
		return mDelay;
	}

	public void setDelay(long delay) {
		this.mDelay = delay;
	}

	public void dismiss() {
		// Runs the hide on the handler's next turn; a delayed hide still queued then finds
		// mShowing false and does nothing.
		mHandler.post(mHide);
	}

	private final class HideView implements Runnable {
		@Override
		public void run() {
			// The flag makes the fade-out start once per show.
			if (mShowing) {
				mShowing = false;
				startAnimation(mFadeOutAnimation);
			}
		}
	}
}
