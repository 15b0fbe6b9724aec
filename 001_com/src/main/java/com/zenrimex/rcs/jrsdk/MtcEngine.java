package com.zenrimex.rcs.jrsdk;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcEngine {
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult acceptInvite(com.zenrimex.rcs.jrsdk.JRGroupParam.Accept a0);
  public static native int addCallback(com.zenrimex.rcs.jrsdk.JRCapacityImpl a0);
  public static native int addCallback(com.zenrimex.rcs.jrsdk.JRGroupImpl a0);
  public static native int addCallback(com.zenrimex.rcs.jrsdk.JRHttpFileImpl a0);
  public static native int addCallback(com.zenrimex.rcs.jrsdk.JRHttpGroupImpl a0);
  public static native int addCallback(com.zenrimex.rcs.jrsdk.JRMessageImpl a0);
  public static native int addCallback(com.zenrimex.rcs.jrsdk.JRProfileImpl a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult agreeExchangeVCard(com.zenrimex.rcs.jrsdk.JRMessageParam.AgreeEXVcard a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult create(com.zenrimex.rcs.jrsdk.JRGroupParam.Create a0);
  public static native int createLocationFile(com.zenrimex.rcs.jrsdk.JRMessageParam.HttpGeoSend a0);
  public static native int dealNotify(com.zenrimex.rcs.jrsdk.JRNotify a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult dissolve(com.zenrimex.rcs.jrsdk.JRGroupParam.Dissolve a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult downloadHttpFile(com.zenrimex.rcs.jrsdk.JRMessageParam.TransferHttpFile a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult exchangeVCard(com.zenrimex.rcs.jrsdk.JRMessageParam.EXVcard a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult fetchGeoMessage(com.zenrimex.rcs.jrsdk.JRMessageParam.FetchGeo a0);
  public static native int getAccountConfig(com.zenrimex.rcs.jrsdk.JRAccountParam.GetConfig a0);
  public static native int getCurrentNumber();
  public static native MtcEngine getInstance();
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult httpBind(com.zenrimex.rcs.jrsdk.JRGroupParam.HttpBind a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult httpCreate(com.zenrimex.rcs.jrsdk.JRGroupParam.HttpCreate a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult httpDissolve(com.zenrimex.rcs.jrsdk.JRGroupParam.HttpDissolve a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult httpInviteMember(com.zenrimex.rcs.jrsdk.JRGroupParam.HttpInvite a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult httpKick(com.zenrimex.rcs.jrsdk.JRGroupParam.HttpKick a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult httpModifyChairMan(com.zenrimex.rcs.jrsdk.JRGroupParam.HttpModifyChairman a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult httpModifyGroupName(com.zenrimex.rcs.jrsdk.JRGroupParam.HttpModifyGroupName a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult httpModifyNickName(com.zenrimex.rcs.jrsdk.JRGroupParam.HttpModifyNickName a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult httpSubscribeGroupList(com.zenrimex.rcs.jrsdk.JRGroupParam.HttpSubscribeList a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult httpSubscribeInfo(com.zenrimex.rcs.jrsdk.JRGroupParam.HttpSubscribeInfo a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult invite(com.zenrimex.rcs.jrsdk.JRGroupParam.Invite a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult joinGroup(com.zenrimex.rcs.jrsdk.JRGroupParam.JoinGroup a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult joinIconWall(com.zenrimex.rcs.jrsdk.JRGroupParam.JoinIconWall a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult kick(com.zenrimex.rcs.jrsdk.JRGroupParam.Kick a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult leave(com.zenrimex.rcs.jrsdk.JRGroupParam.Leave a0);
  public static native com.zenrimex.rcs.jrsdk.JRProfileResult loadSelfIcon(com.zenrimex.rcs.jrsdk.JRProfileParam.Profile a0);
  public static native com.zenrimex.rcs.jrsdk.JRProfileResult loadUserIcon(com.zenrimex.rcs.jrsdk.JRProfileParam.Profile a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult modifyChairman(com.zenrimex.rcs.jrsdk.JRGroupParam.ModifyChairman a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult modifyGroupName(com.zenrimex.rcs.jrsdk.JRGroupParam.ModifyGroupName a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult modifyNickName(com.zenrimex.rcs.jrsdk.JRGroupParam.ModifyNickName a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult pauseFileMessage(com.zenrimex.rcs.jrsdk.JRMessageParam.PauseFile a0);
  public static native com.zenrimex.rcs.jrsdk.JRCapResult queryCapacity(com.zenrimex.rcs.jrsdk.JRCapParam.Capacity a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult quitIconWall(com.zenrimex.rcs.jrsdk.JRGroupParam.QuitIconWall a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult refreshHttpFile(com.zenrimex.rcs.jrsdk.JRMessageParam.RefreshHttpFile a0);
  public static native int rejectInvite(com.zenrimex.rcs.jrsdk.JRGroupParam.Reject a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult rejoinGroup(com.zenrimex.rcs.jrsdk.JRGroupParam.Rejoin a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult releaseHttpFile(com.zenrimex.rcs.jrsdk.JRMessageParam.ReleaseHttpFile a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult reportMessage(com.zenrimex.rcs.jrsdk.JRMessageParam.Complain a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult resumeHttpFile(com.zenrimex.rcs.jrsdk.JRMessageParam.ResumeHttpFile a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult revokeMessage(com.zenrimex.rcs.jrsdk.JRMessageParam.Revoke a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult sendDelivered(com.zenrimex.rcs.jrsdk.JRMessageParam.Delivered a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult sendFileMessage(com.zenrimex.rcs.jrsdk.JRMessageParam.SingleFileSend a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult sendGeoMessage(com.zenrimex.rcs.jrsdk.JRMessageParam.SingleGeoSend a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult sendGroupFileMessage(com.zenrimex.rcs.jrsdk.JRMessageParam.GroupFileSend a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult sendGroupGeoMessage(com.zenrimex.rcs.jrsdk.JRMessageParam.GroupGeoSend a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult sendGroupTextMessage(com.zenrimex.rcs.jrsdk.JRMessageParam.GroupTextSend a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult sendGroupToOneMessage(com.zenrimex.rcs.jrsdk.JRMessageParam.GroupToOneSend a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult sendListFileMessage(com.zenrimex.rcs.jrsdk.JRMessageParam.ListFileSend a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult sendListGeoMessage(com.zenrimex.rcs.jrsdk.JRMessageParam.ListGeoSend a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult sendListTextMessage(com.zenrimex.rcs.jrsdk.JRMessageParam.ListTextSend a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult sendRead(com.zenrimex.rcs.jrsdk.JRMessageParam.Read a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult sendSMS(com.zenrimex.rcs.jrsdk.JRMessageParam.SmsSend a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult sendTextMessage(com.zenrimex.rcs.jrsdk.JRMessageParam.SingleTextSend a0);
  public static native com.zenrimex.rcs.jrsdk.JRClientResult setToken(com.zenrimex.rcs.jrsdk.JRClientParam.SetToken a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult subscribeGroupInfo(com.zenrimex.rcs.jrsdk.JRGroupParam.SubscribeInfo a0);
  public static native com.zenrimex.rcs.jrsdk.JRGroupResult subscribeGroupList(int a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult transferFileMessage(com.zenrimex.rcs.jrsdk.JRMessageParam.TransferFile a0);
  public static native com.zenrimex.rcs.jrsdk.JRProfileResult updateSelfIcon(com.zenrimex.rcs.jrsdk.JRProfileParam.Profile a0);
  public static native com.zenrimex.rcs.jrsdk.JRMessageResult uploadHttpFile(com.zenrimex.rcs.jrsdk.JRMessageParam.HttpFileSend a0);
}
