/*
 * Represents a phantom math object in layout while painting nothing. Its draw is empty, and
 * generateChildrenBox adds no children.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.Phantom;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class PhantomBox extends MathElemBox{
	
	private Phantom phantom;

	public PhantomBox(final Phantom phantom,
			final GraphicsContext gc, ColorScheme colorScheme, final int depth,
			final FontSizeScaleType fontSizeScaleType) {
		super(gc, colorScheme, depth, fontSizeScaleType);
		this.phantom = phantom;
		// Lays out immediately even though the box never builds children.
		layout();
	}

	/**
	 * Left empty, so nothing of the phantom is painted even though the box still goes through
	 * layout.
	 */
	@Override
	public void draw(float baseLeft, float baseTop, Canvas canvas) {
		// 不显示出来
		
	}

	@Override
	public void generateChildrenBox() {
		
		
	}

	public Phantom getPhantom() {
		return phantom;
	}

	public void setPhantom(Phantom phantom) {
		this.phantom = phantom;
	}

}
