/*
 * Shows a two-row dialog whose rows carry text and click handlers supplied by the caller. The
 * constructor inflates the layout and applies the given text and listeners at once. onCreate then
 * fills in defaults: an empty text becomes a string resource, and a null listener becomes one that
 * just closes the dialog. When a caller's listener is used, nothing in this code closes the dialog
 * for that row.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.business.R;

public class SyncHintsTwoDialog extends BaseDialog {
	private Context ctx;
	private RelativeLayout hintuplayout, hintdownlayout;
	private TextView uptv, downtv;
	private String hintup, hintdown;
	private View.OnClickListener mListenerup, mListenerdown;

	public SyncHintsTwoDialog(Context context, String hintup, String hintdown,
			View.OnClickListener listenerUp, View.OnClickListener listenerDown) {
		super(context);
		this.ctx = context;
		this.hintup = hintup;
		this.hintdown = hintdown;
		this.mListenerup = listenerUp;
		this.mListenerdown = listenerDown;
		initView();

	}

	private void initView() {
		setContentView(R.layout.asp_sync_hints_two_dialog);
		hintuplayout = (RelativeLayout) findViewById(R.id.hintlayoutup);
		hintdownlayout = (RelativeLayout) findViewById(R.id.hintlayoutdown);
		uptv = (TextView) findViewById(R.id.hintstextup);
		downtv = (TextView) findViewById(R.id.hintstextdown);
		uptv.setText(hintup);
		downtv.setText(hintdown);

		hintuplayout.setClickable(true);
		hintuplayout.setOnClickListener(mListenerup);
		hintdownlayout.setClickable(true);
		hintdownlayout.setOnClickListener(mListenerdown);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		// Runs after initView, so the views already exist. Any null listener set there is replaced
		// here.
		setDefaultListenerIfNeed();
		setDefaultButtonNameIfNeed();
		// Layout workaround for this device model
		String model = Build.MODEL;
		// Both rows are resized only on one device model. The null check covers a missing model
		// string.
		if (model != null && model.equals("LG-E985T")) {
			setHintupWrapcontent();
			setHintdownWrapcontent();
		}
	}

	private void setDefaultButtonNameIfNeed() {
		// TextUtils.isEmpty treats null and an empty string alike, so either one falls back to the
		// resource text.
		if (TextUtils.isEmpty(hintup)) {
			hintup = ctx.getString(R.string.synccontactuploaditemup);
			uptv.setText(hintup);
		}
		if (TextUtils.isEmpty(hintdown)) {
			hintdown = ctx.getString(R.string.synccontactuploaditemdown);
			downtv.setText(hintdown);
		}
	}

	private void setDefaultListenerIfNeed() {
		if (mListenerup == null) {
			hintuplayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		if (mListenerdown == null) {
			hintdownlayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	@Override
	public void show() {
		super.show();

	}

	private void setHintupWrapcontent() {
		// Sets both width and height to fill the parent. LinearLayout params are used, so the
		// row's parent is expected to be a LinearLayout.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		hintuplayout.setLayoutParams(layoutParams);
	}

	private void setHintdownWrapcontent() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		hintdownlayout.setLayoutParams(layoutParams);
	}

}
