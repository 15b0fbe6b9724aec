/*
 * Holds one parsed persist record under a resource path, with its persist type and a data offset.
 * All fields are plain values set by the caller through setters, and getResource returns the
 * record set with setEntity.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.parser.PersistType;

public class PersistResourceEntity extends ResourceEntity<Record> {

	private static final long serialVersionUID = 1057246664952964503L;

	/**
	 * Strong reference; the record is null until setEntity is called.
	 */
	private Record m_entity;
	
	private PersistType m_type;
	
	/**
	 * Offset is only stored here; callers set it and read it back.
	 */
	private int m_offset;

	/**
	 * 构造函数
	 */
	public PersistResourceEntity(ResourcePath path) {
		super(path);
	}

	@Override
	public Record getResource() {
		return m_entity;
	}
	
	/**
	 * 设置实体对象
	 */
	public void setEntity(Record entity){
		this.m_entity = entity;
	}
	
	/**
	 * 获取实体类型
	 */
	public PersistType getType(){
		return this.m_type;
	}
	
	/**
	 * 设置实体类型
	 */
	public void setType(PersistType type){
		this.m_type = type;
	}
	
	/**
	 * 获取实体数据的偏移量
	 */
	public int getOffset(){
		return this.m_offset;
	}
	
	/**
	 * 设置实体数据偏移量
	 */
	public void setOffset(int offset){
		this.m_offset = offset;
	}

}
