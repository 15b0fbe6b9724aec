/*
 * Static helpers for copying, deleting, reading and writing files on external storage, and for
 * extracting zip archives, including the asset odp.zip. Each extraction method that writes to disk
 * resolves an entry's path under its target directory and passes it to isInsideDir, which compares
 * canonical paths, before any bytes are written. The four-argument unzipOdpFile lists the asset's
 * entries through getZipFileListFromOdp, checks them against the disk, and calls the two-argument
 * unzipOdpFile until every entry exists or the retry limit is reached. Shared static state is the
 * storage paths and mount state read once when the class loads, plus lastClickTime, which
 * isFastClick reads and updates under the class lock.
 */
package com.brinofen.ipos2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.brinofen.ipos2.excepion.SDNotEnouchSpaceException;
import com.brinofen.ipos2.excepion.SDUnavailableException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件操作工具类
 */
public class FileUtils {
	private static final String TAG = "FileUtils";
	// SDCard存储路径
	public static String SDPATH = Environment.getExternalStorageDirectory()
			.getPath() + "/tempImage/";
	/**
	 * Buffer size in bytes for each read in write2SDFromInput.
	 */
	private static final int FILESIZE = 512;
	/**
	 * Read once when the class loads, so saveFile sees the mount state from that moment, not the
	 * current one; checkSDExit re-reads it on every call instead.
	 */
	public static String sdcardState = Environment.getExternalStorageState();
	/**
	 * Same directory as SDPATH; saveFile writes its images here.
	 */
	public static String sdcardPathDir = Environment
			.getExternalStorageDirectory().getPath() + "/tempImage/";
	
	/**
	 * Time in milliseconds of the last click that isFastClick accepted; starts at 0, so the first
	 * call after loading is always accepted.
	 */
	static private long lastClickTime;
    /**
     * Upper bound on currentCount in the recursive unzipOdpFile; it caps how many extraction
     * attempts one call chain makes.
     */
    private static final Integer MAX_UNZIP_COUNT = Integer.valueOf(10);

	/**
	 * Files are written to newDirPath plus the bare name, so newDirPath must end with a separator.
	 * Nothing is copied unless checkDir reports that it had to create newDirPath, meaning the
	 * target did not exist before the call. Subdirectories are handed to copyDirectiory, which
	 * copies them recursively.
	 */
	public static void CopyDir(String originDirPath, String newDirPath)
			throws IOException {
		if (checkDir(newDirPath)) {
			File originFile = new File(originDirPath);
			File[] fileList = originFile.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// 拷贝文件
				if (fileList[i].isFile()) {
					FileUtils.copyFile(fileList[i], new File(newDirPath
							+ fileList[i].getName()));
				}
				if (fileList[i].isDirectory()) {
					FileUtils.copyDirectiory(originDirPath + File.separator
							+ fileList[i].getName(), newDirPath + File.separator
							+ fileList[i].getName());
				}
			}
		}
	}

	public static void copyFile(File originFile, File targetFile)
			throws IOException {
		// Streams are opened in the source-then-target order; the copy runs in 5 KB chunks until
		// read returns -1, and the output is flushed before closing so buffered bytes reach the
		// file.
		FileInputStream fileInputStream = new FileInputStream(originFile);
		BufferedInputStream bufferedInputStream = new BufferedInputStream(
				fileInputStream);
		FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
		BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
				fileOutputStream);
		byte[] buffer = new byte[5 * 1024];
		int len;
		while ((len = bufferedInputStream.read(buffer)) != -1) {
			bufferedOutputStream.write(buffer, 0, len);
		}
		bufferedOutputStream.flush();
		bufferedInputStream.close();
		bufferedOutputStream.close();
		fileOutputStream.close();
		fileInputStream.close();
	}

	/**
	 * Creates targetDir, including missing parents, and copies each plain file into it by absolute
	 * path. It then recurses into each subdirectory with the matching child path, so the whole
	 * tree is rebuilt below targetDir.
	 */
	public static void copyDirectiory(String sourceDir, String targetDir)
			throws IOException {
		// 新建目标目录
		(new File(targetDir)).mkdirs();
		// 获取源文件夹当前下的文件或目录
		File[] file = (new File(sourceDir)).listFiles();
		for (int i = 0; i < file.length; i++) {
			if (file[i].isFile()) {
				// 源文件
				File sourceFile = file[i];
				// 目标文件
				File targetFile = new File(
						new File(targetDir).getAbsolutePath() + File.separator
								+ file[i].getName());
				copyFile(sourceFile, targetFile);
			}
			if (file[i].isDirectory()) {
				// 准备复制的源文件夹
				String dir1 = sourceDir + "/" + file[i].getName();
				// 准备复制的目标文件夹
				String dir2 = targetDir + "/" + file[i].getName();
				copyDirectiory(dir1, dir2);
			}
		}
	}

	/**
	 * Canonical paths resolve "..", "." and symbolic links before comparing. The separator is
	 * appended so a sibling with a shared prefix is rejected: with base "/data/app", the target
	 * "/data/apple/x" fails because it does not start with "/data/app/". The base directory itself
	 * also fails, since its path lacks the trailing separator.
	 */
	private static boolean isInsideDir(File baseDir, File target)
			throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return targetPath.startsWith(basePath);
	}

	/**
	 * Returns true only when the directory was missing and mkdirs was called. It returns false
	 * when the path already exists. The result of mkdirs is not checked, so true does not prove
	 * creation succeeded.
	 */
	public static boolean checkDir(String dir) {
		boolean isExist = false;
		File mFile = new File(dir);
		// 判断改文件路径是否存在，不存在则创建
		if (!mFile.exists()) {
			mFile.mkdirs();
			isExist = true;
		}
		return isExist;
	}

	/**
	 * 创建文件(已存在则先删除)
	 * 
	 * @param folder
	 * @param fileName
	 * @return
	 */
	public static RandomAccessFile createFile(String folder, String fileName)
			throws SDUnavailableException, SDNotEnouchSpaceException {
		// Returns a read-write RandomAccessFile on a fresh file, or null when an IOException or
		// SDNotEnouchSpaceException is caught. SDUnavailableException is not caught and reaches
		// the caller. Any existing file at folder plus fileName is deleted first, so old content
		// never carries over.
		File file = null;
		RandomAccessFile raf = null;
		try {
			// The slash is needed because the folder and file name are later joined by plain
			// concatenation.
			if (!folder.endsWith("/"))
				folder += '/';
			File dir = new File(folder);
			if (!dir.exists())
				dir.mkdirs();
			delExistFile(folder + fileName);
			file = FileHelper.createDownloadFile(folder, fileName);
			raf = new RandomAccessFile(file, "rw");
		} catch (IOException e) {
			Log.i(TAG, "::createFile: " + e.getMessage());
			file = null;
		} catch (SDNotEnouchSpaceException e) {
			Log.i("LOW_MEMORY", "::createFile: " + e.getMessage());
			file = null;
		}

		return raf;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param url
	 */
	public static boolean isFileExist(String url) {
		boolean res = false;
		File file = new File(url);
		res = file.exists();
		return res;
	}

	/**
	 * 返回SD卡目录下指定名称的目录对象
	 */
	public static File createSDDir(String dirName) throws IOException {
		// Only builds the File object under SDPATH; nothing is created on disk, whatever the mount
		// state.
		File dir = new File(SDPATH + dirName);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
		}
		return dir;
	}

	/**
	 * Copies the stream into a file from createFile in chunks of FILESIZE bytes and returns the
	 * open RandomAccessFile, which the caller must close. A chunk is written only while storage
	 * reports mounted; a -1 from FileHelper.writeFile throws InterruptedException to leave the
	 * loop. Every exception is caught here, so the returned file may be partly written or null.
	 */
	public static RandomAccessFile write2SDFromInput(String folder,
			String fileName, InputStream inputStream) {
		RandomAccessFile raf = null;
		try {
			raf = createFile(folder, fileName);
			byte[] buffer = new byte[FILESIZE];
			int offset = inputStream.read(buffer);
			while (offset != -1) {
				// 判断手机SD卡是否存在
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					if (FileHelper.writeFile(raf, buffer, offset) == -1) {
						throw new InterruptedException();
					}
				}
				offset = inputStream.read(buffer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.i(TAG, "write2sdcard finished");
		}
		return raf;
	}

	/** 递归删除SDCARD上的目录以及下面所有文件 */
	public static void deleteDir(File dir) {
		// Children are removed before the directory, because File.delete cannot remove a non-empty
		// directory. A path that is not a directory is left untouched.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				File f = new File(dir, children[i]);
				if (f.isDirectory()) {
					Log.d("DeleteRecursive", "Recursive Call" + f.getPath());
					deleteDir(f);
				} else {
					Log.d("DeleteRecursive", "Delete File" + f.getPath());
					boolean del = f.delete();
					if (!del) {
						Log.d("DeleteRecursive", "DELETE FAIL");
					}
				}
			}
			dir.delete();
		}
	}

	/**
	 * 删除已经存在的文件
	 * 
	 * @param exitFilePath
	 */
	public static void delExistFile(String exitFilePath) {
		// A null path or a missing file is ignored; a failed delete is only logged.
		if (null != exitFilePath) {
			File file = new File(exitFilePath);
			if (file.exists()) {
				if (file.delete()) {
					Log.i(TAG, "delete " + exitFilePath + "success");
				} else {
					Log.i(TAG, "delete " + exitFilePath + "failed");
				}
			}
		}
	}

	/**
	 * Extracts the asset odp.zip into the parent directory of zipPath, but only when zipPath
	 * itself does not exist; otherwise it returns true without extracting. An existing file at an
	 * entry's path is deleted before the entry is written. On an IOException, including an entry
	 * that resolves outside the parent directory, extraction stops, entries already written stay
	 * on disk, and false is returned.
	 */
	public static boolean unzipOdpFile(Context context, String zipPath) {
		boolean isSuccess = true;
		File zFile = null;
		BufferedOutputStream bos = null;
		String unparentpath = "";

		Log.i("login", "bpascal login 解压odp...");
		zFile = new File(zipPath);
		unparentpath = zFile.getParent().toString();

		Log.i("unzip", "bpascal unzip to:" + unparentpath);

		if (!zFile.exists()) {

			ZipInputStream inZip = null;
			try {

				inZip = new ZipInputStream(context.getAssets().open("odp.zip"));
				ZipEntry zipEntry = null;

				while ((zipEntry = inZip.getNextEntry()) != null) {
					String szName = zipEntry.getName();

					szName = unparentpath + File.separator + szName;

					File entryFile = new File(szName);
					if (!isInsideDir(new File(unparentpath), entryFile)) {
						throw new IOException("Invalid zip entry: "
								+ zipEntry.getName());
					}
					if (entryFile.exists()) {
						entryFile.delete();
					}

					if (zipEntry.isDirectory()) {
						entryFile.mkdirs();
					} else {
						// Each file entry opens a new stream, which is closed once the entry is
						// written. The finally block closes a stream left open by an error.
						FileOutputStream fos = new FileOutputStream(szName);
						bos = new BufferedOutputStream(fos, 2048);

						int count;
						byte data[] = new byte[2048];
						// ZipInputStream.read returns -1 at the end of the current entry, not the
						// whole archive, so this loop copies exactly one entry.
						while ((count = inZip.read(data, 0, 2048)) != -1) {
							bos.write(data, 0, count);
						}
						bos.flush();
						bos.close();
						bos = null;
					}
					// 以上是读取一条数据的过程
				}
				Log.i(TAG, "Unzipping complete"); // 解压完成
				isSuccess = true;
			} catch (IOException ioe) {
				Log.i(TAG, "Exception occured: " + ioe.getMessage());
				ioe.printStackTrace();
				isSuccess = false;
			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (inZip != null) {
					try {
						inZip.closeEntry();
						inZip.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 
	 * @param zipfile
	 *            解压的zip文件对象
	 * @param unParent
	 *            解压到哪个目录下面
	 * @return 解压成功与否
	 */
	public static boolean oldUnzipFile(File zipfile, String unParent) {
		// Reads the archive from disk and extracts every entry below unParent, creating parent
		// directories as needed. A null or missing zipfile returns false before anything is
		// opened; that is why !isSuccess is returned there while isSuccess is still true.
		boolean isSuccess = true;
		BufferedOutputStream bos = null;
		Log.i("login", "bpascal login 解压文件压缩包...");
		Log.i("unzip", "bpascal unzip to:" + unParent);

		if (zipfile == null) {
			Log.i(TAG, "bpascal 解压的文件对象为空,请确保被解压的文件对像不为空.");
			return !isSuccess;
		}

		if (!zipfile.exists()) {
			Log.i(TAG, "bpascal 解压的文件对象不存在,请确保被解压的文件对像确实存在.");
			return !isSuccess;
		}

		ZipInputStream inZip = null;
		try {
			FileInputStream fis = new FileInputStream(zipfile);
			inZip = new ZipInputStream(fis);
			ZipEntry zipEntry = null;

			while ((zipEntry = inZip.getNextEntry()) != null) {
				String szName = zipEntry.getName();

				szName = unParent + File.separator + szName;

				Log.i(TAG, "解压文件名:" + szName);

				File entryFile = new File(szName);
				// Rejects names such as "../x" that would resolve outside unParent; the thrown
				// IOException is caught below and turns the result to false.
				if (!isInsideDir(new File(unParent), entryFile)) {
					throw new IOException("Invalid zip entry: "
							+ zipEntry.getName());
				}
				File parentFile = entryFile.getParentFile();
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}

				if (entryFile.exists()) {
					entryFile.delete();
				}

				if (zipEntry.isDirectory()) {
					entryFile.mkdirs();

				} else {
					FileOutputStream fos = new FileOutputStream(szName);
					bos = new BufferedOutputStream(fos, 2048);

					int count;
					byte data[] = new byte[2048];
					while ((count = inZip.read(data, 0, 2048)) != -1) {
						bos.write(data, 0, count);
					}
					bos.flush();
					bos.close();
					bos = null;
				}
				// 以上是读取一条数据的过程
			}
			Log.i(TAG, "Unzipping complete"); // 解压完成

		} catch (IOException ioe) {
			ioe.printStackTrace();
			Log.i(TAG, "Exception occured: " + ioe.getMessage());
			isSuccess = false;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inZip != null) {
				try {
					inZip.closeEntry();
					inZip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isSuccess;
	}

	/**
	 * 解压zip中名称包含filterName的条目到unParent目录
	 * 
	 * @return 解压成功与否
	 */
	public static boolean unzipFile(String zipfile, String unParent,
			String filterName) {
		// Only entries whose name contains filterName anywhere are extracted, so "img" matches
		// both "img/a.png" and "a/img.txt"; an empty filter matches every entry. Any exception,
		// including a rejected path, returns false, and entries written before it remain.
		try {
			File unziptempfile = new File(unParent);
			if (!unziptempfile.exists()) {
				unziptempfile.mkdirs();
			}
			java.util.zip.ZipFile zf = new java.util.zip.ZipFile(zipfile);
			for (Enumeration entries = zf.entries(); entries.hasMoreElements();) {
				java.util.zip.ZipEntry entry = (java.util.zip.ZipEntry) entries
						.nextElement();
				if (entry.getName().contains(filterName)) {
					String szName = entry.getName();

					szName = unParent + File.separator + szName;

					Log.i(TAG, "解压文件名:" + szName);

					File entryFile = new File(szName);
					if (!isInsideDir(unziptempfile, entryFile)) {
						throw new IOException("Invalid zip entry: "
								+ entry.getName());
					}
					File parentFile = entryFile.getParentFile();
					if (!parentFile.exists()) {
						parentFile.mkdirs();
					}
					if (entryFile.exists()) {
						entryFile.delete();
					}
					if (entry.isDirectory()) {
						entryFile.mkdirs();

					} else {
						InputStream origin = new BufferedInputStream(
								zf.getInputStream(entry));
						int count;
						byte data[] = new byte[1024];
						FileOutputStream fos = new FileOutputStream(szName);
						BufferedOutputStream dest = new BufferedOutputStream(
								fos, 1024);
						while ((count = origin.read(data, 0, 1024)) != -1) {
							dest.write(data, 0, count);
						}
						dest.flush();
						dest.close();
						origin.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Returns a buffered stream over the first entry whose name contains filterName, or null for
	 * null arguments, no match or an error. Only the first match in the archive's entry order is
	 * read, and the caller must read and close the stream.
	 */
	public static InputStream unzipFile(String zipfile, String filterName) {

		if (zipfile == null || filterName == null) {
			return null;
		}

		try {
			java.util.zip.ZipFile zf = new java.util.zip.ZipFile(zipfile);
			for (Enumeration entries = zf.entries(); entries.hasMoreElements();) {
				java.util.zip.ZipEntry entry = (java.util.zip.ZipEntry) entries
						.nextElement();
				if (entry.getName().contains(filterName)) {
					InputStream origin = zf.getInputStream(entry);
					BufferedInputStream bis = new BufferedInputStream(origin);
					return bis;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 读取一个文件里面的所有内容为string, 按文件头判断编码
	 * 
	 * @param file
	 *            文件
	 * @return
	 */
	public static String getJsonFormFileTemp(File file) {
		// Peeks at the first three bytes to choose a charset, then reopens the file to decode it.
		// 0xFF 0xFE selects "UTF-16", 0xFE 0xFF selects "Unicode", and 0xEF 0xBB 0xBF selects
		// "UTF-8"; anything else, including a file shorter than three bytes whose unread bytes
		// stay 0, falls back to gbk. readLine strips line breaks, so a two-line file "a" and "b"
		// becomes "ab". Returns null on any IOException.
		String res = null;
		StringBuilder sb = new StringBuilder("");
		BufferedReader reader = null;
		try {
			InputStream fis = new FileInputStream(file);
			byte[] head = new byte[3];
			fis.read(head);
			fis.close();
			String encoding = "gbk";
			encoding = head[0] == (byte) 0xFF && head[1] == (byte) 0xFE ? "UTF-16"
					: encoding;
			encoding = head[0] == (byte) 0xFE && head[1] == (byte) 0xFF ? "Unicode"
					: encoding;
			encoding = head[0] == (byte) 0xEF && head[1] == (byte) 0xBB
					&& head[2] == (byte) 0xBF ? "UTF-8" : encoding;
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file), encoding));
			while (null != (res = reader.readLine())) {
				sb.append(res);
			}
			return sb.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 删除文件
	 * 
	 * @param file
	 *            - 需要被删除的文件
	 * @return boolean - 删除文件是否成功
	 */
	public static boolean deleteFile(File file) {
		// Returns true only when the file existed and File.delete succeeded; null and missing
		// files both give false.
		boolean isSuccess = false;

		if (file == null) {
			Log.w(TAG, "bpascal 入参为空,请检查传入的参数是否合法.");
		} else {
			if (file.exists()) {
				if (file.delete()) {
					isSuccess = true;
					Log.i(TAG, "delete " + file.getName() + "success");
				} else {
					Log.i(TAG, "delete " + file.getName() + "failed");
				}
			} else {
				Log.i(TAG, "file utils 文件不存在.");
			}
		}

		return isSuccess;
	}

	/**
	 * 将文件内容按UTF-8转换为 string
	 * 
	 * @param file
	 *            - 需要解析为 Json String 的 File 对象
	 * @return String - 读取失败时返回null
	 * */
	public static String getJsonFormFile(File file) {
		// Sizes the buffer from available(), which for a local file is its length. The loop
		// repeats because one read may return fewer bytes: for 10 bytes, a first read of 4 leaves
		// index 4, and the next read asks for the remaining 6. The bytes are always decoded as
		// UTF-8, and null is returned on an IOException.
		String res = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);

			int lenght = in.available();
			byte[] buffer = new byte[lenght];
			int l = 0;
			for (int index = 0; index < lenght; index += l) {
				if ((l = in.read(buffer, index, lenght - index)) < 0)
					break;
			}
			res = new String(buffer, "UTF-8");
			return res;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	/**
	 * 递归删除文件夹内容
	 * 
	 * @param file
	 */
	public static void deleteFileList(File file) {
		// Empties a directory depth-first and then deletes it. For a plain file, listFiles returns
		// null, so only the final delete runs. Failed deletes are ignored silently.
		if (file != null && (file.exists() || file.isDirectory())) {
			File[] folderFiles = file.listFiles();
			if (folderFiles != null) {
				for (int i = 0; i < folderFiles.length; i++) {
					if (folderFiles[i].isFile()) {
						// 如果是文件,则删除
						folderFiles[i].delete();
					} else if (folderFiles[i].isDirectory()) {
						// 如果是文件夹,则回调本身
						deleteFileList(folderFiles[i]);
					}
				}
			}
			file.delete();
		}
	}

	/**
	 * 解压zip并返回解压的文件列表
	 * 
	 * @param zipFileName
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static List<String> untieZipFile(String zipFileName)
			throws FileNotFoundException, IOException {
		// Extracts next to the archive, into a folder named after its path minus the last five
		// characters: "/sd/pack.abcd" (13 characters) becomes "/sd/pack". That folder is deleted
		// first when it exists, so earlier output is replaced. Only entries whose name contains a
		// dot are written; their full output paths are collected and returned. IOExceptions are
		// rethrown with the class and method name prefixed.
		List<String> zipFileList = new ArrayList<String>();
		try {
			ZipInputStream zipInputStream = new ZipInputStream(
					new FileInputStream(zipFileName));
			String folderName = zipFileName.replaceAll("\\\\", "/")
					.replaceAll("//", "/").substring(0,
							zipFileName.length() - 5);
			File folderFile = new File(folderName);
			if (folderFile.exists()) {
				deleteFileList(folderFile);
			}
			while (true) {
				ZipEntry zipEntry = null;
				if ((zipEntry = zipInputStream.getNextEntry()) != null) {
					if (zipEntry.getName().indexOf(".") != -1) {
						// Backslashes are turned into slashes and doubled slashes collapsed, so
						// entry "a\\b//c.txt" splits into a, b and c.txt; all but the last part
						// become subdirectories under the output folder.
						String[] dirs = zipEntry.getName()
								.replaceAll("\\\\", "/").replaceAll("//", "/")
								.split("/");
						String outDirPath = folderName;
						for (int i = 0; i < dirs.length - 1; i++) {
							outDirPath += "/" + dirs[i];
						}
						if (!isInsideDir(new File(folderName), new File(
								outDirPath + "/" + dirs[dirs.length - 1]))) {
							throw new IOException("Invalid zip entry: "
									+ zipEntry.getName());
						}
						File file = new File(outDirPath);
						if (!file.exists()) {
							file.mkdirs();
						}
						OutputStream outputStream = new FileOutputStream(
								outDirPath + "/" + dirs[dirs.length - 1]);
						byte[] buf = new byte[8 * 1024];
						int len;
						while ((len = zipInputStream.read(buf, 0, buf.length)) != -1) {
							outputStream.write(buf, 0, len);
						}
						outputStream.flush();
						outputStream.close();
						zipFileList.add(outDirPath + "/"
								+ dirs[dirs.length - 1]);
					}
				} else {
					break;
				}

			}
			zipInputStream.close();
		} catch (FileNotFoundException e) {
			throw new FileNotFoundException(FileUtils.class.getName()
					+ "#untieZipFile()#" + e.getMessage());
		} catch (IOException e) {
			throw new IOException(FileUtils.class.getName()
					+ "#untieZipFile()#" + e.getMessage());
		}
		return zipFileList;
	}

	/**
	 * 解压zip中名称包含指定字符串的文件到指定目录
	 * 
	 * @param zipFileName
	 * @param unzipPath
	 * @param startsWith
	 *            为null时解压全部
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void untieZipFile(String zipFileName, String unzipPath,
			String startsWith) throws FileNotFoundException, IOException {
		// Unlike its name suggests, startsWith is matched with contains, so any entry containing
		// it anywhere is extracted; null extracts all entries. unzipPath is deleted and rebuilt,
		// so its previous contents are lost even when nothing matches. Entries without a dot in
		// their name are skipped, and paths are built as in the one-argument version.
		try {
			ZipInputStream zipInputStream = new ZipInputStream(
					new FileInputStream(zipFileName));
			File folderFile = new File(unzipPath);
			if (folderFile.exists()) {
				deleteFileList(folderFile);
			}
			while (true) {
				ZipEntry zipEntry = null;
				if ((zipEntry = zipInputStream.getNextEntry()) != null) {
					if (startsWith != null
							&& !zipEntry.getName().contains(startsWith))
						continue;
					if (zipEntry.getName().indexOf(".") != -1) {
						String[] dirs = zipEntry.getName()
								.replaceAll("\\\\", "/").replaceAll("//", "/")
								.split("/");
						String outDirPath = unzipPath;
						for (int i = 0; i < dirs.length - 1; i++) {
							outDirPath += "/" + dirs[i];
						}
						if (!isInsideDir(new File(unzipPath), new File(
								outDirPath + "/" + dirs[dirs.length - 1]))) {
							throw new IOException("Invalid zip entry: "
									+ zipEntry.getName());
						}
						File file = new File(outDirPath);
						if (!file.exists()) {
							file.mkdirs();
						}
						OutputStream outputStream = new FileOutputStream(
								outDirPath + "/" + dirs[dirs.length - 1]);
						byte[] buf = new byte[8 * 1024];
						int len;
						while ((len = zipInputStream.read(buf, 0, buf.length)) != -1) {
							outputStream.write(buf, 0, len);
						}
						outputStream.flush();
						outputStream.close();
					}
				} else {
					break;
				}

			}
			zipInputStream.close();
		} catch (FileNotFoundException e) {
			throw new FileNotFoundException(FileUtils.class.getName()
					+ "#untieZipFile()#" + e.getMessage());
		} catch (IOException e) {
			throw new IOException(FileUtils.class.getName()
					+ "#untieZipFile()#" + e.getMessage());
		}
	}

	/**
	 * Encodes with the platform default charset and overwrites any existing file. Missing parent
	 * directories are created first. Returns true once the bytes are written, even though flush
	 * and close happen afterwards in the finally block.
	 */
	public static boolean saveJsonStringToFile(String jsonString, File file) {
		boolean isSuccess = false;

		File parentFile = file.getParentFile();

		if (parentFile != null) {
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
		}

		FileOutputStream fos = null;
		byte[] bytes = jsonString.getBytes();

		try {
			fos = new FileOutputStream(file);
			fos.write(bytes);
			isSuccess = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return isSuccess;
	}

	/**
	 * 
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static byte[] readStream(InputStream inputStream) throws Exception {
		// Drains the stream into memory in 1 KB chunks and closes it, so the caller must not use
		// it afterwards; an empty stream yields an empty array.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inputStream.close();
		return outStream.toByteArray();
	}

	/**
	 * 
	 * @param filepath
	 * @param filename
	 * @return 重新命名后的文件全路径信息
	 */
	public static String generateFilePath(String filepath, String filename) {
		// Returns filepath plus filename when that file is free. Otherwise a counter is inserted
		// before the last dot until an unused name appears: with "a.txt" and "a(1).txt" taken, it
		// returns "a(2).txt". A name without a dot gets the counter appended, as in "readme(1)",
		// and ".cfg" becomes "(1).cfg", because the name part is empty.
		if (!filepath.endsWith("/")) {
			filepath += '/';
		}
		String fname = filepath + filename;
		File f = new File(fname);
		if (f.exists()) {
			int index = filename.lastIndexOf('.');
			String name = "";
			String ext = "";
			if (index != -1) {
				name = filename.substring(0, index);
				ext = filename.substring(index);
			}
			int count = 1;
			while (f.exists()) {
				String temp;
				if (index != -1) {
					temp = String.format("%s%s(%d)%s", filepath, name, count,
							ext);
				} else {
					temp = String.format("%s%s(%d)", filepath, filename, count);
				}
				f = new File(temp);
				count++;
				fname = temp;
			}
		}
		return fname;
	}

	/**
	 * Returns true as soon as every entry listed in the asset odp.zip exists under parentPath; an
	 * empty list counts as all present. While something is missing it extracts again and recurses
	 * with the count plus one. Starting from count 0, the chain makes at most nine extraction
	 * attempts, because currentCount 10 fails the limit check. A failed extraction ends the chain
	 * with false. Since the two-argument unzipOdpFile skips extraction while zipPath exists,
	 * repeated attempts may change nothing.
	 */
	public static boolean unzipOdpFile(Context context, String zipPath,
			int count, String parentPath) {
		boolean isAllExist = true;
		int currentCount = count + 1;

		List<String> assetsEntrys = getZipFileListFromOdp(context);
		for (String assetEntry : assetsEntrys) {
			if (!new File(parentPath, assetEntry).exists()) {
				isAllExist = false;
				break;
			}
		}

		if (!isAllExist && (currentCount < MAX_UNZIP_COUNT.intValue())) {
			isAllExist = unzipOdpFile(context, zipPath);
			if (isAllExist) {
				isAllExist = unzipOdpFile(context, zipPath, currentCount,
						parentPath);
			}
		}

		return isAllExist;
	}

	/**
	 * Collects entry names in archive order without extracting anything. Errors are only printed,
	 * so the list may be partial, or empty when the asset cannot be opened.
	 */
	public static List<String> getZipFileListFromOdp(Context context) {

		List<String> entrys = new ArrayList<String>();

		ZipInputStream inZip = null;

		try {

			inZip = new ZipInputStream(context.getAssets().open("odp.zip"));
			ZipEntry zipEntry = null;

			while ((zipEntry = inZip.getNextEntry()) != null) {
				String szName = zipEntry.getName();

				entrys.add(szName);
			}

		} catch (Exception ioe) {
			ioe.printStackTrace();
		} finally {
			if (inZip != null) {
				try {
					inZip.closeEntry();
					inZip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return entrys;
	}

	/**
	 * Downloads the URL's content into savefile, overwriting it; a null URL returns without doing
	 * anything. Network and file errors are thrown to the caller.
	 */
	public static void getListeningFile(String fileurl, String savefile)
			throws Exception {
		if (fileurl == null)
			return;
		URL url = new URL(fileurl);
		URLConnection conn = url.openConnection();
		InputStream is = conn.getInputStream();

		OutputStream os = new FileOutputStream(savefile);
		BufferedInputStream bis = new BufferedInputStream(is);
		BufferedOutputStream bos = new BufferedOutputStream(os);
		int count = 0;
		byte[] buffer = new byte[1024];
		while ((count = bis.read(buffer)) != -1) {
			bos.write(buffer, 0, count);
		}
		bos.flush();
		bis.close();
		bos.close();
		os.close();
		is.close();
	}

	/**
	 * 从特定目录下查找媒体文件
	 * 
	 * @param dir
	 * @return
	 */
	private static File searchFileFromDir(File dir) {
		// With exactly one child, a single directory is searched one level down, and a single
		// media file is returned directly. With several children, files directly in dir are
		// checked first, then its subdirectories, each only one level deep.
		File mediafile = null;
		File[] files = dir.listFiles();
		if (files != null) {

			if (files.length == 1) {

				File f = files[0];
				if (f.isDirectory()) {
					mediafile = findFileFromDir(f);
				} else if (f.isFile()) {
					if (checkFileIsMedia(f)) {
						return f;
					}
				}
			} else {
				mediafile = findFileFromDir(dir);
				if (mediafile == null) {
					for (File f : files) {
						if (f.isDirectory()) {
							mediafile = findFileFromDir(f);
						}
					}
				}
			}
		}
		return mediafile;
	}

	/**
	 * Returns the first direct child that is a media file in listFiles order, which the platform
	 * does not guarantee; subdirectories are not entered.
	 */
	private static File findFileFromDir(File dir) {
		if (dir == null || !dir.exists() || !dir.isDirectory()) {
			return null;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					if (checkFileIsMedia(f)) {
						return f;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Takes the text after the last dot, in lower case, so "Report.PDF" splits into Report and PDF
	 * and matches pdf. A name without a dot is compared whole, so a file named "txt" also matches.
	 */
	public static boolean checkFileIsMedia(File f) {
		String filename[] = f.getName().split("\\.");
		String extname = filename[filename.length - 1].toString()
				.toLowerCase();
		if ("swf".equals(extname) || "mp3".equals(extname)
				|| "mp4".equals(extname) || "3gp".equals(extname)
				|| "doc".equals(extname) || "docx".equals(extname)
				|| "pdf".equals(extname) || "ppt".equals(extname)
				|| "pptx".equals(extname) || "xls".equals(extname)
				|| "xlsx".equals(extname) || "txt".equals(extname)) {
			return true;
		}
		return false;
	}

	/**
	 * 根据文件头获取文件编码
	 * 
	 * @param file
	 * @return
	 */
	public static String getFileEncoding(File file) {
		// Uses the same byte-order-mark rules as getJsonFormFileTemp but returns only the charset
		// name. "GBK" is also the result when the file cannot be opened or read.
		String encoding = "GBK";
		InputStream is = null;
		try {
			is = new FileInputStream(file);

			byte[] head = new byte[3];
			is.read(head);

			encoding = head[0] == (byte) 0xFF && head[1] == (byte) 0xFE ? "UTF-16"
					: encoding;
			encoding = head[0] == (byte) 0xFE && head[1] == (byte) 0xFF ? "Unicode"
					: encoding;
			encoding = head[0] == (byte) 0xEF && head[1] == (byte) 0xBB
					&& head[2] == (byte) 0xBF ? "UTF-8" : encoding;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return encoding;
	}

	/**
	 * The directory and file name are joined with a slash; any existing file is overwritten, and
	 * errors are only printed.
	 */
	private static void writeToFile(String content, String filename,
			String tempPath) {
		try {
			FileWriter fileWriter = null;
			fileWriter = new FileWriter(tempPath + "/" + filename);
			BufferedWriter bufferWriter = null;
			bufferWriter = new BufferedWriter(fileWriter);
			bufferWriter.write(content);
			bufferWriter.flush();
			bufferWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取SD卡剩余空间
	 * 
	 * @return
	 */
	public static Long getSDCardFreeSpace() {
		// Free space is available blocks times block size. The cast to long comes before
		// multiplying, because an int product would overflow: 1,000,000 blocks of 4096 bytes is
		// 4,096,000,000 bytes. Returns 0 when storage is not mounted or StatFs fails.
		Long SDCardFreeSpace = 0L;
		if (checkSDExit()) {
			try {
				File path = Environment.getExternalStorageDirectory();
				if (path != null) {
					StatFs stat = new StatFs(path.getPath());
					if (stat != null) {
						long blockSize = stat.getBlockSize();
						long blockCount = stat.getBlockCount();
						long availableBlocks = stat.getAvailableBlocks();
						SDCardFreeSpace = ((long) stat.getAvailableBlocks() * stat
								.getBlockSize());

						Log.d("FileUtils", "block大小:" + blockSize + ",block数目:"
								+ blockCount + ",总大小:" + blockSize * blockCount
								/ 1024 + "KB");
						Log.d("FileUtils", "可用的block数目：:" + availableBlocks
								+ ",可用大小:" + availableBlocks * blockSize / 1024
								+ "KB");
					}
				}

			} catch (Exception e) {
				Log.e("FileUtils",e.toString());
				SDCardFreeSpace = 0L;
			}
		}

		return SDCardFreeSpace;
	}

	/**
	 * 检查SD卡
	 * 
	 * @return
	 */
	public static boolean checkSDExit() {
		// Only the MEDIA_MOUNTED state counts; read-only mounts and every other state return
		// false.
		boolean flag = false;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 保存图片
	 * 
	 * @param bitmap
	 * @param name
	 * @throws Exception
	 */
	public static void saveFile(Bitmap bitmap, String name) throws Exception {
		// Relies on sdcardState captured at class load; when it was not "mounted", file stays null
		// and opening the stream throws. Images are written at JPEG quality 100 into
		// sdcardPathDir, named after name plus ".JPEG", replacing any existing file.
		File file = null;
		if ("mounted".equals(sdcardState)) {
			File dirs = new File(sdcardPathDir);
			if (!dirs.exists()) {
				dirs.mkdirs();
			}
			file = new File(sdcardPathDir + name + ".JPEG");
		}
		BufferedOutputStream write = new BufferedOutputStream(
				new FileOutputStream(file));
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, write);
		write.flush();
		write.close();
	}
	
	/**
	 * Returns true for a call within 1000 ms of the last accepted one and does not move the window
	 * forward. After an accepted click at 0 ms, a call at 500 ms returns true, and one at 1200 ms
	 * returns false and becomes the new reference. Synchronized so concurrent callers read and
	 * update lastClickTime one at a time.
	 */
	public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();   
        if ( time - lastClickTime < 1000) {   
            return true;   
        }   
        lastClickTime = time;   
        return false;   
    }
}
