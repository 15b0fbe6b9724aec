package com.lanrobex.office.powerpoint.convert.pptx;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_BarChart;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_BarSer;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_DPt;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_LineSer;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_NumData;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_PieSer;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_SerTx;
import com.lanrobex.office.powerpoint.model.chartspace.IChartSeries;
import com.lanrobex.office.powerpoint.model.chartspace.data.IDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.data.NativeDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.data.NumberData;
import com.lanrobex.office.powerpoint.model.chartspace.data.NumberDataSet;
import com.lanrobex.office.powerpoint.model.chartspace.data.NumberDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.data.TextData;
import com.lanrobex.office.powerpoint.model.chartspace.data.TextDataSet;
import com.lanrobex.office.powerpoint.model.chartspace.data.TextDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.external.ExternalDataSource;
import com.lanrobex.office.powerpoint.model.chartspace.external.ExternalNumberDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.external.ExternalStringDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartSeries;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape2D;
import com.lanrobex.office.powerpoint.view.chartdrawing.DataPoint;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns parsed chart-part elements into data-set providers and chart builders. Every method
 * returns null, or leaves a builder field unset, when the matching optional element is absent.
 */
public abstract class SheetConvertor {

    /**
     * Builds the value provider for a series. A numRef takes priority over numLit. Points are
     * stored under their own idx, not their list position, so sparse or out-of-order points keep
     * their slots. Returns null when serie.val is null.
     */
    public IDataSetProvider<NumberData> convertValueProvider(CT_PieSer serie, ResourcePath path) {
        IDataSetProvider<NumberData> valProvider = null;
        if (serie.val != null) {
            // With no numRef, numLit is read without a null check, so a val holding neither
            // element throws a NullPointerException.
            if (serie.val.numRef == null) {
                //convert local numlit
                NumberDataSet localvals;
                if (serie.val.numLit.formatCode != null) {
                    localvals = new NumberDataSet(serie.val.numLit.formatCode.value);
                } else {
                    localvals = new NumberDataSet();
                }
                for (int j = 0; j < serie.val.numLit.pt.size(); j++) {
                    NumberData data;
                    if (serie.val.numLit.pt.get(j).formatCode != null) {
                        // Double.parseDouble throws NumberFormatException on non-numeric text such
                        // as an empty value, and aborts the whole conversion.
                        data = new NumberData(serie.val.numLit.pt.get(j).formatCode, Double.parseDouble(serie.val.numLit.pt.get(j).v.value));
                    } else {
                        data = new NumberData(Double.parseDouble(serie.val.numLit.pt.get(j).v.value));
                    }
                    // The (int) cast narrows idx. Two points with the same idx go into the same
                    // slot of localvals.
                    localvals.put((int) serie.val.numLit.pt.get(j).idx, data);
                }
                valProvider = new NumberDataSetProvider(localvals);
            } else {
                //convert NumRef
                ExternalDataSource datasrc = null;
                // The return value is not kept, and datasrc stays null. The provider below gets
                // the formula text as its query and the cached points, if any.
                getEmbeddingExcelFile(path);
                String query = serie.val.numRef.f.value;
                NativeDataSetProvider<NumberData> cache = null;
                // Without a numCache the provider is built with a null cache and holds only the
                // query.
                if (serie.val.numRef.numCache != null) {
                    CT_NumData numCache = serie.val.numRef.numCache;
                    NumberDataSet numberDataSet;
                    if (numCache.formatCode != null) {
                        numberDataSet = new NumberDataSet(numCache.formatCode.value);
                    } else {
                        numberDataSet = new NumberDataSet();
                    }
                    for (int j = 0; j < numCache.pt.size(); j++) {
                        NumberData numberData;
                        if (numCache.pt.get(j).formatCode != null) {
                            numberData = new NumberData(numCache.pt.get(j).formatCode, Double.parseDouble(numCache.pt.get(j).v.value));
                        } else {
                            numberData = new NumberData(Double.parseDouble(numCache.pt.get(j).v.value));
                        }
                        // Keyed by idx, so cached points keep their source positions; for example,
                        // idx 0 and 2 leave slot 1 empty.
                        numberDataSet.put((int) numCache.pt.get(j).idx, numberData);
                    }
                    cache = new NativeDataSetProvider<>(numberDataSet);
                }
                valProvider = new ExternalNumberDataSetProvider(datasrc, query, cache);
            }
        }

        return valProvider;
    }

    /**
     * Builds the series-name provider. A strRef wins over a literal v. Returns null when tx has
     * neither.
     */
    public IDataSetProvider convertSerieProvider(CT_SerTx tx, ResourcePath path) {
        IDataSetProvider<TextData> txProvider = null;
        if (tx.strRef != null) {
            ExternalDataSource datasrc = null;
            getEmbeddingExcelFile(path);
            String query = tx.strRef.f.value;
            NativeDataSetProvider<TextData> cache = null;
            if (tx.strRef.strCache != null) {
                TextDataSet textDataSet = new TextDataSet();
                for (int j = 0; j < tx.strRef.strCache.pt.size(); j++) {
                    TextData textData = new TextData(tx.strRef.strCache.pt.get(j).v.value);
                    textDataSet.put((int) tx.strRef.strCache.pt.get(j).idx, textData);
                }
                cache = new NativeDataSetProvider<>(textDataSet);
                // The cached names go in only when a strCache exists. Otherwise the two-argument
                // constructor is used.
                txProvider = new ExternalStringDataSetProvider(datasrc, query, cache);
            } else {
                txProvider = new ExternalStringDataSetProvider(datasrc, query);
            }
        } else if (tx.v != null) {
            //convert StrLit
            TextDataSet textDataSet = new TextDataSet();
            TextData textData = new TextData(tx.v.value);
            textDataSet.put(0, textData);
            NativeDataSetProvider<TextData> cache = new NativeDataSetProvider<>(textDataSet);
            txProvider = new ExternalStringDataSetProvider(null, null, cache);
        }
        return txProvider;
    }

    /**
     * Builds category data for a line series. Multi-level string references are not converted and
     * yield null. Among the rest, the first present of numRef, numLit, strRef or strLit is used,
     * in that order.
     */
    public IDataSetProvider convertCategoryProvider(CT_LineSer line, ResourcePath path) {
        IDataSetProvider catprovider = null;
        // The multiLvlStrRef check comes first, so a cat that carries it returns null even if
        // other references are also set.
        if (line.cat != null && line.cat.multiLvlStrRef == null) {
            if (line.cat.numRef != null) {
                //Convert numRef
                ExternalDataSource datasrc = null;
                getEmbeddingExcelFile(path);
                String query = line.cat.numRef.f.value;
                NativeDataSetProvider<NumberData> cache = null;
                if (line.cat.numRef.numCache != null) {
                    CT_NumData numCache = line.cat.numRef.numCache;
                    NumberDataSet dataSet;
                    if (numCache.formatCode != null) {
                        dataSet = new NumberDataSet(numCache.formatCode.value);
                    } else {
                        dataSet = new NumberDataSet();
                    }
                    for (int j = 0; j < numCache.pt.size(); j++) {
                        NumberData numberData;
                        if (numCache.pt.get(j).formatCode != null) {
                            numberData = new NumberData(numCache.pt.get(j).formatCode, Double.parseDouble(numCache.pt.get(j).v.value));
                        } else {
                            numberData = new NumberData(Double.parseDouble(numCache.pt.get(j).v.value));
                        }
                        dataSet.put((int) numCache.pt.get(j).idx, numberData);
                    }
                    cache = new NativeDataSetProvider<>(dataSet);
                }
                catprovider = new ExternalNumberDataSetProvider(datasrc, query, cache);
            } else if (line.cat.numLit != null) {
                //Convert numlit
                NumberDataSet dataSet = null;
                if (line.cat.numLit.formatCode != null) {
                    dataSet = new NumberDataSet(line.cat.numLit.formatCode.value);
                } else {
                    dataSet = new NumberDataSet();
                }
                for (int j = 0; j < line.cat.numLit.pt.size(); j++) {
                    NumberData numberData;
                    if (line.cat.numLit.pt.get(j).formatCode != null) {
                        numberData = new NumberData(line.cat.numLit.pt.get(j).formatCode, Double.parseDouble(line.cat.numLit.pt.get(j).v.value));
                    } else {
                        numberData = new NumberData(Double.parseDouble(line.cat.numLit.pt.get(j).v.value));
                    }
                    dataSet.put((int) line.cat.numLit.pt.get(j).idx, numberData);
                }
                // Literal numbers need no external lookup, so they get a plain
                // NumberDataSetProvider rather than an external one.
                catprovider = new NumberDataSetProvider(dataSet);
            } else if (line.cat.strRef != null) {
                // Convert StrRef
                ExternalDataSource datasrc = null;
                getEmbeddingExcelFile(path);
                String query = line.cat.strRef.f.value;
                NativeDataSetProvider<TextData> cache = null;
                if (line.cat.strRef.strCache != null) {
                    TextDataSet dataSet = new TextDataSet();
                    for (int j = 0; j < line.cat.strRef.strCache.pt.size(); j++) {
                        TextData textData = new TextData(line.cat.strRef.strCache.pt.get(j).v.value);
                        dataSet.put((int) line.cat.strRef.strCache.pt.get(j).idx, textData);
                    }
                    cache = new NativeDataSetProvider<>(dataSet);
                    catprovider = new ExternalStringDataSetProvider(datasrc, query, cache);
                } else {
                    catprovider = new ExternalStringDataSetProvider(datasrc, query);
                }
            } else if (line.cat.strLit != null) {
                //Convert StrLit
                TextDataSet dataSet = new TextDataSet();
                for (int j = 0; j < line.cat.strLit.pt.size(); j++) {
                    TextData textData = new TextData(line.cat.strLit.pt.get(j).v.value);
                    dataSet.put((int) line.cat.strLit.pt.get(j).idx, textData);
                }
                // Literal strings likewise get a plain TextDataSetProvider.
                catprovider = new TextDataSetProvider(dataSet);
            }
        }
        return catprovider;
    }

    /**
     * Same conversion as the line-series overload, applied to a bar series' cat element with the
     * same precedence and null results.
     */
    public IDataSetProvider convertCategoryProvider(CT_BarSer bar, ResourcePath path) {
        IDataSetProvider catprovider = null;
        if (bar.cat != null && bar.cat.multiLvlStrRef == null) {
            if (bar.cat.numRef != null) {
                //Convert numRef
                ExternalDataSource datasrc = null;
                getEmbeddingExcelFile(path);
                String query = bar.cat.numRef.f.value;
                NativeDataSetProvider<NumberData> cache = null;
                if (bar.cat.numRef.numCache != null) {
                    CT_NumData numCache = bar.cat.numRef.numCache;
                    NumberDataSet dataSet;
                    if (numCache.formatCode != null) {
                        dataSet = new NumberDataSet(numCache.formatCode.value);
                    } else {
                        dataSet = new NumberDataSet();
                    }
                    for (int j = 0; j < numCache.pt.size(); j++) {
                        NumberData numberData;
                        if (numCache.pt.get(j).formatCode != null) {
                            numberData = new NumberData(numCache.pt.get(j).formatCode, Double.parseDouble(numCache.pt.get(j).v.value));
                        } else {
                            numberData = new NumberData(Double.parseDouble(numCache.pt.get(j).v.value));
                        }
                        dataSet.put((int) numCache.pt.get(j).idx, numberData);
                    }
                    cache = new NativeDataSetProvider<>(dataSet);
                }
                catprovider = new ExternalNumberDataSetProvider(datasrc, query, cache);
            } else if (bar.cat.numLit != null) {
                //Convert numlit
                NumberDataSet dataSet = null;
                if (bar.cat.numLit.formatCode != null) {
                    dataSet = new NumberDataSet(bar.cat.numLit.formatCode.value);
                } else {
                    dataSet = new NumberDataSet();
                }
                for (int j = 0; j < bar.cat.numLit.pt.size(); j++) {
                    NumberData numberData;
                    if (bar.cat.numLit.pt.get(j).formatCode != null) {
                        numberData = new NumberData(bar.cat.numLit.pt.get(j).formatCode, Double.parseDouble(bar.cat.numLit.pt.get(j).v.value));
                    } else {
                        numberData = new NumberData(Double.parseDouble(bar.cat.numLit.pt.get(j).v.value));
                    }
                    dataSet.put((int) bar.cat.numLit.pt.get(j).idx, numberData);
                }
                catprovider = new NumberDataSetProvider(dataSet);
            } else if (bar.cat.strRef != null) {
                // Convert StrRef
                ExternalDataSource datasrc = null;
                getEmbeddingExcelFile(path);
                String query = bar.cat.strRef.f.value;
                NativeDataSetProvider<TextData> cache = null;
                if (bar.cat.strRef.strCache != null) {
                    TextDataSet dataSet = new TextDataSet();
                    for (int j = 0; j < bar.cat.strRef.strCache.pt.size(); j++) {
                        TextData textData = new TextData(bar.cat.strRef.strCache.pt.get(j).v.value);
                        dataSet.put((int) bar.cat.strRef.strCache.pt.get(j).idx, textData);
                    }
                    cache = new NativeDataSetProvider<>(dataSet);
                    catprovider = new ExternalStringDataSetProvider(datasrc, query, cache);
                } else {
                    catprovider = new ExternalStringDataSetProvider(datasrc, query);
                }
            } else if (bar.cat.strLit != null) {
                //Convert StrLit
                TextDataSet dataSet = new TextDataSet();
                for (int j = 0; j < bar.cat.strLit.pt.size(); j++) {
                    TextData textData = new TextData(bar.cat.strLit.pt.get(j).v.value);
                    dataSet.put((int) bar.cat.strLit.pt.get(j).idx, textData);
                }
                catprovider = new TextDataSetProvider(dataSet);
            }
        }
        return catprovider;
    }

    /**
     * Same conversion as the line-series overload, applied to a pie series' cat element.
     */
    public IDataSetProvider convertCategoryProvider(CT_PieSer ser, ResourcePath path) {
        IDataSetProvider catprovider = null;
        if (ser.cat != null && ser.cat.multiLvlStrRef == null) {
            if (ser.cat.numRef != null) {
                //Convert numRef
                ExternalDataSource datasrc = null;
                getEmbeddingExcelFile(path);
                String query = ser.cat.numRef.f.value;
                NativeDataSetProvider<NumberData> cache = null;
                if (ser.cat.numRef.numCache != null) {
                    CT_NumData numCache = ser.cat.numRef.numCache;
                    NumberDataSet dataSet;
                    if (numCache.formatCode != null) {
                        dataSet = new NumberDataSet(numCache.formatCode.value);
                    } else {
                        dataSet = new NumberDataSet();
                    }
                    for (int j = 0; j < numCache.pt.size(); j++) {
                        NumberData numberData;
                        if (numCache.pt.get(j).formatCode != null) {
                            numberData = new NumberData(numCache.pt.get(j).formatCode, Double.parseDouble(numCache.pt.get(j).v.value));
                        } else {
                            numberData = new NumberData(Double.parseDouble(numCache.pt.get(j).v.value));
                        }
                        dataSet.put((int) numCache.pt.get(j).idx, numberData);
                    }
                    cache = new NativeDataSetProvider<>(dataSet);
                }
                catprovider = new ExternalNumberDataSetProvider(datasrc, query, cache);
            } else if (ser.cat.numLit != null) {
                //Convert numlit
                NumberDataSet dataSet = null;
                if (ser.cat.numLit.formatCode != null) {
                    dataSet = new NumberDataSet(ser.cat.numLit.formatCode.value);
                } else {
                    dataSet = new NumberDataSet();
                }
                for (int j = 0; j < ser.cat.numLit.pt.size(); j++) {
                    NumberData numberData;
                    if (ser.cat.numLit.pt.get(j).formatCode != null) {
                        numberData = new NumberData(ser.cat.numLit.pt.get(j).formatCode, Double.parseDouble(ser.cat.numLit.pt.get(j).v.value));
                    } else {
                        numberData = new NumberData(Double.parseDouble(ser.cat.numLit.pt.get(j).v.value));
                    }
                    dataSet.put((int) ser.cat.numLit.pt.get(j).idx, numberData);
                }
                catprovider = new NumberDataSetProvider(dataSet);
            } else if (ser.cat.strRef != null) {
                // Convert StrRef
                ExternalDataSource datasrc = null;
                getEmbeddingExcelFile(path);
                String query = ser.cat.strRef.f.value;
                NativeDataSetProvider<TextData> cache = null;
                if (ser.cat.strRef.strCache != null) {
                    TextDataSet dataSet = new TextDataSet();
                    for (int j = 0; j < ser.cat.strRef.strCache.pt.size(); j++) {
                        TextData textData = new TextData(ser.cat.strRef.strCache.pt.get(j).v.value);
                        dataSet.put((int) ser.cat.strRef.strCache.pt.get(j).idx, textData);
                    }
                    cache = new NativeDataSetProvider<>(dataSet);
                    catprovider = new ExternalStringDataSetProvider(datasrc, query, cache);
                } else {
                    catprovider = new ExternalStringDataSetProvider(datasrc, query);
                }
            } else if (ser.cat.strLit != null) {
                //Convert StrLit
                TextDataSet dataSet = new TextDataSet();
                for (int j = 0; j < ser.cat.strLit.pt.size(); j++) {
                    TextData textData = new TextData(ser.cat.strLit.pt.get(j).v.value);
                    dataSet.put((int) ser.cat.strLit.pt.get(j).idx, textData);
                }
                catprovider = new TextDataSetProvider(dataSet);
            }
        }
        return catprovider;
    }

    /**
     * Converts per-point overrides, one DataPoint per entry in input order. An empty list gives an
     * empty list, not null. Each entry must carry idx; the (int) cast narrows it.
     */
    public List<DataPoint> convertDataPoint(List<CT_DPt> dPts, FillConvertor fillConvertor) {
        List<DataPoint> dataPoints = new ArrayList<>();
        for (int i = 0; i < dPts.size(); i++) {
            DataPoint.Builder builder = new DataPoint.Builder((int) dPts.get(i).idx.val);
            if (dPts.get(i).invertIfNegative != null) {
                builder.setInvertIfNegative(BooleanProperty.create(dPts.get(i).invertIfNegative.val));
            }
            if (dPts.get(i).bubble3D != null) {
                builder.setBubble3D(BooleanProperty.create(dPts.get(i).bubble3D.val));
            }
            if (dPts.get(i).explosion != null) {
                builder.setExplosion(IntProperty.create((int) dPts.get(i).explosion.val));
            }
            // Fill is converted whenever spPr exists, while the line is set only when spPr also
            // has an ln. A point with no spPr keeps the series styling.
            if (dPts.get(i).spPr != null) {
                builder.setFill(fillConvertor.convert(dPts.get(i).spPr));
                if (dPts.get(i).spPr.ln != null) {
                    builder.setLine(LineConvertor.convert(dPts.get(i).spPr.ln));
                }
            }
            dataPoints.add(builder.build());
        }
        return dataPoints;
    }

    /**
     * Fills a 2D bar chart builder. barDir is read without a null check and must be present. The
     * chart also needs at least two axId entries.
     */
    public void setBarChart2DBuilder(BarChartShape2D.Builder barChart2DBuilder, CT_BarChart barChart, FillConvertor fillConvertor, ResourcePath path) {
        barChart2DBuilder.setBarDirection(EnumProperty.create(Utils.getBarDirection(barChart.barDir.val)));
        if (barChart.grouping != null) {
            barChart2DBuilder.setBarGrouping(EnumProperty.create(Utils.getBarGrouping(barChart.grouping.val)));
        }
        if (barChart.varyColors != null) {
            barChart2DBuilder.setVaryColors(BooleanProperty.create(barChart.varyColors.val));
        }
        // With no series, setSeries is never called and the builder keeps its default series.
        if (barChart.ser.size() != 0) {
            List<IChartSeries> channel = new ArrayList<>();
            for (int i = 0; i < barChart.ser.size(); i++) {
                CT_BarSer serie = barChart.ser.get(i);
                // idx and order are both required on every series and are narrowed to int.
                BarChartSeries.Builder barSeriesBuilder = new BarChartSeries.Builder((int) serie.idx.val, (int) serie.order.val);
                IDataSetProvider<Serializable> txProvider = null;
                // A series without tx still gets setSerieDataProvider, called with null.
                if (serie.tx != null) {
                    txProvider = convertSerieProvider(serie.tx, path);
                }
                barSeriesBuilder.setSerieDataProvider(txProvider);

                if (serie.spPr != null) {
                    barSeriesBuilder.setFill(fillConvertor.convert(serie.spPr));
                    if (serie.spPr.ln != null) {
                        barSeriesBuilder.setLine(LineConvertor.convert(serie.spPr.ln));
                    }
                }
                IDataSetProvider<NumberData> valProvider = null;
                // barChart.ser.get(i) is the same object as serie. Value and category providers
                // stay null when their element is absent, and null is still passed to the builder.
                if (barChart.ser.get(i).val != null) {
                    valProvider = convertValueProvider(barChart.ser.get(i), path);
                }
                barSeriesBuilder.setNumberDataProvider(valProvider);

                IDataSetProvider<Serializable> catprovider = null;
                if (barChart.ser.get(i).cat != null) {
                    // Resolves to the CT_BarSer overload of convertCategoryProvider.
                    catprovider = convertCategoryProvider(barChart.ser.get(i), path);
                }
                barSeriesBuilder.setCategoryDataProvider(catprovider);

                IChartSeries barSeries = barSeriesBuilder.build();
                channel.add(barSeries);
            }
            // Series are added in list order, not sorted by their order field.
            ChartSeriesContainer container = new ChartSeriesContainer(channel);
            barChart2DBuilder.setSeries(container);
        }
        if (barChart.gapWidth != null) {
            barChart2DBuilder.setGapWidth(IntProperty.create((int) barChart.gapWidth.val));
        }
        if (barChart.overlap != null) {
            // overlap.val is passed as is, with no cast, unlike gapWidth.
            barChart2DBuilder.setOverLap(IntProperty.create(barChart.overlap.val));
        }

        // Only the first two axis ids are used; get(1) throws IndexOutOfBoundsException when fewer
        // than two are present.
        barChart2DBuilder.setAxisesID(IntProperty.create((int) barChart.axId.get(0).val), IntProperty.create((int) barChart.axId.get(1).val));
    }
}
