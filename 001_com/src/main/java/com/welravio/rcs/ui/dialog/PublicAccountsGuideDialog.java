package com.welravio.rcs.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.welravio.rcs.R;

/**
 * The guide shown once in a company's public account chat: the work bench button leads back to the company's
 * applications. "OK" tells the listener (which then shows the button) and closes the guide.
 */
public class PublicAccountsGuideDialog extends Dialog {

	public interface ShowEntryListener {
		void onKnow();
	}

	private ShowEntryListener showEntryListener;

	public PublicAccountsGuideDialog(Context context) {
		super(context);
	}

	/**
	 * This can be set before or after the dialog is shown, since the click reads the field only
	 * when it happens.
	 */
	public void setShowEntry(ShowEntryListener listener) {
		showEntryListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set in onCreate, so the button exists only once the dialog is shown.
		setContentView(R.layout.dialog_public_accounts_guide);
		findViewById(R.id.btn_public_accounts_guide_know).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is told before the guide closes. With no listener, "OK" only closes
				// it.
				if (showEntryListener != null) {
					showEntryListener.onKnow();
				}
				dismiss();
			}
		});
	}
}
