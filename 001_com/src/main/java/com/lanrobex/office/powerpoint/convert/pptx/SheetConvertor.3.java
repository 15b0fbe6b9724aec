package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_CatAx;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_ChartSpace;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_RelId;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_SerAx;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_ValAx;
import com.lanrobex.office.powerpoint.extractor.pptx.compact.CT_ContentPart;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GraphicalObjectFrameLocking;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_RegularTextRun;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Table;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextCharacterProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextField;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextLineBreak;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextParagraph;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextParagraphProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.ink.InkType;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_14M;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathParaPr;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Connector;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_GraphicalObjectFrame;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_GroupShape;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Picture;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Shape;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_ShapeNonVisual;
import com.lanrobex.office.powerpoint.extractor.pptx.pml2010.CT_ContentPartNonVisual;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationship;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationships;
import com.lanrobex.office.powerpoint.math.Equation;
import com.lanrobex.office.powerpoint.math.EquationElem;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartLegend;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.model.shape.ConnectionShape;
import com.lanrobex.office.powerpoint.model.shape.GroupShape;
import com.lanrobex.office.powerpoint.model.shape.InkShape;
import com.lanrobex.office.powerpoint.model.shape.PictureShape;
import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TableProperties;
import com.lanrobex.office.powerpoint.properties.View3DProperties;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.util.KeyFactory;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape2D;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape3D;
import com.lanrobex.office.powerpoint.view.chartdrawing.LineChartShape2D;
import com.lanrobex.office.powerpoint.view.chartdrawing.OfPieChartShape;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartShape2D;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartShape3D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns the shapes of a slide's shape tree into the presentation model.
 */
public abstract class SheetConvertor {

	protected PPTContext pptContext;
	public ResourcePath path;
	public XMLResourceEntity relsEntity;
	protected HashMap<ResourcePath, Key> imageMap;
	protected Class<?> majorClass;
	protected String identify;
	protected ResourceEntityContainer entities;


	/**
	 * Converts each element of a shape tree, in file order, into a model shape and adds it to the
	 * given group builder. Child order in the group follows the input list. Unknown element types
	 * are skipped. Nested groups are converted recursively through shapeTree2GroupShape.
	 */
	public void dealShapeList(GroupShape.Builder groupShapeBuilder,
			List<ElementRecord> shapeList,
			FillConvertor fillConvertor) {
		for (ElementRecord obj : shapeList) {
			//text shape
			if (obj instanceof CT_Shape) {
				CT_Shape ct_shape = (CT_Shape) obj;
				CT_ShapeNonVisual nvSpPr = ct_shape.nvSpPr;
				CT_NonVisualDrawingProps cNvPr = nvSpPr.cNvPr;
				String shapeName = cNvPr.name;

				// Each shape kind has its own key scope, named from identify plus a suffix. The
				// generator is created lazily on first use, starting at 1, and is reused for all
				// later shapes of that kind in the same majorClass.
				KeyFactory.Scope scope = KeyFactory.Scope.get(majorClass, identify + "Shape");
				if (pptContext.getIDFactory().getKeyGenerator(scope) == null)
					pptContext.getIDFactory().setKeyGenerator(scope,
							new KeyFactory.KeyGenerator(1L));
				// The key is derived from the drawing id in the file. appendKey then registers it
				// with the generator, so later lookups by the same id in this scope can find it.
				Key key = pptContext.getIDFactory().getKeyGenerator(scope)
						.createNewKey(String.valueOf(cNvPr.id));
				pptContext.getIDFactory().getKeyGenerator(scope).appendKey(key);
				TextShape.Builder textShapeBuilder = new TextShape.Builder(key,
						shapeName);
				// Locks and non-visual flags are copied as-is. Lock values are applied only when a
				// lock element exists.
				textShapeBuilder.setUseBackgroudFill(ct_shape.useBgFill);

				// NonVisualDrawingProperties
				if (ct_shape.nvSpPr.cNvPr.descr != null)
					textShapeBuilder.description(ct_shape.nvSpPr.cNvPr.descr);
				textShapeBuilder.hidden(ct_shape.nvSpPr.cNvPr.hidden);

				// shape locks
				if (ct_shape.nvSpPr.cNvSpPr.spLocks != null) {
					textShapeBuilder.noGroup(ct_shape.nvSpPr.cNvSpPr.spLocks.noGrp);
					textShapeBuilder.noSlection(ct_shape.nvSpPr.cNvSpPr.spLocks.noSelect);
					textShapeBuilder.noRotation(ct_shape.nvSpPr.cNvSpPr.spLocks.noRot);
					textShapeBuilder.noChangeAspect(ct_shape.nvSpPr.cNvSpPr.spLocks.noChangeAspect);
					textShapeBuilder.noMove(ct_shape.nvSpPr.cNvSpPr.spLocks.noMove);
					textShapeBuilder.noResize(ct_shape.nvSpPr.cNvSpPr.spLocks.noResize);
					textShapeBuilder.noEditPoints(ct_shape.nvSpPr.cNvSpPr.spLocks.noEditPoints);
					textShapeBuilder.noAdjustHandles(ct_shape.nvSpPr.cNvSpPr.spLocks.noAdjustHandles);
					textShapeBuilder.noChangeArrowheads(ct_shape.nvSpPr.cNvSpPr.spLocks.noChangeArrowheads);
					textShapeBuilder.noChangeShapeType(ct_shape.nvSpPr.cNvSpPr.spLocks.noChangeShapeType);
					textShapeBuilder.noTextEdit(ct_shape.nvSpPr.cNvSpPr.spLocks.noTextEdit);

				}

				// nvPr
				if (ct_shape.nvSpPr.nvPr.ph != null) {
					PlaceHolderProperties placeHolderProperties = new PlaceHolderProperties();
					setPlaceHolderProperties(placeHolderProperties,
							ct_shape.nvSpPr.nvPr.ph);
					textShapeBuilder.setPlaceHolder(placeHolderProperties);
				}

				setShapeProperties(textShapeBuilder, ct_shape.spPr);

				if(ct_shape.style != null)
					setRefStyle(textShapeBuilder,ct_shape.style);

				// The shape is built before its text is read. Text, spans and paragraphs are
				// appended to the built shape's trees afterwards.
				TextShape textShape = textShapeBuilder.build(pptContext);

				// This object is created once per shape, not per paragraph, so each paragraph's
				// end-run properties are merged into the same object. The container stored on
				// every paragraph refers to whatever has accumulated so far.
				SpanProperties endParagraphSpanProperties = new SpanProperties();

				if (ct_shape.txBody != null) {

					// The text body is filled in after build, on the built shape's own property
					// objects. The builder calls above therefore cannot affect text content.
					setTextBodyProperties(ct_shape.txBody.bodyPr,textShape.getTextBodyProperties());

					// List-style defaults go to property 804, and levels 1 to 9 go to consecutive
					// ids 805 to 813. Only levels present in the file are set.
					if (ct_shape.txBody.lstStyle != null) {
						if (ct_shape.txBody.lstStyle.defPPr != null) {
							ParagraphProperties defaultParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.defPPr,
									defaultParaProperties);
							textShape.getListProperties()
							.setProperty(
									804,
									ContainerProperty
									.create(defaultParaProperties));

						}
						if (ct_shape.txBody.lstStyle.lvl1pPr != null) {
							ParagraphProperties lvl1ParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.lvl1pPr,
									lvl1ParaProperties);
							textShape
							.getListProperties()
							.setProperty(
									805,
									ContainerProperty
									.create(lvl1ParaProperties));
						}

						if (ct_shape.txBody.lstStyle.lvl2pPr != null) {
							ParagraphProperties lvl2ParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.lvl2pPr,
									lvl2ParaProperties);
							textShape
							.getListProperties()
							.setProperty(
									806,
									ContainerProperty
									.create(lvl2ParaProperties));

						}
						if (ct_shape.txBody.lstStyle.lvl3pPr != null) {
							ParagraphProperties lvl3ParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.lvl3pPr,
									lvl3ParaProperties);
							textShape
							.getListProperties()
							.setProperty(
									807,
									ContainerProperty
									.create(lvl3ParaProperties));
						}
						if (ct_shape.txBody.lstStyle.lvl4pPr != null) {
							ParagraphProperties lvl4ParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.lvl4pPr,
									lvl4ParaProperties);
							textShape
							.getListProperties()
							.setProperty(
									808,
									ContainerProperty
									.create(lvl4ParaProperties));
						}
						if (ct_shape.txBody.lstStyle.lvl5pPr != null) {
							ParagraphProperties lvl5ParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.lvl5pPr,
									lvl5ParaProperties);
							textShape
							.getListProperties()
							.setProperty(
									809,
									ContainerProperty
									.create(lvl5ParaProperties));
						}
						if (ct_shape.txBody.lstStyle.lvl6pPr != null) {
							ParagraphProperties lvl6ParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.lvl6pPr,
									lvl6ParaProperties);
							textShape
							.getListProperties()
							.setProperty(
									810,
									ContainerProperty
									.create(lvl6ParaProperties));
						}
						if (ct_shape.txBody.lstStyle.lvl7pPr != null) {
							ParagraphProperties lvl7ParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.lvl7pPr,
									lvl7ParaProperties);
							textShape
							.getListProperties()
							.setProperty(
									811,
									ContainerProperty
									.create(lvl7ParaProperties));
						}
						if (ct_shape.txBody.lstStyle.lvl8pPr != null) {
							ParagraphProperties lvl8ParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.lvl8pPr,
									lvl8ParaProperties);
							textShape
							.getListProperties()
							.setProperty(
									812,
									ContainerProperty
									.create(lvl8ParaProperties));
						}
						if (ct_shape.txBody.lstStyle.lvl9pPr != null) {
							ParagraphProperties lvl9ParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.lvl9pPr,
									lvl9ParaProperties);
							textShape
							.getListProperties()
							.setProperty(
									813,
									ContainerProperty
									.create(lvl9ParaProperties));
						}
					}

					List<CT_TextParagraph> p2 = ct_shape.txBody.p2;
					for (CT_TextParagraph ctParagraph : p2) {
						CT_TextParagraphProperties pPr = ctParagraph.pPr;

						ParagraphProperties paraProperties = new ParagraphProperties();
						if (pPr != null) {
							setParaProperties(pPr, paraProperties);
						}
						List<ElementRecord> textList = ctParagraph.textList;

						// An empty paragraph still gets one space marked EmptyText, so the
						// paragraph tree below always has a last character to attach to and the
						// paragraph survives as an empty line.
						if (textList.size() == 0) {
							SpanProperties spanProperties = new SpanProperties();
							spanProperties
							.setProperty(
									132,
									EnumProperty
									.create(SpecialSpanEnum.EmptyText));
							textShape.getContentTree().appendText(
									String.valueOf(' '));
							textShape
							.getSpanTree()
							.setElementAtPosition(
									spanProperties,
									textShape.getContentTree()
									.getTextLength() - 1);
						} else {
							for (ElementRecord textElem : textList)
								if (CT_RegularTextRun.class.isInstance(textElem)) {
									CT_RegularTextRun regularTextRun = (CT_RegularTextRun) textElem;
									SpanProperties spanProperties = new SpanProperties();
									String t = regularTextRun.t.value;
									if (t != null)
										textShape.getContentTree().appendText(
												t);
									else {
										// A run with no text still takes one character, so that
										// its span properties have a position. EmptyText marks
										// that the space is not real content.
										textShape.getContentTree().appendText(
												String.valueOf(' '));
										spanProperties.setProperty(
												132,
												EnumProperty
												.create(SpecialSpanEnum.EmptyText));
									}
									CT_TextCharacterProperties rPr = regularTextRun.rPr;
									if (rPr != null) {
										setSpanProperties(rPr,
												spanProperties);
									}
									// Span properties are keyed to the last character of the run
									// just appended. The span tree therefore has to be written
									// after appendText, never before.
									textShape
									.getSpanTree()
									.setElementAtPosition(
											spanProperties,
											textShape
											.getContentTree()
											.getTextLength() - 1);
								}

								else if (CT_TextLineBreak.class
										.isInstance(textElem)) {
									// A line break is stored as a single space tagged Br rather
									// than as a newline character. This keeps one character per
									// break, and its run properties apply to that character.
									CT_TextLineBreak t = (CT_TextLineBreak) textElem;
									SpanProperties spanProperties = new SpanProperties();
									spanProperties
									.setProperty(
											132,
											EnumProperty
											.create(SpecialSpanEnum.Br));
									textShape.getContentTree().appendText(
											String.valueOf(' '));
									if (t.rPr != null)
										setSpanProperties(t.rPr, spanProperties);
									textShape
									.getSpanTree()
									.setElementAtPosition(
											spanProperties,
											textShape
											.getContentTree()
											.getTextLength() - 1);
								} else if (CT_TextField.class
										.isInstance(textElem)) {
									CT_TextField t = (CT_TextField) textElem;
									SpanProperties spanProperties = new SpanProperties();
									// The field's paragraph properties go into a local object that
									// is not attached to the paragraph tree.
									ParagraphProperties _paraProperties = new ParagraphProperties();

									if (t.rPr != null)
										setSpanProperties(t.rPr, spanProperties);
									if (t.pPr != null)
										setParaProperties(t.pPr,
												_paraProperties);
									// A field with no text element is treated like an empty run: a
									// space tagged EmptyText.
									String content = (t.t == null) ? null
											: t.t.value;
									if (content != null)
										textShape.getContentTree().appendText(
												content);
									else {
										textShape.getContentTree().appendText(
												String.valueOf(' '));
										spanProperties.setProperty(
												132,
												EnumProperty
												.create(SpecialSpanEnum.EmptyText));
									}

									textShape
									.getSpanTree()
									.setElementAtPosition(
											spanProperties,
											textShape
											.getContentTree()
											.getTextLength() - 1);
								}

						}
						// Equations are read only when the paragraph has no text elements. That
						// same paragraph has already received the placeholder space, which carries
						// its paragraph properties.
						if (textList.size() == 0
								&& ctParagraph.mathEquation != null
								&& ctParagraph.mathEquation.oMathParas.size() > 0) {
							CT_14M ct_14m = ctParagraph.mathEquation;
							List<CT_OMathPara> oMathParas = ct_14m.oMathParas;

							for (CT_OMathPara mathPara : oMathParas) {
								CT_OMathParaPr oMathParaPr = mathPara.oMathParaPr;
								// The justification comes from each math paragraph's properties,
								// and every CT_OMath in it becomes one element of the same
								// equation.
								String val = oMathParaPr.jc.val;
								List<EquationElem> elementList1 = new ArrayList<EquationElem>();
								List<CT_OMath> oMathList = mathPara.oMath;
								for (CT_OMath mathObj : oMathList) {
									List<ElementRecord> mathElemList = mathObj.mathElemList;
									elementList1
									.add(dealMathElemList(mathElemList));
								}
								Equation equation = new Equation(
										EnumProperty.create(Utils
												.getJustification(val)),
												elementList1);
								textShape.getMathEquation().addEquation(equation);
							}
						}
						// End-of-paragraph run properties are stored inside the paragraph
						// properties under id 221.
						if (ctParagraph.endParaRPr != null) {
							setSpanProperties(ctParagraph.endParaRPr,
									endParagraphSpanProperties);
							paraProperties
							.setProperty(
									221,
									ContainerProperty
									.create(endParagraphSpanProperties));
						}

						// The paragraph properties are attached at the last character written so
						// far, so each paragraph's runs must be appended before this line and
						// every paragraph must append at least one character first. A paragraph
						// whose list holds only elements matched by none of the three branches
						// appends nothing and lands on the previous paragraph's last position, or
						// on -1 if it is the first.
						textShape
						.getParagraphTree()
						.setElementAtPosition(paraProperties,
								textShape.getContentTree().getTextLength() - 1);

					}


				}

				groupShapeBuilder.addChild(textShape);
			}

			//ink content part
			else if (obj instanceof CT_ContentPart) {
				CT_ContentPart contentPart = (CT_ContentPart) obj;
				String referenceID = contentPart.id;
				@SuppressWarnings("unchecked")
				CT_Relationships relsObj = (CT_Relationships) relsEntity
				.getResource();

				// The ink part is found through this sheet's relationships. If the target is not
				// among the loaded entities, or is not ink, the content part is skipped and no
				// shape or key is created.
				String target = getTargetById(relsObj, referenceID);
				ResourcePath inkPath = new ResourcePath(path.getAbsolutePath(), target);
				if (entities.contain(inkPath)) {

					ElementRecord second = ((XMLResourceEntity) entities.get(inkPath)).getResource();
					if (second instanceof InkType) {
						InkType inkType = (InkType) second;
						CT_ContentPartNonVisual nvContentPartPr = contentPart.nvContentPartPr;
						CT_NonVisualDrawingProps cNvPr = nvContentPartPr.cNvPr;
						String shapeName = cNvPr.name;

						KeyFactory.Scope scope = KeyFactory.Scope.get(majorClass, identify + "InkShape");
						if (pptContext.getIDFactory().getKeyGenerator(scope) == null)
							pptContext.getIDFactory().setKeyGenerator(scope,
									new KeyFactory.KeyGenerator(1L));
						Key key = pptContext.getIDFactory().getKeyGenerator(scope)
								.createNewKey(String.valueOf(cNvPr.id));
						pptContext.getIDFactory().getKeyGenerator(scope)
						.appendKey(key);
						InkShape.Builder inkShapeBuilder = new InkShape.Builder(key,
								shapeName);
						inkShapeBuilder.setInk(inkType);
						if (contentPart.xfrm != null) {
							TransformComponent tf = translateXFRM(contentPart.xfrm);
							inkShapeBuilder.setTransform(tf);
						}
						InkShape inkShape = inkShapeBuilder.build(pptContext);
						groupShapeBuilder.addChild(inkShape);
					}
				}

			}
			else if (obj instanceof CT_GroupShape) {
				CT_GroupShape ct_groupShape = (CT_GroupShape) obj;
				// A nested group is converted as a whole, then added as a single child.
				GroupShape groupShape = shapeTree2GroupShape(ct_groupShape);

				groupShapeBuilder.addChild(groupShape);

			}
			//table or chart shape
			else if (obj instanceof CT_GraphicalObjectFrame) {
				CT_GraphicalObjectFrame graphicFrame = (CT_GraphicalObjectFrame) obj;
				// Tables and charts share the "TableShape" scope, and one key is made per graphic
				// frame before its contents are read. Each table or chart inside the frame is then
				// built with that same key.
				KeyFactory.Scope scope = KeyFactory.Scope.get(majorClass, identify +"TableShape");
				if (pptContext.getIDFactory().getKeyGenerator(scope) == null)
					pptContext.getIDFactory().setKeyGenerator(scope,
							new KeyFactory.KeyGenerator(1L));
				Key key = pptContext.getIDFactory().getKeyGenerator(scope).createNewKey(String.valueOf(graphicFrame.nvGraphicFramePr.cNvPr.id));
				pptContext.getIDFactory().getKeyGenerator(scope).appendKey(key);

				//deal with tables and charts
				if(graphicFrame.graphic.graphicData.elements.size() != 0 )
					for(ElementRecord refObj : graphicFrame.graphic.graphicData.elements){
						if(refObj instanceof CT_Table){
							CT_Table tbl = (CT_Table) refObj ;

							TableShape.Builder tableBuilder = new TableShape.Builder(key,graphicFrame.nvGraphicFramePr.cNvPr.name);

							if (graphicFrame.nvGraphicFramePr.cNvPr.descr != null)
								tableBuilder.description(graphicFrame.nvGraphicFramePr.cNvPr.descr);
							// For frames, a flag is passed only when it is true, so false values
							// are left at the builder's default.
							if (graphicFrame.nvGraphicFramePr.cNvPr.hidden)
								tableBuilder.hidden(graphicFrame.nvGraphicFramePr.cNvPr.hidden);
							if (graphicFrame.nvGraphicFramePr.cNvGraphicFramePr.graphicFrameLocks != null) {
								CT_GraphicalObjectFrameLocking  graphicFrameLocks = graphicFrame.nvGraphicFramePr.cNvGraphicFramePr.graphicFrameLocks;
								if(graphicFrameLocks.noGrp)
									tableBuilder.noGroup(graphicFrameLocks.noGrp);
								if(graphicFrameLocks.noDrilldown)
									tableBuilder.noDrilldown(graphicFrameLocks.noDrilldown);
								if(graphicFrameLocks.noSelect)
									tableBuilder.noSlection(graphicFrameLocks.noSelect);
								if(graphicFrameLocks.noChangeAspect)
									tableBuilder.noChangeAspect(graphicFrameLocks.noChangeAspect);
								if(graphicFrameLocks.noMove)
									tableBuilder.noMove(graphicFrameLocks.noMove);
								if(graphicFrameLocks.noResize)
									tableBuilder.noResize(graphicFrameLocks.noResize);
							}
							if (graphicFrame.nvGraphicFramePr.nvPr.ph != null) {
								PlaceHolderProperties ph = new PlaceHolderProperties();
								setPlaceHolderProperties(ph, graphicFrame.nvGraphicFramePr.nvPr.ph);
								tableBuilder.setPlaceHolder(ph);
							}
							 setShapeProperties(tableBuilder, graphicFrame);

							if(tbl.tblPr != null){
								TableProperties tableProperties = new TableProperties();
								setTableProperties(tableProperties,tbl.tblPr,fillConvertor);
								tableBuilder.setTableProperties(tableProperties);
							}

							TableShape tableShape = tableBuilder.build(pptContext);
							// Rows and cells are set up after build, on the built table shape.
							setUpTableShapeTree(tableShape, tbl.tblGrid, tbl,fillConvertor);


							groupShapeBuilder.addChild(tableShape);
						}else if (refObj instanceof CT_RelId) {
							ChartShape.Builder chartShapeBuilder = null;

							CT_RelId chartRef = (CT_RelId)refObj;
							String referenceID = chartRef.id;
							@SuppressWarnings("unchecked")
							CT_Relationships relsObj = (CT_Relationships) relsEntity
							.getResource();
							String target = getTargetById(relsObj,referenceID);
							//Chart location
							ResourcePath _path = new ResourcePath(path.getAbsolutePath(), target);
							//rels location
							ResourcePath chartRels_Path = new ResourcePath(_path.getAbsolutePath(),"_rels/"+_path.getFileName()+".rels");

							//excel location
							ResourcePath xslx_Path = null;

							if(entities.contain(chartRels_Path)){
								@SuppressWarnings("unchecked")
								CT_Relationships chartRels = (CT_Relationships) ((XMLResourceEntity) entities.get(chartRels_Path)).getResource();
								if(chartRels !=null){
									List<CT_Relationship> chartRelsList = chartRels.Relationship;
									for(CT_Relationship rel : chartRelsList){
										// Only the first relationship of the embedded-package type
										// is taken as the workbook. If none is found, xslx_Path
										// stays null and the chart keeps no workbook reference.
										if("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package".equals(rel.Type)){
											xslx_Path = new ResourcePath(_path.getAbsolutePath(), rel.Target);
											break;
										}
									}
								}
							}

							if (entities.contain(_path)) {
								CT_ChartSpace chartSpace = (CT_ChartSpace) ((XMLResourceEntity) entities
								.get(_path)).getResource();
								// The builder type comes from the first non-empty chart list in
								// this fixed order. A plot area holding no recognised chart type
								// leaves the builder null, and the frame adds nothing.
								if(chartSpace.chart.plotArea.barChart.size() != 0 ){
									chartShapeBuilder = new BarChartShape2D.Builder(key,graphicFrame.nvGraphicFramePr.cNvPr.name);
								}else if(chartSpace.chart.plotArea.bar3DChart.size()!=0){
									chartShapeBuilder = new BarChartShape3D.Builder(key,graphicFrame.nvGraphicFramePr.cNvPr.name);
								}else if(chartSpace.chart.plotArea.lineChart.size()!=0){
									chartShapeBuilder = new LineChartShape2D.Builder(key,graphicFrame.nvGraphicFramePr.cNvPr.name);
								}else if(chartSpace.chart.plotArea.pieChart.size()!=0){
									chartShapeBuilder = new PieChartShape2D.Builder(key,graphicFrame.nvGraphicFramePr.cNvPr.name);
								}else if(chartSpace.chart.plotArea.pie3DChart.size()!=0){
									chartShapeBuilder = new PieChartShape3D.Builder(key,graphicFrame.nvGraphicFramePr.cNvPr.name);
								}else if(chartSpace.chart.plotArea.ofPieChart.size()!=0){
									chartShapeBuilder = new OfPieChartShape.Builder(key,graphicFrame.nvGraphicFramePr.cNvPr.name); 
								}

								if(chartShapeBuilder!=null){


									// The workbook path is passed only when the chart's
									// relationships named one.
									if(xslx_Path!=null)
										chartShapeBuilder.setReferencedExcelPath(xslx_Path);
									if (graphicFrame.nvGraphicFramePr.cNvPr.descr != null)
										chartShapeBuilder.description(graphicFrame.nvGraphicFramePr.cNvPr.descr);
									if (graphicFrame.nvGraphicFramePr.cNvPr.hidden)
										chartShapeBuilder.hidden(graphicFrame.nvGraphicFramePr.cNvPr.hidden);
									if (graphicFrame.nvGraphicFramePr.cNvGraphicFramePr.graphicFrameLocks != null) {
										CT_GraphicalObjectFrameLocking  graphicFrameLocks = graphicFrame.nvGraphicFramePr.cNvGraphicFramePr.graphicFrameLocks;
										if(graphicFrameLocks.noGrp)
											chartShapeBuilder.noGroup(graphicFrameLocks.noGrp);
										if(graphicFrameLocks.noDrilldown)
											chartShapeBuilder.noDrilldown(graphicFrameLocks.noDrilldown);
										if(graphicFrameLocks.noSelect)
											chartShapeBuilder.noSlection(graphicFrameLocks.noSelect);
										if(graphicFrameLocks.noChangeAspect)
											chartShapeBuilder.noChangeAspect(graphicFrameLocks.noChangeAspect);
										if(graphicFrameLocks.noMove)
											chartShapeBuilder.noMove(graphicFrameLocks.noMove);
										if(graphicFrameLocks.noResize)
											chartShapeBuilder.noResize(graphicFrameLocks.noResize);
									}
									if (graphicFrame.nvGraphicFramePr.nvPr.ph != null) {
										PlaceHolderProperties ph = new PlaceHolderProperties();
										setPlaceHolderProperties(ph, graphicFrame.nvGraphicFramePr.nvPr.ph);
										chartShapeBuilder.setPlaceHolder(ph);
									}
									setShapeProperties(chartShapeBuilder, graphicFrame);

									// The direct style wins. The fallback style of the alternate
									// content is used only when no direct style is present.
									if(chartSpace.style != null || chartSpace.alternateContent != null){
										if(chartSpace.style != null){
											// The style value is narrowed to int before it is
											// wrapped.
											IntProperty chartStyle = IntProperty.create((int)chartSpace.style.val);
											chartShapeBuilder.setChartStyle(chartStyle);

										}
										else if(chartSpace.alternateContent !=null && chartSpace.alternateContent.Fallback != null && chartSpace.alternateContent.Fallback.style != null){
											IntProperty chartStyle = IntProperty.create((int)chartSpace.alternateContent.Fallback.style.val);
											chartShapeBuilder.setChartStyle(chartStyle);
										}
									}

									if(chartSpace.chart.title != null)
										chartShapeBuilder.setChartTitle(convertChartTitle(chartSpace.chart.title,xslx_Path));

									if(chartSpace.chart.view3D != null){
										View3DProperties view3DProperties = new View3DProperties();
										if(chartSpace.chart.view3D.rotX != null){
											// The six view3D values go to consecutive property ids
											// 3401 to 3406. An attribute that is absent leaves its
											// id unset rather than being given a default.
											view3DProperties.setProperty(3401, 
													IntProperty.create(chartSpace.chart.view3D.rotX.val));

										}
										if(chartSpace.chart.view3D.hPercent != null){
											view3DProperties.setProperty(3402, 
													IntProperty.create((int)chartSpace.chart.view3D.hPercent.val));
										}
										if(chartSpace.chart.view3D.rotY != null){
											view3DProperties.setProperty(3403, 
													IntProperty.create((int)chartSpace.chart.view3D.rotY.val));
										}
										if(chartSpace.chart.view3D.depthPercent != null){
											view3DProperties.setProperty(3404, 
													IntProperty.create((int)chartSpace.chart.view3D.depthPercent.val));
										}
										if(chartSpace.chart.view3D.rAngAx != null){
											view3DProperties.setProperty(3405, 
													BooleanProperty.create(chartSpace.chart.view3D.rAngAx.val));
										}
										if(chartSpace.chart.view3D.perspective != null){
											view3DProperties.setProperty(3406, 
													IntProperty.create((int)chartSpace.chart.view3D.perspective.val));
										}

										chartShapeBuilder.setView3DProperties(view3DProperties);

									}

									if(chartSpace.chart.plotArea.layout !=null &&
											chartSpace.chart.plotArea.layout.manualLayout != null){
										chartShapeBuilder.setPlotAreaLayout(convertLayout(chartSpace.chart.plotArea.layout.manualLayout));
									}

									if(chartSpace.chart.plotArea.spPr != null)
										chartShapeBuilder.setPlotAreaFill(fillConvertor.convert(chartSpace.chart.plotArea.spPr));


									// Axes are converted in file order, and a list is set only
									// when at least one axis of that kind exists.
									if(chartSpace.chart.plotArea.valAx.size() != 0){
										List<ChartValueAxis> valueAxises = new ArrayList<ChartValueAxis>();
										for(CT_ValAx ct_ValAx : chartSpace.chart.plotArea.valAx)
											valueAxises.add(convertValueAxis(ct_ValAx));
										chartShapeBuilder.setValueAxises(valueAxises);
									}

									if(chartSpace.chart.plotArea.catAx.size() != 0){
										List<ChartCategoryAxis> categoryAxises = new ArrayList<ChartCategoryAxis>();
										for(CT_CatAx ct_CatAx : chartSpace.chart.plotArea.catAx)
											categoryAxises.add(convertCategoryAxis(ct_CatAx));
										chartShapeBuilder.setCategoryAxises(categoryAxises);
									}

									if(chartSpace.chart.plotArea.serAx.size() != 0){
										List<ChartSeriesAxis> seriesAxises = new ArrayList<ChartSeriesAxis>();
										for(CT_SerAx ct_SerAx : chartSpace.chart.plotArea.serAx)
											seriesAxises.add(convertSeriesAxis(ct_SerAx));
										chartShapeBuilder.setSeriesAxises(seriesAxises);
									}

									// The legend is built separately and handed over as a finished
									// object.
									if(chartSpace.chart.legend != null ){
										ChartLegend.Builder chartLegendBuilder = new ChartLegend.Builder();
										setChartLegendBuilder(chartLegendBuilder, chartSpace.chart.legend);
										chartShapeBuilder.setChartLegend(chartLegendBuilder.build());
									}


									if(chartSpace.spPr != null)
										chartShapeBuilder.setChartAreaFill(fillConvertor.convert(chartSpace.spPr));


									if(chartSpace.chart.plotArea.barChart.size() != 0){
										BarChartShape2D.Builder barChartShape2DBuilder = (BarChartShape2D.Builder)chartShapeBuilder;
										BarChartShape2D.Builder  majorAxisBuilder = (BarChartShape2D.Builder)chartShapeBuilder;
										BarChartShape2D.Builder  minorAxisBuilder = (BarChartShape2D.Builder)chartShapeBuilder;
										// With one bar chart group, only the major axis shape is
										// set. With two or more, groups at index 0 and 1 are used
										// and any further groups are ignored.
										if(chartSpace.chart.plotArea.barChart.size() == 1){
											setBarChart2DBuilder(majorAxisBuilder,chartSpace.chart.plotArea.barChart.get(0),fillConvertor,xslx_Path);
											barChartShape2DBuilder.setMajorAixsShape(majorAxisBuilder.build(pptContext));
											groupShapeBuilder.addChild(barChartShape2DBuilder.build(pptContext));

										}else{
											setBarChart2DBuilder(majorAxisBuilder,chartSpace.chart.plotArea.barChart.get(0),fillConvertor,xslx_Path);
											barChartShape2DBuilder.setMajorAixsShape(majorAxisBuilder.build(pptContext));

											setBarChart2DBuilder(minorAxisBuilder,chartSpace.chart.plotArea.barChart.get(1),fillConvertor,xslx_Path);
											barChartShape2DBuilder.setMinorAxisShape(minorAxisBuilder.build(pptContext));

											groupShapeBuilder.addChild(minorAxisBuilder.build(pptContext));


										}	

									} 
									if(chartSpace.chart.plotArea.bar3DChart.size() != 0){

										BarChartShape3D.Builder barChartShape3DBuilder = (BarChartShape3D.Builder)chartShapeBuilder;
										setBarChart3DBuilder(barChartShape3DBuilder,chartSpace.chart.plotArea.bar3DChart,fillConvertor,xslx_Path);
										groupShapeBuilder.addChild(barChartShape3DBuilder.build(pptContext));
									}
									if(chartSpace.chart.plotArea.lineChart.size() != 0 ){
										// a separate builder, as chartShapeBuilder may be of another chart type
										LineChartShape2D.Builder lineChart2DBuilder = new LineChartShape2D.Builder(key,graphicFrame.nvGraphicFramePr.cNvPr.name);
										LineChartShape2D.Builder majorAxisBuilder = lineChart2DBuilder;
										LineChartShape2D.Builder minorAxisBuilder = lineChart2DBuilder;


										// The same index rule applies as for bar charts: only the
										// first two line chart groups are read.
										if(chartSpace.chart.plotArea.lineChart.size() == 1){
											setLineChart2DBuilder(majorAxisBuilder,chartSpace.chart.plotArea.lineChart.get(0),fillConvertor,xslx_Path);
											lineChart2DBuilder.setMajorAxisShape(majorAxisBuilder.build(pptContext));

											groupShapeBuilder.addChild(lineChart2DBuilder.build(pptContext));
										}else{
											setLineChart2DBuilder(majorAxisBuilder,chartSpace.chart.plotArea.lineChart.get(0),fillConvertor,xslx_Path);
											lineChart2DBuilder.setMajorAxisShape(majorAxisBuilder.build(pptContext));

											setLineChart2DBuilder(minorAxisBuilder,chartSpace.chart.plotArea.lineChart.get(1),fillConvertor,xslx_Path);
											lineChart2DBuilder.setMinorAxisShape(minorAxisBuilder.build(pptContext));

											groupShapeBuilder.addChild(lineChart2DBuilder.build(pptContext));
										}
									}
									if(chartSpace.chart.plotArea.pieChart.size()!=0){
										PieChartShape2D.Builder pieChart2D = (PieChartShape2D.Builder) chartShapeBuilder;
										// Only the first pie group is used. Any later groups in
										// the list are ignored.
										setPieChart2DBuilder(pieChart2D,chartSpace.chart.plotArea.pieChart.get(0),fillConvertor,xslx_Path);
										groupShapeBuilder.addChild(pieChart2D.build(pptContext));
									}
									if(chartSpace.chart.plotArea.pie3DChart.size()!=0){
										PieChartShape3D.Builder pieChartShape3DBuilder = (PieChartShape3D.Builder) chartShapeBuilder;
										setPieChart3DBuilder(pieChartShape3DBuilder, chartSpace.chart.plotArea.pie3DChart.get(0),fillConvertor,xslx_Path);
										groupShapeBuilder.addChild(pieChartShape3DBuilder.build(pptContext));
									}
									if(chartSpace.chart.plotArea.ofPieChart.size()!=0){
										OfPieChartShape.Builder ofPieChartShapeBuilder = (OfPieChartShape.Builder) chartShapeBuilder;
										setOfPieChartShapeBuilder(ofPieChartShapeBuilder, chartSpace.chart.plotArea.ofPieChart.get(0),fillConvertor,xslx_Path);
										groupShapeBuilder.addChild(ofPieChartShapeBuilder.build(pptContext));
									}
								}
							}
						}
					}

			}else if(obj instanceof CT_Connector){
				CT_Connector ctConnector = (CT_Connector) obj;
				KeyFactory.Scope scope = KeyFactory.Scope.get(majorClass,identify+"ConnectorShape");
				if (pptContext.getIDFactory().getKeyGenerator(scope) == null)
					pptContext.getIDFactory().setKeyGenerator(scope,
							new KeyFactory.KeyGenerator(1L));
				Key key = pptContext.getIDFactory().getKeyGenerator(scope).createNewKey(String.valueOf(ctConnector.nvCxnSpPr.cNvPr.id));
				pptContext.getIDFactory().getKeyGenerator(scope).appendKey(key);
				ConnectionShape.Builder connectorShapeBuilder = new ConnectionShape.Builder(key,ctConnector.nvCxnSpPr.cNvPr.name);


				if(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks != null){
					// Connector locks are copied only when the lock element is present.
					connectorShapeBuilder.noGroup(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noGrp);
					connectorShapeBuilder.noSlection(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noSelect);
					connectorShapeBuilder.noRotation(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noRot);
					connectorShapeBuilder.noChangeAspect(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noChangeAspect);
					connectorShapeBuilder.noMove(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noMove);
					connectorShapeBuilder.noResize(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noResize);
					connectorShapeBuilder.noEditPoints(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noEditPoints);
					connectorShapeBuilder.noAdjustHandles(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noAdjustHandles);
					connectorShapeBuilder.noChangeArrowheads(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noChangeArrowheads);
					connectorShapeBuilder.noChangeShapeType(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noChangeShapeType);
				}
				if(ctConnector.nvCxnSpPr.cNvCxnSpPr.stCxn != null){
					// Start and end connection targets use their own scopes, separate from the
					// shape scopes. Their keys are created but not appended, so they refer to
					// shapes by drawing id only.
					KeyFactory.Scope startScope = KeyFactory.Scope.get(majorClass,identify+"StartConnectorShape");
					if (pptContext.getIDFactory().getKeyGenerator(startScope) == null)
						pptContext.getIDFactory().setKeyGenerator(startScope,
								new KeyFactory.KeyGenerator(1L));
					Key startKey = pptContext.getIDFactory().getKeyGenerator(startScope).createNewKey(String.valueOf(ctConnector.nvCxnSpPr.cNvCxnSpPr.stCxn.id));
					connectorShapeBuilder.setStartPoint(startKey, (int)ctConnector.nvCxnSpPr.cNvCxnSpPr.stCxn.idx);
				}
				if(ctConnector.nvCxnSpPr.cNvCxnSpPr.endCxn != null){
					KeyFactory.Scope endScope = KeyFactory.Scope.get(majorClass,identify+"EndConnectorShape");
					if (pptContext.getIDFactory().getKeyGenerator(endScope) == null)
						pptContext.getIDFactory().setKeyGenerator(endScope,
								new KeyFactory.KeyGenerator(1L));
					Key endKey = pptContext.getIDFactory().getKeyGenerator(endScope).createNewKey(String.valueOf(ctConnector.nvCxnSpPr.cNvCxnSpPr.endCxn.id));
					connectorShapeBuilder.setStartPoint(endKey, (int)ctConnector.nvCxnSpPr.cNvCxnSpPr.endCxn.idx);
				}
				if(ctConnector.nvCxnSpPr.nvPr.ph != null){
					PlaceHolderProperties placeHolderProperites = new PlaceHolderProperties();
					setPlaceHolderProperties(placeHolderProperites,ctConnector.nvCxnSpPr.nvPr.ph);
					connectorShapeBuilder.setPlaceHolder(placeHolderProperites);

				}
				setShapeProperties(connectorShapeBuilder, ctConnector.spPr);

				// A style reference is applied only when present, after the shape properties, in
				// the same order as for text shapes and pictures.
				if(ctConnector.style != null)
					setRefStyle(connectorShapeBuilder,ctConnector.style);

				ConnectionShape connectorShape = connectorShapeBuilder.build(pptContext);
				groupShapeBuilder.addChild(connectorShape);

			}
			else if(obj instanceof CT_Picture){
				CT_Picture pic = (CT_Picture) obj;
				// A picture without a blip fill is skipped entirely, and no key is made for it.
				if(pic.blipFill != null){
					KeyFactory.Scope pictureScope = KeyFactory.Scope.get(majorClass,identify + "PictureShape");
					if (pptContext.getIDFactory().getKeyGenerator(
							pictureScope) == null)
						pptContext.getIDFactory().setKeyGenerator(
								pictureScope,
								new KeyFactory.KeyGenerator(1L));
					Key key = pptContext.getIDFactory()
							.getKeyGenerator(pictureScope)
							.createNewKey(
									String.valueOf(pic.nvPicPr.cNvPr.id));
					pptContext.getIDFactory().getKeyGenerator(pictureScope)
					.appendKey(key);
					PictureShape.Builder pictureShapeBuilder = new PictureShape.Builder(
							key, pic.nvPicPr.cNvPr.name);

					// cNvPr property

					pictureShapeBuilder.description(pic.nvPicPr.cNvPr.descr);
					pictureShapeBuilder.hidden(pic.nvPicPr.cNvPr.hidden);

					// cNvPicPr property
					pictureShapeBuilder.preferRelativeResize(pic.nvPicPr.cNvPicPr.preferRelativeResize);
					if (pic.nvPicPr.cNvPicPr.picLocks != null) {
						pictureShapeBuilder
						.noGroup(pic.nvPicPr.cNvPicPr.picLocks.noGrp);
						pictureShapeBuilder
						.noSlection(pic.nvPicPr.cNvPicPr.picLocks.noSelect);
						pictureShapeBuilder
						.noRotation(pic.nvPicPr.cNvPicPr.picLocks.noRot);
						pictureShapeBuilder
						.noChangeAspect(pic.nvPicPr.cNvPicPr.picLocks.noChangeAspect);
						pictureShapeBuilder
						.noMove(pic.nvPicPr.cNvPicPr.picLocks.noMove);
						pictureShapeBuilder
						.noResize(pic.nvPicPr.cNvPicPr.picLocks.noResize);
						pictureShapeBuilder
						.noEditPoints(pic.nvPicPr.cNvPicPr.picLocks.noEditPoints);
						pictureShapeBuilder
						.noAdjustHandles(pic.nvPicPr.cNvPicPr.picLocks.noAdjustHandles);
						pictureShapeBuilder
						.noChangeArrowheads(pic.nvPicPr.cNvPicPr.picLocks.noChangeArrowheads);
						pictureShapeBuilder
						.noChangeShapeType(pic.nvPicPr.cNvPicPr.picLocks.noChangeShapeType);
						pictureShapeBuilder
						.noCrop(pic.nvPicPr.cNvPicPr.picLocks.noCrop);
					}
					if (pic.nvPicPr.nvPr.ph != null) {
						PlaceHolderProperties placeHolderProperties = new PlaceHolderProperties();
						setPlaceHolderProperties(placeHolderProperties,
								pic.nvPicPr.nvPr.ph);
						pictureShapeBuilder
						.setPlaceHolder(placeHolderProperties);
					}

					// With no blip, the picture keeps no image fill, but it is still built and
					// added.
					if (pic.blipFill.blip != null) {

						// Blip scope is the bare identify with no suffix. Its generator starts at
						// 0 with an "rId" prefix, unlike the shape scopes which start at 1.
						KeyFactory.Scope blipScope = KeyFactory.Scope.get(
								majorClass, identify
								);
						if (pptContext.getIDFactory().getKeyGenerator(blipScope) == null)
							pptContext.getIDFactory().setKeyGenerator(
									blipScope,
									new KeyFactory.KeyGenerator(0L, "rId"));
						// A fresh FillConvertor is built from this sheet's relationships, path and
						// image map, because image targets must resolve relative to this part
						// rather than through the caller's convertor.
						FillConvertor   _fillConvertor = new FillConvertor(relsEntity,path,imageMap);
						FillProperty.BlipFill bilpFill = _fillConvertor.convert(pic.blipFill);
						pictureShapeBuilder.setBlipFill(bilpFill);

					}

					setShapeProperties(pictureShapeBuilder, pic.spPr);
					
					if(pic.style != null)
						setRefStyle(pictureShapeBuilder,pic.style);

					PictureShape pictureSHape = pictureShapeBuilder
							.build(pptContext);

					groupShapeBuilder.addChild(pictureSHape);
				}
			}
		}
	}


}
