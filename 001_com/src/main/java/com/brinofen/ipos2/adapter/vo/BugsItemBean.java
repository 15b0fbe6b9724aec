package com.brinofen.ipos2.adapter.vo;

import android.graphics.Bitmap;

/**
 * A cell of a bug report's pictures: type 0 is the "add a picture" cell, any other a picture.
 */
public class BugsItemBean {
	/**
	 * 0 marks the "add a picture" cell. Any other value is a picture held in bm.
	 */
	private int type;
	private Bitmap bm;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Bitmap getBm() {
		return bm;
	}

	public void setBm(Bitmap bm) {
		this.bm = bm;
	}
}
