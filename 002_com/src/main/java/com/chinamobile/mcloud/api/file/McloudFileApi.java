package com.chinamobile.mcloud.api.file;

import com.chinamobile.mcloud.api.base.McloudOperation;

/** The cloud drive's files and folders (McloudFileSdk). */
public interface McloudFileApi {
	McloudOperation listDir(Object taskHandle, McloudFileListener listener, String dir, int start, int count,
			McloudFileNode.Order order, McloudFileNode.SyncType syncType);

	/**
	 * The only call with no listener and no operation: it returns nothing to watch.
	 */
	void emptyCache();

	/**
	 * Array arguments let one operation cover several paths.
	 */
	McloudOperation copy(Object taskHandle, McloudFileListener listener, String[] srcDirs, String dstDir);

	McloudOperation delete(Object taskHandle, McloudFileListener listener, String[] dir);

	McloudOperation getDiskSize(Object taskHandle, McloudFileListener listener);

	McloudOperation getFileInfo(Object taskHandle, McloudFileListener listener, String[] filePaths, boolean isForce);

	McloudOperation mkdir(Object taskHandle, McloudFileListener listener, String[] dir);

	McloudOperation move(Object taskHandle, McloudFileListener listener, String[] srcDirs, String dstDir);

	McloudOperation search(Object taskHandle, McloudFileListener listener, String key, String dir, int start, int count,
			McloudFileNode.Type type, McloudFileNode.Order order);

	/**
	 * filePaths and newNames are separate arrays; nothing in this interface ties their lengths.
	 */
	McloudOperation rename(Object taskHandle, McloudFileListener listener, String[] filePaths, String[] newNames);
}
