/*
 * Maps the "val" attribute of an attribute-only numbering format element, whose tag name is chosen
 * by the caller, to an integer numbering type. The result goes to a consumer held through a weak
 * reference. The name-to-code table is a static map shared by all instances. It is filled by the
 * first constructor that finds it null, and cleanup drops it so that a later constructor rebuilds
 * it. A value that is not in the table is reported as 60, the code stored for "none".
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xml.sax.Attributes;

public class DocxNumberingFormatHandler extends OOXMLFixedTagAttrOnlyHandler
{
	/**
	 * The map is static, so every instance reads the same table. The first constructor run after
	 * cleanup fills it.
	 */
	private static HashMap< String, Integer > _numberingFormats;

	/**
	 * After this call, the table is rebuilt by the next constructor. StartParsingTag relies on a
	 * constructor having run since the last cleanup.
	 */
	public static final void cleanup()
	{
		_numberingFormats = null;
	}

	public static interface INumberingConsumer
	{
		public void consumeNumberingType( IntProperty numberingType );
	}

	protected WeakReference< INumberingConsumer > _consumer;

	public DocxNumberingFormatHandler( String tagName, INumberingConsumer consumer )
	{
		super( tagName );

		if( consumer != null )
		{
			_consumer = new WeakReference< INumberingConsumer >( consumer );
		}

		// The map is built only when it is absent, so later instances reuse the existing entries
		// instead of inserting them again.
		if( _numberingFormats == null )
		{
			_numberingFormats = new HashMap< String, Integer >();

			// Each name is the exact attribute value and maps to a fixed code. The puts are not in
			// code order, which has no effect on a HashMap lookup.
			_numberingFormats.put( "decimal", 0 );
			_numberingFormats.put( "upperRoman", 1 );
			_numberingFormats.put( "lowerRoman", 2 );
			_numberingFormats.put( "upperLetter", 3 );
			_numberingFormats.put( "lowerLetter", 4 );
			_numberingFormats.put( "ordinal", 5 );
			_numberingFormats.put( "cardinalText", 6 );
			_numberingFormats.put( "ordinalText", 7 );
			_numberingFormats.put( "hex", 8 );
			_numberingFormats.put( "chicago", 9 );
			_numberingFormats.put( "ideographDigital", 10 );
			_numberingFormats.put( "japaneseCounting", 11 );
			_numberingFormats.put( "aiueo", 12 );
			_numberingFormats.put( "iroha", 13 );
			_numberingFormats.put( "decimalFullWidth", 14 );
			_numberingFormats.put( "decimalHalfWidth", 15 );
			_numberingFormats.put( "japaneseLegal", 16 );
			_numberingFormats.put( "japaneseDigitalTenThousand", 17 );
			_numberingFormats.put( "decimalEnclosedCircle", 18 );
			_numberingFormats.put( "decimalFullWidth2", 19 );
			_numberingFormats.put( "aiueoFullWidth", 20 );
			_numberingFormats.put( "irohaFullWidth", 21 );
			_numberingFormats.put( "decimalZero", 22 );
			_numberingFormats.put( "bullet", 23 );
			_numberingFormats.put( "ganada", 24 );
			_numberingFormats.put( "chosung", 25 );
			_numberingFormats.put( "decimalEnclosedFullstop", 26 );
			_numberingFormats.put( "decimalEnclosedParen", 27 );
			_numberingFormats.put( "decimalEnclosedCircleChinese", 28 );
			_numberingFormats.put( "ideographEnclosedCircle", 29 );
			_numberingFormats.put( "ideographTraditional", 30 );
			_numberingFormats.put( "ideographZodiac", 31 );
			_numberingFormats.put( "ideographZodiacTraditional", 32 );

			// The codes for the next groups are not in sequence. For example, "vietnameseCounting"
			// maps to 56, while "numberInDash", put later, maps to 57.
			_numberingFormats.put( "taiwaneseCounting", 33 );
			_numberingFormats.put( "ideographLegalTraditional", 34 );
			_numberingFormats.put( "taiwaneseCountingThousand", 35 );
			_numberingFormats.put( "taiwaneseDigital", 36 );
			_numberingFormats.put( "chineseCounting", 37 );
			_numberingFormats.put( "chineseLegalSimplified", 38 );
			_numberingFormats.put( "chineseCountingThousand", 39 );

			_numberingFormats.put( "koreanDigital", 41 );
			_numberingFormats.put( "koreanCounting", 42 );
			_numberingFormats.put( "koreanLegal", 43 );
			_numberingFormats.put( "koreanDigital2", 44 );
			_numberingFormats.put( "vietnameseCounting", 56 );
			_numberingFormats.put( "russianLower", 58 );
			_numberingFormats.put( "russianUpper", 59 );
			// The code for "none", 60, is also the fallback that StartParsingTag uses for names
			// not in the table.
			_numberingFormats.put( "none", 60 );
			_numberingFormats.put( "numberInDash", 57 );

			_numberingFormats.put( "hebrew1", 45 );
			_numberingFormats.put( "hebrew2", 47 );
			_numberingFormats.put( "arabicAlpha", 46 );
			_numberingFormats.put( "arabicAbjad", 48 );
			_numberingFormats.put( "hindiVowels", 49 );
			_numberingFormats.put( "hindiConsonants", 50 );
			_numberingFormats.put( "hindiNumbers", 51 );
			_numberingFormats.put( "hindiCounting", 52 );
			_numberingFormats.put( "thaiLetters", 53 );
			_numberingFormats.put( "thaiNumbers", 54 );
			_numberingFormats.put( "thaiCounting", 55 );
		}
	}

	@Override
	public void StartParsingTag( String tagName, Attributes atts, OOXMLParser parser ) throws OOXMLException
	{
		super.StartParsingTag( tagName, atts, parser );
		
		// Without a consumer, the attribute is not read and nothing is reported.
		if ( _consumer != null )
		{
			String val = getAttribute( atts, "val", parser );
			
			// A missing "val" attribute produces no call at all. This differs from an unrecognized
			// value, which is reported as 60.
			if( val != null )
			{
				// The lookup is exact and case-sensitive. For example, "bullet" gives 23, while
				// "Bullet" gives null and falls back to 60.
				Integer prop = _numberingFormats.get( val );
	
				if( prop == null )
				{
					// unknown formats fall back to "none"
					_consumer.get().consumeNumberingType( IntProperty.create( 60 ) );
				}
				else
				{
					_consumer.get().consumeNumberingType( IntProperty.create( prop.intValue() ) );
				}
			}
		}
	}
}
