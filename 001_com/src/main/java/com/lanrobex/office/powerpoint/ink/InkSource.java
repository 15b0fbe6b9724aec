/*
 * Describes an ink capture device. It has a required ID and optional text metadata (manufacturer,
 * model, serial number, specification reference, description) that stays null until set. It also
 * links a trace format, sample rate, latency and active area, and keeps two lists of source and
 * channel properties. Everything except the ID is set after construction through setters named
 * like the getters.
 */
package com.lanrobex.office.powerpoint.ink;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class InkSource {
	
	private String id;
	@Nullable
	private String manufacturer;
	@Nullable
	private String model;
	@Nullable
	private String serialNo;
	@Nullable
	private String specificationRef;
	@Nullable
	private String description;
	/**
	 * These four stay null until their setters run; no defaults are created for them.
	 */
	private InkTraceFormat traceFormat;
	private InkSampleRate sampleRate;
	private InkLatency latency;
	private InkActiveArea activeArea;
	private List<InkSourceProperty> sourceProperties;
	private List<InkChannelProperty> channelProperties;
	
	
	/**
	 * Only the two property lists are created here, so the add methods work right after
	 * construction.
	 */
	public InkSource(String id){
		this.sourceProperties = new ArrayList<InkSourceProperty>();
		this.channelProperties = new ArrayList<InkChannelProperty>();
		
		this.id = id;
	}
	
	public String ID() {
        return id;
    }
	
	
	 public void ID(String id) {
	        this.id = id;
	    }
	  
	public String Manufacturer(){
		return this.manufacturer;
	}
	
	public void Manufacturer(String manufacturer){
		this.manufacturer = manufacturer;
	}
	
	public String Model(){
		return this.model;
	}
	
	public void Model(String model){
		this.model = model;
	}
	
	public String SerialNo(){
		return this.serialNo;
	}
	
	public void SerialNo(String serialNo){
		this.serialNo = serialNo;
	}
	
public String SpecificationRef(){
	return this.specificationRef;
}
	
public void SpecificationRef(String specificationRef){
	this.specificationRef = specificationRef;
}
	
public String Description(){
	return this.description;
}
	
	
public void Description(String description){
	this.description = description;
}
	
public InkTraceFormat TraceFormat(){
	return this.traceFormat;
}
	
public void TraceFormat(InkTraceFormat traceFormat){
	this.traceFormat = traceFormat;
}

public InkSampleRate SampleRate(){
	return this.sampleRate;
}
	
public void SampleRate(InkSampleRate sampleRate){
	this.sampleRate = sampleRate;
}
	
public InkLatency Latency(){
	return this.latency;
}
	
public void Latency(InkLatency latency){
	this.latency = latency;
}
	
public InkActiveArea ActiveArea(){
	return this.activeArea;
}
	
public void ActiveArea(InkActiveArea activeArea) {
		this.activeArea = activeArea;
	}
	
	public void addSourceProperty(final InkSourceProperty sourceProperty){
		// Appends without a duplicate check and keeps call order.
		this.sourceProperties.add(sourceProperty);
	}
	
	public List<InkSourceProperty> SourceProperties(){
		// Returns the live list, so callers can change it directly.
		return this.sourceProperties;
	}
	
	public void SourceProperties(List<InkSourceProperty> sourceProperties) {
		// Replaces the list outright; passing null makes later addSourceProperty calls throw a
		// NullPointerException.
		this.sourceProperties = sourceProperties;
	}
	
	public void addChannelProperty(final InkChannelProperty channelProperty){
		this.channelProperties.add(channelProperty);
	}
	
	public List<InkChannelProperty> ChannelProperties(){
		return this.channelProperties;
	}
	
	public void ChannelProperties(List<InkChannelProperty> channelProperties){
		// Same rule as the source list: a null list breaks later addChannelProperty calls.
		this.channelProperties = channelProperties;
	}
    
    
}
