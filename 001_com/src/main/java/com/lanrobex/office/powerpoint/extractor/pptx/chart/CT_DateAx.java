package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <root>
 * 	<attribute name="axId" type="CT_UnsignedInt" minOccurs="1" maxOccurs="1" />
 * 	<attribute name="scaling" type="CT_Scaling" minOccurs="1" maxOccurs="1" />
 * 	<attribute name="delete" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="axPos" type="CT_AxPos" minOccurs="1" maxOccurs="1" />
 * 	<attribute name="majorGridlines" type="CT_ChartLines" minOccurs="0" />
 * 	<attribute name="minorGridlines" type="CT_ChartLines" minOccurs="0" />
 * 	<complexTypeName>CT_DateAx</complexTypeName>
 * 	<attribute name="baseTimeUnit" type="CT_TimeUnit" minOccurs="0" />
 * 	<attribute name="lblOffset" type="CT_LblOffset" minOccurs="0" />
 * 	<attribute name="title" type="CT_Title" minOccurs="0" />
 * 	<attribute name="numFmt" type="CT_NumFmt" minOccurs="0" />
 * 	<attribute name="majorUnit" type="CT_AxisUnit" minOccurs="0" />
 * 	<attribute name="majorTimeUnit" type="CT_TimeUnit" minOccurs="0" />
 * 	<attribute name="minorUnit" type="CT_AxisUnit" minOccurs="0" />
 * 	<attribute name="minorTimeUnit" type="CT_TimeUnit" minOccurs="0" />
 * 	<attribute name="majorTickMark" type="CT_TickMark" minOccurs="0" />
 * 	<attribute name="crossesAt" type="CT_Double" minOccurs="0" />
 * 	<attribute name="minorTickMark" type="CT_TickMark" minOccurs="0" />
 * 	<attribute name="tickLblPos" type="CT_TickLblPos" minOccurs="0" />
 * 	<attribute name="spPr" type="CT_ShapeProperties" minOccurs="0" />
 * 	<attribute name="txPr" type="CT_TextBody" minOccurs="0" />
 * 	<attribute name="auto" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="crossAx" type="CT_UnsignedInt" minOccurs="0" />
 * 	<attribute name="crosses" type="CT_Crosses" minOccurs="0" />
 * 	<attribute name="extLst" type="CT_ExtensionList" minOccurs="0" />
 * </root>
 */
public class CT_DateAx extends ElementRecord {
	
	/**
	 * One field per child element. Each stays null when absent, and a repeated tag keeps the last
	 * instance.
	 */
	public CT_UnsignedInt axId;
	/**
	 * axId, scaling and axPos are required by the schema, but this class never checks that they
	 * arrived. Any of them may be null after parsing.
	 */
	public CT_Scaling scaling;
	public CT_Boolean delete;
	public CT_AxPos axPos;
	public CT_ChartLines majorGridlines;
	public CT_ChartLines minorGridlines;
	public CT_TimeUnit baseTimeUnit;
	public CT_LblOffset lblOffset;
	public CT_Title title;
	public CT_NumFmt numFmt;
	public CT_AxisUnit majorUnit;
	public CT_TimeUnit majorTimeUnit;
	public CT_AxisUnit minorUnit;
	public CT_TimeUnit minorTimeUnit;
	public CT_TickMark majorTickMark;
	/**
	 * crosses and crossesAt are separate fields, and both are filled if both appear. Nothing here
	 * makes them mutually exclusive.
	 */
	public CT_Double crossesAt;
	public CT_TickMark minorTickMark;
	public CT_TickLblPos tickLblPos;
	public CT_ShapeProperties spPr;
	public CT_TextBody txPr;
	public CT_Boolean auto;
	/**
	 * crossAx is a plain CT_UnsignedInt. Nothing here resolves it to another axis object.
	 */
	public CT_UnsignedInt crossAx;
	public CT_Crosses crosses;
	public CT_ExtensionList extLst;
	
	/**
	 * CT_DateAx reads no attributes.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		return;
	}

	/**
	 * Returns a new record already stored in its field, so later parsing fills the object this
	 * axis holds.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String tag) {
		
		ElementRecord value;
		
		if("axId".equals(tag)){
			axId = new CT_UnsignedInt();
			value = axId;
		}else if("scaling".equals(tag)){
			scaling = new CT_Scaling();
			value = scaling;
		}else if("delete".equals(tag)){
			delete = new CT_Boolean();
			value = delete;
		}else if("axPos".equals(tag)){
			axPos = new CT_AxPos();
			value = axPos;
		}else if("majorGridlines".equals(tag)){
			majorGridlines = new CT_ChartLines();
			value = majorGridlines;
		}else if("minorGridlines".equals(tag)){
			minorGridlines = new CT_ChartLines();
			value = minorGridlines;
		}else if("title".equals(tag)){
			title = new CT_Title();
			value = title;
		}else if("numFmt".equals(tag)){
			numFmt = new CT_NumFmt();
			value = numFmt;
		}else if("majorTickMark".equals(tag)){
			majorTickMark = new CT_TickMark();
			value = majorTickMark;
		}else if("minorTickMark".equals(tag)){
			minorTickMark = new CT_TickMark();
			value = minorTickMark;
		}else if("tickLblPos".equals(tag)){
			tickLblPos = new CT_TickLblPos();
			value = tickLblPos;
		}else if("spPr".equals(tag)){
			spPr = new CT_ShapeProperties();
			value = spPr;
		}else if("txPr".equals(tag)){
			txPr = new CT_TextBody();
			value = txPr;
		}else if("crossAx".equals(tag)){
			crossAx = new CT_UnsignedInt();
			value = crossAx;
		}else if("crosses".equals(tag)){
			crosses = new CT_Crosses();
			value = crosses;
		}else if("crossesAt".equals(tag)){
			crossesAt = new CT_Double();
			value = crossesAt;
		}else if("auto".equals(tag)){
			auto = new CT_Boolean();
			value = auto;
		}else if("lblOffset".equals(tag)){
			lblOffset = new CT_LblOffset();
			value = lblOffset;
		}else if("baseTimeUnit".equals(tag)){
			// The three time-unit tags share CT_TimeUnit, and the two unit tags share CT_AxisUnit.
			// Each still writes to its own field.
			baseTimeUnit = new CT_TimeUnit();
			value = baseTimeUnit;
		}else if("majorUnit".equals(tag)){
			majorUnit = new CT_AxisUnit();
			value = majorUnit;
		}else if("majorTimeUnit".equals(tag)){
			majorTimeUnit = new CT_TimeUnit();
			value = majorTimeUnit;
		}else if("minorUnit".equals(tag)){
			minorUnit = new CT_AxisUnit();
			value = minorUnit;
		}else if("minorTimeUnit".equals(tag)){
			minorTimeUnit = new CT_TimeUnit();
			value = minorTimeUnit;
		}else if("extLst".equals(tag)){
			extLst = new CT_ExtensionList();
			value = extLst;
		}else{
			// Any child not handled above aborts the parse.
			throw new RuntimeException("Element 'CT_DateAx' sholdn't have child element '" + tag + "'!");
		}
		
		return value;
	}
}
