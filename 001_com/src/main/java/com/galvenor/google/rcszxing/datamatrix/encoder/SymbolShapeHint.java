package com.galvenor.google.rcszxing.datamatrix.encoder;

/**
 * Enumeration for describing the shape of symbols to encode. 
 */
public enum SymbolShapeHint {

  /**
   * Encode in a force-none shape (square or rectangular) if possible.
   */
  FORCE_NONE,
  
  /**
   * Encode in a force-square shape if possible.
   */
  FORCE_SQUARE,

  /**
   * Encode in a force-rectangle shape if possible.
   */
  FORCE_RECTANGLE
}
