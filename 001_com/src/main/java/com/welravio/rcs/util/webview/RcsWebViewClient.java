/*
 * Helper checks that decide whether a URL from a web page should go to another app instead of
 * staying in the WebView. Each method returns true when it treats the URL as handled. Plain mail,
 * phone, SMS and MMS links and "email139" links are sent as ACTION_VIEW intents. "intent:" URIs
 * are parsed and stripped of any explicit component. Any URL whose scheme the ACCEPTED_URI_SCHEME
 * pattern does not accept is tried as an app link, with a market page as the fallback.
 */
package com.welravio.rcs.util.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebViewClient;

import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;

import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RcsWebViewClient extends WebViewClient {
	private static final String TAG = "RcsWebViewClient";

	private Context mContext;

	public RcsWebViewClient(Context context) {
		this.mContext = context;
	}

	private static Pattern ACCEPTED_URI_SCHEME = Pattern.compile("(?i)"
			+ "((?:"
			+ "http|https|ftp|file"
			+ ")://|(?:"
			+ "inline|data|about|javascript"
			+ "):|(?:.*:.*@))(.*)");

	/**
	 * Returns true only after an activity actually starts for the mail, phone, SMS or MMS
	 * prefixes. If no app handles the URL, the ActivityNotFoundException is logged and the result
	 * stays false.
	 */
	protected boolean specialURL(String url) {
		boolean flag = false;

		if (url.startsWith("mailto:") || url.startsWith("tel:")
				|| url.startsWith("sms:") || url.startsWith("smsto:")
				|| url.startsWith("mms:") || url.startsWith("mmsto:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				mContext.startActivity(intent);
				flag = true;
			} catch (ActivityNotFoundException e) {
				LogF.e(TAG, "specialURL ActivityNotFoundException: " + e.getLocalizedMessage());
			}
		} else if (url.startsWith("email139")) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (AndroidUtil.isIntentAvailable(mContext, intent)) {
				mContext.startActivity(intent);
			}

			flag = true;
		}
		return flag;
	}

	/**
	 * Returns false for URLs that do not start with "intent:" and for URIs that fail to parse.
	 * After a successful parse it returns true even if no activity matched.
	 */
	protected boolean intentURL(String url) {
		boolean flag = true;
		if (url.startsWith("intent:")) {
			try {
				Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				// Adding the BROWSABLE category and clearing the component and selector means the
				// target is found through intent filters, not through a class named inside the
				// URL.
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
				if (AndroidUtil.isIntentAvailable(mContext, intent)) {
					((Activity) mContext).startActivityIfNeeded(intent, -1);
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
				LogF.e(TAG, "启动外部应用出错 : e" + e.getMessage());
				flag = false;
			}
		} else {
			flag = false;
		}
		return flag;
	}

	protected boolean appSchemeURL(String url, boolean flag) {
		boolean ret = false;

		if (!isAcceptedScheme(url)) {
			Intent intent = null;
			try {
				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			} catch (URISyntaxException e) {
				LogF.e(TAG, "URISyntaxException: " + e.getLocalizedMessage());
				return flag;
			}
			intent.setComponent(null);
			// Intent.setSelector only exists from API 15 on, so the call is guarded.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				intent.setSelector(null);
			}
			if (mContext.getPackageManager().resolveActivity(intent, 0) == null) {
				if (tryHandleByMarket(intent) || flag) {
					ret = true;
				}
			} else {
				try {
					mContext.startActivity(intent);
					ret = true;
				} catch (ActivityNotFoundException e) {
					LogF.e(TAG, "ActivityNotFoundException: " + e.getLocalizedMessage());
					ret = flag;
				}
			}
		}
		return ret;
	}

	protected boolean tryHandleByMarket(final Intent intent) {
		boolean flag = false;

		final String pkg = intent.getPackage();
		if (pkg != null) {
			Uri pkgUri = Uri.parse("market://details?id=" + pkg);
			Intent in = new Intent(Intent.ACTION_VIEW, pkgUri);
			try {
				mContext.startActivity(in);
				flag = true;
			} catch (ActivityNotFoundException e) {
				LogF.e(TAG, "tryHandleByMarket ActivityNotFoundException: "
						+ e.getLocalizedMessage());
			}
		}

		return flag;
	}

	/**
	 * The URL is lowercased before it is matched against the pattern.
	 */
	protected boolean isAcceptedScheme(String url) {
		url = url.toLowerCase();
		Matcher matcher = ACCEPTED_URI_SCHEME.matcher(url);
		return matcher.matches();
	}

}
