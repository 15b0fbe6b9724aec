/*
 * Looks up cloud metadata for an array of remote paths, either straight from the local cache or
 * from the server in batches of at most 50 paths. exec saves a folder preset first, and the
 * preset's setPresetSuccess callback starts send. send resolves each path of the batch to a cached
 * node id and splits them into file ids and catalog ids for one MultiGetCatalogFileInfos request.
 * Each successful reply is written back to the cache and passed to the listener as fileNodes with
 * a {succeeded, total} pair, then the next batch goes out until mPath is drained. Progress and
 * paused events keep the operation's state, and any other event releases the request, listener and
 * path fields.
 */
package com.huawei.mcs.cloud.file.operation;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileListener;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.cloud.file.base.CacheDbUtil;
import com.huawei.mcs.cloud.file.base.FileNodeUtil;
import com.huawei.mcs.cloud.file.data.multiGetCatalogFileInfos.MultiGetCatalogInfosOutput;
import com.huawei.mcs.cloud.file.data.multiGetCatalogFileInfos.MultiGetCatalogInfosReq;
import com.huawei.mcs.cloud.file.request.MultiGetCatalogFileInfos;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetFileInfo extends McsBaseOperation implements SetFolderPreset.SetFolderPresetListener {

	private static final String TAG = "GetFileInfo";

	/**
	 * Upper bound of paths per server request; for example, 120 paths go out as batches of 50, 50
	 * and 20.
	 */
	private static final int MAX_COPY_SIZE = 50;

	private McsFileListener fileCallback;
	private MultiGetCatalogFileInfos multiGetCatalogFileInfos;

	/**
	 * Paths not yet sent; send removes each batch from the front, and pause puts an unfinished
	 * batch back.
	 */
	private String[] mPath;
	private boolean mIsFromCache;

	private McsFileNode[] fileNodes;
	/**
	 * The batch currently in flight; on success its length is added to succeedCount and it is
	 * cleared so that pause does not requeue it.
	 */
	private String[] waitingSourcePath = new String[0];
	private List<String> catalogIDs;
	private List<String> contentIDs;
	/**
	 * Number of paths given to init; it stays 0 when the array is null or empty, and it is
	 * reported as the second progress value.
	 */
	private int totalCount = 0;
	/**
	 * Counts paths of completed batches, not returned nodes, so a batch whose reply omits some
	 * entries still adds its full size.
	 */
	private int succeedCount = 0;
	/**
	 * Set only after a successful batch that leaves paths behind; sendMore needs it, and exec
	 * clears it.
	 */
	private boolean sendMore = false;

	public GetFileInfo(Object invoker, McsFileListener listener, String[] path, boolean isFromCache) {
		init(invoker, listener, path, isFromCache);
	}

	/**
	 * Runs only when preInit allows it, and resets counters, id lists and the request so the same
	 * object can be reused for a new path array.
	 */
	public void init(Object mInvoker, McsFileListener listener, String[] path, boolean isFromCache) {
		if (preInit()) {
			sendMore = false;
			fileNodes = new McsFileNode[] {};// 初始化为空，避免callback回去的fileNodes为null
			catalogIDs = new ArrayList<String>();
			contentIDs = new ArrayList<String>();
			multiGetCatalogFileInfos = new MultiGetCatalogFileInfos(mInvoker, this);
			fileCallback = listener;
			mPath = path;
			waitingSourcePath = new String[] {};
			mIsFromCache = isFromCache;
			succeedCount = 0;
			if(!CommonUtil.isStrArrayNullOrEmpty(mPath)){
				totalCount = mPath.length;
			}
			this.mInvoker = mInvoker;
		}
	}

	/**
	 * Copies the request's result into the shared result field before dispatch, so later callbacks
	 * report or overwrite that same object.
	 */
	@Override
	public int mcsCallback(Object invoker, McsRequest mcsRequest, McsEvent event, McsParam param) {
		result = ((McsBaseRequest) mcsRequest).result;
		if (mcsRequest instanceof MultiGetCatalogFileInfos) {
			parseGetFileInfo(invoker, (McsBaseRequest) mcsRequest, event, param);
		}
		return 0;
	}

	/**
	 * On success, file nodes then folder nodes from the reply are merged, and an absent part adds
	 * nothing; the method then either reports progress and sends the next batch or marks the
	 * operation succeeded.
	 */
	private void parseGetFileInfo(Object invoker, McsBaseRequest mcsRequest, McsEvent event, McsParam param) {
		switch (event) {
		case success: {
			ArrayList<McsFileNode> contentFileNode = null;
			ArrayList<McsFileNode> catalogFileNode = null;
			MultiGetCatalogInfosOutput multiGetCatalogInfosOutput = null;

			if (multiGetCatalogFileInfos != null && multiGetCatalogFileInfos.output != null) {
				multiGetCatalogInfosOutput = multiGetCatalogFileInfos.output;
			}

			ArrayList<McsFileNode> mcsFileNodeslist = new ArrayList<McsFileNode>();
			contentFileNode = paraseFileInfoList(multiGetCatalogInfosOutput);
			catalogFileNode = paraseCatalogInfoList(multiGetCatalogInfosOutput);

			if (contentFileNode == null && catalogFileNode == null) {
				Logger.e(TAG, "contentFileNode and catalogFileNode is null");
			} else {
				if (contentFileNode != null) {
					mcsFileNodeslist.addAll(contentFileNode);
				}
				if (catalogFileNode != null) {
					mcsFileNodeslist.addAll(catalogFileNode);
				}
			}
			// callback hands fileNodes to the listener, so it must be set before the events below.
			fileNodes = mcsFileNodeslist.toArray(new McsFileNode[mcsFileNodeslist.size()]);
			succeedCount += waitingSourcePath.length;
			waitingSourcePath = new String[0];

			McsParam param1 = initMcsParam();

			// Example with 120 paths: after the first reply succeedCount is 50 and mPath holds 70,
			// so progress {50,120} is reported and the next batch goes out; the third reply
			// empties mPath and reports success {120,120}.
			if (mPath.length > 0) {
				sendMore = true;
				callback(McsEvent.progress, mcsRequest.result.mcsError, mcsRequest.result.mcsDesc, param1);
				sendMore();
			} else {
				status = McsStatus.succeed;
				callback(McsEvent.success, mcsRequest.result.mcsError, mcsRequest.result.mcsDesc, param1);
			}

		}
			break;

		case error:
			doError();
			break;
		default:
			break;
		}
		fileNodes = new McsFileNode[] {};// callback之后应该吧fileNodes清空
	}

	private McsParam initMcsParam() {
		McsParam param = new McsParam();
		int[] ints = new int[] { succeedCount, totalCount };
		param.paramInt = ints;
		return param;
	}

	/**
	 * Converts the reply's content entries to file nodes and stores them in the folder-view file
	 * cache; it returns null when the reply, its result or its file list is missing.
	 */
	private ArrayList<McsFileNode> paraseFileInfoList(
			MultiGetCatalogInfosOutput multiGetCatalogInfosOutput) {
		ArrayList<McsFileNode> contentFileNode = null;
		if (multiGetCatalogInfosOutput == null) {
			Logger.e(TAG, "multiGetCatalogInfosOutput is null");
			return contentFileNode;
		}

		if (multiGetCatalogInfosOutput.multiGetCatalogInfosRes == null) {
			Logger.e(TAG, "getMultiGetCatalogInfosRes() is null");
			return contentFileNode;
		}

		if (multiGetCatalogInfosOutput.multiGetCatalogInfosRes.fileInfoList == null) {
			Logger.i(TAG, "FileInfoList is null");
			return contentFileNode;
		}

		new ArrayList<>();
		contentFileNode = FileNodeUtil
				.parseContentInfoList2FileNode(
						Arrays.asList(multiGetCatalogInfosOutput.multiGetCatalogInfosRes.fileInfoList), true);

		CacheDbUtil.insertOrUpdateFolderViewFileCacheTable(multiGetCatalogInfosOutput.multiGetCatalogInfosRes.fileInfoList);
		return contentFileNode;
	}

	/**
	 * Does the same for catalog entries, stamping the folder-view folder cache with the current
	 * time.
	 */
	private ArrayList<McsFileNode> paraseCatalogInfoList(
			MultiGetCatalogInfosOutput multiGetCatalogInfosOutput) {
		ArrayList<McsFileNode> catalogFileNode = null;
		if (multiGetCatalogInfosOutput == null) {
			Logger.e(TAG, "multiGetCatalogInfosOutput is null");
			return catalogFileNode;
		}
		
		if (multiGetCatalogInfosOutput.multiGetCatalogInfosRes == null) {
			Logger.e(TAG, "MultiGetCatalogFileInfos output is null");
			return catalogFileNode;
		}

		if (multiGetCatalogInfosOutput.multiGetCatalogInfosRes.catalogInfoList == null) {
			Logger.i(TAG, "CatalogInfoList is null or empty");
			return catalogFileNode;
		}
		
		new ArrayList<>();
		catalogFileNode = FileNodeUtil.parseCatalogInfoList2FileNode(multiGetCatalogInfosOutput.multiGetCatalogInfosRes.catalogInfoList);
		CacheDbUtil.insertOrUpdateFolderViewFolderCacheTable(multiGetCatalogInfosOutput.multiGetCatalogInfosRes.catalogInfoList,
				System.currentTimeMillis());
		return catalogFileNode;
	}

	@Override
	public void pause() {
		if (prePause()) {
			multiGetCatalogFileInfos.status = McsStatus.paused;
			multiGetCatalogFileInfos.cancel();
			if (waitingSourcePath != null && waitingSourcePath.length > 0) {
				// Example: 50 paths in flight and 20 pending give a 70-entry mPath with the
				// in-flight paths first.
				String[] remaining = new String[waitingSourcePath.length + mPath.length];
				System.arraycopy(waitingSourcePath, 0, remaining, 0, waitingSourcePath.length);
				System.arraycopy(mPath, 0, remaining, waitingSourcePath.length, mPath.length);
				mPath = remaining;
				waitingSourcePath = new String[0];
			}
			callback(McsEvent.paused, null, null, null);
		}

	}

	@Override
	public void exec() {
		sendMore = false;
		if (preExec()) {

			if (CommonUtil.isStrArrayNullOrEmpty(mPath)) {
				String tmpError = "path is null or empty";
				callback(McsEvent.error, McsError.IllegalInputParam, tmpError,
						initMcsParam());
				Logger.e(TAG, tmpError);
				return;
			}
			
			new SetFolderPreset().saveFolderPreset(mPath,this);
		}

	}

	private void execContinue() {
		send();
	}

	/**
	 * Rebuilds both id lists from the cache for one batch; the first path with no cached node
	 * reports FsNotFound and returns false, which ends the operation without a request.
	 */
	private boolean getCatalogContentIDs(String[] sourcePath) {
		catalogIDs = new ArrayList<String>();
		contentIDs = new ArrayList<String>();
		McsFileNode file = null;
		for (String destPath : sourcePath) {
			file = CacheDbUtil.getFileNodeByRemotePath(destPath);
			if (file == null) {
				String tmpError = "file or directory not exist：<" + destPath
						+ " >";
				callback(McsEvent.error, McsError.FsNotFound, tmpError,
						initMcsParam());
				Logger.e(TAG, tmpError);
				return false;
			}
			if (file.isFile) {
				contentIDs.add(file.id);
			} else {
				catalogIDs.add(file.id);
			}
		}
		return true;
	}

	/**
	 * Both conditions hold only after a successful batch that left paths behind.
	 */
	private void sendMore() {
		if (sendMore && succeedCount != 0) {
			send();
		}
	}

	private void send() {
		// Any status other than running ends the batch chain here, for example after an error
		// callback has set it to failed.
		if (status != McsStatus.running) {
			Logger.w(TAG, "send(), current status is sending, no need to send");
			return;
		}

		// Cache mode answers all paths at once with no batching, and its first progress value is
		// the number of nodes found, not of paths.
		if (mIsFromCache) {
			fileNodes = CacheDbUtil.getFileNodeListByPath(mPath);
			McsParam param = new McsParam();
			int[] ints = null;
			ints = new int[] { fileNodes.length, totalCount };
			param.paramInt = ints;
			callback(McsEvent.success, result.mcsError, result.mcsDesc, param);
			return;
		}

		// copyArray takes a start and a length, so mPath keeps the tail after the first
		// MAX_COPY_SIZE entries.
		if (mPath.length > MAX_COPY_SIZE) {
			waitingSourcePath = CommonUtil.copyArray(mPath, 0, MAX_COPY_SIZE);
			mPath = CommonUtil.copyArray(mPath, waitingSourcePath.length,
					mPath.length - waitingSourcePath.length);
		} else {
			waitingSourcePath = mPath;
			mPath = new String[] {};
		}

		if (!getCatalogContentIDs(waitingSourcePath)) {
			return;
		}

		MultiGetCatalogInfosReq input = new MultiGetCatalogInfosReq();

		input.account = McsConfig.get("user_account");
		input.ctlgIDList = catalogIDs.toArray(new String[catalogIDs.size()]);
		input.fileIDList = contentIDs.toArray(new String[contentIDs.size()]);

		// The same request object is reused for every batch, and init binds it to this operation
		// as its listener before each send.
		multiGetCatalogFileInfos.input = input;
		multiGetCatalogFileInfos.init(mInvoker, this);
		multiGetCatalogFileInfos.send();
	}

	@Override
	public void cancel() {
		if (preCancel()) {
			multiGetCatalogFileInfos.cancel();
			callback(McsEvent.canceled, null, null, null);
		}
	}

	@Override
	protected void callback(McsEvent event, McsError mcsError, String mcsDesc,
			McsParam param) {
		if (event == McsEvent.error) {
			result.mcsError = mcsError;
			result.mcsDesc = mcsDesc;
			status = McsStatus.failed;
		}
		if (fileCallback != null) {
			fileCallback.onMcsFileEvent(mInvoker, this, event, param,
					fileNodes);
		}

		if (event != McsEvent.progress && event != McsEvent.paused) {
			destroyRes();
		}
	}

	private void destroyRes() {
		this.fileCallback = null;
		this.multiGetCatalogFileInfos = null;
		this.mPath = null;
		this.fileNodes = null;
		this.waitingSourcePath = null;
		this.catalogIDs = null;
		this.contentIDs = null;
	}

	@Override
	public void setPresetSuccess() {
		execContinue();		
	}
}
