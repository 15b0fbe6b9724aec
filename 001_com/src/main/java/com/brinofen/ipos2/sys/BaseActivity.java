/*
 * Base screen that every app activity extends. On create it joins a shared static list of live
 * activities, loads the generated resource classes by reflection, and then runs the subclass hooks
 * findViews, addAction and initData in that order. Dialogs, toasts, closing and deferred calls all
 * go through sendMessageToHanler into one Handler, so background threads such as the network
 * callback onDone and the timer runnables can ask for UI work. onDone handles the two
 * authentication request keys itself and returns false for any other key so subclasses can handle
 * it. A screenshot observer offers a feedback screen, at most once every 10 seconds.
 */
package com.brinofen.ipos2.sys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.activity.AuthResultActivity;
import com.brinofen.ipos2.hb_activity.HBInputUserInfoActivity;
import com.brinofen.ipos2.activity.IdCardUploadActivity;
import com.brinofen.ipos2.activity.ReportBugActivity;
import com.brinofen.ipos2.beans.OrderBean;
import com.brinofen.ipos2.beans.req.AuthenticationReq;
import com.brinofen.ipos2.beans.req.GetAuthenticaTelReq;
import com.brinofen.ipos2.beans.resp.AuthenticationResp;
import com.brinofen.ipos2.beans.resp.GetAuthenticaTelResp;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.dialog.MocamProgressDialog;
import com.brinofen.ipos2.dialog.OrderInfoDialog;
import com.brinofen.ipos2.interf.ScreenshotContentObserverLisetenr;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.ScreenshotContentObserver;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseActivity extends Activity implements ScreenshotContentObserverLisetenr,ProcessListener{
	
	/**
	 * Counter that gives each code below a distinct value in declaration order, starting at 10000:
	 * CALL_FUNCTION is 10000, SHOW_PROGRESS_DIALOG is 10001, and so on. Adding a constant in the
	 * middle shifts every later value. These codes are not compile-time constants, so they cannot
	 * be switch case labels.
	 */
	public static int FIRST_VALUE = 10000;
	
	public static final int CALL_FUNCTION = FIRST_VALUE++;
	public static final int SHOW_PROGRESS_DIALOG = FIRST_VALUE++;
	public static final int CANCEL_PROGRESS_DIALOG = FIRST_VALUE++;
	public static final int SHOW_ERROR_DIALOG = FIRST_VALUE++;
	public static final int SHOW_MESSAGE_DIALOG = FIRST_VALUE++;
	public static final int SHOW_TOAST_TEXT = FIRST_VALUE++;
	public static final int SHOW_CONFIRM_DIALOG = FIRST_VALUE++;
	public static final int CLOSE_ACTIVITY = FIRST_VALUE++;
	public static final int CALL_FUNCTION_CANCEL = FIRST_VALUE++;
	
	
	public static final int ACTIVITYFORRESULT_RESULT_SUCCESS=FIRST_VALUE++;
	public static final int CHOOSECITYSUCCESS=FIRST_VALUE++;
	
	public static final int RESULT_KYPAY_SUCCESS=FIRST_VALUE++;
	public static final int RESULT_KYPAY_FAILD=FIRST_VALUE++;
	
	public static final int REQ_ADD_BY_VOICE=FIRST_VALUE++;
	
	public static final int RESULT_ADD_BYWAPBANK_SUCCESS=FIRST_VALUE++; 
	
	public static final int UPDATE_BANK_LIST = FIRST_VALUE ++;
	
	public static final int RESULT_TIME_OUT=FIRST_VALUE++; //时间结束结果
	public static final int RESULT_GIVEUP_VOICE=FIRST_VALUE++;
	public static final int RESULT_GIVEUP_VOICE_SIGNED=FIRST_VALUE++; 
	public static final int RESULT_SUCCESS_VOICE=FIRST_VALUE++;
	
	public static final int RESULT_GW_KJ_FAILD  = FIRST_VALUE++;
	public static final int RESULT_GW_KJ_SUCCESS = FIRST_VALUE++;
	
	public static final int RESET_SUCCESS = FIRST_VALUE++;
	
	public static final int MSG_SEND_SUCCESS = FIRST_VALUE ++;
	
	public static final int CALLID_PAY_SUCCESS = FIRST_VALUE ++;
	public static final int CALLID_PAY_FAILD = FIRST_VALUE ++;
	
	public static final int UPDATE_COUNT = FIRST_VALUE++;
	public static final int COUNT_OVER = FIRST_VALUE++;
	public static final int SHOW_ORDER_INFO_DIALOG = FIRST_VALUE++;
	
	public static final int RESET_REQUEST = FIRST_VALUE++;
	public static final int REMOVE_BANKCARD = FIRST_VALUE++;
	public static final int REMOVE_BANKCARDSUCC = FIRST_VALUE++;
	
	public static final int CALL_ID_TIME_OUT = FIRST_VALUE++;
	public static final int CALL_ID_ON_DONE = FIRST_VALUE++;
	public static final int CALL_SCRENN = FIRST_VALUE++;
	
	public static final int CALL_AUTH_NUMBER = FIRST_VALUE ++;
	public static final int CALL_AUTH_FAIL = FIRST_VALUE ++;
	public static final int UPLOAD_SUCCESS = FIRST_VALUE ++;
	public static final int UPLOAD_IDCARD = FIRST_VALUE++;
	
	
	/**
	 * Drawn from the same counter, so it must keep a value distinct from the public codes that
	 * call dispatches on.
	 */
	protected static final int EXIT_DIA_LOG = FIRST_VALUE ++;
	

	/** 是否来自浏览器 默认false */
	protected boolean isComeFromBrowser = false;
	/**
	 * 0 means no feedback dialog is open and 1 means one is open. The CALL_SCRENN branch sets it,
	 * and either dialog button or onPause resets it.
	 */
	private Integer isShowScreenDia = 0;
	/**
	 * Time in milliseconds of the last accepted screenshot. It starts at 0, so the first
	 * screenshot is always accepted.
	 */
	private long timedelay = 0;
	private boolean isCanScreen = true;
	/**
	 * isShowProcess records whether a show was requested after the last cancel. isExist stops
	 * showProgressDialog from posting a second dialog until proTimer clears it.
	 */
	private boolean isShowProcess = true;
	private boolean isExist = false;
	/**
	 * Set in onDestroy. Checking it prevents dialogs from being posted to, or dismissed on, a
	 * destroyed activity.
	 */
	protected boolean activityIsFinish;
	
	private MocamProgressDialog progressDialog = null;
	/** 订单信息 */
	protected OrderBean orderBean;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before any content is added, so it is requested
		// before the subclass hooks run.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getActivityList().add(this);
		isComeFromBrowser = getIntent().getBooleanExtra("isComeFromBrowser", false);
		// Only the first activity created sets this, and it stores the application context rather
		// than the activity.
		if (Global.context == null) {
			Global.context = this.getApplicationContext();
		}
		
		Log.i("han", "oncreate 方法");

		// These static fields are shared by every instance and reassigned on each create. If a
		// class is missing, the stack trace is printed and that field keeps its previous value,
		// null at first.
		try {
			mLayoutClass = Class.forName(this.getPackageName() + ".R$layout");
			mIdClass = Class.forName(this.getPackageName() + ".R$id");
			mColorClass = Class.forName(this.getPackageName() + ".R$color");
			mDimensClass = Class.forName(this.getPackageName() + ".R$dimen");
			mDrawableClass = Class.forName(getPackageName() + ".R$drawable");
			mStringClass = Class.forName(getPackageName() + ".R$string");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Runs before the hooks, so a feedback screen left open closes as soon as any other screen
		// is created.
		cancelScreenshotActivity();
		findViews();
		addAction();
		initData();
	}
	
	
	
	@Override
	public void onScreenshotChange(String filePath) {
		if(this.isCanScreen){
			// Throttle window of 10000 ms. For example, a screenshot at t=0 is accepted, one at
			// t=4000 is dropped, and one at t=12000 is accepted. Dropped events do not move the
			// window.
			if(System.currentTimeMillis() - this.timedelay >10000){
				this.timedelay = System.currentTimeMillis();
			}else{
				return;
			}
			// The observer callback only posts a message, so the dialog itself is built on the
			// handler's thread.
			this.sendMessageToHanler(CALL_SCRENN, filePath);
			
		}
	}
	
	protected abstract void findViews();

	protected abstract void addAction();

	protected abstract void initData();
	
	
	
	
	
	/**
	 * A ReportBugActivity does not close itself or other feedback screens. Any other activity
	 * finishes every ReportBugActivity in the list.
	 */
	private void cancelScreenshotActivity(){
		if(!(this instanceof ReportBugActivity)){
			for(Activity act : getActivityList()){
				if(act instanceof ReportBugActivity){
					act.finish();
				}
			}
		}
	}

	public void showOrderInfoDialog() {
		new OrderInfoDialog(this).show();
	}

	public void addProcess(RequestBean reqBean) {
		// Passes this activity as the listener, so responses come back through onDone.
		ProcessManager.getInstance().addProcess(this, reqBean, this);
	}

	public void showToastText(String text) {
		this.sendMessageToHanler(SHOW_TOAST_TEXT, text);
	}

	/** 获取EditText的文本值 */
	protected String getTextFromEditText(EditText edit) {
		// Returns an empty string when the EditText or its text is null, so callers never receive
		// null.
		String value = "";
		if (edit == null) {
			value = "";
		} else {
			Editable editable = edit.getText();
			if (editable == null) {
				value = "";
			} else {
				value = editable.toString();
			}
		}
		return value;
	}

	protected void setTextToEditText(EditText edit, String value) {
		// A null view or a null value leaves the field unchanged, rather than clearing it.
		if (edit != null && value != null)  {
			edit.setText(value);
		}
	}

	public void onDestroy() {
		super.onDestroy();
		// The flag is set right after this message is queued, and the handler's cancel branch
		// checks that flag, so the queued cancel usually does nothing. The direct dismiss below is
		// what closes the dialog.
		sendMessageToHanler(CANCEL_PROGRESS_DIALOG);
		activityIsFinish = true;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		getActivityList().remove(this);
		// When the last listed activity closes while an order whose type is set and is not "I"
		// exists, result "0001" is recorded.
		if (getActivityList().size() == 0 && IPOSApplication.STORE_BEAN.orderBean != null
				&& IPOSApplication.STORE_BEAN.orderBean.getOrderType() != null
				&& !"I".equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {
			ResultManager.getInstance().setResult(new ResultBean("0001"));
		}
	}

	public void call(int function, Object[] args) {
		// Dispatches by function id on the handler thread. Ids other than the four handled here do
		// nothing unless a subclass overrides this method.
		if(this.activityIsFinish){
			return;
		}
		if(function == CALL_AUTH_NUMBER){
			 new ConfirmDialog(this,
					 "","检测到登录账号存在交易风险，请先进行\n安全认证\n（可能产生通讯费，由运营商收取）"
					 , "安全认证",
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Confirming starts sendAuthSms. Cancelling just closes the
								// dialog.
								sendAuthSms();
							}
						}, "取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
								
							}
						}).show();
		}else if(function == CALL_AUTH_FAIL){
			gotoIDcardUpload("安全认证失败！您还可以通过上传身份证来解除账户风险");
		}else if(function == UPLOAD_IDCARD){
			// args must be non-null and hold the message first. gotoIDcardUpload supplies it this
			// way.
			String str = args[0].toString();
			 new ConfirmDialog(this,
					 "", str, "身份证上传",
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								// "1" opens HBInputUserInfoActivity. Any other value, including
								// null, opens IdCardUploadActivity with isRealName set.
								if("1".equals(IPOSApplication.STORE_BEAN.loginRespBean.getUSRUPDFLG())){
									Intent intent = new Intent(BaseActivity.this,HBInputUserInfoActivity.class);
									startActivity(intent);
								}else{
									Intent intent = new Intent(BaseActivity.this,IdCardUploadActivity.class);
									intent.putExtra("isRealName", true);
									startActivity(intent);
								}
								
							}
						}, "取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
								
							}
						}).show();
		}else if(function == EXIT_DIA_LOG){
			 new ConfirmDialog(this,
					 getResources().getString(Resource.getStringByName(getApplicationContext(), "authenticationactivity_prompt")), getResources().getString(Resource.getStringByName(getApplicationContext(), "authenticationactivity_giveup"))
					 ,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The give-up result "2001" is recorded before Global.exit runs.
								ResultManager.getInstance().setResult(new ResultBean("2001"));
								Global.exit();
							}
						}, new OnClickListener() {
							@Override
							public void onClick(View v) {
								
							}
						}).show();
		 }
		
	}

	public void runCallFunctionInHandler(int function, Object[] args) {
		// The function id travels in arg1 and the arguments in obj. The CALL_FUNCTION branch
		// unpacks them into call.
		this.sendMessageToHanler(CALL_FUNCTION, args, function);
	}

	public void sendMessageToHanler(int msgId, int intValue) {
		// obtainMessage takes a pooled Message already targeted at handler, and sendToTarget
		// queues it on that handler's looper.
		Message msg = handler.obtainMessage();
		msg.what = msgId;
		msg.arg1 = intValue;
		msg.sendToTarget();
	}

	public void sendMessageToHanler(int msgId) {
		Message msg = handler.obtainMessage();
		msg.what = msgId;
		msg.sendToTarget();
	}

	public void sendMessageToHanler(int msgId, Object msgValue) {
		Message msg = handler.obtainMessage();
		msg.what = msgId;
		msg.obj = msgValue;
		msg.sendToTarget();
	}

	public void sendMessageToHanler(int msgId, Object msgValue, int intValue) {
		Message msg = handler.obtainMessage();
		msg.what = msgId;
		msg.obj = msgValue;
		msg.arg1 = intValue;
		msg.sendToTarget();
	}

	public void showMessageDialog(String msgValue) {
		if(!this.activityIsFinish){
			sendMessageToHanler(SHOW_MESSAGE_DIALOG, msgValue);
		}
		
	}

	public void showErrorDialog(String msgValue) {
		if(!this.activityIsFinish){
			sendMessageToHanler(SHOW_ERROR_DIALOG, msgValue);
		}
	}

	public void showProgressDialog(String msgValue) {
		// Only the first call after a completed cancel posts a dialog. Later calls just mark that
		// a dialog is wanted again, which makes a pending proTimer keep it up.
		isShowProcess = true;
		if (!isExist) {
			if(!this.activityIsFinish){
				sendMessageToHanler(SHOW_PROGRESS_DIALOG, msgValue);
				isExist = true;
			}
		}
	}

	public void cancelProgressDialog() {
		// Dismissal is delayed 500 ms on a new thread through proTimer, so a show that follows
		// quickly reuses the open dialog instead of flickering.
		isShowProcess = false;
		new Thread(proTimer).start();
	}

	public void close() {
		sendMessageToHanler(CLOSE_ACTIVITY);
	}

	/**
	 * Built with the no-argument constructor during field initialization, so it is bound to the
	 * looper of the thread that constructs the activity.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SHOW_PROGRESS_DIALOG) {
				// Default text used when the message carries no string.
				String value = "请稍后...";
				if (msg.obj != null) {
					value = (String) msg.obj;
				}
				progressDialog = new MocamProgressDialog(BaseActivity.this, value);
				// The progress dialog cannot be dismissed with the back key. It closes only
				// through CANCEL_PROGRESS_DIALOG or the direct dismiss calls.
				progressDialog.setCancelable(false);
				progressDialog.show();
			} else if (msg.what == CANCEL_PROGRESS_DIALOG) {
				try {
					if (!activityIsFinish&&progressDialog != null) {
						progressDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == SHOW_ERROR_DIALOG) {
				// Error, message and confirm dialogs first close any visible progress dialog so it
				// is not left spinning behind them.
				if (!activityIsFinish && progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				String value = (String) msg.obj;
				new MessageDialog(BaseActivity.this, "提示", value).show();
			} else if (msg.what == SHOW_TOAST_TEXT) {
				String value = (String) msg.obj;
				Toast toast = Toast.makeText(BaseActivity.this, value, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (msg.what == SHOW_MESSAGE_DIALOG) {
				if (!activityIsFinish && progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				String value = (String) msg.obj;
				new MessageDialog(BaseActivity.this, "", value).show();
			} else if (msg.what == SHOW_CONFIRM_DIALOG) {
				if (!activityIsFinish && progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				String value = (String) msg.obj;
				// A confirmation with no button listeners, so it only informs the user.
				new ConfirmDialog(BaseActivity.this, "确认", value, null, null).show();
			} else if (msg.what == CALL_FUNCTION) {
				if (msg.obj == null) {
					call(msg.arg1, null);
				} else {
					call(msg.arg1, (Object[]) msg.obj);
				}
			} else if (msg.what == CLOSE_ACTIVITY) {
				finish();
			}else if (msg.what == CALL_ID_TIME_OUT){
				// Sets the result to RESULT_TIME_OUT and records "2001" before finishing, so both
				// the caller and ResultManager see the timeout.
				setResult(RESULT_TIME_OUT);
				ResultManager.getInstance().setResult(new ResultBean("2001"));
				finish();
			}else if(msg.what == CALL_SCRENN){
				// Only one feedback dialog at a time. Screenshots that pass the throttle while one
				// is open are dropped.
				if(isShowScreenDia == 0){
					isShowScreenDia = 1;
					final String filePath = (String)msg.obj;
					dia = new ConfirmDialog(BaseActivity.this, "","您是否遇到了问题?请马上告诉我们哈", "反馈", new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(BaseActivity.this,ReportBugActivity.class);
							intent.putExtra("filePath", filePath);
							startActivity(intent);
							isShowScreenDia = 0;
						}
					}, "放弃", new OnClickListener() {
						@Override
						public void onClick(View v) {
							isShowScreenDia = 0;
						}
					});
					dia.show();
				}
				
			}
		}

	};
	
	/**
	 * Kept as a field so onPause can dismiss the feedback dialog.
	 */
	private ConfirmDialog dia;

	@Override
	public boolean onDone(ResponseBean respBean) {
		// Returns true when the response was handled here. It also returns true without handling
		// when the activity is already finished.
		boolean isHandler = true;
		if (!respBean.isOk()) {
			// The global OK flag is updated for every response, including keys handled elsewhere.
			IPOSApplication.STORE_BEAN.responseIsOk = false;
		} else {
			IPOSApplication.STORE_BEAN.responseIsOk = true;
		}
		// Both authentication keys close the progress dialog before anything else.
		if ("701001".equals(respBean.getRequestKey())
				|| "801243".equals(respBean.getRequestKey())) {
			cancelProgressDialog();
		}
		if (!activityIsFinish) {
			// Error checks come before the key checks. A network error on 701001 therefore shows a
			// message and never reaches the CALL_AUTH_NUMBER prompt.
			if (respBean.isNetError()) {
				showMessageDialog("您的网络连接可能存在问题,请检查网络设置");
			} else if (respBean.isParserError()) {
				showMessageDialog("解析异常");
			} else if (respBean.isTimeOut()) {
				sendMessageToHanler(CALL_ID_TIME_OUT);
			} else if ("701001".equals(respBean.getRequestKey())) {
				if(respBean.isOk()){
					GetAuthenticaTelResp reps = (GetAuthenticaTelResp) respBean;
					Global.getAuthenticaTel = reps.toString();
					
					// Stores the numbers the response returns. sendAuthSms later sends to the CMCC
					// one.
					Global.TELECOM = reps.getTELECOM();
					Global.UNICOM = reps.getUNICOM();
					Global.CMCC = reps.getCMCC();
					
				}else{
					Global.debug(getResources().getString(Resource.getStringByName(getApplicationContext(), "flashactivity_smsnumfail")));
				}
				// Runs on success and on failure alike. On failure Global.CMCC keeps whatever
				// value it had, and sendAuthSms reports failure if it is null.
				runCallFunctionInHandler(CALL_AUTH_NUMBER, null);
			} else if("801243".equals(respBean.getRequestKey())){
				AuthenticationResp resp = (AuthenticationResp) respBean;
				if(resp.isOk()){
					String isbind = resp.getISBIND();
					// Only ISBIND "1" counts as bound. It marks the store authenticated and opens
					// the result screen with UPLOAD_SUCCESS as the request code. Any other value
					// leads to the ID card prompt.
					if("1".equals(isbind)){
						IPOSApplication.STORE_BEAN.isAuthentication = true;
						IPOSApplication.STORE_BEAN.authenticationPhone = IPOSApplication.STORE_BEAN.MobilePhone;
						Intent intent = new Intent(this,AuthResultActivity.class);
						startActivityForResult(intent, UPLOAD_SUCCESS);
					}else{
						runCallFunctionInHandler(CALL_AUTH_FAIL, null);
					}
				}else{
					runCallFunctionInHandler(CALL_AUTH_FAIL, null);
				}
			}else { // 未在此处理的请求返回false
				isHandler = false;
			}
		}
		return isHandler;
	}

	/**
	 * Example: cancel at t=0 sets isShowProcess false, and a show at t=200 sets it true again. At
	 * t=500 the dialog stays up and isExist stays true.
	 */
	private Runnable proTimer = new Runnable() {

		@Override
		public void run() {
			try {
				Thread.sleep(500);
				if (!isShowProcess) {
					sendMessageToHanler(CANCEL_PROGRESS_DIALOG);
					isExist = false;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The whole store is saved with each activity's state.
		if (IPOSApplication.STORE_BEAN != null) {
			outState.putSerializable("store", IPOSApplication.STORE_BEAN);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Restored only when the static store is null, as after the process is recreated.
			// Otherwise the live store wins.
			if (IPOSApplication.STORE_BEAN == null) {
				IPOSApplication.STORE_BEAN = (IPOSApplication.Store) savedInstanceState.getSerializable("store");
			}
		}
	}

	protected void onResume() {
		super.onResume();
		Log.i("han", "onResume 方法");
		// Paired with pauseObserve in onPause, so only the resumed activity receives screenshot
		// events.
		ScreenshotContentObserver.resumeObserve(this);
	}

	/**
	 * Shared by every activity in the process. Entries are added in onCreate and removed in
	 * onDestroy.
	 */
	public static LinkedList<Activity> activityList;

	public static LinkedList<Activity> getActivityList() {
		if (null == activityList) {
			activityList = new LinkedList<Activity>();
		}
		return activityList;
	}

	/**
	 * Lets activities that do not extend this class join the list.
	 */
	public static void addActivity(Activity activity) {
		if (null == activityList) {
			activityList = new LinkedList<Activity>();
		}
		activityList.add(activity);
	}

	protected <T extends View> T findMyViewById(int id) {
		// Unchecked cast: a type mismatch throws ClassCastException at the caller's assignment,
		// not here.
		return (T) findViewById(id);
	}

	protected <T extends View> T findMyViewById(View v, int id) {
		return (T) v.findViewById(id);
	}

	static public Class mLayoutClass = null;
	static public Class mIdClass = null;
	static public Class mColorClass = null;
	static public Class mDimensClass = null;
	static public Class mStringClass = null;
	static public Class mDrawableClass = null;
	
	protected void setCanReport(boolean able){
		// Passing false stops screenshot prompts for this activity.
		this.isCanScreen = able;
	}
	
	protected void onPause() {
		super.onPause();
		Log.i("han", "onPause方法");
		if(this.dia != null && dia.isShowing()){
			this.dia.dismiss();
			// The flag is reset together with the dismiss. Otherwise a dialog closed this way
			// would block every later feedback prompt.
			isShowScreenDia = 0;
		}
		ScreenshotContentObserver.pauseObserve();
	}

	protected void onStop() {
		super.onStop();
	}
	
	
	private SmsManager sms;
	private TelephonyManager telephonyManager;
	private List<String> messages;
	/**
	 * Runs only when MAC is not blank. The body is VERSION, MAC, IMEI and IMSI joined by commas
	 * with a trailing comma. divideMessage splits it into parts, and each part is sent separately.
	 */
	private void sendAuthSms(){
		sms = SmsManager.getDefault();
		// 获取电话管理对象
		telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		if (StreamsUtils.isStrNotBlank(IPOSApplication.STORE_BEAN.MAC)) {
			try {
				messages = sms
						.divideMessage(IPOSApplication.STORE_BEAN.VERSION
								+ ","
								+ IPOSApplication.STORE_BEAN.MAC
								+ ","
								+ IPOSApplication.STORE_BEAN.IMEI
								+ ","
								+ IPOSApplication.STORE_BEAN.IMSI + ",");
				// The destination is always the CMCC number from the 701001 response. A null
				// number, or any exception, shows the send-failure message.
				String sendto = Global.CMCC;
				if (sendto != null) {
					for (String msg : messages) {
						sms.sendTextMessage(sendto, null, msg, null, null);
					}
					// Runs on a new thread because it blocks for 10 seconds.
					new Thread(waitAuthRunnable).start();
				} else {
					showMessageDialog(getResources().getString(Resource.getStringByName(getApplicationContext(), "authenticationactivity_sendsmsfail")));
				}
			} catch (Exception e) {
				e.printStackTrace();
				showMessageDialog(getResources().getString(Resource.getStringByName(getApplicationContext(), "authenticationactivity_sendsmsfail")));
			}
		}
	}
	
	
	private Runnable waitAuthRunnable = new Runnable() {
		
		@Override
		public void run() {
			showProgressDialog(getResources().getString(Resource.getStringByName(getApplicationContext(), "authenticationactivity_sendmessage")));
			try {
				// The finally block queries the result even if the 10-second wait is interrupted.
				Thread.sleep(1000 * 10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}finally{
				cancelProgressDialog();
				AuthenticationReq req = new AuthenticationReq();
				// isExist is still true here because proTimer has not run yet. This call therefore
				// posts nothing, but it sets isShowProcess, so the first dialog stays up with its
				// original text.
				showProgressDialog("正在查询安全认证结果...");
				addProcess(req);
			}
		}
	};
	
	/**
	 * Function id saved by gotoAuth and replayed once authentication succeeds.
	 */
	private int requestID;
	
	protected void gotoAuth(int function){
		requestID = function;
		// Only MBLTYP "1" fetches the SMS numbers. Every other value, including null, goes
		// straight to the ID card prompt.
		if("1".equals(IPOSApplication.STORE_BEAN.loginRespBean.getMBLTYP())){
			showProgressDialog("加载中，请稍候...");
			addProcess(new GetAuthenticaTelReq());
		}else if("2".equals(IPOSApplication.STORE_BEAN.loginRespBean.getMBLTYP())){
			gotoIDcardUpload("检测到登录账号存在交易风险，请先进行身份证上传");
		}else if("3".equals(IPOSApplication.STORE_BEAN.loginRespBean.getMBLTYP())){
			gotoIDcardUpload("检测到登录账号存在交易风险，请先进行身份证上传");
		}else{
			gotoIDcardUpload("检测到登录账号存在交易风险，请先进行身份证上传");
		}
	}
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK result from AuthResultActivity replays the saved id through call.
		if(requestCode == UPLOAD_SUCCESS){
			if(resultCode == Activity.RESULT_OK){
				runCallFunctionInHandler(requestID, null);
			}
		}
	}
	
	
	protected void showGiveupDialog(){
		runCallFunctionInHandler(EXIT_DIA_LOG, null);
	}
	
	
	
	protected void  gotoIDcardUpload(String content){
		runCallFunctionInHandler(UPLOAD_IDCARD, new Object[]{content});
	}
	
	protected void setPayCallBackResult(String resultCode) {
		ResultBean bean = new ResultBean(resultCode);
		ResultManager.getInstance().setResult(bean);
	}
	
	protected void setPayCallBackResult(ResultBean bean) {
		ResultManager.getInstance().setResult(bean);
	}
	
	/**
	 * This String field hides Activity.RESULT_OK inside subclasses, so a plain RESULT_OK there
	 * means "1". onActivityResult qualifies the int constant for this reason.
	 */
	public static final String RESULT_OK  = "1";
	public static final String RESULT_FAILD  = "0";

	

	public static final String GATEWAY = "888";
	public static final String ACCOUNT = "999";
	
	/** 贷记卡 */
	public static final String CREDIT_CARD = "1";
	/** 借记卡 */
	public static final String DEBIT_CARD = "0";

}
