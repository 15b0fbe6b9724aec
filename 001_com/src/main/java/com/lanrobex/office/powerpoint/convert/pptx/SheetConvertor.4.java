package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.compact.CT_AlternateContent;
import com.lanrobex.office.powerpoint.extractor.pptx.compact.CT_Choice;
import com.lanrobex.office.powerpoint.extractor.pptx.compact.CT_Fallback;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_FontReference;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GroupLocking;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_RegularTextRun;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeStyle;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrixReference;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Table;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableCell;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableCol;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableGrid;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableRow;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextCharacterProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextField;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextLineBreak;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextParagraph;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_GroupShape;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Placeholder;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.GroupShape;
import com.lanrobex.office.powerpoint.model.shape.SimpleShape;
import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.model.style.FontType;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TableCellProperties;
import com.lanrobex.office.powerpoint.properties.TableProperties;
import com.lanrobex.office.powerpoint.properties.TableRowProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleReferenceProperty;
import com.lanrobex.office.powerpoint.properties.TableStyleableReferenceProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle;
import com.lanrobex.office.powerpoint.properties.ext.VMergeEnum;
import com.lanrobex.office.powerpoint.util.Key;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import olivejavax.oliveannotation.CheckForNull;

/**
 * Converts PowerPoint sheet content into the internal model: group shapes,
 * placeholders, shape styles, table layout and table properties.
 */
public abstract class SheetConvertor {

	public ResourcePath path;
	public XMLResourceEntity relsEntity;
	protected HashMap<ResourcePath, Key> imageMap;

	/**
	 * 转换组
	 */
	public void setBuilder(GroupShape.Builder groupShapeBuilder,
			CT_GroupShape spTree) {
		// 设置非可视属性
		if (spTree.nvGrpSpPr.cNvPr.descr != null) {
			groupShapeBuilder.description(spTree.nvGrpSpPr.cNvPr.descr);
		}
		groupShapeBuilder.hidden(spTree.nvGrpSpPr.cNvPr.hidden);
		CT_GroupLocking grpSpLocks = spTree.nvGrpSpPr.cNvGrpSpPr.grpSpLocks;
		if (grpSpLocks != null) {
			groupShapeBuilder.noGroup(grpSpLocks.noGrp);
			groupShapeBuilder.noUngroup(grpSpLocks.noUngrp);
			groupShapeBuilder.noSlection(grpSpLocks.noSelect);
			groupShapeBuilder.noRotation(grpSpLocks.noRot);
			groupShapeBuilder.noChangeAspect(grpSpLocks.noChangeAspect);
			groupShapeBuilder.noMove(grpSpLocks.noMove);
			groupShapeBuilder.noResize(grpSpLocks.noResize);
		}
		// placeHolder
		if (spTree.nvGrpSpPr.nvPr.ph != null) {
			PlaceHolderProperties placeHolderProperties = new PlaceHolderProperties();
			setPlaceHolderProperties(placeHolderProperties,
					spTree.nvGrpSpPr.nvPr.ph);
			groupShapeBuilder.setPlaceHolder(placeHolderProperties);
		}

		// 设置可视属性
		if (spTree.grpSpPr.bwMode != null) {
			groupShapeBuilder.setBWMode(Utils
					.getBlackWhiteModeByValue(spTree.grpSpPr.bwMode));
		}
		if (spTree.grpSpPr.xfrm != null) {
			TransformComponent xfrm = translateXFRM(spTree.grpSpPr.xfrm);
			groupShapeBuilder.setTransform(xfrm);
		}

		// One FillConvertor is shared by the group fill and every child shape, all resolving
		// against the same rels entity, path and image map.
		FillConvertor fillConvertor = new FillConvertor(relsEntity, path,
				imageMap);
		FillProperty groupShapeFillProperty = fillConvertor
				.convert(spTree.grpSpPr);
		if (groupShapeFillProperty != null) {
			groupShapeBuilder.setFill(groupShapeFillProperty);
		}
		List<ElementRecord> shapeList = spTree.shapeList;
		dealShapeList(groupShapeBuilder, shapeList, fillConvertor);
		// isOk is never changed, so every Choice is always processed and the Fallback branch is
		// never reached.
		boolean isOk = true;
		List<CT_AlternateContent> alternateContents = spTree.alternateContents;
		for (CT_AlternateContent alternateContent : alternateContents) {
			if (isOk) {
				List<CT_Choice> choiceList = alternateContent.Choice;
				// Shapes from every Choice are appended after the plain shape list, keeping
				// document order within each list.
				for (CT_Choice choice : choiceList) {
					List<ElementRecord> choiceShapeList = choice.shapeList;
					dealShapeList(groupShapeBuilder, choiceShapeList,
							fillConvertor);

				}
			} else {
				CT_Fallback fallBack = alternateContent.Fallback;
				if (fallBack != null) {
					List<ElementRecord> fallBackShapeList = fallBack.shapeList;
					dealShapeList(groupShapeBuilder, fallBackShapeList,
							fillConvertor);
				}
			}
		}
	}

	/**
	 * 设置placeHolder属性
	 */
	public void setPlaceHolderProperties(
			PlaceHolderProperties placeHolderProperties, CT_Placeholder ph) {
		// type
		if (ph.type != null) {
			placeHolderProperties.setProperty(2101,
					EnumProperty.create(Utils.getPlaceHolderTypeByValue(ph.type)));
		}
		if (ph.orient != null) {
			placeHolderProperties.setProperty(
					2102,
					BooleanProperty.create(Utils
							.horizontalPlaceHolderOrient(ph.orient)));
		}
		if (ph.sz != null) {
			placeHolderProperties.setProperty(
					2104,
					EnumProperty.create(Utils
							.getPlaceHolderSizeByValue(ph.sz)));
		}
		// idx and hasCustomPrompt are always written, whereas type, orient and sz are set only
		// when present.
		placeHolderProperties.setProperty(2103,
				IntProperty.create((int) ph.idx));
		placeHolderProperties.setProperty(
				2105,
				BooleanProperty.create(ph.hasCustomPrompt));
	}
	
	/**
	 * 初始化线条, 填充及字体样式
	 */
	public void setRefStyle(SimpleShape.Builder<? extends SimpleShape> builder,CT_ShapeStyle style) {
		/*
		 * 设置边框样式
		 */
		final CT_StyleMatrixReference lnRef = style.lnRef;
		// lnRef, fillRef and fontRef are dereferenced here, so a style missing any of them throws
		// NullPointerException.
		final int lineIdx = (int) style.lnRef.idx;
		// The line style is looked up lazily in whatever theme is passed later; only the index and
		// the reference element are captured now.
		ReferenceProperty<ContainerProperty<LineProperties>> ln = new ReferenceProperty<ContainerProperty<LineProperties>>() {
			private static final long serialVersionUID = 1L;

			@Override
			@CheckForNull
			public ContainerProperty<LineProperties> getProperty(Theme theme) {
				// The theme lookup result is wrapped even when it is null, so callers get a
				// container, not null.
				ContainerProperty<LineProperties> p = new ContainerProperty<LineProperties>(
						theme.getLinePropertyById(lineIdx));
				return p;
			}

			/**
			 * 获得样式引用中的颜色
			 */
			@Override
			@CheckForNull
			public ColorProperty getStyleColor() {
				return ColorConvertor.convertCTColor(lnRef);
			}
		};
		builder.setDefaultOutlineStyle(ln);

		/*
		 * 设置填充样式
		 */
		final CT_StyleMatrixReference fillRef = style.fillRef;
		final int fillIdx = (int) style.fillRef.idx;
		ReferenceProperty<FillProperty> fill = new ReferenceProperty<FillProperty>() {
			private static final long serialVersionUID = 1L;

			@Override
			@CheckForNull
			public FillProperty getProperty(Theme theme) {
				return theme.getFillPropertyById(fillIdx);
			}

			@Override
			@CheckForNull
			public ColorProperty getStyleColor() {
				return ColorConvertor.convertCTColor(fillRef);
			}
		};
		builder.setDefaultShapeFill(fill);
		
		//设置字形样式
		
		final CT_FontReference fontRef = style.fontRef;
		final String fontIdx = style.fontRef.idx;
		ReferenceProperty<ContainerProperty<FontProperties>> typeface = new ReferenceProperty<ContainerProperty<FontProperties>>() {
			private static final long serialVersionUID = 1L;
			@Override
			@CheckForNull
			public ContainerProperty<FontProperties> getProperty(Theme theme) {
				FontProperties fontProperties = null;
				// Only "minor" and "major" choose a theme font; any other index yields a container
				// holding null. The lookup always uses the default locale and the East Asian font
				// slot.
				if("minor".equals(fontIdx)){
					fontProperties = theme.getReferenceMinorTypeFaceByLocale(Locale.getDefault(), FontType.EAST_ASIAN);
				}else if("major".equals(fontIdx)){
					fontProperties = theme.getReferenceMajorTypeFaceByLocale(Locale.getDefault(), FontType.EAST_ASIAN);
				}
				ContainerProperty<FontProperties> p = new ContainerProperty<FontProperties>(fontProperties);
				return p;
			}
			/**
			 * 获得样式引用中的颜色
			 */
			@Override
			@CheckForNull
			public ColorProperty getStyleColor() {
				return ColorConvertor.convertCTColor(fontRef);
			}
		};
		builder.setDefaultTypeface(typeface);
	}

	/**
	 * 设置表格内容.
	 */
	public void setUpTableShapeTree(TableShape shape,
			CT_TableGrid ct_grid, CT_Table tbl, FillConvertor fillConvertor) {
		// 处理表格列
		List<CT_TableCol> gridCol = ct_grid.gridCol;
		int colSize = gridCol.size();
		// Column widths are narrowed from the grid's long values to int, in the same order as
		// gridCol.
		int[] cellWidths = new int[colSize];
		int i = 0;
		for (CT_TableCol ct_col : gridCol) {
			cellWidths[i] = (int) ct_col.w;
			i++;
		}
		// 处理表格行
		List<CT_TableRow> tr = tbl.tr;
		for (CT_TableRow ct_row : tr) {// 开始处理一行
			int currentCellIdx = 0;
			// The row height is narrowed to int the same way before it is stored.
			int rowHeight = (int) ct_row.h;
			// 表格行属性
			TableRowProperties trProp = new TableRowProperties();
			trProp.setProperty(1101, WidthProperty.create(
					2, rowHeight));

			List<CT_TableCell> tc = ct_row.tc;
			for (CT_TableCell ct_cell : tc) { // 一个单元格
				// Cells covered by a horizontal merge add no text and no cell entry, yet still
				// advance currentCellIdx below so later cells keep their grid column.
				if(!ct_cell.hMerge){
					// 表格单元格属性
				TableCellProperties tcProp = new TableCellProperties();
				// 跨列
				if (ct_cell.gridSpan != 1) {
					tcProp.setProperty(504,
							IntProperty.create(ct_cell.gridSpan));
					// A spanning cell's width is the sum of the grid columns it covers, e.g.
					// gridSpan 2 from column 1 with widths {100, 200, 300} gives 200 + 300 = 500.
					int width = 0;
					for (int index = 0; index < ct_cell.gridSpan; index++) {
						// Columns past the end of the grid count as 0 instead of throwing.
						width += getColumnWidth(cellWidths, currentCellIdx + index);
					}
					tcProp.setProperty(501,
							WidthProperty.create(2,
									width));
				} else {
					tcProp.setProperty(501,
							WidthProperty.create(2,
									getColumnWidth(cellWidths, currentCellIdx)));
				}
				// 跨行
				if (ct_cell.rowSpan != 1) {
					tcProp.setProperty(503,
							EnumProperty.create(VMergeEnum.FIRSTMERGED));
				}
				// vMerge is checked after rowSpan, so a cell carrying both ends up SUBMERGED.
				if (ct_cell.vMerge) {
					tcProp.setProperty(503,
							EnumProperty.create(VMergeEnum.SUBMERGED));
				}
				// 处理文本
				if (ct_cell.txBody != null) {
					List<CT_TextParagraph> p2 = ct_cell.txBody.p2;
					// paragraphs
					for (CT_TextParagraph ct_para : p2) {// 段落
						com.lanrobex.office.powerpoint.properties.ParagraphProperties paraProp 
							= new com.lanrobex.office.powerpoint.properties.ParagraphProperties();
						// 设置段落属性
						if(ct_para.pPr != null){
							this.setParaProperties(ct_para.pPr, paraProp);
						}
						
						// finish the paragraph properties
						List<ElementRecord> textList = ct_para.textList;
						
						if (textList.size() == 0) {
							SpanProperties spanProperties = new SpanProperties();
							spanProperties.setProperty(132,
									EnumProperty.create(SpecialSpanEnum.EmptyText));
							// A paragraph with no runs still gets one space flagged EmptyText, so
							// the paragraph and cell always cover at least one character and their
							// end position differs from the previous element's.
							shape.getContentTree().appendText(String.valueOf(' '));
							// The span is attached at the last character index, so the placeholder
							// space must be appended first; setElementAtPosition keys every tree
							// entry to an end position in the content tree.
							shape.getSpanTree().setElementAtPosition(spanProperties,
									shape.getContentTree().getTextLength() - 1);
						} else {
							for (ElementRecord textRecord : textList) {
								
								//一般字符串
								Class<CT_RegularTextRun> c = CT_RegularTextRun.class;
								if (c.isInstance(textRecord)) {// 一般字符串
									CT_RegularTextRun ct_textRun = (CT_RegularTextRun) textRecord;
									SpanProperties spanProperties = new SpanProperties();
									String text = ct_textRun.t.value;
									if (text != null) {
										shape.getContentTree().appendText(text);
									} else {
										shape.getContentTree().appendText(String.valueOf(' '));
										spanProperties.setProperty(132,
												EnumProperty.create(SpecialSpanEnum.EmptyText));
									}
									// properties
									
									CT_TextCharacterProperties rPr = ct_textRun.rPr;
									if (rPr != null) {
										this.setSpanProperties(rPr, spanProperties);
									}
									shape.getSpanTree().setElementAtPosition(spanProperties,
											shape.getContentTree().getTextLength() - 1);
									continue;
								}
								
								//换行符
								if (CT_TextLineBreak.class.isInstance(textRecord)) {
									CT_TextLineBreak textLineBreak = (CT_TextLineBreak) textRecord;
									SpanProperties spanProperties = new SpanProperties();
									spanProperties.setProperty(132,
											EnumProperty.create(SpecialSpanEnum.Br));
									shape.getContentTree().appendText(String.valueOf(' '));
									if (textLineBreak.rPr != null) {
										this.setSpanProperties(textLineBreak.rPr, spanProperties);
									}
									shape.getSpanTree().setElementAtPosition(spanProperties,
											shape.getContentTree().getTextLength() - 1);
									continue;
								}
								
								//字段
								if (CT_TextField.class.isInstance(textRecord)) {
									CT_TextField textField = (CT_TextField) textRecord;
									SpanProperties fieldSpanProperties = new SpanProperties();
									ParagraphProperties fieldParaProperties = new ParagraphProperties();

									if (textField.rPr != null) {
										this.setSpanProperties(textField.rPr,
												fieldSpanProperties);
									}
									if (textField.pPr != null) {
										this.setParaProperties(textField.pPr, fieldParaProperties);
									}
									String text = textField.t.value;
									if (text != null) {
										shape.getContentTree().appendText(text);
									} else {
										shape.getContentTree().appendText(String.valueOf(' '));
										fieldSpanProperties.setProperty(132,
												EnumProperty.create(SpecialSpanEnum.EmptyText));
									}
									shape.getSpanTree().setElementAtPosition(fieldSpanProperties,
											shape.getContentTree().getTextLength() - 1);
								}
							}
						}
						// 记录段落属性
						shape.getParagraphTree().setElementAtPosition(paraProp,
								shape.getContentTree().getTextLength() - 1);
					}
				} else {
					// the content is null
					com.lanrobex.office.powerpoint.properties.ParagraphProperties paraProp 
						= new com.lanrobex.office.powerpoint.properties.ParagraphProperties();
					SpanProperties spanProp = new SpanProperties();
					spanProp.setProperty(132,
							EnumProperty.create(SpecialSpanEnum.EmptyText));
					shape.getContentTree().appendText(String.valueOf(' '));
					shape.getSpanTree().setElementAtPosition(spanProp,
							shape.getContentTree().getTextLength() - 1);
					shape.getParagraphTree().setElementAtPosition(paraProp,
							shape.getContentTree().getTextLength() - 1);
				}
				
				// 单元格属性
				
				if(ct_cell.tcPr != null){
					// A margin of 0 is treated as absent and leaves the property unset.
					if(ct_cell.tcPr.marL != 0){
						tcProp.setProperty(509,
								WidthProperty.create(2,
										ct_cell.tcPr.marL));
					}
					if(ct_cell.tcPr.marR != 0){
						tcProp.setProperty(510,
								WidthProperty.create(2,
										ct_cell.tcPr.marR));
					}
					if(ct_cell.tcPr.marT != 0){
						tcProp.setProperty(507,
								WidthProperty.create(2,
										ct_cell.tcPr.marT));
					}
					if(ct_cell.tcPr.marB != 0){
						tcProp.setProperty(508,
								WidthProperty.create(2,
										ct_cell.tcPr.marB));
					}
					
					if(ct_cell.tcPr.vert != null){
						tcProp.setProperty(517, EnumProperty.create(
								Utils.getCellTextDirection(ct_cell.tcPr.vert)));
					}
					if(ct_cell.tcPr.anchor != null){
						tcProp.setProperty(518, EnumProperty.create(
								this.getCellTextBoxFlow(ct_cell.tcPr.anchor,ct_cell.tcPr.anchorCtr)));
					}
					if(ct_cell.tcPr.horzOverflow != null){
						tcProp.setProperty(519, EnumProperty.create(
								Utils.getTextOverflowTypeByValue(ct_cell.tcPr.horzOverflow)));
					}
					
					//边线属性
					if(ct_cell.tcPr.lnL != null){
						tcProp.setProperty(512, ContainerProperty.create(
								LineConvertor.convert(ct_cell.tcPr.lnL)));
					}
					if(ct_cell.tcPr.lnR != null){
						tcProp.setProperty(514, ContainerProperty.create(
								LineConvertor.convert(ct_cell.tcPr.lnR)));
					}
					if(ct_cell.tcPr.lnT != null){
						tcProp.setProperty(511, ContainerProperty.create(
								LineConvertor.convert(ct_cell.tcPr.lnT)));
					}
					if(ct_cell.tcPr.lnB != null){
						tcProp.setProperty(513, ContainerProperty.create(
								LineConvertor.convert(ct_cell.tcPr.lnB)));
					}
					if(ct_cell.tcPr.lnTlToBr != null){
						tcProp.setProperty(515, ContainerProperty.create(
								LineConvertor.convert(ct_cell.tcPr.lnTlToBr)));
					}
					if(ct_cell.tcPr.lnBlToTr != null){
						tcProp.setProperty(516, ContainerProperty.create(
								LineConvertor.convert(ct_cell.tcPr.lnBlToTr)));
					}
				}
				
				// Called even when tcPr is null; the fill convertor gets that null as input.
				FillProperty fillProp = fillConvertor.convert(ct_cell.tcPr);
				if(fillProp !=null){
					tcProp.setProperty(506, fillProp);
				}
				
				// The cell entry goes in after all of its text has been appended; its position is
				// the cell's last character.
				shape.getTableCellTree().setElementAtPosition(tcProp,
						shape.getContentTree().getTextLength() - 1);
				}
				// Advances for merged and unmerged cells alike, keeping the index aligned with
				// gridCol.
				currentCellIdx++;
			}
			// The row entry is placed after every cell in the row, at the last character of that
			// row's final cell.
			shape.getTableRowTree().setElementAtPosition(trProp,
					shape.getContentTree().getTextLength() - 1);
		}
	}

	/**
	 * 获取指定列的宽度, 列索引不在表格网格内时返回0
	 */
	private static int getColumnWidth(int[] cellWidths, int idx) {
		// Returns 0 for any index outside the grid, including negative ones.
		return idx >= 0 && idx < cellWidths.length ? cellWidths[idx] : 0;
	}

	/**
	 * 根据anchor及是否水平居中计算单元格的textbox flow
	 */
	private TextBoxStyle.TextBoxFlow getCellTextBoxFlow(String anchor, boolean center) {

		// With anchorCtr set, anchors map to BOTTOM_CENTER, CENTER and TOP_CENTER; otherwise to
		// BOTTOM_LEFT, CENTER_LEFT and TOP_LEFT. Unknown anchors fall back to the middle row, e.g.
		// "just" with center false gives CENTER_LEFT.
		return center ? "b".equals(anchor) ? TextBoxStyle.TextBoxFlow.BOTTOM_CENTER
				: "ctr".equals(anchor) ? TextBoxStyle.TextBoxFlow.CENTER
						: "t".equals(anchor) ? TextBoxStyle.TextBoxFlow.TOP_CENTER
								: TextBoxStyle.TextBoxFlow.CENTER : "b".equals(anchor) ? TextBoxStyle.TextBoxFlow.BOTTOM_LEFT
				: "ctr".equals(anchor) ? TextBoxStyle.TextBoxFlow.CENTER_LEFT
						: "t".equals(anchor) ? TextBoxStyle.TextBoxFlow.TOP_LEFT
								: TextBoxStyle.TextBoxFlow.CENTER_LEFT;

	}
	
	/**
	 * 设置表格的属性以及table styles
	 */
	public void setTableProperties(TableProperties properties,
			CT_TableProperties ct_properties,FillConvertor convertor ){
		// Only true flags are stored; false leaves the property unset, as it does for the other
		// flags below.
		if(ct_properties.rtl){
			properties.setProperty(1001, BooleanProperty.create(ct_properties.rtl));
		}
		if(ct_properties.firstRow){
			properties.setProperty(1002, BooleanProperty.create(ct_properties.firstRow));
		}
		if(ct_properties.firstCol){
			properties.setProperty(1003, BooleanProperty.create(ct_properties.firstCol));
		}
		if(ct_properties.lastRow){
			properties.setProperty(1004, BooleanProperty.create(ct_properties.lastRow));
		}
		if(ct_properties.lastCol){
			properties.setProperty(1005, BooleanProperty.create(ct_properties.lastCol));
		}
		if(ct_properties.bandRow){
			properties.setProperty(1006, BooleanProperty.create(ct_properties.bandRow));
		}
		if(ct_properties.bandCol){
			properties.setProperty(1007, BooleanProperty.create(ct_properties.bandCol));
		}
		
		// The fill is converted twice, once for the null check and again to store it.
		if(convertor.convert(ct_properties) != null){
			properties.setProperty(1008,
					convertor.convert(ct_properties));
		}
		
		//table styles
		if(ct_properties.tableStyle != null){
			TableStylesConvertor tblStyleConvertor = new TableStylesConvertor();
			final TableStyleProperties tableStyleProperties = 
					tblStyleConvertor.convert(ct_properties.tableStyle);
			
			TableStyleReferenceProperty<ContainerProperty<TableStyleProperties>> ref =
					TableStyleReferenceProperty.createDirectRef(ContainerProperty.create(tableStyleProperties));
			properties.setProperty(1010,
					TableStyleableReferenceProperty.create(ref));
						
		}else if(ct_properties.tableStyleId != null){
			
			// Braces are swapped for spaces and trimmed, e.g. "{…-…}" becomes the bare UUID text
			// that UUID.fromString accepts.
			try {
				//clear the '{',' ','}'
				String temp = ct_properties.tableStyleId.value.replace('{', ' ').replace('}', ' ').trim();
				//uuid
				final UUID uuid = UUID.fromString(temp);
				
				//set references
				properties.setProperty(1010, TableStyleableReferenceProperty.create(
						new TableStyleReferenceProperty<ContainerProperty<TableStyleProperties>>() {
							private static final long serialVersionUID = 1L;
							@Override
							public ContainerProperty<TableStyleProperties> getTableStyle(
									PPTContext context) {
								// The style is resolved against the context only when requested,
								// so the id need not match a known style at conversion time.
								return ContainerProperty.create(context.getTableStyle(uuid));
							}
						}));
				
			} catch (IllegalArgumentException e) {
				// A malformed id is logged and skipped, leaving the table without a style
				// reference.
				e.printStackTrace();
			}
			
		}
	}
}
