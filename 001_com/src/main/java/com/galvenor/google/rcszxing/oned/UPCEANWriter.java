package com.galvenor.google.rcszxing.oned;

import com.google.zxing.oned.OneDimensionalCodeWriter;
/**
 * @see UPCEANReader
 */
public abstract class UPCEANWriter extends OneDimensionalCodeWriter {

  /**
   * Overrides the base default so UPC/EAN writers get a margin of 9 instead.
   */
  @Override
  public int getDefaultMargin() {
    // Use a different default more appropriate for UPC/EAN
    return 9;
  }

}
