package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_BarSer;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_CatAx;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_LineSer;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_ManualLayout;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_NumData;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_NumDataSource;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Scaling;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_SerAx;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Title;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_RegularTextRun;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisCrossesPosition;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.data.IDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.data.NativeDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.data.NumberData;
import com.lanrobex.office.powerpoint.model.chartspace.data.NumberDataSet;
import com.lanrobex.office.powerpoint.model.chartspace.data.NumberDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.data.TextData;
import com.lanrobex.office.powerpoint.model.chartspace.data.TextDataSet;
import com.lanrobex.office.powerpoint.model.chartspace.external.ExternalDataSource;
import com.lanrobex.office.powerpoint.model.chartspace.external.ExternalNumberDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.external.ExternalStringDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisCrossesAtPosition;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisCrossesPosition;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartTitle;
import com.lanrobex.office.powerpoint.properties.AxisScalingProperties;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.util.Key;
import java.util.HashMap;

// Converts chart axes, chart titles, manual layouts, axis scalings and value data sets
// from their parsed forms into chart model objects.
public abstract class SheetConvertor {

	public ResourcePath path;
	public XMLResourceEntity relsEntity;
	protected HashMap<ResourcePath, Key> imageMap;

	public ChartCategoryAxis convertCategoryAxis(CT_CatAx ct_ax){
		
		// Axis ids are narrowed to int by a plain cast. Ids above Integer.MAX_VALUE wrap around,
		// for example 2147483648 becomes -2147483648, so two axes could then fail to match by id.
		int axisID = (int)ct_ax.axId.val;
		int crossingAxisID = (int)ct_ax.crossAx.val;
		IChartAxis.AxisPosition position = Utils.getAxisPositionByValue(ct_ax.axPos.val);
		ChartCategoryAxis.Builder builder = new ChartCategoryAxis.Builder(axisID, crossingAxisID, position);
		
		// A scaling element is required. Both ct_ax.scaling and, inside convertAxisScaling, its
		// fields are read without a null guard on scaling itself.
		IChartAxisScaling axisScaling = new ChartAxisScaling(convertAxisScaling(ct_ax.scaling));
		builder.setScaling(axisScaling);
		
		if(ct_ax.delete != null){
			builder.setDeleted(ct_ax.delete.val);
		}
		
		// One FillConvertor serves both gridline kinds. It shares this convertor's rels entity,
		// path and image map, so those fields must be set before any conversion runs.
		FillConvertor fillConvertor = new FillConvertor(relsEntity, path, imageMap);
		
		// A gridline element with no spPr still turns gridlines on, using the default chart line.
		// When spPr is present but has no ln, only the fill is set and the line properties are
		// left unset.
		if(ct_ax.majorGridlines != null){
			if(ct_ax.majorGridlines.spPr != null){
				builder.setMajorGridLinesFillProperties(fillConvertor.convert(ct_ax.majorGridlines.spPr));
				if(ct_ax.majorGridlines.spPr.ln != null){
					// Category-axis gridlines go through convertChartGridLine, while series-axis
					// gridlines go through LineConvertor.convert. Keep this in mind before merging
					// the two methods.
					builder.setMajorGridLinesProperties(LineConvertor.convertChartGridLine(ct_ax.majorGridlines.spPr.ln));
				}
			}else {
				builder.setMajorGridLinesProperties(Utils.DEFAULT_CHART_LINE);
			}
		}
		
		if(ct_ax.minorGridlines != null){
			if(ct_ax.minorGridlines.spPr != null){
				builder.setMinorGridLinesFillProperties(fillConvertor.convert(ct_ax.minorGridlines.spPr));
				if(ct_ax.minorGridlines.spPr.ln != null){
					builder.setMinorGridLinesProperties(LineConvertor.convertChartGridLine(ct_ax.minorGridlines.spPr.ln));
				}
			}else {
				builder.setMinorGridLinesProperties(Utils.DEFAULT_CHART_LINE);
			}
		}
		
		if(ct_ax.numFmt != null) {
			builder.setNumberFormat(ct_ax.numFmt.formatCode);
		}
		
		if(ct_ax.majorTickMark != null){
			builder.setMajorTickMarkPosition(Utils.getScalingTickMarkByValue(ct_ax.majorTickMark.val));
		}
		
		if(ct_ax.minorTickMark != null){
			builder.setMinorTickMarkPosition(Utils.getScalingTickMarkByValue(ct_ax.minorTickMark.val));
		}
		
		if(ct_ax.tickLblPos != null){
			builder.setTickLabalPosition(Utils.getScalingTickLebalByValue(ct_ax.tickLblPos.val));
		}
		
		if(ct_ax.spPr != null && ct_ax.spPr.ln != null){
			builder.setAxisLineProperties(LineConvertor.convert(ct_ax.spPr.ln));
		}
		
		// Only the first paragraph's default run properties set the axis text style. The txPr body
		// must hold at least one paragraph, or get(0) throws.
		if(ct_ax.txPr != null && ct_ax.txPr.p2.get(0).pPr != null && ct_ax.txPr.p2.get(0).pPr.defRPr != null) {
			SpanProperties spanProp = new SpanProperties();
			setSpanProperties(ct_ax.txPr.p2.get(0).pPr.defRPr, spanProp);
			builder.setAxisTextStyle(spanProp);
		}
		
		// When both crosses and crossesAt are present, crosses wins and crossesAt is ignored.
		if(ct_ax.crosses != null || ct_ax.crossesAt != null) {
			if(ct_ax.crosses != null) {
				IChartAxisCrossesPosition crossesPosition = new ChartAxisCrossesPosition(Utils.getAxisCrossesByValue(ct_ax.crosses.val));
				builder.setCrossesPosition(crossesPosition);
			}else if(ct_ax.crossesAt != null) {
				IChartAxisCrossesPosition crossesPosition = new ChartAxisCrossesAtPosition(ct_ax.crossesAt.val);
				builder.setCrossesPosition(crossesPosition);
			}
		}
		
		if(ct_ax.auto != null) {
			builder.setAutomatic(BooleanProperty.create(ct_ax.auto.val));
		}
		
		if(ct_ax.lblAlgn != null) {
			builder.setLabelAlignment(EnumProperty.create(Utils.getCategoryAxisLableAlignment(ct_ax.lblAlgn.val)));
		}
		
		// The offset is cast from the parsed value as is; no range check is made here.
		if(ct_ax.lblOffset != null) {
			int offset = (int)(ct_ax.lblOffset.val);
			builder.setLabelOffset(IntProperty.create(offset));
		}
		
		if(ct_ax.tickLblSkip != null) {
			builder.setTickLabelSkip(IntProperty.create((int)ct_ax.tickLblSkip.val));
		}
		
		if(ct_ax.tickMarkSkip != null) {
			builder.setTickMarkSkip(IntProperty.create((int)ct_ax.tickMarkSkip.val));
		}
		
		if(ct_ax.noMultiLvlLbl != null) {
			builder.setNoMultiplyLevelLabels(BooleanProperty.create(ct_ax.noMultiLvlLbl.val));
		}
		
		return builder.build();
	}
	
	/**
	 * Converts a series axis. It mirrors convertCategoryAxis but omits auto, label alignment,
	 * label offset and multi-level label handling.
	 */
	public ChartSeriesAxis convertSeriesAxis(CT_SerAx ct_ax){
		
		int axisID = (int)ct_ax.axId.val;
		int crossingAxisID = (int)ct_ax.crossAx.val;
		IChartAxis.AxisPosition position = Utils.getAxisPositionByValue(ct_ax.axPos.val);
		ChartSeriesAxis.Builder builder = new ChartSeriesAxis.Builder(axisID, crossingAxisID, position);
		
		IChartAxisScaling axisScaling = new ChartAxisScaling(convertAxisScaling(ct_ax.scaling));
		builder.setScaling(axisScaling);
		
		if(ct_ax.delete != null){
			builder.setDeleted(ct_ax.delete.val);
		}
		
		FillConvertor fillConvertor = new FillConvertor(relsEntity, path, imageMap);
		
		if(ct_ax.majorGridlines != null){
			if(ct_ax.majorGridlines.spPr != null){
				builder.setMajorGridLinesFillProperties(fillConvertor.convert(ct_ax.majorGridlines.spPr));
				if(ct_ax.majorGridlines.spPr.ln != null){
					builder.setMajorGridLinesProperties(LineConvertor.convert(ct_ax.majorGridlines.spPr.ln));
				}
			}else {
				builder.setMajorGridLinesProperties(Utils.DEFAULT_CHART_LINE);
			}
		}
		
		if(ct_ax.minorGridlines != null){
			if(ct_ax.minorGridlines.spPr != null){
				builder.setMinorGridLinesFillProperties(fillConvertor.convert(ct_ax.minorGridlines.spPr));
				if(ct_ax.minorGridlines.spPr.ln != null){
					builder.setMinorGridLinesProperties(LineConvertor.convert(ct_ax.minorGridlines.spPr.ln));
				}
			}else {
				builder.setMinorGridLinesProperties(Utils.DEFAULT_CHART_LINE);
			}
		}
		
		if(ct_ax.numFmt != null) {
			builder.setNumberFormat(ct_ax.numFmt.formatCode);
		}
		
		if(ct_ax.majorTickMark != null){
			builder.setMajorTickMarkPosition(Utils.getScalingTickMarkByValue(ct_ax.majorTickMark.val));
		}
		
		if(ct_ax.minorTickMark != null){
			builder.setMinorTickMarkPosition(Utils.getScalingTickMarkByValue(ct_ax.minorTickMark.val));
		}
		
		if(ct_ax.tickLblPos != null){
			builder.setTickLabalPosition(Utils.getScalingTickLebalByValue(ct_ax.tickLblPos.val));
		}
		
		if(ct_ax.spPr != null && ct_ax.spPr.ln != null){
			builder.setAxisLineProperties(LineConvertor.convert(ct_ax.spPr.ln));
		}
		
		if(ct_ax.txPr != null && ct_ax.txPr.p2.get(0).pPr != null && ct_ax.txPr.p2.get(0).pPr.defRPr != null) {
			SpanProperties spanProp = new SpanProperties();
			setSpanProperties(ct_ax.txPr.p2.get(0).pPr.defRPr, spanProp);
			builder.setAxisTextStyle(spanProp);
		}
		
		if(ct_ax.crosses != null || ct_ax.crossesAt != null) {
			if(ct_ax.crosses != null) {
				IChartAxisCrossesPosition crossesPosition = new ChartAxisCrossesPosition(Utils.getAxisCrossesByValue(ct_ax.crosses.val));
				builder.setCrossesPosition(crossesPosition);
			}else if(ct_ax.crossesAt != null) {
				IChartAxisCrossesPosition crossesPosition = new ChartAxisCrossesAtPosition(ct_ax.crossesAt.val);
				builder.setCrossesPosition(crossesPosition);
			}
		}
		
		if(ct_ax.tickLblSkip != null) {
			builder.setTickLabelSkip(IntProperty.create((int)ct_ax.tickLblSkip.val));
		}
		
		if(ct_ax.tickMarkSkip != null) {
			builder.setTickMarkSkip(IntProperty.create((int)ct_ax.tickMarkSkip.val));
		}
		
		return builder.build();
	}
	
	/**
	 * Builds a chart title. A string reference becomes an external provider, a rich body becomes
	 * literal text with a style, and layout and overlay are applied only when present. With no tx
	 * element the title carries no text or provider at all.
	 */
	public ChartTitle convertChartTitle(CT_Title ct_title, ResourcePath excelPath){
		ChartTitle.Builder builder = new ChartTitle.Builder();
		if(ct_title.tx != null) {
			
			if(ct_title.tx.strRef != null) {
				IDataSetProvider provider;
				// The data source stays null here, whatever getEmbeddingExcelFile does. The
				// provider is built around the query string and, when present, the cached values.
				ExternalDataSource dataSource = null;
				getEmbeddingExcelFile(excelPath);
				String query = ct_title.tx.strRef.f.value;
				if(ct_title.tx.strRef.strCache != null) {
					TextDataSet dataSet = new TextDataSet();
					TextData textData;
					// Cached title strings are keyed by their idx, so the order of the pt list
					// does not matter.
					for(int i=0; i<ct_title.tx.strRef.strCache.pt.size(); i++) {
						textData = new TextData(ct_title.tx.strRef.strCache.pt.get(i).v.value);
						dataSet.put((int)ct_title.tx.strRef.strCache.pt.get(i).idx, textData);
					}
					NativeDataSetProvider<TextData> cache = new NativeDataSetProvider<TextData>(dataSet);
					provider = new ExternalStringDataSetProvider(dataSource, query, cache);
				}else {
					provider = new ExternalStringDataSetProvider(dataSource, query);
				}
				builder.setDataProvider(provider);
			}else if(ct_title.tx.rich != null){
				// Only the first run of the first paragraph is read, and only when it is a regular
				// run. Its rPr becomes the title style and its text becomes the title, so any
				// later runs are not carried into the title. An empty rich body would fail at
				// p2.get(0).
				if(ct_title.tx.rich.p2.get(0).textList.size() != 0 && 
					ct_title.tx.rich.p2.get(0).textList.get(0) instanceof CT_RegularTextRun) {
					CT_RegularTextRun r = (CT_RegularTextRun)ct_title.tx.rich.p2.get(0).textList.get(0);
					if(r.rPr != null){
						SpanProperties spanProp = new SpanProperties();
						setSpanProperties(r.rPr, spanProp);
						builder.setTextStyle(spanProp);
					}
					builder.setText(r.t.value);
				}
			}
		}
		
		if(ct_title.layout != null) {
			if(ct_title.layout.manualLayout != null) {
				builder.setLayout(convertLayout(ct_title.layout.manualLayout));
			}
		}
		
		if(ct_title.overlay != null) {
			builder.setOverlay(BooleanProperty.create(ct_title.overlay.val));
		}
		
		return builder.build();
	}
	
	/**
	 * Copies only the layout fields that are present, so an absent field stays unset rather than
	 * defaulting. Property keys 3001 to 3009 cover target, the x, y, w and h modes, and then the
	 * x, y, w and h values, in that order.
	 */
	public ManualLayoutProperties convertLayout(CT_ManualLayout ct_manualLayout) {
		ManualLayoutProperties prop = new ManualLayoutProperties();
		
		if(ct_manualLayout.layoutTarget != null) {
			prop.setProperty(3001, EnumProperty.create(Utils.getLayoutTargetType(ct_manualLayout.layoutTarget.val)));
		}
		
		if(ct_manualLayout.xMode != null) {
			prop.setProperty(3002, EnumProperty.create(Utils.getLayoutModeType(ct_manualLayout.xMode.val)));
		}
		
		if(ct_manualLayout.yMode != null) {
			prop.setProperty(3003, EnumProperty.create(Utils.getLayoutModeType(ct_manualLayout.yMode.val)));
		}
		
		if(ct_manualLayout.wMode != null) {
			prop.setProperty(3004, EnumProperty.create(Utils.getLayoutModeType(ct_manualLayout.wMode.val)));
		}
		
		if(ct_manualLayout.hMode != null) {
			prop.setProperty(3005, EnumProperty.create(Utils.getLayoutModeType(ct_manualLayout.hMode.val)));
		}
		
		if(ct_manualLayout.x != null) {
			prop.setProperty(3006, DoubleProperty.create(ct_manualLayout.x.val));
		}
		
		if(ct_manualLayout.y != null) {
			prop.setProperty(3007, DoubleProperty.create(ct_manualLayout.y.val));
		}
		
		if(ct_manualLayout.w != null) {
			prop.setProperty(3008, DoubleProperty.create(ct_manualLayout.w.val));
		}
		
		if(ct_manualLayout.h != null) {
			prop.setProperty(3009, DoubleProperty.create(ct_manualLayout.h.val));
		}
		
		return prop;
	}

	/**
	 * Copies only the scaling fields that are present, under keys 3301 to 3304: log base,
	 * orientation, max and min. Min and max are stored as given, with no check that min is below
	 * max.
	 */
	public AxisScalingProperties convertAxisScaling(CT_Scaling ct_scaling) {
		AxisScalingProperties prop = new AxisScalingProperties();
		
		if(ct_scaling.logBase!=null) {
			prop.setProperty(3301, DoubleProperty.create(ct_scaling.logBase.val));
		}
		
		if(ct_scaling.orientation != null) {
			prop.setProperty(3302, EnumProperty.create(Utils.getScalingOrientationByValue(ct_scaling.orientation.val)));
		}
		
		if(ct_scaling.max != null) {
			prop.setProperty(3303, DoubleProperty.create(ct_scaling.max.val));
		}
		
		if(ct_scaling.min != null) {
			prop.setProperty(3304, DoubleProperty.create(ct_scaling.min.val));
		}
		
		return prop;
	}
	
	/**
	 * Builds the value provider for a bar series. It returns null when the series has no val
	 * element. A numRef yields an external provider whose cache holds the points stored in the
	 * file, and the cache is null when numCache is absent. Otherwise numLit is read directly, so
	 * it must be non-null when numRef is null.
	 */
	public IDataSetProvider<NumberData> convertValueProvider(CT_BarSer ct_ser, ResourcePath excelPath){
		IDataSetProvider<NumberData> provider = null;
		if(ct_ser.val != null){
			CT_NumDataSource ct_num = ct_ser.val;
			NumberDataSet dataSet;
			if(ct_num.numRef != null){
				ExternalDataSource dataSource = null;
				getEmbeddingExcelFile(excelPath);
				NativeDataSetProvider<NumberData> cache = null;
				String query = ct_num.numRef.f.value;
				if(ct_num.numRef.numCache != null){
					CT_NumData numCache = ct_num.numRef.numCache;
					if(numCache.formatCode != null){
						dataSet = new NumberDataSet(numCache.formatCode.value);
					}else{
						dataSet = new NumberDataSet();
					}
					NumberData numberData;
					for(int i=0;i<numCache.pt.size();i++){
						if(numCache.pt.get(i).formatCode != null){
							// A cached point whose text does not parse becomes 0, so one bad point
							// does not abort the whole series. The point still keeps its idx slot.
							// Note that the format code is dropped on this fallback.
							try{
								numberData = new NumberData(numCache.pt.get(i).formatCode, Double.parseDouble(numCache.pt.get(i).v.value));
							}catch(Exception e){
								numberData = new NumberData(Double.parseDouble("0"));
							}
						}else{
							try{
								numberData = new NumberData(Double.parseDouble(numCache.pt.get(i).v.value));
							}catch(Exception e){
								numberData = new NumberData(Double.parseDouble("0"));
							}
						}
						// Points are stored by their idx, not by list order. Sparse indices such
						// as 0, 2 and 5 therefore leave gaps, and a duplicate idx goes through a
						// second put on the same index.
						dataSet.put((int)numCache.pt.get(i).idx, numberData);
					}
					cache = new NativeDataSetProvider<NumberData>(dataSet);
				}
				provider = new ExternalNumberDataSetProvider(dataSource, query, cache);
			}else {
				if(ct_num.numLit.formatCode != null){
					dataSet = new NumberDataSet(ct_num.numLit.formatCode.value);
				}else{
					dataSet = new NumberDataSet();
				}
				NumberData numberData;
				// Unlike the cache loop, literal points are parsed without a catch. A non-numeric
				// value here throws NumberFormatException out of the method.
				for(int i = 0;i < ct_num.numLit.pt.size();i++){
					if(ct_num.numLit.pt.get(i).formatCode != null){
						numberData = new NumberData(ct_num.numLit.pt.get(i).formatCode, Double.parseDouble(ct_num.numLit.pt.get(i).v.value));
					}else{
						numberData = new NumberData(Double.parseDouble(ct_num.numLit.pt.get(i).v.value));
					}
					dataSet.put((int)ct_num.numLit.pt.get(i).idx,numberData);
				}
				provider = new NumberDataSetProvider(dataSet);
			}
		}
		return provider;
	}
	
	/**
	 * Builds the value provider for a line series, step for step the same as the bar-series
	 * overload. A change to one overload should be made to both, or bar and line charts will read
	 * the same markup differently.
	 */
	public IDataSetProvider<NumberData> convertValueProvider(CT_LineSer ct_ser, ResourcePath excelPath) {
		IDataSetProvider<NumberData> provider = null;
		if(ct_ser.val != null){
			CT_NumDataSource ct_num = ct_ser.val;
			NumberDataSet dataSet;
			if(ct_num.numRef != null){
				ExternalDataSource dataSource = null;
				getEmbeddingExcelFile(excelPath);
				NativeDataSetProvider<NumberData> cache = null;
				String query = ct_num.numRef.f.value;
				if(ct_num.numRef.numCache != null){
					CT_NumData numCache = ct_num.numRef.numCache;
					if(numCache.formatCode != null){
						dataSet = new NumberDataSet(numCache.formatCode.value);
					}else{
						dataSet = new NumberDataSet();
					}
					NumberData numberData;
					for(int i=0;i<numCache.pt.size();i++){
						if(numCache.pt.get(i).formatCode != null){
							try{
								numberData = new NumberData(numCache.pt.get(i).formatCode, Double.parseDouble(numCache.pt.get(i).v.value));
							}catch(Exception e){
								numberData = new NumberData(Double.parseDouble("0"));
							}
						}else{
							try{
								numberData = new NumberData(Double.parseDouble(numCache.pt.get(i).v.value));
							}catch(Exception e){
								numberData = new NumberData(Double.parseDouble("0"));
							}
						}
						dataSet.put((int)numCache.pt.get(i).idx, numberData);
					}
					cache = new NativeDataSetProvider<NumberData>(dataSet);
				}
				provider = new ExternalNumberDataSetProvider(dataSource, query, cache);
			}else {
				if(ct_num.numLit.formatCode != null){
					dataSet = new NumberDataSet(ct_num.numLit.formatCode.value);
				}else{
					dataSet = new NumberDataSet();
				}
				NumberData numberData;
				for(int i = 0;i < ct_num.numLit.pt.size();i++){
					if(ct_num.numLit.pt.get(i).formatCode != null){
						numberData = new NumberData(ct_num.numLit.pt.get(i).formatCode, Double.parseDouble(ct_num.numLit.pt.get(i).v.value));
					}else{
						numberData = new NumberData(Double.parseDouble(ct_num.numLit.pt.get(i).v.value));
					}
					dataSet.put((int)ct_num.numLit.pt.get(i).idx,numberData);
				}
				provider = new NumberDataSetProvider(dataSet);
			}
		}
		return provider;
	}
}
