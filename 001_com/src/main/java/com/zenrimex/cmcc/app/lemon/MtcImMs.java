/*
 * Static Java entry points for message backup and restore: each method forwards its arguments
 * unchanged to the same-named method of MtcImMsJNI and returns that result as is, with no checks
 * or state of its own in this class. Sessions are referred to by an int iSessId and data objects
 * by an int iObjId. Objects form trees through child links and carry typed string, integer and
 * byte-array attributes.
 */
package com.zenrimex.cmcc.app.lemon;

/**
 * 消息备份的接口定义，主要包括了三种基本类型的数据接口操作：
 * 应用通过对三种类型的数据的操作，完成相应备份或恢复操作
 */
public class MtcImMs implements MtcImMsConstants {

    public static int Mtc_ImMsCreate() {
        return MtcImMsJNI.Mtc_ImMsCreate();
    }

    public static int Mtc_ImMsDelete(int iSessId) {
        return MtcImMsJNI.Mtc_ImMsDelete(iSessId);
    }

    /**
     * The cookie is any Object tied to iSessId and is handed over without conversion;
     * Mtc_ImMsGetCookie is the matching read for the same session id.
     */
    public static int Mtc_ImMsSetCookie(int iSessId, Object zCookie) {
        return MtcImMsJNI.Mtc_ImMsSetCookie(iSessId, zCookie);
    }

    public static Object Mtc_ImMsGetCookie(int iSessId) {
        return MtcImMsJNI.Mtc_ImMsGetCookie(iSessId);
    }

    /**
     * 备份开始
     */
    public static int Mtc_ImMsBackupBegin(int iSessId, String pcDirName) {
        // pcDirName names the directory for the backup session; Mtc_ImMsBackupAppend and
        // Mtc_ImMsBackupEnd take the same iSessId, which is the only thing linking the steps at
        // this layer.
        return MtcImMsJNI.Mtc_ImMsBackupBegin(iSessId, pcDirName);
    }

    /**
     * 备份结束
     */
    public static int Mtc_ImMsBackupEnd(int iSessId) {
        return MtcImMsJNI.Mtc_ImMsBackupEnd(iSessId);
    }

    /**
     * 备份添加数据对象
     */
    public static int Mtc_ImMsBackupAppend(int iSessId, int iObjId) {
        return MtcImMsJNI.Mtc_ImMsBackupAppend(iSessId, iObjId);
    }

    /**
     * 恢复开始
     */
    public static int Mtc_ImMsRestoreBegin(int iSessId, String pcDirName) {
        return MtcImMsJNI.Mtc_ImMsRestoreBegin(iSessId, pcDirName);
    }

    /**
     * 恢复结束
     */
    public static int Mtc_ImMsRestoreEnd(int iSessId) {
        return MtcImMsJNI.Mtc_ImMsRestoreEnd(iSessId);
    }

    /**
     * 获取数据对象个数
     */
    public static int Mtc_ImMsGetObjCount(int iSessId) {
        return MtcImMsJNI.Mtc_ImMsGetObjCount(iSessId);
    }

    /**
     * <b>功能：</b>获取当前会话对应空的恢复数据标识。<br>
     * <b>参数：</b><br>
     * @param iSessId 备份/恢复会话标识
     * <b>返回值：</b><br>
     * 返回当前会话对应空的恢复数据标识。<br>
     */
    public static boolean Mtc_ImMsGetEmptyRestoreInd(int iSessId) {
        return MtcImMsJNI.Mtc_ImMsGetEmptyRestoreInd(iSessId);
    }

    /**
     * 根据数据对象类型创建数据对象
     */
    public static int Mtc_ImMsObjCreate(int iType) {
        return MtcImMsJNI.Mtc_ImMsObjCreate(iType);
    }

    /**
     * 获取数据对象的类型
     */
    public static int Mtc_ImMsObjGetType(int iObjId) {
        return MtcImMsJNI.Mtc_ImMsObjGetType(iObjId);
    }

    /**
     * 删除数据对象
     */
    public static int Mtc_ImMsObjDelete(int iObjId) {
        return MtcImMsJNI.Mtc_ImMsObjDelete(iObjId);
    }

    /**
     * 为数据对象添加子对象
     */
    public static int Mtc_ImMsObjAddChild(int iObjId, int iChildId) {
        return MtcImMsJNI.Mtc_ImMsObjAddChild(iObjId, iChildId);
    }

    /**
     * 枚举获取子节点对象的个数
     */
    public static int Mtc_ImMsObjGetChildCount(int iObjId) {
        return MtcImMsJNI.Mtc_ImMsObjGetChildCount(iObjId);
    }

    /**
     * 枚举获取子节点对象
     */
    public static int Mtc_ImMsObjEnumChild(int iObjId, int iIndex) {
        // Reads one child by iIndex; Mtc_ImMsObjGetChildCount gives how many children iObjId
        // holds, which bounds the indexes worth trying.
        return MtcImMsJNI.Mtc_ImMsObjEnumChild(iObjId, iIndex);
    }

    /**
     * 记录数据对象的属性信息字符串
     */
    public static int Mtc_ImMsObjAddStr(int iObjId, int iType, String pcValue) {
        return MtcImMsJNI.Mtc_ImMsObjAddStr(iObjId, iType, pcValue);
    }

    /**
     * 记录数据对象的属性信息数值
     */
    public static int Mtc_ImMsObjAddInt(int iObjId, int iType, long qwValue) {
        // qwValue is a Java long, so a full 64-bit value reaches the JNI layer, and
        // Mtc_ImMsObjGetInt returns the same width for the same iType.
        return MtcImMsJNI.Mtc_ImMsObjAddInt(iObjId, iType, qwValue);
    }

    /**
     * 记录数据对象的属性信息数据
     */
    public static int Mtc_ImMsObjAddData(int iObjId, int iType, byte[] pData) {
        // pData is handed on as one whole array; reading it back goes through Mtc_ImMsObjGetData
        // rather than a plain return value.
        return MtcImMsJNI.Mtc_ImMsObjAddData(iObjId, iType, pData);
    }

    /**
     * 获取数据对象的属性信息字符串
     */
    public static String Mtc_ImMsObjGetStr(int iObjId, int iType) {
        return MtcImMsJNI.Mtc_ImMsObjGetStr(iObjId, iType);
    }

    /**
     * 获取数据对象的属性信息数值
     */
    public static long Mtc_ImMsObjGetInt(int iObjId, int iType) {
        return MtcImMsJNI.Mtc_ImMsObjGetInt(iObjId, iType);
    }


    /**
     * <b>功能：</b>获取数据对象的属性数据内容。<br>
     * <b>参数：</b><br>
     * @param iObjId 备份/恢复对象标识
     * @param iType 对象类型
     * @param ppData 对象数据
     */
    public static int Mtc_ImMsObjGetData(int iObjId, int iType, MtcByteArray ppData) {
        // Unlike the string and integer getters, the bytes come back through the caller's
        // MtcByteArray holder, whose value and size fields have accessors in MtcImOmsgJNI, while
        // the int result is returned separately.
        return MtcImMsJNI.Mtc_ImMsObjGetData(iObjId, iType, ppData);
    }

}
