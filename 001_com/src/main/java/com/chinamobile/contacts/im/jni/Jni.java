/*
 * Loads a native phone-number location library and prepares its data. On construction, any of four
 * data files missing from the cache directory are copied there from the app assets, and their
 * paths are handed to the native initLoc. init keeps a single instance built from the application
 * context. The lookup and matching methods are static natives.
 */
package com.chinamobile.contacts.im.jni;

import android.content.Context;

import com.ixvono.common.utils.SharePreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Jni {
    private static Jni instance;
    private final static String KEY_COPY_PHONENUM_LOC_FILE_STATE ="copy_phonenum_loc_file_state";
    static {
        // Runs when the class is first initialised, so the native library is present before the
        // constructor calls initLoc.
        System.loadLibrary("cmccphonenumloc");
    }

    private Context mContext;

    public Jni(Context mContext){
        this.mContext =mContext;
        // Must precede initLoc so the four cache files exist when the native side is given their
        // paths.
        initDataIfNeed();
        initLoc(mContext.getCacheDir()+"/data.txt",mContext.getCacheDir()+"/data1.txt",mContext.getCacheDir()+"/data2.txt",mContext.getCacheDir()+"/data3.txt");
    }
    private void initDataIfNeed(){
        // The flag is set even if a copy fails, because copyFile only prints the exception; a
        // file that is missing from the cache is copied again on a later start.
        if(!(boolean)SharePreferenceUtils.getDBParam(mContext,KEY_COPY_PHONENUM_LOC_FILE_STATE,false)
                || !new File(mContext.getCacheDir()+"/data.txt").exists()
                || !new File(mContext.getCacheDir()+"/data1.txt").exists()
                || !new File(mContext.getCacheDir()+"/data2.txt").exists()
                || !new File(mContext.getCacheDir()+"/data3.txt").exists()){
            copyFile("data.txt");
            copyFile("data1.txt");
            copyFile("data2.txt");
            copyFile("data3.txt");
            SharePreferenceUtils.setDBParam(mContext,KEY_COPY_PHONENUM_LOC_FILE_STATE,true);
        }

    }

    public synchronized static Jni init(Context context){
        if(instance ==null){
            // The application context is held rather than the caller's, since the instance stays
            // in a static field.
            instance =new Jni(context.getApplicationContext());
        }
        return instance;
    }
    // 将assets中的文件复制到缓存目录（已存在则跳过）
    private void copyFile(String fileName){
        File outPutFile =new File(mContext.getCacheDir()+"/"+fileName);
        if(!outPutFile.exists()){
            try (InputStream is = mContext.getAssets().open(fileName);
                 OutputStream os = new FileOutputStream(outPutFile);) {
                byte[] buf = new byte[1024];
                int len;
                // Copies in 1024-byte chunks until read signals end of stream with -1.
                while ((len = is.read(buf)) > 0) {
                    os.write(buf, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 加载号段数据文件
     */
    public static native void initLoc(String dataPath,String data1Path,String data2Path,String data3Path);

    /**
     * 查找电话号码的归属地
     * @param phoneNumber 需要查找的电话号码
     */
    public static native String findLoc(String phoneNumber);
    public static native String findSpecialLoc(String phoneNumber);

    public static native int match(String id, String pattern);

    public static native int indexOfName(String category, String name);
}
