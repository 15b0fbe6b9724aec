/*
 * Pairs one TimeAnimationValueAtom with up to two TimeVariant records, told apart by the record
 * instance value: 0 for the value and 1 for the formula. Either variant stays null when no
 * matching record is supplied.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;

public class TimeAnimationValueListEntry {
	public static final int VARVALUE = 0;
	public static final int VARFORMULA = 1;

	private TimeAnimationValueAtom m_timeAnimationValueAtom;
	private TimeVariant m_varValue;
	private TimeVariant m_varFormula;

	/**
	 * Stores the three parts exactly as given, with no checks.
	 */
	public TimeAnimationValueListEntry(
			TimeAnimationValueAtom timeAnimationValueAtom,
			TimeVariant varValue, TimeVariant varFormula) {
		super();
		this.m_timeAnimationValueAtom = timeAnimationValueAtom;
		this.m_varValue = varValue;
		this.m_varFormula = varFormula;
	}

	public TimeAnimationValueListEntry(
			TimeAnimationValueAtom timeAnimationValueAtom,
			Record[] records) {
		super();
		this.m_timeAnimationValueAtom = timeAnimationValueAtom;
		// Records that are not TimeVariant, or that carry an instance other than 0 or 1, are
		// ignored. If two records share an instance, the later one wins. records must not be null
		// because its length is read.
		for(int i = 0;i != records.length;++i){
			if(records[i] instanceof TimeVariant && ((TimeVariant)records[i]).getInstance() == TimeAnimationValueListEntry.VARVALUE){
				m_varValue = (TimeVariant)records[i];
			}else if(records[i] instanceof TimeVariant && TimeAnimationValueListEntry.VARFORMULA == records[i].getInstance()){
				m_varFormula = (TimeVariant)records[i];
			}
		}
	}

	public TimeAnimationValueAtom getTimeAnimationValueAtom() {
		return m_timeAnimationValueAtom;
	}

	public void setTimeAnimationValueAtom(
			TimeAnimationValueAtom timeAnimationValueAtom) {
		this.m_timeAnimationValueAtom = timeAnimationValueAtom;
	}

	public TimeVariant getVarValue() {
		return m_varValue;
	}

	public void setVarValue(TimeVariant varValue) {
		this.m_varValue = varValue;
	}

	public TimeVariant getVarFormula() {
		return m_varFormula;
	}

	public void setVarFormula(TimeVariant varFormula) {
		this.m_varFormula = varFormula;
	}
}
