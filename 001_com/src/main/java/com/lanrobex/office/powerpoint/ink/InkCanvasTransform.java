/*
 * Holds an ink canvas transform: an ID, an invertible flag and the mappings it applies. Mappings
 * are filled through addMapping or replaced as a whole with the list setter.
 */
package com.lanrobex.office.powerpoint.ink;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class InkCanvasTransform {
	private String id;
	private boolean invertible;
	/**
	 * Starts empty. Mappings() hands out this live list, so changes made through it skip the
	 * duplicate check in addMapping.
	 */
	private List<InkMapping> mappings = new ArrayList<InkMapping>(2);
	
	public InkCanvasTransform(String id, boolean invertible){
		this.id = id;
		this.invertible = invertible;
	}
	
	public String ID() {
        return id;
    }
	
	
	 public void ID(String id) {
	        this.id = id;
	    }
	 
	 public boolean IsInvertible() {
	        return invertible;
	    }
	    
	    /// <summary>
	    ///     Is this [Canvas]Transform invertible?
	    /// </summary>
	    public void Invertible(boolean invertible) {
	        this.invertible = invertible;
	    }
	    
        // Adds the mapping unless one with the same ID is already present.
        public void addMapping(final InkMapping mapping) {
        	// The check scans the list linearly with Objects.equals, so two mappings with null IDs
        	// count as duplicates and the later one is dropped.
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
