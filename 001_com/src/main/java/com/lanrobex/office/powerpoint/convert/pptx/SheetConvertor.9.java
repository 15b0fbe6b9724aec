package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.extract.EmbeddingResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Bar3DChart;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_BarSer;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Legend;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_LineChart;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_LineSer;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_OfPieChart;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Pie3DChart;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_PieChart;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_PieSer;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_UnsignedInt;
import com.lanrobex.office.powerpoint.model.chartspace.IChartSeries;
import com.lanrobex.office.powerpoint.model.chartspace.data.IDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.data.NumberData;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartLegend;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartLegendEntry;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartSeries;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape3D;
import com.lanrobex.office.powerpoint.view.chartdrawing.LineChartSeries;
import com.lanrobex.office.powerpoint.view.chartdrawing.LineChartShape2D;
import com.lanrobex.office.powerpoint.view.chartdrawing.OfPieChartShape;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartSeries;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartShape2D;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartShape3D;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for chart convertors. It copies parsed chart XML elements into the view builders; each
 * set...Builder method fills an existing builder and never calls build on it. Optional XML
 * elements are checked for null and left unset on the builder when absent.
 */
public abstract class SheetConvertor {
	
	/**
	 * Resources looked up by path in getEmbeddingExcelFile; it has to be filled before that method
	 * is called with a non-null path.
	 */
	protected ResourceEntityContainer entities;
	
	/**
	 * Reads only bar3DChart.get(0), so the list must hold at least one chart; barDir and axId must
	 * be present, because they are read without a null check.
	 */
	public void setBarChart3DBuilder(BarChartShape3D.Builder barChart3DBuilder, List<CT_Bar3DChart> bar3DChart, FillConvertor fillConvertor, ResourcePath excelPath) {
		
			barChart3DBuilder.setBarDirection(EnumProperty.create(Utils.getBarDirection(bar3DChart.get(0).barDir.val)));
			
			if(bar3DChart.get(0).grouping != null){
				barChart3DBuilder.setBarGrouping(EnumProperty.create(Utils.getBarGrouping(bar3DChart.get(0).grouping.val)));
			}
			
			if(bar3DChart.get(0).varyColors != null){
				barChart3DBuilder.setVaryColors(BooleanProperty.create(bar3DChart.get(0).varyColors.val));
			}
			
			// When there are no series, setSeries is never called, rather than being given an
			// empty container.
			if(bar3DChart.get(0).ser.size() != 0){
				List<IChartSeries> chartSeries = new ArrayList<IChartSeries>();
				// fuer jede BarSer Eigenschaft eine Serie setzen
				for(int i=0;i<bar3DChart.get(0).ser.size();i++){
					CT_BarSer ct_barSer = bar3DChart.get(0).ser.get(i);
					// idx and order are unsigned values narrowed to int by the cast; values above
					// Integer.MAX_VALUE become negative.
					BarChartSeries.Builder seriesBuilder = new BarChartSeries.Builder((int)ct_barSer.idx.val, (int)ct_barSer.order.val);
					
					// Serientext hinzufuegen
					IDataSetProvider<Serializable> serieDataProvider = null;
					if(ct_barSer.tx != null){
						serieDataProvider = convertSerieProvider(ct_barSer.tx, excelPath);
					}
					// Null is passed on when tx is absent, so the builder always receives an
					// explicit provider argument, even if it is null.
					seriesBuilder.setSerieDataProvider(serieDataProvider);
					
					if(ct_barSer.spPr != null){
						seriesBuilder.setFill(fillConvertor.convert(ct_barSer.spPr));
	
						if(ct_barSer.spPr.ln != null){
							seriesBuilder.setLine(LineConvertor.convert(ct_barSer.spPr.ln));
						}
					}
					// Zahlen der aktuellen Seriendaten
					IDataSetProvider<NumberData> numDataProvider= null;
					if(bar3DChart.get(0).ser.get(i).val != null){
						numDataProvider = convertValueProvider(bar3DChart.get(0).ser.get(i), excelPath);
					}
					seriesBuilder.setNumberDataProvider(numDataProvider);
					
					// Kategorie der Serie
					IDataSetProvider<Serializable> categoryDataProvider = null;
					if(bar3DChart.get(0).ser.get(i).cat != null){
						categoryDataProvider = convertCategoryProvider(bar3DChart.get(0).ser.get(i), excelPath);
					}
					seriesBuilder.setCategoryDataProvider(categoryDataProvider);
					
					IChartSeries series = seriesBuilder.build();
					chartSeries.add(series);
				}
				ChartSeriesContainer container = new ChartSeriesContainer(chartSeries);
				barChart3DBuilder.setSeries(container);
			}
			
			if(bar3DChart.get(0).gapWidth != null){
				barChart3DBuilder.setGapWidth(IntProperty.create((int) bar3DChart.get(0).gapWidth.val));
			}
			
			if(bar3DChart.get(0).gapDepth != null){
				barChart3DBuilder.setGapDepth(IntProperty.create((int) bar3DChart.get(0).gapDepth.val));
			}
			
			if(bar3DChart.get(0).shape != null){
				barChart3DBuilder.setShapeType(EnumProperty.create(Utils.getBarChart3DShapeType(bar3DChart.get(0).shape.val)));
			}
			
			// Only the first element of bar3DChart is read, and axId entries 0 and 1 are read
			// without a size check, so a bar chart with fewer than two axis IDs throws
			// IndexOutOfBoundsException here. A third ID is only read when exactly three are
			// present; with four or more, the third is skipped as well.
			barChart3DBuilder.setFirstAxisID(IntProperty.create((int)bar3DChart.get(0).axId.get(0).val));
			barChart3DBuilder.setSecondAxisID(IntProperty.create((int)bar3DChart.get(0).axId.get(1).val));
			if(bar3DChart.get(0).axId.size() == 3){
				barChart3DBuilder.setThirdAxisID(IntProperty.create((int)bar3DChart.get(0).axId.get(2).val));
			}
	}

	/**
	 * grouping and the first two axId entries are read without checks, so they must be present in
	 * lineChart.
	 */
	public void setLineChart2DBuilder(LineChartShape2D.Builder builder, CT_LineChart lineChart, FillConvertor fillConvertor, ResourcePath excelPath) {
		
		builder.setLineGrouping(EnumProperty.create(Utils.getLineGrouping(lineChart.grouping.val)));
		
		if(lineChart.varyColors != null){
			builder.setVaryColors(BooleanProperty.create(lineChart.varyColors.val));
		}
		
		if(lineChart.ser.size() != 0){
			List<IChartSeries> chartSeries = new ArrayList<IChartSeries>();
			// fuer jede LineSer Eigenschaft eine Serie setzen
			for(int i=0;i<lineChart.ser.size();i++){
				CT_LineSer ct_lineSer = lineChart.ser.get(i);
				LineChartSeries.Builder seriesBuilder = new LineChartSeries.Builder((int)ct_lineSer.idx.val, (int)ct_lineSer.order.val);
				
				// Serientext hinzufuegen
				IDataSetProvider<Serializable> serieDataProvider = null;
				if(ct_lineSer.tx != null){
					serieDataProvider = convertSerieProvider(ct_lineSer.tx, excelPath);
				}
				seriesBuilder.setSerieDataProvider(serieDataProvider);
				
				if(ct_lineSer.spPr != null){
					seriesBuilder.setFill(fillConvertor.convert(ct_lineSer.spPr));

					if(ct_lineSer.spPr.ln != null){
						seriesBuilder.setLine(LineConvertor.convert(ct_lineSer.spPr.ln));
					}
				}
				// Zahlen der aktuellen Seriendaten
				IDataSetProvider<NumberData> numDataProvider= null;
				if(lineChart.ser.get(i).val != null){
					numDataProvider = convertValueProvider(lineChart.ser.get(i), excelPath);
				}
				seriesBuilder.setNumberDataProvider(numDataProvider);
				
				// Kategorie der Serie
				IDataSetProvider<Serializable> categoryDataProvider = null;
				if(lineChart.ser.get(i).cat != null){
					categoryDataProvider = convertCategoryProvider(lineChart.ser.get(i), excelPath);
				}
				seriesBuilder.setCategoryDataProvider(categoryDataProvider);
				
				IChartSeries series = seriesBuilder.build();
				chartSeries.add(series);
			}
			ChartSeriesContainer container = new ChartSeriesContainer(chartSeries);
			builder.setSeries(container);
		}
		
		// When dropLines is present without spPr, Utils.DEFAULT_LINE is used and no drop line fill
		// is set; when spPr is present without ln, a fill is set but no line.
		if(lineChart.dropLines != null){
			if(lineChart.dropLines.spPr != null){
				builder.setDropLineFill(fillConvertor.convert(lineChart.dropLines.spPr));

				if(lineChart.dropLines.spPr.ln != null){
					builder.setDropLine(LineConvertor.convert(lineChart.dropLines.spPr.ln));
				}
			} else {
				// wenn Eigenschaften fehlen Default Werte verwenden
				builder.setDropLine(Utils.DEFAULT_LINE);
			}
		}
		
		// hiLowLines being present alone turns drawing on. Its missing spPr falls back to the
		// default line, the same way drop lines do.
		if(lineChart.hiLowLines != null){
			//setzte die boolean Eigenschaft
			builder.setDrawHighLowLines(true); 

			if(lineChart.hiLowLines.spPr != null){
				builder.setHighLowFill(fillConvertor.convert(lineChart.hiLowLines.spPr));

				if(lineChart.hiLowLines.spPr.ln != null){
					builder.setHighLowLines(LineConvertor.convert(lineChart.hiLowLines.spPr.ln));
				}
			} else {
				// wenn Eigenschaften fehlen Default Werte verwenden
				builder.setHighLowLines(Utils.DEFAULT_LINE);
			}
		}
		
		// upDownBars being present turns the bars on; the up and down styles are only applied when
		// their own spPr exists.
		if(lineChart.upDownBars != null){
			//setzte die boolean Eigenschaft
			builder.setDrawUpDownBars(true);
			
			if(lineChart.upDownBars.gapWidth != null){
				builder.setUpDownBarsGapWidth(IntProperty.create((int) lineChart.upDownBars.gapWidth.val));
			}
			
			if(lineChart.upDownBars.upBars != null && lineChart.upDownBars.upBars.spPr != null){
				builder.setUpBarsFill(fillConvertor.convert(lineChart.upDownBars.upBars.spPr));
				if(lineChart.upDownBars.upBars.spPr.ln != null){
					builder.setUpBarsLine(LineConvertor.convert(lineChart.upDownBars.upBars.spPr.ln));
				}
			}
			
			if(lineChart.upDownBars.downBars != null && lineChart.upDownBars.downBars.spPr != null){
				builder.setDownBarsFill(fillConvertor.convert(lineChart.upDownBars.downBars.spPr));
				if(lineChart.upDownBars.downBars.spPr.ln != null){
					builder.setDownBarsLine(LineConvertor.convert(lineChart.upDownBars.downBars.spPr.ln));
				}
			}
		}
		
		if(lineChart.marker != null){
			builder.setShowMarker(BooleanProperty.create(lineChart.marker.val));
		}
		
		if(lineChart.smooth != null){
			builder.setSmoothing(BooleanProperty.create(lineChart.smooth.val));
		}
		
		// Only the first two axis IDs are passed on; any further entries are ignored.
		builder.setAxisesID(IntProperty.create((int)lineChart.axId.get(0).val), IntProperty.create((int)lineChart.axId.get(1).val));
	}

	/**
	 * Only the 2D pie and the of-pie read per-series explosion and data points; the 3D pie reads
	 * neither.
	 */
	public void setPieChart2DBuilder(PieChartShape2D.Builder builder, CT_PieChart pieChart, FillConvertor fillConvertor, ResourcePath excelPath) {
		if(pieChart.varyColors != null){
			builder.setVaryColors(BooleanProperty.create(pieChart.varyColors.val));
		}
		
		if(pieChart.ser.size() != 0){
			List<IChartSeries> chartSeries = new ArrayList<IChartSeries>();
			// fuer jede PieSer Eigenschaft eine Serie setzen
			for(int i=0;i<pieChart.ser.size();i++){
				CT_PieSer ct_pieSer = pieChart.ser.get(i);
				PieChartSeries.Builder seriesBuilder = new PieChartSeries.Builder((int)ct_pieSer.idx.val, (int)ct_pieSer.order.val);
				
				// Serientext hinzufuegen
				IDataSetProvider<Serializable> serieDataProvider = null;
				if(ct_pieSer.tx != null){
					serieDataProvider = convertSerieProvider(ct_pieSer.tx, excelPath);
				}
				seriesBuilder.setSerieDataProvider(serieDataProvider);
				
				if(ct_pieSer.spPr != null){
					seriesBuilder.setFill(fillConvertor.convert(ct_pieSer.spPr));

					if(ct_pieSer.spPr.ln != null){
						seriesBuilder.setLine(LineConvertor.convert(ct_pieSer.spPr.ln));
					}
				}
				
				if(ct_pieSer.explosion != null){
					seriesBuilder.setExplosion(IntProperty.create((int)ct_pieSer.explosion.val));
				}
				
				// Data points are only converted when the list is non-empty, so the dPt list
				// itself must not be null.
				if(ct_pieSer.dPt.size() != 0){
					seriesBuilder.setDataPoints(convertDataPoint(ct_pieSer.dPt, fillConvertor));
				}
				
				// Zahlen der aktuellen Seriendaten
				IDataSetProvider<NumberData> numDataProvider= null;
				if(pieChart.ser.get(i).val != null){
					numDataProvider = convertValueProvider(pieChart.ser.get(i), excelPath);
				}
				seriesBuilder.setNumberDataProvider(numDataProvider);
				
				// Kategorie der Serie
				IDataSetProvider<Serializable> categoryDataProvider= null;
				if(pieChart.ser.get(i).cat != null){
					categoryDataProvider = convertCategoryProvider(pieChart.ser.get(i), excelPath);
				}
				seriesBuilder.setCategoryDataProvider(categoryDataProvider);
				
				PieChartSeries series = seriesBuilder.build();
				chartSeries.add(series);
			}
			ChartSeriesContainer container = new ChartSeriesContainer(chartSeries);
			// In the 2D pie the first slice angle is only applied inside the non-empty series
			// branch, so a pie with no series never gets it even if firstSliceAng is set.
			if(pieChart.firstSliceAng != null){
				builder.setFirstSliceAngleValue(IntProperty.create((int)pieChart.firstSliceAng.val));
			}
			builder.setSeries(container);
		}
	}

	/**
	 * Unlike the 2D pie, no first slice angle is read here.
	 */
	public void setPieChart3DBuilder(PieChartShape3D.Builder builder, CT_Pie3DChart pieChart, FillConvertor fillConvertor, ResourcePath excelPath) {
		if(pieChart.varyColors != null){
			builder.setVaryColors(BooleanProperty.create(pieChart.varyColors.val));
		}
		
		if(pieChart.ser.size() != 0){
			List<IChartSeries> chartSeries = new ArrayList<IChartSeries>();
			// fuer jede PieSer Eigenschaft eine Serie setzen
			for(int i=0;i<pieChart.ser.size();i++){
				CT_PieSer ct_pieSer = pieChart.ser.get(i);
				PieChartSeries.Builder seriesBuilder = new PieChartSeries.Builder((int)ct_pieSer.idx.val, (int)ct_pieSer.order.val);
				
				// Serientext hinzufuegen
				IDataSetProvider<Serializable> serieDataProvider = null;
				if(ct_pieSer.tx != null){
					serieDataProvider = convertSerieProvider(ct_pieSer.tx, excelPath);
				}
				seriesBuilder.setSerieDataProvider(serieDataProvider);
				
				if(ct_pieSer.spPr != null){
					seriesBuilder.setFill(fillConvertor.convert(ct_pieSer.spPr));

					if(ct_pieSer.spPr.ln != null){
						seriesBuilder.setLine(LineConvertor.convert(ct_pieSer.spPr.ln));
					}
				}
				
				// Zahlen der aktuellen Seriendaten
				IDataSetProvider<NumberData> numDataProvider= null;
				if(pieChart.ser.get(i).val != null){
					numDataProvider = convertValueProvider(pieChart.ser.get(i), excelPath);
				}
				seriesBuilder.setNumberDataProvider(numDataProvider);
				
				// Kategorie der Serie
				IDataSetProvider<Serializable> categoryDataProvider= null;
				if(pieChart.ser.get(i).cat != null){
					categoryDataProvider = convertCategoryProvider(pieChart.ser.get(i), excelPath);
				}
				seriesBuilder.setCategoryDataProvider(categoryDataProvider);
				
				IChartSeries series = seriesBuilder.build();
				chartSeries.add(series);
			}
			ChartSeriesContainer container = new ChartSeriesContainer(chartSeries);
			builder.setSeries(container);
		}
	}
	
	/**
	 * ofPieType is read without a check and must be present.
	 */
	public void setOfPieChartShapeBuilder(OfPieChartShape.Builder builder, CT_OfPieChart pieChart, FillConvertor fillConvertor, ResourcePath excelPath) {
		builder.setOfPieType(EnumProperty.create(Utils.getOfPieType(pieChart.ofPieType.val)));
		
		if(pieChart.ser.size() != 0){
			List<IChartSeries> chartSeries = new ArrayList<IChartSeries>();
			// fuer jede PieSer Eigenschaft eine Serie setzen
			for(int i=0;i<pieChart.ser.size();i++){
				CT_PieSer ct_pieSer = pieChart.ser.get(i);
				PieChartSeries.Builder seriesBuilder = new PieChartSeries.Builder((int)ct_pieSer.idx.val, (int)ct_pieSer.order.val);
				
				// Serientext hinzufuegen
				IDataSetProvider<Serializable> serieDataProvider = null;
				if(ct_pieSer.tx != null){
					serieDataProvider = convertSerieProvider(ct_pieSer.tx, excelPath);
				}
				seriesBuilder.setSerieDataProvider(serieDataProvider);
				
				if(ct_pieSer.spPr != null){
					seriesBuilder.setFill(fillConvertor.convert(ct_pieSer.spPr));

					if(ct_pieSer.spPr.ln != null){
						seriesBuilder.setLine(LineConvertor.convert(ct_pieSer.spPr.ln));
					}
				}
				
				if(ct_pieSer.explosion != null){
					seriesBuilder.setExplosion(IntProperty.create((int)ct_pieSer.explosion.val));
				}
				
				if(ct_pieSer.dPt.size() != 0){
					seriesBuilder.setDataPoints(convertDataPoint(ct_pieSer.dPt, fillConvertor));
				}
				
				// Zahlen der aktuellen Seriendaten
				IDataSetProvider<NumberData> numDataProvider= null;
				if(pieChart.ser.get(i).val != null){
					numDataProvider = convertValueProvider(pieChart.ser.get(i), excelPath);
				}
				seriesBuilder.setNumberDataProvider(numDataProvider);
				
				// Kategorie der Serie
				IDataSetProvider<Serializable> categoryDataProvider= null;
				if(pieChart.ser.get(i).cat != null){
					categoryDataProvider = convertCategoryProvider(pieChart.ser.get(i), excelPath);
				}
				seriesBuilder.setCategoryDataProvider(categoryDataProvider);
				
				IChartSeries series = seriesBuilder.build();
				chartSeries.add(series);
			}
			ChartSeriesContainer container = new ChartSeriesContainer(chartSeries);
			builder.setSeries(container);
		}
		
		if(pieChart.gapWidth != null){
			builder.setGapWidth(IntProperty.create((int)pieChart.gapWidth.val));
		}
		
		if(pieChart.splitType != null){
			builder.setSplitType(EnumProperty.create(Utils.getSplitType(pieChart.splitType.val)));
		}
		
		if(pieChart.splitPos != null){
			builder.setSplitPosition(DoubleProperty.create(pieChart.splitPos.val));
		}
		
		// Every secondPiePt value is cast to int in document order; an empty custSplit still sets
		// an empty list.
		if(pieChart.custSplit != null){
			List<IntProperty> secondPiePoints = new ArrayList<IntProperty>();
			for(CT_UnsignedInt ct_int : pieChart.custSplit.secondPiePt){
				secondPiePoints.add(IntProperty.create((int)ct_int.val));
			}
			builder.setSecondPiePoints(secondPiePoints);
		}
		
		if(pieChart.secondPieSize != null){
			builder.setSecondPieSize(IntProperty.create((int)pieChart.secondPieSize.val));
		}
	}

	/**
	 * Position, entries and manual layout are each optional; the layout is only applied when a
	 * manualLayout element exists.
	 */
	public void setChartLegendBuilder(ChartLegend.Builder builder, CT_Legend ct_legend) {
		if(ct_legend.legendPos != null){
			builder.setLegendPosition(EnumProperty.create(Utils.getLegendPosition(ct_legend.legendPos.val)));
		}
		
		if(ct_legend.legendEntry.size() != 0){
			List<ChartLegendEntry> entries = new ArrayList<ChartLegendEntry>();
			for(int i=0;i<ct_legend.legendEntry.size();i++){
				ChartLegendEntry.Builder entryBuilder = new ChartLegendEntry.Builder((int)ct_legend.legendEntry.get(i).idx.val);
				
				// Only the first paragraph of txPr is consulted, and p2.get(0) is called without
				// checking that p2 is non-empty, so a txPr with no paragraphs throws. The entry
				// gets a text style only when txPr, that paragraph's pPr and defRPr are all
				// present.
				if(ct_legend.legendEntry.get(i).txPr != null && ct_legend.legendEntry.get(i).txPr.p2.get(0).pPr != null
						&& ct_legend.legendEntry.get(i).txPr.p2.get(0).pPr.defRPr != null){
					SpanProperties spanProp = new SpanProperties();
					setSpanProperties(ct_legend.legendEntry.get(i).txPr.p2.get(0).pPr.defRPr, spanProp);
					entryBuilder.setEntryTextStyle(spanProp);
				}
				entries.add(entryBuilder.build());
			}
			builder.setLegendEntries(entries);
		}
		
		if(ct_legend.layout != null && ct_legend.layout.manualLayout != null){
			builder.setLayout(convertLayout(ct_legend.layout.manualLayout));
		}
	}
	
	public abstract void convert(ResourceEntityContainer shapeResource, ResourcePath chartPath);

	/**
	 * Returns null when excelPath is null. Otherwise the entity stored under that path is cast to
	 * EmbeddingResourceEntity, so a missing or differently typed entry fails here.
	 */
	public File getEmbeddingExcelFile(ResourcePath excelPath) {
		File tempFile = null;
		if(excelPath != null){
			EmbeddingResourceEntity entity = (EmbeddingResourceEntity)this.entities.get(excelPath);
			tempFile = entity.getTempFile();
		}
		return tempFile;
	}
}
