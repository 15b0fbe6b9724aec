/*
 * Exports a document's main text as plain text in a given charset. It walks the text one span at a
 * time and writes each span's characters, or a single space for tab spans and image spans. Each
 * image met on the way that is not already an ImageFile is copied to a temporary image file and
 * recorded in _imageMaps. updateImageSources later swaps those copies into the document and drops
 * the map.
 */
package com.lanrobex.office.wio.convert.txt;

import com.lanrobex.office.util.TextSaveHelper;
import com.lanrobex.office.wio.convert.ExporterBase;
import com.lanrobex.office.wio.convert.IImporter;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.impl.CopyHelper;
import com.lanrobex.office.wio.docmodel.impl.ImageFile;
import com.lanrobex.office.wio.docmodel.impl.ReplaceableImageSource;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class TxtExporter extends ExporterBase {

	private String _charsetName;
	/**
	 * Maps each image source as the document returns it to its temporary file copy. It is filled
	 * during doExport and read once by updateImageSources.
	 */
	private Map<ImageSource, ImageSource> _imageMaps;

	public TxtExporter(String charsetName) {
		_charsetName = charsetName;
	}

	/**
	 * For each document image, looks up a copy by the source the document currently returns and,
	 * if one was made during export, replaces the image with it. Images that had no copy are only
	 * released.
	 */
	@Override
	public void updateImageSources(File file) throws IOException {
		for (int i = 0; i < _wordDocument.getNumImages(); i++) {
			ImageSource sourceImage = _wordDocument.getImage(i);
			_wordDocument.releaseImage(i);
			ImageSource imageSource = _imageMaps.get(sourceImage);
			if (imageSource != null) {
				_wordDocument.replaceImageSource(i, imageSource);
			}
		}
		if (null != _imageMaps) {
			_imageMaps = null;
		}
	}

	@Override
	protected void doExport() throws Exception {
		// A document with an open password triggers progressCancel, before the output file is
		// opened.
		String password = _wordDocument.getPasswordToOpen();
		if (password != null) {
			progressCancel();
		}

		// Mode "rw" creates the output file if it is missing. A longer file that already exists
		// is cut to nothing first.
		RandomAccessFile  outFile = new RandomAccessFile(_out, "rw");
		outFile.setLength(0);
		TextSaveHelper saveHelper = new TextSaveHelper(outFile, _charsetName);
		
		IEditableTextDocument document = _wordDocument.getMainText();
		
        _imageMaps = new HashMap<ImageSource, ImageSource>();
        
        int spanLength;
        
        final int length = document.getTextLength();
        int position = 0;
        while (position < length) {
        	
            // Each pass handles one whole span, so the properties read below apply to every
            // character from position to position + spanLength.
            spanLength = document.howLongIsElementAt(position, ElementPropertiesType.spanProperties);
            ElementProperties props = document.getPropertiesAt(position, ElementPropertiesType.spanProperties);
            
            
            // Key 121 holds an image index. -1 means the span is text, and any other value is the
            // index passed to getImage.
            int imageIndex = props.getIntProperty(121, -1);
            
            
            if(imageIndex == -1)
            {
            	// A span flagged under key 126 is written as one space in place of its own
            	// characters.
            	boolean isTab = props.getBooleanProperty(126, false);
            	if(!isTab)
            		saveHelper.writeString(document.getText(position, spanLength));
            	else
            		saveHelper.writeString(" ");
            }
            else
            {
            	// An image span is written as one space, and its image is copied for the later
            	// source update.
            	saveHelper.writeString(" ");
            	copyImage(imageIndex);
            }
          
            position += spanLength;
            
        	checkForCancel();
        	// Progress is in thousandths: position 250 of length 1000 reports 250. An empty
        	// document never enters the loop, so length is never zero here.
        	progress(position*1000/length);
        }

        saveHelper.flushOutBuffer();
        outFile.close();
	}

	/**
	 * Copies one image to a temporary ImageFile unless its underlying source already is one. A
	 * ReplaceableImageSource is unwrapped to its original first.
	 */
	private void copyImage(int index) {
    	ImageSource sourceImage = _wordDocument.getImage(index);
		ImageSource imageSource;

		if (sourceImage instanceof ReplaceableImageSource) {
			imageSource = ((ReplaceableImageSource) sourceImage).getOriginalSource();
		} else {
			imageSource = sourceImage;
		}

		if (!(imageSource instanceof ImageFile)) {
			ImageFile imageFile = CopyHelper.copyImageSource(imageSource, _wordDocument, _tempFiles);
			// The key is the source as getImage returned it, not the unwrapped original, because
			// updateImageSources looks images up by getImage(i).
			_imageMaps.put(sourceImage, imageFile);
		}

		_wordDocument.releaseImage(index);
	}
	
	@Override
	public int getFileType() {
		return 2;
	}

	@Override
	public boolean compatibleWith(IImporter importer) {
		return false;
	}
}
