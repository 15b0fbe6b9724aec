/*
 * Serializable color holder whose constructors take separate or packed components but store no
 * fields.
 */
package com.lanrobex.office.wio.docmodel.color;

import java.io.Serializable;

public class ARGB implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public ARGB(int r, int g, int b){
	}
	
	public ARGB(int a, int r, int g, int b){
		
	}
	
	public ARGB(int argb){
		
	}
}
