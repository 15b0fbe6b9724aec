/*
 * Lists one remote directory page by page, serving entries from the local folder-view cache either
 * directly or after syncing that directory with the server. exec checks the path and index range,
 * saves a folder preset, and on setPresetSuccess resolves the path to a catalog id. It then loads
 * that catalog's stored sync token and picks cache or network by the sync type and the cache age.
 * Each SyncDirFileInfo reply is written into the cache, and the requested page is then read back
 * from the cache into fileNodes. Uncompleted syncs repeat with the new token and report progress
 * until the sync completes, the page is filled or the token stops changing.
 */
package com.huawei.mcs.cloud.file.operation;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileListener;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.cloud.file.base.CacheDbUtil;
import com.huawei.mcs.cloud.file.base.db.FolderViewFileCacheTableDb;
import com.huawei.mcs.cloud.file.base.db.FolderViewFolderCacheTableDb;
import com.huawei.mcs.cloud.file.data.syncdirfileinfo.CatalogInfoList;
import com.huawei.mcs.cloud.file.data.syncdirfileinfo.ContentInfoList;
import com.huawei.mcs.cloud.file.data.syncdirfileinfo.SyncDirFileInfoOutput;
import com.huawei.mcs.cloud.file.data.syncdirfileinfo.SyncDirFileInfoReq;
import com.huawei.mcs.cloud.file.request.SyncDirFileInfo;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

public class ListDir extends McsBaseOperation implements SetFolderPreset.SetFolderPresetListener {

	private static final String TAG = "ListDir";

	/**
	 * Sent as syncFlag in every request.
	 */
	private static final int SYNC_FLAG = 1;
	/**
	 * The reply's completed value that means more sync rounds are needed; it is also assumed when
	 * the reply or its result is missing.
	 */
	private static final int SYNC_UNCOMPLETED = 0;
	private static final int ALL_DEPTH = -1;// 同步节点及子孙节点的文件和目录资源
	private static final int NEXT_DEPTH = 1;// 同步节点的下一级资源，文件或目录
	public McsFileListener fileCallback;

	public SyncDirFileInfo syncReq;

	public String mPath; // 要列举的目录路径

	public String currentCatalogID = "";// 目录索引
	public McsFileNode[] fileNodes;// 返回给上层的节点

	/**
	 * Inclusive page bounds: mEndIndex - mStartIndex + 1 is the number of entries still wanted,
	 * and mStartIndex moves forward as progress events deliver nodes.
	 */
	public int mStartIndex;
	public int mEndIndex;

	/**
	 * Starts from the token cached for the catalog; a value of 0 there means no earlier sync,
	 * which makes clearCacheDB wipe the catalog's cached rows.
	 */
	public long syncToke = 0;// 同步判断标志
	public int syncCntntCount = 0;// 同步到的总的文件记录数
	public final int totalSyncCntntCount = 0;// APP需要同步的总记录数
	public int syncCtlgCntntCount = 0;// 本次同步到的文件
	public int totalSyncCtlogCntntCount = 0;// 总共同步到的文件

	public McsFileNode.Order fileOrder;
	public McsFileNode.SyncType fileSyncType;

	/**
	 * Set when an uncompleted reply leaves the page short; sendMore needs it, and exec clears it.
	 */
	public boolean sendMore = false;
	
	
	public ListDir(Object invoker, McsFileListener listener, String path, int startIndex, int endIndex, McsFileNode.Order order, McsFileNode.SyncType syncType) {
		init(invoker, listener,path, startIndex, endIndex, order, syncType);
	}

	/**
	 * Runs only if preInit allows it, resetting counters, the request and the catalog id so the
	 * object can be reused.
	 */
	public void init(Object invoker, McsFileListener listener,String path, int startIndex, int endIndex, McsFileNode.Order order, McsFileNode.SyncType syncType) {
		Logger.d(TAG, "begin init() path = " + mPath);
		if (preInit()) {
			sendMore = false;
			fileNodes = new McsFileNode[] {};// 初始化为空，避免callback回去的fileNodes为null
			syncCntntCount = 0;
			syncCtlgCntntCount = 0;
			totalSyncCtlogCntntCount = 0;
			syncReq = new SyncDirFileInfo(invoker, this);

			fileCallback = listener;
			mPath = path;
			mStartIndex = startIndex;
			mEndIndex = endIndex;
			fileOrder = order;
			fileSyncType = syncType;
			mInvoker = invoker;
			currentCatalogID = "";
		}
	}

	@Override
	public int mcsCallback(Object invoker, McsRequest mcsRequest, McsEvent event, McsParam param) {
		result = ((McsBaseRequest) mcsRequest).result;
		if (mcsRequest instanceof SyncDirFileInfo) {
			parseSyncDirFileInfo(invoker, (McsBaseRequest) mcsRequest, event, param);
		}
		return 0;
	}

	private void parseSyncDirFileInfo(Object invoker, McsBaseRequest mcsRequest, McsEvent event, McsParam param) {
		Logger.d(TAG, "parseSyncDirFileInfo, event = " + event);
		switch (event) {
		case success: {
			int completed = SYNC_UNCOMPLETED;
			SyncDirFileInfoOutput syncOutput = null;
			if (syncReq != null && syncReq.output != null) {
				syncOutput = syncReq.output;
				completed = syncReq.output.syncDirFileInfoRes != null ? syncReq.output.syncDirFileInfoRes.completed
						: SYNC_UNCOMPLETED;
			}
			// A completed sync stores the final token, refreshes the cache and reports success
			// with the page read back from the cache.
			if (completed != SYNC_UNCOMPLETED) {
				syncToke = syncReq.output.syncDirFileInfoRes.syncToken;
				updateCacheInfo(syncOutput);

				McsParam param1 = initMcsParam();
				status = McsStatus.succeed;
				callback(McsEvent.success, mcsRequest.result.mcsError, mcsRequest.result.mcsDesc, param1);
			} else {
				updateCacheInfo(syncOutput);
				McsParam param1 = initMcsParam();
				Long newsyncToke = syncReq.output.syncDirFileInfoRes.syncToken;
				String nodeId = currentCatalogID;
				if (fileCallback != null) {
					// Example for the page 1..20: a round that caches 8 nodes reports progress and
					// moves mStartIndex to 9, so the next check needs 12 nodes; once enough are
					// cached, the reply event is passed on and the method returns.
					if (fileNodes.length >= mEndIndex - mStartIndex + 1) {
						callback(event, mcsRequest.result.mcsError, mcsRequest.result.mcsDesc, param1);

						return;
					} else {
						sendMore = true;
						callback(McsEvent.progress, mcsRequest.result.mcsError, mcsRequest.result.mcsDesc, param1);
						// 累加本次已经查找到的
						mStartIndex = mStartIndex + fileNodes.length;
						
					}
				}

				// An uncompleted reply whose token equals the previous one would repeat the same
				// request, so the operation ends with SyncTokenNotChanged.
				if (syncToke == newsyncToke) {
					String tmpError = "syncToken not changed";
					callback(McsEvent.error, McsError.SyncTokenNotChanged, tmpError, initMcsParam());
					Logger.e(TAG, tmpError);
					break;
				}
				syncToke = newsyncToke;

				// Persisted before the next request, so a later run resumes from this token.
				CacheDbUtil.updateSycnToken(syncToke, nodeId);
				sendMore();
			}

			break;
		}
		case error:
			doError();
			break;
		default:
			break;
		}
		fileNodes = new McsFileNode[] {};// callback之后应该吧fileNodes清空

	}

	/**
	 * Stores folders then files from the reply under currentCatalogID and mPath and adds their
	 * counts to the sync counters; the local update time, which drives the autoSync freshness
	 * check, is refreshed only when a folder list arrives. The requested page is re-read from the
	 * cache even when the reply is null.
	 */
	private void updateCacheInfo(SyncDirFileInfoOutput syncOutput) {
		if (syncOutput != null) {
			CatalogInfoList catalogInfoList = syncOutput.syncDirFileInfoRes.catalogInfoList;
			if (catalogInfoList != null && catalogInfoList.list != null) {
				CacheDbUtil.insertOrUpdateFolderViewFolderCacheTable(catalogInfoList.list, currentCatalogID, mPath,
						null, 0);
				CacheDbUtil.updateLocalUpdateTime(currentCatalogID, System.currentTimeMillis());
				syncCtlgCntntCount = syncCtlgCntntCount + catalogInfoList.list.size();
			}
			// Writes the value held in syncToke at this point, which in the uncompleted branch is
			// still the previous token.
			CacheDbUtil.updateSycnToken(syncToke, currentCatalogID);
			ContentInfoList contentInfoList = syncOutput.syncDirFileInfoRes.contentInfoList;
			if (contentInfoList != null && contentInfoList.list != null) {
				
				CacheDbUtil.insertOrUpdateFolderViewFileCacheTable(contentInfoList.list, currentCatalogID, mPath, true);
				syncCntntCount = syncCntntCount + contentInfoList.list.size();
				syncCtlgCntntCount = syncCtlgCntntCount + contentInfoList.list.size();
				
			}

		}
		fileNodes = CacheDbUtil.getFileNodeListByPath(mPath, mStartIndex, mEndIndex, fileOrder);

	}

	/**
	 * Progress values: files synced, totalSyncCntntCount, folders plus files synced, and the
	 * number of entries still needed for the page.
	 */
	private McsParam initMcsParam() {
		McsParam param = new McsParam();
		int[] ints = null;
		ints = new int[] { syncCntntCount, totalSyncCntntCount, syncCtlgCntntCount,
				mEndIndex - mStartIndex + 1 };
		param.paramInt = ints;
		return param;
	}

	@Override
	public void pause() {
		if (prePause()) {
			syncReq.cancel();
			callback(McsEvent.paused, null, null, initMcsParam());
		}

	}

	@Override
	public void exec() {
		Logger.d(TAG, "begin exec() mPath = " + mPath);
		sendMore = false;
		if (preExec()) {
			if (mPath == null) {

				String tmpError = "path is null or empty";
				callback(McsEvent.error, McsError.IllegalInputParam, tmpError, initMcsParam());
				Logger.e(TAG, tmpError);
			} else if (mEndIndex < 0) {
				String tmpError = "param: endIndex is error";
				callback(McsEvent.error, McsError.IllegalInputParam, tmpError, initMcsParam());
				Logger.e(TAG, tmpError);
			} else if (mEndIndex > 0 && mStartIndex <= 0) {
				String tmpError = "param: startIndex is error";
				callback(McsEvent.error, McsError.IllegalInputParam, tmpError, initMcsParam());
				Logger.e(TAG, tmpError);
			} else if (mStartIndex > 0 && mStartIndex > mEndIndex) {
				String tmpError = "param: startIndex or endIndex is error";
				callback(McsEvent.error, McsError.IllegalInputParam, tmpError, initMcsParam());
				Logger.e(TAG, tmpError);
			} else {
				new SetFolderPreset().saveFolderPreset(new String[] { mPath }, this);
			}
		}
	}

	private void execContinue() {
		Logger.e(TAG, "execContinue begin mPath:" + mPath);

		getDestCatalogID();
		// A path that is missing or names a file has already triggered an error callback and
		// leaves currentCatalogID empty or null, so processing stops here.
		if (StringUtil.isNullOrEmpty(currentCatalogID)) {
			String tmpError = "FileNode's id is null or empty";
			callback(McsEvent.error, McsError.IllegalInputParam, tmpError, initMcsParam());
			Logger.e(TAG, tmpError);
			return;
		}
		syncToke = CacheDbUtil.getCatalogSycnToken(currentCatalogID);
		clearCacheDB();

		// forceSync always goes to the server and noSync always uses the cache; any other type
		// uses the cache only while it is younger than hiCloud_SyncCacheTimeout seconds.
		if (fileSyncType == McsFileNode.SyncType.forceSync) {
			Logger.d(TAG, "forceSync send()");
			send();
		} else if (fileSyncType == McsFileNode.SyncType.noSync) {
			Logger.d(TAG, "noSync loadCacheFromDB()");
			loadCacheFromDB();
		} else {
			// Example: a timeout of 300 gives 300000 ms, so a catalog refreshed 200 seconds ago is
			// read from the cache and one refreshed 400 seconds ago is synced.
			if (System.currentTimeMillis() - CacheDbUtil.getLocalUpdateTime(currentCatalogID) <= Long
					.parseLong(McsConfig.get("hiCloud_SyncCacheTimeout")) * 1000) {
				Logger.d(TAG, "autoSync loadCacheFromDB()");
				loadCacheFromDB();
			} else {
				Logger.d(TAG, "autoSync send()");
				send();
			}
		}
	}

	/**
	 * Acts only when there is no stored token: single-level mode deletes this catalog's child
	 * folders and files, and other modes delete all cached rows for the catalog, so the first sync
	 * refills them from empty.
	 */
	private void clearCacheDB() {
		if (syncToke == 0) {
			if (Integer.parseInt(String.valueOf(McsConfig.getObject("hiCloud_FileOprListDirSyncType"))) == SYNC_TYPE_SINGLE) {
				FolderViewFolderCacheTableDb.deleteByParentCID(McsRuntime.getContext(), currentCatalogID);
				FolderViewFileCacheTableDb.delete(McsRuntime.getContext(), currentCatalogID);
			} else {
				FolderViewFolderCacheTableDb.deleteAllByCatalogId(McsRuntime.getContext(), currentCatalogID);
			}
		}

	}

	/**
	 * Serves the page from the cache and marks success without sending any request.
	 */
	private void loadCacheFromDB() {
		fileNodes = CacheDbUtil.getFileNodeListByPath(mPath, mStartIndex, mEndIndex, fileOrder);
		McsParam param = initMcsParam();
		status = McsStatus.succeed;
		callback(McsEvent.success, result.mcsError, result.mcsDesc, param);
	}

	/**
	 * Resolves mPath through the cache; on failure it reports FsNotFound and leaves
	 * currentCatalogID unset.
	 */
	private void getDestCatalogID() {
		Logger.e(TAG, "getDestCatalogID begin mPath:" + mPath);
		McsFileNode file = CacheDbUtil.getFileNodeByRemotePath(mPath);
		if (file == null) {
			String tmpError = "can not find this file or directory";
			callback(McsEvent.error, McsError.FsNotFound, tmpError, initMcsParam());
			Logger.e(TAG, tmpError);
			return;
		}
		if (file.isFile) {
			String tmpError = "this directory not exist";
			callback(McsEvent.error, McsError.FsNotFound, tmpError, initMcsParam());
			Logger.e(TAG, tmpError);
			return;
		}

		currentCatalogID = file.id;
		return;
	}

	private void sendMore() {
		if (sendMore) {
			Logger.d(TAG, " sendmore start");
			send();
		}
	}

	/**
	 * Compared with the hiCloud_FileOprListDirSyncType setting, both when clearing the cache and
	 * when choosing the request depth.
	 */
	private static final int SYNC_TYPE_SINGLE = 0;// 单节点同步，不递归

	/**
	 * Requires running status; the depth comes from the sync type setting, and the same request
	 * object is reused with the current token for every round.
	 */
	private void send() {
		if (status != McsStatus.running) {
			return;
		}
		Logger.d(TAG, "start send");
		SyncDirFileInfoReq input = new SyncDirFileInfoReq();

		input.account = McsConfig.get("user_account");
		if (Integer.parseInt(String.valueOf(McsConfig.getObject("hiCloud_FileOprListDirSyncType"))) == SYNC_TYPE_SINGLE) {
			input.depth = NEXT_DEPTH;// 同步节点及下一级资源，文件或目录
		} else {
			input.depth = ALL_DEPTH;// 同步节点及子孙节点的文件和目录资源
		}
		input.syncFlag = SYNC_FLAG;
		input.catalogIDList = new String[] { currentCatalogID };
		input.syncToken = syncToke;

		syncReq.input = input;
		syncReq.init(mInvoker, this);
		syncReq.send();
	}

	@Override
	public void cancel() {
		if (preCancel()) {
			syncReq.cancel();
			callback(McsEvent.canceled, null, null, initMcsParam());
		}
	}

	@Override
	protected void callback(McsEvent event, McsError mcsError, String mcsDesc, McsParam param) {
		if (event == McsEvent.error) {
			result.mcsError = mcsError;
			result.mcsDesc = mcsDesc;
			status = McsStatus.failed;
		}
		if (fileCallback != null) {
			fileCallback.onMcsFileEvent(mInvoker, this, event, param, fileNodes);
		}

		if (event != McsEvent.progress && event != McsEvent.paused) {
			destroyRes();
		}
	}

	private void destroyRes() {
		fileCallback = null;
		mPath = null;
		syncReq = null;
		currentCatalogID = null;
		fileNodes = null;
	}

	@Override
	public void setPresetSuccess() {
		Logger.e(TAG, "setPresetSuccess begin mPath:" + mPath);
		execContinue();
		
	}

}
