/*
 * Runs a message-sending load test against one account and shows live results. The start button
 * reads the interval and count labels, then a Runnable posted on the activity's Handler fires once
 * per interval, counts a tick and queues a PERFORMANCE message that the Handler turns into a text,
 * image, audio or video send through MessageSender. Results arrive as two broadcasts, one per
 * client-side send and one per server return. The receiver tallies successes and failures, matches
 * returns to send times by id to keep a running average delay, writes a log entry through
 * FileWriterUtil and refreshes the labels. Stopping, or leaving the screen, drops pending
 * callbacks and resets the tallies and labels to zero.
 */
package com.welravio.rcs.performance.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.YoushuUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 性能测试界面-公众号
 */
public class ObleNixMessageActivity extends Activity
        implements View.OnClickListener {

    private TextView msgTypeCotentTv;//消息类型
    private TextView msgTestCountTv;//测试次数
    private TextView msgTestIntervalTv;//测试间隔
    private TextView msgSendedCountTv;//消息发送总量
    private RelativeLayout msgTestCountRelativeLayout;//测试次数布局
    private RelativeLayout msgTestIntervalRelativeLayout;//测试间隔布局
    private RelativeLayout msgTypeRelativeLayout;//消息类型布局
    private RelativeLayout rcsAccountRelativeLayout;//认证地址布局
    private TextView obleNixAddress;//Rcs认证账号（公众号地址）
    private TextView msgClientSuccSendedCount;//已发送成功数量
    private TextView msgClientFailSendedCount;//已发送失败数量
    private TextView msgServerSuccReturnCount;//服务器返回成功数量
    private TextView msgServerFailReturnCount;//服务器返回失败数量
    private Button monitorButton;

    /**
     * The button's label doubles as the run state: onClick starts a run when it reads STARTMONITOR
     * and stops one when it reads STOPMONITOR.
     */
    private static String STARTMONITOR = "开始测试";
    private static String STOPMONITOR = "停止测试";

    private TextView msgClientSuccSendedRate;//消息发送的成功率
    private TextView msgServerSuccReturnRate;//服务器返回的成功率

    private ImageView backIv;//返回按钮
    private EditText mSendText;//编写内容框

    private SharedPreferences sp;
    /**
     * Holds the local path, thumbnail path and size of the image, audio and video files that the
     * media sends read; an empty path blocks that kind of send.
     */
    private SharedPreferences performanceDateSp;
    private TextView textViewAverageDelay;//平均时延

    /**
     * Index into items, handed to the type dialog's adapter so the current choice is marked each
     * time the dialog reopens.
     */
    private int mCurrentPosition = 0;//消息类型选中位置
    /**
     * The handler picks the kind of send by comparing the type label's text with these strings, so
     * a label equal to none of them sends nothing.
     */
    private String[] items = new String[]{"文本消息", "图片消息", "语音消息", "视频消息"};

    private static final int REQUEST_CODE_FOR_CREATE_GROUP = 100;
    private static final int UPDATEUI = 104;
    /**
     * Message.what for one send tick; posted runnables reach the handler with what 0, so they skip
     * the switch.
     */
    private static final int PERFORMANCE = 105;

    /**
     * Set on each tick and used to stamp the default text body.
     */
    private long currentTime;//当前时间
    /**
     * Body of the latest message: set by the handler for text sends, overwritten by each
     * client-send broadcast, and written into both kinds of log entry.
     */
    private String msgCurrentSendedContentTv;

    private BroadcastReceiver receiver;


    /**
     * Tallies kept by the broadcast receiver; initDate zeroes all of them when a run stops.
     */
    private int clientSendedSuccCount = 0;//客户端发送成功的消息数量
    private int clientSendedFailCount;      //客户端发送失败的消息数量
    private int clientSendedCount = 0;//客户端发送的次数
    private int serverReturnCount = 0;//服务器返回的次数
    private int serverReturnSuccCount = 0;//服务器返回成功的次数
    private int serverReturnFailCount;      //服务器返回失败的次数


    /**
     * Seconds between ticks, multiplied by 1000 for postDelayed.
     */
    private int msgPerformanceInterval = 0;//发送间隔时间
    private int msgperformanceCount = 0;//总的发消息测试数
    /**
     * Ticks run so far; incremented before each send and used as the denominator of both success
     * rates.
     */
    private int msgExecuteCount = 0;//发送时的累计
    private String msgRcsAccount = "";

    private String TAG = RcsTwoPersonMessageActivity.class.getSimpleName();
    public static final String performanceForGroupSpName = "perSp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rcs_public_account_msg_main);
        initView();

        // The receiver stays registered until onDestroy, so broadcasts that arrive after onStop
        // still change the tallies.
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("performanceTestForClientSendAction");
        filter.addAction("performanceTestForServerReturnAction");
        registerReceiver(receiver, filter);

        sp = getSharedPreferences(performanceForGroupSpName, MODE_PRIVATE);
        // perDateName holds the media file details described at performanceDateSp.
        performanceDateSp = getSharedPreferences("perDateName", MODE_PRIVATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YoushuUtil.onResumeVersionNew(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YoushuUtil.onPauseVersionNew(this);
    }

    @Override
    protected void onDestroy() {

        // Pairs with the registration in onCreate; leaving it out would leak the receiver when the
        // activity is destroyed.
        unregisterReceiver(receiver);
        receiver = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds every label and row, and routes clicks on the back icon, the start button and the four
     * setting rows to onClick.
     */
    private void initView() {
        backIv = (ImageView) findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        msgTestCountTv = (TextView) findViewById(R.id.msg_test_count_content_tv);
        msgTestIntervalTv = (TextView) findViewById(R.id.msg_test_interval_content_tv);
        msgTypeCotentTv = (TextView) findViewById(R.id.msg_type_content_tv);
        obleNixAddress = (TextView) findViewById(R.id.rcs_account_content_tv);
        // Default account used to send; it is shown in the label, and edits made through the
        // account dialog are read back into this field when a test starts.
        msgRcsAccount = "100000000000000000@account.example";//默认公众号
        obleNixAddress.setText(msgRcsAccount);
        mSendText = (EditText) findViewById(R.id.edittext_send_text);
        msgSendedCountTv = (TextView) findViewById(R.id.msg_sended_count_content_tv);
        msgClientSuccSendedCount = (TextView) findViewById(R.id.client_send_successful_count_content_tv);
        msgClientSuccSendedRate = (TextView) findViewById(R.id.client_send_successful_rate_content_tv);
        msgClientFailSendedCount = (TextView) findViewById(R.id.client_send_fail_count_content_tv);
        msgServerSuccReturnCount = (TextView) findViewById(R.id.server_respond_successful_count_content_tv);
        msgServerFailReturnCount = (TextView) findViewById(R.id.server_respond_fail_count_content_tv);
        msgServerSuccReturnRate = (TextView) findViewById(R.id.server_respond_successful_rate_content_tv);
        textViewAverageDelay = (TextView) findViewById(R.id.textview_message_send_average_delay);
        monitorButton = (Button) findViewById(R.id.monitor_button);
        monitorButton.setOnClickListener(this);

        msgTypeRelativeLayout = (RelativeLayout) findViewById(R.id.msg_type_layout);
        msgTypeRelativeLayout.setOnClickListener(this);
        rcsAccountRelativeLayout = (RelativeLayout) findViewById(R.id.rcs_account_layout);
        rcsAccountRelativeLayout.setOnClickListener(this);
        msgTestCountRelativeLayout = (RelativeLayout) findViewById(R.id.msg_test_count_layout);
        msgTestCountRelativeLayout.setOnClickListener(this);
        msgTestIntervalRelativeLayout = (RelativeLayout) findViewById(R.id.msg_test_interval_layout);
        msgTestIntervalRelativeLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // Each setting row opens a dialog that writes straight into that row's label. Interval,
        // count and account are read only when a run starts, so editing them mid-run has no effect
        // until the next start, while the type label is read on every tick.
        if (v.getId() == R.id.msg_type_layout) {
            createMsgTypeDialog();
        } else if (v.getId() == R.id.rcs_account_layout) {
            createEditorDialog(obleNixAddress);
        } else if (v.getId() == R.id.msg_test_count_layout) {
            createEditorDialog(msgTestCountTv);//发消息总数
        } else if (v.getId() == R.id.msg_test_interval_layout) {
            createEditorDialog(msgTestIntervalTv);
        } else if (v.getId() == R.id.monitor_button) {
            if (monitorButton.getText().equals(STARTMONITOR)) {
                setStartMonitor();
            } else if (monitorButton.getText().equals(STOPMONITOR)) {
                setStopMonitor();
            }
        } else if (v.getId() == R.id.back_iv) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        // Leaving the screen ends the run and zeroes the results, so a test only runs while the
        // activity is in the foreground.
        setStopMonitor();
        super.onStop();
    }

    private void setStopMonitor() {
        // initDate already removes the runnable; removeCallbacksAndMessages(null) also drops any
        // queued PERFORMANCE message not yet handled.
        initDate();
        handler.removeCallbacksAndMessages(null);
        monitorButton.setText(STARTMONITOR);
    }

    private void setStartMonitor() {
        msgTypeCotentTv.getText().toString();//消息类型

        // Both fields must hold integers; empty or non-numeric text shows a toast and the test
        // does not start. The cancel button of the edit dialog writes "0", which allows a zero
        // interval.
        try {
            // Integer.valueOf accepts a sign, so a negative interval parses, and postDelayed
            // treats a negative delay as zero.
            msgPerformanceInterval = Integer.valueOf(msgTestIntervalTv.getText().toString().trim());//发送间隔，秒数
            msgperformanceCount = Integer.valueOf(msgTestCountTv.getText().toString().trim());//发送总数
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入数字", Toast.LENGTH_SHORT).show();
            return;
        }
        // The account is captured once per start, so later edits only apply at the next start.
        msgRcsAccount = obleNixAddress.getText().toString().trim();

        // Only the first tick is scheduled here; the runnable reposts itself. With interval 2 and
        // count 3, ticks fire at about 2, 4 and 6 seconds.
        if (UILoginLogic.isLogined()) {
            handler.postDelayed(runnable, msgPerformanceInterval * 1000);
            monitorButton.setText(STOPMONITOR);
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    private void createMsgTypeDialog() {
        // Single-choice dialog over items; picking a row records the index, sets the type label
        // and closes it. Back closes it without changing the choice, and touches outside are
        // ignored.
        final Dialog dialog = new Dialog(this, R.style.NoneTitleDialogFORSELF);
        dialog.setContentView(R.layout.rcs_msg_type_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A repeat count of 0 reacts to the first back event only, not to auto-repeats;
                // other keys return false so the dialog handles them as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    return true;
                } else {
                    return false;
                }

            }
        });

        ListView listView = (ListView) dialog.findViewById(R.id.dialog_listview_content);
        // Starts from mCurrentPosition so the current type is shown with the hover icon.
        final MySingleAdapter adapter = new MySingleAdapter(this, items, mCurrentPosition);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // mCurrentPosition keeps the choice for the next time the dialog opens.
                adapter.mCurrentIndex = position;
                adapter.notifyDataSetChanged();
                mCurrentPosition = position;

                msgTypeCotentTv.setText(ObleNixMessageActivity.this.items[position]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Shared editor for the account, count and interval labels; its result goes straight into the
     * TextView passed in.
     */
    private void createEditorDialog(final TextView tv) {
        final Dialog dialog = new Dialog(this, R.style.NoneTitleDialogFORSELF);
        dialog.setContentView(R.layout.rcs_msg_editor_common);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    return true;
                } else {
                    return false;
                }

            }
        });

        final EditText editText = (EditText) dialog.findViewById(R.id.editor_tv);
        TextView cancelTextView = (TextView) dialog.findViewById(R.id.dialog_button_cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel writes "0" whichever label opened the dialog, including the account
                // label, which makes the account "0" at the next start.
                tv.setText("0");//取消时置为0
                dialog.dismiss();
            }
        });
        TextView okTextView = (TextView) dialog.findViewById(R.id.dialog_button_ok);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK with an empty box keeps the old value; any other text is accepted here and
                // only checked as a number when a run starts.
                if (!TextUtils.isEmpty(editText.getText())) {
                    tv.setText(editText.getText().toString());//写入输入的值
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reads the image details saved under perDateName and sends them to the account with a "sip:"
     * prefix, while text sends in the handler use the bare account.
     */
    private void performanceSendImage() {
        String imageLocalPath = performanceDateSp.getString("imageLocalPath", "");
        String imageMicroThumbPath = performanceDateSp.getString("imageMicroThumbPath", "");
        long imageSize = performanceDateSp.getLong("imageSize", 0);
        // When no path is saved the tick still counts in msgExecuteCount but nothing is sent,
        // which lowers both success rates.
        if (!TextUtils.isEmpty(imageLocalPath)) {
            String string = "sip:" + msgRcsAccount;
            MessageSender.sendImage(string, imageLocalPath,
                    imageMicroThumbPath, imageSize);
        } else {
            Toast.makeText(this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as the image send, but only the path and size are passed on.
     */
    protected void performanceSendAudio() {
        String audioLocalPath = performanceDateSp.getString("audioLocalPath", "");
        String audioMicroThumbPath = performanceDateSp.getString("audioMicroThumbPath", "");
        long audioSize = performanceDateSp.getLong("audioSize", 0);
        if (!TextUtils.isEmpty(audioLocalPath)) {
            String string = "sip:" + msgRcsAccount;
            MessageSender.sendAudio(string, audioLocalPath, audioSize);
        } else {
            Toast.makeText(this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as the image send, passing path, thumbnail path and size.
     */
    protected void performanceSendVideo() {
        String videoLocalPath = performanceDateSp.getString("videoLocalPath", "");
        String videoMicroThumbPath = performanceDateSp.getString("videoMicroThumbPath", "");
        long videoSize = performanceDateSp.getLong("videoSize", 0);
        if (!TextUtils.isEmpty(videoLocalPath)) {
            String string = "sip:" + msgRcsAccount;
            MessageSender.sendVideo(string, videoLocalPath,
                    videoMicroThumbPath, videoSize);
        } else {
            Toast.makeText(this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Zeroes the tallies, the tick count and the average delay, and writes "0" into each result
     * label; the rate labels show "0" without a percent sign until a broadcast recomputes them.
     */
    private void initDate() {
        handler.removeCallbacks(runnable);//移除待执行的runnable

        clientSendedCount = 0;
        clientSendedSuccCount = 0;//客户端发送成功的消息数量
        clientSendedFailCount = 0;

        serverReturnCount = 0;
        serverReturnSuccCount = 0;
        serverReturnFailCount = 0;      //服务器返回失败的次数

        msgExecuteCount = 0;

        averageDelayTime = 0.0f;
        msgSendedCountTv.setText("0");
        msgClientSuccSendedCount.setText("0");
        msgClientFailSendedCount.setText("0");
        msgClientSuccSendedRate.setText("0"); //发送成功率
        msgServerFailReturnCount.setText("0");
        msgServerSuccReturnCount.setText("0");
        msgServerSuccReturnRate.setText("0");
        textViewAverageDelay.setText("0");//平均时延
    }


    /**
     * Built during activity construction on the main thread, so it runs on the main looper and may
     * touch views.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case PERFORMANCE:
                    currentTime = System.currentTimeMillis();
                    String sendTime = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss:SSS").format(currentTime);
                    if (UILoginLogic.isLogined()) {
                        // Shows the tick number the runnable set just before queuing this message.
                        msgSendedCountTv.setText(msgExecuteCount + "");
                        // Returning here skips super.dispatchMessage, which has nothing to run for
                        // a PERFORMANCE message since it carries no callback.
                        if (TextUtils.isEmpty(msgRcsAccount)) {
                            Toast.makeText(ObleNixMessageActivity.this, "请先获取公众号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The type is read from the label on every tick, so changing it mid-run
                        // switches the kind of message sent.
                        if (msgTypeCotentTv.getText().toString().equals(items[0])) {
                            if (TextUtils.isEmpty(mSendText.getText())) {
                                // Default body combines a fixed prefix, the tick number and the
                                // send time to the millisecond, so each default body is distinct.
                                msgCurrentSendedContentTv = "公众平台消息测试: " + msgExecuteCount + " >>" + sendTime;
                            } else {
                                msgCurrentSendedContentTv = mSendText.getText().toString();
                            }
                            // Text goes to the bare account, and the same string is passed as both
                            // text arguments.
                            MessageSender.sendText(msgRcsAccount, msgCurrentSendedContentTv, msgCurrentSendedContentTv);
                        } else if (msgTypeCotentTv.getText().toString().equals(items[1])) {
                            performanceSendImage();
                        } else if (msgTypeCotentTv.getText().toString().equals(items[2])) {
                            performanceSendAudio();
                        } else if (msgTypeCotentTv.getText().toString().equals(items[3])) {
                            performanceSendVideo();
                        }
                    } else {
                        Toast.makeText(ObleNixMessageActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.dispatchMessage(msg);
        }


    };

    /**
     * Registered without a scheduler Handler, so onReceive runs on the main thread and can update
     * views directly.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            long useTime = 0;

            // Server-return branch: times the reply against its stored send time, updates the
            // average, counts success or failure and logs one entry.
            if (intent.getAction().equals("performanceTestForServerReturnAction")) {
                serverReturnCount += 1;

                // An id of 0 or less, including a missing extra, skips timing, tallies and
                // logging; only serverReturnCount moves.
                int performanceId = intent.getIntExtra("performanceId", 0);
                long serverReturnTime = intent.getLongExtra("serverReturnTime", 0);
                boolean currentIsSuccessful = intent.getBooleanExtra("currentIsSuccessful", false);
                // A missing imdnMsgId is logged as an empty string.
                String imdnMsgId = intent.getStringExtra("imdnMsgId") == null ? "" : intent.getStringExtra("imdnMsgId");
                if (performanceId > 0) {
                    if (msgIdToSendTime.containsKey(performanceId)) {
                        // remove both reads and clears the send time, so a second return for the
                        // same id is not timed again and useTime stays 0 for it.
                        useTime = serverReturnTime - msgIdToSendTime.remove(performanceId);
                        // Running mean over n = successes + failures counted so far, which are
                        // only bumped below: with an average of 100 ms after 2 returns and a new
                        // delay of 160 ms, (100 * 2 + 160) / 3 = 120 ms.
                        averageDelayTime = (averageDelayTime * (serverReturnSuccCount + serverReturnFailCount) + useTime) / (serverReturnSuccCount + serverReturnFailCount + 1f);
                    }


                    String serverReturnResult;
                    if (currentIsSuccessful) {
                        serverReturnSuccCount += 1;
                        serverReturnResult = "客户端发送消息：发送成功------服务器返回成功次数: "
                                + serverReturnSuccCount + "------服务器返回失败次数: " + serverReturnFailCount + "\n"
                                + "------服务端响应时的时间点: " + formatData(serverReturnTime);
                    } else {
                        serverReturnFailCount += 1;
                        serverReturnResult = "客户端发送消息：发送失败------服务器返回失败次数: " + serverReturnFailCount + "\n"
                                + "------服务端响应时的时间点: " + formatData(serverReturnTime);
                    }
                    StringBuilder serverReturnContent = new StringBuilder();
                    serverReturnContent.append("返回消息,类型: ").append(msgTypeCotentTv.getText().toString()).append("\n")
                            .append("(入库id)>>>").append(performanceId).append("\n")
                            .append("消息延迟时间为:").append(useTime).append("ms,")
                            .append("平均延时为:").append(averageDelayTime).append("ms").append("\n")
                            .append("--消息唯一标示id:").append(imdnMsgId).append("\n")
                            .append("消息内容: ").append(msgCurrentSendedContentTv).append("\n")
                            .append("总次数: ").append(msgperformanceCount).append("\n");
                    // Each timed return yields one log entry ending in a blank line.
                    FileWriterUtil.write(serverReturnContent.toString() + serverReturnResult + "\n\n");

                }


            } else if (intent.getAction().equals("performanceTestForClientSendAction")) {

                // Client-send branch: clientSendedCount counts every such broadcast, whatever its
                // id.
                clientSendedCount += 1;
                // Replaces the body with the one carried by the broadcast, which is what the log
                // entries show.
                msgCurrentSendedContentTv = intent.getStringExtra("currentPerMsgBody");
                int performanceId = intent.getIntExtra("performanceId", 0);

                String imdnMsgId = intent.getStringExtra("imdnMsgId") == null ? "" : intent.getStringExtra("imdnMsgId");

                // Missing times default to 0, which formatData renders as an empty string.
                long clientSendBeforeTime = intent.getLongExtra("clientSendBeforeTime", 0);
                long clientSendAfterTime = intent.getLongExtra("clientSendAfterTime", 0);
                boolean currentIsSuccessful1 = intent.getBooleanExtra("currentIsSuccessful", false);

                String clientSendResult;
                if (currentIsSuccessful1) {
                    clientSendedSuccCount += 1;

                    clientSendResult = "客户端开始发送消息：客户端发送成功次数: " + clientSendedSuccCount + ">>>>>>客户端发送失败次数: "
                            + clientSendedFailCount + "\n>>>>>>客户端发送前时间点: " + formatData(clientSendBeforeTime) + ">>>>>>客户端发送后时间点: " +
                            formatData(clientSendAfterTime) + "\n>>>>>>客户端发送耗时: " + (clientSendAfterTime - clientSendBeforeTime) + "ms";
                } else {
                    clientSendedFailCount += 1;
                    clientSendResult = "客户端开始发送消息：客户端发送成功次数: " + clientSendedSuccCount + ">>>>>>客户端发送失败次数: "
                            + clientSendedFailCount + "\n>>>>>>客户端发送前时间点: " + formatData(clientSendBeforeTime) + ">>>>>>客户端发送后时间点: " +
                            formatData(clientSendAfterTime) + "\n>>>>>>客户端发送耗时: " + (clientSendAfterTime - clientSendBeforeTime) + "ms";

                }
                if (performanceId > 0) {
                    // Stores the pre-send time so the matching server return can compute its
                    // delay; ids of 0 or less are never timed.
                    msgIdToSendTime.put(performanceId, clientSendBeforeTime);
                    StringBuilder clientContent = new StringBuilder();
                    clientContent.append("发送消息,类型: ").append(msgTypeCotentTv.getText().toString()).append("\n")
                            .append("(入库id)>>>").append(performanceId).append("--消息唯一标示id>>>").append(imdnMsgId).append("\n")
                            .append(">>>>>>内容: ").append(msgCurrentSendedContentTv).append("\n")
                            .append("总次数: ").append(msgperformanceCount).append("\n");

                    FileWriterUtil.write(clientContent.toString() + clientSendResult + "\n\n");

                }
            }
            // Rates divide by ticks run, not broadcasts received, with integer division: 7
            // successes after 9 ticks gives 700 / 9 = 77%. The zero check skips the update right
            // after a reset, avoiding division by zero.
            if (msgExecuteCount != 0) {
                int clientRate = clientSendedSuccCount * 100 / msgExecuteCount;
                msgClientSuccSendedRate.setText(clientRate + "%");
            }
            msgClientSuccSendedCount.setText(clientSendedSuccCount + "");
            msgClientFailSendedCount.setText(clientSendedFailCount + "");


            if (msgExecuteCount != 0) {
                int serverRate = serverReturnSuccCount * 100 / msgExecuteCount;
                msgServerSuccReturnRate.setText(serverRate + "%");
            }
            msgServerSuccReturnCount.setText(serverReturnSuccCount + "");
            msgServerFailReturnCount.setText(serverReturnFailCount + "");
            // Average delay in ms, shown as a float.
            textViewAverageDelay.setText(averageDelayTime + "ms");
        }

    }


    /**
     * Single-choice list adapter: each row shows a title and an icon whose background marks the
     * row at mCurrentIndex.
     */
    public class MySingleAdapter extends BaseAdapter {
        private Context context;
        public CharSequence[] mItems;
        private int mCurrentIndex;

        public MySingleAdapter(Context context, CharSequence[] items,
                               int currentIndex) {
            this.context = context;
            this.mItems = items;
            this.mCurrentIndex = currentIndex;
        }

        @Override
        public int getCount() {
            return mItems.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the item; the click listener reads items by
            // position directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder itemViewHolder;
            // Holder pattern: views are looked up once per inflated row and reused later through
            // the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.rcs_msg_type_item, null);
                itemViewHolder = new ItemViewHolder();
                itemViewHolder.titleText = (TextView) convertView
                        .findViewById(R.id.msg_type_title_tv);
                itemViewHolder.iconImage = (ImageView) convertView
                        .findViewById(R.id.msg_type_image);
                convertView.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) convertView.getTag();
            }
            itemViewHolder.titleText.setText(mItems[position]);

            // Every row sets its icon in both cases, so a recycled row never keeps a stale mark.
            itemViewHolder.iconImage
                    .setBackgroundResource(position == mCurrentIndex ? R.drawable.dialog_single_boxl_hover
                            : R.drawable.dialog_single_boxl_normal);
            return convertView;
        }

        class ItemViewHolder {
            TextView titleText;
            ImageView iconImage;

        }

    }

    /**
     * One tick per run: checks login, counts the tick, queues a send and reposts itself until the
     * target count is reached.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Losing login ends the run with no repost, but the button keeps its stop label.
            if (!UILoginLogic.isLogined()) {//如果掉线，停止发消息
                handler.removeCallbacks(runnable);
                return;
            }

            msgExecuteCount++;

            // The send runs as a separate message, so it is handled after this run returns.
            Message message = handler.obtainMessage();
            message.what = PERFORMANCE;
            handler.sendMessage(message);

            // Reposts while ticks are below the target and stops at equality. A target of 1 or
            // less, including 0, sends exactly one message, because the first tick already reaches
            // or passes it and neither branch reposts.
            if (msgExecuteCount != 0 && msgExecuteCount < msgperformanceCount) {
                handler.postDelayed(this, msgPerformanceInterval * 1000);
            } else if (msgExecuteCount == msgperformanceCount) {
                handler.removeCallbacks(runnable);
            }
        }
    };
    // 入库id -> 客户端发送前时间点，用于计算服务器返回时延
    private Map<Integer, Long> msgIdToSendTime = new HashMap<Integer, Long>();
    /**
     * Running average of server-return delays in ms, kept by the receiver and reset by initDate.
     */
    private float averageDelayTime = 0.0f;

    /**
     * Formats a millisecond timestamp with the milliseconds after a colon; 0, the default for a
     * missing extra, gives an empty string.
     */
    private String formatData(long time) {
        String serverSmsgReturnTime;
        if (time != 0) {
            serverSmsgReturnTime = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss:SSS").format(time);
        } else {
            serverSmsgReturnTime = "";
        }
        return serverSmsgReturnTime;
    }

}
