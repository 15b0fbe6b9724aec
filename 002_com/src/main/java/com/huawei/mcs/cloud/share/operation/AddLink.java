/*
 * Creates public share links for a set of remote paths and reports the resulting share nodes to a
 * McsShareListener. exec checks the paths and asks SetFolderPreset to save them, passing itself as
 * listener. setPresetSuccess then continues in execContinue, which resolves each path to a cached
 * McsFileNode, splits files and folders into content and catalog ID lists, and sends a GetOutLink
 * request. mcsCallback receives the response, and parseResponseToShareNode turns it into share
 * nodes. Depending on a config flag, it either resets cache update times and reports success at
 * once, or first refreshes the nodes through GetFileInfo. mShareNodes, fileNodes and mGetOutLink
 * are shared across these steps, and mShareNodes goes to the listener with every event.
 */
package com.huawei.mcs.cloud.share.operation;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileListener;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.api.share.McsShareListener;
import com.huawei.mcs.api.share.McsShareNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.cloud.file.base.CacheDbUtil;
import com.huawei.mcs.cloud.file.operation.GetFileInfo;
import com.huawei.mcs.cloud.file.operation.SetFolderPreset;
import com.huawei.mcs.cloud.share.data.GetOutLinkResOne;
import com.huawei.mcs.cloud.share.data.getoutlink.GetOutLinkOutput;
import com.huawei.mcs.cloud.share.data.getoutlink.GetOutLinkReq;
import com.huawei.mcs.cloud.share.request.GetOutLink;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class AddLink extends McsBaseOperation implements SetFolderPreset.SetFolderPresetListener{
	private static final String TAG = "AddLink";
	private String mDesc;
	/**
	 * Limit applied separately to the file count and to the folder count, so up to 50 of each can
	 * go in one request.
	 */
	private static final int MAX_NUM = 50;
	private McsShareListener mShareCallback;
	private String[] mRemotePaths;
	private McsShareNode[] mShareNodes;
	private GetOutLink mGetOutLink;
	/**
	 * Starts empty in init and is filled by execContinue in path order; parseResponseToShareNode
	 * attaches this same array to every share node.
	 */
	private McsFileNode[] fileNodes;
	private McsFileListener getFileInfoCallback;

	public AddLink(Object invoker, McsShareListener listener,
			String[] remotePathes, String desc) {
		init(invoker, listener, remotePathes, desc);
	}

	public void init(Object invoker, McsShareListener listener,
			String[] remotePathes, String desc) {
		// preInit decides whether the operation may be initialised; when it refuses, all fields
		// keep their previous values.
		if (!preInit()) {
			return;
		}
		status = McsStatus.waitting;
		mShareCallback = listener;
		mDesc = desc;
		mInvoker = invoker;
		mRemotePaths = remotePathes;
		// An empty array keeps fileNodes non-null before execContinue runs.
		fileNodes = new McsFileNode[0];

	}
	
	/**
	 * Completion handler for the GetFileInfo refresh started when the sync-cache flag is 1 or 2.
	 * It sets the final status and forwards the event and its param to the share listener; other
	 * events such as progress are ignored.
	 */
	private int handleGetFileInfo(Object invoker, McsEvent event,
			McsParam param) {
		switch (event) {
		case success:
			for(int i = 0 ; i < mShareNodes.length; i++){
				McsFileNode[] fileNodess = new McsFileNode[mShareNodes.length];
				McsFileNode fileNode = new McsFileNode();
				fileNode = queryFileNode(mShareNodes[i].file[i].id);
				fileNodes[i] = fileNode;
				mShareNodes[i].file = fileNodes;
			}
			Logger.i(TAG, "----->GetFileInfo success");
			status = McsStatus.succeed;
			callback(event, null, null, param);
			break;
		case error:
			Logger.i(TAG, "----->GetFileInfo fail");
			status = McsStatus.failed;
			callback(event, null, null, param);
			break;
		default:
			break;
		}
		return 0;
	}

	@Override
	public int mcsCallback(Object invoker, McsRequest request,
			McsEvent event, McsParam param) {
        // The request's result is copied first so that callback can write the error code and text
        // into it.
        result = ((McsBaseRequest) request).result;
        if (request instanceof GetOutLink)
        {
        	switch (event)
        	{
        		case success:
        		{
        			GetOutLinkOutput body = ((GetOutLink)request).output;
        			parseResponseToShareNode(body);
        			break;
        		}
        		case error:
        		{
        			// On failure a single unsuccessful node is reported, so the listener receives
        			// a non-empty array.
        			mShareNodes = new McsShareNode[] {new McsShareNode()};
        			mShareNodes[0].isSuccess = false;
        			doError();
        			break;
        		}
        		default:
        			break;
        	}
        }
        // Only a finished request, not a progress tick, clears the reference, so pause and cancel
        // after completion have nothing to cancel.
        if (event != McsEvent.progress){
        	mGetOutLink = null;
        }
        Logger.i(TAG, "Finish this operation.");
		return 0;
	}

	private void parseResponseToShareNode(GetOutLinkOutput body) {
		// The array is sized from the result set's length field, and the loop fills it in response
		// order.
		mShareNodes = new McsShareNode[body.getOutLinkRes.getOutLinkResSet.length];
		int i = 0;
		for(GetOutLinkResOne outLinkResOne : body.getOutLinkRes.getOutLinkResSet.getOutLinkResOne){
			McsShareNode mShareNode = new McsShareNode();
			mShareNode.file = fileNodes;
			mShareNode.id = outLinkResOne.linkID;
			mShareNode.isSuccess = true;
			mShareNode.thumbUrl = outLinkResOne.linkUrlMin;
			mShareNode.url = outLinkResOne.linkUrl;
			mShareNodes[i] = mShareNode;
			i++;
		}
		// The config value picks how the local cache is brought up to date once the links exist. 0
		// resets update times directly and reports success here; 1 or 2 fetch fresh file info
		// first and report from handleGetFileInfo.
		int syncCacheOperation = (Integer)McsConfig.getObject("hiCloud_SyncCacheOperation");
		Logger.i(TAG, "syncCacheOperation===" + syncCacheOperation);
		if(syncCacheOperation == 0){
			for(int i1=0; i1<fileNodes.length; i1++) {
				// For a file only its parent folder's update time is reset; for a folder both the
				// folder itself and its parent are reset, so both listings count as stale.
				if(fileNodes[i1].isFile) {
					CacheDbUtil.updateLocalUpdateTime(fileNodes[i1].parentID, 0);
				} else {
					CacheDbUtil.updateLocalUpdateTime(fileNodes[i1].id, 0);
					CacheDbUtil.updateLocalUpdateTime(fileNodes[i1].parentID, 0);
				}
			}
			
			status = McsStatus.succeed;
			McsParam param = new McsParam();
			// paramLong carries two counts, links returned and paths shared; for example, two
			// paths giving two links yields {2, 2}.
			param.paramLong = new long[] {mShareNodes.length, fileNodes.length};
			status = McsStatus.succeed;
			callback(McsEvent.success, null, null, param);
		}else if(syncCacheOperation == 2 || syncCacheOperation == 1){
			String[] nodeIds = new String[fileNodes.length];
			for(int id = 0; id < fileNodes.length ; id++){
				nodeIds[id] = fileNodes[id].id;
			}
			getFileInfoCallback = new McsFileListener() {
				
				@Override
				public int onMcsFileEvent(Object invoker, McsOperation op,
						McsEvent event, McsParam param, McsFileNode[] fileNodes) {
					handleGetFileInfo(invoker, event, param);
					return 0;
				}
			};
			// Refreshes info for every shared node ID; the result arrives through
			// getFileInfoCallback.
			GetFileInfo getFileInfo = new GetFileInfo(mInvoker, getFileInfoCallback, nodeIds, false);
			getFileInfo.exec();
		}
	}

	@Override
	public void pause() {
		// prePause decides whether pausing is allowed in the current status; when it refuses,
		// nothing is cancelled or reported.
		if (!prePause()) {
            return;
        }
		if (mGetOutLink != null) {
            mGetOutLink.cancel();
        }
		callback(McsEvent.paused, null, null, null);
	}

	@Override
	public void exec()  {
		if (!preExec()) {
            return;
        }
		status = McsStatus.running;
		// Empty input fails synchronously here, without contacting the server or touching the
		// folder preset.
		if (CommonUtil.isStrArrayNullOrEmpty(mRemotePaths))
        {
            status = McsStatus.failed;
            mShareNodes = new McsShareNode[] {new McsShareNode()};
            mShareNodes[0].isSuccess = false;
            String mcsDesc = "Input paramater 'RemotePathes' is null or empty";
            callback(McsEvent.error, McsError.IllegalInputParam, mcsDesc, null);
        }else{
        	SetFolderPreset setFolderPreset = new SetFolderPreset();
        	// Work continues only when SetFolderPreset calls setPresetSuccess on this object.
        	setFolderPreset.saveFolderPreset(mRemotePaths, this);
        }
	}
	
	
	
	private void execContinue() {
		List<String> catalogIDLstList = new ArrayList<String>();
		List<String> coIDLstList = new ArrayList<String>();
		// Sized to the path count; entries are filled only for paths that resolve, and any failure
		// stops the whole operation.
		fileNodes = new McsFileNode[mRemotePaths.length];
		int i = 0 ;			
		for (String remotePath : mRemotePaths){
			if (remotePath == null)
			{
				status = McsStatus.failed;
				mShareNodes = new McsShareNode[] {new McsShareNode()};
		        mShareNodes[0].isSuccess = false; 
		        String mcsDesc = "One path is invalid";
		        callback(McsEvent.error, McsError.IllegalInputParam, mcsDesc, null);
		        return;
			}
			McsFileNode fileNode = new McsFileNode();

			// Paths are resolved only against the local cache database, so a path that is not
			// cached fails with FsNotFound.
			fileNode = queryFileNode(remotePath);
		
			if (fileNode != null)
			{
				Logger.i(TAG, "fileNode.id==" + fileNode.id);
				fileNodes[i] = fileNode;
				i++;
		        if (fileNode.isFile)
		        {
		        	coIDLstList.add(fileNode.id);
		        }
		        else
		        {
		        	catalogIDLstList.add(fileNode.id);
		        }	
			} 
			else
			{
				status = McsStatus.failed;
				mShareNodes = new McsShareNode[] {new McsShareNode()};
		        mShareNodes[0].isSuccess = false; 
		        String mcsDesc = "One path can not be found in memory.";
		        callback(McsEvent.error, McsError.FsNotFound, mcsDesc, null);
		        return;
			}
		}
        // The file limit is checked before the folder limit, so when both exceed 50 only the
        // content error is reported.
        if(coIDLstList.size() > MAX_NUM)
        {
        	status = McsStatus.failed;
        	mShareNodes = new McsShareNode[] {new McsShareNode()};
        	mShareNodes[0].isSuccess = false;  
        	String mcsDesc = "The number of content is out of limit.";
        	callback(McsEvent.error, McsError.IllegalInputParam, mcsDesc, null);
        }
        else if (catalogIDLstList.size() > MAX_NUM)
        {
        	status = McsStatus.failed;
        	mShareNodes = new McsShareNode[] {new McsShareNode()};
        	mShareNodes[0].isSuccess = false;  
        	String mcsDesc = "The number of catalog is out of limit.";
        	callback(McsEvent.error, McsError.IllegalInputParam, mcsDesc, null);
        }
        else
        {	
        	mGetOutLink = new GetOutLink(mInvoker, this);
        	GetOutLinkReq body = setRequest(catalogIDLstList.toArray(new String[catalogIDLstList.size()]), coIDLstList.toArray(new String[coIDLstList.size()]));
        	mGetOutLink.input = body;
        	mGetOutLink.send();	
        }
		
	}

	private GetOutLinkReq setRequest(String[] catalogIDLst,
			String[] coIDLst) {
		GetOutLinkReq getOutLinkReq = new GetOutLinkReq();
		getOutLinkReq.caIDLst = catalogIDLst;
		getOutLinkReq.coIDLst = coIDLst;
		getOutLinkReq.desc = mDesc;
		// pubType is always 1 for links made here, and the account comes from the stored
		// user_account config rather than from the caller.
		getOutLinkReq.pubType = 1;
		getOutLinkReq.account = McsConfig.get("user_account");
		return getOutLinkReq;
	}

	private McsFileNode queryFileNode(String remotePath) {
		return CacheDbUtil.getFileNodeByRemotePath(remotePath);
	}

	@Override
	public void execWait(int timeout) {

	}

	@Override
	public void cancel() {
		if (!preCancel()) {
            return;
        }
		if (mGetOutLink != null) {
            mGetOutLink.cancel();
        }
		callback(McsEvent.canceled, null, null, null);
	}
	
	@Override
    protected void callback(McsEvent event, McsError mcsError, String mcsDesc, McsParam param)
    {
        if (event == McsEvent.error)
        {
            result.mcsError = mcsError;
            result.mcsDesc = mcsDesc;
        }
        if (mShareCallback != null)
        {
        	mShareCallback.onMcsShareEvent(mInvoker, this, event, param, mShareNodes);
        }  
        if(event != McsEvent.progress){
        	mGetOutLink = null;
        }
    }

	/**
	 * SetFolderPreset listener hook; link creation proceeds only after the preset has been saved.
	 */
	@Override
	public void setPresetSuccess() {
		execContinue();
	}
	
}
