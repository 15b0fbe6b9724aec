/*
 * Lets the user report a public account or a message by picking one of six reasons from a list and
 * pressing the commit button in a custom action bar. The caller's isFromWhere extra picks the
 * route. From a public account, the complaint goes through PublicAccountUtil, whose initialization
 * result sets finishSuccess through the callbacks at the end. From a conversation, it goes through
 * PlatformInterface after a connectivity check. Row taps update checkMap and flagSelect, report()
 * turns flagSelect into reason text and a spamType, and mHandler receives result codes and swaps
 * the list for a thank-you view.
 */
package com.galratec.module_message.oblenix;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.galratec.module_message.R;
import com.bellarix.oblenix.adapter.ReportListAdapter;
import com.galratec.module_message.oblenix.interfaces.PlatformInterface;
import com.galvenor.rcspublicaccountapi.PublicAccountUtil;

import java.util.HashMap;

public class PublicAccountReportActivity extends PublicAccountBaseActivity implements PublicAccountUtil.SubStatusCallback,PublicAccountUtil.InitObleNixFactoryInter {

    private ImageView mBtnBack;
    private TextView choose_tv;
    private MediumTextView mTitle;
    private ActionBar mActionBar;
    private ListView mReportListView;
    private HashMap<Integer, Boolean> checkMap;
    private LinearLayout mLinearlayoutReport,mResultMsg;

    /**
     * Set by the success message; once true, the commit button only closes the screen.
     */
    private boolean isReportFinish;
    public static final int FROM_PUBLIC = 1;
    public static final int FROM_CONVERSATION = 2;

    private int isFromWhere;
    /**
     * String resource ids for the reasons. A list position indexes this array, checkMap and the
     * spamType mapping in report().
     */
    private int[] data = {
            R.string.select_reportreason1,
            R.string.select_reportreason2,
            R.string.select_reportreason3,
            R.string.select_reportreason4,
            R.string.select_reportreason5,
            R.string.select_reportreason6
    };
    private int[] selectData = new int[data.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_report);
        // Read after setContentView, so init, setTitleBar and setListener run before it is known;
        // only the commit click reads it, at click time. A missing extra gives 0, and on that
        // value the commit click does nothing.
        isFromWhere = getIntent().getIntExtra("isFromWhere",0);

        if(isFromWhere == FROM_PUBLIC) {
            // Only the public-account route waits for PublicAccountUtil to call onFinishInit or
            // onFailInit; the conversation route never sets finishSuccess.
            PublicAccountUtil.getInstance().setSubStatusCallback(this);
            PublicAccountUtil.getInstance().initObleNixFactory(this.getApplication(),PublicAccountReportActivity.this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void init() {
        mReportListView = (ListView) findViewById(R.id.listview_reportreason);
        mLinearlayoutReport = (LinearLayout) findViewById(R.id.linearlayout_report);
        mResultMsg = (LinearLayout) findViewById(R.id.result_msg);
        ReportListAdapter mReportAdapter = new ReportListAdapter(this);
        mReportAdapter.setData(data);
        mReportListView.setDivider(getResources().getDrawable(R.drawable.sdk_list_divider));
        mReportListView.setAdapter(mReportAdapter);
        // One entry per reason, all false, so every get in the item listener unboxes a real value
        // instead of null.
        checkMap = new HashMap<>();
        for (int i = 0; i < data.length; i++) {
            checkMap.put(i, false);
        }
    }

    @Override
    protected void setListener() {
        mReportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Tapping an unchecked row checks it and clears every other row, keeping a single
                // choice. Tapping the checked row leaves it checked, so the list cannot return to
                // no selection.
                if (!checkMap.get(position)) {
                    checkMap.put(position, true);

                    flagSelect = position;
                    for (int i = 0; i < checkMap.size(); i++) {
                        if (i != position && checkMap.get(i)) {
                            checkMap.put(i, false);
                        }
                    }
                }
                int chooseNum = 0;
                for (int i = 0; i < checkMap.size(); i++) {

                    // Icons are found by an Integer tag equal to the row index. Rows not currently
                    // on screen return null and are skipped, so only visible icons are redrawn
                    // here.
                    ImageView imgView = (ImageView) mReportListView
                            .findViewWithTag(i);
                    if (checkMap.get(i)) {
                        chooseNum++;
                        if (imgView != null) {
                            imgView.setBackgroundResource(R.drawable.sdk_common_checkbox_selected);
                        }
                    } else {
                        if (imgView != null) {
                            imgView.setBackgroundResource(R.color.transparent);
                        }
                    }

                }
                // Because a tap always leaves one row checked, chooseNum is 1 after any tap and
                // the commit button becomes enabled.
                if (chooseNum > 0) {
                    choose_tv.setClickable(true);
                    choose_tv.setTextColor(getResources().getColor(R.color.white));
                }else{
                    choose_tv.setClickable(false);
                    choose_tv.setTextColor(getResources().getColor(R.color.tv_color_enable));
                }
            }
        });

    }

    @Override
    protected void setTitleBar() {
            mActionBar = getActionBar();
            // The shell's own title bar is hidden and replaced by a custom action-bar view. The
            // back icon, title and commit button fields are assigned only when an action bar
            // exists.
            mTitleBarView.setVisibility(View.GONE);
            if(mActionBar != null) {
                try {
                    mActionBar.setDisplayShowCustomEnabled(true);
                    mActionBar.setDisplayHomeAsUpEnabled(false);
                    mActionBar.setDisplayShowTitleEnabled(false);
                    mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                    View actionbarTitle = LayoutInflater.from(this).inflate(R.layout.layout_common_title_bar2, null);
                    mActionBar.setCustomView(actionbarTitle);
                    mBtnBack = (ImageView)actionbarTitle.findViewById(R.id.iv_back);
                    mBtnBack.setOnClickListener(v -> onTitleBackPressed());
                    mTitle = (MediumTextView) actionbarTitle.findViewById(R.id.mtv_title);
                     mTitle.setMediumText(getString(R.string.public_report));
                     choose_tv = (TextView) actionbarTitle.findViewById(R.id.tv_right_top_bt);
                     choose_tv.setText(getString(R.string.public_report_commit));
                     choose_tv.setTextColor(getResources().getColor(R.color.color_no_click_text));
                     choose_tv.setOnClickListener(v -> {
                         switch (isFromWhere) {
                             case FROM_PUBLIC:
                                 // After a successful report, the same button reads finish and
                                 // just closes the screen.
                                 if (isReportFinish) {
                                     onTitleBackPressed();
                                 } else {
                                     // On this route, readiness is judged by finishSuccess from
                                     // PublicAccountUtil initialization rather than by a
                                     // connectivity check; false shows the network error toast.
                                     if (finishSuccess) {
                                         if(flagSelect>-1){
                                             showProgress();
                                             report();
                                         }else {
                                             BaseToast.makeText(this,
                                                     getString(R.string.report_fail_no_reason),
                                                     Toast.LENGTH_SHORT).show();
                                         }
                                     } else {
                                         BaseToast.makeText(this, getString(R.string.network_status_error_toast), Toast.LENGTH_SHORT).show();
                                     }
                                 }
                                 break;
                             case FROM_CONVERSATION:
                                 if (isReportFinish) {
                                     onTitleBackPressed();
                                 } else {
                                     // The conversation route checks connectivity directly instead
                                     // of waiting for initialization.
                                     if (!AndroidUtil.isNetworkConnected(getApplicationContext())) {
                                         BaseToast.makeText(this, getString(R.string.network_status_error_toast), Toast.LENGTH_SHORT).show();
                                     } else {
                                         if(flagSelect>-1){
                                             showProgress();
                                             report();
                                         }else {
                                             BaseToast.makeText(this,
                                                     getString(R.string.report_fail_no_reason),
                                                     Toast.LENGTH_SHORT).show();
                                        }
                                     }
                                 }
                                 break;
                         }
                     });
                     // setOnClickListener makes the view clickable, so clickability is switched
                     // off again here until a reason is chosen.
                     choose_tv.setClickable(false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
    }

    /**
     * spamType is filled in by report(); flagSelect holds the chosen row index and stays -1 until
     * a row is tapped.
     */
    int spamType = 0;
    int flagSelect = -1;

    private void report() {
        StringBuffer reportMsg = new StringBuffer();
        // At this point data still refers to the reason id array field; the local string named
        // data is declared further down.
        reportMsg.append(getResources().getString(data[flagSelect]));
        // Rows 0 to 4 map to spam types 1 to 5, and row 5 maps to 9. For example, choosing the
        // sixth reason sends spamType 9 along with that reason's text.
        switch (flagSelect) {
            case 0:
                spamType = 1;
                break;
            case 1:
                spamType = 2;
                break;
            case 2:
                spamType = 3;
                break;
            case 3:
                spamType = 4;
                break;
            case 4:
                spamType = 5;
                break;
            case 5:
                spamType = 9;
                break;
        }
        Log.d("cxh", "reportMsg="+reportMsg.toString());

        Intent intent = getIntent();
        boolean isMessage = intent.getBooleanExtra("isMessage", false);
        String pa_uuid = intent.getStringExtra("pa_uuid");
        String data = intent.getStringExtra("data");
        String fromAddr = intent.getStringExtra("fromAddr");
        String person  = null;
        long date = 0;
        int type = -1;
        // Person, date and type are read only when a sender address is present. Otherwise they
        // keep null, 0 and -1, and a null person sends the conversation route to rcsImMsgSpam.
        if(fromAddr != null) {
            person = intent.getStringExtra("person");
            date = intent.getLongExtra("date",0);
            type = intent.getIntExtra("type",-1);
        }
        // this.data is the reason id array, not the intent's data string.
        Log.d("cxh", "data=" + this.data);
        switch (isFromWhere) {
            case FROM_PUBLIC:
                // These calls are handed mHandler, so their outcome arrives there as a message.
                if (isMessage) {
                    PublicAccountUtil.getInstance().complainPublicMessage(pa_uuid, reportMsg.toString(),data, mHandler);
                } else {
                    PublicAccountUtil.getInstance().complainPublic(pa_uuid, reportMsg.toString(), mHandler);
                }
                break;
            case FROM_CONVERSATION:
                if(person != null){
                    // An empty person is passed as null. On this route the success message is
                    // posted straight away, without waiting on any result from these calls.
                    PlatformInterface.getInstance().rcsImFileTrsfS(fromAddr, pa_uuid, person.equals("")?null:person, data, date,spamType);
                    mHandler.sendEmptyMessage(10009);
                }else{
                    PlatformInterface.getInstance().rcsImMsgSpam(fromAddr, pa_uuid, data, date, type, spamType);
                    mHandler.sendEmptyMessage(10009);
                }


                break;
        }

    }

    // 10009: report succeeded, 20018: report rejected for missing reason
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that constructs the activity,
        // the main thread, so these view updates run on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10009) {
                // Hides the reason list and the back icon, shows the result view, and turns the
                // commit button into an enabled finish button; isReportFinish makes its next press
                // close the screen.
                isReportFinish = true;
                mLinearlayoutReport.setVisibility(View.GONE);
                hideProgress();
                mResultMsg.setVisibility(View.VISIBLE);
                mBtnBack.setVisibility(View.GONE);
                mTitle.setMediumText(getString(R.string.public_thank_report_account));
                choose_tv.setText(getString(R.string.public_report_finish));
                choose_tv.setClickable(true);
            } else if (msg.what == 20018) {
                isReportFinish = false;
                BaseToast.makeText(PublicAccountReportActivity.this, getString(R.string.report_fail_no_reason), Toast.LENGTH_SHORT).show();
                hideProgress();
            }else{
                BaseToast.makeText(PublicAccountReportActivity.this, getString(R.string.network_status_error_toast), Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        }
    };

    /**
     * Read only on the public-account route. It starts false, so commits there show the network
     * toast until onFinishInit arrives.
     */
    private boolean finishSuccess = false;
    @Override
    public void onFinishInit() {
            finishSuccess = true;
    }

    @Override
    public void onFailInit() {
        finishSuccess = false;
    }

    @Override
    public void callback() {
    }
}
