/*
 * Represents a 5-byte record body of five single-byte settings, read from fixed offsets after the
 * 8-byte header. writeOut writes them in the same order, so a parsed instance reproduces its body
 * bytes. Implementing the PrintWhat and ColorMode constant interfaces lets code use their
 * constants unqualified. The setters accept any byte without checking it against those constants.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.ColorMode;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.PrintWhat;

import java.io.IOException;
import java.io.OutputStream;

public class PrintOptionsAtom extends RecordAtom implements PrintWhat, ColorMode {
	
	public static final int PRINTOPTIONSATOM = 0;
	public static final int TYPE = 6000;

	private byte m_printWhat;
	private byte m_colorMode;
	private byte m_printHidden;
	private byte m_scaleToFitPaper;
	private byte m_frameSlides;

	public long getRecordType() {
		return TYPE;
	}

	public PrintOptionsAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		// One byte per field gives a body length of 5; adding a field means changing this value,
		// the parser offsets and writeOut together.
		setLength(5);
	}

	public PrintOptionsAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_printWhat = source[start + 0 + 8];
		m_colorMode = source[start + 1 + 8];
		m_printHidden = source[start + 2 + 8];
		m_scaleToFitPaper = source[start + 3 + 8];
		m_frameSlides = source[start + 4 + 8];
	}

	public byte getPrintWhat() {
		return m_printWhat;
	}

	public void setPrintWhat(byte m_printWhat) {
		this.m_printWhat = m_printWhat;
	}

	public byte getColorMode() {
		return m_colorMode;
	}

	public void setColorMode(byte m_colorMode) {
		this.m_colorMode = m_colorMode;
	}

	public byte getPrintHidden() {
		return m_printHidden;
	}

	public void setPrintHidden(byte m_printHidden) {
		this.m_printHidden = m_printHidden;
	}

	public byte getScaleToFitPaper() {
		return m_scaleToFitPaper;
	}

	public void setScaleToFitPaper(byte m_scaleToFitPaper) {
		this.m_scaleToFitPaper = m_scaleToFitPaper;
	}

	public byte getFrameSlides() {
		return m_frameSlides;
	}

	public void setFrameSlides(byte m_frameSlides) {
		this.m_frameSlides = m_frameSlides;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		// Each write keeps the low 8 bits of the byte, so stored values, negative ones included,
		// come back byte for byte.
		out.write(m_printWhat);
		out.write(m_colorMode);
		out.write(m_printHidden);
		out.write(m_scaleToFitPaper);
		out.write(m_frameSlides);
	}

}
