/*
 * Holds the fixed 32-byte base of a Word file information block and moves it between fields and a
 * stream. read checks the magic number, loads each field in the stream's order and rejects an
 * AutoText offset that the option flags forbid. write emits the same order back, putting constants
 * in place of the version and environment fields. Two packed words, options and history, are read
 * and changed only through BitField masks, and the template and AutoText setters keep
 * autoTextOffset in line with those flags. initDefault fills the fields with values for a new file
 * before write.
 */
package com.lanrobex.office.wio.convert.doc.types;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.compound.util.BitField;
import com.lanrobex.office.compound.util.BitFieldFactory;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.io.Serializable;

/**
 * File Information Blocks in FIB Substream
 */
public abstract class FIBAbstractType implements Serializable {
    private static final long serialVersionUID = -7269751544419318332L;

    private static final short FIB_VERSION = (short) 0x00c1;

    /**
     * Matches the bytes of write: seven shorts (14), the key int (4), two bytes (2), two shorts
     * (4) and two ints (8) make 32.
     */
    protected static final int FIB_BASE_SIZE = 32;

    private static final short MAGIC_NUMBER = (short) 0xA5EC;

    private static final byte APP_ENVIRONMENT = 0;

    /*
     * Automatic Saving times
     */
    private static final short QUCIK_SAVE_TIMES = 15;

    /**
     * Sixteen flag bits packed into one short; each mask below picks a single bit, except
     * QUICK_SAVE, which covers the four bits 0x00f0.
     */
    protected short options;

    private static final BitField TEMPLATE = BitFieldFactory.getInstance(0x0001); // F1.0

    private static BitField ONLY_AUTOTEXT = BitFieldFactory.getInstance(0x0002); // F1.1

    private static BitField INCREMENTAL_SAVE = BitFieldFactory.getInstance(0x0004); // F1.2

    private static BitField HAS_PIC = BitFieldFactory.getInstance(0x0008); // F1.3

    private static BitField QUICK_SAVE = BitFieldFactory.getInstance(0x00f0); // F1.4~7

    private static BitField ENCRYPTED = BitFieldFactory.getInstance(0x0100); // F1.8

    private static BitField WHICH_TABLE = BitFieldFactory.getInstance(0x0200); // F1.9

    private static BitField READ_ONLY_RECOMMENDED = BitFieldFactory.getInstance(0x0400); // F1.10

    private static BitField WRITE_RESERVATION = BitFieldFactory.getInstance(0x0800); // F1.11

    private static BitField USE_EXTENDED_CHARACTER = BitFieldFactory.getInstance(0x1000); // F1.12

    private static BitField LOAD_OVERRIDE = BitFieldFactory.getInstance(0x2000); // F1.13

    private static BitField FAR_EAST = BitFieldFactory.getInstance(0x4000); // F1.14

    private static BitField OBFUSCATED = BitFieldFactory.getInstance(0x8000); // F1.15

    /**
     * Held in a short but read and written as a single byte, so only its low 8 bits reach the
     * stream.
     */
    protected short history;

    private static BitField MAC_ENVIROMENT = BitFieldFactory.getInstance(0x0001); // F3.0

    private static BitField EMPTY_SPECIAL = BitFieldFactory.getInstance(0x0002); // F3.1

    private static BitField LOAD_OVERRIDE_PAGE = BitFieldFactory.getInstance(0x0004); // F3.2

    private static BitField FUTURE_SAVED_UNDO = BitFieldFactory.getInstance(0x0008); // F3.3

    private static BitField WORD_97_SAVED = BitFieldFactory.getInstance(0x0010); // F3.4

    private static BitField SPARE0 = BitFieldFactory.getInstance(0x01c0);

    protected int langID;

    protected int fibVersion;

    protected int autoTextOffset;

    private static final short FIB_BACK = (short) 0xBF;

    protected int fibBack;

    protected int key;

    protected int defaultExtendedCharacter;

    protected int internalExtendedCharacter;

    protected int firstCharacterOffset;

    protected int lastCharacterOffset;

    public static final int WW8_FIRST_PAGE_NUM = 4;

    public int getSize() {
        // Byte count of the base block that read consumes and write emits.
        return FIB_BASE_SIZE;
    }

    /**
     * 初始化字段
     */
    public void initDefault() {
        // Setting this field does not change output, because write uses the constant.
        fibVersion = FIB_VERSION;
        langID = 0x0409;
        autoTextOffset = 0;
        // The template and AutoText-only flags are cleared with a zero offset, which passes the
        // offset check in read.
        setTemplate(false);
        setOnlyAutoText(false);
        setIncrementalSave(false);
        setHasPictures(false);
        setQuickSaveTimes(QUCIK_SAVE_TIMES);
        setEncrypted(false);
        // Sets the WHICH_TABLE bit, 0x0200 in options.
        setUse1Table(true);
        setReadOnlyRecommended(false);
        setWriteReservation(false);
        setUseExtendedcharacter(true);
        setLoadOverride(false);
        setFarEast(false);
        setObfuscated(false);
        fibBack = FIB_BACK;
        key = 0;
        history = 0;
        defaultExtendedCharacter = 0x0;
        internalExtendedCharacter = 0x0;
        firstCharacterOffset = 0;
        lastCharacterOffset = 0;
    }

    protected void read(OLEStream stream) throws IOException {
        // Fields are read in a fixed stream order that write must mirror; a wrong magic number
        // stops reading before any field is changed.
        short magicNumber = stream.getShort();
        if (magicNumber != MAGIC_NUMBER) {
            throw new IOException("Illegal magic number : 0x" + Integer.toHexString(magicNumber));
        }
        fibVersion = stream.getShort();
        // An unexpected version is only logged, and reading carries on with the stored value.
        if (fibVersion != FIB_VERSION) {
            DebugConfig.w("Unknow fib version : 0x" + Integer.toHexString(fibVersion));
        }

        // Skips a reserved short; write puts 0 there.
        stream.getShort();

        langID = stream.getShort();

        autoTextOffset = stream.getShort();

        this.options = stream.getShort();
        this.fibBack = stream.getShort();
        this.key = stream.getInt();
        // APP_ENVIRONMENT
        stream.getByte();

        // The byte widens to the short with sign extension, so a set top bit also fills the high
        // byte.
        this.history = stream.getByte();
        defaultExtendedCharacter =stream.getShort();
        internalExtendedCharacter =stream.getShort();
		
		firstCharacterOffset = stream.getInt();
		lastCharacterOffset = stream.getInt();
		
		// A nonzero autoTextOffset is accepted only when the template flag is set and the
		// AutoText-only flag is clear; options must already have been read for this test.
		if ((isOnlyAutoText() || !isTemplate()) && (autoTextOffset != 0)) {
            if (isOnlyAutoText()) {
                throw new IOException(
                        "This document only contain autotext but fib autotext offset is : 0x"
                                + Integer.toHexString(autoTextOffset));
            } else {
                throw new IOException(
                        "This document doesn't a template document but fib autotext offset is : 0x"
                                + Integer.toHexString(autoTextOffset));
            }
        }
	}

	public void write(OLEOutputStream2 stream) throws IOException {
		stream.putShort(MAGIC_NUMBER);
		// The constant is written, not fibVersion, so setFibVersion only changes what
		// getFibVersion returns.
		stream.putShort(FIB_VERSION);
		stream.putShort((short) 0);
		// The int fields are cast to short, so only their low 16 bits are stored.
		stream.putShort((short) langID);
		stream.putShort((short) autoTextOffset);
		stream.putShort(options);
		stream.putShort((short) fibBack);
		stream.putInt(key);
		// APP_ENVIRONMENT
		stream.putByte(APP_ENVIRONMENT);
		// Only the low byte of history is written, matching the single byte that read takes.
		stream.putByte((byte) history);
		stream.putShort((short) defaultExtendedCharacter);
		stream.putShort((short) internalExtendedCharacter);
		stream.putInt(firstCharacterOffset);
		stream.putInt(lastCharacterOffset);
	}

    public int getFibVersion() {
        return fibVersion;
    }

    public void setFibVersion(int fibVersion) {
        this.fibVersion = fibVersion;
    }

    public void setLangID(int langID) {
        this.langID = langID;
    }

    public int getLangID() {
        return langID;
    }

    /**
     * Get the offset of AutoText information
     */
    public int getAutoTextOffset() {
        return this.autoTextOffset;
    }

    /**
     * set the offset of AutoText information
     */
    public void setAutoTextOffset(int offset) {
        this.autoTextOffset = offset;
        // A nonzero offset forces the flags into the only state read accepts. AutoText-only is
        // cleared first and then template is set, which leaves the offset intact because
        // setTemplate(true) does not touch it. A zero offset leaves the flags alone.
        if (offset != 0) {
            setOnlyAutoText(false);
            setTemplate(true);
        }
    }

    public boolean isTemplate() {
        return TEMPLATE.isSet(options);
    }

    public void setTemplate(boolean template) {
        options = (short) TEMPLATE.setBoolean(options, template);
        // Dropping the template flag also drops the offset, so read's rule keeps holding.
        if (!template) {
            autoTextOffset = 0;
        }
    }

    public boolean isOnlyAutoText() {
        return ONLY_AUTOTEXT.isSet(options);
    }

    public void setOnlyAutoText(boolean onlyAutoText) {
        options = (short) ONLY_AUTOTEXT.setBoolean(options, onlyAutoText);
        // An AutoText-only document may not carry an offset, so the offset is zeroed.
        if (onlyAutoText) {
            autoTextOffset = 0;
        }
    }

    public boolean isIncrementalSave() {
        return INCREMENTAL_SAVE.isSet(options);
    }

    public void setIncrementalSave(boolean incrementalSave) {
        options = (short) INCREMENTAL_SAVE.setBoolean(options, incrementalSave);
    }

    public boolean isHasPictures() {
        return HAS_PIC.isSet(options);
    }

    public void setHasPictures(boolean hasPictures) {
        options = (short) HAS_PIC.setBoolean(options, hasPictures);
    }

    private void setQuickSaveTimes(int quickSaveTimes) {
        options = (short) QUICK_SAVE.setValue(options, quickSaveTimes);
    }

    public boolean isEncrypted() {
        return ENCRYPTED.isSet(options);
    }

    public void setEncrypted(boolean encrypted) {
        options = (short) ENCRYPTED.setBoolean(options, encrypted);
    }

    public boolean isUse1Table() {
        // Reports the WHICH_TABLE bit, which initDefault sets.
        return WHICH_TABLE.isSet(options);
    }

    public void setUse1Table(boolean use1Table) {
        options = (short) WHICH_TABLE.setBoolean(options, use1Table);
    }

    public boolean isReadOnlyRecommended() {
        return READ_ONLY_RECOMMENDED.isSet(options);
    }

    public void setReadOnlyRecommended(boolean readOnlyRecommended) {
        options = (short) READ_ONLY_RECOMMENDED.setBoolean(options, readOnlyRecommended);
    }

    public boolean isWriteReservation() {
        return WRITE_RESERVATION.isSet(options);
    }

    public void setWriteReservation(boolean writeReservation) {
        options = (short) WRITE_RESERVATION.setBoolean(options, writeReservation);
    }

    private void setUseExtendedcharacter(boolean useExtendedcharacter) {
        options = (short) USE_EXTENDED_CHARACTER.setBoolean(options, useExtendedcharacter);
    }

    public boolean isLoadOverride() {
        return LOAD_OVERRIDE.isSet(options);
    }

    public void setLoadOverride(boolean loadOverride) {
        options = (short) LOAD_OVERRIDE.setBoolean(options, loadOverride);
    }

    public boolean isFarEast() {
        return FAR_EAST.isSet(options);
    }

    public void setFarEast(boolean farEast) {
        options = (short) FAR_EAST.setBoolean(options, farEast);
    }

    public boolean isObfuscated() {
        return OBFUSCATED.isSet(options);
    }

    public void setObfuscated(boolean obfuscated) {
        options = (short) OBFUSCATED.setBoolean(options, obfuscated);
    }

    public int getFibBack() {
        return fibBack;
    }

    public void setFibBack(int fibBack) {
        this.fibBack = fibBack;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    private void setMacEnvironment(boolean macEnvironment) {
        history = (short) MAC_ENVIROMENT.setBoolean(history, macEnvironment);
    }

    private void setEmptySpecial(boolean emptySpecial) {
        history = (short) EMPTY_SPECIAL.setBoolean(history, emptySpecial);
    }

    public boolean isLoadOverridePage() {
        return LOAD_OVERRIDE_PAGE.isSet(history);
    }

    public void setLoadOverridePage(boolean loadOverridePage) {
        history = (short) LOAD_OVERRIDE_PAGE.setBoolean(history, loadOverridePage);
    }

    private void setFutureSavedUndo(boolean futureSavedUndo) {
        history = (short) FUTURE_SAVED_UNDO.setBoolean(history, futureSavedUndo);
    }

    private void setWord97Saved(boolean word97Saved) {
        history = (short) WORD_97_SAVED.setBoolean(history, word97Saved);
    }

    private void setSpare0(byte spare0) {
        this.history = (short) SPARE0.setValue(this.history, spare0);

    }

    private void setDefaultExtendedCharacter(int defaultExtendedCharacter) {
        this.defaultExtendedCharacter = defaultExtendedCharacter;
    }

    private void setInternalExtendedCharacter(int internalExtendedCharacter) {
        this.internalExtendedCharacter = internalExtendedCharacter;
    }

    private void setFirstCharacterOffset(int firstCharacterOffset) {
        this.firstCharacterOffset = firstCharacterOffset;
    }

    private void setlastCharacterOffset(int lastCharacterOffset) {
        this.lastCharacterOffset = lastCharacterOffset;
    }

    public String toString() {
        // Builds a multi-line dump of the version, language, offset, option flags, fibBack, key
        // and the load-override-page history bit; the read-only-recommended flag is not included.
        StringBuffer sb = new StringBuffer();
        sb.append("{\n");
        sb.append("\tFibVersion=0x").append(Integer.toHexString(fibVersion)).append(";\n");
        sb.append("\tLangID=").append(langID).append(";\n");
        sb.append("\tAutoTextOffset=0x").append(Integer.toHexString(autoTextOffset)).append(";\n");
        sb.append("\tIsTemlate=").append(isTemplate()).append(";\n");
        sb.append("\tIsOnlyAutoText=").append(isOnlyAutoText()).append(";\n");
        sb.append("\tIsIncrementalSave=").append(isIncrementalSave()).append(";\n");
        sb.append("\tIsHasPictures=").append(isHasPictures()).append(";\n");
        sb.append("\tIsEncrypted=").append(isEncrypted()).append(";\n");
        sb.append("\tIsUse1Table=").append(isUse1Table()).append(";\n");
        sb.append("\tIsWriteReservation=").append(isWriteReservation()).append(";\n");
        sb.append("\tIsLoadOverride=").append(isLoadOverride()).append(";\n");
        sb.append("\tIsFarEast=").append(isFarEast()).append(";\n");
        sb.append("\tIsObfuscated=").append(isObfuscated()).append(";\n");
        sb.append("\tFibBack=").append(getFibBack()).append(";\n");
        sb.append("\tKey=").append(getKey()).append(";\n");
        sb.append("\tIsLoadOverridePage=").append(isLoadOverridePage()).append(";\n");
        sb.append("}");
        return sb.toString();
    }
    public static enum WordVersion {
        word97,
        word2000,
        word2002,
        word2003,
        word2007
    }

}
