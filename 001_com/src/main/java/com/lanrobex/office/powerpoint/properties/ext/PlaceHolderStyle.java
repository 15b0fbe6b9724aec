package com.lanrobex.office.powerpoint.properties.ext;

/**
 * The value sets of a placeholder.
 */
public class PlaceHolderStyle {

	public enum Type {
		None, Title, Body, CenteredTitle, Subtitle, DateTime, SlideNumber, Footer, Header, Object, Chart, Table,
		ClipArt, Diagram, Media, SlideImage, Picture
	}

	/**
	 * The share of the slide a placeholder takes.
	 */
	public enum Size {
		Full, Half, Quarter
	}
}
