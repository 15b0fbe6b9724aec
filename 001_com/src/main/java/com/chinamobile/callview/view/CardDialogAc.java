/*
 * Shows a caller's card as a dialog-sized activity. onCreate reads a "callinfo" JSON extra into
 * CallInfoEntity, keeps its template JSON in callJson, and builds a white card with a close
 * button, an avatar, name, phone, company, position and a save button. The save button, the
 * permission callback and the overlay-permission result each call ContactUtils.AddContact with
 * fields from callJson, then finish. On API levels above 22, the save button first calls
 * requestPermissions with code 201, so the contact is written later in onRequestPermissionsResult.
 * The window takes three quarters of the screen width and the full screen height.
 */
package com.chinamobile.callview.view;

import com.chinamobile.precall.view.EffectiveShapeView;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.callview.RCallInfoShowManager;
import com.chinamobile.precall.entity.CallInfoEntity;
import com.chinamobile.callview.util.BitMapUtils;
import com.chinamobile.callview.util.ContactUtils;
import com.chinamobile.callview.util.DisplayUtils;
import com.chinamobile.precall.utils.JsonUtils;
import com.chinamobile.precall.utils.UITools;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片弹框Activity
 */
public class CardDialogAc extends Activity {
	/**
	 * Asset paths are passed to UITools.getDrawable; iconImageSrc is both the fallback avatar and
	 * the bitmap decoded before each save.
	 */
	protected String backImage = "image/close.png";
	protected String iconImageSrc = "image/icon.png";
	
	protected String editBtnSrc = "image/btn.png";
	
	/**
	 * Parsed in onCreate; its keys mark, phone, enterprise, position and icon feed both the labels
	 * and the saved contact.
	 */
	private JSONObject callJson;
	private String textDesc;
	/**
	 * Launch target for the close button: packageName with className opens an explicit component,
	 * otherwise action is used as the intent action.
	 */
	private String packageName;
	private String className;
	private String action;
	/**
	 * onActivityResult compares against this code to recognise the overlay-permission result.
	 */
	private static final int REQUEST_FLOAT_PERMISSION = 1000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Without the extra there is nothing to show, so the activity finishes before building any
		// view.
		String temp = getIntent().getStringExtra("callinfo");
		if (TextUtils.isEmpty(temp)) {
			this.finish();
			return;
		}
		CallInfoEntity callinfo = new CallInfoEntity();
		try {
			// Fills callinfo from the extra; its nested templeJSON string is then parsed again
			// into its own JSONObject, and parse errors are only printed.
			JsonUtils.toJavaBean(callinfo, temp);
			String jsonStr = callinfo.getTempleJSON();
			callJson = new JSONObject(jsonStr);
		} catch (final ParseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		LinearLayout svo = new LinearLayout(this);
		LinearLayout.LayoutParams linearParamsLA = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		svo.setGravity(Gravity.CENTER);
		svo.setOrientation(LinearLayout.VERTICAL);
		
		
		final LinearLayout rv = new LinearLayout(this);
		LinearLayout.LayoutParams linearParamsRA = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rv.setGravity(Gravity.CENTER);
		rv.setOrientation(LinearLayout.VERTICAL);
		rv.setBackgroundColor(Color.WHITE);
		rv.setPadding(20, 20, 20, 40);
		//关闭按钮
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// These sizes are raw pixels, not dp: the close button is 84 by 84 with 10 px margins.
		linearParams.setMargins(10, 10, 10, 10);
		linearParams.width = 84;
		linearParams.height = 84;

		ImageView backImageView = UITools.getImageView(this,
				UITools.getDrawable(this, backImage, UITools.dip2px(this, 0.5f), UITools.dip2px(this, 0.5f)), null);
		backImageView.setLayoutParams(linearParams);
		
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Because && binds tighter than ||, this reads as (packageName and className both
				// set) or action set; the first else below belongs to the inner if, the second to
				// this one. Example: with packageName empty and action "X", it launches by action
				// X; with all three empty, it just finishes.
				if(!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className) || !TextUtils.isEmpty(action))
				if(!TextUtils.isEmpty(packageName)){
					ComponentName cn=new ComponentName(packageName,className);
					intent.setComponent(cn);
					startActivity(intent);
					CardDialogAc.this.finish();
				}else{
					intent.setAction(action);
					startActivity(intent);
					CardDialogAc.this.finish();
				}else{
					CardDialogAc.this.finish();
				}
				
			}
		});
		
		// Right gravity puts the close button in the top-right corner of the card, above the
		// avatar that iconLayout adds next.
		linearParams.gravity = Gravity.RIGHT;
		rv.addView(backImageView, linearParams);
		
		this.iconLayout(rv);
		//名字
		TextView name = UITools.getTextView(this, callJson.optString("mark"), 50, Color.parseColor("#333333"));
		//电话
		TextView phone = UITools.getTextView(this, callJson.optString("phone"), 50, Color.parseColor("#333333"));
		//公司
		TextView company = UITools.getTextView(this, callJson.optString("enterprise"), 36, Color.parseColor("#a7a7a7"));
		//职位
		TextView duties = UITools.getTextView(this, callJson.optString("position"), 36, Color.parseColor("#a7a7a7"));
		
		//保存按钮
		final TextView addContact = UITools.getTextView(this, "点击快速保存通讯录", 40, Color.WHITE,UITools.getButtonRoundDrawable());
		addContact.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//先获取权限
				if (Build.VERSION.SDK_INT > 22) {
					// On API 23 and up, the save waits for the permission dialog and is done in
					// onRequestPermissionsResult.
					requestPermissions(
							new String[] { Manifest.permission.ACCESS_COARSE_LOCATION,
									Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
									Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE },
							201);
				} else {
					Bitmap bmap = ((BitmapDrawable)UITools.getDrawable(CardDialogAc.this, iconImageSrc)).getBitmap();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					byte[] imageBytes = baos.toByteArray();
					// The photo bytes come from the "icon" string in callJson, not from the bitmap
					// compressed above.
					ContactUtils.AddContact(CardDialogAc.this, callJson.optString("mark"),callJson.optString("phone"),callJson.optString("position"),callJson.optString("enterprise"),BitMapUtils.stringtoBytes(callJson.optString("icon")));
					CardDialogAc.this.finish();
				}
			}
		});
		
		LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 20 px margins separate the save button from the position label above it and from the
		// card's bottom edge.
		addParams.topMargin = 20;
		addParams.bottomMargin = 20;
		name.setGravity(Gravity.CENTER_HORIZONTAL);
		name.setPadding(0, 20, 0, 0);
		
		phone.setGravity(Gravity.CENTER_HORIZONTAL);
		phone.setPadding(0, 10, 0, 0);
		
		company.setGravity(Gravity.CENTER_HORIZONTAL);
		company.setPadding(0, 10, 0, 0);
		
		duties.setGravity(Gravity.CENTER_HORIZONTAL);
		duties.setPadding(0, 10, 0, 20);
		
		
		addContact.setGravity(Gravity.CENTER_HORIZONTAL);
		addContact.setLayoutParams(addParams);
		addContact.setPadding(30, 20, 30, 20);
		
		// The order of addView calls sets the vertical order: close button, avatar, name, phone,
		// company, position, save button.
		rv.addView(name);
		rv.addView(phone);
		rv.addView(company);
		rv.addView(duties);
		rv.addView(addContact, addParams);
		
		
		svo.addView(rv, linearParamsRA);

		setContentView(svo, linearParamsLA);

		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		// Multiplication runs before integer division, so a 1080 px wide screen gives 1080*3/4 =
		// 810 px.
		params.width = DisplayUtils.getScreenWidth(this) * 3/4;
		params.height = DisplayUtils.getScreenHeight(this);
		params.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(params);
		dialogWindow.setGravity(Gravity.CENTER);
	}
	
	

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Runs for any request code and any grant results, so a contact save follows every
		// permission dialog this activity raises.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Bitmap bmap = ((BitmapDrawable)UITools.getDrawable(CardDialogAc.this, iconImageSrc)).getBitmap();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] imageBytes = baos.toByteArray();
		ContactUtils.AddContact(CardDialogAc.this, callJson.optString("mark"),callJson.optString("phone"),callJson.optString("position"),callJson.optString("enterprise"),BitMapUtils.stringtoBytes(callJson.optString("icon")));
		CardDialogAc.this.finish();
	}

	/**
	 * 图标 布局
	 * 
	 * @param rv
	 */
	private void iconLayout(LinearLayout rv) {

		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The avatar is a square a quarter of the screen width, for example 270 px on a 1080 px
		// wide screen.
		iconParams.width = DisplayUtils.getScreenWidth(this)/4;
		iconParams.height = DisplayUtils.getScreenWidth(this)/4;
		String iconStr = callJson.optString("icon");
		EffectiveShapeView o = new EffectiveShapeView(this);
		// A non-empty icon string is decoded and shown center-cropped with shape type 1. If
		// decoding returns null, or the string is empty, the asset at iconImageSrc is shown
		// instead.
		if (!TextUtils.isEmpty(iconStr)) {
			Bitmap icon = BitMapUtils.stringtoBitmap(iconStr);
			o.setScaleType(ScaleType.CENTER_CROP);
			o.changeShapeType(1);
			if (icon != null) {
				o.setImageBitmap(icon);
			} else {
				o.setImageDrawable(UITools.getDrawable(this, iconImageSrc));
			}
			o.setLayoutParams(iconParams);
			rv.addView(o, iconParams);
		} else {
			Drawable iconDrawable = UITools.getDrawable(this, iconImageSrc);
			o.setImageDrawable(iconDrawable);
			o.setLayoutParams(iconParams);
			rv.addView(o, iconParams);
		}
	}
	
		@SuppressLint("NewApi")
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
		{
			super.onActivityResult(requestCode, resultCode, data);
			// Only the overlay-permission request code is handled; any other result goes only to
			// super.
			if(requestCode == REQUEST_FLOAT_PERMISSION)
			{
				// Without overlay permission, the user gets a toast and is sent back to the
				// overlay guide, and nothing is saved.
				if(!Settings.canDrawOverlays(this))
				{
					Toast.makeText(this, "请开启浮窗权限再使用！", Toast.LENGTH_LONG).show();
					RCallInfoShowManager.getInstance(this).floatWindowGuide(this, true);
					return;
				} else{
					//先获取权限
						if (Build.VERSION.SDK_INT > 22) {
							requestPermissions(
									new String[] { Manifest.permission.ACCESS_COARSE_LOCATION,
											Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
											Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE },
									201);
						} else {
							Bitmap bmap = ((BitmapDrawable)UITools.getDrawable(CardDialogAc.this, iconImageSrc)).getBitmap();
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							bmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
							byte[] imageBytes = baos.toByteArray();
							ContactUtils.AddContact(CardDialogAc.this, callJson.optString("mark"),callJson.optString("phone"),		
									callJson.optString("position"), callJson.optString("enterprise"), BitMapUtils.stringtoBytes(callJson.optString("icon")));
							CardDialogAc.this.finish();
						}
				}
			}
		}
	

}
