/*
 * Turns geolocation-share callbacks into rows in the local one-to-one, group and platform message
 * stores. Each callback reads session fields through the geolocation wrapper using the gsId,
 * builds a Message or Platform record, and inserts or updates it through MessageUtils,
 * GroupChatUtils or PlatformUtils. The focus (group) and public indications choose which store is
 * used. An incoming share first inserts a row with status 1 and then either accepts the push or
 * starts an MSRP fetch; the receive-done or fetch-ok callback later writes the location body and
 * raises a notification unless silenced. Outgoing shares end in the share-ok, share-failed or
 * released callbacks, which address the row through the integer cookie stored on the session.
 */
package com.ixvono.core.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.zenrimex.cmcc.app.lemon.MtcGsGinfo;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.ixvono.business.logic.BusinessGlobalLogic;
import com.ixvono.business.manager.CountDownTimerUtil;
import com.ixvono.business.model.Location;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.Platform;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.PlatformUtils;
import com.ixvono.business.util.RcsImServiceBinder;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.juphoonwrapper.IGeolocationWrapper;
import com.ixvono.core.juphoonwrapper.IPMsgWrapper;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.ixvono.core.util.RcsUri;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

public class BusinessGeoLocationCbListener implements GeoLocationCallbackListener {

    private static final String TAG = "BusinessGeoLocationCbListener";

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static BusinessGeoLocationCbListener sBusinessGeoLocationCbListener;

    private IGeolocationWrapper mGeolocationWrapper;
    private IPMsgWrapper mPMsgWrapper;

    /**
     * Taken from the running RcsService when the instance is built; every insert, update,
     * preference read and broadcast below goes through this context.
     */
    private Context mContext = RcsService.getService();

    /**
     * Caches the wrappers from SdkWrapperManager once, so the callbacks below reach the
     * geolocation session fields through this stored reference.
     */
    private BusinessGeoLocationCbListener(BusinessGlobalLogic businessGlobalLogic) {
        mGeolocationWrapper = SdkWrapperManager.getGeolocationWrapper();
        mPMsgWrapper = SdkWrapperManager.getPMsgWrapper();
    }

    /**
     * The first call creates the instance; every later call returns that same instance whatever
     * argument it passes.
     */
    public static BusinessGeoLocationCbListener getInstance(BusinessGlobalLogic businessGlobalLogic) {
        if (sBusinessGeoLocationCbListener == null) {
            sBusinessGeoLocationCbListener = new BusinessGeoLocationCbListener(businessGlobalLogic);
        }
        return sBusinessGeoLocationCbListener;
    }

    /**
     * @see GeoLocationCallbackListener#rcsGsCbPushGInfoRecvIvt(int)
     */
    @Override
    public void rcsGsCbPushGInfoRecvIvt(int gsId) {
        // When ccInd is set, the row is stored as read and seen and typed 262 instead of 257, and
        // it is given a receipt state. In the one-to-one case a countdown is also started at the
        // end.
        boolean ccInd = mGeolocationWrapper.rcsGsGInfoHasCcInd(gsId);
        LogF.d(TAG, "rcsGsCbPushGInfoRecvIvt  gInfoId: " + gsId + " ccind:" + ccInd);
        boolean offInd = mGeolocationWrapper.rcsGsGInfoHasOffInd(gsId);
        boolean isFocus = MtcGsGinfo.Mtc_GsGInfoGetIsFocus(gsId);
        String strTransId = MtcGsGinfo.Mtc_GsGInfoGetTrsfId(gsId);
        String msgId_onResultGInfo = mGeolocationWrapper.rcsGsGInfoGetImdnMsgId(gsId);
        LogF.d(TAG, " rcsGsCbPushGInfoRecvIvt  msgId: " + msgId_onResultGInfo);
        int id = -1;
        Bundle partp = new Bundle();
        // The participant bundle is filled in place; only its PPCURI entry is used, reduced to the
        // user part of the URI.
        mGeolocationWrapper.rcsGsGInfoGetPartp(gsId, partp);
        String address = partp.getString("PPCURI");
        address = RcsUri.Rcs_UriGetUserPart(address);
        long timestamp = mGeolocationWrapper.rcsGsGInfoGetDateTime(gsId);
        boolean read_receipt = MtcImDb.Mtc_ImDbGetSendDeliSuccReqEnable();
        LogF.d(TAG,
                " rcsGsCbPushGInfoRecvIvt  gInfoId: " + gsId + " offline:" + offInd + " address:" + address +
                    " strTransId:" + strTransId);

        com.ixvono.business.model.Message message = new com.ixvono.business.model.Message();
        // Status 1 is later replaced by 2 in the fetch-ok or receive-done callbacks, or by 3 or
        // 255 in rcsGsCbFetchGInfoFailed.
        message.setStatus(1);
        message.setExtShortUrl(strTransId);
        message.setDate(TimeUtil.currentTimeMillis(timestamp));
        message.setTimestamp(timestamp);
        message.setRead(ccInd);
        message.setSeen(ccInd);
        message.setType(ccInd ? 262 : 257);
        message.setMsgId(msgId_onResultGInfo);
        boolean bIsDirect = mGeolocationWrapper.rcsGsGInfoHasDirectInd(gsId);
        LogF.d(TAG, "rcsGsCbPushGInfoRecvIvt: direct>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + bIsDirect);
        // A direct share is filed under the fixed address "@pc" with box type 256 and is kept
        // unread and unseen even when ccInd marked it read.
        if (bIsDirect) {
            message.setAddress("@pc");
            message.setSendAddress("@pc");
            message.setBoxType(256);
            message.setSeen(false);
            message.setRead(false);
        } else if (!isFocus && !ccInd) {
            if (MessageUtils.isSelf(address)) {
                LogF.d(TAG, "rcsGsCbPushGInfoRecvIvt return");
                return;
            }
        }
        // Receipt state is 0 when send delivery-success requests are enabled in the database
        // settings, otherwise -1; rows without ccInd keep the model default.
        if (ccInd) {
            if (read_receipt) {
                message.setMessage_receipt(0);
            } else {
                message.setMessage_receipt(-1);
            }
        }
        Uri uri = null;
        // offInd selects the MSRP fetch path: the row is inserted first so its id can be handed to
        // the fetch call. Without offInd the push is accepted directly. rcsGsCbFetchGInfoOk and
        // rcsGsCbPushGInfoRecvDone are the callbacks that later write a location body onto such
        // rows.
        if (offInd) {
            if (isFocus) {
                String convId = mGeolocationWrapper.rcsGsGInfoGetGrpChatId(gsId);
                //identify
                MtcString value = new MtcString();
                MtcString name = new MtcString();
                // Only the name output is read; it becomes the identify field of the group row and
                // is passed to the group fetch.
                MtcGsGinfo.Mtc_GsGInfoGetOrigPartp(gsId, value, name);
                String identify = name.getValue();
                LogF.i(TAG, "rcsGsCbPushGInfoRecvIvt identify : " + identify);
                message.setAddress(convId);
                message.setSendAddress(address);
                message.setIdentify(identify);
                uri = GroupChatUtils.insert(mContext, message);
                // id is the row id parsed from the insert URI; it stays -1 on the paths without
                // offInd, and that is the id the countdown below then receives.
                id = MessageUtils.getIdFromUri(uri);
                MtcGsGinfo.Mtc_GInfoFetchViaMsrpX(id, identify, strTransId, convId);
            } else {
                message.setAddress(NumberUtils.getPhone(address));
                message.setSendAddress(address);
                uri = MessageUtils.insertMessage(mContext, message);
                id = MessageUtils.getIdFromUri(uri);

                // The fetch target is the sender formatted as a phone number and rebuilt as a URI,
                // while the stored address is the plain phone form.
                String formatAddr = NumberUtils.formatPhone(address);
                String uri1 = RcsUri.Rcs_UriFormatX(formatAddr, false);
                MtcGsGinfo.Mtc_GInfoFetchViaMsrp(id, uri1, strTransId);
            }
        } else {
            if (isFocus) {
                String groupChatId = mGeolocationWrapper.rcsGsGInfoGetGrpChatId(gsId);
                //identify
                MtcString value = new MtcString();
                MtcString name = new MtcString();
                MtcGsGinfo.Mtc_GsGInfoGetOrigPartp(gsId, value, name);
                String identify = name.getValue();
                LogF.i(TAG, "rcsGsCbPushGInfoRecvIvt identify : " + identify);
                message.setAddress(groupChatId);
                message.setSendAddress(address);
                message.setIdentify(identify);
                uri = GroupChatUtils.insert(mContext, message);
            } else {
                // A direct share keeps the "@pc" addresses set above.
                if (!bIsDirect) {
                    message.setAddress(NumberUtils.getPhone(address));
                    message.setSendAddress(address);
                }
                uri = MessageUtils.insertMessage(mContext, message);
            }
            // Accepting happens only after the row exists, on both the group and one-to-one paths.
            mGeolocationWrapper.rcsGsGInfoPushAcpt(gsId);
        }
        // The countdown runs for ccInd one-to-one shares unless APP_CHAT_MODE is 6; an unset
        // preference reads as -1 and so still starts it. Example: offInd true with inserted row 42
        // passes id 42, while offInd false passes -1.
        if (ccInd) {
            if (!isFocus) {
                int appReportRule =
                    (Integer) SharePreferenceUtils.getDBParam(mContext, "APP_CHAT_MODE", -1);
                if (appReportRule != 6) {
                    CountDownTimerUtil.getInstance().startCountDown(mContext, msgId_onResultGInfo, id,
                        offInd, null, TAG);
                }
            }
        }
    }

    /**
     * @see GeoLocationCallbackListener#rcsGsCbPushGInfoShareOk(int)
     */
    @Override
    public void rcsGsCbPushGInfoShareOk(int gsId) {
        LogF.d(TAG, " rcsGsCbPushGInfoShareOk  gInfoId: " + gsId);
        // The cookie is used as the row id of the outgoing record; a null or non-Integer cookie
        // falls back to 0.
        Object cookie_obj = mGeolocationWrapper.rcsGsGInfoGetCookie(gsId);
        int cookie = 0;
        if (cookie_obj != null && cookie_obj instanceof Integer) {
            cookie = (Integer) cookie_obj;
        }
        String strTransId = mGeolocationWrapper.rcsGsGInfoGetTrsfId(gsId);
        // The session is removed from RcsImServiceBinder here, as in the failure, receive-done and
        // fetch-ok callbacks.
        RcsImServiceBinder.removeGsId(gsId);
        String imdnMsgId = mGeolocationWrapper.rcsGsGInfoGetImdnMsgId(gsId);
        // Reports success to the performance hook with the same cookie;
        // rcsGsCbPushGInfoShareFailed makes the same call with false.
        rcsGsCbPushGInfoPerformance(cookie, true, imdnMsgId);
        boolean hasPubInd = MtcGsGinfo.Mtc_GsGInfoHasPubInd(gsId);
        LogF.d(TAG, " rcsGsCbPushGInfoShareOk  imdnMsgId: " + imdnMsgId + " hasPubInd = " + hasPubInd);
        // hasPubInd routes the result to the platform table, where status 2 and the transfer and
        // IMDN ids are written; otherwise the focus flag chooses the group or one-to-one table.
        if (hasPubInd) {
            Platform platform = new Platform();
            platform.setId(cookie);
            platform.setStatus(2);
            platform.setExtShortUrl(strTransId);
            platform.setMsgId(imdnMsgId);
            PlatformUtils.update(mContext, platform);
        } else {
            boolean isFocus = MtcGsGinfo.Mtc_GsGInfoGetIsFocus(gsId);
            LogF.d(TAG, " rcsGsCbPushGInfoShareOk  isgroup: " + isFocus);
            if (isFocus) {
                Message message = new Message();
                message.setId(cookie);
                message.setMsgId(imdnMsgId);
                message.setStatus(2);
                // The cookie is removed from BusinessGlobalLogic's group-chat id tracking before
                // the group row is updated.
                BusinessGlobalLogic.removeGroupChatId(cookie);
                GroupChatUtils.update(mContext, message);
                // Bonus trigger for type 258; the boolean is true on the group path and false on
                // the one-to-one path.
                BonusPointsProxy.instance
                    .getServiceInterface()
                    .handleTriggerByMsgType(258, true, null);
            } else {
                Message message = new Message();
                message.setId(cookie);
                message.setStatus(2);
                message.setExtShortUrl(strTransId);
                message.setMsgId(imdnMsgId);
                // Only the one-to-one success sets the receipt state, using the same rule as
                // incoming ccInd rows.
                boolean read_receipt = MtcImDb.Mtc_ImDbGetSendDeliSuccReqEnable();
                if (read_receipt) {
                    message.setMessage_receipt(0);
                } else {
                    message.setMessage_receipt(-1);
                }
                boolean updateMessage = MessageUtils.updateMessage(mContext, message);
                BonusPointsProxy.instance
                    .getServiceInterface()
                    .handleTriggerByMsgType(258, false, null);
                LogF.d(TAG, " rcsGsCbPushGInfoShareOk  updateMessage: " + updateMessage);
                int appReportRule =
                    (Integer) SharePreferenceUtils.getDBParam(mContext, "APP_CHAT_MODE", -1);
                // Unlike the incoming path, this countdown is keyed by the IMDN id with row id -1
                // and the offline flag false.
                if (appReportRule != 6) {
                    CountDownTimerUtil.getInstance()
                        .startCountDown(mContext, imdnMsgId, -1, false, null, TAG);
                }
            }
        }
    }

    /**
     * @see GeoLocationCallbackListener#rcsGsCbPushGInfoShareFailed(int, int)
     */
    @Override
    public void rcsGsCbPushGInfoShareFailed(int gsId, int stateCode) {
        LogF.d(TAG, " rcsGsCbPushGInfoShareFailed  gInfoId: " + gsId + " stateCode: " + stateCode);
        Object cookie_obj = mGeolocationWrapper.rcsGsGInfoGetCookie(gsId);
        int cookie = 0;
        if (cookie_obj != null && cookie_obj instanceof Integer) {
            cookie = (Integer) cookie_obj;
        }
        String strTransId = mGeolocationWrapper.rcsGsGInfoGetTrsfId(gsId);
        RcsImServiceBinder.removeGsId(gsId);
        String imdnMsgId = mGeolocationWrapper.rcsGsGInfoGetImdnMsgId(gsId);
        rcsGsCbPushGInfoPerformance(cookie, false, imdnMsgId);
        boolean hasPubInd = MtcGsGinfo.Mtc_GsGInfoHasPubInd(gsId);
        // Failure status is 3 by default and 255 only for state code 59404;
        // rcsGsCbFetchGInfoFailed and rcsGsCbPushGInfoReleased use the same mapping. Example:
        // stateCode 408 gives 3.
        int failedStatus = 3;
        if (stateCode == 59404){
            failedStatus = 255;
        }
        // On failure only the status, transfer id and IMDN id are written; there is no group-chat
        // id removal, bonus trigger or countdown.
        if (hasPubInd) {
            Platform platform = new Platform();
            platform.setId(cookie);
            platform.setStatus(failedStatus);
            platform.setExtShortUrl(strTransId);
            platform.setMsgId(imdnMsgId);
            PlatformUtils.update(mContext, platform);
        } else {
            Message message = new Message();
            message.setId(cookie);
            message.setStatus(failedStatus);
            message.setExtShortUrl(strTransId);
            message.setMsgId(imdnMsgId);
            // A failed group send updates the group table; a failed one-to-one send updates the
            // message table.
            if (MtcGsGinfo.Mtc_GsGInfoGetIsFocus(gsId)) {
                GroupChatUtils.update(mContext, message);
            } else {
                MessageUtils.updateMessage(mContext, message);
            }
        }

    }

    /**
     * @see GeoLocationCallbackListener#rcsGsCbPullGInfoShareOk(int)
     */
    @Override
    public void rcsGsCbPullGInfoShareOk(int gsId) {

    }

    /**
     * @see GeoLocationCallbackListener#rcsGsCbPullGInfoShareFailed(int, int)
     */
    @Override
    public void rcsGsCbPullGInfoShareFailed(int gsId, int stateCode) {

    }

    /**
     * @see GeoLocationCallbackListener#rcsGsCbPullGInfoShareBlocked(int)
     */
    @Override
    public void rcsGsCbPullGInfoShareBlocked(int gsId) {

    }

    /**
     * @see GeoLocationCallbackListener#rcsGsCbPushGInfoRecvDone(int)
     */
    @Override
    public void rcsGsCbPushGInfoRecvDone(int gsId) {
        // Completes an accepted push: the location is read from the session and written as the
        // body of the row inserted earlier, which is found by transfer id rather than by cookie.
        boolean ccInd = mGeolocationWrapper.rcsGsGInfoHasCcInd(gsId);
        LogF.d(TAG, "rcsGsCbPushGInfoRecvDone  gInfoId: " + gsId + " ccind:" + ccInd);
        // silenceInd suppresses only the notification at the end; the row is still updated.
        boolean silenceInd = mGeolocationWrapper.rcsGsGInfoHasSilenceInd(gsId);
        String msgId_onResultGInfo = mGeolocationWrapper.rcsGsGInfoGetImdnMsgId(gsId);
        LogF.d(TAG, " rcsGsCbPushGInfoRecvDone  msgId: " + msgId_onResultGInfo);
        com.ixvono.business.model.Message message =
            new com.ixvono.business.model.Message();
        RcsImServiceBinder.removeGsId(gsId);
        String strTransId = mGeolocationWrapper.rcsGsGInfoGetTrsfId(gsId);
        Bundle partp = new Bundle();
        mGeolocationWrapper.rcsGsGInfoGetPartp(gsId, partp);
        String address = partp.getString("PPCURI");
        address = RcsUri.Rcs_UriGetUserPart(address);

        String freeText = mGeolocationWrapper.rcsGsGInfoGetFreeText(gsId);
        double latitude = mGeolocationWrapper.rcsGsGInfoGetLatitude(gsId);
        double longitude = mGeolocationWrapper.rcsGsGInfoGetLongitude(gsId);
        float radius = mGeolocationWrapper.rcsGsGInfoGetRadius(gsId);
        String label = mGeolocationWrapper.rcsGsGInfoGetLabel(gsId);
        // This int timestamp is only logged; unlike rcsGsCbFetchGInfoOk, no timestamp is written
        // to the row.
        int timeStamp = mGeolocationWrapper.rcsGsGInfoGetTimestamp(gsId);
        boolean bGroup = mGeolocationWrapper.rcsGsGInfoGetIsFocus(gsId);
        LogF.d(TAG, "rcsGsCbPushGInfoRecvDone->freeText = " + freeText
            + "; latitude = " + latitude + "; longitude = " + longitude + "; radius = " + radius
            + "; label = " + label + "; timeStamp = " + timeStamp + ", isGroup = " + bGroup
            + ",strTransId = " + strTransId);
        // An empty free text falls back to the label, and the chosen text is passed as both text
        // arguments of Location.format, which takes longitude before latitude.
        if (TextUtils.isEmpty(freeText)) {
            freeText = label;
        }
        String locationInformation = Location.format(longitude, latitude, radius, freeText, freeText);
        message.setBody(locationInformation);
        message.setType(ccInd ? 262 : 257);
        // Status 2 and a type recomputed from ccInd replace the values written by
        // rcsGsCbPushGInfoRecvIvt.
        message.setStatus(2);
        if (bGroup) {
            // A transfer id with no matching row gives -1 and skips the update; the notification
            // below is still sent.
            long id = GroupChatUtils.getIdByTransId(mContext, strTransId);
            if (id != -1) {
                String groupChatId = mGeolocationWrapper.rcsGsGInfoGetGrpChatId(gsId);
                message.setAddress(groupChatId);
                message.setSendAddress(address);
                message.setId(id);
                GroupChatUtils.update(mContext, message);
            }
        } else {
            long id = MessageUtils.getIdByTransId(mContext, strTransId);
            if (id != -1) {
                message.setId(id);
                MessageUtils.updateMessage(mContext, message);
            }
            message.setAddress(NumberUtils.getPhone(address));
        }

        // The notification address is whatever the message carries. On the one-to-one path the
        // number form of the sender is set after the update.
        if (!silenceInd) {
            MessageProxy.instance
                .getUiInterface()
                .sendMsgNotificationBroadcast(mContext, message.getAddress());
        }

    }

    /**
     * 1、判断是否开启信息性能统计 2、完成信息发送服务器返回时将此时间发广播给信息性能统计模块
     */
    private void rcsGsCbPushGInfoPerformance(int performanceId, boolean currentIsSuccessful,
        String imdnMsgId) {
        boolean isOpenPerformanceEvaluation = false;
        //是否开启信息性能统计
        if (performanceId > 0 && isOpenPerformanceEvaluation) {
            Intent intent = new Intent("performanceTestForServerReturnAction");
            // The server-return time is taken from TimeManager at the moment the send result is
            // handled.
            intent.putExtra("serverReturnTime", TimeManager.currentTimeMillis());
            intent.putExtra("performanceId", performanceId);
            intent.putExtra("currentIsSuccessful", currentIsSuccessful);
            intent.putExtra("imdnMsgId", imdnMsgId);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * @see GeoLocationCallbackListener#rcsGsCbFetchGInfoOk(int)
     */
    @Override
    public void rcsGsCbFetchGInfoOk(int gsId) {
        // Finishes an offline share fetched over MSRP. The row whose id equals the session cookie
        // receives the location body, transfer id, IMDN id, timestamp and status 2. A notification
        // is then sent unless silenceInd is set.
        LogF.d(TAG, " rcsGsCbFetchGInfoOk  gInfoId: " + gsId);
        Object cookie_obj = mGeolocationWrapper.rcsGsGInfoGetCookie(gsId);
        int cookie = 0;
        if (cookie_obj != null && cookie_obj instanceof Integer) {
            cookie = (Integer) cookie_obj;
        }
        LogF.d(TAG, " rcsGsCbFetchGInfoOk  cookie: " + cookie);
        boolean silenceInd = mGeolocationWrapper.rcsGsGInfoHasSilenceInd(gsId);
        String msgId_onResultGInfo = mGeolocationWrapper.rcsGsGInfoGetImdnMsgId(gsId);
        com.ixvono.business.model.Message message =
            new com.ixvono.business.model.Message();
        RcsImServiceBinder.removeGsId(gsId);
        String strTransId = mGeolocationWrapper.rcsGsGInfoGetTrsfId(gsId);
        Bundle partp = new Bundle();
        mGeolocationWrapper.rcsGsGInfoGetPartp(gsId, partp);
        String address = partp.getString("PPCURI");
        address = RcsUri.Rcs_UriGetUserPart(address);

        String freeText = mGeolocationWrapper.rcsGsGInfoGetFreeText(gsId);
        double latitude = mGeolocationWrapper.rcsGsGInfoGetLatitude(gsId);
        double longitude = mGeolocationWrapper.rcsGsGInfoGetLongitude(gsId);
        float radius = mGeolocationWrapper.rcsGsGInfoGetRadius(gsId);
        String label = mGeolocationWrapper.rcsGsGInfoGetLabel(gsId);
        long timeStamp = mGeolocationWrapper.rcsGsGInfoGetDateTime(gsId);
        boolean bGroup = mGeolocationWrapper.rcsGsGInfoGetIsFocus(gsId);
        LogF.d(TAG, "rcsGsCbFetchGInfoOk->freeText = " + freeText
            + "; latitude = " + latitude + "; longitude = " + longitude + "; radius = " + radius
            + "; label = " + label + "; timeStamp = " + timeStamp + ", isGroup = " + bGroup
            + "  address:" + address + " strTransId:" + strTransId + " msgId:" + msgId_onResultGInfo);
        if (TextUtils.isEmpty(freeText)) {
            freeText = label;
        }
        String locationInformation = Location.format(longitude, latitude, radius, freeText, freeText);
        //make phone number
        address = NumberUtils.getPhone(address);
        message.setAddress(address);
        message.setExtShortUrl(strTransId);
        // The session's date-time value is stored as the timestamp, the same source
        // rcsGsCbPushGInfoRecvIvt used when inserting.
        message.setTimestamp(timeStamp);
        message.setBody(locationInformation);
        message.setStatus(2);
        message.setMsgId(msgId_onResultGInfo);
        if (bGroup) {
            String groupChatId = mGeolocationWrapper.rcsGsGInfoGetGrpChatId(gsId);
            message.setAddress(groupChatId);
            message.setId(cookie);
            GroupChatUtils.update(mContext, message);

        } else {
            message.setId(cookie);
            MessageUtils.updateMessage(mContext, message);
        }

        if (!silenceInd) {
            MessageProxy.instance
                .getUiInterface()
                .sendMsgNotificationBroadcast(mContext, message.getAddress());
        }
    }

    /**
     * @see GeoLocationCallbackListener#rcsGsCbFetchGInfoFailed(int, int)
     */
    @Override
    public void rcsGsCbFetchGInfoFailed(int gsId, int stateCode) {
        // Marks the fetched row as failed with the cookie as its id. Only the status and id are
        // set on the record, and the group flag chooses the table.
        LogF.d(TAG, " rcsGsCbFetchGInfoFailed  gInfoId: " + gsId);
        Object cookie_obj = mGeolocationWrapper.rcsGsGInfoGetCookie(gsId);
        int cookie = 0;
        if (cookie_obj != null && cookie_obj instanceof Integer) {
            cookie = (Integer) cookie_obj;
        }
        LogF.d(TAG, " rcsGsCbFetchGInfoFailed  cookie: " + cookie);
        boolean bGroup = mGeolocationWrapper.rcsGsGInfoGetIsFocus(gsId);
        int failedStatus = 3;
        if (stateCode == 59404){
            failedStatus = 255;
        }
        com.ixvono.business.model.Message message =
            new com.ixvono.business.model.Message();
        message.setStatus(failedStatus);
        message.setId(cookie);
        if (bGroup) {
            GroupChatUtils.update(mContext, message);
        } else {
            MessageUtils.updateMessage(mContext, message);
        }
    }

    /**
     * @see GeoLocationCallbackListener#rcsGsCbPushGInfoReleased(int, int)
     */
    @Override
    public void rcsGsCbPushGInfoReleased(int gsId, int stateCode) {
        // Treats a released push session like a failed share and applies the same 3 or 255 status
        // to the row named by the cookie.
        LogF.d(TAG, " rcsGsCbPushGInfoReleased  gInfoId: " + gsId);
        String strTransId = mGeolocationWrapper.rcsGsGInfoGetTrsfId(gsId);
        Object cookie_obj = mGeolocationWrapper.rcsGsGInfoGetCookie(gsId);
        int cookie = 0;
        if (cookie_obj != null && cookie_obj instanceof Integer) {
            cookie = (Integer) cookie_obj;
        }
        boolean bGroup = mGeolocationWrapper.rcsGsGInfoGetIsFocus(gsId);
        int failedStatus = 3;
        if (stateCode == 59404){
            failedStatus = 255;
        }
        com.ixvono.business.model.Message message =
            new com.ixvono.business.model.Message();
        message.setStatus(failedStatus);
        // The -1 guard compares the cookie value; a missing or non-Integer cookie yields 0, which
        // passes the guard.
        long id = cookie;
        if (bGroup) {
            LogF.d(TAG, " rcsGsCbPushGInfoReleased  bGroup id: " + id);
            if (id != -1) {
                message.setId(id);
                GroupChatUtils.update(mContext, message);
            }
        } else {
            LogF.d(TAG, " rcsGsCbPushGInfoReleased  id: " + id);
            if (id != -1) {
                message.setId(id);
                MessageUtils.updateMessage(mContext, message);
            }
        }

    }

}
