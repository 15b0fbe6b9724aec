/*
 * Static helpers for the messaging screens: loading contact and group avatars through
 * GlidePhotoLoader, refreshing cached templates and menu data once more than seven days have
 * passed since the last refresh, and sending sync messages to "@pc" through MessageSender. The day
 * check keeps its stored date in the "rcs_sp" shared preferences.
 */
package com.welravio.rcs.util.mesage;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.chinamobile.SmsParsing.SmsParsingManager;
import com.chinamobile.mp.MpgetMenuManager;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.util.LogF;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * RCS消息工具类
 *
 */
public class RcsMsgUtil {
    public static final String TAG = "RcsMsgUtil";

    public static final String ALLCHATTYPE = "Group";

    /**
     * 单聊别名
     */
    public static final String SINGLECHATTYPE = "SingleChat";

    /**
     * 群聊别名
     */
    public static final String GROUPCHATTYPE = "GroupChat";

    public static final String B2CCHATTYPE = "B2CMsg";

    /**
     * mailchat别名
     */
    public static final String MAILCHATTYPE = "139MailNotify";
    public static final String PLATFORMCHATTYPE = "PublicMsg";

    /**
     * Loads a contact photo into the data's ImageView.
     */
    public static void loadPhoto(RcsPhotoData data) {
        ImageView imageView = data.getImageView();
        String number = data.getNumber();
        long rawId = data.getRawId();
        // A raw id of 0 means none was given, so the number is looked up in ContactsCache. If no
        // contact matches, 0 is passed on to the loader.
        if (rawId == 0) {
            SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(number);
            if (simpleContact != null) {
                rawId = simpleContact.getRawId();
            }
        }
        // Nothing is loaded while the application instance is null.
        if (RcsApplication.getApplication()!= null){
            GlidePhotoLoader.getInstance(RcsApplication.getApplication()).loadPhoto(RcsApplication.getApplication(), imageView, number, rawId);
        }
    }

    /**
     * Does nothing for a null view; otherwise loads the group photo for um, with
     * asp_lovala_head_icon as the drawable passed in.
     */
    public static void getGroupAvatars(Context context, String um, ImageView avatar) {
        if (avatar != null) {
            GlidePhotoLoader.getInstance(context).loadGroupPhoto(context, avatar, null, um, R.drawable.asp_lovala_head_icon);
        }
    }

    /**
     * Same null check, but passes the conversation and the second ImageView to the loader instead
     * of a fixed drawable.
     */
    public static void getGroupAvatars(Context context, String um, ImageView avatar, Conversation conversation, ImageView imageMultiAvatars) {
        if (avatar != null) {
            GlidePhotoLoader.getInstance(context).loadGroupPhoto(context, avatar, null, um,conversation,imageMultiAvatars);
        }
    }

    /**
     * Counts whole calendar days between the stored date and today and refreshes cached data once
     * that count exceeds 7.
     */
    public static void getDayDiffToUpdate(Context context) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences sharedPref = context.getSharedPreferences("rcs_sp", Context.MODE_PRIVATE);
        String currentTime = sd.format(new Date());
        // With no stored date the default is today, so the first call gives 0 days and stores
        // today as the starting date.
        String strToUpdateTime = sharedPref.getString("DayToUpdate", currentTime);
        // commit writes synchronously, so the starting date is stored before the method goes on.
        if (!sharedPref.contains("DayToUpdate")) {
            sharedPref.edit().putString("DayToUpdate", currentTime).commit();
        }
        LogF.i(TAG, "currentDateStr------" + currentTime);
        LogF.i(TAG, "dateBeforeStr------" + strToUpdateTime);
        int days = 0;
        try {
            Date currentDate = sd.parse(currentTime);
            Date toUpdateDate = sd.parse(strToUpdateTime);

            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTime(currentDate);

            Calendar toUpdateCalendar = Calendar.getInstance();
            toUpdateCalendar.setTime(toUpdateDate);

            int currentYear = currentCalendar.get(Calendar.YEAR);
            int toUpdateYear = toUpdateCalendar.get(Calendar.YEAR);

            // The earlier calendar is always the small one, so the count does not depend on which
            // date comes first.
            Calendar smallTimeCalendar = currentCalendar.before(toUpdateCalendar) ? currentCalendar : toUpdateCalendar;
            Calendar bigTimeCalendar = currentCalendar.before(toUpdateCalendar) ? toUpdateCalendar : currentCalendar;
            // Day-of-year difference first, then the length of each year crossed is added. For a
            // stored day 364 of a 365-day year and today at day 2 of the next year: -364 + 2 =
            // -362, then +365 for one year, giving 3.
            days = -smallTimeCalendar.get(Calendar.DAY_OF_YEAR) + bigTimeCalendar.get(Calendar.DAY_OF_YEAR);
            //实际年差
            int actualYearDiffer = Math.abs(toUpdateYear - currentYear);
            for (int i = 0; i < actualYearDiffer; i++) {
                // Uses the real length of the year being crossed, so 366 is added for a leap year.
                int maxDay = smallTimeCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                days += maxDay;
                //年后移
                smallTimeCalendar.add(Calendar.YEAR, 1);
            }
        } catch (ParseException e) {
            // If either date fails to parse, days stays 0 and no refresh happens.
            e.printStackTrace();
        }
        LogF.i(TAG, "days------" + days);
        // Only a refresh moves the stored date to today. Checks at 7 days or less keep the old
        // date, so the count keeps growing from the last refresh.
        if (days > 7) {
            SmsParsingManager.getInstance(context).updateTemplatesCache(context);
            MpgetMenuManager.updateMpData(context);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("DayToUpdate", currentTime);
            editor.commit();
        }
    }

    public static void sendAllSyncMessage(Context context) {
        // Sends to "@pc" with thread id 0 and a null address and body.
        MessageSender.send("@pc", 0l, null, null);
    }


    public static void sendSyncMessage(long threadId, String address, String body) {
        // Same "@pc" target, with the given thread, address and body.
        MessageSender.send("@pc", threadId, address, body);
    }
}
