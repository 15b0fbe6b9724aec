/*
 * Stores and sends location (geolocation) messages, and re-fetches ones that were interrupted, for
 * actions 183, 249, 273 and 274 arriving through the service's action-listener mechanism. For a
 * send, the doExcutePushBoth methods first insert a database row with status 1 and a
 * colon-separated body. They then hand the new row id to a PushBothCallback, which calls the SDK's
 * geolocation wrapper. They finish by writing back status 3 on failure, or the IMDN, conversation
 * and contribution ids from the returned handle. sendGeolocationMsg and sendPlatformGeolocationMsg
 * resend a stored row by rebuilding the same bundle that an incoming action carries.
 */
package com.ixvono.business.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.zenrimex.cmcc.app.lemon.MtcGsGinfo;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.logic.common.BusinessBaseLogic;
import com.ixvono.business.model.Location;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.Platform;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.PlatformUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.juphoonwrapper.IGeolocationWrapper;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.RcsUri;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BusinessGeolocationLogic extends BusinessBaseLogic {
    private static BusinessGeolocationLogic sGeolocationLogic;
    /**
     * The action codes this logic registers for in initActionListener; each one is dispatched in
     * onReceiveAction, so a code added here also needs a branch there.
     */
    private static List<Integer> sActions = new ArrayList<>();
    private final String TAG = "BusinessGeolocationLogic";
    private Context mContext;
    private IGeolocationWrapper mGeolocationWrapper;

    static {
        sActions.add(183);
        sActions.add(249);
        sActions.add(273);
        sActions.add(274);
    }

    /**
     * Reads the context from RcsService.getService(), so the service must already be running when
     * getInstence is first called; the geolocation wrapper is fetched once and shared by every
     * send and fetch below.
     */
    private BusinessGeolocationLogic() {
        mContext = RcsService.getService();
        mGeolocationWrapper = SdkWrapperManager.getGeolocationWrapper();
    }

    public static BusinessGeolocationLogic getInstence() {
        if (sGeolocationLogic == null) {
            sGeolocationLogic = new BusinessGeolocationLogic();
        }
        return sGeolocationLogic;
    }

    @Override
    public void initActionListener() {
        for (int action : sActions) {
            addActionListener(action);
        }
    }

    @Override
    public void onReceiveAction(SendServiceMsg msg) {
        if (msg.action == 183) {
            rcsGsGInfoPushBoth(msg);
        } else if (msg.action == 249) {
            rcsGsGInfoPushBothP(msg);
        } else if (msg.action == 273) {
            resumeGeolocation(msg);
        } else if (msg.action == 274) {
            resumeGroupGeolocation(msg);
        }
    }


    /**
     * Restarts the MSRP fetch of a location for the message row USER_ID, using FILE_TRANSFER_ID as
     * the call id and GROUP_CHAT_URI as the peer.
     */
    private void resumeGeolocation(SendServiceMsg msg) {
        int uId = msg.bundle.getInt("USER_ID");
        String zCallId = msg.bundle.getString("FILE_TRANSFER_ID");
        msg.bundle.getString("IMDN_MESSAG_ID");
        String pcUri = msg.bundle.getString("GROUP_CHAT_URI");
        // The peer is normalised as a phone number first and then turned into an RCS URI by
        // Rcs_UriFormatX, so the SDK receives a URI rather than a raw number.
        pcUri = NumberUtils.formatPhone(pcUri);
        pcUri = RcsUri.Rcs_UriFormatX(pcUri, false);
        int dwGInfo = MtcGsGinfo.Mtc_GInfoFetchViaMsrp(uId, pcUri, zCallId);
        LogF.d(TAG, "resumeGeolocation:" + dwGInfo);
        // Only a positive handle counts as a started fetch; the row is then put back to status 1,
        // and zero or negative results leave it unchanged.
        if (dwGInfo > 0) {
            Message message = new Message();
            message.setStatus(1);
            message.setId(uId);
            MessageUtils.updateMessage(mContext,message);
        }

    }

    /**
     * Group variant of resumeGeolocation: the row is updated through GroupChatUtils instead of
     * MessageUtils.
     */
    private void resumeGroupGeolocation(SendServiceMsg msg) {
        int uId = msg.bundle.getInt("USER_ID");
        String zCallId = msg.bundle.getString("FILE_TRANSFER_ID");
        msg.bundle.getString("IMDN_MESSAG_ID");
        String pcUri = msg.bundle.getString("GROUP_CHAT_URI");
        // Here GROUP_CHAT_URI holds a group id: it is resolved to the group URI and also passed
        // unchanged as the last argument of Mtc_GInfoFetchViaMsrpX.
        String uris = GroupInfoUtils.getInstance().getGroupUriByGroupId(pcUri);
        int dwGInfo = MtcGsGinfo.Mtc_GInfoFetchViaMsrpX(uId, uris, zCallId, pcUri);
        LogF.d(TAG, "resumeGroupGeolocation:" + dwGInfo);
        if (dwGInfo > 0) {
            Message message = new Message();
            message.setStatus(1);
            message.setId(uId);
            GroupChatUtils.update(mContext,message);
        }
    }


    /**
     * Platform sends always go through rcsGsGInfoPushCoordP, whatever the form of the URI.
     */
    private void rcsGsGInfoPushBothP(SendServiceMsg msg) {
        doExcutePushBothP(msg, new PushBothCallback() {
            @Override
            public int excuteMethod(Object zCookie, String pcFreeText, double dLatitude, double dLongitude, float fRadius,
                                    String pcUri, String pcLabel, SendServiceMsg msg) {
                return mGeolocationWrapper.rcsGsGInfoPushCoordP(zCookie, dLatitude, dLongitude, fRadius, pcUri, pcLabel);
            }
        });
    }

    /**
     * One-to-one send entry point, used for action 183 and by sendGeolocationMsg.
     */
    public void rcsGsGInfoPushBoth(SendServiceMsg msg) {
        doExcutePushBoth(msg, new PushBothCallback() {
            @Override
            public int excuteMethod(Object zCookie, String pcFreeText, double dLatitude, double dLongitude, float fRadius,
                                    String pcUri, String pcLabel, SendServiceMsg msg) {
                int dwGInfo;
                // A URI containing ";" is sent with rcsGsGInfoPushCoordU and any other with
                // rcsGsGInfoPushCoord; both return the handle, or -1 on failure.
                if (pcUri.contains(";")) {
                    dwGInfo = mGeolocationWrapper.rcsGsGInfoPushCoordU(zCookie, dLatitude, dLongitude, fRadius, pcUri, pcLabel);
                } else {
                    dwGInfo = mGeolocationWrapper.rcsGsGInfoPushCoord(zCookie, dLatitude, dLongitude, fRadius, pcUri, pcLabel);
                }
                return dwGInfo;
            }
        });
    }

    /**
     * 存储位置消息，通过 callback 发送，并写回发送结果
     */

    private void doExcutePushBoth(SendServiceMsg msg, PushBothCallback callback) {
        String pcFreeText = msg.bundle.getString("GELOCATION_PCFREETEXT");
        double dLatitude = msg.bundle.getDouble("GELOCATION_DLATITUDE");
        double dLongitude = msg.bundle.getDouble("GELOCATION_DLONGITUDE");
        float fRadius = msg.bundle.getFloat("GELOCATION_FRADIUS");
        String pcUri = msg.bundle.getString("PARTICIPANT_URI");
        String pcLabel = msg.bundle.getString("GELOCATION_PCLABEL");
        String person = msg.bundle.getString("MESSAGE_PERSON");
        int user_id = msg.bundle.getInt("USER_ID");
        LogF.d(TAG, "doExcutePushBoth send pcUri:" + pcUri + " person:" + person);
        //存放到数据库中的数据，经度 纬度 半径 地点 地址
        String body = String.format(Locale.US, "%f:%f:%f:%s:%s", dLongitude, dLatitude, fRadius, pcLabel, pcFreeText);

        // The body is stored with Locale.US, so the decimal separator is always a dot, and each
        // number takes six decimals: longitude 116.4, latitude 39.9 and radius 50 give
        // "116.400000:39.900000:50.000000:label:text".
        Message message = new Message();
        message.setId(user_id);
        message.setAddress(NumberUtils.getNumForStore(pcUri));
        message.setType(258);
        message.setDate(TimeManager.currentTimeMillis());
        message.setStatus(1);
        message.setBody(body);
        message.setSendAddress(RcsCliDb.getUserName());
        if (!TextUtils.isEmpty(person)) {
            message.setPerson(person);
        }

        // The row is inserted before sending because its primary key is the cookie passed to the
        // SDK; the same pkid becomes the id used by the final update.
        Uri uri = MessageUtils.insertMessage(mContext, message);
        int pkid = MessageUtils.getIdFromUri(uri);
        message.setId(pkid);
        long clientSendBeforeTime = TimeManager.currentTimeMillis();
        // An empty label is replaced by the free text, so the SDK always receives some label when
        // free text exists.
        int dwGInfo = callback.excuteMethod(pkid, pcFreeText, dLatitude, dLongitude, fRadius, pcUri,
                TextUtils.isEmpty(pcLabel) ? pcFreeText : pcLabel, msg);
        long clientSendAfterTime = TimeManager.currentTimeMillis();
        // A handle of -1 turns the row to status 3; any other handle is queried for its IMDN,
        // conversation and contribution ids, which are stored on the row.
        if (dwGInfo == -1) {
            message.setStatus(3);
        } else {
            String imdnId = mGeolocationWrapper.rcsGsGInfoGetImdnMsgId(dwGInfo);
            String convId = mGeolocationWrapper.rcsGsGInfoGetConvId(dwGInfo);
            String contId = mGeolocationWrapper.rcsGsGInfoGetContId(dwGInfo);
            message.setMsgId(imdnId);
            message.setContributionId(contId);
            message.setConversationId(convId);
        }
        doExcuteGeolocationPerformance(dwGInfo, clientSendBeforeTime, clientSendAfterTime, body, pkid,
                mGeolocationWrapper.rcsGsGInfoGetImdnMsgId(dwGInfo));
        // One update writes either the failure status or the three ids; status stays 1 on success.
        MessageUtils.updateMessage(mContext, message);
    }

    /**
     * 存储公众号位置消息，通过 callback 发送，并写回发送结果
     */
    private void doExcutePushBothP(SendServiceMsg msg, PushBothCallback callback) {
        // Same flow as doExcutePushBoth, but the row goes to the platform table and MESSAGE_PERSON
        // and USER_ID are not read.
        String pcFreeText = msg.bundle.getString("GELOCATION_PCFREETEXT");
        double dLatitude = msg.bundle.getDouble("GELOCATION_DLATITUDE");
        double dLongitude = msg.bundle.getDouble("GELOCATION_DLONGITUDE");
        float fRadius = msg.bundle.getFloat("GELOCATION_FRADIUS");
        String pcUri = msg.bundle.getString("PARTICIPANT_URI");
        String pcLabel = msg.bundle.getString("GELOCATION_PCLABEL");

        //存放到数据库中的数据，经度 纬度 半径 地址 地址
        String body = String.format(Locale.US, "%f:%f:%f:%s:%s", dLongitude, dLatitude, fRadius, pcFreeText, pcFreeText);

        // The body repeats the free text in both text fields, where the one-to-one body stores
        // label then free text.
        Platform message = new Platform();
        message.setAddress(NumberUtils.getNumForStore(pcUri));
        message.setType(258);
        message.setDate(TimeManager.currentTimeMillis());
        message.setStatus(1);
        message.setBody(body);
        message.setSendAddress(RcsCliDb.getUserName());

        // The row is inserted through PlatformUtils, but its id is taken from the returned Uri
        // with MessageUtils.getIdFromUri.
        Uri uri = PlatformUtils.insert(mContext, message);
        int pkid = MessageUtils.getIdFromUri(uri);
        message.setId(pkid);
        long clientSendBeforeTime = TimeManager.currentTimeMillis();
        int dwGInfo = callback.excuteMethod(pkid, pcFreeText, dLatitude, dLongitude, fRadius, pcUri,
                TextUtils.isEmpty(pcLabel) ? pcFreeText : pcLabel, msg);
        long clientSendAfterTime = TimeManager.currentTimeMillis();

        if (dwGInfo == -1) {
            message.setStatus(3);
        } else {
            String imdnId = mGeolocationWrapper.rcsGsGInfoGetImdnMsgId(dwGInfo);
            String convId = mGeolocationWrapper.rcsGsGInfoGetConvId(dwGInfo);
            String contId = mGeolocationWrapper.rcsGsGInfoGetContId(dwGInfo);
            message.setMsgId(imdnId);
            message.setContributionId(contId);
            message.setConversationId(convId);
        }
        doExcuteGeolocationPerformance(dwGInfo, clientSendBeforeTime, clientSendAfterTime, body, pkid,
                mGeolocationWrapper.rcsGsGInfoGetImdnMsgId(dwGInfo));
        PlatformUtils.update(mContext, message);
    }

    /**
     * Packs the send timings, stored body, row id and a success flag into a
     * PERFORMANCE_TEST_FOR_CLIENT_SEND_ACTION broadcast, adding the IMDN id only when dwGInfo is
     * not -1; whether anything is sent is governed by the local mark flag.
     */
    private void doExcuteGeolocationPerformance(int dwGInfo, long clientSendBeforeTime,
                                                long clientSendAfterTime, String body, int pkid, String imdnId) {
        boolean mark = false;
        if (mark) {
            if (dwGInfo == -1) {
                Intent intent = new Intent(BusinessGlobalLogic.PERFORMANCE_TEST_FOR_CLIENT_SEND_ACTION);
                intent.putExtra(BusinessGlobalLogic.CLIENT_SEND_BEFORE_TIME, clientSendBeforeTime);
                intent.putExtra(BusinessGlobalLogic.CLIENT_SEND_AFTER_TIME, clientSendAfterTime);
                intent.putExtra(BusinessGlobalLogic.CURRENT_PERFORMANCE_MSG_BODY, body);
                intent.putExtra(BusinessGlobalLogic.PERFORMANCE_ID, pkid);
                intent.putExtra(BusinessGlobalLogic.CURRENT_IS_SUCCESSFUL, false);
                mContext.sendBroadcast(intent);
            } else {
                Intent intent = new Intent(BusinessGlobalLogic.PERFORMANCE_TEST_FOR_CLIENT_SEND_ACTION);
                intent.putExtra(BusinessGlobalLogic.CLIENT_SEND_BEFORE_TIME, clientSendBeforeTime);
                intent.putExtra(BusinessGlobalLogic.CLIENT_SEND_AFTER_TIME, clientSendAfterTime);
                intent.putExtra(BusinessGlobalLogic.CURRENT_PERFORMANCE_MSG_BODY, body);
                intent.putExtra(BusinessGlobalLogic.PERFORMANCE_ID, pkid);
                intent.putExtra(BusinessGlobalLogic.PERFORMANCE_ONLY_MARK, imdnId);
                intent.putExtra(BusinessGlobalLogic.CURRENT_IS_SUCCESSFUL, true);
                mContext.sendBroadcast(intent);
            }
        }
    }

    /**
     * Turns a stored message back into a send request: the body is parsed into a Location,
     * repacked with getGeolocationMsg using the row id as USER_ID and the row address as the
     * participant URI, and passed to the callback.
     */
    private void sendWaitingMsg(Message msg, WaitingMsgCallback callback) {
        int uId = (int) msg.getId();
        String address = msg.getAddress();
        String body = msg.getBody();
        int type = msg.getType();

        // Location parses the body format written by doExcutePushBoth; its fields supply the free
        // text, coordinates, radius and title used as label.
        Location location = new Location(body);
        String pcFreeText = location.freeText;
        //经度 纬度 半径
        double dLatitude = location.latitude;
        double dLongitude = location.longitude;
        float fRadius = location.radius;
        String pcLabel = location.title;
        SendServiceMsg sendMsg =
                getGeolocationMsg(uId, pcFreeText, dLatitude, dLongitude, fRadius, address, pcLabel);
        // Only rows of type 258, the type the send methods store, are dispatched; any other type
        // builds the bundle but sends nothing.
        if (type == 258) {
            callback.excuteMethod(sendMsg);
        }
    }

    /**
     * Resends a stored one-to-one location through rcsGsGInfoPushBoth, with the same insert, send
     * and update steps as action 183.
     */
    public void sendGeolocationMsg(Message msg) {
        sendWaitingMsg(msg, new WaitingMsgCallback() {
            @Override
            public void excuteMethod(SendServiceMsg sendMsg) {
                rcsGsGInfoPushBoth(sendMsg);

            }
        });
    }

    /**
     * Resends a stored location through the platform path used by action 249.
     */
    public void sendPlatformGeolocationMsg(Message msg) {
        sendWaitingMsg(msg, new WaitingMsgCallback() {
            @Override
            public void excuteMethod(SendServiceMsg sendMsg) {
                rcsGsGInfoPushBothP(sendMsg);
            }
        });
    }

    /**
     * 把位置信息打包成 SendServiceMsg
     */
    private SendServiceMsg getGeolocationMsg(int uId, String pcFreeText, double dLatitude, double dLongitude, float fRadius,
                                             String pcUri, String pcLabel) {
        // Writes exactly the keys that the doExcutePushBoth methods read; MESSAGE_PERSON is
        // absent, so a resent one-to-one row gets no person set.
        SendServiceMsg msg = new SendServiceMsg();
        msg.bundle.putInt("USER_ID", uId);
        msg.bundle.putString("GELOCATION_PCFREETEXT", pcFreeText);
        //经度 纬度 半径
        msg.bundle.putDouble("GELOCATION_DLATITUDE", dLatitude);
        msg.bundle.putDouble("GELOCATION_DLONGITUDE", dLongitude);
        msg.bundle.putFloat("GELOCATION_FRADIUS", fRadius);
        msg.bundle.putString("PARTICIPANT_URI", pcUri);
        msg.bundle.putString("GELOCATION_PCLABEL", pcLabel);
        return msg;
    }



    /**
     * Contract for the actual SDK send: zCookie receives the database row id, and the returned
     * handle is -1 on failure, otherwise usable with the rcsGsGInfoGet* queries.
     */
    private interface PushBothCallback {
        int excuteMethod(Object zCookie, String pcFreeText, double dLatitude, double dLongitude, float fRadius,
                         String pcUri, String pcLabel, SendServiceMsg msg);
    }

    /**
     * Receives the rebuilt bundle from sendWaitingMsg and chooses which send path handles it.
     */
    private interface WaitingMsgCallback {
        void excuteMethod(SendServiceMsg msg);
    }
}
