/*
 * Receives profile events from the MtcCprofCb layer once init registers this object, and turns the
 * icon-related ones into JRNotify profile notifications sent through MtcEngine.dealNotify. Kind 1
 * reports loading the user's own icon, kind 2 uploading it, and kind 3 loading another number's
 * icon. On a successful load, the icon is exported to RCS_DOWNLOAD_DIR/Icon/<number><ext>, where
 * the extension comes from MIME_EXT_NAMES indexed by the library's mime type. Every other callback
 * has an empty body.
 */
package com.zenrimex.rcs.jrsdk;

import com.zenrimex.cmcc.app.lemon.MtcCprof;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.lemon.callback.MtcCprofCb;

import java.io.File;
import java.io.IOException;

public class MtcProfileCallback implements MtcCprofCb.Callback{

    /**
     * Indexed directly by the mime type the library returns, so it covers values 0 to 3 only, and
     * 0 and 1 both give ".jpg".
     */
    private static final String[] MIME_EXT_NAMES = {".jpg", ".jpg", ".png", ".gif"};

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static MtcProfileCallback sInstance;

    /**
     * The constructor is public, so instances other than the shared one can also be made.
     */
    public MtcProfileCallback() {
    }

    public static MtcProfileCallback getInstance() {
        if(sInstance == null) {
            sInstance = new MtcProfileCallback();
        }
        return sInstance;
    }

    /**
     * Registers this object with MtcCprofCb so the profile layer reports its events here.
     */
    public void init() {
        MtcCprofCb.setCallback(this);
    }

    /**
     * The Pcc load and upload callbacks for all fields, name, addresses, birth and career are
     * accepted and ignored, and none of them notifies the engine.
     */
    @Override
    public void mtcCprofCbPccAllLoadOk() {

    }

    @Override
    public void mtcCprofCbPccAllLoadFailed(int stat_code) {

    }

    @Override
    public void mtcCprofCbPccAllUploadOk() {

    }

    @Override
    public void mtcCprofCbPccAllUploadFailed(int stat_code) {

    }

    @Override
    public void mtcCprofCbPccNameLoadOk() {

    }

    @Override
    public void mtcCprofCbPccNameLoadFailed(int stat_code) {

    }

    @Override
    public void mtcCprofCbPccNameUploadOk() {

    }

    @Override
    public void mtcCprofCbPccNameUploadFailed(int stat_code) {

    }

    @Override
    public void mtcCprofCbPccAddrLoadOk() {

    }

    @Override
    public void mtcCprofCbPccAddrLoadFailed(int stat_code) {

    }

    @Override
    public void mtcCprofCbPccAddrUploadOk() {

    }

    @Override
    public void mtcCprofCbPccAddrUploadFailed(int stat_code) {

    }

    @Override
    public void mtcCprofCbPccCommAddrLoadOk() {

    }

    @Override
    public void mtcCprofCbPccCommAddrLoadFailed(int stat_code) {

    }

    @Override
    public void mtcCprofCbPccCommAddrUploadOk() {

    }

    @Override
    public void mtcCprofCbPccCommAddrUploadFailed(int stat_code) {

    }

    @Override
    public void mtcCprofCbPccBirthLoadOk() {

    }

    @Override
    public void mtcCprofCbPccBirthLoadFailed(int stat_code) {

    }

    @Override
    public void mtcCprofCbPccBirthUploadOk() {

    }

    @Override
    public void mtcCprofCbPccBirthUploadFailed(int stat_code) {

    }

    @Override
    public void mtcCprofCbPccCareerLoadOk() {

    }

    @Override
    public void mtcCprofCbPccCareerLoadFailed(int stat_code) {

    }

    @Override
    public void mtcCprofCbPccCareerUploadOk() {

    }

    @Override
    public void mtcCprofCbPccCareerUploadFailed(int stat_code) {

    }

    @Override
    public void mtcCprofCbPccIconLoadOk() {
        JRLog.printf("头像获取成功");
        // The path is built as RCS_DOWNLOAD_DIR, then Icon, then the current number, plus an
        // extension. For example, mimeType 2 for number 123 gives <dir>/Icon/123.png.
        int mimeType = MtcCprof.Mtc_CprofPccIconGetMimeType();
        StringBuilder iconPath = new StringBuilder();
        iconPath.append(MtcInternal.RCS_DOWNLOAD_DIR);
        iconPath.append(File.separator);
        iconPath.append("Icon");
        File iconFile = new File(iconPath.toString());
        // The Icon directory is created before the export so the file has somewhere to go.
        if (!iconFile.exists()) iconFile.mkdirs();
        iconPath.append(File.separator);
        iconPath.append(MtcEngine.getInstance().getCurrentNumber().number);
        String path = iconPath.toString();
        path += MIME_EXT_NAMES[mimeType];
        File origFile = new File(path);
        // Any earlier icon at the same path is removed first; the result of delete is not read.
        if (origFile.exists()) {
            origFile.delete();
        }
        MtcCprof.Mtc_CprofPccIconExportFile(path);
        // The notification is sent with succeed true after the export call, carrying the exported
        // path.
        JRNotify noti = JRNotify.createWithProfile(1);
        noti.profile.selfIconLoadNotify.iconPath = path;
        noti.profile.selfIconLoadNotify.succeed = true;
        MtcEngine.getInstance().dealNotify(noti);
    }

    @Override
    public void mtcCprofCbPccIconLoadFailed(int stat_code) {
        JRLog.printf("头像获取失败 " + stat_code);
        // The library's stat_code is passed through unchanged for listeners.
        JRNotify noti = JRNotify.createWithProfile(1);
        noti.profile.selfIconLoadNotify.stateCode = stat_code;
        noti.profile.selfIconLoadNotify.succeed = false;
        MtcEngine.getInstance().dealNotify(noti);
    }

    @Override
    public void mtcCprofCbPccIconUploadOk() {
        JRLog.printf("上传头像成功");
        JRNotify noti = JRNotify.createWithProfile(2);
        noti.profile.selfIconUploadNotify.succeed = true;
        MtcEngine.getInstance().dealNotify(noti);
    }

    @Override
    public void mtcCprofCbPccIconUploadFailed(int stat_code) {
        JRLog.printf("上传头像失败");
        // Unlike the load failure, this notification sets only succeed and does not carry
        // stat_code.
        JRNotify noti = JRNotify.createWithProfile(2);
        noti.profile.selfIconUploadNotify.succeed = false;
        MtcEngine.getInstance().dealNotify(noti);
    }

    /**
     * The QrCard callbacks other than the icon ones are ignored.
     */
    @Override
    public void mtcCprofCbQrCardAllLoadOk() {

    }

    @Override
    public void mtcCprofCbQrCardAllLoadFailed(int stat_code) {

    }

    @Override
    public void mtcCprofCbQrCardFlagLoadOk() {

    }

    @Override
    public void mtcCprofCbQrCardFlagLoadFailed(int stat_code) {

    }

    @Override
    public void mtcCprofCbQrCardFlagUploadOk() {

    }

    @Override
    public void mtcCprofCbQrCardFlagUploadFailed(int stat_code) {

    }

    @Override
    public void mtcCprofCbQrCardPccLoadOk(int pcc_id) {

    }

    @Override
    public void mtcCprofCbQrCardPccLoadFailed(int pcc_id, int stat_code) {

    }

    @Override
    public void mtcCprofCbQrCardPccIconLoadOk(int pcc_icon_id) {
        JRLog.printf("下载用户头像成功");
        int mimeType = MtcCprof.Mtc_CprofQrCardPccIconGetMimeType(pcc_icon_id);
        String uri = MtcCprof.Mtc_CprofQrCardPccIconGetUri(pcc_icon_id);
        // The file name comes from the user part of the icon's URI, not from the current account.
        // This is how icons of other numbers are stored.
        String number = MtcUri.Mtc_UriGetUserPart(uri);
        StringBuilder iconPath = new StringBuilder();
        iconPath.append(MtcInternal.RCS_DOWNLOAD_DIR);
        iconPath.append(File.separator);
        iconPath.append("Icon");
        File iconFile = new File(iconPath.toString());
        if (!iconFile.exists()) iconFile.mkdirs();
        iconPath.append(File.separator);
        iconPath.append(number);
        String path = iconPath.toString();
        path += MIME_EXT_NAMES[mimeType];
        // The number comes from outside, so the canonical-path check confirms the target stays
        // inside the Icon directory. A user part containing "../" would resolve elsewhere and be
        // rejected.
        if (!isInsideDir(iconFile, new File(path))) {
            JRLog.printf("下载用户头像失败 " + number);
            // On rejection, a kind 3 failure is sent with the number but no stateCode, and nothing
            // is exported.
            JRNotify failNoti = JRNotify.createWithProfile(3);
            failNoti.profile.userIconLoadNotify.number = number;
            failNoti.profile.userIconLoadNotify.succeed = false;
            MtcEngine.getInstance().dealNotify(failNoti);
            return;
        }
        MtcCprof.Mtc_CprofQrCardPccIconExportFile(pcc_icon_id, path);
        JRNotify noti = JRNotify.createWithProfile(3);
        noti.profile.userIconLoadNotify.iconPath = path;
        noti.profile.userIconLoadNotify.number = number;
        noti.profile.userIconLoadNotify.succeed = true;
        MtcEngine.getInstance().dealNotify(noti);
    }

    /**
     * Canonicalizes both paths and requires the target to start with the directory plus a
     * separator. For example, with /d/Icon, the target /d/Icon/123.jpg passes, while
     * /d/IconX/1.jpg and /d/Icon itself fail. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void mtcCprofCbQrCardPccIconLoadFailed(int pcc_icon_id, int stat_code) {
        // The number is looked up again from pcc_icon_id so the failure notification names the
        // same number a success would.
        String uri = MtcCprof.Mtc_CprofQrCardPccIconGetUri(pcc_icon_id);
        String number = MtcUri.Mtc_UriGetUserPart(uri);
        JRNotify noti = JRNotify.createWithProfile(3);
        noti.profile.userIconLoadNotify.stateCode = stat_code;
        noti.profile.userIconLoadNotify.number = number;
        noti.profile.userIconLoadNotify.succeed = false;
        MtcEngine.getInstance().dealNotify(noti);
    }
}
