/*
 * Exposes the MtcImConf conference API through one shared instance. Most methods forward a
 * conference id and return MtcImConf's answer unchanged. The two subscribe calls log their result
 * at debug level before returning it. The name, subject and display-name getters URL-decode the
 * returned text as UTF-8.
 */
package com.welravio.rcs.core.wrapper.impl.zenrimex;

import com.welravio.rcs.core.wrapper.ConfWrapper;
import com.welravio.rcs.util.RcsLogF;
import com.zenrimex.cmcc.app.lemon.MtcImConf;

import java.net.URLDecoder;

/**
 * 会议相关接口实现
 */
public class ZenrimexConfWrapper implements ConfWrapper {
    private static final String TAG = "ZenrimexConfWrapper";
    /**
     * Null until the first getInstance call; after that it holds the single wrapper.
     */
    private static ZenrimexConfWrapper sZenrimexConfWrapper;

    /**
     * Creates the wrapper on the first call and returns that same object on every later call.
     */
    public static ZenrimexConfWrapper getInstance() {
        if (sZenrimexConfWrapper == null) {
            sZenrimexConfWrapper = new ZenrimexConfWrapper();
        }
        return sZenrimexConfWrapper;
    }

    private ZenrimexConfWrapper() {

    }

    @Override
    public int rcsImConfMSubsConfLst() {
        // The constant 0 is passed as MtcImConf's only argument; the result is logged and then
        // returned unchanged.
        int ret = MtcImConf.Mtc_ImConfMSubsConfLst(0);
        RcsLogF.d(TAG, "rcsImConfMSubsConfLst  ret: " + ret);
        return ret;
    }

    @Override
    public int rcsImConfMSubsConf(String confUri) {
        int ret = MtcImConf.Mtc_ImConfMSubsConf(confUri);
        RcsLogF.d(TAG, "rcsImConfMSubsConf  ret: " + ret);
        return ret;
    }

    @Override
    public int rcsImConfMGetConfGrpSize() {
        return MtcImConf.Mtc_ImConfMGetConfGrpSize();
    }

    @Override
    public int rcsImConfMGetConfGrpId(int id) {
        return MtcImConf.Mtc_ImConfMGetConfGrpId(id);
    }

    @Override
    public String rcsImConfMGetConfGrpSessId(int id) {
        return MtcImConf.Mtc_ImConfMGetConfGrpSessId(id);
    }

    @Override
    public String rcsImConfMGetConfConvId(int id) {
        return MtcImConf.Mtc_ImConfMGetConfConvId(id);
    }

    @Override
    public String rcsImConfMGetConfName(int id) {
        String confcName = MtcImConf.Mtc_ImConfMGetConfName(id);
        try {
            // For example, "Team%20A+B" decodes to "Team A B". A malformed escape such as "50%",
            // or a null name, throws inside decode. The exception is caught and printed, and the
            // undecoded value is returned because the assignment never happens.
            confcName = URLDecoder.decode(confcName, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return confcName;
    }

    @Override
    public boolean rcsImConfGetActive(int id) {
        return MtcImConf.Mtc_ImConfGetActive(id);
    }

    @Override
    public boolean rcsImConfGetLocked(int id) {
        return MtcImConf.Mtc_ImConfGetLocked(id);
    }

    public int rcsImConfGetOfflineSm(int id) {
        return MtcImConf.Mtc_ImConfGetOfflineSm(id);
    }

    @Override
    public int rcsImConfGetMaxUsrCnt(int id) {
        return MtcImConf.Mtc_ImConfGetMaxUsrCnt(id);
    }


    @Override
    public int rcsImConfGetUsrCnt(int id) {
        return MtcImConf.Mtc_ImConfGetUsrCnt(id);
    }

    @Override
    public String rcsImConfGetSubject(int id) {
        String subject = MtcImConf.Mtc_ImConfGetSubject(id);
        try {
            // Follows the same decode-or-keep-raw rule as the conference name getter.
            subject = URLDecoder.decode(subject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subject;
    }

    public String rcsImConfGetDispName(int id) {
        String dispName = MtcImConf.Mtc_ImConfGetDispName(id);
        // Follows the same rule, so a null or malformed display name comes back as MtcImConf
        // returned it.
        try {
            dispName = URLDecoder.decode(dispName, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dispName;
    }

    @Override
    public int rcsImConfGetPartpLstId(int id) {
        return MtcImConf.Mtc_ImConfGetPartpLstId(id);
    }

}
