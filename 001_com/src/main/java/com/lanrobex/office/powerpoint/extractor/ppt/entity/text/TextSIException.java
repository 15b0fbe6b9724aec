/*
 * Parses, holds and writes a text special-info exception record: a 32-bit little-endian mask whose
 * bits say which optional fields follow, then those fields in a fixed order (spell info, language
 * id, alternate language id, bidi, PP10 extension, smart tags). The second constructor and
 * fillFields read bytes the same way, consuming each field only when its mask bit is set. Each
 * field setter also sets its mask bit, so writeOut, which writes the mask and then the flagged
 * fields in the same order, will emit that field. The PP10ext int packs a run id in its low four
 * bits and a grammar error bit in its top bit.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Instances are mutable; until parsed or set, the mask is 0, the short and int fields are 0, and
 * the object fields are null.
 */
public class TextSIException {
	/// <summary>
	/// mask bit for fSpell
	/// </summary>
	public static final int fSpell          = 0x00000001;
	/// <summary>
	/// mask bit for fLang
	/// </summary>
	public static final int fLang           = 0x00000002;
	/// <summary>
	/// mask bit for fAltlang
	/// </summary>
	public static final int fAltLang               = 0x00000004;
	/// <summary>
	/// mask bit for fPP10ext
	/// </summary>
	public static final int fPP10ext               = 0x00000020;
	/// <summary>
	/// mask bit for fBidi
	/// </summary>
	public static final int fBidi           = 0x00000040;
	/// <summary>
	/// mask bit for fSmartTag
	/// </summary>
	public static final int fSmartTag               = 0x00000200;
	
	/**
	 * These two masks apply to m_pp10ext, not to m_masks: fGrammarError selects bit 31 and
	 * fPP10runid selects bits 0 to 3.
	 */
	public static final int fGrammarError = 0x80000000;
	public static final int fPP10runid = 0x0000000F;
	
	/// <summary>
	/// flags
	/// </summary>
	private int m_masks;
	
	/// <summary>
	/// spellInfo
	/// </summary>
	private SpellingFlags m_spellInfo;
	
	/// <summary>
	/// TxLCID
	/// </summary>
	private short m_txLCID;
	
	/// <summary>
	/// AltTxLCID
	/// </summary>
	private short m_altTxLCID;
	
	/// <summary>
	/// Bidi
	/// </summary>
	private short m_bidi;
	
	/// <summary>
	/// PP10ext (run id and grammar error bits)
	/// </summary>
	private int m_pp10ext;
	
	/// <summary>
	/// SmartTags
	/// </summary>
	private SmartTags m_smartTags;
	
	/**
	 * The mask starts at 0, so writeOut emits only the 4-byte mask until setters add fields.
	 */
	public TextSIException(){
		
	}
	
	/// <summary>
	/// Constructs a TextSIException record corresponding to the given
	/// array
	/// </summary>
	public TextSIException(byte[] source, int start, int len){
		// Fields must be read in the same order writeOut writes them; a field advances offset only
		// when its bit is set, e.g. mask 0x00000003 puts spell info at start+4 and TxLCID at
		// start+6.
		int offset = start;
		m_masks = LittleEndian.getInt(source, offset);
		offset += 4;
		boolean spell = this.getFlag(fSpell)!=false;
		if(spell){
			// SpellingFlags is built from the raw 2-byte value.
			m_spellInfo = new SpellingFlags(LittleEndian.getShort(source, offset));
			offset += 2;
		}
		boolean lang = this.getFlag(fLang)!=false;
		if(lang){
			m_txLCID = LittleEndian.getShort(source, offset);
			offset += 2;
		}
		boolean altLang = this.getFlag(fAltLang)!=false;
		if(altLang){
			m_altTxLCID = LittleEndian.getShort(source, offset);
			offset += 2;
		}
		boolean bidi = this.getFlag(fBidi)!=false;
		if(bidi){
			m_bidi = LittleEndian.getShort(source, offset);
			offset += 2;
		}
		boolean pp10ext = this.getFlag(fPP10ext)!=false;
		if(pp10ext){
			m_pp10ext = LittleEndian.getInt(source, offset);
			offset += 4;
		}
		boolean smartTag = this.getFlag(fSmartTag)!=false;
		if(smartTag){
			// Smart tags are a 4-byte count followed by that many 4-byte indexes; a count of 0
			// gives an empty array, and a negative count makes the array allocation throw
			// NegativeArraySizeException.
			int sCount = LittleEndian.getInt(source, offset);
			offset += 4;
			int[] sIndexes = new int[sCount];
			for(int i=0; i!=sCount; i++){
				sIndexes[i] = LittleEndian.getInt(source, offset);
				offset += 4;
			}
			m_smartTags = new SmartTags(sCount, sIndexes);
		}
	}
	
	
	/// <summary>
	/// Fill the fields of the record based on the contents of the byte
	/// array
	/// </summary>
	public int fillFields(byte[] source, int start){
		// Parsing matches the constructor; bytesRead always equals offset minus start, e.g. mask
		// 0x22 (fLang and fPP10ext) gives 4 + 2 + 4 = 10.
		int bytesRead = 0;
		int offset = start;		
		m_masks = LittleEndian.getInt(source, offset);
		offset += 4;
		bytesRead += 4;
		boolean spell = this.getFlag(fSpell)!=false;
		if(spell){
			m_spellInfo = new SpellingFlags(LittleEndian.getShort(source, offset));
			offset += 2;
			bytesRead += 2;
		}
		boolean lang = this.getFlag(fLang)!=false;
		if(lang){
			m_txLCID = LittleEndian.getShort(source, offset);
			offset += 2;
			bytesRead += 2;
		}
		boolean altLang = this.getFlag(fAltLang)!=false;
		if(altLang){
			m_altTxLCID = LittleEndian.getShort(source, offset);
			offset += 2;
			bytesRead += 2;
		}
		boolean bidi = this.getFlag(fBidi)!=false;
		if(bidi){
			m_bidi = LittleEndian.getShort(source, offset);
			offset += 2;
			bytesRead += 2;
		}
		boolean pp10ext = this.getFlag(fPP10ext)!=false;
		if(pp10ext){
			m_pp10ext = LittleEndian.getInt(source, offset);
			offset += 4;
			bytesRead += 4;
		}
		boolean smartTag = this.getFlag(fSmartTag)!=false;
		if(smartTag){
			int sCount = LittleEndian.getInt(source, offset);
			offset += 4;
			bytesRead += 4;
			int[] sIndexes = new int[sCount];
			for(int i=0; i!=sCount; i++){
				sIndexes[i] = LittleEndian.getInt(source, offset);
				offset += 4;
				bytesRead += 4;
			}
			m_smartTags = new SmartTags(sCount, sIndexes);
		}
		
		// Callers can add this count to start to find the next record.
		return bytesRead;
	}
	public int getMasks() {
		return m_masks;
	}

	public void setMasks(int masks) {
		this.m_masks = masks;
	}
	
	/// <summary>
	/// Get the flag
	/// </summary>
	public boolean getFlag(int flag){
		// Returns true if any bit of flag is set, so a multi-bit argument tests for at least one
		// of its bits, not all.
		return ((this.getMasks() & flag)!=0);
	}

	/// <summary>
	/// Set the flag
	/// </summary>
	/// <param name="flag">flag to set</param>
	/// <param name="value">flag value</param>
	public void setFlag(int flag, boolean value){
		int flags = this.getMasks();
		if(value){
			flags |= flag;
		} else {
			// Clears only the bits in flag and leaves every other mask bit unchanged.
			flags = flags & (~flag);
		}
		this.setMasks(flags);
	}
	
	/// <summary>
	/// Whether exists spell flag
	/// </summary>
	public boolean existsSpellFlag(){
		return this.getFlag(fSpell);
	}
	
	/// <summary>
	/// Set the spell flag
	/// </summary>
	public void setSpellFlag(boolean existsSpellFlag){
		this.setFlag(fSpell, existsSpellFlag);
	}
	
	/// <summary>
	/// Whether exists lang flag
	/// </summary>
	public boolean existsLangFlag(){
		return this.getFlag(fLang);
	}

	/// <summary>
	/// Set the lang flag
	/// </summary>
	public void setLangFlag(boolean existsLangFlag){
		this.setFlag(fLang, existsLangFlag);
	}
	
	/// <summary>
	/// Whether exists alternate lang flag
	/// </summary>
	public boolean existsAltLangFlag(){
		return this.getFlag(fAltLang);
	}

	/// <summary>
	/// Set the alternate lang flag
	/// </summary>
	public void setAltLangFlag(boolean existsAltLangFlag){
		this.setFlag(fAltLang, existsAltLangFlag);
	}
	
	/// <summary>
	/// Whether exists BiDi flag
	/// </summary>
	public boolean existsBidiFlag(){
		return this.getFlag(fBidi);
	}

	/// <summary>
	/// Set the BiDi flag
	/// </summary>
	public void setBidiFlag(boolean existsBidiFlag){
		this.setFlag(fBidi, existsBidiFlag);
	}
	
	/// <summary>
	/// Whether exists PP10ext flag
	/// </summary>
	public boolean existsPP10extFlag(){
		return this.getFlag(fPP10ext);
	}

	/// <summary>
	/// Set the PP10ext flag
	/// </summary>
	public void setPP10extFlag(boolean existsPP10extFlag){
		this.setFlag(fPP10ext, existsPP10extFlag);
	}
	
	/// <summary>
	/// Whether exists smart tag flag
	/// </summary>
	public boolean existsSmartTagFlag(){
		return this.getFlag(fSmartTag);
	}

	/// <summary>
	/// Set the smart tag flag
	/// </summary>
	public void setSmartTagFlag(boolean existsSmartTagFlag){
		this.setFlag(fSmartTag, existsSmartTagFlag);
	}
	
	
	/// <summary>
	/// Get spell info
	/// </summary>
	public SpellingFlags getSpellInfo(){
		return m_spellInfo;
	}
	
	public void setSpellInfo(SpellingFlags spellInfo){
		this.m_spellInfo = spellInfo;
		// Setting the flag here is what makes writeOut include the value; none of these setters
		// clear a flag.
		this.setSpellFlag(true);
	}
	
	/// <summary>
	/// Get TxLCID
	/// </summary>
	public short getTxLCID(){
		return m_txLCID;
	}
	
	public void setTxLCID(short txLCID){
		this.m_txLCID = txLCID;
		this.setLangFlag(true);
	}
	
	/// <summary>
	/// Get AltTxLCID
	/// </summary>
	public short getAltTxLCID(){
		return m_altTxLCID;
	}
	
	public void setAltTxLCID(short altTxLCID){
		this.m_altTxLCID = altTxLCID;
		this.setAltLangFlag(true);
	}
	
	/// <summary>
	/// Get Bidi
	/// </summary>
	public short getBidi(){
		return m_bidi;
	}
	
	public void setBidi(short bidi){
		this.m_bidi = bidi;
		this.setBidiFlag(true);
	}
	
	/// <summary>
	/// Get PP10ext
	/// </summary>
	public int getPP10ext(){
		return m_pp10ext;
	}
	
	public void setPP10ext(int pp10ext){
		this.m_pp10ext = pp10ext;
		this.setPP10extFlag(true);
	}

	public short getPP10runid(){
		// Keeps only the low four bits, e.g. m_pp10ext 0x8000000A gives run id 10.
		return (short)(this.m_pp10ext & fPP10runid);
	}

	public void setPP10runid(short pp10runid){
		// Replaces the low four bits and keeps the rest, including the grammar error bit; a run id
		// above 15 is cut to its low four bits, e.g. 0x13 becomes 3.
		this.m_pp10ext = (this.m_pp10ext & ~fPP10runid) | (pp10runid & fPP10runid);
		setPP10extFlag(true);
	}

	public short getGrammarError(){
		// grammar error is the top bit; shift it down so it survives the short cast
		return (short) ((this.m_pp10ext & fGrammarError) >>> 31);
	}

	public void setGrammarError(short grammarError){
		// Shift binds tighter than OR, and shifting by 31 keeps only bit 0 of grammarError, so 1
		// sets bit 31 while 0 leaves the bit as it was.
		this.m_pp10ext = this.m_pp10ext | grammarError << 31;
		setPP10extFlag(true);
	}

	/// <summary>
	/// Get SmartTags
	/// </summary>
	public SmartTags getSmartTags(){
		return m_smartTags;
	}
	
	public void setSmartTags(SmartTags smartTags){
		this.m_smartTags = smartTags;
		this.setSmartTagFlag(true);
	}
	
	
	public void writeOut(OutputStream out) throws IOException{
		// The mask goes first so a reader knows which fields follow; the order below must stay in
		// step with the parsing code.
		LittleEndian.putInt(m_masks, out);
		
		boolean spell = this.getFlag(fSpell)!=false;
		// If the bit is set but no SpellingFlags is held, nothing is written for it, although the
		// mask already written still carries the bit.
		if(spell && m_spellInfo!=null){
			m_spellInfo.writeOut(out);
		}
		boolean lang = this.getFlag(fLang)!=false;
		if(lang){
			LittleEndian.putShort(m_txLCID, out);
		}
		boolean altLang = this.getFlag(fAltLang)!=false;
		if(altLang){
			LittleEndian.putShort(m_altTxLCID, out);
		}
		boolean bidi = this.getFlag(fBidi)!=false;
		if(bidi){
			LittleEndian.putShort(m_bidi, out);
		}
		boolean pp10ext = this.getFlag(fPP10ext)!=false;
		if(pp10ext){
			// The whole int is written, so run id, grammar error and any other bits go out
			// together.
			LittleEndian.putInt(m_pp10ext, out);
		}
		boolean smartTag = this.getFlag(fSmartTag)!=false;
		if(smartTag && m_smartTags!=null){
			// SmartTags writes its own count and indexes; as with spell info, nothing is written
			// when the bit is set but the object is null.
			m_smartTags.writeOut(out);
		}
	}
}
