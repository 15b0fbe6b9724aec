package cn.com.fennetec.shop.bean.resmodel;

import java.io.Serializable;

/** Answer of pack_download.action: the pack's download URL. */
public class PExpressionPackDownLoad implements Serializable {
    private int code;
    private int resultCode;
    /**
     * Null when never set; check it before starting a download.
     */
    private String url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
