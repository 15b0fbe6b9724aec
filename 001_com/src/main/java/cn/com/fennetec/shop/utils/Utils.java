/*
 * Static helpers for file handling, zip extraction, JSON checks, size formatting and a few Android
 * screen and keyboard calls. File writers such as writeBytesToFile and writeStringToFile first
 * call createNewFileAndParentDir so the target and its folders exist, then copy through a buffer
 * and report success only when the whole input was written. unzipfile pairs with resolveZipEntry
 * and getDirPath to place each entry under the output folder. delFolder and delAllFile call each
 * other to empty and remove a folder tree.
 */
package cn.com.fennetec.shop.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.json.JSONObject;

public class Utils {
    /**
     * Chunk size, 8 KB, for the buffered streams and copy arrays in both writers.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 8;

    /**
     * 创建文件及文件目录
     */
    public static boolean createNewFileAndParentDir(File file){
        // Creating the file is only attempted when the parent folder step succeeded, so a false
        // from createParentDir is returned unchanged.
        boolean result = createParentDir(file);
        if(result && !file.exists()){
            try {
                result = file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns true when the file already exists or its parent is already there; otherwise it
     * returns the result of mkdirs for the parent.
     */
    public static boolean createParentDir(File file){
        boolean result = true;
        if(!file.exists()){
            File parentFile = file.getParentFile();
            if(!parentFile.exists()){
                result = parentFile.mkdirs();
            }
        }
        return result;
    }

    /**
     * 删除文件
     */
    public static void deleteFile(File file) {
        try {
            // isFile is false for a path that is missing or is a folder, so folders are never
            // removed here.
            if (file != null && file.isFile()) {
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When no view is given, the activity's focused view supplies the window token; with no focus
     * the keyboard is left as it is.
     */
    public static void hideSoftInput(Activity activity, View view) {
        if (view == null) {
            view = activity.getCurrentFocus();
        }
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 解压zip文件
     * @param zipfilepath 待解压文件
     * @param descDest    解压输出路径
     * @throws Exception
     */
    public static void unzipfile(String zipfilepath, String descDest) throws Exception {
        // Entries are processed in the order the archive lists them; a file entry writes its bytes
        // to the path that resolveZipEntry has checked.
        ZipFile zipfile = new ZipFile(zipfilepath);
        @SuppressWarnings("unchecked")
        Enumeration<ZipEntry> e = zipfile.getEntries();

        byte[] buffer = new byte[1024];
        while (e.hasMoreElements()) {
            org.apache.tools.zip.ZipEntry zipEnt = e.nextElement();
            // Every entry name is checked before anything is created, so a name that resolves
            // outside descDest stops the whole extraction with an IOException.
            File targetFile = resolveZipEntry(descDest, zipEnt.getName());
            if (zipEnt.isDirectory()) {
                targetFile.mkdir();
                continue;
            }

            //创建文件所在目录
            File file = new File(getDirPath(descDest + "/" + zipEnt.getName()));
            if(!file.exists()){
                file.mkdirs();
            }

            OutputStream os = new BufferedOutputStream(
                    new FileOutputStream(targetFile));

            //更据ZipEntry的流来写数据
            InputStream is = new BufferedInputStream(zipfile.getInputStream(zipEnt));
            try {
                int readLen = 0;

                while ((readLen = is.read(buffer)) != -1) {
                    os.write(buffer, 0, readLen);
                }
            } finally {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
        }

        zipfile.close();

    }

    /**
     * Resolves both the base folder and the joined entry path to canonical form, which collapses
     * ".." segments, so the comparison works on the real locations.
     */
    private static File resolveZipEntry(String descDest, String entryName) throws IOException {
        String basePath = new File(descDest + "/").getCanonicalPath();
        File target = new File(descDest + "/" + entryName);
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // A trailing separator is added to the prefix so that a sibling such as "/data/out2" does
        // not pass as being inside "/data/out"; the base folder itself is also accepted.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry outside of target directory: " + entryName);
        }
        return target;
    }

    /**
     * Keeps everything up to and including the last '/', e.g. "a/b/c.txt" gives "a/b/".
     */
    public static String getDirPath(String url) {

        return url.substring(0, url.lastIndexOf('/') + 1);
    }

    /**
     * True only for text that parses as a JSON object; null, arrays and malformed text all give
     * false.
     */
    public static boolean isJson(String jsonString) {
        boolean isJson = false;
        try {

            if (jsonString != null) {
                JSONObject object = new JSONObject(jsonString);
                isJson = true;
            }

        } catch (Exception e) {
            isJson = false;
        }
        return isJson;
    }

    /**
     * Picks the largest unit the size reaches and prints two decimals, e.g. 1536 gives "1.50 KB"
     * and 500 gives "500.00 B".
     */
    public static String formatSize(long size) {

        float kb = 1024;
        float mb = kb * kb;
        float gb = mb * kb;
        String sizeStr = "0 B";
        DecimalFormat df = new DecimalFormat("0.00");

        // The ranges are half open, so exactly 1048576 falls to the MB branch and gives "1.00 MB".
        if (size >= kb && size < mb) {
            sizeStr = df.format((float) size / kb) + " KB";
        } else if (size >= mb && size < gb) {
            sizeStr = df.format((float) size / mb) + " MB";
        } else if (size >= gb) {
            sizeStr = df.format((float) size / gb) + " GB";
        } else {
            sizeStr = df.format((float) size) + " B";
        }
        return sizeStr;
    }

    /**
     * 自定义的下载文件夹路径，不存在时创建
     */
    public static String getEmDownLoadDirPath(Context context) {
        // Returns null when the app's external files folder is unavailable; otherwise the
        // subfolder path, creating it on first use.
        String result = null;
        File dir = context.getExternalFilesDir(null);
        if (dir != null) {
            result = dir.getAbsolutePath() + "/EmDownLoadDir";
            File dirFile = new File(result);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }

        return result;
    }

    public static boolean writeBytesToFile(File file, byte[] data) {
        return writeBytesToFile(file,data,false);
    }

    /**
     * Returns true only when the number of bytes copied equals data.length; a file that could not
     * be created or any exception leaves the result false.
     */
    public static boolean writeBytesToFile(File file, byte[] data, boolean append) {
        boolean result = false;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        ByteArrayInputStream stream = null;
        try {
            int count = 0;
            // Creation is best effort; the following exists check decides whether writing happens
            // at all.
            if(!file.exists()){
                createNewFileAndParentDir(file);
            }
            if(file.exists()){
                bos = new BufferedOutputStream(new FileOutputStream(file,append),DEFAULT_BUFFER_SIZE);
                stream = new ByteArrayInputStream(data);
                bis = new BufferedInputStream(stream,DEFAULT_BUFFER_SIZE);
                byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
                int size = -1;
                while((size = bis.read(buf,0,DEFAULT_BUFFER_SIZE)) != -1){
                    bos.write(buf,0,size);
                    count+=size;
                }
                bos.flush();
            }

            if(data.length == count){
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try {
                if(bos != null){
                    bos.close();
                }
                if(bis != null){
                    bis.close();
                }
                if(stream != null){
                    stream.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Empties the folder through delAllFile first, because File.delete only removes a folder that
     * has no contents.
     */
    public static void  delFolder(String folderPath) {
        delAllFile(folderPath); //删除完里面所有内容
        String filePath = folderPath.toString();
        java.io.File myFilePath = new java.io.File(filePath);
        myFilePath.delete(); //删除空文件夹
    }

    // 删除指定文件夹下所有文件
    public static boolean delAllFile(String path) {
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        // Files are deleted directly; each subfolder is emptied recursively and then removed
        // through delFolder, and only finding a subfolder makes the result true.
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                delAllFile(path + "/" + tempList[i]);//先删除文件夹里面的文件
                delFolder(path + "/" + tempList[i]);//再删除空文件夹
                flag = true;
            }
        }
        return flag;
    }

    public static int getScreenWidth(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 将字节数转MB
     */
    public static String byteConversionMB(long bypes){
        // Zero gives "0" without decimals, unlike other values, e.g. 1572864 gives "1.50".
        if(bypes == 0){
            return "0";
        }
        DecimalFormat df = new DecimalFormat("0.00");

        double v = bypes  *(1.0)  / (1024 * 1024);

        return df.format(v);

    }

    /**
     * Character version of writeBytesToFile: success means the count of chars written matches
     * data.length(); FileWriter uses the platform default charset.
     */
    public static boolean writeStringToFile(File file, String data, boolean append) {
        boolean result = false;
        BufferedReader reader = null;
        BufferedWriter writer = null;

        try {
            int count = 0;
            if(!file.exists()){
                createNewFileAndParentDir(file);
            }
            if(file.exists()){
                reader = new BufferedReader(new StringReader(data));
                writer = new BufferedWriter(new FileWriter(file, append));
                char[] buf = new char[DEFAULT_BUFFER_SIZE];
                int size = -1;
                while((size = reader.read(buf, 0, DEFAULT_BUFFER_SIZE)) != -1){
                    writer.write(buf, 0, size);
                    count+=size;
                }
                writer.flush();
            }

            if(data.length() == count){
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try {
                if(writer != null){
                    writer.close();
                }
                if(reader != null){
                    reader.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }
        return result;
    }
}
