/*
 * Shows a login or connection problem screen chosen by two intent extras, wrong_code and type, and
 * lets the user upload local logs. initView picks the message text, whether the code row appears
 * and whether the upload button appears. initTitle picks the title from the same values, using the
 * platform ActionBar when there is one and a bar inside the layout otherwise. A click starts
 * UploadLogService with mHandler, and a message on that handler ends the upload state and restores
 * the button.
 */
package com.welravio.rcs.ui.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prinofen.zxing.util.LogF;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.ixvono.business.service.UploadLogService;
import com.welravio.rcs.util.AndroidUtil;

/**
 * 
 * 异常提示页面，包括上传本地登录日志
 */
public class ConnectProblemActivity extends BaseActivity implements
		View.OnClickListener {

	private String TAG = "ConnectProblemActivity";
	/**
	 * Both fields default to -1 when the extra is absent.
	 */
	private int wrongCode;
	private int type;
	/**
	 * True from the moment an upload starts until the handler receives a message. While true,
	 * further clicks are ignored.
	 */
	private boolean isUploaded;
	private Button submitLogBtn;

	@Override
	public void initData(Bundle savedInstance) {
		RcsApplication.setTransparentStatusBar(this);
		wrongCode = this.getIntent().getIntExtra("wrong_code", -1);
		type = this.getIntent().getIntExtra("type", -1);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_connect_problem;
	}

	@Override
	public void initView() {
		submitLogBtn = (Button) findViewById(R.id.btn_submit_error_log);
		submitLogBtn.setOnClickListener(this);
		// Hidden by default. Only codes 57544 and 57608 make it visible.
		submitLogBtn.setVisibility(View.GONE);
		TextView content = (TextView) findViewById(R.id.tv_content);

		TextView wrongCodeView = (TextView) this
				.findViewById(R.id.tv_wrongcode);
		LinearLayout wrongcodeLayout = (LinearLayout) this
				.findViewById(R.id.layout_wrongcode);
		wrongcodeLayout.setVisibility(View.GONE);
		content.setVisibility(View.VISIBLE);

		LogF.e(TAG, "..lhr..wrongCode:" + wrongCode + "   type:" + type);
		// With no type extra, the code is ignored and the no-SIM message is shown.
		if (type != -1) {
			switch (wrongCode) {
			case 100000:
				content.setText(getResources().getString(
						R.string.login_problem_message_airmode));
				break;
			case 57345:
			case 57346:
			case 57605:
			case 57610:
			case 57611:
			case 102102:
				// For this group, type 10 shows the Wi-Fi message and type 9 shows the code row
				// and the mobile data message. Any other type keeps the layout's default text.
				if (type == 10)
					content.setText(getResources().getString(
							R.string.connect_problem_wifi));
				else if (type == 9) {
					wrongcodeLayout.setVisibility(View.VISIBLE);
					wrongCodeView.setText(wrongCode + "");
					content.setText(getResources().getString(
							R.string.login_problem_message_connect_ps));
				}
				break;
			case 57347:
			case 57350:
			case 57351:
				wrongcodeLayout.setVisibility(View.VISIBLE);
				wrongCodeView.setText(wrongCode + "");
				content.setText(getResources().getString(
						R.string.login_problem_message));
				break;
			case 57357:
			case 57359:
				wrongcodeLayout.setVisibility(View.VISIBLE);
				wrongCodeView.setText(wrongCode + "");
				content.setText(getResources().getString(
						R.string.login_problem_message_business_failure));
				break;

			case 57358:
				wrongcodeLayout.setVisibility(View.GONE);
				content.setText(getResources().getString(
						R.string.login_problem_message_white_list));
				break;
			case 57604:
			case 57621:
			case 57623:
			case 57624:
				content.setText(getResources().getString(
						R.string.login_sip_server_error));
				break;
			case 57544:
				submitLogBtn.setVisibility(View.VISIBLE);
				wrongcodeLayout.setVisibility(View.VISIBLE);
				wrongCodeView.setText(wrongCode + "");
				content.setText(getResources().getString(
						R.string.login_sip_dm_other_error));
				break;
			case 57608:
				submitLogBtn.setVisibility(View.VISIBLE);
				wrongcodeLayout.setVisibility(View.VISIBLE);
				wrongCodeView.setText(wrongCode + "");
				content.setText(getResources().getString(
						R.string.login_sip_register_error));
				break;
			case 57603:
				wrongcodeLayout.setVisibility(View.VISIBLE);
				wrongCodeView.setText(wrongCode + "");
				content.setText(getResources().getString(
						R.string.login_sip_server_error));
				break;
			case 57622:
				content.setText(getResources().getString(
						R.string.login_sip_authentication_rejected));
				break;
			default:
				content.setText(getResources().getString(
						R.string.connect_problem_content));
				// Unlisted codes hide the content text, so the text set just above never shows.
				content.setVisibility(View.GONE);
				break;
			}
		} else {
			content.setText(getResources().getString(R.string.login_no_sim));
		}
	}

	@Override
	public void initTitle() {
		// mActionBar comes from the base class. It is null when the theme has no action bar, and
		// the else branch then handles the title.
		mActionBar = getActionBar();
		if (null != mActionBar) {
			mActionBar.setDisplayShowCustomEnabled(true);
			mActionBar.setDisplayHomeAsUpEnabled(false);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			mActionBar.setCustomView(R.layout.action_bar_base);
			View mACV = mActionBar.getCustomView();
			mACV.findViewById(R.id.btn_action_bar_base_back)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							setResult(RESULT_CANCELED);
							finish();
						}
					});

			TextView title = (TextView) mACV
					.findViewById(R.id.textview_action_bar_title);
			// Same six codes as the Wi-Fi and mobile group in initView. Type 10 gives the no-Wi-Fi
			// title and any other type gives the mobile title. For example, 57345 with type 9
			// shows the mobile title.
			if (wrongCode == 57345
					|| wrongCode == 57346
					|| wrongCode == 57605
					|| wrongCode == 57610
					|| wrongCode == 57611
					|| wrongCode == 102102) {
				if (type == 10) {
					title.setText(getResources().getString(
							R.string.login_problem_reminder_no_wifi));
				} else {
					title.setText(getResources().getString(
							R.string.login_problem_title_mobile));
				}

			} else {
				title.setText(getResources().getString(
						R.string.login_problem_title_connect));
			}

		} else {
			// The fallback uses a bar view from the content layout, makes it visible and wires its
			// back button and title the same way.
			View mACV = findViewById(R.id.actiont_bar_duration);
			mACV.setVisibility(View.VISIBLE);
			mACV.findViewById(R.id.btn_action_bar_base_back)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							setResult(RESULT_CANCELED);
							finish();
						}
					});

			TextView title = (TextView) mACV
					.findViewById(R.id.textview_action_bar_title);
			if (wrongCode == 57345
					|| wrongCode == 57346
					|| wrongCode == 57605
					|| wrongCode == 57610
					|| wrongCode == 57611
					|| wrongCode == 102102) {
				if (type == 10) {
					title.setText(getResources().getString(
							R.string.login_problem_reminder_no_wifi));
				} else {
					title.setText(getResources().getString(
							R.string.login_problem_title_mobile));
				}

			} else {
				title.setText(getResources().getString(
						R.string.login_problem_title_connect));
			}
		}

	}

	/**
	 * Created with the thread that builds the activity, so handleMessage runs there and can update
	 * views. Every message is treated as success whatever its what value, and isUploaded is reset
	 * so another upload can start.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LogF.e(TAG, "    handlerMessage msg.what:" + msg.what);
			isUploaded = false;
			submitLogBtn
					.setBackgroundResource(R.drawable.btn_bg_blue_selector);
			submitLogBtn.invalidate();
			Toast.makeText(getApplicationContext(), "日志上传成功", Toast.LENGTH_LONG)
					.show();
		}

	};

	@Override
	public void registerObserver() {
	}

	@Override
	public void onReceiverNotify(int cmd, Object value, int id) {

	}

	@Override
	public void onClick(View v) {
		if (!isUploaded) {
			// With no network, the click does nothing and shows no toast.
			if (AndroidUtil.isNetworkConnected(this.getApplicationContext())) {
				isUploaded = true;
				startService(UploadLogService.getUploadIntent(
						this.getApplicationContext(), mHandler));
				Toast.makeText(getApplicationContext(),
						R.string.log_upload_start, Toast.LENGTH_LONG).show();
				// The gray background marks the upload as in progress until the handler sets the
				// blue selector again.
				submitLogBtn.setBackgroundResource(R.drawable.btn_bg_gray);
			}
		}
	}
}
