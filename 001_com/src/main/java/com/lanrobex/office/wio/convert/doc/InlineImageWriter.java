/*
 * Serializes one inline picture shape at the end of the shared data stream. It writes a PICF
 * header carrying size, scale and border values, then an OliveArt shape container holding the
 * shape record, property tables and anchor, then a BSE record and image data for each picture the
 * fills refer to. writeInlineImage drives the sequence, and the fill writers reached through
 * writeEveryFill add properties and queue BSE entries via getBSEIndex or getDIBPatternIndex, which
 * advance a counter held by the DocExporter. A first pass over that queue computes every size so
 * the PICF's lcb and each BSE are filled in before any byte is written; a second pass then writes
 * BSEs and data in the same order. The linear gradient mode helpers hand their results back
 * through instance arrays that writeLinearGradientFill reads right after calling them.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.drawing.oliveart.blip.OliveArtPicture;
import com.lanrobex.office.drawing.oliveart.property.OliveArtArrayProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.oliveart.record.OliveArtTertiaryOPT;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.doc.drawing.Brc80;
import com.lanrobex.office.wio.convert.doc.drawing.BrcType;
import com.lanrobex.office.wio.convert.doc.drawing.OliveArtClientAnchorWord;
import com.lanrobex.office.wio.convert.doc.drawing.PICF;
import com.lanrobex.office.wio.convert.docx.DocxImage;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.PatternSource;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.geometry.DegreeProperty;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageProperty;
import com.lanrobex.office.wio.docmodel.geometry.TileProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.GradientColorType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.impl.ReplaceableImageSource;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves one shape. The BSE queue and the gradient scratch arrays live on the
 * instance and are never cleared, so a second writeInlineImage call on the same instance would
 * size and write the first call's queued pictures again.
 */
public class InlineImageWriter {
	
	Shape inlineImage;
	IWordDocument wordDocument;
	/**
	 * writeInlineImage holds this stream's monitor for the whole PICF, container and picture
	 * sequence, so writers that share the stream and lock it cannot interleave their bytes with
	 * these.
	 */
	OLEOutputStream2 dataStream;
	/**
	 * Provides the bseIndexInline counter that getBSEIndex and getDIBPatternIndex advance before
	 * reading it, so numbering continues across every writer built with the same exporter.
	 */
	DocExporter docExporter;
	
	/**
	 * Only stores its collaborators; nothing is read from the shape or written to the stream until
	 * writeInlineImage runs.
	 */
	public InlineImageWriter(Shape inlineImage, IWordDocument wordDocument, OLEOutputStream2 dataStream, DocExporter docExporter) {
		this.inlineImage = inlineImage;
		this.wordDocument = wordDocument;
		this.dataStream = dataStream;
		this.docExporter = docExporter;
	}
	
	/**
	 * Queues a BSE together with its source in call order. Both passes in writeInlineImage walk
	 * this list in that same order, so it decides the order of pictures after the container. The
	 * list is created on first use and stays null when no fill refers to a picture.
	 */
	private void addInlineImageSource(OliveArtBSE bse, ImageSource imageSource) {
		if(null == inlineImageSourceList) {
			inlineImageSourceList = new ArrayList<InlineImageSource>();
		}
		inlineImageSourceList.add(new InlineImageSource(bse, imageSource));
	}
	
	List<InlineImageSource> inlineImageSourceList;
	
	/**
	 * Scratch results of the linear gradient mode helpers, read back by writeLinearGradientFill
	 * after a helper runs. They are never reset, so a gradient that selects no helper sees earlier
	 * values, or null on a fresh instance. writePathGradientFill declares locals with the same
	 * names and never touches these fields.
	 */
	int[] arrayColor = null;
	float[] arrayPercent = null;
	int[] arrayOpacity = null;
	
	/**
	 * Appends one complete inline picture and returns the stream offset where its PICF begins.
	 * Fill writing must finish before the size pass, because the fill writers are what fill
	 * inlineImageSourceList.
	 */
	public int writeInlineImage() throws IOException {
		synchronized (dataStream) {
			// Seeking to the end makes this an append; the position read right after becomes both
			// the returned pointer and the base for bseOffset.
			dataStream.seek(OLEOutputStream2.SeekType.end, 0);
			int pointer = (int)dataStream.position();
			
			PICF picf = new PICF();
			if (null != inlineImage.getShapeTransform()) {
				TransformProperty transformProperty = inlineImage.getShapeTransform();
				// Both sizes are rounded and later narrowed to short, so a rounded value above
				// 32767 wraps when stored in the PICF.
				long width = Math.round(transformProperty.getWidth().getValue(2));
				long height = Math.round(transformProperty.getHeight().getValue(2));
				
				// Swaps without a temporary: width 100 and height 40 become width 140, then height
				// 100, then width 40.
				if(inlineImage.IsSwapWH()) {
					width += height;
					height = width - height;
					width -= height;
				}
				
				picf.setDxaGoal((short)width);
				picf.setDyaGoal((short)height);
				// Both scale fields are set to 1000 only when a transform exists; without one the
				// PICF keeps whatever its constructor set.
				picf.setMx(1000);
				picf.setMy(1000);
			}
			// A single Brc80 object is given to all four sides, so every border gets the same
			// type, colour index and width.
			Brc80 brc80 = createBrc80(inlineImage.getShapeOutline());
			
			picf.setBrcTop80(brc80);
			picf.setBrcLeft80(brc80);
			picf.setBrcBottom80(brc80);
			picf.setBrcRight80(brc80);
			
			// Both values count 68 bytes past the PICF start. lcb then grows by the container size
			// and by each BSE plus its picture data, so it has to equal every byte written from
			// pointer onward. bseOffset is stored into each queued BSE during the size pass.
			int bseOffset = pointer + 68;
			int lcb = 68;
			// The container collects the shape record, the optional OPT and tertiary OPT and the
			// client anchor. The shape record's instance 75 equals the 0x4B that writeEveryFill
			// tests for shape type.
			OliveArtContainer inlineContainer = new OliveArtContainer((short) 0xF004);
			OliveArtSp sp = new OliveArtSp((short) 75);
			OliveArtOPT opt = new OliveArtOPT();
			OliveArtTertiaryOPT tertiaryOPT = new OliveArtTertiaryOPT();
			
			sp.setShapeId(DocShapeUtils.getShapeID(inlineImage.ShapeID()));
			sp.setFlags(0x00000A00);
			
			int texture = 0;
			if (null != inlineImage.getShapeTransform()) {
				TransformProperty transformProperty = inlineImage.getShapeTransform();
				BooleanProperty verticalProp = transformProperty.getVerticalFlip();
				BooleanProperty horizontalProp = transformProperty.getHorizontalFlip();
				boolean flipV = verticalProp.getBooleanValue();
				boolean flipH = horizontalProp.getBooleanValue();
				
				sp.setFlipVertFlag(flipV);
				sp.setFlipHorizFlag(flipH);
				
				// Dividing by 60000 gives degrees: 5400000 becomes 90.0. When exactly one flip is
				// set the angle is mirrored, so 90 becomes 270; with both flips or neither it is
				// kept.
				double firstRotation = transformProperty.getRotation().getValue() / 60000.0;
				if(flipH&&!flipV){
					firstRotation = 360 - firstRotation;
				} else if(!flipH && flipV){
					firstRotation = 360 - firstRotation;
				}
				// formatRotation converts the degree value to its stored form. A result of zero is
				// left out of the OPT rather than written as property 4 with value 0.
				texture = DocShapeUtils.formatRotation(firstRotation);
				if (texture != 0) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 4, false, false, texture));
				}
			}
			
			// Blip, pattern and group fills queue BSE entries through getBSEIndex or
			// getDIBPatternIndex. Only entries queued before the size pass below are counted in
			// lcb and written after the container, so this step cannot move later.
			if (null != inlineImage.getShapeFill()) {
				FillProperty fillProperty = inlineImage.getShapeFill();
				writeFillProperty(fillProperty, opt, tertiaryOPT, inlineImage);
			}
			// Outline colour goes into tertiary properties 923 to 926 with one shared value, and
			// only for solid or pattern line fills. A gradient line fill leaves colorProp null,
			// and a resolved colour of 0 is skipped.
			if (null != inlineImage.getShapeOutline()) {
				FillProperty lineFill = inlineImage.getShapeOutline().getFill();
				if (null != lineFill && !FillProperty.NoFill.class.isInstance(lineFill)) {
					ColorPropertyExt colorProp = null;
					if (FillProperty.SolidFill.class.isInstance(lineFill)) {
						FillProperty.SolidFill solidFill = (FillProperty.SolidFill)lineFill;
						colorProp = solidFill.getFillColor();
					} else if (FillProperty.PatternFill.class.isInstance(lineFill)) {
						FillProperty.PatternFill patternFill = (FillProperty.PatternFill)lineFill;
						colorProp = patternFill.getFgColor();
					} else if (FillProperty.GradientFill.class.isInstance(lineFill)) {
						
					}
					if (null != colorProp) {
						int[] lineColorAndOpacity = DocShapeUtils.getPresentColorAndAlpha(colorProp, inlineImage.ShapePropertyType());
						// The length check guards the two-element colour and alpha result; only
						// the colour element is used here.
						if (null != lineColorAndOpacity && lineColorAndOpacity.length > 1) {
							int lineColor = lineColorAndOpacity[0];
							if (0 != lineColor) {
								tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty((short) 923, false, false, lineColor));
								tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty((short) 924, false, false, lineColor));
								tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty((short) 925, false, false, lineColor));
								tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty((short) 926, false, false, lineColor));
							}
						}
					}
				}
			}
			// Records are added in a fixed order: shape record first, then OPT and tertiary OPT
			// only when each holds properties, then the anchor. An empty property table is left
			// out rather than written with no entries.
			inlineContainer.addChildRecord(sp);
			if (!opt.getOliveArtProperties().isEmpty()) {
				// sortProperties and updateInstance run after the last property has been added to
				// this table, so nothing may be added to opt once this block has run.
				opt.sortProperties();
				opt.updateInstance();
				inlineContainer.addChildRecord(opt);
			}
			if (!tertiaryOPT.getOliveArtProperties().isEmpty()) {
				tertiaryOPT.sortProperties();
				tertiaryOPT.updateInstance();
				inlineContainer.addChildRecord(tertiaryOPT);
			}
			OliveArtClientAnchorWord clientAnchor = new OliveArtClientAnchorWord();
			// Every inline picture gets the same anchor value, Integer.MIN_VALUE.
			clientAnchor.setClientAnchor(Integer.MIN_VALUE);
			inlineContainer.addChildRecord(clientAnchor);
				
			// The container size is read only after all children are added, so lcb includes the
			// shape record, both OPTs and the anchor.
			lcb += inlineContainer.getRecordSize();
			
			// Size pass, before anything is written. Each BSE length is the picture size plus 0x24
			// (36), its size field is the picture size, and lcb grows by the picture size plus
			// 0x2C (44), the 8-byte record header plus those 36 bytes. For a 1025-byte picture
			// record the BSE length is 1061 and lcb grows by 1069.
			if (null != inlineImageSourceList && !inlineImageSourceList.isEmpty()) {
				for (InlineImageSource inlineImageSource : inlineImageSourceList) {
					OliveArtBSE bse = inlineImageSource.bse;
					ImageSource imageSource = inlineImageSource.imageSource;
					int pictureRecordSize = getPictureRecordSize(imageSource);
					
					int bseLen = pictureRecordSize + 0x24;
					bse.setLength(bseLen);
					bse.setOffset(bseOffset);
					bse.setSize(pictureRecordSize);
					lcb += (pictureRecordSize + 0x2C);
				}
			}
			
			// lcb must be set before picf.write, because the PICF is written first and carries it.
			// Any change to the bytes written in the second pass has to be matched here.
			picf.setLcb(lcb);
			picf.write(dataStream);
			
			byte[] inlineContainerData = inlineContainer.serialize();
			dataStream.write(inlineContainerData);
			
			// Write pass, in the same order as the size pass: each BSE, then the data of its
			// picture.
			if (null != inlineImageSourceList && !inlineImageSourceList.isEmpty()) {
				for (InlineImageSource inlineImageSource : inlineImageSourceList) {
					OliveArtBSE bse = inlineImageSource.bse;
					ImageSource imageSource = inlineImageSource.imageSource;
					writeBSE(bse, dataStream);
					
					Class<DocImage> c = DocImage.class;
					// The cast requires every queued source to be a ReplaceableImageSource. The
					// branch taken then depends on the source it wraps.
					ReplaceableImageSource rimage = (ReplaceableImageSource)imageSource;
					ImageSource original = rimage.getOriginalSource();
					// DocImage data is copied with copyTo. DocxImage and PatternSource data is
					// framed by writeImageSpecial or writeImageNormal. For any other wrapped type
					// only the BSE is written.
					if (c.isInstance(original)) {
						DocImage docImage = (DocImage) original;
						docImage.copyTo(dataStream);
					} else if (DocxImage.class.isInstance(original) || PatternSource.class.isInstance(original)) {
						byte blipType = ShapeUtils.getBlipType(imageSource.getMimeType());
						// Blip type 3 with a WMF header goes through createPicture.
						// getPictureRecordSize uses createPicture for the same case, so the size
						// pass and the write pass agree.
						if (0x03 == blipType && ShapeUtils.hasWMFHeader(imageSource.getStream())) {
							writeImageSpecial(imageSource, dataStream, bse.getUid());
						} else {
							writeImageNormal(imageSource, dataStream, bse.getUid());
						}
					}
				}
			}
			return pointer;
		}
	}
	/**
	 * Writes the picture built by ShapeUtils.createPicture and returns 8 plus its raw data length.
	 * That is the figure getPictureRecordSize reports for this case. writeInlineImage does not
	 * read the returned count.
	 */
	private int writeImageSpecial(ImageSource imageSource, OLEOutputStream2 dataStream, byte[] uid) throws IOException {
		synchronized (dataStream) {
			OliveArtPicture picture = ShapeUtils.createPicture(imageSource);
			
			picture.write(dataStream);
			
			int size = 8 + picture.getRawData().length;
			
			return size;
		}
	}
	/**
	 * Writes a blip record header, the uid, the fields specific to the blip type and then the
	 * image bytes, and returns the total written. Types 2 to 4 get a 58-byte prefix, types 5 to 7
	 * a 25-byte prefix, and any other type only its raw bytes. These match the overheads
	 * getPictureRecordSize adds.
	 */
	private int writeImageNormal(ImageSource imageSource, OLEOutputStream2 dataStream, byte[] uid) throws IOException {
		synchronized (dataStream) {
			byte blipType = ShapeUtils.getBlipType(imageSource.getMimeType());
			
			int imageSizeWrited = 0;
			
			int size = ShapeUtils.getStreamSize(imageSource);
			
			switch (blipType) {
			case 2:
			case 3:
			case 4:
				// The first short differs per type. The second is blipType - 0xFE8, whose low 16
				// bits come to 0xF01A for type 2, 0xF01B for type 3 and 0xF01C for type 4, and
				// 0xF01D to 0xF01F for types 5 to 7 below.
				if (2 == blipType) {
					dataStream.putUShort(0x3D40);
				} else if (3 == blipType) {
					dataStream.putUShort(0x2160);
				} else if (4 == blipType) {
					dataStream.putUShort(0x5420);
				}
				dataStream.putUShort(blipType - 0xFE8);
				// The record length is size + 50: the 16-byte uid plus 34 bytes of fields (eight
				// ints and two bytes). With the 8-byte header that gives the 58 added below, so a
				// 1000-byte metafile declares 1050 and writes 1058 bytes in total.
				dataStream.putInt(size + 16 + 34);
				dataStream.write(uid);
				dataStream.putInt(size);
				dataStream.putInt(0x00);
				dataStream.putInt(0x00);
				dataStream.putInt(0xC8);
				dataStream.putInt(0xC8);
				dataStream.putInt(0x26C1E0);
				dataStream.putInt(0x26C1E0);
				dataStream.putInt(size);
				dataStream.putByte((byte)0xFE);
				dataStream.putByte((byte)0xFE);
				
				imageSizeWrited += 58;
				break;
			case 5:
			case 6:
			case 7:
				if (0x05 == blipType) {
					dataStream.putUShort(0x46A0);
				} else if (0x06 == blipType) {
					dataStream.putUShort(0x6E00);
				} else if (0x07 == blipType) {
					dataStream.putUShort(0x7A80);
					// When hasBMPHeaderInDIB reports a header, 14 is taken off the declared size,
					// because only the array returned by delBMPHeaderForDIB is written later.
					// getPictureRecordSize makes the same subtraction.
					if (ShapeUtils.hasBMPHeaderInDIB(imageSource.getStream())) {
						size -= 14;
					}
				}
				dataStream.putUShort(blipType - 0xFE8);
				// The length is size + 17: 16 uid bytes plus the single 0xFF byte. With the 8-byte
				// header that is the 25 added below.
				dataStream.putInt(size + 16 + 1);
				dataStream.write(uid);
				dataStream.putByte((byte)0xFF);
				
				imageSizeWrited += 25;
				break;
			}
			
			InputStream inputStream = imageSource.getStream();
			// Non-DIB data is copied in 1 KB chunks until the stream reaches its end.
			if (0x07 != blipType) {
				byte[] arrayOfByte = new byte[1024];
				int len = 0;
				int eachLen;
				while ((eachLen = inputStream.read(arrayOfByte)) != -1) {
					len += eachLen;
					dataStream.write(arrayOfByte, 0, eachLen);
				}
				inputStream.close();
				
				imageSizeWrited += len;
				
				return imageSizeWrited;
			}
			// DIB data is written in one piece, and the count uses the length of the returned
			// array, so it matches what actually reached the stream.
			byte[] dib = ShapeUtils.delBMPHeaderForDIB(inputStream);
			dataStream.write(dib);
			imageSizeWrited += dib.length;
			
			return imageSizeWrited;
		}
	}
	/**
	 * Predicts how many bytes writeImageNormal or writeImageSpecial will write, so the BSE and lcb
	 * can be filled in first. Blip type 5 with a 1000-byte stream gives 1025, and type 7 with a
	 * detected header gives 1000 + 25 - 14 = 1011. Types outside 2 to 7 give the bare stream size.
	 */
	private int getPictureRecordSize(ImageSource imageSource) throws IOException {
		int size = ShapeUtils.getStreamSize(imageSource);
		
		byte blipType = ShapeUtils.getBlipType(imageSource.getMimeType());
		switch(blipType) {
		case 02:
		case 03:
		case 04:
			size += 58;
			// For a WMF header the 58-byte estimate is replaced entirely by 8 plus the raw data
			// length of the built picture, matching writeImageSpecial.
			if (0x03 == blipType && ShapeUtils.hasWMFHeader(imageSource.getStream())) {
				OliveArtPicture wmf = ShapeUtils.createPicture(imageSource);
				size = 8 + wmf.getRawData().length;
			}
			break;
		case 05:
		case 06:
		case 07:
			size += 25;
			if (0x07 == blipType && ShapeUtils.hasBMPHeaderInDIB(imageSource.getStream())) {
				size -= 14;
			}
			break;
		}
		
		return size;
	}
	/**
	 * Writes the BSE fields in a fixed order with no lock of its own; it relies on being called
	 * inside writeInlineImage's synchronized block on the same stream. The fields add up to 28
	 * bytes plus the uid, so the constant 44 holds for a 16-byte uid, the same 44 the size pass
	 * adds.
	 */
	private int writeBSE(OliveArtBSE bse, OLEOutputStream2 dataStream) throws IOException {
		dataStream.putShort(bse.getOptions());
		dataStream.putShort(bse.getType());
		dataStream.putInt(bse.getLength());
		dataStream.putByte(bse.getBlipTypeWin32());
		dataStream.putByte(bse.getBlipTypeMacOS());
		dataStream.write(bse.getUid());
		dataStream.putShort(bse.getTag());
		dataStream.putInt(bse.getSize());
		dataStream.putInt(bse.getRef());
		dataStream.putInt(bse.getOffset());
		dataStream.putByte(bse.getUsage());
		dataStream.putByte(bse.getName());
		dataStream.putByte(bse.getUnused2());
		dataStream.putByte(bse.getUnused3());
		
		return 44;
	}
	/**
	 * Builds the border used for all four PICF sides. A null line gives a default Brc80. A NoFill
	 * line returns at once with type None, so neither width nor style is set. Otherwise colour is
	 * set only when a solid or pattern fill yields an ARGB colour, and the width and style steps
	 * run whether or not a colour was found.
	 */
	private Brc80 createBrc80(LineProperty lineProperty) {
		Brc80 brc80 = new Brc80();
		
		if (null != lineProperty) {
			FillProperty lineFill = lineProperty.getFill();
			if (null != lineFill) {
				if (FillProperty.NoFill.class.isInstance(lineFill)) {
					brc80.setBrcType(BrcType.None.Value());
					return brc80;
				} else {
					ColorPropertyExt colorProp = null;
					if (FillProperty.SolidFill.class.isInstance(lineFill)) {
						FillProperty.SolidFill solidFill = (FillProperty.SolidFill)lineFill;
						colorProp = solidFill.getFillColor();
					} else if (FillProperty.PatternFill.class.isInstance(lineFill)) {
						FillProperty.PatternFill patternFill = (FillProperty.PatternFill)lineFill;
						colorProp = patternFill.getFgColor();
					} else if (FillProperty.GradientFill.class.isInstance(lineFill)) {
						
					}
					if (null != colorProp && ColorPropertyExt.ARGBColorProperty.class.isInstance(colorProp)) {
						ColorPropertyExt.ARGBColorProperty argb = (ColorPropertyExt.ARGBColorProperty)colorProp;
						// The ARGB value is matched to a highlight palette entry, and that entry's
						// index is stored as ico.
						HighlightProperty brcTypeProp = HighlightProperty.createByColor(argb.getColorPresentValue());
						brc80.setIco((short)brcTypeProp.getHighlight());
					}
				}
			}
			WidthProperty lineWidth = lineProperty.getWidth();
			if (null != lineWidth) {
				// The width is scaled by 8/12700, rounded, then narrowed to short: 12700 gives 8
				// and 19050 gives 12.
				short dptLineWidth = (short)Math.round(lineWidth.getValue() * 8.0 / 12700);
				brc80.setDptLineWidth(dptLineWidth);
			}
			// An explicit border style takes precedence; without one, ShapeUtils.revertBrcType
			// derives a type from the line.
			EnumProperty<BrcType> borderStyle = lineProperty.getBorderStyle();
			if(null != borderStyle) {
				brc80.setBrcType(borderStyle.getValue().Value());
			} else {
				BrcType brcType = ShapeUtils.revertBrcType(lineProperty);
				brc80.setBrcType(brcType.Value());
			}
		}
		return brc80;
	}
	/**
	 * Forwards to writeEveryFill. writeGroupFill reaches writeEveryFill too, for its back fill.
	 */
	private void writeFillProperty(FillProperty fillProperty, OliveArtOPT opt, OliveArtTertiaryOPT tertiaryOPT, Shape shape) throws IOException {
		writeEveryFill(opt, tertiaryOPT, shape, fillProperty);
	}
	/**
	 * Writes one FillProperty into opt, with the rotate flag going into tertiaryOPT. NoFill only
	 * touches property 447. Other fills may set 447 first, then dispatch on their concrete class,
	 * then apply the rotate flag. A group fill recurses through writeGroupFill, so one call can
	 * add properties for two fills to the same tables.
	 */
	private void writeEveryFill(OliveArtOPT opt, OliveArtTertiaryOPT tertiaryOPT, Shape shape, FillProperty shapeFill) throws IOException {
		if(FillProperty.NoFill.class.isInstance(shapeFill)) {
			// Shape type 0x13 gets no NoFill flag. The flag value 1048576 (0x100000) is ORed into
			// any 447 already in opt, so earlier flags in the same table are kept.
			if (0x13 != shape.ShapeType()) {
				int fillFlagsValue = 1048576;
				OliveArtSimpleProperty fillFlagsProp = (OliveArtSimpleProperty)opt.getOliveArtPropertyById(447);
				if (null != fillFlagsProp) {
					int originalFlagsValue = fillFlagsProp.getValue();
					fillFlagsValue = fillFlagsValue | originalFlagsValue;
				}
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 447, false, false, fillFlagsValue));
			}
		} else {
			// Shape type 0x4B gets 1114129 (0x110011) ORed into 447, except for a group fill. A
			// group fill's back fill comes back through here and can set the flag then.
			if(0x4B == shape.ShapeType() && !FillProperty.GroupFill.class.isInstance(shapeFill)) {
				int fillFlagsValue = 1114129;
				OliveArtSimpleProperty fillFlagsProp = (OliveArtSimpleProperty)opt.getOliveArtPropertyById(447);
				if (null != fillFlagsProp) {
					int originalFlagsValue = fillFlagsProp.getValue();
					fillFlagsValue = fillFlagsValue | originalFlagsValue;
				}
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 447, false, false, fillFlagsValue));
			}
			ShapePropertyType shapePropertyType = shape.ShapePropertyType();
			if(FillProperty.SolidFill.class.isInstance(shapeFill)) {
				FillProperty.SolidFill solidFill = (FillProperty.SolidFill)shapeFill;
				writeSolidFill(solidFill, opt);
			} else if(FillProperty.LinearGradientFill.class.isInstance(shapeFill)) {
				FillProperty.LinearGradientFill linearGradientFill = (FillProperty.LinearGradientFill)shapeFill;
				writeLinearGradientFill(linearGradientFill, shapePropertyType, opt, tertiaryOPT);
			} else if(FillProperty.PathGradientFill.class.isInstance(shapeFill)) {
				FillProperty.PathGradientFill pathGradientFill = (FillProperty.PathGradientFill)shapeFill;
				writePathGradientFill(pathGradientFill, shapePropertyType, opt);
			} else if(FillProperty.BlipFill.class.isInstance(shapeFill)) {
				FillProperty.BlipFill blipFill = (FillProperty.BlipFill)shapeFill;
				writeBlipFill(blipFill, shape.ShapeType(), shapePropertyType, opt);
			} else if(FillProperty.PatternFill.class.isInstance(shapeFill)) {
				FillProperty.PatternFill patternFill = (FillProperty.PatternFill)shapeFill;
				writePatternFill(patternFill, opt);
			} else if(FillProperty.GroupFill.class.isInstance(shapeFill)) {
				FillProperty.GroupFill groupFill = (FillProperty.GroupFill)shapeFill;
				writeGroupFill(groupFill, opt, tertiaryOPT, shape);
			}
			// The rotate flag goes to 447 in the tertiary table, not in opt, ORed with 2097184
			// (0x200020). A false or missing rotate value adds nothing.
			BooleanProperty isRotateProp = shapeFill.isRotate();
			if (null != isRotateProp) {
				if (null == tertiaryOPT) {
					tertiaryOPT = new OliveArtTertiaryOPT();
				}
				if (isRotateProp.getBooleanValue()) {
					int fillFlagsValue = 2097184;
					OliveArtSimpleProperty fillFlagsProp = (OliveArtSimpleProperty)tertiaryOPT.getOliveArtPropertyById(447);
					if (null != fillFlagsProp) {
						int originalFlagsValue = fillFlagsProp.getValue();
						fillFlagsValue = fillFlagsValue | originalFlagsValue;
					}
					tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty((short) 447, false, false, fillFlagsValue));
				}
			}
		}
	}
	/**
	 * Sets fill type 384 to 0. The colour is resolved as a DocShape colour whatever the shape's
	 * own property type is. Pure white 0xFFFFFF is left out of 385, and an opacity that
	 * revertOpacity maps to 0x10000 is left out of 386.
	 */
	private void writeSolidFill(FillProperty.SolidFill solidFill, OliveArtOPT opt) {
		opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 0x00));
		ColorPropertyExt fillColorProp = solidFill.getFillColor();
		if (null != fillColorProp) {
			int[] colorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(fillColorProp, ShapePropertyType.DocShape);
			if (null != colorAndAlpha && 0xFFFFFF != colorAndAlpha[0]) {
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, colorAndAlpha[0]));
			}
		}
		PercentageProperty fillOpacityProp = solidFill.getFillOpacity();
		if (null != fillOpacityProp) {
			int opacity = DocShapeUtils.revertOpacity(fillOpacityProp.getPercentageRepresentValue());
			if (0x10000 != opacity) {
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 386, false, false, opacity));
			}
		}
	}
	/**
	 * Writes fill type, focus and angle directly, then picks one mode helper to fill the instance
	 * scratch arrays. It then turns those arrays into opacity, colour and, for preset gradients,
	 * shade properties.
	 */
	private void writeLinearGradientFill(FillProperty.LinearGradientFill linearGradientFill, ShapePropertyType shapePropertyType, OliveArtOPT opt, OliveArtTertiaryOPT tertiaryOPT) {
		// Scaled gradients use fill type 7 and also get 0x400000 in tertiary 447 at the end;
		// unscaled ones use 4.
		if (null != linearGradientFill.isScaled() && linearGradientFill.isScaled().getBooleanValue()) {
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 0x07));
		} else {
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 0x04));
		}
		List<ColorPropertyExt> colorPropList = linearGradientFill.getStopColors();
		List<Float> stopPositionList = linearGradientFill.getStopPositions();
		DegreeProperty degreeProp = linearGradientFill.getDegree();
		IntProperty fillFocusProp = linearGradientFill.getFocus();
		EnumProperty<GradientColorType> gradientColorType = linearGradientFill.getGradientColorType();
		// The focus is written unchanged to 396, and the same value later helps choose the mode
		// helper.
		if (null != fillFocusProp) {
			int fillFocusValue = fillFocusProp.getValue();
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 396, false, false, fillFocusValue));
		}
		boolean isPresetGradient = false;
		// Stops are converted only when both lists exist and there are at least two colours.
		// Otherwise only fill type, focus and the scaled flag come from this call, while the
		// output steps below still read whatever the scratch arrays already hold.
		if (null != colorPropList && null != stopPositionList && colorPropList.size() >= 0x02) {
			if (null != gradientColorType) {
				switch(gradientColorType.getValue()) {
				case PresetColors:
					isPresetGradient = true;
					break;
				default:
					break;
				}
			}
			if (isPresetGradient) {
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 412, false, false, 0x00));
			}
			if (null != degreeProp) {
				// Integer division gives whole degrees: 5400000 gives 90 (0x5A) and 2700000 gives
				// 45. Property 395 is written for every angle except 90, using revertFilAngle's
				// 16.16 value.
				int fillAngle = degreeProp.getValue() / 60000;
				int fillAngleForOPT = revertFilAngle(fillAngle);
				if(0x0000005A != fillAngle) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 395, false, false, fillAngleForOPT));
				}
				// Focus 100 selects the first mode and a missing focus the second. For 90 degrees,
				// focus 50 selects the third mode and -50 (0xFFFFFFCE) the fourth. Any other
				// focus, or a missing degree, runs no helper. Preset gradients use the all-stop
				// helpers; other gradients use the two-colour _OneOrTwo helpers.
				if(0x0000005A == fillAngle) {
					if (null != fillFocusProp && 0x00000064 == Integer.valueOf(fillFocusProp.getValue())) {
						if (!isPresetGradient) {
							firstMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							firstMode(colorPropList, stopPositionList, shapePropertyType);
						}
					} else if (null == fillFocusProp) {
						if (!isPresetGradient) {
							secondMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							secondMode(colorPropList, stopPositionList, shapePropertyType);
						}
					} else if (null != fillFocusProp && 0x32 == Integer.valueOf(fillFocusProp.getValue())) {
						if (!isPresetGradient) {
							thirdMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							thirdMode(colorPropList, stopPositionList, shapePropertyType);
						}
					} else if (null != fillFocusProp && 0xFFFFFFCE == Integer.valueOf(fillFocusProp.getValue())) {
						if (!isPresetGradient) {
							fourthMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							fourthMode(colorPropList, stopPositionList, shapePropertyType);
						}
					}
				} else if(0x00 == fillAngle) {
					// For 0 degrees, focus -50 selects the third mode and 50 the fourth, the
					// reverse of the 90-degree branch.
					if (null != fillFocusProp && 0x00000064 == Integer.valueOf(fillFocusProp.getValue())) {
						if (!isPresetGradient) {
							firstMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							firstMode(colorPropList, stopPositionList, shapePropertyType);
						}
					} else if (null == fillFocusProp) {
						if (!isPresetGradient) {
							secondMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							secondMode(colorPropList, stopPositionList, shapePropertyType);
						}
					} else if (null != fillFocusProp && 0xFFFFFFCE == Integer.valueOf(fillFocusProp.getValue())) {
						if (!isPresetGradient) {
							thirdMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							thirdMode(colorPropList, stopPositionList, shapePropertyType);
						}
					} else if (null != fillFocusProp && 0x32 == Integer.valueOf(fillFocusProp.getValue())) {
						if (!isPresetGradient) {
							fourthMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							fourthMode(colorPropList, stopPositionList, shapePropertyType);
						}
					}
				} else if (0x2D == fillAngle) {
					// For 45 degrees the mapping is the same as for 0: -50 selects the third mode,
					// 50 the fourth.
					if (null != fillFocusProp && 0x00000064 == Integer.valueOf(fillFocusProp.getValue())) {
						if (!isPresetGradient) {
							firstMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							firstMode(colorPropList, stopPositionList, shapePropertyType);
						}
					} else if (null == fillFocusProp) {
						if (!isPresetGradient) {
							secondMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							secondMode(colorPropList, stopPositionList, shapePropertyType);
						}
					} else if (null != fillFocusProp && 0xFFFFFFCE == Integer.valueOf(fillFocusProp.getValue())) {
						if (!isPresetGradient) {
							thirdMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							thirdMode(colorPropList, stopPositionList, shapePropertyType);
						}
					} else if (null != fillFocusProp && 0x32 == Integer.valueOf(fillFocusProp.getValue())) {
						if (!isPresetGradient) {
							fourthMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							fourthMode(colorPropList, stopPositionList, shapePropertyType);
						}
					}
				} else if (0x13B == fillAngle) {
					// For 315 (0x13B) degrees the mapping is the same as for 0 and 45.
					if (null != fillFocusProp && 0x00000064 == Integer.valueOf(fillFocusProp.getValue())) {
						if (!isPresetGradient) {
							firstMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							firstMode(colorPropList, stopPositionList, shapePropertyType);
						}
					} else if (null == fillFocusProp) {
						if (!isPresetGradient) {
							secondMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							secondMode(colorPropList, stopPositionList, shapePropertyType);
						}
					} else if (null != fillFocusProp && 0xFFFFFFCE == Integer.valueOf(fillFocusProp.getValue())) {
						if (!isPresetGradient) {
							thirdMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							thirdMode(colorPropList, stopPositionList, shapePropertyType);
						}
					} else if (null != fillFocusProp && 0x32 == Integer.valueOf(fillFocusProp.getValue())) {
						if (!isPresetGradient) {
							fourthMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							fourthMode(colorPropList, stopPositionList, shapePropertyType);
						}
					}
				} else {
					// Every other angle uses the 90-degree mapping: 50 selects the third mode, -50
					// the fourth.
					if (null != fillFocusProp && 0x00000064 == Integer.valueOf(fillFocusProp.getValue())) {
						if (!isPresetGradient) {
							firstMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							firstMode(colorPropList, stopPositionList, shapePropertyType);
						}
					} else if (null == fillFocusProp) {
						if (!isPresetGradient) {
							secondMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							secondMode(colorPropList, stopPositionList, shapePropertyType);
						}
					} else if (null != fillFocusProp && 0x32 == Integer.valueOf(fillFocusProp.getValue())) {
						if (!isPresetGradient) {
							thirdMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							thirdMode(colorPropList, stopPositionList, shapePropertyType);
						}
					} else if (null != fillFocusProp && 0xFFFFFFCE == Integer.valueOf(fillFocusProp.getValue())) {
						if (!isPresetGradient) {
							fourthMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
						} else {
							fourthMode(colorPropList, stopPositionList, shapePropertyType);
						}
					}
				}
			}
		}
		// Reads the opacities the helper just stored: slot 0 goes to 386 and slot 1 to 388, each
		// skipped when revertOpacity returns 0x10000.
		if (null != arrayOpacity && 2 == arrayOpacity.length) {
			int opacity = DocShapeUtils.revertOpacity(arrayOpacity[0]);
			if (0x10000 != opacity) {
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 386, false, false, opacity));
			}
			int backOpacity = DocShapeUtils.revertOpacity(arrayOpacity[1]);
			if (0x10000 != backOpacity) {
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 388, false, false, backOpacity));
			}
		}
		// Colours are written only when the colour and position arrays have equal length. A
		// _OneOrTwo helper that found the wrong stop count leaves zeros, so colour 0 is written to
		// 385 and 387, since only 0xFFFFFF is skipped. 385 takes the first colour and 387 the
		// last; with a single colour only 385 is written.
		if (null != arrayColor && null != arrayPercent) {
			if (arrayColor.length == arrayPercent.length) {
				if (isPresetGradient) {
					OliveArtArrayProperty shadeColorsProp = new OliveArtArrayProperty((short) 407, false, 6);
					shadeColorsProp.setNumberOfElementsInArray(arrayColor.length);
					shadeColorsProp.setNumberOfElementsInMemory(arrayColor.length);
					shadeColorsProp.setSizeOfElements(8);
					for (int i = 0; i != arrayColor.length; i++) {
						byte[] shade = new byte[8];
						int colorValue = arrayColor[i];
						// Each shade element is the colour int followed by its position in 16.16
						// form: 0.25 gives 16384 and 1.0 gives 65536.
						int posValue = Math.round(arrayPercent[i] * 65536F);
						LittleEndian.putInt(shade, 0, colorValue);
						LittleEndian.putInt(shade, 4, posValue);
						shadeColorsProp.setElement(i, shade);
					}
					opt.addOliveArtProperty(shadeColorsProp);
				}
				if (arrayColor.length == 1) {
					if (0xFFFFFF != arrayColor[0]) {
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, arrayColor[0]));
					}
				} else {
					if (0xFFFFFF != arrayColor[0]) {
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, arrayColor[0]));
					}
					if (0xFFFFFF != arrayColor[arrayColor.length - 1]) {
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 387, false, false, arrayColor[arrayColor.length - 1]));
					}
				}
			}
		}
		// tertiaryOPT is used without a null check here, so a scaled gradient needs a non-null
		// tertiary table. The 0x400000 bit is ORed with any 447 already in it.
		if (null != linearGradientFill.isScaled() && linearGradientFill.isScaled().getBooleanValue()) {
			int fillFlagsValue = 4194304;
			OliveArtSimpleProperty fillFlagsProp = (OliveArtSimpleProperty)tertiaryOPT.getOliveArtPropertyById(447);
			if (null != fillFlagsProp) {
				int originalFlagsValue = fillFlagsProp.getValue();
				fillFlagsValue = fillFlagsValue | originalFlagsValue;
			}
			tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty((short) 447, false, false, fillFlagsValue));
		}
	}
	/**
	 * Builds its colour, position and opacity arrays in locals that shadow the instance fields, so
	 * it neither reads nor changes the linear scratch state. Fill type 384 is 5 when
	 * ShapeUtils.needGradientCenter says so, else 6. Focus, colours, opacities and the focus
	 * rectangle follow.
	 */
	private void writePathGradientFill(FillProperty.PathGradientFill pathGradientFill, ShapePropertyType shapePropertyType, OliveArtOPT opt) {
		boolean needGradientCenter = ShapeUtils.needGradientCenter(pathGradientFill);
		if(needGradientCenter) {
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 0x05));
		} else {
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, (0x06)));
		}
		List<ColorPropertyExt> stopColorsList = pathGradientFill.getStopColors();
		EnumProperty<GradientColorType> gradientColorType = pathGradientFill.getGradientColorType();
		IntProperty fillFocusProp = pathGradientFill.getFocus();
		List<Float> stopPositionList = pathGradientFill.getStopPositions();
		int[] arrayColor = null;
		float[] arrayPercent = null;
		int[] arrayOpacity = null;
		boolean isPresetGradient = false;
		if (null != stopColorsList && null != stopPositionList && stopColorsList.size() >= 0x02) {
			if (null != gradientColorType) {
				switch (gradientColorType.getValue()) {
				case PresetColors:
					isPresetGradient = true;
					break;
				default:
					break;
				}
			}
			if (isPresetGradient) {
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 412, false, false, 0x00));
			}
			// When a focus exists, only the value 100 fills the arrays. Any other focus leaves
			// them null, so no opacity or colour is written for it.
			if (null != fillFocusProp) {
				int fillFocusValue = fillFocusProp.getValue();
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 396, false, false, fillFocusValue));
				// Non-preset takes the first two stops in order. Preset takes every stop and
				// stores opacity crosswise: the first stop's alpha in slot 1 and the last stop's
				// in slot 0.
				if (0x64 == fillFocusValue) {
					if (!isPresetGradient) {
						arrayColor = new int[2];
						arrayPercent = new float[2];
						arrayOpacity = new int[2];
						arrayPercent[0] = stopPositionList.get(0) / 100000F;
						arrayPercent[1] = stopPositionList.get(1) / 100000F;
						ColorPropertyExt colorPropertyExt0 = stopColorsList.get(0);
						ColorPropertyExt colorPropertyExt1 = stopColorsList.get(1);
						int[] colorAndAlpha0 = DocShapeUtils.getPresentColorAndAlpha(colorPropertyExt0, shapePropertyType);
						int[] colorAndAlpha1 = DocShapeUtils.getPresentColorAndAlpha(colorPropertyExt1, shapePropertyType);
						if (null != colorAndAlpha0) {
							arrayColor[0] = colorAndAlpha0[0];
							arrayOpacity[0] = colorAndAlpha0[1];
						}
						if (null != colorAndAlpha1) {
							arrayColor[1] = colorAndAlpha1[0];
							arrayOpacity[1] = colorAndAlpha1[1];
						}
					} else {
						arrayColor = new int[stopColorsList.size()];
						arrayPercent = new float[stopColorsList.size()];
						arrayOpacity = new int[2];
						for (int i = 0; i < stopColorsList.size(); i++) {
							arrayPercent[i] = stopPositionList.get(i) / 100000F;
							ColorPropertyExt colorPropertyExt = stopColorsList.get(i);
							int[] colorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(colorPropertyExt, shapePropertyType);
							if (null != colorAndAlpha) {
								arrayColor[i] = colorAndAlpha[0];
								if (0 == i) {
									arrayOpacity[1] = colorAndAlpha[1];
								} else if (i == stopPositionList.size() - 1) {
									arrayOpacity[0] = colorAndAlpha[1];
								}
							}
						}
					}
				}
			} else {
				// Without focus, preset positions are mirrored, so 30000 becomes 0.7. Non-preset
				// keeps the first two positions but swaps the colours, putting stop 1 into slot 0.
				if (isPresetGradient) {
					arrayColor = new int[stopColorsList.size()];
					arrayPercent = new float[stopColorsList.size()];
					arrayOpacity = new int[2];
					for (int i = 0; i < stopPositionList.size(); i++) {
						arrayPercent[i] = (100000F - stopPositionList.get(i)) / 100000F;
					}
					for (int i = 0; i < stopColorsList.size(); i++) {
						ColorPropertyExt colorPropertyExt = stopColorsList.get(i);
						int[] colorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(colorPropertyExt, shapePropertyType);
						if (null != colorAndAlpha) {
							arrayColor[i] = colorAndAlpha[0];
							if (0 == i) {
								arrayOpacity[1] = colorAndAlpha[1];
							} else if (i == stopPositionList.size() - 1) {
								arrayOpacity[0] = colorAndAlpha[1];
							}
						}
					}
				} else {
					arrayColor = new int[2];
					arrayPercent = new float[2];
					arrayOpacity = new int[2];
					arrayPercent[0] = stopPositionList.get(0) / 100000F;
					arrayPercent[1] = stopPositionList.get(1) / 100000F;
					ColorPropertyExt colorPropertyExt0 = stopColorsList.get(1);
					ColorPropertyExt colorPropertyExt1 = stopColorsList.get(0);
					int[] colorAndAlpha0 = DocShapeUtils.getPresentColorAndAlpha(colorPropertyExt0, shapePropertyType);
					int[] colorAndAlpha1 = DocShapeUtils.getPresentColorAndAlpha(colorPropertyExt1, shapePropertyType);
					if (null != colorAndAlpha0) {
						arrayColor[0] = colorAndAlpha0[0];
						arrayOpacity[0] = colorAndAlpha0[1];
					}
					if (null != colorAndAlpha1) {
						arrayColor[1] = colorAndAlpha1[0];
						arrayOpacity[1] = colorAndAlpha1[1];
					}
				}
			}
		}
		// Same output rules as the linear writer: opacity slot 0 goes to 386 and slot 1 to 388,
		// then first and last colours go to 385 and 387, skipping 0x10000 opacities and 0xFFFFFF
		// colours.
		if (null != arrayOpacity && 2 == arrayOpacity.length) {
			int opacity = DocShapeUtils.revertOpacity(arrayOpacity[0]);
			if (0x10000 != opacity) {
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 386, false, false, opacity));
			}
			int backOpacity = DocShapeUtils.revertOpacity(arrayOpacity[1]);
			if (0x10000 != backOpacity) {
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 388, false, false, backOpacity));
			}
		}
		if (null != arrayColor && null != arrayPercent) {
			if (arrayColor.length == arrayPercent.length) {
				if (isPresetGradient) {
					OliveArtArrayProperty shadeColorsProp = new OliveArtArrayProperty((short) 407, false, 6);
					shadeColorsProp.setNumberOfElementsInArray(arrayColor.length);
					shadeColorsProp.setNumberOfElementsInMemory(arrayColor.length);
					shadeColorsProp.setSizeOfElements(8);
					for (int i = 0; i != arrayColor.length; i++) {
						byte[] shade = new byte[8];
						int colorValue = arrayColor[i];
						int posValue = Math.round(arrayPercent[i] * 65536F);
						LittleEndian.putInt(shade, 0, colorValue);
						LittleEndian.putInt(shade, 4, posValue);
						shadeColorsProp.setElement(i, shade);
					}
					opt.addOliveArtProperty(shadeColorsProp);
				}
				if (arrayColor.length == 1) {
					if (0xFFFFFF != arrayColor[0]) {
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, arrayColor[0]));
					}
				} else {
					if (0xFFFFFF != arrayColor[0]) {
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, arrayColor[0]));
					}
					if (0xFFFFFF != arrayColor[arrayColor.length - 1]) {
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 387, false, false, arrayColor[arrayColor.length - 1]));
					}
				}
			}
		}
		PercentageProperty leftOffsetProp = pathGradientFill.getLeftOffset();
		PercentageProperty topOffsetProp = pathGradientFill.getTopOffset();
		PercentageProperty rightOffsetProp = pathGradientFill.getRightOffset();
		PercentageProperty bottomOffsetProp = pathGradientFill.getBottomOffset();
		// Offsets are converted from 100000ths to fractions, so 50000 becomes 0.5. Nothing is
		// written unless all four offsets exist. The default rectangle (right 1, bottom 1, left 0,
		// top 0), and any combination other than the four matched below, also writes nothing.
		// Comparisons use exact float equality.
		if (null != leftOffsetProp && null != topOffsetProp && null != rightOffsetProp && null != bottomOffsetProp) {
			int units = 100000;
			float toLeftPercent = leftOffsetProp.getPercentageRepresentValue() / (float)units;
			float toTopPercent = topOffsetProp.getPercentageRepresentValue() / (float)units;
			float toRightPercent = rightOffsetProp.getPercentageRepresentValue() / (float)units;
			float toBottomPercent = bottomOffsetProp.getPercentageRepresentValue() / (float)units;
			if (!(0x01 == toRightPercent && 0x01 == toBottomPercent && 0x00 == toLeftPercent && 0x00 == toTopPercent)) {
				// Each matched case sets some of properties 397 to 400 to 0x10000 (1.0 in 16.16
				// form), or all four to 0x8000 (0.5) for the centred case.
				if (0x00 == toRightPercent && 0x01 == toBottomPercent && 0x01 == toLeftPercent && 0x00 == toTopPercent) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 397, false, false, 0x10000));
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 399, false, false, 0x10000));
				} else if (0x01 == toRightPercent && 0x00 == toBottomPercent && 0x00 == toLeftPercent && 0x01 == toTopPercent) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 398, false, false, 0x10000));
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 400, false, false, 0x10000));
				} else if (0x00 == toRightPercent && 0x00 == toBottomPercent && 0x01 == toLeftPercent && 0x01 == toTopPercent) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 397, false, false, 0x10000));
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 399, false, false, 0x10000));
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 398, false, false, 0x10000));
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 400, false, false, 0x10000));
				} else if (0.5F == toRightPercent && 0.5F == toBottomPercent && 0.5F == toLeftPercent && 0.5F == toTopPercent) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 397, false, false, 0x8000));
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 399, false, false, 0x8000));
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 398, false, false, 0x8000));
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 400, false, false, 0x8000));
				}
			}
		}
	}
	/**
	 * Wraps the preset pattern in a PatternSource inside a ReplaceableImageSource, so
	 * writeInlineImage's cast and its PatternSource branch both apply, and queues its BSE. The
	 * shared counter is advanced first and its new value returned; the caller adds one before
	 * storing it as the fill blip.
	 */
	private int getDIBPatternIndex(PresetPattern patternEnum) {
		docExporter.bseIndexInline++;
		PatternSource patternSource = new PatternSource(patternEnum);
		ReplaceableImageSource rImageSource = new ReplaceableImageSource(patternSource);
		OliveArtBSE bse = DocShapeUtils.createBSE(rImageSource);
		addInlineImageSource(bse, rImageSource);
		return docExporter.bseIndexInline;
	}
	/**
	 * When the document has no image for the id, returns -1 without advancing the counter.
	 * Otherwise it advances docExporter.bseIndexInline, queues a BSE and returns the new value.
	 * Each call queues a new entry, so two fills naming the same image id give two BSEs.
	 */
	private int getBSEIndex(int imageId) throws IOException {
		ImageSource source = wordDocument.getImage(imageId);
		int bseIndexInline = -1;
		if (null != source) {
			docExporter.bseIndexInline++;
			OliveArtBSE bse = DocShapeUtils.createBSE(source);
			
			addInlineImageSource(bse, source);
			bseIndexInline = docExporter.bseIndexInline;
		}
		return bseIndexInline;
	}
	/**
	 * References the fill picture through 390 as its index plus one, sets fill type and colour,
	 * and writes opacity.
	 */
	private void writeBlipFill(FillProperty.BlipFill blipFill, short shapeType, ShapePropertyType shapePropertyType, OliveArtOPT opt) throws IOException {
		
		int blipFromId = blipFill.getBlipRef().getValue();
		int bseIndexOfFill = getBSEIndex(blipFromId);
		
		// On -1 no blip reference, fill type or colour is written; the opacity step below still
		// runs.
		if (-1 != bseIndexOfFill) {
			int fillBlipValue = bseIndexOfFill + 0x01;
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 390, false, true, fillBlipValue));
			TileProperty tileProp = blipFill.getTile();
			if (null == tileProp) {//如果该属性不存在，则为拉伸
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 0x03));
			} else {
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 0x02));
			}
			ColorPropertyExt blipFillColorProp = blipFill.getFillColor();
			if (null != blipFillColorProp) {
				int[] fillColorAndOpacity = DocShapeUtils.getPresentColorAndAlpha(blipFillColorProp, shapePropertyType);
				if (null != fillColorAndOpacity && 2 == fillColorAndOpacity.length) {
					int textureFillColor = fillColorAndOpacity[0];
					// Docx colours skip pure white and turn 0 into 0xFFFFFFFF. Doc colours turn
					// white into 0xFFFFFFFF and are written in every case. Any other property type
					// writes no colour.
					if (ShapePropertyType.DocxShape == shapePropertyType) {
						if (0xFFFFFF != textureFillColor) {
							if(0x00 == textureFillColor) {
								textureFillColor = 0xFFFFFFFF;
							}
							opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, textureFillColor));
						}
					} else if (ShapePropertyType.DocShape == shapePropertyType) {
						if(0xFFFFFF == textureFillColor) {
							textureFillColor = 0xFFFFFFFF;
						}
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, textureFillColor));
					}
				}
			}
		}
		PercentageProperty opacityProp = blipFill.getFillOpacity();
		if (null != opacityProp) {
			int opacityValue = DocShapeUtils.revertOpacity(opacityProp.getPercentageRepresentValue());
			if (0x10000 != opacityValue) {
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 386, false, false, opacityValue));
			}
		}
	}
	/**
	 * Fill type 1 is written before the lookup, so it is present even when no picture is found. An
	 * explicit pattern id is preferred; otherwise a preset enum queues a generated pattern picture
	 * through getDIBPatternIndex.
	 */
	private void writePatternFill(FillProperty.PatternFill patternFill, OliveArtOPT opt) throws IOException {
		opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 0x01));
		int bseIndexOfFill = -1;
		if (null != patternFill.getPatternId()) {		//DIB Pattern id
			int blipFromId = patternFill.getPatternId().getValue();
			bseIndexOfFill = getBSEIndex(blipFromId);
		} else if (null != patternFill.getPatternEnum()) {
			bseIndexOfFill = getDIBPatternIndex(patternFill.getPatternEnum());
		}
		// Colours are resolved as DocShape colours. The foreground goes to 385 and the background
		// to 387, each skipped when pure white.
		if (-1 != bseIndexOfFill) {
			int fillBlipValue = bseIndexOfFill + 1;
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 390, false, true, fillBlipValue));
			ColorPropertyExt fgColorProp = patternFill.getFgColor();
			ColorPropertyExt bgColorProp = patternFill.getBgColor();
			PercentageProperty opacityProp = patternFill.getFillOpacity();
			if (null != fgColorProp) {
				int[] fgColor = DocShapeUtils.getPresentColorAndAlpha(fgColorProp, ShapePropertyType.DocShape);
				if (null != fgColor && 0xFFFFFF != fgColor[0]) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, fgColor[0]));
				}
			}
			if (null != bgColorProp) {
				int[] bgcolor = DocShapeUtils.getPresentColorAndAlpha(bgColorProp, ShapePropertyType.DocShape);
				if (null != bgcolor && 0xFFFFFF != bgcolor[0]) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 387, false, false, bgcolor[0]));
				}
			}
			// One opacity value is written to both 386 and 388, unless revertOpacity returns
			// 0x10000.
			if (null != opacityProp) {
				int opacity = DocShapeUtils.revertOpacity(opacityProp.getPercentageRepresentValue());
				if (0x10000 != opacity) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 386, false, false, opacity));
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 388, false, false, opacity));
				}
			}
		}
	}
	/**
	 * A group fill's own picture is referenced through 260 rather than 390, with crop edges in 256
	 * to 259. The back fill is then written into the same tables through writeEveryFill, so it can
	 * add 384, 385 or 390 alongside.
	 */
	private void writeGroupFill(FillProperty.GroupFill groupFill, OliveArtOPT opt, OliveArtTertiaryOPT tertiaryOPT, Shape shape) throws IOException {
		FillProperty.BlipFill blipFill = groupFill.getBlipFill();
		if(null != blipFill) {
			int blipFromId = blipFill.getBlipRef().getValue();
			int bseIndexOfFill = getBSEIndex(blipFromId);
			if (-1 != bseIndexOfFill) {
				int fillBlipValue = bseIndexOfFill + 0x01;
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 260, false, true, fillBlipValue));
				PercentageBoundProperty srcRectProp = blipFill.getSrcRect();
				if (null != srcRectProp) {
					// Each crop edge is converted by ShapeUtils.revertCropValue and rounded up.
					// Zero edges are left out. Left maps to 258, top to 256, right to 259 and
					// bottom to 257.
					int left = (int)Math.ceil(ShapeUtils.revertCropValue(srcRectProp.getLeft()));
					int top = (int)Math.ceil(ShapeUtils.revertCropValue(srcRectProp.getTop()));
					int right = (int)Math.ceil(ShapeUtils.revertCropValue(srcRectProp.getRight()));
					int bottom = (int)Math.ceil(ShapeUtils.revertCropValue(srcRectProp.getBottom()));
					if (0x00 != left) {
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 258, false, false, left));
					}
					if (0x00 != top) {
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 256, false, false, top));
					}
					if (0x00 != right) {
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 259, false, false, right));
					}
					if (0x00 != bottom) {
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 257, false, false, bottom));
					}
				}
			}
		}
		FillProperty backFill = groupFill.getBackFill();
		if (null != backFill) {
			writeEveryFill(opt, tertiaryOPT, shape, backFill);
		}
	}
	/**
	 * Scales ShapeUtils.revertFillAngle's result by 65536 into 16.16 form: a result of 45 gives
	 * 2949120.
	 */
	private int revertFilAngle(int angle) {
		int finalAngle = ShapeUtils.revertFillAngle(angle) * 65536;
		return finalAngle;
	}
	/**
	 * Replaces all three scratch arrays with two zeroed entries. Positions are filled only for
	 * exactly two stops and colours only for exactly two colours, in stop order; any other count
	 * leaves zeros. Positions are scaled from 100000ths: 100000 becomes 1.0.
	 */
	private void firstMode_OneOrTwo(List<ColorPropertyExt> colorPropList, List<Float> stopPositionList, ShapePropertyType shapePropertyType) {
		arrayColor = new int[2];
		arrayOpacity = new int[2];
		arrayPercent = new float[2];
		if (null != stopPositionList && 2 == stopPositionList.size()) {
			arrayPercent[0] = stopPositionList.get(0) / 100000F;
			arrayPercent[1] = stopPositionList.get(1) / 100000F;
		}
		if (null != colorPropList && 2 == colorPropList.size()) {
			ColorPropertyExt colorProp0 = colorPropList.get(0);
			ColorPropertyExt colorProp1 = colorPropList.get(1);
			if(null != colorProp0) {
				int[] colorAndAlpha0 = DocShapeUtils.getPresentColorAndAlpha(colorProp0, shapePropertyType);
				if(null != colorAndAlpha0) {
					arrayColor[0] = colorAndAlpha0[0];
					arrayOpacity[0] = colorAndAlpha0[1];
				}
			}
			if (null != colorProp1) {
				int[] colorAndAlpha1 = DocShapeUtils.getPresentColorAndAlpha(colorProp1, shapePropertyType);
				if(null != colorAndAlpha1) {
					arrayColor[1] = colorAndAlpha1[0];
					arrayOpacity[1] = colorAndAlpha1[1];
				}
			}
		}
	}
	/**
	 * Same as the first two-colour mode, except the colours are taken in reverse order, stop 1
	 * into slot 0, while the positions keep their order.
	 */
	private void secondMode_OneOrTwo(List<ColorPropertyExt> colorPropList, List<Float> stopPositionList, ShapePropertyType shapePropertyType) {
		arrayColor = new int[2];
		arrayOpacity = new int[2];
		arrayPercent = new float[2];
		if (null != stopPositionList && 2 == stopPositionList.size()) {
			arrayPercent[0] =  stopPositionList.get(0) / 100000F;
			arrayPercent[1] = stopPositionList.get(1) / 100000F;
		}
		if (null != colorPropList && 2 == colorPropList.size()) {
			//这里反方向一下
			ColorPropertyExt colorProp1 = colorPropList.get(0);
			ColorPropertyExt colorProp0 = colorPropList.get(1);
			if(null != colorProp0) {
				int[] colorAndAlpha0 = DocShapeUtils.getPresentColorAndAlpha(colorProp0, shapePropertyType);
				if(null != colorAndAlpha0) {
					arrayColor[0] = colorAndAlpha0[0];
					arrayOpacity[0] = colorAndAlpha0[1];
				}
			}
			if (null != colorProp1) {
				int[] colorAndAlpha1 = DocShapeUtils.getPresentColorAndAlpha(colorProp1, shapePropertyType);
				if(null != colorAndAlpha1) {
					arrayColor[1] = colorAndAlpha1[0];
					arrayOpacity[1] = colorAndAlpha1[1];
				}
			}
		}
	}
	/**
	 * Needs exactly three stops and three colours. The second position is doubled, so stops 0,
	 * 50000 and 100000 give 0.0 and 1.0. Colours come from the first two stops in order, and the
	 * third stop is not used.
	 */
	private void thirdMode_OneOrTwo(List<ColorPropertyExt> colorPropList, List<Float> stopPositionList, ShapePropertyType shapePropertyType) {
		arrayColor = new int[2];
		arrayOpacity = new int[2];
		arrayPercent = new float[2];
		if (null != stopPositionList && 3 == stopPositionList.size()) {
			arrayPercent[0] =  stopPositionList.get(0) / 100000F;
			arrayPercent[1] = stopPositionList.get(1) * 2 / 100000F;
		}
		if (null != colorPropList && 3 == colorPropList.size()) {
			ColorPropertyExt colorProp0 = colorPropList.get(0);
			ColorPropertyExt colorProp1 = colorPropList.get(1);
			if(null != colorProp0) {
				int[] colorAndAlpha0 = DocShapeUtils.getPresentColorAndAlpha(colorProp0, shapePropertyType);
				if(null != colorAndAlpha0) {
					arrayColor[0] = colorAndAlpha0[0];
					arrayOpacity[0] = colorAndAlpha0[1];
				}
			}
			if (null != colorProp1) {
				int[] colorAndAlpha1 = DocShapeUtils.getPresentColorAndAlpha(colorProp1, shapePropertyType);
				if(null != colorAndAlpha1) {
					arrayColor[1] = colorAndAlpha1[0];
					arrayOpacity[1] = colorAndAlpha1[1];
				}
			}
		}
	}
	/**
	 * As the third two-colour mode, but the first two colours are swapped, so stop 1 lands in slot
	 * 0.
	 */
	private void fourthMode_OneOrTwo(List<ColorPropertyExt> colorPropList, List<Float> stopPositionList, ShapePropertyType shapePropertyType) {
		arrayColor = new int[2];
		arrayOpacity = new int[2];
		arrayPercent = new float[2];
		if (null != stopPositionList && 3 == stopPositionList.size()) {
			arrayPercent[0] =  stopPositionList.get(0) / 100000F;
			arrayPercent[1] = stopPositionList.get(1) * 2 / 100000F;
		}
		if (null != colorPropList && 3 == colorPropList.size()) {
			//这里反方向一下
			ColorPropertyExt colorProp1 = colorPropList.get(0);
			ColorPropertyExt colorProp0 = colorPropList.get(1);
			if(null != colorProp0) {
				int[] colorAndAlpha0 = DocShapeUtils.getPresentColorAndAlpha(colorProp0, shapePropertyType);
				if(null != colorAndAlpha0) {
					arrayColor[0] = colorAndAlpha0[0];
					arrayOpacity[0] = colorAndAlpha0[1];
				}
			}
			if (null != colorProp1) {
				int[] colorAndAlpha1 = DocShapeUtils.getPresentColorAndAlpha(colorProp1, shapePropertyType);
				if(null != colorAndAlpha1) {
					arrayColor[1] = colorAndAlpha1[0];
					arrayOpacity[1] = colorAndAlpha1[1];
				}
			}
		}
	}
	/**
	 * Always replaces arrayOpacity, but replaces arrayPercent only when there are positions and
	 * arrayColor only when there are at least two colours, so the others can keep values from an
	 * earlier call. Opacity is stored crosswise: the first stop's alpha in slot 1 and the last
	 * stop's in slot 0, so 386 gets the last and 388 the first.
	 */
	private void firstMode(List<ColorPropertyExt> colorPropList, List<Float> stopPositionList, ShapePropertyType shapePropertyType) {
		arrayOpacity = new int[2];
		if (null != stopPositionList && stopPositionList.size() > 0) {
			arrayPercent = new float[stopPositionList.size()];
			for (int i = 0; i < stopPositionList.size(); i++) {
				arrayPercent[i] = stopPositionList.get(i) / 100000F;
			}
		}
		if (null != colorPropList && colorPropList.size() >= 2) {
			arrayColor = new int[colorPropList.size()];
			for (int i = 0; i < colorPropList.size(); i++) {
				ColorPropertyExt colorProp = colorPropList.get(i);
				if (null != colorProp) {
					int[] colorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(colorProp, shapePropertyType);
					if (null != colorAndAlpha) {
						arrayColor[i] = colorAndAlpha[0];
						if (0x00 == i) {
							arrayOpacity[1] = colorAndAlpha[1];
						} else if (i == colorPropList.size() - 1) {
							arrayOpacity[0] = colorAndAlpha[1];
						}
					}
				}
			}
		}
	}
	/**
	 * Mirrors every position, so 25000 becomes 0.75, while colours stay in stop order. Opacity is
	 * stored crosswise as in firstMode. Here one colour is enough to replace arrayColor.
	 */
	private void secondMode(List<ColorPropertyExt> colorPropList, List<Float> stopPositionList, ShapePropertyType shapePropertyType) {
		arrayOpacity = new int[2];
		if (null != stopPositionList && stopPositionList.size() > 0) {
			arrayPercent = new float[stopPositionList.size()];
			for (int i = 0; i < stopPositionList.size(); i++) {
				arrayPercent[i] = (100000F - stopPositionList.get(i)) / 100000F;
			}
		}
		if (null != colorPropList && colorPropList.size() > 0) {
			arrayColor = new int[colorPropList.size()];
			for (int i = 0; i < colorPropList.size(); i++) {
				ColorPropertyExt colorProp = colorPropList.get(i);
				if (null != colorProp) {
					int[] colorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(colorProp, shapePropertyType);
					if (null != colorAndAlpha) {
						arrayColor[i] = colorAndAlpha[0];
						if (0x00 == i) {
							arrayOpacity[1] = colorAndAlpha[1];
						} else if (i == colorPropList.size() - 1) {
							arrayOpacity[0] = colorAndAlpha[1];
						}
					}
				}
			}
		}
	}
	/**
	 * Uses only the first half of the stops, size / 2 rounded down, with positions doubled: six
	 * stops at 0, 20000 and 40000 onward give 0.0, 0.4 and 0.8. The last colour of that half
	 * supplies opacity slot 0. When the half has one entry, only slot 1 is set.
	 */
	private void thirdMode(List<ColorPropertyExt> colorPropList, List<Float> stopPositionList, ShapePropertyType shapePropertyType) {
		arrayOpacity = new int[2];
		if (null != stopPositionList && stopPositionList.size() > 0) {
			arrayPercent = new float[stopPositionList.size() / 2];
			for (int i = 0; i < stopPositionList.size() / 2; i++) {
				arrayPercent[i] = (stopPositionList.get(i)) * 2 / 100000F;
			}
		}
		if (null != colorPropList && colorPropList.size() > 0) {
			arrayColor = new int[colorPropList.size() / 2];
			for (int i = 0; i < colorPropList.size() / 2; i++) {
				ColorPropertyExt colorProp = colorPropList.get(i);
				if (null != colorProp) {
					int[] colorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(colorProp, shapePropertyType);
					if (null != colorAndAlpha) {
						arrayColor[i] = colorAndAlpha[0];
						if (0x00 == i) {
							arrayOpacity[1] = colorAndAlpha[1];
						} else if (i == colorPropList.size() / 2 - 1) {
							arrayOpacity[0] = colorAndAlpha[1];
						}
					}
				}
			}
		}
	}
	/**
	 * Uses the first half again, with positions as 1 - 2p: 20000 gives 0.6 and 0 gives 1.0.
	 * Colours and opacity are taken as in thirdMode.
	 */
	private void fourthMode(List<ColorPropertyExt> colorPropList, List<Float> stopPositionList, ShapePropertyType shapePropertyType) {
		arrayOpacity = new int[2];
		if (null != stopPositionList && stopPositionList.size() > 0) {
			arrayPercent = new float[stopPositionList.size() / 2];
			for (int i = 0; i < stopPositionList.size() / 2; i++) {
				arrayPercent[i] = (100000F - (stopPositionList.get(i) * 2)) / 100000F;
			}
		}
		if (null != colorPropList && colorPropList.size() > 0) {
			arrayColor = new int[colorPropList.size() / 2];
			for (int i = 0; i < colorPropList.size() / 2; i++) {
				ColorPropertyExt colorProp = colorPropList.get(i);
				if (null != colorProp) {
					int[] colorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(colorProp, shapePropertyType);
					if (null != colorAndAlpha) {
						arrayColor[i] = colorAndAlpha[0];
						if (0x00 == i) {
							arrayOpacity[1] = colorAndAlpha[1];
						} else if (i == colorPropList.size() / 2 - 1) {
							arrayOpacity[0] = colorAndAlpha[1];
						}
					}
				}
			}
		}
	}
	
	/**
	 * Pairs a queued BSE with the source whose bytes follow it in the stream. The BSE's length,
	 * offset and size are filled in during writeInlineImage's size pass.
	 */
	class InlineImageSource {
		InlineImageSource(OliveArtBSE bse, ImageSource imageSource) {
			this.bse = bse;
			this.imageSource = imageSource;
		}
		OliveArtBSE bse;
		ImageSource imageSource;
	}
	
}
