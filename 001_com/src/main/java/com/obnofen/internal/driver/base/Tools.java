/*
 * Finds or creates the folder for map cache data and writes raw or gzip-decompressed bytes to
 * files on external storage. getAppDataPath reads the cache subfolder from manifest meta-data
 * through getMapConfigPath. It looks for that folder under the primary external storage root, then
 * on mount points parsed from the `mount` command, and then in the app's external files directory.
 * The static helpers build paths under external or internal storage and create directories on the
 * way. writeFile and ungzipFile go through getExternalFilePath, so only the parent folder is made
 * a directory. The three static byte methods are synchronized on the class, so they never run at
 * the same time.
 */
package com.obnofen.internal.driver.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.obnofen.internal.mapcore.Lg;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

public class Tools {
    /**
     * Used by getAppDataPath and getMapConfigPath, so those instance methods need a non-null
     * context.
     */
    private Context context;
    private String TAG = "tools";

    public Tools(Context _c){
        context = _c;
    }

    /**
     * 获取SD卡路径
     */
    public ArrayList<String> getMountPoints() {
        ArrayList<String> ret = new ArrayList<String>();
        try {
            Runtime runtime = Runtime.getRuntime();
            // Runs the shell `mount` command and reads its output line by line; the second
            // space-separated column of a kept line is taken as its mount point, e.g. "dev
            // /mnt/sdcard vfat rw" gives "/mnt/sdcard".
            Process proc = runtime.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            String line;
            String mount;
            mount = new String();
            BufferedReader br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                // These skips come before the type checks, so a line with "secure" or "asec" is
                // dropped even if it also mentions fat or fuse.
                if (line.contains("secure"))
                    continue;
                if (line.contains("asec"))
                    continue;

                // A line holding both "fat" and "fuse" takes this branch; both branches add the
                // same column, and only the debug string marks fat entries with "*".
                if (line.contains("fat")) {
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        mount = mount.concat("*" + columns[1] + "\n");
                        ret.add(columns[1]);
                    }

                } else if (line.contains("fuse")) {
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        mount = mount.concat(columns[1] + "\n");
                        ret.add(columns[1]);

                    }
                }
            }
            Log.d(TAG, "mount = " + mount);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 判断文件是否存在
     */
    public boolean fileIsExists(String strFile) {
        try {
            // True for directories as well as files; any exception from File, such as the
            // NullPointerException from a null path, gives false.
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 检查目录是否存在
     */
    public boolean checkDirAvaliable(String rootPath, String mapPath) {
        // Plain concatenation, so mapPath must begin with a separator; getMapConfigPath always
        // returns a value that starts and ends with "/".
        String path = rootPath + mapPath;
        return fileIsExists(path);
    }

    /**
     * 获取可用路径
     */
    public String getAppDataPath() {
        String path = Environment.getExternalStorageDirectory().getPath();
        // Computed up front and used only if the folder cannot be created under the chosen storage
        // root.
        String cachePath = context.getExternalFilesDir("").getAbsolutePath();
        String overlaysPath = getMapConfigPath();

        Lg.e(TAG, "getExternalStorageDirectory = " + path);
        // If the folder is missing on primary storage, the first mount point in `mount` output
        // order that has it wins; if none has it, path stays at the primary root.
        if (!checkDirAvaliable(path, overlaysPath)) {
            ArrayList<String> list = getMountPoints();
            for (int i = 0; i < list.size(); i++) {
                if (checkDirAvaliable(list.get(i), overlaysPath)) {
                    path = list.get(i);
                    break;
                }
               
            }
        }
        String apppath = path + overlaysPath;
        File file =  new File(apppath);

        // An existing folder is returned with no further checks; otherwise it is created, then the
        // app-specific folder is tried, and null means both attempts failed.
        if (!file.exists()) {
        	
            if (!file.mkdirs()) {
            	//mapcache 文件夹创建失败，修改为应用缓存路径
            	apppath = cachePath + overlaysPath;
            	 File file2 =  new File(apppath);
            	 if(!file2.exists()){
            		 if(!file2.mkdirs()){            			
            			 apppath = null;
            		 } 
            	 }
            }
        }
        return apppath;
    }

    /**
     * Normalizes the meta-data value to one leading and one trailing slash, e.g. "maps/cache/"
     * gives "/maps/cache/" and "/maps" gives "/maps/"; only a single slash is stripped from each
     * end.
     */
    private String getMapConfigPath(){
        String ret = "";

        try{
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String name = null;
            if (applicationInfo != null && applicationInfo.metaData != null) {
                name = applicationInfo.metaData.getString("com.obnofen.api.mapcachepath");
            }

            if(name != null && !name.isEmpty()){
                String strFirst = name.substring(0,1);
                String strLast = name.substring(name.length()-1, name.length());
                if(strFirst.equals("/")) { //注意如果第一个字母是/会出错，去掉
                    String path =  name.substring(1, name.length());
                    name = path;
                }

                if(strLast.equals("/")) //注意如果最后一个字母是/会出错，去掉
                    ret = name.substring(0, name.length()-1);
                else
                    ret = name;
                ret = "/" + ret + "/";


            }else{
                // A missing or empty meta-data value falls back to this default folder, as does a
                // failed package lookup.
                ret = "/obnofen/mapcache/";
            }
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
            ret = "/obnofen/mapcache/";
        }

        return ret;
    }

    /**
     * 判断是否存在SDCard
     */
    public static boolean ExistSDCard() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only gives false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    /**
     * Gets the Android external storage directory.
     */
	public static String getExternalStorageDirectory(String path) {
		// Returns null when there is no mounted card; path is appended directly, so it should
		// begin with "/", and the whole result is created as directories without checking mkdirs.
		String strPath = null;
		if (ExistSDCard()) {// 存在SDCard
			strPath = Environment.getExternalStorageDirectory().getPath()
					+ path;
			File f = new File(strPath);
			if (null != f && !f.exists()) {
				f.mkdirs();
			}
		}
		return strPath;
	}

	/**
	 * Gets a file path on external storage, creating only its parent folder.
	 */
	private static String getExternalFilePath(String path) {
		// Splits the path so that only the parent becomes a directory, e.g. "/tiles/a.dat" creates
		// "<root>/tiles" and returns "<root>/tiles/a.dat".
		File f = new File(path);
		String dir = getExternalStorageDirectory(f.getParent());
		return dir == null ? null : dir + "/" + f.getName();
	}

	/**
	 * Gets the Android internal storage directory.
	 */
	public static String getInternalStorageDirectory(Context context, String path) {
		// A null context gives null; otherwise the path sits under the app's private files
		// directory and is created as directories.
		String strPath = null;
		if (context != null) {
			strPath = context.getApplicationContext().getFilesDir().getPath()
					+ path;
			File f = new File(strPath);
			if (null != f && !f.exists()) {
				f.mkdirs();
			}
		}
		return strPath;
	}

	/**
	 * ungzip and write file
	 * 
	 * @param writePath
	 * @throws IOException
	 */

	public static synchronized void ungzipFile(byte[] src,
			String writePath) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(src);
		GZIPInputStream gunzip = new GZIPInputStream(bais);

		// writePath is taken relative to the external storage root.
		String fullpath = "/" + writePath;
		fullpath = getExternalFilePath(fullpath);
		File out = new File(fullpath);
		if (!out.exists()) {
			out.createNewFile();
		}
		byte[] buffer = new byte[1024];
		// FileOutputStream opens without append, so an existing file is overwritten from the
		// start.
		FileOutputStream fos = new FileOutputStream(out);

		int n;
		// read returns -1 at end of stream; up to 1024 decompressed bytes are copied per pass.
		while ((n = gunzip.read(buffer)) >= 0) {
			fos.write(buffer, 0, n);
		}

		bais.close();
		gunzip.close();
		fos.flush();
		fos.close();
	}

	/**
	 * ungzip
	 * 
	 * @param src
	 * @return
	 * @throws IOException
	 */
	public static synchronized byte[] ungzip(byte[] src) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(src);
		GZIPInputStream gunzip = new GZIPInputStream(bais);
		byte[] buffer = new byte[1024];
		int n;
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		while ((n = gunzip.read(buffer)) >= 0) {
			bao.write(buffer, 0, n);
			bao.flush();
		}
		// Reassigning src changes only the local reference; the caller's compressed array is left
		// as it was.
		src = bao.toByteArray();
		bais.close();
		gunzip.close();
		bao.flush();
		bao.close();
		return src;
	}

	/**
	 * write file
	 * 
	 * @param writePath
	 * @throws IOException
	 */
	public static synchronized void writeFile(byte[] src, String writePath)
			throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(src);
		// Same path handling as ungzipFile, but the bytes are copied unchanged.
		String fullpath = "/" + writePath;
		fullpath = getExternalFilePath(fullpath);
		File out = new File(fullpath);
		if (!out.exists()) {
			out.createNewFile();
		}
		FileOutputStream fos = new FileOutputStream(out);
		byte[] buffer = new byte[1024];
		int n;
		while ((n = bais.read(buffer)) >= 0) {
			fos.write(buffer, 0, n);
		}
		bais.close();
		fos.flush();
		fos.close();
	}
}
