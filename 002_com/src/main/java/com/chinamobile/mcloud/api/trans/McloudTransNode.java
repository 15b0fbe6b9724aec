/*
 * Holds the state of one transfer task as public fields, filled once from an SDK transfer node by
 * the constructor. Enum fields are converted through the adapter classes, while file and result
 * are wrapped in their own wrapper types. Nodes compare and test equal by their order value alone,
 * so sorting them puts tasks in transfer order.
 */
package com.chinamobile.mcloud.api.trans;

import com.chinamobile.mcloud.api.base.McloudResult;
import com.chinamobile.mcloud.api.base.McloudStatus;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterEnum;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.chinamobile.mcloud.api.file.adapter.McloudFileAdapterEnum;
import com.chinamobile.mcloud.api.trans.adapter.McloudTransAdapterEnum;
import com.huawei.mcs.api.trans.McsTransNode;

import java.util.Map;

/**
 * 传输任务
 */
public class McloudTransNode implements Comparable<McloudTransNode> {


	// 传输方式
	public static enum Type {
		upload, 	// 上传
		download, 	// 下载
		downloadThumbnail, // 下载缩略图
		downloadURL, // 通过原始URL下载
		backup,
		restore,
		shoot,
	};

	public static enum Oper {
		NEW, 		// 新任务
		OVER_WRITE, // 覆盖
		RESUME, 	// 续传
		GET_INFO, 	// 取信息
	};
	
	public McloudTransNode(McsTransNode node) {
		// With a null node every field keeps its Java default: null references, zero numbers and
		// false.
		if (node != null) {
			this.id = node.id;
			this.completeSize = node.completeSize;
			this.url = node.url;
			this.localPath = node.localPath;
			this.type = McloudTransAdapterEnum.transType(node.type);
			this.file = new McloudFileNode(node.file);
			this.status = McloudBaseAdapterEnum.status(node.status);
			this.isSuccess = node.isSuccess;
			this.uploadID = node.uploadID;
			this.batchID = node.batchID;
			this.speed = node.speed;
			this.percent = node.percent;
			this.mode = McloudFileAdapterEnum.fileType(node.mode);
			this.param = node.param;
			this.order = node.order;
			this.result = new McloudResult(node.result);
			// The map is assigned by reference, so this node and the SDK node share the same
			// fields map.
			this.fields = node.fields;
		}
	}

	//唯一标识符
	public String id;

	// 下载：文件已下载大小long	上传：文件已上传大小long
	public long completeSize;

	//URL
	public String url;

	//文件本地地址
	public String localPath;

	// 传输方式
	public McloudTransNode.Type type;

	//文件信息
	public McloudFileNode file;

	// 传输状态
	public McloudStatus status;

	//是否成功
	public boolean isSuccess;

	//uploadID
	public String uploadID;
	
	//batchID
	public String batchID;

	// 网络最近通信速率
	public int speed;

	// 传输百分比
	public int percent;

	// 文件类型
	public McloudFileNode.Type mode;

	// 调用方自定义参数
	public String param;

	// 传输顺序
	public long order;

	//传输结果，包含错误码等等
	public McloudResult result;

	//用于扩展字段
	public Map<String, String> fields;

	@Override
	public int compareTo(McloudTransNode another) {
		// Uses explicit comparisons rather than subtracting the longs, which avoids overflow; e.g.
		// order 3 against 7 gives -1, and 7 against 7 gives 0.
		return this.order < another.order ? -1 : this.order == another.order ? 0 : 1;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof McloudTransNode)) {
			return false;
		}
		// Nodes with different ids but the same order count as equal here.
		return this.compareTo((McloudTransNode) o) == 0;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public String toString() {
		return "TransNode [id=" + id + ", completeSize=" + completeSize + ", url=" + url + ", localPath=" + localPath
				+ ", type=" + type + ", file=" + file + ", status=" + status + ", isSuccess=" + isSuccess
				+ ", uploadID=" + uploadID + ", batchID=" + batchID + ", speed=" + speed + ", percent=" + percent
				+ ", mode=" + mode + ", param=" + param + ", order=" + order + "]";
	}

}
