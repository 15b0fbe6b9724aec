/*
 * Builds and dispatches the HTTP mail requests for one account through a single shared instance.
 * Most methods create a fresh control object, add a "func" GET parameter naming the server
 * function plus a "sid" built from the context and account email, fill the body, attach the
 * caller's Observer and send. Results reach callers only through that Observer or a
 * LoginRequestListener, never through return values, except for the attachment download. Many
 * methods first check connectivity and, when offline, show a long toast and send nothing.
 */
package com.chinamobile.email.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;

import core.LibCommon;
import core.helper.Account;
import core.helper.net.VolleyConnectManager;
import core.httpmail.control.AttachmentControl;
import core.httpmail.control.DelMessageControl;
import core.httpmail.control.GetComposeIdControl;
import core.httpmail.control.ListMessagesControl;
import core.httpmail.control.ListMoreMessagesControl;
import core.httpmail.control.ListNewMessageUidsControl;
import core.httpmail.control.MessageAttachInfoControl;
import core.httpmail.control.MessageContentControl;
import core.httpmail.control.MessageStarredStateControl;
import core.httpmail.control.MoveMessageControl;
import core.httpmail.control.RestoreDraftControl;
import core.httpmail.control.SaveMessageControl;
import core.httpmail.control.SearchMessagesControl;
import core.httpmail.control.SendMessageControl;
import core.httpmail.control.UpdateMessagesStatusControl;
import core.httpmail.control.entity.UploadAttachment;
import core.httpmail.request.LoginRequest;
import core.httpmail.request.LoginRequestListener;
import core.httpmail.request.SSLLoginRequest;
import core.mail.Flag;
import core.util.RecordLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Observer;

/**
 * 请求管理类
 */
public class MailRequestManager {
    private final String tag = MailRequestManager.class.getSimpleName();
    /**
     * Lazily created on the first getInstance call and kept for the life of the process; the
     * manager holds no per-request state, so one instance serves every caller.
     */
    private static MailRequestManager instance = null;

    /**
     * Private so that getInstance is the only way to obtain a manager.
     */
    private MailRequestManager() {
    }

    /**
     * Synchronized on the class so that two threads making the first call at once cannot each
     * create and keep a different instance.
     */
    public synchronized static MailRequestManager getInstance() {
        if (null == instance) {
            instance = new MailRequestManager();
        }
        return instance;
    }

    /**
     * No connectivity check is done here, so the request is handed to the control even when
     * offline and any failure comes back through the observer.
     */
    public void getComposeId(Context context, Account account, Observer listener) {
        GetComposeIdControl control = new GetComposeIdControl(context, account);
        control.addGetParam("func", "mbox:getComposeId");
        control.addGetParam("sid", LibCommon.buildHttpSid(context, account.getEmail()));
        control.addObserver(listener);
        control.sendRequest();
    }

    /**
     * Unlike saveMessage, this path has no connectivity check. preAttachList is accepted but not
     * passed to the control; only attachList reaches setBodyParams.
     */
    public void sendMessage(Context context, Account account, String to, String cc, String bcc, String subject,
                            String content, String importance, String conform, ArrayList<UploadAttachment> attachList,
                            ArrayList<String> preAttachList, Observer listener, String messageId,
                            String requestFlg, String composeID) {
        SendMessageControl control = new SendMessageControl(context, account);
        control.addGetParam("func", "mbox:compose");
        control.addGetParam("sid", LibCommon.buildHttpSid(context, account.getEmail()));
        // guid is the current time in milliseconds written as a decimal string, so two sends in
        // the same millisecond carry the same value.
        control.addGetParam("guid", (System.currentTimeMillis()) + "");
        control.setBodyParams(to, cc, bcc, subject, content, importance, conform, attachList, messageId, requestFlg, composeID);
        // Enables the control's post-progress display for this upload, which may carry
        // attachments.
        control.setIsShowPostProgress(true);
        control.addObserver(listener);
        control.sendRequest();
        // The body is rebuilt from the control's params after sendRequest has been called, so the
        // logged text reflects the params as they stand at that point.
        String sndMsgLog = control.buildNode(control.params).toString();
        // Logging errors are caught and printed so that a logging failure never propagates to the
        // caller once the request has already been sent.
        try {
            RecordLogUtil.getInstance().addToLog(sndMsgLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same "mbox:compose" request as sendMessage but through SaveMessageControl, and
     * only when the device reports a connection.
     */
    public void saveMessage(Context context, Account account, String to, String cc, String bcc, String subject,
                            String content, String importance, String conform, ArrayList<UploadAttachment> attachList,
                            ArrayList<String> preAttachList, Observer listener, String messageId,
                            String requestFlg, String composeID) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络连接失败");
        } else {
            SaveMessageControl control = new SaveMessageControl(context, account);
            control.addGetParam("func", "mbox:compose");
            control.addGetParam("sid", LibCommon.buildHttpSid(context, account.getEmail()));
            control.addGetParam("guid", System.currentTimeMillis() + "");
            control.setBodyParams(to, cc, bcc, subject, content, importance, conform, attachList, messageId, requestFlg, composeID);
            control.setIsShowPostProgress(true);
            control.addObserver(listener);
            control.sendRequest();
            String sndMsgLog = control.buildNode(control.params).toString();
            try {
                RecordLogUtil.getInstance().addToLog(sndMsgLog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Uses "mbox:searchMessages" ordered by sortField and sortDirection; the result is delivered
     * to the observer, not returned.
     */
    public void listNewMessageUids(Context context, Account account, String sortField, int sortDirection, Observer listener) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络连接失败");
        } else {
            ListNewMessageUidsControl control = new ListNewMessageUidsControl(context, account);
            control.addGetParam("func", "mbox:searchMessages");
            control.addGetParam("sid", LibCommon.buildHttpSid(context, account.getEmail()));
            control.setBodyParams(sortField, sortDirection);
            control.addObserver(listener);
            // Sent with sendRequest(false), the same variant used by listMessages and
            // listMoreMessages, while the other operations call the no-argument sendRequest.
            control.sendRequest(false);
        }
    }

    /**
     * Fetches info for the given set of uids; the set is passed straight to the control, so
     * duplicates are already removed by the HashSet.
     */
    public void listMessages(Context context, Account account, HashSet<String> uids, Observer listener) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络连接失败");
        } else {
            ListMessagesControl control = new ListMessagesControl(context, account);
            control.addGetParam("func", "mbox:getMessageInfo");
            control.addGetParam("sid", LibCommon.buildHttpSid(context, account.getEmail()));
            control.setBodyParams(uids);
            // Asks the control to handle the response on a worker thread; moveMessages sets the
            // same flag.
            control.setHandleInThread(true);
            control.addObserver(listener);
            control.sendRequest(false);
        }
    }

    /**
     * Shares "mbox:searchMessages" with listNewMessageUids, but the body carries an offset instead
     * of a sort direction, which fits paging past what is already loaded.
     */
    public void listMoreMessages(Context context, Account account, String sortField, long offSet, Observer listener) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络连接失败");
        } else {
            ListMoreMessagesControl control = new ListMoreMessagesControl(context, account);
            control.addGetParam("func", "mbox:searchMessages");
            control.addGetParam("sid", LibCommon.buildHttpSid(context, account.getEmail()));
            control.setBodyParams(sortField, offSet);
            control.addObserver(listener);
            control.sendRequest(false);
        }
    }

    /**
     * The varargs objects are passed unchanged to setBodyParams, so their number, order and types
     * must match what MoveMessageControl expects.
     */
    public void moveMessages(Context context, Account account, Observer listener, Object... objects) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络连接失败");
        } else {
            MoveMessageControl control = new MoveMessageControl(context, account);
            control.addGetParam("func", "mbox:moveMessages");
            control.addGetParam("sid", LibCommon.buildHttpSid(context, account.getEmail()));
            control.setHandleInThread(true);
            control.setBodyParams(objects);
            control.addObserver(listener);
            control.sendRequest();
        }
    }

    /**
     * Adds a fixed "comefrom" value of "103" on top of the usual func and sid parameters; the
     * objects are forwarded as they are.
     */
    public void deleteMessages(Context context, Account account, Observer listener, Object... objects) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络连接失败");
        } else {
            DelMessageControl control = new DelMessageControl(context, account);
            control.addGetParam("func", "mbox:deleteMessages");
            control.addGetParam("sid", LibCommon.buildHttpSid(context, account.getEmail()));
            control.addGetParam("comefrom", "103");
            control.setBodyParams(objects);
            control.addObserver(listener);
            control.sendRequest();
        }
    }

    /**
     * messagesContent selects the body form: when it is null the three-argument setBodyParams is
     * used, otherwise the array is passed as a fourth argument.
     */
    public void updateMessagesStatus(Context context, Account account, String[] messages, Integer[] messagesContent,
                                     Flag flag, int flagValue, Observer listener) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络连接失败");
        } else {
            UpdateMessagesStatusControl control = new UpdateMessagesStatusControl(context, account);
            control.addGetParam("func", "mbox:updateMessagesStatus");
            control.addGetParam("sid", LibCommon.buildHttpSid(context, account.getEmail()));
            if (null == messagesContent) {
                control.setBodyParams(flag, flagValue, messages);
            } else {
                control.setBodyParams(flag, flagValue, messages, messagesContent);
            }
            control.addObserver(listener);
            control.sendRequest();
        }
    }

    /**
     * Calls the same server function as updateMessagesStatus, but through
     * MessageStarredStateControl, with one message ID and an int flag.
     */
    public void updateStarredState(Context context, Account account, Observer listener, Object messageID, int flag) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络连接失败");
        } else {
            MessageStarredStateControl control = new MessageStarredStateControl(context, account);
            control.addGetParam("func", "mbox:updateMessagesStatus");
            control.addGetParam("sid", LibCommon.buildHttpSid(context, account.getEmail()));
            control.setBodyParams(messageID, flag);
            control.addObserver(listener);
            control.sendRequest();
        }
    }

    /**
     * The wrapper forwards each callback to listener without a null check, so a null listener
     * makes the first callback throw NullPointerException; sslLogin checks for null instead.
     */
    public void login(Context context, Account account, LoginRequestListener listener) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络连接失败");
        } else {
            LoginRequestListener loginRequestListener = new LoginRequestListener() {
                @Override
                public void onLoginSpNeedVerifyCode() {
                    listener.onLoginSpNeedVerifyCode();
                }

                @Override
                public void onLoginResponse(HashMap<String, String> response) {
                    listener.onLoginResponse(response);
                }

                @Override
                public void onLoginErrorResponse(VolleyError error) {
                    listener.onLoginErrorResponse(error);
                }
            };
            // Login bypasses the control classes and queues a Volley request directly through
            // VolleyConnectManager, using the same tag string for setTag and addRequest.
            LoginRequest request = new LoginRequest(context, account, loginRequestListener, "0");
            request.setTag("login request");
            VolleyConnectManager.addRequest(request, "login request");
        }
    }

    /**
     * The query string goes to the control's constructor, and the body always starts from a first
     * argument of 0 with offSet as the second.
     */
    public void searchMessages(Context context, Account account, String queryString, long offSet, Observer listener) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络连接失败");
        } else {
            SearchMessagesControl control = new SearchMessagesControl(context, account, queryString);
            control.addGetParam("func", "mbox:searchMessages");
            control.addGetParam("sid", LibCommon.buildHttpSid(context, account.getEmail()));
            control.setBodyParams(0, offSet);
            control.addObserver(listener);
            control.sendRequest();
        }
    }

    /**
     * Reads message content with the caller's objects forwarded to setBodyParams as they are.
     */
    public void readMessage(Context context, Account account, Observer listener, Object... objects) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络连接失败");
        } else {
            MessageContentControl control = new MessageContentControl(context, account);
            control.addGetParam("func", "mbox:readMessage");
            control.addGetParam("sid", LibCommon.buildHttpSid(context, account.getEmail()));
            control.setBodyParams(objects);
            control.addObserver(listener);
            control.sendRequest();
        }
    }

    /**
     * Builds a "mbox:restoreDraft" request from the forwarded objects, following the same pattern
     * as readMessage.
     */
    public void restoreDraft(Context context, Account account, Observer listener, Object... objects) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络连接失败");
        } else {
            RestoreDraftControl control = new RestoreDraftControl(context, account);
            control.addGetParam("func", "mbox:restoreDraft");
            control.addGetParam("sid", LibCommon.buildHttpSid(context, account.getEmail()));
            control.setBodyParams(objects);
            control.addObserver(listener);
            control.sendRequest();
        }
    }

    /**
     * objects is positional and needs at least eight entries, or an ArrayIndexOutOfBoundsException
     * is thrown: mid, offset, size, name, type, isRange, encoding and save type. Entries 0, 1, 3,
     * 4, 6 and 7 are cast to String, so any other type throws ClassCastException. Entries 2 and 5
     * are turned into strings by concatenation, so for example a long size of 2048 becomes "2048"
     * and a Boolean true becomes "true". No connectivity check is made.
     */
    public Request downloadAttachment(Context context, Account account, Observer listener, Object... objects) {
        AttachmentControl control = new AttachmentControl(context, account);
        control.addGetParam("func", "attach:download");
        control.addGetParam("sid", LibCommon.buildHttpSid(context, account.getEmail()));
        // The parameters are read before the request is sent because they travel as GET
        // parameters, not in a body.
        String strMid = (String) objects[0];
        String strOffset = (String) objects[1];
        String strSize = objects[2] + "";
        String strName = (String) objects[3];
        String strType = (String) objects[4];
        String isRange = objects[5] + "";
        String strEncoding = (String) objects[6];
        String strSaveType = (String) objects[7];
        control.addGetParam("mid", strMid);
        control.addGetParam("offset", strOffset);
        control.addGetParam("size", strSize);
        control.addGetParam("name", strName);
        control.addGetParam("type", strType);
        control.addGetParam("isRange", isRange);
        control.addGetParam("encoding", strEncoding);
        control.addGetParam("savetype", strSaveType);
        control.addObserver(listener);
        control.sendRequest();
        // Returns the request the control just sent, so the caller keeps a handle to the in-flight
        // Volley request.
        return control.getCurrentRequest();
    }

    /**
     * Refreshes attachment info for a set of message ids; like downloadAttachment it sends without
     * checking connectivity first.
     */
    public void refreshAttachInfo(Context context, Account account, HashSet<String> strmids, Observer listener) {
        MessageAttachInfoControl control = new MessageAttachInfoControl(context, account);
        control.addGetParam("func", "attach:refresh");
        control.addGetParam("sid", LibCommon.buildHttpSid(context, account.getEmail()));
        control.setBodyParams(strmids);
        control.addObserver(listener);
        control.sendRequest();
    }

    /**
     * Sends the username and password through SSLLoginRequest; every callback checks listener for
     * null, so passing null is allowed and simply drops the result.
     */
    public void sslLogin(Context context, Account account, String strUsername, String strPwd, LoginRequestListener listener) {
        SSLLoginRequest request = new SSLLoginRequest(context, account, strUsername, strPwd, new LoginRequestListener() {
            @Override
            public void onLoginResponse(HashMap<String, String> response) {
                if (null != listener) {
                    listener.onLoginResponse(response);
                }
            }

            @Override
            public void onLoginErrorResponse(VolleyError error) {
                if (null != listener) {
                    listener.onLoginErrorResponse(error);
                }
            }

            @Override
            public void onLoginSpNeedVerifyCode() {
                if (null != listener) {
                    listener.onLoginSpNeedVerifyCode();
                }
            }
        });
        // Queued under its own tag so it stays apart from requests tagged by the plain login
        // method.
        request.setTag("ssllogin request");
        VolleyConnectManager.addRequest(request, "ssllogin request");
    }

}
