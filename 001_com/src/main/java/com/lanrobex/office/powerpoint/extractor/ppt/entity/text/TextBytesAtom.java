package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.StringUtil;

import java.io.IOException;
import java.io.OutputStream;

/**
 * TextBytesAtom record specifies a run of plain text characters in which all characters have a value
 * that is less than 0x0100 and thus can be specified as a single byte per character. 
 * 
 */
public class TextBytesAtom extends RecordAtom {
	public static final int TEXTBYTESATOM = 0x0;
	public static final int TYPE = 0xFA8;

	@Override
	public long getRecordType() {
		return TYPE;
	}
	
	private String m_textString;
	private byte[] m_text; // An array of chars that specifies an array of plain text character values. The size of the array is specified by the value of the rh.recLen field of the record.
	
	/**
	 * m_textString stays null for an instance built this way.
	 */
	public TextBytesAtom() {
		super();
		setOptions((short)0x0);
		setType((short)TYPE);
		m_text = new byte[0];
	}

	/**
	 * The body length comes from the header, not from len. It is clamped to the bytes actually
	 * left in source, so a truncated buffer yields shorter text rather than an exception. For
	 * example, a header length of 10 with only 6 bytes after the header gives 6 bytes.
	 */
	public TextBytesAtom(byte[] source, int start, int len) {
		super();
		int offset = start;
		readHeader(source, start);
		offset += 8;
		
		int textLength = Math.max(0, Math.min(getLength(), source.length - offset));
		m_text = new byte[textLength];
		System.arraycopy(source, offset, m_text, 0, m_text.length);
		// Decodes the text once at read time. Later setText calls do not update m_textString.
		m_textString = getText();
	}

	/**
	 * If text characters have a value that is less than 0x0080, they have a identical ASCII value.
	 * If text characters have a value that is greater than or equal to 0x0080, they have a Unicode
	 * variance based upon a code page specified elsewhere load. 
	 */
	public String getText() {
		return StringUtil.getFromCompressedUnicode(m_text, 0, m_text.length);
	}

	/** An array of chars that specifies an array of plain text character values.
		The size of the array is specified by the value of the rh.recLen field of the record. */
	public void setText(byte[] text) {
		// Keeps the header length in step with the byte count. A null text throws here.
		m_text = text;
		setLength(text.length);
	}
	
	/**
	 * @return the text decoded when the record was read
	 */
	public String getTextString() {
		return m_textString;
	}
	
	@Override
	public void writeOut(OutputStream out) throws IOException {
		// The header is written field by field, with the length taken from the actual array rather
		// than the stored header length, so the written length always matches the bytes that
		// follow.
		writeLittleEndian(getOptions(), out);
		writeLittleEndian(getType(), out);
		writeLittleEndian(m_text.length, out);
		
		out.write(m_text);
	}
}
