/*
 * Read-only index access to an offline message list identified by iMsgLstId: one call gives the
 * message count, and three per-index calls return each message's type, message id and session id,
 * all forwarded unchanged to MtcImOmsgJNI.
 */
package com.zenrimex.cmcc.app.lemon;

/**
 * 离线消息的的接口定义<br>
 */
public class MtcImOmsg implements MtcImOmsgConstants {


    /**
     * 获取message 个数
     */
    public static int Mtc_ImOMsgGetMsgCount(int iMsgLstId) {
        return MtcImOmsgJNI.Mtc_ImOMsgGetMsgCount(iMsgLstId);
    }

    /**
     * 获取message类型
     */
    public static int Mtc_ImOMsgGetMsgTypeByIndex(int iMsgLstId, int iIndex) {
        return MtcImOmsgJNI.Mtc_ImOMsgGetMsgTypeByIndex(iMsgLstId, iIndex);
    }

    /**
     * 获取message id
     */
    public static int Mtc_ImOMsgGetMsgIdByIndex(int iMsgLstId, int iIndex) {
        return MtcImOmsgJNI.Mtc_ImOMsgGetMsgIdByIndex(iMsgLstId, iIndex);
    }

    /**
     * 获取session id
     */
    public static int Mtc_ImOMsgGetSessIdByIndex(int iMsgLstId, int iIndex) {
        return MtcImOmsgJNI.Mtc_ImOMsgGetSessIdByIndex(iMsgLstId, iIndex);
    }
}
