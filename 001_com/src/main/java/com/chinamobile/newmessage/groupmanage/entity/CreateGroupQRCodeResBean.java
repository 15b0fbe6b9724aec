/*
 * Holds an XML reply rooted at entry, with XStream aliases mapping the expires and qr-code-pic
 * children onto two string fields. Both values are kept as raw strings; nothing parses or checks
 * them.
 */
package com.chinamobile.newmessage.groupmanage.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("entry")
public class CreateGroupQRCodeResBean {
    @XStreamAlias("expires")
    private String expires;
    @XStreamAlias("qr-code-pic")
    private String qrCodePic;

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public String getQrCodePic() {
        return qrCodePic;
    }

    public void setQrCodePic(String qrCodePic) {
        this.qrCodePic = qrCodePic;
    }

    @Override
    public String toString() {
        return "CreateGroupQRCodeResBean{" +
                ", expires='" + expires + '\'' +
                ", qrCodePic='" + qrCodePic + '\'' +
                '}';
    }
}
