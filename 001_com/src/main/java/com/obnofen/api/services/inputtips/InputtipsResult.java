/*
 * Carries the reply to an input-tips search: a remark, a deal time, the keyword and city searched,
 * a word count and an array of HotPoiWord suggestions. InputtipsSearch delivers it to
 * OnInputtipsSearchListener. It is Parcelable, and the constructor reads the fields in the order
 * writeToParcel writes them.
 */
package com.obnofen.api.services.inputtips;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.inputtips.model.HotPoiWord;

/**
 * 输入提示返回结果
 */
public final class InputtipsResult implements Parcelable {
    public String remark;//备注
    public String dealTime;//时间
    public String keyWord;//关键字
    public String city;//城市名称
    /**
     * wordCount is stored separately from hotPoiWords, and nothing here keeps it equal to the
     * array length.
     */
    public int wordCount;//提示词数量
    public HotPoiWord[] hotPoiWords;

    public InputtipsResult() {
    }

    protected InputtipsResult(Parcel in) {
        remark = in.readString();
        dealTime = in.readString();
        keyWord = in.readString();
        city = in.readString();
        wordCount = in.readInt();
        // createTypedArray rebuilds each element through HotPoiWord.CREATOR; a null array written
        // by writeTypedArray reads back as null.
        hotPoiWords = in.createTypedArray(HotPoiWord.CREATOR);
    }

    public static final Creator<InputtipsResult> CREATOR = new Creator<InputtipsResult>() {
        @Override
        public InputtipsResult createFromParcel(Parcel in) {
            return new InputtipsResult(in);
        }

        @Override
        public InputtipsResult[] newArray(int size) {
            return new InputtipsResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remark);
        dest.writeString(dealTime);
        dest.writeString(keyWord);
        dest.writeString(city);
        dest.writeInt(wordCount);
        dest.writeTypedArray(hotPoiWords, flags);
    }
}
