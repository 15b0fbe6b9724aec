package com.welravio.rcs.mms.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.mms.MmsException;
import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.PduPersister;
import com.welravio.rcs.mmslibrary.com.android.mms.transaction.NotificationTransaction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** MMS helpers of the older receiving path. */
public class MessageTextUtils {

    /** Whether this system's PduPersister lacks the short persist(pdu, uri), so the longer form is called. */
    public static boolean needsReflectivePersist() {
        try {
            PduPersister.class.getMethod("persist", GenericPdu.class, Uri.class);
            return false;
        } catch (NoSuchMethodException e) {
            return true;
        }
    }

    /** Calls the system's PduPersister.persist that takes these arguments. */
    public static Uri persistPdu(PduPersister persister, Object[] args, Context context) throws MmsException {
        for (Method m : PduPersister.class.getMethods()) {
            if ("persist".equals(m.getName()) && m.getParameterTypes().length == args.length) {
                try {
                    return (Uri) m.invoke(persister, args);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof MmsException) {
                        throw (MmsException) e.getCause();
                    }
                    throw new MmsException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new MmsException(e);
                }
            }
        }
        throw new MmsException("no PduPersister.persist with " + args.length + " arguments");
    }

    /** An announced MMS is not fetched at once when automatic download is off or the phone roams. */
    public static boolean shouldSkipDownload(Context context) {
        return !NotificationTransaction.allowAutoDownload(context);
    }
}
