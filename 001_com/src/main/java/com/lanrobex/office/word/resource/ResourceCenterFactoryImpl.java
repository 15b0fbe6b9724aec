package com.lanrobex.office.word.resource;

/**
 * The resource center of this build: the images are class resources of this package.
 */
class ResourceCenterFactoryImpl extends ResourceCenterFactory {

	/**
	 * Created once per factory, so every call returns the same resource center.
	 */
	private final ResourceCenter resourceCenter = new ResourceCenterImpl();

	@Override
	public ResourceCenter getResourceCenter() {
		return resourceCenter;
	}
}
