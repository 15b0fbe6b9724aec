/*
 * The dump and init methods have empty bodies. printStackTrace prints the current call stack by
 * throwing and catching an exception.
 */
package com.lanrobex.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.InputStream;

public class Debug {
	public static boolean AppDebuggable = true;
	public static void dumpStream(InputStream stream, String filepath) {
	}
	public static void init(Context context) {
	}
	public static void dumpBitmap(Bitmap bitmap, String filepath) {
	}
	public static void printStackTrace() {
		try {
			throw new Exception();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
