package com.lanrobex.office.powerpoint;

/**
 * Turns the slides of a view on its request; each answers whether the slide changed.
 */
public interface SlideRequestListener {

	/**
	 * Returns true only when the slide changed.
	 */
	boolean nextSlide();

	boolean prevSlide();

	/** Goes to the slide of the number. */
	boolean requertSlide(int slideNumber);
}
