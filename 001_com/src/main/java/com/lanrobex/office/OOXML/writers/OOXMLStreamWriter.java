/*
 * Buffers XML output for one zip entry, opened on construction and finished by close. Raw bytes go
 * through an 8192-byte buffer written to the zip stream whenever it fills; strings are escaped
 * character by character into a 1024-char buffer, UTF-8 encoded and fed into the same byte buffer.
 * Tag helpers prefix names with the current default namespace's shortcut, while a stack of
 * namespace maps, pushed by writeNamespaces and popped by popNamespaces, records declared
 * shortcuts. Saved tag, text and attribute records can be replayed from a file either as XML or
 * through an IDataReplacer.
 */
package com.lanrobex.office.OOXML.writers;

import android.text.TextUtils;

import com.lanrobex.office.OOXML.OOXMLStrings;
import com.lanrobex.office.OOXML.XMLRelationship;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class OOXMLStreamWriter 
{
///////////////////////////////////////////////////////////////////////////////////////////////////
// interface IDataReplacer
///////////////////////////////////////////////////////////////////////////////////////////////////

	public interface IDataReplacer
	{
		/**
		 * Receives records from the four-argument dumpSavedData in file order: one startTag per
		 * start record with its attributes fully joined, one endTag per end record and one text
		 * per text record.
		 */
		public void startTag(OOXMLStreamWriter writter, String tagName, SavedAttributes[] attributes) throws IOException;
		public void endTag(OOXMLStreamWriter writter, String tagName) throws IOException;
		public void text(OOXMLStreamWriter writter, String text) throws IOException;
	}

	/**
	 * Name and joined value of one replayed attribute; the value starts as an empty string and
	 * grows by each chunk.
	 */
	public static class SavedAttributes
	{
		public String _name;
		public String _value;;
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
// Attributes
///////////////////////////////////////////////////////////////////////////////////////////////////

	protected ZipOutputStream		_zipOut;
	protected ZipEntry			_zipEntry;
	
	/**
	 * Pending output bytes; _bufferPos counts the filled ones, and reaching 8192 sends the whole
	 * array to the zip stream.
	 */
	protected byte[]			_buffer;
	protected int				_bufferPos;
	/**
	 * Holds escaped characters before UTF-8 encoding; appendChar flushes it when full.
	 */
	protected CharBuffer		_charBuffer;
	protected Charset			_utf8;
	/**
	 * One map per writeNamespaces call, keyed by namespace URI and giving that namespace's
	 * shortcut bytes.
	 */
	protected Stack< HashMap<String,byte[]> >	_namespacesStack;
	/**
	 * Namespace whose shortcut writeDefaultShortcut prints; null means names get no prefix.
	 */
	protected XMLNamespace		_defaultNamespace;
	

	///////////////////////////////////////////////////////////////////////////////////////////////////

	public OOXMLStreamWriter(ZipOutputStream zipOut, String streamName) throws IOException 
	{
		_zipEntry = new ZipEntry( streamName );
		_buffer = new byte[ 8192 ];
		_zipOut = zipOut;
		_bufferPos = 0;
		// The entry is opened here, so this writer holds the stream's current entry until close;
		// starting another writer on the same stream first would begin the next entry while this
		// one's bytes are still buffered.
		_zipOut.putNextEntry( _zipEntry );

		
		_utf8 = Charset.forName( "UTF-8" );
		
		_charBuffer = CharBuffer.allocate( 1024 );
		_namespacesStack = new Stack<HashMap<String,byte[]>>();
		
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	public static byte[] encode(String str) throws UnsupportedEncodingException
	{
		// Escapes the markup characters with the Android helper and returns UTF-8 bytes; unlike
		// write(CharSequence) it builds a separate array and touches no writer state.
		String s1 = TextUtils.htmlEncode( str );
		return s1.getBytes("UTF-8");
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void addTag(byte[] name) throws IOException 
	{
		// Writes an empty element, for example <w:b/> when the default shortcut is w.
		writeASCII( '<' ); 
		writeDefaultShortcut();
		write( name ); 
		writeASCII( '/' );
		writeASCII( '>' );
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	protected void appendChar( char charToAppend ) throws IOException
	{
		// A high surrogate put in the last free slot would be encoded apart from its low
		// surrogate; flushing first keeps the pair in one encode call. Example: with 1023 chars
		// held, the surrogate triggers a flush and goes in at position 0.
		if ( Character.isHighSurrogate( charToAppend ) && _charBuffer.remaining() == 1 )
		{
			flushCharBuffer();
		}
		_charBuffer.put( charToAppend );
		// A full buffer is encoded at once, so the next put always has room.
		if ( _charBuffer.position() == _charBuffer.limit() )
		{
			flushCharBuffer();			
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void close() throws IOException 
	{
		// Buffered bytes must reach the entry before it is closed.
		flush();		
		_zipOut.closeEntry();
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////

	// Record types in the saved data: 0 start tag, 1 end tag, 2 text,
	// 3 attribute value chunk, 4 end of attribute value.
	public void dumpSavedData(RandomAccessFile data, int startOffset, int endOffset) throws IOException 
	{
		// Replays records between the two offsets as XML. Each record is a type byte followed by
		// strings read with readUTF, each carrying its own two-byte length. Tag and attribute
		// names are written unescaped in the platform charset; attribute values and text go
		// through write(CharSequence) and are escaped.
		data.seek( startOffset );
		
		while ( data.getFilePointer() <  endOffset &&
				data.getFilePointer() <  endOffset )
		{
			byte type = (byte) (data.read() & 0xFF );
			if ( type == 0 )
			{
				String tagName = data.readUTF();
				writeASCII( '<' );
				write( tagName.getBytes() );

				// The attribute count is a four-byte big-endian int after the tag name.
				int attrCount = data.readInt();

				for ( int a = 0; a < attrCount; ++a )
				{
					writeASCII( ' ' );
					
					String attrName = data.readUTF();
					write( attrName.getBytes() );

					writeASCII( '=' );
					writeASCII( '\"' );
					// A value is any number of type-3 chunks, each written as read, ended by the
					// first byte that is not 3 (type 4 in well-formed data); that byte is consumed
					// here.
					byte valueType = (byte) (data.read() & 0xFF );
					while ( valueType == 3 )
					{
						String attrValue = data.readUTF();
						write( attrValue  );
						valueType = (byte) (data.read() & 0xFF);
					}
					writeASCII( '\"' );
				}

				writeASCII( '>' );
			}
			if ( type == 1 )
			{
				String tagName = data.readUTF();

				writeASCII( '<' );
				writeASCII( '/' );
				write( tagName.getBytes() );
				writeASCII( '>' );

			}
			else if ( type == 2 )
			{
				// Text is escaped, so a stored '<' comes out as &lt;.
				String value = data.readUTF();
				write( value );
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void dumpSavedData( RandomAccessFile data, int startOffset, int endOffset, IDataReplacer replacer ) throws IOException
	{
		// once a footnote/endnote with id -1 is met, that id and all later ones are shifted by one
		boolean shiftNoteIds = false;
		// Same record layout as the other dumpSavedData, but nothing is written here: each record
		// goes to the replacer, which decides what to emit. The w:id values of w:footnote and
		// w:endnote start tags may be renumbered first, and the shift state lasts only for this
		// call.
		data.seek( startOffset );
		
		while ( data.getFilePointer() < endOffset )
		{
			byte type = (byte) (data.read() & 0xFF );
			if ( type == 0 )
			{
				String tagName = data.readUTF();

				int attrCount = data.readInt();

				SavedAttributes[] attributes = new SavedAttributes[ attrCount ];

				// Set afresh for each attribute, so only the w:id attribute of those two tags is
				// renumbered.
				boolean isFootnoteId = false;
				
				for ( int a = 0; a < attrCount; ++a )
				{
					attributes[ a ] = new SavedAttributes();

					String attrName = data.readUTF();

					attributes[ a ]._name = attrName;
					// A value with no chunks stays empty and never reaches the id checks below.
					attributes[ a ]._value = "";
					
					if ( (tagName.equals( "w:footnote" ) || tagName.equals( "w:endnote" ))
					   && attributes[ a ]._name.equals( "w:id" ) )
					{
						isFootnoteId = true;
					}
					else
					{
						isFootnoteId = false;
					}
					
					byte valueType = (byte) (data.read() & 0xFF);
					while ( valueType == 3 )
					{
						String attrValue = data.readUTF();
						SavedAttributes attrs = attributes[ a ]; 
						attrs._value = attrs._value + attrValue;
						valueType = (byte) (data.read() & 0xFF);

						// A value of -1 starts the shift, and it then becomes 0; a later id such
						// as 5 becomes 6. The check runs once the last chunk is joined, so a split
						// value is tested and parsed whole.
						if ( valueType != 3 && isFootnoteId && attrs._value.equals( "-1" ) )
							shiftNoteIds = true;
						
						if ( valueType != 3 && shiftNoteIds && isFootnoteId )
						{
							// Integer.valueOf throws NumberFormatException if such an id is not a
							// decimal integer once shifting is on.
							int newValue = Integer.valueOf( attrs._value );
							attrs._value = String.valueOf( newValue + 1 );
						}
					}
					
					// Checked only when assertions are enabled; otherwise any byte other than 3
					// ends the value.
					assert( valueType == 4 );
				}
				// The replacer gets this writer, so whatever it emits goes through the same
				// buffer.
				replacer.startTag( this, tagName, attributes );
			}
			if ( type == 1 )
			{
				String tagName = data.readUTF();
				replacer.endTag( this, tagName );
			}
			else if ( type == 2 )
			{
				String value = data.readUTF();
				replacer.text( this, value );
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void endAttributedStartTag() throws IOException
	{
		// Closes a start tag opened by startAttributedTag once its attributes are written.
		this.writeASCII( '>' );
	}

	public void endAttributesOnlyTag() throws IOException 
	{
		// Ends a tag opened by startAttributedTag as an empty element.
		writeASCII( '/' );
		writeASCII( '>' );
	}

	/**
	 * The name gets the default shortcut just as startTag adds it, so both must run under the same
	 * default namespace.
	 */
	public void endTag(byte[] name) throws IOException 
	{
		writeASCII( '<' ); 
		writeASCII( '/' );
		writeDefaultShortcut();
		write( name ); 
		writeASCII( '>' );
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	protected void flush() throws IOException 
	{
		// Only the filled part is written; the zip stream itself is not flushed.
		if ( _bufferPos > 0 )
		{
			_zipOut.write( _buffer, 0, _bufferPos );
			_bufferPos = 0;
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	protected void flushCharBuffer() throws IOException
	{
		// flip makes the written chars the readable range; an empty range skips encoding.
		_charBuffer.flip();
		if ( _charBuffer.limit() > 0 )
		{
			ByteBuffer bf = _utf8.encode( _charBuffer );	
			// Only the encoded bytes up to the limit are copied, not the whole backing array.
			this.write( bf.array(), bf.position(), bf.limit() );
		}
		// Cleared so the next character lands at position 0.
		_charBuffer.clear();
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public byte[] getNamespaceShortcut( String namespace )
	{
		// Stack's iterator walks from the first pushed map to the latest, so when several maps
		// list the namespace the outermost declaration wins; null means no pushed map declares it.
		Iterator< HashMap<String, byte[] > > it = _namespacesStack.iterator();
		byte[] value = null;
		while ( it.hasNext() )
		{
			HashMap< String, byte[] > ns = it.next();
			value = ns.get( namespace );
			
			if ( value != null )
				break;
		}
			
		return value;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void popNamespaces()
	{
		// Must pair with writeNamespaces; popping an empty stack throws EmptyStackException.
		_namespacesStack.pop();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	public XMLNamespace setDefaultNamespace( XMLNamespace namespace )
	{
		// Returns the previous default, which a caller can pass back in to restore it.
		XMLNamespace old = _defaultNamespace;
		_defaultNamespace = namespace;
		return old;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void startAttributedTag(byte[] name) throws IOException 
	{
		// Leaves the start tag open: follow with attribute writers and then endAttributedStartTag
		// or endAttributesOnlyTag.
		writeASCII( '<' );
		writeDefaultShortcut();
		write( name );
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void startAttributedTag(byte[] namespace, byte[] name) throws IOException 
	{
		writeASCII( '<' );
		// A null or empty namespace writes the bare name and ignores the default shortcut.
		if ( namespace != null && namespace.length != 0 )
		{
			write( namespace );
			write( OOXMLStrings.COLON );
		} 
		write( name );
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void startSingleAttributeTag(byte[] tagName, byte[] attrName, String attrValue) throws IOException 
	{
		// Writes a complete start tag with one attribute, both names prefixed by the default
		// shortcut; the element stays open until endTag. Example: tag p, attribute id, value a&b
		// under shortcut w gives <w:p w:id="a&amp;b">.
		writeASCII( '<' );
		writeDefaultShortcut();
		write( tagName );
		writeASCII( ' ' );
		writeDefaultShortcut();
		write( attrName );
		writeASCII( '=' ); writeASCII( '\"' ); write( attrValue ); writeASCII( '\"' ); writeASCII( '>' );
	}

	public void startSingleAttributeTag(byte[] tagName, byte[] attrName, byte[] attrValue) throws IOException 
	{
		writeASCII( '<' );
		writeDefaultShortcut();
		write( tagName );
		writeASCII( ' ' );
		writeDefaultShortcut();
		write( attrName );
		writeASCII( '=' ); writeASCII( '\"' ); write( attrValue ); writeASCII( '\"' ); writeASCII( '>' );
	}

	public void startTag(byte[] name) throws IOException 
	{
		// Opens an element with no attributes; endTag closes it.
		writeASCII( '<' );
		writeDefaultShortcut();
		write( name );
		writeASCII( '>' );
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void write(CharSequence value) throws IOException 
	{
		write( value, 0, value.length() );
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void write(CharSequence value, int begin, int end) throws IOException 
	{
		// Clearing first drops any characters left over, so each call encodes only its own range;
		// end is exclusive.
		_charBuffer.clear();
		for ( int i = begin; i < end; ++i )
		{
			char c = value.charAt( i );
			
			// The five XML special characters become entities, so a<b"c turns into a&lt;b&quot;c;
			// every other character passes through unchanged.
			switch ( c )
			{
				case '&' :
					appendChar( '&' );
					appendChar( 'a' );
					appendChar( 'm' );
					appendChar( 'p' );
					appendChar( ';' );
					break;
				case '<' :
					appendChar( '&' );
					appendChar( 'l' );
					appendChar( 't' );
					appendChar( ';' );
					break;
				case '>' :
					appendChar( '&' );
					appendChar( 'g' );
					appendChar( 't' );
					appendChar( ';' );
					break;
				case '\'' :
					appendChar( '&' );
					appendChar( 'a' );
					appendChar( 'p' );
					appendChar( 'o' );
					appendChar( 's' );
					appendChar( ';' );
					break;
				case '\"' :
					appendChar( '&' );
					appendChar( 'q' );
					appendChar( 'u' );
					appendChar( 'o' );
					appendChar( 't' );
					appendChar( ';' );
					break;
				default:
					appendChar( c );
					break;
			}
		}
		// Encodes the rest now so these bytes reach the byte buffer before any later raw write,
		// keeping output order.
		flushCharBuffer();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void write(byte[] value) throws IOException
	{
		write(value, 0, value.length);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void write(byte[] value, int begin, int length) throws IOException
	{
		// Copies in chunks that fit the free space; each time the buffer fills it goes to the zip
		// stream and refills from the start. Example: with 8000 bytes held and 500 to add, 192
		// fill it, it is written, and the other 308 start a new fill.
		int i = length;
		int buffer_begin = begin;
		int buffer_space;
		int chunk_size;

		while ( i > 0 )
		{
			buffer_space = _buffer.length - _bufferPos;
			chunk_size = Math.min( i, buffer_space );
			System.arraycopy( value, buffer_begin, _buffer, _bufferPos, chunk_size );
			i -= chunk_size;
			_bufferPos += chunk_size;
			buffer_begin += chunk_size;

			if ( _bufferPos == _buffer.length )
			{
				_zipOut.write( _buffer );
				_bufferPos = 0;
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void writeASCII(char value) throws IOException 
	{
		// Each char is stored as one byte, so anything above 0x7F is rejected instead of
		// truncated.
		if ( value > 0x7F )
			throw new AssertionError();

		_buffer[ _bufferPos ] = (byte) (value & 0xFF);
		_bufferPos += 1;

		if ( _bufferPos == _buffer.length )
		{
			_zipOut.write( _buffer );
			_buffer = new byte[ 8192 ];
			_bufferPos = 0;
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void writeAttribute(byte[] name, String value) throws IOException 
	{
		// Writes a leading space and name="value" inside an open start tag; the String value is
		// escaped.
		writeASCII( ' ' );
		writeDefaultShortcut();
		write( name );
		writeASCII( '=' );
		writeASCII( '\"' );
		write( value );
		writeASCII( '\"' );
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void writeAttribute(byte[] name, byte[] value) throws IOException 
	{
		// Byte values are copied as given, so they must already be escaped UTF-8, for instance
		// from encode.
		writeASCII( ' ' );
		writeDefaultShortcut();
		write( name );
		writeASCII( '=' );
		writeASCII( '\"' );
		write( value );
		writeASCII( '\"' );
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void writeAttribute(byte[] namespace, byte[] name, byte[] value) throws IOException
	{
		writeASCII( ' ' );
		// An explicit prefix; a null or empty one leaves the name unprefixed.
		if ( namespace != null && namespace.length != 0 )
		{
			write( namespace );
			write( OOXMLStrings.COLON );
		} 
		write( name ); 
		writeASCII( '=' ); 
		writeASCII( '\"' ); 
		write( value ); 
		writeASCII( '\"' );
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void writeBooleanAttribute(byte[] name, boolean value) throws IOException 
	{
		writeASCII( ' ' );
		writeDefaultShortcut();
		write( name );
		writeASCII( '=' );
		writeASCII( '\"' );
		// The value text comes from the ON and OFF constants.
		if ( value )
			write( OOXMLStrings.ON );
		else
			write( OOXMLStrings.OFF );
		writeASCII( '\"' );
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void writeBooleanValue(byte[] tagName, boolean value) throws IOException 
	{
		// Writes a self-closing element whose only attribute is val, both names carrying the
		// default shortcut.
		writeASCII( '<' );
		writeDefaultShortcut();
		write( tagName );
		writeASCII( ' ' );
		writeDefaultShortcut();
		write( OOXMLStrings.VAL );
		writeASCII( '=' ); 
		writeASCII( '\"' );
		if ( value )
			write( OOXMLStrings.ON );
		else
			write( OOXMLStrings.OFF );
		writeASCII( '\"' );
		writeASCII( '/' );
		writeASCII( '>' );
	}

	public void writeBooleanValue( byte [] tagName, boolean value, boolean ignoreValue  ) throws IOException 
	{
		writeASCII( '<' );
		writeDefaultShortcut();
		write( tagName );
		writeASCII( ' ' );
		writeDefaultShortcut();
		write( OOXMLStrings.VAL );
		writeASCII( '=' ); 
		writeASCII( '\"' );
		// With ignoreValue set the attribute is written empty, as val="", whatever value holds.
		if ( !ignoreValue )
		{
			if ( value )
				write( OOXMLStrings.ON );
			else
				write( OOXMLStrings.OFF );
		}
		writeASCII( '\"' );
		writeASCII( '/' );
		writeASCII( '>' );
	}
	
	public void writeDefaultShortcut() throws IOException
	{
		// Prefixes only when a default namespace is set and its shortcut is non-empty; a namespace
		// with an empty shortcut, as in the relationships part, leaves names bare.
		if ( _defaultNamespace != null &&
			 _defaultNamespace._nsShortcut != null &&
			 _defaultNamespace._nsShortcut.length != 0 )
		{
			write( _defaultNamespace._nsShortcut );
			write( OOXMLStrings.COLON );
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void writeIntAttribute( byte[] name, int value ) throws IOException
	{
		writeASCII( ' ' );
		writeDefaultShortcut();
		write( name );
		writeASCII( '=' );
		writeASCII( '\"' );
		// Digits and a minus sign are ASCII, so the platform charset gives the same bytes.
		write( String.valueOf( value ).getBytes() );
		writeASCII( '\"' );
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void writeIntAttribute(byte[] tagName, byte[] attrName, int value) throws IOException 
	{
		// Writes a whole self-closing element with one integer attribute: tag sz, attribute val
		// and 24 give <w:sz w:val="24"/> under shortcut w.
		writeASCII( '<' );
		writeDefaultShortcut();
		write( tagName ); 
		writeASCII( ' ' );
		writeDefaultShortcut();
		write( attrName ); 
		writeASCII( '=' ); 
		writeASCII( '\"' ); 
		write( String.valueOf( value ).getBytes() ); 
		writeASCII( '\"' ); 
		writeASCII( '/' ); 
		writeASCII( '>' );
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void writeIntValue(byte[] tagName, int value) throws IOException 
	{
		// Shorthand for a self-closing element whose only attribute is an integer val.
		writeIntAttribute( tagName, OOXMLStrings.VAL, value );
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void writeNamespaces(LinkedList<XMLNamespace> namespaces) throws IOException 
	{
		// A null list pushes nothing, so callers pop only when they passed a list; an empty list
		// still pushes an empty map.
		if ( namespaces != null )
		{
			HashMap<String, byte[]> nsMap = new HashMap<String,byte[]>();
			_namespacesStack.push( nsMap );
			Iterator< XMLNamespace > it = namespaces.iterator();
			while ( it.hasNext() )
			{
				XMLNamespace ns = it.next();
				// The key is the URI decoded with the platform charset; a repeated URI keeps the
				// last shortcut.
				nsMap.put( new String( ns._name ), ns._nsShortcut );  
				
				writeASCII( ' ' );
				write( OOXMLStrings.XMLNS );
				
				// An empty shortcut declares a default namespace as xmlns="uri"; otherwise the
				// form is xmlns:s="uri".
				if ( ns._nsShortcut != null && ns._nsShortcut.length > 0 )
				{
					write( OOXMLStrings.COLON );
					write( ns._nsShortcut );
				}

				writeASCII( '=' );
				writeASCII( '\"' );
				// URI bytes are written unescaped.
				write( ns._name );
				writeASCII( '\"' );
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void writeRelation(XMLRelationship rel) throws IOException 
	{
		// The tag name gets no prefix, while the attribute helpers add the default shortcut. Id
		// and TargetMode bytes are copied unescaped; Type and Target go through the escaping
		// writer.
		writeASCII( '<' );
		write( OOXMLStrings.XMLB_Relationship );
		writeAttribute( OOXMLStrings.XMLB_Id, rel._Id.getBytes() );
		writeTextAttribute( OOXMLStrings.XMLB_Type, rel._Type.getFullString() );
		writeTextAttribute( OOXMLStrings.XMLB_Target, rel._Target );

		// TargetMode is left out when null or empty.
		if ( rel._TargetMode != null && rel._TargetMode.length() != 0 )
			writeAttribute( OOXMLStrings.XMLB_TargetMode, rel._TargetMode.getBytes() );
		
		writeASCII( '/' );
		writeASCII( '>' );
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void writeStringValue( byte[] name, String value ) throws IOException
	{
		// Self-closing element whose val attribute holds the escaped string.
		writeASCII( '<' );
		writeDefaultShortcut();
		write( name ); 
		writeASCII( ' ' );
		writeDefaultShortcut();
		write( OOXMLStrings.VAL );
		writeASCII( '=' ); 
		writeASCII( '\"' ); 
		write( value ); 
		writeASCII( '\"' ); 
		writeASCII( '/' ); 
		writeASCII( '>' );
	}

	public void writeStringValue(byte[] name, byte[] value) throws IOException 
	{
		// The byte form copies the value unescaped.
		writeASCII( '<' );
		writeDefaultShortcut();
		write( name ); 
		writeASCII( ' ' );
		writeDefaultShortcut();
		write( OOXMLStrings.VAL );
		writeASCII( '=' ); 
		writeASCII( '\"' ); 
		write( value ); 
		writeASCII( '\"' ); 
		writeASCII( '/' ); 
		writeASCII( '>' );
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void writeTextAttribute(byte[] name, String value) throws IOException
	{
		// Produces the same output as writeAttribute(byte[], String).
		writeASCII( ' ' );
		writeDefaultShortcut();
		write( name );
		writeASCII( '=' );
		writeASCII( '\"' );
		write( value );
		writeASCII( '\"' );
	}



}
