/*
 * Group message data that travels between Android components as a Parcel. The only constructor
 * shown reads from a Parcel, and writeToParcel writes the same eleven fields in the same order:
 * action, six strings, latitude, longitude, radius and the label. The setters let a rebuilt
 * instance be changed afterwards.
 */
package com.welravio.rcs.util.mesage;

import android.os.Parcel;
import android.os.Parcelable;

public class RcsMessageGroupData implements Parcelable {
    private int action;
    private String pcSubject;

    private String pcGroupChatId;

    private String pcSessIdentity;

    private String pcPartpList;

    private String pcMsg;

    private String pcFreeText;

    private double dLatitude;
    private double dLongitude;
    private float fRadius;
    private String pcLabel;

    /**
     * Must read fields in exactly the order writeToParcel writes them, with matching types.
     * Adding, removing or reordering a field in one method without the other shifts every later
     * value and corrupts the data.
     */
    public RcsMessageGroupData(Parcel in) {
        action = in.readInt();
        pcSubject = in.readString();
        pcGroupChatId = in.readString();
        pcSessIdentity = in.readString();
        pcPartpList = in.readString();
        pcMsg = in.readString();
        pcFreeText = in.readString();
        dLatitude = in.readDouble();
        dLongitude = in.readDouble();
        fRadius = in.readFloat();
        pcLabel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(action);
        dest.writeString(pcSubject);
        dest.writeString(pcGroupChatId);
        dest.writeString(pcSessIdentity);
        dest.writeString(pcPartpList);
        dest.writeString(pcMsg);
        dest.writeString(pcFreeText);
        dest.writeDouble(dLatitude);
        dest.writeDouble(dLongitude);
        dest.writeFloat(fRadius);
        dest.writeString(pcLabel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Parcelable.Creator<RcsMessageGroupData> CREATOR = new Creator<RcsMessageGroupData>() {
        @Override
        public RcsMessageGroupData createFromParcel(Parcel in) {
            return new RcsMessageGroupData(in);
        }

        @Override
        public RcsMessageGroupData[] newArray(int size) {
            return new RcsMessageGroupData[size];
        }
    };

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getPcSubject() {
        return pcSubject;
    }

    public void setPcSubject(String pcSubject) {
        this.pcSubject = pcSubject;
    }

    public String getPcGroupChatId() {
        return pcGroupChatId;
    }

    public void setPcGroupChatId(String pcGroupChatId) {
        this.pcGroupChatId = pcGroupChatId;
    }

    public String getPcSessIdentity() {
        return pcSessIdentity;
    }

    public void setPcSessIdentity(String pcSessIdentity) {
        this.pcSessIdentity = pcSessIdentity;
    }

    public String getPcPartpList() {
        return pcPartpList;
    }

    public void setPcPartpList(String pcPartpList) {
        this.pcPartpList = pcPartpList;
    }

    public String getPcMsg() {
        return pcMsg;
    }

    public void setPcMsg(String pcMsg) {
        this.pcMsg = pcMsg;
    }

    public String getPcFreeText() {
        return pcFreeText;
    }

    public void setPcFreeText(String pcFreeText) {
        this.pcFreeText = pcFreeText;
    }

    public double getdLatitude() {
        return dLatitude;
    }

    public void setdLatitude(double dLatitude) {
        this.dLatitude = dLatitude;
    }

    public double getdLongitude() {
        return dLongitude;
    }

    public void setdLongitude(double dLongitude) {
        this.dLongitude = dLongitude;
    }

    public float getfRadius() {
        return fRadius;
    }

    public void setfRadius(float fRadius) {
        this.fRadius = fRadius;
    }

    public String getPcLabel() {
        return pcLabel;
    }

    public void setPcLabel(String pcLabel) {
        this.pcLabel = pcLabel;
    }
}
