package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine's out-parameter holder (the engine's native library is not part of this
 * project): the engine writes the int it returns into value.
 */
public class MtcNumber {
  /**
   * Holds 0 until setValue runs, so a read before the engine writes gives 0.
   */
  private int value;

  public MtcNumber() {
  }

  public void setValue(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
