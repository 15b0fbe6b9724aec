/*
 * Finishes a package download: unzips the archive, looks up the package id in the config file, and
 * passes the entry it finds to addEmPkgFirst, returning that call's result.
 */
package cn.com.fennetec.shop.utils.em;

import cn.com.fennetec.shop.parse.EmPackagef;
import cn.com.fennetec.shop.parse.EmPkgsInfo;
import cn.com.fennetec.shop.utils.Utils;

import java.io.File;
import java.io.IOException;

public class EmShopUtils {
	
	public static boolean processDownloadAfter(String mSavePathFile,String mSavePathDir,String mEmShopConfigPath,String mPkgId){
		boolean flag=false;
		try {
			Utils.unzipfile(mSavePathFile,mSavePathDir);
			EmPkgsInfo configfile=new EmPkgsInfo(mEmShopConfigPath);
			EmPackagef emPackagef=configfile.getPkgInfo(mPkgId);
			if(emPackagef!=null){
				flag=configfile.addEmPkgFirst(emPackagef);
			}else{
				// A missing entry is turned into an exception so it shares the catch path: the
				// archive is deleted and false is returned.
				throw(new IOException("Cann't find empackage info with pkgid = "+mPkgId));
			}
			new File(mSavePathFile).delete();
	    	
	    } catch (OutOfMemoryError e) {
	    	new File(mSavePathFile).delete();
	    	
	    } catch (Exception e1) {
	    	new File(mSavePathFile).delete();
	    	e1.printStackTrace();
		}
		return flag;
	}
}
