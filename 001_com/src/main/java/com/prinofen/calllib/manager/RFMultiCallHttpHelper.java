/*
 * Sends multi-party video conference requests to the server address the manager supplies: create a
 * conference, join or remove members, quit, set a member's status and keep alive. Each public
 * method builds a POST to a path made from the server base and the caller's number. It sets XML
 * and header fields chosen by the manager's SDK type, writes an XML video-conference body and
 * hands the request to the shared HTTP client. The asynchronous callback parses the reply into
 * InviteMultiAVRsp and reports to the manager's matching success or failure method. The keep-alive
 * path also times a one-minute retry window in a field shared across its retries, and can
 * reschedule itself through a Handler.
 */
package com.prinofen.calllib.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.obvalin.base.log.LogObvalin;
import com.obvalin.base.utils.StringUtils;
import com.obvalin.base.utils.SystemUtils;
import com.obvalin.base.utils.XmlUtil;
import com.obvalin.base.utils.XmlWriter;
import com.obvalin.base.xmlobject.InviteMultiAVRsp;
import com.obvalin.base.xmlobject.MultiCallMember;
import com.obvalin.network.IHttpCallBack;
import com.obvalin.network.RFHttpClient;
import com.obvalin.network.RFHttpMethod;
import com.obvalin.network.RFHttpRequest;
import com.prinofen.calllib.bean.RFSdkType;
import com.prinofen.calllib.listener.ICreateConferenceListener;

import java.util.List;
import java.util.Map;

public class RFMultiCallHttpHelper {

    private final static String TAG = "RF_MultiCall_"
            + RFMultiCallHttpHelper.class.getSimpleName();
    /**
     * Static, so constructing any helper replaces the manager used by every helper instance. This
     * includes callbacks still pending from earlier requests, because they read this field only
     * when they run.
     */
    private static RFMultiCallManger mMgr;
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
     * helper, and delayed keep-alive retries run on that thread; constructing on a thread without
     * a Looper throws.
     */
    private Handler mHandler = new Handler();
    /**
     * Used only to build the Ep-ID header when the SDK type is not APP.
     */
    private Context mContext;

    public RFMultiCallHttpHelper(RFMultiCallManger mgr, Context context) {
        mMgr = mgr;
        mContext = context;
    }

    /**
     * Asks the server to create a conference with the caller as initiator and the given members.
     * Nothing is sent when the manager's server URL is empty or null, and then neither the
     * listener nor the manager hears back. chairmanID is not sent; it is only carried through to
     * the manager on success.
     */
    public void createConference(final String moblieNum, String inviteName, List<MultiCallMember> list, String token,
            final ICreateConferenceListener iConferenceListener, String chairmanID) {
        String MultiCallServerUrl = mMgr.getMultiCallServerUrl();
        if (!TextUtils.isEmpty(MultiCallServerUrl)) {
            // Example: base B and number N give
            // B/webrtcserver/v1/videoconference/tel:+86N/createconference.
            final String url = String.format("%s/webrtcserver/v1/videoconference/tel:+86%s/createconference",
                    MultiCallServerUrl, moblieNum);
            // Final copies so the anonymous callback below can capture them.
            final String name = inviteName;
            final List<MultiCallMember> members = list;
            final String chairmanIDf = chairmanID;

            LogObvalin.i(TAG, "createConference url= " + url);
            RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post,
                    url, RFHttpRequest.RequestModule.protocol);
            // Every request in this helper sets this content type, the XML Accept header, no SSO
            // and no-cache; only keepalive leaves out the Token header.
            request.setContenttype("application/xml;charset=utf-8");
            request.addHeader("Accept", "application/xml");
            request.setNeedSSO(false);
            request.addHeader("Cache-Control", "no-cache");
            request.addHeader("Token", token);

            // The APP SDK type sends the plain User-Agent; any other type sends the alternate
            // User-Agent plus an Ep-ID built from the device ID and app version.
            if (RFMultiCallManger.getInstance().sdktype == RFSdkType.APP) {
                request.addHeader("User-Agent", UserAgent);
            } else {
                request.addHeader("User-Agent", UserAgent_Other);
                request.addHeader("Ep-ID", getEpid(mContext));
            }
            request.setMaxRetryCount(1); // 尝试1次
            request.setIsUnique(true);

            // Body shape: a video-conference root holding the event name, an initiator with mobile
            // and name attributes, and one member element per list entry in list order. An empty
            // list yields an empty members element; a null list throws inside this try and is only
            // logged.
            XmlWriter xmlWriter = new XmlWriter();
            try {
                xmlWriter.begin();
                xmlWriter.startTag("video-conference");

                xmlWriter.startTag("event").text("createconference").endTag("event");
                xmlWriter.startTag("initiator").addAttri("mobile", moblieNum)
                        .addAttri("name", inviteName).endTag("initiator");
                xmlWriter.startTag("members");
                for (int i = 0; i < members.size(); i++) {
                    MultiCallMember member = members.get(i);
                    xmlWriter.startTag("member").addAttri("mobile", member.getMobile())
                            .addAttri("name", member.getName()).endTag("member");
                }
                xmlWriter.endTag("members");

                xmlWriter.endTag("video-conference");
                xmlWriter.end();
            } catch (Exception e) {
                LogObvalin.e(TAG, "XmlWriter Exception ", e);
            }
            // Read even after a writer exception, so whatever the writer produced so far is still
            // set as the body and sent.
            String body = xmlWriter.getString();
            LogObvalin.i(TAG, "createConference body= " + body);

            request.setBody(body);
            RFHttpClient.getInstance().sendRequest(request,
                    new IHttpCallBack<String>() {
                        @Override
                        public void onSuccess(int resultCode, Map<String, String> headers, String obj) {
                            String rsp = obj;
                            LogObvalin.i(TAG, "createConference onSuccess rsp = " + rsp);
                            // A null body skips parsing, and no callback runs.
                            if (rsp != null) {
                                try {
                                    InviteMultiAVRsp inviteMultiAVRsp = XmlUtil.xmlToObj(rsp,
                                            InviteMultiAVRsp.class);
                                    LogObvalin.i(TAG, "createConference onSuccess rsp = " + inviteMultiAVRsp);
                                    // Success needs a parsed object with status code 200; a null
                                    // parse result or any other code counts as failure. On success
                                    // the room number is read from the conference room element and
                                    // passed on with the original inputs.
                                    if (inviteMultiAVRsp != null && inviteMultiAVRsp.getStatuscode() == 200) {
                                        String roomNum = inviteMultiAVRsp.getConferenceroom().getNum();
                                        // On a reply the listener is told before the manager, both
                                        // here and in the failure branch, while onFailure notifies
                                        // the manager first.
                                        if (iConferenceListener != null) {
                                            iConferenceListener.doCreateConferenceSuccess();
                                        }
                                        mMgr.doCreateConferenceSucess(roomNum, moblieNum, members, name, chairmanIDf);

                                    } else { // 创建失败
                                        if (iConferenceListener != null) {
                                            iConferenceListener.doCreateConferenceFailed();
                                        }
                                        mMgr.doCreateConferenceFailed();

                                    }

                                } catch (Exception e) {
                                    // Parse errors end up here, as do exceptions thrown by the
                                    // listener or manager calls above, and all of them are only
                                    // logged.
                                    LogObvalin.e(TAG,
                                            "createConference XML parse exception:", e);
                                }
                            }
                        }

                        // Transport-level failure: resultCode is logged but not passed on to
                        // either receiver.
                        @Override
                        public void onFailure(int resultCode) {
                            LogObvalin.i(TAG, " createConference failure:" + resultCode);
                            mMgr.doCreateConferenceFailed();

                            if (iConferenceListener != null) {
                                iConferenceListener.doCreateConferenceFailed();
                            }
                        }
                    });
        }
    }

    /**
     * Joins members to an existing room when event is 1 and removes them for any other value; for
     * example, event 2 posts to .../removeconference. The same event string names both the URL
     * path and the body's event element.
     */
    public void addOrRemoveConference(final String roomNum, final String moblieNum,
            final String name, final List<MultiCallMember> list, String token, final int event) {
        String MultiCallServerUrl = mMgr.getMultiCallServerUrl();
        if (!TextUtils.isEmpty(MultiCallServerUrl)) {
            String event_temp = "";
            if (event == 1) {
                event_temp = "joinconference";
            } else {
                event_temp = "removeconference";
            }
            final String url = String.format("%s/webrtcserver/v1/videoconference/tel:+86%s/"
                    + event_temp, MultiCallServerUrl, moblieNum);
            LogObvalin.i(TAG, "addOrRemoveConference url= " + url);
            RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post,
                    url, RFHttpRequest.RequestModule.protocol);
            request.setContenttype("application/xml;charset=utf-8");
            request.addHeader("Accept", "application/xml");
            request.setNeedSSO(false);
            request.addHeader("Cache-Control", "no-cache");
            request.addHeader("Token", token);
            if (RFMultiCallManger.getInstance().sdktype == RFSdkType.APP) {
                request.addHeader("User-Agent", UserAgent);
            } else {
                request.addHeader("User-Agent", UserAgent_Other);
                request.addHeader("Ep-ID", getEpid(mContext));
            }
            request.setMaxRetryCount(1); // 尝试1次
            request.setIsUnique(true);

            XmlWriter xmlWriter = new XmlWriter();
            try {
                xmlWriter.begin();
                xmlWriter.startTag("video-conference");

                xmlWriter.startTag("event").text(event_temp).endTag("event");
                // Unlike creation, this body identifies the room by its number.
                xmlWriter.startTag("conferenceroom").addAttri("num", roomNum).endTag("conferenceroom");
                xmlWriter.startTag("initiator").addAttri("mobile", moblieNum)
                        .addAttri("name", name).endTag("initiator");
                xmlWriter.startTag("members");
                for (int i = 0; i < list.size(); i++) {
                    MultiCallMember member = list.get(i);
                    // Member mobiles go through StringUtils.checkPhone here, whereas
                    // createConference sends them unchanged.
                    xmlWriter.startTag("member")
                            .addAttri("mobile", StringUtils.checkPhone(member.getMobile()))
                            .addAttri("name", member.getName()).endTag("member");
                }
                xmlWriter.endTag("members");

                xmlWriter.endTag("video-conference");
                xmlWriter.end();
            } catch (Exception e) {
                LogObvalin.e(TAG, "XmlWriter Exception ", e);
            }
            String body = xmlWriter.getString();
            LogObvalin.i(TAG, "addOrRemoveConference body= " + body);
            request.setBody(body);
            RFHttpClient.getInstance().sendRequest(request,
                    new IHttpCallBack<String>() {

                        @Override
                        public void onSuccess(int resultCode, Map<String, String> headers, String obj) {
                            String rsp = obj;
                            LogObvalin.i(TAG, "addOrRemoveConference onSuccess rsp = " + rsp);
                            if (rsp != null) {
                                try {
                                    InviteMultiAVRsp inviteMultiAVRsp = XmlUtil.xmlToObj(rsp,
                                            InviteMultiAVRsp.class);
                                    LogObvalin.i(TAG, "addOrRemoveConference onSuccess rsp = " + inviteMultiAVRsp);
                                    // Status 200 hands the whole parsed reply to the manager. Any
                                    // other code reports failure with the original event and list,
                                    // so the manager knows which change did not take effect.
                                    if (inviteMultiAVRsp.getStatuscode() == 200) {
                                        mMgr.doAddOrRemoveConferenceSuccess(inviteMultiAVRsp);
                                    } else {
                                        mMgr.doAddOrRemoveConferenceFailed(event, list);
                                    }
                                } catch (Exception e) {
                                    LogObvalin.e(TAG,
                                            "addOrRemoveConference XML parse exception:", e);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int resultCode) {
                            LogObvalin.i(TAG, " addOrRemoveConference failure:" + resultCode);
                            // A transport failure reports the same event and list as a non-200
                            // reply.
                            mMgr.doAddOrRemoveConferenceFailed(event, list);
                        }
                    });
        }
    }

    /**
     * Posts a quitconference event naming the room and the single member who is leaving.
     */
    public void quitConference(final String roomNum, final String moblieNum, final String name,
            String token) {
        String MultiCallServerUrl = mMgr.getMultiCallServerUrl();
        if (!TextUtils.isEmpty(MultiCallServerUrl)) {

            final String url = String.format("%s/webrtcserver/v1/videoconference/tel:+86%s/quitconference",
                    MultiCallServerUrl, moblieNum);
            LogObvalin.i(TAG, "quitConference url= " + url);
            RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post,
                    url, RFHttpRequest.RequestModule.protocol);
            request.setContenttype("application/xml;charset=utf-8");
            request.addHeader("Accept", "application/xml");
            request.setNeedSSO(false);
            request.addHeader("Cache-Control", "no-cache");
            request.addHeader("Token", token);
            request.addHeader("User-Agent", UserAgent);

            if (RFMultiCallManger.getInstance().sdktype == RFSdkType.APP) {
                request.addHeader("User-Agent", UserAgent);
            } else {
                request.addHeader("User-Agent", UserAgent_Other);
                request.addHeader("Ep-ID", getEpid(mContext));
            }

            request.setMaxRetryCount(1); // 尝试1次
            request.setIsUnique(true);

            XmlWriter xmlWriter = new XmlWriter();
            try {
                xmlWriter.begin();
                xmlWriter.startTag("video-conference");

                xmlWriter.startTag("event").text("quitconference").endTag("event");
                xmlWriter.startTag("conferenceroom").addAttri("num", roomNum).endTag("conferenceroom");
                xmlWriter.startTag("member").addAttri("mobile", moblieNum)
                        .addAttri("name", name).endTag("member");
                xmlWriter.endTag("video-conference");
                xmlWriter.end();
            } catch (Exception e) {
                LogObvalin.e(TAG, "XmlWriter Exception ", e);
            }
            String body = xmlWriter.getString();
            LogObvalin.i(TAG, "quitConference body= " + body);
            request.setBody(body);
            RFHttpClient.getInstance().sendRequest(request,
                    new IHttpCallBack<String>() {

                        @Override
                        public void onSuccess(int resultCode, Map<String, String> headers, String obj) {
                            String rsp = obj;
                            LogObvalin.i(TAG, "quitConference onSuccess rsp = " + rsp);
                            if (rsp != null) {
                                try {
                                    InviteMultiAVRsp inviteMultiAVRsp = XmlUtil.xmlToObj(rsp,
                                            InviteMultiAVRsp.class);
                                    LogObvalin.i(TAG, "quitConference onSuccess rsp = " + inviteMultiAVRsp);
                                    // Any parsed reply, whatever its status code, is reported as a
                                    // successful quit; only a transport failure reaches
                                    // doQuitConferenceFailed.
                                    mMgr.doQuitConferenceSuccess(inviteMultiAVRsp);
                                } catch (Exception e) {
                                    LogObvalin.e(TAG,
                                            "quitConference XML parse exception:", e);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int resultCode) {
                            LogObvalin.i(TAG, " quitConference failure:" + resultCode);
                            mMgr.doQuitConferenceFailed();
                        }
                    });
        }
    }

    /**
     * Sets a member's status value in the room. chairmanID is not sent; it is only passed back to
     * the manager on success.
     */
    public void setStatusConference(final String roomNum, final String moblieNum,
            final String name, final String status, String token, final String chairmanID) {
        String MultiCallServerUrl = mMgr.getMultiCallServerUrl();
        if (!TextUtils.isEmpty(MultiCallServerUrl)) {
            final String url = String.format("%s/webrtcserver/v1/videoconference/tel:+86%s/status",
                    MultiCallServerUrl, moblieNum);
            LogObvalin.i(TAG, "setStatusConference url= " + url);
            RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post,
                    url, RFHttpRequest.RequestModule.protocol);
            request.setContenttype("application/xml;charset=utf-8");
            request.addHeader("Accept", "application/xml");
            request.setNeedSSO(false);
            request.addHeader("Cache-Control", "no-cache");
            request.addHeader("Token", token);
            request.addHeader("User-Agent", UserAgent);

            if (RFMultiCallManger.getInstance().sdktype == RFSdkType.APP) {
                request.addHeader("User-Agent", UserAgent);
            } else {
                request.addHeader("User-Agent", UserAgent_Other);
                request.addHeader("Ep-ID", getEpid(mContext));
            }

            request.setMaxRetryCount(1); // 尝试1次
            request.setIsUnique(true);

            XmlWriter xmlWriter = new XmlWriter();
            try {
                xmlWriter.begin();
                xmlWriter.startTag("video-conference");

                xmlWriter.startTag("event").text("status").endTag("event");
                xmlWriter.startTag("conferenceroom").addAttri("num", roomNum).endTag("conferenceroom");
                xmlWriter.startTag("member").addAttri("mobile", moblieNum)
                        .addAttri("name", name).endTag("member");
                // The status is carried as the value attribute of a status element.
                xmlWriter.startTag("status").addAttri("value", status).endTag("status");
                xmlWriter.endTag("video-conference");
                xmlWriter.end();
            } catch (Exception e) {
                LogObvalin.e(TAG, "XmlWriter Exception ", e);
            }
            String body = xmlWriter.getString();
            LogObvalin.i(TAG, "setStatusConference body= " + body);
            request.setBody(body);
            RFHttpClient.getInstance().sendRequest(request,
                    new IHttpCallBack<String>() {
                        @Override
                        public void onSuccess(int resultCode, Map<String, String> headers, String obj) {
                            String rsp = obj;
                            LogObvalin.i(TAG, "setStatusConference onSuccess rsp = " + rsp);
                            if (rsp != null) {
                                try {
                                    InviteMultiAVRsp inviteMultiAVRsp = XmlUtil.xmlToObj(rsp,
                                            InviteMultiAVRsp.class);
                                    LogObvalin.i(TAG, "setStatusConference onSuccess rsp = " + inviteMultiAVRsp);
                                    // A non-200 server code goes to doSetStatusConferenceFailed
                                    // together with the requested status, so the manager can tell
                                    // which change was refused.
                                    int code = inviteMultiAVRsp.getStatuscode();
                                    if (code == 200) {
                                        mMgr.doSetStatusConferenceSuccess(code, roomNum, moblieNum, name, status,
                                                chairmanID);
                                    } else {
                                        mMgr.doSetStatusConferenceFailed(code, status);
                                    }
                                } catch (Exception e) {
                                    LogObvalin.e(TAG,
                                            "setStatusConference XML parse exception:", e);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int resultCode) {
                            LogObvalin.i(TAG, " setStatusConference failure:" + resultCode);
                            // Here the code passed is the transport result code, not a server
                            // status, so the manager's failure handler receives either kind
                            // through the same parameter.
                            mMgr.doSetStatusConferenceFailed(resultCode, status);
                        }
                    });
        }
    }

    /**
     * Start of the current keep-alive retry window in milliseconds. keepAlive sets it, any
     * successful reply resets it to 0, and onFailure reads it to decide whether to keep retrying.
     * It is shared by every pending keep-alive request of this helper.
     */
    private long startKeepAliveTime;

    /**
     * Public entry point: starts a fresh one-minute retry window, then sends the first attempt
     * with retry set to false.
     */
    public void keepAlive(final String roomNum, final String moblieNum, final String name,
            final String expires, final String token) {
        startKeepAliveTime = System.currentTimeMillis();
        keepalive(roomNum, moblieNum, name, expires, token, false);
    }

    /**
     * Sends one keep-alive. The retry flag marks attempts issued from the failure path and is
     * forwarded to doKeepAliveSuccess. With an empty room number or mobile, nothing is sent and
     * cancleAlarmManager is called on the manager instead.
     */
    private void keepalive(final String roomNum, final String moblieNum, final String name,
            final String expires, final String token, final boolean retry) {
        LogObvalin.e(TAG, "keepalive roomNum = " + roomNum
                + " currentRoomNum = " + mMgr.getCurrentRoomNum());
        LogObvalin.e(TAG, "keepalive retry = " + retry);
        if (!TextUtils.isEmpty(roomNum) && !TextUtils.isEmpty(moblieNum)) {
            String MultiCallServerUrl = mMgr.getMultiCallServerUrl();
            LogObvalin.i(TAG, "keepalive roomNum= " + roomNum + " moblieNum = " + moblieNum);
            final String url = String.format("%s/webrtcserver/v1/videoconference/tel:+86%s/keepalive",
                    MultiCallServerUrl, moblieNum);
            LogObvalin.i(TAG, "keepalive url= " + url);
            RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post,
                    url, RFHttpRequest.RequestModule.protocol);
            request.setContenttype("application/xml;charset=utf-8");
            request.addHeader("Accept", "application/xml");
            request.setNeedSSO(false);
            request.addHeader("Cache-Control", "no-cache");
            request.addHeader("User-Agent", UserAgent);
            if (RFMultiCallManger.getInstance().sdktype == RFSdkType.APP) {
                request.addHeader("User-Agent", UserAgent);
            } else {
                request.addHeader("User-Agent", UserAgent_Other);
                request.addHeader("Ep-ID", getEpid(mContext));
            }
            request.setMaxRetryCount(1); // 尝试1次
            request.setIsUnique(true);

            XmlWriter xmlWriter = new XmlWriter();
            try {
                xmlWriter.begin();
                xmlWriter.startTag("video-conference");

                xmlWriter.startTag("event").text("keepalive").endTag("event");
                xmlWriter.startTag("conferenceroom").addAttri("num", roomNum).endTag("conferenceroom");
                xmlWriter.startTag("member").addAttri("mobile", moblieNum)
                        .addAttri("name", name).endTag("member");
                // expires is written as element text, exactly as passed in.
                xmlWriter.startTag("expires").text(expires).endTag("expires");
                xmlWriter.endTag("video-conference");
                xmlWriter.end();
            } catch (Exception e) {
                LogObvalin.e(TAG, "XmlWriter Exception ", e);
            }
            String body = xmlWriter.getString();
            LogObvalin.i(TAG, "keepalive body= " + body);
            request.setBody(body);
            RFHttpClient.getInstance().sendRequest(request,
                    new IHttpCallBack<String>() {

                        @Override
                        public void onSuccess(int resultCode, Map<String, String> headers, String obj) {
                            String rsp = obj;
                            LogObvalin.i(TAG, "keepalive onSuccess rsp = " + rsp);
                            // Cleared on every onSuccess call, before any parsing. A failure after
                            // this with no new keepAlive call measures consume from 0, so it
                            // always exceeds one minute and reports doKeepAliveFailed(true)
                            // without retrying.
                            startKeepAliveTime = 0;
                            if (rsp != null) {
                                try {
                                    InviteMultiAVRsp inviteMultiAVRsp = XmlUtil.xmlToObj(rsp,
                                            InviteMultiAVRsp.class);
                                    LogObvalin.i(TAG, "keepalive onSuccess rsp = " + inviteMultiAVRsp);
                                    if (inviteMultiAVRsp.getStatuscode() == 200) {
                                        // A non-200 reply reports failure with false, which tells
                                        // a server refusal apart from the retry window running
                                        // out, where true is passed.
                                        mMgr.doKeepAliveSuccess(retry);
                                    } else {
                                        mMgr.doKeepAliveFailed(false);
                                    }
                                } catch (Exception e) {
                                    LogObvalin.e(TAG,
                                            "keepalive XML parse exception:", e);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errCode) {
                            // Worked example: with keepAlive at time T, a failure at T+5 s gives
                            // consume 5000 ms, under 60000, so it retries; a failure at T+65 s
                            // reports doKeepAliveFailed(true). The window counts from the first
                            // attempt, not the latest, so retries never extend it.
                            long consume = System.currentTimeMillis() - startKeepAliveTime;
                            LogObvalin.i(TAG, " keepalive failure:" + errCode +
                                    "  consume = " + consume / 1000);

                            if (consume < 60 * 1000) { // 小于1分钟
                                // Error code -501 waits 20 seconds on mHandler before retrying. If
                                // each attempt fails almost at once, retries go out near T+20,
                                // T+40 and T+60 s, and the failure of the one at T+60 s ends the
                                // loop.
                                if (errCode == -501) {
                                    // retry after a delay for this error code, otherwise retry at once
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs later on the Handler's thread, with retry true
                                            // and the original arguments.
                                            keepalive(roomNum, moblieNum, name, expires, token, true);

                                        }
                                    }, 20 * 1000);

                                } else {
                                    // Other codes retry immediately from inside this callback,
                                    // with no delay; the loop stops only when a reply arrives or
                                    // the minute has passed.
                                    keepalive(roomNum, moblieNum, name, expires, token, true);
                                }

                            } else {
                                mMgr.doKeepAliveFailed(true);
                            }

                        }
                    });
        } else {
            mMgr.cancleAlarmManager();
        }
    }

    /**
     * Values for the User-Agent header: the first for the APP SDK type, the second for every other
     * type.
     */
    private String UserAgent = "APP";
    private String UserAgent_Other = "APPX";

    /**
     * Builds the Ep-ID header value from SystemUtils' device ID and version name; for example,
     * device ID d1 and version 2.0 give PAD;uuid=d1;version=2.0;os=apad;type=111. It is static, so
     * it needs only a Context, not a helper.
     */
    public static String getEpid(Context mContext) {
        String mIMEI = SystemUtils.getDeviceId(mContext);
        String mEpid = String
                .format("PAD;uuid=%s;version=" + SystemUtils.getVersionName(mContext) + ";os=apad;type=111",
                        mIMEI);
        return mEpid;
    }
}
