/*
 * The constructor keeps nothing from its text or render context; getOutline and getBounds return
 * null and getAdvance returns 0.
 */
package com.lanrobex.office.awt;

import java.text.AttributedCharacterIterator;

public class TextLayout {
	public TextLayout(AttributedCharacterIterator str,FontRenderContext frc){
		
	}
	
	public Object getOutline(AffineTransform tx){
		return null;
	}
	
	public Object getBounds(){
		return null;
	}
	
	public int getAdvance(){
		return 0;
	}
}
