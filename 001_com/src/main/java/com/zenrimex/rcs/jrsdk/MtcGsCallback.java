/*
 * Receives geolocation-share events from the native layer through MtcGsCb and turns each into a
 * JRNotify that is handed to MtcEngine.dealNotify. An incoming invitation builds a GeoMessageItem
 * from the getters keyed by gInfoId and records the transfer id to gInfoId mapping in MtcStorage.
 * A release or a completed receive removes that mapping again. Send, receive and fetch outcomes
 * become geoMessageUpdate notifications that differ mainly in their numeric state, and a fetch
 * success reuses the receive-done path. The pull callbacks do nothing, and init must run to
 * register the singleton before any event can arrive.
 */
package com.zenrimex.rcs.jrsdk;

import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcGsGinfo;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.lemon.callback.MtcGsCb;

public class MtcGsCallback implements MtcGsCb.Callback {
    /**
     * Created lazily on the first getInstance call; the same instance is registered by init.
     */
    private static MtcGsCallback sInstance;
    private static final String TAG = MtcGsCallback.class.getSimpleName();

    public static MtcGsCallback getInstance() {
        if (sInstance == null) {
            sInstance = new MtcGsCallback();
        }
        return sInstance;
    }

    /**
     * Registers this instance with MtcGsCb so native geolocation events reach the methods below;
     * MtcInternal.initSDK calls it only on its first successful pass.
     */
    public void init() {
        MtcGsCb.setCallback(this);
    }

    @Override
    public void mtcGsCbPushGInfoRecvIvt(int gInfoId) {
        JRNotify notify = JRNotify.createWithMessage(1);

        MtcMessageItem.GeoMessageItem message = new MtcMessageItem.GeoMessageItem();
        message.geoTransId = MtcGsGinfo.Mtc_GsGInfoGetTrsfId(gInfoId);
        message.imdnId = MtcGsGinfo.Mtc_GsGInfoGetImdnMsgId(gInfoId);
        message.timeStamp = MtcGsGinfo.Mtc_GsGInfoGetDateTime(gInfoId);
        message.state = 6;
        message.isSilence = MtcGsGinfo.Mtc_GsGInfoHasSilenceInd(gInfoId);
        message.isDirect = MtcGsGinfo.Mtc_GsGInfoHasDirectInd(gInfoId);
        message.isCc = MtcGsGinfo.Mtc_GsGInfoHasCcInd(gInfoId);
        message.isOffline = MtcGsGinfo.Mtc_GsGInfoHasOffInd(gInfoId);
        // The same focus flag decides the group branch below, so isGroup and the presence of
        // sessIdentity and groupChatId always agree.
        message.isGroup = MtcGsGinfo.Mtc_GsGInfoGetIsFocus(gInfoId);
        message.convId = MtcGsGinfo.Mtc_GsGInfoGetConvId(gInfoId);

        int imdnType = MtcGsGinfo.Mtc_GsGInfoGetImdnType(gInfoId);
        // Two independent bit tests; for example imdnType 0x12 sets both flags, 0x02 sets only
        // imdnDeli and 0x10 sets only imdnDipOk.
        message.imdnDeli = (imdnType & 0x02) > 0;
        message.imdnDipOk = (imdnType & 0x10) > 0;
        JRLog.printf("地理位置是否回执: " + message.imdnDipOk);

        MtcString toDispName = new MtcString();
        MtcString toUri = new MtcString();
        // toUri is filled by the native call and is read only in the carbon-copy and plain
        // branches.
        MtcGsGinfo.Mtc_GsGInfoGetPartp(gInfoId, toDispName, toUri);

        // For group messages the real sender comes from the originating participant; one-to-one
        // messages leave sessIdentity and groupChatId unset.
        if (MtcGsGinfo.Mtc_GsGInfoGetIsFocus(gInfoId)) {
            JRLog.printf("收到群地理位置消息 %d", gInfoId);
            MtcString fromDispName = new MtcString();
            MtcString fromUri = new MtcString();
            MtcGsGinfo.Mtc_GsGInfoGetOrigPartp(gInfoId, fromDispName, fromUri);
            message.sessIdentity = fromUri.getValue();
            message.groupChatId = MtcGsGinfo.Mtc_GsGInfoGetGrpChatId(gInfoId);
        }

        // Checked before isCc, so a message with both indicators is treated as directed, and both
        // numbers become the local user's formatted number.
        if (message.isDirect) { //定向地理位置
            JRLog.printf("收到定向地理位置消息 %d", gInfoId);
            message.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
            message.senderNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
        } else if (message.isCc) { //抄送地理位置
            JRLog.printf("收到抄送地理位置消息 %d", gInfoId);
            message.senderNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
            message.recvNumber = MtcUri.Mtc_UriGetUserPart(toUri.getValue());
            JRLog.printf("收到抄送地理位置消息 消息" + message.recvNumber);
        } else { //普通地理位置
            JRLog.printf("收到地理位置消息 %d", gInfoId);
            message.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
            message.senderNumber = MtcUri.Mtc_UriGetUserPart(toUri.getValue());
        }

        notify.message.recv.item = message;

        // The mapping is stored before dispatch and removed in mtcGsCbPushGInfoReleased or
        // mtcGsCbPushGInfoRecvDone.
        MtcStorage.getInstance().addMessageSessId(message.geoTransId, gInfoId);

        MtcEngine.getInstance().dealNotify(notify);
    }

    @Override
    public void mtcGsCbPushGInfoShareOk(int gInfoId) {
        JRLog.printf("地理位置消息发送成功 %d", gInfoId);

        // A spam indicator means this share was a report, so the result is sent as a report
        // notification keyed by the cookie instead of as a geo update.
        if (MtcGsGinfo.Mtc_GsGInfoHasSpamInd(gInfoId)) { //举报消息
            JRLog.printf("消息举报成功");
            JRNotify notify = JRNotify.createWithMessage(9);
            notify.message.reportResult.imdnId =
                    MtcGsGinfo.Mtc_GsGInfoGetCookie(gInfoId);
            notify.message.reportResult.isSucceed = true;
            MtcEngine.getInstance().dealNotify(notify);
        } else { //发送地理位置消息
            JRNotify notify = JRNotify.createWithMessage(6);
            notify.message.geoMessageUpdate.geoTransId = MtcGsGinfo.Mtc_GsGInfoGetTrsfId(gInfoId);
            notify.message.geoMessageUpdate.imdnMsgId = MtcGsGinfo.Mtc_GsGInfoGetImdnMsgId(gInfoId);
            notify.message.geoMessageUpdate.timestamp = MtcGsGinfo.Mtc_GsGInfoGetDateTime(gInfoId);
            notify.message.geoMessageUpdate.state = 4;
            MtcEngine.getInstance().dealNotify(notify);
        }
    }

    @Override
    public void mtcGsCbPushGInfoShareFailed(int gInfoId, int stateCode) {
        JRLog.printf("地理位置消息发送失败 %d", gInfoId);

        JRNotify notify = JRNotify.createWithMessage(6);
        notify.message.geoMessageUpdate.geoTransId = MtcGsGinfo.Mtc_GsGInfoGetTrsfId(gInfoId);
        notify.message.geoMessageUpdate.imdnMsgId = MtcGsGinfo.Mtc_GsGInfoGetImdnMsgId(gInfoId);
        notify.message.geoMessageUpdate.timestamp = MtcGsGinfo.Mtc_GsGInfoGetDateTime(gInfoId);
        notify.message.geoMessageUpdate.state = 5;

        MtcEngine.getInstance().dealNotify(notify);
    }

    @Override
    public void mtcGsCbPushGInfoReleased(int gInfoId, int stateCode) {
        // The mapping is removed so the transfer id no longer resolves to this gInfoId.
        JRLog.printf("地理位置release %d", gInfoId);

        JRNotify notify = JRNotify.createWithMessage(5);
        notify.message.geoRelease.geoTransId = MtcGsGinfo.Mtc_GsGInfoGetTrsfId(gInfoId);

        MtcStorage.getInstance().removeMessageSessId(notify.message.geoRelease.geoTransId);

        MtcEngine.getInstance().dealNotify(notify);
    }

    @Override
    public void mtcGsCbPushGInfoRecvDone(int gInfoId) {
        JRLog.printf("接收地理位置消息成功 %d", gInfoId);
        JRNotify notify = JRNotify.createWithMessage(6);
        notify.message.geoMessageUpdate.geoTransId = MtcGsGinfo.Mtc_GsGInfoGetTrsfId(gInfoId);
        notify.message.geoMessageUpdate.imdnMsgId = MtcGsGinfo.Mtc_GsGInfoGetImdnMsgId(gInfoId);
        notify.message.geoMessageUpdate.timestamp = MtcGsGinfo.Mtc_GsGInfoGetDateTime(gInfoId);
        notify.message.geoMessageUpdate.label = MtcGsGinfo.Mtc_GsGInfoGetLabel(gInfoId);
        notify.message.geoMessageUpdate.latitude = MtcGsGinfo.Mtc_GsGInfoGetLatitude(gInfoId);
        notify.message.geoMessageUpdate.longitude = MtcGsGinfo.Mtc_GsGInfoGetLongitude(gInfoId);
        notify.message.geoMessageUpdate.radius = MtcGsGinfo.Mtc_GsGInfoGetRadius(gInfoId);
        notify.message.geoMessageUpdate.state = 9;

        MtcStorage.getInstance().removeMessageSessId(notify.message.geoMessageUpdate.geoTransId);

        MtcEngine.getInstance().dealNotify(notify);
    }

    /**
     * The pull-mode events are accepted but produce no notification.
     */
    @Override
    public void mtcGsCbPullGInfoRecvIvt(int gInfoId) {
    }

    @Override
    public void mtcGsCbPullGInfoShareOk(int gInfoId) {
    }

    @Override
    public void mtcGsCbPullGInfoShareFailed(int gInfoId, int stateCode) {
    }

    @Override
    public void mtcGsCbPullGInfoShareBlocked(int gInfoId) {
    }

    @Override
    public void mtcGsCbFetchGInfoOk(int gInfoId) {
        JRLog.printf("下载地理位置消息成功 %d", gInfoId);
        // A successful fetch is reported exactly like a completed receive, including removal of
        // the stored mapping.
        mtcGsCbPushGInfoRecvDone(gInfoId);
    }

    @Override
    public void mtcGsCbFetchGInfoFailed(int gInfoId, int stateCode) {
        JRLog.printf("下载地理位置消息失败 %d", gInfoId);
        JRNotify notify = JRNotify.createWithMessage(6);
        notify.message.geoMessageUpdate.geoTransId = MtcGsGinfo.Mtc_GsGInfoGetTrsfId(gInfoId);
        notify.message.geoMessageUpdate.imdnMsgId = MtcGsGinfo.Mtc_GsGInfoGetImdnMsgId(gInfoId);
        notify.message.geoMessageUpdate.timestamp = MtcGsGinfo.Mtc_GsGInfoGetDateTime(gInfoId);
        notify.message.geoMessageUpdate.state = 10;
        MtcEngine.getInstance().dealNotify(notify);
    }
}
