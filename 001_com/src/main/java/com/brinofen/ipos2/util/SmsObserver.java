package com.brinofen.ipos2.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信数据库,从短信数据库中获得短信对象
 */
public class SmsObserver extends ContentObserver {
    private Context context;
    private Handler handler;
    private int callFunction;  // 回调消息的what值
    private int smsGetSuccess; // 获取成功时作为arg1传递的状态值


    /**
     * The constructor queries the inbox once at creation, but that result is dropped and nothing
     * is sent to the handler.
     */
    public SmsObserver(Handler handler, Context context, int callFunction, int smsGetSuccess) {
        super(handler);
        this.context = context;
        this.handler = handler;
        this.callFunction = callFunction;
        this.smsGetSuccess = smsGetSuccess;
        getSmsFromPhone();
    }

    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        String body = getSmsFromPhone();
        if (body != null) {
            // The code is sent as a single-element Object[], with callFunction as what and
            // smsGetSuccess as arg1.
            runCallFunctionInHandler(smsGetSuccess, new Object[]{body});
        }
    }

    /**
     * 将回调消息传送到handler中进行处理
     */
    public void sendMessageToHanler(int what, Object obj, int state) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        msg.arg1 = state;
        msg.sendToTarget();
    }

    /**
     * 将回调消息传送到handler中进行处理
     */
    public void runCallFunctionInHandler(int state, Object[] response) {
        sendMessageToHanler(this.callFunction, response, state);
    }

    /**
     * 从短信数据库中获取最近短信里的六位验证码
     */
    public String getSmsFromPhone() {
        ContentResolver cr = context.getContentResolver();
        String[] projection = new String[]{"body", "address", "person", "read"};
        // Only messages from these three senders received in the last 10 seconds count, so an
        // older code that is still in the inbox is never returned again.
        String where = " address in ('10658888','95528','95580' )" + " and date > "
                + (System.currentTimeMillis() - 10 * 1000);
        Cursor cur = cr.query(Global.SMS_INBOX, projection, where, null, "date desc");
        if (cur != null && cur.getCount() > 0) {
            if (cur.getCount() > 0) {
                // Rows are sorted by date descending, so position 0 is the newest matching
                // message.
                cur.moveToPosition(0);
                String body = cur.getString(cur.getColumnIndex("body"));
                Pattern pattern = Pattern.compile("[0-9]{6}");
                Matcher matcher = pattern.matcher(body);
                // The first run of six digits wins, so a longer digit run such as "12345678"
                // yields "123456". The substring after it changes nothing because the match is
                // always exactly six characters.
                if (matcher.find()) {
                    body = matcher.group().substring(0, 6);
                    Global.debug("验证码>>>>>>>>>>>>>>>>" + body);
                    return body;
                }
            }
            // This is reached when the newest message has no six-digit run, and not only when read
            // permission is missing.
            Global.debug("获取验证码失败：>>>>>>>>>>>>>>>>可能没有获取到短信读取权限");
            return null;
        }
        return null;
    }

}
