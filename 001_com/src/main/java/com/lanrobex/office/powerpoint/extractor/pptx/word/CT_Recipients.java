/*
 * Collects any number of recipientData children, each in a fresh CT_RecipientData appended in
 * document order; the element's own attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Recipients extends ElementRecord{
public List<CT_RecipientData> recipientData=new ArrayList<>();
@Override
public ElementRecord getHandlerWithSetMember(String uri) {
	ElementRecord current=null;
	if("recipientData".equals(uri))
	{
		recipientData.add(new CT_RecipientData());
		current=recipientData.get(recipientData.size()-1);
	}
	else throw new RuntimeException("Element 'CT_Recipients' sholdn't have child element '"+uri+"'!");
	return current;
}
@Override
public void setAttributes(Attributes attrs) throws SAXException {
	
}

}
