/*
 * Activity with no layout of its own that shows a two-button dialog about root permission. Confirm
 * calls AndroidUtil.upgradeRootPermission with the app's package code path, toasts success or
 * failure according to AndroidUtil.isRooted, and finishes. Cancel, back and an outside touch all
 * dismiss the dialog, and the dismiss listener then finishes the activity. onResume and onPause
 * report to YoushuUtil in matching pairs.
 */
package com.welravio.rcs.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.YoushuUtil;

/**
 * Shows a dialog that asks to grant root permission.
 */
public class RootActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String strRootAlertTil = getString(R.string.root_title);
		String strMsg = getString(R.string.root_message);
		final Dialog dialog = new Dialog(this, R.style.NoneTitleDialogFORSELF);
		dialog.setContentView(R.layout.dialog_custom_for_mark_layout);

		final Button btnCancel = (Button) dialog.findViewById(R.id.cancle_button);
		final Button btnConfirm = (Button) dialog.findViewById(R.id.ok_button);
		btnConfirm.setText(getString(R.string.alert_dialog_ok));
		btnCancel.setText(R.string.alert_dialog_cancel);

		final TextView textViewTil = (TextView) dialog.findViewById(R.id.mark_dialog_title_tv);
		final TextView textViewMsg = (TextView) dialog.findViewById(R.id.mark_dialog_content_tv);
		textViewTil.setText(strRootAlertTil);
		textViewMsg.setText(strMsg);

		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the first back press dismisses; repeated key events return false and are
				// passed on.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					dialog.dismiss();
					return true;
				} else
					return false;
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isRooted is checked as soon as the upgrade call returns, so the toast reflects
				// the state at that moment.
				AndroidUtil.upgradeRootPermission(getPackageCodePath());
				Toast.makeText(
						RootActivity.this,
						AndroidUtil.isRooted() ? getString(R.string.root_success)
								: getString(R.string.root_failed), Toast.LENGTH_LONG).show();

				finish();
			}
		});

		// Every way of closing the dialog ends here, so the activity is never left open without
		// its dialog.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});

		dialog.show();
	}

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with onPauseVersionNew below, so each resume report is matched by a pause report.
        YoushuUtil.onResumeVersionNew(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        YoushuUtil.onPauseVersionNew(this);
    }
}
