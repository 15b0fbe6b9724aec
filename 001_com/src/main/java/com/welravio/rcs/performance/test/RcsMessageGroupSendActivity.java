/*
 * Runs a timed bulk-send test from a settings screen. The user picks a message type, recipients, a
 * repeat count and an interval in seconds, and the start button schedules a self-repeating
 * Runnable on the shared Handler. Each tick bumps msgExecuteCount and posts a PERFORMANCE message;
 * handling that message sends one message of the chosen type through MessageSender, or through
 * SmsSendLogic for the SMS type. Two broadcasts report client-side send results and server-side
 * returns, and MyReceiver counts them, pairs them by performanceId through msgIdToSendTime to
 * compute delays, writes log text through FileWriterUtil and refreshes the on-screen counters.
 * Stopping, or leaving the screen through onStop, drops pending callbacks and resets the counters
 * through initDate.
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

import cn.com.fennetec.shop.sdk.EmShopSDK;
import cn.com.fennetec.shop.sdk.EmSimple;

import com.chinamobile.rcs.contacts.model.BaseContact;
import com.welravio.rcs.R;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.SmsSendLogic;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.YoushuUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 群发消息性能测试界面: 固定间隔发送,可指定次数和间隔时间
 * 
 */
public class RcsMessageGroupSendActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Message code the Runnable posts to trigger one send; the Handler acts on no other value.
	 */
	private static final int PERFORMANCE = 105;
	private static final int UPDATEUI = 104;
	private static final int REQUEST_CODE_FOR_ADD_CONTACT = 1;
	/**
	 * The button text doubles as the run state: onClick compares the current label with these two
	 * strings to choose between starting and stopping, so changing a label changes both the
	 * display and the branch taken.
	 */
	private static String STARTMONITOR = "开始测试";
	private static String STOPMONITOR = "停止测试";
	/**
	 * Index of the last chosen message type, handed to the dialog adapter so the current choice is
	 * drawn highlighted when the list reopens.
	 */
	private int mCurrentPosition = 0;
	/**
	 * Order matters: the Handler matches the type TextView's text against these entries by index,
	 * and index 8 (SMS) is the one type allowed to run without login.
	 */
	private String[] items = { "文本消息", "图片消息", "语音消息", "视频消息", "位置消息", "名片消息",
			"表情消息", "文件消息", "短信"};

	private Button monitorButton;
	private ImageView backIv;
	private TextView msgTestCountTv;
	private TextView msgTestIntervalTv;
	private TextView msgTypeCotentTv;
	private TextView friendRcsAccountTv;
	private TextView msgSendedCountTv;
	private TextView msgClientSuccSendedCount;
	private TextView msgClientFailSendedCount;
	private TextView msgClientSuccSendedRate;
	private TextView  msgServerSuccReturnCount;
	private TextView  msgServerFailReturnCount;
	private TextView msgServerSuccReturnRate;
	private TextView textViewAverageDelay;
	private RelativeLayout msgTypeRelativeLayout;
	private RelativeLayout rcsAccountRelativeLayout;
	private RelativeLayout msgTestCountRelativeLayout;
	private RelativeLayout msgTestIntervalRelativeLayout;
	private BroadcastReceiver receiver;
	/**
	 * Source of the stored media paths and sizes read by the image, audio, video and file senders;
	 * opened in onCreate before any send can run.
	 */
	private SharedPreferences performanceDateSp;
	/** 客户端发送成功的次数 */
	private int clientSendedSuccCount = 0;
	/** 客户端发送失败的次数 */
	private int clientSendedFailCount;
	/** 客户端发送消息的总次数 */
	private int clientSendedCount = 0;
	/** 服务器响应的次数 */
	private int serverReturnCount = 0;
	/** 服务器返回成功的次数 */
	private int serverReturnSuccCount = 0;
	/** 服务器返回失败的次数 */
	private int serverReturnFailCount;
	/** 消息执行的时间间隔 */
	private int msgPerformanceInterval = 0;
	/** 消息执行次数 */
	private int msgperformanceCount = 0;
	/** 消息已执行次数 */
	private int msgExecuteCount = 0;
	/** 消息接收方rcs帐号 */
	private String msgRcsAccount = "";
	/** 当前消息发送的内容 */
	private String msgCurrentSendedContentTv;
	private String TAG = RcsTwoPersonMessageActivity.class.getSimpleName();
	/**
	 * Set at the start of each PERFORMANCE handling; its formatted form ends every text and SMS
	 * body.
	 */
	private long currentTime;
	/**
	 * Views are looked up before the receiver is registered, so MyReceiver, which writes to them,
	 * never sees unset fields; the receiver then stays registered until onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rcs_msg_group_send_main);
		initView();
		performanceDateSp = getSharedPreferences("perDateName", Context.MODE_PRIVATE);
		//接收的广播
		receiver = new MyReceiver();
                 IntentFilter filter = new IntentFilter();
				filter.addAction("performanceTestForClientSendAction");
				filter.addAction("performanceTestForServerReturnAction");
               registerReceiver(receiver,filter);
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
	
	/**
	 * Pairs with the registration in onCreate; broadcasts sent after this point no longer reach
	 * MyReceiver.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		receiver = null;
		super.onDestroy();
	}
	/**
	 * Turns the contact list returned under "BASECONTACT_LIST_KEY" into the recipient string. One
	 * contact gives its formatted number, several give formatted numbers joined with ";" (two
	 * contacts become "a;b"), and a null or empty list writes an empty string; null result data
	 * leaves the field untouched.
	 */
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 	super.onActivityResult(requestCode, resultCode, data);
	 	if (requestCode == REQUEST_CODE_FOR_ADD_CONTACT) {
	 		if (data != null) {
	 			ArrayList<BaseContact> contactlist = (ArrayList<BaseContact>) data.getSerializableExtra("BASECONTACT_LIST_KEY");
	 			String contacts = "";
	 			if (contactlist != null) {
	 				if (contactlist.size() > 0 && contactlist.size() == 1) {
	 					String number = contactlist.get(0).getNumber();
	 					LogF.d(TAG, "contactlist.size: " + contactlist.size() + " number:  " + number);
	 					contacts = RcsBaseInfoActivity.formatUserName(number);
	 				} else if (contactlist.size() > 1) {
	 					contacts = "";
	 					for (int i = 0; i < contactlist.size(); i++) {
	 						String number = contactlist.get(i).getNumber();
	 						LogF.d(TAG, "contactlist.size: " + contactlist.size() + " number:  " + number);
	 						number = RcsBaseInfoActivity.formatUserName(number);
	 						if (i == 0) {
	 							contacts = number;
	 						} else {
	 							contacts += ";" + number;
	 						}
	 					}
	 				}
	 			}
	 			friendRcsAccountTv.setText(contacts);
	 		}
	 	}
	}
	/**
	 * 判断RCS联系人是否有效
	 */
	private boolean validateContacts(String newRcsAccount) {
		// Returns true only when every recipient passes; each failure shows a toast and returns
		// false. A single recipient must give, through NumberUtils.getPhone, a digits-only value
		// of at least three characters; the pattern also matches an empty string, so the length
		// check is what rejects that case.
		boolean flag = false;
		if (TextUtils.isEmpty(newRcsAccount)) {
			Toast.makeText(this, "联系人为空", Toast.LENGTH_SHORT).show();
			return flag;
		} else {
			// For a ";" list, each part passing the same digit and length test is skipped, and
			// every other part counts as invalid. For "12345;ab", count ends at 1, below the two
			// parts, so the "contains invalid" toast shows; if every part fails, the "invalid"
			// toast shows. The list passes only when count stays 0.
			if (newRcsAccount.contains(";")) {
				String[] partArray = newRcsAccount.split(";");
				StringBuffer validateAccounts = new StringBuffer();
				int count = 0;
				Pattern pattern = Pattern.compile("[0-9]*");
				for (int i = 0; i < partArray.length; i++) {
					String rcsAccountT = partArray[i];
					String number = NumberUtils.getPhone(rcsAccountT);
					if (pattern.matcher(number).matches()) {
						if (number.length() >= 3) {
							// adapt rcs phone number
							continue;
						}
					}
					if (count > 0) {
						validateAccounts.append(";");
					}
					validateAccounts.append(rcsAccountT);
					count++;
				}
				if (count > 0) {
					if (count >= partArray.length) {
						Toast.makeText(this, "联系人无效", Toast.LENGTH_SHORT).show();
						return flag;
					} else {
						Toast.makeText(this, "包含无效的联系人", Toast.LENGTH_SHORT).show();
						return flag;
					}
				}
			} else {
				String number = NumberUtils.getPhone(newRcsAccount);
				Pattern pattern = Pattern.compile("[0-9]*");
				if (!pattern.matcher(number).matches()) {
					Toast.makeText(this, "联系人无效", Toast.LENGTH_SHORT).show();
					return flag;
				}
				if(number.length()<3){
					Toast.makeText(this, "联系人无效", Toast.LENGTH_SHORT).show();
					return flag;
				}
			}
			flag = true;
		}
		return flag;
	}
	/**
	 * Looks up every view once and wires the four setting rows, the start/stop button and the back
	 * icon to onClick; every other method relies on these fields being set.
	 */
	private void initView() {
		backIv = (ImageView)findViewById(R.id.back_iv);
		backIv.setOnClickListener(this);
		msgTestCountTv = (TextView) findViewById(R.id.msg_test_count_content_tv);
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
		textViewAverageDelay = (TextView)findViewById(R.id.textview_message_send_average_delay);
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

	/**
	 * Routes clicks by view id; the count and interval rows share one editor dialog, told apart by
	 * its boolean argument.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.msg_type_layout) {
			createMsgTypeDialog();
		} else if (v.getId() == R.id.rcs_account_layout) {
			// 点击联系人栏不做处理
		} else if (v.getId() == R.id.msg_test_count_layout) {
			createEditorDialog(false);
		} else if (v.getId() == R.id.msg_test_interval_layout) {
			createEditorDialog(true);
		} else if (v.getId() == R.id.monitor_button) {
			if (monitorButton.getText().equals(STARTMONITOR)) {
				setStartMonitor();
			} else if (monitorButton.getText().equals(STOPMONITOR)) {
				setStopMonitor();
			}
		}else if (v.getId() == R.id.back_iv) {
			finish();
		}
	}
	
	/**
	 * Ending the run here means that, whenever the screen stops being visible, any pending tick or
	 * queued send is dropped and the counters are reset.
	 */
	@Override
	protected void onStop() {
		
		setStopMonitor();
		super.onStop();
	}
	/**
	 * Resets counters and their views, then removes every pending Runnable and message on the
	 * Handler, including queued PERFORMANCE messages, before restoring the start label.
	 */
	private void setStopMonitor() {
		initDate();
		handler.removeCallbacksAndMessages(null);
		monitorButton.setText(STARTMONITOR);
	}

	/**
	 * Reads recipients, interval and count from the screen. A non-numeric interval or count shows
	 * a toast and returns before anything is scheduled. Validation comes next, then the login
	 * check.
	 */
	private void setStartMonitor() {
		msgTypeCotentTv.getText().toString();
		msgRcsAccount = friendRcsAccountTv.getText().toString();
		try {
			msgPerformanceInterval  = Integer.valueOf(msgTestIntervalTv
					.getText().toString().trim());
			msgperformanceCount  = Integer.valueOf(msgTestCountTv.getText()
					.toString().trim());
		} catch (NumberFormatException e) {
			Toast.makeText(this, "请输入有效的数字", Toast.LENGTH_SHORT).show();
			return;
		}
		if(validateContacts(msgRcsAccount)){			
			// The SMS type skips the login requirement, in line with the Runnable and the Handler,
			// which also let SMS run while logged out.
			if (!UILoginLogic.isLogined()&&!msgTypeCotentTv.getText().toString().equals(items[8])) {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}else{
				monitorButton.setText(STOPMONITOR);
				// The first tick runs after one full interval, not at once: an interval of 2 gives
				// the first send about 2000 ms after the press, and an interval of 0 posts it with
				// no delay.
				handler.postDelayed(runnable, msgPerformanceInterval * 1000);
			}
		}
		
		
	}
	
	/**
	 * Shows a single-choice list of the entries in items. Picking one stores both the index and
	 * the text, and the Handler later matches that text against items to pick the sender.
	 */
	private void createMsgTypeDialog() {

		final Dialog dialog = new Dialog(this, R.style.NoneTitleDialogFORSELF);
		dialog.setContentView(R.layout.rcs_msg_type_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface currentdialog, int keyCode,
					KeyEvent event) {

				// Back closes the dialog only on the first key event of a press (repeat count 0);
				// touches outside are disabled, so Back or a pick closes it.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					currentdialog.dismiss();
					return true;
				}
				return false;
			}
		});
	
		ListView lv = (ListView) dialog.findViewById(R.id.dialog_listview_content);
		final MySingleAdapter adapter = new MySingleAdapter(
				this, items, mCurrentPosition);

		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			/**
			 * 点击事件
			 * 
			 * @param parent
			 *            - 它的类型视AdapterView，这是一个抽象类
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// 使当前位置改变
				adapter.mCurrentIndex = position;
				// 更新页面
				adapter.notifyDataSetChanged();			
				// 当前选中项等某一项时事件处理
				mCurrentPosition = position;
				// The Handler reads this text, not mCurrentPosition, so it must stay an exact
				// entry of items.
				msgTypeCotentTv.setText(items[position]);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * One editor dialog serves both settings, and isInterval chooses whether the entry goes to the
	 * interval field or the count field. Cancel writes "0" into that field, OK copies the text
	 * only when it is non-empty, and nothing is checked as a number here; setStartMonitor parses
	 * the field later and rejects non-numbers.
	 */
	private void createEditorDialog(final boolean isInterval) {
		final Dialog dialog = new Dialog(this, R.style.NoneTitleDialogFORSELF);
		dialog.setContentView(R.layout.rcs_msg_editor_common);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface currentdialog, int keyCode,
					KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {

					currentdialog.dismiss();
					return true;
				}
				return false;
			}
		});

		final EditText editText = (EditText) dialog.findViewById(R.id.editor_tv);
		TextView cancelTv = (TextView) dialog.findViewById(R.id.dialog_button_cancel);
		cancelTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if(isInterval){				
					msgTestIntervalTv.setText("0");
				}else{
					msgTestCountTv.setText("0");
				}
				dialog.dismiss();
			}
		});
		
		TextView okTv = (TextView) dialog.findViewById(R.id.dialog_button_ok);
		okTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if(isInterval){
					if (!TextUtils.isEmpty(editText.getText()))
						msgTestIntervalTv.setText(editText.getText().toString());					
				}else{
					if (!TextUtils.isEmpty(editText.getText()))
						msgTestCountTv.setText(editText.getText().toString());
				}
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	/**
	 * Sends the image whose path, thumbnail path and size are stored under the image keys of
	 * performanceDateSp. An empty stored path shows a toast and sends nothing, while the tick
	 * still counts in msgExecuteCount.
	 */
	private void performanceSendImage() {
		String performanceImageLocalPath = performanceDateSp.getString("imageLocalPath", "");
		String performanceImageMicroThumbPath = performanceDateSp.getString("imageMicroThumbPath", "");
		long performanceImageSize = performanceDateSp.getLong("imageSize", 0);
			if (!TextUtils.isEmpty(performanceImageLocalPath)) {
				MessageSender.sendImage(msgRcsAccount,performanceImageLocalPath, performanceImageMicroThumbPath, performanceImageSize);
			} else {
				Toast.makeText(RcsMessageGroupSendActivity.this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
			}
	}

	/**
	 * Same pattern for a file: path and size from performanceDateSp, with a toast and no send when
	 * the path is empty.
	 */
	private void performanceSendFile() {
		String performanceFileLocalPath = performanceDateSp.getString("fileLocalPath", "");
		long performanceFileSize = performanceDateSp.getLong("fileSize", 0);
			if (!TextUtils.isEmpty(performanceFileLocalPath)) {
				MessageSender.sendFile(msgRcsAccount,performanceFileLocalPath, performanceFileSize);
			} else {
				Toast.makeText(RcsMessageGroupSendActivity.this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
			}
	}

	/**
	 * Sends a location built from fixed text, coordinates and precision, so every tick carries the
	 * same payload; the last argument is passed as null.
	 */
	private void performanceSendLoc() {
		String currentMessageBody =  "北京市海淀区中关村南三街";
		double latitude = 39.98931884765625;
		double longitude = 116.33330535888672;
		float precision = 60.34351f;
		MessageSender.sendLocation(currentMessageBody,latitude,longitude,precision,msgRcsAccount,null);
	}
	
	/**
	 * On every tick, writes a fixed vCard to uuid.vcf in external storage, overwriting earlier
	 * content, then sends it with the vCard text and the file path. An IOException while writing
	 * is only printed, and the send is still attempted.
	 */
	protected void performanceSendVcard() {
		String vcardInfo = "BEGIN:VCARD\r\n" + "VERSION:2.1\r\n"
				+ "N:0000;;;;\r\n" + "FN:0000\r\n"
				+ "TEL;CELL:13800000000\r\n" + "ORG:\r\n" + "END:VCARD\r\n";
		File vcardFile = new File(
				Environment.getExternalStorageDirectory().getPath()
						+ File.separatorChar + "uuid.vcf");
		try {
			if (!vcardFile.exists()) { // 不存在就创建一个文件并写入内容
				vcardFile.createNewFile();
			}
			FileOutputStream out = new FileOutputStream(vcardFile);
			out.write(vcardInfo.getBytes());
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String filePath;
		filePath = vcardFile.getAbsolutePath();
		MessageSender.sendVcard(msgRcsAccount,vcardInfo, filePath, FileUtil.getDuring(filePath));
	}

	/**
	 * Audio counterpart of the image sender, reading path and size from the audio keys.
	 */
	protected void performanceSendAudio() {
		String performanceAudioLocalPath =performanceDateSp.getString("audioLocalPath", "");
		long performanceAudioSize = performanceDateSp.getLong("audioSize", 0);
			if (!TextUtils.isEmpty(performanceAudioLocalPath)) {
				MessageSender.sendAudio(msgRcsAccount,performanceAudioLocalPath, performanceAudioSize);
			} else {
				Toast.makeText(RcsMessageGroupSendActivity.this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
			}

	}

	/**
	 * Video counterpart of the image sender, reading path, thumbnail path and size from the video
	 * keys.
	 */
	protected void performanceSendVideo() {
		String performanceVideoLocalPath = performanceDateSp.getString("videoLocalPath", "");
		String performanceVideoMicroThumbPath = performanceDateSp.getString("videoMicroThumbPath", "");
		long performanceVideoSize = performanceDateSp.getLong("videoSize", 0);
			if (!TextUtils.isEmpty(performanceVideoLocalPath)) {
				MessageSender.sendVideo( msgRcsAccount,performanceVideoLocalPath, performanceVideoMicroThumbPath, performanceVideoSize);
			} else {
				Toast.makeText(RcsMessageGroupSendActivity.this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
			}
	}
	/**
	 * Builds an emoticon descriptor from a fixed label and identifier, has EmShopSDK turn it into
	 * XML, logs that XML and sends it as the message content.
	 */
	protected void performanceSendEm() {
		final EmSimple emSimple = new EmSimple("[表情]欠揍","881D9BFC7FD0EEA89EEAA42F78697670");
		String contentXmlString = EmShopSDK.getInstance()
				.createEmXml(emSimple);				
		LogF.d(TAG, " contentXmlString:  " + contentXmlString);		
		MessageSender.sendEmoticon(msgRcsAccount,contentXmlString);
	}
	
	/**
	 * Each run bumps msgExecuteCount, posts one PERFORMANCE message and reposts itself after the
	 * interval until the count is reached. With a count of 3 and an interval of 2, sends fall near
	 * 2, 4 and 6 seconds after start, and at the third run msgExecuteCount equals 3, so nothing is
	 * reposted. A count of 0 or less still yields one send, since 1 is neither below nor equal to
	 * it.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// The chain ends as soon as the user is logged out, except for the SMS type. In that
			// case this tick neither counts nor sends, and no further tick is scheduled.
			if (!UILoginLogic.isLogined() && !msgTypeCotentTv.getText().toString().equals(items[8])) {
				handler.removeCallbacks(runnable);
				return;
			}
			msgExecuteCount++;
			// 通知handler发送一条测试消息
			Message message = handler.obtainMessage();
			message.what = PERFORMANCE;
			handler.sendMessage(message);
			
			if (msgExecuteCount != 0 && msgExecuteCount < msgperformanceCount) {
				// 使runnable每次调用自己
				handler.postDelayed(this, msgPerformanceInterval * 1000);
			} else if (msgExecuteCount == msgperformanceCount) {
				// 关闭循环
				handler.removeCallbacks(runnable);
			}
		}
	};
	//存储消息与发送的时间
	private Map<Integer, Long> msgIdToSendTime = new HashMap<Integer, Long>();
	//平均时延
	private float averageDelayTime = 0;
	//更新ui的handler
	private Handler handler = new Handler() {
		// Posted Runnables also pass through here with what equal to 0, so the switch ignores
		// them, and the final super.dispatchMessage is what runs them; without it the repeating
		// chain would never execute.
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case PERFORMANCE:
				//消息发送前的当前时间点
				 currentTime = System.currentTimeMillis();
				
				// The tick number and millisecond timestamp make each text or SMS body distinct,
				// which lets log lines be told apart.
				String currentTimeString = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss:SSS").format(currentTime);
				// 判断是否登录
				if (UILoginLogic.isLogined()) {
					// 演示自动发送消息

					msgSendedCountTv.setText(msgExecuteCount + "");
						// Login is checked again because it can change between the Runnable's
						// check and this message. When logged in, the type text picks the sender,
						// and a text equal to no entry sends nothing.
						if (msgTypeCotentTv.getText().toString()
								.equals(items[0])) {
							msgCurrentSendedContentTv = "群发消息测试: " + msgExecuteCount + " >>"+currentTimeString;
							MessageSender.sendText(msgRcsAccount,msgCurrentSendedContentTv);
						} else if (msgTypeCotentTv.getText().toString()
								.equals(items[1])) {
							performanceSendImage();
						} else if (msgTypeCotentTv.getText().toString()
								.equals(items[2])) {
							performanceSendAudio();
						} else if (msgTypeCotentTv.getText().toString()
								.equals(items[3])) {
							performanceSendVideo();
						} else if (msgTypeCotentTv.getText().toString()
								.equals(items[4])) {
							performanceSendLoc();
						} else if (msgTypeCotentTv.getText().toString()
								.equals(items[5])) {
							performanceSendVcard();
						} else if (msgTypeCotentTv.getText().toString()
								.equals(items[6])) {
							performanceSendEm();
						} else if (msgTypeCotentTv.getText().toString()
								.equals(items[7])) {
							performanceSendFile();
						} else if (msgTypeCotentTv.getText().toString()
								.equals(items[8])) {
							msgCurrentSendedContentTv = "群发短信测试: " + msgExecuteCount + " >>"+currentTimeString;
							SmsSendLogic.getInstance().sendSms(RcsMessageGroupSendActivity.this,msgRcsAccount,msgCurrentSendedContentTv);
						}
					
				} else {
					// While logged out, only SMS is sent; any other type shows a login toast, and
					// the Runnable will not repost on its next check.
					if (msgTypeCotentTv.getText().toString()
							.equals(items[8])) {
						msgCurrentSendedContentTv = "群发短信测试: " + msgExecuteCount + " >>"+currentTimeString;
						SmsSendLogic.getInstance().sendSms(RcsMessageGroupSendActivity.this,msgRcsAccount,msgCurrentSendedContentTv);
					}else{
						Toast.makeText(RcsMessageGroupSendActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
					}
				}
				
				break;
			}
			super.dispatchMessage(msg);
		};
	};
	/**
	 * Updates counters from two broadcasts and builds one log record per event that carries a
	 * positive performanceId. A client-send event stores its send-before time under that id, and
	 * the server-return event with the same id takes it out to compute the delay. After either
	 * action, every counter view is refreshed.
	 */
	private class MyReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
                                   String currentPerMsgBody;
                String imdnMsgId;
                long clientSendBeforeTime = 0;
                long clientSendAfterTime = 0;
                long serverReturnTime;
                boolean currentIsSuccessful;
                int performanceId = 0;
                       // Every server return bumps serverReturnCount, but the success and failure
                       // counts, the delay and the log change only when performanceId is positive;
                       // a missing id reads as 0 and is ignored.
                       if (intent.getAction().equals("performanceTestForServerReturnAction")) {
                            serverReturnCount++;
                            performanceId = intent.getIntExtra("performanceId",0);
                            serverReturnTime = intent.getLongExtra("serverReturnTime", 0);
                            currentIsSuccessful = intent.getBooleanExtra("currentIsSuccessful", false);
                            imdnMsgId = intent.getStringExtra("imdnMsgId") == null ? "" :intent.getStringExtra("imdnMsgId");
                            String serverReturnInfo = "";
                            long currenDelayTime = 0;
                            
                            if(performanceId > 0){
                                if(msgIdToSendTime.containsKey(performanceId)){
                                    // The delay is the server return time minus the stored
                                    // send-before time, and remove lets each id be paired once.
                                    // The mean weights the old average by the returns counted so
                                    // far: an average of 100 ms over 2 returns plus a new delay of
                                    // 160 ms gives (100*2+160)/3 = 120 ms. With no stored time,
                                    // the average stays as it was, but the return still counts
                                    // toward later weights.
                                    currenDelayTime = serverReturnTime - msgIdToSendTime.remove(performanceId);
                                    //计算 平均延迟时间
                                    averageDelayTime = (averageDelayTime * (serverReturnSuccCount+serverReturnFailCount) + currenDelayTime)/(serverReturnSuccCount+serverReturnFailCount+1.0f);
                                }
                              
                                if (currentIsSuccessful) {
                                    serverReturnSuccCount++;
                                    serverReturnInfo =  "客户端发送消息：发送成功"+"------"
                                            + "服务器返回成功次数: "+serverReturnSuccCount+"------"
                                            + "服务器返回失败次数: " + serverReturnFailCount
                                            +"\n------"+"服务端响应时的时间点: "+formatData(serverReturnTime);
                                } else {
                                    serverReturnFailCount++;
                                    serverReturnInfo =  "客户端发送消息：发送失败"+"------"
                                            + "服务器返回失败次数: " + serverReturnFailCount
                                            +"\n------"+"服务端响应时的时间点: "+formatData(serverReturnTime);
                                }
                                
                               // The content shown here is msgCurrentSendedContentTv, which each
                               // client-send broadcast overwrites, so it holds the latest reported
                               // content, not content looked up by this id.
                               currentPerMsgBody =  "返回消息,类型: "+msgTypeCotentTv.getText().toString()
                                       +"\n(入库id)>>>"
                                       +performanceId+
                                       "\n消息延迟时间为:"+currenDelayTime+"ms"
                                       +",平均延时为:"+averageDelayTime+"ms"
                                       +"\n--消息唯一标示id:"+imdnMsgId
                                       +"\n消息内容: "
                                       +msgCurrentSendedContentTv
                                       +"\n总次数: "+msgperformanceCount+"\n";
                                FileWriterUtil.write(currentPerMsgBody+ serverReturnInfo + "\n\n");
                            }
                      } else if ((intent.getAction()
                           .equals("performanceTestForClientSendAction"))) {
                       // The content reported by the sender replaces msgCurrentSendedContentTv, so
                       // later log lines carry it.
                       clientSendedCount++;
                       currentPerMsgBody = intent.getStringExtra("currentPerMsgBody");
                       msgCurrentSendedContentTv = currentPerMsgBody;
                       performanceId = intent.getIntExtra("performanceId",0);
                       imdnMsgId = intent.getStringExtra("imdnMsgId") == null ? "" :intent.getStringExtra("imdnMsgId");
                   	
                       clientSendBeforeTime = intent.getLongExtra("clientSendBeforeTime",0);
                       clientSendAfterTime = intent.getLongExtra("clientSendAfterTime",0);
                    String clientSendInfo = "";
                       currentIsSuccessful = intent.getBooleanExtra("currentIsSuccessful", false);
                   // Both branches build the same text after bumping their own counter; elapsed
                   // time is send-after minus send-before, and a missing time reads as 0 and
                   // formats as an empty string.
                   if (currentIsSuccessful) {
                       clientSendedSuccCount++;
                       clientSendInfo = "客户端开始发送消息：客户端发送成功次数: "+clientSendedSuccCount+">>>>>>"+ 
	                       "客户端发送失败次数: " + clientSendedFailCount +"\n>>>>>>" +
	                       "客户端发送前时间点: "+formatData(clientSendBeforeTime)
	                       +">>>>>>"+"客户端发送后时间点: "+formatData(clientSendAfterTime)+"\n>>>>>>"+
	                       "客户端发送耗时: " + (clientSendAfterTime - clientSendBeforeTime)+"ms";
                   } else {
                       clientSendedFailCount++;
                       clientSendInfo = "客户端开始发送消息：客户端发送成功次数: "+clientSendedSuccCount+">>>>>>"+ 
	                       "客户端发送失败次数: " + clientSendedFailCount +"\n>>>>>>" +
	                       "客户端发送前时间点: "+formatData(clientSendBeforeTime)
	                       +">>>>>>"+"客户端发送后时间点: "+formatData(clientSendAfterTime)+"\n>>>>>>"+
	                       "客户端发送耗时: " + (clientSendAfterTime - clientSendBeforeTime)+"ms";
                   }
                   if(performanceId > 0){
                	  // Storing the send-before time lets the matching server return compute its
                	  // delay; a second send with the same id replaces the earlier time.
                	  msgIdToSendTime.put(performanceId, clientSendBeforeTime);
                       currentPerMsgBody =  "发送消息,类型: "+msgTypeCotentTv.getText().toString()
                              +"\n(入库id)>>>"
                              +performanceId+
                               "--消息唯一标示id>>>"
                               +imdnMsgId
                               +"\n>>>>>>内容: "
                               +msgCurrentSendedContentTv
                               +"\n总次数: "+msgperformanceCount+"\n";
                       FileWriterUtil.write(currentPerMsgBody+ clientSendInfo + "\n\n");
                   }
               } 
              // Rates are integer percentages of ticks run, not of broadcasts received: 7 client
              // successes over 9 ticks give 700/9 = 77%. The zero check avoids dividing by zero
              // before the first tick.
              if(msgExecuteCount!=0){
         		   int clientSuccSendedRate = (clientSendedSuccCount)*100/msgExecuteCount;
         		   msgClientSuccSendedRate.setText(clientSuccSendedRate+"%");
         	   }
         	   msgClientSuccSendedCount.setText(clientSendedSuccCount+"");
	       		msgClientFailSendedCount.setText(clientSendedFailCount+"");
	       		if(msgExecuteCount!=0){
	           		   int servertSuccSendedRate = (serverReturnSuccCount)*100/msgExecuteCount;
	           		  msgServerSuccReturnRate.setText(servertSuccSendedRate+"%");
	           	}
	              msgServerSuccReturnCount.setText(serverReturnSuccCount+"");
	              msgServerFailReturnCount.setText(serverReturnFailCount+"");
	              textViewAverageDelay.setText(averageDelayTime+"ms");
		}
	}
	/**
	 * Clears the Runnable, the counters and their views; entries in msgIdToSendTime and the chosen
	 * type, recipients, count, interval and last content are kept.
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
		msgSendedCountTv.setText("0");
		msgClientSuccSendedCount.setText("0");
		msgClientFailSendedCount.setText("0");
		msgClientSuccSendedRate.setText("0");
		msgServerFailReturnCount.setText("0");
		msgServerSuccReturnCount.setText("0");
		msgServerSuccReturnRate.setText("0");
		textViewAverageDelay.setText("0");
		
	}
	
	/**
	 * Uses the same pattern as the Handler's timestamp; 0, which the receiver reads for a missing
	 * time, gives an empty string.
	 */
	private String formatData(long clientTime){
		String currentTimeString = "";
		if(clientTime != 0){
			currentTimeString = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss:SSS").format(clientTime);
		}
		return currentTimeString;
	}
	/**
	 * 自定义消息类型列表的适配器 显示消息类型
	 */
	public class MySingleAdapter extends BaseAdapter {
		// 上下文对象

		private Context context = null;
		// 当前选中位置
		private int mCurrentIndex;
		// 这里用charSequence 为了扩大适用范围 主要为了stringarray 也可以为string
		public CharSequence[] mItems;

		/**
		 * 初始化
		 * 
		 * @param context
		 *            - 上下文对象
		 * @param items
		 *            - 列表项
		 */
		public MySingleAdapter(Context context, CharSequence[] items,
				int currentIndex) {
			this.context = context;
			this.mItems = items;
			this.mCurrentIndex = currentIndex;

		}

		@Override
		public int getCount() {

			// One row per entry; getItem and getItemId both return the position, because the click
			// listener works from the position alone.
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

		/**
		 * 创建视图
		 * 
		 * @param position
		 *            - 位置
		 * @param convertView
		 *            - 缓存
		 * @param parent
		 *            - 父类
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 viewHolder;
			// Rows are recycled: a new row is inflated with its views cached in a ViewHolder2 tag,
			// and a reused row takes its holder back from the tag, so every row handed in must
			// have been built here.
			if (convertView == null) {

				convertView = LayoutInflater.from(context).inflate(
						R.layout.rcs_msg_type_item, null);

				viewHolder = new ViewHolder2();

				viewHolder.titleView = (TextView) convertView
						.findViewById(R.id.msg_type_title_tv);

				viewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.msg_type_image);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) convertView.getTag();
			}

			viewHolder.titleView.setText(mItems[position]);

			// Only the row at mCurrentIndex gets the hover drawable; the dialog's click listener
			// changes mCurrentIndex and calls notifyDataSetChanged, so the mark moves before the
			// dialog closes.
			viewHolder.imageView
					.setBackgroundResource((position == mCurrentIndex) ? R.drawable.dialog_single_boxl_hover
							: R.drawable.dialog_single_boxl_normal);

			// 返回视图
			return convertView;
		}

		/**
		 * 单个功能项
		 * 
		 */
		class ViewHolder2 {

			// 标题
			TextView titleView;
			// 图标
			ImageView imageView;
		}
	}

}
