/*
 * Makes a LinearLayout act as one of three contact menu entries, chosen by setType with
 * MENU_GROUP, MENU_LOCAL_GROUP or MENU_PUBLIC. setTextView must follow setType, because it draws
 * the normal icon for the current type on that TextView. onTouchEvent swaps the TextView's top
 * icon between the pressed and normal versions. On ACTION_UP it also runs onClick, which opens the
 * screen for the type. Icons are decoded on each call and scaled by a factor that is read from
 * shared preferences at construction.
 */
package com.chinamobile.rcs.contacts.view;

import app.common.log.AppLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.GroupListActivity;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterfaceImpl;
import com.cmcc.cmrcs.android.ui.activities.LoadingActivity;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ImageUtils;
import com.welravio.rcs.util.YoushuUtil;

public class MyGroupLayout extends LinearLayout {

	public static final int MENU_GROUP = 1;
	public static final int MENU_LOCAL_GROUP = 2;
	public static final int MENU_PUBLIC = 3;

	private int type;
	/**
	 * Scale factor for both icon dimensions; it is read only in init, so a preference change made
	 * later does not reach an existing view.
	 */
	private float currentScale;
	private TextView textView;
	private Context mContext;

	@SuppressLint("NewApi")
	public MyGroupLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MyGroupLayout(Context context) {
		super(context);
		init(context);
	}

	public MyGroupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		// MODE_MULTI_PROCESS lets a value written by another process be read here; 1.0f is used
		// when the key is absent.
		SharedPreferences sp = context.getSharedPreferences("RCS_VIEW_SP",
				Context.MODE_MULTI_PROCESS);
		currentScale = sp.getFloat("CURRENT_IMAGE_SIZE_KEY", 1.0f);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Logs every dispatched event at error level, then dispatches as usual.
		AppLog.e("MyGrouplayout", "dispatchTouchEvent");
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable normalDrawable = getNormalDrawable();
		Drawable pressedDrawable = getPressedDrawable();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			textView.setCompoundDrawablesWithIntrinsicBounds(null,
					pressedDrawable, null, null);
			break;
		case MotionEvent.ACTION_UP:
			textView.setCompoundDrawablesWithIntrinsicBounds(null,
					normalDrawable, null, null);
			onClick();
			break;
		case MotionEvent.ACTION_CANCEL:
			textView.setCompoundDrawablesWithIntrinsicBounds(null,
					normalDrawable, null, null);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Picks the pressed icon for the type. For any other type the bitmap stays null and is passed
	 * to ImageUtils.getScaledBitmap as is. Scaling uses currentScale on both axes.
	 */
	public Drawable getPressedDrawable() {
		Bitmap pressedBitmap = null;
		switch (type) {
		case MENU_GROUP:
			pressedBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.asp_lovala_head_icon_pressed);
			break;
		case MENU_LOCAL_GROUP:
			pressedBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.asp_group_head_icon_pressed);
			break;
		case MENU_PUBLIC:
			pressedBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.asp_public_head_icon_pressed);
			break;
		}

		pressedBitmap = ImageUtils.getScaledBitmap(pressedBitmap, currentScale,
				currentScale);
		return new BitmapDrawable(mContext.getResources(), pressedBitmap);
	}

	/**
	 * Same selection as getPressedDrawable, but with the normal icons.
	 */
	public Drawable getNormalDrawable() {
		Bitmap normalBitmap = null;
		switch (type) {
		case MENU_GROUP:
			normalBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.asp_lovala_head_icon);
			break;
		case MENU_LOCAL_GROUP:
			normalBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.asp_group_head_icon);
			break;
		case MENU_PUBLIC:
			normalBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.asp_public_head_icon);
			break;
		}

		normalBitmap = ImageUtils.getScaledBitmap(normalBitmap, currentScale,
				currentScale);
		return new BitmapDrawable(mContext.getResources(), normalBitmap);
	}

	private void onClick() {
		switch (type) {
		case MENU_GROUP:
			YoushuUtil.onEventVersionNew(mContext, "con", "000032");
			ChinasoftInterfaceImpl.getInstance().onPerformanceLog(
					"asp_contact_net_group", 0);
			ChinasoftInterface.getInstance().enterGroups(mContext);
			break;
		case MENU_LOCAL_GROUP:
			YoushuUtil.onEventVersionNew(mContext, "con", "000038");
			ChinasoftInterfaceImpl.getInstance().onPerformanceLog(
					"asp_contact_local_group", 0);
			mContext.startActivity(GroupListActivity.createIntent(mContext));
			break;
		case MENU_PUBLIC:
			// The public entry needs a SIM. Login state is read by reflection from
			// UILoginLogic.isLogined, and any exception leaves isLogined false. That case sends
			// the user to LoadingActivity titled "公众号" instead of the public account screen.
			if (AndroidUtil.isSIMReady(mContext)) {
				
				boolean isLogined = false;
				try {
					isLogined = (Boolean) AndroidUtil.invokeMethodRef(
							"com.welravio.rcs.ui.logic.UILoginLogic", "isLogined", 
							Class.forName("com.welravio.rcs.ui.logic.UILoginLogic"), new Object[0]);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
				if (!isLogined) {
					Intent loadingIntent = new Intent();
					loadingIntent.setClass(mContext, LoadingActivity.class);
					loadingIntent.putExtra("TITLE", "公众号");
					mContext.startActivity(loadingIntent);
				} else {
					ChinasoftInterfaceImpl.getInstance().onPerformanceLog(
							"asp_contact_public_account",
							0);
					YoushuUtil.onEventVersionNew(mContext, "pub", "000001");
					ChinasoftInterface.getInstance().enterPublicAccount(
							mContext);
				}

			} else {
				Toast.makeText(mContext, "请插入SIM卡", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Applies the normal icon at once, so setType must come first; while type is still 0, no icon
	 * resource is decoded.
	 */
	public void setTextView(TextView textView) {
		this.textView = textView;
		Drawable normalDrawable = getNormalDrawable();
		this.textView.setCompoundDrawablesWithIntrinsicBounds(null,
				normalDrawable, null, null);
	}

}
