package com.lanrobex.office.opc.vml;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lanrobex.office.opc.dml.CT_LineProperties;
import com.lanrobex.office.opc.dml.CT_PresetGeometry2D;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_SolidColorFillProperties;
import com.lanrobex.office.opc.dml.CT_Transform2D;

import org.junit.Test;

/**
 * DrawingML and VML shapes. The readers append each child of a shape to it; the model files
 * fills, lines, geometry, text boxes and pictures into the views the converters read.
 */
public class DrawingModelTest {

	@Test
	public void vmlShapeChildrenAndDefaults() {
		CT_Shape shape = new CT_Shape();
		CT_Fill fill = new CT_Fill();
		CT_Stroke stroke = new CT_Stroke();
		CT_Textbox textbox = new CT_Textbox();
		CT_ImageData imageData = new CT_ImageData();
		shape.appendMember(fill);
		shape.appendMember(stroke);
		shape.appendMember(textbox);
		shape.appendMember(imageData);

		assertSame(fill, shape.ct_fill);
		assertSame(stroke, shape.ct_stroke);
		assertSame(textbox, shape.ct_textbox);
		assertSame(imageData, shape.ct_imageData);
		assertNull(shape.ct_shadow);
	}

	@Test
	public void drawingMlShapePropertiesChildren() {
		CT_ShapeProperties spPr = new CT_ShapeProperties();
		CT_Transform2D xfrm = new CT_Transform2D();
		CT_PresetGeometry2D geometry = new CT_PresetGeometry2D();
		CT_SolidColorFillProperties solid = new CT_SolidColorFillProperties();
		CT_LineProperties line = new CT_LineProperties();
		spPr.appendMember(xfrm);
		spPr.appendMember(geometry);
		spPr.appendMember(solid);
		spPr.appendMember(line);

		assertSame(xfrm, spPr.xfrm);
		assertSame(geometry, spPr.prstGeom);
		assertSame(solid, spPr.solidFill);
		assertSame(line, spPr.ln);
		assertNull(spPr.noFill);
		assertNull(spPr.custGeom);
	}
}
