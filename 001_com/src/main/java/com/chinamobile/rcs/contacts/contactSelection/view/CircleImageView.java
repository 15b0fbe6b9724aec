package com.chinamobile.rcs.contacts.contactSelection.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welravio.rcs.R;

/**
 * ImageView that, when circle mode is on, draws its bitmap scaled to the view's size and clipped
 * to a circle. Otherwise it draws like a plain ImageView.
 */
public class CircleImageView extends ImageView {
	private boolean isCircle = false;
	public PaintFlagsDrawFilter mPaintFlagsDrawFilter ;
	private BitmapShader bitmapShader = null;
	private Bitmap bitmap = null;
	private Bitmap sourceBitmap = null;
	private ShapeDrawable shapeDrawable = null;
	
	private int width = 0;
	private int height = 0;
	
	public CircleImageView(Context context) {
		super(context);
		init();
	}
	 
	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	 
	public CircleImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	 
	public void init(){
	}
	
	public void setBitmap(Bitmap bitmap){
		this.sourceBitmap = bitmap;
	}
	

	@Override
	protected void onDraw(final Canvas canvas) {
		if(isCircle){
			width = getWidth();
			height = getHeight();		
			bitmap = sourceBitmap;
			if(bitmap == null){
				// With no bitmap set, the view's drawable is used. A missing drawable, one that
				// is not a BitmapDrawable, or a missing or recycled bitmap falls back to the
				// default head icon.
				bitmap = getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable)getDrawable()).getBitmap() : null;
				if(bitmap==null || bitmap.isRecycled()){
					setImageResource(R.drawable.default_contact_head_icon2);
				}else{
					drawCircle(canvas);
				}
			}else{
				drawCircle(canvas);
			}
			// The working bitmap is dropped after every draw; one set through setBitmap is kept
			// for later draws.
			bitmap = null;
		}else{
			super.onDraw(canvas);
		}	
	}

	public void setCircle(boolean isCircle){
		this.isCircle = isCircle;
	}

	public void drawCircle(final Canvas canvas) {
		// Scaling to the full width and height stretches the image. The oval's bounds are the
		// smaller side, e.g. 100x80 gives an 80x80 circle at the top left.
		bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shapeDrawable = new ShapeDrawable(new OvalShape());
		shapeDrawable.getPaint().setShader(bitmapShader);
		int w = Math.min(width,height);
		shapeDrawable.setBounds(0, 0, w, w);
		shapeDrawable.draw(canvas);
	}

	
}
