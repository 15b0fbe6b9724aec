/*
 * Carries a message from the service side across Binder as a Parcelable, made of an action code
 * and a Bundle payload. writeToParcel and readFromParcel use the same order, action then bundle,
 * and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.ixvono.business.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从Service端接收的消息对象
 *
 */
public class ReceiveServiceMsg implements Parcelable
{
    /**
     * 消息的Action
     */
    public Integer action;

    /**
    * 发送顺序标识
    */
    public int seq;

    /**
     * 消息体
     */
    public Bundle bundle;

    public ReceiveServiceMsg()
    {
        bundle = new Bundle();
    }

    public ReceiveServiceMsg(Parcel source)
    {
        readFromParcel(source);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        // writeInt unboxes action, so action must be non-null before the message is written.
        dest.writeInt(action);
        dest.writeBundle(bundle);
    }

    public void readFromParcel(Parcel in)
    {
        action = in.readInt();
        bundle = in.readBundle();
    }

    public static final Creator<ReceiveServiceMsg> CREATOR = new Creator<ReceiveServiceMsg>()
    {
        public ReceiveServiceMsg createFromParcel(Parcel source)
        {
            return new ReceiveServiceMsg(source);
        }

        public ReceiveServiceMsg[] newArray(int size)
        {
            return new ReceiveServiceMsg[size];
        }
    };
}
