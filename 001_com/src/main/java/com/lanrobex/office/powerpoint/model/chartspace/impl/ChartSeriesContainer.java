/*
 * Wraps a list of chart series and computes chart-wide values across them: overall extremes, a
 * per-series data matrix, one category array, series names and the highest series index. Several
 * methods cast each element to ChartSeries, so the list must hold only that implementation. Each
 * call re-reads the series, which in turn re-read their providers.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartSeries;

import java.util.List;

public class ChartSeriesContainer {
	private List<IChartSeries> chartSeries;

	public ChartSeriesContainer(List<IChartSeries> chartSeries) {
		super();
		this.chartSeries = chartSeries;
	}

	public List<IChartSeries> getChartSeries() {
		return chartSeries;
	}
	
	/**
	 * Starts at 1 and keeps the largest series maximum; an empty list gives 1. Each series'
	 * getMaxValue is called twice when it wins.
	 */
	public double getMaxSeriesValue() {
		double result = 1.f;
		for (int i = 0; i < chartSeries.size(); i++) {
			IChartSeries impl = this.chartSeries.get(i);
			if(result < impl.getMaxValue()){
				result = impl.getMaxValue();
			}
		}
		return result;
	}
    
	/**
	 * Starts at 100 and keeps the smallest series minimum, so an empty list returns 100.
	 */
	public double getMinSeriesValue() {
		double result = 100.f;
		for (int i = 0; i < chartSeries.size(); i++) {
			IChartSeries impl = this.chartSeries.get(i);
			if(result > impl.getMinValue()){
				result = impl.getMinValue();
			}
		}
		return result;
	}

	/**
	 * One row per series in list order; a row is null when that series has no number provider or
	 * fails to read.
	 */
	public double[][] getSeriesData() {
		double[][] result = new double[chartSeries.size()][];

		for (int i = 0; i < chartSeries.size(); i++) {
			ChartSeries impl = (ChartSeries) this.chartSeries.get(i);
			result[i] = impl.getData();
		}

		return result;

	}
	/**
	 * Picks the longest category array with a strict comparison, so ties keep the earlier series.
	 * If no series has categories, index stays 0 and the first series' result, possibly null, is
	 * returned.
	 */
	public String[] getCategoriesData(){
		//取类别数据最多的那个系列的类别数据
		String[] result = null;
		int maxLength = 0;
		int index = 0;
		for (int i = 0; i < this.chartSeries.size(); i++) {
			ChartSeries series = (ChartSeries) this.chartSeries.get(i);
			String[] categoryData = series.getCategoryData();
			if(categoryData!=null){
				if(maxLength<categoryData.length){
				maxLength = categoryData.length;
				index = i;
				}
			}
		}
		ChartSeries series = (ChartSeries) this.chartSeries.get(index);
		result = series.getCategoryData();
		return result;
	}
	
	/**
	 * Only the first series-name value of each series is used, and a series without a name
	 * provider leaves its slot null.
	 */
	public String[] getSerieData(){
		String[] result = new String[this.chartSeries.size()];
		
		for (int i = 0; i < this.chartSeries.size(); i++) {
			ChartSeries series = (ChartSeries) this.chartSeries.get(i);
			String[] serieData = series.getSerieData();
			if(serieData!=null){
				result[i] = serieData[0];
			}
		}
		return result;
	}
	/**
	 * An empty list returns Integer.MIN_VALUE.
	 */
	public int getMaxSeriesIndex(){
		int maxIndex = Integer.MIN_VALUE;
		for (IChartSeries chartSeries : this.chartSeries) {
			ChartSeries sers = (ChartSeries) chartSeries;
			if(maxIndex < sers.getIndex()){
				maxIndex = sers.getIndex();
			}
		}
		return maxIndex;
	}
    
    
}
