/*
 * Debug helpers: init records in a static flag whether the installed package is marked debuggable,
 * and the other methods write a bitmap to a PNG temp file or print the current call stack,
 * printing any error instead of throwing it.
 */
package com.lanrobex.sdk.view.excel.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Debug {
	
	public static boolean AppDebuggable = false;
	
	/**
	 * Any failure while reading the package info is swallowed, which leaves AppDebuggable false.
	 */
	public static void init(Context context)
	{
		try
		{
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
			{
				AppDebuggable = true;
				try
				{
					assert false;
				}				
				catch (Throwable e1)
				{
				}
			}
		}
		catch (Exception e)
		{
		}		
	}
	
	public static void dumpStream(InputStream stream, String prefix)
	{
	}
	
	public static void dumpBitmap(Bitmap bitmap, String prefix)
	{
		try
		{
			File file = File.createTempFile(prefix, "png");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
	
	public static void printStackTrace()
	{
		try
		{
			// Throwing and catching here prints the stack of whoever called this method.
			throw new Exception();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
