/*
 * Lets the user report an item: pick one of four reasons, type up to 200 characters and tap the
 * title-bar button to send. The reason checkboxes act as a single choice with the ads reason
 * preselected. A text watcher keeps the count, the remaining-character hint and mReportContent in
 * step with the field. On send, the network and a non-null mReport, which is protected and not
 * assigned here, are checked; the text and reason are then copied into mReport, and
 * ReportBroadcastManager sends it. Success closes the screen and failure leaves it open.
 */
package com.obvalin.circles.ui.activity;

import android.app.ActionBar.LayoutParams;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.ReportBroadcastManager;
import com.obvalin.circles.model.ReportModel;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.NetworkHelpers;

import java.util.List;

public class BaseReportActivity extends BaseActivity implements OnClickListener {

    public static final String EXTRA_REPORT = "basereportactivity_report";

    private final static String TAG = BaseReportActivity.class.getSimpleName();

    /**
     * Character limit used for the remaining-count hint and for cutting over-long input.
     */
    private static final int REPORT_BROADCAST_WORD_NUMBER = 200;

    /** 其他 **/
    public static final int REPORT_SERSON_OTHER = 0;
    /** 反动 **/
    public static final int REPORT_SERSON_REACTION = 1;
    /** 色情 **/
    public static final int REPORT_SERSON_EROTICA = 2;
    /** 广告 **/
    public static final int REPORT_SERSON_ADS = 3;
    /**
     * Slots follow the reason constants, so index 0 is other and index 3 is ads.
     */
    private CheckBox[] mCheckBoxArray = new CheckBox[4];

    private EditText mInputEditText; // 输入框
    private TextView mNumCountTextView;
    protected ReportModel mReport;
    private String mReportContent;// 举报内容
    private int mInputCount; // 用户已经输入字数的统计
    /**
     * Last accepted text within the limit, used to restore the field when an edit goes over.
     */
    private String tempContent = "";
    private String tipStr;
    private ReportBroadcastManager mManager;
    private Context mContext;
    private CheckBox mReportReasonOther; // 其他原因
    private CheckBox mReportReasonReaction; // 反动原因
    private CheckBox mReportReasonErotica; // 色情原因
    private CheckBox mReportReasonAds; // 广告原因
    private TextView tvReport;// 举报按钮
	/**
	 * Starts as ads to match the checkbox that onCreate preselects.
	 */
	private int mReportReason = REPORT_SERSON_ADS; // 默认为广告类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_report);
        mContext = this;
        mManager = mCircleContext.getManager(ReportBroadcastManager.class);
        initView();

        /** 初始化标题栏 **/
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.report_broadcast_report);

        getActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = getLayoutInflater();
        View titleBarView = inflater.inflate(R.layout.cirlces_send_broadcast_titlebar_layout, null);
        getActionBar().setCustomView(titleBarView, layoutParams);

        tvReport = (TextView) titleBarView.findViewById(R.id.textview_send_broadcast_id);
        tvReport.setText(getResources().getString(R.string.report_broadcast_report));
        tvReport.setOnClickListener(this);

        tipStr = getString(R.string.feed_back_activity_count_char);
        // mInputCount is still 0 here, so the hint first shows 200 remaining.
        String countCharTip = String.format(tipStr, String.valueOf(REPORT_BROADCAST_WORD_NUMBER - mInputCount));
        mNumCountTextView.setText(countCharTip);

        // Preselects the ads box so the checked box and mReportReason agree from the start.
        selectSingalCheckBox(R.id.beside_report_reason_ads_id);
    }

    private void initView() {
        mInputEditText = (EditText) findViewById(R.id.report_content_edittext);
        mNumCountTextView = (TextView) findViewById(R.id.report_content_number_statistics);

        mReportReasonOther = (CheckBox) findViewById(R.id.beside_report_reason_other_id);
        mReportReasonOther.setOnClickListener(this);

        mReportReasonReaction = (CheckBox) findViewById(R.id.beside_report_reason_reaction_id);
        mReportReasonReaction.setOnClickListener(this);

        mReportReasonErotica = (CheckBox) findViewById(R.id.beside_report_reason_erotica_id);
        mReportReasonErotica.setOnClickListener(this);

        mReportReasonAds = (CheckBox) findViewById(R.id.beside_report_reason_ads_id);
        mReportReasonAds.setOnClickListener(this);

        mCheckBoxArray[0] = mReportReasonOther;
        mCheckBoxArray[1] = mReportReasonReaction;
        mCheckBoxArray[2] = mReportReasonErotica;
        mCheckBoxArray[3] = mReportReasonAds;

        // setMaxEms limits the field's width in ems, not its characters; the watcher below
        // enforces the character limit.
        mInputEditText.setMaxEms(REPORT_BROADCAST_WORD_NUMBER);
        mInputEditText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String textContent = mInputEditText.getText().toString();
                mInputCount = textContent.length();
                // At exactly 200 characters, the hint turns red and the cursor moves to the end.
                if (mInputCount == REPORT_BROADCAST_WORD_NUMBER) {
                    mNumCountTextView.setTextColor(Color.RED);
                    mInputEditText.setSelection(REPORT_BROADCAST_WORD_NUMBER);
                } else if (mInputCount > REPORT_BROADCAST_WORD_NUMBER) {
                    Toast.makeText(mContext, R.string.toast_report_number_outof_limit, Toast.LENGTH_SHORT).show();
                    String backString = textContent.substring(0, REPORT_BROADCAST_WORD_NUMBER);
                    if (tempContent.length() == REPORT_BROADCAST_WORD_NUMBER) {
                        backString = tempContent;
                    } else {
                        tempContent = backString;
                    }
                    mInputEditText.setText(backString);
                    mInputEditText.setSelection(REPORT_BROADCAST_WORD_NUMBER);
                    return;
                } else {
                    // Under the limit, the text becomes the new fallback and the hint goes back to
                    // black.
                    tempContent = textContent;
                    mNumCountTextView.setTextColor(Color.BLACK);
                }

                // The report text comes from s; the over-limit branch returns early and leaves it to
                // the nested call with the cut text.
                mReportContent = s.toString();
                // Remaining count, so 150 typed characters show 50.
                String countCharTip = String.format(tipStr, String.valueOf(REPORT_BROADCAST_WORD_NUMBER - mInputCount));
                mNumCountTextView.setText(countCharTip);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                // Reevaluates the send button's enabled state after every edit.
                tvReport.setEnabled(whetherCanSendReport());
            }
        });
    }

    /** 判断是否可以进行发送 **/
    private boolean whetherCanSendReport() {
        String contentString = mInputEditText.getText().toString().trim();
        boolean result = true;
        return result;
    }

    @Override
    public void dismissLoadingDialog() {
        // Dismisses the dialog only when one exists and is showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_REPORT_CANCLE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.textview_send_broadcast_id) {
            // Both checks run before the loading dialog, so an early return leaves nothing to
            // dismiss.
            if (!NetworkHelpers.isNetworkAvailable(mContext)) {
                Toast.makeText(mContext, R.string.toast_networkbad, Toast.LENGTH_SHORT).show();
                return;
            }

            if (this.mReport == null) {
                Toast.makeText(mContext, R.string.toast_error_argument, Toast.LENGTH_SHORT).show();
                return;
            }

            BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_REPORT_SEND");
            showLoadingDialog(R.string.report_broacast_reporting);
            // mReportContent stays null if the field was never edited.
            mReport.content = this.mReportContent;
            mReport.reason = this.mReportReason;
            mManager.sendReport(mReport, new BaseManager.LoadDataListener<String>() {

                @Override
                public void onFinish(List<String> d, BaseManager.LoadFrom from) {
                    // Success closes the screen; failure keeps it open so the user can send again.
                    dismissLoadingDialog();
                    Toast.makeText(mContext, R.string.report_broacast_success, Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
				public void onFailed(String e) {
                    dismissLoadingDialog();
                    Toast.makeText(mContext, R.string.report_broacast_failed, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (id == R.id.beside_report_reason_other_id) {
            // Each reason click stores its constant and then redraws the boxes as a single choice.
            mReportReason = REPORT_SERSON_OTHER;
            selectSingalCheckBox(id);
        } else if (id == R.id.beside_report_reason_reaction_id) {
            mReportReason = REPORT_SERSON_REACTION;
            selectSingalCheckBox(id);
        } else if (id == R.id.beside_report_reason_erotica_id) {
            mReportReason = REPORT_SERSON_EROTICA;
            selectSingalCheckBox(id);
        } else if (id == R.id.beside_report_reason_ads_id) {
            mReportReason = REPORT_SERSON_ADS;
            selectSingalCheckBox(id);
        }
    }

    /**
     * 只选中与id对应的举报类型
     */
    private void selectSingalCheckBox(int id) {
        // Logs the event on every call, including the preselect in onCreate.
        BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_REPOST_TYPE");
        if (this.mCheckBoxArray == null || this.mCheckBoxArray.length <= 0)
            return;
        // Checks only the box whose id matches and unchecks the rest. Clicking a box that is
        // already checked toggles it off, and setChecked(true) here turns it back on.
        for (CheckBox checkBox : mCheckBoxArray) {
            if (checkBox.getId() == id) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

}
