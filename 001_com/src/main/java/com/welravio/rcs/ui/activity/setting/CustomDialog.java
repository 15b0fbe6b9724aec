/*
 * Dialog that lets the user pick which of three shortcuts to create: call, contact or message. The
 * constructor inflates the layout and wires the rows and buttons. Tapping a row toggles its
 * checkbox and logs an event, and each of the two bottom buttons reports to the optional
 * ShortcutDialogCallback before dismissing. The caller must set the callback with
 * setCustomDialogCallBack to learn the choice; without it the buttons only close the dialog.
 */
package com.welravio.rcs.ui.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.util.RcsShortCutUtil;
import com.welravio.rcs.util.YoushuUtil;

/**
 * 自定义对话框
 */
public class CustomDialog extends Dialog implements android.view.View.OnClickListener{

	private TextView textView_shortcut_dialog_cancel;
	private TextView textView_shortcut_dialog_sure;
	private ShortcutDialogCallback customDialogCallBack;

	private CheckBox checkBox_call,checkBox_contact,checkBox_message;
	private RelativeLayout relativeLayout_call,relativeLayout_contact,relativeLayout_message;
	private Context mContext;

	private RcsShortCutUtil  rcsShortCutUtil;

	public CustomDialog(Context context) {
		this(context,R.style.Create_Three_New_Dialog_Style);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The layout is inflated with a null parent, so the root's own layout params are dropped;
		// the params above are set by hand to fill the width and wrap the height.
		View v = View.inflate(mContext, R.layout.create_shortcut_custom_dialog, null);
		v.setLayoutParams(mParams);
		setContentView(v);	
		// This must come after setContentView, because findViewById on a Dialog searches the
		// content view set there.
		initView();

		// Outside taps do not close the dialog, which leaves the two buttons as the ways out by
		// touch.
		setCanceledOnTouchOutside(false);
		
		rcsShortCutUtil = new RcsShortCutUtil(mContext);

	}

	private void initView() {
		relativeLayout_call = (RelativeLayout)findViewById(R.id.relativeLayout_call);
		relativeLayout_contact = (RelativeLayout)findViewById(R.id.relativeLayout_contact);
		relativeLayout_message = (RelativeLayout)findViewById(R.id.relativeLayout_message);
		relativeLayout_call.setOnClickListener(this);
		relativeLayout_contact.setOnClickListener(this);
		relativeLayout_message.setOnClickListener(this);
		
		checkBox_call = (CheckBox)findViewById(R.id.checkBox_call);
		checkBox_contact = (CheckBox)findViewById(R.id.checkBox_contact);
		checkBox_message = (CheckBox)findViewById(R.id.checkBox_message);

		// All three boxes start checked, so confirming without touching any row passes true, true,
		// true.
		checkBox_call.setChecked(true);
		checkBox_contact.setChecked(true);
		checkBox_message.setChecked(true);
		
		textView_shortcut_dialog_cancel = (TextView)findViewById(R.id.textView_shortcut_dialog_cancel);
		textView_shortcut_dialog_cancel.setOnClickListener(this);
		textView_shortcut_dialog_sure = (TextView)findViewById(R.id.textView_shortcut_dialog_sure);
		textView_shortcut_dialog_sure.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeLayout_call:
			YoushuUtil.onEventVersionNew(mContext, "set", "000129");
			// The whole row is the tap target, so one tap on the call row followed by confirm
			// yields onCreateShortcut(false, true, true).
			checkBox_call.setChecked(!checkBox_call.isChecked());
			break;
		case R.id.relativeLayout_contact:
			YoushuUtil.onEventVersionNew(mContext, "set", "000130");
			checkBox_contact.setChecked(!checkBox_contact.isChecked());
			break;
		case R.id.relativeLayout_message:
			YoushuUtil.onEventVersionNew(mContext, "set", "000131");
			checkBox_message.setChecked(!checkBox_message.isChecked());
			break;

		case R.id.textView_shortcut_dialog_cancel:
			YoushuUtil.onEventVersionNew(mContext, "set", "000133");
			if (customDialogCallBack != null) {
				customDialogCallBack.onCancel();		
			}
			// The dialog is dismissed after the callback, whether or not a callback is set.
			dismiss();
			break;
		case R.id.textView_shortcut_dialog_sure:
			YoushuUtil.onEventVersionNew(mContext, "set", "000132");
			if (customDialogCallBack != null) {					
				// The arguments are passed in the order call, contact, message, matching
				// checkBox_call, checkBox_contact and checkBox_message.
				customDialogCallBack.onCreateShortcut(checkBox_call.isChecked(),checkBox_contact.isChecked(),checkBox_message.isChecked());
			}
			dismiss();
			break;
		}
	}

	/**
	 * 获取ShortcutDialogCallback对象
	 */
	public ShortcutDialogCallback getCustomDialogCallBack() {
		return customDialogCallBack;
	}

	/**
	 * 设置ShortcutDialogCallback对象
	 */
	public void setCustomDialogCallBack(
			ShortcutDialogCallback customDialogCallBack) {
		this.customDialogCallBack = customDialogCallBack;
	}

}
