/*
 * Android activity that runs a timed load test of scheduled messages and shows live counters. The
 * user sets a run count and an interval in seconds through edit dialogs, and the start button
 * posts a Runnable on the main-thread Handler. Each run of the Runnable bumps msgExecuteCount and
 * sends a PERFORMANCE message, which calls createTimeMsg to ask ScheduleMsgController for one
 * scheduled message to numberList. Callback results come back through the same Handler to update
 * the success and failure views. The MyReceiver inner class handles client-send and server-return
 * broadcasts: it pairs them by performanceId through msgIdToSendTime, keeps a running average
 * delay, and logs each event through FileWriterUtil. Stopping, either by the button or by onStop,
 * goes through setStopMonitor and initDate, which cancel pending work and zero every counter.
 */
package com.welravio.rcs.performance.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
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

import com.chinamobile.rcs.contacts.model.BaseContact;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.schedulemsg.AddScheduleMsgResModel;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.control.ScheduleMsgController;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One listener, onClick, serves the back icon, the start/stop button and the account, count and
 * interval rows; initView registers them.
 */
public class TimeMessageTestActivity extends Activity implements View.OnClickListener {
	
	/**
	 * These labels also act as the run state: onClick compares the button text with them to decide
	 * whether to start or to stop.
	 */
	private static String STARTMONITOR = "开始测试";
	private static String STOPMONITOR = "停止测试";
	
	private static final int UPDATEUI = 104;
	/**
	 * Handler message code for one test run, sent by the Runnable and handled by calling
	 * createTimeMsg.
	 */
	private static final int PERFORMANCE = 105;
	//文本消息，图片消息，语音消息，视频消息，位置消息，名片消息，表情消息，文件消息
	private final static String items[]= {"文本消息", "图片消息", "语音消息", "视频消息","位置消息", "名片消息", "表情消息", "文件消息", "阅后即焚（文本）", "阅后即焚（图片）"};
	/**
	 * Name of the private SharedPreferences file that the media send methods read paths and sizes
	 * from, using the key constants below.
	 */
	public static final String PERDATESPNAME = "perDateName";
	
	public static final String IMAGELOCALPATH = "imageLocalPath";
	public static final String IMAGEMICROTHUMBPATH = "imageMicroThumbPath";
	public static final String IMAGENAME = "imageName";
	public static final String IMAGESIZE = "imageSize";
	
	public static final String VIDEOLOCALPATH = "videoLocalPath";
	public static final String VIDEOMICROTHUMBPATH = "videoMicroThumbPath";
	public static final String VIDEONAME = "videoName";
	public static final String VIDEOSIZE = "videoSize";
	
	public static final String AUDIOLOCALPATH = "audioLocalPath";
	public static final String AUDIOMICROTHUMBPATH = "audioMicroThumbPath";
	public static final String AUDIONAME = "audioName";
	public static final String AUDIOSIZE = "audioSize";

	public static final String FILELOCALPATH = "fileLocalPath";
	public static final String FILENAME = "fileName";
	public static final String FILESIZE = "fileSize";
	
	
	/**
	 * Index into items of the chosen message type; it is passed to MySingleAdapter so that row is
	 * drawn as selected.
	 */
	private int mCurrentPosition = 0;
	private int clientSendedSuccCount = 0;
	private int clientSendedFailCount;
	private int clientSendedCount = 0;
	
	/**
	 * Outcome counts of addScheduleMsg requests, raised in the callbacks and shown through the
	 * CREATE_TIME_MESSAGE_* handler codes.
	 */
	private int timeSendSuccCount = 0;
	private int timeSendFailCount = 0;
	private static final int CREATE_TIME_MESSAGE_SUCCES = 1001;
	private static final int CREATE_TIME_MESSAGE_FAIL = 1002;
	
	private final static int REQUEST_CODE_FOR_ADD_CONTACT = 1;
	/**
	 * serverReturnSuccCount plus serverReturnFailCount is the sample count used by the running
	 * average in MyReceiver.
	 */
	private int serverReturnCount = 0;
	private int serverReturnSuccCount = 0;
	private int serverReturnFailCount;

	private RelativeLayout rcsAccountRelativeLayout;
	private RelativeLayout msgTestCountRelativeLayout;
	private RelativeLayout msgTestIntervalRelativeLayout;
	private Button monitorButton;
	
	/**
	 * Whole seconds between runs; it is multiplied by 1000 for postDelayed, so "5" gives a 5000 ms
	 * delay.
	 */
	private int msgPerformanceInterval = 0;
	private TextView textViewAverageDelay;
	private TextView msgTestCountTv;
	private TextView msgTestIntervalTv;
	private TextView msgTypeCotentTv;
	
	private TextView msgSendedCountTv;
	private TextView msgClientSuccSendedCount;
	private TextView msgClientFailSendedCount;
	private TextView msgClientSuccSendedRate;
	
	private TextView msgServerFailReturnCount;
	private TextView msgServerSuccReturnCount;
	private TextView msgServerSuccReturnRate;
	
	/**
	 * Target number of runs; msgExecuteCount counts runs done so far and the Runnable stops
	 * reposting once the two are equal.
	 */
	private int msgperformanceCount = 0;
	private int msgExecuteCount = 0;
	/**
	 * Body from the latest client-send broadcast; server-return log entries reuse it, so it may
	 * belong to a later message than the one being returned.
	 */
	private String msgCurrentSendedContentTv;
	private String msgRcsAccount = "";
	
	private TextView friendRcsAccountTv;
	
	private ImageView backIv;
	private String TAG = TimeMessageTestActivity.class.getSimpleName();

	/**
	 * Minute precision with two spaces between date and time; createTimeMsg and getCurrentTime
	 * both use it, so a format-then-parse round trip drops seconds.
	 */
	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm");

	/**
	 * Recipients for every scheduled message; each contact pick appends one entry, and initDate
	 * does not clear it.
	 */
	List<String> numberList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run after setContentView, because it looks up views in this layout.
		this.setContentView(R.layout.time_msg_test_main);
		// Static formatter, replaced on each onCreate and used in the PERFORMANCE branch of the
		// handler.
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		
		initView();
		performanceDateSp = getSharedPreferences(PERDATESPNAME, MODE_PRIVATE);
		
	}
	
	private long currentTime;
	private static SimpleDateFormat format;
	private SharedPreferences performanceDateSp;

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
		super.onDestroy();
	}
	
	/**
	 * Takes the picked contacts from the BASECONTACT_LIST_KEY extra, uses only the first one,
	 * normalises its number and both appends it to numberList and shows it.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_CODE_FOR_ADD_CONTACT) {
			if (data != null) {
				@SuppressWarnings("unchecked")
				ArrayList<BaseContact> contactlist = (ArrayList<BaseContact>) data.getSerializableExtra("BASECONTACT_LIST_KEY");
				String rcsAccount = "";
				if(contactlist != null){
					String number = contactlist.get(0).getNumber();
					LogF.d(TAG, "contactlist.size: " + contactlist.size() + " number:  " + number);
					rcsAccount = RcsBaseInfoActivity.formatUserName(number);
					numberList.add(rcsAccount);
				}
				// When the list extra is null, the account field is set to empty text.
				this.friendRcsAccountTv.setText(rcsAccount);
			}
		}
	}
	
	// 处理消息
	private Handler handler = new Handler() {
		// Runs on the thread that built the Handler, so TextViews are only touched here and not in
		// the schedule callbacks.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PERFORMANCE:
				
				currentTime = System.currentTimeMillis();
				format.format(currentTime);
				// Login is checked again here because the message may be handled after the
				// Runnable's own check.
				if(UILoginLogic.isLogined()){
					// The run number is shown and also passed as position, which adds that many
					// minutes to the scheduled time of this message.
					msgSendedCountTv.setText(msgExecuteCount + "");
					createTimeMsg(msgExecuteCount);
				} else {
					Toast.makeText(TimeMessageTestActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				}
				
				break;
			case CREATE_TIME_MESSAGE_SUCCES:
				msgClientSuccSendedCount.setText(timeSendSuccCount + "");
				break;

			case CREATE_TIME_MESSAGE_FAIL:
				msgClientFailSendedCount.setText(timeSendFailCount + "");
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Posts one PERFORMANCE message per run and reposts itself every interval until the target is
	 * reached. Example with count 3 and interval 2: setStartMonitor posts it at 2 s; it then runs
	 * at 2 s, 4 s and 6 s, and on the third run it stops because 3 == 3. With target 0 it still
	 * runs once: msgExecuteCount becomes 1, neither branch matches, and it is not reposted.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			// After logout the chain ends: it removes any pending copy and does not repost.
			if (!UILoginLogic.isLogined()) {
				handler.removeCallbacks(runnable);
			} else {
				msgExecuteCount ++;
				Message msg = handler.obtainMessage();
				msg.what = PERFORMANCE;
				handler.sendMessage(msg);
				
				//如果自动测试，一直延迟调用
				if (msgExecuteCount != 0 && msgExecuteCount < msgperformanceCount) {
					// With an interval of 0 the next run is queued with no delay.
					handler.postDelayed(this, msgPerformanceInterval * 1000);
					
				//循环调用次数已完毕，停止自动测试
				} else if (msgExecuteCount == msgperformanceCount){
					// The button keeps its stop label after a normal finish, so the next press
					// goes to setStopMonitor and resets the counters.
					handler.removeCallbacks(runnable);
					
				}
			}
		}  
	};

	/**
	 * The client rate, server rate and delay rows are hidden here, yet MyReceiver and initDate
	 * still write to their TextViews.
	 */
	private void initView() {
		findViewById(R.id.client_send_successful_rate_layout).setVisibility(View.GONE);
		findViewById(R.id.server_respond_successful_rate_layout).setVisibility(View.GONE);
		findViewById(R.id.msg_yanshi_layout).setVisibility(View.GONE);
		backIv = (ImageView) findViewById(R.id.back_iv);
		backIv.setOnClickListener(this);
		
		msgTestCountTv = (TextView) findViewById(R.id.msg_test_count_content_tv);;
		msgTestIntervalTv = (TextView) findViewById(R.id.msg_test_interval_content_tv);
		msgTypeCotentTv = (TextView) findViewById(R.id.msg_type_content_tv);
		
		friendRcsAccountTv = (TextView) findViewById(R.id.rcs_account_content_tv);
		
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
		
		rcsAccountRelativeLayout = (RelativeLayout) findViewById(R.id.rcs_account_layout);
		rcsAccountRelativeLayout.setOnClickListener(this);
		
		msgTestCountRelativeLayout = (RelativeLayout) findViewById(R.id.msg_test_count_layout);
		msgTestCountRelativeLayout.setOnClickListener(this);
		
		msgTestIntervalRelativeLayout = (RelativeLayout) findViewById(R.id.msg_test_interval_layout);
		msgTestIntervalRelativeLayout.setOnClickListener(this);
	}
	

	/**
	 * The account row does nothing on click; the count and interval rows share one editor dialog,
	 * and the isInterval flag picks which field it edits.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.rcs_account_layout) {
			// 账号栏点击不做处理
		} else if (v.getId() == R.id.msg_test_count_layout) {
			createEditorDialog(false);
		} else if (v.getId() == R.id.msg_test_interval_layout) {
			createEditorDialog(true);
		} else if (v.getId() == R.id.monitor_button) {
			if(monitorButton.getText().equals(STARTMONITOR)) {
				setStartMonitor();
				
			} else if(monitorButton.getText().equals(STOPMONITOR)) {
				setStopMonitor();
			}
		} else if (v.getId() == R.id.back_iv) {
			finish();
		}
	}
	
	/**
	 * Stops and resets the test whenever the activity leaves the foreground, so runs never go on
	 * in the background; this happens before super.onStop.
	 */
	protected void onStop()
	{
		setStopMonitor();
		super.onStop();
	}
	
	private void setStopMonitor() {
		initDate();
		// removeCallbacksAndMessages(null) drops the pending Runnable and any queued PERFORMANCE
		// or result messages.
		handler.removeCallbacksAndMessages(null);
		monitorButton.setText(STARTMONITOR);
	}
	
	/**
	 * Both fields must hold integer text. Empty or non-numeric text shows a toast and nothing starts.
	 * The first send is delayed by one interval.
	 */
	private void setStartMonitor() {
		// The recipient for the MessageSender methods is taken from the account field at start
		// time; createTimeMsg uses numberList instead.
		msgRcsAccount = this.friendRcsAccountTv.getText().toString();
		try {
			msgPerformanceInterval = Integer.valueOf(this.msgTestIntervalTv.getText().toString().trim());
			msgperformanceCount = Integer.valueOf(msgTestCountTv.getText().toString().trim());
		} catch (NumberFormatException e) {
			Toast.makeText(TimeMessageTestActivity.this, "请输入数字", Toast.LENGTH_SHORT).show();
			return;
		}
		// The label changes to stop only when the run is posted, so a failed start leaves the
		// start label in place.
		if(UILoginLogic.isLogined()) {
			handler.postDelayed(runnable, msgPerformanceInterval * 1000);
			monitorButton.setText(STOPMONITOR);
		} else {
			Toast.makeText(TimeMessageTestActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}

	
	/**
	 * Single-choice dialog for the message type. Tapping a row moves the adapter highlight, stores
	 * the index in mCurrentPosition, shows the label and closes the dialog.
	 */
	private void createMsgTypeDialog() {
		final Dialog dialog = new Dialog(this, R.style.NoneTitleDialogFORSELF);
		dialog.setContentView(R.layout.rcs_msg_type_dialog);
		dialog.setCanceledOnTouchOutside(false);
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) { 
			// Only the first back-key event closes the dialog and is consumed; repeated events
			// return false and pass on.
			if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				dialog.dismiss();
				return true;
			}
			return false;
			}
		});
		
		ListView mDropdownListView = (ListView) dialog
				.findViewById(R.id.dialog_listview_content);
		// The adapter opens with the current choice marked.
		final MySingleAdapter adapter = new MySingleAdapter(this, items, mCurrentPosition);
		mDropdownListView.setAdapter(adapter);
		mDropdownListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						adapter.mCurrentIndex = position;
						adapter.notifyDataSetChanged();
						
						mCurrentPosition = position;
						msgTypeCotentTv.setText(items[position]);
						dialog.dismiss();
					}
				});
		dialog.show();
	}
	
	/**
	 * One editor layout serves both the count and the interval fields; the final isInterval flag
	 * is captured by both button listeners.
	 */
	private void createEditorDialog(final boolean isInterval) {
		final Dialog dialog = new Dialog(this, R.style.NoneTitleDialogFORSELF);
		dialog.setContentView(R.layout.rcs_msg_editor_common);
		dialog.setCanceledOnTouchOutside(false);
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) { 
			if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				dialog.dismiss();
				return true;
			}
			return false;
			}
		});
		
		final EditText contentTv = (EditText) dialog.findViewById(R.id.editor_tv);
		
		// The view with id dialog_button_cancel sets the target field to "0" instead of leaving
		// the old value.
		TextView contentTv2 = (TextView) dialog.findViewById(R.id.dialog_button_cancel);
		contentTv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isInterval) {
					msgTestIntervalTv.setText("0");
				}else {
					msgTestCountTv.setText("0");
				}
				dialog.dismiss();
			}
		});
		TextView contentCancelTv = (TextView) dialog.findViewById(R.id.dialog_button_ok);
		contentCancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input leaves the field as it was. Non-numeric text is stored as typed and
				// is only rejected by the NumberFormatException check in setStartMonitor.
				if(isInterval){
					//如果输入的为空不更新UI
					if(TextUtils.isEmpty(contentTv.getText())){
							//TODO 如果输入非整形，判断处理。
					} else {
						msgTestIntervalTv.setText(contentTv.getText().toString());
					}
				} else {
					//如果输入的为空不更新UI
					if(TextUtils.isEmpty(contentTv.getText())){
							//TODO 如果输入非整形，判断处理。
					} else {
						msgTestCountTv.setText(contentTv.getText().toString());
					}
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Handles two broadcast actions. A client-send broadcast stores clientSendBeforeTime under its
	 * performanceId in msgIdToSendTime. A matching server-return broadcast takes that time back
	 * out to get the delay, folds it into averageDelayTime and logs the pair. After either action
	 * the counter and rate views are refreshed.
	 */
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			long timeDelay = 0, clientSendBeforeTime = 0, clientSendAfterTime = 0, serverReturnTime = 0;
			String msgId = "";
			boolean currentIsSuccessful;
			String name = intent.getAction();

			if (name.equals("performanceTestForServerReturnAction")) {
				timeDelay = 0;
				serverReturnCount++;
				// A missing performanceId gives 0; returns with an id of 0 or less only raise
				// serverReturnCount and skip the counters and the log.
				int performanceTestMsgId = intent.getIntExtra("performanceId", 0);
				serverReturnTime = intent.getLongExtra("serverReturnTime", 0);
				
				currentIsSuccessful = intent.getBooleanExtra("currentIsSuccessful", false);
				msgId = intent.getStringExtra("imdnMsgId") == null ? "" : intent.getStringExtra("imdnMsgId");
				if(performanceTestMsgId > 0) {
					if(msgIdToSendTime.containsKey(performanceTestMsgId)){
						// remove pairs each id only once; a second return for the same id finds no
						// entry, so its delay stays 0 and the average is left alone.
						long clientSendTime = msgIdToSendTime.remove(performanceTestMsgId);
						timeDelay = serverReturnTime - clientSendTime;
						// Incremental mean: new = (old * n + delay) / (n + 1), with n counting
						// returns before this one. Example: old 100 ms, n = 1, delay 200 ms gives
						// (100 + 200) / 2 = 150 ms.
						averageDelayTime = (averageDelayTime * (serverReturnSuccCount + serverReturnFailCount) + timeDelay)
						/ (serverReturnSuccCount + serverReturnFailCount + 1.0F);
					}
					String data = "";
					if(currentIsSuccessful) {
						serverReturnSuccCount++;
						data = "客户端发送消息：发送成功------服务器返回成功次数: " + serverReturnSuccCount
						+ "------服务器返回失败次数: " + serverReturnFailCount + "\n" + "------服务端响应时的时间点: " + formatData(serverReturnTime);
					} else {
						serverReturnFailCount++;
						data = "客户端发送消息：发送失败------服务器返回失败次数: " + serverReturnFailCount + "\n" + "------服务端响应时的时间点: " + formatData(serverReturnTime);
					}
					
					String header = "返回消息,类型: " + msgTypeCotentTv.getText().toString() + "\n" + "(入库id)>>>" + performanceTestMsgId + "\n" + "消息延迟时间为:" +timeDelay + "ms," + "平均延时为:" + averageDelayTime + "ms" + "\n" + "--消息唯一标示id:" + msgId + "\n" + "消息内容: " + msgCurrentSendedContentTv + "\n" + "总次数: " + msgperformanceCount + "\n";
				
					FileWriterUtil.write(header + data + "\n" + "\n");
				}
			} else if (name.equals("performanceTestForClientSendAction")) {
				// Every client broadcast is counted here, whatever its id.
				clientSendedCount ++;
				msgCurrentSendedContentTv = intent.getStringExtra("currentPerMsgBody");
				int performanceTestMsgId = intent.getIntExtra("performanceId", 0);
				msgId = intent.getStringExtra("imdnMsgId") == null ? "" : intent.getStringExtra("imdnMsgId");
				clientSendBeforeTime = intent.getLongExtra("clientSendBeforeTime", 0);
				clientSendAfterTime = intent.getLongExtra("clientSendAfterTime", 0);
				String data = "";
				currentIsSuccessful = intent.getBooleanExtra("currentIsSuccessful", false);
				if(currentIsSuccessful) {
					clientSendedSuccCount++;
					data = "客户端开始发送消息：" + "客户端发送成功次数: " + clientSendedSuccCount + ">>>>>>客户端发送失败次数: " + clientSendedFailCount + "\n>>>>>>客户端发送前时间点: " +formatData(clientSendBeforeTime) + ">>>>>>客户端发送后时间点: " + formatData(clientSendAfterTime)+"\n>>>>>>客户端发送耗时: " + (clientSendAfterTime - clientSendBeforeTime) + "ms";
				} else {
					clientSendedFailCount++;
					data = "客户端开始发送消息：" + "客户端发送成功次数: " + clientSendedSuccCount + ">>>>>>客户端发送失败次数: " + clientSendedFailCount + "\n>>>>>>客户端发送前时间点: " +formatData(clientSendBeforeTime) + ">>>>>>客户端发送后时间点: " + formatData(clientSendAfterTime)+"\n>>>>>>客户端发送耗时: " + (clientSendAfterTime - clientSendBeforeTime) + "ms";
				}
				if(performanceTestMsgId > 0) {
					// A repeated id overwrites the earlier send time, so only the latest send is
					// paired with a return.
					msgIdToSendTime.put(performanceTestMsgId, clientSendBeforeTime);
					String header = "发送消息,类型: " + msgTypeCotentTv.getText().toString() + "\n" + "(入库id)>>>" + performanceTestMsgId + "--消息唯一标示id>>>" + msgId + "\n>>>>>>内容: " + msgCurrentSendedContentTv + "\n" + "总次数: " + msgperformanceCount + "\n";

					FileWriterUtil.write(header + data + "\n" + "\n");
				}
			}
			if(msgExecuteCount!=0){
				// Rates are measured against runs started, not broadcasts received, and integer
				// division truncates: 2 successes over 3 runs shows 66%. The zero check covers the
				// reset state.
				int rate = clientSendedSuccCount*100/msgExecuteCount;
				msgClientSuccSendedRate.setText( rate+"%");
				
			}
			if(msgExecuteCount!=0){
				int rate = serverReturnSuccCount*100/msgExecuteCount;
				msgServerSuccReturnRate.setText( rate+"%");
				
			}
			msgServerSuccReturnCount.setText(""+serverReturnSuccCount);
			msgServerFailReturnCount.setText(""+serverReturnFailCount);
			// The float is printed as is, for example "150.0ms".
			textViewAverageDelay.setText(averageDelayTime+"ms");
		}
	}
	
	/**
	 * Cancels the Runnable and zeroes every counter, the average and the views. The rate views get
	 * "0" with no percent sign, and msgIdToSendTime, numberList and the run target are kept.
	 */
	private void initDate() {
		handler.removeCallbacks(runnable);
		clientSendedCount = 0;
		clientSendedSuccCount = 0;
		clientSendedFailCount = 0;
		serverReturnCount = 0;
		serverReturnSuccCount = 0;
		serverReturnFailCount = 0;
		msgExecuteCount = 0;
		averageDelayTime = 0;
		
		timeSendSuccCount = 0;
		timeSendFailCount = 0;
		
		
		this.msgSendedCountTv.setText("0");
		
		msgClientSuccSendedCount.setText("0");
		msgClientFailSendedCount.setText("0");
		msgClientSuccSendedRate.setText("0");
		msgServerFailReturnCount.setText("0");
		msgServerSuccReturnCount.setText("0");
		msgServerSuccReturnRate.setText("0");
		
		textViewAverageDelay.setText("0");
	}
	
	/**
	 * List adapter for the type dialog; the row at mCurrentIndex gets the hover drawable. getItem
	 * returns the position, not the label.
	 */
	public class MySingleAdapter extends BaseAdapter {

		class ViewHolder {
			TextView title;
			ImageView image;
		}
		
		private int mCurrentIndex = 0;
		public CharSequence[] mItems;
		
		private Context activity;

		public MySingleAdapter(Context context, CharSequence[] items,
				int currentIndex) {
			activity = context;
			mItems = items;
			mCurrentIndex = currentIndex;
		}
		
		@Override
		public int getCount() {
			return mItems.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row reuses its tagged ViewHolder, so the layout is inflated only for new
			// rows.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				convertView = inflater.inflate(R.layout.rcs_msg_type_item, null);
				holder = new ViewHolder();

				holder.title = (TextView) convertView
						.findViewById(R.id.msg_type_title_tv);
				holder.image = (ImageView) convertView
						.findViewById(R.id.msg_type_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(mItems[position]);
			holder.image.setBackgroundResource(position == mCurrentIndex ? R.drawable.dialog_single_boxl_hover
					: R.drawable.dialog_single_boxl_normal);
			return convertView;
		}
	}
	
	/**
	 * Sends the image saved under the IMAGE* keys; an absent key reads as "", which shows a toast
	 * instead of sending.
	 */
	private void performanceSendImage() {
		String localPath = performanceDateSp.getString(IMAGELOCALPATH, "");
		String thumbPath = performanceDateSp.getString(IMAGEMICROTHUMBPATH, "");
		long imageSize = performanceDateSp.getLong(IMAGESIZE, 0);
		if(!TextUtils.isEmpty(localPath)) {
			MessageSender.sendImage(msgRcsAccount, localPath, thumbPath, imageSize);
			
		} else {
			Toast.makeText(TimeMessageTestActivity.this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void performanceSendImage(int executeCount) {
		String localPath = performanceDateSp.getString(IMAGELOCALPATH, "");
		String postfix = FileUtil.getFilePostfix(localPath);
		// Builds a path in the same directory named by the run number followed by
		// FileUtil.getFilePostfix of the saved path. For example, run 7 and a saved path under
		// /sdcard/a give /sdcard/a/7 plus that postfix.
		String newPerLocalPath = localPath.substring(0, localPath.lastIndexOf(File.separator)) + File.separator + executeCount + postfix;
		String thumbPath = performanceDateSp.getString(IMAGEMICROTHUMBPATH, "");
		long imageSize = performanceDateSp.getLong(IMAGESIZE, 0);
		if(!TextUtils.isEmpty(newPerLocalPath)) {
			MessageSender.sendImage(msgRcsAccount, newPerLocalPath, thumbPath, imageSize);
			
		} else {
			Toast.makeText(TimeMessageTestActivity.this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Burn-after-reading variant, which sends only the path and size with no thumbnail.
	 */
	private void performanceBurnAfterReadingOfImage() {
		String localPath = performanceDateSp.getString(IMAGELOCALPATH, "");
		long imageSize = performanceDateSp.getLong(IMAGESIZE, 0);
		if(!TextUtils.isEmpty(localPath)) {
			MessageSender.sendBurnAfterReadingImage(msgRcsAccount, localPath, imageSize);
			
		} else {
			Toast.makeText(TimeMessageTestActivity.this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void performanceSendLoc() {
		// Sends a fixed sample address and fixed coordinates to msgRcsAccount.
		MessageSender.sendLocation("示例市示例区示例路1号", 
				39.98931884765625, 116.33330535888672, 60.34351f, msgRcsAccount, null);
	}
	
	/**
	 * Writes a fixed vCard 2.1 text to uuid.vcf at the root of external storage, overwriting it on
	 * each call, then sends the same text and path. An IOException is only printed, and the send
	 * still goes ahead with that path.
	 */
	protected void performanceSendVcard() {
		File desktopFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "uuid.vcf");
		try {
			if (!desktopFile.exists()) {
				desktopFile.createNewFile();
			}
			String dataStr = "BEGIN:VCARD\r\nVERSION:2.1\r\nN:" + "1234"
					+ ";;;;\r\nFN:" + "1234" + "\r\nTEL;CELL:"
					+ "13900001234" + "\r\nORG:" + "" + "\r\n" + "END:VCARD\r\n";
			FileOutputStream fos = new FileOutputStream(desktopFile);
			fos.write(dataStr.getBytes());
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String path = desktopFile.getAbsolutePath();
		String dataStr = "BEGIN:VCARD\r\nVERSION:2.1\r\nN:" + "1234"
				+ ";;;;\r\nFN:" + "1234" + "\r\nTEL;CELL:"
				+ "13900001234" + "\r\nORG:" + "" + "\r\n" + "END:VCARD\r\n";

		MessageSender.sendVcard(msgRcsAccount, dataStr, path, FileUtil.getDuring(path));
	}
	
	/**
	 * Same pattern as the image send: the AUDIO* keys are read and an empty path gives a toast.
	 */
	protected void performanceSendAudio() {
		String localPath = performanceDateSp.getString(AUDIOLOCALPATH, "");
		long audioSize = performanceDateSp.getLong(AUDIOSIZE, 0);
		if(!TextUtils.isEmpty(localPath)) {
			MessageSender.sendAudio(msgRcsAccount, localPath, audioSize);
			
		} else {
			Toast.makeText(TimeMessageTestActivity.this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
		}
	}
	
	protected void performanceSendVideo() {
		String localPath = performanceDateSp.getString(VIDEOLOCALPATH, "");
		String thumbPath = performanceDateSp.getString(VIDEOMICROTHUMBPATH, "");
		long videoSize = performanceDateSp.getLong(VIDEOSIZE, 0);
		if(!TextUtils.isEmpty(localPath)) {
			MessageSender.sendVideo(msgRcsAccount, localPath, thumbPath, videoSize);
			
		} else {
			Toast.makeText(TimeMessageTestActivity.this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The FILE* keys are read; the size is held in a variable named videoSize, but its value comes
	 * from FILESIZE.
	 */
	protected void performanceSendFile() {
		String localPath = performanceDateSp.getString(FILELOCALPATH, "");
		long videoSize = performanceDateSp.getLong(FILESIZE, 0);
		if(!TextUtils.isEmpty(localPath)) {
			// TODO 文件缩略图
			MessageSender.sendFile(msgRcsAccount, localPath, videoSize);
			
		} else {
			Toast.makeText(TimeMessageTestActivity.this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
		}
	}
	

	//均表示具体的发送消息的时间
	private Map<Integer,Long> msgIdToSendTime = new HashMap<Integer, Long>();
	private float averageDelayTime = 0;
	
	// 性能测试方法，发送表情
	protected void performanceSendEm() {
	}
	
	/**
	 * A time of 0, which is what a missing extra gives, prints as an empty string; otherwise it
	 * uses millisecond format, for example 2020-01-02 03:04:05:678.
	 */
	private String formatData(long time) {
		return time != 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(time) : "";
	}

	/**
	 * Schedule time is (now + 10 min, cut to the minute) + 1 h + position minutes. Example: now
	 * 10:23:45 and position 3 give 10:33, then 11:33, then 11:36. The body is that time with ":00"
	 * added. If parsing fails, l stays 0 and the date is the epoch.
	 */
	private void createTimeMsg(int position){
		Date now=null;
		long l = 0;
		try {
			l = mFormatter.parse(getCurrentTime()).getTime()+3600000+60*1000*position;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		now=new Date(l);

		String mgsBody = mFormatter.format(now);
		String user = UILoginLogic.getLoginUserName();
		// The content is "第n条消息", the sender is the logged-in user and the recipients are the
		// shared numberList.
		ScheduleMsgController.getInstance(
				this)
				.addScheduleMsg(
				this,
				"第" + position + "条消息",
				mgsBody + ":00", numberList, user,
				new ScheduleMsgController.ScheduleMsgCallback() {

					@Override
					public void onSuccess(AddScheduleMsgResModel response) {
						// Counters change here on the callback's thread, and the views are updated
						// only by the Handler message that follows.
						timeSendSuccCount++;
						handler.sendEmptyMessage(CREATE_TIME_MESSAGE_SUCCES);
					}

					@Override
					public void onFail(int errCode) {
						timeSendFailCount++;
						handler.sendEmptyMessage(CREATE_TIME_MESSAGE_FAIL);
					}
				});

	}
	/**
	 * Current time plus 600 seconds, formatted to the minute, so seconds are dropped once
	 * createTimeMsg parses it back.
	 */
	private String getCurrentTime(){
		Date now=new Date();
		now=new Date(now.getTime()+600*1000);
		return mFormatter.format(now);
	}
}
