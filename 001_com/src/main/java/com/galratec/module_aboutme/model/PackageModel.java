/*
 * Holds one monthly package entry: names, durations, dates, price and fee, order and payment data,
 * identifiers and an item type. It can be passed between Android components as a Parcelable.
 * writeToParcel writes the twenty-six string fields and then the int item type in a fixed order.
 * The protected Parcel constructor reads them back in that same order, and CREATOR calls that
 * constructor when the system rebuilds an instance. Every field except mItemType is text, so
 * dates, amounts and durations are not parsed here.
 */
package com.galratec.module_aboutme.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 包月业务实体
 */
public class PackageModel implements Parcelable {

    private String name;
    private String totalDuraition;//总的时间
    private String residueDuration;//剩余时间
    private String serviceType;
    private String balanceType;
    private String expiryDate;
    private String effectDate;//生效时间
    private String validDate;//有效期
    private String payDate;//支付时间
    private String price;
    private String describe;//描述
    private String orderState;// 订购状态
    private String payType;//支付方式
    private String versionID;
    private String packageID;
    private String packageType;
    private String packageDesc;
    private String corpName;
    private String fee;
    private String payCode;
    private String apId;
    private String appId;
    private String appKey;
    private String outTradeID;// 商户生成的唯一订单号
    private String chargeType;
    private String referValue;
    /**
     * It is a plain int with no range check, so values other than 0 and 1 pass through the setter
     * and parcelling unchanged.
     */
    private int mItemType;//0.更多,1.列表项

    /**
     * The accessors keep the field's m prefix, so the getter is getmItemType rather than
     * getItemType.
     */
    public int getmItemType() {
        return mItemType;
    }

    public void setmItemType(int mItemType) {

        this.mItemType = mItemType;
    }

    /**
     * Leaves every string field null and mItemType at 0. Per the field's note, 0 marks the entry
     * as the "more" item until setmItemType changes it.
     */
    public PackageModel() {
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {

        this.payType = payType;
    }

    public String getVersionID() {
        return versionID;
    }

    public void setVersionID(String versionID) {
        this.versionID = versionID;
    }

    public String getPackageID() {
        return packageID;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getPackageDesc() {
        return packageDesc;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalDuraition() {
        return totalDuraition;
    }

    public void setTotalDuraition(String totalDuraition) {
        this.totalDuraition = totalDuraition;
    }

    public String getResidueDuration() {
        return residueDuration;
    }

    public void setResidueDuration(String residueDuration) {
        this.residueDuration = residueDuration;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(String balanceType) {
        this.balanceType = balanceType;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getEffectDate() {
        return effectDate;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public String getApId() {
        return apId;
    }

    public void setApId(String apId) {
        this.apId = apId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getOutTradeID() {
        return outTradeID;
    }

    public void setOutTradeID(String outTradeID) {
        this.outTradeID = outTradeID;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getReferValue() {
        return referValue;
    }

    public void setReferValue(String referValue) {
        this.referValue = referValue;
    }

    @Override
    public String toString() {
        // Prints all twenty-seven fields, with the item type placed right after totalDuraition
        // rather than in declaration order.
        return "PackageModel [name=" + name + ", totalDuraition=" + totalDuraition + ",mItemType" + mItemType + ", residueDuration="
                + residueDuration + ", serviceType="
                + serviceType + ", balanceType=" + balanceType + ", " +
                "expiryDate=" + expiryDate + ", effectDate=" + effectDate + ", validDate="
                + validDate + ", payDate=" + payDate + ", price=" + price + ", describe=" + describe +
                ", orderState=" + orderState + ", payType=" + payType + ", versionID=" + versionID
                + ", packageID=" + packageID + ", packageType=" + packageType + ", chargeType="
                + chargeType + ", packageDesc=" + packageDesc + ", corpName=" + corpName +
                ", fee=" + fee + ", payCode=" + payCode + ", apId=" + apId
                + ", appId=" + appId + ", appKey=" + appKey + ", outTradeID=" + outTradeID + ", referValue=" + referValue
                + "]";

    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only content flag
        // Parcelable defines.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is part of the format because each value is read back by position.
        // Adding, removing or reordering a line here needs the identical change in the Parcel
        // constructor, or values land in the wrong fields. writeString accepts null, so unset
        // fields come back as null.
        dest.writeString(this.name);
        dest.writeString(this.totalDuraition);
        dest.writeString(this.residueDuration);
        dest.writeString(this.serviceType);
        dest.writeString(this.balanceType);
        dest.writeString(this.expiryDate);
        dest.writeString(this.effectDate);
        dest.writeString(this.validDate);
        dest.writeString(this.payDate);
        dest.writeString(this.price);
        dest.writeString(this.describe);
        dest.writeString(this.orderState);
        dest.writeString(this.payType);
        dest.writeString(this.versionID);
        dest.writeString(this.packageID);
        dest.writeString(this.packageType);
        dest.writeString(this.packageDesc);
        dest.writeString(this.corpName);
        dest.writeString(this.fee);
        dest.writeString(this.payCode);
        dest.writeString(this.apId);
        dest.writeString(this.appId);
        dest.writeString(this.appKey);
        dest.writeString(this.outTradeID);
        dest.writeString(this.chargeType);
        dest.writeString(this.referValue);
        // The int is written last and must stay last in the read order; moving it would shift
        // every read after it.
        dest.writeInt(this.mItemType);
    }

    /**
     * Reads in exactly the order writeToParcel writes. It is protected, so code outside the
     * package and its subclasses gets instances from a Parcel through CREATOR.
     */
    protected PackageModel(Parcel in) {
        this.name = in.readString();
        this.totalDuraition = in.readString();
        this.residueDuration = in.readString();
        this.serviceType = in.readString();
        this.balanceType = in.readString();
        this.expiryDate = in.readString();
        this.effectDate = in.readString();
        this.validDate = in.readString();
        this.payDate = in.readString();
        this.price = in.readString();
        this.describe = in.readString();
        this.orderState = in.readString();
        this.payType = in.readString();
        this.versionID = in.readString();
        this.packageID = in.readString();
        this.packageType = in.readString();
        this.packageDesc = in.readString();
        this.corpName = in.readString();
        this.fee = in.readString();
        this.payCode = in.readString();
        this.apId = in.readString();
        this.appId = in.readString();
        this.appKey = in.readString();
        this.outTradeID = in.readString();
        this.chargeType = in.readString();
        this.referValue = in.readString();
        this.mItemType = in.readInt();
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel. It must be public static
     * final and named CREATOR for the framework to find it.
     */
    public static final Creator<PackageModel> CREATOR = new Creator<PackageModel>() {
        @Override
        public PackageModel createFromParcel(Parcel source) {
            return new PackageModel(source);
        }

        @Override
        public PackageModel[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null until filled.
            return new PackageModel[size];
        }
    };
}
