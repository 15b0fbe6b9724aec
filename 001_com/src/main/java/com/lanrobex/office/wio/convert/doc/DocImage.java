/*
 * Wraps an optional Picture and exposes it as an ImageSource. Each accessor delegates to the
 * Picture or returns a neutral value (0 or null) when there is none. copyTo and createNew produce
 * new DocImage instances whose picture data is written into an OLEOutputStream2. createNew accepts
 * only six image types. createInline appends a fixed header and an inline shape container at the
 * end of an output stream and returns where that block starts.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.oliveart.record.OliveArtTertiaryOPT;
import com.lanrobex.office.wio.convert.doc.drawing.OliveArtClientAnchorWord;
import com.lanrobex.office.wio.convert.doc.usermodel.Picture;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.properties.SizeProperty;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Store a document picture.
 **/
public class DocImage implements ImageSource {

	private static final long serialVersionUID = -4106350872218891220L;
	
	/**
	 * Null when built with the no-argument constructor, or when a factory could not create a
	 * Picture; every method checks for this.
	 */
	Picture picture;

	public DocImage()
	{
		picture = null;
	}
	
	/**
	 * The Picture is read from the data stream starting at dataOffset.
	 */
	public DocImage(IOLEDataStream oleDataStream, int dataOffset,
			PictureAnchorType pictureAnchorType)  throws IOException{
		picture = new Picture(oleDataStream, dataOffset, pictureAnchorType);
	}
	
	public int getImageID() {
		int imageID;
		if (picture == null)
			imageID = 0;
		else
			imageID = picture.getImageID();
		return imageID;
	}

	@Override
	public String getMimeType() {
		String mime;
		if (picture != null)
			mime = picture.getMimeType();
		else
			mime = null;
		return mime;
	}

	/**
	 * A size is returned only when both dimensions in EMUs are positive; a width of 0 with a
	 * height of 500 gives null.
	 */
	public SizeProperty getSize() {
		if(picture != null)
		{
			int w = picture.getWidthInEMUs();
			int h = picture.getHeightInEMUs();
			if(w > 0 && h > 0)
				return new SizeProperty(w, h);
		}
		return null;
	}

	@Override
	public InputStream getStream() throws IOException {
		InputStream inputStream;
		if (picture != null)
			inputStream = picture.getInputStream();
		else
			inputStream = null;
		return inputStream;
	}

	public void setDataStream(IOLEDataStream ioledatastream) throws IOException
	{
		if(picture != null)
			picture.setDataStream(ioledatastream);
	}

	/**
	 * Without a picture there is nothing to copy, and null is returned. Otherwise the new image's
	 * picture comes from Picture.copyTo writing into the given stream.
	 */
	public DocImage copyTo(OLEOutputStream2 oleOutputStream2) throws IOException
	{
		if(picture != null)
		{
			DocImage docImage = new DocImage();
			try {
				docImage.picture = picture.copyTo(oleOutputStream2);
			} catch (CloneNotSupportedException e) {
			}
			return docImage;
		}
		return null;
	}

	public static DocImage createNew(OLEOutputStream2 oleOutputStream2,
			ImageSource imageSource, int intrinsicW, int intrinsicH, int specW, int specH, int imageSpId)
			throws IOException {
		DocImage docimage = new DocImage();
		if(imageSource.getMimeType() != null)
		{
			// The Picture is built first so that its image type, derived from the mime type, can
			// be checked before anything is written.
			docimage.picture = new Picture(imageSource.getMimeType(), intrinsicW, intrinsicH, specW, specH);
			Picture.ImageType imageType = docimage.picture.getImageType();
			// Only EMF, WMF, JPG, GIF, BMP and PNG are written. Any other type, or a missing mime
			// type, makes the method return null, and no data is written to the stream.
			if(imageType == Picture.ImageType.eEmf || imageType == Picture.ImageType.eWmf || imageType == Picture.ImageType.eJpg || imageType == Picture.ImageType.eGif || imageType == Picture.ImageType.eBmp || imageType == Picture.ImageType.ePng)
			{
				docimage.picture.writeTo2(oleOutputStream2, imageSource, imageSpId);
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
		return docimage;
	}

	public static int createInline(OLEOutputStream2 oleOutputStream2, int width, int height, int inlineShapeId) throws IOException {
		// Locking the stream keeps the seek to the end, the recorded position and all the writes
		// together. Without the lock another thread could append in between, and the returned
		// offset would point at the wrong data.
		synchronized(oleOutputStream2)
		{
			// picture header, followed by the inline shape container
			oleOutputStream2.seek(OLEOutputStream2.SeekType.end, 0);
			// This records the start of the block before anything is written; it is the method's
			// result.
			int lcbPos = (int) oleOutputStream2.position();
			oleOutputStream2.putInt(144);
			oleOutputStream2.putUShort(68);
			oleOutputStream2.putShort((short) 100);
			oleOutputStream2.putShort((short) 0);
			oleOutputStream2.putShort((short) 0);
			oleOutputStream2.putShort((short) 0);
			oleOutputStream2.putInt(0);
			oleOutputStream2.putInt(0);
			oleOutputStream2.putShort((short) 0);
			oleOutputStream2.putInt(0);
			// Width and height are cast to short, so values outside the short range are truncated.
			oleOutputStream2.putShort((short) (width));
			oleOutputStream2.putShort((short) (height));
			oleOutputStream2.putUShort(1000);
			oleOutputStream2.putUShort(1000);
			oleOutputStream2.putShort((short) 0);
			oleOutputStream2.putShort((short) 0);
			oleOutputStream2.putShort((short) 0);
			oleOutputStream2.putShort((short) 0);
			oleOutputStream2.putByte((byte) 0);
			oleOutputStream2.putByte((byte) 0);
			
			oleOutputStream2.putInt(0);
			oleOutputStream2.putInt(0);
			oleOutputStream2.putInt(0);
			oleOutputStream2.putInt(0);
			
			oleOutputStream2.putShort((short) 0);
			oleOutputStream2.putShort((short) 0);
			oleOutputStream2.putShort((short) 0);
			
			// Children are serialized in the order they are added: shape, properties, tertiary
			// properties, then client anchor.
			OliveArtContainer inlineSpContainer = new OliveArtContainer((short)0xf004);
			OliveArtSp sp = new OliveArtSp((short)0x4b);
			sp.setShapeId(inlineShapeId);
			sp.setFlags((short)0xa00);
			inlineSpContainer.addChildRecord(sp);
			
			OliveArtOPT opt = new OliveArtOPT();
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short)0x7f, false, false, 0x1400140));
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short)0x100, false, false, -0xfff0));
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short)0x101, false, false, 0x000fff0));
			// Sorting and the instance update run after every property is added, so both cover the
			// full property set.
			opt.sortProperties();
			opt.updateInstance();
			inlineSpContainer.addChildRecord(opt);
			
			OliveArtTertiaryOPT tertiaryOPT = new OliveArtTertiaryOPT();
			tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty((short)0x53f, false, false, 0x1_0001));
			tertiaryOPT.sortProperties();
			tertiaryOPT.updateInstance();
			inlineSpContainer.addChildRecord(tertiaryOPT);
			
			OliveArtClientAnchorWord clientAnchor = new OliveArtClientAnchorWord();
			clientAnchor.setClientAnchor(0x80000000);
			inlineSpContainer.addChildRecord(clientAnchor);
			
			// The serialized container follows the header directly, and together they form the
			// block that starts at lcbPos.
			byte[] inlineData = inlineSpContainer.serialize();
			oleOutputStream2.write(inlineData);
			return lcbPos;
		}
	}

}
