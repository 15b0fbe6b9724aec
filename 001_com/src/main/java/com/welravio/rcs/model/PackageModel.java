package com.welravio.rcs.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A call-time package of the charging platform: offered, bought or left on the account. */
public class PackageModel implements Parcelable {
    /**
     * All values are strings, and fee is not parsed here, so a caller turns it into a number
     * itself.
     */
    private String packageName;
    private String packageId;
    private String packageType;
    private String packageDesc;
    private String corpName;
    private String fee;
    private String payCode;
    private String apId;
    private String appId;
    private String appKey;
    private String appName;
    private String outTradeId;
    private String payTime;
    /** Left on the account: the package's minutes, those left, until when, and the fee of the last record. */
    private String totalBalance;
    private String leftBalance;
    private String expiryDate;
    private String recordFee;

    public PackageModel() {
    }

    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setPackageId(String packageId) { this.packageId = packageId; }
    public void setPackageType(String packageType) { this.packageType = packageType; }
    public void setPackageDesc(String packageDesc) { this.packageDesc = packageDesc; }
    public void setCorpName(String corpName) { this.corpName = corpName; }
    public String getFee() { return fee; }
    public void setFee(String fee) { this.fee = fee; }
    public String getPayCode() { return payCode; }
    public void setPayCode(String payCode) { this.payCode = payCode; }
    public void setApId(String apId) { this.apId = apId; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getAppName() { return appName; }
    public void setOutTradeId(String outTradeId) { this.outTradeId = outTradeId; }
    public String getPayTime() { return payTime; }
    public String getTotalBalance() { return totalBalance; }
    public void setTotalBalance(String totalBalance) { this.totalBalance = totalBalance; }
    public String getLeftBalance() { return leftBalance; }
    public void setLeftBalance(String leftBalance) { this.leftBalance = leftBalance; }
    public String getExpiryDate() { return expiryDate; }
    public void setExpiryDate(String expiryDate) { this.expiryDate = expiryDate; }
    public String getRecordFee() { return recordFee; }
    public void setRecordFee(String recordFee) { this.recordFee = recordFee; }
    public void setPayTime(String payTime) { this.payTime = payTime; }

    /** The price is the package's fee (in fen), which the products list sets. */
    public String getPrice() { return fee; }

    /** The product is the package: its name. */
    public String getProductName() { return packageName; }

    @Override
    public String toString() {
        // Shows id, name, fee and type only. appId, appKey and the payment fields are not in it.
        return "PackageModel{" + packageId + ", " + packageName + ", fee=" + fee + ", type=" + packageType + "}";
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Thirteen strings in this order. createFromParcel reads them back by index, so a field
        // added or moved here must be added or moved there at the same place.
        out.writeStringArray(new String[] { packageName, packageId, packageType, packageDesc, corpName, fee,
                payCode, apId, appId, appKey, appName, outTradeId, payTime });
    }

    public static final Creator<PackageModel> CREATOR = new Creator<PackageModel>() {
        @Override
        public PackageModel createFromParcel(Parcel in) {
            // v[0] is packageName and v[12] is payTime, the order that writeToParcel wrote.
            String[] v = in.createStringArray();
            PackageModel m = new PackageModel();
            m.packageName = v[0]; m.packageId = v[1]; m.packageType = v[2]; m.packageDesc = v[3];
            m.corpName = v[4]; m.fee = v[5]; m.payCode = v[6]; m.apId = v[7]; m.appId = v[8];
            m.appKey = v[9]; m.appName = v[10]; m.outTradeId = v[11]; m.payTime = v[12];
            return m;
        }

        @Override
        public PackageModel[] newArray(int size) {
            return new PackageModel[size];
        }
    };
}
