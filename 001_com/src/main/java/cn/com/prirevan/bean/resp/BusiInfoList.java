/*
 * Groups BusiInfo records under one business type string. The type is trimmed and nulls are
 * ignored, in the setter and the constructor alike. The list is stored as the given reference with
 * no null check.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 业务信息列表实体
 */
public class BusiInfoList implements Serializable {

	private static final long	serialVersionUID	= 1L;

	/**
	 * 业务类型
	 */
	private String				busiType;

	/**
	 * 业务信息集合
	 */
	private List<BusiInfo>		busiInfo;

	public String getBusiType() {
		return busiType;
	}

	public void setBusiType(String busiType) {
		if (null != busiType) {
			this.busiType = busiType.trim();
		}
	}

	public List<BusiInfo> getBusiInfo() {
		return busiInfo;
	}

	/**
	 * Null is accepted here and replaces any existing list.
	 */
	public void setBusiInfo(List<BusiInfo> busiInfo) {
		this.busiInfo = busiInfo;
	}

	public BusiInfoList(String busiType, List<BusiInfo> busiInfo) {
		super();
		if (null != busiType) {
			this.busiType = busiType.trim();
		}
		this.busiInfo = busiInfo;
	}

	public BusiInfoList() {
		super();
	}

	@Override
	public String toString() {
		return "BusiInfoList [busiType=" + busiType + ", busiInfo=" + busiInfo + "]";
	}

}
