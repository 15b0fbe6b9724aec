/*
 * Copies each bundled jar named in plugs from the app's assets into a private directory, then
 * splices its dex entries into the application's own PathClassLoader so its classes resolve
 * alongside the app's. initExtraLibs handles one jar at a time: compare the stored MD5 copy with
 * the asset, recopy the jar and then its MD5 when needed, inject, and stop at the first failure.
 * inject chooses one of two reflection routes depending on whether BaseDexClassLoader can be
 * loaded, and both routes merge arrays with combineArray and write them back with setField.
 * FileLocker is a separate helper that retries an exclusive file lock for up to a minute.
 */
package com.welravio.rcs.util;

import android.app.Application;
import android.content.Context;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class PlugsClassLoaderUtil {

	/**
	 * Name passed to getDir; jars and their MD5 files both live in this private directory.
	 */
	private static final String PLUG_FILE = "plugfile";
	/**
	 * Processed in this order, and the loop stops at the first failure, so plug2.jar is never
	 * injected when plug.jar fails; each entry needs an asset of that name plus one with ".MD5"
	 * appended.
	 */
	private static String plugs[] = new String[] { "plug.jar", "plug2.jar" };

	/**
	 * check,copy,load plugs.
	 * 
	 * @return loaded.
	 */
	public static boolean initExtraLibs(Application application) {
		// Turns false on a jar copy failure or an injection failure, which ends the loop and
		// becomes the return value.
		boolean loaded = true;
		for (String plugName : plugs) {
			String plugMd5Name = plugName + ".MD5";

			boolean isCopyForced = false;
			File plugFile = new File(application
					.getDir(PLUG_FILE, Context.MODE_PRIVATE).getAbsolutePath(),
					plugName);
			File plugMd5File = new File(application
					.getDir(PLUG_FILE, Context.MODE_PRIVATE).getAbsolutePath(),
					plugMd5Name);

			// A copy is forced when the jar or its MD5 file is missing; otherwise the asset MD5 is
			// compared byte by byte with the installed one, and any read error also forces a copy.
			if (!plugFile.exists()) {
				// plug not exist,force copy
				isCopyForced = true;
			} else if (!plugMd5File.exists()) {
				// md5 not exist, force copy.
				isCopyForced = true;
			} else {
				InputStream plugMd5Input = null;
				InputStream installedPlugMd5Input = null;
				try {
					boolean same = false;
					plugMd5Input = application.getAssets().open(plugMd5Name);
					installedPlugMd5Input = new FileInputStream(plugMd5File);
					same = contentEquals(plugMd5Input, installedPlugMd5Input);
					if (!same) {
						isCopyForced = true;
					} else {
						isCopyForced = false;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					isCopyForced = true;
				} finally {
					if (plugMd5Input != null) {
						try {
							plugMd5Input.close();
						} catch (Exception e) {
						}
					}
					if (installedPlugMd5Input != null) {
						try {
							installedPlugMd5Input.close();
						} catch (Exception e) {
						}
					}
				}

			}
			if (isCopyForced) {
				InputStream plugInput = null;
				FileOutputStream plugOutput = null;
				try {
					plugInput = application.getAssets().open(plugName);
					plugOutput = new FileOutputStream(plugFile, false);
					copy(plugInput, plugOutput);
				} catch (IOException e) {
					// Deleting the MD5 file makes the next call treat this jar as missing its MD5
					// and copy again, even if part of the jar was written.
					plugMd5File.delete();
					loaded = false;
				} finally {
					if (plugInput != null) {
						try {
							plugInput.close();
						} catch (Exception e) {
						}
					}
					if (plugOutput != null) {
						try {
							plugOutput.close();
						} catch (Exception e) {
						}
					}
				}
			}
			// The MD5 is written only after the jar copy succeeded, so a stored MD5 implies a
			// finished jar copy; a failure here is only logged, and the next call sees a missing
			// or different MD5 and recopies.
			if (loaded && isCopyForced) {
				InputStream md5Input = null;
				FileOutputStream md5Output = null;
				try {
					md5Input = application.getAssets().open(plugMd5Name);
					md5Output = new FileOutputStream(plugMd5File, false);
					copy(md5Input, md5Output);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (md5Input != null) {
						try {
							md5Input.close();
						} catch (Exception e) {
						}
					}
					if (md5Output != null) {
						try {
							md5Output.close();
						} catch (Exception e) {
						}
					}
				}
			}
			// Injection runs on every call, even when nothing was copied, because it only changes
			// in-memory class loader objects.
			if (loaded) {
				InjectResult injectRet = inject(application,
						plugFile.getAbsolutePath());
				loaded = injectRet.isSuccessful;
				if (!loaded) {
					LogF.e("PlugsClassLoaderUtil", "Load " + plugName
							+ " failed!");

				} else {
					LogF.e("PlugsClassLoaderUtil", "Load " + plugName
							+ " succeeded!");
				}
			}
			if (!loaded) {
				break;
			}
		}
		return loaded;
	}

	/**
	 * Reads 8192-byte chunks until read returns -1 and writes each chunk as read; neither stream
	 * is flushed or closed here, so callers close both.
	 */
	private static void copy(final InputStream in, final OutputStream out)
			throws IOException {
		final byte b[] = new byte[8192];
		int length;
		while (-1 != (length = in.read(b, 0, b.length))) {
			out.write(b, 0, length);
		}
	}

	/**
	 * Returns false at the first differing byte, or when input2 still has bytes after input1 ends;
	 * e.g. "ab" against "abc" matches twice, input1 then gives -1, input2 gives 'c', so false.
	 * Neither stream is closed.
	 */
	private static boolean contentEquals(InputStream input1, InputStream input2)
			throws IOException {

		BufferedInputStream bufferedInput1 = input1 instanceof BufferedInputStream ? (BufferedInputStream) input1
				: new BufferedInputStream(input1);
		BufferedInputStream bufferedInput2 = input2 instanceof BufferedInputStream ? (BufferedInputStream) input2
				: new BufferedInputStream(input2);
		int ch = bufferedInput1.read();
		while (-1 != ch) {
			final int ch2 = bufferedInput2.read();
			if (ch != ch2) {
				return false;
			}
			ch = bufferedInput1.read();
		}

		final int ch2 = bufferedInput2.read();
		return ch2 == -1;
	}

	/**
	 * Keeps the stream and its lock together; release must be called to free both.
	 */
	public static class FileLocker {

		private final File mFile;
		private FileOutputStream mFileOutputStream;
		private FileLock mFileLock;

		private FileLocker(final File file) {
			mFile = file;
		}

		/**
		 * Throws IOException when no lock is obtained within the timeout.
		 */
		public static FileLocker lock(final File file) throws IOException,
				InterruptedException {
			final FileLocker fileLocker = new FileLocker(file);
			fileLocker.lock();
			return fileLocker;
		}

		private void lock() throws IOException, InterruptedException {
			// Opening a FileOutputStream creates or truncates the file. The loop calls tryLock,
			// sleeps 100 ms, and repeats while the lock is null and fewer than 60,000 ms have
			// passed.
			mFileOutputStream = new FileOutputStream(mFile);
			final FileChannel fileChannel = mFileOutputStream.getChannel();
			final long timeout = 1000 * 60L;
			final long deadLine = timeout + System.currentTimeMillis();
			do {
				mFileLock = fileChannel.tryLock();
				Thread.sleep(100L);
			} while (null == mFileLock && deadLine > System.currentTimeMillis());
			if (null == mFileLock) {
				throw new IOException("Failed to acquire file lock of"
						+ mFile.getAbsolutePath());
			}
		}

		/**
		 * Both fields are null-checked, so this can run after a failed or partial lock; errors are
		 * printed, not thrown.
		 */
		public void release() {
			try {
				if (null != mFileLock) {
					mFileLock.release();
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			if (null != mFileOutputStream) {
				try {
					mFileOutputStream.close();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static class InjectResult {
		public String errMsg;
		public boolean isSuccessful;
	}

	/**
	 * Only isSuccessful is filled in.
	 */
	public static InjectResult makeInjectResult(boolean isSuccessful,
			Throwable e) {
		InjectResult result = new InjectResult();
		result.isSuccessful = isSuccessful;
		return result;
	}

	/**
	 * Dynamical Multi-Dex
	 * 
	 */
	public static InjectResult inject(Application application, String dexPath) {

		// field BaseDexClassLoader.pathList is available above API level 14,if
		// before,use other method to implements
		boolean isAboveApiLevel14 = true;
		try {
			// If this class cannot be loaded, the older route edits PathClassLoader's own array
			// fields instead of pathList.
			Class.forName("dalvik.system.BaseDexClassLoader");
		} catch (Exception e) {
			isAboveApiLevel14 = false;
		}

		if (!isAboveApiLevel14) {
			return injectBelowApiLevel14(application, dexPath);
		} else {
			return injectAboveEqualApiLevel14(application, dexPath);
		}
	}

	private static InjectResult injectBelowApiLevel14(Application application,
			String dexPath) {
		InjectResult result = null;
		PathClassLoader pathLoader = (PathClassLoader) application
				.getClassLoader();
		// The jar is optimized into the private "dex" directory, its path also serves as the
		// native library search path, and the app's loader is the parent.
		DexClassLoader dexLoader = new DexClassLoader(dexPath, application
				.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(),
				dexPath, application.getClassLoader());

		try {
			// If the jar lacks this class, ClassNotFoundException is thrown here, before any field
			// of pathLoader has been changed.
			dexLoader.loadClass("cn.com.prinofen.activity.Prinofen");

			Object dexPath_base = getField(pathLoader, PathClassLoader.class,
					"mPaths");
			Object dexPath_patch = getField(dexLoader, DexClassLoader.class,
					"mRawDexPath");

			// mPaths gets the jar's raw path as one added element, while mFiles, mZips and mDexs
			// are whole arrays joined with the app's entries first. If a later step throws, fields
			// already set stay changed.
			Object dexPath_all = appendArray(dexPath_base, dexPath_patch);
			setField(pathLoader, PathClassLoader.class, "mPaths", dexPath_all);

			setField(pathLoader, PathClassLoader.class, "mFiles",
					combineArray(getField(pathLoader, PathClassLoader.class,
							"mFiles"), getField(dexLoader,
							DexClassLoader.class, "mFiles")));
			setField(pathLoader, PathClassLoader.class, "mZips",
					combineArray(getField(pathLoader, PathClassLoader.class,
							"mZips"), getField(dexLoader, DexClassLoader.class,
							"mZips")));
			setField(pathLoader, PathClassLoader.class, "mDexs",
					combineArray(getField(pathLoader, PathClassLoader.class,
							"mDexs"), getField(dexLoader, DexClassLoader.class,
							"mDexs")));

		} catch (NoSuchFieldException e) {
			result = makeInjectResult(false, e);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			result = makeInjectResult(false, e);
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			result = makeInjectResult(false, e);
			e.printStackTrace();
		} catch (Exception e) {
			result = makeInjectResult(false, e);
			e.printStackTrace();
		}
		if (result == null) {
			result = makeInjectResult(true, null);
		}
		return result;

	}

	private static InjectResult injectAboveEqualApiLevel14(
			Application application, String dexPath) {
		InjectResult result = null;

		PathClassLoader pathClassLoader = (PathClassLoader) application
				.getClassLoader();
		DexClassLoader dexClassLoader = new DexClassLoader(dexPath, application
				.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(),
				dexPath, application.getClassLoader());

		try {
			// Reads dexElements from both loaders' pathList objects and joins them, app entries
			// first, before writing the result back into the app loader's pathList.
			Object dexElements_base = getDexElements(getPathList(pathClassLoader));
			Object dexElements_patch = getDexElements(getPathList(dexClassLoader));

			Object dexElements_all = combineArray(dexElements_base,
					dexElements_patch);
			Object pathList_origin = getPathList(pathClassLoader);
			setField(pathList_origin, pathList_origin.getClass(),
					"dexElements", dexElements_all);
		} catch (IllegalArgumentException e) {
			result = makeInjectResult(false, e);
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			result = makeInjectResult(false, e);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			result = makeInjectResult(false, e);
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			result = makeInjectResult(false, e);
			e.printStackTrace();
		} catch (Exception e) {
			result = makeInjectResult(false, e);
			e.printStackTrace();
		}
		if (result == null) {
			result = makeInjectResult(true, null);
		}
		return result;

	}

	private static Object getPathList(Object baseDexClassLoader)
			throws IllegalArgumentException, NoSuchFieldException,
			IllegalAccessException, ClassNotFoundException {
		// pathList is looked up on BaseDexClassLoader because getDeclaredField does not search
		// superclasses, and both loaders are subclasses of it.
		return getField(baseDexClassLoader, Class
				.forName("dalvik.system.BaseDexClassLoader"), "pathList");
	}

	private static Object getDexElements(Object pathList)
			throws IllegalArgumentException, NoSuchFieldException,
			IllegalAccessException {
		// dexElements is looked up on the runtime class of pathList.
		return getField(pathList, pathList.getClass(), "dexElements");
	}

	private static Object getField(Object obj, Class<?> cl, String field)
			throws NoSuchFieldException, IllegalArgumentException,
			IllegalAccessException {
		// Only fields declared on cl itself are found, which is why callers pass the declaring
		// class; setAccessible lets private fields be read and written.
		Field declaredField = cl.getDeclaredField(field);
		declaredField.setAccessible(true);
		return declaredField.get(obj);
	}

	private static void setField(Object obj, Class<?> cl, String field,
			Object value) throws NoSuchFieldException,
			IllegalArgumentException, IllegalAccessException {
		Field declaredField = cl.getDeclaredField(field);
		declaredField.setAccessible(true);
		declaredField.set(obj, value);
	}

	/**
	 * Builds an array of arrayLhs's component type holding the left elements and then the right
	 * ones; e.g. lengths 2 and 1 give [l0, l1, r0], with index 2 reading arrayRhs[0]. Right-hand
	 * elements must fit that component type, or Array.set throws.
	 */
	private static Object combineArray(Object arrayLhs, Object arrayRhs) {
		Class<?> componentType = arrayLhs.getClass().getComponentType();
		int i = Array.getLength(arrayLhs);
		int j = Array.getLength(arrayRhs);
		int k = i + j;
		Object result = Array.newInstance(componentType, k);
		for (int m = 0; m < k; ++m) {
			if (m < i) {
				Array.set(result, m, Array.get(arrayLhs, m));
			} else {
				Array.set(result, m, Array.get(arrayRhs, m - i));
			}
		}
		return result;
	}


    /**
     * Grows origin by one slot and stores add last; e.g. length 3 becomes 4 with add at index 3.
     */
    private static Object appendArray(Object origin, Object add){
        Class<?> cls = origin.getClass().getComponentType();
        int originlength = Array.getLength(origin);
        int newlength = originlength + 1;
        Object result = Array.newInstance(cls, newlength);
        for(int i=0; i < newlength; i++){
            if(i < originlength){
                Array.set(result,i,Array.get(origin,i));
            }else{
                Array.set(result,i,add);
            }
        }
        return result;
    }

}
