package com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.ColorIndexStruct;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.util.StringUtil;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The PPT document format specifies that the SlideShowDocInfoAtom record
 * specifies a custom show and properties of a Slide show.<br>
 * 
 * The fAutoAdvance flag specifies whether slides in the slide show will
 * automatically advance after a specific period of time elapses.<br>
 * The flag also specifies whether the slide show will be run forever (or until
 * the user specifically ends it). The restartTime field specifies this period of
 * time.
 * 
 */
public class SlideShowDocInfoAtom extends RecordAtom {

	/** Record: SlideShowDocInfoAtom<br>Optional<br>Occurs only once within a DocInfoListContainer record (section 2.3.2). */
	public static final int TYPE = 0x0401;

	/**
	 * This flag is TRUE the slides in the slide show will automatically advance
	 * after a specific period of time elapses.<br>
	 * This flag also specifies whether the slide show will be run forever if 
	 * prOptions.rgColors.restartTime is not present. 
	 */
	public static final int fAutoAdvance = 0x0001;

	/**
	 * This flag is TRUE the builds will not be displayed.
	 */
	public static final int fWillSkipBuilds = 0x0002;

	/**
	 * This flag is TRUE the fields prOptions.rgColors.startSlide and prOptions.rgColors.endSlide are used to specify which slides in
	 * prOptions.rgColors.startSlide to prOptions.rgColors.endSlide.
	 */
	public static final int fUseSlideRange = 0x0004;

	/**
	 * This flag is TRUE the custom show specified by prOptions.rgColors.namedShow is used.
	 */
	public static final int fDocUseNamedShow = 0x0008;

	/**
	 * This flag is TRUE the slide show will be manually advance slides but animations will execute automatically.
	 */
	public static final int fBrowseMode = 0x0010;

	/**
	 * This flag is TRUE the slide will be advanced manually and the slide
	 * show is designed to loop continuously until presentation is stopped.
	 */
	public static final int fKioskMode = 0x0020;

	/**
	 * This flag is TRUE the audio in the presentation will not be played.
	 */
	public static final int fWillSkipNarration = 0x0040;

	/**
	 * This flag is TRUE the slide show will be run in a loop (equivalent to
	 * ending with an "endshow" of "-l") until presentation is stopped.
	 */
	public static final int fLoopContinuously = 0x0080;

	/**
	 * This flag is FALSE the app isn't allowed to show the
	 * scroll bars; otherwise, the app decides whether to show them or not.
	 */
	public static final int fHideScrollBar = 0x0100;

	/**
	 * A ColorIndexStruct record that specifies the pen color used when drawing
	 * on the screen. If no pen color is specified (that is a color value with 
	 * an index and RGB value reserved) the app SHOULD use red as the color.
	 */
	private ColorIndexStruct m_penColor;

	/**
	 * restartTime*: The time, in milliseconds, after which the slide show will
	 * re-start. The field exists if and only if the fAutoAdvance does not specify that the slide
	 * show will be run forever.
	 */
	private int m_restartTime;

	/**
	 * startSlide*: The first slide in the slide show. The field exists if and only if the fUseSlideRange specifies 
	 * that a range of slides is used. This field MUST be used as follows:
	 *  0x0001 < = startSlide < = endSlide (range specified by endSlide).
	 */
	private short m_startSlide;

	/**
	 * endSlide*: The final slide in the slide show. The field exists if and
	 * only if the fUseSlideRange specifies that the
	 * range of slides is used. This field MUST be used as follows:
	 * endSlide < = numSlides (range specified by startSlide)
	 */
	private short m_endSlide;

	/**
	 * namedShow*: A fixed-sized unicode string that specifies the name of
	 * the custom show that will be played. The field exists if and only if the
	 * fDocUseNamedShow is TRUE. If namedShow does not specify the name of a custom show that exists, the name is ignored
	 * and the entire slide show is used.<br>
	 * namedShow is a null-terminated string. The byte after the null is not cleared.
	 */
	private byte[] m_namedShow;

	private int m_flags;

	private String m_namedShowString;

	/**
	 * Type: MUST be 0x0401.
	 * 
	 * @return 0x0401
	 */
	public long getRecordType() {
		return TYPE;
	}

	public SlideShowDocInfoAtom() {
		// ///////////////////////////////////////////////////////////
		// RecordHeader
		// ///////////////////////////////////////////////////////////
		/**
		 * Version: This record does not have a nested structure, therefore, atom MUST be 0x01
		 */
		setOptions((short) 0x0001);

		setType((short) TYPE);
		// The body is pen color 4, restartTime 4, startSlide 2, endSlide 2, namedShow 64 and flags
		// 4, making 80 bytes.
		setLength(4 + 4 + 2 + 2 + 64 + 4);
		// ///////////////////////////////////////////////////////////

		this.m_penColor = new ColorIndexStruct();
		this.m_namedShow = new byte[64];
		// The new 64-byte array is already zero; the loop only restates the empty, null-terminated
		// name.
		for (int i = 0; i != m_namedShow.length; i++)
			m_namedShow[i] = 0x0;
	}

	/**
	 * Constructs a SlideShowDocInfoAtom from the its record data and its header.
	 * 
	 * @param source
	 *            The source byte array.
	 * @param start
	 *            The start of the record.<br>
	 *            Either PowerPoint document stream or the "Pictures" stream
	 *            (escher drawing group).
	 * @param len
	 *            The length of the record.
	 */
	public SlideShowDocInfoAtom(byte[] source, int start, int len) {
		// ///////////////////////////////////////////////////////////
		// RecordHeader
		// ///////////////////////////////////////////////////////////
		readHeader(source, start);
		// ///////////////////////////////////////////////////////////

		byte[] data = new byte[4];
		// The offsets follow the body layout plus the 8-byte header: pen color at 0, restartTime
		// at 4, slides at 8 and 10, name at 12, flags at 76.
		System.arraycopy(source, start + 0 + 8, data, 0, data.length);
		m_penColor = new ColorIndexStruct(data);

		m_restartTime = LittleEndian.getInt(source, start + 4 + 8);
		m_startSlide = LittleEndian.getShort(source, start + 8 + 8);
		m_endSlide = LittleEndian.getShort(source, start + 10 + 8);

		m_namedShow = new byte[64];
		// The fields are read at fixed offsets whether or not their flags mark them present.
		System.arraycopy(source, start + 12 + 8, m_namedShow, 0, 64);

		// The decoded name is cached once here; later changes through setNamedShow do not refresh
		// it.
		m_namedShowString = toNamedShowString();
		// The flags follow the 64-byte name, at body offset 76, which is start + 84.
		m_flags = LittleEndian.getInt(source, start + 12 + 64 + 8);
	}

	/**
	 * See: {@link #m_penColor}
	 */
	public ColorIndexStruct getPenColor() {
		return m_penColor;
	}

	/**
	 * See: {@link #m_penColor}
	 */
	public void setPenColor(ColorIndexStruct penColor) {
		this.m_penColor = penColor;
	}

	/**
	 * See: {@link #m_restartTime}
	 */
	public int getRestartTime() {
		return m_restartTime;
	}

	/**
	 * See: {@link #m_restartTime}
	 */
	public void setRestartTime(int restartTime) {
		this.m_restartTime = restartTime;
	}

	/**
	 * See: {@link #m_startSlide}
	 */
	public short getStartSlide() {
		return m_startSlide;
	}

	/**
	 * See: {@link #m_startSlide}
	 */
	public void setStartSlide(short startSlide) {
		this.m_startSlide = startSlide;
	}

	/**
	 * See: {@link #m_endSlide}
	 */
	public short getEndSlide() {
		return m_endSlide;
	}

	/**
	 * See: {@link #m_endSlide}
	 */
	public void setEndSlide(short endSlide) {
		this.m_endSlide = endSlide;
	}

	/**
	 * See: {@link #m_namedShow}
	 */
	public byte[] getNamedShow() {
		return m_namedShow;
	}

	/**
	 * See: {@link #m_namedShow}
	 */
	public String toNamedShowString() {
		return m_namedShow != null ? StringUtil.getFromUnicodeLE(m_namedShow)
				: null;
	}

	/**
	 * See: {@link #m_namedShow}
	 */
	public void setNamedShow(byte[] namedShow) {
		// writeOut copies this array straight into the fixed 80-byte body, so any other length
		// would break the record size.
		if (64 != namedShow.length)
			throw new RuntimeException("the length of the NamedShow MUST be 64!");
		// The cached m_namedShowString is not updated to match.
		this.m_namedShow = namedShow;
	}

	public int getFlags() {
		return m_flags;
	}

	/**
	 * See {@link #getFlags()}
	 */
	public void setFlags(int flags) {
		this.m_flags = flags;
	}

	public boolean getFlag(int bit) {
		return (getFlags() & bit) != 0;
	}

	public void setFlag(int bit, boolean value) {
		int flags = getFlags();
		if (value)
			flags |= bit;
		else
			// ~bit: reverses every bit.
			flags &= ~bit;
		setFlags(flags);
	}

	public boolean isAutoAdvance() {
		return getFlag(fAutoAdvance);
	}

	public boolean isWillSkipBuilds() {
		return getFlag(fWillSkipBuilds);
	}

	public boolean isUseSlideRange() {
		return getFlag(fUseSlideRange);
	}

	public boolean isDocUseNamedShow() {
		return getFlag(fDocUseNamedShow);
	}

	public boolean isBrowseMode() {
		return getFlag(fBrowseMode);
	}

	public boolean isKioskMode() {
		return getFlag(fKioskMode);
	}

	public boolean isWillSkipNarration() {
		return getFlag(fWillSkipNarration);
	}

	public boolean isLoopContinuously() {
		return getFlag(fLoopContinuously);
	}

	public boolean isHideScrollBar() {
		return getFlag(fHideScrollBar);
	}

	public String getNamedShowString() {
		return m_namedShowString;
	}

	public void setNamedShowString(String namedShowString) {
		// Only the cached string changes; writeOut writes the m_namedShow bytes, so this value is
		// never serialised.
		this.m_namedShowString = namedShowString;
	}

	/**
	 * Write out the bytes that this record represents.
	 * 
	 * @param out
	 *            The byte array output stream.
	 * @exception IOException
	 */
	public void writeOut(OutputStream out) throws IOException {
		// ///////////////////////////////////////////////////////////
		// RecordHeader
		// ///////////////////////////////////////////////////////////
		writeOutHeader(out);
		// ///////////////////////////////////////////////////////////

		m_penColor.writeOut(out);
		writeLittleEndian(m_restartTime, out);
		// The slide numbers are shorts, written as 2 bytes each to match the read offsets 8 and
		// 10.
		writeLittleEndian(m_startSlide, out);
		writeLittleEndian(m_endSlide, out);
		// Exactly 64 bytes are written here, as setNamedShow enforces, keeping the flags at body
		// offset 76.
		out.write(m_namedShow);
		writeLittleEndian(m_flags, out);
	}
}
