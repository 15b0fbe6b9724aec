/*
 * Reads identity values for the current package from PackageManager: an API key from the
 * application meta-data, and a colon-separated uppercase SHA1 fingerprint of the signing
 * certificate. If the package lookup fails, each returns an empty string instead of throwing.
 */
package com.obnofen.api.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 应用相关信息读取类
 *
 */
public class AppInfoReader
{
    /**
     * 读取MetaData中的信息
     * 
     * @return MetaData中的API Key
     */
    @SuppressWarnings("unchecked")
    public static <T> T readApplicationMetaData(Context cxt)
    {
        // The caller picks the result type and the value is cast unchecked, so a value of another
        // type fails only at the caller's assignment. An absent key yields null, and any exception
        // here, such as null meta-data, keeps this empty-string default.
        T xx = (T) "";
        try
        {
            ApplicationInfo appInfo = cxt.getPackageManager().getApplicationInfo(cxt.getPackageName(),
                    PackageManager.GET_META_DATA);

            xx = (T) appInfo.metaData.get("com.obnofen.api.apikey");
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        catch (Exception e)
        {
        }
        return xx;
    }

    /**
     * 获取应用SHA1信息
     */
    public static String readPackageSha1(Context cxt)
    {
        String packageSigns = "";
        try
        {
            PackageInfo packageInfo = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            try
            {
                // Only the first signature is hashed. Each digest byte becomes two uppercase hex
                // digits and the pairs are joined by colons, e.g. bytes 0x0A and 0xFF give
                // "0A:FF".
                byte[] cert = packageInfo.signatures[0].toByteArray();
                MessageDigest md = MessageDigest.getInstance("SHA1");
                byte[] publicKey = md.digest(cert);
                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < publicKey.length; i++)
                {
                    // Masking with 0xFF turns a negative byte such as -1 into 255, so toHexString
                    // gives "ff" rather than "ffffffff".
                    String appendString = Integer.toHexString(0xFF & publicKey[i])
                            .toUpperCase(Locale.US);
                    if (appendString.length() == 1)
                        hexString.append("0");
                    hexString.append(appendString);
                    if (i < publicKey.length - 1)
                    {
                        hexString.append(":");
                    }
                }
                packageSigns = hexString.toString();
            } catch (NoSuchAlgorithmException e1)
            {
                e1.printStackTrace();
            }
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return "";
        }
        return packageSigns;
    }
}
