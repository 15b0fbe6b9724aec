/*
 * Opens an enterprise web page passed in the launching intent inside a WebView and records the
 * visit in the call log. onCreate reads the extras, stores the login number and start time, builds
 * the action bar, then calls loding, which shows a non-cancellable loading dialog with a sound,
 * configures the WebView and its clients, and starts a seven-second one-shot timer. That timer
 * posts to mHandler, which closes the dialog on the main thread and plays a finish sound. After
 * each page loads, a script passes the page head to HtmlBridge, which stores its meta description
 * in currentWapContent. The back key walks WebView history before closing.
 */
package com.welravio.rcs.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.business.model.MultiCallLog;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.CallLogUtils;
import com.welravio.rcs.util.LogF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class Enriched_Call_web extends Activity {
	private String uri;
	private WebView Webview_name;
	private int type;
	private String name;
	private Dialog dialog;
	private Timer timer;
	/**
	 * Decremented once by the loading timer task and sent as arg1; because startTime schedules a
	 * single run, the only value sent is 6.
	 */
	private int countdown = 7;
	private Long timezl;
	private TimerTask timerTask;
	private TimerTask timerTaskKeep;
	private AnimationDrawable animatio_dialog;
	private String mName;
	private String phone_number;
	private ImageView Dialog_image; 
	private TextView tvTitle;
	private ActionBar mActionBar;
	private Timer timerkeep;
	/**
	 * Incremented by each keep-timer tick, so successive ticks carry 1, 2, 3 and so on.
	 */
	private int elapsedSeconds=0;
	private String myOldPhone;
	private MediaPlayer player;
	private long sessCallStartTime;
	private final static String TAG = "Enriched_Call_web";
	private boolean mIsVM = false;

	/**
	 * Allows exactly one automatic reload in onReceivedError; it is cleared on the first error, so
	 * later errors are only logged.
	 */
	protected boolean mIsError = true;

	private String mTitleName;
	private ProgressBar progressBarEnriched;
	private ArrayList<String> phones;
	private ValueCallback<Uri> mUploadMessage;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enriched__call_web);

		Webview_name = (WebView) findViewById(R.id.webview_name);
		progressBarEnriched=(ProgressBar) findViewById(R.id.progressBarEnriched);
		Bundle bundle = getIntent().getExtras();
		// All four values come from intent extras; the link is loaded as given and the other
		// values go into the call log entry.
		int enterpriseType = bundle.getInt("enterprisetype");
		uri = bundle.getString("enterpriselink");
		name = bundle.getString("enterprisename");
		phone_number = bundle.getString("PHONE_NUMBER");
		myOldPhone=AccountManager2.getInstance().getLoginNumber(Enriched_Call_web.this);
		// Used as the date of the call log entry written just below.
		sessCallStartTime= System.currentTimeMillis();
		initTitle();  
		loding();
		
		// A log entry is written on every creation of this screen, including re-creation, since
		// nothing here checks for an earlier entry.
		insertNmber(name,phone_number,uri,enterpriseType,myOldPhone,sessCallStartTime);
	}
	

	private void loding() {
		getLayoutInflater();
		dialog = new Dialog(Enriched_Call_web.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.loding_dialog_web);
		dialog.show();
		// The loading sound plays only when the ringer is in normal mode; see playShortAudioFile.
		playShortAudioFile(Enriched_Call_web.this, R.raw.loding);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		Webview_name.getSettings().setJavaScriptEnabled(true);
		Webview_name.loadUrl(uri);
		Webview_name.getSettings().setUseWideViewPort(true);
		Webview_name.getSettings().setLoadWithOverviewMode(true);
		Webview_name.getSettings().setSupportZoom(true);
		Webview_name.getSettings().setBuiltInZoomControls(true);
		Webview_name.getSettings().setJavaScriptEnabled(true);


		Webview_name.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		Webview_name.getSettings().setDomStorageEnabled(true);
		// 8 * 1024 * 1024 = 8,388,608 bytes, with the cache kept in the app's cache directory.
		Webview_name.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
		Webview_name.getSettings().setAppCachePath(cacheDirPath);
		Webview_name.getSettings().setAllowFileAccess(false);
		Webview_name.getSettings().setJavaScriptEnabled(true);
		Webview_name.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// The name "local_method" must match the script injected in onPageFinished, which calls
		// window.local_method.showHtml.
		Webview_name.addJavascriptInterface(new HtmlBridge(), "local_method");
		
		// This later call replaces LOAD_NO_CACHE, so cached content is used whenever present and
		// the network only on a miss.
		Webview_name.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);


		// A WebView holds one WebViewClient, so the client set further down replaces this one.
		Webview_name.setWebViewClient(new WebViewClient() {
			@Override

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
						   
		       });		
		
		Webview_name.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden; any other value, such as 40, shows it and sets it to
				// that value.
				if(newProgress == 100) {
					progressBarEnriched.setVisibility(View.GONE);
				}else {
					progressBarEnriched.setVisibility(View.VISIBLE);
					progressBarEnriched.setProgress(newProgress);
				}
			}
			}); 
		Webview_name.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
										long contentLength) {

				// Downloads are handed to whatever app handles ACTION_VIEW for the URL; any
				// failure to start one, such as no matching app, is swallowed.
				try {

					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					intent.setData(uri);
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
		Webview_name.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				boolean b = true;
				// These schemes go to the system instead of the WebView, and returning true stops
				// the WebView from trying to load them itself.
				if (!TextUtils.isEmpty(url) && (url.startsWith("mailto:") || url.startsWith("tel:")
						|| url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("mms:")
						|| url.startsWith("mmsto:"))) {

					final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else {
					// Any URL with "map" anywhere in it gets the default handling; all other URLs
					// are loaded in this same WebView.
					if(url.contains("map")) {
						return super.shouldOverrideUrlLoading(webView, url);
					}else {
						webView.loadUrl(url);
					}
				}
				return b;
			}

			@Override
			public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Hands the page head back to the JS bridge so its description can be read
				view.loadUrl("javascript:window.local_method.showHtml('<html>'+document.getElementsByTagName(\"head\")[0].innerHTML+'</html>');");
			}

			@Override
			public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
				// Reloads the original link once after the first error; both the field and the
				// link are checked first.
				if (mIsError) {
					mIsError = false;
					if (Webview_name != null && !TextUtils.isEmpty(uri.trim())) {
						Webview_name.loadUrl(uri.trim());
					}
				}
				LogF.d(TAG, "errorCode =" + errorCode + "\ndescription=" + description);
				super.onReceivedError(webView, errorCode, description, failingUrl);
			}
		});

		// The timer starts whether or not there is a network, so the dialog always closes; being
		// offline only adds a toast.
		if (!AndroidUtil.isNetworkConnected(this)) {
			ToastHelper.show(this, getString(R.string.network_status_error_toast));
			startTime();
		} else {
			startTime();
		}
	}

	// Closes the loading dialog after seven seconds
	private void startTime() {

		// The Timer is created once and reused, while a new task is built on every call.
		if (timer == null) {
			timer = new Timer();
		}
		timerTask = new TimerTask() {
			@Override
			public void run() {
				countdown--;
				Message message = Message.obtain();
				message.arg1 = countdown;
				mHandler.sendMessage(message);
			}
		};
		// One-shot run after 7 * 1000 = 7000 ms; it does not repeat.
		timer.schedule(timerTask, 7 * 1000);
	}



	/**
	 * Puts a custom layout in the action bar; the "title" extra, when not empty, replaces the
	 * default title text.
	 */
	public void initTitle() {
		mActionBar = getActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayShowCustomEnabled(true);
			mActionBar.setDisplayHomeAsUpEnabled(false);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			mActionBar.setCustomView(R.layout.action_bar_base);
			View view = mActionBar.getCustomView();

			view.findViewById(R.id.btn_action_bar_base_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stops any sound still playing before the screen closes.
					setResult(RESULT_CANCELED);
					
					if(player!= null){
						player.stop();
					}
					
					Enriched_Call_web.this.finish();
				}
			});
			tvTitle=(TextView)view.findViewById(R.id.textview_action_bar_title);
			tvTitle.setText(R.string.Enriched_Call_webview);
			if (getIntent() != null) {
				String title = getIntent().getStringExtra("title");
				if (!TextUtils.isEmpty(title)) {
					tvTitle.setText(title);
				}
			}
		}

	}
	/**
	 * The login number goes in as the address and the page open time as the date, with both call
	 * type and type set to 1.
	 */
	private void insertNmber(String enterpriseName,String phone_number,String enterpriselink,int enterprisetype,String address,Long time){
		MultiCallLog mc = new MultiCallLog();
		mc.setNumber(phone_number);
		mc.setAddress(address);
		mc.setEnterpriseLink(enterpriselink);
		mc.setEnterpriseType(enterprisetype);
		mc.setEnterpriseName(enterpriseName);
		mc.setDate(time);
		mc.setCallType(1);
		mc.setType(1);
		CallLogUtils.insertCallLog(this, mc);
		
	}
	/**
	 * Built during field setup on the main thread, so handleMessage runs on the UI thread even
	 * though the Timer thread sends the message; arg1 is ignored.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			playShortAudioFile(Enriched_Call_web.this, R.raw.wancheng);
		}

	};
	/**
	 * Each message shows the elapsed count as a toast and schedules the next one-second tick,
	 * forming a chain that runs until stopkeeptime cancels the Timer.
	 */
	private Handler mHandlerkeep = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// arg1 goes through a string into a Long, so 3 becomes "3" and then 3L.
			timezl = Long.parseLong(msg.arg1 + "");
			Toast.makeText(Enriched_Call_web.this, String.valueOf(timezl), Toast.LENGTH_SHORT).show();
			keepTime();
		}
	};
	private void keepTime() {

		if (timerkeep == null) {
			timerkeep = new Timer();
		}
		timerTaskKeep = new TimerTask() {
			@Override
			public void run() {
				elapsedSeconds++;
				Message message = Message.obtain();
				message.arg1 = elapsedSeconds;
				mHandlerkeep.sendMessage(message);
			}
		};
		// A one-shot delay of 1000 ms; repetition comes only from the handler calling keepTime
		// again.
		timerkeep.schedule(timerTaskKeep, 1000);
	}
	private void stopkeeptime(){
		if(timerkeep != null){
			// Cancels the Timer and any tick still pending; a cancelled java.util.Timer throws
			// IllegalStateException on any later schedule call.
			timerkeep.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back navigates WebView history while there is any, and only closes the screen,
			// stopping the sound first, when none is left.
			if (Webview_name.canGoBack()) {
				Webview_name.goBack();
				return true;
			} else {
				if(player!= null){
					player.stop();
				}
				finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Plays a raw resource on the ring stream only in normal ringer mode; silent and vibrate modes
	 * play nothing. Each call replaces the player field, so the stop calls elsewhere reach only
	 * the most recent player.
	 */
	public void playShortAudioFile(Context context, int fileRaw) {
	     AssetFileDescriptor afd = context.getResources().openRawResourceFd(fileRaw);
	     AudioManager audioManager = (AudioManager) context
	             .getSystemService(Context.AUDIO_SERVICE);
	     int ringerMode = audioManager.getRingerMode();
	     switch (ringerMode) {
	         case AudioManager.RINGER_MODE_NORMAL:
	        	 player = new MediaPlayer();  
	        	 player.setAudioStreamType(AudioManager.STREAM_RING);
	        	 player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

	                 @Override
	                 public void onCompletion(MediaPlayer player) {
	                     // Rewinds to the start after playback ends.
	                     player.seekTo(0);
	                 }
	             });
	             try {
	            	 player.setDataSource(afd.getFileDescriptor(),  afd.getStartOffset(), afd.getLength());
	            	 afd.close();
	             
	            	 player.prepare();
		        	 player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

		                  @Override  
		                  public void onPrepared(MediaPlayer player) {
		                	  player.start();   
		                  }
		              });

	             } catch (IllegalArgumentException e) {
	                 e.printStackTrace();
	             } catch (IllegalStateException e) {
	                 e.printStackTrace();
	             } catch (IOException e) {
	                 e.printStackTrace();
	             } catch (Exception e) {
	                 e.printStackTrace();
	             }
	             break;
	         case AudioManager.RINGER_MODE_SILENT:
	             break;
	         case AudioManager.RINGER_MODE_VIBRATE:
	             break;
	         default:
	             break;
	     }
	 }
	
	/**
	 * Written by HtmlBridge after every finished page and holds the last description found, or ""
	 * when none was found.
	 */
	public String currentWapContent;
	
	/**
	 * Parses the markup with Jsoup and returns the content attribute of the first element whose
	 * name is "description", falling back to "Description". For example, a head with a meta tag
	 * named "description" whose content is "Shop" returns "Shop"; null or empty input, or no
	 * match, returns "".
	 */
	public String parseHtml(String content) {
		String description = "";
		if (!TextUtils.isEmpty(content)) {
			Document doc = Jsoup.parse(content);
			doc.getElementsByTag("img");

			Elements elements = doc.getElementsByAttributeValue("name", "description");
			if (elements != null && elements.size() > 0) {
				description = elements.get(0).attr("content");
			} else {
				elements = doc.getElementsByAttributeValue("name", "Description");
				if (elements != null && elements.size() > 0) {
					description = elements.get(0).attr("content");
				}
			}
		}
		return description;
	}
	// Exposed to page scripts as "local_method"
	final class HtmlBridge {
		@JavascriptInterface
		public void showHtml(String content) {
			try {
				currentWapContent = parseHtml(content);
			} catch (Exception e) {
				currentWapContent = "";
			}
		}
	}

}
