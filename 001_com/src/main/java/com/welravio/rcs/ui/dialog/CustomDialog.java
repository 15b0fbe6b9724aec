/*
 * Provides a themed, dimmed, centered dialog whose layout is built by a CustomController, together
 * with a Builder for it. The Builder collects settings in AlertParams, and create makes the
 * dialog, applies those settings to its controller and sets the cancel listener. When the dialog
 * is first shown, onCreate has the controller fill its layout and uses that layout as content. Key
 * handling always blocks the search key, and it blocks the back key after setCanceled(false).
 */
package com.welravio.rcs.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.welravio.rcs.R;

public class CustomDialog extends Dialog implements DialogInterface {
	private CustomController mAlert;
	private boolean mCanCanceled = true;

	/**
	 * 生成一个使用具有屏蔽了搜索的Dialog builder
	 * 
	 * @param context
	 *            上下文Context
	 * @return 创建Dialog的Builder
	 * @see #setOnKeyListener(android.content.DialogInterface.OnKeyListener)
	 */
	public static Builder getAlertDialogBuilderDisableSearch(Context context) {
		// The returned builder passes this listener on, so its dialog marks the search key as
		// handled.
		return new Builder(context).setOnKeyListener(DISABLE_SEARCH_KEY_LISTENER);
	}

	private static final DialogInterface.OnKeyListener DISABLE_SEARCH_KEY_LISTENER =
		new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface di, int keyCode, KeyEvent keyEvent) {
				// Returns true only for the search key, which marks that key as handled.
				return keyCode == KeyEvent.KEYCODE_SEARCH;
			}
		};

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		// Only this constructor creates the controller, and Builder.create uses it.
		mAlert = new CustomController(context, this);

		android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		lp.gravity = Gravity.CENTER;
		// Dims the screen behind the dialog by 45 percent.
		lp.dimAmount = 0.45f;
		getWindow().setAttributes(lp);
	}

	public Button getButton(int i) {
		return mAlert.getButton(i);
	}

	public void setBtnEnable(int i, boolean enable) {
		// Changes the look and the enabled state of the positive or negative button together; any
		// other constant finds no button, so nothing changes.
		Button btn = getButton(i);
		if (btn != null) {
			if (enable) {
				btn.setBackgroundResource(R.drawable.button_gray_edge_sel);
				btn.setTextColor(getContext().getResources().getColor(R.color.nq_706587));
			} else {
				btn.setBackgroundColor(getContext().getResources().getColor(R.color.nq_f7f7f7));
				btn.setTextColor(getContext().getResources().getColor(R.color.color_d4d4d4));
			}
			btn.setEnabled(enable);
		}
	}

	@Override
	public void show() {
		// Any exception thrown while showing is dropped, so a failed show leaves the dialog hidden
		// with no error reported.
		try {
			super.show();
		} catch (Exception e) {
		}

	}

	@Override
	public void dismiss() {
		// Exceptions from dismissing are dropped in the same way.
		try {
			super.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupContent must run before setContentView so the layout is filled when it becomes
		// window content; onCreate first runs on show, so settings applied before then take
		// effect.
		mAlert.setupContent();
		setContentView(mAlert.dialogView);
	}

	// 为false时按返回键不关闭dialog
	public void setCanceled(boolean isCanceled) {
		// Both onBackPressed and onKeyDown read this flag.
		mCanCanceled = isCanceled;
	}

	@Override
	public void onBackPressed() {
		if (mCanCanceled) {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key listener is only notified, and its return value is ignored, so it cannot consume
		// keys here.
		if (mAlert.getOnKeyListener() != null) {
			mAlert.getOnKeyListener().onKey(this, keyCode, event);
		}
		// Returning true consumes the back key, so the dialog stays open when cancelling is off.
		if (keyCode == KeyEvent.KEYCODE_BACK && !mCanCanceled) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static class Builder {
		private final Context context;
		/**
		 * Each setter writes into these params and returns the builder, so calls can be chained.
		 */
		private CustomController.AlertParams params;

		public Builder(Context context) {
			this.context = context;
			this.params = new CustomController.AlertParams(context);
		}

		/**
		 * 设置内容为text
		 * 
		 * @param text
		 * @return
		 */
		public Builder setMessage(String text) {
			params.message = text;
			return this;
		}

		/**
		 * 设置内容为资源id
		 * 
		 * @param messageId
		 * @return
		 */
		public Builder setMessage(int messageId) {
			params.message = (String) context.getText(messageId);
			return this;
		}

		/**
		 * 设置title为resource id
		 * 
		 * @param titleId
		 * @return
		 */
		public Builder setTitle(int titleId) {
			params.title = (String) context.getText(titleId);
			return this;
		}

		/**
		 * 设置title为String
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			params.title = title;
			return this;
		}

		/**
		 * 设置content区域为contentview，而message为content的textview。
		 * 
		 * @param view
		 * @return
		 */
		public Builder setCustomView(View view) {
			params.contentView = view;
			return this;
		}

		/**
		 * 设定Dialog的Positive Button的响应事件
		 * 
		 * @param textId
		 * 
		 * @param listener
		 *            响应事件
		 * @return
		 */
		public Builder setPositiveButton(int textId, final OnClickListener listener) {
			params.positiveText = (String) context.getText(textId);
			params.positiveListener = listener;
			return this;
		}

		/**
		 * 设定Dialog的Positive Button的响应事件
		 * 
		 * @param text
		 * 
		 * @param listener
		 *            响应事件
		 * @return
		 */
		public Builder setPositiveButton(String text, final OnClickListener listener) {
			params.positiveText = text;
			params.positiveListener = listener;
			return this;
		}

		/**
		 * 设定Dialog的Negative Button的响应事件
		 * 
		 * @param textId
		 * @param listener
		 *            响应事件
		 * @return
		 */
		public Builder setNegativeButton(int textId, final OnClickListener listener) {
			params.negativeText = (String) context.getText(textId);
			params.negativeListener = listener;
			return this;
		}

		/**
		 * 设定Dialog的Negative Button的响应事件
		 * 
		 * @param text
		 * @param listener
		 *            响应事件
		 * @return
		 */
		public Builder setNegativeButton(String text, final OnClickListener listener) {
			params.negativeText = text;
			params.negativeListener = listener;
			return this;
		}

		/**
		 * 创建Dialog
		 * 
		 * @return 创建的Dialog对象
		 */
		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context, R.style.dialog_style);
			// The settings reach the controller before the first show, so onCreate sees them.
			params.apply(dialog.mAlert);

			// The cancel listener is set on the Dialog itself as well as being copied into the
			// controller.
			dialog.setOnCancelListener(params.cancelListener);
			return dialog;
		}

		/**
		 * KEY按键响应监听器
		 * 
		 * @param listener
		 *            事件监听器
		 * @return 源Builder对象
		 */
		public Builder setOnKeyListener(OnKeyListener listener) {
			params.keyListener = listener;
			return this;
		}
	}
}
