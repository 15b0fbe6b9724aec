/*
 * Writes a shape's lock flags back into an OliveArt option record, the reverse of what
 * LockPropertyFactory reads. writeContent takes the shape's LockProperty and, when one is present,
 * writeLockProperty turns each flag into 0 or 1. It multiplies that value into the lock's two
 * paired masks and ORs the result into one of three accumulators, for properties 127, 831 and 511.
 * Each non-zero accumulator is merged with any existing value of that property and added to opt;
 * an accumulator of zero writes nothing. Bits are only added, so a lock that is false in the model
 * does not clear a bit already present in the record.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.wio.convert.ShapeUtils.LOCKNAME;
import com.lanrobex.office.wio.docmodel.geometry.ILockPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.word.content.Shape;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockPropertyWriter implements ILockPropertyWriter {

	/**
	 * Source of the LockProperty; it must be non-null when writeContent runs.
	 */
	Shape shape;
	/**
	 * Record the lock properties are written into; writeLockProperty dereferences it only when
	 * some accumulator is non-zero.
	 */
	OliveArtOPT opt;
	
	public LockPropertyWriter(Shape shape, OliveArtOPT opt){
		this.shape = shape;
		this.opt = opt;
	}
	
	@Override
	public void writeContent() {
		LockProperty lockProperty = shape.getShapeProtection();
		// A shape with no protection leaves opt untouched.
		if(lockProperty != null)
			writeLockProperty(opt, lockProperty);
	}

	private void writeLockProperty(OliveArtOPT opt, LockProperty lockProperty) {
		// Every lock name gets a 0 or 1 entry, so the unboxing in the switch below cannot throw
		// for the twelve names it handles.
		Map<LOCKNAME, Integer> lockMap = getLockBooleanProperties(lockProperty);
		LOCKNAME noAdjustHandles = LOCKNAME.noAdjustHandles;
		LOCKNAME noChangeArrowheads = LOCKNAME.noChangeArrowheads;
		LOCKNAME noChangeAspect = LOCKNAME.noChangeAspect;
		LOCKNAME noChangeShapeType = LOCKNAME.noChangeShapeType;
		LOCKNAME noEditPoints = LOCKNAME.noEditPoints;
		LOCKNAME noGroup = LOCKNAME.noGroup;
		LOCKNAME noUnGroup = LOCKNAME.noUnGroup;
		LOCKNAME noMove = LOCKNAME.noMove;
		LOCKNAME noRotation = LOCKNAME.noRotation;
		LOCKNAME noSelection = LOCKNAME.noSelection;
		LOCKNAME noCrop = LOCKNAME.noCrop;
		LOCKNAME noTextEdit = LOCKNAME.noTextEdit;
		
		// each set lock writes its bit and the same bit shifted left by 16
		int lockPropValue = 0;
		int lockArrowheadsPropValue = 0;
		int lockShapeTypePropValue = 0;
		OliveArtSimpleProperty lockProp;
		// Only names in this list are written; a lock that is set in the model but absent from the
		// list is dropped.
		List<LOCKNAME> lockNameList = DocShapeUtils.getLockNameList();
		
		for(int i = 0; i != lockNameList.size(); i ++){
			LOCKNAME lockName = lockNameList.get(i);
			switch(lockName){
			case noAdjustHandles:
				// Multiplying a 0/1 flag by a power of two yields either 0 or that single bit:
				// with the flag at 1, these two lines add 0x20000 and 0x2, giving 0x20002 for this
				// lock alone.
				lockPropValue |= lockMap.get(noAdjustHandles)* 131072;
				lockPropValue |= lockMap.get(noAdjustHandles)* 2;
				break;
			case noChangeArrowheads:
				// Same masks as noCrop (1048576 = 0x100000, 16 = 0x10), but into the separate
				// accumulator for property 511.
				lockArrowheadsPropValue |= lockMap.get(noChangeArrowheads)* 1048576;
				lockArrowheadsPropValue |= lockMap.get(noChangeArrowheads)* 16;
				break;
			case noChangeAspect:
				lockPropValue |= lockMap.get(noChangeAspect)* 8388608;
				lockPropValue |= lockMap.get(noChangeAspect)* 128;
				break;
			case noChangeShapeType:
				// 524288 = 0x80000 and 8 match noEditPoints and are kept apart by targeting
				// property 831.
				lockShapeTypePropValue |= lockMap.get(noChangeShapeType)* 524288;
				lockShapeTypePropValue |= lockMap.get(noChangeShapeType)* 8;
				break;
			case noEditPoints:
				lockPropValue |= lockMap.get(noEditPoints)* 524288;
				lockPropValue |= lockMap.get(noEditPoints)* 8;
				break;
			case noGroup:
				lockPropValue |= lockMap.get(noGroup)* 65536;
				lockPropValue |= lockMap.get(noGroup)* 1;
				break;
			case noUnGroup:
				lockPropValue |= lockMap.get(noUnGroup)* 33554432;
				lockPropValue |= lockMap.get(noUnGroup)* 512;
				break;
			case noMove:
				lockPropValue |= lockMap.get(noMove)* 4194304;
				lockPropValue |= lockMap.get(noMove)* 64;
				break;
			case noRotation:
				lockPropValue |= lockMap.get(noRotation)* 16777216;
				lockPropValue |= lockMap.get(noRotation)* 256;
				break;
			case noSelection:
				lockPropValue |= lockMap.get(noSelection)* 2097152;
				lockPropValue |= lockMap.get(noSelection)* 32;
				break;	
			case noCrop:
				lockPropValue |= lockMap.get(noCrop)* 1048576;
				lockPropValue |= lockMap.get(noCrop)* 16;
				break;
			case noTextEdit:
				lockPropValue |= lockMap.get(noTextEdit)* 262144;
				lockPropValue |= lockMap.get(noTextEdit)* 4;
				break;
			default:
				break;
			}
		}
		// Example: noGroup and noMove set give 0x10001 | 0x400040 = 0x410041, and an existing
		// value of 0x80 is ORed in to give 0x4100C1 before the property is added.
		if(lockPropValue != 0){
			 lockProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(127);
			
			if(lockProp != null)
				lockPropValue |= lockProp.getValue();
			
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short)127, false, false, lockPropValue));
		}
		if(lockShapeTypePropValue != 0){
			OliveArtSimpleProperty lockShapeTypeProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(831);
			
			if(lockShapeTypeProp != null)
				lockShapeTypePropValue |= lockShapeTypeProp.getValue();
			
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short)831, false, false, lockShapeTypePropValue));
		}
		if(lockArrowheadsPropValue != 0){
			OliveArtSimpleProperty lockArrowheadsProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(511);
			
			if(lockArrowheadsProp != null)
				lockArrowheadsPropValue |= lockArrowheadsProp.getValue();
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short)511, false, false, lockArrowheadsPropValue));
		}
	}

	
	/**
	 * Reads all twelve lock getters into a 0/1 map keyed by the names that writeLockProperty
	 * switches on.
	 */
	private Map<LOCKNAME, Integer> getLockBooleanProperties(LockProperty lockProp) {
		Map<LOCKNAME, Integer> lockValuesMap = new HashMap<LOCKNAME, Integer>();
		
		BooleanProperty booleanProp = lockProp.getLockAdjustHandles();
		lockValuesMap.put(LOCKNAME.noAdjustHandles, getValueFromBooleanProp(booleanProp));
		
		booleanProp = lockProp.getLockArrowHeads();
		lockValuesMap.put(LOCKNAME.noChangeArrowheads, getValueFromBooleanProp(booleanProp));
		
		booleanProp = lockProp.getLockAspectRatio();
		lockValuesMap.put(LOCKNAME.noChangeAspect, getValueFromBooleanProp(booleanProp));
		
		booleanProp = lockProp.getLockCropping();
		lockValuesMap.put(LOCKNAME.noCrop, getValueFromBooleanProp(booleanProp));
		
		booleanProp = lockProp.getLockGrouping();
		lockValuesMap.put(LOCKNAME.noGroup, getValueFromBooleanProp(booleanProp));
		
		booleanProp = lockProp.getLockPosition();
		lockValuesMap.put(LOCKNAME.noMove, getValueFromBooleanProp(booleanProp));
		
		booleanProp = lockProp.getLockRotation();
		lockValuesMap.put(LOCKNAME.noRotation, getValueFromBooleanProp(booleanProp));
		
		booleanProp = lockProp.getLockSelection();
		lockValuesMap.put(LOCKNAME.noSelection, getValueFromBooleanProp(booleanProp));
		
		booleanProp = lockProp.getLockShapeType();
		lockValuesMap.put(LOCKNAME.noChangeShapeType, getValueFromBooleanProp(booleanProp));
		
		booleanProp = lockProp.getLockText();
		lockValuesMap.put(LOCKNAME.noTextEdit, getValueFromBooleanProp(booleanProp));
		
		booleanProp = lockProp.getLockUnGrouping();
		lockValuesMap.put(LOCKNAME.noUnGroup, getValueFromBooleanProp(booleanProp));
		
		booleanProp = lockProp.getLockVerticies();
		lockValuesMap.put(LOCKNAME.noEditPoints, getValueFromBooleanProp(booleanProp));
		
		return lockValuesMap;
	}

	/**
	 * Null and false both map to 0, so once written, an absent flag looks the same as an explicit
	 * false.
	 */
	private int getValueFromBooleanProp(BooleanProperty booleanProp) {
		boolean blnValue = false;
		blnValue = booleanProp == null? false : booleanProp.getBooleanValue();
		return blnValue? 1 : 0;
	}
}
