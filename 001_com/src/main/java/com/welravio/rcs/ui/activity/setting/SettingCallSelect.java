/*
 * Lets the user pick a default call type and a SIM slot, keeps both choices in a private
 * SharedPreferences file, and marks the saved choice in the layout. initData loads the stored
 * values, checks whether both SIM slots are ready, and takes the login SIM info from
 * AccountManager2. If no login SIM info is stored, it requests it asynchronously and posts message
 * 1001 so refreshSimNumber runs later on the handler's thread. Each click in onClick updates a
 * field, writes both keys back, and then redraws the check marks through refreshSimUI and
 * refreshUI.
 */
package com.welravio.rcs.ui.activity.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.sim.model.SimInfo;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.CTelephoneInfo;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

/**
 * 默认通话方式界面
 */
public class SettingCallSelect extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SettingCallSelect";

    /**
     * Preferences file "NAME_CALLSELECT" holds KEY_CALLSELECT_TYPE and KEY_CALLSELECT_SIMID;
     * initData reads both and onClick writes both back on every click.
     */
    private SharedPreferences mSp;
    private View mVoiceCallLayout;
    private View mVideoCallLayout;
    private View mCommonCallLayout;
    private View mAwaysCallLayout;
    private ImageView mAwaysCallCheckedImg;
    private ImageView mVoiceCallCheckedImg;
    private ImageView mVideoCallCheckedImg;
    private ImageView mCommonCallCheckedImg;
    /**
     * Set by onClick to 0 for the "aways" row, 1 for voice, 2 for video and 3 for common; 3 is
     * also the value used when nothing has been saved yet.
     */
    private int mCurrentCallType;
    private View mSimLayout;
    private View mSimDualLayout;
    private View mSim1Layout;
    private View mSim2Layout;
    private ImageView mSimDualCheckedImg;
    private ImageView mSim1CheckedImg;
    private ImageView mSim2CheckedImg;
    private int mCurrentCallSimId; // -1:DualSIM; 0:SIM1; 1:SIM2
    /**
     * True only when both slots reported ready at the moment initData ran; it is not rechecked
     * later, and only refreshUI reads it.
     */
    private boolean isDualSim;
    /**
     * Either read from AccountManager2 or filled in later by the SimInfoManager callback; while it
     * is null, refreshSimNumber does nothing.
     */
    private SimInfo mAuthSimInfo;
    private TextView mTvNumberSim1;
    private TextView mTvNumberSim2;
    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity;
     * message 1001 moves refreshSimNumber from the SIM info callback onto that thread, where
     * touching views is allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    refreshSimNumber();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        RcsApplication.setTransparentStatusBar(this);
        getIntent().putExtra("title", getString(R.string.callselect_title));
        mSp = getSharedPreferences("NAME_CALLSELECT", Context.MODE_PRIVATE);
        mCurrentCallType = mSp.getInt("KEY_CALLSELECT_TYPE", 3);
        mCurrentCallSimId = mSp.getInt("KEY_CALLSELECT_SIMID", -1);
        // setCTelephoneInfo is called on the shared instance before the two readiness queries on
        // the next line read from that same instance.
        CTelephoneInfo mtelmgr = CTelephoneInfo.getInstance(this);
        mtelmgr.setCTelephoneInfo();
        isDualSim = mtelmgr.isSIM1Ready() && mtelmgr.isSIM2Ready();
        mAuthSimInfo = AccountManager2.getInstance().getLoginSimInfo(getApplicationContext());
        // The request is made only when no login SIM info is stored, and the result arrives later.
        // That means mAuthSimInfo may still be null at the log below and while initView runs.
        if (mAuthSimInfo == null) {
            SimInfoManager.getInstance(getApplicationContext()).requestSimInfo(new SimInfoManager.SimInfoCallback() {
                @Override
                public void onSuccess(SimInfo simInfo) {
                    if (simInfo == null) {
                        LogF.d(TAG, "info is null.");
                    } else {
                        mAuthSimInfo = simInfo;
                        String currentLoginSimNum = AccountManager2.getInstance().getLoginNumber(SettingCallSelect.this);
                        // Picks the slot to store as the login SIM. If the login number is not
                        // matched by isCMCCMobileByNumber, the first slot whose operator is not
                        // "CMCC" is chosen; otherwise the first slot whose operator is "CMCC". For
                        // example, a matching number with a primary operator of something else and
                        // a secondary operator of "CMCC" gives login SIM id 2. When neither slot
                        // qualifies, nothing is saved.
                        if (mAuthSimInfo.isValid()) {
                            boolean b = AndroidUtil.isCMCCMobileByNumber(currentLoginSimNum.trim());
                            if (!b) {
                                if (!"CMCC".equals(mAuthSimInfo.getOperator())) {
                                    mAuthSimInfo.setLoginSimId(1);
                                    AccountManager2.getInstance().saveSimInfo(getApplicationContext(), mAuthSimInfo);
                                } else if (!"CMCC".equals(mAuthSimInfo.getSecondaryOperator())) {
                                    mAuthSimInfo.setLoginSimId(2);
                                    AccountManager2.getInstance().saveSimInfo(getApplicationContext(), mAuthSimInfo);
                                }
                            } else {
                                if ("CMCC".equals(mAuthSimInfo.getOperator())) {
                                    mAuthSimInfo.setLoginSimId(1);
                                    AccountManager2.getInstance().saveSimInfo(getApplicationContext(), mAuthSimInfo);
                                } else if ("CMCC".equals(mAuthSimInfo.getSecondaryOperator())) {
                                    mAuthSimInfo.setLoginSimId(2);
                                    AccountManager2.getInstance().saveSimInfo(getApplicationContext(), mAuthSimInfo);
                                }
                            }
                        }
                        // Sent even when the info is not valid or no slot was saved, so the
                        // numbers are redrawn with whatever login SIM id the info already carries.
                        mHandler.sendEmptyMessage(1001);
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    LogF.d(TAG, "getSimInfo fail, errorCode=" + errorCode);
                }
            });
        }
        LogF.d(TAG, "mCurrentCallType=" + mCurrentCallType + ", mCurrentCallSimI=" + mCurrentCallSimId
                + ", isDualSim=" + isDualSim + ", mAuthSimInfo:" + mAuthSimInfo);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_callselect;
    }

    /**
     * Binds every row and check mark and sets this activity as the click listener for all of them.
     * It then draws the saved SIM choice and the saved call type, so both marks match the stored
     * preferences before the first click.
     */
    @Override
    public void initView() {
        mAwaysCallLayout = findViewById(R.id.callselect_rlyt_aways);
        mAwaysCallLayout.setOnClickListener(this);
        mAwaysCallCheckedImg = (ImageView) findViewById(R.id.callselect_rightImg_aways);

        mVoiceCallLayout = findViewById(R.id.callselect_rlyt_voice);
        mVoiceCallLayout.setOnClickListener(this);
        mVoiceCallCheckedImg = (ImageView) findViewById(R.id.callselect_rightImg_voice);

        mVideoCallLayout = findViewById(R.id.callselect_rlyt_video);
        mVideoCallLayout.setOnClickListener(this);
        mVideoCallCheckedImg = (ImageView) findViewById(R.id.callselect_rightImg_video);

        mCommonCallLayout = findViewById(R.id.callselect_rlyt_common);
        mCommonCallLayout.setOnClickListener(this);
        mCommonCallCheckedImg = (ImageView) findViewById(R.id.callselect_rightImg_common);

        mSimLayout = findViewById(R.id.callselect_llyt_sim);
        mSimDualLayout = findViewById(R.id.callselect_rlyt_sim_dual);
        mSimDualLayout.setOnClickListener(this);
        mSim1Layout = findViewById(R.id.callselect_rlyt_sim1);
        mSim1Layout.setOnClickListener(this);
        mSim2Layout = findViewById(R.id.callselect_rlyt_sim2);
        mSim2Layout.setOnClickListener(this);
        mSimDualCheckedImg = (ImageView) findViewById(R.id.callselect_rightImg_sim_dual);
        mSim1CheckedImg = (ImageView) findViewById(R.id.callselect_rightImg_sim1);
        mSim2CheckedImg = (ImageView) findViewById(R.id.callselect_rightImg_sim2);
        mTvNumberSim1 = (TextView) findViewById(R.id.tv_callselect_number_sim1);
        mTvNumberSim2 = (TextView) findViewById(R.id.tv_callselect_number_sim2);

        refreshSimUI();
        refreshUI();
    }

    /**
     * Shows exactly one call-type check mark. Type 0, or any stored value outside 1 to 3, lands in
     * the always-ask branch. The SIM section visibility set inside the switch is overwritten by
     * the final statement, so the section ends up hidden for every call type.
     */
    private void refreshUI() {
        switch (mCurrentCallType) {
            case 1:
                mAwaysCallCheckedImg.setVisibility(View.INVISIBLE);
                mVoiceCallCheckedImg.setVisibility(View.VISIBLE);
                mVideoCallCheckedImg.setVisibility(View.INVISIBLE);
                mCommonCallCheckedImg.setVisibility(View.INVISIBLE);
                mSimLayout.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mAwaysCallCheckedImg.setVisibility(View.INVISIBLE);
                mVoiceCallCheckedImg.setVisibility(View.INVISIBLE);
                mVideoCallCheckedImg.setVisibility(View.VISIBLE);
                mCommonCallCheckedImg.setVisibility(View.INVISIBLE);
                mSimLayout.setVisibility(View.INVISIBLE);
                break;
            case 3:
                mAwaysCallCheckedImg.setVisibility(View.INVISIBLE);
                mVoiceCallCheckedImg.setVisibility(View.INVISIBLE);
                mVideoCallCheckedImg.setVisibility(View.INVISIBLE);
                mCommonCallCheckedImg.setVisibility(View.VISIBLE);
                if (isDualSim) {
                    mSimLayout.setVisibility(View.VISIBLE);
                } else {
                    mSimLayout.setVisibility(View.INVISIBLE);
                }
                break;
            default:// always-ask call type
                mAwaysCallCheckedImg.setVisibility(View.VISIBLE);
                mVoiceCallCheckedImg.setVisibility(View.INVISIBLE);
                mVideoCallCheckedImg.setVisibility(View.INVISIBLE);
                mCommonCallCheckedImg.setVisibility(View.INVISIBLE);
                if (isDualSim) {
                    mSimLayout.setVisibility(View.VISIBLE);
                } else {
                    mSimLayout.setVisibility(View.INVISIBLE);
                }
                break;
        }
        mSimLayout.setVisibility(View.INVISIBLE); // hide sim layout.
    }

    /**
     * Shows one of the three SIM check marks. A stored id other than -1, 0 or 1 leaves all three
     * marks exactly as they were.
     */
    private void refreshSimUI() {
        switch (mCurrentCallSimId) {
            case -1:
                mSimDualCheckedImg.setVisibility(View.VISIBLE);
                mSim1CheckedImg.setVisibility(View.INVISIBLE);
                mSim2CheckedImg.setVisibility(View.INVISIBLE);
                break;
            case 0:
                mSimDualCheckedImg.setVisibility(View.INVISIBLE);
                mSim1CheckedImg.setVisibility(View.VISIBLE);
                mSim2CheckedImg.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mSimDualCheckedImg.setVisibility(View.INVISIBLE);
                mSim1CheckedImg.setVisibility(View.INVISIBLE);
                mSim2CheckedImg.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the login number again each time the screen comes back, so a number that changed
        // while the screen was away is shown.
        refreshSimNumber();
    }

    /**
     * Writes the login number under whichever slot the SIM info names as the login slot and clears
     * the other slot's text.
     */
    private void refreshSimNumber() {
        if (mAuthSimInfo == null) {
            LogF.e(TAG, "mAuthSimInfo == null");
            return;
        }

        // This guard covers a call that arrives before initView has bound the two TextViews.
        if (mTvNumberSim1 == null || mTvNumberSim2 == null) {
            LogF.e(TAG, "mTvNumberSim1 == null || mTvNumberSim2 == null");
            return;
        }

        String currentLoginSimNum = AccountManager2.getInstance().getLoginNumber(this);
        int currentLoginSimId = mAuthSimInfo.getLoginSimId();
        LogF.d(TAG, "currentLoginSimNum=" + currentLoginSimNum + ", currentLoginSimId=" + currentLoginSimId);
        // Example: a login SIM id of 2 puts the number under SIM2 and blanks SIM1. An id of 0, or
        // any value other than 1 or 2, blanks both.
        if (currentLoginSimId == 1) {
            mTvNumberSim1.setText(currentLoginSimNum);
            mTvNumberSim2.setText("");
        } else if (currentLoginSimId == 2) {
            mTvNumberSim2.setText(currentLoginSimNum);
            mTvNumberSim1.setText("");
        } else {
            mTvNumberSim1.setText("");
            mTvNumberSim2.setText("");
        }
    }

    @Override
    public void registerObserver() {
    }

    @Override
    public void onReceiverNotify(int notifyType, Object o, int position) {
    }

    /**
     * Call-type rows report an analytics event before changing the type, while SIM rows only
     * change the slot id. Each click, including one from an unrecognized view, continues to the
     * save and the redraw below.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.callselect_rlyt_aways:
                YoushuUtil.onEventVersionNew(this, "set", "000324");
                mCurrentCallType = 0;
                break;
            case R.id.callselect_rlyt_voice:
                YoushuUtil.onEventVersionNew(this, "set", "000325");
                mCurrentCallType = 1;
                break;
            case R.id.callselect_rlyt_video:
                YoushuUtil.onEventVersionNew(this, "set", "000326");
                mCurrentCallType = 2;
                break;
            case R.id.callselect_rlyt_common:
                YoushuUtil.onEventVersionNew(this, "set", "000327");
                mCurrentCallType = 3;
                break;
            case R.id.callselect_rlyt_sim_dual:
                mCurrentCallSimId = -1;
                break;
            case R.id.callselect_rlyt_sim1:
                mCurrentCallSimId = 0;
                break;
            case R.id.callselect_rlyt_sim2:
                mCurrentCallSimId = 1;
                break;
            default:
                break;
        }
        // commit writes both keys synchronously, even when only one of them changed. The returned
        // success flag is only logged, so a failed write still redraws the screen from the
        // in-memory fields.
        boolean isSuccess = mSp.edit().putInt("KEY_CALLSELECT_TYPE", mCurrentCallType).putInt("KEY_CALLSELECT_SIMID", mCurrentCallSimId).commit();
        LogF.d(TAG, "更改设置成功？" + isSuccess);
        // Both redraws run after the save so the check marks always reflect the fields that were
        // just written.
        refreshSimUI();
        refreshUI();
    }
}
