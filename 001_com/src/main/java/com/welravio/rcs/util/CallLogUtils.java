package com.welravio.rcs.util;

import android.content.Context;
import android.net.Uri;

import com.welravio.rcs.business.model.MultiCallLog;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.call.model.CallLogRecord;

import java.util.List;

/** The older client's call log of enriched and multi-party calls: the running store's {@code MultiCallLog} table. */
public class CallLogUtils {

    /** Stores the call; answers its row's Uri (null when the store refused it). */
    public static Uri insertCallLog(Context context, MultiCallLog callLog) {
        return context.getContentResolver().insert(Conversations.CallLogUris.CONTENT_URI,
                BeanUtils.fillContentValues(callLog));
    }

    private static String join(List<String> numbers) {
        return numbers == null ? "" : android.text.TextUtils.join(",", numbers);
    }

    /** Stores a multi-party voice call: its numbers, name, duration and date; a missed call is new and unread. */
    public static Uri insertDb(Context context, String number, String name, int photoId, List<String> numberList,
            long duration, long date, int isRead, int missed) {
        MultiCallLog log = new MultiCallLog();
        log.setNumber(numberList == null || numberList.isEmpty() ? (number == null ? "" : number) : join(numberList));
        log.setAddress(log.getNumber());
        log.setName(name == null ? "" : name);
        log.setPhotoId(photoId);
        log.setDuration(duration);
        log.setDate(date);
        log.setIsRead(isRead);
        log.setNews(missed);
        log.setCallType(missed == 1 ? MultiCallLog.TYPE_CONFCALL_CALLOG_MISSCALL : MultiCallLog.TYPE_CONFCALL_CALLOG_CALL);
        log.setType(log.getCallType());
        return insertCallLog(context, log);
    }

    /** Stores a multi-party video call: its numbers, shown name, kind (invited or received), duration and date. */
    public static Uri insertDb(Context context, String displayName, List<String> numbers, int type, int category,
            long duration, long date, int isRead, int isNew) {
        MultiCallLog log = new MultiCallLog();
        log.setNumber(join(numbers));
        log.setAddress(log.getNumber());
        log.setName(displayName == null ? "" : displayName);
        log.setCallType(category);
        log.setType(category);
        log.setDuration(duration);
        log.setDate(date);
        log.setIsRead(isRead);
        log.setNews(isNew);
        return insertCallLog(context, log);
    }

    private static void update(Context context, Uri uri, MultiCallLog log) {
        if (uri != null) {
            context.getContentResolver().update(uri, BeanUtils.fillContentValues(log), null, null);
        }
    }

    /** The voice call's record at its end: its name, numbers and duration; a call that lasted is no longer missed. */
    public static void updateMessage(Context context, Uri uri, CallLogRecord record) {
        MultiCallLog log = new MultiCallLog();
        log.setName(record.getName() == null ? "" : record.getName());
        log.setNumber(join(record.getNumberList()));
        log.setDuration(record.getDuration());
        log.setCallType(record.getType() == MultiCallLog.TYPE_CONFCALL_CALLOG_MISSCALL && record.getDuration() <= 0
                ? MultiCallLog.TYPE_CONFCALL_CALLOG_MISSCALL : MultiCallLog.TYPE_CONFCALL_CALLOG_CALL);
        log.setType(log.getCallType());
        update(context, uri, log);
    }

    /** The video call's record at its end: its shown name, duration and read and new flags. */
    public static void updateMultiMessage(Context context, Uri uri, CallLogRecord record, int isRead, int isNew) {
        MultiCallLog log = new MultiCallLog();
        log.setName(record.getDisplayName() == null ? "" : record.getDisplayName());
        log.setDuration(record.getDuration());
        log.setIsRead(isRead);
        log.setNews(isNew);
        update(context, uri, log);
    }
}
