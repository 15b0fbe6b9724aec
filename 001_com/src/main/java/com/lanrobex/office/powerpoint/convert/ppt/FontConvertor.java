/*
 * Reads the font collection stored under the document's text info and turns each entry into font
 * properties (typeface, character set, pitch, family and the TrueType flag). getFontFromDocument
 * keeps these as plain FontProperties keyed by font index. getEmbedFontFromDocument wraps them in
 * an EmbedFontResource together with any embedded regular, bold, italic and bold-italic data,
 * keyed by typeface name. Both methods find the root DocumentContainer through the resource
 * container and walk down the same chain of optional records. Results build up in two field maps,
 * so repeated calls add to or overwrite the same maps, and the getters return those same map
 * objects.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.DocumentTextInfoContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FontCollectionContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FontCollectionEntry;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FontEntityAtom;
import com.lanrobex.office.powerpoint.model.objects.EmbedFontResource;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.StringProperty;
import com.lanrobex.office.powerpoint.properties.ext.FontStyle;

import java.util.HashMap;
import java.util.Map;

public class FontConvertor {
    /**
     * Context handed to every EmbedFontResource; with the no-argument constructor it stays null
     * until setPPTContext is called, so set it before calling getEmbedFontFromDocument.
     */
    private PPTContext m_pptContext;
    /**
     * Filled only by getFontFromDocument and keyed by the font index read from each
     * FontEntityAtom; an entry whose index is already present replaces the earlier properties.
     */
    private Map<Integer, FontProperties> m_fontMap = new HashMap<Integer, FontProperties>();
    /**
     * Filled only by getEmbedFontFromDocument and keyed by typeface name; when two entries share a
     * name, only the later one remains.
     */
    private Map<String, EmbedFontResource> m_embedFontMap = new HashMap<String, EmbedFontResource>();

    public FontConvertor(){
    }

    /**
     * Both constructors start with empty maps, because the maps are created in the field
     * initialisers rather than here.
     */
    public FontConvertor(PPTContext pptContext) {
        this();
        m_pptContext = pptContext;
    }

    /**
     * Convert ppt fonts from each font collection entry to an EmbedFontResource, and add it into
     * the embed font Map associated with its typeface name.
     *
     * @param resourceEntityContainer: the resource entity container
     * @return the embed font Map associated with its typeface name
     */
    public Map<String, EmbedFontResource> getEmbedFontFromDocument(ResourceEntityContainer resourceEntityContainer) {

        // The document record sits at the root path under this name; if it is absent, or the
        // stored record is not a DocumentContainer, nothing is added and the map is returned as it
        // stands, possibly empty.
        ResourcePath documentPath = new ResourcePath("/", "DocumentContainer");

        if (resourceEntityContainer.contain(documentPath)) {

            PersistResourceEntity documentEntity = (PersistResourceEntity) resourceEntityContainer.get(documentPath);
            Record record = documentEntity.getResource();


            if (record instanceof DocumentContainer) {
                DocumentContainer document = (DocumentContainer) record;
                DocumentTextInfoContainer documentTextInfo = document.getDocumentTextInfoContainer();

                // A document with no text info, or with text info but no font collection, also
                // adds nothing and falls through to the return.
                if (documentTextInfo != null) {

                    FontCollectionContainer fontCollection = documentTextInfo.getFontCollectionContainer();
                    if (fontCollection != null) {
                        FontCollectionEntry[] fontCollections = fontCollection.getFontCollectionEntrySet();
                        // Entries are handled in array order, so with duplicate typeface names the
                        // last entry in the collection keeps the map slot.
                        for (int i = 0; i != fontCollections.length; i++) {
                            FontEntityAtom fontEntity = fontCollections[i].getFontEntityAtom();
                            FontProperties fontProperties = new FontProperties();
                            // set typeface to its FontProperties
                            String typeFaceName = fontEntity.getFontNameString();
                            fontProperties.setProperty(1701, new StringProperty(typeFaceName));
                            // set charSet to its FontProperties
                            fontProperties.setProperty(1702, IntProperty.create(fontEntity.getCharSet()));
                            // Pitch codes 0, 1 and 2 become DEFAULT, FIXED and VARIABLE; any other
                            // code matches no case and keeps the DEFAULT set just above, so a
                            // pitch of 7 is stored as DEFAULT.
                            short pitch = fontEntity.getPitch();
                            FontStyle.Pitch fsPitch = FontStyle.Pitch.DEFAULT;
                            switch (pitch) {
                                case 0: {
                                    fsPitch = FontStyle.Pitch.DEFAULT;
                                    break;
                                }
                                case 1: {
                                    fsPitch = FontStyle.Pitch.FIXED;
                                    break;
                                }
                                case 2: {
                                    fsPitch = FontStyle.Pitch.VARIABLE;
                                    break;
                                }
                            }
                            // set pitch to its FontProperties
                            fontProperties.setProperty(1704, EnumProperty.create(fsPitch));
                            // Family codes 0 to 5 are copied unchanged; any other value, such as 9
                            // or a negative code, matches no case and leaves fsFamily at 0.
                            short family = fontEntity.getFamily();
                            int fsFamily = 0;
                            switch (family) {
                                case 0: {
                                    fsFamily = 0;
                                    break;
                                }
                                case 1: {
                                    fsFamily = 1;
                                    break;
                                }
                                case 2: {
                                    fsFamily = 2;
                                    break;
                                }
                                case 3: {
                                    fsFamily = 3;
                                    break;
                                }
                                case 4: {
                                    fsFamily = 4;
                                    break;
                                }
                                case 5: {
                                    fsFamily = 5;
                                    break;
                                }
                            }
                            // set family to its FontProperties
                            fontProperties.setProperty(1705, IntProperty.create(fsFamily));
                            // set trueTypeFontType to its FontProperties
                            fontProperties.setProperty(1708, BooleanProperty.create(fontEntity.isTruetypeFontType()));

                            // The resource is built from the finished properties, and the embedded
                            // data is attached afterwards one style at a time; each style record
                            // is optional, so a null record just skips that setter and the other
                            // styles are still set.
                            EmbedFontResource embedFontResource = new EmbedFontResource(m_pptContext, fontProperties);

                            // set embed font regular, bold, italic, bold and italic data
                            if (fontCollections[i].getPlainFontEmbedData() != null)
                                embedFontResource.setRegularFontData(fontCollections[i].getPlainFontEmbedData().getEmbedData());

                            // The null check comes before getEmbedData, so a font with only
                            // regular data never calls into a missing bold, italic or bold-italic
                            // record.
                            if (fontCollections[i].getBoldFontEmbedData() != null)
                                embedFontResource.setBoldFontData(fontCollections[i].getBoldFontEmbedData().getEmbedData());

                            if (fontCollections[i].getItalicFontEmbedData() != null)
                                embedFontResource.setItalicFontData(fontCollections[i].getItalicFontEmbedData().getEmbedData());

                            if (fontCollections[i].getBoldAndItalicFontEmbedData() != null)
                                embedFontResource.setBoldItalicFontData(fontCollections[i].getBoldAndItalicFontEmbedData().getEmbedData());

                            // The key is the same name stored as the typeface property, so a map
                            // key and its resource's typeface always match.
                            m_embedFontMap.put(typeFaceName, embedFontResource);
                        }
                    }
                }
            }
        }

        // Returns the field itself rather than a new map, so the caller's map also shows entries
        // added by later calls.
        return m_embedFontMap;
    }


    /**
     * Convert ppt fonts from each font collection entry to a FontProperties, and add it into
     * the font properties Map associated it's index.
     *
     * @param resourceEntityContainer: the resource entity container
     * @return the font properties Map associated it's index
     */
    public Map<Integer, FontProperties> getFontFromDocument(ResourceEntityContainer resourceEntityContainer) {

        // Walks the same record chain as getEmbedFontFromDocument and builds the same five
        // properties for each entry, but attaches no embedded data and keys the result by font
        // index instead of name.
        ResourcePath documentPath = new ResourcePath("/", "DocumentContainer");

        if (resourceEntityContainer.contain(documentPath)) {

            PersistResourceEntity documentEntity = (PersistResourceEntity) resourceEntityContainer.get(documentPath);
            Record record = documentEntity.getResource();


            if (record instanceof DocumentContainer) {
                DocumentContainer document = (DocumentContainer) record;
                DocumentTextInfoContainer documentTextInfo = document.getDocumentTextInfoContainer();

                if (documentTextInfo != null) {

                    FontCollectionContainer fontCollection = documentTextInfo.getFontCollectionContainer();
                    if (fontCollection != null) {
                        FontCollectionEntry[] fontCollections = fontCollection.getFontCollectionEntrySet();
                        // Entries are processed in array order; when two entries report the same
                        // font index, the later one replaces the earlier one in m_fontMap.
                        for (int i = 0; i != fontCollections.length; i++) {
                            FontEntityAtom fontEntity = fontCollections[i].getFontEntityAtom();
                            FontProperties fontProperties = new FontProperties();
                            // set typeface to its FontProperties
                            fontProperties.setProperty(1701, new StringProperty(fontEntity.getFontNameString()));
                            // set charSet to its FontProperties
                            fontProperties.setProperty(1702, IntProperty.create(fontEntity.getCharSet()));
                            // The mapping is the same as in getEmbedFontFromDocument: 0, 1 and 2
                            // become DEFAULT, FIXED and VARIABLE, and any other code stays
                            // DEFAULT.
                            short pitch = fontEntity.getPitch();
                            FontStyle.Pitch fsPitch = FontStyle.Pitch.DEFAULT;
                            switch (pitch) {
                                case 0: {
                                    fsPitch = FontStyle.Pitch.DEFAULT;
                                    break;
                                }
                                case 1: {
                                    fsPitch = FontStyle.Pitch.FIXED;
                                    break;
                                }
                                case 2: {
                                    fsPitch = FontStyle.Pitch.VARIABLE;
                                    break;
                                }
                            }
                            // set pitch to its FontProperties
                            fontProperties.setProperty(1704, EnumProperty.create(fsPitch));

                            // As in getEmbedFontFromDocument, codes outside 0 to 5 are stored as
                            // 0.
                            short family = fontEntity.getFamily();
                            int fsFamily = 0;

                            switch (family) {
                                case 0: {
                                    fsFamily = 0;
                                    break;
                                }
                                case 1: {
                                    fsFamily = 1;
                                    break;
                                }
                                case 2: {
                                    fsFamily = 2;
                                    break;
                                }
                                case 3: {
                                    fsFamily = 3;
                                    break;
                                }
                                case 4: {
                                    fsFamily = 4;
                                    break;
                                }
                                case 5: {
                                    fsFamily = 5;
                                    break;
                                }
                            }

                            // set family to its FontProperties
                            fontProperties.setProperty(1705, IntProperty.create(fsFamily));
                            // set trueTypeFontType to its FontProperties
                            fontProperties.setProperty(1708, BooleanProperty.create(fontEntity.isTruetypeFontType()));

                            // add its index and it's font properties to the font map
                            m_fontMap.put(new Integer(fontEntity.getFontIndex()), fontProperties);
                        }
                    }
                }
            }
        }

        // This is the same object that getFontMap returns, so both show whatever later calls add.
        return m_fontMap;
    }

    /**
     * Holds whatever getFontFromDocument has added so far; empty if it has not run yet.
     */
    public Map<Integer, FontProperties> getFontMap() {
        return m_fontMap;
    }

    /**
     * Empty until getEmbedFontFromDocument has run.
     */
    public Map<String, EmbedFontResource> getEmbedFontMap() {
        return m_embedFontMap;
    }

    public PPTContext getPPTContext() {
        return m_pptContext;
    }

    /**
     * Only EmbedFontResource objects created after this call receive the new context.
     */
    public void setPPTContext(PPTContext pptContext) {
        m_pptContext = pptContext;
    }
}
