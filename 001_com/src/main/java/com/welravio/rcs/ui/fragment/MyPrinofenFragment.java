/*
 * Drives the user's own page: it shows the display name and photo, the online-hall balance and
 * data-flow figures, and routes each tile tap to its screen after checking SIM, network and login
 * state. initData registers three broadcast receivers; a SIM swap, a login success and a profile
 * push each re-enter the loading path, as does onResume through getSimInfo. loadData picks a
 * placeholder name from the operator and SIM checks, toggles the online views, then calls
 * loadMyinfo and loadOnlineData. Profile results, whether read locally or queried on a worker
 * thread, reach the views as what==1 messages on updateInfoHandler, which hides the loading
 * indicator and writes the name and photo.
 */
package com.welravio.rcs.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prinofen.nfa.ui.MyDeviceActivity;
import cn.com.prinofen.zxing.qrcode.activity.CaptureActivity;

import com.chinamobile.rcs.contacts.MyProfileDetailActivity;
import com.chinamobile.rcs.contacts.MyTwoDimensionCodeActivity;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.BlackListMainActivity;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.welravio.rcs.R;
import com.cmcc.cmrcs.android.ui.activities.LoadingActivity;
import com.welravio.rcs.base.permission.PermissionManager;
import com.welravio.rcs.base.permission.PermissionRequest;
import com.welravio.rcs.base.permission.PermissionChecker;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.service.ProfileQueryService;
import com.welravio.rcs.business.model.profile.ProfileModel;
import com.welravio.rcs.business.model.profile.QueryProfileResult;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.sim.model.SimInfo;
import com.welravio.rcs.ui.activity.ExFunctionActivity;
import com.welravio.rcs.ui.activity.PhoneActivity;
import com.welravio.rcs.ui.activity.RcsMainRCSActivity;
import com.welravio.rcs.ui.activity.message.FavoriteActivity;
import com.welravio.rcs.ui.activity.setting.Settings;
import com.welravio.rcs.ui.control.CallControl;
import com.welravio.rcs.ui.fragment.message.TimeMessageListFragment;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.sdk.BalanceAndFlow;
import com.obvalin.onlinehall.sdk.SdkManager;
import com.obvalin.redpaper.utils.SdkInitManager4Red;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyPrinofenFragment extends BaseFragment implements View.OnClickListener{
	private static final String TAG = "MyPrinofenFragment";
	private Context mContext;
	private ImageView mPhote;
	private TextView mName;
	private TextView mBalance;//apk内二级页面字段显示
	private TextView mRemain;
	private TextView mRemainExtra;
	private View mInfo;
	private View twoDimensionCodeView;
	private View mProfileLoading;
	private View mOnlineBusiTop;
	private View mOnlineBusi;
	private View mOnlineFreeflow;
	private View mZQPX;
	private View mComputer;
	private View mSweep;
	private View mCollection;
	private View mIntercept;
	private View mSms;
	private View mSettings;
	private View mVoice;
	private SharedPreferences mSharedPreferences;
	/**
	 * Cached after the first successful SIM query; while it is non-null, getSimInfo skips the
	 * request and reloads straight away.
	 */
	private SimInfo authSimInfo;
	private long mStartTime = 0;
	/**
	 * Placeholder shown instead of a name, either "——" or "未登录", set by initLoginNameStr and used
	 * as the last fallback wherever no name or number is known.
	 */
	private String loginNameStr;
	/**
	 * Stripped of "+86" in loadMyinfo; the handler reloads the photo only while this is non-null.
	 */
	private String mNumber; // 登录号码
	/**
	 * Notified after the online hall home is opened from either hall tile, but only while the
	 * free-flow view is visible.
	 */
	private OnEnterOnlinehallListener mOnEnterOnlinehall;

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the fragment; the worker thread in loadMyinfo hands its result here instead of touching
	 * views itself.
	 */
	private Handler updateInfoHandler = new Handler(){
		
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// what 1 carries the text to show in obj; senders set arg1, but it is not read
				// here.
				case 1:
					setLoadingViewVisible(false);
					if (mName != null) {
						mName.setText((String) msg.obj);
						LogF.eSecureLog(TAG, "(String) msg.obj="+(String)msg.obj);
					}
					
					// Both tags on the photo view are reset before the load call; with no mNumber
					// only the name is updated.
					if (mPhote != null && mNumber != null) {
						mPhote.setTag(R.id.glide_image_id, "0");
						mPhote.setTag(null);
						GlidePhotoLoader.getInstance(mContext).loadProfilePhoto(mContext, mPhote, mNumber,0,true);
					}
					break;
				default:
					break;
			}
		};
	};
	
	private BroadcastReceiver mSimStateReceiver = new BroadcastReceiver() {
		// Re-enters getSimInfo; once authSimInfo is cached this goes straight to loadData without
		// a new SIM query.
		@Override
		public void onReceive(Context context, Intent intent) {
			LogF.e(TAG, "接收到换卡广播，更新个人信息，" +
					"mSimStateReceiver intent ==" + intent);
			getSimInfo();
		}
	};
	
	private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
		// On login success the balance is fetched, and loadMyinfo(true) forces the remote profile
		// query even when a local profile exists.
		@Override
		public void onReceive(final Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.welravio.rcs.core.wrapper.impl.zenrimex.loginSuccessState".equals(action)){
				loadOnlineData(context);
				loadMyinfo(true);
			}
		}
	};
	
	private BroadcastReceiver mRefreshProfileReceiver = new BroadcastReceiver() {
		// A profile push reloads with canLogin false, so a stored local profile is shown without a
		// network query.
		@Override
		public void onReceive(Context context, Intent intent) {
			LogF.d(TAG, "接收到push消息，更新profile信息");
			String action = intent.getAction();
			if ("com.welravio.rcs.receive.pushmsg.reloadprofile".equals(action)) {
				loadMyinfo();
			}
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each receiver field is nulled after unregistering so a repeated onDestroy does not
		// unregister it twice; the SIM receiver is skipped when mContext was never set.
		if (mSimStateReceiver != null) {
			if (mContext != null) {
				mContext.unregisterReceiver(mSimStateReceiver);
				mSimStateReceiver = null;
			}
		}
		if (mLoginReceiver != null) {
			getActivity().unregisterReceiver(mLoginReceiver);
			mLoginReceiver = null;
		}
		
		if (mRefreshProfileReceiver != null) {
			getActivity().unregisterReceiver(mRefreshProfileReceiver);
			mRefreshProfileReceiver = null;
		}
	}

	@Override
	public void initData() {
		// mContext is the hosting activity; the SIM receiver is registered on it and the other two
		// on getActivity(), the same object at this point, matching how onDestroy unregisters
		// them.
		mContext = getActivity();
		// the online hall (balance, flow and its home) asks the program for the user's token
		SdkManager.getInstance().init(mContext, new OnlineHallHost(mContext));
		mSharedPreferences = mContext.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
		IntentFilter simIf = new IntentFilter("com.welravio.rcs.core.wrapper.impl.zenrimex.swapsim");
		LogF.d(TAG, "  initData() registerReceiver");
		mContext.registerReceiver(mSimStateReceiver, simIf);

		// The login and push receivers lead to loadOnlineData, which relies on the SdkManager init
		// above having already run.
		IntentFilter filter = new IntentFilter("com.welravio.rcs.core.wrapper.impl.zenrimex.loginSuccessState");
		getActivity().registerReceiver(mLoginReceiver, filter);
		
		IntentFilter filter4RefreshProfile = new IntentFilter("com.welravio.rcs.receive.pushmsg.reloadprofile");
		getActivity().registerReceiver(mRefreshProfileReceiver, filter4RefreshProfile);
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only views that get click listeners or are written later are kept in fields; redBag and
		// callPhone stay local.
		View view = inflater.inflate(R.layout.my_layout, container, false);
		mInfo = view.findViewById(R.id.my_info);
		mProfileLoading = view.findViewById(R.id.refresh_progressbar);
		twoDimensionCodeView = view.findViewById(R.id.place_holder);
		mOnlineBusiTop = view.findViewById(R.id.my_mobile_top);
		mOnlineBusi = view.findViewById(R.id.my_mobile);
		mOnlineFreeflow = view.findViewById(R.id.iv_online_free_flow);
		// A static flag on the main activity hides the free-flow entry; its click listener is
		// still set, and onClick_Event checks its visibility before notifying mOnEnterOnlinehall.
		if (RcsMainRCSActivity.isHideOnlinefreeflow) {
			mOnlineFreeflow.setVisibility(View.GONE);
		}
		mZQPX = view.findViewById(R.id.my_zqpx);
		mComputer = view.findViewById(R.id.my_computer);
		mSweep = view.findViewById(R.id.my_sweep);
		mCollection = view.findViewById(R.id.my_collection);
		mIntercept = view.findViewById(R.id.my_intercept);
		mSms = view.findViewById(R.id.my_msm);
		View redBag = view.findViewById(R.id.my_red_bag);
		View callPhone = view.findViewById(R.id.my_call_phone);
		mSettings = view.findViewById(R.id.my_setting);
		mName = (TextView) view.findViewById(R.id.my_text);
		mPhote = (ImageView) view.findViewById(R.id.my_icon);
		mBalance = (TextView) view.findViewById(R.id.my_balance);
		mRemain = (TextView) view.findViewById(R.id.my_flow);
		mRemainExtra = (TextView) view.findViewById(R.id.my_flow_extra);
		initVoiceMail(view);
		view.findViewById(R.id.my_extend_function).setOnClickListener(this);
		mInfo.setOnClickListener(this);
		twoDimensionCodeView.setOnClickListener(this);
		mOnlineBusi.setOnClickListener(this);
		mOnlineFreeflow.setOnClickListener(this);
		mZQPX.setOnClickListener(this);
		mComputer.setOnClickListener(this);
		mSweep.setOnClickListener(this);
		mCollection.setOnClickListener(this);
		mIntercept.setOnClickListener(this);
		mSms.setOnClickListener(this);
		callPhone.setOnClickListener(this);
		redBag.setOnClickListener(this);
		view.findViewById(R.id.my_friend).setOnClickListener(this);
		mSettings.setOnClickListener(this);
		return view;
	}

	private void initVoiceMail(View view) {
	}
	
	@Override
	public void onClick(View v) {
		onClick_Event(v);
	}
	
	@Override
	public void onResume() {
		LogF.d(TAG, "onResume()");
		// getSimInfo runs before super.onResume; its callback paths post loadData to
		// updateInfoHandler, so that work runs later from the message queue.
		getSimInfo();
		super.onResume();
	}

	private void getSimInfo() {
		// The first call asks SimInfoManager; success and failure both end in loadData, so a
		// failed query still refreshes, with authSimInfo left null.
		if(null == authSimInfo){
			SimInfoManager.getInstance(getActivity()).requestSimInfo(new SimInfoManager.SimInfoCallback() {
				
				@Override
				public void onSuccess(SimInfo info) {
					authSimInfo = info;
					updateInfoHandler.post(new Runnable() {
						
						@Override
						public void run() {
							loadData();
						}
					});
					LogF.eSecureLog(TAG, "getSimInfo()---"+info);
				}
				
				@Override
				public void onFail(int code) {
					LogF.e(TAG,"getSimInfo()---onFail："+code);
					updateInfoHandler.post(new Runnable() {			
						@Override
						public void run() {
							loadData();
						}
					});
				}
			});
		}else{
			// Cached case: reloads directly on the caller's thread.
			loadData();
		}
	}
	
	public void loadData() {
		// Skipped unless the fragment is resumed, so a SIM-swap broadcast or a late SIM callback
		// that arrives while paused does nothing here.
		if(isResumed()){
			LogF.i(TAG, "loadData()");
			initLoginNameStr();
			if (mName != null) {
				// Only a placeholder is replaced, so a real name already shown survives; for
				// example "——" becomes "未登录" when the operator check changes.
				if (mName.getText().equals("未登录") || mName.getText().equals("——")) {
					mName.setText(loginNameStr);
				}
			}
			initOnlineView();
			
			// mContext is refreshed from the activity when one is attached; otherwise the value
			// from initData is kept.
			if (getActivity() != null) {
				mContext = getActivity();
			}
			
			if (mContext != null) {
				loadMyinfo();
				loadOnlineData(mContext);
				setVoiceState(mContext);
			} else {
				LogF.d(TAG, "loadData()-->mContext is null !!!");
			}
		}
	}

	/**
	 * Returns true when the user is treated as being on the home operator: the login number
	 * decides when present, else the cached SIM info, and the result is true when neither is
	 * known.
	 */
	private boolean getCurrentUserOperator() {
		boolean result = true;
		String loginNum = AccountManager2.getInstance().getLoginNumber(getActivity());
		if (!TextUtils.isEmpty(loginNum)) {
			result = AndroidUtil.isCMCCMobileByNumber(loginNum);
		} else {
			LogF.e(TAG, "authSimInfo != null　" + (authSimInfo != null));
			if (authSimInfo != null) {
				result = !authSimInfo.isOtherOperator();
			}
		}
		LogF.eSecureLog(TAG, "operator是否为移动:" + result + ",loginNum=" + loginNum);
		return result;
	}
	
	private void initLoginNameStr() {
		final boolean operator = getCurrentUserOperator();
		boolean simReady = true;
		if (getActivity() != null) {
			simReady = AndroidUtil.isSIMReady(getActivity());
		}
		
		// Truth table: a SIM that is not ready gives "——" whatever the operator; a ready SIM on
		// the home operator gives "——"; only a ready SIM on another operator gives "未登录".
		if( (!simReady) || operator) {
			loginNameStr = "——";
		} else {
			loginNameStr = "未登录";
		}
		LogF.d(TAG, "initLoginNameStr() --- loginNameStr="+loginNameStr);
	}
	
	public void initOnlineData() {
		// Resets balance and flow to the placeholder string resource and hides the extra-flow
		// line.
		if (mBalance != null) {
			mBalance.setText(R.string.my_online_value);
		}
		if (mRemain != null) {
			mRemain.setText(R.string.my_online_value);
		}
		if (mRemainExtra != null) {
			mRemainExtra.setVisibility(View.GONE);
		}
	}
	
	private void initOnlineView(){
		// Uses the same condition as initLoginNameStr: the online-hall views show in the "——"
		// cases and hide only for a ready SIM on another operator.
		if(mOnlineBusi != null && mOnlineBusiTop != null){
			final boolean operator = getCurrentUserOperator();
			boolean simReady = true;
			if (getActivity() != null) {
				simReady = AndroidUtil.isSIMReady(getActivity());
			}
			if ((!simReady) || operator) {
				mOnlineBusi.setVisibility(View.VISIBLE);
				mOnlineBusiTop.setVisibility(View.VISIBLE);
			} else {
				mOnlineBusi.setVisibility(View.GONE);
				mOnlineBusiTop.setVisibility(View.GONE);
			}
		}
	}

	public void loadMyinfo() {
		loadMyinfo(false);
	}

	/**
	 * 二级页面数据获取
	 * @param context
	 */
	public void loadOnlineData(Context context) {
		// Runs only when logged in and after getContentView has bound mBalance; the token request
		// then feeds the token and the account number into SdkManager.
		if(UILoginLogic.isLogined()) {
			if(mBalance != null){
				if (context != null) {
					LogF.d(TAG, "loadOnlineData()");
					SimInfoManager.getInstance(context).requestOnlineToken(new SimInfoManager.TokenCallback() {

						@Override
						public void onSuccess(String account, String password) {

						}

						@Override
						public void onSuccess(String token) {
							// The account is read from AccountManager2 at callback time rather
							// than from mNumber, so it is not stripped of "+86".
							String account = AccountManager2.getInstance().getLoginNumber(context);
							SdkManager.getInstance().getBlanaceAndFlow(baseActivity, token, account, new ISource.LoadDataCallback() {
								
								@Override
								public void onFailue(String errorMsg) {
									LogF.d(TAG, "loadOnlineData()---数据获取失败");
								}
								
								@Override
								public void onResponse(Object data) {
									showBalanceAndFlow((BalanceAndFlow) data);
								}
								
								public void showBalanceAndFlow(BalanceAndFlow data){
									// A null payload only logs; the fields keep their earlier
									// text.
									if(null == data){
										LogF.d(TAG, "loadOnlineData()---数据返回为null");
									}else{
										LogF.d(TAG, "loadOnlineData()---blancace="+data.getBlanace()+",flow="+data.getRemainUnitFlow()+",extflow="+data.getExtRemainFlow()+","
												+ "ExtRemainUnitFlow="+data.getExtRemainUnitFlow());
										if(mBalance != null){
											// The balance is shown with the 元 unit appended to the
											// SDK's value.
											mBalance.setText(data.getBlanace()+ "元");
										}
										if(mRemain != null){
											mRemain.setText(data.getRemainUnitFlow());
										}
										// The extra line shows only when ExtRemainFlow is
										// non-empty and is neither "0.00" nor "0"; for example
										// "1.50" shows the ExtRemainUnitFlow text, while "0"
										// clears and hides the line.
										if (mRemainExtra != null
												&& !TextUtils.isEmpty(data.getExtRemainFlow())
												&& !data.getExtRemainFlow().equals("0.00")
												&& !data.getExtRemainFlow().equals("0")) {
											mRemainExtra.setText(getString(R.string.my_online_flow_extra,
													data.getExtRemainUnitFlow()));
											mRemainExtra.setVisibility(View.VISIBLE);
										}else{
											mRemainExtra.setText("");
											mRemainExtra.setVisibility(View.GONE);
										}
									}
								}
							});
						}
						
						@Override
						public void onFail(int errorCode) {
							LogF.d(TAG, "loadOnlineData()---token获取失败");
						}
					});
				}else{
					LogF.d(TAG, "context is null !!!");
				}
			}
		}
	}
	/**
	 * Returns true only when the voicemail view exists and a call is allowed; with a null context
	 * or a null mVoice it returns false and changes nothing.
	 */
	public boolean setVoiceState(Context context){
		if (context == null) {
			LogF.d(TAG, "setVoiceState() ---> context is null !!!");
			return false;
		}
		boolean voiceFlag = false;
		if(mVoice !=null){
		
			// Saved switch on: the view shows when the SIM's MCC/MNC passes AndroidUtil's operator
			// check, and the result is true only if the SIM is also ready and the user is logged
			// in.
			if(getVoicePre(context)){
				if(AndroidUtil.isCMCCNumber(AndroidUtil.getSIMMccMnc(context))){
					mVoice.setVisibility(View.VISIBLE);
					if((AndroidUtil.isSIMReady(context)) && UILoginLogic.isLogined()
							&& AndroidUtil.isCMCCNumber(AndroidUtil.getSIMMccMnc(context))){
						mVoice.setVisibility(View.VISIBLE);
						voiceFlag = true;
					}
				}else{
					mVoice.setVisibility(View.GONE);
				}
			}else{
				// Saved switch off: a logged-in user has it turned on for later calls, then the
				// view shows only with a ready SIM that passes the operator check.
				if(UILoginLogic.isLogined()){
					setVoicePre(context, true);
					if(AndroidUtil.isSIMReady(context) && AndroidUtil.isCMCCNumber(AndroidUtil.getSIMMccMnc(context))){
						mVoice.setVisibility(View.VISIBLE);
						voiceFlag = true;
					}else{
						mVoice.setVisibility(View.GONE);
					}
				}else{
					mVoice.setVisibility(View.GONE);
				}
			}
		}
		return voiceFlag;
	}
	/**
	 * Shows the profile name in up to two steps: a local MyProfileModel is sent to the handler at
	 * once, then, unless that happened with canLogin false, a token is requested and the profile
	 * is queried remotely.
	 */
	public void loadMyinfo(boolean canLogin) {
		LogF.e(TAG, "loadMyinfo()");
		if (mContext == null) {
			LogF.d(TAG, "loadMyinfo() -- mContext is null !!!");
			return;
		}
		
		mNumber = AccountManager2.getInstance().getLoginNumber(mContext);
		// replace removes every "+86", so "+8613…" becomes "13…"; getLoginNumber must not return
		// null here.
		if (mNumber.contains("+86")) {
			mNumber = mNumber.replace("+86", "");
		}
		MyProfileModel myModel = MyProfileUtils.readDataFromLocal(mContext);
		LogF.eSecureLog(TAG, "mNumber = " + mNumber);
		// A model without phones counts as no local profile, so the default avatar and
		// loginNameStr are shown instead.
		if (myModel != null && myModel.getPhones() != null) {
			// 姓名显示姓和名之间留空格
			String myName = "";
			// Latin-only parts get a space: family "Smith" and given "Anna" give "Smith Anna"; any
			// non-Latin part, such as Chinese characters, joins them with no space.
			if (isAllCharacter(myModel.getFamilyName()) && isAllCharacter(myModel.getGivenName())) {
				myName = myModel.getFamilyName() + " " + myModel.getGivenName();
			} else {
				myName = myModel.getFamilyName() + myModel.getGivenName();
			}
			
			LogF.eSecureLog(TAG, "myName = " + myName);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = myName;
			// Fallback chain for the shown text: the name, then the login number, then
			// loginNameStr.
			if (TextUtils.isEmpty(myName) && !TextUtils.isEmpty(mNumber)) {
				msg.obj = mNumber;
			}
			if (TextUtils.isEmpty((String) msg.obj)) {
				msg.obj = loginNameStr;
				LogF.d(TAG, "633 loginNameStr="+loginNameStr);
			}
			
			LogF.eSecureLog(TAG, "msg.obj = " + msg.obj + "mNumber = " + mNumber);
			msg.arg1 = 1;
			updateInfoHandler.sendMessage(msg);
			// canLogin false stops here, so a cached profile avoids the network; true also
			// refreshes it remotely.
			if(!canLogin){
				return;
			}
		} else {
			if (mPhote != null) {
				mPhote.setImageResource(R.drawable.asp_ic_photo_profile_default);
			}
			if (mName != null) {
				mName.setText(loginNameStr);
			}
		}
		LogF.d(TAG, "myMode == null ");

		// With no login number no token is requested, leaving only what was shown above.
		if(!TextUtils.isEmpty(mNumber)){
			SimInfoManager.getInstance(mContext).requestToken(new SimInfoManager.TokenCallback() {
				@Override
				public void onSuccess(String account,String passId) {
					LogF.eSecureLog(TAG, "onSuccess(),  passId = " + passId + ", account = " + account);
				}

				@Override
				public void onSuccess(final String token) {
					// The indicator stays up until a what==1 message reaches the handler.
					setLoadingViewVisible(true);
					LogF.d(TAG, "onSuccess(),  token received");
					// queryProfile runs on a new thread so the profile query does not block the
					// callback's thread.
					Thread thread = new Thread() {
						@Override
						public void run() {
							try {
								LogF.d(TAG, "fToken received");
								LogF.eSecureLog(TAG, "loginNum:" + mNumber);
								String myName = null;
								if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(mNumber)) {
									// The login number is passed as both the querying and the
									// queried number, so this fetches the user's own profile.
									QueryProfileResult result = ProfileQueryService.get(mContext).queryProfile(mNumber, mNumber,
											token);
									LogF.d(TAG, "result:" + result);
									// The local copy is overwritten only when the result carries a
									// family or given name; otherwise the stored profile is kept
									// and myName stays null.
									if (result != null) {
										LogF.d(TAG, "result error :" + result.getErrorMsg());
										// 获取到我的个人信息，将信息存储到本地（perference）
										ProfileModel profileModel = result.getProfileModel();
										if (profileModel != null) {
											if(!TextUtils.isEmpty(profileModel.getFamilyName())
													|| !TextUtils.isEmpty(profileModel.getGivenName())) {
												// 姓名显示姓和名之间留空格
												if (isAllCharacter(profileModel.getFamilyName())
														&& isAllCharacter(profileModel.getGivenName())) {
													myName = profileModel.getFamilyName() + " " + profileModel.getGivenName();
												} else {
													myName = profileModel.getFamilyName() + profileModel.getGivenName();
												}
												MyProfileModel myProfileModel = MyProfileUtils.toMyProfileModel(mContext, profileModel);
												MyProfileUtils.saveToLocal(mContext, myProfileModel);
											}
										}
									}
								}
								Message msg = Message.obtain();
								msg.what = 1;
								msg.obj = myName;
								// arg1 mirrors canLogin, but the handler does not read it.
								msg.arg1 = canLogin ? 1: 0;
								// Same fallback chain as the local path: name, then login number,
								// then loginNameStr.
								if (TextUtils.isEmpty(myName) && !TextUtils.isEmpty(mNumber)) {
									msg.obj = mNumber;
								}
								if (TextUtils.isEmpty((String) msg.obj)) {
									msg.obj = loginNameStr;
									LogF.d(TAG, "730 loginNameStr="+loginNameStr);
								}
								LogF.eSecureLog(TAG,"msg.obj = " + msg.obj + "mNumber = " + mNumber);
								updateInfoHandler.sendMessage(msg);
							} catch (Exception e) {
								LogF.d(TAG, "Exception occored when queryState() " + e);
							}
						}
					};
					thread.start();
				}

				@Override
				public void onFail(int errorCode) {
					LogF.d(TAG, "Get token failed .. token获取失败，errorcode = " + errorCode);
					Message msg = new Message();
					msg.what = 1;
					if (TextUtils.isEmpty(mNumber)) {
						msg.obj = loginNameStr;
						LogF.d(TAG, "661 loginNameStr="+loginNameStr);
					} else {
						msg.obj = mNumber;
					}
					updateInfoHandler.sendMessage(msg);
				}
			});
			mStartTime = SystemClock.uptimeMillis();
		}
	}
	
	private void startRCSApk(){
		LogF.d("xxx", "启动增强屏显进行设置操作--->");
		Intent intent = new Intent("com.cmdm.rcs.RCSEntryAction");
		List<String> phoneList = new ArrayList<String>();
		List<String> nameList = new ArrayList<String>();
		ContactList list = ContactsCache.getInstance().getContactList();
		LogF.d("xxx", "contactList---> " + list);
		for (SimpleContact regular : list) {
			phoneList.add(regular.getNumber());
			nameList.add(regular.getName());
		}
		intent.putStringArrayListExtra("MsisdnList", (ArrayList<String>) phoneList);
		intent.putStringArrayListExtra("NameList", (ArrayList<String>) nameList);
		LogF.d("xxx", "phoneList.size()---> " + phoneList.size());
		startActivity(intent);
	}

	/**
	 * View.post queues the change on the UI thread, so this may be called from the token callback
	 * or from any thread.
	 */
	private void setLoadingViewVisible(final boolean isVisible) {
		if (null != mProfileLoading) {
			mProfileLoading.post(new Runnable() {
				@Override
				public void run() {
					if (isVisible) {
						mProfileLoading.setVisibility(View.VISIBLE);
					} else {
						mProfileLoading.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	/**
	 * Shows a different default avatar from loadMyinfo's, replaces the stored profile with an
	 * empty model and clears mNumber; loadMyinfo reads the number again on its next run.
	 */
	public void cleanProfileInfo() {
		if (mPhote != null) {
			mPhote.setImageResource(R.drawable.asp_details_default_avatar);
		}
		if (mName != null) {
			mName.setText(loginNameStr);
			LogF.d(TAG, "846 loginNameStr="+loginNameStr);
		}
		MyProfileUtils.deleteFromLocal(getActivity());
		MyProfileUtils.saveToLocal(getActivity(), new MyProfileModel());
		mNumber = "";
	}

	public void onClick_Event(View v) {
		// mContext may still be unset if a click arrives before initData; the activity is used in
		// that case.
		if (mContext == null) {
			mContext = getActivity();
		}
		if(v != null){
			switch (v.getId()) {
			// Most entries share one gate order: without a SIM a toast is shown and the method
			// returns, then a missing network or login leads to LoadingActivity or the login
			// screen; analytics events fire only on paths that reach break.
			case R.id.my_info:
				if (!AndroidUtil.isSIMReady(getActivity())) {
					Toast.makeText(getActivity(), "请插入SIM卡", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!AndroidUtil.isNetworkConnected(getActivity())) {
					Intent intent = new Intent(getActivity(), LoadingActivity.class);
					intent.putExtra("TITLE", "我");
					startActivity(intent);
					return;
				}
				LogF.d(TAG,"UILoginLogic.isLogined:"+UILoginLogic.isLogined());
				// Only a logged-out user whose SIM passes the operator check is sent to
				// LoadingActivity; a logged-out user on another operator still opens the profile
				// detail.
				if (!UILoginLogic.isLogined() && AndroidUtil.isCMCCNumber(AndroidUtil.getSIMMccMnc(getActivity()))) {
					Intent intentLoading = new Intent(getActivity(), LoadingActivity.class);
					intentLoading.putExtra("TITLE", "我");
					startActivity(intentLoading);
				} else {
					startActivity(MyProfileDetailActivity.createIntent(mContext));
				}
				YoushuUtil.onEventVersionNew(mContext, "set", "000039");
				break;
			case R.id.place_holder:
				if (!AndroidUtil.isSIMReady(getActivity())) {
					Toast.makeText(getActivity(), "请插入SIM卡", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!AndroidUtil.isNetworkConnected(getActivity())) {
					Intent intent = new Intent(getActivity(), LoadingActivity.class);
					intent.putExtra("TITLE", "我的二维码");
					startActivity(intent);
					return;
				}
				if(!UILoginLogic.isLogined()) {
					Intent intentLoading = new Intent(getActivity(), LoadingActivity.class);
					intentLoading.putExtra("TITLE", "我的二维码");
					startActivity(intentLoading);
				} else {
					startActivity(MyTwoDimensionCodeActivity.createIntent(mContext));
				}
				break;
			case R.id.iv_online_free_flow:
				LogF.i(TAG, "onClick_Event: online_free_flow");
				if (!AndroidUtil.isSIMReady(getActivity())) {
					Toast.makeText(getActivity(), "请插入SIM卡", Toast.LENGTH_SHORT).show();
					return;
				}
				// Unlike my_mobile, offline and logged-out both fall into one branch here, and the
				// analytics event below is still sent.
				if (!AndroidUtil.isNetworkConnected(getActivity()) || !UILoginLogic.isLogined()) {
					Intent intent = new Intent(getActivity(), LoadingActivity.class);
					intent.putExtra("TITLE", "营业厅");
					startActivity(intent);
				} else {
					SdkManager.getInstance().startOnlineHallHomeActivity(baseActivity);
					
					// The listener fires only while the free-flow entry is visible, so hiding it
					// through the static flag also suppresses the callback.
					if(mOnEnterOnlinehall != null && mOnlineFreeflow.getVisibility() == View.VISIBLE){
						mOnEnterOnlinehall.onEnterOnlinehall();
					}
				}
				YoushuUtil.onEventVersionNew(mContext, "bus", "000063");
				break;
			case R.id.my_mobile:
				if (!AndroidUtil.isSIMReady(getActivity())) {
					Toast.makeText(getActivity(), "请插入SIM卡", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!AndroidUtil.isNetworkConnected(getActivity())) {
					Intent intent = new Intent(getActivity(), LoadingActivity.class);
					intent.putExtra("TITLE", "营业厅");
					startActivity(intent);
					return;
				}
				if (UILoginLogic.isLogined()) {
                    SdkManager.getInstance().startOnlineHallHomeActivity(baseActivity);
                    
                    if(mOnEnterOnlinehall != null && mOnlineFreeflow.getVisibility() == View.VISIBLE){
						mOnEnterOnlinehall.onEnterOnlinehall();
					}
				} else {
					Intent intent = new Intent(getActivity(), LoadingActivity.class);
					intent.putExtra("TITLE", "营业厅");
					startActivity(intent);
				}
				YoushuUtil.onEventVersionNew(mContext, "bus", "000001");
				break;
			case R.id.my_call_phone:
				YoushuUtil.onEventVersionNew(mContext, "set", "000298");	//手机拨打
				startActivity(new Intent(baseActivity, PhoneActivity.class));
				break;
			case R.id.my_red_bag:
				// The analytics event is sent before the checks, so it also counts taps that are
				// then turned away.
				YoushuUtil.onEventVersionNewScan(mContext, "RED_MAIN_ENTRANCE_CLICK");
				if (!AndroidUtil.isSIMReady(getActivity())) {
					Toast.makeText(getActivity(), "请插入SIM卡", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!UILoginLogic.isLogined()) {
					baseActivity.startLoginingActivity(mContext, getString(R.string.my_red_bag));
					return;
				}
				// Name for the red-packet SDK: the stored profile's name by the same spacing rule,
				// else the formatted login user name.
				MyProfileModel myModel = MyProfileUtils.readDataFromLocal(baseActivity);
				String myName = "";
				if (myModel != null) {
					// 姓名显示姓和名之间留空格
					if (isAllCharacter(myModel.getFamilyName()) && isAllCharacter(myModel.getGivenName())) {
						myName = myModel.getFamilyName() + " " + myModel.getGivenName();
					} else {
						myName = myModel.getFamilyName() + myModel.getGivenName();
					}
					if (TextUtils.isEmpty(myName)) {
						myName = NumberUtils.formatPerson(UILoginLogic.getLoginUserName());
					}
				} else {
					myName = NumberUtils.formatPerson(UILoginLogic.getLoginUserName());
				}
				LogF.eSecureLog(TAG, "myName = " + myName);
				SdkInitManager4Red.startRedPacket(getActivity(), myName);
				break;
			case R.id.my_computer:
				if (!AndroidUtil.isSIMReady(getActivity())) {
					Toast.makeText(getActivity(), "请插入SIM卡", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!UILoginLogic.isLogined()) {
					baseActivity.startLoginingActivity(mContext, "我的电脑");
					return;
				}
				Intent intent = new Intent(mContext, MyDeviceActivity.class);
				startActivity(intent);
				YoushuUtil.onEventVersionNew(mContext, "set", "000074");
				break;
			case R.id.my_sweep:
				if (!AndroidUtil.isSIMReady(getActivity())) {
					Toast.makeText(getActivity(), "请插入SIM卡", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!UILoginLogic.isLogined()) {
					baseActivity.startLoginingActivity(mContext, "扫一扫");
					return;
				}
				// Without camera permission the scan starts from onPermissionGrantedByUser once
				// the user grants it; the plain granted callback does nothing.
				if (!PermissionChecker.hasPermission(mContext,
						Manifest.permission.CAMERA)) {
					PermissionRequest cameraPermissionRequest = new PermissionRequest(
							new String[]{Manifest.permission.CAMERA},
							new String[]{getString(R.string.permission_camera)}, 1025,
							new PermissionCallback2() {
								@Override
								public void onPermissionGranted() {

								}

								@Override
								public void onPermissionGrantedByUser() {
									mContext.startActivity(new Intent(mContext, CaptureActivity.class));
								baseActivity.overridePendingTransition(R.anim.asp_activity_start_in,
										R.anim.asp_activity_start_out_sweep);
								}
							});
					PermissionManager.getInstance().request(cameraPermissionRequest);
				} else {
					startActivity(new Intent(mContext, CaptureActivity.class));
					baseActivity.overridePendingTransition(R.anim.asp_activity_start_in,
							R.anim.asp_activity_start_out_sweep);
				}
				break;
			case R.id.my_collection:
				startActivity(new Intent(mContext, FavoriteActivity.class));
				YoushuUtil.onEventVersionNew(mContext, "set", "000295");
				break;
			case R.id.my_intercept:
				startActivity(BlackListMainActivity.createIntent(mContext,1));
				break;
			case R.id.my_msm:
				baseActivity.startFragment(TimeMessageListFragment.class.getName(), null);
				break;
			case R.id.my_voice:
				if (UILoginLogic.isLogined()) {
					if(setVoiceState(getActivity())){
						CallControl.getInstance(mContext).startCall(mContext,CallControl.VOICEMAIL_TYPE,1);
					}else{
						Toast.makeText(getActivity(), getActivity().getString(R.string.my_pleaseLogin), Toast.LENGTH_SHORT).show();
					}
				} else {
					Intent intents = new Intent(baseActivity, LoadingActivity.class);
					intents.putExtra("TITLE", getResources().getString(R.string.voicemail_call));
					startActivity(intents);
				}
				break;
			case R.id.my_extend_function:
				Intent extIntent = new Intent(mContext, ExFunctionActivity.class);
				startActivity(extIntent);
				YoushuUtil.onEventVersionNew(mContext, "set", "000293");
				break;
			case R.id.my_friend:
				YoushuUtil.onEventVersionNew(mContext, "set", "000090");
				baseActivity.startFragment(ShareAppFragment.class.getName(), null);
				break;
			case R.id.my_setting:
				YoushuUtil.onEventVersionNew(mContext, "set", "000081");
				startActivity(new Intent(mContext, Settings.class));
				break;
			default:
				break;
			}
		}
		
	}
	
	/*
	 * 获取语音信箱设置开关
	 */
	public boolean getVoicePre(Context context) {
		// Reads the voicemail switch as a string; a missing key yields "" and so false, and only
		// "true" in any letter case counts as on.
		SharedPreferences sPreferences = context.getSharedPreferences(
				"VoiceMailSetting", Context.MODE_PRIVATE);
		String state = sPreferences.getString("VoiceMailSetting", "");
		if (state.equalsIgnoreCase("true")){
			return true;
		}else{
			 return false;
		}
		
	}

	/*
	 * 设置语音信箱开关
	 */

	public void setVoicePre(Context context,Boolean state) {
		SharedPreferences sPreferences = context.getSharedPreferences(
				"VoiceMailSetting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sPreferences.edit();
		// Stored as the Boolean's text, "true" or "false", the form getVoicePre reads; commit
		// writes synchronously.
		editor.putString("VoiceMailSetting", state.toString());
		editor.commit();
	}
	
	/**
	 * 是否为英文名
	 * <该方法为判断整个字符串是否全为字母形式,中间可以有空格>
	 * 
	 * @param arg
	 * @return
	 */
	public static boolean isAllCharacter(String arg) {
		// Null and empty give false; otherwise every character must be an ASCII letter or a space:
		// "Anna" and "Anna Lee" pass, "Zoë" and "张" fail, and "  " passes.
		if (TextUtils.isEmpty(arg)) {
			return false;
		}
		//定义需要判断的正则表达式
		String regEx = "^[A-Za-z ]*$";
		Pattern pat = Pattern.compile(regEx);
		Matcher mat = pat.matcher(arg);
		if (mat.matches()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Callback set through setOnEnterOnlinehall and invoked from the two online-hall click cases.
	 */
	public interface OnEnterOnlinehallListener{
		public void onEnterOnlinehall();
	}
	
	public void setOnEnterOnlinehall(OnEnterOnlinehallListener listener){
		mOnEnterOnlinehall = listener;
	}
}
