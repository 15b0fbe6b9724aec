package com.galratec.module_call.ui.activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_call.listener.BusinessVideoCbListener;
import com.galratec.module_call.logic.BusinessCallLogic;
import com.galratec.module_call.model.MultiVideoItemEntry;
import com.galratec.module_call.ui.adapter.MultiVideoAdapter;
import com.zenrimex.cmcc.app.lemon.MtcConf;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.ixvono.business.logic.BusinessMsgLogic;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexMultiVideoCallWrapper;
import com.ixvono.core.util.RcsCliDb;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;

@Deprecated
public class MultiVideoActivity extends RxAppCompatActivity implements ZmfVideo.Callback, ZmfAudio.Callback, BusinessVideoCbListener.MultiVideoCallback, BusinessCallLogic.OnAddParticipantsObserver {

    private ZenrimexMultiVideoCallWrapper jMultiPartyCallWrapper;

    private ArrayList<String> memberNumberForRecordList = new ArrayList<>();

    private ArrayList<String> memberNumberList = new ArrayList<>();

    private Chronometer chronometer;//通话时长计时器

    private boolean hasFirstUpdateAlready;//首次状态回调完成

    private ArrayList<String> connectedNumberList = new ArrayList<>(); //已接听的号码

    private ArrayList<String> callingNumberList = new ArrayList<>(); //呼叫中的号码

    private HashMap<String, String> mMissCallRecallTimeMap = new HashMap<>(); //未接回拨次数

    private String incomingNumber; //来电号码

    private String mCallId; //会议id

    private MultiVideoAdapter mAdapter; //recyclerView适配器

    private String myLocalNumber = null; //自己的号码

    private boolean mIsBigVideoEntryShowing;

    private LinkedList<MultiVideoItemEntry> mMemberVideoItemEntryList;

    private MultiVideoItemEntry mSelectBigVideoEntry;

    private MultiVideoItemEntry myLocalVideoItemEntry = null;

    private LinkedHashSet<String> mOtherCalledNumbers = new LinkedHashSet<>();

    @Override
    public void renderRequestRemove(View view, int index, String value) {
        LogF.w("MultiVideoActivity", "renderRequestRemove -> arg1 : " + index + ", args2 : " + value);
    }

    @Override
    public void videoErrorOccurred(String errorCode) {
        LogF.w("MultiVideoActivity", "videoErrorOccurred :" + errorCode);
    }

    @Override
    public void rcsCallDelegateCall(int contactId, String number) {
        LogF.d("MultiVideoActivity", " rcsCallDelegateCall --> contactId : " + contactId + ", number" + number);
    }

    private HashMap<String, String> rcsMap = new HashMap<>();

    private boolean mIsCaller = true;


    private int mCurSessState = 0;
    /**
     * 当前会话id
     */
    private int mCurSessId = -1;

    @Override
    public void rcsConfVideoIncoming(int dwConfId) {
        LogF.i("MultiVideoActivity", " rcsConfVideoIncoming --> dwConfId : " + dwConfId);

        // Any incoming conference is hung up at once while this screen's session state is between
        // 1 and 8. That range covers state 3 (incoming, set below), state 2 (outgoing) and state 7
        // (connected), so only one conference is handled at a time.
        if (mCurSessState > 0 && mCurSessState < 9) {
            jMultiPartyCallWrapper.rcsConfTerm(dwConfId, 1, mIsCaller);
            LogF.i("MultiVideoActivity", "rcsConfVideoIncoming-挂断");
        } else {
            ring();
            if (mCurSessId != -1) {
                // A different conference id arrived while one is still pending. The new one is
                // terminated, the current session is ended too, and ringing stops.
                if (mCurSessId != dwConfId) {//来第二个电话时挂断来电
                    jMultiPartyCallWrapper.rcsConfTerm(dwConfId, 1,mIsCaller);
                    BusinessVideoCbListener.termSess(mCurSessId);
                    LogF.i("MultiVideoActivity", "rcsConfVideoIncoming===>Mtc_SessTerm");
                    ringAlert(false, 0);
                }
            } else {
                // The first incoming conference makes this side the callee. From here on,
                // mIsCaller changes how participant updates are handled, including who attaches
                // the camera and who tracks the other invitees.
                mIsCaller = false;
                mCurSessId = dwConfId;
                setStateText(getString(com.galratec.module_call.R.string.invite_for_video_call));
                MtcString ppcDispName = new MtcString();
                MtcString ppcUri = new MtcString();
                jMultiPartyCallWrapper.rcsConfGetPeerUri(dwConfId, ppcDispName, ppcUri);
                String number = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                // Numbers are normalised to the same country-code form used in
                // rcsConfVideoPtptUpdt. Otherwise comparisons against incomingNumber and the
                // member lists would fail.
                number = NumberUtils.getRcsDialablePhoneWithCountryCode(number);
                incomingNumber = number;

                BusinessCallLogic.getInstence().rcsSessChangeCallAction(true, number,false);

                // State 3 marks a ringing incoming call. showOtherCalledInfo is only triggered
                // while the state is still 3.
                mCurSessState = 3;

                BusinessCallLogic.getInstence().setCalling(true);

                MtcString ppName = new MtcString();
                MtcString ppUri = new MtcString();
                // The conference URI is read by mCurSessId, which was assigned from dwConfId just
                // above.
                MtcConf.Mtc_ConfGetConfUri(mCurSessId, ppName, ppUri);
                mCallId = MtcUri.Mtc_UriGetUserPart(ppUri.getValue());
            }
        }

    }

    private int mLocalStreamId;

    private String mCaptureName;

    private int mInitalState = 0; //初始化状态

    @Override
    public void rcsConfVideoOutgoing(int dwConfId) {
        LogF.i("MultiVideoActivity", " rcsConfVideoOutgoing --> dwConfId : " + dwConfId);
        mIsCaller = true;
        mCurSessState = 2;
        mInitalState = 2;
        rcsCallDelegateStartPreview();
    }

    @Override
    public void rcsConfVideoAlerted(int dwConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoAlerted --> dwConfId : " + dwConfId);
    }

    @Override
    public void rcsConfVideoConned(int dwConfId) {
        LogF.i("MultiVideoActivity", " rcsConfVideoConned --> dwConfId : " + dwConfId);

        // Connection events for any other conference id are ignored.
        if (dwConfId == mCurSessId) {
            mCurSessState = 7;
            // The params are built from the chronometer base before it is reset below. They
            // therefore carry the base as it was before the call connected.
            String params = "1001," + chronometer.getBase();
            RcsServiceAIDLManager.getInstance().doCallMainCmd(10007, params);

            setCallMode();
            MtcString ppcDispName = new MtcString();
            MtcString ppcUri = new MtcString();
            MtcConf.Mtc_ConfGetConfUri(dwConfId, ppcDispName, ppcUri);
            mCallId = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            LogF.i("MultiVideoActivity", "多方视频创建成功, 会议id : " + mCallId);
            // myLocalVideoItemEntry must already be non-null when the conference connects, or this
            // throws.
            myLocalVideoItemEntry.setCallState(4);
            myLocalVideoItemEntry.setStartVideo(true);
            myLocalVideoItemEntry.setNoStream(false);
            initRecyclerView();
            //开始通话，开启电话计时器
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
        }
    }


    @Override
    public void rcsConfVideoIvtAcpt(int dwConfId, String tel) {
        LogF.d("MultiVideoActivity", " rcsConfVideoIvtAcpt --> dwConfId : " + dwConfId + "--> tel : " + tel);

        // Only the caller attaches the local camera. It does so again on every accepted invite,
        // always to the current session.
        if (mIsCaller) {
            //主叫方挂载本地摄像头
            jMultiPartyCallWrapper.rcsConfCameraAttach(mCurSessId, mLocalStreamId, mCaptureName);
        }
    }

    @Override
    public void rcsConfVideoIvtFail(int dwConfId, String tel, int statusCode) {
        LogF.i("MultiVideoActivity", " rcsConfVideoIvtFail --> dwConfId : " + dwConfId + "--> tel : " + tel + ",statusCode = " + statusCode);
        BaseToast.makeText(this, "邀请" + tel + "失败", 0).show();
    }

    @Override
    public void rcsConfVideoKickAcpt(int dwConfId, String uri) {
        LogF.d("MultiVideoActivity", " rcsConfVideoKickAcpt --> dwConfId : " + dwConfId + "--> uri : " + uri);
    }

    @Override
    public void rcsConfVideoKickFail(int dwConfId, String uri, int statusCode) {
        LogF.d("MultiVideoActivity", " rcsConfVideoKickFail --> dwConfId : " + dwConfId + "--> uri : " + uri + ",statusCode = " + statusCode);
    }

    /**
     * 会议成员状态有更新
     */
    @Override
    public void rcsConfVideoPtptUpdt(int dwConfId, int iPartpLstId, boolean bFullNtfy) {

            // Participant updates for any conference other than the current one are dropped.
            if (dwConfId == mCurSessId) {
                MtcNumber iPartpId = new MtcNumber();//iPartpId 保存当前参与者的Id
                MtcString pcName = new MtcString();
                MtcString pcUri = new MtcString();
                int iSize = MtcPartp.Mtc_PartpLstGetSize(iPartpLstId);
                LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt -> 更新数组大小, iSize : " + iSize + ", 是否是全量 : " + bFullNtfy);
                boolean isCalledListChange = false;
                for (int i = 0; i < iSize; i++) {
                    MtcPartp.Mtc_PartpLstGetPartp(iPartpLstId, i, pcName, pcUri, iPartpId);
                    int iState = MtcPartp.Mtc_PartpGetStat(iPartpId.getValue());
                    String numberWithCountryCode = NumberUtils.getRcsDialablePhoneWithCountryCode(getNumberFromUri(pcUri.getValue()));
                    LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt -> index : " + i + ", 号码 : " + numberWithCountryCode + ", 状态码 : " + iState);
                    // As callee, track the other invited numbers, leaving out the caller's own
                    // number. A disconnected number is removed. Any change is flagged so the list
                    // can be shown again after the loop.
                    if (!mIsCaller) {
                        if (iState > 7) {//已断开
                            if (mOtherCalledNumbers.contains(numberWithCountryCode)) {
                                mOtherCalledNumbers.remove(numberWithCountryCode);
                                isCalledListChange = true;
                            }
                        } else {
                            if (!mOtherCalledNumbers.contains(numberWithCountryCode) && !numberWithCountryCode.equals(incomingNumber)) {
                                mOtherCalledNumbers.add(numberWithCountryCode);
                                isCalledListChange = true;
                            }
                        }
                    }
                    // States below 7 mean not yet connected. rcsMap "1" is treated further down as
                    // an RCS user, and "0" as not one.
                    if (iState < 7) {//未接通
                        rcsMap.put(numberWithCountryCode, "1");
                        //把号码添加到callingNumberList
                        if (!callingNumberList.contains(numberWithCountryCode)) {
                            callingNumberList.add(numberWithCountryCode);
                        }
                        if (memberNumberList.contains(numberWithCountryCode)) {
                            for (int m = 0; m < mMemberVideoItemEntryList.size(); m++) {//遍历ui list，更新状态
                                MultiVideoItemEntry videoItemEntry = mMemberVideoItemEntryList.get(m);
                                // Entries whose call state is already 0 are left alone, so a
                                // repeated "calling" update does not refresh the row again.
                                if (videoItemEntry.getPhoneNumber().equals(numberWithCountryCode) && videoItemEntry.getCallState() != 0) {

                                    videoItemEntry.setNoStream(true);

                                    // An entry is only reset to calling state 0 once the session
                                    // state is above 5, and never for the local number. Either way
                                    // the search stops at the first match.
                                    if (mCurSessState > 5) {
                                        if (!videoItemEntry.getPhoneNumber().equals(myLocalNumber)) {
                                            mMemberVideoItemEntryList.get(m).setCallState(0);
                                            LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemChanged, position : " + m);
                                            refreshSpecificPosition(m);
                                            LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-正在呼叫 -> 该号码 : " + numberWithCountryCode);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                        } else {
                            // A number seen for the first time becomes a member. As callee it is
                            // also added to memberNumberForRecordList.
                            memberNumberList.add(numberWithCountryCode);
                            if (!mIsCaller) {
                                memberNumberForRecordList.add(numberWithCountryCode);
                            }
                            MultiVideoItemEntry addItem = new MultiVideoItemEntry();
                            addItem.setPhoneNumber(numberWithCountryCode);
                            addItem.setCallState(0);
                            addItem.setNoStream(true);
                            // New members go to the front, so notifyItemInserted(0) keeps adapter
                            // positions in step with the list. If the adapter does not exist yet,
                            // only the list is updated.
                            mMemberVideoItemEntryList.addFirst(addItem);
                            if (mAdapter != null) {
                                LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemInserted, position : 0");
                                mAdapter.notifyItemInserted(0);
                            }
                            LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-正在呼叫 -> 更新的状态是未接通, 添加memberNumberList里不存在的号码, 成员状态 : " + addItem.toString());
                        }
                    } else if (iState == 7) {//已接通

                        rcsMap.put(numberWithCountryCode, "1");
                        //如果这个号码正在callingNumberList中，移除
                        if (callingNumberList.contains(numberWithCountryCode)) {
                            callingNumberList.remove(numberWithCountryCode);
                        }
                        // For a known number that is already connected, the state is only set when
                        // video has not started. The row is not refreshed here, because the stream
                        // update refreshes it, which avoids a double refresh.
                        if (memberNumberList.contains(numberWithCountryCode)) {//如果已经存在，更新状态
                            for (int m = 0; m < mMemberVideoItemEntryList.size(); m++) {
                                MultiVideoItemEntry videoItemEntry = mMemberVideoItemEntryList.get(m);
                                if (videoItemEntry.getPhoneNumber().equals(numberWithCountryCode)) {
                                    if (!videoItemEntry.isStartVideo()) {
                                        if (videoItemEntry.isNoStream()) {
                                            videoItemEntry.setCallState(9);
                                        } else {
                                            videoItemEntry.setCallState(4);
                                        }
                                    LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-已接通 -> 不更新RecyclerView, 改为在rcsConfVideoStrmPtptUpdt回调中刷新,防止刷新两次 : " + videoItemEntry.toString());

                                    }
                                    break;
                                }
                            }
                        } else {//如果添加进来的号码不在memberNumberList里，那么添加进memberNumberList，并且插入adapter
                            memberNumberList.add(numberWithCountryCode);
                            if (!mIsCaller) {
                                memberNumberForRecordList.add(numberWithCountryCode);
                            }
                            MultiVideoItemEntry addItem = new MultiVideoItemEntry();
                            addItem.setPhoneNumber(numberWithCountryCode);

                            // A freshly created entry has not been given a stream flag. Its
                            // default decides between state 9 and state 4.
                            if (addItem.isNoStream()) {
                                addItem.setCallState(9);
                            } else {
                                addItem.setCallState(4);
                            }
                            mMemberVideoItemEntryList.addFirst(addItem);
                            if (mAdapter != null) {
                                LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemInserted, position : 0");
                                mAdapter.notifyItemInserted(0);

                            }
                            LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-已接通 -> 更新的状态是已接通, 添加memberNumberList里不存在的号码, 成员状态 : " + addItem.toString());
                        }
                    } else if (iState > 7) {//断开

                        // As callee, a disconnected number no longer counts for the record list.
                        if (!mIsCaller) {
                            memberNumberForRecordList.remove(numberWithCountryCode);
                        }

                        //被叫收到全量通知时只更新成员状态
                        if (bFullNtfy && !mIsCaller) {
                            for (int m = 0; m < mMemberVideoItemEntryList.size(); m++) {
                                MultiVideoItemEntry videoItemEntry = mMemberVideoItemEntryList.get(m);
                                if (videoItemEntry.getPhoneNumber().equals(numberWithCountryCode)) {
                                    if (iState == 13) {
                                        videoItemEntry.setCallState(10);
                                    } else {
                                        videoItemEntry.setCallState(7);
                                    }
                                    break;
                                }
                            }
                            LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-已挂断 -> 被叫第一次加入会议，全量返回所有号码, bFullNtfy : " + bFullNtfy);
                            continue;
                        }
                        // Only a number still in the calling list counts as missed. The recall
                        // counter is stored as a string: absent becomes "1", and "1" becomes "2".
                        // Integer.parseInt relies on only this code writing the map.
                        if (callingNumberList.contains(numberWithCountryCode)) {//如果呼叫中的号码中包含这个号码

                            //正在呼叫中列表删除这个号码
                            callingNumberList.remove(numberWithCountryCode);
                            if (TextUtils.isEmpty(mMissCallRecallTimeMap.get(numberWithCountryCode))) {
                                mMissCallRecallTimeMap.put(numberWithCountryCode, "1");
                            } else {
                                int missCallRecallTime = Integer.parseInt(mMissCallRecallTimeMap.get(numberWithCountryCode)) + 1;
                                mMissCallRecallTimeMap.put(numberWithCountryCode, "" + missCallRecallTime);
                            }
                            long callTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                            LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-已挂断 -> 多方视频未接ip-挂断状态通知--挂断状态号码 : " + numberWithCountryCode + ", 发送未接模板消息");
                            // callTime is sent in seconds. memberNumberList and the recall map are
                            // passed whole, so they include every member and every count so far.
                            BusinessMsgLogic.getInstence().sendMessageBubbleXML(RcsCliDb.getUserName(), NumberUtils.getDialablePhoneWithCountryCode(numberWithCountryCode), mCallId, "5", callTime / 1000, SystemClock.elapsedRealtime(), 2, 10, memberNumberList, mMissCallRecallTimeMap);
                        }
                        connectedNumberList.remove(numberWithCountryCode);

                        String rcsType = rcsMap.get(numberWithCountryCode);

                        // These end states mark the number as non-RCS and hand it to checkRcs.
                        // Both the row update and checkAllDisConn are skipped for them.
                        if (iState == 12 || iState == 16 || iState == 18 || iState == 19 || iState == 21 || iState == 23 || iState == 15) {

                            rcsMap.put(numberWithCountryCode, "0");
                            LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-已挂断 -> 调用checkRcsUser()查询是否是RCS用户, 号码 : " + numberWithCountryCode);
                            checkRcs(numberWithCountryCode);
                        } else {
                            //遍历ui list，更新状态
                            for (int m = 0; m < mMemberVideoItemEntryList.size(); m++) {
                                MultiVideoItemEntry videoItemEntry = mMemberVideoItemEntryList.get(m);
                                if (videoItemEntry.getPhoneNumber().equals(numberWithCountryCode)) {
                                    // When a number has no rcsMap value, the search moves on to
                                    // the next entry and the row is not changed.
                                    if (TextUtils.isEmpty(rcsType)) {
                                        LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-已挂断 -> 在rcsMap里找不到该号码的值, 执行continue, 该号码 : " + numberWithCountryCode);
                                        continue;
                                    }
                                    if(rcsType.equals("0")){//不是rcs用户
                                        // The row is only refreshed when its state actually
                                        // changes to 8.
                                        if (videoItemEntry.getCallState() != 8) {
                                            videoItemEntry.setCallState(8);
                                            LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemChanged, position : " + m);
                                            refreshSpecificPosition(m);
                                            LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-已挂断 -> 该号码不是RCS用户, 该号码 : " + numberWithCountryCode);
                                        }
                                    }else{
                                        // End state 13 shows as call state 10. Any other end state
                                        // shows as 7, the same mapping used in the
                                        // full-notification branch.
                                        if(iState == 13){
                                            videoItemEntry.setCallState(10);
                                            LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-已拒接 -> 关闭video, 该号码在recyclerview的位置 : " + m + ", 该号码 : " + numberWithCountryCode);
                                        }else{
                                            videoItemEntry.setCallState(7);
                                            LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-已挂断 -> 关闭video, 该号码在recyclerview的位置 : " + m + ", 该号码 : " + numberWithCountryCode);
                                        }

                                            LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemChanged, position : " + m);
                                            refreshSpecificPosition(m);

                                        //挂断的人正在大窗口显示时, 停止大窗口视频
                                        if (mIsBigVideoEntryShowing && mSelectBigVideoEntry != null && mSelectBigVideoEntry.getPhoneNumber().equals(numberWithCountryCode)) {
                                            stopBigVideo();
                                        }
                                    }
                                    break;
                                }
                            }

                            //检查是否全部已经挂断
                            checkAllDisConn();
                        }
                    }
                }

                // The list of other invitees is only redrawn while this side is still a ringing
                // callee and the set actually changed during this update.
                if (!mIsCaller && mCurSessState == 3 && isCalledListChange) {
                    showOtherCalledInfo();
                }

                // Set after the first update has been processed in full. The log marks this as the
                // point from which members may be added.
                if (!hasFirstUpdateAlready) {//首次状态更新完成
                    LogF.i("MultiVideoActivity", "首次状态更新完，设置可添加成员");
                    hasFirstUpdateAlready = true;
                }
            }

    }

}
