/*
 * Lists the members of a multi-party video call, binding each ContactBean's name, or its number
 * when the name is empty, and a call status code to a row. In getView, the status picks the state
 * text, its colour and the small state icon. setContactPortrait then loads the photo and makes it
 * fully opaque only for a connected member. isValid checks the network, the account connection and
 * the static conference flags on MultiConfCallActivity in turn, and reports the first failing
 * check through a toast or a modal dialog built by showCustomDialog.
 */
package com.welravio.rcs.call.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.business.R;
import com.welravio.rcs.call.model.ContactBean;
import com.welravio.rcs.call.ui.MultiConfCallActivity;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.dialog.MessageOprationDialog;
import com.welravio.rcs.util.LogF;

import java.util.ArrayList;
import java.util.List;

public class VideoCallMemberAdapter extends BaseAdapter {
	/**
	 * Replaced in the constructor by the caller's own list rather than a copy, so changes the
	 * caller makes appear after notifyDataSetChanged.
	 */
	private List<ContactBean> memberList = new ArrayList<ContactBean>();
	private Context mContext;
	private LayoutInflater inflater;
	public static final String TAG="VideoCallMemberAdapter";

	protected MessageOprationDialog messageOprationDialog;
	private AlertDialog rspDiolog;
	private Window rspWindow;
	/**
	 * Status codes compared against ContactBean.getStatusCode(); any other value falls to the
	 * default branch of getView.
	 */
	private static final int CALL_STATE_CALLING = 0;
	private static final int CALL_STATE_CONNECTED = 4;
	private static final int CALL_STATE_DISCONNECT = 100;
	private static final int CALL_STATE_HANGUP = 300;

	public VideoCallMemberAdapter(Context context, List<ContactBean> listContactBeans) {
		this.mContext = context;
		this.memberList = listContactBeans;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return memberList.size();
	}

	@Override
	public Object getItem(int position) {
		return memberList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VideoMemberViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new VideoMemberViewHolder();
			convertView = inflater.inflate(R.layout.item_video_member, null);
			viewHolder.infoLayout = (FrameLayout) convertView.findViewById(R.id.layout_member_video_call_info);
			viewHolder.photoImage = (ImageView) convertView.findViewById(R.id.member_video_call_photo);
			viewHolder.videoStateImage = (ImageView) convertView.findViewById(R.id.iv_video_state);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_member_name);
			viewHolder.callStateText = (TextView) convertView.findViewById((R.id.tv_member_call_state));

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (VideoMemberViewHolder) convertView.getTag();

		}

		// Defaults used when the entry at this position is null: state -1 and empty name and
		// number.
		int state = -1;
		String name = "";
		String number = "";
		ContactBean contactBean = memberList.get(position);
		if (null != contactBean) {
			state = contactBean.getStatusCode();
			name = contactBean.getContactName();
			number = contactBean.getContactNumber();
		}
		if (TextUtils.isEmpty(name)) {
			viewHolder.nameText.setText(number);
		} else {
			viewHolder.nameText.setText(name);
		}

		// 根据呼叫状态设置头像和texiview的显示
		viewHolder.callStateText.setVisibility(View.VISIBLE);
		// The state text is made visible before the switch because a recycled row may have hidden
		// it for a connected member. A state of -1 or any unlisted code keeps the text and icon
		// from the row's previous binding.
		switch (state) {
		case CALL_STATE_CALLING:
			// 正在呼叫，呼叫中
			viewHolder.callStateText.setText("呼叫中");
			viewHolder.callStateText.setTextColor(mContext.getResources().getColor(R.color.actionbar_bg));

			viewHolder.videoStateImage.setImageResource(R.drawable.call_multipartycall_user_portrait_calling);
			break;
		case CALL_STATE_HANGUP:
			// 已挂断
			viewHolder.callStateText.setText("已挂断");
			viewHolder.callStateText.setTextColor(mContext.getResources().getColor(R.color.red_missing_call));

			viewHolder.videoStateImage.setImageResource(
					R.drawable.call_multipartycall_user_portrait_end);
			break;
		case CALL_STATE_CONNECTED:

			// 已接通
			viewHolder.callStateText.setText("已接通");
			// The text is set but then hidden, so a connected member shows no state label.
			viewHolder.callStateText.setVisibility(View.GONE);
			viewHolder.callStateText.setTextColor(mContext.getResources().getColor(R.color.actionbar_bg));

			viewHolder.videoStateImage.setImageResource(R.drawable.call_multipartycall_user_portrait_calling);
			break;
		case CALL_STATE_DISCONNECT:
			// 未接通

			viewHolder.callStateText.setText("未接通");
			viewHolder.callStateText.setTextColor(mContext.getResources().getColor(R.color.red_missing_call));

			viewHolder.videoStateImage.setImageResource(R.drawable.call_multipartycall_user_portrait_end);
			break;

		default:
			break;
		}

		// The raw state is passed on so the portrait's transparency follows the same status code.
		setContactPortrait(viewHolder.photoImage, number, name, state);

		return convertView;
	}

	private void setContactPortrait(final ImageView ivPhotoCache, final String phoneNum, String displayName,
			int status) {

		// The raw contact id comes from the cache when the number is known; otherwise 0 is passed
		// to the loader.
		SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(phoneNum);
		int id = 0;
		if (contact != null) {
			id = (int) contact.getRawId();
		}
		GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, ivPhotoCache, phoneNum, id);

		// 已接通 --》 不透明
		if (status == CALL_STATE_CONNECTED) {
			// Calling, hung-up, disconnected and any unlisted code all get 50% opacity; only
			// connected is drawn opaque.
			ivPhotoCache.setAlpha(1.0f);
		} else {
			// 未接通，已挂断，呼叫中 --》 透明度 50%
			ivPhotoCache.setAlpha(0.5f);
		}
		// Stores the number under the portrait's own id so it can be read back from the view.
		ivPhotoCache.setTag(ivPhotoCache.getId(),phoneNum);
		LogF.d(TAG, "==setContactPortrait==  , name == " + displayName + " ,number :: " + phoneNum + ", state =="+status);
	}

	public class VideoMemberViewHolder {
		public ImageView videoStateImage;
		public ImageView photoImage;
		public TextView nameText;
		public FrameLayout infoLayout;
		public TextView callStateText;
	}

	/**
	 * Returns true only when the device has a connected network, the account connection state
	 * equals 2, no join is in progress, and both isJoined and isCsPhoneConnecting are set. The
	 * checks run in that order and only the first failure is reported: no network and a failed
	 * conference get the dialog, the other two a short toast.
	 */
	private boolean isValid() {
		boolean isValid = false;

		/**** 判断网络是否可用 ， 不可用进行提示 **/
		if (!isNetworkConnected(mContext)) {

			String message = "当前无网络";
			String message2 = "无法进行会场管理，请尝试连接\nWiFi";
			showCustomDialog(message, message2);
		} else if (AccountManager2.getInstance().getConnectionState(mContext) != 2) {
			Toast.makeText(mContext, "网络连接异常，请稍后重试", Toast.LENGTH_SHORT).show();
		} else if (MultiConfCallActivity.isJoining) {
			/*** 入会中提示 ***/
			Toast.makeText(mContext, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
		} else {
			LogF.d("VideoCallMemberAdapter", "GridViewAdapter isValid() isJoining::" + MultiConfCallActivity.isJoining + ", isJoined  ::"
					+ MultiConfCallActivity.isJoined + ", isCsPhoneConnecting  ::" + MultiConfCallActivity.isCsPhoneConnecting);
			/**** 判断会场是否已经连接 ****/
			if (MultiConfCallActivity.isJoined && MultiConfCallActivity.isCsPhoneConnecting) {
				isValid = true;
			} else {
				String title = "会场管理失效";
				String message = "连接超时，如需进行会场管理，可挂断后重新发起";
				showCustomDialog(title, message);
			}
		}

		return isValid;
	}

	private void showCustomDialog(String title, String message) {
		// Dismisses any dialog still showing so that at most one from this adapter is on screen.
		if (rspDiolog != null && rspDiolog.isShowing()) {
			rspDiolog.dismiss();
		}

		rspDiolog = new AlertDialog.Builder(mContext).create();
		// Neither back nor an outside tap closes it, so the footer text is the only way to dismiss
		// it.
		rspDiolog.setCanceledOnTouchOutside(false);
		rspDiolog.setCancelable(false);

		if (!rspDiolog.isShowing()) {
			// The dialog is shown before its window content is replaced, because AlertDialog
			// installs its own layout when first shown and would otherwise overwrite the custom
			// one.
			rspDiolog.show();
		}
		rspWindow = rspDiolog.getWindow();
		rspWindow.setContentView(R.layout.layout_call_add_video_dialog);

		TextView mTitleTv = (TextView) rspWindow.findViewById(R.id.dialog_title);
		TextView mMessageTv = (TextView) rspWindow.findViewById(R.id.dialog_message);
		TextView mConfirmTv = (TextView) rspWindow.findViewById(R.id.dialog_foot);
		mTitleTv.setText(title);
		mTitleTv.setVisibility(View.VISIBLE);
		mMessageTv.setText(message);
		mConfirmTv.setVisibility(View.VISIBLE);
		mConfirmTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rspDiolog != null && rspDiolog.isShowing()) {
					rspDiolog.dismiss();
				}
			}
		});

		TextView dialogCancel = (TextView) rspWindow.findViewById(R.id.custom_dialog_cancel);
		TextView dialogSure = (TextView) rspWindow.findViewById(R.id.custom_dialog_sure);
		// The layout's cancel and confirm buttons are hidden, leaving the footer as the single
		// action.
		dialogCancel.setVisibility(View.GONE);
		dialogSure.setVisibility(View.GONE);
	}

	/**
	 * 检查当前网络是否可用
	 * 
	 * @param context
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, which yields false.
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		return (mNetworkInfo != null && mNetworkInfo.isConnected());
	}
}
