/*
 * Holds the build environment and version string, and builds storage paths under a directory the
 * caller passes in, creating folders along the way. Key and sp paths get a subfolder named from
 * the MD5 of the environment name, so keys from RELEASE, DEBUG and DEVELOP builds stay apart.
 * getContextKsDir uses the flat "ks" folder with no environment split. Each path method returns
 * null for an empty argument and adds a trailing "/" when it is missing.
 */
package com.cmcc.sso.common;

import android.text.TextUtils;

import com.cmcc.sso.utils.EncUtil;

import java.io.File;

/**
 * <p>
 * <b>ENVIRONMENT:</b><br/>
 * RELEASE：正式版<br/>
 * DEBUG：测试版<br/>
 * DEVELOP: 预发布版本
 * </p>
 */
public class Config {
	
	/******************* 认证环境(debug/developed/release)及版本号相关设置 开始******************/
	
	/** 是否支持双卡 */
	public static final boolean SUPPORT_DUALSIM = false;
	
	/**
	 * toString returns the stored name, which is what getEnv hashes and what CMCC_SSO_VERION
	 * appends.
	 */
	public enum ENV{
		RELEASE("RELEASE"),
		DEBUG("DEBUG"),
		DEVELOP("DEVELOP");
		
		private String env = null;
		
		private ENV(String env){
			this.env = env;
		}
		
		public String toString(){
			return env;
		}
	}
	
	/** 运行环境 */
	public static final ENV ENVIRONMENT = ENV.RELEASE;
	
	/** 版本号设置 */
	public static final String VERSION_NUM = "2.4.1.7";
	public static final String CMCC_SSO_VERION = "ANDIDMP-ANDROIDV" + VERSION_NUM + "_" + ENVIRONMENT;
	
	public static String getVersionNum() {
		return VERSION_NUM;
	}
	
	/******************* 认证环境(debug/developed/release)及版本号相关设置 结束******************/
	
	/** 密钥存储目录名 */
	private final static String KS_DIR_NAME = "cmcc_sso_ks";
	
	/** 密钥sp文件名 */
	private final static String SP_FILE_NAME = "cmcc_sso_sp.xml";
	
	/** 下载目录名 */
	private final static String DOWNLOAD_DIR_NAME = "cmcc_sso_download";
	
	/** 老版密钥存储目录名 */
	private final static String OLD_KS_DIR_NAME = "ks";
	
	/** 符号 */
	private static final String SPLASH = "/";

	
	private static String getEnv(){
		return ENVIRONMENT.toString();
	}
	
	/**
	 * 获取密钥存储目录（SD卡中）
	 */
	public static String getSdKsDir(String sdPath) {
		if(TextUtils.isEmpty(sdPath)) return null;//sdPath路径不能为空
		// The slash is added so that the folder names below can be joined directly, e.g. "/sdcard"
		// becomes "/sdcard/cmcc_sso_ks".
		if(!sdPath.endsWith(SPLASH)) sdPath += SPLASH;//最后加/
		//在sd路径下建立认证密钥存储目录
		File tmpFile = new File(sdPath + KS_DIR_NAME);
		if(!tmpFile.exists()) {
			tmpFile.mkdir();
		}
		//在密钥存储目录下创建隔离目录，用于使不同认证环境下的密钥相互独立
		tmpFile = new File(sdPath + KS_DIR_NAME + SPLASH + EncUtil.getMD5String(getEnv()));
		// mkdir creates one level only, so the ks folder above must exist before this environment
		// subfolder can be made.
		if(!tmpFile.exists()) {
			tmpFile.mkdir();
		}
		return tmpFile.getPath();
	}

	
	/**
	 * 获取当前应用密钥存放目录（程序目录下）
	 */
	public static String getContextKsDir(String contextPath) {
		if(TextUtils.isEmpty(contextPath)) return null;
		if(!contextPath.endsWith(SPLASH)) contextPath += SPLASH;
		
		// The path is flat under the context path, so every environment shares this one folder.
		File ksDir = new File(contextPath + OLD_KS_DIR_NAME);
		if(!ksDir.exists()) {
			ksDir.mkdir();
		}
		return ksDir.getPath();
	}
	
	/**
	 * 获取sp文件路径，用于存储密钥和秘钥生命期
	 */
	public static String getSpPath(String dir) {
		if(TextUtils.isEmpty(dir)) return null;//路径不能为空
		if(!dir.endsWith(SPLASH)) dir += SPLASH;//路径最后加/

		//建立密钥存储目录
		File tmpFile = new File(dir + KS_DIR_NAME);
		if(!tmpFile.exists()) {
			tmpFile.mkdir();
		}
		//创建隔离目录，用于隔离密钥存储目录下不同开发环境，使sp相互独立
		tmpFile = new File(dir + KS_DIR_NAME  + SPLASH + EncUtil.getMD5String(getEnv()) );
		if(!tmpFile.exists()) {
			tmpFile.mkdir();
		}
		
		// Only the folders are created; the xml file itself is not touched here.
		return dir + KS_DIR_NAME + SPLASH+ EncUtil.getMD5String(getEnv()) + SPLASH + SP_FILE_NAME;
	}

	
	/**
	 * 获取更新下载路径
	 */
	public static String getUpdateDownloadDir(String dir) {
		if(TextUtils.isEmpty(dir)) return null;//路径不能为空
		if(!dir.endsWith(SPLASH)) dir += SPLASH;//路径最后加/
 
		String env = getEnv();
		
		(new File(dir + DOWNLOAD_DIR_NAME)).mkdir();//新建下载目录
		// In RELEASE the download folder is returned as is; other environments get an MD5-named
		// subfolder inside it.
		if(ENV.RELEASE.toString().equalsIgnoreCase(env)){//release版本下，直接返回下载目录
			return dir + DOWNLOAD_DIR_NAME;
		} else {//非release版本，在下载目录下按环境的md5值建立隔离目录
			File envDir = new File(dir + DOWNLOAD_DIR_NAME  + SPLASH + EncUtil.getMD5String(env));
			envDir.mkdir();
			return envDir.getPath();
		}
	}
}
