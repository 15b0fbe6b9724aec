/*
 * Finds the native library file for this device's CPU type and returns its path. initSo tries
 * three sources in turn: a file for the current jar version in the update download directory, then
 * the highest hash-verified versioned file there, then a fresh copy of the bundled asset, whose
 * hash is stored on copy. File names follow getSoName, and findLatestSoFile parses versions back
 * out of them for compareSsoVersionNum.
 */
package com.cmcc.sso.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.sso.sdk.common.Config;
import com.cmcc.sso.utils.Base64Utils;
import com.cmcc.sso.utils.DeviceUtil;
import com.cmcc.sso.utils.FileUtil;
import com.cmcc.sso.utils.LogUtil;
import com.cmcc.sso.utils.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class DynamicLoadCore {
	public static final String SO_NAME_PREFIX = "libkh_";

	public static final String SO_NAME_EXTEND = ".so";

	public static final String SSO_NAME_PREFIX = "cmcc-sso-";

	public static final String SSO_NAME_EXTEND = ".jar";

	public static final String ZIP_NAME_EXTEND = ".zip";

	/**
	 * The current-version file is accepted on existence alone, while the directory scan also needs
	 * a hash match. The asset fallback takes its version from the sdk Config import, not the
	 * com.cmcc.sso.common.Config used elsewhere here, and yields null if copying fails.
	 */
	public static String initSo(Context mContext) {
		String soPath = null;
		String curVerSoName = getCurrentJarVersionSo(mContext);
		if (!TextUtils.isEmpty(curVerSoName)) {
			LogUtil.debug("LOAD CURRENT JAR VERSION SO: " + curVerSoName);
			soPath = curVerSoName;
		} else {
			String latestAppSoName = getLatestSoPath(mContext);
			if (!TextUtils.isEmpty(latestAppSoName)) {
				LogUtil.debug("LOAD SO: " + latestAppSoName);
				soPath = latestAppSoName;
			} else {
				String soName = getSoName(mContext, Config.getVersionNum());
				LogUtil.debug("LOAD DEFAULT SO: " + soName);
				String copiedFileName = copyAssetFile(mContext, soName);
				soPath = copiedFileName;
			}
		}
		return soPath;
	}

	/**
	 * Builds the expected name from com.cmcc.sso.common.Config's version and returns the path only
	 * if that file already exists; no hash is checked.
	 */
	public static String getCurrentJarVersionSo(Context mContext) {
		LogUtil.debug("JAR VERSION: " + com.cmcc.sso.common.Config.getVersionNum());
		String soName = getSoName(mContext, com.cmcc.sso.common.Config.getVersionNum());
		File soPath = new File(
				com.cmcc.sso.common.Config.getUpdateDownloadDir(mContext
						.getFilesDir().getPath())
						+ "/"
						+ soName);
		if (soPath.exists()) {
			return soPath.getPath();
		} else {
			return null;
		}
	}

	/**
	 * 拷贝资源文件到download目录
	 *
	 * @param soName
	 *            文件名称
	 */
	private static String copyAssetFile(Context context, String soName) {
		// An existing file is deleted and rewritten from the asset in 1 KB reads until read
		// returns 0 or less. saveFileHashSp then records the hash that later lookups verify. Any
		// exception is printed and gives a null return.
		try {
			FileOutputStream fos = null;
			InputStream is = null;
			byte buf[] = new byte[1024];
			int total = 0;
			final File soPath = new File(
					com.cmcc.sso.common.Config.getUpdateDownloadDir(context
							.getFilesDir().getPath())
							+ "/" + soName);
			if (soPath.exists()) {
				LogUtil.debug("so existed ");
				soPath.delete();
			}
			fos = new FileOutputStream(soPath);
			is = context.getAssets().open(soName);
			do {
				int numread = is.read(buf);
				if (numread <= 0) {
					break;
				}
				fos.write(buf, 0, numread);
				total += numread;
			} while (true);
			fos.flush();
			LogUtil.debug(" total " + total);
			if (fos != null) {
				fos.close();
			}
			if (is != null) {
				is.close();
			}
			FileUtil.saveFileHashSp(context, soPath);
			return soPath.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Resolves the name under /assets/ on this class's class path, not through Context assets;
	 * getResourceAsStream returns null when there is no such entry.
	 */
	public static InputStream readAssetsFromJar(String filename)
			throws IOException

	{
		LogUtil.debug("reading from assets: " + filename);
		InputStream isFromAssets = DynamicLoadCore.class
				.getResourceAsStream("/assets/" + filename);
		return isFromAssets;
	}

	/**
	 * Checks the chosen file again, for existence and with FileUtil.checkFileHash, and returns
	 * null if either check fails or no name was found.
	 */
	private static String getLatestSoPath(Context context) {
		String soPath = null;
		String latestAppSoName = findLatestSoFile(context,
				com.cmcc.sso.common.Config.getUpdateDownloadDir(context
						.getFilesDir().getPath()));
		LogUtil.debug("latest context so name  " + latestAppSoName);
		if (!TextUtils.isEmpty(latestAppSoName)) {
			File latestAppFile = new File(
					com.cmcc.sso.common.Config.getUpdateDownloadDir(context
							.getFilesDir().getPath())
							+ "/" + latestAppSoName);
			if (latestAppFile.exists()
					&& FileUtil.checkFileHash(context, latestAppFile)) {
				soPath = latestAppFile.getAbsolutePath();
			}
		}
		return soPath;
	}

	/**
	 * Starts from the common Config version. Each prefixed file whose version is at least the best
	 * so far is adopted only if its hash matches the one SpUtils caches under the Base64 of its
	 * UTF-8 path. With current 1.2.0 and verified files at 1.2.0 and 1.3.0, the result is 1.3.0.
	 * The name is rebuilt with this CPU type and returned only if that file exists.
	 */
	private static String findLatestSoFile(Context context, String soDir) {
		File file = new File(soDir);
		if (file.exists()) {
			String latest_num = com.cmcc.sso.common.Config.getVersionNum();
			File[] tempList = file.listFiles();
			boolean currentVersionHashMatch = false;
			for (File listFile : tempList) {
				LogUtil.debug("parsing file: " + listFile.getAbsolutePath());
				String fileName = listFile.getName();
				if (fileName.startsWith(SO_NAME_PREFIX)) {
					int versionNumStart = fileName.indexOf("-");
					int versionNumEnd = fileName.indexOf(SO_NAME_EXTEND);
					if (versionNumStart > 0 && versionNumEnd > 0) {
						String current_num = fileName.substring(
								versionNumStart + 1, versionNumEnd);

						if (compareSsoVersionNum(latest_num, current_num) <= 0) {
							try {
								String key = Base64Utils.encode(listFile
										.getPath().getBytes("utf-8"));
								String cacheHash = SpUtils.get4Sp(context, key,
										"");
								if (FileUtil.checkFileHash(listFile, cacheHash)) {
									latest_num = current_num;
									if (current_num.equals(com.cmcc.sso.common.Config
											.getVersionNum())) {
										currentVersionHashMatch = true;
									}
								} else {
									LogUtil.debug("hash don't match: "
											+ listFile.getAbsolutePath());
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					}

				}
			}
			// If no file for the starting version passed the hash check and nothing newer did,
			// null is returned so initSo falls back to the bundled asset.
			if (latest_num.equals(com.cmcc.sso.common.Config.getVersionNum())
					&& !currentVersionHashMatch) {
				return null;
			}

			LogUtil.debug("latest so version: " + latest_num);
			File latestSo = new File(soDir + "/" + SO_NAME_PREFIX
					+ DeviceUtil.getCpuType(context) + "-" + latest_num
					+ SO_NAME_EXTEND);
			if (latestSo.exists())
				return SO_NAME_PREFIX + DeviceUtil.getCpuType(context) + "-"
						+ latest_num + SO_NAME_EXTEND;
			else
				return null;

		}
		return null;
	}

	/**
	 * Compares up to four dot-separated integer parts. The first differing part decides, giving -1
	 * or 1, and running out of parts in version1 gives -1. So 1.2.0 against 1.3.0 returns -1 at
	 * the second part. A part that is not an integer returns 0.
	 */
	public static int compareSsoVersionNum(String version1, String version2) {
		String[] version1_arry = version1.split("[.]+");
		String[] version2_arry = version2.split("[.]+");

		for (int i = 0; i < 4; i++) {
			try {
				if (version1_arry.length > i) {
					if (version2_arry.length > i) {
						if (Integer.parseInt(version1_arry[i]) == Integer
								.parseInt(version2_arry[i])) {
							// equal part, compare the next one
						} else if (Integer.parseInt(version1_arry[i]) < Integer
								.parseInt(version2_arry[i])) {
							return -1;
						} else if (Integer.parseInt(version1_arry[i]) > Integer
								.parseInt(version2_arry[i])) {
							return 1;
						}

					} else {
						return 1;
					}
				} else {
					return -1;
				}
			} catch (Exception e) {
				LogUtil.debug("version compare failed...");
				return 0;
			}
		}
		return 0;
	}

	public static String getSoName(Context context, String version) {
		return SO_NAME_PREFIX + DeviceUtil.getCpuType(context) + "-" + version
				+ SO_NAME_EXTEND;
	}
}
