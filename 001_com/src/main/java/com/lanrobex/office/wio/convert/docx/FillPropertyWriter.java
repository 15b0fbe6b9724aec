/*
 * Converts one shape's fill model into VML markup for a DOCX part. writeBasic adds the filled and
 * fillcolor attributes to the shape element, and writeContent writes the fill element, or for a
 * group fill an imagedata element followed by the back fill's markup. writeFillProperty picks one
 * writer per fill kind by runtime type, and the writers call getFillColor, which returns a list of
 * VML strings whose layout depends on the fill kind and on which flag is passed. Gradient writers
 * nest an o:fill element by switching the writer's default namespace and then restoring vns before
 * closing. Picture and pattern images go through the document provider, which returns the
 * relationship id written as r:id.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.PatternSource;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.color.filter.AlphaColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.DarkenColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.LightenColorFilter;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.IFillPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.word.content.Shape;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state between calls except the four references given to the constructor, so writeBasic
 * and writeContent can each run more than once. writeBasic only adds attributes, while
 * writeContent opens new elements, so writeBasic's attributes land on the shape element only while
 * that element's start tag is still open, before writeContent runs.
 */
public class FillPropertyWriter implements IFillPropertyWriter{
	
	/**
	 * Asks getFillColor for the primary color, the one used for the fillcolor attribute and for
	 * the opacity scans. The preset modes and the blip branch return the same list whatever the
	 * flag is.
	 */
	private static final int FILLCOLOR_FLAG = 1;
	/**
	 * Asks getFillColor for the secondary color, the one written as color2 or as the colors list.
	 * SolidFill gives no result for this flag and falls through to a null return.
	 */
	private static final int COLOR2_FLAG = 2;
	
	/**
	 * Each write call reads the fill, the property type and the numeric shape type from the shape
	 * again, so changes to the shape between calls show up in the output.
	 */
	Shape shape;
	/**
	 * Shared by every write method. Attributes go onto whichever start tag is open, so the order
	 * of startAttributedTag, writeAttribute and endAttributesOnlyTag calls decides where each
	 * value ends up.
	 */
	OOXMLStreamWriter streamWriter;
	/**
	 * Namespace that is put back as the writer's default after a nested o:fill has been written.
	 * Without this, the closing fill tag and any later markup would stay in the office namespace.
	 */
	XMLNamespace vns;
	/**
	 * Provides the word document that images are fetched from and released to, and the writeImage
	 * call that stores an image and returns the relationship id used for r:id.
	 */
	IDocxDocumentProvider docx;

	
	/**
	 * 
	 * @param shape
	 * @param streamWriter
	 * @param vns
	 * @param docx
	 */
	public FillPropertyWriter(Shape shape,
			OOXMLStreamWriter streamWriter, XMLNamespace vns,
			IDocxDocumentProvider docx) {
		super();
		// Only stores the references. Nothing is written until writeBasic or writeContent is
		// called.
		this.shape = shape;
		this.streamWriter = streamWriter;
		this.vns = vns;
		this.docx = docx;
	}

	@Override
	public void writeContent() throws IOException {
		// A null fill writes nothing. A NoFill is also skipped here, so it produces no fill
		// element at all, while writeBasic still emits filled="f" for it when the shape type
		// allows.
		if(shape.getShapeFill()!=null){
			FillProperty fillProperty = shape.getShapeFill();
			ShapePropertyType shapePropertyType = shape.ShapePropertyType();
			 
			//nofill时不写fill节点
			if(!(FillProperty.NoFill.class.isInstance(fillProperty))){
				writeFillProperty(fillProperty, shapePropertyType, streamWriter, vns, docx);
			}
		}
		
	}


	@Override
	public void writeBasic() throws IOException {
		// Runs for every non-null fill, NoFill included. That is how a missing fill still becomes
		// filled="f" on the shape element.
		if(shape.getShapeFill()!=null){
			FillProperty fillProperty = shape.getShapeFill();
			ShapePropertyType shapePropertyType = shape.ShapePropertyType();
			short shapeType = shape.ShapeType();
			
			writeBasicValues(shapeType, fillProperty, shapePropertyType, streamWriter);
		}
		
	}

	/**
	 * 放在<shape></shape>中，shape节点的属性，基本属性为填充属性
	 * @param fillProperty
	 * @param shapePropertyType
	 * @param streamWriter
	 * @throws IOException
	 */
	private void writeBasicValues(short shapeType,FillProperty fillProperty,ShapePropertyType shapePropertyType,
			OOXMLStreamWriter streamWriter) throws IOException{
		//case:fillcolor,filled
		String filled = null;
		// filled is "f" for NoFill and for a GroupFill whose back fill is NoFill. Every other
		// fill, including a GroupFill with a null back fill, gives "t".
		if(FillProperty.NoFill.class.isInstance(fillProperty)){
			filled = "f";//在没有填充时，没有fill节点
		}else if(FillProperty.GroupFill.class.isInstance(fillProperty)){
			FillProperty.GroupFill groupFill = (FillProperty.GroupFill)fillProperty;
			FillProperty backFill = groupFill.getBackFill();
			if(FillProperty.NoFill.class.isInstance(backFill)){
				filled="f";
			}else{
				filled="t";
			}
		}else{
			filled = "t";
		}
		if(filled!=null){
			//filled属性只在部分shapeType下写出
			if(filled.equals("f")&&19!=shapeType){
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_filled,
						filled.getBytes());
			}else if(filled.equals("t")&&(19==shapeType||75==shapeType)){
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_filled,
						filled.getBytes());
			}
		}
		// The primary color comes first in the list for every fill kind that returns one. NoFill
		// and an unmatched gradient focus return null, so no fillcolor is written for them.
		List<String> list = getFillColor(fillProperty, shapePropertyType,FILLCOLOR_FLAG);
		if (list != null && list.size()!=0) {
			String fillcolor = list.get(0);
			// Hex white and black are replaced by the VML names, so "#ffffff" becomes "white" and
			// "#000000" becomes "black". Any other hex value is written unchanged.
			if(fillcolor.startsWith("#")){
				if(list.get(0).equals("#ffffff")){
					fillcolor = "white";
				}
				if(list.get(0).equals("#000000")){
					fillcolor = "black";
				}
			} else if (fillcolor.equals("none")){
				fillcolor = "none";
			}
			// White is never written, because leaving out fillcolor gives the same result. A blip
			// fill without its own color adds "#ffffff" in getFillColor and therefore writes no
			// fillcolor.
			if(!fillcolor.equals("white")){
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_fillcolor,
						fillcolor.getBytes());
			}
		}
	}

	/**
	 * 写fill节点
	 * @param fillProperty
	 * @param shapePropertyType
	 * @param streamWriter
	 * @param docx
	 * @throws IOException 
	 */
	private void writeFillProperty(FillProperty fillProperty,ShapePropertyType shapePropertyType,
			OOXMLStreamWriter streamWriter, XMLNamespace vns,
			IDocxDocumentProvider docx) throws IOException{
		//case1:SolidFill
		if(FillProperty.SolidFill.class.isInstance(fillProperty)){
			// Each fill kind is matched by runtime type in turn. NoFill and any other kind fall
			// through without writing anything. GroupFill comes back here through writeGroupFill
			// to write its back fill, so nested group fills recurse.
			FillProperty.SolidFill solidFill = (FillProperty.SolidFill) fillProperty; 
			writeSolidFill(solidFill, streamWriter);
		//case2:LinearFill
		} else if (FillProperty.LinearGradientFill.class.isInstance(fillProperty)) {
			FillProperty.LinearGradientFill linearFill = (FillProperty.LinearGradientFill) fillProperty;
			writeLinearGradientFill(linearFill, shapePropertyType, streamWriter, vns);
		//case3:pathFill
		} else if (FillProperty.PathGradientFill.class.isInstance(fillProperty)) {
			FillProperty.PathGradientFill pathFill = (FillProperty.PathGradientFill) fillProperty;
			writePathGradientFill(pathFill, shapePropertyType, streamWriter, vns);
		//case4:BlipFill	
		} else if(FillProperty.BlipFill.class.isInstance(fillProperty)){
			FillProperty.BlipFill blipFill = (FillProperty.BlipFill) fillProperty;
			writeBlipFill(blipFill, streamWriter, docx);
		//case5:PatternFill	
		} else if(FillProperty.PatternFill.class.isInstance(fillProperty)){
			FillProperty.PatternFill patternFill = (FillProperty.PatternFill) fillProperty;
			writePatternFill(patternFill, shapePropertyType, streamWriter, docx);
		//case6:GroupFill	
		} else if(FillProperty.GroupFill.class.isInstance(fillProperty)){
			FillProperty.GroupFill groupFill = (FillProperty.GroupFill) fillProperty;
			writeGroupFill(groupFill,shapePropertyType, streamWriter, vns, docx);
		}
	}

	
	/**
	 * 
	 * @param solidFill
	 * @param streamWriter
	 * @throws IOException 
	 */
	private void writeSolidFill(FillProperty.SolidFill solidFill,
			OOXMLStreamWriter streamWriter) throws IOException {
		// Writes a self-closed fill element whose only possible attribute is opacity. For a solid
		// fill, the color itself goes on the shape element as fillcolor through writeBasic.
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_fill);
		if (solidFill.getFillOpacity() != null) {
			String opacity = DocxShapeUtils.revertOpacity(solidFill.getFillOpacity());
			// 不透明时，不用写opacity属性
			if (opacity != null&&!opacity.equals("65536f")) {
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_opacity,
						opacity.getBytes());
			}
		}
		streamWriter.endAttributesOnlyTag();

	}
	
	/**
	 * 
	 * @param linearFill
	 * @param shapePropertyType
	 * @param streamWriter
	 * @param vns
	 * @throws IOException 
	 */
	private void writeLinearGradientFill(FillProperty.LinearGradientFill linearFill,ShapePropertyType shapePropertyType,OOXMLStreamWriter streamWriter,XMLNamespace vns) throws IOException{
		// Opens the fill element and adds the type, colors, color2, opacity2, rotate, opacity,
		// method, focus and angle attributes in that order. It then either self-closes the element
		// or nests an o:fill when the gradient is not scaled.
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_fill);
		//type
		String type = "gradient";
		streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_type,
				type.getBytes());
		//colors, color2, opacity2
		List<String> list = getFillColor(linearFill, shapePropertyType,COLOR2_FLAG);
		// An empty or null list writes no color attributes. This happens for SolidFill-like input
		// and for focus values other than null, 100, 50 and -50.
		if(list!=null&&list.size()!=0){
			// Three or more entries mean the list came from one of the preset modes: index 0 is
			// the fill color, 1 is the semicolon-separated "position color" stops for colors, 2 is
			// the last stop color, and a fourth entry, if present, is the opacity2 value.
			if(list.size()>=3){
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_colors,
						list.get(1).getBytes());
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_color2,
						list.get(2).getBytes());
				if(list.size()==4){
					streamWriter.writeAttribute("o".getBytes(), DocxStrings.DOCXB_vml_opacity2,
							list.get(3).getBytes());
				}
			}else{
				// Shorter lists come from a single color lookup or from getSigmaColor. For
				// example, ["fill", "32768f"] writes color2="fill" and o:opacity2="32768f", and
				// ["fill lighten(128)"] writes only color2.
				for(int i=0;i<list.size();i++){
					if(list.get(i).startsWith("#")){
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_color2,
								list.get(i).getBytes());
					}else if(list.get(i).contains("fill")){
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_color2,
								list.get(i).getBytes());
					}
					// An entry is treated as an opacity when it ends in "f" and is not a hex
					// color, so "#ffffff" is excluded. A value of "65536f" is skipped because it
					// is fully opaque.
					if(list.get(i).endsWith("f")&&!list.get(i).startsWith("#")&&!list.get(i).equals("65536f")){
						streamWriter.writeAttribute("o".getBytes(), DocxStrings.DOCXB_vml_opacity2,
								list.get(i).getBytes());
					}
				}
			}
		}
		//rotate
		if(linearFill.isRotate()!=null){
			// rotate is written only when it is true. A false value or a missing value leaves
			// VML's default in place.
			if(linearFill.isRotate().getBooleanValue()){
				String isRotate = "t";
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_rotate,
						isRotate.getBytes());
			}
		}
		//opacity
		List<String> colorList = getFillColor(linearFill, shapePropertyType,FILLCOLOR_FLAG);
		// The primary-color list is fetched again only to decide how to write opacity. With a
		// preset list of three or more entries, the fill's own opacity is written once. Otherwise
		// any fixed-point entry below "65536f" in the list becomes the opacity.
		if(colorList!=null&&colorList.size()!=0){
			if(colorList.size()>=3){
				//多个渐变点时， 只需要写一个opacity就可以了
				if(linearFill.getFillOpacity()!=null){
					String opacity = DocxShapeUtils.revertOpacity(linearFill.getFillOpacity());
					if(!opacity.equals("65536f")){
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_opacity,
								opacity.getBytes());
					}
				}
			}else{
				for(int i=0;i<colorList.size();i++){
					if(colorList.get(i).endsWith("f")&&!colorList.get(i).startsWith("#")&&!colorList.get(i).equals("65536f")){
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_opacity,
								colorList.get(i).getBytes());
					}
				}
			}
		}
		//method
		String method = null;
		// method depends on both the property type and the gradient kind. DocShape gets "none"
		// only for preset colors. DocxShape gets "linear sigma" for one color and "none" for
		// preset colors. All other combinations write no method attribute.
		switch (shapePropertyType) {
		case DocShape:
			switch (linearFill.getGradientColorType().getValue()) {
			case PresetColors:
				method = "none";
				break;
			default:
				break;
			}
			break;
		case DocxShape:
			switch (linearFill.getGradientColorType().getValue()) {
			case OneColor:
				method = "linear sigma";
				break;
			case PresetColors:
				method = "none";
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		if(method!=null)
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_method,
					method.getBytes());
		//focus
		if(linearFill.getFocus()!=null){
			// The focus value is written as a percentage, so 100 becomes "100%" and -50 becomes
			// "-50%". The null check on the string never fails, because string concatenation
			// always gives a result.
			String focus = String.valueOf(linearFill.getFocus().getValue())+"%";
			if(focus!=null)
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_focus,
					focus.getBytes());
		}
		//angle
		if (linearFill.getDegree() != null) {
			// The model's degree goes through revertFillAngle first. An angle of 0 is not written,
			// which leaves VML's default direction in place.
			int angle = DocxShapeUtils.revertFillAngle(linearFill.getDegree().getValue());
			if (angle != 0) {
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_angle,
						String.valueOf(angle).getBytes());
			}
		}
		// not scaled: add an o:fill of type gradientUnscaled.
		if (linearFill.isScaled() != null && !linearFill.isScaled().getBooleanValue()) {
			// An unscaled gradient closes the fill start tag and writes a child o:fill of type
			// gradientUnscaled with v:ext="view". The default namespace is switched to the office
			// namespace so the same fill tag name comes out with the o prefix.
			streamWriter.endAttributedStartTag();
			streamWriter.setDefaultNamespace(new XMLNamespace("o",
					"urn:schemas-microsoft-com:office:office"));
			streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_fill);
			String gradientType = "gradientUnscaled";
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_type,
					gradientType.getBytes());
			String ext = "view";
			streamWriter.writeAttribute("v".getBytes(), DocxStrings.DOCXB_vml_ext,
					ext.getBytes());
			streamWriter.endAttributesOnlyTag();
			// The default namespace must be restored before endTag. Otherwise the closing tag
			// would be written in the office namespace and would not match the v:fill start tag.
			streamWriter.setDefaultNamespace(vns);
			streamWriter.endTag(DocxStrings.DOCXB_vml_fill);
		} else {
			// A scaled gradient, or one whose scaled flag is unset, has no child element, so the
			// fill element is self-closed.
			streamWriter.endAttributesOnlyTag();
		}
	}
	
	/**
	 * 
	 * @param pathFill
	 * @param shapePropertyType
	 * @param streamWriter
	 * @param vns
	 * @throws IOException 
	 */
	private void writePathGradientFill(FillProperty.PathGradientFill pathFill,ShapePropertyType shapePropertyType,OOXMLStreamWriter streamWriter,XMLNamespace vns) throws IOException{
		// Writes a radial gradient with the same attribute steps as the linear writer, but in a
		// different order and without angle. It adds a focusposition taken from the four offsets
		// and nests an o:fill of type gradientCenter when the gradient starts from a corner.
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_fill);
		//type
		String type = "gradientRadial";
		streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_type,
				type.getBytes());
		//focus
		if(pathFill.getFocus()!=null){
			// The focus is formatted as in the linear writer, for example 100 becomes "100%".
			String focus = String.valueOf(pathFill.getFocus().getValue())+"%";
			if(focus!=null)
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_focus,
						focus.getBytes());
		}
		
		//method
		String method = null;
		// The method rules match the linear writer: "none" for preset colors, and "linear sigma"
		// for a one-color gradient only when the property type is DocxShape.
		switch (shapePropertyType) {
		case DocShape:
			switch (pathFill.getGradientColorType().getValue()) {
			case PresetColors:
				method = "none";
				break;
			default:
				break;
			}
			break;
		case DocxShape:
			switch (pathFill.getGradientColorType().getValue()) {
			case OneColor:
				method = "linear sigma";
				break;
			case PresetColors:
				method = "none";
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		if(method!=null)
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_method,
					method.getBytes());
		//opacity
		List<String> colorList = getFillColor(pathFill, shapePropertyType,FILLCOLOR_FLAG);
		// The primary-color list decides the opacity in the same way as for linear fills. A preset
		// list writes the fill's own opacity, and a short list writes any non-opaque fixed-point
		// entry.
		if(colorList!=null&&colorList.size()!=0){
			if(colorList.size()>=3){
				//多个渐变点时， 只需要写一个opacity就可以了
				if(pathFill.getFillOpacity()!=null){
					String opacity = DocxShapeUtils.revertOpacity(pathFill.getFillOpacity());
					if(!opacity.equals("65536f")){
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_opacity,
								opacity.getBytes());
					}
				}
			}else{
				for(int i=0;i<colorList.size();i++){
					if(colorList.get(i).endsWith("f")&&!colorList.get(i).startsWith("#")&&!colorList.get(i).equals("65536f")){
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_opacity,
								colorList.get(i).getBytes());
					}
				}
			}
		}
		//rotate
		if(pathFill.isRotate()!=null){
			if(pathFill.isRotate().getBooleanValue()){
				String isRotate = "t";
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_rotate,
						isRotate.getBytes());
			}
		}
		// The secondary-color list is interpreted as in the linear writer. Three or more entries
		// give colors, color2 and an optional opacity2, and a short list yields color2 and
		// opacity2 by the shape of each string.
		List<String> list = getFillColor(pathFill, shapePropertyType,COLOR2_FLAG);
		if(list!=null&&list.size()!=0){
			if(list.size()>=3){
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_colors,
						list.get(1).getBytes());
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_color2,
						list.get(2).getBytes());
				if(list.size()==4){
					streamWriter.writeAttribute("o".getBytes(), DocxStrings.DOCXB_vml_opacity2,
							list.get(3).getBytes());
				}
			}else{
				for(int i=0;i<list.size();i++){
					if(list.get(i).startsWith("#")){
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_color2,
								list.get(i).getBytes());
					}else if(list.get(i).contains("fill")){
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_color2,
								list.get(i).getBytes());
					}
					if(list.get(i).endsWith("f")&&!list.get(i).startsWith("#")&&!list.get(i).equals("65536f")){
						streamWriter.writeAttribute("o".getBytes(), DocxStrings.DOCXB_vml_opacity2,
								list.get(i).getBytes());
					}
				}
			}
		}
		//focusposition
		boolean needGradientCenter = false;
		String focusposition = null;
		// The offsets use 100000 for 100%, so 50000 is 50%. Each test below compares all four
		// offsets exactly, and any other combination writes no focusposition and no gradientCenter
		// child.
		int value = 100000;
		// Left and top at 0 with right and bottom at 100% is the default corner. It needs the
		// gradientCenter child but no focusposition attribute, because VML's default position
		// already fits.
		if(pathFill.getLeftOffset().getPercentageRepresentValue()==0&&pathFill.getTopOffset().getPercentageRepresentValue()==0&&pathFill.getRightOffset().getPercentageRepresentValue()==value&&pathFill.getBottomOffset().getPercentageRepresentValue()==value){
			//left/top at 0, right/bottom at 100%
			needGradientCenter = true;
		}else if(pathFill.getRightOffset().getPercentageRepresentValue()==0&&pathFill.getTopOffset().getPercentageRepresentValue()==0&&pathFill.getLeftOffset().getPercentageRepresentValue()==value&&pathFill.getBottomOffset().getPercentageRepresentValue()==value){
			// The other three corners map to focusposition values: "1" when right and top are 0,
			// ",1" when bottom and left are 0, and "1,1" when bottom and right are 0.
			focusposition = "1";
			needGradientCenter = true;
		}else if(pathFill.getBottomOffset().getPercentageRepresentValue()==0&&pathFill.getLeftOffset().getPercentageRepresentValue()==0&&pathFill.getTopOffset().getPercentageRepresentValue()==value&&pathFill.getRightOffset().getPercentageRepresentValue()==value){
			focusposition = ",1";
			needGradientCenter = true;
		}else if(pathFill.getBottomOffset().getPercentageRepresentValue()==0&&pathFill.getRightOffset().getPercentageRepresentValue()==0&&pathFill.getTopOffset().getPercentageRepresentValue()==value&&pathFill.getLeftOffset().getPercentageRepresentValue()==value){
			focusposition = "1,1";
			needGradientCenter = true;
		}else if(pathFill.getLeftOffset().getPercentageRepresentValue()==50000&&pathFill.getTopOffset().getPercentageRepresentValue()==50000&&pathFill.getRightOffset().getPercentageRepresentValue()==50000&&pathFill.getBottomOffset().getPercentageRepresentValue()==50000){
			//all four directions are 50%
			focusposition = ".5,.5";
			needGradientCenter = false;
		}
		// Set only by one of the four matched corner or center cases. The default corner case
		// deliberately leaves it null.
		if(focusposition!=null){
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_focusposition,
					focusposition.getBytes());
		}
		
		
		//从角落出发的渐变需要一个gradientCenter类型的o:fill
		if (needGradientCenter) {
			// Nests o:fill type="gradientCenter" v:ext="view" in the same way as the unscaled
			// linear case, restoring vns before the closing tag so it matches the opening one.
			streamWriter.endAttributedStartTag();
			streamWriter.setDefaultNamespace(new XMLNamespace("o",
					"urn:schemas-microsoft-com:office:office"));
			streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_fill);
			String gradientType = "gradientCenter";
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_type,
					gradientType.getBytes());
			String ext = "view";
			streamWriter.writeAttribute("v".getBytes(), DocxStrings.DOCXB_vml_ext,
					ext.getBytes());
			streamWriter.endAttributesOnlyTag();
			streamWriter.setDefaultNamespace(vns);
			streamWriter.endTag(DocxStrings.DOCXB_vml_fill);
		} else {
			streamWriter.endAttributesOnlyTag();
		}
			
	}
	
	/**
	 * 
	 * @param blipFill
	 * @param streamWriter
	 * @param docx
	 * @throws IOException 
	 */
	private void writeBlipFill(FillProperty.BlipFill blipFill,OOXMLStreamWriter streamWriter,IDocxDocumentProvider docx) throws IOException{
		// Writes a picture fill element: the image's relationship id, whether it is framed or
		// tiled, recolor, rotate and opacity.
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_fill);
		//type 
		String type = null;
		String recolor = null;
		// With no tile settings the image is stretched as a frame and recolor="t" is added. A
		// tiled fill writes type="tile" and no recolor.
		if(blipFill.getTile()==null){
			type = "frame";
			recolor = "t";
		}else{
			type = "tile";
		}
		//r:id of the written image
		String relIdOfFill = null;
		// The image is looked up by blip id. If the document has no image for that id, nothing is
		// written or released, and r:id is left out.
		int blipId = blipFill.getBlipRef().getValue();
		ImageSource source = docx.getWordDocument().getImage(blipId);
		if (source != null) {
			try {
				relIdOfFill = docx.writeImage(source);
			} finally {
				// The image is released in finally, so it is released even when writeImage throws.
				// Each successful getImage call is paired with one releaseImage call.
				docx.getWordDocument().releaseImage(blipId);
			}
		}
		//rotate
		if(blipFill.isRotate()!=null){
			if(blipFill.isRotate().getBooleanValue()){
				String isRotate = "t";
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_rotate,
						isRotate.getBytes());
			}
		}
		
		// Attributes are written in a fixed order: rotate, r:id, type, recolor, opacity. The image
		// must already be written at this point because its id goes onto the same open tag.
		if(relIdOfFill!=null){
			streamWriter.writeAttribute("r".getBytes(), DocxStrings.DOCXB_vml_id,
				relIdOfFill.getBytes());
		}
		if(type !=null){
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_type,
				type.getBytes());
		}
		if(recolor!=null){
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_recolor,
					recolor.getBytes());
		}
		if(blipFill.getFillOpacity()!=null){
			String opacity = DocxShapeUtils.revertOpacity(blipFill.getFillOpacity());
			if(opacity!=null&&!opacity.equals("65536f")){
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_opacity,
						opacity.getBytes());
			}
		}
		streamWriter.endAttributesOnlyTag();

	}
	
	/**
	 * 
	 * @param patternFill
	 * @param shapePropertyType
	 * @param streamWriter
	 * @param docx
	 * @throws IOException 
	 */
	private void writePatternFill(FillProperty.PatternFill patternFill,ShapePropertyType shapePropertyType,OOXMLStreamWriter streamWriter,IDocxDocumentProvider docx) throws IOException{
		// Writes a fill of type pattern, with an image reference, opacity and background color.
		// The foreground color is written separately as fillcolor by writeBasic through the
		// FILLCOLOR_FLAG branch.
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_fill);
		String type = "pattern";
		streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_type,
				type.getBytes());
		//r:id 如果patternID不为空，就采用patternID，如果patternID为空，就读取patternEnumField。
		String relIdOfFill = null;
		// A pattern id takes precedence. The enum is used only when the id is null, and when both
		// are null no r:id is written.
		if (patternFill.getPatternId() != null) {
			int patternId = patternFill.getPatternId().getValue();
			ImageSource source = docx.getWordDocument().getImage(patternId);
			if (source != null) {
				try {
					relIdOfFill = docx.writeImage(source);
				} finally {
					docx.getWordDocument().releaseImage(patternId);
				}
			}
		} else if (patternFill.getPatternEnum() != null) {
			// A pattern given only by enum is turned into a generated image source and written
			// directly. Unlike document images, it is neither fetched from nor released back to
			// the document.
			PatternSource patternSource = new PatternSource(patternFill.getPatternEnum());
			relIdOfFill = docx.writeImage(patternSource);
		}
		
		if (relIdOfFill != null) {
			streamWriter.writeAttribute("r".getBytes(), DocxStrings.DOCXB_vml_id,
					relIdOfFill.getBytes());
		}
		if (patternFill.getFillOpacity() != null) {
			String opacity = DocxShapeUtils.revertOpacity(patternFill.getFillOpacity());
			if (opacity != null && !opacity.equals("65536f")) {
				// The same opacity is written as both opacity and o:opacity2, so both the
				// foreground and the background of the pattern use the fill's opacity.
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_opacity,
						opacity.getBytes());
				// opacity2
				streamWriter.writeAttribute("o".getBytes(), DocxStrings.DOCXB_vml_opacity2,
						opacity.getBytes());
			}
		}
		//color2,需要背景颜色转换
		if(patternFill.getBgColor()!=null){
			// color2 is written only when the background lookup gives a hex value starting with
			// "#". Other forms, such as a color name or an empty list, write nothing.
			List<String> list = getFillColor(patternFill, shapePropertyType,COLOR2_FLAG);
			if(list!=null&&list.size()!=0){
				if(list.get(0).startsWith("#")){
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_color2,
							list.get(0).getBytes());
				}
			}
		}
		streamWriter.endAttributesOnlyTag();
	}
	
	/**
	 * 
	 * @param groupFill
	 * @param shapePropertyType
	 * @param streamWriter
	 * @param vns
	 * @param docx
	 * @throws IOException 
	 */
	private void writeGroupFill(FillProperty.GroupFill groupFill,ShapePropertyType shapePropertyType, OOXMLStreamWriter streamWriter,XMLNamespace vns,IDocxDocumentProvider docx) throws IOException{
		// A group fill writes a picture as a v:imagedata element, not as a fill element, and then
		// writes its back fill through the normal dispatch. A group fill can therefore produce two
		// elements, one or none.
		FillProperty.BlipFill blipFill = groupFill.getBlipFill();
		if(blipFill!=null){
			String relIdOfFill = null;
			int blipId = blipFill.getBlipRef().getValue();
			ImageSource source = docx.getWordDocument().getImage(blipId);
			if (source != null) {
				try {
					relIdOfFill = docx.writeImage(source);
				} finally {
					docx.getWordDocument().releaseImage(blipId);
				}
			}
			if(relIdOfFill!=null){
				// imagedata is written only when the image was found and stored. A missing image
				// skips the whole element, crop attributes included.
				streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_imagedata);
				streamWriter.writeAttribute("r".getBytes(), DocxStrings.DOCXB_vml_id,
						relIdOfFill.getBytes());
				if(blipFill.getSrcRect()!=null){
					PercentageBoundProperty srcRect = blipFill.getSrcRect();
					
					// Each source-rectangle edge is converted by revertCropValue and rounded up,
					// so a converted 12.1 becomes 13. Each value is written with the "f" suffix,
					// for example cropleft="13f".
					int cropLeft = (int) Math.ceil(ShapeUtils.revertCropValue(srcRect.getLeft()));
					int cropTop = (int) Math.ceil(ShapeUtils.revertCropValue(srcRect.getTop()));
					int cropRight = (int) Math.ceil(ShapeUtils.revertCropValue(srcRect.getRight()));
					int cropBottom = (int) Math.ceil(ShapeUtils.revertCropValue(srcRect
							.getBottom()));
					// Zero crops are left out, so an uncropped edge adds no attribute.
					if (cropLeft != 0) {
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_cropleft,
								(new StringBuilder(String.valueOf(cropLeft)).append("f")).toString()
										.getBytes());
					}
					if (cropTop != 0) {
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_croptop,
								(new StringBuilder(String.valueOf(cropTop)).append("f")).toString()
										.getBytes());
					}
					if (cropRight != 0) {
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_cropright,
								(new StringBuilder(String.valueOf(cropRight)).append("f"))
										.toString().getBytes());
					}
					if (cropBottom != 0) {
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_cropbottom,
								(new StringBuilder(String.valueOf(cropBottom)).append("f"))
										.toString().getBytes());
					}
				}
				streamWriter.endAttributesOnlyTag();
			}
		}
		// The back fill is written with the same dispatch as a top-level fill. A NoFill back fill
		// writes nothing, and a nested group fill recurses.
		FillProperty backFill = groupFill.getBackFill();
		if(backFill!=null){
			writeFillProperty(backFill, shapePropertyType, streamWriter, vns, docx);
		}
	}
	
	
	/**
	 * 
	 * @param shapeFill
	 * @param shapePropertyType
	 * @param flag 标志着是采用fillcolor 还是 采用color2
	 * @return
	 */
	private List<String> getFillColor(FillProperty shapeFill,ShapePropertyType shapePropertyType,int flag){
		// Builds the color strings the writers read. For single lookups the result is whatever
		// getFillColorValue or getSigmaColor returns. For preset gradients it is [fill color,
		// colors stops, color2, optional opacity2]. It returns null for NoFill, for a null fill
		// (every isInstance test is false) and for combinations no branch matches.
		List<String> list = null;
		if(FillProperty.NoFill.class.isInstance(shapeFill)){
    		return null;
    	}else if(FillProperty.SolidFill.class.isInstance(shapeFill)){
    		// A solid fill answers only the primary flag. A COLOR2_FLAG request skips this branch
    		// and falls to the final return with a null list.
    		if(flag==FILLCOLOR_FLAG){
    			FillProperty.SolidFill solidFill = (FillProperty.SolidFill)shapeFill;
    			list = DocxShapeUtils.getFillColorValue(solidFill.getFillColor());
    			return list;
    		}
    	}else if(FillProperty.LinearGradientFill.class.isInstance(shapeFill)){
    		FillProperty.LinearGradientFill linearFill = (FillProperty.LinearGradientFill)shapeFill;
    		// The degree is read without a null check here, so a linear fill reaching this method
    		// needs a degree. The converted angle picks one of five branches. Angle 0 and the
    		// final else share one mapping, while -90, -135 and -45 share another in which the 50
    		// and -50 focus cases are swapped.
    		int revertFillAngle = DocxShapeUtils.revertFillAngle(linearFill.getDegree().getValue());  		
    		//0 degree
    		if(revertFillAngle == 0){
        		// A null focus uses the second mapping: stop 1 becomes the fill color and stop 0
        		// the secondary color, and preset colors use secondMode with reversed positions.
        		if(linearFill.getFocus()==null){
        			//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					// Stop indexes 0 and 1 are read directly, so one-color and two-color
        					// gradients need at least two stops.
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
    						case DocShape:
    							list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
    							break;
    						case DocxShape:
    							// For DocxShape the secondary color of a one-color gradient is
    							// expressed relative to the fill, such as "fill lighten(128)", and
    							// is not given as a literal color.
    							list = getSigmaColor(linearFill.getStopColors().get(0));
    							break;
    						default:
    							break;
    						}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}
        				break;
        			case PresetColors:
        				// Preset colors ignore the flag, so both requests return the same
        				// four-part list and each writer picks out the entries it needs.
        				list = secondMode(linearFill);
        				break;
        			default:
        				break;
        			}
        		}else if(linearFill.getFocus().getValue()==100){
        			//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			// Focus 100 keeps the stops in their original order: stop 0 is the fill color
        			// and stop 1 the secondary color, and preset colors use firstMode.
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
    						case DocShape:
    							list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
    							break;
    						case DocxShape:
    							list = getSigmaColor(linearFill.getStopColors().get(1));
    							break;
    						default:
    							break;
    						}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}
        				break;
        			case PresetColors:
        				list = firstMode(linearFill);
        				break;
        			default:
        				break;
        			}
        		}else if(linearFill.getFocus().getValue()==50){
        			//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			// At angle 0, focus 50 also uses stop 0 as the fill color, and preset colors
        			// use thirdMode, which keeps the first half of the stops at doubled positions.
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
							case DocShape:
								list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
								break;
							case DocxShape:
								list = getSigmaColor(linearFill.getStopColors().get(1));
								break;
							default:
								break;
							}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}
        				break;
        			case PresetColors:
        				list = thirdMode(linearFill);
        				break;
        			default:
        				break;
        			}
        		}else if(linearFill.getFocus().getValue()==-50){
        			//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			// At angle 0, focus -50 puts stop 1 first, and preset colors use fourthMode,
        			// which takes the first half of the stops and mirrors the doubled positions.
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
							case DocShape:
								list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
								break;
							case DocxShape:
								list = getSigmaColor(linearFill.getStopColors().get(0));
								break;
							default:
								break;
							}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}
        				break;
        			case PresetColors:
        				list = fourthMode(linearFill);
        				break;
        			default:
        				break;
        			}
        		}
        		// A focus other than null, 100, 50 or -50 matches no branch and returns null, so
        		// the writers emit no color attributes for it.
        		return list;
        	}
    		//-90 degree
    		else if(revertFillAngle == -90){
        		// At -90 the null and 100 focus cases match angle 0, but -50 now uses stop 0 first
        		// with thirdMode, and 50 uses stop 1 first with fourthMode. This is the reverse of
        		// the angle 0 mapping for the two half-focus cases.
        		if(linearFill.getFocus()==null){
        			//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
							case DocShape:
								list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
								break;
							case DocxShape:
								list = getSigmaColor(linearFill.getStopColors().get(0));
								break;
							default:
								break;
							}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}
        				break;
        			case PresetColors:
        				list = secondMode(linearFill);
        				break;
        			default:
        				break;
        			}
        		}else if(linearFill.getFocus().getValue()==100){
        			//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
							case DocShape:
								list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
								break;
							case DocxShape:
								list = getSigmaColor(linearFill.getStopColors().get(1));
								break;
							default:
								break;
							}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}
        				break;
        			case PresetColors:
        				list = firstMode(linearFill);
        				break;
        			default:
        				break;
        			}
        		}else if(linearFill.getFocus().getValue()==-50){
        			//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
							case DocShape:
								list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
								break;
							case DocxShape:
								list = getSigmaColor(linearFill.getStopColors().get(1));
								break;
							default:
								break;
							}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}
        				break;
        			case PresetColors:
        				list = thirdMode(linearFill);
        				break;
        			default:
        				break;
        			}
        		}else if(linearFill.getFocus().getValue()==50){
        			//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
							case DocShape:
								list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
								break;
							case DocxShape:
								list = getSigmaColor(linearFill.getStopColors().get(0));
								break;
							default:
								break;
							}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}
        				break;
        			case PresetColors:
        				list = fourthMode(linearFill);
        				break;
        			default:
        				break;
        			}
        		}
        		return list;
        	}
    		//-135 degree
    		else if(revertFillAngle == -135){
                // -135 uses exactly the -90 mapping: a null focus gives secondMode, 100 gives
                // firstMode, -50 gives thirdMode and 50 gives fourthMode.
                if(linearFill.getFocus()==null){
                	//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
							case DocShape:
								list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
								break;
							case DocxShape:
								list = getSigmaColor(linearFill.getStopColors().get(0));
								break;
							default:
								break;
							}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}
        				break;
        			case PresetColors:
        				list = secondMode(linearFill);
        				break;
        			default:
        				break;
        			}
                }else if(linearFill.getFocus().getValue()==100){
                	//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
							case DocShape:
								list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
								break;
							case DocxShape:
								list = getSigmaColor(linearFill.getStopColors().get(1));
								break;
							default:
								break;
							}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}
        				break;
        			case PresetColors:
        				list = firstMode(linearFill);
        				break;
        			default:
        				break;
        			}
                }else if(linearFill.getFocus().getValue()==-50){
                	//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
							case DocShape:
								list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
								break;
							case DocxShape:
								list = getSigmaColor(linearFill.getStopColors().get(1));
								break;
							default:
								break;
							}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}
        				break;
        			case PresetColors:
        				list = thirdMode(linearFill);
        				break;
        			default:
        				break;
        			}
                }else if(linearFill.getFocus().getValue()==50){
                	//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
							case DocShape:
								list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
								break;
							case DocxShape:
								list = getSigmaColor(linearFill.getStopColors().get(0));
								break;
							default:
								break;
							}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}
        				break;
        			case PresetColors:
        				list = fourthMode(linearFill);
        				break;
        			default:
        				break;
        			}
                }
        		return list;
        	}
    		//-45 degree
    		else if(revertFillAngle == -45){
        		// -45 also uses the -90 mapping, with -50 paired with thirdMode and 50 with
        		// fourthMode.
        		if(linearFill.getFocus()==null){
        			//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
							case DocShape:
								list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
								break;
							case DocxShape:
								list = getSigmaColor(linearFill.getStopColors().get(0));
								break;
							default:
								break;
							}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}
        				break;
        			case PresetColors:
        				list = secondMode(linearFill);
        				break;
        			default:
        				break;
        			}
        		}else if(linearFill.getFocus().getValue()==100){
        			//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
							case DocShape:
								list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
								break;
							case DocxShape:
								list = getSigmaColor(linearFill.getStopColors().get(1));
								break;
							default:
								break;
							}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}
        				break;
        			case PresetColors:
        				list = firstMode(linearFill);
        				break;
        			default:
        				break;
        			}
        		}else if(linearFill.getFocus().getValue()==-50){
        			//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
							case DocShape:
								list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
								break;
							case DocxShape:
								list = getSigmaColor(linearFill.getStopColors().get(1));
								break;
							default:
								break;
							}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}
        				break;
        			case PresetColors:
        				list = thirdMode(linearFill);
        				break;
        			default:
        				break;
        			}
        		}else if(linearFill.getFocus().getValue()==50){
        			//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
							case DocShape:
								list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
								break;
							case DocxShape:
								list = getSigmaColor(linearFill.getStopColors().get(0));
								break;
							default:
								break;
							}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}
        				break;
        			case PresetColors:
        				list = fourthMode(linearFill);
        				break;
        			default:
        				break;
        			}
        		}
        		return list;
        	}else{
        		// Every other angle falls back to the angle 0 mapping, with 50 paired with
        		// thirdMode and -50 with fourthMode.
        		if(linearFill.getFocus()==null){
        			//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
							case DocShape:
								list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
								break;
							case DocxShape:
								list = getSigmaColor(linearFill.getStopColors().get(0));
								break;
							default:
								break;
							}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}
        				break;
        			case PresetColors:
        				list = secondMode(linearFill);
        				break;
        			default:
        				break;
        			}
        		}else if(linearFill.getFocus().getValue()==100){
        			//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
							case DocShape:
								list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
								break;
							case DocxShape:
								list = getSigmaColor(linearFill.getStopColors().get(1));
								break;
							default:
								break;
							}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}
        				break;
        			case PresetColors:
        				list = firstMode(linearFill);
        				break;
        			default:
        				break;
        			}
        		}else if(linearFill.getFocus().getValue()==50){
        			//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
							case DocShape:
								list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
								break;
							case DocxShape:
								list = getSigmaColor(linearFill.getStopColors().get(1));
								break;
							default:
								break;
							}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}
        				break;
        			case PresetColors:
        				list = thirdMode(linearFill);
        				break;
        			default:
        				break;
        			}
        		}else if(linearFill.getFocus().getValue()==-50){
        			//there are 3 modes,first,second,third
        			switch (linearFill.getGradientColorType().getValue()) {
        			case OneColor:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					switch (shapePropertyType) {
							case DocShape:
								list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
								break;
							case DocxShape:
								list = getSigmaColor(linearFill.getStopColors().get(0));
								break;
							default:
								break;
							}
        				}
    					break;
        			case TwoColors:
        				if(flag==FILLCOLOR_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(1));
        				}else if(flag==COLOR2_FLAG){
        					list = DocxShapeUtils.getFillColorValue(linearFill.getStopColors().get(0));
        				}
        				break;
        			case PresetColors:
        				list = fourthMode(linearFill);
        				break;
        			default:
        				break;
        			}
        		}
        		return list;
        	} 
		}else if(FillProperty.PathGradientFill.class.isInstance(shapeFill)){
			FillProperty.PathGradientFill pathFill = (FillProperty.PathGradientFill)shapeFill;
			// Whether the radial gradient starts from a corner is decided by ShapeUtils here.
			// writePathGradientFill works out its own corner flag from the offsets, so the two
			// checks are made separately.
			boolean needGradientCenter = ShapeUtils.needGradientCenter(pathFill);
			switch (shapePropertyType) {
			case DocShape:
				// A corner-started gradient keeps the stop order (stop 0 as the fill color) and
				// uses firstCenterRadiation for presets, whatever the focus is.
				if(needGradientCenter){
					switch (pathFill.getGradientColorType().getValue()) {
					case OneColor:
						if(flag==FILLCOLOR_FLAG){
							list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(0));
						}else if(flag==COLOR2_FLAG){
							list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(1));
						}
						break;
					case TwoColors:
						if(flag==FILLCOLOR_FLAG){
							list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(0));
						}else if(flag==COLOR2_FLAG){
							list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(1));
						}
						break;
					case PresetColors:
						list = firstCenterRadiation(pathFill);
						break;
					default:
						break;
					}
				}else{
					//0
					if(pathFill.getFocus()==null){
						switch (pathFill.getGradientColorType().getValue()) {
						case OneColor:
							if(flag==FILLCOLOR_FLAG){
								list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(1));
							}else if(flag==COLOR2_FLAG){
								list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(0));
							}
							break;
						case TwoColors:
							if(flag==FILLCOLOR_FLAG){
								list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(1));
							}else if(flag==COLOR2_FLAG){
								list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(0));
							}
							break;
						case PresetColors:
							list = secondCenterRadiation(pathFill);
							break;
						default:
							break;
						}
					}else if(pathFill.getFocus().getValue()==100){
						//100
						switch (pathFill.getGradientColorType().getValue()) {
						case OneColor:
							if(flag==FILLCOLOR_FLAG){
								list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(0));
							}else if(flag==COLOR2_FLAG){
								list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(1));
							}
							break;
						case TwoColors:
							if(flag==FILLCOLOR_FLAG){
								list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(0));
							}else if(flag==COLOR2_FLAG){
								list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(1));
							}
							break;
						case PresetColors:
							list = firstCenterRadiation(pathFill);
							break;
						default:
							break;
						}
					}
				}
				
				break;
			case DocxShape:
				// DocxShape follows the same stop choices as DocShape. The one difference is that
				// a one-color gradient's secondary color comes from getSigmaColor as a
				// fill-relative string.
				if(needGradientCenter){
					switch (pathFill.getGradientColorType().getValue()) {
					case OneColor:
						if(flag==FILLCOLOR_FLAG){
							list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(0));
						}else if(flag==COLOR2_FLAG){
							list = getSigmaColor(pathFill.getStopColors().get(1));
						}
						break;
					case TwoColors:
						if(flag==FILLCOLOR_FLAG){
							list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(0));
						}else if(flag==COLOR2_FLAG){
							list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(1));
						}
						break;
					case PresetColors:
						list = firstCenterRadiation(pathFill);
						break;
					default:
						break;
					}
				}else{
					//0
					if(pathFill.getFocus()==null){
						switch (pathFill.getGradientColorType().getValue()) {
						case OneColor:
							if(flag==FILLCOLOR_FLAG){
								list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(1));
							}else if(flag==COLOR2_FLAG){
								list = getSigmaColor(pathFill.getStopColors().get(0));
							}
							break;
						case TwoColors:
							if(flag==FILLCOLOR_FLAG){
								list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(1));
							}else if(flag==COLOR2_FLAG){
								list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(0));
							}
							break;
						case PresetColors:
							list = secondCenterRadiation(pathFill);
							break;
						default:
							break;
						}
					}else if(pathFill.getFocus().getValue()==100){
						//100
						switch (pathFill.getGradientColorType().getValue()) {
						case OneColor:
							if(flag==FILLCOLOR_FLAG){
								list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(0));
							}else if(flag==COLOR2_FLAG){
								list = getSigmaColor(pathFill.getStopColors().get(1));
							}
							break;
						case TwoColors:
							if(flag==FILLCOLOR_FLAG){
								list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(0));
							}else if(flag==COLOR2_FLAG){
								list = DocxShapeUtils.getFillColorValue(pathFill.getStopColors().get(1));
							}
							break;
						case PresetColors:
							list = firstCenterRadiation(pathFill);
							break;
						default:
							break;
						}
					}
				}
				
				break;
			default:
				break;
			}
			return list;
    	}else if(FillProperty.BlipFill.class.isInstance(shapeFill)){
    		FillProperty.BlipFill blipFill = (FillProperty.BlipFill)shapeFill;
    		// A blip fill returns a fresh list for either flag. It holds the color, or "#ffffff"
    		// when there is none, followed by the opacity if it is below full.
    		list = new ArrayList<String>();
    		if(blipFill.getFillColor()!=null){
    			List<String> blipColor = getBlipFillColor(blipFill.getFillColor(), shapePropertyType);
    			// An empty or null color result adds nothing, so the list may hold only an opacity
    			// or may be empty.
    			if(blipColor!=null&&!blipColor.isEmpty()&&blipColor.get(0)!=null){
    				list.add(blipColor.get(0));
    			}
    		}else{
    			// With no explicit color the list gets white, which writeBasic turns into "white"
    			// and then leaves out.
    			list.add("#ffffff");
    		}
    		if(blipFill.getFillOpacity()!=null){
    			String opacity = DocxShapeUtils.revertOpacity(blipFill.getFillOpacity());
    			if(opacity!=null&&!opacity.equals("65536f")){
    				list.add(opacity);
    			}
    		}
    		return list;
    	}else if(FillProperty.PatternFill.class.isInstance(shapeFill)){
    		FillProperty.PatternFill patternFill = (FillProperty.PatternFill)shapeFill;
    		// A pattern fill returns its foreground color for the primary flag and its background
    		// color for COLOR2_FLAG. Either result is null when that color is missing.
    		if(flag==FILLCOLOR_FLAG){
    			if(patternFill.getFgColor()!=null){
    				list = DocxShapeUtils.getFillColorValue(patternFill.getFgColor());
    			}
    		}else if(flag==COLOR2_FLAG){
    			if(patternFill.getBgColor()!=null){
    				list = DocxShapeUtils.getFillColorValue(patternFill.getBgColor());
    			}
    		}
    		return list;
    	}else if(FillProperty.GroupFill.class.isInstance(shapeFill)){
    		FillProperty.GroupFill groupFill = (FillProperty.GroupFill)shapeFill;
    		FillProperty backFill = groupFill.getBackFill();
    		// A group fill delegates to its back fill. A null back fill gives null, because every
    		// type test fails on null.
    		list = getFillColor(backFill, shapePropertyType, flag);
    		if(list!=null&&list.size()>0){
    			return list;
    		}
    	}
		return list;
	}
	
	/**
	 * BlipFill时，采用colorproperty中的颜色进行填充。
	 * @param fillColor
	 * @param shapePropertyType
	 * @return
	 */
	private List<String> getBlipFillColor(ColorPropertyExt fillColor,ShapePropertyType shapePropertyType){
		List<String> list = new ArrayList<String>();
		// Only ARGB colors are converted, and any other color property returns an empty list. For
		// a matching color the list always gets exactly one entry, which is null only when the
		// property type is neither DocShape nor DocxShape.
		if(fillColor!=null&&ColorPropertyExt.ARGBColorProperty.class.isInstance(fillColor)){
			ColorPropertyExt.ARGBColorProperty colorProperty = (ColorPropertyExt.ARGBColorProperty) fillColor;
			String color = null;
			Color c = new Color(colorProperty.getColorPresentValue(), true);
			switch (shapePropertyType) {
			case DocShape:
				// For DocShape, opaque white (all 32 bits set) maps to "none". Every other value
				// drops its alpha and is written as a six-digit hex color.
				if(c.getRGB()==0xFFFFFFFF){
					color = "none";
				}else{
					//去掉alpha，只保留RGB
					Color rgbColor = new Color(c.getRed(),c.getGreen(),c.getBlue());
					// Integer.toHexString drops leading zeros, so the shorter results are padded
					// back to six digits. For example, pure blue 0x0000FF gives "ff" and becomes
					// "#0000ff", and 0 gives "0" and becomes "#000000". The 0xFFFFFF mask keeps
					// the result to at most six digits.
					String value = String.valueOf(Integer.toHexString(rgbColor.getRGB() & 0xFFFFFF));
					if(value.length() ==1 ){
						color = "#00000"+value;
					}else if(value.length() ==2 ){
						color = "#0000"+value;
					}else if(value.length() ==3 ){
						color = "#000"+value;
					}else if(value.length() ==4 ){
						color = "#00"+value;
					}else if(value.length() ==5 ){
						color = "#0"+value;
					}else if(value.length() ==6 ){
						color = "#"+value;
					}
				}
				break;
			case DocxShape:
				// For DocxShape, only a value of 0 (transparent black) maps to "none". Other
				// values, opaque white included, go through the same hex padding.
				if(c.getRGB()==0){
					color = "none";
				}else{
					Color rgbColor = new Color(c.getRed(),c.getGreen(),c.getBlue());
					String value = String.valueOf(Integer.toHexString(rgbColor.getRGB() & 0xFFFFFF));
					if(value.length() ==1 ){
						color = "#00000"+value;
					}else if(value.length() ==2 ){
						color = "#0000"+value;
					}else if(value.length() ==3 ){
						color = "#000"+value;
					}else if(value.length() ==4 ){
						color = "#00"+value;
					}else if(value.length() ==5 ){
						color = "#0"+value;
					}else if(value.length() ==6 ){
						color = "#"+value;
					}
				}
				break;
			default:
				break;
			}
			list.add(color);
		}
		return list;
	}
	
	/**
	 * 颜色需要转换，只有在存在filter的情况下，才能转换出新生成的颜色
	 * @param colorPropertyExt
	 * @return
	 */
	private List<String> getSigmaColor(ColorPropertyExt colorPropertyExt){
		List<String> list = new ArrayList<String>();
		// With no filter list the result is just "fill". An empty filter list gives an empty list.
		// Otherwise each lighten, darken or alpha filter adds one entry in filter order, and other
		// filter types are ignored.
		if(colorPropertyExt.getColorFilters()==null){
			//没有filter时，默认使用fill
			String color = "fill";
			list.add(color);
		}
		else if(colorPropertyExt.getColorFilters()!=null&&colorPropertyExt.getColorFilters().size()!=0){
			for(int i=0;i<colorPropertyExt.getColorFilters().size();i++){
				
			    if(LightenColorFilter.class.isInstance(colorPropertyExt.getColorFilters().get(i))){
					LightenColorFilter lightenColor = (LightenColorFilter)colorPropertyExt.getColorFilters().get(i);
					//换算到0-256
					int result = (int) Math.ceil(((float)lightenColor.getValue()/1000)/100*256);
					String color = "fill lighten("+result+")";
					list.add(color);

			    }else if(DarkenColorFilter.class.isInstance(colorPropertyExt.getColorFilters().get(i))){
					DarkenColorFilter darkenColor = (DarkenColorFilter)colorPropertyExt.getColorFilters().get(i);
					//换算到0-256
					int result = (int) Math.ceil(((float)darkenColor.getValue()/1000)/100*256);
					String color = "fill darken("+result+")";
					list.add(color);

			    }else if(AlphaColorFilter.class.isInstance(colorPropertyExt.getColorFilters().get(i))){
			    	// When alpha is the only filter, "fill" is added first so the list still holds
			    	// a color entry for color2 as well as the opacity.
			    	if (colorPropertyExt.getColorFilters().size() == 1) {
			    		//只有Opacity，没有Lighten或者Darken
			    		String color = "fill";
						list.add(color);
					}
			    	AlphaColorFilter ahphaColorFilter = (AlphaColorFilter)colorPropertyExt.getColorFilters().get(i);
					// Alpha is scaled to 1/65536 units and rounded up. For example, 50000 gives
					// 0.5 × 65536 = 32768, written as "32768f", which the writers treat as
					// opacity2.
					String opacity2 = (int) Math.ceil(ahphaColorFilter.getAlphaColorFilter()/1000.0f/100*65536) + "f";
					list.add(opacity2);
			    }
			}
		}
		return list;
	}
	
	/**
	 * Builds the preset list for a radial gradient with positions kept as they are: the first
	 * stop's color, the "position color;..." stops, the last stop's color, and opacity2 when the
	 * first stop has a partial alpha.
	 */
	private List<String> firstCenterRadiation(FillProperty.PathGradientFill pathFill){
		List<String> list = new ArrayList<String>();
		// Returns an empty list when stops are missing, and the writers then emit no color
		// attributes. The two lists are read by the same index, so there must be at least as many
		// positions as colors.
		if(pathFill.getStopPositions()==null||pathFill.getStopColors()==null){
			return list;
		}
		List<Float> eachPosition = pathFill.getStopPositions();
		List<ColorPropertyExt> eachColor = pathFill.getStopColors();
		
		//fillcolor
		list.add(DocxShapeUtils.getFillColorValue(eachColor.get(0)).get(0));
		//colors
		StringBuffer color2 = new StringBuffer();
		// For two stops A at 0 and B at 100000, the colors string is "0f A;65536f B". The
		// semicolon goes between stops only, never after the last one.
		for(int i=0;i<eachColor.size();i++){
			color2.append(getPosition(eachPosition.get(i))+" ");
			if(i==eachColor.size()-1){
				color2.append(DocxShapeUtils.getFillColorValue(eachColor.get(i)).get(0));
			}else{
				color2.append(DocxShapeUtils.getFillColorValue(eachColor.get(i)).get(0)+";");
			}
		}
		list.add(color2.toString());
		//color2
		list.add(DocxShapeUtils.getFillColorValue(eachColor.get(eachColor.size()-1)).get(0));
		//opacity2
		String opacity2 = getOpacity2(eachColor);
		if(opacity2!=null&&!opacity2.equals("65536f")){
			list.add(opacity2);
		}
		
		return list;
	}
	
	/**
	 * Same as firstCenterRadiation, but with every position mirrored across 100%. The fill color
	 * and color2 still come from the first and last stops.
	 */
	private List<String> secondCenterRadiation(FillProperty.PathGradientFill pathFill){
		List<String> list = new ArrayList<String>();
		if(pathFill.getStopPositions()==null||pathFill.getStopColors()==null){
			return list;
		}
		List<Float> eachPosition = pathFill.getStopPositions();
		List<ColorPropertyExt> eachColor = pathFill.getStopColors();
		
		//colors，位置反向
		StringBuffer color2 = new StringBuffer();
		//fillcolor
		list.add(DocxShapeUtils.getFillColorValue(eachColor.get(0)).get(0));
		for(int i=0;i<eachColor.size();i++){
			// Mirroring turns a position p into 100000 − p, so for stops A at 0 and B at 100000
			// the colors string is "65536f A;0f B".
			float position =  100000.0f - eachPosition.get(i);
			color2.append(getPosition(position)+" ");
			if(i==eachColor.size()-1){
				color2.append(DocxShapeUtils.getFillColorValue(eachColor.get(i)).get(0));
			}else{
				color2.append(DocxShapeUtils.getFillColorValue(eachColor.get(i)).get(0)+";");
			}
		}
		list.add(color2.toString());
		//color2
		list.add(DocxShapeUtils.getFillColorValue(eachColor.get(eachColor.size()-1)).get(0));
		//opacity2
		String opacity2 = getOpacity2(eachColor);
		if(opacity2!=null&&!opacity2.equals("65536f")){
			list.add(opacity2);
		}
		return list;
	}
	
	/**
	 * firstMode型：按原位置输出渐变点
	 * @param linearFill
	 * @return
	 */
	private List<String> firstMode(FillProperty.LinearGradientFill linearFill){
		// Builds the preset list for a linear gradient with positions unchanged, in the same
		// four-part layout the radial helpers use. The writers take index 1 as colors and index 2
		// as color2.
		List<String> list = new ArrayList<String>();
   		List<ColorPropertyExt> colorList = linearFill.getStopColors();
  		List<Float> positionList = linearFill.getStopPositions();
  		if(colorList==null||positionList==null){
  			return list;
  		}

   		// The fill color is the first stop's color, taken from the first entry of
   		// getFillColorValue's result.
   		list.add(DocxShapeUtils.getFillColorValue(colorList.get(0)).get(0));

    	StringBuffer color2 = new StringBuffer();
   		// Every stop is emitted. For example, positions 0, 50000 and 100000 give "0f c0;32768f
   		// c1;65536f c2".
   		for(int i=0;i<colorList.size();i++){
   			color2.append(getPosition(positionList.get(i))+" ");
   			if(i==colorList.size()-1){
   				color2.append(DocxShapeUtils.getFillColorValue(colorList.get(i)).get(0));
   			}else{
   				color2.append(DocxShapeUtils.getFillColorValue(colorList.get(i)).get(0)+";");
   			}
    	}
   		//colors
   		list.add(color2.toString());
   			
   		//color2
   		list.add(DocxShapeUtils.getFillColorValue(colorList.get(colorList.size()-1)).get(0));
   			
   		// opacity2 is added only when the first stop's first filter is an alpha below full
   		// opacity, which makes the list four entries long.
   		String opacity2 = getOpacity2(colorList);
   		if(opacity2!=null&&!opacity2.equals("65536f")){
   			list.add(opacity2);
   		}
   			
        return list;
	}
	
	/**
	 * secondMode型：渐变点位置反向
	 * @param linearFill
	 * @return
	 */
	private List<String> secondMode(FillProperty.LinearGradientFill linearFill){
		// Builds the same list as firstMode, but each stop position is mirrored so the gradient
		// runs the other way.
		List<String> list = new ArrayList<String>();
		if(linearFill.getStopPositions()==null||linearFill.getStopColors()==null){
			return list;
		}
		List<Float> positionList = linearFill.getStopPositions();
   		List<ColorPropertyExt> colorList = linearFill.getStopColors();
 
		list.add(DocxShapeUtils.getFillColorValue(colorList.get(0)).get(0));

    	StringBuffer color2 = new StringBuffer();
    	for(int i=0;i<colorList.size();i++){
    		// A position of 25000 becomes 75000 and is written as 49152f.
    		float position = 100000.0f - positionList.get(i);
    		color2.append(getPosition(position)+" ");
    		if(i==colorList.size()-1){
    			color2.append(DocxShapeUtils.getFillColorValue(colorList.get(i)).get(0));
    		}else{
    			color2.append(DocxShapeUtils.getFillColorValue(colorList.get(i)).get(0)+";");
    		}
    	}
    	list.add(color2.toString());

  		list.add(DocxShapeUtils.getFillColorValue(colorList.get(colorList.size()-1)).get(0));
    		
  		String opacity2 = getOpacity2(colorList);
  		if(opacity2!=null&&!opacity2.equals("65536f")){
  			list.add(opacity2);
  		}
		
		return list;
	}
	
	/**
	 * thirdMode型：只取前一半渐变点，位置加倍
	 * @param linearFill
	 * @return
	 */
	private List<String> thirdMode(FillProperty.LinearGradientFill linearFill){
		// Builds a preset list from only the first half of the stops, at doubled positions. This
		// suits a gradient whose stops repeat symmetrically around the middle.
		List<String> list = new ArrayList<String>();
		if(linearFill.getStopPositions()==null||linearFill.getStopColors()==null){
			return list;
		}
	
		List<Float> positionList = linearFill.getStopPositions();
    	List<ColorPropertyExt> colorList = linearFill.getStopColors();
    	
    	//fillcolor
    	list.add(DocxShapeUtils.getFillColorValue(colorList.get(0)).get(0));
    	
    	//colors
    	StringBuffer color2 = new StringBuffer();
    	// Integer division picks the stops, so four stops give indexes 0 and 1, and five give 0
    	// and 1 as well. Positions 0 and 25000 become 0 and 50000, written as "0f" and "32768f".
    	for(int i=0;i<colorList.size()/2;i++){
    		color2.append(getPosition(positionList.get(i)*2)+" ");
    		color2.append(DocxShapeUtils.getFillColorValue(colorList.get(i)).get(0)+";");
    	}
    	// Every stop in the loop ends with ";", so the last character is cut off to remove the
    	// trailing separator.
    	list.add(color2.toString().substring(0, color2.length()-1));
    	
    	//color2
    	list.add(DocxShapeUtils.getFillColorValue(colorList.get(colorList.size()-1)).get(0));
    	
    	String opacity2 = getOpacity2(colorList);
		if(opacity2!=null&&!opacity2.equals("65536f")){
			list.add(opacity2);
		}
		return list;
	}
	
	/**
	 * fourthMode型：只取前一半渐变点，位置加倍并反向
	 * @param linearFill
	 * @return
	 */
	private List<String> fourthMode(FillProperty.LinearGradientFill linearFill){
		// Like thirdMode, but each doubled position is also mirrored as 100000 − 2p, so stops at 0
		// and 25000 become "65536f" and "32768f".
		List<String> list = new ArrayList<String>();
		if(linearFill.getStopPositions()==null||linearFill.getStopColors()==null){
			return list;
		}
		
		List<Float> positionList = linearFill.getStopPositions();
    	List<ColorPropertyExt> colorList = linearFill.getStopColors();
    	//fillcolor
    	list.add(DocxShapeUtils.getFillColorValue(colorList.get(0)).get(0));
    	//colors
    	StringBuffer color2 = new StringBuffer();
    	for(int i=0;i<colorList.size()/2;i++){
    		// The doubling is applied before mirroring, so the first-half stops map onto the full
    		// 100%-to-0 range.
    		color2.append(getPosition(100000.0f - positionList.get(i)*2)+" ");
    		color2.append(DocxShapeUtils.getFillColorValue(colorList.get(i)).get(0)+";");
    	}
    	list.add(color2.toString().substring(0, color2.length()-1));
    	//color2
    	list.add(DocxShapeUtils.getFillColorValue(colorList.get(colorList.size()-1)).get(0));
    	//opacity2
    	String opacity2 = getOpacity2(colorList);
		if(opacity2!=null&&!opacity2.equals("65536f")){
			list.add(opacity2);
		}
		return list;
	}
	
	/**
	 * 取第一个渐变颜色的透明度。
	 * @param list
	 * @return
	 */
	private String getOpacity2(List<ColorPropertyExt> list){
		// Only the first stop's first filter is checked. It returns null when that stop has no
		// filters or its first filter is not alpha, and callers then leave opacity2 out.
		String opacity2 = null;
		if(list.get(0).getColorFilters()==null||list.get(0).getColorFilters().isEmpty()){
			return null;
		}
		if(AlphaColorFilter.class.isInstance(list.get(0).getColorFilters().get(0))){
			AlphaColorFilter alphaColorFilter = (AlphaColorFilter)list.get(0).getColorFilters().get(0);
			// The alpha is scaled to 1/65536 units and truncated, unlike getSigmaColor, which
			// rounds up. For example, 33333 gives 21845.1, which becomes "21845f".
			opacity2 = (int)(alphaColorFilter.getAlphaColorFilter()/1000.0f/100*65536) + "f";
			return opacity2;
		}
		return opacity2;
	}
	
	/**
	 * 将百分比转换为带f的格式
	 * @param pos
	 * @return
	 */
	private String getPosition(float pos){
		// Converts a position in thousandths of a percent to VML's 1/65536 fraction and rounds to
		// the nearest unit. For example, 50000 gives 32768f, 100000 gives 65536f, and 33333 gives
		// 21845f.
		String position = Math.round((65536*pos)/100000)+"f";
		return position;
	}
}
