/*
 * Offers a bottom share sheet and direct share actions that send an app link or image to WeChat
 * chat or Moments, QQ, Qzone or the SMS app. The popup methods inflate the sheet, dim the host
 * activity and route each tap to one of the share2* methods. Each of those checks that the target
 * app is present and the network is up before handing off, and returns whether a request was
 * actually sent. A successful hand-off from the popup writes the shared flag that hasShare reads
 * back. Every method that casts the context requires an Activity.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.StringUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * 分享工具类
 * <p/>
 */
public class ShareUtil
{
	private static final String TAG = "ShareUtil";
	/**
	 * Preference key under which the "has shared" flag is stored; setHasShare writes it and
	 * hasShare reads it.
	 */
	private static final String SHARE_STATE = "share_state";
	/**
	 * Lazily created single instance; the class has no other instance fields, so all per-share
	 * data lives in method parameters and locals.
	 */
	private static ShareUtil mShareUtil = null;
	
	private ShareUtil()
	{
	}
	
	/**
	 * Synchronized so that two threads racing on the first call cannot each create their own
	 * instance.
	 */
	public static synchronized ShareUtil getInstance()
	{
		if (mShareUtil == null)
		{
			mShareUtil = new ShareUtil();
		}
		return mShareUtil;
	}
	
	public boolean hasShare(Context cxt)
	{
		// Passes false as the default, so before any successful share the flag reads as false.
		return (boolean) SharePreferenceUtils.getDBParam(cxt, SHARE_STATE, false);
	}
	
	public boolean setHasShare(Context cxt, boolean isShare)
	{
		// Returns whatever the preference helper reports for the write.
		return SharePreferenceUtils.setDBParam(cxt, SHARE_STATE, isShare);
	}
	
	/**
	 * Shows the share sheet with the app's fixed promotional text. The context must be an
	 * Activity, because the window dimming casts it. The callback runs after the dim has been
	 * undone.
	 */
	public void popShareWindow(final Context context, View attachView, final onDismissCallback callback)
	{
		View luView = LayoutInflater.from(context).inflate(R.layout.layout_share_window, null);
		TextView tv1 = (TextView) luView.findViewById(R.id.tv_share_instruction);
		// Builds HTML so that "8G" renders in red between the two resource strings; Html.fromHtml
		// turns the tags into styled spans.
		String coupon = context.getString(R.string.close_friend_can_get) + "<font color='#FF0000'>8G</font>"
				+ context.getString(R.string.flow) + "<br>";
		Spanned spanned = Html.fromHtml(coupon);
		if (spanned != null)
		{
			tv1.setText(spanned);
		}
		
		TextView tvCircle = (TextView) luView.findViewById(R.id.tv_circle);
		TextView tvWechat = (TextView) luView.findViewById(R.id.tv_wechat);
		TextView tvQQ = (TextView) luView.findViewById(R.id.tv_qq);
		TextView tvSms = (TextView) luView.findViewById(R.id.tv_sms);
		
		// The window spans the full screen width and is only as tall as its content.
		final PopupWindow mLuPopupWindow = new PopupWindow(luView, AndroidUtil.getScreenWidth(context),
				LayoutParams.WRAP_CONTENT);
		mLuPopupWindow.setAnimationStyle(R.style.SharePopAnimation);
		// Focus, outside touch and a background drawable together let a tap outside the sheet or
		// the back key dismiss it.
		mLuPopupWindow.setFocusable(true);
		mLuPopupWindow.setOutsideTouchable(true);
		mLuPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.color_f5f5f5));
		// Lowers the activity window to 45% alpha with FLAG_DIM_BEHIND. The dismiss listener below
		// restores alpha 1 and clears the flag; without that listener the screen would stay dim
		// after the sheet closes.
		final WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
		layoutParams.alpha = 0.45f;
		((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		((Activity) context).getWindow().setAttributes(layoutParams);
		mLuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
				layoutParams.alpha = 1f;
				((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				((Activity) context).getWindow().setAttributes(layoutParams);
				if (callback != null)
				{
					callback.ondismiss();
				}
			}
		});
		
		// Every channel uses the same text for title and summary, and the flag is stored only when
		// the share method reports a hand-off. The sheet is not dismissed here, so it stays open
		// after a tap.
		View.OnClickListener onClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int i = v.getId();
				if (i == R.id.tv_circle)
				{
					String msg = getWXShareMsg(context, false);
					String targetUrl = context.getString(R.string.share_app_msg_url);
					if (share2Moments(context, msg, msg, targetUrl))
					{
						setHasShare(context, true);
					}
				}
				else if (i == R.id.tv_wechat)
				{
					String msg = getWXShareMsg(context, false);
					String targetUrl = context.getString(R.string.share_app_msg_url);
					if (share2WX(context, msg, msg, targetUrl, null))
					{
						setHasShare(context, true);
					}
				}
				else if (i == R.id.tv_qq)
				{
					String msg = getWXShareMsg(context, false);
					String targetUrl = context.getString(R.string.share_app_msg_url);
					if (share2QQ(context, msg, msg, targetUrl))
					{
						setHasShare(context, true);
					}
				}
				else if (i == R.id.tv_sms)
				{
					// SMS gets the plain message from getShareMsg rather than the WeChat text,
					// since it has no separate link field.
					if (share2SMS(context, getShareMsg(context, false)))
					{
						setHasShare(context, true);
					}
				}
			}
		};
		tvCircle.setOnClickListener(onClickListener);
		tvWechat.setOnClickListener(onClickListener);
		tvQQ.setOnClickListener(onClickListener);
		tvSms.setOnClickListener(onClickListener);
		// Anchors the sheet to the bottom centre of the window that holds attachView.
		mLuPopupWindow.showAtLocation(attachView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	public void popShareWindow(final Context context, View attachView, String title,
			final String summary, String targetUrl, final String imgUrl, final String lable)
	{
		// Convenience form: no SMS recipient, the Moments entry shown, and the COMMON type.
		popShareWindow(context, attachView, null, title, summary, targetUrl, imgUrl, true, ShareType.COMMON, lable);
	}
	
	/**
	 * Full sheet variant. A non-null lable replaces the instruction text, and canShowCircle false
	 * hides the Moments entry. Successful shares finish the host activity, so it must be an
	 * Activity.
	 */
	public void popShareWindow(final Context context, View attachView, final String sendMsgNum, String title,
			final String summary, final String targetUrl, final String imgUrl, boolean canShowCircle,
			final ShareType shareType, final String lable)
	{
		View luView = LayoutInflater.from(context).inflate(R.layout.layout_share_window, null);
		TextView tv1 = (TextView) luView.findViewById(R.id.tv_share_instruction);
		if (lable != null)
		{
			tv1.setText(lable);
		}
		
		TextView tvCircle = (TextView) luView.findViewById(R.id.tv_circle);
		TextView tvWechat = (TextView) luView.findViewById(R.id.tv_wechat);
		TextView tvQQ = (TextView) luView.findViewById(R.id.tv_qq);
		TextView tvSms = (TextView) luView.findViewById(R.id.tv_sms);
		TextView tvCancal = (TextView) luView.findViewById(R.id.tv_cancel);
		
		if (!canShowCircle)
		{
			tvCircle.setVisibility(View.GONE);
		}
		
		final PopupWindow mLuPopupWindow = new PopupWindow(luView, AndroidUtil.getScreenWidth(context),
				LayoutParams.WRAP_CONTENT);
		mLuPopupWindow.setAnimationStyle(R.style.SharePopAnimation);
		mLuPopupWindow.setFocusable(true);
		mLuPopupWindow.setOutsideTouchable(true);
		mLuPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.color_f5f5f5));
		final WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
		layoutParams.alpha = 0.45f;
		((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		((Activity) context).getWindow().setAttributes(layoutParams);
		mLuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
				layoutParams.alpha = 1f;
				((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				((Activity) context).getWindow().setAttributes(layoutParams);
			}
		});
		
		View.OnClickListener onClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int i = v.getId();
				if (i == R.id.tv_circle)
				{
					// The switch has only a default branch, so every ShareType value takes the
					// same path.
					switch (shareType)
					{
						default:
							// Only on a successful hand-off does it mark the share and finish the
							// activity; on failure both the activity and the sheet stay.
							if (share2Moments(context, title, summary, targetUrl))
							{
								setHasShare(context, true);
								((Activity) context).finish();
							}
							break;
					}
				}
				else if (i == R.id.tv_wechat)
				{
					switch (shareType)
					{
						default:
							if (share2WX(context, title, summary, targetUrl, imgUrl))
							{
								setHasShare(context, true);
								((Activity) context).finish();
							}
							break;
					}
				}
				else if (i == R.id.tv_qq)
				{
					switch (shareType)
					{
						default:
							if (share2QQ(context, title, summary, targetUrl))
							{
								setHasShare(context, true);
								((Activity) context).finish();
							}
							break;
					}
				}
				else if (i == R.id.tv_sms)
				{
					switch (shareType)
					{
						default:
							if (share2SMS(context, sendMsgNum, summary + targetUrl))
							{
								setHasShare(context, true);
							}
							((Activity) context).finish();
							break;
					}
				}
				else if (i == R.id.tv_cancel)
				{
					// Dismissing fires the listener above, which restores the window brightness.
					mLuPopupWindow.dismiss();
				}
			}
		};
		tvCircle.setOnClickListener(onClickListener);
		tvWechat.setOnClickListener(onClickListener);
		tvQQ.setOnClickListener(onClickListener);
		tvSms.setOnClickListener(onClickListener);
		tvCancal.setOnClickListener(onClickListener);
		mLuPopupWindow.showAtLocation(attachView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	public void popScreenShotShareWindow(final Context context, View attachView, final String targetUrl)
	{
	}
	
	/**
	 * Returns the package name, or null if the package manager lookup throws.
	 */
	private String getAppInfo(Context context)
	{
		try
		{
            String pkName = context.getPackageName();
            String versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
            int versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
			return pkName;
		}
		catch (Exception e)
		{
		}
		return null;
	}
	
	/**
	 * 分享到朋友圈
	 * 
	 * @param context
	 * @param isFromMe
	 * @return
	 */
	public boolean share2Moments(Context context, boolean isFromMe)
	{
		// The same text serves as title and description, and the link comes from resources.
		String msg = getWXShareMsg(context, isFromMe);
		String targetUrl = context.getString(R.string.share_app_msg_url);
		return share2Moments(context, msg, msg, targetUrl);
	}
	
	/**
	 * 分享到朋友圈
	 * 
	 * @param context
	 * @param title
	 * @param summary
	 * @param targetUrl
	 * @return
	 */
	public boolean share2Moments(Context context, String title, String summary, String targetUrl)
	{
		// Creates and registers a WeChat API object on each call. Checks run in order: client
		// installed, then network. The result is true once sendReq has been called, not when
		// WeChat confirms the share.
		boolean isSending = false;
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
		if (TextUtils.isEmpty("YOUR_WX_APP_ID"))
		{
			BaseToast.show(context, context.getString(R.string.wx_appid_invalid));
		}
		if (!api.isWXAppInstalled())
		{
			BaseToast.show(context, context.getString(R.string.wx_unistall));
		}
		else if (!AndroidUtil.isNetworkConnected(context))
		{
			BaseToast.show(R.string.network_invalid);
		}
		else
		{
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = targetUrl;
			
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = summary;
			// The thumbnail always comes from the bundled drawable; bmpToByteArray encodes it to
			// PNG and recycles it.
			Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.and_prinofen_icon);
			msg.thumbData = bmpToByteArray(thumb, true);// 设置缩略图
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction id is "Req" plus the current milliseconds, e.g. 123456 gives
			// "Req123456".
			req.transaction = "Req" + TimeManager.currentTimeMillis();
			req.message = msg;
			// Timeline scene posts to Moments; share2WX uses the session scene instead.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);
			isSending = true;
		}
		return isSending;
	}
	
	/**
	 * 分享到微信
	 * 
	 * @param context
	 * @param isFromMe
	 * @return
	 */
	public boolean share2WX(Context context, boolean isFromMe)
	{
		String msg = getWXShareMsg(context, isFromMe);
		String targetUrl = context.getString(R.string.share_app_msg_url);
		// Passes null for the image, so the bundled thumbnail is used.
		return share2WX(context, msg, msg, targetUrl, null);
	}
	
	/**
	 * 分享到微信
	 * 
	 * @param context
	 * @param title
	 * @param summary
	 * @param targetUrl
	 * @param imgUrl
	 * @return
	 */
	public boolean share2WX(Context context, String title, String summary, String targetUrl, String imgUrl)
	{
		// Same flow as share2Moments but sent to a chat session, with the thumbnail again taken
		// from the bundled drawable.
		boolean isSending = false;
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
		if (TextUtils.isEmpty("YOUR_WX_APP_ID"))
		{
			BaseToast.show(context, context.getString(R.string.wx_appid_invalid));
		}
		if (!api.isWXAppInstalled())
		{
			BaseToast.show(context, context.getString(R.string.wx_unistall));
		}
		else if (!AndroidUtil.isNetworkConnected(context))
		{
			BaseToast.show(R.string.network_invalid);
		}
		else
		{
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = targetUrl;
			
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = summary;
			Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.and_prinofen_icon);
			msg.thumbData = bmpToByteArray(thumb, true);// 设置缩略图
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "Req" + TimeManager.currentTimeMillis();
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
			isSending = true;
		}
		return isSending;
	}
	
	/**
	 * 分享图片到微信
	 * 
	 * @param context
	 * @param path
	 * @param timeline
	 * @return
	 */
	public boolean shareImg2WX(Context context, String path, boolean timeline)
	{
		// Shares a local image file. A missing file or one that cannot be decoded shows a toast
		// and returns false without sending.
		boolean isSending = false;
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
		
		if (TextUtils.isEmpty("YOUR_WX_APP_ID"))
		{
			BaseToast.show(context, context.getString(R.string.wx_appid_invalid));
		}
		if (!api.isWXAppInstalled())
		{
			BaseToast.show(context, context.getString(R.string.wx_unistall));
		}
		else if (!AndroidUtil.isNetworkConnected(context))
		{
			BaseToast.show(R.string.network_invalid);
		}
		else
		{
			File file = new File(path);
			if (!file.exists())
			{
				BaseToast.show(context, context.getString(R.string.pic_not_exit));
			}
			else
			{
				WXImageObject imgObj = new WXImageObject();
				imgObj.setImagePath(path);
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				
				Bitmap bmp = BitmapFactory.decodeFile(path);
				if (bmp == null)
				{
					BaseToast.show(context, context.getString(R.string.pic_not_exit));
					return isSending;
				}
				// Scales to exactly 150×150 regardless of aspect ratio. The full bitmap is
				// recycled right away because only the thumbnail is kept; bmpToByteArray then
				// recycles the thumbnail.
				Bitmap thmpBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				bmp.recycle();
				msg.thumbData = bmpToByteArray(thmpBmp, true);
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// Transaction id is "img" followed by the current milliseconds.
				req.transaction = buildTransaction("img");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				// Session (chat) is the default, and the timeline flag switches the target to
				// Moments.
				if (timeline)
				{
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
				api.sendReq(req);
				isSending = true;
			}
		}
		return isSending;
	}
	
	/**
	 * 分享到QQ
	 * 
	 * @param context
	 * @param isFromMe
	 * @return
	 */
	public boolean share2QQ(Context context, boolean isFromMe)
	{
		// The QQ share reuses the WeChat-style text, without the URL, as title and summary.
		String msg = getWXShareMsg(context, isFromMe);
		String targetUrl = context.getString(R.string.share_app_msg_url);
		return share2QQ(context, msg, msg, targetUrl);
	}
	
	/**
	 * 分享到QQ
	 * 
	 * @param context
	 * @param title
	 * @param summary
	 * @param targetUrl
	 * @return
	 */
	public boolean share2QQ(final Context context, String title, String summary, String targetUrl)
	{
		// Either the full or the lite QQ client is accepted. True means shareToQQ was called; the
		// actual outcome arrives later through the listener as a toast.
		boolean isSending = false;
		boolean isInstall = AndroidUtil.checkApkExist(context, "com.tencent.mobileqq");
		boolean isInstallLite = AndroidUtil.checkApkExist(context, "com.tencent.qqlite");
		if (!isInstall && !isInstallLite)
		{
			BaseToast.show(context, context.getString(R.string.qq_unistall));
		}
		else if (!AndroidUtil.isNetworkConnected(context))
		{
			BaseToast.show(R.string.network_invalid);
		}
		else
		{
			Bundle bundle = new Bundle();
			bundle.putInt("req_type", 1);
			bundle.putString("title", title);
			bundle.putString("summary", summary);
			bundle.putString("targetUrl", targetUrl);
			// The preview image and app name come from string resources, not from the caller.
			bundle.putString("imageUrl", context.getString(R.string.qq_image_url));
			bundle.putString("appName", context.getString(R.string.qq_app_name));
			Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
			// shareToQQ needs an Activity, so the context is cast here.
			mTencent.shareToQQ((Activity) context, bundle, new IUiListener()
			{
				@Override
				public void onError(UiError e)
				{
					BaseToast.show(context, "onError  code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:"
							+ e.errorDetail);
				}
				
				@Override
				public void onComplete(Object arg0)
				{
					BaseToast.show(context, context.getString(R.string.errcode_success));
				}
				
				@Override
				public void onCancel()
				{
					BaseToast.show(context, context.getString(R.string.errcode_cancel));
				}
			});
			isSending = true;
		}
		return isSending;
	}
	
	/**
	 * Sends a local image file to QQ, passing the path under "imageLocalUrl". It uses the same
	 * install and network checks and the same listener toasts as share2QQ.
	 */
	public boolean shareImg2QQ(final Context context, String imageUrl)
	{
		boolean isSending = false;
		boolean isInstall = AndroidUtil.checkApkExist(context, "com.tencent.mobileqq");
		boolean isInstallLite = AndroidUtil.checkApkExist(context, "com.tencent.qqlite");
		if (!isInstall && !isInstallLite)
		{
			BaseToast.show(context, context.getString(R.string.qq_unistall));
		}
		else if (!AndroidUtil.isNetworkConnected(context))
		{
			BaseToast.show(R.string.network_invalid);
		}
		else
		{
			Bundle bundle = new Bundle();
			bundle.putString("imageLocalUrl", imageUrl);
			bundle.putString("appName", context.getString(R.string.qq_app_name));
			bundle.putInt("req_type", 5);
			bundle.putInt("cflag", 2);
			
			Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
			mTencent.shareToQQ((Activity) context, bundle, new IUiListener()
			{
				@Override
				public void onError(UiError e)
				{
					BaseToast.show(context, "onError  code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:"
							+ e.errorDetail);
				}
				
				@Override
				public void onComplete(Object arg0)
				{
					BaseToast.show(context, context.getString(R.string.errcode_success));
				}
				
				@Override
				public void onCancel()
				{
					BaseToast.show(context, context.getString(R.string.errcode_cancel));
				}
			});
			isSending = true;
		}
		return isSending;
	}
	
	/**
	 * Publishes one image to Qzone. The image path is wrapped in a single-element list and the
	 * summary is left empty.
	 */
	public boolean shareImg2Qzone(final Context context, String imageUrl)
	{
		boolean isSending = false;
		boolean isInstall = AndroidUtil.checkApkExist(context, "com.tencent.mobileqq");
		boolean isInstallLite = AndroidUtil.checkApkExist(context, "com.tencent.qqlite");
		
		if (!isInstall && !isInstallLite)
		{
			BaseToast.show(context, context.getString(R.string.qq_unistall));
		}
		else if (!AndroidUtil.isNetworkConnected(context))
		{
			BaseToast.show(R.string.network_invalid);
		}
		else
		{
			ArrayList<String> imgUrlList = new ArrayList<String>();
			imgUrlList.add(imageUrl);
			Bundle bundle = new Bundle();
			bundle.putInt("req_type", 3);
			bundle.putString("summary", "");
			bundle.putStringArrayList("imageUrl", imgUrlList);
			
			Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
			mTencent.publishToQzone((Activity) context, bundle, new IUiListener()
			{
				@Override
				public void onError(UiError e)
				{
					BaseToast.show(context, "onError  code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:"
							+ e.errorDetail);
				}
				
				@Override
				public void onComplete(Object arg0)
				{
					BaseToast.show(context, context.getString(R.string.errcode_success));
				}
				
				@Override
				public void onCancel()
				{
					BaseToast.show(context, context.getString(R.string.errcode_cancel));
				}
			});
			isSending = true;
		}
		return isSending;
	}
	
	/**
	 * 分享到短信
	 * 
	 * @param context
	 * @param isFromMe
	 * @return
	 */
	public boolean share2SMS(Context context, boolean isFromMe)
	{
		// Builds the full message, URL included, and lets the user pick the recipient.
		String msg = getShareMsg(context, isFromMe);
		return share2SMS(context, msg);
	}
	
	/**
	 * 分享到短信
	 * 
	 * @param context
	 * @param targetUrl
	 * @return
	 */
	public boolean share2SMS(Context context, String targetUrl)
	{
		// A null number makes the three-argument form open the default SMS app without a
		// recipient.
		return share2SMS(context, null, targetUrl);
	}
	
	/**
	 * 分享到短信
	 * 
	 * @param context
	 * @param sendNumber
	 * @param targetUrl
	 * @return
	 */
	public boolean share2SMS(Context context, String sendNumber, String targetUrl)
	{
		// With no number it builds an ACTION_VIEW intent on "smsto:"; with a number it builds
		// ACTION_SENDTO to that number. If no activity matches, it retries once with a plain
		// SENDTO intent that has no MIME type. If that also fails, it shows a toast and returns
		// false.
		boolean isSending = false;
		Intent mmsIntent;
		String mmsBody = targetUrl;
		
		Uri smsToUri;
		if (StringUtil.isEmpty(sendNumber))
		{
			// 系统默认短信APP
			smsToUri = Uri.parse("smsto:");
			mmsIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
		}
		else
		{
			smsToUri = Uri.parse("smsto:" + sendNumber);
			mmsIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		}
		
		// The message text travels in the "sms_body" extra in both attempts.
		mmsIntent.putExtra("sms_body", mmsBody);
		mmsIntent.setType("vnd.android-dir/mms-sms");
		try
		{
			context.startActivity(mmsIntent);
			isSending = true;
		}
		catch (ActivityNotFoundException e)
		{
			Intent sms2Intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			sms2Intent.putExtra("sms_body", mmsBody);
			try
			{
				context.startActivity(sms2Intent);
				isSending = true;
			}
			catch (ActivityNotFoundException e1)
			{
				BaseToast.makeText(context, context.getString(R.string.can_not_found_msg_app), Toast.LENGTH_SHORT)
						.show();
			}
		}
		return isSending;
	}
	
	/**
	 * 分享到觅友
	 * @param context
	 * @param isFromMe
	 */
	public void shareByMiyou(Context context, boolean isFromMe)
	{
		// Opens the contact selection screen obtained through the contact module proxy; the
		// isFromMe argument is not read.
		Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(context, 12, 1);
		context.startActivity(intent);
	}
	
	/**
	 * True yields the "me" prefix, the share text and the app URL joined directly; false yields
	 * the miyou_tip string alone. The profile name lookups do not affect the result.
	 */
	private String  getShareMsg(Context context, boolean isFromMe)
	{
		String lastName = AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(context);
		String firstName = AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(context);
		String fullName = firstName + lastName;
		if (TextUtils.isEmpty(fullName))
		{
		}
		return isFromMe ? context.getString(R.string.share_app_me) + context.getString(R.string.new_share_app_msg_text) + context.getString(R.string.share_app_msg_url)
						: context.getString(R.string.miyou_tip);
	}
	
	/**
	 * Like getShareMsg but without the URL, because the WeChat and QQ calls pass the link
	 * separately as targetUrl. False uses miyou_tip_.
	 */
	private String getWXShareMsg(Context context, boolean isFromMe)
	{
		String lastName = AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(context);
		String firstName = AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(context);
		String fullName = firstName + lastName;
		if (TextUtils.isEmpty(fullName))
		{
		}
		return isFromMe ? context.getString(R.string.share_app_me) + context.getString(R.string.new_share_app_msg_text)
						: context.getString(R.string.miyou_tip_);
	}
	
	/**
	 * Encodes to PNG, where the quality value 100 has no effect because PNG is lossless. The bytes
	 * are already in the stream before the optional recycle, so recycling first does not affect
	 * the result.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle)
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle)
		{
			bmp.recycle();
		}
		
		byte[] result = output.toByteArray();
		try
		{
			// A failure to close the in-memory stream is only printed; the bytes are still
			// returned.
			output.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Null type gives the bare milliseconds; otherwise the type is prefixed, e.g. "img" and 123456
	 * give "img123456".
	 */
	private String buildTransaction(final String type)
	{
		return (type == null) ? String.valueOf(TimeManager.currentTimeMillis()) : type
				+ TimeManager.currentTimeMillis();
	}
	
	/**
	 * Implemented by callers of the first popShareWindow and run each time that sheet is
	 * dismissed.
	 */
	public static interface onDismissCallback
	{
		void ondismiss();
	}
	
	/**
	 * Passed to the full popShareWindow; each value currently follows the same default branch.
	 */
	public static enum ShareType
	{
		COMMON, ADDMEETYOU
	}
}
