/*
 * Represents one chart series, built through a generic Builder whose subclasses supply the
 * concrete type. The series holds three data-set providers for numbers, categories and series
 * names, plus fill and line styling. The data methods pull values from the providers on each call
 * and turn them into arrays or extremes. Any exception while reading is printed and swallowed, so
 * callers get a partial, default or null result instead of an error.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartSeries;
import com.lanrobex.office.powerpoint.model.chartspace.data.IDataSet;
import com.lanrobex.office.powerpoint.model.chartspace.data.IDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.data.NumberData;
import com.lanrobex.office.powerpoint.model.chartspace.data.TextData;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;

import java.io.Serializable;

import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

/**
 * Index and order are fixed by the constructor; every other field is filled in by Builder.build.
 */
public class ChartSeries implements IChartSeries{
    private IDataSetProvider<NumberData> numDataProvider;
    private IDataSetProvider<Serializable> categoryDataProvider;
    private IDataSetProvider<Serializable> serieDataProvider;

    private FillProperty fill;
    private LineProperties line;
    private int index;
    private int order;
    public ChartSeries(int index, int order){
        this.index = index;
        this.order = order;
    }
    
    /**
     * Collects the providers and styling, then build() asks the subclass's createSeries for an
     * instance and copies the collected values into it.
     */
    public static abstract class Builder<T extends ChartSeries>{

        private IDataSetProvider<Serializable> serieDataProvider;
        private IDataSetProvider<NumberData> numDataProvider;
        private IDataSetProvider<Serializable> categoryDataProvider;
        private FillProperty fill;
        private LineProperties line;
        private int index;
        private int order;
        
        public Builder(int index, int order){
            this.index = index;
            this.order = order;
        }
        
        /**
         * Subclass hook that returns the concrete series; build() casts its result to ChartSeries,
         * so it must be one.
         */
        public abstract T createSeries(int index, int order);
        
        public Builder<T> setFill(FillProperty fill){
        	this.fill = fill;
            return this;
        }
        public Builder<T> setLine(LineProperties line){
        	this.line = line;
        	return this;
        }
        
        public Builder<T> setSerieDataProvider(IDataSetProvider<Serializable> serieDataProvider) {
        	this.serieDataProvider = serieDataProvider;
        	return this;
		}
        
        public Builder<T> setNumberDataProvider(IDataSetProvider<NumberData> numDataProvider) {
        	this.numDataProvider = numDataProvider;
        	return this;
		}
        public Builder<T> setCategoryDataProvider(IDataSetProvider<Serializable> categoryDataProvider) {
        	this.categoryDataProvider = categoryDataProvider;
        	return this;
		}

        /**
         * The nested builder may assign the series' private fields directly; index and order come
         * from the builder's constructor, not from setters.
         */
        public T build(){
            T chartSeries = createSeries(index, order);
            ((ChartSeries) chartSeries).fill = fill;
            ((ChartSeries) chartSeries).line = line;
            ((ChartSeries) chartSeries).serieDataProvider = serieDataProvider;
            ((ChartSeries) chartSeries).numDataProvider = numDataProvider;
            ((ChartSeries) chartSeries).categoryDataProvider = categoryDataProvider;
            
            
            return chartSeries;
        }


    }
    
    /**
     * The running maximum starts at 1, so data that stays below 1 reports 1; for example values
     * 0.2 and 0.5 give 1.0. Null points are skipped, and an exception leaves whatever maximum was
     * reached so far.
     */
    @Override
	public double getMaxValue() {
		double result = 1.f;
		if (numDataProvider != null) {
			try {
				IDataSet<NumberData> dataList = numDataProvider.getDataSet();
				for(int i=0;i<dataList.getCount();i++){
					NumberData data = dataList.get(i);
					if(data!=null){
						if(result < data.getValue()){
							result = data.getValue();
						}
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		return result;
	}
    
    /**
     * The running minimum starts at 100, so data that stays above 100 reports 100; for example
     * values 150 and 300 give 100.0. A missing provider also yields 100.
     */
    @Override
	public double getMinValue() {
		double result = 100.f;
		if (numDataProvider != null) {
			try {
				IDataSet<NumberData> dataList = numDataProvider.getDataSet();
				for(int i=0;i<dataList.getCount();i++){
					NumberData data = dataList.get(i);
					if(data!=null){
						if(result > data.getValue()){
							result = data.getValue();
						}
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		return result;
	}

    /**
     * Builds a dense array sized by the largest data-set index plus one, and reads get(i) for
     * every slot from 0 up to that index. A slot whose get(i) is null is filled with 1. For
     * example indexes {0, 2, 5} give six slots, and whichever of them return null hold 1. An empty
     * index set gives {1.0}, while a missing provider or any exception gives null.
     */
    public double[] getData(){
        double[] result = null;       
        IDataSetProvider<NumberData> numDataProvider = this.numDataProvider;
        
		try {
			if(numDataProvider!=null){
			int[] indexes = this.numDataProvider.getDataSet().getIndexes();
			if(indexes.length == 0){
				result = new double[]{1.f};
			}else{
				result = new double[getMaxKey(indexes)+1];
			for(int i=0;i<result.length;i++){
				if(this.numDataProvider.getDataSet().get(i)!=null){
					result[i] = this.numDataProvider.getDataSet().get(i).getValue();
				}else{
					result[i] = 1.f;
				}
			}
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} 
		
        return result;
    }
    
    /**
     * Requires a non-empty array, since it seeds the maximum from indexes[0]; the caller checks
     * the length first.
     */
    private int getMaxKey(int[] indexes){
    	int maxKey = indexes[0];
    	
    	for(int i=0;i<indexes.length;i++){
    		if(maxKey < indexes[i]){
    			maxKey = indexes[i];
    		}
    	}
    	return maxKey;
    }
    
    /**
     * Converts each category value to text: NumberData through string concatenation of its double
     * (3 becomes "3.0"), TextData as is. Any other type leaves a null slot. If an exception occurs
     * after allocation, the partly filled array is returned.
     */
    public String[] getCategoryData(){
    	String[] result = null;
    	IDataSetProvider<Serializable> categoryDataProvider = this.categoryDataProvider;
    	try {
			if (categoryDataProvider != null) {
				result = new String[this.categoryDataProvider.getDataSet().getCount()];
		        for (int i = 0; i < this.categoryDataProvider.getDataSet().getCount(); i++) {
		        	Serializable object = this.categoryDataProvider.getDataSet().get(i);
		        	if(object instanceof NumberData){
		        	    NumberData textData = (NumberData) this.categoryDataProvider.getDataSet().get(i);
		        	    result[i] = "" + textData.getValue();
		        	}else if(object instanceof TextData){
		        		TextData textData = (TextData) this.categoryDataProvider.getDataSet().get(i);
		        	    result[i] =  textData.getValue();	
		        	}      
		        }
		    }
		} catch (Exception e) {
			e.printStackTrace();
		} 
        return result;
    }
    
    /**
     * Every element is cast to TextData; a different type throws inside the try, and the array is
     * returned with the remaining slots null.
     */
    public String[] getSerieData(){
    	String[] result = null;
    	if (serieDataProvider != null) {
    		try {
    			result = new String[serieDataProvider.getDataSet().getCount()];
    	        for (int i = 0; i < serieDataProvider.getDataSet().getCount(); i++) {
    	        	TextData textData = (TextData) serieDataProvider.getDataSet().get(i);
    	        	result[i] =  textData.getValue();      
    	        }
    	    } catch (Exception e) {
    			e.printStackTrace();
    		} 
    	}
       
        return result;
    }

    public int getIndex() {
        return index;
    }

    public int getOrder() {
        return order;
    }

    public FillProperty getSeriesFill() {
        return fill;
    }

    /**
     * Wraps the series' own line properties in a getter, or falls back to the shared default
     * getter when none were set.
     */
    public LinePropertiesGetter getSeriesLineStyle() {
        return line!=null ? (new LinePropertiesGetter(Preconditions.checkNotNull(line))) : LineProperties.DEFAULT_GETTER;
    }
    
    /**
     * An explicit series fill takes precedence. Otherwise the chart style derives a fill from this
     * series' index relative to maxSeriesIndex, resolved against the theme. With neither available
     * the result is null.
     */
    @Override
    @Nullable
    public FillProperty getSeriesFill(@Nullable ChartStyle chartStyle, int maxSeriesIndex, Theme theme) {
        return fill != null ?
                fill
                : ((chartStyle != null) ? chartStyle
                .get2DFillDataPointFillStyle(getIndex(), maxSeriesIndex).getFillProperty(theme) : null);

    }
}
