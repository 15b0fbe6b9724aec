/*
 * Holds ink definitions; in this code only the timestamp table is filled. It is keyed by each
 * timestamp's own Key and read back with getTimestamp.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.util.Key;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

public class InkDefinitions {

    private List<InkBrush> brushes;
    
    private List<InkTraceElement> traces;
    
    private List<InkTraceFormat> traceFormats;
    
    private List<InkCanvas> canvases;
    
    private List<InkContext> contexts;

    private Map<Key, InkTimestampBase> timestamps= new HashMap<Key, InkTimestampBase>();
    
    public void appendTimestamp(InkTimestampBase timestamp){
    	Key id = timestamp.getId();
    	// Keys must be unique: a second timestamp with an existing Key throws and leaves the first
    	// one stored.
    	if(timestamps.containsKey(id)){
    		throw new RuntimeException("Already exists timpstamp.");
    	}
    	timestamps.put(id, timestamp);
    }
    
    @CheckForNull
    public InkTimestampBase getTimestamp(Key id){
    	return timestamps.get(id);
    }
    
}
