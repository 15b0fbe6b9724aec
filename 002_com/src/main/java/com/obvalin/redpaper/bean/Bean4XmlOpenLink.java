/*
 * Holds two public strings, e and s, and prints them in toString under the label bean4XmlOpenLink.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;

public class Bean4XmlOpenLink implements Serializable{
	
	public String e; //要打开的应用包名
	public String s; //渠道ID
	@Override
	public String toString() {
		return "bean4XmlOpenLink [e=" + e + ", s=" + s + "]";
	}
	


}
