/*
 * Static helpers that read a session's participants from the SDK and shape them for the app. Most
 * member methods walk the participant list by index. They fetch each entry into reusable MtcString
 * and MtcNumber holders and take the user part of the remote URI as the phone key. They then join
 * the numbers, test for the local user from RcsCliDb, or build per-phone maps of role, status,
 * display name and type. getFileType maps a file suffix to a MIME type, and RcsImServiceBinder
 * uses getPhoneBySessId to rebuild its phone keys.
 */
package com.welravio.rcs.util;

import com.ixvono.core.util.RcsCliDb;

import android.text.TextUtils;

import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.zenrimex.cmcc.app.lemon.MtcImSess;
import com.zenrimex.cmcc.app.lemon.MtcImStfwd;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RcsMessageUtils {
	private static List<String> sNumbers=new ArrayList<String>();
	public static boolean isNotificationMsg(String number){
		return sNumbers.contains(number);
	}

	public static String getFileType(String ext){
		// Falls back to the generic binary type for null, empty or unknown suffixes.
		String pt="application/octet-stream";
		if(!TextUtils.isEmpty(ext)){
			// Lowercasing first makes the match case-insensitive, and endsWith lets a full file
			// name be passed: "Photo.JPG" becomes "photo.jpg" and maps to image/jpeg.
			ext=ext.toLowerCase(Locale.getDefault());
			if(ext.endsWith(".jpeg")||ext.endsWith(".jpg")){
				pt="image/jpeg";
			}else if(ext.endsWith(".gif")){
				pt="image/gif";
			}else if(ext.endsWith(".bmp")){
				pt="image/bmp";
			}else if(ext.endsWith(".png")){
				pt="image/png";
			}else if(ext.endsWith(".vcf")){
				pt="text/x-vcard";
			}else if(ext.endsWith(".amr")){
				pt="audio/amr";
			}else if(ext.endsWith(".aac")||ext.endsWith(".acc")){
				pt="audio/aac";
			}else if(ext.endsWith(".3gp")){
				pt="video/3gpp";
			}else if(ext.endsWith(".mp4")){
				pt="video/mp4";
			}
		}
		return pt;
	}

	// Joins the member numbers with ';', appending the own user name when it is not in the list
	public static String getMembers(int dwSessId) {
		String userName = RcsCliDb.getUserName();
		MtcString pszLocal = new MtcString();
		MtcString pszRemote = new MtcString();
		MtcNumber dwRemotePartpId = new MtcNumber();
		boolean bWithSelf = false;
		String strCallMeMem = "";
		// The size is read again on every pass. Entries whose URI has no user part are skipped,
		// and every kept number is followed by ';', so members A and B with local user C give
		// "A;B;C;".
		for(int i=0; i<MtcPartp.Mtc_PartpLstGetSize(dwSessId); i++){
			MtcPartp.Mtc_PartpLstGetPartp(dwSessId, i, pszLocal, pszRemote, dwRemotePartpId);
			String phone=MtcUri.Mtc_UriGetUserPart(pszRemote.getValue());
			if(phone==null){
				continue;
			}
			if (phone.equals(userName)) {
				bWithSelf = true;
			}
			strCallMeMem += phone;
			strCallMeMem += ';';
		}
		if (!bWithSelf) {
			strCallMeMem += userName;
			strCallMeMem += ';';
		}
		return strCallMeMem;
	}

	public static boolean isHasSelf( int dwSessId) {
		boolean hasSelf=false;
		String userName = RcsCliDb.getUserName();
		MtcString pszLocal = new MtcString();
		MtcString pszRemote = new MtcString();
		MtcNumber dwRemotePartpId = new MtcNumber();
		// Stops at the first participant whose user part equals the local user name.
		for(int i=0; i<MtcPartp.Mtc_PartpLstGetSize(dwSessId); i++){
			MtcPartp.Mtc_PartpLstGetPartp(dwSessId, i, pszLocal, pszRemote, dwRemotePartpId);
			String phone=MtcUri.Mtc_UriGetUserPart(pszRemote.getValue());
			if(phone==null){
				continue;
			}
			if(phone.equals(userName)){
				hasSelf=true;
				break;
			}
		}
		return hasSelf;
	}

	public static String getConversationChatId(int dwSessId){
		// The SDK flag picks which id names the conversation: Mtc_ImSessGetConvId when it is set,
		// otherwise Mtc_ImSessGetContId.
		if (MtcImDb.Mtc_ImDbGetImMsgTech()) {
			return MtcImSess.Mtc_ImSessGetConvId(dwSessId);
		}else {
			return MtcImSess.Mtc_ImSessGetContId(dwSessId);
		}
	}


	public static String getPhoneBySessId(int dwSessId, boolean byForward) {
		MtcString partpName = new MtcString();
		MtcString partpUri = new MtcString();
		// byForward reads the participant through MtcImStfwd instead of MtcImSess; only the user
		// part of the URI is returned, and the name holder is discarded.
		if (byForward) {
			MtcImStfwd.Mtc_ImStFwdGetPartp(dwSessId, partpName, partpUri);
		}
		else {
			MtcImSess.Mtc_ImSessGetPartp(dwSessId, partpName, partpUri);
		}
		return MtcUri.Mtc_UriGetUserPart(partpUri.getValue());
	}

	public static List<String> getMemberList(int dwSessId) {
		String userName = RcsCliDb.getUserName();
		MtcString pszLocal = new MtcString();
		MtcString pszRemote = new MtcString();
		MtcNumber dwRemotePartpId = new MtcNumber();
		List<String> phones=new ArrayList<String>();
		int nCount = MtcPartp.Mtc_PartpLstGetSize(dwSessId);
		for(int i=0; i<nCount; i++){
			MtcPartp.Mtc_PartpLstGetPartp(dwSessId, i, pszLocal, pszRemote, dwRemotePartpId);
			String phone=MtcUri.Mtc_UriGetUserPart(pszRemote.getValue());
			// The comparison starts from userName, so a null user part is kept in the list while a
			// null user name would throw. Only exact matches of the local user are dropped.
			if(!userName.equals(phone)){
				phones.add(phone);
			}
		}
		return phones;
	}
	public static MembersInfo getMemebers(int dwSessId) {
		MembersInfo membersInfo = new MembersInfo();
		MtcString pszLocal = new MtcString();
		MtcString pszRemote = new MtcString();
		MtcNumber dwRemotePartpId = new MtcNumber();
		HashMap<String, Integer> memberStatusMap = new HashMap<String, Integer>();
		HashMap<String, Integer> memberRolesMap = new HashMap<String, Integer>();
		HashMap<String, String> memberDisplayNameMap = new HashMap<String, String>();
		HashMap<String, Integer> memberETypeMap = new HashMap<String, Integer>();
		String chairMan = "";
		int count = MtcPartp.Mtc_PartpLstGetSize(dwSessId);
		// Each map is keyed by phone, so a repeated phone keeps the values of its last entry.
		// chairMan ends as the last participant with role 1, or "" if there is none.
		for(int i=0; i<count; i++) {
			MtcPartp.Mtc_PartpLstGetPartp(dwSessId, i, pszLocal, pszRemote, dwRemotePartpId);
			String phone = MtcUri.Mtc_UriGetUserPart(pszRemote.getValue());
			int roles = MtcPartp.Mtc_PartpGetRoles(dwRemotePartpId.getValue());
			int status = MtcPartp.Mtc_PartpGetStat(dwRemotePartpId.getValue());
			int eType = MtcPartp.Mtc_PartpGetEtype(dwRemotePartpId.getValue());
			String displayName = pszLocal.getValue();
			try {
				// A URL-encoded name is decoded, so "Li%20Lei" becomes "Li Lei". On any failure,
				// including a null name, the raw value is kept, and the empty check below turns
				// null into "".
				displayName = URLDecoder.decode(displayName, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(displayName)) {
				displayName = "";
			}
			if (roles == 1) {
				chairMan = phone;
			}
			memberRolesMap.put(phone, roles);
			memberStatusMap.put(phone, status);
			memberDisplayNameMap.put(phone, displayName);
			memberETypeMap.put(phone, eType);
			RcsLogF.d("RcsMessageUtils", "phone: " + phone + " role: " + roles + " status: " + status + " name:" +displayName );
		}
		membersInfo.setChairMan(chairMan);
		membersInfo.setMemberNamesMap(memberDisplayNameMap);
		membersInfo.setMemberRolesMap(memberRolesMap);
		membersInfo.setMemberStatusMap(memberStatusMap);
		membersInfo.setMemberETypeMap(memberETypeMap);
		return membersInfo;
	}

	/**
	 * Same as getMemebers except that the display name is used as stored, with no URL decoding.
	 */
	public static MembersInfo getMembersByGroupChat(int dwSessId) {
		MembersInfo membersInfo = new MembersInfo();
		MtcString pszLocal = new MtcString();
		MtcString pszRemote = new MtcString();
		MtcNumber dwRemotePartpId = new MtcNumber();
		HashMap<String, Integer> memberStatusMap = new HashMap<String, Integer>();
		HashMap<String, Integer> memberRolesMap = new HashMap<String, Integer>();
		HashMap<String, String> memberDisplayNameMap = new HashMap<String, String>();
		HashMap<String, Integer> memberETypeMap = new HashMap<String, Integer>();
		String chairMan = "";
		int count = MtcPartp.Mtc_PartpLstGetSize(dwSessId);
		for (int i = 0; i < count; i++) {
			MtcPartp.Mtc_PartpLstGetPartp(dwSessId, i, pszLocal, pszRemote, dwRemotePartpId);
			String phone = MtcUri.Mtc_UriGetUserPart(pszRemote.getValue());
			int roles = MtcPartp.Mtc_PartpGetRoles(dwRemotePartpId.getValue());
			int status = MtcPartp.Mtc_PartpGetStat(dwRemotePartpId.getValue());
			int eType = MtcPartp.Mtc_PartpGetEtype(dwRemotePartpId.getValue());
			String displayName = pszLocal.getValue();
			if (TextUtils.isEmpty(displayName)) {
				displayName = "";
			}
			if (roles == 1) {
				chairMan = phone;
			}
			memberRolesMap.put(phone, roles);
			memberStatusMap.put(phone, status);
			memberDisplayNameMap.put(phone, displayName);
			memberETypeMap.put(phone, eType);
			RcsLogF.d("RcsMessageUtils", "phone: " + phone + " role: " + roles + " status: " + status + " name:" + displayName );
		}
		membersInfo.setChairMan(chairMan);
		membersInfo.setMemberNamesMap(memberDisplayNameMap);
		membersInfo.setMemberRolesMap(memberRolesMap);
		membersInfo.setMemberStatusMap(memberStatusMap);
		membersInfo.setMemberETypeMap(memberETypeMap);
		return membersInfo;
	}

	/**
	 * Maps each phone to its participant status and, when the local user is not among them, adds
	 * the user with status 1.
	 */
	private static HashMap<String, Integer> getMembersStatus(int dwSessId) {
		boolean bWithSelf = false;
		String userName = RcsCliDb.getUserName();
		MtcString pszLocal = new MtcString();
		MtcString pszRemote = new MtcString();
		MtcNumber dwRemotePartpId = new MtcNumber();
		HashMap<String, Integer> membersStatusMap = new HashMap<String, Integer>();
		int count = MtcPartp.Mtc_PartpLstGetSize(dwSessId);
		for (int i = 0; i < count; i++) {
			MtcPartp.Mtc_PartpLstGetPartp(dwSessId, i, pszLocal, pszRemote, dwRemotePartpId);
			int roles = MtcPartp.Mtc_PartpGetRoles(dwRemotePartpId.getValue());
			int status = MtcPartp.Mtc_PartpGetStat(dwRemotePartpId.getValue());
			String displayName = MtcPartp.Mtc_PartpGetName(dwRemotePartpId.getValue());
			String phone = MtcUri.Mtc_UriGetUserPart(pszRemote.getValue());
			if (userName.equals(phone)) {
				bWithSelf = true;
			}
			membersStatusMap.put(phone, MtcPartp.Mtc_PartpGetStat(dwRemotePartpId.getValue()));
		}
		if (!bWithSelf) {
			membersStatusMap.put(userName, 1);
		}
		return membersStatusMap;
	}

	/**
	 * Maps each phone to its role. If the local user is missing, the user is added with role 2
	 * when someone already holds role 1, and with role 1 otherwise: A:1, B:2 gives the user 2,
	 * while A:2 alone gives the user 1.
	 */
	private static HashMap<String, Integer> getGetRoles(int dwSessId) {
		boolean bWithSelf = false;
		boolean bTemp = false;
		String userName = RcsCliDb.getUserName();
		MtcString pszLocal = new MtcString();
		MtcString pszRemote = new MtcString();
		MtcNumber dwRemotePartpId = new MtcNumber();
		HashMap<String, Integer> membersRolesMap = new HashMap<String, Integer>();
		int count = MtcPartp.Mtc_PartpLstGetSize(dwSessId);
		for (int i = 0; i < count; i++) {
			MtcPartp.Mtc_PartpLstGetPartp(dwSessId, i, pszLocal, pszRemote, dwRemotePartpId);
			String phone = MtcUri.Mtc_UriGetUserPart(pszRemote.getValue());
			int roles = MtcPartp.Mtc_PartpGetRoles(dwRemotePartpId.getValue());
			if (userName.equals(phone)) {
				bWithSelf = true;
			}
			if (roles == 1) {
				bTemp = true;
			}
			membersRolesMap.put(phone, roles);
		}
		if (!bWithSelf) {
			if (bTemp) {
				membersRolesMap.put(userName, 2);
			} else {
				membersRolesMap.put(userName, 1);
			}
		}
		return membersRolesMap;
	}

	public static int RcsPartpGetRoles(int nPartpId) {
		int role = MtcPartp.Mtc_PartpGetRoles(nPartpId);
		return role;
	}

	/**
	 * Plain holder filled by getMemebers and getMembersByGroupChat; setters store and getters
	 * return the same map instances, with no copying.
	 */
	public static class MembersInfo {
		private String chairMan;
		private HashMap<String, Integer> memberStatusMap;
		private HashMap<String, Integer> memberRolesMap;
		private HashMap<String, String> memberNamesMap;
		private HashMap<String, Integer> memberETypeMap;
		public String getChairMan() {
			return chairMan;
		}
		public void setChairMan(String chairMan) {
			this.chairMan = chairMan;
		}
		public HashMap<String, Integer> getMemberStatusMap() {
			return memberStatusMap;
		}
		public void setMemberStatusMap(HashMap<String, Integer> memberStatusMap) {
			this.memberStatusMap = memberStatusMap;
		}
		public HashMap<String, Integer> getMemberRolesMap() {
			return memberRolesMap;
		}
		public void setMemberRolesMap(HashMap<String, Integer> memberRolesMap) {
			this.memberRolesMap = memberRolesMap;
		}
		public HashMap<String, String> getMemberNamesMap() {
			return memberNamesMap;
		}
		public void setMemberNamesMap(HashMap<String, String> memberNamesMap) {
			this.memberNamesMap = memberNamesMap;
		}
		public HashMap<String, Integer> getMemberETypeMap() {
			return memberETypeMap;
		}
		public void setMemberETypeMap(HashMap<String, Integer> memberETypeMap) {
			this.memberETypeMap = memberETypeMap;
		}
	}
}
