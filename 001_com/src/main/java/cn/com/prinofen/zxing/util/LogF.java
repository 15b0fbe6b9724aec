/*
 * Wraps android.util.Log behind one static DEBUG switch. Each d, w and e overload prints only
 * while the switch is on, replaces a null message with the text "null", and returns -1 when the
 * switch is off. A private helper writes a string to a file, creating any missing directories
 * first.
 */
package cn.com.prinofen.zxing.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;

/**
 * 所有打印相关方法的工具类，包括写log文件
 * 
 */
public class LogF{

	/**
	 * This flag is static and shared by all callers, so setDebug changes output for the whole
	 * process.
	 */
	private static boolean DEBUG = true;
	
	private static final String LEVEL_D = "D";
	private static final String LEVEL_E = "E";
	private static final String LEVEL_W = "W";
	
	private static final String TAG = "LogF";
	
	public static void setDebug(boolean debug) {

		DEBUG = debug;
	}
	
	public static boolean getDebug(){
	    return DEBUG;
	}
	

	public static int d(String tag,String msg){
	    
		if(DEBUG){
			if(msg == null) msg = "null";
			// Returns Log's count of bytes written, so a suppressed call can be told apart by the
			// -1 below.
			return Log.d(tag, msg);
		}
		
		return -1;
	}
	

	public static int d(String tag,String msg, Throwable tr){
		
		if (DEBUG) {
			if(msg == null) msg = "null";
			return Log.d(tag, msg, tr);
		}
		return -1;
	}
	

	public static int w(String tag, String msg) {
		
		if (DEBUG) {
			if(msg == null) msg = "null";
			return Log.w(tag, msg);
		}
		return -1;
	}
	

	public static int w(String tag, String msg, Throwable tr) {
		
		if (DEBUG) {
			if(msg == null) msg = "null";
			return Log.w(tag, msg, tr);
		}
		return -1;
	}
	

	public static int e(String tag, String msg) {
		
		if (DEBUG) {
			if(msg == null) msg = "null";
			return Log.e(tag, msg);
		}
		return -1;
	}
	

	public static int e(String tag, String msg, Throwable tr) {
		
		if (DEBUG) {
			if(msg == null) msg = "null";
			return Log.e(tag, msg, tr);
		}
		return -1;
	}

	
	/**
	 * Returns true only when every character of text reaches the file. The text is copied through
	 * a 1024-char buffer, so 2500 chars go out as 1024, 1024 and 452.
	 */
	private static boolean writeStringToFile(File file, String text, boolean append) {
		boolean rv = false;
		
		BufferedReader bufR = null;
		BufferedWriter bufW = null;
		try {
			if (!file.exists()) {
				File parent = file.getParentFile();
				if (null != parent && !parent.exists())
					parent.mkdirs();
				// If createNewFile throws, the exception is only printed, and the exists check
				// below then skips the write.
				if (!file.exists())
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}

			boolean check;
			int count = 0;
			if (file.exists()) {
				bufR = new BufferedReader(new StringReader(text));
				try {
					bufW = new BufferedWriter(new FileWriter(file, append));
					int ch;
					char[] tmp = new char[1024];
					while (-1 != (ch = bufR.read(tmp, 0, tmp.length))) {
						bufW.write(tmp, 0, ch);
						count += ch;
					}
					bufW.flush();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
			// If the file could not be created, count stays 0, so only an empty text returns true.
			check = (text.length() == count);

			if (check) {
				rv = true;
			} else {
				rv = false;
			}
		} finally {
			try {
				if (null!=bufW)
				bufW.close();
				if (null != bufR)
				bufR.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return rv;
	}

}
