package com.lanrobex.office.OOXML;

/**
 * When a sequence cannot be used because some tags must be mixed together this class can be used to identify a particular tag in a whole set
 *
 */

public class OOXMLSequenceDescriptor {
	
	public OOXMLSequenceDescriptor( int aNameSpaceID, String aTag) {
		this( aNameSpaceID, aTag, null, false);
	}
	
	public OOXMLSequenceDescriptor( int aNameSpaceID, String aTag, OOXMLTagHandler aHandler) {
		this( aNameSpaceID, aTag, aHandler, false);
	}
	
	public OOXMLSequenceDescriptor( int aNameSpaceID, String aTag, OOXMLTagHandler aHandler, boolean aIsRequired ) {
		tagName = aTag;
		handler = aHandler;
		nameSpaceID = aNameSpaceID;
		required = aIsRequired;
	}

	public boolean checkTag(String aTag, OOXMLParser aParser, OOXMLTagHandler [] resHandler) {
		OOXMLNameSpace aNameSpace = aParser.GetNameSpaceByID( nameSpaceID);
		boolean toReturn = OOXMLTagHandler.checkTag( aTag, tagName, aParser, aNameSpace);
		if (toReturn) {
			// resHandler is an out parameter of length one; it may receive null when no handler
			// was given.
			resHandler[0] = handler;
		}
		return toReturn;
	}
	
	protected String tagName;
	protected int nameSpaceID;
	public boolean required;

    private OOXMLTagHandler handler;    
}
