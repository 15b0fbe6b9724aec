/*
 * Debug helpers controlled by the public DEBUG flag, which is true by default. They log to the
 * Android error log under a fixed tag, report heap use, time named sections of code and dump text,
 * bytes or bitmaps to files in the external storage root. begin and end share the sCosts map,
 * keyed by name and synchronized on the class, so each end call must follow a begin call with the
 * same name. Not all helpers check DEBUG: lowMemory, begin and end always run, while m, e, the
 * dump methods, bytesToHex and mArray do nothing, or return an empty string, when DEBUG is false.
 */
package com.lanrobex.office.word.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

/* if debug mode on, print log */
public class DUtils {

	private static final String TAG = "OfficeOffice";

	public static boolean DEBUG = true;

	/**
	 * Not gated by DEBUG. It returns true once used heap passes 80% of the maximum heap; with a
	 * 64M maximum the threshold is 51.2M.
	 */
	public static boolean lowMemory() {
		float[] mem = readMemory();
		float used = mem[0];
		float valve = mem[2] * 0.8f;
		return used > valve;
	}

	public static void dumpMemory() {
		float[] mem = readMemory();
		m(DUtils.class, "dm", "used: %.1fM/%.1fM, max: %.1fM", mem[0], mem[1], mem[2]);
	}

	/**
	 * Returns {used, total, max} in megabytes. "Used" is total minus free within the heap
	 * currently allocated, so it can be far below max even when total is close to max.
	 */
	private static float[] readMemory() {
		Runtime rt = java.lang.Runtime.getRuntime();
		float total_1m = rt.totalMemory() / 1024f / 1024f;
		float free_1m = rt.freeMemory() / 1024f / 1024f;
		float used_1m = total_1m - free_1m;
		float max_1m = rt.maxMemory() / 1024f / 1024f;
		return new float[] { used_1m, total_1m, max_1m };
	}

	public static void m(Object o, String method) {
		m(o, method, "");
	}

	/** print interface call */
	public static void m(Object o, String method, String fmt, Object... args) {
		if (DEBUG) {
			if (o != null) {
				String className;
				if (o instanceof Class) {
					className = ((Class<?>) o).getSimpleName();
				} else {
					className = o.getClass().getSimpleName();
				}
				// An empty simple name, as anonymous classes have, falls back to getName() of the
				// object's class.
				if (className.length() == 0) {
					className = o.getClass().getName();
				}
				method = className + "." + method;
			}
			// Without args, fmt is appended unformatted, so a '%' in it is printed as is. With
			// args, String.format runs and throws if fmt does not match them.
			if (args == null || args.length == 0) {
				Log.e(TAG, method + "()  " + fmt);
			} else {
				String log = String.format(fmt, args);
				Log.e(TAG, method + "()  " + log);
			}
		}
	}

	/** print log */
	public static void e(Object text) {
		if (DEBUG) {
			Log.e(TAG, text + "");
		}
	}

	/** print log with Throwable */
	public static void e(Object text, Throwable t) {
		if (DEBUG) {
			Log.e(TAG, String.valueOf(text), t);
		}
	}

	/** print log (tag, fmt, args) */
	public static void e(String tag, String fmt, Object... args) {
		if (DEBUG) {
			String text = String.format(fmt, args);
			Log.e(tag, text);
		}
	}

	/** record an execution begin */
	public static synchronized void begin(String name) {
		ExecutionCost cost = new ExecutionCost();
		cost.begin();
		// Calling begin again with a pending name replaces the earlier start time.
		sCosts.put(name, cost);
		Log.d(TAG, "----------" + name + " start at " + cost.mBeginTime + "---------");
	}

	/** cost of one execution */
	private static class ExecutionCost {
		long mBeginTime;
		long mEndTime;

		void begin() {
			mBeginTime = System.currentTimeMillis();
		}

		void end() {
			mEndTime = System.currentTimeMillis();
		}

		int duration() {
			// Wall-clock milliseconds cast to int, so a change to the system clock during the
			// section distorts the result.
			int timeMs = (int) (mEndTime - mBeginTime);
			return timeMs;
		}
	}

	private static final Map<String, ExecutionCost> sCosts = new HashMap<String, ExecutionCost>();

	/** record an execution end */
	public static synchronized int end(String name) {
		// The entry is removed, so each begin can be ended only once. A second end, or an end with
		// no begin, throws NullPointerException.
		ExecutionCost cost = sCosts.remove(name);
		if (cost == null) {
			throw new NullPointerException("not begun yet");
		}
		cost.end();
		Log.d(TAG, "----------" + name + " end at " + cost.mEndTime + "---------");
		int ms = cost.duration();
		return ms;
	}

	public static void dumpText(String text, String fileName) throws IOException {
		if (DEBUG) {
			// The file is created in the external storage root, replacing any earlier file there.
			// Nothing is written when DEBUG is false.
			PrintStream out = new PrintStream(FUtils.getSDRootFile(fileName));
			out.print(text);
			out.close();
		}
	}

	public static void dumpBytes(byte[] data, String fileName) throws IOException {
		if (DEBUG) {
			FileOutputStream out = new FileOutputStream(FUtils.getSDRootFile(fileName));
			out.write(data);
			out.close();
		}
	}

	public static void dumpBitmap(Bitmap bitmap, String fileName) throws IOException {
		if (DEBUG) {
			File file = FUtils.getSDRootFile(fileName);
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
	}

	/**
	 * Each byte becomes two uppercase hex digits and a space, with a newline after every 16 bytes;
	 * for example {0x0A, (byte) 0xFF} gives "0A FF ".
	 */
	public static String bytesToHex(byte[] data) {
		if (DEBUG) {
			StringBuilder buf = new StringBuilder();
			int count = 0;
			for (byte b : data) {
				buf.append(String.format("%02X ", b));
				count++;
				if (count % 16 == 0) {
					buf.append("\n");
				}
			}
			String text = buf.toString();
			return text;
		} else {
			return "";
		}
	}

	/**
	 * Logs through m as "name:[a,b,c]", joining the toString() of each element with commas. Every
	 * element must be non-null.
	 */
	public static <T> void mArray(Object target, String method, String name, T[] ts) {
		if (DEBUG) {
			StringBuilder buf = new StringBuilder();
			int count = 0;
			buf.append("[");
			for (T t : ts) {
				if (count > 0) {
					buf.append(",");
				}
				buf.append(t.toString());
				count++;
			}
			buf.append("]");
			m(target, method, name + ":%s", buf.toString());
		}
	}
}
