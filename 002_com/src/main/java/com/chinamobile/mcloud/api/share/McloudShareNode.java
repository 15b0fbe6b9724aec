/*
 * Holds one share record in the Mcloud form: its kind, sort order, title, times, download count,
 * URLs, success flag, and nested shares and files. The constructor fills it from an McsShareNode,
 * converting the enums and nested arrays through the share and file adapters.
 */
package com.chinamobile.mcloud.api.share;

import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.chinamobile.mcloud.api.file.adapter.McloudFileAdapterData;
import com.chinamobile.mcloud.api.share.adapter.McloudShareAdapterData;
import com.chinamobile.mcloud.api.share.adapter.McloudShareAdapterEnum;
import com.huawei.mcs.api.share.McsShareNode;

import java.util.Map;

public class McloudShareNode {
	/**
	 * Each sort key is paired with a _Reverse constant.
	 */
	public enum Order {
		createTime, createTime_Reverse, UpdateTime, UpdateTime_Reverse, // @formatter:off
		Downloads, Downloads_Reverse
	}// @formatter:on

	public enum Type {
		sharedFile, sharedFolder, sharedGroup
	}

	/***
	 * 附加字段
	 */
	public Map<String, String> fields;
	/***
	 * 排序
	 */
	public Order order;
	/***
	 * 分享类型：文件、文件夹或共享群
	 */
	public Type type;
	/***
	 * 文件分享资源id。
	 */
	public String id;
	/***
	 * 分享标题。
	 */
	public String desc;
	/***
	 * 创建时间
	 */
	public String createTime;
	/***
	 * 更新时间
	 */
	public String updateTime;
	/***
	 * 分享文件的下载次数，默认为0。
	 */
	public int downloads;
	/***
	 * 分享的url地址。
	 */
	public String url;
	/***
	 * 当为分享列表时，返回子分享列表的简要信息。
	 */
	public McloudShareNode[] subShares;
	/***
	 * 如果分享的是单个，或者多个文件的话，返回的是文件的简要信息。
	 */
	public McloudFileNode[] file;
	/***
	 * 是否能创建分享链接，接口是否能正常返回
	 */
	public Boolean isSuccess;
	/***
	 * 缩略图地址
	 */
	public String thumbUrl;

	public McloudShareNode(McsShareNode node) {
		// A null source leaves every field at its Java default, so references are null and
		// downloads is 0.
		if (node == null)
			return;
		this.createTime = node.createTime;
		this.desc = node.desc;
		this.downloads = node.downloads;
		this.fields = node.fields;
		// Nested files and sub-shares go through adapter converters instead of direct assignment,
		// because their element types differ from the source's.
		this.file = McloudFileAdapterData.fileNodes(node.file);
		this.id = node.id;
		// isSuccess is a Boolean object and so may be null, unlike the primitive downloads.
		this.isSuccess = node.isSuccess;
		// Enums are mapped through McloudShareAdapterEnum, because McsShareNode has its own Order
		// and Type.
		this.order = McloudShareAdapterEnum.shareOrder(node.order);
		this.subShares = McloudShareAdapterData.shareNodes(node.subShares);
		this.thumbUrl = node.thumbUrl;
		this.type = McloudShareAdapterEnum.shareType(node.type);
		this.updateTime = node.updateTime;
		this.url = node.url;
	}

}
