/*
 * Checks runtime permissions on a Context by calling its checkSelfPermission through
 * ReflectHelper, and treats every permission as held below API 23 (M).
 * checkSelfPermissionWithResult runs each requested permission through check and hands the
 * listener the ones not granted, or null when no check is needed.
 */
package com.chinamobile.precall.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionManage {
	/**
	 * Created eagerly as a single instance; the class keeps no state.
	 */
	private static final PermissionManage singleton = new PermissionManage();
	public static PermissionManage getInstance() {
		return singleton;
	}

	/**
	 * True when checkSelfPermission returns permission_result, e.g. 0 against PERMISSION_GRANTED
	 * (0); false when reflection yields null or a non-Integer.
	 */
	public static boolean hasPermission(Context ctx, String permission, int permission_result) {
		boolean result = false;
		if (belowM()) {
			result = true;
		} else {
			Object status = ReflectHelper.callMethod(ctx,
					"checkSelfPermission",
					new Class[] { String.class },
					new Object[] { permission });
			if (status != null && status instanceof Integer) {
				if (((Integer) status).intValue() == permission_result) {
					result = true;
				} else {
					result = false;
				}
			} else {
				result = false;
			}
		}
		return result;
	}
	private boolean check(Context ctx, String permission) {
		boolean result = hasPermission(ctx, permission, PackageManager.PERMISSION_GRANTED);
		return result;
	}
	public static boolean isPermissionEmpty(String[] permissions) {
		if (permissions == null || permissions.length == 0) {
			return true;
		}
		return false;
	}
	public static boolean belowM() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
	}
	public void checkSelfPermissionWithResult(Context activity, ICheckPermission listener, String... permissions) throws Exception {
		if (listener == null) {
			return;
		}
		
		if (permissions != null) {
			List<String> permissionlist = new ArrayList<String>();

			// The listener gets null, not an empty array, below M or when no permissions are
			// given; an empty array means every permission is granted. A null array calls no
			// listener at all.
			if (belowM()) {
				listener.result(null);
			} else if (isPermissionEmpty(permissions) == true) {
				listener.result(null);
			} else {
				for (String permission : permissions) {
					if (check(activity, permission) == false) {
						permissionlist.add(permission);
					}
				}

				int size = permissionlist.size();
				String[] permissionArray = new String[size];
				permissionArray = permissionlist.toArray(permissionArray);

				listener.result(permissionArray);
			}
		}
	}
	public interface ICheckPermission {
		public void result(String[] permissions) throws Exception;
	}
}
