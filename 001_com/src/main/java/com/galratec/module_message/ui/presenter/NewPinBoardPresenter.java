/*
 * Sends a pin-board message to a group chat and, once the send result arrives, pins the message on
 * the server and stores it locally, reporting each stage to the view as a status number. The
 * constructor subscribes to UI action 105, so setGroupChatId must be called before a send result
 * can arrive, and onDestroy unregisters with the same action list. sendPinBoardMsg reports status
 * 1; the observer later reports 2 or 4 for the send result, and the asynchronous pin call adds 3,
 * 5 or 6. Every status from the observer and the pin callbacks goes through sendNewPinBoard, which
 * delivers it on the main thread.
 */
package com.galratec.module_message.ui.presenter;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.control.GroupChatControl;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserver;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserverManager;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.galratec.module_message.ui.constract.NewPinBoardContract;
import com.galratec.module_message.utils.PinBoardDBUtils;
import com.galratec.module_message.utils.PinBoardHttpHelper;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.PinBoardMsg;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;

import rx.functions.Func1;

public class NewPinBoardPresenter implements NewPinBoardContract.IPresenter {
    private static String TAG = NewPinBoardPresenter.class.getSimpleName();
    NewPinBoardContract.IView iView;
    private String groupChatId;

    /**
     * When true, the next sendPinBoardMsg goes out as an @-all message.
     */
    boolean isNotifyAll = false;
    /**
     * The same list is passed to register and unregister; it holds only action 105.
     */
    ArrayList actions = null;

    public NewPinBoardPresenter(NewPinBoardContract.IView iView) {
        this.iView = iView;
        actions = new ArrayList<>();
        actions.add(105);
        UIObserverManager.getInstance().registerObserver(mUIObserver, actions);
    }

    @Override
    public void start() {
    }

    private UIObserver mUIObserver = new UIObserver() {
        @Override
        protected void onReceiveAction(int action, Intent intent) {
            if (105 == action) {
                final String tempGroupChatId = intent.getStringExtra("GROUP_CHAT_ID");
                LogF.i(TAG, "action is:" + action + ",groupChatId:" + tempGroupChatId
                        + ",msgId:" + intent.getStringExtra("IMDN_MESSAG_ID"));


                // Events for other groups are ignored; groupChatId must already be set when this
                // runs.
                if (groupChatId.equals(tempGroupChatId)) {
                    // A missing error extra defaults to -2 and is treated as a failure.
                    int errorCode = intent.getIntExtra("MESSAGE_ERROR_CODE", -2);

                    if(errorCode == 0){
                        final String msgId = intent.getStringExtra("IMDN_MESSAG_ID");
                        final Message message = GroupChatUtils.queryMsgByMsgId(MyApplication.getAppContext(), msgId);

                        // If the sent message is not found locally, status 4 is reported and
                        // nothing is pinned; status 2 is not sent.
                        if(message == null){
                            LogF.i(TAG, "message is null,msgId:" + msgId);
                            sendNewPinBoard(4);
                            return;
                        }

                        //新建钉板消息
                        String finalLoginNumber = MainProxy.instance.getServiceInterface().getLoginUserNameWithCountryCode();
                        // The nickname in this group falls back to the login number with country
                        // code when it is empty.
                        String nickName = NickNameUtils.getNickName(MyApplication.getAppContext(), finalLoginNumber, groupChatId);
                        if(TextUtils.isEmpty(nickName)){
                            nickName = finalLoginNumber;
                        }
                        PinBoardHttpHelper.PinBoardModel model = new PinBoardHttpHelper.PinBoardModel();
                        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupChatId);
                        // The server group id is the part of the group identity from index 14 up
                        // to the first '@'; with '@' at index 20 that is six characters.
                        // getGroupInfoByID must return info for this chat.
                        int beginIndex = 14;
                        int index = groupInfo.getIdentify().indexOf("@");
                        String groupId = groupInfo.getIdentify().substring(beginIndex, index);
                        model.setGroupId(groupId);
                        model.setMsgId(msgId);
                        model.setContentBuffer(message.getBody());
                        model.setFromEpid("APP");
                        model.setFromNickName(nickName);
                        model.setFromUri(finalLoginNumber);
                        model.setPinboardUri(finalLoginNumber);
                        model.setPinboardNickName(nickName);
                        // The logged-in user is both sender and pinner, so the pin is marked as
                        // the user's own.
                        model.setIsOwn(1);
                        model.setTimeStamp(message.getDate());

                        // The callback runs later, so status 3, 5 or 6 can reach the view after
                        // status 2 below.
                        PinBoardHttpHelper.getInstance().pinMsg(model, new PinBoardHttpHelper.PinBoardCallBack() {
                            @Override
                            public void success(PinBoardHttpHelper.PinBoardModel model) {
                                PinBoardMsg pinBoardMsg = new PinBoardMsg();
                                pinBoardMsg.setSendTime(message.getDate());
                                pinBoardMsg.setSendAddress(finalLoginNumber);
                                pinBoardMsg.setPinTime(TimeManager.currentTimeMillis());
                                pinBoardMsg.setPinAddress(finalLoginNumber);
                                pinBoardMsg.setMsgId(msgId);
                                pinBoardMsg.setGroupId(groupChatId);
                                pinBoardMsg.setBody(message.getBody());
                                pinBoardMsg.setPinerNickName(model.pinboardNickName);
                                pinBoardMsg.setSenderNickName(model.fromNickname);
                                //写入数据库
                                PinBoardDBUtils.insertPinBoardMsg(MyApplication.getAppContext(), pinBoardMsg);
                                // Status 3 is reported only after the local row is written.
                                sendNewPinBoard(3);
                            }

                            @Override
                            public void fail(PinBoardHttpHelper.PinBoardModel parms, int statusCode) {
                                // HTTP 429 maps to status 6 and every other failure code maps to
                                // 5.
                                sendNewPinBoard(statusCode == 429 ? 6 : 5);
                            }
                        });

                    }
                    // In the success path this runs right after pinMsg is started, so status 2
                    // does not wait for the pin result.
                    if (errorCode == 0) {
                        sendNewPinBoard(2);
                    } else {
                        sendNewPinBoard(4);
                    }
                }
            }
        }
    };

    private void sendNewPinBoard(final int status){
        //如果不是在主线程处理发送数据，转主线程处理
        if(Thread.currentThread() != Looper.getMainLooper().getThread()){
            LogF.i(TAG, "sendNewPinBoard current thread is:" + Thread.currentThread().getName());
            RxAsyncHelper<String> subscribe = new RxAsyncHelper<>("");
            subscribe.runOnMainThread(new Func1<String, Object>() {
                @Override
                public Object call(String faceIamgeEntity) {
                    if(iView != null){
                        iView.sendNewPinBoard(status);
                    }
                    return null;
                }
            }).subscribe();
        }else{
            if(iView != null){
                iView.sendNewPinBoard(status);
            }
        }
    }

    public void onDestroy() {
        UIObserverManager.getInstance().unRegisterObserver(mUIObserver, actions);
    }

    public void setNotifyAll(boolean isNotifyAll){
        this.isNotifyAll = isNotifyAll;
    }

    public void sendPinBoardMsg(String msg) {
        // Empty text is only logged; nothing is sent and the view gets no status.
        if(TextUtils.isEmpty(msg)){
            LogF.i(TAG, "pin board msg is empty");
        }else{
            // The @-all variant puts a mention of all members in front of the text and sends it
            // through rcsImSessMsgSendAtAll.
            if(isNotifyAll){
                GroupChatControl.rcsImSessMsgSendAtAll(groupChatId, "@全体成员 " + msg, "","");
            }else{
                GroupChatControl.rcsImSessMsgSend(groupChatId, msg,"");
            }

            // Status 1 is reported right after the text is handed to GroupChatControl, before any
            // send result arrives.
            if(iView != null){
                iView.sendNewPinBoard(1);
            }
        }
    }

    public void setGroupChatId(String groupChatId){
        this.groupChatId = groupChatId;
    }
}
