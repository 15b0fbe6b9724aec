/*
 * Models a container record of type 12013 whose body opens with a fixed 20-byte atom, followed by
 * child records. The atom is an 8-byte atom header plus 12 bytes: an index byte, three spare
 * bytes, a 32-bit kind tag and a 32-bit mask. A record can be built for a given kind tag or parsed
 * from a byte array, and writeOut serializes it back with the outer record length recomputed. The
 * kind tag in m_gmiTag picks a display name through diffTypeToString. The mask holds boolean flags
 * whose constants are named per container kind and reuse the same bit values across kinds; every
 * flag accessor goes through getFlag and setFlag on m_masks. All multi-byte values are read and
 * written little-endian through LittleEndian.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.comparison;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.DiffType;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The atom fields live in this class's own members. The record header values (options, type,
 * length) and the m_children array come from the inherited container, and writeOut and the parsing
 * constructor both use them.
 */
public class Diff10Container extends RecordContainer implements DiffType {
	/**
	 * The record type returned by getRecordType. The building constructor narrows it to a short
	 * for the header, which is lossless since 12013 is below 32767.
	 */
	public static final int TYPE = (int) 12013L;

	/**
	 * Bit 0x4 of m_masks under the text-container name. The same value is also
	 * fModifiedTable_TableDiffContainer, fChild_ShapeDiffContainer, fWordList_NotesDiffContainer
	 * and fSlideSize_DocDiff10Container, so setting any one of them sets them all. No accessor
	 * checks m_gmiTag, so which meaning applies depends on the kind the caller already knows this
	 * record to be.
	 */
	public static final int fWordList_TextDiffContainer = (int) 0x00000004L;

	/**
	 * Tests the bit through getFlag; with m_masks at 0x6 this returns true, because 0x6 & 0x4 is
	 * 0x4.
	 */
	public boolean isWordList_TextDiffContainer() {
		return getFlag(fWordList_TextDiffContainer);
	}

	/**
	 * Changes only bit 0x4 through setFlag; every other bit of m_masks is kept.
	 */
	public void setWordList_TextDiffContainer(
			boolean isWordList_TextDiffContainer) {
		setFlag(fWordList_TextDiffContainer, isWordList_TextDiffContainer);
	}

	/**
	 * The table-kind flags use the four low bits 0x1, 0x2, 0x4 and 0x8, the same positions used by
	 * the slide, shape, master and doc groups.
	 */
	public static final int fAddTable_TableDiffContainer = (int) 0x00000001L;

	public boolean isAddTable_TableDiffContainer() {
		return getFlag(fAddTable_TableDiffContainer);
	}

	public void setAddTable_TableDiffContainer(boolean isAddTable_TableDiffContainer) {
		setFlag(fAddTable_TableDiffContainer, isAddTable_TableDiffContainer);
	}

	public static final int fDeleteTable_TableDiffContainer = (int) 0x00000002L;

	public boolean isDeleteTable_TableDiffContainer() {
		return getFlag(fDeleteTable_TableDiffContainer);
	}

	public void setDeleteTable_TableDiffContainer(boolean isDeleteTable_TableDiffContainer) {
		setFlag(fDeleteTable_TableDiffContainer, isDeleteTable_TableDiffContainer);
	}

	public static final int fModifiedTable_TableDiffContainer = (int) 0x00000004L;

	public boolean isModifiedTable_TableDiffContainer() {
		return getFlag(fModifiedTable_TableDiffContainer);
	}

	public void setModifiedTable_TableDiffContainer(boolean isModifiedTable_TableDiffContainer) {
		setFlag(fModifiedTable_TableDiffContainer, isModifiedTable_TableDiffContainer);
	}

	public static final int fPosition_TableDiffContainer = (int) 0x00000008L;

	public boolean isPosition_TableDiffContainer() {
		return getFlag(fPosition_TableDiffContainer);
	}

	public void setPosition_TableDiffContainer(boolean isPosition_TableDiffContainer) {
		setFlag(fPosition_TableDiffContainer, isPosition_TableDiffContainer);
	}

	/**
	 * The slide-kind flags are 0x1 and 0x2, then 0x10 through 0x100, then 0x400, 0x800 and 0x1000.
	 * Bits 0x4, 0x8 and 0x200 have no slide-named constant here.
	 */
	public static final int fScheme_SlideDiffContainer = (int) 0x00000001L;

	public boolean isScheme_SlideDiffContainer() {
		return getFlag(fScheme_SlideDiffContainer);
	}

	public void setScheme_SlideDiffContainer(boolean isScheme_SlideDiffContainer) {
		setFlag(fScheme_SlideDiffContainer, isScheme_SlideDiffContainer);
	}

	public static final int fBackground_SlideDiffContainer = (int) 0x00000002L;

	public boolean isBackground_SlideDiffContainer() {
		return getFlag(fBackground_SlideDiffContainer);
	}

	public void setBackground_SlideDiffContainer(boolean isBackground_SlideDiffContainer) {
		setFlag(fBackground_SlideDiffContainer, isBackground_SlideDiffContainer);
	}

	
	public static final int fAddSlide_SlideDiffContainer = (int) 0x00000010L;

	public boolean isAddSlide_SlideDiffContainer() {
		return getFlag(fAddSlide_SlideDiffContainer);
	}

	public void setAddSlide_SlideDiffContainer(boolean isAddSlide_SlideDiffContainer) {
		setFlag(fAddSlide_SlideDiffContainer, isAddSlide_SlideDiffContainer);
	}

	public static final int fDeleteSlide_SlideDiffContainer = (int) 0x00000020L;

	public boolean isDeleteSlide_SlideDiffContainer() {
		return getFlag(fDeleteSlide_SlideDiffContainer);
	}

	public void setDeleteSlide_SlideDiffContainer(boolean isDeleteSlide_SlideDiffContainer) {
		setFlag(fDeleteSlide_SlideDiffContainer, isDeleteSlide_SlideDiffContainer);
	}

	public static final int fLayout_SlideDiffContainer = (int) 0x00000040L;

	public boolean isLayout_SlideDiffContainer() {
		return getFlag(fLayout_SlideDiffContainer);
	}

	public void setLayout_SlideDiffContainer(boolean isLayout_SlideDiffContainer) {
		setFlag(fLayout_SlideDiffContainer, isLayout_SlideDiffContainer);
	}

	public static final int fSlideShow_SlideDiffContainer = (int) 0x00000080L;

	public boolean isSlideShow_SlideDiffContainer() {
		return getFlag(fSlideShow_SlideDiffContainer);
	}

	public void setSlideShow_SlideDiffContainer(boolean isSlideShow_SlideDiffContainer) {
		setFlag(fSlideShow_SlideDiffContainer, isSlideShow_SlideDiffContainer);
	}

	public static final int fHeaderFooter_SlideDiffContainer = (int) 0x00000100L;

	public boolean isHeaderFooter_SlideDiffContainer() {
		return getFlag(fHeaderFooter_SlideDiffContainer);
	}

	public void setHeaderFooter_SlideDiffContainer(boolean isHeaderFooter_SlideDiffContainer) {
		setFlag(fHeaderFooter_SlideDiffContainer, isHeaderFooter_SlideDiffContainer);
	}

	public static final int fMaster_SlideDiffContainer = (int) 0x00000400L;

	public boolean isMaster_SlideDiffContainer() {
		return getFlag(fMaster_SlideDiffContainer);
	}

	public void setMaster_SlideDiffContainer(boolean isMaster_SlideDiffContainer) {
		setFlag(fMaster_SlideDiffContainer, isMaster_SlideDiffContainer);
	}

	public static final int fPosition_SlideDiffContainer = (int) 0x00000800L;

	public boolean isPosition_SlideDiffContainer() {
		return getFlag(fPosition_SlideDiffContainer);
	}

	public void setPosition_SlideDiffContainer(boolean isPosition_SlideDiffContainer) {
		setFlag(fPosition_SlideDiffContainer, isPosition_SlideDiffContainer);
	}

	/**
	 * Shares 0x1000 with fTimeNode_MainMasterDiffContainer and
	 * fMsopsidLineStyle_ShapeDiffContainer, so these three read as one bit.
	 */
	public static final int fTimeNode_SlideDiffContainer = (int) 0x00001000L;

	public boolean isTimeNode_SlideDiffContainer() {
		return getFlag(fTimeNode_SlideDiffContainer);
	}

	public void setTimeNode_SlideDiffContainer(boolean isTimeNode_SlideDiffContainer) {
		setFlag(fTimeNode_SlideDiffContainer, isTimeNode_SlideDiffContainer);
	}

	/**
	 * The shape-kind flags span the widest range, from 0x1 up to 0x400000. There is no shape-named
	 * constant for 0x100, 0x80000 or 0x200000.
	 */
	public static final int fAddShape_ShapeDiffContainer = (int) 0x00000001L;

	public boolean isAddShape_ShapeDiffContainer() {
		return getFlag(fAddShape_ShapeDiffContainer);
	}

	public void setAddShape_ShapeDiffContainer(
			boolean isAddShape_ShapeDiffContainer) {
		setFlag(fAddShape_ShapeDiffContainer, isAddShape_ShapeDiffContainer);
	}

	public static final int fDeleteShape_ShapeDiffContainer = (int) 0x00000002L;

	public boolean isDeleteShape_ShapeDiffContainer() {
		return getFlag(fDeleteShape_ShapeDiffContainer);
	}

	public void setDeleteShape_ShapeDiffContainer(
			boolean isDeleteShape_ShapeDiffContainer) {
		setFlag(fDeleteShape_ShapeDiffContainer, isDeleteShape_ShapeDiffContainer);
	}

	public static final int fChild_ShapeDiffContainer = (int) 0x00000004L;

	public boolean isChild_ShapeDiffContainer() {
		return getFlag(fChild_ShapeDiffContainer);
	}

	public void setChild_ShapeDiffContainer(boolean isChild_ShapeDiffContainer) {
		setFlag(fChild_ShapeDiffContainer, isChild_ShapeDiffContainer);
	}

	public static final int fPosition_ShapeDiffContainer = (int) 0x00000008L;

	public boolean isPosition_ShapeDiffContainer() {
		return getFlag(fPosition_ShapeDiffContainer);
	}

	public void setPosition_ShapeDiffContainer(boolean isPosition_ShapeDiffContainer) {
		setFlag(fPosition_ShapeDiffContainer, isPosition_ShapeDiffContainer);
	}

	public static final int fRecolorInfo_ShapeDiffContainer = (int) 0x00000010L;

	public boolean isRecolorInfo_ShapeDiffContainer() {
		return getFlag(fRecolorInfo_ShapeDiffContainer);
	}

	public void setRecolorInfo_ShapeDiffContainer(
			boolean isRecolorInfo_ShapeDiffContainer) {
		setFlag(fRecolorInfo_ShapeDiffContainer, isRecolorInfo_ShapeDiffContainer);
	}

	public static final int fExternalObject_ShapeDiffContainer = (int) 0x00000020L;

	public boolean isExternalObject_ShapeDiffContainer() {
		return getFlag(fExternalObject_ShapeDiffContainer);
	}

	public void setExternalObject_ShapeDiffContainer(
			boolean isExternalObject_ShapeDiffContainer) {
		setFlag(fExternalObject_ShapeDiffContainer, isExternalObject_ShapeDiffContainer);
	}

	public static final int fInteractiveInfoOnOver_ShapeDiffContainer = (int) 0x00000040L;

	public boolean isInteractiveInfoOnOver_ShapeDiffContainer() {
		return getFlag(fInteractiveInfoOnOver_ShapeDiffContainer);
	}

	public void setInteractiveInfoOnOver_ShapeDiffContainer(
			boolean isInteractiveInfoOnOver_ShapeDiffContainer) {
		setFlag(fInteractiveInfoOnOver_ShapeDiffContainer, isInteractiveInfoOnOver_ShapeDiffContainer);
	}

	public static final int fInteractiveInfoOnClick_ShapeDiffContainer = (int) 0x00000080L;

	public boolean isInteractiveInfoOnClick_ShapeDiffContainer() {
		return getFlag(fInteractiveInfoOnClick_ShapeDiffContainer);
	}

	public void setInteractiveInfoOnClick_ShapeDiffContainer(
			boolean isInteractiveInfoOnClick_ShapeDiffContainer) {
		setFlag(fInteractiveInfoOnClick_ShapeDiffContainer, isInteractiveInfoOnClick_ShapeDiffContainer);
	}

	public static final int fMsopsid3DSettings_ShapeDiffContainer = (int) 0x00000200L;

	public boolean isMsopsid3DSettings_ShapeDiffContainer() {
		return getFlag(fMsopsid3DSettings_ShapeDiffContainer);
	}

	public void setMsopsid3DSettings_ShapeDiffContainer(
			boolean isMsopsid3DSettings_ShapeDiffContainer) {
		setFlag(fMsopsid3DSettings_ShapeDiffContainer, isMsopsid3DSettings_ShapeDiffContainer);
	}

	public static final int fMsopsidBWSettings_ShapeDiffContainer = (int) 0x00000400L;

	public boolean isMsopsidBWSettings_ShapeDiffContainer() {
		return getFlag(fMsopsidBWSettings_ShapeDiffContainer);
	}

	public void setMsopsidBWSettings_ShapeDiffContainer(
			boolean isMsopsidBWSettings_ShapeDiffContainer) {
		setFlag(fMsopsidBWSettings_ShapeDiffContainer, isMsopsidBWSettings_ShapeDiffContainer);
	}

	public static final int fMsopsidAutoShape_ShapeDiffContainer = (int) 0x00000800L;

	public boolean isMsopsidAutoShape_ShapeDiffContainer() {
		return getFlag(fMsopsidAutoShape_ShapeDiffContainer);
	}

	public void setMsopsidAutoShape_ShapeDiffContainer(
			boolean isMsopsidAutoShape_ShapeDiffContainer) {
		setFlag(fMsopsidAutoShape_ShapeDiffContainer, isMsopsidAutoShape_ShapeDiffContainer);
	}

	public static final int fMsopsidLineStyle_ShapeDiffContainer = (int) 0x00001000L;

	public boolean isMsopsidLineStyle_ShapeDiffContainer() {
		return getFlag(fMsopsidLineStyle_ShapeDiffContainer);
	}

	public void setMsopsidLineStyle_ShapeDiffContainer(
			boolean isMsopsidLineStyle_ShapeDiffContainer) {
		setFlag(fMsopsidLineStyle_ShapeDiffContainer, isMsopsidLineStyle_ShapeDiffContainer);
	}

	public static final int fMsopsidFillStyle_ShapeDiffContainer = (int) 0x00002000L;

	public boolean isMsopsidFillStyle_ShapeDiffContainer() {
		return getFlag(fMsopsidFillStyle_ShapeDiffContainer);
	}

	public void setMsopsidFillStyle_ShapeDiffContainer(
			boolean isMsopsidFillStyle_ShapeDiffContainer) {
		setFlag(fMsopsidFillStyle_ShapeDiffContainer, isMsopsidFillStyle_ShapeDiffContainer);
	}

	public static final int fMsopsidShadowStyle_ShapeDiffContainer = (int) 0x00004000L;

	public boolean isMsopsidShadowStyle_ShapeDiffContainer() {
		return getFlag(fMsopsidShadowStyle_ShapeDiffContainer);
	}

	public void setMsopsidShadowStyle_ShapeDiffContainer(
			boolean isMsopsidShadowStyle_ShapeDiffContainer) {
		setFlag(fMsopsidShadowStyle_ShapeDiffContainer, isMsopsidShadowStyle_ShapeDiffContainer);
	}

	public static final int fMsopsidWordArt_ShapeDiffContainer = (int) 0x00008000L;

	public boolean isMsopsidWordArt_ShapeDiffContainer() {
		return getFlag(fMsopsidWordArt_ShapeDiffContainer);
	}

	public void setMsopsidWordArt_ShapeDiffContainer(
			boolean isMsopsidWordArt_ShapeDiffContainer) {
		setFlag(fMsopsidWordArt_ShapeDiffContainer, isMsopsidWordArt_ShapeDiffContainer);
	}

	public static final int fMsopsidPicture_ShapeDiffContainer = (int) 0x00010000L;

	public boolean isMsopsidPicture_ShapeDiffContainer() {
		return getFlag(fMsopsidPicture_ShapeDiffContainer);
	}

	public void setMsopsidPicture_ShapeDiffContainer(
			boolean isMsopsidPicture_ShapeDiffContainer) {
		setFlag(fMsopsidPicture_ShapeDiffContainer, isMsopsidPicture_ShapeDiffContainer);
	}

	public static final int fMsopsidOrientation_ShapeDiffContainer = (int) 0x00020000L;

	public boolean isMsopsidOrientation_ShapeDiffContainer() {
		return getFlag(fMsopsidOrientation_ShapeDiffContainer);
	}

	public void setMsopsidOrientation_ShapeDiffContainer(
			boolean isMsopsidOrientation_ShapeDiffContainer) {
		setFlag(fMsopsidOrientation_ShapeDiffContainer, isMsopsidOrientation_ShapeDiffContainer);
	}

	public static final int fMsopsidTextSetting_ShapeDiffContainer = (int) 0x00040000L;

	public boolean isMsopsidTextSetting_ShapeDiffContainer() {
		return getFlag(fMsopsidTextSetting_ShapeDiffContainer);
	}

	public void setMsopsidTextSetting_ShapeDiffContainer(
			boolean isMsopsidTextSetting_ShapeDiffContainer) {
		setFlag(fMsopsidTextSetting_ShapeDiffContainer, isMsopsidTextSetting_ShapeDiffContainer);
	}

	public static final int fMsopsidSize_ShapeDiffContainer = (int) 0x00100000L;

	public boolean isMsopsidSize_ShapeDiffContainer() {
		return getFlag(fMsopsidSize_ShapeDiffContainer);
	}

	public void setMsopsidSize_ShapeDiffContainer(boolean isMsopsidSize_ShapeDiffContainer) {
		setFlag(fMsopsidSize_ShapeDiffContainer, isMsopsidSize_ShapeDiffContainer);
	}

	/**
	 * The highest bit any constant here uses. Every constant stays below the int sign bit, so the
	 * flag setters alone never make m_masks negative.
	 */
	public static final int fRuler_ShapeDiffContainer = (int) 0x00400000L;

	public boolean isRuler_ShapeDiffContainer() {
		return getFlag(fRuler_ShapeDiffContainer);
	}

	public void setRuler_ShapeDiffContainer(boolean isRuler_ShapeDiffContainer) {
		setFlag(fRuler_ShapeDiffContainer, isRuler_ShapeDiffContainer);
	}

	/**
	 * The notes kind has only this one flag, on the same 0x4 bit as the text container's word-list
	 * flag.
	 */
	public static final int fWordList_NotesDiffContainer = (int) 0x00000004L;

	public boolean isWordList_NotesDiffContainer() {
		return getFlag(fWordList_NotesDiffContainer);
	}

	public void setWordList_NotesDiffContainer(boolean isWordList_NotesDiffContainer) {
		setFlag(fWordList_NotesDiffContainer, isWordList_NotesDiffContainer);
	}

	/**
	 * The main-master flags repeat the slide group's 0x1 and 0x2 and then use 0x1000 through
	 * 0x8000. Bits 0x2000 to 0x8000 coincide with the shape fill, shadow and word-art bits.
	 */
	public static final int fScheme_MainMasterDiffContainer = (int) 0x00000001L;

	public boolean isScheme_MainMasterDiffContainer() {
		return getFlag(fScheme_MainMasterDiffContainer);
	}

	public void setScheme_MainMasterDiffContainer(boolean isScheme_MainMasterDiffContainer) {
		setFlag(fScheme_MainMasterDiffContainer, isScheme_MainMasterDiffContainer);
	}

	public static final int fBackground_MainMasterDiffContainer = (int) 0x00000002L;

	public boolean isBackground_MainMasterDiffContainer() {
		return getFlag(fBackground_MainMasterDiffContainer);
	}

	public void setBackground_MainMasterDiffContainer(boolean isBackground_MainMasterDiffContainer) {
		setFlag(fBackground_MainMasterDiffContainer, isBackground_MainMasterDiffContainer);
	}

	public static final int fTimeNode_MainMasterDiffContainer = (int) 0x00001000L;

	public boolean isTimeNode_MainMasterDiffContainer() {
		return getFlag(fTimeNode_MainMasterDiffContainer);
	}

	public void setTimeNode_MainMasterDiffContainer(boolean isTimeNode_MainMasterDiffContainer) {
		setFlag(fTimeNode_MainMasterDiffContainer, isTimeNode_MainMasterDiffContainer);
	}

	public static final int fAddMainMaster_MainMasterDiffContainer = (int) 0x00002000L;

	public boolean isAddMainMaster_MainMasterDiffContainer() {
		return getFlag(fAddMainMaster_MainMasterDiffContainer);
	}

	public void setAddMainMaster_MainMasterDiffContainer(
			boolean isAddMainMaster_MainMasterDiffContainer) {
		setFlag(fAddMainMaster_MainMasterDiffContainer, isAddMainMaster_MainMasterDiffContainer);
	}

	public static final int fDeleteMainMaster_MainMasterDiffContainer = (int) 0x00004000L;

	public boolean isDeleteMainMaster_MainMasterDiffContainer() {
		return getFlag(fDeleteMainMaster_MainMasterDiffContainer);
	}

	public void setDeleteMainMaster_MainMasterDiffContainer(
			boolean isDeleteMainMaster_MainMasterDiffContainer) {
		setFlag(fDeleteMainMaster_MainMasterDiffContainer, isDeleteMainMaster_MainMasterDiffContainer);
	}

	public static final int fLocked_MainMasterDiffContainer = (int) 0x00008000L;

	public boolean isLocked_MainMasterDiffContainer() {
		return getFlag(fLocked_MainMasterDiffContainer);
	}

	public void setLocked_MainMasterDiffContainer(boolean isLocked_MainMasterDiffContainer) {
		setFlag(fLocked_MainMasterDiffContainer, isLocked_MainMasterDiffContainer);
	}

	/**
	 * The doc-kind flags run from 0x4 to 0x40, so each one shares its value with a table, slide or
	 * shape flag.
	 */
	public static final int fSlideSize_DocDiff10Container = (int) 0x00000004L;

	public boolean isSlideSize_DocDiff10Container() {
		return getFlag(fSlideSize_DocDiff10Container);
	}

	public void setSlideSize_DocDiff10Container(boolean isSlideSize_DocDiff10Container) {
		setFlag(fSlideSize_DocDiff10Container, isSlideSize_DocDiff10Container);
	}

	public static final int fOmitTitlePlace_DocDiff10Container = (int) 0x00000008L;

	public boolean isOmitTitlePlace_DocDiff10Container() {
		return getFlag(fOmitTitlePlace_DocDiff10Container);
	}

	public void setOmitTitlePlace_DocDiff10Container(
			boolean isOmitTitlePlace_DocDiff10Container) {
		setFlag(fOmitTitlePlace_DocDiff10Container, isOmitTitlePlace_DocDiff10Container);
	}

	public static final int fNamedShowList_DocDiff10Container = (int) 0x00000010L;

	public boolean isNamedShowList_DocDiff10Container() {
		return getFlag(fNamedShowList_DocDiff10Container);
	}

	public void setNamedShowList_DocDiff10Container(
			boolean isNamedShowList_DocDiff10Container) {
		setFlag(fNamedShowList_DocDiff10Container, isNamedShowList_DocDiff10Container);
	}

	public static final int fSlideHeaderFooter_DocDiff10Container = (int) 0x00000020L;

	public boolean isSlideHeaderFooter_DocDiff10Container() {
		return getFlag(fSlideHeaderFooter_DocDiff10Container);
	}

	public void setSlideHeaderFooter_DocDiff10Container(
			boolean isSlideHeaderFooter_DocDiff10Container) {
		setFlag(fSlideHeaderFooter_DocDiff10Container, isSlideHeaderFooter_DocDiff10Container);
	}

	public static final int fNotesHeaderFooter_DocDiff10Container = (int) 0x00000040L;

	public boolean isNotesHeaderFooter_DocDiff10Container() {
		return getFlag(fNotesHeaderFooter_DocDiff10Container);
	}

	public void setNotesHeaderFooter_DocDiff10Container(
			boolean isNotesHeaderFooter_DocDiff10Container) {
		setFlag(fNotesHeaderFooter_DocDiff10Container, isNotesHeaderFooter_DocDiff10Container);
	}


	/**
	 * This field and the eight after it make up the 20-byte atom that opens the body
	 * (2+2+4+1+1+1+1+4+4 bytes). writeOut emits them in this declaration order, and the parsing
	 * constructor reads them in the same order.
	 */
	private short m_atomOption; // 16 bits

	private short m_atomType; // 16 bits

	/**
	 * The size of the atom body, not counting the atom's own 8-byte header. The building
	 * constructor sets 12, matching the bytes from m_fIndex through m_masks. The parsing
	 * constructor uses it to size the child area, and writeOut writes it back as stored.
	 */
	private int m_atomLength; // 32 bits

	private byte m_fIndex;

	/**
	 * The three spare bytes are read and written verbatim, so a parse followed by writeOut keeps
	 * whatever the source held.
	 */
	private byte m_unused1;

	private byte m_unused2;

	private byte m_unused3;

	/**
	 * The kind tag. diffTypeToString maps it to m_diffContainerName, and it decides which group of
	 * flag constants applies to m_masks.
	 */
	private int m_gmiTag; // 32 bits

	private int m_masks; // 32 bits

	/**
	 * Derived from m_gmiTag by diffTypeToString and never serialized. In a new object whose tag
	 * has no case there, such as 1 or 8, it stays null.
	 */
	private String m_diffContainerName;

	/**
	 * Always reports 12013, whatever type short the header holds.
	 */
	@Override
	public long getRecordType() {
		return TYPE;
	}

	/**
	 * Builds a record for kind tag diffType, with the mask and spare bytes at zero. The header
	 * length is not set here, because writeOut computes it from the serialized bytes.
	 */
	public Diff10Container(int diffType) {
		setOptions((short) 0x000f);
		setType((short) TYPE);

		// These three atom values are fixed for built records; the parsing constructor takes them
		// from the source bytes instead.
		this.setAtomOption((short) 0x0000); // 2 bytes
		this.setAtomType((short) 0x2EEE);
		this.setAtomLength(0x0000000c);

		// Each listed case sets m_fIndex to 0, and the default case leaves the field at its Java
		// default of 0, so every diffType ends with m_fIndex zero.
		switch (diffType) {
		case 0:
			m_fIndex = 0;
			break;
		case 2:
			m_fIndex = 0;
			break;
		case 3:
			m_fIndex = 0;
			break;
		case 4:
			m_fIndex = 0;
			break;
		case 5:
			m_fIndex = 0;
			break;
		case 6:
			m_fIndex = 0;
			break;
		case 7:
			m_fIndex = 0;
			break;
		case 9:
			m_fIndex = 0;
			break;
		case 10:
			m_fIndex = 0;
			break;
		case 11:
			m_fIndex = 0;
			break;
		case 14:
			m_fIndex = 0;
			break;
		case 15:
			m_fIndex = 0;
			break;
		case 18:
			m_fIndex = 0;
			break;
		case 19:
			m_fIndex = 0;
			break;
		case 21:
			m_fIndex = 0;
			break;
		case 22:
			m_fIndex = 0;
			break;
		default:
			break;
		}

		// The tag is stored without checking, so values missing from the switch above are
		// accepted. diffTypeToString also names tags 12 and 23, which that switch does not list.
		m_gmiTag = diffType;

		// Has to come after the tag is assigned, because diffTypeToString reads m_gmiTag.
		this.diffTypeToString();
	}

	/**
	 * Parses from source at start: readHeader is called on the record header, the atom is read
	 * field by field, and any body bytes after the atom go to Record.findChildRecords. The body
	 * size comes from getLength().
	 */
	public Diff10Container(byte[] source, int start, int len) {
		readHeader(source, start);

		// pos moves past the 8-byte record header to the first byte of the atom's option short.
		int pos = start + 8;

		m_atomOption = LittleEndian.getShort(source, pos);
		pos += 2;

		m_atomType = LittleEndian.getShort(source, pos);
		pos += 2;

		m_atomLength = LittleEndian.getInt(source, pos);
		pos += 4;

		// Single bytes are taken as signed Java bytes, so 0x80 and above read as negative.
		// writeOut's write(int) puts back only the low 8 bits, which restores the same byte.
		m_fIndex = source[pos];
		pos += 1;

		m_unused1 = source[pos];
		pos += 1;

		m_unused2 = source[pos];
		pos += 1;

		m_unused3 = source[pos];
		pos += 1;

		m_gmiTag = LittleEndian.getInt(source, pos);
		pos += 4;

		// Runs as soon as m_gmiTag holds the parsed tag; the name depends only on the tag, not on
		// the mask read next.
		diffTypeToString();

		// After the mask, pos sits at start + 28, which is where the child scan below begins.
		m_masks = LittleEndian.getInt(source, pos);
		pos += 4;

		// The body bytes left after the atom, which takes 8 header bytes plus m_atomLength. For
		// example, getLength() 52 with atom length 12 leaves 52 - 12 - 8 = 32 bytes of children; a
		// body of exactly 20 leaves 0.
		int remaining = getLength() - m_atomLength - 8;

		// When nothing remains, m_children is not assigned here and keeps whatever value the
		// object already had.
		if (remaining > 0) {
			m_children = Record.findChildRecords(source, pos, getLength()
					- m_atomLength - 8);
		}
	}

	public short getAtomOption() {
		return m_atomOption;
	}

	public void setAtomOption(short atomOption) {
		this.m_atomOption = atomOption;
	}

	public short getAtomType() {
		return m_atomType;
	}

	public void setAtomType(short atomType) {
		this.m_atomType = atomType;
	}

	public int getAtomLength() {
		return m_atomLength;
	}

	public void setAtomLength(int atomLength) {
		this.m_atomLength = atomLength;
	}

	public byte getFIndex() {
		return m_fIndex;
	}

	public void setFIndex(byte fIndex) {
		this.m_fIndex = fIndex;
	}

	public byte getUnused1() {
		return m_unused1;
	}

	public void setUnused1(byte unused1) {
		this.m_unused1 = unused1;
	}

	public byte getUnused2() {
		return m_unused2;
	}

	public void setUnused2(byte unused2) {
		this.m_unused2 = unused2;
	}

	public byte getUnused3() {
		return m_unused3;
	}

	public void setUnused3(byte unused3) {
		this.m_unused3 = unused3;
	}

	public int getGmiTag() {
		return m_gmiTag;
	}

	/**
	 * Does not refresh m_diffContainerName. Call diffTypeToString after changing the tag, or the
	 * name keeps describing the old tag.
	 */
	public void setGmiTag(int gmiTag) {
		this.m_gmiTag = gmiTag;
	}

	/**
	 * True when any bit of the argument is set in m_masks. Every constant here is a single bit, so
	 * in practice it tests that one bit; an argument of zero always gives false.
	 */
	public boolean getFlag(int bit) {
		return (getMasks() & bit) != 0;
	}

	/**
	 * A read-modify-write of m_masks through getMasks and setMasks: true ORs the bit in, false
	 * clears it with AND NOT, and all other bits are kept. Example: from 0x5, setFlag(0x4, false)
	 * gives 0x1, and setFlag(0x2, true) then gives 0x3.
	 */
	public void setFlag(int bit, boolean f) {
		int field = getMasks();
		if (f == true)
			field |= bit;
		else
			field &= (~bit);
		setMasks(field);
	}

	public int getMasks() {
		return m_masks;
	}

	/**
	 * Replaces every bit at once, including bits that have no named constant.
	 */
	public void setMasks(int masks) {
		this.m_masks = masks;
	}

	/**
	 * Maps m_gmiTag to a container name. Tags with no case here (1, 8, 13, 16, 17, 20, negatives
	 * and anything above 23) leave the current name as it is rather than clearing it.
	 */
	public void diffTypeToString() {
		switch (m_gmiTag) {
		case 0:
			m_diffContainerName = "DocDiff10Container";
			break;
		case 2:
			m_diffContainerName = "SlideDiffContainer";
			break;
		case 3:
			m_diffContainerName = "MainMasterDiffContainer";
			break;
		case 4:
			m_diffContainerName = "SlideListDiffContainer";
			break;
		case 5:
			m_diffContainerName = "MasterListDiffContainer";
			break;
		case 6:
			m_diffContainerName = "ShapeListDiffContainer";
			break;
		case 7:
			m_diffContainerName = "ShapeDiffContainer";
			break;
		case 9:
			m_diffContainerName = "TextDiffContainer";
			break;
		case 10:
			m_diffContainerName = "NotesDiffContainer";
			break;
		case 11:
			m_diffContainerName = "SlideShowDiffContainer";
			break;
		case 12:
			m_diffContainerName = "HeaderFooterDiffContainer";
			break;
		case 14:
			m_diffContainerName = "NamedShowDiffContainer";
			break;
		case 15:
			m_diffContainerName = "NamedShowListDiffContainer";
			break;
		case 18:
			m_diffContainerName = "RecolorInfoDiffContainer";
			break;
		case 19:
			m_diffContainerName = "ExternalObjectDiffContainer";
			break;
		case 21:
			m_diffContainerName = "TableListDiffContainer";
			break;
		case 22:
			m_diffContainerName = "TableDiffContainer";
			break;
		case 23:
			m_diffContainerName = "InteractiveInfoDiffContainer";
			break;
		default:
			break;
		}
	}

	public String getDiffContainerName() {
		return m_diffContainerName;
	}

	/**
	 * Overwrites the name without touching m_gmiTag; the next diffTypeToString call replaces it if
	 * the tag has a case.
	 */
	public void setDiffContainerName(String diffContainerName) {
		this.m_diffContainerName = diffContainerName;
	}

	/**
	 * Builds the whole record in a buffer first so that its size is known before anything reaches
	 * out. The layout is options, type, a 4-byte length slot, the 20-byte atom, then each child's
	 * own writeOut output.
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		LittleEndian.putShort(getOptions(), baos);
		LittleEndian.putShort(getType(), baos);
		// Four zero bytes hold the record-length slot; they are overwritten once the body is
		// complete.
		baos.write(new byte[4]);

		LittleEndian.putShort(m_atomOption, baos);
		LittleEndian.putShort(m_atomType, baos);
		// Written as stored, not derived from the bytes that follow it.
		LittleEndian.putInt(m_atomLength, baos);
		baos.write(m_fIndex);
		baos.write(m_unused1);
		baos.write(m_unused2);
		baos.write(m_unused3);
		LittleEndian.putInt(m_gmiTag, baos);
		LittleEndian.putInt(m_masks, baos);

		// Write the child records
		if (m_children != null && m_children.length > 0) {
			for (int i = 0; i != m_children.length; i++) {
				m_children[i].writeOut(baos);
			}
		}

		byte[] toWrite = baos.toByteArray();

		// Patch the real body length into the header
		LittleEndian.putInt(toWrite, 4, toWrite.length - 8);

		// This is the only write to out, so an exception while building the buffer, including one
		// from a child, leaves out untouched.
		out.write(toWrite);
	}

}
