package com.lanrobex.office.powerpoint.extract;

/**
 * The path of a resource (a part of the package, a stream of the file) that a model object names.
 */
public interface IResourcePath {

	/**
	 * The path that names the resource within its document.
	 */
	String getPath();
}
