/*
 * Imports a plain text file as a document of "Plain Text" paragraphs. importFile chooses a charset
 * from the argument and from detection, skips a matching byte order mark and decodes the file in 8
 * KB chunks. Each decoded character goes through consumeChar, where CR, LF and CRLF end a
 * paragraph and other characters collect in _cBuffer. Characters pass to the main text loader when
 * that buffer fills or a paragraph ends, and doImport closes the last paragraph, the section and
 * the loaders once the file is read.
 */
package com.lanrobex.office.wio.convert.txt;

import com.lanrobex.office.util.CharsetRecognizer;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public class TxtImporter extends ImporterBase {

	protected transient RandomAccessFile _inf;
	/**
	 * Holds characters of the current paragraph not yet passed to the loader. BUFFER_SIZE is a
	 * compile-time constant, so using it above its declaration is legal.
	 */
	private transient CharBuffer _cBuffer = CharBuffer.allocate(BUFFER_SIZE);
	private static final int BUFFER_SIZE = 8*1024;
	
	
	/**
	 * The last character consumed, after replacement, so an LF straight after a CR is not taken as
	 * a second line break.
	 */
	private transient char _prevChar; 
	/**
	 * Starts false, so an empty file or text without a final line break still gets its last
	 * paragraph closed.
	 */
	private transient boolean _paragraphFinished;
	private transient ITextLoader _mainTextLoader;
	private String _charset;

	private transient IntProperty _plainTextStyleID;
	
	
	public TxtImporter(String charset) {
		 _charset = charset;
	}
		
	@Override
	public void updateFile(File in, IDocumentLoaderListener listener)
			throws Exception {

	}

    @Override
	protected boolean checkEncryptionImpl() throws Exception {
		return false;
	}
	
	/**
	 * Closes the input file and drops the buffers and loader reference before the base class
	 * cleanup runs.
	 */
	@Override
	public void cleanup() throws Exception {
		_inf.close();
		_inf = null;
		
		 _cBuffer = null;
		
		 if(_mainTextLoader != null)
			 _mainTextLoader = null ;

		super.cleanup();
	}
	
	@Override
	protected void doImport() throws Exception {
		_inf = new RandomAccessFile(_in, "r");

		_loader.addDefaultFonts();
		_loader.setDefaultParagraphProperties(new ParagraphProperties());
		_loader.addDefaultTheme();

		// If the style lookup gives -1, no text is read and no loader is finished.
		int styleId = _loader.getOrCreateStyle("Plain Text");
		if (styleId != -1) {
			_plainTextStyleID = IntProperty.create(styleId);
			_mainTextLoader = _loader.getMainTextLoader();
			
			importFile();
			
			// A file ending in a line break has already closed its last paragraph. Otherwise the
			// trailing text, or an empty paragraph for an empty file, is closed here.
			if (!_paragraphFinished) {
				endParagraph();
			}
			_mainTextLoader.endSection();

			_mainTextLoader.loadFinished();

			_loader.loadFinished();
		}
	}

	
	private void consumeBuffer(CharBuffer charBuffer) throws Exception
    {
		 final int len = charBuffer.limit();
	     for (int i=0; i<len; i++){
	         char currentChar = charBuffer.get();
        	 consumeChar(currentChar);
        }
    }
	
	protected void consumeChar(char currentChar) throws Exception {
		
		// Control characters other than tab, CR and LF, and each half of a surrogate pair (as used
		// for emoji), fall outside the accepted ranges and are replaced by char 0 before they are
		// stored.
		boolean notEmojiCharacter = isNotEmojiCharacter(currentChar);
		//check emojis
		if (!notEmojiCharacter) {
			currentChar = 0;
		}
		// "a\r\nb" gives two paragraphs: the CR ends "a" and the LF is skipped. "a\n\nb" gives
		// three, the middle one empty.
		if (currentChar == '\r') {
			endParagraph();
		} else if (currentChar == '\n') {
			if (_prevChar != '\r') {
				endParagraph();
			}
		} else {
			appendChar(currentChar);
		}
		_prevChar = currentChar;
	}
	
	

	protected void appendChar(char c) throws Exception {
		
		// Writing a character marks the paragraph as open. The buffer is handed on as soon as it
		// is full, so a long line reaches the loader in 8 KB pieces.
		_cBuffer.put(c);
		_paragraphFinished = false;
		
		if (_cBuffer.position() == _cBuffer.limit())
		{
			flushBuffer();
		}
		
	}

	private boolean isNotEmojiCharacter(char codePoint) {
		return (codePoint == 0x0) ||
		        (codePoint == 0x9) ||
		        (codePoint == 0xA) ||
		        (codePoint == 0xD) ||
		        ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
		        ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
		        ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}

	/**
	 * Flips the buffer to read out what was written, passes it on only if it holds characters, and
	 * clears it for reuse.
	 */
	protected void flushBuffer() throws Exception {
		((Buffer)_cBuffer).flip();
		//store only if there is something inside
			 
		if(_cBuffer.limit() > 0)
			_mainTextLoader.text(_cBuffer);
		
		((Buffer)_cBuffer).clear();
	}
	
	/**
	 * Pending characters are flushed first so the paragraph's text reaches the loader before its
	 * newline. Every paragraph gets the Plain Text style under key 0.
	 */
	private void endParagraph() throws Exception {
						
		flushBuffer();

		_mainTextLoader.text("\n");
		_mainTextLoader.endSpan();
		ParagraphProperties props = new ParagraphProperties();
		props.setProperty(0, _plainTextStyleID);
		_mainTextLoader.setParagraphProperties(props);
		_mainTextLoader.endParagraph();
		_paragraphFinished = true;
	}

	private void importFile() throws Exception {
		
		// A file recognised as UTF-8 overrides any charset given to the constructor.
		final boolean isUtf8 = CharsetRecognizer.isUTF8(new BufferedInputStream(new FileInputStream(_in)));
		if (isUtf8)
		{
			_charset = "UTF-8";
		}
		
		final CharsetRecognizer.CharsetInfo autoCharset = new CharsetRecognizer.CharsetInfo();
		CharsetRecognizer.recognize(_inf, autoCharset, true);

		// An empty or missing charset takes the detected one. A given charset is passed through
		// getFallbackCharsetFor instead.
		if(_charset == null || _charset.length() == 0)
		{
			_charset = autoCharset.canonicalName;
		}
		else
		{
			_charset = CharsetRecognizer.getFallbackCharsetFor(_charset);
		}
		
		Charset charset = Charset.forName(_charset);
		CharsetDecoder dec = charset.newDecoder();
		dec = charset.newDecoder();
		// Bad or unmappable bytes are decoded as replacement characters, so decoding goes on
		// through any damaged input.
		dec.onUnmappableCharacter(CodingErrorAction.REPLACE);
		dec.onMalformedInput(CodingErrorAction.REPLACE);
        
        //decode buffers
        CharBuffer cBuffer =  CharBuffer.allocate(BUFFER_SIZE);
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(BUFFER_SIZE);

        // skip the byte order mark when it belongs to the charset in use
        int skipBytes = 0;
        // The byte order mark length is skipped only when the detected charset matches the one in
        // use, where any detected UTF-16 variant counts as a match for plain UTF-16. Otherwise
        // reading starts at byte 0.
        if (autoCharset.canonicalName != null) {
            if ("UTF-16".equalsIgnoreCase(_charset)) {
                if (autoCharset.canonicalName.startsWith("UTF-16"))
                    skipBytes = autoCharset.markLenBytes;
            } else if (autoCharset.canonicalName.equalsIgnoreCase(_charset))
                skipBytes = autoCharset.markLenBytes;
        }

        _inf.seek(skipBytes);
        
        ReadableByteChannel channel = _inf.getChannel();
        try {
        	dec.reset();

			while (channel.read(byteBuffer) != -1)
			{
				byteBuffer.flip();
				dec.decode(byteBuffer, cBuffer, false);
				cBuffer.flip();
				
				consumeBuffer(cBuffer);
				
				cBuffer.clear();
				// compact keeps the bytes the decoder left unused, such as a multi-byte sequence
				// split across reads, and places them in front of the next read.
				byteBuffer.compact();

				
				// Progress is in thousandths of the file read. The long multiplication keeps 1000
				// × pointer from overflowing an int on files over about 2 MB, and a 4096-byte file
				// read to byte 2048 reports 500.
				progress((int)( 1000L*_inf.getFilePointer()/_inf.length()));
								
			}
			
            // Flush the decoder.
            byteBuffer.flip();
            // The final decode with endOfInput true, followed by flush, emits any characters still
            // held from bytes left at end of file.
            dec.decode(byteBuffer, cBuffer, true);
            dec.flush(cBuffer);
            cBuffer.flip();
 				
            consumeBuffer(cBuffer);
			
			flushBuffer();
			
		} finally {
			 // close the channel
	        channel.close();
		}
	}

	/**
	 * Appends raw bytes as characters with no decoding and no line-break handling. A byte with the
	 * high bit set sign-extends to a char from 0xFF80 to 0xFFFF.
	 */
	protected void appendBytes(byte[] bytes) throws Exception {
		for (int i=0; i<bytes.length; ++i) {
			appendChar((char)bytes[i]);
		}
	}
		
	@Override
	public int getFileType() {
		return 2;
	}
	
	/**
	 * After an import this is the charset actually used, which may differ from the constructor
	 * argument.
	 */
	public String getCharset() {
		return _charset;
	}
}
