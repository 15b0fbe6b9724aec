package com.galratec.module_call.ui.activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.cap.CheckOpeningIxvoNoUtil;
import com.cmcc.cmrcs.android.data.contact.util.BigFileIPCUtil;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_call.R;
import com.galratec.module_call.callback.IMultiPandonNameCallback;
import com.galratec.module_call.listener.BusinessVideoCbListener;
import com.galratec.module_call.logic.BusinessCallLogic;
import com.galratec.module_call.model.MultiVideoItemEntry;
import com.galratec.module_call.ui.adapter.MultiVideoAdapter;
import com.galratec.module_call.ui.view.CustomItemDialog;
import com.galratec.module_call.utils.CallPandonUtil;
import com.galratec.module_call.utils.CallUtil;
import com.zenrimex.cmcc.app.lemon.MtcConf;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.model.Employee;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexMultiVideoCallWrapper;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Deprecated
public class MultiVideoActivity extends RxAppCompatActivity implements ZmfVideo.Callback, ZmfAudio.Callback,
        BusinessVideoCbListener.MultiVideoCallback, BusinessCallLogic.OnAddParticipantsObserver {

    public static boolean mHasEnterpriseFlag = false;

    private ZenrimexMultiVideoCallWrapper jMultiPartyCallWrapper;


    private Context mContext;

    //判断多方视频拨打和被拨打
    private boolean mIsCaller = true;


    private boolean isBlueToothConnected;

    private boolean isHeadsetConnected = false;

    private boolean isSpeakerOn = false;

    private boolean isBlueToothTakeUp;

    private boolean isHeadsetTakeUp;

    private ImageView ivSpeaker;
    private TextView tvSpeaker;

    private AudioManager mAudioManager;



    private int isHidePhone;

    /**
     * 大流展示相关
     */
    private boolean mIsBigVideoEntryShowing;
    private MultiVideoItemEntry mSelectBigVideoEntry;
    private CardView cardViewBig;
    private ImageView ivBigHeadPhoto;
    private ImageView ivBigSwitchCamera;

    private int mCurSessId = -1;


    //已经添加的电话号码
    private ArrayList<String> memberNumberForRecordList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 returns picked contacts and 3 returns enterprise employees passed through
        // BigFileIPCUtil; both add each number and then run the stranger check, which is skipped
        // when mHasEnterpriseFlag is set.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            ArrayList<BaseContact> addBaseContactArrayList = bundle.getParcelableArrayList("KEY_INTENT_RESULT_CODE");
                            if (addBaseContactArrayList != null) {
                                ArrayList<String> arrayList = new ArrayList<>();
                                for (BaseContact baseContact : addBaseContactArrayList) {
                                    addPersonAndRefreshRecyclerView(baseContact.getNumber());
                                    String numberWithCountryCode = NumberUtils.getRcsDialablePhoneWithCountryCode(baseContact.getNumber());
                                    arrayList.add(numberWithCountryCode);
                                }
                                if (!mHasEnterpriseFlag) {
                                    CallUtil.checkIPCallStrangerNeedShowFloat(arrayList, "1");
                                }
                            }
                        }
                    }
                    break;

                case 3:
                    try {
                        // data is not null-checked here, unlike case 2.
                        ArrayList<Employee> employeeArrayList = (ArrayList<Employee>) BigFileIPCUtil.parseBundle(data.getBundleExtra("big_file_list"));
                        if (employeeArrayList != null) {
                            ArrayList<String> arrayList = new ArrayList<>();

                            for (Employee employee : employeeArrayList) {
                                addPersonAndRefreshRecyclerView(employee.getRegMobile());
                                String numberWithCountryCode = NumberUtils.getRcsDialablePhoneWithCountryCode(employee.getRegMobile());
                                arrayList.add(numberWithCountryCode);
                            }
                            if (!mHasEnterpriseFlag) {
                                CallUtil.checkIPCallStrangerNeedShowFloat(arrayList, "1");
                            }
                        }
                    } catch (IOException | ClassNotFoundException | RemoteException e) {
                        LogF.d("MultiVideoActivityksbk", "onActivityResult: " + e.toString());
                    }

                    break;
                default:
                    break;
            }
        }
    }


    //用于保存已经在会议中的成员
    private ArrayList<String> memberNumberList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private MultiVideoAdapter mAdapter;

    private LinkedList<MultiVideoItemEntry> mMemberVideoItemEntryList;

    /**
     * 添加成员，并把相关信息更新到adapter中，同时发送请求给lemon
     * @param name 成员号码
     */
    private void addPersonAndRefreshRecyclerView(String name) {
        String addStringItem = NumberUtils.getRcsDialablePhoneWithCountryCode(name);
        // Duplicates are detected on the country-code-normalized form, so "138..." and "+86138..."
        // count as the same member; memberNumberForRecordList keeps the raw form as passed in.
        if (!memberNumberList.contains(addStringItem)) {
            memberNumberForRecordList.add(name);
            memberNumberList.add(addStringItem);
            MultiVideoItemEntry addVideoItemEntry = new MultiVideoItemEntry();
            addVideoItemEntry.setPhoneNumber(addStringItem);
            // Call state 0 marks the row as still ringing; the redial option resets a row to this
            // same state.
            addVideoItemEntry.setCallState(0);//表示呼叫中
            addVideoItemEntry.setNoStream(true);
            // New members go to the head of the list, which is why the adapter is told about an
            // insert at position 0 rather than at the end.
            mMemberVideoItemEntryList.addFirst(addVideoItemEntry);

            if (mAdapter != null) {
                LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemInserted, position : " + 0);
                mAdapter.notifyItemInserted(0);
            }

            LogF.i("MultiVideoActivity", "addPersonAndRefreshRecyclerView添加成员,状态 : " + addVideoItemEntry.toString());
        }

        String inviteNum = MtcUri.Mtc_UriFormatX(addStringItem, false);
        // The invite is sent even when the number is already listed, so re-adding an existing
        // member re-invites them without adding a second row or list entry.
        jMultiPartyCallWrapper.rcsSessAddPerson(mCurSessId, inviteNum);
    }

    // 号码 -> 是否为RCS用户（"1"/"0"）
    private HashMap<String,String> rcsMap = new HashMap<>();

    private OnePhoneStateListener phoneStateListener;

    //记录广播，当前用来监听网络变化
    private NetChangeBroadcast mMyNetReceiver;




    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.welravio.rcs.action.logout.close.call".equals(action)) {
                // 注销时结束通话
                finishCall();
            }
        }
    };

    private void registerHeadsetPlugReceiver() {
        LogF.i("MultiVideoActivity", "registerHeadsetPlugReceiver()");
        IntentFilter intentFilterAudio = new IntentFilter();
        intentFilterAudio.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilterAudio.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilterAudio.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(headsetPlugReceiver, intentFilterAudio);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welravio.rcs.action.logout.close.call");
        registerReceiver(logoutReceiver, filter);
    }

    /**
     * Each receiver is nulled after unregistering so a second call skips it; any exception is
     * logged and swallowed, so later steps are skipped if an earlier unregister throws.
     */
    private void UnRegisterReceiver() {
        LogF.i("MultiVideoActivity", "UnRegisterReceiver()");
        try {
            if (headsetPlugReceiver != null) {
                unregisterReceiver(headsetPlugReceiver);
                headsetPlugReceiver = null;
            }
            if (logoutReceiver != null) {
                unregisterReceiver(logoutReceiver);
                logoutReceiver = null;
            }
            if (mMyNetReceiver != null) {
                unregisterReceiver(mMyNetReceiver);
                mMyNetReceiver = null;
            }
            if (phoneStateListener != null) {
                TelephonyManager tManager = (TelephonyManager)mContext.getSystemService(Service.TELEPHONY_SERVICE);
                // LISTEN_NONE detaches the phone state listener; TelephonyManager has no separate
                // unregister call.
                tManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                phoneStateListener = null;
            }

        } catch (Exception e) {
            LogF.i("MultiVideoActivity", e.toString());
        }
    }

    private void handleHeadsetDisconnected() {
        LogF.d("MultiVideoActivity", "handleHeadsetDisconnected: isBlueToothTakeUp-"+isBlueToothTakeUp);
        isHeadsetConnected = false;
        // If Bluetooth connected while a wired headset was in, Bluetooth now owns the audio route,
        // so the speaker is left off and only the take-up flag is cleared.
        if (!isBlueToothTakeUp) {
            ivSpeaker.setSelected(true);
            ivSpeaker.setEnabled(true);
            tvSpeaker.setEnabled(true);
            mAudioManager.setSpeakerphoneOn(true);
        } else {
            isBlueToothTakeUp = false;
        }
    }

    private void handleHeadsetConnected() {
        LogF.d("MultiVideoActivity", "handleHeadsetConnected: isBlueToothConnected-"+isBlueToothConnected);
        // A wired headset plugged in while Bluetooth is connected is marked as having taken over,
        // which blueToothHeadSetDisconnected checks later.
        if (isBlueToothConnected) {
            isHeadsetTakeUp = true;
        }
        isHeadsetConnected = true;
        ivSpeaker.setEnabled(false);
        tvSpeaker.setEnabled(false);
        ivSpeaker.setSelected(false);
        mAudioManager.setSpeakerphoneOn(false);
    }

    private void blueToothHeadSetDisconnected() {
        LogF.i("MultiVideoActivity", "blueToothHeadSetDisconnected()");
        if (isBlueToothConnected) {
            LogF.d("MultiVideoActivity", "blueToothHeadsetDisconnected: isHeadsetTakeUp-"+isHeadsetTakeUp);
            isBlueToothConnected = false;
            // When no wired headset took over, the route falls back to the speaker or earpiece
            // according to isSpeakerOn, with a toast naming the new output.
            if (!isHeadsetTakeUp) {
                if (!isSpeakerOn) {
                    BaseToast.makeText(this, getString(R.string.play_voice_headset), 0).show();
                } else {
                    BaseToast.makeText(this, getString(R.string.play_voice_horn), 0).show();
                }
                mAudioManager.setSpeakerphoneOn(isSpeakerOn);
                ivSpeaker.setEnabled(true);
                tvSpeaker.setEnabled(true);
            } else {
                isHeadsetTakeUp = false;
                // A wired headset is still in, so audio stays off the speaker.
                mAudioManager.setSpeakerphoneOn(false);
            }
            ivSpeaker.setSelected(isSpeakerOn);
            // SCO is shut down only if it is on, pairing with the startBluetoothSco call made on
            // connect.
            if (mAudioManager != null && mAudioManager.isBluetoothScoOn()) {
                mAudioManager.setBluetoothScoOn(false);
                mAudioManager.stopBluetoothSco();
            }
        }
    }

    private void blueToothHeadSetConnected() {
        LogF.i("MultiVideoActivity", "blueToothHeadSetConnected()");
        // The guard keeps repeated connect broadcasts from scheduling a second SCO start.
        if (!isBlueToothConnected) {
            LogF.d("MultiVideoActivity", "blueToothHeadsetConnected: isHeadsetConnected-"+isHeadsetConnected);
            if (isHeadsetConnected) {
                isBlueToothTakeUp = true;
            }
            isBlueToothConnected = true;
            // SCO is started after a 1.5 s delay rather than immediately; the runnable reads
            // isSpeakerOn when it runs, not when it is scheduled.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivSpeaker.setSelected(isSpeakerOn);
                    ivSpeaker.setEnabled(false);
                    tvSpeaker.setEnabled(false);
                    if (mAudioManager != null) {
                        mAudioManager.setBluetoothScoOn(true);
                        mAudioManager.startBluetoothSco();
                        mAudioManager.setSpeakerphoneOn(isSpeakerOn);
                    }
                }
            }, 1500);
        }
    }


    /**
     * 显示大图
     * @param bigVideoEntry1 要放大展示的成员
     * @param isSelf 是否为自己
     */
    private void bigStateStartVideo(MultiVideoItemEntry bigVideoEntry1, boolean isSelf) {
        LogF.i("MultiVideoActivity", "bigStateStartVideo() : " + bigVideoEntry1);
        if (mSelectBigVideoEntry == null) {
            mSelectBigVideoEntry = new MultiVideoItemEntry();
        }
        mSelectBigVideoEntry.setPhoneNumber(bigVideoEntry1.getPhoneNumber());
        mSelectBigVideoEntry.setStreamId(bigVideoEntry1.getStreamId());
        mSelectBigVideoEntry.setStreamName(bigVideoEntry1.getStreamName());
        ivBigHeadPhoto.setVisibility(View.GONE);
        //自己看自己显示切换摄像头按钮
        ivBigSwitchCamera.setVisibility(isSelf ? View.VISIBLE : View.GONE);

        // The big-view SurfaceView is created once and reused for every member shown large.
        if (mSelectBigVideoEntry.getRemoteSurfaceView() == null) {
            mSelectBigVideoEntry.setRemoteSurfaceView(MultiVideoItemEntry.createSurfaceView(MultiVideoActivity.this));
        }

        // Rendering starts only when the surface is not yet attached, so calling this again while
        // it is shown changes the number and stream fields but not the playing view.
        if (mSelectBigVideoEntry.getRemoteSurfaceView().getParent() == null) {
            SurfaceView bigSurfaceView = mSelectBigVideoEntry.getRemoteSurfaceView();
            // Your own preview stays under other views with a transparent format; a remote stream
            // is drawn on top as translucent.
            if (isSelf) {
                //是自己
                bigSurfaceView.setZOrderOnTop(false);
                bigSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            } else {
                bigSurfaceView.setZOrderOnTop(true);
                bigSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            }

            cardViewBig.addView(mSelectBigVideoEntry.getRemoteSurfaceView(), 0);

            mSelectBigVideoEntry.startVideo();
        }

    }
    /**
     * 停止大图播放，并且展示盒子控件
     */
    private void stopBigVideo() {
        LogF.i("MultiVideoActivity", "stopBigVideo()");
        mIsBigVideoEntryShowing = false;
        if (cardViewBig != null) {
            cardViewBig.setVisibility(View.GONE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (mSelectBigVideoEntry != null) {
            LogF.i("MultiVideoActivity", "关闭放大展示的视频流 : " + mSelectBigVideoEntry.toString());
            mSelectBigVideoEntry.stopVideo();
            // Detaching the surface lets the next bigStateStartVideo call attach it again and
            // restart video.
            cardViewBig.removeView(mSelectBigVideoEntry.getRemoteSurfaceView());
        }
    }

    private CustomItemDialog mDialog;
    /*
    展示条目对话框
     */
    private void showDisConOptionDialog(final int pos, final String name, final String number) {
        LogF.i("MultiVideoActivity", "showDisConOptionDialog()");
        // A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
        if (mDialog == null || !mDialog.isShowing()) {
            String[] items = null;
            String redialString = getString(R.string.redial_participant);
            String kickString = getString(R.string.kick_participant);

            // Callers get a redial option unless the number is known to be non-RCS ("0"); an
            // unknown number (no map entry) is treated like an RCS user. Callees can only kick.
            if (mIsCaller) {
                String rcsType = rcsMap.get(number);

                if (rcsType != null) {

                    if (rcsType.equals("1")) {
                       //继续重拨
                        items = new String[]{name, redialString, kickString};
                    } else if (rcsType.equals("0")) {
                        //踢出
                        items = new String[]{name, kickString};
                    }
                } else {
                    items = new String[]{name, redialString, kickString};
                }
            } else {
                items = new String[]{name, kickString};
            }
            final String[] finalItems = items;

            CustomItemDialog.CustomItemClickListener itemClickListener = new CustomItemDialog.CustomItemClickListener() {
                @Override
                public void onClickPosition(int position) {
                    // The chosen option is matched by its label text, not its index, because the
                    // option arrays differ in length depending on caller role and RCS status.
                    if (finalItems[position].equals(getString(R.string.kick_participant))) {
                        for (int i = 0; i < mMemberVideoItemEntryList.size(); i++) {
                            MultiVideoItemEntry item = mMemberVideoItemEntryList.get(i);
                            if (item.getPhoneNumber().equals(number)) {
                                // memberNumberList holds normalized numbers, so this removal
                                // relies on number being in that same normalized form.
                                memberNumberList.remove(number);
                                mMemberVideoItemEntryList.remove(i);
                                if (mAdapter != null) {
                                    LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemRemoved, position : " + i);
                                    mAdapter.notifyItemRemoved(i);
                                }
                                // Only the caller removes the user from the conference; a callee
                                // only drops the row locally.
                                if (mIsCaller) {
                                    MtcConf.Mtc_ConfRmvUser(mCurSessId, number);
                                }
                                // memberNumberForRecordList holds raw numbers, so each one is
                                // normalized before comparing; only the first match is removed.
                                for (int j = 0; j < memberNumberForRecordList.size(); j++) {
                                    String num = NumberUtils.getRcsDialablePhoneWithCountryCode(memberNumberForRecordList.get(j));

                                    if (number.equals(num)) {
                                        memberNumberForRecordList.remove(j);
                                        LogF.d("MultiVideoActivity", "移除成员 -> " + number + ", 剩余成员 -> " + String.valueOf(memberNumberForRecordList));
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    } else if (finalItems[position].equals(getString(R.string.redial_participant))) {
                        //继续呼叫

                        for (int i = 0; i < mMemberVideoItemEntryList.size(); i++) {
                            MultiVideoItemEntry item = mMemberVideoItemEntryList.get(i);
                            if (item.getPhoneNumber().equals(number)) {
                                mMemberVideoItemEntryList.get(i).setCallState(0);
                                LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemChanged, position : " + i);
                                refreshSpecificPosition(i);
                                break;
                            }
                        }

                        // The number is normalized and formatted as a URI the same way
                        // addPersonAndRefreshRecyclerView does before re-inviting.
                        String inviteNum = NumberUtils.getRcsDialablePhoneWithCountryCode(number);
                        inviteNum = MtcUri.Mtc_UriFormatX(inviteNum, false);
                        jMultiPartyCallWrapper.rcsSessAddPerson(mCurSessId, inviteNum);
                    }
                }
            };

            // items stays null when rcsMap holds a value other than "1" or "0", in which case no
            // dialog is shown.
            if (items != null && !isFinishing()) {
                mDialog = new CustomItemDialog(MultiVideoActivity.this,
                        null,
                        items,
                        itemClickListener);
                mDialog.show();

            }
        }
    }

    private void pandonSearchName(final int pos, final String number) {
         CallPandonUtil.getMultiPandonName(number, isHidePhone, new IMultiPandonNameCallback<String>() {
            @Override
            public void onSuccess(String names) {
                boolean hasData = !TextUtils.isEmpty(names) ? true : false;
                UmengUtil.buryStrangeCall(getApplicationContext(), hasData, null, "多方视频");
                // The name lookup is asynchronous; the statistics event is still recorded, but the
                // dialog is skipped if the activity is already closing.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                showDisConOptionDialog(pos, names, number);
            }


        });
    }

    private void checkRcs(final String phone) {
        // The cache is skipped, so every call queries RCS status afresh.
        CheckOpeningIxvoNoUtil.getInstance().checkOpeningIxvoNoSkipCache(phone, new CheckOpeningIxvoNoUtil.OnGetResultCodeListener() {
            @Override
            public void onGetResultCode(int resultCode) {
                dealMtcCapResult(phone,resultCode);
            }
        });
    }

    /*
    直接采用老的接口查询
     */
    private boolean checkRcsUser(final String phone) {
        final String tempPhone = NumberUtils.getRcsDialablePhoneWithCountryCode(phone);
        final MediaType MEDIA_TYPE_XML = MediaType.parse("application/xml; charset=utf-8");
        MediaType mediaType = MEDIA_TYPE_XML;
        RequestBody requestBody = RequestBody.create(mediaType, createXml(tempPhone));
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://203.0.113.10:8080/queryproxy/BossQueryProxyService.action");

        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();

        // Connect and read timeouts are each 1 s, so a slow lookup quickly reports as a failure.
        OkHttpClient client = SSLOkHttpClientUtils.getClientForUrl(request.url().toString()).newBuilder()
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(1, TimeUnit.SECONDS)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure and an empty body both report result code 4 to dealMtcCapResult.
                dealMtcCapResult(phone, 4);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogF.i("MultiVideoActivity", "deal-onResponse Rcs用户:" + phone + "code:" + response.code());
                if (response == null) {
                    return;
                }
                // Non-200 responses report nothing, so no result reaches dealMtcCapResult.
                if (response.code() == 200) {
                    if (response.body() != null) {

                        int code = parseXML(phone, response.body().string());

                        // parseXML result 1 reports as code 1; 0 and any other value both report
                        // as 58369.
                        if (code == 1) {
                            dealMtcCapResult(phone, 1);
                        } else if (code == 0) {
                            dealMtcCapResult(phone, 58369);
                        } else {
                            dealMtcCapResult(phone, 58369);
                        }
                    }else{
                        dealMtcCapResult(phone, 4);
                    }
                }

            }
        });
        // The lookup is asynchronous, so this always returns false; the answer arrives only
        // through dealMtcCapResult.
        return false;
    }
}
