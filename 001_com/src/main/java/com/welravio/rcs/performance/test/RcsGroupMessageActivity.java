/*
 * Runs a repeated group-message send test and shows its results on screen. The user picks a
 * message type, a count and an interval in seconds; starting posts `runnable`, which on each tick
 * queues a PERFORMANCE message for `handler`, where the type label picks the sender, and reposts
 * itself until the count is reached. Results come back as broadcasts handled by MyReceiver. It
 * updates client and server success and failure counters, pairs send and return times by
 * performanceId in msgIdToSendTime to keep an average delay, and hands a text record to
 * FileWriterUtil. Stopping, by the button or onStop, cancels pending ticks and zeroes the
 * counters.
 */
package com.welravio.rcs.performance.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

import com.welravio.rcs.R;
import com.welravio.rcs.ui.control.GroupChatControl;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 参数化测试主页
 *
 */
public class RcsGroupMessageActivity extends Activity implements OnClickListener{
	private static final int REQUEST_CODE_FOR_CREATE_GROUP = 100;
    /**
     * Index into items of the chosen message type; it is handed to MySingleAdapter so reopening
     * the type dialog highlights the last choice.
     */
    private int mCurrentPosition =0;
    /**
     * The handler picks a sender by comparing msgTypeCotentTv's text with these entries by index
     * (0 text, 1 image, 2 audio, 3 video, 4 location, 5 vCard, 6 emoticon, 7 file), so reordering
     * them changes which sender each label triggers; a label matching no entry makes a tick send
     * nothing.
     */
    private String[] items = new String[] {"文本消息", "图片消息", "语音消息", "视频消息", "位置消息", "名片消息","表情消息","文件消息"};

    private static final int UPDATEUI = 104;
    /**
     * Name of the preferences file that onResume reads for the group subject and the group chat
     * id.
     */
    public static final String performanceForGroupSpName = "perSp";
    private static final int PERFORMANCE= 105;
    /**
     * The button's text doubles as the run state: onClick compares it with these two strings to
     * decide whether to start or stop.
     */
    private static String STARTMONITOR="开始测试";
    private static String STOPMONITOR="停止测试";
	private ImageView backIv;
	private TextView msgTestCountTv;// 消息测试次数
	private TextView msgTestIntervalTv;// 测试间隔
	private TextView msgTypeCotentTv;// 消息类型
	private TextView friendRcsAccountTv;// 群聊名称
	private TextView msgSendedCountTv;// 已发送数
	private TextView msgClientSuccSendedCount;// 客户端发送消息后成功的数量
	private TextView msgClientFailSendedCount;// 客户端发送消息后失败的数量
	private TextView msgClientSuccSendedRate;// 客户端发送消息成功率
	private TextView msgServerSuccReturnCount;// 服务器返回成功的数量
	private TextView msgServerFailReturnCount;// 服务器返回失败的数量
	private TextView msgServerSuccReturnRate;// 服务器返回成功率
	private TextView textViewAverageDelay;//消息发送平均延时
	private  String msgCurrentSendedContentTv;//当前发送消息的内容
	private Button monitorButton;
	private RelativeLayout msgTypeRelativeLayout;
	private RelativeLayout rcsAccountRelativeLayout;
	private RelativeLayout msgTestCountRelativeLayout;
	private RelativeLayout msgTestIntervalRelativeLayout;
	/**
	 * Opened in onCreate on the "perDateName" file; the media senders read stored paths and sizes
	 * from it, defaulting to an empty string and 0.
	 */
	private SharedPreferences performanceDateSp;

	private int clientSendedSuccCount = 0;// 客户端发送消息后成功的数量
	private int clientSendedFailCount;// 客户端发送消息后失败的数量
	private int clientSendedCount = 0;// 客户端发送消息的次数
	private int serverReturnCount = 0;// 服务器返回的数量
	private int serverReturnSuccCount = 0;// 服务器返回的成功数量
	private int serverReturnFailCount;// 服务器返回的失败数量
	private int msgPerformanceInterval = 0;// 发送的消息的间隔
	private int msgperformanceCount = 0;// 发送消息的数量
	/**
	 * Ticks run so far in this test; the runnable increments it before each send, it names the
	 * image files, and it is the denominator of both success rates.
	 */
	private int msgExecuteCount = 0;//执行的消息的数量
	/**
	 * Target group chat id; it stays empty until onResume finds both a stored subject and an id,
	 * and while it is empty each tick only shows a toast.
	 */
	private String msgRcsAccount = "";// rcs号码、群聊号
	private long currentTime;
	private SharedPreferences sp;
	String groupName;
	String groupChatId;
	private BroadcastReceiver receiver;//广播接受者
	private String TAG=RcsTwoPersonMessageActivity.class.getSimpleName();
	/**
	 * Filled by the client-send broadcast and emptied by the matching server-return broadcast,
	 * which turns each pair into one delay sample.
	 */
	private Map<Integer, Long> msgIdToSendTime = new HashMap<Integer, Long>();//消息id为键,发送消息前的时间戳为值
	private float averageDelayTime = 0f;//平均延时
	/**
	 * Built on the thread that creates the activity, with that thread's looper, so the runnable
	 * and PERFORMANCE ticks run there and may touch views directly. The switch runs before the
	 * default dispatch passed to super.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case PERFORMANCE:
				// The formatted time goes into the text body, so each text message carries its
				// tick number and its send moment to the millisecond.
				currentTime = System.currentTimeMillis();
				String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(currentTime);
				if(UILoginLogic.isLogined()){
					// The label is set before any send is tried, so it counts ticks, including
					// ticks that sent nothing.
					msgSendedCountTv.setText(msgExecuteCount+"");
					// Returning here also skips super.dispatchMessage; the runnable keeps
					// rescheduling, so a missing group id gives one toast per tick.
					if(TextUtils.isEmpty(msgRcsAccount)){
						Toast.makeText(RcsGroupMessageActivity.this, "请先获取群聊号", Toast.LENGTH_SHORT).show();
						return;
					}
					// The label is read at tick time, so changing the type during a test switches
					// the sender from the next tick on.
					if (msgTypeCotentTv.getText().toString().equals(items[0])) {
						msgCurrentSendedContentTv = "群聊消息测试: " + msgExecuteCount + " >>" + timeString;
						GroupChatControl.rcsImSessMsgSend(msgRcsAccount, msgCurrentSendedContentTv);	
					}else if(msgTypeCotentTv.getText().toString().equals(items[1])){
						// Passing the tick number lets performanceSendImage use a different
						// numbered file on each tick.
						performanceSendImage(msgExecuteCount);
					}else if(msgTypeCotentTv.getText().toString().equals(items[2])){
						performanceSendAudio();
					}else if(msgTypeCotentTv.getText().toString().equals(items[3])){
						performanceSendVideo();
					}else if(msgTypeCotentTv.getText().toString().equals(items[4])){
						performanceSendLoc();
					}else if(msgTypeCotentTv.getText().toString().equals(items[5])){
						performanceSendVcard();
					}else if(msgTypeCotentTv.getText().toString().equals(items[6])){
						performanceSendEm();
					}else if(msgTypeCotentTv.getText().toString().equals(items[7])){
						performanceSendFile();
					}
				}else{
					Toast.makeText(RcsGroupMessageActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			super.dispatchMessage(msg);
		}
	};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rcs_group_msg_main);
		
		initView();
		// Registered for the client-send and server-return actions until onDestroy; the counters
		// move only through these broadcasts, not through the send calls.
		receiver= new MyReceiver();//注册广播
		IntentFilter filter=new IntentFilter();
        filter.addAction("performanceTestForClientSendAction");
        filter.addAction("performanceTestForServerReturnAction");
		registerReceiver(receiver, filter);
		
		performanceDateSp=RcsGroupMessageActivity.this.getSharedPreferences("perDateName", Context.MODE_PRIVATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 优数统计
		 */
		YoushuUtil.onResumeVersionNew(this);
		
		// Read on every resume, so a group picked on another screen takes effect on return; if
		// either value is empty, the previous msgRcsAccount and label are kept.
		sp = RcsGroupMessageActivity.this.getSharedPreferences(performanceForGroupSpName, Context.MODE_PRIVATE);
	    groupName = sp.getString("GROPU_CHAT_SUBJECT", "");
	    groupChatId = sp.getString("GROUP_CHAT_ID", "");
		if (!(TextUtils.isEmpty(groupName))&&!(TextUtils.isEmpty(groupChatId))) {
			friendRcsAccountTv.setText(groupName);
			msgRcsAccount= groupChatId;
		}
		
		LogF.d(TAG, "---onResume---");
	}
	@Override
	protected void onPause() {
		super.onPause();
		/**
		 * 优数统计
		 */
		YoushuUtil.onPauseVersionNew(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		receiver=null;
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 查找所有的view
	private void initView() {
		backIv = (ImageView) findViewById(R.id.back_iv);
		backIv.setOnClickListener(this);
		
		msgTestCountTv = (TextView) findViewById(R.id.msg_test_count_content_tv);
		msgTestIntervalTv = (TextView) findViewById(R.id.msg_test_interval_content_tv);
		msgTypeCotentTv = (TextView) findViewById(R.id.msg_type_content_tv);
		friendRcsAccountTv = (TextView) findViewById(R.id.rcs_account_content_tv);
		msgSendedCountTv= (TextView) findViewById(R.id.msg_sended_count_content_tv);
        msgClientSuccSendedCount= (TextView) findViewById(R.id.client_send_successful_count_content_tv);
        msgClientSuccSendedRate= (TextView) findViewById(R.id.client_send_successful_rate_content_tv);
        msgClientFailSendedCount= (TextView) findViewById(R.id.client_send_fail_count_content_tv);
        msgServerSuccReturnCount= (TextView) findViewById(R.id.server_respond_successful_count_content_tv);
        msgServerFailReturnCount= (TextView) findViewById(R.id.server_respond_fail_count_content_tv);
        msgServerSuccReturnRate= (TextView) findViewById(R.id.server_respond_successful_rate_content_tv);
        textViewAverageDelay= (TextView) findViewById(R.id.textview_message_send_average_delay);
        monitorButton=(Button) findViewById(R.id.monitor_button);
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
		if (v.getId() == R.id.msg_type_layout) {
			createMsgTypeDialog();
		} else if (v.getId() == R.id.rcs_account_layout) {
			// 好友列表
        	List<String> selectedList =new ArrayList<String>();//已选中的联系人绑定号码集合
        	String loginName = UILoginLogic.getLoginUserName();
        	selectedList.add(loginName);
        	List<String> destinationList = new ArrayList<String>();
		} else if (v.getId() == R.id.msg_test_count_layout) {
			createEditorDialog(false);
		} else if (v.getId() == R.id.msg_test_interval_layout) {
			createEditorDialog(true);
		} else if (v.getId() == R.id.monitor_button) {
			// The button label, not a flag, decides the branch; setStartMonitor sets it to
			// STOPMONITOR only when the user is logged in, and setStopMonitor sets it back.
			if(monitorButton.getText().equals(STARTMONITOR)){
				setStartMonitor();
			}else if(monitorButton.getText().equals(STOPMONITOR)){
				setStopMonitor();
			}
		}else if(v.getId()==R.id.back_iv){
			finish();
		}
	}
	/**
	 * 停止时取消后台发送消息的定时任务
	 */
	@Override
	protected void onStop() {
		// Leaving the screen ends the run: pending ticks are cancelled and the counters zeroed, so
		// a test does not keep sending in the background.
		setStopMonitor();
		super.onStop();
	}

	/**
	 * 设置停止测试
	 */
	private void setStopMonitor() {
		// initDate removes the runnable and zeroes the counters; removeCallbacksAndMessages(null)
		// then also drops any PERFORMANCE message already queued, so no send follows a stop.
		initDate();//数据清零
    	handler.removeCallbacksAndMessages(null);
    	monitorButton.setText(STARTMONITOR);
	}
/**
 * 开始测试
 */
	private void setStartMonitor() {
		String type=msgTypeCotentTv.getText().toString();
		// The two fields are parsed with Integer.valueOf; text that is not a plain integer shows a
		// toast and the test does not start. The interval is in seconds: 3 becomes a 3000 ms delay
		// before the first send.
		try {
			msgPerformanceInterval = Integer.valueOf(msgTestIntervalTv.getText().toString().trim());
			msgperformanceCount=Integer.valueOf(msgTestCountTv.getText().toString().trim());
		} catch (NumberFormatException e) {
			Toast.makeText(RcsGroupMessageActivity.this, "请输入数字", Toast.LENGTH_SHORT).show();
			return;
		}
		// Counters are not reset here; they start from the zeros left by the last stop or by field
		// initialisation.
		if (UILoginLogic.isLogined()) {
			// The first send waits one full interval; with an interval of 0 it is posted for the
			// next pass of the looper.
			handler.postDelayed(runnable, msgPerformanceInterval*1000);
			monitorButton.setText(STOPMONITOR);
		} else {
			Toast.makeText(RcsGroupMessageActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Shows a single-choice list of items; picking a row sets the type label and closes the
	 * dialog. Outside touches do not close it, but the back key does.
	 */
	private void createMsgTypeDialog() {
		final Dialog dialog = new Dialog(RcsGroupMessageActivity.this,
				R.style.NoneTitleDialogFORSELF);
		dialog.setContentView(R.layout.rcs_msg_type_dialog);
		dialog.setCanceledOnTouchOutside(false);

		dialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Checking getRepeatCount() == 0 reacts only to the first key-down of a held back
				// key, and returning true consumes it.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					dialog.dismiss();
					return true;
				}
				return false;
			}
		});
    	final ListView lv = (ListView) dialog.findViewById(R.id.dialog_listview_content);
    	// 设置适配器
    	final MySingleAdapter adapter = new MySingleAdapter(RcsGroupMessageActivity.this,items,
    			mCurrentPosition);
    	// The adapter starts at mCurrentPosition, so the previous choice is highlighted when the
    	// dialog reopens.
    	lv.setAdapter(adapter);
    	lv.setOnItemClickListener(new OnItemClickListener(){
  			@Override
  			public void onItemClick(AdapterView<?> ad, View view, int position, long id) {
  				// 刷新
  				adapter.mCurrentIndex = position;
  				// Refreshes the highlight even though the dialog closes right after;
  				// mCurrentPosition keeps the choice for the next dialog.
  				adapter.notifyDataSetChanged();
  				// 记住位置
  				mCurrentPosition = position;
  				// The handler reads this label, not mCurrentPosition, to choose the sender, and
  				// the log records print it.
  				msgTypeCotentTv.setText(items[position]);
  				dialog.dismiss();
  	    	   }
    	});
		dialog.show();
	}
	/**
	 * isInterval 参数 true,设置发送消息间隔时间;false,设置发送消息的次数
	 * @param isInterval 
	 */
	private void createEditorDialog(final boolean isInterval) {
		// Edits either the interval label or the count label. Cancel writes "0"; OK copies the
		// text only when it is non-empty, so an empty OK keeps the old value. No number check
		// happens here; setStartMonitor parses the labels later. A count of 0 still sends one
		// message, and an interval of 0 sends back to back.
		final Dialog dialog = new Dialog(RcsGroupMessageActivity.this,
				R.style.NoneTitleDialogFORSELF);
		dialog.setContentView(R.layout.rcs_msg_editor_common);
		dialog.setCanceledOnTouchOutside(false);

		dialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					dialog.dismiss();
					return true;
				}
				return false;
			}
		});
		final EditText editText = (EditText) dialog.findViewById(R.id.editor_tv);

		TextView cancleButton = (TextView) dialog.findViewById(R.id.dialog_button_cancel);
		cancleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isInterval) {
					msgTestIntervalTv.setText("0");
				} else {
					msgTestCountTv.setText("0");
				}
				dialog.dismiss();
			}
		});

		TextView okButton = (TextView) dialog.findViewById(R.id.dialog_button_ok);
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isInterval) {
					if (!TextUtils.isEmpty(editText.getText())) {
						msgTestIntervalTv.setText(editText.getText().toString());
					}
				} else {
					if (!TextUtils.isEmpty(editText.getText())) {
						msgTestCountTv.setText(editText.getText().toString());
					}
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Single-choice adapter: getItem and getItemId both return the position, and mCurrentIndex
	 * marks the row drawn as selected; the activity writes mCurrentIndex directly when a row is
	 * clicked.
	 */
	public class MySingleAdapter extends BaseAdapter {
	    private Context context;
	    private int mCurrentIndex;
	    public CharSequence[] mItems;
	    public MySingleAdapter( Context context,
					CharSequence[] items, int currentIndex){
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
		return position;
	    }
	
	    @Override
		public long getItemId(int position) {
		return position;
	    }
	
	    @Override
		public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder2 holder;
	        LayoutInflater mInflater = LayoutInflater.from(context);
		// Rows are reused: a row is inflated and its ViewHolder2 stored as its tag only when
		// convertView is null; otherwise the tag supplies the views.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.rcs_msg_type_item, null);                    holder = new ViewHolder2();
			holder.titleView = ((TextView)convertView.findViewById(R.id.msg_type_title_tv));
			holder.selectionImage = ((ImageView)convertView.findViewById(R.id.msg_type_image));
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder2)convertView.getTag();
		}
		holder.titleView.setText(mItems[position]);		
		// Only the row at mCurrentIndex gets the hover drawable, so one row looks selected when
		// the index is in range.
		int imageId=(position == mCurrentIndex ? R.drawable.dialog_single_boxl_hover : R.drawable.dialog_single_boxl_normal);
	    holder.selectionImage.setBackgroundResource(imageId);
		return convertView;
	    }
	    class ViewHolder2 {
	        TextView titleView;
	        ImageView selectionImage;
	    }
	 }
		 
	/**
	 * Builds a path for each tick from the stored one: its directory, then key, then the postfix
	 * FileUtil.getFilePostfix gives for the stored path. For a stored /sdcard/pics/a.jpg and key 3
	 * the path becomes /sdcard/pics/3 plus that postfix, so files numbered from 1 up are used in
	 * turn, while the thumbnail and size stay those of the stored image.
	 */
	private void performanceSendImage(int key) {
		String imageLocalPath = performanceDateSp.getString("imageLocalPath", "");
		String postFix=FileUtil.getFilePostfix(imageLocalPath);
		int separatorIndex = imageLocalPath.lastIndexOf(File.separator);
		// 路径中没有分隔符时视为无效路径
		String imageLocalPathWithKey=separatorIndex < 0 ? "" : imageLocalPath.substring(0, separatorIndex)+File.separator+""+key+postFix;
		String imageMicroThumbPath = performanceDateSp.getString("imageMicroThumbPath", "");
		long imageSize = performanceDateSp.getLong("imageSize", 0L);
		// 文件路径不为空
		if (!TextUtils.isEmpty(imageLocalPathWithKey)) {
			// An empty result, from no stored path or a path without a separator, shows a toast
			// instead of sending.
			MessageSender.sendImage(msgRcsAccount, imageLocalPathWithKey, imageMicroThumbPath,imageSize);
			
		} else {
			Toast.makeText(RcsGroupMessageActivity.this,"请确定文件是否正确和完整" , Toast.LENGTH_SHORT).show();
		}
	}
	private void performanceSendLoc() {
		// Sends the same fixed address, latitude, longitude and float value on each tick, with
		// null as the last argument.
		GroupChatControl.rcsImSessMsgSendGeoBoth(msgRcsAccount, "北京市海淀区中关村南三街", 39.98931884765625, 116.33330535888672,60.34351f, null);
	}
	
	protected void performanceSendVcard() {
		// Rewrites uuid.vcf in external storage on each tick with the fixed card built below,
		// whose lines end in CRLF.
		File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "uuid.vcf");
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("BEGIN:VCARD\r\n");
		sBuilder.append("VERSION:2.1\r\n");
		sBuilder.append("N:1234;;;;\r\n");
		sBuilder.append("FN:1234\r\n");
		sBuilder.append("TEL;CELL:13900001234\r\n");
		sBuilder.append("ORG:\r\n");
		sBuilder.append("END:VCARD\r\n");
		
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			// FileOutputStream replaces any earlier contents, so the file holds only the current
			// card.
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(sBuilder.toString().getBytes());
			fos.close();
		} catch (IOException e) {
			// A write failure is only printed; the send below still goes ahead with the path and
			// the card text.
			e.printStackTrace();
		}
		String vcardPath = file.getAbsolutePath();
		
		// The card text travels with the file path; the last argument is FileUtil.getDuring
		// applied to that path.
		MessageSender.sendVcard(msgRcsAccount, sBuilder.toString(), vcardPath, FileUtil.getDuring(vcardPath));
	}
	
	protected void performanceSendAudio() {
		// Audio, video and file sends reuse one stored path and size on each tick, unlike images;
		// an empty stored path shows a toast instead.
		String audioLocalPath = performanceDateSp.getString("audioLocalPath", "");
		String audioMicroThumbPath = performanceDateSp.getString("audioMicroThumbPath", "");
		long audioSize = performanceDateSp.getLong("audioSize", 0L);
		// 文件路径不为空
		if (!TextUtils.isEmpty(audioLocalPath)) {
			MessageSender.sendAudio(msgRcsAccount, audioLocalPath, audioSize);
			
		} else {
			Toast.makeText(RcsGroupMessageActivity.this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
		}	
	}
	
	protected void performanceSendVideo() {
		// Same stored-path rule as audio, with the stored thumbnail path passed along.
		String videoLocalPath = performanceDateSp.getString("videoLocalPath", "");
		String videoMicroThumbPath = performanceDateSp.getString("videoMicroThumbPath", "");
		long videoSize = performanceDateSp.getLong("videoSize", 0L);
		// 文件路径不为空
		if (!TextUtils.isEmpty(videoLocalPath)) {
			MessageSender.sendVideo(msgRcsAccount, videoLocalPath, videoMicroThumbPath,videoSize);
		} else {
			Toast.makeText(RcsGroupMessageActivity.this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	
	protected void performanceSendFile() {
		// Same stored-path rule as audio: one file and size for every tick.
		String fileLocalPath = performanceDateSp.getString("fileLocalPath", "");
		long fileSize = performanceDateSp.getLong("fileSize", 0L);
		// 文件路径不为空
		if (!TextUtils.isEmpty(fileLocalPath)) {
			MessageSender.sendFile(msgRcsAccount, fileLocalPath, fileSize);
		} else {
			Toast.makeText(RcsGroupMessageActivity.this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
		}
	}

	protected void performanceSendEm() {
		// A fixed emoticon description and code are turned into XML by the SDK singleton, logged,
		// and sent as the message body.
		EmSimple s=new EmSimple("[表情]欠揍", "881D9BFC7FD0EEA89EEAA42F78697670");
		String contentXmlString = EmShopSDK.getInstance().createEmXml(s);
		LogF.d(TAG, " contentXmlString:  "+contentXmlString);	
		GroupChatControl.rcsImSessMsgSendV(msgRcsAccount,contentXmlString);
	}
	
	
	//initDate方法 ，用于 清除 测试的时候用到的 数据
	private void initDate() {
		// Also cancels the scheduled runnable, so this call alone ends a run;
		// msgPerformanceInterval, msgperformanceCount and the chosen type are kept for the next
		// start.
		handler.removeCallbacks(runnable);
		clientSendedCount = 0;
        clientSendedSuccCount = 0;
        clientSendedFailCount = 0;
        serverReturnCount = 0;
        serverReturnSuccCount = 0;
        serverReturnFailCount = 0;
        msgExecuteCount=0;
        averageDelayTime=0f;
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
	 * 创建一个完整的 任务，完成测试的单次任务；
	 */
	Runnable runnable = new Runnable() {
		// One tick: it counts, queues a PERFORMANCE message, then reposts itself while the count
		// is below the target. With a count of 3 and an interval of 2, sends happen about 2, 4 and
		// 6 seconds after start, and the third tick sees 3 == 3 and stops. If the user is logged
		// out at a tick, nothing is sent and nothing is reposted.
		public void run() {
			if(!UILoginLogic.isLogined()){
				// 未登录时停止发送
				handler.removeCallbacks(runnable);
			}
			else{
				msgExecuteCount++;
				final Message msg = handler.obtainMessage();
				msg.what = PERFORMANCE;
	            // sendMessage only queues the work; the send happens when the handler processes
	            // PERFORMANCE, after this run returns.
	            handler.sendMessage(msg);
	            // 发送完第一个消息，再设置定时器，之前的会执行完
				if(msgExecuteCount!=0&&msgExecuteCount<msgperformanceCount){
					handler.postDelayed(this, msgPerformanceInterval*1000);
				}else if(msgExecuteCount==msgperformanceCount){

	    	    	// 达到测试次数后停止发送
					handler.removeCallbacks(runnable);
				}
			} 
		}
	};
	
	/**
	 * 监听广播
	 */
	private class MyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each server-return broadcast raises serverReturnCount, but the success and failure
			// counts, the delay and the log record change only when performanceId is positive; a
			// missing id reads as 0.
			if(intent.getAction().equals("performanceTestForServerReturnAction")){
				serverReturnCount++;
				int performanceId=intent.getIntExtra("performanceId", 0);
				long serverReturnTime=intent.getLongExtra("serverReturnTime", 0);
				boolean currentIsSuccessful = intent.getBooleanExtra("currentIsSuccessful", false);
				String imdnMsgId=intent.getStringExtra("imdnMsgId")==null?"":intent.getStringExtra("imdnMsgId");
				
				String msgReturnedInfo = "";// 服务器的回执
				if (performanceId > 0) {
					// 计算平均值
					long delayLong = 0;
					if (msgIdToSendTime.containsKey(performanceId)) {
						// remove returns the stored send time and drops the entry, so a repeated
						// return for the same id adds no second delay sample; a return with no
						// stored time leaves delayLong at 0.
						delayLong = serverReturnTime - msgIdToSendTime.remove(performanceId);
						// Running mean over the n earlier results, where n is successes plus
						// failures so far: new = (old * n + delay) / (n + 1). With an average of
						// 100 ms after one result and a new delay of 200 ms, it becomes (100 * 1 +
						// 200) / 2 = 150 ms.
						averageDelayTime = (averageDelayTime
								* (serverReturnSuccCount + serverReturnFailCount) + delayLong)
								/ ((float) (serverReturnSuccCount + serverReturnFailCount + 1));
					}

					if (currentIsSuccessful) {
						serverReturnSuccCount++;
						msgReturnedInfo ="客户端发送消息：发送成功------服务器返回成功次数: "+serverReturnSuccCount
								+"------服务器返回失败次数: "+ serverReturnFailCount+"\n------服务端响应时的时间点: "+formatData(serverReturnTime);
					}else{
						serverReturnFailCount++;	
						msgReturnedInfo ="客户端发送消息：发送失败------服务器返回失败次数: "+serverReturnFailCount+"\n------服务端响应时的时间点: "+formatData(serverReturnTime);
					}
					String resultMsg="返回消息,"
							+"类型: "+msgTypeCotentTv.getText().toString()+"\n"
							+"(入库id)>>>"+performanceId+"\n"
							+"消息延迟时间为:"+delayLong+"ms,平均延时为:"+averageDelayTime+"ms"+"\n"
							+"--消息唯一标示id:" + imdnMsgId + "\n"
							+"消息内容: " + msgCurrentSendedContentTv +"\n"
							+"总次数: "+msgperformanceCount+"\n";
				
					String myString = resultMsg + msgReturnedInfo+"\n\n";
					// Each record goes to FileWriterUtil.write as one block, followed by a blank
					// line.
					FileWriterUtil.write(myString);
				}
				
			}else if(intent.getAction().equals("performanceTestForClientSendAction")){
				String currentSendOrReceive = "";// 客户端是接收消息还是发送消息
				String msgSendedInfo = "";// 客户端发送消息的情况
				clientSendedCount++;
				// The body comes from the broadcast and replaces the text the handler set; later
				// server-return records print this value.
				msgCurrentSendedContentTv=intent.getStringExtra("currentPerMsgBody");//当前发送的消息体
				int performanceId=intent.getIntExtra("performanceId", 0);
				currentSendOrReceive = "发送消息";
				
				String imdnMsgId=intent.getStringExtra("imdnMsgId")==null?"":intent.getStringExtra("imdnMsgId");
				long clientSendBeforeTime=intent.getLongExtra("clientSendBeforeTime", 0);
				long clientSendAfterTime=intent.getLongExtra("clientSendAfterTime", 0);
				boolean currentIsSuccessful = intent.getBooleanExtra("currentIsSuccessful", false);
				if (currentIsSuccessful) {
					clientSendedSuccCount++;
					msgSendedInfo ="客户端开始发送消息：客户端发送成功次数: " + clientSendedSuccCount
							+ ">>>>>>客户端发送失败次数: "
							+ clientSendedFailCount
							+ "\n>>>>>>客户端发送前时间点: "
							+ formatData(clientSendBeforeTime)
							+ ">>>>>>客户端发送后时间点: "
							+ formatData(clientSendAfterTime) 
							+"\n>>>>>>客户端发送耗时: "+ (clientSendAfterTime-clientSendBeforeTime)+"ms";
					
				} else {
					clientSendedFailCount++;
					msgSendedInfo ="客户端开始发送消息：客户端发送成功次数: "+ clientSendedSuccCount 
							+ ">>>>>>客户端发送失败次数: "+ clientSendedFailCount 
							+ "\n>>>>>>客户端发送前时间点: "+ formatData(clientSendBeforeTime)  
							+ ">>>>>>客户端发送后时间点: "+ formatData(clientSendAfterTime)
							+"\n>>>>>>客户端发送耗时: "+ (clientSendAfterTime-clientSendBeforeTime)+"ms";
				}

				
				if (performanceId > 0) {
					// Storing the pre-send time under the id lets the server-return branch compute
					// delay = serverReturnTime - clientSendBeforeTime; a second send broadcast
					// with the same id overwrites the earlier time.
					msgIdToSendTime.put(performanceId, clientSendBeforeTime);
					
					String resultMsg = currentSendOrReceive + ",类型: "
							+ msgTypeCotentTv.getText().toString() + "\n"
							+ "(入库id)>>>" + performanceId +"--消息唯一标示id>>>"+ imdnMsgId + "\n"
							+ ">>>>>>内容: " + msgCurrentSendedContentTv + "\n"
							+ "总次数: " + msgperformanceCount + "\n";
					String myString = resultMsg + msgSendedInfo + "\n\n";
					FileWriterUtil.write(myString);
				
				}
				
			}
				      
			// Rates are integer percentages over ticks, not over broadcasts: 7 successes after 9
			// ticks give 700 / 9 = 77, shown as 77%. The guard avoids division by zero after a
			// reset, and the label keeps its "0" until then.
			if (msgExecuteCount != 0) {
				int a = (clientSendedSuccCount * 100)/ msgExecuteCount;
				msgClientSuccSendedRate .setText(a + "%");
			}
			msgClientSuccSendedCount .setText(clientSendedSuccCount + ""); // 客户端发送的成功的
			msgClientFailSendedCount.setText(clientSendedFailCount + ""); // 客户端发送的失败的

			// 服务器返回的成功率
			if (msgExecuteCount != 0) {
				int a = (serverReturnSuccCount * 100) / msgExecuteCount;
				msgServerSuccReturnRate .setText(a + "%");
			}
			msgServerSuccReturnCount .setText(serverReturnSuccCount + ""); // 服务器返回的成功的
			msgServerFailReturnCount .setText(serverReturnFailCount + ""); // 服务器返回的失败的
			
			// Float concatenation shows the average as, for example, 150.0ms; all these labels
			// refresh after either kind of broadcast.
			textViewAverageDelay .setText(averageDelayTime + "ms"); // 平均延时
		}
	}
	/**
	 * 将时间戳格式化
	 * @param timeStamp
	 * @return
	 */
	private String formatData(long timeStamp) {
		// A timestamp of 0, the default for a missing extra, formats as an empty string rather
		// than the epoch; other values use the same millisecond pattern as the text body.
		String sdate="";
		if(timeStamp!=0l){
			sdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(timeStamp);
		}
		return sdate;
	}
}
