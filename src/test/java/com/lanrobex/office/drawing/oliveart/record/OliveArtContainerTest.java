package com.lanrobex.office.drawing.oliveart.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrobex.office.drawing.oliveart.blip.OliveArtPicture;
import com.lanrobex.office.drawing.oliveart.property.OliveArtShapePathProperty;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.Deflater;

/** The drawing records that slides and pictures of a .ppt (and shapes of a .doc) are read from. */
public class OliveArtContainerTest {

	/** The record types a slide's shape container holds, as a host's factory makes them. */
	private static final OliveArtRecordFactory FACTORY = new OliveArtRecordFactory() {
		@Override
		public OliveArtRecord createRecord(byte[] data, int offset) {
			ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
			short options = b.getShort(offset);
			short type = b.getShort(offset + 2);
			if ((options & 0xF) == 0xF) {
				return new OliveArtContainer();
			}
			switch (type) {
			case OliveArtSp.TYPE:
				return new OliveArtSp();
			case OliveArtOPT.TYPE:
				return new OliveArtOPT();
			default:
				return new UnknownOliveArtRecord(options, type);
			}
		}
	};

	private static ByteBuffer buffer(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static byte[] shapeContainer(boolean arrayLengthWithHeader) {
		ByteBuffer opt = buffer(8 + 3 * 6 + 18);
		opt.putShort((short) (3 << 4 | 3)).putShort(OliveArtOPT.TYPE).putInt(3 * 6 + 18);
		opt.putShort((short) 0x0144).putInt(4); // shape path: closed polygon of lines
		opt.putShort((short) (0x8000 | 0x0145)).putInt(arrayLengthWithHeader ? 18 : 12); // vertices
		opt.putShort((short) 0x0181).putInt(0x0000FF); // fill colour, red
		opt.putShort((short) 3).putShort((short) 3).putShort((short) 0xFFF0); // 3 points of 4 bytes
		opt.putShort((short) 0).putShort((short) 0).putShort((short) 100).putShort((short) 0)
				.putShort((short) 0).putShort((short) 50);

		ByteBuffer all = buffer(8 + 16 + opt.capacity());
		all.putShort((short) 0x000F).putShort(OliveArtContainer.SP_CONTAINER).putInt(16 + opt.capacity());
		all.putShort((short) (1 << 4 | 2)).putShort(OliveArtSp.TYPE).putInt(8); // a rectangle
		all.putInt(1025).putInt(OliveArtSp.FLAG_HAVEANCHOR | OliveArtSp.FLAG_FLIPHORIZ);
		all.put(opt.array());
		return all.array();
	}

	@Test
	public void shapeContainerIsReadWithItsShapeAndPropertiesAndWrittenBackAlike() {
		byte[] data = shapeContainer(true);
		OliveArtContainer container = new OliveArtContainer();
		assertEquals(data.length, container.fillFields(data, 0, FACTORY));

		assertEquals(1025, container.getShapeId());
		assertEquals("Rectangle", container.getShapeName());
		OliveArtSp sp = (OliveArtSp) container.getChild(0);
		assertTrue(sp.isFlipHoriz());
		assertTrue(!sp.isFlipVert());
		OliveArtOPT opt = container.getOPTfromSpContainer();
		assertEquals(0x0000FF, opt.getOliveArtPropertyById(0x0181).getValue());
		assertTrue(opt.getOliveArtPropertyById(0x0144) instanceof OliveArtShapePathProperty);
		assertEquals(18, opt.getVerticesInfo().length);
		assertNull(opt.getSegmentsInfo());

		assertArrayEquals(data, container.serialize());
	}

	@Test
	public void arrayLengthGivenWithoutItsHeaderStillReadsTheWholeArray() {
		OliveArtContainer container = new OliveArtContainer();
		container.fillFields(shapeContainer(false), 0, FACTORY);
		byte[] vertices = container.getOPTfromSpContainer().getVerticesInfo();
		assertEquals(18, vertices.length);
		assertEquals(50, vertices[16]);
	}

	@Test
	public void deflatedMetafilePictureUnpacks() {
		byte[] wmf = new byte[200];
		for (int i = 0; i < wmf.length; i++) {
			wmf[i] = (byte) (i % 7);
		}
		Deflater deflater = new Deflater();
		deflater.setInput(wmf);
		deflater.finish();
		byte[] packed = new byte[400];
		int packedLength = deflater.deflate(packed);
		deflater.end();

		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		raw.write(new byte[16], 0, 16); // picture id
		ByteBuffer header = buffer(34);
		header.putInt(wmf.length).putInt(0).putInt(0).putInt(100).putInt(100).putInt(0).putInt(0)
				.putInt(packedLength).put((byte) 0).put((byte) 0xFE);
		raw.write(header.array(), 0, 34);
		raw.write(packed, 0, packedLength);

		OliveArtPicture picture = OliveArtPicture.create(OliveArtPicture.WMF);
		picture.setRawData(raw.toByteArray());
		assertArrayEquals(wmf, picture.getData());
		assertEquals(".wmf", OliveArtPicture.typeToExtension(picture.getType()));
	}
}
