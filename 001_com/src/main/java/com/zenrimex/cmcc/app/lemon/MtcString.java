package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine's out-parameter holder (the engine's native library is not part of this
 * project): the engine writes the String it returns into value.
 */
public class MtcString {
  /**
   * Stays null until setValue runs, so check for null before using it.
   */
  private String value;

  public MtcString() {
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
