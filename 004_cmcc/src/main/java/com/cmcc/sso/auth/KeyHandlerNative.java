/*
 * Acts as the Java side of a native key store: it picks the directory that holds per-user key
 * files, loads the native library, and forwards key derivation, token creation and cleanup to
 * native methods. initNativeEnv has to run first. deleteUserInfo and getKsFileName build paths
 * from the static path it sets, and every native call needs the library it loads. A key file is
 * named by the MD5 of the user name plus the Android ID. An older name, the MD5 of the user name
 * alone, is still honoured for lookup and deletion.
 */
package com.cmcc.sso.auth;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.cmcc.sso.common.Config;
import com.cmcc.sso.dynamic.DynamicLoadCore;
import com.cmcc.sso.utils.DeviceUtil;
import com.cmcc.sso.utils.EncUtil;
import com.cmcc.sso.utils.FileUtil;
import com.cmcc.sso.utils.LogUtil;
import com.cmcc.sso.utils.base64.BASE64Decoder;

import java.io.File;

public class KeyHandlerNative {

    private static final String READWRITE = "rw";
    /**
     * Holds the library version loaded in this process. It stays null until the first load and is
     * used to skip reloading a same or older version.
     */
    private static String soLoadedVersion = null;
    //所有KS存放路径
    private static String path = null;

    /**
     * Static synchronized, so calls from several threads run one at a time over the shared path
     * and version fields.
     */
    public static synchronized void initNativeEnv(Context context) {
    	File file = Environment.getExternalStorageDirectory();
    	//旧的KS路径
    	String dirnameOfContext = Config.getContextKsDir(context.getFilesDir().getPath());
        File olddir = new File(dirnameOfContext);

        //防止重复load相同的so库
        String soVersion = null;

    	// When external storage exists, key files live in a directory there. Each file in the old
    	// internal directory is copied over and then deleted. Otherwise the internal directory is
    	// used as it is.
    	if(FileUtil.existSDCard() ) {
    		//新的KS存放路径
    		String dirnameOfSdcard = Config.getSdKsDir(file.getPath());
    		path = dirnameOfSdcard;
    		File dir = new File(dirnameOfSdcard);
    		if(!dir.exists() || !dir.isDirectory()) {
    		    dir.mkdir();
    		}
    		//move相关关联文件从data到sdcard
    		if(olddir.exists()&& olddir.isDirectory()) {
	    		File[] files = olddir.listFiles();
	    		for(File temp:files) {
					FileUtil.copyFile(context, temp.getAbsolutePath(), dirnameOfSdcard+"/"+temp.getName());
					FileUtil.deleteFileWithPath(temp.getAbsolutePath());
	    		}
    		}

    	} else {
    		path = dirnameOfContext;
    	}

        String sso = DynamicLoadCore.initSo(context);
        //由so文件名获取版本号
		soVersion = sso.substring(sso.indexOf(".so")-7, sso.indexOf(".so"));
        boolean isNeedLoad = false;

        // Loads on the first call, and later only when compareSsoVersionNum ranks the new version
        // higher. A same or lower version keeps the loaded library and also skips the native
        // a(path) call.
        if(soLoadedVersion == null){
        	soLoadedVersion = soVersion;
        	isNeedLoad = true;
        } else {
        	if(DynamicLoadCore.compareSsoVersionNum(soLoadedVersion, soVersion) < 0){
        		soLoadedVersion = soVersion;
        		isNeedLoad = true;
        	}
        }

        if(isNeedLoad){
        	System.load(sso);
        	a(path);
        }
    }

    /** clear all user info */
    public static void cleanAllUserInfo()
    {
        b();
    }

    /**
     * Removes the current-scheme and old-scheme key files for the user, whichever of them exist.
     */
    public static void deleteUserInfo(Context context, String username)
    {
        // remove KS based on new rule (user name and android id)
    	File ks = new File(path + "/" + getKsName(username, context));
    	if (ks.exists()) {
    		LogUtil.info("delete new ks name");
    		FileUtil.deleteFileWithPath(ks.getPath());
    	}

    	//remove old rule KS name
    	File namefile = new File(path + "/" + getOldKsName(username));
    	if(namefile.exists()) {
    		LogUtil.info("delete old ks name");
    		FileUtil.deleteFileWithPath(namefile.getPath());
    	}
    }

    /**
     * Prefers the current name and falls back to the old one. Returns a bare file name, not a full
     * path. Returns null for an empty user name or when neither file exists under path.
     */
    public static String getKsFileName(Context context, String uname) {

        String filename = null;
        if(TextUtils.isEmpty(uname)){
        	return null;
        }
        String oldkey = getOldKsName(uname);
        String newkey = getKsName(uname, context);

        File newKs = new File(path+"/"+newkey);
        if (newKs.exists()) {
        	LogUtil.info("use new ks name");
        	filename = newkey;
        } else {
        	//check old rule KS name
	        File oldKs = new File(path+"/"+oldkey);
	        if(oldKs.exists()){
	        	LogUtil.info("use old ks name");
	        	filename = oldkey;
	        } else {
	        	LogUtil.info("ks not found");
	        }
        }
        return filename;
    }

    public static String getToken(Context context, String username, String passid, long access_count) {

    	LoginInfo.getPassidByUsername(context, username);
    	// Native d receives the name from getKsFileName, which may be null when no key file
    	// exists. An empty result or the literal text null becomes null; otherwise, a
    	// seven-character result yields its first six.
    	String token = d(getKsFileName(context, username), username, passid, access_count);
    	LogUtil.info("token[" + (TextUtils.isEmpty(token) ? "empty" : "present") + "].");
    	if(TextUtils.isEmpty(token) || "null".equals(token))
    	{
    		return null;
    	}
    	else 
    	{
    		// the native token carries one trailing character that is stripped here
    		return token.substring(0, token.length()-1);
    	}
    	
    }

    /**
     * Each getKeyBy method writes to the current-scheme file name, never the old one, and returns
     * the native success flag. HTTP SMS, WAP and GBA each use a separate native routine, while
     * password and SMS-code login share e.
     */
    public static boolean getKeyByHTTPSms(Context context, String uname, String nonce, String kek, long life_period,
            String btid, long sqn, String token, String signature)
    {
        String ks_file_name=  getKsName(uname, context);
    	return h(ks_file_name, nonce, kek, life_period, btid, sqn, token, signature);
    }

    public static boolean getKeyByWap(Context context, String uname, String nonce, String kek, long life_period,
            String btid, long sqn, String token, String signature)
    {
        String ks_file_name=  getKsName(uname, context);
    	return f(ks_file_name, nonce, kek, life_period, btid, sqn, token, signature);
    }

    public static boolean getKeyByGBA(Context context, String uname, String nonce, String kek, long life_period,
            String btid, long sqn, String token, String signature)
    {
        String ks_file_name=  getKsName(uname, context);
    	return g(ks_file_name, nonce, kek, life_period, btid, sqn, token, signature);
    }

    public static boolean getKeyByUPwd(Context context, String uname, String ha1, String nonce, String cnonce,
            long life_period, String btid, long sqn, String token, String signature)
    {
    	String ks_file_name= getKsName(uname, context);
    	return e(ks_file_name, ha1, nonce, cnonce, life_period, btid, sqn, token, signature);
    }

    public static boolean getKeyByUSmsCode(Context context, String uname, String ha1, String nonce, String cnonce,
            long life_period, String btid, long sqn, String token, String signature)
    {
    	String ks_file_name=  getKsName(uname, context);
    	return e(ks_file_name, ha1, nonce, cnonce, life_period, btid, sqn, token, signature);
    }

    /**
     * Concatenating the Android ID ties the key file name to the device as well as the user.
     */
    private static String getKsName(String uname, Context context) {
    	return EncUtil.toMd5(uname + DeviceUtil.getAndroidId(context));
    }

    private static String getOldKsName(String uname) {
    	return EncUtil.toMd5(uname);
    }

    /**
     * Indices 1 to 13 each map to one native string, decoded from Base64 into a String with the
     * platform default charset. Any other index, or an exception while decoding, gives null.
     */
    public static String getSecret(int index) {

        BASE64Decoder decoder = new BASE64Decoder();
        try {
            switch(index) {
            case 1: return new String(decoder.decodeBuffer(j()));
            case 2: return new String(decoder.decodeBuffer(k()));
            case 3: return new String(decoder.decodeBuffer(l()));
            case 4: return new String(decoder.decodeBuffer(m()));
            case 5: return new String(decoder.decodeBuffer(n()));
            case 6: return new String(decoder.decodeBuffer(o()));
            case 7: return new String(decoder.decodeBuffer(p()));
            case 8: return new String(decoder.decodeBuffer(q()));
            case 9: return new String(decoder.decodeBuffer(r()));
            case 10: return new String(decoder.decodeBuffer(s()));
            case 11: return new String(decoder.decodeBuffer(t()));
            case 12: return new String(decoder.decodeBuffer(u()));
            case 13: return new String(decoder.decodeBuffer(v()));
            default: return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    ///////////////////////////////本地方法定义///////////////////////////////////////////////
    private static native void a(String path_ks_name);

    private static native void b();

    private static native boolean c(String ks_path);

    private static native String d(String ks_file_name , String username, String passid, long access_count);

    private static native boolean e(String ks_file_name, String ha1, String nonce, String cnonce, long life_period,
            String btid, long sqn, String token, String signature);

    private static native boolean f(String ks_file_name, String nonce, String kek, long life_period,
            String btid, long sqn, String token, String signature);

    private static native boolean g(String ks_file_name, String nonce, String kek, long life_period,
            String btid, long sqn, String token, String signature);

    private static native boolean h(String ks_file_name, String nonce, String kek, long life_period,
            String btid, long sqn, String token, String signature);

    private static native boolean i(String ks_file_name, String nonce, String kek, long life_period,
            String btid, long sqn, String token, String signature);

    ///////////////////////////encoded secrets///////////////////////////////////////////
    private static native String j();

    private static native String k();

    private static native String l();

    private static native String m();

    private static native String n();

    private static native String o();

    private static native String p();

    private static native String q();

    private static native String r();

    private static native String s();

    private static native String t();

    private static native String u();

    private static native String v();
}
