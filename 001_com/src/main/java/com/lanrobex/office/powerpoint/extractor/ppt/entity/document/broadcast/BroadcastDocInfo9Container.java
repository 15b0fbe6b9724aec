/*
 * Holds the broadcast settings record: a list of child string records plus one atom carrying flags
 * and times. The byte-array constructor reads the header, parses the child records after it and
 * binds each string child to a field by its instance number, and the atom to its own field. The
 * no-argument constructor builds the children itself in a fixed order. Every field points at the
 * same object that sits in m_children, and writeOut emits m_children. A setter changes only the
 * field, so only edits made on an object that is in m_children reach the output.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.broadcast;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Container holding the broadcast document information strings and atom.
 */
public class BroadcastDocInfo9Container extends RecordContainer
{

	/**
	 * Instance value used for this container's own header. Shifted into the options word it adds
	 * nothing, so the options stay 0x000F.
	 */
	public static final int BROADCASTDOCINFO9CONTAINER = 0;

	/**
	 * Values compared with each child string's getInstance() while parsing. A string child whose
	 * instance is outside 1 to 20 stays in m_children but is bound to no field.
	 */
	public static final int BCTITLE = 1;
	public static final int BCDESCRIPTION = 2;
	public static final int BCSPEAKER = 3;
	public static final int BCCONTACT = 4;
	public static final int BCREXSERVERNAME = 5;
	public static final int BCEMAILADDRESS = 6;
	public static final int BCEMAILNAME = 7;
	public static final int BCCHATURL = 8;
	public static final int BCARCHIVEDIR = 9;
	public static final int BCNETSHOWFILESBASEDIR = 10;
	public static final int BCNETSHOWFILESDIR = 11;
	public static final int BCNETSHOWSERVERNAME = 12;
	public static final int BCPPTFILESBASEDIR = 13;
	public static final int BCPPTFILESDIR = 14;
	public static final int BCPPTFILESBASEURL = 15;
    public static final int BCUSERNAME = 16;
	public static final int BCBROADCASTDATETIME = 17;
	public static final int BCPRESENTATIONNAME = 18;
	public static final int BCASDFILENAME = 19;
	public static final int BCENTRYID = 20;

	/**
	 * Record type returned by getRecordType and written as the header type.
	 */
	public static final int TYPE = 6014;
	
    /**
     * Without parsing, the fields from title to NetShow server name stay null, so callers must
     * handle null from their getters.
     */
    private CString m_bcTitleAtom; 		// Broadcast title
    private CString m_bcDescriptionAtom; 	// Broadcast description
    private CString m_bcSpeakerAtom; 		// Broadcast speaker
    private CString m_bcContactAtom; 		// Broadcast contact name
    private CString m_bcRexServerNameAtom; 	// Broadcast Rex server name
    private CString m_bcEmailAddressAtom; 	// Broadcast email address
    private CString m_bcEmailNameAtom; 		// Broadcast email name
    private CString m_bcChatUrlAtom; 		// Broadcast chat URL
    private CString m_bcArchiveDirAtom; 	// Broadcast archive directory
    private CString m_bcNetShowFilesBaseDirAtom; // Broadcast NetShow files base directory
    private CString m_bcNetShowFilesDirAtom; 	// Broadcast NetShow files directory
    private CString m_bcNetShowServerNameAtom; 	// Broadcast NetShow server name
    private CString m_bcPptFilesBaseDirAtom; 	// Broadcast PPT files base directory
    private CString m_bcPptFilesDirAtom; 		// Broadcast PPT files directory
    private CString m_bcPptFilesBaseUrlAtom; 	// Broadcast PPT files base URL
	private CString m_bcUserNameAtom; 			// Broadcast user name
    private CString m_bcBroadcastDateTimeAtom; 	// Broadcast date and time
	private CString m_bcPresentationNameAtom; 	// Broadcast presentation name
    private CString m_bcAsdFileNameAtom; 		// Broadcast ASD file name
    /**
     * In a parsed record this holds the last BroadcastDocInfoAtom child found, or null when none
     * is present.
     */
    private BroadcastDocInfoAtom m_bcDocInfoAtom;

    /**
     * Only the byte-array constructor can fill this from a child, so a container built empty
     * returns null here.
     */
    private CString m_bcEntryIdAtom; 			// Broadcast entry ID

	@Override
	public long getRecordType() {
        return TYPE;
	}
    
    /** Create a new, empty broadcast document info container */
    public BroadcastDocInfo9Container()
    {
        // The low four bits 0xF mark a container record in the binary PowerPoint record header,
        // and the instance sits in bits 4 and up. With instance 0 the result is 0x000F.
        setOptions( (short) ( 0xF | ( BROADCASTDOCINFO9CONTAINER << 4 ) ) );
        setType( (short) TYPE );
        // Children are written in the order they are appended, so this order of seven strings
        // followed by the atom is the order of the output. These strings get instances 35 to 41,
        // which the parsing switch does not match, so a re-read container would leave these fields
        // null.
        m_bcPptFilesBaseDirAtom = new CString(35);
        appendChildRecord(m_bcPptFilesBaseDirAtom);
    	m_bcPptFilesDirAtom = new CString(36);
    	appendChildRecord(m_bcPptFilesDirAtom);
    	m_bcPptFilesBaseUrlAtom = new CString(37);
    	appendChildRecord(m_bcPptFilesBaseUrlAtom);
    	m_bcUserNameAtom = new CString(38);
    	appendChildRecord(m_bcUserNameAtom);
    	m_bcBroadcastDateTimeAtom = new CString(39);
        appendChildRecord(m_bcBroadcastDateTimeAtom);
    	m_bcPresentationNameAtom = new CString(40);
    	appendChildRecord(m_bcPresentationNameAtom);
    	m_bcAsdFileNameAtom = new CString(41);
    	appendChildRecord(m_bcAsdFileNameAtom);
    	// The atom is appended last, after every string child.
    	m_bcDocInfoAtom = new BroadcastDocInfoAtom();
    	appendChildRecord(m_bcDocInfoAtom);
    }

    /** Construct the container from a byte array, mapping child strings by their instance. */
    public BroadcastDocInfo9Container( byte[] source, int start, int len )
    {
        // The header takes the first 8 bytes, so child parsing starts at start + 8 and covers len
        // - 8 bytes. For example, len 100 gives 92 bytes of children. len must include the header.
        readHeader( source, start );
        m_children = Record.findChildRecords( source, start + 8, len - 8 );
        CString cs;
        
        // An empty child array skips the loop and leaves every field null.
        for (int i = 0; i != m_children.length; i++)
        {
        	// Children that are neither strings nor the atom are kept only in m_children and are
        	// written back unchanged.
        	if (m_children[i] instanceof CString){
	        	cs = (CString)m_children[i];
	        	short instance = cs.getInstance();
	        	// There is no default branch, so an unknown instance is ignored. If two children
	        	// share an instance, the later one overwrites the earlier field.
	        	switch (instance) {
	        	case BCTITLE:
	        		m_bcTitleAtom = cs;
	        		break;
	        	case BCDESCRIPTION:
	        		m_bcDescriptionAtom = cs;
	        		break;
	        	case BCSPEAKER:
	        		m_bcSpeakerAtom = cs;
	        		break;
	        	case BCCONTACT:
	        		m_bcContactAtom = cs;
	        		break;
	        	case BCREXSERVERNAME:
	        		m_bcRexServerNameAtom = cs;
	        		break;
	        	case BCEMAILADDRESS:
	        		m_bcEmailAddressAtom = cs;
	        		break;
	        	case BCEMAILNAME:
	        		m_bcEmailNameAtom = cs;
	        		break;
	        	case BCCHATURL:
	        		m_bcChatUrlAtom = cs;
	        		break;
	        	case BCARCHIVEDIR:
	        		m_bcArchiveDirAtom = cs;
	        		break;
	        	case BCNETSHOWFILESBASEDIR:
	        		m_bcNetShowFilesBaseDirAtom = cs;
	        		break;
	        	case BCNETSHOWFILESDIR:
	        		m_bcNetShowFilesDirAtom = cs;
	        		break;
	        	case BCNETSHOWSERVERNAME:
	        		m_bcNetShowServerNameAtom = cs;
	        		break;
	        	case BCPPTFILESBASEDIR:
	        		m_bcPptFilesBaseDirAtom = cs;
	        		break;
	        	case BCPPTFILESDIR:
	        		m_bcPptFilesDirAtom = cs;
	        		break;
	        	case BCPPTFILESBASEURL:
	        		m_bcPptFilesBaseUrlAtom = cs;
	        		break;
	        	case BCUSERNAME:
	        		m_bcUserNameAtom = cs;
	        		break;
	        	case BCBROADCASTDATETIME:
	        		m_bcBroadcastDateTimeAtom = cs;
	        		break;
	        	case BCPRESENTATIONNAME:
	        		m_bcPresentationNameAtom = cs;
	        		break;
	        	case BCASDFILENAME:
	        		m_bcAsdFileNameAtom = cs;
	        		break;
	        	case BCENTRYID:
	        		m_bcEntryIdAtom = cs;
	        		break;
	        	}
        	} else if (m_children[i] instanceof BroadcastDocInfoAtom) {
        		// The instanceof test makes this cast valid. With several atoms, the last one
        		// wins.
        		m_bcDocInfoAtom = (BroadcastDocInfoAtom)m_children[i];
        	}
        }
    }

    /**
     * Each getter returns the object shared with m_children when that object came from parsing or
     * from the constructor, so changing its text in place changes what writeOut emits.
     */
    public CString getBCTitleAtom() {
		return m_bcTitleAtom;
	}

	/**
	 * Each setter replaces only the field reference. The child list is left as is, so the new
	 * object is not written out unless it is also in m_children.
	 */
	public void setBCTitleAtom(CString bcTitleAtom) {
		m_bcTitleAtom = bcTitleAtom;
	}

	public CString getBCDescriptionAtom() {
		return m_bcDescriptionAtom;
	}

	public void setBCDescriptionAtom(CString bcDescriptionAtom) {
		m_bcDescriptionAtom = bcDescriptionAtom;
	}

	public CString getBCSpeakerAtom() {
		return m_bcSpeakerAtom;
	}

	public void setBCSpeakerAtom(CString bcSpeakerAtom) {
		m_bcSpeakerAtom = bcSpeakerAtom;
	}

	public CString getBCContactAtom() {
		return m_bcContactAtom;
	}

	public void setBCContactAtom(CString bcContactAtom) {
		m_bcContactAtom = bcContactAtom;
	}

	public CString getBCRexServerNameAtom() {
		return m_bcRexServerNameAtom;
	}

	public void setBCRexServerNameAtom(CString bcRexServerNameAtom) {
		m_bcRexServerNameAtom = bcRexServerNameAtom;
	}

	public CString getBCEmailAddressAtom() {
		return m_bcEmailAddressAtom;
	}

	public void setBCEmailAddressAtom(CString bcEmailAddressAtom) {
		m_bcEmailAddressAtom = bcEmailAddressAtom;
	}

	public CString getBCEmailNameAtom() {
		return m_bcEmailNameAtom;
	}

	public void setBCEmailNameAtom(CString bcEmailNameAtom) {
		m_bcEmailNameAtom = bcEmailNameAtom;
	}

	public CString getBCChatUrlAtom() {
		return m_bcChatUrlAtom;
	}

	public void setBCChatUrlAtom(CString bcChatUrlAtom) {
		m_bcChatUrlAtom = bcChatUrlAtom;
	}

	public CString getBCArchiveDirAtom() {
		return m_bcArchiveDirAtom;
	}

	public void setBCArchiveDirAtom(CString bcArchiveDirAtom) {
		m_bcArchiveDirAtom = bcArchiveDirAtom;
	}

	public CString getBCNetShowFilesBaseDirAtom() {
		return m_bcNetShowFilesBaseDirAtom;
	}

	public void setBCNetShowFilesBaseDirAtom(CString bcNetShowFilesBaseDirAtom) {
		m_bcNetShowFilesBaseDirAtom = bcNetShowFilesBaseDirAtom;
	}

	public CString getBCNetShowFilesDirAtom() {
		return m_bcNetShowFilesDirAtom;
	}

	public void setBCNetShowFilesDirAtom(CString bcNetShowFilesDirAtom) {
		m_bcNetShowFilesDirAtom = bcNetShowFilesDirAtom;
	}

	public CString getBCNetShowServerNameAtom() {
		return m_bcNetShowServerNameAtom;
	}

	public void setBCNetShowServerNameAtom(CString bcNetShowServerNameAtom) {
		m_bcNetShowServerNameAtom = bcNetShowServerNameAtom;
	}

	public CString getBCPptFilesBaseDirAtom() {
		return m_bcPptFilesBaseDirAtom;
	}

	public void setBCPptFilesBaseDirAtom(CString bcPptFilesBaseDirAtom) {
		m_bcPptFilesBaseDirAtom = bcPptFilesBaseDirAtom;
	}

	public CString getBCPptFilesDirAtom() {
		return m_bcPptFilesDirAtom;
	}

	public void setBCPptFilesDirAtom(CString bcPptFilesDirAtom) {
		m_bcPptFilesDirAtom = bcPptFilesDirAtom;
	}

	public CString getBCPptFilesBaseUrlAtom() {
		return m_bcPptFilesBaseUrlAtom;
	}

	public void setBCPptFilesBaseUrlAtom(CString bcPptFilesBaseUrlAtom) {
		m_bcPptFilesBaseUrlAtom = bcPptFilesBaseUrlAtom;
	}

	public CString getBCUserNameAtom() {
		return m_bcUserNameAtom;
	}

	public void setBCUserNameAtom(CString bcUserNameAtom) {
		m_bcUserNameAtom = bcUserNameAtom;
	}

	public CString getBCBroadcastDateTimeAtom() {
		return m_bcBroadcastDateTimeAtom;
	}

	public void setBCBroadcastDateTimeAtom(CString bcBroadcastDateTimeAtom) {
		m_bcBroadcastDateTimeAtom = bcBroadcastDateTimeAtom;
	}

	public CString getBCPresentationNameAtom() {
		return m_bcPresentationNameAtom;
	}

	public void setBCPresentationNameAtom(CString bcPresentationNameAtom) {
		m_bcPresentationNameAtom = bcPresentationNameAtom;
	}

	public CString getBCAsdFileNameAtom() {
		return m_bcAsdFileNameAtom;
	}

	public void setBCAsdFileNameAtom(CString bcAsdFileNameAtom) {
		m_bcAsdFileNameAtom = bcAsdFileNameAtom;
	}

	public CString getBCEntryIdAtom() {
		return m_bcEntryIdAtom;
	}

	public void setBCEntryIdAtom(CString bcEntryIdAtom) {
		m_bcEntryIdAtom = bcEntryIdAtom;
	}                

    /**
     * May return null for a parsed record that had no atom child.
     */
    public BroadcastDocInfoAtom getBCDocInfoAtom() {
		return m_bcDocInfoAtom;
	}

	public void setBCDocInfoAtom(BroadcastDocInfoAtom bcDocInfoAtom) {
		m_bcDocInfoAtom = bcDocInfoAtom;
	}

	/**
     * Write out the record header and data.
     */
    @Override
    public void writeOut( OutputStream out ) throws IOException
    {
        // Passes the stored options, type and the current child array to the inherited writer.
        // Field values reach the stream only through the objects held in m_children.
        writeOut( getOptions(), getType(), m_children, out );
    }

}
