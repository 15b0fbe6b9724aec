/*
 * Call history record that is stored through column-annotated fields and passed between Android
 * components as a Parcelable. Parcel writing and reading go through writeToParcel and the Parcel
 * constructor, which must keep the same field order. Apart from plain getters and setters, getName
 * is the one computed accessor. It prefers names from ContactsCache over the stored name. For
 * multi-party manners it turns the comma-separated number column into a list of names or numbers,
 * masking unmatched numbers when isHide is positive. Integer and long fields start at -1, matching
 * DEFAULT_VALUE_INTEGER, except isRead, which starts at 0.
 */
package com.ixvono.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.db.orm.annotation.Column;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 平台通话记录
 * 包含云会议通讯记录
 */

public class VoiceCallLog implements Parcelable {
    public static final String TABLE_NAME = "VoiceCallLog";
    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_ENTERPRISE_ID = "enterprise_id";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String SUB_NUMBER = "sub_number";
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    public static final String COLUMN_NAME_iSREAD = "is_read";
    public static final String COLUMN_NAME_READ = "read";
    public static final String COLUMN_NAME_START_TIME = "startTime";
    /**
     * Same value as the initial -1 of the numeric fields; the string fields start as the same
     * empty string as DEFAULT_VALUE_STRING.
     */
    public static final int DEFAULT_VALUE_INTEGER = -1;
    public static final String DEFAULT_VALUE_STRING = "";

    /**
     * 呼叫类型: 主叫
     */
    public static final int CALL_TYPE_OUTGOING = 2;
    /**
     * 呼叫类型: 被叫
     */
    public static final int CALL_TYPE_INCOMING = 1;
    /**
     * 呼叫类型: 未接来电
     */
    public static final int CALL_TYPE_MISSED = 3;
    /**
     * 呼叫类型: 主动拒绝
     */
    public static final int CALL_TYPE_REJECT = 5;

    /**
     * 通话方式: 音视频通信
     */
    public static final int CALL_MANNER_VIDEO_CALL = 0;
    /**
     * 通话方式: 普通电话
     */
    public static final int CALL_MANNER_COMMON_CALL = 1;
    /**
     * 通话方式: 群视频
     */
    public static final int CALL_MANNER_MULTIPARTY_CALL = 2;
    /**
     * 通话方式: 超级会议
     */
    public static final int CALL_MANNER_SUPER_MEETING_CALL = 6;

    /**
     * 通话方式: 普通电话(拨号盘来电)
     */
    public static final int CALL_VOICE_MANNER_CALL = 3;

    /**
     * 通话方式: 群语音
     */
    public static final int CALL_MANNER_MULTIPARTY_VIDEO_CALL = 4;

    /**
     * Grouped with manners 2 and 4 in getName, so records with this manner also have their number
     * column read as a comma-separated list of numbers.
     */
    public static final int CALL_MANNER_MULTIPARTY_CALL_PRINOFEN = 5;

    /**
     * Required by Parcelable for unmarshalling; each instance is rebuilt by the Parcel
     * constructor, so it depends on that constructor's field order.
     */
    public static final Creator<VoiceCallLog> CREATOR = new Creator<VoiceCallLog>() {

        @Override
        public VoiceCallLog createFromParcel(Parcel source) {
            return new VoiceCallLog(source);
        }

        @Override
        public VoiceCallLog[] newArray(int size) {
            return new VoiceCallLog[size];
        }
    };
    @Column(name = COLUMN_NAME_ID)
    protected long id = -1;
    @Column(name = COLUMN_NAME_ENTERPRISE_ID)
    protected String enterpriseId = "";

    @Column(name = COLUMN_NAME_NAME)
    protected String name = "";
    @Column(name = COLUMN_NAME_NUMBER)
    protected String number = "";
    @Column(name = SUB_NUMBER)
    protected String subNumber = "";
    @Column(name = COLUMN_NAME_DURATION)
    protected long duration = -1;

    /**
     * 1-被叫 2-主叫 3-未接来电 4-群组会话 5-已拒绝
     */
    @Column(name = COLUMN_NAME_CALLTYPE)
    protected int callType = -1;
    /**
     * 0-视频电话 1-普通电话 2-群组会话 3-普通电话(拨号盘拨出或者接听) 6-超级会议
     */
    @Column(name = COLUMN_NAME_CALLMANNER)
    protected int callManner = -1;
    /**
     * 是否已读
     */
    @Column(name = COLUMN_NAME_iSREAD)
    protected int isRead = 0;

    @Column(name = COLUMN_NAME_DATE)
    protected long date = -1;

    @Column(name = COLUMN_NAME_START_TIME)
    protected long startTime = -1;

    /**
     * Read by getName: only values above 0 make unmatched multi-party numbers go through
     * NumberUtils.toHideAsStar; the default -1 leaves them as stored.
     */
    @Column(name = "is_hide")
    protected int isHide = -1;

    public VoiceCallLog() {
    }

    /**
     * The last two arguments take startTime before isHide, while the parcel stores isHide before
     * startTime.
     */
    public VoiceCallLog(long id, String enterpriseId, String name, String number, String subNumber,
                        long duration, int callType, int callManner, int isRead, long date, long startTime, int isHide) {
        this.id = id;
        this.enterpriseId = enterpriseId;
        this.name = name;
        this.number = number;
        this.subNumber = subNumber;
        this.duration = duration;
        this.callType = callType;
        this.callManner = callManner;
        this.isRead = isRead;
        this.date = date;
        this.startTime = startTime;
        this.isHide = isHide;
    }

    /**
     * Reads in exactly the order writeToParcel writes, ending with isHide then startTime; parcel
     * values carry no field tags, so reordering or adding a field on one side only shifts every
     * later value into the wrong field.
     */
    protected VoiceCallLog(Parcel in) {
        this.id = in.readLong();
        this.enterpriseId = in.readString();
        this.name = in.readString();
        this.number = in.readString();
        this.subNumber = in.readString();
        this.duration = in.readLong();
        this.callType = in.readInt();
        this.callManner = in.readInt();
        this.isRead = in.readInt();
        this.date = in.readLong();
        this.isHide = in.readInt();
        this.startTime = in.readLong();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    /**
     * For manners 2, 4 and 5, a conference SIP name from getReJoinId wins. Otherwise each
     * comma-separated number is looked up in ContactsCache and replaced by the contact name, or
     * kept as is, and the parts are rejoined with commas. For other manners the whole number is
     * looked up once, with the stored name as fallback.
     */
    public String getName() {
        if (getCallManner() == CALL_MANNER_MULTIPARTY_CALL
                || getCallManner() == CALL_MANNER_MULTIPARTY_VIDEO_CALL
                || getCallManner() == CALL_MANNER_MULTIPARTY_CALL_PRINOFEN) {

            if (getReJoinId() != null) {
                return getReJoinId();
            }

            String[] numberArray = getNumber().split(",");
            StringBuffer stringBuffer = new StringBuffer();
            for (String number_in : numberArray) {
                SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(number_in);
                if (contact != null) {
                    String str_name = contact.getName();
                    stringBuffer.append(str_name).append(",");
                } else {
                    // Only unmatched numbers are masked; numbers that have a contact show the
                    // contact name whatever isHide holds.
                    if (getIsHide() > 0) {
                        number_in = NumberUtils.toHideAsStar(number_in);
                    }
                    stringBuffer.append(number_in).append(",");
                }
            }
            // Drops the comma appended after the last part: for number "100,200" where only 100
            // matches a contact named N, the buffer "N,200," becomes "N,200".
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            return stringBuffer.toString();
        } else {
            // The whole number string is the lookup key here, so a comma-separated value is not
            // split for these manners.
            final String number = getNumber();
            SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(number);
            if (contact != null) {
                return contact.getName();
            }
        }

        // Reached only from the single-party branch when no contact matches, because the
        // multi-party branch always returns earlier.
        return name;
    }

    /**
     * Returns the stored name itself when it starts with "sip:" and contains "conference" anywhere
     * after that; any other name yields null.
     */
    public String getReJoinId() {
        if (name.startsWith("sip:")) {
            if (name.contains("conference")) {
                return name;
            }
        }
        return null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSubNumber() {
        return subNumber;
    }

    public void setSubNumber(String subNumber) {
        this.subNumber = subNumber;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getCallManner() {
        return callManner;
    }

    public void setCallManner(int callManner) {
        this.callManner = callManner;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * No special objects such as file descriptors are written, so the contents bitmask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here must mirror the Parcel constructor; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.enterpriseId);
        dest.writeString(this.name);
        dest.writeString(this.number);
        dest.writeString(this.subNumber);
        dest.writeLong(this.duration);
        dest.writeInt(this.callType);
        dest.writeInt(this.callManner);
        dest.writeInt(this.isRead);
        dest.writeLong(this.date);
        dest.writeInt(this.isHide);
        dest.writeLong(this.startTime);
    }

    @Override
    public String toString() {
        return "VoiceCallLog{" +
                "id=" + id +
                ", enterpriseId=" + enterpriseId +
                ", name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", subNumber='" + subNumber + '\'' +
                ", duration=" + duration +
                ", callType=" + callType +
                ", callManner=" + callManner +
                ", isRead=" + isRead +
                ", date=" + date + ", isHide=" + isHide + ", startTime=" + startTime +
                '}';
    }


    /**
     * Source-only marker for parameters: the compiler drops it, and it has no members, so it
     * documents intent without constraining values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER})
    public @interface VoiceCallType {
    }
}
