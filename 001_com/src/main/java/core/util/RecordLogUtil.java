/*
 * Writes a per-day text log into the OAMail/logs folder under external storage. init records the
 * user, app version, OS release and device model. It then has createLogFile put a header into the
 * day's file, and initEnvComponent run the shared FileOptHolder on a new thread. addToLog passes
 * each tag and the day's file path to that holder, and releaseDatas flushes and finishes it. Every
 * field is static, so all instances share the same state.
 */
package core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordLogUtil {

	/**
	 * Header values used until init overwrites them, which init does with whatever user string it
	 * is given.
	 */
	protected static String user = "未知";
	protected static String mobile_model = "x86_64";
	protected static String os_version = "android_4.1.2";
	protected static String version = "v2.0.0";
	protected static RecordLogUtil instance = null;

	/**
	 * Shared writer that initEnvComponent creates and releaseDatas sets back to null.
	 */
	protected static FileOptHolder fopt = null;

	/**
	 * Builds the object on the first call and returns that same object on later calls.
	 */
	public static RecordLogUtil getInstance() {
		if (instance == null) {
			instance = new RecordLogUtil();
		}
		return instance;
	}
	
	/**
	 * Reads the versionName of the app's own package. It returns null when the context is null or
	 * the package lookup throws, and that null then goes into the header.
	 */
	private String getVersion(Context c){
		 String version = null;
		 if(c!=null){
			 PackageManager manager = c.getPackageManager();

		        try {

		            PackageInfo info = manager.getPackageInfo(c.getPackageName(), 0);

		            version = info.versionName;

		           

		        } catch (NameNotFoundException e) {

		            e.printStackTrace();

		        }
		 }
        return version;
	}
	
	private String getMobModel(){
		return Build.MANUFACTURER+" "+Build.MODEL;
	}

	private String getSystem() {
        return  Build.VERSION.RELEASE;
    }
	
	/**
	 * Null or empty tags are dropped. The file name is rebuilt from the current date on each call,
	 * so writes move to a new file once the day changes. init must run first, because it creates
	 * fopt.
	 */
	public void addToLog(String tag) {
		if (TextUtils.isEmpty(tag)) {
			return;
		}
		fopt.writelog(tag, Environment.getExternalStorageDirectory().getPath()+"/OAMail/logs" + "/" + "cmoa_"
				+ getDateNoFormat() + "_android" + ".txt", true);
	}

	public void init(Context c,String user) {
		RecordLogUtil.user = user;
		// The static fields are filled before createLogFile because the header it writes embeds
		// them.
		version = getVersion(c);
		mobile_model = getMobModel();
		os_version = getSystem();
		createLogFile();
		initEnvComponent(c);
	}

	public void releaseDatas() {
		// Pending output is flushed before the holder finishes, and a second call does nothing
		// more because fopt is null by then.
		if (fopt != null) {
			fopt.doFlushLog();
			fopt.finish();
		}
		fopt = null;
	}

	private void initEnvComponent(Context c) {
		if (null == fopt) {
			fopt = new FileOptHolder(c);
		}
		// A new thread is started on every call, even when an existing holder is reused.
		new Thread(fopt).start();
	}
	
	private void createLogFile(){
		  String path = Environment.getExternalStorageDirectory().getPath() + "/OAMail/logs";
		  File createDir = new File(path);
		  if(!createDir.exists()){
			  createDir.mkdir();
		  }
		  // Uses the same yyyyMMdd name as addToLog, so the header lands in the file that later
		  // log lines go to.
		  path = path + "/" + "cmoa_"+getDateNoFormat() + "_android" + ".txt";	    
		  File file = new File(path);
		  String header = "++++++++++++++++ Log " + getDate() + " ++++++++++++++++\n" + "User: " + user
					+ "\n" + "Version: " + version + "\n"+"vOS："+os_version+"\n"+"MobileModel: "+mobile_model+"\n" + "body: \n";
		  // Set on every call, even when the file already exists and no header is written; the
		  // count uses the platform default charset.
		  FileOptHolder.FILE_HEADER_BYTES = header.getBytes().length;
			try {
				// The header is written only when the file is new, so a second init on the same
				// day does not repeat it.
				if (!file.exists()) {
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(header.getBytes());
					fos.close();
				}
			} catch (Exception e) {
				if (fopt != null) {
					fopt.finish();
				}
				e.printStackTrace();
			}
		  
	}

	private boolean existSDCard() {
		// True only when the external storage state is exactly MEDIA_MOUNTED.
		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}

	// 获取SDCard的剩余空间
	public long getSDFreeSize() {
		// 取得SD卡文件路径
		File path = Environment.getExternalStorageDirectory();
		// The result is whole megabytes, truncated. For example, 262144 free blocks of 4096 bytes
		// give 1073741824 bytes, which divided by 1024 twice is 1024 MB.
		StatFs sf = new StatFs(path.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 空闲的数据块的数量
		long freeBlocks = sf.getAvailableBlocks();

		// 返回SD卡空闲大小
		return (freeBlocks * blockSize) / 1024 / 1024; // 单位MB
	}

	/**
	 * Counts lines until end of file. If opening or reading throws, it returns the count reached
	 * so far, which is 0 for a missing file.
	 */
	private int cuntFilelines(String f) {
		int cnt = 0;
		try {
			FileReader fr = new FileReader(f);
			BufferedReader br = new BufferedReader(fr);
			while (br.readLine() != null) {
				cnt++;
			}
			br.close();
			fr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cnt;
	}

	/**
	 * Slash-separated date for the header line.
	 */
	public String getDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * Compact date for file names, giving one log file per calendar day.
	 */
	public String getDateNoFormat() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}
}
