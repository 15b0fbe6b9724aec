/*
 * Pairs the main plans being added, as NewProdInfo, with those being cancelled, as DelProdInfo.
 * Neither list is checked for null.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;
import java.util.List;

public class MainBusiChangeInfo implements Serializable {

	private static final long	serialVersionUID	= 1L;

	/**
	 * 新增主套餐
	 */
	private List<NewProdInfo>	newprodinfo;

	/**
	 * 退订主套餐
	 */
	private List<DelProdInfo>	delprodinfo;

	/**
	 * @return the newprodinfo
	 */
	public List<NewProdInfo> getNewprodinfo() {
		return newprodinfo;
	}

	/**
	 * @param newprodinfo
	 *            the newprodinfo to set
	 */
	public void setNewprodinfo(List<NewProdInfo> newprodinfo) {
		this.newprodinfo = newprodinfo;
	}

	/**
	 * @return the delprodinfo
	 */
	public List<DelProdInfo> getDelprodinfo() {
		return delprodinfo;
	}

	/**
	 * @param delprodinfo
	 *            the delprodinfo to set
	 */
	public void setDelprodinfo(List<DelProdInfo> delprodinfo) {
		this.delprodinfo = delprodinfo;
	}

	@Override
	public String toString() {
		return "MainBusiChangeInfo [newprodinfo=" + newprodinfo + ", delprodinfo=" + delprodinfo + "]";
	}

	/**
	 * Either list may be null. Both references are stored exactly as passed.
	 */
	public MainBusiChangeInfo(List<NewProdInfo> newprodinfo, List<DelProdInfo> delprodinfo) {
		super();
		this.newprodinfo = newprodinfo;
		this.delprodinfo = delprodinfo;
	}

	public MainBusiChangeInfo() {
		super();
	}

}
