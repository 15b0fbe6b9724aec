/*
 * Collects writable storage directories. The primary external storage directory comes first, if it
 * is mounted and writable, followed by mount points parsed from the output of the mount command. A
 * mount line is kept only if it mentions fat, fuse or storage and contains none of the excluded
 * words. Its second space-separated field must also be an existing writable directory other than
 * the primary path.
 */
package com.obnofen.internal.driver.base;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SDCardScanner {
	public static List<String> getExtSDCardPaths() {  
	    List<String> pathStrs = new ArrayList<String>();  
	    String externalStorageState = Environment.getExternalStorageState(); 
	   
	    
	    File sdCardFile = Environment.getExternalStorageDirectory();  
	    if (externalStorageState.equals(Environment.MEDIA_MOUNTED) && sdCardFile.exists()
	    		&& sdCardFile.isDirectory() //路径是目录
	    		&& sdCardFile.canWrite()) { //可写 
	        pathStrs.add(sdCardFile.getAbsolutePath());  
	    }  
	    try {  
	        // 运行mount命令，获取命令的输出，得到系统中挂载的所有目录  
	        Runtime runtime = Runtime.getRuntime();  
	        // If mount cannot be run, or reading its output fails, the IOException is logged and
	        // only the paths already added are returned.
	        Process process = runtime.exec("mount");  
	        InputStream is = process.getInputStream();  
	        InputStreamReader isr = new InputStreamReader(is);  
	        BufferedReader br = new BufferedReader(isr);  
	        String line = null;  
	        // 读取命令的执行结果  
	        while ((line = br.readLine()) != null) {  
	            // 只保留可能是外部存储的挂载行  
	            if (!line.contains("fat") && !line.contains("fuse")&&!line.contains("storage")) {  
	                continue;  
	            } 
	            if (line.contains("secure")
		        	|| line.contains("asec")
		        	|| line.contains("firmware")
		        	|| line.contains("shell")
		               	|| line.contains("obb")
		        	|| line.contains("legacy")
		        	|| line.contains("data"))
	            	continue;
	            // The second field is taken as the mount point; in "/dev/fuse /storage/sdcard1
	            // fuse rw" it is /storage/sdcard1.
	            String columns[] = line.split(" ");  
	            if (1 < columns.length) {  
	                String _path = columns[1];
	                // Fields with no slash, or containing "data" or "Data", are dropped.
	                if (_path.contains("/") && !_path.contains("data") && !_path.contains("Data")) {  
	                    File file = new File(_path);
	                    // Skipping the primary path keeps it from being listed twice, but a mount
	                    // point that appears on two lines is added twice.
	                    if( !file.exists()
	    		    		|| !file.isDirectory() //路径是目录
	    		    		|| !file.canWrite()//可写 
	    		    		|| _path.equals(sdCardFile.getAbsolutePath()) //不和默认路径相同
	    		    		) continue;
	                    pathStrs.add(_path);  
	                }
	            }  
	        }  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	    }  
	    
	    return pathStrs;  
	}  
}
