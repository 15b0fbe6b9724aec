/*
 * Hosts a WebViewEx that shows a URL passed in the launching intent and chooses, from intent flags
 * and the URL's prefix, whether to load it at once or fetch a token first. The token sources are
 * CallControl.requestToken, PublicAccountUtil.initRCSToken and SimInfoManager.requestToken. Their
 * callbacks rewrite url_receive or build extra headers, then post to mHandler, which does the
 * actual load on the main thread. After each finished page, injected JavaScript sends the page
 * HTML back through WebContainer.showHtml. There jsoup fills mTitle, mImgPath and
 * currentWapContent, which the forward and favorite menu items later read. File uploads park the
 * WebView's chooser callback in mUploadMessage or mUploadMessages until onActivityResult or
 * cancelUpload settles it.
 */
package com.welravio.rcs.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.model.Favorite;
import com.welravio.rcs.business.model.MultiCallLog;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.control.CallControl;
import com.obvalin.onlinehall.view.ProgressDialogF;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.cmcc.cmrcs.android.ui.view.WebViewEx;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.CallLogUtils;
import com.welravio.rcs.util.EnRichCallDownAssetUtil;
import com.welravio.rcs.util.FavoriteUtils;
import com.welravio.rcs.util.GsonUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.LoginUtil;
import com.welravio.rcs.util.MD5Util;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MessageForwardUtil;
import com.welravio.rcs.util.mesage.MsgPerformenceLog;
import com.welravio.rcs.util.webview.RcsWebViewClient;
import com.bellarix.oblenix.PublicAccountDetailActivity;
import com.bellarix.oblenix.PublicAccountReportActivity;
import com.galvenor.rcspublicaccountapi.PublicAccountUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Receives token results through the TokenSucess, TokenFail, VMTokenSucess and VMTokenFail
 * overrides. Each of them only prepares url_receive or headers and hands the load to mHandler.
 */
public class WebViewActivity extends BaseActivity implements CallControl.TokenCallback, PublicAccountUtil.TokenCallBack {
	
	/**
	 * Set only by playShortAudioFile and null otherwise, so every stop call first checks it. Back,
	 * the back key and a hang-up link stop it before the activity closes.
	 */
	private MediaPlayer player;
	/**
	 * Taken from the "type" extra. In voice-mail mode the back button turns it from 0 to 1 once,
	 * and showMore and hideMore branch on it.
	 */
	private int type_more;
	private TextView textTime;
	private long sessCallStartTime;
	private String myOldPhone;		
	private int type;
    private String name;
    private String phone_number;
	private String DMurl;
	private static int countdown=5;
	private Timer timer;
	private TimerTask timerTask;
	private ImageView bangzhu_more;
	Context context;
	private LinearLayout linearLayoutclose;
	private static final String TAG = "WebViewActivity";
	/**
	 * One-shot guard for onLoadResource. The first matching resource URL flips it to false, so the
	 * page is intercepted and a token requested at most once per activity.
	 */
	private boolean isNeedRequest = true;
	private WebViewEx mWebView;
	private String mAddress;
	private String mSendAddress;
	private ImageView imageView_more;
	private ImageView imageview_more_phone;

	private View reloadvm;
	private PopupWindow mPopupWindow = null;
	/**
	 * Cleared on every page start and refilled by getHtmlImage after the page finishes. The
	 * favorite action therefore falls back to the intent's image path captured in initView.
	 */
	private String mImgPath;
	/**
	 * 是否是点击收藏列表过来
	 */
	private boolean mfavItem = false;
	private View popupView;
	private String mMsgId;
	private long mDate;
	private int mBoxType;
	private Long mId;
	private Dialog dialog;

	private String mTitle = "";
	private String mPa_uuid = "";
	private String mXmlcontent = "";
	private boolean mIsVM = false;
	private boolean mIsMail = false;
	private boolean mIsOAMail = false;
	private boolean mIsMailOA;
	private boolean mIsHeDuoHao = false;
	private boolean mIsMutiPhone = false;
    private Boolean mGettingTo = false;
	private ProgressDialogF mProBar_VM;
	private TextView mTitleTextView;
	private boolean mIsPre = false;
	private boolean mIsFavorite = false;
	private MessageForwardUtil mMessageForwardUtil;
	/**
	 * Starts true and is set false by onPageStarted. onReceivedError sets it back, and only a
	 * false value lets onPageFinished make the WebView visible again.
	 */
	protected boolean mIsError = true;
	private String mTitleName;
	private TextView more_vm;
	private int mType;
	// 加载URL
	private String uribangzhu = null;
	/**
	 * Meta description of the current page as parsed by parseHtml, or "" when it has none. Forward
	 * and favorite use the page URL as the body when this is empty.
	 */
	public String currentWapContent;
	private String mMailId;
	private String mMailExtUrl;
	private boolean mIsFravoriteUrlClick;
	/**
	 * The URL the handler loads. Token callbacks and the voice-mail, mail and other paths
	 * overwrite it before posting message 2, 3 or 5, so it must hold the target before any of
	 * those messages is handled.
	 */
	private String url_receive;
	private boolean enriChed = false;
	private View mutiPhoneReloadLayout;
	private boolean enricheTalkshow = false;
	private boolean mIsRedirect = true;
	private int msgType = -1;
	private boolean mIsImportant = true;
	private ProgressBar progressbar;
	/**
	 * Camera captures are written here. showPopupWindow names each file with getPhotoFileName, and
	 * onActivityResult reads it back as a file Uri.
	 */
	private static final File PHOTO_DIR =  new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	private File mCurrentPhotoFile;
	/**
	 * phoneCallDialog comes from the intent and turns on the auto-close bar. phoneCallTime stays
	 * true until the user touches the page, and EHandler finishes the activity only while it is
	 * still true.
	 */
	private boolean phoneCallDialog= false;
	private boolean phoneCallTime=true;
	
	/**
	 * These constants feed the signed mail URL built in fixUrlWithToken. SOURCE_ID is also
	 * appended by the HeDuoHao URL builder.
	 */
	private static final String VIEW_TYPE = "66";
	private static final String CLIENT_ID = "YOUR_CLIENT_ID";
	private static final String METHOD = "TokenSSOLogin";
	private static final String MD5_KEY = "YOUR_MD5_KEY";
	private static final String SOURCE_ID = "010001";
	private static final String LOGINED_USER = "auto_login";


	private PopupWindow mChooseFilePopup;
	/**
	 * Only one upload may be pending at a time. The single-Uri callback is set by the legacy
	 * openFileChooser and the array callback by onShowFileChooser. Both are cleared once a value,
	 * including null, has been delivered.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadMessages;
	
	/**
	 * Created on the main thread, so its messages run there. That lets token callbacks and
	 * JavaScript bridge methods reach the WebView from any thread. Every case is skipped once
	 * onDestroy has nulled mWebView, so late messages are dropped.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if(mWebView!=null){
				switch (msg.what) {
				case 0:
					ToastHelper.show(WebViewActivity.this, "分享成功");
					break;
				case 1:
					ToastHelper.show(WebViewActivity.this, "分享失败");
					break;
				// Message 2 carries a header map in obj and loads url_receive with those extra
				// request headers.
				case 2:
					LogF.d(TAG,"mHandler---2");
					Map<String, String> extraHeaders = (Map<String, String>) msg.obj;
					mWebView.loadUrl(url_receive, extraHeaders);
					break;
				case 3:
					mWebView.loadUrl(url_receive);
					break;
				// Message 4 is posted by openFilesChooser so that the chooser popup is built on
				// the main thread.
				case 4:
					showPopupWindow();
					break;
				// Message 5 appends a token path and the encoded XML content to url_receive
				// itself. A second delivery would append again, so it must arrive only once per
				// load.
				case 5:
					final String token = (String) msg.obj;
					url_receive = url_receive+ "/aspire-prinofen-oa/?token=" + token + "#/task/app-input/base/" + URLEncoder.encode(mXmlcontent);
					mWebView.loadUrl(url_receive);
					break;
				default:
					break;
				}
			}
		}
	};
	private String phonestr = "+86";
	/**
	 * Fired once by the TimerTask from startTime, about 5 s after the phone-call dialog mode
	 * begins. It ignores the message content and closes the activity unless a touch on the WebView
	 * has already cleared phoneCallTime.
	 */
	private Handler EHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (phoneCallTime){
				finish();
			}
		};
	};
	/**
	 * Visible countdown value for the close bar. It starts at 5, and each tick of
	 * handlerEnrichclose lowers it by one.
	 */
	private int recLen = 5;
	/**
	 * Self-rescheduling one-second ticker. The first message is sent 1 s after initView, and each
	 * tick shows the new value: 4, 3, 2, 1, 0. It stops re-posting once recLen reaches 0.
	 */
	final Handler handlerEnrichclose = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				recLen--;
				textTime.setText("" + recLen);
				if (recLen > 0) {
					Message message = handlerEnrichclose.obtainMessage(1);
					handlerEnrichclose.sendMessageDelayed(message, 1000);
				}
				break;
			default:
				break;
				
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * One click handler shared by the popup menu items and the reload view, dispatched on the
	 * clicked view's id.
	 */
	View.OnClickListener webView_listener = new View.OnClickListener() {
		
		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
			// Voice-mail inbox needs a network, a ready SIM and a logged-in user. It then points
			// url_receive at CallControl.VM_URL, sets mType to 1 and requests a token whose
			// callback loads the page. Otherwise the reload view replaces the WebView.
			case R.id.vm_msgbox:
				if (LoginUtil.isNetworkConnected(WebViewActivity.this.getApplicationContext()) && AndroidUtil.isSIMReady(WebViewActivity.this.getApplicationContext()) && UILoginLogic.isLogined()){
					url_receive = CallControl.VM_URL;
					mType = 1;
					CallControl.getInstance(WebViewActivity.this.getApplicationContext()).requestToken(WebViewActivity.this.getApplicationContext(),WebViewActivity.this);
				} else {
					reloadvm = findViewById(R.id.reloading_vm);
					reloadvm.setOnClickListener(webView_listener);
					reloadvm.setVisibility(View.VISIBLE);
					if(mWebView!=null)
					mWebView.setVisibility(View.INVISIBLE);
				}
				break;
			// In the favorite layout this item removes the favorite. The confirmation dialog
			// performs the delete and closes the activity.
			case R.id.tv_cancel:
				if(getIntent().getBooleanExtra("isFromfavlist", false) ){
					YoushuUtil.onEventVersionNew( WebViewActivity.this, "set", "000031");
				}
				mPopupWindow.dismiss();
				deleteOneDialog();
				break;
			// Builds a Favorite from the current page and passes it to MessageForwardUtil.
			case R.id.tv_forwarding:
				mPopupWindow.dismiss();
				final Favorite fInfo = new Favorite();
				String url = mWebView.getUrl();
				// OA mail forwards only its XML content as type 190. The break leaves the switch
				// before the event recording below.
				if(mIsOAMail){
					fInfo.setXml_content(mXmlcontent);
					fInfo.setType(190);					
					mMessageForwardUtil.doStart(190, fInfo);
					break;
				}else{
					// Pages without a parsed meta description forward their URL as the body
					// instead.
					if (TextUtils.isEmpty(currentWapContent))
						fInfo.setSubBody(url);
					else
						fInfo.setSubBody(currentWapContent);
					fInfo.setSubTitle(mTitle);
					fInfo.setSubImgPath(mImgPath);
					fInfo.setSubUrl(url);
					fInfo.setAuthor(mAuthor);
					fInfo.setSubOriginUrl(url);
					fInfo.setSubSourceUrl(url);
					fInfo.setType(192);
					LogF.d(TAG, "msgurl:" + fInfo.toString());
					fInfo.setPa_uuid(mPa_uuid);
					mMessageForwardUtil.doStart(fInfo.getType(), fInfo);
				}
				// Records a different event depending on whether the page came from the favorite
				// list, a public account or a message.
				if(getIntent().getBooleanExtra("isFromfavlist", false) ){
					YoushuUtil.onEventVersionNew( WebViewActivity.this, "set", "000030");
				}else {
					if(!TextUtils.isEmpty(mPa_uuid)){
						YoushuUtil.onEventVersionNew(WebViewActivity.this, "pub","000391");
					}else {
						YoushuUtil.onEventVersionNew( WebViewActivity.this, "msg", "000464");
					}
				}
				break;

			// Opens the public-account detail screen for the page's pa_uuid, passing the author as
			// its name.
			case R.id.tv_public_account:
				mPopupWindow.dismiss();
				Intent intent = new Intent(WebViewActivity.this, PublicAccountDetailActivity.class);
				intent.putExtra("pa_uuid", mPa_uuid);
				intent.putExtra("name", mAuthor);
				intent.putExtra("isQr", true);
				WebViewActivity.this.startActivity(intent);
				 YoushuUtil.onEventVersionNew( WebViewActivity.this, "pub","000390");
				break;
			// Retry action for the reload view, which is shown when a precondition failed.
			case R.id.reloading_vm:
				if(mIsMutiPhone){
					mutiPhoneReloadLayout.setVisibility(View.VISIBLE);
					// Multi-phone mode shows its loading layout. After 2 s it re-checks the
					// preconditions: if they pass it restarts the public-account token flow, and
					// if not it hides the loading layout again.
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if (LoginUtil.isNetworkConnected(WebViewActivity.this.getApplicationContext()) && AndroidUtil.isSIMReady(WebViewActivity.this.getApplicationContext()) && UILoginLogic.isLogined()) {
								try {
									if (RcsApplication.initialized) {
										PublicAccountUtil pumgr = PublicAccountUtil.getInstance();
										pumgr.initRCSToken(WebViewActivity.this, WebViewActivity.this);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								mutiPhoneReloadLayout.setVisibility(View.GONE);
							}
							
						}
					}, 2000);
				} else {
					// Retries along the same route initView took: mail and HeDuoHao ask for a SIM
					// token, talk-show asks for a public-account token, and everything else asks
					// CallControl. Nothing happens while any precondition still fails.
					if (LoginUtil.isNetworkConnected(WebViewActivity.this.getApplicationContext()) && AndroidUtil.isSIMReady(WebViewActivity.this.getApplicationContext()) && UILoginLogic.isLogined()){
						LogF.d("VoiceMail", "reloading_vm onclick");
						reloadvm.setVisibility(View.GONE);
						if (mIsMail) {
							gotoMail();
						}else if (mIsHeDuoHao) {
							gotoHeDuoHao();
						}else if (enricheTalkshow || mIsMutiPhone ) {
							try {
								if (RcsApplication.initialized) {
									PublicAccountUtil pumgr = PublicAccountUtil.getInstance();
									pumgr.initRCSToken(WebViewActivity.this, WebViewActivity.this);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							CallControl.getInstance(WebViewActivity.this.getApplicationContext()).requestToken(WebViewActivity.this.getApplicationContext(),WebViewActivity.this);
						}
					}
				}
				
				break;

			default:
				break;
			}
		}

	};


	private String mAuthor;
	private String smartSms;

	/**
	 * Reads every intent extra into fields, picks the mode-specific setup, and wires the WebView
	 * clients and listeners. It ends by starting either a token request or a direct load of
	 * url_receive.
	 */
	@Override
	public void initView() {
		if (!AndroidUtil.isNetworkConnected(getApplicationContext())) {
			Toast.makeText(this, R.string.network_status_error_toast, Toast.LENGTH_LONG).show();
		}
		context=this;	
		mMessageForwardUtil = new MessageForwardUtil(null,this);
		Intent intent = getIntent();
		// Surrounding whitespace is trimmed so that the prefix tests further down match.
		url_receive = intent.getStringExtra("url");
		if (!TextUtils.isEmpty(url_receive)) {
			url_receive = url_receive.trim();
		}
		LogF.d(TAG, "initView()  url = "+url_receive);
		mPa_uuid = intent.getStringExtra("pa_uuid");
		mAddress = intent.getStringExtra("address");
		mSendAddress = intent.getStringExtra("sendAddress");
		mXmlcontent = intent.getStringExtra("xmlcontent");
		mAuthor = intent.getStringExtra("author");
		mImgPath = intent.getStringExtra("img_path");
		mfavItem = intent.getBooleanExtra("favItem", false);
		mIsPre = intent.getBooleanExtra("isPre", false);
		mIsFavorite = intent.getBooleanExtra("isFavorite", false);
		mIsFravoriteUrlClick = intent.getBooleanExtra("isFravoriteUrlClick", false);
		mBoxType = intent.getIntExtra("boxType", 0);
		mType = intent.getIntExtra("isSend", 2);
		mDate = intent.getLongExtra("date", 0);
		mMsgId = intent.getStringExtra("msg_id");
		mId = intent.getLongExtra("_id", 0);
		mIsVM = intent.getBooleanExtra("vm", false);
		mIsHeDuoHao = intent.getBooleanExtra("heduohao", false);
		mIsMail = intent.getBooleanExtra("isMail", false);
		mIsOAMail = intent.getBooleanExtra("isOAMail", false);
		mIsMailOA = intent.getBooleanExtra("isMailOA", false);
		mIsImportant= intent.getBooleanExtra("isImportant", false);
		mIsMutiPhone = intent.getBooleanExtra("isMutiPhone", false);		
		mMailId = intent.getStringExtra("mailId");
		mMailExtUrl = intent.getStringExtra("mailExtUrl");
		smartSms =intent.getStringExtra("smartsms");
		final String iconPath=intent.getStringExtra("iconPath");
		msgType=intent.getIntExtra("msgType", -1);
		// Expects the launching intent to carry extras, because bundle1 is read directly for the
		// enriched, talk-show and phone-call flags.
		Bundle bundle1 = this.getIntent().getExtras();
		intent.getIntExtra("enterprisetype",0);
        name = intent.getStringExtra("enterprisename");
        phone_number=intent.getStringExtra("PHONE_NUMBER");
		myOldPhone = AccountManager2.getInstance().getPhoneNumber(this);
		sessCallStartTime=System.currentTimeMillis();
		enriChed=bundle1.getBoolean("enricheda", false);
		enricheTalkshow=bundle1.getBoolean("enricheTalkshow", false);
		phoneCallDialog=bundle1.getBoolean("phoneCallDialog", false);
		// Keeps the intent's image path, because onPageStarted clears mImgPath. The favorite
		// action uses this copy when no image was found in the page.
		final String imagePath = mImgPath;
				
		// Shows a toast for a missing URL or the literal text "null", but setup continues
		// regardless.
		if (TextUtils.isEmpty(url_receive) || "null".equals(url_receive))
			Toast.makeText(this, "地址解析错误", Toast.LENGTH_SHORT).show();
		
		LogF.d("xxx", "mIsMail==" + mIsMail + "  &&  mMailId==" + mMailId);
		mTitle = intent.getStringExtra("title");
		mTitleName = intent.getStringExtra("name");
		type_more = intent.getIntExtra("type", 0);
		more_vm = (TextView) findViewById(R.id.more_vm);
		imageView_more = (ImageView) findViewById(R.id.more);
	    imageView_more.setVisibility(View.GONE);
	    imageview_more_phone = (ImageView) findViewById(R.id.imageview_more_phone);
	    linearLayoutclose = (LinearLayout) findViewById(R.id.linearLayoutclose);
	    bangzhu_more = (ImageView) findViewById(R.id.bangzhu_more);
	    textTime=(TextView) findViewById(R.id.textTime);
	    mutiPhoneReloadLayout = findViewById(R.id.llyt_loading_mutiphone);

		  // Mode setup, checked in priority order. Voice mail hides both menus, HeDuoHao and mail
		  // start a SIM token request, and the remaining cases depend on the enriched, phone-call
		  // and talk-show flags.
		  if (mIsVM){
		  more_vm.setVisibility(View.GONE);
		  imageView_more.setVisibility(View.GONE); 
		  }else if (mIsHeDuoHao) {
		  gotoHeDuoHao();
		  }
		  else if (mIsMail) {
			  gotoMail();
		  } 
		  else{
			  // Enriched mode only plays the completion sound. Phone-call dialog mode shows the
			  // close bar and starts both the visible countdown and the 5 s auto-close timer.
			  if (enriChed)
				  loding();
			  else if (phoneCallDialog) {
				  
				  linearLayoutclose.setVisibility(View.VISIBLE);
				  Message	message = handlerEnrichclose.obtainMessage(1);
				  handlerEnrichclose.sendMessageDelayed(message, 1000);
				  startTime();
				 
			  }
			 else if (enricheTalkshow) {
				  if (AccountManager2.getInstance().getCurrentAccount(this)!=null) {
					  DMurl=AccountManager2.getInstance().getCurrentAccount(this).getDmUrl();
					  Log.e(TAG, "DMurl+DMurl");
					  if (!TextUtils.isEmpty(DMurl)) {
						  if (!DMurl.startsWith("http")) {

							  DMurl = "http://"+DMurl;

						  }

						  uribangzhu =DMurl+ "/uniportal/hfive/views/help.html";

					  }
						   
				  }
			  }
			else if(!mIsMutiPhone){
			// Ordinary pages, not multi-phone ones, get a "more" menu. It builds a fresh popup on
			// each tap, using a layout chosen from the mode flags.
			imageView_more.setOnClickListener(new View.OnClickListener() {
								
									@Override
									public void onClick(final View v) {
										LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
										// Voice-mail popup offers only the inbox item, which is
										// handled by webView_listener.
										if (mIsVM) {
											View vm = inflater.inflate(R.layout.webview_popup_vm, null, false);
											TextView vm_msgbox = (TextView) vm.findViewById(R.id.vm_msgbox);

											mPopupWindow = new PopupWindow(vm,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
											vm_msgbox.setOnClickListener(webView_listener);
										} else {
											// OA mail and favorite-URL clicks reuse the favorite
											// layout but hide every item and divider except
											// forwarding.
											if(mIsOAMail){
												final View v1 = inflater.inflate(R.layout.webview_popup_fav, null, false);											
												TextView tv_forwarding = (TextView) v1.findViewById(R.id.tv_forwarding);												
												TextView tv_cancel = (TextView) v1.findViewById(R.id.tv_cancel);
												TextView	tv_public_account = (TextView) v1.findViewById(R.id.tv_public_account);
												View forward_view_line = v1.findViewById(R.id.tv_forwarding_bottom_line);
												View report_view_line = v1.findViewById(R.id.report_view_line);
												View public_account_view_line = v1.findViewById(R.id.public_account_view_line);
												TextView tv_report_message = (TextView) v1.findViewById(R.id.tv_report_message);
												tv_forwarding.setOnClickListener(webView_listener);												
												forward_view_line.setVisibility(View.GONE);
												report_view_line.setVisibility(View.GONE);
												tv_cancel.setVisibility(View.GONE);
												tv_report_message.setVisibility(View.GONE);
												tv_public_account.setVisibility(View.GONE);
												public_account_view_line.setVisibility(View.GONE);
												mPopupWindow = new PopupWindow(v1, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
											}else if (mIsFravoriteUrlClick){
												final View v1 = inflater.inflate(R.layout.webview_popup_fav, null, false);
												TextView tv_forwarding = (TextView) v1.findViewById(R.id.tv_forwarding);
												TextView tv_cancel = (TextView) v1.findViewById(R.id.tv_cancel);
												TextView	tv_public_account = (TextView) v1.findViewById(R.id.tv_public_account);
												View forward_view_line = v1.findViewById(R.id.tv_forwarding_bottom_line);
												View report_view_line = v1.findViewById(R.id.report_view_line);
												View public_account_view_line = v1.findViewById(R.id.public_account_view_line);
												TextView tv_report_message = (TextView) v1.findViewById(R.id.tv_report_message);
												tv_forwarding.setOnClickListener(webView_listener);
												forward_view_line.setVisibility(View.GONE);
												report_view_line.setVisibility(View.GONE);
												tv_cancel.setVisibility(View.GONE);
												tv_report_message.setVisibility(View.GONE);
												tv_public_account.setVisibility(View.GONE);
												public_account_view_line.setVisibility(View.GONE);
												mPopupWindow = new PopupWindow(v1, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
											}
												
											else if (mfavItem) {
												// Opened from the favorite list, the popup offers
												// forward, public account, remove favorite and
												// report. The public-account item is visible only
												// with a pa_uuid.
												final View v1 = inflater.inflate(R.layout.webview_popup_fav, null, false);
												TextView tv_forwarding = (TextView) v1.findViewById(R.id.tv_forwarding);
												TextView tv_cancel = (TextView) v1.findViewById(R.id.tv_cancel);
												TextView	tv_public_account = (TextView) v1.findViewById(R.id.tv_public_account);											
												mPopupWindow = new PopupWindow(v1, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
												tv_forwarding.setOnClickListener(webView_listener);											
												tv_public_account.setOnClickListener(webView_listener);											
												tv_cancel.setOnClickListener(webView_listener);
												
												View report_view_line = v1.findViewById(R.id.report_view_line);
												TextView tv_report_message = (TextView) v1.findViewById(R.id.tv_report_message);
												// Bit 0x2 of mType hides the report item. With the
												// default mType of 2 from the "isSend" extra, it is
												// hidden.
												if ((mType & 0x00000002)> 0 ){
													report_view_line.setVisibility(View.GONE);
													tv_report_message.setVisibility(View.GONE);
												}
												if (!TextUtils.isEmpty(mPa_uuid)){
												    tv_public_account.setVisibility(View.VISIBLE);
												}else{
													tv_public_account.setVisibility(View.GONE);
												}
												tv_report_message.setOnClickListener(new View.OnClickListener() {
																
																@Override
																public void onClick(View v) {
																	mPopupWindow.dismiss();
																	Intent intent = new Intent(WebViewActivity.this, PublicAccountReportActivity.class);
																	if (!TextUtils.isEmpty(mPa_uuid)){
																		intent.putExtra("pa_uuid", mPa_uuid);
																		intent.putExtra("isMessage", true);
																		intent.putExtra("data" ,url_receive);
																		intent.putExtra("isFromWhere", 1);
																	}else{
																		intent.putExtra("pa_uuid", mAddress);
																		intent.putExtra("isMessage", true);
																		intent.putExtra("data" ,url_receive);
																		intent.putExtra("date", mDate);
																		intent.putExtra("type" , mType);
																		intent.putExtra("fromAddr", mSendAddress);
																		intent.putExtra("isFromWhere", 2);
																	}
																	startActivity(intent);																
																	YoushuUtil.onEventVersionNew(WebViewActivity.this, "msg","000466");
																}
															});
		
													} else {									
													// General popup for message pages: forward, public
													// account, add to favorites and report. The
													// public-account row and its divider are hidden
													// without a pa_uuid.
													View v1 = inflater.inflate(R.layout.webview_popup, null, false);
													TextView tv_forwarding = (TextView) v1.findViewById(R.id.tv_forwarding);
													TextView	tv_forward_circle= (TextView) v1.findViewById(R.id.tv_forward_circle);
													TextView tv_public_account = (TextView) v1.findViewById(R.id.tv_public_account);
													View public_account_view_line = v1.findViewById(R.id.public_account_view_line);
													TextView tv_cancel = (TextView) v1.findViewById(R.id.tv_cancel);
													View report_view_line = v1.findViewById(R.id.report_view_line);
													View cancel_view_line = v1.findViewById(R.id.cancel_view_line);
													TextView tv_report_message = (TextView) v1.findViewById(R.id.tv_report_message);
													public_account_view_line.setVisibility(View.VISIBLE);
													if ((mType & 0x00000002)> 0 ){
														report_view_line.setVisibility(View.GONE);
														tv_report_message.setVisibility(View.GONE);
													}
													if (TextUtils.isEmpty(mPa_uuid)){
														tv_public_account.setVisibility(View.GONE);
														public_account_view_line.setVisibility(View.GONE);
													}
													// The tv_cancel item is relabelled as the
													// add-to-favorites action here, unlike in the
													// favorite layout.
													tv_cancel.setText(getString(R.string.favorite_list_name));
													tv_cancel.setVisibility(View.VISIBLE);
													cancel_view_line.setVisibility(View.VISIBLE);
													tv_cancel.setOnClickListener(new View.OnClickListener() {
																@Override
																public void onClick(View v1) {
																		 mPopupWindow.dismiss();
									                                  	 Favorite fav = new Favorite();										                                
	
										                                fav.setAddress(mAddress);
										                                fav.setSendAddress(mSendAddress);
										                                fav.setId(mId);
										                                // The message id for the favorite depends on the
										                                // source. Smart SMS without an id uses the URL. Box
										                                // type 32 appends the row id and records the sender
										                                // name. Box types with bit 0x400 use the row id
										                                // alone. All others append the row id, so "abc" with
										                                // id 7 becomes "abc7".
										                                if (TextUtils.isEmpty(mMsgId) && !TextUtils.isEmpty(smartSms) && "smart_sms".equals(smartSms)) {
										                                	mMsgId = url_receive;
											                                fav.setMsgId(mMsgId);
										                                }else if(mBoxType == 32){
									                                		fav.setMsgId(mMsgId + String.valueOf(mId));
									                                		fav.setPerson(mTitleName);
									                                	} else if ((mBoxType & 0x00000400) >0) {
										                                	mMsgId = "" + String.valueOf(mId);
											                                fav.setMsgId(mMsgId);
										                                }
										                                else {
											                                fav.setMsgId(mMsgId + String.valueOf(mId));
										                                }
	
										                                fav.setBoxType(mBoxType);
										                                // Prefers the image found in the page and falls back
										                                // to the one from the intent.
										                                if (TextUtils.isEmpty(mImgPath)) {
										                                	fav.setExtThumbPath(imagePath);
										                                	fav.setSubImgPath(imagePath);
										                                }else {
										                                    fav.setExtThumbPath(mImgPath);
										                                    fav.setSubImgPath(mImgPath);
	
										                                }
										                                if (!TextUtils.isEmpty(iconPath))
									                                		fav.setIconPath(iconPath);
										                                fav.setPa_uuid(mPa_uuid);
										                                String url = mWebView.getUrl();
										                                // As with forwarding, the body is the page
										                                // description, or the current URL when no
										                                // description was parsed.
										                                if (TextUtils.isEmpty(currentWapContent))
										                                	fav.setBody(url);
										                                else
										                                	fav.setBody(currentWapContent);
										                                fav.setSubTitle(mTitle);
										                                fav.setSubUrl(url);
										                                fav.setAuthor(mAuthor);
										                                fav.setSubOriginUrl(url);
										                                fav.setSubSourceUrl(url);
										                                fav.setXml_content(mXmlcontent);
										                                // Types above 6, other than 210, are kept. Otherwise
										                                // bit 0x2 picks 178 or 177 and the box type is
										                                // forced to 1: mType 2 gives 178, mType 1 gives 177,
										                                // and 210, which has bit 0x2 set, gives 178.
										                                if((mType>6&&mType!=210))
										                                	fav.setType(mType);
										                                else{
										                                	if ((mType & 0x00000002)>0) {
										                                		fav.setType(178);
										                                    } else {
										                                    	fav.setType(177);
										                                    }
										                                	fav.setBoxType(1);
										                                }
	
										                                // The success toast appears only when
										                                // FavoriteUtils.insert reports true. The event is
										                                // recorded either way.
										                                if (FavoriteUtils.insert(WebViewActivity.this, fav)) {
										                                    ToastHelper.show(WebViewActivity.this, WebViewActivity.this.getString(R.string.favorite_success));
										                                }
									                                  YoushuUtil.onEventVersionNew( WebViewActivity.this, "msg", "000465");
	
																}
															});
		
													tv_forwarding.setOnClickListener(webView_listener);
													tv_public_account.setOnClickListener(webView_listener);
													mPopupWindow = new PopupWindow(v1, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
													tv_report_message.setOnClickListener(new View.OnClickListener() {
																
																@Override
																public void onClick(View v) {
																	mPopupWindow.dismiss();
																	Intent intent = new Intent(WebViewActivity.this, PublicAccountReportActivity.class);
																	if (!TextUtils.isEmpty(mPa_uuid)){
																		intent.putExtra("pa_uuid", mPa_uuid);
																		intent.putExtra("isMessage", true);
																		intent.putExtra("data" ,url_receive);
																		intent.putExtra("isFromWhere", 1);
																	}else{
																		intent.putExtra("pa_uuid", mAddress);
																		intent.putExtra("isMessage", true);
																		intent.putExtra("data" ,url_receive);
																		intent.putExtra("date", mDate);
																		intent.putExtra("type" , mType);
																		intent.putExtra("fromAddr", mSendAddress);
																		intent.putExtra("isFromWhere", 2);
																	}
																	startActivity(intent);																
																	YoushuUtil.onEventVersionNew(WebViewActivity.this, "msg","000466");
																}
															});
												}
											}
											// Focusable plus a background drawable is needed for
											// outside touches and the back key to dismiss the
											// popup.
											mPopupWindow.setFocusable(true);
											mPopupWindow.setOutsideTouchable(true);
											BitmapDrawable bitmapDrawable = new BitmapDrawable();
											mPopupWindow.setBackgroundDrawable(bitmapDrawable);
											mPopupWindow.setAnimationStyle(R.style.asp_popupAnimation);
											int[] location = new int[2];
											v.getLocationOnScreen(location);
											// The x offset is computed from the popup width, the
											// anchor width and 4 dp, and the popup drops 7 dp
											// below the anchor.
											mPopupWindow.showAsDropDown(v,-mPopupWindow.getWidth()+v.getWidth()+ApplicationUtils.dip2px(WebViewActivity.this, 4f),ApplicationUtils.dip2px(WebViewActivity.this, 7f));
											mPopupWindow.update();
											YoushuUtil.onEventVersionNew( WebViewActivity.this, "msg", "000463");
										}
									});
			}
		  }

		progressbar = (ProgressBar) findViewById(R.id.progressBar1);
		mWebView = (WebViewEx) findViewById(R.id.webView1);
		// The same bridge class is registered under two JavaScript names as separate instances, so
		// pages can call either window.WebContainer or window.RCSPPNative.
		ChromeClientHandler client = new ChromeClientHandler();
		mWebView.setWebChromeClient(client);
		mWebView.addJavascriptInterface(new WebContainer(), "WebContainer");
		mWebView.addJavascriptInterface(new WebContainer(), "RCSPPNative");
		mTitleTextView = (TextView) findViewById(R.id.textview_title);
		// Voice-mail mode with type 1 uses the voicemail string. Otherwise the "name" extra fixes
		// the title, and onReceivedTitle then leaves it alone.
		if (mIsVM&&type_more == 1) {
			Log.d("VoiceMail", "setText.");
			mTitleTextView.setText(getString(R.string.voicemail_call));
		} else if (!TextUtils.isEmpty(mTitleName)){
			mTitleTextView.setText(mTitleName);
		}
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				Log.d("VoiceMail", "mIsVM = " + mIsVM + ", type_more = " + type_more);
				// The first back in voice-mail mode does not close the screen. It switches
				// type_more to 1, steps back in history and points url_receive at the back URL. If
				// the preconditions fail, the reload view is shown instead.
				if (mIsVM && type_more == 0) {
					type_more = 1;
					mTitleTextView.setText(getString(R.string.voicemail_call));
					mWebView.goBack();
					url_receive = CallControl.VM_BACK_URL;
					if (LoginUtil.isNetworkConnected(WebViewActivity.this.getApplicationContext()) && AndroidUtil.isSIMReady(WebViewActivity.this.getApplicationContext()) && UILoginLogic.isLogined()){
						more_vm.setVisibility(View.VISIBLE);
					} else {
						reloadvm = findViewById(R.id.reloading_vm);
						reloadvm.setOnClickListener(webView_listener);
						mWebView.setVisibility(View.INVISIBLE);
						reloadvm.setVisibility(View.VISIBLE);
						more_vm.setVisibility(View.VISIBLE);
					}
				} else {
					// Any other back press records mode events, stops the sound, restores the
					// talk-show mode and closes the activity.
					if (mIsMail) {
						YoushuUtil.onEventVersionNew( WebViewActivity.this, "139","000023");
					}
					if (mIsMutiPhone) {
						YoushuUtil.onEventVersionNew( WebViewActivity.this, "set", "000316");
					}
					if (player!=null) {
						player.stop();
					}
					if(enricheTalkshow){
						EnRichCallDownAssetUtil.getMyMode(WebViewActivity.this);
					}
					finish();
				}
			}
		});
		// Wraps RcsWebViewClient. Every callback re-injects the JavaScript interfaces, since each
		// navigation can reset them.
		mWebView.setWebViewClient(new RcsWebViewClient(this) {
			
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
				injectInterfaces(view);
				boolean result = true;
				// URLs that RcsWebViewClient classifies as intent, app-scheme or special are
				// consumed here, because result defaults to true. Only "hungup" links and URLs
				// containing "map" are passed on to the base class.
				if (intentURL(url) || appSchemeURL(url, true) || specialURL(url)) {
					if(!TextUtils.isEmpty(url)){
						// A link starting with "hungup" closes the activity and stops the sound
						// before delegating.
						if (url.startsWith("hungup")) {
							finish();
							if (player!=null) {
								player.stop();
							}
							result = super.shouldOverrideUrlLoading(view, url);
						}else if(url.contains("map")){
							result = super.shouldOverrideUrlLoading(view, url);
						}
					}else{
						Pattern p = Pattern.compile("^(http|https|ftp)\\://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*");
						Matcher m = p.matcher(url);
						if(m.find()){
							view.loadUrl( url );
						}
					}
				}else {
					result = super.shouldOverrideUrlLoading(view, url);
				}
				return result;
			}

			@Override
			public void onLoadResource(final WebView view, final String url) {
				// Intercepts the first resource whose URL contains the public-account service
				// number or the portal host. It stops the load, saves that URL in url_receive and
				// requests a token, and TokenSucess then reloads the URL with it. An empty service
				// number disables the check.
				injectInterfaces(view);
				final String operator=PublicAccountUtil.getInstance().getServiceNumber(getApplicationContext());
				if(isNeedRequest &&!TextUtils.isEmpty(operator)&&(url.contains(operator)||url.contains("pa.portal.example"))){
					isNeedRequest=false;
					url_receive=url;
					view.stopLoading();
					try {
						if (RcsApplication.initialized) {
							PublicAccountUtil pumgr = PublicAccountUtil.getInstance();
							pumgr.initRCSToken(WebViewActivity.this, WebViewActivity.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				super.onLoadResource(view, url); 
			}

			@Override
			public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
				injectInterfaces(view);
				// Clearing mImgPath lets getHtmlImage rescan the new page instead of keeping the
				// previous page's image.
				mIsError = false;
				mImgPath="";
				hideMore();
				progressbar.setVisibility(View.VISIBLE);
			}
		
			
			@Override
			public void onPageFinished(final WebView view, final String url) {				
				mutiPhoneReloadLayout.setVisibility(View.GONE);
				injectInterfaces(view);
				progressbar.setVisibility(View.GONE);
				// Work runs only once progress reaches 100, since this callback can also fire for
				// intermediate loads.
				if (view.getProgress() == 100) {
					if (!mIsError) {
						view.setVisibility(View.VISIBLE);
						if (reloadvm != null)
							reloadvm.setVisibility(View.GONE);
					}
					// Sends the head and body markup to WebContainer.showHtml. That runs parseHtml
					// and refreshes the title, image and description used by the menu actions.
					view.loadUrl(("javascript:window.WebContainer.showHtml('<html>'+" + "document.getElementsByTagName(\"head\")[0].innerHTML+document.getElementsByTagName(\"body\")[0].innerHTML+'</html>');"));
				}
			}

			@Override
			public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
				injectInterfaces(view);
				progressbar.setVisibility(View.GONE);
				// Marks the error so the following onPageFinished does not unhide the WebView.
				mIsError = true;
				hideMore();
				LogF.d(TAG, "errorCode =" + errorCode + "\n" + "description=" + description);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
				
	

		// Downloads are handed to whatever app handles ACTION_VIEW for the URL. Any exception,
		// such as no app being available, is swallowed and nothing happens.
		mWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse(url)); // 此处将请求下载的地址放置在Intent中
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
		// The first touch hides the close bar and clears phoneCallTime, which stops EHandler from
		// auto-closing. Returning false lets the WebView still handle the touch.
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				
				
				linearLayoutclose.setVisibility(View.GONE);
				phoneCallTime=false;
				
				return phoneCallTime;
			}
		});
		
		// Missing network, SIM or login shows the reload view over a hidden WebView. The dispatch
		// below still runs.
		if (!LoginUtil.isNetworkConnected(WebViewActivity.this.getApplicationContext()) || !AndroidUtil.isSIMReady(WebViewActivity.this.getApplicationContext()) || !UILoginLogic.isLogined()){
			reloadvm = findViewById(R.id.reloading_vm);
			reloadvm.setOnClickListener(webView_listener);
			reloadvm.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.INVISIBLE);
		}
		 if (!TextUtils.isEmpty(url_receive)) {
			// Multi-phone, important, OA mail and phone-call modes, plus a fixed set of host
			// prefixes, get a public-account token first. If RcsApplication is not initialized, no
			// token is requested and nothing loads here.
			if (mIsMutiPhone || mIsImportant || mIsOAMail||phoneCallDialog||url_receive.startsWith("http://pa.portal.example")||url_receive.startsWith("https://pa.portal.example")||url_receive.startsWith("http://203.0.113.14")||url_receive.startsWith("https://203.0.113.14")||url_receive.startsWith("http://203.0.113.125")||url_receive.startsWith("https://203.0.113.125")||url_receive.startsWith("https://r.service.example:8081")||url_receive.startsWith("http://r.service.example:8081")||url_receive.startsWith("https://203.0.113.85:8090")||url_receive.startsWith("http://203.0.113.85:8090")||url_receive.startsWith("http://203.0.113.16")) {
				try {
					if (RcsApplication.initialized) {
						PublicAccountUtil pumgr = PublicAccountUtil.getInstance();
						
						pumgr.initRCSToken(this, this);
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if(url_receive.startsWith("http://campaign.example") || url_receive.startsWith("https://campaign.example")){
					// The remaining listed prefix goes through CallControl instead, and its
					// callback performs the load.
					CallControl.getInstance(getApplicationContext()).requestToken(getApplicationContext(),WebViewActivity.this);
					mGettingTo=true;				
			} else {
				// Every other URL has its cookies rewritten and is loaded directly. Mail is the
				// exception: it waits for gotoMail's SIM token to build the signed URL.
				synCookies(WebViewActivity.this.getApplicationContext(), url_receive);
				if (!mIsMail) {
					mWebView.loadUrl(url_receive);
				}
				
			}
		}
		imageview_more_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				finish();
				
			}
		});
		bangzhu_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				// Loads the help page built in the talk-show branch, then hides the help button so
				// it is used only once.
				mWebView.loadUrl(uribangzhu);
				bangzhu_more.setVisibility(View.GONE);
			
			}
		});
		
	}

	/**
	 * Called when a page reaches 100%. It reveals the "more" button except in voice mail with type
	 * 1, the call, enriched and talk-show modes, and HeDuoHao. It also always hides more_vm when
	 * it reveals the button.
	 */
	private void showMore() {
		if (type_more == 1) {
			if (mIsVM) {
				// voice mail keeps its own menu state
			} else if (!phoneCallDialog && !enriChed && !enricheTalkshow && !mIsHeDuoHao) {
				imageView_more.setVisibility(View.VISIBLE);
				more_vm.setVisibility(View.GONE);
			}
		} else {
			if (!phoneCallDialog && !enriChed && !enricheTalkshow && !mIsHeDuoHao) {
				imageView_more.setVisibility(View.VISIBLE);
				more_vm.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Counterpart of showMore, run on page start and on errors. With type 1 it leaves voice mail
	 * and OA mail untouched; the final checks still hide the button for OA mail combined with
	 * mail, and for HeDuoHao.
	 */
	private void hideMore() {
		if (type_more == 1) {
			if (!mIsVM && !mIsOAMail) {
				if (!phoneCallDialog && !enriChed && !enricheTalkshow) {
					imageView_more.setVisibility(View.GONE);
					more_vm.setVisibility(View.GONE);
				}
			}
		} else {
			if (!phoneCallDialog && !enriChed && !enricheTalkshow) {
				imageView_more.setVisibility(View.GONE);
				more_vm.setVisibility(View.GONE);
			}

		}
		if (mIsOAMail&&mIsMail) {
			imageView_more.setVisibility(View.GONE);
		}
		if (mIsHeDuoHao) {
			imageView_more.setVisibility(View.GONE);
		}
	}

	/**
	 * Methods reachable from page JavaScript. The WebView calls them on its bridge thread rather
	 * than the main thread, so anything that touches the WebView is posted back to the UI thread.
	 */
	public class WebContainer {
		@JavascriptInterface
		 public void RCSShowPPDetail(String accountId){
			 Log.i(TAG, "------ppNumber--->>"+accountId);
			 Intent intent = new Intent(WebViewActivity.this,PublicAccountDetailActivity.class);
			 // Above API 23 the detail screen is brought to the front; on older versions an
			 // existing instance is reordered to the front.
			 if (Build.VERSION.SDK_INT > 23) {
			 	intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			 } else {
			 	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			 }
			 intent.putExtra("pa_uuid", accountId);
			 intent.putExtra("name", mAuthor);
			 intent.putExtra("isQr", true);
			 WebViewActivity.this.startActivity(intent);
			YoushuUtil.onEventVersionNew( WebViewActivity.this, "pub","000389");
		 }
		
        @JavascriptInterface
        public void showHtml(final String html) {
            try {
                currentWapContent = parseHtml(html);
            } catch (Exception e) {
                currentWapContent = "";
            }
        }
		
        /**
         * JS打开URL SCHEME
         * @param jsonObj
         * 
         {
       	 	"url" : "xxxx://"
        	}
         */
        @JavascriptInterface
        public void openURLScheme(String jsonObj) {
            // Expects JSON with a "url" field. Empty input or an empty url returns silently, and
            // failures to start the target app are only logged.
            LogF.d( TAG, " openURLScheme() 打开第三方客户端 ===" + jsonObj);
            if(StringUtil.isEmpty(jsonObj)){
        	   LogF.d( TAG, " openURLScheme() Exception"+"jsonObj 为空");
        	   return;
            }
            
            GsonUtil gsonUtil = GsonUtil.getInstance();
            String url = gsonUtil.getValue(jsonObj, "url");
            
            if(StringUtil.isEmpty(url)){
           	   LogF.d( TAG, " openURLScheme() Exception"+"URL 为空");
           	   return;
             }
            
            //解析url ,打开跳转第三方
            try {
            	Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
        		startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				LogF.d( TAG, " openURLScheme() Exception"+e.getMessage());
			}
			
        }
        
        /**
         * JS检测APP 是否存在
         * @param jsonObj
         * {
        	"appUrl" : "com.tencent.mobileqq",
        	"backFunc" : "HfiveToolkit_getAppStatusCallBack",
        	"backId" : "1428552599521"
         	}
         */
        @JavascriptInterface
        public void getAppStatus(String jsonObj) {
            // Expects JSON with appUrl (a package name), backFunc and backId. Status is "1" when
            // an installed package name matches appUrl exactly, and "0" otherwise, including when
            // appUrl is empty.
            LogF.d( TAG, " getAppStatus() 本地是否安装三方客户端 ===" + jsonObj);

            final GsonUtil gsonUtil = GsonUtil.getInstance();
            String url = gsonUtil.getValue(jsonObj, "appUrl");
            final String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
            final String backId = gsonUtil.getValue(jsonObj, "backId");
            
            String status = "0";//1 存在,返回1.不存在 返回 0
            if(!TextUtils.isEmpty(url)){
            	PackageManager pm = WebViewActivity.this.context.getPackageManager();
                List<PackageInfo> packages = pm.getInstalledPackages(0);
                
                // Linear scan of the installed packages, stopping at the first exact name match.
                for(int i=0;packages!=null&&i<packages.size();i++){
                	if(packages.get(i).packageName.equals(url)){
                		status="1";
                		break;
                	}
                }
            }
            
            final String finalStatus = status;
           
            // The reply is built as a javascript: URL that calls backFunc with the JSON string of
            // status and backId, for example backFunc "cb" gives "javascript:cb('<json>' )". It
            // must load on the UI thread.
            WebViewActivity.this.runOnUiThread( new Runnable() {
				
				@Override
				public void run() {
					Map<String,String> map = new HashMap<String,String>();
					map.put("status", finalStatus);//状态
		            map.put("backId", backId);//会话ID
		            String json = gsonUtil.mapToJson(map);//转换成json 
		            String javascript = "javascript:"+backFunc+"('"+json+"' )";
		            LogF.d( TAG, "getAppStatus, javascript="+javascript);
		            //调用js 回传结果
		            mWebView.loadUrl(javascript);
				}
			});
        }

        
    }
	/**
	 * Reads the stored cookie for the URL and writes it back, then persists the store.
	 * CookieSyncManager.createInstance must run before its getInstance is used on older platforms.
	 */
	private void synCookies(final Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		String oldCookie = cookieManager.getCookie(url);
		if (oldCookie != null) {
			LogF.d("webView.syncCookieOutter.oldCookie", oldCookie);
		}
		cookieManager.setCookie(url, oldCookie);
		// API levels below 21 persist with CookieSyncManager.sync; newer ones use
		// CookieManager.flush.
		if (Build.VERSION.SDK_INT < 21) {
			CookieSyncManager.getInstance().sync();
		} else {
			CookieManager.getInstance().flush();
		}

	}
	/**
	 * Only the single-argument onSuccess leads anywhere, by building the HeDuoHao URL and posting
	 * a load. The two-argument success and the failure just log, so no page loads in those cases.
	 */
	private void gotoHeDuoHao() {
		SimInfoManager simMgr = SimInfoManager.getInstance(getApplicationContext());
		 simMgr.requestToken(new SimInfoManager.SimTokenCallback() {

			@Override
			public void onSuccess(String ltToken, String loginedName) {
				LogF.d("xxx", "token success.....");
			}

			@Override
			public void onSuccess(String ltToken) {
				LogF.d("xxx", "token success and token received");
				fixUrlWithTokenForHeDuoHao(ltToken);
			}

			@Override
			public void onFail(int ecode) {
				LogF.d("xxx", "token failed.....");
			}
		});
	}
	 
	/**
	 * Same SIM token flow as gotoHeDuoHao, but success builds the signed mail URL. Failure only
	 * logs, leaving the WebView empty.
	 */
	private void gotoMail() {
		SimInfoManager simMgr = SimInfoManager.getInstance(getApplicationContext());
		 simMgr.requestToken(new SimInfoManager.SimTokenCallback() {

			@Override
			public void onSuccess(String ltToken, String loginedName) {
				LogF.d("xxx", "token success.....");
			}

			@Override
			public void onSuccess(String ltToken) {
				LogF.d("xxx", "token success and token received");
				fixUrlWithToken(ltToken);
			}

			@Override
			public void onFail(int ecode) {
				LogF.d("xxx", "token failed.....");
			}
		});
	}
	
	/**
	 * Settles the pending upload callback with the chosen file.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every non-OK result delivers null, which releases the WebView's chooser so a later
		// upload can open it again.
		if(resultCode != RESULT_OK){
			cancelUpload();
			return;
		}
		switch (requestCode) {		
		// Request 100 comes from the gallery and file pickers. The legacy callback receives the
		// single Uri or null; the array callback receives null or a one-element array.
		case 100:
			if (mUploadMessage != null || mUploadMessages != null) {
				Uri[] results = null;
				Uri uri=null;
				if (data != null && resultCode == Activity.RESULT_OK) {
					uri = data.getData();					
				}
				if(mUploadMessage!=null){
					mUploadMessage.onReceiveValue(uri);
					mUploadMessage = null;				
				}else {
					if(uri ==null){
						mUploadMessages.onReceiveValue(results);
					}else{
						mUploadMessages.onReceiveValue(new Uri[]{uri});
					}
					mUploadMessages = null;
				}
			}
			break;
		// Request 1000 comes from the camera. Its data intent carries no Uri because the output
		// file was given in EXTRA_OUTPUT, so the Uri is rebuilt from mCurrentPhotoFile.
		case 1000:
			if (mUploadMessage != null || mUploadMessages != null) {
				Uri uri=null;
				if(mCurrentPhotoFile !=null){
					uri=Uri.fromFile(mCurrentPhotoFile);
				}
				if(mUploadMessage!=null){
					mUploadMessage.onReceiveValue(uri);
					mUploadMessage = null;				
				}else {
					Uri[] results = null;
					if(uri ==null){
						mUploadMessages.onReceiveValue(results);
					}else{
					mUploadMessages.onReceiveValue(new Uri[]{uri});
					}
					mUploadMessages = null;
				}
			}
			break;			
		default:
			break;
		}
	}
	/**
	 * Detaches the WebView from its parent before destroying it. Nulling the field makes mHandler
	 * and injectInterfaces skip later work.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		if (mWebView != null && mWebView.getParent() != null) {
			((ViewGroup) mWebView.getParent()).removeView(mWebView);
			mWebView.destroy();
			mWebView = null;
		}
	}

	/**
	 * Important pages post message 5 with the raw token so the handler appends the token path. All
	 * others get an authorization header and, when a phone number is known, an identity header.
	 */
	@Override
	public void TokenSucess(String token) {
		if(mIsImportant){
			Message message = new Message();
			message.what = 5;
			message.obj= token;
			mHandler.sendMessage(message);
		}else{
			Map<String, String> extraHeaders = new HashMap<String, String>();
			extraHeaders.put("authorization", "UA token=\"" + token + "\"");
			String phoneNumber = AccountManager2.getInstance().getPhoneNumber(this);
			LogF.eSecureLog("TAG", "loginedName" + phoneNumber);
			if (!TextUtils.isEmpty(phoneNumber)) {
				// Normalizes the number to +86 form: "86123" becomes "+86123", "123" becomes
				// "+86123", and "+86123" stays unchanged.
				if (phoneNumber.startsWith("86")) {
					phoneNumber = "+"+phoneNumber;
				}else if (!phoneNumber.startsWith("+86")) {
					phoneNumber = phonestr + phoneNumber;
				}
				extraHeaders.put("X-3GPP-Intended-Identity", "tel:" + phoneNumber);			
				LogF.eSecureLog(TAG,"token =" + token + "\n" + "loginedName=" + phoneNumber);
			}
			// A missing number or token falls back to a plain load (message 3); otherwise message
			// 2 loads with the headers.
			if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(token)) {				
				mHandler.sendEmptyMessage(3);
			} else {
				Message message = new Message();
				message.what = 2;
				message.obj=extraHeaders;
				mHandler.sendMessage(message);
			}
		}
		
	}

	/**
	 * Failure still shows url_receive, just without a token.
	 */
	@Override
	public void TokenFail() {
		LogF.d(TAG, "token failed!");
		mHandler.sendEmptyMessage(3);
	}

	/**
	 * On confirmation, deletes the favorite by mMsgId, mBoxType and mType and closes the screen.
	 * Cancelling leaves everything as it was.
	 */
	protected void deleteOneDialog() {
		DeleteOprationDialog dialog = new DeleteOprationDialog(this, getString(R.string.conversation_cancel_save), getString(R.string.conversation_cancel_save_text));
		dialog.show();
		dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

			@Override
			public void onClick() {
				MsgPerformenceLog.start("CancelFavorite");
				FavoriteUtils.deleteByMsgId(WebViewActivity.this, mMsgId, mBoxType, mType);
				MsgPerformenceLog.end("CancelFavorite");
				WebViewActivity.this.finish();
			}
		});
	}
	/**
	 * Side effects come first: mTitle is set from the title tag and mImgPath from getHtmlImage. It
	 * returns the content of the first meta tag named "description", or "Description" if that is
	 * missing, and "" when there is neither or the HTML is empty.
	 */
	public String parseHtml(final String html) {
		String desc = "";
		LogF.d(TAG, html);
		if (!TextUtils.isEmpty(html)) {
			 Document doc = Jsoup.parse(html);
			 mTitle = doc.getElementsByTag("title").text();
			 getHtmlImage(doc);
			 // jsoup attribute values match exactly here, hence the second lookup with a capital
			 // D.
			 Elements elementsByAttributeValue = doc.getElementsByAttributeValue("name",
			 "description");
			 if (elementsByAttributeValue != null && elementsByAttributeValue.size() > 0) {
			 Element element = elementsByAttributeValue.get(0);
			 desc = element.attr("content");
			 }else {
			 elementsByAttributeValue = doc.getElementsByAttributeValue("name",	"Description");
			 if (elementsByAttributeValue != null && elementsByAttributeValue.size() > 0) {
			 Element element = elementsByAttributeValue.get(0);
			 desc = element.attr("content");
			 }
			 }
		}
		LogF.d("lpf", "lpf---------parseHtml:" + desc);
		return desc;
	}

	/**
	 * 查找网页中的图片路径
	 * 
	 * @param doc
	 */
	private void getHtmlImage(final Document doc) {
		// Each probe runs only while mImgPath is still empty, so the first match wins. It tries
		// img src attributes for .png, .PNG, .jpg, .JPG, .jpeg and .JPEG in that order, then link
		// href attributes in the same order.
		if (TextUtils.isEmpty(mImgPath)) {
			getSrcImage(doc, ".png" + "]");
		}
		if (TextUtils.isEmpty(mImgPath)) {
			getSrcImage(doc, ".PNG" + "]");
		}
		if (TextUtils.isEmpty(mImgPath)) {
			getSrcImage(doc, ".jpg" + "]");
		}
		if (TextUtils.isEmpty(mImgPath)) {
			getSrcImage(doc, ".JPG" + "]");
		}
		if (TextUtils.isEmpty(mImgPath)) {
			getSrcImage(doc, ".jpeg" + "]");
		}
		if (TextUtils.isEmpty(mImgPath)) {
			getSrcImage(doc, ".JPEG" + "]");
		}
		// for <link>
		if (TextUtils.isEmpty(mImgPath)) {
			getLinkImage(doc, ".png" + "]");
		}
		if (TextUtils.isEmpty(mImgPath)) {
			getLinkImage(doc, ".PNG" + "]");
		}
		if (TextUtils.isEmpty(mImgPath)) {
			getLinkImage(doc, ".jpg" + "]");
		}
		if (TextUtils.isEmpty(mImgPath)) {
			getLinkImage(doc, ".JPG" + "]");
		}
		if (TextUtils.isEmpty(mImgPath)) {
			getLinkImage(doc, ".jpeg" + "]");
		}
		if (TextUtils.isEmpty(mImgPath)) {
			getLinkImage(doc, ".JPEG" + "]");
		}
	}

	/**
	 * 判断src中的地址是否合法（只支持png,jpg,jpeg）
	 * 
	 * @param path
	 * @return
	 */
	private boolean isValImagePath(final String path) {
		// Paths starting with "/" are rejected even with a valid extension. For example, "/a.png"
		// gives false while "img/a.png" gives true.
		boolean result = false;

		if (path.startsWith("/")) {
			result = false;
		} else if (path.endsWith(".png") || path.endsWith(".PNG")) {
			result = true;
		} else if (path.endsWith(".jpg") || path.endsWith(".JPG")) {
			result = true;
		} else if (path.endsWith(".jpeg") || path.endsWith(".JPEG")) {
			result = true;
		}

		return result;
	}

	/**
	 * 从src解析图片
	 * 
	 * @param doc
	 * @param expandedFileName
	 */
	private void getSrcImage(final Document doc, final String expandedFileName) {
		// The suffix argument carries the closing bracket, so ".png]" gives the selector
		// "img[src$=.png]". mImgPath holds the first valid src, or "" after the loop when none
		// passed.
		Elements imgs = doc.select("img[src$=" + expandedFileName);
		Iterator<Element> iterator = imgs.iterator();
		while (iterator.hasNext()) {

			Element element = iterator.next();
			mImgPath = element.attr("src");
			if ("".equals(mImgPath)) {
				mImgPath = "";
				continue;
			}

			if (isValImagePath(mImgPath)) {
				break;
			}
			mImgPath = "";
		}
	}

	private void getLinkImage(final Document doc, final String expandedFileName) {
		// Same scan as getSrcImage but over link elements' href, as in "link[href$=.png]".
		Elements imgs = doc.select("link[href$=" + expandedFileName);
		Iterator<Element> iterator = imgs.iterator();
		while (iterator.hasNext()) {

			Element element = iterator.next();
			mImgPath = element.attr("href");
			if ("".equals(mImgPath)) {
				mImgPath = "";
				continue;
			}

			if (isValImagePath(mImgPath)) {
				break;
			}

			mImgPath = "";

		}

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Makes the status bar transparent for this activity.
		RcsApplication.setTransparentStatusBar((Activity) this);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_webview_layout;
	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int autoid, Object valued, int type) {

	}

	/**
	 * Ignores the phone argument and uses the account's number. The "vvm" header value is an
	 * unencoded query string, for example "phone=123&passid=p&token=t&…". Empty number or token
	 * falls back to a plain load.
	 */
	@Override
	public void VMTokenSucess(String phone, final String pass_id, String  token, String imsi, String imei, String osVer, String brandName, String deviceType) {
		LogF.d("VoiceMail", "WebView VMTokenSucess ,  num = " + phone);
		LogF.d("VoiceMail", "WebView VMTokenSucess ,  passid = " + pass_id);
		LogF.d("VoiceMail", "WebView VMTokenSucess ,  token received");
		
        String phoneNumber = AccountManager2.getInstance().getPhoneNumber(this);
        LogF.d("VoiceMail", "WebView VMTokenSucess ,  num = " + phoneNumber);
		Map<String, String> extraHeaders = new HashMap<String, String>();
		extraHeaders.put("vvm","phone="+phoneNumber+"&passid="+pass_id+"&token="+token+"&imsi="+imsi+"&imei="+imei+"&osver="+osVer+"&brandname="+brandName+"&devicetype="+deviceType);
		if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(token)) {
			LogF.eSecureLog("VoiceMail", "VMTokenSucess ,  num = " + phoneNumber);
			LogF.d("VoiceMail", "VMTokenSucess ,  token empty = " + TextUtils.isEmpty(token));
			mHandler.sendEmptyMessage(3);
		} else {
			LogF.d("VoiceMail", "msg.what = 2 ");
			Message message = new Message();
			message.what = 2;
			message.obj=extraHeaders;
			mHandler.sendMessage(message);
		}
	}

	/**
	 * As with TokenFail, the page still loads without credentials.
	 */
	@Override
	public void VMTokenFail() {
		mHandler.sendEmptyMessage(3);
	}
	
	/**
	 * Builds the mail SSO URL on top of url_receive and posts a plain load. url_receive must not
	 * already carry a query, because "?clientid" is appended directly.
	 */
	@SuppressLint("SimpleDateFormat")
	private void fixUrlWithToken(final String token) {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String reqTime = df.format(new Date());
		String param1 = "";
		StringBuilder sbParam1 = new StringBuilder("");
		String encodedToken = token;

		try {
			// param1 is the URL-encoded "flag=52&mid=<mailId>&", and the token is encoded once and
			// used in both the checksum and the URL.
			param1 = URLEncoder.encode("flag=52" + "&mid=" + mMailId + "&", "UTF-8");
			encodedToken = URLEncoder.encode(token, "UTF-8");
			URLEncoder.encode(mMailExtUrl, "UTF-8");

		} catch (UnsupportedEncodingException e) {
		}

		// The check value is the MD5 of SOURCE_ID, the 14-digit request time, the encoded token,
		// METHOD, VIEW_TYPE and MD5_KEY concatenated in that order. Changing the order or any
		// piece changes the checksum.
		sbParam1.append(SOURCE_ID).append(reqTime);
		sbParam1.append(encodedToken).append(METHOD).append(VIEW_TYPE).append(MD5_KEY);

		String checkTokenParam = MD5Util.getMD5(sbParam1.toString());

		StringBuilder sbUrl = new StringBuilder(url_receive);
		sbUrl.append("?clientid").append("=").append(CLIENT_ID).append("&");
		sbUrl.append("token").append("=").append(encodedToken).append("&");
		sbUrl.append("sourceid").append("=").append(SOURCE_ID).append("&");
		sbUrl.append("check").append("=").append(checkTokenParam).append("&");
		sbUrl.append("reqtime").append("=").append(reqTime).append("&");
		sbUrl.append("method").append("=").append(METHOD).append("&");
		sbUrl.append("view").append("=").append(VIEW_TYPE).append("&");
		sbUrl.append("param1").append("=").append(param1);

		url_receive = sbUrl.toString();
		LogF.d(TAG, "WebView中拼接后的URL是：" + url_receive);
		mHandler.sendEmptyMessage(3);
	}
	
	
	
	//和多号
	@SuppressLint("SimpleDateFormat")
	private void fixUrlWithTokenForHeDuoHao(final String token){
		// Timestamp with milliseconds, 17 digits.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String systemtime = df.format(new Date());
		
		// Parameters are appended with no leading "?" or "&", so url_receive must already end in
		// one of them for the query to be well formed.
		StringBuilder sbUrl = new StringBuilder(url_receive);
		sbUrl.append("token").append("=").append(token).append("&");
		sbUrl.append("sourceid").append("=").append(SOURCE_ID).append("&");
		sbUrl.append("apptype=5&");
		sbUrl.append("systemtime").append("=").append(systemtime).append("&");
		sbUrl.append("activityid=hfx_yd");
		url_receive = sbUrl.toString();
		
		LogF.e("xxx", "WebView中拼接后的URL是：" + url_receive);
		mHandler.sendEmptyMessage(3);
		
	}
	/**
	 * Records a multi-call log entry with call type 1 and type 1 for the given enterprise name,
	 * number, link and time.
	 */
	private void insertNmber (String enterpriseName, String phone , String send_url , int messageType , String bemp , Long receivedTime){
		MultiCallLog entity = new MultiCallLog();

		entity.setNumber(phone);
		entity.setAddress(bemp);
		entity.setEnterpriseLink(send_url);
		entity.setEnterpriseType(messageType);
		entity.setEnterpriseName(enterpriseName);
		entity.setDate(receivedTime);	
		entity.setCallType(1);	
		entity.setType(1);	
		CallLogUtils.insertCallLog(this,entity);
	}
	
	
	/**
	 * Plays the completion sound once for enriched mode.
	 */
	private void loding() {
		playShortAudioFile(WebViewActivity.this, R.raw.wancheng);
}
	/**
	 * Plays only when the ringer mode is normal, on the ring stream. The player is kept in the
	 * field so back and hang-up can stop it.
	 */
	public void playShortAudioFile(final Context context, final int id) {
		AssetFileDescriptor fd = context.getResources().openRawResourceFd(id);
		final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = audioManager.getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_RING);
			// On completion it rewinds to the start rather than releasing the player.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.seekTo(0);
			}
		});
			try {
				player.setDataSource(fd.getFileDescriptor(),fd.getStartOffset(), fd.getLength());
				// The descriptor is closed right after setDataSource has taken it.
				fd.close();
				player.prepare();
				player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.start();
					}
				});
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Reuses one Timer per activity. Each call schedules a one-shot task 5 s later that posts to
	 * EHandler, which may finish the activity.
	 */
	private void startTime() {
		if (timer == null) {
			timer = new Timer();
		}

		timerTask = new TimerTask() {
			@Override
			public void run() {
			countdown--;                                    
			Message tmp = Message.obtain();
			tmp.arg1 = countdown; 
			EHandler.sendMessage(tmp);
			}
			};
			timer.schedule(timerTask, 5000);
			}

	/**
	 * Back first closes an open file chooser and cancels the pending upload, consuming the key.
	 * Otherwise it stops the sound, restores the talk-show mode and lets the default handling
	 * close the screen.
	 */
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    if (keyCode == KeyEvent.KEYCODE_BACK) {  
	    	if (mChooseFilePopup!=null&&mChooseFilePopup.isShowing()) {
	    		cancelUpload();
	    		mChooseFilePopup.dismiss();
	    		return true;
			}
	    	if (player!=null) {
				player.stop();
			}
	    	if (enricheTalkshow) {
				EnRichCallDownAssetUtil.getMyMode(WebViewActivity.this);
	    	}
	    }  
	    return super.onKeyDown(keyCode, event);  
	}  
	
	/**
	 * Produces names shaped like IMG_ plus 8 date digits, an underscore, 6 time digits and ".jpg".
	 * Two captures in the same second share a name.
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	
	/**
	 * EXTRA_OUTPUT makes the camera write the full image into the given file, and onActivityResult
	 * reads it from there.
	 */
	public static Intent getTakePickIntent(File f) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		intent.putExtra("path", Uri.fromFile(f));
		intent.putExtra("outputX", 1024);
		intent.putExtra("outputY", 1024);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		return intent;
	}
	/**
	 * Built once and reused. Picking camera, gallery or file starts an activity and dismisses the
	 * popup; the pending callback is then settled in onActivityResult. Showing it dims the window
	 * to 0.4 and blocks WebView clicks until dismissal.
	 */
	private void showPopupWindow() {
		if (mChooseFilePopup==null) {
			popupView = getLayoutInflater().inflate(R.layout.popup_select_file, null);
			popupView.findViewById(R.id.camera_lly).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View v) {
					if (!ApplicationUtils.isExternalStorageAvailable()) {
						Toast.makeText(WebViewActivity.this, "SD卡不可用", Toast.LENGTH_SHORT).show();
					} else{
						try {
							// The capture starts only after the camera permission is already held
							// or has just been granted by the user.
							checkPermissionStatus(new String[]{Manifest.permission.CAMERA},new String[]{getString(R.string.permission_camera)}, new int[]{1025}, new PermissionCallback2() {

								@Override
								public void onPermissionGranted() {
									   mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());                    
							            Intent intent = getTakePickIntent(mCurrentPhotoFile);
							            startActivityForResult(intent, 1000);
							            mChooseFilePopup.dismiss();
								}

								@Override
								public void onPermissionGrantedByUser() {
									  mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());                    
							            Intent intent = getTakePickIntent(mCurrentPhotoFile);
							            startActivityForResult(intent, 1000);
							            mChooseFilePopup.dismiss();
								}
							});
						} catch (ActivityNotFoundException e) {
							Toast.makeText(WebViewActivity.this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
						}
					}
				}
			});
			popupView.findViewById(R.id.pic_lly).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View v) {
					// Gallery and generic file picks both use request code 100, so
					// onActivityResult treats them alike.
					Intent getImage = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(getImage, 100);
					mChooseFilePopup.dismiss();
				}
			});
			popupView.findViewById(R.id.file_lly).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View v) {
				    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    startActivityForResult(intent, 100);
                    mChooseFilePopup.dismiss();
				}
			});
			mChooseFilePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mChooseFilePopup.setTouchable(true);
			mChooseFilePopup.setOutsideTouchable(false);
			// Dismissal restores full opacity and WebView clicks, whichever path closed the popup.
			mChooseFilePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					backgroundAlpha(1.0f);
					resetBackgroundAlpha();
					mWebView.setClickable(true);
				}
			});
		}
		// Outside touches do not close it, so only a choice or the back key can.
		if (!mChooseFilePopup.isShowing()) {
			backgroundAlpha(0.4f);
			mWebView.setClickable(false);
			mChooseFilePopup.showAtLocation((View) findViewById(R.id.RelativeLayout1), Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**
	 * Chrome-side callbacks: progress and menu visibility, titles, geolocation prompts, JavaScript
	 * prompts for WebViewEx, and file choosers.
	 */
	public class ChromeClientHandler extends WebChromeClient {

		/**
		 * At 100% the "more" button appears, except in mail, OA mail and multi-phone modes.
		 */
		@Override
		public void onProgressChanged(final WebView view, final int progress) {
			injectInterfaces(view);
			if (progress == 100) {
				if (!mIsMail && !mIsMailOA && !mIsMutiPhone) {
					showMore();
				}
				
			}
			progressbar.setProgress(progress);
			super.onProgressChanged(view, progress);

		}

		/**
		 * Full-screen custom views are not shown; both callbacks do nothing.
		 */
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
		}

		@Override
		public void onHideCustomView() {
		}

		/**
		 * Asks the user for each request. Allow grants it for this origin without retaining the
		 * choice; deny or cancel refuses it.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			new AlertDialog.Builder(WebViewActivity.this)
					.setMessage(origin + " 请求获取您的位置信息")
					.setPositiveButton("允许", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							callback.invoke(origin, false, false);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface d) {
							callback.invoke(origin, false, false);
						}
					})
					.show();
		}
		
		/**
		 * Page titles apply only when no "name" extra fixed the title. Multi-phone always shows a
		 * fixed tariff-agreement label, and voice mail keeps its own title.
		 */
		@Override
		public void onReceivedTitle(final WebView view, final String title) {
			injectInterfaces(view);
			if(!TextUtils.isEmpty(title)&&TextUtils.isEmpty(mTitleName)){
				Log.d("VoiceMail", "webTitle : " + title);
				if (mIsMutiPhone) {
					mTitleTextView.setText("资费协议");
				} else if(!mIsVM){
					mTitleTextView.setText(title);
				}
			}
			super.onReceivedTitle(view, title);
		
		
		}
		/**
		 * Prompts are offered to WebViewEx.handleJsInterface first, which is how the injected
		 * interfaces receive calls; anything it does not handle goes to the default.
		 */
		@Override
		public boolean onJsPrompt(WebView view, String url, String message,String defaultValue, JsPromptResult result) {
			if (view instanceof WebViewEx
					&& mWebView.handleJsInterface(view, url, message, defaultValue, result)) 
				return true;
			else 
				return super.onJsPrompt(view, url, message, defaultValue, result);
		
		}
		
		/**
		 * Legacy single-file entry point used by older WebViews. It opens the system chooser
		 * directly and ignores new requests while one is pending.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			if (mUploadMessage == null) {
				mUploadMessage = uploadMsg;
				 Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		         intent.addCategory(Intent.CATEGORY_OPENABLE);
		         intent.setType("*/*");
		         startActivityForResult(Intent.createChooser(intent, "File Chooser"), 100);
			}
		}

		/**
		 * Stores the array callback and asks mHandler to show the custom chooser popup. A second
		 * request is ignored while one is pending.
		 */
		public void openFilesChooser(ValueCallback<Uri[]> filePathsCallback, View webView) {
			if(mUploadMessages==null){
				mUploadMessages = filePathsCallback;
				mHandler.sendEmptyMessage(4);
			}
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			    openFileChooser(uploadMsg, acceptType);
		}

		/**
		 * Returning true tells the WebView this activity will deliver the result later through the
		 * stored callback.
		 */
		@Override
		public boolean onShowFileChooser(WebView webView,ValueCallback<Uri[]> filePathCallback,FileChooserParams fileChooserParams) {
		    openFilesChooser(filePathCallback, webView);
		    return true;
		}
	}
	/**
	 * Delivers null to whichever callback is pending and clears it, so the WebView can start a new
	 * chooser.
	 */
	private void cancelUpload() {
		if(mUploadMessage!=null){
			mUploadMessage.onReceiveValue(null);
			mUploadMessage=null;
		}
		if(mUploadMessages!=null){
			mUploadMessages.onReceiveValue(null);
			mUploadMessages=null;
		}
	}
	/**
	 * Re-injects WebViewEx's JavaScript interfaces into the given view. It does nothing once
	 * onDestroy has cleared mWebView.
	 */
	private void injectInterfaces(final WebView view) {
		if (mWebView != null) {
			mWebView.injectJavascriptInterfaces(view);
		}		
	}
}
