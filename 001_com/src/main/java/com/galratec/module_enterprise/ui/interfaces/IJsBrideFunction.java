/*
 * Declares what a host for a web page must provide: single and multi-party voice or video calls,
 * recording and audio playback, sharing, title bar buttons and title, opening and closing pages,
 * and permission requests. It also repeats the hosting Activity's lifecycle and result callbacks,
 * so an Activity can drive an implementer by forwarding each event to it. Most methods return
 * void, so outcomes reach the caller through side effects or through callback identifiers passed
 * in as strings.
 */
package com.galratec.module_enterprise.ui.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.view.View;
import android.webkit.WebView;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.bean.ShareBean;
import com.cmcc.cmrcs.android.ui.interfaces.SendAudioMessageCallBack;
import com.galratec.module_enterprise.bean.JsCallbackItem;
import com.galratec.module_enterprise.bean.ShareParam;
import com.galratec.module_enterprise.ui.activity.Internal;
import com.galratec.module_enterprise.ui.activity.WebContainer;

import java.util.ArrayList;

/**
 * 和WebContainer保持相同方法的工具方法类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface IJsBrideFunction {

	/**
	 * 呼叫
	 *
	 * @param phoneData
	 * @param isVideo
	 * @param msgId
	 * @return
	 */
	boolean voiceCallWithoutCheckLoginState(String phoneData, boolean isVideo, String msgId);

	/**
	 * 多方视频
	 *
	 * @param array
	 * @param phoneType
	 */
	void multiVideoCallWithoutCheckLoginState(ArrayList<String> array, int phoneType);

	/**
	 * 多方语音
	 *
	 * @param groupId
	 * @param phoneData
	 * @param phoneType
	 */
	void multipartyCallWithoutCheckLoginState(String groupId, ArrayList<String> phoneData, int phoneType);

	/**
	 * 设置 checkMulti 回调
	 *
	 * @param callback
	 * @param title
	 */
	void forCheckMulti(String callback, String title, String data, boolean isPhoneData);

	/**
	 * 显示 checkMulti 页面
	 *
	 * @param funcCallBack
	 * @param title
	 * @param data
	 */
	void showCheckDialog(String funcCallBack, String title, String data, boolean isPhoneData);

	/**
	 * 小助手定时提醒、小助手上报位置的 回调方法
	 *
	 * @param hour
	 * @param minute
	 * @param callback
	 */
	void forSetTime(String hour, String minute, String callback);

	void setIsDirectReturn(boolean isDirectReturn);

	void passDateContent(String dateContent);

	/**
	 * Showing and hiding the spinner are separate calls with no return value, so callers must pair
	 * showSpinner with hideSpinner themselves.
	 */
	void hideSpinner();

	void hideBackButton();

	public void showSpinner();

	/**
	 * 直接分享到app
	 */
	void shareToSocialPlatform(String platform, ShareParam shareParam);

	/**
	 * The button's image comes from a resource id and its click handling from the given listener;
	 * nothing is returned that could later remove it.
	 */
	void showSharedButton(int resId, View.OnClickListener listener);


	void closePage();

	void setAppTitleBarVisibility(boolean visibility);

	/**
	 * 取消ECSDK的录音
	 */
	void rcsCancelRecord(String param, String jsObject);

	/**
	 * 完成ECSDK的录音
	 */
	void rcsFinishRecord(String param, String jsObject);

	/**
	 * 暂停ECSDK的录音
	 */
	void rcsPauseRecord(String param, String jsObject);

	/**
	 * 恢复ECSDK的录音
	 */
	void rcsResumeRecord(String param, String jsObject);

	/**
	 * 开始ECSDK的录音
	 */
	void rcsStartRecord(String param, String maxDuration, String type, String jsObject);

	void rcsPlayAudio(@NonNull final WebContainer.AudioParam params);

	void rcsPauseAudio(@NonNull final WebContainer.JsInvokerParam params);

	void rcsResumeAudio(@NonNull final WebContainer.JsInvokerParam params);

	void rcsStopAudio(@NonNull final WebContainer.JsInvokerParam params);

	/**
	 * The position arrives as a String, so any conversion to a number is up to the implementer.
	 */
	void rcsPlayAudioByPosition(@NonNull final WebContainer.JsInvokerParam params, String pos);

	void rcsShowRightMoreButton(String buttons);

	/**
	 * 分享
	 *
	 * @param channelName
	 * @param obj
	 */
	public abstract void share(String channelName, String obj);

	/**
	 * 分享的内容
	 *
	 * @param shareBean
	 * @param tempContext
	 */
	public abstract void share(ShareBean shareBean, String tempContext);

	/**
	 * 分享，供JS使用
	 *
	 * @param channelName
	 */
	public abstract void showShareDialogFromJS(String channelName, String title, String content, String imgUrl, String url);

	/**
	 * 不跳转到分享页面直接分享网页内容
	 *
	 * @param title
	 */
	public abstract boolean directlyShareWebContent(String title);

	String getWebTitle();

	/**
	 * The public and abstract modifiers here and below are implicit for any interface method, so
	 * they change nothing for implementers.
	 */
	public abstract void cacheTitle(String title);

	/**
	 * These signatures match Activity's callbacks of the same names, so a host Activity can
	 * forward each event with its arguments unchanged.
	 */
	public abstract void onCreate(Bundle savedInstanceState);

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void onDestroy();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	public abstract void onStop();

	public abstract void onChangeEnterprise(String callbackID, String tag, String staffData);

	public abstract void oaChangeApp(String callbackID, String tag, String appData);

	/**
	 * Declares the checked Internal.OnOpenPageErrorException, so every caller must catch or
	 * rethrow it; openPageForResult declares no exception.
	 */
	public abstract void openPage(Intent intent) throws Internal.OnOpenPageErrorException;

	public abstract void openPageForResult(Intent intent, int requestCode);

	public abstract void closePageAndSetResult(int resultCode, Intent data);

	public abstract void postUIThread(Runnable runnable);

	public abstract void requestPermissions(BaseActivity.OnPermissionResultListener listener, String permission, int requestCode);

	public abstract void backToHomePage();

	/**
	 * Returns a boolean, unlike Activity.onBackPressed which returns void, so the implementer
	 * reports a result the host can act on.
	 */
	public abstract boolean onBackPressed();

	public abstract boolean isDestroyed();

	public abstract void setAppBarTitle(CharSequence title);

	public abstract Activity getActivity();

	public abstract Context getContext();

	public abstract void openAudioPanel(long value, SendAudioMessageCallBack callBack);

	public abstract void closeAudioPanel();

	/**
	 * 获取企业helper的选人结果
	 */
	public abstract void setGeneralSelectorPhones(ArrayList<String> phones);

	public abstract void setShareParam(ShareParam shareParam);

	/**
	 * 传递rcs交换数据规则的实体类
	 *
	 * @param exchangeRule
	 */
	void setJsCallbackItem(JsCallbackItem exchangeRule);

	/**
	 * Has the same parameters as WebViewClient.onPageStarted, so a WebViewClient can pass its
	 * arguments straight through.
	 */
	void onPageStarted(WebView webview, String url, Bitmap bitmap);

	/** The H5 page's buttons for the top right of the title bar, as a JSON array. */
	void showUpRightButtons(String jsonArr);
}
