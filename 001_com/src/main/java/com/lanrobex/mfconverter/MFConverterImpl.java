/*
 * Converts a WMF or EMF metafile read from a stream into an Android bitmap. The constructor
 * buffers the stream, reads its first four bytes to choose a WMF or EMF input stream, and reads
 * the header at once. Later, getBitmap or paint builds a playback device from that header, reads
 * every record into the shared list and then replays the list in order onto the bitmap. The user
 * data set by getBitmap is shared by the bitmap config, the playback device and the cancel check
 * during reading.
 */
package com.lanrobex.mfconverter;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.mfconverter.base.Header;
import com.lanrobex.mfconverter.base.IEOF;
import com.lanrobex.mfconverter.base.MFInputStream;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.base.Record;
import com.lanrobex.mfconverter.base.UndefinedRecord;
import com.lanrobex.mfconverter.common.MetafileConverterUserDataInterface;
import com.lanrobex.mfconverter.emf.EMFInputStream;
import com.lanrobex.mfconverter.emf.EMFPlaybackDevice;
import com.lanrobex.mfconverter.wmf.WMFInputStream;
import com.lanrobex.mfconverter.wmf.WMFPlaybackDevice;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MFConverterImpl implements MFConverter {

	protected MetafileConverterUserDataInterface userData;
	public static final boolean EVALUATE_POINTS_BEFOREHAND = false;
	
	protected PlaybackDevice playback;
	protected ArrayList<Record> records = new ArrayList<Record>();
	private Header header = null;
	protected MFInputStream inputStream;
	private boolean isWMFShortHeader = false;

	/**
	 * Constructor. Parses the header and instantiates a new input stream. The
	 * data to parse is read from the {@link InputStream}
	 * 
	 * @param stream
	 *            a {@link InputStream} with data to parse
	 * @throws MetaFileCorruptException
	 * @throws IOException
	 */	
	public MFConverterImpl(InputStream stream) throws MetaFileCorruptException,
			IOException {

		// A null stream is rejected before any wrapping or reading.
		if (stream == null) {
			throw new IllegalArgumentException();
		}

		// buffer the stream
		stream = new BufferedInputStream(stream, BUFFER_SIZE);

		// The four signature bytes are consumed here, so the WMF or EMF stream below is built on a
		// stream already positioned after them.
		determineIsWMF(stream);

		if (isWMF) {
			// The short-header flag found while checking the signature is passed on to the WMF
			// reader.
			inputStream = new WMFInputStream(stream);
			((WMFInputStream)inputStream).setShortHeader(isWMFShortHeader);
		} else
			inputStream = new EMFInputStream(stream);

		readHeader();

	}

	private static final int[] WMF_SIGNATURE = new int[] { 0xD7, 0xCD, 0xC6, 0x9A };
	private static final int[] EMF_SIGNATURE = new int[] { 0x01, 0x00, 0x00, 0x00 };
	private static final int BUFFER_SIZE = 8192;

	private boolean isWMF;
	
	private void determineIsWMF(InputStream stream) throws MetaFileCorruptException,
			IOException {
		
		// read returns -1 at end of stream, so a stream shorter than four bytes matches no
		// signature and ends in MetaFileCorruptException.
		long n1 = stream.read();
		long n2 = stream.read();
		long n3 = stream.read();
		long n4 = stream.read();
		
		if (n1 == EMF_SIGNATURE[0] &&
			   n2 == EMF_SIGNATURE[1] &&
			   n3 == EMF_SIGNATURE[2] &&
			   n4 == 	EMF_SIGNATURE[3]) {
			   	isWMF = false;
		} else if (n1 == WMF_SIGNATURE[0] &&
			 n2 == WMF_SIGNATURE[1] &&
			n3 == WMF_SIGNATURE[2] &&
		 n4 == 	WMF_SIGNATURE[3]) {
			isWMF = true;
		} else if ((n1 == 0x01) && n2 == 0x00 && (n3 == 0x09) && (n4 == 0x00)) {
			isWMF = true;
			isWMFShortHeader = true;
		} else {
		   	throw new MetaFileCorruptException("File not EMF or WMF!");
		}	
	}

	public void readHeader() throws IOException {
		header = inputStream.readHeader();
	}

	/**
	 * Draws the record on the playback device.
	 * 
	 * @param record
	 *            the record to draw
	 */
	private void drawRecord(Record record) {
		long ms_begin = System.currentTimeMillis();
		
		record.draw(playback);
		
		long ms_end = System.currentTimeMillis();
	}

	/**
	 * Returns the bitmap config to use for the created bitmap
	 * 
	 * @return the config of the user data, or ARGB_4444 if there is none
	 */
	private Bitmap.Config getBitmapConfig() {
		// Without user data, for example when paint is called directly, ARGB_4444 is used.
		if(userData == null){
			return Bitmap.Config.ARGB_4444;
		}
		return userData.getRGBConfig();
		
	}

	/**
	 * Reads a new record from the input stream
	 * 
	 * @return a new record
	 * @throws IOException
	 */
	private Record readRecord() throws IOException {
		return inputStream.readRecord();
	}

	protected static final int RECORD_COUNT_TO_CHECK_IF_CANCELED = 30;
	
	/**
	 * Reads records from the input stream and adds them to the list of records.
	 * Stops at the end record, at the end of the stream or when the user data reports a cancel.
	 * 
	 * @throws IOException
	 */
	private void readRecords() throws IOException {
		
		// A null record ends reading, including when the very first read returns null.
		Record record = readRecord();
		
		int recognisedRecords = 0;
		int i = 0;
		while (true) 
		{
			if (record == null) {
				break;
			}
			// The record is stored before the IEOF check, so the end record is also drawn.
			records.add(record);
			
			// if the record was defined, increase the count of recognised records.
			if (!(record instanceof UndefinedRecord))
				recognisedRecords++;
	
			//Check for IEOF record, indicating the end of a wmf file.
			if (record instanceof IEOF) {
				break;
			}
			
			// Try to read again.
			if (i % RECORD_COUNT_TO_CHECK_IF_CANCELED == 0){
				i = 0;
				if(userData != null && userData.isCanceled()){
					// Parsing has been canceled by user - just return the part that worked
					break;
				}
			}	
			i++;
			record = readRecord();
			if (record == null) {
				break;
			}
		}
	}

	/**
	 * Creates a bitmap for the current EMF, respecting the width and height
	 * 
	 * @param width
	 *            the given width of the bitmap
	 * @param height
	 *            the given height of the bitmap
	 * @return The created bitmap
	 */
	protected Bitmap createBitmap(int width, int height) {
		// If either dimension is zero or negative, both are taken from the header bounds. For
		// example, 200 by 0 gives a bitmap of the metafile's own size.
		boolean useCustomWidthHeight = width <= 0 || height <= 0;
		
		Bitmap bitmap;
		if (useCustomWidthHeight) {
			DebugConfig.d(String.format("w: %1$d h: %2$d", getSize().width(),
					getSize().height()));
			bitmap = Bitmap.createBitmap(getSize().width(),
					getSize().height(), getBitmapConfig());
		} else {
			bitmap = Bitmap.createBitmap(width, height, getBitmapConfig());
		}
		
		return bitmap;

	}

	/**
	 * Reads the records of the current metafile and draws them on the associated bitmap.
	 * 
	 * @throws IOException
	 */
	public void drawRecords() throws IOException {
		try {
			readRecords();
			// All records are read before any is drawn, so a cancel still draws the part that was
			// read.
			for (Record record : records) {
				drawRecord(record);
			}
		} catch (IOException e) {
			// read errors are logged and not passed on
			DebugConfig.e(e.getMessage());
		}
	}

	/**
	 * Draws the metafile on a bitmap that is generated in this method.
	 * @param width The width of the bitmap. If it is not positive, the size of the metafile is used.
	 * @param height The height of the bitmap. If it is not positive, the size of the metafile is used.
	 * @param userData User data contains all dependencies that are valid for the Android platform.
	 * @return the bitmap with the drawn file.
	 */
	@Override
	public Bitmap getBitmap(int width, int height, MetafileConverterUserDataInterface userData) {
		try {
			// The user data must be set before createBitmap and paint, since getBitmapConfig and
			// initPlayback read it.
			this.userData = userData;
			Bitmap bitmap = createBitmap(width, height);
			
			paint(bitmap);
			return bitmap;

		} catch (IOException e) {
			// A read failure here is rethrown as an unchecked IllegalArgumentException that keeps
			// the IOException as its cause.
			throw new IllegalArgumentException("Cannot read from stream", e);
		}
	}
	
	/**
	 * Draws the metafile on the given bitmap.
	 * @param bmp - the bitmap in which the metafile should get drawn.
	 * @throws IOException 
	 */
	public void paint(Bitmap bmp) throws IOException {
		
		long ms_start = System.currentTimeMillis();
		
		// initialize the playback device, for the record draw methods
		initPlayback(bmp);

		// drawing is done in the records directly
		// this call parses the metafile and draws the records.
		drawRecords(); 
		
		long ms_end = System.currentTimeMillis();
		
	}
	
	@Override
	public Rect getSize() {
		// The header is read in the constructor, so the size is available before any drawing.
		return header.getBounds();
	}

	/**
	 * Inits the playback device with bounds, inch size and a canvas for drawing
	 * 
	 * @param temporaryBitmap
	 *            bitmap for the canvas
	 */
	protected void initPlayback(Bitmap temporaryBitmap) {

		// Each call creates a new playback device of the type chosen from the signature, sharing
		// the input stream and user data.
		this.playback = isWMF ? new WMFPlaybackDevice(inputStream, userData) : new EMFPlaybackDevice(inputStream, userData);
		// A non-positive header width marks the bounds as missing, but the same bounds are still
		// passed in both branches.
		if(header.getBounds().width() <= 0){
			playback.setHeaderBoundsMissing(true);
			playback.setBounds(header.getBounds());
		}else{
			playback.setBounds(header.getBounds());
		}
		playback.setInchSize(header.getInchSize());
		
		// The device is initialized only after its bounds and inch size are set.
		playback.initialize(temporaryBitmap);
	}

}
