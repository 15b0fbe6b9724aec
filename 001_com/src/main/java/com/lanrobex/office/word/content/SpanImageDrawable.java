/*
 * Ties a layer-0 WordDrawable to an image render span. imageId reads the image id of the
 * underlying span, and setBound stores a rectangle. The document and the image loader are kept
 * from construction. draw paints nothing.
 */
package com.lanrobex.office.word.content;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanrobex.office.word.rendering.WordDrawable;
import com.lanrobex.office.word.rendering.paragraph.RenderSpan;
import com.lanrobex.office.word.view.WordImageLoader;

public class SpanImageDrawable extends WordDrawable{
	
	public SpanImageDrawable (RenderSpan imageRenderSpan,WordDoc wordDoc,WordImageLoader imgLoader){
		this.mImageRenderSpan = imageRenderSpan;
		this.mWordImageLoader = imgLoader;
		this.mWordDoc = wordDoc;
	}
	
	@Override
	public void draw(Canvas canvas) {

	}
	
	public int imageId() {
		// This reads through the render span each time, so it reflects the span's current image
		// id.
		return mImageRenderSpan.span().imageId();
	}
	
	/**
	 * get span image group property level(order)
	 */
	@Override
	public int getLayerLevel() {
		return 0;
	}
	
	public void setBound(Rect bound) {
		this.mImageBound = bound;
	}
	
	private RenderSpan mImageRenderSpan;
	private Rect mImageBound;
	private WordImageLoader mWordImageLoader;
	private WordDoc mWordDoc;
}
