/*
 * Runs one multi-party audio/video call screen in a tablet layout. It reads the room, the user and
 * the mode flags from the launching intent and picks an incoming or outgoing view manager. Then it
 * either rings (incoming), starts the call after permission checks (outgoing), or rebuilds a call
 * resumed from the floating window. Media goes through the BlinkEngine singleton, whose event
 * handler adds and removes remote video views, while RFMultiCallManger records call outcomes and
 * sends conference signalling. Server status arrives as RFEBMultiCallEvent posts on EventBus,
 * registered in onResume. Ending a call normally runs quitServer and then disconnect, which leaves
 * the channel, clears manager state and finishes the activity.
 */
package com.prinofen.calllib.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridgeminds.blink.BlinkEngine;
import com.bridgeminds.blink.BlinkEngine.BlinkVideoProfile;
import com.bridgeminds.blink.BlinkEngine.ConnectionState;
import com.bridgeminds.blink.BlinkEngine.UserType;
import com.bridgeminds.blink.BlinkEngineEventHandler;
import com.bridgeminds.blink.engine.binstack.util.FinLog;
import com.bridgeminds.blink.engine.binstack.util.TrafficInfo;
import com.bridgeminds.blink.engine.view.BlinkVideoView;
import com.obvalin.base.log.LogObvalin;
import com.obvalin.base.utils.StringUtils;
import com.obvalin.base.utils.SystemUtils;
import com.obvalin.base.xmlobject.MultiCallMember;
import com.obvalin.event.RFEBMultiCallEvent;
import com.prinofen.calllib.apad.RFaPadInComingVideoViewManager;
import com.prinofen.calllib.apad.RFaPadOutingVideoViewManager;
import com.prinofen.calllib.apad.RFaPadVideoViewManager;
import com.prinofen.calllib.bean.RFFloatWindowConferenceStatus;
import com.prinofen.calllib.bean.RFFloatWindowMemberStatus;
import com.prinofen.calllib.bean.RFMultiCallStatusType;
import com.prinofen.calllib.blink.UnhandledExceptionHandler;
import com.prinofen.calllib.listener.IBlinkTokenListener;
import com.prinofen.calllib.listener.IMultiCallListener;
import com.prinofen.calllib.listener.IPortraitPathListener;
import com.prinofen.calllib.listener.PhoneReceiver;
import com.prinofen.calllib.manager.RFFloatWindowMgr;
import com.prinofen.calllib.manager.RFMultiCallManger;
import com.prinofen.calllib.manager.SDKManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * apad多方音视频界面
 *
 */
public class RFaPadMultiCallActivity extends Activity {
	/**
	 * Intent extra keys. startFloatView writes EXTRA_MEMBERSTATUS, EXTRA_CONFERENCESTATUS and
	 * EXTRA_USERS back into the launching intent, so onCreate can rebuild the call when the
	 * floating window relaunches this screen.
	 */
	public static final String EXTRA_CHAIRMANID = "blinktalk.io.chairmanID";
	public static final String EXTRA_STARTNAME = "blinktalk.io.start.name";
	public static final String EXTRA_INCOMING = "blinktalk.io.incoming";
	public static final String EXTRA_CAMERA = "blinktalk.io.EXTRA_CAMERA";
	public static final String EXTRA_ROOMID = "blinktalk.io.ROOMID";
	public static final String EXTRA_MEMBERSTATUS = "blinktalk.io.member.status";
	public static final String EXTRA_CONFERENCESTATUS = "blinktalk.io.conference.status";
	public static final String EXTRA_UID = "blinktalk.io.UID";
	public static final String EXTRA_OBSERVER = "blinktalk.io.EXTRA_OBSERVER";
	public static final String EXTRA_USERS = "blinktalk.io.users";
	public static final String EXTRA_TIME = "blinktalk.io.time";
	private static final String TAG = "RF_MultiCall_" + RFaPadMultiCallActivity.class.getSimpleName();
	public static final String EXTRA_ADD_MEMBER = "blinktalk.io.add.member";
	/**
	 * A result code, not a request code: onActivityResult switches on resultCode. The member
	 * picker must return 3001 together with an EXTRA_ADD_MEMBER list.
	 */
	public static final int EXTRA_ADD_MEMBER_RESULT = 3001;
	private String channelID; // 房间ID
	private String uid; // 本端UID
	private String chairmanID;
	private String startName;
	/**
	 * Filled from EXTRA_USERS for a new call and handed to renderViewManager.initViews. reMoveUser
	 * drops entries by mobile as members leave or decline.
	 */
	private List<MultiCallMember> userIds = new ArrayList<>();
	private CheckBox btnSwitchCamera, btnCloseCamera, btnMuteMic, btnMuteSpeaker;
	private ImageView floatView;
	/**
	 * Set from EXTRA_CAMERA, which defaults to false when absent. It also selects audio-only mode
	 * in the engine parameters and the starting talk type of the local view: 0 when muted, 1
	 * otherwise.
	 */
	private boolean isVideoMute = true;
	private TextView textViewTime, textStartName, textSwitchCamera, textCloseCamera;
	private ImageView btnAddMember, btnSettingMember;
	private RelativeLayout incomeContainer, conectContainer, layoutSwitchCamera, layoutCloseCamera, 
	addMemberLayout, kichMemberLayout;
	private LinearLayout waitingTips;
	/**
	 * Created once in initData from the incoming flag. Several handlers cast it to
	 * RFaPadOutingVideoViewManager; they are reached on outgoing calls, since initViews hides the
	 * add and remove member controls when the call is incoming.
	 */
	private RFaPadVideoViewManager renderViewManager;
	public Context mContext;
	LayoutInflater inflater;
	private boolean incoming = false;
	private boolean isFromFloatWindow = false;
	private boolean isObserver = false;
	
	// 60s内不接入认为没接入
	private CountDownTimer timer;
	// 铃声播放
	private MediaPlayer mMediaPlayer;
	/**
	 * palySound sets either this or mMediaPlayer, depending on the ringer mode. stopSound releases
	 * whichever is set and nulls it, so repeated stopSound calls do nothing.
	 */
	private Vibrator mVibrator;
	
	/**
	 * Registered in setCallIdel while initViews runs, and unregistered in onDestroy.
	 */
	PhoneReceiver phoneReceiver;
	// 通话时间
	private int time = 0;
	private ImageView portraitView;
	
	/**
	 * Non-null only while the call-duration counter runs: each message with what == 1 from its
	 * handler adds one to time. initUIForWaitingStatus stops it and sets it back to null.
	 */
	TrafficInfo speed;

	/**
	 * Checked at runtime on API 23 and above before an outgoing or accepted call starts.
	 * onRequestPermissionsResult re-checks the whole list, not just the answered ones.
	 */
	private static final String[] MANDATORY_PERMISSIONS = {
		"android.permission.MODIFY_AUDIO_SETTINGS",
		"android.permission.RECORD_AUDIO",
		"android.permission.INTERNET",
		"android.permission.CAMERA",
        "android.permission.READ_PHONE_STATE"
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Replaces the process-wide default handler, so it applies to uncaught exceptions on every
		// thread, not only this screen's.
		Thread.setDefaultUncaughtExceptionHandler(new UnhandledExceptionHandler(this));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// These flags keep the screen on and show the call over the lock screen, so an incoming
		// call can be answered without unlocking.
		getWindow()
				.addFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
								| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// The layout, and every view, string, colour and style below, is looked up by name with
		// getIdentifier in the app's own package. A name that does not exist resolves to 0.
		int mapLayoutId = getResources().getIdentifier("rf_activity_apad_multi_call", "layout", getPackageName());
		setContentView(mapLayoutId);

		Intent intent = this.getIntent();
		// EXTRA_MEMBERSTATUS is read as a boolean. startFloatView sets it to true only when
		// handing the call to the floating window.
		isFromFloatWindow = intent.getBooleanExtra(EXTRA_MEMBERSTATUS, false);
		channelID = intent.getStringExtra(EXTRA_ROOMID);
		uid = intent.getStringExtra(EXTRA_UID);
		incoming = intent.getBooleanExtra(EXTRA_INCOMING, false);
		startName = intent.getStringExtra(EXTRA_STARTNAME);
		chairmanID = intent.getStringExtra(EXTRA_CHAIRMANID);
		isVideoMute = intent.getBooleanExtra(EXTRA_CAMERA, false);
		isObserver = intent.getBooleanExtra(EXTRA_OBSERVER, false);
		// Must run before initViews, which attaches a click listener to renderViewManager.
		initData();
		
		initViews();
		initAudioManager();
		// Resume path: the callbacks are set before the engine is configured, and startFloatCall
		// does not call logonToServer, so the channel is not joined again. Button states, member
		// views and the elapsed time are restored from the extras.
		if (isFromFloatWindow) {
			setCallbacks();
			startFloatCall();
			initConferenceBtnStatus((RFFloatWindowConferenceStatus) intent.getSerializableExtra(
					EXTRA_CONFERENCESTATUS));
			List<RFFloatWindowMemberStatus> userIdsList = (List<RFFloatWindowMemberStatus>)intent.getSerializableExtra(
					EXTRA_USERS);
			initResumeFloatView(userIdsList);
			// The counter resumes from the saved seconds. For example, 125 restored seconds show
			// 02:06 after the next tick.
			time = intent.getIntExtra(EXTRA_TIME, 0);
			startCalculateNetSpeed();
			floatView.setVisibility(View.VISIBLE);
			// Member removal is enabled at once because remote users are already connected. A new
			// call enables it only in onUserJoined.
			btnSettingMember.setEnabled(true);
			kichMemberLayout.setEnabled(true);
		} else {
			List<MultiCallMember> members = (List<MultiCallMember>) intent.getSerializableExtra(
					EXTRA_USERS);
			userIds.clear();
			if (members != null) {
				userIds.addAll(members);
			}
			// A missing or empty room ID cancels the screen before any ringing or joining: the
			// result is RESULT_CANCELED, the manager state is cleared and the activity finishes.
			if (channelID == null || channelID.length() == 0) {
				LogObvalin.e(TAG, "Incorrect room ID in intent!");
				setResult(RESULT_CANCELED);
				RFMultiCallManger.getInstance().clear();
				finish();
				return;
			}
			if (incoming) {
				// The phone rings for 60 000 ms, and onTick only logs. If neither answer nor
				// hang-up cancels the timer first, onFinish records UnConnected, clears the
				// manager, sends "decline" to the chairman, shows a toast and finishes.
				timer = new CountDownTimer(1 * 60 * 1000, 60 * 1000) {	
					@Override
					public void onTick(long millisUntilFinished) {
						LogObvalin.e(TAG, "onTick....运行");
					}
					
					@SuppressLint("ShowToast")
					@Override
					public void onFinish() {
						LogObvalin.e(TAG, "onfinish....结束了");
						RFMultiCallManger.getInstance().buildMultiCallInfo(
								RFMultiCallStatusType.UnConnected, 0);
						RFMultiCallManger.getInstance().clear();
						RFMultiCallManger.getInstance().setStatusConference(channelID, 
								SDKManager.getInstance().getUID(), SDKManager.getInstance().getUserName(), "decline", 
								chairmanID);
						Toast.makeText(getApplicationContext(), getResources().getText(getResources().getIdentifier("rf_call_un_accept_toast", "string", getPackageName())), Toast.LENGTH_LONG).show();
						finish();
					}
				};
				timer.start();
				palySound();
			} else {
				outCallInit();
			}
		}
		// Reached on every path except the invalid-room exit above.
		SDKManager.getInstance().setJoided(true);
	}

	/**
	 * Applies the saved toggles and pushes each one to the engine as well as to the checkbox. A
	 * checked switch-camera state makes one switchCamera call; an unchecked one makes none.
	 */
	private void initConferenceBtnStatus(RFFloatWindowConferenceStatus status) {
		btnCloseCamera.setChecked(status.isCloseCamera());
		if (btnCloseCamera.isChecked()) {
			textCloseCamera.setTextColor(getResources().getColor(
					getResources().getIdentifier("rf_call_wait_icon_text_select_color", "color", 
							getPackageName())));
		} else {
			textCloseCamera.setTextColor(getResources().getColor(
					getResources().getIdentifier("rf_call_wait_icon_text_color", "color", 
							getPackageName())));
		}
		onCameraClose(btnCloseCamera.isChecked());
		btnSwitchCamera.setChecked(status.isSwitchCamera());
		if (btnSwitchCamera.isChecked()) {
			onCameraSwitch();
			textSwitchCamera.setTextColor(getResources().getColor(
					getResources().getIdentifier("rf_call_wait_icon_text_select_color", "color", 
							getPackageName())));
		} else {
			textSwitchCamera.setTextColor(getResources().getColor(
					getResources().getIdentifier("rf_call_wait_icon_text_color", "color", 
							getPackageName())));
		}
		btnMuteMic.setChecked(status.isCloseMic());
		onToggleMic(btnMuteMic.isChecked());
		btnMuteSpeaker.setChecked(status.isCloseSpeaker());
		onToggleSpeaker(btnMuteSpeaker.isChecked());
	}

	/**
	 * Every saved member gets its display name back. Connected members get a fresh remote video
	 * view through initUserRenderView; the others are handed back to the view manager with their
	 * saved status.
	 */
	private void initResumeFloatView(List<RFFloatWindowMemberStatus> userIdsList) {
		for (RFFloatWindowMemberStatus status : userIdsList) {
			renderViewManager.setDisplayName(status.getMobile(), status.getName());
			if (status.isConnect()) {
				initUserRenderView(status.getMobile(), status.getTalkType());
			}  else {
				renderViewManager.resumeFloatView(status);
			}
		}
	}

	/**
	 * Used for outgoing calls, and again after an incoming call is accepted with status 200.
	 * Callbacks are set before checkPermissions, which may call startCall and join at once.
	 */
	private void outCallInit() {
		setCallbacks();
		checkPermissions();
		floatView.setVisibility(View.VISIBLE);
	}

	private void initAudioManager() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		RFMultiCallManger.getInstance().getAudioManager();
	}

	/**
	 * Finds the controls and disables the camera and mic toggles for observers. It hides the add
	 * and remove member controls on incoming calls and wires the click handlers.
	 */
	private void initViews() {
		textViewTime = (TextView) findViewById(getResources().getIdentifier("call_time", "id", getPackageName()));
		textStartName = (TextView) findViewById(getResources().getIdentifier("rf_incoming_start_call_name", "id", getPackageName()));
		textStartName.setText(startName);
		portraitView = (ImageView) findViewById(getResources().getIdentifier("rf_incoming_start_portrait", "id", getPackageName()));
		setChairManPortrait();
		floatView = (ImageView) findViewById(getResources().getIdentifier("call_float_icon", "id", getPackageName()));
		incomeContainer = (RelativeLayout) findViewById(getResources().getIdentifier("rf_call_incoming_bottom", "id", getPackageName()));
		conectContainer = (RelativeLayout) findViewById(getResources().getIdentifier("rf_call_conect_bottom", "id", getPackageName()));
		layoutSwitchCamera = (RelativeLayout) findViewById(getResources().getIdentifier("rf_switch_camera_layout", "id", getPackageName()));
		btnSwitchCamera = (CheckBox) findViewById(getResources().getIdentifier("rf_switch_camera_btn", "id", getPackageName()));
		btnSwitchCamera.setEnabled(!isObserver);
		textSwitchCamera = (TextView) findViewById(getResources().getIdentifier("rf_switch_camera_text", "id", getPackageName()));
		layoutCloseCamera = (RelativeLayout) findViewById(getResources().getIdentifier("rf_call_close_camera_layout", "id", getPackageName()));
		btnCloseCamera = (CheckBox) findViewById(getResources().getIdentifier("rf_call_close_camera_btn", "id", getPackageName()));
		textCloseCamera = (TextView) findViewById(getResources().getIdentifier("rf_call_close_camera_text", "id", getPackageName()));
		btnCloseCamera.setChecked(isVideoMute);
		btnCloseCamera.setEnabled(!isObserver);
		btnMuteMic = (CheckBox) findViewById(getResources().getIdentifier("rf_call_close_mic_btn", "id", getPackageName()));
		btnMuteMic.setEnabled(isObserver ? false : true);
		btnMuteSpeaker = (CheckBox) findViewById(getResources().getIdentifier("rf_call_close_speaker_btn", "id", getPackageName()));
		btnAddMember = (ImageView) findViewById(getResources().getIdentifier("rf_call_add_btn", "id", getPackageName()));
		addMemberLayout = (RelativeLayout) findViewById(getResources().getIdentifier("rf_call_add_layout", "id", getPackageName()));
		btnSettingMember = (ImageView) findViewById(getResources().getIdentifier("rf_kich_btn", "id", getPackageName()));
		// Member removal stays disabled until someone joins or the call is resumed from the
		// floating window.
		btnSettingMember.setEnabled(false);
		kichMemberLayout = (RelativeLayout) findViewById(getResources().getIdentifier("rf_kich_layout", "id", getPackageName()));
		kichMemberLayout.setEnabled(false);
		if (incoming) {
			addMemberLayout.setVisibility(View.GONE);
			kichMemberLayout.setVisibility(View.GONE);
		} else {
			addMemberLayout.setVisibility(View.VISIBLE);
			kichMemberLayout.setVisibility(View.VISIBLE);
		}
		waitingTips = (LinearLayout) findViewById(getResources().getIdentifier("rf_incoming_call_waiting_tips", "id", getPackageName()));
		// A tap on the main video area shows or hides the in-call control bar.
		renderViewManager.setBigContainerListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideButtom();
			}
		});
		layoutSwitchCamera.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap on the surrounding layout does not toggle the checkbox, so the checkbox is
				// flipped here first; the colour and the engine change then match those of a
				// direct tap.
				btnSwitchCamera.setChecked(!btnSwitchCamera.isChecked());
				if (btnSwitchCamera.isChecked()) {
					textSwitchCamera.setTextColor(getResources().getColor(
							getResources().getIdentifier("rf_call_wait_icon_text_select_color", "color", 
									getPackageName())));
				} else {
					textSwitchCamera.setTextColor(getResources().getColor(
							getResources().getIdentifier("rf_call_wait_icon_text_color", "color", 
									getPackageName())));
				}
				// switchCamera toggles between cameras, so the call is made on both check and
				// uncheck.
				onCameraSwitch();
			}
		});
		layoutCloseCamera.setOnClickListener(new OnClickListener() {
			
			@SuppressLint({ "ResourceAsColor", "NewApi" })
			@Override
			public void onClick(View v) {
				btnCloseCamera.setChecked(!btnCloseCamera.isChecked());
				if (btnCloseCamera.isChecked()) {
					textCloseCamera.setTextColor(getResources().getColor(
							getResources().getIdentifier("rf_call_wait_icon_text_select_color", "color", 
									getPackageName())));
				} else {
					textCloseCamera.setTextColor(getResources().getColor(
							getResources().getIdentifier("rf_call_wait_icon_text_color", "color", 
									getPackageName())));
				}
				onCameraClose(btnCloseCamera.isChecked());
			}
		});
		// A direct tap has already toggled the checkbox, so only the label colour and the engine
		// state are updated.
		btnSwitchCamera.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox checkbox = (CheckBox) v;
				if (checkbox.isChecked()) {
					textSwitchCamera.setTextColor(getResources().getColor(
							getResources().getIdentifier("rf_call_wait_icon_text_select_color", "color", 
									getPackageName())));
				} else {
					textSwitchCamera.setTextColor(getResources().getColor(
							getResources().getIdentifier("rf_call_wait_icon_text_color", "color", 
									getPackageName())));
				}
				onCameraSwitch();
			}
		});
		btnCloseCamera.setOnClickListener(new OnClickListener() {
			
			@SuppressLint({ "ResourceAsColor", "NewApi" })
			@Override
			public void onClick(View v) {
				CheckBox checkbox = (CheckBox) v;
				if (checkbox.isChecked()) {
					textCloseCamera.setTextColor(getResources().getColor(
							getResources().getIdentifier("rf_call_wait_icon_text_select_color", "color", 
									getPackageName())));
				} else {
					textCloseCamera.setTextColor(getResources().getColor(
							getResources().getIdentifier("rf_call_wait_icon_text_color", "color", 
									getPackageName())));
				}
				onCameraClose(checkbox.isChecked());
			}
		});
		btnMuteMic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox checkbox = (CheckBox) v;
				onToggleMic(checkbox.isChecked());
			}
		});
		btnMuteSpeaker.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox checkbox = (CheckBox) v;
				onToggleSpeaker(checkbox.isChecked());
			}
		});
		// The phone-state receiver is registered here, during onCreate, and onDestroy later
		// unregisters it.
		setCallIdel();
		// A resumed call goes straight to the in-call bar. A new call shows the answer and decline
		// bar only when it is incoming.
		if (isFromFloatWindow) {
			switchView(false);
		} else {
			switchView(incoming);
		}
	}

	/**
	 * Asks the host listener for the chairman's portrait path. The image is replaced only when the
	 * path callback succeeds; with no listener, or on failure, the layout's default image stays.
	 */
	public void setChairManPortrait() {
		IMultiCallListener multiCallListener = RFMultiCallManger.getInstance().getMultiCallListener();
		if (multiCallListener != null) {
			multiCallListener.getPortraitPath(chairmanID, portraitView, new IPortraitPathListener() {
				
				@Override
				public void getPortraitPathSuccess(String path) {
					File file = new File(path);
					if (file != null) {
						portraitView.setImageURI(Uri.fromFile(file));
					}
				}
				
				@Override
				public void getPortraitPathFailed() {
				}
			});
		}
	}

	public void initData() {
		if (incoming) {
			renderViewManager = new RFaPadInComingVideoViewManager();
		} else {
			renderViewManager = new RFaPadOutingVideoViewManager();
		}
	}

	/**
	 * true shows the answer and decline bar with the waiting tips; false shows the in-call bar and
	 * hides the tips.
	 */
	private void switchView(boolean mIncomeing) {
		if (mIncomeing) {
			incomeContainer.setVisibility(View.VISIBLE);
			conectContainer.setVisibility(View.GONE);
			setWaitingTipsVisiable(true);
		} else {
			conectContainer.setVisibility(View.VISIBLE);
			incomeContainer.setVisibility(View.GONE);
			setWaitingTipsVisiable(false);
		}
	}

	/**
	 * Toggles only the in-call bar; the incoming bar is not affected.
	 */
	public void hideButtom() {
		if (conectContainer.getVisibility() == View.VISIBLE) {
			conectContainer.setVisibility(View.GONE);
		} else {
			conectContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		showQuitDialog();
	}

	public void onCallHangupBtnClick(View view) {
		showQuitDialog();
	}

	public void onFloatWindow(View view) {
		floatWindow();
	}
	@SuppressLint("NewApi")
	private void showQuitDialog(){
		RFMultiCallQuitDialog quitDialog = new RFMultiCallQuitDialog(mContext,
				getResources().getIdentifier("rf_multi_call_quit_dialog_style", "style", getPackageName()));
		quitDialog.setmListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RFMultiCallStatusType status = RFMultiCallManger.getInstance().getMultiCallStatus();
				if (incoming) {
					if (status != null && status.equals(RFMultiCallStatusType.Connected)) {
						RFMultiCallManger.getInstance().buildMultiCallInfo(
								RFMultiCallStatusType.Connected, time);
					} else {
						RFMultiCallManger.getInstance().buildMultiCallInfo(
								RFMultiCallStatusType.UnConnected, 0);
					}
				} else if (status != null && status.equals(RFMultiCallStatusType.Connected)) {
					RFMultiCallManger.getInstance().buildMultiCallInfo(
							RFMultiCallStatusType.Connected, time);
				} else {
					RFMultiCallManger.getInstance().buildMultiCallInfo(
							RFMultiCallStatusType.Hungup, 0);
				}
				quitDialog.dismiss();
				quitServer();
				disconnect();
			}
		});
		quitDialog.show();
	}

	/**
	 * Declines the ringing call, then cancels the 60 s timer and the ringtone or vibration so that
	 * neither outlives the screen.
	 */
	public void onIncomingCallHangUpBtnClick(View view) {
		inComingHangUP();
		if (timer != null) {
			timer.cancel();
		}
		stopSound();
	}

	/**
	 * Records UnConnected, clears the manager and sends "decline". finish only schedules
	 * destruction, so the calls after it still run. The call is also used when a permission is
	 * permanently denied.
	 */
	public void inComingHangUP() {
		RFMultiCallManger.getInstance().buildMultiCallInfo(
				RFMultiCallStatusType.UnConnected, 0);
		this.finish();
		RFMultiCallManger.getInstance().clear();
		RFMultiCallManger.getInstance().setStatusConference(channelID, 
				SDKManager.getInstance().getUID(), SDKManager.getInstance().getUserName(), "decline", 
				chairmanID);
	}

	/**
	 * Stops ringing and sends "accept". The call is joined only later, when an acceptStatus event
	 * arrives with code 200.
	 */
	public void onIncomingCallAnswerBtnClick(View view) {
		stopSound();
		if (timer != null) {
			timer.cancel();
		}
		RFMultiCallManger.getInstance().setStatusConference(channelID, SDKManager.getInstance().getUID(), 
				SDKManager.getInstance().getUserName(), "accept", chairmanID) ;
	}

	public void onCallAddMemberBtnClick(View view) {
		LogObvalin.e(TAG, " onCallAddMemberBtnClick onClick ");
		RFaPadOutingVideoViewManager manager = (RFaPadOutingVideoViewManager) renderViewManager;
		List<MultiCallMember> memberIds = manager.getExistAddMember();
		// With 8 or more members already added, a limit toast is shown instead of opening the
		// picker.
		if (memberIds != null && memberIds.size() >= 8) {	
			Toast.makeText(getApplicationContext(), getResources().getText(getResources().getIdentifier("rf_call_max_count_toast", "string", getPackageName())), Toast.LENGTH_LONG).show();
		} else {
			RFMultiCallManger.getInstance().startSelectMemberActivity(mContext, memberIds);
		}
	}

	public void onCallKichMemberBtnClick(View view) {
		// Builds the removal list from the connected users minus the local user, matched against
		// SDKManager's UID. The loop breaks right after remove, so iteration never continues over
		// the changed list.
		List<MultiCallMember> userIds = renderViewManager.getConnetUserIds();
		if (userIds != null && userIds.size() > 0) {
			for (MultiCallMember member : userIds) {
				if (member.getMobile().equals(SDKManager.getInstance().UID)) {
					userIds.remove(member);
					break;
				}
			}
		}
		new RFMultiCallKichDialog(this, userIds, channelID, uid, startName).show();
	}
	/**
	 * Mutes the engine microphone while a phone call rings or is off-hook, and unmutes it when the
	 * phone goes idle.
	 */
	private void setCallIdel() {
		phoneReceiver = new PhoneReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PHONE_STATE");
		phoneReceiver.setTelePhonyWorkListener(new PhoneReceiver.DoTelePhonyWorkListener() {

			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				switch (state) {
				case TelephonyManager.CALL_STATE_OFFHOOK:// 电话拨打状态
					// 当电话通话时，关闭 Mic
					if (BlinkEngine.getInstance() != null) {
						BlinkEngine.getInstance().muteMicrophone(true);
					}
					break;
				case TelephonyManager.CALL_STATE_IDLE:// 电话无活动状态
					// 当电话通话完毕或未接听时，打开 Mic
					if (BlinkEngine.getInstance() != null) {
						BlinkEngine.getInstance().muteMicrophone(false);
					}
					break;
				case TelephonyManager.CALL_STATE_RINGING:// 来电话状态
					// 当电话来时，关闭 Mic
					if (BlinkEngine.getInstance() != null) {
						BlinkEngine.getInstance().muteMicrophone(true);
					}
					break;
				}
			}
		});
		registerReceiver(phoneReceiver, filter);
	}
	public void setWaitingTipsVisiable(boolean isVisiable) {
		if (isVisiable) {
			waitingTips.setVisibility(View.VISIBLE);
		} else {
			waitingTips.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		// Capture stops while the screen is hidden and restarts in onResume.
		super.onPause();
		BlinkEngine.getInstance().stopCapture();
	}

	@Override
	public void onResume() {
		super.onResume();
		BlinkEngine.getInstance().startCapture();
		// onResume runs on every return to the screen, so the registration check keeps EventBus
		// from registering this activity twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDestroy() {
		// The EventBus unregister is guarded because disconnect may already have done it.
		super.onDestroy();	
		unregisterReceiver(phoneReceiver);
		stopSound();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	public void onCameraSwitch() {
		BlinkEngine.getInstance().switchCamera();
	}

	/**
	 * Turns local video off or on and updates the local view's talk type: muted gives 0, otherwise
	 * 1.
	 */
	public boolean onCameraClose(boolean mute) {
		BlinkEngine.getInstance().closeLocalVideo(mute);
		if (renderViewManager != null) {
			renderViewManager.updateTalkType(uid, mute ? 0 : 1);
		}
		return isVideoMute;
	}

	public void onCaptureFormatChange(int width, int height, int framerate) {

	}

	/**
	 * Returns the requested mute state, not one read back from the engine.
	 */
	public boolean onToggleMic(boolean mute) {
		BlinkEngine.getInstance().muteMicrophone(mute);
		return mute;
	}

	public boolean onToggleSpeaker(boolean mute) {
		return RFMultiCallManger.getInstance().onToggleSpeaker(mute);
	}

	/**
	 * Showing asks the engine for a whiteboard URL, which onWhiteBoardURL only logs, and hides the
	 * local view; hiding brings the local view back.
	 */
	private void toggleWhiteboard(boolean show) {
		if (show) {
			BlinkEngine.getInstance().requestWhiteBoardURL();
		}
		renderViewManager.toggleLocalView(!show);
	}
	
	@SuppressLint("NewApi")
	public void checkPermissions() {
		if (Build.VERSION.SDK_INT >= 23) {
			unGrantedPermissions = new ArrayList<>();
			for (String permission : MANDATORY_PERMISSIONS) {
				if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
					unGrantedPermissions.add(permission);
				}
			}
			if (unGrantedPermissions.size() == 0) {
				startCall();
			} else {
				String[] permissionsString = new String[unGrantedPermissions.size()];
				requestPermissions(unGrantedPermissions.toArray(permissionsString), 0);
			}
		} else {
			if (!isFromFloatWindow && !SystemUtils.isCameraPermission()) {
				Toast.makeText(this, "相机权限已被禁止，请手动开启！", Toast.LENGTH_LONG).show();
				LogObvalin.d(TAG, "没有相机权限");
			}
			startCall();
		}
	}

	/**
	 * Created in checkPermissions. onRequestPermissionsResult clears it, so a permission request
	 * must have gone through checkPermissions first.
	 */
	List<String> unGrantedPermissions;
	@Override
	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Every mandatory permission still missing is counted, so an answer covering only some
		// of them cannot start the call. Those the user can still be asked about are requested
		// again in one request; one that is permanently denied hangs up the call.
		unGrantedPermissions.clear();
		for (String permission : MANDATORY_PERMISSIONS) {
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				unGrantedPermissions.add(permission);
			}
		}
		
		List<String> retryPermissions = new ArrayList<>();
		for(String string : unGrantedPermissions) {
			// After a denial, false here means the system will not show the prompt again. Each
			// such permission calls inComingHangUP separately.
			boolean isTip = shouldShowRequestPermissionRationale(string);
			if (!isTip) {
				Toast.makeText(this, "权限: " + string + " 已被禁止，请手动开启！", Toast.LENGTH_LONG).show();
				inComingHangUP();
			} else {
				retryPermissions.add(string);
			}
		}
		if (retryPermissions.size() > 0) {
			requestPermissions(retryPermissions.toArray(new String[retryPermissions.size()]), 0);
		}
		// Starts only when nothing is missing. A retry request produces another callback, which
		// repeats the whole check.
		if (unGrantedPermissions.size() == 0) {
			startCall();
		}
	}

	private void startCall() {
		// Configures the engine for audio-only per isVideoMute, a 720p 30 fps profile, and an
		// observer or normal user type. It then builds the member views, adds a local preview
		// unless observing, and joins. Any exception is only printed, and the call then stays
		// unjoined.
		try {
			HashMap<String, Object> nextParams = new HashMap<String, Object>();
			nextParams.put("IS_AUDIO_ONLY", isVideoMute);
			nextParams.put("VIDEO_PROFILE", BlinkVideoProfile.BLINK_VIDEO_PROFILE_720P_30f);
			nextParams.put("KEY_USER_TYPE", isObserver ? UserType.Blink_User_Observer : UserType.Blink_User_Normal);
			BlinkEngine.getInstance().setVideoParameters(nextParams);
			renderViewManager.initViews(this, isObserver, userIds);
			if (!isObserver) {
				BlinkVideoView localVideoView = BlinkEngine.createVideoView(getApplicationContext());
				BlinkEngine.getInstance().setLocalVideoView(localVideoView);
				renderViewManager.setVideoView(uid, localVideoView, isVideoMute ? 0 : 1);
			}
			logonToServer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void startFloatCall() {
		// Same engine and view setup as startCall, without joining: the resumed call is still in
		// its channel.
		try {
			HashMap<String, Object> nextParams = new HashMap<String, Object>();
			nextParams.put("IS_AUDIO_ONLY", isVideoMute);
			nextParams.put("VIDEO_PROFILE", BlinkVideoProfile.BLINK_VIDEO_PROFILE_720P_30f);
			nextParams.put("KEY_USER_TYPE", isObserver ? UserType.Blink_User_Observer : UserType.Blink_User_Normal);
			BlinkEngine.getInstance().setVideoParameters(nextParams);
			renderViewManager.initViews(this, isObserver, userIds);
			if (!isObserver) {
				BlinkVideoView localVideoView = BlinkEngine.createVideoView(getApplicationContext());
				BlinkEngine.getInstance().setLocalVideoView(localVideoView);
				renderViewManager.setVideoView(uid, localVideoView, isVideoMute ? 0 : 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void logonToServer() {
		// The token can come back directly or through the listener. Either path joins only with a
		// non-empty token, using this user's ID and the room ID.
		String blinkToken = RFMultiCallManger.getInstance().getBlinkToken(new IBlinkTokenListener() {

			@Override
			public void getBlinkToken(String token) {
				if (!TextUtils.isEmpty(token)) {
					BlinkEngine.getInstance().joinChannel(uid, token, channelID);
				}
			}
		});
		LogObvalin.e(TAG, "token empty = " + TextUtils.isEmpty(blinkToken));
		LogObvalin.e(TAG, "channelID = " + channelID);
		LogObvalin.e(TAG, "uid = " + uid);
		if (!TextUtils.isEmpty(blinkToken)) {
			BlinkEngine.getInstance().joinChannel(uid, blinkToken, channelID);
		}
	}
	
	@SuppressLint("HandlerLeak")
	private void startCalculateNetSpeed() {
		if (speed == null) {
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						updateTimer();
					}
					super.handleMessage(msg);
				}
			};
			speed = new TrafficInfo(this, handler);
			speed.startCalculateNetSpeed();
		}
	}

	private void updateTimer() {
		time ++;
		textViewTime.setText(getFormatTime(time));
	}

	/**
	 * Formats seconds as mm:ss with zero padding; minutes never wrap into hours. For example, 7
	 * gives 00:07, 45 gives 00:45 and 65 gives 01:05. 754 gives 12:34, and 3725 gives 62:05.
	 */
	private String getFormatTime(int time) {
		 return time < 10 ? "00:0" + time : time < 60 ? "00:" + time : 
			 time % 60 <10 ? time / 60 <10 ? "0" + time / 60 + ":" +  "0" + time % 60 : time / 60 + ":" + "0" + time % 60 :  
				 time / 60 <10 ? "0" + time / 60 + ":" + time % 60 : time / 60 + ":" + time % 60;
	}

	/**
	 * Creates a video view, binds it to the user's remote stream and hands it to the view manager.
	 * At 9 or more connected users the add controls are disabled. The call is marked Connected
	 * only when the user is remote.
	 */
	private void initUserRenderView(String userId, long talkType) {
		BlinkVideoView blinkVideoView = BlinkEngine.createVideoView(getApplicationContext());
		BlinkEngine.getInstance().setRemoteVideoView(blinkVideoView, userId);
		renderViewManager.setVideoView(userId, blinkVideoView, talkType);
		if (renderViewManager.getConnetUsersize() >= 9) {
			btnAddMember.setEnabled(false);
			addMemberLayout.setEnabled(false);
			
		}
		if (!userId.equals(uid)) {
			RFMultiCallManger.getInstance().updataMultiCallStatus(RFMultiCallStatusType.Connected);
		}
	}

	private void setCallbacks() {
		// Replaces any handler set on the engine before. The methods below change views directly.
		BlinkEngine.getInstance().setBlinkEngineEventHandler(new BlinkEngineEventHandler() {
			@Override
			public void onConnectionStateChanged(ConnectionState state) {
			}

			@Override
			public void onJoinComplete(boolean success) {
				LogObvalin.e(TAG, "onJoinComplete success = " + success);
			}

			@Override
			public void onLeaveComplete(boolean success) {
				LogObvalin.e(TAG, "onLeaveComplete success = " + success);
			}

			@Override
			public void onUserJoined(String userId, UserType userType, long talkType) {
				LogObvalin.e(TAG, "onUserJoined userId = " + userId);
				LogObvalin.e(TAG, "onUserJoined type = " + userType);
				LogObvalin.e(TAG, "onUserJoined talkType = " + talkType);
				kichMemberLayout.setEnabled(true);
				btnSettingMember.setEnabled(true);
				if (userType != UserType.Blink_User_Observer) {
					if (!renderViewManager.hasConnectedUser()) {
						startCalculateNetSpeed();
					}
					initUserRenderView(userId, talkType);
				}
			}

			@Override
			public void onUserLeft(String userId) {
				LogObvalin.e(TAG, "onUserLeft userId = " + userId);
				renderViewManager.removeVideoView(userId);
				reMoveUser(userId);
				if (renderViewManager.getConnetUsersize() <= 9) {
					btnAddMember.setEnabled(true);
					addMemberLayout.setEnabled(true);
				}
				if (incoming) {
					if (renderViewManager.getConnetUsersize() < 2) {
						String roomNum = RFMultiCallManger.getInstance().getCurrentRoomNum();
						if (!TextUtils.isEmpty(roomNum) && channelID.equals(roomNum)) {
							RFMultiCallManger.getInstance().buildMultiCallInfo(
									RFMultiCallStatusType.Connected, time);
						}
						
						quitServer();
						disconnect();
					}
				} else {
					if (renderViewManager.getConnetUsersize() < 2 && ((RFaPadOutingVideoViewManager)renderViewManager).getOutRemoteRendersSize() < 1) {
						String roomNum = RFMultiCallManger.getInstance().getCurrentRoomNum();
						if (!TextUtils.isEmpty(roomNum) && channelID.equals(roomNum)) {
							RFMultiCallManger.getInstance().buildMultiCallInfo(
									RFMultiCallStatusType.Connected, time);
						}
						
						quitServer();
						disconnect();
					}	
				}
			}

			@Override
			public void onWhiteBoardURL(String url) {
				FinLog.i(TAG, url);
			}

			// Forwards the user's talk-type change to the view manager.
			@Override
			public void updateUserTalkType(String userId, long talkType) {
				if (renderViewManager != null) {
					renderViewManager.updateTalkType(userId, talkType);
				}
			}
		});
	}

	/**
	 * Stops the counter and resets it to 0, showing the duration label text instead of a time.
	 */
	private void initUIForWaitingStatus() {
		if(speed != null) {
			speed.stopCalculateNetSpeed();
			speed = null;
		}
		time = 0;
		textViewTime.setText(getResources().getText(getResources().getIdentifier("connection_duration", "string", getPackageName())));
	}

	/**
	 * Leaves the channel, clears the manager, stops the timer and the sound, and resets the
	 * counter. Unregistering from EventBus before finish keeps later events from reaching the
	 * finishing screen. It holds the activity lock, like reMoveUser.
	 */
	private synchronized void disconnect() {
		BlinkEngine.getInstance().leaveChannel();
		
		RFMultiCallManger.getInstance().clear();
		if (timer != null) {
			timer.cancel();
		}
		stopSound();
		initUIForWaitingStatus();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		Toast.makeText(getApplicationContext(), getResources().getText(getResources().getIdentifier("rf_call_close_toast", "string", getPackageName())), Toast.LENGTH_LONG).show();
		finish();
	}
	
	/**
	 * Tells the server this user is leaving the conference.
	 */
	private void quitServer() {
		RFMultiCallManger.getInstance().quitConference(channelID, uid, startName);
	}
	@SuppressLint("ShowToast")
	public void onEventMainThread(RFEBMultiCallEvent event) {
		switch (event.getEvent()) {
		case updateStatus:
			// The toast shows the user name, or the user ID when the name is empty.
			String memberId = event.getUserName();
			if (TextUtils.isEmpty(memberId)) {
				memberId = event.getUserId();
			}
			if (event.getMultiCallStatus().equals("ring")) {
				// 振铃中，无需处理
			} else if (event.getMultiCallStatus().equals("accept")) {
				Toast.makeText(getApplicationContext(), memberId + getResources().getText(getResources().getIdentifier("rf_call_status_accept_toast", "string", getPackageName())), Toast.LENGTH_LONG).show();
			} else if (event.getMultiCallStatus().equals("decline")) {
				Toast.makeText(getApplicationContext(), memberId + getResources().getText(getResources().getIdentifier("rf_call_status_decline_toast", "string", getPackageName())), Toast.LENGTH_LONG).show();
				// Rejecting or unreachable invitees lose their view. On an outgoing call this can
				// end the call when nobody remains.
				reMoveRenderView(event.getUserId());
			} else if (event.getMultiCallStatus().equals("unreachable")) {
				Toast.makeText(getApplicationContext(), memberId + getResources().getText(getResources().getIdentifier("rf_call_status_accept_unreachable", "string", getPackageName())), Toast.LENGTH_LONG).show();
				reMoveRenderView(event.getUserId());
			} else if (event.getMultiCallStatus().equals("busy")) {
				// "busy" and "notfound" reuse the unreachable message text.
				Toast.makeText(getApplicationContext(), memberId + getResources().getText(getResources().getIdentifier("rf_call_status_accept_unreachable", "string", getPackageName())), Toast.LENGTH_LONG).show();
				reMoveRenderView(event.getUserId());
			} else if (event.getMultiCallStatus().equals("notfound")) {
				Toast.makeText(getApplicationContext(), memberId + getResources().getText(getResources().getIdentifier("rf_call_status_accept_unreachable", "string", getPackageName())), Toast.LENGTH_LONG).show();
				reMoveRenderView(event.getUserId());
			}
			break;
		case multiDisconnect:
			// When isOtherDone is set, the screen records UnConnected, clears the manager, stops
			// ringing and finishes without calling leaveChannel. Otherwise "bye" records Connected
			// with the elapsed seconds and "cancel" records UnConnected; any other status records
			// nothing, and disconnect runs.
			if (event.isOtherDone()) {
				RFMultiCallManger.getInstance().buildMultiCallInfo(
						RFMultiCallStatusType.UnConnected, 0);
				RFMultiCallManger.getInstance().clear();
				if (timer != null) {
					timer.cancel();
				}
				stopSound();
				Toast.makeText(getApplicationContext(), getResources().getText(getResources().getIdentifier("rf_call_other_done_toast", "string", getPackageName())), Toast.LENGTH_LONG).show();
				finish();
				
			} else {
				Toast.makeText(getApplicationContext(), getResources().getText(getResources().getIdentifier("rf_call_kiched_toast", "string", getPackageName())), Toast.LENGTH_LONG).show();	
				if (event.getMultiCallStatus().equals("bye")) {
					RFMultiCallManger.getInstance().buildMultiCallInfo(
							RFMultiCallStatusType.Connected, time);
				} else if (event.getMultiCallStatus().equals("cancel")) {
					RFMultiCallManger.getInstance().buildMultiCallInfo(
							RFMultiCallStatusType.UnConnected, 0);
				}
				disconnect();
			}
			break;
		case addMembers:
			List<MultiCallMember> userIds2 = event.getMembers();
			LogObvalin.e(TAG, "" + userIds2);
			// Mobiles are normalised with checkPhone before the invite (change type 1) is sent and
			// the chairman views are added.
			if (userIds2 != null && userIds2.size() > 0) {
				for (int i = 0; i < userIds2.size(); i++) {
					MultiCallMember member = userIds2.get(i);
					member.setMobile(StringUtils.checkPhone(member.getMobile()));
				}
				RFMultiCallManger.getInstance().addOrRemoveConference(channelID, uid, startName, userIds2, 1);
				renderViewManager.addChairmanView(userIds2);
			}
			break;
		case addOrRemoveMembersFail:
			// Change type 1 means an invite failed, and the views of those members are removed
			// using the normalised mobiles. Any other type means a removal failed, and only a
			// toast is shown.
			if (event.getMemberChange() == 1) {
				Toast.makeText(mContext, "会场邀请人失败", Toast.LENGTH_SHORT).show();	
				List<MultiCallMember> members = event.getMembers();
				if (members != null) {
					for (MultiCallMember member : members) {
						reMoveRenderView(StringUtils.checkPhone(member.getMobile()));
					}
				}
			} else {
				Toast.makeText(mContext, "会场移出人失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case acceptStatus:
			// 200 starts the call the same way as an outgoing one and shows the in-call bar. 488
			// gets its own toast and every other code a general failure toast; in both cases the
			// manager is cleared and the screen finishes.
			if (event.getStatuscode() == 200) {
				outCallInit();
				switchView(false);
			} else {
				if (event.getStatuscode() == 488) {
					Toast.makeText(mContext, "已在其他端处理", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "接入失败", Toast.LENGTH_SHORT).show();
				}
				RFMultiCallManger.getInstance().clear();
				finish();
			}
			break;
		case keepAliveFail:
			// Records the outcome with the same rules as the quit dialog. The server quit is sent
			// only when isNeedBye is set, and the screen then disconnects either way.
			RFMultiCallStatusType status = RFMultiCallManger.getInstance().getMultiCallStatus();
			if (incoming) {
				if (status != null && status.equals(RFMultiCallStatusType.Connected)) {
					RFMultiCallManger.getInstance().buildMultiCallInfo(
							RFMultiCallStatusType.Connected, time);
				} else {
					RFMultiCallManger.getInstance().buildMultiCallInfo(
							RFMultiCallStatusType.UnConnected, 0);
				}
			} else if (status != null && status.equals(RFMultiCallStatusType.Connected)) {
				RFMultiCallManger.getInstance().buildMultiCallInfo(
						RFMultiCallStatusType.Connected, time);
			} else {
				RFMultiCallManger.getInstance().buildMultiCallInfo(
						RFMultiCallStatusType.Hungup, 0);
			}
			if (event.isNeedBye()) {
				quitServer();
			}
			disconnect();
			break;
		default:
			break;
		}
	}

	/**
	 * Drops the member and its view. On an outgoing call that leaves nobody, this records
	 * UnConnected rather than a connected time and ends the call.
	 */
	public void reMoveRenderView(String userId) {
		reMoveUser(userId);
		renderViewManager.removeVideoView(userId);
		if (!incoming) {
			if (renderViewManager.getConnetUsersize() < 2 && ((RFaPadOutingVideoViewManager)renderViewManager).getOutRemoteRendersSize() < 1 ) {
				RFMultiCallManger.getInstance().buildMultiCallInfo(
						RFMultiCallStatusType.UnConnected, 0);
				quitServer();
				disconnect();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked; requestCode is ignored. For 3001, data must carry the
		// member list, which is sent as an invite with change type 1.
		switch (resultCode) {
		case EXTRA_ADD_MEMBER_RESULT:
			List<MultiCallMember> userIds = (List<MultiCallMember>) data.getSerializableExtra(EXTRA_ADD_MEMBER);
			LogObvalin.e(TAG, "" + userIds);
			RFMultiCallManger.getInstance().addOrRemoveConference(channelID, uid, startName, userIds, 1);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * A silent ringer gives no alert. In vibrate mode the pattern waits 500 ms, vibrates for 1000
	 * ms and repeats from index 0 until cancelled. Otherwise the default ringtone loops.
	 */
	public void palySound() {
		Context context = mContext;
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = audioManager.getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
			return;
		}
		if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
			mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			mVibrator.vibrate(new long[] {500, 1000}, 0);
		} else {
			mMediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
			// 无可用铃声时 create 返回 null
			if (mMediaPlayer != null) {
				mMediaPlayer.start();
				mMediaPlayer.setLooping(true);
			}
		}
	}
	
	public void stopSound() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer = null;
		}
		
		if (mVibrator != null) {
			mVibrator.cancel();
			mVibrator = null;
		}
	}
	
	@SuppressLint("NewApi")
	public void floatWindow() {
		boolean granted = true;
		if (Build.VERSION.SDK_INT >= 23) {
			if (!Settings.canDrawOverlays(this)) {
				granted = false;
				Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
						Uri.parse("package:" + getPackageName()));
				startActivity(intent);
			}
		}
		if (granted) {
			startFloatView(true);
		}
	}
	
	@SuppressLint("NewApi") 
	private void startFloatView(boolean shouldFinish) {
		// finish only schedules destruction, so the checkbox states are still read afterwards. The
		// intent is flagged for resume and carries the toggles and the view states, and is passed
		// with the elapsed seconds to the floating-window manager. disconnect is not called, so
		// the channel stays joined.
		if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this)) {
			if (shouldFinish) {
				finish();
			}
			Intent intent = getIntent();
			intent.putExtra(EXTRA_MEMBERSTATUS, true);
			RFFloatWindowConferenceStatus conference = new RFFloatWindowConferenceStatus();
			conference.setCloseCamera(btnCloseCamera.isChecked());
			conference.setSwitchCamera(btnSwitchCamera.isChecked());
			conference.setCloseMic(btnMuteMic.isChecked());
			conference.setCloseSpeaker(btnMuteSpeaker.isChecked());
			intent.putExtra(EXTRA_CONFERENCESTATUS, conference);
			LogObvalin.e(TAG, "userIds = " + userIds);
			intent.putExtra(EXTRA_USERS, (Serializable) renderViewManager.getmFloatViewStatus());
			RFFloatWindowMgr.getInstance().showFloatWindow(intent, time);
		}
	}
	
	/**
	 * Removes the first member whose mobile equals userId. Breaking right after remove stops the
	 * for-each loop from running on over the changed list.
	 */
	private synchronized void  reMoveUser(String userId) {
		for (MultiCallMember member: userIds) {
			if (userId.equals(member.getMobile())) {
				userIds.remove(member);
				break;
			}
		}
		LogObvalin.e(TAG, "reMoveUser userIds = " + userIds);
	}
}
