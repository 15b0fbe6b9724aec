/*
 * Pairs a color int with a position int, both set in the constructor and changeable through
 * setters, with no decoding or checks.
 */
package com.lanrobex.office.drawing.oliveart.type;

public class OliveArtShadeColor {
	private int m_color;
	private int m_position;
	
	public OliveArtShadeColor(int color, int position) {
		m_color = color;
		m_position = position;
	}
	
	public int getColor() {
		return m_color;
	}
	
	public void setColor(int color) {
		m_color = color;
	}
	
	public int getPosition() {
		return m_position;
	}
	
	public void setPosition(int position) {
		m_position = position;
	}
}
