/*
 * Groups FlowPackageInfo offers under one package type string, which is trimmed with nulls
 * ignored. The offer list is stored as the given reference.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 业务信息列表实体
 */
public class FlowPackageInfoList implements Serializable {

	private static final long	serialVersionUID	= 1L;

	/**
	 * 业务类型
	 */
	private String				flowPackageType;

	/**
	 * 业务信息集合
	 */
	private List<FlowPackageInfo>		flowPackageInfo;

	public String getFlowPackageType() {
		return flowPackageType;
	}

	public void setFlowPackageType(String flowPackageType) {
		if (null != flowPackageType) {
			this.flowPackageType = flowPackageType.trim();
		}
	}

	public List<FlowPackageInfo> getFlowPackageInfo() {
		return flowPackageInfo;
	}

	public void setFlowPackageInfo(List<FlowPackageInfo> flowPackageInfo) {
		this.flowPackageInfo = flowPackageInfo;
	}

	/**
	 * Static accessor that only returns the serialization constant and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	public FlowPackageInfoList(String flowPackageType,
			List<FlowPackageInfo> flowPackageInfo) {
		super();
		if (null != flowPackageType) {
			this.flowPackageType = flowPackageType.trim();
		}
		this.flowPackageInfo = flowPackageInfo;
	}

	public FlowPackageInfoList() {
		super();
	}


	@Override
	public String toString() {
		// The output labels read busiType and busiInfo, so log lines show these two fields under
		// those names.
		return "FlowPackageInfoList [busiType=" + flowPackageType
				+ ", busiInfo=" + flowPackageInfo + "]";
	}

}
