package com.galvenor.google.rcszxing.multi;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.util.Map;

/**
 * Implementation of this interface attempt to read several barcodes from one image.
 */
public interface MultipleBarcodeReader {

  /**
   * @param image image to decode
   * @return an array of Result objects representing all barcodes found in the image
   * @throws NotFoundException if no barcodes are found
   */
  Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException;

  /**
   * @param image image to decode
   * @param hints passed as a {@link Map} from {@link DecodeHintType} to any suitable object, which
   *  depends on the type of hint specified
   * @return an array of Result objects representing all barcodes found in the image
   * @throws NotFoundException if no barcodes are found
   */
  Result[] decodeMultiple(BinaryBitmap image,
                          Map<DecodeHintType,?> hints) throws NotFoundException;

}
