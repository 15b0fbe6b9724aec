package com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.InteractiveInfoAction;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.InteractiveInfoJump;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.LinkTo;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.OLEVerb;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The PPT document format specifies that the InteractiveInfoAtom defines an
 * object to describe an action button for a slide.
 * 
 */
public class InteractiveInfoAtom extends RecordAtom implements
		InteractiveInfoAction, OLEVerb, InteractiveInfoJump, LinkTo {

	/**
	 * 
	 * Zero of more per MouseClickInteractiveInfoContainer record (section
	 * 2.10.1.2) or MouseOverInteractiveInfoContainer record (section 2.10.9.1).<br>
	 */
	public static final int TYPE = 0xFF3;

	public static final int INTERACTIVEINFOATOM = 0;

	/**
	 * A default copy of the sound (by reference) is distributed with a file
	 * that requires it. The stopSound value is stored but not used.<br>
	 * Without this flag the stopSound flag (0x2) has to be set to indicate to
	 * the renderer to stop sounds that are currently playing before starting a
	 * new sound transition.
	 */
	public static final int fAnimated = 0x01;

	/**
	 * Stop all sounds that are currently playing before starting a new sound
	 * transition as specified by the soundIdRef value.<br>
	 * Ignored if fAnimated (0x01) is not set.
	 */
	public static final int fStopSound = 0x02;

	/**
	 * The slide show returns to the previous slide after it reaches the
	 * conclusion of a custom slide show.
	 */
	public static final int fCustomShowReturn = 0x04;

	/**
	 * The displayed color of the associated hyperlink is determined by whether
	 * or not the slide that the hyperlink points to has been visited.
	 */
	public static final int fVisited = 0x08;

	/** The sound to play during the interaction. */
	private int m_soundIdRef;

	/** The hyperlink to trigger when the user interacts with the button. */
	private int m_exHyperlinkIdRef;

	// byte is signed..
	private byte m_action;

	private byte m_oleVerb;

	private byte m_jump;

	private byte m_flags;

	private byte m_hyperlinkType;

	private byte[] m_unused;

	/**
	 * Type: A 16-bit integer that specifies the type of the record.<br>
	 * This member MUST be 0xFF3.
	 * 
	 * @return 0xFF3
	 */
	public long getRecordType() {
		return TYPE;
	}

	public InteractiveInfoAtom() {
		// ///////////////////////////////////////////////////////////
		// RecordHeader
		// ///////////////////////////////////////////////////////////
		/**
		 * See {@link #INTERACTIVEINFOATOM}
		 */
		setOptions((short) INTERACTIVEINFOATOM);

		setType((short) TYPE);
		// Two 4-byte ids, five single-byte fields and three unused bytes make the 16-byte body.
		setLength(4 + 4 + 8);
		// ///////////////////////////////////////////////////////////

		this.m_unused = new byte[3];
		// The new array is already all zero; the loop only restates that the unused bytes start
		// cleared.
		for (int i = 0; i != m_unused.length; i++)
			m_unused[i] = 0;
	}

	/**
	 * Constructs a InteractiveInfoAtom from the its record data and its header.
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
	public InteractiveInfoAtom(byte[] source, int start, int len) {
		// ///////////////////////////////////////////////////////////
		// RecordHeader
		// ///////////////////////////////////////////////////////////
		readHeader(source, start);
		// ///////////////////////////////////////////////////////////

		this.m_soundIdRef = LittleEndian.getInt(source, start + 0 + 8);
		// Each offset adds the 8-byte header; for example exHyperlinkIdRef at body offset 4 is
		// read at start + 12.
		this.m_exHyperlinkIdRef = LittleEndian.getInt(source, start + 4 + 8);
		// The single-byte fields are kept as raw signed bytes, so values of 0x80 and above read
		// back negative.
		this.m_action = source[start + 8 + 8];
		this.m_oleVerb = source[start + 9 + 8];
		this.m_jump = source[start + 10 + 8];
		this.m_flags = source[start + 11 + 8];
		this.m_hyperlinkType = source[start + 12 + 8];

		this.m_unused = new byte[3];
		// The three trailing bytes are kept as read so writeOut reproduces them byte for byte.
		System.arraycopy(source, start + 13 + 8, m_unused, 0, m_unused.length);
	}

	/**
	 * soundIdRef: The sound to play during the interaction. A value of 0x00000000
	 * (as specified in LinkedSlideAtom Section 2.5.10) can be used to specify
	 * "(previous sound)", implying that the sound from an earlier interaction
	 * can be reused. A value of 0xFFFFFFFF means there is no sound.
	 */
	public int getSoundIdRef() {
		return m_soundIdRef;
	}

	/**
	 * See {@link #getSoundIdRef()}
	 */
	public void setSoundIdRef(int soundIdRef) {
		this.m_soundIdRef = soundIdRef;
	}

	/**
	 * exHyperlinkIdRef: The hyperlink to trigger when the user interacts with
	 * the button. A reference against an ExHyperlinkContainer record (section
	 * 2.10.3).
	 */
	public int getExHyperlinkIdRef() {
		return m_exHyperlinkIdRef;
	}

	/**
	 * See {@link #getExHyperlinkIdRef()}
	 */
	public void setExHyperlinkIdRef(int exHyperlinkIdRef) {
		this.m_exHyperlinkIdRef = exHyperlinkIdRef;
	}

	/**
	 * <li>action: An 8-bit value that specifies the action to be performed on
	 * the hyperlink.
	 * <li>A value of 0x00 means that no action is specified (except possibly
	 * navigation to the object specified by the hyperlink.actionString of the
	 * ExHyperlinkAtom) and MUST be ignored.
	 * <li>A value of 0x01 means to jump to the object specified by the hyperlink.
	 * <li>A value of 0x02 means to track to the object specified by the
	 * hyperlink.
	 * <li>A value of 0x03 means to launch the object specified by the
	 * hyperlink.
	 * <li>A value of 0x04 means an OLE verb is applied.
	 * <li>A value of 0x05 means to navigate to the object specified by the
	 * hyperlink.
	 * <li>A value of 0x06 means to play the sound specified by the hyperlink.
	 * <li>A value of 0x07 means to perform a custom show as specified by the
	 * hyperlink.
	 * <li>A value of 0x08 means to end the slide show.
	 * 
	 * @see InteractiveInfoAction
	 */
	public byte getAction() {
		return m_action;
	}

	/**
	 * See {@link #getAction()}
	 */
	public void setAction(byte action) {
		this.m_action = action;
	}

	/**
	 * <li>oleVerb: An 8-bit value that specifies which OLE verb to apply.<br>
	 * A value of 0x00 specifies the primary verb.<br>
	 * A value of 0x01 specifies the second verb defined for the object. Higher
	 * verb values specify subsequent verbs, with a value of n specifying the nth
	 * verb.
	 * <li>Due to verb numbering conventions (which are data specific), results
	 * might differ depending on the data type.
	 * <li>This value MUST be ignored if action is not 0x04.
	 * 
	 * @see OLEVerb
	 */
	public byte getOleVerb() {
		return m_oleVerb;
	}

	/**
	 * See {@link #getOleVerb()}
	 */
	public void setOleVerb(byte oleVerb) {
		this.m_oleVerb = oleVerb;
	}

	/**
	 * <li>jump: An 8-bit value that specifies the jump action.<br>
	 * A value of 0x00 has no jump action and the value is ignored.
	 * <li>A value of 0x01 means a jump to next slide.
	 * <li>A value of 0x02 means a jump to previous slide.
	 * <li>A value of 0x03 means a jump to the first slide.
	 * <li>A value of 0x04 means a jump to the last slide.<br>
	 * This value is valid only if action is 0x01; otherwise, it is not used and
	 * MUST be ignored.
	 * 
	 * @see InteractiveInfoJump
	 */
	public byte getJump() {
		return m_jump;
	}

	/**
	 * See {@link #getJump()}
	 */
	public void setJump(byte jump) {
		this.m_jump = jump;
	}

	/**
	 * <li>flags: A 4-bit value that specifies specific behavior for the
	 * interaction.
	 * 
	 * @see #fAnimated
	 * @see #fStopSound
	 * @see #fCustomShowReturn
	 * @see #fVisited
	 */
	public byte getFlags() {
		return m_flags;
	}

	/**
	 * See {@link #getFlags()}
	 */
	public void setFlags(byte flags) {
		this.m_flags = flags;
	}

	/**
	 * True if any bit of the mask is set, so a mask with several bits does not require all of
	 * them.
	 */
	public boolean getFlag(int bit) {
		return (getFlags() & bit) != 0;
	}

	/**
	 * The int mask is narrowed back to a byte, so only the low eight bits of the mask can change
	 * the flags.
	 */
	public void setFlag(int bit, boolean value) {
		byte flags = getFlags();
		if (value)
			flags |= bit;
		else
			// ~bit: reverses every bit.
			flags &= ~bit;
		setFlags(flags);
	}

	public boolean isAnimated() {
		return getFlag(fAnimated);
	}

	public void setAnimated(boolean isAnimated) {
		setFlag(fAnimated, isAnimated);
	}

	public boolean isStopSound() {
		return getFlag(fStopSound);
	}

	public void setStopSound(boolean isStopSound) {
		setFlag(fStopSound, isStopSound);
	}

	public boolean isCustomShowReturn() {
		return getFlag(fCustomShowReturn);
	}

	public void setCustomShowReturn(boolean isCustomShowReturn) {
		setFlag(fCustomShowReturn, isCustomShowReturn);
	}

	public boolean isVisited() {
		return getFlag(fVisited);
	}

	public void setVisited(boolean isVisited) {
		setFlag(fVisited, isVisited);
	}

	/**
	 * <li>hyperlinkType: A 5-bit value that specifies the type of the
	 * hyperlink.
	 * <li>A value of 0x00 means a URL. Example:
	 * http://www.microsoft.com/ppt.
	 * <li>A value of 0x01 means a jump action. Example: slide23.
	 * <li>A value of 0x02 means a local file. Example: file.txt.
	 * 
	 * @see LinkTo
	 */
	public byte getHyperlinkType() {
		return m_hyperlinkType;
	}

	/**
	 * See {@link #getHyperlinkType()}
	 */
	public void setHyperlinkType(byte hyperlinkType) {
		this.m_hyperlinkType = hyperlinkType;
	}

	/**
	 * unused
	 */
	public byte[] getUnused() {
		return m_unused;
	}

	/**
	 * See {@link #getUnused()}
	 */
	public void setUnused(byte[] unused) {
		// writeOut writes this array as it is, so a length other than 3 changes the body size
		// without updating the header length.
		this.m_unused = unused;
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

		/** int + int + byte * 5 + byte[3] = 16 bytes */
		writeLittleEndian(m_soundIdRef, out);
		// The write order must match the read offsets in the parsing constructor: two ints, five
		// bytes, then the unused array.
		writeLittleEndian(m_exHyperlinkIdRef, out);
		out.write(m_action);
		out.write(m_oleVerb);
		out.write(m_jump);
		out.write(m_flags);
		out.write(m_hyperlinkType);
		out.write(m_unused);
	}
}
