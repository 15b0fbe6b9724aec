/*
 * Shows a login prompt from an activity that exists only to host one dialog. The title and message
 * come from the "title" and "message" extras, with string resources as defaults. The cancel
 * button, a back press and a touch outside all dismiss the dialog, and onDismiss then finishes the
 * activity. The login button starts UILoginLogic.goLogin when a network is available. While alive,
 * the activity listens for LOGIN_STATE_CHANGED and finishes once UILoginLogic reports a login.
 */
package com.welravio.rcs.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.ui.logic.common.ReceiverNotifyListener;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.YoushuUtil;

/**
 *弹出的登录dialog界面 
 */
public class GoLogin extends Activity implements ReceiverNotifyListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		String title = getString(R.string.message_notify);
		String message = getString(R.string.come_to_login);
		// Each extra replaces its default only when it is present; a missing intent or extra keeps
		// the resource text.
		if (intent != null) {
			if (intent.getStringExtra("title") != null) {
				title = intent.getStringExtra("title");
			}
			if (intent.getStringExtra("message") != null) {
				message = intent.getStringExtra("message");
			}
		}

		final Dialog dialog = new Dialog(GoLogin.this, R.style.NoneTitleDialogFORSELF); 
		dialog.setContentView(R.layout.dialog_custom_for_mark_layout);

		Button cancleBt = (Button) dialog.findViewById(R.id.cancle_button);
		Button order_code = (Button) dialog.findViewById(R.id.ok_button);
		order_code.setText(R.string.login_now);
		cancleBt.setText(R.string.alert_dialog_cancel);
		TextView mTips_title = (TextView) dialog.findViewById(R.id.mark_dialog_title_tv);
		TextView mTips_content = (TextView) dialog.findViewById(R.id.mark_dialog_content_tv);
		mTips_title.setText(title);
		mTips_content.setText(message);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Only the first event of a back press is consumed and dismisses the dialog;
				// repeat events of a held key return false and are passed on.
				if ((keyCode == KeyEvent.KEYCODE_BACK)
						&& (event.getRepeatCount() == 0)) {
					dialog.dismiss();
					return true;
				}
				return false;
			}
		});

		// 取消登录按钮
		cancleBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		// 登录按钮
		order_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Login is attempted only when AndroidUtil reports a network connection; the
				// dialog stays open in both cases, so the user can try again.
				if (AndroidUtil.isNetworkConnected(GoLogin.this)) {
					UILoginLogic.goLogin(GoLogin.this);
				} else {
					Toast.makeText(GoLogin.this, R.string.no_net,
							Toast.LENGTH_LONG).show();
				}
			}
		});
		// Every path that closes the dialog ends here, so the activity never stays behind without
		// its dialog.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				GoLogin.this.finish();
			}
		});
		dialog.show();

		// onDestroy undoes this registration before calling super, so notifications stop when the
		// activity goes away.
		ObserverRegistry.getInstance().register(LogicEventCodes.LOGIN_STATE_CHANGED, this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		YoushuUtil.onResumeVersionNew(GoLogin.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		YoushuUtil.onPauseVersionNew(GoLogin.this);
	}
	
	@Override
	protected void onDestroy() {
		ObserverRegistry.getInstance().unregister(LogicEventCodes.LOGIN_STATE_CHANGED, this);
		super.onDestroy();
	}

	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int eventId, Object obj, int arg) {
		// eventId and obj are ignored; the current state is read from UILoginLogic, and only a
		// logged-in state closes the activity.
		if (UILoginLogic.isLogined()) {
			finish();
		} else if (UILoginLogic.isIdle()) {
			// 未登录状态，do nth
		}
	}

}
