/*
 * Base for clip records that hold a Region.Op and use it to combine a path with the canvas clip
 * through clipPath.
 */
package com.lanrobex.mfconverter.emf.records.base;

import android.graphics.Path;
import android.graphics.Region;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.emf.EMFRecord;

public abstract class BaseClipPath extends EMFRecord {

	/**
	 * Represents CombineModeEnum
	 */
	protected Region.Op mode;

	protected BaseClipPath(int code, Region.Op mode) {
		super(code);
		this.mode = mode;
	}
	
	public void clip(PlaybackDevice playback, Path clip) {
		// A null path leaves the clip unchanged.
		if (clip != null) {
			playback.getCanvas().clipPath(clip, mode);
		}
	}
	
	/**
	 * Represents CombineModeEnum
	 */
	public Region.Op findMode(int mode) {
		// Codes 1 to 5 map to intersect, union, xor, difference and replace. Any other value, for
		// example 0, falls back to UNION.
		Region.Op op = Region.Op.UNION;

		switch (mode) {
		case 0x00000001:
			op = Region.Op.INTERSECT;
			break;
		case 0x00000002:
			op = Region.Op.UNION;
			break;
		case 0x00000003:
			op = Region.Op.XOR;
			break;
		case 0x00000004:
			op = Region.Op.DIFFERENCE;
			break;
		case 0x00000005:
			op = Region.Op.REPLACE;
			break;
		}

		return op;
	}
	

	public Region.Op getMode() {
		return mode;
	}

	@Override
	public String toString() {
		return super.toString()+" mode: "+getMode().name();
	}
}
