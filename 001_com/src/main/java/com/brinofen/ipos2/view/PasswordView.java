package com.brinofen.ipos2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.interf.OnPasswordInputFinish;
import com.brinofen.ipos2.util.Resource;

/**
 * The payment password entry: a hint, six dots that fill as digits are typed on its own number
 * pad, a cancel image and a "forgot password" link. When the sixth digit is typed, the
 * {@link OnPasswordInputFinish} is told.
 */
public class PasswordView extends LinearLayout {
	private static final int LENGTH = 6;
	private final StringBuilder mPassword = new StringBuilder();
	private final TextView mHint;
	private final TextView mDots;
	private final ImageView mCancel;
	private final TextView mForget;
	private final GridLayout mKeyboard;
	private OnPasswordInputFinish mOnFinish;

	public PasswordView(Context context) {
		this(context, null);
	}

	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mCancel = new ImageView(context);
		mCancel.setImageResource(Resource.getDrawableByName(context, "clear_icon"));
		mHint = new TextView(context);
		mDots = new TextView(context);
		mForget = new TextView(context);
		mForget.setText("忘记密码？");
		mKeyboard = new GridLayout(context);
		mKeyboard.setColumnCount(3);
		// The keys run 1 to 9 and then 0, since 10 % 10 is 0. The delete key follows, so three
		// columns give rows 123, 456, 789 and then 0 and ←.
		for (int i = 1; i <= 10; i++) {
			final String digit = String.valueOf(i % 10);
			addKey(digit, new OnClickListener() {
				@Override
				public void onClick(View v) {
					type(digit);
				}
			});
		}
		addKey("←", new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPassword.length() > 0) {
					mPassword.deleteCharAt(mPassword.length() - 1);
					showDots();
				}
			}
		});
		addView(mCancel);
		addView(mHint);
		addView(mDots);
		addView(mForget);
		addView(mKeyboard);
		showDots();
	}

	private void addKey(String label, OnClickListener listener) {
		Button key = new Button(getContext());
		key.setText(label);
		key.setOnClickListener(listener);
		mKeyboard.addView(key);
	}

	private void type(String digit) {
		// Digits past the sixth are ignored, so the listener is told once each time the length
		// reaches six.
		if (mPassword.length() >= LENGTH) {
			return;
		}
		mPassword.append(digit);
		showDots();
		// Deleting a digit and typing it again reaches six once more and tells the listener again.
		if (mPassword.length() == LENGTH && mOnFinish != null) {
			mOnFinish.inputFinish();
		}
	}

	/**
	 * With two digits typed this shows ●●○○○○.
	 */
	private void showDots() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			sb.append(i < mPassword.length() ? '●' : '○');
		}
		mDots.setText(sb);
	}

	public void setOnFinishInput(OnPasswordInputFinish onFinish) {
		mOnFinish = onFinish;
	}

	public String getStrPassword() {
		return mPassword.toString();
	}

	public void emptyPassword() {
		mPassword.setLength(0);
		showDots();
	}

	public void setHintText(CharSequence hint) {
		mHint.setText(hint);
	}

	public ImageView getCancelImageView() {
		return mCancel;
	}

	public TextView getForgetTextView() {
		return mForget;
	}

	/**
	 * Shows or hides at once; despite the name there is no animation.
	 */
	public void showKeyboardAnim(boolean show) {
		mKeyboard.setVisibility(show ? VISIBLE : GONE);
	}

	/**
	 * INVISIBLE keeps the dots' space, so the layout does not jump when they are hidden.
	 */
	public void showPasswordAnim(boolean show) {
		mDots.setVisibility(show ? VISIBLE : INVISIBLE);
	}
}
