/*
 * Wraps the static MtcImConf group-conference functions behind the conference-wrapper interface.
 * Most methods pass the result straight through, but the name, subject and display-name getters
 * URL-decode it first. Group-detail subscriptions are serialized through the shared static list
 * RcsImServiceBinder.sConfSessIdList. Index 0 of that list is the request in flight. A call with
 * an empty session id marks it done, so the head is removed and the next id is subscribed.
 */
package com.ixvono.core.juphoonwrapper.impl;

import android.text.TextUtils;

import com.zenrimex.cmcc.app.lemon.MtcImConf;
import com.ixvono.business.util.RcsImServiceBinder;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.juphoonwrapper.IConfWrapper;

import java.net.URLDecoder;

public class ZenrimexConfWrapper implements IConfWrapper {

    private static final String TAG = "ZenrimexConfWrapper";

    /**
     * The single instance; it stays null until getInstance first runs.
     */
    private static ZenrimexConfWrapper sZenrimexConfWrapper;

    private ZenrimexConfWrapper() {

    }

    public static ZenrimexConfWrapper getInstance() {
        if (sZenrimexConfWrapper == null) {
            sZenrimexConfWrapper = new ZenrimexConfWrapper();
        }
        return sZenrimexConfWrapper;
    }

    @Override
    public int rcsImConfMSubsConfLst(int version) {
        // The first argument is always 0 and the version is passed through; the result is logged
        // and then returned.
        int ret = MtcImConf.Mtc_ImConfMSubsConfLst(0, version);
        LogF.d(TAG, "rcsImConfMSubsConfLst  ret: " + ret + " version :" + version);
        return ret;
    }

    /**
     * An empty or null sessId means the request at index 0 finished or timed out, while a
     * non-empty id asks for that group's details. The method is synchronized on this singleton, so
     * calls through it, including its recursive calls, run one at a time.
     */
    @Override
    public synchronized void rcsImConfMSubsConf(String sessId, boolean putInHead) {

        LogF.i(TAG, "rcsImConfMSubsConf  sessId: " + sessId + " subListSize: " + RcsImServiceBinder.sConfSessIdList.size());
        //查看是否存在 群详情请求 订阅队列
        if (TextUtils.isEmpty(sessId)) {
            // 请求成功 or 请求超时 判断 是否有后续请求
            if (RcsImServiceBinder.sConfSessIdList.size() > 0) {
                // Dropping the finished head moves the next waiting id to index 0, which is then
                // subscribed.
                RcsImServiceBinder.sConfSessIdList.remove(0);
                if (RcsImServiceBinder.sConfSessIdList.size() > 0) {
                    String subId = RcsImServiceBinder.sConfSessIdList.get(0);
                    LogF.i(TAG, "发起群详情订阅  sessId: " + subId);
                    int ret = MtcImConf.Mtc_ImConfMSubsConf(subId);
                    LogF.i(TAG, "订阅接口调用结果  ret: " + ret);
                    // A -1 result is handled as if the request had already ended. Recursing with
                    // "" removes it and tries the next id, and this repeats down the list while
                    // each call fails. For example, with [a, b, c] and b failing, b is removed and
                    // c is subscribed.
                    if (ret == -1) {
                        rcsImConfMSubsConf("", false);
                    }
                }
            }
        } else {
            // 判断是否有请求任务
            if (RcsImServiceBinder.sConfSessIdList.size() > 0) {
                if (RcsImServiceBinder.sConfSessIdList.contains(sessId)) {
                    int index = RcsImServiceBinder.sConfSessIdList.indexOf(sessId);
                    // 优先订阅当前会话 看是否需要移动到第二位
                    if (index > 1) {
                        RcsImServiceBinder.sConfSessIdList.remove(sessId);
                        RcsImServiceBinder.sConfSessIdList.add(1, sessId);
                    }
                    // putInHead subscribes this id at once while index 0 may still be pending. A
                    // -1 result goes through the empty-string path, which removes whatever sits at
                    // index 0.
                    if (putInHead) {
                        int ret = MtcImConf.Mtc_ImConfMSubsConf(sessId);
                        LogF.i(TAG, "订阅接口调用结果  ret: " + ret + " putInHead：" + putInHead);
                        if (ret == -1) {
                            rcsImConfMSubsConf("", false);
                        }
                    }

                } else {
                    if (putInHead) {
                        // 优先订阅当前会话 移动到第二位
                        RcsImServiceBinder.sConfSessIdList.add(1, sessId);
                        int ret = MtcImConf.Mtc_ImConfMSubsConf(sessId);
                        LogF.i(TAG, "订阅接口调用结果  ret: " + ret + " putInHead：" + putInHead);
                        if (ret == -1) {
                            rcsImConfMSubsConf("", false);
                        }
                    } else {
                        // 新会话添加到末尾
                        RcsImServiceBinder.sConfSessIdList.add(sessId);
                    }
                }
            } else {
                // 队列为空 直接发送订阅消息
                LogF.i(TAG, "发起群详情订阅  sessId: " + sessId);
                // The id is stored before subscribing so it sits at index 0, where the later
                // empty-string call will remove it.
                RcsImServiceBinder.sConfSessIdList.add(sessId);
                int ret = MtcImConf.Mtc_ImConfMSubsConf(sessId);
                LogF.i(TAG, "订阅接口调用结果  ret: " + ret);
                if (ret == -1) {
                    rcsImConfMSubsConf("", false);
                }
            }
        }

    }

    @Override
    public int rcsImConfMGetConfGrpSize() {
        int ret = MtcImConf.Mtc_ImConfMGetConfGrpSize();
        return ret;
    }

    @Override
    public int rcsImConfMGetConfGrpId(int iIndex) {
        int ret = MtcImConf.Mtc_ImConfMGetConfGrpId(iIndex);
        return ret;
    }

    @Override
    public String rcsImConfMGetConfGrpSessId(int iGrpId) {
        String ret = MtcImConf.Mtc_ImConfMGetConfGrpSessId(iGrpId);
        return ret;
    }

    @Override
    public String rcsImConfMGetConfConvId(int iGrpId) {
        String ret = MtcImConf.Mtc_ImConfMGetConfConvId(iGrpId);
        return ret;
    }

    @Override
    public String rcsImConfMGetConfName(int iGrpId) {
        String ret = MtcImConf.Mtc_ImConfMGetConfName(iGrpId);
        try {
            // Decodes percent escapes and '+' as UTF-8, so "a+b%21" becomes "a b!". If decoding
            // throws, for a malformed escape or a null value, the undecoded string is returned.
            ret = URLDecoder.decode(ret, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public boolean rcsImConfGetActive(int dwConfId) {
        boolean ret = MtcImConf.Mtc_ImConfGetActive(dwConfId);
        return ret;
    }

    @Override
    public boolean rcsImConfGetLocked(int dwConfId) {
        boolean ret = MtcImConf.Mtc_ImConfGetLocked(dwConfId);
        return ret;
    }

    @Override
    public int rcsImConfGetOfflineSm(int dwConfId) {
        int ret = MtcImConf.Mtc_ImConfGetOfflineSm(dwConfId);
        return ret;
    }

    @Override
    public int rcsImConfGetMaxUsrCnt(int dwConfId) {
        int ret = MtcImConf.Mtc_ImConfGetMaxUsrCnt(dwConfId);
        return ret;
    }

    @Override
    public int rcsImConfGetUsrCnt(int dwConfId) {
        int ret = MtcImConf.Mtc_ImConfGetUsrCnt(dwConfId);
        return ret;
    }

    @Override
    public int rcsImConfGetGroupType(int dwConfId) {
        int ret = MtcImConf.Mtc_ImConfGetGroupType(dwConfId);
        return ret;
    }

    @Override
    public String rcsImConfGetSubject(int dwConfId) {
        String ret = MtcImConf.Mtc_ImConfGetSubject(dwConfId);
        try {
            // Decoded the same way as the conference name; on any exception the raw subject is
            // returned.
            ret = URLDecoder.decode(ret, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;

    }

    @Override
    public String rcsImConfGetDispName(int dwConfId) {
        String ret = MtcImConf.Mtc_ImConfGetDispName(dwConfId);
        try {
            // Decoded the same way as the conference name; on any exception the raw display name
            // is returned.
            ret = URLDecoder.decode(ret, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public int rcsImConfGetPartpLstId(int dwConfId) {
        int ret = MtcImConf.Mtc_ImConfGetPartpLstId(dwConfId);
        return ret;
    }

    @Override
    public int rcsImConfGetVersion(int dwConfId) {
        int ret = MtcImConf.Mtc_ImConfGetVersion(dwConfId);
        return ret;
    }

    @Override
    public String rcsImConfGetGrpSessId(int dwConfId) {
        String ret = MtcImConf.Mtc_ImConfGetGrpSessId(dwConfId);
        return ret;
    }

    @Override
    public String rcsImConfGetEnterpriseId(int dwConfId) {
        String ret = MtcImConf.Mtc_ImConfGetEnterpriseId(dwConfId);
        return ret;
    }

    @Override
    public String rcsImConfGetDepartmentId(int dwConfId) {
        String ret = MtcImConf.Mtc_ImConfGetDepartmentId(dwConfId);
        return ret;
    }

}
