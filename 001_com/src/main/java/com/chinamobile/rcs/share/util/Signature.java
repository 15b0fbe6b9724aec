/*
 * Reads the signing certificates of a named installed package through PackageManager and turns
 * them into one string: each certificate's bytes go through MD5.getMessageDigest and the results
 * are appended in the order the platform returns them. getInstance hands out one shared object but
 * overwrites the static context and package name on every call. So getSign always works on the
 * arguments of the latest getInstance call, whoever made it. The result is null when no
 * certificates can be read.
 */
package com.chinamobile.rcs.share.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Signature{
	private static Signature signature = null;
	private static Context context = null;
	private static String pageName = "";
	private Signature() {}
	
	/**   
	 * 返回单例   
	 * @param  context   
	 * @param  _pageName   
	 * @return Signature   
	 */    
	public static Signature getInstance(Context context, String _pageName) {   
		pageName = _pageName;
		Signature.context = context;   
	    if(signature == null) {   
	        synchronized (Signature.class) {    
	            if(signature == null) {   
	            	signature = new Signature();    
	            }    
	        }    
	    }   
	    return signature;   
	}    
	
	public String getSign(){
		return getsign();
	}
	
	private String getsign(){
		// 签名信息
		String signInfo = null;
		// Android's own Signature type is fully qualified here because this class shares its
		// simple name.
		android.content.pm.Signature[] signs = getRawSignature(context, pageName);
		StringBuilder builder = new StringBuilder();
		if (signs == null) {
			signInfo = null;
		} else if (signs.length == 0) {
			signInfo = null;
		} else {
			for (android.content.pm.Signature sign : signs) {
				builder.append(MD5.getMessageDigest(sign.toByteArray()));
			}
			signInfo = builder.toString();
		}
		return signInfo;
	}


    /**
     * Returns null when the package name is null or empty, when the package is not installed, or
     * when no package info comes back; otherwise returns the raw signatures array as the package
     * info holds it.
     */
    private android.content.pm.Signature[] getRawSignature(Context context, String packageName) {
        android.content.pm.Signature[] result=null;
        // 包信息为空
        if ((packageName == null) || (packageName.length() == 0)) {
        	return null;
        }

        // 获取包管理器
        PackageManager pm = context.getPackageManager();
        // 获取包信息
        PackageInfo packageInfo=null;
        try {
        	packageInfo = pm.getPackageInfo(packageName,
        			PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            //没有找到对应的包名
        	result=null;
        }
        
        if(packageInfo==null){
        	result=null;
        }else{
            // 签名信息
    		android.content.pm.Signature[] signs = packageInfo.signatures;
        	result=signs;
        }
        
		return result;
    }

 
}
