/*
 * Lazily builds one AppInfo and caches it in a single shared instance. Whichever getter runs first
 * reads the signature SHA1, the API key and the package name through AppInfoReader. Later calls
 * return the cached values, whatever Context they pass.
 */
package com.obnofen.api.base.util;

import android.content.Context;

import com.obnofen.api.base.model.AppInfo;

/**
 * 应用信息类
 * 
 */
public class AppInfoManager
{
    private static AppInfoManager _SELF = null;

    private AppInfo mAppInfo = null;

    private AppInfoManager()
    {

    }

    public static AppInfoManager getInstance()
    {
        if (null == _SELF)
        {
            _SELF = new AppInfoManager();
        }
        return _SELF;
    }

    private void init(Context cxt)
    {
        // Runs only while mAppInfo is null, so once it has run, the Context given to any later
        // getter is ignored.
        String sha1 = AppInfoReader.readPackageSha1(cxt);
        String sdkKey = AppInfoReader.readApplicationMetaData(cxt);
        String packageName = cxt.getPackageName();
        mAppInfo = new AppInfo(sha1, sdkKey, packageName);
    }

    public AppInfo getAppInfo(Context cxt)
    {
        if (null == mAppInfo)
        {
            init(cxt);
        }
        return mAppInfo;
    }

    public String getSha1(Context cxt)
    {
        if (null == mAppInfo)
        {
            init(cxt);
        }
        return mAppInfo.sha1;
    }

    public String getSdkKey(Context cxt)
    {
        if (null == mAppInfo)
        {
            init(cxt);
        }
        return mAppInfo.sdkKey;
    }

    public String getPackageName(Context cxt)
    {
        if (null == mAppInfo)
        {
            init(cxt);
        }
        return mAppInfo.packageName;
    }
}
