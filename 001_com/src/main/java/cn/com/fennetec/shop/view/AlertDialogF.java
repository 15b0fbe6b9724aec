package cn.com.fennetec.shop.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** The shop's alert: a title, a message (optionally centred) and up to three buttons. */
public class AlertDialogF extends AlertDialog {
	private boolean mCenterMessage;

	/**
	 * Made through Builder.create.
	 */
	protected AlertDialogF(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView message = (TextView) findViewById(android.R.id.message);
		// Looked up in onCreate, as the message view exists only once the dialog is created.
		if (mCenterMessage && message != null) {
			message.setGravity(Gravity.CENTER);
		}
	}

	public static class Builder {
		private final Context mContext;
		private CharSequence mTitle;
		private CharSequence mMessage;
		private boolean mCenter;
		/**
		 * Index 0 is positive, 1 negative and 2 neutral, matching the order in create.
		 */
		private final CharSequence[] mButtonTexts = new CharSequence[3];
		private final DialogInterface.OnClickListener[] mButtonListeners = new DialogInterface.OnClickListener[3];

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(int title) {
			mTitle = mContext.getText(title);
			return this;
		}

		public Builder setMessage(CharSequence message) {
			mMessage = message;
			return this;
		}

		public Builder setMessage(int message) {
			return setMessage(mContext.getText(message));
		}

		/** The message, centred when {@code center}. */
		public Builder setMessage(int message, boolean center) {
			// Centring stays set for any later setMessage on this builder.
			mCenter = center;
			return setMessage(message);
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			return button(0, text, listener);
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			return button(1, text, listener);
		}

		public Builder setNeutralButton(int text, DialogInterface.OnClickListener listener) {
			return button(2, text, listener);
		}

		private Builder button(int i, int text, DialogInterface.OnClickListener listener) {
			mButtonTexts[i] = mContext.getText(text);
			mButtonListeners[i] = listener;
			return this;
		}

		public AlertDialogF create() {
			AlertDialogF dialog = new AlertDialogF(mContext);
			// Without a title none is set.
			if (mTitle != null) {
				dialog.setTitle(mTitle);
			}
			dialog.setMessage(mMessage);
			dialog.mCenterMessage = mCenter;
			int[] which = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};
			for (int i = 0; i < 3; i++) {
				// A button never set is left out; a null listener still gives a button that closes
				// the dialog.
				if (mButtonTexts[i] != null) {
					dialog.setButton(which[i], mButtonTexts[i], mButtonListeners[i]);
				}
			}
			return dialog;
		}
	}
}
