package com.galratec.module_call.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.utils.romutil.MyRonUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_call.R;
import com.galratec.module_call.listener.BusinessVideoCbListener;
import com.galratec.module_call.logic.BusinessCallLogic;
import com.galratec.module_call.model.MultiVideoItemEntry;
import com.galratec.module_call.ui.adapter.MultiVideoAdapter;
import com.galratec.module_call.utils.CallUtil;
import com.galratec.module_call.utils.MtcRing;
import com.galratec.module_call.utils.floatPermission.CallFloatViewManager;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexMultiVideoCallWrapper;
import com.ixvono.core.util.TimeManager;
import com.fendarel.constvalue.LocalManageUtil;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 多方视频页面
 */
@Deprecated
public class MultiVideoActivity extends RxAppCompatActivity implements ZmfVideo.Callback
        , ZmfAudio.Callback, BusinessVideoCbListener.MultiVideoCallback
        , BusinessCallLogic.OnAddParticipantsObserver{

    private String mCaptureName;
    private Context mContext;

    private MultiVideoAdapter mAdapter;
    private boolean delayTerminate;
    private ArrayList<String> memberNumberList = new ArrayList<>();
    private boolean hasFirstUpdateAlready;
    private int mCurSessId = -1;
    private int mCurSessState = 0;//会话状态

    private LinkedList<MultiVideoItemEntry> mMemberVideoItemEntryList;
    private boolean mIsBigVideoEntryShowing;
    private MultiVideoItemEntry mSelectBigVideoEntry;

    private MultiVideoItemEntry myLocalVideoItemEntry = null;//我的视频播放相关
    private String myLocalNumber = null;//我自己的电话号码
    private int mLocalStreamId;

    private ZenrimexMultiVideoCallWrapper jMultiPartyCallWrapper;

    private String mLabelOrGroupId;//群ID或标签ID
    private int selectorSource = -1;//添加成员时的来源

    private Chronometer chronometer;
    private AudioManager mAudioManager;//音频管理类
    private boolean isHeadsetConnected = false;//是否有线耳机连接
    private boolean isBlueToothConnected;//是否蓝牙耳机连接
    private boolean isSpeakerOn = false;//扬声器是否开启
    private ImageView ivSpeaker;
    private TextView tvSpeaker;
    private ImageView ivMute;

    private boolean isHeadsetTakeUp;

    private boolean closedCamera = false;
    private long cameraCloseTime = 0;
    private boolean hasCameraPermission = false;
    private ImageView ivSwitchCamera;
    private TextView tvSwitchCamera;
    private long cameraSwitchTime;

    private AlertDialog mDialogTwo;

    private CardView cardViewBig;
    private ImageView ivBigHeadPhoto;

    private CallFloatViewManager floatViewManager;

    /** 初始化音频输出 */
    private void setCallMode() {
        LogF.i("MultiVideoActivity","setCallMode -> start");
        int mode = AudioManager.MODE_IN_COMMUNICATION;

        LogF.d("MultiVideoActivity", "setCallMode() -> mode : " + mode);
        // The mode is written only when it differs from the current one; with no AudioManager
        // nothing audio-related is set up, but audioStart still runs.
        if (mAudioManager != null && mode != mAudioManager.getMode()) {
            mAudioManager.setMode(mode);
        }

        AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int arg0) {
                switch (arg0) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        LogF.d("MultiVideoActivity", "===get audio focus ");
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS:
                        LogF.d("MultiVideoActivity", "===lose audio focus ");
                        break;
                }
            }
        };

        if (mAudioManager != null) {
            int result = mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
            //如果有耳机，设置耳机
            boolean isHeadSet = mAudioManager.isWiredHeadsetOn();
            boolean isBlueToothHeadSet = mAudioManager.isBluetoothA2dpOn();

            LogF.i("MultiVideoActivity","isHeadSet: " + isHeadSet + " isBlueToothHeadSet: " + isBlueToothHeadSet);

            // Without a wired headset, output goes to Bluetooth if A2DP is on, otherwise to the
            // speakerphone; isSpeakerOn becomes true in both cases.
            if (!isHeadSet){
                isSpeakerOn = true;

                if (isBlueToothHeadSet){
                    isBlueToothConnected = isBlueToothHeadSet;
                    mAudioManager.setBluetoothScoOn(true);
                    mAudioManager.startBluetoothSco();

                    // With Bluetooth routing the speaker button is disabled, since onSpeaker
                    // ignores clicks while isBlueToothConnected is true.
                    ivSpeaker.setEnabled(false);
                    tvSpeaker.setEnabled(false);

                }else {
                    mAudioManager.setSpeakerphoneOn(true);
                    ivSpeaker.setSelected(true);
                    ivSpeaker.setEnabled(true);
                    tvSpeaker.setEnabled(true);
                }

            }else {

                // With a wired headset the speaker stays off and isHeadsetConnected blocks
                // onSpeaker; isHeadsetTakeUp is set only when Bluetooth is also on.
                if (isBlueToothHeadSet){
                    isHeadsetTakeUp = true;
                    isBlueToothConnected = true;
                    isHeadsetConnected = true;
                }else {

                    isBlueToothConnected = false;
                    isHeadsetConnected = true;
                }

            }

            // Only the result of the focus request is logged; a failed request does not stop the
            // setup.
            LogF.d("MultiVideoActivity", "mode = " + mode + " requestAudioFocus success = " + (result != AudioManager.AUDIOFOCUS_REQUEST_FAILED));
        }

        /*启动音频设备*/
        audioStart();

        LogF.i("MultiVideoActivity","setCallMode -> end");
    }

    /**无话务时，将CallMode清空*/
    private void clearCallMode() {
        LogF.i("MultiVideoActivity","clearCallMode -> start");
        if (mAudioManager != null) {
            // 释放音频采集与播放设备
            synchronized (this) {
                ZmfAudio.inputStopAll();
                ZmfAudio.outputStopAll();
            }

            // Focus is abandoned with a null listener, not the listener passed to
            // requestAudioFocus in setCallMode.
            mAudioManager.abandonAudioFocus(null);

            // The mode is reset only when it differs, so nothing is written when the device is
            // already in normal mode.
            if(mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
            LogF.i("MultiVideoActivity","clearCallMode -> end");
        }
    }

    private void ring() {
        LogF.i("MultiVideoActivity","ring()");
        MtcRing.startRing(this.getApplicationContext(), R.raw.ringtone_music_box);
    }

    private void ringStop() {
        LogF.i("MultiVideoActivity","ringStop()");
        MtcRing.stop();
    }

    private void ringAlert(boolean isPlayLoop, int ringInterval) {

        LogF.i("MultiVideoActivity","ringAlert()");

        // 设置自定义铃音文件,Term_Rag_Alert铃音的铃音文件
        com.zenrimex.cmcc.app.lemon.MtcRing.Mtc_RingSetCtmName(12, "Term.wav");

        if (isPlayLoop) {
            // 播放Term_Rag_Alert铃音,循环模式
            com.zenrimex.cmcc.app.lemon.MtcRing.Mtc_RingPlay(-2147483636, ringInterval);
        } else {
            // 播放Term_Rag_Alert铃音,非循环模式
            com.zenrimex.cmcc.app.lemon.MtcRing.Mtc_RingPlayNoLoop(-2147483636);
        }
    }

    /**
     * 结束通话
     */
    public void onEnd(View view) {
        // The end dialog appears only once delayTerminate is set and the activity is not
        // finishing; earlier taps are ignored.
        if (!delayTerminate || isFinishing()) {
            return;
        }

        showDialog(getString(R.string.confirm_end_video_call), getString(R.string.btn_cancel), getString(R.string.btn_sure),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogTwo.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogTwo.dismiss();
                        LogF.d("MultiVideoActivity","======onEnd======");
                        finishCall();
                    }
                });
    }

    /**
     * 界面上扬声器按钮点击事件,控制扬声器开关
     * 如果有耳机连接，不做处理
     */
    public void onSpeaker(View v) {
        LogF.i("MultiVideoActivity","onSpeaker()");
        // While any headset is marked connected, speaker clicks do nothing, so the button state
        // and the speakerphone cannot diverge.
        if (!isBlueToothConnected && !isHeadsetConnected){
            // The new state comes from the button's selected flag, not isSpeakerOn, so the button
            // is the source of truth.
            isSpeakerOn = !ivSpeaker.isSelected();
            ivSpeaker.setSelected(isSpeakerOn);
            mAudioManager.setSpeakerphoneOn(isSpeakerOn);
        }
    }

    /**
     * 界面上添加按钮点击事件
     */
    public void onAddPerson(View v) {
        LogF.i("MultiVideoActivity","onAddPerson()");
        // Adding is blocked until the first member update has arrived, so memberNumberList holds
        // the real participants.
        if (!hasFirstUpdateAlready) {
            return;
        }
        // The call holds at most 9 people; the picker limit is 9 minus current members, e.g. 6
        // members leave 3 slots.
        if (memberNumberList.size() == 9) {
            BaseToast.makeText(this, "当前已经是最大通话人数9人，不能添加", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> selectedNumbers = new ArrayList<>();
        // The own number is left out of the preselected list, so the picker never shows the user
        // as already chosen.
        String myNumber = NumberUtils.getRcsDialablePhoneWithCountryCode(MainProxy.g.getServiceInterface().getLoginUserName());
        for (String selectedNumber : memberNumberList) {
            if (!TextUtils.equals(selectedNumber, myNumber)) {
                selectedNumbers.add(selectedNumber);
            }
        }

        String enterpriseId = getIntent().getStringExtra("enterprise_id");
        int channelType = getIntent().getIntExtra("channel_type", -1);
        // The enterprise picker is used only when both an enterprise id and a channel type are in
        // the intent; otherwise the normal picker is used.
        if (!TextUtils.isEmpty(enterpriseId) && channelType != -1) {
            Intent intent = ContactProxy.g.getUiInterface().getEnterPriseContactSelectActivity(mContext);
            intent.putExtra("INTENT_MAX_SELECT_COUNT", 9 - memberNumberList.size());
            intent.putExtra("INTENT_ENTERPRISE_ID", enterpriseId);
            intent.putExtra("from_work_branch", channelType);
            intent.putExtra("SOURCE", 45);
            intent.putExtra("CANSELF", false);
            intent.putExtra("intent_default_phone_list", selectedNumbers);
            startActivityForResult(intent, 3);
        } else {
            Intent intent = ContactProxy.g.getUiInterface().getContactSelectActivityUI().createIntent(this, 36, 9 - memberNumberList.size());
            if (selectorSource == 8) {
                intent.putExtra("SOURCE", 45);
                intent.putExtra("group_chat_id", mLabelOrGroupId);
                intent.putExtra("my_num", LoginDaoImpl.getInstance().queryLoginUser(this));
            }
            if (selectorSource == 27) {
                //多人通话时选择联系人，标签来源
                intent.putExtra("SOURCE", 44);
                // A label id that fails to parse stays -1 and is still sent to the picker.
                int labelId = -1;
                try {
                    labelId = Integer.parseInt(mLabelOrGroupId);
                } catch (Exception e) {
                    LogF.e("MultiVideoActivity",e.getMessage());
                }
                intent.putExtra("label_group_id", labelId);
            }
            intent.putStringArrayListExtra("add_person_selected_numbers", selectedNumbers);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * 界面上静音按钮点击事件,控制静音开关
     */
    public void onMute(View v) {
        LogF.i("MultiVideoActivity","onMute()");
        boolean isMute = !ivMute.isSelected();
        ivMute.setSelected(isMute);
        jMultiPartyCallWrapper.rcsSessSetMicMute(mCurSessId, isMute);
    }

    public void onHide(View v) {
        LogF.i("MultiVideoActivity","onHide()");
        hangUpCallNotification();
        CallUtil.changeTaskFront(this);

        // On Vivo ROMs, or on Android M and later without the float permission, the main service
        // is also asked to bring the app forward.
        if (MyRonUtil.isVivoRom()|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !floatViewManager.isHasFloatPermission())) {
            //设置全局应用在前台
            RcsServiceAIDLManager.getInstance().doCallMainCmd(10008, "");
        }
    }


    private void showFloat() {
        LogF.i("MultiVideoActivity","showFloat()");
        // States below 6 show the float view with no start time, adding an incoming or answering
        // status for 3 or 5; state 7 passes the chronometer base so the elapsed time continues;
        // any other state removes the float view.
        if (mCurSessState < 6) {
            floatViewManager.showCallFloatView(4, 0, null);
            if (mCurSessState == 3) {
                floatViewManager.setIncomingStatus();
            }
            if (mCurSessState == 5) {
                floatViewManager.setAnsweringStatus();
            }
        } else if (mCurSessState == 7) {
            floatViewManager.showCallFloatView(4, chronometer.getBase(), null);
        } else {
            if (floatViewManager != null) {
                floatViewManager.dismissCallFloatView();
            }
        }
    }

    /**
     * 打开/关闭摄像头点击方法
     */
    public void onSwitchCamera(View v) {
        LogF.i("MultiVideoActivity","onSwitchCamera()");
        try {
            if (hasCameraPermission){
                if (TextUtils.isEmpty(mCaptureName)) {
                    LogF.i("MultiVideoActivity","mCapture为null");
                    return;
                }
                long currentTimeMillis = TimeManager.currentTimeMillis();
                // Taps within 600 ms of the last toggle are ignored, so rapid clicks cannot stop
                // and restart capture out of order.
                if (currentTimeMillis - cameraCloseTime < 600) {
                    return;
                }
                if (!closedCamera) {
                    closedCamera = true;
                    //关闭摄像头
                    rcsCallDelegateStopVideo(mLocalStreamId, myLocalVideoItemEntry.getRemoteSurfaceView());
                    tvSwitchCamera.setText(getString(R.string.open_camera));
                    ivSwitchCamera.setBackgroundResource(R.drawable.selector_open_self_camera);
                    // 更新数据集，数据集中最后一个就是自己的头像
                    mMemberVideoItemEntryList.get(mMemberVideoItemEntryList.size()-1).setCallState(5);
                    if (mAdapter != null) {
                        LogF.i("MultiVideoActivity","更新recyclerView -> notifyItemChanged, position : " + (mMemberVideoItemEntryList.size()-1));
                        mAdapter.notifyItemChanged(mMemberVideoItemEntryList.size()-1);
                    }
                    // The big view is cleared only when it shows the local user, replaced by the
                    // user's photo.
                    if (mSelectBigVideoEntry != null && mIsBigVideoEntryShowing
                            && mSelectBigVideoEntry.getPhoneNumber().equals(myLocalNumber)) {
                        mSelectBigVideoEntry.stopVideo();
                        cardViewBig.removeView(mSelectBigVideoEntry.getRemoteSurfaceView());
                        GlidePhotoLoader.getInstance(mContext).loadBigPhoto(mContext,ivBigHeadPhoto,mMemberVideoItemEntryList.get(mMemberVideoItemEntryList.size()-1).getPhoneNumber(),null);
                        ivBigHeadPhoto.setVisibility(View.VISIBLE);
                    }
                } else {
                    closedCamera = false;
                    //打开摄像头
                    if (mCaptureName.equals(ZmfVideo.CaptureFront())) {
                        mCaptureName = ZmfVideo.CaptureFront();
                    } else if (mCaptureName.equals(ZmfVideo.CaptureBack())) {
                        mCaptureName = ZmfVideo.CaptureBack();
                    }
                    startCapture();
                    tvSwitchCamera.setText(getString(R.string.close_camera));
                    ivSwitchCamera.setBackgroundResource(R.drawable.selector_close_self_camera);
                    // 更新数据集，数据集中最后一个就是自己的头像
                    mMemberVideoItemEntryList.get(mMemberVideoItemEntryList.size()-1).setCallState(6);
                    if (mAdapter != null) {
                        LogF.i("MultiVideoActivity","更新recyclerView -> notifyItemChanged, position : " + (mMemberVideoItemEntryList.size()-1));
                        mAdapter.notifyItemChanged(mMemberVideoItemEntryList.size()-1);
                    }
                    // 如果正在大窗口展示，重新开启大窗口视频
                    if (mIsBigVideoEntryShowing) {
                        // The big view restarts the local entry whenever it is showing, whoever
                        // was displayed there before.
                        bigStateStartVideo(mMemberVideoItemEntryList.get(mMemberVideoItemEntryList.size()-1), true);
                    }
                }
                // The timestamp is set after the toggle completes; an exception above skips it, so
                // the next tap is not throttled.
                cameraCloseTime = TimeManager.currentTimeMillis();
            }

        } catch (Exception e) {
            LogF.i("MultiVideoActivity","onCloseCamera异常-" + e.toString());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalManageUtil.setLocal(newBase.getApplicationContext()));
    }

    /** 前后摄像头切换*/
    public void onSwitchCameraBtnClick(View view) {
        LogF.d("MultiVideoActivity", "onSwitchCameraBtnClick start");
        //摄像头关闭时不允许切换
        if(closedCamera){
            BaseToast.makeText(MultiVideoActivity.this, getString(R.string.camera_closed), Toast.LENGTH_LONG).show();
            return;
        }
        // 1s内不重复切换
        long currentTimeMillis = TimeManager.currentTimeMillis();
        // Switches within 1000 ms of the last one are ignored.
        if (currentTimeMillis - cameraSwitchTime < 1000) {
            return;
        }
        // 根据当前采集设备名判断切换方向
        boolean switchOperated = false;
        if (mCaptureName == null) {
            return;
        }
        String oldCaptureName;
        if (mCaptureName.equals(ZmfVideo.CaptureFront())) {
            mCaptureName = ZmfVideo.CaptureBack();
            switchOperated = true;
        } else if (mCaptureName.equals(ZmfVideo.CaptureBack())) {
            mCaptureName = ZmfVideo.CaptureFront();
            switchOperated = true;
        }
        // The old capture name is derived from the new one: if the new name is "Camera@1" the old
        // is "Camera@0", otherwise "Camera@1". This holds only for those two device names.
        if ("Camera@1".equals(mCaptureName)) {
            oldCaptureName = "Camera@0";
        } else {
            oldCaptureName = "Camera@1";
        }
        // Capture is stopped before the new start, and the renderers are rebound from the old
        // stream name to the new one, so the views do not stay on a stopped stream.
        if (switchOperated) {
            ZmfVideo.captureStopAll();
            startCapture();
            // 更新放大窗口的渲染源
            if (mIsBigVideoEntryShowing && mSelectBigVideoEntry != null) {
                ZmfVideo.renderReplace(mSelectBigVideoEntry.getRemoteSurfaceView(),
                        oldCaptureName, mCaptureName);
                LogF.i("MultiVideoActivity","切换放大展示的视频流 : " + mSelectBigVideoEntry.toString());
            }
            ZmfVideo.renderReplace(myLocalVideoItemEntry.getRemoteSurfaceView(),
                    oldCaptureName, mCaptureName);
            // 更新本地视频流名
            myLocalVideoItemEntry.setStreamName(mCaptureName);
            // The old stream name is cleared, since the renderers were already rebound above.
            myLocalVideoItemEntry.setOldStreamName(null);
            LogF.i("MultiVideoActivity","切换本地视频流 : " + myLocalVideoItemEntry.toString());
        }

        // The switch time is recorded even when no switch happened, so an unknown capture name
        // still starts the 1 s wait.
        cameraSwitchTime = TimeManager.currentTimeMillis();
        LogF.d("MultiVideoActivity", "onSwitchCameraBtnClick end");
    }

    /**
     * 在后台启动音频输入输出设备，仅在通话中启动
     */
    private void audioStart() {
        LogF.i("MultiVideoActivity","audioStart()");
        new AsyncTask<Void, Void, Void>() {
            // 在后台线程启动音频设备
            @Override
            protected Void doInBackground(Void... params) {
                // The lock on the activity is shared with clearCallMode, so audio devices are
                // never started and stopped at the same time from the background task and the UI
                // thread.
                synchronized (MultiVideoActivity.this) {
                    boolean isCalling =  isCalling();
                    LogF.d("MultiVideoActivity", "audioStart mCurSessState = " + mCurSessState + ",isCalling = " + isCalling);
                    // isCalling() is read again inside the lock, so a state change after the
                    // logged value still decides whether the devices start.
                    if (isCalling()) {
                        LogF.d("MultiVideoActivity", "audioStart ");
                        // Output and input both run at 16000 Hz mono; input uses the
                        // VOICE_COMMUNICATION source and output plays on the voice-call stream.
                        ZmfAudio.outputStart("STREAM_VOICE_CALL", 16000, 1);
                        ZmfAudio.inputStart("VOICE_COMMUNICATION", 16000, 1, 1, 1);
                    }

                    return null;
                }
            }
        }.execute();
    }

    /**
     * 检查话务状态
     *
     * @return true:表示通话中 false:表示未通话状态
     */
    public boolean isCalling() {
        // Session states 1 through 7 count as in a call; 0, the initial value, and anything above
        // 7 do not.
        return mCurSessState > 0 && mCurSessState <= 7;
    }

    @Override
    public void audioErrorOccurred(String arg0) {
        LogF.d("MultiVideoActivity", "audioErrorOccurred errorCode= "+ arg0);
    }

    @Override
    public void inputDidStart(String arg0, int arg1, int arg2) {
        LogF.d("MultiVideoActivity", "inputDidStart arg0= " + arg0 + " arg1= " + arg1 + " arg2" + arg2);
    }

    @Override
    public void inputRequestStart(String arg0, int arg1, int arg2, int arg3,
                                  int arg4) {
        LogF.d("MultiVideoActivity", "inputDidStart arg0= " + arg0 + " arg1= " + arg1 + " arg2" + arg2 + " arg3= " + arg3 + " arg4" + arg4);

    }

    @Override
    public void inputRequestStop(String arg0) {
        LogF.d("MultiVideoActivity", "inputRequestStop arg0= " + arg0);
    }

    @Override
    public void outputDidStart(String arg0, int arg1, int arg2) {
        LogF.d("MultiVideoActivity", "outputDidStart arg0= " + arg0 + " arg1= " + arg1 + " arg2" + arg2);
    }

    @Override
    public void outputRequestStart(String arg0, int arg1, int arg2) {
        LogF.d("MultiVideoActivity", "outputRequestStart arg0= " + arg0 + " arg1= " + arg1 + " arg2" + arg2);
    }

    @Override
    public void outputRequestStop(String arg0) {
        LogF.d("MultiVideoActivity", "outputRequestStop arg0= " + arg0);
    }

    @Override
    public void captureDidStart(String arg0, int arg1, int arg2, int arg3,
                                int arg4) {
        LogF.d("MultiVideoActivity", "captureDidStart arg0= " + arg0 + " arg1= " + arg1 + " arg2= " + arg2 + " arg3= " + arg3 + " arg4= " + arg4);
    }

    @Override
    public void captureStatus(String i, int i1) {
        LogF.w("MultiVideoActivity", "captureStatus -> i : " + i1);
    }

    @Override
    public void captureRequestChange(String arg0, int arg1, int arg2, int arg3) {
        LogF.d("MultiVideoActivity", "captureRequestChange arg0= " + arg0 + " arg1= " + arg1 + " arg2" + arg2 + " arg3= " + arg3);
    }

    @Override
    public void captureRequestStart(String arg0, int arg1, int arg2, int arg3) {
        LogF.d("MultiVideoActivity", "captureRequestStart arg0= " + arg0 + " arg1= " + arg1 + " arg2" + arg2 + " arg3= " + arg3);
    }

    @Override
    public void captureRequestStop(String arg0) {
        LogF.d("MultiVideoActivity", "captureRequestStop arg0= " + arg0);
    }

    @Override
    public void renderDidReceive(View view, int arg1, String arg2, int arg3, int arg4) {
        LogF.d("MultiVideoActivity", "renderDidReceive -> view : " + view + ", iSource : "+ arg1
            + ", mCapture : " + mCaptureName  + ", arg3 : " + arg3 +  ", arg4 : " + arg4);
    }

    @Override
    public void renderDidResize(View zView, int iRender,
                                String mCapture, int iWidth, int iHeight) {
        LogF.w("MultiVideoActivity", "renderDidResize -> arg1 : " + iRender
                + ", args2 : " + mCapture + ", args3 : " + iWidth + ", args4 : " + iHeight);
    }

    @Override
    public void renderDidStart(View zView, int iSource, String iRender, int iWidth, int iHeight) {
        LogF.d("MultiVideoActivity", "renderDidStart iWidth : " + iWidth + " iHeight : " + iHeight
                + " iSource: " + iSource + " iRender: " + iRender);
    }

    @Override
    public void renderRequestAdd(String arg0, int arg1) {
        LogF.w("MultiVideoActivity", "renderRequestAdd -> arg0 : " + arg0 + ", args1 : " + arg1);
    }

}
