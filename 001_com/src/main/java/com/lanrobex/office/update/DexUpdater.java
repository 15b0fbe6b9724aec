package com.lanrobex.office.update;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DexUpdater {

	/**
	 * Copies an asset into the app's private files directory, but only when the MD5 in manifest
	 * meta-data under the product key differs from the one recorded for this file name.
	 */
	public static void extractLibraryFiles(Activity act, String fileName, String product) throws PackageManager.NameNotFoundException {
		ApplicationInfo ai = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA);
		String latestMD5 = ai.metaData.getString(product);
		// The stored MD5 is updated before the copy runs and cleared again if the copy fails with an
		// IOException, so the copy is retried on the next call.
		if(isLibFileUpdated(act,fileName,latestMD5)){
			try {
				File dir = act.getFilesDir();
				File file = new File(dir,fileName);
				// An existing copy is deleted first so a shorter asset leaves no trailing bytes
				// from the old file.
				if(file.exists()){
					file.delete();
				}
				FileOutputStream fos = act.openFileOutput(fileName, Context.MODE_PRIVATE);
				InputStream is = act.getAssets().open(fileName);
				BufferedInputStream bis = new BufferedInputStream(is);
				byte[] buf = new byte[8192];
				int read;
				while ((read = bis.read(buf)) != -1) {
					fos.write(buf, 0, read);
				}
				bis.close();
				fos.close();
			} catch (IOException e) {
				act.getSharedPreferences("com.lanrobex.sdk", Context.MODE_PRIVATE).edit().remove(fileName).commit();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true and records latestMD5 when it differs, ignoring case, from the stored value;
	 * the first call for a file name always returns true because nothing is stored yet. latestMD5
	 * must not be null.
	 */
	public static boolean isLibFileUpdated(Activity act, String fileName, String latestMD5){
		
		String key = fileName;

		/* Default is false */
		boolean isUpdated = false;
		String md5_stored;

		/* Shared preferences holding the stored MD5 values */
		SharedPreferences settings = act.getSharedPreferences(
				"com.lanrobex.sdk", Context.MODE_PRIVATE);

		/* Stored MD5, empty if the key is not saved */
		md5_stored = settings.getString(key, "");

		// The comparison also writes the new value, so a second call with the same MD5 returns
		// false.
		if (!latestMD5.equalsIgnoreCase(md5_stored)) {
			/* Edit Shared Preference Values */
			SharedPreferences.Editor editor = settings.edit();
			/* Store FileName with MD5 String */
			editor.putString(key, latestMD5);
			/* Commit Shared Preference Values */
			editor.commit();
			isUpdated = true;
		}
		return isUpdated;
	}
	
}
