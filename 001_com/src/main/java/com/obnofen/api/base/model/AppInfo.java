/*
 * Immutable holder for the signing-certificate SHA1 text, the meta-data API key and the package
 * name.
 */
package com.obnofen.api.base.model;

/**
 * 应用相关信息
 *
 */
public class AppInfo
{
    public final String sha1;

    public final String sdkKey;

    public final String packageName;

    public AppInfo(String sha1, String sdkKey, String packageName)
    {
        this.sha1 = sha1;
        this.sdkKey = sdkKey;
        this.packageName = packageName;
    }
}
