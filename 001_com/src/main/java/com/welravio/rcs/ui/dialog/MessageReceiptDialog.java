package com.welravio.rcs.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.welravio.rcs.R;

/**
 * Asks before read receipts are turned on (the other side learns when its messages were read):
 * "open" tells {@link MessageReceiptListener#onOpen}, which closes the dialog; cancel, back or a touch
 * outside tells {@link MessageReceiptListener#onCancel}.
 */
public class MessageReceiptDialog extends Dialog {
	private MessageReceiptListener mListener;

	public interface MessageReceiptListener {
		void onOpen(Dialog dialog);

		void onCancel();
	}

	public MessageReceiptDialog(Context context) {
		super(context, R.style.NoneTitleDialogFORSELF);
		setContentView(R.layout.dialog_message_receipt);
		// The dialog doesn't close itself here; onOpen gets the dialog and is expected to dismiss
		// it. With no listener set, "open" does nothing.
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onOpen(MessageReceiptDialog.this);
				}
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This uses cancel() rather than dismiss() so that the cancel button takes the
				// same path as back and an outside touch.
				cancel();
			}
		});
		// Calling setOnCancelListener again would replace this, and onCancel would no longer be
		// told.
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(android.content.DialogInterface dialog) {
				if (mListener != null) {
					mListener.onCancel();
				}
			}
		});
	}

	public void setMessageReceiptListener(MessageReceiptListener listener) {
		mListener = listener;
	}
}
