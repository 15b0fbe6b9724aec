/*
 * Renames a batch of cloud files and catalogs one at a time, pairing each remote path with the new
 * name at the same index. exec checks the two arrays and calls sendRequest, which looks up the
 * cached node for the current path and sends a content or catalog update with this object as the
 * reply handler. mcsCallback routes each reply to dealSuccess or to the error path. dealSuccess
 * refreshes the local cache in one of three ways, chosen by the "hiCloud_SyncCacheOperation"
 * config value, and then dealNext moves mIndex forward and either reports progress and sends the
 * next rename or reports success. cancel and pause cancel the in-flight request and clear
 * mDealNextKey.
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
import com.huawei.mcs.cloud.file.data.updatecatalog.UpdateCatalogInfoReq;
import com.huawei.mcs.cloud.file.data.updatecatalog.UpdateCatalogInfoResult;
import com.huawei.mcs.cloud.file.data.updatecontentinfo.UpdateContentInfoReq;
import com.huawei.mcs.cloud.file.data.updatecontentinfo.UpdateContentInfoResult;
import com.huawei.mcs.cloud.file.request.UpdateCatalogInfo;
import com.huawei.mcs.cloud.file.request.UpdateContentInfo;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

public class Rename extends McsBaseOperation
{
	private final static String TAG = "Rename";

	/**
	 * Remote paths of the items to rename, matched by index with mNewNames; exec requires both
	 * arrays to be non-empty and of equal length.
	 */
	private String[] mOriginalPath;

	private String[] mNewNames;

	private McsFileListener mCallback;
	
	/**
	 * Position of the item being renamed; listeners receive it in paramInt[0], and it equals
	 * mOriginalPath.length when the final success is reported.
	 */
	private int mIndex = 0;

	/**
	 * Request currently in flight, kept so that cancel and pause can cancel it; it stays null
	 * until the first sendRequest builds one.
	 */
	private McsBaseRequest mRequest;
	
	/**
	 * Cached node of the current item, set in sendRequest from its remote path and read by
	 * dealSuccess and callback.
	 */
	private McsFileNode mFileNode;
	
	/**
	 * Set to true in dealSuccess and cleared by cancel and pause; dealNext sends the next request
	 * only while it is true.
	 */
	private boolean mDealNextKey = false;//有时通过cancel（）和pause（）成功返回后再调用dealNext（）没有意义。此key应对这个问题
	
	/**
	 * Set to true by dealNext just before progress is reported; sendMore() sends only while it is
	 * set, and both exec and init reset it.
	 */
	private boolean sendMore = false;// 发起多次命令时，防止如下情况：某次请求处于等待请求响应时，设置一次cancel，然后设置一次pause
//（cancel和pause可以通过status做判断，区分不同的状态，但是仅用status是不够的），则此时会发送两次请求，这并非是我们所期望的
//sendMore可以应对这个问题

	public Rename(Object invoker, McsFileListener listener, String[] originalPath, String[] newNames)
	{
		init(invoker, listener, originalPath, newNames);
	}

	public void init(Object invoker, McsFileListener listener, String[] originalPath, String[] newNames)
	{
		// Fields are reset only when preInit allows it; mIndex goes back to 0 so a reused object
		// starts again from the first path.
		if (preInit())
		{
			sendMore = false;//防止出现两次代码不一致
			mInvoker = invoker;
			mCallback = listener;
			mOriginalPath = originalPath;
			mNewNames = newNames;

			mIndex = 0;
			mFileNode = null;
			mRequest = null;
		}
	}
	
	@Override
	public int mcsCallback(Object invoker, McsRequest request,
			McsEvent event, McsParam param) {
		// The request's result is copied in first, so error handling and listeners see the
		// server's error code and description.
		setResultCodeReturnByReq((McsBaseRequest)request);
		Logger.d(TAG, " request.mcsError:"+((McsBaseRequest)request).result.mcsError+" EVENT:"+event);
		switch (event)
		{
		case success:
			dealSuccess((McsBaseRequest)request);
			break;
		case error:
			doError();
			break;
		default:
			break;
		}
		return 0;
	}
	

	@Override
	public void cancel()
	{
		if (preCancel())
		{
			mDealNextKey = false;
			// With a request in flight, the listener gets the current node through callback;
			// otherwise it gets mIndex through returnCallBack and no nodes.
			if (mRequest != null)
			{
				mRequest.cancel();
				
				
				
				callback(McsEvent.canceled, null, null, null);
			}
			else
			{
				returnCallBack(McsEvent.canceled, null, mIndex);
			}
		}
	}

	@Override
	public void exec()
	{
		sendMore = false;//防止上次的标志干扰这次的正常操作
		if (preExec())
		{
			Logger.d(TAG, "exec() BEGIN");
			// The checks run in order: paths, then names, then lengths. For example, 3 paths and 2
			// names fail with IllegalInputParam before any request is sent.
			if (CommonUtil.isStrArrayNullOrEmpty(mOriginalPath))
			{
				dealError(McsError.IllegalInputParam, "Input paramater 'originalPath' is null or empty");
			}
			else if (CommonUtil.isStrArrayNullOrEmpty(mNewNames))
			{
				dealError(McsError.IllegalInputParam, "Input paramater 'newNames' is null or empty");
			}
			else if (mOriginalPath.length != mNewNames.length)
			{
				dealError(McsError.IllegalInputParam, "Input paramater error. 'newNames.length' does not equal 'originalPath.length'");
			}
			else
			{
				sendRequest();
			}
		}
	}

	@Override
	public void pause()
	{
		if (prePause())
		{
			// Works like cancel but reports paused; clearing the key stops a reply that is still
			// pending from chaining into the next rename.
			mDealNextKey = false;
			if (mRequest != null)
			{
				mRequest.cancel();
				
				
				
				callback(McsEvent.paused, null, null, null);
			}
			else
			{
				returnCallBack(McsEvent.paused, null, mIndex);
			}
		}
	}

	/**
	 * 
	 * <p>Description: 处理请求出现错误的情况 </p>
	 * @param mcsError
	 */
	private void dealError(McsError mcsError, String mcsDesc)
	{
		Logger.d(TAG, "dealError() BEGIN. mcsError:" + mcsError);
		// The error and failed status are recorded before the listener is notified, with mIndex
		// naming the item that failed, e.g. 1 when the second rename fails.
		result.mcsDesc = mcsDesc;
		result.mcsError = mcsError;
		status = McsStatus.failed;
		returnCallBack(McsEvent.error, null, mIndex);
	}

	/**
	 * 
	 * <p>Description: 处理请求成功的情况 </p>
	 * @param request
	 */
	private void dealSuccess(McsBaseRequest request)
	{
		Logger.d(TAG, "dealSuccess() BEGIN");
		
		mDealNextKey = true;
		
		// Mode 0 updates the cached node in place from the server reply, without any further
		// server call.
		if((Integer)McsConfig.getObject("hiCloud_SyncCacheOperation") == 0){
		//代码方案
		//直接根据请求的名字和原始节点更新本地的新节点
		
     	CacheDbUtil.updateLocalUpdateTime(mFileNode.id, 0L);

     	CacheDbUtil.updateLocalUpdateTime(mFileNode.parentID, 0L);
     	
     	if(mIndex < mOriginalPath.length){
     		
     		// The old name and path are saved before the name is overwritten, so listeners see
     		// both; remotePath itself is not changed here.
     		mFileNode.oldName = mFileNode.name;
            	mFileNode.oldRemotePath = mFileNode.remotePath;
     		
     		if(request instanceof UpdateContentInfo){
         		UpdateContentInfoResult contentInfo = ((UpdateContentInfo)request).output.updateContentInfoResult;
     	    	if(contentInfo != null){
     	        		String contentNewName = contentInfo.contentName;
     	    		// The name returned by the server wins, and the requested name is used only
     	    		// when the reply's name is empty; when the reply result is null the name stays
     	    		// as it was.
     	    		if(StringUtil.isNullOrEmpty(contentNewName)){
     	    			mFileNode.name = mNewNames[mIndex];
     	    		}else{
     	    			mFileNode.name = contentNewName;
     	    		}
     	    	}
         }else if(request instanceof UpdateCatalogInfo){
         	mFileNode.oldName = mFileNode.name;
            mFileNode.oldRemotePath = mFileNode.remotePath;
         	UpdateCatalogInfoResult catalogInfo = ((UpdateCatalogInfo)request).output.result;
     	    	if(catalogInfo != null){
     	    		String catalogNewName = catalogInfo.catalogName;
     	    		if(StringUtil.isNullOrEmpty(catalogNewName)){
     	    			mFileNode.name = mNewNames[mIndex];
     	    		}else{
     	    			mFileNode.name = catalogNewName;
     	    		}
     	    	}
         }
     	 	}
     	 	// Runs for either request type, whether or not the reply carried a result.
     	 	dealNext(new McsFileNode[] { mFileNode });
	    //代码方案
	}else if((Integer)McsConfig.getObject("hiCloud_SyncCacheOperation") == 1){
		//GetFileInfo方案
		
		CacheDbUtil.updateLocalUpdateTime(mFileNode.id, 0L);

     	CacheDbUtil.updateLocalUpdateTime(mFileNode.parentID, 0L);
     	
     	if(mIndex < mOriginalPath.length){
     		// Mode 1 reloads just this item from the server with GetFileInfo and then reads the
     		// refreshed node back from the cache; the rename continues only from inside this
     		// listener.
     		McsFileListener callBack = new McsFileListener()
   			{
   				@Override
   				public int onMcsFileEvent(Object invoker, McsOperation oper, McsEvent event, McsParam param, McsFileNode[] nodes)
   				{
   					setResultCodeReturnByOper((McsBaseOperation)oper);
   					switch (event)
   					{
   					case success:
   						Logger.i(TAG, "GetFileInfo succeed");
   						// The refreshed node is read by id; old name and path come from mFileNode,
   						// the node as cached before the refresh.
   						McsFileNode newNode = queryFileNodeById(mFileNode.id, mFileNode.isFile);
   			
   						newNode.oldName = mFileNode.name;
   					    newNode.oldRemotePath = mFileNode.remotePath;
   					    
   						dealNext(new McsFileNode[] { newNode });
   						break;
   					default:
   						Logger.i(TAG, "GetFileInfo failed");
   						// A failed refresh ends the whole batch with the refresh's error, even
   						// though the rename on the server succeeded.
   						dealError(((McsBaseOperation)oper).result.mcsError,((McsBaseOperation)oper).result.mcsDesc);
   					}
   					return 0;
   				}
   			};
     		Logger.d(TAG, "update cache "+ mOriginalPath[mIndex]);
			// This operation is passed as the invoker of GetFileInfo, and its outcome arrives in
			// callBack.
			new GetFileInfo(this, callBack, new String[]{mOriginalPath[mIndex]}, false).exec() ;
     	}	
	    //GetFileInfo方案
		}else if((Integer)McsConfig.getObject("hiCloud_SyncCacheOperation") == 2){
		//ListDir方案
		McsFileListener callBack = new McsFileListener()
		{
			@Override
			public int onMcsFileEvent(Object invoker, McsOperation oper, McsEvent event, McsParam param, McsFileNode[] nodes)
			{
				// In mode 2 this listener gets the outcome of a forced ListDir of the parent
				// catalog (parent id plus "/"), which reloads the siblings before the renamed node
				// is read back by id.
				setResultCodeReturnByOper((McsBaseOperation)oper);
				switch (event)
				{
				case success:
					Logger.i(TAG, "ListDir succeed");
					
					McsFileNode newNode = queryFileNodeById(mFileNode.id, mFileNode.isFile);
					
					newNode.oldName = mFileNode.name;
				    newNode.oldRemotePath = mFileNode.remotePath;
				    
					dealNext(new McsFileNode[] { newNode });
				break;
				default:
					Logger.i(TAG, "ListDir failed");
					// As in mode 1, a failed listing fails the batch at the current index.
					dealError(((McsBaseOperation)oper).result.mcsError,((McsBaseOperation)oper).result.mcsDesc);
				}
				return 0;
			}
		};
		
		//查询catalog的所有子节点信息，即parentid + "/"
		new ListDir(this, callBack, mFileNode.parentID + "/", 1, 2,null, McsFileNode.SyncType.forceSync).exec();
	    //ListDir方案
		}
	}

	/**
	 * 
	 * <p>Description: 完成一个节点的修改后，处理下一个节点 </p>
	 */
	private void dealNext(McsFileNode[] nodes)
	{
		Logger.d(TAG, "dealNext() BEGIN");
		// With 3 paths, the first success sets mIndex to 1, reports progress with paramInt {1,3}
		// and sends the second rename; after the third, mIndex is 3 and success is reported with
		// index 3.
		mIndex++;
		if (mIndex < mOriginalPath.length)
		{
			sendMore = true;//用于判断即将发起下次请求时，是否处于某次请求过程中时触发了pause或者cancel
			returnCallBack(McsEvent.progress, nodes, mIndex);//调用progress表示正在处理操作，mIndex的值表明处理的是remotePath的第几个节点
			Logger.d(TAG, "event is progress. Progress will deal path which the index is " + mIndex);
			// The next rename goes out only if no cancel or pause has cleared the key since
			// dealSuccess set it.
			if (mDealNextKey)
			{
				sendMore();
			}else{
				Logger.d(TAG, "mDealNextKey is " + mDealNextKey + ", so stop deal next");
			}
		}
		else
		{
			Logger.i(TAG, "Finish this operation.");
			// Status is set before the callback, so the listener already sees succeed.
			status = McsStatus.succeed;
			returnCallBack(McsEvent.success, nodes, mOriginalPath.length);
		}
	}

	/**
	 * A folder is looked up under its id followed by "/", a file under its bare id; the result can
	 * be null when the cache has no such entry.
	 */
	private McsFileNode queryFileNodeById(String id, boolean isFile){
		McsFileNode node;
		if (!isFile){
			node = CacheDbUtil.getFileNodeByRemotePath(id + "/");
		}else{
			node = CacheDbUtil.getFileNodeByRemotePath(id);
		}
		return node;
	}
	
	private McsFileNode queryFileNodeByRemotePath(String remotePath){
		McsFileNode node = CacheDbUtil.getFileNodeByRemotePath(remotePath);
		return node;
	}

	/**
	 * 
	 * <p>Description: 回调Progress、Success等事件 </p>
	 * @param event 回调的事件
	 * @param nodes 成功修改的节点
	 * @param index 
	 */
	private void returnCallBack(McsEvent event, McsFileNode[] nodes, int index){
		McsParam param = new McsParam();
		//param.paramInt[0]记录当前触发本event事件的对象在输入参数原始路径的index
		//param.paramInt[1]记录原始路径的节点总数
		param.paramInt = new int[]{index,mOriginalPath == null?0:mOriginalPath.length};
		mCallback.onMcsFileEvent(mInvoker,this,event,param,nodes);
	}
	
	/**
	 * 
	 * <p>Description: 请求更改catalog </p>
	 * @param catalogID catalog的id
	 * @param catalogName catalog的新名字
	 */
	private void sendCatalogRequest(String catalogID, String catalogName){
		// Each call builds a new request and stores it in mRequest, so cancel and pause always
		// reach the latest one; the account comes from the "user_account" config value.
		mRequest = new UpdateCatalogInfo(mInvoker, this);
        UpdateCatalogInfoReq req = new UpdateCatalogInfoReq();
        req.msisdn = McsConfig.get("user_account");
        req.catalogID = catalogID;
        req.catalogName = catalogName;
        ((UpdateCatalogInfo)mRequest).input = req;
        mRequest.send();
	}

	/**
	 * 
	 * <p>Description: 请求更改content </p>
	 * @param contentID content的id
	 * @param contentName content的新名字
	 */
	private void sendContentRequest(String contentID, String contentName){
		mRequest = new UpdateContentInfo(mInvoker, this);
        UpdateContentInfoReq req = new UpdateContentInfoReq();
        req.msisdn = McsConfig.get("user_account");
        req.contentID = contentID;
        req.contentName = contentName;
        ((UpdateContentInfo)mRequest).input = req;
        mRequest.send();
	}

	/**
	 * 
	 * <p>Description: 是否需要更进一步继续进行后续操作 </p>
	 */
	private void sendMore(){
		// Sends only when dealNext has flagged a pending next item; it does not check mIndex
		// itself.
		if (sendMore){
			sendRequest();
		}
	}
	
	/**
	 * 
	 * <p>Description: 请求更改catalog或者content </p>
	 */
	private void sendRequest(){
		// For any status other than running, it returns without notifying the listener, so a
		// stopped batch sends nothing more.
		if (status != McsStatus.running)
		{
			Logger.i(TAG, "current state is " + status + ". sendrequest() stopped.");
			return;
		}
		String originalPath = mOriginalPath[mIndex];
		String newName = mNewNames[mIndex];
		// An empty path or name at any index fails the batch at that index; renames already done
		// are not undone.
		if(StringUtil.isNullOrEmpty(originalPath)){
			dealError(McsError.IllegalInputParam, originalPath + " is invalid");
			return;
		}
		if(StringUtil.isNullOrEmpty(newName)){
			dealError(McsError.IllegalInputParam, newName + " is invalid");
			return;
		}
		// The node comes from the local cache, so a path that is not cached fails with FsNotFound
		// and no request is sent.
		mFileNode = queryFileNodeByRemotePath(originalPath);
		if(mFileNode == null){
			//查询内存没有这个文件节点
			dealError(McsError.FsNotFound, originalPath + " can not be found in memory.");
		}else if (mFileNode.isFile){
			sendContentRequest(mFileNode.id, newName);
		}else{
			sendCatalogRequest(mFileNode.id, newName);
		}
	}

	private void setResultCodeReturnByOper(McsBaseOperation request)
	{
		// Shares the sub-operation's result object by reference instead of copying its fields.
		result = request.result;
	}
	
	private void setResultCodeReturnByReq(McsBaseRequest request)
	{
		result = request.result;
	}
	
	
	@Override
	protected void callback(McsEvent event, McsError mcsError, String mcsDesc, McsParam param) {
		// Only error events update result and status; other events pass straight through. The
		// listener gets the current mFileNode in a one-element array.
		if (event == McsEvent.error)
		{
			result.mcsError = mcsError;
			result.mcsDesc = mcsDesc;
			status = McsStatus.failed;
		}

		if (mCallback != null)
		{
			mCallback.onMcsFileEvent(mInvoker, this, event, param, new McsFileNode[]{mFileNode});
		}
	}
}
