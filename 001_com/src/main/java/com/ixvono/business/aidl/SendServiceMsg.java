/*
 * Carries a message to the service side as a Parcelable: an action code, a Bundle payload and a
 * callback binder. Both directions keep the order action, bundle, callback, and CREATOR rebuilds
 * instances through the Parcel constructor.
 */
package com.ixvono.business.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发送至Service端的消息对象
 *
 */
public class SendServiceMsg implements Parcelable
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
     * 回调超时时间
     */
    public long timeOut = -1;

    /**
     * 消息体
     */
    public Bundle bundle;

    /**
     * 回调接口
     */
    public IActionCallBack callBack;

    public SendServiceMsg()
    {
        bundle = new Bundle();
    }

    public SendServiceMsg(Parcel source)
    {
        readFromParcel(source);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        // action must be non-null, since writeInt unboxes it.
        dest.writeInt(action);
        dest.writeBundle(bundle);
        dest.writeStrongInterface(callBack);
    }

    public void readFromParcel(Parcel in)
    {
        action = in.readInt();
        // Passing this class's class loader lets custom Parcelable values inside the bundle be
        // rebuilt.
        bundle = in.readBundle(SendServiceMsg.class.getClassLoader());
        callBack = IActionCallBack.Stub.asInterface(in.readStrongBinder());
    }

    public static final Creator<SendServiceMsg> CREATOR = new Creator<SendServiceMsg>()
    {
        public SendServiceMsg createFromParcel(Parcel source)
        {
            return new SendServiceMsg(source);
        }

        public SendServiceMsg[] newArray(int size)
        {
            return new SendServiceMsg[size];
        }
    };
}
