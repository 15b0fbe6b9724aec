/*
 * Builds a spreadsheet view from code shipped in a separate "excel.jar" archive. The constructor
 * first asks DexUpdater to extract that archive into the app's files directory. It then opens the
 * archive with a DexClassLoader and instantiates the view class through its Context constructor.
 * The result is held as a DocumentView for getExcelView to return.
 */
package com.lanrobex.sdk.view.excel.viewer.api.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.lanrobex.office.update.DexUpdater;
import com.lanrobex.sdk.DocumentView;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMemberNames;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMemberNames
@KeepClassMembers
public class ExcelViewerProxy {
	private DocumentView excelView;

	@SuppressLint("NewApi")
	public ExcelViewerProxy(Activity act) {
		// If extraction reports NameNotFoundException, only a short toast is shown and
		// construction goes on to load whatever "excel.jar" is already present.
		try {
			DexUpdater.extractLibraryFiles(act, "excel.jar",
					"excel");
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(act, "dex validation failed", Toast.LENGTH_SHORT).show();
		}

		File wordDexFile = new File(act.getFilesDir(),
				"excel.jar");
		// The app's own class loader is the parent, so DocumentView resolves to the same class on
		// both sides and the cast below can succeed.
		final DexClassLoader dexCl = new DexClassLoader(wordDexFile.getAbsolutePath(),
				wordDexFile.getParent(), null, act.getClassLoader());

		try {
			final Class<?> tableView = dexCl
					.loadClass("com.lanrobex.sdk.view.excel.view.TableView");

			// The loaded class must have a public constructor taking a single Context; the
			// activity is passed as that context.
			excelView = (DocumentView) tableView.getConstructor(Context.class)
					.newInstance(act);
		} catch (ClassNotFoundException e) {
			// Every reflection failure is rethrown as the unchecked ExcelReflectException with the
			// original as its cause, so callers need no checked handling.
			throw new ExcelReflectException(e);
		} catch (IllegalArgumentException e) {
			throw new ExcelReflectException(e);
		} catch (InstantiationException e) {
			throw new ExcelReflectException(e);
		} catch (IllegalAccessException e) {
			throw new ExcelReflectException(e);
		} catch (InvocationTargetException e) {
			throw new ExcelReflectException(e);
		} catch (NoSuchMethodException e) {
			throw new ExcelReflectException(e);
		}
	}

	public DocumentView getExcelView() {
		return excelView;
	}
}
