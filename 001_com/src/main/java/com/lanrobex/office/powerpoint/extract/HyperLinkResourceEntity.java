package com.lanrobex.office.powerpoint.extract;

/**
 * A hyperlink of a slide: the target of its relationship (an address or a file).
 */
public class HyperLinkResourceEntity extends ResourceEntity<String> {
	private static final long serialVersionUID = 1L;

	private String target;

	public HyperLinkResourceEntity(ResourcePath path) {
		super(path);
	}

	/**
	 * The target is kept as given; it is not checked as an address or a file.
	 */
	public void setEntity(String target) {
		this.target = target;
	}

	@Override
	public String getResource() {
		// Null until setEntity is called.
		return target;
	}
}
