/*
 * Supplies themed colors, drawables and strings by loading resources from an apk file at the
 * InstallApk asset path without installing it, or from an installed theme package. init reads the
 * archive's label and package name, then builds a Resources over the archive when the saved theme
 * name is not THEME_DEFAULT. A lookup takes a host resource id, reads its entry and type name, and
 * asks the theme resources for the same name; 0 means not found, and the host value is used
 * instead. isDefault, mResources, mThemeContext and mAppPackageName are shared state: init must
 * run before any lookup, and saveThemeName rebuilds mResources.
 */
package com.obvalin.circles.manager;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.InstallApk;
import com.obvalin.circles.utils.log.LogF;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * theme manager
 */
public class ThemeManager extends BaseManager {
    private static final String TAG = "ThemeManager";
    
	/**
	 * Key under which the chosen theme name is kept in the user-info SharedPreferences;
	 * THEME_DEFAULT is both the value read when nothing is saved and the marker for the built-in
	 * theme.
	 */
	public static final String THEME_TYPE = "theme_type";
	public static final String THEME_DEFAULT = "theme_default";
	public boolean isDefault = true;
	private String mAppName;
	private String mAppPackageName;
	private Resources mResources;
	private Context mThemeContext;
	/**
	 * Final true, so every branch on it takes the archive path.
	 */
	public final boolean isUninstallApk = true;

	private ThemeManager() {
		
	}
	
	public String getAppName() {
	    return mAppName;
	}
	
	public String getPackageName() {
	    return mAppPackageName;
	}
	
	public Resources getThemeResources() {
	    return mResources;
	}
	
	/**
	 * get theme context
	 */
	public Context getThemeContext() {
		return mThemeContext;
	}

	private static ThemeManager INSTANCE;

	/**
	 * get theme manager
	 */
	static final ThemeManager getThemeManager() {
		synchronized (ThemeManager.class) {
			if (INSTANCE == null) {
				INSTANCE = new ThemeManager();
			}
		}
		return INSTANCE;
	}

	@Override
	public void init() {
		super.init();
		
		if(isUninstallApk) {
		    String path = InstallApk.getAssetsPath(mContext).getAbsolutePath();
		    LogF.d(TAG, "path = " + path);
		    
		    // Must run before lookups: the mAppPackageName it sets is the package that
		    // getUninstallApkResourcesID passes to getIdentifier.
		    getUninstallApkName(mContext);
		    
		    // Gets the host's own Resources back when the saved theme is the default or the
		    // archive cannot be loaded.
		    mResources = getUninstallApkResources(path);
		    LogF.d(TAG, "mResources = " + mResources.toString());
		    LogF.d(TAG, "mContext.getResources() = " + mContext.getResources().toString());
		} else {
		    installation();
		}
	}
	
	/**
	 * Installs the theme package through InstallApk only if it is not already present; the result
	 * string is only logged.
	 */
	private void installation() {
	    String packageName = "com.bellarix.circles.theme1";
	    if(!InstallApk.checkApkExist(mContext, packageName)) {
	        String result = InstallApk.install(mContext);
	        LogF.d("InstallApk", "result = " + result);
	    }
	}

	/**
	 * get theme themeContext by SharedPreferences
	 * 
	 * @param context
	 * @return Context
	 */
	private Context getThemeContext(Context context) {

		String themePackageName = getThemeName();
		if (LogF.DEBUG) {
			LogF.d(TAG, "themePackageName = " + themePackageName);
		}
		Context themeContext = null;
		if (!isDefault(themePackageName)) {
			try {
				themeContext = context.createPackageContext(themePackageName, Context.CONTEXT_IGNORE_SECURITY);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				isDefault = true;
				return context;
			}
			isDefault = false;
		} else {
			isDefault = true;
			// return default themeContext
			themeContext = context;
		}
		return themeContext;
	}

	public int getThemeColor(Context context, int resId) {
		// The host color is read first and replaced only for a non-default theme that has an entry
		// with the same name and type, e.g. host color "title_bg" maps to
		// getIdentifier("title_bg", "color", themePackage), and a non-zero result is used.
		int color = context.getResources().getColor(resId);
		if (!isDefault && getResourcesID(context, resId) != 0) {
		    if(isUninstallApk) {
			color = mResources.getColor(getResourcesID(context, resId));
		    } else {
			color = mThemeContext.getResources().getColor(getResourcesID(context, resId));
		    }
		}
		return color;
	}

	public Drawable getResourcesDrawable(int resId) {
		// Zero means the theme defines no entry with this name and type, so the host drawable is
		// returned.
		int uResId = getResourcesID(resId);
		if (uResId == 0) {
			return mContext.getResources().getDrawable(resId);
		}
		if(isUninstallApk) {//deal with the drawable of uninstall apk
		    return mResources.getDrawable(uResId);
		} 
		
		return mThemeContext.getResources().getDrawable(uResId);
	}

	public int getResourcesID(Context context, int resId) {
		if(isUninstallApk) {//deal with the resources id of uninstall apk
		    return getUninstallApkResourcesID(resId);
		} 
		//deal with the resources id of install apk
		return getInstallApkResourcesID(context, resId);
	}

	public int getResourcesID(int resId) {
		if(isUninstallApk) {//deal with the resources id of uninstall apk
		    return getUninstallApkResourcesID(resId);
		} 
		//deal with the resources id of install apk
		return getInstallApkResourcesID(mThemeContext, resId);
	}

	/**
	 * get all theme skin
	 * 
	 * @return ArrayList<PackageInfo>
	 */
	public ArrayList<PackageInfo> getAllSkin() {
		// Scans every installed package and keeps those whose name passes isSkinPackage.
		ArrayList<PackageInfo> packageInfoList = new ArrayList<PackageInfo>();
		PackageInfo skinPackageInfo;
		PackageManager packageManager = mContext.getPackageManager();
		List<PackageInfo> packageinfoList = packageManager.getInstalledPackages(0);
		for (PackageInfo packageinfo : packageinfoList) {
			String packageName = packageinfo.packageName;
			if (isSkinPackage(packageName)) {
				skinPackageInfo = packageinfo;
				packageInfoList.add(skinPackageInfo);
			}
		}
		return packageInfoList;
	}

	/**
	 * is skin theme
	 * 
	 * @param packageName
	 * @return boolean
	 */
	private boolean isSkinPackage(String packageName) {
		// Unescaped dots match any character and \\w requires one more word character after the
		// prefix; find() accepts a match anywhere in the name, so longer names also pass.
		String regex = "com.bellarix.circles.theme\\w";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(packageName);
		boolean isMatch = matcher.find();
		return isMatch;
	}

	/**
	 * get current theme name
	 * 
	 * @return String
	 */
	public String getThemeName() {
		// Yields THEME_DEFAULT when no theme has been saved.
		return Account.getUserInfoSharedPreferences(mContext).getString(THEME_TYPE, THEME_DEFAULT);
	}

	/**
	 * save theme name by theme type
	 * 
	 * @param themeType
	 * @return boolean
	 */
	public boolean saveThemeName(String themeType) {
		// commit() writes synchronously and reports success; state is changed only when it
		// succeeds, so a failed write leaves isDefault and mResources as they were.
		boolean isCommit = Account.getUserInfoSharedPreferences(mContext).edit().putString(THEME_TYPE, themeType).commit();
		if (isCommit) {
			if (isDefault(themeType)) {
				isDefault = true;
			} else {
				isDefault = false;
			}
			if (isUninstallApk) {// the chosen skin's resources are read now, not only at the next init
			    // This re-reads the name just saved and sets isDefault itself, so a failed archive
			    // load turns the flag back to true.
			    mResources = getUninstallApkResources(InstallApk.getAssetsPath(mContext).getAbsolutePath());
			}
		}
		if (LogF.DEBUG) {
			LogF.d(TAG, "saveThemeName is " + isCommit);
			LogF.d(TAG, "isDefault is " + isDefault);
		}
		return isCommit;
	}

	/**
	 * is theme is default theme
	 * 
	 * @param themePackageName
	 * @return boolean
	 */
	private boolean isDefault(String themePackageName) {
		return themePackageName.equals(THEME_DEFAULT);
	}
	
	/**
	 *  get install apk resources id  
	 */
	private int getInstallApkResourcesID(Context context, int resId) {
	    // Names come from the host resources while the id is looked up in the given context's
	    // package, so themes match resources by name, not by id.
	    String resEntryName = mContext.getResources().getResourceEntryName(resId);
	    String resTypeName = mContext.getResources().getResourceTypeName(resId);
	    if (LogF.DEBUG) {
	        LogF.d(TAG, "resEntryName = " + resEntryName);
            LogF.d(TAG, "resTypeName = " + resTypeName);
	    }
	    int uResId = context.getResources().getIdentifier(resEntryName, 
                resTypeName,
                context.getPackageName());
	    LogF.d(TAG, "getInstallApkResourcesID = " + uResId);
	    return uResId;
	}
	
	/**
	 * get uninstall apk resources
	 */
	private Resources getUninstallApkResources(String path) {
	    // Starts as the host resources and is returned unchanged for the default theme or on
	    // failure.
	    Resources resources = mContext.getResources();
        String themePackageName = getThemeName();
        if (LogF.DEBUG) {
            LogF.d(TAG, "getUninstallApkResources themePackageName = " + themePackageName);
        }
        if (!isDefault(themePackageName)) {
            try {
                // AssetManager's no-argument constructor and addAssetPath are reached by
                // reflection; addAssetPath registers the archive file as an asset source.
                Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
                Constructor<?> assetMagCt = assetMagCls.getConstructor((Class[]) null);
                Object assetMag = assetMagCt.newInstance((Object[]) null);
                Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", new Class[] { String.class });
                assetMag_addAssetPathMtd.invoke(assetMag, new Object[] { path });
                Resources res = mContext.getResources();
                // Host display metrics and configuration are reused so the archive's qualifiers
                // resolve as the host's would.
                Constructor<Resources> resCt = Resources.class.getConstructor(new Class[] { assetMag.getClass(),
                        res.getDisplayMetrics().getClass(), res.getConfiguration().getClass() });
                resources = resCt.newInstance(new Object[] { assetMag, res.getDisplayMetrics(), res.getConfiguration() });
                final Resources skin = resources;
                // Wraps the host context and overrides only getResources, so everything else still
                // comes from the host.
                mThemeContext = new ContextWrapper(mContext) {// the skin's context: its resources are the apk's
                    @Override
                    public Resources getResources() {
                        return skin;
                    }
                };
            } catch (Exception e) {
                    // Any reflection failure falls back to the host resources and default mode;
                    // mThemeContext keeps its earlier value.
                    e.printStackTrace();
                    isDefault = true;
                    return resources;
                }
                isDefault = false;
            } else {
                isDefault = true;
            }
        return resources;
	}
	
	/**
	 *get uninstall apk resources id 
	 */
	private int getUninstallApkResourcesID(int resId) {
	    String resEntryName = mContext.getResources().getResourceEntryName(resId);
        String resTypeName = mContext.getResources().getResourceTypeName(resId);
        if (LogF.DEBUG) {
            LogF.d(TAG, "resEntryName = " + resEntryName);
            LogF.d(TAG, "resTypeName = " + resTypeName);
        }
        // Searches mResources under the package name read from the archive by getUninstallApkName.
        int uResId = mResources.getIdentifier(resEntryName, 
                resTypeName,
                mAppPackageName);
        
        LogF.d(TAG, "getUninstallApkResourcesID = " + uResId);
        return uResId;
	}
	
	/**
	 * There is no host fallback here: callers must pass ids whose name the theme defines, since an
	 * id of 0 makes getString throw Resources.NotFoundException.
	 */
	public String getUninstallApkString(int resId) {
	    int uResId = getUninstallApkResourcesID(resId);
	    return mResources.getString(uResId);
	}
	
	/**
	 * get uninstall apk name
	 */
	private void getUninstallApkName(Context c) {  
	  PackageManager pm = c.getPackageManager();  
	  // Parses the apk file itself; if it cannot be parsed, pinfo is null and the name fields keep
	  // their previous values.
	  PackageInfo pinfo = pm.getPackageArchiveInfo(InstallApk.getAssetsPath(mContext).getAbsolutePath(), PackageManager.GET_ACTIVITIES);  
	  if (pinfo != null) {  
	    final ApplicationInfo appInfo = pinfo.applicationInfo;  
	    mAppName = pm.getApplicationLabel(appInfo).toString();
	    mAppPackageName = appInfo.packageName;
	  }  
	}  


	@Override
	public void onDestory() {
		isDefault = false;
		mThemeContext = null;
	}

}
