/*
 * Collects math paragraphs under a container element. Each oMathPara child becomes a new
 * CT_OMathPara appended to oMathParas. A bare oMath child is wrapped in a synthesized paragraph,
 * so the list holds only paragraphs. Any other child gets an UnknowElementRecord instead of an
 * error.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_14M extends ElementRecord {
	public List<CT_OMathPara> oMathParas = new ArrayList<CT_OMathPara>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		ElementRecord ret = null;
		if ("oMathPara".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			ret = new CT_OMathPara();
			oMathParas.add((CT_OMathPara) ret);
		} else if("oMath".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)){
			// wrap a bare oMath in a centered oMathPara
			CT_OMathPara mathPara = new CT_OMathPara();
			CT_OMath math = new CT_OMath();
			mathPara.oMath.add(math);
			CT_OMathParaPr pari = new CT_OMathParaPr();
			CT_OMathJc jc = new CT_OMathJc();
			// The synthesized paragraph gets a centerGroup justification. It is added to the list
			// before its oMath content has been parsed.
			jc.val = "centerGroup";
			pari.jc = jc;
			mathPara.oMathParaPr = pari;
			oMathParas.add(mathPara);
			// Returns the inner CT_OMath, not the wrapper, so the oMath's own children fill the
			// object already placed in oMathParas.
			ret = math;
		}else{
			ret = new UnknowElementRecord();
		}
		
		return ret;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String local) {
		return this.getHandlerWithSetMember(null, local);
	}

}
