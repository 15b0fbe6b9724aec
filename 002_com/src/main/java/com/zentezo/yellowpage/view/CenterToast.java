/*
 * Shows short toasts centered on screen through one shared instance, either as the platform's
 * plain text toast or as a toast built from a custom layout. Both kinds use the context kept when
 * the instance was first created.
 */
package com.zentezo.yellowpage.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.yellowpage.main.R;

public class CenterToast {

	private static CenterToast instance = null;
	private Context context = null;
	
	private CenterToast(Context context) {
		this.context = context;
	} 
	
	/**
	 * Creates the single instance on first use. The context passed on later calls is ignored, so
	 * every toast uses the first caller's context.
	 */
	public static CenterToast getInstance(Context context) {
		if (instance == null) {
			instance = new CenterToast(context);
		}
		
		return instance;
	}
	
	/**
	 * 以android系统Toast发起展示
	 * 
	 * @param msg
	 */
	public void showSystemToast(String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 以自定义的Toast发起展示
	 */
	public void showToast(String msg) {
		//自定义提示布局
		View view = LayoutInflater.from(context).inflate(R.layout.asp_yp_custom_toast, null);
		//内容
		TextView content = (TextView) view.findViewById(R.id.tv_toast_content);
		// The inflated layout must contain tv_toast_content, or this line fails on a null view.
		content.setText(msg);
		// 初始化Toast
		Toast toast = new Toast(context);
		//设置位置
		toast.setGravity(Gravity.CENTER, 0, 0);
		//显示内容
		toast.setView(view);
		//展示
		toast.show();
	}
}
