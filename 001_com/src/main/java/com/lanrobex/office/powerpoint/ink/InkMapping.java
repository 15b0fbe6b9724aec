/*
 * Describes an ink mapping node: an ID, an optional type and an optional reference to another
 * mapping, plus binds, an optional table, affine and math part, and nested child mappings, so
 * mappings form a tree. The lists start empty and are handed out live. The list setters replace
 * them outright.
 */
package com.lanrobex.office.powerpoint.ink;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

public class InkMapping {
    private List<InkMapping> mappings;
    private String id;
    private String type;
    private String mappingRef;
    private List<InkBind> binds;
    private InkTable table;
    private InkAffine affine;
    private Object math;
    
    /**
     * type and mappingRef may be null and are stored as given. table and affine stay null until
     * set, while binds, mappings and math start non-null.
     */
    public InkMapping(String id, @Nullable String type, @Nullable String mappingRef) {
    	binds = new ArrayList<InkBind>();
    	this.type = "unknown";
        this.math = new Object();
        this.mappings = new ArrayList<InkMapping>();
        
        this.id = id;
        this.type = type;
        this.mappingRef = mappingRef;
    }
	
	public String ID() {
        return id;
    }
	
	
	 public void ID(String id) {
	        this.id = id;
	    }
	 
	 public String Type() {
	        return type;
	    }
	 public void Type(String type) {
	        this.type = type;
	    }
	 
	 /// <summary>
	    ///     Reference to a Mapping with same src.
	    /// </summary>
	public String MappingRef(){
		return this.mappingRef;
	}
	
    public void MappingRef(String mappingRef){
    	this.mappingRef = mappingRef;
    }
	
    public void addBind(InkBind bind){
    	// Appends without any duplicate check, unlike addMapping.
    	this.binds.add(bind);
    }
    
    public List<InkBind> Binds(){
    	return this.binds;
    }
    
    public void Binds(List<InkBind> binds){
    	this.binds = binds;
    }
    
    public InkTable Table(){
    	return this.table;
    }
    
    public void Table(InkTable table){
    	this.table = table;
    }
    
    public InkAffine Affine(){
    	return this.affine;
    }
    
    public void Affine(InkAffine affine){
    	this.affine = affine;
    }
    
    
    /// <summary>
    ///     Generic representation of a Math function
    /// </summary>
    public Object Math(){
    	// Returns the plain Object created in the constructor unless Math(Object) replaced it, so
    	// callers must cast to use it.
    	return this.math;
    }
    
    public void Math(final Object math){
    	this.math = math;
    }
    
    // Adds the mapping unless one with the same ID is already present.
    public void addMapping(final InkMapping mapping) {
    	// Compares IDs with Objects.equals, so null IDs match each other; among mappings added
    	// here, only the first per ID is kept.
    	for (InkMapping tempm : this.mappings) {
    		if (Objects.equals(tempm.ID(), mapping.ID())) {
    			return;
    		}
		}
    	this.mappings.add(mapping);
    }
    
    public List<InkMapping> Mappings(){
    	return this.mappings;
    }
    
    public void Mappings(List<InkMapping> mappings) {
    	this.mappings = mappings;
    }
}
