/*
 * Reads app signing information, either through PackageManager for an installed package or through
 * reflection on the hidden PackageParser class for an APK file on disk. getSign returns the raw
 * signature as a character string. showUninstallAPKSignatures and getSingInfo return Md5.MD5 of
 * the first signature's bytes, and parseSignature logs the fields of a certificate passed in as
 * bytes. getSource supplies the installed APK path, a value that showUninstallAPKSignatures can
 * take. Most methods print their failures and report them as an empty string or null instead of
 * throwing.
 */
package com.brinofen.ipos2.sys;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.DisplayMetrics;

import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Md5;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

public class ApkSignContrast {

	/**
	 * 返回当前程序安装包的路径
	 *
	 * @return 当前程序安装包的路径，获取失败时返回空串
	 */

	public static String getSource(Context context){
		PackageManager packageManager = context.getPackageManager();
		// Stays empty when the package cannot be found, so callers must test for an empty string,
		// not null.
		String sourceDir = "";
		try {
			sourceDir = packageManager.getApplicationInfo(context.getPackageName(),0).sourceDir.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return sourceDir;
	}

	/**
	 * 签名获取功能
	 * @return String
	 */
	public static String getSign(Context context) {
		PackageManager pm = context.getPackageManager();
		// Walks every installed package looking for this app's own name; if it is not in the list,
		// null is returned.
		List<PackageInfo> packageInfos = pm
				.getInstalledPackages(PackageManager.GET_SIGNATURES);
		for (PackageInfo info : packageInfos) {
			if (info.packageName.equals(context.getPackageName())) {
				// Only the first signature is used; toCharsString renders its bytes as a hex
				// character string.
				String sign = info.signatures[0].toCharsString();
				return sign;
			}
		}
		return null;
	}

	public static String showUninstallAPKSignatures(String archiveFilePath)

	{
		String PATH_PackageParser = "android.content.pm.PackageParser";

		// Four reflective steps: build a parser for the path, parse the package with signature
		// collection requested, collect its certificates, then read the package's mSignatures
		// field. If the runtime lacks any of these exact members, or the file cannot be parsed,
		// the exception is caught and null is returned.
		try
		{
			// apk包的文件路径
			// 这是一个Package 解释器， 是隐藏的
			// 构造函数的参数只有一个， apk文件的路径
			Class pkgParserCls = Class.forName(PATH_PackageParser);

			Class[] typeArgs = new Class[1];

			typeArgs[0] = String.class;

			Constructor pkgParserCt = pkgParserCls.getConstructor(typeArgs);

			Object[] valueArgs = new Object[1];

			valueArgs[0] = archiveFilePath;

			Object pkgParser = pkgParserCt.newInstance(valueArgs);

			// 这个是与显示有关的， 貌似在这里没用
			DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();
			typeArgs = new Class[4];
			typeArgs[0] = File.class;
			typeArgs[1] = String.class;
			typeArgs[2] = DisplayMetrics.class;
			typeArgs[3] = Integer.TYPE;

			Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod(
					"parsePackage", typeArgs);

			valueArgs = new Object[4];
			valueArgs[0] = new File(archiveFilePath);
			valueArgs[1] = archiveFilePath;
			valueArgs[2] = metrics;
			valueArgs[3] = PackageManager.GET_SIGNATURES;

			Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser,
					valueArgs);
			// 可以读出 mSignatures 是藏在Package这个类里面
			Class pkgCls = pkgParserPkg.getClass();
			Class[] typeArgs2 = new Class[2];
			typeArgs2[0] = pkgCls;
			typeArgs2[1] = Integer.TYPE;
			Method pkgParser_collectCertificatesMtd = pkgParserCls
					.getDeclaredMethod("collectCertificates", typeArgs2);
			valueArgs = new Object[2];
			valueArgs[0] = pkgParserPkg;
			valueArgs[1] = PackageManager.GET_SIGNATURES;

			pkgParser_collectCertificatesMtd
					.invoke(pkgParser, valueArgs);

			// 应用程序签名
			Field packageField = pkgParserPkg.getClass().getDeclaredField("mSignatures");
			Signature[] info = (Signature[]) packageField.get(pkgParserPkg);

			// Only the first signature is hashed; an empty array throws inside the try and yields
			// null.
			return Md5.MD5(info[0].toByteArray());

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Fixed package queried by getSingInfo, so it reports this package's signature whichever
	 * context is passed in.
	 */
	private static String apkPackage = "com.brinofen.ipos2";

	public static String getSingInfo(Context mContext) {

		try {
			PackageManager mPackageManager = mContext.getPackageManager();
			PackageInfo pi;

			// A missing package raises NameNotFoundException, which is caught below, and null is
			// returned.
			pi = mPackageManager.getPackageInfo(apkPackage,
					PackageManager.GET_SIGNATURES);

			Signature[] signatures = pi.signatures;
			
			Signature sig = null;

			// An empty signature array leaves sig null, which also ends in null.
			if (signatures.length > 0) {
				sig = signatures[0];
			}
			

			if (sig != null) {

				return Md5.MD5(sig.toByteArray());
			}
		} catch (Exception e) {

			e.printStackTrace();

		}
		return null;

	}

	/**
	 * An instance method, unlike the others. It expects encoded X.509 certificate bytes, such as
	 * those from Signature.toByteArray(), and only logs the algorithm, public key, serial number
	 * and subject.
	 */
	public void parseSignature(byte[] signature) {
		try {
			CertificateFactory certFactory = CertificateFactory
					.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory
					.generateCertificate(new ByteArrayInputStream(signature));
			String pubKey = cert.getPublicKey().toString();
			String signNumber = cert.getSerialNumber().toString();
			Global.debug("signName:" + cert.getSigAlgName());
			Global.debug("pubKey:" + pubKey);
			Global.debug("signNumber:" + signNumber);
			Global.debug("subjectDN:" + cert.getSubjectDN().toString());

		} catch (CertificateException e) {
			e.printStackTrace();

		}

	}
}
