/*
 * Turns a scanned QR payload into the next screen of the contacts app, either by decoding a bitmap
 * or image file or by routing a decoded string. handleQRCodeResult sends login-session,
 * public-account and group codes straight to ChinasoftInterface, and hands everything else to
 * resultControl on a new thread. resultControl sorts the text into vCard, website or plain text.
 * For vCards it may fetch the card from the URL in front of it, using a token that is either given
 * or requested through getToken. compareWithLocalContacts then picks the edit or detail screen.
 * The static bundle, vcardString and tdCodeToken are shared by all calls and threads.
 */
package cn.com.prinofen.zxing.qrcode.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.vcard.ReadVCardAndAddContacts;
import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.EditContactActivity;
import com.chinamobile.rcs.contacts.MainActivity;
import com.chinamobile.rcs.contacts.QRCodeScanResultActivity;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.HttpGetSample;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.util.LogF;

import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QRCodeUtil {

	/**
	 * Request code passed to every startActivityForResult here, whatever screen is opened.
	 */
	private static final int TYPE_CREATE_CONTACT = 2;

	
	private static final String TAG = "cn.com.prinofen.zxing.qrcode.activity.QRCodeUtil";
	private static String TYPE = "type";
	private static String CODE_VCARD = "vcard_contact";
	private static String CODE_WEBSITE = "website";
	private static String CODE_TEXT = "text";
	
	/**
	 * One Bundle reused across all scans; each scan overwrites "result" and TYPE in it, and it is
	 * attached to whichever Intent resultControl or getToken builds.
	 */
	private static Bundle bundle = new Bundle();
	private static String vcardString = "";
	/**
	 * Last token either passed to handleQRCodeResult or returned by SimInfoManager.
	 */
	private static String tdCodeToken = "";
	
	/**
	 * Returns null for a null bitmap, otherwise whatever QRCodeInstance's decoder yields.
	 */
	public static String decodeQRCode(Bitmap bitmap) {
		if (bitmap == null)
			return null;
		String qrCodeResult = QRCodeInstance.getInstance().decodeImageQR(bitmap);
		return qrCodeResult;
	}
	
	public static String decodeQRCode(String url) {
		if (url == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first decode only reads the image size into opts, so outHeight is known before any
		// pixels are loaded.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(url, opts);
		opts.inJustDecodeBounds = false;
		int outHeight = opts.outHeight;
		// Target height that inSampleSize aims at; it grows by 50 per failed attempt, so at most
		// 12 tries are made (100 through 650).
		int scales = 100;

		int inSampleSize = 1;
		String rs = null;
		Bitmap bitmap = null;

		while (TextUtils.isEmpty(rs) && scales < 700) {
			// For example, outHeight 1400 gives 14 at scale 100, then 9 at 150, down to 2 at 650,
			// so later tries decode larger bitmaps.
			inSampleSize = (int) ((float) outHeight / scales);
			LogF.i(TAG, "decodeQRCode: outHeight=" + opts.outHeight + "scales=" + scales + "sampleSize=" + inSampleSize);

			// An image shorter than the current scale yields 0, which is raised to 1, meaning no
			// downsampling.
			if (inSampleSize <= 0) {
				inSampleSize = 1;
			}
			opts.inSampleSize = inSampleSize;
			bitmap = BitmapFactory.decodeFile(url, opts);

			rs = decodeQRCode(bitmap);
			if (rs != null){
				LogF.i(TAG, "decodeQRCode" + "压缩大小为"+scales+"成功识别二维码");
				return rs;
			}else{
				LogF.i(TAG, "decodeQRCode" + "压缩大小为"+scales+"未成功识别二维码");
			}
			scales += 50;
		}
		return rs;
	}
	
	/**
	 * 解析二维码
	 * @param context
	 * @param result
	 * @param accesstoken
	 */
	public static void handleQRCodeResult(final Context context, final String result, final String accesstoken) {
		if (!TextUtils.isEmpty(result)) {
			if (result.startsWith("sessionid:")) {
				// For example "sessionid:abc" yields "abc". The context is cast to Activity here,
				// so callers must pass one.
				int length = "sessionid:".length();
				String sessionId = result.substring(length, result.length());

				ChinasoftInterface.getInstance().startLoginQRActivity(context, sessionId, false);
				((Activity) context).finish();
			}else if(result.startsWith("http://203.0.113.25")||result.startsWith("http://pa.messenger.example")){
                // The public account id is everything after the last slash, e.g. ".../123" gives
                // "123".
                String publicAccountId = result.substring(result.lastIndexOf("/")+1);
                LogUtils.e(TAG,"公众账号id:"+publicAccountId);
                ChinasoftInterface.getInstance().enterPublicAccount(context,publicAccountId);
            }else if(result.startsWith("/public-group/global/")){
            	// The group flag is set before the check so the group flow sees it.
            	ChinasoftInterface.getInstance().setShowGroupQR(true);
            	ChinasoftInterface.getInstance().checkGroupQrResult(context,result,null);
				LogUtils.e(TAG,"request into group");
			}
			else {
				// Any other payload counts as a successful capture and is classified off the UI
				// thread, because resultControl may do a blocking HTTP fetch.
				ChinasoftInterface.getInstance().onPerformanceLog("asp_succeed_to_capture", 0);
 				LogUtils.e("cn.com.prinofen.zxing.qrcode.activity.QRCodeUtil","vcardString="+result);
				// An empty token leaves the previous tdCodeToken in place.
				if (!TextUtils.isEmpty(accesstoken)) {
					tdCodeToken = accesstoken;
				}
 				new Thread(new Runnable() {
 					@Override
 					public void run() {
 						resultControl(context, result, accesstoken);
 					}
 				}).start();
			}
		}
	}

	/**
	 * Runs on a worker thread and ends by starting an activity with the shared bundle. The vCard
	 * branch returns early when a token must first be requested, leaving getToken to finish the
	 * work.
	 */
	private static void resultControl(final Context mContext, final String mReString, final String token) {
		Intent intent = null;
		String regex = "^(http|https|ftp)\\://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*";
		Pattern pa = Pattern.compile(regex);
		LogUtils.e(TAG,"开始时间："+"="+new Date().getTime());
		bundle.putString("result", mReString);
		Matcher macher = pa.matcher(mReString);
		LogUtils.e(TAG, "resultControl-result:" + mReString);
		// Both markers must be present. The regex result then only sets the isChinaSoftQRCode
		// flag; it does not change the route.
		if (mReString.contains("BEGIN:VCARD") && mReString.contains("END:VCARD")) {
			if (macher.find()) {
				VcardContactUtils.isChinaSoftQRCode = true;
			} else {
				VcardContactUtils.isChinaSoftQRCode = false;
			}
			int index = mReString.indexOf("BEGIN:VCARD");
			index = index - 1;
			if(index < 0){
				index = 0;
			}
			final String url = mReString.substring(0, index);
			LogUtils.e(TAG, "====url======>>>" + url);
			if (ApplicationUtils.isNetworkAvailable(mContext)) {
				// Without a token, the token request must start on the UI thread; a card with no
				// URL is parsed there directly.
				if (TextUtils.isEmpty(token)) {
					((Activity) mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!TextUtils.isEmpty(url)) {
								isFetching = true;
								getToken(mContext, url,mReString);
							}else {
								// Adding 9, the length of "END:VCARD", keeps the closing marker in
								// the extracted card.
								vcardString = mReString.substring(mReString.indexOf("BEGIN:VCARD"),mReString.indexOf("END:VCARD") + 9);
								Intent intent = compareWithLocalContacts(mContext, bundle, vcardString);
								intent.putExtras(bundle);
								((Activity) mContext).startActivityForResult(intent, TYPE_CREATE_CONTACT);
							}
						}
					});
					return;
				} else {
					// With a token, the fetch runs synchronously on this worker thread. An empty
					// response falls back to the card embedded in the scan.
					if (!TextUtils.isEmpty(url)) {
						vcardString = HttpGetSample.getRemoteData(mContext, url, token);
						LogUtils.e(TAG, "capture:===url--result:" + vcardString);
						
						if (TextUtils.isEmpty(vcardString)) {
							vcardString = mReString.substring(mReString.indexOf("BEGIN:VCARD"), mReString.indexOf("END:VCARD") + 9);
						}
					} else {
						vcardString = mReString.substring(mReString.indexOf("BEGIN:VCARD"), mReString.indexOf("END:VCARD") + 9);
					}
					intent = compareWithLocalContacts(mContext, bundle, vcardString);
				}
			} else {
				// When offline, the embedded card is always used, even if a URL precedes it.
				vcardString = mReString.substring(mReString.indexOf("BEGIN:VCARD"), mReString.indexOf("END:VCARD") + 9);
				intent = compareWithLocalContacts(mContext, bundle, vcardString);
			}
		} else if (macher.find()) {
			// A non-vCard that matches the URL pattern is shown as a website, and anything else as
			// text.
			bundle.putString(TYPE, CODE_WEBSITE);
			intent = new Intent(mContext, QRCodeScanResultActivity.class);
		} else {
			bundle.putString(TYPE, CODE_TEXT);
			intent = new Intent(mContext, QRCodeScanResultActivity.class);
		}
		LogUtils.e(TAG,"结束时间："+"="+new Date().getTime());
		intent.putExtras(bundle);
		((Activity) mContext).startActivityForResult(intent, TYPE_CREATE_CONTACT);
	}
	
	private static boolean isFetching;

	/**
	 * 比较本地联系人
	 * @param mContext
	 * @param bundle
	 * @param vcardString
	 * @return 编辑或详情页的Intent，解析失败时为null
	 */
	private static Intent compareWithLocalContacts(final Context mContext, Bundle bundle, String vcardString) {
		// Returns null when the vCard cannot be parsed into a RawContact.
		Intent intent = null;
		RawContact contact = ReadVCardAndAddContacts.createdVcardStringToContact(mContext, vcardString);
		if (contact != null) {

			List<PhoneKind> list = contact.getPhones();
			int phoneCount = list.size();
			// Phones of type 2 lose a leading "+86" (e.g. "+86123" becomes "123"), and type 5 is
			// changed to 4, before the local comparison.
			for (int i = 0; i < phoneCount; i++) {
				if (list.get(i).getType() == 2) {
					String number = list.get(i).getNumber();
					String tmp = number.startsWith("+86") ? number.substring(3) : number;
					list.get(i).setNumber(tmp);
				} else if (list.get(i).getType() == 5) {
					list.get(i).setType(4);
				}
			}
		}
		if (contact != null) {
			// A result of 0 opens the edit screen prefilled with the card text. Any other value is
			// passed on to the detail screen.
			int condition = ContactUtils.equalsRawContact(contact);
			if (condition == 0) {// normal
				bundle.putString(TYPE, CODE_VCARD);
				bundle.putString("vcardString", vcardString);
				intent = EditContactActivity.createIntent(mContext);
				intent.setAction(Intent.ACTION_EDIT);
			} else {
				bundle.putString(TYPE, CODE_VCARD);
				intent = ContactDetailNoCallLogActivity.createIntent(mContext, condition);
			}
		}
		return intent;
	}

	/**
	 * 获取token
	 * @param mContext
	 * @param url
	 * @param mReString
	 */
	private static void getToken(final Context mContext, final String url, final String mReString) {
		// Both outcomes fall back to or fetch the card and then open the compare result. The
		// two-argument onSuccess only logs.
		SimInfoManager.getInstance(mContext).requestToken(new SimInfoManager.TokenCallback() {
			
			@Override
			public void onFail(int arg0) {
				LogUtils.d(TAG, "getRcsAuth onFail arg0:" + arg0);
				
				// The url is never empty here, because resultControl only calls getToken with a
				// non-empty url.
				if (!TextUtils.isEmpty(url)) {
					vcardString = mReString.substring(mReString.indexOf("BEGIN:VCARD"), mReString.indexOf("END:VCARD") + 9);
					isFetching = false;
					Intent intent = compareWithLocalContacts(mContext, bundle, vcardString);
					intent.putExtras(bundle);
					((Activity) mContext).startActivityForResult(intent, TYPE_CREATE_CONTACT);
				}
			}

			@Override
			public void onSuccess(String arg0) {
				LogUtils.d(TAG, "getRcsAuth onSuccess arg0:" + arg0);
				
				// An empty or null token does nothing, so no screen opens.
				if (arg0 != null && arg0.length() > 0) {
					tdCodeToken = arg0;
					final String token = tdCodeToken;
					if (!TextUtils.isEmpty(url)) {
						// The fetch runs on the shared executor; only the Intent work returns to
						// the UI thread.
						MainActivity.mExecutor.execute(new Runnable() {
							@Override
							public void run() {
								vcardString = HttpGetSample.getRemoteData(mContext, url, token);
								if (TextUtils.isEmpty(vcardString)) {
									vcardString = mReString.substring(mReString.indexOf("BEGIN:VCARD"), mReString.indexOf("END:VCARD") + 9);
								}
								// vcardString is assigned before the UI runnable reads it from
								// this static field.
								isFetching = false;
								((Activity) mContext).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Intent intent = compareWithLocalContacts(mContext, bundle, vcardString);
										intent.putExtras(bundle);
										((Activity) mContext).startActivityForResult(intent, TYPE_CREATE_CONTACT);
									}
								});
							}
						});
					}
				}
				
			}
			
			@Override
			public void onSuccess(String arg0, String arg1) {
				LogUtils.d(TAG, "getRcsAuth onSuccess arg0:" + arg0 + ";arg1" + arg1);
			}
		});
	}

	public void dealGroupQrResult(String result) {}

}
