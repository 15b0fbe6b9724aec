/*
 * Keeps a local usage log and uploads it. Each static log method builds one pipe-separated record
 * that ends in a timestamp and appends it as a line to using_logs.log in the app's files
 * directory, opening and closing the stream for each line. upload reads the whole file, joins its
 * lines with ^|&, signs a request string with sha1 and sends it through YellowPageApi. It deletes
 * the file only when the server's JSON reply has result "1"; otherwise the lines stay and go out
 * again on the next upload. The log methods need no instance, but upload is reached through
 * getInstance.
 */
package com.zentezo.yellowpage.stat;

import android.content.Context;
import android.text.TextUtils;

import com.zentezo.yellowpage.config.YellowPageSharePreferences;
import com.zentezo.yellowpage.main.App;
import com.zentezo.yellowpage.network.YellowPageApi;
import com.zentezo.yellowpage.utils.ApplicationUtils;
import com.zentezo.yellowpage.utils.TelephonyUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *     上传使用日志
 */
public final class LogUploader {

    private static LogUploader instance;
    /**
     * 打印日志的流
     */
    public static FileOutputStream logStream = null;
    /**
     * 服务器协议
     */
    private YellowPageApi client;
    /**
     * 服务器返回值
     */
    private String response;
    /**
     * 本地加密串
     */
    private String salt = "YOUR_LOG_SIGN_SALT";
    /**
     * 上下文
     */
    private Context context;
    /**
     * appendLine, readLogFile and the deletion in upload all resolve this name under the files
     * directory, so changing it moves writing, reading and deletion together.
     */
    public static String logFileName = "using_logs.log";
    /**
     * 缓存
     */
    private YellowPageSharePreferences prefs;


    /**
     * 上传日志管理器构造方法
     * @param context
     */
    private LogUploader(Context context) {
        this.context = context;
        this.prefs = YellowPageSharePreferences.getInstance(App.getAppContext());
    }

    /**
     * 获取上传日志实例
     * @param context
     * @return
     */
    public static LogUploader getInstance(Context context) {
        if (null == instance) {
            instance = new LogUploader(context);
        }
        return instance;
    }

    /**
     * 记录定位日志
     * @param deviceId
     */
    public static void logLocate(String deviceId) {
        // Fields are device id, the word locate, an empty field, the saved located province, city,
        // longitude and latitude, the literal baidu, and the timestamp. The location values are
        // whatever YellowPageSharePreferences last held, which LocationUtils.start writes.
        StringBuilder sb = new StringBuilder();
        sb.append(deviceId).append("|");
        sb.append("locate|");
        sb.append("|");
        sb.append(YellowPageSharePreferences.getInstance(App.getAppContext()).locprovinceGetfromSPs()).append("|");
        sb.append(YellowPageSharePreferences.getInstance(App.getAppContext()).loccityGetfromSPs()).append("|");
        sb.append(YellowPageSharePreferences.getInstance(App.getAppContext()).lonGetFromSPs()).append("|");
        sb.append(YellowPageSharePreferences.getInstance(App.getAppContext()).latGetFromSPs()).append("|");
        sb.append("baidu").append("|");
        sb.append(timestamp());
        appendLine(sb.toString());
    }

    /**
     * 记录搜索日志
     * @param deviceId
     * @param keyword
     */
    public static void logSearch(String deviceId, String keyword) {
        // Same layout as logLocate up to the empty third field, followed by the keyword and the
        // timestamp.
        StringBuilder sb = new StringBuilder();
        sb.append(deviceId).append("|");
        sb.append("search|");
        sb.append("|");
        sb.append(keyword).append("|");
        sb.append(timestamp());
        appendLine(sb.toString());
    }

    /**
     * 记录城市切换日志
     * @param deviceId
     * @param cityName1
     * @param cityName2
     */
    public static void logCitySwitch(String deviceId, String cityName1, String cityName2) {
        // cityName1 and then cityName2 follow the empty field, in the order passed.
        StringBuilder sb = new StringBuilder();
        sb.append(deviceId).append("|");
        sb.append("city_switch|");
        sb.append("|");
        sb.append(cityName1).append("|");
        sb.append(cityName2).append("|");
        sb.append(timestamp());
        appendLine(sb.toString());
    }

    /**
     * 记录页面加载事件
     *
     * @param tag
     * @param deviceId
     * @param id
     * @param userInfo
     */
    public static void logLoaded(String tag, String deviceId, String id, String userInfo) {

        StringBuilder sb = new StringBuilder();
        sb.append(tag).append("|");
        sb.append("loaded").append("|");

        // 使用的终端
        if (TextUtils.isEmpty(deviceId)) {
            sb.append("|");
        } else {
            sb.append(deviceId).append("|");
        }

        // 页面的ID
        if (TextUtils.isEmpty(id)) {
            sb.append("|");
        } else {
            sb.append(id).append("|");
        }

        // 首页
        if ("firstpage".equals(tag)) {
            sb.append(YellowPageSharePreferences.getInstance(App.getAppContext()).provinceGetfromSPs()).append("|");
            sb.append(YellowPageSharePreferences.getInstance(App.getAppContext()).cityGetfromSPs()).append("|");
            sb.append(YellowPageSharePreferences.getInstance(App.getAppContext()).lonGetFromSPs()).append("|");
            sb.append(YellowPageSharePreferences.getInstance(App.getAppContext()).latGetFromSPs()).append("|");
        }

        // 搜索页面
        if ("searchpage".equals(tag)) {
            sb.append(userInfo).append("|");
        }

        // 服务页面
        if ("servicepage".equals(tag)) {
            sb.append(YellowPageSharePreferences.getInstance(App.getAppContext()).locprovinceGetfromSPs()).append("|");
            sb.append(YellowPageSharePreferences.getInstance(App.getAppContext()).loccityGetfromSPs()).append("|");
            sb.append(YellowPageSharePreferences.getInstance(App.getAppContext()).lonGetFromSPs()).append("|");
            sb.append(YellowPageSharePreferences.getInstance(App.getAppContext()).latGetFromSPs()).append("|");
            sb.append("baidu").append("|");
        }
        // The timestamp has no trailing separator, so the platform field below adds its own
        // leading pipe.
        sb.append(timestamp());

        // 首页或服务页面增加平台字段
        if ("firstpage".equals(tag) || "servicepage".equals(tag)) {
            sb.append("|android");
        }
        appendLine(sb.toString());
    }

    /**
     * 记录日志的提交时间
     * @return
     */
    private static String timestamp() {
        // A new formatter on each call, using the device's default time zone, with seconds
        // precision.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 添加一条日志
     *
     * @param string
     */
    private static void appendLine(String string) {
        // The stream is opened in append mode so earlier lines stay, and the file is created first
        // when absent.
        File f = new File(App.getAppContext().getFilesDir() + "/" + logFileName);
        // 文件创建失败时不打开新的流
        try {
            if (!f.exists()) {
                f.createNewFile();
            }
            try {
                logStream = new FileOutputStream(f, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        try {
            // Each record ends with a newline, which readLogFile relies on to split records.
            logStream.write(string.getBytes());
            logStream.write("\n".getBytes());
            logStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (logStream != null) {
                try {
                    logStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike the other log methods there is no empty third field: entry id, device id, item, then
     * the timestamp.
     */
    public static void logEntry(String entryId, String deviceId, String item) {
        StringBuilder sb = new StringBuilder();
        sb.append(entryId).append("|");
        sb.append(deviceId).append("|");
        sb.append(item).append("|");

        sb.append(timestamp());
        appendLine(sb.toString());
    }

    /**
     * 读取日志文件
     *
     * @param fileName 日志文件名称
     * @return 日志文件内容
     */
    private String readLogFile(String fileName) {
        // Returns null when the file is absent, which upload treats the same as an empty log.
        String data = null;
        StringBuilder sb = new StringBuilder();

        BufferedReader br = null;
        try {
            File logFile = new File(context.getFilesDir() + "/" + fileName);
            if (!logFile.exists()) {
                return data;
            }
            br = new BufferedReader(new FileReader(logFile));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line).append("^|&");
            }
            // Drops the trailing separator: lines a and b build a^|&b^|&, which becomes a^|&b.
            sb.delete(sb.length() - 3, sb.length());// 去掉最后的分隔符
            br.close();
            data = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return data;
    }

    /**
     * 上传日志
     */
    public final void upload() {
        String logs = readLogFile(logFileName);
        // 如果一条日志都无 直接返回
        if (TextUtils.isEmpty(logs)) {
            return;
        }
        // id is a random int as text and may be negative; it is both sent with the request and
        // included in the hashed string.
        String deviceId = ApplicationUtils.getUUID(this.context);
        String id = "" + new Random().nextInt();
        String encodeStr = "";
        try {
            // The fields are joined without separators before the salt. If sha1 throws, encodeStr
            // stays an empty string and the request is still sent.
            String basic = "device_id=" + deviceId + "id=" + id + "type=yellowpage" + salt;
            encodeStr = ApplicationUtils.sha1(basic);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        String phoneNumber = TelephonyUtils.getDevicePhoneNumber();
        client = new YellowPageApi();
        response = client.sendLog(logs, encodeStr, deviceId, id, phoneNumber);
        if (response != null && !"".equals(response)) {
            String result = null;
            try {
                JSONObject obj = new JSONObject(response);
                // A missing or null result leaves result null, which, like any value other than
                // "1", keeps the file for the next upload.
                if (!obj.isNull("result")) {
                    result = obj.getString("result");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if ("1".equals(result)) {
                // 如果上传成功 则删除该文件
                File logFile = new File(context.getFilesDir() + "/" + logFileName);
                if (logFile.exists()) {
                    logFile.delete();
                }
            }
        }
    }
}
