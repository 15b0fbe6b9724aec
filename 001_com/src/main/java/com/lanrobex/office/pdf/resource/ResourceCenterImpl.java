/*
 * Supplies concrete resources for ResourceCenter. Text comes from a fixed in-memory array and
 * layouts are built in code, while no drawable ID is mapped. loadBitmap and openStream together
 * form a classpath bitmap loader that finds a stream next to ResourceCenterFactoryImpl and decodes
 * it.
 */
package com.lanrobex.office.pdf.resource;

import android.content.Context;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;

public class ResourceCenterImpl extends ResourceCenter {

	/**
	 * Indexed directly by the STRING_* constants: entry 0 is STRING_UNDEFINE, entry 1 takes one
	 * format argument. It holds nine entries, the last being STRING_ENTRY_PASSWORD (8).
	 */
	private static final String[] STRING_ARRAY = new String[] {
		"",
		"Cannot open file: %1$s",
		"Cannot open buffer",
		"Fill out text field",
		"Not supported",
		"Cancel", 
		"Okay", 
		"Choose value", 
		"Enter password",
	};

    public String getTextResource(Context context, int resID){
        // An ID outside 0..8 throws ArrayIndexOutOfBoundsException, not NotFoundException.
        return STRING_ARRAY[resID];
    }

    public Drawable getDrawableResource(Context context,int resID)
    {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = displayMetrics.densityDpi;

        // The switch has no cases, so every resID reaches default and throws NotFoundException
        // with the ID in its message.
        switch (resID) {

        default:
            throw new NotFoundException(
					"Resource not found : " + resID);

        }
    }
    
    /**
     * A missing resource throws NotFoundException carrying the file name, while a stream
     * BitmapFactory cannot decode yields null rather than an exception.
     */
    private static Bitmap loadBitmap(String fileName,BitmapFactory.Options options)
            throws NotFoundException {
    	InputStream stream=openStream(fileName);
		if(stream==null)
			throw new NotFoundException(fileName);
	    Bitmap bitmap;

	    try {
	        bitmap = BitmapFactory.decodeStream(stream, null, options);
	    } finally {
	        // The stream is closed whether or not decoding throws; an IOException from close is
	        // swallowed so it cannot mask the bitmap or a decode error.
	        try {
	            stream.close();
	        } catch (IOException e) {
	        }
	    }
	    return bitmap;
    }
    
    private static InputStream openStream(String fileName){
    	// A name without a leading slash resolves relative to ResourceCenterFactoryImpl's package;
    	// a null result becomes NotFoundException in loadBitmap.
    	InputStream stream=ResourceCenterFactoryImpl.class.getResourceAsStream(fileName);
    	return stream;
    }

    public View getLayoutResource(Context context,int resID){

        switch (resID) {
            case LAYOUT_TEXTENTRY:
                // Each call builds a new, unshared EditText: a wrapping multi-line field at least
                // three lines tall, as wide as its parent.
                EditText edit = new EditText(context);
                edit.setSingleLine(false);
                edit.setMinLines(3);
                edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                edit.setLayoutParams(params);
                return edit;
            default:
                throw new NotFoundException(
                        "Resource not found : " + resID);
        }

    }

}
