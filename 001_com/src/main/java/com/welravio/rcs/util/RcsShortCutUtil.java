/*
 * Creates and removes home-screen shortcuts for this app's main, call-record, contact and message
 * screens by broadcasting the INSTALL_SHORTCUT and UNINSTALL_SHORTCUT intents. It checks whether a
 * shortcut already exists by querying the launcher's favorites content provider by title. That
 * provider URI is found once by scanning installed packages for a launcher settings provider
 * guarded by a READ_SETTINGS permission, falling back to an SDK-based default, and is cached in a
 * static field. Created shortcuts are recorded as boolean flags in the "RcsShortCuts" shared
 * preferences, and the static application context is fixed by the first constructed instance.
 */
package com.welravio.rcs.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.RcsMainRCSActivity;
import com.welravio.rcs.ui.activity.call.RcsCallRecordsActivity;
import com.welravio.rcs.ui.activity.contact.RcsContactsActivity;
import com.welravio.rcs.ui.activity.message.RcsMessageActivity;

import java.util.List;

public class RcsShortCutUtil {
	/**
	 * Static and set only by the first constructor call, to that context's application context;
	 * later instances reuse it and ignore the one passed in.
	 */
	private static Context mContext;
	/**
	 * Assigned in the constructor only for the instance that first sets mContext; every other
	 * instance starts with null, which is why each method that reads it loads it first.
	 */
	private SharedPreferences mRcsShortCutSP;
	/**
	 * Chosen from the SDK level, then replaced by "<launcher package>.settings" when the resolved
	 * launcher name is not part of it.
	 */
	private String LAUNCHER_AUTHORITY;
	public static final String SHORTCUT_SP_FILE = "RcsShortCuts";

    private static final String TAG = "RcsShortCutUtil";
	/**
	 * Holds the full favorites content URI built by getAuthorityFromPermission, not a bare
	 * authority; being static, it is resolved once per process and shared by all instances.
	 */
	private static String AUTHORITY = null;
	/**
	 * Shows the String carried in msg.obj as a short toast, which lets createRCSShortCuts post its
	 * already-exists notices with a delay; empty text or an unset context shows nothing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String toast = (String) msg.obj;
			if (mContext != null && !TextUtils.isEmpty(toast))
				Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();

		}
	};
	private String pkgName;

    /**
     * Resolves the default home activity and returns its package, or "" when nothing resolves or
     * the result is the "android" package, which is what several launchers with no chosen default
     * yield.
     */
    public static String getCurrentLauncherPackageName(Context context)
    {
        final Intent intent = new Intent(Intent.ACTION_MAIN);  
        intent.addCategory(Intent.CATEGORY_HOME);  
        final ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
        String launcherName = "";
        if(res == null || res.activityInfo == null)
        {
            //should not happen. A home is always installed, isn't it?  
        }
        else if(res.activityInfo.packageName.equals("android"))
        {
            //有多个桌面程序存在，且未指定默认项  
        }
        else
        {
        	launcherName = res.activityInfo.packageName;
        }
        return launcherName;
    }

	public RcsShortCutUtil(Context context) {
		if(mContext == null){
			mContext = context.getApplicationContext();
			mRcsShortCutSP = mContext.getSharedPreferences(SHORTCUT_SP_FILE, Context.MODE_APPEND); 
		}
		// Below API 8 the launcher authority is used, below 19 launcher2, otherwise launcher3.
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		if(sdkVersion < 8){
			LAUNCHER_AUTHORITY = "com.android.launcher.settings";
		} else if (sdkVersion < 19) {
			LAUNCHER_AUTHORITY = "com.android.launcher2.settings";
		} else {
			LAUNCHER_AUTHORITY = "com.android.launcher3.settings";
		}
		LogF.e(TAG,android.os.Build.MANUFACTURER);
		String launcherName = RcsShortCutUtil.getCurrentLauncherPackageName(mContext);
		LogF.e(TAG,"launcherName:"+launcherName);
		
		// An empty launcher name is contained in any string, so the SDK default survives;
		// otherwise a launcher "com.example.home" gives "com.example.home.settings".
		if(!LAUNCHER_AUTHORITY.contains(launcherName)){//若本地Authority中不存在则重新添加
			LAUNCHER_AUTHORITY=launcherName+".settings";
			LogF.e(TAG,"LAUNCHER_AUTHORITY:"+LAUNCHER_AUTHORITY);
		}
		pkgName = mContext.getApplicationContext().getPackageName();
	}

	/**
	 * Returns the flag written by createShortCuts; it reads false until that method has run
	 * against this preference file.
	 */
	public boolean hasRcsShortcutCreate() {
		if(mRcsShortCutSP == null){
			mRcsShortCutSP = mContext.getSharedPreferences(SHORTCUT_SP_FILE, Context.MODE_APPEND); 
		}
		final boolean haveCreate = mRcsShortCutSP.getBoolean("HasCreateRcsShortCut", false);
		return haveCreate;
	}

	/**
	 * Sends the main-screen shortcut, then all three feature shortcuts, and only afterwards
	 * commits the overall flag synchronously, so hasRcsShortcutCreate sees it at once.
	 */
	public void createShortCuts() {
		String pkgName = mContext.getApplicationContext().getPackageName();
		createShortCut(mContext.getString(R.string.app_rcs_name),
				pkgName, RcsMainRCSActivity.class.getName(), R.drawable.ic_launcher_home);
		createRCSShortCuts(true, true, true);
		if(mRcsShortCutSP == null){
			mRcsShortCutSP = mContext.getSharedPreferences(SHORTCUT_SP_FILE, Context.MODE_APPEND); 
		}
		mRcsShortCutSP.edit().putBoolean("HasCreateRcsShortCut", true).commit();

	}
	public void createRCSShortCuts(boolean callState, boolean contactState,
			boolean messageState) {
		Log.d(TAG,"createRCSShortCuts--callState:"+callState+"-- contactState:"+contactState+"-- messageState:"+messageState);
		// The permission check only warns with a toast; the broadcasts below are still sent
		// whether or not it is granted.
		if (ContextCompat
				.checkSelfPermission(
						mContext,
						"com.android.launcher.permission.INSTALL_SHORTCUT") != PackageManager.PERMISSION_GRANTED) {
			Toast.makeText(
					mContext,
					mContext.getResources().getString(R.string.permission_install_shortcut),
					Toast.LENGTH_SHORT).show();
		}
		if(mRcsShortCutSP == null){
			mRcsShortCutSP = mContext.getSharedPreferences(SHORTCUT_SP_FILE, Context.MODE_APPEND); 
		}
		mRcsShortCutSP.getBoolean("HasCreateRcsCallShortCut", false);
		mRcsShortCutSP.getBoolean("HasCreateRcsContactShortCut", false);
		mRcsShortCutSP.getBoolean("HasCreateRcsMessageShortCut", false);
		// For each requested shortcut, a title already in the launcher queues a toast instead,
		// after 2000 ms for call, 1000 ms for contact and at once for message, spacing out the
		// notices when several exist; otherwise the shortcut is broadcast and its flag committed,
		// which records that the broadcast was sent, not that the launcher accepted it.
		if (callState) {
			if (!hasInstallShortcut(mContext, mContext.getString(R.string.contact_tel))) {
				addShortcut(mContext, pkgName, mContext.getString(R.string.contact_tel),
						R.drawable.call, RcsCallRecordsActivity.class.getName());
				mRcsShortCutSP.edit().putBoolean("HasCreateRcsCallShortCut", true).commit();
			} else {
				Message message = mHandler.obtainMessage();
				message.obj = "新通话快捷图标已存在";
				mHandler.sendMessageDelayed(message, 2000L);
			}
		}
		if (contactState) {
			if (!hasInstallShortcut(mContext, mContext.getString(R.string.asp_new_contact))) {
				addShortcut(mContext, pkgName, mContext.getString(R.string.asp_new_contact),
						R.drawable.contact, RcsContactsActivity.class.getName());
				mRcsShortCutSP.edit().putBoolean("HasCreateRcsContactShortCut", true).commit();
			} else {
				Message message = mHandler.obtainMessage();
				message.obj = "新联系快捷图标已存在";
				mHandler.sendMessageDelayed(message, 1000L);
			}
		}
		if (messageState) {
			if (!hasInstallShortcut(mContext, mContext.getString(R.string.conversation_message))) {
				addShortcut(mContext, pkgName, mContext.getString(R.string.conversation_message),
						R.drawable.message, RcsMessageActivity.class.getName());
				mRcsShortCutSP.edit().putBoolean("HasCreateRcsMessageShortCut", true).commit();
			} else {
				Message message = mHandler.obtainMessage();
				message.obj = "新消息快捷图标已存在";
				mHandler.sendMessage(message);
			}
		}
	}
 
	/**
	 * Builds an install broadcast that opens clsName of pkgName as a launcher entry in a new task,
	 * or brings its existing task forward.
	 */
	private void createShortCut(String text,String pkgName,String clsName,int resId) {
		Log.d(TAG,"createShortCut"+text+", pkgName "+pkgName+", clsName "+clsName);
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        //设置快捷方式信息
        intent.putExtra("duplicate", false);//不可重复创建
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, text);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(mContext, resId));
        // The icon is first set from this app's context and then overwritten from a context of
        // pkgName when that can be created, so the icon resolves against the target package; if
        // creation throws, the first icon stays.
        Context ctx = null;
        try {
            ctx = mContext.createPackageContext(pkgName,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ctx != null) {
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(ctx, resId));
        }
        // 快捷方式点击后跳转到的界面
        Intent intentAction = new Intent();
        intentAction.setAction(Intent.ACTION_MAIN);
        intentAction.addCategory(Intent.CATEGORY_LAUNCHER);
        intentAction.setComponent(new ComponentName(pkgName,clsName));
        intentAction.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        //设置快捷方式对应的Intent信息
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentAction);
        // 发送广播添加快捷图标
        mContext.getApplicationContext().sendBroadcast(intent);
	}
	/**
	 * Broadcasts an install request like createShortCut but with a target intent shaped by SDK
	 * level; delShortCut builds the same target intent, so the two must be changed together.
	 */
	private void addShortcut(Context cont, String PkgName,String title,int iconId,final String ClsName) {
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		LogF.d(TAG,"addShortcut----sdkVersion"+sdkVersion);
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,title);
		shortcut.putExtra("duplicate", false);// 设置是否重复创建
		// Only SDK levels above 19 take this branch; API 19 itself uses the else branch.
		if (sdkVersion > 19) {
			LogF.d(TAG,"addShortcut----sdkVersion>= 19"+sdkVersion);
			Intent shortcutIntent = new Intent();
			// 快捷方式的动作
			shortcutIntent.setAction(Intent.ACTION_MAIN);
			// The target carries an explicit component plus a MIME type set to the class name; a
			// ClsName matching none of the three activities leaves the intent with only its
			// action.
			if(ClsName.equals(RcsMessageActivity.class.getName())) {
				shortcutIntent.setComponent(new ComponentName(PkgName, RcsMessageActivity.class.getName())).setType(ClsName);// 设置快捷打开包名/Class
			}else if(ClsName.equals(RcsContactsActivity.class.getName())){
				shortcutIntent.setComponent(new ComponentName(PkgName, RcsContactsActivity.class.getName())).setType(ClsName);
			}else if(ClsName.equals(RcsCallRecordsActivity.class.getName())){
				shortcutIntent.setComponent(new ComponentName(PkgName, RcsCallRecordsActivity.class.getName())).setType(ClsName);
			}
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);// 快捷方式触发意图
	        Context ctx = null;
	        // When the target package is the caller's own, the caller's context is used; otherwise
	        // a package context is created, and if that throws, no icon extra is added at all.
	        if (cont.getPackageName().equals(PkgName)) {
	            ctx = cont;
	        } else {
	            try {
	                ctx = cont.createPackageContext(PkgName,
	                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	        if (ctx != null) {
	        	shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
	        			Intent.ShortcutIconResource.fromContext(ctx, iconId));
	        }
		}else{//低版本的
			Log.d(TAG,"addShortcut---手机SDK小于19");
			Intent shortcutIntent = new Intent();// 设置触发出来的Activity
			shortcutIntent.setAction("android.intent.action.MAIN");
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// At API 19 and below, the message screen is targeted through setClass on the caller's
			// context and the others through explicit component names, and the icon always comes
			// from the shared application context.
			if(ClsName.equals(RcsMessageActivity.class.getName())) {
				shortcutIntent.setClass(cont, RcsMessageActivity.class);
			}else if(ClsName.equals(RcsContactsActivity.class.getName())){
				shortcutIntent.setComponent(new ComponentName(PkgName, RcsContactsActivity.class.getName()));
			}else if(ClsName.equals(RcsCallRecordsActivity.class.getName())){
				shortcutIntent.setComponent(new ComponentName(PkgName, RcsCallRecordsActivity.class.getName()));
			}
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);// 快捷方式触发意图
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(mContext, iconId));
		}
		// 发送广播添加快捷图标
		cont.sendBroadcast(shortcut);
	}
	/**
	 * Sends an uninstall broadcast whose target intent is built as addShortcut builds it for the
	 * same SDK range, without an icon and with a "from_rcs" extra; name must equal the title used
	 * at creation.
	 */
	public void delShortCut(Context context,String name,String ClassName){
		LogF.e(TAG, "delShortCut--name"+name+"--className:"+ClassName);
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		Intent shortcut = null;
		String pkgName = context.getApplicationContext().getPackageName();
		// 删除快捷方式
		shortcut = new Intent(
				"com.android.launcher.action.UNINSTALL_SHORTCUT");
		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,name);
		if (sdkVersion > 19) {
			Intent shortcutIntent = new Intent();
			// 快捷方式的动作
			shortcutIntent.setAction(Intent.ACTION_MAIN);
			if(ClassName.equals(RcsMessageActivity.class.getName())) {
				shortcutIntent.setComponent(new ComponentName(pkgName, RcsMessageActivity.class.getName())).setType(ClassName);// 设置快捷打开包名/Class
			}else if(ClassName.equals(RcsContactsActivity.class.getName())){
				shortcutIntent.setComponent(new ComponentName(pkgName, RcsContactsActivity.class.getName())).setType(ClassName);
			}else if(ClassName.equals(RcsCallRecordsActivity.class.getName())){
				shortcutIntent.setComponent(new ComponentName(pkgName, RcsCallRecordsActivity.class.getName())).setType(ClassName);
			}
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);// 快捷方式触发意图
		} else {
			Intent shortcutIntent = new Intent();// 设置触发出来的Activity
			shortcutIntent.setAction("android.intent.action.MAIN");
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			if(ClassName.equals(RcsMessageActivity.class.getName())) {
				shortcutIntent.setClass(context, RcsMessageActivity.class);
			}else if(ClassName.equals(RcsContactsActivity.class.getName())){
				shortcutIntent.setComponent(new ComponentName(pkgName, RcsContactsActivity.class.getName()));
			}else if(ClassName.equals(RcsCallRecordsActivity.class.getName())){
				shortcutIntent.setComponent(new ComponentName(pkgName, RcsCallRecordsActivity.class.getName()));
			}
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);// 快捷方式触发意图
		}
		shortcut.putExtra("from_rcs", true);
		// 发送广播删除快捷图标
		context.sendBroadcast(shortcut);
	}

	/**
	 * The parameter shadows the static mContext field. The result is true only when the favorites
	 * query returns at least one row whose title equals shortcutName; a null context, an empty
	 * name, a null cursor or any query exception gives false.
	 */
	public boolean hasInstallShortcut(Context mContext, String shortcutName) {
		boolean hasInstall = false;
		if((mContext==null)||TextUtils.isEmpty(shortcutName)) return false;
		Cursor cursor = null;
		// The first call resolves the URI and caches it in the static AUTHORITY for every later
		// call.
		if(TextUtils.isEmpty(AUTHORITY)){
			AUTHORITY=getAuthorityFromPermission(mContext);
		}
		try {
			if (!TextUtils.isEmpty(AUTHORITY)) {
				LogF.e(TAG, AUTHORITY);
				final Uri CONTENT_URI = Uri.parse(AUTHORITY);
				cursor = mContext.getContentResolver().query(CONTENT_URI,
						new String[] { "title" }, " title=?",
						new String[] { shortcutName }, null);
				if (cursor != null && cursor.getCount()>0) {
					hasInstall = true;
				} else {
					hasInstall = false;
				}
			}
		} catch (Exception e) {
			hasInstall = false;
			LogF.e(TAG, "hasInstallShortcut:"+e.getMessage());
		}finally{
			// Closing in finally releases the cursor on both the success and the exception path.
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		LogF.e(TAG, "hasInstall:"+hasInstall+",title:"+shortcutName);
		return hasInstall;
	}

	/**
	 * Looks for a launcher provider guarded by the generic launcher READ_SETTINGS permission.
	 */
	public static String getAuthorityFromPermissionDefault(Context context) {
		return getThirdAuthorityFromPermission(context,
				"com.android.launcher.permission.READ_SETTINGS");
	}
	/**
	 * 查询受指定权限保护的桌面 AUTHORITY
	 * @param context
	 * @return 未找到返回空字符串
	 */
	public static String getThirdAuthorityFromPermission(Context context,
			String permission) {
		if (TextUtils.isEmpty(permission))
			return "";
		try {
			// Walks each installed package's providers and returns the first authority whose read
			// or write permission equals permission and which contains ".launcher.settings",
			// ".twlauncher.settings" or ".launcher2.settings"; a launcher3 authority therefore
			// never matches here.
			List<PackageInfo> packInfos = context.getPackageManager()
					.getInstalledPackages(PackageManager.GET_PROVIDERS);
			if (packInfos == null)
				return "";
			for (PackageInfo info : packInfos) {
				ProviderInfo[] providers = info.providers;
				if (providers != null) {
					for (ProviderInfo provider : providers) {
						if (permission.equals(provider.readPermission)
								|| permission.equals(provider.writePermission)) {
							String authority = provider.authority;
							if (isBlank(authority)
									|| (!authority.contains(".launcher.settings") && !authority
											.contains(".twlauncher.settings")&& !authority
											.contains(".launcher2.settings"))) {
								continue;
							}
							return authority;
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception from the package scan is swallowed, and the method then returns "".
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * True for null, empty or all-whitespace input; for example "  \t" is blank and " a " is not.
	 */
	public static boolean isBlank(CharSequence charSequence) {
		if (charSequence != null) {
			int length = charSequence.length();
			if (length != 0) {
				for (int i = 0; i < length; i++) {
					if (!Character.isWhitespace(charSequence.charAt(i))) {
						return false;
					}
				}
			}
		}
		return true;
	}

	public static String getAuthorityFromPermission(Context context) {
		String authorityin = getAuthorityFromPermissionDefault(context);
		if (authorityin == null || authorityin.trim().equals("")) {
			// With no resolvable launcher the permission searched is ".permission.READ_SETTINGS",
			// which is still non-empty and so is scanned.
			authorityin = getThirdAuthorityFromPermission(context, RcsShortCutUtil.getCurrentLauncherPackageName(context)+".permission.READ_SETTINGS");
		}
		if (TextUtils.isEmpty(authorityin)) {
			int sdkVersion = android.os.Build.VERSION.SDK_INT;
			if (sdkVersion < 8) {
				authorityin = "com.android.launcher.settings";
			} else if (sdkVersion < 19) {
				authorityin = "com.android.launcher2.settings";
			} else {
				authorityin = "com.android.launcher3.settings";
			}
		}
		final String uriStr = "content://" + authorityin + "/favorites?notify=true";
		return uriStr;
	}

}
