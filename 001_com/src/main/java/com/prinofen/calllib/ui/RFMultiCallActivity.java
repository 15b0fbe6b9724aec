/*
 * Runs the conference call screen: it rings for an incoming invitation, joins a channel through
 * BlinkEngine, lays out local and remote video through a VideoViewManager, and tears the session
 * down. onCreate reads the intent extras, picks the view manager and binds the views, then takes
 * one of three paths. It resumes from the floating window by restoring a saved snapshot, or it
 * rings for an invitation with a 60-second timeout until the server accepts the answer, or it
 * starts an outgoing call: register engine callbacks, check permissions, set up video, fetch a
 * token and join. From then on, engine callbacks from setCallbacks and EventBus events in
 * onEventMainThread drive the screen as members join, leave, decline or drop. disconnect is the
 * shared teardown: it clears RFMultiCallManger, leaves the channel, stops ringing and the clock,
 * and closes the screen. The member list, the elapsed-time counter, the incoming flag and the view
 * manager are shared by all of these paths.
 */
package com.prinofen.calllib.ui;

import android.Manifest;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridgeminds.blink.BlinkEngine;
import com.bridgeminds.blink.BlinkEngineEventHandler;
import com.bridgeminds.blink.engine.binstack.util.FinLog;
import com.bridgeminds.blink.engine.binstack.util.TrafficInfo;
import com.bridgeminds.blink.engine.view.BlinkVideoView;
import com.obvalin.base.log.LogObvalin;
import com.obvalin.base.utils.StringUtils;
import com.obvalin.base.utils.SystemUtils;
import com.obvalin.base.xmlobject.MultiCallMember;
import com.obvalin.event.RFEBMultiCallEvent;
import com.prinofen.calllib.bean.RFFloatWindowConferenceStatus;
import com.prinofen.calllib.bean.RFFloatWindowMemberStatus;
import com.prinofen.calllib.bean.RFMultiCallStatusType;
import com.prinofen.calllib.blink.UnhandledExceptionHandler;
import com.prinofen.calllib.listener.IBlinkTokenListener;
import com.prinofen.calllib.listener.IMultiCallListener;
import com.prinofen.calllib.listener.IPortraitPathListener;
import com.prinofen.calllib.listener.PhoneReceiver;
import com.prinofen.calllib.manager.InComingVideoViewManager;
import com.prinofen.calllib.manager.OutingVideoViewManager;
import com.prinofen.calllib.manager.RFFloatWindowMgr;
import com.prinofen.calllib.manager.RFMultiCallManger;
import com.prinofen.calllib.manager.SDKManager;
import com.prinofen.calllib.manager.VideoViewManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one conference session per instance. Call-control decisions and records go through the
 * RFMultiCallManger singleton, which the call-ending paths clear so the next session starts from
 * an empty manager.
 */
public class RFMultiCallActivity extends Activity {
    private static final String TAG = "RF_MultiCall_" + RFMultiCallActivity.class.getSimpleName();

    /**
     * On API 23 and later, checkPermissions and onRequestPermissionsResult test each of these
     * five; the call starts only once none of them is missing.
     */
    private static final String[] MANDATORY_PERMISSIONS = {
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.INTERNET,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
    };

    public Context mContext;

    private LinearLayout waitingTips;

    private ImageView floatView;
    private ImageView portraitView;
    private TextView textStartName;
    /**
     * Created only by checkPermissions on API 23 and later. onRequestPermissionsResult clears and
     * rebuilds it, so that callback relies on checkPermissions having run first.
     */
    List<String> unGrantedPermissions;
    private TextView textRoomNumber;
    private RelativeLayout incomeContainer;
    private RelativeLayout conectContainer;
    /**
     * Chosen once in initData from the incoming flag. Casts to OutingVideoViewManager appear only
     * on caller-side paths: the add-member button, whose layout is hidden for invitations, and
     * branches that first test that incoming is false.
     */
    private VideoViewManager renderViewManager;

    private RelativeLayout layoutCloseCamera;
    private CheckBox btnCloseCamera;
    private TextView textCloseCamera;
    private RelativeLayout layoutSwitchCamera;
    private CheckBox btnSwitchCamera;
    private TextView textSwitchCamera;

    private CheckBox btnMuteMic;
    private CheckBox btnMuteSpeaker;
    private ImageView btnSettingMember;
    private ImageView btnAddMember;
    private RelativeLayout addMemberLayout;
    private RelativeLayout kichMemberLayout;

    private TextView textViewTime;

    /**
     * On a fresh start, filled from the EXTRA_USERS member list and handed to
     * renderViewManager.initViews. reMoveUser shrinks it when someone leaves, declines or cannot
     * be reached. On the floating-window path it stays empty.
     */
    private List<MultiCallMember> userIds = new ArrayList<MultiCallMember>();

    /**
     * Overwritten in onCreate from EXTRA_CAMERA, which defaults to false. When true, it pre-checks
     * the close-camera box, sets IS_AUDIO_ONLY, and gives the local view talk type 0 instead of 1.
     */
    private boolean isVideoMute = true;
    private boolean incoming = false;

    /**
     * Read from EXTRA_MEMBERSTATUS, which startFloatView sets to true before handing the intent to
     * the floating window. When true, onCreate restores an ongoing call instead of ringing or
     * dialling.
     */
    private boolean isFromFloatWindow = false;

    public static final String EXTRA_CHAIRMANID = "blinktalk.io.chairmanID";
    public static final String EXTRA_ROOMID = "blinktalk.io.ROOMID";
    public static final String EXTRA_UID = "blinktalk.io.UID";
    public static final String EXTRA_INCOMING = "blinktalk.io.incoming";
    public static final String EXTRA_STARTNAME = "blinktalk.io.start.name";
    public static final String EXTRA_CAMERA = "blinktalk.io.EXTRA_CAMERA";
    public static final String EXTRA_MEMBERSTATUS = "blinktalk.io.member.status";
    public static final String EXTRA_CONFERENCESTATUS = "blinktalk.io.conference.status";
    public static final String EXTRA_USERS = "blinktalk.io.users";
    public static final String EXTRA_OBSERVER = "blinktalk.io.EXTRA_OBSERVER";

    /**
     * Read only on the floating-window path, as the starting value of the call clock, so the
     * displayed duration continues rather than restarting at zero.
     */
    public static final String EXTRA_TIME = "blinktalk.io.time";

    private String channelID;

    private String startName;

    private String chairmanID;

    private String uid;

    private boolean isObserver = false;

    /**
     * Created only for incoming invitations. The answer button, the hang-up button, disconnect and
     * the multiDisconnect event cancel it before it can decline on its own.
     */
    private CountDownTimer timer;

    /**
     * Each message with what equal to 1 from this TrafficInfo advances the call clock by one.
     * While it is non-null, startCalculateNetSpeed does not start a second one.
     * initUIForWaitingStatus stops it and sets it back to null.
     */
    TrafficInfo speed;
    /**
     * Elapsed call time in seconds, as getFormatTime renders it. It is reported to
     * buildMultiCallInfo when a connected call ends. Callers must read it before disconnect, which
     * resets it to 0.
     */
    private int time = 0;

    /**
     * Set by palySound only in vibrate mode. stopSound cancels it and sets it to null, so repeated
     * stopSound calls do nothing after the first.
     */
    private Vibrator mVibrator;

    /**
     * Set by palySound only in normal ringer mode, looping the default ringtone until stopSound
     * stops it and sets it to null.
     */
    private MediaPlayer mMediaPlayer;

    public static final String EXTRA_ADD_MEMBER = "blinktalk.io.add.member";
    /**
     * onActivityResult matches this value as a result code, not a request code.
     */
    public static final int EXTRA_ADD_MEMBER_RESULT = 3001;
    LayoutInflater inflater;
    /**
     * Registered by setCallIdel during initViews and unregistered in onDestroy, which covers every
     * screen that got past initViews.
     */
    PhoneReceiver phoneReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Replaces the default handler for every thread that has no handler of its own, not only
        // for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new UnhandledExceptionHandler(this));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lets the ringing screen wake the device and appear over the lock screen, and keeps the
        // display on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // The layout and all later views, strings, colours and styles are looked up by name with
        // getIdentifier in the running package. Each named resource must therefore exist there,
        // because getIdentifier returns 0 for an unknown name.
        setContentView(getResources().getIdentifier("rf_activity_multi_call", "layout", getPackageName()));
        Intent intent = getIntent();

        // EXTRA_MEMBERSTATUS doubles as the resumed-from-floating-window flag, which
        // startFloatView sets.
        isFromFloatWindow = intent.getBooleanExtra(EXTRA_MEMBERSTATUS, false);
        chairmanID = intent.getStringExtra(EXTRA_CHAIRMANID);
        channelID = intent.getStringExtra(EXTRA_ROOMID);
        uid = intent.getStringExtra(EXTRA_UID);

        incoming = intent.getBooleanExtra(EXTRA_INCOMING, false);
        startName = intent.getStringExtra(EXTRA_STARTNAME);
        isVideoMute = intent.getBooleanExtra(EXTRA_CAMERA, false);
        isObserver = intent.getBooleanExtra(EXTRA_OBSERVER, false);

        // initData must run before initViews, because initViews sets a listener on
        // renderViewManager. Both depend on the incoming flag read above.
        initData();
        initViews();
        initAudioManager();

        // The resume path reattaches engine callbacks and video views and restores the button
        // states. It neither fetches a token nor joins a channel.
        if (isFromFloatWindow) {
            setCallbacks();
            startFloatCall();

            RFFloatWindowConferenceStatus status = (RFFloatWindowConferenceStatus) intent.getSerializableExtra(EXTRA_CONFERENCESTATUS);
            // initConferenceBtnStatus reapplies each saved toggle to the engine, not only to the
            // checkboxes.
            initConferenceBtnStatus(status);
            @SuppressWarnings("unchecked")
            List<RFFloatWindowMemberStatus> member = (List<RFFloatWindowMemberStatus>) intent.getSerializableExtra(EXTRA_USERS);
            initResumeFloatView(member);
            // The clock is restored after the views and then restarted, so the next tick continues
            // from the saved count.
            time = intent.getIntExtra(EXTRA_TIME, 0);
            startCalculateNetSpeed();
            floatView.setVisibility(View.VISIBLE);
            // Kick controls are enabled at once, because members were already connected before the
            // floating window. A fresh call enables them only on the first onUserJoined.
            btnSettingMember.setEnabled(true);
            kichMemberLayout.setEnabled(true);

        } else {
            @SuppressWarnings("unchecked")
            List<MultiCallMember> users = (List<MultiCallMember>) intent.getSerializableExtra(EXTRA_USERS);
            // The list is reused, so it is cleared before the intent's members are copied in. A
            // null extra leaves it empty.
            userIds.clear();
            if (users != null) {
                userIds.addAll(users);
            }

            // Without a room ID there is nothing to join: the screen reports cancelled, clears the
            // manager and returns before setJoided is reached.
            if (channelID == null || channelID.length() == 0) {
                LogObvalin.e(TAG, "Incorrect room ID in intent!");
                setResult(RESULT_CANCELED);
                RFMultiCallManger.getInstance().clear();
                finish();
                return;
            } else {
                // An invitee registers no engine callbacks and starts no video yet. That happens
                // in outCallInit once the acceptStatus event reports code 200 for the answer.
                if (incoming) {
                    // With the interval equal to the total, the timer works as a single 60-second
                    // answer timeout. onTick only logs.
                    timer = new CountDownTimer(60 * 1000, 60 * 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            LogObvalin.e(TAG, "onTick....运行");
                        }

                        @Override
                        @SuppressLint("ShowToast")
                        public void onFinish() {
                            LogObvalin.e(TAG, "onfinish....结束了");
                            Toast.makeText(getApplicationContext(), getResources()
                                    .getText(getResources()
                                            .getIdentifier("rf_call_un_accept_toast", "string", getPackageName())),
                                    Toast.LENGTH_LONG).show();
                            RFMultiCallManger.getInstance().buildMultiCallInfo(RFMultiCallStatusType.UnConnected, 0);
                            RFMultiCallManger.getInstance().clear();
                            RFMultiCallManger.getInstance()
                                    .setStatusConference(channelID, SDKManager.getInstance().getUID(),
                                            SDKManager.getInstance().getUserName(), "decline", chairmanID);
                            finish();
                        }

                    };
                    timer.start();
                    palySound();
                } else {
                    outCallInit();
                }
            }
        }
        // Calls setJoided(true) on SDKManager. It is reached on every onCreate path except the
        // early return for a missing room ID.
        SDKManager.getInstance().setJoided(true);
    }

    /**
     * Rebuilds the four toggles from the floating-window snapshot and pushes each one to the
     * engine through the same handlers a tap would use.
     */
    private void initConferenceBtnStatus(RFFloatWindowConferenceStatus status) {
        btnCloseCamera.setChecked(status.isCloseCamera());
        if (btnCloseCamera.isChecked()) {
            textCloseCamera.setTextColor(getResources()
                    .getColor(getResources().getIdentifier("rf_call_wait_icon_text_select_color", "color", getPackageName())));
        } else {
            textCloseCamera.setTextColor(getResources()
                    .getColor(getResources().getIdentifier("rf_call_wait_icon_text_color", "color", getPackageName())));
        }
        onCameraClose(btnCloseCamera.isChecked());

        // Every tap on the switch-camera control flips this box and switches the camera once, so a
        // checked box marks an odd number of switches. One switch is therefore applied only when
        // it is checked.
        btnSwitchCamera.setChecked(status.isSwitchCamera());
        if (btnSwitchCamera.isChecked()) {
            onCameraSwitch();
            textSwitchCamera.setTextColor(getResources()
                    .getColor(getResources().getIdentifier("rf_call_wait_icon_text_select_color", "color", getPackageName())));
        } else {
            textSwitchCamera.setTextColor(getResources()
                    .getColor(getResources().getIdentifier("rf_call_wait_icon_text_color", "color", getPackageName())));
        }

        btnMuteMic.setChecked(status.isCloseMic());
        onToggleMic(btnMuteMic.isChecked());

        btnMuteSpeaker.setChecked(status.isCloseSpeaker());
        onToggleSpeaker(btnMuteSpeaker.isChecked());
    }

    /**
     * For each saved member, the display name is set first. Connected members get a fresh remote
     * view bound to the engine. Members still pending are restored by resumeFloatView.
     */
    private void initResumeFloatView(List<RFFloatWindowMemberStatus> users) {
        for (RFFloatWindowMemberStatus member : users) {
            renderViewManager.setDisplayName(member.getMobile(), member.getName());
            if (member.isConnect()) {
                initUserRenderView(member.getMobile(), member.getTalkType());
            } else {
                renderViewManager.resumeFloatView(member);
            }
        }
    }

    /**
     * Used at start for outgoing calls, and for invitations only after the server accepts the
     * answer. It registers callbacks before checkPermissions, which may start the call at once.
     */
    private void outCallInit() {
        setCallbacks();
        checkPermissions();
        floatView.setVisibility(View.VISIBLE);
    }

    private void initAudioManager() {
        // While this screen is in front, the volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        RFMultiCallManger.getInstance().getAudioManager();
    }

    /**
     * Binds every control by resource name, applies observer and incoming restrictions, wires the
     * click handlers, registers the phone-state receiver and picks the initial bottom bar.
     */
    private void initViews() {
        textViewTime = (TextView) findViewById(getResources().getIdentifier("call_time", "id", getPackageName()));
        textStartName = (TextView) findViewById(getResources().getIdentifier("rf_incoming_start_call_name", "id", getPackageName()));
        textStartName.setText(startName);
        textRoomNumber = (TextView) findViewById(getResources().getIdentifier("rf_call_room_name", "id", getPackageName()));
        textRoomNumber.setVisibility(View.GONE);

        floatView = (ImageView) findViewById(getResources().getIdentifier("call_float_icon", "id", getPackageName()));
        portraitView = (ImageView) findViewById(getResources().getIdentifier("rf_incoming_start_portrait", "id", getPackageName()));

        setChairManPortrait();
        incomeContainer = (RelativeLayout) findViewById(getResources().getIdentifier("rf_call_incoming_bottom", "id", getPackageName()));
        conectContainer = (RelativeLayout) findViewById(getResources().getIdentifier("rf_call_conect_bottom", "id", getPackageName()));
        layoutSwitchCamera = (RelativeLayout) findViewById(getResources().getIdentifier("rf_switch_camera_layout", "id", getPackageName()));
        btnSwitchCamera = (CheckBox) findViewById(getResources().getIdentifier("rf_switch_camera_btn", "id", getPackageName()));
        // An observer cannot switch or close the camera or mute the mic. The speaker toggle stays
        // enabled.
        btnSwitchCamera.setEnabled(!isObserver);
        textSwitchCamera = (TextView) findViewById(getResources().getIdentifier("rf_switch_camera_text", "id", getPackageName()));
        layoutCloseCamera = (RelativeLayout) findViewById(getResources().getIdentifier("rf_call_close_camera_layout", "id", getPackageName()));
        btnCloseCamera = (CheckBox) findViewById(getResources().getIdentifier("rf_call_close_camera_btn", "id", getPackageName()));
        textCloseCamera = (TextView) findViewById(getResources().getIdentifier("rf_call_close_camera_text", "id", getPackageName()));
        // A checked close-camera box means the camera is off, matching isVideoMute.
        btnCloseCamera.setChecked(isVideoMute);
        btnCloseCamera.setEnabled(!isObserver);
        btnMuteMic = (CheckBox) findViewById(getResources().getIdentifier("rf_call_close_mic_btn", "id", getPackageName()));
        btnMuteMic.setEnabled(!isObserver);
        btnMuteSpeaker = (CheckBox) findViewById(getResources().getIdentifier("rf_call_close_speaker_btn", "id", getPackageName()));

        btnAddMember = (ImageView) findViewById(getResources().getIdentifier("rf_call_add_btn", "id", getPackageName()));
        addMemberLayout = (RelativeLayout) findViewById(getResources().getIdentifier("rf_call_add_layout", "id", getPackageName()));
        kichMemberLayout = (RelativeLayout) findViewById(getResources().getIdentifier("rf_kich_layout", "id", getPackageName()));
        // The kick controls stay disabled until a member joins, or until a resume from the
        // floating window enables them.
        kichMemberLayout.setEnabled(false);
        btnSettingMember = (ImageView) findViewById(getResources().getIdentifier("rf_kich_btn", "id", getPackageName()));
        btnSettingMember.setEnabled(false);

        // Only the calling side shows the add and kick controls. An invitee never sees them.
        if (incoming) {
            addMemberLayout.setVisibility(View.GONE);
            kichMemberLayout.setVisibility(View.GONE);
        } else {
            addMemberLayout.setVisibility(View.VISIBLE);
            kichMemberLayout.setVisibility(View.VISIBLE);
        }

        waitingTips = (LinearLayout) findViewById(getResources().getIdentifier("rf_incoming_call_waiting_tips", "id", getPackageName()));

        // Tapping the large video shows or hides the in-call control bar.
        renderViewManager.setBigContainerListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideButtom();
            }
        });
        // A tap on the surrounding layout does not toggle the checkbox, so it is flipped here by
        // hand. A tap on the box itself goes to the box's own listener below, after the box has
        // already toggled. Both paths update the label colour and call onCameraSwitch.
        layoutSwitchCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                btnSwitchCamera.setChecked(!btnSwitchCamera.isChecked());
                if (btnSwitchCamera.isChecked()) {
                    textSwitchCamera.setTextColor(getResources()
                            .getColor(getResources().getIdentifier("rf_call_wait_icon_text_select_color", "color", getPackageName())));
                } else {
                    textSwitchCamera.setTextColor(getResources()
                            .getColor(getResources().getIdentifier("rf_call_wait_icon_text_color", "color", getPackageName())));
                }
                onCameraSwitch();

            }
        });
        // Same split as for switching: the layout flips the box by hand, and the box's own
        // listener reads the state the box has already set. A checked box turns the camera off.
        layoutCloseCamera.setOnClickListener(new View.OnClickListener() {

            @SuppressLint({ "ResourceAsColor", "NewApi" })
            @Override
            public void onClick(View v) {
                btnCloseCamera.setChecked(!btnCloseCamera.isChecked());
                if (btnCloseCamera.isChecked()) {
                    textCloseCamera.setTextColor(getResources()
                            .getColor(getResources().getIdentifier("rf_call_wait_icon_text_select_color", "color", getPackageName())));
                } else {
                    textCloseCamera.setTextColor(getResources()
                            .getColor(getResources().getIdentifier("rf_call_wait_icon_text_color", "color", getPackageName())));
                }
                onCameraClose(btnCloseCamera.isChecked());

            }
        });

        btnSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckBox checkBox = (CheckBox) v;
                if (checkBox.isChecked()) {
                    textSwitchCamera.setTextColor(getResources()
                            .getColor(getResources().getIdentifier("rf_call_wait_icon_text_select_color", "color", getPackageName())));
                } else {
                    textSwitchCamera.setTextColor(getResources()
                            .getColor(getResources().getIdentifier("rf_call_wait_icon_text_color", "color", getPackageName())));
                }
                onCameraSwitch();

            }
        });

        btnCloseCamera.setOnClickListener(new View.OnClickListener() {

            @SuppressLint({ "ResourceAsColor", "NewApi" })
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                if (checkBox.isChecked()) {
                    textCloseCamera.setTextColor(getResources()
                            .getColor(getResources().getIdentifier("rf_call_wait_icon_text_select_color", "color", getPackageName())));
                } else {
                    textCloseCamera.setTextColor(getResources()
                            .getColor(getResources().getIdentifier("rf_call_wait_icon_text_color", "color", getPackageName())));
                }
                onCameraClose(checkBox.isChecked());
            }
        });

        // A checked mic box mutes the microphone. onToggleMic passes the state straight to the
        // engine.
        btnMuteMic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                onToggleMic(checkBox.isChecked());

            }
        });
        btnMuteSpeaker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CheckBox checkBox = (CheckBox) v;
                onToggleSpeaker(checkBox.isChecked());

            }
        });
        // Registers the phone-state receiver that mutes the conference mic during a cellular call.
        setCallIdel();

        // A resumed call goes straight to the in-call bar. Otherwise an invitation shows the
        // answer and decline bar with the waiting tips, and an outgoing call shows the in-call
        // bar.
        if (isFromFloatWindow) {
            switchView(false);
        } else {
            switchView(incoming);
        }
    }

    /**
     * 设置主持人头像
     */
    public void setChairManPortrait() {
        // The host app supplies the portrait path through IMultiCallListener. With no listener, or
        // on failure, the layout's default image stays.
        IMultiCallListener mMultiCallListener = RFMultiCallManger.getInstance().getMultiCallListener();
        if (mMultiCallListener != null) {
            mMultiCallListener.getPortraitPath(chairmanID, portraitView, new IPortraitPathListener() {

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

    /**
     * Must run before initViews and before any call setup, which all use renderViewManager.
     */
    public void initData() {
        if (incoming) {
            renderViewManager = new InComingVideoViewManager();
        } else {
            renderViewManager = new OutingVideoViewManager();
        }
    }

    /**
     * Exactly one bottom bar is visible: answer and decline with waiting tips while ringing,
     * in-call controls otherwise.
     */
    private void switchView(boolean income) {
        if (income) {
            incomeContainer.setVisibility(View.VISIBLE);
            conectContainer.setVisibility(View.GONE);
            setWaitingTipsVisiable(true);
        } else {
            conectContainer.setVisibility(View.VISIBLE);
            incomeContainer.setVisibility(View.GONE);
            setWaitingTipsVisiable(false);
        }
    }

    public void hideButtom() {
        if (conectContainer.getVisibility() == View.VISIBLE) {
            conectContainer.setVisibility(View.GONE);
        } else {
            conectContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back does not close the call. It opens the same confirm dialog as the hang-up button.
     */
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
    private void showQuitDialog() {
        // On confirm, the outcome is recorded from the manager's status. A connected call is
        // reported as Connected with its elapsed seconds. Otherwise an invitee is reported as
        // UnConnected and a caller as Hungup, both with 0 seconds. The server is told to quit
        // before disconnect leaves the channel.
        final RFMultiCallQuitDialog dialog = new RFMultiCallQuitDialog(mContext,
                getResources().getIdentifier("rf_multi_call_quit_dialog_style", "style", getPackageName()));

        dialog.setmListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                RFMultiCallStatusType status = RFMultiCallManger.getInstance().getMultiCallStatus();
                if (incoming) {
                    if (status != null && status.equals(RFMultiCallStatusType.Connected)) {
                        RFMultiCallManger.getInstance().buildMultiCallInfo(RFMultiCallStatusType.Connected, time);
                    } else {
                        RFMultiCallManger.getInstance().buildMultiCallInfo(RFMultiCallStatusType.UnConnected, 0);
                    }
                } else {
                    if (status != null && status.equals(RFMultiCallStatusType.Connected)) {
                        RFMultiCallManger.getInstance().buildMultiCallInfo(RFMultiCallStatusType.Connected, time);
                    } else {
                        RFMultiCallManger.getInstance().buildMultiCallInfo(RFMultiCallStatusType.Hungup, 0);
                    }
                }
                dialog.dismiss();
                quitServer();
                disconnect();
            }
        });
        dialog.show();

    }

    /**
     * Declines the invitation, then cancels the answer timeout and stops the ringing so neither
     * outlives the decision.
     */
    public void onIncomingCallHangUpBtnClick(View view) {
        inComingHangUP();
        if (timer != null) {
            timer.cancel();
        }
        stopSound();
    }

    /**
     * Records UnConnected with 0 seconds, closes the screen, clears the manager and sends
     * "decline". It is also used when a permission is permanently denied.
     */
    public void inComingHangUP() {
        RFMultiCallManger.getInstance().buildMultiCallInfo(RFMultiCallStatusType.UnConnected, 0);
        finish();
        RFMultiCallManger.getInstance().clear();
        RFMultiCallManger.getInstance().setStatusConference(channelID, SDKManager.getInstance().getUID(),
                SDKManager.getInstance().getUserName(), "decline", chairmanID);
    }

    /**
     * Answering only stops the ringing and the timeout and sends "accept". The screen switches to
     * the call when the acceptStatus event returns code 200.
     */
    public void onIncomingCallAnswerBtnClick(View view) {
        stopSound();
        if (timer != null) {
            timer.cancel();
        }
        RFMultiCallManger.getInstance().setStatusConference(channelID, SDKManager.getInstance().getUID(),
                SDKManager.getInstance().getUserName(), "accept", chairmanID);
    }

    /**
     * Opens member selection with the members the outgoing manager already holds. This button sits
     * in the layout that is hidden for invitees, which is why the cast to OutingVideoViewManager
     * is reached only on the caller side.
     */
    public void onCallAddMemberBtnClick(View view) {
        LogObvalin.e(TAG, " onCallAddMemberBtnClick onClick ");
        RFMultiCallManger.getInstance().startSelectMemberActivity(mContext,
                ((OutingVideoViewManager) renderViewManager).getExistAddMember());
    }

    /**
     * Removes the user's own entry, matched on SDKManager's UID, from the connected list before
     * opening the kick dialog. The loop breaks right after removing, because continuing a for-each
     * loop over a list that was just changed throws ConcurrentModificationException.
     */
    public void onCallKichMemberBtnClick(View view) {

        List<MultiCallMember> kichUsers = renderViewManager.getConnetUserIds();

        if (kichUsers != null && kichUsers.size() > 0) {
            for (MultiCallMember multiCallMember : kichUsers) {
                if (multiCallMember.getMobile().equals(SDKManager.getInstance().UID)) {
                    kichUsers.remove(multiCallMember);
                    break;
                }
            }
        }

        RFMultiCallKichDialog dialog = new RFMultiCallKichDialog(this, kichUsers, channelID, uid, startName);
        dialog.show();
    }

    /**
     * While a cellular call rings or is active, the conference microphone is muted. When the phone
     * returns to idle, it is unmuted.
     */
    private void setCallIdel() {
        phoneReceiver = new PhoneReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        phoneReceiver.setTelePhonyWorkListener(new PhoneReceiver.DoTelePhonyWorkListener() {

            @Override
            public void onCallStateChanged(int callState, String incommingNumber) {
                switch (callState) {
                    case TelephonyManager.CALL_STATE_RINGING:// 来电响铃时
                    case TelephonyManager.CALL_STATE_OFFHOOK: // 通话中
                        if (null != BlinkEngine.getInstance()) {
                            BlinkEngine.getInstance().muteMicrophone(true);
                        }
                        break;

                    case TelephonyManager.CALL_STATE_IDLE: // 电话空闲时
                        if (null != BlinkEngine.getInstance()) {
                            BlinkEngine.getInstance().muteMicrophone(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        registerReceiver(phoneReceiver, filter);
    }

    public void setWaitingTipsVisiable(boolean show) {
        if (show) {
            waitingTips.setVisibility(View.VISIBLE);
        } else {
            waitingTips.setVisibility(View.GONE);
        }
    }

    /**
     * Camera capture stops while the screen is not in front and restarts in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        BlinkEngine.getInstance().stopCapture();
    }

    @Override
    public void onResume() {
        super.onResume();
        BlinkEngine.getInstance().startCapture();
        // onResume runs on every return to the screen, so registration is guarded by isRegistered.
        // EventBus is unregistered in disconnect and onDestroy, not in onPause, so events still
        // arrive while the screen is paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration from initViews and stops any ringing still active, for
        // example after the answer timeout closed the screen.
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
     * A true argument turns the local camera off in the engine and sets this user's talk type to
     * 0. False sets it to 1.
     */
    public boolean onCameraClose(boolean enable) {
        BlinkEngine.getInstance().closeLocalVideo(enable);

        if (renderViewManager != null) {
            renderViewManager.updateTalkType(uid, enable ? 0 : 1);
        }
        return isVideoMute;
    }

    public void onCaptureFormatChange(int width, int height, int framerate) {
    }

    /**
     * A true argument mutes the microphone. The same value is returned.
     */
    public boolean onToggleMic(boolean enable) {
        BlinkEngine.getInstance().muteMicrophone(enable);
        return enable;
    }

    /**
     * Speaker routing is delegated to the manager, and its result is returned.
     */
    public boolean onToggleSpeaker(boolean enable) {
        return RFMultiCallManger.getInstance().onToggleSpeaker(enable);
    }

    /**
     * Enabling requests a whiteboard URL, which arrives through onWhiteBoardURL, and hides the
     * local view. Disabling shows the local view again.
     */
    @SuppressWarnings("unused")
    private void toggleWhiteboard(boolean enable) {
        if (enable) {
            BlinkEngine.getInstance().requestWhiteBoardURL();
        }
        boolean visible = !enable;
        renderViewManager.toggleLocalView(visible);
    }

    /**
     * On API 23 and later, missing permissions are requested with code 0 and the flow continues in
     * onRequestPermissionsResult. If none are missing, the call starts at once. Below 23, the call
     * always starts, with only a warning toast when the camera check fails on a fresh start.
     */
    @SuppressLint("NewApi")
    public void checkPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            unGrantedPermissions = new ArrayList<>();
            for (String permission : MANDATORY_PERMISSIONS) {
                if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(permission)) {
                    unGrantedPermissions.add(permission);
                }
            }
            if (unGrantedPermissions.size() == 0) { // 已经获得了所有权限，开始加入频道
                startCall();
            } else {
                String[] array = new String[unGrantedPermissions.size()];
                requestPermissions(unGrantedPermissions.toArray(array), 0);
            }
        } else {
            if (!isFromFloatWindow && !SystemUtils.isCameraPermission()) {
                Toast.makeText(this, "相机权限已被禁止，请手动开启！", Toast.LENGTH_LONG).show();
                LogObvalin.d(TAG, "没有相机权限");
            }
            startCall();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Rebuilt from every mandatory permission, so an answer covering only some of them
        // cannot start the call while others are still missing.
        unGrantedPermissions.clear();

        for (String permission : MANDATORY_PERMISSIONS) {
            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(permission)) {
                unGrantedPermissions.add(permission);
            }
        }

        List<String> retryPermissions = new ArrayList<>();
        for (String permission : unGrantedPermissions) {
            // A denial with "don't ask again" cannot be asked again, so the call is declined and
            // the screen closes. Otherwise the permission is requested again, together with the
            // other remaining ones in a single request.
            if (!shouldShowRequestPermissionRationale(permission)) {
                Toast.makeText(this, "权限: " + permission + " 已被禁止，请手动开启！", Toast.LENGTH_LONG).show();
                inComingHangUP();
            } else {
                retryPermissions.add(permission);
            }
        }
        if (retryPermissions.size() > 0) {
            requestPermissions(retryPermissions.toArray(new String[retryPermissions.size()]), 0);
        }

        // The call starts only when no mandatory permission is missing. A re-request will come back
        // here with its own result.
        if (unGrantedPermissions.size() == 0) {
            startCall();
        }
    }

    /**
     * Sets the engine parameters, builds the member views, attaches a local preview under this
     * user's uid unless observing, then fetches a token and joins. Any exception is only printed,
     * and the screen stays open without having joined.
     */
    private void startCall() {

        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // IS_AUDIO_ONLY follows the close-camera state. KEY_USER_TYPE selects observer or
            // normal participation.
            params.put("IS_AUDIO_ONLY", isVideoMute);
            params.put("VIDEO_PROFILE", BlinkEngine.BlinkVideoProfile.BLINK_VIDEO_PROFILE_720P_30f);
            params.put("KEY_USER_TYPE",
                    isObserver ? BlinkEngine.UserType.Blink_User_Observer : BlinkEngine.UserType.Blink_User_Normal);
            BlinkEngine.getInstance().setVideoParameters(params);
            renderViewManager.initViews(this, isObserver, userIds);

            if (!isObserver) {
                BlinkVideoView localView = BlinkEngine.createVideoView(getApplicationContext());
                BlinkEngine.getInstance().setLocalVideoView(localView);
                // The local view starts with talk type 0 when the camera is closed and 1 when it
                // is open, the same mapping onCameraClose uses.
                renderViewManager.setVideoView(uid, localView, isVideoMute ? 0 : 1);
            }

            logonToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the same engine and view setup as startCall, but never calls logonToServer, because
     * a resumed call does not join again.
     */
    private void startFloatCall() {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("IS_AUDIO_ONLY", isVideoMute);
            params.put("VIDEO_PROFILE", BlinkEngine.BlinkVideoProfile.BLINK_VIDEO_PROFILE_720P_30f);
            params.put("KEY_USER_TYPE",
                    isObserver ? BlinkEngine.UserType.Blink_User_Observer : BlinkEngine.UserType.Blink_User_Normal);
            BlinkEngine.getInstance().setVideoParameters(params);

            renderViewManager.initViews(this, isObserver, userIds);

            if (!isObserver) {
                BlinkVideoView localView = BlinkEngine.createVideoView(getApplicationContext());
                BlinkEngine.getInstance().setLocalVideoView(localView);
                renderViewManager.setVideoView(uid, localView, isVideoMute ? 0 : 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The token may come back directly as the return value or later through the listener. Either
     * path joins the channel only when the token is non-empty.
     */
    private void logonToServer() {
        String token = RFMultiCallManger.getInstance().getBlinkToken(new IBlinkTokenListener() {

            @Override
            public void getBlinkToken(String token) {

                if (!TextUtils.isEmpty(token)) {
                    BlinkEngine.getInstance().joinChannel(uid, token, channelID);
                }

            }
        });

        LogObvalin.e(TAG, "token empty = " + TextUtils.isEmpty(token));
        LogObvalin.e(TAG, "channelID = " + channelID);
        LogObvalin.e(TAG, "uid = " + uid);
        if (!TextUtils.isEmpty(token)) {
            BlinkEngine.getInstance().joinChannel(uid, token, channelID);
        }

    }

    /**
     * Starts the call clock only when none is running. The Handler is created without a looper, so
     * it binds to the looper of the calling thread, and updateTimer runs there.
     */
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

    /**
     * Adds one second and redraws the clock.
     */
    private void updateTimer() {
        time += 1;
        textViewTime.setText(getFormatTime(time));
    }

    /**
     * Formats seconds as minutes and seconds, each padded to two digits, with no hour field. For
     * example, 7 gives "00:07", 45 gives "00:45", 125 gives 2 and 5 and so "02:05", and 3725 gives
     * 62 and 5 and so "62:05".
     */
    private String getFormatTime(int time) {
        return time < 10 ? "00:0" + time
                : (time < 60 ? "00:" + time
                : (time % 60 < 10 ? (time / 60 < 10 ? "0" + time / 60 + ":0" + time % 60
                : time / 60 + ":0" + time % 60)
                : (time / 60 < 10 ? "0" + time / 60 + ":" + time % 60 : time / 60 + ":" + time % 60)));
    }

    /**
     * Creates a view, binds the engine's stream for this user to it, and adds it with the given
     * talk type. At 9 or more connected users, adding members is disabled. A user other than
     * oneself marks the call as Connected.
     */
    private void initUserRenderView(String userID, long talkType) {
        BlinkVideoView remoteView = BlinkEngine.createVideoView(getApplicationContext());
        BlinkEngine.getInstance().setRemoteVideoView(remoteView, userID);
        renderViewManager.setVideoView(userID, remoteView, talkType);
        if (renderViewManager.getConnetUsersize() >= 9) {
            btnAddMember.setEnabled(false);
            addMemberLayout.setEnabled(false);
        }

        if (!userID.equals(uid)) {
            RFMultiCallManger.getInstance().updataMultiCallStatus(RFMultiCallStatusType.Connected);
        }
    }

    /**
     * Engine events arrive through this handler. Joins add views, departures remove them and may
     * end the call, and talk-type updates are forwarded to the view manager.
     */
    private void setCallbacks() {

        BlinkEngine.getInstance().setBlinkEngineEventHandler(new BlinkEngineEventHandler() {
            @Override
            public void onConnectionStateChanged(BlinkEngine.ConnectionState state) {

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
            public void onUserJoined(String user, BlinkEngine.UserType userType, long talkType) {
                LogObvalin.e(TAG, "onUserJoined userId = " + user);
                LogObvalin.e(TAG, "onUserJoined type = " + userType);
                LogObvalin.e(TAG, "onUserJoined talkType = " + talkType);

                // Kick controls are enabled on any join, including an observer's.
                kichMemberLayout.setEnabled(true);
                btnSettingMember.setEnabled(true);
                if (userType != BlinkEngine.UserType.Blink_User_Observer) {
                    // The clock starts with the first connected non-observer, because
                    // hasConnectedUser is checked before that user's view is added.
                    if (!renderViewManager.hasConnectedUser()) {
                        startCalculateNetSpeed();
                    }
                    initUserRenderView(user, talkType);
                }

            }

            @Override
            public void onUserLeft(String user) {
                LogObvalin.e(TAG, "onUserLeft userId = " + user);
                // The leaving user's view and member entry are removed first, so the size checks
                // below count only those still present. At 9 or fewer, adding members is
                // re-enabled.
                renderViewManager.removeVideoView(user);
                reMoveUser(user);
                if (renderViewManager.getConnetUsersize() <= 9) {
                    btnAddMember.setEnabled(true);
                    addMemberLayout.setEnabled(true);
                }

                // For an invitee, fewer than 2 connected means only this user is left, so the call
                // ends. For example, a three-way call drops to 2 and then to 1.
                if (incoming) {
                    if (renderViewManager.getConnetUsersize() < 2) {
                        String num = RFMultiCallManger.getInstance().getCurrentRoomNum();
                        if (!TextUtils.isEmpty(num)) {
                            // The connected duration is recorded only when the manager's current
                            // room number equals this channel.
                            if (channelID.equals(num)) {
                                RFMultiCallManger.getInstance().buildMultiCallInfo(RFMultiCallStatusType.Connected, time);
                            }
                        }
                        quitServer();
                        disconnect();

                    }
                } else {
                    // A caller also waits until getOutRemoteRendersSize falls below 1. With 1
                    // connected and 1 such entry, the call stays open.
                    if (renderViewManager.getConnetUsersize() < 2
                            && ((OutingVideoViewManager) renderViewManager).getOutRemoteRendersSize() < 1) {
                        String num = RFMultiCallManger.getInstance().getCurrentRoomNum();
                        if (!TextUtils.isEmpty(num)) {
                            if (channelID.equals(num)) {
                                RFMultiCallManger.getInstance().buildMultiCallInfo(RFMultiCallStatusType.Connected, time);
                            }
                        }
                        quitServer();
                        disconnect();
                    }
                }
            }

            @Override
            public void onWhiteBoardURL(String s) {
                FinLog.i(TAG, s);
            }

            @Override
            public void updateUserTalkType(String user, long talkType) {

                if (renderViewManager != null) {
                    renderViewManager.updateTalkType(user, talkType);
                }

            }

        });

    }

    /**
     * Stops the clock, resets it to 0 and shows the duration label. Anything that reports time
     * must run before this.
     */
    private void initUIForWaitingStatus() {

        if (speed != null) {
            speed.stopCalculateNetSpeed();
            speed = null;
        }
        time = 0;
        textViewTime.setText(getResources()
                .getText(getResources().getIdentifier("connection_duration", "string", getPackageName())));
    }

    /**
     * Shared teardown: clear the manager, leave the channel, cancel the timeout, stop the ringing
     * and reset the clock. EventBus is unregistered before finish so no later event reaches a
     * closing screen. Callers record the outcome beforehand.
     */
    private synchronized void disconnect() {
        RFMultiCallManger.getInstance().clear();
        BlinkEngine.getInstance().leaveChannel();
        if (timer != null) {
            timer.cancel();
        }
        stopSound();
        initUIForWaitingStatus();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Toast.makeText(getApplicationContext(), getResources()
                .getText(getResources().getIdentifier("rf_call_close_toast", "string", getPackageName())), Toast.LENGTH_LONG)
                .show();
        finish();
    }

    /**
     * Tells the server this user is leaving the conference. It is separate from leaving the engine
     * channel in disconnect.
     */
    private void quitServer() {
        RFMultiCallManger.getInstance().quitConference(channelID, uid, startName);
    }

    /**
     * 处理EventBus消息
     * 
     * @param event RFEBMultiCallEvent
     */
    @SuppressLint("ShowToast")
    public void onEventMainThread(RFEBMultiCallEvent event) {
        // The greenrobot EventBus delivers to methods named onEventMainThread on the main thread,
        // so the UI can be changed here directly.
        switch (event.getEvent()) {
            // Phone numbers are normalised with checkPhone before the add request is sent and the
            // views are created, so later lookups by mobile match.
            case addMembers:
                List<MultiCallMember> users = event.getMembers();
                LogObvalin.e(TAG, "" + users);
                if (users != null && users.size() > 0) {
                    for (int i = 0; i < users.size(); i++) {

                        MultiCallMember user = users.get(i);
                        user.setMobile(StringUtils.checkPhone(user.getMobile()));
                    }

                    RFMultiCallManger.getInstance().addOrRemoveConference(channelID, uid, startName, users, 1);
                    renderViewManager.addChairmanView(users);
                }
                break;
            // The name falls back to the user ID when empty. "ring" shows nothing. Busy, notfound
            // and unreachable share one message. Every status except accept and ring also removes
            // that member, which may end a caller's call.
            case updateStatus:
                String status;
                String userName = event.getUserName();
                if (TextUtils.isEmpty(userName)) {
                    userName = event.getUserId();
                }
                if (event.getMultiCallStatus().equals("ring")) {
                    // 响铃状态不提示
                } else if (event.getMultiCallStatus().equals("accept")) {
                    status = userName
                            + getResources()
                                    .getText(getResources()
                                            .getIdentifier("rf_call_status_accept_toast", "string", getPackageName()));
                    Toast.makeText(getApplicationContext(), status, Toast.LENGTH_LONG).show();

                } else if (event.getMultiCallStatus().equals("decline")) {
                    status = userName
                            + getResources()
                                    .getText(getResources()
                                            .getIdentifier("rf_call_status_decline_toast", "string", getPackageName()));
                    Toast.makeText(getApplicationContext(), status, Toast.LENGTH_LONG).show();
                    reMoveRenderView(event.getUserId());
                } else if (event.getMultiCallStatus().equals("unreachable")) {
                    status = userName
                            + getResources()
                                    .getText(getResources()
                                            .getIdentifier("rf_call_status_accept_unreachable", "string", getPackageName()));
                    Toast.makeText(getApplicationContext(), status, Toast.LENGTH_LONG).show();
                    reMoveRenderView(event.getUserId());
                } else if (event.getMultiCallStatus().equals("busy")) {
                    status = userName
                            + getResources()
                                    .getText(getResources()
                                            .getIdentifier("rf_call_status_accept_unreachable", "string", getPackageName()));
                    Toast.makeText(getApplicationContext(), status, Toast.LENGTH_LONG).show();
                    reMoveRenderView(event.getUserId());
                } else if (event.getMultiCallStatus().equals("notfound")) {
                    status = userName
                            + getResources()
                                    .getText(getResources()
                                            .getIdentifier("rf_call_status_accept_unreachable", "string", getPackageName()));
                    Toast.makeText(getApplicationContext(), status, Toast.LENGTH_LONG).show();
                    reMoveRenderView(event.getUserId());
                }
                break;
            // If isOtherDone is true, the invitation is recorded as UnConnected and the screen
            // closes without quitting the server or leaving the channel. Otherwise this user was
            // removed: "bye" records the connected time, "cancel" records UnConnected, other
            // statuses record nothing, and disconnect runs.
            case multiDisconnect:
                if (event.isOtherDone()) {
                    RFMultiCallManger.getInstance().buildMultiCallInfo(RFMultiCallStatusType.UnConnected, 0);
                    RFMultiCallManger.getInstance().clear();
                    if (timer != null) {
                        timer.cancel();
                    }
                    stopSound();
                    Toast.makeText(getApplicationContext(), getResources()
                            .getText(getResources()
                                    .getIdentifier("rf_call_other_done_toast", "string", getPackageName())), Toast.LENGTH_LONG)
                            .show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), getResources()
                            .getText(getResources()
                                    .getIdentifier("rf_call_kiched_toast", "string", getPackageName())), Toast.LENGTH_LONG).show();

                    if (event.getMultiCallStatus().equals("bye")) {
                        RFMultiCallManger.getInstance().buildMultiCallInfo(RFMultiCallStatusType.Connected, time);
                    } else if (event.getMultiCallStatus().equals("cancel")) {
                        RFMultiCallManger.getInstance().buildMultiCallInfo(RFMultiCallStatusType.UnConnected, 0);
                    }
                    disconnect();
                }
                break;
            // Reply to this user's answer. Code 200 starts the call and shows the in-call bar.
            // Code 488 and any other code show a toast, clear the manager and close.
            case acceptStatus:
                if (event.getStatuscode() == 200) {
                    outCallInit();
                    switchView(false);
                } else if (event.getStatuscode() == 488) {
                    Toast.makeText(mContext, "已在其他端处理", Toast.LENGTH_SHORT).show();
                    RFMultiCallManger.getInstance().clear();
                    finish();
                } else {
                    Toast.makeText(mContext, "接入失败", Toast.LENGTH_SHORT).show();
                    RFMultiCallManger.getInstance().clear();
                    finish();
                }
                break;
            // Records the outcome with the same rules as the quit dialog. The server is told to
            // quit only when isNeedBye is set, and the local teardown always runs.
            case keepAliveFail:
                RFMultiCallStatusType mRFMultiCallStatusType = RFMultiCallManger.getInstance().getMultiCallStatus();
                if (incoming) {
                    if (mRFMultiCallStatusType != null && mRFMultiCallStatusType.equals(RFMultiCallStatusType.Connected)) {
                        RFMultiCallManger.getInstance().buildMultiCallInfo(RFMultiCallStatusType.Connected, time);
                    } else {
                        RFMultiCallManger.getInstance().buildMultiCallInfo(RFMultiCallStatusType.UnConnected, 0);
                    }
                } else {
                    if (mRFMultiCallStatusType != null && mRFMultiCallStatusType.equals(RFMultiCallStatusType.Connected)) {
                        RFMultiCallManger.getInstance().buildMultiCallInfo(RFMultiCallStatusType.Connected, time);
                    } else {
                        RFMultiCallManger.getInstance().buildMultiCallInfo(RFMultiCallStatusType.Hungup, 0);
                    }
                }
                if (event.isNeedBye()) {
                    quitServer();
                }

                disconnect();
                break;
            // A member change of 1 matches the add requests sent with 1, so for a failed
            // invitation each invited member's view is removed by normalised number. For a failed
            // removal, only a toast is shown.
            case addOrRemoveMembersFail:
                if (event.getMemberChange() == 1) {
                    Toast.makeText(mContext, "会场邀请人失败", Toast.LENGTH_SHORT).show();
                    List<MultiCallMember> userIds = event.getMembers();
                    if (userIds != null) {
                        for (MultiCallMember multiCallMember : userIds) {
                            reMoveRenderView(StringUtils.checkPhone(multiCallMember.getMobile()));
                        }
                    }
                } else {
                    Toast.makeText(mContext, "会场移出人失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes the member's entry and view. Only a caller can end the call here, when 1 connected
     * user and no getOutRemoteRendersSize entries remain; an invitee's call ends through
     * onUserLeft instead.
     */
    public void reMoveRenderView(String mobile) {
        reMoveUser(mobile);
        renderViewManager.removeVideoView(mobile);
        if (!incoming && renderViewManager.getConnetUsersize() < 2
                && ((OutingVideoViewManager) renderViewManager).getOutRemoteRendersSize() < 1) {
            RFMultiCallManger.getInstance().buildMultiCallInfo(RFMultiCallStatusType.UnConnected, 0);
            quitServer();
            disconnect();
        }
    }

    /**
     * Acts only on result code 3001, whatever the request code. It sends the add request but,
     * unlike the addMembers event, neither normalises numbers nor adds views.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case EXTRA_ADD_MEMBER_RESULT:
                @SuppressWarnings("unchecked")
                List<MultiCallMember> addmembers = (List<MultiCallMember>) data.getSerializableExtra(EXTRA_ADD_MEMBER);
                LogObvalin.e(TAG, "" + addmembers);

                RFMultiCallManger.getInstance().addOrRemoveConference(channelID, uid, startName, addmembers, 1);
                break;
        }
    }

    /**
     * Follows the ringer mode. Silent does nothing. Vibrate waits 500 ms and vibrates 1000 ms,
     * repeating from index 0 until cancelled. Any other mode loops the default ringtone.
     */
    public void palySound() {

        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                long[] pattern = { 500, 1000 }; // 等待 500ms，振动 1000ms
                mVibrator.vibrate(pattern, 0); // 从下标 0 开始循环振动
                break;
            default:
                mMediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                mMediaPlayer.start();
                mMediaPlayer.setLooping(true);
                break;
        }
    }

    /**
     * Each field is set to null after being stopped, so a later palySound starts afresh and
     * repeated calls do nothing.
     */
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

    /**
     * On API 23 and later without overlay permission, this only opens the system settings page,
     * and the user must tap again after granting. Otherwise the floating window opens.
     */
    @SuppressLint("NewApi")
    public void floatWindow() {
        boolean isPermission = true;
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            isPermission = Settings.canDrawOverlays(this);
            if (!isPermission) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }

        }
        if (isPermission) {
            startFloatView(true);
        }
    }

    /**
     * Closes this screen without leaving the channel and reuses the launching intent, marked as
     * resumed. The intent carries the four toggle states and each member's status, and is passed
     * with the elapsed time to the floating window manager. onCreate reads these back when it is
     * started with that intent. The two branches differ only in the overlay check.
     */
    @SuppressLint("NewApi")
    private void startFloatView(boolean showBitmap) {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this)) {
                if (showBitmap) {
                    finish();
                }
                Intent intent = getIntent();
                intent.putExtra(EXTRA_MEMBERSTATUS, true);

                RFFloatWindowConferenceStatus status = new RFFloatWindowConferenceStatus();
                status.setCloseCamera(btnCloseCamera.isChecked());
                status.setSwitchCamera(btnSwitchCamera.isChecked());
                status.setCloseMic(btnMuteMic.isChecked());
                status.setCloseSpeaker(btnMuteSpeaker.isChecked());

                intent.putExtra(EXTRA_CONFERENCESTATUS, status);
                LogObvalin.e(TAG, "userIds = " + userIds);
                intent.putExtra(EXTRA_USERS, (Serializable) renderViewManager.getmFloatViewStatus());
                RFFloatWindowMgr.getInstance().showFloatWindow(intent, time);
            }
        } else {
            if (showBitmap) {
                finish();
            }
            Intent intent = getIntent();
            intent.putExtra(EXTRA_MEMBERSTATUS, true);
            RFFloatWindowConferenceStatus status = new RFFloatWindowConferenceStatus();
            status.setCloseCamera(btnCloseCamera.isChecked());
            status.setSwitchCamera(btnSwitchCamera.isChecked());
            status.setCloseMic(btnMuteMic.isChecked());
            status.setCloseSpeaker(btnMuteSpeaker.isChecked());

            intent.putExtra(EXTRA_CONFERENCESTATUS, status);
            LogObvalin.e(TAG, "userIds = " + userIds);
            intent.putExtra(EXTRA_USERS, (Serializable) renderViewManager.getmFloatViewStatus());
            RFFloatWindowMgr.getInstance().showFloatWindow(intent, time);
        }

    }

    /**
     * Removes the first member whose mobile matches. The loop breaks at once, because changing the
     * list mid-iteration would throw ConcurrentModificationException. The method is synchronized
     * on the activity, the same monitor disconnect uses.
     */
    private synchronized void reMoveUser(String mobile) {
        for (MultiCallMember user : userIds) {
            if (mobile.equals(user.getMobile())) {
                userIds.remove(user);
                break;
            }
        }
        LogObvalin.e(TAG, "reMoveUser userIds = " + userIds);
    }
}
