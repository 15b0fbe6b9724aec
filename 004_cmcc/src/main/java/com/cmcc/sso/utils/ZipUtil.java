/*
 * Extracts every entry of a zip archive into a target directory, creating parent directories as
 * needed. Each output path is checked with isWithin before the directory or file is created, and
 * the first entry that would land outside the target, or any I/O error, stops extraction with
 * false, leaving already extracted entries on disk.
 */
package com.cmcc.sso.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

	public static boolean unzip(String sourcefile,String targetfile) {
		ZipFile zipFile = null;
		try {
			 zipFile = new ZipFile(sourcefile);
			Enumeration<?> fileEnum = zipFile.entries();
			File tf = new File(targetfile);
			tf.mkdirs();

			while(fileEnum.hasMoreElements()){
				ZipEntry element = (ZipEntry) fileEnum.nextElement();
				String name = element.getName();
				InputStream inputStream = null;
				FileOutputStream fileOutputStream = null;
				if(element.isDirectory()){
					String tempname = element.getName();
					// Directory entry names end with a separator, so the last character is dropped
					// before building the path.
					tempname = tempname.substring(0, tempname.length()-1);
					File dir = new File(targetfile+File.separator+tempname);
					if(!isWithin(targetfile, dir)){
						return false;
					}
					dir.mkdirs();
					continue;
				}
				// Parents are created for both backslash and forward-slash separators in the entry
				// name, each checked against the target first.
				int slash_Index = name.lastIndexOf("\\");
				if(slash_Index!=-1){
					File dir = new File(targetfile+File.separator+name.substring(0,slash_Index));
					if(!isWithin(targetfile, dir)){
						return false;
					}
					dir.mkdirs();
				}
				slash_Index = name.lastIndexOf("/");
				if(slash_Index!=-1){
					File dir = new File(targetfile+File.separator+name.substring(0,slash_Index));
					if(!isWithin(targetfile, dir)){
						return false;
					}
					dir.mkdirs();
				}
				File target = new File(targetfile+File.separator+element.getName());
				if(!isWithin(targetfile, target)){
					return false;
				}
				try {
					inputStream = zipFile.getInputStream(element);
					fileOutputStream = new FileOutputStream(target);
					// Copies in 1 KB chunks until read returns -1 at the end of the entry.
					byte[] b = new byte[1024];
					int j = 0;
					while((j=inputStream.read(b))!=-1){
						fileOutputStream.write(b, 0, j);
					}
					fileOutputStream.flush();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}finally {
					if(inputStream!=null){
						try {
							inputStream.close();
						} catch (IOException e) {
						}
					}
					if(fileOutputStream!=null){
						try {
							fileOutputStream.close();
						} catch (IOException e) {
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}finally {
			if(zipFile!=null){
				try {
					zipFile.close();
				} catch (IOException e) {
				}
			}
		}
		return true;
	}

	private static boolean isWithin(String base, File f) throws IOException {
		// Canonical paths resolve ".." and symbolic links, so an entry such as ../x is judged by
		// where it actually lands.
		String basePath = new File(base+File.separator).getCanonicalPath();
		String path = f.getCanonicalPath();
		// Requiring a separator after the base keeps a sibling such as /data/out2 from passing as
		// inside /data/out; the base itself passes through the equals check.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath+File.separator;
		return path.equals(basePath) || path.startsWith(prefix);
	}
}
