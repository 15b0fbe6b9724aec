/*
 * Base for master sheets that records, in one int bit set, which of four header/footer elements
 * are auto-created: slide number, header, footer and date/time. Each element owns one bit. The
 * is-methods test that bit, and the set-methods route through setAutoCreate, which sets or clears
 * only that bit, so the flags stay independent. All flags start cleared.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.shape.RootShape;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * 聚集母板信息
 */
public abstract class HeritableObject extends Sheet {

	// slideNumberPlaceHolder header footer dateTimePlaceHolder
	private int hfInfo = 0x00000000;

	/**
	 * The masks are distinct powers of two, so enabling both header and footer gives hfInfo 0x6.
	 */
	private static final int HF_SLIDE_NUMBER = 0x00000001;

	private static final int HF_HEADER = 0x00000002;

	private static final int HF_FOOTER = 0x00000004;

	private static final int HF_DATETIME = 0x00000008;

	public HeritableObject(@Nonnull PPTContext context, @Nonnull RootShape shapeTree) {
		this(null, context, shapeTree);
	}

	public HeritableObject(@Nullable String name, @Nonnull PPTContext context, @Nonnull RootShape shapeTree) {
		super(name, context, shapeTree);
	}

	public final boolean isSlideNumerAutoCreate() {
		return (hfInfo & HF_SLIDE_NUMBER) != 0;
	}

	public final boolean isHeaderAutoCreate() {
		return (hfInfo & HF_HEADER) != 0;
	}

	public final boolean isFooterAutoCreate() {
		return (hfInfo & HF_FOOTER) != 0;
	}

	public final boolean isDatetimeCreate() {
		return (hfInfo & HF_DATETIME) != 0;
	}

	public final void setSlideNumerAutoCreate(boolean autoCreate) {
		setAutoCreate(autoCreate, HF_SLIDE_NUMBER);
	}

	public final void setHeaderNumerAutoCreate(boolean autoCreate) {
		setAutoCreate(autoCreate, HF_HEADER);
	}

	public final void setFooterNumerAutoCreate(boolean autoCreate) {
		setAutoCreate(autoCreate, HF_FOOTER);
	}

	public final void setDatetimeAutoCreate(boolean autoCreate) {
		setAutoCreate(autoCreate, HF_DATETIME);
	}

	private void setAutoCreate(boolean autoCreate, int magic) {
		if (autoCreate) {
			// OR-ing sets the one bit and leaves the others as they are; setting an already set
			// bit changes nothing.
			hfInfo |= magic;
		} else {
			// AND with the complement clears just this bit: hfInfo 0x7 with magic 0x2 becomes 0x5.
			hfInfo &= (~magic);
		}
	}
}
