/*
 * Creates the directories behind TempFilesPackage objects, either at a given path or as a new
 * hidden sibling whose name includes the calling thread's id.
 */
package com.lanrobex.sdk.view.excel.util;

import android.content.Context;

import java.io.File;

public class TempFilesManager
{
	public static TempFilesPackage createTempFilesPackage( String stringValue )
	{
		File file = new File( stringValue );
		file.mkdirs();

		if (!file.isDirectory() || !file.exists())
			throw new AssertionError();
		
		TempFilesPackage tmp = new TempFilesPackage( file );
		return tmp;
	}
	
	public static TempFilesPackage createUniqueTempFilesPackage(Context context, String pathName)
	{
		final TempFilesPackage[] result = new TempFilesPackage[1];
		File tempDir = new File(pathName);
		String parentPath = tempDir.getParent();
		
		// For path /a/cache on thread 7, names run .cache.7.tmp0, .cache.7.tmp1 and so on, until
		// one does not exist yet.
		String str = "." + tempDir.getName() + '.' + Thread.currentThread().getId() + ".tmp";
		int i = 0;
		do
		{
			tempDir = new File(parentPath, str + i++);
			
		} while (tempDir.exists());
		
		try
		{
			boolean succes = tempDir.mkdirs();
			if (!succes)
			{
				// If the sibling cannot be made, the same naming is tried inside the app's private
				// directory named after the context class.
				Context context2 = context;
				Class<? extends Context> class1 = context.getClass();
				String str2 = class1.getSimpleName();
				File dir = context2.getDir(str2, Context.MODE_PRIVATE);
				String path = dir.getPath();
				
				i = 0;
				do
				{
					tempDir = new File(path, str + i++);
				} while (tempDir.exists());
				
				if (!tempDir.mkdirs())
					throw new RuntimeException("Unable to create temp package.");
			}
			
			result[0] = new TempFilesPackage(tempDir);
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		
		return result[0];
	}
}
