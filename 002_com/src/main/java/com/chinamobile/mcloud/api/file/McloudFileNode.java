/*
 * Holds one file's or folder's metadata as public fields, filled by copying from an McsFileNode.
 * It also declares the enums Type, Order, SyncType, ShareType, Oper and ThumbType. McloudFileSdk
 * converts Type, Order and SyncType to their Mcs forms before forwarding calls. The constructor
 * copies each field directly, except type and shareType, which go through McloudFileAdapterEnum.
 * Passing null leaves every field at its Java default: false, 0 or null.
 */
package com.chinamobile.mcloud.api.file;

import com.chinamobile.mcloud.api.file.adapter.McloudFileAdapterEnum;
import com.huawei.mcs.api.file.McsFileNode;

import java.util.Map;

/**
 * 文件信息结构体
 */
public class McloudFileNode {
	//enum declear
	/** 文件类型*/
	public static enum Type {
		/**图片*/
		photo,			
		/**音乐*/
		audio,  			
		/**视频*/
		video,			
		/**文档*/
		document,			
		/**应用*/
		application,		
		all,
		/**按名字搜索*/
		searchByName,
		/**按拓展名搜索*/
		searchByExt,
	}
	
	/**
	 * 排序方式
	 */
	public static enum Order {
		/**名字排序*/
		name,
		/**名字排序(倒序)*/
		name_revers,
		/**创建日期排序*/
		createdate,
		/**创建日期排序(倒序)*/
		createdate_revers,
		/**更新日期排序*/
		updatedate,
		/**更新日期排序(倒序)*/
		updatedate_revers, 
	}
	
	/**
	 * Passed to listDir in McloudFileSdk, which converts it with
	 * McloudFileAdapterEnum.fileSyncType.
	 */
	public static enum SyncType {
		/**不需要同步*/
		noSync,
		/**自动同步*/
		autoSync,    
		/**强制同步*/
		forceSync,       
	}
	
	/**
	 * Stored in the shareType field, converted from the McsFileNode value in the constructor.
	 */
	public static enum ShareType {
		/**外链*/
		outlink,
		/**p2p分享*/
		p2pshare,
		/**外链和p2p*/
		both,
	}
	
	public static enum Oper {
		/**创建*/
		create,
		/**下载*/
		download,
		/**覆盖*/
		overwrite,
	}
	
	public static enum ThumbType {
		/**大缩略图*/
		bigThumb,
		/**中缩略图*/
		middleThumb,
		/**小图标*/
		smallThumb,
	}
	
	/**文件夹还是文件*/
	public boolean isFile;
	/** 共享文件*/
	public boolean isShared;
	/** 固定文件，不可删除*/
	public boolean isFixed;
	/** 目录结构发生变化，需要调用服务器变化通知上传新目录*/
	public boolean isNeedUpdate;
	/** 文件是否需要上传至云端*/
	public boolean isNeedUpload;
	/** 是否为有效文件，用于列表显示*/
	public boolean isSuccess;
	/**  已上传的大小，用于上传续传*/
	public long uploadSize;
	
	/** 文件种类 */
	public Type type;
	/** 文件层级*/
	public int dirLevel;
	/** 文件ETag*/
	public long eTag; 
	
	/** 文件显示名称，name+suffix*/
	public String name;
	/** 文件后缀*/
	public String suffix;
	/** 文件的创建时间*/
	public String createTime;
	/** 文件的更新时间*/
	public String updateTime;        
	/** 文件大小*/
	public long size;
	/** 文件摘要*/
	public String digest;
	/** 文件在服务器上的路径*/
	public String remotePath;
	/** 重命名前文件的名称*/
	public String oldName; 
	/** 文件移动前在云端的路径*/
	public String oldRemotePath; 
	/** 文件在本地的路径*/
	public String localPath; 
	/** 父文件路径*/
	public String parentPath; 
	
	/** 文件缩略图在服务器上的url*/
	public String thumbnailURL; 
	/** 文件缩略图在本地路径*/
	public String localThumbPath;
	/** 文件大图在服务器上的url，视频和音乐类型文件的缩略图在本参数*/
	public String bigThumbURL;
	/** 文件大图本地路径*/
	public String localBigThumbPath; 
	
	/** 文件版本号，用于查询增量信息*/
	public long version;
	/** 文件id*/
	public String id;	
	/** 父文件id*/
	public String parentID;	
	/** 文件id列表，如果是共享的话，参数排列顺序为根节点到父节点*/
	public String fullPathInID;
	/** 父节点是共享根的时候有效*/
	public String shareParentID;
	/** 描述文件的额外信息*/
	public Map<String, String> fields;
	/**
	 * Set from fileNode.shareType through McloudFileAdapterEnum.fileShareType, and left null when
	 * the constructor gets a null node.
	 */
	public ShareType shareType;

	/**
	 * A null fileNode produces a node with default values instead of throwing.
	 */
	public McloudFileNode(McsFileNode fileNode) {
		if (null != fileNode) {
			this.isFile = fileNode.isFile;
			this.isShared = fileNode.isShared;
			this.isFixed = fileNode.isFixed;
			this.isNeedUpdate = fileNode.isNeedUpdate;
			this.isNeedUpload = fileNode.isNeedUpload;
			this.isSuccess = fileNode.isSuccess;
			this.uploadSize = fileNode.uploadSize;
			// Type needs an adapter because each class declares its own enum, and a Java enum
			// constant of one type cannot be assigned to a field of another enum type.
			this.type = McloudFileAdapterEnum.fileType(fileNode.type);
			this.dirLevel = fileNode.dirLevel;
			this.eTag = fileNode.eTag;
			this.name = fileNode.name;
			this.suffix = fileNode.suffix;
			this.createTime = fileNode.createTime;
			this.updateTime = fileNode.updateTime;
			this.size = fileNode.size;
			this.digest = fileNode.digest;
			this.remotePath = fileNode.remotePath;
			this.oldName = fileNode.oldName;
			this.oldRemotePath = fileNode.oldRemotePath;
			this.localPath = fileNode.localPath;
			this.parentPath = fileNode.parentPath;
			this.thumbnailURL = fileNode.thumbnailURL;
			this.localThumbPath = fileNode.localThumbPath;
			this.bigThumbURL = fileNode.bigThumbURL;
			this.localBigThumbPath = fileNode.localBigThumbPath;
			this.version = fileNode.version;
			this.id = fileNode.id;
			this.parentID = fileNode.parentID;
			this.fullPathInID = fileNode.fullPathInID;
			this.shareParentID = fileNode.shareParentID;
			// Only the map reference is assigned, so both nodes share one map and a change made
			// through either one shows in the other.
			this.fields = fileNode.fields;
			this.shareType = McloudFileAdapterEnum.fileShareType(fileNode.shareType);
		}
	}
	
	@Override
	public String toString() {
		// Prints only type, name and id, for example FileNode [type=photo, name=a.jpg, id=123];
		// every other field is left out.
		return "FileNode [type="+type+", name="+name+", id="+id+"]";
	}
}
