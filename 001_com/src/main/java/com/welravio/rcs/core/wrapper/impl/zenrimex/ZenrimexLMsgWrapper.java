/*
 * Maps the ImLMsgApi calls onto the static MtcImLarge, MtcCliDb, MtcUri and MtcPartp library calls
 * and keeps no state beyond one lazily created instance. Before sending, most send methods turn
 * the recipient into a URI. The literal "@pc" becomes the PC IMPU read from MtcCliDb, and anything
 * else goes through NumberUtils.formatPhone and then MtcUri.Mtc_UriFormatX (RcsUri in
 * rcsImLMsgSendS). Each send returns the library's integer message id. The getter methods take a
 * message id and read back its content type, IMDN data, participant, time, cookie and indicator
 * flags.
 */
package com.welravio.rcs.core.wrapper.impl.zenrimex;

import android.os.Bundle;

import com.welravio.rcs.core.wrapper.ImLMsgApi;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.ixvono.core.util.RcsUri;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcImLarge;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;

public class ZenrimexLMsgWrapper implements ImLMsgApi {
	private static final String TAG = "ZenrimexLMsgWrapper";
	private static ZenrimexLMsgWrapper sZenrimexLoginInterface = null;
	/**
	 * Creates the instance on the first call and returns that same object afterwards; the private
	 * constructor keeps other classes from making more.
	 */
	public static ZenrimexLMsgWrapper getInstance() {
        if (sZenrimexLoginInterface == null) {
            sZenrimexLoginInterface = new ZenrimexLMsgWrapper();
        }
        return sZenrimexLoginInterface;
    }
	
	private ZenrimexLMsgWrapper() {

	}

	@Override
	public int rcsImLMsgSendN(Object cookie, String pcUri, String pcMsg) {
		String strPcUri = null;
		// The match is exact and case-sensitive, so "@PC" or " @pc" is treated as a phone number
		// and formatted rather than replaced with the PC IMPU.
		if ("@pc".equals(pcUri)) {
            strPcUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            // The order matters: formatPhone normalizes the raw number first, and only its output
            // is wrapped into a URI by Mtc_UriFormatX.
            strPcUri = NumberUtils.formatPhone(pcUri);
            strPcUri = MtcUri.Mtc_UriFormatX(strPcUri, false);
        }
		int msgId  = MtcImLarge.Mtc_ImLMsgSend(cookie, strPcUri, pcMsg, 14);
		// Building this log line makes a second library call, Mtc_ImLMsgGetImdnMsgId, on the
		// returned id just to print its IMDN id.
		LogF.d(TAG, "rcsImLMsgSendN:  pcUri: " + strPcUri + " pcMsg: " + pcMsg + " msgId:"+MtcImLarge.Mtc_ImLMsgGetImdnMsgId(msgId)+" id:"+msgId);
		return msgId;
	}
	
	@Override
	public int rcsImLMsgSend(Object cookie, String pcUri, String pcMsg) {
		String strPcUri = null;
		if ("@pc".equals(pcUri)) {
            strPcUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            strPcUri = NumberUtils.formatPhone(pcUri);
            strPcUri = MtcUri.Mtc_UriFormatX(strPcUri, false);
        }
		int msgId  = MtcImLarge.Mtc_ImLMsgSend(cookie, strPcUri, pcMsg, 4);
		LogF.d(TAG, "rcsImLMsgSend:  pcUri: " + strPcUri + " pcMsg: " + pcMsg + " msgId:"+MtcImLarge.Mtc_ImLMsgGetImdnMsgId(msgId)+" id:"+msgId);
		return msgId;
	}
	//单独为红包领取的接口
	@Override
	public int rcsImLMsgSendCashR(Object cookie, String pcUri, String pcMsg) {
		String strPcUri = null;
		if ("@pc".equals(pcUri)) {
	        strPcUri = MtcCliDb.Mtc_CliDbGetPcImpu();
	    } else {
	        strPcUri = NumberUtils.formatPhone(pcUri);
	        strPcUri = MtcUri.Mtc_UriFormatX(strPcUri, false);
	    }
		int msgId  = MtcImLarge.Mtc_ImLMsgSend(cookie, strPcUri, pcMsg, 16);
		LogF.d(TAG, "rcsImLMsgSendCashR:  pcUri: " + strPcUri + " pcMsg: " + pcMsg + " msgId:"+MtcImLarge.Mtc_ImLMsgGetImdnMsgId(msgId)+" id:"+msgId);
		return msgId;
	}
	@Override
	public int rcsImLMsgSendExvcard(Object cookie, String pcUri, String pcMsg){
		return -1;
		
	}
	
	@Override
	public int rcsImLMsgSendD(Object cookie, String pcUri, String pcMsg) {
		String strPcUri = null;
		if ("@pc".equals(pcUri)) {
            strPcUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            strPcUri = NumberUtils.formatPhone(pcUri);
            strPcUri = MtcUri.Mtc_UriFormatX(strPcUri, false);
        }
		// Content type 12; otherwise identical to the other fixed-type sends.
		int msgId = MtcImLarge.Mtc_ImLMsgSend(cookie, strPcUri, pcMsg, 12);
		LogF.d(TAG, "rcsImLMsgSendD:  pcUri: " + strPcUri + " pcMsg: " + pcMsg + " msgId:"+MtcImLarge.Mtc_ImLMsgGetImdnMsgId(msgId)+" id:"+msgId);
		return msgId;
	}
	
	@Override
	public int rcsImLMsgSendR(Object cookie, String pcUri, String pcMsg) {
		String strPcUri = null;
		if ("@pc".equals(pcUri)) {
            strPcUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            strPcUri = NumberUtils.formatPhone(pcUri);
            strPcUri = MtcUri.Mtc_UriFormatX(strPcUri, false);
        }
		// Content type 11; otherwise identical to the other fixed-type sends.
		int msgId = MtcImLarge.Mtc_ImLMsgSend(cookie, strPcUri, pcMsg, 11);
		LogF.d(TAG, "rcsImLMsgSendR:  pcUri: " + strPcUri + " pcMsg: " + pcMsg + " msgId:"+MtcImLarge.Mtc_ImLMsgGetImdnMsgId(msgId)+" id:"+msgId);
		return msgId;
	}

	@Override
	public int rcsImLMsgGetContentType(int msgId) {
		return MtcImLarge.Mtc_ImLMsgGetContentType(msgId);
	}

	@Override
	public String rcsImLMsgGetImdnMsgId(int msgId) {
		return MtcImLarge.Mtc_ImLMsgGetImdnMsgId(msgId);
	}

	@Override
	public int rcsImLMsgGetImdnType(int msgId) {
		return MtcImLarge.Mtc_ImLMsgGetImdnType(msgId);
	}

	@Override
	public String rcsImLMsgGetContent(int msgId) {
		return MtcImLarge.Mtc_ImLMsgGetContent(msgId);
	}

	@Override
	public boolean rcsImLMsgHasBurnInd(int msgId) {
		return MtcImLarge.Mtc_ImLMsgHasBurnInd(msgId);
	}

	public int rcsImLMsgGetBurnTimeLen(int msgId) {
		return MtcImLarge.Mtc_ImLMsgGetBurnTimeLen(msgId);
	}
	@Override
	public int rcsImLMsgGetPartp(int msgId, Bundle bundle) {
		MtcString pName = new MtcString();
		MtcString pUri = new MtcString();		  
		int ret = MtcImLarge.Mtc_ImLMsgGetPartp(msgId, pName, pUri);
		String name = pName.getValue();
		String uri = pUri.getValue();
		bundle.putString("PPCNAME", name);
		bundle.putString("PPCURI", uri);
		LogF.d(TAG, " rcsImLMsgGetPartp:  dwMsgId: " + msgId + " name: " + name + " uri:" + uri);
		return ret;
	}

	@Override
	public long rcsImLMsgGetDateTime(int msgId) {
		return MtcImLarge.Mtc_ImLMsgGetDateTime(msgId);
	}

	@Override
	public Object rcsImLMsgGetCookie(int msgId) {
		return MtcImLarge.Mtc_ImLMsgGetCookie(msgId);
	}

	@Override
	public boolean rcsImLMsgHasPubInd(int msgId) {
		return MtcImLarge.Mtc_ImLMsgHasPubInd(msgId);
	}

	@Override
	public boolean rcsImLMsgHasSilenceInd(int msgId) {
		return MtcImLarge.Mtc_ImLMsgHasSilenceInd(msgId);
	}

	@Override
	public boolean rcsImLMsgHasDirectInd(int msgId) {
		return MtcImLarge.Mtc_ImLMsgHasDirectInd(msgId);
	}

	@Override
	public boolean rcsImLMsgHasCcInd(int msgId) {
		return MtcImLarge.Mtc_ImLMsgHasCcInd(msgId);
	}

	@Override
	public boolean rcsImLMsgHasOffInd(int msgId) {
		return MtcImLarge.Mtc_ImLMsgHasOffInd(msgId);
	}

	@Override
	public int rcsImLMsgSendU(Object cookie, String pcPartpList, String pcMsg, int iContentType) {
		// String.split drops trailing empty strings, so "a;b;" yields two entries while "" yields
		// one empty entry that is still formatted and added. A null pcPartpList throws
		// NullPointerException.
		String[] strPcPartpList = pcPartpList.split(";");
       	// The list handle lives only for this call: it is filled, handed to Mtc_ImLMsgSendU, then
       	// deleted before returning.
       	int pPartpLst  = MtcPartp.Mtc_PartpLstCreate(2);
       	for(int i = 0; i < strPcPartpList.length; i++) {
       		strPcPartpList[i] = NumberUtils.formatPhone(strPcPartpList[i]);
       		strPcPartpList[i] = MtcUri.Mtc_UriFormatX(strPcPartpList[i], false);
       		// Entries are added with a null display name. Unlike the single-recipient sends there
       		// is no "@pc" check, so "@pc" in the list is formatted as a phone number.
       		MtcPartp.Mtc_PartpLstAddPartp(pPartpLst, null, strPcPartpList[i]);
       	}
       	
       	int msgId = MtcImLarge.Mtc_ImLMsgSendU(cookie, pPartpLst, pcMsg, iContentType);
       	MtcPartp.Mtc_PartpLstDelete(pPartpLst);      
       	LogF.d(TAG, "rcsImLMsgSendU:  pcPartpList: " + pcPartpList + " pcMsg: " + pcMsg+" msgId:"+msgId);
       	return msgId;
	}
	@Override
	public int rcsImLMsgSendS(Object cookie, String pcMsg, String pcContent, String pcContact,
							   long ullExpect, int dwTimeLen) {
		int msgId;
		String strPcContactPrefix = null;
		String strPcUser = null;
        // Either the content-side or the contact-side argument may be "@pc"; it is replaced with
        // the PC IMPU. Every other side is normalized, here through RcsUri rather than MtcUri.
        if ("@pc".equals(pcContent)) {
            // If both arguments are "@pc", this branch wins: the content side gets the PC IMPU and
            // "@pc" on the contact side is formatted as a phone number.
            strPcContactPrefix = MtcCliDb.Mtc_CliDbGetPcImpu();
            strPcUser = RcsUri.Rcs_UriFormatX (NumberUtils.formatPhone(pcContact), false);
        } else if ("@pc".equals(pcContact)) {
            strPcUser = MtcCliDb.Mtc_CliDbGetPcImpu();
            strPcContactPrefix = RcsUri.Rcs_UriFormatX (NumberUtils.formatPhone(pcContent), false);
        } else {
            strPcUser = RcsUri.Rcs_UriFormatX (NumberUtils.formatPhone(pcContact), false);
            strPcContactPrefix = RcsUri.Rcs_UriFormatX (NumberUtils.formatPhone(pcContent), false);
        }
        // The content type is fixed at 4, ullExpect and dwTimeLen pass through unchanged, and this
        // send is not logged.
        msgId = MtcImLarge.Mtc_ImLMsgSendST(cookie, pcMsg, 4, 
        		strPcContactPrefix, strPcUser, ullExpect, dwTimeLen);
        
        return msgId;
	}
	@Override
	public boolean rcsImLMsgHasSpamInd(int msgId) {
		return MtcImLarge.Mtc_ImLMsgHasSpamInd(msgId);
	}
	@Override
	public int rcsImLMsgSendB(Object cookie, String pcUri, String pcMsg) {
		// No "@pc" check here: every pcUri is formatted as a phone number, and the content type is
		// fixed at 4.
		String strPcUri = NumberUtils.formatPhone(pcUri);
		int iContentType = 4;
		strPcUri = MtcUri.Mtc_UriFormatX(strPcUri, false);
		int msgId = MtcImLarge.Mtc_ImLMsgSendB(cookie, strPcUri, pcMsg, iContentType);
       	LogF.d(TAG, "rcsImLMsgSendB:  pcUri: " + strPcUri + " pcMsg: " + pcMsg + " msgId: " +msgId);
       	return msgId;
	}
	@Override
	public int rcsImLMsgSendP(Object cookie, String pcUri, String pcMsg) {
		int iContentType = 4;
		// pcUri reaches the library exactly as given, with no phone or URI formatting, and the log
		// line omits the returned id.
		int msgId = MtcImLarge.Mtc_ImLMsgSendP(cookie, pcUri, pcMsg, iContentType);
       	LogF.d(TAG, "rcsImLMsgSendP:  pcUri: " + pcUri + " pcMsg:" + pcMsg);
       	return msgId;
	}

	@Override
	public int rcsImLMsgSend(Object cookie, String pcUri, String pcMsg, int iContentType) {
		String strPcUri = null;
		if ("@pc".equals(pcUri)) {
            strPcUri = MtcCliDb.Mtc_CliDbGetPcImpu();
        } else {
            strPcUri = NumberUtils.formatPhone(pcUri);
            strPcUri = MtcUri.Mtc_UriFormatX(strPcUri, false);
        }
		int msgId  = MtcImLarge.Mtc_ImLMsgSend(cookie, strPcUri, pcMsg, iContentType);
		LogF.d(TAG, "rcsImLMsgSend:  pcUri: " + strPcUri + " pcMsg: " + pcMsg + " msgId:"+MtcImLarge.Mtc_ImLMsgGetImdnMsgId(msgId)+" id:"+msgId+"type:"+iContentType);
		return msgId;
	}
}
