/*
 * Static helpers that read group and session participants through MtcPartp, MtcImSess and
 * MtcImStfwd and turn them into phone numbers, member lists and per-member maps, plus a MIME type
 * lookup based on file suffix. Each group helper asks MtcPartp for the list size, fetches each
 * entry by index into reusable MtcString and MtcNumber holders, and reduces the entry's URI to a
 * phone with MtcUri.Mtc_UriGetUserPart. Several helpers compare those phones with
 * RcsCliDb.getUserName() to find the current user or add it. MembersInfo carries the maps built by
 * getMemebers and getMembersByGroupChat.
 */
package com.ixvono.business.util;

import android.text.TextUtils;

import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.zenrimex.cmcc.app.lemon.MtcImSess;
import com.zenrimex.cmcc.app.lemon.MtcImStfwd;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.RcsCliDb;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RcsMessageUtils {
    private static List<String> sNumbers = new ArrayList();

    /**
     * Maps a path's extension to a MIME type and falls back to application/octet-stream for null,
     * empty or unknown paths. For example, "IMG.JPG" is lowercased to "img.jpg" and returns
     * image/jpeg, while "clip.mkv" gets the fallback.
     */
    public static String getFileType(String path) {
        String head = "application/octet-stream";
        if (TextUtils.isEmpty(path)) {
            return head;
        }
        // Lowercasing first makes every suffix test below case-insensitive, using the default
        // locale's rules.
        path = path.toLowerCase(Locale.getDefault());
        // .jpeg and .jpg share the else branch. The other suffixes are tested in order, and the
        // first match wins.
        if (!path.endsWith(".jpeg") && !path.endsWith(".jpg")) {
            if (path.endsWith(".gif")) {
                head = "image/gif";
            } else if (path.endsWith(".bmp")) {
                head = "image/bmp";
            } else if (path.endsWith(".png")) {
                head = "image/png";
            } else if (path.endsWith(".vcf")) {
                head = "text/x-vcard";
            } else if (path.endsWith(".amr")) {
                head = "audio/amr";
            } else if (path.endsWith(".wav")) {
                head = "audio/amr";
            } else if (path.endsWith(".aac") || path.endsWith(".acc")) {
                head = "audio/aac";
            } else if (path.endsWith(".3gp")) {
                head = "video/3gpp";
            } else if (path.endsWith(".mp4")) {
                head = "video/mp4";
            } else {
                head = "application/octet-stream";
            }
        } else {
            head = "image/jpeg";
        }
        return head;
    }

    /**
     * Returns each participant's phone followed by ";" and appends the current user at the end if
     * it is absent. For example, participants 111 and 222 with current user 333 give
     * "111;222;333;", and an empty group gives "333;". Entries whose URI yields a null user part
     * are skipped.
     */
    public static String getMembers(int dwGrpId) {
        String curPhone = RcsCliDb.getUserName();
        boolean isHasCurPhone = false;
        String phones = "";
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        MtcNumber ppcNumber = new MtcNumber();
        // The size is re-read on every pass. The same holders are overwritten for each index, so
        // their values must be read before the next fetch.
        for (int i = 0; i < MtcPartp.Mtc_PartpLstGetSize(dwGrpId); i++) {
            MtcPartp.Mtc_PartpLstGetPartp(dwGrpId, i, ppcName, ppcUri, ppcNumber);
            String phone = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            if (phone != null) {
                if (phone.equals(curPhone)) {
                    isHasCurPhone = true;
                }
                phones = phones + phone;
                phones = phones + ";";
            }
        }
        if (!isHasCurPhone) {
            phones = phones + curPhone;
            phones = phones + ";";
        }
        return phones;
    }

    /**
     * Runs the same scan as getMembers but stops at the first phone equal to the current user's.
     * An empty group yields false.
     */
    public static boolean isHasSelf(int dwGrpId) {
        String curPhone = RcsCliDb.getUserName();
        boolean isHasCurPhone = false;
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        MtcNumber ppcNumber = new MtcNumber();
        for (int i = 0; i < MtcPartp.Mtc_PartpLstGetSize(dwGrpId); i++) {
            MtcPartp.Mtc_PartpLstGetPartp(dwGrpId, i, ppcName, ppcUri, ppcNumber);
            String phone = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            if (phone != null && phone.equals(curPhone)) {
                isHasCurPhone = true;
                break;
            }
        }
        return isHasCurPhone;
    }

    /**
     * The id comes from Mtc_ImSessGetConvId when Mtc_ImDbGetImMsgTech() is true and from
     * Mtc_ImSessGetContId otherwise, so the same session can yield different ids depending on that
     * flag.
     */
    public static String getConversationChatId(int sessionId) {
        if (MtcImDb.Mtc_ImDbGetImMsgTech()) {
            return MtcImSess.Mtc_ImSessGetConvId(sessionId);
        }
        return MtcImSess.Mtc_ImSessGetContId(sessionId);
    }

    /**
     * isFwd selects the MtcImStfwd participant lookup instead of the MtcImSess one. Both fill
     * ppcUri, and only its user part is returned.
     */
    public static String getPhoneBySessId(int sessId, boolean isFwd) {
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        if (isFwd) {
            MtcImStfwd.Mtc_ImStFwdGetPartp(sessId, ppcName, ppcUri);
        } else {
            MtcImSess.Mtc_ImSessGetPartp(sessId, ppcName, ppcUri);
        }
        return MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
    }

    /**
     * Collects every participant's phone except the current user's, in list order. Duplicates are
     * kept, and the size is read once before the loop.
     */
    public static List<String> getMemberList(int dwGrpId) {
        String curPhone = RcsCliDb.getUserName();
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        MtcNumber ppcNumber = new MtcNumber();
        List<String> phoneList = new ArrayList();
        int listsize = MtcPartp.Mtc_PartpLstGetSize(dwGrpId);
        for (int i = 0; i < listsize; i++) {
            MtcPartp.Mtc_PartpLstGetPartp(dwGrpId, i, ppcName, ppcUri, ppcNumber);
            String phone = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            // The comparison is called on curPhone, so a null user part is simply unequal and is
            // added to the list.
            if (!curPhone.equals(phone)) {
                LogF.d("BusinessMsgCbListener", " 群邀请的号码： " + phone);
                phoneList.add(phone);
            }
        }
        return phoneList;
    }

    /**
     * Builds one MembersInfo with role, status, name, etype and level maps, all keyed by phone. A
     * phone listed twice keeps only the values of its last entry. The chairman is the phone of the
     * last participant whose role is 1, or "" when no participant has that role.
     */
    public static MembersInfo getMemebers(int dwGrpId) {
        MembersInfo memberInfo = new MembersInfo();
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        int role = 0;
        String name = "";
        MtcNumber ppcNumber = new MtcNumber();
        HashMap<String, Integer> memberStatus = new HashMap();
        HashMap<String, Integer> memberRoles = new HashMap();
        HashMap<String, String> memberNames = new HashMap();
        HashMap<String, Integer> memberETypes = new HashMap();
        HashMap<String, Integer> memberLevels = new HashMap();
        String charMan = "";
        int listsize = MtcPartp.Mtc_PartpLstGetSize(dwGrpId);
        for (int i = 0; i < listsize; i++) {
            MtcPartp.Mtc_PartpLstGetPartp(dwGrpId, i, ppcName, ppcUri, ppcNumber);
            String phone = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            // ppcNumber holds the participant id, which keys every per-participant query below.
            int partpId = ppcNumber.getValue();
            role = MtcPartp.Mtc_PartpGetRoles(partpId);
            int state = MtcPartp.Mtc_PartpGetStat(partpId);
            int etype = MtcPartp.Mtc_PartpGetEtype(partpId);
            int level = MtcPartp.Mtc_PartpGetUserLevel(partpId);
            name = ppcName.getValue();
            // Names are URL-decoded as UTF-8, so "Li%20Lei" becomes "Li Lei". If decoding throws,
            // the error is logged and the undecoded value stays.
            try {
                name = URLDecoder.decode(name, "utf-8");
            } catch (Exception e) {
                LogF.e("RcsMessageUtils", e.getMessage());
            }
            // Null or empty names are stored as "", so the names map never holds a null value.
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            if (role == 1) {
                charMan = phone;
            }
            memberRoles.put(phone, Integer.valueOf(role));
            memberStatus.put(phone, Integer.valueOf(state));
            memberNames.put(phone, name);
            memberETypes.put(phone, Integer.valueOf(etype));
            memberLevels.put(phone, Integer.valueOf(level));
            Log.d("RcsMessageUtils", "getMemebers phone: " + phone + " role: " + role + " status: " + state + " name:" + name + " level : " + level);
        }
        LogF.d("RcsMessageUtils", "getMemebers chairMan: " + charMan);
        memberInfo.setChairMan(charMan);
        memberInfo.setMemberNamesMap(memberNames);
        memberInfo.setMemberRolesMap(memberRoles);
        memberInfo.setMemberStatusMap(memberStatus);
        memberInfo.setMemberETypeMap(memberETypes);
        memberInfo.setMemberLevelMap(memberLevels);
        return memberInfo;
    }

    /**
     * Works like getMemebers, but builds no level map, which stays null in the returned
     * MembersInfo. Names are also not URL-decoded, so they come back exactly as the participant
     * list stores them.
     */
    public static MembersInfo getMembersByGroupChat(int dwGrpId) {
        MembersInfo memberInfo = new MembersInfo();
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        int role = 0;
        String name = "";
        MtcNumber ppcNumber = new MtcNumber();
        HashMap<String, Integer> memberStatus = new HashMap();
        HashMap<String, Integer> memberRoles = new HashMap();
        HashMap<String, String> memberNames = new HashMap();
        HashMap<String, Integer> memberETypes = new HashMap();
        String charMan = "";
        int listsize = MtcPartp.Mtc_PartpLstGetSize(dwGrpId);
        for (int i = 0; i < listsize; i++) {
            MtcPartp.Mtc_PartpLstGetPartp(dwGrpId, i, ppcName, ppcUri, ppcNumber);
            String phone = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            int partpId = ppcNumber.getValue();
            role = MtcPartp.Mtc_PartpGetRoles(partpId);
            int state = MtcPartp.Mtc_PartpGetStat(partpId);
            int etype = MtcPartp.Mtc_PartpGetEtype(partpId);
            name = ppcName.getValue();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            if (role == 1) {
                charMan = phone;
            }
            memberRoles.put(phone, Integer.valueOf(role));
            memberStatus.put(phone, Integer.valueOf(state));
            memberNames.put(phone, name);
            memberETypes.put(phone, Integer.valueOf(etype));
            LogF.d("RcsMessageUtils", "phone: " + phone + " role: " + role + " status: " + state + " name:" + name);
        }
        memberInfo.setChairMan(charMan);
        memberInfo.setMemberNamesMap(memberNames);
        memberInfo.setMemberRolesMap(memberRoles);
        memberInfo.setMemberStatusMap(memberStatus);
        memberInfo.setMemberETypeMap(memberETypes);
        return memberInfo;
    }

    /**
     * Maps each phone to Mtc_PartpGetStat for that participant's id. A repeated phone keeps the
     * last status read.
     */
    private static HashMap<String, Integer> getMembersStatus(int dwGrpId) {
        String curPhone = RcsCliDb.getUserName();
        boolean isHasCurPhone = false;
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        MtcNumber ppcNumber = new MtcNumber();
        HashMap<String, Integer> memberStatus = new HashMap();
        int listsize = MtcPartp.Mtc_PartpLstGetSize(dwGrpId);
        for (int i = 0; i < listsize; i++) {
            MtcPartp.Mtc_PartpLstGetPartp(dwGrpId, i, ppcName, ppcUri, ppcNumber);
            int partpId = ppcNumber.getValue();
            String phone = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            MtcPartp.Mtc_PartpGetRoles(partpId);
            MtcPartp.Mtc_PartpGetStat(partpId);
            MtcPartp.Mtc_PartpGetName(partpId);
            if (curPhone.equals(phone)) {
                isHasCurPhone = true;
            }
            memberStatus.put(phone, Integer.valueOf(MtcPartp.Mtc_PartpGetStat(ppcNumber.getValue())));
        }
        // The current user is always included, marked with status 1
        if (!isHasCurPhone) {
            memberStatus.put(curPhone, Integer.valueOf(1));
        }
        return memberStatus;
    }

    /**
     * Maps each phone to its Mtc_PartpGetRoles value. isSponsor records whether any listed
     * participant has role 1, which decides the role given to an absent current user. For example,
     * roles {111:1, 222:2} with absent user 333 add 333:2.
     */
    private static HashMap<String, Integer> getGetRoles(int dwGrpId) {
        String curPhone = RcsCliDb.getUserName();
        boolean isHasCurPhone = false;
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        MtcNumber ppcNumber = new MtcNumber();
        HashMap<String, Integer> memberStatus = new HashMap();
        int listsize = MtcPartp.Mtc_PartpLstGetSize(dwGrpId);
        boolean isSponsor = false;
        for (int i = 0; i < listsize; i++) {
            MtcPartp.Mtc_PartpLstGetPartp(dwGrpId, i, ppcName, ppcUri, ppcNumber);
            String phone = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            int role = MtcPartp.Mtc_PartpGetRoles(ppcNumber.getValue());
            if (curPhone.equals(phone)) {
                isHasCurPhone = true;
            }
            if (role == 1) {
                isSponsor = true;
            }
            memberStatus.put(phone, Integer.valueOf(role));
        }
        // A missing current user gets role 2 if someone else already holds role 1, otherwise role 1
        if (!isHasCurPhone) {
            if (isSponsor) {
                memberStatus.put(curPhone, Integer.valueOf(2));
            } else {
                memberStatus.put(curPhone, Integer.valueOf(1));
            }
        }
        return memberStatus;
    }

    /**
     * Pass-through so callers can read a participant's roles by id without using MtcPartp
     * directly.
     */
    public static int RcsPartpGetRoles(int partpId) {
        return MtcPartp.Mtc_PartpGetRoles(partpId);
    }

    /**
     * Holder filled by getMemebers and getMembersByGroupChat. Setters store, and getters return,
     * the same map instances, so a change made through a getter is seen by everything holding that
     * map.
     */
    public static class MembersInfo {
        /**
         * Phone of the participant chosen as chairman by the builders, or "" when none has role 1.
         */
        private String chairMan;
        private HashMap<String, Integer> memberETypeMap;
        private HashMap<String, Integer> memberLevelMap;
        private HashMap<String, String> memberNamesMap;
        private HashMap<String, Integer> memberRolesMap;
        private HashMap<String, Integer> memberStatusMap;

        public String getChairMan() {
            return this.chairMan;
        }

        public void setChairMan(String chairMan) {
            this.chairMan = chairMan;
        }

        public HashMap<String, Integer> getMemberStatusMap() {
            return this.memberStatusMap;
        }

        public void setMemberStatusMap(HashMap<String, Integer> memberStatusMap) {
            this.memberStatusMap = memberStatusMap;
        }

        public HashMap<String, Integer> getMemberRolesMap() {
            return this.memberRolesMap;
        }

        public void setMemberRolesMap(HashMap<String, Integer> memberRolesMap) {
            this.memberRolesMap = memberRolesMap;
        }

        public HashMap<String, String> getMemberNamesMap() {
            return this.memberNamesMap;
        }

        public void setMemberNamesMap(HashMap<String, String> memberNamesMap) {
            this.memberNamesMap = memberNamesMap;
        }

        public HashMap<String, Integer> getMemberETypeMap() {
            return this.memberETypeMap;
        }

        public void setMemberETypeMap(HashMap<String, Integer> memberETypeMap) {
            this.memberETypeMap = memberETypeMap;
        }

        public HashMap<String, Integer> getMemberLevelMap() {
            return this.memberLevelMap;
        }

        public void setMemberLevelMap(HashMap<String, Integer> memberLevelMap) {
            this.memberLevelMap = memberLevelMap;
        }
    }
}
