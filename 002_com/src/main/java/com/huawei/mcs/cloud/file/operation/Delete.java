/*
 * Deletes a set of remote paths by resolving each one to a cached file node, splitting the nodes
 * into folder ids and file ids, and sending them to the server in batches through a single reused
 * MgtVirDirInfo request. exec first saves a folder preset; SetFolderPreset then calls
 * setPresetSuccess, which runs execContinue and the first sendRequest. Each successful response
 * reaches parseResult, which either removes the batch from the local cache or re-syncs the batch's
 * parent directories with ListDir, and then isContinueReq sends the next batch or reports success.
 * Progress travels to the listener as paramInt {dealedNum, totalNum}. After pause, calling exec
 * again resumes from the remaining lists through restore.
 */
package com.huawei.mcs.cloud.file.operation;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileListener;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.cloud.file.base.CacheDbUtil;
import com.huawei.mcs.cloud.file.data.mgtvirdirinfo.MgtVirDirInput;
import com.huawei.mcs.cloud.file.data.mgtvirdirinfo.MgtVirDirOutput;
import com.huawei.mcs.cloud.file.request.MgtVirDirInfo;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * delete 删除操作封装类，非线程安全
 */
public class Delete extends McsBaseOperation implements SetFolderPreset.SetFolderPresetListener {

	private static final String TAG = "Delete";
	/**
	 * Applied separately to folder ids and file ids, so one request carries up to 200 of each; for
	 * example, 450 folder ids go out as batches of 200, 200 and 50.
	 */
	private static final int MAX_DELETE_LIST_SIZE = 200;
	/**
	 * The id lists stay index-aligned with catalogFileNodeList and contentFileNodeList, because
	 * sendRequest slices each pair at the same offsets.
	 */
	private List<String> mCatalogIDList = new ArrayList<String>();
	private List<String> mContentIDList = new ArrayList<String>();
	
	private MgtVirDirInfo mgtVirDirInfo;

	private int totalNum;// 业务总个数
	private int dealedNum;// 已经删除的个数

	private List<McsFileNode> catalogFileNodeList;// 提交服务器删除的所有文件夹信息
	private List<McsFileNode> contentFileNodeList;// 提交服务器删除的所有文件信息
	private List<McsFileNode> currentCatalogList;// 本次提交服务器删除的文件夹信息
	private List<McsFileNode> currentContentList;// 本次提交服务器删除的文件信息

	private List<String> pauseCatalogList;// 暂停删除时剩余未删除的文件夹
	private List<String> pauseContentList;// 暂停删除时剩余未删除的文件
	private List<McsFileNode> pauseFCatalogList;// 暂停删除时剩余未删除的文件夹
	private List<McsFileNode> pauseFContentList;// 暂停删除时剩余未删除的文件

	private McsFileListener fileCallback;
	private McsFileListener listDirCallback;
	private String[] mPath;
	/**
	 * Set true only in isContinueReq, just before the next batch is sent; exec and init reset it.
	 */
	private boolean sendMore = false;
	private int pendingListDirNum;// 尚未返回的父目录同步请求个数
	/**
	 * Keyed by object identity, so two nodes that compare equal still keep their own source path;
	 * getlistDirPath reads it to find the parent directories.
	 */
	private Map<McsFileNode, String> nodePathMap = new IdentityHashMap<McsFileNode, String>();// 文件节点对应的删除路径

	/**
	 * 构造方法
	 * 
	 * @param invoker 调用API的类
	 * @param fileCallback 文件操作回调函数
	 * @param mPath 要删除的路径集合
	 */
	public Delete(Object invoker, McsFileListener fileCallback, String[] mPath) {
		init(invoker, fileCallback, mPath);
	}

	/**
	 * Resets all per-run state and creates the one MgtVirDirInfo reused for every batch; if
	 * preInit refuses, nothing is changed.
	 */
	public void init(Object invoker, McsFileListener fileCallback, String[] mPath) {
		if (!preInit()) {
			return;
		}
		sendMore = false;
		mgtVirDirInfo = new MgtVirDirInfo(invoker, this);
		mInvoker = invoker;
		this.mPath = mPath;
		this.fileCallback = fileCallback;
		dealedNum = 0;
		catalogFileNodeList = new ArrayList<McsFileNode>();
		contentFileNodeList = new ArrayList<McsFileNode>();

		currentCatalogList = new ArrayList<McsFileNode>();
		currentContentList = new ArrayList<McsFileNode>();

		pauseCatalogList = new ArrayList<String>();
		pauseContentList = new ArrayList<String>();

		pauseFCatalogList = new ArrayList<McsFileNode>();
		pauseFContentList = new ArrayList<McsFileNode>();

		mCatalogIDList = new ArrayList<String>();
		mContentIDList = new ArrayList<String>();
		nodePathMap = new IdentityHashMap<McsFileNode, String>();
	}

	public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
		// The request's result fields are copied into this operation's own result, and the
		// incoming param is replaced by a fresh one carrying the current counts.
		result.httpCode = ((McsBaseRequest) request).result.httpCode;
		result.serverCode = ((McsBaseRequest) request).result.serverCode;
		result.mcsDesc = ((McsBaseRequest) request).result.mcsDesc;
		result.mcsError = ((McsBaseRequest) request).result.mcsError;
		param = getMcsParam();
		if (request instanceof MgtVirDirInfo) {
			return handleMgtVirDirInfo(invoker, (McsBaseRequest)request, event, param);
		}
		return 0;
	}

	private int handleMgtVirDirInfo(Object invoker, McsBaseRequest request, McsEvent event, McsParam param) {
		switch (event) {
		case success:
			// On success the batch is already deleted on the server, and parseResult decides how
			// the local cache catches up.
			MgtVirDirOutput output = ((MgtVirDirInfo) request).output;
			parseResult(output, invoker, event, param);
			break;
		case error:
			doError();
			break;
		default:
			break;
		}
		return 0;
	}
	/**
	 * On success this runs once for each ListDir started in parseResult. Only the last one to
	 * succeed recomputes dealedNum and calls isContinueReq, so the next batch is sent once.
	 */
	private int handleSyncDirFileInfo(Object invoker, McsEvent event, McsParam param) {
		switch (event) {
		case success:
			if (--pendingListDirNum > 0) {
				break;
			}
			// Counts as done whatever has left the id lists; with totalNum 450 and 250 folder ids
			// still queued, dealedNum is 450 - 250 - 0 = 200.
			dealedNum = totalNum - mCatalogIDList.size() - mContentIDList.size();
			param.paramInt[0] = dealedNum;
			currentCatalogList = null;
			currentContentList = null;
			Logger.i(TAG, "----->SyncDirFileInfo  success");
			isContinueReq(invoker, event, param);
			break;
		case error:
			doError();
			break;
		default:
			break;
		}
		return 0;
	}

	private void parseResult(MgtVirDirOutput output, Object invoker,
			McsEvent event, McsParam param) {
		// Cache-sync mode read from config: 0 or 1 edits the local cache directly, 2 re-lists the
		// parent directories, and any other value does neither.
		int intValue = (Integer) McsConfig.getObject("hiCloud_SyncCacheOperation");
		Logger.i(TAG, "synCacheOperate==" + intValue);
		// 0、1：直接删除本地缓存；2：重新同步父目录
		if(0 ==intValue || 1==intValue){
			dealedNum = totalNum - mCatalogIDList.size() - mContentIDList.size();
			param.paramInt[0] = dealedNum;
			deleteDataFromCache();
			isContinueReq(invoker, event, param);
		}else if(2==intValue){
			// Parent directories of the folders come first, then those of the files not already
			// present, so each directory is listed only once.
			List<String> pathlist = new ArrayList<String>();
			if (currentCatalogList != null) {
				List<String> tempCataLogpathlist = getlistDirPath(currentCatalogList);
				for(String str:tempCataLogpathlist){
					pathlist.add(str);
				}
			}
			if (currentContentList != null) {
				List<String> templistContentpath = getlistDirPath(currentContentList);
				for(String str:templistContentpath){
					if(!pathlist.contains(str)){
						pathlist.add(str);
					}
				}
			}
			Logger.d(TAG, "path size="+pathlist.size()+"  ,pathlist=="+pathlist);
			// Only ListDir events are passed on; each one is handled with a fresh param built from
			// the current counts.
			listDirCallback = new McsFileListener() {
				public int onMcsFileEvent(Object invoker, McsOperation op,McsEvent event, McsParam param,McsFileNode[] listNodes) {
					param = getMcsParam();
					if (op instanceof ListDir) {
						handleSyncDirFileInfo(invoker, event, param);
					}
					return 0;
				}
			};
			// The counter is set before any ListDir starts, so handleSyncDirFileInfo can count
			// down over the whole set.
			pendingListDirNum = pathlist.size();
			for (int i = 0; i < pathlist.size(); i++) {
				// Forces a server sync of each parent, asking for page 1 with 10 entries ordered
				// by creation date, newest first.
				new ListDir(invoker,listDirCallback,pathlist.get(i),1,10,McsFileNode.Order.createdate_revers,McsFileNode.SyncType.forceSync).exec();
			}
		}
	}
	private void isContinueReq(Object invoker, McsEvent event, McsParam param) {
		// 记录剩余的删除的个数，以便后续暂停与继续
		pauseCatalogList = mCatalogIDList;
		pauseContentList = mContentIDList;
		pauseFCatalogList = catalogFileNodeList;
		pauseFContentList = contentFileNodeList;
		// While ids remain, a progress event is sent before the next batch; once both lists are
		// empty the operation succeeds.
		if (mCatalogIDList.size() > 0 || mContentIDList.size() > 0) {
			// 继续发请求
			sendMore = true;
			this.callback(McsEvent.progress, result.mcsError, result.mcsDesc, param);
			sendMore();
		} else {
			this.status = McsStatus.succeed;
			this.callback(McsEvent.success, result.mcsError, result.mcsDesc, param);

		}
	}

	/**
	 * Cancels the batch in flight and marks it paused; the remaining work stays in the pause
	 * fields for restore.
	 */
	public void pause() {
		if (!prePause()) {
			return;
		}
		mgtVirDirInfo.status = McsStatus.paused;
		mgtVirDirInfo.cancel();
		this.callback(McsEvent.paused, null, null, null);
		return;
	}

	/**
	 * A paused operation resumes through restore; otherwise the paths are checked and the folder
	 * preset is saved, and deletion goes on in setPresetSuccess.
	 */
	public void exec() {
		sendMore = false;
		if (this.status == McsStatus.paused) {
			restore();
		} else {
			if (!preExec()) {
				return;
			}
			if(CommonUtil.isStrArrayNullOrEmpty(mPath)){
				result.mcsError = McsError.IllegalInputParam;
				result.mcsDesc = "path should not be null or empty";
				this.status = McsStatus.failed;
				this.callback(McsEvent.error, result.mcsError, result.mcsDesc, this.getMcsParam());
				Logger.e(TAG, result.mcsDesc);
				return;
			}
			new SetFolderPreset().saveFolderPreset(mPath, this);
		}
	}

	/**
	 * 要删除的路径集合，不能为null或者空
	 */
	private void execContinue() {
		// Every path must resolve through the local cache; the first null or unresolved path fails
		// the operation before any request is sent.
		for(String path: mPath){
			if(path==null){
				result.mcsError = McsError.IllegalInputParam;
				result.mcsDesc = "path should not be null or empty:" + path;
				this.status = McsStatus.failed;
				this.callback(McsEvent.error, result.mcsError, result.mcsDesc, this.getMcsParam());
				Logger.e(TAG, result.mcsDesc);
				return;
			}
			McsFileNode item =queryFileNode(path);
			if (item != null) {
				nodePathMap.put(item, path);
				// The node's isFile flag alone decides whether its id goes to the file list or the
				// folder list.
				if (item.isFile) {
					mContentIDList.add(item.id);
					contentFileNodeList.add(item);
				} else {
					mCatalogIDList.add(item.id);
					catalogFileNodeList.add(item);
				}
			} else {
				result.mcsError = McsError.IllegalInputParam;
				result.mcsDesc = "One path can not be found in memory:" + path;
				this.status = McsStatus.failed;
				this.callback(McsEvent.error, result.mcsError, result.mcsDesc, this.getMcsParam());
				Logger.e(TAG, result.mcsDesc);
				return;
			}
		}
		// Fixed for the whole run and used as the denominator in every progress report.
		totalNum = mCatalogIDList.size() + mContentIDList.size();
		pauseCatalogList = mCatalogIDList;
		pauseContentList = mContentIDList;

		pauseFCatalogList = catalogFileNodeList;
		pauseFContentList = contentFileNodeList;
		sendRequest();
	}

	private void sendMore() {
		if (sendMore)
			sendRequest();
	}

	/**
	 * 每批最多提交200个文件夹id和200个文件id，本批取出后从id列表和文件节点列表中移除，剩余的留给下一批。
	 */
	private void sendRequest() {
		// A paused, cancelled or failed operation sends nothing.
		if (this.status != McsStatus.running) {
			return;
		}
		String[] catalogIDList = null;
		String[] contentIDList = null;
		if (mCatalogIDList != null && mCatalogIDList.size() != 0) {
			Logger.i(TAG, "catalogFileNodeList===" + catalogFileNodeList.size() + ":" + catalogFileNodeList);
			Logger.i(TAG, "catalogFileNodeList===" + mCatalogIDList.size() + ":" + mCatalogIDList);
			if (mCatalogIDList.size() > MAX_DELETE_LIST_SIZE) {
				// With 450 folder ids, ids 0 to 199 and their nodes go out now, and both lists are
				// narrowed to the 250 that remain.
				catalogIDList = CommonUtil.copyArray(mCatalogIDList.toArray(new String[mCatalogIDList.size()]), 0, MAX_DELETE_LIST_SIZE);
				currentCatalogList = catalogFileNodeList.subList(0, MAX_DELETE_LIST_SIZE);
				catalogFileNodeList = catalogFileNodeList.subList(MAX_DELETE_LIST_SIZE, catalogFileNodeList.size());
				mCatalogIDList = mCatalogIDList.subList(MAX_DELETE_LIST_SIZE, mCatalogIDList.size());
			} else {
				catalogIDList = mCatalogIDList.toArray(new String[mCatalogIDList.size()]);
				// With 200 or fewer, the whole list goes out and fresh empty lists take its place,
				// ending the folder part of the work.
				currentCatalogList = catalogFileNodeList;
				catalogFileNodeList = new ArrayList<McsFileNode>();
				mCatalogIDList = new ArrayList<String>();
			}
		}

		if (mContentIDList != null && mContentIDList.size() != 0) {
			if (mContentIDList.size() > MAX_DELETE_LIST_SIZE) {
				contentIDList = CommonUtil.copyArray(mContentIDList.toArray(new String[mContentIDList.size()]), 0, MAX_DELETE_LIST_SIZE);
				currentContentList = contentFileNodeList.subList(0, MAX_DELETE_LIST_SIZE);
				contentFileNodeList = contentFileNodeList.subList(MAX_DELETE_LIST_SIZE, contentFileNodeList.size());
				mContentIDList = mContentIDList.subList(MAX_DELETE_LIST_SIZE, mContentIDList.size());
			} else {
				contentIDList = mContentIDList.toArray(new String[mContentIDList.size()]);
				currentContentList = contentFileNodeList;
				contentFileNodeList = new ArrayList<McsFileNode>();
				mContentIDList = new ArrayList<String>();
			}
		}
		// Either array stays null when there are no ids of that kind left.
		MgtVirDirInput input= setRequest(catalogIDList, contentIDList);
		mgtVirDirInfo.input = input;
		// Rebinds the reused request to this operation before every batch.
		mgtVirDirInfo.init(mInvoker, this);
		mgtVirDirInfo.send();
	}

	/**
	 * 设置发送的数据
	 * 
	 * @param catalogIDList
	 * @param contentIDList
	 * @return
	 */
	private MgtVirDirInput setRequest(String[] catalogIDList, String[] contentIDList) {
		MgtVirDirInput input = new MgtVirDirInput();
		input.account = McsConfig.get("user_account");
		input.catalogIDList = catalogIDList;
		input.contentIDList = contentIDList;
		// The virtual catalog id and opr value are the same for every batch; only the id arrays
		// change.
		input.virCatalogID = "00019700101000000054";
		input.opr = 2;
		return input;
	}

	public void cancel() {
		if (!preCancel()) {
			return;
		}
		mgtVirDirInfo.cancel();
		this.callback(McsEvent.canceled, null, null, null);
		return;
	}

	private McsFileNode queryFileNode(String path) {
		return CacheDbUtil.getFileNodeByRemotePath(path);
	}

	/**
	 * Removes only the nodes of the batch just confirmed, then clears the batch lists so they
	 * can't be deleted twice.
	 */
	private void deleteDataFromCache() {
		if (currentCatalogList != null) {
			Logger.i(TAG, "----->deleteFolderViewFolderCache");

			CacheDbUtil.deleteFolderViewFolderCache(currentCatalogList);
		}
		if (currentContentList != null) {
			Logger.i(TAG, "----->deleteFolderViewFileCache");
			CacheDbUtil.deleteFolderViewFileCache(currentContentList);
		}
		currentCatalogList = null;
		currentContentList = null;
	}

	/**
	 * 暂停后继续
	 */
	private void restore() {
		// With nothing left, success is reported straight to the listener without sending a
		// request.
		if (pauseCatalogList.size() == 0 && pauseContentList.size() == 0) {
			McsParam param = getMcsParam();
			fileCallback.onMcsFileEvent(mInvoker, this, McsEvent.success, param, null);
		} else {
			Logger.i(TAG, "pauseCatalogList===" + pauseCatalogList);
			mCatalogIDList = pauseCatalogList;
			mContentIDList = pauseContentList;
			catalogFileNodeList = pauseFCatalogList;
			contentFileNodeList = pauseFContentList;
			// Status must be running again before sendRequest, which otherwise returns at once.
			this.status = McsStatus.running;
			sendRequest();
		}
	}

	private McsParam getMcsParam() {
		McsParam param = new McsParam();
		// paramInt[0] is the number handled so far and paramInt[1] is the total, so 200 of 450 is
		// {200, 450}.
		param.paramInt = new int[] { dealedNum, totalNum };
		return param;
	}

	/**
	 * Each node's parent is taken from the path it was resolved from in execContinue.
	 */
	private List<String> getlistDirPath(List<McsFileNode> currentCatalogList) {
		List<String> pathList = new ArrayList<String>();
		for (int i = 0; i < currentCatalogList.size(); i++) {
			String path = nodePathMap.get(currentCatalogList.get(i));
			// "/a/b/" loses its trailing slash to become "/a/b", and then its parent "/a/" is
			// kept; "/a/c.txt" also gives "/a/"; a path without a leading slash is kept whole.
			if(path.startsWith("/")){
				if(path.endsWith("/")){
					path = path.substring(0, path.lastIndexOf("/"));
				}
				pathList.add(path.substring(0, path.lastIndexOf("/") + 1));
			}else{
				pathList.add(path);
			}
		}
		// Duplicates are dropped and the first-seen order is kept.
		return CommonUtil.removeDuplicateWithOrder(pathList);
	}

	protected void callback(McsEvent event, McsError mcsError, String mcsDesc, McsParam param) {
		// An error event records its code and text and marks the operation failed before the
		// listener is told.
		if (event == McsEvent.error) {
			result.mcsError = mcsError;
			result.mcsDesc = mcsDesc;
			this.status = McsStatus.failed;
		}

		if (fileCallback != null) {
			fileCallback.onMcsFileEvent(mInvoker, this, event, param, null);
		}
	}

	@Override
	public void setPresetSuccess() {
		execContinue();
	}
}
