/*
 * Builds and parses the "key=value&key=value" extension string carried by withdrawn messages. It
 * also keeps a thread-safe in-memory set of message IDs flagged as text withdrawals, and each flag
 * is read only once.
 */
package com.ixvono.business.withdrawmsg;

import com.ixvono.core.util.TimeManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WithDrawMsgUtil {

    /**
     * Maps a message ID to its flag. Only the value 1 is ever stored, and an entry leaves the map
     * when getAndRemoveTxtWithDraw reads it.
     */
    private static ConcurrentHashMap<String,Integer>  mTxtWithDrawMap = new ConcurrentHashMap<>();

    /**
     * 撤回文本消息需要增加的field
     */
    public static String getWithDrawExtraStr(String txt) {
        // The result holds only the time entry, for example "with_draw_msg_time=12345".
        String extra = WithDrawMsgConst.WITH_DRAW_MSG_TIME +"="+ TimeManager.currentTimeMillis();
        return extra;
    }

    /**
     * 获取撤回发送的时间
     */
    public static long getWithDrawTime(String extra) {
        Map<String,String> extraMap = getExtraMap(extra);
        if (extra == null) {
            return -1;
        }
        // -1 is returned for null input and also when the time entry is missing or is not a
        // number. For example, "with_draw_msg_time=12345&a=b" yields 12345.
        String time = extraMap.get(WithDrawMsgConst.WITH_DRAW_MSG_TIME);
        long result = -1;
        try {
            result = Long.valueOf(time);
        } catch (Exception e){

        }
        return result;
    }

    /**
     * 获取撤回发送的文本
     */
    public static  String getWithDrawTxt(String extra) {
        Map<String,String> extraMap = getExtraMap(extra);
        if (extraMap != null) {
            return extraMap.get(WithDrawMsgConst.WITH_DRAW_MSG_TXT);
        }
        return null;
    }

    public static  Map<String,String> getExtraMap(String body) {
        HashMap<String,String> bodyMap = null;
        if (body != null) {
            // Splits pairs on '&', then on '='. Pieces without '=' are skipped, and only the text
            // between the first and second '=' is kept, so "a=b=c" gives a→b. A repeated key keeps
            // its last value, and null input returns null rather than an empty map.
            String[] bodySplitS = body.split("&");
            if (bodySplitS != null) {
                bodyMap = new HashMap<String,String>();
                for (String s : bodySplitS) {
                    String[] splitAgain = s.split("=");
                    if (splitAgain != null && splitAgain.length >= 2) {
                        bodyMap.put(splitAgain[0],splitAgain[1]);
                    }
                }
            }
        }
        return bodyMap;
    }

    public static void addTxtWithDrawToMap(String msgid) {
        mTxtWithDrawMap.put(msgid,1);
    }

    /**
     * Returns 1 the first time a flagged ID is read, and 0 after that or for unknown IDs, because
     * the entry is removed on read.
     */
    public static int getAndRemoveTxtWithDraw(String msgid) {
        Integer isTxtWithDraw = mTxtWithDrawMap.get(msgid);
        if (isTxtWithDraw == null) {
            return 0;
        }
        mTxtWithDrawMap.remove(msgid);
        return isTxtWithDraw;
    }
}
