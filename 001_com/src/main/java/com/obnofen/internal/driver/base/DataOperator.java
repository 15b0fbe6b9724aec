/*
 * Prepares the on-device data that the rest of the code reads. initialize points the file and
 * cache folders at obnofen/ under the app's storage and checks a version stamp file. When the
 * stamp is stale, it creates the resource folders and copies the bundled assets under obnofen/
 * into the files folder. The copied asset names are kept in static arrays, and the folder path is
 * exposed through getFileDir. Other helpers read the output of the mount command to find external
 * SD card paths, and getSDKVersion reads the SDK version text once and caches it.
 */
package com.obnofen.internal.driver.base;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataOperator
{
	/**
	 * Compared byte for byte with the contents of ver.dat. Changing any byte makes the next
	 * initialize rebuild the folders and recopy every asset.
	 */
	final static byte[] VERSION = { 2, 0, 1, 7, 0, 3, 2, 3, 0 };
	/**
	 * Both paths stay empty strings until initialize runs. After that they end with a slash, so
	 * relative asset names can be appended directly.
	 */
	static String s_file_dir = "";
	static String s_cache_dir = "";

	/**
	 * These four arrays are empty until initialize fills them with asset paths relative to
	 * obnofen/, such as names prefixed with config/ or config/sql/.
	 */
	static String[] ASSET_CONFIG = { };

	static String[] ASSET_FONT = { };

	static String[] ASSET_HMI = { };

	static String[] ASSET_MD = { };
	/**
	 * Holds the cached SDK version text. It stays null until getSDKVersion reads it successfully.
	 */
	private static String m_s_SDKVersion = null;

	/**
	 * Copies all of original into the front of a new array of newLength and leaves the tail null.
	 * newLength must be at least original.length, or the loop throws.
	 */
	private static String[] copyOf(final String[] original, final int newLength)
	{
		String[] copy = new String[newLength];

		for (int i = 0; i < original.length; ++i)
		{
			copy[i] = original[i];
		}

		return copy;
	}

	/**
	 * Concatenates the arrays in argument order, growing the result once per array. For lengths 2
	 * and 3 the result grows from 0 to 2 to 5, and the second array lands at index 2. With no
	 * arrays, it returns an empty array.
	 */
	private static String[] mergeData(final String[]... data)
	{
		String[] res = new String[0];

		for (int i = 0; i < data.length; ++i)
		{
			int oldLen = res.length;
			int split = data[i].length;

			res = copyOf(res, oldLen + split);

			System.arraycopy(data[i], 0, res, oldLen, split);
		}

		return res;
	}

	/**
	 * Prefixes each element in place and returns the same array, so the caller's array changes
	 * too. With path font/, an entry a.ttf becomes font/a.ttf.
	 */
	private static String[] addPath(final String[] source, final String path)
	{

		for (int i = 0; i < source.length; ++i)
		{
			source[i] = path + source[i];
		}

		return source;
	}

	/**
	 * Runs the mount command and looks for a FAT or FUSE mount under /mnt/ that is not the primary
	 * external storage folder. Lines that mention secure or asec are skipped. The second
	 * space-separated field is taken as the mount point, and the last matching line wins. It
	 * returns null when no line matches or the command fails.
	 */
	public static String getPath2()
	{
		String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();

		// Drops the trailing slash so the path can equal a mount point field, which has none.
		if (sdcard.endsWith("/"))
			sdcard = sdcard.substring(0, sdcard.length() - 1);

		String line;
		String path = null;
		BufferedReader br = null;

		try
		{

			Process p = Runtime.getRuntime().exec("mount");
			InputStream is = p.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			br = new BufferedReader(isr);

			while ((line = br.readLine()) != null)
			{
				if ((!line.contains("secure")) && (!line.contains("asec")))
				{
					if (line.contains("fat") && line.contains("/mnt/"))
					{
						final String[] pars = line.split(" ");

						if (pars != null && pars.length > 1)
						{
							if (!sdcard.trim().equals(pars[1].trim()))
								path = pars[1];
						}
					}
					else if (line.contains("fuse") && line.contains("/mnt/"))
					{
						final String[] pars = line.split(" ");

						if (pars != null && pars.length > 1)
						{
							if (!sdcard.trim().equals(pars[1].trim()))
								path = pars[1];
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return path;
	}

	/**
	 *
	 * 获取外置SD卡路径
	 * @return 外置SD卡路径列表
	 */
	public static List<String> getExtSDCardPath()
	{
		List<String> data = new ArrayList<String>();
		String line;
		InputStreamReader isr = null;

		try
		{

			final Process p = Runtime.getRuntime().exec("mount");
			final InputStream is = p.getInputStream();
			isr = new InputStreamReader(is);
			final BufferedReader br = new BufferedReader(isr);

			while ((line = br.readLine()) != null)
			{
				if (line.contains("extSdCard"))
				{
					// Takes the second space-separated field as the mount point. A line with fewer
					// fields throws, and the empty catch then returns the paths found so far,
					// possibly none.
					String extLine = line.split(" ")[1];

					// Keeps only mount points that exist as directories.
					if(new File(extLine).isDirectory())
					{
						data.add(extLine);
					}
				}
			}

			isr.close();
		}
		catch (Exception e)
		{
		}
		return data;
	}

	/**
	 * Sets the file and cache directories, then copies bundled assets under obnofen/ into the files
	 * directory. Asset files are copied on every call, even when the version check returns early
	 * only from the directory setup block.
	 */
	public static void initialize(Context context)
	{
		// Both folders get a trailing slash, so s_file_dir plus ver.dat, for example, forms a path
		// inside obnofen/.
		s_file_dir = context.getFilesDir().getAbsolutePath() + "/obnofen/";
		s_cache_dir = context.getCacheDir().getAbsolutePath() + "/obnofen/";

		try
		{
			File file = new File(s_file_dir);

			if (!file.exists())
				file.mkdirs();
		}
		catch (Exception e)
		{
			// If the files folder cannot be set up, nothing else is attempted.
			e.printStackTrace();
			return;
		}

		try
		{
			File file = new File(s_file_dir + "ver.dat");

			if (file.exists())
			{
				FileInputStream fis = new FileInputStream(file);
				// Treats available() as the whole file size. A stamp of a different length can
				// never equal VERSION.
				byte[] data = new byte[fis.available()];
				fis.read(data);
				fis.close();

				// A matching stamp returns from initialize itself, so the folder creation and
				// asset copy below are both skipped.
				if (Arrays.equals(data, VERSION))
					return;
			}

			// An out-of-date ver.dat is replaced before the folders are created; if the asset copy
			// below throws, ver.dat is removed again so the next start repeats the setup.
			if (file.exists())
				file.delete();

			file.createNewFile();

			FileOutputStream fos = new FileOutputStream(file);
			fos.write(VERSION);
			fos.close();

			// 创建资源目录
			File sqlFolder = new File(s_file_dir + "config/sql");

			// mkdirs also creates missing parents, so creating config/sql creates config as well,
			// and the md subfolders create md.
			if (!sqlFolder.exists())
				sqlFolder.mkdirs();

			File fontFolder = new File(s_file_dir + "font");

			if (!fontFolder.exists())
				fontFolder.mkdirs();

			File hmiFolder = new File(s_file_dir + "hmi");

			if (!hmiFolder.exists())
				hmiFolder.mkdirs();

			File md1Folder = new File(s_file_dir + "md/res");

			if (!md1Folder.exists())
				md1Folder.mkdirs();

			File md2Folder = new File(s_file_dir + "md/theme0");

			if (!md2Folder.exists())
				md2Folder.mkdirs();

			File md3Folder = new File(s_file_dir + "md/theme1");

			if (!md3Folder.exists())
				md3Folder.mkdirs();

			File md4Folder = new File(s_file_dir + "md/theme2");

			if (!md4Folder.exists())
				md4Folder.mkdirs();

			File md5Folder = new File(s_file_dir + "md/theme3");

			if (!md5Folder.exists())
				md5Folder.mkdirs();

			File md6Folder = new File(s_file_dir + "md/landmark");

			if (!md6Folder.exists())
				md6Folder.mkdirs();

		}
		catch (FileNotFoundException e)
		{
			// Stamp and folder errors are only logged, and the asset copy below still runs.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// asset.list returns the entries directly inside a folder, including subfolder names. For
		// example, sql inside obnofen/config becomes config/sql, which the copy loops skip because
		// that path already exists as a directory.
		AssetManager asset = context.getAssets();

		try
		{
			{ // 配置文件
				String[] config_assets = asset.list("obnofen/config");
				String[] config_sql_assets = asset.list("obnofen/config/sql");

				// With these prefixes, each name is the same relative path under obnofen/ in the
				// assets and under s_file_dir.
				config_assets = addPath(config_assets, "config/");
				config_sql_assets = addPath(config_sql_assets, "config/sql/");

				ASSET_CONFIG = mergeData(config_assets, config_sql_assets);
			}

			ASSET_FONT = asset.list("obnofen/font");
			ASSET_FONT = addPath(ASSET_FONT, "font/");

			ASSET_HMI = asset.list("obnofen/hmi");
			ASSET_HMI = addPath(ASSET_HMI, "hmi/");

			{
				String[] md_list0 = asset.list("obnofen/md");
				String[] md_list1 = asset.list("obnofen/md/landmark");
				String[] md_list2 = asset.list("obnofen/md/res");
				String[] md_list3 = asset.list("obnofen/md/theme0");
				String[] md_list4 = asset.list("obnofen/md/theme1");
				String[] md_list5 = asset.list("obnofen/md/theme2");
				String[] md_list6 = asset.list("obnofen/md/theme3");

				md_list0 = addPath(md_list0, "md/");
				md_list1 = addPath(md_list1, "md/landmark/");
				md_list2 = addPath(md_list2, "md/res/");
				md_list3 = addPath(md_list3, "md/theme0/");
				md_list4 = addPath(md_list4, "md/theme1/");
				md_list5 = addPath(md_list5, "md/theme2/");
				md_list6 = addPath(md_list6, "md/theme3/");

				// Top-level md entries come first, then landmark, res, and theme0 to theme3.
				ASSET_MD = mergeData(md_list0, md_list1, md_list2, md_list3, md_list4, md_list5, md_list6);
			}

			// Config File
			for (int i = 0; i < ASSET_CONFIG.length; ++i)
			{
				File file = new File(s_file_dir + ASSET_CONFIG[i]);

				// Existing directories are skipped. An existing file is deleted and rewritten, so
				// every asset is recopied on each run that reaches this point.
				if (file.exists())
				{
					if (file.isDirectory())
						continue;
					else
						file.delete();
				}

				InputStream is = asset.open("obnofen/" + ASSET_CONFIG[i]);
				// The buffer is sized from available() and filled by a single read, so the whole
				// asset is expected to be readable in one call.
				byte[] data = new byte[is.available()];
				is.read(data);
				is.close();
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(data);
				fos.close();
			}
			// Font File
			for (int i = 0; i < ASSET_FONT.length; ++i)
			{
				File file = new File(s_file_dir + ASSET_FONT[i]);

				if (file.exists())
				{
					if (file.isDirectory())
						continue;
					else
						file.delete();
				}

				InputStream is = asset.open("obnofen/" + ASSET_FONT[i]);
				byte[] data = new byte[is.available()];
				is.read(data);
				is.close();
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(data);
				fos.close();
			}
			// HMI File
			for (int i = 0; i < ASSET_HMI.length; ++i)
			{
				File file = new File(s_file_dir + ASSET_HMI[i]);

				if (file.exists())
				{
					if (file.isDirectory())
						continue;
					else
						file.delete();
				}

				InputStream is = asset.open("obnofen/" + ASSET_HMI[i]);
				byte[] data = new byte[is.available()];
				is.read(data);
				is.close();
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(data);
				fos.close();
			}
			// MD Resource File
			for (int i = 0; i < ASSET_MD.length; ++i)
			{
				File file = new File(s_file_dir + ASSET_MD[i]);

				if (file.exists())
				{
					if (file.isDirectory())
						continue;
					else
						file.delete();
				}

				InputStream is = asset.open("obnofen/" + ASSET_MD[i]);
				byte[] data = new byte[is.available()];
				is.read(data);
				is.close();
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				Log.i("dataOperator", file.getName());
				fos.write(data);
				fos.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// Deleting the stamp makes the next initialize treat the data as out of date and
			// repeat the folder setup and the copy.
			new File(s_file_dir + "ver.dat").delete();
		}
	}

	// 获取文件存储地址
	public static String getFileDir()
	{
		// Returns an empty string until initialize runs; after that the path ends with obnofen/.
		return s_file_dir;
	}

	/**
	 * Reads obnofen/config/SdkVersion.txt from the assets once and caches it as UTF-8 text. A null
	 * context or a failed read leaves the cache null, so a later call with a context tries again.
	 * After a success, the context argument is ignored.
	 */
	public static String getSDKVersion(Context context)
	{
		if (m_s_SDKVersion == null)
		{
			if (context != null)
			{
				AssetManager asset = context.getAssets();
				try
				{
					InputStream is = asset.open("obnofen/config/SdkVersion.txt");
					if (is != null)
					{
						byte[] data = new byte[is.available()];
						is.read(data);
						is.close();
						m_s_SDKVersion = new String(data, "UTF8");
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		return m_s_SDKVersion;
	}

}
