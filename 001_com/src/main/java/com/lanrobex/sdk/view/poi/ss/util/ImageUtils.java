package com.lanrobex.sdk.view.poi.ss.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanrobex.office.awt.Dimension;
import com.lanrobex.office.compound.util.OliveLogFactory;
import com.lanrobex.office.compound.util.OliveLogger;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    public static final int PIXEL_DPI = 96; 

    private static final OliveLogger logger = OliveLogFactory.getLogger(ImageUtils.class);

    /**
     * Sizes bitmap types 5, 6 and 7 by decoding the stream; any other type logs a warning and
     * returns an empty Dimension. The stream is closed once decoding returns.
     */
    public static Dimension getImageDimension(InputStream is, int type){
        Dimension size = new Dimension();

        switch(type){
            // JPEG, PNG and DIB picture types
            case 5:
            case 6:
            case 7:
                Bitmap img = null;
                try {
                    img = BitmapFactory.decodeStream(is);
                    // Each pixel count is multiplied by PIXEL_DPI, so a 10 by 20 pixel image
                    // yields 960 by 1920.
                    if (img != null) {
                        size.width = img.getWidth() * PIXEL_DPI;
                        size.height = img.getHeight() * PIXEL_DPI;
                    }
                    is.close();
                } catch (IOException e) {
                    logger.log(OliveLogger.WARN,e);
                }
                break;
            default:
                logger.log(OliveLogger.WARN, "Only JPEG, PNG and DIB pictures can be automatically sized");
        }        
        return size;
    }
}
