/*
 * Models the root presentation element: it reads eleven attributes into typed fields and builds a
 * child record for each of fifteen known child elements, from the master and slide id lists to
 * sizes, fonts, custom shows and extensions. Attributes keep the constructor defaults unless
 * present; numbers are parsed, and flags accept "true" or "1". Children arrive one at a time
 * through getHandlerWithSetMember, which stores each new record in its field and returns it, so
 * the finished object mirrors the element's tree.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PositiveSize2D;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextListStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Presentation extends ElementRecord {
    /**
     * Child records start null and stay null when their element is absent, so readers of the tree
     * must check them before use.
     */
    public CT_SlideMasterIdList sldMasterIdLst;
    public CT_NotesMasterIdList notesMasterIdLst;
    public CT_HandoutMasterIdList handoutMasterIdLst;
    public CT_SlideIdList sldIdLst;
    public CT_SlideSize sldSz;
    public CT_PositiveSize2D notesSz;
    public CT_SmartTags smartTags;
    public CT_EmbeddedFontList embeddedFontLst;
    public CT_CustomShowList custShowLst;
    public CT_PhotoAlbum photoAlbum;
    public CT_CustomerDataList custDataLst;
    public CT_Kinsoku kinsoku;
    public CT_TextListStyle defaultTextStyle;
    public CT_ModifyVerifier modifyVerifier;
    public CT_ExtensionList extLst;
    public int serverZoom;
    public int firstSlideNum;
    public boolean showSpecialPlsOnTitleSld;
    public boolean rtl;
    public boolean removePersonalInfoOnSave;
    public boolean compatMode;
    public boolean strictFirstAndLastChars;
    public boolean embedTrueTypeFonts;
    public boolean saveSubsetFonts;
    public boolean autoCompressPictures;
    /**
     * Unlike the two int fields, this is a long, so the seed can go past the int range without
     * failing to parse.
     */
    public long bookmarkIdSeed;

    public CT_Presentation(){
        // These are the defaults for attributes that may be omitted; setAttributes overwrites a
        // field only when its attribute is present, so an element with no attributes keeps all
        // eleven values set here.
        serverZoom = 50000;
        firstSlideNum = 1;
        showSpecialPlsOnTitleSld = true;
        rtl = false;
        removePersonalInfoOnSave = false;
        compatMode = false;
        strictFirstAndLastChars = true;
        embedTrueTypeFonts = false;
        saveSubsetFonts = false;
        autoCompressPictures = true;
        bookmarkIdSeed = 1;
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // Integer.parseInt throws NumberFormatException for values such as "50%" or anything above
        // 2147483647, and because that exception is unchecked it escapes the SAXException clause.
        String attrVal = attributes.getValue( "serverZoom" );
        if ( attrVal != null )
            this.serverZoom = Integer.parseInt(attrVal);
        attrVal = attributes.getValue( "firstSlideNum" );
        if ( attrVal != null )
            this.firstSlideNum = Integer.parseInt(attrVal);
        attrVal = attributes.getValue( "showSpecialPlsOnTitleSld" );
        // Each flag below uses one rule: "true" in any case, or "1", gives true, and everything
        // else gives false; so strictFirstAndLastChars="0" turns the default true into false.
        if ( attrVal != null )
            this.showSpecialPlsOnTitleSld = ( Boolean.parseBoolean(attrVal) || "1".equals(attrVal) );
        attrVal = attributes.getValue( "rtl" );
        if ( attrVal != null )
            this.rtl = ( Boolean.parseBoolean(attrVal) || "1".equals(attrVal) );
        attrVal = attributes.getValue( "removePersonalInfoOnSave" );
        if ( attrVal != null )
            this.removePersonalInfoOnSave = ( Boolean.parseBoolean(attrVal) || "1".equals(attrVal) );
        attrVal = attributes.getValue( "compatMode" );
        if ( attrVal != null )
            this.compatMode = ( Boolean.parseBoolean(attrVal) || "1".equals(attrVal) );
        attrVal = attributes.getValue( "strictFirstAndLastChars" );
        if ( attrVal != null )
            this.strictFirstAndLastChars = ( Boolean.parseBoolean(attrVal) || "1".equals(attrVal) );
        attrVal = attributes.getValue( "embedTrueTypeFonts" );
        if ( attrVal != null )
            this.embedTrueTypeFonts = ( Boolean.parseBoolean(attrVal) || "1".equals(attrVal) );
        attrVal = attributes.getValue( "saveSubsetFonts" );
        if ( attrVal != null )
            this.saveSubsetFonts = ( Boolean.parseBoolean(attrVal) || "1".equals(attrVal) );
        attrVal = attributes.getValue( "autoCompressPictures" );
        if ( attrVal != null )
            this.autoCompressPictures = ( Boolean.parseBoolean(attrVal) || "1".equals(attrVal) );
        attrVal = attributes.getValue( "bookmarkIdSeed" );
        // Parsed as a long, so "4294967296" is accepted here where the int fields would throw.
        if ( attrVal != null )
            this.bookmarkIdSeed = Long.parseLong(attrVal);
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        // Names are compared exactly and in this order; each match creates a new empty record,
        // assigns it to its field and returns it as the handler for that child.
        if ("sldMasterIdLst".equals(localName)) {
            this.sldMasterIdLst = new CT_SlideMasterIdList();
            return this.sldMasterIdLst;
        } else if ("notesMasterIdLst".equals(localName)) {
            this.notesMasterIdLst = new CT_NotesMasterIdList();
            return this.notesMasterIdLst;
        } else if ("handoutMasterIdLst".equals(localName)) {
            this.handoutMasterIdLst = new CT_HandoutMasterIdList();
            return this.handoutMasterIdLst;
        } else if ("sldIdLst".equals(localName)) {
            this.sldIdLst = new CT_SlideIdList();
            return this.sldIdLst;
        } else if ("sldSz".equals(localName)) {
            this.sldSz = new CT_SlideSize();
            return this.sldSz;
        } else if ("notesSz".equals(localName)) {
            // notesSz and sldSz have different types: the notes size uses the shared dml
            // CT_PositiveSize2D, while the slide size has its own CT_SlideSize.
            this.notesSz = new CT_PositiveSize2D();
            return this.notesSz;
        } else if ("smartTags".equals(localName)) {
            this.smartTags = new CT_SmartTags();
            return this.smartTags;
        } else if ("embeddedFontLst".equals(localName)) {
            this.embeddedFontLst = new CT_EmbeddedFontList();
            return this.embeddedFontLst;
        } else if ("custShowLst".equals(localName)) {
            this.custShowLst = new CT_CustomShowList();
            return this.custShowLst;
        } else if ("photoAlbum".equals(localName)) {
            this.photoAlbum = new CT_PhotoAlbum();
            return this.photoAlbum;
        } else if ("custDataLst".equals(localName)) {
            this.custDataLst = new CT_CustomerDataList();
            return this.custDataLst;
        } else if ("kinsoku".equals(localName)) {
            this.kinsoku = new CT_Kinsoku();
            return this.kinsoku;
        } else if ("defaultTextStyle".equals(localName)) {
            // The default text style is a CT_TextListStyle imported from the dml package rather
            // than defined alongside this class.
            this.defaultTextStyle = new CT_TextListStyle();
            return this.defaultTextStyle;
        } else if ("modifyVerifier".equals(localName)) {
            this.modifyVerifier = new CT_ModifyVerifier();
            return this.modifyVerifier;
        } else if ("extLst".equals(localName)) {
            this.extLst = new CT_ExtensionList();
            return this.extLst;
        } else {
            // Any local name outside the fifteen above raises a RuntimeException naming this
            // element and the child.
            throw new RuntimeException("Element \'CT_Presentation\' sholdn\'t have child element \'" + localName + "\'!");
        }
    }
}
