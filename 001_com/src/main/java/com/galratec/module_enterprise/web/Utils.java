/*
 * Static helpers for the enterprise web module. They convert employee or contact records into a
 * JSON contact object, derive a dialling code, and move images between Bitmap, file and Base64
 * forms. The two toJson overloads share most keys, with blanks where a SimpleContact has no data.
 * saveBitmapToFile is the only helper that needs a Context: it checks the storage permission first
 * and, when that is missing, posts an EventBus event instead of writing.
 */
package com.galratec.module_enterprise.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.RestrictTo;
import android.support.v4.content.ContextCompat;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.eventbus.Event;
import com.galratec.module_enterprise.R;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.Employee;
import com.ixvono.common.utils.LogF;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Utils {
    private static final String TAG = "Utils";

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private Utils() {
    }

    /**
     * A null employee yields an empty object, not null, unlike the SimpleContact overload.
     */
    public static JSONObject toJson(Employee employee) {
        JSONObject contactInfo = new JSONObject();
        if (employee == null) {
            return contactInfo;
        }

        contactInfo.put("id", employee.contactId);
        contactInfo.put("phone", employee.regMobile);
        // The value comes from getCountryCode on regMobile, so "+86" is sent whenever the number
        // cannot be split.
        contactInfo.put("countryCode", getCountryCode(employee.regMobile));
        contactInfo.put("name", employee.name);
        List<String> emails = employee.email;
        // Only the first email is sent; a null or empty list gives "".
        if (emails != null && emails.size() > 0) {
            String email = emails.get(0);
            contactInfo.put("email", email);
        } else {
            contactInfo.put("email", "");
        }
        contactInfo.put("company", employee.enterpriseName);
        contactInfo.put("enterpriseId", employee.enterpriseId);
        // The departments value is put as it is, with no conversion.
        contactInfo.put("department", employee.departments);


        List<String> positions = employee.position;
        // Only the first position is kept, with "" for a null or empty list.
        if (positions != null && positions.size() > 0) {
            String position = positions.get(0);
            contactInfo.put("position", position);
        } else {
            contactInfo.put("position", "");
        }
        contactInfo.put("address", employee.address);
        contactInfo.put("birthday", employee.birthday);
        contactInfo.put("headColor", "");
        contactInfo.put("headImg", "");
        contactInfo.put("eUserId", employee.euserId);

        return contactInfo;
    }

    /**
     * Returns null for null input; otherwise it fills id, phone and name from the contact and
     * blanks the other keys, and it adds no countryCode or eUserId.
     */
    public static JSONObject toJson(SimpleContact employee) {
        if (employee == null) {
            return null;
        }

        JSONObject contactInfo = new JSONObject();
        if (employee == null) {
            return contactInfo;
        }

        contactInfo.put("id", employee.getId());
        contactInfo.put("phone", employee.getNumber());
        contactInfo.put("name", employee.getName());
        contactInfo.put("email", "");
        contactInfo.put("company", "");
        contactInfo.put("enterpriseId", "");
        contactInfo.put("department", "");

        contactInfo.put("position", "");
        contactInfo.put("address", "");
        contactInfo.put("birthday", "");
        contactInfo.put("headColor", "");
        contactInfo.put("headImg", "");

        return contactInfo;
    }


    /**
     * 获取电话号码的国家区号
     *
     * @return 国家区号，无法解析时返回 "+86"
     */
    public static String getCountryCode(String phone) {
        // The number is first normalised to a dialable form with its country code and then split;
        // res[0] is used only when at least two parts come back.
        String[] res = NumberUtils.splitPhoneAndCountryCode(NumberUtils.getDialablePhoneWithCountryCode(phone));
        return (res != null && res.length > 1) ? res[0] : "+86";
    }

    /**
     * @param bitmap
     * @return String, if null, means -> fail
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // The bitmap is encoded as JPEG at quality 100 and then as Base64 with DEFAULT flags,
        // which insert line breaks into the output.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                /*
                 * bitmap.compress()是一个能够使bitmap压缩的方法
                 *
                 * 参数1 -->压缩的格式 jpeg, png
                 * 参数2 -->表示的是压缩的质量,但是不是所有图片格式都有质量概念的   png它是无损图, 请把它的压缩的质量看成100
                 * 参数3 -->压缩任务是要有内容的,输出在哪里
                 *
                 */
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // Closing a ByteArrayOutputStream does not discard its buffer, so toByteArray
                // still returns the written bytes.
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            // On an IOException the result stays null.
            LogF.e(TAG, e.getMessage());
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                    baos = null;
                }
            } catch (IOException e) {
                LogF.e(TAG, e.getMessage());
            }
        }

        return result;
    }


    /**
     * Does nothing for a null bitmap or url. Without WRITE_EXTERNAL_STORAGE it posts an Event
     * naming that permission, with the storage_2 array as tag, and returns without writing or
     * throwing. IO errors reach the caller after the stream is closed.
     */
    public static void saveBitmapToFile(Context context, Bitmap bitmap, String url) throws IOException {
        if (bitmap == null || url == null) {
            return;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            Event event = new Event();
            event.eventType = 258;
            event.params = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            event.eventTag = R.array.storage_2;
            EventBus.getDefault().post(event);
            return;
        }

        BufferedOutputStream fos = null;
        try {
            File file = new File(url);
            File dir = file.getParentFile();
            // Missing parent directories are created; createNewFile returns false for an existing
            // file, and FileOutputStream then truncates it.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file.createNewFile();

            fos = new BufferedOutputStream(new FileOutputStream(file));
            // Writes PNG data, for which the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            // 通知媒体库扫描新文件
            Intent intent_scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan broadcast lets the media library pick up the new file.
            Uri uri = Uri.fromFile(file);
            intent_scan.setData(uri);
            context.sendBroadcast(intent_scan);
        } finally {
            // Closing flushes the buffered stream; an error on close is printed, not thrown.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将本地图片文件转换成base64字符串
     *
     * @param path 图片在SD卡的路径
     * @return base64字符串
     */
    public static String pathToBase64(String path) {
        // Returns null when the file cannot be opened or read.
        String base64 = null;
        InputStream in = null;

        try {
            in = new FileInputStream(path);
            // Try-with-resources closes the stream after reading.
            try (InputStream inputStream = in) {

                // The buffer is sized from available() and filled with a single read before being
                // encoded with DEFAULT flags.
                byte[] bytes = new byte[inputStream.available()];
                in.read(bytes);
                base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            LogF.d(TAG, e.getMessage());
        }

        return base64;
    }

}
