/*
 * File helpers for the download package: creating a file along with missing parent directories,
 * deleting a regular file, formatting a byte count as B/KB/MB/GB text, writing a byte array to a
 * file, and finding a download directory under the app's external files directory.
 * writeBytesToFile relies on createNewFileAndParentDir, which runs createParentDir first so the
 * parent directories exist before the file is created.
 */
package cn.com.fennetec.shop.utils.download;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

class Utils {
	private static final String TAG = "Utils";
	/**
	 * 8192 bytes, used for both buffered streams and for each read chunk in writeBytesToFile.
	 */
	private static final int DEFAULT_BUFFER_SIZE = 0x2000;
	/**
	 * 创建文件及其父目录
	 * @param file
	 * @return 新建了文件时返回false，文件已存在时返回true，父目录创建失败时返回false
	 */
	public static boolean createNewFileAndParentDir(File file) throws IOException {
		boolean success = createParentDir(file);
		if (success){
			if(!file.exists()){
				file.createNewFile();
				success = false;
			}
		}
		return success;
	}
	/**
	 * True when the file already exists or its parent already exists, otherwise the result of
	 * mkdirs on the parent. An absent file needs a parent path, since getParentFile() is null for
	 * a bare name.
	 */
	public static boolean createParentDir(File file) {
		boolean success = true;
		if(!file.exists()){
			File patch = file.getParentFile();
			if(!patch.exists()){
				success = patch.mkdirs();
			}
		}
		return success;
	}
	public static void deleteFile(File file) {
		try{
			// Null and directories are skipped; the result of delete() is ignored.
			if(file!=null && file.isFile() && file.exists())
				file.delete();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 格式化大小
	 * @param size
	 * @return
	 */
	public static String formatSize(long size) {
        float kbsize = 1024f;       //定义KB的计算常量
        float mbsize = 1024f * kbsize;   //定义MB的计算常量
        float gbsize = mbsize * 1024f;   //定义GB的计算常量
        DecimalFormat df = new DecimalFormat( "0.00");//格式化小数 
        // Steps of 1024: 1536 gives "1.50 KB", 1048576 gives "1.00 MB" and 500 gives "500.00 B";
        // negative sizes also land in the B branch.
        if(size >= kbsize && size < mbsize){
            return df.format(size / kbsize) + " KB";  
        }else if(size >= mbsize && size < gbsize){  
            return df.format(size / mbsize) + " MB";  
        }else if(size >= gbsize){  
            return df.format(size / gbsize) + " GB";  
        }else{  
            return df.format(size) + " B";  
        } 
	}
	/**将字节数组写入文件
	 * @param file
	 * @param contentBytes
	 * @return 成功写入返回true
	 * @throws IOException 
	 */
	public static boolean writeBytesToFile(File file,byte[] contentBytes) throws IOException{
		return writeBytesToFile(file,contentBytes,false);
	}
	/**将字节数组写入文件
	 * @param file		要保存数据的目标文件
	 * @param contentBytes	原始数据
	 * @param append    默认覆盖之前文件内容
	 * @return 成功写入返回true
	 * @throws IOException 
	 */
	public static boolean writeBytesToFile(File file,byte[] contentBytes,boolean append) throws IOException{
		boolean success = false;
		BufferedInputStream inputBuff = null;
		BufferedOutputStream outputBuff = null;
		ByteArrayInputStream byteArrayInput=null;
		
		if(!file.exists()){
			Utils.createNewFileAndParentDir(file);
		}
		int rLen = 0;
		byte contents[] = null;
		if(file.exists()){
			outputBuff=new BufferedOutputStream(new FileOutputStream(file,append),DEFAULT_BUFFER_SIZE);
			byteArrayInput = new ByteArrayInputStream(contentBytes);
			inputBuff =new BufferedInputStream(byteArrayInput,DEFAULT_BUFFER_SIZE);
			
			contents = new byte[DEFAULT_BUFFER_SIZE];
			int len=0;
			// Chunks are counted in rLen; a 10000-byte array is copied as 8192 then 1808, so rLen
			// equals the array length and the result is true.
			while((len=inputBuff.read(contents,0,DEFAULT_BUFFER_SIZE))!=-1){
				outputBuff.write(contents,0,len);
				rLen = rLen + len;
			}
			outputBuff.flush();
		}
		if(contentBytes.length == rLen){
			success = true;
		}
		if(outputBuff !=null){
			outputBuff.close();
		}
		if(inputBuff !=null){
			inputBuff.close();
		}
		if(byteArrayInput!=null){
			byteArrayInput.close();
		}
		
		return success;
	}
	/**
	 * 获取表情下载目录，不存在时创建
	 * @param context
	 * @return 外部存储不可用时返回null
	 */
	public static String getEmDownLoadDirPath(Context context){
		String fullFilePath = null;
		File filepath=context.getExternalFilesDir(null);
		if(null!=filepath){
			String path=filepath.getAbsolutePath();
			fullFilePath=path+"/EmDownLoadDir";
			filepath=new File(fullFilePath);
			// The path string is returned even if mkdirs cannot create the directory.
			if(!filepath.exists()){
				filepath.mkdirs();
			}
		}
		return fullFilePath;
	}
}
