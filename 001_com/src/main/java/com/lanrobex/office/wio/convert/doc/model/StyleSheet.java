/*
 * Reads a Word style sheet from an OLE stream, turning each stored style record into a paragraph,
 * span, table or numbering Style that is registered with the document loader. load runs in two
 * passes. The first decodes every non-empty record, keeping its raw header shorts in a DocStyle
 * keyed by file index and mapping that index to the loader's id. The second pass resolves base,
 * link and next references through that mapping and sets flags and defaults. The lookup methods
 * read state that load fills in, so they are meant to be called after it.
 */
package com.lanrobex.office.wio.convert.doc.model;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.lanrobex.office.compound.util.BitField;
import com.lanrobex.office.compound.util.BitFieldFactory;
import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.DocTableStyle;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.style.NumberingStyle;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.docmodel.style.TableStyle;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class StyleSheet {
	
	/**
	 * Holds the raw header shorts of one stored style, plus shared masks that pick fields out of
	 * them. _infoShort holds the _sti id, _infoShort2 the type code and base style, _infoShort3
	 * the UPX count and next style, and _infoShort4 the flag bits. _infoShort5 holds the link and
	 * _infoShort6 the UI priority.
	 */
	public static class DocStyle {
		public short _infoShort = 0;
		public short _infoShort2 = 0;
		public short _infoShort3 = 0;
		
		/**
		 * Base style bit field
		 */
		public static BitField _baseStyle = BitFieldFactory.getInstance(0xFFF0);
		public static BitField _numUPX = BitFieldFactory.getInstance(0xf);
		
		/**
		 * Style type (paragraph, character, table, numbering)
		 */
		public static BitField _styleTypeCode = BitFieldFactory.getInstance(0xf);
		public static BitField _fScratch = BitFieldFactory.getInstance(0x1000);
		
		/**
		 * Next style bit field
		 */
		public static BitField _nextStyle = BitFieldFactory.getInstance(0xFFF0);
		
		public short _bchUpe = 0;
		public short _infoShort4 = 0;
		
		/**
		 * Set if the style is redefined automatically.
		 */
		public static BitField _fAutoRedef = BitFieldFactory.getInstance(0x1);
		
		/**
		 * Hidden: this style is hidden from the UI.
		 */
		public static BitField _fHidden = BitFieldFactory.getInstance(0x2);

		public static BitField _f97LidsSet = BitFieldFactory.getInstance(0x4);
		
		public static BitField _fCopyLang = BitFieldFactory.getInstance(0x8);

		public static BitField _fPersonalCompose = BitFieldFactory.getInstance(0x10);
		public static BitField _fPersonalReply = BitFieldFactory.getInstance(0x20);
		public static BitField _fPersonal = BitFieldFactory.getInstance(0x40);
		
		/**
		 * Do not export to HTML as Office style(s)
		 */
		public static BitField _fNoHtmlExport = BitFieldFactory.getInstance(0x80);
		
		/**
		 * Set if style is locked.
		 */
		public static BitField _fLocked = BitFieldFactory.getInstance(0x200);
		
		public static BitField _fInternalUse = BitFieldFactory.getInstance(0x400);
		
		public static BitField _fUnhideWhenUsed = BitFieldFactory.getInstance(0x800);
		
		/**
		 * Semi-Hidden flag.
		 */
		public static BitField _fSemiHidden = BitFieldFactory.getInstance(0x100);
		
		/**
		 * Set if the style is a quick style.
		 */
		public static BitField _fQFormat = BitFieldFactory.getInstance(0x1000);
		public static BitField _fInvalHeight = BitFieldFactory.getInstance(0x2000);
		public static BitField _fHasUpe = BitFieldFactory.getInstance(0x4000);
		public static BitField _fMassCopy = BitFieldFactory.getInstance(0x8000);
		public short _infoShort5 = 0;
		
		/**
		 * Read only when the base part is longer than 10 bytes; otherwise it stays zero, like
		 * _infoShort5 and _infoShort6.
		 */
		public int _rsid;
		
		public static BitField _sti = BitFieldFactory.getInstance(0x0FFF);
		public static BitField _fSpare = BitFieldFactory.getInstance(0xE000);
		public short _infoShort6 = 0;
		
		/**
		 * Linked style bit field
		 */
		public static BitField _istdLink = BitFieldFactory.getInstance(0x0FFF);
		public static BitField _fHasOriginalStyle = BitFieldFactory.getInstance(0x1000);
		public static BitField _fReserved = BitFieldFactory.getInstance(0xE000);
		public static BitField _unused = BitFieldFactory.getInstance(0x8);
		
		public static BitField _iftcHtml = BitFieldFactory.getInstance(0x0007);
		
		/**
		 * UI Priority
		 */
		public static BitField _iPriority = BitFieldFactory.getInstance(0xFFF0);
	
	}

	/**
	 * Three font ids read from the header, returned by getAsciiFontID, getFEFontID and
	 * getOtherFontID in that order.
	 */
	private int[] _rgftc;
	private ParagraphPropertiesLoader _paragraphPropsLoader;
	private SpanPropertiesLoader _spanPropertiesLoader;
	
	private int _flags;
	private int _stshiLength;
	private int _maxFixedIndex;
	
	/**
	 * max index that can be allocated
	 */
	private int _maxIndex;
	
	private int _stylenameVersion;
	
	/**
	 * length of base part of the Std
	 */
	private int _baseLength;
	private IDocDocument _doc;
	
	/**
	 * Marks a 12-bit style reference that names no style; getStyleID turns it into -1.
	 */
	public static final int NIL_STYLE = 0xfff;
	
	protected ParagraphStyle _defaultParagraphStyle;
	protected Style _defaultTableStyle;
	protected Style _defaultNumberingStyle;
	protected Style _defaultSpanStyle;
	
	/**
	 * Maps a style's index in the file to the id returned by the document loader; empty slots get
	 * no entry.
	 */
	protected SparseIntArray _styleMappings = new SparseIntArray();

	/**
	 * Raw headers keyed by file index, filled in loadStyle and read back in the second pass of
	 * load.
	 */
	protected SparseArray<DocStyle> _docStyles = new SparseArray<DocStyle>();
	/**
	 * Decoded styles keyed by the loader's id, not by the file index.
	 */
	protected SparseArray<Style> _styles = new SparseArray<Style>();
	
	public void load(OLEStream stream, OLEStream dataStream,IDocDocument doc) throws IOException {
		_doc = doc;
		_paragraphPropsLoader = new ParagraphPropertiesLoader(_doc);
		_spanPropertiesLoader = new SpanPropertiesLoader(_doc);

		// STSHI -------------
		_stshiLength = stream.getShort();
		// Number of style slots, including empty ones whose size is 0.
		int count = stream.getShort();
		
		// Base part -----------

		// length of base part of the Std
		_baseLength = stream.getShort();
		_flags = stream.getShort();
		// max index that can be allocated
		_maxIndex = stream.getShort();
		_maxFixedIndex = stream.getShort();
		_stylenameVersion = stream.getShort();
		_rgftc = new int[3];
		_rgftc[0] = stream.getShort();
		_rgftc[1] = stream.getShort();
		_rgftc[2] = stream.getShort();
		// The nine shorts read after the length field take 18 bytes, so this skips whatever else
		// the header holds; a length of 18 seeks by 0.
		stream.seek(OLEOutputStream2.SeekType.current, _stshiLength - 18);

		// loads the initial styles
		for(int i = 0; i < count; i++){
			// A size of 0 marks an unused slot, which gets no mapping, so any reference to it
			// resolves to -1.
			int styleSize = stream.getShort();
			if(styleSize > 0){
				long pos = stream.position();
				Style style = loadStyle(stream,dataStream, i, true);
				int uid = _doc.getLoader().addStyle(style);
				_styles.append(uid, style);
				_styleMappings.append(i, uid);
				// Seeking from the saved start by the declared size skips any bytes the parsers
				// did not consume, leaving the stream on the next size short.
				stream.seek(OLEOutputStream2.SeekType.begin, pos + styleSize);
			}
		}

		// we map the fields from the file format to our normalized 
		// represenation of styles

		for(int i = 0; i < _styleMappings.size(); i++){
			// References are resolved only here, after every record is loaded, because a base,
			// link or next style may sit at a higher file index than the style that names it.
			int fileId = _styleMappings.keyAt(i);
			int docId = _styleMappings.valueAt(i);
			Style style = _styles.get(docId);
			DocStyle p = _docStyles.get(fileId);
			
			style.setAutoRedefine(DocStyle._fAutoRedef.getValue(p._infoShort4) == 1);

			int fileBasedID = DocStyle._baseStyle.getValue(p._infoShort2);
			int baseId = getStyleID(fileBasedID);
			style.setBaseID(baseId);
			// link
			if(style instanceof SpanStyle)
			{
				int fileLinkStyleID = DocStyle._istdLink.getValue(p._infoShort5);
				int linkID = getStyleID(fileLinkStyleID);
				((SpanStyle)style).setLinkID(linkID);
			}
			// next
			if(style instanceof ParagraphStyle){
				int fileNextID = DocStyle._nextStyle.getValue(p._infoShort3);
				int nextStyleID = getStyleID(fileNextID);
				((ParagraphStyle)style).setNextID(nextStyleID);	
			}
			
			int internalID = DocStyle._sti.getValue(p._infoShort);
			// Internal id 0xffe marks a user-defined style, while ids 0, 0x41, 0x69 and 0x6b
			// select the default paragraph, span, table and numbering styles.
			style.setCustomStyle(internalID == 0xffe);
			if(internalID == 0x0){
				_defaultParagraphStyle = (ParagraphStyle)style;
			}else if(internalID == 0x41){
				_defaultSpanStyle = style;
			}else if(internalID == 0x69){
				_defaultTableStyle = style;
			}else if(internalID == 0x6b){
				_defaultNumberingStyle = style;
			}
			style.setHidden(DocStyle._fHidden.getValue(p._infoShort4) == 1);
			style.setLocked(DocStyle._fLocked.getValue(p._infoShort4) == 1);
			style.setSemiHidden(DocStyle._fSemiHidden.getValue(p._infoShort4) == 1);
			
			if((DocStyle._fQFormat.getValue(p._infoShort4) == 1)){
				// A set quick-style bit is recorded as boolean property 1207; when the bit is
				// clear, no property is set.
				style.setProperty(1207, BooleanProperty.TRUE);
			}
			style.setUIPriority(DocStyle._iPriority.getValue(p._infoShort6));
		}
	}

	/**
	 * Returns -1 both for NIL_STYLE and for an index that has no loaded style, such as an empty
	 * slot.
	 */
	private int getStyleID(int fileId){
		int styleId = -1;
		if(fileId != NIL_STYLE){
			styleId = _styleMappings.get(fileId, -1);
		}
		return styleId;
	}
	
	/**
	 * Reads the record's base part and name, then hands the formatting blocks to the reader chosen
	 * by the type code. The DocStyle is stored first so that load can use it later.
	 */
	private Style loadStyle(OLEStream stream, OLEStream dataStream, int index,boolean fWord2000Variant) throws IOException {

		long startPos = stream.position();
		DocStyle p = new DocStyle();
		_docStyles.append(index, p);

		p._infoShort = stream.getShort();
		p._infoShort2 = stream.getShort();
		p._infoShort3 = stream.getShort();
		p._bchUpe = stream.getShort();
		p._infoShort4 = stream.getShort();
		
		// A base part of 10 bytes holds only the first five shorts; a longer one adds a short, an
		// int and a short, 18 bytes in all.
		if(_baseLength > 10){
			p._infoShort5 = stream.getShort();
			p._rsid = stream.getInt();
			p._infoShort6 = stream.getShort();
		}

	
		// seek to the end of the base part
		stream.seek(OLEOutputStream2.SeekType.begin, startPos + _baseLength );
		
		// Because the stream was moved to startPos plus _baseLength, the name is read right after
		// the base part, however long it is.
		int len;
		int size;	
		// In the variant that load uses, the name length counts UTF-16 characters, so 5 characters
		// take 10 bytes; otherwise the length byte is used directly as the byte count.
		if(!fWord2000Variant){
			len = stream.getByte();
			size = len;
		}else{
			len = stream.getShort();
			size = len * 2;
		}
		String name = stream.getString(size, "UTF-16LE");
		
		// Number of formatting blocks that follow the name; each reader stops once it has read the
		// blocks it needs.
		int count = DocStyle._numUPX.getValue(p._infoShort3);
		
		Style style;
		
		int type = DocStyle._styleTypeCode.getValue(p._infoShort2);	
		switch(type){
		case 2:
			style = new SpanStyle();
			readSpanFormatting(stream,dataStream,(SpanStyle)style, count);
			break;
		case 1:
			style = new ParagraphStyle();
			readParagraphFormatting(stream,dataStream, (ParagraphStyle)style, count);
			break;
		case 3:
			style = new TableStyle();
			readTableFormatting(stream,dataStream, (TableStyle)style, count);
			break;
		case 4:
			style = new NumberingStyle();
			readNumberingFormatting(stream, dataStream, (NumberingStyle)style, count);
			break;
		default:
			// A type code other than 1 to 4 aborts loading of the whole style sheet.
			throw new BadWordFormatException();
		}
		int internalID = DocStyle._sti.getValue(p._infoShort);
		// These four internal ids are flagged as defaults here, and load also stores them in the
		// default fields.
		if(internalID ==  0x0 || internalID == 0x41 || internalID == 0x69 || internalID == 0x6b){
			style.setDefault(true);
		}
		style.setName(name);
		
		return style;

	}

	/**
	 * Only the first block is read, as the paragraph properties of the numbering style.
	 */
	private void readNumberingFormatting(OLEStream stream, OLEStream dataStream, NumberingStyle numberingStyle, int count)throws IOException {
		if(count > 0){
			int size = stream.getShort();
			// The limit confines the properties loader to this block's size bytes. The odd-size
			// skip afterwards keeps the next block on an even offset, so a size of 7 consumes 8
			// bytes.
			stream.setLimit(stream.position() + size);
			DocParagraphProperties props = _paragraphPropsLoader.loadStyleProps(stream,dataStream);
			stream.unsetLimit();
			if((size & 1) == 1)
				stream.seek(OLEOutputStream2.SeekType.current, 1);
			count--;
			numberingStyle.setParagraphProps(props._pp);
		}
	}
	
	/**
	 * The first block gives paragraph properties and the second, if counted, span properties; any
	 * further blocks are left for the seek in load to skip.
	 */
	private void readParagraphFormatting(OLEStream stream,OLEStream dataStream, ParagraphStyle paragraphStyle, int count) throws IOException {
		if(count > 0){
			int size = stream.getShort();
			stream.setLimit(stream.position() + size);
			DocParagraphProperties props = _paragraphPropsLoader.loadStyleProps(stream,dataStream);
			stream.unsetLimit();
			if((size & 1) == 1)
				stream.seek(OLEOutputStream2.SeekType.current, 1);
			count--;
			paragraphStyle.setParagraphProps(props._pp);
			if(count > 0){
				size = stream.getShort();
				stream.setLimit(stream.position() + size);
				DocSpanProperties spanProps = _spanPropertiesLoader.loadStyleProps(stream, null);
				stream.unsetLimit();
				if((size & 1) == 1)
					stream.seek(OLEOutputStream2.SeekType.current, 1);
				count--;
				paragraphStyle.setSpanProps(spanProps._sp);
			}
		}
	}

	/**
	 * Reads one block as the span style's character properties, using the same limit and padding
	 * handling as the other readers.
	 */
	private void readSpanFormatting(OLEStream stream, OLEStream dataStream, SpanStyle style, int count) throws IOException {
		if(count > 0){
			int size = stream.getShort();
			stream.setLimit(stream.position() + size);
			DocSpanProperties sprops = _spanPropertiesLoader.loadStyleProps(stream, null);
			stream.unsetLimit();
			if((size & 1) == 1)
				stream.seek(OLEOutputStream2.SeekType.current, 1);
			count--;
			style.setSpanProps(sprops._sp);
		}
	}
	
	/**
	 * Reads the table, paragraph and span formatting of a table style.
	 */
	private void readTableFormatting(OLEStream stream, OLEStream dataStream, TableStyle tableStyle, int count) throws IOException {
		if(count > 0){
			int size = stream.getShort();
			stream.setLimit(stream.position() + size);
			DocTableStyle tblp = new DocTableStyle(tableStyle);
			_paragraphPropsLoader.loadTableProps(stream,dataStream, null, tblp);
			stream.unsetLimit();
			if((size & 1) == 1)
				stream.seek(OLEOutputStream2.SeekType.current, 1);
			count--;
			
			DocParagraphProperties paragraphProps = null;
			if(count > 0){
				size = stream.getShort();
				stream.setLimit(stream.position() + size);
				paragraphProps = _paragraphPropsLoader.loadStyleProps(stream,dataStream);
				stream.unsetLimit();
				if((size & 1) == 1)
					stream.seek(OLEOutputStream2.SeekType.current, 1);
				count--;
				
				DocSpanProperties spanProps = null;
				if(count > 0){
					size = stream.getShort();
					stream.setLimit(stream.position() + size);
					spanProps = _spanPropertiesLoader.loadStyleProps(stream, null);
					stream.unsetLimit();
					if((size & 1) == 1)
						stream.seek(OLEOutputStream2.SeekType.current, 1);
					count--;
					
					// Paragraph and span properties are applied to the whole-table format only
					// when all three blocks exist, and a format is created when the style has none
					// yet.
					TableStyle.TableFormat dummyCell = tableStyle.getWholeTableFormat();
					if(dummyCell == null){
						dummyCell = new TableStyle.TableFormat();
						tableStyle.setWholeTableFormat(dummyCell);
					}
					dummyCell.setSpanProps(spanProps._sp);
					dummyCell.setPragraphProps(paragraphProps._pp);
				}
			}
		}
	}
	
	
	//___________ Convenience Methods ___________
	

	public int convertDocStyleID(int docStyleId){
		// Converts a file index to the loader's id, giving -1 for an unknown or empty slot; unlike
		// getStyleID, it does not check NIL_STYLE.
		return _styleMappings.get(docStyleId, -1);
	}
	
	public int getAsciiFontID(){
		return _rgftc[0];
	}
	
	public ParagraphStyle getDefaultParagraphStyle(){
		return _defaultParagraphStyle;
	}
	
	public int getFEFontID(){
		return _rgftc[1];
	}
	
	public int getOtherFontID(){
		return _rgftc[2];
	}
	
	/**
	 * Looks up by the loader's id, so a file index must first go through convertDocStyleID.
	 */
	public Style getStyle(int selectedId) {
		return _styles.get(selectedId);
	}
	
	
	
}
