/*
 * Pairs an in-memory store for the original text with a second store for edited text. The second
 * store exists only when the provider is created editable.
 */
package com.lanrobex.office.powerpoint.model.text;

import java.io.Serializable;

/**
 * 文档文本内容摹拟类
 * 
 * @see ITextContent
 */
public class TextContentProvider implements Serializable{

	
	private static final long serialVersionUID = -96318649063592178L;
	/**原始内容*/
	protected ITextContent original = new TextContentMemoryImpl();
	/**编辑后的内容*/
	protected ITextContent edited;

	public TextContentProvider(String id, boolean editable) {
		if(editable){
				this.edited = new TextContentMemoryImpl();
		}
	}

	public void flush(){
	}

	/**
	 * 获得编辑后的文档文本内容
	 * 
	 * @return 编辑后的内容
	 */
	public ITextContent getEditedContent(){
		// Null when the provider was built with editable false.
		return this.edited;
	}
	
	/**
	 * 获得原始文档文本内容
	 * 
	 * @return 原始内容
	 */
	public ITextContent getOriginalContent(){
		return this.original;
	}

}
