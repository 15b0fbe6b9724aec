/*
 * Turns each send call into a URL-encoded form POST to one fixed endpoint and routes the outcome
 * back to ReceiveMsgCbManager by chat kind: message_type 1 goes to the single-chat hooks and 2 to
 * the group hooks, while templates have their own hooks. Each public sender fills a fresh
 * SendMsgBody and hands it to sendRequest with an anonymous Callback. sendRequest may rewrite the
 * body's receiver in place, then builds and enqueues the request. Every response first passes
 * through SendReqCallBack, then reaches the sender's callback. One piece of state is shared across
 * all sends: the mNeedNewClient flag, which a timeout sets and the next sendRequest clears.
 */
package com.chinamobile.newmessage.sdklayer;

import android.text.TextUtils;

import com.chinamobile.newmessage.receivemsg.ReceiveMsgCbManager;
import com.chinamobile.newmessage.receivemsg.SendMsgUuidManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.oauth.OAuth2Helper;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends chat messages as form POSTs to the async message storage endpoint. Each sender fills a
 * SendMsgBody, and the shared response flow treats 200 or 202 as sent, a first 401 as a trigger to
 * refresh the token and resend, and anything else as a failure reported to ReceiveMsgCbManager.
 */
public class SendMsgManager {
    private final String TAG = "mqttsdk-SendMsgManager";
    /**
     * Every sender posts here; the only per-message differences are the form fields and the bearer
     * token read at build time.
     */
    private final String URL = NewMsgConst.BASE_URL + "/v1/origin/message/storage/async/messages";
    /**
     * Created lazily by getInstance and then shared, so mNeedNewClient is shared by all senders
     * too.
     */
    private static SendMsgManager mInstance;
    /**
     * Set by SendReqCallBack after a socket timeout. The next sendRequest passes it to
     * HttpClinentManager.getClient and then resets it, so only one request after a timeout asks
     * for a new client.
     */
    private boolean mNeedNewClient = false;

    /**
     * Creates the single instance on first use. The second null check inside the class lock stops
     * two threads that both saw null from each building their own instance.
     */
    public static SendMsgManager getInstance() {
        if (null == mInstance) {
            synchronized (SendMsgManager.class) {
                if (null == mInstance) {
                    mInstance = new SendMsgManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * Serialises an arbitrary object with pretty printing for the json form field. A null argument
     * yields an empty string. For example, a map holding only body=xml becomes a multi-line JSON
     * object with a single "body" key.
     */
    public static String jsonFormatter(Object json) {
        String jsonStr = "";

        if (json == null) {
            jsonStr = "";
        } else {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            jsonStr = gson.toJson(json);
        }


        return jsonStr;
    }

    /**
     * Gson fills these two fields by matching names in the success body. Keys that are absent stay
     * null and are passed on as null.
     */
    private static class SendRsp {
        public String id;
        public String timestamp;
    }

    /** The success body, or null when it is empty or not the expected JSON. */
    private SendRsp parseSendRsp(String rspBody) {
        // Gson signals malformed JSON with an unchecked exception, so catching RuntimeException
        // covers that case. The exception is logged under TAG and null is returned, which callers
        // treat like an unusable body.
        try {
            return new Gson().fromJson(rspBody, SendRsp.class);
        } catch (RuntimeException e) {
            LogF.e(TAG, "parse send rsp failed:" + e);
            return null;
        }
    }

    /**
     * One-to-one text send. font_size is passed through as a string and is omitted from the form
     * when empty.
     */
    public void sendOneToOneTextMsg(String text, String textSize, String receiver, final String uuid) {
        final SendMsgBody sendBody = new SendMsgBody();
        sendBody.message_type = 1;
        sendBody.content_type = "text";
        sendBody.receiver = receiver;

        sendBody.uuid = uuid;
        sendBody.text = text;
        sendBody.font_size = textSize;

        sendRequest(sendBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ReceiveMsgCbManager.getInstance().onSingleChatSendFailed(uuid, "发送请求onFailure:" + e, 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is read here before branching; both the
                // success parse and the failure messages use this same string.
                int rspCode = response.code();
                String rspBody = response.body().string();
                // This sender parses inline instead of calling parseSendRsp. A 200 whose body
                // cannot be parsed is reported below as a send failure carrying code 200.
                if (rspCode == 202 || rspCode == 200) {
                    Gson gson = new Gson();
                    // If the body is not the expected JSON, or is empty, fromJson may throw or
                    // return null. Every sender catches that.
                    SendRsp sendrsp = null;
                    try {
                        sendrsp = gson.fromJson(rspBody, SendRsp.class);
                    } catch (RuntimeException e) {
                        LogF.e(TAG, "sendOneToOneTextMsg parse failed:" + e);
                    }
                    if (sendrsp == null) {
                        ReceiveMsgCbManager.getInstance().onSingleChatSendFailed(uuid, "发送请求失败:" + rspBody, rspCode);
                        return;
                    }
                    LogF.d(TAG, "sendOneToOneTextMsg success");
                    // The server's id and timestamp go to the success update. Message type 1
                    // selects the single-chat handling, and extra is null here.
                    sendOkUpdate(1, uuid, sendrsp.id, sendrsp.timestamp, null);//更新所有信息
                } else if (rspCode == 401 && !sendBody.tokenRefreshed) {
                    LogF.e(TAG, "send failed,code = 401，refresh token now");
                    // Passing "this" makes the retry land in this same handler. Success and failure
                    // are handled the same way after the token refresh; another 401 is a failure.
                    OAuth2Helper.getAccessToken(new GetTokenListener(sendBody, this, 1, uuid));
                } else {
                    // The log line includes receiver and text, which come from this method's
                    // parameters and not from the possibly rewritten body.
                    LogF.e(TAG, "sendOneToOneTextMsg failed:" + rspBody + ",receiver = " + receiver + ",text = " + text + ",rsp code = " + rspCode);

                    ReceiveMsgCbManager.getInstance().onSingleChatSendFailed(uuid, "发送请求失败:" + rspBody, rspCode);
                }
            }
        });
    }

    /**
     * fileType picks content_type: 1 image, 2 video, 3 audio, 5 audio_text, 4 file. Any other
     * value leaves content_type unset, so sendRequest omits it. The receiver, uuid, mime type,
     * hash, filename, url and size are set for every fileType.
     */
    public void sendOneToOneFileMsg(int fileType,
                                    String fileurl, String thumburl, int thumbWith, int thumbHeight,//缩略图url
                                    String filename, String mimetype,//文件格式
                                    String md5, String receiver, String uuid,
                                    String duration, long filesize, String audioText, final String extra, final UploadRunnableListener listener) {
        final SendMsgBody sendBody = new SendMsgBody();
        sendBody.message_type = 1;
        if (fileType == 1) {
            sendBody.content_type = "image";
            sendBody.thumbnail_url = thumburl;
            // A zero dimension leaves the field null so sendRequest skips it. A width of 320, for
            // example, is sent as the string "320".
            if (thumbWith != 0) {
                sendBody.thumbnail_width = "" + thumbWith;
            }
            if (thumbHeight != 0) {
                sendBody.thumbnail_height = "" + thumbHeight;
            }
        } else if (fileType == 2) {
            sendBody.content_type = "video";
            sendBody.thumbnail_url = thumburl;
            // Videos carry both thumbnail fields and duration; audio kinds carry duration only,
            // and audio_text adds the text.
            sendBody.duration = duration;
            if (thumbWith != 0) {
                sendBody.thumbnail_width = "" + thumbWith;
            }
            if (thumbHeight != 0) {
                sendBody.thumbnail_height = "" + thumbHeight;
            }
        } else if (fileType == 3) {
            sendBody.content_type = "audio";
            sendBody.duration = duration;
        } else if (fileType == 5) {
            sendBody.content_type = "audio_text";
            sendBody.duration = duration;
            sendBody.text = audioText;
        } else if (fileType == 4) {
            sendBody.content_type = "file";
        }

        sendBody.receiver = receiver;
        sendBody.uuid = uuid;

        sendBody.mime_type = mimetype;
        sendBody.hash = md5;
        sendBody.filename = filename;

        sendBody.url = fileurl;

        // size is always added to the form by sendRequest, unlike the optional string fields.
        sendBody.size = filesize;

        sendRequest(sendBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.d(TAG, "sendOneToOneFileMsg,onFailure," + uuid);
                ReceiveMsgCbManager.getInstance().onSingleChatSendFailed(uuid, "文件发送请求onFailure:" + e, 0);
                if (listener != null) {
                    // -3 marks a transport failure, which is kept apart from the HTTP status codes
                    // passed on the else branch below.
                    listener.OnSendFileFailed(-3);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int rspCode = response.code();
                String rspBody = response.body().string();
                LogF.d(TAG, "sendOneToOneFileMsg,onResponse," + uuid + ",code=" + rspCode);
                // The body is parsed only on 200 or 202. A 200 with an unparseable body gives
                // null; since that code is not 401, it falls to the final branch and is reported
                // as a failure with code 200.
                SendRsp sendrsp = rspCode == 202 || rspCode == 200 ? parseSendRsp(rspBody) : null;
                if (sendrsp != null) {
                    LogF.d(TAG, "sendOneToOneFileMsg success");
                    // This is the only sender that forwards extra to the success update; every
                    // other sender passes null.
                    sendOkUpdate(1, uuid, sendrsp.id, sendrsp.timestamp, extra);
                    if (listener != null) {
                        listener.OnSendFileSuccess();
                    }
                } else if (rspCode == 401 && !sendBody.tokenRefreshed) {
                    LogF.e(TAG, "send failed,code = 401，refresh token now");
                    // The retry reuses this same callback, so the listener is still notified after
                    // the resend. A token refresh failure, however, reaches only
                    // ReceiveMsgCbManager through GetTokenListener.onFail, not the listener.
                    OAuth2Helper.getAccessToken(new GetTokenListener(sendBody, this, 1, uuid));
                } else {
                    LogF.i(TAG, "sendOneToOneFileMsg failed:" + rspBody + ",receiver = " + receiver + ",fileurl = " + fileurl + ",rsp code = " + rspCode);
                    ReceiveMsgCbManager.getInstance().onSingleChatSendFailed(uuid, "文件发送请求失败:" + rspBody, rspCode);
                    if (listener != null) {
                        listener.OnSendFileFailed(rspCode);
                    }
                }
            }
        });
    }

    /**
     * One-to-one location send. Latitude and longitude are forwarded as the caller's strings
     * without any parsing.
     */
    public void sendOneToOneLocationMsg(String latitude, String longitude, String address, String label,
                                        String receiver, String uuid) {
        final SendMsgBody sendBody = new SendMsgBody();
        sendBody.message_type = 1;
        sendBody.receiver = receiver;
        sendBody.content_type = "location";

        sendBody.uuid = uuid;

        // scale is always sent as "1" for location messages.
        sendBody.scale = "1";
        sendBody.latitude = latitude;
        sendBody.longitude = longitude;
        sendBody.address = address;
        sendBody.label = label;

        sendRequest(sendBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ReceiveMsgCbManager.getInstance().onSingleChatSendFailed(uuid, "位置发送请求onFailure:" + e, 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int rspCode = response.code();
                String rspBody = response.body().string();
                // Same outcome rule as the file senders: only a parsed 200 or 202 counts as
                // success.
                SendRsp sendrsp = rspCode == 202 || rspCode == 200 ? parseSendRsp(rspBody) : null;
                if (sendrsp != null) {
                    LogF.d(TAG, "sendOneToOneLocationMsg success");
                    sendOkUpdate(1, uuid, sendrsp.id, sendrsp.timestamp, null);//更新所有信息
                } else if (rspCode == 401 && !sendBody.tokenRefreshed) {
                    LogF.e(TAG, "send failed,code = 401，refresh token now");
                    // messageType 1 makes a token refresh failure go to the single-chat failure
                    // hook.
                    OAuth2Helper.getAccessToken(new GetTokenListener(sendBody, this, 1, uuid));
                } else {
                    LogF.i(TAG, "sendOneToOneLocationMsg failed:" + rspBody + ",receiver = " + receiver + ",address = " + address + ",rsp code = " + rspCode);
                    ReceiveMsgCbManager.getInstance().onSingleChatSendFailed(uuid, "位置发送请求失败:" + rspBody, rspCode);
                }
            }
        });
    }

    /**
     * Group text send. It matches the one-to-one text send except for message_type 2, which also
     * makes sendRequest apply the group receiver rewrite.
     */
    public void sendGroupChatTextMsg(String text, String textSize, String receiver, final String uuid) {
        final SendMsgBody sendBody = new SendMsgBody();
        sendBody.message_type = 2;
        sendBody.content_type = "text";
        sendBody.receiver = receiver;
        sendBody.uuid = uuid;
        sendBody.text = text;
        sendBody.font_size = textSize;

        sendRequest(sendBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures report code 0, which keeps them apart from the HTTP codes
                // reported below.
                ReceiveMsgCbManager.getInstance().onGroupChatSendFailed(uuid, "发送请求onFailure:" + e,0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int rspCode = response.code();
                String rspBody = response.body().string();
                SendRsp sendrsp = rspCode == 202 || rspCode == 200 ? parseSendRsp(rspBody) : null;
                if (sendrsp != null) {
                    LogF.d(TAG, "sendGroupChatTextMsg success");
                    sendOkUpdate(2, uuid, sendrsp.id, sendrsp.timestamp, null);//更新所有信息
                } else if (rspCode == 401 && !sendBody.tokenRefreshed) {
                    LogF.e(TAG, "send failed,code = 401，refresh token now");
                    // Passing 2 makes GetTokenListener report a token refresh failure to the group
                    // failure hook.
                    OAuth2Helper.getAccessToken(new GetTokenListener(sendBody, this, 2, uuid));
                } else {
                    LogF.e(TAG, "sendGroupChatTextMsg failed:" + rspBody + ",receiver = " + receiver + ",text = " + text + ",rsp code = " + rspCode);
                    ReceiveMsgCbManager.getInstance().onGroupChatSendFailed(uuid, "发送请求失败:" + rspBody,rspCode);
                }
            }
        });
    }

    /**
     * Group location send, with the same fields as the one-to-one version plus the group receiver
     * rewrite in sendRequest.
     */
    public void sendGroupChatLocationMsg(String latitude, String longitude, String address, String label,
                                         String receiver, String uuid) {
        final SendMsgBody sendBody = new SendMsgBody();
        sendBody.message_type = 2;
        sendBody.receiver = receiver;
        sendBody.content_type = "location";

        sendBody.uuid = uuid;

        sendBody.scale = "1";
        sendBody.latitude = latitude;
        sendBody.longitude = longitude;
        sendBody.address = address;
        sendBody.label = label;

        sendRequest(sendBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ReceiveMsgCbManager.getInstance().onGroupChatSendFailed(uuid, "位置发送请求onFailure:" + e, 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int rspCode = response.code();
                String rspBody = response.body().string();
                SendRsp sendrsp = rspCode == 202 || rspCode == 200 ? parseSendRsp(rspBody) : null;
                if (sendrsp != null) {
                    LogF.d(TAG, "sendGroupChatLocationMsg success");
                    sendOkUpdate(2, uuid, sendrsp.id, sendrsp.timestamp, null);//更新所有信息
                } else if (rspCode == 401 && !sendBody.tokenRefreshed) {
                    LogF.e(TAG, "send failed,code = 401，refresh token now");
                    OAuth2Helper.getAccessToken(new GetTokenListener(sendBody, this, 2, uuid));
                } else {
                    LogF.i(TAG, "sendGroupChatLocationMsg failed:" + rspBody + ",receiver = " + receiver + ",address = " + address + ",rsp code = " + rspCode);
                    ReceiveMsgCbManager.getInstance().onGroupChatSendFailed(uuid, "位置发送请求失败:" + rspBody, rspCode);
                }
            }
        });
    }

    /**
     * Group file send. It uses the same fileType mapping as the one-to-one file send, but it has
     * no extra parameter, so its success update passes null.
     */
    public void sendGroupChatFileMsg(int fileType,
                                     String fileurl, String thumburl, int thumbWith, int thumbHeight,//缩略图url
                                     String filename, String mimetype,//文件格式
                                     String md5, String receiver, final String uuid,
                                     String duration, long filesize, String audioText, final UploadRunnableListener listener) {
        final SendMsgBody sendBody = new SendMsgBody();
        sendBody.message_type = 2;
        if (fileType == 1) {
            sendBody.content_type = "image";
            sendBody.thumbnail_url = thumburl;
            if (thumbWith != 0) {
                sendBody.thumbnail_width = "" + thumbWith;
            }
            if (thumbHeight != 0) {
                sendBody.thumbnail_height = "" + thumbHeight;
            }
        } else if (fileType == 2) {
            sendBody.content_type = "video";
            sendBody.thumbnail_url = thumburl;
            sendBody.duration = duration;
            if (thumbWith != 0) {
                sendBody.thumbnail_width = "" + thumbWith;
            }
            if (thumbHeight != 0) {
                sendBody.thumbnail_height = "" + thumbHeight;
            }
        } else if (fileType == 3) {
            sendBody.content_type = "audio";
            sendBody.duration = duration;
        } else if (fileType == 5) {
            sendBody.content_type = "audio_text";
            sendBody.duration = duration;
            sendBody.text = audioText;
        } else if (fileType == 4) {
            sendBody.content_type = "file";
        }

        sendBody.size = filesize;

        sendBody.receiver = receiver;
        sendBody.uuid = uuid;

        sendBody.mime_type = mimetype;
        sendBody.hash = md5;
        sendBody.filename = filename;

        sendBody.url = fileurl;

        sendRequest(sendBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.d(TAG, "sendGroupChatFileMsg,onFailure," + uuid);
                ReceiveMsgCbManager.getInstance().onGroupChatSendFailed(uuid, "文件发送请求onFailure:" + e, 0);
                if (listener != null) {
                    listener.OnSendFileFailed(-3);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int rspCode = response.code();
                String rspBody = response.body().string();
                LogF.d(TAG, "sendGroupChatFileMsg,onResponse," + uuid + ",code=" + rspCode);
                SendRsp sendrsp = rspCode == 202 || rspCode == 200 ? parseSendRsp(rspBody) : null;
                if (sendrsp != null) {
                    LogF.d(TAG, "sendGroupChatFileMsg success");
                    // Message type 2 selects the group handling in sendReqSuccessUpdate.
                    sendOkUpdate(2, uuid, sendrsp.id, sendrsp.timestamp, null);//更新所有信息
                    if (listener != null) {
                        listener.OnSendFileSuccess();
                    }
                } else if (rspCode == 401 && !sendBody.tokenRefreshed) {
                    LogF.e(TAG, "send failed,code = 401，refresh token now");
                    OAuth2Helper.getAccessToken(new GetTokenListener(sendBody, this, 2, uuid));
                } else {
                    LogF.i(TAG, "sendGroupChatFileMsg failed:" + rspBody + ",receiver = " + receiver + ",fileurl = " + fileurl + ",rsp code = " + rspCode);
                    ReceiveMsgCbManager.getInstance().onGroupChatSendFailed(uuid, "文件发送请求失败:" + rspBody, rspCode);
                    if (listener != null) {
                        listener.OnSendFileFailed(rspCode);
                    }
                }
            }
        });
    }
    /* 通用模版xml */
    public void sendOneToOneXmlTemplate(final String receiver, final String uuid, final String xml,
                                        final String subType, final String extra) {
        // The XML is wrapped in a map under the key "body", which sendRequest serialises into the
        // json form field; sub_type is sent under the form name "subtype".
        final SendMsgBody sendBody = new SendMsgBody();
        sendBody.message_type = 1;
        sendBody.receiver = receiver;
        sendBody.uuid = uuid;
        sendBody.content_type = "template";
        sendBody.json = new HashMap<>();
        sendBody.json.put("body",xml);
        sendBody.sub_type = subType;
        sendRequest(sendBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Template failures go to a template-specific hook that also receives the chat
                // kind, the subType and the caller's extra.
                ReceiveMsgCbManager.getInstance().onSendXmlTemplateFaled(1, uuid,
                        "sendOneToOneXmlTemplate通用模板xml发送失败:onFailure:" + e, 0,subType,extra);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int rspCode = response.code();
                String rspBody = response.body().string();
                SendRsp sendrsp = rspCode == 202 || rspCode == 200 ? parseSendRsp(rspBody) : null;
                if (sendrsp != null) {
                    LogF.d(TAG, "sendOneToOneXmlTemplate success");
                    // Success reports only the server id with the original uuid, subType and
                    // extra; the timestamp is not used and sendOkUpdate is not called.
                    ReceiveMsgCbManager.getInstance().onSendXmlTemplateSuccess(1,
                            sendrsp.id, uuid,subType ,extra);
                } else if (rspCode == 401 && !sendBody.tokenRefreshed) {
                    LogF.e(TAG, "sendOneToOneXmlTemplate failed,code = 401，refresh token now");
                    // If the token refresh itself fails, GetTokenListener.onFail reports through
                    // the single-chat failure hook, not the template failure hook.
                    OAuth2Helper.getAccessToken(new GetTokenListener(sendBody, this, 1, uuid));
                } else {
                    LogF.i(TAG, "sendOneToOneXmlTemplate failed:" + rspBody + ",receiver = ");
                    ReceiveMsgCbManager.getInstance().onSendXmlTemplateFaled(1, uuid,
                            "sendOneToOneXmlTemplate通用模板xml发送失败:" + rspBody, rspCode,subType,extra);
                }
            }
        });
    }

    public void sendGroupXmlTemplate(final String receiver, final String uuid, final String xml,
                                     final String subType, final String extra) {
        // Group counterpart of the one-to-one template send; only message_type and the reported
        // chat kind differ.
        final SendMsgBody sendBody = new SendMsgBody();
        sendBody.message_type = 2;
        sendBody.receiver = receiver;
        sendBody.uuid = uuid;
        sendBody.content_type = "template";
        sendBody.json = new HashMap<>();
        sendBody.json.put("body",xml);
        sendBody.sub_type = subType;
        sendRequest(sendBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ReceiveMsgCbManager.getInstance().onSendXmlTemplateFaled(2, uuid,
                        "sendGroupXmlTemplate通用模板xml发送失败:onFailure:" + e, 0,subType,extra);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int rspCode = response.code();
                String rspBody = response.body().string();
                SendRsp sendrsp = rspCode == 202 || rspCode == 200 ? parseSendRsp(rspBody) : null;
                if (sendrsp != null) {
                    LogF.d(TAG, "sendGroupXmlTemplate success");
                    ReceiveMsgCbManager.getInstance().onSendXmlTemplateSuccess(2,
                            sendrsp.id, uuid,subType ,extra);
                } else if (rspCode == 401 && !sendBody.tokenRefreshed) {
                    LogF.e(TAG, "sendGroupXmlTemplate failed,code = 401，refresh token now");
                    // With messageType 2, a refresh failure is reported through the group failure
                    // hook.
                    OAuth2Helper.getAccessToken(new GetTokenListener(sendBody, this, 2, uuid));
                } else {
                    LogF.i(TAG, "sendGroupXmlTemplate failed:" + rspBody + ",receiver = ");
                    ReceiveMsgCbManager.getInstance().onSendXmlTemplateFaled(2, uuid,
                            "sendGroupXmlTemplate通用模板xml发送失败:" + rspBody, rspCode,subType,extra);
                }
            }
        });
    }

    /**
     * The caller supplies the whole json map. A null map is replaced by an empty one, which
     * jsonFormatter renders as an empty JSON object, so the json field is always sent.
     */
    public void sendGroupTemplate(String receiver, final String uuid,HashMap map,final String subType) {
        final SendMsgBody sendBody = new SendMsgBody();
        sendBody.message_type = 2;
        sendBody.receiver = receiver;
        sendBody.uuid = uuid;
        sendBody.content_type = "template";
        sendBody.json = map==null? new HashMap<>() : map;
        sendBody.sub_type = subType;
        sendRequest(sendBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ReceiveMsgCbManager.getInstance().onGroupChatSendFailed(uuid, "发送请求onFailure:" + e,0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int rspCode = response.code();
                String rspBody = response.body().string();
                // A non-empty success body is logged in full before parsing.
                if (rspCode == 202 || rspCode == 200) {
                    LogF.d(TAG, "sendGroupXmlTemplate success,body:"+rspBody);
                    try {
                        Gson gson = new Gson();
                        SendRsp sendrsp = gson.fromJson(rspBody, SendRsp.class);
                        // Uses the server id and timestamp with message type 2, as the other group
                        // senders do.
                        sendOkUpdate(2,
                                uuid,sendrsp.id,sendrsp.timestamp, null);
                    }catch (Exception e) {
                        LogF.i(TAG, "Exception:"+e.getMessage());
                    }
                } else if (rspCode == 401 && !sendBody.tokenRefreshed) {
                    LogF.e(TAG, "sendGroupXmlTemplate failed,code = 401，refresh token now");
                    OAuth2Helper.getAccessToken(new GetTokenListener(sendBody, this, 2, uuid));
                } else {
                    LogF.i(TAG, "sendGroupXmlTemplate failed:" + rspBody + ",receiver = ");
                    // Non-success codes other than a first 401 go to the group failure hook, not
                    // the template failure hook.
                    ReceiveMsgCbManager.getInstance().onGroupChatSendFailed(uuid, "发送请求失败:" + rspBody,rspCode);
                }
            }
        });
    }

    /*===============================发送=================================*/
    private void sendRequest(SendMsgBody body, Callback cb) {//发送请求
        // Required fields (message_type, size) are always added; the remaining string fields are
        // added only when non-empty, so a sender controls the form by which fields it sets.
        FormBody.Builder formBuilder = new FormBody.Builder();

        // receiver为@pc时，使用登录用户名替换
        if (body.receiver.equals("@pc")) {
            // receiver must be non-null at this point because equals is called on it directly. The
            // replacement is written back into the body, so a resend sends the same value.
            body.receiver = MainProxy.instance.getServiceInterface().getLoginUserName();
        }

        //群聊时，receiver匹配sip:1252000199后的数字，则只保留该数字
        if (body.message_type == 2) {
            // find() searches anywhere in the receiver. For example, "sip:12520001991234@host"
            // becomes "1234"; receivers that do not match are left unchanged.
            String pattern = "sip:1252000199(\\d+)@";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(body.receiver);
            if (m.find() ) {
                body.receiver = m.group(1);
            }
        }

        // message_type is sent as its decimal string: "1" for one-to-one and "2" for group.
        String message_type = body.message_type + "";
        String uuid = body.uuid;

        formBuilder.add("message_type", message_type);
        // size is sent on every request, including for text, location and template messages that
        // never set it.
        formBuilder.add("size", body.size + "");

        if (!TextUtils.isEmpty(body.content_type)) {
            formBuilder.add("content_type", body.content_type);
        }

        if (!TextUtils.isEmpty(body.receiver)) {
            formBuilder.add("receiver", body.receiver);
        }

        if (!TextUtils.isEmpty(body.font_size)) {
            formBuilder.add("font_size", body.font_size);
        }

        if (!TextUtils.isEmpty(uuid)) {
            formBuilder.add("uuid", uuid);
            // The uuid is recorded each time a request is built, so a token-refresh resend records
            // it a second time.
            SendMsgUuidManager.getInstance().saveSendMsgUuId(uuid);
        }

        if (!TextUtils.isEmpty(body.url)) {
            formBuilder.add("url", body.url);
        }

        if (!TextUtils.isEmpty(body.thumbnail_url)) {
            formBuilder.add("thumbnail_url", body.thumbnail_url);
        }

        if (!TextUtils.isEmpty(body.thumbnail_height)) {
            formBuilder.add("thumbnail_height", body.thumbnail_height);
        }

        if (!TextUtils.isEmpty(body.thumbnail_width)) {
            formBuilder.add("thumbnail_width", body.thumbnail_width);
        }

        if (!TextUtils.isEmpty(body.filename)) {
            formBuilder.add("filename", body.filename);
        }

        if (!TextUtils.isEmpty(body.hash)) {
            formBuilder.add("hash", body.hash);
        }

        if (!TextUtils.isEmpty(body.text)) {
            formBuilder.add("text", body.text);
        }

        if (!TextUtils.isEmpty(body.mime_type)) {
            formBuilder.add("mime_type", body.mime_type);
        }

        if (!TextUtils.isEmpty(body.latitude)) {
            formBuilder.add("latitude", body.latitude);
        }

        if (!TextUtils.isEmpty(body.longitude)) {
            formBuilder.add("longitude", body.longitude);
        }

        if (!TextUtils.isEmpty(body.scale)) {
            formBuilder.add("scale", body.scale);
        }

        if (!TextUtils.isEmpty(body.address)) {
            formBuilder.add("address", body.address);
        }

        if (!TextUtils.isEmpty(body.label)) {
            formBuilder.add("label", body.label);
        }

        //音视频时长
        if (!TextUtils.isEmpty(body.duration)) {
            formBuilder.add("duration", body.duration);
        }

        if (!TextUtils.isEmpty(body.sub_type)) {
            // The form field name is "subtype", without the underscore used by the body field.
            formBuilder.add("subtype", body.sub_type);
        }

        if (body.json != null) {
            // The pretty-printed JSON text is sent as one form value.
            formBuilder.add("json", jsonFormatter(body.json));
        }

        RequestBody requestBody = formBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(URL);
        requestBuilder.post(requestBody);
        // The token is read each time a request is built, so a resend after a refresh reads it
        // again; the header is "Bearer " followed by that value.
        requestBuilder.addHeader("Authorization", "Bearer " + MqttManager.getInstance().getMqttAccessToken());//使用消息用的auth

        Request request = requestBuilder.build();
        // The flag is read and then cleared, so a request after a timeout may get a new client and
        // later requests go back to the normal one.
        OkHttpClient httpClient = HttpClinentManager.getInstance().getClient(mNeedNewClient);
        mNeedNewClient = false;//使用后置为false;
        Call call = httpClient.newCall(request);

        LogF.i(TAG, "start send msg");
        // Wrapping the sender's callback lets timeouts be detected in one place before the sender
        // sees the result.
        call.enqueue(new SendReqCallBack(cb));
    }

    /**
     * Holds everything needed either to resend the same body with the sender's own callback after
     * a token fetch, or to report a refresh failure by chat kind.
     */
    private class GetTokenListener implements OAuth2Helper.GetTokenCallBack {
        private Callback reqCb;
        private SendMsgBody body;
        private int messageType;
        private String uuid;

        public GetTokenListener(SendMsgBody body, Callback reqcb, int messageType, String uuid) {
            this.body = body;
            this.reqCb = reqcb;
            this.messageType = messageType;
            this.uuid = uuid;
        }

        @Override
        public void onSuccess(String accessToken) {
            // The new token is stored through MqttManager before the resend.
            MqttManager.getInstance().setRefreshToken(accessToken);
            // The retry reuses the same body and the caller's original callback. The body is
            // marked, so a second 401 is reported as a failure instead of refreshing again. Any
            // receiver rewrite done on the first pass is already stored in the body, so it is not
            // applied twice.
            body.tokenRefreshed = true;
            SendMsgManager.this.sendRequest(body, reqCb);
        }

        @Override
        public void onFail(int errorCode) {
            LogF.e(TAG, "refresh token falied:" + errorCode);
            // Only message types 1 and 2 are reported; every caller passes one of these. The
            // errorCode from the refresh is passed on as the failure code.
            if (messageType == 1)
                ReceiveMsgCbManager.getInstance().onSingleChatSendFailed(uuid, "token refresh falied:", errorCode);
            else if (messageType == 2) {
                ReceiveMsgCbManager.getInstance().onGroupChatSendFailed(uuid, "token refresh falied:", errorCode);
            }
        }
    }

    /**
     * Sits between OkHttp and each sender's callback, so it sees every outcome of every send,
     * including resends.
     */
    private class SendReqCallBack implements Callback {
        Callback realCallback;

        public SendReqCallBack(Callback cb) {
            realCallback = cb;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            //handle time out
            if (e.toString().contains("java.net.SocketTimeoutException")) {
                // This affects only the next sendRequest, which then asks HttpClinentManager for a
                // new client.
                mNeedNewClient = true;
            }

            if (realCallback != null) {
                realCallback.onFailure(call, e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The response is passed on unread, so the sender's callback is the one that reads and
            // consumes the body.
            if (realCallback != null) {
                realCallback.onResponse(call, response);
            }
        }

    }

    /*===============================发送结果 Call back使用=================================*/
    private void sendOkUpdate(int messageType, String uuid, String messageResponseId, String messageResponseTime, String extra) {
        // messageType 1 or 2 tells ReceiveMsgCbManager which kind of chat succeeded; extra is
        // non-null only for one-to-one file sends.
        ReceiveMsgCbManager.getInstance().sendReqSuccessUpdate(messageType, uuid, messageResponseId, messageResponseTime, extra);
    }
}
