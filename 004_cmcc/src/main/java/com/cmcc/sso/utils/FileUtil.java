/*
 * Provides file helpers for asset text, the app's private files and cache folders, external
 * storage and file copy, rename and delete, plus a hash registry of files. The registry is a JSON
 * array kept as one line in cmcc_sso_config.dat, and each entry's FILE_HASH is the Base64 of the
 * file's UTF-8 path, then "___", then its MD5. saveFileHashSd reads the registry, updates or
 * appends the entry and rewrites the file under a lock. checkFileHash(Context, File) rebuilds the
 * same string and looks for an exact match. Both registry methods are static synchronized, so
 * calls within one process run one at a time; the file lock also guards against other processes.
 */
package com.cmcc.sso.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：文件工具类
 */
public class FileUtil extends BaseFileUtil {
    /**
     * Mode for RandomAccessFile; a read-write channel is needed because tryLock takes an exclusive
     * lock, which a read-only channel cannot hold.
     */
    private static final String READWRITE = "rw";

    public String getTempFolderPath() {
        return "";
    }

    /**
     * 描述：从asset目录读取文本内容
     *
     * @param context
     * @param fileName
     * @return 文本内容，失败时为null
     */
    public static String readContentFromAssets(Context context, String fileName) {
        InputStream inStream;
        String content = null;
        try {
            // Any failure, such as a missing asset, is caught below and leaves content null.
            inStream = context.getAssets().open(fileName);
            // The bytes are decoded with the platform default charset.
            content = new String(readStream(inStream));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 描述：从手机内存中读取文本内容
     *
     * @param fileName
     * @param context
     * @return 文本内容，文件不存在时为null
     * @throws Exception
     */
    public static String readContentFromPhone(String fileName, Context context) throws Exception {
        FileInputStream inStream;
        // Only the existence check uses the full path; openFileInput takes a bare name inside
        // getFilesDir, so getName() points at the same file.
        File file = new File(context.getFilesDir(), fileName);
        String content;
        if (file.exists()) {
            inStream = context.openFileInput(file.getName());
            content = new String(readStream(inStream));
        } else {
            content = null;
        }
        return content;
    }

    public static byte[] readFile(String filename, Context context) {
        byte[] buffer;
        try {
            // When isRemovedSDCard is set, only the phone copy is read; otherwise a null result
            // from the SD card falls back to the phone copy.
            if (isRemovedSDCard) {
                buffer = readFileFromPhone(filename, context);
            } else {
                buffer = getFileFromSDCard(filename);
                if (buffer == null)
                    buffer = readFileFromPhone(filename, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from either source yields null rather than reaching the caller.
            buffer = null;
        }
        return buffer;
    }

    /**
     * 描述：保存文件
     *
     * @param fileName
     * @param byteContent
     * @param context
     * @param fileMode
     */
    public static void saveFile(String fileName, byte[] byteContent, Context context, int fileMode) {
        try {
            if (isRemovedSDCard) {
                saveToPhone(fileName, byteContent, context, fileMode);
            } else {
                // A false result from the SD card write sends the bytes to phone storage instead;
                // exceptions are only printed.
                boolean isSuccess = saveToSDCard(fileName, byteContent);
                if (!isSuccess) {
                    saveToPhone(fileName, byteContent, context, fileMode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cache directory path in system.
     * @return
     */
    public static String getBasePath(Context context) {
        return context.getCacheDir().getPath();
    }

    /**
     * delete file by file path
     * @param filePath
     */
    public static void deleteFileWithPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        // new File never returns null, so only the empty-path check above can skip the delete.
        if (file != null) {
            file.delete();
        }
    }

    /**
     * clear all files in temp rar directory.
     */
    public static void clearTempRarDir(String tempFilePath) {

        File file = new File(tempFilePath);
        deleteDir(file);
    }

    /**
     * Deletes everything under dirFile but keeps dirFile itself; a child directory is emptied
     * first so that its own delete can succeed.
     */
    private static void deleteDir(File dirFile) {
        if (dirFile == null) {
            return;
        }
        File[] fileArray = dirFile.listFiles();
        // listFiles returns null for a path that is missing or not a directory, so nothing is
        // deleted then.
        if (fileArray == null) {
            return;
        }
        for (File file : fileArray) {
            if (file.isDirectory()) {
                deleteDir(file);
                file.delete();
            } else if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * check file's hash correctness
     * @param file
     * @param dstFileHash
     * @return true; if correct
     */
    public static boolean checkFileHash(File file, String dstFileHash) {
    	boolean result = false;
    	// An empty expected hash or a missing file gives false without computing an MD5.
    	if(!TextUtils.isEmpty(dstFileHash) && file.exists()) {
    		String fileHash = EncUtil.getFileMD5(file);
    		LogUtil.debug("file hash: " + fileHash);
    		LogUtil.debug("dst hash: " + dstFileHash);
    		// The case-insensitive compare lets an uppercase expected hash match a lowercase
    		// computed one, or the reverse.
    		if (dstFileHash.equalsIgnoreCase(fileHash)) {
    			result = true;
    		}
    	}
        return result;
    }
    
    public static boolean checkFileHash(Context context, File file) {
    	boolean result = false;
    	try {
    	    String sk = Base64Utils.encode(file.getPath().getBytes("utf-8"));
    		// Builds the same "path key___md5" string that saveFileHashSd stores, so a match means
    		// the file's content is unchanged since it was registered under this exact path.
    		String fileHash = sk + "___" + EncUtil.getFileMD5(file);
    		String fileHashBuf = readFileHashFromSd(context);
    		if (!TextUtils.isEmpty(fileHashBuf)) {
    			JSONArray jsonArray = new JSONArray(fileHashBuf);
    			for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					// getString throws when an entry lacks FILE_HASH; the catch below then returns
					// false even if a later entry would match.
					if (fileHash.equals(json.getString("FILE_HASH"))) {
						result = true;
						break;
					}
				}
    		}
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	
        return result;
    }

    /**
     * save file hash value to shared preference
     * @param context
     * @param file
     */
    public static void saveFileHashSp(Context context, File file) {
    	if (file.exists()) {
    		String fileHash = EncUtil.getFileMD5(file);
    		if (!TextUtils.isEmpty(fileHash)) {
    			try {
					// The preference key is the Base64 of the UTF-8 path and the value is the
					// plain MD5, without the "___" form used by the registry file.
					SpUtils.save2Sp(context, Base64Utils.encode(file.getPath().getBytes("utf-8")), fileHash);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
    		}
    	}
    }
    
    /**
     * note: save file hash value to the app's own files folder
     * @param context
     * @param file
     */
    public static synchronized void saveFileHashSd(Context context, File file) {
    	// This call takes and releases the lock on its own; it reenters safely because both
    	// methods lock on the FileUtil class.
    	String fileHashBuf = readFileHashFromSd(context);
    	String fileHash = EncUtil.getFileMD5(file);
    	if (TextUtils.isEmpty(fileHash)) {
    		LogUtil.debug("file hash is empty");
    		return;
    	}
    	
    	RandomAccessFile fis = null;
		FileChannel fcin = null;
		FileLock flin = null;
		FileOutputStream fos = null;
		JSONArray jsonArray;
		
		try {
			if (TextUtils.isEmpty(fileHashBuf)) {
				jsonArray = new JSONArray();
			} else {
				jsonArray = new JSONArray(fileHashBuf);
			}
			String sk = Base64Utils.encode(file.getPath().getBytes("utf-8"));
			
			// The substring test on the whole buffer first decides whether any entry mentions this
			// path; if so, each entry containing the key is overwritten. For example, "K___old"
			// becomes "K___new", where K is the path key.
			if (fileHashBuf != null && fileHashBuf.contains(sk)) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					if (json.optString("FILE_HASH").contains(sk)) {
						json.put("FILE_HASH", sk + "___" + fileHash);
					}
				}
			} else {
				JSONObject json = new JSONObject();
				String fileHashFromSd = sk + "___" + fileHash;
				json.put("FILE_HASH", fileHashFromSd);
				jsonArray.put(json);
			}
			
			// The registry is rewritten as a whole, so the array built above must already hold
			// every earlier entry.
			File hashFile = new File(getHashFilePath(context));
			fis = new RandomAccessFile(hashFile, READWRITE);
			fcin = fis.getChannel();
			flin = null;

			// retry acquiring the file lock while another process holds it
			for (int i = 0;; i++) {
				try {
					if (i > 20) {
						LogUtil.error("file is using by other process");
						return;
					}
					flin = fcin.tryLock();
					if (flin != null) {
						break;
					}
					Thread.sleep(200);
				} catch (Exception e) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
			
			// Opening a FileOutputStream truncates hashFile, then the JSON array is written as
			// UTF-8 without line breaks, so readFileHashFromSd can read it back with one readLine.
			fos = new FileOutputStream(hashFile);
			fos.write(jsonArray.toString().getBytes("utf-8"));
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Resources are released in reverse order of acquisition: stream, lock, channel, then
			// the file.
			CommonUtil.closeItem(fos);
			CommonUtil.raleaseLock(flin);
			CommonUtil.closeItem(fcin);
			CommonUtil.closeItem(fis);
        }
    	
    }
    
    public static boolean existSDCard() {
		boolean exist = false;
		File sddir = Environment.getExternalStorageDirectory();
		if (sddir.exists()) {
			// Creates cmcc_sso_download under external storage when absent; true only if that
			// folder exists afterwards.
			File mp5Dir = new File(sddir.getPath() + "/cmcc_sso_download");
			if (mp5Dir.exists()) {
				exist = true;
			} else if (mp5Dir.mkdir()) {
				if (mp5Dir.exists()) {
					exist = true;
				}
			}
		}
		return exist;
	}
    
    public static String getHashFilePath(Context context) {
    	return context.getFilesDir().getPath() + "/cmcc_sso_config.dat";
    }
    
    public static synchronized String readFileHashFromSd(Context context) {
    	File hashFile = new File(getHashFilePath(context));
    	String content = null;
		// A missing registry is created empty, so the first read returns null from readLine and
		// callers start with a new array.
		if (!hashFile.exists()) {
			try {
				hashFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		
		if (!hashFile.exists())
			return null;
		
		RandomAccessFile fis = null;
		FileChannel fcin = null;
		FileLock flin = null;
		BufferedReader input = null;
		try {
			fis = new RandomAccessFile(hashFile, READWRITE);
			fcin = fis.getChannel();
			flin = null;

			// retry acquiring the file lock while another process holds it
			for (int i = 0;; i++) {
				try {
					if (i > 20) {
						LogUtil.error("file is using by other process");
						return null;
					}
					flin = fcin.tryLock();
					if (flin != null) {
						break;
					}
					Thread.sleep(200);
				} catch (Exception e) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
			
			input = new BufferedReader(new FileReader(hashFile));
			// Only the first line is read, which holds the whole array because saveFileHashSd
			// writes it without line breaks.
			content = input.readLine();
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
			content = null;
		} finally {
        	CommonUtil.closeItem(input);
        	CommonUtil.raleaseLock(flin);
        	CommonUtil.closeItem(fcin);
        	CommonUtil.closeItem(fis);
        }
    	
        return content;
    }
    
	/** 
	 * 文件重命名
	 * @param path 文件目录
	 * @param oldname 原来的文件名
	 * @param newname 新文件名
	 */  
	public static void renameFile(String path, String oldname, String newname) {  
		// Nothing is renamed when the names match, the old file is missing, or the new name is
		// taken; only the first and third cases print a message.
		if (!oldname.equals(newname)) { // 新的文件名和以前文件名不同时,才有必要进行重命名
			File oldfile = new File(path+"/"+oldname);  
			File newfile = new File(path+"/"+newname);  
			if (oldfile.exists()) { // 原文件存在
				if (newfile.exists()){// 若在该目录下已经有一个文件和新文件名相同，则不允许重命名  
					System.out.println(newname + "exists！");  
				} else{  
					oldfile.renameTo(newfile);  
				}
			}
		} else {
			System.out.println("new name is the same with old...");
		}
	}  
	  
	public static void copyFile(Context context, String srcPath, String dstPath) {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			File srcFile = new File(srcPath);
			File dstFile = new File(dstPath);
			if (srcFile.exists()) {
				// The destination is created or truncated, but only after the source is found to
				// exist.
				fos = new FileOutputStream(dstFile);
				fis = new FileInputStream(srcFile);
				byte[] buffer = new byte[1024];
				int total = 0, count = 0;
				// read returns -1 at end of stream, which ends the loop; total counts the bytes
				// copied, only for the log line.
				while ((count = fis.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
					total += count;
				}
				fos.flush();
				
				LogUtil.debug("copy from [" + srcPath + "], to [" + dstPath + "] , total " + total);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null)
					fos.close();
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
    
}
