/*
 * Downloads an update package on a background thread, checks it and installs it as
 * cmcc-sso-<version>.zip. doExcute picks external storage when present, otherwise the app's files
 * directory, and sets the shared static FILE_PATH. It then starts a thread that builds and signs
 * the query, streams the response into a temporary file and checks its hash. After that it renames
 * the file, prunes other versions, records hashes and, only on internal storage, unzips it. Any
 * exception removes the temporary file and the target zip.
 */
package com.cmcc.sso.auth;

import android.content.Context;
import android.os.Environment;

import com.cmcc.sso.common.Config;
import com.cmcc.sso.dynamic.DynamicLoadCore;
import com.cmcc.sso.utils.DeviceUtil;
import com.cmcc.sso.utils.FileUtil;
import com.cmcc.sso.utils.LogUtil;
import com.cmcc.sso.utils.RSAUtil;
import com.cmcc.sso.utils.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

public class UrlDownloadHttp {
	/**
	 * Set by doExcute and read by the worker thread and both delete helpers; being static, it is
	 * shared by every instance.
	 */
	static public  String FILE_PATH = null;
	private String fileDir = null;
	private String timeStamp = null;
	private String new_url = null;
	private String appid = null;		
	private Context context = null;
	private String new_version = null;
	private String fileHash = null;
	/**
	 * The download lands under this name in FILE_PATH and is renamed only after its hash matches.
	 */
	public static final String DOWNLOAD_FILE_NAME = "sso-downing.jar.tmp";

	public UrlDownloadHttp(Context context,String file,String timestamp,String appid,String new_url,String new_version,String fileHash) {
		this.fileDir = file;
		this.timeStamp = timestamp;
		this.new_url = new_url;
		this.appid = appid;
		this.context = context;
		this.new_version = new_version;
		this.fileHash = fileHash;
	}

	public void doExcute() {
		
		final String _fileDir = fileDir;
		final String _appid = appid;
		final String _timeStamp = timeStamp;
		
		// 获取存储文件路径
		File sddir = Environment.getExternalStorageDirectory();
		if(FileUtil.existSDCard()){
			FILE_PATH = Config.getUpdateDownloadDir(sddir.getPath());
		} else {
			FILE_PATH = Config.getUpdateDownloadDir(context.getFilesDir().getPath());
		}
		
		// 创建存储目录
		final File download_dir = new File(FILE_PATH);
		// mkdir creates only the last path level, so the parent of FILE_PATH must already exist.
		if (!download_dir.exists() || !download_dir.isDirectory()) {
			download_dir.mkdir();
		}
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				//构造链接
				String req_url = "";
				// The signature covers exactly these bytes in this order, for example
				// "filedir=a&appid=b&timestamp=c&clientversion=1.0&sqn=17&Phone_ID=x". Reordering
				// or adding fields changes what is signed.
				req_url += "filedir=" + _fileDir + "&";
				req_url += "appid=" + _appid + "&";
				req_url += "timestamp=" + _timeStamp + "&";
				req_url += "clientversion=1.0&";
				//sqn
				req_url += "sqn=" + new Random().nextInt(2000) + "&";
				String andro_id = DeviceUtil.getAndroidId(context);
				
				req_url += "Phone_ID=" + andro_id;
				
				//签名
				String signature = RSAUtil.getInstance(context).sign(req_url.getBytes());
				// The signature is appended after signing, so it is not part of the signed text;
				// the base URL is prefixed only afterwards.
				req_url += "&signature=" + signature;
				req_url = new_url + "?" + req_url;

				LogUtil.debug("url: " + req_url);
				
				File srcFile = new File(FILE_PATH + "/"	+ DOWNLOAD_FILE_NAME);		
				String dstFileName = "cmcc-sso-" + new_version + ".zip";
				String dstJarFileName = "cmcc-sso-" + new_version + ".jar";
				String dstSoFileName = DynamicLoadCore.getSoName(context, new_version);

				LogUtil.debug("start downloading...");
				long t1 = System.currentTimeMillis();
				
				try {
					URL url = new URL(req_url);
					URLConnection con = url.openConnection();
					// Connecting may take 20 seconds and the body read 600 seconds before an
					// exception leads to cleanup.
					con.setConnectTimeout(20 * 1000);// 连接时间
					con.setReadTimeout(600 * 1000);// 读取时间
					// 获取下载文件内容
					InputStream is = con.getInputStream();
					byte[] bs = new byte[1024];
					int len;

					OutputStream os = new FileOutputStream(srcFile);
					// read returns -1 at end of stream, which ends the copy loop.
					while ((len = is.read(bs)) > 0) {
						os.write(bs, 0, len);
					}
					os.flush();
					os.close();
					is.close();
					double time = (System.currentTimeMillis() - t1) / 1000.0;
					LogUtil.debug("download finished, SPENT: " + time + "s, starting parsing");
					
					//校验文件完整性
					if(!FileUtil.checkFileHash(srcFile, fileHash)) {
						// On a mismatch only the temporary file is removed; existing version files
						// stay untouched.
						LogUtil.debug("download file hash don't match, deleting...");
						if(srcFile.exists()) {
							srcFile.delete();
						}
						
						return;
					}
					
					//如果同名文件存在直接删除
					if(new File(download_dir.getAbsolutePath() + "/" + dstFileName).exists()) {
						// Clears any older copy with the target name so the rename can put the new
						// file there.
						new File(download_dir.getAbsolutePath() + "/" + dstFileName).delete();
					}
					
					// download_dir is FILE_PATH, so this renames the temporary file to the
					// versioned zip name in place.
					FileUtil.renameFile(download_dir.getAbsolutePath(),
							DOWNLOAD_FILE_NAME, dstFileName);
										
					//删除历史版本文件
					deleteHistoryFile(FILE_PATH, new_version);
					
					// The temporary file still exists here only if the rename did not move it.
					if(srcFile.exists()){//临时下载文件是否仍存在
						srcFile.delete();
					}
					
					//重命名后进行文件hash记录
					FileUtil.saveFileHashSd(context, new File(FILE_PATH + "/" + dstFileName));
					
					//内部存储需要解压
					if(FILE_PATH.contains(context.getFilesDir().getPath())) {
						// Only internal storage gets unzipped, e.g. when FILE_PATH lies under
						// getFilesDir(); the extracted jar and .so names follow the same version.
						ZipUtil.unzip(dstFileName, FILE_PATH);
						
						//解压出的文件进行hash记录
						FileUtil.saveFileHashSd(context, new File(FILE_PATH + "/" + dstJarFileName));
						FileUtil.saveFileHashSd(context, new File(FILE_PATH + "/" + dstSoFileName));
					}
				} catch (Exception e) {
					// Any failure, including a failed unzip after the rename, removes both the
					// temporary file and this version's zip.
					e.printStackTrace();
					
					//下载过程中出现异常需要删除目标文件和源文件
					deleteCurrentVersionFile(new_version);
				}
			}
		}).start();
	}
	
	/**
	 * new_version和second_new_version之外的版本文件程序会选择删除
	 * @param new_version
	 */
	private void deleteHistoryFile(String local_path,String new_version){
		String second_new_version = "0.0.0.0";
		File file = new File(FILE_PATH);
		File[] subFile = file.listFiles();
		for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {
		      String filename = subFile[iFileLength].getName();
		      // This runs before the new zip is unzipped, so earlier extracted jar and .so files
		      // are deleted here and the new ones are extracted afterwards.
		      if(!filename.endsWith(".zip")){
		    	  subFile[iFileLength].delete();// 删除文件夹下面非zip的不必要文件
		    	  continue;
		      }
		      
		      if(!filename.startsWith("cmcc-sso-")) {
		    	  subFile[iFileLength].delete();// 删除文件夹下面不是sso下载的zip文件
		    	  continue;   
		      }
		      
		      int version_num_start = "cmcc-sso-".length();
		      int version_num_end = filename.indexOf(".zip");
		      
		      if(version_num_end > 0 && version_num_start > 0) {
		    	  String old_version = filename.substring(version_num_start, version_num_end);
		    	  int compare_result_with_latest = DynamicLoadCore.compareSsoVersionNum(new_version, old_version);
		    	  int compare_result_with_second_latest = DynamicLoadCore.compareSsoVersionNum(second_new_version, old_version);
		    	  if(compare_result_with_latest != 0){
		    		  if(compare_result_with_second_latest < 0){
		    			  second_new_version = old_version;
		    		  }
		    	  }
		      } else {
		    	  subFile[iFileLength].delete();// 删除文件夹下面不是标准文件名的zip文件
		    	  continue;
		      }
		}
		
		File newFile = new File(FILE_PATH);
		File[] newSubFile = newFile.listFiles();
	    for (int iFileLength = 0; iFileLength < newSubFile.length; iFileLength++) {
	    	String filename = newSubFile[iFileLength].getName();
			// Matching is by substring, so a file survives if its name contains either kept
			// version text anywhere; with no other version found, only new_version files stay.
			if(!filename.contains(second_new_version) && !filename.contains(new_version)){
				newSubFile[iFileLength].delete();// 删除非最新版本文件
			}
		}
	}
	
	/**
	 * 当前版本升级失败删除源文件
	 */
	private void deleteCurrentVersionFile(String version) {
		// The zip name is built from the field new_version.
		String dstFileName = "cmcc-sso-" + new_version + ".zip";

		File srcFile = new File(FILE_PATH + "/"	+ DOWNLOAD_FILE_NAME);
		File dstFile = new File(FILE_PATH + "/"	+ dstFileName);
		
		if(srcFile.exists()) {
			srcFile.delete();
		}
		
		if(dstFile.exists()) {
			dstFile.delete();
		}
	}
}
