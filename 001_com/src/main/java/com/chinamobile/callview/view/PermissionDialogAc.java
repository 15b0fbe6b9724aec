/*
 * Activity that shows one image, decoded from the static imageUrl string, in a window 40 narrower
 * and 400 shorter than the screen. onCreate reads the intent extras, builds the image view and
 * sizes the window. A tap starts an explicit component when both package and className are given,
 * otherwise an action if one is given. In every case the tap then finishes the activity.
 */
package com.chinamobile.callview.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chinamobile.callview.util.BitMapUtils;
import com.chinamobile.callview.util.DisplayUtils;

/**
 * 权限dialog
 */
public class PermissionDialogAc extends Activity {
	private String textDesc;
	/**
	 * Static, so callers set it before starting the activity and it keeps its value across
	 * launches. When it is empty, no bitmap is set and the view stays blank but still takes taps.
	 */
	public static String imageUrl="";
	private String packageName;
	private String className;
	private String action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		textDesc=this.getIntent().getStringExtra("text");
		packageName=this.getIntent().getStringExtra("package");
		className=this.getIntent().getStringExtra("className");
		action=this.getIntent().getStringExtra("action");
		LinearLayout mLinearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams paramsLinearLayout= new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);		
		LinearLayout.LayoutParams parmsNoneWeightFillHorizontal1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ImageView setContent = new ImageView(this);
		setContent.setLayoutParams(parmsNoneWeightFillHorizontal1);
		if(!TextUtils.isEmpty(imageUrl)){
			setContent.setImageBitmap(BitMapUtils.stringtoBitmap(imageUrl));
		}
		setContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// An action is used only when package and className are not both given.
				if((!TextUtils.isEmpty(packageName)&&!TextUtils.isEmpty(className))||!TextUtils.isEmpty(action)){
					   if(!TextUtils.isEmpty(packageName)&&!TextUtils.isEmpty(className)){
						   ComponentName componentName= new ComponentName(packageName, className);
						   intent.setComponent(componentName);
						   // A missing target is swallowed and the activity still finishes, so a
						   // bad package, class or action just closes the image.
						   try{
							   startActivity(intent);
						   }catch(ActivityNotFoundException e){
						   }
						   finish();
					   }else{
						   intent.setAction(action);
						   try{
							   startActivity(intent);
						   }catch(ActivityNotFoundException e){
						   }
						   finish();
					   }
				}else{
					finish();
				}
			}
		});
	
		// This is the same params object that is later passed to addView, so the weight set here
		// takes effect even though the params were attached to the view earlier.
		parmsNoneWeightFillHorizontal1.weight = 3f;
		mLinearLayout.addView(setContent, parmsNoneWeightFillHorizontal1);
		setContentView(mLinearLayout, paramsLinearLayout);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The window is sized after setContentView; for example, a 1080 by 1920 screen gives a
		// 1040 by 1520 window.
		lp.width = DisplayUtils.getScreenWidth(this)-40;
		lp.height =DisplayUtils.getScreenHeight(this)-400;
		dialogWindow.setAttributes(lp);
	}
}
