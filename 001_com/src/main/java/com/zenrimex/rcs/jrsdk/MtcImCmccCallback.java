/*
 * Receives group-chat events from the native MtcImGrpCb layer, reads their details through the
 * MtcImCmcc and MtcImGrpHttp getters keyed by the handle each callback supplies, packs them into a
 * JRNotify and passes it to MtcEngine.dealNotify. The handles are a session id, a refer id, a
 * group-info id, a message id or a group HTTP id. MtcStorage holds a table of session items keyed
 * by group identity that these handlers share. Entries are added when an invitation or accepted
 * session is recorded, and removed on reject, release, cancel, successful leave, successful
 * dissolve and some accept outcomes. Callers obtain the instance with getInstance and must call
 * init once so the native layer routes events here.
 */
package com.zenrimex.rcs.jrsdk;

import android.content.Context;

import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcImCmcc;
import com.zenrimex.cmcc.app.lemon.MtcImGrpHttp;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.lemon.callback.MtcImGrpCb;

import java.util.ArrayList;

/**
 * A single shared instance implements every group callback; each handler builds at most one
 * notify, and a few paths dispatch none (auto-accepted invitations, one release status code, a
 * sent subject-change message).
 */
public class MtcImCmccCallback implements MtcImGrpCb.Callback {

    private static final String TAG = MtcImCallback.class.getSimpleName();

    /**
     * Created lazily by getInstance and then reused for every later call.
     */
    private static MtcImCmccCallback sInstance;
    /**
     * Context handed over in init; it is assigned after the callback has already been registered.
     */
    Context mContext;

    /**
     * Returns the same object on every call after the first one creates it.
     */
    public static MtcImCmccCallback getInstance() {
        if (sInstance == null) {
            sInstance = new MtcImCmccCallback();
        }
        return sInstance;
    }

    /**
     * Registers this instance as the MtcImGrpCb callback; until this runs, the group events in
     * this class are not routed to it.
     */
    public void init(Context context) {
        MtcImGrpCb.setCallback(this);
        mContext = context;
    }

    /**
     * Handles an incoming group invitation by building a notify of group kind 1 from the session's
     * subject, chat id, identity, version and inviting participant. What happens next depends on
     * the invite type. Type 1 is accepted at once with the local user name and nothing is
     * dispatched. Type 0 is first recorded as an active session in MtcStorage. Every other type is
     * dispatched without a stored session. For example, invite type 2 yields isCreate true, no
     * storage entry and one dispatched notify.
     */
    @Override
    public void mtcImCbCmccGrpRecvIvt(int dwSessId) {
        JRLog.printf("mtcImCbCmccGrpRecvIvt sessId" + dwSessId);
        JRNotify notify = JRNotify.createWithGroup(1);
        int ivtType = MtcImCmcc.Mtc_ImCmccGrpGetIvtType(dwSessId);
        // isCreate is true only for invite types 0 and 2; type 1 never reaches dispatch, so in
        // practice only the remaining types report false.
        notify.group.recvInvite.isCreate = (ivtType == 2 || ivtType == 0);
        // The subject comes from the native layer in an encoded form and is passed through
        // MtcUtils.decode before it is exposed; the peer name below gets the same treatment.
        notify.group.recvInvite.groupSubject = MtcUtils.decode(MtcImCmcc.Mtc_ImCmccGrpGetSubject(dwSessId));
        notify.group.recvInvite.groupChatId = MtcImCmcc.Mtc_ImCmccGrpGetGrpChatId(dwSessId);
        notify.group.recvInvite.sessidentity = MtcImCmcc.Mtc_ImCmccGrpGetGrpIdent(dwSessId);
        notify.group.recvInvite.groupVersion = MtcImCmcc.Mtc_ImCmccGrpGetVersionId(dwSessId);
        MtcString inviteName = new MtcString();
        MtcString inviteUri = new MtcString();
        // inviteName and inviteUri are out-parameters that the native call fills; peerNumber keeps
        // only the user part of the inviter's URI.
        MtcImCmcc.Mtc_ImCmccGrpGetPartp(dwSessId, inviteName, inviteUri);
        notify.group.recvInvite.peerNumber = MtcUri.Mtc_UriGetUserPart(inviteUri.getValue());
        notify.group.recvInvite.peerName = MtcUtils.decode(inviteName.getValue());
        // The enterprise indicator selects groupType 2; all other groups are reported as type 1.
        if (MtcImCmcc.Mtc_ImCmccGrpGetEnterPriseGrpInd(dwSessId)) {
            notify.group.recvInvite.groupType = 2;
        } else {
            notify.group.recvInvite.groupType = 1;
        }

        JRLog.printf("mtcImCbCmccGrpRecvIvt ivttype " + ivtType);
        if (ivtType == 1) {
            MtcImCmcc.Mtc_ImCmccGrpAccept(dwSessId, MtcCliDb.Mtc_CliDbGetUserName());
        } else {
            if (ivtType == 0) {
                // The session is keyed by its group identity so that later callbacks that only
                // know the identity, such as reject or release, can find and remove it.
                MtcStorage.MtcSessionItem session = new MtcStorage.MtcSessionItem();
                session.sessId = dwSessId;
                session.sessIdentity = notify.group.recvInvite.sessidentity;
                session.state = MtcStorage.STATE_ACTIVE;
                MtcStorage.getInstance().addSession(session);
            }
            MtcEngine.getInstance().dealNotify(notify);
        }
    }

    /**
     * Reports that a group session was accepted by building a group notify of kind 2 and
     * classifying it as REJOIN, ACCEPT or CREATE. A cookie of exactly 10000 forces REJOIN.
     * Otherwise any invite type other than 0 or 2 is also REJOIN. For types 0 and 2 the cookie is
     * copied, and a value above 5500 gives ACCEPT while any other value gives CREATE. Both of
     * those outcomes silence the native session and drop its stored entry. REJOIN sessions are
     * instead kept active in storage.
     */
    @Override
    public void mtcImCbCmccGrpAcpted(int dwSessId) {

        JRLog.printf("mtcImCbCmccGrpAcpted");
        JRNotify notify = JRNotify.createWithGroup(2);
        notify.group.accept.sessId = dwSessId;
        notify.group.accept.groupChatId = MtcImCmcc.Mtc_ImCmccGrpGetGrpChatId(dwSessId);
        notify.group.accept.groupSubject = MtcUtils.decode(MtcImCmcc.Mtc_ImCmccGrpGetSubject(dwSessId));
        notify.group.accept.sessidentity = MtcImCmcc.Mtc_ImCmccGrpGetGrpIdent(dwSessId);
        notify.group.accept.groupVersion = MtcImCmcc.Mtc_ImCmccGrpGetVersionId(dwSessId);
        notify.group.accept.sessUpdateType = JRGroupDefine.SessType.ACCEPT;
        notify.group.accept.timeStamp = MtcImCmcc.Mtc_ImCmccGrpGetDateTime(dwSessId);
        notify.group.accept.isPrise = MtcImCmcc.Mtc_ImCmccGrpGetEnterPriseGrpInd(dwSessId);
        notify.group.accept.isPartp = MtcImCmcc.Mtc_ImCmccGrpGetPartyGrpInd(dwSessId);

        // The cookie is fetched separately for the null test and for the cast, and it must be an
        // Integer for the cast to succeed.
        if ((MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId) != null) && ((Integer) MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId)) == 10000) {
            notify.group.accept.sessType = JRGroupDefine.SessType.REJOIN;
        } else {
            int groupIvtType = MtcImCmcc.Mtc_ImCmccGrpGetIvtType(dwSessId);
            if (groupIvtType != 0 && groupIvtType != 2) {
                notify.group.accept.sessType = JRGroupDefine.SessType.REJOIN;
            } else {
                // When the cookie is null, the field keeps the value createWithGroup gave it, and
                // that value is what the 5500 comparison below sees.
                if (MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId) != null) {
                    notify.group.accept.cookie = (Integer) MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId);
                }
                // Worked cases: invite type 0 with cookie 7000 gives ACCEPT; invite type 2 with
                // cookie 3000 gives CREATE. In both cases the session is silenced and removed from
                // MtcStorage.
                if (notify.group.accept.cookie > 5500) {
                    notify.group.accept.sessType = JRGroupDefine.SessType.ACCEPT;
                    MtcImCmcc.Mtc_ImCmccGrpSilence(dwSessId);
                    MtcStorage.getInstance().removeSession(notify.group.accept.sessidentity);
                } else {
                    notify.group.accept.sessType = JRGroupDefine.SessType.CREATE;
                    MtcImCmcc.Mtc_ImCmccGrpSilence(dwSessId);
                    MtcStorage.getInstance().removeSession(notify.group.accept.sessidentity);
                }
            }
        }

        // For REJOIN the stored entry is kept in step with the live native session. An existing
        // entry gets the new session id and is marked active, and a missing one is created, so
        // lookups by identity reach the current session.
        if (notify.group.accept.sessType == JRGroupDefine.SessType.REJOIN) {
            MtcStorage.MtcSessionItem session = MtcStorage.getInstance().getSession(notify.group.accept.sessidentity);
            if (session != null) {
                session.sessId = dwSessId;
                session.state = MtcStorage.STATE_ACTIVE;
            } else {
                session = new MtcStorage.MtcSessionItem();
                session.sessId = dwSessId;
                session.sessIdentity = notify.group.accept.sessidentity;
                session.state = MtcStorage.STATE_ACTIVE;
                MtcStorage.getInstance().addSession(session);
            }
        }

        MtcEngine.getInstance().dealNotify(notify);
    }

    /**
     * Reports that a group session was rejected with a group notify of kind 3 whose update type is
     * REJECT. The classification differs from the accept path. A cookie of 10000 gives REJOIN.
     * Invite type 0 picks ACCEPT when the cookie exceeds 5500 and CREATE otherwise. Any other
     * invite type, including 2, gives ACCEPT. The stored session is always removed before
     * dispatch.
     */
    @Override
    public void mtcImCbCmccGrpRejected(int dwSessId, int dwStatCode) {

        JRLog.printf("mtcImCbCmccGrpRejected");
        JRNotify notify = JRNotify.createWithGroup(3);
        notify.group.sessInvalid.sessidentity = MtcImCmcc.Mtc_ImCmccGrpGetGrpIdent(dwSessId);
        notify.group.sessInvalid.groupChatId = MtcImCmcc.Mtc_ImCmccGrpGetGrpChatId(dwSessId);
        notify.group.sessInvalid.sessUpdateType = JRGroupDefine.SessUpdateType.REJECT;
        if ((MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId) != null) && ((Integer) MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId)) == 10000) {
            notify.group.sessInvalid.sessType = JRGroupDefine.SessType.REJOIN;
        } else {
            int groupIvtType = MtcImCmcc.Mtc_ImCmccGrpGetIvtType(dwSessId);
            if (groupIvtType == 0) {
                if (MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId) != null) {
                    notify.group.sessInvalid.cookie = (Integer) MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId);
                }
                // Worked case: invite type 0 with cookie 6000 gives ACCEPT, while cookie 5500
                // exactly gives CREATE because the test is strictly greater.
                if (notify.group.sessInvalid.cookie > 5500) {
                    notify.group.sessInvalid.sessType = JRGroupDefine.SessType.ACCEPT;
                } else {
                    notify.group.sessInvalid.sessType = JRGroupDefine.SessType.CREATE;
                }
            } else {
                notify.group.sessInvalid.sessType = JRGroupDefine.SessType.ACCEPT;
            }
        }
        // The native status code is passed through unchanged so the receiver can tell rejection
        // reasons apart.
        notify.group.sessInvalid.stateCode = dwStatCode;
        MtcStorage.getInstance().removeSession(notify.group.sessInvalid.sessidentity);
        MtcEngine.getInstance().dealNotify(notify);
    }

    /**
     * Reports that a group session ended, using the same notify kind 3 and classification as
     * rejection but with update type RELEASE. In the invite type 0 branch the cookie is read into
     * the notify's top-level cookie field rather than into sessInvalid.
     */
    @Override
    public void mtcImCbCmccGrpReleased(int dwSessId, int dwStatCode) {

        JRLog.printf("mtcImCbCmccGrpReleased " + dwSessId);
        JRNotify notify = JRNotify.createWithGroup(3);
        notify.group.sessInvalid.sessidentity = MtcImCmcc.Mtc_ImCmccGrpGetGrpIdent(dwSessId);
        notify.group.sessInvalid.groupChatId = MtcImCmcc.Mtc_ImCmccGrpGetGrpChatId(dwSessId);
        notify.group.sessInvalid.sessUpdateType = JRGroupDefine.SessUpdateType.RELEASE;
        // Removal happens before the status-code check, so the stored session is dropped even on
        // the early-return path below.
        MtcStorage.getInstance().removeSession(notify.group.sessInvalid.sessidentity);
        // For status 59936 the handler logs a message and returns without dispatching any notify.
        if (dwStatCode == 59936) {
            JRLog.printf("群成员已满，加入失败");
            return;
        } else if ((MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId) != null) && ((Integer) MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId)) == 10000) {
            notify.group.sessInvalid.sessType = JRGroupDefine.SessType.REJOIN;
        } else {
            int groupIvtType = MtcImCmcc.Mtc_ImCmccGrpGetIvtType(dwSessId);
            if (groupIvtType == 0) {
                if (MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId) != null) {
                    notify.cookie = (Integer) MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId);
                }
                // Worked case: invite type 0 with cookie 8000 gives ACCEPT; with cookie 100 it
                // gives CREATE; with invite type 1 it gives ACCEPT without looking at the cookie.
                if (notify.cookie > 5500) {
                    notify.group.sessInvalid.sessType = JRGroupDefine.SessType.ACCEPT;
                } else {
                    notify.group.sessInvalid.sessType = JRGroupDefine.SessType.CREATE;
                }
            } else {
                notify.group.sessInvalid.sessType = JRGroupDefine.SessType.ACCEPT;
            }
        }
        notify.group.sessInvalid.stateCode = dwStatCode;
        MtcEngine.getInstance().dealNotify(notify);
    }

    /**
     * Reports a canceled group session as notify kind 3 with update type CANCEL. The type 0 branch
     * tests the cookie for equality with zero rather than comparing it with 5500. The stored
     * session is removed after classification and before dispatch.
     */
    @Override
    public void mtcImCbCmccGrpCanceled(int dwSessId) {
        JRLog.printf("mtcImCbCmccGrpCanceled");
        JRNotify notify = JRNotify.createWithGroup(3);
        notify.group.sessInvalid.sessidentity = MtcImCmcc.Mtc_ImCmccGrpGetGrpIdent(dwSessId);
        notify.group.sessInvalid.groupChatId = MtcImCmcc.Mtc_ImCmccGrpGetGrpChatId(dwSessId);
        notify.group.sessInvalid.sessUpdateType = JRGroupDefine.SessUpdateType.CANCEL;
        if ((MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId) != null) && ((Integer) MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId)) == 10000) {
            notify.group.sessInvalid.sessType = JRGroupDefine.SessType.REJOIN;
        } else {
            int groupIvtType = MtcImCmcc.Mtc_ImCmccGrpGetIvtType(dwSessId);
            if (groupIvtType == 0) {
                if (MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId) != null) {
                    notify.cookie = (Integer) MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId);
                }
                // Worked case: invite type 0 with cookie 0 gives ACCEPT, and any non-zero cookie
                // such as 6000 gives CREATE; a null cookie leaves the top-level field as
                // createWithGroup set it.
                if (notify.cookie == 0) {
                    notify.group.sessInvalid.sessType = JRGroupDefine.SessType.ACCEPT;
                } else {
                    notify.group.sessInvalid.sessType = JRGroupDefine.SessType.CREATE;
                }
            } else {
                notify.group.sessInvalid.sessType = JRGroupDefine.SessType.ACCEPT;
            }
        }
        MtcStorage.getInstance().removeSession(notify.group.sessInvalid.sessidentity);
        MtcEngine.getInstance().dealNotify(notify);
    }

    /**
     * Reports a successful leave as group notify kind 9 carrying the group identity, chat id and
     * the request cookie.
     */
    @Override
    public void mtcImCbCmccGrpLeaveOk(int dwSessId) {
        JRLog.printf("离开群成功 %d", dwSessId);
        JRNotify notify = JRNotify.createWithGroup(9);
        notify.group.leaveResult.sessIdentity = MtcImCmcc.Mtc_ImCmccGrpGetGrpIdent(dwSessId);
        notify.group.leaveResult.groupChatId = MtcImCmcc.Mtc_ImCmccGrpGetGrpChatId(dwSessId);
        notify.group.leaveResult.isSucceed = true;
        // A missing cookie is reported as 0; otherwise the native cookie must be an Integer.
        notify.group.leaveResult.cookie = (MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId) == null ? 0 : (Integer) MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId));
        MtcEngine.getInstance().dealNotify(notify);
        // The stored session is removed only after dealNotify returns, so the entry is still
        // present while the notify is being dealt with.
        MtcStorage.getInstance().removeSession(notify.group.leaveResult.sessIdentity);
    }

    /**
     * Reports a failed leave with the same notify kind 9 plus the status code; the stored session
     * is left in place because the member is still in the group.
     */
    @Override
    public void mtcImCbCmccGrpLeaveFailed(int dwSessId, int dwStatCode) {
        JRLog.printf("离开群失败 %d", dwSessId);
        JRNotify notify = JRNotify.createWithGroup(9);
        notify.group.leaveResult.sessIdentity = MtcImCmcc.Mtc_ImCmccGrpGetGrpIdent(dwSessId);
        notify.group.leaveResult.groupChatId = MtcImCmcc.Mtc_ImCmccGrpGetGrpChatId(dwSessId);
        notify.group.leaveResult.isSucceed = false;
        notify.group.leaveResult.stateCode = dwStatCode;
        notify.group.leaveResult.cookie = (MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId) == null ? 0 : (Integer) MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId));
        MtcEngine.getInstance().dealNotify(notify);
    }

    /**
     * Reports a successful dissolve as group notify kind 10 and, as with leave, removes the stored
     * session after dispatch.
     */
    @Override
    public void mtcImCbCmccGrpDissolveOk(int dwSessId) {
        JRLog.printf("解散群成功 %d", dwSessId);
        JRNotify notify = JRNotify.createWithGroup(10);
        notify.group.dissolveResult.sessIdentity = MtcImCmcc.Mtc_ImCmccGrpGetGrpIdent(dwSessId);
        notify.group.dissolveResult.groupChatId = MtcImCmcc.Mtc_ImCmccGrpGetGrpChatId(dwSessId);
        notify.group.dissolveResult.isSucceed = true;
        notify.group.dissolveResult.cookie = (MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId) == null ? 0 : (Integer) MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId));
        MtcEngine.getInstance().dealNotify(notify);
        MtcStorage.getInstance().removeSession(notify.group.dissolveResult.sessIdentity);

    }

    /**
     * Reports a failed dissolve as notify kind 10 with the status code; the stored session is
     * kept.
     */
    @Override
    public void mtcImCbCmccGrpDissolveFailed(int dwSessId, int dwStatCode) {
        JRLog.printf("解散群失败 %d", dwSessId);
        JRNotify notify = JRNotify.createWithGroup(10);
        notify.group.dissolveResult.sessIdentity = MtcImCmcc.Mtc_ImCmccGrpGetGrpIdent(dwSessId);
        notify.group.dissolveResult.groupChatId = MtcImCmcc.Mtc_ImCmccGrpGetGrpChatId(dwSessId);
        notify.group.dissolveResult.isSucceed = false;
        notify.group.dissolveResult.stateCode = dwStatCode;
        notify.group.dissolveResult.cookie = (MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId) == null ? 0 : (Integer) MtcImCmcc.Mtc_ImCmccGrpGetCookie(dwSessId));
        MtcEngine.getInstance().dealNotify(notify);
    }

    /**
     * Reports a successful participant add as group notify kind 4, reading identity and chat id
     * from the refer handle. The cookie is the refer id itself rather than a value stored with the
     * request.
     */
    @Override
    public void mtcImCbCmccGrpPartpAddOk(int dwRferId) {
        JRLog.printf("添加群成员成功 %d", dwRferId);
        JRNotify notify = JRNotify.createWithGroup(4);
        notify.group.partpAddResult.sessidentity = MtcImCmcc.Mtc_ImCmccGrpRferGetGrpIdent(dwRferId);
        notify.group.partpAddResult.groupChatId = MtcImCmcc.Mtc_ImCmccGrpRferGetGrpChatId(dwRferId);
        notify.group.partpAddResult.isSucceed = true;
        notify.group.partpAddResult.cookie = dwRferId;
        MtcEngine.getInstance().dealNotify(notify);
    }

    /**
     * Failure counterpart of the participant add result, adding the native status code to the same
     * notify kind 4.
     */
    @Override
    public void mtcImCbCmccGrpPartpAddFailed(int dwRferId, int dwStatCode) {
        JRLog.printf("添加群成员失败 %d", dwRferId);
        JRNotify notify = JRNotify.createWithGroup(4);
        notify.group.partpAddResult.sessidentity = MtcImCmcc.Mtc_ImCmccGrpRferGetGrpIdent(dwRferId);
        notify.group.partpAddResult.groupChatId = MtcImCmcc.Mtc_ImCmccGrpRferGetGrpChatId(dwRferId);
        notify.group.partpAddResult.isSucceed = false;
        notify.group.partpAddResult.stateCode = dwStatCode;
        notify.group.partpAddResult.cookie = dwRferId;
        MtcEngine.getInstance().dealNotify(notify);
    }

    /**
     * Reports a successful participant removal as group notify kind 5, keyed by the refer id in
     * the cookie field.
     */
    @Override
    public void mtcImCbCmccGrpPartpEplOk(int dwRferId) {
        JRLog.printf("踢出成员成功 %d", dwRferId);
        JRNotify notify = JRNotify.createWithGroup(5);
        notify.group.partpEplResult.sessidentity = MtcImCmcc.Mtc_ImCmccGrpRferGetGrpIdent(dwRferId);
        notify.group.partpEplResult.groupChatId = MtcImCmcc.Mtc_ImCmccGrpRferGetGrpChatId(dwRferId);
        notify.group.partpEplResult.isSucceed = true;
        notify.group.partpEplResult.cookie = dwRferId;
        MtcEngine.getInstance().dealNotify(notify);
    }

    /**
     * Failure counterpart of the participant removal result, built the same way with isSucceed
     * false.
     */
    @Override
    public void mtcImCbCmccGrpPartpEplFailed(int dwRferId, int dwStatCode) {
        JRLog.printf("踢出成员失败 %d", dwRferId);
        JRNotify notify = JRNotify.createWithGroup(5);
        notify.group.partpEplResult.sessidentity = MtcImCmcc.Mtc_ImCmccGrpRferGetGrpIdent(dwRferId);
        notify.group.partpEplResult.groupChatId = MtcImCmcc.Mtc_ImCmccGrpRferGetGrpChatId(dwRferId);
        notify.group.partpEplResult.isSucceed = false;
        notify.group.partpEplResult.cookie = dwRferId;
        MtcEngine.getInstance().dealNotify(notify);
    }

    /**
     * Reports a successful chairman change as group notify kind 7, with the refer id in the cookie
     * field.
     */
    @Override
    public void mtcImCbCmccGrpChairmanMdfyOk(int dwRferId) {
        JRLog.printf("修改群主成功");
        JRNotify notify = JRNotify.createWithGroup(7);
        notify.group.chairManMdfyResult.sessIdentity = MtcImCmcc.Mtc_ImCmccGrpRferGetGrpIdent(dwRferId);
        notify.group.chairManMdfyResult.groupChatId = MtcImCmcc.Mtc_ImCmccGrpRferGetGrpChatId(dwRferId);
        notify.group.chairManMdfyResult.isSucceed = true;
        notify.group.chairManMdfyResult.cookie = dwRferId;
        MtcEngine.getInstance().dealNotify(notify);
    }

    /**
     * Failure counterpart of the chairman change, carrying the native status code.
     */
    @Override
    public void mtcImCbCmccGrpChairmanMdfyFailed(int dwRferId, int dwStatCode) {
        JRLog.printf("修改群主失败");
        JRNotify notify = JRNotify.createWithGroup(7);
        notify.group.chairManMdfyResult.sessIdentity = MtcImCmcc.Mtc_ImCmccGrpRferGetGrpIdent(dwRferId);
        notify.group.chairManMdfyResult.groupChatId = MtcImCmcc.Mtc_ImCmccGrpRferGetGrpChatId(dwRferId);
        notify.group.chairManMdfyResult.isSucceed = false;
        notify.group.chairManMdfyResult.stateCode = dwStatCode;
        notify.group.chairManMdfyResult.cookie = dwRferId;
        MtcEngine.getInstance().dealNotify(notify);
    }

    /**
     * Reports a successful display-name change as group notify kind 8, with the refer id in the
     * cookie field.
     */
    @Override
    public void mtcImCbCmccGrpDispNameMdfyOk(int dwRferId) {
        JRLog.printf("修改昵称成功");
        JRNotify notify = JRNotify.createWithGroup(8);
        notify.group.displayNameMdfyResult.sessIdentity = MtcImCmcc.Mtc_ImCmccGrpRferGetGrpIdent(dwRferId);
        notify.group.displayNameMdfyResult.groupChatId = MtcImCmcc.Mtc_ImCmccGrpRferGetGrpChatId(dwRferId);
        notify.group.displayNameMdfyResult.isSucceed = true;
        notify.group.displayNameMdfyResult.cookie = dwRferId;
        MtcEngine.getInstance().dealNotify(notify);
    }

    /**
     * Failure counterpart of the display-name change, carrying the native status code.
     */
    @Override
    public void mtcImCbCmccGrpDispNameMdfyFailed(int dwRferId, int dwStatCode) {
        JRLog.printf("修改昵称失败");
        JRNotify notify = JRNotify.createWithGroup(8);
        notify.group.displayNameMdfyResult.sessIdentity = MtcImCmcc.Mtc_ImCmccGrpRferGetGrpIdent(dwRferId);
        notify.group.displayNameMdfyResult.groupChatId = MtcImCmcc.Mtc_ImCmccGrpRferGetGrpChatId(dwRferId);
        notify.group.displayNameMdfyResult.isSucceed = false;
        notify.group.displayNameMdfyResult.stateCode = dwStatCode;
        notify.group.displayNameMdfyResult.cookie = dwRferId;
        MtcEngine.getInstance().dealNotify(notify);
    }

    /**
     * Turns a group-info update into group notify kind 13. It holds an MtcGroupItem and one
     * MtcGroupMember per entry in the native participant list, and bFullNtfy is passed through
     * unchanged. For example, three participants with roles 0, 1 and 0 give a list of three
     * members, and chairmanNumber is taken from the second.
     */
    @Override
    public void mtcImCbCmccGrpInfoUpdate(int iGrpInfoId, boolean bFullNtfy) {

        JRLog.printf("成员更新 %d %b", iGrpInfoId, bFullNtfy);
        JRNotify notify = JRNotify.createWithGroup(13);
        notify.group.partpUpdate.bFullNtfy = bFullNtfy;
        MtcGroupItem group = new MtcGroupItem();
        group.identity = MtcImCmcc.Mtc_ImCmccGrpInfoGetGrpIdent(iGrpInfoId);
        group.groupId = MtcImCmcc.Mtc_ImCmccGrpInfoGetGrpChatId(iGrpInfoId);
        group.groupName = MtcUtils.decode(MtcImCmcc.Mtc_ImCmccGrpInfoGetSubject(iGrpInfoId));
        group.groupVersion = MtcImCmcc.Mtc_ImCmccGrpInfoGetVersion(iGrpInfoId);
        group.groupType = MtcImCmcc.Mtc_ImCmccGrpInfoGetGroupType(iGrpInfoId);
        // The group-info handle yields a separate participant-list id; the size and each entry are
        // read through MtcPartp using that id.
        int partpId = MtcImCmcc.Mtc_ImCmccGrpInfoGetPartpLstId(iGrpInfoId);
        int partListSize = MtcPartp.Mtc_PartpLstGetSize(partpId);
        ArrayList<MtcGroupMember> partpArray = new ArrayList<MtcGroupMember>();
        for (int i = 0; i < partListSize; i++) {
            // Fresh out-parameter holders are created on every pass so that values from the
            // previous participant cannot carry over.
            MtcString ppcName = new MtcString();
            MtcString ppcUri = new MtcString();
            MtcNumber piPartpId = new MtcNumber();
            MtcPartp.Mtc_PartpLstGetPartp(partpId, i, ppcName, ppcUri, piPartpId);
            // piPartpId, filled by Mtc_PartpLstGetPartp, is the handle used for every
            // per-participant getter below.
            int roleType = MtcPartp.Mtc_PartpGetRoles(piPartpId.getValue());
            // role 1 marks the group chairman
            if (roleType == 1) {
                // If several participants carry role 1 the last one wins, and if none does,
                // chairmanNumber is left unset.
                group.chairmanNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            }
            MtcGroupMember member = new MtcGroupMember();
            member.number = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            member.status = MtcPartp.Mtc_PartpGetStat(piPartpId.getValue());
            member.displayName = MtcUtils.decode(MtcPartp.Mtc_PartpGetName(piPartpId.getValue()));
            // Each member is tagged with the group identity and chat id so the list can be related
            // to its group without the surrounding item.
            member.sessIdentity = group.identity;
            member.reason = MtcPartp.Mtc_PartpGetReason(piPartpId.getValue());
            member.groupChatId = group.groupId;
            member.role = roleType;
            member.level = MtcPartp.Mtc_PartpGetUserLevel(piPartpId.getValue());
            partpArray.add(member);

        }
        notify.group.partpUpdate.groupItem = group;
        notify.group.partpUpdate.memberList = partpArray;
        MtcEngine.getInstance().dealNotify(notify);
    }

    /**
     * Dispatches a received group message by content type. Type 9 becomes a subject-change result,
     * group notify kind 6. Type 7 becomes a revoke notice, message notify kind 8. Any other type
     * becomes an ordinary received message, message notify kind 1, built by cmccGrpPMsgRecvMsg.
     */
    @Override
    public void mtcImCbCmccGrpPMsgRecvMsg(int dwMsgId) {
        int contentType = MtcImCmcc.Mtc_ImCmccGrpPMsgGetContentType(dwMsgId);
        if (contentType == 9) {
            short ucGrpManResult = MtcImCmcc.Mtc_ImCmccGetGrpManResult(dwMsgId);
            // Only a group-management result of exactly 1 counts as success; any other value is
            // reported as a failed subject change.
            if (ucGrpManResult == 1) {
                JRLog.printf("修改群名称成功 %d", dwMsgId);
                JRNotify notify = JRNotify.createWithGroup(6);
                notify.group.subjectMdfyResult.sessIdentity = MtcImCmcc.Mtc_ImCmccGrpPMsgGetGrpIdent(dwMsgId);
                notify.group.subjectMdfyResult.groupChatId = MtcImCmcc.Mtc_ImCmccGrpPMsgGetGrpChatId(dwMsgId);
                notify.group.subjectMdfyResult.isSucceed = true;
                // The cookie here comes from the message's group data id, not from a refer id as
                // in the other result handlers.
                notify.group.subjectMdfyResult.cookie = MtcImCmcc.Mtc_ImCmccGetGrpDataId(dwMsgId);
                MtcEngine.getInstance().dealNotify(notify);
            } else {

                JRLog.printf("修改群名称失败 %d", dwMsgId);
                JRNotify notify = JRNotify.createWithGroup(6);
                notify.group.subjectMdfyResult.sessIdentity = MtcImCmcc.Mtc_ImCmccGrpPMsgGetGrpIdent(dwMsgId);
                notify.group.subjectMdfyResult.groupChatId = MtcImCmcc.Mtc_ImCmccGrpPMsgGetGrpChatId(dwMsgId);
                notify.group.subjectMdfyResult.isSucceed = false;
                notify.group.subjectMdfyResult.cookie = MtcImCmcc.Mtc_ImCmccGetGrpDataId(dwMsgId);
                MtcEngine.getInstance().dealNotify(notify);

            }
        } else if (contentType == 7) {
            // For a revoke, the id read is that of the message being withdrawn, and the revoking
            // peer is identified by the user part of its URI.
            String imdnId = MtcImCmcc.Mtc_ImCmccGrpPMsgGetRevokeMsgId(dwMsgId);
            MtcString ppcName = new MtcString();
            MtcString ppcUri = new MtcString();
            MtcImCmcc.Mtc_ImCmccGrpPMsgGetPeerPartp(dwMsgId, ppcName, ppcUri);
            JRLog.printf("收到撤回消息 %s %s", imdnId, ppcName.getValue());
            JRNotify notify = JRNotify.createWithMessage(8);
            notify.message.recvRevoke.imdnId = imdnId;
            notify.message.recvRevoke.groupChatId = MtcImCmcc.Mtc_ImCmccGrpPMsgGetGrpChatId(dwMsgId);
            notify.message.recvRevoke.sessIdentity = MtcImCmcc.Mtc_ImCmccGrpPMsgGetGrpIdent(dwMsgId);
            notify.message.recvRevoke.peerNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            MtcEngine.getInstance().dealNotify(notify);
        } else {
            JRNotify notify = JRNotify.createWithMessage(1);
            notify.message.recv.item = cmccGrpPMsgRecvMsg(dwMsgId);
            MtcEngine.getInstance().dealNotify(notify);
        }


    }

    /**
     * Handles a group message that was sent successfully. Type 9 is only logged; within this class
     * its outcome is reported when the result arrives through mtcImCbCmccGrpPMsgRecvMsg. Type 7
     * reports a successful revoke. All other types report delivery with send state 4.
     */
    @Override
    public void mtcImCbCmccGrpPMsgSendOk(int dwMsgId) {
        int contentType = MtcImCmcc.Mtc_ImCmccGrpPMsgGetContentType(dwMsgId);
        if (contentType == 9) {
            JRLog.printf("修改群名称消息发送成功 %d", dwMsgId);
        } else if (contentType == 7) {
            JRLog.printf("撤回消息成功");
            JRNotify notify = JRNotify.createWithMessage(7);
            // The revoked message's id travels as the message cookie and must be a String for this
            // cast to succeed.
            notify.message.revokeResult.imdnId = (String) MtcImCmcc.Mtc_ImCmccGrpPMsgGetCookie(dwMsgId);
            notify.message.revokeResult.isSucceed = true;
            MtcEngine.getInstance().dealNotify(notify);
        } else {
            JRLog.printf("群消息发送成功 %d %d", dwMsgId, contentType);
            JRNotify notify = JRNotify.createWithMessage(2);
            notify.message.sendResult.imdnId = MtcImCmcc.Mtc_ImCmccGrpPMsgGetImdnMsgId(dwMsgId);
            notify.message.sendResult.sessIdentity = MtcImCmcc.Mtc_ImCmccGrpPMsgGetGrpIdent(dwMsgId);
            notify.message.sendResult.groupChatId = MtcImCmcc.Mtc_ImCmccGrpPMsgGetGrpChatId(dwMsgId);
            notify.message.sendResult.timestamp = MtcImCmcc.Mtc_ImCmccGrpPMsgGetDateTime(dwMsgId);
            notify.message.sendResult.state = 4;
            MtcEngine.getInstance().dealNotify(notify);
        }

    }

    /**
     * Failure counterpart of the send callback. Type 9 reports a failed subject change with the
     * status code. Type 7 reports a failed revoke. All other types report send state 5 in place of
     * the 4 used on success.
     */
    @Override
    public void mtcImCbCmccGrpPMsgSendFailed(int dwMsgId, int dwStatCode) {
        int contentType = MtcImCmcc.Mtc_ImCmccGrpPMsgGetContentType(dwMsgId);
        if (contentType == 9) {
            JRLog.printf("修改群名称失败 %d %d", dwMsgId, dwStatCode);
            JRNotify notify = JRNotify.createWithGroup(6);
            notify.group.subjectMdfyResult.sessIdentity = MtcImCmcc.Mtc_ImCmccGrpPMsgGetGrpIdent(dwMsgId);
            notify.group.subjectMdfyResult.groupChatId = MtcImCmcc.Mtc_ImCmccGrpPMsgGetGrpChatId(dwMsgId);
            notify.group.subjectMdfyResult.isSucceed = false;
            notify.group.subjectMdfyResult.stateCode = dwStatCode;
            notify.group.subjectMdfyResult.cookie = MtcImCmcc.Mtc_ImCmccGetGrpDataId(dwMsgId);
            MtcEngine.getInstance().dealNotify(notify);
        } else if (contentType == 7) {
            JRLog.printf("撤回消息失败");
            JRNotify notify = JRNotify.createWithMessage(7);
            notify.message.revokeResult.imdnId = (String) MtcImCmcc.Mtc_ImCmccGrpPMsgGetCookie(dwMsgId);
            notify.message.revokeResult.isSucceed = false;
            MtcEngine.getInstance().dealNotify(notify);
        } else {
            JRLog.printf("群消息发送失败 %d %d %d", dwMsgId, dwStatCode, contentType);
            JRNotify notify = JRNotify.createWithMessage(2);
            notify.message.sendResult.imdnId = MtcImCmcc.Mtc_ImCmccGrpPMsgGetImdnMsgId(dwMsgId);
            notify.message.sendResult.sessIdentity = MtcImCmcc.Mtc_ImCmccGrpPMsgGetGrpIdent(dwMsgId);
            notify.message.sendResult.groupChatId = MtcImCmcc.Mtc_ImCmccGrpPMsgGetGrpChatId(dwMsgId);
            notify.message.sendResult.timestamp = MtcImCmcc.Mtc_ImCmccGrpPMsgGetDateTime(dwMsgId);
            notify.message.sendResult.state = 5;
            MtcEngine.getInstance().dealNotify(notify);
        }

    }

    /**
     * Builds the received-message item used by mtcImCbCmccGrpPMsgRecvMsg. For content types 9 and
     * 7 it returns a newly constructed item with no fields filled, because those types are handled
     * elsewhere. For other types it fills ids, content, time, font, indicator flags and
     * conversation id. Direction 1, state 9 and message type 1 are fixed for every message built
     * here.
     */
    public MtcMessageItem.TextMsgItem cmccGrpPMsgRecvMsg(int dwMsgId) {
        MtcMessageItem.TextMsgItem message = new MtcMessageItem.TextMsgItem();
        int contentType = MtcImCmcc.Mtc_ImCmccGrpPMsgGetContentType(dwMsgId);
        if (contentType == 9 ||
                contentType == 7) {
            return message;
        }
        MtcString ppcName = new MtcString();
        MtcString pcUri = new MtcString();
        MtcImCmcc.Mtc_ImCmccGrpPMsgGetPeerPartp(dwMsgId, ppcName, pcUri);
        message.imdnId = MtcImCmcc.Mtc_ImCmccGrpPMsgGetImdnMsgId(dwMsgId);
        message.sessIdentity = MtcImCmcc.Mtc_ImCmccGrpPMsgGetGrpIdent(dwMsgId);
        message.groupChatId = MtcImCmcc.Mtc_ImCmccGrpPMsgGetGrpChatId(dwMsgId);
        message.content = MtcImCmcc.Mtc_ImCmccGrpPMsgGetContent(dwMsgId);
        message.timeStamp = MtcImCmcc.Mtc_ImCmccGrpPMsgGetDateTime(dwMsgId);
        message.font = MtcImCmcc.Mtc_ImCmccGrpPMsgGetFontInfo(dwMsgId);
        message.state = 9;
        message.msgType = 1;
        message.isGroup = true;
        message.direction = 1;
        boolean siltd_ind = MtcImCmcc.Mtc_ImCmccGrpPMsgHasSilenceInd(dwMsgId);
        message.isSilence = siltd_ind;
        message.isCc = MtcImCmcc.Mtc_ImCmccGrpPMsgHasCcInd(dwMsgId);
        message.isAt = MtcImCmcc.Mtc_ImCmccGrpPMsgHasAtInd(dwMsgId);
        message.convId = MtcImCmcc.Mtc_ImCmccGrpPMsgGetConvId(dwMsgId);
        int imdnType = MtcImCmcc.Mtc_ImCmccGrpPMsgGetImdnType(dwMsgId);
        // Bit 0x2 of the IMDN type sets imdnDeli and bit 0x10 sets imdnDipOk. For example, 0x12
        // sets both, 0x02 sets only imdnDeli and 0 sets neither.
        message.imdnDeli = ((imdnType & 2) > 0);
        message.imdnDipOk = ((imdnType & 0x10) > 0);
        message.convId = MtcImCmcc.Mtc_ImCmccGrpPMsgGetConvId(dwMsgId);
        message.contentType = contentType;
        // A carbon-copy message is one this account sent from elsewhere. The peer URI is therefore
        // the receiver and the local user, formatted with a country code, is the sender. Ordinary
        // messages use the opposite assignment.
        if (message.isCc) {
            JRLog.printf("收到群抄送消息 %d", dwMsgId);
            message.recvNumber = MtcUri.Mtc_UriGetUserPart(pcUri.getValue());
            message.senderNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
        } else {
            JRLog.printf("收到群消息 %d", dwMsgId);
            message.senderNumber = MtcUri.Mtc_UriGetUserPart(pcUri.getValue());
            message.recvNumber = MtcUtils.formatPhoneByCountryCode(MtcCliDb.Mtc_CliDbGetUserName());
        }
        return message;
    }


    /**
     * Reports a successful icon-wall join as group notify kind 14, with the valid time, command id
     * and cookie from the group HTTP handle. A member list is read from the handle's participant
     * list, but each member gets only its number and decoded display name.
     */
    @Override
    public void mtcImCbGhJoinIconWallOk(int dwGrpHttpId) {

        JRLog.printf("加入照片墙成功 %d", dwGrpHttpId);
        JRNotify notity = JRNotify.createWithGroup(14);
        notity.group.joinIconWallResult.isSucceed = true;
        notity.group.joinIconWallResult.validTime = MtcImGrpHttp.Mtc_ImGrpHttpGetValidTime(dwGrpHttpId);
        notity.group.joinIconWallResult.commandId = MtcImGrpHttp.Mtc_ImGrpHttpGetCommandId(dwGrpHttpId);
        notity.group.joinIconWallResult.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        int partpId = MtcImGrpHttp.Mtc_ImGrpHttpGetPartpLstId(dwGrpHttpId);
        int iSize = MtcPartp.Mtc_PartpLstGetSize(partpId);
        ArrayList<MtcGroupMember> partpArray = new ArrayList<MtcGroupMember>();
        for (int i = 0; i < iSize; i++) {
            MtcString ppcName = new MtcString();
            MtcString ppcUri = new MtcString();
            MtcNumber piPartpId = new MtcNumber();
            MtcPartp.Mtc_PartpLstGetPartp(partpId, i, ppcName, ppcUri, piPartpId);
            JRLog.printf("成员 pcUri %s", ppcUri.getValue());
            JRLog.printf("成员 number %s", MtcUri.Mtc_UriGetUserPart(ppcUri.getValue()));
            MtcGroupMember member = new MtcGroupMember();
            member.number = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            member.displayName = MtcUtils.decode(MtcPartp.Mtc_PartpGetName(piPartpId.getValue()));
            partpArray.add(member);
        }
        notity.group.joinIconWallResult.memberList = partpArray;
        MtcEngine.getInstance().dealNotify(notity);
    }

    /**
     * Failure counterpart of the icon-wall join; it carries the status code and cookie and no
     * member list.
     */
    @Override
    public void mtcImCbGhJoinIconWallFailed(int dwGrpHttpId, int dwStatCode) {
        JRLog.printf("加入照片墙失败 %d %d", dwGrpHttpId, dwStatCode);
        JRNotify notity = JRNotify.createWithGroup(14);
        notity.group.joinIconWallResult.isSucceed = false;
        notity.group.joinIconWallResult.stateCode = dwStatCode;
        notity.group.joinIconWallResult.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(notity);
    }

    /**
     * Reports a successful icon-wall quit as group notify kind 15 with only the cookie.
     */
    @Override
    public void mtcImCbGhQuitIconWallOk(int dwGrpHttpId) {
        JRLog.printf("退出照片墙成功 %d", dwGrpHttpId);
        JRNotify notity = JRNotify.createWithGroup(15);
        notity.group.quitIconWallResult.isSucceed = true;
        notity.group.quitIconWallResult.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(notity);
    }

    /**
     * Failure counterpart of the icon-wall quit, adding the status code.
     */
    @Override
    public void mtcImCbGhQuitIconWallFailed(int dwGrpHttpId, int dwStatCode) {
        JRLog.printf("退出照片墙失败 %d %d", dwGrpHttpId, dwStatCode);
        JRNotify notity = JRNotify.createWithGroup(15);
        notity.group.quitIconWallResult.isSucceed = false;
        notity.group.quitIconWallResult.stateCode = dwStatCode;
        notity.group.quitIconWallResult.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(notity);
    }

    /**
     * Reports a successful group join over HTTP as group notify kind 16. The session identity
     * comes from the group URI and the chat id from the conversation id, so the fields are filled
     * from different getters than on the session-based paths.
     */
    @Override
    public void mtcImCbGhJoinGrpOk(int dwGrpHttpId) {
        JRLog.printf("加入群聊成功 %d", dwGrpHttpId);
        JRNotify notity = JRNotify.createWithGroup(16);
        notity.group.joinGroupResult.isSucceed = true;
        notity.group.joinGroupResult.sessIdentity = MtcImGrpHttp.Mtc_ImGrpHttpGetGrpUri(dwGrpHttpId);
        notity.group.joinGroupResult.groupChatId = MtcImGrpHttp.Mtc_ImGrpHttpGetConvId(dwGrpHttpId);
        JRLog.printf("ididid   " + notity.group.joinGroupResult.groupChatId);
        notity.group.joinGroupResult.subject = MtcUtils.decode(MtcImGrpHttp.Mtc_ImGrpHttpGetSubject(dwGrpHttpId));
        notity.group.joinGroupResult.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(notity);
    }

    /**
     * Failure counterpart of the HTTP group join, carrying the status code and the request cookie.
     */
    @Override
    public void mtcImCbGhJoinGrpFailed(int dwGrpHttpId, int dwStatCode) {
        JRLog.printf("加入群聊失败 %d %d", dwGrpHttpId, dwStatCode);
        JRNotify notity = JRNotify.createWithGroup(16);
        notity.group.joinGroupResult.isSucceed = false;
        notity.group.joinGroupResult.stateCode = dwStatCode;
        notity.group.joinGroupResult.cookie = MtcImGrpHttp.Mtc_ImGrpHttpGetCookie(dwGrpHttpId);
        MtcEngine.getInstance().dealNotify(notity);
    }

}
