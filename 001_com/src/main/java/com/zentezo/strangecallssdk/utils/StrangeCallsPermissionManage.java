/*
 * Checks runtime permissions by calling checkSelfPermission on the Context through reflection.
 * Below API 23 every permission counts as granted. checkSelfPermissionWithResult passes the
 * listener the permissions that are not granted.
 */
package com.zentezo.strangecallssdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.chinamobile.precall.permission.ReflectHelper;

import java.util.ArrayList;
import java.util.List;

public class StrangeCallsPermissionManage {
	
	public interface ICheckPermission{
		/**
		 * 权限通过检测
		 * @param permissions
		 * @return
		 */
		void result(String[] permissions) throws Exception;
	}
	
	private static final StrangeCallsPermissionManage singleton=new StrangeCallsPermissionManage();
	
	public static StrangeCallsPermissionManage getInstance() {
		return singleton;
	};
	
	/*
	 * 检查是否含有某权限
	 * @param context
	 * @param permission
	 * @return 低于M版本始终为true，否则为checkSelfPermission结果是否等于permission_result
	 */
	public static boolean hasPermission(Context context, String permission,
			int permission_result) {
		boolean has = true;
		if (belowM()) {
			return has;
		}
		// A null result, or one that is not an Integer, counts as not granted.
		Object obj = ReflectHelper.callMethod(context,"checkSelfPermission",new Class[]{String.class},new Object[]{permission});

		if (obj != null && obj instanceof Integer) {
			has = ((Integer) obj).intValue() == permission_result;

		} else {
			has = false;
		}
		return has;
	};

	/**
	 * 是否有权限
	 * @param permission
	 * @return
	 */
	private boolean check(Context context, String permission) {
		return StrangeCallsPermissionManage.hasPermission(context, permission,
				PackageManager.PERMISSION_GRANTED);
	}
	
	/**
	 * 未发现权限声明
	 * @param permissions
	 * @return
	 */
	public static boolean isPermissionEmpty(String[] permissions){
		return permissions == null || permissions.length == 0;
	}
	
	/**
	 * 低于M版本
	 * @return
	 */
	public static boolean belowM(){
		return Build.VERSION.SDK_INT < 23;
	}
	/**
	 * 当含有某一个权限未检测出来时返回对应的检测结果集合
	 * @param context
	 * @param listener
	 * @param permissions
	 * @throws Exception
	 */
	public void checkSelfPermissionWithResult(Context context,final ICheckPermission listener,String...permissions) throws Exception {
		// With a null listener or a null permissions array the method returns without calling
		// back.
		if(listener == null || permissions == null)
			return;
		List<String> lists = new ArrayList<>();
		if (StrangeCallsPermissionManage.belowM()){
			//低于M版本的手机由于安装时默认会授予权限，所以无需进行权限检测
			listener.result(null);
			return;
		}
			
		
		if (StrangeCallsPermissionManage.isPermissionEmpty(permissions)){
			listener.result(null);
			return;
		}

		for (String s : permissions) {
			if (!check(context, s))
				lists.add(s);
		}
		int size = lists.size();
		String[] list = lists.toArray(new String[size]);

		// When every permission is granted, the listener receives an empty array. Exceptions
		// thrown by the listener reach the caller.
		listener.result(list);
	}



	public static boolean checkHasPermission(Context context, String permission) {
		return StrangeCallsPermissionManage.hasPermission(context, permission,
				PackageManager.PERMISSION_GRANTED);
	}
}
