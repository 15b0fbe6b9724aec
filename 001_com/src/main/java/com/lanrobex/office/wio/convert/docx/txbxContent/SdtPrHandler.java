/*
 * Parses an sdtPr element, the property block of a structured document tag, into one CT_SdtPr.
 * handleStartElement matches each child tag name and pushes a new handler for it, passing itself
 * as the consumer. The child handler reports its result through one of the add methods, and each
 * of those appends to the same sdtPr, so members keep the order in which they were reported.
 * OnTagEnd passes the finished object to the parent, such as SdtRowHandler or SdtRunHandler.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DataBinding;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_Empty;
import com.lanrobex.office.opc.wml.CT_Lock;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_Placeholder;
import com.lanrobex.office.opc.wml.CT_RPr;
import com.lanrobex.office.opc.wml.CT_SdtComboBox;
import com.lanrobex.office.opc.wml.CT_SdtDate;
import com.lanrobex.office.opc.wml.CT_SdtDocPart;
import com.lanrobex.office.opc.wml.CT_SdtDropDownList;
import com.lanrobex.office.opc.wml.CT_SdtPr;
import com.lanrobex.office.opc.wml.CT_SdtText;
import com.lanrobex.office.opc.wml.CT_String;
import com.lanrobex.office.opc.wml.CT_UnsignedDecimalNumber;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SdtPrHandler extends OOXMLFixedTagWithChildrenHandler  implements 
	RPrHandler.IRPrConsumer,	
    StringHandler.IStringConsumer,
    DecimalNumberHandler.IDecimalNumberConsumer,
    LockHandler.ILockConsumer,
    PlaceholderHandler.IPlaceholderConsumer,
    OnOffHandler.IOnOffConsumer,
    DataBindingHandler.IDataBindingConsumer,
    UnsignedDecimalNumberHandler.IUnsignedDecimalNumberConsumer,
    EmptyHandler.IEmptyConsumer,
    SdtComboBoxHandler.ISdtComboBoxConsumer,
    SdtDateHandler.ISdtDateConsumer,
    SdtDocPartHandler.ISdtDocPartConsumer,
    SdtDropDownListHandler.ISdtDropDownListConsumer,
    SdtTextHandler.ISdtTextConsumer {
	/**
	 * Receives the finished sdtPr in OnTagEnd; it is set once in the constructor.
	 */
	private ISdtPrConsumer parentConsumer;
	/**
	 * Accumulates every reported child; there is one instance per handler, and so one per sdtPr
	 * element parsed.
	 */
	private CT_SdtPr sdtPr;
    public SdtPrHandler(ISdtPrConsumer parent) {
        super("sdtPr");
        parentConsumer = parent;
        sdtPr = new CT_SdtPr();
        sdtPr.setTagName("sdtPr");
    }
    
    /**
     * Runs after the children have been appended, so the parent sees the complete property set.
     */
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        parentConsumer.addSdtPr(sdtPr);
    }


    /**
     * Adds nothing to the base method; no sdtPr attributes are read.
     */
    @Override
    public void StartParsingTag(String localTagName, Attributes attrs,
            OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(localTagName, attrs, parser);
    }


    /**
     * Several tags share a handler type and are told apart only by the name passed in. alias and
     * tag use StringHandler, id and label use DecimalNumberHandler, and temporary and
     * showingPlcHdr use OnOffHandler. docPartObj and docPartList use SdtDocPartHandler, and
     * equation, picture, richText, citation, group and bibliography use EmptyHandler. For example,
     * an alias child followed by an id child yields a CT_String and then a CT_DecimalNumber in
     * sdtPr. Tags outside this list go to parser.StartUnknownTag.
     */
    @Override
    public void handleStartElement(OOXMLParser parser, String localname, Attributes attrs) throws SAXException {
        String sTagName = StripTagName(localname, parser);
        // The checks run in sequence and the first match wins. Each match creates a fresh handler,
        // so no state carries between children.
        if("rPr".equals(sTagName)){
            StartAndPushHandler(new RPrHandler(this), parser, localname, attrs);
        } else if("alias".equals(sTagName)){
            StartAndPushHandler(new StringHandler(this, "alias"), parser, localname, attrs);
        } else if("tag".equals(sTagName)){
            StartAndPushHandler(new StringHandler(this, "tag"), parser, localname, attrs);
        } else if("id".equals(sTagName)){
            StartAndPushHandler(new DecimalNumberHandler(this, "id"), parser, localname, attrs);
        } else if("lock".equals(sTagName)){
            StartAndPushHandler(new LockHandler(this), parser, localname, attrs);
        } else if("placeholder".equals(sTagName)){
            StartAndPushHandler(new PlaceholderHandler(this), parser, localname, attrs);
        } else if("temporary".equals(sTagName)){
            StartAndPushHandler(new OnOffHandler(this, "temporary"), parser, localname, attrs);
        } else if("showingPlcHdr".equals(sTagName)){
            StartAndPushHandler(new OnOffHandler(this, "showingPlcHdr"), parser, localname, attrs);
        } else if("dataBinding".equals(sTagName)){
            StartAndPushHandler(new DataBindingHandler(this), parser, localname, attrs);
        } else if("label".equals(sTagName)){
            StartAndPushHandler(new DecimalNumberHandler(this, "label"), parser, localname, attrs);
        } else if("tabIndex".equals(sTagName)){
            // tabIndex is the only child read as an unsigned number.
            StartAndPushHandler(new UnsignedDecimalNumberHandler(this, "tabIndex"), parser, localname, attrs);
        } else if("equation".equals(sTagName)){
            StartAndPushHandler(new EmptyHandler(this, "equation"), parser, localname, attrs);
        } else if("comboBox".equals(sTagName)){
            StartAndPushHandler(new SdtComboBoxHandler(this), parser, localname, attrs);
        } else if("date".equals(sTagName)){
            StartAndPushHandler(new SdtDateHandler(this), parser, localname, attrs);
        } else if("docPartObj".equals(sTagName)){
            StartAndPushHandler(new SdtDocPartHandler(this, "docPartObj"), parser, localname, attrs);
        } else if("docPartList".equals(sTagName)){
            StartAndPushHandler(new SdtDocPartHandler(this, "docPartList"), parser, localname, attrs);
        } else if("dropDownList".equals(sTagName)){
            StartAndPushHandler(new SdtDropDownListHandler(this), parser, localname, attrs);
        } else if("picture".equals(sTagName)){
            StartAndPushHandler(new EmptyHandler(this, "picture"), parser, localname, attrs);
        } else if("richText".equals(sTagName)){
            StartAndPushHandler(new EmptyHandler(this, "richText"), parser, localname, attrs);
        } else if("text".equals(sTagName)){
            StartAndPushHandler(new SdtTextHandler(this), parser, localname, attrs);
        } else if("citation".equals(sTagName)){
            StartAndPushHandler(new EmptyHandler(this, "citation"), parser, localname, attrs);
        } else if("group".equals(sTagName)){
            StartAndPushHandler(new EmptyHandler(this, "group"), parser, localname, attrs);
        } else if("bibliography".equals(sTagName)){
            StartAndPushHandler(new EmptyHandler(this, "bibliography"), parser, localname, attrs);
        } else {
            parser.StartUnknownTag();
        }
    }


    /**
     * The add methods do no checking or ordering of their own, so a repeated child, such as two
     * alias elements, is appended twice.
     */
    @Override
    public void addRPr(CT_RPr rPr) {
        sdtPr.appendMember(rPr);
    }
    /**
     * alias and tag strings both arrive here; only the name each StringHandler was built with
     * distinguishes them.
     */
    @Override
    public void addString(CT_String string) {
        sdtPr.appendMember(string);
    }
    @Override
    public void addDecimalNumber(CT_DecimalNumber decimalNumber) {
        sdtPr.appendMember(decimalNumber);
    }
    @Override
    public void addLock(CT_Lock lock) {
        sdtPr.appendMember(lock);
    }
    @Override
    public void addPlaceholder(CT_Placeholder placeholder) {
        sdtPr.appendMember(placeholder);
    }
    @Override
    public void addOnOff(CT_OnOff onOff) {
        sdtPr.appendMember(onOff);
    }
    @Override
    public void addDataBinding(CT_DataBinding dataBinding) {
        sdtPr.appendMember(dataBinding);
    }
    @Override
    public void addUnsignedDecimalNumber(CT_UnsignedDecimalNumber unsignedDecimalNumber) {
        sdtPr.appendMember(unsignedDecimalNumber);
    }
    /**
     * All six marker tags handled by EmptyHandler arrive here as CT_Empty.
     */
    @Override
    public void addEmpty(CT_Empty empty) {
        sdtPr.appendMember(empty);
    }
    @Override
    public void addComboBox(CT_SdtComboBox comboBox) {
        sdtPr.appendMember(comboBox);
    }
    /**
     * Receives the result of the SdtDateHandler pushed for a date child.
     */
    @Override
    public void addDate(CT_SdtDate sdtDate) {
        sdtPr.appendMember(sdtDate);
    }
    /**
     * Used for both docPartObj and docPartList; the tag name set in SdtDocPartHandler's
     * constructor keeps them apart.
     */
    @Override
    public void addSdtDocPart(CT_SdtDocPart sdtDocPart) {
        sdtPr.appendMember(sdtDocPart);
    }
    @Override
    public void addDropDownList(CT_SdtDropDownList dropDownList) {
        sdtPr.appendMember(dropDownList);
    }
    @Override
    public void addText(CT_SdtText sdtText) {
        sdtPr.appendMember(sdtText);
    }

    /**
     * Implemented by the handlers that own an sdtPr, such as SdtRowHandler and SdtRunHandler.
     */
    public interface ISdtPrConsumer {
		public void addSdtPr(CT_SdtPr sdtPr);
    }
}
