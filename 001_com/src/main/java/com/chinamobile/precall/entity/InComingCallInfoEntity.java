/*
 * Holds the caller details for one phone number: name, picture flags, company, position, status
 * flags, mark count, and where each field came from. The @Id phone number is the database key. The
 * aim data is stored as raw JSON and parsed lazily by getAim with Gson, with the parsed object
 * cached for later calls. hasAim checks the same JSON without parsing it.
 */
package com.chinamobile.precall.entity;

import android.text.TextUtils;

import com.chinamobile.precall.common.db.annotation.Id;
import com.google.gson.Gson;

/**
 * 来电秀信息
 */
public class InComingCallInfoEntity {

    /**
     * 手机号
     */
    @Id
    private String phone;

    /**
     * 姓名
     */
    private String mark;

    /**
     * 是否有头像
     */
    private String picFlag;

    /**
     * 企业名
     */
    private String enterprise;

    /**
     * 职位
     */
    private String position;

    /**
     * 该号码的用户状态标志
     */
    private String flag;

    /**
     * 是否有电子名片
     */
    private int nameCardFlag;

    /**
     * 来源
     */
    private String source;

    /**
     * 标记人数
     */
    private String markNum;

    /**
     * 由aimJson解析出的对象，首次调用getAim时生成
     */
    private Aim aim;

    /**
     * aim的json
     */
    private String aimJson;

    /**
     * 原图地址
     */
    private String image;

    /**
     * 是否需要更新
     */
    private boolean isNeedUpdate;

    /**
     * 缓存的模板json
     */
    private String templeJSON;

    /**
     * 姓名来源
     */
    private String markSource;

    /**
     * 头像来源
     */
    private String iconSource;

    /**
     * 公司来源
     */
    private String enterpriseSource;

    /**
     * 职位来源
     */
    private String positionSource;

    /**
     * 签名来源
     */
    private String signatureSource;

    /**
     * 照片来源
     */
    private String imageSource;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Picture value set through setIcon. Unlike the other fields it is left out of toString.
     */
    private String icon;

    public int getNameCardFlag() {
        return nameCardFlag;
    }

    public void setNameCardFlag(int isNameCard) {
        this.nameCardFlag = isNameCard;
    }

    /**
     * Plain flag with no logic of its own. Whoever sets it decides when a refresh is due.
     */
    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    /**
     * Cached template JSON. It is kept as text here and never parsed by this class.
     */
    public String getTempleJSON() {
        return templeJSON;
    }

    public void setTempleJSON(String templeJSON) {
        this.templeJSON = templeJSON;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getPicFlag() {
        return picFlag;
    }

    public void setPicFlag(String picFlag) {
        this.picFlag = picFlag;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String picture) {
        this.icon = picture;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMarkNum() {
        return markNum;
    }

    public void setMarkNum(String markNum) {
        this.markNum = markNum;
    }

    /**
     * Checks for present aim JSON without parsing it. Null, "", and the literal text "null" all
     * count as absent, the same test getAim uses. So hasAim can be true while getAim still returns
     * null for malformed JSON.
     */
    public boolean hasAim() {
        return !TextUtils.isEmpty(aimJson) && !"null".equals(aimJson);
    }

    /**
     * Parses aimJson on the first call and caches the result in aim.
     */
    public Aim getAim() {
        try {
            // Parses only while nothing is cached. A later setAimJson does not clear aim, so an
            // already parsed object keeps being returned.
            if (null == aim && !TextUtils.isEmpty(aimJson)
                    && !"null".equals(aimJson)) {
                Gson gson = new Gson();
                // A new Gson is built for each parse attempt. Parsing happens only until a
                // non-null result is cached.
                aim = gson.fromJson(aimJson, Aim.class);
            }
        } catch (Exception e) {
            // Any parse failure leaves aim null, so the caller gets null instead of an exception
            // and the next call tries again.
            aim = null;
        }
        return aim;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAimJson() {
        return aimJson;
    }

    public void setAimJson(String aimJson) {
        this.aimJson = aimJson;
    }

    public String getMarkSource() {
        return markSource;
    }

    public void setMarkSource(String markSource) {
        this.markSource = markSource;
    }

    public String getIconSource() {
        return iconSource;
    }

    public void setIconSource(String iconSource) {
        this.iconSource = iconSource;
    }

    public String getEnterpriseSource() {
        return enterpriseSource;
    }

    public void setEnterpriseSource(String enterpriseSource) {
        this.enterpriseSource = enterpriseSource;
    }

    public String getPositionSource() {
        return positionSource;
    }

    public void setPositionSource(String positionSource) {
        this.positionSource = positionSource;
    }

    public String getSignatureSource() {
        return signatureSource;
    }

    public void setSignatureSource(String signatureSource) {
        this.signatureSource = signatureSource;
    }

    public String getImageSource() {
        return imageSource;
    }

    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
    }

    @Override
    public String toString() {
        // Prints the aim field as cached, so it shows null until getAim has parsed it. icon and
        // templeJSON are not included.
        return "InComingCallInfoEntity{" +
                "phone='" + phone + '\'' +
                ", mark='" + mark + '\'' +
                ", picFlag='" + picFlag + '\'' +
                ", enterprise='" + enterprise + '\'' +
                ", position='" + position + '\'' +
                ", flag='" + flag + '\'' +
                ", nameCardFlag=" + nameCardFlag +
                ", source='" + source + '\'' +
                ", markNum='" + markNum + '\'' +
                ", aim=" + aim +
                ", image='" + image + '\'' +
                ", isNeedUpdate=" + isNeedUpdate +
                ", markSource='" + markSource + '\'' +
                ", iconSource='" + iconSource + '\'' +
                ", enterpriseSource='" + enterpriseSource + '\'' +
                ", positionSource='" + positionSource + '\'' +
                ", signatureSource='" + signatureSource + '\'' +
                ", imageSource='" + imageSource + '\'' +
                '}';
    }
}
