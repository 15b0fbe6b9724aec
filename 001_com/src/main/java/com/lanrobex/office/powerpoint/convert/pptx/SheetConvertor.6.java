package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_ValAx;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_AdjPoint2D;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMapping;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMappingOverride;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_CustomGeometry2D;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GeomGuide;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Path2D;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Path2DArcTo;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Path2DClose;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Path2DCubicBezierTo;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Path2DLineTo;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Path2DMoveTo;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Path2DQuadBezierTo;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBodyProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationship;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationships;
import com.lanrobex.office.powerpoint.geometry.freeform.Expression;
import com.lanrobex.office.powerpoint.geometry.freeform.FreeformGeometry;
import com.lanrobex.office.powerpoint.model.ColorSchemeOverride;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisCrossesPosition;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisDisplayUnits;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisBuiltInDisplayUnit;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisCrossesAtPosition;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisCrossesPosition;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisCustomDisplayUnit;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.DegreeProperty;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TextBodyProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle;
import com.lanrobex.office.powerpoint.util.Key;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SheetConvertor {

	public ResourcePath path;
	public XMLResourceEntity relsEntity;
	protected HashMap<ResourcePath, Key> imageMap;

	/**
	 * Copies the body properties of a text body onto the model's property map, keyed by numeric
	 * property ids.
	 */
	public void setTextBodyProperties(CT_TextBodyProperties bodyPr,
			TextBodyProperties textBodyProperties) {
		// Each property is written only when it differs from its parsed default (0, false or
		// null). An absent attribute therefore leaves any inherited value in textBodyProperties
		// untouched.
		if (bodyPr.rot != 0) {
			textBodyProperties.setProperty(1901,
					new DegreeProperty(bodyPr.rot));
		}
		if (bodyPr.spcFirstLastPara != false) {
			textBodyProperties.setProperty(1902,
					BooleanProperty.create(bodyPr.spcFirstLastPara));
		}
		if (bodyPr.vertOverflow != null) {
			textBodyProperties
					.setProperty(
							1904,
							EnumProperty.create(Utils
									.getTextOverflowTypeByValue(bodyPr.vertOverflow)));
		}
		if (bodyPr.horzOverflow != null) {
			textBodyProperties
					.setProperty(
							1903,
							EnumProperty.create(Utils
									.getTextOverflowTypeByValue(bodyPr.horzOverflow)));
		}
		if (bodyPr.vert != null) {
			textBodyProperties.setProperty(
					1905,
					EnumProperty.create(Utils
							.getTextDirectionTypeByValue(bodyPr.vert)));
		}
		// Only "none" and "square" are recognised; any other wrap value leaves the property unset.
		if (bodyPr.wrap != null) {
			if ("none".equals(bodyPr.wrap)) {
				textBodyProperties.setProperty(1906,
						BooleanProperty.create(false));
			} else if ("square".equals(bodyPr.wrap)) {
				textBodyProperties.setProperty(1906,
						BooleanProperty.create(true));
			}
		}
		// Insets and column spacing are stored as widths created with unit code 2, the same code
		// used for all four insets and spcCol.
		if (bodyPr.lIns != null) {
			textBodyProperties.setProperty(1907,
					WidthProperty.create(2, bodyPr.lIns));
		}
		if (bodyPr.tIns != null) {
			textBodyProperties.setProperty(1908,
					WidthProperty.create(2, bodyPr.tIns));
		}
		if (bodyPr.rIns != null) {
			textBodyProperties.setProperty(1909,
					WidthProperty.create(2, bodyPr.rIns));
		}
		if (bodyPr.bIns != null) {
			textBodyProperties.setProperty(1910,
					WidthProperty.create(2, bodyPr.bIns));
		}
		if (bodyPr.numCol != 0) {
			textBodyProperties.setProperty(1911,
					IntProperty.create(bodyPr.numCol));
		}
		if (bodyPr.spcCol != 0) {
			textBodyProperties.setProperty(1912,
					WidthProperty.create(2,	bodyPr.spcCol));
		}
		if (bodyPr.rtlCol != false) {
			textBodyProperties.setProperty(1913, BooleanProperty.create(bodyPr.rtlCol));
		}
		if (bodyPr.fromWordArt != false) {
			textBodyProperties.setProperty(1914, BooleanProperty.create(bodyPr.fromWordArt));
		}
		if (bodyPr.anchor != null) {
			textBodyProperties.setProperty(1915, EnumProperty.create(Utils.getTextBoxFlowTypeByValue(bodyPr.anchor)));
		}

		if (bodyPr.forceAA != false) {
			textBodyProperties.setProperty(1916, BooleanProperty.create(bodyPr.forceAA));
		}

		if (bodyPr.upright != false) {
			textBodyProperties.setProperty(1918, BooleanProperty.create(bodyPr.upright));
		}
		
		if (bodyPr.compatLnSpc != false) {
			textBodyProperties.setProperty(1917, BooleanProperty.create(bodyPr.compatLnSpc));
		}

		// The autofit kinds are mutually exclusive. The first one present among noAutofit,
		// normAutofit and spAutoFit decides, in that order.
		if (bodyPr.noAutofit != null) {
			textBodyProperties.setProperty(1919, EnumProperty.create(TextBoxStyle.TextAutoFit.NoFix));
		}else if (bodyPr.normAutofit != null) {
			textBodyProperties.setProperty(1919, EnumProperty.create(TextBoxStyle.TextAutoFit.NormalScaleFix));
			// Zero fontScale or zero lnSpcReduction writes nothing, so the value is set only when
			// the attribute is nonzero.
			if (bodyPr.normAutofit.fontScale != 0) {
				textBodyProperties.setProperty(1920, PercentageProperty.create(bodyPr.normAutofit.fontScale));
			}
			if (bodyPr.normAutofit.lnSpcReduction != 0) {
				textBodyProperties.setProperty(1920, PercentageProperty.create(bodyPr.normAutofit.lnSpcReduction));
			}
		}else if (bodyPr.spAutoFit != null) {
				textBodyProperties.setProperty(1919, EnumProperty.create(TextBoxStyle.TextAutoFit.ShapeFix));
		}
	}

	/**
	 * The override is applied only when it carries its own mapping and does not defer to the
	 * master. With masterClrMapping present, the colour scheme is left unchanged.
	 */
	public void setColorShceme(ColorSchemeOverride colorScheme,
			CT_ColorMappingOverride clrMapOvr) {
		if (clrMapOvr.masterClrMapping == null
				&& clrMapOvr.overrideClrMapping != null) {
			colorScheme.setOverrideAccent1(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.accent1));
			colorScheme.setOverrideAccent2(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.accent2));
			colorScheme.setOverrideAccent3(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.accent3));
			colorScheme.setOverrideAccent4(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.accent4));
			colorScheme.setOverrideAccent5(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.accent5));
			colorScheme.setOverrideAccent6(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.accent6));

			colorScheme.setOverrideBackground1(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.bg1));
			colorScheme.setOverrideBackground2(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.bg2));

			colorScheme.setOverrideHyperlink(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.hlink));
			colorScheme
					.setOverrideHyperlinkFollowed(Utils
							.getColorSchemeByValue(clrMapOvr.overrideClrMapping.folHlink));

			colorScheme.setOverrideText1(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.tx1));
			colorScheme.setOverrideText2(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.tx2));
		}
	}

	/**
	 * Applies a full colour mapping, overwriting all twelve slots: six accents, two backgrounds,
	 * two hyperlink colours and two text colours.
	 */
	public void setColorShceme(ColorSchemeOverride colorScheme,
			CT_ColorMapping clrMapOvr) {

		colorScheme
				.setOverrideAccent1(Utils.getColorSchemeByValue(clrMapOvr.accent1));
		colorScheme
				.setOverrideAccent2(Utils.getColorSchemeByValue(clrMapOvr.accent2));
		colorScheme
				.setOverrideAccent3(Utils.getColorSchemeByValue(clrMapOvr.accent3));
		colorScheme
				.setOverrideAccent4(Utils.getColorSchemeByValue(clrMapOvr.accent4));
		colorScheme
				.setOverrideAccent5(Utils.getColorSchemeByValue(clrMapOvr.accent5));
		colorScheme
				.setOverrideAccent6(Utils.getColorSchemeByValue(clrMapOvr.accent6));

		colorScheme
				.setOverrideBackground1(Utils.getColorSchemeByValue(clrMapOvr.bg1));
		colorScheme
				.setOverrideBackground2(Utils.getColorSchemeByValue(clrMapOvr.bg2));

		colorScheme
				.setOverrideHyperlink(Utils.getColorSchemeByValue(clrMapOvr.hlink));
		colorScheme.setOverrideHyperlinkFollowed(Utils
				.getColorSchemeByValue(clrMapOvr.folHlink));

		colorScheme
				.setOverrideText1(Utils.getColorSchemeByValue(clrMapOvr.tx1));
		colorScheme
				.setOverrideText2(Utils.getColorSchemeByValue(clrMapOvr.tx2));
	}

	/**
	 * Builds a freeform shape from custom geometry. Adjust values go in first, then guides, then
	 * the text rectangle, then the paths, because guide formulas may refer to adjust names.
	 */
	public FreeformGeometry convertCustomGeometry(CT_CustomGeometry2D custGeom) {

		FreeformGeometry.Builder builder = new FreeformGeometry.Builder();

		if (custGeom.avLst != null) {
			List<CT_GeomGuide> gd = custGeom.avLst.gd;
			for (CT_GeomGuide ct_gd : gd) {
				builder.addAdjust(
						ct_gd.name,
						Utils.getFunctionExpressionByValue(ct_gd.fmla));
			}
		}

		if (custGeom.gdLst != null) {
			List<CT_GeomGuide> gd = custGeom.gdLst.gd;
			// Guides are added in document order, so a guide can refer to one defined earlier in
			// the list.
			for (CT_GeomGuide ct_gd : gd) {
				builder.addFmla(
						ct_gd.name,
						Utils.getFunctionExpressionByValue(ct_gd.fmla));
			}
		}

		if (custGeom.rect != null) {
			Expression left = Utils.getExpressionByValue(custGeom.rect.l);
			Expression top =  Utils.getExpressionByValue(custGeom.rect.t);
			// The right edge comes from the field r2, not r.
			Expression right = Utils.getExpressionByValue(custGeom.rect.r2);
			Expression bottom = Utils.getExpressionByValue(custGeom.rect.b);
			builder.setTextRetangle(left, top, right, bottom);
		}
		
		// Unlike avLst, gdLst and rect, pathLst is required; a geometry without it fails here.
		List<CT_Path2D> path = custGeom.pathLst.path;

		for (CT_Path2D ct_path : path) {
			// Each path starts a new builder path, and the size, fill, stroke and commands that
			// follow apply to that path only.
			builder.addPath();

			builder.setPathWidth(ct_path.w);
			builder.setPathHeight(ct_path.h);

			// A path without a fill attribute keeps the builder's default fill.
			if (ct_path.fill != null) {
				builder.setFill(Utils.getCommonPathFillByValue(ct_path.fill));
			}

			builder.setStroke(ct_path.stroke);

			builder.setExtrusionOk(ct_path.extrusionOk);

			List<ElementRecord> commandsList = ct_path.commandsList;

			// Commands are replayed in their original order, since each drawing command continues
			// from the current point left by the one before. Record types not listed here are
			// skipped.
			for (ElementRecord record : commandsList) {
				if (record instanceof CT_Path2DClose) {
					builder.addCloseCommand();
				} else if (record instanceof CT_Path2DMoveTo) {
					Expression x = Utils
							.getExpressionByValue(((CT_Path2DMoveTo) record).pt.x);
					Expression y = Utils
							.getExpressionByValue(((CT_Path2DMoveTo) record).pt.y);
					builder.addMoveCommand(x, y);
				} else if (record instanceof CT_Path2DLineTo) {
					Expression x = Utils
							.getExpressionByValue(((CT_Path2DLineTo) record).pt.x);
					Expression y = Utils
							.getExpressionByValue(((CT_Path2DLineTo) record).pt.y);
					builder.addLineCommand(x, y);
				} else if (record instanceof CT_Path2DArcTo) {

					// The arc carries only its radii and angles. Its start is the current point of
					// the path, so it relies on an earlier move or line command.
					Expression wR = Utils
							.getExpressionByValue(((CT_Path2DArcTo) record).wR);
					Expression hR = Utils
							.getExpressionByValue(((CT_Path2DArcTo) record).hR);
					Expression stAng = Utils
							.getExpressionByValue(((CT_Path2DArcTo) record).stAng);
					Expression swAng = Utils
							.getExpressionByValue(((CT_Path2DArcTo) record).swAng);

					builder.addArcCommand(wR, hR, stAng, swAng);

				} else if (record instanceof CT_Path2DQuadBezierTo) {
					// A quadratic curve needs two points, control then end; fewer points throw an
					// index exception.
					List<CT_AdjPoint2D> pt = ((CT_Path2DQuadBezierTo) record).pt;

					Expression x1 = Utils.getExpressionByValue(pt.get(0).x);
					Expression y1 = Utils.getExpressionByValue(pt.get(0).y);

					Expression x2 = Utils.getExpressionByValue(pt.get(1).x);
					Expression y2 = Utils.getExpressionByValue(pt.get(1).y);

					builder.addQuadBezCommand(x1, y1, x2, y2);

				} else if (record instanceof CT_Path2DCubicBezierTo) {
					// A cubic curve needs three points, two controls then the end; fewer points
					// throw an index exception.
					List<CT_AdjPoint2D> pt = ((CT_Path2DCubicBezierTo) record).pt;

					Expression x1 = Utils.getExpressionByValue(pt.get(0).x);
					Expression y1 = Utils.getExpressionByValue(pt.get(0).y);

					Expression x2 = Utils.getExpressionByValue(pt.get(1).x);
					Expression y2 = Utils.getExpressionByValue(pt.get(1).y);

					Expression x3 = Utils.getExpressionByValue(pt.get(2).x);
					Expression y3 = Utils.getExpressionByValue(pt.get(2).y);

					builder.addCubicBez(x1, y1, x2, y2, x3, y3);
				}

			}

		}

		return builder.build();

	}

	/**
	 * Each guide formula is split on single spaces into its operator and operands; for example
	 * "val 50000" gives {"val", "50000"}. A later guide with the same name replaces the earlier
	 * entry.
	 */
	public void setAdjustValueMap(Map<String, Double> map,
			List<CT_GeomGuide> gd) {
		for (CT_GeomGuide ct_gd : gd) {
			String[] commands = ct_gd.fmla.split(" ");
			map.put(ct_gd.name, Utils.getAdjustValueByCommand(commands));
		}
	}

	/**
	 * Returns the Target of the first relationship whose Id matches, or null when none matches. A
	 * null id throws.
	 */
	public String getTargetById(CT_Relationships rels, String id) {
		String target = null;
		List<CT_Relationship> ct_rels = rels.Relationship;
		for (CT_Relationship rel : ct_rels) {
			if (id.equals(rel.Id)) {
				target = rel.Target;
				break;
			}
		}
		return target;
	}
	
	/**
	 * Axis and crossing-axis ids are narrowed to int with a plain cast, so a value outside the int
	 * range wraps instead of failing.
	 */
	public ChartValueAxis convertValueAxis(CT_ValAx ct_ax) {
		int axisID = (int) ct_ax.axId.val;
		int crossingAxisID = (int) ct_ax.crossAx.val;
		IChartAxis.AxisPosition position = Utils.getAxisPositionByValue(ct_ax.axPos.val);

		ChartValueAxis.Builder builder = new ChartValueAxis.Builder(axisID, crossingAxisID, position);

		// Scaling is required; a missing scaling element fails before any other axis property is
		// read.
		IChartAxisScaling axisScaling = new ChartAxisScaling(convertAxisScaling(ct_ax.scaling));
		builder.setScaling(axisScaling);
		
		// Deletion is set only when the element is present, so the builder's own default applies
		// otherwise.
		if (ct_ax.delete != null) {
			builder.setDeleted(ct_ax.delete.val);
		}
		
		// One fill convertor, bound to this sheet's relationships, path and image map, serves both
		// gridline kinds. Those fields must be set before this method is called.
		FillConvertor fillConvertor = new FillConvertor(relsEntity, path, imageMap);
		
		// A gridlines element with no spPr still yields visible gridlines using the default chart
		// line. With spPr but no ln, only the fill is set and the line properties stay unset.
		if (ct_ax.majorGridlines != null) {
			if (ct_ax.majorGridlines.spPr != null) {
				builder.setMajorGridLinesFillProperties(fillConvertor.convert(ct_ax.majorGridlines.spPr));
				if (ct_ax.majorGridlines.spPr.ln != null) {
					builder.setMajorGridLinesProperties(LineConvertor.convertChartGridLine(ct_ax.majorGridlines.spPr.ln));
				}
			}else {
				builder.setMajorGridLinesProperties(Utils.DEFAULT_CHART_LINE);
			}
		}
		
		if (ct_ax.minorGridlines != null) {
			if (ct_ax.minorGridlines.spPr != null) {
				builder.setMinorGridLinesFillProperties(fillConvertor.convert(ct_ax.minorGridlines.spPr));
				if (ct_ax.minorGridlines.spPr.ln != null) {
					builder.setMinorGridLinesProperties(LineConvertor.convertChartGridLine(ct_ax.minorGridlines.spPr.ln));
				}
			}else {
				builder.setMinorGridLinesProperties(Utils.DEFAULT_CHART_LINE);
			}
		}
		if (ct_ax.numFmt != null) {
			builder.setNumberFormat(ct_ax.numFmt.formatCode);
		}
		if (ct_ax.majorTickMark != null) {
			builder.setMajorTickMarkPosition(Utils.getScalingTickMarkByValue(ct_ax.majorTickMark.val));
		}
		if (ct_ax.minorTickMark != null) {
			builder.setMinorTickMarkPosition(Utils.getScalingTickMarkByValue(ct_ax.minorTickMark.val));
		}
		if (ct_ax.tickLblPos != null) {
			builder.setTickLabalPosition(Utils.getScalingTickLebalByValue(ct_ax.tickLblPos.val));
		}
		if (ct_ax.spPr != null) {
			if (ct_ax.spPr.ln != null) {
				builder.setAxisLineProperties(LineConvertor.convert(ct_ax.spPr.ln));
			}
		}
		if (ct_ax.txPr != null) {
			// Only the first paragraph of txPr is read; its default run properties become the
			// style for every axis label. An empty paragraph list throws here.
			if (ct_ax.txPr.p2.get(0).pPr != null) {
				if (ct_ax.txPr.p2.get(0).pPr.defRPr != null) {
					SpanProperties spanProp = new SpanProperties();
					setSpanProperties(ct_ax.txPr.p2.get(0).pPr.defRPr, spanProp);
					builder.setAxisTextStyle(spanProp);
				}
			}
		}
		// When both crosses and crossesAt are present, the named crossing wins and crossesAt is
		// ignored.
		if (ct_ax.crosses != null || ct_ax.crossesAt != null) {
			if (ct_ax.crosses != null) {
				IChartAxisCrossesPosition crossesPosition = new ChartAxisCrossesPosition(Utils.getAxisCrossesByValue(ct_ax.crosses.val));
				builder.setCrossesPosition(crossesPosition);
			} else if (ct_ax.crossesAt != null) {
				IChartAxisCrossesPosition crossesPosition = new ChartAxisCrossesAtPosition(ct_ax.crossesAt.val);
				builder.setCrossesPosition(crossesPosition);
			}
		}
		if (ct_ax.crossBetween != null) {
			builder.setCrossBetween(EnumProperty.create(Utils.getCrossBetween(ct_ax.crossBetween.val)));
		}
		if (ct_ax.majorUnit != null) {
			builder.setMajorUnit(DoubleProperty.create(ct_ax.majorUnit.val));
		}
		if (ct_ax.minorUnit != null) {
			builder.setMinorUnit(DoubleProperty.create(ct_ax.minorUnit.val));
		}
		if (ct_ax.dispUnits != null) {
			// A custom display unit takes precedence over a built-in one; with neither present, no
			// display unit is set.
			if (ct_ax.dispUnits.custUnit != null) {
				IChartAxisDisplayUnits displayUnit = new ChartAxisCustomDisplayUnit(ct_ax.dispUnits.custUnit.val);
				builder.setDisplayUnit(displayUnit);
			}else if (ct_ax.dispUnits.builtInUnit != null) {
				IChartAxisDisplayUnits displayUnit = new ChartAxisBuiltInDisplayUnit(Utils.getBuiltInDisplayType(ct_ax.dispUnits.builtInUnit.val));
				builder.setDisplayUnit(displayUnit);
			}
		}
		return builder.build();
	}
}
