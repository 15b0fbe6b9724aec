/*
 * Exposes the Mcloud file API as a process-wide singleton that forwards each call to the McsApi it
 * was first built with. Each operation method converts the McloudFileListener with
 * McloudFileAdapterOper.fileListener and converts enum arguments with McloudFileAdapterEnum. It
 * then calls the same-named method on mcsApi.mcsFileApi() and wraps the returned operation with
 * McloudBaseAdapterOper.operation. Plain strings, arrays and numbers pass through unchanged.
 */
package com.chinamobile.mcloud.api.file;

import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.file.adapter.McloudFileAdapterEnum;
import com.chinamobile.mcloud.api.file.adapter.McloudFileAdapterOper;
import com.huawei.mcs.api.McsApi;

public class McloudFileSdk implements McloudFileApi {
	/**
	 * Set by the first getInstance call and never replaced afterwards.
	 */
	private static McloudFileSdk instance = null;
	/**
	 * Each method dereferences this field, so a null api passed to the first getInstance makes
	 * every later call throw NullPointerException.
	 */
	private McsApi mcsApi = null;
	
	private McloudFileSdk(McsApi api){
		mcsApi = api;
	}
	
	/**
	 * Synchronized so that two threads making the first call at the same time cannot build two
	 * instances. Only the first api passed is kept; later calls return the same instance whatever
	 * api they supply.
	 */
	public static synchronized McloudFileSdk getInstance(McsApi api){
		if(instance == null){
			instance = new McloudFileSdk(api);
		}
		
		return instance;
	}
	/**
	 * 获取指定目录下的文件列表
	 */
	@Override
	public McloudOperation listDir(Object taskHandle, McloudFileListener listener, String dir, int start, int count, McloudFileNode.Order order, McloudFileNode.SyncType syncType) {
		// start and count are forwarded unchanged, while order and syncType are converted to their
		// Mcs enums before the call.
		return McloudBaseAdapterOper.operation(
				mcsApi.mcsFileApi().listDir(taskHandle, McloudFileAdapterOper.fileListener(listener), dir, start, count, McloudFileAdapterEnum.fileOrder(order), McloudFileAdapterEnum.fileSyncType(syncType)));
	}

	/**
	 * 清空文件本地缓存
	 */
	@Override
	public void emptyCache() {
		// Unlike the other methods, this takes no listener and returns no operation.
		mcsApi.mcsFileApi().emptyCache();
	}

	/**
	 * 文件复制
	 */
	@Override
	public McloudOperation copy(Object taskHandle, McloudFileListener listener, String[] srcDirs, String dstDir) {
		return McloudBaseAdapterOper.operation(
				mcsApi.mcsFileApi().copy(taskHandle, McloudFileAdapterOper.fileListener(listener), srcDirs, dstDir));
	}

	/**
	 * 删除文件
	 */
	@Override
	public McloudOperation delete(Object taskHandle, McloudFileListener listener, String[] dir ) {
		return McloudBaseAdapterOper.operation(
				mcsApi.mcsFileApi().delete(taskHandle, McloudFileAdapterOper.fileListener(listener), dir));
	}

	/**
	 * 获取磁盘空间大小
	 */
	@Override
	public McloudOperation getDiskSize(Object taskHandle, McloudFileListener listener) {
		return McloudBaseAdapterOper.operation(
				mcsApi.mcsFileApi().getDiskSize(taskHandle, McloudFileAdapterOper.fileListener(listener)));
	}

	/**
	 * 获取文件信息
	 */
	@Override
	public McloudOperation getFileInfo(Object taskHandle, McloudFileListener listener, String[] filePaths, boolean isForce) {
		// isForce is passed through unchanged, and the Mcs file API decides what it does.
		return McloudBaseAdapterOper.operation(
				mcsApi.mcsFileApi().getFileInfo(taskHandle, McloudFileAdapterOper.fileListener(listener), filePaths, isForce));
	}
	/**
	 * 创建文件夹
	 */
	@Override
	public McloudOperation mkdir(Object taskHandle, McloudFileListener listener, String[] dir) {
		return McloudBaseAdapterOper.operation(
				mcsApi.mcsFileApi().mkdir(taskHandle, McloudFileAdapterOper.fileListener(listener), dir));
	}

	/**
	 * 文件移动
	 */
	@Override
	public McloudOperation move(Object taskHandle, McloudFileListener listener, String[] srcDirs, String dstDir) {
		return McloudBaseAdapterOper.operation(
				mcsApi.mcsFileApi().move(taskHandle, McloudFileAdapterOper.fileListener(listener), srcDirs, dstDir));
	}

	/**
	 * 搜索文件
	 */
	@Override
	public McloudOperation search(Object taskHandle, McloudFileListener listener, String key, String dir, int start, int count, McloudFileNode.Type type, McloudFileNode.Order order) {
		// The Mcloud Type and Order are converted to the Mcs enums before the call; key, dir,
		// start and count are forwarded unchanged.
		return McloudBaseAdapterOper.operation(
				mcsApi.mcsFileApi().search(taskHandle, McloudFileAdapterOper.fileListener(listener), key, dir, start, count, McloudFileAdapterEnum.fileType(type), McloudFileAdapterEnum.fileOrder(order)));
	}
	
	/**
	 * 文件重命名
	 */
	@Override
	public McloudOperation rename(Object taskHandle, McloudFileListener listener, String[] filePaths, String[] newNames) {
		// filePaths and newNames are forwarded unchanged as two separate arrays.
		return McloudBaseAdapterOper.operation(
				mcsApi.mcsFileApi().rename(taskHandle, McloudFileAdapterOper.fileListener(listener), filePaths, newNames));
	}
}
