/*
 * Resolves and creates the package paths of the parts a word-processing document uses. It starts
 * from the package-level relationships and takes the main document's folder from them. It then
 * asks the main document's relationships for targets, which createStreamFullName turns into full
 * zip paths relative to that folder. Getters look parts up by the numeric type codes of the
 * document relationships, and append methods add relationships with fresh rIds. Relationships of
 * other parts are kept per part name, either loaded from the package or created with their first
 * image.
 */
package com.lanrobex.office.wio.convert.docx.rels;

import com.lanrobex.office.OOXML.OODocumentRels;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLStreamMissing;
import com.lanrobex.office.OOXML.XMLRelationship;
import com.lanrobex.zip.IZipFile;

import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.google.common.base.Preconditions;

public class DocxStreamNames implements Serializable
{
    private static final long serialVersionUID = 2746230558329704843L;
    /**
     * Folder of the main document with its trailing slash, for example "word/"; it is empty when
     * the document sits at the package root.
     */
    protected String _OfficeDocumentRoot;
    private OODocumentRels rels;
    private DocxDocumentRels docRels;
    private Map<String, DocxSubDocumentRels> subDocsRels;

    /**
     * Defaults for a new package: the main document at "word/document.xml" and core properties at
     * "docProps/core.xml", with no parsing and no storage.
     */
    public DocxStreamNames()
    {
        _OfficeDocumentRoot = "word/";
        rels = new OODocumentRels("word/document.xml", "docProps/core.xml");
        docRels = new DocxDocumentRels();
        subDocsRels = new HashMap<String, DocxSubDocumentRels>();
    }

    public DocxStreamNames(IZipFile zip, RandomAccessFile storage) throws Exception
    {
        rels = new OODocumentRels(zip);
        // Example: "word/document.xml" gives root "word/" and file name "document.xml".
        String officeDocument = rels.getOfficeDocument();
        _OfficeDocumentRoot = getRoot(officeDocument);
        String OfficeDocumentFileName = officeDocument.substring(officeDocument.lastIndexOf('/') + 1);
        docRels = new DocxDocumentRels(zip, _OfficeDocumentRoot, OfficeDocumentFileName, storage);
        subDocsRels = new HashMap<String, DocxSubDocumentRels>();
    }

    public String GetNumberingsStreamName() throws OOXMLException
    {
        // 3 is the numbering code in the document relationships' type table; each getter below
        // passes the code of its own type.
        return GetFullStreamName(3);
    }

    private String getFileName(String name)
    {
        int lastSlash = name.lastIndexOf('/');
        // With no slash, lastIndexOf returns -1, so the whole name is returned.
        return name.substring(lastSlash + 1);
    }

    private String getRoot(String name)
    {
        // Keeps the trailing slash; a name with no slash gives an empty root.
        return name.substring(0, name.lastIndexOf('/') + 1);
    }

    public String GenerateHeaderFooterStreamName(String fileName) throws OOXMLException
    {
        return createStreamFullName(_OfficeDocumentRoot, fileName);
    }

    public String GetCommentsStreamName() throws OOXMLException
    {
        return GetFullStreamName(4);
    }

    public String GetCoreProperties()
    {
        return rels.getCoreProperties();
    }

    public String GetDocument()
    {
        return rels.getOfficeDocument();
    }

    public String GetDocumentRoot()
    {
        return _OfficeDocumentRoot;
    }

    public String GetEndnotesStreamName() throws OOXMLException
    {
        return GetFullStreamName(6);
    }

    public String GetFontTableStreamName() throws OOXMLException
    {
        return GetFullStreamName(0);
    }

    public String GetFootnotesStreamName() throws OOXMLException
    {
        return GetFullStreamName(5);
    }

    public String GetFullStreamName(int standardType) throws OOXMLException
    {
        if (docRels != null)
        {
            XMLRelationship rel = docRels.getRelByStandardType(standardType);
            if (rel != null)
            {
                // Returns null when the document has no relationship of that type.
                return createStreamFullName(_OfficeDocumentRoot, rel._Target);
            }
        }
        return null;
    }

    public String GetHeaderFooterStreamName(String id) throws OOXMLException
    {
        String target = docRels.getTargetById(id);
        // An unknown id gives a null target, which createStreamFullName passes through as null.
        return createStreamFullName(_OfficeDocumentRoot, target);
    }

    public String GetImageStreamName(String documentStreamName, String relID) throws OOXMLException
    {
        String target = null;
        if (documentStreamName == null)
        {
            target = docRels.getTargetById(relID);
        }
        else
        {
            // A sub-document whose relationships were never loaded or created gives null; found
            // targets are resolved against the main document folder, not the sub-document's own
            // folder.
            DocxSubDocumentRels subDocRels = getSubDocumentRels(documentStreamName);
            if (subDocRels != null)
            {
                target = subDocRels.getTargetById(relID);
            }
        }
        return target == null ? null : createStreamFullName(_OfficeDocumentRoot, target);
    }

    public String GetSettingsStreamName() throws OOXMLException
    {
        return GetFullStreamName(7);
    }

    public String GetStylesStreamName() throws OOXMLException
    {
        return GetFullStreamName(1);
    }

    public String GetThemeStreamName() throws OOXMLException
    {
        return GetFullStreamName(2);
    }

    public String appendCommentsStreamName() throws OOXMLException
    {
        // The new relationship gets the next rId, and its fixed target resolves under the document
        // folder, for example to "word/comments.xml".
        XMLRelationship rs = docRels.createStandartRelationship("comments.xml", "officeDocument/2006/relationships/comments");
        return createStreamFullName(_OfficeDocumentRoot, rs._Target);
    }

    public String appendEndnotesStreamName() throws OOXMLException
    {
        XMLRelationship rs = docRels.createStandartRelationship("endnotes.xml", "officeDocument/2006/relationships/endnotes");
        return createStreamFullName(_OfficeDocumentRoot, rs._Target);
    }

    public String appendFontsTableStreamName() throws OOXMLException
    {
        XMLRelationship rs = docRels.createStandartRelationship("fontTable.xml", "officeDocument/2006/relationships/fontTable");
        return createStreamFullName(_OfficeDocumentRoot, rs._Target);
    }

    public String appendFootnotesStreamName() throws OOXMLException
    {
        XMLRelationship rs = docRels.createStandartRelationship("footnotes.xml", "officeDocument/2006/relationships/footnotes");
        return createStreamFullName(_OfficeDocumentRoot, rs._Target);
    }

    public String appendHeaderFooterStream(String headerFileName, String streamType)
    {
        // Returns the new relationship id rather than a resolved path.
        return docRels.createStandartRelationship(headerFileName, streamType)._Id;
    }

    public String appendImageStreamName(String name)
    {
        return docRels.createImageRelationship(name)._Id;
    }

    public String appendNumberingsStreamName() throws OOXMLException
    {
        XMLRelationship rs = docRels.createStandartRelationship("numbering.xml", "officeDocument/2006/relationships/numbering");
        return createStreamFullName(_OfficeDocumentRoot, rs._Target);
    }

    public String appendSettingsStreamName() throws OOXMLException
    {
        XMLRelationship rs = docRels.createStandartRelationship("settings.xml", "officeDocument/2006/relationships/settings");
        return createStreamFullName(_OfficeDocumentRoot, rs._Target);
    }

    public String appendStylesStreamName() throws OOXMLException
    {
        XMLRelationship rs = docRels.createStandartRelationship("styles.xml", "officeDocument/2006/relationships/styles");
        return createStreamFullName(_OfficeDocumentRoot, rs._Target);
    }

    public String appendSubDocumentImageStreamName(String documentStreamName, String imageName)
    {
        // The first image of a sub-document creates an empty relationship set for it, built from
        // that sub-document's folder and file name.
        DocxSubDocumentRels subdocumentRels = subDocsRels.get(documentStreamName);
        if (subdocumentRels == null)
        {
            subdocumentRels = new DocxSubDocumentRels(getRoot(documentStreamName), getFileName(documentStreamName));
            subDocsRels.put(documentStreamName, subdocumentRels);
        }
        return subdocumentRels.createImageRelationship(imageName)._Id;
    }

    public String appendThemeStreamName() throws OOXMLException
    {
        XMLRelationship rs = docRels.createStandartRelationship("theme/theme1.xml", "officeDocument/2006/relationships/theme");
        return createStreamFullName(_OfficeDocumentRoot, rs._Target);
    }

    protected String createStreamFullName(String basePath, String path) throws OOXMLException
    {
        // A null or empty base, or a null path, returns the path unchanged.
        if ((basePath == null) || (basePath.length() == 0) || (path == null))
        {
            return path;
        }
        int pathIndex = 0;
        int endOfBasePathIndex = basePath.length();
        // Each leading "./" is skipped and each "../" moves the end of the base back by one
        // folder; any other use of a leading dot throws.
        while (path.charAt(pathIndex) == '.')
        {
            pathIndex++;
            if (path.charAt(pathIndex) == '.')
            {
                pathIndex++;
                if (path.charAt(pathIndex) == '/')
                {
                    pathIndex++;
                    // Example: base "word/" with "../customXml/item1.xml" cuts the base to "" and
                    // gives "customXml/item1.xml"; a second "../" would find no trailing slash and
                    // throw.
                    if ((endOfBasePathIndex > 0) && (basePath.charAt(endOfBasePathIndex - 1) == '/'))
                    {
                        endOfBasePathIndex--;
                        while ((endOfBasePathIndex > 0) && (basePath.charAt(endOfBasePathIndex - 1) != '/'))
                        {
                            endOfBasePathIndex--;
                        }
                    }
                    else
                    {
                        throw new OOXMLException();
                    }
                }
                else
                {
                    throw new OOXMLException();
                }
            }
            else if (path.charAt(pathIndex) == '/')
            {
                pathIndex++;
            }
            else
            {
                throw new OOXMLException();
            }
        }
        // Example: base "word/" with "media/image1.png" gives "word/media/image1.png".
        path = basePath.substring(0, endOfBasePathIndex) + path.substring(pathIndex);
        return path;
    }

    public XMLRelationship getDocumentRelById(String documentStreamName, String relID) throws OOXMLException
    {
        // A null stream name means the main document.
        if (documentStreamName == null)
        {
            return docRels.getRelById(relID);
        }
        else
        {
            DocxSubDocumentRels subDocRels = getSubDocumentRels(documentStreamName);
            return subDocRels != null ? subDocRels.getRelById(relID) : null;
        }
    }
    
    public DocxDocumentRels getDocumentRels()
    {
        return docRels;
    }
    
    @Deprecated
    public XMLRelationship getRelById(String id) throws OOXMLException
    {
        return docRels.getRelById(id);
    }

    public OODocumentRels getRels()
    {
        return rels;
    }

    public DocxSubDocumentRels getSubDocumentRels(String subDocumentStreamName)
    {
        return subDocsRels.get(subDocumentStreamName);
    }
    
    public String getTargetById(String id) throws OOXMLException
    {
        return docRels.getTargetById(id);
    }

    /**
     * Needed after deserialization, because the document relationships' storage file is transient.
     */
    public void init(RandomAccessFile dataFile)
    {
        docRels.init(dataFile);
    }
    
    public void loadSubDocumentRels(IZipFile zipFile, String documentStreamName) throws Exception
    {
        DocxSubDocumentRels sub = getSubDocumentRels(documentStreamName);
        // Loading the same part twice is refused with an IllegalStateException.
        Preconditions.checkState(sub == null, "SubRels : %s", sub);
        // A null name does nothing after the check.
        if (documentStreamName != null)
        {
            // A part with no relationships part is skipped silently and gets no entry, so later
            // lookups for it return null.
            try
            {
                DocxSubDocumentRels subDocumentRels = new DocxSubDocumentRels(getRoot(documentStreamName), getFileName(documentStreamName));
                subDocumentRels.parse(zipFile);
                subDocsRels.put(documentStreamName, subDocumentRels);
            }
            catch (OOXMLStreamMissing e)
            {
            }
        }
    }
}
