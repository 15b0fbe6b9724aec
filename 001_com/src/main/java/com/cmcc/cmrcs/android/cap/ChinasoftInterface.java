/*
 * Declares the operations for capability queries and their callbacks, group member lookup and
 * group message sending, reached through one shared static instance that is a
 * ChinasoftInterfaceImpl unless setInstance supplies another.
 */
package com.cmcc.cmrcs.android.cap;

import android.content.Context;

import com.cmcc.cmrcs.android.data.contact.data.ContactList;

import java.util.List;

public abstract class ChinasoftInterface {

    // 单例
    private static ChinasoftInterface instance;

    @SuppressWarnings("UnusedDeclaration")
    public interface CapQueryCallback {
        void  mtcCapCbCapQOk(String sip, Object ctx, int retCode);
        void mtcCapCbQUpdate(String sip, int retCode);
        void mtcCapCbQFailed(String sip, Object ctx, int retCode);
    }
    public static ChinasoftInterface getInstance() {

        if (instance == null) {
            instance = new ChinasoftInterfaceImpl();
        }
        return instance;
    }

    /**
     * Replaces the shared instance; passing null makes the next getInstance create a new
     * ChinasoftInterfaceImpl.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static void  setInstance(ChinasoftInterface impl) {

        instance = impl;
    }

    public abstract void getRcsCap(String number, int ProCap);

    public abstract void addRcsCapCallback(CapQueryCallback callback);

    public abstract List<String> getMemberListTwenty(Context context, String member);

    public abstract void sendMsgByGroup(Context activity, int fileType, String imagePath, ContactList contacts, int subId);

}
