/*
 * Static helpers for the profile and avatar features. They read files and assets into byte arrays,
 * convert between Bitmap, JPEG bytes and Base64 text, and hand streams to SaxBookParser to get
 * AvatarModel, QueryAvatarResult lists or ProfileModel objects, or to serialize models into
 * request strings. Several image helpers share the directory /mnt/sdcard/profileavatar/:
 * saveImg2SDCard writes a fixed PNG there, and the readers look up <name>.png in it. Results reach
 * callers either as return values, often with null standing for a failure, or as a Message
 * carrying a Bundle sent to a caller-supplied Handler. The class also logs response headers,
 * appends timing lines to a log file when a shared-preference flag is on, and runs the ping
 * command to read an average round-trip time.
 */
package com.welravio.rcs.util.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.welravio.rcs.business.model.profile.AvatarModel;
import com.welravio.rcs.business.model.profile.ProfileModel;
import com.welravio.rcs.business.model.profile.QueryAvatarResult;
import com.welravio.rcs.util.LogF;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class Utils {

    /**
     * Chunk size, in chars, that writeStringToFile uses when copying the string into the file.
     */
    private static final int DEFAULT_BUFFER_SIZE = 8192;

    /**
     * Log tag passed to LogF by most methods here; Ping logs under its own tag.
     */
    public static final String TAG = "Dorian";

    public Utils() {

    }

    /**
     * Reads test.xml, resolved against the process working directory, fully into memory and logs
     * it as signed decimal byte values; nothing is returned. A missing file throws
     * FileNotFoundException to the caller, while an IOException during reading is only printed,
     * and the bytes read so far are still logged.
     */
    public void readXmlFile() throws Exception {

        // 读回一个xml文件
        File fileName = new File("test.xml");

        // 得到这个xml文件的输入流
        InputStream putXmlFile = null;

        putXmlFile = new FileInputStream(fileName);

        // 创建一个字节数组输出
        ByteArrayOutputStream arrayOutPut = new ByteArrayOutputStream(1000);

        // 定义一个一个字节数
        byte[] bytes = new byte[1000];

        try {

            // 读取文件流
            while (true) {

                // read returns -1 at end of stream; otherwise it returns how many bytes it filled
                // in this pass, which can be fewer than 1000, so only that many are copied.
                int indexByte = putXmlFile.read(bytes);

                if (indexByte == -1) {
                    break;
                }

                arrayOutPut.write(bytes, 0, indexByte);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        LogF.i(TAG, " " + Arrays.toString(arrayOutPut.toByteArray()));

        arrayOutPut.flush();

        putXmlFile.close();
        arrayOutPut.close();
    }

    /**
     * Returns the full content of the named asset, or null when it can't be opened or read:
     * AssetManager.open throws IOException for a missing asset, and the catch leaves xmlByte null.
     */
    public static byte[] getByteArrayFromXml(Context context, String jpegName) {
        InputStream input;
        byte[] xmlByte = null;
        try {
            input = context.getResources().getAssets().open(jpegName);

            if (input != null) {
                // 创建一个字节数组输出
                ByteArrayOutputStream arrayOutPut = new ByteArrayOutputStream();

                // 定义一个一个字节数
                byte[] bytes = new byte[1000];

                int indexByte;
                // 读取文件流
                while ((indexByte = input.read(bytes)) != -1) {
                    arrayOutPut.write(bytes, 0, indexByte);
                }

                // 返回的是一个byte[]
                xmlByte = arrayOutPut.toByteArray();
                input.close();
                arrayOutPut.flush();
                arrayOutPut.close();

                // new String decodes with the platform default charset, so the logged text is only
                // readable when the asset uses that encoding.
                String xmlStr = new String(xmlByte);

                LogF.i(TAG, "getByteArrayFromXml():: new String(xmlByte): " + xmlStr);
            } else {
                LogF.i(TAG, " Faild to get stream from "
                        + "xml file. ");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return xmlByte;
    }

    /**
     * Reads /mnt/sdcard/profileavatar/<imageName>.png into a byte array, the same location that
     * saveImg2SDCard writes and bitmap2ByteArray reads. If the file is missing, that is logged and
     * FileInputStream then throws FileNotFoundException to the caller; if a read fails, the error
     * is printed and the bytes read before it are returned.
     */
    public static byte[] getByteArrayFromAvatar(Context context, String imageName) throws FileNotFoundException {
        byte[] xmlByte = null;
        File file = new File("/mnt/sdcard/profileavatar/" + imageName + ".png");
        // true when the file is absent; it appears only in the error log below.
        boolean fileIsNULL = !file.exists() ? true : false;
        if (!file.exists()) {
            LogF.e(TAG, "getByteArrayFromAvatar() " + fileIsNULL);
        }
        InputStream input = new FileInputStream(file);

        LogF.i(TAG, "getByteArrayFromAvatar :: input " + input);

        // 创建一个字节数组输出
        ByteArrayOutputStream arrayOutPut = new ByteArrayOutputStream(1000);

        // 定义一个一个字节数
        byte[] bytes = new byte[1000];

        int indexByte;
        // 读取文件流
        try {
            while ((indexByte = input.read(bytes)) != -1) {
                arrayOutPut.write(bytes, 0, indexByte);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 返回的是一个byte[]

        xmlByte = (arrayOutPut != null) ? arrayOutPut.toByteArray() : null;
        // A failure while closing is printed but does not discard the bytes already collected.
        try {
            input.close();
            arrayOutPut.flush();
            arrayOutPut.close();
        } catch (IOException e) {
            LogF.i(TAG, "getByteArrayFromAvatar ----------------");
            e.printStackTrace();
        }
        return xmlByte;
    }

    /**
     * Reads the whole stream as text line by line and adds a newline after each line, so non-empty
     * text always ends with one. It then posts the text to handler under the Bundle key "xml". An
     * empty stream sends no message at all. An IOException from reading propagates, and closing
     * the reader also closes input.
     */
    public static void streamToXml(InputStream input, Handler handler) throws IOException {
        String xmlStr = "";
        // InputStreamReader without a charset decodes with the platform default.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(input));
        String line = null;
        while ((line = bufferedReader.readLine()) != null) {
            xmlStr += line + "\n";
        }

        if (!xmlStr.equals("")) {
            LogF.i(TAG, "streamToXml====================");
            LogF.i(TAG, "" + xmlStr);

            Message msg = handler.obtainMessage();
            Bundle data = new Bundle();
            data.putString("xml", xmlStr);
            msg.setData(data);
            handler.sendMessage(msg);
        }
        bufferedReader.close();
    }

    /**
     * 打印响应头信息
     * @param header
     */
    public static void printHeaderDetail(HttpURLConnection header) {
        // Each header is looked up by name and logged; HttpURLConnection.getHeaderField returns
        // null for an absent header, so absent headers log as "null".
        String Server = header.getHeaderField("Server");
        LogF.i(TAG, " Server : " + Server);

        String Date = header.getHeaderField("Date");
        LogF.i(TAG, " Date : " + Date);

        String Etag = header.getHeaderField("Etag");
        LogF.i(TAG, " Etag : " + Etag);

        String Length = header.getHeaderField("Content-Length");
        LogF.i(TAG, " Content-Length : " + Length);

        String Connection = header.getHeaderField("Connection");
        LogF.i(TAG, " Connection : " + Connection);

        String Auth = header.getHeaderField("Authentication-Info");
        LogF.i(TAG, " Authentication-Info : " + Auth);

    }

    /**
     * 根据Base64编码字符串生成Bitmap
     * @param baseStr
     * @return
     */

    public static Bitmap stringtoBitmap(String baseStr) {
        Bitmap bitmap = null;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, and
            // BitmapFactory.decodeByteArray returns null for bytes that are not a supported image;
            // both cases end in a null return.
            byte[] bitmapArray = Base64.decode(baseStr, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogF.d("Dorian", "bitmap:" + bitmap);
        return bitmap;
    }

    /**
     * Base64字符串解码为字节数组
     * @param baseStr
     * @return
     */
    public static byte[] base64StrToByteArray(String baseStr) {
        byte[] bitmapArray = null;
        try {
            // Malformed input is caught and yields null rather than an exception.
            bitmapArray = Base64.decode(baseStr, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmapArray;
    }

    /**
     * Base64把Bitmap图片转换成字符串的形式
     * @param bit 要转换的图片
     * @return
     */
    public static String Bitmap2StrByBase64(Bitmap bit) {
        // Re-encodes the bitmap as JPEG, which keeps no alpha channel, then Base64-encodes it; the
        // DEFAULT flag wraps the text with newlines at 76 characters per line.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 参数100表示不压缩
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);

    }

    /**
     * 字节数组转成 String
     * @param byteArray
     * @return
     */
    public static String byteArray2StrByBase64(byte[] byteArray) {
        // Produces the same line-wrapped Base64.DEFAULT text as Bitmap2StrByBase64, but for bytes
        // the caller already holds.
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Bitmap 转为 JPEG 后做 Base64 编码，返回字节数组
     * @param bit
     * @return
     */
    public static byte[] Bitmap2byteArrayByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 参数100表示不压缩
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        // Returns the ASCII bytes of the Base64 text, not the JPEG bytes; Bitmap2byteArray gives
        // the raw JPEG.
        return Base64.encode(bos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Bitmap to byte[]
     * @param bit
     * @return
     */
    public static byte[] Bitmap2byteArray(Bitmap bit) {
        // Raw JPEG bytes; bitmap2Basecode and bitmap2ByteArray build on this.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 参数100表示不压缩
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return bos.toByteArray();
    }

    /**
     * 将Base64编码转换为图片
     * @param string Base64编码
     * @return
     */
    public static boolean string2Image(String string, String filePath) {
        // Null input returns false before any file is touched.
        if (string == null) {// 图像数据为空
            return false;
        }
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);// Base64解码
            for (int i = 0; i < bytes.length; ++i) {
                if (bytes[i] < 0) {// 调整异常数据
                    bytes[i] += 256;
                }
            }
            // FileOutputStream truncates an existing file at filePath; any decode or I/O exception
            // is caught below and turns into a false return.
            OutputStream out = new FileOutputStream(filePath);// 新生成图片
            out.write(bytes);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stream key=avatar 解析
     * @param input
     * @return
     */

    public static String stream2Avatar(InputStream input, Handler handler) {
        // Parses the stream into an AvatarModel and turns its data bytes into a String with the
        // platform default charset; a parse exception, or a null model that makes getData throw,
        // is caught and gives null.
        String avatar = null;
        try {
            AvatarModel avatarModel = SaxBookParser.getInstance().parseAvatar(input);
            avatar = new String(avatarModel.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return avatar;
    }

    /**
     * Stream key=avatar 解析
     * @param input
     * @return
     */

    public static AvatarModel stream2Avatar(InputStream input) {

        // Same parse as above, but returns the AvatarModel itself; null when parsing throws.
        AvatarModel avatarModel = null;
        try {
            avatarModel = SaxBookParser.getInstance().parseAvatar(input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return avatarModel;
    }

    /**
     * Stream key=avatar 解析 multi
     * @param input
     * @return
     */

    public static List<QueryAvatarResult> stream2AvatarList(InputStream input) {

        // Parses a response that holds several avatars into QueryAvatarResult entries; returns
        // null, not an empty list, when parsing throws.
        List<QueryAvatarResult> avatarList = null;
        try {
            avatarList = SaxBookParser.getInstance().parseAvatars(input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return avatarList;
    }

    /**
     * Stream key=profile 解析
     * @param input
     * @return
     */
    public static ProfileModel stream2Profile(InputStream input, Handler handler) {
        try {

            // A null result from the parser and a thrown exception both end in a null return, so
            // callers can only tell them apart by the log.
            ProfileModel profileModel = SaxBookParser.getInstance().parseProfile(input);
            if (profileModel != null) {
                return profileModel;
            } else {
                LogF.i(TAG, "解析头像数目为0.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Stream key=profile 解析
     * @param input
     * @return
     */
    public static ProfileModel stream2Profile(InputStream input) {
        try {

            // Same flow as the overload above, without the Handler parameter.
            ProfileModel profileModel = SaxBookParser.getInstance().parseProfile(input);
            if (profileModel != null) {
                return profileModel;
            } else {
                LogF.i(TAG, "解析头像数目为0.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 上传头像
     * @return
     */
    public static String bitmap2Basecode(String path) {
        String bese64Str = null;
        // Decodes /mnt/sdcard/profileavatar/<path>.png, re-encodes it as JPEG bytes in a new
        // AvatarModel and serializes that as an avatar request through SaxBookParser. Returns null
        // when the file is missing or cannot be decoded, or when serialization throws.
        Bitmap bitmap = BitmapFactory.decodeFile("/mnt/sdcard/profileavatar/" + path + ".png");
        if (bitmap == null) {
            return null;
        }
        byte[] data = Bitmap2byteArray(bitmap);
        AvatarModel avatarModel = new AvatarModel();
        avatarModel.setData(data);
        try {
            bese64Str = SaxBookParser.getInstance().serializeAvatarReq(avatarModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bese64Str;
    }

    public static byte[] bitmap2ByteArray(String path) {
        // Same file lookup and JPEG re-encoding as bitmap2Basecode, but returns the bytes without
        // serializing them; null if the file can't be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile("/mnt/sdcard/profileavatar/" + path + ".png");
        if (bitmap == null) {
            return null;
        }
        byte[] data = Bitmap2byteArray(bitmap);
        return data;
    }

    /**
     * 将头像请求序列化为xml
     * @param avatarModel
     * @return
     */
    public static String byteArray2xml(AvatarModel avatarModel) {
        String xmlStr = null;
        try {
            // Serializes a caller-built AvatarModel into request text; an exception is printed and
            // gives null.
            xmlStr = SaxBookParser.getInstance().serializeAvatarReq(avatarModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return xmlStr;
    }

    /**
     * 上传头像
     * @return
     */
    public static String basecode2xmlFile(String path) {
        String baseCode = null;
        // Returns only the Base64 text from Bitmap2StrByBase64, with no XML built here; null means
        // the file was missing or could not be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile("/mnt/sdcard/profileavatar/" + path + ".png");
        if (bitmap == null) {
            return null;
        }
        baseCode = Bitmap2StrByBase64(bitmap);

        return baseCode;
    }

    /**
     * 邮件发送
     * @param baseCode
     */
    public static void send2MailThread(String baseCode, Handler handler) {

        LogF.i(TAG, "send2MailThread, baseCode = ");
        LogF.i(TAG, "" + baseCode);

        // The message is queued for the handler's thread under the Bundle key "baseCode"; this
        // method itself only logs the string and posts it.
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("baseCode", baseCode);
        msg.setData(data);
        handler.sendMessage(msg);

    }

    /**
     * 包图保存sd
     * @param bitmap
     */

    public static void saveImg2SDCard(Bitmap bitmap) {
        // 判断文件夹路径是否存在，如果不存在，就创建它
        File fileDic = new File("/mnt/sdcard/profileavatar/");
        // mkdirs also creates any missing parent directories; if it fails, that shows up later as
        // the FileNotFoundException caught below.
        if (!fileDic.exists()) {
            fileDic.mkdirs();
        }

        // The file name is fixed, so every call overwrites the same PNG, which
        // getByteArrayFromAvatar and bitmap2ByteArray can read back using the name 10000000000.
        File file = new File("/mnt/sdcard/profileavatar/10000000000.png");
        // 判断文件是否存在，如果不存在，就创建它
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream outStream;
        try {
            outStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);

            try {
                outStream.flush();
                outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 字符串按UTF-8转为输入流
     * @param str
     * @throws Exception
     */
    public static InputStream StringTOInputStream(String str) throws Exception {
        // Wraps the UTF-8 bytes of str in an in-memory stream, suitable for the stream-based parse
        // helpers above; a null str throws NullPointerException.
        return new ByteArrayInputStream(str.getBytes("UTF-8"));
    }

    /**
     * 获取上传用的profileModel
     * @param profileModel
     * @param ePSOnly true:调用serializePartProfileReq.
     *            false:调用serializeProfileReq.
     * @param eps_field ePSOnly为true时使用，为null时不序列化并返回null.
     * @return
     * @throws Exception
     */
    public static String profileModel2Xml(ProfileModel profileModel, boolean ePSOnly, String eps_field) throws Exception {
        String s = null;
        // Full serialization when ePSOnly is false, otherwise a partial one for eps_field. With
        // ePSOnly true and eps_field null, the problem is logged and null is returned. Exceptions
        // from the serializer propagate to the caller.
        if (!ePSOnly) {
            s = SaxBookParser.getInstance().serializeProfileReq(profileModel);
        } else {
            if (eps_field != null) {
                s = SaxBookParser.getInstance().serializePartProfileReq(profileModel, eps_field);
            } else {
                LogF.e(TAG, "Can't serialize due to the fieldName is null."
                        + "Pleanse check the param 'profileModel'.");
            }
        }
        return s;
    }

    /**
     * 将Profile模块关键log时间点写入sdcard文件
     * @param con
     * @param sendTime
     * @param receiverTime
     * @param prefix
     */
    public static void recordCostTime(Context con, long sendTime, long receiverTime, String prefix) {
        // MODE_MULTI_PROCESS reloads the preferences from disk, so a flag written by another
        // process is seen; "performance_is_open" defaults to false, so nothing is recorded unless
        // it was set.
        SharedPreferences performanceInfo = con.getSharedPreferences("performance_sp",
                Context.MODE_MULTI_PROCESS);
        boolean isOpen = performanceInfo.getBoolean("performance_is_open", false);
        if (isOpen) {
            long receivspTime = System.currentTimeMillis();
            // The elapsed figure runs from sendTime to now, not to receiverTime, which is only
            // printed; for example, sendTime 1000 and now 1350 give "350ms". A time of 0 prints as
            // an empty string through formatData.
            String info = prefix + "服务端请求时的时间点:" + formatData(sendTime) + "-------" + prefix
                    + "服务端响应时的时间点: " + formatData(receiverTime) + "--------" + prefix
                    + "服务器返回耗时:" + (receivspTime - sendTime) + "ms";
            // The relative path is resolved under the top-level external storage directory;
            // writeStringToFile creates any missing directories and appends to the file.
            File plaformFile = Environment
                    .getExternalStoragePublicDirectory("RCS/log/performance/platform.log");
            writeStringToFile(plaformFile, info, true);
        }

    }

    /**
     * 写字符串到文件
     * @param file
     * @param cmd
     * @param appData
     */
    private static boolean writeStringToFile(File file, String cmd, boolean appData) {
        // Writes cmd to file, appending when appData is true and overwriting when it is false, and
        // creates the file and its parent directories first if needed. Returns true only when the
        // number of chars copied equals cmd.length(). If the file still doesn't exist, nothing is
        // copied, so the result is false unless cmd is empty. IOExceptions are printed and give
        // false.
        BufferedWriter writer = null;
        BufferedReader reader = null;
        int count = 0;
        try {
            if (!file.exists()) {
                createNewFileAndParentDir(file);
            }
            if (file.exists()) {
                reader = new BufferedReader(new StringReader(cmd));
                writer = new BufferedWriter(new FileWriter(file, appData));
                char[] buffer = new char[DEFAULT_BUFFER_SIZE];
                int n = 0;
                // Copies in DEFAULT_BUFFER_SIZE chunks: a 10000-char string goes as 8192 chars,
                // then 1808, and count reaches 10000, which matches cmd.length().
                while ((n = reader.read(buffer, 0, buffer.length)) != -1) {
                    writer.write(buffer, 0, n);
                    count += n;
                }

                writer.flush();
            }

            if (cmd.length() == count) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The writer is closed in finally, so the file is released even when copying threw.
            try {
                if (null != writer) {
                    writer.close();
                }
                if (null != reader) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;

    }

    /**
     * Creates the parent directories, then the empty file, and returns false if either step fails;
     * when the file already exists it returns true without creating anything.
     */
    private static boolean createNewFileAndParentDir(File file) {
        boolean create = createParentDir(file);
        if (create) {
            if (!file.exists()) {
                try {
                    create = file.createNewFile();
                } catch (IOException e) {
                    create = false;
                    e.printStackTrace();
                }
            }
        }
        return create;
    }

    /**
     * Returns true when the file or its parent already exists; otherwise returns the result of
     * mkdirs on the parent.
     */
    private static boolean createParentDir(File file) {
        boolean create = true;
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                create = parentFile.mkdirs();
            }
        }
        return create;
    }

    private static String formatData(long time) {
        // 0 maps to an empty string instead of being formatted as the epoch.
        if (time == 0) {
            return "";
        }
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads; milliseconds follow the seconds after a colon.
        SimpleDateFormat fomatData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String timeStr = fomatData.format(time);
        return timeStr;
    }

    /**
     * ping 服务器
     * @param ip
     * @param pingTimes
     * @param timeOut
     * @return
     */
    public static Double Ping(String ip, int pingTimes, String timeOut) {
        // ping -c 3 -w 100 中 ，-c 是指ping的次数 3是指ping 3次 ，-w 100 以秒为单位指定超时间隔
        Process process = null;
        String result = null;
        StringBuffer sb = new StringBuffer();
        try {
            // Runtime.exec splits this command on whitespace, so ip and timeOut each stay a single
            // argument only if they contain no spaces.
            String cmd = "ping -c " + pingTimes + " -w " + timeOut + " " + ip;
            process = Runtime.getRuntime().exec(cmd);
            BufferedReader buf = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = null;
            // Only standard output is read, and its lines are joined with no separator; waitFor
            // runs after the output has been drained.
            while ((str = buf.readLine()) != null) {
                sb.append(str + "");
            }
            process.waitFor();
            Log.e("ping_Dorian", "-----------------------------------------");
            Log.e("ping_Dorian", sb.toString());
            if (!TextUtils.isEmpty(sb.toString())) {
                if (sb.length() > 1) {
                    String string = "";
                    if (sb != null && sb.length() > 0) {
                        // Takes the average from the summary at the end of the output. For text
                        // ending in "rtt min/avg/max/mdev = 10.1/12.3/14.5/1.2 ms", the part after
                        // the last '=' is "10.1/12.3/14.5/1.2 ms". Dropping everything up to the
                        // first '/' leaves "12.3/14.5/1.2 ms", and cutting at the next '/' yields
                        // "12.3".
                        int index = sb.lastIndexOf("=");
                        string = sb.substring(index + 1).trim();
                    }

                    if (string != null && string.length() > 0) {
                        string = string.substring(string.indexOf("/") + 1).toString();
                    } else {
                        string = null;
                    }
                    if (string != null && string.length() > 0) {
                        // If no '/' is left, indexOf returns -1 and substring throws; the catch
                        // below then leaves result null, so the method returns 0.
                        string = string.substring(0, string.indexOf("/")).toString();
                    } else {
                        string = null;
                    }

                    result = string;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 is returned when ping printed nothing or no average could be parsed; otherwise the
        // parsed average is returned in the unit ping printed.
        double time = 0;
        if (result != null && !result.equals("")) {
            time = Double.valueOf(result);
        }
        return time;
    }

}
