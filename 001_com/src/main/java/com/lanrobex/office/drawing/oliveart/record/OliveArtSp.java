package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.drawing.oliveart.constant.OliveSpt;

import proguard.annotation.Keep;

/**
 * A shape's identity: its shape id, and flags (group, child, patriarch, deleted, OLE shape,
 * flipped, connector ...). The instance is the shape type.
 */
public class OliveArtSp extends OliveArtRecord {

	@Keep
	public static final short TYPE = (short) 0xF00A;

	/**
	 * Bits of the flags word; each setter below changes only its own bit and keeps the others.
	 */
	public static final int FLAG_GROUP = 0x0001;
	public static final int FLAG_CHILD = 0x0002;
	public static final int FLAG_PATRIARCH = 0x0004;
	public static final int FLAG_DELETED = 0x0008;
	public static final int FLAG_OLESHAPE = 0x0010;
	public static final int FLAG_HAVEMASTER = 0x0020;
	public static final int FLAG_FLIPHORIZ = 0x0040;
	public static final int FLAG_FLIPVERT = 0x0080;
	public static final int FLAG_CONNECTOR = 0x0100;
	public static final int FLAG_HAVEANCHOR = 0x0200;
	public static final int FLAG_BACKGROUND = 0x0400;
	public static final int FLAG_HASSHAPETYPE = 0x0800;

	private int m_shapeId;

	/**
	 * Kept as one whole word, so bits without a constant survive a read and a write.
	 */
	private int m_flags;

	public OliveArtSp() {
		// Version 2 and a fixed 8-byte body: the shape id, then the flags.
		setVer((short) 0x0002);
		setType(TYPE);
		setLength(8);
	}

	/** A shape record of the given shape type (its instance, such as 1 for a rectangle). */
	public OliveArtSp(short shapeType) {
		this();
		// The shape type takes the instance bits; the version set by this() is kept.
		setInstance(shapeType);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		readHeader(data, offset);
		// Always 8 body bytes are read, whatever length the header gave.
		m_shapeId = LittleEndian.getInt(data, offset + HEADER_SIZE);
		m_flags = LittleEndian.getInt(data, offset + HEADER_SIZE + 4);
		return HEADER_SIZE + 8;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		writeHeader(data, offset);
		LittleEndian.putInt(data, offset + HEADER_SIZE, m_shapeId);
		LittleEndian.putInt(data, offset + HEADER_SIZE + 4, m_flags);
		return getRecordSize();
	}

	@Override
	public int getRecordSize() {
		return HEADER_SIZE + 8;
	}

	public int getShapeId() {
		return m_shapeId;
	}

	public void setShapeId(int shapeId) {
		m_shapeId = shapeId;
	}

	public int getFlags() {
		return m_flags;
	}

	public void setFlags(int flags) {
		m_flags = flags;
	}

	/** The shape type (MSOSPT) is the instance. */
	public short getShapeType() {
		return getInstance();
	}

	public String getShapeName() {
		return OliveSpt.typeToName(getShapeType());
	}

	public boolean isChild() {
		return (m_flags & FLAG_CHILD) != 0;
	}

	public boolean isFlipHoriz() {
		return (m_flags & FLAG_FLIPHORIZ) != 0;
	}

	public boolean isFlipVert() {
		return (m_flags & FLAG_FLIPVERT) != 0;
	}

	public void setFlipHorizFlag(boolean flip) {
		m_flags = flip ? m_flags | FLAG_FLIPHORIZ : m_flags & ~FLAG_FLIPHORIZ;
	}

	public void setFlipVertFlag(boolean flip) {
		m_flags = flip ? m_flags | FLAG_FLIPVERT : m_flags & ~FLAG_FLIPVERT;
	}

	public void setHaveAnchorFlag(boolean flag) {
		m_flags = flag ? m_flags | FLAG_HAVEANCHOR : m_flags & ~FLAG_HAVEANCHOR;
	}

	public void setChildFlag(boolean flag) {
		m_flags = flag ? m_flags | FLAG_CHILD : m_flags & ~FLAG_CHILD;
	}

	public void setGroupFlag(boolean flag) {
		m_flags = flag ? m_flags | FLAG_GROUP : m_flags & ~FLAG_GROUP;
	}

	public void setHasShapeTypeFlag(boolean flag) {
		m_flags = flag ? m_flags | FLAG_HASSHAPETYPE : m_flags & ~FLAG_HASSHAPETYPE;
	}
}
