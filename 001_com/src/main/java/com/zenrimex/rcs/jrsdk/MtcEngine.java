package com.zenrimex.rcs.jrsdk;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Java front of the RCS engine: the SDK's parts register as {@link MtcNotifyListener} and get every engine
 * notification that {@link #dealNotify} is handed. The engine functions themselves are native: a stand-in for the
 * engine library, which loads on the device only; they run where it is loaded.
 */
public class MtcEngine {

    /** A part of the SDK that takes the engine's notifications. */
    public interface MtcNotifyListener {
        void onNotify(JRNotify notify);
    }

    /**
     * Made when the class loads, so getInstance needs no lock.
     */
    private static final MtcEngine INSTANCE = new MtcEngine();

    /**
     * Iteration runs over a snapshot: a listener added during delivery misses that notification,
     * and no ConcurrentModificationException arises.
     */
    private final CopyOnWriteArrayList<MtcNotifyListener> listeners = new CopyOnWriteArrayList<>();

    public static MtcEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Null and duplicates are ignored, and it returns 0 in every case. MtcEngine has no removal,
     * so a listener stays registered from here on.
     */
    public int addCallback(MtcNotifyListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return 0;
    }

    /** Hands a notification to every registered listener, in the order they registered. */
    public int dealNotify(JRNotify notify) {
        // Listeners run on the caller's thread, one after another. If one throws, the later ones
        // do not get this notification.
        for (MtcNotifyListener l : listeners) {
            l.onNotify(notify);
        }
        return 0;
    }

    /**
     * The native methods from here on throw UnsatisfiedLinkError unless the engine's library is
     * loaded. Most return a result object; createLocationFile and rejectInvite return an int.
     */
    public native JRGroupResult acceptInvite(JRGroupParam.Accept a0);
    public native JRMessageResult agreeExchangeVCard(JRMessageParam.AgreeEXVcard a0);
    public native JRGroupResult create(JRGroupParam.Create a0);
    public native int createLocationFile(JRMessageParam.HttpGeoSend a0);
    public native JRGroupResult dissolve(JRGroupParam.Dissolve a0);
    public native JRMessageResult downloadHttpFile(JRMessageParam.TransferHttpFile a0);
    public native JRMessageResult exchangeVCard(JRMessageParam.EXVcard a0);
    public native JRMessageResult fetchGeoMessage(JRMessageParam.FetchGeo a0);
    public native JRAccountResult getAccountConfig(JRAccountParam.GetConfig a0);
    public native JRClientResult getCurrentNumber();
    public native JRGroupResult httpBind(JRGroupParam.HttpBind a0);
    public native JRGroupResult httpCreate(JRGroupParam.HttpCreate a0);
    public native JRGroupResult httpDissolve(JRGroupParam.HttpDissolve a0);
    public native JRGroupResult httpInviteMember(JRGroupParam.HttpInvite a0);
    public native JRGroupResult httpKick(JRGroupParam.HttpKick a0);
    public native JRGroupResult httpModifyChairMan(JRGroupParam.HttpModifyChairman a0);
    public native JRGroupResult httpModifyGroupName(JRGroupParam.HttpModifyGroupName a0);
    public native JRGroupResult httpModifyNickName(JRGroupParam.HttpModifyNickName a0);
    public native JRGroupResult httpSubscribeGroupList(JRGroupParam.HttpSubscribeList a0);
    public native JRGroupResult httpSubscribeInfo(JRGroupParam.HttpSubscribeInfo a0);
    public native JRGroupResult invite(JRGroupParam.Invite a0);
    public native JRGroupResult joinGroup(JRGroupParam.JoinGroup a0);
    public native JRGroupResult joinIconWall(JRGroupParam.JoinIconWall a0);
    public native JRGroupResult kick(JRGroupParam.Kick a0);
    public native JRGroupResult leave(JRGroupParam.Leave a0);
    public native JRProfileResult loadSelfIcon(JRProfileParam.Profile a0);
    public native JRProfileResult loadUserIcon(JRProfileParam.Profile a0);
    public native JRGroupResult modifyChairman(JRGroupParam.ModifyChairman a0);
    public native JRGroupResult modifyGroupName(JRGroupParam.ModifyGroupName a0);
    public native JRGroupResult modifyNickName(JRGroupParam.ModifyNickName a0);
    public native JRMessageResult pauseFileMessage(JRMessageParam.PauseFile a0);
    public native JRCapResult queryCapacity(JRCapParam.Capacity a0);
    public native JRGroupResult quitIconWall(JRGroupParam.QuitIconWall a0);
    public native JRMessageResult refreshHttpFile(JRMessageParam.RefreshHttpFile a0);
    public native int rejectInvite(JRGroupParam.Reject a0);
    public native JRGroupResult rejoinGroup(JRGroupParam.Rejoin a0);
    public native JRMessageResult releaseHttpFile(JRMessageParam.ReleaseHttpFile a0);
    public native JRMessageResult reportMessage(JRMessageParam.Complain a0);
    public native JRMessageResult resumeHttpFile(JRMessageParam.ResumeHttpFile a0);
    public native JRMessageResult revokeMessage(JRMessageParam.Revoke a0);
    public native JRMessageResult sendDelivered(JRMessageParam.Delivered a0);
    public native JRMessageResult sendFileMessage(JRMessageParam.SingleFileSend a0);
    public native JRMessageResult sendGeoMessage(JRMessageParam.SingleGeoSend a0);
    public native JRMessageResult sendGroupFileMessage(JRMessageParam.GroupFileSend a0);
    public native JRMessageResult sendGroupGeoMessage(JRMessageParam.GroupGeoSend a0);
    public native JRMessageResult sendGroupTextMessage(JRMessageParam.GroupTextSend a0);
    public native JRMessageResult sendGroupToOneMessage(JRMessageParam.GroupToOneSend a0);
    public native JRMessageResult sendListFileMessage(JRMessageParam.ListFileSend a0);
    public native JRMessageResult sendListGeoMessage(JRMessageParam.ListGeoSend a0);
    public native JRMessageResult sendListTextMessage(JRMessageParam.ListTextSend a0);
    public native JRMessageResult sendRead(JRMessageParam.Read a0);
    public native JRMessageResult sendSMS(JRMessageParam.SmsSend a0);
    public native JRMessageResult sendTextMessage(JRMessageParam.SingleTextSend a0);
    public native JRClientResult setToken(JRClientParam.SetToken a0);
    public native JRGroupResult subscribeGroupInfo(JRGroupParam.SubscribeInfo a0);
    /**
     * Takes the group list version as a plain int rather than a param object.
     */
    public native JRGroupResult subscribeGroupList(int a0);
    public native JRMessageResult transferFileMessage(JRMessageParam.TransferFile a0);
    public native JRProfileResult updateSelfIcon(JRProfileParam.Profile a0);
    public native JRMessageResult uploadHttpFile(JRMessageParam.HttpFileSend a0);
    /**
     * Login, refresh and logout return whether the call went through; the resulting state arrives
     * as notifications.
     */
    public native void initSDK(JRClientParam.InitSDK a0);
    public native boolean login(JRClientParam.Login a0);
    public native boolean loginWithImsi(String phoneNumberOfIMSI, String imsi, String imei, String terminalType);
    public native boolean refresh();
    public native boolean logout();
    /**
     * The login log settings return whether the engine took the new value.
     */
    public native boolean configLoginLogPrint(boolean a0);
    public native String getLoginLogDirectory();
    public native boolean configLoginLogDirectory(String a0);
    public native int getLoginLogFileCount();
    public native boolean configLoginLogFileCount(int a0);
    public native int getLoginLogFileSize();
    public native boolean configLoginLogFileSize(int a0);
}
