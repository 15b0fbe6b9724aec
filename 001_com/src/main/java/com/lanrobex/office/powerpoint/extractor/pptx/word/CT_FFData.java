/*
 * Gathers the parts of a form field: its name, flags, macros, help and status text, and the
 * checkbox, drop-down or text-input kinds. Every child kind has its own list, so repeated children
 * are all kept rather than overwritten. getHandlerWithSetMember creates a record for the named
 * child, appends it to that child's list and returns it. Attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FFData  extends ElementRecord{
    /**
     * All ten lists start empty, so a child that never appeared reads as an empty list, not null.
     */
    public List<CT_FFName> name = new ArrayList<CT_FFName>();
    public List<CT_OnOff> enabled = new ArrayList<CT_OnOff>();
    public List<CT_OnOff>  calcOnExit = new ArrayList<CT_OnOff>();
    public List<CT_MacroName> entryMacro = new ArrayList<CT_MacroName>();
    public List<CT_MacroName>  exitMacro = new ArrayList<CT_MacroName>();
    public List<CT_FFHelpText> helpText = new ArrayList<CT_FFHelpText>();
    public List<CT_FFStatusText> statusText = new ArrayList<CT_FFStatusText>();
    public List<CT_FFCheckBox> checkBox = new ArrayList<CT_FFCheckBox>();
    public List<CT_FFDDList> ddList = new ArrayList<CT_FFDDList>();
    public List<CT_FFTextInput> textInput = new ArrayList<CT_FFTextInput>();
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}


	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord tmp;
		// The cast in each branch always succeeds because tmp was created with that exact type one
		// line earlier.
		if("name".equals(localName)){
			tmp = new CT_FFName();
			name.add((CT_FFName)tmp);
		}else if("enabled".equals(localName)){
			tmp = new CT_OnOff();
			enabled.add((CT_OnOff)tmp);
		}else if("calcOnExit".equals(localName)){
			tmp = new CT_OnOff();
			calcOnExit.add((CT_OnOff)tmp);
		}else if("entryMacro".equals(localName)){
			tmp = new CT_MacroName();
			entryMacro.add((CT_MacroName)tmp);
		}else if("exitMacro".equals(localName)){
			tmp = new CT_MacroName();
			exitMacro.add((CT_MacroName)tmp);
		}else if("helpText".equals(localName)){
			tmp = new CT_FFHelpText();
			helpText.add((CT_FFHelpText)tmp);
		}else if("statusText".equals(localName)){
			tmp = new CT_FFStatusText();
			statusText.add((CT_FFStatusText)tmp);
		}else if("checkBox".equals(localName)){
			tmp = new CT_FFCheckBox();
			checkBox.add((CT_FFCheckBox)tmp);
		}else if("ddList".equals(localName)){
			tmp = new CT_FFDDList();
			ddList.add((CT_FFDDList)tmp);
		}else if("textInput".equals(localName)){
			tmp = new CT_FFTextInput();
			textInput.add((CT_FFTextInput)tmp);
		}else{
			// Any other local name aborts with a RuntimeException that carries the name, so
			// unexpected content is not silently dropped.
			throw new RuntimeException("Element 'CT_FFData' sholdn't have child element '"+localName+"'!"); 
		}
		return tmp;
	}

	
}
