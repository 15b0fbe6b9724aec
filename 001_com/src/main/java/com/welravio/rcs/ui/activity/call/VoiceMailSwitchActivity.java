/*
 * Shows one checkbox for the voicemail service and keeps it in step with the server and with a
 * locally saved state. When the screen opens, initView either shows the saved state or, if none
 * was ever saved, asks CallControl to query the server. A tap on the checkbox asks CallControl to
 * switch the service, but only when the network is up and the back button has not been pressed.
 * CallControl reports back through mHandler, which sends each result code to onSuccess or onFail,
 * and both of these end in setCheckView, which sets the box, saves the state and closes the
 * progress dialog. The static flags CallControl.isQuerying and CallControl.needSave decide whether
 * a result counts as a query answer or a switch answer, and whether it is saved.
 */
package com.welravio.rcs.ui.activity.call;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.control.CallControl;
import com.obvalin.onlinehall.view.ProgressDialogF;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.PerformanceLogF;
import com.welravio.rcs.util.PerformanceLogF.StartEndEnum;

import java.util.Timer;

public class VoiceMailSwitchActivity extends BaseActivity implements
        View.OnClickListener
{

    private static final String TAG = "VoiceMail";

    private Context mContext = null;

    private CheckBox mCheckBox = null;

    /**
     * Set when the screen is left while the progress dialog is still up; mHandler then discards
     * the next message it gets and clears the flag, so one late reply is ignored.
     */
    private boolean isBack;

    long lastCallTime;

    /**
     * The state the user asked for, read from the checkbox after a tap. It is static, so it is
     * shared across instances, and setCheckView flips it back when a switch fails.
     */
    public static boolean isChecked = false;

    /**
     * Message codes for mHandler: token timeout during a switch (20), token received (21) and
     * token timeout during a state query (22).
     */
    public static final int TOKEN_TIMEOUT = 20;

    public static final int TOKEN_SUCCESS = 21;

    public static final int TOKEN_TIMEOUT_QUERY = 22;

    /**
     * Set to true by both timeout cases in mHandler and never cleared in this class.
     */
    public static boolean mTimeout = false;

    /**
     * Set by the title back button. While it is true, taps on the checkbox are ignored; onDestroy
     * resets it.
     */
    public static boolean mIsBack = false;

    public static boolean mBackToCallRecords = false;

    /**
     * When true, setCheckView unchecks the box, saves the off state and clears the query flag
     * before its normal branches run.
     */
    public static boolean mIsQuit = false;

    /**
     * Worker handles owned by CallControl. They are fetched here only so that timeouts and errors
     * can interrupt or cancel them.
     */
    private CallControl.VoiceMailSwitchThread mThread = null;

    private Thread mQueryThread = null;

    private Timer mTimer = null;

    private TextView tvTitle;

    /** The progress loading in this activity. */
    private ProgressDialogF progressBar;

    /**
     * Failure codes that onFail handles before any other check, showing the token-timeout message.
     */
    public static final int EXCEPTION_QUERYING = 23;

    public static final int EXCEPTION_SYSTEMERROR = 99;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Stored once and used for every CallControl call and every toast.
        mContext = this;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public int getContentViewId() {
        // Hides the platform action bar as a side effect of supplying the layout, because the
        // layout has its own title bar with a back button.
        ActionBar actionBar = getActionBar();  
        if(actionBar!=null){
            actionBar.hide();
        }  
        return R.layout.item_call_voicemail_switch;
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_action_bar_base_back).setOnClickListener(this);
        findViewById(R.id.voicemail_switch).setOnClickListener(this);
        findViewById(R.id.btnMenu).setVisibility(View.GONE);

        tvTitle = (TextView) findViewById(R.id.textview_action_bar_title);

        tvTitle.setText(getString(R.string.voicemail_call));

        // The dialog is shown at once. The saved-state branches below close it through
        // setCheckView, while the query branch leaves it up until mHandler gets a result.
        progressBar = new ProgressDialogF(mContext);
        progressBar.setCanceledOnTouchOutside(false);
        progressBar.setMessage("正在查询状态，请稍候...");
        progressBar.show();

        mCheckBox = (CheckBox) findViewById(R.id.voicemail_switch);
        // The saved state as text: empty means nothing was ever saved, "true" means on, and any
        // other value is treated as off.
        String tempStr = CallControl.getInstance(mContext)
                .getVoiceMailState(mContext);
        LogF.d(TAG, "    getPreferences .....  tempStr = " + tempStr
                + ", tempStr.equalsIgnoreCase() = " + tempStr.equalsIgnoreCase(""));
        if (tempStr.equalsIgnoreCase("")) // 如果用户从未修改过过选项，查询software状态
        {
            LogF.d(TAG,  "     查询开关状态。。。  tempStr = " + tempStr);
            // Runs asynchronously, and the answer arrives later as a message on mHandler.
            CallControl.getInstance(mContext).queryState(mContext, mHandler);

        } else {
            if (tempStr.equalsIgnoreCase("true")) {
                LogF.d(TAG,  "    getPreferences .....  tempStr.equalsIgnoreCase(true) = "
                        + tempStr);
                isChecked = true;
                // No query is pending, so setCheckView(true) takes its last branch, which saves
                // isChecked (true) and closes the dialog.
                setCheckView(true);
            } else {
                // Forces the query branch of setCheckView, which shows the box as off, saves only
                // if CallControl.needSave is set and clears both flags, instead of flipping
                // isChecked.
                CallControl.isQuerying = true;
                isChecked = false;
                setCheckView(false);
                LogF.d(TAG,  "    getPreferences .....  tempStr.equalsIgnoreCase(false) = "
                        + tempStr
                        + ", VoiceMailControl.isQuerying:"
                        + CallControl.isQuerying);
            }
        }

        PerformanceLogF.d(TAG, StartEndEnum.end, System.currentTimeMillis());

    }

    public void refreshLayout() {
        // Opens the private VoiceMailSetting preferences and commits an edit that has no pending
        // changes.
        SharedPreferences sp = getSharedPreferences("VoiceMailSetting", Context.MODE_PRIVATE);
        Editor editor = sp.edit();    
        editor.commit();        
    }

    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int action, Object obj, int key) {

    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset the back flag.
        mIsBack = false;
        if ((progressBar != null) && progressBar.isShowing()) {
        	// Makes mHandler discard the next reply from CallControl.
        	isBack = true;
            progressBar.dismiss();
        	// When closing while a request is in flight, false is passed so that
        	// setCheckView takes the revert branch, unless a query is pending.
        	setCheckView(false);
        }
    }

    /**
     * Created when the activity is built on the main thread, so results posted by CallControl's
     * worker threads are handled on the main looper.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) { // handle message

            // One-shot: after the screen is left mid-request, exactly one message is dropped.
            if (isBack) {
            	isBack = false;
            	
            	return;
            }

            switch (msg.what) {
                case TOKEN_SUCCESS:

                    // Important : get token success.
                    mTimer = CallControl.getInstance(mContext).getTimer();
                    if (mTimer != null) {
                        mTimer.cancel();
                    }

                    break;
                case -1:
                    LogF.d(TAG, "Handler, case -1: ");
                    onFail(-1);
                    break;

                case -2:
                    LogF.d(TAG, "Handler, case -2:，");
                    mTimer = CallControl.getInstance(mContext).getTimer();
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    onFail(-2);
                    break;

                // arg1 0 passes true to onSuccess and arg1 1 passes false; any other arg1 value
                // does nothing, and the dialog stays open.
                case 0:
                    LogF.d(TAG, "Handler, case 0:，");
                    if (msg.arg1 == 0)
                    {
                        onSuccess(true);
                    } else if (msg.arg1 == 1)
                    {
                        onSuccess(false);
                    }
                    break;
                case 6:
                    LogF.d(TAG, "Handler, case 6");
                    onFail(6);
                    break;
                case 12:
                    LogF.d(TAG, "Handler, case 12");
                    onFail(12);
                    break;
                case 13:
                    LogF.d(TAG, "Handler, case 13");
                    onFail(13);
                    break;
                case 14:
                    LogF.d(TAG, "Handler, case 14");
                    onFail(14);
                    break;

                // Shows the timeout message through onFail, then interrupts CallControl's switch
                // thread if it is still running.
                case EXCEPTION_QUERYING:
                    onFail(EXCEPTION_QUERYING);

                    mThread = CallControl.getInstance(mContext).getThread();
                    if (mThread != null) {
                        if (mThread.isAlive()) {
                            mThread.interrupt();
                        }
                    }
                    break;

                case TOKEN_TIMEOUT:
                    // Important : token not received in time
                    mTimeout = true;
                    onFail(TOKEN_TIMEOUT);

                    mThread = CallControl.getInstance(mContext).getThread();
                    if (mThread != null) {
                        if (mThread.isAlive()) {
                            mThread.interrupt();
                        }
                    }

                    break;

                case TOKEN_TIMEOUT_QUERY:

                    mTimeout = true;

                    onFail(TOKEN_TIMEOUT_QUERY);

                    mQueryThread = CallControl.getInstance(mContext)
                            .getQueryThread();
                    if (mQueryThread != null) {
                        if (mQueryThread.isAlive()) {
                            mQueryThread.interrupt();
                        }
                    }
                    break;

                default:
                    LogF.d(TAG, "无匹配结果。。。");
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_action_bar_base_back:
                PerformanceLogF.d("VoiceMail-BackButton", StartEndEnum.start,
                        System.currentTimeMillis());
            	// mIsBack blocks further switch taps while the screen is being left.
            	mBackToCallRecords = true;
                LogF.d(TAG, "onBack...RCS");
                mIsBack = true;
                
                // Closing the dialog here does not set isBack, so a reply that arrives afterwards
                // is still handled.
                if (progressBar != null && progressBar.isShowing()) {
                	progressBar.dismiss();
                }

                AndroidUtil.onTitleBackPressed(this);

                break;
            case R.id.voicemail_switch:
                if (!mIsBack) {
                    LogF.d(TAG, "voicemail_switch onclick...");
                    boolean neterror = CallControl.getInstance(mContext)
                            .isNetworkAvailable(mContext);
                    // A CheckBox toggles itself before its click listener runs, so this is the new
                    // state; tapping an unchecked box gives true.
                    isChecked = mCheckBox.isChecked();
                    Log.i(TAG, "isChecked=  " + isChecked);
                    // neterror holds the result of isNetworkAvailable, so true here means the
                    // request is sent.
                    if (neterror) {
                        progressBar.setMessage(R.string.voicemail_progressbar);
                        progressBar.show();
                        CallControl.getInstance(mContext).switchVoiceMail(this,
                                mCheckBox.isChecked(), progressBar, mHandler);
                        if (isChecked) {
                            // Starts the VoiceMail-Open or VoiceMail-Close timing entry, which
                            // onSuccess ends.
                            PerformanceLogF.d("VoiceMail-Open",
                                    StartEndEnum.start,
                                    System.currentTimeMillis());
                            LogF.d(TAG, "打开开关。。。");
                        } else {
                            PerformanceLogF.d("VoiceMail-Close",
                                    StartEndEnum.start,
                                    System.currentTimeMillis());
                            LogF.d(TAG, "关闭开关。。。");
                        }
                    } else {
                        LogF.d(TAG, "网络是否连接 ： " + neterror);
                        showToast(getResources().getString(
                                R.string.voicemail_net));
                        // No query is pending, so setCheckView(false) flips isChecked and puts the
                        // box back, undoing the tap.
                        setCheckView(false);
                    }
                }

                break;
        }

    }
    
    @Override  
    public void onBackPressed() {
    	super.onBackPressed();
    	LogF.d(TAG, "onBack...");
    	if (progressBar != null && progressBar.isShowing()) {
        	// Same handling as onDestroy: discard the next reply and let setCheckView undo the
        	// pending change.
        	isBack = true;
            progressBar.dismiss();
        	setCheckView(false);
        }
    }

    public void showToast(String str) {
    	ToastHelper.show(mContext, str);
    }

    /**
     *  Set state
     * @param isSuccess
     */
    private void setCheckView(boolean isSuccess) {
        // mIsQuit clears CallControl.isQuerying, so the code below then takes the revert branch or
        // the save branch, never the query branch.
        if (mIsQuit) {
            LogF.d(TAG, " setCheckView() .....  isSuccess = " + isSuccess);
            mCheckBox.setChecked(false);
            CallControl.getInstance(mContext).saveState(mContext, false);
            if (CallControl.isQuerying) {
                CallControl.isQuerying = false;
            }
            mIsQuit = true;
        }

        // Query result: the box shows the server's state, which is saved only if onSuccess set
        // needSave. Both flags are cleared so that the next result counts as a switch.
        if (CallControl.isQuerying) { // 查询状态
            LogF.d(TAG, " setCheckView() .....  isSuccess = " + isSuccess);
            mCheckBox.setChecked(isSuccess);
            if (CallControl.needSave) {
                CallControl.getInstance(mContext).saveState(mContext,
                        isSuccess);
            }
            CallControl.isQuerying = false;
            CallControl.needSave = false;
        } else if (!isSuccess) {
            // Failed switch: undo the tap. For example, the box was turned on and isChecked is
            // true; the switch fails, so isChecked becomes false and the box is unchecked again.
            LogF.d(TAG, " setCheckView() ,, isChecked:" + isChecked);
            isChecked = (isChecked ? false : true);
            mCheckBox.setChecked(isChecked);
        } else { // 手动操作回调，保存状态
            CallControl.getInstance(mContext)
                    .saveState(mContext, isChecked);
        }

        // Every path through this method ends by closing the dialog.
        if ((progressBar != null) && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    public void onSuccess(boolean isSuccess) {
        LogF.d(TAG, "onSuccess................., isChecked = " + isChecked
                + ", VoiceMailControl.isQuerying= " + CallControl.isQuerying);

        if (!CallControl.isQuerying) {  // 打开关闭操作
            // isChecked is the requested state, so it picks the turned-on or turned-off message;
            // setCheckView(true) then saves that state.
            if (isChecked) {
                PerformanceLogF.d("VoiceMail-Open", StartEndEnum.end,
                        System.currentTimeMillis());
                String tempStr = getResources().getString(
                        R.string.voicemail_turnon_zero);
                showToast(tempStr);
            } else {
                PerformanceLogF.d("VoiceMail-Close", StartEndEnum.end,
                        System.currentTimeMillis());
                String tempStr = getResources().getString(
                        R.string.voicemail_turnoff_zero);
                showToast(tempStr);
            }

            setCheckView(true);
        } else { // 查询操作
            // Makes the query branch of setCheckView save the state the server reported.
            CallControl.needSave = true;
            if (isSuccess) {
                setCheckView(true);
            } else {
                setCheckView(false);
            }
            CallControl.isQuerying = false;
        }

    }

    public void onFail(int errorCode) {
        LogF.d(TAG, "errorCode = " + errorCode + ", onFail ,,,,,,,,, result = "
                + "" + ", isChecked = " + isChecked + ", VoiceMailControl.isQuerying = "
                + CallControl.isQuerying);

        String tempStr;
        // These two codes are checked before the query flag, so the timeout message appears
        // whether a query or a switch was pending; setCheckView then decides how the box changes.
        if (errorCode == EXCEPTION_QUERYING
                || errorCode == EXCEPTION_SYSTEMERROR) {

            tempStr = getResources().getString(R.string.voicemail_gettoken_timeout);
            showToast(tempStr);

            setCheckView(false);

        } else if (CallControl.isQuerying) {
            // A failed query does not save anything, but the box is still shown unchecked.
            CallControl.needSave = false;
            // Code 6 is the only query failure with its own message; every other code shows the
            // network message.
            if (errorCode == 6) {
                LogF.d(TAG, "语音信箱状态检索失败");
                showToast("语音信箱状态检索失败");
                setCheckView(false);
            } else {
                LogF.d(TAG, "网络异常");
                showToast("请检查网络连接状态"); 
                setCheckView(false);
            } 
        } else if (errorCode == TOKEN_TIMEOUT || errorCode == TOKEN_TIMEOUT_QUERY) {
            tempStr = getResources().getString(R.string.voicemail_gettoken_timeout);
            showToast(tempStr);

            setCheckView(false);

        } else {
            // The requested state selects the turn-on or turn-off message set, and the error code
            // selects the string within it; for example, a failed turn-on with code 12 shows
            // voicemail_turnon_twelve.
            if (isChecked) {
                switch (errorCode) {
                    case -2:
                        tempStr = getResources().getString(
                                R.string.voicemail_turnon_one);
                        LogF.d(TAG, "token 获取失败   ");
                        break;
                    case -3:
                        tempStr = getResources().getString(
                                R.string.voicemail_turnon_one);
                        LogF.d(TAG, "token 认证失败   ");
                        break;
                    case -1:
                        tempStr = getResources().getString(
                                R.string.voicemail_turnon_one);
                        LogF.d(TAG, "失败， 服务器反馈结果为null  ");
                        break;
                    case 12:
                        tempStr = getResources().getString(
                                R.string.voicemail_turnon_twelve);
                        break;
                    case 13:
                        tempStr = getResources().getString(
                                R.string.voicemail_turnon_thirteen);
                        break;
                    case 14:
                        tempStr = getResources().getString(
                                R.string.voicemail_turnon_fourteen);
                        break;
                    default:
                        tempStr = getResources().getString(
                                R.string.voicemail_turnon_zero);
                }
                LogF.d(TAG, "tempStr = " + tempStr);
                showToast(tempStr);
            } else {
                switch (errorCode) {
                    case -2:
                        LogF.d(TAG,  "token 获取失败   ");
                        tempStr = getResources().getString(
                                R.string.voicemail_turnon_one);
                        break;
                    case -1:
                        LogF.d(TAG,  "失败， 服务器反馈结果为null  ");
                        tempStr = getResources().getString(
                                R.string.voicemail_turnoff_one);
                        break;
                    case 12:
                        tempStr = getResources().getString(
                                R.string.voicemail_turnoff_twelve);
                        break;
                    case 13:
                        tempStr = getResources().getString(
                                R.string.voicemail_turnoff_thirteen);
                        break;
                    default:
                        tempStr = getResources().getString(
                                R.string.voicemail_turnoff_one);
                }
                LogF.d(TAG, "tempStr = " + tempStr);
                showToast(tempStr);
            }

            // Every switch failure that reaches this point ends by undoing the tap through the
            // revert branch.
            setCheckView(false);

        }
    }

}
