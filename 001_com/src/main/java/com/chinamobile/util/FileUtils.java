/*
 * Measures a file, or a directory by summing its files recursively, and formats the byte count
 * either as a number in a chosen unit or as text with an automatically picked unit suffix. Both
 * public size methods take the same path: getFileSize for one file or getFileSizes for a tree,
 * then one of the two FormatFileSize overloads. Measuring a missing path creates an empty file
 * there. The class also reports usable volume space, checks free external storage and reads an
 * asset into one string.
 */
package com.chinamobile.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileUtils {
    // 定义GB的计算常量
    private static final int GB = 1024 * 1024 * 1024;
    // 定义MB的计算常量
    private static final int MB = 1024 * 1024;
    // 定义KB的计算常量
    private static final int KB = 1024;

    /**
     * 获取文件和文件夹的大小，按指定单位返回
     *
     * @param filePath 文件或文件夹路径
     * @param sizeType 大小单位类型
     * @return 指定单位的大小
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        long blockSize = 0;
        // Any exception, including one thrown deep inside a directory walk, leaves blockSize at 0,
        // so a failure returns 0 rather than a partial sum.
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        // A sizeType other than the four SIZETYPE constants also yields 0.
        return FormatFileSize(blockSize, sizeType);
    }

    /**
     * 获取文件和文件夹的大小，自动转换单位
     *
     * @param filePath 文件或文件夹路径
     * @return 带单位的大小
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return FormatFileSize(blockSize);
    }

    /**
     * 获取单个文件的大小，文件不存在时会创建该文件
     *
     * @param f
     * @return 字节
     * @throws IOException
     */
    private static long getFileSize(File f) throws IOException {
        long size = 0;
        if (f.exists()) {
            // The byte count comes from available() on a freshly opened stream; the finally block
            // closes the stream even when that call throws.
            FileInputStream fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            // A missing file is created empty and 0 is returned; if its parent directory does not
            // exist, createNewFile throws and the public callers report 0.
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 递归获取文件夹中所有文件的大小
     *
     * @param file
     * @return 字节
     * @throws IOException
     */
    private static long getFileSizes(File file) throws IOException {
        long size = 0;
        // listFiles returns null when the path cannot be listed; the resulting exception reaches
        // the public callers, which then report 0.
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getFileSizes(fileList[i]);
            } else {
                size = size + getFileSize(fileList[i]);
            }
        }
        return size;
    }

    /**
     * 自动转换单位(自动转换文件大小的单位，输出结果只保留小数点后两位)
     *
     * @param lgenSize 整型大小的数字
     * @return
     */
    private static String FormatFileSize(long lgenSize) {
        // Worked example: 1536 bytes is at least KB and below MB, so 1536 / 1024 = 1.5 is printed
        // as 1.50KB. This pattern uses the default locale's decimal separator.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero is handled separately because the pattern would print it as .00 with no leading
        // digit.
        if (lgenSize != 0L) {
            if (lgenSize < KB) {
                fileSizeString = df.format((double) lgenSize) + "B";
            } else if (lgenSize < MB) {
                fileSizeString = df.format((double) lgenSize / KB) + "KB";
            } else if (lgenSize < GB) {
                fileSizeString = df.format((double) lgenSize / MB) + "MB";
            } else {
                fileSizeString = df.format((double) lgenSize / GB) + "GB";
            }
        } else {
            fileSizeString = "0B";
        }
        return fileSizeString;
    }

    /**
     * 自动转换单位(可自定义转换的大小单位，输出结果只保留小数点后两位)
     *
     * @param lgenSize
     * @param formatSizeType
     * @return
     */
    private static double FormatFileSize(long lgenSize, int formatSizeType) {
        // Locale.US forces a dot as decimal separator so Double.valueOf can parse the text back;
        // the round trip rounds to two decimals, e.g. 1000 bytes in SIZETYPE_KB is 0.9765625,
        // printed as .98 and parsed as 0.98.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double formatSizefile = 0;
        switch (formatSizeType) {
            case SIZETYPE_B:
                formatSizefile = Double.valueOf(df.format((double) lgenSize));
                break;
            case SIZETYPE_KB:
                formatSizefile = Double.valueOf(df.format((double) lgenSize / KB));
                break;
            case SIZETYPE_MB:
                formatSizefile = Double.valueOf(df.format((double) lgenSize / MB));
                break;
            case SIZETYPE_GB:
                formatSizefile = Double.valueOf(df.format((double) lgenSize / GB));
                break;
        }
        return formatSizefile;
    }

    //文件大小的单位类型
    public static final int SIZETYPE_B = 1;//获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2;//获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3;//获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4;//获取文件大小单位为GB的double值

    public static long getUsableSpace(File path) {
        try {
            // File.getUsableSpace exists from API level 9; older systems multiply StatFs block
            // size by available blocks, casting to long first so the product cannot overflow an
            // int.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                return path.getUsableSpace();
            } else {
                StatFs stats = new StatFs(path.getPath());
                return (long) stats.getBlockSize() * stats.getAvailableBlocks();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static Boolean memoryAvailable(long alloc) {
        // Returns null, not false, when external storage is not mounted, so callers see three
        // outcomes. A failed space lookup gives -1, which makes the result false for any
        // non-negative alloc.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            long freeMem = getUsableSpace(new File(Environment.getExternalStorageDirectory().getPath()));
            return freeMem > alloc;
        }
        return null;
    }

    /**
     * Reads with the platform default charset and appends lines with their line breaks removed, so
     * a multi-line asset becomes one joined string. On any exception the text read so far,
     * possibly empty, is returned.
     */
    public static String readFileFromAssets(String fileName, Context mContext) {
        BufferedReader bufReader = null;
        InputStream in = null;
        InputStreamReader insReader = null;
        StringBuilder builder = new StringBuilder();
        try {
            String line = "";
            in = mContext.getResources().getAssets().open(fileName);
            insReader = new InputStreamReader(in);
            bufReader = new BufferedReader(insReader);

            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (insReader != null)
                    insReader.close();
                if (in != null)
                    in.close();
                if (bufReader != null)
                    bufReader.close();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return builder.toString();
    }
}
