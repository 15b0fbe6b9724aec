/*
 * Keeps the relationships of a main document part, split by kind. Relationships whose type is one
 * of eleven known office-document types stay in memory and are also indexed by a small type code.
 * Every other relationship is appended to a caller-supplied random-access file, and only its
 * offset is kept. Lookups by id try memory first and then read the record back from the file, and
 * writing emits all groups. The file must be supplied, through the parsing constructor or init,
 * before such relationships are parsed or read.
 */
package com.lanrobex.office.wio.convert.docx.rels;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.XMLRelationship;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.util.SerializableSparseIntArray;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;

import junit.framework.Assert;

public class DocxDocumentRels extends DocxBaseRels
{
	private static final long serialVersionUID = 1L;
	private HashMap<String, Integer> _standardTypes;
    private HashMap<String, Integer> _documentRels;
    private SerializableSparseIntArray _intDocumentRels;
    private HashMap<Integer, XMLRelationship> _standartRelsByID;
    /**
     * Transient, so after deserialization it is null until init(RandomAccessFile) supplies it
     * again; until then, stored relationships read back as null.
     */
    protected transient RandomAccessFile _storage;

	public DocxDocumentRels()
	{
		// Parses nothing; relationships are added later through the create methods.
		super("word/", "document.xml");
	}

    public DocxDocumentRels(IZipFile zipFile, String aDocummentRoot, String aDocummentFileName, RandomAccessFile storage) throws Exception
    {
        super(aDocummentRoot, aDocummentFileName);
        if (storage != null)
            _storage = storage;
        // Parsing runs after the storage is set, because non-standard relationships are written to
        // it during parsing.
        parse(zipFile);
    }
	
	@Override
	protected void init()
	{
		super.init();
		_standardTypes = new HashMap<String, Integer>();
		_standardTypes.put("officeDocument/2006/relationships/fontTable", 0);
		_standardTypes.put("officeDocument/2006/relationships/styles", 1);
		_standardTypes.put("officeDocument/2006/relationships/theme", 2);
		_standardTypes.put("officeDocument/2006/relationships/numbering", 3);
		_standardTypes.put("officeDocument/2006/relationships/comments", 4);
		_standardTypes.put("officeDocument/2006/relationships/footnotes", 5);
		_standardTypes.put("officeDocument/2006/relationships/endnotes", 6);
		_standardTypes.put("officeDocument/2006/relationships/settings", 7);
		_standardTypes.put("officeDocument/2006/relationships/header", 8);
		_standardTypes.put("officeDocument/2006/relationships/footer", 9);
		_standardTypes.put("officeDocument/2006/relationships/image", 10);
		_standartRelsByID = new HashMap<Integer, XMLRelationship>();
		_documentRels = new HashMap<String, Integer>();
		_intDocumentRels = new SerializableSparseIntArray();
	}
	
	public void init(RandomAccessFile dataFile)
	{
	    _storage = dataFile;
	}
	
	@Override
	protected void doAddRelationship(String target, String type, String id, String targetMode) throws OOXMLException
	{
		if (type.startsWith("http://schemas.openxmlformats.org/"))
		{
			String typeSuffix = type.substring("http://schemas.openxmlformats.org/".length());
			Integer typeID = _standardTypes.get(typeSuffix);
			if (typeID != null)
			{
				XMLRelationship rel = new XMLRelationship(id, target, type, targetMode);
				_standardRels.put(id, rel);
				// If a part holds two relationships of the same standard type, the later one takes
				// over the type code.
				_standartRelsByID.put(typeID, rel);
				return;
			}
		}
		// Reaching this point without storage fails the JUnit assertion.
		Assert.assertNotNull(_storage);
        try
        {
            // Each record is appended at the end of the file as three modified-UTF-8 strings:
            // target, type and target mode, with an empty string standing for no target mode.
            _storage.seek(_storage.length());
            int filePos = (int)_storage.getFilePointer();
            _storage.writeUTF(target);
            _storage.writeUTF(type);
            if (targetMode == null)
            {
                _storage.writeUTF("");
            }
            else
            {
                _storage.writeUTF(targetMode);
            }
            // Example: "rId12" is filed under key 12 in the sparse array, while "image5" or "rIdX"
            // go to the string map.
            boolean isRelId = id.startsWith("rId");
            if (isRelId == false)
            {
                _documentRels.put(id, filePos);
            }
            else
            {
                try
                {
                    int intID = Integer.parseInt(id.substring(3));
                    _intDocumentRels.append(intID, filePos);
                }
                catch (NumberFormatException e)
                {
                    _documentRels.put(id, filePos);
                }
            }
        }
        catch (IOException e)
        {
            throw new OOXMLException(e);
        }
	}
	
	private XMLRelationship readRelationship(Integer filePos, String id) throws IOException
	{
	    XMLRelationship rel = null;
	    if (filePos != null && _storage != null)
	    {
	        long oldPos = _storage.getFilePointer();
	        try
	        {
	            _storage.seek(filePos);
	            // Reads the three strings in the order they were written; a missing target mode
	            // comes back as an empty string, not null.
	            rel = new XMLRelationship(id, _storage.readUTF(), _storage.readUTF(), _storage.readUTF());
	        }
	        finally
	        {
                // The file pointer is put back even when reading fails.
                _storage.seek(oldPos);
	        }
	    }
	    return rel;
	}
	
    @Override
    public XMLRelationship getRelById(String id) throws OOXMLException
    {
        XMLRelationship rel = null;
		if (id != null)
		{
			XMLRelationship baseRel = super.getRelById(id);
			if (baseRel != null)
			{
				rel = baseRel;
			}
			else
			{
			    Integer filePos;
			    if (id.startsWith("rId"))
			    {
    			    try
    			    {
        			    int intId = Integer.parseInt(id.substring(3));
        			    // -1 marks an absent key, so a numeric rId missing from the sparse array
        			    // returns null at once.
        			    filePos = _intDocumentRels.get(intId, -1);
        			    if (filePos == -1)
                            return null;
    			    }
    			    catch (NumberFormatException e)
    			    {
    			        // Mirrors doAddRelationship: an rId with a non-numeric tail was filed
    			        // under its full string.
    			        filePos = _documentRels.get(id);
    			    }
			    }
			    else
			    {
			        filePos = _documentRels.get(id);
			    }
			    if (filePos != null)
    			{
    			    try
                    {
    			        rel = readRelationship(filePos, id);
                    }
                    catch (IOException e)
                    {
                        throw new OOXMLException(e);
                    }
    			}
			}
		}
		return rel;
    }
	
	public XMLRelationship getRelByStandardType(int typeID)
	{
		return _standartRelsByID.get(typeID);
	}

    /** (non-Javadoc)
     * @see com.lanrobex.office.wio.convert.docx.rels.DocxBaseRels#writeRelationships(com.lanrobex.office.OOXML.writers.OOXMLStreamWriter)
     */
    @Override
    public void writeRelationships(OOXMLStreamWriter writer) throws IOException
    {
        super.writeRelationships(writer);
        // Stored relationships are read back from the file one at a time, and numeric ids are
        // rebuilt from their keys; for example, key 12 gives "rId12".
        for (int i = 0; i < _intDocumentRels.size(); i++)
        {
            String rId = "rId" + _intDocumentRels.keyAt(i);
            writer.writeRelation(readRelationship(_intDocumentRels.valueAt(i), rId));
        }
        for (Iterator<java.util.Map.Entry<String, Integer>> iterator = _documentRels.entrySet().iterator(); iterator.hasNext();)
        {
            java.util.Map.Entry<String, Integer> entry = iterator.next();
            writer.writeRelation(readRelationship(entry.getValue(), entry.getKey()));
        }
    }
}
