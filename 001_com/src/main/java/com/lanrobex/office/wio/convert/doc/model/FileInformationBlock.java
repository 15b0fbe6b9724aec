package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.convert.doc.types.FIBAbstractType;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * The file information block at the start of a .doc file's WordDocument stream. The base
 * (FIBAbstractType) is read when it is made; readFields reads the rest: the 16-bit and 32-bit
 * value arrays (the character counts of the document's parts) and the offset/size pairs of the
 * table stream's structures (fc at 2 * n, lcb at 2 * n + 1, n as in the file format's FibRgFcLcb).
 */
public class FileInformationBlock extends FIBAbstractType {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults until readFields runs: 14 shorts, 22 ints and 0x5D pairs (186 ints), enough for
	 * every getter below.
	 */
	private short[] rgW = new short[14];
	private int[] rgLw = new int[22];
	private int[] rgFcLcb = new int[2 * 0x5D];
	private short[] rgCswNew = new short[0];

	/** Reads the base of the FIB at the stream's position. */
	public FileInformationBlock(OLEStream stream) throws IOException {
		// Only the base is read; call readFields next, or the arrays keep their defaults.
		read(stream);
	}

	/** An empty FIB of a file written as that version of Word. */
	public FileInformationBlock(WordVersion version) {
		int pairs;
		int nFibNew;
		// Pair count and nFibNew for each version; word97 (the default) has no nFibNew and keeps
		// 0x5D pairs.
		switch (version) {
		case word2000:
			pairs = 0x6C;
			nFibNew = 0x00D9;
			break;
		case word2002:
			pairs = 0x88;
			nFibNew = 0x0101;
			break;
		case word2003:
			pairs = 0xA4;
			nFibNew = 0x010C;
			break;
		case word2007:
			pairs = 0xB7;
			nFibNew = 0x0112;
			break;
		default:
			pairs = 0x5D;
			nFibNew = 0;
			break;
		}
		// Two ints per pair: word2003's 0xA4 pairs give 328 ints. rgW and rgLw keep their
		// defaults.
		rgFcLcb = new int[2 * pairs];
		if (nFibNew != 0) {
			// word2007 gets 5 shorts, the others 2; the first is nFibNew, which getWordVersion
			// reads back.
			rgCswNew = new short[version == WordVersion.word2007 ? 5 : 2];
			rgCswNew[0] = (short) nFibNew;
		}
	}

	/** Reads the rest of the FIB, after the base. */
	public void readFields(OLEStream stream) throws IOException {
		// Each array is led by its count, in the order rgW, rgLw, rgFcLcb, cswNew.
		rgW = new short[stream.getUShort()];
		for (int i = 0; i < rgW.length; i++) {
			rgW[i] = stream.getShort();
		}
		int[] lw = new int[stream.getUShort()];
		for (int i = 0; i < lw.length; i++) {
			lw[i] = stream.getInt();
		}
		// A shorter rgLw is padded with zeros to 22 so the ccp getters stay in range; a longer one
		// is kept whole.
		rgLw = lw.length >= 22 ? lw : java.util.Arrays.copyOf(lw, 22);
		// The count is of pairs, so twice as many ints follow.
		int[] fcLcb = new int[2 * stream.getUShort()];
		for (int i = 0; i < fcLcb.length; i++) {
			fcLcb[i] = stream.getInt();
		}
		// Padded to 0x5D pairs; past the end of the array, fc and lcb return 0.
		rgFcLcb = fcLcb.length >= 2 * 0x5D ? fcLcb : java.util.Arrays.copyOf(fcLcb, 2 * 0x5D);
		// cswNew is read only if bytes remain; otherwise it stays as it was, empty after the
		// reading constructor.
		if (!stream.eof()) {
			rgCswNew = new short[stream.getUShort()];
			for (int i = 0; i < rgCswNew.length; i++) {
				rgCswNew[i] = stream.getShort();
			}
		}
	}

	@Override
	public void write(OLEOutputStream2 stream) throws IOException {
		// Base first, then the arrays in the order readFields reads them, each led by its current
		// length, so a padded array is written at its padded size.
		super.write(stream);
		stream.putShort((short) rgW.length);
		for (short w : rgW) {
			stream.putShort(w);
		}
		stream.putShort((short) rgLw.length);
		for (int lw : rgLw) {
			stream.putInt(lw);
		}
		// The count is written in pairs, half the number of ints.
		stream.putShort((short) (rgFcLcb.length / 2));
		for (int v : rgFcLcb) {
			stream.putInt(v);
		}
		stream.putShort((short) rgCswNew.length);
		for (short w : rgCswNew) {
			stream.putShort(w);
		}
	}

	/** The Word version that saved the file: nFibNew where the file has one, else nFib. */
	public WordVersion getWordVersion() {
		// & 0xFFFF reads the version as unsigned. Example: nFibNew 0x010C gives word2003; a file
		// without cswNew falls back to nFib.
		int nFib = rgCswNew.length > 0 ? rgCswNew[0] & 0xFFFF : getFibVersion() & 0xFFFF;
		// Tested from newest down, so the first match is the highest version reached.
		if (nFib >= 0x0112) {
			return WordVersion.word2007;
		} else if (nFib >= 0x010C) {
			return WordVersion.word2003;
		} else if (nFib >= 0x0101) {
			return WordVersion.word2002;
		} else if (nFib >= 0x00D9) {
			return WordVersion.word2000;
		}
		return WordVersion.word97;
	}

	private int fc(int n) {
		// Pair n sits at 2n and 2n + 1, so fc(12) is rgFcLcb[24]; a pair past what the file holds
		// reads as 0, like an absent table.
		return 2 * n < rgFcLcb.length ? rgFcLcb[2 * n] : 0;
	}

	private int lcb(int n) {
		return 2 * n + 1 < rgFcLcb.length ? rgFcLcb[2 * n + 1] : 0;
	}

	private void setFc(int n, int value) {
		// Unchecked: pair n must already be inside rgFcLcb, as sized by the version constructor or
		// by readFields.
		rgFcLcb[2 * n] = value;
	}

	private void setLcb(int n, int value) {
		rgFcLcb[2 * n + 1] = value;
	}

	/**
	 * rgLw indexes: 0 cbMac, 3 text, 4 footnotes, 5 headers, 7 comments, 8 endnotes, 9 text boxes,
	 * 10 header text boxes.
	 */
	public int getCcpAtn() {
		return rgLw[7];
	}

	public int getCcpEdn() {
		return rgLw[8];
	}

	public int getCcpFtn() {
		return rgLw[4];
	}

	public int getCcpHdd() {
		return rgLw[5];
	}

	public int getCcpHdrTxtBx() {
		return rgLw[10];
	}

	public int getCcpText() {
		return rgLw[3];
	}

	public int getCcpTxtBx() {
		return rgLw[9];
	}

	/**
	 * Pairs 12 and 13 hold the character and paragraph bin tables; pair 11 holds the header table.
	 */
	public int getCharacterBinTableOffset() {
		return fc(12);
	}

	public int getParagraphBinTableOffset() {
		return fc(13);
	}

	public int getFcDggInfo() {
		return fc(50);
	}

	public int getCharacterBinTableSize() {
		return lcb(12);
	}

	public int getComplexFileTableOffset() {
		return fc(33);
	}

	public int getDocumentPropertiesOffset() {
		return fc(31);
	}

	public int getFcPlcfLst() {
		return fc(73);
	}

	public int getFcPlcfTxbxBkd() {
		return fc(75);
	}

	public int getFcPlcfandRef() {
		return fc(4);
	}

	public int getFcPlcfandTxt() {
		return fc(5);
	}

	public int getFcPlcfatnbkf() {
		return fc(42);
	}

	public int getFcPlcfatnbkl() {
		return fc(43);
	}

	public int getFcPlcfbkf() {
		return fc(22);
	}

	public int getFcPlcfbkl() {
		return fc(23);
	}

	public int getFcPlcfendRef() {
		return fc(46);
	}

	public int getFcPlcfendTxt() {
		return fc(47);
	}

	public int getFcPlcffndRef() {
		return fc(2);
	}

	public int getFcPlcffndTxt() {
		return fc(3);
	}

	public int getFcPlcfsed() {
		return fc(6);
	}

	public int getFcPlcftxbxTxt() {
		return fc(56);
	}

	public int getFcPlcspaMom() {
		return fc(40);
	}

	public int getFcPlfLfo() {
		return fc(74);
	}

	public int getFcSttbfAtnBkmk() {
		return fc(37);
	}

	public int getFcSttbfbkmk() {
		return fc(21);
	}

	public int getFcSttbfffn() {
		return fc(15);
	}

	public int getLcbDggInfo() {
		return lcb(50);
	}

	public int getLcbPlcfLst() {
		return lcb(73);
	}

	public int getLcbPlcfTxbxBkd() {
		return lcb(75);
	}

	public int getLcbPlcfandRef() {
		return lcb(4);
	}

	public int getLcbPlcfandTxt() {
		return lcb(5);
	}

	public int getLcbPlcfatnbkf() {
		return lcb(42);
	}

	public int getLcbPlcfatnbkl() {
		return lcb(43);
	}

	public int getLcbPlcfbkf() {
		return lcb(22);
	}

	public int getLcbPlcfbkl() {
		return lcb(23);
	}

	public int getLcbPlcfendRef() {
		return lcb(46);
	}

	public int getLcbPlcfendTxt() {
		return lcb(47);
	}

	public int getLcbPlcffndRef() {
		return lcb(2);
	}

	public int getLcbPlcffndTxt() {
		return lcb(3);
	}

	public int getLcbPlcfsed() {
		return lcb(6);
	}

	public int getLcbPlcftxbxTxt() {
		return lcb(56);
	}

	public int getLcbPlcspaMom() {
		return lcb(40);
	}

	public int getLcbSttbfAtnBkmk() {
		return lcb(37);
	}

	public int getLcbSttbfbkmk() {
		return lcb(21);
	}

	public int getParagraphBinTableSize() {
		return lcb(13);
	}

	public int getPlcfHddOffset() {
		return fc(11);
	}

	public int getPlcfHddSize() {
		return lcb(11);
	}

	public int getStylesheetOffset() {
		return fc(1);
	}

	public void setCbMac(int value) {
		rgLw[0] = value;
	}

	public void setCcpAtn(int value) {
		rgLw[7] = value;
	}

	public void setCcpEdn(int value) {
		rgLw[8] = value;
	}

	public void setCcpFtn(int value) {
		rgLw[4] = value;
	}

	public void setCcpHdd(int value) {
		rgLw[5] = value;
	}

	public void setCcpText(int value) {
		rgLw[3] = value;
	}

	public void setCcpTxtBx(int value) {
		rgLw[9] = value;
	}

	public void setCharacterBinTableOffset(int value) {
		setFc(12, value);
	}

	public void setCharacterBinTableSize(int value) {
		setLcb(12, value);
	}

	public void setComplexFileTableOffset(int value) {
		setFc(33, value);
	}

	public void setComplexFileTableSize(int value) {
		setLcb(33, value);
	}

	public void setDocumentPropertiesOffset(int value) {
		setFc(31, value);
	}

	public void setDocumentPropertiesSize(int value) {
		setLcb(31, value);
	}

	public void setFcDggInfo(int value) {
		setFc(50, value);
	}

	public void setFcGrpXstAtnOwners(int value) {
		setFc(36, value);
	}

	public void setFcPlcfCmds(int value) {
		setFc(24, value);
	}

	public void setFcPlcfLst(int value) {
		setFc(73, value);
	}

	public void setFcPlcfSttbfAssoc(int value) {
		setFc(32, value);
	}

	public void setFcPlcfSttbfRMark(int value) {
		setFc(51, value);
	}

	public void setFcPlcfSttbfWss(int value) {
		setFc(30, value);
	}

	public void setFcPlcfTxbxBkd(int value) {
		setFc(75, value);
	}

	public void setFcPlcfandRef(int value) {
		setFc(4, value);
	}

	public void setFcPlcfandTxt(int value) {
		setFc(5, value);
	}

	public void setFcPlcfatnbkf(int value) {
		setFc(42, value);
	}

	public void setFcPlcfatnbkl(int value) {
		setFc(43, value);
	}

	public void setFcPlcfbkf(int value) {
		setFc(22, value);
	}

	public void setFcPlcfbkl(int value) {
		setFc(23, value);
	}

	public void setFcPlcfbteLvc(int value) {
		setFc(86, value);
	}

	public void setFcPlcfendRef(int value) {
		setFc(46, value);
	}

	public void setFcPlcfendTxt(int value) {
		setFc(47, value);
	}

	public void setFcPlcffldAtn(int value) {
		setFc(19, value);
	}

	public void setFcPlcffldEdn(int value) {
		setFc(48, value);
	}

	public void setFcPlcffldFtn(int value) {
		setFc(18, value);
	}

	public void setFcPlcffldHdr(int value) {
		setFc(17, value);
	}

	public void setFcPlcffldMom(int value) {
		setFc(16, value);
	}

	public void setFcPlcffndRef(int value) {
		setFc(2, value);
	}

	public void setFcPlcffndTxt(int value) {
		setFc(3, value);
	}

	public void setFcPlcfsed(int value) {
		setFc(6, value);
	}

	public void setFcPlcftxbxTxt(int value) {
		setFc(56, value);
	}

	public void setFcPlcspaMom(int value) {
		setFc(40, value);
	}

	public void setFcPlfLfo(int value) {
		setFc(74, value);
	}

	public void setFcRmdThreading(int value) {
		setFc(94, value);
	}

	public void setFcSttbListNames(int value) {
		setFc(91, value);
	}

	public void setFcSttbfAtnBkmk(int value) {
		setFc(37, value);
	}

	public void setFcSttbfbkmk(int value) {
		setFc(21, value);
	}

	public void setFcSttbfffn(int value) {
		setFc(15, value);
	}

	public void setLcbDggInfo(int value) {
		setLcb(50, value);
	}

	public void setLcbGrpXstAtnOwners(int value) {
		setLcb(36, value);
	}

	public void setLcbPlcfCmds(int value) {
		setLcb(24, value);
	}

	public void setLcbPlcfLst(int value) {
		setLcb(73, value);
	}

	public void setLcbPlcfSttbfAssoc(int value) {
		setLcb(32, value);
	}

	public void setLcbPlcfSttbfRMark(int value) {
		setLcb(51, value);
	}

	public void setLcbPlcfSttbfWss(int value) {
		setLcb(30, value);
	}

	public void setLcbPlcfTxbxBkd(int value) {
		setLcb(75, value);
	}

	public void setLcbPlcfandRef(int value) {
		setLcb(4, value);
	}

	public void setLcbPlcfandTxt(int value) {
		setLcb(5, value);
	}

	public void setLcbPlcfatnbkf(int value) {
		setLcb(42, value);
	}

	public void setLcbPlcfatnbkl(int value) {
		setLcb(43, value);
	}

	public void setLcbPlcfbkf(int value) {
		setLcb(22, value);
	}

	public void setLcbPlcfbkl(int value) {
		setLcb(23, value);
	}

	public void setLcbPlcfbteLvc(int value) {
		setLcb(86, value);
	}

	public void setLcbPlcfendRef(int value) {
		setLcb(46, value);
	}

	public void setLcbPlcfendTxt(int value) {
		setLcb(47, value);
	}

	public void setLcbPlcffldAtn(int value) {
		setLcb(19, value);
	}

	public void setLcbPlcffldEdn(int value) {
		setLcb(48, value);
	}

	public void setLcbPlcffldFtn(int value) {
		setLcb(18, value);
	}

	public void setLcbPlcffldHdr(int value) {
		setLcb(17, value);
	}

	public void setLcbPlcffldMom(int value) {
		setLcb(16, value);
	}

	public void setLcbPlcffndRef(int value) {
		setLcb(2, value);
	}

	public void setLcbPlcffndTxt(int value) {
		setLcb(3, value);
	}

	public void setLcbPlcfsed(int value) {
		setLcb(6, value);
	}

	public void setLcbPlcftxbxTxt(int value) {
		setLcb(56, value);
	}

	public void setLcbPlcspaMom(int value) {
		setLcb(40, value);
	}

	public void setLcbPlfLfo(int value) {
		setLcb(74, value);
	}

	public void setLcbRmdThreading(int value) {
		setLcb(94, value);
	}

	public void setLcbSttbListNames(int value) {
		setLcb(91, value);
	}

	public void setLcbSttbfAtnBkmk(int value) {
		setLcb(37, value);
	}

	public void setLcbSttbfbkmk(int value) {
		setLcb(21, value);
	}

	public void setLcbSttbfffn(int value) {
		setLcb(15, value);
	}

	public void setParagraphBinTableOffset(int value) {
		setFc(13, value);
	}

	public void setParagraphBinTableSize(int value) {
		setLcb(13, value);
	}

	public void setPlcfHddOffset(int value) {
		setFc(11, value);
	}

	public void setPlcfHddSize(int value) {
		setLcb(11, value);
	}

	public void setStylesheetOffset(int value) {
		setFc(1, value);
	}

	public void setStylesheetSize(int value) {
		setLcb(1, value);
	}
}
