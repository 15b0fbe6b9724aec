package cn.com.fennetec.shop.bean;

import java.io.Serializable;

/** Answer of pack_material.action / pack_detail.action: the code and the pack. */
public class PackMaterialBean implements Serializable {
    private int code;
    /**
     * Null when the answer carries no pack; check it before reading the pack's fields.
     */
    private ExpressionInfoBean pack;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ExpressionInfoBean getPack() {
        return pack;
    }

    public void setPack(ExpressionInfoBean pack) {
        this.pack = pack;
    }
}
