package com.lanrobex.office.pdf.resource;

/**
 * Supplies the resource center that the PDF view takes its strings, images and layouts from.
 */
public abstract class ResourceCenterFactory {

	/**
	 * Built once, when this class loads, and shared by every caller.
	 */
	public static final ResourceCenterFactory INSTANCE = new ResourceCenterFactoryImpl();

	public abstract ResourceCenter getResourceCenter();
}
