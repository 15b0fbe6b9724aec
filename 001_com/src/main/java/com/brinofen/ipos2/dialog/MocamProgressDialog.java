/*
 * Loading dialog with its own style and layout that centres its window and starts the layout's
 * frame animation on create.
 */
package com.brinofen.ipos2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;

import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;

/**
 * 统一进度提示框
 */
public class MocamProgressDialog extends Dialog {
	private String msg;

	public MocamProgressDialog(Context context, String strMessage) {
		super(context, Resource.getStyleByName(context, "uniprogressdialog"));
		Global.debug("这是和包提供的统一替换加载框");
		this.msg = strMessage;
	}

	public MocamProgressDialog(Context context) {
		super(context, Resource.getStyleByName(context, "uniprogressdialog"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(Resource.getResourceByName(BaseActivity.mLayoutClass, "dialog_uniprocess"));
		// Set after setContentView on the window's own attribute object, which places the dialog
		// in the middle of the screen.
		this.getWindow().getAttributes().gravity = Gravity.CENTER;

		// 显示加载动画
		ImageView imageView = (ImageView) findViewById(Resource.getResourceByName(BaseActivity.mIdClass, "infoProgressAnim"));
		// The image's drawable must be an AnimationDrawable or this cast throws; a null drawable
		// skips the start.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
		if (animationDrawable != null) {
			animationDrawable.start();
		}
	}
}
