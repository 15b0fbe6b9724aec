/*
 * Application subclass that keeps a static instance and a context. onCreate installs a crash
 * reporter unless setContext has already run, registers itself as the instance, initializes the
 * SDK and then calls initComponents. initComponents resets the login state and creates a storage
 * folder under the external files dir. It initializes the login manager only when that dir exists.
 * On a crash, the handler may write the stack trace to a dated file in the same folder, then exits
 * the process.
 */
package cn.com.prirevan.app;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import cn.com.prirevan.logic.LoginStateManager;
import cn.com.prirevan.core.sdk.SdkInitializer;
import cn.com.prirevan.support.CrashReporter;
import cn.com.prirevan.support.NumberChecker;

import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OnLineApp extends Application {

	public Context getContext() {
		return this.context;
	}

	/**
	 * Setting a context marks the app initialized, which skips crash reporter installation in
	 * onCreate.
	 */
	public void setContext(Context context) {
		this.context = context;
		this.initialized = true;
	}

	private static OnLineApp instance;
	private final String tag = "online.OnLineApp";
	private Context context;
	private boolean initialized = false;

	/**
	 * Before onCreate runs, this returns a newly constructed object that onCreate later replaces
	 * through setInstance.
	 */
	public static OnLineApp getInstance() {
		if (instance == null)
			instance = new OnLineApp();
		return instance;
	}

	private void setInstance(OnLineApp appApplication) {
		instance = appApplication;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		if (context == null) {
			context = this.getApplicationContext();
		}
		if(!initialized){
			// 崩溃时写入本地日志并退出
			new CrashReporter(tag).install(3000L, new CrashHandler());
		}
		// Must run before initComponents, which calls instance.setContext.
		setInstance(this);
		SdkInitializer.init(context);
		initComponents(context);
	}

	
	private static String storageDir;

	public static void initComponents(Context context) {

		// A null context does nothing, leaving login state and storage untouched.
		if (context != null) {
			instance.setContext(context);
			LoginStateManager.getInstance().setState(0);
			File file = context.getExternalFilesDir(null);
			if (file == null) {
				Toast.makeText(context, "没有SD卡", Toast.LENGTH_LONG).show();
			} else {
				// Example: an external dir of /x/files gives /x/files/onlinebusiess/.
				storageDir = file.getAbsolutePath() + "/onlinebusiess/";
				File fileRes = new File(storageDir);
				if (!fileRes.exists()) {
					fileRes.mkdirs();
				}
				
				LoginStateManager.getInstance().init(context);
			}
		}
	}

	private class CrashHandler implements CrashReporter.CrashListener {

		@Override
		public void saveCrashLog(Thread t, Throwable e) {
			// A stack trace is written only when NumberChecker.check() passes. exitApp is a
			// separate callback.
			if (NumberChecker.check()) {
				String storageDir = getInstance().getContext().getExternalFilesDir(null)
						.getAbsolutePath() + "/onlinebusiess/";
				// The name carries the current date, e.g. crash-app-2020-01-31, so crashes on the
				// same day map to one file.
				File crashFile = new File(
						storageDir,
						"crash-app-"
								+ (new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)).format(new Date()));
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				String crashInfo = sw.toString();
				FileUtil.writeBytesToFile(crashFile.getAbsolutePath(), crashInfo.getBytes(), true);
			}
		}

		@Override
		public void exitApp(Thread t, Throwable e) {
			// Log output is shut down before the process exits with status 0.
			LogF.destroy();
			System.exit(0);
		}
	}
}
