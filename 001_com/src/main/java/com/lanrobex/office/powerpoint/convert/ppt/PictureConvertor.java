/*
 * Collects the pictures listed in the document's blip store. Each entry in the BSE list is
 * identified by its position, the blip index, and points by offset to a picture entity in the
 * resource container. getPictureResourceMapFromDocument turns those entities into BlipResource
 * objects keyed by a Key; it takes new keys from the context's BLIP_KEY generator and records them
 * in the blip-index-to-key map. getPictureOffsetMapFromDocument only records each index's offset.
 * Both methods fill field maps that persist across calls and keep existing entries rather than
 * replacing them.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.PictureResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DrawingGroupContainer;
import com.lanrobex.office.powerpoint.model.objects.BlipResource;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PictureConvertor {

    // key: blip index, value: offset
    private Map<Integer, Integer> m_pictureOffsetMap = new HashMap<Integer, Integer>();
    // key: key, value: BlipResource
    private Map<Key, BlipResource> m_pictureResourceMap = new HashMap<Key, BlipResource>();
    /**
     * The constructor and setter store the given map object itself, so keys added here are visible
     * to every holder of that map, and a blip index keeps the same Key across calls. It must be
     * set before getPictureResourceMapFromDocument, which reads and writes it.
     */
    private Map<Integer, Key> m_blipIndexKeyMap;
    /**
     * Supplies the ID factory for new blip keys and is passed to each BlipResource.
     */
    private PPTContext m_pptContext;

    public PictureConvertor() {
    }

    public PictureConvertor(PPTContext pptContext, Map<Integer, Key> blipIndexKeyMap) {
        this();
        m_blipIndexKeyMap = blipIndexKeyMap;
        m_pptContext = pptContext;
    }

    /**
     * Convert ppt picture from DrawingGroupContainer to BlipResource, and add it into
     * the picture resource Map associated it's Key.
     *
     * @param resourceEntityContainer: the resource entity container
     * @return the picture resource Map associated it's Key
     */
    public Map<Key, BlipResource> getPictureResourceMapFromDocument(ResourceEntityContainer resourceEntityContainer) {

        // If the document record is missing or is not a DocumentContainer, the resource map is
        // returned unchanged.
        ResourcePath documentPath = new ResourcePath("/", "DocumentContainer");

        if (resourceEntityContainer.contain(documentPath)) {

            PersistResourceEntity documentEntity = (PersistResourceEntity) resourceEntityContainer.get(documentPath);
            Record record = documentEntity.getResource();

            if (record instanceof DocumentContainer) {
                DocumentContainer document = (DocumentContainer) record;

                // Each level (drawing group, its Dgg container, the blip store) is checked for
                // null, and a missing level ends the walk with nothing added.
                if (document.getDrawingGroupContainer() != null) {
                    DrawingGroupContainer drawingGroup = document.getDrawingGroupContainer();

                    if (drawingGroup.getDggContainer() != null) {
                        OliveArtContainer dggContainer = drawingGroup.getDggContainer();

                        if (dggContainer.getBStoreContainerFromDggContainer() != null) {
                            OliveArtContainer bStoreContainer = dggContainer.getBStoreContainerFromDggContainer();

                            if (bStoreContainer != null) {
                                ArrayList<OliveArtBSE> bseList = bStoreContainer.getBSElistFromBStoreContainer();
                                if (bseList != null)
                                    for (int i = 0; i != bseList.size(); i++) {
                                        // The blip index is the zero-based position in the BSE
                                        // list, not a value read from the entry.
                                        int blipIndex = i;
                                        int blipOffset = bseList.get(blipIndex).getOffset();

                                        // Pictures are stored under their offset; for example, a
                                        // BSE at index 2 with offset 1024 is looked up at ("/",
                                        // "OliveArtPicture", 1024). If the entity is missing or
                                        // has no temp file, the index is skipped and no key is
                                        // made for it.
                                        ResourcePath picturePath = new ResourcePath("/", "OliveArtPicture", blipOffset);

                                        if (resourceEntityContainer.contain(picturePath)) {
                                            PictureResourceEntity pictureEntity = (PictureResourceEntity) resourceEntityContainer.get(picturePath);


                                            if (pictureEntity.getTempFile() != null) {
                                                BlipResource blipResource = new BlipResource(m_pptContext, pictureEntity.getTempFile(), pictureEntity.getExtesion());

                                                // An index already in the key map reuses its Key;
                                                // otherwise a new Key comes from the BLIP_KEY
                                                // generator and is stored under the index, so the
                                                // next call maps the same index to the same Key.
                                                Key blipID = null;
                                                if (m_blipIndexKeyMap.get(blipIndex) == null) {
                                                    if (m_pptContext.getIDFactory().getKeyGenerator(PPTContext.BLIP_KEY) != null) {
                                                        blipID = m_pptContext.getIDFactory().getKeyGenerator(PPTContext.BLIP_KEY).applyNewKey();
                                                        m_blipIndexKeyMap.put(new Integer(blipIndex), blipID);
                                                    }
                                                } else
                                                    blipID = m_blipIndexKeyMap.get(blipIndex);

                                                // The first resource stored for a key stays; a later
                                                // call still builds a BlipResource for that index
                                                // but does not put it into the map.
                                                if (m_pictureResourceMap.get(blipID) == null)
                                                    m_pictureResourceMap.put(blipID, blipResource);
                                            }
                                        }
                                    }
                            }
                        }
                    }
                }
            }
        }

        // Returns the field map, the same object that getPictureResourceMap returns.
        return m_pictureResourceMap;
    }

    /**
     * Convert ppt picture from DrawingGroupContainer to an offset, and add it into
     * the picture offset Map associated it's index.
     *
     * @param resourceEntityContainer: the resource entity container
     * @return the picture offset Map associated it's index
     */
    public Map<Integer, Integer> getPictureOffsetMapFromDocument(ResourceEntityContainer resourceEntityContainer) {

        // Walks the same DocumentContainer, drawing group, Dgg container and blip store chain as
        // above, but reads no picture entities and makes no keys.
        ResourcePath documentPath = new ResourcePath("/", "DocumentContainer");

        if (resourceEntityContainer.contain(documentPath)) {

            PersistResourceEntity documentEntity = (PersistResourceEntity) resourceEntityContainer.get(documentPath);
            Record record = documentEntity.getResource();

            if (record instanceof DocumentContainer) {
                DocumentContainer document = (DocumentContainer) record;

                if (document.getDrawingGroupContainer() != null) {
                    DrawingGroupContainer drawingGroup = document.getDrawingGroupContainer();

                    if (drawingGroup.getDggContainer() != null) {
                        OliveArtContainer dggContainer = drawingGroup.getDggContainer();

                        if (dggContainer.getBStoreContainerFromDggContainer() != null) {
                            OliveArtContainer bStoreContainer = dggContainer.getBStoreContainerFromDggContainer();
                            ArrayList<OliveArtBSE> bseList = bStoreContainer.getBSElistFromBStoreContainer();
                            // Indices are zero-based BSE positions; an index already in the map
                            // keeps its first offset, so calling this again on an unchanged list
                            // adds nothing.
                            for (int i = 0; i != bseList.size(); i++) {

                                if (m_pictureOffsetMap.get(new Integer(i)) == null) {
                                    int blipOffset = bseList.get(i).getOffset();
                                    m_pictureOffsetMap.put(new Integer(i), blipOffset);
                                }
                            }
                        }
                    }
                }

            }
        }

        // Returns the field map, the same object that getPictureOffsetMap returns.
        return m_pictureOffsetMap;
    }

    public Map<Integer, Integer> getPictureOffsetMap() {
        return m_pictureOffsetMap;
    }

    public Map<Key, BlipResource> getPictureResourceMap() {
        return m_pictureResourceMap;
    }

    public PPTContext getPPTContext() {
        return m_pptContext;
    }

    public void setPPTContext(PPTContext pptContext) {
        m_pptContext = pptContext;
    }

    public Map<Integer, Key> getBlipIndexKeyMap() {
        return m_blipIndexKeyMap;
    }

    /**
     * Replaces the map reference; keys made afterwards go into the new map, and the old map keeps
     * the keys it already had.
     */
    public void setBlipIndexKeyMap(Map<Integer, Key> blipIndexKeyMap) {
        m_blipIndexKeyMap = blipIndexKeyMap;
    }
}
