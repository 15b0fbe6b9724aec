/*
 * Routes each SendServiceMsg to a handler chosen by its integer action code and runs it on a
 * worker thread. consumeAction posts a task to the shared thread pool. The task calls getAction to
 * pick a BaseAction for the code, then passes that same message to the handler's consumeAction.
 * Codes with no mapping go to the business logic manager's listener notification. sendMsgToApp is
 * the return path: handlers put an action code in a Bundle, and it is broadcast to the app from
 * the running service.
 */
package com.chinamobile.newmessage.sendMessage.action;

import android.content.Intent;
import android.os.Bundle;

import com.chinamobile.newmessage.call.StartIpCallAction;
import com.chinamobile.newmessage.call.StartMultiVideoCallAction;
import com.chinamobile.newmessage.groupmanage.AdoptQRcodeJoinGroupAction;
import com.chinamobile.newmessage.groupmanage.CreatGroupPasswordAction;
import com.chinamobile.newmessage.groupmanage.CreateGroupAction;
import com.chinamobile.newmessage.groupmanage.CreateGroupQRcodeAction;
import com.chinamobile.newmessage.groupmanage.DisbandmentGroupAction;
import com.chinamobile.newmessage.groupmanage.ExitGroupAction;
import com.chinamobile.newmessage.groupmanage.FTFaceaBuildGroupApplyAction;
import com.chinamobile.newmessage.groupmanage.FTFaceaBuildGroupJoinAction;
import com.chinamobile.newmessage.groupmanage.FTFaceaBuildGroupQuitAction;
import com.chinamobile.newmessage.groupmanage.GroupInfoAction;
import com.chinamobile.newmessage.groupmanage.GroupListAction;
import com.chinamobile.newmessage.groupmanage.HandleGroupInviteAction;
import com.chinamobile.newmessage.groupmanage.InviteMemberAction;
import com.chinamobile.newmessage.groupmanage.RemoveMemberAction;
import com.chinamobile.newmessage.groupmanage.ScanGroupQRcodeAction;
import com.chinamobile.newmessage.groupmanage.SetGroupNameAction;
import com.chinamobile.newmessage.groupmanage.SetGroupNickNameAction;
import com.chinamobile.newmessage.groupmanage.SetGroupOwnerAction;
import com.chinamobile.newmessage.loginZenrimex.LoginAction;
import com.chinamobile.newmessage.loginZenrimex.LogoutAction;
import com.chinamobile.newmessage.loginZenrimex.OneKeyOauthLoginAction;
import com.chinamobile.newmessage.loginZenrimex.PasswordOauthLoginAction;
import com.chinamobile.newmessage.loginZenrimex.ReloginAction;
import com.chinamobile.newmessage.loginZenrimex.SmsAuthOauthLoginAction;
import com.chinamobile.newmessage.loginZenrimex.SmsOauthLoginAction;
import com.chinamobile.newmessage.loginZenrimex.SysLoginStateAction;
import com.chinamobile.newmessage.sendMessage.action.commonbase.StopDownloadFileAction;
import com.chinamobile.newmessage.sendMessage.action.commonbase.StopSendFileAction;
import com.chinamobile.newmessage.sendMessage.action.groupchat.GroupChatAudioAction;
import com.chinamobile.newmessage.sendMessage.action.groupchat.GroupChatDownloadAction;
import com.chinamobile.newmessage.sendMessage.action.groupchat.GroupChatDownloadThumbAction;
import com.chinamobile.newmessage.sendMessage.action.groupchat.GroupChatFileListTransferAction;
import com.chinamobile.newmessage.sendMessage.action.groupchat.GroupChatFileTransferAction;
import com.chinamobile.newmessage.sendMessage.action.groupchat.GroupChatLocationAction;
import com.chinamobile.newmessage.sendMessage.action.groupchat.GroupChatTextAction;
import com.chinamobile.newmessage.sendMessage.action.groupchat.GroupChatVcardAction;
import com.chinamobile.newmessage.sendMessage.action.groupchat.GroupMsgReadAction;
import com.chinamobile.newmessage.sendMessage.action.singlechat.SendSmsTxtAction;
import com.chinamobile.newmessage.sendMessage.action.singlechat.SingleChatAgreeExVcardAction;
import com.chinamobile.newmessage.sendMessage.action.singlechat.SingleChatAudioAction;
import com.chinamobile.newmessage.sendMessage.action.singlechat.SingleChatDownloadFileAction;
import com.chinamobile.newmessage.sendMessage.action.singlechat.SingleChatDownloadThumbAction;
import com.chinamobile.newmessage.sendMessage.action.singlechat.SingleChatFileListTransferAction;
import com.chinamobile.newmessage.sendMessage.action.singlechat.SingleChatFileTransferAction;
import com.chinamobile.newmessage.sendMessage.action.singlechat.SingleChatMsgDeleteAction;
import com.chinamobile.newmessage.sendMessage.action.singlechat.SingleChatPushLocationAction;
import com.chinamobile.newmessage.sendMessage.action.singlechat.SingleChatTextAction;
import com.chinamobile.newmessage.sendMessage.action.singlechat.SingleChatVcardAction;
import com.chinamobile.newmessage.sendMessage.action.template.MsgSyncAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.logic.common.BusinessLogicManager;
import com.ixvono.business.service.RcsService;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;

public class ActionManager {

    private static final String TAG = "mqttsdk-ActionManager";
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static ActionManager mInstance;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the first test from each creating an instance.
     */
    public static ActionManager getInstance(){
        if(mInstance == null){
            synchronized (ActionManager.class){
                if(mInstance == null){
                    mInstance = new ActionManager();
                }
            }

        }
        return mInstance;
    }


    /**
     * Maps an action code to a new handler; a null message yields a NoneAction, any other code goes
     * to the logics registered for it.
     */
    private BaseAction getAction(SendServiceMsg action) {
        BaseAction baseAction;
        if(action == null){
            // Returned early so the chain below never reads action or bundle from a null message.
            baseAction = new NoneAction();
            return baseAction;
        }
        // One if-else chain, so the first matching code wins, and no code is listed twice. Every
        // branch except code 12 and the final fallback creates a new handler object for each
        // message.
        if(action.action == 25){
            //根据消息类型实例化action
            baseAction = new SingleChatTextAction();
        } else if(action.action == 183){

            baseAction = new SingleChatPushLocationAction();
        } else if(151 == action.action){

            baseAction = new SingleChatFileTransferAction();
        }else if(155 == action.action){

            baseAction = new SingleChatFileListTransferAction();
        }else if(156 == action.action){

            baseAction = new SingleChatAudioAction();
        }else if(311 == action.action){

            baseAction = new SingleChatVcardAction();
        }else if(266 == action.action){

            baseAction = new SingleChatAgreeExVcardAction();
        }else if(27 == action.action){

            baseAction = new SendSmsTxtAction();
        } else if(315 == action.action){
            baseAction = new SingleChatDownloadThumbAction();
        }else if(343 == action.action){

            baseAction = new SingleChatMsgDeleteAction();

        }else if(action.action == 105){
            baseAction = new GroupChatTextAction();
        } else if(action.action == 115){
            baseAction = new GroupChatLocationAction();
        } else if(action.action == 304){
            baseAction = new GroupChatFileTransferAction();
        } else if(action.action == 118){

            baseAction = new GroupChatFileListTransferAction();
        } else if(action.action == 305){

            baseAction = new GroupChatAudioAction();
        } else if(action.action == 276){

            baseAction = new GroupMsgReadAction();
        }else if(action.action == 312){

            baseAction = new GroupChatVcardAction();
        }else if(316 == action.action){
            baseAction = new GroupChatDownloadThumbAction();
        }
        else  if(action.action == 82){
            baseAction = new CreateGroupAction();

        } else if(action.action == 12){

            // Code 12 reuses GroupInfoAction's shared instance instead of a new object, so the
            // same handler serves every group-info request.
            baseAction = GroupInfoAction.getInstance();
        } else if(action.action == 11){
            baseAction = new GroupListAction();
        } else if(action.action == 85){
            baseAction = new SetGroupNameAction();
        } else if( action.action == 89){
            baseAction = new SetGroupOwnerAction();
        } else if( action.action == 95){
            baseAction = new InviteMemberAction();
        } else if( action.action == 67){
            baseAction = new HandleGroupInviteAction();
        } else if( action.action == 99){
            baseAction = new RemoveMemberAction();
        }else if( action.action == 72){
            baseAction = new ExitGroupAction();
        }else if( action.action == 77){
            baseAction = new DisbandmentGroupAction();
        } else if(action.action == 87){
            baseAction = new SetGroupNickNameAction();
        } else if (action.action == 291) {
            baseAction = new FTFaceaBuildGroupApplyAction();
        } else if (action.action == 294) {
            baseAction = new FTFaceaBuildGroupJoinAction();
        } else if (action.action == 297) {
            baseAction = new FTFaceaBuildGroupQuitAction();
        } else if (action.action == 320) { //下载群二维码
            baseAction = new CreateGroupQRcodeAction();
        } else if (action.action == 323) {//扫码请求
            baseAction = new ScanGroupQRcodeAction();
        } else if (action.action == 326) {//通过扫码加群
            baseAction = new AdoptQRcodeJoinGroupAction();
        } else if (action.action == 339) {//群口令请求
            baseAction = new CreatGroupPasswordAction();
        }else if (action.action == 303) {//处理登录成功响应(要求sdk内部处理)
            // Code 303 is handled inside the SDK by starting MQTT setup, not forwarded to the app.
            baseAction = new LoginSuccessAction();
        } else if (308 == action.action) {
            // Code 308 kicks the other logged-in device; the result comes back to the app as
            // action 309 or 310.
            baseAction = new KickPCLoginAction();
        } else if (164 == action.action){
            // Codes 164 and 169 both choose by the bundle's CHAT_TYPE: 1 selects the group
            // download handler, any other value the single-chat one. Bundle.getInt returns 0 for a
            // missing key, so an absent CHAT_TYPE means single chat, while a null bundle throws
            // here.
            int chatType = action.bundle.getInt("CHAT_TYPE");
            if(chatType  == 1) {
                baseAction = new GroupChatDownloadAction();
            } else {
                baseAction = new SingleChatDownloadFileAction();
            }
        } else if (169 == action.action) {
            // Same CHAT_TYPE selection as code 164.
            int chatType = action.bundle.getInt("CHAT_TYPE");
            if (chatType == 1) {
                baseAction = new GroupChatDownloadAction();
            } else {
                baseAction = new SingleChatDownloadFileAction();
            }
        } else if(176 == action.action) {
            baseAction = new StopSendFileAction();
        } else if(314 == action.action) {
            baseAction = new StopDownloadFileAction();
        } else if (action.action == 317){
            baseAction = new GetHistoryMsgAction();
        } else if (217 == action.action){
            baseAction = new StartIpCallAction();
        } else if (239 == action.action){
            baseAction = new StartMultiVideoCallAction();
        } else if (6 == action.action) {
            baseAction = new LoginAction();
        } else if (7 == action.action) {
            baseAction = new LogoutAction();
        } else if (8 == action.action) {
            baseAction = new ReloginAction();
        } else if (10 == action.action) {
            baseAction = new SysLoginStateAction();
        } else if (1005 == action.action){ //认证成功
            // Codes 10 and 1005 both map to SysLoginStateAction.
            baseAction = new SysLoginStateAction();
        } else if (1006 == action.action){ //一键登录
            baseAction = new OneKeyOauthLoginAction();
        } else if (1007 == action.action){ //短信登录
            baseAction = new SmsOauthLoginAction();
        }else if (1008 == action.action){ //密码登录
            baseAction = new PasswordOauthLoginAction();
        }else if (1009 == action.action){ //短信通道登录
            baseAction = new SmsAuthOauthLoginAction();
        } else if (342 == action.action){
            baseAction = new GetPcStateAction();

        }else if(313 == action.action){
            baseAction = new TemplateAction();

        }else if(255 == action.action){
          baseAction = new RevokeMsgAction();

        }else if(269 == action.action){
            baseAction = new MsgSyncAction();

        }else if(270 == action.action){
            baseAction = new MsgSyncAction.MsgSyncUnreadAction();

        }else if(variableMessage(action.action)){
            baseAction = new SendCardAction();

        } else {
            // A method reference adapts notifyListener to BaseAction's single method. An unmatched
            // code such as 9999 therefore passes the whole message to the business logic manager
            // instead of being dropped.
            baseAction = BusinessLogicManager.getInstence()::notifyListener;
        }
        return baseAction;
    }

    /**
     * 可变消息类型
     */

     private boolean variableMessage(int action){
        boolean result = false;
        if(257 == action || 258 == action || 111 == action ||
                30 == action || 263 == action || 264 == action){

            result = true;
        }else {
            result = false;
        }

        return result;
     }



    /**
     * Returns at once: both handler lookup and handling run on a pool thread, so the caller gets
     * no result and sees no exception from the handler.
     */
    public void consumeAction(final SendServiceMsg msg) {


        HandlerThreadFactory.runToThreadPool(new Runnable() {
            @Override
            public void run() {
                // Both steps use the same msg: its code picks the handler, and the handler then
                // reads the rest of the message, usually its bundle.
                BaseAction action = getAction(msg);
                action.consumeAction(msg);
            }
        });

    }

    /**
     * Copies the bundle into an Intent with a fixed action string and broadcasts it from the
     * running RcsService. Handlers use this to report results, for example KickPCLoginAction sends
     * 309 or 310.
     */
    public void sendMsgToApp(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // Receivers in the app must filter on this exact action string to get these bundles.
        intent.setAction("com.welravio.rcs.action.business");
        RcsService.getService().sendBroadcast(intent);
    }
}
