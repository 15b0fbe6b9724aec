/*
 * Stores a text record of type 0xfba as raw UTF-16LE bytes in m_text, and caches the decoded form
 * in m_textString. Records are parsed by the byte-array constructor or by fillFields, which both
 * copy getLength() bytes after the 8-byte header. setText encodes a string and updates the length.
 * writeOut emits options, type, the byte count and then the bytes. The int constructor chooses the
 * header instance from a kind id, because all of these kinds share the one record type.
 * getTextString returns null on objects from the no-arg or int constructors until setText is
 * called.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.basic;

import com.lanrobex.office.powerpoint.extractor.ppt.util.StringUtil;

import java.io.IOException;
import java.io.OutputStream;

public class CString extends RecordAtom {
	public static final int INSTANCE = 0X0;//CString在这里有一个instance的定义,默认的是KinsokuLeadingAtom
	public static final int KinsokuLeadingAtom = 0x0;
	public static final int KinsokuFollowingAtom = 0x1;
	public static final int NamedShowNameAtom = 0X2;
	public static final int MacroNameAtom = 0X3;
	public static final int UncOrLocalPathAtom = 0X4;
	public static final int MenuNameAtom = 0X5;
	public static final int ProgIDAtom = 0X6;
	public static final int ClipboardNameAtom = 0X7;
	public static final int FriendlyNameAtom = 0X8;
	public static final int TargetAtom = 0X9;
	public static final int LocationAtom = 0XA;
	public static final int ScreenTipAtom = 0XB;
	public static final int SlideNameAtom = 0XC;
	public static final int TemplateNameAtom = 0XD;
	public static final int Comment10AuthorAtom = 0XE;
	public static final int Comment10TextAtom = 0XF;
	public static final int Comment10AuthorInitialAtom = 0X10;
	public static final int SoundNameAtom = 0X11;
	public static final int SoundExtensionAtom = 0X12;
	public static final int SoundIdAtom = 0X13;
	public static final int SoundBuiltinIdAtom = 0X14;
	public static final int FileNameAtom = 0X15;
	public static final int NamedShowAtom = 0X16;
	public static final int BCTitleAtom = 0X17;
	public static final int BCDescriptionAtom = 0X18;
	public static final int BCSpeakerAtom = 0X19;
	public static final int BCContactAtom = 0X1A;
	public static final int BCRexServerNameAtom = 0X1B;
	public static final int BCEmailAddressAtom = 0X1C;
	public static final int BCEmailNameAtom = 0X1D;
	public static final int BCChatUrlAtom = 0X1E;
	public static final int BCArchiveDirAtom = 0X1F;
	public static final int BCNetShowFilesBaseDirAtom = 0X20;
	public static final int BCNetShowFilesDirAtom = 0X21;
	public static final int BCNetShowServerNameAtom = 0X22;
	public static final int BCPptFilesBaseDirAtom = 0X23;
	public static final int BCPptFilesDirAtom = 0X24;
	public static final int BCPptFilesBaseUrlAtom = 0X25;
	public static final int BCUserNameAtom = 0X26;
	public static final int BCBroadcastDateTimeAtom = 0X27;
	public static final int BCPresentationNameAtom = 0X28;
	public static final int BCAsdFileNameAtom = 0X29;
	public static final int BCEntryIDAtom = 0X2A;
	public static final int AuthorNameAtom = 0X2B;
	public static final int CopyrightAtom = 0X2C;
	public static final int KeywordsAtom = 0X2D;
	public static final int ModifyPasswordAtom = 0X2E;
	public static final int ReviewerNameAtom = 0X2F;
	public static final int UserDateAtom = 0X30;
	public static final int FooterAtom = 0x32;
	public static final int HeaderAtom = 0x31;
	public static final int BookmarkValueAtom = 0x33;
	public static final int TagNameAtom = 0x34;
	public static final int TagValueAtom = 0x35;
	public static final int ServerIdAtom = 0x36;
	public static final int SlideLibUrlAtom = 0x37;
	/**
	 * Matches the value returned by getRecordType and passed to setType in every constructor that
	 * does not take a type argument.
	 */
	public static final int TYPE = 0xfba;

	
	public long getRecordType() {
		return 0xfba;
	}
	
	private byte[] m_text;
	private String m_textString;

	public CString() {
		setOptions((short) 0);
		setType((short) 0xfba);
		// Starts empty, so writeOut on a new record writes a zero length and no text.
		m_text = new byte[0];
	}

	/**
	 * 这个构造函数确实不那么漂亮,但是也没有更好的方法来弥补这个缺陷
	 * @param recordNameId 要创建的CString种类,决定其instance
	 */
	public CString(int recordNameId) {
		setOptions((short) 0);
		// Several kinds map to the same instance number, for example FooterAtom (0x32) gives
		// instance 2 and HeaderAtom (0x31) gives 1. An id with no case leaves the instance unset
		// by this switch. The length is not set here; writeOut takes it from m_text.length.
		switch(recordNameId){
		case KinsokuLeadingAtom:{setInstance(0X0);}break;
		case KinsokuFollowingAtom:{setInstance(1);}break;
		case NamedShowNameAtom:{setInstance(0X0);}break;
		case MacroNameAtom:{setInstance(2);}break;
		case UncOrLocalPathAtom:{setInstance(0X0);}break;
		case MenuNameAtom:{setInstance(1);}break;
		case ProgIDAtom:{setInstance(2);}break;
		case ClipboardNameAtom:{setInstance(3);}break;
		case FriendlyNameAtom:{setInstance(0);}break;
		case TargetAtom:{setInstance(1);}break;
		case LocationAtom:{setInstance(3);}break;
		case ScreenTipAtom:{setInstance(0);}break;
		case SlideNameAtom:{setInstance(3);}break;
		case TemplateNameAtom:{setInstance(2);}break;
		case Comment10AuthorAtom:{setInstance(0);}break;
		case Comment10TextAtom:{setInstance(1);}break;
		case Comment10AuthorInitialAtom:{setInstance(2);}break;
		case SoundNameAtom:{setInstance(0);}break;
		case SoundExtensionAtom:{setInstance(1);}break;
		case SoundIdAtom:{setInstance(2);}break;
		case SoundBuiltinIdAtom:{setInstance(3);}break;
		case FileNameAtom:{setInstance(0);}break;
		case NamedShowAtom:{setInstance(1);}break;
		case BCTitleAtom:{setInstance(1);}break;
		case BCDescriptionAtom:{setInstance(2);}break;
		case BCSpeakerAtom:{setInstance(3);}break;
		case BCContactAtom:{setInstance(4);}break;
		case BCRexServerNameAtom:{setInstance(5);}break;
		case BCEmailAddressAtom:{setInstance(6);}break;
		case BCEmailNameAtom:{setInstance(7);}break;
		case BCChatUrlAtom:{setInstance(8);}break;
		case BCArchiveDirAtom:{setInstance(9);}break;
		case BCNetShowFilesBaseDirAtom:{setInstance(10);}break;
		case BCNetShowFilesDirAtom:{setInstance(11);}break;
		case BCNetShowServerNameAtom:{setInstance(12);}break;
		case BCPptFilesBaseDirAtom:{setInstance(13);}break;
		case BCPptFilesDirAtom:{setInstance(14);}break;
		case BCPptFilesBaseUrlAtom:{setInstance(15);}break;
		case BCUserNameAtom:{setInstance(16);}break;
		case BCBroadcastDateTimeAtom:{setInstance(17);}break;
		case BCPresentationNameAtom:{setInstance(18);}break;
		case BCAsdFileNameAtom:{setInstance(19);}break;
		case BCEntryIDAtom:{setInstance(20);}break;
		case AuthorNameAtom:{setInstance(0);}break;
		case CopyrightAtom:{setInstance(1);}break;
		case KeywordsAtom:{setInstance(2);}break;
		case ModifyPasswordAtom:{setInstance(3);}break;
		case ReviewerNameAtom:{setInstance(0);}break;
		case UserDateAtom:{setInstance(0);}break;
		case FooterAtom:{setInstance(2);}break;
		case HeaderAtom:{setInstance(1);}break;
		case BookmarkValueAtom:{setInstance(1);}break;
		case TagNameAtom:{setInstance(0);}break;
		case TagValueAtom:{setInstance(1);}break;
		case ServerIdAtom:{setInstance(0);}break;
		case SlideLibUrlAtom:{setInstance(1);}break;
				
		}
		
		setType((short)0xfba);
		m_text = new byte[0];
	
	}
	
	public CString(byte[] source, int start, int len) {
		readHeader(source, start);
		// The body size comes from the header's length field. If start + 8 plus that length runs
		// past the end of source, arraycopy throws IndexOutOfBoundsException.
		m_text = new byte[getLength()];
		System.arraycopy(source, start + 8, m_text, 0, m_text.length);
		m_textString = getText();
	}
	
	/**
	 * Returns the bytes consumed, header plus text. For a length field of 10 this is 8 + 10 = 18,
	 * and a caller can add that to its offset to reach the next record.
	 */
	public int fillFields(byte[] source, int start) {
		int tmpPos = 0;
		readHeader(source, start);
		tmpPos += 8;
		m_text = new byte[getLength()];
		System.arraycopy(source, start + 8, m_text, 0, m_text.length);
		tmpPos += m_text.length;
		m_textString = getText();
		return tmpPos;
	}

	public CString(short options, short type, int length, byte[] text) {
		setOptions(options);
		setType(type);
		setLength(length);
		// The freshly allocated array is replaced by text on the next line, so m_text is the
		// caller's array and its size may differ from length. writeOut uses m_text.length.
		m_text = new byte[length];
		m_text = text;
		m_textString = getText();
	}

	public String getText() {
		return StringUtil.getFromUnicodeLE(m_text);
	}

	public void setText(String text) {
		// Two bytes per char, so "Hi" becomes 4 bytes and the length is set to 4. Each char is
		// stored as one UTF-16 code unit.
		m_text = new byte[text.length() * 2];
		StringUtil.putUnicodeLE(text, m_text, 0);
		setLength(m_text.length);
		m_textString = text;
	}
	
	public String getTextString(){
		return m_textString;
	}

	
	
	public void writeOut(OutputStream out) throws IOException {
		// The length written is m_text.length rather than the stored length field, so the written
		// header always matches the bytes that follow.
		writeLittleEndian(getOptions(), out);
		writeLittleEndian(getType(), out);
		writeLittleEndian(m_text.length, out);
		out.write(m_text);
	}
}
