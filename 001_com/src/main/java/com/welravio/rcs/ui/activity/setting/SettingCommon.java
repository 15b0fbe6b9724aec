/*
 * Settings screen that shows three saved on/off switches, a row that opens a dialog for creating
 * launcher shortcuts, a styled permission tip, and a one-time animated guide. initData sets aty
 * and rcsShortCutUtil, and initView's dialog callback and helpers use them, so initData must run
 * first. Switch states live in the multi-process "switchstate" preferences, keyed by each switch's
 * view tag and defaulting to on; SettingDialMode opens a file of the same name. The three bind
 * rows are hidden on API levels above 19, and again from onResume when AndroidUtil reports that
 * hand binding is needed and the app is not the default SMS app.
 */
package com.welravio.rcs.ui.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.RcsShortCutUtil;
import com.welravio.rcs.util.YoushuUtil;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SettingCommon extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Preference file name for the switch states and the "first_gif_guide" flag; it has the same
	 * value as SettingDialMode.SWITCHSTATE, so both screens use one file.
	 */
	public static final String SWITCHSTATE = "switchstate";
	/**
	 * The stored keys come from each switch's view tag at runtime; these constants are not read
	 * anywhere in this class.
	 */
	public static final String CB_CONTACT_TAG = "cb_contact";
	public static final String CB_CALL_TAG = "cb_call";
	public static final String CB_MESSAGE_TAG = "cb_message";
	private static final String TAG = "RcsAppSettings devuser";

	private View contactBind;
	private View callBind;
	private View msgBind;
	private CompoundButton cb_contact;
	private CompoundButton cb_call;
	private CompoundButton cb_message;
	/**
	 * Created lazily by initSwitchState or onCheckedChanged, whichever runs first.
	 */
	private SharedPreferences mSharedPreferences;
	/**
	 * Built once in initView and shown again on each tap of rl_quick.
	 */
	private CustomDialog customDialog;
	private Activity aty;
	private RelativeLayout rl_quick;
	private RcsShortCutUtil rcsShortCutUtil;
	private TextView tvTip;

	/**
	 * 观察者的实现
	 */
	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int key, Object params1, int params2) {
	
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		RcsApplication.addActivity((Activity) this);
		getIntent().putExtra("title",
				getString(R.string.setting_common_title));
		// CustomDialog, toSystemSetting and the guide's OK button all use aty, so it must be set
		// before initView runs.
		aty = this;
		rcsShortCutUtil = new RcsShortCutUtil(aty);
	}

	/**
	 * 获取视图
	 */
	@Override
	public int getContentViewId() {
		return R.layout.settings_common;
	}

	@Override
	public void initView() {
		contactBind = findViewById(R.id.contact);
		cb_contact = (CompoundButton) findViewById(R.id.cb_contact_common);
		callBind = findViewById(R.id.call);
		cb_call = (CompoundButton) findViewById(R.id.cb_call_common);
		msgBind = findViewById(R.id.message);
		cb_message = (CompoundButton) findViewById(R.id.cb_message_common);
		
		rl_quick = (RelativeLayout) findViewById(R.id.rl_quick);
		rl_quick.setOnClickListener(this);

		// The callback passes the dialog's three choices straight to createRCSShortCuts;
		// cancelling does nothing.
		customDialog = new CustomDialog(aty);
		customDialog
		.setCustomDialogCallBack(new ShortcutDialogCallback() {

			@Override
			public void onCreateShortcut(boolean isIM, boolean isWft,
					boolean isOa) {
				rcsShortCutUtil.createRCSShortCuts(isIM, isWft,
						isOa);
			}

			@Override
			public void onCancel() {
			}
		});

		// Above API 19 the bind rows are hidden outright; onResume can hide them on any level.
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		if (sdkVersion > 19) {
			hideBindButton();
		}
		
      //动图指示
	  SharedPreferences createSP = this.getSharedPreferences(SWITCHSTATE, MODE_MULTI_PROCESS);
	  //一次性控制
	  if(!createSP.getBoolean("first_gif_guide", false)){
		  threeIconGifDialog();
	  }

		// States are loaded before the listeners are attached, so these setChecked calls neither
		// write preferences nor report events.
		initSwitchState();

		cb_contact.setOnCheckedChangeListener(this);
		cb_call.setOnCheckedChangeListener(this);
		cb_message.setOnCheckedChangeListener(this);

		tvTip = (TextView) findViewById(R.id.tv_tip);
		SpannableStringBuilder ssb = new SpannableStringBuilder(
				"创建快捷图标需要使用创建桌面快捷方式权限，如果快捷图标创建失败，请在 设置-应用-和飞信-权限 中或 安全中心/手机管家/掌心管家/i管家或管家 的权限管理中 开启和飞信应用的创建桌面快捷方式权限后重试。");
		// strLeft and strRight are the start offsets of the two highlighted phrases in the same
		// tip text, and each span ends at its start plus the phrase length. If the tip is edited,
		// both phrases must still appear in it, or indexOf returns -1 and setSpan throws on the
		// negative start.
		int strLeft = "创建快捷图标需要使用创建桌面快捷方式权限，如果快捷图标创建失败，请在 设置-应用-和飞信-权限 中或 安全中心/手机管家/掌心管家/i管家或管家 的权限管理中 开启和飞信应用的创建桌面快捷方式权限后重试。"
				.indexOf("设置-应用-和飞信-权限");
		int strRight = "创建快捷图标需要使用创建桌面快捷方式权限，如果快捷图标创建失败，请在 设置-应用-和飞信-权限 中或 安全中心/手机管家/掌心管家/i管家或管家 的权限管理中 开启和飞信应用的创建桌面快捷方式权限后重试。"
				.indexOf("安全中心/手机管家/掌心管家/i管家或管家");
		// Only from API 23 does the settings phrase become a link that opens the app details page;
		// on lower levels it is only coloured.
		if (sdkVersion >= 23) {
			ClickableSpan clickableSpan_comic = new ClickableSpan() {
				@Override
				public void onClick(View view) {
					toSystemSetting();
				}

			};
			ssb.setSpan(clickableSpan_comic, strLeft,
					"设置-应用-和飞信-权限".length() + strLeft,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(
				R.color.common_action_bar_bg));
		ssb.setSpan(colorSpan, strLeft, "设置-应用-和飞信-权限".length() + strLeft,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The second phrase gets colour only and is never clickable.
		ssb.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.common_action_bar_bg)), strRight, "安全中心/手机管家/掌心管家/i管家或管家".length() + strRight,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvTip.setText(ssb);
		// LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
		// highlight hides the tap background.
		tvTip.setMovementMethod(LinkMovementMethod.getInstance());// 可以滑动
		tvTip.setHighlightColor(getResources().getColor(
				android.R.color.transparent));// 无背景色
	}

	/**
	 * Targets this package's app details page: the settings action from API 9 up, or the
	 * InstalledAppDetails class plus a package extra on API 8 and below. The intent is started
	 * only when AndroidUtil.isIntentAvailable accepts it.
	 */
	private void toSystemSetting() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= 9) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= 8) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName",
					getPackageName());
		}
		if (AndroidUtil.isIntentAvailable(aty, intent)) {
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Nothing in this class shows the bind rows again, so once hidden they stay hidden for the
		// life of the activity.
		boolean needHandBinding = AndroidUtil.isNeedHandBinding();
		if (needHandBinding && !AndroidUtil.isDefaultSms(this)) {
			hideBindButton();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_quick:
			YoushuUtil.onEventVersionNew(this, "set", "000128");
			customDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag doubles as the preference key, so it must match the key that initSwitchState
		// reads.
		String tag = buttonView.getTag().toString();
		int buttonId = buttonView.getId();
		Log.d(TAG, String.valueOf(isChecked) + " onCheckedChanged " + tag);
		// Plays the click sound explicitly on every state change.
		buttonView.playSoundEffect(SoundEffectConstants.CLICK);//做一次播放声音处理
		if (!TextUtils.isEmpty(tag)) {
			if (mSharedPreferences == null) {
				mSharedPreferences = this.getSharedPreferences(SWITCHSTATE,
						MODE_MULTI_PROCESS);
			}
			// commit writes synchronously before triggerHijack is called.
			mSharedPreferences.edit().putBoolean(tag, isChecked).commit();
			triggerHijack();
		}
		// Each switch reports a separate event code for turning on and for turning off.
		switch (buttonId) {
		case R.id.cb_contact_common:
			if (isChecked) {
				YoushuUtil.onEventVersionNew(this, "set", "000134", "open");
			} else {
				YoushuUtil.onEventVersionNew(this, "set", "000135", "close");
			}
			break;
		case R.id.cb_call_common:
			if (isChecked) {
				YoushuUtil.onEventVersionNew(this, "set", "000136", "open");
			} else {
				YoushuUtil.onEventVersionNew(this, "set", "000137", "close");
			}
			break;
		case R.id.cb_message_common:
			if (isChecked) {
				YoushuUtil.onEventVersionNew(this, "set", "000138", "open");
			} else {
				YoushuUtil.onEventVersionNew(this, "set", "000139", "close");
			}
			break;
		default:
			break;
		}
	}

	private void hideBindButton() {
		contactBind.setVisibility(View.GONE);
		callBind.setVisibility(View.GONE);
		msgBind.setVisibility(View.GONE);
	}

	/**
	 * Each value defaults to true, so a switch starts on until the user turns it off.
	 */
	private void initSwitchState() {
		if (mSharedPreferences == null) {
			mSharedPreferences = this.getSharedPreferences(SWITCHSTATE,
					MODE_MULTI_PROCESS);
		}
		cb_contact
				.setChecked(mSharedPreferences.getBoolean(cb_contact.getTag()
						.toString(), true));
		cb_call.setChecked(mSharedPreferences.getBoolean(cb_call.getTag()
				.toString(), true));
		cb_message.setChecked(mSharedPreferences.getBoolean(cb_message
				.getTag().toString(), true));
	}

	private void triggerHijack() {
	}

	public static void triggerHijack(Context context) {
	}

	//gif指引
	public void threeIconGifDialog() {
		
		 // Title-less dialog built from loading_dialog_gif that shows the three_new animation.
		 final Dialog dialog = new Dialog(this) ;
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 View contentView = LayoutInflater.from(this).inflate(R.layout.loading_dialog_gif, null) ;
		 dialog.setContentView(contentView);
		 
		 @SuppressWarnings("unused")
		 GifDrawable gifDrawable = null;
		 
		 GifImageView newsGifImageView = null;
		try {
			// If this throws, the trace is printed and the dialog still shows without animation,
			// and the start call below is skipped.
			gifDrawable = new GifDrawable(getResources(),R.drawable.three_new);
			newsGifImageView = (GifImageView)contentView.findViewById(R.id.three_new_img);
			newsGifImageView.setImageDrawable(gifDrawable);
			/**
			 * 跳转到指定位置后停止动画
			 */
			gifDrawable.seekTo(100);
			// Moves the animation to 100 ms and pauses it until the dialog is on screen.
			gifDrawable.stop();
			gifDrawable.addAnimationListener(new AnimationListener () {
				@Override
				public void onAnimationCompleted(int loopNumber) {
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		final TextView tvBtnOk = (TextView) contentView.findViewById(R.id.tv_btn_ok);
		tvBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SharedPreferences createSP = aty.getSharedPreferences(SWITCHSTATE, MODE_MULTI_PROCESS);
				createSP.edit().putBoolean("first_gif_guide", true).commit();
			}
		});
		// Back and outside taps cannot close it; only OK dismisses it and saves the flag, so the
		// guide returns on every visit until OK is tapped.
		dialog.setCancelable(false);
        dialog.show();
        
        if(newsGifImageView != null){
            // Restarts the animation from the view's drawable once the dialog is showing.
            gifDrawable =(GifDrawable)newsGifImageView.getDrawable();
       	 	gifDrawable.start();
        }
	}

}
