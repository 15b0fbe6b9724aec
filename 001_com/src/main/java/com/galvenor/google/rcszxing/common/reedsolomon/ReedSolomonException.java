package com.galvenor.google.rcszxing.common.reedsolomon;

/**
 * Thrown when an exception occurs during Reed-Solomon decoding, such as when
 * there are too many errors to correct.
 *
 */
@SuppressWarnings("serial")
public final class ReedSolomonException extends Exception {

  /**
   * Carries only a message; no cause is chained, so callers get the text alone.
   */
  public ReedSolomonException(String message) {
    super(message);
  }

}
