package com.lanrobex.office.word.resource;

/**
 * Supplies the resource center that the Word view takes its strings and images from.
 */
public abstract class ResourceCenterFactory {

	/**
	 * One shared factory, created when the class loads.
	 */
	public static final ResourceCenterFactory INSTANCE = new ResourceCenterFactoryImpl();

	public abstract ResourceCenter getResourceCenter();
}
