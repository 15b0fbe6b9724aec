/*
 * Base for leaf records: marks each subclass as an atom and returns null as its child list, since
 * an atom has no children.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.basic;

public abstract class RecordAtom extends Record {

	/**
	 * 返回true代表这个record不是容器
	 */
	public boolean isAnAtom() {
		return true;
	}

	/**
	 * @return 这里返回null来表明atom不拥有child
	 */
	public Record[] getChildRecords() {
		return null;
	}
}
