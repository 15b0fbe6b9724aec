package com.cmcc.api.fpp.bean;

/**
 * cellInfo stays null until setCellInfo; the bean is kept, not copied.
 */
public class LocateRequest {
	private CellInfoBean cellInfo;

	public CellInfoBean getCellInfo() {
		return cellInfo;
	}

	public void setCellInfo(CellInfoBean cellInfo) {
		this.cellInfo = cellInfo;
	}
}
