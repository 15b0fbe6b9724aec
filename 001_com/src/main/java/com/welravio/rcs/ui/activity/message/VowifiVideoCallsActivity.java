/*
 * Shows a VoWiFi video call screen in either its outgoing or answered state, driven by intent
 * extras. initData reads the contact flag, the answered flag and the address, and initView then
 * uses them to choose between the calling header and the answered controls with a running call
 * timer. All clicks go through one onClick, which opens the message editor, toggles how the mute
 * control looks, or closes the screen. A main-thread handler turns two message codes into a
 * failure dialog or a short toast.
 */
package com.welravio.rcs.ui.activity.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.dialog.AlertDialog;
import com.welravio.rcs.ui.fragment.message.MessageEditorFrament;

public class VowifiVideoCallsActivity extends BaseActivity implements View.OnClickListener {

    private TextView mCalling;
    private ImageView mContactsIcon;
    private TextView mContactsName;
    private FrameLayout mFlVedioMsg;
    private LinearLayout mLLFileTransfer;
    private LinearLayout mLLMute;
    private LinearLayout mLLVoice;
    private Button mHungUp;
    private TextView mMsgNumTv;
    private LinearLayout mViewHead;
    /**
     * Unread message count for the badge. initData resets it to 0, so initView hides the badge
     * unless something changes the count in between.
     */
    private int mMsgNum;
    private View mViewFunction;
    private RelativeLayout mRLAnswer;
    private SurfaceView mSvOther;
    private SurfaceView mSvMine;

    /**
     * When true, initView shows a fixed icon and name instead of the default portrait and raw
     * address.
     */
    private boolean mIsInContacts;
    /**
     * Chooses the layout state in initView: true shows the function bar and timer, false shows the
     * header with the start-call text.
     */
    private boolean mIsAnswer;
    private ImageView mCameraBeforeAfter;
    private AlertDialog.Builder mDialog;
    //TextView vedio mute
    private TextView mTvVedioMute;
    /**
     * Tracks the mute toggle's visual state only: it flips on each click and picks the drawable
     * and text colour.
     */
    private boolean mIsClickMute;
    private Chronometer mCallingTimes;
    /**
     * Address from the "address" extra, which may be null if the extra is absent. It is shown as
     * the name for callers who are not in contacts.
     */
    private String mAddress;

    private static final int START_VEDIO_FAIL = 259;
    private static final int START_VEDIO_COMEING = 260;
    /**
     * Bound to the main looper, so the dialog and toast built in handleMessage are always created
     * on the UI thread, whatever thread posts the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
          switch (msg.what) {
            case START_VEDIO_FAIL:
                String title = getResources().getString(R.string.vowifi_vedio_failed);
                setDialog(title,null , null);
                break;

            case START_VEDIO_COMEING:
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.vowifi_voice), Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
            }
        }
    };
    @Override
    public void initData(Bundle savedInstanceState) {
        Window window = getWindow();
        // Requesting the no-title feature only works before the content view is set, so it must
        // stay in this early setup step.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the screen on for as long as this window is visible during the call.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mMsgNum = 0;
        Intent intent = getIntent();
        // Missing extras default to false, which gives the outgoing-call layout with the default
        // portrait.
        mIsInContacts = intent.getBooleanExtra("isInContacts", false);
        mIsAnswer = intent.getBooleanExtra("isAnswer",false);
        mAddress = intent.getStringExtra("address");

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_vowifi_video_call;
    }

    @Override
    public void initView() {
        // Relies on initData having already filled mMsgNum, mIsInContacts, mIsAnswer and mAddress.
        // If it has not, every branch below sees the defaults 0, false and null.
        mViewHead = (LinearLayout) findViewById(R.id.view_head);
        mRLAnswer =  (RelativeLayout) findViewById(R.id.rl_answer_visible);
        mViewFunction = findViewById(R.id.view_vedio_function);
        mSvMine = (SurfaceView) findViewById(R.id.sv_camera_mine);
        mSvOther = (SurfaceView) findViewById(R.id.sv_camera_other);
        mFlVedioMsg = (FrameLayout) findViewById(R.id.fl_vedio_msg);
        mLLFileTransfer = (LinearLayout) findViewById(R.id.ll_vedio_file);
        mLLMute = (LinearLayout) findViewById(R.id.ll_vedio_mute);
        mLLVoice = (LinearLayout) findViewById(R.id.ll_voice);
        mHungUp = (Button) findViewById(R.id.btn_hang_up);
        mCameraBeforeAfter = (ImageView) findViewById(R.id.iv_before_after);
        mContactsIcon = (ImageView) findViewById(R.id.iv_vedio_contact_icon);
        mContactsName = (TextView) findViewById(R.id.tv_vedio_contact_name);
        mCalling = (TextView) findViewById(R.id.tv_vedio_calling);
        mCallingTimes = (Chronometer) findViewById(R.id.tv_answer_time);
        mMsgNumTv = (TextView) findViewById(R.id.tv_vedio_msg_num);
        mTvVedioMute = (TextView) findViewById(R.id.tv_vedio_mute);
        mFlVedioMsg.setOnClickListener(this);
        mLLFileTransfer.setOnClickListener(this);
        mLLMute.setOnClickListener(this);
        mLLVoice.setOnClickListener(this);
        mCameraBeforeAfter.setOnClickListener(this);

        mHungUp.setOnClickListener(this);
        mSvMine.setOnClickListener(this);
        //whether the unread message or not
        if (mMsgNum > 0) {
            mMsgNumTv.setVisibility(View.VISIBLE);
            mMsgNumTv.setText(String.valueOf(mMsgNum));
        } else {
            mMsgNumTv.setVisibility(View.GONE);
        }
        // set the contacts information
        if (mIsInContacts) {
            mContactsIcon.setImageResource(R.drawable.e023);
            mContactsName.setText("张三");
        } else {
            mContactsIcon.setImageResource(
                        R.drawable.call_voicecalls_user_portrait);
            mContactsName.setText(mAddress);
        }
        // An answered call hides the calling header and starts the chronometer with format "%s",
        // so it shows only the elapsed time. An outgoing call keeps the header and hides the
        // controls.
        if (mIsAnswer) {
            mViewFunction.setVisibility(View.VISIBLE);
            mRLAnswer.setVisibility(View.VISIBLE);
            mViewHead.setVisibility(View.GONE);
            mCallingTimes.setFormat("%s");
            mCallingTimes.start();
        } else {
            mCalling.setText(getResources().getString(R.string.start_video_call));
            mViewFunction.setVisibility(View.GONE);
            mRLAnswer.setVisibility(View.GONE);
            mViewHead.setVisibility(View.VISIBLE);
        }
        // Fixes the remote surface's buffer at 1080 by 1920, independent of the view's on-screen
        // size.
        mSvOther.getHolder().setFixedSize(1080, 1920); 
    }

    @Override
    public void registerObserver() {
    }

    @Override
    public void onReceiverNotify(int id, Object who, int action) {
    }

    @Override
    public void onClick(View v) {

        // Branches on the clicked view's id. Ids with empty branches are registered as listeners
        // but have no effect.
        if (v.getId() == R.id.fl_vedio_msg) {

            // Passes isCreate=false together with the editor fragment's class name to the
            // inherited startMessageFragment.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCreate", false);
            startMessageFragment(MessageEditorFrament.class.getName(), bundle);
        } else if (v.getId() == R.id.ll_vedio_file) {

        } else if (v.getId() == R.id.ll_vedio_mute) {
            // The mute toggle only swaps the top drawable and the text colour. No audio state is
            // changed here.
            if (mIsClickMute) {
                mIsClickMute = false;
                mTvVedioMute.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                                                                     getResources().getDrawable(R.drawable.call_voicecalls_icon_mute_nomal),
                                                                     null, null);
                mTvVedioMute.setTextColor(getResources().getColor(R.color.vowifi_voice_name));
            } else {
                mIsClickMute = true;
                mTvVedioMute.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                                                                     getResources().getDrawable(R.drawable.call_voicecalls_icon_mute_selected),
                                                                     null, null);
                mTvVedioMute.setTextColor(getResources().getColor(R.color.function_tv_color));
            }
        } else if (v.getId() == R.id.ll_voice) {

        } else if (v.getId() == R.id.iv_before_after) {

        } else if (v.getId() == R.id.sv_camera_mine) {

        } else if (v.getId() == R.id.btn_hang_up) {
            // Stops the chronometer only in the answered case, because only that path started it.
            // Both paths then close the activity.
            if (mIsAnswer) {
                mCallingTimes.stop();
                finish();
            } else {
                finish();
            }
        }
    }

      /**
       * Builds and shows a new two-button dialog each time it is called. Either listener may be
       * null, as in the failure case from the handler.
       */
      private void setDialog(String title, DialogInterface.OnClickListener cancel,
              DialogInterface.OnClickListener sure) {
          mDialog = new AlertDialog.Builder(this);
          mDialog.setMessage(title);
          mDialog.setPositiveButton(R.string.btn_sure, sure);
          mDialog.setNegativeButton(R.string.btn_cancel, cancel);
          mDialog.create().show();
      }
}
