/*
 * Reads shape lock flags from an OliveArt option record and turns them into a LockProperty.
 * getLockProperty asks createLockProperties for a map from each name in
 * DocShapeUtils.getLockNameList() to a boolean, then copies twelve flags from that map into a
 * LockProperty.Builder and builds the result. Flags come from three simple properties looked up by
 * id: 127 holds ten of the locks, 511 holds the arrowhead lock and 831 holds the shape-type lock.
 * A lock counts as set only when both of its paired bits are on, and a missing property leaves its
 * locks false.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.wio.convert.ShapeUtils.LOCKNAME;
import com.lanrobex.office.wio.docmodel.geometry.ILockPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty.Builder;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockPropertyFactory implements ILockPropertyFactory {

	/**
	 * Record the locks are read from; when it is null, getLockProperty returns null without
	 * building anything.
	 */
	OliveArtOPT opt;
	
	public LockPropertyFactory(OliveArtOPT opt) {
		this.opt = opt;
	}
	
	@Override
	public LockProperty getLockProperty() {
		LockProperty lockProp = null;
		if(opt != null){
			Map<LOCKNAME, Boolean> lockMap  = createLockProperties(DocShapeUtils.getLockNameList(), opt);
			// The map is empty only when the lock name list is empty, because the loop puts one
			// entry per listed name; either case yields null rather than a LockProperty with every
			// flag unset.
			if(lockMap == null || lockMap.isEmpty())
				return null;
			
			Builder builder = new Builder();
			// Each setter gets the mapped boolean; a name absent from the list gives a null
			// lookup, which is passed as is to BooleanProperty.create.
			builder.setLockAdjustHandles(BooleanProperty.create(lockMap.get(LOCKNAME.noAdjustHandles)));
			builder.setLockAspectRatio(BooleanProperty.create(lockMap.get(LOCKNAME.noChangeAspect)));
			builder.setLockCropping(BooleanProperty.create(lockMap.get(LOCKNAME.noCrop)));
			builder.setLockGrouping(BooleanProperty.create(lockMap.get(LOCKNAME.noGroup)));
			builder.setLockUnGrouping(BooleanProperty.create(lockMap.get(LOCKNAME.noUnGroup)));
			builder.setLockPosition(BooleanProperty.create(lockMap.get(LOCKNAME.noMove)));
			builder.setLockRotation(BooleanProperty.create(lockMap.get(LOCKNAME.noRotation)));
			builder.setLockSelection(BooleanProperty.create(lockMap.get(LOCKNAME.noSelection)));		
			builder.setLockShapeType(BooleanProperty.create(lockMap.get(LOCKNAME.noChangeShapeType)));
			builder.setLockText(BooleanProperty.create(lockMap.get(LOCKNAME.noTextEdit)));
			builder.setLockArrowHeads(BooleanProperty.create(lockMap.get(LOCKNAME.noChangeArrowheads)));
			builder.setLockVerticies(BooleanProperty.create(lockMap.get(LOCKNAME.noEditPoints)));
		
			lockProp = builder.build();
		}
		return lockProp;
	}

	// a lock is set only when both its bit and the same bit shifted left by 16 are present
	private Map<LOCKNAME, Boolean> createLockProperties(List<LOCKNAME> lockNameList, OliveArtOPT opt) {	
		boolean blnValue = false;
		Map<LOCKNAME, Boolean> lockMap = new HashMap<LOCKNAME, Boolean>();
		LOCKNAME lockName = null;
		OliveArtSimpleProperty lockProp = null;
		OliveArtSimpleProperty lockArrowheadsProp = null;
		OliveArtSimpleProperty lockShapeTypeProp = null;
		// opt is checked again because it arrives as a parameter; when it is null, all three
		// properties stay null and every listed lock maps to false.
		if(opt != null){
			lockProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(127);
			lockArrowheadsProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(511);
			lockShapeTypeProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(831);
		}	
		// One pass per listed name; a duplicate name overwrites its key with the same result, and
		// a name not handled in the switch falls to default and maps to false.
		for(int i = 0; i != lockNameList.size(); i++){
			lockName = lockNameList.get(i);
			blnValue = false;
			switch(lockName){
				case noAdjustHandles:
					if(lockProp == null)
						blnValue = false;
					else{
						// Example: a value of 0x20002 sets noAdjustHandles, while 0x2 alone or
						// 0x20000 alone leaves it false, because both masks must match.
						if((lockProp.getValue() & 0x20000) != 0 && (lockProp.getValue() & 0x2) != 0)
							blnValue = true;
						else
							blnValue = false;
					}
					break;
				case noChangeArrowheads:
					if(lockArrowheadsProp == null)
						blnValue = false;
					else{
						// Same 0x100010 mask as noCrop, but it is tested on property 511, so the
						// two locks are read independently.
						if((lockArrowheadsProp.getValue() & 0x100000) != 0 && (lockArrowheadsProp.getValue() & 0x10) != 0)
							blnValue = true;
						else
							blnValue = false;
					}
					break;
				case noChangeAspect:
					if(lockProp == null)
						blnValue = false;
					else{
						if((lockProp.getValue() & 0x800000) != 0 && (lockProp.getValue() & 0x80) != 0)
							blnValue = true;
						else
							blnValue = false;
					}
						
					break;
				case noChangeShapeType:
					if(lockShapeTypeProp == null)
						blnValue = false;
					else{
						// Same 0x80008 mask as noEditPoints, applied to property 831 instead of
						// 127.
						if((lockShapeTypeProp.getValue() & 0x80000) != 0 && (lockShapeTypeProp.getValue() & 0x8) != 0)
							blnValue = true;
						else
							blnValue = false;
					}
					break;
				case noEditPoints:
					if(lockProp == null)
						blnValue = false;
					else{
						if((lockProp.getValue() & 0x80000) != 0 && (lockProp.getValue() & 0x8) != 0)
							blnValue = true;
						else
							blnValue = false;
					}
					break;
				case noGroup:
					if(lockProp == null)
						blnValue = false;
					else{
						if((lockProp.getValue() & 0x10000) != 0 && (lockProp.getValue() & 0x1) != 0)
							blnValue = true;
						else
							blnValue = false;
					}
					break;
				case noUnGroup:
					if(lockProp == null)
						blnValue = false;
					else{
						if((lockProp.getValue() & 0x2000000) != 0 && (lockProp.getValue() & 0x200) != 0)
							blnValue = true;
						else
							blnValue = false;
					}
					break;
				case noMove:
					if(lockProp == null)
						blnValue = false;
					else{
						if((lockProp.getValue() & 0x400000) != 0 && (lockProp.getValue() & 0x40) != 0)
							blnValue = true;
						else
							blnValue = false;
					}
					break;
				case noRotation:
					if(lockProp == null)
						blnValue = false;
					else{
						if((lockProp.getValue() & 0x1000000) != 0 && (lockProp.getValue() & 0x100) != 0)
							blnValue = true;
						else
							blnValue = false;
					}
					break;
				case noSelection:
					if(lockProp == null)
						blnValue = false;
					else{
						if((lockProp.getValue() & 0x200000) != 0 && (lockProp.getValue() & 0x20) != 0)
							blnValue = true;
						else
							blnValue = false;
					}
					break;
				case noCrop:
					if(lockProp == null)
						blnValue = false;
					else{
						if((lockProp.getValue() & 0x100000) != 0 && (lockProp.getValue() & 0x10) != 0)
							blnValue = true;
						else
							blnValue = false;
					}
					break;
				case noTextEdit:
					if(lockProp == null)
						blnValue = false;
					else{
						if((lockProp.getValue() & 0x40000) != 0 && (lockProp.getValue() & 0x4) != 0)
							blnValue = true;
						else
							blnValue = false;
					}
					break;
				default:
					break;
			}
			
			// false is stored explicitly, so every listed name has a key and getLockProperty finds
			// an entry for each of them.
			lockMap.put(lockName, blnValue);
			
		}
		return lockMap;
	}
}
