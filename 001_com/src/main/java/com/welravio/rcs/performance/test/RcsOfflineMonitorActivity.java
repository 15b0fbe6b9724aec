/*
 * Shows the phone's line number, the login account and online status, and during a test counts
 * elapsed seconds and login drops. A Runnable posted every second on the main-thread Handler
 * increments timerCount and sends UPDATETIMETASK, which the Handler renders as text. Status
 * changes arrive in onReceiverNotify once onCreate registers with ObserverRegistry. A drop to
 * offline during a test raises offlineNumber and writes a log line. The start/stop button switches
 * on its own label, and onDestroy must unregister and cancel the timer.
 */
package com.welravio.rcs.performance.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.ui.logic.common.ReceiverNotifyListener;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.io.File;
import java.text.SimpleDateFormat;

public class RcsOfflineMonitorActivity extends Activity implements View.OnClickListener,ReceiverNotifyListener {

    /**
     * Message code sent by runnable each tick; onDestroy also purges queued ones by this code.
     */
    private static final int UPDATETIMETASK = 10;
    
    private ImageView backIv;
    private TextView nickTextView;
    private TextView phoneTextView;
    private TextView rcsAccountTextView;
    private TextView startTimeTextView;
    private TextView monitorTimeTextView;
    private TextView onlineStatusTextView;
    private TextView offlineNumberTextView;
    private Button monitorButton;
    private RelativeLayout offlineInfoLayout;
    
    private int offlineNumber = 0;
    private int timerCount = 0;
    /**
     * Set only between setStartMonitor and setStopMonitor; onReceiverNotify counts and logs drops
     * only while it is true.
     */
    private boolean isMonitor = false;
    private static String OFFLINE = "离线";
    private static String ONLINE = "在线";
    /**
     * These labels double as the monitor state: onClick compares the button text against them.
     */
    private static String STARTMONITOR = "开始测试";
    private static String STOPMONITOR = "停止测试";
    
    private String TAG = RcsOfflineMonitorActivity.class.getSimpleName();
    
    /**
     * Built with the activity on the main thread, so dispatchMessage runs there and may update
     * views before passing the message on.
     */
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            case UPDATETIMETASK:
                // Branch order matters: under 60 shows seconds only, 3600 and up splits into
                // hours, minutes and seconds (3725 gives 1 时 2 分 5 秒, since 3725%3600 is 125,
                // 125/60 is 2, 125%60 is 5), and the rest gives minutes and seconds (125 gives 2 分
                // 5 秒).
                if (timerCount < 60) {
                    monitorTimeTextView.setText(timerCount +" 秒");
                }else if (timerCount >= 3600) {
                    monitorTimeTextView.setText((timerCount/3600) +" 时 "+(timerCount%3600/60) +" 分 "+(timerCount%3600%60) +" 秒");
                }else if(timerCount >= 60){
                    monitorTimeTextView.setText((timerCount/60) +" 分 "+(timerCount%60) +" 秒");
                }
                break;

            default:
                break;
            }
            super.dispatchMessage(msg);
        };
        
    };
    
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rcs_offline_monitor_main);
    initView();
    ObserverRegistry.getInstance().addObserver(LogicEventCodes.LOGIN_STATUS_CHANGED, this);
}

/**
 * Logs several TelephonyManager identifiers but shows only the line number; onResume calls it each
 * time the screen returns.
 */
private void getPhoneNumber() {
   TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
   String deviceid = tm.getDeviceId();//获取智能设备唯一编号
   String phone = tm.getLine1Number();//获取本机号码
   String imei = tm.getSimSerialNumber();//获取SIM卡的序列号
   String imsi = tm.getSubscriberId();//获取SIM卡ID
   
   LogF.eSecureLog(TAG, "deviceid: "+deviceid+" phone: "+phone+" simS: "+imei+" userId: "+imsi);
   phoneTextView.setText(phone);
}


/**
 * Each run adds one second, asks handler to redraw, then reposts itself after 1000 ms, so the
 * chain runs until removeCallbacks; with the first post also delayed 1000 ms, the first value
 * shown is 1 秒.
 */
Runnable runnable = new Runnable() {
    public void run() {
        timerCount++;
        Message message = handler.obtainMessage();
        message.what = UPDATETIMETASK;
        handler.sendMessage(message);
        handler.postDelayed(this, 1000);
    }
};


private void initView() {
    backIv = (ImageView) findViewById(R.id.back_iv);
    backIv.setOnClickListener(this);
    nickTextView = (TextView)findViewById(R.id.offline_nick_title_content_tv);
    monitorButton = (Button)findViewById(R.id.monitor_button);
    monitorButton.setOnClickListener(this);
    phoneTextView = (TextView)findViewById(R.id.offline_phone_title_content_tv);
    rcsAccountTextView = (TextView)findViewById(R.id.offline_rcs_account_title_content_tv);
    startTimeTextView = (TextView)findViewById(R.id.offline_start_time_title_content_tv);
    monitorTimeTextView = (TextView)findViewById(R.id.offline_monitor_time_title_content_tv);
    offlineNumberTextView = (TextView)findViewById(R.id.offline_number_title_content_tv);
    onlineStatusTextView = (TextView)findViewById(R.id.online_status_title_content_tv);
    offlineInfoLayout = (RelativeLayout)findViewById(R.id.offline_info_layout);
    
}

@Override
protected void onResume() {
    super.onResume();
    YoushuUtil.onResumeVersionNew(this);
    LogF.d(TAG, "---onResume---");
    getPhoneNumber();
    // Syncs the views with UILoginLogic's current state, since onReceiverNotify reports only
    // changes; if none of the three checks holds, both views keep their previous text.
    if (UILoginLogic.isLogined())
    {
        String loginUserName = UILoginLogic.getLoginUserName();
        String userName = formatUserName(loginUserName);
        rcsAccountTextView.setText(userName);
        onlineStatusTextView.setText(ONLINE);
    }
    else if (UILoginLogic.isLoging())
    {
        onlineStatusTextView.setText("登陆中");
        rcsAccountTextView.setText("");
    }
    else if (UILoginLogic.isIdle())
    {
        onlineStatusTextView.setText(OFFLINE);
        rcsAccountTextView.setText("");
    }
    
}

@Override
protected void onPause() {
    super.onPause();
    YoushuUtil.onPauseVersionNew(this);
    LogF.d(TAG, "---onPause---");
}

@Override
protected void onStop() {
    super.onStop();
    LogF.d(TAG, "---onStop---");
}

@Override
protected void onStart() {
    super.onStart();
    LogF.d(TAG, "---onStart---");
}

@Override
protected void onRestart() {
    super.onRestart();
    LogF.d(TAG, "---onRestart---");
}


/**
 * Strips spaces and dashes, then a leading +86, 086 or 0086, or a bare 86 only when more than 11
 * characters remain. Example: "+86 12-345" becomes "+8612345", then "12345". Null or
 * two-character-or-shorter input returns unchanged, since the length check runs before stripping.
 */
public String formatUserName(String yhm)
{
    if (yhm != null && yhm.length() > 2)
    {
        yhm = yhm.replace(" ", "");
        yhm = yhm.replace("-", "");
        if (yhm.startsWith("+86") || yhm.startsWith("086"))
        {
            yhm = yhm.substring(3);
        }
        else if (yhm.startsWith("0086"))
        {
            yhm = yhm.substring(4);
        }
        else if (yhm.length() > 11)
        {
            if (yhm.startsWith("86"))
            {
                yhm = yhm.substring(2);
            }
        }
    }

    return yhm;
}
public void registerObserver()
{

}

/**
 * data is unboxed to a status int; 2, 1 and 0 set the same texts as the logged-in, logging-in and
 * idle branches of onResume, and other values are ignored.
 */
public void onReceiverNotify(int what, Object data, int errorcode)
{
    Log.d(TAG, data + " onReceiverNotify " + errorcode);
    int res = (Integer)data;
    if (what == LogicEventCodes.LOGIN_STATUS_CHANGED)
    {
            switch (res)
            {
                case 2: // 登录成功
                    onlineStatusTextView.setText(ONLINE);
                    String loginUserName = UILoginLogic.getLoginUserName();
                    String userName = formatUserName(loginUserName);
                    rcsAccountTextView.setText(userName);
                    break;
                case 1: // 登录中
                    onlineStatusTextView.setText("登陆中");
                    rcsAccountTextView.setText("");
                    break;
                case 0: // 离线
                    onlineStatusTextView.setText(OFFLINE);
                    rcsAccountTextView.setText("");
                    long currentTimeMillis = System.currentTimeMillis();
                    final File log_folder = Environment.getExternalStoragePublicDirectory
                    		("RCS/log/performance/monitor/offlineMonitor");
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                    String format = sf.format(currentTimeMillis);
                    String stringBuffer;
                    // Outside a test a drop only changes the status text; during one, the view and
                    // the line written to the offline file share the incremented count, so the
                    // third drop writes 第---3---次掉线 plus a millisecond timestamp.
                    if (isMonitor) {
                        offlineNumber++;
                        stringBuffer ="第---"+offlineNumber +"---次掉线";
                        offlineNumberTextView.setText(""+offlineNumber);
                        stringBuffer = stringBuffer +">>>>>>>>>"+format;
                        FileWriterUtil.writeToFile(new File(log_folder, "offline"), stringBuffer, true);
                    }
                    break;
                default:
                    break;
            }
    }
}


@Override
protected void onDestroy() {
    // Undoes onCreate's registration and stops the timer chain and any queued tick, so no callback
    // touches views after the activity is gone.
    ObserverRegistry.getInstance().removeObserver(LogicEventCodes.LOGIN_STATUS_CHANGED, this);
    handler.removeCallbacks(runnable);
    handler.removeMessages(UPDATETIMETASK);
    super.onDestroy();
}


@Override
public void onClick(View v) {
    if (v.getId() == R.id.monitor_button) {
        
        // The label is the only start/stop state read here; a label matching neither constant
        // makes the click do nothing.
        if (monitorButton.getText().equals(STARTMONITOR)) {
            setStartMonitor();
        }else if (monitorButton.getText().equals(STOPMONITOR)) {
            setStopMonitor();
        }
       
    }else if (v.getId() == R.id.back_iv) {
        finish();
    }
    
}


/**
 * Cancels the next tick and resets both counters and their views; the time view shows a bare "0",
 * not the handler's 秒 format.
 */
private void setStopMonitor() {
    handler.removeCallbacks(runnable);
    timerCount = 0;
    monitorTimeTextView.setText(""+timerCount);
    offlineNumber = 0;
    offlineNumberTextView.setText(""+offlineNumber);
    startTimeTextView.setText("");
    monitorButton.setText(STARTMONITOR);
    isMonitor = false;
}


/**
 * The first tick waits one second so timerCount 1 matches one elapsed second.
 */
private void setStartMonitor() {
    handler.postDelayed(runnable, 1000);
    long currentTimeMillis = System.currentTimeMillis();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String format = dateFormat.format(currentTimeMillis);
    startTimeTextView.setText(format);
    monitorButton.setText(STOPMONITOR);
    isMonitor = true;
}



}
