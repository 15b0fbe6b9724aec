/*
 * Models a pivot cache definition element: public fields hold its attributes, most preset to
 * defaults, and its children are kept in the order they are appended. serialize writes the start
 * tag in the spreadsheetml main namespace, then the attributes, then each child, then the end tag.
 * Unlike CT_PivotCache, a failure here is printed to stderr and not rethrown, so the caller sees a
 * normal return.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PivotCacheDefinition extends OfficeElement {
	private static final long serialVersionUID = -1L; 
	@Nullable
	public String id;
	@Nullable
	public Boolean invalid = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean saveData = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean refreshOnLoad = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean optimizeMemory = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean enableRefresh = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public String refreshedBy;
	/**
	 * Written with Double.toString, so 45000.5 becomes "45000.5", while values of 10^7 or more
	 * come out in exponent form such as "1.0E7".
	 */
	@Nullable
	public Double refreshedDate;
	/**
	 * Formatted in the JVM's default time zone with no zone designator appended. A new
	 * SimpleDateFormat is built on each call.
	 */
	@Nullable
	public Date refreshedDateIso;
	@Nullable
	public Boolean backgroundQuery = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Long missingItemsLimit;
	/**
	 * The three version fields default to 0 and are always written, so an untouched object yields
	 * createdVersion="0", refreshedVersion="0" and minRefreshableVersion="0".
	 */
	@Nullable
	public Short createdVersion = ITypeFormatter.ShortFormatter.valueOf("0");
	@Nullable
	public Short refreshedVersion = ITypeFormatter.ShortFormatter.valueOf("0");
	@Nullable
	public Short minRefreshableVersion = ITypeFormatter.ShortFormatter.valueOf("0");
	@Nullable
	public Long recordCount;
	@Nullable
	public Boolean upgradeOnRefresh = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean tupleCache = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean supportSubquery = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean supportAdvancedDrill = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Children are kept in insertion order. appendMember does not call isValidateMember, so type
	 * checks and ordering are up to the caller.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement m) {
		members.add(m);
	}

	/**
	 * Accepts eleven child element types. Any other element yields false, and so does null,
	 * because instanceof is false for null.
	 */
	public boolean isValidateMember(OfficeElement m) {
		return m instanceof CT_CacheSource || m instanceof CT_CacheFields || m instanceof CT_CacheHierarchies
				|| m instanceof CT_PCDKPIs || m instanceof CT_TupleCache || m instanceof CT_CalculatedItems
				|| m instanceof CT_CalculatedMembers || m instanceof CT_Dimensions || m instanceof CT_MeasureGroups
				|| m instanceof CT_MeasureDimensionMaps || m instanceof CT_ExtensionList;
	}
	
	
	@Override
	
	public void serialize(OfficeElement parent, XmlSerializer serializer,
			String tagname) {
		
	
        try {
        	// The parent argument, not this, is the object written. Passing an object of another
        	// type raises ClassCastException, which the catch below reports.
        	CT_PivotCacheDefinition obj = (CT_PivotCacheDefinition)parent;
			
	
			serializer.startTag ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			
				// Fields without a default (id, refreshedBy, refreshedDate, refreshedDateIso,
				// missingItemsLimit, recordCount) are written only when set. The other attributes
				// are written unconditionally.
				if (obj.id != null)
					serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships","id", obj.id.toString());
			
				// Attributes are emitted in the order of these calls, so reordering them changes
				// the attribute order in the output.
				serializer.attribute("", "invalid", obj.invalid.toString());
			
				serializer.attribute("", "saveData", obj.saveData.toString());
			
				serializer.attribute("", "refreshOnLoad", obj.refreshOnLoad.toString());
			
				serializer.attribute("", "optimizeMemory", obj.optimizeMemory.toString());
			
				serializer.attribute("", "enableRefresh", obj.enableRefresh.toString());
			
				if (obj.refreshedBy != null)
					serializer.attribute("", "refreshedBy", obj.refreshedBy.toString());
			
				if (obj.refreshedDate != null)
					serializer.attribute("", "refreshedDate", obj.refreshedDate.toString());
			
				// The date is written as an ISO date-time.
				if (obj.refreshedDateIso != null)
					serializer.attribute("", "refreshedDateIso", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(obj.refreshedDateIso));
			
				serializer.attribute("", "backgroundQuery", obj.backgroundQuery.toString());
			
				if (obj.missingItemsLimit != null)
					serializer.attribute("", "missingItemsLimit", obj.missingItemsLimit.toString());
			
				serializer.attribute("", "createdVersion", obj.createdVersion.toString());
			
				serializer.attribute("", "refreshedVersion", obj.refreshedVersion.toString());
			
				serializer.attribute("", "minRefreshableVersion", obj.minRefreshableVersion.toString());
			
				if (obj.recordCount != null)
					serializer.attribute("", "recordCount", obj.recordCount.toString());
			
				serializer.attribute("", "upgradeOnRefresh", obj.upgradeOnRefresh.toString());
			
				serializer.attribute("", "tupleCache", obj.tupleCache.toString());
			
				serializer.attribute("", "supportSubquery", obj.supportSubquery.toString());
			
				serializer.attribute("", "supportAdvancedDrill", obj.supportAdvancedDrill.toString());
			
			// The children loop must come after every attribute call, because XmlPull accepts
			// attribute() only before content is written into the open tag.
			Iterator<OfficeElement> iter = obj.getMembers();
	 		while (iter.hasNext()) {
	 			OfficeElement x = iter.next();
	 			// Each child serializes itself with its own tag name, recursing through the same
	 			// serializer.
	 			x.serialize(x, serializer, x.getTagName());
	 		}
			serializer.endTag ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
		}
        catch (Exception e) {
        	
        	// The class name and the exception are printed, and the method then returns normally
        	// without passing the failure on.
        	System.err.println("CT_PivotCacheDefinition");
        	System.err.println(e);
        }
	}
}
