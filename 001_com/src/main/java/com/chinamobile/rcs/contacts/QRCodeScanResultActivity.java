/*
 * Shows the text decoded from a QR code scan, which arrives in the launching intent under
 * "result". onCreate inflates the layout and looks up the views, then each onResume reads the
 * intent's "type" extra and reveals either the underlined link view or the plain text view.
 * Tapping the link checks connectivity and, when a network is available, opens the trimmed text in
 * a web view through ChinasoftInterface. The action bar's back button goes through the same click
 * handler.
 */
package com.chinamobile.rcs.contacts;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.welravio.rcs.business.R;

public class QRCodeScanResultActivity extends ICloudActivity implements
		View.OnClickListener {

	private IcloudActionBar mActionBar;
	private LinearLayout webLayout, textLayout;
	private TextView mEditText, webText;

	private static String TYPE = "type";
	private static String CODE_VCARD = "vcard_contact";
	private static String CODE_WEBSITE = "website";
	private static String CODE_TEXT = "text";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_qrcode_result_activity);
		initActionBar();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The performance event is logged only when the inherited isNeedPrintLog flag is false.
		if (!isNeedPrintLog) {
			ChinasoftInterface.getInstance().onPerformanceLog(
					"asp_succeed_to_capture", 1);
		}

		Intent intent = getIntent();
		if (intent != null) {

			// Any type other than "website", a missing type included, falls through to the plain
			// text view.
			if (CODE_WEBSITE.equals(intent.getStringExtra(TYPE))) {
				webLayout.setVisibility(View.VISIBLE);
				webText.setText(intent.getStringExtra("result"));
				webText.setOnClickListener(this);

			} else {
				textLayout.setVisibility(View.VISIBLE);
				mEditText.setText(intent.getStringExtra("result"));
			}
		}
	}

	private void initView() {

		webLayout = (LinearLayout) findViewById(R.id.web_layout);
		webText = (TextView) findViewById(R.id.web_content_text);
		// Replaces the paint's flags with the underline flag, so the link text is drawn
		// underlined.
		webText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		textLayout = (LinearLayout) findViewById(R.id.text_layout);
		mEditText = (TextView) findViewById(R.id.text_content_edit);
	}

	public void initActionBar() {

		mActionBar = getIcloudActionBar();
		mActionBar.setNavigationMode(2);
		mActionBar.setDisplayAsUpTitle("扫描结果");
		mActionBar.setDisplayAsUpSubTitleVisibility(View.GONE);
		mActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light, this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iab_back) {
			onBackPressed();
		} else if (id == R.id.web_content_text) {
			// 当前网络
			if (!ApplicationUtils.isNetworkAvailable(getApplicationContext())) {
				// Warns with a toast and returns without opening the page when no network is
				// available.
				BaseToast.makeText(getApplicationContext(), "当前网络不可用，请检查网络设置",
						1000).show();
				return;
			}
			ChinasoftInterface.getInstance().intoWebviewActivity(
					getApplicationContext(), webText.getText().toString()
							.trim());
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
