/*
 * Reads a section's cols element: the start tag's space, num, sep and equalWidth attributes go
 * straight to the observer, each col child adds a width and spacing pair to a list, and when the
 * element ends the list is wrapped in a ColumnsProperty and handed over through setColumns.
 * StartParsingTag must run before any child or the end tag, because it creates the list that both
 * of them use.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.wio.docmodel.properties.ColumnElement;
import com.lanrobex.office.wio.docmodel.properties.ColumnsProperty;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocxSectColsHandler extends OOXMLFixedTagWithChildrenHandler
{
	public interface IDocxSectColsObserver
	{
		public void setColumns(ColumnsProperty columns);
		public void setColumnCount(int numColumns);
		public void setColumnSpace(int space);
		public void setEqualWidth(boolean equalWidth);
		public void setDrawColumnLine(boolean drawColumnLine);
	};
	
	/**
	 * Holds the col entries of the current element only. It is replaced at every start tag, so
	 * columns never carry over from an earlier cols element.
	 */
	protected ArrayList<ColumnElement>		_columnsArray;
	protected IDocxSectColsObserver _observer;
	public DocxSectColsHandler(IDocxSectColsObserver observer)
	{
		super("cols");
		_observer = observer;
	}
	
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);
		// A cols element with no col children sends no ColumnsProperty, so the observer keeps only
		// the count, space, line and equal-width settings.
		if(_columnsArray.size() > 0)
		{
			ColumnsProperty prop = new ColumnsProperty(_columnsArray);
			_observer.setColumns(prop);
		}
	}
	/**
	 * Handles the start tag of the cols element. This method reads the space, num, sep
	 * and equalWidth attributes and passes their values to the observer.
	 */
	public void StartParsingTag(String localName, Attributes attrs, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(localName, attrs, parser);
		OOXMLIntegerValue intValue = new OOXMLIntegerValue();
		
		// Attribute keys are qualified names built from the prefix the parser returns for
		// namespace id -1. A lookup succeeds only when the document's attributes carry that same
		// prefix.
		String prefix = parser.GetNameSpaceByID(-1).getPrefix();
		// Get the "w:space" attribute value
		String tagKey = prefix + "space";
		String tagValue = attrs.getValue(tagKey);
		if (tagValue != null) 
		{
	        intValue.InitFormString(tagValue);
	        _observer.setColumnSpace(intValue.GetValue().intValue());
		}

		// Get the "w:num" attribute value
		tagKey = prefix + "num";
		tagValue = attrs.getValue(tagKey);
		if (tagValue != null) 
		{
			intValue.InitFormString(tagValue);
			_observer.setColumnCount(intValue.GetValue().intValue());
		}

		// Get the "w:sep" attribute
		tagKey = prefix + "sep";
		tagValue = attrs.getValue(tagKey);
		if (tagValue != null) 
		{
			OOXMLBooleanValue boolValue = new OOXMLBooleanValue();
			boolValue.InitFormString(tagValue);
			_observer.setDrawColumnLine(boolValue.GetValue().booleanValue());
		}

	    // "equalWidth" attribute in the "cols" element
		tagKey = prefix + "equalWidth";
		tagValue = attrs.getValue(tagKey);
	    if ( tagValue != null )
	    {
	    	boolean value = OOXMLBooleanValue.ParseString(tagValue);
	        _observer.setEqualWidth(value);
	    }
	   
	    _columnsArray = new ArrayList<ColumnElement>();
	}

	@Override
	public void handleStartElement(OOXMLParser parser,
			String nsURI,
			Attributes attrs)
			throws SAXException
	{
		String tag = StripTagName(nsURI, parser);
		if(tag.compareTo("col") == 0)
		{
			// A col without w keeps a width of -1, and a col without space gets 0. For example,
			// w="4320" with no space yields ColumnElement(4320, 0).
			int width = -1;
			String tagValue = getAttribute(attrs, "w",  parser);
			if(tagValue != null)
			{
				// Integer.decode throws the unchecked NumberFormatException on text it cannot
				// parse, and that exception leaves this method.
				width = Integer.decode(tagValue);
			}
			
			int space = 0;
			 tagValue = getAttribute(attrs, "space", parser);
			if(tagValue != null)
			{
				space = Integer.decode(tagValue);
			}
			ColumnElement element = new ColumnElement(width, space);
			_columnsArray.add(element);
		}
		// Every child, col included, is passed to StartUnknownTag after its attributes have been
		// read here.
		parser.StartUnknownTag();	 
	}
	
}
