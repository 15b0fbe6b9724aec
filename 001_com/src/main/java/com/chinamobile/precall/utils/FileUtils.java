/*
 * Manages files on external storage: a JSON log with one record per line in
 * PrecallSDK/shareData.log, a cache directory choice, a JPG path under a precall folder, and
 * reading a whole file into bytes. writeToFile appends records and restarts the log once it passes
 * FILE_MAX_LENGTH. readFileByLines parses each line back into a JSONObject, and delFile removes
 * the log. Errors are printed and not rethrown, so a failure shows up as an empty list, a null
 * array or nothing written.
 */
package com.chinamobile.precall.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {

    public static final String FILE_PATH = "PrecallSDK";
    public static final String LOG_PATH = FILE_PATH + File.separator + "Log";
    /**
     * 3 * 1024 * 1024 = 3145728 bytes; the log is recreated when it is larger than this.
     */
    public static final int    FILE_MAX_LENGTH = 3 * 1024 * 1024;

    // 读取文件保存的JSON字符串
    public static List<JSONObject> readFileByLines () {
        List<JSONObject> list = new ArrayList<JSONObject>();
        // writeToFile and delFile build the same path, so renaming the log means changing all
        // three methods.
        String filePath = Environment.getExternalStorageDirectory() + "/" + FILE_PATH + "/shareData.log";
        File file = new File(filePath);
        BufferedReader reader = null;
        try {

            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            int line = 0;

            // A line that is not valid JSON is printed and skipped, so the remaining records still
            // load. A missing file throws FileNotFoundException, which is caught, and an empty
            // list is returned.
            while ((tempString = reader.readLine()) != null) {
                try {
                    JSONObject jsonObj = new JSONObject(tempString);
                    list.add(jsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                line++;
            }

            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        return list;
    }

    // 添加JSON字符串到文件中保存起来
    public static void writeToFile(String info) {

        // The record is written only when external storage is mounted; otherwise the call does
        // nothing.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            boolean append_mode = true;
            FileOutputStream inputStream = null;
            String mylogFile  = Environment.getExternalStorageDirectory()+"/"+FILE_PATH + "/";
            try {
                File file = new File(mylogFile);
                // 判断文件夹是否存在,如果不存在就创建，否则不创建
                file.mkdirs();

                mylogFile = Environment.getExternalStorageDirectory()+"/" + FILE_PATH + "/shareData.log";

                File myFile = new File(mylogFile);

                if (!myFile.exists()) {
                    myFile.createNewFile();
                } else {
                    // The size is checked before writing, so the file may grow past the limit by
                    // one record. For example, 3145700 bytes plus a 100-byte record leaves 3145800
                    // bytes, and the next call deletes the log with all its earlier records.
                    if(myFile.length() > FILE_MAX_LENGTH) {
                        myFile.delete();
                        myFile.createNewFile();
                    }
                }

                // Append mode keeps existing lines; each record ends with "\r\n", which readLine
                // treats as one line break.
                inputStream = new FileOutputStream(myFile, append_mode);

            } catch (java.lang.SecurityException e) {
                e.printStackTrace();
            }catch (Throwable e){
                e.printStackTrace();
            }

            if (inputStream != null) {
                try {
                    // getBytes uses the platform's default charset.
                    inputStream.write(info.toString().getBytes());
                    inputStream.write("\r\n".getBytes());
                    inputStream.flush();
                    inputStream.close();
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        }
    }

    public static void delFile() {
        String filePath = Environment.getExternalStorageDirectory() + "/" + FILE_PATH + "/shareData.log";
        File  file = new File(filePath);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * 获取本地的缓存目录
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            // The external cache is used when storage is mounted or not removable, otherwise the
            // internal cache. The returned subdirectory is not created.
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * 检测SD卡是否可用.
     *
     * @return SD卡是否可用
     */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * 获取JPG图片的存放路径
     *
     * @param picName
     * @return
     */
    public static File getJPGFileByName(String picName) {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "precall",
                picName + ".jpg");
        // The precall folder is created when missing, so callers can write to the returned file
        // directly.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * 将文件转换为byte 数组
     *
     * @param filePath 文件路径
     * @return 返回byte数组
     */
    public static byte[] File2byte(String filePath) {
        byte[] buffer = null;
        try {
            File file = new File(filePath);

            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            // Reads 1 KB chunks until read returns -1. A missing or unreadable file returns null
            // instead of an empty array.
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }
}
