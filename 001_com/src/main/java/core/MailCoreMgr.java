/*
 * Keeps one lazily created instance that stores the Application, a Context, an email and a
 * password passed to initialize, then starts the Volley connection setup. initialize must run
 * before getApplication, getContext, getString or initConnPool, since they read the Application
 * field it sets. deTachMailCore passes the tag "mailCore" to
 * VolleyConnectManager.cancelAllRequest.
 */
package core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import core.helper.net.VolleyConnectManager;

/** 邮件核心模块管理器 */
public class MailCoreMgr {

	/** 上下文Context引用 */
	private Context context;
	private String email;
	private String pwd;

	/** Application引用 */
	private Application appIns;

	/** 日志记录TAG */
	public final static String LOG_TAG = MailCoreMgr.class.getSimpleName();

	/** 核心管理器实例 */
	private static MailCoreMgr instance = null;
	/**
	 * The fixed width font text display preference.
	 */
	private static boolean mMessageViewFixedWidthFont = false;

	public static boolean messageViewFixedWidthFont() {
		return mMessageViewFixedWidthFont;
	}

	/** 私有构造方法 */
	private MailCoreMgr() {
		Log.d(LOG_TAG, "MailCoreMgr create instance once...");
	}

	/**
	 * 获取核心管理器单例
	 * 
	 * @return MailCoreMgr实例
	 */
	public static MailCoreMgr getInstance() {
		if (instance == null) {
			instance = new MailCoreMgr();
		}
		return instance;
	}

	/**
	 * 核心模块初始化方法
	 * 
	 * @param app
	 *            核心模块Application引用
	 * @param context
	 *            替身Context引用
	 */
	public void initialize(Application app, Context context, String email,
			String pwd) {
		appIns = app;
		this.context = context;
		this.email = email;
		this.pwd = pwd;
		initConnPool(app);
	}

	/**
	 * 网络连接池初始化
	 */
	 public void initConnPool(Application app) {
		 // Reads the stored appIns field rather than the app parameter, so this relies on
		 // initialize having assigned it first.
		 VolleyConnectManager.initConnect(appIns);
	 }

	/**
	 * 获取Application引用
	 */
	public Application getApplication() {
		return appIns;
	}

	/**
	 * 获取核心模块的Context替身
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * 核心去注销方法
	 */
	public void deTachMailCore() {
		VolleyConnectManager.cancelAllRequest("mailCore");
	}

	public String getString(String resourceName) {
		String ret = null;
		try {
			// getIdentifier returns 0 for an unknown name, and getString(0) then throws, so a
			// missing resource yields null through the catch below.
			int id = appIns.getResources().getIdentifier(resourceName, "string",
					appIns.getPackageName());
			ret = appIns.getString(id);
		} catch (Exception e) {
			return null;
		}
		return ret;
	}

}
