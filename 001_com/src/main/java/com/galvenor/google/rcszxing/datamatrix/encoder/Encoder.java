package com.galvenor.google.rcszxing.datamatrix.encoder;

/**
 * Common interface for the encoding modes during the Data Matrix encoding process.
 */
interface Encoder {

  /**
   * @return the encoding mode (see {@link HighLevelEncoder})
   */
  int getEncodingMode();

  /**
   * Encodes the next commands using this mode.
   * @param context the encoder context
   */
  void encode(EncoderContext context);
}
