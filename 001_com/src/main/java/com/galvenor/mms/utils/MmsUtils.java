/*
 * Static MMS helpers built around the Android Telephony content providers. They resolve
 * conversation thread ids and recipient numbers, build SendReq PDUs, and persist PDUs and parts by
 * calling non-public PduPersister methods through reflection. They also read part content as text,
 * bitmaps or video thumbnails, and classify MIME types. A common path is getOrCreateThreadId
 * mapping recipients to a thread, makeSendReq building the request, getUriMms storing it, and
 * getThreadId or getNumbersFromThreadId reading it back. Two static fields carry state across
 * calls without synchronization: sLocalNumber caches the line number for both getLocalNumber
 * overloads, and lastThreadID keeps the thread id getOrCreateThreadId last read.
 */
package com.galvenor.mms.utils;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.util.Patterns;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;
import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.PduBody;
import com.google.android.mms.pdu.PduPart;
import com.google.android.mms.pdu.PduPersister;
import com.google.android.mms.pdu.SendReq;
import com.google.android.mms.util.SqliteWrapper;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static; the only state kept between calls is sLocalNumber and lastThreadID.
 */
public class MmsUtils {
    private static final String TAG = "MmsUtils";
    private static final boolean DEBUG = false;

    /**
     * Sentinel thread id, -2, that getThreadId hands back when nothing can be read.
     */
    public static final long THREAD_NONE = -2L;

    private static final String[] MMS_THREAD_ID_PROJECTION = { Telephony.Mms.THREAD_ID };

    /**
     * Queries the given message uri for its thread_id column and returns the first row's value. It
     * returns THREAD_NONE when the cursor is null, has no rows, or lacks the column. The finally
     * closes the cursor on every path, including the early return.
     */
    public static long getThreadId(Context ctx, Uri uri) {
        long retVal = THREAD_NONE;
        Cursor c = SqliteWrapper.query(ctx, ctx.getContentResolver(), uri, MMS_THREAD_ID_PROJECTION, null, null, null);

        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(Telephony.Mms.THREAD_ID);
                    // getColumnIndex gives -1 when the provider omits the column, and reading
                    // index -1 would throw, so the sentinel goes back instead.
                    if (columnIndex < 0) {
                        return retVal;
                    }
                    retVal = c.getLong(columnIndex);
                }
            } finally {
                c.close();
            }
        }

        return retVal;
    }

    /**
     * Resolves the To list of a stored MMS. The uri's numeric id selects the message row,
     * getNumbersFromThreadId turns that row's thread id into a ';'-joined number list, and the
     * list is split and encoded. Returns null when no row matches or anything throws, since the
     * catch takes every Throwable, including a uri without a numeric id.
     */
    public static EncodedStringValue[] getPduTo(Uri pduUri, Context context) {  
        Cursor cursor = null;
        EncodedStringValue[] pdu_to = null;
        try {
            long msgID = ContentUris.parseId(pduUri);
            String to_selection = "_id=" + msgID;
            cursor = context.getContentResolver().query(
                    Telephony.Mms.CONTENT_URI,
                    new String[] { "thread_id" }, to_selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                long threadId = cursor.getLong(0);
                String numbers = getNumbersFromThreadId(context, threadId);
                // For example "111;222" splits into two entries; an empty numbers string yields
                // one empty entry, not an empty array.
                String dst[] = numbers.split(";");
                pdu_to = EncodedStringValue.encodeStrings(dst);
            }
        } catch (Throwable e) {
            Log.e(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pdu_to;
    }

    /** The phone number of each ';'-joined address, joined with ';' again. */
    private static String phonesOf(String addresses) {
        // A null address string still becomes one null element, so the result holds whatever
        // NumberUtils.getPhone makes of null.
        String[] parts = addresses != null ? addresses.split(";") : new String[] { null };
        for (int i = 0; i < parts.length; i++) {
            parts[i] = NumberUtils.getPhone(parts[i]);
        }
        return TextUtils.join(";", parts);
    }

    /**
     * Returns a conversation's recipients as phone numbers joined with ';', or "" when the thread
     * is unknown or a query fails. Both branches read threads and canonical_addresses through the
     * conversations uri with simple=true by placing a subquery in the projection. They differ only
     * in how recipient_ids is matched to canonical address ids.
     */
    public static String getNumbersFromThreadId(Context context, long iThreadID) {
        String numbers = "";
        // The first branch matches ids inside one LIKE subquery. The second, taken when the model
        // name contains the checked substring, reads recipient_ids first and then looks the ids up
        // with an IN list.
        if (!Build.MODEL.contains("vivo")) {
            // The thread id is spliced into raw SQL inside the projection, and the provider
            // evaluates this subquery once per conversation row. Only the first row is read.
            // recipient_ids is a space-separated list of ids; the address of each is joined with ';'.
            final String COLUMN_ADDRESS_ID = "(select group_concat(b.address, ';') from threads as a,canonical_addresses as b where (' ' || a.recipient_ids || ' ') like ('% ' || b._id || ' %') and a._id=" + iThreadID + ") AS address";
            // Both LIKE operands are padded with spaces so an id only matches whole: recipient_ids
            // "3 12" becomes " 3 12 ", which matches '% 12 %' for id 12 but not '% 1 %' for id 1.
            final String[] projection = new String[] {
                    COLUMN_ADDRESS_ID
            };
            try {
                // try-with-resources closes the cursor and tolerates a null one; a null or empty
                // cursor leaves numbers as "".
                try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://mms-sms/conversations?simple=true"), projection, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        numbers = phonesOf(cursor.getString(0));
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
        } else {
            String ids = null;
            final String COLUMN_RECIPIENT_IDS = "recipient_ids";
            final String COLUMN_ADDRESS = "address";
            final String[] projection = new String[] { COLUMN_RECIPIENT_IDS };
            final String URL_CONVERSATIONS = "content://mms-sms/conversations?simple=true";
            // Here the thread is picked by _id in the WHERE clause, whereas the other branch puts
            // the id inside the subquery.
            Cursor c = context.getContentResolver().query(Uri.parse(URL_CONVERSATIONS), projection, Telephony.Threads._ID + "=" + iThreadID, null, null);
            Cursor cur = null;
            try {
                if (c != null && c.moveToFirst()) {
                    ids = c.getString(0);
                }
                if (!TextUtils.isEmpty(ids)) {
                    // recipient_ids is a space-separated list of ids. Every id is looked up and
                    // the addresses are joined with ';'.
                    final String COLUMN_VISTOIN_ADDRESS_ID = "(select group_concat(" + COLUMN_ADDRESS + ", ';') from " + "canonical_addresses" + "  where " + Telephony.CanonicalAddressesColumns._ID + " in (" + ids.trim().replaceAll("\\s+", ",") + ")) AS address";
                    // For the IN list, outer whitespace is trimmed and each whitespace run becomes
                    // a comma, so " 3  12 " becomes "3,12". The subquery does not depend on the
                    // outer row, so reading its first row is enough.
                    final String[] vivoProjection = new String[] {
                            COLUMN_VISTOIN_ADDRESS_ID
                    };
                    cur = context.getContentResolver().query(Uri.parse(URL_CONVERSATIONS), vivoProjection, null, null, null);
                }
                if (cur != null && cur.moveToFirst()) {
                    numbers = phonesOf(cur.getString(0));
                }
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage());
            } finally {
                if (c != null) {
                    c.close();
                }
                if (cur != null) {
                    cur.close();
                }
            }
        }
        return numbers;
    }

    /**
     * Builds an outgoing SendReq from the encoded recipients, an optional subject and a date. The
     * To field stays unset when encodeStrings returns null, and an empty or null subject is not
     * set.
     */
    public static SendReq makeSendReq(CharSequence subject, String[] numbers) {
        SendReq req = new SendReq();

        EncodedStringValue[] encodeNumbers = EncodedStringValue.encodeStrings(numbers);
        if (encodeNumbers != null) {
            req.setTo(encodeNumbers);
        }

        if (!TextUtils.isEmpty(subject)) {
            req.setSubject(new EncodedStringValue(subject.toString()));
        }

        // The PDU date is in seconds, so the millisecond value is divided by 1000 with truncation,
        // e.g. 1,500,000,000,999 becomes 1,500,000,000.
        req.setDate(TimeManager.currentTimeMillis() / 1000L);

        return req;
    }

    /**
     * Re-decodes text read as ISO-8859-1 that really holds UTF-8 bytes. While isGarbled reports
     * true, the string is turned back into its ISO-8859-1 bytes, decoded as UTF-8, and the method
     * recurses with count lowered by one. With count 1 at most two re-decodes run, at counts 1 and
     * 0, and at -1 the current string is returned. Returns null if the charset lookup throws. One
     * pass turns "Ã©" (U+00C3 U+00A9) into "é".
     */
    public static String getStringOfGarbled(String str, int count) {
        String ret = null;
        if (isGarbled(str) && count >= 0) {
            try {
                // ISO-8859-1 maps each char from 0 to 0xFF to one byte equal to its code, and
                // isGarbled has already returned false for any char above 0xFF.
                str = new String(str.getBytes("iso8859-1"), "utf-8");
                ret = getStringOfGarbled(str, count - 1);
            } catch (UnsupportedEncodingException e) {

            }
        } else {
            ret = str;
        }

        return ret;
    }

    /**
     * Treats the string as garbled by default. It is cleared when no byte maps to '?' is found
     * with all bytes below 0x80, or when any '?' byte appears. Any character beyond ISO-8859-1
     * yields false. Otherwise, with garbledFactor at 0, any '?' character in the input skips the
     * byte scan and leaves the result true. An empty string
     * yields false, because its normal count equals its length of 0.
     */
    public static boolean isGarbled(String s) {
        boolean ret = true;
        char[] cArray = s.toCharArray();
        int count = 0;
        for (char c : cArray) {
            // A char above 0xFF cannot come from an ISO-8859-1 decode, so its presence means the
            // text is taken as already correct.
            if (c == '?') {
                count++;
            } else if (c > 0xFF) {
                return false;
            }
        }

        float garbledFactor = 0.0f;
        if (count <= cArray.length * garbledFactor) {
            int garbedNum = 0, normalNum = 0;
            try {
                byte[] bs = s.getBytes("iso8859-1");
                for (byte c : bs) {
                    // A '?' byte here is a char that ISO-8859-1 could not encode, and it stops the
                    // scan with false.
                    if (c == '?') {
                        ret = false;
                        break;
                    } else if (c >= 0) {
                        normalNum++;
                    } else if (c < 0) {
                        garbedNum++;
                    }
                }

                // An all-ASCII string is not garbled. "abc" gives normalNum 3, equal to the
                // length, so it returns false; "Ã©" gives two negative bytes and stays true.
                if (normalNum == bs.length) {
                    ret = false;
                }
            } catch (UnsupportedEncodingException e) {
                LogF.e(TAG, e.getMessage());
            }
        }

        return ret;
    }

    /**
     * Returns the address from the first row of the message's addr sub-table, with no filter on
     * address type, so that row may be any of the message's addresses. The message id is the uri's
     * last path segment. Falls back to the empty_num string resource when the cursor is null or
     * empty.
     */
    public static String getFrom(Context context, Uri uri) {
        String msgId = uri.getLastPathSegment();
        Uri.Builder builder = Telephony.Mms.CONTENT_URI.buildUpon();

        builder.appendPath(msgId).appendPath("addr");

        Cursor cursor = SqliteWrapper.query(context, context.getContentResolver(),
                builder.build(), new String[] {
                        Telephony.Mms.Addr.ADDRESS, Telephony.Mms.Addr.CHARSET }, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String from = cursor.getString(0);
                    Log.d("Forest", "from:" + from);
                    return from;
                }
            } finally {
                cursor.close();
            }
        }

        return context.getString(R.string.empty_num);
    }

    /**
     * Formats a message time. When the locale's country is CN it uses DateUtils flags: a different
     * year shows date and year, a different day of the year shows the date, the same day shows the
     * time, and fullFormat adds both. Any other country uses the fixed SimpleDateFormat pattern
     * below without those flags, and a formatting error leaves the result null.
     */
    public static String formatTimeStampString(Context context, long when,
            boolean fullFormat) {
        Time then = new Time();
        // Time.set takes epoch milliseconds; then and now are compared field by field in the
        // default time zone.
        then.set(when);
        Time now = new Time();
        now.setToNow();

        // Basic settings for formatDateTime() we want for all cases.
        int formatFlags = DateUtils.FORMAT_NO_NOON_MIDNIGHT |
                DateUtils.FORMAT_CAP_AMPM |
                DateUtils.FORMAT_ABBREV_ALL;

        // If the message is from a different year, show the date and year.
        if (then.year != now.year) {
            formatFlags |= DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;
        } else if (then.yearDay != now.yearDay) {
            // If it is from a different day than today, show only the date.
            formatFlags |= DateUtils.FORMAT_SHOW_DATE;
        } else {
            formatFlags |= DateUtils.FORMAT_SHOW_TIME;
        }

        // If we want a fuller timestamp, show both the date and the time.
        if (fullFormat) {
            formatFlags |= DateUtils.FORMAT_SHOW_DATE |
                    DateUtils.FORMAT_SHOW_TIME;
        }

        String country = context.getResources().getConfiguration().locale
                .getCountry();
        String result = null;
        if (!country.equals("CN")) {
            SimpleDateFormat format = new SimpleDateFormat("MM\ufffd\ufffddd\ufffd\ufffd hh:mm",
                    Locale.ENGLISH);
            try {
                // Long.valueOf boxes the value because DateFormat.format(Object) reads a Number as
                // epoch milliseconds.
                result = format.format(Long.valueOf(when));
            } catch (Exception e) {
                LogF.e(TAG, e.getMessage());
            }

        } else {
            result = DateUtils.formatDateTime(context, when, formatFlags);
        }

        return result;
    }

    /**
     * An exact, case-sensitive match with no parameters allowed. Unlike its siblings it needs a
     * non-null type, because it calls equals on it.
     */
    public static boolean isMmsSmilType(String type) {
        return type.equals("application/smil");
    }

    /**
     * The prefix checks return false for null or empty types and are case-sensitive: "image/png"
     * gives true, "IMAGE/PNG" gives false.
     */
    public static boolean isMmsImageType(String type) {
        return !TextUtils.isEmpty(type) && type.startsWith("image/");
    }

    /**
     * Matches "application/ogg" and any type that starts with it.
     */
    public static boolean isMmsSysOggType(String type) {
        return !TextUtils.isEmpty(type) && type.startsWith("application/ogg");
    }

    public static boolean isMmsAudioType(String type) {
        return !TextUtils.isEmpty(type) && type.startsWith("audio/");
    }

    public static boolean isMmsVideoType(String type) {
        return !TextUtils.isEmpty(type) && type.startsWith("video/");
    }

    public static boolean isMmsTextType(String type) {
        return !TextUtils.isEmpty(type) && type.startsWith("text/");
    }

    /**
     * Reads the whole part into memory in 256-byte chunks, then decodes it. With bSample, a
     * bounds-only decode gets the size, and the larger of height/hh and width/ww, truncated to
     * int, becomes inSampleSize. A 1000x800 image with hh=ww=200 gives 5.0 and 4.0, so 5. Returns
     * null on an IO failure or on data that does not decode as an image.
     */
    public static Bitmap getMmsImage(Uri _uri, Context ctx, final boolean bSample, final float hh, final float ww) {
        Bitmap bitmap = null;
        try {
            try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                try (InputStream is = ctx.getContentResolver().openInputStream(_uri)) {
                    byte[] buffer = new byte[256];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    byte[] imageByte = baos.toByteArray();
                    if (bSample) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        // With inJustDecodeBounds set, the decode fills outWidth and outHeight and
                        // returns null. Unreadable data leaves them at -1, giving a negative scale
                        // that the clamp raises to 1.
                        bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length, opts);
                        opts.inJustDecodeBounds = false;
                        float hScale = opts.outHeight / hh;
                        float wScale = opts.outWidth / ww;
                        int scale = (int) (hScale >= wScale ? hScale : wScale);
                        // Images smaller than the target give ratios under 1, e.g. 100/200 = 0.5,
                        // which truncate to 0 and are raised to 1.
                        if (scale <= 0)
                            scale = 1;
                        opts.inSampleSize = scale;
                        bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length, opts);
                    } else {
                        bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                    }
                }
            }
        } catch (IOException e) {
            LogF.e(TAG, e.getMessage());
        }
        return bitmap;
    }

    public static String getMmsText(String id, Context ctx) {
        Uri partURI = Uri.parse("content://mms/part/" + id);
        return getMmsText(partURI, ctx);
    }

    /**
     * Reads the stream as UTF-8 line by line. readLine drops line terminators and the lines are
     * appended with no separator, so "a\nb" comes back as "ab". Returns "" when the stream cannot
     * be opened, or the text read so far when a read fails.
     */
    public static String getMmsText(Uri _uri, Context ctx) {
        InputStream is = null;
        StringBuilder sb = new StringBuilder();

        try {
            is = ctx.getContentResolver().openInputStream(_uri);
            if (is != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String temp = reader.readLine();
                while (temp != null) {
                    sb.append(temp);
                    temp = reader.readLine();
                }
            }
        } catch (IOException e) {
            LogF.e(TAG, e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
        return sb.toString();
    }

    /**
     * Uses the uri's trailing id as the MediaStore video id and requests a MINI_KIND thumbnail;
     * any exception from that call yields null.
     */
    public static Bitmap createVideoThumbnail(Context ctx, Uri uri) {
        long photoId = ContentUris.parseId(uri);
        ContentResolver crThumb = ctx.getContentResolver();
        Bitmap curThumb = null;
        try {
            curThumb = MediaStore.Video.Thumbnails.getThumbnail(crThumb, photoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        return curThumb;
    }

    public static final String getMobileModel() {
        String modelStr = android.os.Build.MODEL;
        return modelStr;
    }

    /**
     * True on API 19 or later when the lower-cased model name contains the checked substring.
     */
    public static boolean isHtc44Vesion(Context ctx) {
        int mobileVersion = Build.VERSION.SDK_INT;
        String strModel = (MmsUtils.getMobileModel()).toLowerCase();
        boolean is44 = mobileVersion >= 19;
        boolean isHtc = strModel.contains("htc");

        return is44 && isHtc;
    }

    /**
     * Cache shared by both getLocalNumber overloads, filled by whichever runs first. A null from
     * getLine1Number keeps it null, so the lookup repeats on the next call, while an empty string
     * stays cached.
     */
    public static String sLocalNumber = null;

    public static String getLocalNumber(Context ctx) {
        if (sLocalNumber == null) {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(
                    Context.TELEPHONY_SERVICE);
            sLocalNumber = tm.getLine1Number();
        }

        return sLocalNumber;
    }

    /**
     * Closes a cursor that may be null, logging a failure instead of throwing.
     */
    public static void closeCursor(Cursor c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                LogF.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Maps the subscriber id's leading digits to 1, 2 or 3, so "46001…" gives 2. A null id or any
     * other prefix yields the default 1.
     */
    public static int getSim(final Context c) {
        int phoneId = 1;
        TelephonyManager telManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telManager.getSubscriberId();
        if (imsi != null) {
            if (imsi.startsWith("46000") ||
                    imsi.startsWith("46002"))
                phoneId = 1;
            else if (imsi.startsWith("46001"))
                phoneId = 2;
            else if (imsi.startsWith("46003"))
                phoneId = 3;

        }
        return phoneId;
    }

    /**
     * Matches "display name <addr-spec>". The name is a quoted string or text without angle
     * brackets or quotes, and group 2 holds the text inside the brackets.
     */
    private static final Pattern NAME_ADDR_EMAIL_PATTERN = Pattern
            .compile("\\s*(\"[^\"]*\"|[^<>\"]+)\\s*<([^<>]+)>\\s*");

    /**
     * matches() must cover the whole input, with surrounding whitespace allowed. "Name <spec>"
     * returns "spec", and input in any other form is returned unchanged. address must not be null.
     */
    public static String extractAddrSpec(String address) {
        Matcher match = NAME_ADDR_EMAIL_PATTERN.matcher(address);

        if (match.matches()) {
            return match.group(2);
        }
        return address;
    }

    /**
     * False for empty input or API 7 and lower. Otherwise it strips any display name and tests the
     * rest in full against Patterns.EMAIL_ADDRESS.
     */
    public static boolean isEmailAddress(String address) {
        if (TextUtils.isEmpty(address) || Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
            return false;
        }

        String s = extractAddrSpec(address);
        Matcher match = Patterns.EMAIL_ADDRESS.matcher(s);
        return match.matches();
    }

    private static final Uri THREAD_ID_CONTENT_URI = Uri.parse("content://mms-sms/threadID");
    private static final String[] ID_PROJECTION = { BaseColumns._ID };

    /**
     * Thread id last read by getOrCreateThreadId. It is kept between calls and returned again when
     * a later query yields no row.
     */
    private static long lastThreadID = 0;

    /**
     * Asks the threadID uri for the thread of the given recipients, one recipient query parameter
     * each, with email addresses reduced to their addr-spec. Below 300 recipients Uri.Builder
     * encodes each value; from 300 up the query string is joined by hand and the values go in as
     * given. Returns 0 for an empty set whose query has no rows, otherwise the first row's id, or
     * the previous lastThreadID when no row is read.
     */
    public static long getOrCreateThreadId(Context context, Set<String> recipients) {
        Uri uri;
        if (recipients.size() < 300) {
            Uri.Builder uriBuilder = THREAD_ID_CONTENT_URI.buildUpon();

            for (String recipient : recipients) {
                if (isEmailAddress(recipient)) {
                    recipient = extractAddrSpec(recipient);
                }

                uriBuilder.appendQueryParameter("recipient", recipient);
            }

            uri = uriBuilder.build();
        } else {
            // The builder's string is the bare base uri, so the first parameter is prefixed with
            // '?' and the rest with '&'.
            StringBuffer uriBuffer = new StringBuffer(THREAD_ID_CONTENT_URI.buildUpon().toString());
            boolean bFirst = true;
            for (String recipient : recipients) {
                if (isEmailAddress(recipient)) {
                    recipient = extractAddrSpec(recipient);
                }

                uriBuffer.append((bFirst ? "?" : "&") + "recipient=" + recipient);
                bFirst = false;
            }

            String strUri = uriBuffer.toString();
            uri = Uri.parse(strUri);
        }

        Cursor cursor = SqliteWrapper.query(context, context.getContentResolver(), uri, ID_PROJECTION, null, null, null);
        try {
            // Falls back to the last known thread id when no row is available.
            if ((recipients != null && !recipients.isEmpty())
                    || (cursor != null && cursor.getCount() != 0)) {
                if (cursor != null && cursor.moveToFirst()) {
                    lastThreadID = cursor.getLong(0);
                }
            } else {
                return 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lastThreadID;
    }

    // Persists the PDU through the hidden persister API; Xiaomi devices use MiuiPduPersister.
    public static Uri getUriMms(PduPersister pduPersister, Object[] obj, Context context) {
        String model = android.os.Build.MODEL;
        boolean isXiaomi = false;
        String MODEL_XIAOMI_NOTE_1S = "HM NOTE 1S";
        String MODEL_xiaomi_note2 = "Redmi Note 2";
        String MODEL_MI_NOTE_LTE = "MI NOTE LTE";
        if (model.equals(MODEL_XIAOMI_NOTE_1S) || model.equals(MODEL_xiaomi_note2) || model.equals(MODEL_MI_NOTE_LTE)) {
            isXiaomi = true;
        }
        Uri retUri = null;
        // contains is case-sensitive, so only an upper-case "MI" anywhere in the model name
        // matches, and a lower-case "mi" does not.
        if (model.contains("MI")) {
            isXiaomi = true;
        }
        if (!isXiaomi) {
            Class c = PduPersister.class;
            try {
                Method m = c.getDeclaredMethod("persist",
                        new Class[] { GenericPdu.class, Uri.class, boolean.class, boolean.class,
                                HashMap.class });
                m.setAccessible(true);
                // invoke spreads obj as the argument list, so it needs five elements of the
                // declared types; otherwise the exception is logged and null returned.
                retUri = (Uri) m.invoke(pduPersister, obj);
            } catch (Exception e) {
                LogF.e(TAG, e.getMessage());
            }
        } else {
            Class pduClz = null;
            Method method = null;
            Object[] obj1;
            if (obj != null && obj[1].toString().endsWith("inbox")) {
                // The -1 is boxed as an Integer, and Method.invoke unboxes and widens it to the
                // long parameter.
                obj1 = new Object[] { obj[0], Telephony.Mms.Inbox.CONTENT_URI, null, -1 };

                try {
                    String pduName = "com.google.android.mms.pdu.MiuiPduPersister";
                    pduClz = Class.forName(pduName);
                    Object medClz = callStaticMethod(pduClz, "getPduPersister",
                            new Class[] { Context.class }, new Object[] { context });
                    method = pduClz.getDeclaredMethod("persist",
                            new Class[] { GenericPdu.class, Uri.class, Uri.class, long.class });
                    method.setAccessible(true);
                    retUri = (Uri) method.invoke(medClz, obj1);

                } catch (Exception e) {
                    LogF.e(TAG, e.getMessage());
                }

            } else {
                obj1 = new Object[] { obj[0], Telephony.Mms.Draft.CONTENT_URI, null, -1 };

                try {
                    String pduName = "com.google.android.mms.pdu.MiuiPduPersister";
                    pduClz = Class.forName(pduName);
                    Object medClz = callStaticMethod(pduClz, "getPduPersister",
                            new Class[] { Context.class }, new Object[] { context });
                    method = pduClz.getDeclaredMethod("persist",
                            new Class[] { GenericPdu.class, Uri.class, Uri.class, long.class });
                    method.setAccessible(true);
                    retUri = (Uri) method.invoke(medClz, obj1);
                } catch (Exception e) {
                    LogF.e(TAG, e.getMessage());
                }
            }
        }

        return retUri;
    }

    /**
     * Calls a static, possibly non-public method by reflection, passing null as the receiver. It
     * returns the method's result, or null when the method is missing or the call throws. Both
     * failures are only logged, so a null return looks the same as a method that returned null.
     */
    public static Object callStaticMethod(Class<?> clz, String methodName, Class<?>[] parameterTypes,
            Object[] parameterValues) {
        Method method = null;
        Object retValue = null;
        try {
            method = clz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            retValue = method.invoke(null, parameterValues);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return retValue;
    }

    /**
     * True on API 17 or later unless the model name exactly equals one of the excluded names.
     */
    public static boolean isSDK17() {
        String mModel = MmsUtils.getMobileModel();
        boolean result = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !mModel.equals("HS-T970") && !mModel.equals("ZTE U988S")
                && !mModel.equals("HS-T959") && !mModel.equals("M701"))
            result = true;

        return result;
    }

    /**
     * Calls the non-public persistPart(PduPart, long, HashMap), with obj giving those three
     * arguments in order. Returns the new part uri, or null if the reflective lookup or the call
     * fails.
     */
    public static Uri getPart(PduPersister pduPersister, Object[] obj) {
        Uri retUri = null;
        Class c = PduPersister.class;
        try {
            Method m = c.getDeclaredMethod("persistPart",
                    new Class[] { PduPart.class, long.class, HashMap.class });
            m.setAccessible(true);
            retUri = (Uri) m.invoke(pduPersister, obj);
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }

        return retUri;
    }

    /**
     * Calls the non-public updateParts(Uri, PduBody, HashMap) with obj as its arguments. true only
     * means the call finished without throwing; false means the lookup or the call failed.
     */
    public static boolean getUpdatePart(PduPersister pduPersister, Object[] obj) {
        boolean retValue = true;
        Class c = PduPersister.class;
        try {
            Method m = c.getDeclaredMethod("updateParts",
                    new Class[] { Uri.class, PduBody.class, HashMap.class });
            m.setAccessible(true);
            m.invoke(pduPersister, obj);
        } catch (Exception e) {
            retValue = false;
            LogF.e(TAG, e.getMessage());
        }

        return retValue;
    }

    /**
     * Shares the cache with the Context overload but takes the TelephonyManager from the
     * application object, which must be a MyApplication for the cast to hold.
     */
    public static String getLocalNumber() {
        if (sLocalNumber == null) {
            MyApplication application = (MyApplication) MyApplication.getApplication();
            sLocalNumber = application.getTelephonyManager().getLine1Number();
        }
        return sLocalNumber;
    }

    /**
     * Opens the system prompt asking the user to make this package the default SMS app; the
     * outcome is not reported back. The intent has no FLAG_ACTIVITY_NEW_TASK, so ctx should be an
     * Activity.
     */
    public static void setDefaultApp(Context ctx) {
        String myPackage = ctx.getPackageName();
        Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, myPackage);
        ctx.startActivity(intent);
    }

    /**
     * Before KitKat there is no default SMS app, so the result stays true. From KitKat on it
     * compares the default package with this one, and a null default gives false.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isDefaultApp(Context ctx) {
        boolean ret = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String currentPackage = Telephony.Sms.getDefaultSmsPackage(ctx);
            String myPackage = ctx.getPackageName();
            ret = currentPackage != null && currentPackage.equals(myPackage);
        }

        return ret;
    }

}
