package com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The PPT document format specifies that an InteractiveInfoContainer record
 * specifies an object in which four possible types of actions can be initiated.
 * 
 */
public class InteractiveInfoContainer extends RecordContainer {

	/**
	 * Record: InteractiveInfoContainer<br>
	 * Optional<br>
	 * Occurs zero or one time as a child record of a InteractionInfo record
	 * (section 2.10.1).
	 */
	public static final int TYPE = 0xFF2;

	/**
	 * A MouseClickInteractiveInfoContainer record (section 2.10.1.2) is present
	 * if the InteractiveInfo record is used for hyperlinks or to configure a
	 * sound to be played when the action button is clicked with the left mouse
	 * button. A container for values to send to the InteractiveInfoAtom record
	 * (section 2.10.8).<br>
	 * Some fields of this Atom are ignored and MUST be 0.
	 */
	public static final int MOUSECLICKINTERACTIVEINFOCONTAINER = 0;

	/**
	 * A MouseOverInteractiveInfoContainer record (section 2.10.9.1) is present
	 * if the InteractiveInfo record is used for hyperlinks or to configure a
	 * sound to be played when the action button is hovered over with the left
	 * mouse button. A container for values to send to the InteractiveInfoAtom
	 * record (section 2.10.8).<br>
	 * Some fields of this Atom are ignored and MUST be 0.
	 */
	public static final int MOUSEOVERINTERACTIVEINFOCONTAINER = 1;

	/**
	 * Not referenced by the constructors, which accept only the mouse-click and mouse-over
	 * instances.
	 */
	public static final int MACRONAME = 2;

	/** The InteractiveInfoAtom record (section 2.10.8). */
	private InteractiveInfoAtom m_interactiveInfoAtom;

	/** The name of the macro to be run when the user interacts with the button. */
	private CString m_macroNameAtom;

	/**
	 * Set only for instance 0 or 1; any other instance leaves it null.
	 */
	private String m_interactiveType; // mouseClick, mouseOver

	/**
	 * Type: A 16-bit integer that specifies the type of the record.<br>
	 * This member MUST be 0x0FF2.
	 * 
	 * @return 0x0FF2
	 */
	public long getRecordType() {
		return TYPE;
	}

	/**
	 * Instance: instance: If this container contains a MouseClickInteractiveInfoContainer record (section 2.10.1.2), then instance MUST be 0x0000 and the record data is dispatched for processing by using the matched handler for the MouseClickContainer record type. If this container contains a MouseOverInteractiveInfoContainer record (section 2.10.9.1), then instance MUST be 0x0001 and the record data is dispatched for processing by using the matched handler for the MouseOverContainer record type
	 */
	public InteractiveInfoContainer(int type) {
		// Any other type creates an empty container with no header fields set and no child atom.
		if (MOUSECLICKINTERACTIVEINFOCONTAINER == type
				|| MOUSEOVERINTERACTIVEINFOCONTAINER == type) {
			// ///////////////////////////////////////////////////////////
			// RecordHeader
			// ///////////////////////////////////////////////////////////
			/**
			 * Version: This container does not have a nested structure, therefore this value MUST be 0xF.
			 */
			setOptions((short) 0x000F);
			// The instance separates mouse-click (0) from mouse-over (1) containers that share the
			// same record type.
			setInstance(type);
			setType((short) TYPE);
			// ///////////////////////////////////////////////////////////

			if (type == MOUSECLICKINTERACTIVEINFOCONTAINER) {
				m_interactiveType = "MouseClick";
			} else if (MOUSEOVERINTERACTIVEINFOCONTAINER == type) {
				m_interactiveType = "MouseOver";
			}

			m_interactiveInfoAtom = new InteractiveInfoAtom();
			// The atom is also added as a child so writeOut, which writes only m_children,
			// includes it.
			appendChildRecord(m_interactiveInfoAtom);
		}
	}

	/**
	 * Constructs an InteractiveInfoContainer from the its record data and its header.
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
	public InteractiveInfoContainer(byte[] source, int start, int len) {
		// ///////////////////////////////////////////////////////////
		// RecordHeader
		// ///////////////////////////////////////////////////////////
		readHeader(source, start);
		// ///////////////////////////////////////////////////////////

		if (getInstance() == MOUSECLICKINTERACTIVEINFOCONTAINER) {
			m_interactiveType = "MouseClick";
		} else if (MOUSEOVERINTERACTIVEINFOCONTAINER == getInstance()) {
			m_interactiveType = "MouseOver";
		}

		// Child records start after the 8-byte header and span the remaining len - 8 bytes.
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		findInterestingChildren();
	}

	/**
	 * If a child type appears more than once, the last one found wins; absent children leave their
	 * fields null.
	 */
	private void findInterestingChildren() {
		if (m_children.length > 0) {
			for (int i = 0; i != m_children.length; i++) {
				if (m_children[i] instanceof InteractiveInfoAtom)
					m_interactiveInfoAtom = (InteractiveInfoAtom) m_children[i];
				else if (m_children[i] instanceof CString) {
					m_macroNameAtom = (CString) m_children[i];
				}
			}
		}
	}

	public InteractiveInfoAtom getInteractiveInfoAtom() {
		return m_interactiveInfoAtom;
	};

	public void setInteractiveInfoAtom(InteractiveInfoAtom interactiveInfoAtom) {
		// Only the field changes; m_children still holds the old atom, so writeOut does not see
		// the replacement.
		this.m_interactiveInfoAtom = interactiveInfoAtom;
	};

	/**
	 * macroNameAtom: An optional CString record (section 2.3.3) that specifies
	 * the name of the macro. It MUST conform to the following ABNF syntax.<br>
	 * macro-name = environment "." module-name "." macro-id environment =
	 * %x53.6C.69.64.65.53.68.6F.77 ; "SlideShow" module-name = *255WCHAR
	 * macro-id = *255WCHAR
	 */
	public CString getMacroNameAtom() {
		return m_macroNameAtom;
	}

	/**
	 * See {@link #getMacroNameAtom()}
	 */
	public void setMacroNameAtom(CString macroNameAtom) {
		this.m_macroNameAtom = macroNameAtom;
	}

	public String getInteractiveType() {
		return m_interactiveType;
	}

	public void setInteractiveType(String interactiveType) {
		this.m_interactiveType = interactiveType;
	}

	/**
	 * Write out the bytes that this record represents.
	 * @param out The byte array output stream.
	 * @exception IOException
	 */
	public void writeOut( OutputStream out )
		throws IOException
	{
		// Serialisation uses m_children alone, so setters that change fields without changing
		// children do not affect the output.
		writeOut(getOptions(), getType(), m_children, out);
	}
}
