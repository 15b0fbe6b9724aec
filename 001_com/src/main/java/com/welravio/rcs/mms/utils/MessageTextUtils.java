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

    /** The number of the SMS thread's (first) recipient, or "". */
    public static String getAddressByThreadId(Context context, long threadId) {
        return com.ixvono.business.util.MessageUtils.getAddressByThreadID(context, (int) threadId);
    }

    /** Whether decoded text is garbled: it holds replacement or control characters, or mostly symbols
     * that are neither letters, digits, punctuation nor Chinese. */
    public static boolean isMessyCode(String text) {
        if (text == null) {
            return false;
        }
        int odd = 0;
        int count = 0;
        for (char c : text.toCharArray()) {
            if (Character.isWhitespace(c)) {
                continue;
            }
            count++;
            if (c == '\uFFFD' || Character.isISOControl(c)) {
                return true;
            }
            Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
            if (!Character.isLetterOrDigit(c) && c > 0x7f && block != Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    && block != Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                    && block != Character.UnicodeBlock.GENERAL_PUNCTUATION) {
                odd++;
            }
        }
        return count > 0 && odd * 10 > count * 4;
    }

    /** The text's raw bytes (as the PDU stored them) read in the charset of this MIBenum. */
    public static String convertCharset(String text, int mibEnum) {
        try {
            return new String(PduPersister.getBytes(text),
                    com.google.android.mms.pdu.CharacterSets.getMimeName(mibEnum));
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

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
