package cn.com.fennetec.shop.bean;

import java.io.Serializable;

/** A pack's download as the shop tracks it: its authorisation (AUCstateCode: Constant.AUC_STATE_*, AUCresultCode: the pack_auth result), its URL and MD5, the download state and progress; tag is the pack's idname. */
public class DownLoadInfoBean implements Serializable {
    /**
     * The same idname that ExpressionInfoBean and ExpressionBuyRecordBean carry for the pack.
     */
    private String tag;
    private String url;
    /**
     * MD5Util gives lower-case hex, so a comparison with a file's MD5 needs this in the same case
     * unless case is ignored.
     */
    private String md5;
    /**
     * Both codes, like the state and progress, start at 0 until set.
     */
    private int AUCstateCode;
    private int AUCresultCode;
    private int downloadState;
    private int downloadprogress;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getAUCstateCode() {
        return AUCstateCode;
    }

    public void setAUCstateCode(int AUCstateCode) {
        this.AUCstateCode = AUCstateCode;
    }

    public int getAUCresultCode() {
        return AUCresultCode;
    }

    public void setAUCresultCode(int AUCresultCode) {
        this.AUCresultCode = AUCresultCode;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getDownloadprogress() {
        return downloadprogress;
    }

    public void setDownloadprogress(int downloadprogress) {
        this.downloadprogress = downloadprogress;
    }
}
