/*
 * Runs the VoWiFi voice call screen. initData derives the call type from the intent scheme and the
 * answered flag from the action, and initView adds a head fragment and a function fragment and
 * decides whether the answer button appears. The fragments read this state back through the
 * CallInteractionListener getters, and clicks on answer or hang-up update both the buttons and the
 * fragments. Back and menu keys are consumed, so hanging up is the only way shown here to close
 * the screen.
 */
package com.welravio.rcs.ui.activity.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.dialog.AlertDialog;
import com.welravio.rcs.ui.fragment.message.VowifiVoiceFunctionsFragment;
import com.welravio.rcs.ui.fragment.message.VowifiVoiceHeadFragment;

public class VowifiVoiceCallsActiviy extends BaseActivity implements View.OnClickListener,
        VowifiVoiceFunctionsFragment.CallInteractionListener {

    private ImageView mAnswer;
    private ImageView mHangUp;
    private FragmentManager mFgManager;
    private FragmentTransaction mFgTransaction;
    private VowifiVoiceFunctionsFragment mFgFuncion;
    private VowifiVoiceHeadFragment mFgHead;
    private boolean mIsAnswer;
    /**
     * Stays 0 when the scheme is neither "audio" nor "video". initView then takes its else branch
     * and shows both buttons.
     */
    private int mType;
    private boolean mIsInContacts;

    private static final int START_VEDIO_FAIL = 259;
    private static final int START_VEDIO_COMEING = 260;
    // call opened with the "audio" scheme
    public static final int VOWIFI_VOICE_TYPE_CHECK = 1;
    // call opened with the "video" scheme
    public static final int VOWIFI_VOICE_TYPE_START = 2;

    /**
     * Passed as both value and mask to setFlags, so only this bit is set and the other window
     * flags are left unchanged.
     */
    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

    private AlertDialog.Builder mDialog;

    private String mAddress;
    /**
     * Handles only START_VEDIO_COMEING, showing a dialog on the main thread. Any other code is
     * ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
          switch (msg.what) {
            case START_VEDIO_COMEING:
                setDialog(getString(R.string.vowifi_vedio_start), null, null);
                break;

            default:
                break;
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        Window window = getWindow();
        window.setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();

        final String scheme = intent.getScheme();
        final String action = intent.getAction();
        // Holds the full data URI string, or null if the intent carried no data. Fragments read it
        // through setAddress.
        mAddress = intent.getDataString();
        if ("audio".equalsIgnoreCase(scheme)) {
            mType = VOWIFI_VOICE_TYPE_CHECK;
        } else if ("video".equalsIgnoreCase(scheme)) {
            mType = VOWIFI_VOICE_TYPE_START;
        }
        // A null action counts as answered. For example, an action ending in "incoming" gives
        // true, while one ending in "outgoing" gives false.
        mIsAnswer = (action == null || action.endsWith("incoming")) ? true : false;
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_vowifi_voice_call;
    }

    @Override
    public void initView() {
        // commit only schedules the adds, so the fragments are not attached until after initView
        // returns. The onClick calls into them rely on that having happened by the time of a
        // click.
        mFgManager = getSupportFragmentManager();
        mFgTransaction = mFgManager.beginTransaction();
        mFgFuncion = new VowifiVoiceFunctionsFragment();
        mFgHead = new VowifiVoiceHeadFragment();
        mFgTransaction.add(R.id.fg_voice_function, mFgFuncion, "function");
        mFgTransaction.add(R.id.fg_voice_head, mFgHead, "head");
        mFgTransaction.commit();
        mAnswer = (ImageView) findViewById(R.id.iv_answer);
        mHangUp = (ImageView) findViewById(R.id.iv_hang_up);
        // A "video" scheme hides the answer button and leaves only hang-up. Every other type shows
        // both buttons.
        if (mType == VOWIFI_VOICE_TYPE_START) {
            mAnswer.setVisibility(View.GONE);
            mHangUp.setVisibility(View.VISIBLE);
        } else {
            mAnswer.setVisibility(View.VISIBLE);
            mHangUp.setVisibility(View.VISIBLE);
        }

        mHangUp.setOnClickListener(this);
        mAnswer.setOnClickListener(this);
    }

    @Override
    public void registerObserver() {
    }

    @Override
    public void onReceiverNotify(int id, Object who, int arg) {
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_hang_up) {
            // Switches both buttons to their disabled images before finishing. The head timer is
            // stopped only when the call was answered.
            mHangUp.setImageDrawable(getResources().getDrawable(R.drawable.call_btn_hangup_disabled));
            mAnswer.setImageDrawable(getResources().getDrawable(R.drawable.call_btn_call_disabled));
            if (mIsAnswer) {
                mFgHead.stopChTime();
            }
            finish();
        } else if (v.getId() == R.id.iv_answer) {
            // Marks the call as answered before updating the fragments, so later getIsAnswer calls
            // and the hang-up path see true.
            mIsAnswer = true;
            mAnswer.setVisibility(View.GONE);

            mFgHead.setText(1, true);
            mFgFuncion.setFuctionVisible(2, true);
        }
    }
    private void setDialog(String title, DialogInterface.OnClickListener cancel,
        DialogInterface.OnClickListener sure) {
        mDialog = new AlertDialog.Builder(this);
        mDialog.setMessage(title);
        mDialog.setPositiveButton(R.string.btn_sure, sure);
        mDialog.setNegativeButton(R.string.btn_cancel, cancel);
        mDialog.create().show();
    }

    @Override
    public int getVisibleType() {
        return mType;
    }

    @Override
    public boolean getIsAnswer() {
        return mIsAnswer;
    }

    @Override
    public boolean getIsInContacts() {
        return mIsInContacts;
    }

    @Override
    public void setTvNum(String address) {
        // Forwards the address to the head fragment, which must already be attached.
        mFgHead.setHeadInfo(address);
    }

    /**
     * Despite its name, this only returns the address captured in initData.
     */
    @Override
    public String setAddress() {
        return mAddress;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and menu presses so they never reach default handling. All
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
