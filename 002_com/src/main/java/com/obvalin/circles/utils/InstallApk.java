/*
 * Copies an APK packaged as a classpath resource into app-private storage and installs it, either
 * by opening the system installer (installDefault) or by running "pm install -r" and returning its
 * output (install). Both install paths call getAssetsPath first, which rewrites the copy on every
 * call. checkApkExist reports whether a package name is known to the package manager.
 */
package com.obvalin.circles.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.obvalin.circles.utils.log.LogF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InstallApk {
	
	private static final String TAG = "InstallApk";
    /**
     * Serves as both the resource name and the name of the private file it is copied to.
     */
    public final static String APK_URI = "CirclesTheme1.apk";
    
    
    /**
     * 获取assets下主题目录
     * @param c
     * @return
     */
    public static File getAssetsPath(Context c) {
        try {
            // Loaded through the class loader from "/assets/" rather than through AssetManager; if
            // the resource is absent this is null, the read below throws, and the catch swallows
            // it.
            InputStream physicalInput = InstallApk.class.getResourceAsStream("/assets/"+APK_URI);
            // MODE_PRIVATE truncates any earlier copy, so each call rewrites the whole file.
            FileOutputStream fos = c.openFileOutput(APK_URI, Context.MODE_PRIVATE);
            byte[] buffer = new byte[1024];
            int count;
            while (true) {
                count = physicalInput.read(buffer);
                if (count == -1) {
                    break;
                }
                // Only the count bytes just read are written, since the last chunk is usually
                // shorter than 1024.
                fos.write(buffer, 0, count);
            }
            fos.flush();
            physicalInput.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built whether or not the copy succeeded; getFilesDir is the directory openFileOutput
        // writes to, so this names the copied file.
        String fileStr = c.getFilesDir().getPath() + "/" +APK_URI; 
        return new File(fileStr);
    }
    
	/**
	 * 安装调用系统默认安装的过程,处理log日志部分
	 */
	public static void installDefault(Context context){
		Intent intent = new Intent();
		// Needed when context is not an Activity, since starting an activity from such a context
		// requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(
				getAssetsPath(context)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
		// Logged once the installer screen is launched, not when installation finishes.
		if (LogF.DEBUG)LogF.d(TAG, "install install install");
	}
	
	/**
	 * 安装接口，调用pm 安装过程
	 */
	public static String install(Context context) {
		// "-r" reinstalls over an existing copy of the app and keeps its data.
		String[] args = { "pm", "install", "-r",
				getAssetsPath(context).getAbsolutePath() };
		String result = "";
		// Arguments are passed as an array with no shell, so a path containing spaces stays one
		// argument.
		ProcessBuilder processBuilder = new ProcessBuilder(args);
		Process process = null;
		InputStream errIs = null;
		InputStream inIs = null;
		try {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			process = processBuilder.start();
			errIs = process.getErrorStream();
			int read = 0;
			while ((read = errIs.read()) != -1) {
				baos.write(read);
			}
			// The result is stderr, a newline, then stdout; e.g. empty stderr and "Success" give
			// "\nSuccess".
			baos.write('\n');
			inIs = process.getInputStream();
			while ((read = inIs.read()) != -1) {
				baos.write(read);
			}
			byte[] data = baos.toByteArray();
			// Decoded with the platform default charset.
			result = new String(data);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (errIs != null) {
					errIs.close();
				}
				if (inIs != null) {
					inIs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (process != null) {
				process.destroy();
			}
		}
		// Stays "" if the process could not be started or read.
		return result;
	}
	
	/**
	 * 判断指定包名的apk是否已经安装
	 * @param packageName
	 * @return
	 */
	public static boolean checkApkExist(Context context, String packageName) {
	     boolean result = false;
		 // A null or empty name returns false without asking the package manager.
		 if (packageName != null && !"".equals(packageName)) try {
	            // GET_UNINSTALLED_PACKAGES also matches apps removed with their data kept;
	            // reaching the next line means the name was found, and NameNotFoundException means
	            // it was not.
	            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
	            if (LogF.DEBUG)LogF.d(TAG, "has install theme");
	            return true;
	        } catch (PackageManager.NameNotFoundException e) {
	        	if (LogF.DEBUG)LogF.d(TAG, "not has install theme");
	        }
	        return result; 
	}
}
