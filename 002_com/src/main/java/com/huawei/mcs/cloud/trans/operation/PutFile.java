/*
 * Uploads one local file into a remote folder through a first-stage request that registers or
 * looks up an upload task, then a second request that sends the file bytes. exec resolves the
 * remote folder and presets it through SetFolderPreset, whose success callback runs execContinue.
 * execContinue reads any saved task row and either sends PcUploadFileRequest (new, overwrite,
 * info) or SyncUploadTaskInfo (resume). mcsCallback routes each response by request identity: the
 * first stage may finish at once, save a task row and send PcUploadFile, or report info. All
 * stages share transNode[0], model and status, and on success the folder cache is written and may
 * be refreshed through GetFileInfo or ListDir before the success event goes out.
 */
package com.huawei.mcs.cloud.trans.operation;

import com.huawei.mcs.ability.net.NetMonitor;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileListener;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.api.trans.McsTransNode.Oper;
import com.huawei.mcs.api.trans.McsTransNode.Type;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.cloud.Exif;
import com.huawei.mcs.cloud.file.base.CacheDbUtil;
import com.huawei.mcs.cloud.file.base.db.model.FolderViewFileCacheModel;
import com.huawei.mcs.cloud.file.operation.GetFileInfo;
import com.huawei.mcs.cloud.file.operation.ListDir;
import com.huawei.mcs.cloud.file.operation.SetFolderPreset;
import com.huawei.mcs.cloud.trans.base.db.HiCloudSdkUploadTaskDb;
import com.huawei.mcs.cloud.trans.base.db.model.HiCloudSdkUploadTaskModel;
import com.huawei.mcs.cloud.trans.data.LiteTaskInfo;
import com.huawei.mcs.cloud.trans.data.UploadContentInfo;
import com.huawei.mcs.cloud.trans.data.deluploadtask.DelUploadtaskInput;
import com.huawei.mcs.cloud.trans.data.pcuploadfile.PcUploadFileInput;
import com.huawei.mcs.cloud.trans.data.pcuploadfilerequest.PcUploadFileRequestInput;
import com.huawei.mcs.cloud.trans.data.syncuploadtaskinfo.SyncUploadTaskInfoInput;
import com.huawei.mcs.cloud.trans.request.DelUploadtask;
import com.huawei.mcs.cloud.trans.request.PcUploadFile;
import com.huawei.mcs.cloud.trans.request.PcUploadFileRequest;
import com.huawei.mcs.cloud.trans.request.SyncUploadTaskInfo;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.FileUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PutFile extends McsBaseOperation implements SetFolderPreset.SetFolderPresetListener {

	private static final String TAG = "PutFile";

	/**
	 * Progress threshold for hashing, 5 * 1024 * 1024 = 5,242,880 bytes; a progress event goes out
	 * each time this many bytes have been hashed since the last report.
	 */
	private static final int SIZE_INTERVAL = 5 * 1024 * 1024;

	private String localPath;

	private String remotePath;

	private Exif exif;

	private Oper transOper;

	/**
	 * Remote parent folder, either a path ending in "/" or a folder ID when remotePath does not
	 * start with "/"; used for cache lookups, the folder preset and task deletion.
	 */
	private String remotePathOrId;

	/**
	 * Parent folder plus file name, for example "/docs/" + "a.jpg" = "/docs/a.jpg"; stored in
	 * saved task rows and the folder cache.
	 */
	private String remoteFullPath;

	/**
	 * Name the file gets on the server; the path parsers only fill it while it is null, so a value
	 * from setUploadName wins.
	 */
	private String remoteName;

	private McsTransListener transCallback;

	/**
	 * One-element array because the listener takes an array of nodes; each stage writes its URL,
	 * task ID and file node into transNode[0].
	 */
	private McsTransNode[] transNode = new McsTransNode[1];

	/**
	 * Saved task row found by parsePaths; its presence turns NEW into RESUME, and it supplies
	 * taskID, contentID, etag and digest to later stages.
	 */
	private HiCloudSdkUploadTaskModel model;

	/**
	 * Current request of each stage; kept so mcsCallback can match responses by identity and pause
	 * and cancel can stop them.
	 */
	private PcUploadFileRequest pcUploadFirstRequest;

	private PcUploadFile pcUpLoadSencondRequest;

	private SyncUploadTaskInfo syncUploadFirstRequest;

	private DelUploadtask delUploadRequest;

	private GetFileInfo getFileInfo;

	private ListDir listDir;

	// mcsEventID
	private String mEventID;

	/**
	 * Set by setShareID and sent as the path in first-stage and resume inputs, so it must be set
	 * before exec.
	 */
	private String fullPathInID = null;

	/**
	 * Digest computed while building the first-stage input; reused for the saved task row and the
	 * file node.
	 */
	private String mMd5File;

	public PutFile(Object invoker, McsTransListener callback, String rPath, String lPath, McsTransNode.Oper oper) {
		init(invoker, callback, rPath, lPath, oper);
	}

	/**
	 * Does nothing unless preInit() allows it; otherwise builds a fresh upload node that carries
	 * only the local path, stores the inputs and resets the retry count.
	 */
	public void init(Object invoker, McsTransListener callback, String rPath, String lPath, McsTransNode.Oper oper) {
		if (preInit()) {
			Logger.i(TAG, "Input rPath = " + rPath + "\n lPath = " + lPath + "\n oper = " + oper);

			this.mInvoker = invoker;

			transNode[0] = new McsTransNode();
			transNode[0].localPath = lPath;
			transNode[0].type = McsTransNode.Type.upload;

			this.transCallback = callback;
			this.localPath = lPath;
			this.remotePath = rPath;
			this.transOper = oper;
			initRetryTimes();
		}
	}

	public void setEventID(String mEventID) {
		this.mEventID = mEventID;
	}

	/**
	 * Splits at the last "/": "/a/b.txt" gives remotePathOrId "/a/" and remoteName "b.txt" unless
	 * a name was already set. A root-level path such as "/b.txt" has index 0, so neither field
	 * changes.
	 */
	private void parserRemotePath(String rPath) {
		if (rPath != null) {
			int index = rPath.lastIndexOf("/");
			if (index > 0) {
				remotePathOrId = rPath.substring(0, index + 1);
				if (remoteName == null) {
					remoteName = rPath.substring(index + 1);
				}
			}
		}
		Logger.i(TAG, "remoteFullPath = " + remoteFullPath + "\n" + "remotePathOrId = " + remotePathOrId + "\n"
				+ "remoteFileName = " + remoteName);
	}

	/**
	 * Handles three forms of remotePath: a full file path, a folder path ending in "/", or a
	 * folder ID. For the two path forms the saved task is looked up by the cached parent folder's
	 * ID plus the local path. For an ID it is looked up directly. A null remotePath leaves model
	 * as it was.
	 */
	private void parsePaths() {
		if (remotePath != null && remotePath.startsWith("/") && !remotePath.endsWith("/")) {
			remoteFullPath = remotePath;
			parserRemotePath(remotePath);

			// If the parent folder is not in the cache, no task lookup happens and model keeps its
			// previous value.
			McsFileNode fileNode = CacheDbUtil.getFileNodeByRemotePath(remotePathOrId, true);

			// get task from db
			if (fileNode != null) {
				model = HiCloudSdkUploadTaskDb.queryByIDIgnoreRemove(McsRuntime.getContext(), fileNode.id, localPath);
			}

		} else if (remotePath != null && remotePath.startsWith("/") && remotePath.endsWith("/")) {
			// The remote path names only a folder, so the name comes from the local file: "/docs/"
			// and "/sdcard/a.jpg" give remoteFullPath "/docs/a.jpg".
			parserLocalPath(localPath);
			remotePathOrId = remotePath;
			remoteFullPath = remotePath + remoteName;

			McsFileNode fileNode = CacheDbUtil.getFileNodeByRemotePath(remotePathOrId, true);
			// get task from db
			if (fileNode != null) {
				model = HiCloudSdkUploadTaskDb.queryByIDIgnoreRemove(McsRuntime.getContext(), fileNode.id, localPath);
			}

		} else if (remotePath != null && !remotePath.startsWith("/")) {
			parserLocalPath(localPath);
			remotePathOrId = remotePath;
			// get task from db
			model = HiCloudSdkUploadTaskDb.queryByIDIgnoreRemove(McsRuntime.getContext(), remotePathOrId, localPath);
		}

		if (model != null) {
			Logger.d(TAG, "parsePaths, model: taskID = " + model.taskID + ", contentID = " + model.contentID
					+ ", state = " + model.state);
		}
	}

	/**
	 * Takes the text after the last "/": "/sdcard/a.jpg" gives "a.jpg". A path whose only "/" is
	 * at index 0, or that has none, leaves remoteName null.
	 */
	private void parserLocalPath(String lPath) {
		if (lPath != null) {
			int index = lPath.lastIndexOf("/");
			if (index > 0 && remoteName == null) {
				remoteName = lPath.substring(index + 1);
			}
		}
		Logger.i(TAG, "localPath = " + localPath + "\nremoteFileName = " + remoteName);
	}

	@Override
	public int mcsCallback(Object invoker, McsRequest req, McsEvent event, McsParam param) {
		// An upload event, or a deletion success, that arrives after the operation was canceled or
		// paused is only logged, so no further stage starts and no event is raised.
		if ((event == McsEvent.success || !(req instanceof DelUploadtask))
				&& (status == McsStatus.canceled || status == McsStatus.paused)) {
			// A progress event from a request that is still sending is stopped here by canceling
			// that request.
			Logger.w(TAG, "mcsCallback, curStatus = " + status + ", requestID = " + ((McsBaseRequest) req).curReqestID
					+ ", event = " + event);
			if (event == McsEvent.progress) {
				req.cancel();
			}

		} else {
			// The request's result is copied first, so doError and callback read this request's
			// error.
			result = ((McsBaseRequest) req).result;
			// Identity checks drop responses from requests that a create method has already
			// replaced and canceled. DelUploadtask is matched by type alone because both cancel
			// and clearDBDelTask create one.
			if (req instanceof PcUploadFileRequest && req == pcUploadFirstRequest) {// 新文件第一阶段
				Logger.i(TAG, "新文件上传第一阶段 返回结果");
				processPcUploadFirstRequestResp(invoker, event, param);
			}
			else if (req instanceof SyncUploadTaskInfo && req == syncUploadFirstRequest) {// 断点续传第一阶段
				Logger.i(TAG, "断点续传第一阶段 返回结果");
				processSyncUploadFirstRequestResp(invoker, event, param);
			}
			else if (req instanceof PcUploadFile && req == pcUpLoadSencondRequest) {// 第二阶段
				Logger.i(TAG, "新文件或者断点续传上传第二阶段 返回结果");
				processPcUpLoadSecondRequestResp(invoker, event, param);
			}
			else if (req instanceof DelUploadtask) {// 删除服务端任务
				Logger.i(TAG, "删除服务端任务请求 返回结果");
				processDelUploadRequestResp(invoker, event, param);
			}
		}
		// Always returns 0, whatever the event.
		return 0;
	}

	@Override
	public void pause() {
		Logger.i(TAG, "停止任务请求发送");
		if (prePause()) {
			transNode[0].status = McsStatus.paused;
			if (pcUploadFirstRequest != null) {
				pcUploadFirstRequest.cancel();
				Logger.i(TAG, "pcUploadFirstRequest.cancel()");
			}
			if (syncUploadFirstRequest != null) {
				syncUploadFirstRequest.cancel();
				Logger.i(TAG, "syncUploadFirstRequest.cancel()");
			}
			if (pcUpLoadSencondRequest != null) {
				pcUpLoadSencondRequest.cancel();
				Logger.i(TAG, "pcUpLoadSencondRequest.cancel()");
			}
			callback(McsEvent.paused, null, null, null);
		}
	}

	@Override
	public void exec() {
		if (preExec()) {
			callback(McsEvent.started, null, null, null);
			transNode[0].status = McsStatus.running;
			Logger.i(TAG, "exec McsStatus.sending !");

			if (remotePath != null && remotePath.startsWith("/") && !remotePath.endsWith("/")) {
				parserRemotePath(remotePath);
			}

			else if (remotePath != null && !remotePath.startsWith("/")) {
				remotePathOrId = remotePath;
			}

			if (remotePathOrId == null) {
				execContinue();
			} else {
				// The preset result returns through setPresetSuccess, which continues with
				// execContinue.
				new SetFolderPreset().saveFolderPreset(new String[] { remotePathOrId }, this);
			}
		}
	}

	/**
	 * parsePaths must run first, because the model it loads decides the operation below.
	 */
	private void execContinue() {

		parsePaths();

		// 任务操作NEW状态下任务已经存在,则改为RESUME
		if (model != null && transOper == McsTransNode.Oper.NEW) {
			transOper = McsTransNode.Oper.RESUME;
		}

		switch (transOper) {
		case NEW:
			if (checkPath(localPath, remotePathOrId)) {
				createPcUploadFirstRequest();
				Logger.i(TAG, "NEW file first step send!");
			}
			break;

		case RESUME:
			int startIndex = checkResumePath(localPath, remoteFullPath);
			if (-1 != startIndex) {
				if (1 == startIndex) {
					// No saved task exists, so the operation becomes NEW before the request is
					// built. That switch gives events the caller's event ID, sets manualRename 2
					// in the input and lets the second stage be sent.
					transOper = McsTransNode.Oper.NEW;
					createPcUploadFirstRequest();
					Logger.i(TAG, "断点续传第一阶段 走入新文件上传流程 请求发送");
				} else if (0 == startIndex) {
					createSyncUploadFirstRequest();
					Logger.i(TAG, "断点续传第一阶段请求发送");
				}
			}
			break;

		case OVER_WRITE:
			if (checkPath(localPath, remotePathOrId)) {
				createPcUploadFirstRequest();
				Logger.i(TAG, "覆盖上传第一阶段请求发送");
			}
			break;

		// Picks the same first stage as RESUME, but the responses for GET_INFO save or report the
		// server's task info and send no file bytes.
		case GET_INFO:
			if (checkPath(localPath, remotePathOrId)) {
				if (model == null) {
					createPcUploadFirstRequest();
					Logger.i(TAG, "获取信息 任务不存在 第一阶段请求发送");
				} else {
					createSyncUploadFirstRequest();
					Logger.i(TAG, "获取信息 任务存在 第一阶段请求发送");
				}
			}
			break;

		// Any other operation sends nothing, leaving the operation started with no request.
		default:
			break;
		}
	}

	// CREATE private method
	private void createPcUploadFirstRequest() {
		// The new request is stored before the old one is canceled, so any late callback from the
		// old one fails the identity check in mcsCallback.
		if (pcUploadFirstRequest != null) {
			PcUploadFileRequest pcRequest = pcUploadFirstRequest;
			pcUploadFirstRequest = new PcUploadFileRequest(mInvoker, this);
			pcRequest.cancel();
		} else {
			pcUploadFirstRequest = new PcUploadFileRequest(mInvoker, this);
		}

		// GET_INFO and RESUME requests do not report events
		if (transOper == McsTransNode.Oper.GET_INFO || transOper == McsTransNode.Oper.RESUME) {
			pcUploadFirstRequest.eventID = "IGNORE_EVENT";
		} else {
			pcUploadFirstRequest.eventID = mEventID;
		}

		// Building this input hashes the whole file on the calling thread and reports progress
		// before the request is sent.
		PcUploadFileRequestInput pcUploadFileInfoinput = new PcUploadFileRequestInput();
		organizeRequestInput(pcUploadFileInfoinput, transNode[0], transOper);
		pcUploadFirstRequest.input = pcUploadFileInfoinput;

		// send request
		pcUploadFirstRequest.send();
	}

	private void createSyncUploadFirstRequest() {
		// Replaces an earlier request the same way as the new-file first stage; this request
		// always uses the ignore event ID.
		if (syncUploadFirstRequest != null) {
			SyncUploadTaskInfo syncRequest = syncUploadFirstRequest;
			syncUploadFirstRequest = new SyncUploadTaskInfo(mInvoker, this);
			syncRequest.cancel();
		} else {
			syncUploadFirstRequest = new SyncUploadTaskInfo(mInvoker, this);
		}

		syncUploadFirstRequest.eventID = "IGNORE_EVENT";

		SyncUploadTaskInfoInput syncUploadTaskInfoinput = new SyncUploadTaskInfoInput();
		organizeRequestInput(syncUploadTaskInfoinput, transNode[0], transOper);
		syncUploadFirstRequest.input = syncUploadTaskInfoinput;

		// send request
		syncUploadFirstRequest.send();
	}

	// validate local file and remote parent folder
	private boolean checkPath(String localPath, String remotePath) {
		// Each failure sets both statuses to failed, raises an error event and returns false. On
		// success the cached folder node is reused: its ID moves to parentID and id is cleared, so
		// transNode[0].file describes the new file inside that folder.
		boolean result = false;
		if (StringUtil.isNullOrEmpty(localPath)) {
			status = McsStatus.failed;
			transNode[0].status = McsStatus.failed;
			Logger.e(TAG, "localPath is null");
			callback(McsEvent.error, McsError.IllegalInputParam, "localPath is null", null);

		} else if (remotePath == null) {
			status = McsStatus.failed;
			transNode[0].status = McsStatus.failed;
			Logger.e(TAG, "remotePath is null");
			callback(McsEvent.error, McsError.IllegalInputParam, "remotePath is null", null);
		} else {
			File file = new File(localPath);
			if (!file.exists()) {
				status = McsStatus.failed;
				transNode[0].status = McsStatus.failed;
				Logger.e(TAG, "localPath is not exists ");
				callback(McsEvent.error, McsError.IllegalInputParam, "localPath is not exists ", null);
			} else if (file.isDirectory()) {
				status = McsStatus.failed;
				transNode[0].status = McsStatus.failed;
				Logger.e(TAG, "localPath should be <path + fileName> ");
				callback(McsEvent.error, McsError.IllegalInputParam, "localPath should be <path + fileName> ", null);
			} else {

				McsFileNode fileNode = CacheDbUtil.getFileNodeByRemotePath(remotePath, true);
				if (fileNode == null) {
					status = McsStatus.failed;
					transNode[0].status = McsStatus.failed;
					Logger.e(TAG, "File is not found. ");
					callback(McsEvent.error, McsError.FsNotFound, "File is not found. ", null);
				} else {
					fileNode.parentID = fileNode.id;
					fileNode.id = null;
					transNode[0].file = fileNode;
					result = true;
				}
			}
		}
		return result;
	}

	// 状态判断
	// 0 存在断点任务，用断点续传发送
	// -1 参数或本地文件异常，不请求，直接返回错误
	// 1 不存在断点任务，重新走新文件上传
	private int checkResumePath(String localPath, String remoteFullPath) {
		// The folder lookup uses the remotePathOrId field, and the cached folder node is
		// repurposed as in checkPath before the saved task is examined.
		int result = -1;

		if (localPath == null) {
			status = McsStatus.failed;
			transNode[0].status = McsStatus.failed;
			Logger.e(TAG, "localPath is null");
			callback(McsEvent.error, McsError.IllegalInputParam, "localPath is null", null);
		} else {
			McsFileNode fileNode = CacheDbUtil.getFileNodeByRemotePath(remotePathOrId, true);
			if (fileNode == null) {
				status = McsStatus.failed;
				transNode[0].status = McsStatus.failed;
				Logger.e(TAG, "File is not found. ");
				callback(McsEvent.error, McsError.FsNotFound, "File is not found. ", null);
			} else {
				fileNode.parentID = fileNode.id;
				fileNode.id = null;
				transNode[0].file = fileNode;

				// A saved task is only resumed when it was recorded for the same local path;
				// another path, or a file that no longer exists, gives FsChanged and -1. The local
				// file only has to exist.
				if (model != null && model.taskID != null) {
					if (model.localPath != null && model.localPath.equals(localPath)) {
						// local file is changed?
						File file = new File(localPath);
						if (!file.exists()) {
							status = McsStatus.failed;
							transNode[0].status = McsStatus.failed;
							Logger.e(TAG, "localPath file is changed");
							callback(McsEvent.error, McsError.FsChanged, "localPath file is changed", null);
						} else {
							result = 0;
						}
					} else {
						status = McsStatus.failed;
						transNode[0].status = McsStatus.failed;
						Logger.e(TAG, "localPath file is changed");
						callback(McsEvent.error, McsError.FsChanged, "localPath file is changed", null);
					}
				} else {
					// With no usable saved task, the full checkPath validation runs and raises its
					// own errors.
					if (checkPath(localPath, remotePathOrId)) {
						result = 1;
					}
				}
			}
		}
		return result;
	}

	@Override
	public void cancel() {
		// Only acts when preCancel() allows it; the canceled event goes out whether or not a
		// server deletion was sent.
		if (preCancel()) {
			transNode[0].status = McsStatus.canceled;
			if (pcUploadFirstRequest != null) {
				pcUploadFirstRequest.cancel();
			}
			if (syncUploadFirstRequest != null) {
				syncUploadFirstRequest.cancel();
			}
			if (pcUpLoadSencondRequest != null) {
				pcUpLoadSencondRequest.cancel();
			}
			if (model != null && model.taskID != null) {
				// mark the db task as deleted
				if (transNode[0] != null) {
					// The row is marked with state 10000 before the deletion is sent, so if the
					// request fails the mark stays and clearDBDelTask resends it later.
					HiCloudSdkUploadTaskDb.updateStateByRemotePath(McsRuntime.getContext(), transNode[0].id, localPath,
							10000);
				}

				delUploadRequest = new DelUploadtask(mInvoker, this);
				DelUploadtaskInput uploadtaskInput = new DelUploadtaskInput();
				// The deletion input is filled from a fresh database query; if it finds no task,
				// the task ID and name stay unset.
				organizeRequestInput(uploadtaskInput, transNode[0], transOper);
				delUploadRequest.input = uploadtaskInput;
				delUploadRequest.send();
			}
			Logger.i(TAG, "取消任务请求发送");
			callback(McsEvent.canceled, null, null, null);
		}
	}

	/**
	 * Hashes in 1024-byte reads until read returns 0 or less. For a 12 MiB file, progress reports
	 * carry 5 MiB and 10 MiB in paramLong[2], then a final report carries file.length(). Returns
	 * null with no error event if the file is missing or reading fails.
	 */
	private String getMD5FileAndReportProgress(String filePath) {
		String ret = null;
		File file = new File(filePath);
		if (file.exists()) {
			InputStream inStream = null;
			try {
				inStream = new FileInputStream(filePath);
				MessageDigest md = MessageDigest.getInstance("MD5");
				byte[] buf = new byte[1024];
				long ttSize = 0;
				long ttSum = 0;
				for (int n = 0; (n = inStream.read(buf)) > 0;) {
					md.update(buf, 0, n);
					ttSize += n;
					ttSum += n;
					if (ttSum >= SIZE_INTERVAL) {
						// //////////////report progrss/////////////
						McsParam param = new McsParam();
						param.paramLong = new long[3];
						param.paramLong[2] = ttSize;
						callback(McsEvent.progress, null, null, param);
						ttSum = 0;
					}
				}
				// ////////////report 100 progrss/////////////
				McsParam param = new McsParam();
				param.paramLong = new long[3];
				param.paramLong[2] = file.length();
				callback(McsEvent.progress, null, null, param);
				ret = CommonUtil.toHexString(md.digest());
			} catch (Exception e) {
				Logger.e("MD5", "读取文件md5失败", e);
			} finally {
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
						Logger.e("MD5", "读取文件IOException", e);
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Fills the input according to its concrete type: the new-file first stage, the byte upload,
	 * the resume query or the task deletion. Any other type is left untouched.
	 */
	private void organizeRequestInput(McsInput input, McsTransNode trans, Oper oper) {
		// organize PcUploadFileRequest
		if (input instanceof PcUploadFileRequestInput) {
			Logger.i(TAG, "organizeRequestInput PcUploadFileRequestInput");
			((PcUploadFileRequestInput) input).ownerMSISDN = McsConfig.get("user_account");
			((PcUploadFileRequestInput) input).fileCount = 1;
			((PcUploadFileRequestInput) input).newCatalogName = "";
			((PcUploadFileRequestInput) input).operation = 0;
			((PcUploadFileRequestInput) input).parentCatalogID = trans.file.parentID;
			((PcUploadFileRequestInput) input).path = fullPathInID;

			UploadContentInfo[] uploadContentInfo = new UploadContentInfo[1];
			UploadContentInfo first = new UploadContentInfo();
			File file = new File(trans.localPath);

			first.contentSize = file.length();
			// remoteName must be non-null here, or trim throws.
			first.contentName = remoteName.trim();
			first.contentDesc = "";
			mMd5File = getMD5FileAndReportProgress(file.getPath());// 计算摘要，并保存
			first.digest = mMd5File;
			first.contentTAGList = "";
			first.fileEtag = 0L;
			first.fileVersion = 0L;
			// Exif comes from an earlier option() call, otherwise from the node's fields; it stays
			// absent when neither has a create time.
			if(null == exif){
				// 从节点属性中读取exif时间
				option(trans.fields);
			}
			if (exif != null) {
				first.exif = exif;
			}
			first.comlexFlag = 0;
			first.resCID = null;
			first.comlexCID = null;
			// NEW sends manualRename 2 and OVER_WRITE sends 0; other operations leave manualRename
			// unset and updateContentID null.
			if (oper == Oper.NEW) {
				first.updateContentID = null;
				((PcUploadFileRequestInput) input).manualRename = 2;
			} else if (oper == Oper.OVER_WRITE) {

				// An overwrite with no saved content ID becomes NEW, so the later stages and
				// cachePutFile treat it as a new upload.
				if (model == null || model.contentID == null) {
					transOper = Oper.NEW;
					first.updateContentID = null;

				} else {
					first.updateContentID = model.contentID;
					// 如果以前有上传过，则使用之前保存的etag
					if (model.etag != null) {
						first.fileEtag = Long.valueOf(model.etag);
					}
					first.fileVersion = -1L;
				}

				((PcUploadFileRequestInput) input).manualRename = 0;
			}

			uploadContentInfo[0] = first;
			((PcUploadFileRequestInput) input).uploadContentList = uploadContentInfo;
			((PcUploadFileRequestInput) input).totalSize = (int) file.length();
		}
		// organize PcUploadfile
		else if (input instanceof PcUploadFileInput) {
			((PcUploadFileInput) input).url = trans.url;

			// The file name in the content type is re-encoded by utf8String, and the range is
			// inclusive. A 1000-byte file sent as NEW gets range "0-999" and length 1000.
			StringBuilder contentTypeBuilder = new StringBuilder(128);
			contentTypeBuilder.append("*/*;name=").append(utf8String(trans.file.name.trim()));
			((PcUploadFileInput) input).contentType = contentTypeBuilder.toString();
			((PcUploadFileInput) input).localFilePath = trans.localPath;
			((PcUploadFileInput) input).uploadTaskID = trans.id;

			long uploadFileSize = FileUtil.getFileLength(trans.localPath);
			((PcUploadFileInput) input).contentSize = String.valueOf(uploadFileSize);

			switch (oper) {
			case NEW:
			case OVER_WRITE: {
				Logger.i(TAG, "organizeRequestInput PcUploadFileInput OVER_WRITE or NEW");
				((PcUploadFileInput) input).range = "0" + "-" + (uploadFileSize - 1);
				((PcUploadFileInput) input).contentLength = String.valueOf(uploadFileSize);

				break;
			}
			case RESUME: {

				Logger.i(TAG, "organizeRequestInput PcUploadFileInput RESUME");
				// 断点续传，从接口0得到的断点值开始
				String isUploadStr = syncUploadFirstRequest.output.uploadInfos[0].fileUploadInfos[0].pgs;// 已经上传的长度

				Logger.i(TAG, "isUploadStr = " + isUploadStr + "  uploadFileSize = " + uploadFileSize);
				((PcUploadFileInput) input).range = isUploadStr + "-" + (uploadFileSize - 1);
				((PcUploadFileInput) input).contentLength = isUploadStr == null ? String.valueOf(uploadFileSize) : String.valueOf(uploadFileSize - Long.valueOf(isUploadStr));
				break;
			}
			default:
				break;
			}
		}
		// organize SyncUploadTask
		else if (input instanceof SyncUploadTaskInfoInput) {
			Logger.i(TAG, "organizeRequestInput SyncUploadTaskInfoInput");
			((SyncUploadTaskInfoInput) input).account = McsConfig.get("user_account");

			// Always a one-slot list; the slot stays null when no saved task exists.
			LiteTaskInfo[] taskList = new LiteTaskInfo[1];
			if (model != null) {
				LiteTaskInfo task = new LiteTaskInfo();
				task.taskID = model.taskID;
				task.contentID = model.contentID;
				task.path = fullPathInID;
				taskList[0] = task;
			}
			((SyncUploadTaskInfoInput) input).taskList = taskList;
		}
		// organize DelUploadTask
		else if (input instanceof DelUploadtaskInput) {
			Logger.i(TAG, "organizeRequestInput DelUploadtaskInput");
			((DelUploadtaskInput) input).account = McsConfig.get("user_account");

			// Uses queryByID rather than the ignore-removed query, keyed by the cached folder ID
			// and local path; if nothing matches, the name and task ID stay unset.
			McsFileNode fn = CacheDbUtil.getFileNodeByRemotePath(remotePathOrId, true);
			if (fn != null) {
				// get task from db
				HiCloudSdkUploadTaskModel model = HiCloudSdkUploadTaskDb.queryByID(McsRuntime.getContext(), fn.id,
						localPath);

				if (model != null && model.taskID != null) {
					((DelUploadtaskInput) input).fileName = model.contentName;
					((DelUploadtaskInput) input).uploadTaskID = model.taskID;
				}
			}
		}

	}

	/**
	 * Encodes with the platform default charset, then reads those bytes as ISO-8859-1, so each
	 * byte becomes one char; with UTF-8 as default, "é" becomes two chars. Returns null for null
	 * input.
	 */
	private String utf8String(String s) {
		if (null != s) {
			try {
				return new String(s.getBytes(), "ISO-8859-1");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private void processPcUploadFirstRequestResp(Object invoker, McsEvent event, McsParam param) {
		Logger.i(TAG, "current event = " + status + " callback event = " + event);

		switch (event) {
		case success: {
			// The response is copied into transNode first, because every branch below reads it.
			savePcUploadFirstRequestResp();
			// When the flash-upload setting equals false, the upload always goes ahead; otherwise
			// it goes ahead only when the server answers isNeedUpload "1".
			boolean isUploadOverFlag = McsConfig.getObject("hiCloud_flashupload").equals(false) ? true
					: "1".equals(pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).isNeedUpload);

			if (!isUploadOverFlag) {
				// isNeedUpload "0" with flash upload on means the server already holds the
				// content, so the operation finishes without sending bytes. Any other value ends
				// here with no event.
				if (McsConfig.getObject("hiCloud_flashupload").equals(true)
						&& "0".equals(pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).isNeedUpload)) {
					// 秒传结束
					Logger.i(TAG, "文件上传 秒传流程结束");
					Integer cacheOper = (Integer) McsConfig.getObject("hiCloud_SyncCacheOperation");

					cachePutFile(cacheOper);

					transNode[0].status = McsStatus.succeed;
					status = McsStatus.succeed;
					// For cacheOper 1 or 2 the success event is held back until the GetFileInfo or
					// ListDir response arrives.
					if (cacheOper != 1 && cacheOper != 2) {
						callback(McsEvent.success, null, null, param);
					}
				}
				break;
			} else {
				// 保存相关信息，以便断点续传使用

				HiCloudSdkUploadTaskModel uploadModel = new HiCloudSdkUploadTaskModel();
				uploadModel.type = 0;
				uploadModel.remotePath = remoteFullPath;
				uploadModel.remoteURL = transNode[0].url;
				uploadModel.localPath = localPath;
				uploadModel.contentID = pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).contentID;
				uploadModel.parentCatalogID = transNode[0].file.parentID;
				uploadModel.taskID = transNode[0].id;
				uploadModel.contentName = pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).contentName;
				uploadModel.contentSuffix = null;
				uploadModel.size = new File(transNode[0].localPath).length();
				uploadModel.etag = String.valueOf(pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).fileEtag);
				uploadModel.fileVersion = String.valueOf(pcUploadFirstRequest.output.uploadResult.newContentIDList.list
						.get(0).fileVersion);
				uploadModel.digest = mMd5File;
				uploadModel.createTime = CommonUtil.getStringToday();
				// 上传过期时间
				int days = (Integer) McsConfig.getObject("hiCloud_Upload_ExpireTime");
				uploadModel.clearTime = CommonUtil.getTimesLater(days);
				uploadModel.state = 0;
				HiCloudSdkUploadTaskDb.insertOrUpdate(McsRuntime.getContext(), uploadModel);

				// 新文件上传 执行第二步
				if (transOper == Oper.NEW || transOper == Oper.OVER_WRITE) {
					if (pcUpLoadSencondRequest != null) {
						PcUploadFile pcRequest = pcUpLoadSencondRequest;
						pcUpLoadSencondRequest = new PcUploadFile(mInvoker, this);
						pcRequest.cancel();
					} else {
						pcUpLoadSencondRequest = new PcUploadFile(mInvoker, this);
					}

					PcUploadFileInput pcUploadFileInput = new PcUploadFileInput();
					organizeRequestInput(pcUploadFileInput, transNode[0], transOper);
					pcUpLoadSencondRequest.input = pcUploadFileInput;
					// send request
					pcUpLoadSencondRequest.send();
					Logger.i(TAG, "文件上传第二阶段上传发送");
				}
				// 获取远端信息
				else if (transOper == Oper.GET_INFO) {
					// 直接返回
					transNode[0].status = McsStatus.succeed;
					status = McsStatus.succeed;
					Logger.i(TAG, "GET_INFO 查询信息结束");
					if (transCallback != null) {
						// Passes the success event and param as received, with transNode carrying
						// the server's task data.
						transCallback.onMcsTransEvent(invoker, this, event, param, transNode);
					}
				}
				break;
			}
		}
		// First-stage progress is not passed on; progress during this stage comes from hashing.
		case progress: {
			break;
		}
		case error: {
			// doError only runs when doNotRetry(null, true) returns true; otherwise nothing
			// further happens here.
			if (doNotRetry(null, true)) {
				doError();
			}
			break;
		}
		default:
			break;
		}
	}

	private void savePcUploadFirstRequestResp() {
		// Only the first list entry is read, matching the fileCount of 1 in the request; a missing
		// name falls back to remoteName.
		transNode[0].url = pcUploadFirstRequest.output.uploadResult.redirectionUrl;
		transNode[0].id = pcUploadFirstRequest.output.uploadResult.uploadTaskID;
		String name = pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).contentName;
		transNode[0].file.name = name == null ? remoteName : name;
		transNode[0].file.id = pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).contentID;
		transNode[0].file.eTag = pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).fileEtag;
		transNode[0].file.version = pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).fileVersion;
		transNode[0].file.localPath = localPath;
		transNode[0].file.remotePath = remoteFullPath;
		transNode[0].file.digest = mMd5File;

		if ("1".equals(pcUploadFirstRequest.output.uploadResult.newContentIDList.list.get(0).isNeedUpload)) {
			transNode[0].file.isNeedUpload = true;
		} else {
			transNode[0].file.isNeedUpload = false;
		}
	}

	private void processSyncUploadFirstRequestResp(Object invoker, McsEvent event, McsParam param) {
		Logger.i(TAG, "current event = " + status + "\n callback event = " + event);

		switch (event) {
		case success: {
			saveSyncUploadFirstRequestResp();
			// 断点续传结束
			if (transNode[0].completeSize == new File(localPath).length()) {
				// 执行缓存更新操作
				Integer cacheOper = (Integer) McsConfig.getObject("hiCloud_SyncCacheOperation");

				cachePutFile(cacheOper);
				transNode[0].status = McsStatus.succeed;
				status = McsStatus.succeed;
				// 删除断点续传表中的文件信息
				HiCloudSdkUploadTaskDb.deleteByTaskID(McsRuntime.getContext(), transNode[0].id);
				clearDBDelTask();

				if (cacheOper != 1 && cacheOper != 2) {
					callback(McsEvent.success, null, null, param);
				}
				break;

				// 断点续传 继续上传
			} else {
				if (transOper == Oper.RESUME) {
					if (pcUpLoadSencondRequest != null) {
						PcUploadFile pcRequest = pcUpLoadSencondRequest;
						pcUpLoadSencondRequest = new PcUploadFile(mInvoker, this);
						pcRequest.cancel();
					} else {
						pcUpLoadSencondRequest = new PcUploadFile(mInvoker, this);
					}

					PcUploadFileInput pcUploadFileInput = new PcUploadFileInput();
					organizeRequestInput(pcUploadFileInput, transNode[0], transOper);
					pcUpLoadSencondRequest.input = pcUploadFileInput;

					// send request
					if (transNode[0].url != null) {
						pcUpLoadSencondRequest.send();
						Logger.d(TAG, "pcUpLoadSencondRequest.getinput = " + pcUpLoadSencondRequest.input.toString());
						Logger.i(TAG, "文件上传第二阶段上传发送");
					} else {
						status = McsStatus.failed;
						transNode[0].status = McsStatus.failed;
						if (transCallback != null) {
							result.httpCode = null;
							transCallback.onMcsTransEvent(invoker, this, McsEvent.error, param, transNode);
						}
						Logger.i(TAG, "文件上传第二阶段上传 URL 为空");
					}
				}
				// 获取远端信息
				else if (transOper == Oper.GET_INFO) {
					// 保存相关信息，以便断点续传使用
					HiCloudSdkUploadTaskModel uploadModel = new HiCloudSdkUploadTaskModel();
					uploadModel.remotePath = remoteFullPath;
					uploadModel.remoteURL = transNode[0].url;
					uploadModel.localPath = localPath;
					uploadModel.contentID = transNode[0].file.id;
					uploadModel.taskID = transNode[0].id;
					uploadModel.contentName = transNode[0].file.name;
					uploadModel.createTime = CommonUtil.getStringToday();// 获取当前时间
					// 上传过期时间
					Integer days = (Integer) McsConfig.getObject("hiCloud_Upload_ExpireTime");
					uploadModel.clearTime = CommonUtil.getTimesLater(days);
					uploadModel.state = 0;
					// Updates the row that already exists for this remote path instead of
					// inserting a new one.
					HiCloudSdkUploadTaskDb.updateByRemotePath(McsRuntime.getContext(), uploadModel);

					// 直接返回
					transNode[0].status = McsStatus.succeed;
					status = McsStatus.succeed;
					if (transCallback != null) {
						transCallback.onMcsTransEvent(invoker, this, event, param, transNode);
					}
				}
			}

			break;
		}
		case error: {
			if (doNotRetry(null, true)) {
				doError();
			}
			Logger.i(TAG, "断点续传第一阶段 异常");
			break;
		}
		default:
			break;
		}
	}

	private void saveSyncUploadFirstRequestResp() {
		// Reads only the first task and the first file entry of the response.
		transNode[0].id = syncUploadFirstRequest.output.uploadInfos[0].taskID;
		transNode[0].url = syncUploadFirstRequest.output.uploadInfos[0].uploadURL;
		String name = syncUploadFirstRequest.output.uploadInfos[0].fileUploadInfos[0].fName;
		transNode[0].file.name = name == null ? remoteName : name;
		transNode[0].file.id = syncUploadFirstRequest.output.uploadInfos[0].fileUploadInfos[0].contentID;
		// An absent pgs counts as nothing uploaded yet.
		String pgs = syncUploadFirstRequest.output.uploadInfos[0].fileUploadInfos[0].pgs;
		transNode[0].completeSize = (pgs == null) ? 0L : Long.valueOf(pgs);
		transNode[0].file.localPath = localPath;
		transNode[0].file.remotePath = remoteFullPath;
	}

	/**
	 * Progress is passed on with both statuses set to running. Success writes the cache, deletes
	 * the task row, clears overtime tasks and raises success unless a refresh is pending.
	 */
	private void processPcUpLoadSecondRequestResp(Object invoker, McsEvent event, McsParam param) {
		Logger.i(TAG, "current event = " + status + "\n callback event = " + event);

		switch (event) {
		case progress:
			transNode[0].status = McsStatus.running;
			status = McsStatus.running;
			callback(McsEvent.progress, null, null, param);
			break;
		case success: {
			// 执行缓存更新操作
			Integer cacheOper = (Integer) McsConfig.getObject("hiCloud_SyncCacheOperation");

			cachePutFile(cacheOper);
			transNode[0].status = McsStatus.succeed;
			status = McsStatus.succeed;

			// 删除断点续传表中的文件信息
			HiCloudSdkUploadTaskDb.deleteByTaskID(McsRuntime.getContext(), transNode[0].id);
			clearDBDelTask();

			if (cacheOper != 1 && cacheOper != 2) {
				callback(McsEvent.success, null, null, param);
			}
			break;
		}
		case error: {
			if (doNotRetry(null, true)) {
				doError();
			}
			break;
		}
		default:
			break;
		}
	}

	// cacheOper: 1 refreshes the file info, 2 refreshes the parent directory listing
	private void cachePutFile(int cacheOper) {
		Logger.i(TAG, "cachePutFile cacheOp = " + cacheOper);

		// NEW fills the cache from the local file and transNode, and RESUME with a saved task
		// fills it from that row. Other cases write only ID, parent, name and type. contentSort is
		// lowercased with Locale.US so sorting does not depend on the device locale.
		FolderViewFileCacheModel fileCache = new FolderViewFileCacheModel();
		fileCache.contentID = transNode[0].file.id;
		fileCache.parentCatalogID = transNode[0].file.parentID;
		fileCache.contentName = transNode[0].file.name;
		fileCache.contentSort = transNode[0].file.name.toLowerCase(Locale.US);
		fileCache.contentType = CommonUtil.getTypeByFileName(remoteName);
		Logger.i(TAG, "cachePutFile ContentType = " + fileCache.contentType);
		if (transOper == Oper.NEW) {
			fileCache.contentSize = (int) (new File(localPath).length());
			fileCache.updateTime = CommonUtil.getStringToday();
			fileCache.uploadTime = CommonUtil.getStringToday();
			fileCache.digest = transNode[0].file.digest;
			fileCache.fileEtag = String.valueOf(transNode[0].file.eTag);
			fileCache.fileVersion = String.valueOf(transNode[0].file.version);
			fileCache.remoteFullpath = remoteFullPath;

		} else if (transOper == Oper.RESUME && model != null) {
			fileCache.contentSize = (int) model.size;
			FileUtil.getFileTypeString(remoteName);
			fileCache.updateTime = CommonUtil.getStringToday();
			fileCache.uploadTime = CommonUtil.getStringToday();
			fileCache.digest = model.digest;
			fileCache.fileEtag = model.etag;
			fileCache.fileVersion = model.fileVersion;
			fileCache.remoteFullpath = remoteFullPath;
		}
		CacheDbUtil.insertDbCache(fileCache);

		if (cacheOper == 1) {
			Logger.d(TAG, "cachePutFile,REQUEST_FILE, file id = " + transNode[0].file.id);
			String[] remotePaths = new String[1];
			remotePaths[0] = transNode[0].file.id;
			// The refresh result returns through fileCallback, which raises the success event that
			// was held back.
			getFileInfo = new GetFileInfo(mInvoker, fileCallback, remotePaths, false);
			getFileInfo.exec();
		} else if (cacheOper == 2) {
			Logger.d(TAG, "cachePutFile, REQUEST_DIR, remotePathOrId = " + remotePathOrId);
			listDir = new ListDir(mInvoker, fileCallback, remotePathOrId, 1, 2, null, McsFileNode.SyncType.forceSync);
			listDir.exec();
		}
	}

	/**
	 * Success removes the task rows by folder ID plus local path and by the deleted task ID, then
	 * calls clearDBDelTask, which may send the next marked deletion. This drains marked rows one
	 * per successful response.
	 */
	private void processDelUploadRequestResp(Object invoker, McsEvent event, McsParam param) {
		switch (event) {
		case success: {
			transNode[0].status = McsStatus.succeed;
			status = McsStatus.succeed;
			McsFileNode fn = CacheDbUtil.getFileNodeByRemotePath(remotePathOrId, true);
			if (fn != null) {
				HiCloudSdkUploadTaskDb.deleteByRemotePath(McsRuntime.getContext(), fn.id, localPath);

				Logger.i(TAG, "delete server task success. remoteFullPath = " + remoteFullPath);
			}
			if (delUploadRequest != null) {
				String delTaskID = delUploadRequest.input.uploadTaskID;
				if (delTaskID != null) {
					HiCloudSdkUploadTaskDb.deleteByTaskID(McsRuntime.getContext(), delTaskID);
				}
			}

			// To handle all Overtime upload task
			clearDBDelTask();
			break;
		}
		case error: {
			status = McsStatus.failed;
			transNode[0].status = McsStatus.failed;

			// A stateError leaves the row as it is and ends here.
			if (result.mcsError != null && result.mcsError.equals(McsError.stateError)) {
				break;
			}
			// other errors fall through and mark the task as deleted
		}
		// The row is marked with state 10000 so a later clearDBDelTask resends its deletion.
		case canceled: {
			Logger.i(TAG, "删除服务端任务 异常");
			McsFileNode fn = CacheDbUtil.getFileNodeByRemotePath(remotePathOrId, true);
			if (fn != null) {
				// mark the db task as deleted
				HiCloudSdkUploadTaskDb.updateStateByRemotePath(McsRuntime.getContext(), fn.id, localPath,
						10000);
				Logger.i(TAG, "delete server task success. remoteFullPath = " + remoteFullPath);
			}
			delUploadRequest = null;
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Reloads the node by content ID from the refreshed cache, so the listener receives the
	 * server's view of the file; this raises the success event that was held back.
	 */
	protected void processListDirResp(Object invoker, McsEvent event, McsParam param) {
		switch (event) {
		case success: {
			transNode[0].status = McsStatus.succeed;
			status = McsStatus.succeed;

			Logger.d(TAG, "processListDirResp, file id = " + transNode[0].file.id);
			McsFileNode getFN = CacheDbUtil.getFileNodeByRemotePath(transNode[0].file.id);
			if (getFN != null) {
				Logger.d(TAG, "processListDirResp, getFileNodeByRemotePath success");
				transNode[0].file = getFN;
			}

			callback(McsEvent.success, null, null, param);
			break;
		}
		case error:
			doError();
			break;
		default:
			break;
		}
	}

	/**
	 * Same as the ListDir handler, but runs after a single-file info refresh.
	 */
	protected void processGetFileInfoResp(Object invoker, McsEvent event, McsParam param) {
		switch (event) {
		case success: {
			transNode[0].status = McsStatus.succeed;
			status = McsStatus.succeed;

			Logger.d(TAG, "processGetFileInfoResp, file id = " + transNode[0].file.id);
			McsFileNode getFN = CacheDbUtil.getFileNodeByRemotePath(transNode[0].file.id);
			if (getFN != null) {
				Logger.d(TAG, "processGetFileInfoResp, getFileNodeByRemotePath success");
				transNode[0].file = getFN;
			}

			callback(McsEvent.success, null, null, param);
			break;
		}
		case error:
			doError();
			break;
		default:
			break;
		}
	}

	/**
	 * First deletes every overtime task row the database returns, then resends the deletion for
	 * one row marked with state 10000.
	 */
	private void clearDBDelTask() {
		List<String> listStr = HiCloudSdkUploadTaskDb.queryOverTimeTask(McsRuntime.getContext());
		if (listStr != null) {
			for (String str : listStr) {
				HiCloudSdkUploadTaskDb.deleteByTaskID(McsRuntime.getContext(), str);
				Logger.i(TAG, "Delete Overtime task ID = " + str);
			}
		}

		// Resend the server deletion for a task marked as deleted
		HiCloudSdkUploadTaskModel model;
		// Only one row in state 10000 is resent per call. The request input is built from that
		// row.
		model = HiCloudSdkUploadTaskDb.queryByState(McsRuntime.getContext(),
				String.valueOf(10000));
		if (model != null && model.taskID != null) {
			// Replaces delUploadRequest, so the success handler later deletes the row for this
			// task ID and the next call finds the next marked row.
			delUploadRequest = new DelUploadtask(mInvoker, this);
			DelUploadtaskInput uploadtaskInput = new DelUploadtaskInput();
			uploadtaskInput.account = McsConfig.get("user_account");
			uploadtaskInput.fileName = model.contentName;
			uploadtaskInput.uploadTaskID = model.taskID;
			delUploadRequest.input = uploadtaskInput;
			delUploadRequest.send();
		}
	}

	/**
	 * PutFile file Callback
	 */
	private McsFileListener fileCallback = new McsFileListener() {

		@Override
		public int onMcsFileEvent(Object invoker, McsOperation operation, McsEvent event, McsParam param,
				McsFileNode[] nodes) {
			// The refresh operation's result is copied into this operation, so doError reports the
			// refresh error.
			result = ((McsBaseOperation) operation).result;

			if (operation instanceof GetFileInfo) {
				processGetFileInfoResp(invoker, event, param);
			} else if (operation instanceof ListDir) {
				processListDirResp(invoker, event, param);
			}
			return 0;
		}
	};

	@Override
	protected void callback(McsEvent event, McsError err, String desc, McsParam param) {
		if (event == McsEvent.error) {
			result.mcsError = err;
			result.mcsDesc = desc;
		}

		if (this.transCallback != null) {
			this.transCallback.onMcsTransEvent(mInvoker, this, event, param, transNode);
		}
	}

	public void setShareID(String shareId) {
		this.fullPathInID = shareId;
	}

	/**
	 * Must be called before exec; it overrides the name that the path parsers would derive, since
	 * they only fill a null name.
	 */
	public void setUploadName(String uploadName) {
		this.remoteName = uploadName;
	}

	@Override
	public void setPresetSuccess() {
		execContinue();
	}

	@Override
	public void option(Map<String, String> atrributes) {
		if(atrributes != null){
			String ceateTime = atrributes.get("ExifCreateTime");
			if (!StringUtil.isNullOrEmpty(ceateTime)) {
				this.exif = new Exif();
				this.exif.createTime = ceateTime;
			}
		}
	}

	@Override
	public void hangup() {
		if(status == McsStatus.pendding){
			Logger.d(TAG, "putfile current status is pendding, donot callback again.");
		}else{
			NetMonitor.refresh(true);
			Logger.d(TAG, "putfile status turn to pendding.");
			super.hangup();
		}
	}
	
	@Override
	public void retryExec() {
		if (status == McsStatus.pendding || status == McsStatus.canceled
				|| status == McsStatus.succeed
				|| status == McsStatus.paused
				|| status == McsStatus.failed) {
			Logger.d(TAG, "putfile current status is " + status + ", donot retry again.");
			return;
		}
		transNode[0].status = McsStatus.running;
		Logger.i(TAG, "exec McsStatus.sending !");

		if (remotePath != null && remotePath.startsWith("/") && !remotePath.endsWith("/")) {
			parserRemotePath(remotePath);
		}

		else if (remotePath != null && !remotePath.startsWith("/")) {
			remotePathOrId = remotePath;
		}

		if (remotePathOrId == null) {
			execContinue();
		} else {
			new SetFolderPreset().saveFolderPreset(new String[] { remotePathOrId }, this);
		}
	}
}
