package com.welravio.rcs.mms.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;

import com.google.android.mms.MmsException;
import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.PduPersister;
import com.google.android.mms.pdu.SendReq;
import com.welravio.rcs.mmslibrary.com.android.mms.transaction.NotificationTransaction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Set;

/** MMS helpers of the older receiving path. */
public class MessageTextUtils {

    /** The number of the SMS thread's (first) recipient, or "". */
    public static String getAddressByThreadId(Context context, long threadId) {
        // The id is narrowed to int for this call, so values beyond int range do not survive the
        // cast.
        return com.ixvono.business.util.MessageUtils.getAddressByThreadID(context, (int) threadId);
    }

    /** Whether decoded text is garbled: it holds replacement or control characters, or mostly symbols
     * that are neither letters, digits, punctuation nor Chinese. */
    public static boolean isMessyCode(String text) {
        // Null text counts as not garbled.
        if (text == null) {
            return false;
        }
        int odd = 0;
        int count = 0;
        for (char c : text.toCharArray()) {
            // Whitespace is skipped before the control check, so tabs and line breaks don't mark
            // text as garbled.
            if (Character.isWhitespace(c)) {
                continue;
            }
            count++;
            // A single replacement or control character is enough, whatever the rest holds.
            if (c == '\uFFFD' || Character.isISOControl(c)) {
                return true;
            }
            Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
            // ASCII symbols and letters or digits of any script never count as odd; only non-ASCII
            // symbols outside these punctuation blocks do.
            if (!Character.isLetterOrDigit(c) && c > 0x7f && block != Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    && block != Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                    && block != Character.UnicodeBlock.GENERAL_PUNCTUATION) {
                odd++;
            }
        }
        // Garbled when odd characters exceed 40% of counted ones: with 10 counted, 5 odd is
        // garbled and 4 is not. All-whitespace text is not.
        return count > 0 && odd * 10 > count * 4;
    }

    /** The text's raw bytes (as the PDU stored them) read in the charset of this MIBenum. */
    public static String convertCharset(String text, int mibEnum) {
        try {
            // When the MIBenum has no usable charset, the text is returned unchanged.
            return new String(PduPersister.getBytes(text),
                    com.google.android.mms.pdu.CharacterSets.getMimeName(mibEnum));
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    /** Whether this system's PduPersister lacks the short persist(pdu, uri), so the longer form is called. */
    public static boolean needsReflectivePersist() {
        try {
            // getMethod finds only public methods, so a non-public short form counts as missing.
            PduPersister.class.getMethod("persist", GenericPdu.class, Uri.class);
            return false;
        } catch (NoSuchMethodException e) {
            return true;
        }
    }

    /** Calls the system's PduPersister.persist that takes these arguments. */
    public static Uri persistPdu(PduPersister persister, Object[] args, Context context) throws MmsException {
        for (Method m : PduPersister.class.getMethods()) {
            // Only the parameter count is matched, so a same-length overload with other types
            // throws IllegalArgumentException out of here.
            if ("persist".equals(m.getName()) && m.getParameterTypes().length == args.length) {
                try {
                    return (Uri) m.invoke(persister, args);
                } catch (InvocationTargetException e) {
                    // Unwrapped, so callers see the persister's own MmsException, not the
                    // reflection wrapper.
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

    /** Whether a subject is longer than a forwarded MMS keeps (six characters). */
    public static boolean needsTruncate(String text) {
        // Seven or more characters need truncating; null never does.
        return text != null && text.length() > 6;
    }

    /** The first {@code length} characters of the text. */
    public static String truncate(String text, int length) {
        // Null stays null; a negative length throws once the text is longer than it.
        return text == null || text.length() <= length ? text : text.substring(0, length);
    }

    public static boolean isImageType(String contentType) {
        return contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("image/");
    }

    public static boolean isTextType(String contentType) {
        return "text/plain".equalsIgnoreCase(contentType);
    }

    public static boolean isHtmlType(String contentType) {
        return "text/html".equalsIgnoreCase(contentType);
    }

    /** Text of another kind than plain or HTML (vCard, calendar…), sent as it is. */
    public static boolean isRawTextType(String contentType) {
        // Matched case-insensitively: "text/x-vcard" counts, while "TEXT/PLAIN" and "text/html" do
        // not.
        return contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("text/")
                && !isTextType(contentType) && !isHtmlType(contentType);
    }

    /** A part's picture, scaled by the factors, or null. */
    public static Bitmap loadImage(Uri uri, Context context, boolean rotate, float scaleX, float scaleY) {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        // At 1:1 scale with rotate false, the decoded bitmap itself is returned without a copy.
        if (bitmap == null || (scaleX == 1f && scaleY == 1f && !rotate)) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A text part's text (UTF-8), or "" when it can't be read. */
    public static String readText(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // A provider can return null instead of throwing; that reads as empty text.
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    /** The phone's SMS/MMS thread of these recipients (made when there is none). */
    public static long getThreadIdForRecipients(Context context, Set<String> recipients) {
        return Telephony.Threads.getOrCreateThreadId(context, recipients);
    }

    /** An M-Send.req with this subject to these numbers, from this phone. */
    public static SendReq buildSendReq(String subject, String[] recipients) {
        SendReq req = new SendReq();
        // Numbers are joined with ";" for extract to split again; recipients must not be null, and
        // when extract yields null, To stays unset.
        EncodedStringValue[] to = EncodedStringValue.extract(TextUtils.join(";", recipients));
        if (to != null) {
            req.setTo(to);
        }
        if (!TextUtils.isEmpty(subject)) {
            req.setSubject(new EncodedStringValue(subject));
        }
        // MMS dates are in seconds: 12345 ms gives 12.
        req.setDate(System.currentTimeMillis() / 1000L);
        return req;
    }

    /** An announced MMS is not fetched at once when automatic download is off or the phone roams. */
    public static boolean shouldSkipDownload(Context context) {
        return !NotificationTransaction.allowAutoDownload(context);
    }
}
