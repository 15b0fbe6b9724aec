/*
 * Downloads files on a background thread and reports the result on the main thread through a
 * DownLoadEmListener. loadFile fetches a given URL into a file named after its MD5, and reuses
 * that file if it already exists. loadExpression builds a request URL from an id and credentials,
 * downloads the body, and picks the file extension from the body's first bytes. Both methods wrap
 * their work in a FutureTask whose done() posts loadComplete or loadFailure to mHandler. Each task
 * is also kept in mFuturesUrl under its URL until it finishes, so a second call for the same URL
 * is ignored.
 */
package cn.com.fennetec.shop.utils.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import cn.com.fennetec.shop.EmShopApp;
import cn.com.fennetec.shop.R;
import cn.com.fennetec.shop.logic.BaseLogic;
import cn.com.fennetec.shop.sdk.FilePathNotFoundException;
import cn.com.fennetec.shop.store.Config;
import cn.com.fennetec.shop.utils.MD5Util;
import cn.com.fennetec.shop.utils.PriorityThreadFactory;

import com.welravio.rcs.util.LogF;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownLoadEngine {

	private Handler mHandler;
	/**
	 * Pending tasks keyed by download URL; an entry is added before execution and removed in
	 * done(), whatever the outcome.
	 */
	private Map<String, Future<?>> mFuturesUrl;
	private ThreadPoolExecutor mExecutorUrl;
	/**
	 * One worker thread, so queued downloads run one at a time in submission order.
	 */
	private final int mMaxThreadPoolSizeUrl = 1;
	private HttpClient mHttpClient;
	/**
	 * Status shared by all loadFile tasks and read in done(): 101 when sending fails, 102 when
	 * writing fails, otherwise the last HTTP response code.
	 */
	private int resultCode;
	/**
	 * The same kind of status for loadExpression tasks, which can also be set to 406 for an
	 * invalid token.
	 */
	private int resultCode1;
	private final static int DEFAULT_HTTP_READ_TIMEOUT = 5000;
	private final String fTag = DownLoadEngine.class.getSimpleName();
	
	/**
	 * Field initializers run before the constructor body, so host and url are fixed once per
	 * instance from the stored "emshop_download" preference.
	 */
	private String saveHost = EmShopApp.getInstace().getContext().getSharedPreferences(
			"urlConfig", Context.MODE_MULTI_PROCESS).getString("emshop_download", "");
	/**
	 * An empty stored value falls back to the url_emshop_download string resource.
	 */
	private String host = saveHost.isEmpty() ? EmShopApp.getInstace().getContext().getString(R.string.url_emshop_download) : saveHost;
	/**
	 * Positional slots filled in loadExpression, in order: emid, token, cVersion, sdkVersion and
	 * sign.
	 */
	private String url = host + "rcs/android/getEmotion.action?id=%1$s&token=%2$s&cversion=%3$s&sdkversion=%4$s&s=%5$s";

	public DownLoadEngine() {
		init();
	}

	private void init() {
		mFuturesUrl = new LinkedHashMap<String, Future<?>>();
		// Core size 0 with a 1-second keep-alive lets the thread exit when idle; the unbounded
		// queue means execute never rejects a task.
		mExecutorUrl = new ThreadPoolExecutor(0, mMaxThreadPoolSizeUrl, 1, TimeUnit.SECONDS, 
				new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory(fTag, Process.THREAD_PRIORITY_BACKGROUND));
		// Bound to the main looper, so listener callbacks always run on the UI thread.
		mHandler = new Handler(Looper.getMainLooper());
		mHttpClient = new HttpClient();
		mHttpClient.setDefaultReadTimeout(DEFAULT_HTTP_READ_TIMEOUT);
	}

	/**
	 * 
	 * @param emPath 要保存的文件路径
	 * @param downUrl 下载表情的路径
	 * @param mContext 上下文
	 */
	public void loadFile(final String emPath, final String downUrl, final Context mContext, final DownLoadEmListener loadEmInterface) {
		// A URL that already has a pending task is skipped, and its listener is never called.
		if(!mFuturesUrl.containsKey(downUrl)) {
			FutureTask<String> future = new FutureTask<String>(new Callable<String>() {
				// This is built on the caller's thread when the Callable is created. For example,
				// emPath "/a/" with a URL ending "x.gif" gives "/a/" plus the MD5 plus ".gif". No
				// separator is added after emPath, and a URL without a dot throws here.
				String temp = emPath + MD5Util.getMD5String(downUrl) + downUrl.substring(downUrl.lastIndexOf("."));
				
				@Override
				public String call() {
					String result = null;
					File file = new File(temp);
					// An existing file counts as a finished download, and no request is made.
					if(file.exists()) {
						result = temp;
					}else{
						HttpRequest downLoadRequest = new HttpRequest(downUrl, HttpRequest.GET);
						HttpResponse downLoadResponse = null;
						try {
							downLoadResponse = mHttpClient.send(downLoadRequest, isNetworkConnectedByCmwap(mContext));
						} catch (IOException e1) {
							e1.printStackTrace();
							resultCode = 101;
						}
						// The assignment records the response code, so a non-200 reply is reported
						// to the listener as that code.
						if(downLoadResponse != null && HttpURLConnection.HTTP_OK == (resultCode = downLoadResponse.getResponseCode())) {
							byte[] body = downLoadResponse.getBytes();
							try {
								Utils.writeBytesToFile(new File(temp), body);
								result = temp;
							} catch (IOException e) {
								e.printStackTrace();
								resultCode = 102;
							}
						}
					}
					return result;
				}
			}) {
				
				@Override
				protected void done() {
					super.done();
					try {
						// get() does not block here because done() runs after call() has finished.
						// If it throws, the catch blocks below send no callback.
						final String result = get();
						if(result != null) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if(loadEmInterface != null) {
										loadEmInterface.loadComplete(result);
									}
								}
							});
						}else{
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if(loadEmInterface != null) {
										loadEmInterface.loadFailure(resultCode);
									}
								}
							});
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					} finally {
						if(mFuturesUrl != null) {
							mFuturesUrl.remove(downUrl);
						}
					}
				}
			};
			
			if(mFuturesUrl != null) {
				mFuturesUrl.put(downUrl, future);
			}
			if(mExecutorUrl != null) {
				mExecutorUrl.execute(future);
			}
		}
	}
	
	/**
	 * 通过表情id获取表情地址
	 * @param emPath 要保存的文件目录
	 * @param mContext 上下文
	 * @param emid 表情id
	 * @param token 用户token
	 * @param cVersion 版本编号
	 * @param sdkVersion sdk版本编号
	 * @param sign 
	 * @param loadEmInterface
	 */
	public void loadExpression(final String emPath, final Context mContext, final String emid, final String token, final String cVersion, final String sdkVersion, 
			final String sign, final DownLoadEmListener loadEmInterface) throws FilePathNotFoundException {
		// Validation throws synchronously on the caller's thread, before any task is queued.
		if(mContext == null || emid == null || token == null || cVersion == null || sdkVersion == null || sign == null || emPath == null) {
			throw new IllegalArgumentException("Please check whether the necessary parameter is null");
		}
		File file = new File(emPath);
		// Only the directory's existence is checked; files are later written as emPath + "/" +
		// emid plus an extension.
		if(!file.exists()) {
			throw new FilePathNotFoundException("Please check whether the path to the file path");
		}
		
		LogF.d("urlConfig", "  emshop-download:" + host);
		final String downUrl = String.format(url, emid,token,cVersion,sdkVersion,sign);
		
		LogF.d("downUrl", "  downUrl = " + downUrl);

		if (!mFuturesUrl.containsKey(downUrl)) {
			FutureTask<String> future = new FutureTask<String>(new Callable<String>() {

				@Override
				public String call() {

					String imgPath = null;
					
					// 去服务器下载文件
					HttpRequest downLoadRequest = new HttpRequest(downUrl, HttpRequest.GET);
					HttpResponse downLoadResponse = null;
					try {
						downLoadResponse = mHttpClient.send(downLoadRequest, isNetworkConnectedByCmwap(mContext));
					}  catch (IOException e1) {
						e1.printStackTrace();
						resultCode1 = 101;
						return null;
					} 

					LogF.d("code", "  code = " + downLoadResponse.getResponseCode());
					// The response code is stored in resultCode1 so that done() can tell success
					// from failure.
					if (downLoadResponse != null && HttpURLConnection.HTTP_OK == (resultCode1 = downLoadResponse.getResponseCode())) {
						byte[] body = downLoadResponse.getBytes();
						// The header decides the extension. If there are fewer than six bytes,
						// readHeader returns null, nothing is written, and imgPath stays null.
						String str = readHeader(body);
						if (!TextUtils.isEmpty(str)) {
							String fileName = null;
							if (str.equalsIgnoreCase("GIF")){
								// 本地存储

								fileName = emPath + "/" + emid + ".GIF";
								try {
									Utils.writeBytesToFile(new File(fileName), body);
									imgPath = fileName;
								} catch (IOException e) {
									e.printStackTrace();
									resultCode1 = 102;
									return null;
								}
							}else if (str.equalsIgnoreCase("AEM")) {
								fileName = emPath + "/" + emid + ".AEM";
								try {
									Utils.writeBytesToFile(new File(fileName), body);
									imgPath = fileName;
								} catch (IOException e) {
									e.printStackTrace();
									resultCode1 = 102;
									return null;
								}
							}else {
								fileName = emPath + "/" + emid + ".PNG";
								try {
									Utils.writeBytesToFile(new File(fileName), body);
									imgPath = fileName;
								} catch (IOException e) {
									e.printStackTrace();
									resultCode1 = 102;
									return null;
								}
							}
						}
					}else{
						// 服务器返回错误码
						if (BaseLogic.isTokenInvlid(downLoadResponse.getResponseCode())) {// token错误
							Config.removeCacheString(EmShopApp.getInstace().getmUserId(), "token");
							// The worker thread is given a looper if it has none.
							if(Looper.myLooper() == null) {
								Looper.prepare();
							}
							resultCode1 = 406;
						}
					}
					return imgPath;
				}
			}) {
				@Override
				protected void done() {
					super.done();
					try {
						final String result = get();
						// A code of 0 is still accepted; that means no response code was ever
						// recorded in resultCode1 for this engine.
						if (result != null && (resultCode1 == HttpURLConnection.HTTP_OK || resultCode1 == 0)) {// 成功下载文件并得到路径
							// 回调结果给用户
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if(loadEmInterface != null) {
										loadEmInterface.loadComplete(result);
									}
								}
							});
						}else{
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if(loadEmInterface != null) {
										loadEmInterface.loadFailure(resultCode1);
									}
								}
							});
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					} catch (ExecutionException e) {
						e.printStackTrace();
						return; 
					} finally {
						if (mFuturesUrl != null) {
							mFuturesUrl.remove(downUrl);
						}
					}
				}
			};
			if (mFuturesUrl != null) {
				mFuturesUrl.put(downUrl, future);
			}
			if (mExecutorUrl != null) {
				mExecutorUrl.execute(future);
			}
		}
	}

	/**
	 * Reads the first six bytes as characters. A "GIF" prefix maps to GIF, "AE" to AEM, and
	 * anything else to PNG. A body that is too short or null hits the catch and yields null.
	 */
	private String readHeader(byte[] body) {
		String str = null;
		try {
			String temp = "";
			for (int i = 0; i < 6; i++) {
				temp += (char) body[i];
			}
			if (temp.startsWith("GIF")) {
				str = "GIF";
			}else if (temp.startsWith("AE")) {
				str = "AEM";
			}else {
				str = "PNG";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	/**
	 * 检查接入点是否为cmwap
	 * 
	 * @param mContext
	 *            上下文
	 * @return 为true则为cmwap，为false不是cmwap
	 */
	private boolean isNetworkConnectedByCmwap(Context mContext) {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the mobile network is checked; Wi-Fi never counts.
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean isNetworkConnected = info != null && info.isConnected();
		if (isNetworkConnected) {
			// Matches when the connected mobile network's extra info contains "cmwap", ignoring
			// case; the result is passed to HttpClient.send.
			if (info.getExtraInfo() != null && info.getExtraInfo().toLowerCase(Locale.getDefault()).contains("cmwap")) {
				result = true;
			}
		}
		return result;
	}

}
