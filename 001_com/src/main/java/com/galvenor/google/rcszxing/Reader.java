package com.galvenor.google.rcszxing;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import java.util.Map;

/**
 * Implementations of this interface can decode an image of a barcode in some format into
 * the String it encodes. For example, {@link com.galvenor.google.rcszxing.qrcode.QRCodeReader} can
 * decode a QR code. The decoder may optionally receive hints from the caller which may help
 * it decode more quickly or accurately.
 *
 * See {@link MultiFormatReader}, which attempts to determine what barcode
 * format is present within the image as well, and then decodes it accordingly.
 *
 * @see MultiFormatReader
 */
public interface Reader {

	/**
	 * Locates and decodes a barcode in some format within an image.
	 * 
	 * @param image
	 *            image of barcode to decode
	 * @return Result holding what the barcode encodes
	 * @throws ChecksumException
	 *             if a potential barcode is found but does not pass its checksum
	 * @throws FormatException
	 *             if a potential barcode is found but format is invalid
	 */
	Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException;

	/**
	 * @param image
	 *            image of barcode to decode
	 * @param hints
	 *            passed as a {@link Map} from {@link DecodeHintType} to arbitrary data. The
	 *            meaning of the data depends upon the hint type. The implementation may or may not do
	 *            anything with these hints.
	 * @return Result holding what the barcode encodes
	 * @throws ChecksumException
	 *             if a potential barcode is found but does not pass its checksum
	 * @throws FormatException
	 *             if a potential barcode is found but format is invalid
	 */
	Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException,
			ChecksumException, FormatException;

	/**
	 * Resets any internal state the implementation has after a decode, to prepare it
	 * for reuse.
	 */
	void reset();
}
