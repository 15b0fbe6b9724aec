/*
 * Response bean holding a publicKey string and a pkSign string, both printed by toString.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class GetPubKeyRespbean extends ResponseBean {
    /**
     * Both are opaque strings here; no key is parsed and pkSign is not checked against publicKey.
     */
    private String pkSign;
    private String publicKey;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPkSign() {
        return pkSign;
    }

    public void setPkSign(String pkSign) {
        this.pkSign = pkSign;
    }

    @Override
    public String toString() {
        return "GetPubKeyRespbean [pkSign=" + pkSign + ", publicKey=" + publicKey + "]";
    }

}
