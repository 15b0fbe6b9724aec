/*
 * Fixed external-storage paths, computed once at class load, for downloaded files and a Chunk
 * subfolder beneath them.
 */
package com.lanravio.util;

import android.os.Environment;

public class Contants {
	public static final String FILE_DOWNLOAD_PATH=Environment.getExternalStorageDirectory().getPath()+"/Isuje/";
	public static final String FILE_CHUNKS_PATH=Environment.getExternalStorageDirectory().getPath()+"/Isuje/Chunk/";
}
