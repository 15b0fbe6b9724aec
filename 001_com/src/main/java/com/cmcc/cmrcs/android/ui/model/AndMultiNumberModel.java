/*
 * Parcelable value object for one sub-number: the number, its type, priority order, alias,
 * business code and a state string. Equality and hashing cover all six fields. Parceling writes
 * and reads them in one fixed order, so a copy passed through a Parcel compares equal to its
 * source.
 */
package com.cmcc.cmrcs.android.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AndMultiNumberModel implements Parcelable {
    /**
     * 号码
     */
    private String subphone;

    /**
     * 子账号类型
     * 0:号码分机
     * 1:VoLET专属号
     * 2:RCS微信号
     */
    private int type;

    /**
     * 1代表主服务附加服务
     * 附加服务优先级(1~5)，1为优先级最高
     */
    private int order;

    /**
     * 子账号别名
     */
    private String alias;

    /**
     * 子账号类型,即能够添加到的不同的业务：
     * 业务类型(0:流量包；1:彩云：2:动漫；3:小翼；4:魔百和；5:积分；
     * 6:音乐；7:特权；8:支付宝；9:视频；10:阅读；11:游戏
     * ；12.彩信；13:微信)
     */
    private int business;

    /**
     * Only the first character of this string matters to isOn.
     */
    private String state;

    public String getSubphone() {
        return subphone;
    }

    public void setSubphone(String subphone) {
        this.subphone = subphone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getBusiness() {
        return business;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    public String getState() {
        return state;
    }

    /**
     * 0:生效 1:失效
     * @param state
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * Takes the first character of state and compares it with "0": "01" gives "0" and true, "1"
     * gives false. state must be non-null and at least one character long, or substring throws.
     */
    public boolean isOn(){
        return getState().substring(0,1).equals("0");
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly; swapping two writes would, for
     * example, read type back as order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subphone);
        dest.writeInt(this.type);
        dest.writeInt(this.order);
        dest.writeString(this.alias);
        dest.writeInt(this.business);
        dest.writeString(this.state);
    }

    /**
     * No-arg constructor for building an instance through the setters.
     */
    public AndMultiNumberModel() {
    }

    /**
     * Requires the exact same class, so a subclass instance is never equal. A null string field
     * matches only a null field on the other side.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AndMultiNumberModel that = (AndMultiNumberModel) o;

        if (type != that.type) return false;
        if (order != that.order) return false;
        if (business != that.business) return false;
        if (subphone != null ? !subphone.equals(that.subphone) : that.subphone != null)
            return false;
        if (alias != null ? !alias.equals(that.alias) : that.alias != null) return false;
        return state != null ? state.equals(that.state) : that.state == null;

    }

    /**
     * Folds the fields with multiplier 31 and counts null strings as 0. Example: type 1 with all
     * else zero or null gives 1, 31, 961, 29791, then 923521. Equal objects get equal hashes
     * because the same six fields are used.
     */
    @Override
    public int hashCode() {
        int result = subphone != null ? subphone.hashCode() : 0;
        result = 31 * result + type;
        result = 31 * result + order;
        result = 31 * result + (alias != null ? alias.hashCode() : 0);
        result = 31 * result + business;
        result = 31 * result + (state != null ? state.hashCode() : 0);
        return result;
    }

    /**
     * Reads in the same order writeToParcel writes: string, int, int, string, int, string.
     */
    protected AndMultiNumberModel(Parcel in) {
        this.subphone = in.readString();
        this.type = in.readInt();
        this.order = in.readInt();
        this.alias = in.readString();
        this.business = in.readInt();
        this.state = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<AndMultiNumberModel> CREATOR = new Creator<AndMultiNumberModel>() {
        @Override
        public AndMultiNumberModel createFromParcel(Parcel source) {
            return new AndMultiNumberModel(source);
        }

        @Override
        public AndMultiNumberModel[] newArray(int size) {
            return new AndMultiNumberModel[size];
        }
    };
}
