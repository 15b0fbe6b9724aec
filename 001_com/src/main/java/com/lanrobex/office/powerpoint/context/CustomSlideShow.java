/*
 * Holds a named, ordered list of slide numbers and iterates them in the order they were added.
 * Duplicates are kept.
 */
package com.lanrobex.office.powerpoint.context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomSlideShow implements Iterable<Integer>{
	private String name;
	private List<Integer> slides;

	public CustomSlideShow(String name)
	{
		this.name = name;
		slides = new ArrayList<Integer>();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addSlide(Integer identify){
		slides.add(identify);
	}

	/**
	 * The list's elements are copied in. A null list makes addAll throw NullPointerException.
	 */
	public void addSlideS(List<Integer> identifies){
		slides.addAll(identifies);
	}

	@Override
	public Iterator<Integer> iterator() {
		// Returns the backing list's iterator, so its remove changes this show's slides.
		return slides.iterator();
	}
}
