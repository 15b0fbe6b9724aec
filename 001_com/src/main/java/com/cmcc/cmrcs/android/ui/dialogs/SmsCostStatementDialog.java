/*
 * Shows a non-cancelable notice about SMS costs. Its close button and its underlined
 * free-SMS-rights link both record through SmsRightsUtils that the user closed it and then dismiss
 * it; the link opens the rights page first.
 */
package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.utils.SmsRightsUtils;
import com.cmic.module_base.R;

public class SmsCostStatementDialog extends Dialog {
	public SmsCostStatementDialog(@NonNull final Context context) {
		super(context, R.style.login_dialog_style);

		setContentView(R.layout.dialog_sms_cost_statement);
		setCancelable(false);

		//关闭按钮
		View shutBtn = findViewById(R.id.dialog_shut);
		//免费短信权益
		TextView freeSmsRights = (TextView) findViewById(R.id.free_sms_rights);
		// setFlags replaces all paint flags, including anti-aliasing, so the next line turns
		// anti-aliasing back on.
		freeSmsRights.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		freeSmsRights.getPaint().setAntiAlias(true);

		shutBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SmsRightsUtils.setUserCloseSmsRightsDialog(context);
				SmsCostStatementDialog.this.dismiss();
			}
		});

		freeSmsRights.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SmsRightsUtils.goToMyRightsH5(context);
				SmsRightsUtils.setUserCloseSmsRightsDialog(context);
				SmsCostStatementDialog.this.dismiss();
			}
		});
	}
}
