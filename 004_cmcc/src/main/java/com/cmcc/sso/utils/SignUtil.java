/*
 * Reads the running app's signing certificate and extracts its RSA modulus as text.
 * getPublicKey(Context, String) gets the certificate bytes from getSign, then getPublicKey(byte[])
 * parses them as X.509. Failures return null rather than throwing.
 */
package com.cmcc.sso.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

public class SignUtil {
	
	/**
	 * @Title: getSign 
	 * @Description: 获取当前程序签名
	 */
	public static byte[] getSign(Context context, String epackage){
		PackageManager pm = context.getPackageManager();
		byte[] cert = null;
		PackageInfo pi = null;
		try {
			// Looks up the calling app's own package; epackage is only compared with the result
			// below and is never queried.
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return cert;
		}
		String packageName = pi.packageName;
		if(packageName.equals(epackage)){
			Signature[] signatures = pi.signatures;  
			// Only the first signer's certificate is returned.
			cert = signatures[0].toByteArray();
		}
		return cert;
	}
	
	public static String getPublicKey(Context context, String epackage) {
	    byte[] cert = getSign(context, epackage);
	    return cert == null ? null : getPublicKey(cert);
	}
	
	/**
	 * @Title: getPublicKey 
	 * @Description: 获取证书公钥
	 */
	public static String getPublicKey(byte[] cert){
		String publickeyStr = null;
		try {
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate x509Certificate = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(cert));
			String pk = x509Certificate.getPublicKey().toString();
			int start = pk.indexOf("modulus: ");
			// If the label is missing, end stays -1 and the substring step is skipped.
			int end = start < 0 ? -1 : pk.indexOf("\n", start);
			if (end >= 0) {
				// 9 is the length of "modulus: ", so the text after the label up to the newline is
				// kept.
				publickeyStr = pk.substring(start + 9, end);
			} else if (x509Certificate.getPublicKey() instanceof RSAPublicKey) {
				// The fallback gives the modulus in hexadecimal; a non-RSA key leaves the result
				// null.
				publickeyStr = ((RSAPublicKey) x509Certificate.getPublicKey()).getModulus().toString(16);
			}
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return publickeyStr;
    }
}
