package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.drawing.oliveart.property.OliveArtBoolProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtDg;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSpgr;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * 2.4.1 OfficeArtWordDrawing
 */
public class OliveArtWordDrawing {

	/**
	 * Byte that specifies whether the drawing is in the main document or the
	 * header document.
	 * 主文档中的StartOfDrawingZero
	 */
	public static final byte IN_MAINDOCUMENT = 0;

	/**
	 * Byte that specifies whether the drawing is in the main document or the
	 * header document.
	 * 页眉文档中的StartOfDrawingZero
	 */
	public static final byte IN_HEADERDOCUMENT = 1;

	/**
	 * The start value of spid in the main document
	 */
	public static final int START_SHAPEID_IN_MAINDOCUMENT = 0x400;

	/**
	 * The start value of spid in the header document
	 */
	public static final int START_SHAPEID_IN_HEADERDOCUMENT = 0x800;

	/**
	 * Byte that specifies whether the drawing is in the main document or the
	 * header document.
	 * IN_MAINDOCUMENT or IN_HEADERDOCUMENT
	 */
	private byte containerLocation;

	/**
	 * An OfficeArtDgContainer record.
	 */
	private OliveArtContainer dgContainer;

	/**
	 * Only location bytes 0 and 1 get a default container. Any other value leaves dgContainer
	 * null, so getRecordSize and write then cover just the location byte.
	 */
	public OliveArtWordDrawing(byte containerLocation) {
		this.containerLocation = containerLocation;

		// Create a default one container
		if (containerLocation == IN_MAINDOCUMENT) {
			dgContainer = createEmptyDgContainerInMainDocument();
		} else if (IN_HEADERDOCUMENT == containerLocation) {
			dgContainer = createEmptyDgContainerInHeaderDocument();
		}
	}

	/**
	 * Leaves dgContainer null until fillFields is called.
	 */
	public OliveArtWordDrawing() {
	}

	/**
	 * 创建一个空的主文档不包含图片（或其他）的DgContainer
	 * 
	 * @return
	 */
	public OliveArtContainer createEmptyDgContainerInMainDocument() {
		OliveArtContainer dgContainer = new OliveArtContainer((short) 0xF002);

		OliveArtDg oliveArtDg = new OliveArtDg();
		oliveArtDg.setDrawingId((short) 1);
		oliveArtDg.setNumShapes(2);
		// The last shape id is the first id plus the shape count minus one: 2 + 0x400 - 1 = 0x401,
		// which matches the two shapes 0x400 and 0x401 created below.
		oliveArtDg.setLastMSOSPID(oliveArtDg.getNumShapes()
				+ START_SHAPEID_IN_MAINDOCUMENT - 1);
		dgContainer.addChildRecord(oliveArtDg);

		// 1st SpgrContainer start
		OliveArtContainer spgrContainer = new OliveArtContainer((short) 0xF003);
		OliveArtContainer spContainer = new OliveArtContainer((short) 0xF004);

		OliveArtSpgr spgr = new OliveArtSpgr();
		spContainer.addChildRecord(spgr);

		// The group shape takes the first id of the main document range. The shape added later
		// takes the next id, so the count set above must keep matching.
		OliveArtSp sp = new OliveArtSp((short) 0);
		sp.setShapeId(START_SHAPEID_IN_MAINDOCUMENT);
		// fGroup | fPatriarch
		sp.setFlags(0x5);
		spContainer.addChildRecord(sp);
		spgrContainer.addChildRecord(spContainer);
		dgContainer.addChildRecord(spgrContainer);
		// 1st SpgrContainer end

		// 1st SpContainer start
		spContainer = new OliveArtContainer((short) 0xF004);

		sp = new OliveArtSp((short) 1);
		sp.setShapeId(START_SHAPEID_IN_MAINDOCUMENT + 1);
		// fHaveAnchor | fBackground | fHaveSpt
		sp.setFlags(0xE00);
		spContainer.addChildRecord(sp);

		// universal property
		OliveArtOPT opt = new OliveArtOPT();

		opt.addOliveArtProperty(new OliveArtBoolProperty((short) 0x1bf, false, false,
				0x100000));

		opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 0x1cb, false, false, 0));

		opt.addOliveArtProperty(new OliveArtBoolProperty((short) 0x1ff, false, false, 0x80000));

		opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 0x304, false, false, 0x9));

		opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 0x33f, false, false, 0x10001));

		// Sorting and the instance update run only after the last property is added. A property
		// added after this point would be out of order and would not be counted.
		opt.sortProperties();
		opt.updateInstance(); // make sure the instance in opt header matches
								// #properties

		spContainer.addChildRecord(opt);

		OliveArtClientDataWord clntDataWord = new OliveArtClientDataWord();
		// Client data value 1 is attached only to the second shape; the group shape carries none.
		clntDataWord.setClientData(1);
		spContainer.addChildRecord(clntDataWord);
		// 1st SpContainer end

		dgContainer.addChildRecord(spContainer);
		return dgContainer;
	}

	/**
	 * 创建一个空的页眉文档不包含图片（或其他）的DgContainer
	 * 
	 * @return
	 */
	public OliveArtContainer createEmptyDgContainerInHeaderDocument() {
		OliveArtContainer dgContainer = new OliveArtContainer((short) 0xF002);

		OliveArtDg oliveArtDg = new OliveArtDg();
		oliveArtDg.setDrawingId((short) 2);
		oliveArtDg.setNumShapes(1);
		// With a single shape the last id equals the first: 1 + 0x800 - 1 = 0x800.
		oliveArtDg.setLastMSOSPID(oliveArtDg.getNumShapes() + START_SHAPEID_IN_HEADERDOCUMENT - 1);
		dgContainer.addChildRecord(oliveArtDg);

		// 1st SpgrContainer start
		OliveArtContainer spgrContainer = new OliveArtContainer((short) 0xF003);
		OliveArtContainer spContainer = new OliveArtContainer((short) 0xF004);

		OliveArtSpgr spgr = new OliveArtSpgr();
		spContainer.addChildRecord(spgr);
		OliveArtSp sp = new OliveArtSp((short) 0);
		sp.setShapeId(START_SHAPEID_IN_HEADERDOCUMENT);

		// fGroup | fPatriarch
		sp.setFlags(0x5);
		spContainer.addChildRecord(sp);
		spgrContainer.addChildRecord(spContainer);
		dgContainer.addChildRecord(spgrContainer);
		return dgContainer;
	}

	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		int offsetInitial = offset;
		// The location byte comes before the container, the same order write uses. The returned
		// length counts that byte as well as the container bytes.
		this.containerLocation = data[offset++];
		dgContainer = new OliveArtContainer();

		int lenDgContainer = dgContainer.fillFields(data, offset, recordFactory);
		offset += lenDgContainer;
		return offset - offsetInitial;
	}

	/**
	 * return if the drawing is in main document
	 */
	public boolean isInMainDocument() {
		return containerLocation == IN_MAINDOCUMENT;
	}

	/**
	 * return if the drawing is in header document
	 */
	public boolean isInHeaderDocument() {
		return IN_HEADERDOCUMENT == containerLocation;
	}

	public byte getContainerLocation() {
		return containerLocation;
	}

	public OliveArtContainer getDgContainer() {
		return dgContainer;
	}

	/**
	 * This must count the same parts write emits: one location byte, plus the container only when
	 * it is present.
	 */
	public int getRecordSize() {
		int length = 0;
		length += 1;
		if (dgContainer != null) {
			length += dgContainer.getRecordSize();
		}
		return length;
	}

	public int write(OLEOutputStream2 oleOutputStream) throws IOException {
		int totalRecordSize = 0;
		oleOutputStream.putByte(containerLocation);
		totalRecordSize += 1;

		if (dgContainer != null) {
			byte[] dataDgContainer = dgContainer.serialize();
			oleOutputStream.write(dataDgContainer);
			totalRecordSize += dataDgContainer.length;
		}

		return totalRecordSize;
	}

}
