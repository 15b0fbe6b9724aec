/*
 * Forwards group-chat work to the native Zenrimex session, participant-list, offline-message and
 * geolocation calls, converting arguments on the way. A semicolon-separated participant string is
 * split, and each entry passes through NumberUtils.formatPhone and then RcsUri.Rcs_UriFormatX. The
 * results are gathered into a temporary native participant list whose integer id is handed to the
 * session call. Once a session is established or rejoined, later calls address it by its integer
 * session id, and they address single messages by a message index within that session. The only
 * mutable field is the lazily created singleton.
 */
package com.welravio.rcs.core.wrapper.impl.zenrimex;

import android.os.Bundle;
import android.text.TextUtils;

import com.welravio.rcs.core.wrapper.GroupChatWrapper;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.RcsLogF;
import com.ixvono.core.util.RcsURLEncoder;
import com.ixvono.core.util.RcsUri;
import com.zenrimex.cmcc.app.lemon.MtcGsGinfo;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.zenrimex.cmcc.app.lemon.MtcImOmsg;
import com.zenrimex.cmcc.app.lemon.MtcImSess;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Adapts the GroupChatWrapper interface to the Zenrimex MtcImSess family of calls. Participant
 * numbers are normalised into URIs, and subjects and display names are URL-encoded in UTF-8 on the
 * way in and decoded on the way out.
 */
public class ZenrimexGroupChatWrapper implements GroupChatWrapper {
    private static final String TAG = "ZenrimexGroupChatWrapper";
    /**
     * Holds the single shared instance. It is created by the first getInstance call, and the
     * private constructor leaves no other way to obtain one.
     */
    private static ZenrimexGroupChatWrapper sGroupChatImpl;

    private ZenrimexGroupChatWrapper() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ZenrimexGroupChatWrapper getInstance() {
        if (sGroupChatImpl == null) {
            sGroupChatImpl = new ZenrimexGroupChatWrapper();
        }
        return sGroupChatImpl;
    }

    /**
     * Establishes a group chat and returns its group id, not the native session id. pcPartpList
     * must be non-null because split is called on it directly. For example, "a;b" adds two
     * formatted participant URIs to the list before the native call.
     */
    @Override
    public String rcsImSessEstabU(Object cookie, String pcSubject, String pcDispName, String pcPartpList) {
        try {
            RcsLogF.d(TAG, " rcsImSessEstabU pcSubject encode 0: " + pcDispName);
        	// The display name is encoded only when it is neither null nor empty, so those two
        	// values reach the stack unchanged. The subject has no such guard and is always passed
        	// to the encoder.
        	if (pcDispName != null && !pcDispName.equals("")) {
				pcDispName = RcsURLEncoder.encode(pcDispName, "utf-8");
			}
        	
            pcSubject = RcsURLEncoder.encode(pcSubject, "utf-8");
            RcsLogF.d(TAG, " rcsImSessEstabU pcSubject encode 0: " + pcSubject);
        } catch (Exception e) {
            e.printStackTrace();
            RcsLogF.d(TAG, " rcsImSessEstabU exception");
        }
        // String.split drops trailing empty strings, so "a;b;" yields two entries. An empty string
        // yields one empty entry, which is still formatted and added to the list.
        String[] pcPartpLists = pcPartpList.split(";");
        int dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0; i < pcPartpLists.length; i++) {
            // Each entry is overwritten in place with its normalised number. It is then wrapped as
            // a URI in the same step that adds it to the native list.
            pcPartpLists[i] = NumberUtils.formatPhone(pcPartpLists[i]);
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId, null, RcsUri.Rcs_UriFormatX(pcPartpLists[i], false));
        }
        int dwSessId = MtcImSess.Mtc_ImSessEstabU(cookie, pcSubject, pcDispName, dwPartpLstId);
        String groupId;
		// The returned group id comes from Mtc_ImSessGetConvId when Mtc_ImDbGetImMsgTech is true,
		// and from Mtc_ImSessGetContId otherwise. It therefore matches rcsImSessGetConvId or
		// rcsImSessGetContId for the same session, depending on that setting.
		if(MtcImDb.Mtc_ImDbGetImMsgTech()){
			groupId = MtcImSess.Mtc_ImSessGetConvId(dwSessId);
        }else{
         	groupId= MtcImSess.Mtc_ImSessGetContId(dwSessId);
        }
        // The participant list is needed only by the establish call, so it is deleted once the
        // session id and group id have been read.
        MtcPartp.Mtc_PartpLstDelete(dwPartpLstId);
        RcsLogF.d(TAG, " rcsImSessEstabU pcSubject: " + pcSubject + " pcPartpList: " + pcPartpList + " sessId: " + dwSessId + " groupChatId: " + groupId);
        return groupId;
    }

    /**
     * Unlike establish, this method always passes the display name to URLEncoder. A null name
     * throws inside the try block and is sent as null. A name such as "Ann Lee" is sent as
     * "Ann+Lee".
     */
    @Override
    public int rcsImSessAccept(int dwSessId, String pcDispName) {
    	try {
            pcDispName = URLEncoder.encode(pcDispName, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    	int ret = MtcImSess.Mtc_ImSessAccept(dwSessId, pcDispName);
    	RcsLogF.d(TAG, "rcsImSessAccept  dwSessId: " + dwSessId + " pcDispName: " + pcDispName + " ret: " + ret);
        return ret;
    }

    @Override
    public int rcsImSessReject(int dwSessId, int dwReason) {
        int ret = MtcImSess.Mtc_ImSessReject(dwSessId, dwReason);
        RcsLogF.d(TAG, "rcsImSessReject:  dwSessId: " + dwSessId + " dwReason: " + dwReason + " ret: " + ret);
        return ret;
    }

    @Override
    public int rcsImSessLeave(int dwSessId) {
        int ret = MtcImSess.Mtc_ImSessLeave(dwSessId);
        RcsLogF.d(TAG, "rcsImSessLeave  dwSessId:" + dwSessId + " ret: " + ret);
        return ret;
    }

    /**
     * Builds a participant list the same way as establish and hands its id to Mtc_ImSessAddPartpU.
     * The list is deleted once the native call returns.
     */
    @Override
    public int rcsImSessAddPartpU(int dwSessId, String pcPartpList) {
        String[] pcPartpLists = pcPartpList.split(";");
        int dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0; i < pcPartpLists.length; i++) {
            pcPartpLists[i] = NumberUtils.formatPhone(pcPartpLists[i]);
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId, null, RcsUri.Rcs_UriFormatX(pcPartpLists[i], false));
        }
        int ret = MtcImSess.Mtc_ImSessAddPartpU(dwSessId, dwPartpLstId);
        MtcPartp.Mtc_PartpLstDelete(dwPartpLstId);
        RcsLogF.d(TAG, "rcsImSessAddPartpU:  dwSessId: " + dwSessId + " pcPartpList: " + pcPartpList + " ret: " + ret);
        return ret;
    }


    /**
     * Handles a single participant. The URI goes through the same formatPhone and Rcs_UriFormatX
     * steps as list entries, so it has the same form as the URIs sent when participants were
     * added.
     */
    @Override
    public int rcsImSessEplPartp(int dwSessId, String pcUri) {
        pcUri = NumberUtils.formatPhone(pcUri);
        pcUri = RcsUri.Rcs_UriFormatX(pcUri, false);
        int ret = MtcImSess.Mtc_ImSessEplPartp(dwSessId, pcUri);
        RcsLogF.d(TAG, "rcsImSessEplPartp:  dwSessId: " + dwSessId + " pcUri: " + pcUri + " ret: " + ret);
        return ret;
    }

    /**
     * Builds the same kind of temporary list as rcsImSessAddPartpU and passes its id to
     * Mtc_ImSessEplPartpU for the given session.
     */
    @Override
    public int rcsImSessEplPartU(int dwSessId, String pcPartpList) {
        String[] pcPartpLists = pcPartpList.split(";");
        int dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0; i < pcPartpLists.length; i++) {
            pcPartpLists[i] = NumberUtils.formatPhone(pcPartpLists[i]);
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId, null, RcsUri.Rcs_UriFormatX(pcPartpLists[i], false));
        }
        int ret = MtcImSess.Mtc_ImSessEplPartpU(dwSessId, dwPartpLstId);
        RcsLogF.d(TAG, "rcsImSessEplPartU:  dwSessId: " + dwSessId + " pcPartpList: " + pcPartpList + " ret: " + ret);
        return ret;
    }

    @Override
    public boolean rcsImSessGetOffline(int dwSessId) {
        return MtcImSess.Mtc_ImSessGetOffline(dwSessId);
    }

    /**
     * pcPartpList may be null or empty. The native send call receives the session id, cookie, text
     * and IMDN flag.
     */
    @Override
    public int rcsImSessMsgSend(int dwSessId, Object cookie, String pcMsg, int dwImdnNtf, String pcPartpList) {
    	// Zero means no list was created, and the cleanup after the send tests for exactly that
    	// value.
    	int dwPurePartpLstId = 0;
    	if(!TextUtils.isEmpty(pcPartpList)){
    		String[] pcPurePartpList = pcPartpList.split(";");
        	// A string made only of separators, such as ";;", splits into zero entries, so no list
        	// is created for it.
        	if(pcPurePartpList.length > 0){
        		dwPurePartpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        		for (int i = 0; i < pcPurePartpList.length; i++) {
        			pcPurePartpList[i] = NumberUtils.formatPhone(pcPurePartpList[i]);
        			MtcPartp.Mtc_PartpLstAddPartp(dwPurePartpLstId, null, RcsUri.Rcs_UriFormatX(pcPurePartpList[i], false));
        		}
        	}
    	}
        int ret = MtcImSess.Mtc_ImSessMsgSend(dwSessId, cookie, pcMsg, dwImdnNtf);
        // Only a list that was actually created above is deleted, so 0 is never passed to the
        // delete call.
        if(dwPurePartpLstId != 0){
        	MtcPartp.Mtc_PartpLstDelete(dwPurePartpLstId);
        }
        
        RcsLogF.d(TAG, "rcsImSessMsgSend:  dwSessId: " + dwSessId + " pcMsg: " + pcMsg + " ret: " + ret +" pcPartpList" + pcPartpList);
        return ret;
    }

    /**
     * Passes the built list id as the fifth argument of Mtc_ImSessMsgSendAt, with a final argument
     * of 0. The id is 0 when pcPartpList is null, empty or only separators.
     */
    @Override
    public int rcsImSessMsgSendAt(int dwSessId, Object cookie, String pcMsg, int dwImdnNtf, String pcPartpList) {
    	int dwNoPartpLstId = 0;
    	if(!TextUtils.isEmpty(pcPartpList)){
    		String[] pcNoPartpList = pcPartpList.split(";");
        	if(pcNoPartpList.length > 0){
        		dwNoPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        		for (int i = 0; i < pcNoPartpList.length; i++) {
        			pcNoPartpList[i] = NumberUtils.formatPhone(pcNoPartpList[i]);
        			MtcPartp.Mtc_PartpLstAddPartp(dwNoPartpLstId, null, RcsUri.Rcs_UriFormatX(pcNoPartpList[i], false));
        		}
        	}
    	}
        int ret = MtcImSess.Mtc_ImSessMsgSendAt(dwSessId, cookie, pcMsg, dwImdnNtf, dwNoPartpLstId, 0);
        if(dwNoPartpLstId != 0){
        	MtcPartp.Mtc_PartpLstDelete(dwNoPartpLstId);
        }
        RcsLogF.d(TAG, "rcsImSessMsgSendAt:  dwSessId: " + dwSessId + " pcMsg: " + pcMsg + " ret: " + ret +" pcPartpList" + pcPartpList);
        return ret;
    }

	/**
	 * Uses the same native call as rcsImSessMsgSendAt, but with a list id of 0 and a final
	 * argument of 1 instead of 0.
	 */
	@Override
	public int rcsImSessMsgSendAtAll(int dwSessId, Object cookie, String pcMsg, int dwImdnNtf, String pcPartpList) {
		int ret = MtcImSess.Mtc_ImSessMsgSendAt(dwSessId, cookie, pcMsg, dwImdnNtf, 0, 1);
		RcsLogF.d(TAG, "rcsImSessMsgSendAtAll:  dwSessId: " + dwSessId + " pcMsg: " + pcMsg + " ret: " + ret);
		return ret;
	}
	
    /**
     * Sends to one peer inside the session. The number is logged before and after formatPhone, so
     * both forms appear in the log, and it is then wrapped as a URI like list entries.
     */
    @Override
    public int rcsImSessMsgSendO(int dwSessId, Object cookie, String pcUri, String pcMsg, int dwImdnNtf) {
    	RcsLogF.d(TAG,"j before rcsImPMsgSend pcUri:" + pcUri + " pcMsg:" + pcMsg);
        String numberUtils = NumberUtils.formatPhone(pcUri);
        RcsLogF.d(TAG,"j NumberUtils rcsImPMsgSend pcUri:" + numberUtils + " pcMsg:" + pcMsg);
        pcUri = RcsUri.Rcs_UriFormatX(numberUtils, false);
        int ret = MtcImSess.Mtc_ImSessMsgSendO(dwSessId, cookie, pcUri, pcMsg, dwImdnNtf);
        RcsLogF.d(TAG, "rcsImSessMsgSend:  dwSessId: " + dwSessId + " pcMsg: " + pcMsg + " ret: " + ret +" pcPeerUri" + pcUri);
        return ret;
    }

    @Override
    public int rcsImSessMsgGetContentType(int dwSessId, int dwMsgIdx) {
        return MtcImSess.Mtc_ImSessMsgGetContentType(dwSessId, dwMsgIdx);
    }

    public int rcsImSessMsgGetContentLen(int dwSessId, int dwMsgIdx) {
        return MtcImSess.Mtc_ImSessMsgGetContentLen(dwSessId, dwMsgIdx);
    }

    @Override
    public String rcsImSessMsgGetContent(int dwSessId, int dwMsgIdx) {
        return MtcImSess.Mtc_ImSessMsgGetContent(dwSessId, dwMsgIdx);
    }

    /**
     * Reads the sender name and URI of message dwMsgIdx through MtcString out-parameters. They are
     * copied into b under "PPCNAME" and "PPCURI", so b must be non-null. The values are stored
     * whatever ret reports, so callers should check ret before trusting them.
     */
    @Override
    public int rcsImSessMsgGetPartp(int dwSessId, int dwMsgIdx, Bundle b) {
        MtcString pcPpcName = new MtcString();
        MtcString pcPpcUri = new MtcString();
        int ret = MtcImSess.Mtc_ImSessMsgGetPartp(dwSessId, dwMsgIdx, pcPpcName, pcPpcUri);
        b.putString("PPCNAME", pcPpcName.getValue());
        b.putString("PPCURI", pcPpcUri.getValue());
        return ret;
    }

    @Override
    public long rcsImSessMsgGetDateTime(int dwSessId, int dwMsgIdx) {
        return MtcImSess.Mtc_ImSessMsgGetDateTime(dwSessId, dwMsgIdx);
    }

    @Override
    public String rcsImSessGetGrpChatId(int dwSessId) {
        return MtcImSess.Mtc_ImSessGetGrpChatId(dwSessId);
    }

    @Override
    public String rcsImSessGetGrpIdent(int dwSessId) {
        return MtcImSess.Mtc_ImSessGetGrpIdent(dwSessId);
    }

	/**
	 * Forwards coordinates, heading and label with a final argument of true. Unlike
	 * rcsImSessMsgSendGeoCoord, this method does not URL-encode the label.
	 */
	public int rcsImSessMsgSendGeoBoth(int dwSessId, Object cookie,
			String pcMsg, double locationX, double locationY, float dirAngle,
			String pcLabel) {
		return MtcImSess.Mtc_ImSessMsgSendGeoBoth(dwSessId, cookie, pcMsg,	locationX, locationY, dirAngle, pcLabel, true);
	}

    /**
     * Pushes a location through MtcGsGinfo rather than MtcImSess, keyed by cookie, peer URI and
     * call id. Only the label is URL-encoded. A null label makes the encoder throw, and the label
     * then reaches the call as null.
     */
    @Override
    public int rcsImSessMsgSendGeoCoord(int dwSessId, Object cookie, double locationX, double locationY, float dirAngle, String pcLabel, String pcUri, String pcMsg, String pcCallid) {
        try {
            pcLabel = URLEncoder.encode(pcLabel, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int ret = MtcGsGinfo.Mtc_GsGInfoPushCoordX(cookie, locationX, locationY, dirAngle, pcLabel, pcUri, pcMsg, pcCallid);
        return ret;
    }

    @Override
    public int rcsImSessMsgGetGInfoId(int dwSessId, int dwMsgIdx) {
        return MtcImSess.Mtc_ImSessMsgGetGInfoId(dwSessId, dwMsgIdx);
    }

    @Override
    public int rcsImSessDissolve(int dwSessId) {
        return MtcImSess.Mtc_ImSessDissolve(dwSessId);
    }

    /**
     * Encodes the subject with URLEncoder in UTF-8, and rcsImSessGetSubject decodes with the same
     * charset. "Team A" is therefore sent as "Team+A", and that stored form decodes back to "Team
     * A".
     */
    @Override
    public int rcsImSessMdfySubject(int dwSessId, String pcSubject) {
        try {
            pcSubject = URLEncoder.encode(pcSubject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int ret = MtcImSess.Mtc_ImSessMdfySubject(dwSessId, pcSubject);
        RcsLogF.d(TAG, "rcsImSessMdfySubject dwSessId: " + dwSessId + " pcSubject: " + pcSubject + " ret:" + ret);
        return ret;
    }

    /**
     * Normalises the new chair's number into a URI like every other participant. The accept and
     * reject methods below take only the session id and carry no URI.
     */
    @Override
    public int rcsImSessMdfyChairMan(int dwSessId, String pcUri) {
        pcUri = NumberUtils.formatPhone(pcUri);
        pcUri = RcsUri.Rcs_UriFormatX(pcUri, false);
        int ret = MtcImSess.Mtc_ImSessMdfyChairMan(dwSessId, pcUri);
        RcsLogF.d(TAG, "rcsImSessMdfyChairMan dwSessId: " + dwSessId + " pcUri: " + pcUri);
        return ret;
    }

    @Override
    public int rcsImSessAcptMdfyChairMan(int dwSessId) {
        int ret = MtcImSess.Mtc_ImSessAcptMdfyChairMan(dwSessId);
        RcsLogF.d(TAG, "rcsImSessAcptMdfyChairMan dwSessId: " + dwSessId);
        return ret;
    }

    @Override
    public int rcsImSessRjctMdfyChairMan(int dwSessId) {
        int ret = MtcImSess.Mtc_ImSessRjctMdfyChairMan(dwSessId);
        RcsLogF.d(TAG, "rcsImSessRjctMdfyChairMan dwSessId: " + dwSessId);
        return ret;
    }

    public int rcsImSessGetPartpLstId(int dwSessId) {
        return MtcImSess.Mtc_ImSessGetPartpLstId(dwSessId);
    }

    @Override
    public int rcsImSessGetPartpType(int dwSessId) {
        return MtcImSess.Mtc_ImSessGetPartpType(dwSessId);
    }

    /**
     * URLDecoder also turns '+' into a space. If decoding throws, for example on a stray '%' or a
     * null subject, the raw value from the stack is returned unchanged.
     */
    @Override
    public String rcsImSessGetSubject(int dwSessId) {
        String subject = MtcImSess.Mtc_ImSessGetSubject(dwSessId);
        try {
            subject = URLDecoder.decode(subject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subject;
    }

    @Override
    public String rcsImSessGetConvId(int dwSessId) {
        return MtcImSess.Mtc_ImSessGetConvId(dwSessId);
    }

    /**
     * Fills b with the same "PPCNAME" and "PPCURI" keys as rcsImSessMsgGetPartp, so one reader can
     * handle either result.
     */
    @Override
    public int rcsImSessGetOrigIdPartp(int dwSessId, Bundle b) {
        MtcString pcPpcName = new MtcString();
        MtcString pcPpcUri = new MtcString();
        int ret = MtcImSess.Mtc_ImSessGetOrigIdPartp(dwSessId, pcPpcName, pcPpcUri);
        b.putString("PPCNAME", pcPpcName.getValue());
        b.putString("PPCURI", pcPpcUri.getValue());
        return ret;
    }

    @Override
    public Object rcsImSessMsgGetCookie(int dwSessId, int dwMsgIdx) {
        return MtcImSess.Mtc_ImSessMsgGetCookie(dwSessId, dwMsgIdx);
    }

    @Override
    public String rcsImSessMsgGetImdnMsgId(int dwSessId, int dwMsgIdx) {
        return MtcImSess.Mtc_ImSessMsgGetImdnMsgId(dwSessId, dwMsgIdx);
    }

    @Override
    public int rcsImSessMsgGetImdnType(int dwSessId, int dwMsgIdx) {
        return MtcImSess.Mtc_ImSessMsgGetImdnType(dwSessId, dwMsgIdx);
    }

    @Override
    public String rcsImSessGetContId(int dwSessId) {
        return MtcImSess.Mtc_ImSessGetContId(dwSessId);
    }

    /**
     * Rejoins an existing group by group id and session identity, and returns the new native
     * session id rather than a group id as establish does. Both names are encoded inside one try
     * block. If encoding the display name throws, for example on null, the subject is sent
     * unencoded. pcExistedPartip is written to the log under the label "version".
     */
    @Override
    public int rcsImSessReJoinG(Object cookie, String pcSubject, String pcDispName, String pcGroupChatId, String pcSessIdentity, int pcExistedPartip) {
        try {
            pcDispName = URLEncoder.encode(pcDispName, "utf-8");
            pcSubject = URLEncoder.encode(pcSubject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int sessionId = MtcImSess.Mtc_ImSessReJoinG(cookie, pcSubject, pcDispName, pcGroupChatId, pcSessIdentity, pcExistedPartip);
        RcsLogF.d(TAG, "rcsImSessReJoinG:  pcSubject: " + pcSubject + " pcGroupChatId:" + pcGroupChatId + " pcSessIdentity:" + pcSessIdentity + " sessionId:" + sessionId + " version:" + pcExistedPartip);
        return sessionId;
    }

    public Object rcsImSessGetCookie(int dwSessId) {
        return MtcImSess.Mtc_ImSessGetCookie(dwSessId);
    }

    /**
     * Handles a single participant, with the URI normalised the same way as the entries of
     * rcsImSessAddPartpU.
     */
    @Override
    public int rcsImSessAddPartp(int dwSessId, String pcUri) {
        pcUri = NumberUtils.formatPhone(pcUri);
        pcUri = RcsUri.Rcs_UriFormatX(pcUri, false);
        int ret = MtcImSess.Mtc_ImSessAddPartp(dwSessId, pcUri);
        RcsLogF.d(TAG, "rcsImSessAddPartp  dwSessId: " + dwSessId + " pcUri: " + pcUri + " ret: " + ret);
        return ret;
    }

    @Override
    public long rcsImSessGetDateTime(int dwSessId) {
        return MtcImSess.Mtc_ImSessGetDateTime(dwSessId);
    }

    @Override
    public boolean rcsImSessGetIsFocus(int dwSessId) {
        return MtcImSess.Mtc_ImSessGetIsFocus(dwSessId);
    }

    @Override
    public int rcsImSessGetState(int dwSessId) {
        return MtcImSess.Mtc_ImSessGetState(dwSessId);
    }

    /**
     * Encodes the display name in UTF-8 to match the decoding in rcsImSessGetDispName. A null name
     * stays null after the exception thrown by the encoder is swallowed.
     */
    @Override
    public int rcsImSessMdfyDispName(int dwSessId, String pcDispName) {
        try {
            pcDispName = URLEncoder.encode(pcDispName, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int ret = MtcImSess.Mtc_ImSessMdfyDispName(dwSessId, pcDispName);
        RcsLogF.d(TAG, "rcsImSessMdfyDispName  dwSessId:  pcDispName: " + pcDispName + " ret: " + ret);
        return ret;
    }

    /**
     * Returns the raw stored value when decoding throws, so a malformed escape or a null name
     * comes back undecoded.
     */
    @Override
    public String rcsImSessGetDispName(int dwSessId) {
        String dispName = MtcImSess.Mtc_ImSessGetDispName(dwSessId);
        try {
            dispName = URLDecoder.decode(dispName, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dispName;
    }

    public boolean rcsImSessGetOfflineIvt(int dwSessId) {
        return MtcImSess.Mtc_ImSessGetOfflineIvt(dwSessId);
    }

    public boolean rcsImSessGetOfflineMsg(int dwSessId) {
        return MtcImSess.Mtc_ImSessGetOfflineMsg(dwSessId);
    }

    @Override
    public int rcsImSessGetSessType(int dwSessId) {
        return MtcImSess.Mtc_ImSessGetSessType(dwSessId);
    }

    @Override
    public boolean rcsImSessMsgHasAtInd(int dwSessId, int dwMsgIdx) {
        return MtcImSess.Mtc_ImSessMsgHasAtInd(dwSessId, dwMsgIdx);
    }

    @Override
    public boolean rcsImSessMsgHasCcInd(int dwSessId, int dwMsgIdx) {
        return MtcImSess.Mtc_ImSessMsgHasCcInd(dwSessId, dwMsgIdx);
    }

    @Override
    public boolean rcsImSessMsgHasSilenceInd(int dwSessId, int dwMsgIdx) {
        return MtcImSess.Mtc_ImSessMsgHasSilenceInd(dwSessId, dwMsgIdx);
    }

    @Override
    public boolean rcsImSessMsgHasOffInd(int dwSessId, int dwMsgIdx) {
        return MtcImSess.Mtc_ImSessMsgHasOffInd(dwSessId, dwMsgIdx);
    }

    @Override
    public int rcsImSessGetVersionId(int dwSessId) {
        return MtcImSess.Mtc_ImSessGetVersionId(dwSessId);
    }

    /**
     * Forwards the version id unchanged, and rcsImSessGetVersionId reads the same per-session
     * value back from the stack.
     */
    @Override
    public int rcsImSessSetVersionId(int dwSessId, int dwVersionId) {
        return MtcImSess.Mtc_ImSessSetVersionId(dwSessId, dwVersionId);
    }

    /**
     * Returns the number of entries in the offline-message container dwOMsgId. The three by-index
     * getters below read the type, message id and session id of one entry in that same container.
     */
    @Override
    public int rcsImOMsgGetMsgCount(int dwOMsgId) {
        return MtcImOmsg.Mtc_ImOMsgGetMsgCount(dwOMsgId);
    }

    @Override
    public int rcsImOMsgGetMsgTypeByIndex(int dwOMsgId, int dwIdx) {
        return MtcImOmsg.Mtc_ImOMsgGetMsgTypeByIndex(dwOMsgId, dwIdx);
    }

    @Override
    public int rcsImOMsgGetMsgIdByIndex(int dwOMsgId, int dwIdx) {
        return MtcImOmsg.Mtc_ImOMsgGetMsgIdByIndex(dwOMsgId, dwIdx);
    }

    @Override
    public int rcsImOMsgGetSessIdByIndex(int dwOMsgId, int dwIdx) {
        return MtcImOmsg.Mtc_ImOMsgGetSessIdByIndex(dwOMsgId, dwIdx);
    }
}
