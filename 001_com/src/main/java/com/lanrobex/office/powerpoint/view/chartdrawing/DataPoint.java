/*
 * Holds per-point chart formatting for one point index. Values are set once through the Builder,
 * and unset values fall back to defaults in the getters. Invert-if-negative and 3D bubble default
 * to true and explosion defaults to 0. Fill and line stay null when not given, so callers must
 * handle a missing style.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;

import javax.annotation.Nullable;

public class DataPoint {

	private int idx;
    private BooleanProperty invertIfNegative;
    private BooleanProperty bubble3D;
    private IntProperty explosion;
    private FillProperty fillProperty;
    private LineProperties lineProperty;

    public DataPoint(int idx){
    	this.idx = idx;
    }
    public int getIndex(){
    	return idx;
    }

    public boolean isInvertIfNegative() {
        return invertIfNegative != null ? invertIfNegative.getBooleanValue() : true;
    }

    public boolean isBubble3D() {
        return bubble3D != null ? bubble3D.getBooleanValue() : true;
    }

    public int getExplosion() {
        return explosion != null ? explosion.getValue() : 0;
    }

    public @Nullable FillProperty getFillStyle() {
        return fillProperty;
    }

    public @Nullable LineProperties getLineStyle() {
        return lineProperty;
    }

    /**
     * Setters can be called in any order and chain by returning the builder. Only the index is
     * required.
     */
    public static class Builder{
    	private int idx;
	    private BooleanProperty invertIfNegative;
	    private BooleanProperty bubble3D;
	    private IntProperty explosion;
	    private FillProperty fillProperty;
	    private LineProperties lineProperty;

	    public Builder(int idx){
	    	this.idx = idx;
	    }

	    public Builder setInvertIfNegative(BooleanProperty invertIfNegative){
	    	this.invertIfNegative = invertIfNegative;
	    	return this;
	    }

	    public Builder setBubble3D(BooleanProperty bubble3D){
	    	this.bubble3D = bubble3D;
	    	return this;
	    }

	    public Builder setExplosion(IntProperty explosion){
	    	this.explosion = explosion;
	    	return this;
	    }

	    public Builder setFill(FillProperty fillProperty){
	    	this.fillProperty = fillProperty;
	    	return this;
	    }

	    public Builder setLine(LineProperties lineProperty){
	    	this.lineProperty = lineProperty;
	    	return this;
	    }

	    /**
	     * Each call yields a new DataPoint. Property objects are shared by reference, not copied,
	     * so points built from one builder hold the same instances.
	     */
	    public DataPoint build(){
	    	DataPoint dataPoint = new DataPoint(idx);
	    	dataPoint.invertIfNegative = invertIfNegative;
	    	dataPoint.bubble3D = bubble3D;
	    	dataPoint.explosion = explosion;
	    	dataPoint.fillProperty = fillProperty;
	    	dataPoint.lineProperty = lineProperty;
	    	return dataPoint;
	    }
    }
}
