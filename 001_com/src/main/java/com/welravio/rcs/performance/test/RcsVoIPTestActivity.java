/*
 * Runs a repeated VoIP call test: the user picks a call type, enters an interval and a count, and
 * the target account is shown in a label; each call is then launched as a separate activity and
 * its outcome is tallied. Starting a run validates the fields and launches the first call.
 * onActivityResult records whether the call succeeded and queues a PERFORMANCE message. The
 * handler updates the counters and success rate and, while fewer calls than requested have run,
 * waits the interval and calls setStartMonitor again, which forms the loop. The monitor button's
 * label is the only record of whether a run is active.
 */
package com.welravio.rcs.performance.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.ui.logic.common.ReceiverNotifyListener;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;

/**
 * VoIP性能测试界面
 */
            
public class RcsVoIPTestActivity extends Activity implements View.OnClickListener,ReceiverNotifyListener{
	
	private String TAG = RcsVoIPTestActivity.class.getSimpleName();
	
	private Button monitorButton;
	private ImageView backIv;
	
	private static String OFFLINE = "离线";
	private static String ONLINE = "在线";
	/**
	 * onClick compares the button text against these two labels to decide whether a tap starts or
	 * stops a run, so the label doubles as the run state.
	 */
	private static String STARTMONITOR = "开始测试";
	private static String STOPMONITOR = "停止测试";
	/**
	 * onActivityResult branches on these codes: 1 carries a picked contact list and 2 marks a
	 * finished test call.
	 */
	private static final int REQUEST_CODE_FOR_ADD_CONTACT = 1;
	private static final int REQUEST_CODE_FOR_CALL = 2;
	
	/**
	 * setStartMonitor compares the chosen type text with index 0 to set voice and index 1 to set
	 * video, so the order of these labels matters.
	 */
	private static String items[] = { "网络语音", "网络视频" };
	private TextView onlineStatusTextView, voipTestCountTv,
			voipTestIntervalTv, voipTypeCotentTv, friendRcsAccountTv,
			voipClientSuccSendedCount, voipClientSuccSendedRate,
			voipClientFailSendedCount, voipSendedCountTv;
	/**
	 * Re-read from the account label at every start, so each call in a run uses whatever the label
	 * shows at that moment.
	 */
	private String voipRcsAccount = "";
	private static final int PERFORMANCE = 222;
	private RelativeLayout voipTypeRelativeLayout, rcsAccountRelativeLayout,
			voipTestCountRelativeLayout, voipTestIntervalRelativeLayout;
	/**
	 * Index of the last picked call type, passed to the adapter so the dialog reopens with that
	 * row marked.
	 */
	private int mCurrentPosition = 0;
	/**
	 * Successful and failed call results in the current run; both are zeroed by setStopMonitor.
	 */
	private int clientSendedSuccCount = 0;
	private int clientSendedFailCount;
	private int clientSendedCount = 0;
	/**
	 * Seconds to wait between calls; the interval and the count are reparsed from their labels at
	 * every start, so an edit made mid-run affects the next call.
	 */
	private int voipPerformanceInterval = 0;
	private int voipPerformanceCount = 0;
	/**
	 * Calls launched in the current run; it is the denominator of the success rate and is compared
	 * with voipPerformanceCount to decide whether another call follows.
	 */
	private int voipExecuteCount = 0;
	/**
	 * Passes the outcome from onActivityResult to the handler, which reads it when the PERFORMANCE
	 * message is dispatched.
	 */
	private boolean isSuccessful = true;
	private boolean isVideo = false;

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rcs_voip_test_main);
        initView();
    	// Registered here and removed in onDestroy, so login notifications keep updating the label
    	// while the activity is paused.
    	ObserverRegistry.getInstance().addObserver(LogicEventCodes.LOGIN_STATUS, this);
    }

	private void initView() {
		backIv = (ImageView) findViewById(R.id.back_iv);
		backIv.setOnClickListener(this);
		monitorButton = (Button) findViewById(R.id.monitor_button);
		monitorButton.setOnClickListener(this);
		onlineStatusTextView = (TextView) findViewById(R.id.online_status_title_content_tv);
		voipTestCountTv = (TextView) findViewById(R.id.voip_test_count_content_tv);
		voipTestIntervalTv = (TextView) findViewById(R.id.voip_test_interval_content_tv);
		voipTypeCotentTv = (TextView) findViewById(R.id.voip_type_content_tv);
		friendRcsAccountTv = (TextView) findViewById(R.id.rcs_account_content_tv);
		voipClientSuccSendedCount = (TextView) findViewById(R.id.client_send_successful_count_content_tv);
		voipClientSuccSendedRate = (TextView) findViewById(R.id.client_send_successful_rate_content_tv);
		voipClientFailSendedCount = (TextView) findViewById(R.id.client_send_fail_count_content_tv);
		voipSendedCountTv = (TextView) findViewById(R.id.voip_sended_count_content_tv);
		voipTypeRelativeLayout = (RelativeLayout) findViewById(R.id.voip_type_layout);
		voipTypeRelativeLayout.setOnClickListener(this);
		rcsAccountRelativeLayout = (RelativeLayout) findViewById(R.id.rcs_account_layout);
		rcsAccountRelativeLayout.setOnClickListener(this);
		voipTestCountRelativeLayout = (RelativeLayout) findViewById(R.id.voip_test_count_layout);
		voipTestCountRelativeLayout.setOnClickListener(this);
		voipTestIntervalRelativeLayout = (RelativeLayout) findViewById(R.id.voip_test_interval_layout);
		voipTestIntervalRelativeLayout.setOnClickListener(this);
	}

   @Override  
    protected void onResume() {  
        super.onResume();  
        YoushuUtil.onResumeVersionNew(this);
        LogF.d(TAG, "---onResume---");
        
        // Resyncs the label from the current login state; if none of the three checks holds, the
        // previous text is kept.
        if(UILoginLogic.isLogined()){
        	onlineStatusTextView.setText(ONLINE);
        } else if(UILoginLogic.isLoging()){
        	onlineStatusTextView.setText("登陆中");
        } else if(UILoginLogic.isIdle()){
        	onlineStatusTextView.setText(OFFLINE);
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

	public void registerObserver() {
	}  

	@Override
	public void onReceiverNotify(int eventCode, Object value, int key2) {
		Log.d(TAG, value + " onReceiverNotify " +key2);
		// The cast runs before the event code is checked, so value must be an Integer for every
		// event or a ClassCastException is thrown; results 2, 1 and 0 map to online, logging in
		// and offline, and any other value leaves the label unchanged.
		int result = (Integer) value;
		if(eventCode == LogicEventCodes.LOGIN_STATUS){
			switch(result){
			case 2:
				onlineStatusTextView.setText(ONLINE);
				break;
			case 1:
				onlineStatusTextView.setText("登陆中");
				break;
			case 0:
				onlineStatusTextView.setText(OFFLINE);
				break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		ObserverRegistry.getInstance().removeObserver(LogicEventCodes.LOGIN_STATUS, this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.monitor_button){
			// The label decides the action: the start label begins a run and the stop label ends
			// it.
			if(monitorButton.getText().equals(STARTMONITOR)){
				setStartMonitor();
			} else if(monitorButton.getText().equals(STOPMONITOR)){
				setStopMonitor();
			}
		} else if(v.getId() == R.id.voip_type_layout){
			createVoipTypeDialog();
		} else if(v.getId() == R.id.rcs_account_layout){
		} else if(v.getId() == R.id.voip_test_count_layout){
			// false makes the editor write the call count and true makes it write the interval.
			createEditorDialog(false);
		} else if(v.getId() == R.id.voip_test_interval_layout){
			createEditorDialog(true);
		} else if(v.getId() == R.id.back_iv){
			finish();
		}
	}
	
	/**
	 * Zeroes the counters and labels but does not close a call that is in progress. When that
	 * call's result arrives, the handler increments one tally (for example, the success count
	 * becomes 1), skips the rate because voipExecuteCount is 0, and fails the next-call check, so
	 * the run ends.
	 */
	private void setStopMonitor() {
		clientSendedCount = 0;
		clientSendedSuccCount = 0;
		clientSendedFailCount = 0;
		voipExecuteCount = 0;
		voipSendedCountTv.setText("0");
		voipClientSuccSendedCount.setText("0");
		voipClientFailSendedCount.setText("0");
		voipClientSuccSendedRate.setText("0");
		monitorButton.setText(STARTMONITOR);
	}

	/**
	 * Used both for the first call, from the button, and for each later call, from the handler.
	 * The fields are checked in order: type, account, interval, count. The first empty one shows a
	 * toast and no call is placed.
	 */
	private void setStartMonitor() {
		voipRcsAccount = friendRcsAccountTv.getText().toString();
		
		if(TextUtils.isEmpty(voipTypeCotentTv.getText().toString().trim())){
			Toast.makeText(RcsVoIPTestActivity.this, "请选择通话类型", Toast.LENGTH_SHORT).show();
		} else if(TextUtils.isEmpty(voipRcsAccount)){
			Toast.makeText(RcsVoIPTestActivity.this, "请选择要拨打的号码", Toast.LENGTH_SHORT).show();
		} else if(TextUtils.isEmpty(voipTestIntervalTv.getText().toString().trim())){
			Toast.makeText(RcsVoIPTestActivity.this, "请录入拨打间隔", Toast.LENGTH_SHORT).show();
		} else if(TextUtils.isEmpty(voipTestCountTv.getText().toString().trim())){
			Toast.makeText(RcsVoIPTestActivity.this, "请录入拨打次数", Toast.LENGTH_SHORT).show();
		} else {
			// The editor dialog copies whatever the user typed without checking it; non-numeric
			// text shows a toast and nothing starts.
			try {
				voipPerformanceInterval = Integer.valueOf(voipTestIntervalTv.getText().toString().trim());
				voipPerformanceCount = Integer.valueOf(voipTestCountTv.getText().toString().trim());
			} catch (NumberFormatException e) {
				Toast.makeText(RcsVoIPTestActivity.this, "请输入数字", Toast.LENGTH_SHORT).show();
				return;
			}
			// voipExecuteCount rises only when a call is actually launched, so a logged-out start
			// leaves the tallies as they are.
			if(UILoginLogic.isLogined()){
				voipExecuteCount ++;
				if(voipTypeCotentTv.getText().toString().equals(items[0])){
					isVideo = false;
				} else if(voipTypeCotentTv.getText().toString().equals(items[1])){
					isVideo = true;
				}
				Intent intent = new Intent();
				// The call screen is started through this custom action, with extras for the call
				// type and the target account plus a flag set to true. Its result returns to
				// onActivityResult under REQUEST_CODE_FOR_CALL.
				intent.setAction("android.intent.action.CALLACTIVITY");
				intent.putExtra("video",isVideo);
				intent.putExtra("number",voipRcsAccount);
				intent.putExtra("isPerformance",true);
				startActivityForResult(intent, REQUEST_CODE_FOR_CALL);
				// The label is flipped only after the launch, so the next tap on the button stops
				// the run.
				monitorButton.setText(STOPMONITOR);
			} else {
				Toast.makeText(RcsVoIPTestActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void createVoipTypeDialog() {
		final Dialog dialog = new Dialog(this, R.style.NoneTitleDialogFORSELF);
		dialog.setContentView(R.layout.rcs_msg_type_dialog);
		// Touches outside the dialog do not close it; the first back-key press, ignoring repeats,
		// closes it and keeps the previous selection.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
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
		ListView listView = (ListView) dialog
				.findViewById(R.id.dialog_listview_content);
		final MySingleAdapter adapter = new MySingleAdapter(this,
				items, mCurrentPosition);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				// 更新voipTypeCotentTv
				adapter.mCurrentIndex = position;
				adapter.notifyDataSetChanged();
				// Stored so the next dialog marks this row; the label text set below is what
				// setStartMonitor matches against items.
				mCurrentPosition = position;
				voipTypeCotentTv.setText(items[position]);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	private void createEditorDialog(final boolean isInterval) {
		final Dialog dialog = new Dialog(this, R.style.NoneTitleDialogFORSELF);
		dialog.setContentView(R.layout.rcs_msg_editor_common);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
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
		
		final EditText editText = (EditText) dialog
				.findViewById(R.id.editor_tv);
		
		TextView cancelButton = (TextView) dialog.findViewById(R.id.dialog_button_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Cancel writes "0" instead of keeping the old value. With a count of 0 a run
				// still places one call, because the call is launched before the handler compares
				// the counts; an interval of 0 means no wait.
				if(isInterval){
					voipTestIntervalTv.setText("0");
				} else{
					voipTestCountTv.setText("0");
				}

				dialog.dismiss();
			}
		});
		
		TextView okButton = (TextView) dialog.findViewById(R.id.dialog_button_ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(isInterval){
					// OK with an empty box keeps the previous value; otherwise the raw text is
					// copied, and the numeric check happens only when a run starts.
					if(!TextUtils.isEmpty(editText.getText())){
						voipTestIntervalTv.setText(editText.getText().toString());
					}
				} else{
					if(!TextUtils.isEmpty(editText.getText())){
						voipTestCountTv.setText(editText.getText().toString());
					}
				}
				
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Single-choice list for the type dialog: the row at mCurrentIndex gets the hover drawable and
	 * every other row gets the normal one.
	 */
	public class MySingleAdapter extends BaseAdapter {

		private Context context;
		private int mCurrentIndex;
		public CharSequence[] mItems;

		public MySingleAdapter(Context context, CharSequence[] items, int index) {
			this.context = context;
			this.mItems = items;
			this.mCurrentIndex = index;
		}

		@Override
		public int getCount() {
			return mItems.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the label.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 添加单选Dialog功能
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder;
			// A recycled row keeps its holder in the tag, so findViewById runs only when a row is
			// first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.rcs_msg_type_item, null);
				holder = new ViewHolder2();
				holder.titleTv = (TextView) convertView
						.findViewById(R.id.msg_type_title_tv);
				holder.iconImage = (ImageView) convertView
						.findViewById(R.id.msg_type_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			holder.titleTv.setText(mItems[position]);
			holder.iconImage
					.setBackgroundResource(position == mCurrentIndex ? R.drawable.dialog_single_boxl_hover
							: R.drawable.dialog_single_boxl_normal);
			return convertView;
		}

		class ViewHolder2 {
			TextView titleTv;
			ImageView iconImage;
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		
		LogF.d("xxx", "requestcode is:" + requestCode + " --- " + "resultCode is :" + resultCode);
		
		// Null data leaves the account label unchanged and a null list clears it. Only the first
		// contact is used, so an empty list throws IndexOutOfBoundsException at get(0).
		if(requestCode == REQUEST_CODE_FOR_ADD_CONTACT){
			if(data != null){
				ArrayList<BaseContact> baseContactsList = (ArrayList<BaseContact>)data.getSerializableExtra("BASECONTACT_LIST_KEY");	
				String friendRcsAccount = "";
				if(baseContactsList != null){
					friendRcsAccount = RcsBaseInfoActivity.formatUserName(baseContactsList.get(0).getNumber());
				}
				friendRcsAccountTv.setText(friendRcsAccount);
			}
		} else if(requestCode == REQUEST_CODE_FOR_CALL){
			// Any result other than RESULT_OK, including a call screen that closes without setting
			// one, counts as a failure.
			if(resultCode == RESULT_OK){
				isSuccessful = true;
			} else {
				isSuccessful = false;
			}
			// The result is queued instead of handled inline, so the tally and any next call run
			// after onActivityResult has returned.
			Message message = handler.obtainMessage();
			message.what = PERFORMANCE;
			handler.sendMessage(message);
		}
	}

	/**
	 * Created in a field initializer on the main thread, so it is bound to the main looper. The
	 * logic sits in dispatchMessage and runs before the default dispatch.
	 */
	private Handler handler = new Handler(){

		@Override
		public void dispatchMessage(Message msg) {
			switch(msg.what){
			case PERFORMANCE:
				// If the user is logged out, a toast is shown, the tallies are not updated and no
				// further call is placed, which ends the run.
				if(UILoginLogic.isLogined()){
					voipSendedCountTv.setText(voipExecuteCount + "");
					if(isSuccessful){
						clientSendedSuccCount ++;
					} else {
						clientSendedFailCount ++;
					}
					if(voipExecuteCount != 0){
						// Integer percentage: 2 successes out of 3 calls gives 200 / 3 = 66, shown
						// as "66%". The guard avoids dividing by zero after a stop has reset the
						// count.
						int successRate = (clientSendedSuccCount * 100) / voipExecuteCount;
						voipClientSuccSendedRate.setText(successRate + "%");
					}
					voipClientSuccSendedCount.setText(clientSendedSuccCount + "");
					voipClientFailSendedCount.setText(clientSendedFailCount + "");
					// With a count of 3, the results of calls 1 and 2 each trigger another call;
					// after the third result, 3 < 3 is false and the run stops. The zero check
					// also ends a run that has been stopped.
					if(voipExecuteCount != 0 && voipExecuteCount < voipPerformanceCount){
						try
			            {
							// Converts seconds to milliseconds (an interval of 5 sleeps 5000 ms)
							// on the handler's thread. An interruption is ignored and the next
							// call still follows.
							Thread.sleep(voipPerformanceInterval * 1000);
			            }
			            catch (Exception e)
			            {
			            }
			            // Re-runs every validation, so an emptied field or a lost login shows a
			            // toast here and ends the loop.
			            setStartMonitor();
					} else if(voipExecuteCount == voipPerformanceCount){
					}
				} else {
					Toast.makeText(RcsVoIPTestActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			default:
			    break;
			}
			super.dispatchMessage(msg);
		}

	};

	Runnable runnable = new Runnable() { 
	    @Override 
	    public void run() { 
			voipExecuteCount ++;
			if(voipTypeCotentTv.getText().toString().equals(items[0])){
				isVideo = false;
			} else if(voipTypeCotentTv.getText().toString().equals(items[1])){
				isVideo = true;
			}
			Message message = handler.obtainMessage();
			message.what = PERFORMANCE;
			handler.sendMessage(message); 
	    }
	};

}
