/*
 * Adapts a message list of mail/OA template messages, and lets users act on the messages from list
 * rows. The parent MessageAdapter calls back into this class through the MailOAUpMsgCallback it
 * registers in the constructor, which lets it fill mail columns from the cursor, draw avatars, and
 * handle long-clicks and deletes. Template actions (reply, open a URL or app, copy, dial) mark the
 * row read and persist it. Requests for the hosting screen go through the Handler given to
 * setOAUPHandle as what codes 1, 2 and 3, so setOAUPHandle must be called before any of them.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ListView;

import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.MessageOprationDialog;
import com.welravio.rcs.template.listener.TemplateActionListener;
import com.welravio.rcs.template.view.utils.LInflaterUtil;
import com.welravio.rcs.ui.activity.WebViewActivity;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.fragment.callback.ConvListCallback;
import com.welravio.rcs.ui.fragment.callback.MailOAUpMsgCallback;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.UILogicManager;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.BeanUtils;
import com.welravio.rcs.util.CommonUtils;
import com.welravio.rcs.util.DefaultSmsModelUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.PxAndDp;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class MailOAUpMsgListAdapter extends MessageAdapter implements MailOAUpMsgCallback {
	public static final String TAG = "MailOAUpMsgListAdapter";

	private Context mContext;
	private BeanUtils.ColumnIndex columnIndex;
	/**
	 * Receives what codes 1 (visible up-send done), 2 (message operation, arg1 5 or 6 from the
	 * long-click menu, 0 from forwardMsg) and 3 (read); it stays null until setOAUPHandle runs.
	 */
	private Handler mHandler;
	/**
	 * Address of the message most recently bound by showTemplateMsg; sendMsgUp sends to it, so it
	 * depends on which row was bound last.
	 */
	private String mAddress;
	/**
	 * Avatar URL for the other party; when it is empty, showPhoto uses the parent's iconPath
	 * instead.
	 */
	private String mIcon;
	private DisplayImageOptions options;

	public MailOAUpMsgListAdapter(Context context, ConvListCallback callback, ListView listView,String icon) {
		super(context, callback, listView);
		mContext = context;
		mIcon = icon;
		// Registers this adapter so the parent routes the mail callbacks below to it.
		setMailOAUpMsgCallback(this);
		// Rounds avatar corners by 25dp, converted to pixels for the current screen density, and
		// falls back to the public-account head drawable on a load failure.
		int cornerRadiusPixels = PxAndDp.dip2px(mContext, 25);
		options = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.message_msglist_head_public)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.displayer(new RoundedBitmapDisplayer(cornerRadiusPixels))
			.build();
	}

	@Override
	protected void showPhoto(Boolean isOther, Message msg, ImageView avatarView) {
		// Incoming messages show the account icon through ImageLoader; outgoing ones show the
		// logged-in user's profile photo through Glide, and only when a login name exists.
		if (isOther) {
			ImageLoader instance = ImageLoader.getInstance();
			if (!TextUtils.isEmpty(mIcon)) {
				if (instance != null) {
					instance.displayImage(mIcon, avatarView,options);
				}
			}else {
				if (instance != null) {
					instance.displayImage(iconPath, avatarView,options);
				}
			}
		} else {
			String mNumber = UILoginLogic.getLoginUserName();
			if (!TextUtils.isEmpty(mNumber)) {
				String mLoginNumber = UILoginLogic.getLoginUserName();
				if (mNumber.equals(mLoginNumber)) {
					GlidePhotoLoader.getInstance(mContext).loadProfilePhoto(mContext, avatarView, mNumber, 0, true);
				}
			}
		}
	}

	public void setOAUPHandle(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Sends data as an up message from the conversation in mAddress; address must not be null,
	 * since trim() is called on it, and a blank or whitespace-only value sends nothing.
	 */
	public void sendMsgUp(String address, boolean isSendUp) {

		if (!TextUtils.isEmpty(address.trim())) {
			// Sending needs a login, the default-SMS role or a supported model; otherwise the user
			// is asked to make the app the default SMS app and nothing is sent.
			if (UILoginLogic.isLogined() || AndroidUtil.isDefaultSms(mContext) || DefaultSmsModelUtils.isSupportModel(mContext)) {
				// Restarts and rebinds the RCS service before sending, so that the send below is
				// not lost while the service is down.
				if (!CommonUtils.isRcsServiceRuning(mContext)) {
					LogF.e(TAG, "send message if the service is not running then restart it");
					Intent serviceIntent = new Intent(mContext.getApplicationContext(), RcsService.class);
					serviceIntent.putExtra("where_start_service", "MessageEditorFragment");
					serviceIntent.setPackage(mContext.getPackageName());
					mContext.getApplicationContext().startService(serviceIntent);
					UILogicManager.getInstance().bindRcsService();

				}

				// A visible send also posts what=1 to mHandler after 500 ms, so mHandler must
				// already be set; a hidden send posts nothing.
				if (isSendUp) {
					MessageSender.sendVisibleUpMsg(mAddress, address);
					android.os.Message msg = new android.os.Message();
					msg.what = 1;
					mHandler.sendMessageDelayed(msg, 500L);
				} else {
					MessageSender.sendHiddenUpMsg(mAddress, address);
				}
			}else{
				AndroidUtil.applyForDefaultSms(mContext);
			}

		}
	}

	@Override
	public void showTemplateMsg(final com.welravio.rcs.business.model.Message message, MessageViewHolder viewHolder, final int position) {
		LogF.i(TAG, "-------showTemplateMsg------>>" + position);
		// Records the address used by later sendMsgUp calls from this row's actions.
		mAddress = message.getAddress();
		// Each callback runs its action and then marks the row at the bound position as read, so a
		// tap on any template control counts as reading the message.
		TemplateActionListener listener = new TemplateActionListener() {

			@Override
			public void onUpMeg(String data, boolean isShow, Object obj) {
				LogF.e(TAG, "-------onUpMsg------>>" + "data:" + data + "|| isShow:" + isShow);
				sendMsgUp(data, isShow);
				setMsgStatusRead(position);
			}

			@Override
			public void onSendSms(String data, Object obj) {
				LogF.e(TAG, "-------onSendSms------>>" + "data:" + data);
				sendMsgUp(data, true);
				setMsgStatusRead(position);
			}

			@Override
			public void onOpenUrl(String url, String type, Object obj) {
				LogF.e(TAG, "-------onOpenUrl------>>" + "url:" + url + "|| type:" + type);
				Intent intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("type", 0);
				mContext.startActivity(intent);
				setMsgStatusRead(position);
			}

			@Override
			public void onOpenApp(String data, Object obj) {
				LogF.e(TAG, "-------onOpenApp------>>" + "data:" + data);

				Uri uri = Uri.parse(data);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				// A URI with no matching activity is logged and ignored, and the row is still
				// marked read.
				try {
					mContext.startActivity(it);
				} catch (ActivityNotFoundException e) {
					LogF.w(TAG, e.getMessage());
				}
				setMsgStatusRead(position);
			}

			@Override
			public void onCopy(String data, Object obj) {
				LogF.e(TAG, "-------onCopy------>>" + "data:" + data);
				MessageUtils.copyToClipboard(mContext, data);
				setMsgStatusRead(position);
			}

			@Override
			public void onCall(String number, Object obj) {
				LogF.e(TAG, "-------onCall------>>" + "number:" + number);

				Uri uri = Uri.parse("tel:" + number);
				Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
				mContext.startActivity(dialIntent);
				setMsgStatusRead(position);
			}
		};

		String xmlString = message.getXml_content();
		if (!TextUtils.isEmpty(xmlString)) {
			// Reuses the view cached on the message, so a template is inflated only the first time
			// its row is shown or when no view has been cached yet.
			View v = message.getV();
			if (v == null) {
				v = LInflaterUtil.getInstance(mContext).inflateTemplate(xmlString, listener, position);
			}
			if (v != null) {
				// A recycled view may still sit in another row's container; a View can have only
				// one parent, so addView would throw IllegalStateException if it were not detached
				// first.
				ViewParent parent = v.getParent();
				if (parent != null) {
					ViewGroup g = (ViewGroup) parent;
					g.removeAllViews();
				}
				viewHolder.templateContainer.removeAllViews();
				viewHolder.templateContainer.addView(v);
				message.setV(v);
			}
		}

	}
	
	/**
	 * Uses the position captured when the row was bound, sets read and seen in memory, writes the
	 * change through updateUpMailOA and logs an analytics event.
	 */
	private void setMsgStatusRead(int position) {
		Message message = getItem(position);
		message.setRead(true);
		message.setSeen(true);
		MessageUtils.updateUpMailOA(mContext, message);
		YoushuUtil.onEventVersionNew(mContext, "msg", "000496");
		
	}

	/**
	 * Each column is read in its own try block, so a missing or bad column only skips its field
	 * and the rest still load; the same Message instance is returned filled in.
	 */
	@Override
	public Message getValueFromMailOA(Cursor cursor, Message message, BeanUtils.ColumnIndex columnIndex) {
		LogF.i(TAG, "-------getValueFromMailOA------>>");
		try {
			String box_type = columnIndex.getValue(cursor, "box_type");
			// box_type is parsed as an integer; a non-numeric value throws, which is caught and
			// logged, and the box type keeps its previous value.
			if (!StringUtil.isEmpty(box_type)) {
				message.setBoxType(Integer.valueOf(box_type));
			}
		} catch (Exception e) {
			LogF.w(TAG, e.getMessage());
		}
		try {
			String accessNo = columnIndex.getValue(cursor, "access_no");
			message.setAccessNo(accessNo);
		} catch (Exception e) {
			LogF.w(TAG, e.getMessage());
		}
		// 1 邮件ID
		try {
			String mailId = columnIndex.getValue(cursor, "mail_id");
			message.setMailId(mailId);
		} catch (Exception e) {
			LogF.w(TAG, e.getMessage());
		}
		// 2 邮件标题
		try {
			String mailTitle = columnIndex.getValue(cursor, "mail_title");
			message.setMailTitle(mailTitle);
		} catch (Exception e) {
			LogF.w(TAG, e.getMessage());
		}
		// 3 邮件摘要
		try {
			String mailSummary = columnIndex.getValue(cursor, "mail_summary");
			message.setMailSummary(mailSummary);
		} catch (Exception e) {
			LogF.w(TAG, e.getMessage());
		}
		// 4 附件文件名列表
		try {
			String attachedNameString = columnIndex.getValue(cursor, "attached_namestring");
			message.setAttachedNameString(attachedNameString);
		} catch (Exception e) {
			LogF.w(TAG, e.getMessage());
		}
		// 5 附件个数
		try {
			String attachedCount = columnIndex.getValue(cursor, "attached_count");
			message.setAttachedCount(attachedCount);
		} catch (Exception e) {
			LogF.w(TAG, e.getMessage());
		}
		// 6 邮件内容地址
		try {
			String mailUrl = columnIndex.getValue(cursor, "mail_url");
			message.setMailUrl(mailUrl);
		} catch (Exception e) {
			LogF.w(TAG, e.getMessage());
		}

		// address列
		try {
			String address = columnIndex.getValue(cursor, "address");
			message.setAddress(address);
		} catch (Exception e) {
			LogF.w(TAG, e.getMessage());
		}
		return message;
	}

	@Override
	public void deleteMsgDialog(Message message) {
		LogF.i(TAG, "-------deleteMsgDialog------>>");
		// Reads the message fields into finals before the dialog opens, so the listeners use these
		// values even if the message changes later.
		final long id = message.getId();
		final String address = message.getAddress();
		final String accessNo = message.getAccessNo();
		final int boxType = message.getBoxType();
		final int type = message.getType();
		DeleteOprationDialog dialog = new DeleteOprationDialog(mContext, null, null);
		dialog.setPositiveName(mContext.getString(R.string.delete));
		dialog.show();
		dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

			@Override
			public void onClick() {
				MessageUtils.delete(mContext, id, 32768);
				// If this is the only item left, deleting it empties the conversation, so the
				// conversation record for address and accessNo is removed too.
				if (getCount() == 1) {
					MessageUtils.deleteMailOAConversation(mContext, address, accessNo);
				}
				// 删除
				if ((boxType & 0x8000) > 0) {
					// 邮件
					YoushuUtil.onEventVersionNew(mContext, "oa", "000004");
				}else {
					// 短信
					YoushuUtil.onEventVersionNew(mContext, "msg", "000451");
				}
				if(type==217||type==218){
					YoushuUtil.onEventVersionNew(mContext, "msg", "000501");
				}
			}
		});
		dialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

			@Override
			public void onClick() {
				if ((boxType & 0x8000) > 0) {
					// 邮件
					YoushuUtil.onEventVersionNew(mContext, "oa", "000005");
				}else {
					// 短信
					YoushuUtil.onEventVersionNew(mContext, "msg", "000452");
				}
				if(type==217||type==218){
					YoushuUtil.onEventVersionNew(mContext, "msg", "000500");
				}
			}
		});

	}

	@Override
	public void onLongClickMailCallBack(final Message msg) {
		// Messages with the 0x8000 bit get an option menu, where item 0 posts what=2 with arg1=5
		// and item 1 posts what=2 with arg1=6; other messages post arg1=6 straight away without a
		// menu.
		if ((msg.getBoxType() & 0x8000) > 0) {
			String[] message_array = mContext.getResources().getStringArray(R.array.msg_together_oa_long_click);
			MessageOprationDialog dialog = new MessageOprationDialog(mContext, "消息选项", message_array, null);
			dialog.setOnMessageItemClickListener(new MessageOprationDialog.MessageOprationClickListener() {

				@Override
				public void onClick(String name, int position, String phone) {
					android.os.Message mMsg = new android.os.Message();
					switch (position) {
					case 0:
						mMsg.what = 2;
						mMsg.obj = msg;
						mMsg.arg1 = 5;
						mHandler.sendMessage(mMsg);
						YoushuUtil.onEventVersionNew(mContext, "oa", "000012");
						break;

					case 1:
						android.os.Message mMessage = new android.os.Message();
						mMessage.what = 2;
						mMessage.obj = msg;
						mMessage.arg1 = 6;
						mHandler.sendMessage(mMessage);
						YoushuUtil.onEventVersionNew(mContext, "oa", "000003");
						break;

					}

				}
			});
			dialog.show();
		} else {
			android.os.Message mMsg = new android.os.Message();
			mMsg = new android.os.Message();
			mMsg.what = 2;
			mMsg.obj = msg;
			mMsg.arg1 = 6;
			mHandler.sendMessage(mMsg);

		}

		// 长按
		if (((msg.getBoxType() & 0x8000) <= 0) && ((msg.getBoxType() & 0x10000) <= 0)) {
			YoushuUtil.onEventVersionNew(mContext, "msg", "000450");
		}
	}

	@Override
	public void forwardMsg(Message msg) {
		// Posts what=2 without setting arg1, so the handler sees arg1 as 0, which tells it apart
		// from the long-click menu's 5 and 6.
		android.os.Message m = new android.os.Message();
		m.what = 2;
		m.obj = msg;
		mHandler.sendMessage(m);
	}

	@Override
	public void readMsg(Message msg) {
		// Posts what=3 with the message attached, leaving the read handling to whoever owns
		// mHandler.
		android.os.Message m = new android.os.Message();
		m.what = 3;
		m.obj = msg;
		mHandler.sendMessage(m);
	}
}
